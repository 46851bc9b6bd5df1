/*
 * Static helpers that scale classes use to turn raw BLE bytes into text: bytes to lower-case hex,
 * and hex pairs back to characters, so chaining the two reads each byte as one character code.
 */
package com.milavan.ap.feature.impl.scale;

public class Utils {
    /**
     * Two lower-case hex digits per byte, e.g. {0x0A, (byte) 0xFF} gives "0aff"; masking with 0xFF
     * keeps negative bytes from sign-extending into "ffffffff".
     */
    public static String bytesToHex(byte[] in) {
        final StringBuilder builder = new StringBuilder();
        String strTemp;
        for (int i = 0; i < in.length; i++) {
            strTemp = Integer.toHexString(0xFF & in[i]);
            if (strTemp.length() < 2) {
                builder.append(0);
            }
            builder.append(strTemp);
        }
        return builder.toString();
    }

    /**
     * Each pair of hex digits becomes one char with that code; a trailing odd digit is dropped, so
     * "41424" gives "AB". Non-hex pairs throw NumberFormatException.
     */
    public static String convertHexToString(String hex) {

        StringBuilder sb = new StringBuilder();

        // 49204c6f7665204a617661 split into two characters 49, 20, 4c...
        for (int i = 0; i < hex.length() - 1; i += 2) {

            //grab the hex in pairs
            String output = hex.substring(i, (i + 2));
            //convert hex to decimal
            int decimal = Integer.parseInt(output, 16);
            //convert the decimal to character
            sb.append((char) decimal);

        }
        return sb.toString();

    }

    /**
     * Same encoding over data[startPos] up to but not including data[endPos]; an out-of-range
     * index throws.
     */
    public static String bytesToHex(final byte[] data, final int startPos, final int endPos) {
        final StringBuffer sb = new StringBuffer();
        for (int i = startPos; i < endPos; ++i) {
            final String hexString = Integer.toHexString(data[i] & 0xFF);
            if (hexString.length() < 2) {
                sb.append(0);
            }
            sb.append(hexString);
        }
        return sb.toString();
    }
}
