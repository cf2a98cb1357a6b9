package lu.solbetix.ui.infobox;

import com.badlogic.gdx.scenes.scene2d.ui.Table;

/**
 * Table that slides on or off screen by a fixed 5 units per act() call. The delta value is never
 * used.
 */
public class SlidingTable extends Table {
    private float targetX;
    private float targetY;
    private float speed = 5;

    public enum Direction {TOP, SIDE, BOTTOM}
    private Direction direction;

    private boolean sliding;
    private boolean returning;

    /**  Table that can slide from off screen to on screen, from the side or changing the Y value.
     *
     * @param direction Move along X or Y axis.
     */
    public SlidingTable(Direction direction) {
        super();
        this.direction = direction;
    }

    /** Moves the object along the X or Y axis to a target position.
     * @param delta Time passed between frames.
     */
    @Override
    public void act(float delta) {

        if( direction == Direction.SIDE ){

            if( sliding ){

                // Keeps moving right until X is greater than targetX plus the width. X is not
                // snapped, so with targetX 100 and width 50 it stops between 150 and 155.
                if( this.getX() <= targetX + this.getWidth() ){
                    this.moveBy(speed,0);
                } else {
                    sliding = false;
                }
            }

            if( returning ){

                if( this.getX() > targetX ){
                    this.moveBy(-speed,0);
                } else {
                    // Snapping to targetX cancels the overshoot of the last 5 unit step.
                    this.setX(targetX);
                    returning = false;
                }
            }

        } else if ( direction == Direction.TOP ) {

            if( sliding ){

                if( this.getY() <= targetY + this.getHeight() ){
                    this.moveBy(0, speed);
                } else {
                    sliding = false;
                }
            }

            if( returning ){

                if( this.getY() > targetY ){
                    this.moveBy(0, -speed);
                } else {
                    this.setY(targetY);
                    returning = false;
                }
            }
        } else if( direction == Direction.BOTTOM ){

            if( sliding ){

                // Moves down until Y drops below targetY minus the height.
                if( this.getY() >=  targetY - this.getHeight() ){
                    this.moveBy(0, -speed);
                } else {
                    sliding = false;
                }
            }

            if( returning ){

                if( this.getY() < targetY ){
                    this.moveBy(0, speed);
                } else {
                    this.setY(targetY);
                    returning = false;
                }
            }
        }

    } // act

    /** Start sliding the object on the screen, along the X or Y axis.
     *
     * @param targetX Stop at the X coordinate provided.
     * @param targetY Stop at the Y coordinate provided.
     */
    public void slideIn(float targetX, float targetY){

        this.sliding = true;
        this.returning = false;
        this.targetX = targetX;
        this.targetY = targetY;
    }

    /** Slide the object back offscreen.
     */
    public void slideOut(){

        // Returns to the target given by the last slideIn(). If slideIn() was never called, both
        // targets are 0.
        this.sliding = false;
        this.returning = true;
    }

    /** Stops the table from sliding. */
    @Override
    public void reset(){

        // Leaves the table wherever it currently is.
        sliding = false;
        returning = false;
    }
}
