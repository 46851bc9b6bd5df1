/*
 * Keeps one process-wide IMtopDataProvider, creating the default CNDefaultMtopDataProvider lazily
 * under a double-checked lock unless one was set first.
 */
package com.milavan.cnuni.service.request;

import com.milavan.cnuni.service.request.dataprovider.CNDefaultMtopDataProvider;

public class MtopDataProviderFactory {

  private static volatile IMtopDataProvider mDataProvider;

  public static IMtopDataProvider getDataProvider() {
    if (mDataProvider == null) {
      synchronized (MtopDataProviderFactory.class) {
        if (mDataProvider == null) {
          mDataProvider = new CNDefaultMtopDataProvider();
        }
      }
    }
    return mDataProvider;
  }

  /**
   * Replaces the provider without locking; setting null makes the next getDataProvider build a
   * fresh default.
   */
  public static void setDataProvider(IMtopDataProvider provider) {
    mDataProvider = provider;
  }
}
