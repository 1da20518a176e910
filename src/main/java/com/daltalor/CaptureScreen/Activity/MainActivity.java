/*
 * Runs the screen where a screen-capture service is started and stopped, with six on/off switches,
 * a shake-strength dialog and buttons that open history and settings after an interstitial ad.
 * onCreate binds the views, then, once storage read permission is granted, restores the switches
 * from the "SETTING" preferences and sets the start button from whether CaptureScreenService is
 * already running. A button press goes through setCapturingState, which on API 21+ calls
 * startCapture. Without a stored projection grant, startCapture asks the system for one and
 * onActivityResult starts and binds the service; with a grant, it starts the service once write
 * permission is held. The `capturing` flag holds what the next press will do, and onPause writes
 * every switch and setting back.
 */
package com.daltalor.CaptureScreen.Activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.daltalor.CaptureScreen.AppSettings;
import com.daltalor.CaptureScreen.CaptureScreenService;
import com.daltalor.CaptureScreen.PermissionChecker;
import com.daltalor.CaptureScreen.ads.AdCallback;
import com.daltalor.CaptureScreen.ads.AdManager;
import com.daltalor.CaptureScreen.ads.MyBaseActivityWithAds;
import com.daltalor.CaptureScreen_eng.R;

public class MainActivity extends MyBaseActivityWithAds implements View.OnClickListener {
	/**
	 * True means the next start-button press starts capturing, false means it stops;
	 * setCapturingState flips it after acting.
	 */
	private boolean capturing;
	private ImageView settingButton, historyButton;
	private Button startButton;
	private MediaProjectionManager projectionManager;
	private String TAG = "Service";
	/**
	 * Together with resultData this is the screen-capture grant; 0 or null means no grant yet,
	 * which makes startCapture show the system prompt.
	 */
	private int resultCode = 0;
	private Intent resultData = null;
	/**
	 * Request codes that onActivityResult uses to tell the capture prompt apart from the overlay
	 * settings screen.
	 */
	private int captureRequestCode = 1;
	int overlayRequestCode = 2;
	/**
	 * Static, so a later instance of this screen calls stopService with the same intent that
	 * started the service; it is created lazily wherever it is first needed.
	 */
	private static Intent serviceIntent;
	boolean iconEnabled = true, notyEnabled = true;
	boolean shakeEnabled,cameraEnabled,comboEnabled,powerEnabled;
	int shakeVolume = 100;
	int shakeDialogPosition;
	boolean serviceRunning;
	private RadioGroup switchIcon, switchNoty, switchShake,switchCamera,switchCombo,switchPower;
	AppSettings settings;

	boolean serviceBound = false;
	private ServiceConnection serviceConnection  = new CaptureServiceConnection(this);


	
	CaptureScreenService captureService;
	SharedPreferences preferences;
	NotificationManager notificationManager;
	AlertDialog.Builder comboDialog;
	boolean showComboSetting;
	boolean intentEnabled;
	boolean showNotySetting;
	boolean showImageSetting ;
	boolean vibrateSetting ;
	int languageSetting;
	int changeColorSetting ;
	int rotateSetting ;
	int imageTypeSetting ;
	PermissionChecker permissionHelper;
	public static final int defaultFlags = 65635;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		bindViews();
		// All setup that reads preferences waits for read permission; otherwise the request goes
		// out with code 10, and onRequestPermissionsResult runs the same steps, except the overlay
		// check.
		if (permissionHelper.hasReadPermission()){
			initViewState();
            updateSwitchVisibility();
			// Settings first, so a running service is restarted with the saved switches.
			loadSettings();
			syncServiceState();
			checkOverlayPermission();
			setSwitchListeners();
		}else {
			ActivityCompat.requestPermissions(this,new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},10);
		}


		findViewById(R.id.btn_back).setOnClickListener(new BackClickListener(this));
		findViewById(R.id.main_menu8).setVisibility(View.GONE);
		findViewById(R.id.main_menu9).setVisibility(View.GONE);
		
		// Below API 21 every menu row is hidden, matching updateSwitchVisibility, which leaves
		// only the combo switch.
		if (Build.VERSION.SDK_INT < 21) {
			findViewById(R.id.main_menu1).setVisibility(View.GONE);
			findViewById(R.id.main_menu2).setVisibility(View.GONE);
			findViewById(R.id.main_menu3).setVisibility(View.GONE);
			findViewById(R.id.main_menu4).setVisibility(View.GONE);
			findViewById(R.id.main_menu5).setVisibility(View.GONE);
			findViewById(R.id.main_menu6).setVisibility(View.GONE);
			findViewById(R.id.main_menu7).setVisibility(View.GONE);
			findViewById(R.id.main_menu8).setVisibility(View.GONE);
			findViewById(R.id.main_menu9).setVisibility(View.GONE);
		}
	}

	/**
	 * When the service already runs, the start branch of setCapturingState is taken. That shows
	 * the stop label, locks the switches and, from API 21, goes through startCapture again.
	 */
	private void syncServiceState(){
		serviceRunning = isServiceRunning(CaptureScreenService.class);
		capturing = serviceRunning;
		setCapturingState(capturing);
	}

	/**
	 * The "ICON" key is taken as the sign that onPause has saved before; without it every field
	 * keeps its default and a default AppSettings is used. The getBoolean and getInt defaults only
	 * apply if a key disappears between contains and get. Radio buttons are checked here before
	 * setSwitchListeners runs, so restoring them fires no listener.
	 */
	private void loadSettings(){
		if (preferences != null && preferences.contains("ICON")){
			if (preferences.contains("ICON")){
				if (preferences.getBoolean("ICON", true))
					switchIcon.check(R.id.sw_1_on);
				else switchIcon.check(R.id.sw_1_off);
				iconEnabled = preferences.getBoolean("ICON", true);
			}
			if (preferences.contains("NOTY")){
				if (preferences.getBoolean("NOTY", true))
					switchNoty.check(R.id.sw_2_on);
				else switchNoty.check(R.id.sw_2_off);
				notyEnabled = preferences.getBoolean("NOTY", true);
			}
			if (preferences.contains("SHAKE")){
				if (preferences.getBoolean("SHAKE", true))
					switchShake.check(R.id.sw_3_on);
				else switchShake.check(R.id.sw_3_off);
				shakeEnabled = preferences.getBoolean("SHAKE", true);
			}

			if (preferences.contains("CAMERA")){
				if (preferences.getBoolean("CAMERA", true))
					switchCamera.check(R.id.sw_4_on);
				else switchCamera.check(R.id.sw_4_off);
				cameraEnabled =preferences.getBoolean("CAMERA", true);
			}

			if (preferences.contains("COMBO")){
				if (preferences.getBoolean("COMBO", true))
					switchCombo.check(R.id.sw_5_on);
				else switchCombo.check(R.id.sw_5_off);
				comboEnabled =preferences.getBoolean("COMBO", true);
			}

			if (preferences.contains("POW")){
				if (preferences.getBoolean("POW", true))
					switchPower.check(R.id.sw_6_on);
				else switchPower.check(R.id.sw_6_off);
				powerEnabled =preferences.getBoolean("POW", true);
			}

			if (preferences.contains("SHOW_COMBO")){
				showComboSetting =preferences.getBoolean("SHOW_COMBO", true);
			}
			if (preferences.contains("INTENT")){
				intentEnabled =preferences.getBoolean("INTENT", true);
			}

			if (preferences.contains("SHOWNOTY")){
				showNotySetting =preferences.getBoolean("SHOWNOTY", true);
			}
			if (preferences.contains("SHOWIMAGE")){
				showImageSetting =preferences.getBoolean("SHOWIMAGE", true);
			}
			if (preferences.contains("vibrate")){
				vibrateSetting =preferences.getBoolean("vibrate", true);
			}
			if (preferences.contains("LANGUAGE")){
				languageSetting =preferences.getInt("LANGUAGE", 0);
			}
			if (preferences.contains("CHANGECOLOR")){
				changeColorSetting =preferences.getInt("CHANGECOLOR", 0);
			}
			if (preferences.contains("ROTATE")){
				rotateSetting =preferences.getInt("ROTATE", 0);
			}
			if (preferences.contains("IMAGETYPE")){
				imageTypeSetting =preferences.getInt("IMAGETYPE", 0);
			}
			if (preferences.contains("SHAKEVOLUM")){
				shakeVolume =preferences.getInt("SHAKEVOLUM", 10);
			}
			// Any settings key that is absent leaves its field at the Java default (false or 0)
			// when passed in here.
			settings = new AppSettings(showNotySetting,showImageSetting,vibrateSetting,languageSetting,changeColorSetting,rotateSetting,imageTypeSetting);
		}else{
			settings = new AppSettings();
		}
	}

	/**
	 * Must run before loadSettings, because loadSettings treats a null preferences field as
	 * "nothing saved" and falls back to defaults.
	 */
	private void initViewState(){
		showComboSetting = true;
		intentEnabled = true;
		preferences = getSharedPreferences("SETTING", Context.MODE_PRIVATE);


		startButton.setOnClickListener(this);
		historyButton.setOnClickListener(this);
		settingButton.setOnClickListener(this);

		if (serviceIntent == null){
			serviceIntent = new Intent(getApplicationContext(), CaptureScreenService.class);
		}


		if(Build.VERSION.SDK_INT >= 21){
			projectionManager = (MediaProjectionManager) getApplication()
					.getSystemService(Context.MEDIA_PROJECTION_SERVICE);
		}
		// The grant is kept on the application object, so reopening this screen can restart
		// capture without prompting again.
		resultData = ((ShotApplication) getApplication()).getProjectionData();
		resultCode = ((ShotApplication) getApplication()).getResultCode();


		// The combo dialog is built once here; nothing in this method shows it.
		comboDialog = new AlertDialog.Builder(this);
		comboDialog.setTitle(getString(R.string.sw5));
		comboDialog.setMessage(getString(R.string.showCOmbo1) +
				"\n" + getString(R.string.showcombo2));
		comboDialog.setPositiveButton(getString(R.string.close), null);
		comboDialog.setNegativeButton(getString(R.string.dontshow), new ClearFlagClickListener(this));

	}

	/**
	 * Runs first in onCreate, because permissionHelper is used right after it.
	 */
	private void bindViews(){
		settingButton = (ImageView) findViewById(R.id.img_setting);
		historyButton = (ImageView) findViewById(R.id.img_history);
		startButton = (Button) findViewById(R.id.btn_start_take);
		switchIcon = (RadioGroup) findViewById(R.id.sw_1);
		switchNoty = (RadioGroup) findViewById(R.id.sw_2);
		switchShake = (RadioGroup) findViewById(R.id.sw_3);
		switchCamera = (RadioGroup) findViewById(R.id.sw_4);
		switchCombo = (RadioGroup) findViewById(R.id.sw_5);
		switchPower = (RadioGroup) findViewById(R.id.sw_6);

		permissionHelper = new PermissionChecker(this);
	}


	/**
	 * From API 23 a non-cancelable dialog appears when overlay drawing is not allowed. The empty
	 * title and negative text make showAlertDialog leave out the title and the second button.
	 */
	private void checkOverlayPermission(){
		if (Build.VERSION.SDK_INT >= 23) {
			boolean check = Settings.canDrawOverlays(this);
			if (!check) {
				showAlertDialog(this, "", getString(R.string.key_warning)
						,getString(R.string.yes2), "", false
						, new OverlaySettingsCallback(this));
			}
		}
	}



	final void showShakeDialog() {
		// Seeded from the stored strength, so the dialog opens at the current value; the seek bar
		// range 0–100 covers the default of 100.
		shakeDialogPosition = shakeVolume;


		final AlertDialog.Builder b = new AlertDialog.Builder(this);
		b.setTitle(getString(R.string.shake));

		LayoutInflater inflater = LayoutInflater.from(this);
		final View shakeDialogView = inflater.inflate(R.layout.layout_shake, null, false);
		final SeekBar seekBar = (SeekBar) shakeDialogView.findViewById(R.id.sb_volum);
		final TextView txtTextSize = (TextView) shakeDialogView.findViewById(R.id.tv_size);
		txtTextSize.setText(getString(R.string.shake) + ": " + shakeVolume);
		seekBar.setMax(100);
		seekBar.setProgress(shakeVolume);
		seekBar.setOnSeekBarChangeListener(new ShakeSeekBarListener(this,txtTextSize));

		b.setPositiveButton(getString(R.string.save), new ShakeSaveListener(this));

		b.setNegativeButton(getString(R.string.cancel), null);
		b.setView(shakeDialogView);
		b.show();
	}


	@Override
	public void onActivityResult(final int requestCode, int resultCode
			, Intent data) {
		// A non-OK answer to the capture prompt resets the button and unlocks the switches,
		// because setCapturingState(false) sets capturing back to true.
		if (requestCode ==captureRequestCode){
			if (resultCode!= Activity.RESULT_OK){
				// Refused: nothing runs, so the screen goes back to its not-capturing state.
				setCapturingState(false);
				return;
			}
			// The grant is stored both here and on the application, so the next start skips the
			// prompt. The extras sw1…sw6 carry the icon, notification, shake, camera, combo and
			// power switches in that order.
			if (data != null && resultCode != 0){
				this.resultCode = resultCode;
				resultData = data;

				((ShotApplication) getApplication()).setResultCode(resultCode);
				((ShotApplication) getApplication()).setProjectionData(resultData);

				if (serviceIntent == null){
					serviceIntent = new Intent(getApplicationContext(), CaptureScreenService.class);
				}
				serviceIntent.setAction("MAIN");
				serviceIntent.putExtra("sw1", iconEnabled);
				serviceIntent.putExtra("sw2", notyEnabled);
				serviceIntent.putExtra("sw3", shakeEnabled);
				serviceIntent.putExtra("sw4",cameraEnabled);
				serviceIntent.putExtra("sw5",comboEnabled);
				serviceIntent.putExtra("sw6",powerEnabled);
				serviceIntent.putExtra("shake", shakeVolume);
				// The shared AppSettings instance is set before startService. The service is
				// started and then bound, so unbinding in onDestroy leaves it running.
				AppSettings.setInstance(settings);
				startService(serviceIntent);
				bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE);
			}
		} else if (requestCode == overlayRequestCode){
			if (resultCode== RESULT_OK){
				// After returning from the overlay settings screen, the field takes the shared
				// AppSettings instance.
				settings = AppSettings.getInstance();
			}
		}
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_start_take:
				// Passing the flag itself makes one button toggle: with capturing true the start
				// branch runs and the flag becomes false, so the next press stops.
				setCapturingState(capturing);
				break;
			case R.id.img_history:
				AdManager.showInterstitial(new HistoryAdCallback(this));
				break;
			case R.id.img_setting:
					// settings stays null until loadSettings has run, which needs read permission,
					// so until then this button does nothing.
					if (settings != null ){
						AdManager.showInterstitial(new SettingAdCallback(this));
					}
				break;
		}
	}



	@Override
	protected void onPause() {
		// preferences is null if read permission was never granted, because initViewState did not
		// run.
		if (preferences == null){
			preferences = getSharedPreferences("SETTING", Context.MODE_PRIVATE);
		}
		SharedPreferences.Editor editor=preferences.edit();
		// Writing "ICON" every time is what lets loadSettings know saved values exist next time.
		editor.putBoolean("ICON", iconEnabled);
		editor.putBoolean("NOTY", notyEnabled);
		editor.putBoolean("SHAKE", shakeEnabled);
		editor.putBoolean("CAMERA",cameraEnabled);
		editor.putBoolean("COMBO",comboEnabled);
		editor.putBoolean("POW",powerEnabled);
		editor.putBoolean("SHOW_COMBO", showComboSetting);
		editor.putBoolean("INTENT", intentEnabled);
		editor.putInt("SHAKEVOLUM", shakeVolume);

		if (settings != null){
			editor.putBoolean("SHOWNOTY", settings.getShowNotification());
			editor.putBoolean("SHOWIMAGE", settings.getShowImage());
			editor.putBoolean("vibrate",settings.getVibrate());
			editor.putInt("LANGUAGE", settings.getLanguage());
			editor.putInt("CHANGECOLOR",settings.getChangeColor());
			editor.putInt("ROTATE", settings.getRotate());
			editor.putInt("IMAGETYPE", settings.getImageType());
		};

		// commit writes synchronously, so the values are stored before the pause completes.
		editor.commit();

		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// The binding made by each start goes with this screen; the started service runs on.
		if (serviceBound) {
			unbindService(serviceConnection);
		}
		super.onDestroy();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

		if (requestCode ==10){
			if (grantResults.length > 0
					&& grantResults[0]
					== PackageManager.PERMISSION_GRANTED) {
				// The same setup order as onCreate: view state, visibility, saved settings,
				// service state, listeners.
				initViewState();
				updateSwitchVisibility();
				loadSettings();
				syncServiceState();
				setSwitchListeners();
			} else {
				Log.e("check_permisstion", "fail: ");
			}
		}else if (requestCode == 9){
			// Code 9 comes from startCapture, which already filled serviceIntent with the switch
			// extras, so the service can be started directly.
			if (grantResults.length>0&&grantResults[0] == PackageManager.PERMISSION_GRANTED){
				startService(serviceIntent);
				bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE);
			}
		}
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}


	/**
	 * An empty title or negative text leaves out the title or the second button. Both buttons pass
	 * the callback to their click listeners.
	 */
	private static void showAlertDialog(Activity activity, String title, String message
            , String positiveStr, String negativeStr, boolean isCancelable
            , final AdCallback callback){

		android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(activity);
		if(!title.equals(new String())){
			builder.setTitle(title);
		}
		builder.setMessage(message);
		builder.setCancelable(isCancelable);

		builder.setIcon(R.drawable.ic_launcher512);

		builder.setPositiveButton(positiveStr,new OkClickListener(callback)
		);

		if(!negativeStr.equals("")){
			builder.setNegativeButton(negativeStr,new CancelClickListener(callback)
			);
		}

		builder.show();
	}

    /**
     * Below API 21 only the combo switch stays visible; from API 21 all six are shown.
     */
    private void updateSwitchVisibility(){
        if (Build.VERSION.SDK_INT<21){


            switchIcon.setVisibility(View.GONE);

            switchNoty.setVisibility(View.GONE);

            switchShake.setVisibility(View.GONE);

            switchCamera.setVisibility(View.GONE);

            switchCombo.setVisibility(View.VISIBLE);


            switchPower.setVisibility(View.GONE);

        }else {
            switchIcon.setVisibility(View.VISIBLE);

            switchNoty.setVisibility(View.VISIBLE);

            switchShake.setVisibility(View.VISIBLE);

            switchCamera.setVisibility(View.VISIBLE);

            switchCombo.setVisibility(View.VISIBLE);


            switchPower.setVisibility(View.VISIBLE);

        }
    }

	/**
	 * Attached after loadSettings has checked the saved buttons, so restoring state does not go
	 * through these listeners.
	 */
	public void setSwitchListeners(){
		switchIcon.setOnCheckedChangeListener(new IconSwitchListener(this));

		switchNoty.setOnCheckedChangeListener(new NotySwitchListener(this));

		switchShake.setOnCheckedChangeListener(new ShakeSwitchListener(this));


		switchCamera.setOnCheckedChangeListener(new CameraSwitchListener(this));


		switchCombo.setOnCheckedChangeListener(new ComboSwitchListener(this));

		switchPower.setOnCheckedChangeListener(new PowerSwitchListener(this));
	}

	// true starts capturing, false stops it; the flag is then flipped for the next button press
	private void setCapturingState(boolean mustSet) {
		// Starting locks all switches and their buttons, so the extras sent to the service cannot
		// change while it runs.
		if (mustSet) {
			if(Build.VERSION.SDK_INT >=16) {
				startButton.setBackground(getResources().getDrawable(
						R.drawable.item_end));
			}
			startButton.setText(getString(R.string.stoptake));
			capturing = false;
			switchIcon.setEnabled(false);
			switchNoty.setEnabled(false);
			switchShake.setEnabled(false);
			switchCamera.setEnabled(false);
			switchCombo.setEnabled(false);
			switchPower.setEnabled(false);
			setSwitchButtonsEnabled(false);

			// projectionManager, which startCapture may use, exists from API 21.
			if (Build.VERSION.SDK_INT >= 21) {
					startCapture();
			}
		} else {
			if(Build.VERSION.SDK_INT >=16) {
				startButton.setBackground(getResources().getDrawable(
						R.drawable.item_start));
			}
			startButton.setText(getString(R.string.starttake));
			if (serviceIntent != null){
				// On API 19 and below, stopping changes only the button and switches; from API 20,
				// a bound service that is connected is cleaned up before stopService.
				if(Build.VERSION.SDK_INT > 19) {
					if (serviceBound) {
						if (captureService != null) {
							captureService.cleanup();
						}
                    }
					stopService(serviceIntent);
				}
			}
			switchIcon.setEnabled(true);
			switchNoty.setEnabled(true);
			switchShake.setEnabled(true);
			switchCamera.setEnabled(true);
			switchCombo.setEnabled(true);
			switchPower.setEnabled(true);
			setSwitchButtonsEnabled(true);
			capturing = true;
		}
	}

	// A disabled RadioGroup leaves its buttons clickable, so they are locked and unlocked with it.
	private void setSwitchButtonsEnabled(boolean enabled) {
		for (RadioGroup group : new RadioGroup[]{switchIcon, switchNoty, switchShake, switchCamera, switchCombo, switchPower}) {
			for (int i = 0; i < group.getChildCount(); i++) {
				group.getChildAt(i).setEnabled(enabled);
			}
		}
	}

	/**
	 * Called only from API 21, where projectionManager has been set in initViewState.
	 */
	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	private void startCapture() {
		// A resultCode of 0 equals RESULT_CANCELED and counts as having no grant. The prompt's
		// answer continues in onActivityResult under captureRequestCode.
		if (resultData == null || resultCode == 0){
			startActivityForResult(
					projectionManager.createScreenCaptureIntent(),
					captureRequestCode);
			((ShotApplication) getApplication()).setProjectionManager(projectionManager);
		} else {
			if (serviceIntent == null){
				serviceIntent = new Intent(getApplicationContext(), CaptureScreenService.class);
			}
			serviceIntent.setAction("MAIN");
			serviceIntent.putExtra("sw1", iconEnabled);
			serviceIntent.putExtra("sw2", notyEnabled);
			serviceIntent.putExtra("sw3", shakeEnabled);
			serviceIntent.putExtra("sw4",cameraEnabled);
			serviceIntent.putExtra("sw5",comboEnabled);
			serviceIntent.putExtra("sw6",powerEnabled);

			serviceIntent.putExtra("shake", shakeVolume);

			AppSettings.setInstance(settings);

			// A running service is stopped before startService, so the service starts fresh with
			// these extras. Without write permission the request goes out with code 9, and
			// onRequestPermissionsResult finishes the start.
			if (permissionHelper.hasWritePermission()){
				if (isServiceRunning(CaptureScreenService.class)){
					stopService(serviceIntent);
				}
				startService(serviceIntent);
				bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE);
			}else {
				ActivityCompat.requestPermissions(this,new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},9);
			}
		}
	}
}
