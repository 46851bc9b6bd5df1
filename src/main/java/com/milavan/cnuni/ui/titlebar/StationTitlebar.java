package com.milavan.cnuni.ui.titlebar;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.milavan.cnuni.ui.navbar.CnNavBar;

/**
 * The station title bar under the titlebar name: the same view as {@link CnNavBar}.
 */
public class StationTitlebar extends CnNavBar {
    public StationTitlebar(@NonNull Context context) {
        super(context);
    }

    public StationTitlebar(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public StationTitlebar(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
