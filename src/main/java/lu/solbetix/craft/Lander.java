/*
 * Models the player's triangular craft: its position, velocity, fuel, hull, score, equipped
 * upgrades, contracts and engine sounds. Each frame, update advances the timers and lets
 * LanderPhysics change the velocity. It then moves the hitbox to the predicted next position and
 * asks CollisionSystem which contact kinds it meets. Each contact kind is handled by moving the
 * craft or by calling a LanderRules effect, mostly limited to one effect per half second by a
 * timer. Afterwards the bounds, hitbox, smoke puffs, shield and engine sounds are synced to the
 * final position. render draws the current animation frame, swaps in a cached polygon for that
 * frame, and draws the engine smoke.
 */
package lu.solbetix.craft;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Polygon;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;

import java.util.ArrayList;
import java.util.List;

import lu.solbetix.core.Constants;
import lu.solbetix.core.Prefs;
import lu.solbetix.entity.Entity;
import lu.solbetix.entity.hazard.Decay;
import lu.solbetix.structures.Dock;
import lu.solbetix.structures.Platform;
import lu.solbetix.items.Item;
import lu.solbetix.items.ItemStore;
import lu.solbetix.level.GameRenderer;
import lu.solbetix.level.World;
import lu.solbetix.physics.CollisionSystem;
import lu.solbetix.physics.LanderPhysics;
import lu.solbetix.physics.LanderRules;
import lu.solbetix.physics.PooledContact;
import lu.solbetix.trophies.TrophyManager;

public class Lander {
	private float scale = 1f;
	private TextureRegion frame;
	protected TextureRegion drawnFrame;
	/**
	 * Given through setWind; update reads wind.y only when the contacts hold INDEX_1 and INDEX_11
	 * and the contact normal's y is -1, so it must be set before such a frame.
	 */
	private Vector2 wind;
	/**
	 * Null when no Shield item is equipped; otherwise applyUpgrades creates it at the craft's
	 * position, and update keeps it centred on the craft.
	 */
	private Decay shield;
	private Platform landingPad;
	/**
	 * Read by update only on an INDEX_9 contact, so setAttachment must have been called before
	 * that happens.
	 */
	private Entity attachment;
	private Vector2 position = new Vector2();
	/**
	 * Holds the position the craft would reach this frame, so that collisions are tested there
	 * before the real position moves.
	 */
	private Vector2 drawOffset = new Vector2();
	private Vector2 velocity = new Vector2();
	/**
	 * Starts at (0, 0); setContactNormal replaces the whole vector rather than copying into it.
	 */
	private Vector2 contactNormal = new Vector2();
	private Rectangle bounds = new Rectangle();
	/**
	 * Starts as the triangle built in the constructor; after the first render it is the cached
	 * polygon for the frame being drawn.
	 */
	private Polygon hitbox;
	private boolean crashed;
	private boolean refueled;
	private boolean positionUpdated;
	private boolean velocityUpdated;
	private boolean rotationUpdated;
	private boolean thrustUpdated;
	
	/**
	 * These defaults are overwritten by the Fuel and Hull items in applyUpgrades, which then
	 * refills fuel and hull to the new maxima.
	 */
	private float maxFuel = 70;
	private float maxHull = 20;
	private float fuel = maxFuel;
	private float hull = maxHull;
	private int score = 0;
	private int landings = 0;
	private int bounces = 0;
	private float enginePower = 0.1f;
	private boolean leftEngineOn = false;
	private boolean rightEngineOn = false;
	private boolean touchingGround;
	/**
	 * The sign of x picks the side each engine pushes towards; applyUpgrades replaces both vectors
	 * for the known engine ids.
	 */
	private Vector2 leftThrust = new Vector2(-0.5f, 0.5f);
	private Vector2 rightThrust = new Vector2(0.5f, 0.5f);
	/**
	 * Set by setImpulse; update scales this vector in place, so each INDEX_14 pass leaves it
	 * doubled.
	 */
	private Vector2 impulse = new Vector2();
	/**
	 * Reused by getCenter, so every caller gets the same object and it changes on the next call.
	 */
	private Vector2 center = new Vector2();
	/**
	 * The change in velocity made by LanderPhysics during the last update.
	 */
	private Vector2 acceleration = new Vector2();
	private float maxSpeed = 12;
	protected float time;
	/**
	 * Each timer adds the frame delta and is reset to zero when its effect fires, which limits
	 * that effect to one firing per interval.
	 */
	private float crashTimer = 0f;
	private float repairTimer = 0f;
	private float fuelTimer = 0f;
	private float contractTimer = 0f;
	private float damageTimer = 0f;
	private float sparkTimer = 0f;
	private float smokeTimer = 0f;
	private boolean damaged;
	private Array<Contract> contracts;
	private boolean hasRadar = false;
	private boolean hasLongRadar = false;
	private boolean hasVelocityTech = false;
	private boolean hasWindTech = false;
	private boolean hasScales = false;
	private boolean hasBigScales = false;
	private boolean soundEnabled;
	private Animation animation;
	private World level;
	private Puff leftSmoke;
	private Puff rightSmoke;
	private boolean contacting;
	/**
	 * Read under a key prefixed with the world name, while recordDistance reads the same key
	 * without a prefix.
	 */
	private float totalDistance;
	private float recordDistance;
	private Thruster leftThruster;
	private Thruster rightThruster;
	private Music mainEngineSound;
	private Music sideEngineSound;
	private Sound cashSound;
	private Sound crashSound;
	/**
	 * Replaced on every update by the list that CollisionSystem returns.
	 */
	private List<Integer> contacts;
	private List<PooledContact> markers;
	
	/**
	 * The given position vector is kept, not copied, so update moves the caller's vector too.
	 */
	public Lander(Vector2 position, World level) {
		this.position = position;
		this.bounds.height = scale;
		this.bounds.width = scale;
		this.level = level;
		this.contacts = new ArrayList<Integer>();
		this.markers = new ArrayList<PooledContact>();
		// Our lander is not a rectangle but a triangle. Therefore,
        // we create a Polygon and supply it with the correct
        // coordinates. The coordinates are relative to the
        // position of the lander. 
		this.hitbox = new Polygon(
				new float[]{
						0,
						0,
						bounds.width / 2,
						bounds.height,
						bounds.width,
						0,
		});	
		time = 0;
		crashed = false;
		refueled = false;
		// Must come after level and position are set: the engine branch reads level.getMode, and a
		// shield is placed at position.
		this.applyUpgrades(ItemStore.getEquippedItems());
		contracts = new Array<Contract>();
		leftSmoke = new Puff();
		rightSmoke = new  Puff();
		soundEnabled = Prefs.getBoolean("soundfx");
		if(soundEnabled) loadSounds();
		totalDistance = Prefs.getPrefixedFloat("totaldistance",level.getWorldName());
		recordDistance = Prefs.getFloat("totaldistance");
		leftThruster = new Thruster(true, level);
		rightThruster = new Thruster(false, level);

	}
	/**
	 * Follows wherever the polygon was last positioned; after a render this is the cached polygon
	 * for the current frame region.
	 */
	public Rectangle getHitbox(){
		return hitbox.getBoundingRectangle();
	}
	/**
	 * Clears all tech, radar and scales flags first, so items no longer in the list switch off.
	 * Missing Engine, Fuel, Hull and Paintjob types are then equipped with their base items, and
	 * the tutorial items are added until the tutorial is done. Item types are matched without
	 * regard to case. Fuel and hull are refilled at the end, so calling this during a run also
	 * refills the tank and repairs the hull.
	 */
	public void applyUpgrades(List<Item> items){		
		hasVelocityTech = false;
		hasWindTech = false;
		hasRadar = false;
		hasLongRadar = false;
		hasScales = false;
		hasBigScales = false;
		
		//default
		if (!ItemStore.isEquippedType("Engine")) ItemStore.equip(ItemStore.getItemMap().get("engine0"));
		if (!ItemStore.isEquippedType("Fuel")) ItemStore.equip(ItemStore.getItemMap().get("fuel0"));
		if (!ItemStore.isEquippedType("Hull")) ItemStore.equip(ItemStore.getItemMap().get("hull0"));
		if (!ItemStore.isEquippedType("Paintjob")) ItemStore.equip(ItemStore.getItemMap().get("paintjob0"));
		if (!Prefs.getBoolean("tutorialdone"))  {
			ItemStore.equip(ItemStore.getItemMap().get("velocity"));
			ItemStore.equip(ItemStore.getItemMap().get("wind"));
			ItemStore.equip(ItemStore.getItemMap().get("monitor0"));
			ItemStore.equip(ItemStore.getItemMap().get("radar0"));
		}
		// The shield is only cleared when no Shield type is equipped; a Shield item in the list
		// builds a fresh one below.
		if (!ItemStore.isEquippedType("Shield")) shield = null;
		for(Item item : items){
			if(item.getType().equalsIgnoreCase("Shield")){
				shield = new Decay(item.getValue(), new Vector2(position.x,position.y));
			}
			else if(item.getType().equalsIgnoreCase("Fuel")){
				maxFuel = item.getValue();
			}
			else if(item.getType().equalsIgnoreCase("Hull")){
				maxHull = item.getValue();
			}
			else if(item.getType().equalsIgnoreCase("Engine")){
				float val = item.getValue();
				enginePower = item.getSecondaryValue();
				//the base engine, the simulator and the tutorial use a fixed thrust
				if(item.getId().equals("engine0") || level.getMode().equals(World.GameMode.SIMULATOR) || level.getMode().equals(World.GameMode.TUTORIAL)) {
					leftThrust = new Vector2(-0.4f,0.4f);
					rightThrust = new Vector2(0.4f,0.4f);
				}else if(item.getId().equals("engine1")){
					// Wider than high: val 0.8 gives (∓1.0, 0.64).
					leftThrust = new Vector2(-val *5f/4f, val *4f/5f);
					rightThrust = new Vector2(val *5f/4f, val *4f/5f);
				}else if(item.getId().equals("engine2")){
					// Mostly upward: val 0.5 gives (∓0.3, 0.5).
					leftThrust = new Vector2(-val *3f/5f, val);
					rightThrust = new Vector2(val *3f/5f, val);
				}else if(item.getId().equals("engine3")){
					// At 45 degrees: val 0.6 gives (∓0.6, 0.6).
					leftThrust = new Vector2(-val, val);
					rightThrust = new Vector2(val, val);
				}
			}
			else if(item.getType().equalsIgnoreCase("Radar")){
				if(item.getId().equalsIgnoreCase("radar0")){
					hasRadar = true;
				}
				else if(item.getId().equalsIgnoreCase("radar1")){
					hasLongRadar = true;
				}
			}else if(item.getType().equalsIgnoreCase("Tech")){
				// Compared ignoring case, so the tutorial's "wind" and "velocity" ids set these
				// flags.
				if(item.getId().equalsIgnoreCase("Wind")){
					hasWindTech = true;
				}
				else if(item.getId().equalsIgnoreCase("Velocity")){
					hasVelocityTech = true;
				}
			}
			else if(item.getType().equalsIgnoreCase("scales")){
				if(item.getId().equalsIgnoreCase("scales0")){
					hasScales = true;
				}
				else if(item.getId().equalsIgnoreCase("scales1")){
					hasBigScales = true;
				}		
			}else if(item.getType().equalsIgnoreCase("Misc")){
				//non physical items.
			}
		}
		fuel = maxFuel;
		hull = maxHull;
		
	}
	

	public void update(float delta) {
		time += delta;
		crashTimer += delta;
		damageTimer  +=delta;
		repairTimer += delta;
		fuelTimer  +=delta;
		contractTimer +=delta;
		sparkTimer += delta;
		smokeTimer += delta;
		velocityUpdated = true;
		positionUpdated = true;
		rotationUpdated = true;
		thrustUpdated = true;
		// The velocity is copied before the physics step and subtracted after it, leaving the
		// change in acceleration. For example, (0, -1) before and (0, -1.2) after gives (0, -0.2).
		acceleration.set(velocity);
		LanderPhysics.update(level);
		acceleration.set(velocity.x - acceleration.x, velocity.y - acceleration.y);
		//save future position to drawOffset
		drawOffset.x = position.x;
		drawOffset.y = position.y;
		drawOffset.x += velocity.x * delta;
		drawOffset.y += velocity.y * delta;
		hitbox.setPosition(drawOffset.x, drawOffset.y);
		//check collisions
		contacts = CollisionSystem.resolveCollisions(level);
		if (contacts.size() > 0)contacting = true; 
		else contacting = false;
		// Several branches below each add one velocity-times-delta step, so a frame that matches
		// more than one branch moves the craft by more than one step.
		if(contacts.isEmpty()){
			position.x += velocity.x * delta;
			position.y += velocity.y * delta;
		}
		/*landing velocity of -1 with upward wind while touching both colliders*/
		if(contacts.contains(Constants.INDEX_1) && contacts.contains(Constants.INDEX_11) && contactNormal.y==-1f && wind.y > 0f){
			LanderRules.applyHugeForce(this);
		}
		if (contacts.contains(Constants.INDEX_1)){
			// Moves only when every contact is INDEX_1, INDEX_3 or INDEX_12.
			if(onlySafeContacts(contacts)){
				position.x += velocity.x * delta;
				position.y += velocity.y * delta;
			}
			// The simulator never bounces; it applies the huge force unless INDEX_5 is also
			// touched.
			if (level.isSimulator()) {
				if (!contacts.contains(Constants.INDEX_5)) LanderRules.applyHugeForce(this);
			} else {
				if (crashTimer>0.5f) { //wait before bouncing twice.
					// touchingGround changes only when a bounce is tried, so between tries it
					// keeps its last value.
					float bounce = LanderRules.applyBounce(this);
					crashTimer = 0f;
					if(bounce > 0f){
						if(soundEnabled){
							// Stopping first restarts the sound instead of layering another copy
							// over it.
							crashSound.stop();
							crashSound.play();
						}
						touchingGround = true;
					}else{
						touchingGround = false;
					}
				}
			}
		} else{
			touchingGround = false;
		}
		// Plays again on every frame the contact lasts, restarting the sound each time.
		if (contacts.contains(Constants.INDEX_13)){
			if(!level.isSimulator() && soundEnabled){
				cashSound.stop();
				cashSound.play(0.3f);
			}		
		}
		if (contacts.contains(Constants.INDEX_11) && contractTimer>0.5f){
			LanderRules.applyBounce(this);
			contractTimer = 0f;		
		}
		// INDEX_2 shares fuelTimer with the INDEX_14 branch, so a bounce here also delays the next
		// INDEX_14 effect.
		if (contacts.contains(Constants.INDEX_2) && fuelTimer>0.5f){
			LanderRules.applyBounce(this);
			fuelTimer = 0f;	
		}
		if (contacts.contains(Constants.INDEX_3)){
			// Leaves movement to the INDEX_1 branch when that contact is also present.
			if(!contacts.contains(Constants.INDEX_1)){
				position.x += velocity.x * delta;
				position.y += velocity.y * delta;
			}
			LanderRules.applyFixedForceFive(this);
		}

		if(contacts.contains(Constants.INDEX_14)){
			// Both timer checks run before the reset at the end, so the velocity change and the
			// fixed force fire on the same frame.
			if (fuelTimer>0.5f){
					velocity.sub(impulse.scl(2f));
			}
			if(!contacts.contains(Constants.INDEX_1)){
				position.x += velocity.x * delta;
				position.y += velocity.y * delta;
			}
			if(fuelTimer>0.5f) {
				LanderRules.applyFixedForceSeven(this);	
				fuelTimer = 0f;
				}
		}
		if (contacts.contains(Constants.INDEX_12)){
			// Always moves on this contact, whatever else is touched; drag is applied at most once
			// per half second.
			position.x += velocity.x * delta;
			position.y += velocity.y * delta;
			if(repairTimer>0.5f) {
				LanderRules.applyDrag(this);
				repairTimer = 0f;
			}
		}
		// Beyond x = 10 this contact counts as a crash. Otherwise the craft is held on top of the
		// first dock.
		if (contacts.contains(Constants.INDEX_5)){
			if(this.getX()>10f){
				this.crashed = true;
			}else{
				// Needs at least one dock in the level. For example, a dock at y 2 with height 1
				// lifts a craft below y 3 up to y 3.
				Dock dock = level.getDocks().first();
				float height = dock.getHeight();
				float y = dock.getY() + height;
				if(this.getY() < y){
					position.y = y;
				}
			}
		}
		if(contacts.contains(Constants.INDEX_9)){
			// Added on every frame while the attachment rises, so its velocity adds up in the
			// craft's velocity over those frames.
			if(attachment.getVelocity().y > 0f){
				velocity.add(attachment.getVelocity());
			}
			position.x += velocity.x * delta;
			position.y += velocity.y * delta;
		}
		
		// Nothing in this class sets it back to false, so once true it stays true for the run.
		if (!contacts.contains(Constants.INDEX_5) && fuel != maxFuel){
			refueled = true;
		}
		//damage
		if (!level.isSimulator() && damageTimer>0.01f) {
			LanderRules.applyThrust(this);
			damageTimer = 0f;
		}

		// Bounds and hitbox are synced to the final position so that getHitbox and the next
		// collision pass see where the craft ended up.
		bounds.x = position.x;
		bounds.y = position.y;
		hitbox.setPosition(bounds.x, bounds.y);
		// Each puff sits just below the craft, inset from its edge by a seventh of the puff's
		// width. For x 0, width 1 and puffs 0.2 by 0.4, the left puff lands at (0.029, -0.4) and
		// the right one at (0.771, -0.4).
		float x = getPosition().x+rightSmoke.getWidth()/7f;
		float y = getPosition().y-leftSmoke.getHeight();
		leftSmoke.setPosition(x, y);
		leftSmoke.update(delta);
	
		x = getPosition().x+bounds.width - rightSmoke.getWidth() - rightSmoke.getWidth()/7f;
		y = getPosition().y-rightSmoke.getHeight();
		rightSmoke.setPosition(x, y);
		rightSmoke.update(delta);
		
		if(shield!=null)shield.setPosition(position.x+bounds.width/2f, position.y + bounds.height/2f);

		// The left engine drives the main engine loop and the right engine the side loop; each
		// pauses once its engine is off or the fuel is empty.
		if (soundEnabled){
			if (leftEngineOn && fuel > 0){
				mainEngineSound.play();
			}else {
				mainEngineSound.pause();
			}
			if(rightEngineOn && fuel > 0){
				sideEngineSound.play();
			}else{
				sideEngineSound.pause();
			}
		}
	}
	/**
	 * setAnimation must have been called first; the frame is picked by the craft's own clock and
	 * loops.
	 */
	public void render(GameRenderer renderer) {
		float x = getPosition().x;
		float y = getPosition().y;
			frame = (TextureRegion) animation.getKeyFrame(getTime(),true);
			renderer.getWorldBatch().draw(frame, x,y , bounds.width, bounds.height);
			updateHitbox(renderer);
			setFrame(frame);
		// The sides are crossed: the left engine shows the right puff, and the right engine shows
		// the left one.
		if (this.leftEngineOn && fuel > 0) rightSmoke.render(renderer);
		if (this.rightEngineOn && fuel > 0 ) leftSmoke.render(renderer);
	}
	
	/**
	 * Two caches keyed by frame region are used. getShapeCacheB holds finished polygons already
	 * scaled to the craft's size. On a miss, the raw polygon from getShapeCache is scaled, and
	 * setScale changes that stored polygon itself. For example, a 64-pixel-wide region and a width
	 * of 1 give an x scale of 1/64. The transformed vertices are then baked into a new polygon, so
	 * later setPosition calls only move it, and that polygon is stored in getShapeCacheB.
	 */
	private void updateHitbox(GameRenderer renderer) {
		// Note: We cache the hit box objects per frame region here.
		hitbox = renderer.getShapeCacheB().get(frame);
		if (hitbox == null) {
			TextureRegion tempCache = frame;
			hitbox = renderer.getShapeCache().get(tempCache);
			hitbox.setScale(bounds.width / frame.getRegionWidth(), bounds.height / frame.getRegionHeight());
			hitbox = new Polygon(hitbox.getTransformedVertices());
			renderer.getShapeCacheB().put(tempCache, hitbox);
		}
		hitbox.setPosition(position.x, position.y);
	}
	/**
	 * Only a positive amount marks damage. The hull is clamped at zero, so a hull of 3 hit for 5
	 * becomes 0. A negative amount raises the hull with no upper limit.
	 */
	public void applyImpact(float amount){
		if(amount>0f){
			damaged = true;
		}
		hull -= amount;
		if(hull < 0) hull = 0;
	}
	/**
	 * Clamped at zero; a negative amount adds fuel without a cap at maxFuel.
	 */
	public void useFuel(float amount){
		fuel-=amount;
		if(fuel < 0) fuel = 0;
	}
	public static float getFrameDuration() {
		return  0.07f;
	}
	/**
	 * Only sounds loaded for an enabled sound setting are released.
	 */
	public void dispose() {
		if (soundEnabled){
			mainEngineSound.stop();
			sideEngineSound.stop();
			mainEngineSound.dispose();
			sideEngineSound.dispose();
			
			crashSound.stop();
			crashSound.dispose();
			
			cashSound.stop();
			cashSound.dispose();
		}
	}
	public void stopSounds() {
		if (soundEnabled){
			mainEngineSound.pause();
			sideEngineSound.pause();
		}
	}
	public void addContract(Contract contract){
		contracts.add(contract);
	}
	/**
	 * Returns the last contract in list order that is not done, or null when the list is empty or
	 * every contract is done. For example, [A done, B, C] gives C.
	 */
	public Contract getActiveContract(){
		Contract active = null;
		for(Contract contract : contracts){
			
			active = contract.isDone()? active:contract;
		}
		return active;
	}
	
	/**
	 * Each call ticks the active contract once, so a contract with duration 3 finishes on the
	 * third call. Only the tick that finishes it adds the world-prefixed totals and unlocks
	 * trophies.
	 */
	public void completeContract(){
		Contract active = getActiveContract();
		if(active != null){
			active.tick();
			if(active.isDone()){
				Prefs.addPrefixedFloat("totalcontracts", level.getWorldName(), 1f);
				Prefs.addPrefixedFloat("totalcontractmoneywon", level.getWorldName(), active.getReward());
				level.addMessages(TrophyManager.unlockContractTrophies(this));
			}
		}
	}
	public boolean hasFinishedContract(){
		for(Contract contract : contracts){
			if(contract.isDone()){
				return true;
			}	
		}	
		return false;
	}
	/**
	 * Sums only finished contracts, while getContractPenalty sums only unfinished ones, so each
	 * contract counts towards exactly one of the two.
	 */
	public int getContractReward(){
		int reward = 0;
		for(Contract contract : contracts){
			if(contract.isDone()){
				reward += contract.getReward();
			}	
		}	
		return reward;
	}
	public int getContractPenalty(){
		int penalty = 0;
		for(Contract contract : contracts){
			if(!contract.isDone()){
				penalty += contract.getPenalty();
			}	
		}	
		return penalty;
	}
	public int countFinishedContracts(){
		int count = 0;
		for(Contract contract : contracts){
			 if(contract.isDone()){
				count++;
			}	
		}	
		return count;
	}
	/**
	 * The null checks make repeated calls load each sound at most once; the two engine tracks
	 * loop.
	 */
	public void loadSounds(){
		if(mainEngineSound == null){
			mainEngineSound = Gdx.audio.newMusic(Gdx.files.internal("sounds/engine.mp3"));
			mainEngineSound.setLooping(true);
		}
		if(sideEngineSound == null){
			sideEngineSound = Gdx.audio.newMusic(Gdx.files.internal("sounds/engine2.mp3"));
			sideEngineSound.setLooping(true);
		}
		if(cashSound == null){
			cashSound = Gdx.audio.newSound(Gdx.files.internal("sounds/cashregister1.mp3"));
		}
		if(crashSound == null){
			crashSound = Gdx.audio.newSound(Gdx.files.internal("sounds/crash.mp3"));
		}
	}
	public void countLanding(){
		landings++;
	}
	public boolean isTouchingGround(){
		return touchingGround;
	}
	public float getRight(){
		return getX()+bounds.width;
	}
	public float getTop(){
		return getY()+bounds.height;
	}
	public Vector2 getCenter(){
		return center.set(getCenterX(), getCenterY());
	}
	public float getCenterX(){
		return getX()+bounds.width/2f;
	}
	public float getCenterY(){
		return getY()+bounds.height/2f;
	}
	/**
	 * The base touches the ground between these two x values; getLowContactY is the top of the
	 * platform touched, when it lies below the base.
	 */
	public float getContactX(){
		return getX();
	}
	public float getRearContactX(){
		return getRight();
	}
	public float getContactY(){
		return getY();
	}
	public float getLowContactY(){
		return landingPad == null ? getY() : Math.min(getY(), landingPad.getTop());
	}
	/**
	 * @return the change of velocity made by the physics in the last update
	 */
	public Vector2 getAcceleration(){
		return acceleration;
	}
	/**
	 * Resting on something with no sideways speed. Gravity keeps the vertical speed from reaching
	 * exactly zero while the craft rests.
	 */
	public boolean isStopped(){
		return contacting && velocity.x == 0f;
	}
	/**
	 * Stops the craft where it is: no speed, engines off and their sounds paused.
	 */
	public void stopMotion(){
		velocity.set(0f, 0f);
		leftEngineOn = false;
		rightEngineOn = false;
		stopSounds();
	}
	/**
	 * The run ends well when the craft rests on a pad.
	 */
	public boolean isMissionComplete(){
		// Reflects the contacts found by the last update.
		return contacts.contains(Constants.CONTACT_PAD);
	}
	/**
	 * Wind pushes the craft only while it touches nothing.
	 */
	public boolean isAffectedByExternalForce(){
		return !contacting;
	}
	/**
	 * @return the scale
	 */
	public float getScale() {
		return scale;
	}
	/**
	 * @return the position
	 */
	public Vector2 getPosition() {
		return position;
	}
	/**
	 * @param position the position to set
	 */
	public void setPosition(Vector2 position) {
		this.position = position;
	}
	public void setPosition(float x, float y){
		this.position.set(x, y);
	}
	/**
	 * @return the velocity
	 */
	public Vector2 getVelocity() {
		return velocity;
	}
	/**
	 * @param velocity the velocity to set
	 */
	public void setVelocity(Vector2 velocity) {
		// Stored by reference, so LanderPhysics and update change the caller's vector.
		this.velocity = velocity;
	}
	/**
	 * @return the bounds
	 */
	public Rectangle getBounds() {
		return bounds;
	}
	/**
	 * @return the leftEngineOn
	 */
	public boolean isLeftEngineOn() {
		return leftEngineOn;
	}
	/**
	 * @param leftEngineOn the leftEngineOn to set
	 */
	public void setLeftEngineOn(boolean leftEngineOn) {
		this.leftEngineOn = leftEngineOn;
	}
	/**
	 * @return the rightEngineOn
	 */
	public boolean isRightEngineOn() {
		return rightEngineOn;
	}
	/**
	 * @param rightEngineOn the rightEngineOn to set
	 */
	public void setRightEngineOn(boolean rightEngineOn) {
		this.rightEngineOn = rightEngineOn;
	}
	/**
	 * @return the leftThrust
	 */
	public Vector2 getLeftEngineForce() {
		return leftThrust;
	}
	/**
	 * @return the rightThrust
	 */
	public Vector2 getRightEngineForce() {
		return rightThrust;
	}
	/**
	 * @return the maxSpeed
	 */
	public float getMaxSpeed() {
		return maxSpeed;
	}
	/**
	 * @return the hitbox
	 */
	public Polygon getPolygon() {
		return hitbox;
	}
	/**
	 * @return the contactNormal
	 */
	public Vector2 getContactNormal() {
		return contactNormal;
	}
	/**
	 * @param contactNormal the contactNormal to set
	 */
	public void setContactNormal(Vector2 contactNormal) {
		this.contactNormal = contactNormal;
	}
	/**
	 * @return the fuel
	 */
	public float getFuel() {
		return fuel;
	}
	/**
	 * @return the hull
	 */
	public float getHull() {
		return hull;
	}
	/**
	 * @return the maxFuel
	 */
	public float getMaxFuel() {
		return maxFuel;
	}
	/**
	 * @return the maxHull
	 */
	public float getMaxHull() {
		return maxHull;
	}
	
	/**
	 * @return the enginePower
	 */
	public float getEnginePower() {
		return enginePower;
	}
	/**
	 * @param fuel the fuel to set
	 */
	public void setFuel(float fuel) {
		this.fuel = fuel;
	}
	/**
	 * @return the score
	 */
	public int getScore() {
		return score;
	}
	/**
	 * @param score the score to set
	 */
	public void setScore(int score) {
		this.score = score;
	}
	/**
	 * @param value score
	 */
	public void addScore(int value){
		this.score+=value;
	}
	/**
	 * @param animation the animation to set
	 */
	public void setAnimation(Animation animation) {
		this.animation = animation;
	}
	/**
	 * @param frame the frame to set
	 */
	public void setFrame(TextureRegion frame) {
		this.drawnFrame = frame;
	}
	/**
	 * @return the time
	 */
	public float getTime() {
		return time;
	}
	public boolean isCrashed(){
		return crashed;
	}
	public void setCrashed(boolean crashed){
		this.crashed = crashed;
	}
	public boolean hasVelocityTechOwned(){
		return hasVelocityTech;
	}
	/**
	 * @return the hasScales
	 */
	public boolean hasScalesOwned() {
		return hasScales;
	}
	/**
	 * @return the hasBigScales
	 */
	public boolean hasBigScalesOwned() {
		return hasBigScales;
	}
	/**
	 * @return the hasWindTech
	 */
	public boolean hasWindTechOwned() {
		return hasWindTech;
	}
	public boolean hasRadarOwned(){
		return hasRadar;
	}
	public boolean hasAnyRadar(){
		return hasRadarOwned() || hasLongRadarOwned();
	}
	/**
	 * @return has long radar
	 */
	public boolean hasLongRadarOwned() {
		return hasLongRadar;
	}
	/**
	 * @return the level
	 */
	public World getLevel() {
		return level;
	}

	/**
	 * @return the refueled
	 */
	public boolean isRefueled() {
		return refueled;
	}
	/**
	 * @return the shield
	 */
	public Decay getShield() {
		return shield;
	}
	/**
	 * @param shield the shield to set
	 */
	public void setShield(Decay shield) {
		this.shield = shield;
	}
	/**
	 * @return the x
	 */
	public float getX() {
		return position.x;
	}
	/**
	 * @return the y
	 */
	public float getY() {
		return position.y;
	}
	/**
	 * @param x the impulse x to set
	 * @param y the impulse y to set
	 */
	public void setImpulse(float x, float y) {
		this.impulse.set(x, y);
	}
	/**
	 * @return the contacting
	 */
	public boolean isContacting() {
		return contacting;
	}

	/**
	 * @return the bounces
	 */
	public int getBounces() {
		return bounces;
	}

	/**
	 * Counts one more bounce.
	 */
	public void addBounce() {
		bounces++;
	}
	/**
	 * @return the damaged
	 */
	public boolean isDamaged() {
		return damaged;
	}
	/**
	 * @param damaged the damaged to set
	 */
	public void setDamaged(boolean damaged) {
		this.damaged = damaged;
	}
	/**
	 * @return the landings
	 */
	public int getLandings() {
		return landings;
	}
	/**
	 * @return the totalDistance
	 */
	public float getTotalDistance() {
		return totalDistance;
	}
	
	/**
	 * @return the recordDistance
	 */
	public float getRecordDistance() {
		return recordDistance;
	}
	/**
	 * @return the landingPad
	 */
	public Platform getLandingPad() {
		return landingPad;
	}
	/**
	 * @param landingPad the landingPad to set
	 */
	public void setLandingPad(Platform landingPad) {
		this.landingPad = landingPad;
	}
	/**
	 * @return the height
	 */
	public float getHeight() {
		return bounds.height;
	}
	/**
	 * @return the width
	 */
	public float getWidth() {
		return bounds.width;
	}
	/**
	 * @return the contacts
	 */
	public List<Integer> getContactTypes() {
		return contacts;
	}
	/**
	 * @param wind the wind to set
	 */
	public void setWind(Vector2 wind) {
		this.wind = wind;
	}
	public void setAttachment(Entity entity){
		this.attachment = entity;
	}
	/**
	 * @return the markers
	 */
	public List<PooledContact> getMarkers() {
		return markers;
	}

	/**
	 * Loads the sounds before setting the flag, so turning sound on never plays an unloaded sound.
	 */
	public void setSoundEnabled(boolean soundEnabled) {
		loadSounds();
		this.soundEnabled = soundEnabled;		
	}
	/**
	 * Platform contacts each leave a marker with the face they hit.
	 */
	public static boolean hasSideContact(List<Integer> contacts){
		return contacts.contains(Constants.CONTACT_PLATFORM);
	}
	/**
	 * Returns true for an empty list.
	 */
	public static boolean onlySafeContacts(List<Integer> contacts){
		for(Integer contact : contacts){
			if(contact != Constants.INDEX_1 &&
			   contact != Constants.INDEX_3 &&
			   contact != Constants.INDEX_12){
				return false;
			}	
		}
		return true;
	}
	/**
	 * Releases the sounds and forgets the landing pad and markers; contracts, fuel, hull and score
	 * stay as they are.
	 */
	public void reset() {
		if(mainEngineSound != null) mainEngineSound.dispose();
		if(sideEngineSound != null) sideEngineSound.dispose();
		if(cashSound != null ) cashSound.dispose();
		if(crashSound != null) crashSound.dispose();
		landingPad = null;
		markers.clear();
	}

	
}
