/*
 * Plays a looping eight-frame loading animation in the centre of the screen. The constructor
 * collects regions loading0 to loading7 from the atlas, act advances the clock and picks the
 * current frame, and draw paints that frame.
 */
package lu.solbetix.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Array;

public class LoadingSpinner extends Actor {
	private Animation animation;
	private float stateTime;
	private float size, x, y;
	private TextureRegion frame;

	public LoadingSpinner (TextureAtlas atlas) {

		animation = null;
		stateTime = 0f;
		frame = null;

		Array<TextureRegion> regions = new Array();
		for(int i=0; i<8;i++){
			regions.add(atlas.findRegion("loading"+i));

		}

		frame = regions.get(0);
		// Each frame lasts 0.1 seconds, so one full loop of the eight regions takes 0.8 seconds.
		animation = new Animation(0.1f, regions);
		animation.setPlayMode(Animation.PlayMode.LOOP);


		// set position and size
		size = Gdx.graphics.getWidth()/4;
		// size is a quarter of the screen width, computed in int arithmetic, and the square is
		// centred. A 1920x1080 screen gives size 480 at x 720 and y 300.
		x = Gdx.graphics.getWidth()/2 - size/2;
		y = Gdx.graphics.getHeight()/2 - size/2;

        setWidth(size);
        setHeight(size);
        setPosition(x,y);


	}

	@Override
	public void act (float delta) {
		stateTime += delta;
        // Passing true loops the lookup, so stateTime may keep growing and still map onto one of
        // the eight frames.
        frame = (TextureRegion)animation.getKeyFrame(stateTime, true);
	}

	@Override
	public void draw (Batch batch, float parentAlpha) {

        batch.draw(frame, x, y, size, size);
	}

}
