/*
 * Base for dialog fragments that inflate a layout looked up by name, remove the title and
 * background, and size the window relative to the screen. Subclasses supply the layout name and
 * wire their views in initView, which runs inside onCreateView after the window has been
 * configured.
 */
package com.ds.gamesdk.dialog;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.ds.gamesdk.utils.DsUtils;

public abstract class BaseCustomDialogFragment extends DialogFragment {
    /**
     * Set in onAttach, so it is null until the fragment is attached to an activity.
     */
    public Context mContext;
    protected static final float ALPHA = 1.0f;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mContext = activity;
    }

    public abstract String getLayoutId();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        Window window = getDialog().getWindow();
        View view = inflater.inflate(DsUtils.addRInfo("layout", getLayoutId()), container);

        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        // The title is removed here, before DialogFragment sets the returned view as the dialog
        // content, which is when such a window feature must be requested.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;

        lp.width = lp.height;
        window.setAttributes(lp);

        initView(view);

        return view;

    }

    @Override
    public void onStart() {
        super.onStart();
        DisplayMetrics dmDisplayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dmDisplayMetrics);
        // 窗口大小使用屏幕的相对值：横屏宽高均为0.4；竖屏宽0.7、高0.225
        if (dmDisplayMetrics.widthPixels > dmDisplayMetrics.heightPixels) {
            getDialog().getWindow()
                    .setLayout((int) (dmDisplayMetrics.widthPixels * 0.4),
                            (int) (dmDisplayMetrics.heightPixels * 0.4));
        } else {
            getDialog().getWindow()
                    .setLayout((int) (dmDisplayMetrics.widthPixels * 0.7),
                            (int) (dmDisplayMetrics.heightPixels * 0.225));
        }

    }

    public abstract void initView(View view);
}
