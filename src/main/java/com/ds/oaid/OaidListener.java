/*
 * Callback that receives the three device identifiers, OAID, VAID and AAID, once the SDK supplies
 * them.
 */
package com.ds.oaid;

/**
 * 功能:oaid结果的结构
 */
public interface OaidListener {
    void OnIdsAvalid(String oaid, String vaid, String aaid);
}
