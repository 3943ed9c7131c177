/*
 * Single-method contract for starting device identifier retrieval with an Android Context.
 */
package com.ds.oaid;

import android.content.Context;

/**
 * 功能:oaid
 */
public interface IBaseOaid {
    void getDeviceIds(Context cxt);
}
