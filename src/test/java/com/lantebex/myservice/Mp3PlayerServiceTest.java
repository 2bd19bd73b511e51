/*
 * Robolectric tests that start the service with chosen extras, advance the paused main looper by
 * virtual seconds to run queued ticks, then inspect the service's static fields.
 */
package com.lantebex.myservice;

import static com.lantebex.myservice.Mp3PlayerService.*;
import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.*;
import static org.robolectric.shadows.ShadowLooper.*;

import android.content.Intent;

import com.lantebex.myapp.MyApplication;
import com.lantebex.sirensounds.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class Mp3PlayerServiceTest {
    private void start(long remainingMillis, int countdownMode, int alarmState) {
        // A default MediaInfo for every source lets the shadow player prepare and play without a
        // real audio file.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        MyApplication.alarmState = alarmState;
        Robolectric.buildService(Mp3PlayerService.class, new Intent().putExtra("remainingMillis", remainingMillis)
                .putExtra("countdownMode", countdownMode).putExtra("sound", R.raw.bomb_tick)).create().startCommand(0, 1);
    }

    @Test
    public void playsAndCountsDownThenShowsPlaying() {
        // With 2000 ms, "00:01" shows right after starting; two virtual seconds later the text
        // reads "Playing" and nothing is left queued.
        start(2000, 0, 0);
        assertTrue(player.isPlaying());
        assertEquals("00:01", timeText);
        idleMainLooper(2, SECONDS);
        assertEquals("Playing", timeText);
        assertTrue(shadowMainLooper().getNextScheduledTaskTime().isZero());
    }

    @Test
    public void alarmHalvesVolumeThenStops() {
        start(2000, 0, 1);
        assertEquals(0.5F, volume, 0F);
        idleMainLooper(2, SECONDS);
        assertNull(player);
    }

    @Test
    public void bombModeReplacesPlayerEachTick() {
        // Mode 999 with 5000 ms: one virtual second later the player field holds a different
        // instance.
        start(5000, 999, 0);
        Object first = player;
        idleMainLooper(1, SECONDS);
        assertNotSame(first, player);
    }
}
