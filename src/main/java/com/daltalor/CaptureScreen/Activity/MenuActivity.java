/*
 * Shows the home menu. If the capture service is already running, onCreate first opens
 * MainActivity on top. From Android M it checks permissions and asks with request code 1, whose
 * result is only logged. A pager shows four banner images with previous and next buttons, and
 * tiles open the capture screen, saved images, an about dialog, rating and sharing. It also logs
 * an analytics event on entry and sets up the RateThisApp prompt.
 */
package com.daltalor.CaptureScreen.Activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.daltalor.CaptureScreen.CaptureScreenService;
import com.daltalor.CaptureScreen.PermissionChecker;
import com.daltalor.CaptureScreen.ads.MyBaseMainActivity;
import com.daltalor.CaptureScreen_eng.R;
import com.kobakei.ratethisapp.RateThisApp;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MenuActivity extends MyBaseMainActivity {


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_activity_main);
		// A running service means capture is active, so the user lands straight on the screen that
		// can stop it.
		if (isServiceRunning(CaptureScreenService.class)){
			startActivity(new Intent(getApplicationContext(), MainActivity.class));
		}
		checkPermissions();
		List<Integer> imagelist = Arrays.asList(R.drawable.banner1,R.drawable.banner2,
				R.drawable.banner3,R.drawable.banner4);
		ViewPager viewPager = (ViewPager) findViewById(R.id.viewPager);
        viewPager.setAdapter(new ImagePagerAdapter(this,imagelist));

		findViewById(R.id.imgPre).setOnClickListener(new PreviousPageListener(this,viewPager));
		findViewById(R.id.imgNext).setOnClickListener(new NextPageListener(this,viewPager,imagelist));
		findViewById(R.id.frStartCapture).setOnClickListener(new OpenMainListener(this));
		findViewById(R.id.frSavedImages).setOnClickListener(new HistoryButtonListener(this));

		findViewById(R.id.llAbout).setOnClickListener(new AboutDialogListener(this));

		findViewById(R.id.llRate).setOnClickListener(new RateAppListener(this));
		findViewById(R.id.llShare).setOnClickListener(new ShareListener(this));


		FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

		Bundle bundle = new Bundle();
		// The event name and the "action" value are the same string.
		bundle.putString("action", "vao_app");

		mFirebaseAnalytics.logEvent("vao_app", bundle);

		// The two numbers are the library's thresholds for when the rating prompt becomes due.
		RateThisApp.Config config = new RateThisApp.Config(1, 5);
		config.setTitle(R.string.my_own_title);
		config.setMessage(R.string.my_own_message);
		config.setYesButtonText(R.string.my_own_rate);
		config.setNoButtonText(R.string.my_own_thanks);
		config.setCancelButtonText(R.string.my_own_cancel);
		config.setUrl("https://play.google.com/store/apps/details?id=" + getPackageName());
		RateThisApp.init(config);

		// onCreate records this launch before showRateDialogIfNeeded decides whether to show the
		// dialog; any exception from showing it is swallowed, so the menu still opens.
		RateThisApp.onCreate(this);

		try {
			RateThisApp.showRateDialogIfNeeded(this);
		}catch (Exception e){

		}



	}


	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

		if (requestCode ==1){
			if (grantResults.length > 0
					&& grantResults[0]
					== PackageManager.PERMISSION_GRANTED) {
				Log.e("check_permisstion", "ok: ");


			} else {
				Log.e("check_permisstion", "fail: ");
			}
		}
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

	/**
	 * Each page is the inflated item view itself. instantiateItem adds it to the container and
	 * returns it, isViewFromObject matches by identity, and destroyItem removes it again.
	 */
	class ImagePagerAdapter extends PagerAdapter {
		List<Integer> pageImages = new ArrayList<>();
		Context context;

		ImagePagerAdapter(Context context,List<Integer> pageImages){
			this.context = context;
			this.pageImages = pageImages;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public int getCount() {
			return pageImages.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public View instantiateItem(ViewGroup container, int position) {
			LayoutInflater layoutInflater = (LayoutInflater) container.getContext()
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View view = null;
			view = layoutInflater.inflate(R.layout.item_home, container, false);
			final ImageView imageView = (ImageView) view.findViewById(R.id.imgPhoto);
			// Picasso loads the drawable resource id at this position into the page's image view.
			Picasso.with(context).load(pageImages.get(position)).into(imageView);
			container.addView(view);
			return view;
		}
	}

	final void showAboutDialog() {
		final Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_about);
		// The transparent window background lets the layout's own shape show, and the width is
		// stretched to the full screen.
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

		TextView txtWebview = (TextView) dialog.findViewById(R.id.txtWebview);
		txtWebview.setOnClickListener(new WebsiteLinkListener(this,txtWebview));

		TextView txtEmail = (TextView) dialog.findViewById(R.id.txtEmail);
		txtEmail.setOnClickListener(new FeedbackEmailListener(this,txtEmail));

		View btnOk = dialog.findViewById(R.id.btnOk);
		btnOk.setOnClickListener(new DismissDialogListener(this,dialog));

		dialog.show();
	}


	/**
	 * Below Android M nothing is requested, since permissions there are granted at install.
	 */
	private void checkPermissions(){
		PermissionChecker permissionHelper;
		permissionHelper = new PermissionChecker(this);
		if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){
			permissionHelper.checkAllPermissions();
			// permissionGranted is a static flag that checkAllPermissions is expected to set; when
			// it is false, the request goes out with code 1.
			if (!PermissionChecker.permissionGranted){
				permissionHelper.requestPermissions(1);
				Log.e("send request per", "ok: ");
			}
		}
	}
}
