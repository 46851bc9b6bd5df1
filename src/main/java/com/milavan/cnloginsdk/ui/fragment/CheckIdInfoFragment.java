/*
 * Shows the identity-check screen of the account-upgrade flow. Its one button sends CHECK_IDINFO
 * to whichever listener CnBaseFragment holds, leaving the activity to decide the next step.
 */
package com.milavan.cnloginsdk.ui.fragment;

import android.view.View;
import android.widget.Button;

import com.milavan.cnloginsdk.R;
import com.milavan.cnloginsdk.ui.activity.AccountUpgradeActivity;

public class CheckIdInfoFragment extends CnBaseFragment {

    protected Button checkButton;

    @Override
    protected int getLayoutContent() {
        return R.layout.cnloginsdk_fragment_check_idinfo;
    }

    @Override
    protected void initViews(View rootView) {
        super.initViews(rootView);
        checkButton = (Button) rootView.findViewById(R.id.cnlogisdk_check_idinfo_btn);
        checkButton.setOnClickListener(new View.OnClickListener() {
                                           @Override
                                           public void onClick(View view) {
                                               // The listener is null before setEventListener is
                                               // called and again after onDetach, and a click in
                                               // either state does nothing.
                                               if (eventListener != null) {
                                                   eventListener.onEventHandler(AccountUpgradeActivity.CHECK_IDINFO);
                                               }
                                           }
                                       }
        );
    }
}
