/*
 * Adapts the HongTu API to IBaseSdk. initTargetSdk obtains an IHTApi through a factory callback,
 * then initialises it with the app id and key from SdkConstants and reports the outcome to the
 * listener. Login, role upload, payment, exit and logout all go through that mIHTApi instance.
 * Each turns the API's numeric result codes into OnSdkListener SUCCESS, FAIL or CANCEL calls.
 * Every result goes to this instance's mSDKListener, which holds the same listener that initSDK
 * passed in.
 */
package com.ds.channel;

import android.app.Activity;
import android.widget.Toast;

import com.ds.game.sdk.DsPayParams;
import com.ds.game.sdk.DsUserExtraData;
import com.ds.gamesdk.dialog.ExitDiglogFragment;
import com.hongtu.sdk.HTBuyParams;
import com.hongtu.sdk.HTBuyResult;
import com.hongtu.sdk.HTCallback;
import com.hongtu.sdk.HTExitResult;
import com.hongtu.sdk.HTFactory;
import com.hongtu.sdk.HTInitResult;
import com.hongtu.sdk.HTPlayerInfo;
import com.hongtu.sdk.HTUploadPlayerInfoResult;
import com.hongtu.sdk.HTUserResult;
import com.hongtu.sdk.IHTApi;
import com.hongtu.sdk.IHTBuyObsv;
import com.hongtu.sdk.IHTExitObsv;
import com.hongtu.sdk.IHTInitObsv;
import com.hongtu.sdk.IHTInnerEventObsv;
import com.hongtu.sdk.IHTUploadPlayerInfoObsv;
import com.hongtu.sdk.IHTUserObsv;

/**
 * Description: 红途SDK
 */

public class HongTuSDK extends BaseMainSdk {

	/**
	 * Set in the factory callback just before initSdk is called, so a non-null value does not mean
	 * init has succeeded.
	 */
	private IHTApi mIHTApi;
	private OnSdkListener mSDKListener;
		
	@Override
	public void initTargetSdk(final Activity activity, OnSdkListener listener) {
		mActivity = activity;
		mSDKListener = listener;
		showLog("begin to third sdk init");
		// The API arrives through a callback, so the log line after this call can run before init
		// finishes and does not reflect its outcome.
		HTFactory.getHTApi(activity, new HTCallback() {

			@Override
			public void onCallBack(IHTApi iHTApi) {
				mIHTApi =  iHTApi;
				// 设置SDK内部事件监听
		        mIHTApi.setSDKInnerEventObserver(new IHTInnerEventObsv() {
		            @Override
		            public void onSdkLogout() {
						// A logout started inside the HongTu UI is reported as a successful
						// logout, the same way as logoutSdk.
						mSDKListener.onLogoutResult(OnSdkListener.SUCCESS,"注销成功");
		            }
		        });


				/*
				 * 初始化SDK
				 */
				mIHTApi.initSdk(activity,SdkConstants.getConfig("SDK_APP_ID"), SdkConstants.getConfig("SDK_APP_KEY"), new IHTInitObsv() {
					@Override
					public void onInitFinish(HTInitResult initResult) {
						// Init codes 0 to 3 map to success and to network, config and update
						// failures, as the messages show. Any other code matches no case, and the
						// listener is never called.
						switch (initResult.mInitErrCode) {
							case 0: {
								mSDKListener.onInitResult(OnSdkListener.SUCCESS,"初始化成功");
								 break;
							}
							case 1: {
								mSDKListener.onInitResult(OnSdkListener.FAIL,"[NetError]初始化失败");
								break;
							}
							case 2:{
								mSDKListener.onInitResult(OnSdkListener.FAIL,"[ConfigError]初始化失败");
								break;
							}
							case 3:{
								mSDKListener.onInitResult(OnSdkListener.FAIL,"[NeedUpdate]初始化失败");
								break;
							}
						}
					}
				});
			}
		});
		showLog("third sdk init success by 张三");
	}

	@Override
	public void loginSDK(final Activity activity) {
		mActivity =activity;
		// Without an API instance the listener gets an immediate FAIL instead of a delayed login.
		if ( mIHTApi != null){
			mIHTApi.login(activity,new IHTUserObsv() {
				@Override
				public void onFinish(HTUserResult result) {
					showLog(result.toString());
					// Code 0 passes uin, account name and token to onLoginReuslt. Code 1 and any
					// other code both report FAIL with blank fields.
					switch(result.mErrCode) {
						case 0: {
							showLog("用户UIN："+mIHTApi.getLoginUin()+"\n用户LoginToken："+mIHTApi.getLoginToken()+"\n用户AccountName："+mIHTApi.getAccountName());
							mSDKListener.onLoginReuslt(OnSdkListener.SUCCESS,mIHTApi.getLoginUin()+"",mIHTApi.getAccountName()+"",mIHTApi.getLoginToken());
							break;
						}
						case 1: {
							mSDKListener.onLoginReuslt(OnSdkListener.FAIL,"","","");
							break;
						}
						default:{
							mSDKListener.onLoginReuslt(OnSdkListener.FAIL,"","","");
							break;
						}
					}
				}
			});
		} else {
			//初始化未成功回调登陆失败
			mSDKListener.onLoginReuslt(OnSdkListener.FAIL,"","","");
		}
	}

	@Override
	public void submitRoleSdk(DsUserExtraData roleInfo) {
		HTPlayerInfo sdkPlayerInfo = new HTPlayerInfo();
		// Data types map to mType as follows: create role 102, enter game 100, exit game 103,
		// level up 101. Any other type leaves mType at its default.
		if (roleInfo.getDataType() == DsUserExtraData.TYPE_CREATE_ROLE){
			sdkPlayerInfo.mType = 102;
		} else if (roleInfo.getDataType() == DsUserExtraData.TYPE_ENTER_GAME){
			sdkPlayerInfo.mType = 100;
		} else if (roleInfo.getDataType() == DsUserExtraData.TYPE_EXIT_GAME){
			sdkPlayerInfo.mType = 103;
		} else if (roleInfo.getDataType() == DsUserExtraData.TYPE_LEVEL_UP){
			sdkPlayerInfo.mType = 101;
		}
		 sdkPlayerInfo.mGameLevel = roleInfo.getRoleLevel();
		 sdkPlayerInfo.mPlayerId = roleInfo.getRoleID();
		 sdkPlayerInfo.mPlayerNickName = roleInfo.getRoleName();
		 sdkPlayerInfo.mServerId = roleInfo.getServerID();
		 sdkPlayerInfo.mServerName = roleInfo.getServerName();
		 // VIP level is sent as a decimal string and the party name is always blank.
		 sdkPlayerInfo.mGameVipLevel = roleInfo.getVip() + "";
		 sdkPlayerInfo.mPartyName = "";
		// The upload result is only logged; callers of submitRoleSdk are not told whether it
		// succeeded.
		mIHTApi.uploadPlayerInfo(sdkPlayerInfo, new IHTUploadPlayerInfoObsv() {
			public void onUploadFinish(HTUploadPlayerInfoResult uploadPlayerInfoResult) {
				if (uploadPlayerInfoResult.mResultCode == 0) {
					showLog("上报数据回调:成功");
				} else  {
					showLog("上报数据回调:失败");
				}
			}
		});
	}

	@Override
	public void paySdk(Activity activity,final DsPayParams orderBean) {
		// A null order shows a toast and returns without calling onPayResult.
		if (orderBean == null){
			Toast.makeText(activity,"订单错误",Toast.LENGTH_SHORT).show();
			return;
		}
		HTBuyParams payParam = new HTBuyParams();
		payParam.mItemName = orderBean.getProductName();                
		payParam.mPaymentDes = orderBean.getProductDesc();
		payParam.mItemPrice = orderBean.getPrice();                 	
		// Every order is bought as a single item at the order's price, with the order id as serial
		// number and its extension as mReserved.
		payParam.mItemCount = 1;                               	
		payParam.mCurrentActivity = activity;            
		payParam.mSerialNumber = orderBean.getOrderID();       
		payParam.mItemId = orderBean.getProductId();  
		payParam.mReserved = orderBean.getExtension(); 

		payParam.mPlayerId = orderBean.getRoleId();  
		payParam.mPlayerNickName = orderBean.getRoleName(); 
		payParam.mServerId = orderBean.getServerId();       
		payParam.mServerName = orderBean.getServerName();
		// mRate is fixed at 10 for every order.
		payParam.mRate = 10.00f;
		// 严格检查支付参数
		if ( payParam.checkIsValid(activity)) {
				// buy is reached only after checkIsValid accepts the parameters; a rejection
				// reports FAIL without calling buy.
				mIHTApi.buy(payParam, new IHTBuyObsv() {

				@Override
				public void onPayFinish(HTBuyResult payResult) {
						if (payResult == null){
								mSDKListener.onPayResult(OnSdkListener.FAIL,"","订单支付失败-未知原因");
								return;
						}

					// Code 0 reports SUCCESS with the order id, code 4 reports CANCEL, and 1000 or
					// any other code reports FAIL. For example, code 4 yields onPayResult(CANCEL,
					// blank id, "订单未支付").
					switch( payResult.mErrCode ) {

						case 0: {
								mSDKListener.onPayResult(OnSdkListener.SUCCESS,""+orderBean.getOrderID(),"支付成功");
							break;
						}

						case 4:{
								mSDKListener.onPayResult(OnSdkListener.CANCEL,"","订单未支付");
							break;
						}
						case 1000:{
								mSDKListener.onPayResult(OnSdkListener.FAIL,"","订单支付失败-其他原因");
							break;
						}

						default: {
								mSDKListener.onPayResult(OnSdkListener.FAIL,"","订单支付失败-未知原因");
							break;
						}
					}
				}
			});
		} else {
				mSDKListener.onPayResult(OnSdkListener.FAIL,"","支付参数不正确");
		}
	}

	@Override
	public void exitGameSdk(Activity activity,final ExitDiglogFragment.DsExitListener listener) {
		if (mIHTApi == null) {
			// 渠道SDK尚未就绪，用SDK自己的退出确认
			new ExitDiglogFragment(listener).show(activity.getFragmentManager(), "退出确认");
			return;
		}
		mIHTApi.exit(new IHTExitObsv() {

			@Override
			public void onExitFinish(HTExitResult exitResult) {

				// Result codes 1 and 6 call exitSuccess(34) and code 7 calls exitSuccess(35). Any
				// other code matches no case, and the listener hears nothing.
				switch( exitResult.mResultCode ) {

					case 1:
					case 6:{
							//退出SDK
						listener.exitSuccess(34);
						break;
					}
					case 7:{
						listener.exitSuccess(35);
						break;
					}
				}
			}
		});
	}

	@Override
	public void logoutSdk(Activity activity) {
		// SDK注销
		mIHTApi.logout();
		// Success is reported right after logout() returns, without waiting for any HongTu result.
		mSDKListener.onLogoutResult(OnSdkListener.SUCCESS,"注销成功");
	}

}
