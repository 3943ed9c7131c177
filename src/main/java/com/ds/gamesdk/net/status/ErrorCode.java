package com.ds.gamesdk.net.status;

/**
 * <br>描述:存储一些错误码
 */
public class ErrorCode {
    /**
     * 禁止时间不能进入游戏（也就是在禁止时间内登录游戏）
     */
    public static final int ERROR_CODE_CURFEW_TIME = -1001;
    /**
     * 达到游戏限制时长
     */
    public static final int ERROR_CODE_TIME_LIMIT = -1002;
    /**
     * 达到游戏禁止时长前的提醒
     */
    public static final int ERROR_CODE_TIME_PALT_REMIND = -1003;
    /**
     * 游戏累计消费达到上限
     */
    public static final int ERROR_CODE_TOTAL_LIMIT = -1004;
    /**
     * 购买道具累计达到上限
     */
    public static final int ERROR_CODE_PRICE_LIMIT = -1005;
    /**
     * 未成年用户受限不能进入游戏
     */
    public static final int ERROR_CODE_AGE_NO_EIGHT = -1006;
    /**
     * 提供给需要限制的用户登录的时候提醒的
     */
    public static final int ERROR_CODE_TOURIST_REMIND = -1007;
    /**
     * 每日游戏的时间超过了（目前针对游客的）
     */
    public static final int ERROR_CODE_TOURIST_TIME_OUT = -1008;
}
