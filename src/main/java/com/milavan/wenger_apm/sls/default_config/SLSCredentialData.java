/*
 * Holds one server reply's SLS destination (endpoint, project, log store) and credentials (key id,
 * secret, security token). DefaultSLSConfigProvider keeps it in memory and as JSON in
 * SharedPreferences, relying on these getters and setters for fastjson's round trip. Renaming a
 * property changes its JSON key, so copies already persisted under the old name would no longer
 * fill it after parsing.
 */
package com.milavan.wenger_apm.sls.default_config;

public class SLSCredentialData {
    private String slsAccessKeyId;
    private String slsAccessKeySecret;
    /**
     * A null or empty token makes SLSUploader.updateAccessKey set only the key id and secret.
     */
    private String slsSecurityToken;
    private String endpoint;
    private String project;
    private String logStore;

    public String getEndpoint() {
        return endpoint;
    }

    public String getLogStore() {
        return logStore;
    }

    public String getProject() {
        return project;
    }

    public String getSlsAccessKeyId() {
        return slsAccessKeyId;
    }

    public String getSlsAccessKeySecret() {
        return slsAccessKeySecret;
    }

    public String getSlsSecurityToken() {
        return slsSecurityToken;
    }

    public void setEndpoint(String endpoint) {
        this.endpoint = endpoint;
    }

    public void setLogStore(String logStore) {
        this.logStore = logStore;
    }

    public void setProject(String project) {
        this.project = project;
    }

    public void setSlsAccessKeyId(String slsAccessKeyId) {
        this.slsAccessKeyId = slsAccessKeyId;
    }

    public void setSlsAccessKeySecret(String slsAccessKeySecret) {
        this.slsAccessKeySecret = slsAccessKeySecret;
    }

    public void setSlsSecurityToken(String slsSecurityToken) {
        this.slsSecurityToken = slsSecurityToken;
    }
}
