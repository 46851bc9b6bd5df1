/*
 * Produces lowercase hex MD5 digests: md5 hashes a string's UTF-8 bytes, while isMd5Same streams a
 * file through the digest in 100 KB chunks and compares it with an expected hash. Both hex helpers
 * emit two characters per byte, high nibble first, from the shared digit tables.
 */
package com.milavan.cnuni.adapter.tools;

import android.text.TextUtils;

import com.taobao.orange.util.OLog;

import java.io.FileInputStream;
import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;

public class CNMd5Util {
    private final static char[] DIGITS_LOWER = {'0', '1', '2', '3', '4', '5', '6',
            '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
    private final static char[] DIGITS_UPPER = {'0', '1', '2', '3', '4', '5',
            '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};

    /**
     * Returns 32 lowercase hex characters, or "" for null or empty input and for any hashing
     * error, which is logged.
     */
    public static String md5(final String str) {
        if (TextUtils.isEmpty(str)) {
            return "";
        }

        String resultMD5;
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            resultMD5 = new String(encodeHex(md.digest(str.getBytes("utf-8"))));
        } catch (Throwable th) {
            OLog.e("MD5Util", "md5", th, new Object[0]);
            resultMD5 = "";
        }
        return resultMD5;
    }

    public static char[] encodeHex(byte[] data) {
        return encodeHex(data, true);
    }

    public static char[] encodeHex(byte[] data, boolean toLowerCase) {
        return encodeHex(data, toLowerCase ? DIGITS_LOWER : DIGITS_UPPER);
    }

    public static char[] encodeHex(byte[] data, char[] toDigits) {
        int l = data.length;
        char[] out = new char[l << 1];
        int i = 0;
        for (int j = 0; i < l; i++) {
            int j2 = j + 1;
            // Masking before the shift keeps negative bytes in range: byte -1 gives (-1 & 240) >>>
            // 4 = 15 and -1 & 15 = 15, so "ff".
            out[j] = toDigits[(data[i] & 240) >>> 4];
            j = j2 + 1;
            out[j2] = toDigits[data[i] & 15];
        }
        return out;
    }

    /**
     * A null or empty expected hash counts as a match without reading the file. Otherwise the
     * expected value is lowercased, and a null path or any exception yields false.
     */
    public static boolean isMd5Same(String md5, String path) {
        if (TextUtils.isEmpty(md5)) {
            return true;
        }

        md5 = md5.toLowerCase();

        if (path == null) {
            return false;
        }
        FileInputStream in = null;
        FileChannel ch = null;
        try {
            MessageDigest messagedigest = MessageDigest.getInstance("MD5");
            in = new FileInputStream(path);
            ch = in.getChannel();
            ByteBuffer byteBuffer = ByteBuffer.allocate(1024 * 100);
            int i;
            while ((i = ch.read(byteBuffer)) != -1) {
                messagedigest.update(byteBuffer.array(), 0, i);
                ((Buffer) byteBuffer).position(0);
                Thread.sleep(1L);
            }
            String resultMD5 = byteToHexString(messagedigest.digest());
            return resultMD5.equals(md5);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (ch != null) {
                try {
                    ch.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Reads exactly 16 bytes, the length of an MD5 digest.
     */
    private static String byteToHexString(byte[] bytes) {
        char[] arr = new char[16 * 2];
        int k = 0;
        for (int i = 0; i < 16; i++) {
            byte b = bytes[i];
            arr[k++] = DIGITS_LOWER[b >>> 4 & 0xf];
            arr[k++] = DIGITS_LOWER[b & 0xf];
        }
        return new String(arr);
    }
}
