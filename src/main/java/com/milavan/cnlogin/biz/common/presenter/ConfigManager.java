/*
 * Caches which SMS delivery channel types the server supports for each phone code, along with each
 * type's display and check data. getConfig runs ChannelSmsTask and, when the reply is non-empty,
 * rebuilds two maps: phone code to its list of types, and type to its full entry. The lookup
 * methods and showMultiChannelSmsDialog only read these maps, so they return null, false or
 * defaults until a fetch succeeds. onUpdateLocale empties both maps, so getConfig has to run again
 * after a locale change.
 */
package com.milavan.cnlogin.biz.common.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;

import com.milavan.cnlogin.base.service.rpc.callback.RpcCallback;
import com.milavan.cnlogin.base.service.rpc.domain.RpcResponse;
import com.milavan.cnlogin.base.utils.log.LogAdapter;
import com.milavan.cnlogin.base.utils.tools.ResourceUtil;
import com.milavan.cnlogin.base.utils.track.TrackUtil;
import com.milavan.cnlogin.biz.R;
import com.milavan.cnlogin.biz.common.constant.SmsSendType;
import com.milavan.cnlogin.biz.common.entity.ListItemEntity;
import com.milavan.cnlogin.biz.common.rpc.ChannelSmsTask;
import com.milavan.cnlogin.biz.common.rpc.response.ChannelSmsResponse;
import com.milavan.cnlogin.biz.common.rpc.response.CountrySupportMessage;
import com.milavan.cnlogin.biz.common.widget.dialog.CnUserListDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ConfigManager {

    private static final String TAG = "ConfigManager";

    public static volatile ConfigManager INSTANCE;

    /**
     * Double-checked locking. Because INSTANCE is volatile, a thread that skips the lock still
     * sees a fully constructed instance.
     */
    public static ConfigManager getInstance() {
        if (INSTANCE == null) {
            synchronized (ConfigManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new ConfigManager();
                }
            }
        }
        return INSTANCE;
    }

    public interface MultiChannelSmsCallback {
        void onSuccess();
    }

    /**
     * Maps each phone code to its types in server order. A type is added once for every time a
     * code appears in that entry's areas.
     */
    private final HashMap<String, List<String>> countryCodeMap = new HashMap<>();

    /**
     * Maps each type to its entry. If two entries share a type, the later one replaces the earlier
     * one here, but both still add to countryCodeMap.
     */
    private final HashMap<String, CountrySupportMessage> typeMap = new HashMap<>();

    /**
     * A null list leaves the current maps untouched; any other list rebuilds both from scratch.
     * Example: [{type "A", areas ["86","852"]}, {type "B", areas ["86"]}] gives countryCodeMap
     * {"86": ["A","B"], "852": ["A"]} and typeMap {"A", "B"}.
     */
    private void fillConfigMap(List<CountrySupportMessage> countrySupportMessages) {
        if (countrySupportMessages == null) {
            return;
        }
        countryCodeMap.clear();
        typeMap.clear();
        for (CountrySupportMessage countrySupportMessage : countrySupportMessages) {
            // Entries with no type or no areas go into neither map, so their tips and ext data can
            // never be looked up.
            if (TextUtils.isEmpty(countrySupportMessage.type) ||
                    countrySupportMessage.areas == null
            ) {
                continue;
            }
            for (String country : countrySupportMessage.areas) {
                List<String> typeList = countryCodeMap.get(country);
                if (typeList == null) {
                    typeList = new ArrayList<>();
                }
                typeList.add(countrySupportMessage.type);
                // The put is needed on first sight of a country, because the freshly created list
                // is not in the map yet.
                countryCodeMap.put(country, typeList);
            }
            typeMap.put(countrySupportMessage.type, countrySupportMessage);
        }
    }

    private ConfigManager() {
    }

    /**
     * Returns false before any config has loaded, after onUpdateLocale, and for unknown or empty
     * phone codes.
     */
    public boolean enableMultiChannelSms(String phoneCode) {
        List<String> smsTypes = getMultiChannelSmsType(phoneCode);
        return smsTypes != null && !smsTypes.isEmpty();
    }

    @Nullable
    public Map<String, String> getCheckSmsParam(String type) {
        if (TextUtils.isEmpty(type)) {
            return null;
        }
        // Returns null for an empty or unknown type. Otherwise it returns the entry's ext map,
        // which can itself be null.
        CountrySupportMessage message = typeMap.get(type);
        if (message == null) {
            return null;
        } else {
            return message.ext;
        }
    }

    /**
     * The fetch is asynchronous. The callback fires only after the maps are refilled; any failure
     * is only logged and leaves the previous maps in place.
     */
    public void getConfig(@Nullable MultiChannelSmsCallback callback) {
        new ChannelSmsTask(new RpcCallback<ChannelSmsResponse>() {
            @Override
            public void onSuccess(RpcResponse<ChannelSmsResponse> response) {
                if (response == null || response.data == null) {
                    onError(response);
                } else {
                    LogAdapter.i(TAG, "getConfig success :" + response.data);
                    List<CountrySupportMessage> countrySupportMessages = response.data.countrySupportMessages;
                    // An empty list counts as an error, so a previously loaded config is kept
                    // rather than wiped.
                    if (countrySupportMessages == null || countrySupportMessages.isEmpty()) {
                        onError(response);
                    } else {
                        fillConfigMap(response.data.countrySupportMessages);
                        if (callback != null) {
                            callback.onSuccess();
                        }
                    }
                }
            }

            @Override
            public void onSystemError(RpcResponse<ChannelSmsResponse> response) {
                onError(response);
            }

            @Override
            public void onError(RpcResponse<ChannelSmsResponse> response) {
                LogAdapter.w(TAG, "getConfig error:" + response);
            }
        }).execute();
    }

    @Nullable
    public List<String> getMultiChannelSmsType(@Nullable String phoneCode) {
        LogAdapter.w(TAG, "getMultiChannelSmsType phoneCode is " + phoneCode);
        if (TextUtils.isEmpty(phoneCode)) {
            return null;
        }
        return countryCodeMap.get(phoneCode);
    }

    /**
     * An empty type falls back to the plain SMS type. Example: type null, with the SMS entry's
     * successTip blank or no SMS entry at all, returns defaultTip; otherwise it returns that
     * entry's successTip.
     */
    public String getSendSmsSuccessTips(String type, String defaultTip) {
        if (TextUtils.isEmpty(type)) {
            type = SmsSendType.SMS.getType();
        }
        CountrySupportMessage message = typeMap.get(type);
        if (message == null) {
            return defaultTip;
        } else {
            String successTip = message.getSuccessTip();
            if (TextUtils.isEmpty(successTip)) {
                return defaultTip;
            } else {
                return successTip;
            }
        }
    }

    public void onUpdateLocale() {
        countryCodeMap.clear();
        typeMap.clear();
    }

    public interface MultiChannelSmsDialogListener {
        void onClick(String type);
    }

    /**
     * Does nothing when the phone code has no types. Each item shows the entry's tip and reports
     * its type when tapped.
     */
    public void showMultiChannelSmsDialog(@Nullable String phoneCode, Context context, MultiChannelSmsDialogListener listener) {
        List<String> typeList = getMultiChannelSmsType(phoneCode);
        if (typeList == null || typeList.isEmpty()) return;
        List<ListItemEntity> entities = new ArrayList<>();
        for (String type : typeList) {
            CountrySupportMessage message = typeMap.get(type);
            // Types that are listed for the code but have no entry are skipped. For example, types
            // ["A","B"] with only A in typeMap give a one-item dialog.
            if (message == null) continue;
            entities.add(new ListItemEntity(ResourceUtil.getColor(R.color.cnuser_default_text_color), message.getTip(), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    TrackUtil.trackClick(ResourceUtil.getString(R.string.utElement_dialog_channelSms_item));
                    if (listener != null) {
                        listener.onClick(type);
                    }
                }
            }));
        }
        // If every type was skipped, no dialog is shown.
        if (entities.isEmpty()) return;

        CnUserListDialog cnUserListDialog = new CnUserListDialog.Builder(context)
                .setTitle(ResourceUtil.getString(R.string.cnUserBiz_noSms_title))
                .setList(entities)
                .build();
        // The cancel element is tracked on any dismissal of the dialog, separately from the
        // item-click tracking.
        cnUserListDialog.setOnDismissListener(dialog -> TrackUtil.trackClick(ResourceUtil.getString(R.string.utElement_dialog_channelSms_cancelBtn)));
        cnUserListDialog.shown();
    }
}
