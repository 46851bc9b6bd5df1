/*
 * Base login fragment that runs an action only once the user has agreed to the protocol. Agreement
 * state and whether a checkbox is shown both come from the hosting activity when it implements
 * IProtocol, and the checkbox writes back to it. initViews binds the views and shows or hides the
 * protocol area, and clickActionCheck either runs the action at once or first asks for agreement
 * in a ProtocolCheckDialog. Subclasses may override the name, URL and extra getters, which all
 * return null here.
 */
package com.milavan.cnlogin.biz.login.fragment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.milavan.cnlogin.base.utils.tools.ResourceUtil;
import com.milavan.cnlogin.base.utils.track.TrackUtil;
import com.milavan.cnlogin.biz.R;
import com.milavan.cnlogin.biz.common.base.BaseFragment;
import com.milavan.cnlogin.biz.common.biz.IActionCheck;
import com.milavan.cnlogin.biz.common.config.CnUserLogin;
import com.milavan.cnlogin.biz.common.entity.ProtocolModel;
import com.milavan.cnlogin.biz.common.util.ProtocolHelper;
import com.milavan.cnlogin.biz.common.util.SingleClick;
import com.milavan.cnlogin.biz.common.util.ViewUtil;
import com.milavan.cnlogin.biz.common.widget.dialog.ProtocolCheckDialog;
import com.milavan.cnlogin.biz.login.viewer.IProtocol;

public abstract class ProtocolFragment extends BaseFragment
        implements CompoundButton.OnCheckedChangeListener {
    @Nullable
    public CheckBox protocolCheckBox;
    @Nullable
    public TextView protocolTv;
    @Nullable
    public View protocolContainer;
    @Nullable
    public IProtocol protocolViewer;

    /**
     * 点击之前检查
     */
    public boolean clickActionJudge() {
        // True means agreement is still needed; with no IProtocol host both checks are false, so
        // the result is false.
        return (supportCheckBox() && !isChecked());
    }

    public void clickActionCheck(@NonNull final IActionCheck checkAction) {
        if (!clickActionJudge()) {
            checkAction.afterCheck();
        } else {
            // Reached only when the checkbox is supported and unticked; the action waits for the
            // dialog's agree button.
            final ProtocolCheckDialog checkDialog = new ProtocolCheckDialog();
            checkDialog.setOneKeyProtocol(getSimProtocolName());
            checkDialog.setOneKeyProtocolUrl(getSimProtocolUrl());
            checkDialog.setProtocolExtra(getProtocolExtra());
            checkDialog.setPostiveBtnText(getString(R.string.cnUserBiz_agree));
            checkDialog.setPositive(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Both buttons act only while isActive() reports true; otherwise a click
                    // leaves the dialog open and the action unrun.
                    if (isActive()) {
                        TrackUtil.trackClick(ResourceUtil.getString(R.string.utElement_agreeProtocol));
                        if (protocolCheckBox != null) {
                            // With the listener set in initViews, this tick fires
                            // onCheckedChanged, so the host is marked checked before afterCheck
                            // runs below.
                            protocolCheckBox.setChecked(true);
                        }
                        checkAction.afterCheck();
                        checkDialog.dismissAllowingStateLoss();
                    }
                }
            });

            checkDialog.setNegativeBtnText(getString(R.string.cnUserBiz_disagree));
            checkDialog.setNagetive(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isActive()) {
                        TrackUtil.trackClick(ResourceUtil.getString(R.string.utElement_cancelProtocol));
                        // Disagreeing only dismisses the dialog: the action is dropped and the
                        // checkbox stays unticked.
                        checkDialog.dismissAllowingStateLoss();
                    }
                }
            });
            checkDialog.show(getChildFragmentManager(), getPageName());
        }
    }

    @Nullable
    public String getSimProtocolName() {
        return null;
    }

    @Nullable
    public String getSimProtocolUrl() {
        return null;
    }

    @Nullable
    public ProtocolModel getProtocolModel() {
        // Joins the prefix string with the overridable name, URL and extra, which are all null
        // unless a subclass supplies them.
        return ProtocolHelper.generateProtocolModel(
                ResourceUtil.getString(R.string.cnUserBiz_protocolPrefix),
                getSimProtocolName(),
                getSimProtocolUrl(),
                getProtocolExtra());
    }

    @Nullable
    public String getProtocolExtra() {
        return null;
    }

    @Override
    public void initViews(View rootView) {
        // The host must be captured first, because supportCheckBox() and isChecked() below read it
        // and return false without it.
        if (getActivity() instanceof IProtocol) {
            protocolViewer = (IProtocol) getActivity();
        }

        protocolCheckBox = rootView.findViewById(R.id.protocolCheckBox);
        protocolTv = rootView.findViewById(R.id.protocolTv);
        protocolContainer = rootView.findViewById(R.id.protocolContainer);

        if (supportCheckBox()) {
            if (protocolCheckBox != null) {
                SingleClick.increaseTouchRange(protocolCheckBox, 50);
                // The listener is attached before the box is synced, so syncing to a host that
                // already reports checked fires onCheckedChanged and stores the same value again.
                protocolCheckBox.setOnCheckedChangeListener(this);
                protocolCheckBox.setBackgroundResource(CnUserLogin.getInstance().mAppreanceExtentions.getCheckBoxDrawable());
                protocolCheckBox.setChecked(isChecked());
            }
            ProtocolHelper.generateProtocol(getProtocolModel(), protocolTv, false);
            ViewUtil.show(protocolContainer);
        } else {
            ViewUtil.gone(protocolContainer);
        }
    }

    public boolean isChecked() {
        return (protocolViewer != null && protocolViewer.isProtocolChecked());
    }

    public boolean supportCheckBox() {
        return (protocolViewer != null && protocolViewer.supportCheckBox());
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        // Without an IProtocol host a toggle is neither tracked nor stored.
        if (protocolViewer != null) {
            TrackUtil.trackClick(ResourceUtil.getString(R.string.utElement_protocolCheckBox), null,
                    String.valueOf(checked), null);
            protocolViewer.setProtocolChecked(checked);
        }
    }
}
