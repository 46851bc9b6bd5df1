/*
 * Host frame that shows one keyboard panel at a time, chosen by type string. Callers register
 * factories with addKeyboardView, then call show(type), which makes this frame visible and puts
 * the matching panel in as its only child. That panel is created or reused through
 * WirelessKeyboardExManage. hide removes it and clears the current type and panel. The visibility
 * listener hears about each show with a bound EditText and each hide that runs while shown.
 */
package com.milavan.cnuni.common_business.widget.keyboard.view;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.milavan.cnuni.adaptor.log.CLog;

public class WirelessKeyboardExView extends FrameLayout {

    private String currentType;
    private AbsKeyboardView currentView;
    private final WirelessKeyboardExManage manage = new WirelessKeyboardExManage();
    private KeyboardVisibilityListener listener;

    public WirelessKeyboardExView(@NonNull Context context) {
        this(context, null);
    }

    public WirelessKeyboardExView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WirelessKeyboardExView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public WirelessKeyboardExView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void show(String currentType) {
        show(currentType, null);
    }

    public <T extends AbsKeyboardView> void show(String currentType, IPreShow<T> preShow) {
        boolean create = true;

        // When the type is the same and a panel is still current, the child is already attached,
        // so only show and preShow run again.
        if (TextUtils.equals(this.currentType, currentType) && this.currentView != null) {
            create = false;
        }

        this.currentType = currentType;

        if (!isShown()) {
            setVisibility(VISIBLE);
        }

        if (create) {
            // The old child is removed and the previous panel hidden before the new one is
            // fetched, so switching types never leaves two panels attached.
            if (getChildCount() != 0) {
                removeAllViews();
            }

            if (currentView != null) {
                currentView.hide();
            }

            T view = manage.getKeyboardView(currentType, getContext(), this);

            this.currentView = view;
            // An unknown type leaves currentView null and the frame visible but empty, and the
            // listener is not notified.
            if (view == null) {
                return;
            }

            // show runs before preShow, so preShow sees the panel already set up and can override
            // what show set; both happen before the view is attached.
            view.show();

            if (preShow != null) {
                preShow.preShow(view);
            }

            addView(view.getView(), new LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            );
        } else {
            currentView.show();
            if (preShow != null) {
                preShow.preShow(((T) currentView));
            }
        }

        // The listener only hears about a show whose panel has a bound EditText; in any other case
        // an error is logged instead.
        if (listener != null && currentView != null && currentView.editText != null) {
            listener.onKeyboardVisibilityChanged(true, currentView.editText);
        } else {
            CLog.e("KeyboardExView", "-show-", "something is null");
        }
    }

    public <T extends AbsKeyboardView> void addKeyboardView(String type, AbsKeyboardView.Factory<T> factory) {
        manage.addViewFactory(type, factory);
    }

    public void hide() {
        if (isShown()) {
            CLog.e("TestBackPressed", "-hide-", "isShown: true 111" );
            if (getChildCount() != 0) {
                CLog.e("TestBackPressed", "-hide-", "isShown: true 222" );
                removeAllViews();
            } else {
                CLog.e("TestBackPressed", "-hide-", "isShown: true 333" );
            }
            setVisibility(GONE);

            CLog.e("TestBackPressed", "-hide-", "isShown: true 444" );
            if (currentView != null) {
                CLog.e("TestBackPressed", "-hide-", "isShown: true 555" );
                currentView.hide();
            } else {
                CLog.e("TestBackPressed", "-hide-", "isShown: true 666" );
            }
            // Clearing these makes the next show rebuild and re-add the panel, even for the same
            // type.
            currentType = "";
            currentView = null;
            if (listener != null) {
                listener.onKeyboardVisibilityChanged(false, null);
            }
        } else {
            CLog.e("TestBackPressed", "-hide-", "isShown: false" );
        }
    }

    public String getCurrentType() {
        return currentType;
    }

    public AbsKeyboardView getCurrentView() {
        return currentView;
    }

    public void onDestroy() {
        manage.onDestroy();
    }

    public void setListener(KeyboardVisibilityListener listener) {
        this.listener = listener;
    }
}
