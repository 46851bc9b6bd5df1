/*
 * A FrameLayout that inflates a network-error panel. The panel holds two title and content
 * sections, a tips line, an error-code label, two buttons and a system-error block that starts
 * hidden. Construction inflates and binds the views, then wires the right button to open a
 * diagnosis result activity that is looked up by class name at run time. Callers then replace
 * texts, actions and visibility through the setters. showSystemError switches between the normal
 * sections and the system-error block. Every field is assigned only in initView, so the setters
 * rely on it having run.
 */
package com.milavan.cnuni.service.network;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.milavan.cnuni.basic.utils.ClassUtils;
import com.milavan.cnuni.basic.utils.DisplayUtil;
import com.milavan.cnuni.core.service.R;

public class NetworkDiagnoseComponent extends FrameLayout {
    private TextView tvTitle1;
    private TextView tvContent1;
    private TextView tvTitle2;
    private TextView tvContent2;
    private Button mBtnLeftAction;
    private Button mBtnRightAction;
    private TextView mTvErrorCode;
    private TextView tvTips;
    private LinearLayout mLlContainer1;
    private LinearLayout mLlContainer2;
    private LinearLayout mLlJsError;
    private TextView mTvJsError;
    private TextView mTvJsErrorExplain;
    private TextView mTvJsErrorCode;

    public NetworkDiagnoseComponent(@NonNull Context context) {
        this(context, null);
    }

    public NetworkDiagnoseComponent(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public NetworkDiagnoseComponent(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
        // initView also calls registerListener, so the right-button listener is set twice; the
        // second call just replaces it with an identical one.
        registerListener();
    }

    private void registerListener() {
        if (mBtnRightAction != null) {
            mBtnRightAction.setOnClickListener(v -> {
                // The activity class is resolved by name at click time. If the lookup returns
                // null, the click does nothing.
                Class klass = ClassUtils.getClass("com.milavan.cnuni.service.network.NetworkDiagnoseResultActivity");
                if (klass != null) {
                    Intent intent = new Intent();
                    intent.setClass(getContext(), klass);
                    getContext().startActivity(intent);
                }
            });
        }
    }

    /**
     * Puts the HTML content into the first title and blanks the other three texts; the sections
     * stay visible. Null or empty content leaves every text untouched.
     */
    public void handleWithSpecialError(String content){
        if(!TextUtils.isEmpty(content)){
            tvTitle1.setText(Html.fromHtml(content));
            tvContent1.setText("");
            tvTitle2.setText("");
            tvContent2.setText("");
        }
    }

    public void initView(Context context) {
        // Inflating with this view as the root attaches the layout here, so the findViewById calls
        // below search inside it.
        FrameLayout.inflate(getContext(), R.layout.layout_network_for_station, this);
        tvTips                  = findViewById(R.id.tv_tips);
        tvTitle1                = findViewById(R.id.tv_network_for_station_title_1);
        tvContent1              = findViewById(R.id.tv_network_for_station_content_1);
        tvTitle2                = findViewById(R.id.tv_network_for_station_title_2);
        tvContent2              = findViewById(R.id.tv_network_for_station_content_2);
        mTvErrorCode            = findViewById(R.id.tv_network_for_station_error_code);
        mBtnLeftAction          = findViewById(R.id.btn_reload);
        mBtnRightAction         = findViewById(R.id.btn_diagnose);

        // These default texts are HTML string resources. setErrorCode restores the same four texts
        // when it is given an empty code.
        tvTitle1.setText(Html.fromHtml(context.getString(R.string.network_for_station_title1)));
        tvContent1.setText(Html.fromHtml(context.getString(R.string.network_for_station_content1)));
        tvTitle2.setText(Html.fromHtml(context.getString(R.string.network_for_station_title2)));
        tvContent2.setText(Html.fromHtml(context.getString(R.string.network_for_station_content2)));

        mLlContainer1 = findViewById(R.id.ll_container_1);
        mLlContainer2 = findViewById(R.id.ll_container_2);

        mLlJsError = findViewById(R.id.ll_js_error);
        mTvJsError = findViewById(R.id.tv_js_error);
        mTvJsErrorExplain = findViewById(R.id.tv_js_error_explain);
        mTvJsErrorCode = findViewById(R.id.tv_js_error_error_code);
        // The system-error block stays hidden until showSystemError(true, ...) reveals it.
        mLlJsError.setVisibility(GONE);
        registerListener();
    }

    public void setErrorCode(String errorCode) {
        // Only the error-code label is checked. The else branch below also uses the title and
        // content views.
        if (mTvErrorCode == null) {
            return;
        }
        if (!TextUtils.isEmpty(errorCode)) {
            mTvErrorCode.setText(errorCode);
            mTvErrorCode.setVisibility(VISIBLE);
        } else {
            // An empty or null code hides the label and restores the default texts, which undoes
            // an earlier handleWithSpecialError.
            mTvErrorCode.setVisibility(GONE);
            tvTitle1.setText(Html.fromHtml(getContext().getString(R.string.network_for_station_title1)));
            tvContent1.setText(Html.fromHtml(getContext().getString(R.string.network_for_station_content1)));
            tvTitle2.setText(Html.fromHtml(getContext().getString(R.string.network_for_station_title2)));
            tvContent2.setText(Html.fromHtml(getContext().getString(R.string.network_for_station_content2)));
        }
    }

    /**
     * Null or empty text keeps the current label, and a null listener keeps the current one, so
     * neither can be cleared through this method.
     */
    public void setLeftAction(String text, OnClickListener onClickListener) {
        if (mBtnLeftAction != null) {
            if (!TextUtils.isEmpty(text)) {
                mBtnLeftAction.setText(text);
            }
            if (onClickListener != null) {
                mBtnLeftAction.setOnClickListener(onClickListener);
            }
        }
    }

    public void setRightAction(String text, OnClickListener onClickListener) {
        if (mBtnRightAction != null) {
            if (!TextUtils.isEmpty(text)) {
                mBtnRightAction.setText(text);
            }
            // A non-null listener here replaces the built-in listener that opens the diagnosis
            // page.
            if (onClickListener != null) {
                mBtnRightAction.setOnClickListener(onClickListener);
            }
        }
    }

    public void setVisibilityLeftAction(boolean visibility) {
        if (mBtnLeftAction != null) {
            // GONE rather than INVISIBLE, so the hidden button also gives up its layout space.
            mBtnLeftAction.setVisibility(visibility ? VISIBLE : GONE);
        }
    }

    public void showSystemError(boolean isSystemError, String errorCode) {
        // True hides both sections and the tips and shows the error block; false does the reverse.
        // The texts and icon below are set in either case.
        mLlContainer1.setVisibility(isSystemError ? GONE : VISIBLE);
        mLlContainer2.setVisibility(isSystemError ? GONE : VISIBLE);
        tvTips.setVisibility(isSystemError ? GONE : VISIBLE);

        mLlJsError.setVisibility(isSystemError ? VISIBLE : GONE);
        mTvJsError.setText(getContext().getResources().getString(R.string.system_error_title));
        mTvJsErrorExplain.setText(getContext().getResources().getString(R.string.system_error_content));
        // The code is concatenated as given, so a null code shows as the text "null".
        mTvJsErrorCode.setText("错误码：" + errorCode);
        //for icon on the top
        Drawable drawableIcon = getResources().getDrawable(R.drawable.icon_network_status_warning);
        mTvJsError.setCompoundDrawablePadding(DisplayUtil.dip2px(getContext(), 12));
        // setCompoundDrawables draws nothing unless bounds are set, so the icon is sized to its
        // minimum width and height first.
        drawableIcon.setBounds(0, 0, drawableIcon.getMinimumWidth(), drawableIcon.getMinimumHeight());
        mTvJsError.setCompoundDrawables(null, drawableIcon, null, null);
    }
}
