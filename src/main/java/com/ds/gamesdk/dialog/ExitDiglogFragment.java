/*
 * Confirms whether the player wants to exit. The sure button reports the exit and calls the
 * listener's exitSuccess(34) when a listener was passed in the constructor, then dismisses either
 * way. The cancel button reports and dismisses. onStart makes the window background transparent
 * and sizes the window from the screen's shorter side.
 */
package com.ds.gamesdk.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.ds.ad.ReportAdFactory;
import com.ds.gamesdk.utils.DsUtils;
import com.ds.report.MyReportUtil;
import com.ds.report.ReportAction;

public class ExitDiglogFragment extends BaseDialogFragment {

    private Button mBtnExitSure; // 退出按钮
    private Button mBtnExitCancel; // 取消按钮
    /**
     * Set only by the one-argument constructor. With the no-argument constructor it stays null,
     * and the sure button then only dismisses.
     */
    private DsExitListener mExitListener;

    public ExitDiglogFragment() {
    }

    /**
     * The lint check is suppressed because the fragment takes a constructor argument. The listener
     * is held in a field, not in the arguments.
     */
    @SuppressLint("ValidFragment")
    public ExitDiglogFragment(DsExitListener exitListener) {
        this.mExitListener = exitListener;
    }

    @Override
    public String getLayoutId() {
        return "ds_exit_fragment";
    }


    @Override
    public void initView(View view) {

        mBtnExitSure = (Button) view.findViewById(DsUtils.addRInfo("id",
                "ds_exit_sure"));
        mBtnExitSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mExitListener != null){
                    // Both reports run before exitSuccess, so they are sent before the caller
                    // handles the exit.
                    ReportAdFactory.getDefault().exitApp();
                    MyReportUtil.getInstantce().ods_sdk_step_log(ReportAction.CLICK_EXITPAGE_EXIT_BTN);
                    mExitListener.exitSuccess(34);

                }
                dismiss();
            }
        });
        mBtnExitCancel = (Button) view.findViewById(DsUtils.addRInfo("id",
                "ds_exit_cencal"));
        mBtnExitCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyReportUtil.getInstantce().ods_sdk_step_log(ReportAction.CLICK_EXITPAGE_CANCEL_BTN);
                dismiss();
            }
        });
        // Both events are logged each time the view is built.
        MyReportUtil.getInstantce().ods_sdk_step_log(ReportAction.OPEN_EXIT_PAGE);
        MyReportUtil.getInstantce().ods_sdk_step_log(ReportAction.SHOW_EXIT_PAGE);
    }

    @Override
    public void onStart() {
        super.onStart();
        //将背景设置为透明，否则dialog的默认窗口背景会有默认颜色
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            window.findViewById(android.R.id.content);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            // Width greater than height means landscape, and both sizes then come from the screen
            // height. For example, a height of 1080 gives (int)(1080*0.8)=864 by
            // (int)(1080*0.6)=648. Portrait uses the width instead, so 720 gives 576 by 432.
            if (dm.widthPixels > dm.heightPixels) {
                getDialog().getWindow().setLayout((int) (DsUtils.getScreenHeight(getActivity()) * 0.8), (int) (DsUtils.getScreenHeight(getActivity()) *0.6));
            } else {
                getDialog().getWindow().setLayout((int) (DsUtils.getScreenWidth(getActivity()) * 0.8), (int) (DsUtils.getScreenWidth(getActivity()) * 0.6));
            }
        }
    }

    public interface DsExitListener {
        public void exitSuccess(int code);
    }
}
