/*
 * Reply body of ChannelSmsTask; ConfigManager indexes its countrySupportMessages by phone code and
 * by type.
 */
package com.milavan.cnlogin.biz.common.rpc.response;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class ChannelSmsResponse {

    public List<CountrySupportMessage> countrySupportMessages;

    @Override
    public String toString() {
        return "VoiceSmsConfig{" +
                "countrySupportMessage=" + countrySupportMessages +
                '}';
    }
}
