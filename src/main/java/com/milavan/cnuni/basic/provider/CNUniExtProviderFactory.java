/*
 * Process-wide singleton holding the notification, toast and H5 version providers. Each role
 * starts as one shared CNUniExtEmptyProvider, so the getters never return null before setup. A
 * setter replaces its provider at any time, and each getter returns whatever is installed when it
 * is called.
 */
package com.milavan.cnuni.basic.provider;

import androidx.annotation.NonNull;

public class CNUniExtProviderFactory {

    private static volatile CNUniExtProviderFactory instance;

    /**
     * Double-checked locking on the class; the volatile field makes the fully constructed instance
     * visible to other threads once it is assigned.
     */
    public static CNUniExtProviderFactory getInstance() {
        if (instance == null) {
            synchronized (CNUniExtProviderFactory.class) {
                if (instance == null) {
                    instance = new CNUniExtProviderFactory();
                }
            }
        }
        return instance;
    }

    private CNUniExtProviderFactory() {
        // One empty instance fills all three roles because it implements every interface.
        CNUniExtEmptyProvider emptyProvider = new CNUniExtEmptyProvider();
        notificationProvider = emptyProvider;
        toastProvider = emptyProvider;
        h5VersionProvider = emptyProvider;
    }

    @NonNull
    private INotificationProvider notificationProvider;

    @NonNull
    private IToastProvider toastProvider;

    @NonNull
    private IH5VersionProvider h5VersionProvider;

    /**
     * Later getter calls return the new provider, but a reference a caller took earlier still
     * points to the old one.
     */
    public void setNotificationProvider(@NonNull INotificationProvider notificationProvider) {
        this.notificationProvider = notificationProvider;
    }

    @NonNull
    public INotificationProvider getNotificationProvider() {
        return notificationProvider;
    }

    public void setToastProvider(@NonNull IToastProvider toastProvider) {
        this.toastProvider = toastProvider;
    }

    @NonNull
    public IToastProvider getToastProvider() {
        return toastProvider;
    }

    public void setH5VersionProvider(@NonNull IH5VersionProvider h5VersionProvider) {
        this.h5VersionProvider = h5VersionProvider;
    }

    @NonNull
    public IH5VersionProvider getH5VersionProvider() {
        return h5VersionProvider;
    }
}
