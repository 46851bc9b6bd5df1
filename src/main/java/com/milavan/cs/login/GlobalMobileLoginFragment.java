/*
 * Extends the SDK mobile login fragment with a second login button, a language picker and protocol
 * text. After the parent builds its views, initViews keeps customLoginBtn's enabled state in step
 * with cnLoginBtn as the SMS code is typed. It also routes taps on customLoginBtn through a
 * privacy dialog that, once accepted, clicks cnLoginBtn. Choosing a language saves it, switches
 * the login UI locale and recreates the activity, which rebuilds this fragment in the new
 * language. onStart and onStop set and clear the shared AppUtils.isLogining flag while the
 * fragment is started.
 */
package com.milavan.cs.login;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ali.user.mobile.utils.ProtocolHelper;
import com.milavan.cnloginsdk.ui.fragment.CNUserMobileLoginFragment;
import com.milavan.cnuni.adaptor.log.CLog;
import com.milavan.cs.biz.core.R;
import com.milavan.cs.language.LanguageUtil;
import com.milavan.cs.login.helper.LoginHelper;
import com.milavan.cs.protocol.CnProtocolUtil;
import com.milavan.cs.utils.AppUtils;
import com.milavan.cs.utils.ViewUtils;
import com.milavan.cnuni.service.ui.dialog.CNUniActionSheet;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class GlobalMobileLoginFragment extends CNUserMobileLoginFragment {
    private static final String TAG = "GlobalMobileLoginFragment";

    private Button cnLoginBtn;
    private Button customLoginBtn;

    private TextView currentLanguageTv;

    @Override
    public void initViews(View view) {
        super.initViews(view);
        EditText smsTokenEd = view.findViewById(R.id.aliuser_register_sms_code_et);
        // Only afterTextChanged does work: after each edit of the SMS code field it copies
        // cnLoginBtn's enabled state onto customLoginBtn, so both buttons enable together. Both
        // buttons are assigned a few lines below and are read only when the watcher fires.
        smsTokenEd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                customLoginBtn.setEnabled(cnLoginBtn.isEnabled());
            }
        });
        cnLoginBtn = view.findViewById(R.id.aliuser_login_login_btn);
        customLoginBtn = view.findViewById(R.id.customer_login_login_btn);
        customLoginBtn.setOnClickListener(v -> {
            // The dialog result may be null or false, and Boolean.TRUE.equals treats both as
            // refusal. Only an explicit true forwards the tap to cnLoginBtn's own click listener.
            LoginHelper.openPrivacyAgreementDialog(getActivity(), "ALL", isOK -> {
                CLog.d(TAG, "隐私对话框确认结果：" + isOK);
                if (Boolean.TRUE.equals(isOK)) {
                    cnLoginBtn.performClick();
                }
            });
        });
        // cl is reused below to build the protocol model, so the label and the protocol text
        // follow the same saved language. A null display name leaves the label's layout text
        // unchanged.
        String cl = LanguageUtil.getCurrentLanguage(getContext());
        String currentLanguageStr = LanguageUtil.getStringNameByLanguage(getContext(), cl);
        currentLanguageTv = view.findViewById(R.id.current_language_tv);
        if (currentLanguageStr != null) {
            currentLanguageTv.setText(currentLanguageStr);
        }

        view.findViewById(R.id.change_language_layout).setOnClickListener(v -> {
            showLanguageActionSheet();
        });

        // Sets the string resource used as the send-code button's countdown title.
        mSendSMSCodeBtn.setTickTitleRes(R.string.cn_login_sms_countdown);
        //生成服务协议文案
        ProtocolHelper.generateProtocol(CnProtocolUtil.generateProtocolModel(getContext(), cl), mAttachedActivity, mProtocolTV, "Page_Login", true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        CLog.i(TAG, "onCreateView");
        View mConvertView = super.onCreateView(inflater, container, savedInstanceState);
        ViewUtils.bindMockEntry(mConvertView);
        return mConvertView;
    }

    @Override
    public void onStart() {
        super.onStart();
        AppUtils.isLogining.set(true);
    }

    @Override
    public void onStop() {
        super.onStop();
        AppUtils.isLogining.set(false);
    }

    /**
     * 选择语言dialog
     */
    private void showLanguageActionSheet() {
        // An empty list returns without showing any sheet.
        List<String> languagesList = LanguageUtil.getLanguagesList();// 获取可选语言列表
        if (languagesList.isEmpty()) {
            return;
        }
        // Display names are added in list order, so a tapped position indexes both lists. For
        // example, position 1 shows items[1] and saves languagesList[1].
        List<String> items = new ArrayList<>();
        for (String currentLanguage : languagesList) {
            String itemName = LanguageUtil.getStringNameByLanguage(getContext(), currentLanguage);
            items.add(itemName);
        }
        CNUniActionSheet.Builder builder = new CNUniActionSheet.Builder(getContext())
                .setCancelable(true)
                .setHasCancelItem(true)
                .setCancelItemText(getString(R.string.btn_cancel));
        builder.setItems(items, new CNUniActionSheet.ActionSheetListener() {

            @Override
            public void onItemClick(CNUniActionSheet parent, int position) {
                // The label and the saved language update even when no activity is attached, and
                // only the locale switch and recreate need one. If the saved language reads back
                // null, the locale switch is skipped but the activity is still recreated.
                parent.dismiss();
                currentLanguageTv.setText(items.get(position));
                LanguageUtil.setCurrentLanguage(getContext(), languagesList.get(position));
                if (getActivity() != null) {
                    String curLang = LanguageUtil.getCurrentLanguage(getContext());
                    if (curLang != null) {
                        Locale locale = LanguageUtil.getLocaleByLanguage(curLang);
                        LanguageUtil.cnLoginSwitchUILanguage(locale);
                    }
                    getActivity().recreate();
                }
            }
        });
        CNUniActionSheet actionSheet = builder.build();
        actionSheet.show();
    }
}
