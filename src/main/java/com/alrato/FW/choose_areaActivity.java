/*
 * Shows a four-region list. Tapping a region swaps the list for that region's panel of county
 * buttons, and each panel's back view swaps them back. A county button writes the chosen county
 * name and number into static fields, then starts showWeather, which reads them. The ad banner's
 * visibility follows the TIME value kept in grid_manu_Activity.timeshare, and adView stays null
 * whenever no ad was loaded so the lifecycle methods can skip it.
 */
package com.alrato.FW;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

/**
 * Week forecast chooser: a region list, then that region's panel of county buttons. A county sets
 * week_choose_city and grid_manu_Activity.week_choose_number and opens showWeather.
 */
public class choose_areaActivity extends Activity{
	/**
	 * The county label showWeather shows; set here and by grid_manu_Activity's week row.
	 */
	public static String week_choose_city;
	private AdView adView;
	/**
	 * List position i opens region_layout[i].
	 */
	private String [] mtitle={"北部地區","中部地區","南部地區","東部及外島地區"};
	/**
	 * minfo[i] is the county line shown under mtitle[i], so both arrays must keep the same length
	 * and order.
	 */
	private String [] minfo={"(基隆市、台北市、新北市、桃園市、新竹縣市、苗栗縣)","(台中市、彰化縣、南投縣、雲林縣)","(嘉義縣市、台南市、高雄市、屏東縣)","(宜蘭縣、花蓮縣、台東縣、澎湖縣、金門縣、連江縣)"};
	/**
	 * County buttons in city_list_2 order: button i picks grid_manu_Activity.city_list_2[i].
	 */
	private int[] county_button={R.id.button16,R.id.button17,R.id.button18,R.id.button19,R.id.button20,R.id.button21,
								 R.id.button7,R.id.button8,R.id.button9,R.id.button10,
								 R.id.button12,R.id.button13,R.id.button14,R.id.button15,
								 R.id.button1,R.id.button2,R.id.button3,R.id.button4,R.id.button5,R.id.button6};
	/**
	 * list_choose_area and region_layout are static, so they point at the views of the most
	 * recently created instance.
	 */
	public static ListView list_choose_area;
	public static RelativeLayout[] region_layout;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		Resources res = getResources();
		// Replaces the resources' configuration with a default one before the layout is inflated,
		// so the layout and strings load under that configuration rather than the device's current
		// settings.
		Configuration config = new Configuration();
		config.setToDefaults();
		res.updateConfiguration(config, res.getDisplayMetrics());
		setContentView(R.layout.otherweather);

		//ad: hidden while TIME from the close-ad screen is still ahead
		LinearLayout layout=(LinearLayout)findViewById(R.id.week_report);
		long ad_time=System.currentTimeMillis();
		// With no timeshare neither branch runs: the ad layout keeps its XML visibility and adView
		// stays null.
		if(grid_manu_Activity.timeshare!=null){
			// Passing now as the default makes a missing TIME equal to ad_time, which is not
			// later, so the ad shows.
			long time_close=grid_manu_Activity.timeshare.getLong("TIME", ad_time);
			if(ad_time<time_close){
				layout.setVisibility(View.INVISIBLE);
				adView=null;
			}
			else {
				layout.setVisibility(View.VISIBLE);
				adView = (AdView)this.findViewById(R.id.otherweather_ad_view);
				AdRequest adRequest = new AdRequest.Builder().build();
				adView.loadAd(adRequest);
			}
		}

		list_choose_area=(ListView)findViewById(R.id.listView1);
		// The panel order N, M, S, E matches the mtitle positions 0 to 3. region_back below uses
		// the same order, so back view i hides panel i.
		region_layout=new RelativeLayout[]{(RelativeLayout)findViewById(R.id.R_layout_N),(RelativeLayout)findViewById(R.id.R_layout_M),
										   (RelativeLayout)findViewById(R.id.R_layout_S),(RelativeLayout)findViewById(R.id.R_layout_E)};
		int[] region_back={R.id.back_N,R.id.back_MM,R.id.back_S,R.id.back_E};

		chooseArea_adapter adapter=new chooseArea_adapter(choose_areaActivity.this,mtitle,minfo);
		list_choose_area.setAdapter(adapter);

		((ImageView)findViewById(R.id.back)).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Finishing returns to whichever screen started this one.
				choose_areaActivity.this.finish();
			}
		});

		// A region shows its panel in place of the list; the panel's back view returns to the list.
		list_choose_area.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				list_choose_area.setVisibility(View.GONE);
				// arg2 is the tapped list position, 0 to 3, used directly as the region_layout
				// index.
				region_layout[arg2].setVisibility(View.VISIBLE);
			}
		});
		for(int i=0;i<region_back.length;i++)
		{
			// A final copy of i is needed for the listener to capture; each listener keeps its own
			// panel index.
			final int r=i;
			((ImageView)findViewById(region_back[i])).setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					region_layout[r].setVisibility(View.GONE);
					list_choose_area.setVisibility(View.VISIBLE);
				}
			});
		}

		// cityname_number maps city_list_2 order onto the add_RSS numbering showWeather reads.
		for(int i=0;i<county_button.length;i++)
		{
			final int p=i;
			findViewById(county_button[i]).setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Example: the first button, button16 (p = 0), sets city_list_2[0] as the
					// label and cityname_number[0] as the number. Both arrays must therefore have
					// at least county_button.length (20) entries.
					week_choose_city=grid_manu_Activity.city_list_2[p];
					grid_manu_Activity.week_choose_number=grid_manu_Activity.cityname_number[p];
					Intent intent=new Intent(choose_areaActivity.this,showWeather.class);
					startActivity(intent);
				}
			});
		}
	}

	@Override
	public void onDestroy() {
		// adView is null when the ad was hidden or timeshare was missing. In that case nothing is
		// destroyed.
		if(adView!=null){
			adView.destroy();
			adView=null;
		}
		super.onDestroy();
	}

	@Override
	public void onResume() {
		if(adView!=null){
			// Pausing and resuming the ad together with the activity keeps it from refreshing
			// while the screen is not shown.
			adView.resume();
		}
		super.onResume();
	}

	@Override
	public void onPause() {
		if(adView!=null){
			adView.pause();
		}
		super.onPause();
	}
}
