/*
 * Shows the about screen: the static start method launches this activity from any Context, and
 * onCreate inflates layout_about once the ad-capable base activity has done its own setup.
 */
package com.daltalor.CaptureScreen.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.daltalor.CaptureScreen.ads.MyBaseActivityWithAds;
import com.daltalor.CaptureScreen_eng.R;

public class AboutActivity extends MyBaseActivityWithAds {
    public static void start(Context context) {
        Intent intent = new Intent(context, AboutActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Base setup runs before the layout is set.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_about);
    }
}
