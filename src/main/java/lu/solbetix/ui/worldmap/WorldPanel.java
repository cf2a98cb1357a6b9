/*
 * Builds a world map panel with four world buttons, a title box, a description box, an action
 * button and a close button, all sized from the given width and height. The constructor only lays
 * these out; selectWorld fills the labels from the chosen world, sets the world status and
 * rebuilds the action button. Listeners in this package read and change the panel's
 * package-visible fields and call back into selectWorld, buildActionButton and canAfford.
 */
package lu.solbetix.ui.worldmap;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.ButtonGroup;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;

import lu.solbetix.core.Fonts;
import lu.solbetix.core.LocalText;
import lu.solbetix.core.Prefs;
import lu.solbetix.core.Skins;
import lu.solbetix.screens.PauseMenu;
import lu.solbetix.items.ItemStore;
import lu.solbetix.world.LevelData;
import lu.solbetix.world.Worlds;

public class WorldPanel extends Table {
    /**
     * CURRENTWORLD hides the action button, NOCLEARNCE offers the world's clearance for its price,
     * AVAILABLE means the clearance is owned and the button jumps to the world.
     */
    public enum WorldStatus {CURRENTWORLD, NOCLEARNCE, AVAILABLE}

    private float panelWidth, panelHeight, unit;

    /**
     * Null until the first selectWorld call, so buildActionButton and canAfford must not run
     * before one.
     */
    LevelData selectedWorld;

    private ButtonGroup<Button> worldButtons;

    private Button world1Button, world2Button, world3Button, world4Button;

    private Label titleLabel, descriptionLabel;

    private Label actionLabel;
    private Image actionIcon;

    WorldStatus worldStatus;

    /**
     * Used to check whether a game is running and to close or exit the menu; the action listener
     * also casts its stage to MainMenu.
     */
    PauseMenu saveData;

    Table actionButton;
    Image actionUpImage, actionDownImage;

    Table closeButton;
    Image closeUpImage, closeDownImage;

    public WorldPanel(PauseMenu saveData, float width, float height){

        panelWidth = width;
        panelHeight = height;
        // Spacing step of one sixty-fourth of the width: a 640 wide panel gives a unit of 10.
        unit = width/64.0f;

        this.saveData = saveData;

        // Define panels:
        Table worldButtons = buildWorldButtons();
        // These builders assign the label and button fields that selectWorld writes to, so they
        // must run before any selection.
        Table titleBox = buildTitleBox();
        Table descriptionBox = buildDescriptionBox();
        Table closeButton = buildCloseButton();
        // Created empty and refilled in place by buildActionButton, so the cell added below keeps
        // pointing at the same table.
        actionButton = new Table();

        // Prepare UI sizes:
        float worldButtonsHeight = height * 5 / 7;
        // The world buttons take five sevenths of the height and the description two sevenths: a
        // height of 350 gives 250 and 100.
        float descriptionHeight = height * 2 / 7;
        float actionButtonWidth = width/6.0f, actionButtonHeight = width/20.0f;
        float closeButtonWidth = width/24.0f, closeButtonHeight = width/24.0f;

        // Assemble panels:
        this.add(worldButtons).width(width).height(worldButtonsHeight);
        this.row();
        // Negative top padding pulls the title cell up into the space of the world buttons row.
        this.add(titleBox).width(width/4.0f).height(width/16).padTop(-worldButtonsHeight*2);
        this.row();
        this.add(descriptionBox).width(width).height(descriptionHeight).padTop(-descriptionHeight/72.0f);
        this.row();
        this.add(actionButton).width(actionButtonWidth).height(actionButtonHeight).align(Align.right).padRight(unit*2).padTop(-unit*2);
        this.row();
        // Negative top padding moves this cell up by twice the panel height plus 1.6 button
        // heights, and it sits half a button width in from the right.
        this.add(closeButton).width(closeButtonWidth).height(closeButtonHeight).align(Align.right).padTop(-height*2 - closeButtonHeight*1.6f).padRight(closeButtonWidth/2);


    }  // WorldPanel

    private Table buildCloseButton(){

        closeButton = new Table();

        closeUpImage = new Image(Skins.getGameSkin(), "close-up");
        closeDownImage = new Image(Skins.getGameSkin(), "close-down");

        closeButton.setBackground(closeUpImage.getDrawable());

        closeButton.setTouchable(Touchable.enabled);

        closeButton.addListener( new CloseButtonListener( this ));


        return closeButton;
    }


    /**
     * Reads worldStatus and selectedWorld, so selectWorld must have set both before this runs.
     */
    final Table buildActionButton(){

        float iconSize = panelWidth / 24.0f;

        // Clearing first keeps icons and labels from piling up and leaves only one
        // ActionButtonListener, so a single click cannot purchase twice.
        actionButton.clearChildren();
        actionButton.clearListeners();

        Label.LabelStyle labelStyle = new Label.LabelStyle(Fonts.getFont10(), Color.WHITE);

        actionLabel = new Label("", labelStyle);

        // Worlds 3 and 4 cannot be chosen while a game is running.
        if( saveData.isGameRunning() && (selectedWorld.getId().equals("world3") || selectedWorld.getId().equals("world4"))){
            // A disabled table receives no touches, so its listener never acts while the grey
            // button is shown.
            actionButton.setTouchable(Touchable.disabled);
            actionIcon = null;
            actionUpImage = new Image(Skins.getGameSkin(), "button-grey-up");
            actionDownImage = new Image(Skins.getGameSkin(), "button-grey-down");
            actionLabel.setText(LocalText.lookup("ui.label.nabeta"));

            actionButton.align(Align.center);

        } else {
            actionButton.setTouchable(Touchable.enabled);

            actionUpImage = new Image(Skins.getGameSkin(), "button-orange-up");
            actionDownImage = new Image(Skins.getGameSkin(), "button-orange-down");

            if( worldStatus == WorldStatus.AVAILABLE ){
                actionIcon = new Image(Skins.getGameSkin(), "icon-jump");

                actionLabel.setText( LocalText.lookup("ui.label.jumpworld") );

            } else if ( worldStatus == WorldStatus.NOCLEARNCE ){

                actionIcon = new Image(Skins.getGameSkin(), "coin");

                actionLabel.setText("" + ItemStore.getClearance(selectedWorld.getId()).getPrice());

                // Short credits turn the price red; the listener refuses the purchase in the same
                // case.
                if( !canAfford() ) {
                    Label.LabelStyle labelStyleRed = new Label.LabelStyle(Fonts.getFont10(), Color.RED);

                    actionLabel.setStyle(labelStyleRed);
                }
            }

            actionButton.align(Align.left);

            actionButton.add(actionIcon).width(iconSize * 0.8f).height(iconSize * 0.8f).padLeft(unit);
        }

        actionButton.setBackground(actionUpImage.getDrawable());


        actionButton.add(actionLabel).padLeft(unit);

        actionButton.setBounds(actionButton.getX(), actionButton.getY(), actionButton.getWidth(), actionButton.getHeight());

        actionButton.addListener(new ActionButtonListener(this));

        return actionButton;
    }


    private Table buildDescriptionBox(){

        Table descriptionBox = new Table();

        Image background = new Image(Skins.getGameSkin(), "map-infobox");

        descriptionBox.setBackground(background.getDrawable());

        Label.LabelStyle labelStyle = new Label.LabelStyle(Fonts.getFont14(), Fonts.getBrownColor());

        descriptionLabel = new Label("", labelStyle);
        descriptionLabel.setWrap(true); // label text goes to multiple lines if needed

        // Wraps at six sevenths of the width, the same width the four world buttons share before
        // padding.
        descriptionBox.add(descriptionLabel).width(panelWidth*6/7);

        return descriptionBox;
    }

    private Table buildTitleBox(){

        Table titleBox = new Table();

        Image background = new Image(Skins.getGameSkin(), "map-titlebox");

        titleBox.setBackground(background.getDrawable());

        Label.LabelStyle labelStyle = new Label.LabelStyle(Fonts.getFont20(), Fonts.getBrownColor());

        titleLabel = new Label("", labelStyle);

        titleBox.add(titleLabel);

        return titleBox;
    }

    private Table buildWorldButtons(){

        Table worldButtons = new Table();

        // Four square buttons share six sevenths of the width: a 640 wide panel gives each about
        // 137.
        float buttonWidth = panelWidth * 6 / 7 / 4f, buttonHeight = buttonWidth;

        this.worldButtons = new ButtonGroup<Button>();

        world1Button = new Button(Skins.getGameSkin(), "world1btn");
        world1Button.getStyle().checked = Skins.getGameSkin().getDrawable("world1btn-down");

        world2Button = new Button(Skins.getGameSkin(), "world2btn");
        world2Button.getStyle().checked = Skins.getGameSkin().getDrawable("world2btn-down");


        world3Button = new Button(Skins.getGameSkin(), "world3btn");
        world3Button.getStyle().checked = Skins.getGameSkin().getDrawable("world3btn-down");

        world4Button = new Button(Skins.getGameSkin(), "world4btn");
        world4Button.getStyle().checked = Skins.getGameSkin().getDrawable("world4btn-down");

        world1Button.addListener(new World1Listener(this));

        world2Button.addListener(new World2Listener(this));

        world3Button.addListener(new World3Listener(this));

        world4Button.addListener(new World4Listener(this));

        // A ButtonGroup allows one checked button by default, so checking one unchecks the
        // previous one.
        this.worldButtons.add(world1Button);
        this.worldButtons.add(world2Button);
        this.worldButtons.add(world3Button);
        this.worldButtons.add(world4Button);

        Image background = new Image(Skins.getGameSkin(), "map-box");

        worldButtons.setBackground(background.getDrawable());

        worldButtons.add(world1Button).width(buttonWidth).height(buttonHeight).pad(unit);

        worldButtons.add(world2Button).width(buttonWidth).height(buttonHeight).pad(unit);

        worldButtons.add(world3Button).width(buttonWidth).height(buttonHeight).pad(unit);

        worldButtons.add(world4Button).width(buttonWidth).height(buttonHeight).pad(unit);

        return worldButtons;
    }

    /**
     * The current world is tested first, so its button stays hidden even when its clearance is
     * owned; otherwise the clearance purchase decides between AVAILABLE and NOCLEARNCE.
     */
    public void selectWorld( String worldId ){

        this.selectedWorld = Worlds.getWorld(worldId);

        titleLabel.setText(selectedWorld.getTitle());
        descriptionLabel.setText(selectedWorld.getDescription());

        if( Worlds.getCurrentWorld().equals(worldId)){

            worldStatus = WorldStatus.CURRENTWORLD;

            actionButton.setVisible(false);

        } else if( ItemStore.isPurchasedId(Worlds.getClearanceId(worldId))){

            worldStatus = WorldStatus.AVAILABLE;

            actionButton.setVisible(true);

        } else if ( !ItemStore.isPurchasedId(Worlds.getClearanceId(worldId))){

            worldStatus = WorldStatus.NOCLEARNCE;

            actionButton.setVisible(true);

        }

        // Runs after the status is set, because the button's image, icon and label depend on it.
        buildActionButton();

        // Checks the matching map button so the highlight follows selections made from code, such
        // as after a purchase; any other id leaves the buttons unchanged.
        if( worldId.equals("world1") ){
            world1Button.setChecked(true);

        } else if ( worldId.equals("world2") ){
            world2Button.setChecked(true);

        } else if ( worldId.equals("world3") ){
            world3Button.setChecked(true);

        } else if ( worldId.equals("world4") ){
            world4Button.setChecked(true);

        }

    }

    /**
     * True when the selected world's clearance price is at most the saved credits, so a price of
     * 200 with 200 credits counts as affordable.
     */
    final boolean canAfford(){

        return ItemStore.getClearance(selectedWorld.getId()).getPrice() <= Prefs.getCredits();

    }

} // WorldPanel
