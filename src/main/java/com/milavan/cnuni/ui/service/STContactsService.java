package com.milavan.cnuni.ui.service;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.milavan.cnuni.adapter.log.CLog;
import com.milavan.cnuni.ui.StationFoundation;

import java.util.ArrayList;
import java.util.List;

/**
 * Singleton that reads the device contacts into JSON, using the context from StationFoundation
 * when the instance is created.
 */
public class STContactsService {
    private final static String TAG = STContactsService.class.getSimpleName();

    private static volatile STContactsService INSTANCE;
    private final Context mContext = StationFoundation.getInstance().getContext();

    private STContactsService() {

    }

    public static STContactsService getInstance() {
        // Double-checked locking: the volatile field makes other threads see a fully built
        // instance.
        if(null == INSTANCE) {
            synchronized (STContactsService.class) {
                if(null == INSTANCE) {
                    INSTANCE = new STContactsService();
                }
            }
        }

        return INSTANCE;
    }

    /**
     * @return {"contacts": 联系人列表的JSON字符串，每项包含 name 和 phones}
     */

    public JSONObject getContactsForJson() {
        // Exceptions are only logged, so the result always has a "contacts" key. On failure it
        // holds the contacts read so far, possibly "[]". The value is a JSON string, not a nested
        // array.
        JSONObject jsonObject = new JSONObject();
        ArrayList<ContactsBean> contactsBeans = new ArrayList<>();
        try {
            ContentResolver resolver = mContext.getContentResolver();
            Cursor cursor = resolver.query(ContactsContract.Contacts.CONTENT_URI, null, null, null, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    ContactsBean contactsBean = new ContactsBean();

                    // Phone._ID and Phone.DISPLAY_NAME name the same "_id" and display-name
                    // columns that the Contacts table has. The id is matched against contact_id in
                    // the phone query below.
                    String id = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone._ID));
                    String name = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));

                    contactsBean.setName(name);

                    Cursor phoneCursor = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, "contact_id=" + id, null, null);
                    while (phoneCursor.moveToNext()) {
                        String number = phoneCursor.getString(phoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                        // Dashes and spaces are stripped, e.g. "555-0100 22" becomes "555010022".
                        number = number.replace("-","");
                        number = number.replace(" ","");
                        List<String> phones = contactsBean.getPhones();
                        // A contact without numbers keeps phones as null, and fastjson leaves null
                        // fields out of the output.
                        if(phones == null) {
                            phones =new ArrayList<>();
                            contactsBean.setPhones(phones);
                        }
                        phones.add(number);
                    }
                    // A contact is added even when it has no name or number.
                    contactsBeans.add(contactsBean);

                    phoneCursor.close();
                }
                cursor.close();
            }
        } catch (Exception e) {
            CLog.e(TAG, "Exception", "e: " + e.getMessage());
        }

        String contact = JSON.toJSONString(contactsBeans);
        jsonObject.put("contacts", contact);
        return jsonObject;
    }


    public static class ContactsBean {
        private String name;                    // 姓名
        private List<String> phones;     // 电话号码

        public String getName() {
            return name;
        }

        public List<String> getPhones() {
            return phones;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPhones(List<String> phones) {
            this.phones = phones;
        }
    }
}
