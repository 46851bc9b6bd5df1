package com.milavan.ap.feature.impl.img.mutil_img.view;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.milavan.ap.feature.impl.img.R;
import com.milavan.ap.feature.impl.img.mutil_img.bean.ContinueSubmitEvent;
import com.milavan.ap.feature.impl.img.mutil_img.bean.FocusPicEvent;

import app.util.EventBusHelper;

/**
 * Shows a photo with its faces outlined. "Modify" (when allowed) goes back to that photo's slot,
 * "continue" hands the photos back without the face check.
 */
public class FacePicDialog extends Dialog {

    private final String imagePath;
    private final int index;
    private final boolean enableModify;

    public FacePicDialog(Activity activity, String imagePath, int index, boolean enableModify) {
        super(activity);
        this.imagePath = imagePath;
        this.index = index;
        this.enableModify = enableModify;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.img_dialog);
        setCanceledOnTouchOutside(false);
        ImageView imageView = findViewById(R.id.imageView);
        imageView.setImageBitmap(BitmapFactory.decodeFile(imagePath));
        TextView modify = findViewById(R.id.tv_modify);
        TextView cont = findViewById(R.id.tv_continue);
        modify.setVisibility(enableModify ? View.VISIBLE : View.GONE);
        modify.setOnClickListener(v -> {
            dismiss();
            EventBusHelper.getInstance().post(new FocusPicEvent(index));
        });
        cont.setOnClickListener(v -> {
            dismiss();
            EventBusHelper.getInstance().post(new ContinueSubmitEvent());
        });
    }
}
