/*
 * Robolectric tests of app start-up: the splash screen hands over to the main menu, and each menu
 * button opens its screen and plays the click sound.
 */
package net.prirenia.pddroadsignquiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void splashOpensTheMainMenuAndFinishes() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The splash is already finishing right after setup, and the intent it started leads to
        // the menu.
        assertTrue(splash.isFinishing());
        Activity menu = Screens.next(splash);
        assertTrue(menu instanceof MainMenuActivity);
        assertTrue(menu.findViewById(R.id.classicQuizButton).isShown());
    }

    @Test
    public void menuButtonsSetTheModeAndOpenTheirScreensWithAClick() {
        List<Integer> sounds = Screens.recordSounds();
        // Mode starts at YESNO, so the classic click that follows must actually change it to
        // CLASSIC.
        Game.mode = GameMode.YESNO;
        assertTrue(Screens.fromMainMenu(R.id.classicQuizButton) instanceof QuizActivity);
        assertEquals(GameMode.CLASSIC, Game.mode);
        assertTrue(Screens.fromMainMenu(R.id.yesNoQuizButton) instanceof QuizActivity);
        assertEquals(GameMode.YESNO, Game.mode);
        assertTrue(Screens.fromMainMenu(R.id.catalogueButton) instanceof CatalogueActivity);
        assertTrue(Screens.fromMainMenu(R.id.settingsButton) instanceof SettingsActivity);
        // Exactly four click sounds, one per press in press order and none from the screens that
        // open.
        assertEquals(Arrays.asList(R.raw.click, R.raw.click, R.raw.click, R.raw.click), sounds);
    }
}
