/*
 * Static registry of loaded trophies and the checks that unlock them. TrophyLoader fills the id
 * map and the per-type lists, and this must happen before any unlock method runs, since each one
 * iterates a list. Unlocked ids persist through Prefs under trophieswon as one string built by
 * appending each id plus a semicolon. Every unlock method stores the ids it matches and returns
 * them to the caller.
 */
package lu.solbetix.trophies;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import lu.solbetix.core.Prefs;
import lu.solbetix.core.Util;
import lu.solbetix.craft.Lander;
import lu.solbetix.level.World;

public class TrophyManager {
	private static LinkedHashMap<String, Trophy> trophiesById;
	private static List<Trophy> deliveryTrophies;
	private static List<Trophy> distanceTrophies;
	private static List<Trophy> itemTrophies;
	private static List<Trophy> contractTrophies;
	private static List<Trophy> generalTrophies;
	private static Preferences prefs = Gdx.app.getPreferences("talronex.asdc.prefs");

	public static void setTrophies(LinkedHashMap<String, Trophy> trophies) {
		TrophyManager.trophiesById = trophies;
	}

	public static void setTrophyLists(List<Trophy> deliveryTrophies, List<Trophy> distanceTrophies,
			List<Trophy> contractTrophies, List<Trophy> itemTrophies, List<Trophy> generalTrophies) {
		TrophyManager.deliveryTrophies = deliveryTrophies;
		TrophyManager.distanceTrophies = distanceTrophies;
		TrophyManager.itemTrophies = itemTrophies;
		TrophyManager.contractTrophies = contractTrophies;
		TrophyManager.generalTrophies = generalTrophies;
	}

	/**
	 * Each locked trophy falls into one of three cases. A trophy with no world compares the
	 * all-worlds int totaldeliveries. A matching world with global scope compares that world's
	 * prefixed total. Mission scope compares this lander's landings. Any other scope or world
	 * unlocks nothing. Example: value 10 with mission scope unlocks at the tenth landing.
	 */
	public static List<String> unlockDeliveryTrophies(World world) {
		String worldName = world.getWorldName();
		int landings = world.getLander().getLandings();
		List<String> list = new ArrayList<String>();
		for (Trophy t : deliveryTrophies) {
			if (!isUnlocked(t.getId())) {
				if (t.getWorld().isEmpty()) {
					if (Prefs.getInt("totaldeliveries") >= t.getValue()) {
						list.add(t.getId());
						markUnlocked(t.getId());
					}
				} else if (t.getWorld().equals(worldName)) {
					if (t.getScope().equals("global")) {
						if (Prefs.getPrefixedFloat("totaldeliveries", worldName) >= t.getValue()) {
							list.add(t.getId());
							markUnlocked(t.getId());
						}
					} else if (t.getScope().equals("mission")) {
						if (landings >= t.getValue()) {
							list.add(t.getId());
							markUnlocked(t.getId());
						}
					}
				}
			}
		}
		return list;
	}

	/**
	 * World-less trophies only unlock in a normal world. Non-mission ones compare lander X plus
	 * recordDistance, e.g. X 40 plus record 100 beats value 120; mission ones compare X alone.
	 * World-bound trophies need a normal world of that name, or, for the simulator entry, a
	 * simulator world.
	 */
	public static List<String> unlockDistanceTrophies(World world) {
		List<String> list = new ArrayList<String>();
		String worldName = world.getWorldName();
		float recordDistance = world.getLander().getRecordDistance();
		float totalDistance = world.getLander().getTotalDistance();
		for (Trophy t : distanceTrophies) {
			if (!isUnlocked(t.getId())) {
				// The else branch is taken only for a world-less trophy in a normal world.
				if (!world.isNormal() || !t.getWorld().isEmpty()) {
					if (world.isNormal() && t.getWorld().equals(worldName)) {
						if (t.getScope().equals("global")) {
							// Global scope adds the lander's X to totalDistance. Distance checks
							// are strictly greater than value, unlike the >= used elsewhere.
							if (world.getLander().getX() + totalDistance > t.getValue()) {
								list.add(t.getId());
								markUnlocked(t.getId());
								System.out.println(t.getId());
							}
						} else if (t.getScope().equals("mission")) {
							if (world.getLander().getX() > t.getValue()) {
								list.add(t.getId());
								markUnlocked(t.getId());
								System.out.println(t.getId());
							}
						}
					} else if (t.getWorld().equals("simulator")) {
						if (world.isSimulator() && !isUnlocked(t.getId())) {
							if (world.getLander().getX() > t.getValue()) {
								list.add(t.getId());
								markUnlocked(t.getId());
								System.out.println(t.getId());
							}
						}
					}
				} else {
					if (world.getLander().getX() + recordDistance > t.getValue() && !t.getScope().equals("mission")) {
						list.add(t.getId());
						markUnlocked(t.getId());
						System.out.println(t.getId());
					} else {
						if (t.getScope().equals("mission") && world.getLander().getX() > t.getValue()) {
							list.add(t.getId());
							markUnlocked(t.getId());
							System.out.println(t.getId());
						}
					}
				}
			}
		}
		return list;
	}

	public static List<String> unlockItemTrophies(String property) {

		List<String> list = new ArrayList<String>();

		// There is no isUnlocked check here: every trophy whose property equals the given one is
		// returned on each call, while markUnlocked stores it only once. A null property matches
		// nothing.
		for (Trophy t : itemTrophies) {
			if (property != null && property.equals(t.getProperty())) {
				list.add(t.getId());
				markUnlocked(t.getId());
			}
		}

		return list;
	}

	/**
	 * World-less trophies and mission scope compare this run's finished contracts; global scope
	 * compares the world's stored totalcontracts, which already count them.
	 */
	public static List<String> unlockContractTrophies(Lander lander) {
		List<String> list = new ArrayList<String>();
		int countFinishedContracts = lander.countFinishedContracts();
		for (Trophy t : contractTrophies) {
			if (!isUnlocked(t.getId())) {
				if (t.getWorld().isEmpty()) {
					if (countFinishedContracts >= t.getValue()) {
						list.add(t.getId());
						markUnlocked(t.getId());
					}
				} else if (t.getWorld().equals(lander.getLevel().getWorldName())) {
					if (t.getScope().equals("mission")) {
						if (countFinishedContracts >= t.getValue()) {
							list.add(t.getId());
							markUnlocked(t.getId());
						}
					} else if (t.getScope().equals("global")) {
						if (Prefs.getPrefixedFloat("totalcontracts", lander.getLevel()
								.getWorldName()) >= t.getValue()) {
							list.add(t.getId());
							markUnlocked(t.getId());
						}
					}
				}
			}
		}
		return list;
	}

	/**
	 * Rereads and splits the stored string on each call, so a loop over n trophies parses it up to
	 * n times.
	 */
	public static boolean isUnlocked(String trophyId) {
		for (String unlockedId : getUnlockedTrophies()) {
			if (unlockedId.equals(trophyId)) {
				return true;
			}
		}
		return false;
	}

	public static List<String> getUnlockedTrophies() {
		List<String> list = new ArrayList<String>();
		String trophiesString = Prefs.getString("trophieswon");
		if (!Util.isBlank(trophiesString)) {
			list = Util.split(trophiesString);
		}
		return list;
	}

	public static void markUnlocked(String trophyId) {
		// The containment check keeps repeated calls from appending the same id twice.
		if (!getUnlockedTrophies().contains(trophyId)) {
			Prefs.putString("trophieswon", Prefs.getString("trophieswon")
					+ trophyId + ";");
		}
	}

	public static LinkedHashMap<String, Trophy> getTrophies() {
		return trophiesById;
	}

	public static Trophy getTrophy(String id) {
		// Returns null for an unknown id; throws if loadTrophies has not run, since the map is
		// then null.
		return getTrophies().get(id);
	}

}
