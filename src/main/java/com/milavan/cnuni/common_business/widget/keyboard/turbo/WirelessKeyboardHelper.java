/*
 * Drives a WirelessKeyboardView as an in-app keyboard for one EditText. The constructor picks the
 * number and alphabet layouts by type, installs the key action listener and starts on the number
 * layout. After setEditText, key presses edit that field, switch layouts or hide the view. Every
 * key is also passed to the KeyboardCallBack, whose presence gates character insertion. show and
 * hide toggle the view's visibility, notify the visibility listener and, when tools are on, show
 * or dismiss a ToolsPopupWindow placed above the keyboard.
 */
package com.milavan.cnuni.common_business.widget.keyboard.turbo;

import android.app.Activity;
import android.content.Context;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.text.Editable;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.annotation.XmlRes;

import com.milavan.cnuni.common_business.widget.keyboard.KeyboardUtil;
import com.milavan.cnuni.common_business.widget.keyboard.ToolsPopupWindow;
import com.milavan.station.common_business.R;

public class WirelessKeyboardHelper {
    /**
     * Function key codes are negative, so they stay apart from character codes, which are never
     * negative.
     */
    private static final int ALPHABET_SWITCH = -1;
    private static final int NUMBER_SWITCH = -11;
    public static final int HIDE = -3;
    public static final int SEARCH = -4;
    public static final int DELETE = Keyboard.KEYCODE_DELETE;
    public static final int NEXT = -7;
    public static final int ALPHABET = -8;
    public static final int ALL = -9;
    public static final int LAYER_UP = -12;
    public static final int LAYER_DOWN = -13;
    public static final int CLEAR = -14;
    public static final int RESET = -15;
    public static final int SCAN = -16;
    public static final int NEXT_EXPRESSAGE = -17;
    public static final int SYSTEM_KEYBOARD = -18;

    private EditText editText;
    private WirelessKeyboardView keyboardView;
    private final Keyboard alphabet26KB;
    private final Keyboard alphabetCapitalKB;
    private Keyboard numberKB;
    private KeyboardCallBack callBack;
    private KeyboardVisibilityListener keyboardVisibilityListener;

    @XmlRes
    private int keyboardResId = -1;
    /**
     * True while the alphabet layout is showing, false while the number layout is.
     */
    private boolean isCapital = false;

    private boolean isUpper = false;//是否大写
    private final Context context;
    private View mRootView;
    private boolean mUseTools = true;
    private ToolsPopupWindow mToolsPopupWindow;
    /**
     * Decides whether the NEXT key hides the keyboard.
     */
    private boolean nextHideKeyboard = true;
    private int mCurrentType;

    public static final int TYPE_COMMON = 1001;
    public static final int TYPE_SUPER_SEARCH = 1002;
    public static final int TYPE_IN_PACKAGE = 1003;
    public static final int TYPE_IN_PACKAGE_ADD_ABC = 1004;
    public static final int TYPE_IN_PACKAGE_PHONE = 1005;
    public static final int TYPE_PACKAGE_ADD_SYSTEM_KEYBOARD = 1006;

    /**
     * Leaves the callback null. Until setCallBack is called, keys still delete, clear and switch
     * layouts, but no characters are inserted.
     */
    public WirelessKeyboardHelper(Context context, int type, WirelessKeyboardView keyboardView) {
        this(context, type, keyboardView, null);
    }

    public WirelessKeyboardHelper(Context c, int type, WirelessKeyboardView v, KeyboardCallBack back) {
        context = c;
        mCurrentType = type;
        // Types that are not listed fall back to the TYPE_COMMON layouts.
        // TYPE_PACKAGE_ADD_SYSTEM_KEYBOARD uses one layout for both lower and upper case.
        switch (type) {
            case TYPE_COMMON:
                numberKB = new Keyboard(c, R.xml.keyboard_number_common);
                alphabet26KB = new Keyboard(c, R.xml.keyboard_alphabet_common);
                alphabetCapitalKB = new Keyboard(c, R.xml.keyboard_alphabet_uppercase_letter);
                break;
            case TYPE_SUPER_SEARCH:
                numberKB = new Keyboard(c, R.xml.keyboard_number_for_super_search);
                alphabet26KB = new Keyboard(c, R.xml.keyboard_alphabet_for_super_search);
                alphabetCapitalKB = new Keyboard(c, R.xml.keyboard_alphabet_uppercase_letter);
                break;
            case TYPE_IN_PACKAGE:
                numberKB = new Keyboard(c, R.xml.keyboard_number_in_pack);
                alphabet26KB = new Keyboard(c, R.xml.keyboard_alphabet_for_super_search);
                alphabetCapitalKB = new Keyboard(c, R.xml.keyboard_alphabet_uppercase_letter);
                break;
            case TYPE_IN_PACKAGE_ADD_ABC:
                numberKB = new Keyboard(c, R.xml.keyboard_number_in_pack_add_abc);
                alphabet26KB = new Keyboard(c, R.xml.keyboard_alphabet_for_super_search);
                alphabetCapitalKB = new Keyboard(c, R.xml.keyboard_alphabet_uppercase_letter);
                break;
            case TYPE_IN_PACKAGE_PHONE:
                numberKB = new Keyboard(c, R.xml.keyboard_number_in_pack_add_scan);
                alphabet26KB = new Keyboard(c, R.xml.keyboard_alphabet_for_super_search);
                alphabetCapitalKB = new Keyboard(c, R.xml.keyboard_alphabet_uppercase_letter);
                break;
            case TYPE_PACKAGE_ADD_SYSTEM_KEYBOARD:
                numberKB = new Keyboard(c, R.xml.keyboard_number_in_pack_add_system_keyboard);
                alphabet26KB = new Keyboard(c, R.xml.keyboard_alphabet_for_system_keyboard);
                alphabetCapitalKB = new Keyboard(c, R.xml.keyboard_alphabet_for_system_keyboard);
                break;
            default:
                numberKB = new Keyboard(c, R.xml.keyboard_number_common);
                alphabet26KB = new Keyboard(c, R.xml.keyboard_alphabet_common);
                alphabetCapitalKB = new Keyboard(c, R.xml.keyboard_alphabet_uppercase_letter);
                break;
        }
        keyboardView = v;
        v.setOnKeyboardActionListener(listener);
        // Starts on the number layout, which matches isCapital being false.
        v.setKeyboard(numberKB);
        v.setEnabled(true);
        v.setPreviewEnabled(false);
        callBack = back;
    }

    private final KeyboardView.OnKeyboardActionListener listener = new KeyboardView.OnKeyboardActionListener() {

        @Override
        public void swipeUp() {
        }

        @Override
        public void swipeRight() {
        }

        @Override
        public void swipeLeft() {
        }

        @Override
        public void swipeDown() {
        }

        @Override
        public void onText(CharSequence text) {
            if (editText != null) {
                Editable editable = editText.getText();
                // Replaces everything from the start of the text up to the selection end with the
                // given text, and keeps what follows the cursor. For example, "abc|de" with text
                // "x" becomes "xde".
                int start = editText.getSelectionEnd();
                editable.delete(0, start);
                editable.insert(0, text);
            }
        }

        @Override
        public void onRelease(int primaryCode) {

        }

        @Override
        public void onPress(int primaryCode) {

        }

        @Override
        public void onKey(int primaryCode, int[] keyCodes) {
            Editable editable = null;
            // With no attached field, editable stays null and start and end stay 0, so every text
            // edit below is skipped.
            int start = 0;
            int end = 0;
            if (editText != null) {
                editable = editText.getText();
                start = editText.getSelectionStart();
                end = editText.getSelectionEnd();
            }
            switch (primaryCode) {
                case DELETE:
                    if (editable != null && editable.length() > 0) {
                        try {
                            // With no selection, removes the one character before the cursor; with
                            // a selection, removes the selected range. At cursor 0, start - 1 is
                            // -1, and the exception this raises is caught, so the text is
                            // unchanged.
                            if (start == end) {
                                editable.delete(start - 1, start);
                            } else {
                                editable.delete(start, end);
                            }
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case ALPHABET_SWITCH:
                    // Shift only flips the shifted flag of alphabet26KB and redraws it. isUpper
                    // also decides the case of the letters inserted below.
                    isUpper = !isUpper;
                    alphabet26KB.setShifted(isUpper);
                    keyboardView.invalidateAllKeys();
                    break;
                case Keyboard.KEYCODE_MODE_CHANGE:
                    // Toggles between the number and alphabet layouts. The tools popup is shown
                    // again so that it follows the new keyboard height.
                    if (isCapital) {
                        isCapital = false;
                        keyboardView.setKeyboard(numberKB);
                    } else {
                        isCapital = true;
                        keyboardView.setKeyboard(alphabet26KB);
                    }
                    if (mUseTools) {
                        showToolsPopupWindow();
                    }
                    break;
                case ALPHABET:
                    isCapital = true;
                    keyboardView.setKeyboard(alphabet26KB);
                    break;
                case HIDE:
                    WirelessKeyboardHelper.this.hide();
                    break;
                case NEXT:
                    if (nextHideKeyboard) {
                        WirelessKeyboardHelper.this.hide();
                    }
                    break;
                case NUMBER_SWITCH:
                    isCapital = false;
                    keyboardView.setKeyboard(numberKB);
                    break;
                case CLEAR:
                    if (editText != null) {
                        editText.setText("");
                    }
                    break;
            }

            if (callBack != null) {
                // Letters are re-cased from isUpper, so shift controls what is inserted. For
                // example, code 97 ('a') with isUpper true becomes 65 ('A'). Function codes cast
                // to char are not ASCII letters and pass through unchanged.
                String chart = Character.toString((char) primaryCode);
                if (isWord(chart)) {
                    chart = isUpper ? chart.toUpperCase() : chart.toLowerCase();
                    char[] codes = chart.toCharArray();
                    if (codes.length > 0) {
                        primaryCode = codes[0];
                    }
                }
                //有选中内容就先删除，制造替换效果
                if (primaryCode != DELETE && start != end && editable != null && editable.length() != 0) {
                    // This also runs for function keys, so HIDE pressed with a selection removes
                    // the selected text and inserts nothing.
                    try {
                        editable.delete(start, end);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (editText != null && editable != null) {
                    if (start <= editText.getText().length()) {
                        // Inserts only non-function codes, at the old selection start, which after
                        // the deletion above is where the replaced text was.
                        if (isAcceptableKeycode(primaryCode)) {
                            editable.insert(start, Character.toString((char) primaryCode));
                        }
                    }
                }
                // The callback gets the possibly re-cased code after the field has already been
                // updated.
                callBack.keyCall(primaryCode);
            }
        }

    };

    /**
     * 检查是否可以加入到输入框内容中
     *
     * @param primaryCode code
     * @return 是否需要添加
     */
    private boolean isAcceptableKeycode(int primaryCode) {
        // Rejects every key code constant of this class plus the platform mode-change code. Any
        // other code, including an unlisted negative one, is cast to char and inserted.
        return primaryCode != HIDE &&
                primaryCode != ALPHABET_SWITCH &&
                primaryCode != Keyboard.KEYCODE_MODE_CHANGE &&
                primaryCode != DELETE &&
                primaryCode != SEARCH &&
                primaryCode != NEXT_EXPRESSAGE &&
                primaryCode != RESET &&
                primaryCode != CLEAR &&
                primaryCode != LAYER_UP &&
                primaryCode != LAYER_DOWN &&
                primaryCode != NEXT &&
                primaryCode != NUMBER_SWITCH &&
                primaryCode != ALPHABET &&
                primaryCode != ALL &&
                primaryCode != SCAN &&
                primaryCode != SYSTEM_KEYBOARD
                ;
    }

    private boolean isWord(String str) {
        String word = "[a-zA-Z]";
        // Matches exactly one ASCII letter; the whole string must match.
        return str.matches(word);
    }

    public interface KeyboardCallBack {
        void keyCall(int primaryCode);
    }

    public interface KeyboardVisibilityListener {
        void onKeyboardVisibilityChanged(boolean isVisible);
    }

    private void showToolsPopupWindow() {
        // Needs both a popup and a root view. Posting delays the positioning until after layout,
        // so the measured height reflects any layout switch, and that height is used as the bottom
        // offset so the bar sits just above the keyboard.
        if (mToolsPopupWindow != null && mRootView != null) {
            mToolsPopupWindow.dismiss();
            keyboardView.post(() -> {
                int keyboardHeight = keyboardView.getMeasuredHeight();
                mToolsPopupWindow.pop(mRootView, 0, keyboardHeight);
            });
        }
    }

    public KeyboardCallBack getCallBack() {
        return callBack;
    }

    public void hide() {
        // Acts only when the view is visible, so the visibility listener is not told about the
        // same change twice.
        if (keyboardView.getVisibility() == View.VISIBLE) {
            keyboardView.setVisibility(View.GONE);
            if (keyboardVisibilityListener != null) {
                keyboardVisibilityListener.onKeyboardVisibilityChanged(false);
            }
            if (mUseTools) {
                if (mToolsPopupWindow != null) {
                    mToolsPopupWindow.dismiss();
                }
            }
        }
    }

    public boolean isVisible() {
        return keyboardView.getVisibility() == View.VISIBLE;
    }

    public void setCallBack(KeyboardCallBack callBack) {
        this.callBack = callBack;
    }

    public void setEditText(EditText editText) {
        this.editText = editText;
        // Hides the system soft input for this field and focuses it, so only this keyboard types
        // into it. The field must not be null.
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null)
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        KeyboardUtil.hideSoftInput(this.editText);
        this.editText.requestFocus();
    }

    public void setKeyboard(@XmlRes int keyboardResId) {
        // Rebuilds the number layout only when the resource id changes. It always switches the
        // view to the number layout, even if the alphabet layout was showing.
        if (this.keyboardResId != keyboardResId) {
            this.keyboardResId = keyboardResId;
            this.numberKB = new Keyboard(context, keyboardResId);
        }
        keyboardView.setKeyboard(numberKB);
    }

    public void setKeyboardVisibilityListener(KeyboardVisibilityListener keyboardVisibilityListener) {
        this.keyboardVisibilityListener = keyboardVisibilityListener;
    }

    public void setNextHideKeyboard(boolean nextHideKeyboard) {
        this.nextHideKeyboard = nextHideKeyboard;
    }

    public void setRootView(View rootView) {
        mRootView = rootView;
    }

    public void setUseTools(boolean useTools) {
        this.mUseTools = useTools;
    }

    public void show() {
        int visibility = keyboardView.getVisibility();
        // The visibility listener is only notified on a real change from hidden to shown.
        if (visibility == View.GONE || visibility == View.INVISIBLE) {
            keyboardView.setVisibility(View.VISIBLE);
            if (keyboardVisibilityListener != null) {
                keyboardVisibilityListener.onKeyboardVisibilityChanged(true);
            }
        }
        if (mUseTools) {
            if (mToolsPopupWindow == null) {
                // The popup is built lazily on the first show with tools on. It needs the helper's
                // context to be an Activity.
                mToolsPopupWindow = new ToolsPopupWindow((Activity) context);
                mToolsPopupWindow.setOnShortCutClickListener(shortCut -> {
                    // Appends the shortcut to the end of the text whatever the cursor position,
                    // then moves the cursor to the end. setEditText must have been called first.
                    String newText = editText.getText() + shortCut;
                    editText.setText(newText);
                    editText.requestFocus();
                    editText.setSelection(editText.getText().length());
                });
            }
            showToolsPopupWindow();
        } else {
            // Turning tools off dismisses any popup that is already on screen.
            if (mToolsPopupWindow != null) {
                mToolsPopupWindow.dismiss();
            }
        }
    }


}
