/*
 * Opens a mail app for sending feedback: each click builds an ACTION_SENDTO intent addressed to
 * emailView's text, with the app's feedback subject.
 */
package com.daltalor.CaptureScreen.Activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.daltalor.CaptureScreen_eng.R;

class FeedbackEmailListener implements View.OnClickListener {
    final MenuActivity menuActivity;
    final TextView emailView;

    FeedbackEmailListener(MenuActivity menuActivity, TextView emailView) {
        this.menuActivity = menuActivity;
        this.emailView = emailView;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(Intent.ACTION_SENDTO);
        // The address is read and trimmed at click time, so later edits to the view's text are
        // used.
        intent.setData(Uri.parse("mailto:" + emailView.getText().toString().trim()));
        intent.putExtra(Intent.EXTRA_SUBJECT, menuActivity.getString(R.string.feedback_app));
        menuActivity.startActivity(intent);
    }
}
