/*
 * Groups the calls every module must handle: one-time setup with the Application; app lifecycle
 * points from launch through pause and resume to exit; and reports of level, login, registration,
 * order and payment events, whose values are passed through as given. getExtraChannel lets a
 * module return extra string key-value pairs for a Context.
 */
package com.valtato.monitor.lmsdk;

import android.app.Application;
import android.content.Context;

import java.util.Map;

/**
 * One analytics module; MonitorManage creates the classes named in lm_module_collect_name.
 */
public interface MonitorListener {

    void initMonitor(Application application, String value1, String value2, boolean flag);

    void collectLeval(Context context, int level, String account, String value1, String value2, String value3, String value4, int number, long time);

    void collectLogin(String value, String account);

    void collectRegister(String value1, String value2);

    void collectOrderId(Context context, String value1, String value2, String value3, float amount);

    void collectPay(Context context, String value1, String value2, String value3, int number, String value4, String value5, String value6, float amount, boolean flag);

    Map<String, String> getExtraChannel(Context context);

    void onLaunchApp(Context context);

    void onPause(Context context);

    void onResume(Context context);

    void onExit(Context context);
}
