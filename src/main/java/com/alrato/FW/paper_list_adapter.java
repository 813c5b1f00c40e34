/*
 * Supplies list rows from four parallel arrays. getCount uses the length of title, and each
 * position indexes title, info, max and rsid together, so the other three arrays must be at least
 * as long as title. getView inflates a row only when no recycled view is passed in and caches its
 * child views in a ViewTag through setTag; on reuse it reads that tag back instead of looking the
 * views up again.
 */
package com.alrato.FW;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class paper_list_adapter extends BaseAdapter {
	private LayoutInflater myInflater;
		/**
		 * The constructor stores the caller's arrays by reference, so later changes to their
		 * elements appear on the next getView; a null title makes getCount throw.
		 */
		CharSequence[] title=null;
		CharSequence[] info=null;
		CharSequence[] max=null;
		int[] rsid=null;

	public paper_list_adapter(Context ctxt,CharSequence[] title,CharSequence[] info,CharSequence[] max,int[] rsid){
		myInflater=LayoutInflater.from(ctxt);
		this.title=title;
		this.info=info;
		this.max=max;
		this.rsid=rsid;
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
		if(convertView==null){
			convertView=myInflater.inflate(R.layout.paper_list_adapter, null);
			viewTag=new ViewTag((RelativeLayout)convertView.findViewById(R.id.RelativeLayout_paper),
					(ImageView)convertView.findViewById(R.id.imageView1),
					(TextView)convertView.findViewById(R.id.textView1_720),
					(TextView)convertView.findViewById(R.id.textView2_720),
					(TextView)convertView.findViewById(R.id.textView3));
			convertView.setTag(viewTag);
		}else{
			viewTag=(ViewTag)convertView.getTag();
		}
		// Every field is set on each call, including reused rows, so nothing from the row's
		// previous position stays visible; rsid entries are drawable resource ids.
		viewTag.icon.setBackgroundResource(rsid[position]);//for icon set img
		viewTag.title.setText(title[position]);
		viewTag.info.setText(info[position]);
		viewTag.max.setText(max[position]);
		return convertView;
		
	}
	
	/**
	 * Holds one inflated row's child views and is kept as that row's tag for reuse.
	 */
	class ViewTag{
		RelativeLayout layout;
		ImageView icon;
		TextView title;
		TextView info;
		TextView max;
		
		public ViewTag(RelativeLayout layout,ImageView icon, TextView title,TextView info,TextView max){
			this.layout=layout;
			this.icon=icon;
			this.title=title;
			this.info=info;
			this.max=max;
		}
	}
}
