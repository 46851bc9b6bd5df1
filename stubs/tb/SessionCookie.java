// Stand-in for the sign-in SDK's parsed session cookie (obfuscated package tb): the attributes of one Set-Cookie value.
package tb;

public class SessionCookie {
    public String name;
    public String value;
    public String domain;
    public String path;
    public long expires = -1;
    public boolean secure;
    public boolean httpOnly;
}
