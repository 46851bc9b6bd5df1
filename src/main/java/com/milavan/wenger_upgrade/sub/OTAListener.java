package com.milavan.wenger_upgrade.sub;

/** Progress and outcome of a sub-device firmware install. */
public interface OTAListener {
    void onStart();

    void onProcess(int process);

    void onResult(boolean success, String message, String extData);
}
