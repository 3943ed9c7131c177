/*
 * Read-only bean; pay_do is filled from the JSON key of the same name.
 */
package com.ds.gamesdk.net.model;

/**
 * Answer of wx_switch / ali_switch.
 */
public class PayType extends BaseData {
    private String pay_do;

    public String getPay_do() {
        return pay_do;
    }
}
