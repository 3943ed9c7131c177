/*
 * Lets the logged-in user change the account password. onClick checks that all three fields are
 * filled and that the new password matches its confirmation, drops rapid repeat clicks, and then
 * posts the old and new passwords with the session user name and token. On success the new
 * password is passed to LoginInfoUtils together with the user name and the dialog closes; on
 * failure the server message is shown.
 */
package com.ds.gamesdk.dialog;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.ds.game.sdk.MyDsSDK;
import com.ds.gamesdk.net.http.Callback;
import com.ds.gamesdk.net.http.HttpUtils;
import com.ds.gamesdk.net.model.BaseData;
import com.ds.gamesdk.net.status.DsBaseInfo;
import com.ds.gamesdk.statistics.util.Util;
import com.ds.gamesdk.utils.DsUtils;
import com.ds.gamesdk.utils.LoginInfoUtils;
import com.ds.gamesdk.widget.CustomEditText;
import com.ds.report.MyReportUtil;
import com.ds.report.ReportAction;

public class ChangePsdDialog extends BaseDialogFragment implements View.OnClickListener {
    private CustomEditText old_psd;
    private CustomEditText new_psd;
    private CustomEditText again_new_psd;
    private Button btn_login_account;
    private ImageView iv_close_dia;
    
    @Override
    public String getLayoutId() {
        return "ds_dialog_changepsd";
    }
    
    @Override
    public void initView(View view) {
        old_psd = (CustomEditText) view.findViewById(DsUtils.addRInfo("id", "ds_old_psd"));
        new_psd = (CustomEditText) view.findViewById(DsUtils.addRInfo("id", "ds_new_psd"));
        again_new_psd = (CustomEditText) view.findViewById(DsUtils.addRInfo("id", "ds_again_new_psd"));
        
        iv_close_dia = (ImageView) view.findViewById(DsUtils.addRInfo("id", "ds_iv_close_dia"));
        iv_close_dia.setOnClickListener(this);
        btn_login_account = (Button) view.findViewById(DsUtils.addRInfo("id", "ds_btn_login_account"));
        btn_login_account.setOnClickListener(this);
        MyReportUtil.getInstantce().ods_sdk_step_log(ReportAction.OPEN_ACCOUNT_CHANGE_PASSWORD_PAGE);
    }
    
    @Override
    public void onClick(View v) {
        if (v == btn_login_account) {
            
            // Fields are checked in screen order and only the first empty one is reported, using
            // its hint text as the message.
            if (TextUtils.isEmpty(old_psd.getText())) {
                Toast.makeText(getActivity(), old_psd.getHint(), Toast.LENGTH_SHORT).show();
                return;
            }
            if (TextUtils.isEmpty(new_psd.getText())) {
                Toast.makeText(getActivity(), new_psd.getHint(), Toast.LENGTH_SHORT).show();
                return;
            }
            if (TextUtils.isEmpty(again_new_psd.getText())) {
                Toast.makeText(getActivity(), again_new_psd.getHint(), Toast.LENGTH_SHORT).show();
                return;
            }
            final String oldpwd = old_psd.getText().toString().trim();
            final String newpwd = new_psd.getText().toString().trim();
            String confirmpwd = again_new_psd.getText().toString().trim();
            // The comparison uses the trimmed values, so "abc1 " and "abc1" count as equal, while
            // "abc1" and "Abc1" are rejected before any request is made.
            if (!newpwd.equals(confirmpwd)) {
                Toast.makeText(getActivity(), "您两次输入的密码不一致!", Toast.LENGTH_SHORT).show();
                return;
            }
            // When Util.isFastDoubleClick(300) returns true the click is dropped before the report
            // step and the request.
            if (Util.isFastDoubleClick(300)) {
                return;
            }
            MyReportUtil.getInstantce().ods_sdk_step_log(ReportAction.CLICK_CHANGE_PASSWORD_CONFIRM_BTN);
            // The old password travels as "pwd" and the new one as "newpwd". oldpwd and newpwd are
            // final so that the callback below can capture newpwd.
            HttpUtils.getInstance().postBASE_URL()
                    .addDo("password")
                    .isShowprogressDia(true, getActivity(), "密码修改中...")
                    .addParams("uname", DsBaseInfo.gSessionObj.getUname())
                    .addParams("pwd", oldpwd)
                    .addParams("newpwd", newpwd)
                    .addParams("phpsessid", MyDsSDK.getInstance().getUser().getToken())
                    .build()
                    .execute(new Callback<BaseData>(BaseData.class) {
                        @Override
                        protected void onNext(BaseData t) {
                            Toast.makeText(getActivity(), "修改密码成功", Toast.LENGTH_SHORT).show();
                            // The new password is saved only after the server has accepted the
                            // change, so the stored login stays in step with the account.
                            LoginInfoUtils.addLoginInfoToSDCard(mContext, DsBaseInfo.gSessionObj.getUname(), newpwd, true);
                            dismiss();
                        }
                        
                        @Override
                        protected void onError(int ret, String msg) {
                            // The dialog stays open with its fields intact, so the user can adjust
                            // the input and resubmit.
                            Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
                        }
                    });

        } else if (iv_close_dia == v) {
            dismiss();
        }
        
    }
}
