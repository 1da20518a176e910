/*
 * Click handler that starts MainActivity. It builds the intent with the application context but
 * launches it through the menu activity itself.
 */
package com.daltalor.CaptureScreen.Activity;

import android.content.Intent;
import android.view.View;

class OpenMainListener implements View.OnClickListener {
    final MenuActivity activity;

    OpenMainListener(MenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(this.activity.getApplicationContext(), MainActivity.class);
        this.activity.startActivity(intent);
    }
}
