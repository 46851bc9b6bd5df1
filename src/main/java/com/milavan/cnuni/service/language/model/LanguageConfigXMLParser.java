/*
 * Scans a pull parser's events from its current position to the end of the document and builds the
 * model for the channel whose id matches the given channelId. A matching channel tag creates the
 * CNUniChannelModel. Each language tag met after that becomes a CNUniLanguageModel added to it,
 * with its locale built from the name and country attributes. End tags are only logged. The parser
 * is closed once the scan ends, and null is returned when no channel matched.
 */
package com.milavan.cnuni.service.language.model;

import android.content.res.XmlResourceParser;
import android.text.TextUtils;

import com.milavan.cnuni.adapter.log.CLog;

import org.xmlpull.v1.XmlPullParser;

import java.util.List;
import java.util.Locale;

/**
 * 【多语言】解析多语言配置文件
 */
public class LanguageConfigXMLParser {
    public final String TAG = LanguageConfigXMLParser.class.getSimpleName();

    public final String TAG_LANGUAGE_CONFIG = "ChannelConfigList";
    public final String TAG_CHANNEL = "channel";
    public final String TAG_LANGUAGE = "language";


    public final String ATTR_CHANNEL_ID = "id";
    public final String ATTR_CHANNEL_TENANT = "tenant";
    public final String ATTR_CHANNEL_ZCACHE_PATH = "zcache_path";

    public final String ATTR_LANGUAGE_NAME = "name";
    public final String ATTR_LANGUAGE_COUNTRY = "conutry";
    public final String ATTR_LANGUAGE_STRING_RES_KEY = "stringResKey";
    public final String ATTR_LANGUAGE_DEFAULT = "default";
    public final String ATTR_LANGUAGE_RTL = "isRTL";

    public LanguageConfigXMLParser() {
    }


    /**
     * 解析语言配置文件
     */
    public CNUniChannelModel parseLanguageConfigInfo(XmlResourceParser mXmlParser, String channelId) throws Exception {
        if (mXmlParser == null) {
            return null;
        }
        CNUniChannelModel mChannel = null;

        int eventType = mXmlParser.getEventType();
        CLog.i(TAG, "开始解析【语言配置】...");
        // Each pass handles the event the parser is on, then advances with next() at the bottom.
        while (eventType != XmlPullParser.END_DOCUMENT) {
            eventType = mXmlParser.getEventType();
            String nodeTag = mXmlParser.getName();

            switch (eventType) {
                case XmlPullParser.START_TAG:

                    switch (nodeTag) {
                        case TAG_CHANNEL:
                            String channelIdAttr = mXmlParser.getAttributeValue(null, ATTR_CHANNEL_ID);

                            // channelId must not be null, since equals is called on it. A later
                            // channel tag with the same id replaces the model built so far.
                            if (!TextUtils.isEmpty(channelIdAttr) && channelId.equals(channelIdAttr)) {
                                mChannel = new CNUniChannelModel();

                                String channelTenantAttr = mXmlParser.getAttributeValue(null, ATTR_CHANNEL_TENANT);
                                String channelZCachePathAttr = mXmlParser.getAttributeValue(null, ATTR_CHANNEL_ZCACHE_PATH);

                                mChannel.channelId = channelIdAttr;
                                mChannel.tenant = channelTenantAttr;
                                mChannel.ZCachePath = channelZCachePathAttr;
                            }

                            break;
                        case TAG_LANGUAGE:

                            // Language tags seen before any channel has matched are skipped.
                            if (mChannel != null) {
                                CNUniLanguageModel mLanguage = new CNUniLanguageModel();
                                mLanguage.channelId = mChannel.channelId;

                                // The model is added before its fields are set. The list holds the
                                // same object, so the assignments below still show in it.
                                mChannel.addLanguage(mLanguage);

                                String nameAttr = mXmlParser.getAttributeValue(null, ATTR_LANGUAGE_NAME);
                                String countryAttr = mXmlParser.getAttributeValue(null, ATTR_LANGUAGE_COUNTRY);
                                String stringResKeyAttr = mXmlParser.getAttributeValue(null, ATTR_LANGUAGE_STRING_RES_KEY);
                                String defaultAttr = mXmlParser.getAttributeValue(null, ATTR_LANGUAGE_DEFAULT);
                                String isRTLAttr = mXmlParser.getAttributeValue(null, ATTR_LANGUAGE_RTL);

                                mLanguage.name = nameAttr;
                                mLanguage.country = countryAttr;
                                mLanguage.stringResKey = stringResKeyAttr;
                                // parseBoolean gives true only for "true" in any letter case, so a
                                // missing attribute reads as false, and default="yes" also gives
                                // false.
                                mLanguage.isDefault = Boolean.parseBoolean(defaultAttr);
                                mLanguage.isRTL = Boolean.parseBoolean(isRTLAttr);

                                // new Locale throws NullPointerException when the name attribute,
                                // or the attribute literally spelled conutry, is absent, and that
                                // exception ends the parse.
                                mLanguage.locale = new Locale(nameAttr, countryAttr);
                            }

                            break;
                    }
                    break;
                case XmlPullParser.END_TAG:
                    CLog.i(TAG, nodeTag + "节点解析完成");
                    break;

            }
            mXmlParser.next();
        }

        mXmlParser.close();

        CLog.i(TAG, "【语言配置】解析完成.");

        // A matched channel with no languages is logged as an error but still returned, unlike the
        // no-match case, which returns null.
        if (mChannel == null) {
            CLog.e(TAG, "【语言配置】解析失败. 没有匹配的channelId 设置的channelId=" + channelId);
        } else {
            List<CNUniLanguageModel> mLanguageList = mChannel.languageList;
            if (mLanguageList == null || mLanguageList.size() == 0) {
                CLog.e(TAG, "【语言配置】解析失败. 没有匹配的语言 设置的channelId=" + channelId);
            }

        }

        return mChannel;
    }

}
