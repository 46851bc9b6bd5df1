/*
 * An input for waybill numbers strips spaces, newlines, tabs and carriage returns from anything
 * typed or pasted, using an InputFilter installed by each constructor. A paste chosen from the
 * context menu also notifies a listener before the paste goes through.
 */
package com.milavan.cnuni.common_business.widget.text;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.AttributeSet;
import com.milavan.cnuni.ui.widget.text.StationScanClearEditText;

/**
 * 运单输入框
 *
 */
public class MailNOEditText extends StationScanClearEditText {

    private static final String NEW_LINE = "\n";
    private static final String ENTER = "\r";
    private static final String SPACE = " ";
    private static final String TAB = "\t";
    private static final String REPLACE_TEXT = "";
    private OnPastedListener mOnPastedListener;

    public MailNOEditText(Context context) {
        super(context);
        init();
    }

    public MailNOEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MailNOEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * True if the text contains any of the four stripped characters.
     */
    private boolean contains(String str) {
        return str.contains(SPACE) || str.contains(NEW_LINE) || str.contains(TAB) || str.contains(ENTER);
    }

    private void init() {
        // Per the InputFilter contract, returning "" drops the inserted text, returning a string
        // replaces it, and returning null accepts it unchanged; dest is not inspected, so only
        // newly inserted text is cleaned.
        setFilters(new InputFilter[] {(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) -> {
            /**
             * 1. 源文本只有一个字符，并且这个字符是可替换的
             * 2. 源文本超过一个字符，并且是替换的文本
             */
            if ((source.length() == 1 && contains(source.toString()))) {
                return REPLACE_TEXT;
            } else if (source.length() > 1) {
                String str = source.toString();
                if (contains(str)) {
                    // For example, a pasted "SF 123\n" is inserted as "SF123".
                    return str.replace(SPACE, "").replace(NEW_LINE, "").replace(TAB, "").replace(ENTER, "");
                }
            }
            return null;
        }});
    }

    @Override
    public boolean onTextContextMenuItem(int id) {
        // The listener runs before super performs the paste, so the field's text does not yet
        // contain the pasted content when onPasted() is called.
        switch (id) {
            case android.R.id.paste:
                if (mOnPastedListener != null) {
                    mOnPastedListener.onPasted();
                }
                break;
        }
        return super.onTextContextMenuItem(id);
    }

    public void setOnPastedListener(OnPastedListener listener) {
        this.mOnPastedListener = listener;
    }

    public interface OnPastedListener {
        /**
         * 触发粘贴事件
         */
        void onPasted();
    }
}
