/*
 * Builds the account-and-password login panel: it inflates a layout, finds its widgets, fills the
 * fields from a stored account history, and turns clicks into a login request or into callbacks
 * that switch to phone login or registration. The history lives in mList. When isXinxin() is true
 * it is read from LoginInfoUtils' on-card store; otherwise it comes from the server's getuuid
 * reply. The dropdown PopupWindow and LoginHistoryAdapter read that same list. A successful login
 * stores the session in DsBaseInfo.gSessionObj, saves both checkbox states and hands control to
 * LoginControl; a failure closes the loading dialog and goes to LoginControl's failure handler.
 */
package com.ds.gamesdk.login;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ds.ad.ReportAdFactory;
import com.ds.commom.Log;
import com.ds.gamesdk.LoginControl;
import com.ds.gamesdk.dialog.CustomerDialog;
import com.ds.gamesdk.dialog.ForgetPsdDialog;
import com.ds.gamesdk.login.inter.IClickCallback;
import com.ds.gamesdk.net.http.CallBackAdapter;
import com.ds.gamesdk.net.http.HttpUtils;
import com.ds.gamesdk.net.model.GetUuidBean;
import com.ds.gamesdk.net.model.LoginInfo;
import com.ds.gamesdk.net.model.LoginReturn;
import com.ds.gamesdk.net.status.DsBaseInfo;
import com.ds.gamesdk.utils.Constants;
import com.ds.gamesdk.utils.DisplayUtil;
import com.ds.gamesdk.utils.DsUtils;
import com.ds.gamesdk.utils.LoginInfoUtils;
import com.ds.gamesdk.utils.SPUtils;
import com.ds.gamesdk.widget.LoadingDialog;
import com.ds.report.MyReportUtil;
import com.ds.report.ReportAction;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 账号密码登陆
 */
public class LoginByAccountView extends FrameLayout implements View.OnClickListener {

	private Activity mActivity;
	private View mView;
	private LinearLayout mRegistLayout;
	private LinearLayout mLoginByPhoneLayout;
	private EditText mET_Account;
	private ImageView mIV_DeleteAccount;
	private EditText mET_PassWord;
	private ImageView mIV_DeletePassWord;
	private Button mLogin;
	private ImageView mIV_AccountMore;
	private CheckBox mRememberCheckBox;
	private CheckBox mAutoLoginCheckBox;
	private TextView mForgetPasswordTv;
	private PopupWindow pop;
	private LinearLayout mLayout;
	private ListView mListView;
	private boolean isShow = false;
	private IClickCallback mIClickCallback;
	private LoginHistoryAdapter mAdapter;
	private List<LoginInfo> mLoginInfoList;
	private TextView mProblem;
	private List<LoginInfo> mList;
	
	private GetUuidBean getUuidBean;

	/**
	 * Inflates the layout without attaching it to this view and does not run initView; the
	 * constructor below is the one that attaches the layout, stores the callback and wires the
	 * widgets.
	 */
	public LoginByAccountView(Activity context, AttributeSet attrs) {
		super(context, attrs);
		mActivity = context;
		mView = inflate(context, DsUtils.addRInfo("layout", "ds_login_account_page"), null);
	}

	public LoginByAccountView(Activity context, IClickCallback iClickCallback) {
		super(context);
		mActivity = context;
		// Passing this as the root attaches the inflated content as a child and returns this view,
		// so later findViewById calls on mView search that content.
		mView = inflate(context, DsUtils.addRInfo("layout", "ds_login_account_page"), this);
		mIClickCallback = iClickCallback;
		initView();
	}

	/**
	 * initFindId must run first, because both fill-in branches and initListern use the widget
	 * fields. Under isXinxin the last account is read synchronously from local history; otherwise
	 * the fields stay empty until the asynchronous getuuid reply arrives.
	 */
	private void initView() {
		initFindId();
		if(isXinxin()){
			LoginInfo loginInfo = initsetAccount();
			// mList is set as a side effect of initsetAccount, and the fields are filled only when
			// that history holds at least one entry.
			if (mList != null && mList.size() != 0) {
				mET_Account.setText(loginInfo.getU());
				mET_PassWord.setText(loginInfo.getP());
			}
		}else{
             initServerAccount();
		}
		
		initListern();
		
		//上报
		MyReportUtil.getInstantce().ods_sdk_step_log(ReportAction.OPEN_LOGIN_PAGE);
	}
	/**
	 * Requests the account list with the getuuid action, chooses the last-used entry through
	 * LoginInfoUtils.getLastLoginInfo, and keeps the list in mList so the dropdown shows the
	 * server accounts.
	 */
	private void initServerAccount() {
		HttpUtils.getInstance()
		.postBASE_URL()
		.addDo("getuuid")
		.build()
		.execute(new CallBackAdapter<GetUuidBean>(GetUuidBean.class) {

			@Override
			protected void onNext(GetUuidBean t) {
				getUuidBean = t;
				// Reverses the server list before choosing, matching the reversal
				// getHistroyAccount applies to local history; a null list skips the reversal.
				if (getUuidBean.getData() != null) Collections.reverse(getUuidBean.getData());
				LoginInfo loginInfo = LoginInfoUtils.getLastLoginInfo(DsBaseInfo.gContext, getUuidBean.getData());
				mList = t.getData();
				// A null or empty reply leaves both fields untouched.
				if (mList != null && mList.size() != 0) {
					mET_Account.setText(loginInfo.getU());
					mET_PassWord.setText(loginInfo.getP());
				}
			}
		});
	}

	
	/**
	 * Every widget is looked up by resource name through DsUtils.addRInfo. Only the problem link
	 * is null-checked, so it is the one widget the layout can lack without a crash.
	 */
	private void initFindId() {
		mET_Account = (EditText) mView.findViewById(DsUtils.addRInfo("id", "ds_account_login_account"));
		mET_PassWord = (EditText) mView.findViewById(DsUtils.addRInfo("id", "ds_account_login_password"));
		mLoginByPhoneLayout = (LinearLayout) mView.findViewById(DsUtils.addRInfo("id", "ds_phone_login"));
		mLoginByPhoneLayout.setOnClickListener(this);
		mRegistLayout = (LinearLayout) mView.findViewById(DsUtils.addRInfo("id", "ds_account_register"));
		mRegistLayout.setOnClickListener(this);
		mRememberCheckBox = (CheckBox) mView.findViewById(DsUtils.addRInfo("id", "ds_cb_remember_pad"));
		mAutoLoginCheckBox = (CheckBox) mView.findViewById(DsUtils.addRInfo("id", "ds_cb_auto_login"));
		mLayout = (LinearLayout) mView.findViewById(DsUtils.addRInfo("id", "ds_linearlayout_account"));
		mLogin = (Button) mView.findViewById(DsUtils.addRInfo("id", "ds_btn_login_account"));
		mIV_DeleteAccount = (ImageView) mView.findViewById(DsUtils.addRInfo("id", "ds_login_del_account"));
		mIV_DeletePassWord = (ImageView) mView.findViewById(DsUtils.addRInfo("id", "ds_login_del_password"));
		mIV_AccountMore = (ImageView) mView.findViewById(DsUtils.addRInfo("id", "ds_account_login_more"));
		mForgetPasswordTv = (TextView) mView.findViewById(DsUtils.addRInfo("id", "ds_login_forget_password"));
		// setFlags replaces all paint flags with the underline flag alone.
		mForgetPasswordTv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		mProblem = (TextView) mView.findViewById(DsUtils.addRInfo("id", "ds_login_problem"));
		if (mProblem != null) {
			mProblem.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
			mProblem.setOnClickListener(this);
		}

	}

	/**
	 * Both fields follow one pattern. Any focus change closes the history popup. Gaining focus
	 * shows the field's clear icon only when the field has text, and losing focus always hides it.
	 */
	private void initListern() {
		mLogin.setOnClickListener(this);
		mIV_DeleteAccount.setOnClickListener(this);
		mIV_DeletePassWord.setOnClickListener(this);
		mIV_AccountMore.setOnClickListener(this);
		mForgetPasswordTv.setOnClickListener(this);
		mET_Account.setOnFocusChangeListener(new OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				String account = mET_Account.getText().toString();
				closePopWindow();
				if (hasFocus) {
					if (account != null && !account.equals("")) {

						mIV_DeleteAccount.setVisibility(View.VISIBLE);
					}
				} else {

					mIV_DeleteAccount.setVisibility(View.GONE);
				}
			}
		});
		mET_PassWord.setOnFocusChangeListener(new OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				String password = mET_PassWord.getText().toString();
				closePopWindow();
				if (hasFocus) {
					if (password != null && !password.equals("")) {

						mIV_DeletePassWord.setVisibility(View.VISIBLE);
					}
				} else {
					mIV_DeletePassWord.setVisibility(View.GONE);

				}
			}
		});
	}

	/**
	 * 
	 * @Title: 读取历史账号，返回最近登陆的账号和密码
	 * @return LoginInfo
	 */
	private LoginInfo initsetAccount() {

		return getHistroyAccount();
	}

	/**
	 * @Title: 关闭弹出效果
	 * @return void
	 */
	private void closePopWindow() {
		// Acts only while the popup is showing. It also drops the PopupWindow, so the next
		// clickLoginMore builds a new one, while mListView and mAdapter are kept for reuse.
		if (isShow && pop != null) {
			pop.dismiss();
			pop = null;
			isShow = false;
		}
	}

	/**
	 * 
	 * @Title: 获取历史版本的数据
	 * @return void
	 */
	private void getOldVersionAccount() {
		mLoginInfoList = new ArrayList<LoginInfo>();
		String oldUserInfo = DsUtils.getStringKeyForValue(mActivity, Constants.DS_INFO);
		if (!TextUtils.isEmpty(oldUserInfo)) {
			mLoginInfoList = DsUtils.getLoginInfo(mActivity, oldUserInfo);
			if (mLoginInfoList != null && mLoginInfoList.size() > 0) {
				for (int i = 0; i < mLoginInfoList.size(); i++) {
					LoginInfoUtils.addLoginInfoToSDCard(mActivity, mLoginInfoList.get(i).getU(), mLoginInfoList.get(i).getP(), true);
				}
			}
			DsUtils.setSharePreferences(mActivity, Constants.DS_INFO, null);
		}
	}

	/**
	 * 
	 * @Title: 查看历史缓存账号
	 * @return LoginInfo
	 */
	private LoginInfo getHistroyAccount() {
		// Reads the on-card history into mList, reverses it, then lets getLastLoginInfo choose the
		// entry to fill in; this mList is what the dropdown adapter shows.
		mList = LoginInfoUtils.getLoginInfoFormSDCard();
		Collections.reverse(mList);
		return LoginInfoUtils.getLastLoginInfo(DsBaseInfo.gContext, mList);
	}

	/**
	 * One listener serves every clickable widget, chosen by comparing the clicked view's identity
	 * with the stored fields.
	 */
	@Override
	public void onClick(View v) {
		// 登陆
		if (v == mLogin) {
			// Type 1 is sent by default, and a password of exactly 32 characters is sent with type
			// 2. For example, an 8-character password gives 1 and a 32-character one gives 2.
			int loginType = 1;
			// The loading dialog opened here is closed explicitly only in onError; on success
			// control passes to LoginControl.
			LoadingDialog.showDialogForLoading(mActivity, "登陆中...", true);
			final String userName = mET_Account.getText().toString();// 获取编辑框中的用户名
			final String userPass = mET_PassWord.getText().toString();// 获取编辑框中的密码
			
			if (userPass.length() == 32) {
				//说明是md5加密过的
				loginType = 2;
			}
			 MyReportUtil.getInstantce().ods_sdk_step_log(ReportAction.CLICK_LOGIN_BTN);
			HttpUtils.getInstance()
					.postBASE_URL()
					.addDo("login")
					.addParams("uname", userName)
					.addParams("pwd", userPass)
					.addParams("type", loginType+"")
					.build()
					.execute(new CallBackAdapter<LoginReturn>(LoginReturn.class) {

						@Override
						protected void onNext(LoginReturn results) {
							Log.i("loginReturn is "+results.toString());
							DsBaseInfo.gSessionObj = results;
							// Both checkbox states are saved under fixed keys before the float
							// view service starts. The remember flag is also passed to
							// startFloatViewService along with the typed name and password.
							SPUtils.put(mActivity, "isautologin",mAutoLoginCheckBox.isChecked());
							SPUtils.put(mActivity, "savepsd",mRememberCheckBox.isChecked());
							LoginControl.getInstance().startFloatViewService(mActivity, userName, userPass,mRememberCheckBox.isChecked());
							
							ReportAdFactory.getDefault().onLoginReport(results);
						}
						@Override
						protected void onError(int ret, String msg) {
							LoadingDialog.cancelDialogForLoading();
							LoginControl.getInstance().dealLoginFialEvent(mActivity, ret, msg);
						}
						
					});
		} else if (v == mIV_DeleteAccount) {
			// Clears both fields, so a password never stays behind without its account.
			mET_Account.setText("");
			mET_PassWord.setText("");
			mIV_DeleteAccount.setVisibility(View.GONE);
		} else if (v == mIV_AccountMore) {
			clickLoginMore();
		} else if (v == mIV_DeletePassWord) {
			mET_PassWord.setText("");
			mIV_DeletePassWord.setVisibility(View.GONE);
		} else if (v == mForgetPasswordTv) {
			//上报
			MyReportUtil.getInstantce().ods_sdk_step_log(ReportAction.CLICK_FORGET_PASSWORD_BTN);
			 ForgetPsdDialog forgetPsdDialog = new ForgetPsdDialog();
			 forgetPsdDialog.show(mActivity.getFragmentManager(),"ForgetPsdDialog");
		} else if (v == mLoginByPhoneLayout) {
			//上报
			MyReportUtil.getInstantce().ods_sdk_step_log(ReportAction.CLOSE_LOGIN_PAGE);
			MyReportUtil.getInstantce().ods_sdk_step_log(ReportAction.CLICK_LONGIN_BY_PHONE_BTN);
			// Both navigation branches log CLOSE_LOGIN_PAGE first; the switch itself is left to
			// the IClickCallback given to the constructor.
			mIClickCallback.onClickPhoneLogin();
		} else if (v == mRegistLayout) {
			//上报
			MyReportUtil.getInstantce().ods_sdk_step_log(ReportAction.CLOSE_LOGIN_PAGE);
			mIClickCallback.onClickRegister();
			
		}	else if (v == mProblem) {
			CustomerDialog customerDialog = new CustomerDialog();
			customerDialog.show(mActivity.getFragmentManager(),"ContactCustomerServicesDialog");
		}
	}

	/**
	 * 
	 * @Title: 点击登陆更多按钮
	 * @return void
	 */
	protected void clickLoginMore() {
		// Toggles the history dropdown. With no history it does nothing. The first open builds the
		// ListView and adapter once, and later opens wrap the same ListView in a new PopupWindow.
		// While a popup exists, each click alternates between dismissing and showing it.
		if (mList == null || mList.size() < 1) {
			return;
		} else {
			if (pop == null) {
				if (mAdapter == null) {
					mAdapter = new LoginHistoryAdapter();
					mListView = new ListView(mActivity);
					mListView.setFooterDividersEnabled(true);
					mListView.setHeaderDividersEnabled(true);
					// Empty header and footer views, with their dividers enabled, draw a divider
					// above the first account and below the last.
					mListView.addHeaderView(new View(mActivity));
					mListView.addFooterView(new View(mActivity));
					mListView.setBackgroundColor(Color.WHITE);
					mListView.setCacheColorHint(Color.WHITE);
					mListView.setVerticalFadingEdgeEnabled(false);
					mListView.setHorizontalFadingEdgeEnabled(false);
					  //使用自定义分隔线
					mListView.setDivider(ContextCompat.getDrawable(getContext(),
							DsUtils.addRInfo("drawable", "ds_divider")));
					mListView.setDividerHeight(DisplayUtil.dip2px(mActivity, 0.5f));
					mListView.setAdapter(mAdapter);
				}
				// The popup matches the account row's width and is 3.5 times its height, truncated
				// to int; a 40px row gives a 140px list.
				pop = new PopupWindow(mListView, mLayout.getWidth(), (int) (mLayout.getHeight()*3.5));
				pop.setOutsideTouchable(true);
				pop.showAsDropDown(mLayout);
				isShow = true;
			} else {
				if (isShow) {
					pop.dismiss();
					isShow = false;
				} else if (!isShow) {
					pop.showAsDropDown(mLayout);
					isShow = true;
				}
			}
		}
	}

	/**
	 * Reads mList directly instead of keeping its own copy, so when initsetAccount reassigns mList
	 * the change appears on the next notifyDataSetChanged. Rows are recycled through the Holder
	 * stored as the view tag.
	 */
	class LoginHistoryAdapter extends BaseAdapter {
		private LayoutInflater mInflater;

		public LoginHistoryAdapter() {
			mInflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		}

		@Override
		public int getCount() {
			// When the last entry is deleted, the next count query dismisses an open popup before
			// the list reports zero rows.
			if(mList.size() == 0 && pop != null && pop.isShowing()){
				pop.dismiss();
			}
			return mList.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			Holder holder = null;
			final String name = mList.get(position).getU();
			final String password = mList.get(position).getP();

			if (convertView == null) {
				convertView = mInflater.inflate(DsUtils.addRInfo("layout", "ds_account_history_layout"), null);
				holder = new Holder();
				holder.accountTextView = (TextView) convertView.findViewById(DsUtils.addRInfo("id", "ds_history_account"));
				holder.image = (ImageView) convertView.findViewById(DsUtils.addRInfo("id", "ds_account_is_select"));
				holder.iv_del_account = (ImageView) convertView.findViewById(DsUtils.addRInfo("id", "ds_iv_del_account"));
				convertView.setTag(holder);
			} else {
				holder = (Holder) convertView.getTag();
			}
			if (holder != null) {
				// The row and its child views take the position as their id.
				convertView.setId(position);
				holder.setId(position);
				Log.i("name : "+name);
				holder.accountTextView.setText(mList.get(position).getU());
				// 当前输入的账号显示选中标志，其余隐藏
				if (name.equals(mET_Account.getText().toString())) {
					holder.image.setVisibility(View.VISIBLE);
				} else {
					holder.image.setVisibility(View.GONE);
				}
				holder.accountTextView.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View arg0) {
						// Picking an account fills both fields. Under isXinxin the account is
						// deleted and re-added in the local store, and mList is reloaded before
						// the list is redrawn.
						pop.dismiss();
						mET_Account.setText(name);
						mET_PassWord.setText(password);
						if(isXinxin()){
						    LoginInfoUtils.delAccountFormSDCard(name);
						    LoginInfoUtils.addLoginInfoToSDCard(getContext(), name, password, true);
						    initsetAccount();
						}
						isShow = false;
						mAdapter.notifyDataSetChanged();
					}
				});
				
				// Delete icons appear only under isXinxin, the case where the history comes from
				// the local store this adapter can edit.
				if (!isXinxin()) {
					holder.iv_del_account.setVisibility(View.GONE);
				} else {
					holder.iv_del_account.setVisibility(View.VISIBLE);
				}
				holder.iv_del_account.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View arg0) {
						// Deletion removes the account from the local store and reloads mList. If
						// it matches the trimmed account field, both fields are cleared before the
						// list is redrawn.
						if(isXinxin()){
						    LoginInfoUtils.delAccountFormSDCard(name);
						    initsetAccount();
						}
						if (name.equals(mET_Account.getText().toString().trim())) {
							mET_Account.setText("");
							mET_PassWord.setText("");
						}
						notifyDataSetChanged();
					}
				});

			}

			return convertView;
		}

		class Holder {
			TextView accountTextView;
			ImageView image;
			ImageView iv_del_account;

			/**
			 * Gives all three child views the same id.
			 */
			void setId(int id) {
				accountTextView.setId(id);
				image.setId(id);
				iv_del_account.setId(id);
			}

		}

	}
	/**
	 * True only for the two channel ids checked here. It selects the editable local history over
	 * the server list.
	 */
	private boolean isXinxin(){
		return  DsBaseInfo.gChannelId.equals("1") || DsBaseInfo.gChannelId.equals("67");
	}


}
