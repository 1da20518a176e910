/*
 * Shares one or more images. In the background it waits for each Glide FutureTarget to produce its
 * file and turns each file into a FileProvider content URI. Then, on the main thread, it opens a
 * chooser for ACTION_SEND_MULTIPLE with those URIs.
 */
package com.daltalor.CaptureScreen;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.support.v4.content.FileProvider;
import android.util.Log;

import com.bumptech.glide.request.FutureTarget;

import java.io.File;
import java.util.ArrayList;

public class ShareImagesTask extends AsyncTask<FutureTarget<File>, Void, ArrayList<Uri>> {
    private final Context context;
    private final String mimeType;

    public ShareImagesTask(Context context, String mimeType) {
        this.context = context;
        this.mimeType = mimeType;
    }

    @Override
    protected ArrayList<Uri> doInBackground(FutureTarget<File>... params) {
        ArrayList<Uri> uris = new ArrayList<>(params.length);
        for (FutureTarget<File> target : params) {
            try {
                // get() blocks until the file is ready, which is why this runs off the main
                // thread.
                File sourceFile = target.get();
                // The authority string must match a FileProvider declared for the app, or
                // getUriForFile throws.
                uris.add(FileProvider.getUriForFile(context, "com.myapp.fileprovider", sourceFile));
            } catch (Exception e) {
                Log.w("SHARE", "Sharing failed for one or more image files.", e);
            }
        }
        return uris;
    }

    @Override
    protected void onPostExecute(ArrayList<Uri> uris) {
        // When every file failed or none was given, no chooser opens.
        if (uris.isEmpty()) return;
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND_MULTIPLE);
        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
        // Lets the receiving app read the content URIs.
        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setType(mimeType);
        context.startActivity(Intent.createChooser(intent, "Share Your Photo"));
    }
}
