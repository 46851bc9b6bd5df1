package com.milavan.cnloginsdk.config;

import tb.ExternalProvider;

/**
 * How the login pages look (logo, colours, texts, which parts show).
 */
public class CNLoginSytle extends ExternalProvider {
}
