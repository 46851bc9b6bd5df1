/*
 * Base for a keyboard panel: the constructor inflates the subclass layout once, then calls
 * onCreate and initView on it. WirelessKeyboardExView later adds getView() to itself and calls
 * show and hide. Subclasses keep the host so they can hide it, and an EditText that is set later
 * as the input target.
 */
package com.milavan.cnuni.common_business.widget.keyboard.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.LayoutRes;

public abstract class AbsKeyboardView {

    protected final Context context;
    protected final View view;
    protected final WirelessKeyboardExView wirelessKeyboardExView;
    protected EditText editText;

    public AbsKeyboardView(Context context, WirelessKeyboardExView wirelessKeyboardExView) {
        this.context = context;
        this.wirelessKeyboardExView = wirelessKeyboardExView;
        LayoutInflater inflater = LayoutInflater.from(context);
        // This runs inside the constructor, so subclass overrides of layoutRes, onCreate and
        // initView execute before the subclass's own field initializers and constructor body.
        view = inflater.inflate(layoutRes(), null);
        onCreate();
        initView(view);
    }

    public interface Factory<T extends AbsKeyboardView> {
        T factory(Context context, WirelessKeyboardExView wirelessKeyboardExView);
    }

    @LayoutRes
    protected abstract int layoutRes();

    /**
     * 初始化view
     *
     * @param view 通过{@link #layoutRes()}加载的View
     */
    protected abstract void initView(View view);

    /**
     * 获取当前keyboard指定的键盘类型
     */
    protected abstract String type();

    public void onCreate() {
    }

    public View getView() {
        return view;
    }

    protected void show() {
    }

    protected void hide() {
    }

    public void onDestroy() {
    }

    public void setEditText(EditText editText) {
        this.editText = editText;
    }
}
