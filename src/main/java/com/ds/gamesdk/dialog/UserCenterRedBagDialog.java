/*
 * Shows a variant of the user-center popup that has an extra red-packet entry and its own layout
 * and sizing. Account, customer-service and gift clicks log a report step and open the same
 * dialogs as the plain user center. A red-packet click builds a web address from
 * BaseService.RED_BAG_URL, the session uid and the current role's server and role ids. It then
 * opens that address in CommonWebActivity. Every click ends by dismissing the popup, except when
 * no role has been set yet.
 */
package com.ds.gamesdk.dialog;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ds.commom.Log;
import com.ds.game.sdk.DsUserExtraData;
import com.ds.game.sdk.connect.DsConnectSDK;
import com.ds.gamesdk.activity.CommonWebActivity;
import com.ds.gamesdk.dialog.callback.OnceCallBack;
import com.ds.gamesdk.net.service.BaseService;
import com.ds.gamesdk.net.status.DsBaseInfo;
import com.ds.gamesdk.statistics.util.ToastUtils;
import com.ds.gamesdk.utils.DsUtils;
import com.ds.report.MyReportUtil;
import com.ds.report.ReportAction;

@SuppressLint("ValidFragment")
/**
 * 个人中心弹窗
 */
public class UserCenterRedBagDialog extends BaseDialogFragment implements
        View.OnClickListener {

    private LinearLayout mAccountLayout, mCustomerLayout, mGiftbagLayout,mHongbaoLayout;
    private ImageView iv_close_dia, ds_iv_gift_remind;
    private TextView mVersionTv;

    @Override
    public String getLayoutId() {
        // This layout must contain the ds_center_hongbao view as well as the ids the plain user
        // center uses.
        return "ds_dialog_user_center_2";
    }

    @Override
    public void initView(View view) {
        mAccountLayout = (LinearLayout) view.findViewById(DsUtils.addRInfo("id",
                "ds_center_account"));
        mAccountLayout.setOnClickListener(this);
        ds_iv_gift_remind = (ImageView) view.findViewById(DsUtils.addRInfo("id", "ds_center_gift_remind"));

        mVersionTv = (TextView) view.findViewById(DsUtils.addRInfo("id",
                "ds_center_version"));
        mVersionTv.setText(DsBaseInfo.DsSdkVersion + "");

        mCustomerLayout = (LinearLayout) view.findViewById(DsUtils.addRInfo(
                "id", "ds_center_customer"));
        mCustomerLayout.setOnClickListener(this);

        // This is the only control that the plain user-center dialog lacks.
        mHongbaoLayout = (LinearLayout) view.findViewById(DsUtils.addRInfo(
                "id", "ds_center_hongbao"));
        mHongbaoLayout.setOnClickListener(this);

        mGiftbagLayout = (LinearLayout) view.findViewById(DsUtils.addRInfo("id",
                "ds_center_gift"));
        mGiftbagLayout.setOnClickListener(this);

        iv_close_dia = (ImageView) view.findViewById(DsUtils.addRInfo("id",
                "ds_iv_close_dia"));
        iv_close_dia.setOnClickListener(this);

        //礼包信息提示
        if (DsBaseInfo.gSessionObj != null && DsBaseInfo.gSessionObj.isGiftflag()) {
            // The badge shows only when a session exists and its gift flag is set.
            ds_iv_gift_remind.setVisibility(View.VISIBLE);
        } else {
            ds_iv_gift_remind.setVisibility(View.GONE);
        }

        MyReportUtil.getInstantce().ods_sdk_step_log(ReportAction.OPEN_FLOAT_LAYOUT);

    }

    @Override
    public void onStart() {
        super.onStart();
        DisplayMetrics dmDisplayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay()
                .getMetrics(dmDisplayMetrics);
        if (mDialog != null && mDialog.getWindow() != null) {

            // In landscape the width equals the full screen height, and in portrait it is 80% of
            // the width. For example, 1920x1080 gives 1080 px, and 1080x1920 gives
            // (int)(1080*0.80)=864 px.
            if (dmDisplayMetrics.widthPixels > dmDisplayMetrics.heightPixels) {
                mDialog.getWindow()
                        .setLayout(
                                dmDisplayMetrics.heightPixels,
                                LayoutParams.WRAP_CONTENT);
            } else {
                mDialog.getWindow()
                        .setLayout(
                                (int) (dmDisplayMetrics.widthPixels * 0.80),
                                LayoutParams.WRAP_CONTENT);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v == mAccountLayout) {
            MyReportUtil.getInstantce().ods_sdk_step_log(ReportAction.CLICK_USERCENTER_ACCOUNT_BTN);
            // The success callback dismisses this popup too.
            AccountDialog accountDialog = new AccountDialog(new OnceCallBack() {

                @Override
                public void onSuccess() {
                    dismiss();
                }
            });
            // Children use the activity's fragment manager, so they stay shown after the dismiss()
            // below.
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
        } else if (mHongbaoLayout == v) {
            // Any exception while reading the role, the session uid or starting the web activity
            // is caught below. This includes a null gSessionObj making getUid throw.
            try {
                DsUserExtraData roleParams = DsConnectSDK.getInstance().getRoleParams();
                if (roleParams == null) {
                    ToastUtils.toastShow(mContext, "请先进入游戏");
                    // Returning here skips the final dismiss(), so the popup stays open under the
                    // toast asking the player to enter the game first.
                    return;
                }

                // For example, uid U, server S and role R give RED_BAG_URL +
                // "?uid=U&server_id=S&role_id=R".
                String url = BaseService.RED_BAG_URL
                        + "?uid=" + DsBaseInfo.gSessionObj.getUid()
                        + "&server_id=" + roleParams.getServerID()
                        + "&role_id=" + roleParams.getRoleID();
                Log.i("redbagurl:" + url);
                // The page is opened in the app's own web activity, with the address passed in the
                // "url" extra.
                mContext.startActivity(
                        new Intent(mContext, CommonWebActivity.class)
                                .putExtra("url", url)
                );
            } catch (Exception e) {
                // After this toast, control falls through to dismiss().
                ToastUtils.toastShow(getActivity(), "角色信息参数有误，请重新进入游戏");
            }
        }

        // Reached after every branch except the early return for a missing role.
        dismiss();
    }
}
