/*
 * Shows a three-period forecast for the city held in the static city_tomorrow, with a banner ad
 * the user can hide for four hours. onCreate maps the city name to a forecast page address. When a
 * network is active it fetches and parses that page on a worker thread; otherwise it reparses the
 * HTML saved in preferences under the city name. Both parsers fill the same static arrays (titles,
 * temperatures, conditions, remarks, rain and icon ids), which a tomorrow_adapter then binds to
 * the list. The time until which ads stay hidden is shared with grid_manu_Activity through its
 * timeshare preferences under the key "TIME".
 */
package com.alrato.FW;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

public class tomorrow_info extends Activity {

	private static ListView listView1;
	public static tomorrow_adapter adapter;
	public static String[] tomorrow;
	public static String html_tomorrow = null;
	private static LinearLayout layout;
	public static TextView close_ad_2;
	/**
	 * Placeholder text for the three rows, filled by index 0..2 by the parsers; being static, the
	 * arrays keep the last parsed values across visits and cities.
	 */
	private static String[] mtitle = { "", "", "" };
	private static String[] temper = { "未知", "未知", "未知" };
	private static String[] minfo = { "未知", "未知", "未知" };
	private static String[] rain = { "未知", "未知", "未知" };
	private static String[] good = { "未知", "未知", "未知" };
	/**
	 * Icon resource per row, replaced by ForecastUtils.getIconForForecast from each row's
	 * condition text.
	 */
	private static int[] rsid = { R.drawable.icon, R.drawable.icon, R.drawable.icon };
	public static String city_tomorrow;
	private static String tomorrow_URL;
	private static ImageView tomorrow_back;
	public static TextView subject;
	public static TextView tomorrw_update;
	private static String time_forecast;
	private static SharedPreferences sharedPreferences;
	private AdView adView;
	public static TextView close_ad;
	public static Context mcontext;
	/**
	 * Epoch milliseconds until which ads stay hidden; also persisted under "TIME".
	 */
	public static long close_ad_time=0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to run before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		Resources res = getResources();
		// Applies a Configuration reset to defaults to the resources before the layout is
		// inflated, so resources resolve against those defaults.
		Configuration conf = new Configuration();
		conf.setToDefaults();
		res.updateConfiguration(conf, res.getDisplayMetrics());
		setContentView(R.layout.tomorrow_info);
		
		// Look up the AdView as a resource.
		adView = (AdView) this.findViewById(R.id.ad_view);
	    adView.setAdListener(new AdListener() {
	    	@Override 
	        public void onAdLoaded() {
	    	}	
	    	@Override 
	        public void onAdFailedToLoad(int error) {
	    		// layout and both close labels are looked up below, before loadAd is called, so
	    		// they are already set when this callback runs.
	    		layout.setVisibility(View.GONE);
				close_ad.setVisibility(View.GONE);
				close_ad_2.setVisibility(View.GONE);
	    	}	
	    	@Override
	    	public void onAdOpened() {
	    	}
	    	@Override
	    	public void onAdLeftApplication() {
	    	}
	    	@Override
	    	public void onAdClosed() {
				// hide ads for the next four hours
				close_ad_time=System.currentTimeMillis();
				// 60*60*1000*4 = 14,400,000 ms, four hours, which still fits in an int; for
				// example, a close at 10:00 stores 14:00.
				close_ad_time=close_ad_time+(60*60*1000*4);
				SharedPreferences.Editor editor_ad = grid_manu_Activity.timeshare.edit();
     			editor_ad.putLong("TIME", close_ad_time);
         		editor_ad.commit(); 
				layout.setVisibility(View.GONE);
				close_ad.setVisibility(View.GONE);
				close_ad_2.setVisibility(View.GONE);
				// Also hides the ad row on the menu screen, then closes this screen.
				grid_manu_Activity.layout.setVisibility(View.GONE);
				tomorrow_info.this.finish();
	    	}
		});
		layout = (LinearLayout) findViewById(R.id.info_ad);
		mcontext = getApplicationContext();
		sharedPreferences = getPreferences(Activity.MODE_PRIVATE);
		listView1 = (ListView) findViewById(R.id.listView1);
		tomorrow_back = (ImageView) findViewById(R.id.imageView1);
		subject = (TextView) findViewById(R.id.textView4);
		tomorrw_update = (TextView) findViewById(R.id.textView3);
		close_ad = (TextView) findViewById(R.id.textView5);
		close_ad_2 = (TextView) findViewById(R.id.textView6);

		//load AD
		//get intital state
			long ad_time=System.currentTimeMillis();
			
       	 // timeshare is null until grid_manu_Activity sets it; in that case the ad always loads.
       	 if(grid_manu_Activity.timeshare!=null){
        		// The default is the current time, so with nothing stored ad_time < time_close is
        		// false and the ad loads. If 14:00 is stored, opening at 12:00 hides the ad and
        		// opening at 14:00 or later shows it.
        		long time_close=grid_manu_Activity.timeshare.getLong("TIME", ad_time);
        		if(ad_time<time_close){
    				layout.setVisibility(View.GONE);
    				close_ad.setVisibility(View.GONE);
    				close_ad_2.setVisibility(View.GONE);
    				// Clearing the reference makes onPause, onResume and onDestroy skip the
    				// unloaded ad.
    				adView=null;
    			}
    			else{
    				layout.setVisibility(View.VISIBLE);
    				close_ad.setVisibility(View.VISIBLE);
    				close_ad_2.setVisibility(View.VISIBLE);
    				AdRequest adRequest = new AdRequest.Builder()
    						.build();
	 				adView.loadAd(adRequest);
    			}        		 
        	}
	        else{
	        	layout.setVisibility(View.VISIBLE);
				close_ad.setVisibility(View.VISIBLE);
				close_ad_2.setVisibility(View.VISIBLE);
				AdRequest adRequest = new AdRequest.Builder()
						.build();
				adView.loadAd(adRequest);
	        }
			
		// "No_data" matches no branch below, so tomorrow_URL keeps the value it had from an
		// earlier visit, or stays null on the first one.
		if(city_tomorrow==null)
			city_tomorrow="No_data";	
		
		// Each branch maps one city name to its forecast page; a new city needs its own branch
		// here, and the same name is the key for its saved HTML.
		if (city_tomorrow.equals("台北市")) {
			tomorrow_URL = "http://www.cwb.gov.tw/V7/forecast/taiwan/Taipei_City.htm";
		} else if (city_tomorrow.equals("新北市")) {
			tomorrow_URL = "http://www.cwb.gov.tw/V7/forecast/taiwan/New_Taipei_City.htm";
		} else if (city_tomorrow.equals("基隆市")) {
			tomorrow_URL = "http://www.cwb.gov.tw/V7/forecast/taiwan/Keelung_City.htm";
		} else if (city_tomorrow.equals("桃園市")) {
			tomorrow_URL = "http://www.cwb.gov.tw/V7/forecast/taiwan/Taoyuan_County.htm";
		} else if (city_tomorrow.equals("新竹縣市")) {
			tomorrow_URL = "http://www.cwb.gov.tw/V7/forecast/taiwan/Hsinchu_City.htm";
		} else if (city_tomorrow.equals("苗栗縣")) {
			tomorrow_URL = "http://www.cwb.gov.tw/V7/forecast/taiwan/Miaoli_County.htm";
		} else if (city_tomorrow.equals("台中市")) {
			tomorrow_URL = "http://www.cwb.gov.tw/V7/forecast/taiwan/Taichung_City.htm";
		} else if (city_tomorrow.equals("彰化縣")) {
			tomorrow_URL = "http://www.cwb.gov.tw/V7/forecast/taiwan/Changhua_County.htm";
		} else if (city_tomorrow.equals("南投縣")) {
			tomorrow_URL = "http://www.cwb.gov.tw/V7/forecast/taiwan/Nantou_County.htm";
		} else if (city_tomorrow.equals("雲林縣")) {
			tomorrow_URL = "http://www.cwb.gov.tw/V7/forecast/taiwan/Yunlin_County.htm";
		} else if (city_tomorrow.equals("台南市")) {
			tomorrow_URL = "http://www.cwb.gov.tw/V7/forecast/taiwan/Tainan_City.htm";
		} else if (city_tomorrow.equals("高雄市")) {
			tomorrow_URL = "http://www.cwb.gov.tw/V7/forecast/taiwan/Kaohsiung_City.htm";
		} else if (city_tomorrow.equals("嘉義縣市")) {
			tomorrow_URL = "http://www.cwb.gov.tw/V7/forecast/taiwan/Chiayi_City.htm";
		} else if (city_tomorrow.equals("屏東縣")) {
			tomorrow_URL = "http://www.cwb.gov.tw/V7/forecast/taiwan/Pingtung_County.htm";
		} else if (city_tomorrow.equals("宜蘭縣")) {
			tomorrow_URL = "http://www.cwb.gov.tw/V7/forecast/taiwan/Yilan_County.htm";
		} else if (city_tomorrow.equals("花蓮縣")) {
			tomorrow_URL = "http://www.cwb.gov.tw/V7/forecast/taiwan/Hualien_County.htm";
		} else if (city_tomorrow.equals("台東縣")) {
			tomorrow_URL = "http://www.cwb.gov.tw/V7/forecast/taiwan/Taitung_County.htm";
		} else if (city_tomorrow.equals("澎湖縣")) {
			tomorrow_URL = "http://www.cwb.gov.tw/V7/forecast/taiwan/Penghu_County.htm";
		} else if (city_tomorrow.equals("金門縣")) {
			tomorrow_URL = "http://www.cwb.gov.tw/V7/forecast/taiwan/Kinmen_County.htm";
		} else if (city_tomorrow.equals("連江縣")) {
			tomorrow_URL = "http://www.cwb.gov.tw/V7/forecast/taiwan/Lienchiang_County.htm";
		}

		// Hides the ad only for this screen; unlike onAdClosed it stores no hide-until time.
		close_ad.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				layout.setVisibility(View.GONE);
				close_ad.setVisibility(View.GONE);
				close_ad_2.setVisibility(View.GONE);
			}
		});

		tomorrow_back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				tomorrow_info.this.finish();
			}
		});

		if (haveInternet() == true) {
			// Fills the static arrays on a worker thread. The adapter is then built on the UI
			// thread on the same array objects, so it shows whatever they hold afterward.
			new Thread() {
				public void run() {
					inform_weather(tomorrow_URL);
					runOnUiThread(new Runnable() {
						public void run() {
							adapter = new tomorrow_adapter(mcontext, mtitle, minfo,
									temper, rain, good, rsid);
							listView1.setAdapter(adapter);
							tomorrw_update.setText("資料發布時間:" + time_forecast);
						}
					});
				}
			}.start();
		} else {
			// Offline path: "No_data" as the default means nothing was saved for this city, so a
			// toast is shown and the list gets no adapter.
			String tomorrow_old_html=sharedPreferences.getString(city_tomorrow, "No_data");
			if (tomorrow_old_html.equals("No_data")) {
				Toast toast = Toast.makeText(getApplicationContext(), "暫無前資料! 請開網路更新!",
						Toast.LENGTH_LONG);
				toast.show();
			} else {
				// Parsing has to finish before the adapter is built so the rows show the saved
				// values.
				old_inform_weather(tomorrow_old_html);
				adapter = new tomorrow_adapter(mcontext, mtitle,
						minfo, temper, rain, good, rsid);
				listView1.setAdapter(adapter);
			}
		}
		subject.setText(city_tomorrow);
		// time_forecast is static and holds the last parsed time, even if it came from another
		// city, until the fetch above ends.
		tomorrw_update.setText("資料發布時間:" + time_forecast);
	}

	/**
	 * Fetches the page, saves the raw HTML under the city name and parses it into the static
	 * arrays and time_forecast. Both branches return null; results reach the screen only through
	 * those static fields.
	 */
	public static String[] inform_weather(String address) {
		html_tomorrow = getHtmlByGet(address);
		// Without the release-time marker (getHtmlByGet returns "" on failure), nothing is saved
		// and the arrays keep their previous values, so a failed fetch never overwrites the saved
		// copy.
		if (html_tomorrow.contains("發布時間")) {
			SharedPreferences.Editor editor = sharedPreferences.edit();
			editor.putString(city_tomorrow, html_tomorrow);
			editor.commit();
			// Piece 0 is the text before the first row and holds the release time; pieces 1 to 3
			// are the three forecast periods.
			String paper_inform[] = html_tomorrow.split("\"row\">");

			// foreast time
			time_forecast = paper_inform[0].split("發布時間 : ")[1]
					.split("</span>")[0];

			for (int i = 0; i < 3; i++) {
				// In each row, the text before "</th>" is the period title. The rest, split on
				// "<td>", gives cell 1 temperature, cell 2 the condition in a title attribute,
				// cell 3 a remark and cell 4 the rain chance up to "</td>".
				String[] tomorrow_forecast_temp = paper_inform[i + 1]
						.split("</th>");
				mtitle[i] = tomorrow_forecast_temp[0];
				String[] tomorrow_temp = tomorrow_forecast_temp[1]
						.split("<td>");
				temper[i] = tomorrow_temp[1].replace("</td>", "");
				temper[i] = temper[i].replace(" ", "");
				temper[i] = temper[i].replace("\n", "");
				temper[i] = temper[i].replace(" ", "");
				temper[i] = "溫度(°C) : " + temper[i];
				String[] tomorrow_temp_condition_1 = tomorrow_temp[2]
						.split("title=\"");
				minfo[i] = tomorrow_temp_condition_1[1].replace("\"></td>", "");
				minfo[i] = minfo[i].replace(" ", "");
				minfo[i] = minfo[i].replace("\n", "");
				minfo[i] = minfo[i].replace(" ", "");
				good[i] = tomorrow_temp[3].replace("</td>", "");
				good[i] = good[i].replace(" ", "");
				good[i] = good[i].replace("\n", "");
				good[i] = good[i].replace(" ", "");
				String[] tomorrow_temp_rain = tomorrow_temp[4].split("</td>");
				rain[i] = tomorrow_temp_rain[0];
				rain[i] = rain[i].replace(" ", "");
				rain[i] = rain[i].replace("\n", "");
				rain[i] = rain[i].replace(" ", "");
				rain[i] = "降雨 :" + rain[i];
				// The icon is chosen from the cleaned condition text of the same row.
				rsid[i] = ForecastUtils.getIconForForecast(minfo[i], true);
			}

			return null;
		} else {
			return null;
		}
	}

	/**
	 * Parses saved HTML the same way, with no fetch and no save. It needs the release-time marker
	 * and at least three rows, or an index into a split result throws; only copies that passed the
	 * marker check are stored.
	 */
	public static String[] old_inform_weather(String old_html) {
		String paper_inform[] = old_html.split("\"row\">");

		// foreast time
		String[] paper_inform_time = paper_inform[0].split("發布時間 : ");
		String[] last_tomorrow_update = paper_inform_time[1].split("</span>");
		time_forecast = last_tomorrow_update[0];

		for (int i = 0; i < 3; i++) {
			String[] tomorrow_forecast_temp = paper_inform[i + 1]
					.split("</th>");
			mtitle[i] = tomorrow_forecast_temp[0];
			String[] tomorrow_temp = tomorrow_forecast_temp[1].split("<td>");
			temper[i] = tomorrow_temp[1].replace("</td>", "");
			temper[i] = temper[i].replace(" ", "");
			temper[i] = temper[i].replace("\n", "");
			temper[i] = temper[i].replace(" ", "");
			temper[i] = "溫度(°C) : " + temper[i];
			String[] tomorrow_temp_condition_1 = tomorrow_temp[2]
					.split("title=\"");
			minfo[i] = tomorrow_temp_condition_1[1].replace("\"></td>", "");
			minfo[i] = minfo[i].replace(" ", "");
			minfo[i] = minfo[i].replace("\n", "");
			minfo[i] = minfo[i].replace(" ", "");
			good[i] = tomorrow_temp[3].replace("</td>", "");
			good[i] = good[i].replace(" ", "");
			good[i] = good[i].replace("\n", "");
			good[i] = good[i].replace(" ", "");
			String[] tomorrow_temp_rain = tomorrow_temp[4].split("</td>");
			rain[i] = tomorrow_temp_rain[0];
			rain[i] = rain[i].replace(" ", "");
			rain[i] = rain[i].replace("\n", "");
			rain[i] = rain[i].replace(" ", "");
			rain[i] = "降雨 :" + rain[i];
			rsid[i] = ForecastUtils.getIconForForecast(minfo[i], true);
		}
		return null;
	}

	/**
	 * Returns the page body, or "" when the call throws (null address, timeout, network error) or
	 * the response has no entity.
	 */
	public static String getHtmlByGet(String _url) {
		String result = "";
		// 建立HttpClient物件, one for each call, so a fetch still running from an earlier visit
		// keeps its connection.
		HttpClient client_weather_today = new DefaultHttpClient();
		try {
			// Only the text before the first space is used as the address.
			String strs[] = _url.split(" ");
			HttpGet get = new HttpGet(strs[0]);
			HttpParams httpParameters = new BasicHttpParams();
			// Connect timeout is 3000 ms and read timeout 5000 ms, so a failed fetch ends within a
			// few seconds.
			int timeoutConnection = 3000;
			HttpConnectionParams.setConnectionTimeout(httpParameters,
					timeoutConnection);
			int timeoutSocket = 5000;
			HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);
			get.setParams(httpParameters);
			// 發出HTTP GET request
			HttpResponse response = client_weather_today.execute(get);
			
			HttpEntity resEntity = response.getEntity();
			if (resEntity != null) {
				String html = EntityUtils.toString(resEntity);
				
				// EntityUtils decodes as ISO-8859-1 when the response names no charset; turning
				// the text back into those bytes and reading them as UTF-8 recovers a UTF-8 page.
				result=new String(html.getBytes("ISO-8859-1"), "UTF-8");
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// 釋放連線
			client_weather_today.getConnectionManager().shutdown();
		}

		return result;
	}

	/**
	 * True only when an active network exists, is connected and is available.
	 */
	private boolean haveInternet() {
		boolean result = false;

		ConnectivityManager connManager = (ConnectivityManager) this
				.getSystemService(CONNECTIVITY_SERVICE);
		NetworkInfo info = connManager.getActiveNetworkInfo();

		if (info == null || !info.isConnected()) {
			result = false; // not connected
		} else {
			if (!info.isAvailable()) {
				result = false; // not available
			} else {
				result = true; // connected
			}
		}

		return result;
	}
	@Override
	 public void onDestroy() {
	    // adView is null when ads were hidden in onCreate or the screen was already destroyed.
	    if (adView != null) {
	      adView.destroy();
	      adView=null;
	    }
	    super.onDestroy();
	}

	@Override
	public void onPause() {
  	// The ad is paused only when it was loaded, matching the null check in onResume.
  	if (adView != null) {
  		adView.pause();
  	}
  			super.onPause();
	}

 	@Override
 	public void onResume() {
 		if (adView != null) {
 			adView.resume();
 		}
 		super.onResume();
 	}

}
