/*
 * Asks the user to complete real-name registration in one of two modes, registration or payment,
 * chosen with setTips. onResume fills in the tip text and the cancel label from the mode and the
 * focus flag. Each button dismisses the dialog and then passes the focus flag to the callback, so
 * the caller decides what cancel and confirm lead to. onStart always makes the dialog
 * non-cancelable, whatever the focus flag.
 */
package com.ds.gamesdk.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ds.gamesdk.utils.DsUtils;

public class AuthenticationTipsDialog extends BaseDialogFragment implements View.OnClickListener {

    /**
     * Mode values for setTips; the model field defaults to 0, so MODEL_REG applies when setTips is
     * never called.
     */
    public static final int MODEL_REG = 0;
    public static final int MODEL_PAY = 1;

    private Button ds_btn_cancel;
    private Button ds_btn_submit;
    private boolean isFocus;
    private int model;

    private TextView tvTips;

    @Override
    public String getLayoutId() {
        return "ds_dialog_authenticationtips";
    }

    @Override
    public void initView(View view) {
        ds_btn_cancel = (Button) view.findViewById(DsUtils.addRInfo("id", "ds_btn_cancel"));
        ds_btn_cancel.setOnClickListener(this);
        tvTips = (TextView) view.findViewById(DsUtils.addRInfo("id", "tvTips"));

        ds_btn_submit = (Button) view.findViewById(DsUtils.addRInfo("id", "ds_btn_submit"));
        ds_btn_submit.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view == ds_btn_cancel) {
            dismiss();
            // The dialog is dismissed before the callback runs; with no callback a click only
            // closes it.
            if (mCallBack != null) {
                mCallBack.onCancel(isFocus);
            }
        } else if (view == ds_btn_submit) {
            dismiss();
            if (mCallBack != null) {
                mCallBack.onConfirm(isFocus);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A model other than the two constants leaves the tip text and cancel label as the layout
        // defines them.
        switch (model) {
            case MODEL_REG:
                tvTips.setText("亲爱的用户：\n依据国家新闻出版署发布的有关通知，游戏用户必须完成实名认证后方可进入游戏，体验游戏服务，请您尽快完成实名认证。" +
                        "\n温馨提示：完成实名认证后，成年用户可自行游戏，不受时间限制。身份信息将严格保密，不做他用。");
                // A forced prompt labels cancel as quitting the game, while an optional one offers
                // to register next time; the payment branch below follows the same pattern.
                if (isFocus) {
                    ds_btn_cancel.setText("退出游戏");
                } else {
                    ds_btn_cancel.setText("下次认证");

                }
                break;
            case MODEL_PAY:
                tvTips.setText("尊敬的用户，您好：\n根据文化部《互联网文化管理暂行规定》和《网络游戏管理暂行办法》相关规定，未完成实名认证的用户将不能在游戏中进行充值，请完成实名认证后再进行相关的充值操作。");
                if (isFocus) {
                    ds_btn_cancel.setText("取消支付");
                } else {
                    ds_btn_cancel.setText("下次认证");

                }
                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        try {
            // Applied regardless of isFocus, so only the two buttons close this dialog; a null
            // dialog is caught rather than crashing onStart.
            getDialog().setCanceledOnTouchOutside(false);
            getDialog().setCancelable(false);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    private CallBack mCallBack;

    public void setTips(int model) {
        this.model = model;
    }

    public void setFocus(boolean focus) {
        isFocus = focus;
    }

    public void setCallBack(CallBack callBack) {
        mCallBack = callBack;
    }

    public interface CallBack {
        void onCancel(boolean isForce);

        void onConfirm(boolean isForce);
    }
}
