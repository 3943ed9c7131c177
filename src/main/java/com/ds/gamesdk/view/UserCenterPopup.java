/*
 * Shows a single shared popup with the ds_dialog_binding_phone layout at the top-left of the
 * activity's content, two thirds of the screen wide and full height. show inflates the layout,
 * finds the anchor, calls initView, then sizes and shows the window as RedBagPopup does.
 */
package com.ds.gamesdk.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.ds.gamesdk.utils.DsUtils;

public class UserCenterPopup extends PopupWindow {

    private Activity mContext;
    private View mView;

    private static UserCenterPopup mInstance;

    public static UserCenterPopup getInstance() {
        if (mInstance == null) {
            mInstance = new UserCenterPopup();
        }
        return mInstance;
    }

    public void show(Activity context) {
        mContext = context;
        mView = LayoutInflater.from(mContext).inflate(DsUtils.addRInfo("layout", "ds_dialog_binding_phone"), null, false);
        ViewGroup decorViewGroup = (ViewGroup) mContext.getWindow().getDecorView();
        View mParentView = decorViewGroup.getChildAt(0);
        initView();
        // Integer division truncates: 1000 * 2 / 3 = 666.
        setWidth(DsUtils.getScreenWidth(mContext) * 2 / 3);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setContentView(mView);
        // Returns before showing only when there is no anchor view and the popup is already on
        // screen.
        if (mParentView == null && isShowing()) return;
        setBackgroundDrawable(new ColorDrawable());
        setOutsideTouchable(true);
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.N){
            showAtLocation(mParentView, Gravity.LEFT, 0, 0);
        }else {
            showAtLocation(mParentView, Gravity.TOP | Gravity.LEFT, 0, 0);
        }
    }

    /**
     * Does no setup, so the inflated layout is shown as it is.
     */
    private void initView() {

    }
}
