// Stand-in for the login SDK's overseas gateway domains (tb.DomainSplitter): the online, pre and daily
// domain of a language. The stand-in gateway has no other domains, so there are none (null).
package tb;

public class DomainSplitter {
    public static String[] split(String language) {
        return null;
    }

    public static String[] splitDomain(String language) {
        return split(language);
    }
}
