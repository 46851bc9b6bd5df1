/*
 * Wraps one CustomGallery photo in a public, mutable field; the constructor stores it unchecked.
 */
package com.milavan.cnuni.service.customview.widgets.album.etc;

import com.milavan.cnuni.service.customview.widgets.album.ui.CustomGallery;

public class SelectPhotoEvent {
    public CustomGallery photo;

    public SelectPhotoEvent(CustomGallery photo) {
        this.photo = photo;
    }
}
