/*
 * Records an uncaught crash and then ends the process. init must run first: it stores the context
 * and the previous default handler, then installs this singleton as the default handler. On a
 * crash, uncaughtException calls handleException, which logs the trace and stores the crash time
 * in preferences. It then fills the shared infos map through collectDeviceInfo and writes that map
 * plus the trace to a file through saveCrashInfo2File. After that the process is killed.
 */
package com.ds.game.sdk;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;

import com.ds.commom.Log;
import com.ds.gamesdk.net.status.DsBaseInfo;
import com.ds.gamesdk.utils.SPUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class XxCrashHandler implements Thread.UncaughtExceptionHandler{

    /**
     * 系统默认的UncaughtException处理类
     */
    private Thread.UncaughtExceptionHandler mDefaultHandler;

    public static final String TAG = "CrashHandler";


    /** 保存设备信息 */
    private Map<String, String> infos = new HashMap<String, String>();

    private static final String VERSION_NAME = "versionName";
    private static final String VERSION_CODE = "versionCode";



    // CrashHandler实例
    private static XxCrashHandler INSTANCE = new XxCrashHandler();
    // 程序的Context对象
    private Context mContext;
    // 用于格式化日期
    private DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");

    /** 保证只有一个CrashHandler实例 */
    private XxCrashHandler() {
    }

    /** 获取CrashHandler实例 ,单例模式 */
    public static XxCrashHandler getInstance() {
        return INSTANCE;
    }


    /**
     * Returns false only for a null throwable; any other throwable is recorded and yields true.
     * mContext must already be set by init, because the preference write and the device info both
     * use it.
     */
    private boolean handleException(Throwable ex) {
        if (ex == null) {
            return false;
        }

        final StringWriter result = new StringWriter();
        final PrintWriter printWriter = new PrintWriter(result);
        ex.printStackTrace(printWriter);

        Log.e("uncaughtException errorReport=" + result.toString());

        // Stores the crash time under "ERRORLOGTIME" as epoch milliseconds in text form.
        SPUtils.put(mContext, "ERRORLOGTIME", System.currentTimeMillis()+"");

        // 收集设备参数信息
        collectDeviceInfo(mContext);
        // Device info is collected first so the file written here begins with the version and id
        // entries.
        saveCrashInfo2File(ex);

        return true;
    }

    /**
     * 保存错误信息到文件中
     *
     * @return 返回文件名称
     */
    private String saveCrashInfo2File(Throwable ex) {

        StringBuffer sb = new StringBuffer();
        // infos is a HashMap, so the key=value lines come out in no fixed order.
        for (Map.Entry<String, String> entry : infos.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            sb.append(key + "=" + value + "\n");
        }

        StringWriter sWriter = new StringWriter();
        PrintWriter pWriter = new PrintWriter(sWriter);
        ex.printStackTrace(pWriter);

        // Follows the cause chain one link at a time until getCause returns null, appending each
        // cause's trace after the main one.
        Throwable cause = ex.getCause();
        while (cause != null) {
            cause.printStackTrace(pWriter);
            cause = cause.getCause();
        }

        pWriter.close();
        String result = sWriter.toString();
        sb.append(result);
        Log.i(TAG, "crash:" + sb.toString());
        try {

            long timestamp = System.currentTimeMillis();
            String time = formatter.format(new Date());

            // The file is written only when external storage is mounted; otherwise the crash
            // produces only a log line.
            if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
                String path = Environment.getExternalStorageDirectory().getAbsolutePath()+"/"+mContext.getPackageName();
                Log.e("now to write err to sdcard:" + path);
                File dirsFile =  new File(path);

                File file = new File(path+"/crash_log.ini");
                if(!dirsFile.exists()){
                    dirsFile.mkdirs();
                }
                if(!file.exists()){
                    file.createNewFile();
                }

                // Opening without append replaces any earlier crash_log.ini, so the file holds
                // only the latest crash.
                FileOutputStream fos = new FileOutputStream(file);
                fos.write(sb.toString().getBytes());
                fos.close();
            }else{
                Log.e("can not to write err to sdcard");
            }

            // This name is returned whether or not storage was mounted, so it does not show that a
            // file was written; null comes back only when writing throws.
            return "/crash_log.ini";
        } catch (Exception e) {
            Log.e("ds", "an error occured while writing file...", e);
        }
        return null;
    }

    /**
     * 收集设备参数信息
     */
    public void collectDeviceInfo(Context ctx) {
        try {
            PackageManager pm = ctx.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(ctx.getPackageName(),
                    PackageManager.GET_ACTIVITIES);
            if (pi != null) {
                // A missing version name is recorded as the text "null", so the entry is always
                // present.
                String versionName = pi.versionName == null ? "null"
                        : pi.versionName;
                String versionCode = pi.versionCode + "";
                infos.put(VERSION_NAME, versionName);
                infos.put("developer", "devuser01");
                infos.put(VERSION_CODE, versionCode);
                infos.put("sdkversion", DsBaseInfo.DsSdkVersion);
                infos.put("gameId", DsBaseInfo.gAppId);

            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "an error occured when collect package info", e);
        }
    }

    /**
     * 初始化
     */
    public void init(Context context) {
        mContext = context;
        // The previous handler is kept before being replaced so that uncaughtException can fall
        // back to it.
        mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    /**
     * 当UncaughtException发生时会转入该重写的方法来处理
     */
    @Override
    public void uncaughtException(Thread thread, Throwable ex) {

        // Because handleException is false only for a null throwable, the previous handler runs
        // only in that case and only if one existed; every other crash takes the else branch.
        if (!handleException(ex) && mDefaultHandler != null) {

            //如果自定义错误处理器没有处理错误，则交给系统默认地错误处理器来处理
            mDefaultHandler.uncaughtException(thread, ex);
        }else {
            try {
                // The pause comes before the kill; if it is interrupted, the interruption is
                // logged and the process is still killed.
                Thread.sleep(3000);
            } catch (InterruptedException e) {
                Log.e(TAG, "error : ", e);
            }
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(1);

        }
    }
}
