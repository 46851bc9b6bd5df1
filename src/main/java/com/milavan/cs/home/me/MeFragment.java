/*
 * Builds an abstract account screen that shows the logged-in user's avatar and name, an
 * employee-id barcode, the current language, the app version and an invite block, and wires each
 * row to an action. onCreateView inflates the layout, keeps view references in fields and asks the
 * subclass for a MeFragmentConfig whose strings label the rows. onResume later draws the barcode
 * from that config and then calls the subclass's updateView, so onCreateView must run before any
 * resume. Language choice, logout and home clicks go to shared services and an externally set
 * listener, while the invite and update actions belong to subclasses. The static
 * LdsAppRuntime.hasNewVersion flag is read to draw the version row and is written back by
 * newVersionRefreshUI.
 */
package com.milavan.cs.home.me;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.milavan.cnuni.adaptor.log.CLog;
import com.milavan.cnuni.service.MilavanRuntime;
import com.milavan.cnuni.service.login.CNUniLoginService;
import com.milavan.cnuni.service.scan.core.CNUniBarCodeUtils;
import com.milavan.cnuni.service.webview.CnWebViewPool;
import com.milavan.cnuni.ui.image.CnCircleImageView;
import com.milavan.cs.LdsAppRuntime;
import com.milavan.cs.biz.core.R;
import com.milavan.cs.courierinfo.model.CourierInfoDomain;
import com.milavan.cs.language.ILanguageService;
import com.milavan.cs.language.LanguageService;
import com.milavan.cs.listener.GetClassTag;
import com.milavan.cs.listener.OnHomeClickListener;
import com.milavan.cs.listener.SetOnHomeClickListener;
import com.milavan.cs.login.LdsUserInfoForCnLoginActivity;
import com.milavan.cs.sp.UserSharedPreferencesClient;
import com.milavan.cs.utils.AppUtils;
import com.milavan.cs.utils.Navigator;
import com.milavan.cs.version.AppVersionInfoFromOss;
import com.milavan.cs.version.UpdateUtils;
import com.milavan.cs.view.loading.LoadingView;
import com.milavan.ap.core.widget.toast.ToastUI;
import com.milavan.cnuni.service.ui.dialog.CNUniActionSheet;
import com.milavan.cs.widget.titlebar.PageTitleBar;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Subclasses supply initConfig, updateView, onAppUpdateClick and the two invite navigation
 * methods. The optional initView hook runs last in onCreateView, after every shared field below
 * has been looked up.
 */
public abstract class MeFragment extends Fragment implements SetOnHomeClickListener, GetClassTag {
    protected static final String TAG = "MeFragment";
    protected PageTitleBar pageTitleBar;
    /**
     * Set by initParam. Only initPageTitleBar reads it, so a value set after onCreateView does not
     * change the shown title.
     */
    protected String titleText;
    /**
     * Null until onCreateView calls initConfig. onResume and the language sheet both read it, so
     * both depend on onCreateView having run first.
     */
    protected MeFragmentConfig config;
    /**
     * Holds the last employee id drawn in onResume. It keeps that old value when the id is later
     * null and the block is hidden.
     */
    protected String cpUserId;
    protected LoadingView loading;
    /**
     * May stay null; the home button then logs an error and shows a warning toast instead of
     * calling through.
     */
    protected OnHomeClickListener onHomeClickListener;
    protected LinearLayout barcodeLayout;
    protected ImageView barcodeImageView;
    protected TextView barcodeTextView;
    protected TextView languageValueTextView;
    protected RelativeLayout versionLayout;
    protected ImageView versionTipsImageView;
    protected ImageView versionArrowImageView;
    protected LinearLayout layoutInviteContain;
    protected RelativeLayout layoutInviteHelper;
    protected RelativeLayout layoutInviteHelperList;
    /**
     * Reloaded from user preferences on each initInviteEntryView call; its canInviteHelper value
     * decides whether the invite block shows.
     */
    protected CourierInfoDomain courierInfo;

    /**
     * 跳转到“人员邀请”页面
     */
    protected abstract void gotoNewInviteHelperPage();

    /**
     * 跳转到帮手列表页面
     */
    protected abstract void gotoHelperListPage();

    /**
     * A fragment needs a public no-argument constructor so the system can recreate it, which is
     * why settings come in through initParam instead.
     */
    public MeFragment() {
    }

    /**
     * Copies only the title, and must be called before onCreateView for the title bar to show it.
     */
    public void initParam(MeFragment.Param param) {
        this.titleText = param.titleText;
    }

    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With a null parent, the inflated root is not attached here and gets no layout params
        // from a container. The fragment manager attaches the returned view.
        View view = inflater.inflate(R.layout.fragment_me, null);
        // Created here for subclasses; nothing in this class shows or hides it.
        this.loading = new LoadingView(this.getContext());
        this.loading.setLoadingText(" ");
        // The title bar is set up before initConfig runs, so it can use only titleText and not the
        // config.
        this.initPageTitleBar(view);
        // initConfig must return a config at this point, because every row label below and the
        // later onResume call its getters.
        this.config = this.initConfig();
        view.findViewById(R.id.layout_userinfo).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // getContext is read at click time; while the fragment is attached it is normally
                // the host activity, so navToUserInfoPage adds no new-task flag.
                MeFragment.this.navToUserInfoPage(MeFragment.this.getContext());
            }
        });
        CnCircleImageView avatarImageView = (CnCircleImageView) view.findViewById(R.id.iv_avatar);
        String avatarUrl = CNUniLoginService.getUserAvatarUrl();
        // A null or empty URL loads nothing and leaves the layout's default image; only an error
        // is logged.
        if (!TextUtils.isEmpty(avatarUrl)) {
            // dontAnimate turns off Glide's fade-in, so the avatar appears at once when loaded.
            RequestBuilder requestBuilder = Glide.with(this.getContext()).load(Uri.parse(avatarUrl)).dontAnimate();
            requestBuilder.into(avatarImageView);
        } else {
            CLog.e("", "MeFragment", "Get user avatar failure! ");
        }

        TextView usernameTextView = (TextView) view.findViewById(R.id.tv_username);
        String username = CNUniLoginService.getUserName();
        // With no user name, the layout's own text stays in place.
        if (!TextUtils.isEmpty(username)) {
            usernameTextView.setText(username);
        }

        ((TextView) view.findViewById(R.id.tv_user_info_entry)).setText(this.config.getUserInfoEntryText());
        // The barcode views are only looked up here. onResume fills them and shows or hides their
        // block on every resume.
        this.barcodeLayout = (LinearLayout) view.findViewById(R.id.layout_barcode);
        this.barcodeImageView = (ImageView) view.findViewById(R.id.iv_barcode);
        this.barcodeTextView = (TextView) view.findViewById(R.id.tv_barcode);
        view.findViewById(R.id.layout_language).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                MeFragment.this.showLanguageActionSheet();
            }
        });
        ((TextView) view.findViewById(R.id.tv_language_title)).setText(this.config.getLanguageTitleText());
        this.languageValueTextView = (TextView) view.findViewById(R.id.tv_language_value);
        // getInstance may return null. The row then keeps its layout text, and the click handler
        // checks for null again.
        ILanguageService languageService = LanguageService.getInstance();
        if (languageService != null) {
            String currentLanguage = languageService.getCurrentLanguage(this.getContext());
            // Maps the stored language code to its display name; a null name leaves the row text
            // unchanged.
            String currentLanguageString = languageService.getStringNameByLanguage(this.getContext(), currentLanguage);
            if (currentLanguageString != null) {
                this.languageValueTextView.setText(currentLanguageString);
            }
        }

        this.versionLayout = (RelativeLayout) view.findViewById(R.id.layout_version);
        this.versionTipsImageView = (ImageView) view.findViewById(R.id.iv_version_tips);
        this.versionArrowImageView = (ImageView) view.findViewById(R.id.iv_version_arrow);
        // Draws the version icons from the shared flag. newVersionRefreshUI also writes the same
        // value back to the flag, so this call leaves it unchanged.
        this.newVersionRefreshUI(LdsAppRuntime.hasNewVersion);
        ((TextView) view.findViewById(R.id.tv_version_title)).setText(this.config.getVersionTitleText());
        ((TextView) view.findViewById(R.id.tv_version_value)).setText(AppUtils.getAppVersion(this.getContext()));
        // Only the OSS check callbacks enable or disable this row; newVersionRefreshUI changes
        // only the icons, so the row stays clickable until a check answers.
        this.versionLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                MeFragment.this.onAppUpdateClick();
            }
        });
        view.findViewById(R.id.layout_logout).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                MeFragment.this.onLogoutClick();
            }
        });

        this.layoutInviteContain = (LinearLayout) view.findViewById(R.id.layout_invite_contain);
        this.layoutInviteHelper = (RelativeLayout) view.findViewById(R.id.layout_invite_helper);
        this.layoutInviteHelperList = (RelativeLayout) view.findViewById(R.id.layout_invite_helper_list);
        // Runs here once and again each time the fragment is shown from hidden, so the invite
        // block follows changes to the stored courier info.
        this.initInviteEntryView();

        // The subclass hook runs last, after every field above is set, so it can rely on them.
        this.initView(view);
        return view;
    }

    /**
     * Empty by default; subclasses override it to set up extra views in the inflated layout.
     */
    protected void initView(View view) {
    }

    /**
     * Called at the end of every onResume, after the barcode block has been shown or hidden.
     */
    protected abstract void updateView();

    /**
     * Clears user data through the runtime before finishing the host activity. getActivity is null
     * once the fragment is detached, so this must run while it is attached.
     */
    protected void onLogoutClick() {
        MilavanRuntime.getInstance().logoutWithClearUserData();
        this.getActivity().finish();
    }

    protected abstract void onAppUpdateClick();

    /**
     * Called once per onCreateView. The returned strings label the rows, prefix the barcode text
     * and caption the language sheet's cancel item.
     */
    @NonNull
    protected abstract MeFragment.MeFragmentConfig initConfig();

    private void navToUserInfoPage(Context context) {
        CLog.i("MeFragment", "navToUserInfoPage");
        Intent intent = new Intent(context, LdsUserInfoForCnLoginActivity.class);
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a context that
        // is not an Activity.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        context.startActivity(intent);
    }

    /**
     * Builds one sheet item per supported language, in list order, so item position p always maps
     * to languageList.get(p); for example, choosing the second item stores the second code. With
     * no service or an empty list, no sheet opens.
     */
    private void showLanguageActionSheet() {
        ILanguageService languageService = LanguageService.getInstance();
        if (languageService != null) {
            final List<String> languageList = languageService.getLanguagesList();
            if (!languageList.isEmpty()) {
                final List<String> items = new ArrayList<>();
                Iterator<String> iterator = languageList.iterator();

                while (iterator.hasNext()) {
                    String language = iterator.next();
                    // Display names come from the same lookup as the row value. A null name is
                    // still added, so the positions stay aligned with languageList.
                    items.add(languageService.getStringNameByLanguage(this.getContext(), language));
                }

                // The sheet can be cancelled and has an extra cancel item labelled from the
                // config.
                CNUniActionSheet.Builder builder = (new CNUniActionSheet.Builder(this.getContext())).setCancelable(true).setHasCancelItem(true).setCancelItemText(this.config.getCancelButtonText());
                builder.setItems(items, new CNUniActionSheet.ActionSheetListener() {
                    public void onItemClick(CNUniActionSheet dialog, int position) {
                        // Dismisses first, then updates the row text and saves the chosen code
                        // before any rebuild starts.
                        dialog.dismiss();
                        MeFragment.this.languageValueTextView.setText((CharSequence) items.get(position));
                        languageService.setCurrentLanguage(MeFragment.this.getContext(), languageList.get(position));
                        // When the fragment is detached, the choice is still saved, but nothing is
                        // refreshed or rebuilt.
                        FragmentActivity activity = MeFragment.this.getActivity();
                        if (activity != null) {
                            // While attached, it refreshes the language on the activity, clears
                            // the web view pool's cache and starts home as a new task, so the
                            // screens are built again.
                            languageService.refreshLanguage(activity);
                            CnWebViewPool.getInstance().cleanWebViewCache();
                            Navigator.navigateToNewHomeWithNewTask(activity, null);
                        }

                    }
                });
                CNUniActionSheet actionSheet = builder.build();
                actionSheet.show();
            }
        }
    }

    /**
     * Does nothing here unless a subclass overrides it.
     */
    protected void checkAppUpdateFromOrange(boolean firstInit, int alertInterval, int type, int alertTime) {
    }

    /**
     * Passes its four arguments straight to UpdateUtils and reacts in the callback. A new version
     * enables the row and shows both icons, and no new version disables it and hides them. Unlike
     * newVersionRefreshUI, it never writes LdsAppRuntime.hasNewVersion.
     */
    protected void checkAppUpdateFromOss(boolean firstInit, int alertInterval, int type, int alertTime) {
        // The callbacks use the version views without null checks, so this needs onCreateView to
        // have run first.
        UpdateUtils.checkAppUpdateFromOss(this.getActivity(), new UpdateUtils.CheckAppUpdateListener() {
            public void onNewVersion(AppVersionInfoFromOss appVersionInfo) {
                MeFragment.this.versionLayout.setEnabled(true);
                MeFragment.this.versionTipsImageView.setVisibility(View.VISIBLE);
                MeFragment.this.versionArrowImageView.setVisibility(View.VISIBLE);
            }

            public void onNoNewVersion(AppVersionInfoFromOss appVersionInfo) {
                MeFragment.this.versionLayout.setEnabled(false);
                // INVISIBLE, not GONE: the icons keep their space, so the row layout does not
                // shift.
                MeFragment.this.versionTipsImageView.setVisibility(View.INVISIBLE);
                MeFragment.this.versionArrowImageView.setVisibility(View.INVISIBLE);
            }
        }, firstInit, alertInterval, type, alertTime);
    }

    /**
     * Stores the flag first, so the value is kept even before the views exist. The null checks let
     * this run before onCreateView, when only the flag changes.
     */
    protected void newVersionRefreshUI(boolean hasVersion) {
        LdsAppRuntime.hasNewVersion = hasVersion;

        // Any exception while setting visibility is logged and swallowed, so a caller never sees
        // it.
        try {
            if (hasVersion) {
                if (this.versionTipsImageView != null) {
                    this.versionTipsImageView.setVisibility(View.VISIBLE);
                }

                if (this.versionArrowImageView != null) {
                    this.versionArrowImageView.setVisibility(View.VISIBLE);
                }
            } else {
                if (this.versionTipsImageView != null) {
                    // INVISIBLE, the same as in the OSS callback.
                    this.versionTipsImageView.setVisibility(View.INVISIBLE);
                }

                if (this.versionArrowImageView != null) {
                    this.versionArrowImageView.setVisibility(View.INVISIBLE);
                }
            }
        } catch (Exception e) {
            CLog.e("MeFragment", "设置新版本相关UI发生异常", e);
        }

    }

    /**
     * Returns a fixed tag that matches TAG.
     */
    public String getClassTag() {
        return "MeFragment";
    }

    /**
     * Reads the employee id on each resume. With an id it draws the barcode and shows the block;
     * with null it hides the block. In both cases updateView runs last.
     */
    public void onResume() {
        super.onResume();
        String employeeId = CNUniLoginService.getEmployeeId();
        // Only null hides the block; an empty id still goes through the drawing path.
        if (employeeId != null) {
            // Converts 32 dp to pixels with rounding: at density 2.75, 32 * 2.75 + 0.5 = 88.5,
            // which is cast to 88 px.
            int padding = (int) (32.0F * this.getResources().getDisplayMetrics().density + 0.5F);
            DisplayMetrics metrics = new DisplayMetrics();
            this.getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
            // The requested width is the full display width minus that padding; for example, 1080
            // - 88 = 992 px.
            Bitmap barcodeBitmap = CNUniBarCodeUtils.createBarcode(employeeId, metrics.widthPixels - padding, 200);
            // When no bitmap is made, the previous image stays, but the text is still set and the
            // block is still shown.
            if (barcodeBitmap != null) {
                this.barcodeImageView.setImageBitmap(barcodeBitmap);
            }

            this.cpUserId = employeeId;
            // String concatenation turns a null prefix into the word null before the id.
            this.barcodeTextView.setText(this.config.getBarcodeTextPrefix() + this.cpUserId);
            this.barcodeLayout.setVisibility(View.VISIBLE);
        } else {
            // GONE: without an employee id, the whole barcode block takes no space.
            this.barcodeLayout.setVisibility(View.GONE);
        }
        this.updateView();
    }

    public OnHomeClickListener getOnHomeClickListener() {
        return this.onHomeClickListener;
    }

    /**
     * Set by the host. The home button reads this field at click time, so it may be set after the
     * view is built.
     */
    public void setOnHomeClickListener(OnHomeClickListener onHomeClickListener) {
        this.onHomeClickListener = onHomeClickListener;
    }


    /**
     * Only the change to visible rebuilds the invite block; hiding does nothing extra. This
     * callback comes from show and hide transactions, not from resume.
     */
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            this.initInviteEntryView();
        }
    }

    /**
     * Any exception is logged and then rethrown, so a missing or broken title bar still fails
     * onCreateView.
     */
    protected void initPageTitleBar(View view) {
        try {
            this.pageTitleBar = (PageTitleBar) view.findViewById(R.id.pageTitleBar);
            this.pageTitleBar.setTitle(this.titleText);
            // The returned home view may be null, and then no home click is wired.
            View homeView = this.pageTitleBar.setToLeft(R.layout.title_home);
            if (homeView != null) {
                homeView.setOnClickListener(v -> {
                    if (MeFragment.this.onHomeClickListener == null) {
                        CLog.e("MeFragment", "initPageTitleBar", "首页按钮没有绑定监听器");
                        ToastUI.showWarningMsg(R.string.error_occurred_please_contact_tech);
                    } else {
                        MeFragment.this.onHomeClickListener.onHomeClick(v);
                    }

                });
            }
        } catch (Exception e) {
            CLog.e("", "MeFragment", "initPageTitleBar 发生异常", e);
            throw e;
        }
    }

    /**
     * Has three outcomes. With no container view, it only logs a warning. With no courier info or
     * no invite right, the block is hidden. With the right set to true, the block is shown and
     * both entries get click handlers; setOnClickListener replaces any earlier handler, so
     * repeated calls do not stack.
     */
    protected void initInviteEntryView() {
        if (this.layoutInviteContain == null) {
            CLog.w("MeFragment", "initInviteEntryView", "没有找到邀请视图");
        } else {
            // Reads courier info fresh from preferences on each call and keeps it in the field for
            // subclasses.
            this.courierInfo = UserSharedPreferencesClient.getInstance().getCourierInfo();
            if (this.courierInfo == null) {
                CLog.w("MeFragment", "initInviteEntryView", "没有小件员信息");
                this.layoutInviteContain.setVisibility(View.GONE);
            } else {
                Boolean canInviteHelper = this.courierInfo.canInviteHelper;
                // Boolean.TRUE.equals treats null like false. In that case, the whole invite block
                // is hidden.
                if (!Boolean.TRUE.equals(canInviteHelper)) {
                    CLog.w("MeFragment", "initInviteEntryView", "没有邀请帮手的权限。canInviteHelper=" + canInviteHelper);
                    this.layoutInviteContain.setVisibility(View.GONE);
                } else {
                    CLog.i("MeFragment", "initInviteEntryView", "显示邀请帮手入口");
                    this.layoutInviteContain.setVisibility(View.VISIBLE);
                    // Each entry is optional in the layout and is wired only when it is found.
                    if (this.layoutInviteHelper != null) {
                        this.layoutInviteHelper.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v) {
                                MeFragment.this.gotoNewInviteHelperPage();
                            }
                        });
                    }

                    if (this.layoutInviteHelperList != null) {
                        this.layoutInviteHelperList.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v) {
                                MeFragment.this.gotoHelperListPage();
                            }
                        });
                    }
                }
            }
        }
    }

    /**
     * Carries the settings that initParam reads. A Param is made either with the public
     * no-argument constructor and direct field access, or through builder().
     */
    public static class Param {
        public String titleText;

        protected Param(MeFragment.Param.ParamBuilder<?, ?> builder) {
            this.titleText = builder.titleText;
        }

        public Param() {
        }

        /**
         * Returns a wildcard-typed builder; calling titleText and then build gives a plain Param.
         */
        public static MeFragment.Param.ParamBuilder<?, ?> builder() {
            return new MeFragment.Param.ParamBuilderImpl();
        }

        /**
         * Self-typed generics let a builder for a Param subclass return its own type from
         * titleText, so chained calls keep the subclass's setters available.
         */
        public abstract static class ParamBuilder<C extends MeFragment.Param, B extends MeFragment.Param.ParamBuilder<C, B>> {
            private String titleText;

            public ParamBuilder() {
            }

            /**
             * Each concrete builder returns itself here, and titleText relies on it to keep the
             * chain's type.
             */
            protected abstract B self();

            public abstract C build();

            public B titleText(String titleText) {
                this.titleText = titleText;
                return this.self();
            }

            public String toString() {
                return "MeFragment.Param.ParamBuilder(titleText=" + this.titleText + ")";
            }
        }

        /**
         * The concrete builder behind builder(); it builds plain Param objects.
         */
        private static final class ParamBuilderImpl extends MeFragment.Param.ParamBuilder<MeFragment.Param, MeFragment.Param.ParamBuilderImpl> {
            private ParamBuilderImpl() {
            }

            protected MeFragment.Param.ParamBuilderImpl self() {
                return this;
            }

            public MeFragment.Param build() {
                return new MeFragment.Param(this);
            }
        }
    }

    /**
     * Holds the five text labels a subclass supplies. Any field may be null, and equals, hashCode
     * and toString handle null as a normal value.
     */
    public static class MeFragmentConfig {
        private String userInfoEntryText;
        private String barcodeTextPrefix;
        private String languageTitleText;
        private String versionTitleText;
        private String cancelButtonText;

        @SuppressWarnings("all")
        public MeFragmentConfig() {
        }

        @SuppressWarnings("all")
        public static MeFragmentConfig.MeFragmentConfigBuilder builder() {
            return new MeFragmentConfig.MeFragmentConfigBuilder();
        }

        @SuppressWarnings("all")
        public String getUserInfoEntryText() {
            return this.userInfoEntryText;
        }

        @SuppressWarnings("all")
        public String getBarcodeTextPrefix() {
            return this.barcodeTextPrefix;
        }

        @SuppressWarnings("all")
        public String getLanguageTitleText() {
            return this.languageTitleText;
        }

        @SuppressWarnings("all")
        public String getVersionTitleText() {
            return this.versionTitleText;
        }

        @SuppressWarnings("all")
        public String getCancelButtonText() {
            return this.cancelButtonText;
        }

        @SuppressWarnings("all")
        public void setUserInfoEntryText(final String userInfoEntryText) {
            this.userInfoEntryText = userInfoEntryText;
        }

        @SuppressWarnings("all")
        public void setBarcodeTextPrefix(final String barcodeTextPrefix) {
            this.barcodeTextPrefix = barcodeTextPrefix;
        }

        @SuppressWarnings("all")
        public void setLanguageTitleText(final String languageTitleText) {
            this.languageTitleText = languageTitleText;
        }

        @SuppressWarnings("all")
        public void setVersionTitleText(final String versionTitleText) {
            this.versionTitleText = versionTitleText;
        }

        @SuppressWarnings("all")
        public void setCancelButtonText(final String cancelButtonText) {
            this.cancelButtonText = cancelButtonText;
        }

        @Override
        @SuppressWarnings("all")
        public boolean equals(final Object o) {
            if (o == this) return true;
            if (!(o instanceof MeFragment.MeFragmentConfig)) return false;
            final MeFragment.MeFragmentConfig other = (MeFragment.MeFragmentConfig) o;
            // canEqual lets a subclass that overrides it refuse to be equal to a plain config,
            // which keeps equals symmetric in both directions.
            if (!other.canEqual((Object) this)) return false;
            final Object this$userInfoEntryText = this.getUserInfoEntryText();
            final Object other$userInfoEntryText = other.getUserInfoEntryText();
            // Null-safe compare: two nulls match, and one null against a value does not.
            if (this$userInfoEntryText == null ? other$userInfoEntryText != null : !this$userInfoEntryText.equals(other$userInfoEntryText))
                return false;
            final Object this$barcodeTextPrefix = this.getBarcodeTextPrefix();
            final Object other$barcodeTextPrefix = other.getBarcodeTextPrefix();
            if (this$barcodeTextPrefix == null ? other$barcodeTextPrefix != null : !this$barcodeTextPrefix.equals(other$barcodeTextPrefix))
                return false;
            final Object this$languageTitleText = this.getLanguageTitleText();
            final Object other$languageTitleText = other.getLanguageTitleText();
            if (this$languageTitleText == null ? other$languageTitleText != null : !this$languageTitleText.equals(other$languageTitleText))
                return false;
            final Object this$versionTitleText = this.getVersionTitleText();
            final Object other$versionTitleText = other.getVersionTitleText();
            if (this$versionTitleText == null ? other$versionTitleText != null : !this$versionTitleText.equals(other$versionTitleText))
                return false;
            final Object this$cancelButtonText = this.getCancelButtonText();
            final Object other$cancelButtonText = other.getCancelButtonText();
            if (this$cancelButtonText == null ? other$cancelButtonText != null : !this$cancelButtonText.equals(other$cancelButtonText))
                return false;
            return true;
        }

        @SuppressWarnings("all")
        protected boolean canEqual(final Object other) {
            return other instanceof MeFragment.MeFragmentConfig;
        }

        @Override
        @SuppressWarnings("all")
        public int hashCode() {
            // Each field is folded in as result * 59 + its hash, with 43 for null. With all five
            // fields null, result goes 1 to 102 to 6061 to 357642 to 21100921 to 1244954382.
            final int PRIME = 59;
            int result = 1;
            final Object $userInfoEntryText = this.getUserInfoEntryText();
            result = result * PRIME + ($userInfoEntryText == null ? 43 : $userInfoEntryText.hashCode());
            final Object $barcodeTextPrefix = this.getBarcodeTextPrefix();
            result = result * PRIME + ($barcodeTextPrefix == null ? 43 : $barcodeTextPrefix.hashCode());
            final Object $languageTitleText = this.getLanguageTitleText();
            result = result * PRIME + ($languageTitleText == null ? 43 : $languageTitleText.hashCode());
            final Object $versionTitleText = this.getVersionTitleText();
            result = result * PRIME + ($versionTitleText == null ? 43 : $versionTitleText.hashCode());
            final Object $cancelButtonText = this.getCancelButtonText();
            result = result * PRIME + ($cancelButtonText == null ? 43 : $cancelButtonText.hashCode());
            return result;
        }

        @Override
        @SuppressWarnings("all")
        public String toString() {
            return "MeFragment.MeFragmentConfig(userInfoEntryText=" + this.getUserInfoEntryText() + ", barcodeTextPrefix=" + this.getBarcodeTextPrefix() + ", languageTitleText=" + this.getLanguageTitleText() + ", versionTitleText=" + this.getVersionTitleText() + ", cancelButtonText=" + this.getCancelButtonText() + ")";
        }

        /**
         * Used by the builder's build; it takes the fields in declaration order.
         */
        @SuppressWarnings("all")
        public MeFragmentConfig(final String userInfoEntryText, final String barcodeTextPrefix, final String languageTitleText, final String versionTitleText, final String cancelButtonText) {
            this.userInfoEntryText = userInfoEntryText;
            this.barcodeTextPrefix = barcodeTextPrefix;
            this.languageTitleText = languageTitleText;
            this.versionTitleText = versionTitleText;
            this.cancelButtonText = cancelButtonText;
        }

        /**
         * Its constructor is package-private, so callers get one through
         * MeFragmentConfig.builder(). Each setter returns the same builder, and build passes the
         * current values, so one builder can make several configs.
         */
        @SuppressWarnings("all")
        public static class MeFragmentConfigBuilder {
            @SuppressWarnings("all")
            private String userInfoEntryText;
            @SuppressWarnings("all")
            private String barcodeTextPrefix;
            @SuppressWarnings("all")
            private String languageTitleText;
            @SuppressWarnings("all")
            private String versionTitleText;
            @SuppressWarnings("all")
            private String cancelButtonText;

            @SuppressWarnings("all")
            MeFragmentConfigBuilder() {
            }

            @SuppressWarnings("all")
            public MeFragment.MeFragmentConfig.MeFragmentConfigBuilder userInfoEntryText(final String userInfoEntryText) {
                this.userInfoEntryText = userInfoEntryText;
                return this;
            }

            @SuppressWarnings("all")
            public MeFragment.MeFragmentConfig.MeFragmentConfigBuilder barcodeTextPrefix(final String barcodeTextPrefix) {
                this.barcodeTextPrefix = barcodeTextPrefix;
                return this;
            }

            @SuppressWarnings("all")
            public MeFragment.MeFragmentConfig.MeFragmentConfigBuilder languageTitleText(final String languageTitleText) {
                this.languageTitleText = languageTitleText;
                return this;
            }

            @SuppressWarnings("all")
            public MeFragment.MeFragmentConfig.MeFragmentConfigBuilder versionTitleText(final String versionTitleText) {
                this.versionTitleText = versionTitleText;
                return this;
            }

            @SuppressWarnings("all")
            public MeFragment.MeFragmentConfig.MeFragmentConfigBuilder cancelButtonText(final String cancelButtonText) {
                this.cancelButtonText = cancelButtonText;
                return this;
            }

            @SuppressWarnings("all")
            public MeFragment.MeFragmentConfig build() {
                // Fields never set stay null in the built config.
                return new MeFragment.MeFragmentConfig(this.userInfoEntryText, this.barcodeTextPrefix, this.languageTitleText, this.versionTitleText, this.cancelButtonText);
            }

            @Override
            @SuppressWarnings("all")
            public String toString() {
                return "MeFragment.MeFragmentConfig.MeFragmentConfigBuilder(userInfoEntryText=" + this.userInfoEntryText + ", barcodeTextPrefix=" + this.barcodeTextPrefix + ", languageTitleText=" + this.languageTitleText + ", versionTitleText=" + this.versionTitleText + ", cancelButtonText=" + this.cancelButtonText + ")";
            }
        }
    }
}
