/*
 * Binds two parallel arrays, titles and drawable ids, to list rows: row n shows title[n] with icon
 * rsid[n]. Each row view is inflated once and then reused. Its child views are cached in a ViewTag
 * stored as the view's tag, so findViewById runs only when a row is first inflated.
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

public class analyze_adapter_activity extends BaseAdapter {

	CharSequence[] title = null;
	int[] rsid = null;
	private LayoutInflater myInflater;
    public analyze_adapter_activity(Context ctxt, CharSequence[] title,int[] rsid) {		
		myInflater = LayoutInflater.from(ctxt);
		this.title = title;
		this.rsid = rsid;
	}
	@Override
	public int getCount() {	
		// The row count comes from title alone. rsid must be at least as long, or getView throws
		// ArrayIndexOutOfBoundsException for the extra rows.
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
        if (convertView == null) {  
        	    convertView = myInflater.inflate(R.layout.analyze_adapter, null);   		    
                viewTag = new ViewTag( (RelativeLayout)convertView.findViewById(R.id.RelativeLayout_paper),      
                					 (ImageView) convertView.findViewById(R.id.imageView1),      
                                     (TextView) convertView.findViewById(R.id.textView1_720));     
                convertView.setTag(viewTag);      
        } else {       
                // A recycled row was built by the branch above, so its tag is a ViewTag.
                viewTag = (ViewTag) convertView.getTag();       
        }   
              // Both views are rewritten on every call because a reused row still carries the
              // previous row's values. The icon is set as a background, so it is drawn to the
              // ImageView's bounds.
              viewTag.icon.setBackgroundResource(rsid[position]);
              viewTag.title.setText(title[position]);
                 
              return convertView;      
	}
	
	class ViewTag      
    {      
            RelativeLayout layout;
            ImageView icon;      
            TextView title;                    
            
            public ViewTag(RelativeLayout layout,ImageView icon, TextView title)       
            {        
                    this.layout = layout;        
                    this.icon = icon;      		
                    this.title = title;                            
                   
            }      
            	
    } 
}
