/*
 * Shows a list of strings as ListView rows, one text view per row. getView reuses a recycled row
 * when one is given and keeps that row's TextView in a holder set as its tag, so the view lookup
 * happens only when a row is first inflated. Each call then binds the string at the requested
 * position.
 */
package com.milavan.cnuni.service.customview.widgets.commonpopwindow;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.milavan.cnuni.core.service.R;

import java.util.ArrayList;
import java.util.List;

public class ListPopAdapter extends BaseAdapter {

	/**
	 * This empty list is replaced by the constructor's argument; getCount calls size on it, so
	 * that argument must not be null.
	 */
	private List<String> mListString = new ArrayList<String>();
	private Context context;
	private String text;
	
	public static class ItemViewHolder {
		public TextView textView;
	}
	
	public ListPopAdapter(List<String> list, Context c) {
		this.mListString = list;
		this.context = c;
	}

	public int getCount() {
		return mListString.size();
	}


	public Object getItem(int position) {
		return mListString.get(position);
	}


	/**
	 * The id is the position itself, so ids shift when items are inserted or removed.
	 */
	public long getItemId(int position) {
		return position;

	}

	public View getView(int position, View convertView, ViewGroup parent) {

		View view = null;
		if (convertView == null) {
			ItemViewHolder holder = new ItemViewHolder();
			LayoutInflater inflater = LayoutInflater.from(context);
			view = inflater.inflate(R.layout.popwindow_item_layout, null);
			holder.textView = (TextView) view.findViewById(R.id.pop_item_tv);
			view.setTag(holder);
		} else {
			// A recycled row was inflated by this method and already carries a holder tag, so the
			// cast below holds.
			view = convertView;
		}

		String item_text = mListString.get(position);
		text = item_text;

		ItemViewHolder holder = (ItemViewHolder) view.getTag();
		holder.textView.setText(item_text);

		return view;
	}

}
