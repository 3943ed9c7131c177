/*
 * Serializable, so an entry can travel in an Intent extra or a Bundle. None of the fields has a
 * setter, so had stays 0 and the strings stay null unless filled.
 */
package com.ds.gamesdk.net.model;

import java.io.Serializable;

/**
 * One gift of the gift list.
 */
public class GiftDatas implements Serializable {
    private String hd;
    private String name;
    private String content;
    private String num;
    private String e_date;
    private String img;
    private int had;
    private String code;
    private String usage;

    public String getHd() {
        return hd;
    }

    public String getName() {
        return name;
    }

    public String getContent() {
        return content;
    }

    public String getNum() {
        return num;
    }

    public String getE_date() {
        return e_date;
    }

    public String getImg() {
        return img;
    }

    public int getHad() {
        return had;
    }

    public String getCode() {
        return code;
    }

    public String getUsage() {
        return usage;
    }
}
