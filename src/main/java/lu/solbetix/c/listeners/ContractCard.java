/*
 * Card offered on the pad menu. It builds a Contract from the day count and the world's reward per
 * day, lays out the rewards and item text over two orange button images, and hands the contract to
 * the pad menu when released. Pressing hides the raised image so the pressed one underneath shows;
 * releasing restores it, adds the contract and hides the contract view. ContractCardClickListener
 * drives press and release.
 */
package lu.solbetix.c.listeners;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

import lu.solbetix.core.Fonts;
import lu.solbetix.core.LocalText;
import lu.solbetix.core.Skins;
import lu.solbetix.craft.Contract;
import lu.solbetix.world.Worlds;

public class ContractCard extends Stack {
	Label.LabelStyle titleStyle = new Label.LabelStyle(Fonts.getFont14(), Color.WHITE);
	Label.LabelStyle whiteStyle = new Label.LabelStyle(Fonts.getFont12(), Color.WHITE);
	Label.LabelStyle redStyle = new Label.LabelStyle(Fonts.getFont12(), Color.FIREBRICK);
	Label.LabelStyle greenStyle = new Label.LabelStyle(Fonts.getFont12(), Color.FOREST);
	Label.LabelStyle grayStyle = new Label.LabelStyle(Fonts.getFont12(), Color.GRAY);
	PadMenuStage padMenu;
	Table contentTable;
	Image orangeDownImage;
	Image orangeUpImage;
	Contract contract;

	public ContractCard(int days, PadMenuStage padMenu, String world) {
		this.padMenu = padMenu;
		contentTable = new Table();
		// The division is done in int before the float conversion, so a width of 1001 gives 500.
		// Padding and the image size scale from this value.
		float screenWidth = Gdx.graphics.getWidth() * 1 / 2;
		contentTable.pad(screenWidth / 256);

		int borderPad = (int) (screenWidth / 64);

		orangeDownImage = new Image(Skins.getGameSkin(), "button-orange-down");
		orangeUpImage = new Image(Skins.getGameSkin(), "button-orange-up");
		Table detailTable = new Table();
		// Day counts other than 5, 10 or 20 keep a multiplier of 1.
		int multiplier = 1;

		// Longer contracts pay a higher multiplier
		if (days == 5) {
			multiplier = 1;
		}
		else if (days == 10) {
			multiplier = 2;
		}
		else if (days == 20) {
			multiplier = 4;
		}

		// For example, a reward per day of 10 over 10 days gives a win reward of 2 × 100 = 200 and
		// a fine of 200 × 3 / 4 = 150. The integer division truncates the fine.
		int winReward = multiplier * (Worlds.getWorld(world).getRewardPerDay() * days);
		int loseReward = winReward * 3 / 4;
		contract = new Contract(winReward, loseReward, days);

		Label deliverCaption = new Label(LocalText.lookup("msg.pad.success"), whiteStyle);
		Label loseCaption = new Label(LocalText.lookup("msg.pad.fail"), whiteStyle);

		Label deliverReward = new Label("+" + String.valueOf(winReward), greenStyle);
		Label loseFine = new Label("-" + String.valueOf(loseReward), redStyle);

		String items = LocalText.lookup("msg.pad.items");

		// World names other than world1 to world4 keep the generic items text.
		if (world.equals("world1")) {
			items = LocalText.lookup("msg.pad.farm");
		}
		else if (world.equals("world2")) {
			items = LocalText.lookup("msg.pad.droid");
		}
		else if (world.equals("world3")) {
			items = LocalText.lookup("msg.pad.flag");
		}
		else if (world.equals("world4")) {
			items = LocalText.lookup("msg.pad.subpoenas");
		}

		Label contractSum = new Label(LocalText.lookup("msg.pad.deliver") + " " + days + " " + items, titleStyle);

		contentTable.add(contractSum).colspan(2).padTop(borderPad).padLeft(borderPad).padRight(borderPad);

		contentTable.row();

		detailTable.add(deliverCaption).pad(borderPad / 2);
		detailTable.add(deliverReward).pad(borderPad / 2).left();

		detailTable.row();

		detailTable.add(loseCaption).pad(borderPad / 2);
		detailTable.add(loseFine).pad(borderPad / 2).left();

		detailTable.padRight(borderPad * 2);
		Image contractImage = new Image(Skins.getGameSkin(), "contract");
		int tileSize = (int) (screenWidth / 10);
		contentTable.add(contractImage).width(tileSize).height(tileSize).padLeft(borderPad * 2).padBottom(borderPad * 2);
		contentTable.add(detailTable).padBottom(borderPad);

		Table innerTable = new Table();
		innerTable.add(contentTable).pad(borderPad * 1.5f);
		// Stack draws its children in the order they are added, so the up image covers the down
		// image and the text table lies on top of both.
		this.add(orangeDownImage);
		this.add(orangeUpImage);
		this.add(innerTable);
		this.setBounds(this.getX(), this.getY(), this.getWidth(), this.getHeight());

		this.addListener(new ContractCardClickListener(this));
	}

	final void release() {

		orangeUpImage.setVisible(true);
		padMenu.addContract(contract);
		padMenu.hideContract();

	}

	final void press() {
		orangeUpImage.setVisible(false);
	}

}
