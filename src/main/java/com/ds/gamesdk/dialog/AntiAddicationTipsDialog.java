/*
 * Shows a tip text with one confirm button and notifies an optional callback whenever the dialog
 * is dismissed. setContent, setFocus and setCallBack must be called before the view is created,
 * because initView and onDismiss read those fields.
 */
package com.ds.gamesdk.dialog;

import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ds.gamesdk.utils.DsUtils;

public class AntiAddicationTipsDialog extends BaseDialogFragment {

    private String content;
    private boolean isFocus;
    private TextView mContentTv;
    private Button mCommitBtn;
    private CallBack mCallBack;

    @Override
    public String getLayoutId() {
        return "ds_dialog_antiaddiction";
    }

    @Override
    public void initView(View view) {
        // A focused dialog ignores back presses and outside touches, which leaves the button as
        // the only way to close it.
        if (isFocus) {
            setCancelable(false);
            getDialog().setCanceledOnTouchOutside(false);
        }

        mContentTv = (TextView) view.findViewById(DsUtils.addRInfo("id", "ds_antiaddication_content"));
        mContentTv.setText(content + "");
        mCommitBtn = (Button) view.findViewById(DsUtils.addRInfo("id", "ds_antiaddication_submit"));
        mCommitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // onContinue fires on every dismissal, including a cancel by back press or outside touch
        // when not focused, not only on the button.
        if (mCallBack != null) {
            mCallBack.onContinue();
        }
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setFocus(boolean focus) {
        isFocus = focus;
    }

    public void setCallBack(CallBack callBack) {
        mCallBack = callBack;
    }

    public interface CallBack {
        void onContinue();
    }
}
