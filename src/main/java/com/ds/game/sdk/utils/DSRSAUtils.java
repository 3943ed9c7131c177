/*
 * Decodes the key string with Base64.DEFAULT, parses it through KeyFactory and uses it for one
 * signature. The content becomes bytes in the given charset before signing, so the same text
 * signed under two charsets can give different signatures. Output uses NO_WRAP, so the result
 * contains no line breaks.
 */
package com.ds.game.sdk.utils;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;

/**
 * SHA1withRSA signing with a Base64 PKCS#8 private key.
 */
public class DSRSAUtils {

	/**
	 * Returns the Base64 signature, or null when the key or the signing fails.
	 */
	public static String sign(String content, String privateKeyBase64, String charset) {
		try {
			PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(Base64.decode(privateKeyBase64, Base64.DEFAULT));
			PrivateKey privateKey = KeyFactory.getInstance("RSA").generatePrivate(keySpec);
			Signature signature = Signature.getInstance("SHA1WithRSA");
			signature.initSign(privateKey);
			signature.update(content.getBytes(charset));
			return Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
}
