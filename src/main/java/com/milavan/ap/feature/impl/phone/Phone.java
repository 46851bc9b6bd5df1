/*
 * Implements the phone feature service registered under an ARouter route: it reads SIM numbers,
 * call-log records and device metrics, and hands dialing, SMS, chat links and clipboard copies to
 * the system. The permission service is injected by init through the generated syringe, so init
 * must run before getPhoneNumberList or getRecordList. Those two methods ask that service for
 * READ_PHONE_STATE or READ_CALL_LOG and do their work inside its check callback. The static
 * helpers getPhoneNumber, processPhoneNumber and getStatusBarHeight need no injection and can be
 * called without an instance.
 */
package com.milavan.ap.feature.impl.phone;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Vibrator;
import android.provider.CallLog;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import anet.channel.util.ALog;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.milavan.ap.base.log.ApLog;
import com.milavan.ap.feature.impl.R;
import com.milavan.ap.feature.intf.common.ICallback;
import com.milavan.ap.feature.intf.permission.IPermission;
import com.milavan.ap.feature.intf.permission.bean.PermissionTrigger;
import com.milavan.ap.feature.intf.permission.callback.CheckCallback;
import com.milavan.ap.feature.intf.phone.IPhone;
import com.milavan.ap.feature.intf.phone.bean.Device;
import com.milavan.ap.feature.intf.phone.bean.PhoneRecordListRequest;
import com.milavan.ap.feature.intf.phone.bean.RecordEntity;
import com.milavan.ap.runtime.MilavanRuntime;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

@Route(path = "/ap_feature_common/phone")
public class Phone implements IPhone {

    private static final String TAG = "Phone";

    /**
     * Returned by getPhoneNumber, and used as the failure code of getPhoneNumberList, when
     * phone-state permission is missing, so callers can tell a missing grant apart from a null
     * result.
     */
    public static final String NO_READ_PHONE_STATE_PERMISSION = "NO_READ_PHONE_STATE_PERMISSION";


    /**
     * Filled by init through ARouter injection from the permission route; it stays null until
     * then.
     */
    @Autowired(name = "/ap_feature_common/permission")
    public IPermission iPermission;


    /**
     * Picks one SIM number and normalizes it through processPhoneNumber: the default-data
     * subscription wins if its number is non-blank, otherwise the first other active subscription
     * is used. A missing READ_PHONE_STATE grant returns NO_READ_PHONE_STATE_PERMISSION; every
     * other failure, including any exception, is logged and yields null.
     */
    public static String getPhoneNumber(Context context) {
        try {
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                ALog.w(TAG, "getPhoneNumber", "没有权限");
                return NO_READ_PHONE_STATE_PERMISSION;
            }

            int sdkVersion = Build.VERSION.SDK_INT;
            // SubscriptionManager only exists from API 22 (Android 5.1), so older devices stop
            // here.
            if (sdkVersion < Build.VERSION_CODES.LOLLIPOP_MR1) {
                ALog.w(TAG, "getPhoneNumber", "版本低于Android 5.1的设备，无法获取手机号");
                return null;
            }

            SubscriptionManager subscriptionManager = SubscriptionManager.from(context);
            List<SubscriptionInfo> subscriptionInfos = subscriptionManager.getActiveSubscriptionInfoList();
            // Stays 0 below API 24, where the default data subscription id is not queried.
            int dataSubscriptionId = 0;
            if (sdkVersion >= Build.VERSION_CODES.N) {
                dataSubscriptionId = SubscriptionManager.getDefaultDataSubscriptionId();
            }

            if (subscriptionInfos.size() < 1) {
                ALog.w(TAG, "getPhoneNumber", "获取到的 sim 卡信息列表为空");
                return null;
            }

            // 获取主卡的 number 号码
            for (SubscriptionInfo subscriptionInfo : subscriptionInfos) {
                if (subscriptionInfo.getSubscriptionId() != dataSubscriptionId) {
                    continue;
                }
                if (StringUtils.isNotBlank(subscriptionInfo.getNumber())) {
                    ALog.i(TAG, "getPhoneNumber", "主卡 Number:" + subscriptionInfo.getNumber());
                    return processPhoneNumber(subscriptionInfo.getNumber());
                }

                // The default subscription matched but has no usable number, so the scan stops and
                // control falls through to the other cards.
                break;
            }

            // 获取副卡的 number 号码
            for (SubscriptionInfo subscriptionInfo : subscriptionInfos) {
                if (subscriptionInfo.getSubscriptionId() == dataSubscriptionId) {
                    continue;
                }

                // Returns on the first non-default subscription even when its number is null or
                // blank, in which case processPhoneNumber yields null and later subscriptions are
                // not tried.
                String number = subscriptionInfo.getNumber();
                ALog.i(TAG, "getPhoneNumber", "副卡 Number:" + number);
                return processPhoneNumber(number);
            }

            // Reached only when every active subscription carries the default data id and none had
            // a non-blank number.
            return null;
        } catch (Exception e) {
            ALog.e(TAG, "getPhoneNumber", " 发生异常：" + e.getMessage(), e);
            return null;
        }
    }

    /**
     * 处理后的手机号：0 + 最后 9 位数字
     */
    public static String processPhoneNumber(String originPhoneNumber) {
        // Null input and input shorter than nine characters both give null, so callers never see a
        // partial number.
        if (originPhoneNumber == null) {
            return null;
        }

        try {
            if (originPhoneNumber.length() < 9) {
                return null;
            }

            // Keeps the last nine characters, whatever they are, and prefixes 0: "+15551234567"
            // (12 chars) takes substring(3) = "551234567" and returns "0551234567". Input of
            // exactly nine characters is kept whole.
            String result = "0" + originPhoneNumber.substring(originPhoneNumber.length() - 9);
            ALog.i(TAG, "processPhoneNumber", "processPhoneNumber result: " + result);

            return result;
        } catch (Exception e) {
            ALog.e(TAG, "processPhoneNumber", " 发生异常：" + e.getMessage(), e);
            return null;
        }
    }

    /**
     * getIdentifier returns 0 when the platform has no status_bar_height dimension, and then 0 is
     * returned as the height.
     */
    public static int getStatusBarHeight(Context context) {
        int h = 0;
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            h = context.getResources().getDimensionPixelSize(resourceId);
        }
        return h;
    }

    @Override
    public void init(Context context) {
        // Injects iPermission through the generated syringe; this must precede any call that uses
        // iPermission.
        ARouter.getInstance().inject(this);
    }

    @Override
    public void call(Activity activity, String phone) {
        // ACTION_VIEW on a tel: URI opens the dialer with the number filled in rather than placing
        // the call; there is no catch, so a missing handler activity reaches the caller.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("tel:" + phone));
        activity.startActivity(intent);
    }

    @Override
    public boolean copiedToClipboard(String target) {
        return copiedToClipboard(target, false);
    }

    /**
     * Get mobile phone information
     */
    @Override
    public Device getDeviceInfo() {
        // Metrics come from the application context's display metrics. Brand is taken from the
        // manufacturer field, and osVersion is the SDK level rather than the release name.
        Application context = MilavanRuntime.getInstance().getApplication();
        Device device = new Device();
        device.setModel(android.os.Build.MODEL);
        device.setBrand(android.os.Build.MANUFACTURER);
        int screenH = context.getResources().getDisplayMetrics().heightPixels;
        int screenW = context.getResources().getDisplayMetrics().widthPixels;
        device.setScreenW(screenW);
        device.setScreenH(screenH);
        device.setStatusBarH(getStatusBarHeight(context));
        device.setOsVersion(Build.VERSION.SDK_INT);
        return device;
    }

    /**
     * Get the phone number of sim card
     */
    @Override
    public void getPhoneNumberList(Activity activity, ICallback<List<String>> callback) {
        try {
            final PermissionTrigger permissionTrigger = new PermissionTrigger();
            permissionTrigger.desc=activity.getApplicationContext().getString(R.string.phone_state_permission_des);
            permissionTrigger.permission=Manifest.permission.READ_PHONE_STATE;
            // The description string is handed to the permission service for the request, and all
            // reading happens in onCheckResult. Exceptions raised while building the trigger or
            // calling doCheckAndRequest go to the catch below.
            iPermission.doCheckAndRequest(activity, new PermissionTrigger[]{permissionTrigger}, new CheckCallback() {
                @Override
                public void onCheckResult(boolean ifOk, PermissionTrigger[] permissionTriggers) {
                    if (ifOk) {
                        SubscriptionManager subscriptionManager = SubscriptionManager.from(activity);
                        List<SubscriptionInfo> activeInfoList  = subscriptionManager.getActiveSubscriptionInfoList();
                        // A null subscription list is treated as size 0, so the callback receives
                        // an empty list instead of a failure.
                        int size = (activeInfoList==null)?0:activeInfoList.size();
                        List<String>  phones = new ArrayList<>(size);
                        if (size!=0) {
                            for (SubscriptionInfo subscriptionInfo : activeInfoList){
                                String number = subscriptionInfo.getNumber();
                                // Subscriptions without a readable number are skipped, so the list
                                // can be shorter than the SIM count. Numbers are passed raw, not
                                // through processPhoneNumber.
                                if (TextUtils.isEmpty(number)) {
                                    continue;
                                }
                                phones.add(number);
                            }
                        }
                        if (callback!=null){
                            callback.onSuccess(phones);
                        }
                    }else {
                        if (callback!=null){
                            callback.onFailure(NO_READ_PHONE_STATE_PERMISSION,"Permission acquisition failure",null);
                        }
                    }
                }
            });
        }catch (Exception e) {
            ApLog.e(TAG,"getPhoneNumberList",e);
            if (callback!=null){
                // Setup failures report an empty code together with the exception message.
                callback.onFailure("",e.getMessage(),null);
            }
        }
    }

    /**
     * Copy object to clipboard
     *
     * @param vibrator vibration
     */
    @Override
    public boolean copiedToClipboard(String target, boolean vibrator) {
        // Null or empty text returns false without touching the clipboard, and any exception from
        // the system services is logged and returns false. When vibrator is true, the device
        // vibrates for 50 ms after the copy.
        try {
            if (TextUtils.isEmpty(target)){
                return false;
            }
            Application context = MilavanRuntime.getInstance().getApplication();
            ClipboardManager clipboardManager = (ClipboardManager) context
                    .getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clipData = ClipData.newPlainText("label", target);
            clipboardManager.setPrimaryClip(clipData);
            if (vibrator) {
                Vibrator vibrator1 = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
                vibrator1.vibrate(50L);
            }
            return true;
        }catch (Exception e) {
            ApLog.e(TAG,"copiedToClipboard",e);
            return false;
        }
    }


    @Override
    public void sendMsg(Activity activity, String phone, String msg) {
        try {
            // smsto: opens an SMS composer addressed to phone, and the body extra is attached only
            // when msg is non-empty. Failures such as no app handling the intent are logged and
            // swallowed.
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("smsto:" + phone));
            if (!TextUtils.isEmpty(msg)) {
                intent.putExtra("sms_body", msg);
            }
            activity.startActivity(intent);
        }catch (Exception e) {
            ApLog.e(TAG,"sendMsg",e);
        }
    }

    @Override
    public boolean sendMessageToWhatsAppContact(Activity activity, String phone, String msg) {
        try {
            // The phone is appended as-is while msg goes through Uri.encode, so spaces or & in the
            // message cannot break the query. Returns true once startActivity returns, and false
            // after any logged exception.
            String sendUri = "https://api.whatsapp.com/send?phone="+phone;
            if (!TextUtils.isEmpty(msg)) {
                sendUri+="&text="+ Uri.encode(msg);
            }
            Uri parse = Uri.parse(sendUri);
            Intent sendIntent =new Intent(Intent.ACTION_VIEW);
            sendIntent.setData(parse);
            activity.startActivity(sendIntent);
            return true;
        }catch (Exception e) {
            ApLog.e(TAG,"sendMessageToWhatsAppContact",e);
        }
        return false;
    }

    @Override
    public void whatsAppCall(Activity activity, String phone) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // Opens the same send link without text; it only opens the chat for phone and does not
            // start a call itself.
            intent.setData(Uri.parse("https://api.whatsapp.com/send?phone=" + phone));
            activity.startActivity(intent);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void getRecordList(Activity activity, final PhoneRecordListRequest request, final ICallback<List<RecordEntity>> callback) {
        // Requests READ_CALL_LOG and queries the call log inside the check callback; a denial
        // reports PERMISSION_EXCEPTION. Unlike getPhoneNumberList, this method has no outer catch.
        final PermissionTrigger permissionTrigger = new PermissionTrigger();
        permissionTrigger.desc=activity.getApplicationContext().getString(R.string.calllog_permission_des);
        permissionTrigger.permission=Manifest.permission.READ_CALL_LOG;
        iPermission.doCheckAndRequest(activity, new PermissionTrigger[]{permissionTrigger}, new CheckCallback() {
            @Override
            public void onCheckResult(boolean ifOk, PermissionTrigger[] permissionTriggers) {
                if (ifOk) {
                    Cursor cursor = null;
                    List<RecordEntity> accountManager = new ArrayList<>();
                    ContentResolver resolver = MilavanRuntime.getInstance().getApplication().getContentResolver();
                    try {
                        String phone = request.phoneNumber;
                        Long gteDate = request.gteDate;
                        Long gtDuration = request.gtDuration;
                        Integer callStatus = request.callStatus;
                        // The number filter is always present, and each optional filter appends
                        // its clause and argument in the same order, since selection arguments
                        // bind to ? by position. For example, gteDate=1000 and callStatus=3 give
                        // "number=? and date>=? and type=?" with args [phone, "1000", "3"].
                        String where = CallLog.Calls.NUMBER + "=?";
                        List<String> stringList = new LinkedList<>();
                        stringList.add(phone);

                        if (null != gteDate) {
                            // 查找 date >= gteDate 的记录
                            where = where + " and " + CallLog.Calls.DATE + ">=?";
                            stringList.add(gteDate.toString());
                        }

                        if (null != gtDuration) {
                            // 通话时长 > gtDuration
                            where = where + " and " + CallLog.Calls.DURATION + ">?";
                            stringList.add(gtDuration.toString());
                        }

                        if (null != callStatus) {
                            // 查找 type = callStatus 的通话状态（通话，未接听，拒接）
                            where = where + " and " + CallLog.Calls.TYPE + "=?";
                            stringList.add(callStatus.toString());
                        }
                        // All columns are requested and rows come newest first by date; a null
                        // cursor gives an empty success list.
                        cursor = resolver.query(CallLog.Calls.CONTENT_URI, null, where, stringList.toArray(new String[0]), "date desc");
                        if (cursor != null) {
                            while (cursor.moveToNext()) {
                                RecordEntity recordEntity = new RecordEntity();
                                // getColumnIndex returns -1 for an absent column, which leaves
                                // that entity field at its default.
                                int nameIndex = cursor.getColumnIndex(CallLog.Calls.CACHED_NAME);
                                if (nameIndex != -1) {
                                    recordEntity.name = cursor.getString(nameIndex);
                                }

                                int numberIndex = cursor.getColumnIndex(CallLog.Calls.NUMBER);
                                if (numberIndex != -1) {
                                    recordEntity.number = cursor.getString(numberIndex);
                                }

                                int callTypeIndex = cursor.getColumnIndex(CallLog.Calls.TYPE);
                                if (callTypeIndex != -1) {
                                    recordEntity.type = cursor.getInt(callTypeIndex);
                                }

                                int dateIndex = cursor.getColumnIndex(CallLog.Calls.DATE);
                                if (dateIndex != -1) {
                                    recordEntity.date = cursor.getLong(dateIndex);
                                }

                                int durationIndex = cursor.getColumnIndex(CallLog.Calls.DURATION);
                                if (durationIndex != -1) {
                                    recordEntity.duration = cursor.getLong(durationIndex);
                                }
                                accountManager.add(recordEntity);
                            }
                        }
                        // onSuccess runs inside the try, so the cursor is still closed in finally
                        // if the callback throws.
                        if (callback != null) {
                            callback.onSuccess(accountManager);
                        }
                    } finally {
                        if (null != cursor) {
                            cursor.close();
                        }
                    }
                } else {
                    if (callback != null) {
                        callback.onFailure("PERMISSION_EXCEPTION","Permission acquisition failure",null);
                    }
                }
            }
        });
    }

}
