/*
 * Assembles the shop's main panel: a row of five category tabs and a close button above a framed,
 * horizontally scrolling area that shows one item grid at a time. All five grids are built up
 * front and kept in fields, so switching tabs only swaps which grid the scroll pane holds, and
 * refreshAll can update hidden grids too. The tab listeners call showGrid, and the close listener
 * reads the close drawables and the dialog. The tank grid is shown first.
 */
package lu.solbetix.shop;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.ButtonGroup;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.utils.Align;

import lu.solbetix.core.LocalText;
import lu.solbetix.core.Prefs;
import lu.solbetix.core.Skins;

public class ShopPanel extends Table {

    private TextButton tankTab;
    private TextButton hullTab;
    private TextButton engineTab;
    private TextButton techTab;
    private TextButton skinsTab;

    Image closeUpImage;
    Image closeDownImage;
    Table closeButton;

    ShopDialog dialog;

    private float panelWidth;
    private float panelHeight;
    private float padding;

    ButtonGroup<TextButton> tabGroup;

    /**
     * Grids for item groups 1 to 5, built once and reused across tab switches.
     */
    ItemGrid tankGrid;
    ItemGrid hullGrid;
    ItemGrid engineGrid;
    ItemGrid techGrid;
    ItemGrid skinGrid;

    private ScrollPane scrollPane;

    public ShopPanel(float width, float height, ShopDialog dialog) {
        super();

        this.dialog = dialog;

        panelWidth = width;
        panelHeight = height;

        // Integer division of the screen width before widening to float: 1280 gives 10.
        padding = Gdx.graphics.getWidth() / 128;

        tabGroup = new ButtonGroup<>();

        tankGrid = new ItemGrid("1", dialog);
        hullGrid = new ItemGrid("2", dialog);
        engineGrid = new ItemGrid("3", dialog);
        techGrid = new ItemGrid("4", dialog);
        skinGrid = new ItemGrid("5", dialog);

        // createScrollPane must run before buildContainer, which adds the scroll pane to the
        // layout.
        scrollPane = createScrollPane(tankGrid);

        Table tabBox = buildTabs();
        Stack container = buildContainer();

        add(tabBox).align(Align.left).padLeft(padding);
        row();
        add(container).width(width).height(height);

    }


    private Table buildCloseButton() {
        closeButton = new Table();

        closeUpImage = new Image(Skins.getGameSkin(), "close-up");
        closeDownImage = new Image(Skins.getGameSkin(), "close-down");
        closeButton.setBackground(closeUpImage.getDrawable());
        closeButton.setTouchable(Touchable.enabled);
        closeButton.addListener(new CloseButtonListener(this));

        return closeButton;
    }


    private Stack buildContainer() {
        Table container = new Table();
        container.setWidth(panelWidth);
        container.setHeight(panelHeight);
        container.pad(30.0f);

        container.setBackground(new Image(Skins.getGameSkin(), "containerbox-shop").getDrawable());
        container.pad(30.0f);
        // The scroll pane leaves one padding on each side: 1024 - 20 = 1004 on a 1280 screen.
        container.add(scrollPane).width(panelWidth - padding * 2).padLeft(padding);

        Stack stack = new Stack();
        stack.addActor(container);
        Image frame = new Image(Skins.getGameSkin(), "containerbox-big-frame");
        // The frame sits above the container in the stack; making it untouchable lets touches
        // reach the cards under it.
        frame.setTouchable(Touchable.disabled);
        stack.addActor(frame);

        return stack;
    }


    private Table buildTabs() {
        Table box = new Table();

        tankTab = new TextButton(LocalText.lookup("ui.label.tank"), Skins.getTabButtonStyle());
        hullTab = new TextButton(LocalText.lookup("ui.label.hull"), Skins.getTabButtonStyle());
        engineTab = new TextButton(LocalText.lookup("ui.label.engine"), Skins.getTabButtonStyle());
        techTab = new TextButton(LocalText.lookup("ui.label.techs"), Skins.getTabButtonStyle());
        skinsTab = new TextButton(LocalText.lookup("ui.label.skins"), Skins.getTabButtonStyle());

        tankTab.addListener(new TankTabListener(this));
        hullTab.addListener(new HullTabListener(this));
        engineTab.addListener(new EngineTabListener(this));
        techTab.addListener(new TechTabListener(this));
        skinsTab.addListener(new SkinTabListener(this));

        // A ButtonGroup lets only one tab be checked at a time.
        tabGroup.add(tankTab);
        tabGroup.add(hullTab);
        tabGroup.add(engineTab);
        tabGroup.add(techTab);
        tabGroup.add(skinsTab);

        // At a 1024 panel width each tab is 128 by about 43, with 320 of padding before the close
        // button.
        float tabWidth = panelWidth / 8;
        float tabHeight = tabWidth / 3;
        float paddingRight = tabWidth * 2.5f;
        float settingsTabWidth = tabWidth;

        // longer French labels need wider tabs
        if(Prefs.getLanguage().equals("fr")) {
            // The last two tabs widen by a tenth and the gap before the close button shrinks:
            // 140.8 and 294.4 for a 128 tab.
            settingsTabWidth = tabWidth * 1.1f;
            paddingRight = tabWidth * 2.3f;
        }

        box.add(tankTab).width(tabWidth).height(tabHeight);
        box.add(hullTab).width(tabWidth).height(tabHeight);
        box.add(engineTab).width(tabWidth).height(tabHeight);
        box.add(techTab).width(settingsTabWidth).height(tabHeight);
        box.add(skinsTab).width(settingsTabWidth).height(tabHeight);

        closeButton = buildCloseButton();
        // The close button is square, its side the tab height.
        box.add(closeButton).width(tabHeight).height(tabHeight).align(Align.right).padLeft(paddingRight);

        return box;
    }


    void showGrid(ItemGrid grid) {
        // Clears the pane's current child, then refreshes the new grid before setting it, so it
        // shows the current ItemStore state.
        scrollPane.clearChildren();

        grid.refresh();
        scrollPane.setWidget(grid);
    }


    private ScrollPane createScrollPane(Table gridBox) {
        scrollPane = new ScrollPane(gridBox);
        // Horizontal scrolling only, since each grid is one row of cards.
        scrollPane.setScrollingDisabled(false, true);
        scrollPane.setSmoothScrolling(true);
        scrollPane.setOverscroll(false, false);
        scrollPane.setScrollbarsOnTop(true);
        // Scroll bars fade out over 0.1 seconds after a 0.1-second delay.
        scrollPane.setupFadeScrollBars(0.1f, 0.1f);
        scrollPane.setFadeScrollBars(true);

        return scrollPane;
    }


    /**
     * Refreshes every grid, whether shown or not.
     */
    public void refreshAll() {
        tankGrid.refresh();
        hullGrid.refresh();
        engineGrid.refresh();
        techGrid.refresh();
        skinGrid.refresh();
    }

}
