// Stand-in for the login SDK's list of member APIs served from a language's overseas domain
// (tb.ApiWhitelistChecker): every member API ("mtop.milavan.cnmember.*") is.
package tb;

public class ApiWhitelistChecker {
    private static final String MEMBER_API = "mtop.milavan.cnmember.";

    public static boolean isWhitelisted(String language, String apiName) {
        return language != null && apiName != null && apiName.startsWith(MEMBER_API);
    }

    public static boolean matches(String language, String apiName) {
        return isWhitelisted(language, apiName);
    }

    public static boolean isAllowed(String language, String apiName) {
        return isWhitelisted(language, apiName);
    }

    public static boolean isApiAllowed(String language, String apiName) {
        return isWhitelisted(language, apiName);
    }

    public static boolean isApiIncluded(String language, String apiName) {
        return isWhitelisted(language, apiName);
    }
}
