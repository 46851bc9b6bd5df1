/*
 * An edit field for mail numbers that removes spaces, line breaks, tabs and carriage returns from
 * anything typed or pasted. It also tells an optional listener when the paste menu item is chosen.
 * Every constructor installs the filter through init.
 */
package com.milavan.cnuni.ui.widget.text;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.AttributeSet;

public class MailNOEditText extends StationScanClearEditText {
    private static final String SPACE = " ";
    private static final String NEW_LINE = "\n";
    private static final String TAB = "\t";
    private static final String ENTER = "\r";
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

    public MailNOEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private boolean contains(String text) {
        return text.contains(SPACE) || text.contains(NEW_LINE) || text.contains(TAB) || text.contains(ENTER);
    }

    private void init() {
        // setFilters replaces the whole filter array, so any filters set earlier, such as from
        // XML, no longer apply.
        setFilters(new InputFilter[]{(source, start, end, dest, dstart, dend) -> {
            // A single whitespace character is dropped. Longer input is stripped, so pasting "AB
            // 12\n" inserts "AB12". Returning null keeps the source unchanged.
            if (source.length() == 1 && contains(source.toString())) {
                return REPLACE_TEXT;
            } else if (source.length() > 1) {
                String sourceText = source.toString();
                if (contains(sourceText)) {
                    return sourceText.replace(SPACE, REPLACE_TEXT).replace(NEW_LINE, REPLACE_TEXT)
                            .replace(TAB, REPLACE_TEXT).replace(ENTER, REPLACE_TEXT);
                }
            }
            return null;
        }});
    }

    @Override
    public boolean onTextContextMenuItem(int id) {
        // The listener runs before super performs the paste, so the pasted text is not yet in the
        // field when onPasted is called.
        if (id == android.R.id.paste) {
            if (mOnPastedListener != null) {
                mOnPastedListener.onPasted();
            }
        }
        return super.onTextContextMenuItem(id);
    }

    public void setOnPastedListener(OnPastedListener onPastedListener) {
        this.mOnPastedListener = onPastedListener;
    }

    public interface OnPastedListener {
        void onPasted();
    }
}
