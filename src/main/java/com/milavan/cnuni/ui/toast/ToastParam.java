package com.milavan.cnuni.ui.toast;

import java.io.Serializable;

/**
 * Plain carrier of toast fields. Serializable, so it can be put into an Intent or Bundle.
 */
public class ToastParam implements Serializable {
    public String title;
    public String message;
    public Boolean isSuccessType;
    public int gravity;
    public int xOffset;
    public int yOffset;
    public int duration;
}
