/*
 * Base for stage-driven screens. A scene2d Stage on an ExtendViewport, sized to the window at
 * construction, is cleared to black, updated and drawn each frame. show() routes input to the
 * stage and then calls the empty build() hook, which subclasses override to add actors. resize()
 * refreshes the viewport and records the new size.
 */
package lu.solbetix.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.ExtendViewport;

import lu.solbetix.LanderGame;

public class BaseScreen implements Screen {

	protected LanderGame game;
	protected float width;
	protected float height;

	protected Stage stage = new Stage(new ExtendViewport(Gdx.graphics.getWidth(), Gdx.graphics.getHeight()));

	public BaseScreen(LanderGame game) {
		this.game = game;
	}

	@Override
	public void render(float delta) {
		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		this.stage.act(delta);
		this.stage.draw();
	}

	@Override
	public void show() {
		// build() runs on every call to show(), so a subclass that adds actors should clear the stage
		// first.
		Gdx.input.setInputProcessor(stage);
		build();
	}

	public void build() {

	}

	@Override
	public void resize(int width, int height) {
		// true recentres the camera on the new viewport.
		this.stage.getViewport().update(width, height, true);
		this.width = width;
		this.height = height;
	}

	@Override
	public void hide() {
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}

	@Override
	public void dispose() {
	}

}
