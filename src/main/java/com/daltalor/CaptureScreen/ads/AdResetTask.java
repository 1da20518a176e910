/*
 * Re-arms interstitials by setting interstitialState to 1, then reschedules itself every
 * RELOAD_DELAY_MS on the shared handler.
 */
package com.daltalor.CaptureScreen.ads;

final class AdResetTask implements Runnable {

        @Override
        public void run() {
            AdManager.interstitialState = 1;
            AdManager.handler.postDelayed(AdManager.reloadTask, AdManager.RELOAD_DELAY_MS);
        }
    }
