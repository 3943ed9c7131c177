/*
 * Holds the base identity and attribution values of one user report as mutable fields with plain
 * getters and setters, and toString gives a one-line labelled dump of them. Both constructors
 * start uid and user_name at "0", reg_time at 0 and channel_id at 1. game_id and login_time are
 * never set by a constructor, so they stay 0 until their setters run.
 */
package com.ds.report.baseinfo;

public class UserBaseReportInfo {
    private String uid;
    private String user_name;
    private int game_id;
    private long login_time;
    private int agent_id;
    private int site_id;
    private long reg_time;
    private int channel_id;

    public UserBaseReportInfo() {
        this.uid = "0";
        this.user_name = "0";
        this.reg_time = 0L;
        this.channel_id = 1;
    }

    /**
     * Applies the same defaults as the no-arg constructor, then overwrites channel_id with the
     * argument, so the default 1 never survives here. For example, new UserBaseReportInfo(5, 7, 3)
     * gives agent_id 5, site_id 7, channel_id 3, uid "0" and game_id 0.
     */
    public UserBaseReportInfo(int agent_id, int site_id, int channel_id) {
        this.uid = "0";
        this.user_name = "0";
        this.reg_time = 0L;
        this.channel_id = 1;
        this.agent_id = agent_id;
        this.site_id = site_id;
        this.channel_id = channel_id;
    }

    public int getAgent_id() {
        return this.agent_id;
    }

    public int getChannel_id() {
        return this.channel_id;
    }

    public int getGame_id() {
        return this.game_id;
    }

    public long getLogin_time() {
        return this.login_time;
    }

    public long getReg_time() {
        return this.reg_time;
    }

    public int getSite_id() {
        return this.site_id;
    }

    public String getUid() {
        return this.uid;
    }

    public String getUser_name() {
        return this.user_name;
    }

    public void setAgent_id(int agent_id) {
        this.agent_id = agent_id;
    }

    public void setChannel_id(int channel_id) {
        this.channel_id = channel_id;
    }

    public void setGame_id(int game_id) {
        this.game_id = game_id;
    }

    public void setLogin_time(long login_time) {
        this.login_time = login_time;
    }

    public void setReg_time(long reg_time) {
        this.reg_time = reg_time;
    }

    public void setSite_id(int site_id) {
        this.site_id = site_id;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    /**
     * The label printed is UserBaseInfo, and uid is printed unquoted while user_name is wrapped in
     * single quotes.
     */
    public String toString() {
        return "UserBaseInfo{uid=" + this.uid + ", user_name='" + this.user_name + '\'' + ", game_id=" + this.game_id + ", login_time=" + this.login_time + ", agent_id=" + this.agent_id + ", site_id=" + this.site_id + ", reg_time=" + this.reg_time + ", channel_id=" + this.channel_id + '}';
    }
}
