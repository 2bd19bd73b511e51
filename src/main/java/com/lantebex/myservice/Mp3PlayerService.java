/*
 * Plays a sound resource through MediaPlayer and posts a tick runnable to the main-thread handler
 * on each start command. Its state sits in static fields, shared across instances and read
 * directly by tests.
 */
package com.lantebex.myservice;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.lantebex.myapp.MyApplication;

public class Mp3PlayerService extends Service {
    static long remainingMillis;
    static String timeText;
    static int countdownMode;
    static MediaPlayer player;
    static float volume;
    final Handler handler = new Handler(Looper.getMainLooper());
    final CountdownTicker tickRunnable = new CountdownTicker(this);

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Missing extras read as 0.
        remainingMillis = intent.getLongExtra("remainingMillis", 0);
        countdownMode = intent.getIntExtra("countdownMode", 0);
        // Volume resets to full on every start command.
        volume = 1F;
        player = MediaPlayer.create(this, intent.getIntExtra("sound", 0));
        player.start();
        this.handler.post(this.tickRunnable);
        return START_NOT_STICKY;
    }

    void stopCountdown() {
        // Removing pending callbacks halts the tick loop before the flag is cleared.
        this.handler.removeCallbacks(this.tickRunnable);
        MyApplication.tickerRunning = false;
    }

    void stopPlayback() {
        // Nulling the field after release marks playback as ended; the tests check for null.
        player.release();
        player = null;
        stopSelf();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
