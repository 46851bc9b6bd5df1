/*
 * Callbacks a preview screen receives when a photo delete succeeds or fails.
 */
package com.milavan.cnuni.service.customview.widgets.album.ui;

public interface IPhotoPreviewView {

    void onPhotoDeleteSuccess();

    void onPhotoDeleteFail();

}
