/*
 * Declares the actions a caller can apply to a navigation bar: the title and its color, visibility
 * of the bar and of each button, the back, close, far-right and second-right buttons built from an
 * image URL, color, text or drawable resource plus a click listener, and the background color.
 */
package com.milavan.cnuni.ui.navbar;

import android.view.View;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface INavBarAction {

    void setTitle(@NonNull String title);

    void setTitle(@NonNull String title, @NonNull String color);

    void setNavBarVisibility(boolean isVisible);

    void setBackButtonVisibility(boolean isVisible);

    void setCloseButtonVisibility(boolean isVisible);

    void setFarButtonVisibility(boolean isVisible);

    void setSecondButtonVisibility(boolean isVisible);

    /**
     * These overloads differ only in the third parameter: a null or String argument selects the
     * text form, and an int literal selects the drawable resource form.
     */
    void setCloseButton(@Nullable String imgUrl, @Nullable String color, @Nullable String text, @Nullable View.OnClickListener onClickListener);

    void setCloseButton(@Nullable String imgUrl, @Nullable String color, @DrawableRes int imgResId, @Nullable View.OnClickListener onClickListener);

    /**
     * Takes only a resource id and listener, with no URL, color or text.
     */
    void setCloseButtonResId(@DrawableRes int imgResId, @Nullable View.OnClickListener onClickListener);

    void setBackButton(@Nullable String imgUrl, @Nullable String color, @Nullable String text, @Nullable View.OnClickListener onClickListener);

    void setBackButtonImgResId(@DrawableRes int imgResId, @Nullable View.OnClickListener onClickListener);

    void setFarRightButton(@Nullable String imgUrl, @Nullable String color, @Nullable String text, @Nullable View.OnClickListener onClickListener);

    void setFarRightButton(@Nullable String imgUrl, @Nullable String color, @DrawableRes int imgResId, @Nullable View.OnClickListener onClickListener);

    void setSecondRightButton(@Nullable String imgUrl, @Nullable String color, @Nullable String text, @Nullable View.OnClickListener onClickListener);

    void setSecondRightButton(@Nullable String imgUrl, @Nullable String color, @DrawableRes int imgResId, @Nullable View.OnClickListener onClickListener);

    /**
     * Takes the color as a string rather than a color int.
     */
    void setBackgroundColor(@NonNull final String color);
}
