/*
 * Singleton implementation of ILanguageService whose query and setter methods delegate to
 * LanguageUtil. Its main work is refreshLanguage, which applies the persisted current language to
 * a context's resources. It can also wrap the result in a new configuration context, and then
 * brings ResourceUtils and the login UI onto the same locale.
 */
package com.milavan.cs.language;

import android.content.Context;

import com.milavan.cnuni.adaptor.log.CLog;
import com.milavan.cnuni.adaptor.tools.ResourceUtils;

import java.util.List;
import java.util.Locale;

public class LanguageService implements ILanguageService {
    private static final String TAG = "LanguageService";

    protected static LanguageService mInstance = null;

    /**
     * The instance is created lazily on first call; the second null check inside the lock keeps
     * two racing threads from each building one.
     */
    public static LanguageService getInstance() {
        if (mInstance == null) {
            // 同步锁 线程安全的单例
            synchronized (LanguageService.class) {
                if (mInstance == null) {
                    mInstance = new LanguageService();
                }
            }
        }
        return mInstance;
    }

    public String getCurrentLanguage(Context context) {
        return LanguageUtil.getCurrentLanguage(context);
    }

    public List<String> getLanguageCountryList() {
        return LanguageUtil.getLanguageCountryList();
    }

    public List<String> getLanguagesList() {
        return LanguageUtil.getLanguagesList();
    }

    public Locale getLocaleByLanguage(String language) {
        return LanguageUtil.getLocaleByLanguage(language);
    }

    public String getStringNameByLanguage(Context context, String language) {
        return LanguageUtil.getStringNameByLanguage(context, language);
    }

    /**
     * 将当前语言生效到此context中,同时返回新的context
     */
    public Context refreshLanguage(Context baseContext) {
        // Defaults to building a new context, which is what the web view modifiers installed at
        // startup receive.
        return refreshLanguage(baseContext, true);
    }

    public boolean setCurrentLanguage(Context context, String language) {
        return LanguageUtil.setCurrentLanguage(context, language);
    }

    public Context refreshLanguage(Context baseContext, boolean toNewContext) {
        String currentLanguage = LanguageUtil.getCurrentLanguage(baseContext);
        // The base context's resources are updated first, and updateAppLanguage also updates its
        // application context, so both reflect the language even when toNewContext is false.
        LanguageUtil.updateAppLanguage(baseContext, currentLanguage);
        if (toNewContext) {
            baseContext = LanguageUtil.createNewLanguageContext(baseContext, currentLanguage);
        }

        Locale localeByLanguage = getLocaleByLanguage(currentLanguage);

        //同步更新ResourceUtils使用的Locale
        ResourceUtils.updateLocale(localeByLanguage);

        //打印当前被应用到的locale，并进行检测是否正确
        Locale newLocale = baseContext.getResources().getConfiguration().locale;
        CLog.i(TAG, "refreshLanguage. locale=" + localeByLanguage + ",newLocale=" + newLocale);

        LanguageUtil.cnLoginSwitchUILanguage(localeByLanguage);

        return baseContext;
    }

    /**
     * Compares dotted numeric versions segment by segment, padding the shorter one with zeros:
     * "1.2" and "1.2.0" are equal, and "1.10" beats "1.9" because 10 > 9. A null sorts below any
     * non-null value, and a non-numeric segment makes Integer.parseInt throw
     * NumberFormatException.
     */
    private static int compareVersion(String v1, String v2) {
        if (v1 == null) {
            return v2 == null ? 0 : -1;
        }
        if (v2 == null) {
            return 1;
        }

        String[] v1Array = v1.split("\\.");
        String[] v2Array = v2.split("\\.");
        int size = Math.max(v1Array.length, v2Array.length);
        for (int i = 0; i < size; ++i) {
            int value1 = 0;
            if (i < v1Array.length) {
                value1 = Integer.parseInt(v1Array[i]);
            }

            int value2 = 0;
            if (i < v2Array.length) {
                value2 = Integer.parseInt(v2Array[i]);
            }

            if (value1 < value2) {
                return -1;
            } else if (value1 > value2) {
                return 1;
            }
        }
        return 0;
    }


}
