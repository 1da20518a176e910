/*
 * Receives broadcasts without acting on them, since onReceive reads nothing from the intent.
 */
package com.daltalor.CaptureScreen;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class ActionReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
