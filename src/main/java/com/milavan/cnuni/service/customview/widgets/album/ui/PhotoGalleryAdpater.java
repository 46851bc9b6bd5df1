/*
 * Pages through images from a MediaStore cursor, loading each file path with Glide and showing a
 * checkbox that reflects whether that path is in the selection map. Tapping a checkbox does not
 * change the selection itself; it hands the listener a new CustomGallery with the path and its
 * selection state at tap time. The caller then reports its decision through changeSelection, which
 * updates the map and posts a SelectPhotoEvent. setSelectedPhotoes seeds the map beforehand, so
 * pages built later start checked.
 */
package com.milavan.cnuni.service.customview.widgets.album.ui;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.milavan.cnuni.core.service.R;
import com.milavan.cnuni.service.customview.widgets.album.etc.SelectPhotoEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import tb.EventBusHelper;

public class PhotoGalleryAdpater extends PagerAdapter {

    private Context mContext;

    private Cursor mCursor;

    /**
     * Keyed by sdcardPath, so each path appears at most once; adding the same path again replaces
     * the earlier entry.
     */
    private Map<String, CustomGallery> selectedMap;

    private OnCheckBoxClickListener mOnCheckBoxClickListener;

    public PhotoGalleryAdpater(Context context) {
        this.mContext = context;
        selectedMap = new HashMap<>();
    }

    @Override
    public int getCount() {
        // Any exception while reading the cursor's count is printed and treated as zero pages.
        try {
            return mCursor != null ? mCursor.getCount() : 0;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public int getSelectCount() {
        return selectedMap == null ? 0 : selectedMap.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        return view == o;
    }

    public void setData(Cursor cursor) {
        mCursor = cursor;
        this.notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // Moves the single shared cursor to this page's row before the DATA column is read; this
        // needs setData to have supplied a non-null cursor first.
        mCursor.moveToPosition(position);

        final View itemView = LayoutInflater.from(mContext).inflate(R.layout.photo_gallery_item, null, false);

        ImageView imageView = itemView.findViewById(R.id.photo_imageview);

        final String path = mCursor.getString(mCursor.getColumnIndex(MediaStore.Images.Media.DATA));
        Glide.with(mContext)
                .load(path)
                .into(imageView);

        CheckBox checkBox = itemView.findViewById(R.id.photo_checkbox);
        checkBox.setChecked(selectedMap.containsKey(path));
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnCheckBoxClickListener != null) {
                    CustomGallery gallery = new CustomGallery();
                    gallery.sdcardPath = path;
                    // This is the state before the tap, read from the map, not the checkbox's new
                    // checked state, so the listener receives the prior selection.
                    gallery.isSeleted = selectedMap.containsKey(path);

                    mOnCheckBoxClickListener.onClick(itemView, position, gallery);
                }
            }
        });

        container.addView(itemView, 0);
        return itemView;
    }

    public void setSelectedPhotoes(@Nullable ArrayList<CustomGallery> photoes) {
        // Null or empty input leaves the selection unchanged; entries are only added here, never
        // cleared.
        if (photoes == null || photoes.size() == 0) return;
        for (CustomGallery photo : photoes) {
            selectedMap.put(photo.sdcardPath, photo);
        }
    }

    public void changeSelection(@NonNull CustomGallery model) {
        // The model's own flag decides the result: true adds or replaces the map entry, false
        // removes it, and the event is posted in both cases.
        if (model.isSeleted) {
            selectedMap.put(model.sdcardPath, model);
        } else {
            model.isSeleted = false;
            selectedMap.remove(model.sdcardPath);
        }
        EventBusHelper.getInstance().post(new SelectPhotoEvent(model));
    }


    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    public void setOnCheckBoxClickListener(OnCheckBoxClickListener onImageClickListener) {
        this.mOnCheckBoxClickListener = onImageClickListener;
    }

    public interface OnCheckBoxClickListener {
        public void onClick(View view, int position, CustomGallery model);
    }

}
