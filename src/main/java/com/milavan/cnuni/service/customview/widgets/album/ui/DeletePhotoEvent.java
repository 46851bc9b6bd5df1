package com.milavan.cnuni.service.customview.widgets.album.ui;

/**
 * Posted on the event bus when the preview deletes a photo; carries the deleted file's path.
 */
public class DeletePhotoEvent {
    private String photoPath;

    public String getPhotoPath() {
        return photoPath;
    }

    public void setPhotoPath(String photoPath) {
        this.photoPath = photoPath;
    }
}
