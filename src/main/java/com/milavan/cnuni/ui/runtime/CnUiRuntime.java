/*
 * Process-wide singleton holding an optional language service. refreshLanguage delegates to that
 * service and returns null until setLanguageService has supplied one.
 */
package com.milavan.cnuni.ui.runtime;

import android.content.Context;

import com.milavan.cnuni.ui.service.ICnUiLanguageService;

public class CnUiRuntime {
    private static final CnUiRuntime INSTANCE = new CnUiRuntime();

    private ICnUiLanguageService languageService;

    public static CnUiRuntime getInstance() {
        return INSTANCE;
    }

    public void setLanguageService(ICnUiLanguageService languageService) {
        this.languageService = languageService;
    }

    public Context refreshLanguage(Context context) {
        if (this.languageService == null) {
            // Callers must handle null when no service is registered.
            return null;
        }

        return this.languageService.refreshLanguage(context);
    }
}
