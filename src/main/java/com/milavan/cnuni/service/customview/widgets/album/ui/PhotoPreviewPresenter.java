/*
 * Turns a delete request into a DeletePhotoEvent posted on the inherited event bus, then reports
 * success to the view whatever any handler does. onPhotoDeleteFail is not called from here.
 */
package com.milavan.cnuni.service.customview.widgets.album.ui;

import com.milavan.cnuni.common_business.presenter.BasePresenter;

public class PhotoPreviewPresenter extends BasePresenter {

    private IPhotoPreviewView mPhotoPreviewView;

    public PhotoPreviewPresenter(IPhotoPreviewView mPhotoPreviewView) {
        this.mPhotoPreviewView = mPhotoPreviewView;
    }

    public void deletePhoto(String photoPath) {
        DeletePhotoEvent deletePhotoEvent = new DeletePhotoEvent();
        deletePhotoEvent.setPhotoPath(photoPath);
        mEventBus.post(deletePhotoEvent);
        mPhotoPreviewView.onPhotoDeleteSuccess();
    }
}
