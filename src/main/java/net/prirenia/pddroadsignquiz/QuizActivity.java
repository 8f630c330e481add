/*
 * Sets up the quiz screen in a fixed order. The billing processor is created and initialised
 * first. The layout's fragment then receives the current guess-row and group settings and the
 * processor. Only then does resetQuiz start a round, so the round is built with those values.
 */
package net.prirenia.pddroadsignquiz;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;

import androidx.appcompat.app.AppCompatActivity;

import com.anjlab.android.iab.v3.BillingProcessor;

/**
 * Hosts QuizFragment for the mode in Game.mode: hands it the settings and the billing processor,
 * then starts a round.
 */
public class QuizActivity extends AppCompatActivity {
    private BillingProcessor bp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quiz);
        bp = BillingProcessor.newBillingProcessor(this, getString(R.string.app_license_key), null);
        bp.initialize();

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        QuizFragment quizFragment = (QuizFragment) getFragmentManager().findFragmentById(R.id.quizFragment);
        quizFragment.updateGuessRows(sharedPreferences);
        quizFragment.updateGroups(sharedPreferences);
        quizFragment.putBillingProcessor(bp);
        quizFragment.resetQuiz();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Activity results go to the billing processor first; only a request it does not handle
        // reaches the default handling.
        if (!bp.handleActivityResult(requestCode, resultCode, intent)) {
            super.onActivityResult(requestCode, resultCode, intent);
        }
    }

    @Override
    public void onDestroy() {
        bp.release();
        super.onDestroy();
    }
}
