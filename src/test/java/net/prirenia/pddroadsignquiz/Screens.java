/*
 * Test helpers that drive the real screens under Robolectric. They start from the splash activity,
 * follow each started intent to the next activity, record played sounds, advance the main looper
 * past the quiz's pause and query the database copy the app made. Reflection helpers reach the
 * quiz fragment's private state.
 */
package net.prirenia.pddroadsignquiz;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

/** Opens screens as the app does, from the start, and watches the sounds that Game plays. */
final class Screens {
    private Screens() {
    }

    /** Starts the app at its launcher and presses one button of the main menu. */
    static <T extends Activity> T fromMainMenu(int buttonId) {
        MainMenuActivity menu = next(Robolectric.buildActivity(SplashActivity.class).setup().get());
        menu.findViewById(buttonId).performClick();
        return next(menu);
    }

    /** The activity that {@code from} started last, created and shown with the intent it got. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T next(Activity from) {
        // Takes the next intent that from started, so repeated calls walk through successive
        // screens; T is unchecked, so a wrong expected type fails at the caller's assignment.
        Intent intent = shadowOf(from).getNextStartedActivity();
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The raw resource of every sound played from now on, in order. */
    static List<Integer> recordSounds() {
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // Empty media info lets MediaPlayer.create succeed for any resource under Robolectric, and
        // the create listener then records each new player.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        // The list is a live view over the recorded players, so sounds played after this call keep
        // appearing in it.
        return new AbstractList<Integer>() {
            public Integer get(int i) {
                return players.get(i).getSourceResId();
            }

            public int size() {
                return players.size();
            }
        };
    }

    /** The answer buttons of a quiz screen that the player sees. */
    static List<Button> shownButtons(Activity quiz) {
        List<Button> buttons = new ArrayList<>();
        for (int row : new int[] {R.id.row1LinearLayout, R.id.row2LinearLayout, R.id.row3LinearLayout}) {
            ViewGroup guessRow = quiz.findViewById(row);
            for (int i = 0; i < guessRow.getChildCount(); i++) {
                View button = guessRow.getChildAt(i);
                // isShown leaves out buttons, or whole rows, that the quiz has hidden, so the
                // count follows the mode and settings.
                if (button.isShown()) {
                    buttons.add((Button) button);
                }
            }
        }
        return buttons;
    }

    /** Lets Game's pause before the next sign pass. */
    static void waitForNextSign() {
        // Advances the looper clock by the app's own pause, running whatever was posted for that
        // delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(
                Game.getStopTimeBeforeLoadingNextQuestion(RuntimeEnvironment.getApplication())));
    }

    /** The first column of a query on the app's copy of the sign database. */
    static List<String> query(String sql, String... arguments) {
        // Reads the file the app copied on first open, so a screen must already have opened the
        // database, and the name must match the one the app uses.
        String path = RuntimeEnvironment.getApplication().getDatabasePath("rus_road_sign_info9.db").getPath();
        List<String> values = new ArrayList<>();
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READONLY);
             Cursor cursor = db.rawQuery(sql, arguments)) {
            while (cursor.moveToNext()) {
                values.add(cursor.getString(0));
            }
        }
        return values;
    }

    /** A private field or method result of the screen under test, read as the answer key. */
    static Object field(Object target, String name) throws ReflectiveOperationException {
        // getDeclaredField looks only at the runtime class itself, so the field must be declared
        // there, not inherited.
        Field field = target.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(target);
    }

    static Object call(Object target, String name, String argument) throws ReflectiveOperationException {
        // Likewise, this finds only a method declared in that class that takes one String;
        // exceptions the method throws arrive wrapped in InvocationTargetException.
        Method method = target.getClass().getDeclaredMethod(name, String.class);
        method.setAccessible(true);
        return method.invoke(target, argument);
    }
}
