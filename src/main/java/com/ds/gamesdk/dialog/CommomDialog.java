/*
 * Builds a reusable confirm dialog with a title, a message and a fixed confirm ("lift") button,
 * plus a cancel ("right") button that can be hidden. Callers provide the click behaviour as
 * View.OnClickListener instances through the constructors, and initView binds them to the buttons.
 * onStart makes the dialog impossible to close by touching outside it or by cancelling, so closing
 * it is left to the supplied listeners.
 */
package com.ds.gamesdk.dialog;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.TextView;

import com.ds.gamesdk.utils.DsUtils;

@SuppressLint("ValidFragment") public class CommomDialog extends BaseDialogFragment{

    private String title;
    private String content;
    private boolean isShowOneBtn = false;
    /**
     * Either listener may be null. With the four-argument constructor rightClickListener always
     * is, and a button without a listener does nothing when tapped.
     */
    private View.OnClickListener liftClickListener;
    private View.OnClickListener rightClickListener;
    
    private TextView tv_dialog_title;
    private TextView tv_dialog_content;
    private TextView tv_dialog_lift;
    private TextView tv_dialog_right;
    
    public CommomDialog(String title,String content,boolean isShowOneBtn, View.OnClickListener liftClickListener) {
        this.title = title;
        this.content = content;
        this.isShowOneBtn = isShowOneBtn;
        this.liftClickListener = liftClickListener;
    }
    
    public CommomDialog(String title,String content,boolean isShowOneBtn, View.OnClickListener liftClickListener,View.OnClickListener rightClickListener) {
        this.title = title;
        this.content = content;
        this.isShowOneBtn = isShowOneBtn;
        this.liftClickListener = liftClickListener;
        this.rightClickListener = rightClickListener;
    }
    
    @Override
    public String getLayoutId() {
        return "ds_dialog_commom";
    }
    
    /**
     * A NullPointerException from getDialog() returning null is caught and printed, and the
     * dialog's cancelable settings are then left unchanged.
     */
    @Override public void onStart() {
        super.onStart();
        //点击外部不可以消失
        try {
            getDialog().setCanceledOnTouchOutside(false);
            getDialog().setCancelable(false);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }
    
    @Override
    public void initView(View view) {
        tv_dialog_title = (TextView) view.findViewById(DsUtils.addRInfo("id", "ds_tv_dialog_title"));
        tv_dialog_title.setText(title);
        tv_dialog_content = (TextView) view.findViewById(DsUtils.addRInfo("id", "ds_tv_dialog_content"));
        tv_dialog_content.setText(content);
        tv_dialog_lift = (TextView) view.findViewById(DsUtils.addRInfo("id", "ds_tv_dialog_lift"));
        // The labels are fixed here, whatever the layout contains.
        tv_dialog_lift.setText("确定");
        if (liftClickListener != null) {
            tv_dialog_lift.setOnClickListener(liftClickListener);
        }
        tv_dialog_right = (TextView) view.findViewById(DsUtils.addRInfo("id", "ds_tv_dialog_right"));
        tv_dialog_right.setText("取消");
        if (rightClickListener != null) {
            tv_dialog_right.setOnClickListener(rightClickListener);
    
        }
        // With a single button only the confirm button stays visible; hiding the right button with
        // GONE also removes the space it would take up.
        if (isShowOneBtn){
            tv_dialog_right.setVisibility(View.GONE);
        }
        
    }
}
