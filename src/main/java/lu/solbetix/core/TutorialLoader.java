/*
 * Reads a tutorial script for the current language and turns each usable line into a
 * TutorialStepData, in file order. Blank lines and lines starting with # are skipped, and every
 * other line must hold four fields separated by |. Errors are logged, and whatever was parsed
 * before a failure is still returned.
 */
package lu.solbetix.core;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.StreamUtils;

import java.io.BufferedReader;
import java.util.LinkedList;

import lu.solbetix.tutorial.TutorialStepData;

public class TutorialLoader {

    private static final String TAG = TutorialLoader.class.getSimpleName();

    public static LinkedList<TutorialStepData> loadInstructions(String tutorialLocalizedFileName){
        LinkedList<TutorialStepData> result = new LinkedList<>();
        // A blank language falls back to the "-en" file; otherwise the name gets "-" and the
        // language code, so "intro" with "de" reads data/tutorial/intro-de.
        BufferedReader reader = (Util.isBlank(Prefs.getLanguage())
                ? Gdx.files.internal("data/tutorial/"+tutorialLocalizedFileName+"-en")
                : Gdx.files.internal("data/tutorial/"+tutorialLocalizedFileName+"-"+Prefs.getLanguage())).reader(1024);
        try {
            String currentLine;
            int currentLineNumber = 0;
            while ((currentLine = reader.readLine()) != null) {
                // Counted before the skip test, so logged numbers match physical file lines; the #
                // test uses the untrimmed line, so an indented # line is parsed.
                currentLineNumber++;
                if (!currentLine.trim().isEmpty() && !currentLine.startsWith("#")) {
                    TutorialStepData parsed = parseLine(currentLine, currentLineNumber);
                    if (parsed != null) {
                        result.add(parsed);
                    }
                }
            }
        } catch (Exception e) {
            Gdx.app.error(TAG, "Error loading instructions file" + e);
        } finally {
            StreamUtils.closeQuietly(reader);
        }
        return result;
    }

    private static TutorialStepData parseLine(String line, int lineNumber)  {
        // String.split drops trailing empty fields, so "a.png|text|OK|" yields three parts and is
        // rejected.
        String[] params = line.split("\\|");
        try{
            if(params.length == 4){
                String imagePath = params[0];
                String locDescription = params[1];
                String locButtonText = params[2];
                String optIcon = params[3];
                return new TutorialStepData(imagePath, locDescription, locButtonText, optIcon);
            }else{
                Gdx.app.error(TAG, "Error loading instruction in line "+lineNumber+". Incorrect number of parameters");
            }
        }catch(Exception e){
            Gdx.app.error(TAG, "Error loading instruction in line "+lineNumber+e);
        }
        return null;
    }

}
