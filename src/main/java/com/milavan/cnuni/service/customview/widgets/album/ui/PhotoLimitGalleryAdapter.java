/*
 * Pages through a given list of CustomGallery photos, loading each path with Glide into the shared
 * gallery item layout with the checkbox hidden, since this view offers no selection. Each page
 * view is tagged with its path, and getItemPosition reads that tag when the pager re-checks pages
 * after swapData.
 */
package com.milavan.cnuni.service.customview.widgets.album.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.milavan.cnuni.core.service.R;

import java.util.List;

public class PhotoLimitGalleryAdapter extends PagerAdapter {
    private static final String TAG = PhotoLimitGalleryAdapter.class.getCanonicalName();

    private Context mContext;
    private List<CustomGallery> mPhotoPaths;

    public PhotoLimitGalleryAdapter(Context context, List<CustomGallery> photoes) {
        this.mContext = context;
        this.mPhotoPaths = photoes;
    }

    @Override
    public int getCount() {
        return mPhotoPaths == null ? 0 : mPhotoPaths.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        return view == o;
    }

    /**
     * Keeps the caller's list reference as is, then asks the pager to re-query every page's
     * position.
     */
    public void swapData(List<CustomGallery> photoes) {
        mPhotoPaths = photoes;
        this.notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // Inflated without a parent; the container receives it through addView below.
        final View view = LayoutInflater.from(mContext).inflate(R.layout.photo_gallery_item, null, false);
        ImageView imageView = view.findViewById(R.id.photo_imageview);
        String path = this.mPhotoPaths.get(position).sdcardPath;
        Glide.with(mContext)
                .load(path)
                .into(imageView);
        view.setTag(path);

        CheckBox checkBox = view.findViewById(R.id.photo_checkbox);
        // The reused layout includes a selection checkbox, which this preview hides.
        checkBox.setVisibility(View.GONE);

        container.addView(view, 0);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        String path = (String) (((View) object).getTag());
        if (mPhotoPaths.contains(path)) {
            return mPhotoPaths.indexOf(path);
        }
        return POSITION_NONE;
    }
}
