/*
 * Keeps one shared SoundPool loaded with two click sounds, and plays one of them on a background
 * task when asked unless the static playMusic flag is off.
 */
package com.xl.apps.business.card.creator.component;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.AsyncTask;

import com.xl.apps.business.card.creator.R;

public class SmallSoundPlayer {

    public final static int ADD_TEXT_SYMBOL_CLICKED = 2;
    public final static int SOUND_BUTTON_CLICKED = 1;
    public static boolean playMusic = true;
    Context ctx;
    public static SmallSoundPlayer mSmallSoundPlayer;
    private SoundPool soundPool;

    SmallSoundPlayer(Context ctx) {
        this.ctx = ctx;
        // Up to ten sounds can play at once, and they follow the music stream's volume.
        soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 100);
        soundPool.load(this.ctx, R.raw.u_click, SOUND_BUTTON_CLICKED);
        soundPool.load(this.ctx, R.raw.ad_txt_symbol, ADD_TEXT_SYMBOL_CLICKED);
    }

    /**
     * Only the first call's context is kept; later calls return the same player whatever context
     * they pass.
     */
    public static SmallSoundPlayer getInstance(Context ctx) {
        if (mSmallSoundPlayer == null) {
            mSmallSoundPlayer = new SmallSoundPlayer(ctx);
        }
        return mSmallSoundPlayer;
    }

    public synchronized void play(final int soundId) {

        // Clearing playMusic mutes every later call without releasing the pool.
        if (!playMusic) {
            return;
        }

        AsyncTask<Void, Void, Void> async = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    // Plays at half volume on each channel, with priority 1, no looping (0) and
                    // normal speed (1.0).
                    soundPool.play(soundId, 0.5F, 0.5F, 1, 0, 1.0F);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }
        };
        async.execute();
    }
}
