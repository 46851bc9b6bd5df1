/*
 * Plain holder for a device's manufacturer, brand, model and OS version strings.
 */
package com.milavan.ap.core.util.device;

public class DeviceModel {

    /**
     * Parameter order is manufacturer, brand, model, OS version, unlike the field order below.
     */
    public DeviceModel(String mnf, String brand, String model, String odver) {
        MANUFACTURER = mnf;
        BRAND = brand;
        MODEL = model;
        OSVERSION = odver;
    }

    public String BRAND;

    public String MODEL;

    public String MANUFACTURER;

    public String OSVERSION;
}
