/*
 * Runs the login flow in one activity that swaps login pages, held as fragments, inside a single
 * content frame. The activity is started with an intent from getCallingIntent. getLoginHistory
 * loads the saved accounts and picks one into mHistoryAccount. handleLoginTypePage then chooses
 * the first page from the launch extras, that history account, SIM one-key availability and the
 * data-provider flags. Each goto method builds an argument bundle and hands the fragment to
 * addFragment, which pushes it onto pageStack. Back presses pop that stack until one page remains;
 * after that they broadcast a cancel and close the activity.
 */
package com.milavan.cnlogin.biz.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.fastjson.JSON;
import com.milavan.cnlogin.base.ServiceFactory;
import com.milavan.cnlogin.base.biz.dataprovider.DataProviderFactory;
import com.milavan.cnlogin.base.service.NumberAuthService;
import com.milavan.cnlogin.base.service.login.HistoryAccount;
import com.milavan.cnlogin.base.service.login.LoginHistory;
import com.milavan.cnlogin.base.service.login.LoginParam;
import com.milavan.cnlogin.base.service.security.SecurityGuardManagerWraper;
import com.milavan.cnlogin.base.service.session.login4android.session.SessionManager;
import com.milavan.cnlogin.base.service.sim.NumberAuthAdapter;
import com.milavan.cnlogin.base.utils.config.ConfigAdapter;
import com.milavan.cnlogin.base.utils.log.LogAdapter;
import com.milavan.cnlogin.base.utils.tools.BroadCastHelper;
import com.milavan.cnlogin.base.utils.tools.Coordinator;
import com.milavan.cnlogin.base.utils.tools.ResourceUtil;
import com.milavan.cnlogin.base.utils.track.TrackUtil;
import com.milavan.cnlogin.biz.R;
import com.milavan.cnlogin.biz.common.base.LoginBizActivity;
import com.milavan.cnlogin.biz.common.config.CnUserLogin;
import com.milavan.cnlogin.biz.common.config.LoginAppearanceExtensions;
import com.milavan.cnlogin.biz.common.model.LoginType;
import com.milavan.cnlogin.biz.common.model.RegionInfo;
import com.milavan.cnlogin.biz.common.util.SharedPreferencesUtil;
import com.milavan.cnlogin.biz.login.rpc.task.LoginPreCheckTask;
import com.tencent.matrix.trace.core.AppMethodBeat;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Stack;

public class CnUserLoginActivity extends LoginBizActivity {
   private static final String             TAG          = "CnUserLoginActivity";
   /**
    * Set by getLoginHistory and cleared in onDestroy. When it is non-null and the data provider
    * enables the history page, handleLoginTypePage opens the history login page ahead of every
    * other choice.
    */
   public HistoryAccount                   mHistoryAccount;
   /**
    * Becomes true as soon as getLoginHistory reads storage, even if no account is found. onDestroy
    * resets it to false.
    */
   public boolean                          hadReadHistory = false;

   /**
    * Evaluated once per instance, when the activity object is constructed.
    */
   public boolean                          mOpenGuide     = DataProviderFactory.getDataProvider()
      .supportLoginGuide();

   /**
    * Both flags come from the "pageLoginType" extra in initParam. They compare that one string
    * against two different values, so at most one of them is true.
    */
   private boolean                         isOpenMobileLoginPage;
   private boolean                         isOpenUserLoginPage;
   /**
    * Mirrors the visible page order: each addFragment pushes one entry, and onBackPressed pops
    * one. The references are weak, so get() may return null, and every reader checks for that.
    */
   public Stack<WeakReference<Fragment>>   pageStack      = new Stack<>();

   /**
    * Uses the activity class supplied by the appearance extensions when there is one, and this
    * class otherwise. The PARAM_LOGIN_PARAM extra is later parsed by getLoginHistory and copied
    * into fragment arguments by the goto methods.
    */
   public static Intent getCallingIntent(Context context, String loginParam, boolean launchPassGuideFragment,
                                         boolean launchSnsToSmsFragment) {
      Intent intent;
      if (CnUserLogin.getInstance().mAppreanceExtentions.getUserLoginActivity() != null) {
         intent = new Intent(context, CnUserLogin.getInstance().mAppreanceExtentions.getUserLoginActivity());
      } else {
         intent = new Intent(context, CnUserLoginActivity.class);
      }
      intent.putExtra("launchPassGuideFragment", launchPassGuideFragment);
      intent.putExtra("PARAM_LOGIN_PARAM", loginParam);
      intent.putExtra("launchSnsToSmsFragment", launchSnsToSmsFragment);
      return intent;
   }

   @Override
   public void addFragment(Fragment currentFragment, String mCurrentFragmentTag) {
      addFragment(currentFragment, mCurrentFragmentTag, false);
   }

   @Override
   public boolean dispatchTouchEvent(MotionEvent ev) {
      AppMethodBeat.traceTouchEvent(this, ev);
      return super.dispatchTouchEvent(ev);
   }

   @Override
   public void finish() {
      super.finish();
      // An animation id of 0 or below means no custom exit animation, so the platform default
      // stays in place.
      if (CnUserLogin.getInstance().mAppreanceExtentions.getActivityExitAnimation() > 0) {
         overridePendingTransition(0, CnUserLogin.getInstance().mAppreanceExtentions.getActivityExitAnimation());
      }
   }

   public boolean getAuthCheck() {
      // && binds tighter than ?:, so checkAuth is consulted only when the device is in the A/B
      // region and the service exists. Otherwise the result is true; for example, outside the
      // region it returns true without calling the service.
      return ConfigAdapter.isInABTestRegion("yunyingshang_cache2", -1)
                 && ServiceFactory.getService(NumberAuthService.class) != null
         ? ServiceFactory.getService(NumberAuthService.class).checkAuth() : true;
   }

   @Override
   public boolean enablePageTrack() {
      return false;
   }

   @Override
   public int getLayoutContent() {
      return R.layout.cnuser_activity_frame_content;
   }

   @Override
   public String getPageName() {
      return null;
   }

   /**
    * 历史登录
    */
   public LoginHistory getLoginHistory(Intent intent) {
      LoginHistory history;
      LoginParam loginParam = null;
      // A null intent or an empty extra leaves loginParam null, and then the saved index decides
      // which account is chosen.
      if (intent != null) {
         String loginParamStr = intent.getStringExtra("PARAM_LOGIN_PARAM");
         if (!TextUtils.isEmpty(loginParamStr)) {
            loginParam = JSON.parseObject(loginParamStr, LoginParam.class);
         }
      }
      history = SecurityGuardManagerWraper.getLoginHistory();
      hadReadHistory = true;
      if (history != null && history.accountHistory != null && history.accountHistory.size() > 0) {
         // A positive havanaId from the launch parameters selects that specific account, looked up
         // by id, instead of the last-used index.
         if (loginParam != null && loginParam.havanaId > 0) {
            mHistoryAccount = SecurityGuardManagerWraper.findHistoryAccount(loginParam.havanaId);
         } else {
            int index = history.index;
            // An out-of-range saved index falls back to the first entry. For example, index 5 with
            // three saved accounts yields index 0.
            if (index < 0 || index >= history.accountHistory.size()) {
               index = 0;
            }
            mHistoryAccount = history.accountHistory.get(index);
         }
      } else {
         // A null history, a null list or an empty list all clear any previously chosen account.
         mHistoryAccount = null;
      }

      return history;
   }

   public void gotoGuideFragment(@Nullable Intent intent) {
      Fragment newFragment = CnUserLogin.getInstance().mAppreanceExtentions.getGuideFragment();
      if (intent != null) {
         // Without an intent the guide fragment keeps whatever arguments it already had.
         newFragment.setArguments(intent.getExtras());
      }
      addFragment(newFragment, "cnuser_guide_login");
   }

   /**
    * 跳转到历史登录页
    */
   public void gotoHistoryLoginPage(@Nullable Intent intent) {
      Fragment newFragment = CnUserLogin.getInstance().mAppreanceExtentions.getHistoryLoginFragment();
      if (intent == null) {
         intent = new Intent();
      }
      // hasPrePage is evaluated before addFragment pushes the new page, so the toolbar flag is
      // true only if some page was already on the stack.
      intent.putExtra("PARAM_NEED_TOOLBAR", hasPrePage());
      newFragment.setArguments(intent.getExtras());
      addFragment(newFragment, "cnuser_history_login");
   }

   public void gotoLoginFragmentFromGuide(Intent intent) {
      Fragment guideFragment = fragmentManager.findFragmentByTag("cnuser_guide_login");
      // The guide page is hidden rather than removed, so it stays in the fragment manager under
      // its tag.
      if (guideFragment != null && guideFragment.isVisible()) {
         fragmentManager.beginTransaction().hide(guideFragment).commitAllowingStateLoss();
      }

      gotoPwdLoginFragment(intent, true);
      // Forces the queued hide and add to run now instead of on a later main-thread pass.
      fragmentManager.executePendingTransactions();
   }

   public void gotoMobileLoginFragment(Intent intent) {
      gotoMobileLoginFragment(intent, false);
   }

   public void gotoMobileSecFragment(String mobile, RegionInfo regionInfo, boolean checkPrivacy, boolean historyMode) {

      // Returns without navigating if either the phone number or the region is missing.
      if (TextUtils.isEmpty(mobile) || regionInfo == null) {
         return;
      }

      Fragment newFragment = CnUserLogin.getInstance().mAppreanceExtentions.getMobileSecLoginFragment();

      Bundle bundle = new Bundle();
      bundle.putString("args_phone", mobile);
      bundle.putParcelable("args_region", regionInfo);
      // The privacy-check flag is passed under the "args_loginType" key, and the fragment reads it
      // from there.
      bundle.putBoolean("args_loginType", checkPrivacy);
      bundle.putBoolean("args_historyMode", historyMode);
      newFragment.setArguments(bundle);
      addFragment(newFragment, "cnuser_mobile_login_sec");
   }

   public boolean gotoOneKeyLoginFragment(@Nullable Intent intent) {
      return gotoOneKeyLoginFragment(intent, false);
   }

   public void gotoPwdLoginFragment(Intent intent, boolean isFromCountryCodePickerPageResult) {
      gotoPwdLoginFragment(intent, isFromCountryCodePickerPageResult, false);
   }

   public void gotoQrFragment(@Nullable Intent intent) {
      Fragment newFragment = CnUserLogin.getInstance().mAppreanceExtentions.getQrLoginFragment();
      if (intent != null) {
         newFragment.setArguments(intent.getExtras());
      }
      addFragment(newFragment, "cnuser_qr_login");
   }

   public void gotoSNS_to_SMSFragment(@NonNull Intent intent) {
      Bundle bundle = new Bundle();

      LoginAppearanceExtensions mAppreanceExtentions = CnUserLogin.getInstance().mAppreanceExtentions;

      Fragment newFragment;

      // Uses the one-key page when SIM authentication is enabled for this intent, and the SMS page
      // otherwise. Only the login parameter is copied across; the intent's other extras are
      // dropped.
      if (NumberAuthAdapter.enableSimAuth(intent)) {
         newFragment = mAppreanceExtentions.getOneKeyLoginFragment();
      } else {
         newFragment = mAppreanceExtentions.getSmsLoginFragment();
      }
      LogAdapter.d(TAG, "gotoSNS_to_SMSFragment, fragment class: " + newFragment.getClass().getName());

      if (!TextUtils.isEmpty(intent.getStringExtra("PARAM_LOGIN_PARAM"))) {
         bundle.putString("PARAM_LOGIN_PARAM", intent.getStringExtra("PARAM_LOGIN_PARAM"));
      }

      newFragment.setArguments(bundle);

      addFragment(newFragment, "cnuser_sns_to_sms");
   }

   /**
    * 页面跳转入口
    */
   public void handleLoginTypePage(Intent intent) {

      LogAdapter.d(TAG, "handleLoginTypePage called with: intent = [" + intent + "]");
      // Defaults to "", which matches neither server login type, so the two saved-type branches
      // are skipped when nothing was stored.
      String loginType = (String)SharedPreferencesUtil.getData("login_type", "");

      boolean normalMode = false;
      if (intent != null) {
         normalMode = intent.getBooleanExtra("PARAM_NORMAL_MODE", false);
      }
      // Normal mode checks no support flags. It opens the mobile page only when the launch asked
      // for the SMS page, and the password page in every other case.
      if (normalMode) {
         // 走普通模式
         if (isOpenMobileLoginPage) {
            //手机号登录页
            gotoMobileLoginFragment(intent);
         } else {
            //账密登录页
            gotoPwdLoginFragment(intent, true);
         }
      } else {
         // The branches below run in strict priority order, and the first match wins.
         if (DataProviderFactory.getDataProvider().isShowHistoryFragment() && mHistoryAccount != null) {
            //历史登录页
            gotoHistoryLoginPage(intent);
         } else if (!getAuthCheck() || !gotoOneKeyLoginFragment(intent)) {
            if (isOpenMobileLoginPage && DataProviderFactory.getDataProvider().supportMobileLogin()) {
               //手机号登录页
               gotoMobileLoginFragment(intent);
            } else if (isOpenUserLoginPage && DataProviderFactory.getDataProvider().supportPwdLogin()) {
               //账密登录页
               gotoPwdLoginFragment(intent, true);
            } else if (DataProviderFactory.getDataProvider().alwaysPwdLoginPriority()
                && DataProviderFactory.getDataProvider().supportPwdLogin()) {
               //账密登录页
               gotoPwdLoginFragment(intent, true);
            } else if (DataProviderFactory.getDataProvider().alwaysSMSLoginPriority()
                && DataProviderFactory.getDataProvider().supportMobileLogin()) {
               //验证码登录页
               gotoMobileLoginFragment(intent);
            } else if (TextUtils.equals(loginType, LoginType.ServerLoginType.PasswordLogin.getType())
                && DataProviderFactory.getDataProvider().supportPwdLogin()) {
               //账密登录页
               gotoPwdLoginFragment(intent, true);
            } else if (TextUtils.equals(loginType, LoginType.ServerLoginType.SMSLogin.getType())
                && DataProviderFactory.getDataProvider().supportMobileLogin()) {
               //验证码登录页
               gotoMobileLoginFragment(intent);
            } else if (DataProviderFactory.getDataProvider().isSmsLoginPriority()
                && DataProviderFactory.getDataProvider().supportMobileLogin()) {
               //验证码登录页
               gotoMobileLoginFragment(intent);
            } else if (!TextUtils.isEmpty(SessionManager.getInstance().getOldUserId())
                && DataProviderFactory.getDataProvider().supportPwdLogin()) {
               //账密登录页
               gotoPwdLoginFragment(intent, true);
            } else {
               // Last resort: the mobile page only when passwords are unsupported and mobile is
               // supported. Otherwise it is the password page, even if neither mode is supported.
               if (!DataProviderFactory.getDataProvider().supportPwdLogin()
                   && DataProviderFactory.getDataProvider().supportMobileLogin()) {
                  //验证码登录页
                  gotoMobileLoginFragment(intent);
               } else {
                  //账密登录页
                  gotoPwdLoginFragment(intent, true);
               }
            }
         }
      }
   }

   public boolean hasPrePage() {
      // True when at least one page has been pushed. The goto methods pass this to each new page
      // as PARAM_NEED_TOOLBAR.
      return !pageStack.isEmpty();
   }

   @Override
   public void initParam(Intent intent) {
      super.initParam(intent);
      // With a null intent both flags keep their previous values, which are false on a fresh
      // instance.
      if (intent != null) {
         String loginModeTag = intent.getStringExtra("pageLoginType");
         isOpenMobileLoginPage = TextUtils.equals(loginModeTag, "pageSmsLogin");
         isOpenUserLoginPage = TextUtils.equals(loginModeTag, "pagePwdLogin");
      }
   }

   @Override
   public void initViews() {
      super.initViews();
      // The OPEN broadcast is sent unless the config switch is turned off; it defaults to on.
      if(ConfigAdapter.getSwitch("openLoginPageWhenIsLogin", true)){
         BroadCastHelper.sendLocalBroadCast(new Intent("com.ali.user.sdk.login.OPEN"));
      }
      TrackUtil.trackLoginStart();
      // Runs the pre-check asynchronously with this activity and its launch intent.
      Coordinator.execute(new LoginPreCheckTask(this, getIntent()));
   }

   @Override
   public boolean needToolbar() {
      // A toolbar is shown only when both the base class and the appearance extensions ask for
      // one.
      return super.needToolbar() && CnUserLogin.getInstance().mAppreanceExtentions.isNeedToolbar();
   }

   @Override
   public void onBackPressed() {
      TrackUtil.trackClick(ResourceUtil.getString(R.string.utElement_closePage));

      // Pops one page when more than one is stacked. For example, with [guide, pwd] a back press
      // removes pwd and shows guide, leaving [guide]; the next back press cancels login. An
      // exception here falls through to the cancel path below.
      if (fragmentManager != null && !fragmentManager.isDestroyed() && pageStack.size() > 1) {
         try {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            Fragment fragment = pageStack.pop().get();
            if (fragment != null) {
               transaction.remove(fragment);
            }

            // The size check above guarantees an entry is still left after the pop. If its
            // fragment has been collected, nothing is shown and currentFragment keeps its old
            // value.
            fragment = pageStack.peek().get();
            if (fragment != null) {
               currentFragment = fragment;
               mCurrentFragmentTag = fragment.getTag();
               transaction.show(fragment);
            }
            transaction.commitAllowingStateLoss();
            return;
         } catch (Exception e) {
            LogAdapter.e(TAG, "onBackPressed with Fragment error:" + e.getMessage(), e);
         }
      }
      // 关闭登录页
      BroadCastHelper.sendLocalBroadCast(new Intent("com.ali.user.sdk.login.CANCEL"));
      try {
         // Avoids calling finish twice when the activity is already closing.
         if (!isFinishing()) {
            finish();
         }
      } catch (Throwable e) {
         e.printStackTrace();
      }
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      if (CnUserLogin.getInstance().mAppreanceExtentions.getActivityEnterAnimation() > 0) {
         overridePendingTransition(CnUserLogin.getInstance().mAppreanceExtentions.getActivityEnterAnimation(), 0);
      }
   }

   @Override
   public void onDestroy() {
      // Clears the history state before the base class tears down, so a later instance starts with
      // no selected account.
      BroadCastHelper.sendLocalBroadCast(new Intent("NOTIFY_LOGIN_STATUS_RESET"));
      hadReadHistory = false;
      mHistoryAccount = null;
      super.onDestroy();
   }

   @Override
   public void onWindowFocusChanged(boolean hasFocus) {
      super.onWindowFocusChanged(hasFocus);
      AppMethodBeat.at(this, hasFocus);
   }

   /**
    * Hides every existing fragment, then adds the new one to the content frame under the given tag
    * and shows it. commitAllowingStateLoss lets this run after state has been saved without
    * throwing, at the cost of the change being lost if the activity is later restored. Errors are
    * logged and not rethrown.
    */
   public void addFragment(Fragment currentFragment, String mCurrentFragmentTag, boolean isNeedBack) {
      try {
         LogAdapter.i(TAG,
             "addFragment with tag:" + mCurrentFragmentTag + " and fragment:" + currentFragment.getClass());
         FragmentTransaction transaction = fragmentManager.beginTransaction();
         hideAllFragment(transaction);
         // Replacement mode: the top page is removed instead of stacked. For example, [A, B] plus
         // C with isNeedBack gives [A, C].
         if (isNeedBack && !pageStack.isEmpty()) {
            Fragment fragment = pageStack.pop().get();
            if (fragment != null) {
               transaction.remove(fragment);
            }
         }
         pageStack.push(new WeakReference<>(currentFragment));

         this.currentFragment = currentFragment;
         this.mCurrentFragmentTag = mCurrentFragmentTag;
         transaction.add(R.id.cnuser_content_frame, currentFragment, mCurrentFragmentTag);
         transaction.show(currentFragment);
         transaction.commitAllowingStateLoss();

      } catch (Exception e) {
         LogAdapter.e(TAG,
             "addFragment error with tag:" + mCurrentFragmentTag + " and fragment:" + currentFragment.getClass(), e);
      }
   }

   public void gotoMobileLoginFragment(Intent intent, boolean removePrevious) {
      String loginParam = "";
      boolean check = false;
      String outterExt = "";
      // With a null intent the first getStringExtra throws. The Throwable is caught and the
      // defaults ("", false, "") are kept, so the SMS page still opens.
      try {
         loginParam = intent.getStringExtra("PARAM_LOGIN_PARAM");
         check = intent.getBooleanExtra("check", false);
         outterExt = intent.getStringExtra("outterExtJson");
      } catch (Throwable throwable) {
         // The method only returns here if printing the stack trace itself throws; otherwise it
         // continues with the default values.
         try {
            throwable.printStackTrace();
         } catch (Exception e) {
            e.printStackTrace();
            return;
         }
      }
      try {
         Fragment newFragment = CnUserLogin.getInstance().mAppreanceExtentions.getSmsLoginFragment();
         Bundle bundle = new Bundle();

         DataProviderFactory.getDataProvider().isShowHistoryFragment();
         if (mHistoryAccount != null) {
            TextUtils.isEmpty(mHistoryAccount.loginPhone);
         }
         bundle.putBoolean("check", check);
         if (!TextUtils.isEmpty(loginParam)) {
            bundle.putString("PARAM_LOGIN_PARAM", loginParam);
         }
         bundle.putString("outterExtJson", outterExt);

         // Like the other pages, the toolbar flag is read before this page is pushed.
         bundle.putBoolean("PARAM_NEED_TOOLBAR", hasPrePage());
         newFragment.setArguments(bundle);

         addFragment(newFragment, "cnuser_mobile_login", removePrevious);
      } catch (Exception e) {
         e.printStackTrace();
      }
   }

   /**
    * Returns false without navigating when SIM login or SIM authentication is disabled, or on any
    * exception. handleLoginTypePage relies on that false to fall back to other pages. A null
    * intent is replaced by an empty one.
    */
   public boolean gotoOneKeyLoginFragment(@Nullable Intent intent, boolean need_Back_Traigger) {
      try {
         if (intent == null) {
            intent = new Intent();
         }
         boolean hasSim = NumberAuthAdapter.enableSimLogin() && NumberAuthAdapter.enableSimAuth(intent);
         if (!hasSim) {
            LogAdapter.i(TAG, "gotoOneKeyLoginFragment error because of sim auth disable");
            return false;
         }
         Fragment newFragment = CnUserLogin.getInstance().mAppreanceExtentions.getOneKeyLoginFragment();
         // These extras are written into the caller's intent itself, and then all of its extras
         // become the fragment's arguments.
         intent.putExtra("PARAM_NEED_TOOLBAR", hasPrePage());
         intent.putExtra("PARAM_NEED_BACK", need_Back_Traigger);
         newFragment.setArguments(intent.getExtras());
         addFragment(newFragment, "cnuser_onekey_login");
         return true;
      } catch (Exception e) {
         e.printStackTrace();
         return false;
      }
   }

   public void gotoPwdLoginFragment(Intent intent, boolean isFromCountryCodePickerPageResult, boolean removePrevious) {

      String loginParam = "";
      try {
         try {
            // A null intent throws here. The error is caught and loginParam stays "", so no login
            // parameter is passed on.
            loginParam = intent.getStringExtra("PARAM_LOGIN_PARAM");
         } catch (Throwable e) {
            e.printStackTrace();
         }

         Fragment newFragment = CnUserLogin.getInstance().mAppreanceExtentions.getPwdLoginFragment();
         Bundle bundle = new Bundle();
         if (!TextUtils.isEmpty(loginParam)) {
            bundle.putString("PARAM_LOGIN_PARAM", loginParam);
         }
         // Normal mode is on whenever the caller asks for it, or whenever the history page is
         // disabled. handleLoginTypePage always passes true, so its password pages always open in
         // normal mode.
         boolean isNormalMode = isFromCountryCodePickerPageResult
             || !DataProviderFactory.getDataProvider().isShowHistoryFragment();
         bundle.putBoolean("PARAM_NORMAL_MODE", isNormalMode);
         bundle.putBoolean("PARAM_NEED_TOOLBAR", hasPrePage());
         newFragment.setArguments(bundle);
         addFragment(newFragment, "cnuser_pwd_login", removePrevious);

      } catch (Exception e) {
         e.printStackTrace();
      }
   }
}
