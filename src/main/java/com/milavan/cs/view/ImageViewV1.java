/*
 * Compound photo slot that shows either a "take photo" placeholder or a card holding a decoded
 * image. setImageFileNameWithPath stores a file path and calls refreshPhotoPath, which reads the
 * photo's rotation degree, decodes the file, rotates the bitmap and hands it to setPhoto to reveal
 * the card. delete reverses this by clearing the image, removing the file from disk, restoring the
 * placeholder and then notifying the OnPhotoChanged listener. Tapping the image passes the current
 * path to the listener for preview. The stored path is the state that all of these methods read.
 */
package com.milavan.cs.view;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;

import com.milavan.cnuni.adaptor.log.CLog;
import com.milavan.cnuni.ui.utils.FileHelper;
import com.milavan.cs.biz.core.R;
import com.milavan.cnuni.service.bridge.toolkit.image.ImageUtils;

import java.io.File;

public class ImageViewV1 extends RelativeLayout {
    private static final String TAG = "TakePhotoView";

    private final ImageView mImg;
    private final TextView textView;
    private final ImageView mIvDelete;
    private final LinearLayout mIvTakePhoto;
    private final CardView cardView;

    /**
     * Null until setImageFileNameWithPath is called; hasPhoto, setPhoto, delete and the preview
     * click all read it.
     */
    private String mImageFileNameWithPath;

    private OnPhotoChanged mOnPhotoChanged;

    /**
     * Callbacks fire only when a listener has been set; onPreviewImage may receive null if no path
     * was ever set.
     */
    public interface OnPhotoChanged {
        void onPhotoDeleted(ImageViewV1 imageViewV1);

        void onPreviewImage(String fileNameWithPath);
    }

    public ImageViewV1(Context context) {
        this(context, null);
    }

    public ImageViewV1(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImageViewV1(final Context context, AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);

        LayoutInflater inflater = LayoutInflater.from(context);
        View layout = inflater.inflate(R.layout.image_view_v1, this);
        mImg = layout.findViewById(R.id.iv_img);
        textView = layout.findViewById(R.id.take_photo_text);
        mIvDelete = layout.findViewById(R.id.iv_delete);
        mIvTakePhoto = layout.findViewById(R.id.iv_take_photo);
        cardView = layout.findViewById(R.id.card_image);

        //默认隐藏图片卡片
        cardView.setVisibility(GONE);

        // Tapping the delete icon runs the full delete, so the photo file on disk is removed as
        // well.
        mIvDelete.setOnClickListener(view -> delete());

        mImg.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnPhotoChanged != null) {
                    mOnPhotoChanged.onPreviewImage(mImageFileNameWithPath);
                }
            }
        });
    }

    /**
     * The view's context may be a ContextWrapper around the Activity, so the loop unwraps base
     * contexts until it finds an Activity; it returns null once it reaches a context that is not a
     * wrapper.
     */
    public Activity getActivityFromView() {
        Context context = getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /**
     * Expects a non-null path, since new File(null) throws; refreshPhotoPath calls it only after
     * hasPhoto has confirmed that the path exists.
     */
    private void setPhoto(Bitmap bitmap) {
        getImg().setImageBitmap(bitmap);
        File file = new File(mImageFileNameWithPath);
        if (!file.exists()) {
            new File(mImageFileNameWithPath);
        }
        // INVISIBLE hides the placeholder but keeps its layout space, whereas GONE on the card
        // removes the card's space entirely.
        mIvTakePhoto.setVisibility(INVISIBLE);
        cardView.setVisibility(VISIBLE);
    }

    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * True only when a path is set and a file exists at it; a deleted or never-written file gives
     * false.
     */
    public boolean hasPhoto() {
        return mImageFileNameWithPath != null && new File(mImageFileNameWithPath).exists();
    }

    public void refreshPhotoPath() {
        if (hasPhoto()) {
            // The rotation degree is read from the file before decoding so that the decoded bitmap
            // can be turned upright; if decoding returns null, the method logs and leaves the view
            // unchanged.
            final int degree = ImageUtils.readPictureDegree(mImageFileNameWithPath);
            final Bitmap bmpl = FileHelper.fileToBitmap(mImageFileNameWithPath);
            if (bmpl == null) {
                CLog.w(TAG, "refreshPhotoPath. 无法解码照片：" + mImageFileNameWithPath);
                return;
            }
            Bitmap bmp = ImageUtils.rotateImageView(degree, bmpl);
            CLog.i(TAG, "refreshPhotoPath. width:" + bmp.getWidth() + ",height:" + bmp.getHeight());
            setPhoto(bmp);
        } else {
            // A null path or a missing file reaches here, so the placeholder stays visible.
            CLog.w(TAG, "refreshPhotoPath. 没有照片：" + mImageFileNameWithPath);
        }
    }

    /**
     * The image is cleared and the file is deleted before the visibility swap, and the listener is
     * called last so that it sees the reset view; the path field keeps its old value.
     */
    public void delete() {
        mImg.setImageDrawable(null);
        if (hasPhoto()) {
            new File(mImageFileNameWithPath).delete();
        }
        cardView.setVisibility(GONE);
        mIvTakePhoto.setVisibility(VISIBLE);
        if (null != mOnPhotoChanged) {
            mOnPhotoChanged.onPhotoDeleted(this);
        }
    }

    public void setOnPhotoChanged(OnPhotoChanged onPhotoChanged) {
        mOnPhotoChanged = onPhotoChanged;
    }

    public ImageView getImg() {
        return mImg;
    }

    public void setText(String text) {
        if (textView != null) {
            textView.setText(text);
        }
    }

    /**
     * May return a path whose file has since been deleted.
     */
    public String getMImageFileNameWithPath() {
        return mImageFileNameWithPath;
    }

    /**
     * Refreshes immediately, so the view updates as soon as the path is set; a null path only logs
     * a warning.
     */
    public void setImageFileNameWithPath(String imageFileNameWithPath) {
        this.mImageFileNameWithPath = imageFileNameWithPath;
        this.refreshPhotoPath();
    }

    public Drawable getDrawable() {
        return mImg.getDrawable();
    }

    public ImageView getIvDelete() {
        return mIvDelete;
    }
}
