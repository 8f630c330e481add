/*
 * Each menu button sets what its target screen needs and then goes through open(), which plays the
 * click sound and starts the activity.
 */
package net.prirenia.pddroadsignquiz;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Main menu: the two quizzes, the sign catalogue and the settings. The buttons call these methods
 * through android:onClick.
 */
public class MainMenuActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_menu);
    }

    public void startClassicQuiz(View view) {
        // Game.mode must be set before startActivity, because the quiz screen is created
        // afterwards and takes its mode from this shared static.
        Game.mode = GameMode.CLASSIC;
        open(QuizActivity.class);
    }

    public void startYesNoQuiz(View view) {
        Game.mode = GameMode.YESNO;
        open(QuizActivity.class);
    }

    public void openCatalogue(View view) {
        open(CatalogueActivity.class);
    }

    public void openSettings(View view) {
        open(SettingsActivity.class);
    }

    private void open(Class<?> activity) {
        Game.playButtonSound(SoundType.CLICK, this);
        startActivity(new Intent(this, activity));
    }
}
