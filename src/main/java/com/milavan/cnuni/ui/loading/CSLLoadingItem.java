/*
 * Plays a looping-style loading icon: every time this layout is attached to a window it loads the
 * rotate and alpha animation resource, sets it to run at constant speed, and hands it to its child
 * icon view.
 */
package com.milavan.cnuni.ui.loading;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;

import com.milavan.station.foundation.R;

public class CSLLoadingItem extends LinearLayout {
    
    public CSLLoadingItem(Context context) {
        this(context, null);
    }
    
    public CSLLoadingItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        Animation operatingAnim = AnimationUtils.loadAnimation(getContext(), R.anim.libs_csl_adapter_loading_rotate_alpha);
        LinearInterpolator lin = new LinearInterpolator();
        operatingAnim.setInterpolator(lin);
        operatingAnim.setStartTime(200);
        
        // The icon view must have been inflated as a child with this id; if findViewById returns
        // null, the next line throws a NullPointerException.
        View loadingView = findViewById(R.id.csl_adpter_anim_icon);
        loadingView.setAnimation(operatingAnim);
    }
}
