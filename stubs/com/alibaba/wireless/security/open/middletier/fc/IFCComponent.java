// Stand-in for the security SDK's flow-control (bx) component; the stand-in has none.
package com.alibaba.wireless.security.open.middletier.fc;

import android.content.Context;

import com.alibaba.wireless.security.open.SecException;

import java.util.HashMap;

public interface IFCComponent {
    void setUp(Context context, HashMap<String, Object> options) throws SecException;

    String getFCPluginVersion() throws SecException;
}
