/*
 * Records the bound capture service on MainActivity once binding completes. It casts the binder to
 * CaptureScreenService.LocalBinder, so the service must run in the same process. captureService
 * and serviceBound are valid only after onServiceConnected. They are cleared again if the
 * connection is lost, for example when the service's process dies.
 */
package com.daltalor.CaptureScreen.Activity;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.daltalor.CaptureScreen.CaptureScreenService;

class CaptureServiceConnection implements ServiceConnection {
    final MainActivity activity;

    CaptureServiceConnection(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        CaptureScreenService.LocalBinder binder = (CaptureScreenService.LocalBinder) iBinder;
        activity.captureService = binder.getService();
        activity.serviceBound = true;
    }

    @Override
    public void onServiceDisconnected(ComponentName componentName) {
        activity.captureService = null;
        activity.serviceBound = false;
    }
}
