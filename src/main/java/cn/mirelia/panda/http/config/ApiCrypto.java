/*
 * Encrypts a string with AES under the class's fixed key and returns the ciphertext as lowercase
 * hex, turning any cipher failure into an unchecked exception.
 */
package cn.mirelia.panda.http.config;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public final class ApiCrypto {

	private static final String KEY = "cn.mirelia.panda";

	/**
	 * 功能：AES/ECB/PKCS5Padding 加密，输出小写十六进制（服务端用同一密钥解密）
	 * @param text
	 */
	public static String encrypt(String text) {
		try {
			Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
			// The key bytes come from the constant in US-ASCII; a length AES does not accept would
			// fail here as InvalidKeyException.
			cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY.getBytes(StandardCharsets.US_ASCII), "AES"));
			StringBuilder sb = new StringBuilder();
			// PKCS5 padding rounds up to whole 16-byte blocks: a 5-byte input gives 16 bytes, or
			// 32 hex chars; an exact 16-byte input gives 32 bytes, or 64 hex chars.
			for (byte b : cipher.doFinal(text.getBytes(StandardCharsets.UTF_8))) {
				// Masking lifts a negative byte such as -1 to 255, so it prints as ff.
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (GeneralSecurityException e) {
			// Callers only ever see IllegalStateException here, never a checked exception.
			throw new IllegalStateException(e);
		}
	}
}
