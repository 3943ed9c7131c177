/*
 * Callback base with an empty onError, so subclasses implement only onNext and failures are
 * silently dropped.
 */
package com.ds.gamesdk.net.http;

import com.ds.gamesdk.net.model.BaseData;

import java.lang.reflect.Type;

public abstract class CallBackAdapter<T extends BaseData> extends Callback<T> {
    public CallBackAdapter(Type mType) {
        super(mType);
    }

    @Override
    protected void onError(int ret, String msg) {

    }

}
