package com.milavan.cnloginsdk.config;

import tb.ExtendedAppProvider;

/**
 * The host's settings for the login SDK (app key, ttid, region, language, login page choices).
 */
public class CNAppProider extends ExtendedAppProvider {
}
