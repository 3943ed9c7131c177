/*
 * Holds the result of the order request and has no setters, so it cannot change after
 * construction. The two-argument form sets only ret and msg. The four-argument form sets the order
 * id, extension and ntfUrl but leaves msg null. Which fields mean anything therefore depends on
 * the constructor used.
 */
package com.ds.game.sdk.order;

/**
 * Answer of the op=get_oi order call.
 */
public class Order {

    private int ret;
    private String msg;
    private String order;
    private String extension;
    private String ntfUrl;

    public Order(int ret, String msg) {
        this.ret = ret;
        this.msg = msg;
    }

    public Order(int ret, String order, String extension, String ntfUrl) {
        this.ret = ret;
        this.order = order;
        this.extension = extension;
        this.ntfUrl = ntfUrl;
    }

    public int getRet() {
        return ret;
    }

    public String getMsg() {
        return msg;
    }

    public String getOrder() {
        return order;
    }

    public String getExtension() {
        return extension;
    }

    public String getNftUrl() {
        return ntfUrl;
    }
}
