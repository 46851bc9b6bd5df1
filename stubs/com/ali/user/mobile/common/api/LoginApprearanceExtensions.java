// Stand-in for the sign-in SDK's login page customization (com.ali.user.mobile.common.api.LoginApprearanceExtensions):
// the fragment classes that the login pages show instead of the SDK's own, and whether a back button shows.
package com.ali.user.mobile.common.api;

public class LoginApprearanceExtensions {
    private Class<?> fullyCustomizeLoginFragment;
    private Class<?> fullyCustomizeMobileLoginFragment;
    private Class<?> fullyCustomizeMobileRegisterFragment;
    private Class<?> fullyCustomizedOneKeyLoginFragment;
    private boolean needRegister = true;

    public boolean needLoginBackButton() {
        return true;
    }

    /** whether the login pages offer registration (on unless the host turns it off) */
    public boolean needRegister() { return needRegister; }
    public void setNeedRegister(boolean needRegister) { this.needRegister = needRegister; }
    public Class<?> getFullyCustomizeLoginFragment() { return fullyCustomizeLoginFragment; }
    public void setFullyCustomizeLoginFragment(Class<?> c) { fullyCustomizeLoginFragment = c; }
    public Class<?> getFullyCustomizeMobileLoginFragment() { return fullyCustomizeMobileLoginFragment; }
    public void setFullyCustomizeMobileLoginFragment(Class<?> c) { fullyCustomizeMobileLoginFragment = c; }
    public Class<?> getFullyCustomizeMobileRegisterFragment() { return fullyCustomizeMobileRegisterFragment; }
    public void setFullyCustomizeMobileRegisterFragment(Class<?> c) { fullyCustomizeMobileRegisterFragment = c; }
    public Class<?> getFullyCustomizedOneKeyLoginFragment() { return fullyCustomizedOneKeyLoginFragment; }
    public void setFullyCustomizedOneKeyLoginFragment(Class<?> c) { fullyCustomizedOneKeyLoginFragment = c; }
}
