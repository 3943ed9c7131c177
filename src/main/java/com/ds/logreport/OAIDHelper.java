/*
 * Obtains device advertising identifiers through the MSA SDK and hands them to one AppIdsUpdater.
 * getDeviceIds first initialises the SDK library, then calls MdidSdkHelper.InitSdk with this
 * object as the identifier listener, times that call and logs the status code it returns. The SDK
 * answers through OnSupport, which reads the OAID, VAID and AAID from the supplier and forwards
 * them to the listener given at construction.
 */
package com.ds.logreport;

import android.content.Context;

import com.bun.miitmdid.core.JLibrary;
import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.supplier.IIdentifierListener;
import com.bun.supplier.IdSupplier;
import com.ds.commom.Log;

public class OAIDHelper implements IIdentifierListener
{
    private static final String TAG = "OAIDHelper";
    private AppIdsUpdater _listener;

    /**
     * Passes this instance as the SDK listener, so results arrive in OnSupport. The returned int
     * is the status code that getDeviceIds inspects.
     */
    private int CallFromReflect(Context cxt)
    {
        return MdidSdkHelper.InitSdk(cxt, true, this);
    }

    private int DirectCall(Context cxt)
    {
        return 0;
    }

    public OAIDHelper(AppIdsUpdater _listener)
    {
        this._listener = _listener;
    }

    private static OAIDHelper instance;
    /**
     * Creates one shared instance lazily. Once it exists, later calls return it and their listener
     * argument has no effect.
     */
    public static OAIDHelper getInstance(AppIdsUpdater _listener){
        if(instance == null){
            instance = new OAIDHelper(_listener);
        }
        return instance;
    }

    @Override
    public void OnSupport(boolean isSupport, IdSupplier _supplier)
    {
        // A null supplier ends the callback early, so the listener hears nothing for that result.
        if (_supplier == null)
        {
            return;
        }
        String oaid = _supplier.getOAID();
        String vaid = _supplier.getVAID();
        String aaid = _supplier.getAAID();

        String idstext = "support: " + (isSupport ? "true" : "false") + "\n";

        // Only the support flag is logged here; the identifiers themselves go only to the
        // listener.
        Log.i(TAG, "MSA-->result:" + idstext);
        if (_listener != null)
        {
            _listener.OnIdsAvalid(oaid, vaid, aaid);
        }
    }

    public void getDeviceIds(Context cxt)
    {
        try
        {
            // A failing library init is only logged, and the method still goes on to call InitSdk.
            JLibrary.InitEntry(cxt);
        }catch (Exception e)
        {
            Log.e(TAG,"初始化MSA SDK出问题了");
            e.printStackTrace();
        }

        long timeb = System.currentTimeMillis();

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

    public interface AppIdsUpdater
    {
        void OnIdsAvalid(String oaid, String vaid, String aaid);
    }
}
