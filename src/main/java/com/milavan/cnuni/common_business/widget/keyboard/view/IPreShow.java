package com.milavan.cnuni.common_business.widget.keyboard.view;

/**
 * {@link WirelessKeyboardExView#show(String, IPreShow)}
 * 的回调接口，可以用于键盘显示的前置处理
 */
public interface IPreShow<T extends AbsKeyboardView> {

    /**
     * 该函数在view的show函数之后调用，
     * 这意味着该函数会在每次键盘展示的时候都调用
     *
     * @param view 当前menu键盘展示的View
     */
    void preShow(T view);

}
