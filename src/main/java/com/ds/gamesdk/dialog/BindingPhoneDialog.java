/*
 * Shows a phone-binding form in which the user enters a number, asks the server to text a
 * verification code to it, then submits that code to bind the number to the current account. Views
 * are wired in initView, and onClick checks the inputs before calling either getPhoneCode or
 * bindPhone. Both requests carry the session user name and token from DsBaseInfo.gSessionObj and
 * MyDsSDK. A successful bind writes the phone state back into the shared session object, posts an
 * AccountBindPhoneEvent and closes the dialog.
 */
package com.ds.gamesdk.dialog;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ds.commom.Log;
import com.ds.game.sdk.MyDsSDK;
import com.ds.gamesdk.net.http.Callback;
import com.ds.gamesdk.net.http.HttpUtils;
import com.ds.gamesdk.net.model.BaseData;
import com.ds.gamesdk.net.status.DsBaseInfo;
import com.ds.gamesdk.utils.DsUtils;
import com.ds.gamesdk.widget.CountDownTimerButton;
import com.ds.gamesdk.widget.CustomEditText;
import com.ds.mobile.eventbus.AccountBindPhoneEvent;
import de.greenrobot.event.EventBus;
import com.ds.report.MyReportUtil;
import com.ds.report.ReportAction;

public class BindingPhoneDialog extends BaseDialogFragment implements View.OnClickListener {
    
    private CustomEditText account_phone;
    private CustomEditText et_input_code;
    private CountDownTimerButton btn_get_code;
    private Button btn_bind_phone ;
    
    /**
     * Default header text. The one-argument constructor replaces it, as ChangePhoneDialog does
     * when it opens this dialog after the old number has been verified.
     */
    private String title="绑定手机";
    private ImageView iv_close_dia;
    private TextView ds_tv_Title;
    
    
    
    
    
    /**
     * Android recreates fragments through this no-argument constructor, so a title given through
     * the other constructor is not kept after recreation and the default is shown instead.
     */
    public BindingPhoneDialog(){
    }
    
    
    @SuppressLint("ValidFragment") public BindingPhoneDialog(String title){
        this.title=title;
    }
    
    @Override
    public String getLayoutId() {
        return "ds_dialog_binding_phone";
    }
    
    @Override
    public void initView(View view) {
        // Views are looked up by resource name through DsUtils.addRInfo rather than through
        // generated R ids, so the layout must define ids with exactly these names.
        iv_close_dia = (ImageView) view.findViewById(DsUtils.addRInfo("id","ds_iv_close_dia"));
        iv_close_dia.setOnClickListener(this);
        
        account_phone = (CustomEditText) view.findViewById(DsUtils.addRInfo("id","ds_account_phone"));
        et_input_code = (CustomEditText) view.findViewById(DsUtils.addRInfo("id","ds_et_input_code"));

        btn_get_code = (CountDownTimerButton) view.findViewById(DsUtils.addRInfo("id","ds_btn_get_code"));
        btn_get_code.setOnClickListener(this);
        ds_tv_Title = (TextView) view.findViewById(DsUtils.addRInfo("id","ds_tv_top_title"));
        ds_tv_Title.setText(title);
        btn_bind_phone = (Button) view.findViewById(DsUtils.addRInfo("id","ds_btn_bind_phone"));
        btn_bind_phone.setOnClickListener(this);
        // Logs the page-open step each time the view is built.
        MyReportUtil.getInstantce().ods_sdk_step_log(ReportAction.OPEN_BIND_PHONE_PAGE);
    }
    
    @Override
    public void onClick(View v) {
        // The clicked view is compared by reference against the fields that initView assigned, so
        // onClick depends on initView having run first.
        if(v==btn_get_code){
            // The field's own hint text doubles as the error toast, and the method returns before
            // any report or request.
            if(TextUtils.isEmpty(account_phone.getText())){
                Toast.makeText(getActivity(),account_phone.getHint(),Toast.LENGTH_SHORT).show();
                return;
            }
            MyReportUtil.getInstantce().ods_sdk_step_log(ReportAction.CLICK_BIND_PHONE_GET_CODE);
            getPhoneCode();
            
        }else if(v ==btn_bind_phone){
            if(TextUtils.isEmpty(account_phone.getText())){
                Toast.makeText(getActivity(),account_phone.getHint(),Toast.LENGTH_SHORT).show();
                return;
            }
            if(TextUtils.isEmpty(et_input_code.getText())){
                Toast.makeText(getActivity(),et_input_code.getHint(),Toast.LENGTH_SHORT).show();
                return;
            }
            MyReportUtil.getInstantce().ods_sdk_step_log(ReportAction.CLICK_BIND_PHONE_CHECK_CODE);
            // Only the trimmed phone number is passed in; bindPhone reads the code field again
            // itself.
            bindPhone(account_phone.getText().toString().trim());
            
        }else if(v==iv_close_dia){
            dismiss();
        }
        
        
    }
    
    /**
     * Posts the bind_phone action with the user name, the trimmed code and the session token while
     * a progress dialog is shown. The phone argument is used only in the success callback, to
     * record the bound number locally.
     */
    private void bindPhone(final String phone) {
        HttpUtils.getInstance()
                .postBASE_URL()
                .addDo("bind_phone")
                .addParams("uname", DsBaseInfo.gSessionObj.getUname())
                .isShowprogressDia(true, mContext, "正在绑定手机...")
                .addParams("code",et_input_code.getText().toString().trim())
                .addParams("phpsessid", MyDsSDK.getInstance().getUser().getToken())
                .build()
                .execute(new Callback<BaseData>(BaseData.class) {
                    @Override
                    protected void onNext(BaseData t) {
                        Log.i("onNext: "+t.getMsg()+";"+t.getRet()+";"+t.getError());
                        // Sets the flag to "1" and stores the number, which is the exact state
                        // ChangePhoneDialog requires before it shows the old number masked.
                        DsBaseInfo.gSessionObj.setBindPhone("1");
                        DsBaseInfo.gSessionObj.setPhone(phone);
                        Toast.makeText(getActivity(),"手机绑定成功",Toast.LENGTH_SHORT).show();
                        MyReportUtil.getInstantce().ods_user_info_log("","",phone);
                        //发出绑定手机成功事件
                        AccountBindPhoneEvent bindPhoneEvent = new AccountBindPhoneEvent();
                        // Other components subscribed to the default EventBus learn of the new
                        // binding here, before the dialog closes.
                        EventBus.getDefault().post(bindPhoneEvent);
                        dismiss();
                    }
                    
                    @Override
                    protected void onError(int ret, String msg) {
                        // On failure the server message is shown and the dialog stays open, so the
                        // user can correct the code and retry.
                        Toast.makeText(getActivity(),msg,Toast.LENGTH_SHORT).show();
                    }
                });

    }
    private void getPhoneCode() {
        HttpUtils.getInstance()
            .postBASE_URL()
            .addDo("bind_phone_code")
            .addParams("uname", DsBaseInfo.gSessionObj.getUname())
            .isShowprogressDia(true, mContext, "正在获取验证码...")
            .addParams("phone",account_phone.getText().toString().trim())
            .addParams("phpsessid", MyDsSDK.getInstance().getUser().getToken())
            .build()
            .execute(new Callback<BaseData>(BaseData.class) {
                @Override
                protected void onNext(BaseData t) {
                    Toast.makeText(getActivity(),"验证码已发送",Toast.LENGTH_SHORT).show();
                    // The countdown on the button starts only after the server accepts the
                    // request, so a failed send leaves the button available at once.
                    btn_get_code.startTimer();
                }
                
                @Override
                protected void onError(int ret, String msg) {
                    Toast.makeText(getActivity(),msg,Toast.LENGTH_SHORT).show();
                }
            });

    }


    
}
