/*
 * Builds the main menu as a scene2d Stage and switches its popups on and off. The constructor
 * measures the screen once and lays out the title image, then three SlidingTable panels, then one
 * full-screen Stack. The top panel holds the credit and trophy meters, the bottom panel two wide
 * buttons, and the side panel five icon buttons; the Stack holds the popup windows. Each button
 * and checkbox gets a listener from this package that is handed this menu. The package-private and
 * public set*Visible methods show one window while sliding the panels in to their stored home
 * coordinates, or hide it and slide them out. keyUp drives back navigation between the popups and
 * an exit dialog.
 */
package lu.solbetix.c.listeners;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.ButtonGroup;
import com.badlogic.gdx.scenes.scene2d.ui.CheckBox;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Scaling;

import java.text.SimpleDateFormat;
import java.util.Date;

import lu.solbetix.LanderGame;
import lu.solbetix.core.Constants;
import lu.solbetix.core.Fonts;
import lu.solbetix.core.LocalText;
import lu.solbetix.core.Prefs;
import lu.solbetix.core.Skins;
import lu.solbetix.core.Util;
import lu.solbetix.record.RecordManager;
import lu.solbetix.screens.PauseMenu;
import lu.solbetix.ui.ButtonStack;
import lu.solbetix.ui.CallsignDialog;
import lu.solbetix.ui.Leaderboard;
import lu.solbetix.ui.infobox.CreditBox;
import lu.solbetix.ui.infobox.SlidingTable;
import lu.solbetix.ui.infobox.TrophyBox;
import lu.solbetix.shop.ShopDialog;

/**
 * Menu
 *
 */
public class MainMenu extends Stage {

    static final String TAG = MainMenu.class.getCanonicalName();

    /**
     * Owning game; supplies beta status, music and the sound effect switch, and is handed to the
     * shop, map and callsign dialogs.
     */
    LanderGame game;

    /**
     * Reported by isMenuOpen. The constructor and closeMenu set it to true, and setInputEnabled
     * stores the caller's value.
     */
    boolean inputEnabled;

    /**
     * Screen size read once in the constructor; all layout below uses these cached values, so a
     * later resize does not change them.
     */
    private float screenWidth;

    private float screenHeight;

    /**
     * Side of each square side-panel button, a twelfth of the screen width; it is also the unit
     * for the meters, the two wide buttons and the side panel width.
     */
    private float buttonSize;

    /**
     * boxBackground supplies the drawable painted behind the config, warn, about and exit windows.
     */
    private Image boxBackground, menuBackground;

    /**
     * Width and height of every close button, a twenty-eighth of the screen width.
     */
    private float closeSize;

    /**
     * Empty Tables painted with the close-up image; each sits in the row above its window, right
     * aligned, and carries its own switch listener.
     */
    Table configCloseButton;
    Table aboutCloseButton;
    Table warnCloseButton;

    /**
     * invertControlsBox is kept as a field so setInputEnabled can reload its checked state from
     * Prefs.
     */
    CheckBox invertControlsBox;
    CheckBox syncBox;

    /**
     * Callsign entry; setConfigWindowVisible refills it from Prefs.getUsername on every opening,
     * so unsaved edits are dropped.
     */
    TextField callsignField;

    /**
     * Small hints under the callsign row, hidden when built and hidden again each time the config
     * window is shown.
     */
    Label callsignNote;
    Label callsignSaved;

    /**
     * Every close-button builder reassigns these, so after construction they hold the images made
     * by createAboutCloseButton, the last of the three to run.
     */
    Image closeUpImage, closeDownImage;

    /**
     * Only one of the two is created, chosen by game.isBeta(); the other stays null.
     */
    private Image logoImage, betaImage;

    /**
     * Top panel with the credit and trophy meters; topPanelX and topPanelY are its home position.
     */
    private SlidingTable topPanel;
    private CreditBox creditBox;
    private TrophyBox trophyBox;

    /**
     * Bottom panel with the purple and red buttons, anchored at the bottom centre.
     */
    private SlidingTable bottomPanel;
    private Table redButton;
    private Table purpleButton;

    /**
     * Right-edge panel with the five icon buttons in one column.
     */
    private SlidingTable sidePanel;
    private Table mapButton;
    private Table configButton;
    private Table aboutButton;
    private Table atelierButton;
    private Table leaderboardButton;

    /**
     * Popups kept in the root Stack. Every one starts hidden except the language window, which is
     * visible when it exists.
     */
    private Table warnWindow;
    private Table aboutWindow;
    private Table infoWindow;
    private Table configWindow;
    private Table leaderboardWindow;
    private ShopDialog shopWindow;
    PauseMenu mapWindow;
    private Table languageWindow;
    /**
     * Left out of hideAllWindows; keyUp shows and hides it.
     */
    Table exitWindow;

    /**
     * Home coordinates computed in the constructor, passed to slideIn and reapplied by
     * resetPanels.
     */
    private float topPanelX, topPanelY;
    private float bottomPanelX, bottomPanelY;
    private float sidePanelX, sidePanelY;

    /**
     * Static, so one value is shared by every MainMenu. It is assigned only when
     * createLanguageWindow runs; otherwise it stays null or keeps the button of an earlier menu.
     */
    static TextButton languageOkButton;

    /**
     * Builds the menu in layers: the title image, then the top, bottom and side panels, then one
     * root stack holding every popup window. Sizes scale from Gdx.graphics.getWidth(). For
     * example, a value of 1200 gives buttonSize 100, the default pad 12.5 and closeSize about
     * 42.9.
     */
    public MainMenu(LanderGame game) {

        // instantiate Game
        this.game = game;

        // Clear all actors
        this.clear();

        // allow menu events
        inputEnabled = true;

        // Root stack
        Stack rootStack = new Stack();

        // set size to fit screen
        screenWidth = com.badlogic.gdx.Gdx.graphics.getWidth();
        // The Stack covers the whole screen, so each window Table inside it gets the full screen
        // area and places its content by its own alignment.
        screenHeight = com.badlogic.gdx.Gdx.graphics.getHeight();
        rootStack.setSize(screenWidth, screenHeight);

        // define button size
        buttonSize = com.badlogic.gdx.Gdx.graphics.getWidth()/12;

        // define default padding
        float pad = buttonSize/8;

        // set window background
        boxBackground = new Image(Skins.getGameSkin(), "containerbox-big");
        // Gdx.graphics.getWidth() returns an int, so buttonSize above and closeSize below are
        // truncated quotients. A width of 1000 gives buttonSize 83 (not 83.33), pad 83/8 = 10.375,
        // and closeSize 35.
        menuBackground = new Image(Skins.getGameSkin(), "container-menu");

        // define close window button size
        closeSize = com.badlogic.gdx.Gdx.graphics.getWidth()/28;

        //---------------------------------
        // Add the title
        //---------------------------------
        if (game.isBeta()) {
            // Beta image: 40% of the screen wide, height taken from the texture's aspect ratio,
            // centred on the screen, then rotated 20 degrees counter-clockwise (the libGDX sign
            // convention).
            this.betaImage = new Image(Skins.getGameSkin(),"beta");
            // The ratio is read before resizing so the new height keeps the proportions. Example:
            // a 600x200 texture gives ratio 3, so at screen width 1000 the image is 400 by about
            // 133.3.
            float ratio = betaImage.getWidth()/betaImage.getHeight();
            this.betaImage.setWidth(screenWidth / 2.5f);
            this.betaImage.setHeight(betaImage.getWidth() / ratio);
            this.betaImage.setPosition(com.badlogic.gdx.Gdx.graphics.getWidth()/2 - betaImage.getWidth()/2f, com.badlogic.gdx.Gdx.graphics.getHeight()/2 - betaImage.getHeight()/2f);
            betaImage.rotateBy(20);
            this.addActor(betaImage);
        } else {
            // Logo: a third of the screen wide, with height from the texture's aspect ratio.
            this.logoImage = new Image(Skins.getGameSkin(),"logo");
            float ratio = logoImage.getWidth()/ logoImage.getHeight();
            this.logoImage.setWidth(screenWidth / 3f);
            this.logoImage.setHeight(logoImage.getWidth() / ratio);
            // y subtracts height/2.5 rather than height/2, which lifts the logo centre a tenth of
            // its height above screen centre. A 200-high logo on a 720-high screen sits at y 280,
            // centre 380.
            this.logoImage.setPosition(com.badlogic.gdx.Gdx.graphics.getWidth()/2 - logoImage.getWidth()/2f, com.badlogic.gdx.Gdx.graphics.getHeight()/2 - logoImage.getHeight()/2.5f);
            this.addActor(logoImage);
        }


        //---------------------------------
        // Add the top panel
        //---------------------------------
        Image topBg = new Image(Skins.getGameSkin(), "panel-top");
        // Top panel width is 40% of the screen; height follows the panel-top texture ratio. Screen
        // 1000 with a 4:1 texture gives 400x100 at x 300, flush with the top edge.
        float topRatio = topBg.getWidth()/topBg.getHeight();
        float topPanelWidth = screenWidth*0.4f;
        float topPanelHeight = topPanelWidth/topRatio;
        this.topPanel = new SlidingTable(SlidingTable.Direction.TOP);
        this.topPanel.background(topBg.getDrawable());
        this.topPanel.setSize(topPanelWidth, topPanelHeight);
        this.topPanelX = screenWidth/2f - topPanelWidth/2f;
        this.topPanelY = screenHeight-topPanelHeight;
        this.topPanel.setPosition(topPanelX, topPanelY);

        // Meters are 1.7 button sizes wide and a third of one tall; buttonSize 100 gives 170 by
        // about 33.3. TrophyBox is given only the height.
        float meterWidth = buttonSize * 1.7f;
        float meterHeight = buttonSize /3f;
        creditBox = new CreditBox(meterWidth, meterHeight);
        trophyBox = new TrophyBox(meterHeight);

        topPanel.row();
        // Both meters share one row; their bottom padding is 1.5 pads, the other sides one pad.
        topPanel.add(creditBox).width(meterWidth).height(meterHeight).pad(pad).padBottom(pad*1.5f);
        topPanel.add(trophyBox).width(meterWidth).height(meterHeight).pad(pad).padBottom(pad*1.5f);

        // Panels are added straight to the stage before rootStack, so popups added later are drawn
        // over them.
        this.addActor(topPanel);

        //---------------------------------
        // Add bottom panel
        //---------------------------------
        Image buttonBg = new Image(Skins.getGameSkin(), "panel-bottom");
        // Bottom panel is as wide as the top one and as tall as the panel-bottom texture ratio
        // gives; it is centred on its own width at y 0.
        float buttonRatio = buttonBg.getWidth()/buttonBg.getHeight();
        float buttonPanelWidth = screenWidth*0.4f;
        this.bottomPanel = new SlidingTable(SlidingTable.Direction.BOTTOM);
        this.bottomPanel.background(buttonBg.getDrawable());
        this.bottomPanel.setSize(buttonPanelWidth, buttonPanelWidth/buttonRatio);
        this.bottomPanelX = screenWidth/2f - bottomPanel.getWidth()/2f;
        this.bottomPanelY = 0f;
        this.bottomPanel.setPosition(bottomPanelX, bottomPanelY);

        // Both wide buttons go into the same row, purple first, so purple is on the left.
        this.purpleButton = createPurpleButton();
        this.bottomPanel.add(purpleButton).pad(pad);

        this.redButton = createRedButton();
        this.bottomPanel.add(redButton).pad(pad);

        addActor(bottomPanel);


        //---------------------------------
        // Add the side panel
        //---------------------------------
        Image middleBg = new Image(Skins.getGameSkin(), "panel-side");
        // Side panel is 1.3 button sizes wide, flush with the right edge and centred vertically.
        // buttonSize 100 and a 1:4 texture give 130x520 at y screenHeight/2 - 260.
        float middleRatio = middleBg.getWidth()/middleBg.getHeight();
        float sidePanelWidth = buttonSize * 1.3f;
        float sidePanelHeight = sidePanelWidth/middleRatio;
        this.sidePanel = new SlidingTable(SlidingTable.Direction.SIDE);
        this.sidePanel.background(middleBg.getDrawable());
        this.sidePanel.setSize(sidePanelWidth, sidePanelHeight);
        this.sidePanelX = screenWidth - sidePanelWidth;
        this.sidePanelY = screenHeight/2f-sidePanelHeight/2f;
        this.sidePanel.setPosition(sidePanelX, sidePanelY);
        this.addActor(sidePanel);


        // Each button gets its own row, so they stack top to bottom: leaderboard, map, atelier,
        // config, about. Each has top and left padding only.
        this.leaderboardButton = createLeaderboardButton();
        this.sidePanel.row();
        this.sidePanel.add(leaderboardButton).padTop(pad).padLeft(pad);

        this.mapButton = createMapButton();
        this.sidePanel.row();
        this.sidePanel.add(mapButton).padTop(pad).padLeft(pad);

        this.atelierButton = createAtelierButton();
        this.sidePanel.row();
        this.sidePanel.add(atelierButton).padTop(pad).padLeft(pad);

        this.configButton = createConfigButton();
        this.sidePanel.row();
        this.sidePanel.add(configButton).padTop(pad).padLeft(pad);

        this.aboutButton = createAboutButton();
        this.sidePanel.row();
        this.sidePanel.add(aboutButton).padTop(pad).padLeft(pad);

        //---------------------------------
        // Add the windows
        //---------------------------------
        this.configWindow = createConfigWindow();
        rootStack.add(configWindow);

        this.leaderboardWindow = createLeaderboardWindow();
        rootStack.add(leaderboardWindow);

        this.shopWindow = createShopWindow();
        rootStack.add(shopWindow);

        this.mapWindow = createMapWindow();
        rootStack.add(mapWindow);

        this.warnWindow = createWarnWindow();
        rootStack.add(warnWindow);

        this.infoWindow = createInfoWindow();
        rootStack.add(infoWindow);

        this.aboutWindow = createAboutWindow();
        rootStack.add(aboutWindow);

        this.exitWindow = createExitWindow();
        rootStack.add(exitWindow);

        // The language picker is built only when Prefs.getLanguage() is blank. Otherwise
        // languageWindow stays null, and no method here reads it.
        if (Util.isBlank(Prefs.getLanguage())) {
            this.languageWindow = createLanguageWindow();
            rootStack.add(languageWindow);
        }


        // Added last, so every popup is drawn above the title and the three panels.
        this.addActor(rootStack);

    }

    /**
     * Calls SlidingTable.reset on each panel, then puts each back at the home coordinates the
     * constructor computed.
     */
    public void resetPanels() {
        this.topPanel.reset();
        this.bottomPanel.reset();
        this.sidePanel.reset();

        this.topPanel.setPosition(topPanelX, topPanelY);
        this.bottomPanel.setPosition(bottomPanelX, bottomPanelY);
        this.sidePanel.setPosition(sidePanelX, sidePanelY);
    }

    /**
     * Creates the leaderboard button
     */
    private Table createLeaderboardButton() {
        // All five side buttons follow this pattern: a skin Button picked by style name, a
        // listener handed this menu, and a buttonSize-square cell in a wrapper Table that the side
        // panel adds.
        Table container = new Table();
        Button leaderboardButton = new Button(Skins.getGameSkin(), "leaderboard");
        leaderboardButton.addListener(new LeaderboardChangeListener(this));
        container.add(leaderboardButton).width(buttonSize).height(buttonSize);

        return container;
    }

    /**
     * Creates the options button
     */
    private Table createConfigButton() {
        Table container = new Table();
        Button confButton = new Button(Skins.getGameSkin(), "config");
        confButton.addListener(new OptionChangeListener(this));
        container.add(confButton).width(buttonSize).height(buttonSize);
        return container;
    }

    /**
     * Creates the about button
     */
    private Table createAboutButton() {
        Table container = new Table();
        Button aboutButton = new Button(Skins.getGameSkin(), "about");
        aboutButton.addListener(new ChangeShowAboutListener(this));
        container.add(aboutButton).width(buttonSize).height(buttonSize);
        return container;
    }

    /**
     * Creates the shop button
     */
    private Table createAtelierButton() {
        Table container = new Table();
        Button atelierButton = new Button(Skins.getGameSkin(), "atelier");
        atelierButton.addListener(new ChangeShowShopListener(this));
        container.add(atelierButton).width(buttonSize).height(buttonSize);
        return container;
    }

    /**
     * Creates the purple button (play)
     */
    private Table createPurpleButton() {
        // make button container
        Table container = new Table();

        // The pressed image is loaded only to read its aspect ratio. The button is twice
        // buttonSize wide: buttonSize 100 and a 2:1 image give 200x100.
        Image _butt = new Image(Skins.getGameSkin(), "button-purple-down");
        float ratio = _butt.getWidth()/_butt.getHeight();
        float btnWidth = buttonSize * 2;
        float btnHeight = btnWidth/ratio;

        Label l = new Label("", Skins.getUiSkin());
        l.setStyle(new Label.LabelStyle(Fonts.getFont30(), Fonts.getBrownColor()));
        ButtonStack playButton = new ButtonStack(null, l, false, ButtonStack.ButtonColor.PURPLE, true);
        playButton.setSize(btnWidth, btnHeight);
        // Size is set on the actor and on the cell below; the Table layout applies the cell
        // values.
        playButton.addListener(new StartGameListener(this));

        container.add(playButton).width(btnWidth).height(btnHeight);

        return container;
    }

    /**
     * Creates the map button
     */
    private Table createMapButton() {
        Table container = new Table();
        Button mapButton = new Button(Skins.getGameSkin(), "map");
        mapButton.addListener(new ChangeResetListener(this));
        container.add(mapButton).width(buttonSize).height(buttonSize);
        return container;
    }

    /**
     * Creates the red button (tutorial)
     */
    private Table createRedButton() {
        // make button container
        Table container = new Table();

        // Same sizing as the purple button, from the red pressed image's ratio.
        Image _butt = new Image(Skins.getGameSkin(), "button-red-down");
        float ratio = _butt.getWidth()/_butt.getHeight();
        float btnWidth = buttonSize * 2;
        float btnHeight = btnWidth/ratio;

        Label l = new Label("", Skins.getUiSkin());
        l.setStyle(new Label.LabelStyle(Fonts.getFont30(), Fonts.getBrownColor()));

        ButtonStack tutoButton = new ButtonStack(null, l, false, ButtonStack.ButtonColor.RED, true);
        tutoButton.setSize(btnWidth, btnHeight);
        tutoButton.addListener(new SkipTutorialListener(this));
        container.add(tutoButton).width(btnWidth).height(btnHeight);

        return container;
    }

    /**
     * Creates the configuration window
     */
    private Table createConfigWindow() {
        // Named so findActor can reach it by "configwindow".
        Table rootConfig = new Table();
        rootConfig.setName("configwindow");

        // set position
        rootConfig.center().center();

        // set size
        float windowWidth = com.badlogic.gdx.Gdx.graphics.getWidth()*1/2.7f;
        float windowHeight = com.badlogic.gdx.Gdx.graphics.getHeight()*1/3f;

        // Add close button
        configCloseButton = createConfigCloseButton();

        // pad
        float pad = windowWidth/6f;

        // windowWidth is getWidth() / 2.7. A width of 2700 gives 1000, so the inner padding is 100 on each
        // side. The padLeft below then replaces only the left side with 125.
        Table rootWindow = new Table();
        rootWindow.background(boxBackground.getDrawable());
        rootWindow.pad(windowWidth/10f);
        rootWindow.row();

        // default space on left
        rootWindow.padLeft(windowWidth/8f);

        // Checkbox side is twice the cap height of the size-20 font, so the boxes scale with that
        // font, not with the screen.
        float boxSize = 2f * Fonts.getFont20().getCapHeight();

        // font style
        Label.LabelStyle labelStyle = new Label.LabelStyle(Fonts.getFont20(), Fonts.getBrownColor());

        // callsign
        Label callsignName = new Label(LocalText.lookup("ui.label.callsign"), Skins.getUiSkin());
        callsignName.setStyle(labelStyle);

        Label indieName = new Label(LocalText.lookup("ui.label.noob"), Skins.getUiSkin());
        indieName.setStyle(labelStyle);

        // invert controls
        Label invertControlName = new Label(LocalText.lookup("ui.label.invertctr"), Skins.getUiSkin());
        invertControlName.setStyle(labelStyle);

        // nosync
        Label nosyncName = new Label(LocalText.lookup("ui.label.nosync"), Skins.getUiSkin());
        nosyncName.setStyle(labelStyle);

        // Music
        Label musicName = new Label(LocalText.lookup("ui.label.music"), Skins.getUiSkin());
        musicName.setStyle(labelStyle);

        // sound fx
        Label soundfxName = new Label(LocalText.lookup("ui.label.soundfx"), Skins.getUiSkin());
        soundfxName.setStyle(labelStyle);

        // Language
        Label languageName = new Label(LocalText.lookup("ui.label.language"), Skins.getUiSkin());
        languageName.setStyle(labelStyle);

        callsignNote = new Label(LocalText.lookup("msg.tutorial.callsign.note"), Skins.getUiSkin());
        callsignSaved = new Label(LocalText.lookup("msg.tutorial.callsign.saved"), Skins.getUiSkin());

        // Both hints use the small size-12 font and start hidden; setConfigWindowVisible hides
        // them again on every opening.
        Label.LabelStyle smallStyle = new Label.LabelStyle(Fonts.getFont12(), Fonts.getBrownColor());
        callsignNote.setVisible(false);
        callsignSaved.setVisible(false);
        callsignNote.setStyle(smallStyle);
        callsignSaved.setStyle(smallStyle);

        callsignField = new TextField(Prefs.getUsername(), Skins.getUiSkin());
        // The font colour and font are changed on the style object getStyle returns, and setStyle
        // then hands it back so the field uses the size-24 font.
        callsignField.getStyle().fontColor = Fonts.getBrownColor();
        TextField.TextFieldStyle style = callsignField.getStyle();
        style.font = Fonts.getFont24();
        callsignField.setStyle(style);
        // setConfigWindowVisible finds this field by the name "callsign" through findActor, so
        // renaming it breaks that lookup.
        callsignField.setName("callsign");
        // At most 12 characters can be entered, and the field shows no hint text when empty.
        callsignField.setMaxLength(12);
        callsignField.setMessageText("");
        // Field height is 1.2 times the cap height of the size-24 font.
        callsignField.setHeight(Fonts.getFont24().getCapHeight() * 1.2f);

        // Empty window-wide cell, TILE_SIZE tall and expanding, that opens the table as a spacer;
        // a matching cell closes it after the language row.
        rootWindow.add().width(windowWidth).height(Constants.TILE_SIZE).fill().expandY().expandX();

        TextButton saveCallsignButton = new TextButton(LocalText.lookup("ui.label.save"),Skins.getUiSkin());
        Label.LabelStyle buttonStyle = new Label.LabelStyle(Fonts.getFont20(), Fonts.getBrownColor());
        saveCallsignButton.getLabel().setStyle(buttonStyle);

        // Field takes half the window width, with the save button beside it after a gap of
        // windowWidth/32. windowWidth 474 gives a 237-wide field and a gap of about 14.8.
        Table callsignFieldTable = new Table();
        callsignFieldTable.add(callsignField).width(windowWidth/2f);
        callsignFieldTable.add(saveCallsignButton).padLeft(windowWidth/32f);

        rootWindow.row();
        rootWindow.add(callsignName).left();
        rootWindow.add(callsignFieldTable);
        rootWindow.row();

        // Saved hint in the left column and note in the right, on their own row under the
        // callsign.
        rootWindow.add(callsignSaved);
        rootWindow.add(callsignNote);
        rootWindow.row();

        // Invert controls checkbox
        invertControlsBox = new CheckBox("", Skins.getUiSkin());
        // A CheckBox's first cell holds its box image; sizing that cell and using Scaling.fill
        // stretches the image to a boxSize square. The actor name matches the Prefs key its
        // checked state is loaded from.
        invertControlsBox.getCells().get(0).size(boxSize, boxSize);
        invertControlsBox.getImage().setScaling(Scaling.fill);
        invertControlsBox.setSize(boxSize, boxSize);
        invertControlsBox.setName("invertcontrols");
        invertControlsBox.setChecked(Prefs.getBoolean("invertcontrols"));
        rootWindow.add(invertControlName).left();
        rootWindow.add(invertControlsBox).padBottom(Constants.TILE_SIZE);
        rootWindow.row();

        CheckBox musicOnBox = new CheckBox("", Skins.getUiSkin());
        musicOnBox.getCells().get(0).size(boxSize, boxSize);
        musicOnBox.getImage().setScaling(Scaling.fill);
        musicOnBox.setSize(boxSize, boxSize);
        musicOnBox.setName("music");
        musicOnBox.setChecked(Prefs.getBoolean("music"));
        rootWindow.add(musicName).left();
        rootWindow.add(musicOnBox).padBottom(Constants.TILE_SIZE);
        rootWindow.row();

        CheckBox soundfxBox = new CheckBox("", Skins.getUiSkin());
        soundfxBox.getCells().get(0).size(boxSize, boxSize);
        soundfxBox.setSize(boxSize, boxSize);
        soundfxBox.getImage().setScaling(Scaling.fill);
        soundfxBox.setName("soundfx");
        soundfxBox.setChecked(Prefs.getBoolean("soundfx"));
        rootWindow.add(soundfxName).left();
        rootWindow.add(soundfxBox).padBottom(Constants.TILE_SIZE);
        rootWindow.row();

        // nosync checkbox
        syncBox = new CheckBox("", Skins.getUiSkin());
        syncBox.getCells().get(0).size(boxSize, boxSize);
        syncBox.getImage().setScaling(Scaling.fill);
        syncBox.setSize(boxSize, boxSize);
        syncBox.setName("sync");
        syncBox.setChecked(Prefs.getBoolean("sync"));
        rootWindow.add(nosyncName).left();
        rootWindow.add(syncBox).padBottom(Constants.TILE_SIZE);

        // row() returns the new row's default cell, so colspan(2) makes the flag row span both
        // columns.
        rootWindow.row().colspan(2);

        rootWindow.add(createLanguageButtons()).center();

        rootWindow.row();
        rootWindow.add().width(windowWidth).height(Constants.TILE_SIZE).fill().expandY().expandX();
        rootWindow.row();

        // add listeners
        invertControlsBox.addListener(new InvertControlsListener(this));
        syncBox.addListener(new SyncListener(this));
        musicOnBox.addListener(new MusicChangeListener(this));
        soundfxBox.addListener(new SoundFxChangeListener(this));
        callsignField.addListener(new CallsignSavedListener(this));
        saveCallsignButton.addListener(new CallsignSaveListener(this));

        // Add elements to root
        rootConfig.add(configCloseButton).right().padRight(windowWidth/16f).width(closeSize).height(closeSize);
        rootConfig.row();
        rootConfig.add(rootWindow).width(windowWidth*2).height(windowHeight*2);
        rootConfig.setVisible(false);

        return rootConfig;
    }


    /**
     * Creates the info popup window
     */
    private Table createInfoWindow() {
        // The root window
        Table rootInfo = new Table();

        // set position
        rootInfo.top();
        // Anchored to the top with a gap of screenWidth/32 instead of centred; the CallsignDialog
        // gets half the screen each way.
        rootInfo.padTop(screenWidth/32f);

        // set size
        float windowWidth = screenWidth / 2f;
        float windowHeight = screenHeight / 2f;

        // Add info window content
        rootInfo.add(new CallsignDialog(game, this)).width(windowWidth).height(windowHeight);

        // set invisible at first
        rootInfo.setVisible(false);

        return rootInfo;
    }


    /**
     * Creates the warn popup window
     */
    private Table createWarnWindow() {
        // The root window
        Table rootWarn = new Table();
        rootWarn.setName("warnwindow");

        // set position
        rootWarn.center().center();

        // set size
        float windowWidth = screenWidth / 1.5f;
        // Window is two thirds of the screen each way and pad is windowWidth/32. A 1200x720 screen
        // gives 800x480 with pad 25.
        float windowHeight = screenHeight / 1.5f;

        // pad & space
        float pad = windowWidth/32f;

        // Add close button
        warnCloseButton = createWarnCloseButton();

        float space = windowWidth/12f;

        Table rootWindow = new Table();
        rootWindow.background(boxBackground.getDrawable());

        rootWindow.row();
        // Expanding empty cells between the title, text, good-luck line and button share out the
        // leftover height.
        rootWindow.add().height(Constants.TILE_SIZE).fill().expandY().expandX();
        rootWindow.row();
        rootWindow.add(new Label(LocalText.lookup("msg.academy.warn.title"), new Label.LabelStyle(Fonts.getFont20(), Fonts.getBrownColor()))).top().center().pad(pad);

        rootWindow.row();

        Label text = new Label(LocalText.lookup("msg.academy.warn.text"), new Label.LabelStyle(Fonts.getFont20(), Fonts.getBrownColor()));
        // A wrapping label needs a width, so the label and its cell both get 90% of the window:
        // 720 for an 800-wide window.
        text.setWidth((windowWidth*9f/10f));
        text.setWrap(true);
        rootWindow.add(text).width(windowWidth*9f/10f).center().pad(pad);
        rootWindow.row();
        rootWindow.add().height(Constants.TILE_SIZE).fill().expandY().expandX();
        rootWindow.row();
        rootWindow.add(new Label(LocalText.lookup("msg.academy.warn.goodluck"), new Label.LabelStyle(Fonts.getFont20(), Fonts.getBrownColor()))).center();
        rootWindow.row();
        rootWindow.add().height(Constants.TILE_SIZE).fill().expandY().expandX();
        rootWindow.row();

        Label tutorialLabel = new Label(LocalText.lookup("ui.label.starttutorial"), new Label.LabelStyle(Fonts.getFont14(), Color.WHITE));
        ButtonStack tutorialButton = new ButtonStack(null, tutorialLabel, false, ButtonStack.ButtonColor.ORANGE, false);
        // Orange button is windowWidth/2.4 by windowWidth/8 with doubled padding; for 800 that is
        // about 333x100 with pad 50.
        rootWindow.add(tutorialButton).width(windowWidth / 2.4f).height(windowWidth / 8f).center().pad(pad * 2f);
        tutorialButton.addListener(new TutorialStartListener(this));

        // Add elements to root
        rootWarn.add(warnCloseButton).right().padRight(pad).width(closeSize).height(closeSize);
        rootWarn.row();
        rootWarn.add(rootWindow).width(windowWidth).height(windowHeight);

        // set invisible at first
        rootWarn.setVisible(false);

        return rootWarn;
    }

    /**
     * Creates the about popup window
     */
    private Table createAboutWindow() {
        // The root window
        Table rootAbout = new Table();

        rootAbout.setName("aboutwindow");


        // set position
        rootAbout.center().center();

        // set size
        float windowWidth = com.badlogic.gdx.Gdx.graphics.getWidth()*1/1.5f;
        // Two thirds of the screen each way, read straight from Gdx.graphics; pad is
        // windowWidth/32.
        float windowHeight = com.badlogic.gdx.Gdx.graphics.getHeight()*1/1.5f;

        // pad & space
        float pad = windowWidth/32f;

        // Add close button
        aboutCloseButton = createAboutCloseButton();

        float space = windowWidth/12f;

        Table rootWindow = new Table();
        rootWindow.background(boxBackground.getDrawable());

        // Credit lines in brown size-14 font, one per row. The first has a small top pad of pad/4,
        // and the music block starts after an extra pad.
        rootWindow.add(new Label(LocalText.lookup("msg.about.thanks"), new Label.LabelStyle(Fonts.getFont14(), Fonts.getBrownColor()))).center().top().padBottom(pad).padTop(pad/4);
        rootWindow.row();
        rootWindow.add(new Label(LocalText.lookup("msg.about.designcodegfx"), new Label.LabelStyle(Fonts.getFont14(), Fonts.getBrownColor()))).center();
        rootWindow.row();
        rootWindow.add(new Label(LocalText.lookup("msg.about.mastorak"), new Label.LabelStyle(Fonts.getFont14(), Fonts.getBrownColor()))).center();

        rootWindow.row();
        rootWindow.add(new Label(LocalText.lookup("msg.about.music"), new Label.LabelStyle(Fonts.getFont14(), Fonts.getBrownColor()))).center().padTop(pad);
        rootWindow.row();
        rootWindow.add(new Label(LocalText.lookup("msg.about.musicurl"), new Label.LabelStyle(Fonts.getFont14(), Fonts.getBrownColor()))).center();
        rootWindow.row();

        Label poweredLabel = new Label(LocalText.lookup("msg.about.powered"), new Label.LabelStyle(Fonts.getFont14(), Fonts.getBrownColor()));
        Image libgdxImage = new Image(Skins.getGameSkin(), "libgdx");
        // libGDX logo is a sixth of the window wide in an 8:1 box; an 800-wide window gives about
        // 133x16.7.
        float lWidth = windowWidth/ 6f;
        float lHeight = lWidth/8f;
        rootWindow.add(libgdxImage).center().width(lWidth).height(lHeight);

        // Powered-by label and logo share one nested row, with the logo padded left by pad/4.
        Table libgdxRow = new Table();
        libgdxRow.add(poweredLabel);
        libgdxRow.add(libgdxImage).center().width(lWidth).height(lHeight).padLeft(pad/4);

        rootWindow.row();
        rootWindow.add(libgdxRow).center().padBottom(pad);

        rootWindow.row();
        // Two small white-text buttons sit side by side, each padded by pad/8 and each with its
        // own link listener handed this menu.
        TextButton ubuntuButton = new TextButton(LocalText.lookup("msg.about.ubuntu"),Skins.getUiSkin());
        Label.LabelStyle buttonStyle = new Label.LabelStyle(Fonts.getFont10(), Color.WHITE);
        ubuntuButton.getLabel().setStyle(buttonStyle);
        ubuntuButton.addListener(new FontLicenseLinkListener(this));

        TextButton comicButton = new TextButton(LocalText.lookup("msg.about.comicneue"),Skins.getUiSkin());
        comicButton.getLabel().setStyle(new Label.LabelStyle(Fonts.getFont10(), Color.WHITE));
        comicButton.addListener(new OflLicenseLinkListener(this));

        Table fontLicenseRow = new Table();
        fontLicenseRow.add(ubuntuButton).pad(pad/8);
        fontLicenseRow.add(comicButton).pad(pad/8f);
        rootWindow.row();
        rootWindow.add(fontLicenseRow).center();

        rootWindow.row();
        Label legal = new Label(LocalText.lookup("msg.about.legal"), new Label.LabelStyle(Fonts.getFont10(), Fonts.getBrownColor()));
        // Legal and privacy notes wrap at 80% of the window width, each with a top pad of pad/2.
        legal.setWrap(true);
        rootWindow.add(legal).center().width(windowWidth*0.8f).padTop(pad/2);
        rootWindow.row();

        Label privacy = new Label(LocalText.lookup("msg.about.privacy"), new Label.LabelStyle(Fonts.getFont10(), Fonts.getBrownColor()));
        privacy.setWrap(true);
        rootWindow.add(privacy).center().width(windowWidth*0.8f).padTop(pad/2);
        rootWindow.row();

        rootWindow.add(new Label(LocalText.lookup("msg.about.talronex"), new Label.LabelStyle(Fonts.getFont14(), Fonts.getBrownColor()))).center().padTop(pad/2);
        rootWindow.row();

        // Appends the current year, formatted by SimpleDateFormat in the default locale, to the
        // studio text. If anything in the block throws, a fixed year is used so the row is still
        // added.
        try {
            Date date = new Date();
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy");
            rootWindow.add(new Label(LocalText.lookup("msg.about.studio") + " " + formatter.format(date), new Label.LabelStyle(Fonts.getFont14(), Fonts.getBrownColor()))).center();
            rootWindow.row();
        } catch (Exception ex) {
            rootWindow.add(new Label(LocalText.lookup("msg.about.studio") + " 2018", new Label.LabelStyle(Fonts.getFont14(), Fonts.getBrownColor()))).center();
            rootWindow.row();
        }

        // Add elements to root
        rootAbout.add(aboutCloseButton).right().padRight(pad).width(closeSize).height(closeSize);
        rootAbout.row();
        rootAbout.add(rootWindow).width(windowWidth).height(windowHeight);

        // set invisible at first
        rootAbout.setVisible(false);

        return rootAbout;
    }


    /**
     * Creates the leaderboard popup window
     */
    private Table createLeaderboardWindow() {
        // The root window
        Table rootLeaderboard = new Table();
        rootLeaderboard.center();

        // set invisible at first
        rootLeaderboard.setVisible(false);

        // set position
        rootLeaderboard.setName("leaderboardwindow");
        rootLeaderboard.center().center();

        // set size
        float windowWidth = com.badlogic.gdx.Gdx.graphics.getWidth()*8/10;
        // Both sizes use int arithmetic before becoming floats: 1280*8/10 = 1024 and 720*5/7 =
        // 514, with the fraction dropped.
        float windowHeight = com.badlogic.gdx.Gdx.graphics.getHeight()*5/7;

        // Leaderboard is given those sizes, while its cell is 10% larger each way; 1024x514
        // becomes 1126.4x565.4.
        rootLeaderboard.add(new Leaderboard(this, windowWidth, windowHeight)).width(windowWidth+windowWidth/10f).height(windowHeight+windowHeight/10f);
        return rootLeaderboard;
    }

    /**
     * Creates the shop popup window
     */
    private ShopDialog createShopWindow() {
        // The root window
        shopWindow = new ShopDialog(this, game);
        // Centred by the dialog's own size as known right after construction; the name lets
        // findActor reach it. The constructor stores the same object in the field again.
        shopWindow.setName("shopwindow");
        shopWindow.setPosition(screenWidth/2f - shopWindow.getWidth()/2f, screenHeight/2f - shopWindow.getHeight()/2f);
        shopWindow.setVisible(false);

        return shopWindow;
    }

    /**
     * Creates the map popup window
     */
    private PauseMenu createMapWindow() {
        // The root window
        mapWindow = new PauseMenu(this, game);
        // Same setup as the shop: a PauseMenu, named, centred by its own size, hidden.
        mapWindow.setName("mapwindow");
        mapWindow.setPosition(screenWidth/2f - mapWindow.getWidth()/2f, screenHeight/2f - mapWindow.getHeight()/2f);
        mapWindow.setVisible(false);

        return mapWindow;
    }

    private Table createLanguageButtons() {
        Table rootLanguage = new Table();

        // Flags are a twelfth of the screen wide and three fifths as tall: 1200 gives 100x60 with
        // pad 12.5. The current language's flag is drawn 1.3 times larger, 130x78.
        float flagWidth = com.badlogic.gdx.Gdx.graphics.getWidth()/12f;
        float flagHeight = 3f * flagWidth/5f;  // 3 * width / 5
        float flagPad = flagWidth / 8f;

        Image frDrawable = new Image(Skins.getGameSkin(), "lang-fr-up");
        Image frDrawablePressed = new Image(Skins.getGameSkin(), "lang-fr-down");
        Image enDrawable = new Image(Skins.getGameSkin(), "lang-en-up");
        Image enDrawablePressed = new Image(Skins.getGameSkin(), "lang-en-down");
        Image grDrawable = new Image(Skins.getGameSkin(), "lang-gr-up");
        Image grDrawablePressed = new Image(Skins.getGameSkin(), "lang-gr-down");
        Image deDrawable = new Image(Skins.getGameSkin(), "lang-de-up");
        Image deDrawablePressed = new Image(Skins.getGameSkin(), "lang-de-down");

        Button frButton = new Button(frDrawable.getDrawable(), frDrawablePressed.getDrawable(), frDrawablePressed.getDrawable());
        Button enButton = new Button(enDrawable.getDrawable(), enDrawablePressed.getDrawable(), enDrawablePressed.getDrawable());
        Button grButton = new Button(grDrawable.getDrawable(), grDrawablePressed.getDrawable(), grDrawablePressed.getDrawable());
        Button deButton = new Button(deDrawable.getDrawable(), deDrawablePressed.getDrawable(), deDrawablePressed.getDrawable());

        // By default a ButtonGroup keeps at most one button checked; uncheckAll clears the group
        // before the stored language's flag is checked below.
        ButtonGroup<Button> langButtons = new ButtonGroup<>();
        langButtons.add(frButton);
        langButtons.add(enButton);
        langButtons.add(grButton);
        langButtons.add(deButton);
        langButtons.uncheckAll();

        // Flags are added in the order en, fr, de, gr. Only the one equal to Prefs.getLanguage()
        // is enlarged and checked; an unmatched value leaves all four at normal size and
        // unchecked.
        if (Prefs.getLanguage().equals("en")) {
            rootLanguage.add(enButton).width(flagWidth*1.3f).height(flagHeight*1.3f).pad(flagPad);
            enButton.setChecked(true);
        } else {
            rootLanguage.add(enButton).width(flagWidth).height(flagHeight).pad(flagPad);
        }

        if (Prefs.getLanguage().equals("fr")) {
            rootLanguage.add(frButton).width(flagWidth*1.3f).height(flagHeight*1.3f).pad(flagPad);
            frButton.setChecked(true);
        } else {
            rootLanguage.add(frButton).width(flagWidth).height(flagHeight).pad(flagPad);
        }

        if (Prefs.getLanguage().equals("de")) {
            rootLanguage.add(deButton).width(flagWidth*1.3f).height(flagHeight*1.3f).pad(flagPad);
            deButton.setChecked(true);
        } else {
            rootLanguage.add(deButton).width(flagWidth).height(flagHeight).pad(flagPad);
        }

        if (Prefs.getLanguage().equals("gr")) {
            rootLanguage.add(grButton).width(flagWidth*1.3f).height(flagHeight*1.3f).pad(flagPad);
            grButton.setChecked(true);
        } else {
            rootLanguage.add(grButton).width(flagWidth).height(flagHeight).pad(flagPad);
        }

        TextButton okButton = new TextButton("Ok", Skins.getUiSkin());
        Label.LabelStyle buttonStyle = new Label.LabelStyle(Fonts.getFont20(), Color.WHITE);
        okButton.getLabel().setStyle(buttonStyle);

        // listen to language change
        frButton.addListener(new FrenchLayoutListener(this, rootLanguage, enButton,
                flagWidth, flagHeight, flagPad, frButton, deButton, grButton));
        // Every layout listener gets the same arguments in the same order: this menu, the flag
        // row, the English button, the three sizes, then the French, German and Greek buttons.
        grButton.addListener(new GreekLayoutListener(this, rootLanguage, enButton,
                flagWidth, flagHeight, flagPad, frButton, deButton, grButton));
        enButton.addListener(new EnglishLayoutListener(this, rootLanguage, enButton,
                flagWidth, flagHeight, flagPad, frButton, deButton, grButton));
        deButton.addListener(new GermanLayoutListener(this, rootLanguage, enButton,
                flagWidth, flagHeight, flagPad, frButton, deButton, grButton));

        return rootLanguage;
    }

    /**
     * Creates the language menu
     */
    private Table createLanguageWindow() {
        // The root window
        Table root = new Table();
        root.center();

        // visible at first
        root.setVisible(true);

        // set position
        root.center().center();

        // set size
        float screenWidth = com.badlogic.gdx.Gdx.graphics.getWidth();
        // Fresh Gdx.graphics values go into locals that shadow the cached fields; the window fills
        // the screen over the langbackground image.
        float screenHeight = com.badlogic.gdx.Gdx.graphics.getHeight();
        root.setWidth(screenWidth);
        root.setHeight(screenHeight);


        root.setBackground(new Image(Skins.getGameSkin(), "langbackground").getDrawable());


        // Larger flags than in the config window: an eighth of the screen wide with pad
        // screenWidth/32. 1280 gives 160x96 and pad 40. None is enlarged or checked here.
        float flagWidth = screenWidth/8f;
        float flagHeight = 3f * flagWidth/5f;  // 3 * width / 5
        float flagPad = screenWidth / 32f;

        Table rootLanguage = new Table();

        Image frDrawable = new Image(Skins.getGameSkin(), "lang-fr-up");
        Image frDrawablePressed = new Image(Skins.getGameSkin(), "lang-fr-down");
        Image enDrawable = new Image(Skins.getGameSkin(), "lang-en-up");
        Image enDrawablePressed = new Image(Skins.getGameSkin(), "lang-en-down");
        Image grDrawable = new Image(Skins.getGameSkin(), "lang-gr-up");
        Image grDrawablePressed = new Image(Skins.getGameSkin(), "lang-gr-down");
        Image deDrawable = new Image(Skins.getGameSkin(), "lang-de-up");
        Image deDrawablePressed = new Image(Skins.getGameSkin(), "lang-de-down");

        Button frButton = new Button(frDrawable.getDrawable(), frDrawablePressed.getDrawable(), frDrawablePressed.getDrawable());
        Button enButton = new Button(enDrawable.getDrawable(), enDrawablePressed.getDrawable(), enDrawablePressed.getDrawable());
        Button grButton = new Button(grDrawable.getDrawable(), grDrawablePressed.getDrawable(), grDrawablePressed.getDrawable());
        Button deButton = new Button(deDrawable.getDrawable(), deDrawablePressed.getDrawable(), deDrawablePressed.getDrawable());

        ButtonGroup<Button> langButtons = new ButtonGroup<>();
        langButtons.add(frButton);
        langButtons.add(enButton);
        langButtons.add(grButton);
        langButtons.add(deButton);
        langButtons.uncheckAll();


        rootLanguage.add(enButton).width(flagWidth).height(flagHeight).pad(flagPad);
        rootLanguage.add(frButton).width(flagWidth).height(flagHeight).pad(flagPad);
        rootLanguage.add(deButton).width(flagWidth).height(flagHeight).pad(flagPad);
        rootLanguage.add(grButton).width(flagWidth).height(flagHeight).pad(flagPad);

        languageOkButton = new TextButton("Ok", Skins.getUiSkin());
        Label.LabelStyle buttonStyle = new Label.LabelStyle(Fonts.getFont20(), Color.WHITE);
        languageOkButton.getLabel().setStyle(buttonStyle);
        // Stored in the static field and hidden when built; BackListener is attached below, and
        // the flag menu listeners are handed this menu.
        languageOkButton.setVisible(false);

        // listen to language change
        frButton.addListener(new FrenchMenuListener(this, rootLanguage, enButton,
                flagWidth, flagHeight, flagPad, frButton, deButton, grButton));
        grButton.addListener(new GreekMenuListener(this, rootLanguage, enButton,
                flagWidth, flagHeight, flagPad, frButton, deButton, grButton));
        enButton.addListener(new EnglishMenuListener(this, rootLanguage, enButton,
                flagWidth, flagHeight, flagPad, frButton, deButton, grButton));
        deButton.addListener(new GermanMenuListener(this, rootLanguage, enButton,
                flagWidth, flagHeight, flagPad, frButton, deButton, grButton));
        languageOkButton.addListener(new BackListener(this));

        // The Stack layers the Ok button's table over the flag row. The button is three quarters
        // of a flag wide, half a flag tall, right aligned, with a negative bottom pad of a third
        // of the screen width. For 1280: 120x48 and padBottom about -426.7.
        Stack stack = new Stack();

        Table okButtonTable = new Table();
        okButtonTable.add(languageOkButton).width(flagWidth*3/4f).height(flagHeight/2f).align(Align.right).padBottom(-screenWidth/3f);

        stack.addActor(rootLanguage);
        stack.addActor(okButtonTable);

        root.add(stack);

        return root;
    }


    /**
     * Creates the exit popup window
     */
    private Table createExitWindow() {
        // The root window
        Table rootExit = new Table();
        rootExit.setName("exitwindow");

        rootExit.setVisible(false);

        // set position
        rootExit.center().center();

        Table rootWindow = new Table();
        // Window is half the screen wide and a third tall; the two size-24 buttons are each a
        // sixth of the screen wide with pad screenWidth/32. 1200x720 gives a 600x240 window,
        // 200-wide buttons and pad 37.5.
        float pad = screenWidth/32f;
        rootWindow.background(boxBackground.getDrawable());

        TextButton exitButton = new TextButton(LocalText.lookup("ui.label.exit"),Skins.getUiSkin());
        Label.LabelStyle buttonStyle = new Label.LabelStyle(Fonts.getFont24(), Color.WHITE);
        exitButton.getLabel().setStyle(buttonStyle);
        // QuitListener and CloseBoxListener are each handed this menu.
        exitButton.addListener(new QuitListener(this));

        TextButton cancelButton = new TextButton(LocalText.lookup("ui.label.cancel"),Skins.getUiSkin());
        cancelButton.getLabel().setStyle(new Label.LabelStyle(Fonts.getFont24(), Color.WHITE));
        cancelButton.addListener(new CloseBoxListener(this));

        rootWindow.center();
        rootWindow.add(exitButton).width(screenWidth/6f).pad(pad);
        rootWindow.add(cancelButton).width(screenWidth/6f).pad(pad);

        // Add elements to root
        rootExit.add(rootWindow).width(screenWidth/2f).height(screenHeight/3f);

        return rootExit;
    }

    /**
     * Switches by volume alone, 0.5 when on and 0 when off; the track is not paused or stopped
     * here.
     */
    final void setMusicEnabled(boolean on) {
        if(on) {
            game.getMusic().setVolume(0.5f);
        } else {
            game.getMusic().setVolume(0.0f);
        }
    }

    /**
     * Passes the flag straight to game.setSoundFx.
     */
    final void setFxEnabled(boolean on) {
        if (on) {
            game.setSoundFx(true);
        } else {
            game.setSoundFx(false);
        }
    }

    /**
     * Shows or hides the info window
     */
    final void setInfoWindowVisible(boolean visible) {
        // Showing slides all three panels in to their home coordinates; hiding slides them out.
        // Only the info window's visibility changes, so any other popup keeps its state.
        if (visible) {
            sidePanel.slideIn(sidePanelX, sidePanelY);
            topPanel.slideIn(topPanelX, topPanelY);
            bottomPanel.slideIn(bottomPanelX, bottomPanelY);
            infoWindow.setVisible(true);
        } else {
            sidePanel.slideOut();
            topPanel.slideOut();
            bottomPanel.slideOut();
            infoWindow.setVisible(false);
        }
    }

    /**
     * Shows or hides the configuration window
     */
    final void setConfigWindowVisible(boolean visible) {
        // Before showing, the actor named "callsign" is reloaded from Prefs and both hints are
        // hidden, so each opening starts from the stored callsign.
        if (visible) {
            sidePanel.slideIn(sidePanelX, sidePanelY);
            topPanel.slideIn(topPanelX, topPanelY);
            bottomPanel.slideIn(bottomPanelX, bottomPanelY);
            ((TextField)findActor("callsign")).setText(Prefs.getUsername());
            callsignNote.setVisible(false);
            callsignSaved.setVisible(false);
            configWindow.setVisible(true);
        } else {
            sidePanel.slideOut();
            topPanel.slideOut();
            bottomPanel.slideOut();
            configWindow.setVisible(false);
        }
    }

    /**
     * Shows or hides the warn window
     */
    final void setWarnWindowVisible(boolean visible) {
        if (visible) {
            sidePanel.slideIn(sidePanelX, sidePanelY);
            topPanel.slideIn(topPanelX, topPanelY);
            bottomPanel.slideIn(bottomPanelX, bottomPanelY);
            warnWindow.setVisible(true);
        } else {
            sidePanel.slideOut();
            topPanel.slideOut();
            bottomPanel.slideOut();
            warnWindow.setVisible(false);
        }
    }

    /**
     * Shows or hides the about window
     */

    final void setAboutWindowVisible(boolean visible) {
        if (visible) {
            sidePanel.slideIn(sidePanelX, sidePanelY);
            topPanel.slideIn(topPanelX, topPanelY);
            bottomPanel.slideIn(bottomPanelX, bottomPanelY);
            aboutWindow.setVisible(true);
        } else {
            sidePanel.slideOut();
            topPanel.slideOut();
            bottomPanel.slideOut();
            aboutWindow.setVisible(false);
        }
    }

    /**
     * Shows or hides the leaderboard window
     */
    public void setLeaderboardVisible(boolean visible) {
        if (visible) {
            // Records are synced and the personal tab selected on every opening. The lookup starts
            // at the stage root for an actor named "leaderboard", so the window must already be on
            // this stage and that actor must be a Leaderboard.
            RecordManager.syncRecords();
            ((Leaderboard) leaderboardWindow.getStage().getRoot().findActor("leaderboard")).selectTab("personal");
            sidePanel.slideIn(sidePanelX, sidePanelY);
            topPanel.slideIn(topPanelX, topPanelY);
            bottomPanel.slideIn(bottomPanelX, bottomPanelY);
            leaderboardWindow.setVisible(true);
        } else {
            sidePanel.slideOut();
            topPanel.slideOut();
            bottomPanel.slideOut();
            leaderboardWindow.setVisible(false);
        }
    }

    public void setShopWindowVisible(boolean visible) {
        // Shop and map move only the side and bottom panels, so the top panel with the meters
        // stays where it is.
        if (visible) {
            sidePanel.slideIn(sidePanelX, sidePanelY);
            bottomPanel.slideIn(bottomPanelX, bottomPanelY);
            shopWindow.setVisible(true);
        } else {
            sidePanel.slideOut();
            bottomPanel.slideOut();
            shopWindow.setVisible(false);
        }
    }

    public void setMapWindowVisible(boolean visible) {
        if (visible) {
            sidePanel.slideIn(sidePanelX, sidePanelY);
            bottomPanel.slideIn(bottomPanelX, bottomPanelY);
            mapWindow.setVisible(true);
        } else {
            sidePanel.slideOut();
            bottomPanel.slideOut();
            mapWindow.setVisible(false);
        }
    }

    /**
     * Close the menu
     */
    public void closeMenu() {
        // Hides the seven popups covered by hideAllWindows (not the exit or language window),
        // slides every panel out, and sets inputEnabled to true for isMenuOpen to report.
        hideAllWindows();
        sidePanel.slideOut();
        bottomPanel.slideOut();
        topPanel.slideOut();
        inputEnabled = true;
    }

    /**
     * Creates the configuration close button
     */
    private Table createConfigCloseButton() {
        // The root sub window
        configCloseButton = new Table();
        // Close button
        closeUpImage = new Image(Skins.getGameSkin(), "close-up");
        // All three close buttons follow this pattern. A Table defaults to childrenOnly, so this
        // empty table is set to Touchable.enabled to receive clicks; its switch listener is handed
        // this menu.
        closeDownImage = new Image(Skins.getGameSkin(), "close-down");
        configCloseButton.setBackground(closeUpImage.getDrawable());
        configCloseButton.setTouchable(Touchable.enabled);
        configCloseButton.addListener(new SwitchPanelOneListener(this));
        return configCloseButton;
    }

    /**
     * Creates the about close button
     */
    private Table createAboutCloseButton() {
        // The root sub window
        aboutCloseButton = new Table();

        // Close button
        closeUpImage = new Image(Skins.getGameSkin(), "close-up");
        closeDownImage = new Image(Skins.getGameSkin(), "close-down");
        aboutCloseButton.setBackground(closeUpImage.getDrawable());
        aboutCloseButton.setTouchable(Touchable.enabled);
        // Same construction as the config close button, with the second switch listener.
        aboutCloseButton.addListener(new SwitchPanelTwoListener(this));

        return aboutCloseButton;
    }

    /**
     * Creates the warn close button
     */
    private Table createWarnCloseButton() {
        // The root sub window
        warnCloseButton = new Table();
        // Close button
        closeUpImage = new Image(Skins.getGameSkin(), "close-up");
        closeDownImage = new Image(Skins.getGameSkin(), "close-down");
        warnCloseButton.setBackground(closeUpImage.getDrawable());
        warnCloseButton.setTouchable(Touchable.enabled);
        // Same construction again, with the third switch listener.
        warnCloseButton.addListener(new SwitchPanelThreeListener(this));
        return warnCloseButton;
    }

    /**
     * Searches the tree from the stage root and returns the first actor with that name, or null if
     * none has it.
     */
    private Actor findActor(String name) {
        return getRoot().findActor(name);
    }

    /**
     * Returns inputEnabled as it was last set by the constructor, closeMenu or setInputEnabled.
     */
    public boolean isMenuOpen() {
        return inputEnabled;
    }

    /**
     * Hides the seven popups; exitWindow and languageWindow are left alone and the panels are not
     * moved.
     */
    public void hideAllWindows() {
        mapWindow.setVisible(false);
        configWindow.setVisible(false);
        leaderboardWindow.setVisible(false);
        aboutWindow.setVisible(false);
        shopWindow.setVisible(false);
        infoWindow.setVisible(false);
        warnWindow.setVisible(false);
    }

    /**
     * Hides the popups and reloads the invert-controls box from Prefs before storing the flag, so
     * the box matches the stored value whatever changed it.
     */
    public void setInputEnabled(boolean inputEnabled) {
        hideAllWindows();
        invertControlsBox.setChecked(Prefs.getBoolean("invertcontrols"));
        this.inputEnabled = inputEnabled;
    }


    @Override
    public boolean keyDown (int keyCode) {
        // Returns false without calling Stage.keyDown, so no key-down event is dispatched to an
        // actor and the event counts as unhandled.
        return false;
    }


    /**
     * keyUp handles the key only when keyCode is 4 on any platform, or 67 when
     * Gdx.app.getType() is Desktop, because && binds tighter than ||. An open exit
     * dialog is closed first. Otherwise, if any other listed window is open, everything is closed.
     * Otherwise the exit dialog opens.
     */
    @Override
    public boolean keyUp (int keyCode) {
        // Stays false for every key that is not handled, leaving it to any later input processor.
        boolean consumed = false;

        // back key, or delete key on desktop
        if (keyCode == 4 || (keyCode == 67) && com.badlogic.gdx.Gdx.app.getType() == com.badlogic.gdx.Application.ApplicationType.Desktop) {
            // If exit window is open
            if (exitWindow.isVisible()) {
                // close it
                exitWindow.setVisible(false);
            } else if (aboutWindow.isVisible() || shopWindow.isVisible() || mapWindow.isVisible() || configWindow.isVisible() || leaderboardWindow.isVisible() || infoWindow.isVisible() || warnWindow.isVisible()) {
                // close all windows
                closeMenu();
            } else {
                // show exit dialog
                exitWindow.setVisible(true);

            }
            // event consumed
            consumed = true;
        }
        return consumed;
    }

    public void refreshShop() {
        // Delegates to ShopDialog.refreshItems on the shop window built in the constructor.
        shopWindow.refreshItems();
    }

    public LanderGame getGame() {
        return game;
    }

    /**
     * The meters live in the top panel; these getters let code outside the menu reach them.
     */
    public CreditBox getCreditBox() {
        return creditBox;
    }

    public TrophyBox getTrophyBox() {
        return trophyBox;
    }
}
