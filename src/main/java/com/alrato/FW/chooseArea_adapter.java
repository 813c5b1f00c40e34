/*
 * Feeds a list view from two parallel arrays, putting title[i] and info[i] into one row. The row
 * count and getItem come from title alone, and the item id is the position itself.
 */
package com.alrato.FW;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * Region list adapter: one row per title, with its info line. info must be at least as long as
 * title, because getCount uses title.length.
 */
public class chooseArea_adapter extends BaseAdapter {
	CharSequence[] title = null;
	CharSequence[] info = null;

	private LayoutInflater myInflater;

	public chooseArea_adapter(Context ctxt, CharSequence[] title, CharSequence[] info) {
		this.myInflater = LayoutInflater.from(ctxt);
		this.title = title;
		this.info = info;
	}

	@Override
	public int getCount() {
		return title.length;
	}

	@Override
	public Object getItem(int position) {
		return title[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// A new row is inflated only when the list offers no recycled view. A recycled row
			// keeps its layout and just gets its two texts replaced below. With a null parent, the
			// root's XML layout parameters are not applied against the list.
			convertView = this.myInflater.inflate(R.layout.choose_area_adapter, null);
		}
		((TextView) convertView.findViewById(R.id.MyAdapter_TextView_title)).setText(title[position]);
		((TextView) convertView.findViewById(R.id.MyAdapter_TextView_info)).setText(info[position]);
		return convertView;
	}
}
