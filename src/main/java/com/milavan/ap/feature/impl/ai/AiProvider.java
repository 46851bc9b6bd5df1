/*
 * Supplies the context, config URL and app version that AiModelManager needs to download models.
 */
package com.milavan.ap.feature.impl.ai;

import android.content.Context;

public interface AiProvider {

    Context getContext();

    String getConfigUrl();

    String getAppVersion();
}
