/*
 * Runs the landing-pad menu: a fixed, centred window with land, refuel, contract and takeoff
 * buttons or, in contract mode, three contract cards and a back button. The package's click
 * listeners call the package-private methods here, which either change the session state or flip
 * contractMode and rebuild the window through rebuildUi. refreshState reads the lander's score,
 * fuel and active contract to update the labels and enable or disable the refuel and contract
 * buttons.
 */
package lu.solbetix.c.listeners;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import lu.solbetix.LanderGame;
import lu.solbetix.level.GameRenderer;
import lu.solbetix.craft.Contract;
import lu.solbetix.craft.Lander;
import lu.solbetix.screens.GameScreen.GameState;
import lu.solbetix.ui.ButtonStack;
import lu.solbetix.ui.ButtonStack.ButtonColor;
import lu.solbetix.core.Fonts;
import lu.solbetix.core.LocalText;
import lu.solbetix.core.Skins;

public class PadMenuStage extends Stage {
	private Table fuelRow;
	private Table buttonTable;
	private Table contractTable;
	private Table costRow;
	private LabelStyle redStyle = new LabelStyle(Fonts.getFont20(), Color.FIREBRICK);
	private LabelStyle greenStyle = new LabelStyle(Fonts.getFont20(), Color.FOREST);
	private LabelStyle grayStyle = new LabelStyle(Fonts.getFont20(), Color.GRAY);
	private LabelStyle textStyle = new LabelStyle(Fonts.getFont14(), Fonts.getBrownColor());
	/**
	 * Integer arithmetic: a width of 1281 gives 640, half the screen rounded down; rebuildUi
	 * recomputes both on every rebuild.
	 */
	private float screenWidth = Gdx.graphics.getWidth() * 1 / 2;
	private float screenHeight = Gdx.graphics.getHeight() * 1 / 2;
	private LanderGame game;
	private GameRenderer session;
	private String worldName;
	private Image containerImage;
	private Image costCoin;
	private Image fuelCoin;
	private Window window;
	private boolean contractMode;
	/**
	 * Both labels are created once and reused by every rebuild, so text set by refreshState
	 * survives a switch into and out of contract mode.
	 */
	private Label costLabel;
	private Label fuelLabel;
	private ClickListener refuelListener;
	private ClickListener contractListener;
	private ButtonStack landButton;
	private ButtonStack refuelButton;
	private ButtonStack takeoffButton;
	private ButtonStack contractButton;
	private int pad;

	public PadMenuStage(LanderGame game, GameRenderer session) {
		this.game = game;
		this.session = session;
		Lander lander = session.getSession().getLander();
		worldName = lander.getLevel().getWorldName();
		containerImage = new Image(Skins.getGameSkin(), "containerbox-big");
		costCoin = new Image(Skins.getGameSkin(), "coin");
		fuelCoin = new Image(Skins.getGameSkin(), "coin");
		window = new Window("", Skins.getUiSkin());
		window.background(containerImage.getDrawable());
		contractMode = false;
		costLabel = new Label("+" + lander.getScore(), greenStyle);
		// Starts as one coin per 10 missing fuel units with no multipliers, and a zero cost gets
		// no minus sign; refreshState later replaces it with calculateRefuelCost's value.
		int refuelCost = (int) ((lander.getMaxFuel() - lander.getFuel()) / 10f);
		if (refuelCost == 0) {
			fuelLabel = new Label(refuelCost + "", redStyle);
		} else {
			fuelLabel = new Label("-" + refuelCost, redStyle);
		}
		refuelListener = new RefuelClickListener(this);
		contractListener = new ContractClickListener(this);
		landButton = new ButtonStack(new Image(Skins.getGameSkin(), "land"), null, true, ButtonColor.ORANGE, false);
		refuelButton = new ButtonStack(new Image(Skins.getGameSkin(), "refuel"), null, true, ButtonColor.ORANGE, false);
		takeoffButton = new ButtonStack(new Image(Skins.getGameSkin(), "takeoff"), null, true, ButtonColor.ORANGE, false);
		contractButton = new ButtonStack(new Image(Skins.getGameSkin(), "contract"), null, true, ButtonColor.ORANGE, false);
		landButton.addListener(new EndClickListener(this));
		refuelButton.addListener(refuelListener);
		takeoffButton.addListener(new ResumeClickListener(this));
		contractButton.addListener(contractListener);
		// One sixtieth of half the screen width; the contract layout scales its spacing from it.
		pad = (int) (screenWidth / 60);
		window.pad(pad);
		addActor(window);
		rebuildUi();
	}

	/**
	 * Price is missing fuel / 10, times 1 + 0.2 per bounce capped at 4.0, times 1.5, 2.0 or 2.5
	 * for world2 to world4, else 1.0. Example: 400 missing, 3 bounces in world2 gives 40 * 1.6 *
	 * 1.5 = 96, truncated to int.
	 */
	private int calculateRefuelCost() {
		Lander lander = session.getSession().getLander();
		float costMultiplier = 1 + 0.2f * lander.getBounces();
		if (costMultiplier > 4.0) {
			costMultiplier = 4.0f;
		}
		float terrainMultiplier = 1.0f;
		if (session.getSession().getWorldName().equals("world2")) {
			terrainMultiplier = 1.5f;
		} else if (session.getSession().getWorldName().equals("world3")) {
			terrainMultiplier = 2.0f;
		} else if (session.getSession().getWorldName().equals("world4")) {
			terrainMultiplier = 2.5f;
		}
		float baseCost = (lander.getMaxFuel() - lander.getFuel()) / 10f;
		return (int) (costMultiplier * baseCost * terrainMultiplier);
	}

	/**
	 * Needs fuelRow from rebuildUi; in contract mode it changes nothing.
	 */
	public void refreshState() {
		Lander lander = session.getSession().getLander();
		if (!contractMode) {
			int score = lander.getScore();
			// The shown reward is the lander's contract reward plus its current score.
			int reward = lander.getContractReward() + score;
			costLabel.setText("+" + reward);
			int cost = calculateRefuelCost();
			// A full tank hides the fuel row and strips the refuel button's listeners, so touches
			// do nothing.
			if (isFuelFull()) {
				refuelButton.setActive(false);
				refuelButton.getListeners().clear();
				fuelRow.setVisible(false);
			} else {
				fuelRow.setVisible(true);
				// An unaffordable refuel shows a gray N/A and removes the listener, leaving the
				// button's active state as it was.
				if (!canAfford(cost)) {
					fuelLabel.setStyle(grayStyle);
					fuelLabel.setText("N/A");
					refuelButton.getListeners().clear();
				} else {
					fuelLabel.setText("-" + cost);
					fuelLabel.setStyle(redStyle);
					// Clearing first keeps the refuel listener on the button only once.
					refuelButton.getListeners().clear();
					refuelButton.setActive(true);
					refuelButton.addListener(refuelListener);
				}
			}
			// Only one active contract at a time: the contract button is disabled while the lander
			// holds one.
			if (!isContractFree()) {
				contractButton.setActive(false);
				contractButton.getCaptureListeners().clear();
			} else {
				contractButton.setActive(true);
				contractButton.addListener(contractListener);
			}
		}
	}

	private void rebuildUi() {
		// Empties the window so each call shows only the layout for the current mode.
		window.clear();
		buttonTable = new Table();
		contractTable = new Table();
		float iconSize = textStyle.font.getCapHeight() * 1.5f;
		costRow = new Table();
		costRow.add(costLabel);
		costRow.add(costCoin).width(iconSize).height(iconSize).padLeft(iconSize / 4);
		fuelRow = new Table();
		fuelRow.add(fuelLabel);
		fuelRow.add(fuelCoin).width(iconSize).height(iconSize).padLeft(iconSize / 4);
		if (!contractMode) {
			screenWidth = Gdx.graphics.getWidth() * 1 / 2;
			screenHeight = Gdx.graphics.getHeight() * 1 / 2;
			// The menu window is 1.2 times half the screen width and half the screen height;
			// contract mode makes it 1.8 times as tall.
			window.setWidth(screenWidth + screenWidth / 5);
			window.setHeight(screenHeight);
			window.setMovable(false);
			window.setX(Gdx.graphics.getWidth() / 2 - screenWidth / 2);
			window.setY(Gdx.graphics.getHeight() / 2 - screenHeight / 2);
			window.removeActor(contractTable);
			// Row one holds captions, row two the four square buttons, row three the reward and
			// refuel cost under land and refuel, filled out with two empty labels.
			int buttonSize = (int) (screenWidth / 5);
			buttonTable.add(new Label(LocalText.lookup("msg.pad.land"), textStyle)).center();
			buttonTable.add(new Label(LocalText.lookup("msg.pad.refuel"), textStyle)).center();
			buttonTable.add(new Label(LocalText.lookup("msg.pad.contract"), textStyle)).center();
			buttonTable.add(new Label(LocalText.lookup("msg.pad.takeoff"), textStyle)).center();
			buttonTable.row();
			buttonTable.add(landButton).width(buttonSize).height(buttonSize).pad(10).padBottom(2).center();
			buttonTable.add(refuelButton).width(buttonSize).height(buttonSize).pad(10).padBottom(2).center();
			buttonTable.add(contractButton).width(buttonSize).height(buttonSize).pad(10).padBottom(2).center();
			buttonTable.add(takeoffButton).width(buttonSize).height(buttonSize).pad(10).padBottom(2).center();
			buttonTable.row();
			buttonTable.add(costRow).center();
			buttonTable.add(fuelRow).center();
			buttonTable.add(new Label("", textStyle)).center();
			buttonTable.add(new Label("", textStyle)).center();
			window.add(buttonTable);
		} else {
			screenWidth = Gdx.graphics.getWidth() * 1 / 2;
			screenHeight = Gdx.graphics.getHeight() * 1 / 2;
			window.setWidth(screenWidth + screenWidth / 5);
			window.setHeight(screenHeight * 1.8f);
			window.setMovable(false);
			window.setX(Gdx.graphics.getWidth() / 2 - window.getWidth() / 2);
			window.setY(Gdx.graphics.getHeight() / 2 - window.getHeight() / 2);
			window.removeActor(buttonTable);
			// Three cards built with 5, 10 and 20 and this stage, stacked one per row above the
			// back button.
			ContractCard take5 = new ContractCard(5, this, worldName);
			ContractCard take10 = new ContractCard(10, this, worldName);
			ContractCard take20 = new ContractCard(20, this, worldName);
			Table clause = new Table();
			clause.add(take5).pad(pad);
			clause.row();
			clause.add(take10).pad(pad);
			clause.row();
			clause.add(take20).pad(pad);
			clause.row();
			Label label = new Label(LocalText.lookup("ui.label.back"),
					new LabelStyle(Fonts.getFont20(), Color.WHITE));
			ButtonStack backButton = new ButtonStack(new Image(Skins.getGameSkin(), "icon-back"), label, false,
					ButtonColor.ORANGE, false);
			backButton.addListener(new BackClickListener(this));
			clause.row();
			clause.add(backButton).width(screenWidth / 4).height(pad * 5);
			clause.padLeft(pad * 2);
			clause.padRight(pad * 2);
			contractTable.add(clause).height(screenHeight - screenHeight / 3).pad(pad * 2);
			window.add(contractTable);
		}
	}

	/**
	 * The state is set to OVER before the mission end is reported with true.
	 */
	final void leaveGame() {
		session.setState(GameState.OVER);
		session.onMissionEnd(true);
	}

	/**
	 * Recomputes the price at touch time; when affordable it fills the tank, deducts the price and
	 * counts a bounce, which raises the next refuel's multiplier by 0.2.
	 */
	final void refuel() {
		Lander lander = session.getSession().getLander();
		int cost = calculateRefuelCost();
		if (canAfford(cost)) {
			lander.setFuel(lander.getMaxFuel());
			lander.setScore(lander.getScore() - cost);
			lander.addBounce();
			fuelLabel.setStyle(grayStyle);
		}
	}

	final void resumeGame() {
		session.getSession().setPaused(false);
		session.setState(GameState.RUNNING);
	}

	final void showContract() {
		contractMode = true;
		rebuildUi();
	}

	/**
	 * Score must exceed the cost strictly: score 96 against cost 96 is not affordable.
	 */
	private boolean canAfford(int cost) {
		return session.getSession().getLander().getScore() > cost;
	}

	public void hideContract() {
		contractMode = false;
		rebuildUi();
	}

	public void addContract(Contract contract) {
		session.getSession().getLander().addContract(contract);
	}

	private boolean isContractFree() {
		return session.getSession().getLander().getActiveContract() == null;
	}

	/**
	 * Exact equality, so any missing fuel keeps the refuel row visible.
	 */
	private boolean isFuelFull() {
		Lander lander = session.getSession().getLander();
		return lander.getFuel() == lander.getMaxFuel();
	}
}
