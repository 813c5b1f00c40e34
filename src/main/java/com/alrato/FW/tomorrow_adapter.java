/*
 * Adapts six parallel arrays, one entry per row, to a list whose rows show an icon, a title, a
 * description, rain, temperature and a further text. getCount follows title, so every other array
 * must be at least as long. getView inflates the row layout once, caches its six views in a
 * ViewTag on the row, and only rebinds data on recycled rows.
 */
package com.alrato.FW;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

public class tomorrow_adapter extends BaseAdapter {
	private LayoutInflater myInflater;
	CharSequence title[]=null;
	CharSequence temper[]=null;
	CharSequence info[]=null;
	CharSequence rain[]=null;
	CharSequence good[]=null;
	/**
	 * Drawable resource ids, one per row, set as the icon's background.
	 */
	int rsid[]=null;
	
	
	// Constructor
	public tomorrow_adapter(Context c,CharSequence[] Title,CharSequence[] Info,CharSequence[] Temper,CharSequence[] Rain,CharSequence[] Good,int[] Picture) {
	 myInflater = LayoutInflater.from(c);
	 this.title = Title;
	 this.info = Info;
	 this.temper=Temper;
	 this.good=Good;
	 this.rain=Rain;
	 this.rsid=Picture;
	 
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
		ViewTag viewTag;
		 if (convertView == null) //如果是第一次進入，必須載入設定的物件，並設定初始資料
		 {
		 convertView = myInflater.inflate(R.layout.tomorrow_adapter, null);
		 //設定 View
		viewTag = new ViewTag((ImageView) convertView.findViewById(R.id.imageView2), (TextView) convertView.findViewById(R.id.textView1_720),
		 (TextView) convertView.findViewById(R.id.textView2_720),(TextView)convertView.findViewById(R.id.textView3),
		 (TextView) convertView.findViewById(R.id.textView4), (TextView) convertView.findViewById(R.id.textView5));
		 
		 convertView.setTag(viewTag); //設定一個ViewTag 到挑出來的View上
		 }else //如果不是第一次進入，就可以直接取出ViewTag
		 {
		 viewTag = (ViewTag) convertView.getTag();
		 }
		 // 取得目前ListView Data 的單元資料
		 viewTag.icon.setBackgroundResource(rsid[position]);
		 viewTag.title.setText(this.title[position]);
		 // Removes the substrings 時陰 and 陰時 from the description, for example 多雲時陰 becomes 多雲.
		 // toString needs info[position] to be non-null.
		 viewTag.info.setText(this.info[position].toString().replace("時陰", "").replace("陰時", ""));
		 viewTag.rain.setText(this.rain[position]);
		 viewTag.temper.setText(this.temper[position]);
		 viewTag.good.setText(this.good[position]);
		 
		 return convertView;
	}
	
	 /**
	  * Holder for one row's six views, stored as the row's tag so recycled rows skip findViewById.
	  */
	 class ViewTag {
		 TextView title;
		 TextView good;
		 TextView rain;
		 TextView info;
		 TextView temper;
		 ImageView icon;
		 
		 public ViewTag(ImageView icon,TextView title, TextView info,TextView rain,TextView temper,TextView good ) {
				 this.icon=icon;
				 this.title = title;
				 this.good = good;
				 this.rain = rain;
				 this.info = info;
				 this.temper = temper;
		 }
	 }
}
