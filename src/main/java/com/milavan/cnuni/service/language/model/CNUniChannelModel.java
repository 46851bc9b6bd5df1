/*
 * Holds one channel's settings as read from the language config. Its languages go in a list that
 * stays null until the first addLanguage call creates it.
 */
package com.milavan.cnuni.service.language.model;

import java.util.ArrayList;
import java.util.List;

public class CNUniChannelModel {
    public String channelId;
    public String tenant;
    public String ZCachePath;
    public List<CNUniLanguageModel> languageList;


    /**
     * Skips a language whose name equals one already listed, because CNUniLanguageModel.equals
     * compares names only.
     */
    public void addLanguage(CNUniLanguageModel mLanguage) {
        if (languageList == null) {
            languageList = new ArrayList<>();
        }
        if (!languageList.contains(mLanguage)) {
            languageList.add(mLanguage);
        }
    }

    @Override
    public String toString() {
        return "CNUniChannelModel{" +
                "channelId='" + channelId + '\'' +
                ", tenant='" + tenant + '\'' +
                ", ZCachePath='" + ZCachePath + '\'' +
                ", languageList=" + languageList +
                '}';
    }
}
