/*
 * Shows a modal agreement dialog with a heading, a body turned into tappable agreement links, and
 * agree and disagree buttons. Callers set text, listeners and flags through the setters before
 * show. onCreateView then binds them to the inflated layout, calls generateContent to build the
 * link text in the content view, and styles the buttons from the data provider. Both buttons
 * dismiss the dialog before calling their listener, while the inset area only forwards to the
 * cancel or negative listener. Back presses and outside touches cannot cancel the dialog, and
 * onStart sizes its window from the screen width and the height field.
 */
package com.milavan.cnuni.service.login.v2.ui;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.ali.user.mobile.app.dataprovider.DataProviderFactory;
import com.ali.user.mobile.register.ProtocolModel;
import com.ali.user.mobile.utils.ElderUtil;
import com.ali.user.mobile.utils.ProtocolHelper;
import com.milavan.cnuni.service.login.R;

import java.util.HashMap;

/**
 * 注册协议弹窗
 *
 */

public class CNStationRegProtocolDialogFragment extends DialogFragment {

    /**
     * 弹窗内容，现在只支持文本
     */
    public CharSequence mContextText;

    // content
    public CharSequence mTitleText;

    public String mLogoUrl;

    /**
     * Called by the agree button after the dialog has been dismissed.
     */
    public OnClickListener mPositiveListener;

    public OnClickListener mNagetiveListener;

    /**
     * Takes priority over mNagetiveListener, but only for taps on the inset area; the disagree
     * button never calls it.
     */
    public OnClickListener mCancelListener;

    /**
     * Captured in onAttach and handed to ProtocolHelper, so generateContent needs the fragment
     * attached first.
     */
    private Activity mAttachedActivity;

    public String mPostiveBtnText;

    public String mNegativeBtnText;

    /**
     * When false the disagree button is GONE. setCancelable(false) blocks back and outside taps,
     * so agree and the inset area are then the only remaining controls.
     */
    public boolean negativeVisible = true;

    public boolean useOrangeColor;


    public boolean first = false;

    /**
     * Window height in dp, converted to pixels in onStart; 0 means wrap content.
     */
    public int height = 0;


    // 页面埋点
    public String mPageName = "Page_OneKey_Reg";
    /**
     * Null unless setPageNameSpm is called; passed together with mPageName to ProtocolHelper.
     */
    public String mPageSpm;
    public View aliuser_protocal_inset_ll;


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mAttachedActivity = activity;

    }


    /**
     * Showing after the host has saved its state throws IllegalStateException; it is caught and
     * logged, and the call returns without crashing.
     */
    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            super.show(manager, tag);
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applies the AliUserDialogTheme style before the dialog is created.
        setStyle(STYLE_NORMAL, R.style.AliUserDialogTheme);
    }


    /**
     * Heading view, made scrollable so a long mTitleText can be read; its text comes from
     * setContent.
     */
    public TextView mTitleTV;
    public TextView mContentTV;




    /**
     * When true, onCreateView scales the text size of the heading, the content and both buttons
     * through ElderUtil.
     */
    public boolean needAdaptElder;


    /**
     * Builds the link text: protocolTitle is mContextText followed by mOneKeyProtocol when that is
     * set, and each map key is a link label paired with its target page. mContextText must be
     * non-null here or toString throws, so setTitle must run before the view is created. The view
     * argument is not read.
     */
    public void generateContent(View view) {
        ProtocolModel model = new ProtocolModel();

        model.protocolTitle = mContextText.toString();
        if(!TextUtils.isEmpty(mOneKeyProtocol)) {
            model.protocolTitle += mOneKeyProtocol;
        }
        model.protocolItemColor = Color.parseColor("#111111");

        model.protocolItems = new HashMap<String, String>();
        String serviceUrl = "https://docs.provider.example/docs/#/content/service_policy";
        String privacyUrl = "https://docs.provider.example/docs/#/content/privacy_policy";


        model.protocolItems.put("菜鸟服务协议", serviceUrl);
        model.protocolItems.put("隐私政策", privacyUrl);

        model.protocolItemColor = Color.parseColor("#111111");

        // ProtocolHelper renders into mContentTV, so this must run after mContentTV has been
        // looked up.
        ProtocolHelper.generateProtocol(model, mAttachedActivity, mContentTV, mPageName, mPageSpm, false);
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        try {
            // requestWindowFeature has to come before the dialog's content is set; failures are
            // only logged.
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        } catch (Throwable e) {
            e.printStackTrace();
        }


        View view = inflater.inflate(getLayoutContent(), container);


        aliuser_protocal_inset_ll = view.findViewById(R.id.aliuser_protocal_inset_ll);
        if(aliuser_protocal_inset_ll!=null){
            // Tapping the inset area calls mCancelListener if set, else mNagetiveListener, and
            // does not dismiss the dialog itself. With neither listener set, the tap does nothing.
            aliuser_protocal_inset_ll.setOnClickListener(v -> {
                if(mCancelListener!=null){
                    mCancelListener.onClick(v);
                } else {
                    if(mNagetiveListener!=null){
                        mNagetiveListener.onClick(v);
                    }
                }

            });
        }

        mTitleTV = (TextView)view.findViewById(R.id.aliuser_operation_tip);
        if(mTitleTV != null) {
            mTitleTV.setMovementMethod(ScrollingMovementMethod.getInstance());
            if(!TextUtils.isEmpty(mTitleText)) {
                mTitleTV.setText(mTitleText);
            }
        }
        mContentTV = (TextView)view.findViewById(R.id.aliuser_operation_sencondary_tip);
        if(mContentTV != null && !TextUtils.isEmpty(mContextText)) {
            // Plain text is set first; generateContent then passes mContentTV to ProtocolHelper
            // right after.
            mContentTV.setText(mContextText);
        }
        generateContent(view);





        Button agree = (Button)view.findViewById(R.id.aliuser_operation_agree);
        if(agree != null) {
            // Dismisses first, then calls mPositiveListener if one is set.
            agree.setOnClickListener(v -> {
                    dismissAllowingStateLoss();
                    if(mPositiveListener != null) {
                        mPositiveListener.onClick(v);
                    }
            });
            if(!TextUtils.isEmpty(mPostiveBtnText)) {
                agree.setText(mPostiveBtnText);
            }
            // A value of -1 from the data provider means no custom drawable or color, so the
            // layout defaults remain. The color values are resource ids resolved through
            // getResources.
            if(DataProviderFactory.getDataProvider().getBtnDrawable() != -1) {
                agree.setBackgroundResource(DataProviderFactory.getDataProvider().getBtnDrawable());
            }
            if(DataProviderFactory.getDataProvider().getBtnTextColor() != -1) {
                agree.setTextColor(getResources().getColor(DataProviderFactory.getDataProvider().getBtnTextColor()));
            }
        }
        Button disagree = (Button)view.findViewById(R.id.aliuser_operation_disagree);
        if(disagree != null) {
            disagree.setOnClickListener(v -> {
                    dismissAllowingStateLoss();
                    if(mNagetiveListener != null) {
                        mNagetiveListener.onClick(v);
                    }
            });
            if (negativeVisible == true) {
                disagree.setVisibility(View.VISIBLE);
            } else {
                disagree.setVisibility(View.GONE);
            }
            if(!TextUtils.isEmpty(mNegativeBtnText)) {
                disagree.setText(mNegativeBtnText);
            }
            if(DataProviderFactory.getDataProvider().getCancelBtnDrawable() != -1) {
                disagree.setBackgroundResource(DataProviderFactory.getDataProvider().getCancelBtnDrawable());
            }
            if(DataProviderFactory.getDataProvider().getCancelBtnTextColor() != -1) {
                disagree.setTextColor(getResources().getColor(DataProviderFactory.getDataProvider().getCancelBtnTextColor()));
            }
        }

        // The array may hold nulls when a view is absent from the layout.
        if(needAdaptElder){
            ElderUtil.scaleTextSize(new TextView[]{mTitleTV, mContentTV, agree, disagree});
        }

        // Back presses and outside touches no longer close the dialog; only the buttons and the
        // listeners do.
        setCancelable(false);
        return view;
    }

    /**
     * An overriding layout must keep the same view ids; lookups that return null are skipped by
     * the null checks.
     */
    public int getLayoutContent(){
        return R.layout.station_aliuser_reg_protocol_dialog;
    }

    public String mOneKeyProtocol;
    public void setOneKeyProtocol(String oneKeyProtocol) {
         mOneKeyProtocol = oneKeyProtocol;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null && getActivity() != null) {
            WindowManager manager = getActivity().getWindowManager();
            Display display = manager.getDefaultDisplay();
            DisplayMetrics metrics = new DisplayMetrics();
            display.getMetrics(metrics);
            // Converts dp to pixels: height 300 at density 3.0 gives 900 px. The width is 78% of
            // the screen, so a screen 1080 px wide gives 842 px after truncation.
            int actualHeight = (int)(this.height * metrics.density);
            int dialogHeight = this.height == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : actualHeight;
            dialog.getWindow().setLayout((int)(metrics.widthPixels * 0.78), dialogHeight);
        }
    }

    public void setLogoUrl(String logoUrl) {
        this.mLogoUrl = logoUrl;
    }

    public String getLogoUrl() {
        return mLogoUrl;
    }

    /**
     * Stores the body text, which fills mContentTV and prefixes the protocol link text; it does
     * not set the heading.
     */
    public void setTitle(CharSequence text) {
        this.mContextText = text;
    }

    /**
     * Stores the heading shown in mTitleTV.
     */
    public void setContent(CharSequence text) {
        this.mTitleText = text;
    }

    public void setPositive(OnClickListener l) {
        this.mPositiveListener = l;
    }

    public void setNagetive(OnClickListener l) {
        this.mNagetiveListener = l;
    }

    public void setCancelListener(OnClickListener l) {this.mCancelListener = l;}
    public OnClickListener getCancelListener() {return mCancelListener;}

    public void setFirst(boolean first) {
        this.first = first;
    }

    public void setPostiveBtnText(String text) {
        this.mPostiveBtnText = text;
    }

    public void setNegativeBtnText(String text) {
        this.mNegativeBtnText = text;
    }

    public void setNegativeVisible(boolean enable) {
        this.negativeVisible = enable;
    }

    public boolean isNegativeVisible() {
        return negativeVisible;
    }

    public boolean isNeedAdaptElder() {
        return needAdaptElder;
    }
    public void setNeedAdaptElder(boolean needAdaptElder) {
        this.needAdaptElder = needAdaptElder;
    }


    public void setUseOrangeColor(boolean use) {
        this.useOrangeColor = use;
    }


    /**
     * Both values reach ProtocolHelper only if they are set before onCreateView runs.
     */
    public void setPageNameSpm(String pageName, String pageSpm) {
        mPageName = pageName;
        mPageSpm = pageSpm;
    }
}
