/*
 * Fetches device identifiers through the MSA SDK and delivers them to the OaidListener held in
 * BaseOaid. getDeviceIds calls InitSdk with an anonymous listener, measures how long that call
 * takes, and logs a message for each recognised status code. The anonymous listener reads the
 * OAID, VAID and AAID and forwards them to mListener when one is set.
 */
package com.ds.oaid;

import android.content.Context;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;
import com.ds.commom.Log;

/**
 * 功能:oaid
 */
public class OAIDHelper extends BaseOaid {
    private static final String TAG = "OAIDHelper";

    @Override
    public void getDeviceIds(Context cxt) {
        long timeb = System.currentTimeMillis();

        // The timing covers only the InitSdk call itself. The listener's work is included only if
        // the SDK invokes the callback before InitSdk returns.
        int nres = CallFromReflect(cxt);

        long timee = System.currentTimeMillis();

        long offset = timee - timeb;
        Log.d(TAG, "获取oaid用时：" + offset);

        // Five specific codes each log their own error text. Any other value reaches only the
        // final log line.
        if (nres == 1008612) {
            Log.e(TAG, "--------不支持的设备---------");
        } else if (nres == 1008613) {
            Log.e(TAG, "--------加载配置文件出错---------");
        } else if (nres == 1008611) {
            Log.e(TAG, "---------不支持的设备厂商--------");
        } else if (nres == 1008614) {
            Log.e(TAG, "---------获取接口是异步的--------");
        } else if (nres == 1008615) {
            Log.e(TAG, "--------反射调用出错---------");
        }

        Log.i(TAG, "return value: " + String.valueOf(nres));
    }

    private int CallFromReflect(Context cxt) {
        return MdidSdkHelper.InitSdk(cxt, true, new IIdentifierListener() {
            @Override
            public void OnSupport(boolean isSupport, IdSupplier _supplier) {
                // Without a supplier nothing is forwarded, so mListener is not called for that
                // result.
                if (_supplier == null) {
                    return;
                }
                String oaid = _supplier.getOAID();
                String vaid = _supplier.getVAID();
                String aaid = _supplier.getAAID();

                String idstext = "support: " + (isSupport ? "true" : "false") + "\n";
                idstext += "OAID: " + oaid + "\n";
                Log.i(TAG, "MSA-->result:" + idstext);
                // mListener is read when the callback runs, not when InitSdk is called, so a
                // listener set in between still receives the ids.
                if (mListener != null) {
                    mListener.OnIdsAvalid(oaid, vaid, aaid);
                }
            }
        });
    }
}
