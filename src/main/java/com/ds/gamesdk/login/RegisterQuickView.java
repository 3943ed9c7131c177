/*
 * Account registration page shown inside the login dialog. The constructor inflates the layout by
 * name and wires four clickable views. The register button checks that the account and password
 * are non-empty and the agreement box is ticked, then posts a reg request to the account server.
 * On success the returned name, the typed password and the session go to
 * ControlCenter.registerSuccess; on failure the server message is shown as a toast. The other
 * views open the privacy page or ask the IClickCallback owner to switch to account or phone login.
 */
package com.ds.gamesdk.login;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ds.channel.SdkManager;
import com.ds.gamesdk.ControlCenter;
import com.ds.gamesdk.login.inter.IClickCallback;
import com.ds.gamesdk.net.http.CallBackAdapter;
import com.ds.gamesdk.net.http.HttpUtils;
import com.ds.gamesdk.net.model.RegisterModel;
import com.ds.gamesdk.statistics.util.ToastUtils;
import com.ds.gamesdk.utils.DsUtils;
import com.ds.gamesdk.widget.LoadingDialog;

/**
 * 账号注册
 */
public class RegisterQuickView extends FrameLayout implements View.OnClickListener {

	private Activity mActivity;
	private View mView;
	private IClickCallback mIClickCallback;
	private EditText mET_Account;
	private EditText mET_PassWord;
	private Button mBtn_Register;
	private CheckBox mCB_Agreement;
	private TextView mTV_Agreement;
	private LinearLayout mAccountLoginLayout;
	private LinearLayout mPhoneLoginLayout;

	public RegisterQuickView(Activity context, IClickCallback iClickCallback) {
		super(context);
		mActivity = context;
		// Inflating into this view makes the FrameLayout the root, so mView is this view and the
		// lookups in initView search the inflated tree.
		mView = inflate(context, DsUtils.addRInfo("layout", "ds_login_regist_page"), this);
		mIClickCallback = iClickCallback;
		initView();
	}

	/**
	 * The layout must contain every one of these ids, because each view gets a listener right
	 * away.
	 */
	private void initView() {
		mET_Account = (EditText) mView.findViewById(DsUtils.addRInfo("id", "ds_account_login_account"));
		mET_PassWord = (EditText) mView.findViewById(DsUtils.addRInfo("id", "ds_account_login_password"));
		mBtn_Register = (Button) mView.findViewById(DsUtils.addRInfo("id", "ds_account_login_reg"));
		mCB_Agreement = (CheckBox) mView.findViewById(DsUtils.addRInfo("id", "ds_cb_register_agreement"));
		mTV_Agreement = (TextView) mView.findViewById(DsUtils.addRInfo("id", "tvAgreement"));
		mAccountLoginLayout = (LinearLayout) mView.findViewById(DsUtils.addRInfo("id", "ds_account_alreadyhave"));
		mPhoneLoginLayout = (LinearLayout) mView.findViewById(DsUtils.addRInfo("id", "ds_llayout_phoneregister"));

		mBtn_Register.setOnClickListener(this);
		mTV_Agreement.setOnClickListener(this);
		mAccountLoginLayout.setOnClickListener(this);
		mPhoneLoginLayout.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The checks run in order and stop at the first failure, so at most one toast appears. The
		// text is taken exactly as typed, without trimming.
		if (v == mBtn_Register) {
			String userName = mET_Account.getText().toString();
			String userPass = mET_PassWord.getText().toString();
			if (TextUtils.isEmpty(userName)) {
				ToastUtils.toastShow(mActivity, "请输入账号");
				return;
			}
			if (TextUtils.isEmpty(userPass)) {
				ToastUtils.toastShow(mActivity, "请输入密码");
				return;
			}
			if (!mCB_Agreement.isChecked()) {
				ToastUtils.toastShow(mActivity, "请先阅读并同意用户协议");
				return;
			}
			doRegister(userName, userPass);
		} else if (v == mTV_Agreement) {
			SdkManager.getInstance().showPrivacy(1, mActivity);
		} else if (v == mAccountLoginLayout) {
			mIClickCallback.onClickAcountLogin();
		} else if (v == mPhoneLoginLayout) {
			mIClickCallback.onClickPhoneLogin();
		}
	}

	//执行注册
	private void doRegister(String userName, final String userPass) {
		// userPass is final because the callback still needs it after the request returns. The
		// name passed on is the one the server sends back, not the typed one.
		LoadingDialog.showDialogForLoading(mActivity, "注册中...", true);
		HttpUtils.getInstance()
		.postBASE_URL()
		.addDo("reg")
		.addParams("uname", userName)
		.addParams("pwd", userPass)
		.build()
		.execute(new CallBackAdapter<RegisterModel>(RegisterModel.class) {

			@Override
			protected void onNext(RegisterModel results) {
				ControlCenter.getInstance().registerSuccess(mActivity, results.getUname(), userPass, results.getSessionid(), true);
			}

			@Override
			protected void onError(int ret, String msg) {
				ToastUtils.toastShow(mActivity, msg);
			}
		});
	}
}
