package com.milavan.cnuni.service.customview.widgets.commonpopwindow;

/**
 * Receives taps from CustomListPopWindow: a row index, or the close button.
 */
public interface IItemCLick {
    void onItemClick(int postion);

    void onCloseClick();
}
