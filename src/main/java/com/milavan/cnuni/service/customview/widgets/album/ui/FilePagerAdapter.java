/*
 * Shows local image files as swipeable pages, one full-size UrlTouchImageView per path in the
 * inherited resource list. Deleting the current page removes its path and refreshes the pager, and
 * the refresh makes every live page report itself as gone so the pager rebuilds them all from the
 * shortened list.
 */
package com.milavan.cnuni.service.customview.widgets.album.ui;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.milavan.cnuni.service.customview.widgets.album.etc.BasePagerAdapter;
import com.milavan.cnuni.service.customview.widgets.album.etc.UrlTouchImageView;

import java.util.List;

public class FilePagerAdapter extends BasePagerAdapter {

	int mChildCount = 0;
	
	public FilePagerAdapter(Context context, List<String> resources) {
		super(context, resources);
	}
	
	@NonNull
	@Override
	public Object instantiateItem(@NonNull ViewGroup container, int position){
		UrlTouchImageView photoView = new UrlTouchImageView(mContext);

		photoView.setImageLocalPath(mResources.get(position));
		photoView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		container.addView(photoView, 0);
		return photoView;
	}
	
	@Override
	public void notifyDataSetChanged() {
		// Records how many pages exist before the refresh: with three pages, the next three
		// getItemPosition calls return POSITION_NONE, and later calls fall back to the base
		// behaviour.
		mChildCount = getCount();
		super.notifyDataSetChanged();
	}
	
	@Override
	public int getItemPosition(Object object) {
		if ( mChildCount > 0) {
			mChildCount --;
			return POSITION_NONE;
		}
		return super.getItemPosition(object);
	}

	@Override
	public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
		// The cast assumes the hosting pager is a GalleryViewPager, whose mCurrentView then tracks
		// the image of the page now on screen.
		super.setPrimaryItem(container, position, object);
		((GalleryViewPager)container).mCurrentView = ((UrlTouchImageView) object).getImageView();
	}

	public void deleteItem() {
		mResources.remove(getCurrentPosition());
		notifyDataSetChanged();
	}
	
	public String getCurrentUrl(){
		return mResources.get(getCurrentPosition());
	}
	
}
