/*
 * Stand-in for the HongTu channel SDK, which cannot be had here.
 */
package com.hongtu.sdk;

public class HTPlayerInfo {
    public int mType;
    public String mGameLevel;
    public String mPlayerId;
    public String mPlayerNickName;
    public String mServerId;
    public String mServerName;
    public String mGameVipLevel;
    public String mPartyName;
}
