// Stand-in for the sign-in SDK's one-key (SIM number) login page (com.ali.user.mobile.login.ui.OneKeyLoginFragment):
// shows the masked number and the carrier's protocol from its arguments. There is no carrier number
// service here, so a one-key login goes back to the password page with a note.
package com.ali.user.mobile.login.ui;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.ali.user.mobile.register.ProtocolModel;

import java.util.HashMap;

public abstract class OneKeyLoginFragment extends BaseLoginFragment {
    protected String mProtocolTitle;
    protected String mProtocolUrl;
    protected String mNumber;

    @Override
    protected void initViews(View view) {
        if (getArguments() != null) {
            mNumber = getArguments().getString("number");
            mProtocolTitle = getArguments().getString("protocolName");
            mProtocolUrl = getArguments().getString("protocolURL");
        }
        TextView number = findByName(view, "aliuser_onekey_login_number");
        if (number != null) {
            number.setText(mNumber);
        }
        View login = findByName(view, "aliuser_onekey_login_btn");
        if (login != null) {
            login.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onOneKeyLogin();
                }
            });
        }
        View other = findByName(view, "aliuser_onekey_login_switch");
        if (other != null) {
            other.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switchToRecommendLogin();
                }
            });
        }
    }

    /** The carrier's protocol, titled by its name. */
    protected ProtocolModel getProtocolModel() {
        ProtocolModel model = new ProtocolModel();
        HashMap<String, String> items = new HashMap<>();
        if (mProtocolTitle != null) {
            items.put(mProtocolTitle, mProtocolUrl);
        }
        model.protocolItems = items;
        model.protocolTitle = mProtocolTitle;
        return model;
    }

    protected void onOneKeyLogin() {
        toast("one-key login is not available", 0);
        switchToRecommendLogin();
    }

    protected void switchToRecommendLogin() {
        if (getActivity() instanceof UserLoginActivity) {
            ((UserLoginActivity) getActivity()).gotoPwdLoginFragment(new Intent());
        }
    }
}
