/*
 * Wrappers over the system clipboard for copying plain text, reading the first clip item as text,
 * and clearing. copy and clear report failure by returning false, and get returns null when there
 * is nothing to read.
 */
package com.milavan.wireless.hybridx.framework.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

public class ClipboardUtil {

    public static boolean copy(Context context, String text) {
        try {
            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            // The clip label is left null, and only the text is stored.
            ClipData clip = ClipData.newPlainText(null, text);
            clipboard.setPrimaryClip(clip);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Reads only the first item, and coerceToText turns non-text items such as URIs or intents
     * into text.
     */
    public static String get(Context context) {
        ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (null != clipboardManager) {
            ClipData clipData = clipboardManager.getPrimaryClip();
            if (null != clipData && clipData.getItemCount() > 0) {
                ClipData.Item item = clipData.getItemAt(0);
                if (null != item) {
                    CharSequence text = item.coerceToText(context);
                    if (null != text) {
                        return text.toString();
                    }
                }
            }
        }

        return null;
    }

    public static boolean clear(Context context) {
        ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (null != clipboardManager) {
            try {
                ClipData clipData = clipboardManager.getPrimaryClip();
                clipboardManager.setPrimaryClip(clipData);
                // Replacing the clip with null text is the step that empties it. True means no
                // exception was thrown.
                clipboardManager.setText(null);
                return true;
            } catch (Exception e) {
                return false;
            }
        }

        return false;
    }

}
