/*
 * Robolectric tests that play whole quiz rounds through the visible buttons, using the fragment's
 * private correctAnswer, read by reflection, as the answer key. They cover both modes' scoring and
 * result dialogs, the dialog's buttons, how a round avoids look-alike signs, and where the yes/no
 * mode takes a wrong name from. Settings are written before a screen opens, since the quiz reads
 * them then.
 */
package net.prirenia.pddroadsignquiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class QuizTest {
    /**
     * Pairs of number prefixes (the first two parts of a sign number) that must never appear
     * together among one round's signs.
     */
    private static final List<String> LOOK_ALIKE_PAIRS = Arrays.asList("5.23 5.25", "5.24 5.26", "1.17 5.20", "1.19 8.12", "1.22 5.19");

    private static QuizFragment quiz(Activity activity) {
        return (QuizFragment) activity.getFragmentManager().findFragmentById(R.id.quizFragment);
    }

    private static String correctAnswer(Activity activity) throws ReflectiveOperationException {
        // The key is a sign id as a string; the answer buttons carry the same id in their hint,
        // and the id feeds the s_id queries.
        return (String) Screens.field(quiz(activity), "correctAnswer");
    }

    private static String text(Activity activity, int viewId) {
        return ((TextView) activity.findViewById(viewId)).getText().toString();
    }

    private static Button shownButtonWithHint(Activity activity, String hint) {
        for (Button button : Screens.shownButtons(activity)) {
            if (button.getHint().toString().equals(hint)) {
                return button;
            }
        }
        throw new AssertionError("no button for sign " + hint);
    }

    private static void chooseGroups(String... groups) {
        // commit writes synchronously, so the screen opened next already sees the chosen groups.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putStringSet("pref_groups", new HashSet<>(Arrays.asList(groups))).commit();
    }

    /** Answers every sign of a classic round right; returns the signs asked. */
    static List<String> playClassicRound(Activity activity) throws ReflectiveOperationException {
        List<String> asked = new ArrayList<>();
        // No dialog exists before the first one of the test, hence the null check; the loop ends
        // once the result dialog shows.
        while (ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing()) {
            // The answer is read before clicking because waiting for the next sign replaces it.
            asked.add(correctAnswer(activity));
            shownButtonWithHint(activity, correctAnswer(activity)).performClick();
            Screens.waitForNextSign();
        }
        return asked;
    }

    private static String number(String signId) {
        return Screens.query("SELECT s_number FROM Sign WHERE s_id = ?", signId).get(0);
    }

    @Test
    public void classicRoundIsPlayedToTheResultDialog() throws Exception {
        List<Integer> sounds = Screens.recordSounds();
        QuizActivity activity = Screens.fromMainMenu(R.id.classicQuizButton);
        for (int sign = 1; sign <= 10; sign++) {
            assertEquals("Вопрос " + sign + " из 10", text(activity, R.id.questionsNumberTextView));
            assertEquals(3, Screens.shownButtons(activity).size());
            String correct = correctAnswer(activity);
            if (sign == 1) {
                // At most one of the three buttons is right, so if the first is the answer, the
                // second is a wrong one.
                Button wrong = Screens.shownButtons(activity).get(0);
                if (wrong.getHint().toString().equals(correct)) {
                    wrong = Screens.shownButtons(activity).get(1);
                }
                wrong.performClick();
                // A wrong guess only disables that button; the same sign stays up, so the right
                // button can still be pressed below.
                assertFalse(wrong.isEnabled());
                assertEquals(activity.getString(R.string.incorrect_answer), text(activity, R.id.answerTextView));
                assertNotNull(activity.findViewById(R.id.signImageView).getAnimation());
                assertEquals(R.raw.wrong, (int) sounds.get(sounds.size() - 1));
            }
            Button right = shownButtonWithHint(activity, correct);
            // A button's text is the trimmed name of the sign whose id is in its hint.
            assertEquals(Screens.query("SELECT s_name FROM Sign WHERE s_id = ?", correct).get(0).trim(), right.getText().toString());
            right.performClick();
            assertEquals(activity.getString(R.string.correct_answer), text(activity, R.id.answerTextView));
            assertEquals(activity.getColor(R.color.correct_answer), ((ColorDrawable) right.getBackground()).getColor());
            assertEquals(R.raw.right, (int) sounds.get(sounds.size() - 1));
            Screens.waitForNextSign();
        }
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // 11 guesses for 10 signs, because the one wrong click counts, so the share is 10 * 100 /
        // 11.0, about 90.9.
        assertEquals(activity.getString(R.string.results, 11, 10 * 100 / 11.0), shadowOf(dialog).getMessage().toString());
        // Each mode logs its own ad block name under this tag when the round ends; compare the
        // yes/no test.
        assertEquals("show ads-block-1", ShadowLog.getLogsForTag("InterstitialAd").get(0).msg);
    }

    @Test
    public void yesNoRoundCountsRightAndWrongAnswers() throws Exception {
        QuizActivity activity = Screens.fromMainMenu(R.id.yesNoQuizButton);
        List<Button> buttons = Screens.shownButtons(activity);
        assertEquals(2, buttons.size());
        Button yes = buttons.get(0), no = buttons.get(1);
        assertEquals(activity.getString(R.string.yes), yes.getText().toString());
        TextView question = activity.findViewById(R.id.guessSignTextView);
        for (int sign = 1; sign <= 10; sign++) {
            assertEquals("Вопрос " + sign + " из 10", text(activity, R.id.questionsNumberTextView));
            String correct = correctAnswer(activity);
            // Whichever of yes and no carries the answer's id is the truthful one; the other
            // carries -1.
            Button truth = yes.getHint().toString().equals(correct) ? yes : no;
            assertEquals("-1", (truth == yes ? no : yes).getHint().toString());
            // Signs 3, 6 and 9 are answered wrong by pressing the other button, which gives the 7
            // of 10 checked at the end.
            boolean answerRight = sign % 3 != 0;
            (answerRight ? truth : truth == yes ? no : yes).performClick();
            assertFalse(yes.isEnabled() || no.isEnabled());
            // After any answer both buttons are disabled, and the question text turns green or red
            // and shows the sign's real name.
            assertEquals(activity.getColor(answerRight ? R.color.green_dark : R.color.red_dark), question.getCurrentTextColor());
            assertTrue(question.getText().toString().contains(Screens.query("SELECT s_name FROM Sign WHERE s_id = ?", correct).get(0).trim()));
            Screens.waitForNextSign();
        }
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.results_yes_no, 7, 10), shadowOf(dialog).getMessage().toString());
        assertEquals("show ads-block-2", ShadowLog.getLogsForTag("InterstitialAd").get(0).msg);
    }

    @Test
    public void resultDialogPlaysAgainOrGoesBackToTheMenuAndCannotBeDismissed() throws Exception {
        // Group 2 alone gives a round of four signs, which keeps both rounds short.
        chooseGroups("2");
        List<Integer> sounds = Screens.recordSounds();
        QuizActivity activity = Screens.fromMainMenu(R.id.classicQuizButton);
        playClassicRound(activity);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());

        int soundsBefore = sounds.size();
        // Play again dismisses the dialog with one click sound and starts a fresh round at sign 1
        // with enabled buttons; idle runs the work posted by the click.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertEquals(Arrays.asList(R.raw.click), sounds.subList(soundsBefore, sounds.size()));
        assertEquals("Вопрос 1 из 4", text(activity, R.id.questionsNumberTextView));
        assertTrue(Screens.shownButtons(activity).get(0).isEnabled());

        // A second round is played, and then the neutral button ends the quiz by finishing the
        // activity.
        playClassicRound(activity);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void roundTakesOneSignOfEachLookAlikeNumber() throws Exception {
        chooseGroups("5");
        QuizActivity activity = Screens.fromMainMenu(R.id.classicQuizButton);
        // 12 signs: 5.19.2 goes with 5.19.1, 5.25 with 5.23.1 and 5.26 with 5.24.1
        assertEquals("Вопрос 1 из 9", text(activity, R.id.questionsNumberTextView));
        assertNoLookAlikes(playClassicRound(activity));

        chooseGroups("1", "5", "8");
        activity = Screens.fromMainMenu(R.id.classicQuizButton);
        // Reads the fragment's private allProperSignsList as the candidate signs for groups 1, 5
        // and 8.
        @SuppressWarnings("unchecked")
        List<String> candidates = (List<String>) Screens.field(quiz(activity), "allProperSignsList");
        // 17 + 9 + 9 numbers, less the pairs 1.17-5.20, 1.19-8.12 and 1.22-5.19
        assertEquals(32, candidates.size());
        assertNoLookAlikes(candidates);
    }

    private static void assertNoLookAlikes(List<String> signIds) {
        List<String> prefixes = new ArrayList<>();
        for (String signId : signIds) {
            // Keeps the first two parts of each number, so 5.19.1 and 5.19.2 both become 5.19;
            // each number is expected to have at least two parts.
            String[] parts = number(signId).split("\\.");
            prefixes.add(parts[0] + "." + parts[1]);
        }
        assertEquals(prefixes.size(), new HashSet<>(prefixes).size());
        for (String pair : LOOK_ALIKE_PAIRS) {
            String[] numbers = pair.split(" ");
            assertFalse(pair, prefixes.contains(numbers[0]) && prefixes.contains(numbers[1]));
        }
    }

    @Test
    public void yesNoWrongNameComesFromTheSignsGroupAndNeverFromItsLookAlike() throws Exception {
        QuizActivity activity = Screens.fromMainMenu(R.id.yesNoQuizButton);
        String signId = Screens.query("SELECT s_id FROM Sign WHERE s_number = '5.19.1'").get(0);
        List<String> allowed = Screens.query("SELECT s_name FROM Sign WHERE g_id = 5 AND s_number NOT LIKE '5.19.%'");
        // Called 60 times so that, if the pick varies, many picks are checked; every name must
        // come from group 5 and from none of the 5.19 signs.
        for (int i = 0; i < 60; i++) {
            String name = (String) Screens.call(quiz(activity), "getWrongSignNameForYesNoGameMode", signId);
            assertTrue(name, allowed.contains(name));
        }
    }
}
