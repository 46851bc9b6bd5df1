/*
 * A modal prompt shown when a new privacy policy must be accepted. The constructor inflates the
 * layout, looks up its views and wires three actions. The underlined link opens the policy page
 * for the current app language in an in-app web view. Cancel logs the user out, and confirm, once
 * the checkbox is ticked, records the signature through PrivacyPolicyUtil and closes the dialog.
 * The caller sets the title and body text through the two setters after construction.
 */
package com.milavan.lds.biz.base.protocol;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.launcher.ARouter;
import com.milavan.ap.core.util.LanguageUtils;
import com.milavan.ap.feature.intf.navigation.INav;
import com.milavan.cnuni.service.login.adapter.CNUniLoginSDKAdapter;
import com.milavan.lds.biz.base.R;
import com.milavan.lds.biz.base.login.protocol.CnProtocolUtil;

public class SignNewPrivacyPolicyDialog extends Dialog {

    private TextView dialogTitle;
    private TextView dialogContent;
    private CheckBox dialogCheckbox;
    private Button dialogCancelButton;
    private Button dialogConfirmButton;
    private TextView privacyPolicyLink;

    public SignNewPrivacyPolicyDialog(Context context) {
        super(context);
        // requestWindowFeature has to come before setContentView, because window features cannot
        // change once content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.protocol_change_dialog);

        dialogTitle = (TextView) findViewById(R.id.dialog_title);
        dialogContent = (TextView) findViewById(R.id.dialog_content);
        dialogCheckbox = (CheckBox) findViewById(R.id.dialog_checkbox);
        dialogCancelButton = (Button) findViewById(R.id.dialog_cancel_button);
        dialogConfirmButton = (Button) findViewById(R.id.dialog_confirm_button);
        privacyPolicyLink = (TextView) findViewById(R.id.privacy_policy_link);
        // The link text comes from a string resource wrapped in <u> tags and parsed with
        // Html.fromHtml, so it appears underlined.
        privacyPolicyLink.setText(Html.fromHtml("<u>" + getContext().getString(R.string.privacy_policy_link) + "</u>"));

        privacyPolicyLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String language = LanguageUtils.getInstance().getCurrentAppLanguage().getLanguage();
                Bundle bundle = new Bundle();
                // The app's language code selects the policy URL; this URL and the
                // useNativeTitleBar flag reach the web view page as navigation extras.
                bundle.putString("url", CnProtocolUtil.getPrivacyProtocol(language));
                bundle.putBoolean("useNativeTitleBar", true);
                INav nav = (INav) ARouter.getInstance().build("/ap_feature_common/nav").navigation();
                INav.NavParam navParam = INav.NavParam.from(getContext()).withExtras(bundle).url("cnuni://milavan.com/new_webview_uc");
                nav.toUri(navParam);
            }
        });

        dialogCancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //取消，退出登录
                logout();
            }

        });

        // Without the tick, the dialog stays open and a toast asks the user to accept. With it,
        // the flag is saved as false before dismiss, so later hasNewProtocol calls return false.
        dialogConfirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isCheckboxChecked()) {
                    Toast.makeText(getContext(), R.string.confirm_privacy_policy_toast , Toast.LENGTH_SHORT).show();
                } else {
                    PrivacyPolicyUtil.getInstance().hasSignNewProtocol();
                    dismiss();
                }
            }
        });
    }

    private void logout() {
        // Logs out with a null argument; this path does not dismiss the dialog itself.
        CNUniLoginSDKAdapter.getInstance().logout(null);
    }

    public boolean isCheckboxChecked() {
        return dialogCheckbox.isChecked();
    }

    /**
     * The view fields are looked up in the constructor, so both setters work at any point after
     * construction.
     */
    public void setDialogContent(String content) {
        dialogContent.setText(content);
    }

    public void setDialogTitle(String title) {
        dialogTitle.setText(title);
    }
}
