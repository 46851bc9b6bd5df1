/*
 * Supported sites, each carrying a fixed numeric site id, a site name and a category read by
 * isCustomerCategory. The fields are public and final, so callers read them directly.
 */
package com.milavan.cnlogin.base.init;

public enum CNSite {
    MILAVAN_B(21, "milavan", 1),
    MILAVAN_C(78, "milavan2c", 0),
    MILAVAN_C_OVERSEA(84, "milavan2c_oversea", 0);
    public final int siteId;
    public final String siteName;
    public final int category;
    
    CNSite(int siteId, String siteName, int category) {
        this.siteId = siteId;
        this.siteName = siteName;
        this.category = category;
    }
    
    /**
     * Category 0 means customer: both C sites use 0, and MILAVAN_B uses 1.
     */
    public boolean isCustomerCategory() {
        return category == 0;
    }
    
}
