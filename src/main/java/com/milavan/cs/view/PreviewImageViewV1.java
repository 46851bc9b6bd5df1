/*
 * Photo slot that shows either a take-photo placeholder or a card holding a local or remote image.
 * setImageFileNameWithPath stores the path and calls refreshPhotoPath, which decodes and rotates
 * local files itself and passes any other path to Glide as a Uri, with a cache signature built
 * from the path. Clicks on the delete icon and the image are wrapped in DebouncingOnClickListener.
 * delete only hides the card and notifies the OnPhotoChanged listener, leaving the image, the path
 * and any file untouched. The stored path is the state that all of these methods share.
 */
package com.milavan.cs.view;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.bumptech.glide.Glide;
import com.milavan.cnuni.adaptor.log.CLog;
import com.milavan.cnuni.ui.home.sidebar.DebouncingOnClickListener;
import com.milavan.cnuni.ui.toolkit.image.GlideCacheKeyWithPath;
import com.milavan.cnuni.ui.utils.FileHelper;
import com.milavan.cs.biz.core.R;
import com.milavan.cnuni.service.bridge.toolkit.image.ImageUtils;

import java.io.File;

public class PreviewImageViewV1 extends RelativeLayout {
    private static final String TAG = "TakePhotoView";

    private final ImageView mImg;
    private final TextView textView;
    private final ImageView mIvDelete;
    private final LinearLayout mIvTakePhoto;
    private final CardView cardView;

    private String mImageFileNameWithPath;
    private Bitmap mImageBitmap;

    private OnPhotoChanged mOnPhotoChanged;

    public interface OnPhotoChanged {
        void onPhotoDeleted(PreviewImageViewV1 imageViewV1);

        void onPreviewImage(String fileNameWithPath);
    }

    public PreviewImageViewV1(Context context) {
        this(context, null);
    }

    public PreviewImageViewV1(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PreviewImageViewV1(final Context context, AttributeSet attrs, final int defStyle) {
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

        mIvDelete.setOnClickListener(new DebouncingOnClickListener(view ->
                delete()));

        mImg.setOnClickListener(new DebouncingOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnPhotoChanged != null) {
                    mOnPhotoChanged.onPreviewImage(mImageFileNameWithPath);
                }
            }
        }));
    }

    /**
     * Unwraps ContextWrapper layers until it reaches an Activity; returns null if the chain ends
     * first.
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

    private boolean isLocalPhoto() {
        return !TextUtils.isEmpty(mImageFileNameWithPath) &&
                (mImageFileNameWithPath.startsWith("/")
                        || mImageFileNameWithPath.startsWith("file://"));
    }

    /**
     * Expects a non-null path; refreshPhotoPath's early return for empty paths guarantees this.
     */
    private void setPhoto(Bitmap bitmap) {
        getImg().setImageBitmap(bitmap);
        File file = new File(mImageFileNameWithPath);
        if (!file.exists()) {
            new File(mImageFileNameWithPath);
        }
        // INVISIBLE keeps the placeholder's space in the layout while it is hidden.
        mIvTakePhoto.setVisibility(INVISIBLE);
        cardView.setVisibility(VISIBLE);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    public boolean hasPhoto() {
        return mImageFileNameWithPath != null && new File(mImageFileNameWithPath).exists();
    }

    public void refreshPhotoPath() {
        // A null or empty path returns early, so the view keeps whatever it showed before.
        if (TextUtils.isEmpty(mImageFileNameWithPath)) {
            return;
        }

        if (hasPhoto() || isLocalPhoto()) {
            final int degree = ImageUtils.readPictureDegree(mImageFileNameWithPath);
            final Bitmap bmpl = FileHelper.fileToBitmap(mImageFileNameWithPath);
            // If decoding fails, the card is still shown but the placeholder is not hidden, and
            // the image keeps its previous content.
            if (bmpl == null) {
                cardView.setVisibility(VISIBLE);
                return;
            }
            Bitmap bmp = ImageUtils.rotateImageView(degree, bmpl);
            CLog.i(TAG, "img. width:" + bmp.getWidth() + ",height:" + bmp.getHeight());
            setPhoto(bmp);
        } else {
            // Glide loads the image asynchronously; the signature ties the cache entry to this
            // path, and dontAnimate skips the transition. The visibility swap below happens at
            // once, before the image arrives.
            Glide.with(getContext())
                    .load(Uri.parse(mImageFileNameWithPath))
                    .dontAnimate()
                    .signature(new GlideCacheKeyWithPath(mImageFileNameWithPath))
                    .into(getImg());
            mIvTakePhoto.setVisibility(INVISIBLE);
            cardView.setVisibility(VISIBLE);
        }
    }

    /**
     * Only the card is hidden: the drawable, the path and the file stay, so hasPhoto can remain
     * true and a later refreshPhotoPath shows the card again. The placeholder's visibility is not
     * restored here.
     */
    public void delete() {
        cardView.setVisibility(GONE);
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

    public String getMImageFileNameWithPath() {
        return mImageFileNameWithPath;
    }

    /**
     * Setting the path triggers refreshPhotoPath immediately, so the card appears as soon as a
     * loadable path is given.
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
