/*
 * A lazily created, synchronized singleton keeps one RSA private key and a UDID string in public
 * fields for the whole process. constructPrivateKey must run before privateKey is read; until then
 * it is null.
 */
package com.ds.gamesdk.net.context;

import com.ds.gamesdk.net.utilss.StringHelper;

import java.security.Key;
import java.security.KeyFactory;
import java.security.spec.PKCS8EncodedKeySpec;

/**
 * Holds the device id and the RSA key used to encrypt it.
 */
public class ApplicationContext {
    private static ApplicationContext mInstance = null;

    public Key privateKey;
    public String UDID;

    public static synchronized ApplicationContext shareContext() {
        if (mInstance == null) {
            mInstance = new ApplicationContext();
        }
        return mInstance;
    }

    /**
     * Decodes the Base64 text into PKCS#8 bytes and builds the key from them. A blank string is
     * rejected first. Bad Base64 or bad key bytes surface as exceptions from decode or
     * generatePrivate and leave the previous key in place.
     */
    public void constructPrivateKey(String key) throws Exception {
        if (StringHelper.isBlank(key)) {
            throw new IllegalArgumentException("私钥为空");
        }
        byte[] bytes = android.util.Base64.decode(key, android.util.Base64.DEFAULT);
        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        privateKey = keyFactory.generatePrivate(new PKCS8EncodedKeySpec(bytes));
    }
}
