/*
 * Common shell for keyboards built on the abs_keyboard_view layout. initView finds the top strip,
 * the keyboard frame, the key view and a spacer, builds a WirelessKeyboardHelper for
 * keyboardType() over the key view, then passes the top container to the subclass's own initView.
 * The bound EditText and the key callback are forwarded to that helper. show picks either the
 * on-screen keys or the spacer, based on a flag read once per instance.
 */
package com.milavan.cnuni.common_business.widget.keyboard.view;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;

import com.milavan.cnuni.common_business.widget.keyboard.KeyboardUtil;
import com.milavan.cnuni.common_business.widget.keyboard.turbo.WirelessKeyboardHelper;
import com.milavan.cnuni.common_business.widget.keyboard.turbo.WirelessKeyboardView;
import com.milavan.station.common_business.R;

public abstract class AbsKeyboardViewContainer extends AbsKeyboardView {

    /**
     * The field initializer runs after the superclass constructor has already called initView, and
     * only show reads this flag, so a setting change made after creation is not seen by this
     * instance.
     */
    protected boolean isHideSoftKeyboard = KeyboardUtil.isHideSoftKeyboard();
    //顶部横向的逻辑框
    protected LinearLayout llTopHorizontalContainer;
    protected LinearLayout llTopContainer;
    //键盘控件逻辑框
    protected FrameLayout flKeyboardContainer;
    protected WirelessKeyboardView keyboardView;
    protected WirelessKeyboardHelper keyboardHelper;
    protected ImageView rightKeyboardFuc;
    protected Space space;

    public AbsKeyboardViewContainer(Context context, WirelessKeyboardExView wirelessKeyboardExView) {
        super(context, wirelessKeyboardExView);
    }

    @Override
    protected void initView(View view) {
        llTopHorizontalContainer = view.findViewById(R.id.fl_top_horizontal_container);
        llTopContainer = view.findViewById(R.id.ll_top_container);
        flKeyboardContainer = view.findViewById(R.id.fl_keyboard_container);
        keyboardView = view.findViewById(R.id.st_keyboard_view);
        // keyboardType() is called from the superclass constructor, so a subclass override must
        // return a constant and must not depend on the subclass's own fields.
        keyboardHelper = new WirelessKeyboardHelper(context, keyboardType(), keyboardView);
        keyboardHelper.setNextHideKeyboard(false);
        rightKeyboardFuc = view.findViewById(R.id.iv_keyboard_hide);
        // The hide button first takes the panel out of the host, then reports key code -3 to
        // whatever callback the helper holds at that moment.
        rightKeyboardFuc.setOnClickListener(v -> {
            wirelessKeyboardExView.hide();
            keyboardHelper.getCallBack().keyCall(-3);
        });
        space = view.findViewById(R.id.space);
        // Subclasses receive llTopContainer, not llTopHorizontalContainer, as the place to add
        // their own tools.
        initView(llTopContainer, keyboardView, keyboardHelper);
    }

    /**
     * 初始化完成{@link #llTopHorizontalContainer}、{@link #flKeyboardContainer} 等布局
     *
     * @param topContainer  顶部横向的逻辑框
     * @param keyboardView  键盘控件逻辑框
     * @param keyboardHelper 可控制键盘的辅助类
     */
    protected abstract void initView(LinearLayout topContainer, WirelessKeyboardView keyboardView, WirelessKeyboardHelper keyboardHelper);

    @Override
    protected int layoutRes() {
        return R.layout.abs_keyboard_view;
    }

    /**
     * 获取当前继承的键盘类型
     */
    protected int keyboardType() {
        return 1003;
    }

    public void setCallback(WirelessKeyboardHelper.KeyboardCallBack callback) {
        keyboardHelper.setCallBack(callback);
    }

    public EditText getEditText() {
        return editText;
    }

    public WirelessKeyboardHelper getKeyboardHelper() {
        return keyboardHelper;
    }

    public WirelessKeyboardView getKeyboardView() {
        return keyboardView;
    }

    public LinearLayout getLlTopContainer() {
        return llTopContainer;
    }

    public LinearLayout getLlTopHorizontalContainer() {
        return llTopHorizontalContainer;
    }

    public void setTopViewVisible(int visible) {
        llTopHorizontalContainer.setVisibility(visible);
    }

    @Override
    public void setEditText(EditText editText) {
        super.setEditText(editText);
        // The helper and the field must share one target; keyboardHelper is already set because
        // initView ran in the constructor.
        keyboardHelper.setEditText(editText);
    }

    @Override
    protected void show() {
        llTopHorizontalContainer.setVisibility(View.VISIBLE);
        if (isHideSoftKeyboard) {
            flKeyboardContainer.setVisibility(View.GONE);
            space.setVisibility(View.VISIBLE);
        } else {
            flKeyboardContainer.setVisibility(View.VISIBLE);
            space.setVisibility(View.GONE);
        }
    }
}
