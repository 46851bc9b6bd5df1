/*
 * Runs a two-step consent flow on two cached AuthorizeDialog instances held in static fields.
 * showAuthenticationDialog shows the first dialog, using the title and content stored earlier by
 * setTitleAndContent. Its value-1 button opens the second dialog, and its value-2 button releases
 * both dialogs and reports true. The second dialog's value-1 button releases both and reports
 * false, while its value-2 button returns to the first dialog. A dialog is built only while its
 * field is null; the fields are cleared when a call arrives with a different context or when a
 * final answer is given.
 */
package com.milavan.cnuni.ui.toolkit.permission.auth;

import android.content.Context;

import com.milavan.station.foundation.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class AuthorizePermissionUtil {

    /**
     * Receives true when the user accepts on the first dialog, and false when they refuse again on
     * the second.
     */
    public interface IAuthorizePermissionCallback {
        void onCallback(boolean success);
    }

    /**
     * Each dialog is built once per context and then reused. Its context, callback and text come
     * from the call that first created it.
     */
    private static AuthorizeDialog popDialogFirst;
    private static AuthorizeDialog popDialogSecond;
    /**
     * Held weakly so the static field does not keep an Activity alive. It is compared by identity
     * to decide whether the cached dialogs can be reused.
     */
    private static WeakReference<Context> dialogContext;

    /**
     * Clears both fields so the next showAuthenticationDialog builds new dialogs. cancel() also
     * dismisses the window.
     */
    private static void releaseDialog() {
        if (popDialogFirst != null) {
            popDialogFirst.hide();
            popDialogFirst.cancel();
            popDialogFirst = null;
        }
        if (popDialogSecond != null) {
            popDialogSecond.hide();
            popDialogSecond.cancel();
            popDialogSecond = null;
        }
    }

    private static String authorizeTitle = "";
    private static String authorizeContent = "";


    /**
     * Must be called before the first showAuthenticationDialog for a context. Once a dialog has
     * been built, later values are not applied to it.
     */
    public static void setTitleAndContent(String title, String content) {
        authorizeTitle = title;
        authorizeContent = content;
    }

    public static void showAuthenticationDialog(Context context,
                                                IAuthorizePermissionCallback callback) {
        GlobalPopupDTO globalPopupDTO = new GlobalPopupDTO();

        GlobalPopuoAction action1 = new GlobalPopuoAction();
        action1.setValueLong(1);
        action1.setName("不同意");

        GlobalPopuoAction action2 = new GlobalPopuoAction();
        action2.setName("同意");
        action2.setValueLong(2);

        List<GlobalPopuoAction> buttons = new ArrayList<GlobalPopuoAction>();
        buttons.add(action1);
        buttons.add(action2);

        globalPopupDTO.actions = buttons;

        globalPopupDTO.title = authorizeTitle;
        globalPopupDTO.content = authorizeContent;

        if (popDialogFirst != null && (dialogContext == null || dialogContext.get() != context)) {
            // Built for another context; drop both without touching their old windows.
            popDialogFirst = null;
            popDialogSecond = null;
        }
        if (popDialogFirst == null) {
            dialogContext = new WeakReference<>(context);
            popDialogFirst = new AuthorizeDialog(context, new AuthorizeDialog.DialogClick() {
                @Override
                public void onButtonClick(GlobalPopuoAction action) {
                    // Values 1 and 2 are the codes set on action1 and action2 above, not list
                    // positions.
                    if (action.getValueLong() == 1) {
                        showSecondAuthenticationDialog(context, callback);
                        // hide() keeps the dialog object, so returning from the second dialog can
                        // show it again.
                        popDialogFirst.hide();
                    } else if (action.getValueLong() == 2) {
                        releaseDialog();
                        callback.onCallback(true);
                    }
                }
            }, globalPopupDTO);
            // getDimension converts the 300dp resource to pixels for setContentHeight.
            popDialogFirst.setContentHeight(context.getResources().getDimension(R.dimen.default_size_300dp));
            popDialogFirst.setCanceledOnTouchOutside(globalPopupDTO.canClose);
            popDialogFirst.setCancelable(globalPopupDTO.canClose);
        }
        popDialogFirst.show();
    }

    private static void showSecondAuthenticationDialog(Context context,
                                                       IAuthorizePermissionCallback callback) {
        GlobalPopupDTO globalPopupDTO = new GlobalPopupDTO();
        GlobalPopuoAction action1 = new GlobalPopuoAction();
        action1.setValueLong(1);
        action1.setName("仍不同意");

        GlobalPopuoAction action2 = new GlobalPopuoAction();
        action2.setName("查看协议");
        action2.setValueLong(2);

        List<GlobalPopuoAction> buttons = new ArrayList<GlobalPopuoAction>();
        buttons.add(action1);
        buttons.add(action2);

        globalPopupDTO.actions = buttons;

        globalPopupDTO.content = context.getResources().getString(R.string.authorize_content_again);

        // There is no context check here. A context change is handled by showAuthenticationDialog,
        // which clears both fields.
        if (popDialogSecond == null) {
            popDialogSecond = new AuthorizeDialog(context, new AuthorizeDialog.DialogClick() {
                @Override
                public void onButtonClick(GlobalPopuoAction action) {
                    if (action.getValueLong() == 1) {
                        releaseDialog();
                        callback.onCallback(false);
                    } else if (action.getValueLong() == 2) {
                        // The context is the same, so the cached first dialog is shown again
                        // rather than rebuilt.
                        showAuthenticationDialog(context, callback);
                    }
                    // The null check is needed because on the value-1 path releaseDialog has
                    // already set this field to null.
                    if (popDialogSecond != null) {
                        popDialogSecond.hide();
                    }
                }
            }, globalPopupDTO);
            popDialogSecond.setCanceledOnTouchOutside(globalPopupDTO.canClose);
            popDialogSecond.setCancelable(globalPopupDTO.canClose);
        }
        popDialogSecond.show();
    }
}
