/*
 * Lets the player pick WeChat or Alipay for the order held by DsConnectSDK, starts the chosen web
 * payment, and turns the outcome into an onResult code for the game (10 success, 11 fail, 33
 * cancel). Results come back by three routes, and all of them end by dismissing the dialog: the
 * DsPayCallback built by makePayCallback, a PayResultEvent from EventBus delivered to
 * onEventMainThread, and onActivityResult after a launched payment activity, which queries the
 * server for the order. The dialog registers with EventBus in initView and unregisters in
 * onDestroyView. Constants.PAYDIALOGSHOWING is set true on any click and false once the dialog is
 * dismissed or its view destroyed.
 */
package com.ds.gamesdk.dialog;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.ds.ad.ReportAdFactory;
import com.ds.commom.Log;
import com.ds.game.sdk.DsPayParams;
import com.ds.game.sdk.MyDsSDK;
import com.ds.game.sdk.connect.DsConnectSDK;
import com.ds.gamesdk.ControlCenter;
import com.ds.gamesdk.base.AppInfo;
import com.ds.gamesdk.base.CommonFunctionUtils;
import com.ds.gamesdk.net.http.CallBackAdapter;
import com.ds.gamesdk.net.http.HttpUtils;
import com.ds.gamesdk.net.model.CommenHttpResult;
import com.ds.gamesdk.net.model.PayType;
import com.ds.gamesdk.net.service.BaseService;
import com.ds.gamesdk.net.status.DsBaseInfo;
import com.ds.gamesdk.net.utilss.MD5;
import com.ds.gamesdk.net.utilss.StringHelper;
import com.ds.gamesdk.pay.AliWebPayDecorator;
import com.ds.gamesdk.pay.DsPayCallback;
import com.ds.gamesdk.pay.PayPlun;
import com.ds.gamesdk.pay.WxWebPayDecorator;
import com.ds.gamesdk.statistics.util.ToastUtils;
import com.ds.gamesdk.utils.Constants;
import com.ds.gamesdk.utils.DsUtils;
import com.ds.gamesdk.widget.LoadingDialog;
import com.ds.mobile.eventbus.PayResultEvent;
import de.greenrobot.event.EventBus;
import com.ds.report.MyReportUtil;

/**
 * 支付方式选择
 */
public class PayDialog extends BaseDialogFragment implements View.OnClickListener {
	private RadioButton rb_wx_pay, rb_ali_pay;
	private Button confirm_pay;
	private ImageView iv_close_dia;
	private TextView tv_service_name, tv_role_name, tv_price;
	/**
	 * Read once in initData; the reports, pay calls and setCheckout all use this same object.
	 */
	private DsPayParams mPayParams;

	@Override
	public String getLayoutId() {
		return "ds_dialog_pay";
	}

	@SuppressLint("NewApi")
	@Override
	public void initView(View view) {
		Constants.ISPAYCALLBACK = false;
		// With no app id, the SDK is initialised with the current activity and the dialog closes
		// at once, before EventBus registration and before any order details are shown.
		if (StringHelper.isBlank(DsBaseInfo.gAppId)) {
			AppInfo info = new AppInfo();
			info.setCtx(getActivity());
			ControlCenter.getInstance().inital(info);
			dismissAllowingStateLoss();
			return;
		}
		// Pairs with the unregister in onDestroyView; without it onEventMainThread never receives
		// PayResultEvent.
		EventBus.getDefault().register(this);
		// Outside taps and the back key are both blocked, so the dialog closes only through its
		// buttons or a payment result.
		getDialog().setCanceledOnTouchOutside(false);
		setCancelable(false);

		// Must run before the texts below, which read mPayParams.
		initData();
		rb_wx_pay = (RadioButton) view.findViewById(DsUtils.addRInfo("id", "ds_rb_wx_pay"));
		rb_wx_pay.setChecked(true);
		rb_ali_pay = (RadioButton) view.findViewById(DsUtils.addRInfo("id", "ds_rb_ali_pay"));
		
		confirm_pay = (Button) view.findViewById(DsUtils.addRInfo("id", "ds_btn_confirm_pay"));
		confirm_pay.setOnClickListener(this);
		iv_close_dia = (ImageView) view.findViewById(DsUtils.addRInfo("id", "ds_iv_close_dia"));
		iv_close_dia.setOnClickListener(this);
		tv_service_name = (TextView) view.findViewById(DsUtils.addRInfo("id", "ds_tv_service_name"));
		tv_service_name.setOnClickListener(this);
		tv_role_name = (TextView) view.findViewById(DsUtils.addRInfo("id", "ds_tv_role_name"));

		tv_price = (TextView) view.findViewById(DsUtils.addRInfo("id", "ds_tv_price"));
		tv_price.setText("金额：" + mPayParams.getPrice() + "元");
		tv_service_name.setText("【" + mPayParams.getServerName() + "】");
		tv_role_name.setText(mPayParams.getRoleName());
		// Logs the order as shown, with arguments 0 and 12; report() later logs the confirm step
		// with 13 and the chosen pay way.
		MyReportUtil.getInstantce().ods_pay_order_log(0, 12, mPayParams);
	}

	private void initData() {
		mPayParams = DsConnectSDK.getInstance().getPayParams();
	}

	@Override
	public void dismiss() {
		super.dismiss();
		Constants.PAYDIALOGSHOWING = false;
	}

	@SuppressLint("NewApi")
	@Override
	public void onClick(View v) {
		// Set on every click, including taps on the server name, before any branch is taken.
		Constants.PAYDIALOGSHOWING = true;
		if (v == iv_close_dia) {
			// Closing does not dismiss directly: SavePlayDialog asks the player first, and its
			// callback closes this dialog and reports cancel 33.
			savePlayer();
		}
		if (v == confirm_pay) {
	
			// The pay-way code reported is 9 for WeChat and 1 for Alipay; if neither radio is
			// checked, confirm does nothing.
			if (rb_wx_pay.isChecked()) {
				report(9);
				weChatPay();
			} else if (rb_ali_pay.isChecked()) {
				report(1);
				alipay();
			} 
		}
	}

	private void report(int    pay_way  ){
		MyReportUtil.getInstantce().ods_pay_order_log(pay_way, 13, mPayParams);
	}
	
	/**
	 * 玩家是否接受充值失败，重新下单或者联系客户
	 * */
	private void savePlayer() {
		SavePlayDialog savePlayDialog = new SavePlayDialog(new SavePlayDialog.SavePlayCallBack() {
			
			@Override
			public void dismiss() {
				PayDialog.this.dismissAllowingStateLoss();
				MyDsSDK.getInstance().onResult(33,"pay cancel");//支付取消
			}
		});
		// Shown on the same fragment manager, tagged with this class's simple name.
		savePlayDialog.show(getFragmentManager(), PayDialog.class.getSimpleName());
	}

	private void weChatPay() {
		if (!CommonFunctionUtils.isAppInstalled(getActivity(), "com.tencent.mm")) {
			ToastUtils.toastShow(getActivity(), "您的手机没有安装微信");
			return;
		}
		// Every channel other than "1" goes straight to the WeChat web payment; channel "1" first
		// asks the server through wx_switch which method to use.
		if (!DsBaseInfo.gChannelId.equals("1")) {
			final  DsPayCallback callback = makePayCallback();
			PayPlun wxWeb = new WxWebPayDecorator(callback);
			wxWeb.pay(getActivity(), mPayParams);
		} else {
			HttpUtils.getInstance().post().url(BaseService.GET_PAY_TYPE).addDo("wx_switch").isShowprogressDia(true, getActivity()).addParams("json", "1").build().execute(new CallBackAdapter<PayType>(PayType.class) {

				@Override
				protected void onNext(PayType t) {
					Log.i("微信支付方式：" + t.getPay_do());
					final  DsPayCallback callback = makePayCallback();
					// 判断支付方式
					if (t.getPay_do().equals("wx_sdk_ipaynow")) {
						ToastUtils.toastShow(getActivity(), "暂未开通ipaynow支付方式");
					} else if (t.getPay_do().equals("wx_sdk_wft")) {
						ToastUtils.toastShow(getActivity(), "暂未开通微付通支付");
					} else if (t.getPay_do().equals("wx_wap")) {
						PayPlun wxWeb = new WxWebPayDecorator(callback);
						wxWeb.pay(getActivity(), mPayParams);
					}
				}

				@Override
				protected void onError(int ret, String msg) {
					// A failed switch query is handled like a failed payment: code 11 and the
					// dialog closes.
					payFailDeal(msg);
				}
			});

		}
	}

	/**
	 * Each call builds a new callback bound to this dialog; success, fail and order-info failure
	 * close it through paySuccessDeal or payFailDeal, while cancel closes it and reports 33
	 * directly.
	 */
	private DsPayCallback makePayCallback() {
		return new DsPayCallback() {

			@Override
			public void payWebGetDataCallback(Intent intent) {
				// The payment page is started for result with request code 123; onActivityResult
				// does not check the code and queries the order whenever any result comes back.
				startActivityForResult(intent, 123);
			}

			@Override
			public void paySDKSuccess(String msg) {
				Log.i("paySDKSuccess pid = " + Thread.currentThread().getId() + "   " + Thread.currentThread().getName());
				paySuccessDeal(msg);
				// Runs after paySuccessDeal has already dismissed the dialog; it needs only
				// mPayParams, which the field still holds.
				setCheckout(true);
			}

			@SuppressLint("NewApi")
			@Override
			public void paySDKCanecl(String msg) {
				Log.i("paySDKCanecl pid = " + Thread.currentThread().getId() + "   " + Thread.currentThread().getName());
				dismissAllowingStateLoss();
				MyDsSDK.getInstance().onResult(33,"pay cancel");//支付取消
			}

			@Override
			public void paySDKFail(String msg) {
				Log.i("paySDKFail pid = " + Thread.currentThread().getId() + "   " + Thread.currentThread().getName());
				payFailDeal(msg);
			}

			@Override
			public void payGetOrderInfoFailCallback(String errorMsg) {
				payFailDeal(errorMsg);
			}
		};
	}

	@SuppressLint("NewApi")
	private void payFailDeal(String msg) {
		// Also closes the loading dialog that getOrderResult opens. The toast uses
		// DsBaseInfo.gContext rather than getActivity.
		LoadingDialog.cancelDialogForLoading();
		ToastUtils.toastShow(DsBaseInfo.gContext, msg);
		MyDsSDK.getInstance().onResult(11,"pay fail");//支付失败
		dismissAllowingStateLoss();
	}

	@SuppressLint("NewApi")
	private void paySuccessDeal(String msg) {
		LoadingDialog.cancelDialogForLoading();
		ToastUtils.toastShow(getActivity(), msg);
		MyDsSDK.getInstance().onResult(10,"pay success");//支付成功
		dismissAllowingStateLoss();
	}

	// 支付宝WEB 支付
	private void alipay() {
		Log.i("gChannelId:" + DsBaseInfo.gChannelId);
		if (!CommonFunctionUtils.isAppInstalled(getActivity(), "com.eg.android.AlipayGphone")) {
			ToastUtils.toastShow(getActivity(), "您的手机没有安装支付宝");
			return;
		}
		// Same channel split as weChatPay: channel "1" asks the server through ali_switch, and
		// every other channel goes straight to the Alipay web payment.
		if (!DsBaseInfo.gChannelId.equals("1")) {

			DsPayCallback callback = makePayCallback();
			PayPlun aliwebpay = new AliWebPayDecorator(callback);
			aliwebpay.pay(getActivity(), mPayParams);
		} else {
			HttpUtils.getInstance().post().url(BaseService.GET_PAY_TYPE).addDo("ali_switch").isShowprogressDia(true, getActivity())
					.addParams("json", "1").build().execute(new CallBackAdapter<PayType>(PayType.class) {

						@Override
						protected void onNext(PayType t) {
							final DsPayCallback callback = makePayCallback();
							// 判断支付方式
							if (t.getPay_do().equals("ali_sdk_ipaynow")) {
								ToastUtils.toastShow(getActivity(), "未开通ipaynow支付方式");
							} else if (t.getPay_do().equals("ali_sdk_aop")) {
								ToastUtils.toastShow(getActivity(), "未开通支付宝官方支付");
							} else if (t.getPay_do().equals("ali_wap")) {
								PayPlun aliwebpay = new AliWebPayDecorator(callback);
								aliwebpay.pay(getActivity(), mPayParams);
							}
						}

						@Override
						protected void onError(int ret, String msg) {
							payFailDeal(msg);
						}
					});
		}

	}

	private void upmpPay() {
	}

	@SuppressLint("NewApi")
	public void onEventMainThread(PayResultEvent event) {
		Log.i("onEventMainThread - PayResultEvent=" + event.getPayCode());
		String msg = "";
		if (event.getPayCode() == 10) {
			msg = "支付成功";
			setCheckout(true);
			dismissAllowingStateLoss();
		} else if (event.getPayCode() == 11) {
			msg = "支付失败";
		} else if (event.getPayCode() == 33) {
			msg = "支付取消";
		}
		if (event.getPayCode() == Constants.PAYRESULTEND) {
			msg = event.getMsg();
		}
		ToastUtils.toastShow(getActivity(), msg);
		dismissAllowingStateLoss();

	}

	// 第三方 支付SDK 回调
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Log.i("onActivityResult pay");

		// The result code and data are ignored; the order's state is always read from the server
		// instead.
		getOrderResult();
	}

	@SuppressLint("NewApi")
	/**
	 * 根据订单号查询支付结果
	 */
	private void getOrderResult() {
		// The loading dialog stays up until onNext or onError (through payFailDeal) cancels it.
		LoadingDialog.showDialogForLoading(getActivity(), "支付结果查询中", true);
		String key = "YOUR_PAY_QUERY_KEY";
		long time = System.currentTimeMillis();
		// flag is MD5 of (MD5 of time followed by key) followed by key; for example, time 1000
		// gives MD5(MD5("1000"+key)+key). The same time is sent as its own parameter, and the
		// order id is read from DsConnectSDK again rather than from mPayParams.
		HttpUtils.getInstance().post().url(BaseService.BASE_PAY_URL).addDo("Payquery").addParams("oi", DsConnectSDK.getInstance().getPayParams().getOrderID()).addParams("gmi", DsBaseInfo.gAppId)
				.addParams("flag", MD5.getMD5String(MD5.getMD5String(time + key) + key)).addParams("time", time + "").build().execute(new CallBackAdapter<CommenHttpResult>(CommenHttpResult.class) {

					@Override
					protected void onNext(CommenHttpResult t) {
						LoadingDialog.cancelDialogForLoading();
						ToastUtils.toastShow(getActivity(), t.getMsg());
						// 上报广告后台 支付成功
						Log.i("查询支付成功之后，上报广告后台");
						setCheckout(true);
						MyDsSDK.getInstance().onResult(10,"pay success");
						MyReportUtil.getInstantce().ods_pay_order_log(-1, 1, mPayParams,t.getRet());
						dismissAllowingStateLoss();
					}

					@Override
					protected void onError(int ret, String msg) {
						payFailDeal(msg);
						MyReportUtil.getInstantce().ods_pay_order_log(-1, 14, mPayParams,ret);
					}
				});
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Unregisters even when initView returned early without registering.
		EventBus.getDefault().unregister(this);
		Constants.PAYDIALOGSHOWING = false;
	}

	/**
	 * 上报到广告后台 
	 * @param is_success 支付是否成功，有字段判断 此时上报的广告类型为支付类型
	 */
	public void setCheckout(boolean is_success) {
		// Forwards the held order and the outcome flag to the ad reporter.
		ReportAdFactory.getDefault().onPayReport(mPayParams, is_success);
	}
}
