/*
 * Deployment environments, each tagged with an index from 0 to 2.
 */
package com.milavan.cnlogin.base.init;

public enum CNEnv {
    ONLINE(0),
    PRE(1),
    DAILY(2);
    private int index;
    
    CNEnv(int index) {
        this.index = index;
    }
    
    public int getIndex() {
        return index;
    }
    
}
