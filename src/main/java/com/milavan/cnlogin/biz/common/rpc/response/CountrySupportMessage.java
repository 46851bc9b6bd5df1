/*
 * One SMS channel entry: type is its key, areas lists the phone codes it serves, tip labels its
 * dialog item, successTip replaces the default sent message, and ext supplies check parameters.
 * Every field is nullable, and ConfigManager ignores entries that lack a type or areas.
 */
package com.milavan.cnlogin.biz.common.rpc.response;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

@Keep
public class CountrySupportMessage {

    @Nullable
    public String type;
    @Nullable
    public ArrayList<String> areas;
    @Nullable
    public String successTip;
    @Nullable
    public String tip;
    @Nullable
    public Map<String, String> ext;

    @Nullable
    public String getSuccessTip() {
        return successTip;
    }

    @Nullable
    public String getTip() {
        return tip;
    }

    @Override
    public String toString() {
        return "CountrySupportMessage{" +
                "type='" + type + '\'' +
                ", areas=" + (areas == null ? "null" : Arrays.toString(areas.toArray())) +
                ", successTips=" + successTip +
                ", tips=" + tip +
                ", ext=" + ext +
                '}';
    }
}
