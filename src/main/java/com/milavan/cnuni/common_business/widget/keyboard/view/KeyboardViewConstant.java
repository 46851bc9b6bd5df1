/*
 * String keys naming keyboard types. NormalKeyboardView and SupportSystemKeyboard return two of
 * them from type(), and WirelessKeyboardExView selects a panel by such a string.
 */
package com.milavan.cnuni.common_business.widget.keyboard.view;

public interface KeyboardViewConstant {

    String INPUT_PHONE_KEYBOARD = "inputPhoneKeyboard";
    String SHOW_OCR_RESULT_KEYBOARD = "showOcrResultKeyboard";
    String CHECK_OUT_KEYBOARD = "checkoutKeyboard";
    //货架录入
    String SHELF_KEYBOARD = "shelfKeyboard";

    String NORMAL_KEYBOARD = "normalKeyboard";

    String NORMAL_KEYBOARD_SYSTEM_KEYBOARD = "normalKeyboardSupportSystemKeyboard";

    String COMPANY_EXPRESS_KEYBOARD = "company_express_keyboard";

}
