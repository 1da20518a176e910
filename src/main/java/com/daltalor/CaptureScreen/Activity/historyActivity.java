/*
 * Shows the captures stored in the MyCapture folder on external storage as a two-column grid and
 * lets the user open, select, share or delete them. Setup needs read permission: initPermission
 * either builds the views, file list and adapter at once or requests the permission, and
 * onRequestPermissionsResult repeats that setup on a grant. A plain tap opens an item through an
 * interstitial callback. A long press enters selection mode, where mListSelected, isCheck and
 * currentSizeFile track the chosen names and their running byte total shown in the title.
 * Deleting, or a RESULT_OK for request code 1, reloads the list from disk.
 */
package com.daltalor.CaptureScreen.Activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.daltalor.CaptureScreen.PermissionChecker;
import com.daltalor.CaptureScreen.ads.AdManager;
import com.daltalor.CaptureScreen.ads.MyBaseActivityWithAds;
import com.daltalor.CaptureScreen.adapter.ImageListAdapter;
import com.daltalor.CaptureScreen_eng.R;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Serves as both the adapter's item listener and the click listener for the toolbar icons.
 */
public class historyActivity extends MyBaseActivityWithAds implements ImageListAdapter.ItemActionListener, View.OnClickListener {
    RecyclerView mRecyclerView;
    ImageView mBackHistory;
    ImageView mShareIcon, mDeleteIcon, mCancelIcon;
    TextView mTvtitle;
    /**
     * File names without extensions, newest first. They are passed to the adapter and refilled in
     * place by loadFileName.
     */
    ArrayList<String> mList;
    /**
     * Names chosen in selection mode. Delete and share rebuild each file path from these.
     */
    ArrayList<String> mListSelected;
    /**
     * True while selection mode is on; it decides whether a tap selects an item or opens it.
     */
    boolean isCheck;
    ImageListAdapter adapter;
    PermissionChecker permission;
    /**
     * Running byte total of the selected files. A long press that starts a new selection resets it
     * to 0.
     */
    long currentSizeFile;

    /**
     * Builds the screen at once when read access is already held. Otherwise it requests
     * READ_EXTERNAL_STORAGE with request code 10.
     */
    private void initPermission() {
        permission = new PermissionChecker(this);
        if (permission.hasReadPermission()) {
            // initView must run before loadFileName, because loadFileName sets mRecyclerView's
            // visibility.
            initView();
            loadFileName(mList);
            adapter = new ImageListAdapter(this, mList, this, false);
            mRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));
            mRecyclerView.setAdapter(adapter);
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 10);
        }
    }

    /**
     * Binds the views and routes the back, share, delete and cancel icons to this activity's
     * onClick.
     */
    private void initView() {
        mRecyclerView = findViewById(R.id.rc_his);
        mTvtitle = findViewById(R.id.tv_title);
        mBackHistory = findViewById(R.id.img_back_history);
        mShareIcon = findViewById(R.id.img_share);
        mDeleteIcon = findViewById(R.id.img_del);
        mCancelIcon = findViewById(R.id.img_can);
        mBackHistory.setOnClickListener(this);
        mShareIcon.setOnClickListener(this);
        mDeleteIcon.setOnClickListener(this);
        mCancelIcon.setOnClickListener(this);
    }

    /**
     * Refills the given list in place from MyCapture and returns that same list. It hides the grid
     * when no names result.
     */
    private ArrayList<String> loadFileName(ArrayList<String> arrayList) {
        if (arrayList.size() != 0) {
            arrayList.clear();
        }
        final String path = Environment.getExternalStorageDirectory().getPath() + "/MyCapture/";
        File directory = new File(path);
        // listFiles returns null when the folder is missing or unreadable, which leaves the list
        // empty.
        File[] files = directory.listFiles();
        if (files != null) {
            // Names hold the capture time, so sorted by name and each inserted at index 0 the list
            // is newest first.
            Arrays.sort(files);
            for (int i = 0; i < files.length; i++) {
                String item = files[i].getName();
                // The extension, if any, is stripped.
                if (item.lastIndexOf('.') >= 0) {
                    // Only the last dot is cut: a.b.jpg becomes a.b, and a name starting with a
                    // dot, such as .x, becomes empty. Other methods rebuild paths by appending
                    // .jpg to these names.
                    item = item.substring(0, item.lastIndexOf('.'));
                }
                arrayList.add(0, item);
            }
        }
        if (arrayList.size() == 0) {
            mRecyclerView.setVisibility(View.GONE);
        } else {
            mRecyclerView.setVisibility(View.VISIBLE);
        }
        return arrayList;
    }


    /**
     * In selection mode a tap adds the item and its size to the selection. Otherwise it opens the
     * item through an interstitial whose callback gets the position.
     */
    @Override
    public void onItemClick(final int position) {
        if (isCheck) {
            mListSelected.add(mList.get(position));
            // Runs after the add, so updateFolderSize sees a non-empty selection and counts this
            // item's bytes.
            updateFolderSize(position);

        } else {
            AdManager.showInterstitial(new OpenResultCallback(this, position));
        }
    }

    /**
     * Starts selection mode only when nothing is selected yet; a long press during an active
     * selection does nothing.
     */
    @Override
    public void onItemLongClick(int position) {
        if (mListSelected.size() == 0) {
            // Reset first so the new selection's total starts from this item alone.
            currentSizeFile = 0;
            mListSelected.add(mList.get(position));
            adapter.setSelectionMode(true);
            isCheck = true;
            mShareIcon.setVisibility(View.VISIBLE);
            mDeleteIcon.setVisibility(View.VISIBLE);
            mCancelIcon.setVisibility(View.VISIBLE);
            updateFolderSize(position);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 with RESULT_OK re-reads the folder so the grid matches what is now on
        // disk.
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                adapter.updateItems(loadFileName(mList));
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Back closes the screen, cancel leaves selection mode and restores the title, and delete and
     * share act on the current selection.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back_history:
                finish();
                break;
            // Undoes what onItemLongClick set up. currentSizeFile is left as is, because the next
            // long press resets it.
            case R.id.img_can:
                mTvtitle.setText(getString(R.string.historyy));
                mCancelIcon.setVisibility(View.GONE);
                mDeleteIcon.setVisibility(View.GONE);
                mShareIcon.setVisibility(View.GONE);
                adapter.clearSelection();
                mListSelected.clear();
                isCheck = false;
                break;
            case R.id.img_del:
                deleteMultiImage();
                break;
            case R.id.img_share:
                shareIntent();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);
        // Both lists must exist before initPermission, since loadFileName and the adapter use
        // mList.
        mList = new ArrayList<>();
        mListSelected = new ArrayList<>();
        currentSizeFile = 0;
        initPermission();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case 10:
                // An empty grantResults array, as after an interrupted request, counts as a
                // denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    initView();
                    loadFileName(mList);
                    adapter = new ImageListAdapter(this, mList, this, false);
                    mRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));
                    mRecyclerView.setAdapter(adapter);
                } else {
                    Log.e("check_permisstion", "fail: ");
                }
                break;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Deletes each selected name as MyCapture/<name>.jpg, then re-reads the folder and leaves
     * selection mode the same way cancel does.
     */
    private void deleteMultiImage() {
        if (mListSelected.size() != 0) {
            for (int i = 0; i <= mListSelected.size() - 1; i++) {
                String currentString = mListSelected.get(i);
                String pathDel = Environment.getExternalStorageDirectory().getPath() + "/MyCapture/" + currentString + ".jpg";
                File fileDel = new File(pathDel);
                // Whatever delete returns, the reload below lists only what is really left on
                // disk.
                fileDel.delete();
            }
            adapter.updateItems(loadFileName(mList));
            mCancelIcon.setVisibility(View.GONE);
            mDeleteIcon.setVisibility(View.GONE);
            mShareIcon.setVisibility(View.GONE);
            mTvtitle.setText(getString(R.string.historyy));
            adapter.clearSelection();
            mListSelected.clear();
            isCheck = false;
        }
    }

    /**
     * Sends all selected captures in one ACTION_SEND_MULTIPLE chooser; with nothing selected, no
     * intent is sent.
     */
    private void shareIntent() {
        ArrayList<Uri> uriArrayList = new ArrayList<>();
        if (mListSelected.size() != 0) {
            for (int i = 0; i <= mListSelected.size() - 1; i++) {
                final String imUrl = Environment.getExternalStorageDirectory().getPath() + "/MyCapture/" + mListSelected.get(i) + ".jpg";
                File mFile = new File(imUrl);
                Uri uri;
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                    uri = Uri.fromFile(mFile);
                    uriArrayList.add(uri);

                } else {
                    uri = FileProvider.getUriForFile(this, "com.daltalor.CaptureScreen_eng.provider", mFile);
                    uriArrayList.add(uri);
                }
            }
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND_MULTIPLE);
            shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uriArrayList);
            shareIntent.setType("image/*");
            startActivity(Intent.createChooser(shareIntent, "Share Image:"));
        }
    }

    /**
     * Formats a byte count with two decimals: Kb below 1024², Mb below 1024³ and Gb below 1024⁴,
     * with an empty string at or above that. For example, 512 bytes gives 0.50 Kb, 1536 gives 1.50
     * Kb and 3145728 gives 3.00 Mb. DecimalFormat follows the default locale, so the decimal mark
     * may be a comma.
     */
    private static String formatSize(long size) {
        String suffix = null;
        final DecimalFormat decimalFormat = new DecimalFormat("0.00");
        final float kb = 1024f;
        float mb, gb, sizeFloat;
        sizeFloat = size;
        mb = kb * kb;
        gb = mb * kb;
        if (sizeFloat < mb) {
            suffix = " Kb";
            sizeFloat = sizeFloat / kb;
        } else if (sizeFloat < gb) {
            suffix = " Mb";
            sizeFloat = sizeFloat / mb;
        } else if (sizeFloat < gb * kb) {
            suffix = " Gb";
            sizeFloat = sizeFloat / gb;
        } else {
            return "";
        }
        String resultBuffer = decimalFormat.format(sizeFloat) + suffix;
        return resultBuffer;
    }

    /**
     * Adds the size of the file at position to currentSizeFile and writes the selection count and
     * formatted total into the title. For example, files of 1536 and 2560 bytes give 4096, shown
     * with count 2 and 4.00 Kb.
     */
    private void updateFolderSize(int position) {
            if (mListSelected.size() != 0) {
                String imUrl = Environment.getExternalStorageDirectory().getPath() + "/MyCapture/" + mList.get(position) + ".jpg";
                File file = new File(imUrl);
                // File.length returns 0 for a missing file, so such an item adds nothing to the
                // total.
                long v = file.length();
                currentSizeFile += v;
                mTvtitle.setText(getString(R.string.selected) + " " + mListSelected.size() + "\n (" + formatSize(currentSizeFile) + " )");
            }
    }
}
