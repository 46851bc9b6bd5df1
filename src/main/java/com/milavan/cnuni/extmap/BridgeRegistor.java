/*
 * registerWindVane only calls registerStationBridge, whose body is empty, so it has no effect.
 */
package com.milavan.cnuni.extmap;

public class BridgeRegistor {
    private BridgeRegistor(){

    }
    private static void registerStationBridge(){

    }
    public static void registerWindVane(){
        registerStationBridge();
    }

}
