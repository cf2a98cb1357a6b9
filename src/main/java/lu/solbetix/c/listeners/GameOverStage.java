/*
 * Builds the end-of-run results screen as a scene2d stage that holds one centred window the player
 * cannot move. The constructor creates each label, image and the back and again buttons once.
 * showResults then stores the run's figures, fills the captions with localized text and calls
 * buildLayout, which arranges everything into title, record, stats and button tables inside the
 * window. goHome and restartLevel are the callbacks used by BackButtonListener and
 * AgainButtonListener, and the window has no content until showResults has run.
 */
package lu.solbetix.c.listeners;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.utils.Align;

import lu.solbetix.LanderGame;
import lu.solbetix.core.Fonts;
import lu.solbetix.core.LocalText;
import lu.solbetix.core.Skins;
import lu.solbetix.core.Util;
import lu.solbetix.ui.ButtonStack;

public class GameOverStage extends Stage {

    /**
     * Shared label styles. Grey marks zero values, green marks gains and red marks losses.
     * whiteStyle and goldStyle both use the brown colour from Fonts, at the font14 and font20
     * sizes.
     */
    Label.LabelStyle redStyle = new Label.LabelStyle(Fonts.getFont14(), Color.FIREBRICK);
    Label.LabelStyle greenStyle = new Label.LabelStyle(Fonts.getFont14(), Color.FOREST);
    Label.LabelStyle grayStyle = new Label.LabelStyle(Fonts.getFont14(), Color.GRAY);
    Label.LabelStyle whiteStyle = new Label.LabelStyle(Fonts.getFont14(), Fonts.getBrownColor());
    Label.LabelStyle goldStyle = new Label.LabelStyle(Fonts.getFont20(), Fonts.getBrownColor());

    private LanderGame game;
    private Image boxBig, boxSmall;
    private Window window;
    private Image separator, coinIcon;
    private Label titleLabel, recordLabel, deliveriesLabel, lostLabel, creditsLabel, contractsLostLabel,
                  totalLabel, contractsLabel, distanceLabel;
    /**
     * Copies of the arguments to showResults, kept so that buildLayout can choose value colours
     * without extra parameters.
     */
    private boolean isRecord;
    private String planetName, valueText;
    /**
     * total is the only derived figure here; showResults computes it, and the other values are
     * passed in.
     */
    private int deliveries, lost, contractCredits, contractsLost, total, contracts;

    private ButtonStack backButton, reloadButton;

    /**
     * Creates every widget once and sizes the window to two thirds of the screen in each
     * direction, centred. Nothing is added to the window until showResults runs buildLayout.
     */
    public GameOverStage(LanderGame game){

        this.game = game;

        // background image for boxes
        boxBig = new Image(Skins.getGameSkin(), "containerbox-big");
        boxSmall = new Image(Skins.getGameSkin(), "containerbox-small");

        window = new Window("", Skins.getUiSkin());
        window.background(boxBig.getDrawable());

        // add objects needed
        separator = new Image(Skins.getGameSkin(), "hr-simple");
        coinIcon = new Image(Skins.getGameSkin(), "coin");

        // This starting text is always replaced by showResults, which sets the landed or crashed
        // message before layout.
        titleLabel = new Label("You bought the farm.", Skins.getUiSkin());

        recordLabel = new Label("Planet record:", whiteStyle);
        // Each label gets whiteStyle after construction, so all captions share that font and
        // colour instead of the ui skin's default.
        titleLabel.setStyle(whiteStyle);
        titleLabel.setWrap(true);
        deliveriesLabel = new Label("", Skins.getUiSkin());
        deliveriesLabel.setStyle(whiteStyle);
        lostLabel = new Label("", Skins.getUiSkin());
        lostLabel.setStyle(whiteStyle);
        creditsLabel = new Label("", Skins.getUiSkin());
        creditsLabel.setStyle(whiteStyle);
        contractsLostLabel = new Label("",Skins.getUiSkin());
        contractsLostLabel.setStyle(whiteStyle);
        totalLabel = new Label("", Skins.getUiSkin());
        totalLabel.setStyle(goldStyle);
        contractsLabel = new Label("", Skins.getUiSkin());
        contractsLabel.setStyle(whiteStyle);
        distanceLabel = new Label("", Skins.getUiSkin());
        // distanceLabel gets its own copy of whiteStyle, so a later change to its style object
        // would not affect the other labels.
        distanceLabel.setStyle(new Label.LabelStyle(whiteStyle));


        // buttons
        Label backLabel = new Label(LocalText.lookup("ui.label.back"), new Label.LabelStyle(Fonts.getFont14(), Color.WHITE));
        backButton = new ButtonStack(new Image(Skins.getGameSkin(), "icon-back"),
                                     backLabel,
                                     false,
                                     ButtonStack.ButtonColor.ORANGE,
                                     false);
        // Both listeners hold this stage and call goHome or restartLevel when the touch is
        // released.
        backButton.addListener(new BackButtonListener(this));

        Label againLabel = new Label(LocalText.lookup("ui.label.again"), new Label.LabelStyle(Fonts.getFont14(), Color.WHITE));
        reloadButton = new ButtonStack(new Image(Skins.getGameSkin(), "icon-reload"),
                                       againLabel,
                                       false,
                                       ButtonStack.ButtonColor.ORANGE,
                                       false);
        reloadButton.addListener(new AgainButtonListener(this));

        // The int screen size is multiplied and divided before it is widened to float. A
        // 1000-pixel-wide screen therefore gives 666, not 666.67, and 1920x1080 gives 1280x720.
        float windowWidth =  (Gdx.graphics.getWidth() * 2)/ 3;
        float windowHeight = (Gdx.graphics.getHeight() * 2)/ 3;

        // add window to stage
        window.pad(windowWidth/64);
        // The window padding set just above is 1/64 of the width, which is 20 for a 1280-wide
        // window.
        window.setWidth(windowWidth);
        window.setHeight(windowHeight);
        window.setMovable(false);
        // The origin is half the spare space on each side. For 1920x1080 with a 1280x720 window, x
        // = 960 - 640 = 320 and y = 540 - 360 = 180.
        window.setX(Gdx.graphics.getWidth()/2 - windowWidth/2);
        window.setY(Gdx.graphics.getHeight()/2 - windowHeight/2);


        addActor(window);

    }

    /**
     * Picks the title from whether the lander landed or crashed, and the record-row caption from
     * whether the result is a record. It then lays out the window, with valueText as the
     * record-row value.
     */
    public void showResults(int deliveries, int lost, int contracts, int contractCredits, int contractsLost, String valueText, boolean landed, boolean isRecord, String planet){

        planetName = planet;

        // set title label
        if(landed){
            titleLabel.setText(LocalText.lookup("msg.death.land"));
        }else{
            titleLabel.setText(LocalText.lookup("msg.death.crash"));
        }

        this.valueText = valueText;

        this.deliveries = deliveries;
        this.lost = lost;
        this.contracts = contracts;
        this.contractCredits = contractCredits;
        this.contractsLost = contractsLost;
        // Credits are deliveries plus contract credits minus contract credits lost. For example, 5
        // + 40 - 10 = 35. The result can be negative, which buildLayout shows in red.
        total = deliveries+contractCredits-contractsLost;

        // Only captions come from LocalText; buildLayout adds the numbers as separate coloured
        // labels beside them.
        deliveriesLabel.setText(LocalText.lookup("msg.death.deliveries"));
        lostLabel.setText(LocalText.lookup("msg.death.lost"));
        contractsLabel.setText(LocalText.lookup("msg.death.contracts"));
        creditsLabel.setText(LocalText.lookup("msg.death.contractscredits"));
        contractsLostLabel.setText(LocalText.lookup("msg.death.contractslost"));
        totalLabel.setText(LocalText.lookup("msg.death.total"));

        this.isRecord = isRecord;
        if(isRecord){
            distanceLabel.setText(LocalText.lookup("msg.death.record"));
        }else{
            distanceLabel.setText(LocalText.lookup("msg.death.distance"));
        }

        buildLayout();
    }

    /**
     * Called by BackButtonListener on release; it hands control to the game's menu.
     */
    final void goHome(){
        game.showMenu(true);
    }

    /**
     * Called by AgainButtonListener. Closes the menu windows and menu input before starting a new normal
     * run.
     */
    final void restartLevel(){
        game.getMainMenu().setInputEnabled(false);
        game.startNormal();
    }

    /**
     * Appends four tables to the window as rows, in this order: title, record, stats and buttons.
     */
    private void buildLayout(){


        // The content column is 70% of the window width. A 1280 window gives 896, and so pad = 896
        // / 64 = 14.
        float tColWidth = window.getWidth() - (30 *  window.getWidth())/100; // background + border
        float pad = tColWidth/64;


        Table titleTable = new Table();
        Table statsTable = new Table();
        Table recordTable = new Table();
        Table buttonTable = new Table();

        // set component paddings
        titleTable.pad(pad);
        statsTable.pad(pad);
        recordTable.pad(pad);
        buttonTable.pad(pad);


        // set table backgrounds
        recordTable.background(boxSmall.getDrawable());
        // Only the record and stats tables get box backgrounds; the title and button tables stay
        // transparent.
        statsTable.background(boxBig.getDrawable());

        // create table title label
        titleLabel.setWidth(tColWidth - (10 * tColWidth)/100);
        // The title cell is 90% of the column, 806.4 for an 896 column. Titles measured wider than
        // that minus 10 (796.4) are left-aligned, and shorter ones are centred.
        if(Util.getTextWidth(titleLabel.getStyle().font, titleLabel.getText().toString(), tColWidth - (10 * tColWidth)/100 )> (tColWidth - (10 * tColWidth)/100) - 10){
            titleLabel.setAlignment(Align.left);
        }else{
            titleLabel.setAlignment(Align.center);
        }

        titleTable.row();
        titleTable.add(titleLabel).width(tColWidth - (10 * tColWidth)/100).center();

        //***************************************
        // create and add table stats labels
        //***************************************
        statsTable.row().align(Align.left).padTop(pad);
        // deliveries
        statsTable.add(deliveriesLabel).width(tColWidth).padLeft(pad);
        // Each value is a new label coloured by its value: zero is grey, other deliveries and
        // credits are green, and other losses are red. Captions take the fixed column width so the
        // values line up.
        if(deliveries == 0){
            statsTable.add(new Label(String.valueOf(deliveries), grayStyle)).padRight(pad);
        }else{
            statsTable.add(new Label(String.valueOf(deliveries), greenStyle)).padRight(pad);
        }


        // lost
        statsTable.row().align(Align.left);
        statsTable.add(lostLabel).width(tColWidth).padLeft(pad);
        if(lost == 0){
            statsTable.add(new Label(String.valueOf(lost), grayStyle)).padRight(pad);
        }else{
            statsTable.add(new Label(String.valueOf(lost), redStyle)).padRight(pad);
        }


        // contracts
        statsTable.row().align(Align.left);
        // The contracts count has no colour rule and its caption cell has no fixed width, unlike
        // the other stats rows.
        statsTable.add(contractsLabel).padLeft(pad);
        statsTable.add(new Label(String.valueOf(contracts), whiteStyle)).padRight(pad);


        // contract credits
        statsTable.row().align(Align.left);
        statsTable.add(creditsLabel).width(tColWidth).padLeft(pad);
        if(contractCredits == 0){
            statsTable.add(new Label(String.valueOf(contractCredits), grayStyle)).padRight(pad);
        }else{
            statsTable.add(new Label(String.valueOf(contractCredits), greenStyle)).padRight(pad);
        }


        // contracts lost
        statsTable.row().align(Align.left);
        statsTable.add(contractsLostLabel).width(tColWidth).padLeft(pad);
        if(contractsLost == 0){
            statsTable.add(new Label(String.valueOf(contractsLost), grayStyle)).padRight(pad);
        }else{
            statsTable.add(new Label(String.valueOf(contractsLost), redStyle)).padRight(pad);
        }

        // The separator line spans the caption column width, with 5 pixels of padding around it.
        statsTable.row();
        statsTable.add(separator).pad(5).width(tColWidth);

        // create total label
        Table tempT = new Table();
        // Total-row sizes derive from twice greenStyle's cap height, h2. The coin is 0.9 × h2
        // square, its pad is 0.1 × h2 and the gaps are h2 / 4. A cap height of 10 gives an 18×18
        // coin, pad 2 and gaps 5.
        float tempPad = 0.1f * (2 * greenStyle.font.getCapHeight());
        tempT.center();
        Label tempL;
        // A positive total is green, zero is grey and a negative total is red.
        if(total > 0){
            tempL = new Label(String.valueOf(total), greenStyle);
        }else if(total == 0){
            tempL = new Label(String.valueOf(total), grayStyle);
        }else{
            tempL = new Label(String.valueOf(total), redStyle);
        }

        tempT.add(totalLabel);
        tempT.add(coinIcon).width((2 * greenStyle.font.getCapHeight()) *0.9f).height((2 * greenStyle.font.getCapHeight())*0.9f).pad(tempPad).padLeft((2 * greenStyle.font.getCapHeight())/4);
        tempT.add(tempL).padLeft((2 * greenStyle.font.getCapHeight())/4);

        // The total row spans both columns and is aligned right, under the value column.
        statsTable.row().colspan(2).padBottom(pad).align(Align.right);

        statsTable.add(tempT).padRight((2 * greenStyle.font.getCapHeight())/4);


        // record label
        recordTable.row().align(Align.left);
        // The caption text was chosen in showResults as record or distance; valueText supplies the
        // number.
        recordTable.add(distanceLabel).width(tColWidth).padLeft(pad);
        recordTable.add(new Label(valueText, whiteStyle)).padRight(pad);


        // add buttons
        buttonTable.row().align(Align.center);
        // Button sizes follow the column width: back is 1/4 wide and again is 1/2.5 wide, both 1/8
        // high. For an 896 column that is 224 and 358.4 wide by 112 high.
        buttonTable.add(backButton).padRight(pad).width((tColWidth/4)).height(tColWidth/8);

        buttonTable.add(reloadButton).padLeft(pad).width((tColWidth/2.5f)).height(tColWidth/8);



        // add to window
        window.row();
        // Rows are appended after anything already in the window.
        window.add(titleTable);

        window.row();
        window.add(recordTable).pad(pad);

        window.row();
        window.add(statsTable).pad(pad);

        window.row();
        window.add(buttonTable);

    }
}
