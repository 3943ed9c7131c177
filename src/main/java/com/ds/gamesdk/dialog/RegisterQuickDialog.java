/*
 * Shows a newly created account and password, saves a screenshot of the game activity once the
 * layout has been drawn, and closes after a countdown or when the close icon is tapped. The values
 * come only through the constructor and are set into the views in initView. A Timer ticks on a
 * background thread and posts each update to the UI thread; onDismiss cancels the timer so no
 * further ticks are scheduled.
 */
package com.ds.gamesdk.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import com.ds.gamesdk.net.status.DsBaseInfo;
import com.ds.gamesdk.statistics.util.ToastUtils;
import com.ds.gamesdk.utils.DsUtils;
import com.ds.gamesdk.utils.ScreenshotUtils;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

//快速注册对话框
@SuppressLint("ValidFragment")
public class RegisterQuickDialog extends BaseDialogFragment implements View.OnClickListener {

	private ImageView iv_close_dia;
	private Timer mTimer;
	/**
	 * Seconds left; it is decremented before being shown, so the first text displayed is "4s".
	 */
	private int time = 5;
	private String account;
	private String psd;
	private TextView account_hint,psd_hint;
	private Context context;
	private TextView tvTime;
	
	public RegisterQuickDialog(Context context,String account,String psd){
		this.account = account;
		this.psd = psd;
		this.context = context;
	}
	
	@Override
	public String getLayoutId() {
		return "ds_dialog_register_quick";
	}

	@Override
	public void initView(View view) {
		account_hint = (TextView) view.findViewById(DsUtils.addRInfo("id", "ds_account_hint"));
		account_hint.setText(account);
		psd_hint = (TextView) view.findViewById(DsUtils.addRInfo("id", "ds_psd_hint"));
		psd_hint.setText(psd);
		iv_close_dia = (ImageView) view.findViewById(DsUtils.addRInfo("id", "ds_iv_close_dia"));
		iv_close_dia.setOnClickListener(this);
		// Waits for a layout pass so the account and password have been laid out before the
		// screenshot is taken; the listener removes itself so it runs once.
		iv_close_dia.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

		                @Override
		                public void onGlobalLayout() {
		                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
		                    	iv_close_dia.getViewTreeObserver().removeGlobalOnLayoutListener(this);
		                    }
		                    try {
		                    	// The cast needs DsBaseInfo.gContext to be an Activity; an
		                    	// IOException gets a toast telling the player to remember the
		                    	// account and password instead.
		                    	ScreenshotUtils.copytocustompicturelib((Activity)DsBaseInfo.gContext);
		                    	ToastUtils.toastShow(getActivity(), "截图已存至相册");
							} catch (IOException e) {
								e.printStackTrace();
								ToastUtils.toastShow(getActivity(), "截图保存失败，请牢记账号和密码");
							}
		                	iv_close_dia.getViewTreeObserver().removeGlobalOnLayoutListener(this);
		                }
		            });
		
		tvTime = (TextView) view.findViewById(DsUtils.addRInfo("id", "ds_time_hint"));
		
		//定时器
		mTimer = new Timer();
		// Ticks at 100 ms and then every 1000 ms: the text goes 4s, 3s, 2s, 1s, 0s, and the fifth
		// tick, about 4.1 s after start, reaches 0 and dismisses.
		mTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				// TimerTask runs off the UI thread, so the text update and dismiss are posted to
				// it.
				getActivity().runOnUiThread(new Runnable() {
					@Override
					public void run() {
						time--;
						tvTime.setText(time+"s后自动关闭");
						if (time <= 0) {
							dismiss();
						}

					}
				});
			}
		}, 100, 1000);
		
	}

	@Override
	public void onClick(View arg0) {
		// Only the close icon is registered with this listener, so any click here closes the
		// dialog.
		dismiss();
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		super.onDismiss(dialog);
		// Covers both the countdown and the close icon; nulling mTimer makes a second onDismiss do
		// nothing.
		if (mTimer != null) {
			mTimer.cancel();
			mTimer = null;
		}
	}
}
