package com.milavan.wireless.hybridx.ecology.api.scale.listener;

/**
 * Receives each weight the connected scale reports.
 */
public interface ScaleWeightListener {

    void onWeighting(String weight);
}
