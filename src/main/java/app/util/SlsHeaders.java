/*
 * Returns a copy of a header array with a "User-agent" name and value appended as two extra
 * entries; any extra agent strings follow the SDK agent, separated by semicolons.
 */
package app.util;

import java.util.Arrays;

public final class SlsHeaders {
    public static String[] withUserAgent(String[] originalHeaders, String... userAgents) {
        String[] ans = Arrays.copyOf(originalHeaders, originalHeaders.length + 2);
        ans[originalHeaders.length] = "User-agent";
        if (userAgents == null || userAgents.length == 0) {
            ans[originalHeaders.length + 1] = "sls-android-sdk/2.7.0";
        } else {
            // For userAgents {"a", "b"} the value becomes sls-android-sdk/2.7.0;a;b.
            StringBuilder userAgent = new StringBuilder("sls-android-sdk/2.7.0");
            for (String s : userAgents) {
                userAgent.append(";").append(s);
            }
            ans[originalHeaders.length + 1] = userAgent.substring(0, userAgent.length());
        }
        return ans;
    }
}
