/*
 * Keeps all LdsAppProvider settings except the UC SDK key list, which it replaces with its own
 * debug and release values.
 */
package com.milavan.cs.config.appprovider;

import com.milavan.cnuni.adaptor.tools.Debuggable;

public class EsAppProvider extends LdsAppProvider {
    @Override
    public String[] getUCsdkAppkeySec() {
        String[] appList;
        // The key list is chosen on each call by build type, and each branch returns a one-element
        // array.
        if (Debuggable.isDebug()) {
            appList = new String[]{"Vz1mIOGoKmeyAuj3MGygWE1eGFezQgUHyhjJo84/sEg58bydzGUx0IGJtEPd++lcaJa1ypTzcdK3epxz4x7dRg=="};
        } else {
            appList = new String[]{"WjLWO8zv72E1lJfGv4IR5OOlepc9esU1QbR3gtHZq++2GRISvtngEWGfgK66BFBAtAZqdO/Pm5LBKnBCnyu+Pw=="};
        }
        return appList;
    }
}
