/*
 * Shows the user-center popup and routes its entries to other dialogs. initView finds the account,
 * customer-service, gift-bag and close controls by resource name through DsUtils.addRInfo and
 * makes this fragment their one click listener. It also shows the SDK version and sets the gift
 * badge from the session's gift flag. onStart sizes the window to 86% of the shorter screen side.
 * Account, customer and gift clicks log a report step and open their dialog; every click then
 * dismisses this popup.
 */
package com.ds.gamesdk.dialog;

import android.annotation.SuppressLint;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ds.gamesdk.dialog.callback.OnceCallBack;
import com.ds.gamesdk.net.status.DsBaseInfo;
import com.ds.gamesdk.utils.DsUtils;
import com.ds.report.MyReportUtil;
import com.ds.report.ReportAction;

@SuppressLint("ValidFragment")
/**
 * 个人中心弹窗
 */
public class UserCenterDialog extends BaseDialogFragment implements
		View.OnClickListener {

	private LinearLayout mAccountLayout, mCustomerLayout, mGiftbagLayout;
	private ImageView iv_close_dia, ds_iv_gift_remind;
	private TextView mVersionTv;

	/**
	 * The layout is returned as a resource name, not an R id, and looked up by name like the view
	 * ids below.
	 */
	@Override
	public String getLayoutId() {
		return "ds_dialog_user_center";
	}

	@Override
	public void initView(View view) {
		mAccountLayout = (LinearLayout) view.findViewById(DsUtils.addRInfo("id",
				"ds_center_account"));
		mAccountLayout.setOnClickListener(this);
		ds_iv_gift_remind=(ImageView) view.findViewById(DsUtils.addRInfo("id","ds_center_gift_remind"));

		mVersionTv = (TextView) view.findViewById(DsUtils.addRInfo("id",
				"ds_center_version"));
		// Appending "" turns the version into text whatever its declared type.
		mVersionTv.setText(DsBaseInfo.DsSdkVersion+"");

		mCustomerLayout = (LinearLayout) view.findViewById(DsUtils.addRInfo(
				"id", "ds_center_customer"));
		mCustomerLayout.setOnClickListener(this);

		mGiftbagLayout = (LinearLayout) view.findViewById(DsUtils.addRInfo("id",
				"ds_center_gift"));
		mGiftbagLayout.setOnClickListener(this);

		iv_close_dia = (ImageView) view.findViewById(DsUtils.addRInfo("id",
				"ds_iv_close_dia"));
		iv_close_dia.setOnClickListener(this);

		//礼包信息提示
		if(DsBaseInfo.gSessionObj!=null&&DsBaseInfo.gSessionObj.isGiftflag()){
			// The badge shows only when a session exists and its gift flag is set; with no session
			// it is hidden.
			ds_iv_gift_remind.setVisibility(View.VISIBLE);
		}else{
			ds_iv_gift_remind.setVisibility(View.GONE);
		}

		// Runs each time the view is built, so every opening logs this step once.
		MyReportUtil.getInstantce().ods_sdk_step_log(ReportAction.OPEN_FLOAT_LAYOUT);

	}

	@Override
	public void onStart() {
		super.onStart();
		DisplayMetrics dmDisplayMetrics = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay()
				.getMetrics(dmDisplayMetrics);
		// The size is only applied once the base class's dialog and its window exist.
		if (mDialog != null && mDialog.getWindow() != null) {

			// The width is 86% of the shorter side and the height wraps content: landscape
			// 1920x1080 gives (int)(1080*0.86)=928 px, and portrait 1080x1920 gives the same 928
			// px.
			if (dmDisplayMetrics.widthPixels > dmDisplayMetrics.heightPixels) {
				mDialog.getWindow()
						.setLayout(
								(int) (dmDisplayMetrics.heightPixels * 0.86),
								LayoutParams.WRAP_CONTENT);
			} else {
				mDialog.getWindow()
						.setLayout(
								(int) (dmDisplayMetrics.widthPixels * 0.86),
								LayoutParams.WRAP_CONTENT);
			}
		}
	}

	@Override
	public void onClick(View v) {
		if (v == mAccountLayout) {
			MyReportUtil.getInstantce().ods_sdk_step_log(ReportAction.CLICK_USERCENTER_ACCOUNT_BTN);
			// On success the account dialog calls back to dismiss this popup as well.
			AccountDialog accountDialog = new AccountDialog(new OnceCallBack() {

				@Override
				public void onSuccess() {
					dismiss();
				}
			});
			// Child dialogs go through the host activity's fragment manager, so the dismiss() at
			// the end does not remove them.
			accountDialog.show(mContext.getFragmentManager(),
					"dsUserCenterDialog");
		} else if (mCustomerLayout == v) {
			MyReportUtil.getInstantce().ods_sdk_step_log(ReportAction.CLICK_CLIENT_BTN);
			CustomerDialog customerDialog = new CustomerDialog();
			customerDialog.show(mContext.getFragmentManager(),
					"dsContactCustomerServicesDialog");
		} else if (mGiftbagLayout == v) {
			MyReportUtil.getInstantce().ods_sdk_step_log(ReportAction.CLICK_GIFT_BTN);
			GiftBagDialog giftBagDialog = new GiftBagDialog();
			giftBagDialog.show(mContext.getFragmentManager(), "dsGiftBagDialog");
		}

		// Runs after every click, including the close button, which has no branch of its own.
		dismiss();
	}
}
