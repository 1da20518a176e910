/*
 * Shows the images stored in the MyCapture folder of external storage, with a horizontal thumbnail
 * strip and a swipeable pager built on the same list of base names. The user can share, edit,
 * delete, crop, set as, print or inspect the image the pager currently shows. Every action
 * rebuilds the file path as the folder, the name and ".jpg", and indexes the list with the pager's
 * current item. The editor and the cropper report back through onActivityResult under request
 * codes 3 and 4. Both codes reload the names from disk and rebuild the pager.
 */
package com.daltalor.CaptureScreen.Activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v4.print.PrintHelper;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.daltalor.CaptureScreen.Constants;
import com.daltalor.CaptureScreen.adapter.ImagePagerAdapter;
import com.daltalor.CaptureScreen.adapter.PreviewAdapter;
import com.daltalor.CaptureScreen.ads.MyBaseActivityWithAds;
import com.daltalor.CaptureScreen_eng.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

public class ResultActivity extends MyBaseActivityWithAds implements PreviewAdapter.PreviewCallback, View.OnClickListener {

    ViewPager imagePager;
    RecyclerView thumbnailList;

    PreviewAdapter thumbnailAdapter;
    ArrayList<String> imageNames;
    ImagePagerAdapter pagerAdapter;
    Toolbar toolbar;

    ImageView shareButton;
    ImageView editButton;
    ImageView deleteButton;
    /**
     * Pager index of the image sent to the editor, selected again when the edit result arrives.
     */
    int editPosition;
    /**
     * Set right after the edit chooser starts, to the same pager index, and passed to the
     * thumbnail adapter as its reload position.
     */
    int pendingPosition;

    /**
     * Deletes the current image's file, if present, and removes the same index from the thumbnail
     * adapter, using the pager index as the thumbnail index. An empty or null list does nothing.
     */
    private void deleteCurrentImage() {
        int selectedPosition = imagePager.getCurrentItem();
        if (imageNames != null && imageNames.size() != 0) {
            String imageName = imageNames.get(selectedPosition);
            File imageFile = new File(Environment.getExternalStorageDirectory().getPath() + "/MyCapture/" + imageName + ".jpg");
            if (imageFile.exists()) {
                imageFile.delete();
            }
            thumbnailAdapter.removeItem(selectedPosition);
        }
    }

    /**
     * Creates the one name list that loadImageNames later clears and refills. The buttons must
     * already be found by bindActionButtons, which onCreate calls first, because their listeners
     * are set here.
     */
    private void bindViews() {
        imagePager = (ViewPager) findViewById(R.id.vp_library);
        thumbnailList = (RecyclerView) findViewById(R.id.rc_img_library);
        imageNames = new ArrayList<String>();
        shareButton.setOnClickListener(this);
        editButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
    }

    /**
     * Sets the overflow icon before installing the toolbar as the action bar, whose items come
     * from onCreateOptionsMenu.
     */
    private void setupToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        Drawable img = ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_reorder_black_24dp);
        toolbar.setOverflowIcon(img);
        setSupportActionBar(toolbar);

    }

    private void bindActionButtons() {
        shareButton = (ImageView) findViewById(R.id.img_share_rs);
        editButton = (ImageView) findViewById(R.id.img_edit_rs);
        deleteButton = (ImageView) findViewById(R.id.img_delete_rs);
    }

    /**
     * Refills the single imageNames list and returns that same object, so each adapter given it
     * sees later reloads. listFiles returns null for a missing or unreadable folder, which leaves
     * the list empty. Example: a.jpg, b.jpg and c.png give [c, b, a].
     */
    private ArrayList<String> loadImageNames() {
        imageNames.clear();
        String path = Environment.getExternalStorageDirectory().getPath() + "/MyCapture/";
        File imgFolder = new File(path);
        File[] imgList = imgFolder.listFiles();
        if (imgList != null) {
            // Sorted by name, the capture time, as historyActivity lists them.
            Arrays.sort(imgList);
            for (int i = 0; i < imgList.length; i++) {
                String fileName = imgList[i].getName();
                // The extension, if any, is stripped here, and every other method appends ".jpg"
                // again. Only .jpg files therefore resolve to a real path.
                if (fileName.lastIndexOf('.') >= 0) {
                    fileName = fileName.substring(0, fileName.lastIndexOf('.'));
                }
                // Inserting at index 0 puts the newest name first.
                imageNames.add(0, fileName);
            }
        }
        return imageNames;
    }

    /**
     * Decodes the full current image and passes it to the system print flow, scaled to fit the
     * page. Converting the path to a file URI and back yields the same absolute path.
     */
    private void printCurrentImage() {
        if (imageNames.size() == 0) {
            return;
        }
        String imageName = imageNames.get(imagePager.getCurrentItem());
        File imageFile = new File(Environment.getExternalStorageDirectory().getPath() + "/MyCapture/" + imageName + ".jpg");

        PrintHelper photoPrinter = new PrintHelper(this);
        photoPrinter.setScaleMode(PrintHelper.SCALE_MODE_FIT);
        Bitmap bitmap = null;
        BitmapFactory.Options options = new BitmapFactory.Options();
        bitmap = BitmapFactory.decodeFile((new File(Uri.fromFile(imageFile).getPath()).getAbsolutePath()), options);

        photoPrinter.printBitmap("droids.jpg - test print", bitmap);
    }

    private void setAsCurrentImage() {
        if (imageNames.size() == 0) {
            return;
        }
        String imageName = imageNames.get(imagePager.getCurrentItem());
        File imageFile = new File(Environment.getExternalStorageDirectory().getPath() + "/MyCapture/" + imageName + ".jpg");
        Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        // From API 24, a file URI passed in an Intent raises FileUriExposedException. So a
        // FileProvider content URI under the app's authority is used, with a read grant for the
        // receiving app.
        if (Build.VERSION.SDK_INT < 24) {
            intent.setDataAndType(Uri.fromFile(imageFile), "image/*");
        } else {
            intent.setDataAndType(FileProvider.getUriForFile(this, "com.daltalor.CaptureScreen_eng.provider", imageFile), "image/*");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        intent.putExtra("mimeType", "image/*");
        startActivity(Intent.createChooser(intent, "Set as:"));
    }

    /**
     * Builds the strip on a freshly loaded list and selects the POSITION extra, or 0 when it is
     * absent. It reads the launching Intent on every call, so later callers override the selection
     * themselves.
     */
    private void setupThumbnails() {
        thumbnailAdapter = new PreviewAdapter(this, loadImageNames(), this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        thumbnailList.setLayoutManager(layoutManager);
        thumbnailList.setAdapter(thumbnailAdapter);
        thumbnailAdapter.setSelectedPosition(getIntent().getIntExtra("POSITION", 0));
    }

    /**
     * Wraps the same imageNames list in a new pager adapter and always starts at the launch
     * POSITION. Callers that reload move the pager afterwards.
     */
    private void setupPager() {
        pagerAdapter = new ImagePagerAdapter(this, imageNames);
        imagePager.setAdapter(pagerAdapter);
        // Called again after each edit or crop, so the listener of the last call is dropped first.
        imagePager.clearOnPageChangeListeners();
        imagePager.addOnPageChangeListener(new PageChangeListener(this));
        imagePager.setCurrentItem(getIntent().getIntExtra("POSITION", 0));

    }

    private void shareCurrentImage() {
        if (imageNames != null && imageNames.size() != 0) {
            String imageName = imageNames.get(imagePager.getCurrentItem());
            File imageFile = new File(Environment.getExternalStorageDirectory().getPath() + "/MyCapture/" + imageName + ".jpg");
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            if (Build.VERSION.SDK_INT < 24) {
                shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(imageFile));
            } else {
                shareIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, "com.daltalor.CaptureScreen_eng.provider", imageFile));
            }

            shareIntent.setType("image/*");
            startActivity(Intent.createChooser(shareIntent, "Share Image:"));
        }
    }

    /**
     * Shows the current image's name, size, last change time, resolution and absolute path in a
     * dialog. An empty list shows nothing.
     */
    private void showImageInfo() {
        if (imageNames.size() == 0) {
            return;
        }
        String imageName = imageNames.get(imagePager.getCurrentItem());
        File imageFile = new File(Environment.getExternalStorageDirectory().getPath() + "/MyCapture/" + imageName + ".jpg");
        int height = 0;
        int width = 0;
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Reads only the header dimensions into outWidth and outHeight, so no pixel buffer is
        // allocated.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile((new File(Uri.fromFile(imageFile).getPath()).getAbsolutePath()), options);
        height = options.outHeight;
        width = options.outWidth;
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.info));
        // formatSize supplies the size text: for example, 2,621,440 bytes shows as 2.50 Mb.
        String mes = getString(R.string.name) + " " + imageFile.getName() + "\n"
                + getString(R.string.size) + " " + formatSize(imageFile.length()) + "\n"
                + getString(R.string.lastedit) + " " + Constants.DATE_FORMAT.format(new Date(imageFile.lastModified())) + "\n"
                + getString(R.string.resolution) + " " + width + "x" + height + "\n"
                + getString(R.string.path) + " " + imageFile.getAbsolutePath();
        builder.setMessage(mes);
        builder.setPositiveButton(getString(R.string.close), null);
        builder.show();
    }

    /**
     * Thumbnail selection callback: moves the pager to the same index so both views show one
     * image.
     */
    @Override
    public void onItemSelected(int position) {
        imagePager.setCurrentItem(position);
    }

    /**
     * After a thumbnail is removed, refreshes the pager page at that index and moves the pager to
     * the adapter's new selected position. It then redraws the strip so both views agree.
     */
    @Override
    public void onItemRemoved(int position) {
        pagerAdapter.refreshPage(position);
        imagePager.setCurrentItem(thumbnailAdapter.getSelectedPosition());
        thumbnailAdapter.notifyDataSetChanged();

    }

    /**
     * Request codes 3 and 4 come from editCurrentImage and cropCurrentImage. Each needs RESULT_OK
     * and a non-null Intent. The superclass still receives every result.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent imageReturnedIntent) {
        // Reloads the names from disk, then restores the index stored before the editor was
        // launched in both the strip and the pager.
        if (requestCode == 3 && resultCode == RESULT_OK && imageReturnedIntent != null) {
            thumbnailAdapter.setItems(loadImageNames());
            thumbnailAdapter.setReloadPosition(pendingPosition);
            thumbnailAdapter.setSelectedPosition(editPosition);
            setupPager();
            imagePager.setCurrentItem(editPosition);
            Log.e("image", "onActivityResult: " + imageReturnedIntent.getData());
        }
        // The cropped bitmap arrives in the result extras because the crop request set
        // return-data. It is saved as a new timestamped JPEG; a result without it saves nothing.
        if (requestCode == 4 && resultCode == RESULT_OK && imageReturnedIntent != null
                && imageReturnedIntent.getParcelableExtra("data") != null) {

            // The file goes to Constants.EXTERNAL_FOLDER_PATH with a name built from the current
            // time, not to the MyCapture path used elsewhere. It appears in the list only when
            // both paths name the same folder.
            File imageFile = new File(Constants.EXTERNAL_FOLDER_PATH + "IMG_" + Constants.FILE_NAME_FORMAT.format(new Date()) + ".jpg");
            Bitmap thePic = extractBitmap(imageReturnedIntent);

            // Saves at JPEG quality 90. If writing fails, the trace is printed, the user is told
            // and the list is still reloaded.
            try {
                FileOutputStream outputStream = new FileOutputStream(imageFile);
                try {
                    thePic.compress(Bitmap.CompressFormat.JPEG, 90, outputStream);
                    outputStream.flush();
                } finally {
                    outputStream.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(this, "The cropped image could not be saved", Toast.LENGTH_SHORT).show();
            }
            // Rebuilds the strip, which reselects the POSITION extra, then selects index 0, which
            // loadImageNames fills with the name that sorts last.
            setupThumbnails();
            thumbnailAdapter.setItems(loadImageNames());
            thumbnailAdapter.setSelectedPosition(0);
            setupPager();
            imagePager.setCurrentItem(0);
            Log.e("image", "onActivityResult: " + imageReturnedIntent.getData());

        }
        super.onActivityResult(requestCode, resultCode, imageReturnedIntent);
    }

    /**
     * Hands RESULT_OK and an empty Intent back to the caller before closing.
     */
    @Override
    public void onBackPressed() {
        setResult(RESULT_OK, new Intent());
        finish();
        super.onBackPressed();
    }

    /**
     * Routes the three bottom buttons by view id. Other ids are ignored.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_share_rs:
                shareCurrentImage();
                break;
            case R.id.img_edit_rs:
                editCurrentImage();
                break;
            case R.id.img_delete_rs:
                deleteCurrentImage();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result);
        // Must run before bindViews, which attaches this activity as the click listener of these
        // buttons.
        bindActionButtons();
        bindViews();
        setupToolbar();
        // Fills imageNames, which setupPager then gives to the pager adapter.
        setupThumbnails();
        setupPager();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    /**
     * Runs the chosen action, then returns the superclass result for every item, handled or not.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case R.id.it_setfor:
                setAsCurrentImage();
                break;
            case R.id.it_cut:
                cropCurrentImage();
                break;
            case R.id.it_info:
                showImageInfo();
                break;
            case R.id.it_print:
                printCurrentImage();
                break;
            default:
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Takes the cropped bitmap from the result extras under "data". onActivityResult checks that
     * it is present before calling.
     */
    private Bitmap extractBitmap(Intent data) {
        Bitmap thePic;
        thePic = (Bitmap) data.getExtras().get("data");
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        thePic.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        return thePic;
    }

    /**
     * Opens the current image in an editor the user picks, granting read and write access, with
     * request code 3. editPosition is stored first, so the same index is selected again on return.
     */
    private void editCurrentImage() {
        if (imageNames.size() == 0) {
            return;
        }
        editPosition = imagePager.getCurrentItem();
        String imageName = imageNames.get(imagePager.getCurrentItem());
        File imageFile = new File(Environment.getExternalStorageDirectory().getPath() + "/MyCapture/" + imageName + ".jpg");
        Intent intent = new Intent(Intent.ACTION_EDIT);
        if (Build.VERSION.SDK_INT < 24) {
            intent.setDataAndType(Uri.fromFile(imageFile), "image/*");
        } else {
            intent.setDataAndType(FileProvider.getUriForFile(this, "com.daltalor.CaptureScreen_eng.provider", imageFile), "image/*");
        }

        // The grants take effect for the content URI used from API 24. A plain file URI below 24
        // needs none.
        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        startActivityForResult(Intent.createChooser(intent, "edit image"), 3);
        pendingPosition = imagePager.getCurrentItem();
    }

    /**
     * Formats a byte count with two decimals in Kb, Mb or Gb, using 1024-based steps and float
     * arithmetic. For example, 500 gives 0.49 Kb, 1,536 gives 1.50 Kb and 3,221,225,472 gives 3.00
     * Gb. Sizes of 1,099,511,627,776 bytes or more give an empty string.
     */
    public static String formatSize(long v) {
        DecimalFormat format = new DecimalFormat("0.00");
        if ((float) v < 1048576) {
            return format.format(((float) v / 1024)) + " Kb";
        }
        if ((float) v < 1073741824) {
            return format.format(((float) v / 1048576)) + " Mb";
        }
        if ((float) v < 1099511627776L) {
            return format.format((((float) v) / 1073741824)) + " Gb";
        } else
            return "";
    }

    /**
     * Asks a crop activity for a square crop of the current image, with request code 4. The CROP
     * action is not a public platform API, so when no app handles it, ActivityNotFoundException is
     * caught and a toast is shown.
     */
    private void cropCurrentImage() {
        if (imageNames.size() == 0) {
            return;
        }
        try {
            String imageName = imageNames.get(imagePager.getCurrentItem());
            File imageFile = new File(Environment.getExternalStorageDirectory().getPath() + "/MyCapture/" + imageName + ".jpg");
            Intent intent = new Intent("com.android.camera.action.CROP");

            if (Build.VERSION.SDK_INT < 24) {
                intent.setDataAndType(Uri.fromFile(imageFile), "image/*");
            } else {
                intent.setDataAndType(FileProvider.getUriForFile(this, "com.daltalor.CaptureScreen_eng.provider", imageFile), "image/*");
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }

            // aspectX and aspectY of 1 fix a square selection, and outputX and outputY scale the
            // crop to 600 by 600 pixels.
            intent.putExtra("crop", "true");
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
            intent.putExtra("outputX", 600);
            intent.putExtra("outputY", 600);
            intent.putExtra("return-data", true);
            startActivityForResult(intent, 4);

        } catch (ActivityNotFoundException anfe) {
            Toast toast = Toast.makeText(this, "Whoops - your device doesn't support the crop action!", Toast.LENGTH_SHORT);
            toast.show();
        }
    }

}
