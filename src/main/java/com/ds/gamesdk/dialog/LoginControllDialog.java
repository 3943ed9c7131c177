/*
 * Hosts the login and registration views in one dialog, swapping them inside a single container.
 * initView finds the container and title and builds an IClickCallback whose three methods clear
 * the container and add the requested view. It then picks the first view: account login when saved
 * login info exists, otherwise quick registration. Every child view gets the same callback, so any
 * of them can ask the dialog to switch.
 */
package com.ds.gamesdk.dialog;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ds.gamesdk.login.LoginByAccountView;
import com.ds.gamesdk.login.LoginByPhoneNunView;
import com.ds.gamesdk.login.RegisterQuickView;
import com.ds.gamesdk.login.inter.IClickCallback;
import com.ds.gamesdk.net.status.DsBaseInfo;
import com.ds.gamesdk.utils.DsUtils;
import com.ds.gamesdk.utils.LoginInfoUtils;
import de.greenrobot.event.EventBus;

public class LoginControllDialog extends BaseDialogFragment {

	private TextView tv_version_code;
	private TextView tv_title;

	private final String MSGLOGIN = "短信登录";
	private final String CDEOLOGIN = "手机登录";
	/**
	 * One instance is shared by all child views and drives every switch after the first view.
	 */
	private IClickCallback mIClickCallback;
	private LinearLayout mBaseChildView;

	/**
	 * The show methods add without clearing, so the callback calls removeAllViews first; the
	 * initial call from showLoginView runs on an empty container.
	 */
	private void showAccountLoginView() {
		tv_title.setText("账号登陆");
		LoginByAccountView loginByAccountView = new LoginByAccountView(mContext, mIClickCallback);
		mBaseChildView.addView(loginByAccountView, getChildViewParams());
	}

	private void showPhoneLoginView() {
		tv_title.setText("手机登陆");
		LoginByPhoneNunView loginByPhoneNunView = new LoginByPhoneNunView(mContext, mIClickCallback);
		mBaseChildView.addView(loginByPhoneNunView, getChildViewParams());
	}

	private void showRegisterQuickView() {
		tv_title.setText("账号注册");
		RegisterQuickView registerQuickView = new RegisterQuickView(mContext, mIClickCallback);
		mBaseChildView.addView(registerQuickView, getChildViewParams());
	}

	public LoginControllDialog() {

	}

	@Override
	public void dismiss() {
		super.dismiss();
		EventBus.getDefault().unregister(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	@Override
	public String getLayoutId() {
		return "ds_login_child";
	}

	@Override
	public void initView(View view) {
		mBaseChildView = (LinearLayout) view.findViewById(DsUtils.addRInfo("id","ds_linearlayout_logincontrol"));
		tv_version_code = (TextView) view.findViewById(DsUtils.addRInfo("id","ds_tv_version_code"));
		tv_title = (TextView) view.findViewById(DsUtils.addRInfo("id", "ds_tv_top_title"));
		// The layout may lack a version label, so the text is set only when the view exists.
		if (tv_version_code != null) {
			tv_version_code.setText(DsBaseInfo.DsSdkVersion);
		}
		mIClickCallback = new IClickCallback() {

			@Override
			public void onClickRegister() {
				mBaseChildView.removeAllViews();
				showRegisterQuickView();
			}

			@Override
			public void onClickPhoneLogin() {
				mBaseChildView.removeAllViews();
				showPhoneLoginView();
			}

			@Override
			public void onClickAcountLogin() {
				mBaseChildView.removeAllViews();
				showAccountLoginView();
			}
		};

		showLoginView();

	}

	private void showLoginView() {
		// With one or more saved logins the account login opens; with none, quick registration
		// opens.
		if (LoginInfoUtils.getLoginInfoFormSDCard().size() > 0)
			showAccountLoginView();
		else
			showRegisterQuickView();
	}

	/**
	 * Converts dp to pixels with the screen density. For example, 10dp at density 1.5 gives 15 +
	 * 0.5 = 15.5, which is truncated to 15; the added 0.5 rounds positive values to the nearest
	 * pixel.
	 */
	public int dip2px(float dpValue) {
		float scale = mContext.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}

}
