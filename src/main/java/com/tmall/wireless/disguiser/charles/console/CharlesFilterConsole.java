/*
 * Shows a small floating window with one text field for the keyword that filters the capture list.
 * Pressing Enter or the keyboard's action button hands the text to the FilterListener and closes
 * the window; Back closes it without reporting anything. onRecord does nothing, so this window
 * records no traffic. setContext must be called before show, and each instance guards its own
 * showing state.
 */
package com.tmall.wireless.disguiser.charles.console;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.tmall.wireless.disguiser.R;
import com.tmall.wireless.disguiser.charles.model.NetApi;
import com.tmall.wireless.disguiser.charles.model.NetParameter;

import tb.NetConsole;

/**
 * 功能描述：过滤器
 */
public class CharlesFilterConsole implements NetConsole {
    private WindowManager windowManager = null;
    private View rootView = null;
    private boolean isShowing = false;
    private Context context = null;
    private FilterListener listener;

    @Override
    public void onRecord(NetApi optApi, NetParameter optParam, int type) {

    }

    @Override
    public void show() {
        if (isShowing) {
            return;
        }

        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        // Uses the same API-level choice of window type as the capture console, with no permission
        // check before adding the view. FLAG_NOT_FOCUSABLE is not set here, so the field below can
        // take focus and keyboard input.
        layoutParams.type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY :
                Build.VERSION.SDK_INT > Build.VERSION_CODES.N ? WindowManager.LayoutParams.TYPE_PHONE : WindowManager.LayoutParams.TYPE_TOAST;
        // 窗口外的触摸事件交给后面的窗口处理
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        layoutParams.format = PixelFormat.TRANSLUCENT;
        // 设置宽高
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
        rootView = LayoutInflater.from(context).inflate(R.layout.charles_filter_console, null);
        windowManager.addView(rootView, layoutParams);
        // The window is marked as showing before the listeners are wired, so a repeated show on
        // this instance returns early.
        isShowing = true;

        EditText edtFilter = rootView.findViewById(R.id.edt_filter);
        edtFilter.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {

                // A null event comes from the keyboard's action button. Any other key that reaches
                // here closes the window without reporting.
                if (keyEvent == null || keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    String filterContent = edtFilter.getText().toString();
                    if (listener != null) {
                        listener.onFilterChanged(filterContent);
                    }
                }
                dismiss();
                // Returning false leaves the event to the default handling.
                return false;
            }
        });
        edtFilter.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent event) {
                // Acting only on ACTION_DOWN makes each Back press dismiss once.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                    dismiss();
                }
                return false;
            }
        });

    }

    /**
     * Removes the window only while it is attached, then drops the references; isShowing is reset
     * in every case.
     */
    public void dismiss() {
        if (windowManager != null && rootView != null) {
            if (rootView.isAttachedToWindow()) {
                windowManager.removeViewImmediate(rootView);
                windowManager = null;
                rootView = null;
            }
        }
        isShowing = false;
    }

    public void setListener(FilterListener listener) {
        this.listener = listener;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public interface FilterListener {
        void onFilterChanged(String filterContent);
    }
}
