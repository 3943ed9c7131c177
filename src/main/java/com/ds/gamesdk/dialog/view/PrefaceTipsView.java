/*
 * Builds the first consent notice shown before play. The constructor inflates the layout into this
 * frame, then fills the content with text read from a bundled asset, falling back to a fixed
 * message if reading fails. The service and privacy links, the customer-service number and the
 * agree and disagree buttons all forward to the IPageCallBack the host passes in. The view keeps
 * no state beyond its widgets, and the host decides what each callback shows. Declining here calls
 * showWarningView, while agreeing calls onAgree.
 */
package com.ds.gamesdk.dialog.view;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ds.channel.SdkConstants;
import com.ds.gamesdk.dialog.callback.IPageCallBack;
import com.ds.gamesdk.net.net.Utils;
import com.ds.gamesdk.utils.DsUtils;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

public class PrefaceTipsView extends FrameLayout {

    private Activity mActivity;
    private View mView;
    private TextView contentTv;
    private TextView serviceTv;
    private TextView privacyTv;
    private TextView kfqq;
    private Button agreeBtn;
    private Button disagreeBtn;

    private IPageCallBack mIpageCallback;

    public PrefaceTipsView(Activity context, IPageCallBack callBack) {
        super(context);
        mActivity = context;
        mIpageCallback = callBack;
        // Passing this frame as the root attaches the layout here, so the lookups in initView find
        // its children.
        mView = inflate(context, DsUtils.addRInfo("layout", "ds_preface_tip_view"), this);
        // initView must follow the inflate, because it looks up the inflated views.
        initView();
        initData();
    }

    private void initData() {

    }

    private void initView() {
        contentTv = mView.findViewById(DsUtils.addRInfo("id", "ds_preface_tip_content"));
        contentTv.setText(readTxtFile(mActivity) + "");

        serviceTv = mView.findViewById(DsUtils.addRInfo("id", "ds_preface_services"));
        serviceTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The service link passes 1 and the privacy link passes 0, the same codes that
                // PrefaceWaringView uses.
                mIpageCallback.showServices(1);
            }
        });

        privacyTv = mView.findViewById(DsUtils.addRInfo("id", "ds_preface_privacy"));
        privacyTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mIpageCallback.showServices(0);
            }
        });

        kfqq = mView.findViewById(DsUtils.addRInfo("id", "ds_preface_kf"));
        kfqq.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        // With no number configured, the whole row is made INVISIBLE, keeping its space, while the
        // click listener below is still attached.
        if (Utils.isEmpty(SdkConstants.getSDKKfQQ())) {
            mView.findViewById(DsUtils.addRInfo("id", "ds_preface_kf_layout")).setVisibility(INVISIBLE);
        } else {
            kfqq.setText(SdkConstants.getSDKKfQQ() + "");
        }
        kfqq.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Uses the trimmed text shown on screen; for example, 12345 gives
                    // "...uin=12345&version=1".
                    String url = "mqqwpa://im/chat?chat_type=wpa&uin=" + kfqq.getText().toString().trim() + "&version=1";
                    mActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (Exception e) {
                    // Reached when the intent cannot be started, for example when no installed app
                    // handles the URI. The number is then copied to the clipboard and a toast
                    // confirms it.
                    ClipboardManager clipboard = (ClipboardManager) mActivity.getSystemService(mActivity.CLIPBOARD_SERVICE);
                    ClipData clip = ClipData.newPlainText("kefuQQ", kfqq.getText().toString().trim() + "");
                    clipboard.setPrimaryClip(clip);
                    Toast.makeText(mActivity, "QQ复制成功！", Toast.LENGTH_SHORT).show();
                }
            }
        });

        disagreeBtn = mView.findViewById(DsUtils.addRInfo("id", "ds_preface_disagree"));
        disagreeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Declining here does not exit; it asks the host to show the warning page.
                mIpageCallback.showWarningView();
            }
        });

        agreeBtn = mView.findViewById(DsUtils.addRInfo("id", "ds_preface_agree"));
        agreeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mIpageCallback.onAgree();
            }
        });
    }

    /**
     * Reads doc/privacy_policy_outline.txt from assets line by line and appends "\n" after each
     * line. So a file with lines "a" and "b" gives "a\nb\n", and an empty file gives "". Any
     * exception, such as a missing asset or a read error, replaces whatever was read with the
     * fixed notice text.
     */
    private String readTxtFile(Context context) {
        String content = "";
        try {
            InputStream inputStream = context.getResources().getAssets().open("doc/privacy_policy_outline.txt");
            if (inputStream != null) {
                InputStreamReader inputreader = new InputStreamReader(inputStream);
                BufferedReader buffreader = new BufferedReader(inputreader);
                String line = "";
                while ((line = buffreader.readLine()) != null) {
                    content += line + "\n";
                }
                inputStream.close();
            }
        } catch (Exception e) {
            content = "感谢您使用本游戏。您使用本游戏前应当阅读并同意游戏用户协议和隐私保护协议；如您拒绝，将无法进入游戏。";
        }

        return content;
    }
}
