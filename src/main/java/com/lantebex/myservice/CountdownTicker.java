/*
 * Advances a countdown kept in static fields of Mp3PlayerService by one second per run, shows it
 * as mm:ss through the service handler (message 2), and posts the service's tickRunnable again one
 * second later. While time remains it can replay a tick sound and fade the volume; at zero it
 * either stops the countdown and playback or sends a playing label as message 1.
 */
package com.lantebex.myservice;

import android.media.MediaPlayer;

import com.lantebex.myapp.MyApplication;
import com.lantebex.sirensounds.R;

import java.text.SimpleDateFormat;
import java.util.TimeZone;

class CountdownTicker implements Runnable {
    final Mp3PlayerService service;

    CountdownTicker(Mp3PlayerService service) {
        this.service = service;
    }

    @Override
    public void run() {
        // Set on every run, including the one at zero, and never cleared here.
        MyApplication.tickerRunning = true;
        //Count down one second and publish the remaining time
        if (Mp3PlayerService.remainingMillis > 0) {
            Mp3PlayerService.remainingMillis = Mp3PlayerService.remainingMillis - 1000;
            SimpleDateFormat timeFormat = new SimpleDateFormat("mm:ss");
            //Format the duration independently of the device time zone
            timeFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            // Example: 65000 ms becomes 64000, formatted as "01:04"; UTC keeps the device offset
            // out of the minutes.
            Mp3PlayerService.timeText = timeFormat.format(Mp3PlayerService.remainingMillis);
            this.service.handler.obtainMessage(2, Mp3PlayerService.timeText).sendToTarget();
            //Schedule the next tick in 1 second
            this.service.handler.postDelayed(this.service.tickRunnable, 1000L);
            //In mode 999, play the bomb tick sound
            if (Mp3PlayerService.countdownMode == 999 && MyApplication.soundEnabled) {
                Mp3PlayerService.player.release();
                // The player is rebuilt on each tick so the sound plays again from its start every
                // second.
                Mp3PlayerService.player = MediaPlayer.create(this.service.getApplicationContext(), R.raw.bomb_tick);
                Mp3PlayerService.player.start();
            }
            //Halve the playback volume each tick during the last 10 seconds
            if (MyApplication.alarmState == 1) {
                if (Mp3PlayerService.remainingMillis < 10000) {
                    // The check uses the already reduced time, so from 10000 ms the first halving
                    // happens at 9000 (1.0 to 0.5), then 0.25 at 8000.
                    Mp3PlayerService.volume /= 2F;
                    if (Mp3PlayerService.player != null) {
                        Mp3PlayerService.player.setVolume(Mp3PlayerService.volume, Mp3PlayerService.volume);
                    }
                }
            }
        } else {
            if (MyApplication.alarmState == 1) {
                this.service.stopCountdown();
                this.service.stopPlayback();
            } else {
                Mp3PlayerService.timeText = this.service.getResources().getText(R.string.listview_item_counter_time_playing).toString();
                this.service.handler.obtainMessage(1, Mp3PlayerService.timeText).sendToTarget();
            }
        }
    }
}
