/*
 * Presents the account-management panel: it opens child dialogs for changing the password, binding
 * or changing the phone, and real-name registration, and it runs the logout request. Whether the
 * registration entry and the bind/change-phone entries are visible comes from the shared session
 * object. That is read when the view is built and again when EventBus delivers AuthenticationEvent
 * or AccountBindPhoneEvent, so other dialogs can refresh this panel after they succeed. EventBus
 * registration in initView is paired with unregistration in onDestroyView. Most clicks are
 * reported through the report util before their action runs.
 */
package com.ds.gamesdk.dialog;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.ImageView;

import com.ds.game.sdk.MyDsSDK;
import com.ds.gamesdk.dialog.callback.OnceCallBack;
import com.ds.gamesdk.net.http.CallBackAdapter;
import com.ds.gamesdk.net.http.HttpUtils;
import com.ds.gamesdk.net.model.LoginReturn;
import com.ds.gamesdk.net.status.DsBaseInfo;
import com.ds.gamesdk.utils.DsUtils;
import com.ds.gamesdk.utils.SPUtils;
import com.ds.gamesdk.widget.LoadingDialog;
import com.ds.mobile.eventbus.AccountBindPhoneEvent;
import com.ds.mobile.eventbus.AuthenticationEvent;
import de.greenrobot.event.EventBus;
import com.ds.report.MyReportUtil;
import com.ds.report.ReportAction;

/**
 * 账户管理Dialog
 */
public class AccountDialog extends BaseDialogFragment implements View.OnClickListener {

    /**
     * Views are looked up by resource name in initView, and onClick matches the clicked view
     * against them by identity.
     */
    private View change_psd, tv_binding_phone, ds_tv_change_phone, tv_registration, tv_unsubscribe;
    private ImageView iv_close_dia;

    /**
     * Optional listener notified after a successful logout; it stays null when the no-argument
     * constructor is used.
     */
    private OnceCallBack logOutListern;

    /**
     * Android re-creates fragments through a public no-argument constructor, and in that case
     * logOutListern is null.
     */
    public AccountDialog() {
    }

    /**
     * The listener is held only in a field and not in fragment arguments, so it does not survive
     * the system re-creating the fragment.
     */
    @SuppressLint("ValidFragment")
    public AccountDialog(OnceCallBack logOutListern) {
        this.logOutListern = logOutListern;
    }

    @Override
    public String getLayoutId() {
        return "ds_dialog_account";
    }

    @Override
    public void initView(View view) {
        //注册EventBus
        EventBus.getDefault().register(this);
        change_psd = view.findViewById(DsUtils.addRInfo("id", "ds_change_psd"));
        change_psd.setOnClickListener(this);
        tv_binding_phone = view.findViewById(DsUtils.addRInfo("id", "ds_tv_binding_phone"));
        tv_binding_phone.setOnClickListener(this);
        ds_tv_change_phone = view.findViewById(DsUtils.addRInfo("id", "ds_tv_change_phone"));
        ds_tv_change_phone.setOnClickListener(this);
        tv_registration = view.findViewById(DsUtils.addRInfo("id", "ds_tv_registration"));
        tv_registration.setOnClickListener(this);
        tv_unsubscribe = view.findViewById(DsUtils.addRInfo("id", "ds_tv_unsubscribe"));
        tv_unsubscribe.setOnClickListener(this);
        iv_close_dia = (ImageView) view.findViewById(DsUtils.addRInfo("id", "ds_iv_close_dia"));
        iv_close_dia.setOnClickListener(this);
        // The registration entry hides once fcm is "1", the value AuthenticationDialog stores
        // after a successful submission; with no session the entry stays visible.
        if (DsBaseInfo.gSessionObj != null && DsBaseInfo.gSessionObj.getFcm().equals("1")) {
            tv_registration.setVisibility(View.GONE);
        } else {
            tv_registration.setVisibility(View.VISIBLE);
        }
        // Exactly one of the two phone entries shows: change-phone when bindPhone is "1",
        // otherwise bind; a null session shows the bind entry.
        if (DsBaseInfo.gSessionObj != null && DsBaseInfo.gSessionObj.getBindPhone().equals("1")) {
            tv_binding_phone.setVisibility(View.GONE);
            ds_tv_change_phone.setVisibility(View.VISIBLE);
        } else {
            tv_binding_phone.setVisibility(View.VISIBLE);
            ds_tv_change_phone.setVisibility(View.GONE);
        }
        //ods_sdk_step_log 上报 打开账户管理页面成功
        MyReportUtil.getInstantce().ods_sdk_step_log(ReportAction.OPEN_USERCENTER_ACCOUNT_PAGE);
    }

    @Override
    public void onClick(View view) {
        if (change_psd == view) {
            //ods_sdk_step_log 上报 打开修改密码页面
            MyReportUtil.getInstantce().ods_sdk_step_log(ReportAction.CLICK_CHANGE_PASSWORD_BTN);
            ChangePsdDialog changePsdDialog = new ChangePsdDialog();
            changePsdDialog.show(getFragmentManager(), "xxUserCenterDialog");

        } else if (iv_close_dia == view) {
            dismiss();
        } else if (view == tv_binding_phone) {

            //ods_sdk_step_log 上报 打开绑定手机页面
            MyReportUtil.getInstantce().ods_sdk_step_log(ReportAction.CLICK_BIND_PHONE_BTN);
            BindingPhoneDialog bindingPhoneDialog = new BindingPhoneDialog("绑定手机");
            bindingPhoneDialog.show(getFragmentManager(), "xxBindingPhoneDialog");

        } else if (view == tv_registration) {
            //ods_sdk_step_log 上报 打开注册登记页面
            MyReportUtil.getInstantce().ods_sdk_step_log(ReportAction.CLICK_IDENTIFY_BTN);
            // Uses the shared AuthenticationDialog instance; passing false does not clear a focus
            // flag already set on that instance.
            AuthenticationDialog.getAuthenticationDialog().showDialog(false);

        } else if (view == tv_unsubscribe) {
            //ods_sdk_step_log 上报 打开注销页面
            MyReportUtil.getInstantce().ods_sdk_step_log(ReportAction.CLICK_LOGOUT_BTN);

            // The loading indicator is shown non-cancelable before the unlogin request is posted.
            LoadingDialog.showDialogForLoading(getActivity(), "正在注销", false);
            // Posts the "unlogin" action to the base URL. Only onNext is overridden, so failures
            // take CallBackAdapter's default handling.
            HttpUtils.getInstance()
                    .postBASE_URL()
                    .addDo("unlogin")
                    .build()
                    .execute(new CallBackAdapter<LoginReturn>(LoginReturn.class) {
                        @Override
                        protected void onNext(LoginReturn results) {
                            // Order on success: the game is told through onResult, then the
                            // optional listener runs, then the auto-login preference is cleared,
                            // then the panel closes.
                            MyDsSDK.getInstance().onResult(8, "logout success");
                            if (logOutListern != null) {
                                logOutListern.onSuccess();
                            }
                            //注销的时候将  SharedPreferences isautologin 变为false
                            SPUtils.put(mContext, "isautologin", false);
                            dismiss();
                        }
                    });
        } else if (view == ds_tv_change_phone) {
            ChangePhoneDialog changePhoneDialog = new ChangePhoneDialog();
            changePhoneDialog.show(getFragmentManager(), "changePhoneDialog");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        //注销EventBus
        EventBus.getDefault().unregister(this);
    }

    //实名认证成功后 更新界面
    public void onEvent(AuthenticationEvent authenticationEvent) {
        // Same fcm rule as initView, re-read from the session that AuthenticationDialog has just
        // updated before posting the event.
        if (DsBaseInfo.gSessionObj.getFcm().equals("1")) {
            tv_registration.setVisibility(View.GONE);
        } else {
            tv_registration.setVisibility(View.VISIBLE);
        }
    }

    //执行绑定手机成功 更新界面
    public void onEvent(AccountBindPhoneEvent bindPhoneEvent) {
        // Same bindPhone rule as initView, applied when a phone-binding success event arrives.
        if (DsBaseInfo.gSessionObj.getBindPhone().equals("1")) {
            tv_binding_phone.setVisibility(View.GONE);
            ds_tv_change_phone.setVisibility(View.VISIBLE);
        } else {
            tv_binding_phone.setVisibility(View.VISIBLE);
            ds_tv_change_phone.setVisibility(View.GONE);
        }
    }
}
