/*
 * Builds the com.ds.oaid.OAIDHelper implementation by reflection, attaches the caller's listener
 * to it and starts identifier retrieval. getDefault returns one lazily created factory, using a
 * synchronized second check so that concurrent first calls build it only once. Each initOaid call
 * creates a fresh helper and overwrites the static oaidHelper field with it.
 */
package com.ds.oaid;

import android.content.Context;

import java.lang.reflect.Constructor;

/**
 * 功能:反射的工厂类
 */
public class OaidFactory {
    public static final String TAG = "OaidFactory";
    private static BaseOaid oaidHelper;
    private static OaidFactory defaultInstance;

    public static OaidFactory getDefault() {
        if (defaultInstance == null) {
            synchronized (OaidFactory.class) {
                if (defaultInstance == null) {
                    defaultInstance = new OaidFactory();
                }
            }
        }
        return defaultInstance;
    }


    public void initOaid(Context context, OaidListener listener) {
        //反射获取OAIDHelper类对象
        Class<?> aClass;
        // Any reflective failure is printed and swallowed. If the class or its no-argument
        // constructor cannot be found, the listener is never called.
        try {
            aClass = Class.forName("com.ds.oaid.OAIDHelper");
            Constructor<?> declaredConstructor = aClass.getDeclaredConstructor();
            //修改访问权限
            declaredConstructor.setAccessible(true);
            //创建对象
            oaidHelper =(BaseOaid) declaredConstructor.newInstance();
            // The listener must be set before getDeviceIds runs, because the SDK callback reads it
            // to deliver the ids.
            oaidHelper.setOaidListener(listener);
            oaidHelper.getDeviceIds(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
