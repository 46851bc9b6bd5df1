package com.milavan.ap.core.mtop;

/**
 * Process-wide holder for the host's data provider; it stays null until setDataProvider runs.
 */
public class MtopDataProviderService {
    /**
     * Volatile so a provider set on one thread is seen by readers on others.
     */
    private static volatile IMtopDataProvider mDataProvider;

    public static IMtopDataProvider getDataProvider() {
        return mDataProvider;
    }

    public static void setDataProvider(IMtopDataProvider iMtopDataProvider) {
        mDataProvider = iMtopDataProvider;
    }
}
