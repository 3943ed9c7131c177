/*
 * Holds the fields of a login answer, with a nested Sm_s that carries two int values. uname,
 * sessionid, uid, p and isNew are read-only. fcm, bindPhone, phone, adult, game_time and giftflag
 * have setters, so the held object can be updated in place. toString prints the other fields plus
 * the BaseData part and leaves out sessionid, p and giftflag.
 */
package com.ds.gamesdk.net.model;

/**
 * Answer of login and phone login; kept as the session.
 */
public class LoginReturn extends BaseData {
    private String uname;
    private String sessionid;
    private String uid;
    private String p;
    /**
     * isNew is an int, not a boolean, so callers compare it against a number.
     */
    private int isNew;
    private String fcm;
    private String bindPhone;
    private String phone;
    private int adult;
    private int game_time;
    /**
     * Null when the answer has no sm_s object; toString then prints sm_s=null.
     */
    private Sm_s sm_s;
    private boolean giftflag;

    /**
     * Two read-only ints that stay 0 unless filled.
     */
    public static class Sm_s {
        private int login;
        private int ys_0001;

        public int getLogin() {
            return login;
        }

        public int getYs_0001() {
            return ys_0001;
        }

        @Override
        public String toString() {
            return "Sm_s{login=" + login + ", ys_0001=" + ys_0001 + "}";
        }
    }

    public String getUname() {
        return uname;
    }

    public String getSessionid() {
        return sessionid;
    }

    public String getUid() {
        return uid;
    }

    public String getP() {
        return p;
    }

    public int getIsNew() {
        return isNew;
    }

    public String getFcm() {
        return fcm;
    }

    public void setFcm(String fcm) {
        this.fcm = fcm;
    }

    public String getBindPhone() {
        return bindPhone;
    }

    public void setBindPhone(String bindPhone) {
        this.bindPhone = bindPhone;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getAdult() {
        return adult;
    }

    public void setAdult(int adult) {
        this.adult = adult;
    }

    public int getGame_time() {
        return game_time;
    }

    public void setGame_time(int game_time) {
        this.game_time = game_time;
    }

    public Sm_s getSm_s() {
        return sm_s;
    }

    public boolean isGiftflag() {
        return giftflag;
    }

    public void setGiftflag(boolean giftflag) {
        this.giftflag = giftflag;
    }

    @Override
    public String toString() {
        return "LoginReturn{uname=" + uname + ", uid=" + uid + ", isNew=" + isNew + ", fcm=" + fcm
                + ", bindPhone=" + bindPhone + ", phone=" + phone + ", adult=" + adult + ", game_time=" + game_time
                + ", sm_s=" + sm_s + ", " + super.toString() + "}";
    }
}
