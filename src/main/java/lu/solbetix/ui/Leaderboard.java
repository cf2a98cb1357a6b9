/*
 * Builds the leaderboard panel: a strip of six tab buttons plus a close button, a content area, a
 * scroll pane holding the selected tab's rows, and a last-sync label. The content area shows
 * either column headers or a trophies/stats sub-tab strip. The package's listeners call selectTab,
 * selectSubTab and close. selectTab sets the checked buttons and calls refreshContent, which swaps
 * the scroll pane widget. Ranking tabs parse a record string stored in Prefs under a scope key.
 * The personal tab rebuilds the stats and trophies tables, and must build both before selectSubTab
 * shows one.
 */
package lu.solbetix.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.ButtonGroup;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.utils.Align;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import lu.solbetix.c.listeners.MainMenu;
import lu.solbetix.core.Fonts;
import lu.solbetix.core.LocalText;
import lu.solbetix.core.Prefs;
import lu.solbetix.core.Skins;
import lu.solbetix.core.Util;
import lu.solbetix.record.Record;
import lu.solbetix.record.RecordManager;
import lu.solbetix.trophies.Trophy;
import lu.solbetix.trophies.TrophyManager;

public class Leaderboard extends Table {

    private static final String TAG = Leaderboard.class.getSimpleName();
    /**
     * Package-private so CloseClickListener can swap the close button background between these two
     * images on press and release.
     */
    Image closeUpImage;
    Image closeDownImage;
    Table closeButton;
    /**
     * Rebuilt each time the personal tab is shown. The constructor's selectTab("personal") builds
     * both before any listener can call selectSubTab.
     */
    private Table statsTable;
    private Table trophiesTable;
    private MainMenu controller;
    /**
     * Panel size given by the caller; every layout size below is a fraction of it.
     */
    private float width;
    private float height;
    private float cellWidth;
    private float padding;
    private float buttonWidth;
    private float rowHeight;
    private Image androidIcon;
    private Image iosIcon;
    private Image desktopIcon;
    private ButtonGroup<TextButton> tabGroup;
    private ButtonGroup<TextButton> subTabGroup;
    private TextButton personalButton;
    private TextButton globalButton;
    private TextButton nationalButton;
    private TextButton monthButton;
    private TextButton weekButton;
    private TextButton todayButton;
    private Table contentArea;
    private Table headerRow;
    private Table subTabTable;
    private TextButton statsButton;
    private TextButton trophiesButton;
    private Table contentTable;
    private ScrollPane scrollPane;

    /**
     * Lays out the panel top to bottom: tab strip, content area, scroll pane, then sync label.
     * Listeners are attached only after all widgets exist, and the personal tab is selected before
     * returning.
     */
    public Leaderboard(MainMenu controller, float width, float height) {
        float subTabPadBottom;
        this.controller = controller;
        setName("leaderboard");
        setBackground(new Image(Skins.getGameSkin(), "containerbox-big").getDrawable());
        this.width = width;
        this.height = height;
        // With width 1200 this gives cellWidth 200, padding 60, buttonWidth about 171.4, rowHeight
        // about 57.1 and subTabPadBottom about -38.1.
        cellWidth = width / 6;
        padding = width / 20;
        this.buttonWidth = width / 7;
        rowHeight = this.buttonWidth / 3;
        // A negative bottom pad reduces the space below the sub-tab buttons by two thirds of a row
        // height.
        subTabPadBottom = -(rowHeight * 2 / 3);
        androidIcon = new Image(Skins.getGameSkin(), "android");
        iosIcon = new Image(Skins.getGameSkin(), "ios");
        desktopIcon = new Image(Skins.getGameSkin(), "desktop");
        tabGroup = new ButtonGroup<TextButton>();
        subTabGroup = new ButtonGroup<TextButton>();
        // Shared style for the five column titles of the ranking header.
        Label.LabelStyle style = new Label.LabelStyle(Fonts.getFont20(), Fonts.getBrownColor());
        personalButton = new TextButton(LocalText.lookup("ui.label.personal"), Skins.getTabButtonStyle());
        personalButton.getLabel().setStyle(new Label.LabelStyle(Fonts.getFont14(), Color.WHITE));
        globalButton = new TextButton(LocalText.lookup("ui.label.global"), Skins.getTabButtonStyle());
        globalButton.getLabel().setStyle(new Label.LabelStyle(Fonts.getFont14(), Color.WHITE));
        nationalButton = new TextButton(LocalText.lookup("ui.label.national"), Skins.getTabButtonStyle());
        nationalButton.getLabel().setStyle(new Label.LabelStyle(Fonts.getFont14(), Color.WHITE));
        monthButton = new TextButton(LocalText.lookup("ui.label.month"), Skins.getTabButtonStyle());
        monthButton.getLabel().setStyle(new Label.LabelStyle(Fonts.getFont14(), Color.WHITE));
        weekButton = new TextButton(LocalText.lookup("ui.label.week"), Skins.getTabButtonStyle());
        weekButton.getLabel().setStyle(new Label.LabelStyle(Fonts.getFont14(), Color.WHITE));
        todayButton = new TextButton(LocalText.lookup("ui.label.today"), Skins.getTabButtonStyle());
        todayButton.getLabel().setStyle(new Label.LabelStyle(Fonts.getFont14(), Color.WHITE));
        // The group keeps one tab checked at a time, so checking one of these buttons unchecks the
        // others in it.
        tabGroup.add(personalButton);
        tabGroup.add(globalButton);
        tabGroup.add(nationalButton);
        tabGroup.add(monthButton);
        tabGroup.add(weekButton);
        tabGroup.add(todayButton);
        Table table = new Table();
        float tabButtonWidth = this.buttonWidth;
        float iconPadLeft = padding * 2.5f;
        // French labels get a first tab 10% wider and a close-button gap of 2.4 instead of 2.5
        // paddings. With buttonWidth 171.4 and padding 60, the personal tab becomes about 188.6
        // and the gap drops from 150 to 144.
        if (Prefs.getLanguage().equals("fr")) {
            tabButtonWidth = this.buttonWidth * 1.1f;
            iconPadLeft = padding * 2.4f;
        }
        table.add(personalButton).width(tabButtonWidth).height(rowHeight);
        table.add(globalButton).width(buttonWidth).height(rowHeight);
        table.add(nationalButton).width(buttonWidth).height(rowHeight);
        table.add(monthButton).width(buttonWidth).height(rowHeight);
        table.add(weekButton).width(buttonWidth).height(rowHeight);
        table.add(todayButton).width(buttonWidth).height(rowHeight);
        // The close button is a square one row high, right-aligned after the six tabs.
        table.add(createCloseButton()).width(rowHeight).height(rowHeight).align(Align.right).padLeft(iconPadLeft);

        // A negative top pad lifts the tab strip above the panel's top edge. With padding 60 and
        // rowHeight 57.1 it is -30 - 20.4, about -50.4.
        add(table).padTop(-(padding / 2) - rowHeight / 2.8f).align(Align.left).padLeft(padding);
        // Sets the default cell width of the next row to the full panel width.
        row().width(width);
        // Filled later, after a clear, either by buildRecordTable with headerRow or by
        // buildPersonalTable with subTabTable, so only one of the two shows.
        contentArea = new Table();
        // Built once here and re-added for every ranking tab. Column widths are 1, 1.2, 1.2, 1,
        // 0.2 and 1.2 cellWidth; the 0.2 column is an empty spacer before the platform title.
        headerRow = new Table();
        headerRow.row().width(cellWidth * 5);
        headerRow.align(Align.left);
        final Label rankLabel = new Label(LocalText.lookup("ui.label.rank"), Skins.getUiSkin());
        rankLabel.setStyle(style);
        final Label nameLabel = new Label(LocalText.lookup("ui.label.player"), Skins.getUiSkin());
        nameLabel.setStyle(style);
        final Label scoreLabel = new Label(LocalText.lookup("ui.label.score"), Skins.getUiSkin());
        scoreLabel.setStyle(style);
        final Label countryLabel = new Label(LocalText.lookup("ui.label.country"), Skins.getUiSkin());
        countryLabel.setStyle(style);
        final Label platformLabel = new Label(LocalText.lookup("ui.label.platform"), Skins.getUiSkin());
        platformLabel.setStyle(style);
        headerRow.add(rankLabel).width(cellWidth).height(rowHeight);
        headerRow.add(nameLabel).width(cellWidth * 1.2f).height(rowHeight);
        headerRow.add(scoreLabel).width(cellWidth * 1.2f).height(rowHeight);
        headerRow.add(countryLabel).width(cellWidth).height(rowHeight);
        headerRow.add(new Label("  ", Skins.getUiSkin())).width(cellWidth / 5).height(rowHeight);
        headerRow.add(platformLabel).width(cellWidth * 1.2f).height(rowHeight);
        add(contentArea);
        // Shown only on the personal tab. Trophies comes before stats and is the sub-tab opened by
        // default.
        subTabTable = new Table();
        statsButton = new TextButton(LocalText.lookup("ui.label.stats"), Skins.getTabButtonStyle());
        statsButton.getLabel().setStyle(new Label.LabelStyle(Fonts.getFont14(), Color.WHITE));
        trophiesButton = new TextButton(LocalText.lookup("ui.label.trophies"), Skins.getTabButtonStyle());
        trophiesButton.getLabel().setStyle(new Label.LabelStyle(Fonts.getFont14(), Color.WHITE));
        subTabTable.add(trophiesButton).width(buttonWidth).height(rowHeight).padBottom(subTabPadBottom);
        subTabTable.add(statsButton).width(buttonWidth).height(rowHeight).padBottom(subTabPadBottom);
        subTabGroup.add(trophiesButton);
        subTabGroup.add(statsButton);
        row();
        // buildPersonalTable returns this same instance and refreshContent stores it back.
        // selectSubTab therefore fills the table the personal tab placed in the scroll pane.
        contentTable = new Table();
        row().width(width);
        // Created with no widget; refreshContent installs the widget for the selected tab.
        scrollPane = new ScrollPane(null, Skins.getUiSkin());
        // Tints the pane with an opaque color given as an RGBA8888 int.
        Color color = new Color(0xece1b8ff);
        scrollPane.setColor(color);
        // ScrollTouchBlocker claims each touch-down on the pane, so the touch counts as handled.
        scrollPane.addListener(new ScrollTouchBlocker(this));

        // The pane takes three quarters of the panel height, for example 600 of 800, inset by
        // padding on both sides.
        add(scrollPane).height(3 * height / 4).padLeft(padding).padRight(padding);
        // Each tab listener calls back into this panel when a touch is released.
        statsButton.addListener(new StatsTabListener(this));
        trophiesButton.addListener(new TrophiesTabListener(this));
        personalButton.addListener(new PersonalTabListener(this));
        globalButton.addListener(new GlobalTabListener(this));
        nationalButton.addListener(new NationalTabListener(this));
        monthButton.addListener(new MonthTabListener(this));
        weekButton.addListener(new WeekSelectListener(this));
        todayButton.addListener(new TodaySelectListener(this));

        // Builds the initial personal content before the sync label exists. getStage() is still
        // null here, so this first refreshContent leaves the label alone.
        selectTab("personal");
        Label labelActor = new Label("", new Label.LabelStyle(Fonts.getFont12(), Fonts.getBrownColor()));
        // refreshContent finds this label through the stage by this exact name.
        labelActor.setName("synctime");
        row();
        add(labelActor).align(Align.left).padLeft(padding).padBottom(padding / 2).padTop(padding / 2);
        row();
    }

    /**
     * Assigns closeButton and its two images, which CloseClickListener reads through this panel.
     */
    private Table createCloseButton() {
        closeButton = new Table();
        closeUpImage = new Image(Skins.getGameSkin(), "close-up");
        closeDownImage = new Image(Skins.getGameSkin(), "close-down");
        closeButton.setBackground(closeUpImage.getDrawable());
        closeButton.setTouchable(Touchable.enabled);
        closeButton.addListener(new CloseClickListener(this));
        return closeButton;
    }

    /**
     * Hides the panel through the controller; this class keeps no visibility flag of its own.
     */
    final void close() {
        controller.setLeaderboardVisible(false);
    }

    /**
     * Installs the table for the given tab key and updates the sync label. The keys month, week
     * and today read the Prefs keys monthly, weekly and daily. An unknown key installs no new
     * widget.
     */
    private void refreshContent(String tab) {
        scrollPane.clearChildren();
        if (tab.equals("personal")) {
            contentTable = buildPersonalTable();
            scrollPane.setWidget(contentTable);
        } else if (tab.equals("global")) {
            scrollPane.setWidget(buildGlobalTable());
        } else if (tab.equals("national")) {
            scrollPane.setWidget(buildNationalTable());
        } else if (tab.equals("month")) {
            scrollPane.setWidget(buildMonthlyTable());
        } else if (tab.equals("week")) {
            scrollPane.setWidget(buildWeeklyTable());
        } else if (tab.equals("today")) {
            scrollPane.setWidget(buildDailyTable());
        }
        // Horizontal scrolling is off and vertical scrolling on. Scroll bars stay visible over the
        // content, with no overscroll bounce.
        scrollPane.setScrollingDisabled(true, false);
        scrollPane.setSmoothScrolling(true);
        scrollPane.setScrollbarsOnTop(true);
        scrollPane.setFadeScrollBars(false);
        scrollPane.setOverscroll(false, false);
        scrollPane.setBounds(scrollPane.getX(), scrollPane.getY(), scrollPane.getWidth(), scrollPane.getHeight());
        scrollPane.layout();
        Stage stage = getStage();
        if (stage != null) {
            // The value is read as epoch milliseconds. Null or zero means no sync was stored, and
            // the label keeps its current text.
            Long synctime = Prefs.getLong("synctime");
            if (synctime != null && synctime != 0L) {
                Date date = new Date(synctime);
                String labelValue;
                // Uses the default locale and time zone: full month name, two-digit day, then
                // 24-hour hours and minutes.
                labelValue = new SimpleDateFormat("MMMM dd HH:mm").format(date);
                // Looked up from the stage root rather than kept in a field, so the label is found
                // only once this panel is on a stage.
                final Label label = stage.getRoot().findActor("synctime");
                label.setText("Last sync time: " + labelValue);
            }
        }
    }

    /**
     * Checks the button for the given key and rebuilds the content. The listeners pass personal,
     * global, national, month, week or today.
     */
    public void selectTab(String tab) {
        // ButtonGroup.setChecked(String) matches buttons by label text, which comes from
        // LocalText. The explicit flags below check the button by key.
        tabGroup.setChecked(tab);
        if (tab.equals("personal")) {
            personalButton.setChecked(true);
            globalButton.setChecked(false);
            nationalButton.setChecked(false);
            monthButton.setChecked(false);
            weekButton.setChecked(false);
            todayButton.setChecked(false);
        } else if (tab.equals("global")) {
            personalButton.setChecked(false);
            globalButton.setChecked(true);
            nationalButton.setChecked(false);
            monthButton.setChecked(false);
            weekButton.setChecked(false);
            todayButton.setChecked(false);
        } else if (tab.equals("national")) {
            personalButton.setChecked(false);
            globalButton.setChecked(false);
            nationalButton.setChecked(true);
            monthButton.setChecked(false);
            weekButton.setChecked(false);
            todayButton.setChecked(false);
        } else if (tab.equals("month")) {
            personalButton.setChecked(false);
            globalButton.setChecked(false);
            nationalButton.setChecked(false);
            monthButton.setChecked(true);
            weekButton.setChecked(false);
            todayButton.setChecked(false);
        } else if (tab.equals("week")) {
            personalButton.setChecked(false);
            globalButton.setChecked(false);
            nationalButton.setChecked(false);
            monthButton.setChecked(false);
            weekButton.setChecked(true);
            todayButton.setChecked(false);
        } else if (tab.equals("today")) {
            personalButton.setChecked(false);
            globalButton.setChecked(false);
            nationalButton.setChecked(false);
            monthButton.setChecked(false);
            weekButton.setChecked(false);
            todayButton.setChecked(true);
        }
        // Runs after the flags, so the rebuilt content matches the checked tab.
        refreshContent(tab);
    }

    /**
     * Shows headerRow in contentArea and returns a table with one row per record stored under
     * scope, ranked from 1 in parsed order.
     */
    private Table buildRecordTable(String scope) {
        // Clearing first removes any sub-tab strip the personal tab left here.
        contentArea.clear();
        contentArea.add(headerRow).padTop(padding).padBottom(padding / 4).height(rowHeight);
        Table table = new Table();
        table.row().width(width);
        // The stored value is a serialized record list, which RecordManager.parseRecord turns into
        // Record objects.
        String recordData = Prefs.getString(scope);
        // A blank stored string yields a single no-connection message spanning five columns
        // instead of record rows.
        if (!Util.isBlank(recordData)) {
            int count = 1;
            for (Record record : RecordManager.parseRecord(recordData)) {
                // Each score must parse as a float. It is shown with no decimals in US formatting,
                // so "1234.6" becomes "1235".
                float score = Float.parseFloat(record.getScore());
                // count starts at 1 and rises once per record, giving ranks 1, 2, 3 in parsed
                // order.
                Label rankLabel = new Label(String.valueOf(count++), Skins.getUiSkin());
                rankLabel.setStyle(new Label.LabelStyle(Fonts.getFont14(), Color.WHITE));
                Label.LabelStyle labelStyle = new Label.LabelStyle(Fonts.getFont14(), Color.WHITE);
                Label label = new Label(record.getUsername(), Skins.getUiSkin());
                label.setStyle(labelStyle);
                Label.LabelStyle labelStyle2 = new Label.LabelStyle(Fonts.getFont14(), Color.WHITE);
                Label scoreLabel = new Label(String.format(Locale.US, "%.0f", score), Skins.getUiSkin());
                scoreLabel.setStyle(labelStyle2);
                Table table2 = new Table();
                try {
                    // The region name is "flags/" plus the lowercase country code. If the skin
                    // lookup throws, the error is logged and the row shows the code without a
                    // flag.
                    Image flag = new Image(Skins.getGameSkin(), "flags/" + record.getCountrycode().toLowerCase());
                    table2.add(flag).width(cellWidth / 6).height(cellWidth / 7).pad(cellWidth / 64);
                } catch (Exception e) {
                    com.badlogic.gdx.Gdx.app.error(TAG, "Error loading flag icon for " + record.getCountrycode());
                }
                Label.LabelStyle labelStyle3 = new Label.LabelStyle(Fonts.getFont14(), Color.WHITE);
                Label countryCodeLabel = new Label(record.getCountrycode(), Skins.getUiSkin());
                countryCodeLabel.setStyle(labelStyle3);
                table2.add(countryCodeLabel);
                Label.LabelStyle labelStyle4 = new Label.LabelStyle(Fonts.getFont14(), Color.WHITE);
                Label platformLabel = new Label(record.getPlatform(), Skins.getUiSkin());
                platformLabel.setStyle(labelStyle4);
                // Row cells are 0.5, 1.7, 1 and 1 cellWidth for rank, name, score and country,
                // followed by a platform icon.
                table.add(rankLabel).width(cellWidth * 0.5f).left();
                table.add(label).width(cellWidth * 1.7f);
                table.add(scoreLabel).width(cellWidth);
                table.add(table2).width(cellWidth);
                // The icon is a sixth of cellWidth, about 33.3 when cellWidth is 200. A platform
                // other than android, desktop or ios (any case) adds no icon cell.
                float iconSize = cellWidth / 6;
                if (record.getPlatform().equalsIgnoreCase("android")) {
                    table.add(new Image(androidIcon.getDrawable())).width(iconSize).height(iconSize).pad(cellWidth / 64);
                } else if (record.getPlatform().equalsIgnoreCase("desktop")) {
                    table.add(new Image(desktopIcon.getDrawable())).width(iconSize).height(iconSize).pad(cellWidth / 64);
                } else if (record.getPlatform().equalsIgnoreCase("ios")) {
                    table.add(new Image(iosIcon.getDrawable())).width(iconSize).height(iconSize).pad(cellWidth / 64);
                }
                table.row();
            }
        } else {
            Label noConnectionLabel = new Label(LocalText.lookup("ui.label.no.connection"), Skins.getUiSkin());
            noConnectionLabel.setStyle(new Label.LabelStyle(Fonts.getFont30(), Color.WHITE));
            table.row().colspan(5);
            table.add(noConnectionLabel).width(cellWidth * 5);
        }
        table.setBounds(table.getX(), table.getY(), table.getWidth(), table.getHeight());
        return table;
    }

    /**
     * Fills contentTable with the stats or trophies table and checks the matching sub-tab button;
     * an unknown key leaves contentTable empty. Both tables must already exist from
     * buildPersonalTable.
     */
    final void selectSubTab(String tab) {
        contentTable.clear();
        if (tab.equals("stats")) {
            contentTable.add(statsTable);
            statsButton.setChecked(true);
            trophiesButton.setChecked(false);
        } else if (tab.equals("trophies")) {
            contentTable.add(trophiesTable);
            statsButton.setChecked(false);
            trophiesButton.setChecked(true);
        }
    }

    /**
     * Shows subTabTable in contentArea and rebuilds both personal tables, so they reflect current
     * Prefs and trophy state. Then opens the trophies sub-tab.
     */
    public Table buildPersonalTable() {
        // This local width is the screen width from Gdx.graphics; it shadows the panel width field
        // for the row call below.
        float width = com.badlogic.gdx.Gdx.graphics.getWidth();
        contentArea.clear();
        contentArea.add(subTabTable).padTop(padding).padBottom(padding / 4).height(rowHeight);
        statsTable = buildStatsTable();
        trophiesTable = buildTrophiesTable();
        row().width(width);
        // Must follow the two builds above, since selectSubTab adds statsTable or trophiesTable.
        selectSubTab("trophies");
        return contentTable;
    }

    /**
     * One AchievementRow per trophy, in the map's value order, each 9/10 of the panel width (1080
     * for width 1200), with its unlocked state from TrophyManager.
     */
    public Table buildTrophiesTable() {
        Table table = new Table();
        for (Trophy trophy : TrophyManager.getTrophies().values()) {
            table.add(new AchievementRow(trophy, TrophyManager.isUnlocked(trophy.getId()), width * 9f / 10f)).left();
            table.row();
        }
        return table;
    }

    /**
     * Builds label/value rows of personal statistics read from Prefs. Each label spans 4 cellWidth
     * and each value 1 cellWidth.
     */
    public Table buildStatsTable() {
        Table table = new Table();
        Label label = new Label(LocalText.lookup("ui.label.simulatoralltimerecord"), Skins.getUiSkin());
        label.setStyle(new Label.LabelStyle(Fonts.getFont20(), Color.WHITE));
        // Records show no decimals. These first two use the default locale; the world records
        // below use Locale.US.
        Label label2 = new Label(String.format("%.0f", Prefs.getRecord()), Skins.getUiSkin());
        label2.setStyle(new Label.LabelStyle(Fonts.getFont20(), Color.WHITE));
        table.add(label).width(cellWidth * 4);
        table.add(label2).width(cellWidth);
        table.row();
        label = new Label(LocalText.lookup("ui.label.simulatortodayrecord"), Skins.getUiSkin());
        label.setStyle(new Label.LabelStyle(Fonts.getFont20(), Color.WHITE));
        label2 = new Label(String.format("%.0f", Prefs.getTodayRecord()), Skins.getUiSkin());
        label2.setStyle(new Label.LabelStyle(Fonts.getFont20(), Color.WHITE));
        table.add(label).width(cellWidth * 4);
        table.add(label2).width(cellWidth);
        table.row();
        label = new Label(LocalText.lookup("ui.label.simulatorruns"), Skins.getUiSkin());
        label.setStyle(new Label.LabelStyle(Fonts.getFont20(), Color.WHITE));
        label2 = new Label(String.valueOf(Prefs.getInt("simulatorruns")), Skins.getUiSkin());
        label2.setStyle(new Label.LabelStyle(Fonts.getFont20(), Color.WHITE));
        table.add(label).width(cellWidth * 4);
        table.add(label2).width(cellWidth);
        table.row();

        label = new Label(LocalText.lookup("Walnut Groovy Record"), Skins.getUiSkin());
        label.setStyle(new Label.LabelStyle(Fonts.getFont20(), Color.WHITE));
        // The keys world1 to world4 select the stored record for each named world.
        label2 = new Label(String.format(Locale.US, "%.0f", Prefs.getRecordFor("world1")), Skins.getUiSkin());
        label2.setStyle(new Label.LabelStyle(Fonts.getFont20(), Color.WHITE));
        table.add(label).width(cellWidth * 4);
        table.add(label2).width(cellWidth);
        table.row();
        label = new Label(LocalText.lookup("Dumbooine Record"), Skins.getUiSkin());
        label.setStyle(new Label.LabelStyle(Fonts.getFont20(), Color.WHITE));
        label2 = new Label(String.format(Locale.US, "%.0f", Prefs.getRecordFor("world2")), Skins.getUiSkin());
        label2.setStyle(new Label.LabelStyle(Fonts.getFont20(), Color.WHITE));
        table.add(label).width(cellWidth * 4);
        table.add(label2).width(cellWidth);
        table.row();
        label = new Label(LocalText.lookup("Amazonia Record"), Skins.getUiSkin());
        label.setStyle(new Label.LabelStyle(Fonts.getFont20(), Color.WHITE));
        label2 = new Label(String.format(Locale.US, "%.0f", Prefs.getRecordFor("world3")), Skins.getUiSkin());
        label2.setStyle(new Label.LabelStyle(Fonts.getFont20(), Color.WHITE));
        table.add(label).width(cellWidth * 4);
        table.add(label2).width(cellWidth);
        table.row();
        label = new Label(LocalText.lookup("Capitalismia Record"), Skins.getUiSkin());
        label.setStyle(new Label.LabelStyle(Fonts.getFont20(), Color.WHITE));
        label2 = new Label(String.format(Locale.US, "%.0f", Prefs.getRecordFor("world4")), Skins.getUiSkin());
        label2.setStyle(new Label.LabelStyle(Fonts.getFont20(), Color.WHITE));
        table.add(label).width(cellWidth * 4);
        table.add(label2).width(cellWidth);
        table.row();


        // Run, death, completion, credit and delivery counters are read from Prefs as ints and
        // printed as plain numbers.
        label = new Label(LocalText.lookup("ui.label.missionruns"), Skins.getUiSkin());
        label.setStyle(new Label.LabelStyle(Fonts.getFont20(), Color.WHITE));
        label2 = new Label(String.valueOf(Prefs.getInt("missionruns")), Skins.getUiSkin());
        label2.setStyle(new Label.LabelStyle(Fonts.getFont20(), Color.WHITE));
        table.add(label).width(cellWidth * 4);
        table.add(label2).width(cellWidth);
        table.row();
        label = new Label(LocalText.lookup("ui.label.totaldeaths"), Skins.getUiSkin());
        label.setStyle(new Label.LabelStyle(Fonts.getFont20(), Color.WHITE));
        label2 = new Label(String.valueOf(Prefs.getInt("totaldeaths")), Skins.getUiSkin());
        label2.setStyle(new Label.LabelStyle(Fonts.getFont20(), Color.WHITE));
        table.add(label).width(cellWidth * 4);
        table.add(label2).width(cellWidth);
        table.row();
        label = new Label(LocalText.lookup("ui.label.totalcompletion"), Skins.getUiSkin());
        label.setStyle(new Label.LabelStyle(Fonts.getFont20(), Color.WHITE));
        label2 = new Label(String.valueOf(Prefs.getInt("totalcompletion")), Skins.getUiSkin());
        label2.setStyle(new Label.LabelStyle(Fonts.getFont20(), Color.WHITE));
        table.add(label).width(cellWidth * 4);
        table.add(label2).width(cellWidth);
        table.row();
        label = new Label(LocalText.lookup("ui.label.totalcredits"), Skins.getUiSkin());
        label.setStyle(new Label.LabelStyle(Fonts.getFont20(), Color.WHITE));
        label2 = new Label(String.valueOf(Prefs.getInt("totalcredits")), Skins.getUiSkin());
        label2.setStyle(new Label.LabelStyle(Fonts.getFont20(), Color.WHITE));
        table.add(label).width(cellWidth * 4);
        table.add(label2).width(cellWidth);
        table.row();
        label = new Label(LocalText.lookup("ui.label.totaldeliveries"), Skins.getUiSkin());
        label.setStyle(new Label.LabelStyle(Fonts.getFont20(), Color.WHITE));
        label2 = new Label(String.valueOf(Prefs.getInt("totaldeliveries")), Skins.getUiSkin());
        label2.setStyle(new Label.LabelStyle(Fonts.getFont20(), Color.WHITE));
        table.add(label).width(cellWidth * 4);
        table.add(label2).width(cellWidth);
        table.row();
        return table;
    }

    /**
     * Each ranking tab reads its rows from the Prefs entry named by its scope key.
     */
    public Table buildGlobalTable() {
        return buildRecordTable("global");
    }

    public Table buildNationalTable() {
        return buildRecordTable("national");
    }

    /**
     * The month tab maps to the "monthly" key.
     */
    public Table buildMonthlyTable() {
        return buildRecordTable("monthly");
    }

    public Table buildWeeklyTable() {
        return buildRecordTable("weekly");
    }

    public Table buildDailyTable() {
        return buildRecordTable("daily");
    }
}
