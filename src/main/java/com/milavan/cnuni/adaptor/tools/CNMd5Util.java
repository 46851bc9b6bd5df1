/*
 * MD5 helpers. md5 hashes a string's UTF-8 bytes into lowercase hex, and isMd5Same streams a file
 * through MD5 and compares it with an expected digest. Both hex encoders emit two characters per
 * byte, high nibble first.
 */
package com.milavan.cnuni.adaptor.tools;

import android.text.TextUtils;

import com.taobao.orange.util.OLog;

import java.io.FileInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;

public class CNMd5Util {

    private static final char[] DIGITS_LOWER = new char[] { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
            'a', 'b', 'c', 'd', 'e', 'f' };

    private static final char[] DIGITS_UPPER = new char[] { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
            'A', 'B', 'C', 'D', 'E', 'F' };

    /**
     * The & 0xf mask strips the sign bits that >>> brings in when the byte widens to int, so byte
     * -1 becomes "ff".
     */
    private final static String byteToHexString(byte[] bytes) {
        char[] out = new char[bytes.length * 2];
        int index = 0;
        for (int i = 0; i < bytes.length; i++) {
            byte b = bytes[i];
            out[index++] = DIGITS_LOWER[((b >>> 4) & 0xf)];
            out[index++] = DIGITS_LOWER[(b & 0xf)];
        }
        return new String(out);
    }

    public static char[] encodeHex(byte[] data) {
        return encodeHex(data, true);
    }

    public static char[] encodeHex(byte[] data, boolean toLowerCase) {
        return encodeHex(data, toLowerCase ? DIGITS_LOWER : DIGITS_UPPER);
    }

    /**
     * Output is twice the input length (l << 1); masking with 0xF0 before shifting keeps it within
     * 0..15, so 0x3A gives '3' then 'a' or 'A'.
     */
    protected static char[] encodeHex(byte[] data, char[] toDigits) {
        int l = data.length;
        char[] out = new char[l << 1];

        int i = 0;
        for (int j = 0; i < l; i++) {
            out[(j++)] = toDigits[((0xF0 & data[i]) >>> 4)];
            out[(j++)] = toDigits[(0xF & data[i])];
        }
        return out;
    }

    /**
     * A null or empty expected digest counts as a match without opening the file. Lowercasing it
     * against the lowercase computed hex makes the comparison case-insensitive; a null name,
     * missing file or any failure returns false.
     */
    public static boolean isMd5Same(String md5, String fileName) {
        if (TextUtils.isEmpty(md5)) {
            return true;
        }
        md5 = md5.toLowerCase();
        if (fileName == null) {
            return false;
        }
        MessageDigest digest;
        FileChannel channel = null;
        FileInputStream in = null;
        try {
            digest = MessageDigest.getInstance("MD5");
            in = new FileInputStream(fileName);
            channel = in.getChannel();
            // The file is read in 100 KB chunks, and only the first length bytes of the backing
            // array are hashed on each pass.
            ByteBuffer buf = ByteBuffer.allocate(100 * 1024);
            int length;
            while ((length = channel.read(buf)) != -1) {
                digest.update(buf.array(), 0, length);
                // Resetting the position lets the next read fill the buffer from its start.
                buf.position(0);
                // The loop pauses 1 ms per chunk, so a 1 MB file (11 chunks) takes about 11 ms
                // longer.
                Thread.sleep(1L);
            }
            String calMd5 = byteToHexString(digest.digest());
            return calMd5.equals(md5);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (channel != null) {
                try {
                    channel.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return false;
    }

    /**
     * Empty input and any failure both return "", so an empty result cannot tell the two apart.
     */
    public static String md5(final String s) {
        if (TextUtils.isEmpty(s)) {
            return "";
        }
        String result = "";
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            result = new String(encodeHex(md.digest(s.getBytes("utf-8"))));
        } catch (Throwable e) {
            OLog.e("MD5Util", "md5", e);
        }
        return result;
    }
}
