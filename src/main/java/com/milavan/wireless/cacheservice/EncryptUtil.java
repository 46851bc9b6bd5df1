/*
 * Encrypts and decrypts text with AES/CBC/PKCS7Padding and carries the ciphertext as Base64. The
 * public string methods turn any failure into null. The key is the raw bytes of the given string,
 * so its length must be a valid AES key size of 16, 24 or 32 bytes. Both directions build the same
 * IV, so decrypt reverses encrypt.
 */
package com.milavan.wireless.cacheservice;

import android.util.Base64;

import java.security.Security;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class EncryptUtil {

    public static String encrypt(String secretKey, String content) {
        Security.setProperty("crypto.policy", "unlimited");
        byte[] encrypted = null;
        try {
            encrypted = EncryptUtil.encrypt(secretKey.getBytes(), content.getBytes());
        } catch (Exception e) {
        }
        if (encrypted != null) {
            return Base64.encodeToString(encrypted, Base64.DEFAULT);
        } else {
            return null;
        }
    }

    public static String decrypt(String secretKey, String content) {
        try {
            Security.setProperty("crypto.policy", "unlimited");
            // Decodes with the same Base64 flag the encoder used. new String uses the platform
            // default charset, which matches getBytes on the way in.
            byte[] decrypted = EncryptUtil.decrypt(secretKey.getBytes(), Base64.decode(content, Base64.DEFAULT));
            return new String(decrypted);
        } catch (Exception e) {
            return null;
        }
    }

    private static byte[] encrypt(byte[] key, byte[] src) throws Exception {
        SecretKeySpec sKeySpec = new SecretKeySpec(key, "AES");
        byte[] iv = "0123456789abcdef".getBytes();
        IvParameterSpec ivParameterSpec = new IvParameterSpec(iv);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");

        cipher.init(Cipher.ENCRYPT_MODE, sKeySpec, ivParameterSpec);

        return cipher.doFinal(src);
    }

    private static byte[] decrypt(byte[] key, byte[] src) throws Exception {
        SecretKeySpec sKeySpec = new SecretKeySpec(key, "AES");
        byte[] iv = "0123456789abcdef".getBytes();
        IvParameterSpec ivParameterSpec = new IvParameterSpec(iv);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
        cipher.init(Cipher.DECRYPT_MODE, sKeySpec, ivParameterSpec);

        return cipher.doFinal(src);
    }
}
