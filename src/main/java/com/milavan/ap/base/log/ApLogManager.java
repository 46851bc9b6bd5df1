/*
 * Holds the single global log provider that ApLog reads; register replaces it.
 */
package com.milavan.ap.base.log;

public class ApLogManager {

    public static volatile IApLogProvider apLogProvider;

    public static void register(IApLogProvider logProvider){
        apLogProvider = logProvider;
    }
}
