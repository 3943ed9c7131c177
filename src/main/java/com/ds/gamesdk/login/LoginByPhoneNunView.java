/*
 * Builds the phone-number login panel: the user requests an SMS code for the typed number, then
 * submits that code to log in. The two steps share mResult. The get_login_phone_code reply stores
 * it, and check_login_phone_code sends its session id with the typed code, so logging in before
 * requesting a code only shows a toast. A successful login stores the session globally, starts the
 * float view service through LoginControl and reports the login, plus a registration log for new
 * users. The register and existing-account rows just call back into IClickCallback.
 */
package com.ds.gamesdk.login;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.ds.ad.ReportAdFactory;
import com.ds.commom.Log;
import com.ds.gamesdk.LoginControl;
import com.ds.gamesdk.login.inter.IClickCallback;
import com.ds.gamesdk.net.http.CallBackAdapter;
import com.ds.gamesdk.net.http.HttpUtils;
import com.ds.gamesdk.net.model.CommenHttpResult;
import com.ds.gamesdk.net.model.LoginReturn;
import com.ds.gamesdk.net.status.DsBaseInfo;
import com.ds.gamesdk.statistics.util.ToastUtils;
import com.ds.gamesdk.utils.DsUtils;
import com.ds.gamesdk.widget.CountDownTimerButton;
import com.ds.gamesdk.widget.LoadingDialog;
import com.ds.report.MyReportUtil;
import com.ds.report.ReportAction;

/**
 * 手机号登陆
 */
public class LoginByPhoneNunView extends FrameLayout implements View.OnClickListener {

	private CountDownTimerButton mBtn_GetVerificationCode;
	private Button mBtn_LoginByPhoneNum;
	private EditText mET_VerificationCodeInput,mET_PhoneNumInput;
	private CommenHttpResult mResult;
	private Activity mActivity;
	private View mView;
	private IClickCallback mIClickCallback;
	private LinearLayout mXinxin_account_register;
	private LinearLayout mXinxin_account_alreadyhave;

	/**
	 * Inflates the layout without attaching it, sets neither mActivity nor the callback and wires
	 * no widgets; only the other constructor gives a working panel.
	 */
	public LoginByPhoneNunView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mView = inflate(context, DsUtils.addRInfo("layout", "ds_login_phone_page"), null);
	}

	public LoginByPhoneNunView(Context context,IClickCallback iClickCallback) {
		super(context);
		// The context is cast to Activity, so this constructor requires one; toasts and the
		// loading dialog use it.
		mActivity = (Activity) context;
		mView = inflate(context, DsUtils.addRInfo("layout", "ds_login_phone_page"), this);
		mIClickCallback = iClickCallback;
		initView();
	}
	
	private void initView() {
		mET_PhoneNumInput = (EditText) mView.findViewById(DsUtils.addRInfo("id", "ds_phonenum_input"));
		mET_VerificationCodeInput = (EditText) mView.findViewById(DsUtils.addRInfo("id", "ds_verificationcode_input"));
		mBtn_GetVerificationCode = (CountDownTimerButton) mView.findViewById(DsUtils.addRInfo("id", "ds_btn_getverificationcode"));
		mBtn_LoginByPhoneNum = (Button) mView.findViewById(DsUtils.addRInfo("id", "ds_btn_login_phonenum"));
		
		mBtn_GetVerificationCode.setOnClickListener(this);
		mBtn_LoginByPhoneNum.setOnClickListener(this);
		
		mXinxin_account_register = (LinearLayout) mView.findViewById(DsUtils.addRInfo("id", "ds_account_register"));
		mXinxin_account_alreadyhave = (LinearLayout) mView.findViewById(DsUtils.addRInfo("id", "ds_account_alreadyhave"));
		mXinxin_account_register.setOnClickListener(this);
		mXinxin_account_alreadyhave.setOnClickListener(this);
	}
	


	@Override
	public void onClick(View v) {
		// Each button checks only that its input is not empty; the number and code are sent as
		// typed.
		if (v  == mBtn_GetVerificationCode) {
			String phoneNum = mET_PhoneNumInput.getText().toString();
			if (TextUtils.isEmpty(phoneNum)) {
				ToastUtils.toastShow(mActivity, "请输入手机号码");
			return;
			}
			
			getVerificationCode();
		
			
		} else if (v  == mBtn_LoginByPhoneNum) {
			String verificationCode = mET_VerificationCodeInput.getText().toString();
			if (TextUtils.isEmpty(verificationCode)) {
				ToastUtils.toastShow(mActivity, "请输入验证码");
				return;
			}
			//上报
			MyReportUtil.getInstantce().ods_sdk_step_log(ReportAction.CLICK_LOGIN_BTN);
			doPhoneLogin();
		} else if (v == mXinxin_account_register) {
			mIClickCallback.onClickRegister();
		} else if (mXinxin_account_alreadyhave == v) {//上报
			MyReportUtil.getInstantce().ods_sdk_step_log(ReportAction.CLICK_HAS_ACCOUNT_BTN);
			mIClickCallback.onClickAcountLogin();
		}	
		
		
	};
	

	//获取验证码
	private void getVerificationCode() {
		 MyReportUtil.getInstantce().ods_sdk_step_log(ReportAction.CLICK_LOGIN_GET_MSGCODE_BTN);
		LoadingDialog.showDialogForLoading(mActivity, "验证码发送中", true);
		HttpUtils.getInstance()
		.postBASE_URL()
		.addDo("get_login_phone_code")
		.addParams("phone", mET_PhoneNumInput.getText().toString())
		.build()
		.execute(new CallBackAdapter<CommenHttpResult>(CommenHttpResult.class) {

			@Override
			protected void onNext(CommenHttpResult t) {
				// The countdown starts only after a successful reply, so a failed request leaves
				// the button ready for another try.
				mBtn_GetVerificationCode.startTimer();
				mResult = t;
				String msg = "发送验证码成功";
				ToastUtils.toastShow(mActivity, msg);
			}
			@Override
			protected void onError(int ret, String msg) {
				ToastUtils.toastShow(mActivity, msg);
			}
		});
	}

   //执行手机号登陆
	private void doPhoneLogin() {
		// Without a stored code-request result there is no session id to send, so the user is told
		// to request a code first.
		if (mResult != null) {
			LoadingDialog.showDialogForLoading(mActivity, "登陆中...", true);
			HttpUtils.getInstance()
			.postBASE_URL()
			.addDo("check_login_phone_code")
			.addParams("phpsessid", mResult.getSessionid())
			.addParams("code", mET_VerificationCodeInput.getText().toString())
			.build()
			.execute(new CallBackAdapter<LoginReturn>(LoginReturn.class) {

				@Override
				protected void onNext(LoginReturn results) {
					// Unlike the account panel, the float view is started with the name and
					// password from the server reply, with the global context cast to Activity,
					// and with the remember flag always true.
					DsBaseInfo.gSessionObj = results;
                    Log.i("重案组之虎", "result:"+results);
                    //开启悬浮球
                    LoginControl.getInstance().startFloatViewService((Activity) DsBaseInfo.gContext, results.getUname(), results.getP(),true);
                    ReportAdFactory.getDefault().onLoginReport(results);
                    // An isNew value of 1 also sends a registration log with the returned name and
                    // uid.
                    if (results.getIsNew() == 1) {
    					MyReportUtil.getInstantce().ods_uid_reg_log("3", results.getUname(), results.getUid());
                    }
				}
				
				@Override
				protected void onError(int ret, String msg) {
					// Failures go to LoginControl's shared login-failure handler, as in the
					// account panel.
					LoginControl.getInstance().dealLoginFialEvent(mActivity, ret, msg);
				}
			});
		} else {
			ToastUtils.toastShow(mActivity, "请先获取验证码");
		}
		
	}

	

}
