/*
 * Opens whatever address linkView currently shows through a view intent, so changing the label
 * text changes where a click leads.
 */
package com.daltalor.CaptureScreen.Activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

/**
 * Opens the address that linkView shows in a browser.
 */
class WebsiteLinkListener implements View.OnClickListener {
    final MenuActivity menuActivity;
    final TextView linkView;

    WebsiteLinkListener(MenuActivity menuActivity, TextView linkView) {
        this.menuActivity = menuActivity;
        this.linkView = linkView;
    }

    @Override
    public void onClick(View v) {
        // Trimmed because spaces or line breaks around the label text would otherwise end up
        // inside the parsed Uri.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(linkView.getText().toString().trim()));
        menuActivity.startActivity(intent);
    }
}
