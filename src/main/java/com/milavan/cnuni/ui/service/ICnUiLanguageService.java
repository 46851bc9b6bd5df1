/*
 * Implementations return a Context refreshed for language, which CnUiRuntime passes back to its
 * callers.
 */
package com.milavan.cnuni.ui.service;

import android.content.Context;

public interface ICnUiLanguageService {
    Context refreshLanguage(Context context);
}
