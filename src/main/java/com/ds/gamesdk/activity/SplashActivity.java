/*
 * Shows a full-screen splash that either counts down and then opens the game's main activity, or,
 * on first run, shows a preface dialog first. A stored DS_AGREE_SERVICES flag chooses the path:
 * true starts the countdown at once, false shows the dialog, and accepting the dialog saves the
 * flag and starts the countdown. The enter button stops the timer and opens the main activity
 * right away, while the privacy and agreement links only stop the timer. startMainActivity loads
 * the class named by the MAIN_ACTIVITY_PROXY config by reflection, starts it, and always finishes
 * the splash.
 */
package com.ds.gamesdk.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.ds.channel.SdkConstants;
import com.ds.channel.SdkManager;
import com.ds.gamesdk.dialog.SdkPrefaceDialog;
import com.ds.gamesdk.dialog.callback.OnceCallBack;
import com.ds.gamesdk.net.status.DsBaseInfo;
import com.ds.gamesdk.utils.Constants;
import com.ds.gamesdk.utils.DsUtils;
import com.ds.gamesdk.utils.SPUtils;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 欢迎界面
 * 
 */
public class SplashActivity extends Activity {

	private Button enterBtn;
	private Timer mTimer;
	/**
	 * 倒计时的时长
	 */
	private int time = 6;
	private CheckBox agreeBox;
	private TextView myProvilyTxt;
	private TextView myAgreementTxt;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, // 这是隐藏状态栏的代码
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(DsUtils.addRInfo(this, "layout", "ds_splash_activity"));

		// Saves this activity as the shared context in DsBaseInfo.
		DsBaseInfo.gContext = SplashActivity.this;

		enterBtn = (Button) findViewById(DsUtils.addRInfo(this, "id", "ds_splash_enter_btn"));
		if (enterBtn != null) {
			enterBtn.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					stopTimer();
					startMainActivity();
				}
			});
		}

		agreeBox = (CheckBox) findViewById(DsUtils.addRInfo(this, "id", "ds_splash_agree"));
		myProvilyTxt = (TextView) findViewById(DsUtils.addRInfo(this, "id",
				"ds_splash_enter_provily"));
		if (myProvilyTxt != null) {
			myProvilyTxt.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					stopTimer();
					// Both links call showPrivacy; only the first argument differs, 0 here and 1
					// for the agreement link.
					SdkManager.getInstance().showPrivacy(0, SplashActivity.this);
				}
			});
		}
		myAgreementTxt = (TextView) findViewById(DsUtils.addRInfo(this, "id",
				"ds_splash_enter_agreement"));
		if (myAgreementTxt != null) {
			myAgreementTxt.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					stopTimer();
					SdkManager.getInstance().showPrivacy(1, SplashActivity.this);
				}
			});
		}
		// startTiemr schedules on this instance, so the timer has to exist before either branch
		// below can start the countdown.
		mTimer = new Timer();
		boolean agreeServer = (boolean) SPUtils.get(this,
				Constants.DS_AGREE_SERVICES, false);
		if (agreeServer) {
			// 倒计时,之后跳到游戏
			startTiemr();
		} else {
			showView();
		}

	}

	/**
	 * Does nothing when no timer is running. Otherwise it sets the button text, cancels the timer
	 * and sets it to null.
	 */
	private void stopTimer() {
		if (mTimer != null) {
			if (enterBtn != null) {
				enterBtn.setText("点击进入游戏");
			}
			mTimer.cancel();
			mTimer = null;
		}
	}

	/**
	 * 开始倒计时
	 */
	private void startTiemr() {
		// The first tick comes after 100 ms and then one every 1000 ms. Ticks run on the timer
		// thread, so the UI work is posted with runOnUiThread. Example: time goes 6 to 5 at about
		// 0.1 s and reaches 0 at about 5.1 s.
		mTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						time--;
						enterBtn.setText(time
								+ "s后自动进入游戏");
						if (time <= 0) {
							stopTimer();
							startMainActivity();
						}
					}
				});
			}
		}, 100, 1000);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stopping the timer here keeps a later tick from opening the main activity after the
		// splash is gone.
		stopTimer();
	}

	// 首次安装弹窗
	private void showView() {
		SdkPrefaceDialog prefaceDialog = new SdkPrefaceDialog();
		prefaceDialog.setSuccessCallBack(new OnceCallBack() {

			@Override
			public void onSuccess() {
				// The flag is saved before the countdown starts, so later launches skip this
				// dialog.
				SPUtils.put(getApplicationContext(),
						Constants.DS_AGREE_SERVICES, true);
				startTiemr();
			}
		});
		prefaceDialog.show(getFragmentManager(), "prefacedialog");
	}

	// 进入游戏主界面
	private void startMainActivity() {

		if(agreeBox != null){
			agreeBox.setChecked(true);
		}
		Intent intent = new Intent();
		try {

			String acClass = SdkConstants.getConfig("MAIN_ACTIVITY_PROXY");
			Log.i("dwx", "my Activity:" + acClass);
			// With an empty config value no activity starts, but the splash still finishes below.
			if (!TextUtils.isEmpty(acClass)) {
				Class clz = Class.forName(acClass);
				intent.setClass(SplashActivity.this, clz);
				startActivity(intent);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		// The splash finishes even when starting the activity failed or the class was missing.
		finish();
	}
}
