/*
 * Keeps one lazily created shared instance that holds a working flag, a fixed engine version
 * string and a single scan result callback. start and stop set and clear the flag,
 * setScanResultCallback stores a callback, and release or unRegisterScanResultCallback drop it.
 */
package com.alipay.iot.mapp.innerscansdk;

public class Scan2018041600054976Manager {

    private final String TAG = "2018041600054976";

    private volatile static Scan2018041600054976Manager sInstance = null;

    public Scan2018041600054976Manager() {
    }

    private ScanSDK.ScanResultCallback mCallback = null;

    private String mQrEngineVersion = "2018041600054976-211031-0.0.1";

    private boolean isWorking = false;

    /**
     * Synchronized, so simultaneous first calls still create only one shared instance; later calls
     * return the stored one.
     */
    public static synchronized Scan2018041600054976Manager getInstance() {
        if (null != sInstance) {
            return sInstance;
        }
        sInstance = new Scan2018041600054976Manager();
        return sInstance;
    }

    private boolean getWorkingStatus() {
        return isWorking;
    }


    private void setWorkingStatus(boolean status) {
        isWorking = status;
    }

    public void start() {
        setWorkingStatus(true);
    }

    public String version() {
        return mQrEngineVersion;
    }


    public boolean init() {


        return false;
    }

    public void stop() {
        setWorkingStatus(false);
    }

    public void setScanResultCallback(ScanSDK.ScanResultCallback callback) {
        // A null argument is ignored, leaving any earlier callback in place.
        if (null == callback) {
            return;
        }

        mCallback = callback;

    }

    public void release() {


        mCallback = null;

    }

    public void unRegisterScanResultCallback(ScanSDK.ScanResultCallback callback) {
        mCallback = null;
    }

}
