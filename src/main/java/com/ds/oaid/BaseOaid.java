/*
 * Common base for OAID fetchers that holds the OaidListener their subclasses notify with results.
 */
package com.ds.oaid;

/**
 * 功能:获取oaid
 */
public abstract class BaseOaid implements IBaseOaid{
    protected OaidListener mListener;

    public void setOaidListener(OaidListener listenner) {
        mListener = listenner;
    }
}
