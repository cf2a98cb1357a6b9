/*
 * Holds one contract's reward and penalty and counts its remaining days down from the duration.
 * Each tick lowers the count until it reaches zero, which marks the contract done for good.
 */
package lu.solbetix.craft;

public class Contract {
	private int reward;
	private int penalty;
	private int duration;
	private int dl;
	private boolean done;
	public Contract(int reward, int penalty, int duration){
		this.reward = reward;
		this.penalty = penalty;
		this.duration = duration;
		this.dl = duration;
		done = false;
	}
	public void tick(){
		if(dl > 0){
			dl--;
		}
		// A zero duration is finished by its first tick.
		if(dl==0)done = true;
	}
	public int getReward(){
		return reward;
	}
	public int getPenalty(){
		return penalty;
	}
	public boolean isDone(){
		return done;
	}
	/**
	 * @return the dl
	 */
	public int getDaysLeft() {
		return dl;
	}
}
