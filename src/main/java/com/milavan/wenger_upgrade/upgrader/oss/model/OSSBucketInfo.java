/*
 * Plain mutable holder for the credential, endpoint, bucket name and file key that together locate
 * one stored object; the fields are public, so the getters and setters are only another way to
 * reach the same state.
 */
package com.milavan.wenger_upgrade.upgrader.oss.model;

import com.milavan.wenger_upgrade.upgrader.model.Credential;

public class OSSBucketInfo {
    public Credential credential;

    public String endpoint;

    public String bucket;

    public String fileKey;

    public OSSBucketInfo() {
    }

    public String getBucket() {
        return bucket;
    }

    public Credential getCredential() {
        return credential;
    }

    public String getEndpoint() {
        return endpoint;
    }

    public String getFileKey() {
        return fileKey;
    }

    public void setBucket(String bucket) {
        this.bucket = bucket;
    }

    public void setCredential(Credential credential) {
        this.credential = credential;
    }

    public void setEndpoint(String endpoint) {
        this.endpoint = endpoint;
    }

    public void setFileKey(String fileKey) {
        this.fileKey = fileKey;
    }

    /**
     * Copies the four values as given, with no null or format checks, so callers must supply
     * complete data themselves.
     */
    public OSSBucketInfo(Credential credential, String endpoint, String bucket, String fileKey) {
        this.credential = credential;
        this.endpoint = endpoint;
        this.bucket = bucket;
        this.fileKey = fileKey;
    }
}
