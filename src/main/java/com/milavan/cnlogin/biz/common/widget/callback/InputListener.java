/*
 * Callback with no arguments, invoked after input text has changed.
 */
package com.milavan.cnlogin.biz.common.widget.callback;

public interface InputListener {
    void afterTextChanged();
}
