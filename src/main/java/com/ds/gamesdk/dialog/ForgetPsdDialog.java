/*
 * Recovers a password in two steps. The get-code button checks the account and phone, then
 * requests getpwd_mobile_code. On success that request starts the button's countdown and stores
 * the returned sessionid. The confirm button also checks the code, then posts getpwd_mobile_check
 * with the account, code, phone and that sessionid. On success it opens SetPsdDialog, whose
 * OnceCallBack dismisses this dialog. sessionid is the only state carried between the two
 * requests, and it stays null until a code request succeeds.
 */
package com.ds.gamesdk.dialog;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.ds.gamesdk.dialog.callback.OnceCallBack;
import com.ds.gamesdk.net.http.Callback;
import com.ds.gamesdk.net.http.HttpUtils;
import com.ds.gamesdk.net.model.BaseData;
import com.ds.gamesdk.net.model.CommenHttpResult;
import com.ds.gamesdk.utils.DsUtils;
import com.ds.gamesdk.widget.CountDownTimerButton;
import com.ds.gamesdk.widget.CustomEditText;
import com.ds.report.MyReportUtil;
import com.ds.report.ReportAction;

/**
 * 忘记密码 dialog
 */
public class ForgetPsdDialog extends BaseDialogFragment implements View.OnClickListener {
    private CustomEditText input_account;
    private CustomEditText input_phone, et_input_code;
    private Button btn_bind_phone;
    /**
     * Written by each successful code request, so confirm always sends the latest session.
     */
    private String sessionid;
    private CountDownTimerButton btn_get_code;
    private ImageView iv_close_dia;

    public ForgetPsdDialog() {
    }

    @Override
    public String getLayoutId() {
        return "ds_dialog_forget_psd";
    }

    @Override
    public void initView(View view) {
        input_account = (CustomEditText) view.findViewById(DsUtils.addRInfo("id", "ds_input_account"));
        input_phone = (CustomEditText) view.findViewById(DsUtils.addRInfo("id", "ds_input_phone"));
        et_input_code = (CustomEditText) view.findViewById(DsUtils.addRInfo("id", "ds_et_input_code"));
        btn_get_code = (CountDownTimerButton) view.findViewById(DsUtils.addRInfo("id", "ds_btn_get_code"));
        btn_get_code.setOnClickListener(this);
        btn_bind_phone = (Button) view.findViewById(DsUtils.addRInfo("id", "ds_btn_bind_phone"));
        btn_bind_phone.setOnClickListener(this);
        iv_close_dia = (ImageView) view.findViewById(DsUtils.addRInfo("id", "ds_iv_close_dia"));
        iv_close_dia.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (btn_get_code == v) {
            // TextUtils.isEmpty checks the raw text while the request sends trimmed values. Input
            // of "  " passes this check and is sent as "".
            if (TextUtils.isEmpty(input_account.getText())) {
                Toast.makeText(getActivity(), "请输入用户名", Toast.LENGTH_SHORT).show();
                return;
            }

            if (TextUtils.isEmpty(input_phone.getText())) {
                Toast.makeText(getActivity(), "请输入手机号", Toast.LENGTH_SHORT).show();
                return;
            }
            toGetCode(input_account.getText().toString().trim(),
                    input_phone.getText().toString().trim()
            );
        }
        // These are separate ifs, not else-if, but v matches at most one field, so only one block
        // acts.
        if (btn_bind_phone == v) {
            if (TextUtils.isEmpty(input_account.getText())) {
                Toast.makeText(getActivity(), "请输入用户名", Toast.LENGTH_SHORT).show();
                return;
            }
            if (TextUtils.isEmpty(input_phone.getText())) {
                Toast.makeText(getActivity(), "请输入手机号", Toast.LENGTH_SHORT).show();
                return;
            }
            if (TextUtils.isEmpty(et_input_code.getText())) {
                Toast.makeText(getActivity(), "请输入验证码", Toast.LENGTH_SHORT).show();
                return;
            }
            // The confirm event is logged only after all three fields pass their checks.
            MyReportUtil.getInstantce().ods_sdk_step_log(ReportAction.CLICK_FORGET_PASSWORD_CONFIRM_BTN);
            toChangePsd();
        }
        if (v == iv_close_dia) {
            dismiss();
        }
    }

    private void toChangePsd() {
        // The fields are read again at send time, so edits made after the code request are what
        // get checked.
        HttpUtils.getInstance().postBASE_URL().addDo("getpwd_mobile_check").addParams("uname", input_account.getText().toString().trim())
                .addParams("code", et_input_code.getText().toString().trim()).addParams("phone", input_phone.getText().toString().trim())
                .addParams("phpsessid", sessionid)
                .isShowprogressDia(true, mContext).build()
                .execute(new Callback<BaseData>(BaseData.class) {
                    @Override
                    protected void onNext(BaseData t) {
                        actChangePsd();

                    }

                    @Override
                    protected void onError(int ret, String msg) {
                        // The toast is wrapped so an exception from it, for example when the
                        // fragment has left its activity, is only printed.
                        try {
                            Toast.makeText(getActivity(), "" + msg, Toast.LENGTH_SHORT).show();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    private void actChangePsd() {
        // Passes the trimmed account and the stored sessionid. This dialog stays open under
        // SetPsdDialog until onSuccess dismisses it.
        SetPsdDialog setPsdDialog = new SetPsdDialog(input_account.getText().toString().trim(), sessionid, new OnceCallBack() {
            @Override
            public void onSuccess() {
                dismiss();
            }
        });
        // Shown through this fragment's own FragmentManager, as a sibling rather than a child.
        setPsdDialog.show(getFragmentManager(), "xxSetPsdDialog");
    }

    private void toGetCode(String uname, String phone) {
        HttpUtils.getInstance().postBASE_URL()
                .addDo("getpwd_mobile_code")
                .addParams("uname", uname)
                .addParams("phone", phone)
                .isShowprogressDia(true, mContext, "正在获取验证码...")
                .build()
                .execute(new Callback<CommenHttpResult>(CommenHttpResult.class) {
                    @Override
                    protected void onError(int ret, String msg) {
                        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    protected void onNext(CommenHttpResult t) {
                        Toast.makeText(mContext, "验证码发送成功", Toast.LENGTH_SHORT).show();
                        // The countdown starts only on success, so after a failed request the
                        // button can be pressed again at once.
                        btn_get_code.startTimer();
                        sessionid = t.getSessionid();
                    }
                });
    }

}
