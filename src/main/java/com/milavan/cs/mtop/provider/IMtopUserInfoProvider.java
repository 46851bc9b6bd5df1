package com.milavan.cs.mtop.provider;

import java.util.Map;

/**
 * mtop users use basic parameters to provide interfaces
 */
public interface IMtopUserInfoProvider {

    /**
     * key => value
     */
    Map<String, String> getParams();
}
