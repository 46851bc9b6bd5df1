/*
 * Static, ordered list of known handheld device descriptions, filled once by the static
 * initializer when the class is first loaded. Each entry is a DeviceModel, and an empty string
 * marks a field that the entry leaves unspecified. Entries come in three shapes: all four fields
 * set, manufacturer and brand only, or brand only.
 */
package com.milavan.ap.core.util.device;

import java.util.ArrayList;
import java.util.List;

public class PDADeviceList {
    /**
     * Public and not final, and ArrayList keeps insertion order, so entries are read in the order
     * they are added below.
     */
    public static List<DeviceModel> pdaDeviceList = new ArrayList<>();

    static {
        // The first six entries set every field, each in the order manufacturer, brand, model, OS
        // version.
        pdaDeviceList.add(new DeviceModel("SMARTPEAK", "QCOM", "P6000", "4.3"));
        pdaDeviceList.add(new DeviceModel("qnwanwei", "qnwanwei", "HHT5FA", "4.1.2"));
        pdaDeviceList.add(new DeviceModel("Honeywell", "Honeywell", "ScanPal EDA50", "4.4.4"));
        pdaDeviceList.add(new DeviceModel("SEUIC", "qcom", "CRUISE", "5.1.1"));
        pdaDeviceList.add(new DeviceModel("Newland", "Newland", "NLS-MT90", "5.1"));
        pdaDeviceList.add(new DeviceModel("Zebra Technologies", "Zebra", "TC25", "7.1.2"));
        // These two entries set manufacturer and brand but leave model and OS version empty.
        pdaDeviceList.add(new DeviceModel("iData", "iData", "", ""));
        pdaDeviceList.add(new DeviceModel("SUNMI", "SUNMI", "", ""));
        // From here to the end, each entry sets only the brand. Some names also appear earlier in
        // another field or in other letter case, and no duplicate check is made.
        pdaDeviceList.add(new DeviceModel("", "ALPS", "", ""));
        pdaDeviceList.add(new DeviceModel("", "ANDROID", "", ""));
        pdaDeviceList.add(new DeviceModel("", "AUTOID", "", ""));
        pdaDeviceList.add(new DeviceModel("", "BASEWIN", "", ""));
        pdaDeviceList.add(new DeviceModel("", "C50", "", ""));
        pdaDeviceList.add(new DeviceModel("", "G07A", "", ""));
        pdaDeviceList.add(new DeviceModel("", "GEENK", "", ""));
        pdaDeviceList.add(new DeviceModel("", "HANDHELD", "", ""));
        pdaDeviceList.add(new DeviceModel("", "HHT7AG", "", ""));
        pdaDeviceList.add(new DeviceModel("", "I6388", "", ""));
        pdaDeviceList.add(new DeviceModel("", "IWRIST", "", ""));
        pdaDeviceList.add(new DeviceModel("", "JRD", "", ""));
        pdaDeviceList.add(new DeviceModel("", "KAICOM", "", ""));
        pdaDeviceList.add(new DeviceModel("", "KEYENCE", "", ""));
        pdaDeviceList.add(new DeviceModel("", "MOBYDATA", "", ""));
        pdaDeviceList.add(new DeviceModel("", "N2S000", "", ""));
        pdaDeviceList.add(new DeviceModel("", "N5", "", ""));
        pdaDeviceList.add(new DeviceModel("", "N5S", "", ""));
        pdaDeviceList.add(new DeviceModel("", "NEOLIX", "", ""));
        pdaDeviceList.add(new DeviceModel("", "POINTMOBILE", "", ""));
        pdaDeviceList.add(new DeviceModel("", "QTI", "", ""));
        pdaDeviceList.add(new DeviceModel("", "SEUIC", "", ""));
        pdaDeviceList.add(new DeviceModel("", "SUPOIN", "", ""));
        pdaDeviceList.add(new DeviceModel("", "UROVO", "", ""));
        pdaDeviceList.add(new DeviceModel("", "YGF_F7", "", ""));
        pdaDeviceList.add(new DeviceModel("", "ZLTD", "", ""));
        pdaDeviceList.add(new DeviceModel("", "优博讯", "", ""));
    }
}
