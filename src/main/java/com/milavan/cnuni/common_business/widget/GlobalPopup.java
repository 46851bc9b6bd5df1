/*
 * Shows server-described global popups as dialogs, one at a time from an ordered list, and runs
 * the action of whichever button the user taps. requestGlobalPopup is the entry point. On a splash
 * launch it first lets an account login report or an account check dialog take priority, and only
 * otherwise goes on to the scene-code request. showNextPop shows the entry at mCurrentPopIndex.
 * handAction, reached from a button click, advances that index and shows the next entry. The
 * single shared instance holds the list, the index and the current dialog, so every caller works
 * on the same sequence.
 */
package com.milavan.cnuni.common_business.widget;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.milavan.cnuni.adaptor.ut.UserTrackAdaptor;
import com.milavan.cnuni.common_business.model.GlobalPopuoAction;
import com.milavan.cnuni.common_business.model.GlobalPopupDTO;
import com.milavan.cnuni.common_business.utils.UserInfoUtils;
import com.milavan.cnuni.common_business.utils.navigation.Nav;
import com.milavan.cnuni.common_business.utils.navigation.RuntimeGlobals;
import com.milavan.cnuni.ui.button.BeanButton;
import com.milavan.cnuni.ui.dialog.StationCommonDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 全局弹窗
 */
public class GlobalPopup {

    /**
     * Single shared instance; the constructor is private, so all popup state lives here.
     */
    public static final GlobalPopup GLOBAL_POPUP_INSTANCE = new GlobalPopup();
    private GlobalPopupDTO popupDTO;
    private StationCommonDialog popDialog;
    /**
     * Ordered popups shown in sequence; mCurrentPopIndex points at the one currently shown.
     */
    private List<GlobalPopupDTO>  popDialogList;
    private int mCurrentPopIndex = 0;

    private GlobalPopup() {

    }



    /**
     * Runs the action of a tapped popup button and then advances the popup sequence; it is called
     * only from the button listener built in showNextPop.
     */
    private void handAction(Activity activity, String actionType,
                            String link, String extraJsonString, long redoValue) {
        if (!TextUtils.isEmpty(link)) {
            // Tracking failures are caught so they do not stop the button's action.
            try {
                Map<String, String> params = new HashMap<>();
                params.put("link", link);

                UserTrackAdaptor.commitEvent(UserTrackAdaptor.MilavanStatisticsEvent.global_dialog, params);

            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        //  弹窗里的动作按钮
        if (actionType.contains("JUMP")) {
            //  跳转H5
            if (!TextUtils.isEmpty(link) && "https://page.example/cloud_monit/tpf-polling-mobile/BailBlock.html?type=logout".equals(link)) {
                UserInfoUtils.getInstance().getIAccountLogin().logoutWithClearUserData();
            } else {
                Bundle bundle = new Bundle();
                bundle.putString("url", link);
                String URI = "cnuni://milavan.com/new_webview";
                // Links containing vue.js open in the container route; all other links open in the
                // plain webview route.
                if (link.contains("vue.js")) {
                    URI = "cnuni://milavan.com/stwx_container";
                }
                Nav.from(activity).withExtras(bundle).toUri(URI);
            }
        }

        // Example with three popups: a click at index 0 moves to 1, a click at 1 moves to 2, and
        // at 2 the check 3 < 3 fails, so the sequence ends.
        if (popDialogList != null && popDialogList.size() > 0 && (mCurrentPopIndex + 1) < popDialogList.size()) {
            mCurrentPopIndex ++;
            showNextPop(activity);
        }

    }


    /**
     * Stops on an empty scene code or while the app-update dialog is showing, so no popup request
     * starts during the update prompt; otherwise it puts the scene code into the request
     * parameters.
     */
    private void realRequestGlobalPopup(final Activity activity, String sceneCode) {
        if (TextUtils.isEmpty(sceneCode)) {
            return;
        }
        if (RuntimeGlobals.sAppUpdateDialogShowing) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        if (!TextUtils.isEmpty(sceneCode)) {
            params.put("sceneCode", sceneCode);
        }

    }

    private void showNextPop(final Activity activity){
        try {
            // A finishing Activity cannot host a dialog, and the update dialog takes priority, so
            // both cases return without showing or advancing.
            if (activity.isFinishing()) {
                return;
            }
            if (RuntimeGlobals.sAppUpdateDialogShowing) {
                return;
            }
            if (popDialogList != null && popDialogList.size() > 0) {
                // An index past the end means every popup in the list has been shown.
                if (mCurrentPopIndex >= popDialogList.size()) {
                    return;
                }
                //多个顺序弹
                popupDTO = popDialogList.get(mCurrentPopIndex);
                if (popupDTO != null) {
                    // Only one popup dialog is kept; any earlier one still showing is closed
                    // before the reference is replaced.
                    if (popDialog != null && popDialog.isShowing()) {
                        popDialog.dismiss();
                    }
                    // winSize 2 opens the message detail page with the whole DTO instead of a
                    // dialog; the index is not advanced here, so the sequence does not continue
                    // from this branch.
                    if (popupDTO.winSize == 2) {
                        //  winSize=2 跳转消息详情页
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("popup", popupDTO);
                        Nav.from(activity).withExtras(bundle).toUri("cnuni://milavan.com/msgcenter_detail");
                    } else {
                        //  其他winSize走默认弹窗逻辑
                        popDialog = makeDialog(activity, popupDTO, (dialog, button) -> {
                            dialog.dismiss();
                            handAction(activity, button.actionType, button.link, button.extraJsonString, button.redoValue);
                        }, v -> {
                            try {
                                popDialog.dismiss();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        });
                        popDialog.setOnCancelListener(dialog -> {

                        });
                        popDialog.show();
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
     * @param activity     Activity对象
     * @param sceneCode    弹窗场景值
     * @param isFromSplash 是否从启动页
     */
    public void requestGlobalPopup(final Activity activity, boolean isFromSplash, final String sceneCode) {
        // Splash launches check account state first; an account dialog takes the place of the
        // global popups.
        if (isFromSplash) {

            Intent intent = activity.getIntent();
            if (intent != null) {
                Bundle bundle = intent.getExtras();
                // A launch carrying accountLoginReport only sends the report and shows no other
                // popup.
                if (bundle != null && bundle.getBoolean("accountLoginReport", false)) {
                    //  账号登陆上报，不需要跳其他弹窗
                    UserInfoUtils.getInstance().getIAccountLogin().requestAccountLoginReport(activity, null);
                    return;
                }
            }

            UserInfoUtils.getInstance().getIAccountLogin().requestAccountCheckPop(activity, (b, dialog, args, errorMsg) -> {
                // A positive check with a dialog payload shows an account dialog in which every
                // button logs out and clears user data; otherwise the normal scene-code request
                // runs.
                if (b && dialog != null) {
                    //  账号检查弹窗，不需要跳其他弹窗
                    makeDialog(activity, dialog, (dialogShow, clickedButton) -> {
                        dialogShow.dismiss();
                        UserInfoUtils.getInstance().getIAccountLogin().logoutWithClearUserData();
                    }).show();
                } else {
                    realRequestGlobalPopup(activity, sceneCode);
                }
            });
        } else {

            if (!TextUtils.isEmpty(sceneCode)) {
                realRequestGlobalPopup(activity, sceneCode);
            }
        }
    }


    /**
     * Handles a new Intent delivered to a running Activity: only the accountLoginReport flag is
     * acted on, and no global popup request is made.
     */
    public void requestGlobalPopupNewIntent(final Activity activity, Intent intent) {
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null && bundle.getBoolean("accountLoginReport", false)) {
                //  账号登陆上报
                UserInfoUtils.getInstance().getIAccountLogin().requestAccountLoginReport(activity, null);
            }
        }
    }


    /**
     * Builds the same dialog without a dismiss listener.
     */
    public static StationCommonDialog makeDialog(Activity activity, GlobalPopupDTO appPopup, StationCommonDialog.DialogClick click) {
        return makeDialog(activity, appPopup, click, null);
    }

    /**
     * Maps a popup DTO to a StationCommonDialog without showing it; callers must call show().
     */
    public static StationCommonDialog makeDialog(Activity activity, GlobalPopupDTO dto, StationCommonDialog.DialogClick click, View.OnClickListener listener) {

        List<BeanButton> beanButtons = new ArrayList<>();
        if (dto.actions != null) {
            for (GlobalPopuoAction action : dto.actions) {
                BeanButton b = new BeanButton();
                b.name = action.getName();
                b.highlight = "primary".equals(action.getStyleType());
                b.actionType = action.getActionType();
                b.link = action.getLink();
                b.apiName = action.apiName;
                b.apiVersion = action.apiVersion;
                b.parameters = action.parameters;
                b.utCtrlClicked = action.utCtrlClicked;
                b.utArgs = action.utArgs;
                b.extraJsonString = action.extraJsonString;
                // A non-zero long value is used first; otherwise the plain value is used. For
                // example, valueLong 0 and value 5 give redoValue 5.
                if (action.getValueLong() != 0L){
                    b.redoValue = action.getValueLong();
                } else {
                    b.redoValue = action.getValue();
                }

                // The popup-level countdown is parsed and copied onto every button; a non-numeric
                // string throws NumberFormatException.
                if (!TextUtils.isEmpty(dto.countdown)) {
                    b.countDown = Long.parseLong(dto.countdown);
                }
                beanButtons.add(b);
            }
        }

        String topPic = "";
        String middlePic = "";
        if (!TextUtils.isEmpty(dto.picUrl)) {
            // picLocation 1 puts the image at the top and 2 in the middle; any other value leaves
            // both as empty strings.
            if (1 == dto.picLocation) {
                //顶部图
                topPic = dto.picUrl;
            } else if (2 == dto.picLocation) {
                //中部图
                middlePic = dto.picUrl;
            }
        }

        // An empty title hides the title bar; canClose controls both outside-touch cancelling and
        // back-key cancelling.
        return new StationCommonDialog.Builder(activity).setNoTitlebar(TextUtils.isEmpty(dto.title)).setTitle(dto.title).setMessage(dto.content).setCanceledOnTouchOutside(dto.canClose).setCancelable(dto.canClose)
                // 关闭策略
                .setCloseStrategy(dto.closeStrategy)
                // 图片
                .setImageUrlTop(topPic)
                .setImageUrlMiddle(middlePic)
                .setIsRichText(dto.isRichText).setRichTextHtml(dto.richTextHtml)
                .setButtons(beanButtons).setButtonClickListener(click).setOnDismissListener(listener).create();

    }
}
