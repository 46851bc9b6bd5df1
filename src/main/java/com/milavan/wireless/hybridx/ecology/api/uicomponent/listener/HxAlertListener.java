package com.milavan.wireless.hybridx.ecology.api.uicomponent.listener;

/**
 * Told which button of an alert was pressed: "confirm" or "cancel".
 */
public interface HxAlertListener {

    void onAction(String action);
}
