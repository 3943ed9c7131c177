/*
 * Starts no payment itself: it checks the order id, builds an Intent carrying the cashier address
 * with pt=wx and a bg extra, and passes it to the callback. The activity serves only as the
 * Intent's context.
 */
package com.ds.gamesdk.pay;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.ds.game.sdk.DsPayParams;
import com.ds.gamesdk.activity.WebReActivity;
import com.ds.gamesdk.net.service.BaseService;

/**
 * 微信H5支付：把收银台页面交给回调，由其打开WebReActivity
 */
public class WxWebPayDecorator implements PayPlun {
	private DsPayCallback mCallback;

	public WxWebPayDecorator(DsPayCallback callback) {
		mCallback = callback;
	}

	@Override
	public void pay(Activity activity, DsPayParams params) {
		// A null or empty order id reports failure and builds no Intent.
		if (TextUtils.isEmpty(params.getOrderID())) {
			mCallback.payGetOrderInfoFailCallback("获取订单信息失败");
			return;
		}
		Intent intent = new Intent(activity, WebReActivity.class);
		// With order id 1001 the extra is BASE_PAY_URL followed by ?do=cashier&pt=wx&oi=1001; the
		// id is appended as it is.
		intent.putExtra("pay_url", BaseService.BASE_PAY_URL + "?do=cashier&pt=wx&oi=" + params.getOrderID());
		intent.putExtra("bg", "wx");
		mCallback.payWebGetDataCallback(intent);
	}
}
