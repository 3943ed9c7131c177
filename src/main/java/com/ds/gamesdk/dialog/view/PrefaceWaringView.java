/*
 * Shows the warning page that follows a first refusal of the terms. The constructor inflates the
 * layout into this frame and wires its four controls to the host's IPageCallBack. The service and
 * privacy links pass 1 and 0 as on the first page. Declining again calls exitGame, and agreeing
 * calls showAgreeView.
 */
package com.ds.gamesdk.dialog.view;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ds.gamesdk.dialog.callback.IPageCallBack;
import com.ds.gamesdk.utils.DsUtils;

public class PrefaceWaringView extends FrameLayout {

    private Activity mActivity;
    private View mView;
    private TextView serviceTv;
    private TextView privacyTv;
    private Button agreeBtn;
    private Button disagreeBtn;


    private IPageCallBack mIpageCallback;

    public PrefaceWaringView(Activity context, IPageCallBack callBack) {
        super(context);
        mActivity = context;
        mIpageCallback = callBack;
        // Passing this frame as the root attaches the layout here, so initView can look up its
        // children.
        mView = inflate(context, DsUtils.addRInfo("layout", "ds_preface_warn_view"), this);
        initView();
    }

    private void initView() {
        serviceTv = mView.findViewById(DsUtils.addRInfo("id", "ds_preface_services"));
        serviceTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mIpageCallback.showServices(1);
            }
        });

        privacyTv = mView.findViewById(DsUtils.addRInfo("id", "ds_preface_privacy"));
        privacyTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mIpageCallback.showServices(0);
            }
        });

        disagreeBtn = mView.findViewById(DsUtils.addRInfo("id", "ds_preface_disagree"));
        disagreeBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A second refusal asks the host to exit the game.
                mIpageCallback.exitGame();
            }
        });

        agreeBtn = mView.findViewById(DsUtils.addRInfo("id", "ds_preface_agree"));
        agreeBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Agreeing here calls showAgreeView rather than onAgree.
                mIpageCallback.showAgreeView();
            }
        });


    }
}
