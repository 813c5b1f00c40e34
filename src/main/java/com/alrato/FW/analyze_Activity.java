/*
 * Shows a fixed ten-entry list of weather chart titles with icons, optionally above a banner ad,
 * and opens analyze_connect_Activity for the tapped entry. The selection is not put in the Intent.
 * It travels through the static analyze_choose, which the next screen reads in its onCreate, so it
 * must be written before startActivity. Entry 2 only shows a toast and opens nothing. When the ad
 * is loaded, it follows the activity lifecycle through resume, pause and destroy.
 */
package com.alrato.FW;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class analyze_Activity extends Activity {
	private ListView listView_analyze;   //宣告列表
	/**
	 * Titles and icons are matched by index, and both need ten entries because the click handler's
	 * case numbers and the adapter's row positions index them directly. The next screen keeps its
	 * own copy of the titles under the same indexes.
	 */
	private static String[] analyze_title ={"最新天氣圖","地面天氣圖","1週預測圖(暫時維修中)","24小時預測圖","雨量小時累積圖","雨量日累積圖","波浪分析圖","24小時波浪分析圖","36小時波浪分析圖","48小時波浪分析圖"};
	private static int[] analyze_icon ={R.drawable.analyze1,R.drawable.analyze2,R.drawable.analyze3,R.drawable.analyze4,R.drawable.analyze5,R.drawable.analyze6,R.drawable.analyze7,R.drawable.analyze8,R.drawable.analyze9,R.drawable.analyze10};
	private AdView adView ;
	public static analyze_adapter_activity adapter;
	public static Context mcontext;
	public static int analyze_choose;
	public ImageView back ;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);  
		requestWindowFeature(Window.FEATURE_NO_TITLE);  //no title bar
		//防止字體變大
		Resources res = getResources();
		// A fresh default Configuration replaces the resources' current one, so a user font scale
		// other than 1 no longer enlarges the layout's text. This must run before setContentView
		// inflates the views.
		Configuration config = new Configuration();
		config.setToDefaults();
		res.updateConfiguration(config, res.getDisplayMetrics());
		setContentView(R.layout.analyze);
		LinearLayout layout = (LinearLayout) findViewById(R.id.analyze_ad);
		
		// TIME is read with the current time as its default. With no stored value, now < now is
		// false and the ad is shown. A stored time later than now (say now 1000, TIME 5000) hides
		// the ad container until that time passes.
		long ad_time=System.currentTimeMillis();
		if(grid_manu_Activity.timeshare!=null) {   
			long time_close=grid_manu_Activity.timeshare.getLong("TIME", ad_time);			 
			if(ad_time<time_close) {
			   layout.setVisibility(View.GONE);
			   // Leaving adView null makes onResume, onPause and onDestroy skip every ad call.
			   adView=null;
			} 		
			else{
			   layout.setVisibility(View.VISIBLE);
			   adView = (AdView) this.findViewById(R.id.ad_view); 
			   AdRequest adRequest = new AdRequest.Builder().build();
			   adView.loadAd(adRequest);
			   }
			}
		else {
			 // Without the shared preferences object there is no stored time to check, so this
			 // branch shows and loads the ad.
			 layout.setVisibility(View.VISIBLE);
			 adView = (AdView) this.findViewById(R.id.ad_view); 
			 AdRequest adRequest = new AdRequest.Builder().build();
			 adView.loadAd(adRequest);
		}
		
		mcontext = getApplicationContext();         
		listView_analyze  = (ListView) findViewById(R.id.listView_analyze);
		back = (ImageView) findViewById(R.id.analyze_back);
		adapter = new analyze_adapter_activity(mcontext, analyze_title , analyze_icon);
		listView_analyze.setAdapter(adapter);
		
		// 點選返回
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {	
				finish();
			}
		});

		//點選事件
		listView_analyze.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,long id) 
			{        
		        // The position equals the index into analyze_title, and each case records it in
		        // analyze_choose before launching. Entry 2 instead sets fish_dialog.fish_choose to
		        // 502 and only shows a maintenance toast.
		        switch (position) {          		    
		   		     case 0:analyze_choose = 0; 
		   		            Intent intent = new Intent(analyze_Activity.this,analyze_connect_Activity.class);
						    startActivity(intent);	   		     		   		     
		   		     break;
		   		     case 1:analyze_choose = 1;
		   		    	    Intent intent1 = new Intent(analyze_Activity.this,analyze_connect_Activity.class);
			   		        startActivity(intent1);
		   		     break;
		   		     case 2:analyze_choose = 2; 
		   		     fish_dialog.fish_choose = 502;
		   		     Toast temp = Toast.makeText(getApplicationContext(), "選項連結維修中,造成不便請見諒", Toast.LENGTH_LONG);
					 temp.show();		   		        		   		     
		   		     break; 	   		     
		   		     case 3:analyze_choose = 3; 
		   		    	    Intent intent2 = new Intent(analyze_Activity.this,analyze_connect_Activity.class);
			   		        startActivity(intent2);
		   		     break; 
		   		     case 4:analyze_choose = 4; 
	   		    	        Intent intent3 = new Intent(analyze_Activity.this,analyze_connect_Activity.class);
		   		            startActivity(intent3);
		   		     break;
		   		     case 5:analyze_choose = 5; 
	   		    	         Intent intent4 = new Intent(analyze_Activity.this,analyze_connect_Activity.class);
		   		            startActivity(intent4);
		   		     break; 
		   		     case 6:analyze_choose = 6; 
	   		    	        Intent intent5 = new Intent(analyze_Activity.this,analyze_connect_Activity.class);
		   		            startActivity(intent5);
		   		     break;
		   		     case 7:analyze_choose = 7; 
	   		    	        Intent intent6 = new Intent(analyze_Activity.this,analyze_connect_Activity.class);
		   		            startActivity(intent6);
		   		     break;  
				 	 case 8:analyze_choose = 8; 
			 	         Intent intent7 = new Intent(analyze_Activity.this,analyze_connect_Activity.class);
				         startActivity(intent7);
				     break;
				     case 9:analyze_choose = 9;  
			 	         Intent intent8 = new Intent(analyze_Activity.this,analyze_connect_Activity.class);
				         startActivity(intent8);
		   		     break;   		     
		        }        		        
			}
		}); 
	}  	

	@Override
	public void onResume() {    //for control the ad
		// Both ad calls here and in onPause are skipped when the ad was hidden at creation or
		// already destroyed.
		if (adView != null) adView.resume();         
        super.onResume();  
	}
	
	@Override
	public void onDestroy() { //Called before the activity is destroyed 
		// Destroy the AdView.
		if (adView != null) {
			// The ad is destroyed and then nulled so that no later lifecycle call on this instance
			// touches a released view.
			adView.destroy();
			adView = null;
		}
		super.onDestroy();
	}
	
	@Override
	public void onPause() {
	    if (adView != null) adView.pause();
	    super.onPause();
	}
}
