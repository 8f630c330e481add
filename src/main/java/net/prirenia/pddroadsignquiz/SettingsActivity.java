/*
 * Shows the preference screen from R.xml.preferences; QuizActivity.onCreate reads the values, so a
 * change applies to the next quiz opened.
 */
package net.prirenia.pddroadsignquiz;

import android.os.Bundle;
import android.preference.PreferenceActivity;

/**
 * Quiz settings, kept in the default SharedPreferences: the number of choices and the groups of
 * signs. A quiz reads them when it starts.
 */
public class SettingsActivity extends PreferenceActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.preferences);
    }
}
