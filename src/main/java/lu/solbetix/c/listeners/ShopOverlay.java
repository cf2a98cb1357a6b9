/*
 * Sliding banner that announces trophies, either in a game world or, when no world is given,
 * inside the shop dialog. While idle, act polls the world's message queue or the shop dialog for a
 * trophy id, and a non-null id sets the label and starts the animation. The panel then slides
 * right from baseX until it has moved its own width, holds there, and goes back to the left once
 * elapsed passes holdTime.
 */
package lu.solbetix.c.listeners;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

import lu.solbetix.core.Fonts;
import lu.solbetix.core.Skins;
import lu.solbetix.core.Util;
import lu.solbetix.level.World;
import lu.solbetix.trophies.Trophy;
import lu.solbetix.trophies.TrophyManager;
import lu.solbetix.shop.ShopDialog;

public class ShopOverlay extends Stack {

	private String trophyName;

	private Trophy trophy;

	private boolean shopMode = false;

	private Label nameLabel;

	private Image background;

	private Image trophyIcon;

	private Table contentTable;

	private World world;

	private ShopDialog shopDialog;

	private boolean animating;

	private boolean slidingIn;

	private float baseX;
	private float baseY;
	private float slideSpeed;

	private float elapsed;

	private float holdTime;

	public ShopOverlay(World world, ShopDialog shopDialog, float x, float y) {
		this.world = world;
		
		if (this.world==null) {
			shopMode=true;
			this.shopDialog=shopDialog;
		}
		animating = false;
		slidingIn = true;
		baseY = y;
		slideSpeed = 3f;
		float screenWidth = Gdx.graphics.getWidth() * 1 / 4;
		float screenHeight = Gdx.graphics.getHeight() * 1 / 12;
		elapsed = 0f;
		holdTime = 4f;
		// For example, a Gdx.graphics.getWidth() of 1000 gives 250, then 200. The bounds below make the panel
		// about 233 wide.
		screenWidth = screenWidth * .8f;
		screenHeight = screenHeight * .8f;

		nameLabel = new Label("This is the trophy name", Skins.getUiSkin());

		nameLabel.setStyle(new LabelStyle(Fonts.getFont12(), Fonts.getBrownColor()));
		nameLabel.setWrap(true);
		background = new Image(Skins.getGameSkin(), "infobox-small");
		background.setScaleY(1.5f);

		trophyIcon = new Image(Skins.getGameSkin(), "trophy");
		contentTable = new Table();

		float nameWidth = Util.getTextWidth(nameLabel.getStyle().font, nameLabel.toString(),
				screenWidth * 7 / 10);

		contentTable.add(trophyIcon).width(screenWidth * 2 / 10).height(screenHeight).pad(screenWidth / 10);
		contentTable.add(nameLabel).width(nameWidth);
		contentTable.center().bottom();
		this.add(background);
		this.add(contentTable);
		this.setBounds(this.getX(), this.getY(), screenWidth + (screenWidth / 6), screenHeight * 1.2f);
		// baseX puts the panel's right edge at the given x. Sliding in moves it one width to the
		// right, so its left edge ends at x.
		baseX = x - this.getWidth();
		
		this.setPosition(baseX, baseY);
	}

	private void showTrophy(String id) {
		if (id != null) {
			trophy = TrophyManager.getTrophy(id);
			trophyName = trophy.getName();
			nameLabel.setText(trophyName);
			animating = true;
			// elapsed restarts here and keeps counting during the slide, so the four-second hold
			// includes the slide time.
			elapsed = 0f;
		}
	}
	
	private void resetPosition(){		
		this.setPosition(baseX, baseY);
		animating=false;
		slidingIn = true;
		
	}

	@Override
	public void act(float delta) {
		elapsed += delta;

		if (!animating) {
			if (shopMode) {
				showTrophy(shopDialog.pollFirst());
			}
			else {
				showTrophy(world.pollMessage());
			}

		}
		else {
			// Slide in, then hold in place until holdTime has passed
			if (this.getX()<=(baseX + this.getWidth()) && slidingIn) {
				// The step is 3 units per call whatever the delta, so a panel 233 wide needs about
				// 78 frames to cross.
				this.moveBy(slideSpeed, 0f);				
			}
			else {				
				slidingIn=false;
				// Snaps to the exact end position, because the last step can overshoot by up to
				// slideSpeed.
				this.setPosition(baseX + this.getWidth(), baseY);
				if (elapsed>holdTime) {
					
					resetPosition();
				}
				
			}
		}
	}

}
