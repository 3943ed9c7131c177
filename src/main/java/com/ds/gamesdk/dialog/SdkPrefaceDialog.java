/*
 * Shows a pre-game notice dialog that cannot be cancelled, with a title and one content area
 * holding either the user-notice page or the warning page. Both pages receive the shared
 * IPageCallBack built in initView. They call it to swap each other in, open a privacy page through
 * SdkManager, exit the game or accept. Accepting dismisses the dialog and then fires the success
 * callback, if one was set before the dialog was shown.
 */
package com.ds.gamesdk.dialog;

import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ds.channel.SdkManager;
import com.ds.gamesdk.dialog.callback.IPageCallBack;
import com.ds.gamesdk.dialog.callback.OnceCallBack;
import com.ds.gamesdk.dialog.view.PrefaceTipsView;
import com.ds.gamesdk.dialog.view.PrefaceWaringView;

/**
 * 游戏前置弹出
 */
public class SdkPrefaceDialog extends BaseDialogFragment {

    private TextView title;
    private IPageCallBack mPageCallBack;
    private LinearLayout mBaseChildView;
    /**
     * Optional; it is fired after the user accepts, and it is skipped when null.
     */
    private OnceCallBack mSuccessCallBack;
    public void setSuccessCallBack(OnceCallBack successCallBack) {
        mSuccessCallBack = successCallBack;
    }
    @Override
    public String getLayoutId() {
        return "ds_user_tip_dialog";
    }

    @Override
    public void initView(View view) {
        title = (TextView) view.findViewById(getId("ds_tv_top_title"));
        mBaseChildView = (LinearLayout) view.findViewById(getId("ds_preface_layout"));

        // Both page swaps clear the container first, so a swap replaces the current page instead
        // of stacking a second one under it.
        mPageCallBack = new IPageCallBack() {
            @Override
            public void showWarningView() {
                mBaseChildView.removeAllViews();
                showWarnView();
            }

            @Override
            public void showAgreeView() {
                mBaseChildView.removeAllViews();
                showUserTipView();
            }

            @Override
            public void showServices(int type) {
                SdkManager.getInstance().showPrivacy(type,mContext);
            }

            @Override
            public void exitGame() {
                // Finishes the host activity and then ends the whole process, so nothing after
                // this call runs.
                mContext.finish();
                System.exit(0);
            }

            @Override
            public void onAgree() {
                // Dismisses before notifying, so the success callback runs with the dialog already
                // closing.
                dismiss();
                if (mSuccessCallBack!=null){
                    mSuccessCallBack.onSuccess();
                }
            }
        };

        // The first page shown is always the user-notice page, with the container still empty.
        showUserTipView();
    }

    private void showWarnView(){
        title.setText("温馨提示");
        PrefaceWaringView view = new PrefaceWaringView(mContext,mPageCallBack);
        mBaseChildView.addView(view,getChildViewParams());
    }
    private void showUserTipView(){
        title.setText("用户须知");
        PrefaceTipsView view = new PrefaceTipsView(mContext,mPageCallBack);
        mBaseChildView.addView(view,getChildViewParams());
    }
    @Override
    public void onStart() {
        super.onStart();
        //获取屏幕宽、高用
        try {
            DisplayMetrics dmDisplayMetrics = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dmDisplayMetrics);
            if (mDialog != null && mDialog.getWindow() != null) {
                // Width is 88% of the shorter screen side and height wraps content (-2). For
                // example, a 2340x1080 landscape screen gives (int)(1080*0.88) = 950 px.
                if(dmDisplayMetrics.widthPixels > dmDisplayMetrics.heightPixels){
                    mDialog.getWindow().setLayout((int) (dmDisplayMetrics.heightPixels * 0.88), -2);
                }else{
                    mDialog.getWindow().setLayout((int) (dmDisplayMetrics.widthPixels * 0.88), -2);
                }
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        // The back key and outside touches cannot close the dialog; only the page callbacks close
        // it.
        getDialog().setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);
    }


}
