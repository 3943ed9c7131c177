/*
 * Shows an update prompt whose text, target URL and forced flag come from setPage. When the URL
 * ends in .apk, the confirm button drives a download state machine kept in status. That machine
 * starts, pauses, resumes or retries a DownLoadFileUtils download into a folder named after the
 * package, then installs the finished file. Any other URL is opened with an ACTION_VIEW intent.
 * Download callbacks arrive on a worker thread and are posted to a Handler, which updates status
 * and calls setView to redraw the buttons, progress bar and text. The cancel button always
 * notifies the listener and dismisses the dialog only when the update is not forced.
 */
package com.ds.gamesdk.dialog;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.ds.commom.Log;
import com.ds.gamesdk.base.CommonFunctionUtils;
import com.ds.gamesdk.net.status.DsBaseInfo;
import com.ds.gamesdk.utils.DsUtils;
import com.ds.gamesdk.utils.SystemUtil;
import com.ds.gamesdk.utils.download.DownLoadFileUtils;

import java.io.File;

public class UpdateDiglogFragment extends BaseDialogFragment {

    public static final String Tag = UpdateDiglogFragment.class.getSimpleName();
    /**
     * When true, the cancel button reads as exit-game and never dismisses the dialog.
     */
    private boolean isFocus;
    private String content;
    private String url;

    /**
     * Called by the cancel button in both modes; in forced mode this call is the button's only
     * effect.
     */
    public interface UpdateListener {
        void onCancel();
    }

    @Override
    public String getLayoutId() {
        return "ds_dialog_update";
    }

    /**
     * Read once when the class loads. Each APK is saved under this path, then the package name,
     * then the last URL segment.
     */
    private static final String FILE_PATH = Environment.getExternalStorageDirectory().getAbsolutePath();


    private UpdateListener mListener;

    public void setListener(UpdateListener listener) {
        mListener = listener;
    }


    @Override
    public void onStart() {
        super.onStart();
        // Back and outside touches cannot close the dialog; only the buttons can.
        setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);
        DisplayMetrics dmDisplayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dmDisplayMetrics);
        if (getDialog() != null && getDialog().getWindow() != null) {
            // Landscape uses 45% of the width by 60% of the height, so 2340x1080 gives 1053x648.
            // Portrait uses 80% of the width with wrapped height, so a width of 1080 gives 864.
            if (dmDisplayMetrics.widthPixels > dmDisplayMetrics.heightPixels) {
                getDialog().getWindow().setLayout((int) (dmDisplayMetrics.widthPixels * 0.45), (int) (dmDisplayMetrics.heightPixels * 0.6));
            } else {
                getDialog().getWindow().setLayout((int) (dmDisplayMetrics.widthPixels * 0.8), WindowManager.LayoutParams.WRAP_CONTENT);
            }
        }
    }

    private int status = -1;  //-1 初始  0 等待下载  1 下载中  2 暂停  3 下载完成  4 下载失败
    private TextView mTvContent;
    private ProgressBar mProgressBar;
    private Button mBtnUpdateSure;
    private Button mBtnCancel;
    private File mApkFile;
    private DownLoadFileUtils mDownutils;

    @Override
    public void initView(View view) {
        // Sets the shared DsBaseInfo.SHOW_UPDATE flag to true whenever the view is built.
        DsBaseInfo.SHOW_UPDATE = true;
        mBtnUpdateSure = (Button) view.findViewById(DsUtils.addRInfo("id", "ds_update_dialog_right"));
        mBtnUpdateSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // url must already be set through setPage; the .apk suffix alone chooses between
                // downloading and opening a browser.
                if (url.endsWith(".apk")) {
                    //如果是apk的更新
                    if (!SystemUtil.isWifi(getActivity()) && status == -1) {
                        // Reached only on the first press away from Wi-Fi. It asks for
                        // confirmation, and because status is now 0 the next press starts the
                        // download through case 0.
                        status = 0;
                        mTvContent.setText("当前处在非WIFI网络环境中，是否确定更新？");
                        mBtnUpdateSure.setText("选择更新");
                    } else {
                        // On Wi-Fi the first press skips the prompt and downloads at once.
                        if (status == -1)
                            status = 0;
                        // Statuses 0, 2 and 4 start or restart the download, 1 pauses it, and 3
                        // installs the finished file.
                        switch (status) {
                            case 0:  //  等待下载状态
                            case 2:  //  取消
                            case 4:  // 重试
                                beginStartDownLoad();
                                break;
                            case 1:
                                Log.e(Tag, "stop download");
                                stopDownLoad();
                                break;
                            case 3:
                                //准备安装
                                instllapk();
                                break;
                        }
                    }

                } else {
                    //跳转到浏览器更新
                    openWeb();
                }
            }
        });
        mTvContent = (TextView) view.findViewById(DsUtils.addRInfo("id", "ds_update_tv_content"));
        if (!TextUtils.isEmpty(content)) {
            mTvContent.setText(content);
        }
        mProgressBar = (ProgressBar) view.findViewById(DsUtils.addRInfo("id", "ds_update_dialog_progress"));
        mBtnCancel = (Button) view.findViewById(DsUtils.addRInfo("id", "ds_update_dialog_lift"));
        if (isFocus)
            mBtnCancel.setText("退出游戏");
        mBtnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In forced mode the dialog stays open and the listener decides what exiting
                // means; with a null listener the button does nothing.
                if (isFocus) {
                    //退出游戏  告诉activity退出游戏
                    if (mListener != null)
                        mListener.onCancel();
                } else {
                    if (mListener != null)
                        mListener.onCancel();
                    dismiss();
                }
            }
        });
    }

    private void instllapk() {
        // If the file is missing, status goes back to 0 with the original text, so the next press
        // downloads it again.
        if (mApkFile != null && mApkFile.exists()) {
            CommonFunctionUtils.install(mApkFile, getActivity());
        } else {
            Toast.makeText(getActivity(), "安装包不存在，请重新下载", Toast.LENGTH_SHORT).show();
            mTvContent.setText(content);
            status = 0;
            mBtnUpdateSure.setText("立即更新");
            mBtnCancel.setVisibility(View.VISIBLE);
        }
    }

    private void stopDownLoad() {
        // The downloader is stopped on a background thread, but status becomes 2 right away
        // without waiting for the cancel report.
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (mDownutils != null) {
                    mDownutils.stopDownLoad();
                }
            }
        }).start();
        status = 2;

        setView();
    }

    private void beginStartDownLoad() {
        status = 1;
        setView();
        mProgressBar.setVisibility(View.VISIBLE);
        mBtnCancel.setVisibility(View.GONE);
        mBtnUpdateSure.setText("暂停下载");
        Log.e(Tag, "url:" + url);
        // The file name is the last URL path segment, so .../files/game_v2.apk gives game_v2.apk.
        String[] split = url.split("/");
        String gamename = split[split.length - 1];
        Log.e(Tag, "gamename:" + gamename);
        mApkFile = new File(FILE_PATH + "/" + getActivity().getPackageName() + "/" + gamename);
        Log.e(Tag, "file path:" + mApkFile.getAbsolutePath());
        mApkFile.getParentFile().mkdirs();
        // One DownLoadFileUtils instance is reused across pause, resume and retry.
        if (mDownutils == null){
            mDownutils = new DownLoadFileUtils();
        }


        // Created on the main thread by the click handler, so its cases run on the main thread and
        // can update views. Each start creates a new one.
        final Handler mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Message codes: 1 is done, 2 is failed, 3 is cancelled, and 4 is progress with
                // the total in arg1 and the current bytes in arg2.
                switch (msg.what) {
                    case 1:
                        //下载完成!!开始安装!!
                        status = 3;
                        setView();
                        instllapk();
                        break;
                    case 2:
                        //下载失败!!
                        status = 4;
                        setView();
                        break;
                    case 3:
                        //下载取消!!
                        status = 2;
                        setView();
                        break;
                    case 4:
                        int totalLength = msg.arg1;
                        int currentLength = msg.arg2;
                        // Progress is drawn only while status is 1, so updates still queued after
                        // a pause do not overwrite the paused text.
                        if (status == 1){
                            // With a total of 52428800 and current of 13107200, this shows 25% and
                            // 12M/50M; megabytes are rounded down.
                            mProgressBar.setProgress((int) (currentLength * 1.0 / totalLength * 100));
                            mTvContent.setText(currentLength / 1024 / 1024 + "M/" + totalLength / 1024 / 1024 + "M");
                        }
                        break;
                }
            }
        };
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Any earlier transfer is stopped first, on this worker thread, before the new one
                // writes to the same mApkFile.
                mDownutils.stopDownLoad();
                mDownutils.startDownload(url, mApkFile, new DownLoadFileUtils.DownLoadFileCallBack() {
                    @Override
                    public void downLoadSuccess() {
                        Log.e(Tag, "成功下载!!开始安装！！");
                        mHandler.sendEmptyMessage(1);
                    }

                    @Override
                    public void downLoadFail() {
                        Log.e(Tag, "下载失败!!");
                        mHandler.sendEmptyMessage(2);
                    }

                    @Override
                    public void downLoadCancel() {
                        Log.e(Tag, "取消下载!!");
                        mHandler.sendEmptyMessage(3);
                    }

                    @Override
                    public void downLoading(int totalLength, int currentLength) {
                        // Progress travels in arg1 and arg2 of a new Message; the other outcomes
                        // send empty messages.
                        Message msg = new Message();
                        msg.what = 4;
                        msg.arg1 = totalLength;
                        msg.arg2 = currentLength;
                        mHandler.sendMessage(msg);
                    }
                });
            }
        }).start();
    }

    /**
     * Redraws only for status 1 to 4; statuses -1 and 0 leave the views unchanged.
     */
    private void setView() {
        switch (status) {
            case 1: //正在下载
                mBtnUpdateSure.setText("暂停下载");
                mProgressBar.setVisibility(View.VISIBLE);
                break;
            case 2:  //取消
                mProgressBar.setVisibility(View.GONE);
                Log.e(Tag, "aaa:" + content);
                mTvContent.setText(content);
                mBtnUpdateSure.setText("继续更新");
                break;
            case 3:  //下载完成!!
                mBtnUpdateSure.setText("立即安装");
                mProgressBar.setVisibility(View.GONE);
                mTvContent.setText("更新完毕，点击可立即安装！");
                break;
            case 4:  //下载失败
                mTvContent.setText("下载失败，网络不给力，请检查网络后重试！！");
                mBtnUpdateSure.setText("立即更新");
                mProgressBar.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Hands the URL to an app that handles ACTION_VIEW; the dialog stays open.
     */
    private void openWeb() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        Uri content_url = Uri.parse(url);
        intent.setData(content_url);
        startActivity(intent);
    }


    /**
     * Must be called before the dialog is shown, because initView and the click handlers read
     * these fields. They are plain fields, not arguments, so a recreated fragment has them unset.
     */
    public void setPage(boolean isFocus, String content, String url) {
        this.isFocus = isFocus;
        this.content = content;
        this.url = url;
    }

}
