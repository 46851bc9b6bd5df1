/*
 * Shows an action sheet of supported languages. When the user picks one, it notifies the given
 * listener, stores the choice through the language service, notifies the global listener, switches
 * the login UI language and posts a change event to the web layer. The open sheet is kept in a
 * static field so hideLanguageActionSheet can dismiss it. That field is cleared when the owning
 * activity is destroyed.
 */
package com.milavan.cnuni.service.language;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.taobao.windvane.standardmodal.WVStandardEventCenter;

import com.alibaba.fastjson.JSONObject;
import com.milavan.cnuni.adapter.log.CLog;
import com.milavan.cnuni.core.service.R;
import com.milavan.cnuni.service.language.model.CNUniLanguageModel;
import com.milavan.cnuni.service.ui.dialog.CNUniActionSheet;

import java.util.ArrayList;
import java.util.List;

public class CNUniLanguageUI {

    private static final String TAG = "CNUniLanguageUI";

    /**
     * 选择国家语言的actionSheet窗口
     */
    public static CNUniActionSheet mLanguageSwitchDialog;

    /**
     * 打开语言选择
     */
    public static void showLanguageActionSheet(final Activity activity, final ICNUniLanguageService.OnLanguageChangeListener listener) {
        // Empty until the service has been initialised, in which case nothing is shown.
        final List<CNUniLanguageModel> modelList = LanguageFactory.getLanguageService().getSupportedLanguageModels();
        if (modelList.isEmpty()) {
            return;
        }
        if (activity == null) {
            return;
        }
        List<String> languageList = new ArrayList<>();
        for (CNUniLanguageModel model : modelList) {
            // Items are added in modelList order, so the clicked index which addresses both lists.
            String item = model.getStringNameByLanguage(activity);
            languageList.add(item);
        }
        CNUniActionSheet.Builder builder = new CNUniActionSheet.Builder(activity)
                .setCancelable(true)
                .setHasCancelItem(true)
                .setCancelItemText(activity.getString(R.string.btn_cancel));

        builder.setItems(languageList, (dialog, which) -> {
            dialog.dismiss();
            if (listener != null) {
                listener.onLanguageChange(modelList.get(which));
            }
            // The choice is only persisted here; resources are not refreshed by this handler.
            ICNUniLanguageService controller = LanguageFactory.getLanguageService();
            if (controller != null) {
                controller.setCurrentLanguage(activity, modelList.get(which));
                if (controller.getGlobalLanguageChangeListener() != null) {
                    controller.getGlobalLanguageChangeListener().onLanguageChange(modelList.get(which));
                }
            }

            //语言变化后，重新切换cnlogin语言。
            if (activity != null) {
                // Reads the stored language back, so if the set call was rejected this is the
                // previous or default language.
                CNUniLanguageModel current = controller.getCurrentLanguage(activity);
                if (current != null) {
                    //切换cnlogin的语言UI
                    controller.cnLoginSwitchUILanguage(controller.getLocaleByLanguage(current.name));
                }
                try {

                    JSONObject data = new JSONObject();
                    // Sends {"language": locale string}, for example "es_LA". A null current
                    // throws here, the exception is caught, and no event is posted.
                    data.put("language", current.locale.toString());
                    WVStandardEventCenter.postNotificationToJS(EVENT_LANGUAGE_CHANGE, data.toJSONString());

                }catch(Exception e){
                    CLog.e(TAG, "", e);
                }
            }
        });
        // Replaces the static reference without dismissing any earlier sheet.
        mLanguageSwitchDialog = builder.build();
        mLanguageSwitchDialog.show();
        final CNUniActionSheet sheet = mLanguageSwitchDialog;
        // One callback is registered per show. It unregisters itself when this activity is
        // destroyed.
        activity.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity a, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity a) {
            }

            @Override
            public void onActivityResumed(Activity a) {
            }

            @Override
            public void onActivityPaused(Activity a) {
            }

            @Override
            public void onActivityStopped(Activity a) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity a, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity a) {
                if (a != activity) {
                    return;
                }
                a.getApplication().unregisterActivityLifecycleCallbacks(this);
                // Clears the field only if it still points at this sheet, so a newer sheet from a
                // later show is kept.
                if (mLanguageSwitchDialog == sheet) {
                    mLanguageSwitchDialog = null;
                }
            }
        });
    }

    /**
     * 隐藏语言对话框
     */
    public static void hideLanguageActionSheet() {
        // Dismissing leaves the field set until the owning activity is destroyed.
        if (mLanguageSwitchDialog != null) {
            mLanguageSwitchDialog.dismiss();
        }
    }

    /**
     * Event name posted to the web layer after each selection.
     */
    public static final String EVENT_LANGUAGE_CHANGE = "uniapp_event_language_change";
}
