package com.milavan.cnuni.ui.titlebar;

import android.view.View;

/**
 * What a page with a title bar lets the web page's title-bar bridge change. Colours are strings
 * such as "#RRGGBB"; visibility is a View visibility.
 */
public interface ITitlebarAction {

    void setTitle(String title, String color);

    void setBackgroundColor(String color);

    void setBackButton(String text, String color, String imgUrl, View.OnClickListener onClickListener);

    void setCloseButton(String text, String color, String imgUrl, View.OnClickListener onClickListener);

    void setFarRightButton(String text, String color, String imgUrl, View.OnClickListener onClickListener);

    void setSecondRightButton(String text, String color, String imgUrl, View.OnClickListener onClickListener);

    void setVisibility(int visibility);
}
