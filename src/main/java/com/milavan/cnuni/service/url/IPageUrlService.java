package com.milavan.cnuni.service.url;

/**
 * Contract for page URL services; implementations return their page version string.
 */
public interface IPageUrlService {
    String getPageVersion();
}
