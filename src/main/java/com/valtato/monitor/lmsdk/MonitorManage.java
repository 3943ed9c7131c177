/*
 * Loads the monitor listeners named in manifest meta-data and passes app events to each of them in
 * load order. manageInit clears and rebuilds the list, so it must run before the collect and
 * lifecycle methods; without it they loop over nothing. The account from the latest collectLogin
 * is kept and passed into level reports. A single separate upload listener receives the maps given
 * to setMapData.
 */
package com.valtato.monitor.lmsdk;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.valtato.monitor.lmsdk.utils.ManifestUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

public class MonitorManage {
    /**
     * Prefix added to listener names in the meta-data that start with a dot.
     */
    private static final String DEFAULT_PKG_NAME = "com.valtato.monitor.lmsdk";
    private static final String TAG = "motitor_sdk";
    private static volatile MonitorManage instance;
    private uploadMonitorLogListener monitorLogListener;
    /**
     * Null until collectLogin runs, so level reports sent before login pass null as the account.
     */
    private String account = null;
    private ArrayList<MonitorListener> listenerArrayList = new ArrayList<>();

    private MonitorManage() {
    }

    public static MonitorManage getInstance() {
        if (instance == null) {
            synchronized (MonitorManage.class) {
                if (instance == null) {
                    instance = new MonitorManage();
                }
            }
        }

        return instance;
    }

    /**
     * Returns null for an empty name or when the class cannot be found, instantiated or accessed;
     * Class.newInstance needs an accessible no-argument constructor.
     */
    private MonitorListener newListenerInstance(String className) {
        if (className != null && !TextUtils.isEmpty(className)) {
            // names starting with "." are relative to the default package
            if (className.startsWith(".")) {
                className = DEFAULT_PKG_NAME + className;
            }

            try {
                return (MonitorListener) Class.forName(className).newInstance();
            } catch (ClassNotFoundException e) {
            } catch (InstantiationException e) {
            } catch (IllegalAccessException e) {
            }

            return null;
        } else {
            return null;
        }
    }

    /**
     * Keeps only one upload listener: a later call replaces the earlier one, and passing null
     * stops setMapData from forwarding.
     */
    public void addMonitorListener(uploadMonitorLogListener listener) {
        this.monitorLogListener = listener;
    }

    public void collectInit(Application application, String value1, String value2, boolean flag) {
        for (MonitorListener listener : this.listenerArrayList) {
            Log.d(TAG, "load class:" + listener.getClass());
            listener.initMonitor(application, value1, value2, flag);
        }

    }

    /**
     * Each listener receives the stored account, inserted after level and before the caller's
     * values.
     */
    public void collectLeval(Context context, int level, String value1, String value2, String value3, String value4, int number, long time) {

        for (MonitorListener listener : this.listenerArrayList) {
            listener.collectLeval(context, level, this.account, value1, value2, value3, value4, number, time);
        }

    }

    public void collectLogin(String value, String account) {
        // Stored before the listeners are notified, so later collectLeval calls use this account.
        this.account = account;
        for (MonitorListener listener : this.listenerArrayList) {
            listener.collectLogin(value, account);
        }

    }

    public void collectOrderId(Context context, String value1, String value2, String value3, float amount) {
        for (MonitorListener listener : this.listenerArrayList) {
            listener.collectOrderId(context, value1, value2, value3, amount);
        }

    }

    public void collectPay(Context context, String value1, String value2, String value3, int number, String value4, String value5, String value6, float amount, boolean flag) {

        for (MonitorListener listener : this.listenerArrayList) {
            listener.collectPay(context, value1, value2, value3, number, value4, value5, value6, amount, flag);
        }

    }

    public void collectRegister(String value1, String value2) {
        for (MonitorListener listener : this.listenerArrayList) {
            listener.collectRegister(value1, value2);
        }

    }

    /**
     * Only the first loaded listener is asked; returns null when no listener was loaded.
     */
    public Map<String, String> getExtraChannel(Context context) {
        Iterator<MonitorListener> iterator = this.listenerArrayList.iterator();
        if (iterator.hasNext()) {
            MonitorListener listener = iterator.next();
            return listener.getExtraChannel(context);
        } else {
            return null;
        }
    }

    public void manageInit(Application application) {
        // Clearing first means a repeated call replaces the listeners instead of adding
        // duplicates.
        this.listenerArrayList.clear();
        String metaString = ManifestUtil.getMetaString(application, "lm_module_collect_name");
        if (TextUtils.isEmpty(metaString)) {
            return;
        }
        // Names are comma-separated, for example "a.B,.C" yields a.B and
        // com.valtato.monitor.lmsdk.C. Parts are not trimmed, so a name with surrounding spaces
        // fails to load and is skipped.
        for (String name : metaString.split(",")) {
            // Empty entries from doubled commas are skipped, so "a,,b" yields two names.
            if (!TextUtils.isEmpty(name)) {
                Log.d(TAG, "add a monitor listener:" + name);
                MonitorListener listener = this.newListenerInstance(name);
                // Names that fail to load are dropped with no error logged; only the add line
                // above shows they were tried.
                if (listener != null) {
                    this.listenerArrayList.add(listener);
                }
            }
        }
    }

    public void onExit(Context context) {
        for (MonitorListener listener : this.listenerArrayList) {
            listener.onExit(context);
        }

    }

    public void onLaunchApp(Context context) {
        for (MonitorListener listener : this.listenerArrayList) {
            listener.onLaunchApp(context);
        }

    }

    public void onPause(Context context) {
        for (MonitorListener listener : this.listenerArrayList) {
            listener.onPause(context);
        }

    }

    public void onResume(Context context) {
        for (MonitorListener listener : this.listenerArrayList) {
            listener.onResume(context);
        }

    }

    public void setMapData(Map<String, String> map) {
        // Drops the map without notice when no upload listener is registered.
        if (this.monitorLogListener != null) {
            this.monitorLogListener.uploadData(map);
        }

    }

    public interface uploadMonitorLogListener {
        void uploadData(Map<String, String> data);
    }
}
