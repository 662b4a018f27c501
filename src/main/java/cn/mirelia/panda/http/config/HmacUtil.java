/*
 * Computes an HMAC-MD5 digest. The hex input is decoded to bytes and hashed with MD5 after a
 * 64-byte inner pad. That result is hashed again after a 64-byte outer pad, and the 16-byte digest
 * is written out as hex.
 */
package cn.mirelia.panda.http.config;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class HmacUtil {

	// HMAC over the hex-decoded input, returned as 32 upper-case hex chars; "" on failure.
	public static String hmacHex(String key) {

		byte[] ipad = new byte[64];
		byte[] opad = new byte[64];

		String MD5_KEY = "";

		int keyb;
		byte[] keys = MD5_KEY.getBytes();
		byte[] bkeys;

		// A key longer than 64 bytes is first reduced to its 16-byte MD5 digest, which then serves
		// as the key.
		if (MD5_KEY.length() > 64) {
			try {
				MessageDigest md = MessageDigest.getInstance("MD5");
				md.update(keys);
				bkeys = md.digest();

				for (int i = 0; i < 16; i++) {
					keys[i] = bkeys[i];
				}
				keyb = 16;

			} catch (NoSuchAlgorithmException e) {
				e.printStackTrace();
				return "";
			}
		} else {
			keyb = MD5_KEY.length();
			bkeys = new byte[MD5_KEY.length()];
		}

		int i;
		for (i = 0; i < keyb; i++) {
			bkeys[i] = keys[i];
			ipad[i] = (byte) (bkeys[i] ^ 0x36);
			opad[i] = (byte) (bkeys[i] ^ 0x5c);
		}
		// Pad positions past the key get the bare 0x36 and 0x5c constants, as if the key were
		// zero-filled to 64 bytes.
		for (i = keyb; i < 64; i++) {
			ipad[i] = 0x36;
			opad[i] = 0x5c;
		}
		try {
			// Odd-length input loses its last character, because the byte count is length / 2.
			byte[] st = new byte[key.length() / 2];

			char c2;
			int b = 0;
			int len = st.length;
			int s = key.length();
			// decode pairs of hex digits into bytes
			for (int j = 0; j < len; j++) {
				c2 = key.charAt(j * 2);
				if (48 <= c2 && c2 <= 57) {
					b = (c2 - 48) * 16;
				} else if (97 <= c2 && c2 <= 102) {
					b = (c2 - 97 + 10) * 16;
				} else if (65 <= c2 && c2 <= 70) {
					b = (c2 - 65 + 10) * 16;
				} else {
					// A non-hex high digit counts as 0 and a non-hex low digit adds nothing, so
					// bad characters decode without any error.
					b = 0;
				}
				c2 = key.charAt(j * 2 + 1);
				if (48 <= c2 && c2 <= 57) {
					b = b + (c2 - 48);
				} else if (97 <= c2 && c2 <= 102) {
					b = b + (c2 - 97 + 10);
				} else if (65 <= c2 && c2 <= 70) {
					b = b + (c2 - 65 + 10);
				}
				// Moves values above 128 into signed range; for example, "a7" gives 10*16+7 = 167,
				// and 167-256 = -89.
				if (b > 128) {
					b = b - 256;
				}
				st[j] = (byte) b;
			}

			MessageDigest md1 = MessageDigest.getInstance("MD5");
			md1.update(ipad);
			md1.update(st);
			bkeys = md1.digest();

			MessageDigest md2 = MessageDigest.getInstance("MD5");
			md2.update(opad);
			md2.update(bkeys);

			st = md2.digest();
			byte[] tb = new byte[33];
			bkeys = st;
			int m = 16;
			int tempbyte;
			for (int h = 0; h < m; h++) {
				// Reverses the signed byte and splits it into two digits; for example, -89 becomes
				// 167, which gives 167/16 = 10 ('A') and 167%16 = 7 ('7').
				if (bkeys[h] < 0) {
					tempbyte = ((int) bkeys[h]) + 256;
				} else {
					tempbyte = bkeys[h];
				}
				tb[h * 2] = (byte) (tempbyte / 16);
				if (tb[h * 2] < 10) {
					tb[h * 2] += 48;
				} else {
					tb[h * 2] = (byte) (tb[h * 2] - 10 + 65);
				}

				tb[h * 2 + 1] = (byte) (tempbyte % 16);
				if (tb[h * 2 + 1] < 10) {
					tb[h * 2 + 1] += 48;
				} else {
					tb[h * 2 + 1] = (byte) (tb[h * 2 + 1] - 10 + 65);
				}
			}
			// The 33rd byte is a trailing zero, which the substring below cuts off, leaving
			// exactly 32 characters.
			tb[m * 2] = 0;
			st = tb;

			String result = new String(st);
			int beginIndex = 0;
			result = result.substring(beginIndex, m * 2);
			return result;
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		return "";
	}
}
