/*
 * Mutable holder for one payment order, passed to ThirdSDK.paySDK. It carries the order data (cp
 * order number, pass-through info, async notify address, amount, product name and description) and
 * the paying role's balance, VIP level, level, party, id, name and server. Every field is a String
 * that defaults to null. The setters store values as given, with no parsing or checks, and the
 * getters return them unchanged.
 */
package com.ds.channel.entity;

public class OrderBean {


    private String cpOrderNumber;//cp订单号

    private String extInfo; //透传参数


    private String notifyUrl;//服务器异步通知地址

    /**
     * The amount is kept as text, so its unit and number format are whatever the caller writes;
     * nothing here converts or checks it.
     */
    private String orderAmount;//支付金额

    private String productName;//商品名称

    /**
     * Its own comment allows either a description or a product id here, so readers cannot assume
     * which one they get.
     */
    private String productDesc;//商品描述 或者商品id

    private String balance;    //游戏币余额

    private String vip;    //VIP等级
    private String level;  // 角色等级
    private String party;  // 所属帮派
    private String roleId;  // 角色ID
    private String roleName;// 角色名称
    private String serverName;  //服务器名称
    private String serverId;    //服务器ID

    /**
     * The accessors below are in alphabetical order of property name, not in field order.
     */
    public String getBalance() {
        return balance;
    }

    public String getCpOrderNumber() {
        return cpOrderNumber;
    }

    public String getExtInfo() {
        return extInfo;
    }

    public String getLevel() {
        return level;
    }

    public String getNotifyUrl() {
        return notifyUrl;
    }

    public String getOrderAmount() {
        return orderAmount;
    }

    public String getParty() {
        return party;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public String getProductName() {
        return productName;
    }

    public String getRoleId() {
        return roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getServerId() {
        return serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public String getVip() {
        return vip;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public void setCpOrderNumber(String cpOrderNumber) {
        this.cpOrderNumber = cpOrderNumber;
    }

    public void setExtInfo(String extInfo) {
        this.extInfo = extInfo;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setNotifyUrl(String notifyUrl) {
        this.notifyUrl = notifyUrl;
    }

    public void setOrderAmount(String orderAmount) {
        this.orderAmount = orderAmount;
    }

    public void setParty(String party) {
        this.party = party;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }

    @Override
    public String toString() {
        // Lists all fourteen fields in declaration order, each value wrapped in single quotes, so
        // a null field prints as 'null' and looks the same as the string "null". paySDK logs this
        // string, so a new field must be added here to appear in that log.
        return "OrderBean{" +
                "cpOrderNumber='" + cpOrderNumber + '\'' +
                ", extInfo='" + extInfo + '\'' +
                ", notifyUrl='" + notifyUrl + '\'' +
                ", orderAmount='" + orderAmount + '\'' +
                ", productName='" + productName + '\'' +
                ", productDesc='" + productDesc + '\'' +
                ", balance='" + balance + '\'' +
                ", vip='" + vip + '\'' +
                ", level='" + level + '\'' +
                ", party='" + party + '\'' +
                ", roleId='" + roleId + '\'' +
                ", roleName='" + roleName + '\'' +
                ", serverName='" + serverName + '\'' +
                ", serverId='" + serverId + '\'' +
                '}';
    }
}
