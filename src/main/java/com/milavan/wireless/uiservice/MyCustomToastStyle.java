/*
 * Toast style whose layout has an image view, filled from either a drawable resource or a bitmap,
 * depending on which constructor is used. A resource id of -1 marks "no resource", which is how
 * the bitmap constructor and plain text toasts leave the resource out.
 */
package com.milavan.wireless.uiservice;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.milavan.wireless.toast.style.CustomToastStyle;

/**
 * 自定义 Toast 样式（可显示图片资源或位图）
 */
public class MyCustomToastStyle extends CustomToastStyle {

    private Bitmap bitmap;
    private int imgResId;

    public MyCustomToastStyle(int layoutId, int imgResId) {
        super(layoutId);
        bitmap = null;
        this.imgResId = imgResId;
    }

    public MyCustomToastStyle(int layoutId, Bitmap bitmap) {
        super(layoutId);
        this.imgResId = -1;
        this.bitmap = bitmap;
    }

    @Override
    public View createView(Context context) {
        View view = super.createView(context);
        // The layout id given to the constructor must contain image_view, or imageView is null and
        // the calls below throw.
        ImageView imageView = view.findViewById(R.id.image_view);
        // The resource wins whenever it is not -1. If there is neither a resource nor a bitmap,
        // the image view keeps the visibility set in the layout.
        if (imgResId != -1) {
            imageView.setImageResource(imgResId);
            imageView.setVisibility(View.VISIBLE);
        } else if (bitmap != null){
            imageView.setImageBitmap(bitmap);
            imageView.setVisibility(View.VISIBLE);
        }

        return view;
    }

}
