/*
 * Holds configurable appearance and behaviour settings for the login module and hands out the
 * screens and helpers that module uses. Plain fields and setters store texts, colours, resource
 * ids and flags, and getters return them. Several getters instead return fixed values or build a
 * new Fragment on every call. Helpers come from classes: the toast and alert helpers are
 * instantiated once when set, while the loading helper is created anew on each getLoadingHelper
 * call. Other login types live in the OtherLoginTypeManager instance rather than on this object,
 * and isNeedFindPassword consults ConfigAdapter.
 */
package com.milavan.cnlogin.biz.common.config;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.milavan.cnlogin.base.utils.config.ConfigAdapter;
import com.milavan.cnlogin.biz.R;
import com.milavan.cnlogin.biz.common.model.RegionInfo2;
import com.milavan.cnlogin.biz.common.widget.indicator.common.CommonAlertHelper;
import com.milavan.cnlogin.biz.common.widget.indicator.common.CommonLoadingHelper;
import com.milavan.cnlogin.biz.common.widget.indicator.common.CommonToastHelper;
import com.milavan.cnlogin.biz.common.widget.indicator.service.IAlertHelper;
import com.milavan.cnlogin.biz.common.widget.indicator.service.ILoadingHelper;
import com.milavan.cnlogin.biz.common.widget.indicator.service.IToastHelper;
import com.milavan.cnlogin.biz.login.entity.LoginTypeImgEntity;
import com.milavan.cnlogin.biz.login.fragment.CNHistoryLoginFragment;
import com.milavan.cnlogin.biz.login.fragment.CNMobileInputLoginFragment;
import com.milavan.cnlogin.biz.login.fragment.CNMobileSecLoginFragment;
import com.milavan.cnlogin.biz.login.fragment.CNPwdLoginFragment;
import com.milavan.cnlogin.biz.login.fragment.CNSimLoginFragment;
import com.milavan.cnlogin.biz.login.utils.OtherLoginTypeManager;
import com.milavan.cnlogin.biz.register.fragment.CNEmailRegisterFragment;
import com.milavan.cnlogin.biz.register.fragment.CNMobileRegisterFragment;
import com.milavan.cnlogin.biz.register.fragment.CNSimRegisterFragment;
import com.milavan.cnlogin.biz.scan.active.QrScanFragment;
import com.milavan.cnlogin.biz.scan.qrcode.QrcodeLoginFragment;

import java.util.List;

/**
 * 用于外部配置登录模块UI相关属性的Model<br/>
 * 可通过此类外观类的set方法进行指定
 */

public class LoginAppearanceExtensions {

    /**
     * The private texts and colours below start as null or 0 until their setters run, and their
     * getters return them unchanged.
     */
    private int mLogo;                      //logo
    private String mUserNameInputHint;      //用户名输入提示文字
    private String mMobileInputHint;        //手机号输入提示文字
    private String mPasswordInputHint;      //密码输入提示文字
    private String mSnsCodeInputHint;       //验证码输入提示文字
    private String mLoginText;              //登录按钮文字
    private int mLoginBtnBackgound;         //登录按钮背景色
    /**
     * Starts at -1 until setLoginStyle or a direct write changes it; because the field is public,
     * both paths reach the same value that getLoginStyle returns.
     */
    public int loginStyle = -1;             //登录页样式
    private int mUpperContainerBackground;  //登录框的背景色
    /**
     * Public flag read by enableElder(); there is no setter, so it changes only by direct
     * assignment.
     */
    public boolean enableElder = false;      //开启老年版
    private String mRegisterText;           //注册按钮文字
    private int mRegisterTextColor;
    private String mSnsLoginText;           //SNS登录按钮文字
    private int mSnsLoginTextColor;
    private String userLoginText;           //其他登录方式
    private int userLoginTextColor;
    /**
     * Defaults to 1; setOrientation stores any int without checking it.
     */
    public int orientation = 1;//手机的方向
    /**
     * When left null, getUserLoginActivity falls back to the reflective lookup below.
     */
    public Class<?> userLoginActivity;
    public Class<?> fullyCustomizedScanFragment;
    /**
     * Raw classes that the nav and scale helper accessors store and return as given; nothing in
     * this class instantiates them.
     */
    public Class mScaleHelper;
    public Class mNavHelper;
    private int mLoginTextColor;
    private boolean isHasLoginBackBtn;

    /**
     * Empty by default and returned unchanged by getLoginPageTitle; it has no setter, so callers
     * assign it directly.
     */
    public String loginPageTitle = "";
    public boolean needLoginBackButton = true;
    private boolean showLoginProtocol = true;

    /**
     * Loads a class by a fixed name. Any Throwable, including ClassNotFoundException, is printed
     * and swallowed, so the method returns null instead of failing.
     */
    @SuppressWarnings("unchecked")
    private static Class<?> reflectUserLoginActivity() {
        Class<?> scanClazz = null;
        try {
            scanClazz = (Class<?>) Class.forName("com.ali.user.biz.login.ui.UserLoginActivity");
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return scanClazz;
    }

    /**
     * Created eagerly with the default implementation; setToastHelper replaces it with a new
     * instance of the given class.
     */
    @NonNull
    public IToastHelper toastHelper = new CommonToastHelper();

    @NonNull
    public IAlertHelper alertHelper = new CommonAlertHelper();

    /**
     * Stored as a class rather than an instance, so each getLoadingHelper call produces a fresh
     * helper.
     */
    @NonNull
    public Class<? extends ILoadingHelper> loadingHelper = CommonLoadingHelper.class;

    /**
     * 默认选择的登录区域
     */
    @NonNull
    private RegionInfo2 defaultRegion = new RegionInfo2();

    /**
     * 是否展示找回密码入口
     */
    private boolean isNeedFindPassword = true;

    /**
     * Returns the explicitly set class when there is one. Otherwise the reflective lookup runs
     * again on every call and may return null.
     */
    public Class<?> getUserLoginActivity() {
        if (userLoginActivity != null) {
            return userLoginActivity;
        } else {
            return reflectUserLoginActivity();
        }

    }

    /**
     * 获取当前选择的登录区域
     * @return
     */
    @NonNull
    public RegionInfo2 getCurrentRegion() {
        // Returns the held object itself, so changes made through it show up in later calls until
        // setDefaultRegion swaps in a new object.
        return defaultRegion;
    }

    /**
     * 获取Toast封装类
     *
     * @return
     */
    @NonNull
    public IToastHelper getToastHelper() {
        return toastHelper;
    }

    /**
     * 获取Alert封装类
     *
     * @return
     */
    @NonNull
    public IAlertHelper getAlertHelper() {
        return alertHelper;
    }
    /**
     * 获取加载指示器封装类
     *
     * @return
     */
    @NonNull
    public ILoadingHelper getLoadingHelper() {
        // Class.newInstance needs an accessible no-argument constructor, and its checked failures
        // are wrapped in RuntimeException. A class set through setLoadingHelper is therefore only
        // tried here, and fails at first use rather than when it was set.
        try {
            return loadingHelper.newInstance();
        } catch (IllegalAccessException | InstantiationException e) {
            throw new RuntimeException(e);
        }
    }

    @NonNull
    public Fragment getPwdLoginFragment() {
        // Each fragment getter builds a new instance per call, so callers own what they receive
        // and no fragment is shared between calls.
        return new CNPwdLoginFragment();
    }

    /**
     * 获取短信验证码登录Fragment
     * @return
     */
    @NonNull
    public Fragment getSmsLoginFragment() {
        return new CNMobileInputLoginFragment();
    }

    @NonNull
    public Fragment getGuideFragment() {
        // Returns a bare Fragment with no content of its own.
        return new Fragment();
    }

    @NonNull
    public Fragment getFullyCustomiedScanFragment(){
        return new QrScanFragment();
    }

    /**
     * 获取卡片登录Fragment
     * @return
     */
    @NonNull
    public Fragment getOneKeyLoginFragment() {
        return new CNSimLoginFragment();
    }

    /**
     * 获取历史绑定的账号列表Fragment
     * @return
     */
    @NonNull
    public Fragment getHistoryLoginFragment() {
        return new CNHistoryLoginFragment();
    }

    /**
     * 获取二维登入Fragment
     * @return
     */
    @NonNull
    public Fragment getQrLoginFragment() {
        return new QrcodeLoginFragment();
    }



    public int getBtnDrawable() {
        return btnDrawable;
    }

    public void setBtnDrawable(int btnDrawable) {
        this.btnDrawable = btnDrawable;
    }

    public int getCancelBtnDrawable() {
        return cancelBtnDrawable;
    }

    public void setCancelBtnDrawable(int cancelBtnDrawable) {
        this.cancelBtnDrawable = cancelBtnDrawable;
    }

    public int getBtnTextColor() {
        return btnTextColor;
    }

    public void setBtnTextColor(int btnTextColor) {
        this.btnTextColor = btnTextColor;
    }

    public int getCancelBtnTextColor() {
        return cancelBtnTextColor;
    }

    public void setCancelBtnTextColor(int cancelBtnTextColor) {
        this.cancelBtnTextColor = cancelBtnTextColor;
    }

    public int getCheckBoxDrawable(){
        // Fixed drawable resource; no setter changes it.
        return R.drawable.cnuser_selector_checkbox;
    }

    public  Class getNavHelper(){
        return  mNavHelper;
    }

    public void setNavHelper(Class navHelper) {
        mNavHelper = navHelper;
    }

    public  Class getScaleHelper(){
        return  mScaleHelper;
    }

    public void setScaleHelper(Class scaleHelper) {
        mScaleHelper = scaleHelper;
    }

    @DrawableRes
    public int getDefaultAvaterDrawable() {
        // Always the bundled logo mipmap, independent of the mLogo value stored through setLogo.
        return R.mipmap.cnuser_logo;
    }

    /**
     * These four button fields stay -1 until their setters or direct writes change them.
     */
    public int btnDrawable = -1;

    public int cancelBtnDrawable = -1;

    public int btnTextColor = -1;

    public int cancelBtnTextColor = -1;

    @NonNull
    public Fragment getSimRegisterFragment() {
        return new CNSimRegisterFragment();
    }

    @NonNull
    public Fragment getMobileSecLoginFragment() {
        return new CNMobileSecLoginFragment();
    }

    @NonNull
    public Fragment getSmsRegisterFragment() {
        return new CNMobileRegisterFragment();
    }


    @NonNull
    public Fragment getEmailRegisterFragment() {
        return new CNEmailRegisterFragment();
    }

    /**
     * 登录界面的返回按钮图标
     * @param toolbarBack
     */
    public void setToolbarBack(int toolbarBack) {
        this.toolbarBack = toolbarBack;
    }

    /**
     * 获取登录界面的返回按钮图标
     * @return
     */
    public int getToolbarBackIcon() {
        return toolbarBack;
    }

    /**
     * Stays -1 until setToolbarBack runs; getToolbarBackIcon returns it as is.
     */
    public int toolbarBack = -1;

    public void setLoginStyle(int loginStyle) {
        this.loginStyle = loginStyle;
    }

    public int getLoginStyle(){
        return loginStyle;
    }

    /**
     * Constant true; a subclass can override this and the other fixed-value getters below to
     * change the behaviour.
     */
    public boolean isNeedDarkStatusBarMode() {
        return true;
    }

    public void setUserLoginActivity(Class<?> userLoginActivity) {
        this.userLoginActivity = userLoginActivity;
    }

    public void setHasLoginBackBtn(boolean hasLoginBackBtn) {
        this.isHasLoginBackBtn = hasLoginBackBtn;
    }
    public boolean isHasLoginBackBtn(){
        return isHasLoginBackBtn;
    }
    /**
     * Reads the public needLoginBackButton field, which is true by default and has no setter. By
     * contrast, isHasLoginBackBtn is false until setHasLoginBackBtn runs.
     */
    public boolean needLoginBackButton() {
        return needLoginBackButton;
    }

    /**
     * True by default and used by setHasToolBar and isHasToolBar, while isNeedToolbar returns a
     * fixed true regardless of it.
     */
    private boolean isHasToolBar = true;

    public int getActivityEnterAnimation() {
        // Both animation getters return 0 and have no setters.
        return 0;
    }

    public int getActivityExitAnimation() {
        return 0;
    }

    public int getOrientation() {
        return orientation;
    }

    public void setOrientation(int screen) {
        this.orientation = screen;
    }

    public boolean enableElder() {
        return enableElder;
    }

    public boolean isHasToolBar() {
        return isHasToolBar;
    }

    public boolean isNeedToolbar() {
        return true;
    }

    public boolean isShowProtocol() {
        return true;
    }

    /**
     * 是否展示手机密码登录方式
     * @return
     */
    public boolean isEnableMobilePwdLogin() {
        // Fixed false, so the mobile password login option stays off unless a subclass overrides
        // this.
        return false;
    }

    public void setHasToolBar(boolean hasToolBar) {
        isHasToolBar = hasToolBar;
    }

    public void setLoadingHelper(@NonNull Class<? extends ILoadingHelper> helper) {
        loadingHelper = helper;
    }

    /**
     * Instantiates the class immediately. A class without an accessible no-argument constructor
     * fails at this call with a RuntimeException, thrown before the assignment, so the previous
     * helper stays in place.
     */
    public void setAlertHelper(@NonNull Class<? extends IAlertHelper> helper) {
        try {
            alertHelper = helper.newInstance();
        } catch (IllegalAccessException | InstantiationException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Uses the same eager instantiation as setAlertHelper; on failure, toastHelper keeps its old
     * value.
     */
    public void setToastHelper(@NonNull Class<? extends IToastHelper> helper) {
        try {
            toastHelper = helper.newInstance();
        } catch (IllegalAccessException | InstantiationException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Delegates to the two-argument form with a null checkPattern.
     */
    public void setDefaultRegion(@NonNull String defaultRegion) {
        setDefaultRegion(defaultRegion, null);
    }
    /**
     * Builds a fresh RegionInfo2 holding only domain and checkPattern and replaces the previous
     * region entirely, so its other fields keep RegionInfo2's defaults. For example,
     * setDefaultRegion("x") yields a region with domain "x" and checkPattern null.
     */
    public void setDefaultRegion(@NonNull String defaultRegion, String checkPattern) {
        RegionInfo2 d = new RegionInfo2();
        d.domain = defaultRegion;
        d.checkPattern = checkPattern;
        this.defaultRegion = d;
    }

    public String getLoginPageTitle() {
        return loginPageTitle;
    }


    /**
     * 是否需要忘记密码入口
     */
    public void setNeedFindPassword(boolean needFindPassword) {
        isNeedFindPassword = needFindPassword;
    }

    /**
     * 是否需要展示忘记密码入口
     * @return
     */
    public boolean isNeedFindPassword() {
        // Passes the stored flag to ConfigAdapter.getSwitch as the second argument under the key
        // enable_find_password. The answer therefore comes from that lookup rather than directly
        // from setNeedFindPassword.
        return ConfigAdapter.getSwitch("enable_find_password", isNeedFindPassword);
    }

    public int getLoginBtnBackgound() {
        return mLoginBtnBackgound;
    }
    public int getUpperContainerBackground() {
        return mUpperContainerBackground;
    }


    public String getMobileInputHint() {
        return mMobileInputHint;
    }


    public int getLoginTextColor() {
        return mLoginTextColor;
    }
    public void setMobileInputHint(String mobileInputHint) {
        mMobileInputHint = mobileInputHint;
    }


    public void setLoginTextColor(int loginTextColor) {
        mLoginTextColor = loginTextColor;
    }

    public void setLoginBtnBackgound(int loginBtnBackgound) {
        mLoginBtnBackgound = loginBtnBackgound;
    }


    public void setUserLoginTextColor(int userLoginTextColor) {
        this.userLoginTextColor = userLoginTextColor;
    }

    public void setUpperContainerBackground(int upperContainerBackground) {
        mUpperContainerBackground = upperContainerBackground;
    }

    public String getPasswordInputHint() {
        return mPasswordInputHint;
    }

    public void setPasswordInputHint(String passwordInputHint) {
        mPasswordInputHint = passwordInputHint;
    }

    public String getSnsCodeInputHint() {
        return mSnsCodeInputHint;
    }

    public String getUserLoginText() {
        return userLoginText;
    }


    public void setSnsCodeInputHint(String snsCodeInputHint) {
        mSnsCodeInputHint = snsCodeInputHint;
    }

    /**
     * Despite the parameter name, this sets userLoginText, the value read by getUserLoginText, and
     * not mSnsLoginText.
     */
    public void setUserLoginText(String snsLoginText) {
        this.userLoginText = snsLoginText;
    }

    public int getUserLoginTextColor() {
        return userLoginTextColor;
    }

    public String getLoginText() {
        return mLoginText;
    }

    public void setLoginText(String loginText) {
        mLoginText = loginText;
    }

    public String getRegisterText() {
        return mRegisterText;
    }

    public void setRegisterText(String registerText) {
        mRegisterText = registerText;
    }

    public int getRegisterTextColor() {
        return mRegisterTextColor;
    }

    public void setRegisterTextColor(int registerTextColor) {
        mRegisterTextColor = registerTextColor;
    }

    public String getSnsLoginText() {
        return mSnsLoginText;
    }

    public void setSnsLoginText(String snsLoginText) {
        mSnsLoginText = snsLoginText;
    }

    public int getLogo() {
        return mLogo;
    }

    public void setLogo(int logo) {
        mLogo = logo;
    }

    public int getSnsLoginTextColor() {
        return mSnsLoginTextColor;
    }

    public void setSnsLoginTextColor(int snsLoginTextColor) {
        mSnsLoginTextColor = snsLoginTextColor;
    }

    public String getUserNameInputHint() {
        return mUserNameInputHint;
    }

    public void setUserNameInputHint(String userNameInputHint) {
        mUserNameInputHint = userNameInputHint;
    }

    /**
     * 是否显示默认区域
     */
    public boolean showHeadCountry() {
        return showHeadCountry;
    }

    /**
     * Constant true; unlike showHeadCountry, it has no backing field.
     */
    public boolean needCountryModule() {
        return true;
    }
    /**
     * Public and true by default; showHeadCountry reads it, and setShowHeadCountry or a direct
     * write changes it.
     */
    public boolean showHeadCountry = true;

    public void setShowHeadCountry(boolean showHeadCountry) {
        this.showHeadCountry = showHeadCountry;
    }

    /**
     * Stores the list in the object returned by OtherLoginTypeManager.getInstance() rather than on
     * this configuration, and passes a null list through as is.
     */
    public void setOtherLoginType(@Nullable List<LoginTypeImgEntity> customLoginTypeEntities) {
        OtherLoginTypeManager.getInstance().set(customLoginTypeEntities);
    }

}
