/*
 * Hands out one process-wide CNUniLanguageService, created lazily with double-checked locking and
 * replaceable through setInstance.
 */
package com.milavan.cnuni.service.language;

public class LanguageFactory {

    /**
     * volatile so that the unlocked first check sees a fully constructed instance. It is public,
     * so it can also be assigned directly.
     */
    public static volatile CNUniLanguageService mInstance;

    public static ICNUniLanguageService getLanguageService() {
        //同步锁确保进行单例化。
        if (mInstance == null) {
            synchronized (CNUniLanguageService.class) {
                if (mInstance == null) {
                    mInstance = new CNUniLanguageService();
                }
            }
        }
        return mInstance;
    }

    /**
     * Swaps without locking; passing null makes the next call create a fresh, uninitialised
     * service.
     */
    public static void setInstance(CNUniLanguageService mInstance) {
        LanguageFactory.mInstance = mInstance;
    }
}
