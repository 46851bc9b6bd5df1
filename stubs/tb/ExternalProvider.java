// Stand-in for the login SDK's login page style (tb.ExternalProvider): what the login pages show.
// Each look is the page's own (0 for a colour or resource, null for a text) and every part shows, unless
// the host's subclass (e.g. com.milavan.cnloginsdk.config.CNLoginSytle) answers otherwise.
package tb;

public class ExternalProvider {
    public int getAliPayTextColor() { return 0; }
    public int getAvatarPlaceholderResId() { return 0; }
    public int getCustomLayoutResId() { return 0; }
    public int getLoginButtonBgColor() { return 0; }
    public int getLoginButtonTextColor() { return 0; }
    public int getLogoResId() { return 0; }
    public int getRegisterTextColor() { return 0; }
    public int getSwitchSmsTextColor() { return 0; }
    public int getTopBgColor() { return 0; }
    public int getUpperBgColor() { return 0; }
    public int getAlipayTextColor() { return 0; }
    public int getBackgroundColor() { return 0; }
    public int getCustomLoginLayoutId() { return 0; }
    public int getDefaultAvatarResId() { return 0; }
    public int getLoginButtonBackgroundColor() { return 0; }
    public int getSwitchPwdLoginTextColor() { return 0; }
    public int getThemeColor() { return 0; }
    public String getAccountHint() { return null; }
    public String getAliPayText() { return null; }
    public String getLoginButtonText() { return null; }
    public String getPasswordHint() { return null; }
    public String getRegisterText() { return null; }
    public String getSwitchSmsText() { return null; }
    public String getAlipayText() { return null; }
    public String getMobileHint() { return null; }
    public String getSmsCodeHint() { return null; }
    public String getSwitchPwdLoginText() { return null; }
    public boolean isProtocolShown() { return true; }
    public boolean isToolbarNavigationIconShown() { return true; }
    public boolean isToolbarShown() { return true; }
    public boolean isShowNavigationIcon() { return true; }
    public boolean isShowProtocol() { return true; }
    public boolean isShowToolbar() { return true; }
}
