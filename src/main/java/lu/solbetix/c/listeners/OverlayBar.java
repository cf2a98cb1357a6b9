/*
 * Lays one skin image as a strip across the top of the viewport, full width and menuButtonSize
 * high. The image is the emulator overlay in simulator mode, otherwise the drawable named by
 * ItemStore's console id.
 */
package lu.solbetix.c.listeners;

import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;

import lu.solbetix.items.ItemStore;
import lu.solbetix.core.Skins;

public class OverlayBar extends Stack {
	private Image overlay;
	private int width;
	private int height;
	private float barHeight;
	private ShapeRenderer renderer;
	private float posX;
	private float posY;

	public OverlayBar(int viewportWidth, int viewportHeight, float menuButtonSize, boolean simMode) {
		if (simMode) {
			overlay = new Image(Skins.getGameSkin(), "emuoverlay");
		} else {
			overlay = new Image(Skins.getGameSkin(), ItemStore.getConsoleId());
		}
		width = viewportWidth;
		height = viewportHeight;
		barHeight = menuButtonSize;
		renderer = new ShapeRenderer();
		posX = 0f;
		posY = viewportHeight - menuButtonSize;
		add(overlay);
		setPosition(posX, posY);
		setWidth(viewportWidth);
		setHeight(menuButtonSize);
	}
}
