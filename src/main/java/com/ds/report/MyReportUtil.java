/*
 * Single shared entry point for analytics reporting calls covering SDK steps, registration, login,
 * user info, game behaviour, payments, device actions and heartbeat. None of the public reporting
 * methods does anything beyond an early null check. sendToServer returns a fixed string without
 * contacting reportUrl. The protected helpers read the game, site and agent ids from the Context.
 */
package com.ds.report;

import android.content.Context;

import com.ds.game.sdk.DsPayParams;
import com.ds.game.sdk.DsUserExtraData;
import com.ds.game.sdk.utils.DSHttpUtils;
import com.ds.gamesdk.base.CommonFunctionUtils;

public class MyReportUtil {

    private static MyReportUtil instantce;

    private boolean isnot = true;

    //单例
    public static MyReportUtil getInstantce() {

        // Lazy creation without locking: the first caller creates the instance and every later
        // caller shares it.
        if (instantce == null) {
            instantce = new MyReportUtil();
        }

        return instantce;
    }

    public void ods_sdk_step_log(int action){

    }

    public void ods_uid_reg_log(String account,String nickname,String uid){

    }

    public void ods_uid_login_log(String username,String uid){

    }

    public void ods_user_info_log(String idCard,String trueName,String phone){

    }

    public void ods_game_behavior_log(DsUserExtraData extraData){
        // A null extraData returns at once; otherwise the method also ends without further work.
        if (extraData == null)
            return;
    }

    public void ods_pay_order_log(int pay_type, int status, DsPayParams payParams){

    }

    public void ods_pay_order_log(int pay_type, int status, DsPayParams payParams,int remark){

    }

    public void ods_device_action_log(int action){

    }


    public void init(Context ctx,String appId){

    }

    public String sendToServer(String reportUrl, String data) {

        // Returns a constant message whatever the arguments are, and sends nothing.
        return "不做上报";
    }

    protected int getGameId(Context context) {
        // Reads the DS_APP_ID metadata entry as an int through DSHttpUtils.
        return DSHttpUtils.getIntFromMateData(context, "DS_APP_ID");
    }

    protected int getSiteId(Context context) {
        // Integer.parseInt throws NumberFormatException when the site id string is null or not a
        // whole number.
        return Integer.parseInt(CommonFunctionUtils.getSiteId(context));
    }

    protected int getAgentId(Context context) {
        // Same parsing rule as getSiteId: a null or non-numeric agent id throws
        // NumberFormatException.
        return Integer.parseInt(CommonFunctionUtils.getAgentId(context));
    }

    public void ods_sdk_heart_beat(boolean start) {}
}
