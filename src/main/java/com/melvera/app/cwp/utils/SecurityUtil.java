package com.melvera.app.cwp.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES and SHA-256 for SecurityFeatureImpl. Each method gives null when it fails, so that the feature
 * answers result 1.
 */
public class SecurityUtil {
	private static final String TRANSFORMATION = "AES/ECB/PKCS5Padding";

	/** The page passes secKey as Base64. */
	public static byte[] decode(String secKey) {
		try {
			return Base64.decode(secKey, Base64.DEFAULT);
		} catch (IllegalArgumentException e) {
			return null;
		}
	}

	/** Base64 without line breaks; the key must be 16, 24 or 32 bytes. */
	public static String encrypt(String value, byte[] key) {
		try {
			byte[] encrypted = cipher(Cipher.ENCRYPT_MODE, key).doFinal(value.getBytes(StandardCharsets.UTF_8));
			return Base64.encodeToString(encrypted, Base64.NO_WRAP);
		} catch (GeneralSecurityException | RuntimeException e) {
			return null;
		}
	}

	/** null when nothing is given, it is not Base64 or the key is not the one it was encrypted with. */
	public static String decrypt(String value, byte[] key) {
		try {
			byte[] decrypted = cipher(Cipher.DECRYPT_MODE, key).doFinal(Base64.decode(value, Base64.DEFAULT));
			return new String(decrypted, StandardCharsets.UTF_8);
		} catch (GeneralSecurityException | RuntimeException e) {
			return null;
		}
	}

	/** SHA-256 of the UTF-8 bytes as 64 lower-case hex characters. */
	public static String hashString(String value) {
		try {
			StringBuilder hex = new StringBuilder();
			for (byte b : MessageDigest.getInstance("SHA-256").digest(value.getBytes(StandardCharsets.UTF_8))) {
				hex.append(String.format("%02x", b));
			}
			return hex.toString();
		} catch (GeneralSecurityException e) {
			return null;
		}
	}

	private static Cipher cipher(int mode, byte[] key) throws GeneralSecurityException {
		Cipher cipher = Cipher.getInstance(TRANSFORMATION);
		cipher.init(mode, new SecretKeySpec(key, "AES"));
		return cipher;
	}
}
