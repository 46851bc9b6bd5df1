/*
 * Holds a key id, key secret and temporary security token for log service access, with value-based
 * equals and hashCode over all three fields. equals and canEqual work together so that both
 * objects must accept each other before fields are compared, which keeps equals symmetric when
 * subclasses exist. hashCode mixes the same three fields in the same order, so objects that are
 * equal always hash alike.
 */
package com.milavan.cs.mtop.dto;

public class SLSAccessCredentialDTO {

    /**
     * 阿里云SLS accessKeyId
     */
    private String accessKeyId;
    /**
     * 阿里云SLS accessKeySecret
     */
    private String accessKeySecret;
    /**
     * 阿里云SLS 安全凭证临时加密字符
     */
    private String securityToken;

    /**
     * A subclass that adds state can override this to return false for base instances, so equals
     * then rejects the pair whichever side it is called on.
     */
    protected boolean canEqual(Object other) {
        return other instanceof SLSAccessCredentialDTO;
    }

    public boolean equals(Object o) {
        if (o == this) {
            return true;
        } else if (!(o instanceof SLSAccessCredentialDTO)) {
            return false;
        } else {
            SLSAccessCredentialDTO other = (SLSAccessCredentialDTO) o;
            // The other object is asked, not this one, so a subclass's override takes part even
            // when the base instance's equals is the one being run.
            if (!other.canEqual(this)) {
                return false;
            } else {
                // Leaving the labeled block means this field matched, including the case where
                // both values are null; falling through instead reaches return false.
                label51:
                {
                    Object this$accessKeyId = this.getAccessKeyId();
                    Object other$accessKeyId = other.getAccessKeyId();
                    if (this$accessKeyId == null) {
                        if (other$accessKeyId == null) {
                            break label51;
                        }
                    } else if (this$accessKeyId.equals(other$accessKeyId)) {
                        break label51;
                    }

                    return false;
                }

                // Same pattern for the secret: matching values, or both null, skip past the return
                // false.
                label44:
                {
                    Object this$accessKeySecret = this.getAccessKeySecret();
                    Object other$accessKeySecret = other.getAccessKeySecret();
                    if (this$accessKeySecret == null) {
                        if (other$accessKeySecret == null) {
                            break label44;
                        }
                    } else if (this$accessKeySecret.equals(other$accessKeySecret)) {
                        break label44;
                    }

                    return false;
                }

                // The last field is checked inline: null equals only null, otherwise String
                // equality decides.
                Object this$securityToken = this.getSecurityToken();
                Object other$securityToken = other.getSecurityToken();
                if (this$securityToken == null) {
                    if (other$securityToken != null) {
                        return false;
                    }
                } else if (!this$securityToken.equals(other$securityToken)) {
                    return false;
                }

                return true;
            }
        }
    }

    public String getAccessKeyId() {
        return this.accessKeyId;
    }

    public String getAccessKeySecret() {
        return this.accessKeySecret;
    }

    public String getSecurityToken() {
        return this.securityToken;
    }

    /**
     * Starts at 1, then for each field multiplies by 59 and adds that field's hash, or 43 for
     * null. With all three fields null: 1*59+43=102, 102*59+43=6061, 6061*59+43=357642. Int
     * overflow simply wraps, which is harmless for a hash.
     */
    public int hashCode() {
        int PRIME = 59;
        int result = 1;
        Object $accessKeyId = this.getAccessKeyId();
        result = result * PRIME + ($accessKeyId == null ? 43 : $accessKeyId.hashCode());
        Object $accessKeySecret = this.getAccessKeySecret();
        result = result * PRIME + ($accessKeySecret == null ? 43 : $accessKeySecret.hashCode());
        Object $securityToken = this.getSecurityToken();
        result = result * PRIME + ($securityToken == null ? 43 : $securityToken.hashCode());
        return result;
    }

    public void setAccessKeyId(String accessKeyId) {
        this.accessKeyId = accessKeyId;
    }

    public void setAccessKeySecret(String accessKeySecret) {
        this.accessKeySecret = accessKeySecret;
    }

    public void setSecurityToken(String securityToken) {
        this.securityToken = securityToken;
    }

    /**
     * String concatenation prints a null field as the text null.
     */
    public String toString() {
        return "SLSAccessCredentialDTO(accessKeyId=" + this.getAccessKeyId() + ", accessKeySecret=" + this.getAccessKeySecret() + ", securityToken=" + this.getSecurityToken() + ")";
    }
}
