/*
 * Service contract looked up through ARouter at ROUTE_PATH; implementations build the
 * MovementMethod for dialog text from a Context.
 */
package com.milavan.cnuni.ui.dialog;

import android.content.Context;
import android.text.method.MovementMethod;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface IDialogMovementMethodFactory extends IProvider {

    String ROUTE_PATH = "/service/dialog_movement_method";

    MovementMethod factory(Context context);
}
