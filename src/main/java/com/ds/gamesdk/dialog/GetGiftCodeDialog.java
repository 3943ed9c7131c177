/*
 * Shows a gift code passed in through the arguments. The copy button puts the code on the
 * clipboard, confirms with a toast and closes the dialog. The close icon also dismisses it.
 */
package com.ds.gamesdk.dialog;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ds.commom.Log;
import com.ds.gamesdk.utils.DsUtils;
import com.ds.report.MyReportUtil;
import com.ds.report.ReportAction;

/**
 * 领取礼包码界面
 */
public class GetGiftCodeDialog extends BaseDialogFragment implements View.OnClickListener {
    private TextView tv_giftcode;
    private Button getgiftcode_copy;
    private String code;
    private ImageView iv_close_dia;

    public GetGiftCodeDialog() {
    }

    /**
     * The code is displayed and copied exactly as given. It is kept in the arguments, so a dialog
     * that the system recreates shows it again.
     */
    public GetGiftCodeDialog(String code) {
        Bundle args = new Bundle();
        args.putString("code", code);
        setArguments(args);
    }

    @Override
    public String getLayoutId() {
        return "ds_dialog_getgift_code";
    }

    @Override
    public void initView(View view) {
        iv_close_dia = (ImageView) view.findViewById(DsUtils.addRInfo("id", "ds_iv_close_dia"));
        iv_close_dia.setOnClickListener(this);
        tv_giftcode = (TextView) view.findViewById(DsUtils.addRInfo("id", "ds_tv_giftcode"));
        // Cached in a field so the copy listener uses the same value that is displayed.
        code = getArguments().getString("code");
        tv_giftcode.setText(code);
        getgiftcode_copy = (Button) view.findViewById(DsUtils.addRInfo("id", "ds_getgiftcode_copy"));
        getgiftcode_copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i("ds_getgiftcode_copy", "code=" + code);
                ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(getActivity().CLIPBOARD_SERVICE);
                // Copied as plain text under the label "kkk".
                ClipData textCd = ClipData.newPlainText("kkk", code);
                clipboard.setPrimaryClip(textCd);
                Toast.makeText(getActivity(), "复制成功！", Toast.LENGTH_SHORT).show();
                // The dialog closes only after the clip is set and the toast is shown.
                dismiss();
            }
        });
        // Logged each time the view is built.
        MyReportUtil.getInstantce().ods_sdk_step_log(ReportAction.OPEN_GIFT_HISTORY);
    }

    /**
     * Registered only on iv_close_dia, so any call simply dismisses.
     */
    @Override
    public void onClick(View v) {
        dismiss();
    }
}
