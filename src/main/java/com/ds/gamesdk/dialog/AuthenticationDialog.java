/*
 * Collects a real name and ID card number and submits them as a "setFcm" request for the current
 * session user. One shared instance lives in a static field: getAuthenticationDialog creates it,
 * showDialog adds it to the activity in DsBaseInfo.gContext or hardens an already-showing one, and
 * hideDialog dismisses it and clears the field, so the next get builds a fresh one. On success it
 * updates the session's fcm and adult values, posts AuthenticationEvent for screens such as the
 * account panel, notifies the game and calls LoginControl.checkYoungChildren. The focus flag makes
 * the dialog non-cancelable and turns closing into an SDK logout.
 */
package com.ds.gamesdk.dialog;

import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.ds.game.sdk.MyDsSDK;
import com.ds.game.sdk.connect.DsConnectSDK;
import com.ds.gamesdk.LoginControl;
import com.ds.gamesdk.net.http.Callback;
import com.ds.gamesdk.net.http.HttpUtils;
import com.ds.gamesdk.net.model.AuthenticationResult;
import com.ds.gamesdk.net.status.DsBaseInfo;
import com.ds.gamesdk.utils.DsUtils;
import com.ds.gamesdk.widget.CustomEditText;
import com.ds.mobile.eventbus.AuthenticationEvent;
import de.greenrobot.event.EventBus;
import com.ds.report.MyReportUtil;
import com.ds.report.ReportAction;

/**
 * 实名认证页面
 */


public class AuthenticationDialog extends BaseDialogFragment implements View.OnClickListener {
    private CustomEditText et_input_id;
    private ImageView iv_close_dia;
    private CustomEditText et_authentication;
    private Button btn_submit;

    /**
     * Set through setFocus; initView applies it only if it is set before the view is created, and
     * the close handler reads it at click time.
     */
    private boolean isFocus;

    /**
     * The single shared instance; it is null before the first getAuthenticationDialog call and
     * again after hideDialog.
     */
    private static AuthenticationDialog mDialog;

    public static AuthenticationDialog getAuthenticationDialog() {
        if (mDialog == null) {
            mDialog = new AuthenticationDialog();
        }
        return mDialog;
    }


    /**
     * Acts on the static instance rather than on this, so callers obtain it from
     * getAuthenticationDialog first, which guarantees mDialog is set.
     */
    public void showDialog(boolean focus) {
        // 在展示出来时，如果isfocus为true，则重新赋值为true
        if (mDialog != null && focus) {
            mDialog.setFocus(focus);
        }

        // If already showing, a forced request also makes the open dialog non-cancelable; the
        // close button reads the flag at click time.
        if (mDialog != null && mDialog.getDialog() != null && mDialog.getDialog().isShowing()) {
            if (focus) {
                mDialog.setFocus(focus);
                mDialog.setCancelable(false);
                mDialog.getDialog().setCanceledOnTouchOutside(false);
            }
        } else {
            // DsBaseInfo.gContext must be an Activity. commitAllowingStateLoss lets the add
            // proceed even after the activity has saved its state, and the transaction may then be
            // lost on restore.
            FragmentManager fm = ((Activity) DsBaseInfo.gContext).getFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            ft.add(mDialog, "AuthenticationDialog");
            ft.commitAllowingStateLoss();
        }
    }

    public void hideDialog() {
        if (mDialog != null) {
            // Dismisses only a fragment that is actually added. The field is cleared either way,
            // so the next get creates an instance whose isFocus starts false.
            if (mDialog.isAdded()) mDialog.dismissAllowingStateLoss();
            mDialog = null;
        }
    }


    @Override
    public String getLayoutId() {
        return "ds_dialog_authentication";
    }

    @Override
    public void initView(View view) {
        iv_close_dia = (ImageView) view.findViewById(DsUtils.addRInfo("id", "ds_iv_close_dia"));
        iv_close_dia.setOnClickListener(this);
        et_authentication = (CustomEditText) view.findViewById(DsUtils.addRInfo("id", "ds_et_authentication"));
        // Both inputs are emptied each time the view is built, so earlier entries do not carry
        // over.
        et_authentication.setText("");
        et_input_id = (CustomEditText) view.findViewById(DsUtils.addRInfo("id", "ds_et_input_id"));
        et_input_id.setText("");
        btn_submit = (Button) view.findViewById(DsUtils.addRInfo("id", "ds_btn_submit"));
        btn_submit.setOnClickListener(this);


        // 主动认证 为false
        if (isFocus) {
            setCancelable(false);
            getDialog().setCanceledOnTouchOutside(false);
        }

        //ods_sdk_step_log 上报 打开实名认证页面成功
        MyReportUtil.getInstantce().ods_sdk_step_log(ReportAction.OPEN_IDENTIFY_PAGE);

    }


    @Override
    public void onClick(View view) {
        if (view == iv_close_dia) {

            // Dismiss happens first, and the shared instance is dropped; then a forced dialog also
            // logs the SDK out.
            hideDialog();
            // 如果是forcus属性
            if (isFocus) {
                DsConnectSDK.getInstance().sdkLogout(getActivity());
            }
        } else if (view == btn_submit) {
            // The name is checked before the ID number, and the hint of the first empty field is
            // shown as the toast text.
            if (TextUtils.isEmpty(et_authentication.getText())) {
                Toast.makeText(getActivity(), et_authentication.getHint(), Toast.LENGTH_SHORT).show();
                return;
            }
            if (TextUtils.isEmpty(et_input_id.getText())) {
                Toast.makeText(getActivity(), et_input_id.getHint(), Toast.LENGTH_SHORT).show();
                return;
            }

            //ods_sdk_step_log 上报 点击进入游戏 实名认证页面
            MyReportUtil.getInstantce().ods_sdk_step_log(ReportAction.CLICK_IDENTIFY_CONFIRM_BTN);

            // The session token is sent as phpsessid along with the user name; the request shows a
            // progress dialog bound to mContext while it runs.
            HttpUtils.getInstance()
                    .postBASE_URL()
                    .addDo("setFcm")
                    .addParams("uname", DsBaseInfo.gSessionObj.getUname())
                    .isShowprogressDia(true, mContext)
                    .addParams("phpsessid", MyDsSDK.getInstance().getUser().getToken())
                    .addParams("idcard", et_input_id.getText().toString().trim())
                    .addParams("truename", et_authentication.getText().toString().trim())
                    .build()
                    .execute(new Callback<AuthenticationResult>(AuthenticationResult.class) {
                        @Override
                        protected void onNext(AuthenticationResult t) {
                            // fcm is set before the event is posted, so AccountDialog's handler
                            // already sees "1" and hides its registration entry.
                            DsBaseInfo.gSessionObj.setFcm("1");
                            Toast.makeText(getActivity(), "认证成功", Toast.LENGTH_SHORT).show();
                            //更新Adult
                            if (t.getData() != null) {
                                DsBaseInfo.gSessionObj.setAdult(t.getData().getAdult());
                            }
                            //通过EventBus刷新界面
                            AuthenticationEvent authenticationEvent = new AuthenticationEvent();
                            EventBus.getDefault().post(authenticationEvent);
                            MyDsSDK.getInstance()
                                    .onResult(37, "fcm success");

                            //上报数据 身份证号 真实姓名
                            MyReportUtil.getInstantce()
                                    .ods_user_info_log(et_input_id.getText().toString().trim(),
                                            et_authentication.getText().toString().trim(), "");

                            LoginControl.getInstance().checkYoungChildren();
                            // Closing through hideDialog also drops the shared instance, so a
                            // later request starts with a new dialog.
                            hideDialog();
                        }

                        @Override
                        protected void onError(int ret, String msg) {
                            // The server message is shown and the dialog stays open for another
                            // attempt.
                            Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
                        }
                    });
        }
    }


    public void setFocus(boolean focus) {
        isFocus = focus;
    }
}
