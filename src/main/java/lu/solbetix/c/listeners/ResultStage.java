/*
 * Stage for the end of a simulator run: a centred window with a result message, the distance
 * reached, and back and retry buttons. The constructor builds the widgets, attaches the listeners
 * and then lays out the window, and showResult fills in the texts afterwards. RetryClickListener
 * calls retry to start the simulator again, and goBack returns to the menu.
 */
package lu.solbetix.c.listeners;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.utils.Align;

import java.util.Locale;

import lu.solbetix.LanderGame;
import lu.solbetix.core.Constants;
import lu.solbetix.core.Fonts;
import lu.solbetix.core.LocalText;
import lu.solbetix.core.Skins;
import lu.solbetix.core.Util;
import lu.solbetix.ui.ButtonStack;

public class ResultStage extends Stage {
	private LanderGame game;
	private Image background;
	private Window window;
	private Label messageLabel;
	private Label distanceLabel;
	private ButtonStack backButton;
	private ButtonStack retryButton;

	public ResultStage(LanderGame game) {
		this.game = game;
		background = new Image(Skins.getGameSkin(), "containerbox-big");
		window = new Window("", Skins.getUiSkin());
		window.background(background.getDrawable());

		// buildLayout measures this starting text to pick the message alignment, because the
		// layout runs before showResult sets the real message.
		messageLabel = new Label("You bought the farm.", Skins.getUiSkin());
		messageLabel.setWrap(true);
		distanceLabel = new Label("", Skins.getUiSkin());
		messageLabel.setStyle(new LabelStyle(Fonts.getFont24(), Fonts.getBrownColor()));
		distanceLabel.setStyle(new LabelStyle(Fonts.getFont24(), Fonts.getBrownColor()));

		Label backLabel = new Label(LocalText.lookup("ui.label.back"), new LabelStyle(Fonts.getFont14(), Color.WHITE));
		backButton = new ButtonStack(new Image(Skins.getGameSkin(), "icon-back"), backLabel, false,
				ButtonStack.ButtonColor.ORANGE, false);
		backButton.addListener(new ResultBackListener(this));
		Label retryLabel = new Label(LocalText.lookup("ui.label.again"), new LabelStyle(Fonts.getFont14(), Color.WHITE));
		retryButton = new ButtonStack(new Image(Skins.getGameSkin(), "icon-reload"), retryLabel, false,
				ButtonStack.ButtonColor.ORANGE, false);
		retryButton.addListener(new RetryClickListener(this));

		addActor(window);

		buildLayout();

	}

	final void goBack() {
		game.showMenu(true);
	}

	final void retry() {
		game.startSimulator();

	}

	public void showResult(float distance, boolean newRecord) {
		if (newRecord) {
			messageLabel.setText(LocalText.lookup("msg.simulator.newrecord"));
		} else {
			messageLabel.setText(LocalText.lookup("msg.simulator.death"));
		}
		// The distance is rounded to a whole number with US formatting, so 123.6 becomes "124".
		distanceLabel.setText(
				LocalText.lookup("msg.simulator.distance") + " " + String.format(Locale.US, "%.0f", distance));
	}

	private void buildLayout() {
		// The dialog spans half of each Gdx.graphics size. With the window's x and y set to half the
		// dialog size (a quarter of each span), it sits centred in both.
		float dialogWidth = Gdx.graphics.getWidth() * 1 / 2;
		float dialogHeight = Gdx.graphics.getHeight() * 1 / 2;

		float windowPad = 10;
		// The button row's bottom padding is a thirty-second of the dialog height, for example 15
		// for a dialog 480 high.
		float itemPad = dialogHeight / 32;

		window.pad(windowPad);
		window.setWidth(dialogWidth);
		window.setHeight(dialogHeight);
		window.setMovable(false);
		window.setX(dialogWidth / 2);
		window.setY(dialogHeight / 2);

		// Empty rows one tile high span both columns and expand, which spreads the message,
		// distance and buttons down the window.
		window.row().colspan(2);
		window.add().height(Constants.TILE_SIZE).fill().expandY().expandX();

		window.row().colspan(2);
		// The message gets 90 percent of the dialog width, for example 360 of 400.
		messageLabel.setWidth(dialogWidth - dialogWidth * 10 / 100);

		// Left-align the message when it does not fit on one line
		if (Util.getTextWidth(messageLabel.getStyle().font, messageLabel.getText().toString(),
				dialogWidth - (dialogWidth * 10 / 100)) > dialogWidth - (dialogWidth * 10 / 100) - 10) {
			messageLabel.setAlignment(Align.left);

		} else {
			messageLabel.setAlignment(Align.center);
		}

		window.add(messageLabel).width(dialogWidth - dialogWidth * 10 / 100).center();

		window.row().colspan(2);
		window.add().height(Constants.TILE_SIZE).fill().expandY().expandX();

		window.row().colspan(2);
		distanceLabel.setWidth(dialogWidth - dialogWidth * 10 / 100);

		window.add(distanceLabel).center();
		window.row().colspan(2);

		window.add().height(Constants.TILE_SIZE).fill().expandY().expandX();

		// The last row holds the two buttons side by side, which is why the earlier rows span two
		// columns. The retry button is wider, at 40 percent of the dialog width against 25.
		window.row().padBottom(itemPad);
		window.add(backButton).width(dialogWidth / 4).height(dialogWidth / 8);
		window.add(retryButton).width(dialogWidth / 2.5f).height(dialogWidth / 8);
		window.defaults().spaceBottom(10);

	}

}
