/*
 * Builds a request signature from a parameter map and an app secret. sign sorts the parameter
 * names and joins each name with its value. It then either wraps that text in the secret and
 * hashes it with MD5, or runs it through an HMAC keyed by the secret. toHex turns the digest into
 * lowercase hex, which sign upper-cases.
 */
package com.milavan.cabinet.mqtt;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.Map;
import java.util.Set;

import javax.crypto.Mac;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public class MqttSignHelper {
    private static String encodeHMAC(String algorithm, String data, String key) {
        String result = "";

        try {
            // The key and data are encoded as UTF-8. algorithm must be a name that Mac.getInstance
            // accepts; otherwise the exception is printed and "" is returned.
            SecretKey secretKey = new SecretKeySpec(key.getBytes("utf-8"), algorithm);
            final Mac mac = Mac.getInstance(secretKey.getAlgorithm());
            mac.init(secretKey);

            final byte[] bytes = mac.doFinal(data.getBytes("utf-8"));
            result = toHex(bytes);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return result;
    }

    private static String encodeMD5(String str) {
        String result = "";
        if (str != null && str.length() != 0) {
            try {
                // Unlike the HMAC path, this uses the platform default charset. Null or empty
                // input returns "" without hashing.
                byte[] hash = str.getBytes();
                MessageDigest md = MessageDigest.getInstance("MD5");
                md.update(hash);
                result = toHex(md.digest());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return result;
    }

    public static String sign(Map<String, String> params, String appSecret, String signMethod) {
        Set<String> keys = params.keySet();
        String[] keysArray = keys.toArray(new String[0]);
        // Sorting gives a fixed order whatever the map type, so {b=2, a=1} becomes "a1b2". A null
        // value is appended as "null".
        Arrays.sort(keysArray);
        StringBuilder paramsSign = new StringBuilder();
        int keyCount = keysArray.length;

        for(int i = 0; i < keyCount; ++i) {
            String paramKey = keysArray[i];
            // Empty names and any "sign" key, in any letter case, are left out, so an existing
            // signature never signs itself.
            if (!TextUtils.isEmpty(paramKey) && !"sign".equalsIgnoreCase(paramKey)) {
                String value = params.get(paramKey);
                paramsSign.append(paramKey).append(value);
            }
        }

        String signString;
        if ("MD5".equalsIgnoreCase(signMethod)) {
            signString = appSecret + paramsSign.toString() + appSecret;
            signString = encodeMD5(signString).toUpperCase();
        } else {
            try {
                // Any other signMethod is passed straight to encodeHMAC as the Mac algorithm name.
                // An unknown name yields "".
                signString = encodeHMAC(signMethod, paramsSign.toString(), appSecret).toUpperCase();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }

        return signString;
    }

    private static String toHex(byte[] bytes) {
        char[] HEX_DIGITS = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
        StringBuilder ret = new StringBuilder(32);
        int length = bytes.length;

        for(int i = 0; i < length; ++i) {
            byte b = bytes[i];
            // Each byte gives two digits, high nibble first: 0x1A yields "1a" and -1 (0xFF) yields
            // "ff".
            ret.append(HEX_DIGITS[(b & 240) >> 4]);
            ret.append(HEX_DIGITS[b & 15]);
        }

        return ret.toString();
    }
}
