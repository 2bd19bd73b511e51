/*
 * Static flags for ticker running, sound, and alarm state, shared process-wide.
 */
package com.lantebex.myapp;

import android.app.Application;

public class MyApplication extends Application {
    public static boolean tickerRunning;
    public static boolean soundEnabled = true;
    public static int alarmState;
}
