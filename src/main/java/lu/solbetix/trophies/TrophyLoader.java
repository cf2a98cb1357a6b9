/*
 * Reads the trophy definitions for the current language, falling back to the English file when no
 * language is set, and turns each usable line into a Trophy. Results go into an id-keyed map in
 * file order and into one list per type. Both are handed to TrophyManager before the map is
 * returned.
 */
package lu.solbetix.trophies;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.StreamUtils;

import java.io.BufferedReader;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import lu.solbetix.core.Prefs;
import lu.solbetix.core.Util;

/**
 * Loads trophies from the file data/trophies-(lang), one pipe-separated
 * trophy per line
 */
public class TrophyLoader {
	private static final String TAG = TrophyLoader.class.getSimpleName();

	public static LinkedHashMap<String, Trophy> loadTrophies() {

		LinkedHashMap<String, Trophy> trophies = new LinkedHashMap<String, Trophy>();
		List<Trophy> deliveryTrophies = new ArrayList<Trophy>();
		List<Trophy> distanceTrophies = new ArrayList<Trophy>();
		List<Trophy> contractTrophies = new ArrayList<Trophy>();
		List<Trophy> itemTrophies = new ArrayList<Trophy>();
		List<Trophy> generalTrophies = new ArrayList<Trophy>();

		final BufferedReader br;

		if (Util.isBlank(Prefs.getLanguage())) {
			br = Gdx.files.internal("data/trophies-en").reader(1024);
		} else {
			br = Gdx.files.internal("data/trophies-" + Prefs.getLanguage()).reader(1024);
		}

		// Counts every physical line, blank and comment lines included, so logged numbers match
		// the file.
		int nr = 0;
		String currentLine;
		try {
			while ((currentLine = br.readLine()) != null) {
				nr++;
				// Only lines whose first character is # count as comments; an indented # line is
				// parsed like data.
				if (!currentLine.trim().isEmpty() && !currentLine.startsWith("#")) {
					Trophy t = parseTrophy(currentLine, nr);
					if (t != null) {
						// A repeated id replaces the earlier map value but keeps its original
						// position, while both copies stay in their type list.
						trophies.put(t.getId(), t);
						if (t.isContract()) {
							contractTrophies.add(t);
						} else if (t.isDelivery()) {
							deliveryTrophies.add(t);
						} else if (t.isDistance()) {
							distanceTrophies.add(t);
						} else if (t.isItem()) {
							itemTrophies.add(t);
						} else if (t.isGeneral()) {
							generalTrophies.add(t);
						}
					}
				}
			}
		} catch (Exception e) {
			// A read failure stops the loop, but the trophies parsed so far are still published.
			Gdx.app.error(TAG, "Error loading trophies file" + e);
		} finally {
			StreamUtils.closeQuietly(br);
		}
		TrophyManager.setTrophies(trophies);
		TrophyManager.setTrophyLists(deliveryTrophies, distanceTrophies, contractTrophies, itemTrophies,
				generalTrophies);

		return trophies;
	}

	private static Trophy parseTrophy(String l, int currentNr) {
		// String.split drops trailing empty fields, so a line ending in an empty scope, e.g.
		// a|b|c|delivery||5|p|, yields 7 segments and is rejected.
		String[] segments = l.split("\\|");
		Trophy t = null;
		try {
			if (segments.length == 8) {
				String id = segments[0];
				String name = segments[1];
				String description = segments[2];
				String type = segments[3];
				String world = segments[4];
				String value = segments[5];
				String property = segments[6];
				String scope = segments[7];
				int iValue = value.isEmpty() ? 0 : Integer.parseInt(value);
				t = new Trophy(id, name, description, type, world, iValue, property, scope);
			} else {
				Gdx.app.error(TAG, "Error loading trophy in line " + currentNr + ". Incorrect number of parameters");
			}

		} catch (Exception e) {
			Gdx.app.error(TAG, "Error loading trophy in line " + currentNr + e);
			t = null;
		}
		return t;
	}
}
