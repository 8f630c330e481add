/*
 * Static state and helpers shared across screens. The main menu sets mode before it starts the
 * quiz screen, and the fixed 2000 ms pause is what the tests idle through to reach the next sign.
 */
package net.prirenia.pddroadsignquiz;

import android.content.Context;
import android.media.MediaPlayer;

/**
 * What the quiz screens share: the mode of the quiz to open, the sounds and the pause between
 * signs.
 */
class Game {
    static GameMode mode = GameMode.CLASSIC;

    // пауза перед загрузкой следующего знака, мс
    static int getStopTimeBeforeLoadingNextQuestion(Context context) {
        return 2000;
    }

    // проигрывает звук из res/raw; плеер освобождается по окончании звука
    static void playButtonSound(SoundType soundType, Context context) {
        // CLICK, and any type not matched below, keeps the click sound.
        int sound = R.raw.click;
        switch (soundType) {
            case RIGHT:
                sound = R.raw.right;
                break;
            case WRONG:
                sound = R.raw.wrong;
                break;
        }
        // create returns null when the sound can't be prepared, and then nothing plays.
        MediaPlayer player = MediaPlayer.create(context, sound);
        if (player != null) {
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    mediaPlayer.release();
                }
            });
            player.start();
        }
    }
}
