/*
 * Stand-in for the MSA OAID SDK, which cannot be had here.
 */
package com.bun.miitmdid.core;

import android.content.Context;
import android.provider.Settings;

import java.util.UUID;

/**
 * Answers at once on the calling thread: OnSupport(true, ids) and result code 0.
 * The ids are hashes of the device's ANDROID_ID, one salt per id.
 */
public class MdidSdkHelper {

    public static int InitSdk(Context ctx, boolean isLog, com.bun.miitmdid.interfaces.IIdentifierListener l) {
        l.OnSupport(true, new Ids(ctx));
        return 0;
    }

    public static int InitSdk(Context ctx, boolean isLog, com.bun.supplier.IIdentifierListener l) {
        l.OnSupport(true, new Ids(ctx));
        return 0;
    }

    private static class Ids implements com.bun.miitmdid.interfaces.IdSupplier, com.bun.supplier.IdSupplier {
        private final String androidId;

        Ids(Context ctx) {
            androidId = Settings.Secure.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID);
        }

        private String hash(String salt) {
            return UUID.nameUUIDFromBytes((salt + ":" + androidId).getBytes()).toString();
        }

        @Override
        public String getOAID() {
            return hash("oaid");
        }

        @Override
        public String getVAID() {
            return hash("vaid");
        }

        @Override
        public String getAAID() {
            return hash("aaid");
        }
    }
}
