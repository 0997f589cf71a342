/*
 * Provides two static AES helpers keyed by the same Base64-decoded string. decrypt reads Base64
 * ciphertext in ECB mode with PKCS5 padding. encrypt uses CBC with an IV taken from the key string
 * and returns lowercase hex. Because the mode and the output encoding differ, encrypt's result is
 * not fed straight back into decrypt.
 */
package com.igaworks.core;

import com.igaworks.util.IgawBase64;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AESGetPuid {

	public static String decrypt(String cipherText) throws  InvalidKeyException,
	NoSuchAlgorithmException,
	BadPaddingException,
	IllegalBlockSizeException,
	NoSuchPaddingException {
		String KEYSTRING = IgawBase64.decodeString("aWdhd29ya3MxazBpMWQ0YTZlMmk1ZzBhand5b2Jya3M=");
		// The key bytes come from the platform default charset, so the key length AES sees is that
		// string's encoded length; a length AES does not accept fails in init with
		// InvalidKeyException.
		SecretKey secureKey = new SecretKeySpec(KEYSTRING.getBytes(), "AES");
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5PADDING");

		cipher.init(Cipher.DECRYPT_MODE, secureKey);
		byte[] decryptedBytes = cipher.doFinal(IgawBase64.decode(cipherText));
		return new String(decryptedBytes);
	}

	public static String encrypt(String cleartext) throws InvalidAlgorithmParameterException,
	InvalidKeyException,
	NoSuchAlgorithmException,
	BadPaddingException,
	IllegalBlockSizeException,
	NoSuchPaddingException {
		String KEYSTRING = IgawBase64.decodeString("aWdhd29ya3MxazBpMWQ0YTZlMmk1ZzBhand5b2Jya3M=");
		// The IV is the first 16 characters of the key string, matching the 16 bytes CBC needs;
		// substring throws if the string is shorter.
		IvParameterSpec iv = new IvParameterSpec(KEYSTRING.substring(0, 16).getBytes());

		SecretKey secureKey = new SecretKeySpec(KEYSTRING.getBytes(), "AES");
		Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5PADDING");

		cipher.init(Cipher.ENCRYPT_MODE, secureKey, iv);
		byte[] encryptedBytes = cipher.doFinal(cleartext.getBytes());
		// PKCS5 padding always adds bytes, so even an empty cleartext encrypts to one 16-byte
		// block, giving 32 hex digits.
		if(encryptedBytes != null && encryptedBytes.length != 0) {
			StringBuffer hexString = new StringBuffer(encryptedBytes.length * 2);
			for (int i = 0; i < encryptedBytes.length; i++) {
				// Masking with 0xFF turns a signed byte such as -1 into 255. Prefixing "0" and
				// keeping the last two characters pads each byte to two digits, so 0x0A gives "0a"
				// and 0xFF gives "ff".
				String strTemp = "0" + Integer.toHexString((int) (encryptedBytes[i] & 0xFF));
				hexString.append(strTemp.substring(strTemp.length() - 2));
			}

			return hexString.toString();
		}else{
			return null;
		}
	}
}
