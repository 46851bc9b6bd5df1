/*
 * Shows a DialogFragment that cannot be cancelled, asking the user to accept protocol terms
 * through a confirm button and an optional cancel button. Callers configure it through public
 * fields and setters before showing it. onCreateView reads these to fill the title and message
 * views, builds the protocol text into msgTv through ProtocolHelper, and styles both buttons from
 * the appearance extensions held by the CnUserLogin singleton. Each button dismisses the dialog
 * before calling its listener. onResume records an exposure event, onStart sizes the window, and
 * show swallows IllegalStateException.
 */
package com.milavan.cnlogin.biz.common.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.milavan.cnlogin.base.utils.tools.ResourceUtil;
import com.milavan.cnlogin.base.utils.track.TrackUtil;
import com.milavan.cnlogin.biz.R;
import com.milavan.cnlogin.biz.common.config.CnUserLogin;
import com.milavan.cnlogin.biz.common.config.LoginAppearanceExtensions;
import com.milavan.cnlogin.biz.common.util.ProtocolHelper;
import com.milavan.cnlogin.biz.common.util.SingleClick;

public class ProtocolCheckDialog extends DialogFragment {

    /**
     * When false, onCreateView hides the cancel button. It is read only while the view is built,
     * so set it before showing.
     */
    public boolean negativeVisible = true;
    public CharSequence mTitleText;
    public CharSequence mContextText;
    public View.OnClickListener mPositiveListener;
    public View.OnClickListener mNagetiveListener;
    public View.OnClickListener mCancelListener;
    public String mLogoUrl;
    public String mPostiveBtnText;
    public String mNegativeBtnText;
    /**
     * Passed together with protocolExtra and the dialog prefix string to ProtocolHelper when the
     * content is generated.
     */
    public String mOneKeyProtocol, mOneKeyProtocolUrl;
    public String protocolExtra;

    /**
     * Window height in dp, converted in onStart; 0 means wrap content.
     */
    public int height = 0;
    public View closeBtn;

    /**
     * Assigned in onCreateView. They stay null before that, or when the layout lacks the id.
     */
    public TextView titleTv;
    public TextView msgTv;
    /**
     * Layout inflated by onCreateView. A subclass can override this, since the method is public
     * and not final.
     */
    public int getLayoutContent() {
        return R.layout.cnuser_dialog_protocol;
    }

    public void setLogoUrl(String url) {
        mLogoUrl = url;
    }

    public View.OnClickListener getCancelListener() {
        return mCancelListener;
    }

    public void setCancelListener(View.OnClickListener mCancelListener) {
        this.mCancelListener = mCancelListener;
    }

    public void setContent(CharSequence text) {
        mTitleText = text;
    }

    public void setTitle(CharSequence text) {
        mContextText = text;
    }

    public void setPositive(View.OnClickListener positiveListener) {
        mPositiveListener = positiveListener;
    }

    public void setNagetive(View.OnClickListener negativeListener) {
        mNagetiveListener = negativeListener;
    }

    public void setOneKeyProtocolUrl(String oneKeyProtocolUrl) {
        mOneKeyProtocolUrl = oneKeyProtocolUrl;
    }

    public void setOneKeyProtocol(String oneKeyProtocol) {
        mOneKeyProtocol = oneKeyProtocol;
    }

    public void setPostiveBtnText(String text) {
        mPostiveBtnText = text;
    }

    public void setNegativeBtnText(String text) {
        mNegativeBtnText = text;
    }

    public void setProtocolExtra(String protocolExtra) {
        this.protocolExtra = protocolExtra;
    }

    public String getLogoUrl() {
        return mLogoUrl;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is used when the fragment creates its dialog, which happens after onCreate, so
        // it is set here.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.CnUserDialogTheme);
    }

    /**
     * Uses the msgTv field rather than rootView, so msgTv must already be assigned. onCreateView
     * calls this right after looking it up.
     */
    public void generateContent(View rootView) {
        ProtocolHelper.generateProtocol(ProtocolHelper.generateProtocolModel(ResourceUtil.getString(R.string.cnUserBiz_protocolPrefix_dialog),
                mOneKeyProtocol, mOneKeyProtocolUrl, protocolExtra), msgTv, false);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // If getDialog() returns null or the feature can no longer be requested, the throwable is
        // ignored and inflation continues.
        try {
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        } catch (Throwable t) {
        }
        View mainView = inflater.inflate(getLayoutContent(), container);
        titleTv = mainView.findViewById(R.id.titleTv);
        if (titleTv != null) {
            titleTv.setMovementMethod(ScrollingMovementMethod.getInstance());

            if (!TextUtils.isEmpty(mTitleText)) {
                titleTv.setText(mTitleText);
            }
        }
        msgTv = mainView.findViewById(R.id.msgTv);
        if (msgTv != null && !TextUtils.isEmpty(mContextText)) {
            msgTv.setText(mContextText);
        }
        generateContent(mainView);
        TextView positiveView = mainView.findViewById(R.id.confirmBtn);
        // Read once from the login singleton. A value of -1 for any appearance field means nothing
        // is configured, so the layout's default is kept.
        LoginAppearanceExtensions appearanceExtensions = CnUserLogin.getInstance().mAppreanceExtentions;
        if (positiveView != null) {
            // Dismisses first, allowing state loss so a click after the host has saved its state
            // does not throw, then calls the listener with the clicked view.
            SingleClick.set(positiveView, v -> {
                dismissAllowingStateLoss();
                if (mPositiveListener != null) {
                    mPositiveListener.onClick(v);
                }
            });

            if (!TextUtils.isEmpty(mPostiveBtnText)) {
                positiveView.setText(mPostiveBtnText);
            }

            if (appearanceExtensions.getBtnDrawable() != -1) {
                positiveView.setBackgroundResource(appearanceExtensions.getBtnDrawable());
            }

            if (appearanceExtensions.getBtnTextColor() != -1) {
                positiveView.setTextColor(getResources().getColor(appearanceExtensions.getBtnTextColor()));
            }
        }
        TextView cancelView = mainView.findViewById(R.id.cancelBtn);
        if (cancelView != null) {
            // Dismisses before notifying the negative listener, the same order as the confirm
            // button.
            SingleClick.set(cancelView, v -> {
                dismissAllowingStateLoss();
                if (mNagetiveListener != null) {
                    mNagetiveListener.onClick(mainView);
                }
            });
            if (negativeVisible) {
                cancelView.setVisibility(View.VISIBLE);
            } else {
                cancelView.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(mNegativeBtnText)) {
                cancelView.setText(mNegativeBtnText);
            }

            if (appearanceExtensions.getCancelBtnDrawable() != -1) {
                cancelView.setBackgroundResource(appearanceExtensions.getCancelBtnDrawable());
            }

            if (appearanceExtensions.getCancelBtnTextColor() != -1) {
                cancelView.setTextColor(getResources().getColor(appearanceExtensions.getCancelBtnTextColor()));
            }
        }
        // The back key and outside touches cannot close the dialog; only the two buttons dismiss
        // it.
        setCancelable(false);
        return mainView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fires on every resume, so returning to the screen while the dialog is up records another
        // exposure.
        TrackUtil.trackExpo(ResourceUtil.getString(R.string.utElement_protocolDialog));
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            // height is in dp: e.g. 300 at density 2.0 gives 600 px. Width is 78% of the screen,
            // e.g. 1080 px × 0.78 = 842.4, truncated to 842. A height of 0 keeps wrap content
            // instead.
            int newHeight = (int) (height * dm.density);
            dialog.getWindow().setLayout((int) (dm.widthPixels * 0.78), height == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : newHeight);
        }
    }

    @Override
    public void show(@NonNull FragmentManager manager, String tag) {
        // An IllegalStateException, such as one raised when the host has already saved its state,
        // is swallowed, and the dialog is then simply not shown.
        try {
            super.show(manager, tag);
        } catch (IllegalStateException e) {
        }
    }
}
