package com.google.android.datatransport.runtime.scheduling.jobscheduling;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for the Firebase datatransport alarm receiver (datatransport is not in this build).
 * TaskRunnable kind 0 only reads its field to load the class; it receives nothing.
 */
public class AlarmManagerSchedulerBroadcastReceiver extends BroadcastReceiver {

    public static int a;

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
