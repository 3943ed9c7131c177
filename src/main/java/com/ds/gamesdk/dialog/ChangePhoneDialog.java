/*
 * Drives the first step of changing a bound phone number by proving that the user still controls
 * the old one. A code is requested for the number stored in the session, the user types it, and it
 * is checked against the server. On success this dialog hands over to a BindingPhoneDialog titled
 * for a number change, which collects and binds the new number. Every request uses the session
 * user name and token, and neither request reads a number from the user.
 */
package com.ds.gamesdk.dialog;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ds.game.sdk.MyDsSDK;
import com.ds.gamesdk.net.http.Callback;
import com.ds.gamesdk.net.http.HttpUtils;
import com.ds.gamesdk.net.model.BaseData;
import com.ds.gamesdk.net.status.DsBaseInfo;
import com.ds.gamesdk.net.utilss.StringHelper;
import com.ds.gamesdk.statistics.util.ToastUtils;
import com.ds.gamesdk.utils.DsUtils;
import com.ds.gamesdk.widget.CountDownTimerButton;
import com.ds.gamesdk.widget.CustomEditText;

public class ChangePhoneDialog extends BaseDialogFragment implements View.OnClickListener{
    private Button bt_next;
    private ImageView iv_close_dia;
    private CustomEditText et_input_code;
    private CountDownTimerButton btn_get_code;
    private TextView tv_old_phone ;
    
    @Override
    public String getLayoutId() {
        return "ds_dialog_change_phone";
    }
    
    @Override
    public void initView(View view) {
        bt_next = (Button) view.findViewById(DsUtils.addRInfo("id","ds_bt_changephone_next"));
        bt_next.setOnClickListener(this);
        
        btn_get_code = (CountDownTimerButton) view.findViewById(DsUtils.addRInfo("id","ds_btn_get_code"));
        btn_get_code.setOnClickListener(this);
        tv_old_phone = (TextView) view.findViewById(DsUtils.addRInfo("id","ds_tv_old_phone"));
        // The null check comes before equals so that a session without a bind flag cannot throw
        // here. Only when the flag is "1" and a number exists is the old number shown masked by
        // StringHelper.phoneToSc; otherwise the view keeps its layout text.
        if(null!=DsBaseInfo.gSessionObj.getBindPhone()&&DsBaseInfo.gSessionObj.getBindPhone().equals("1")&&!TextUtils.isEmpty(DsBaseInfo.gSessionObj.getPhone())){
            tv_old_phone.setText(StringHelper.phoneToSc(DsBaseInfo.gSessionObj.getPhone()+""));
        }
        iv_close_dia = (ImageView) view.findViewById(DsUtils.addRInfo("id","ds_iv_close_dia"));
        iv_close_dia.setOnClickListener(this);
        et_input_code = (CustomEditText) view.findViewById(DsUtils.addRInfo("id","ds_et_input_code"));
    }
    
    @Override
    public void onClick(View v) {
        if(v==iv_close_dia){
            dismiss();
        }else if(v==btn_get_code){//获取验证码
            // No input is checked first, because the target number comes from the session rather
            // than from a field.
            ToastUtils.toastShow(getActivity(),"获取手机验证码");
            //点击后给用户发送验证码，同时给按钮设置停止点击，倒计时。
            getPhoneCode();
        }else if (v==bt_next){//下一步需要校验验证码，并跳转到绑定手机界面
             // The text is trimmed before the emptiness check, so a code made only of spaces is
             // rejected the same way as an empty field.
             if(TextUtils.isEmpty(et_input_code.getText().toString().trim())){
                 Toast.makeText(getActivity(),"请输入手机验证码",Toast.LENGTH_SHORT).show();
                 return;
             }
            checkPhoneCode(et_input_code.getText().toString().trim());
        }
        
    }
    
    /**
     * Posts release_phone_code with the stored old number, so the code goes to the currently bound
     * phone.
     */
    private void getPhoneCode() {
        
        HttpUtils.getInstance()
                .postBASE_URL()
                .addDo("release_phone_code")
                .addParams("uname", DsBaseInfo.gSessionObj.getUname())
                .addParams("phone", DsBaseInfo.gSessionObj.getPhone())//验证码是发送给以旧手机号
                .isShowprogressDia(true, mContext, "正在获取验证码...")
                .addParams("phpsessid", MyDsSDK.getInstance().getUser().getToken())
                .build()
                .execute(new Callback<BaseData>(BaseData.class) {
                    @Override
                    protected void onError(int ret, String msg) {
                        Toast.makeText(getActivity(),msg,Toast.LENGTH_SHORT).show();
                    }
                    
                    @Override
                    protected void onNext(BaseData t) {
                        Toast.makeText(getActivity(),"验证码已发送",Toast.LENGTH_SHORT).show();
                        // As in BindingPhoneDialog, the countdown starts only after a successful
                        // send.
                        btn_get_code.startTimer();
                    }
                });

                
    }
    /**
     * tip 验证手机验证码
     * @param checkCode
     */
    private void checkPhoneCode(String checkCode) {
        
        // Sends the stored old number together with the typed code to verify_release_phone. An
        // error leaves this dialog open for another try.
        HttpUtils.getInstance()
                .postBASE_URL()
                .addDo("verify_release_phone")
                .addParams("uname", DsBaseInfo.gSessionObj.getUname())
                .addParams("phone", DsBaseInfo.gSessionObj.getPhone())
                .addParams("code", checkCode)
                .isShowprogressDia(true, mContext, "正在验证中...")
                .addParams("phpsessid", MyDsSDK.getInstance().getUser().getToken())
                .build()
                .execute(new Callback<BaseData>(BaseData.class) {
                    @Override
                    protected void onError(int ret, String msg) {
                        Toast.makeText(getActivity(),msg,Toast.LENGTH_SHORT).show();
                    }
                    
                    @Override
                    protected void onNext(BaseData t) {
                        //提示输入新手机
                        BindingPhoneDialog bindingPhoneDialog = new BindingPhoneDialog("修改绑定");
                        // The follow-up dialog is shown through this fragment's manager before
                        // this dialog dismisses itself, so the user moves straight from
                        // verification to entering the new number.
                        bindingPhoneDialog.show(getFragmentManager(), "xxBindingPhoneDialog");
                        dismiss();
                    }
                });

                
    }

}
