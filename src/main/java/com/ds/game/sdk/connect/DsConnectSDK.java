/*
 * Connects a game's activity to the platform's in-house login and payment flow (ControlCenter,
 * LoginControl, MyDsSDK) or to an external channel flow (SdkManager), choosing by the channel id
 * in DsBaseInfo.gChannelId. It also relays the host activity's lifecycle callbacks to both.
 * initSDK must run first: it stores the activity in DsBaseInfo.gContext and the game's callback in
 * a static field, and registers mSDKListener with MyDsSDK. After the service-agreement dialog and
 * runtime permissions it reaches afterAgreePermissionToInit. mSDKListener maps integer result
 * codes onto the game's DsSDKCallBack. Payment goes through sdkPay, then OrderTask off the main
 * thread, then onGetOrder and doPay on the UI thread, with isGetOreder blocking a second order
 * while one is pending.
 */
package com.ds.game.sdk.connect;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.View;

import com.ds.ad.ReportAdFactory;
import com.ds.channel.SdkManager;
import com.ds.commom.Log;
import com.ds.game.sdk.DsPayParams;
import com.ds.game.sdk.DsSDKCallBack;
import com.ds.game.sdk.DsSDKListener;
import com.ds.game.sdk.DsUserExtraData;
import com.ds.game.sdk.MyDsSDK;
import com.ds.game.sdk.order.Order;
import com.ds.game.sdk.order.OrderUtils;
import com.ds.game.sdk.utils.DSHttpUtils;
import com.ds.game.sdk.verify.DsUser;
import com.ds.gamesdk.AntiAddictionSystem;
import com.ds.gamesdk.ControlCenter;
import com.ds.gamesdk.DsSdk;
import com.ds.gamesdk.LoginControl;
import com.ds.gamesdk.base.AppInfo;
import com.ds.gamesdk.base.CommonFunctionUtils;
import com.ds.gamesdk.base.PhoneBaseInfoHelper;
import com.ds.gamesdk.dialog.AuthenticationDialog;
import com.ds.gamesdk.dialog.AuthenticationTipsDialog;
import com.ds.gamesdk.dialog.CommomDialog;
import com.ds.gamesdk.dialog.ExitDiglogFragment;
import com.ds.gamesdk.dialog.NoticeBeforeLoginDialog;
import com.ds.gamesdk.dialog.SdkPrefaceDialog;
import com.ds.gamesdk.dialog.UpdateDiglogFragment;
import com.ds.gamesdk.dialog.callback.OnceCallBack;
import com.ds.gamesdk.floatView.FloatView;
import com.ds.gamesdk.net.http.CallBackAdapter;
import com.ds.gamesdk.net.http.HttpUtils;
import com.ds.gamesdk.net.model.LoginReturn;
import com.ds.gamesdk.net.model.ShowPopImgData;
import com.ds.gamesdk.net.model.VersionInfo;
import com.ds.gamesdk.net.service.SystemService;
import com.ds.gamesdk.net.status.DsBaseInfo;
import com.ds.gamesdk.net.status.ErrorCode;
import com.ds.gamesdk.statistics.util.ToastUtils;
import com.ds.gamesdk.statistics.util.Util;
import com.ds.gamesdk.utils.Constants;
import com.ds.gamesdk.utils.DsManage;
import com.ds.gamesdk.utils.SPUtils;
import com.ds.gamesdk.utils.permissions.PermissionTools;
import com.ds.gamesdk.widget.LoadingDialog;
import com.ds.mobile.eventbus.PayResultEvent;
import de.greenrobot.event.EventBus;
import com.ds.report.MyReportUtil;

public class DsConnectSDK {

	/**
	 * Used as the source tag when a failed login is reported to the server in onAuthResult.
	 */
	private final String TAG = "" + getClass().toString();
	private static DsConnectSDK mInstance = null;
	/**
	 * Set only by initSDK. The listener cases and afterAgreePermissionToInit dereference it, so
	 * they need initSDK to have run.
	 */
	private static DsSDKCallBack mSDKCallBack;
	/**
	 * Latest role data from setRoleParams, read by isRedBagTpe and cleared by setUserInfoNull.
	 */
	private DsUserExtraData mRoleParams;
	/**
	 * Params of the latest accepted pay request. OrderTask reads this field rather than its
	 * execute arguments.
	 */
	private DsPayParams mPayParams;
	/**
	 * Set true when sdkPay starts an order. It is set back to false in OrderTask.onPostExecute, or
	 * when the authentication tips dialog takes over.
	 */
	private boolean isGetOreder=false;  //避免重复点击支付  下单获取中不允许下单

	private DsSDKListener mSDKListener = new DsSDKListener() {

		@Override
		public void onResult(int code, String message) {
			Log.i("code : " + code + ",message : " + message);
			// For a local channel, pay codes 10, 11 and 33 are dropped while
			// Constants.ISPAYCALLBACK is true. The pay case below sets that flag when it forwards
			// a result.
			if (isXinxinPayCallBack(code)) {
				return;
			}
			switch (code) {
			// Codes 1 and 2 both reach onInitResult with the code unchanged.
			case 1:
			case 2:
				mSDKCallBack.onInitResult(code);
				break;
			case 5:
				// Code 5 hands the game a freshly constructed DsUser, not the logged-in user.
				mSDKCallBack.onLoginResult(new DsUser());
				break;
			// Code 8 turns off auto-login, removes the float view and wipes user data before the
			// game's onLogoutResult, so the game sees the cleared state.
			case 8:
				if (DsBaseInfo.gContext != null) {
					SPUtils.put(DsBaseInfo.gContext, "isautologin", false);
				}
				FloatView.getInstance().onDestroyFloatView();
				setUserInfoNull();
				mSDKCallBack.onLogoutResult(code);
				break;
			case 34:
				try {
					// Code 34, sent by sdkExit, only reports a stopped heartbeat; the game
					// callback is not called, and a failure is only logged.
					MyReportUtil.getInstantce().ods_sdk_heart_beat(false);
				} catch (Exception e) {
					e.printStackTrace();
					Log.e("退出异常");
				}
				break;
			case 33:
			case 11:
			case 10:
				// The flag is set before forwarding, so later pay codes on a local channel are
				// filtered by isXinxinPayCallBack.
				Constants.ISPAYCALLBACK=true;
				mSDKCallBack.onPayResult(code);
				break;
			case 37:
				mSDKCallBack.onAuthentication(code, message);
				break;
			default:
				break;
			}
		}

		@Override
		public void onAuthResult(final DsUser authResult) {
			Log.i("authresult:" + authResult);
			if (authResult.isSuc()) {
				mSDKCallBack.onLoginResult(authResult);
				if(isLocalChannel()){
					startAnnouncementDia();
				}
				MyReportUtil.getInstantce().ods_uid_login_log(authResult.getUsername(),""+authResult.getUserID());
				MyReportUtil.getInstantce().ods_sdk_heart_beat(true);

			} else {
				SystemService.getInstance().upErrorToServerThread(TAG, "onAuthResult(final XXUToken authResult) get Token fail !");
			}
		}

	};

	public DsUserExtraData getRoleParams() {
		return mRoleParams;
	}

	/**
	 * params must be non-null. Enter-game and create-role data destroy and restart the float view
	 * on the UI thread; other data types only replace the stored params.
	 */
	public void setRoleParams(final Activity activity,DsUserExtraData params) {
		mRoleParams = params;
		Log.i("setRoleParams-DsUserExtraData:" + params);
		if (params.getDataType() == DsUserExtraData.TYPE_ENTER_GAME || params.getDataType() == DsUserExtraData.TYPE_CREATE_ROLE) {
			activity.runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					FloatView.getInstance().onDestroyFloatView();
					FloatView.getInstance().startFloatView(activity);
				}
			});
		}
	}

	public DsPayParams getPayParams() {
		return mPayParams;
	}

	/**
	 * Lazily creates one shared instance, so every caller shares the same role params, pay params
	 * and order flag.
	 */
	public static DsConnectSDK getInstance() {
		if (mInstance == null) {
			mInstance = new DsConnectSDK();
		}
		return mInstance;
	}

	/**
	 * True only when all three hold. For example, channel "67", code 33 and the flag set gives
	 * true; the same code on channel "5" gives false.
	 */
	private boolean isXinxinPayCallBack(int code) {
		if (isLocalChannel() && (code == 10 || code == 33 || code == 11) && Constants.ISPAYCALLBACK) {
			return true;
		}
		return false;
	}

	public void initSDK(final Activity activity, DsSDKCallBack listener) {

		DsBaseInfo.gContext = activity;
		mSDKCallBack = listener;
		AppInfo appInfo = new AppInfo();
		appInfo.setCtx(activity);
		appInfo.setAppId(""+DSHttpUtils.getIntFromMateData(activity, "DS_APP_ID"));
		appInfo.setAppKey(DSHttpUtils.getStringFromMateData(activity, "DS_APP_KEY"));
		// A meta-data value of 0 falls back to 67: DS_APP_CHANNEL 12 gives "12", and 0 gives "67".
		appInfo.setChannelId((DSHttpUtils.getIntFromMateData(activity, "DS_APP_CHANNEL") == 0 ? 67 : DSHttpUtils.getIntFromMateData(activity, "DS_APP_CHANNEL")) + "");
		ControlCenter.getInstance().inital(appInfo);
		// The listener is registered before the consent and permission steps, so it is in place by
		// the time afterAgreePermissionToInit runs.
		MyDsSDK.getInstance().setSDKListener(mSDKListener);
		// Failures reading the version, package type or ids are only printed, and init continues
		// with whatever DsBaseInfo already held.
		try {
			if (DSHttpUtils.getStringFromMateData(activity, "DS_APP_VERSION") != null) {
				DsBaseInfo.DsSdkVersion = DSHttpUtils.getStringFromMateData(activity, "DS_APP_VERSION");
			}
			Log.i("DS SDK VERSION::" + DsBaseInfo.DsSdkVersion);

			DsBaseInfo.PACKAGE_TYPE = DSHttpUtils.getIntFromMateData(appInfo.getCtx(), "DS_APP_TYPE");
			Log.i("DS SDK IS RED BAG GAME ::" + DsBaseInfo.PACKAGE_TYPE);
			DsBaseInfo.gAgentId = CommonFunctionUtils.getAgentId(activity);
			DsBaseInfo.gSiteId = CommonFunctionUtils.getSiteId(activity);

		} catch (Exception e) {
			e.printStackTrace();
		}

		// When DS_SHOW_PROTOCOL is true, agreement is stored up front, so the preface dialog below
		// is skipped.
		if (DSHttpUtils.getBooleanFromMateData(activity, "DS_SHOW_PROTOCOL")) {
			SPUtils.put(activity, Constants.DS_AGREE_SERVICES, true);
		}

		// With agreement stored, init continues at once if permissions are held or the old
		// permission system applies. Otherwise request 10 is sent, and onRequestPermissionsResult
		// answers it.
		boolean hasAgree = (Boolean) SPUtils.get(activity, Constants.DS_AGREE_SERVICES, false);
		if (hasAgree) {
			if (PermissionTools.isOldPermissionSystem(activity) || PhoneBaseInfoHelper.isHasPermission(activity)) {
				afterAgreePermissionToInit(activity);
			} else {
				ActivityCompat.requestPermissions(activity, PhoneBaseInfoHelper.perms, 10);
			}
		} else {
			SdkPrefaceDialog prefaceDialog = new SdkPrefaceDialog();
			// Agreement is stored only when the dialog reports success; the same permission branch
			// then runs. Without success, init never reaches afterAgreePermissionToInit.
			prefaceDialog.setSuccessCallBack(new OnceCallBack() {
				@Override
				public void onSuccess() {
					SPUtils.put(activity, Constants.DS_AGREE_SERVICES, true);
					if (PermissionTools.isOldPermissionSystem(activity) || PhoneBaseInfoHelper.isHasPermission(activity)) {
						afterAgreePermissionToInit(activity);

					} else {
						ActivityCompat.requestPermissions(activity, PhoneBaseInfoHelper.perms, 10);
					}
				}
			});

			prefaceDialog.show(activity.getFragmentManager(), "prefacedialog");
		}

	}

	/**
	 * Reached from initSDK, from permission request 10 and from the settings return 2001. A local
	 * channel starts the report util and reports init result 1 here. Other channels call
	 * SdkManager.init, and onInitResult is not called here.
	 */
	public void afterAgreePermissionToInit(Activity activity) {
		DsManage.getInstance().activateGame(activity);
		ReportAdFactory.getDefault().initLogReport(activity);
		if(isLocalChannel()){
			MyReportUtil.getInstantce().init(activity,DsBaseInfo.gAppId);
			mSDKCallBack.onInitResult(1);
		}else{
			SdkManager.getInstance().init(activity);
		}
	}

	/**
	 * 请求服务端判断是否显示公告弹框
	 */
	private void startAnnouncementDia() {
		// Posts "news" with the device params. The notice dialog is shown only when show is 1 and
		// needs DsBaseInfo.gContext to be an Activity.
		HttpUtils.getInstance().postDATAS_URL().addDo("news").addParams("device_id", Util.getDeviceParams(MyDsSDK.getInstance().getContext())).build()
				.execute(new CallBackAdapter<ShowPopImgData>(ShowPopImgData.class) {
					@Override
					protected void onNext(ShowPopImgData results) {
						if (results.getShow() == 1) {
							NoticeBeforeLoginDialog xxNoticeDialog = new NoticeBeforeLoginDialog();
							xxNoticeDialog.show(((Activity) DsBaseInfo.gContext).getFragmentManager(), results.getUrl());
						}
					}
				});
	}

	public void sdkLogin(final Activity activity) {
		// The in-house flow runs for a local channel or when DS_APP_LOGIN is above 0; anything
		// else goes to SdkManager. When DsBaseInfo.SHOW_UPDATE is true, the update check is
		// skipped.
		int logintype = DSHttpUtils.getIntFromMateData(activity, "DS_APP_LOGIN");
		if (isLocalChannel() || logintype > 0) {
			Log.i("need to fousc update:" + DsBaseInfo.SHOW_UPDATE);
			if (!DsBaseInfo.SHOW_UPDATE) { // 未跳过更新检查时先请求强制更新接口
				HttpUtils.getInstance().postBASE_URL().addDo("forcedUpdate").addParams("package_name", "" + activity.getPackageName()).addParams("app_version", ""+DsBaseInfo.DsSdkVersion).build().execute(
						new CallBackAdapter<VersionInfo>(VersionInfo.class) {

							@Override
							protected void onError(int ret, String msg) {
								Log.i("update data::" + msg);	
								LoginControl.getInstance().login(activity, false, "");// 更新接口报错也进行正常登录

							}

							@Override
							protected void onNext(VersionInfo baseData) {
								Log.i("update data::" + baseData);
								// After this test the update value picks the dialog: 1 is
								// optional, 2 is forced, and any other positive value, for example
								// 3, logs in normally.
								if (baseData == null || baseData.getUpdate() <= 0 || TextUtils.isEmpty("" + baseData.getUrl())) {
									Log.i("app has no new version to update");
									LoginControl.getInstance().login(activity, false, "");// 无需更新，进行正常登录
								} else {
									// 弹出版本更新窗口

									final UpdateDiglogFragment updateDiglogFragment = new UpdateDiglogFragment();

									if (baseData.getUpdate() == 1) {
										updateDiglogFragment.setPage(false, baseData.getText(), baseData.getUrl());
										updateDiglogFragment.setListener(new UpdateDiglogFragment.UpdateListener() {

											@Override
											public void onCancel() {
												LoginControl.getInstance().login(activity, false, "");// 取消非强制更新后进行正常登录
											}
										});
										updateDiglogFragment.show(activity.getFragmentManager(), "UpdateDiglogFragment");
									} else if (baseData.getUpdate() == 2) {
										// On a forced update, cancel exits through DsSdk. On exit
										// success it finishes the activity and ends the process,
										// so login never happens on this path.
										updateDiglogFragment.setPage(true, baseData.getText(), baseData.getUrl());
										updateDiglogFragment.setListener(new UpdateDiglogFragment.UpdateListener() {

											@Override
											public void onCancel() {
												DsSdk.getInstance().exit(activity, new ExitDiglogFragment.DsExitListener() {
													@Override
													public void exitSuccess(int resultCode) {
														activity.finish();
														System.exit(0);
													}
												});

											}
										});
										updateDiglogFragment.show(activity.getFragmentManager(), "UpdateDiglogFragment");

									} else {
										LoginControl.getInstance().login(activity, false, "");// 未知的更新类型，也进行正常登录

									}

								}

							}
						});
			} else {
				LoginControl.getInstance().login(activity, false, "");
			}
		} else {
			SdkManager.getInstance().login(activity);

		}

	}

	public void sdkPay(final Activity activity, final DsPayParams params) {
		// A call while an order is pending only shows a toast. It leaves mPayParams untouched, so
		// the running OrderTask keeps its own params.
		if(!isGetOreder){
			isGetOreder=true;
			mPayParams = params;
			// Non-local channels skip the anti-addiction check and order at once.
			if (!isLocalChannel()) { // 当前渠道不在渠道范围内，可支付
				OrderTask orderTask = new OrderTask(activity);
				orderTask.execute(params);
			} else {
				int ys=0;
				// DsBaseInfo.gSessionObj must be non-null here. ys stays 0 when there is no Sm_s.
				LoginReturn.Sm_s sm_s = DsBaseInfo.gSessionObj.getSm_s();
				if (sm_s != null) {
					ys=sm_s.getYs_0001();

				}
				// The tips dialog appears when ys is above FCM_NO_NED and fcm is not "1".
				// FCM_VOLUNTARILY makes it non-forced and FCM_FOUCS forced; any other value leaves
				// the dialog's default.
				if ((ys>Constants.FCM_NO_NED)&& !DsBaseInfo.gSessionObj.getFcm().equals("1")) {
					AuthenticationTipsDialog authenticationTipsDialog = new AuthenticationTipsDialog();
					if (ys==Constants.FCM_VOLUNTARILY) {
						authenticationTipsDialog.setFocus(false);
					}else if(ys==Constants.FCM_FOUCS){
						authenticationTipsDialog.setFocus(true);

					}
					authenticationTipsDialog.setCallBack(new AuthenticationTipsDialog.CallBack() {

						@Override
						public void onCancel(boolean isFocus) {
							// Only cancelling a non-forced dialog goes on to place the order; a
							// forced cancel drops the payment.
							if (!isFocus) {
								OrderTask orderTask = new OrderTask(activity);
								orderTask.execute(params);
							}
						}

						@Override
						public void onConfirm(boolean isFocus) {
							// Confirming opens the authentication dialog; no order is placed on
							// this path.
							AuthenticationDialog authenticationDialog = new AuthenticationDialog();
							authenticationDialog.show(activity.getFragmentManager(), "authenticationDialog");

						}
					});
					authenticationTipsDialog.setTips(AuthenticationTipsDialog.MODEL_PAY);

					authenticationTipsDialog.show(((Activity) DsBaseInfo.gContext).getFragmentManager(), "authenticationTipsDialog");
					// No OrderTask runs from this call, so the flag is cleared here rather than in
					// onPostExecute.
					isGetOreder=false;
					return;
				} else {
					OrderTask orderTask = new OrderTask(activity);
					orderTask.execute(params);
				}
			}
		}else{
			ToastUtils.toastShow(activity, "订单获取中，请勿重复下单");
		}
	}

	public void getOrderFail(Activity activity, int ret, String msg) {

		// The three limit codes show the server's message in the anti-addiction tips dialog. Any
		// other ret, including -1 for a null order, shows a generic toast.
		switch (ret) {
		case ErrorCode.ERROR_CODE_TOTAL_LIMIT:
		case ErrorCode.ERROR_CODE_PRICE_LIMIT:
		case ErrorCode.ERROR_CODE_AGE_NO_EIGHT:
			AntiAddictionSystem.getDefault().showTipsDialog(msg, false, null);
			break;
		default:
			ToastUtils.toastShow(activity, "下单失败，请重试");
			break;
		}
	}

	public void onGetOrder(final Activity activity, final DsPayParams params, Order order) {

		// Copies the order id, extension and notify url into the given params, which OrderTask
		// passes as mPayParams, then pays on the UI thread. A null order does nothing.
		if (order != null) {
			params.setOrderID(order.getOrder());
			params.setExtension(order.getExtension());
			params.setNtfUrl(order.getNftUrl());
			activity.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					doPay(activity,params);
				}
			});
		}

	}

	private void doPay(Activity activity, DsPayParams params) {
		// The order log is reported before either pay path.
		MyReportUtil.getInstantce().ods_pay_order_log(0,11,params);

		int paytype = DSHttpUtils.getIntFromMateData(activity, "DS_APP_PAY");
		// Only a non-local channel with DS_APP_PAY 0 uses SdkManager. A non-local channel with
		// DS_APP_PAY 1 pays through ControlCenter and ad reporting, as local channels do.
		if (!isLocalChannel() && paytype == 0) { // 当前渠道不在渠道范围内
			SdkManager.getInstance().pay(activity, params);
		} else {
			ControlCenter.getInstance().pay(activity);
			ReportAdFactory.getDefault().onGetOrder(params);
		}
	}

	/*
	 * 角色参数齐全且包类型大于0时视为红包包
	 */
	public boolean isRedBagTpe() {
		// Role params come from setRoleParams and are null after logout. PACKAGE_TYPE is read from
		// DS_APP_TYPE in initSDK. Role "r1", server "s1" and type 2 give true; an empty server id
		// gives false.
		DsUserExtraData roleParams = getRoleParams();

		if (roleParams != null) {
			Log.i("roleParams.getRoleID():" + roleParams.getRoleID() + ";roleParams.getServerID():" + roleParams.getServerID() + ";falg:"
					+ (roleParams != null && !TextUtils.isEmpty(roleParams.getRoleID()) && !TextUtils.isEmpty(roleParams.getServerID())));
		}
		if( roleParams != null	&& !TextUtils.isEmpty(roleParams.getRoleID()) && !TextUtils.isEmpty(roleParams.getServerID())){
			return DsBaseInfo.PACKAGE_TYPE > 0 ? true : false;
		}
		return false;
	}

	public void sdkExit(Activity activity) {
		// Only sends code 34 through MyDsSDK; the activity is not used.
		MyDsSDK.getInstance().onResult(34, "exit success");
	}

	public void sdkLogout(final Activity activity) {
		Log.i("logout game inner");
		// A local channel sends "unlogin". On a successful reply it sends code 8 and clears the
		// user data.
		if (isLocalChannel()) {
			LoadingDialog.showDialogForLoading(activity, "正在注销", true);
			HttpUtils.getInstance().postBASE_URL().addDo("unlogin").build()
			.execute(new CallBackAdapter<LoginReturn>(LoginReturn.class) {

				@Override
				protected void onNext(LoginReturn results) {
					MyDsSDK.getInstance().onResult(8, "logout success");
					setUserInfoNull();

				}
			});
		} else {
			SdkManager.getInstance().logout(activity);
		}
	}

	/**
	 * Resets each field of the current user, drops it from MyDsSDK, and clears the role params.
	 * With no user nothing changes, including mRoleParams.
	 */
	private void setUserInfoNull() {
		if(MyDsSDK.getInstance().getUser()!=null){//未登录时没有用户信息需要清除
			MyDsSDK.getInstance().getUser().setExtension(null);
			MyDsSDK.getInstance().getUser().setSdkUserID(null);
			MyDsSDK.getInstance().getUser().setSdkUsername(null);
			MyDsSDK.getInstance().getUser().setSuc(false);
			MyDsSDK.getInstance().getUser().setToken(null);
			MyDsSDK.getInstance().getUser().setUserID(0);
			MyDsSDK.getInstance().getUser().setUsername(null);
			MyDsSDK.getInstance().setUserNull();
			mRoleParams = null;
		}
	}

	private void payActivityResult(int requestCode, int resultCode, Intent data) {
		Log.i("------payActivityResult----------:" + requestCode + ";" + resultCode + ";data:" + (data == null ? null : data.getExtras()));
		// Runs only while Constants.PAYDIALOGSHOWING is set and the channel is "1", so channel
		// "67" returns early.
		if (Constants.PAYDIALOGSHOWING) {

			if (!DsBaseInfo.gChannelId.equals("1")) {
				return;
			}
			if (data == null) {
				Log.i("data == null");
				return;
			}
			String msg = "";
			// PAYRESULTEND is kept when respCode is present but is not success, cancel, NOTPAY or fail;
			// the event is then posted with an empty message.
			int code = Constants.PAYRESULTEND; // 支付结果自定义码值
			String respCode = data.getExtras().getString("resultCode");
			Log.i("requestCode : " + requestCode);
			Log.i("resultCode : " + resultCode);
			Log.i("respCode : " + respCode);

			// Falls back to pay_result when resultCode is empty. For example, no resultCode with
			// pay_result "SUCCESS" gives code 10.
			if (TextUtils.isEmpty(respCode)) {
				respCode = data.getExtras().getString("pay_result");
			}

			if (!TextUtils.isEmpty(respCode) && respCode.equalsIgnoreCase("success")) {
				msg = "支付成功";

				code = 10;
				MyDsSDK.getInstance().onResult(10, "pay success");

			} else if ((!TextUtils.isEmpty(respCode) && respCode.equalsIgnoreCase("cancel")) || TextUtils.isEmpty(respCode) || respCode.equals("NOTPAY")) {
				// 交易取消
				MyDsSDK.getInstance().onResult(33, "pay cancel");
				msg = "支付取消";
				code = 33;
			} else if (!TextUtils.isEmpty(respCode) && respCode.equalsIgnoreCase("fail")) {
				MyDsSDK.getInstance().onResult(11, "pay fail");
				msg = "支付失败";
				code = 11;
			}
			// The result goes both to MyDsSDK.onResult and to EventBus subscribers as a
			// PayResultEvent.
			EventBus.getDefault().post(new PayResultEvent(code, msg));
		} else {
			Log.i("------payActivityResult----return------");
		}
	}

	public boolean isLocalChannel() {
		// DsBaseInfo.gChannelId must be set before any caller, since it is dereferenced directly.
		return DsBaseInfo.gChannelId.equals("1") || DsBaseInfo.gChannelId.equals("67"); // 本地渠道采用内部逻辑
	}

	public void onCreate(Bundle savedInstanceState) {
		MyDsSDK.getInstance().onCreate(savedInstanceState);
	}

	/**
	 * 处理权限设置页返回和支付结果返回
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		Log.e("onActivityResult--->" + requestCode);
		// Request 2001 is the settings page opened from the permission dialog. When permission is
		// now held, the dialog is closed and init continues; otherwise the dialog stays. Request 2
		// goes to payActivityResult and MyDsSDK. Every request code is also passed to SdkManager.
		if (requestCode == 2001) {
			if (PhoneBaseInfoHelper.isHasPermission(DsBaseInfo.gContext)) {
				if (dialog != null) {
					dialog.dismiss();
				}
				afterAgreePermissionToInit((Activity) DsBaseInfo.gContext);
			}
		} else if (requestCode == 2) {
			payActivityResult(requestCode, resultCode, data);

			MyDsSDK.getInstance().onActivityResult(requestCode, resultCode, data);
		}
		// 接入渠道需要使用的接口
		SdkManager.getInstance().onActivityResult(requestCode, resultCode, data);

	}

	/**
	 * Forwards to MyDsSDK and SdkManager only; unlike the forwarders below, it has no
	 * ReportAdFactory hook.
	 */
	public void onStart() {
		MyDsSDK.getInstance().onStart();
		SdkManager.getInstance().onStart();

	}

	/**
	 * This forwarder and the five after it call MyDsSDK, then ad reporting, then SdkManager, in
	 * that order.
	 */
	public void onPause() {
		MyDsSDK.getInstance().onPause();
		ReportAdFactory.getDefault().onPauseReport();
		SdkManager.getInstance().onPause();

	}

	public void onResume() {
		MyDsSDK.getInstance().onResume();
		ReportAdFactory.getDefault().onResumeReport();
		SdkManager.getInstance().onResume();

	}

	public void onNewIntent(Intent newIntent) {
		MyDsSDK.getInstance().onNewIntent(newIntent);
		ReportAdFactory.getDefault().onNewIntentReport(newIntent);
		SdkManager.getInstance().onNewIntent(newIntent);

	}

	public void onStop() {
		MyDsSDK.getInstance().onStop();
		ReportAdFactory.getDefault().onStopReport();
		SdkManager.getInstance().onStop();

	}

	public void onDestroy() {
		MyDsSDK.getInstance().onDestroy();
		ReportAdFactory.getDefault().onDestroyReport();
		SdkManager.getInstance().onDestroy();
	}

	public void onRestart() {
		MyDsSDK.getInstance().onRestart();
		ReportAdFactory.getDefault().onRestartReport();
		SdkManager.getInstance().onRestart();
	}
 /**
  * Created when request 10 finds permissions missing, and dismissed in onActivityResult once they
  * are granted.
  */
 CommomDialog dialog=null;//权限提示弹框
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		Log.i("onRequestPermissionsResult--->" + requestCode);
		// MyDsSDK sees every result first; only request 10 from initSDK is handled here.
		MyDsSDK.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
		switch (requestCode) {
		case 10:
			if (!PhoneBaseInfoHelper.isHasPermission(DsBaseInfo.gContext)) {

				dialog = new CommomDialog("缺少权限", "当前游戏缺少以下必要权限：\n获取手机状态信息权限\n存储权限\n请前往设置->权限管理，打开权限后重新启动游戏", true, new View.OnClickListener() {

					@Override
					public void onClick(View view) {
						// Opens this app's system settings page with request 2001, so the return
						// lands in onActivityResult. Failures are only printed.
						try {
							Intent intent = new Intent();
							intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
							Uri uri = Uri.fromParts("package", DsBaseInfo.gContext.getPackageName(), null);
							intent.setData(uri);
							((Activity)DsBaseInfo.gContext).startActivityForResult(intent, 2001);
						} catch (Exception e) {
							e.printStackTrace();
						}

					}
				});
				dialog.show(((Activity) DsBaseInfo.gContext).getFragmentManager(), "tipsdialog");
			} else {
				// Permission granted on request 10 continues init directly, without the dialog.
				afterAgreePermissionToInit((Activity) DsBaseInfo.gContext);
			}
			break;

		}

	}

	/**
	 * Forwards to MyDsSDK and ad reporting only; SdkManager is not called here or in
	 * onSaveInstanceState.
	 */
	public void onConfigurationChanged(Configuration newConfig) {
		MyDsSDK.getInstance().onConfigurationChanged(newConfig);
		ReportAdFactory.getDefault().onConfigurationChangedReport(newConfig);

	}

	public void onSaveInstanceState(Bundle outState) {
		MyDsSDK.getInstance().onSaveInstanceState(outState);
		ReportAdFactory.getDefault().onSaveInstanceStateReport(outState);
	}

	public void onWindowFocusChanged(boolean hasFocus) {
		MyDsSDK.getInstance().onWindowFocusChanged(hasFocus);
	}

	/**
	 * An inner class, so it reads mPayParams and clears isGetOreder on the outer instance. Being
	 * an AsyncTask, each instance can be executed only once, and sdkPay builds a new one per
	 * order.
	 */
	class OrderTask extends AsyncTask<DsPayParams, Void, Order> {

		private Activity activity;

		public OrderTask(Activity activity) {
			super();
			this.activity = activity;
		}

		@Override
		protected void onPreExecute() {
			LoadingDialog.showDialogForLoading(activity, "正在下单，请稍后", false);
		}

		/**
		 * Runs off the main thread. A null result from OrderUtils.getOrder is mapped to ret -1 in
		 * onPostExecute.
		 */
		@Override
		protected Order doInBackground(DsPayParams... args) {
			// This reads the field mPayParams, not args; sdkPay sets that field only when no order
			// is in progress, so a call rejected meanwhile leaves it alone.
			return OrderUtils.getOrder(activity, mPayParams);
		}

		@Override
		protected void onPostExecute(Order order) {
			LoadingDialog.cancelDialogForLoading();
			isGetOreder=false;
			if (order != null) {
				if (order.getRet() == 1) { // 下单成功
					onGetOrder(activity, mPayParams, order);
				} else {
					getOrderFail(activity, order.getRet(), order.getMsg());
				}
			} else {
				getOrderFail(activity, -1, "下单失败，请联系客服人员！");
			}
		}

	}

}
