/*
 * Single callback that receives the index of a selected preview item.
 */
package com.milavan.ap.feature.intf.img.listener;

public interface PreviewListener {


    public void onSelect(int index);
}
