package com.milavan.wireless.hybridx.ecology.api.image.listener;

/**
 * Told which picture the user picked in the preview.
 */
public interface PreviewListener {

    void onSelect(int index);
}
