/*
 * Mutable bean carrying one role event from the game, with the event kind in dataType and role,
 * guild, profession and payment details in the other fields. Every setter stores its argument
 * unchanged and every getter returns the stored value, so all checking is left to whoever reads
 * the object. Primitive fields start at 0, so an int or long that was never set cannot be told
 * apart from a reported 0.
 */
package com.ds.game.sdk;

/**
 * One role event report. dataType is expected to be one of the TYPE_ constants, and the comment
 * above describes each field.
 */
public class DsUserExtraData {
    /**
     * dataType可选类型：
     * 1：选择角色（进入服务器）
     * 2：创建角色
     * 3：进入游戏
     * 4：等级提升
     * 5：退出游戏
     *
     * serverID区服ID
     * serverName区服名称
     * roleID角色ID
     * roleLevel角色等级
     *
     * roleGradeDesc角色进阶描述
     * roleGradeUTime角色进阶时间
     * roleName角色名
     * roleCreateTime角色创建时间
     *
     * profession职业
     * gender性别
     * power战力
     * vip游戏内VIP等级
     */
    public static final int TYPE_SELECT_SERVER = 1;
    /**
     * These values are the dataType codes 1 to 5 listed in the comment above. Renumbering them
     * changes what every stored dataType means.
     */
    public static final int TYPE_CREATE_ROLE = 2;
    /**
     * The five constants run from 1 to 5 without gaps, so a check between TYPE_SELECT_SERVER and
     * TYPE_EXIT_GAME inclusive covers exactly the defined kinds.
     */
    public static final int TYPE_ENTER_GAME = 3;
    public static final int TYPE_LEVEL_UP = 4;
    public static final int TYPE_EXIT_GAME = 5;

    /**
     * String fields stay null until set, unlike the report info classes, which default to "0" or
     * "". Callers reading them must allow for null.
     */
    private String serverID;
    private String serverName;
    private String roleID;
    /**
     * Numeric-looking values such as roleLevel, balance, guildLevel, moneyNum and totalPayAmount
     * are held as text. Nothing here parses or checks them, so they carry whatever the caller
     * supplies.
     */
    private String roleLevel;
    private String roleName;
    /**
     * roleCreateTime, roleGradeUTime and totalOnlineTime are longs whose unit is not fixed here,
     * so the writer and the reader must agree on it.
     */
    private long roleCreateTime;


    /**
     * profession is free text, while professionid and professionroleid are ints that default to 0.
     * Nothing ties the text to the ids.
     */
    private String profession;
    private String gender;
    /**
     * power is a long and vip is an int, and both read 0 until set.
     */
    private long power;
    private int vip;
    private String balance;
    /**
     * Defaults to 0, which matches none of the TYPE_ constants. An object whose setDataType was
     * never called has no valid event type.
     */
    private int dataType;
    private int professionid;
    private String professionrolename;
    private int professionroleid;

    /**
     * The guild fields mix types: guildroleid is an int defaulting to 0, and the others are
     * strings. Leaving them unset yields null strings and 0.
     */
    private String guildName;
    private String guildLeader;
    private String guildLevel;
    private String guildId;
    private int guildroleid;
    private String guildrolename;
    private String moneyNum;

    private String totalPayAmount;
    private String roleGradeDesc;
    private long roleGradeUTime;

    private long totalOnlineTime;

    /**
     * Getters return the stored value as is, with no fallback for null or 0.
     */
    public String getBalance() {
        return balance;
    }

    public int getDataType() {
        return dataType;
    }

    public String getGender() {
        return gender;
    }

    public String getGuildId() {
        return guildId;
    }

    public String getGuildLeader() {
        return guildLeader;
    }

    public String getGuildLevel() {
        return guildLevel;
    }

    public String getGuildName() {
        return guildName;
    }

    public int getGuildroleid() {
        return guildroleid;
    }

    public String getGuildrolename() {
        return guildrolename;
    }

    public String getMoneyNum() {
        return moneyNum;
    }

    public long getPower() {
        return power;
    }

    public String getProfession() {
        return profession;
    }

    public int getProfessionid() {
        return professionid;
    }

    public int getProfessionroleid() {
        return professionroleid;
    }

    public String getProfessionrolename() {
        return professionrolename;
    }

    public long getRoleCreateTime() {
        return roleCreateTime;
    }

    public String getRoleGradeDesc() {
        return roleGradeDesc;
    }

    public long getRoleGradeUTime() {
        return roleGradeUTime;
    }

    public String getRoleID() {
        return roleID;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getServerID() {
        return serverID;
    }

    public String getServerName() {
        return serverName;
    }

    public long getTotalOnlineTime() {
        return totalOnlineTime;
    }

    public String getTotalPayAmount() {
        return totalPayAmount;
    }

    public int getVip() {
        return vip;
    }

    /**
     * Setters accept null and empty strings alike and keep them as given.
     */
    public void setBalance(String balance) {
        this.balance = balance;
    }

    /**
     * Any int is accepted. No check keeps the value within 1 to 5.
     */
    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setGuildId(String guildId) {
        this.guildId = guildId;
    }

    public void setGuildLeader(String guildLeader) {
        this.guildLeader = guildLeader;
    }

    public void setGuildLevel(String guildLevel) {
        this.guildLevel = guildLevel;
    }

    public void setGuildName(String guildName) {
        this.guildName = guildName;
    }

    public void setGuildroleid(int guildroleid) {
        this.guildroleid = guildroleid;
    }

    public void setGuildrolename(String guildrolename) {
        this.guildrolename = guildrolename;
    }

    public void setMoneyNum(String moneyNum) {
        this.moneyNum = moneyNum;
    }

    public void setPower(long power) {
        this.power = power;
    }

    public void setProfession(String profession) {
        this.profession = profession;
    }

    public void setProfessionid(int professionid) {
        this.professionid = professionid;
    }

    public void setProfessionroleid(int professionroleid) {
        this.professionroleid = professionroleid;
    }

    public void setProfessionrolename(String professionrolename) {
        this.professionrolename = professionrolename;
    }

    /**
     * Any long is accepted, including 0 and negative values.
     */
    public void setRoleCreateTime(long roleCreateTime) {
        this.roleCreateTime = roleCreateTime;
    }

    public void setRoleGradeDesc(String roleGradeDesc) {
        this.roleGradeDesc = roleGradeDesc;
    }

    public void setRoleGradeUTime(long roleGradeUTime) {
        this.roleGradeUTime = roleGradeUTime;
    }

    public void setRoleID(String roleID) {
        this.roleID = roleID;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setServerID(String serverID) {
        this.serverID = serverID;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public void setTotalOnlineTime(long totalOnlineTime) {
        this.totalOnlineTime = totalOnlineTime;
    }

    public void setTotalPayAmount(String totalPayAmount) {
        this.totalPayAmount = totalPayAmount;
    }

    /**
     * Stored as given, with no range check.
     */
    public void setVip(int vip) {
        this.vip = vip;
    }
}
