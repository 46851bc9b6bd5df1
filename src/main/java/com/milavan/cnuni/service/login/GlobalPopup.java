/*
 * Shows popups described by GlobalPopupDTO as dialogs and acts on their buttons.
 * requestGlobalPopup is the entry point. With checkBai it first asks the account login service for
 * a check popup whose button logs the user out. Otherwise, or when that check returns nothing, it
 * falls through to realRequestGlobalPopup. showNextPop and handAction share mCurrentPopIndex,
 * popDialogList and popDialog through the single GLOBAL_POPUP_INSTANCE: each button press runs
 * handAction, which tracks the link, navigates or logs out, then advances the index and shows the
 * next entry. Both display paths stop while the app-update dialog flag is set.
 */
package com.milavan.cnuni.service.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.milavan.cnuni.adapter.ut.UserTrackAdaptor;
import com.milavan.cnuni.basic.navigation.Nav;
import com.milavan.cnuni.basic.navigation.RuntimeGlobals;
import com.milavan.cnuni.service.utils.UserInfoUtils;
import com.milavan.cnuni.ui.button.BeanButton;
import com.milavan.cnuni.ui.dialog.StationCommonDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GlobalPopup {

    /**
     * The constructor is private, so this is the only instance, and every caller shares one popup
     * cursor and one visible dialog.
     */
    public static final GlobalPopup GLOBAL_POPUP_INSTANCE = new GlobalPopup();

    /**
     * Position in popDialogList of the entry now shown. handAction moves it forward by one and
     * showNextPop reads it; nothing in this class moves it back.
     */
    private int mCurrentPopIndex = 0;
    /**
     * Last dialog built by showNextPop. It is kept so a still-showing one can be dismissed before
     * the next appears, and so the dismiss listener can close it.
     */
    private StationCommonDialog popDialog;
    private List<GlobalPopupDTO> popDialogList;
    private GlobalPopupDTO popupDTO;

    private GlobalPopup() {}

    /**
     * Runs after a popup button is pressed. A non-empty link is first reported as a global_dialog
     * tracking event, and any exception from tracking is printed and swallowed so the button still
     * acts.
     */
    private void handAction(Activity activity, String actionType, String link, String extraJsonString, long value) {
        try {
            Map<String, String> param = new HashMap<>();
            if (!TextUtils.isEmpty(link)) {
                param.put("link", link);
                UserTrackAdaptor.commitEvent(UserTrackAdaptor.MilavanStatisticsEvent.global_dialog, param);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Only action types containing JUMP navigate. One exact link value is handled as the
        // login-blacklist case and logs out with user data cleared instead of opening a page. Any
        // other link is passed as the url extra: links containing vue.js open the container route,
        // the rest open the web-view route.
        if (actionType.contains("JUMP")) {
            //登陆黑名单页面处理.
            if (!TextUtils.isEmpty(link)
                    && "https://popup.example/cloud_monit/tpf-polling-mobile/BailBlock.html?type=logout".equals(link)) {
                UserInfoUtils.getInstance().getIAccountLogin().logoutWithClearUserData();
            } else {
                Bundle bundle = new Bundle();
                bundle.putString("url", link);
                Nav.from(activity).withExtras(bundle)
                    .toUri(link.contains("vue.js") ? "cnuni://milavan.com/stwx_container" : "cnuni://milavan.com/new_webview");
            }
        }
        // 还有未展示的弹窗时，继续弹下一个
        if (popDialogList != null && popDialogList.size() > 0) {
            // This runs for every action type, not just JUMP. The index advances only if another
            // entry exists: with 3 entries at index 1, the index becomes 2 and entry 2 is shown;
            // at index 2 nothing more is shown.
            if (mCurrentPopIndex + 1 < popDialogList.size()) {
                mCurrentPopIndex++;
                showNextPop(activity);
            }
        }
    }

    /**
     * Returns at once for an empty scene code or while the update dialog flag is set.
     */
    private void realRequestGlobalPopup(Activity activity, String sceneCode) {
        if (TextUtils.isEmpty(sceneCode)) {
            return;
        }
        if (RuntimeGlobals.sAppUpdateDialogShowing) { //do not show pop while update dialog is showing
            return;
        }

        Map<String, String> map = new HashMap<>();
        if (!TextUtils.isEmpty(sceneCode)) {
            map.put("sceneCode", sceneCode);
        }
    }

    /**
     * 弹下一个或者最后一个弹窗
     */
    private void showNextPop(Activity activity) {
        // Shows the entry at mCurrentPopIndex. It does nothing if the activity is finishing, the
        // update flag is set, the list is null or empty, the index is past the end, or the entry
        // is null. Any exception is printed and swallowed.
        try {
            if (activity.isFinishing()) {
                return;
            }
            if (RuntimeGlobals.sAppUpdateDialogShowing) { //do not show pop while update dialog is showing
                return;
            }
            if (popDialogList != null && popDialogList.size() > 0) {
                if (mCurrentPopIndex < popDialogList.size()) {
                    popupDTO = popDialogList.get(mCurrentPopIndex);
                    if (popupDTO != null) {
                        // A dialog left from a previous entry is closed first so entries do not
                        // stack.
                        if (popDialog != null && popDialog.isShowing()) {
                            popDialog.dismiss();
                        }
                        // winSize 2 opens the entry on the message-center detail page, with the
                        // DTO as a serializable popup extra, instead of building a dialog.
                        if (popupDTO.winSize == 2) {
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("popup", popupDTO);
                            Nav.from(activity).withExtras(bundle).toUri("cnuni://milavan.com/msgcenter_detail");
                        } else {
                            // The button callback dismisses the dialog, then hands the button's
                            // action type, link, extra JSON and redo value to handAction, which
                            // moves on to the next entry. The second listener, used as the dismiss
                            // listener, closes popDialog by reading the field at click time.
                            popDialog = GlobalPopup.makeDialog(activity, popupDTO, (dialog, action) -> {
                                dialog.dismiss();
                                handAction(activity, action.actionType, action.link, action.extraJsonString, action.redoValue);
                            }, view -> {
                                try{
                                    popDialog.dismiss();
                                } catch(Exception ex){
                                    ex.printStackTrace();
                                };
                            });

                            // Back-key or outside-tap cancelling, both set from canClose in
                            // makeDialog, runs an empty listener, so handAction is not called and
                            // the index stays put.
                            popDialog.setOnCancelListener(dialog -> {
                            });

                            popDialog.show();
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 请求全局弹窗
     *
     * @param checkBai 是否检查白名单
     */
    public void requestGlobalPopup(Activity activity, boolean checkBai, String sceneCode) {
        // With checkBai, an accountLoginReport=true intent extra marks a silent login. The login
        // is reported, and neither the check popup nor realRequestGlobalPopup is reached.
        if (checkBai) {

            boolean needPop = true;
            Intent intent = activity.getIntent();
            if (intent != null) {
                Bundle extras = intent.getExtras();
                if (extras != null) {
                    boolean silentLogin = extras.getBoolean("accountLoginReport", false);
                    if (silentLogin) {
                        UserInfoUtils.getInstance().getIAccountLogin().requestAccountLoginReport(activity, null); //埋点

                        needPop = false;
                    }

                }
            }

            if (needPop) {
                // The check runs through an asynchronous listener. A successful response with a
                // DTO shows a standalone dialog whose every button logs out and clears user data,
                // without touching popDialog or the index. A failure or a null DTO falls through
                // to the scene request.
                UserInfoUtils.getInstance().getIAccountLogin()
                    .requestAccountCheckPop(activity, (isSuccess, globalPopupDTO, userdata, errorCode) -> {
                        if (isSuccess && globalPopupDTO != null) {
                            StationCommonDialog dialog = GlobalPopup.makeDialog(activity, globalPopupDTO, (dialog1, action) -> {
                                dialog1.dismiss();
                                UserInfoUtils.getInstance().getIAccountLogin().logoutWithClearUserData();

                            });
                            dialog.show();
                        } else {
                            realRequestGlobalPopup(activity, sceneCode);
                        }
                    });
            }

        } else {
            // Without checkBai, an empty scene code skips the call.
            if (!TextUtils.isEmpty(sceneCode)) {
                realRequestGlobalPopup(activity, sceneCode);
            }
        }
    }

    /**
     * 新Intent进入时，按需登录上报
     */
    public void requestGlobalPopupNewIntent(Activity activity, Intent intent) {
        // Same silent-login check as requestGlobalPopup, but for an intent delivered to a running
        // activity. It only reports the login and shows no popup.
        if (intent != null) {
            Bundle extras = intent.getExtras();
            if (extras != null) {
                boolean silentLogin = extras.getBoolean("accountLoginReport", false);
                if (silentLogin) {
                    UserInfoUtils.getInstance().getIAccountLogin().requestAccountLoginReport(activity, null); //埋点
                }
            }
        }
    }

    /**
     * 传入dialog 参数和回调
     */
    public static StationCommonDialog makeDialog(Activity act, GlobalPopupDTO popupDTO,
        StationCommonDialog.DialogClick callBack) {
        // No dismiss listener is attached on this path.
        return makeDialog(act, popupDTO, callBack, null);
    }

    /**
     * @param dismissListener 监听dialog消失
     */
    public static StationCommonDialog makeDialog(Activity act, GlobalPopupDTO popupDTO,
        StationCommonDialog.DialogClick callBack, View.OnClickListener dismissListener) {

        // Builds one BeanButton per action by copying its fields. A null actions list yields a
        // dialog with no buttons.
        List<BeanButton> beanButtonList = new ArrayList<>();
        if (popupDTO.actions != null) {
            for (GlobalPopuoAction action : popupDTO.actions) {
                BeanButton button = new BeanButton();
                button.name = action.getName();
                button.highlight = "primary".equals(action.getStyleType());
                button.actionType = action.getActionType();
                button.link = action.getLink();
                button.apiName = action.apiName;
                button.apiVersion = action.apiVersion;
                button.parameters = action.parameters;
                button.utCtrlClicked = action.utCtrlClicked;
                button.utArgs = action.utArgs;
                button.extraJsonString = action.extraJsonString;
                // A non-zero long value wins over the plain value: valueLong 0 with value 5 gives
                // redoValue 5, while valueLong 7 gives 7.
                if (action.getValueLong() != 0) {
                    button.redoValue = action.getValueLong();
                } else {
                    button.redoValue = action.getValue();
                }
                // The popup-level countdown is copied to every button. It must parse as a long, or
                // Long.parseLong throws NumberFormatException out of makeDialog.
                if (!TextUtils.isEmpty(popupDTO.countdown)) {
                    button.countDown = Long.parseLong(popupDTO.countdown);
                }
                beanButtonList.add(button);
            }
        }

        // The picture fills at most one slot: picLocation 1 puts it on top and 2 in the middle.
        // Any other value, or an empty picUrl, leaves both slots empty.
        String imageUrlTop = "";
        String imageUrlMiddle = "";
        if (!TextUtils.isEmpty(popupDTO.picUrl)) {
            if (popupDTO.picLocation == 1) {
                imageUrlTop = popupDTO.picUrl;
            } else if (popupDTO.picLocation == 2) {
                imageUrlMiddle = popupDTO.picUrl;
            }
        }

        // The title bar is hidden when the title is empty. canClose controls both outside-touch
        // and back-key cancelling.
        StationCommonDialog dialog = new StationCommonDialog.Builder(act)
            .setNoTitlebar(TextUtils.isEmpty(popupDTO.title))
            .setTitle(popupDTO.title)
            .setMessage(popupDTO.content)
            .setCanceledOnTouchOutside(popupDTO.canClose)//点击外部区域是否可关闭
            .setCancelable(popupDTO.canClose)//false为返回键和外部点击区域不可关闭，
            .setCloseStrategy(popupDTO.closeStrategy)
            .setImageUrlTop(imageUrlTop)
            .setImageUrlMiddle(imageUrlMiddle)
            // 富文本
            .setIsRichText(popupDTO.isRichText)
            .setRichTextHtml(popupDTO.richTextHtml)
            .setButtons(beanButtonList)
            .setButtonClickListener(callBack)
            .setOnDismissListener(dismissListener)
            .create();
        return dialog;
    }
}
