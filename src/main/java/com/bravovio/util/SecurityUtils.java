package com.bravovio.util;

import android.util.Base64;

import java.security.GeneralSecurityException;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts the data field of signed requests: AES/ECB/PKCS5Padding over the UTF-8 text, with the
 * MD5 of the request's timestamp (decimal text) as the 128-bit key, then Base64 without line
 * breaks. The server, which gets the same timestamp, reverses it.
 */
public class SecurityUtils {
	public static String encrypt(String data, long timestamp) {
		try {
			byte[] key = MessageDigest.getInstance("MD5").digest(String.valueOf(timestamp).getBytes("UTF-8"));
			Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
			cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"));
			return Base64.encodeToString(cipher.doFinal(data.getBytes("UTF-8")), Base64.NO_WRAP);
		} catch (GeneralSecurityException e) {
			return null;
		} catch (java.io.UnsupportedEncodingException e) {
			return null;
		}
	}
}
