/*
 * Enlarges text and views when the appearance settings enable elder mode; with it off,
 * getScaleSize returns its input unchanged and the other two methods do nothing.
 */
package com.milavan.cnlogin.biz.common.util;

import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.milavan.cnlogin.base.biz.dataprovider.DataProviderFactory;
import com.milavan.cnlogin.biz.common.config.CnUserLogin;

public class ElderUtil {

    public static interface  IElderScale{
        int getScale(int scale);
    }

    public static int getScaleSize(int scaleSize){
        if(!CnUserLogin.getInstance().mAppreanceExtentions.enableElder()){
            return scaleSize;
        }

        // A configured helper class is instantiated on every call through its no-argument
        // constructor; if that fails, the built-in table below is used.
        if(CnUserLogin.getInstance().mAppreanceExtentions.getScaleHelper() != null){
            try {
                return ((IElderScale) CnUserLogin.getInstance().mAppreanceExtentions.getScaleHelper().newInstance()).getScale(scaleSize);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InstantiationException ex) {
                ex.printStackTrace();
            }
        }

        // Each band moves up: below 12 gives 15, 12 to 14 gives 18, 15 to 17 gives 21, 18 to 20
        // gives 24, and 21 or more gives 30, so 14 becomes 18.
        if (scaleSize < 12) {
            scaleSize = 15;
        } else if (scaleSize >= 12 && scaleSize < 15) {
            scaleSize = 18;

        } else if (scaleSize >= 15 && scaleSize < 18) {
            scaleSize = 21;

        } else if (scaleSize >= 18 && scaleSize < 21) {
            scaleSize = 24;

        } else {
            scaleSize = 30;
        }
        return scaleSize;
    }

    public static void scaleTextSize(TextView... views) {

        if(!CnUserLogin.getInstance().mAppreanceExtentions.enableElder()){
            return;
        }

        for (TextView textView : views) {
            if (textView != null) {
                float scaleSize = textView.getTextSize();
                // getTextSize is in pixels, so it is converted to dip before mapping, and the
                // result is applied in dip.
                int pixelSize = ScreenUtil.pxTodip(DataProviderFactory.getDataProvider().getApplicationContext(), scaleSize);

                int scaledSize = getScaleSize(pixelSize);
                if (scaledSize != pixelSize) {
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, scaledSize);
                }
            }
        }

    }

    public static void viewScale(final View view, final float scale, final int top) {
        if(!CnUserLogin.getInstance().mAppreanceExtentions.enableElder()){
            return;
        }

        if (view == null) {
            return;
        }
        // Posting runs the resize later on the UI thread, usually after layout has given getWidth
        // and getHeight their measured values; 100 by 40 with scale 1.5 becomes 150 by 60.
        view.post(new Runnable() {
            @Override
            public void run() {
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                layoutParams.width = Math.round(view.getWidth() * scale);
                layoutParams.height = Math.round(view.getHeight() * scale);
                // Parameters that are not RelativeLayout.LayoutParams make the cast throw, and the
                // catch lets the width and height change still apply.
                try {
                    ((RelativeLayout.LayoutParams) layoutParams).topMargin = top;
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                view.setLayoutParams(layoutParams);
            }
        });
    }
}
