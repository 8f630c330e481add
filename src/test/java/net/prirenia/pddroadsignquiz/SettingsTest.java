/*
 * Robolectric tests that change a preference on the settings screen and then check its effect in a
 * freshly opened classic quiz: the number of answer buttons, which signs a round asks, and what
 * happens when no group is chosen. Screens supplies navigation, button lookup, SQL queries and
 * reflective field reads, and QuizTest plays a round. Each test relies on Robolectric giving it
 * fresh default preferences.
 */
package net.prirenia.pddroadsignquiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.preference.ListPreference;
import android.preference.MultiSelectListPreference;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    private static MultiSelectListPreference groups(SettingsActivity settings) {
        return (MultiSelectListPreference) settings.findPreference("pref_groups");
    }

    private static List<String> signsOfGroup(String group) {
        // Returns the s_id of every sign whose g_id equals the given group, used as the set that
        // asked signs must come from.
        return Screens.query("SELECT s_id FROM Sign WHERE g_id = ?", group);
    }

    @Test
    public void sixChoicesGiveTwoRowsOfButtons() {
        SettingsActivity settings = Screens.fromMainMenu(R.id.settingsButton);
        ListPreference choices = (ListPreference) settings.findPreference("pref_numberOfChoices");
        // The default of 3 is checked first, so this shows that setting 6 actually changes the
        // quiz.
        assertEquals("3", choices.getValue());
        choices.setValue("6");
        assertEquals(6, Screens.shownButtons(Screens.fromMainMenu(R.id.classicQuizButton)).size());
    }

    @Test
    public void oneChosenGroupGivesARoundOfItsSignsOnly() throws Exception {
        SettingsActivity settings = Screens.fromMainMenu(R.id.settingsButton);
        // By default all 8 groups are selected.
        assertEquals(8, groups(settings).getValues().size());
        groups(settings).setValues(Collections.singleton("2"));
        List<String> asked = QuizTest.playClassicRound(Screens.fromMainMenu(R.id.classicQuizButton));
        assertEquals(4, asked.size());
        // Every sign the round asked must belong to group 2, so signs from the other seven groups
        // never appear.
        assertTrue(signsOfGroup("2").containsAll(asked));
    }

    @Test
    public void noChosenGroupFallsBackToTheDefaultGroup() throws Exception {
        SettingsActivity settings = Screens.fromMainMenu(R.id.settingsButton);
        groups(settings).setValues(Collections.<String>emptySet());
        QuizActivity quiz = Screens.fromMainMenu(R.id.classicQuizButton);
        // An empty selection makes the quiz show the default-group toast and write {"1"} back to
        // the stored pref_groups.
        assertEquals(quiz.getString(R.string.default_group_message), ShadowToast.getTextOfLatestToast());
        assertEquals(Collections.singleton("1"), PreferenceManager
                .getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).getStringSet("pref_groups", null));
        // Reads the quiz fragment's correctAnswer field by name to confirm that the question shown
        // comes from group 1.
        assertTrue(signsOfGroup("1").contains(Screens.field(quiz.getFragmentManager().findFragmentById(R.id.quizFragment), "correctAnswer")));
    }
}
