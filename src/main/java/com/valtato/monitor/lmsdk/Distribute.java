/*
 * Resolves the app ids, names and keys for several ad networks and caches each one in a field of a
 * single shared instance. Most getters prefer a non-empty value saved through SpUtils under an lm_
 * key; otherwise they read manifest meta-data of the same name and turn integer meta-data into
 * text. The processParam checks look only at those cached fields, so the matching getters must run
 * first; otherwise the checks see null and return false. A separate tt init flag is stored for
 * callers to set and read.
 */
package com.valtato.monitor.lmsdk;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;

import com.valtato.monitor.lmsdk.utils.ManifestUtil;
import com.valtato.monitor.lmsdk.utils.SpUtils;

public class Distribute {
    /**
     * volatile makes the instance written in getInstance visible to other threads before they skip
     * the lock.
     */
    private static volatile Distribute instance;


    private String baidu_app_id;
    private String baidu_app_key;
    private String gdt_app_secret_key;
    private String gdt_user_action_set_id;
    private String ks_app_id;
    private String ks_app_name;
    private String naf_track_appkey;
    private String pantId;
    private String tt_app_id;
    private String tt_app_name;

    /**
     * Starts false; only setIs_tt_initSuc changes it.
     */
    private boolean is_tt_initSuc=false;

    public static Distribute getInstance() {
        if (instance == null) {
            synchronized (Distribute.class) {
                if (instance == null) {
                    instance = new Distribute();
                }
            }
        }
        return instance;
    }

    public String getAlhc_app_id(Context context) {
        // Example: with nothing saved and meta-data 1001, this returns "1001"; a saved value wins
        // even if the meta-data differs. It writes the same ks_app_id field as getKs_app_id, so
        // that field holds whichever was read last.
        ks_app_id = TextUtils.isEmpty(SpUtils.getStringValue(context, "lm_alhc_app_id")) ? "" + ManifestUtil.getMetaInt(context, "lm_alhc_app_id") : SpUtils.getStringValue(context, "lm_alhc_app_id");
        return ks_app_id;
    }

    public String getAlhc_app_name(Context context) {
        ks_app_name = TextUtils.isEmpty(SpUtils.getStringValue(context, "lm_alhc_app_name")) ? ManifestUtil.getMetaString(context, "lm_alhc_app_name") : SpUtils.getStringValue(context, "lm_alhc_app_name");
        return ks_app_name;
    }

    public String getBaidu_app_id(Context context) {
        baidu_app_id = TextUtils.isEmpty(SpUtils.getStringValue(context, "lm_baidu_app_id")) ? "" + ManifestUtil.getMetaInt(context, "lm_baidu_app_id") : SpUtils.getStringValue(context, "lm_baidu_app_id");
        return baidu_app_id;
    }

    public String getBaidu_app_key(Context context) {
        baidu_app_key = TextUtils.isEmpty(SpUtils.getStringValue(context, "lm_baidu_app_key")) ? ManifestUtil.getMetaString(context, "lm_baidu_app_key") : SpUtils.getStringValue(context, "lm_baidu_app_key");
        return baidu_app_key;
    }

    public String getGdt_app_secret_key(Context context) {
        gdt_app_secret_key = TextUtils.isEmpty(SpUtils.getStringValue(context, "lm_gdt_app_secret_key")) ? ManifestUtil.getMetaString(context, "lm_gdt_app_secret_key") : SpUtils.getStringValue(context, "lm_gdt_app_secret_key");
        return gdt_app_secret_key;
    }

    public String getGdt_user_action_set_id(Context context) {
        gdt_user_action_set_id = TextUtils.isEmpty(SpUtils.getStringValue(context, "lm_gdt_user_action_set_id")) ? "" + ManifestUtil.getMetaInt(context, "lm_gdt_user_action_set_id") : SpUtils.getStringValue(context, "lm_gdt_user_action_set_id");
        return gdt_user_action_set_id;
    }

    public String getKs_app_id(Context context) {
        ks_app_id = TextUtils.isEmpty(SpUtils.getStringValue(context, "lm_kuaishou_app_id")) ? "" + ManifestUtil.getMetaInt(context, "lm_kuaishou_app_id") : SpUtils.getStringValue(context, "lm_kuaishou_app_id");
        return ks_app_id;
    }

    public String getKs_app_name(Context context) {
        ks_app_name = TextUtils.isEmpty(SpUtils.getStringValue(context, "lm_kuaishou_app_name")) ? ManifestUtil.getMetaString(context, "lm_kuaishou_app_name") : SpUtils.getStringValue(context, "lm_kuaishou_app_name");
        return ks_app_name;
    }

    public String getNaf_track_appkey(Context context) {
        // Reads meta-data only, with no saved override, unlike most getters here.
        naf_track_appkey = ManifestUtil.getMetaString(context, "naf_track_appkey");
        return naf_track_appkey;
    }

    public String getPlantId(Context context) {
        // naf_lm_planId wins when it is non-zero. For example, naf 0 with fusion 12 gives "12",
        // while naf 5 gives "5" whatever fusion holds.
        pantId = ManifestUtil.getMetaInt(context, "naf_lm_planId") == 0 ? "" + ManifestUtil.getMetaInt(context, "fusion_lm_planId") : "" + ManifestUtil.getMetaInt(context, "naf_lm_planId");
        return pantId;
    }

    public String getTt_app_id(Context context) {
        // the stored value is Base64 encoded
        String encoded = TextUtils.isEmpty(SpUtils.getStringValue(context, "lm_tt_app_id")) ? "" + ManifestUtil.getMetaString(context, "lm_tt_app_id") : SpUtils.getStringValue(context, "lm_tt_app_id");
        // Decodes the resolved text as Base64 with default flags; Android's Base64.decode throws
        // IllegalArgumentException on bad input, and nothing here catches it.
        tt_app_id = new String(Base64.decode(new String(encoded), Base64.DEFAULT));
        return tt_app_id;
    }

    public String getTt_app_name(Context context) {
        tt_app_name = TextUtils.isEmpty(SpUtils.getStringValue(context, "lm_tt_app_name")) ? ManifestUtil.getMetaString(context, "lm_tt_app_name") : SpUtils.getStringValue(context, "lm_tt_app_name");
        return tt_app_name;
    }

    public boolean isIs_tt_initSuc() {
        return is_tt_initSuc;
    }

    /**
     * True only after getTt_app_id and getTt_app_name have produced non-empty values.
     */
    public boolean processParamTT() {
        if (tt_app_id == null || tt_app_name == null || tt_app_id.equals("") || tt_app_name.equals("")) {
            return false;
        }
        return true;
    }

    /**
     * Unlike processParamTT, this accepts empty strings but requires Android 10 (API 29) or later.
     */
    public boolean processParamTTN() {
        if (tt_app_id == null || tt_app_name == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return false;
        }
        return true;
    }

    /**
     * Only a null check: an empty key still passes once getNaf_track_appkey has run.
     */
    public boolean processParamTrack() {
        if (naf_track_appkey == null) {
            return false;
        }
        return true;
    }

    public void setIs_tt_initSuc(boolean is_tt_initSuc) {
        this.is_tt_initSuc = is_tt_initSuc;
    }
}
