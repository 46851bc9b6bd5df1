/*
 * Receives keyboard presses as an event code and its string value.
 */
package com.milavan.cnuni.common_business.widget.keyboard;

public interface OnFunctionClickListener {
    void onFunctionClick(int code, String data);

    void onFunctionLongClick(int code, String data);
}
