/*
 * DialogFragment that shows a user-terms prompt with underlined service and privacy links, a
 * contact link, and cancel and confirm buttons. Each tap is forwarded to the IPageClickListener
 * given through setmListener. The layout and every view are looked up by name at run time, so the
 * host app's resources must define them. onCreateView builds the view and makes the window
 * non-focusable, adding a listener that, once the dialog is shown, makes it focusable, fullscreen
 * and immersive. onStart then sizes the dialog as a square based on the screen's shorter side.
 */
package com.ds.channel.view;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.ds.channel.callback.IPageClickListener;

public class UserTipsDialog extends DialogFragment {

    public Activity mContext;
    /**
     * Cached in onCreateView and read by onStart to size the window; it stays null if onCreateView
     * has not run.
     */
    public Dialog mDialog;
    private IPageClickListener mListener;

    private TextView tv, privatetv, qq;
    private Button cancel, confirm;

    /**
     * getIdentifier returns 0 for a missing name, and findViewById then returns null, so the
     * setOnClickListener calls in initView would throw.
     */
    private int getId(String idName) {
        return getResources().getIdentifier(idName, "id", getActivity().getPackageName());
    }

    private void initView(View view) {

        //服务协议
        tv = view.findViewById(getId("ds_usertip_tv"));

        // setFlags replaces the paint's whole flag set, leaving only the underline flag.
        tv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener != null) {
                    // Type 1 marks the service agreement link; the privacy link sends 2.
                    mListener.onAgreement(1);
                }
            }
        });
        //取消
        cancel = view.findViewById(getId("ds_usertip_cancel"));
        // Cancel and confirm close the dialog only when a listener is set, and only after it has
        // been told, so the listener must be set before showing.
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener != null) {
                    mListener.onCancel();
                    UserTipsDialog.this.dismiss();
                }
            }
        });
        //确认
        confirm = view.findViewById(getId("ds_usertip_comfirm"));
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener != null) {
                    mListener.onComfirm();
                    UserTipsDialog.this.dismiss();
                }
            }
        });
        //隐私协议
        privatetv = view.findViewById(getId("ds_usertip_private_tv"));
        privatetv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        privatetv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener != null)
                    mListener.onAgreement(2);
            }
        });
        //QQ
        qq = view.findViewById(getId("ds_usertip_qq"));
        qq.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        qq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                try {
                    //点击跳转QQ
                    String url = "mqqwpa://im/chat?chat_type=wpa&uin=" + qq.getText().toString().trim() + "&version=1";
                    // Opens a chat link built from the trimmed text of the contact view. If no app
                    // can handle it, startActivity throws, and the catch copies that text to the
                    // clipboard and shows a toast instead.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (Exception e) {
                    // 将QQ复制到粘贴板
                    ClipboardManager cm = (ClipboardManager) getActivity().getSystemService(getActivity().CLIPBOARD_SERVICE);
                    // 将文本内容放到系统剪贴板里。
                    cm.setPrimaryClip(ClipData.newPlainText("kkk", "" + qq.getText().toString().trim()));
                    Toast.makeText(getActivity(), "QQ复制成功！", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.mContext = activity;
    }

    public void setmListener(IPageClickListener mListener) {
        this.mListener = mListener;
    }


    //创建view
    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // The window starts non-focusable; the show listener below clears that flag only after the
        // dialog is on screen.
        getDialog().getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        mDialog = getDialog();
        if (mDialog != null) {
            Window window = mDialog.getWindow();
            if (window != null) {
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
            // Title removal has to be requested before the dialog's content view is set, which
            // DialogFragment does after onCreateView returns.
            mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        int viewId = getResources().getIdentifier("ds_user_tip_dialog", "layout", getActivity().getPackageName());
        View view = inflater.inflate(viewId, container);

        initView(view);

        getDialog().setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                // Any failure while changing the window flags is swallowed, and the dialog keeps
                // its current window state.
                try {
                    //移除遮挡点击
                    getDialog().getWindow().clearFlags(
                            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
                    //全屏应用
                    getDialog().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    // Hides the status and navigation bars; the immersive flag keeps them hidden
                    // while the user interacts with the dialog.
                    getDialog().getWindow().getDecorView().setSystemUiVisibility(
                            View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                    | View.SYSTEM_UI_FLAG_IMMERSIVE
                                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
                } catch (Exception e) {

                }

            }
        });

        return view;
    }

    //调整大小
    @Override
    public void onStart() {
        super.onStart();

        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);

        if (mDialog != null) {
            if (mDialog.getWindow() != null) {

                // In landscape the side is 68% of the height, so 1920x1080 gives 734x734.
                // Otherwise, including square screens, it is 76% of the width, so 1080x1920 gives
                // 820x820. Both results are truncated by the int cast.
                if (dm.widthPixels > dm.heightPixels) {
                    mDialog.getWindow().setLayout((int) (dm.heightPixels * 0.68),
                            (int) (dm.heightPixels * 0.68));
                } else {
                    getDialog().getWindow().setLayout((int) (dm.widthPixels * 0.76),
                            (int) (dm.widthPixels * 0.76));
                }
            }
        }

    }


}
