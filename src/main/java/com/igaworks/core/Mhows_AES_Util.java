/*
 * Symmetric AES helpers using ECB with PKCS5 padding and a key Base64-decoded from a fixed string:
 * encrypt turns text into Base64 ciphertext and decrypt reverses it. Both calls reload the shared
 * public key field before building the cipher.
 */
package com.igaworks.core;

import com.igaworks.util.IgawBase64;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public class Mhows_AES_Util {

    /**
     * Assigned the decoded key at the start of every encrypt or decrypt call; before the first
     * call it holds no key.
     */
    public static String key = "";

    public static String decrypt(String cipherText) throws  InvalidKeyException,
    NoSuchAlgorithmException,
    BadPaddingException,
    IllegalBlockSizeException,
    NoSuchPaddingException {
    	key = IgawBase64.decodeString("azF0Mm0zaDRvNXc3czhrdDltOGg3bzZ3NXM0bWhvd3M=");
        SecretKey secureKey = new SecretKeySpec(key.getBytes(), "AES");
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5PADDING");

        cipher.init(Cipher.DECRYPT_MODE, secureKey);
        // The input must be Base64 as produced by encrypt. A decoded length that is not a multiple
        // of 16, or bad padding, throws IllegalBlockSizeException or BadPaddingException.
        byte[] decryptedBytes = cipher.doFinal(IgawBase64.decode(cipherText));
        return new String(decryptedBytes);
    }

    public static String encrypt(String cleartext) throws InvalidKeyException,
    NoSuchAlgorithmException,
    BadPaddingException,
    IllegalBlockSizeException,
    NoSuchPaddingException {
    	key = IgawBase64.decodeString("azF0Mm0zaDRvNXc3czhrdDltOGg3bzZ3NXM0bWhvd3M=");
        SecretKey secureKey = new SecretKeySpec(key.getBytes(), "AES");
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5PADDING");

        cipher.init(Cipher.ENCRYPT_MODE, secureKey);
        // Text is converted with the platform default charset here and in decrypt, so a round trip
        // returns the original only when both sides share that default.
        byte[] encryptedBytes = cipher.doFinal(cleartext.getBytes());
        return new String(IgawBase64.encode(encryptedBytes));
    }

}
