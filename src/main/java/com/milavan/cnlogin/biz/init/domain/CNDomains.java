/*
 * Maps each CNDomainCountry to three gateway hosts, ordered by environment index: 0 for
 * production, 1 for pre-release and 2 for daily. The getters read the current country from the
 * data provider. getCustomDomain uses the index of the configured environment, and the other
 * getters use a fixed index.
 */
package com.milavan.cnlogin.biz.init.domain;

import com.milavan.cnlogin.base.biz.dataprovider.DataProviderFactory;
import com.milavan.cnlogin.base.biz.entity.CNDomainCountry;

import java.util.HashMap;
import java.util.Map;

public class CNDomains {

  /**
   * Each array has three entries, so an index from 0 to 2 is valid for any country in the map.
   */
  private static Map<CNDomainCountry, String[]> domains = new HashMap<CNDomainCountry, String[]>();

  static {
    //one for prod the other for prod_pre, the third for daily
    domains.put(CNDomainCountry.China, new String[] {"cn-acs.m.logistics.example",
      "acs.wapa.logistics.example", "acs.waptest.marketplace.example"});
    domains.put(CNDomainCountry.AM, new String[] {"acs-m.am.logistics.example",
      "acs-wapa-m.am.logistics.example", "acs.waptest.marketplace.example"});
    domains.put(CNDomainCountry.RU, new String[] {"acs-ru.logistics.example",
      "acs-ru.wapa.logistics.example", "acs.waptest.marketplace.example"});
    domains.put(CNDomainCountry.DE, new String[] {"acs-m-cm.eu.logistics.example",
      "acs-wapa-cm.eu.logistics.example", "acs.waptest.marketplace.example"});
    domains.put(CNDomainCountry.SG, new String[] {"acs-m-cm.sg.logistics.example",
        "acs-wapa.sg.logistics.example", "acs.waptest.marketplace.example"});
  }


  public static String getEnvironmentDomain(CNDomainCountry country, int index) {
    String[] enumDomains = domains.get(country);
    // Returns null when the country has no entry or the index is past the end of the array. For
    // example, China with index 2 gives the third host, and China with index 3 gives null.
    if (enumDomains != null && enumDomains.length > index) {
      return enumDomains[index];
    }
    return null;
  }

  public static String getCustomDomain() {
    // The result depends on getEnv().getIndex() matching the order of entries in the array.
    return getEnvironmentDomain(DataProviderFactory.getDataProvider().getDomainCountry(),
        DataProviderFactory.getDataProvider().getEnv().getIndex());
  }

  public static String getDailyDomain() {
    return getEnvironmentDomain(DataProviderFactory.getDataProvider().getDomainCountry(), 2);
  }

  public static String getOnlineDomain() {
    return getEnvironmentDomain(DataProviderFactory.getDataProvider().getDomainCountry(), 0);
  }

  public static String getPreDomain() {
    return getEnvironmentDomain(DataProviderFactory.getDataProvider().getDomainCountry(), 1);
  }

  public static boolean isOversea() {
    // Any country other than China counts as overseas, including a null country.
    return DataProviderFactory.getDataProvider().getDomainCountry() != CNDomainCountry.China;
  }


}
