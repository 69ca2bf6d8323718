/*
 * Keeps a first-run flag in a private SharedPreferences file and holds a copy of it in memory. The
 * copy stays false until load() reads the stored value, so callers should call load() before
 * isTutorialShown(). setTutorialShown() updates the copy at once and queues the disk write with
 * apply().
 */
package tutorialcheck;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Remembers whether the stylizer's first-run tutorial has been shown.
 */
public class TutorialChecker {
    private static final String PREF_NAME = "TutorialChecker";
    private static final String KEY_TUTORIAL_SHOWN = "tutorial_shown";

    public final SharedPreferences prefs;
    public boolean tutorialShown = false;

    public TutorialChecker(Context context) {
        prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public void load() {
        tutorialShown = prefs.getBoolean(KEY_TUTORIAL_SHOWN, false);
    }

    public boolean isTutorialShown() {
        return tutorialShown;
    }

    public void setTutorialShown(boolean shown) {
        tutorialShown = shown;
        prefs.edit().putBoolean(KEY_TUTORIAL_SHOWN, shown).apply();
    }
}
