/*
 * List adapter that fills each row of today_choose_area_adapter with an icon and four texts. Row i
 * comes from index i of the five parallel arrays given to the constructor. Rows are recycled
 * through a ViewTag holder kept in the view's tag, and the info text is shortened before display.
 */
package com.alrato.FW;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

public class today_chooseArea_adapter extends BaseAdapter {
	CharSequence[] title = null;
	CharSequence[] temper = null;
	CharSequence[] info = null;
	CharSequence[] rain = null;

	private LayoutInflater myInflater;

	int[] rsid = null;

	/**
	 * Holds a row's views so a recycled row skips findViewById.
	 */
	class ViewTag {
		ImageView icon;
		TextView title;
		TextView info;
		TextView rain;
		TextView temper;

		public ViewTag(ImageView icon, TextView title, TextView info, TextView rain, TextView temper) {
			this.icon = icon;
			this.title = title;
			this.rain = rain;
			this.info = info;
			this.temper = temper;
		}
	}


	public today_chooseArea_adapter(Context ctxt, CharSequence[] title, CharSequence[] info, CharSequence[] temper,
			CharSequence[] rain, int[] rsid) {
		this.myInflater = LayoutInflater.from(ctxt);
		this.title = title;
		this.info = info;
		this.temper = temper;
		this.rain = rain;
		this.rsid = rsid;
	}

	@Override
	public int getCount() {
		// The row count comes from title alone, so info, temper, rain and rsid need at least as
		// many entries.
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
		ViewTag viewTag = null;
		// A null convertView means a fresh row, which is inflated and given a new holder;
		// otherwise the stored holder is reused.
		if (convertView == null) {
			convertView = this.myInflater.inflate(R.layout.today_choose_area_adapter, null);
			viewTag = new ViewTag((ImageView) convertView.findViewById(R.id.MyAdapter_ImageView_icon),
					(TextView) convertView.findViewById(R.id.MyAdapter_TextView_title),
					(TextView) convertView.findViewById(R.id.MyAdapter_TextView_info),
					(TextView) convertView.findViewById(R.id.MyAdapter_TextView_rain),
					(TextView) convertView.findViewById(R.id.MyAdapter_TextView_temper));
			convertView.setTag(viewTag);
		} else {
			viewTag = (ViewTag) convertView.getTag();
		}

		viewTag.icon.setBackgroundResource(rsid[position]);
		viewTag.title.setText(title[position]);
		// Two truncated descriptions get full text. Example: 陰時多雲短暫陣雨或雷雨 has no 時陰, and removing
		// 陰時 leaves 多雲短暫陣雨或雷雨, the same text the second case sets.
		if (info[position].toString().equals("陰時多雲短暫陣雨或")) {
			viewTag.info.setText("陰時多雲短暫陣雨或雷雨".replace("時陰", "").replace("陰時", ""));
		} else if (info[position].toString().equals("多雲時陰短暫陣雨或")) {
			viewTag.info.setText("多雲短暫陣雨或雷雨");
		} else {
			// Other texts drop 時陰 and 陰時 wherever they occur, so 多雲時陰 becomes 多雲.
			viewTag.info.setText(info[position].toString().replace("時陰", "").replace("陰時", ""));
		}
		viewTag.rain.setText(rain[position]);
		viewTag.temper.setText(temper[position]);

		return convertView;
	}
}
