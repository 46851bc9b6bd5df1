/*
 * Provider contract for phone actions started from an Activity. Contact numbers and call records
 * are read asynchronously through ICallback. Other methods start calls, SMS and WhatsApp chats,
 * copy text to the clipboard and read device info.
 */
package com.milavan.ap.feature.intf.phone;

import android.app.Activity;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.milavan.ap.feature.intf.common.ICallback;
import com.milavan.ap.feature.intf.phone.bean.Device;
import com.milavan.ap.feature.intf.phone.bean.PhoneRecordListRequest;
import com.milavan.ap.feature.intf.phone.bean.RecordEntity;

import java.util.List;

public interface IPhone extends IProvider {
    void getPhoneNumberList(Activity activity, ICallback<List<String>> cb);//获取通讯录电话号码列表

    void whatsAppCall(Activity activity, String phoneNumber);

    void call(Activity activity, String phoneNumber);

    void sendMsg(Activity activity, String phoneNumber, String text);

    /**
     * Returns a boolean success flag, unlike the void whatsAppCall and sendMsg.
     */
    boolean sendMessageToWhatsAppContact(Activity activity, String whatsAppPhoneNumber, String message);

    boolean copiedToClipboard(String textToCopy, boolean needTips);

    boolean copiedToClipboard(String textToCopy);

    void getRecordList(Activity activity, PhoneRecordListRequest phoneRecordListRequest, ICallback<List<RecordEntity>> cb);

    Device getDeviceInfo();
}
