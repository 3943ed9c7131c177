/*
 * Shows a contact-support dialog. initView binds the close button and five contact entries, starts
 * a frame animation in the loading row, then requests the "kf" data. On success the loading row is
 * hidden and initGetGameCss stores the response and shows only the entries whose fields hold a
 * usable value. On error the message appears in the loading row and in a toast. onClick reads
 * getGameCssBean, which is set only by initGetGameCss, so every entry acts on the last successful
 * response.
 */
package com.ds.gamesdk.dialog;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ds.commom.Log;
import com.ds.gamesdk.activity.CommonWebActivity;
import com.ds.gamesdk.net.http.Callback;
import com.ds.gamesdk.net.http.HttpUtils;
import com.ds.gamesdk.net.model.GetGameCssBean;
import com.ds.gamesdk.statistics.util.ToastUtils;
import com.ds.gamesdk.utils.DsUtils;
import com.ds.report.MyReportUtil;
import com.ds.report.ReportAction;

public class CustomerDialog extends BaseDialogFragment implements View.OnClickListener {
    private ImageView iv_close_dia;
    private View tv_call_phone, tv_add_qq, tv_add_qq_group;
    private View tvcontact_online;
    private LinearLayout ll_contact_customer;
    private ImageView iv_contact_customer;
    private TextView tv_contact_customer;
    /**
     * Set only in initGetGameCss. Every click branch except close reads it.
     */
    private GetGameCssBean getGameCssBean;
    /**
     * Loaded in initView, started there, and stopped by whichever request callback runs.
     */
    private AnimationDrawable mFrameAnim;
    private View tv_gzh;

    public CustomerDialog() {
    }

    @Override
    public String getLayoutId() {
        return "ds_dialog_contact_customer";
    }

    @Override
    public void initView(View view) {
        iv_close_dia = (ImageView) view.findViewById(DsUtils.addRInfo("id", "ds_iv_close_dia"));
        iv_close_dia.setOnClickListener(this);
        tv_call_phone = view.findViewById(DsUtils.addRInfo("id", "ds_tv_call_phone"));
        tv_call_phone.setOnClickListener(this);
        tv_add_qq = view.findViewById(DsUtils.addRInfo("id", "ds_tv_add_qq"));
        tv_add_qq.setOnClickListener(this);
        tvcontact_online = view.findViewById(DsUtils.addRInfo("id", "ds_tvcontact_online"));
        tvcontact_online.setOnClickListener(this);
        tv_add_qq_group = view.findViewById(DsUtils.addRInfo("id", "ds_tv_add_qq_group"));
        tv_add_qq_group.setOnClickListener(this);
        tv_gzh = view.findViewById(DsUtils.addRInfo("id", "ds_tv_gzh"));
        tv_gzh.setOnClickListener(this);
        ll_contact_customer = (LinearLayout) view.findViewById(DsUtils.addRInfo("id", "ds_ll_contact_customer"));
        // Forced visible so the animation and any error text show while the request is pending.
        ll_contact_customer.setVisibility(View.VISIBLE);
        iv_contact_customer = (ImageView) view.findViewById(DsUtils.addRInfo("id", "ds_iv_contact_customer"));
        tv_contact_customer = (TextView) view.findViewById(DsUtils.addRInfo("id", "ds_tv_contact_customer"));
        // Like the view ids, the drawable is resolved by name through DsUtils.addRInfo, and the
        // result is cast to AnimationDrawable.
        mFrameAnim = (AnimationDrawable) getResources().getDrawable(DsUtils.addRInfo("drawable", "ds_pay_wait_anim"));
        iv_contact_customer.setImageDrawable(mFrameAnim);
        mFrameAnim.start();
        // Runs after every view is bound, because both callbacks touch mFrameAnim,
        // tv_contact_customer and ll_contact_customer.
        initData();
        MyReportUtil.getInstantce().ods_sdk_step_log(ReportAction.OPEN_CLIENT_PAGE);
    }

    private void initData() {
          // Posts the "kf" action to the base URL and parses the reply into GetGameCssBean.
          HttpUtils.getInstance().postBASE_URL().addDo("kf").build().execute(new Callback<GetGameCssBean>(GetGameCssBean.class) {
              @Override
              protected void onError(int ret, String msg) {
                  // The error text is shown both as a toast and in the loading row. The row stays
                  // visible, so it replaces the animation.
                  ToastUtils.toastShow(getActivity(), msg);
                  mFrameAnim.stop();
                  tv_contact_customer.setText(msg);
                  ll_contact_customer.setVisibility(View.VISIBLE);
              }

              @Override
              protected void onNext(GetGameCssBean t) {
                  mFrameAnim.stop();
                  // The loading row is hidden before the entries are toggled, so only the contact
                  // entries remain.
                  ll_contact_customer.setVisibility(View.GONE);
                  initGetGameCss(t);
              }
          });
    }

    /**
     * The same rule applies to each entry: it is hidden when its field is empty or the literal
     * "0", and shown otherwise. For example, getPyq_url() returning "" or "0" hides
     * tv_add_qq_group, and any other value shows it.
     */
    private void initGetGameCss(GetGameCssBean t) {
        getGameCssBean = t;
        if (TextUtils.isEmpty(t.getData().getPyq_url()) || t.getData().getPyq_url().equals("0"))
            tv_add_qq_group.setVisibility(View.GONE);
        else
            tv_add_qq_group.setVisibility(View.VISIBLE);
        if (TextUtils.isEmpty(t.getData().getKfq_url()) || t.getData().getKfq_url().equals("0"))
            tv_add_qq.setVisibility(View.GONE);
        else
            tv_add_qq.setVisibility(View.VISIBLE);
        if (TextUtils.isEmpty(t.getData().getKft()) || t.getData().getKft().equals("0"))
            tv_call_phone.setVisibility(View.GONE);
        else
            tv_call_phone.setVisibility(View.VISIBLE);
        if (TextUtils.isEmpty(t.getData().getContactURL()) || t.getData().getContactURL().equals("0"))
            tvcontact_online.setVisibility(View.GONE);
        else
            tvcontact_online.setVisibility(View.VISIBLE);
        // tv_gzh needs both a usable name and a usable URL, because its click passes both to
        // OfficialAccountDialog.
        if (TextUtils.isEmpty(t.getData().getGzh_name()) || t.getData().getGzh_name().equals("0") || TextUtils.isEmpty(t.getData().getGzh_url()) || t.getData().getGzh_url().equals("0"))
            tv_gzh.setVisibility(View.GONE);
        else
            tv_gzh.setVisibility(View.VISIBLE);

    }

    @Override
    public void onClick(View v) {
        // Branches compare the clicked view by identity with the fields bound in initView.
        if (v == tv_call_phone) {
            MyReportUtil.getInstantce().ods_sdk_step_log(ReportAction.CLICK_CLIENT_HOT_PHONE);
            try {
                // ACTION_DIAL with a "tel:" URI opens the dialer with the number filled in and
                // does not place the call.
                Intent dialIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + getGameCssBean.getData().getKft()));
                dialIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(dialIntent);
            } catch (Exception e) {
                e.printStackTrace();
                Log.e("Intent.ACTION_DIAL:  " + e.getMessage().toString());
                ToastUtils.toastShow(mContext, "该设备暂不支持电话功能");
            }
        } else if (v == tv_add_qq) {
            MyReportUtil.getInstantce().ods_sdk_step_log(ReportAction.CLICK_CLIENT_QQ_PAGE);
            String qqUrl = getGameCssBean.getData().getKfq_url();
            Log.i("qqurl" + qqUrl);
            try {
                // Opens getKfq_url() with ACTION_VIEW, so whichever installed app handles that URI
                // takes over.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(qqUrl)));
            } catch (Exception e) {
                // If the URL cannot be opened, the fallback copies getKfq(), not the URL, to the
                // clipboard as plain text and confirms with a toast.
                e.printStackTrace();
                Activity activity = getActivity();
                ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Activity.CLIPBOARD_SERVICE);
                ClipData textCd = ClipData.newPlainText("kkk", "" + getGameCssBean.getData().getKfq());
                clipboard.setPrimaryClip(textCd);
                Toast.makeText(getActivity(), "QQ复制成功！", Toast.LENGTH_SHORT).show();
            }
        } else if (v == tvcontact_online) {
            MyReportUtil.getInstantce().ods_sdk_step_log(ReportAction.CLICK_CLIENT_ONLINE_KF);
            // Opens CommonWebActivity with getContactURL() in the "url" extra, started from
            // mContext.
            mContext.startActivity(new Intent(mContext, CommonWebActivity.class).putExtra("url", getGameCssBean.getData().getContactURL()));
        } else if (v == iv_close_dia) {
            dismiss();
        } else if (v == tv_gzh) {
            // Logs no report event. The child dialog is shown through the activity's
            // FragmentManager with both fields from the stored response.
            OfficialAccountDialog dialog = new OfficialAccountDialog();
            dialog.setData(getGameCssBean.getData().getGzh_name(), getGameCssBean.getData().getGzh_url());
            dialog.show(getActivity().getFragmentManager(), "OfficialAccountDialog");
        } else if (v == tv_add_qq_group) {
            MyReportUtil.getInstantce().ods_sdk_step_log(ReportAction.CLICK_CLIENT_QQ_GROURD);
            String qqUrl = getGameCssBean.getData().getPyq_url();
            Log.i("qqurl" + qqUrl);
            // Unlike tv_add_qq, a failure here only shows a toast and copies nothing.
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(qqUrl)));
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtils.toastShow(mContext, "未安装手Q或安装的版本不支持");
            }
        }
    }

    private void initQqGroup() {
        Intent intent = new Intent();
        intent.setData(Uri.parse(getGameCssBean.getData().getPyq_url()));
        try {
            startActivity(intent);
        } catch (Exception e) {
            ToastUtils.toastShow(mContext, "未安装手Q或安装的版本不支持");
        }
    }
}
