/*
 * Plain bean carrying one purchase from the game to the SDK. Fields have only Java defaults, so
 * unset strings are null and price is 0.
 */
package com.ds.game.sdk;

/**
 * Payment request filled by the game; the SDK adds the order id, extension and notify url.
 */
public class DsPayParams {

    /**
     * Stored as given. Nothing here checks that the price is positive or rounds it.
     */
    private float price;
    private String productId;
    private String productName;
    private String productDesc;
    /**
     * The role and server fields are free text, and no setter trims or validates them, so an empty
     * string is stored as given.
     */
    private String roleId;
    private String roleName;
    private String serverId;
    private String serverName;
    /**
     * These three match the order, extension and ntfUrl values held by Order, and no setter here
     * copies them over.
     */
    private String extension;
    private String orderID;
    private String ntfUrl;

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public String getOrderID() {
        return orderID;
    }

    public void setOrderID(String orderID) {
        this.orderID = orderID;
    }

    public String getNtfUrl() {
        return ntfUrl;
    }

    public void setNtfUrl(String ntfUrl) {
        this.ntfUrl = ntfUrl;
    }
}
