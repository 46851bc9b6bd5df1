/*
 * Static phone helpers that read the device's own numbers from active SIM subscriptions, query the
 * call log for one number with optional filters, and start SMS composer activities.
 * getPhoneNumberList checks READ_PHONE_STATE itself and returns an empty list when the permission
 * is denied or anything throws. getRecordList does no permission check of its own. sendMessage
 * does nothing for a missing or finishing activity, while sendSms reports its outcome as a Result
 * with an error code.
 */
package com.milavan.cnuni.service.bridge.phone;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CallLog;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.milavan.cnuni.adaptor.log.CLog;
import com.milavan.cnuni.service.bridge.base.ErrorCodeEnum;
import com.milavan.cnuni.service.bridge.model.Result;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class PhoneUtils {
    private static final String TAG = "PhoneUtils";

    public static List<String> getPhoneNumberList(Context context) {
        try {
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                SubscriptionManager mSubscriptionManager = SubscriptionManager.from(context);
                List<SubscriptionInfo> infoList = mSubscriptionManager.getActiveSubscriptionInfoList();
                // A null subscription list is treated as size 0, so the caller gets an empty list
                // rather than null.
                int size = infoList == null ? 0 : infoList.size();
                List<String> list = new ArrayList<>(size);
                if (size <= 0) {
                    return list;
                }
                for (SubscriptionInfo info : infoList) {
                    // Subscriptions that report no number are skipped. For example, two active
                    // SIMs with one known number yield a single entry.
                    if (TextUtils.isEmpty(info.getNumber())) {
                        continue;
                    }
                    list.add(info.getNumber());
                }
                return list;
            } else {
                CLog.w(TAG, "getPhoneNumberList", "没有权限");
                return new ArrayList<>(0);
            }
        } catch (Exception e) {
            CLog.e(TAG, "getPhoneNumberList", "发生异常：" + e.getMessage(), e);
            return new ArrayList<>(0);
        }
    }


    /**
     * One call-log row: type holds the raw CallLog.Calls.TYPE value and date the call time in
     * epoch milliseconds. getRecordList never fills count, so it stays 0.
     */
    public static class RecordEntity {
        public long date;
        public String name;
        public String number;
        public int type;
        public int count;
        public long duration;

        @Override
        public String toString() {
            return "RecordEntity [toString()=" + name + "," + number + "," + type + "," + date + "," + duration
                    + ","
                    + name
                    + "," + count + ",]";
        }

    }

    /**
     * Filters for getRecordList. phoneNumber is always applied, and each non-null field adds one
     * condition: gteDate is an inclusive lower bound on date, gtDuration an exclusive lower bound
     * on duration in seconds, and callStatus an exact call type.
     */
    public static class PhoneRecordListRequest {
        public Long gteDate;
        public Long gtDuration;
        public String phoneNumber;
        public Integer callStatus;
    }

    public static List<RecordEntity> getRecordList(Context context, PhoneRecordListRequest request) {

        ContentResolver resolver = context.getContentResolver();
        Cursor cursor = null;
        List<RecordEntity> recordEntities = new ArrayList<>();

        try {
            String phoneNumber = request.phoneNumber;
            Long gteDate = request.gteDate;
            Long gtDuration = request.gtDuration;
            Integer callStatus = request.callStatus;

            // Each condition appends its placeholder in the same order its argument is added to
            // selectionArgs. For example, phoneNumber plus gteDate 1000 gives "number=? and
            // date>=?" with args [number, "1000"].
            String selection = CallLog.Calls.NUMBER + "=?";
            List<String> selectionArgs = new LinkedList<>();
            selectionArgs.add(phoneNumber);
            if(gteDate!= null){
                selection += " and " +CallLog.Calls.DATE + ">=?";
                selectionArgs.add(gteDate.toString());
            }
            if(gtDuration!=null){
                selection += " and " + CallLog.Calls.DURATION + ">?";
                selectionArgs.add(gtDuration.toString());
            }
            if(callStatus!=null){
                selection += " and " + CallLog.Calls.TYPE + "=?";
                selectionArgs.add(callStatus.toString());
            }
            cursor = resolver.query(CallLog.Calls.CONTENT_URI, null, selection, selectionArgs.toArray(new String[0]),
                    CallLog.Calls.DATE + " desc");
            // A null cursor makes the method return null instead of an empty list, so callers must
            // handle both.
            if (cursor == null) {
                return null;
            }

            while (cursor.moveToNext()) {
                RecordEntity recordEntity = new RecordEntity();
                recordEntity.name = cursor.getString(cursor.getColumnIndex(CallLog.Calls.CACHED_NAME));// 姓名
                recordEntity.number = cursor.getString(cursor.getColumnIndex(CallLog.Calls.NUMBER));// 手机号
                recordEntity.type = cursor.getInt(cursor.getColumnIndex(CallLog.Calls.TYPE));// 来电类型
                recordEntity.date = cursor.getLong(cursor.getColumnIndex(CallLog.Calls.DATE));// 来电日期
                recordEntity.duration = cursor.getLong(cursor.getColumnIndex(CallLog.Calls.DURATION));// 拨打时长
                CLog.w("", TAG, "record type=" + recordEntity.type);
                recordEntities.add(recordEntity);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return recordEntities;
    }

    /**
     * Prefills the body through the sms_body extra. With a null or finishing activity nothing
     * happens and no error is raised.
     */
    public static void sendMessage(Activity activity, String phoneNumber, String smsBody) {
        if (activity != null && !activity.isFinishing()) {
            Uri smsToUri = Uri.parse("smsto:" + phoneNumber);
            Intent intent = new Intent(Intent.ACTION_SENDTO, smsToUri);
            intent.putExtra("sms_body", smsBody);
            activity.startActivity(intent);
        }
    }

    /**
     * First checks that some app resolves the smsto: intent. It returns success true once the
     * activity starts, APP_NOT_FOUND when no app resolves, and APP_OPEN_FAILED for any exception.
     * An empty body adds no extra, and errorMessage is never set.
     */
    public static Result<Void> sendSms(Context context, String phoneNumber, @Nullable String smsBody) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("smsto:" + phoneNumber));
            if (!TextUtils.isEmpty(smsBody)) {
                intent.putExtra("sms_body", smsBody);
            }
            if (intent.resolveActivity(context.getPackageManager()) != null) {
                context.startActivity(intent);
                return Result.<Void>builder().success(true).build();
            } else {
                CLog.w(TAG, "没有找到短信应用");
                return Result.<Void>builder().success(false).errorCode(ErrorCodeEnum.APP_NOT_FOUND.getValue())
                        .build();
            }
        } catch (Exception e) {
            CLog.e(TAG, e.getMessage(), e);
            return Result.<Void>builder().success(false).errorCode(ErrorCodeEnum.APP_OPEN_FAILED.getValue()).build();
        }
    }
}
