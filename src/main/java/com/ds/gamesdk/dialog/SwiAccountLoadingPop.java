/*
 * Shows a full-screen transparent popup with a "logging in" greeting for the saved account and a
 * switch-account button. showPop displays it and starts a Timer that posts one tick per second to
 * a Handler on the main looper. The Handler counts duration down. Once duration drops below zero,
 * it stops the timer, dismisses the popup and reports timeOutLogin. Pressing the button instead
 * stops the timer, reports swiAccount and dismisses.
 */
package com.ds.gamesdk.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ds.commom.Log;
import com.ds.gamesdk.dialog.callback.SwiAccountCallBack;
import com.ds.gamesdk.utils.Constants;
import com.ds.gamesdk.utils.DisplayUtil;
import com.ds.gamesdk.utils.DsUtils;

import java.util.Timer;
import java.util.TimerTask;

public class SwiAccountLoadingPop extends PopupWindow implements
		View.OnClickListener {
	private View mFloatLayout;
	private Activity context;
	private Button btn_swi_account;
	private TextView tv_loading_text;
	private String name = "";
	private SwiAccountCallBack swiAccountCallBack;
	private Timer mTimer;
	private TimerTask mTask;
	/**
	 * Countdown in milliseconds; it is reset to 2000 on each start and lowered by 1000 per tick.
	 */
	private long duration = 2000;
	/**
	 * This field stays true; the timeout check reads it rather than PopupWindow.isShowing().
	 */
	private boolean isShowing = true;

	public SwiAccountLoadingPop(Activity activity) {
		super(activity);
		context = activity;
		initView();
	}

	public void setSwiAccountCallBack(SwiAccountCallBack callBack) {
		swiAccountCallBack = callBack;
	}

	/**
	 * Cancels the task and the timer and nulls both, so a later startTimer builds fresh ones and a
	 * repeated call does nothing.
	 */
	private void stopTimer() {
		try {
			if (mTask != null) {
				mTask.cancel();
				mTask = null;
			}
			if (mTimer != null) {
				mTimer.cancel();
				mTimer = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.i("stopTimer:" + e.getMessage());
		}
	}

	private void initView() {
		mFloatLayout = LayoutInflater.from(context).inflate(
				DsUtils.addRInfo("layout", "ds_dialog_swiaccountloading"),
				null , false);
		// The greeting uses the account name stored under Constants.DS_ACCOUNT, read once when the
		// popup is built.
		name = DsUtils.getStringKeyForValue(context,Constants.DS_ACCOUNT);
		btn_swi_account = (Button) mFloatLayout.findViewById(DsUtils
				.addRInfo("id", "ds_btn_swi_account"));
		btn_swi_account.setVisibility(View.VISIBLE);
		btn_swi_account.setOnClickListener(this);
		tv_loading_text = (TextView) mFloatLayout.findViewById(DsUtils
				.addRInfo("id", "ds_tv_loading_text"));
		tv_loading_text.setText("尊敬的" + name + "，登陆中...");
		// The popup is not focusable, ignores outside touches and is MATCH_PARENT on a transparent
		// background.
		setFocusable(false);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		setContentView(mFloatLayout);
		setOutsideTouchable(false);
		setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
	}

	public void showPop() {
		// A second call while the popup is visible neither shows it again nor restarts the timer.
		if (isShowing())
			return;
		// Placed at the top centre, 10dp down from the top.
		showAtLocation(mFloatLayout, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0,
				DisplayUtil.dip2px(context, 10));
		startTimer();
	}

	public void startTimer() {
		duration = 2000;
		mTimer = new Timer();
		mTask = new TimerTask() {
			@Override
			public void run() {
				// Runs on the Timer thread, so it only posts a message; the countdown and the UI
				// work happen in the Handler.
				mHandler.sendEmptyMessage(1);
			}
		};
		// The first tick fires at once, then one fires every second. duration goes 2000, 1000, 0,
		// -1000, so the timeout lands about 2 s after showing.
		mTimer.schedule(mTask, 0, 1000);
	}

	private Handler mHandler = new Handler(Looper.getMainLooper()) {
		public void handleMessage(Message msg) {
			duration -= 1000;
			Log.i("startTimer", "startTimer" + duration);
			if (duration < 0) {
				stopTimer();
				if (context != null && isShowing) {
					context.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							// 退出一个页面。
							dismiss();
						}
					});
				}
				if (swiAccountCallBack != null) {
					swiAccountCallBack.timeOutLogin();
				}
			}
		};
	};

	@Override
	public void onClick(View v) {
		// Stops the countdown first, so no further ticks are scheduled after a switch.
		stopTimer();
		if (swiAccountCallBack != null) {
			swiAccountCallBack.swiAccount();
		}
		dismiss();
	}
}
