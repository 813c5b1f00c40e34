/*
 * Drives a home-screen weather widget. Each update builds a RemoteViews on a worker thread, styles
 * it from the PREFS_BK settings, and fills it with the place name, today's conditions, current
 * temperature and humidity, and a six-day outlook, all fetched over HTTP and cut out of the raw
 * text by string splitting. The place comes either from device coordinates, reverse-geocoded by
 * getAddress and jsonSax with address_inform_weather as a second try, or from the manually chosen
 * county and district. The helpers hand their results on through static fields such as strReturn,
 * city1, city2, temperandwet and find_city_number, so buildUpdate runs under a lock on the class
 * in both onUpdate and the PREVBIG branch of onReceive. Every value shown is also saved to
 * preferences, and when fetching or parsing yields nothing the saved values are shown again with a
 * toast.
 */
package com.alrato.FW;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.format.Time;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.RemoteViews;
import android.widget.Toast;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class TimeWidgetBig extends AppWidgetProvider {
	
/**
 * Today's figures for the matched city, taken from one row of inform_weather: temperature text,
 * description text, rain chance, and the icon resource looked up from the description. While no
 * city index has ever been found they keep their initial null or 0.
 */
private String temper;
private String minfo;
private String rain;
private int rsid;
/**
 * County and district picked out by jsonSax. It copies them into city1 and city2 each time it runs
 * to its end.
 */
public static String city_1;
public static String city_2;
/**
 * Current conditions as "temperature@humidity" from inform_temper, or "" when that page gave no
 * readable table. buildUpdate splits it on "@".
 */
public static String temperandwet="";
public static String TAG="Widget_4_2";
/**
 * Index into city_list, as text, of the last name found in the place text. It is static, so a
 * match from an earlier update is reused when the current place text matches no name. buildUpdate
 * reads today's row at this index plus one.
 */
public static String find_city_number="No Data";
/**
 * Rows from inform_weather. Slot 0 is always null, and the row for city_list index n is read from
 * slot n + 1.
 */
private static String[] Manu_weather_inform=null;
/**
 * Week text for the matched county from Week_inform_weather. It holds "internet problem" when the
 * feed could not be cut up, or null when the place text names no county in the test chain.
 */
public static String Week_Get_inform=null;
/**
 * Maps Time.month, which counts from 0, to the calendar month for display: months[0] is 1 and
 * months[11] is 12.
 */
private static int[] months = {1,2,3,4,5,6,7,8,9,10,11,12};
/**
 * The PREFS_BK preferences hold the settings read at the start of buildUpdate, the refresh choice,
 * FindCityNumber and the saved display values. The field is reassigned from the context in
 * onDisabled, buildUpdate and the boot branch.
 */
public static SharedPreferences pref_setting;
/**
 * Each fetch creates a new client in its field and shuts its connection manager down in a finally
 * block, so a client is never reused between calls.
 */
private static HttpClient client_weather_today,client_weather_week;
/**
 * View being built. Each buildUpdate starts a fresh RemoteViews, and the worker threads store the
 * returned view back here.
 */
RemoteViews updateView;
/**
 * Place text for the current update. It is shown in the first text view, searched for city_list
 * names to pick today's row, and searched for county names to pick the week feed.
 */
public static String strReturn="";
/**
 * Twenty short names. A name's position n selects today's row n + 1 and is stored as
 * FindCityNumber; when a place text contains several names, the search keeps the last position
 * that matches.
 */
public static String city_list[]={"台北","新北","基隆","桃園","新竹","苗栗","台中","彰化","南投",
                                   "雲林","台南","高雄","嘉義","屏東","宜蘭","花蓮","台東","澎湖","金門","連江"};
/**
 * Twenty-two week feeds, indexed in the order of the county tests in buildUpdate rather than in
 * city_list order. For example, a place text containing 高雄市 uses entry 20.
 */
public static String[] add_RSS={"http://www.cwb.gov.tw/rss/forecast/36_03.xml",
		"https://www.cwb.gov.tw/rss/forecast/36_01.xml","https://www.cwb.gov.tw/rss/forecast/36_05.xml",
		"https://www.cwb.gov.tw/rss/forecast/36_04.xml","https://www.cwb.gov.tw/rss/forecast/36_17.xml",
		"https://www.cwb.gov.tw/rss/forecast/36_18.xml","https://www.cwb.gov.tw/rss/forecast/36_19.xml",
		"https://www.cwb.gov.tw/rss/forecast/36_07.xml","https://www.cwb.gov.tw/rss/forecast/36_14.xml",
		"https://www.cwb.gov.tw/rss/forecast/36_08.xml","https://www.cwb.gov.tw/rss/forecast/36_09.xml",
		"https://www.cwb.gov.tw/rss/forecast/36_11.xml","https://www.cwb.gov.tw/rss/forecast/36_12.xml",
		"https://www.cwb.gov.tw/rss/forecast/36_16.xml","https://www.cwb.gov.tw/rss/forecast/36_13.xml",
		"https://www.cwb.gov.tw/rss/forecast/36_10.xml","https://www.cwb.gov.tw/rss/forecast/36_15.xml",
		"https://www.cwb.gov.tw/rss/forecast/36_20.xml","https://www.cwb.gov.tw/rss/forecast/36_21.xml",
		"https://www.cwb.gov.tw/rss/forecast/36_22.xml","https://www.cwb.gov.tw/rss/forecast/36_02.xml",
		"https://www.cwb.gov.tw/rss/forecast/36_06.xml"};
/**
 * County and district used to look up current conditions in location mode. address_inform_weather
 * and jsonSax both overwrite them, so the values come from whichever geocoder ran last.
 */
public static String city1="";
public static String city2="";
/**
 * Coordinates passed to both geocoders. They stay 0 until a last-known location is read and keep
 * the previous update's values when no provider has one, so with no reading at all the XML lookup
 * is asked about "0.0,0.0".
 */
public static double latitude=0,longitude=0;
/**
 * Removes itself on the first non-null fix, and buildUpdate removes it when its lookups end; no
 * callback writes latitude or longitude.
 */
private final LocationListener locationListener = new LocationListener() {
@Override
public void onLocationChanged(Location location) {
if (location != null) {
	locationManager.removeUpdates(TimeWidgetBig.this.locationListener);
} else {
Log.e(TAG,
             "Location changed : Lat: " + location.getLatitude()
                   + " Lng: " + location.getLongitude());
}
                      }  
@Override
public void onProviderDisabled(String provider){  
    }
@Override
public void onProviderEnabled(String provider){
}
@Override
public void onStatusChanged(String provider,int status,
Bundle extras){
   				}
};
/**
 * Set by buildUpdate in location mode before the listener is registered. The listener uses it to
 * unregister itself.
 */
public static LocationManager locationManager;
@Override
public void onDisabled(Context context) {
// Runs when the last big widget is removed. Unless a TimeWidgetSuperBig, which shares the alarm
// and PREFS_BK, is still placed, it stops the service and stores 0 as the refresh choice, so a
// later BOOT_COMPLETED sets no alarm.
if(AppWidgetManager.getInstance(context).getAppWidgetIds(new ComponentName(context,TimeWidgetSuperBig.class)).length==0){
Intent intent = new Intent(context, UpdateService.class);  
context.stopService(intent);
// Keeps widgetsettingActivity.update_choose equal to the value written to PREF_UPDAYECHOOSE below,
// so code reading the static and code reading the preference agree.
widgetsettingActivity.update_choose=0;
pref_setting =context.getSharedPreferences("PREFS_BK",Context.MODE_PRIVATE);
if(pref_setting!=null){
SharedPreferences.Editor editor = pref_setting.edit();
editor.putInt("PREF_UPDAYECHOOSE", widgetsettingActivity.update_choose);
editor.commit();
}
// The alarm and PendingIntent statics are null in a fresh process until something fills them, as
// the boot branch of onReceive does. The single test on pendingIntent_1 guards all three cancel
// calls, so it relies on all six statics being filled together.
if(widgetsettingActivity.pendingIntent_1!=null){
widgetsettingActivity.alarm_1.cancel(widgetsettingActivity.pendingIntent_1);
widgetsettingActivity.alarm_3.cancel(widgetsettingActivity.pendingIntent_3);
widgetsettingActivity.alarm_6.cancel(widgetsettingActivity.pendingIntent_6);
							}
}
		super.onDisabled(context);
	}
	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager,
			int[] appWidgetIds) {
		// buildUpdate runs all network fetches before it returns the view, so it runs on a worker
		// thread, one update at a time as they share the static fields.
		Intent intent_start = new Intent(context, UpdateService.class); 
		context.startService(intent_start);    
		new Thread(){ public void run(){ synchronized(TimeWidgetBig.class){
		updateView = buildUpdate(context);
		appWidgetManager.updateAppWidget(appWidgetIds, updateView);
		}}}.start();
		// Runs on the calling thread without waiting for the worker, so the widget keeps its
		// previous view until buildUpdate pushes the new one.
		super.onUpdate(context, appWidgetManager, appWidgetIds);
	}
	/**
	 * Builds the complete widget view, pushes it to every placed TimeWidgetBig itself, and then
	 * returns it. It blocks on several HTTP fetches in sequence, so it must stay off the main
	 * thread. The path is: layout and style from settings, place text from location or the manual
	 * choice, today's rows, and then either fresh values, which it saves, or the values saved by
	 * the last good update.
	 */
	private RemoteViews buildUpdate(Context context) {
		Resources res = context.getResources();
		// Replaces this app's resource configuration with default values before any resource is
		// read for the view.
		Configuration config = new Configuration();
		config.setToDefaults();
		res.updateConfiguration(config, res.getDisplayMetrics());
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();  
		// Picks the layout by display width in pixels: below 720 uses the standard big layout, and
		// 720 or more uses the 720 layout. For example, a 1080-pixel-wide screen sets
		// update_big_choose to 1. The PREVBIG branch repeats the same test, so both produce views
		// of the same layout.
		int width = display.getWidth();
		int height=display.getHeight();
		if(width<720){
		UpdateService.update_big_choose=0;
		updateView=
			    new RemoteViews(context.getPackageName(),
			        R.layout.widget_layout_big);}
		else{
		UpdateService.update_big_choose=1;
		updateView=
			    new RemoteViews(context.getPackageName(),
			        R.layout.widget_layout_big_720);
		}
		
		// Loads the saved settings into UpdateService statics. The defaults are background 2, text
		// colour 1, location mode 1 (on), and the manual county and district shown.
		pref_setting =context.getSharedPreferences("PREFS_BK",Context.MODE_PRIVATE);
		UpdateService.widget_bk_choose=pref_setting.getInt("PREF_BK", 2);
		UpdateService.widget_word_choose=pref_setting.getInt("PREF_WORD", 1);
		UpdateService.widget_area_open=pref_setting.getInt("PREF_OPEN", 1);
		UpdateService.hand_choose_area=pref_setting.getString("PREF_AREA", "台北市");
		UpdateService.city_aera=pref_setting.getString("PREF_CITY_AREA", "信義區");
    	UpdateService.city_aera_number=pref_setting.getInt("PREF_CITY_AREA_NUMBER", 1);
		// Background choices 1 to 9 map in order to bg_88 through bg_96. Any other value, such as
		// 0, gets bg_89, the same image as the default choice 2.
		if(UpdateService.widget_bk_choose==1){
			updateView.setInt(R.id.BigBase, "setBackgroundResource", R.drawable.bg_88);}
		else if(UpdateService.widget_bk_choose==2){
			updateView.setInt(R.id.BigBase, "setBackgroundResource", R.drawable.bg_89);}
		else if(UpdateService.widget_bk_choose==3){
			updateView.setInt(R.id.BigBase, "setBackgroundResource", R.drawable.bg_90);}
		else if(UpdateService.widget_bk_choose==4){
			updateView.setInt(R.id.BigBase, "setBackgroundResource", R.drawable.bg_91);}
		else if(UpdateService.widget_bk_choose==5){
			updateView.setInt(R.id.BigBase, "setBackgroundResource", R.drawable.bg_92);}
		else if(UpdateService.widget_bk_choose==6){
			updateView.setInt(R.id.BigBase, "setBackgroundResource", R.drawable.bg_93);}
		else if(UpdateService.widget_bk_choose==7){
			updateView.setInt(R.id.BigBase, "setBackgroundResource", R.drawable.bg_94);}
		else if(UpdateService.widget_bk_choose==8){
			updateView.setInt(R.id.BigBase, "setBackgroundResource", R.drawable.bg_95);}
		else if(UpdateService.widget_bk_choose==9){
			updateView.setInt(R.id.BigBase, "setBackgroundResource", R.drawable.bg_96);}
		else{
		updateView.setInt(R.id.BigBase, "setBackgroundResource", R.drawable.bg_89);}
		// One colour goes to all nineteen text views: 1 is white, 2 is black, and 3 to 10 are
		// fixed hex colours. Any other value falls back to white, as for 1.
		if(UpdateService.widget_word_choose==1){
			updateView.setTextColor(R.id.textView1, Color.WHITE);
			updateView.setTextColor(R.id.textView2, Color.WHITE);
			updateView.setTextColor(R.id.textView3, Color.WHITE);
			updateView.setTextColor(R.id.textView4, Color.WHITE);
			updateView.setTextColor(R.id.textView5, Color.WHITE);
			updateView.setTextColor(R.id.textView6, Color.WHITE);
			updateView.setTextColor(R.id.textView7, Color.WHITE);
			updateView.setTextColor(R.id.textView8, Color.WHITE);
			updateView.setTextColor(R.id.textView9, Color.WHITE);
			updateView.setTextColor(R.id.textView10, Color.WHITE);
			updateView.setTextColor(R.id.textView11, Color.WHITE);
			updateView.setTextColor(R.id.textView12, Color.WHITE);
			updateView.setTextColor(R.id.textView13, Color.WHITE);
			updateView.setTextColor(R.id.textView14, Color.WHITE);
			updateView.setTextColor(R.id.textView15, Color.WHITE);
			updateView.setTextColor(R.id.textView16, Color.WHITE);
			updateView.setTextColor(R.id.textView17, Color.WHITE);
			updateView.setTextColor(R.id.textView18, Color.WHITE);
			updateView.setTextColor(R.id.textView19, Color.WHITE);}
		else if(UpdateService.widget_word_choose==2){
			updateView.setTextColor(R.id.textView1, Color.BLACK);
			updateView.setTextColor(R.id.textView2, Color.BLACK);
			updateView.setTextColor(R.id.textView3, Color.BLACK);
			updateView.setTextColor(R.id.textView4, Color.BLACK);
			updateView.setTextColor(R.id.textView5, Color.BLACK);
			updateView.setTextColor(R.id.textView6, Color.BLACK);
			updateView.setTextColor(R.id.textView7, Color.BLACK);
			updateView.setTextColor(R.id.textView8, Color.BLACK);
			updateView.setTextColor(R.id.textView9, Color.BLACK);
			updateView.setTextColor(R.id.textView10, Color.BLACK);
			updateView.setTextColor(R.id.textView11, Color.BLACK);
			updateView.setTextColor(R.id.textView12, Color.BLACK);
			updateView.setTextColor(R.id.textView13, Color.BLACK);
			updateView.setTextColor(R.id.textView14, Color.BLACK);
			updateView.setTextColor(R.id.textView15, Color.BLACK);
			updateView.setTextColor(R.id.textView16, Color.BLACK);
			updateView.setTextColor(R.id.textView17, Color.BLACK);
			updateView.setTextColor(R.id.textView18, Color.BLACK);
			updateView.setTextColor(R.id.textView19, Color.BLACK);}
		else if(UpdateService.widget_word_choose==3){
			updateView.setTextColor(R.id.textView1, Color.parseColor("#778ee0"));
			updateView.setTextColor(R.id.textView2, Color.parseColor("#778ee0"));
			updateView.setTextColor(R.id.textView3, Color.parseColor("#778ee0"));
			updateView.setTextColor(R.id.textView4, Color.parseColor("#778ee0"));
			updateView.setTextColor(R.id.textView5, Color.parseColor("#778ee0"));
			updateView.setTextColor(R.id.textView6, Color.parseColor("#778ee0"));
			updateView.setTextColor(R.id.textView7, Color.parseColor("#778ee0"));
			updateView.setTextColor(R.id.textView8, Color.parseColor("#778ee0"));
			updateView.setTextColor(R.id.textView9, Color.parseColor("#778ee0"));
			updateView.setTextColor(R.id.textView10, Color.parseColor("#778ee0"));
			updateView.setTextColor(R.id.textView11, Color.parseColor("#778ee0"));
			updateView.setTextColor(R.id.textView12, Color.parseColor("#778ee0"));
			updateView.setTextColor(R.id.textView13, Color.parseColor("#778ee0"));
			updateView.setTextColor(R.id.textView14, Color.parseColor("#778ee0"));
			updateView.setTextColor(R.id.textView15, Color.parseColor("#778ee0"));
			updateView.setTextColor(R.id.textView16, Color.parseColor("#778ee0"));
			updateView.setTextColor(R.id.textView17, Color.parseColor("#778ee0"));
			updateView.setTextColor(R.id.textView18, Color.parseColor("#778ee0"));
			updateView.setTextColor(R.id.textView19, Color.parseColor("#778ee0"));}
		else if(UpdateService.widget_word_choose==4){
			updateView.setTextColor(R.id.textView1, Color.parseColor("#4f00a3"));
			updateView.setTextColor(R.id.textView2, Color.parseColor("#4f00a3"));
			updateView.setTextColor(R.id.textView3, Color.parseColor("#4f00a3"));
			updateView.setTextColor(R.id.textView4, Color.parseColor("#4f00a3"));
			updateView.setTextColor(R.id.textView5, Color.parseColor("#4f00a3"));
			updateView.setTextColor(R.id.textView6, Color.parseColor("#4f00a3"));
			updateView.setTextColor(R.id.textView7, Color.parseColor("#4f00a3"));
			updateView.setTextColor(R.id.textView8, Color.parseColor("#4f00a3"));
			updateView.setTextColor(R.id.textView9, Color.parseColor("#4f00a3"));
			updateView.setTextColor(R.id.textView10, Color.parseColor("#4f00a3"));
			updateView.setTextColor(R.id.textView11, Color.parseColor("#4f00a3"));
			updateView.setTextColor(R.id.textView12, Color.parseColor("#4f00a3"));
			updateView.setTextColor(R.id.textView13, Color.parseColor("#4f00a3"));
			updateView.setTextColor(R.id.textView14, Color.parseColor("#4f00a3"));
			updateView.setTextColor(R.id.textView15, Color.parseColor("#4f00a3"));
			updateView.setTextColor(R.id.textView16, Color.parseColor("#4f00a3"));
			updateView.setTextColor(R.id.textView17, Color.parseColor("#4f00a3"));
			updateView.setTextColor(R.id.textView18, Color.parseColor("#4f00a3"));
			updateView.setTextColor(R.id.textView19, Color.parseColor("#4f00a3"));}
		else if(UpdateService.widget_word_choose==5){
			updateView.setTextColor(R.id.textView1, Color.parseColor("#ffe669"));
			updateView.setTextColor(R.id.textView2, Color.parseColor("#ffe669"));
			updateView.setTextColor(R.id.textView3, Color.parseColor("#ffe669"));
			updateView.setTextColor(R.id.textView4, Color.parseColor("#ffe669"));
			updateView.setTextColor(R.id.textView5, Color.parseColor("#ffe669"));
			updateView.setTextColor(R.id.textView6, Color.parseColor("#ffe669"));
			updateView.setTextColor(R.id.textView7, Color.parseColor("#ffe669"));
			updateView.setTextColor(R.id.textView8, Color.parseColor("#ffe669"));
			updateView.setTextColor(R.id.textView9, Color.parseColor("#ffe669"));
			updateView.setTextColor(R.id.textView10, Color.parseColor("#ffe669"));
			updateView.setTextColor(R.id.textView11, Color.parseColor("#ffe669"));
			updateView.setTextColor(R.id.textView12, Color.parseColor("#ffe669"));
			updateView.setTextColor(R.id.textView13, Color.parseColor("#ffe669"));
			updateView.setTextColor(R.id.textView14, Color.parseColor("#ffe669"));
			updateView.setTextColor(R.id.textView15, Color.parseColor("#ffe669"));
			updateView.setTextColor(R.id.textView16, Color.parseColor("#ffe669"));
			updateView.setTextColor(R.id.textView17, Color.parseColor("#ffe669"));
			updateView.setTextColor(R.id.textView18, Color.parseColor("#ffe669"));
			updateView.setTextColor(R.id.textView19, Color.parseColor("#ffe669"));}
		else if(UpdateService.widget_word_choose==6){
			updateView.setTextColor(R.id.textView1, Color.parseColor("#cf7372"));
			updateView.setTextColor(R.id.textView2, Color.parseColor("#cf7372"));
			updateView.setTextColor(R.id.textView3, Color.parseColor("#cf7372"));
			updateView.setTextColor(R.id.textView4, Color.parseColor("#cf7372"));
			updateView.setTextColor(R.id.textView5, Color.parseColor("#cf7372"));
			updateView.setTextColor(R.id.textView6, Color.parseColor("#cf7372"));
			updateView.setTextColor(R.id.textView7, Color.parseColor("#cf7372"));
			updateView.setTextColor(R.id.textView8, Color.parseColor("#cf7372"));
			updateView.setTextColor(R.id.textView9, Color.parseColor("#cf7372"));
			updateView.setTextColor(R.id.textView10, Color.parseColor("#cf7372"));
			updateView.setTextColor(R.id.textView11, Color.parseColor("#cf7372"));
			updateView.setTextColor(R.id.textView12, Color.parseColor("#cf7372"));
			updateView.setTextColor(R.id.textView13, Color.parseColor("#cf7372"));
			updateView.setTextColor(R.id.textView14, Color.parseColor("#cf7372"));
			updateView.setTextColor(R.id.textView15, Color.parseColor("#cf7372"));
			updateView.setTextColor(R.id.textView16, Color.parseColor("#cf7372"));
			updateView.setTextColor(R.id.textView17, Color.parseColor("#cf7372"));
			updateView.setTextColor(R.id.textView18, Color.parseColor("#cf7372"));
			updateView.setTextColor(R.id.textView19, Color.parseColor("#cf7372"));}
		else if(UpdateService.widget_word_choose==7){
			updateView.setTextColor(R.id.textView1, Color.parseColor("#363775"));
			updateView.setTextColor(R.id.textView2, Color.parseColor("#363775"));
			updateView.setTextColor(R.id.textView3, Color.parseColor("#363775"));
			updateView.setTextColor(R.id.textView4, Color.parseColor("#363775"));
			updateView.setTextColor(R.id.textView5, Color.parseColor("#363775"));
			updateView.setTextColor(R.id.textView6, Color.parseColor("#363775"));
			updateView.setTextColor(R.id.textView7, Color.parseColor("#363775"));
			updateView.setTextColor(R.id.textView8, Color.parseColor("#363775"));
			updateView.setTextColor(R.id.textView9, Color.parseColor("#363775"));
			updateView.setTextColor(R.id.textView10, Color.parseColor("#363775"));
			updateView.setTextColor(R.id.textView11, Color.parseColor("#363775"));
			updateView.setTextColor(R.id.textView12, Color.parseColor("#363775"));
			updateView.setTextColor(R.id.textView13, Color.parseColor("#363775"));
			updateView.setTextColor(R.id.textView14, Color.parseColor("#363775"));
			updateView.setTextColor(R.id.textView15, Color.parseColor("#363775"));
			updateView.setTextColor(R.id.textView16, Color.parseColor("#363775"));
			updateView.setTextColor(R.id.textView17, Color.parseColor("#363775"));
			updateView.setTextColor(R.id.textView18, Color.parseColor("#363775"));
			updateView.setTextColor(R.id.textView19, Color.parseColor("#363775"));}
		else if(UpdateService.widget_word_choose==8){
			updateView.setTextColor(R.id.textView1, Color.parseColor("#3e964a"));
			updateView.setTextColor(R.id.textView2, Color.parseColor("#3e964a"));
			updateView.setTextColor(R.id.textView3, Color.parseColor("#3e964a"));
			updateView.setTextColor(R.id.textView4, Color.parseColor("#3e964a"));
			updateView.setTextColor(R.id.textView5, Color.parseColor("#3e964a"));
			updateView.setTextColor(R.id.textView6, Color.parseColor("#3e964a"));
			updateView.setTextColor(R.id.textView7, Color.parseColor("#3e964a"));
			updateView.setTextColor(R.id.textView8, Color.parseColor("#3e964a"));
			updateView.setTextColor(R.id.textView9, Color.parseColor("#3e964a"));
			updateView.setTextColor(R.id.textView10, Color.parseColor("#3e964a"));
			updateView.setTextColor(R.id.textView11, Color.parseColor("#3e964a"));
			updateView.setTextColor(R.id.textView12, Color.parseColor("#3e964a"));
			updateView.setTextColor(R.id.textView13, Color.parseColor("#3e964a"));
			updateView.setTextColor(R.id.textView14, Color.parseColor("#3e964a"));
			updateView.setTextColor(R.id.textView15, Color.parseColor("#3e964a"));
			updateView.setTextColor(R.id.textView16, Color.parseColor("#3e964a"));
			updateView.setTextColor(R.id.textView17, Color.parseColor("#3e964a"));
			updateView.setTextColor(R.id.textView18, Color.parseColor("#3e964a"));
			updateView.setTextColor(R.id.textView19, Color.parseColor("#3e964a"));}
		else if(UpdateService.widget_word_choose==9){
			updateView.setTextColor(R.id.textView1, Color.parseColor("#a855bd"));
			updateView.setTextColor(R.id.textView2, Color.parseColor("#a855bd"));
			updateView.setTextColor(R.id.textView3, Color.parseColor("#a855bd"));
			updateView.setTextColor(R.id.textView4, Color.parseColor("#a855bd"));
			updateView.setTextColor(R.id.textView5, Color.parseColor("#a855bd"));
			updateView.setTextColor(R.id.textView6, Color.parseColor("#a855bd"));
			updateView.setTextColor(R.id.textView7, Color.parseColor("#a855bd"));
			updateView.setTextColor(R.id.textView8, Color.parseColor("#a855bd"));
			updateView.setTextColor(R.id.textView9, Color.parseColor("#a855bd"));
			updateView.setTextColor(R.id.textView10, Color.parseColor("#a855bd"));
			updateView.setTextColor(R.id.textView11, Color.parseColor("#a855bd"));
			updateView.setTextColor(R.id.textView12, Color.parseColor("#a855bd"));
			updateView.setTextColor(R.id.textView13, Color.parseColor("#a855bd"));
			updateView.setTextColor(R.id.textView14, Color.parseColor("#a855bd"));
			updateView.setTextColor(R.id.textView15, Color.parseColor("#a855bd"));
			updateView.setTextColor(R.id.textView16, Color.parseColor("#a855bd"));
			updateView.setTextColor(R.id.textView17, Color.parseColor("#a855bd"));
			updateView.setTextColor(R.id.textView18, Color.parseColor("#a855bd"));
			updateView.setTextColor(R.id.textView19, Color.parseColor("#a855bd"));}
		else if(UpdateService.widget_word_choose==10){
			updateView.setTextColor(R.id.textView1, Color.parseColor("#93b9cc"));
			updateView.setTextColor(R.id.textView2, Color.parseColor("#93b9cc"));
			updateView.setTextColor(R.id.textView3, Color.parseColor("#93b9cc"));
			updateView.setTextColor(R.id.textView4, Color.parseColor("#93b9cc"));
			updateView.setTextColor(R.id.textView5, Color.parseColor("#93b9cc"));
			updateView.setTextColor(R.id.textView6, Color.parseColor("#93b9cc"));
			updateView.setTextColor(R.id.textView7, Color.parseColor("#93b9cc"));
			updateView.setTextColor(R.id.textView8, Color.parseColor("#93b9cc"));
			updateView.setTextColor(R.id.textView9, Color.parseColor("#93b9cc"));
			updateView.setTextColor(R.id.textView10, Color.parseColor("#93b9cc"));
			updateView.setTextColor(R.id.textView11, Color.parseColor("#93b9cc"));
			updateView.setTextColor(R.id.textView12, Color.parseColor("#93b9cc"));
			updateView.setTextColor(R.id.textView13, Color.parseColor("#93b9cc"));
			updateView.setTextColor(R.id.textView14, Color.parseColor("#93b9cc"));
			updateView.setTextColor(R.id.textView15, Color.parseColor("#93b9cc"));
			updateView.setTextColor(R.id.textView16, Color.parseColor("#93b9cc"));
			updateView.setTextColor(R.id.textView17, Color.parseColor("#93b9cc"));
			updateView.setTextColor(R.id.textView18, Color.parseColor("#93b9cc"));
			updateView.setTextColor(R.id.textView19, Color.parseColor("#93b9cc"));}
		else{
			updateView.setTextColor(R.id.textView1, Color.WHITE);
			updateView.setTextColor(R.id.textView2, Color.WHITE);
			updateView.setTextColor(R.id.textView3, Color.WHITE);
			updateView.setTextColor(R.id.textView4, Color.WHITE);
			updateView.setTextColor(R.id.textView5, Color.WHITE);
			updateView.setTextColor(R.id.textView6, Color.WHITE);
			updateView.setTextColor(R.id.textView7, Color.WHITE);
			updateView.setTextColor(R.id.textView8, Color.WHITE);
			updateView.setTextColor(R.id.textView9, Color.WHITE);
			updateView.setTextColor(R.id.textView10, Color.WHITE);
			updateView.setTextColor(R.id.textView11, Color.WHITE);
			updateView.setTextColor(R.id.textView12, Color.WHITE);
			updateView.setTextColor(R.id.textView13, Color.WHITE);
			updateView.setTextColor(R.id.textView14, Color.WHITE);
			updateView.setTextColor(R.id.textView15, Color.WHITE);
			updateView.setTextColor(R.id.textView16, Color.WHITE);
			updateView.setTextColor(R.id.textView17, Color.WHITE);
			updateView.setTextColor(R.id.textView18, Color.WHITE);
			updateView.setTextColor(R.id.textView19, Color.WHITE);}
		// Location mode reads coordinates from last-known locations and reverse-geocodes them into
		// the place text. The manual mode below builds the same kind of text from the saved county
		// and district.
		if(UpdateService.widget_area_open==1){
			
			locationManager=
		         (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		      
		      // An empty Criteria with enabledOnly true makes getBestProvider return the enabled
		      // provider it ranks best, or null when none is enabled.
		      Criteria crit = new Criteria();  
		      
		      String provider = locationManager.getBestProvider(crit, true);   
		      // Registering the listener only lets it stop itself after the first fix; coordinates
		      // come from the last known fixes read here. GPS is tried first, then network. Its
		      // callbacks run on the main thread, and it is removed when this update's lookups end.
		      if(locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
		    	  // Updates are requested every 3 s with no minimum distance. The same listener
		    	  // object is passed to every registration, so one removeUpdates call clears them
		    	  // all.
		    	  locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 3000, 0, locationListener, Looper.getMainLooper());  
		    	  Location location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
		    	  if(location!=null){
		    	  latitude=location.getLatitude();
		          longitude=location.getLongitude();}
		    	  else{
		    		  // GPS is enabled but holds no stored location, so the network provider is
		    		  // registered as well and its stored location is used.
		    		  locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 3000, 0, locationListener, Looper.getMainLooper());
		    		  location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
		    	      if(location!=null){
				    	  latitude=location.getLatitude();
				          longitude=location.getLongitude();
			         }
		    	  }
		        }
		        else {
		        	// With GPS off, only the network provider is used, with updates requested
		        	// every 1 s.
		        	locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 1000, 0, locationListener, Looper.getMainLooper());
		        	Location location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
		        	if(location!=null){
			    	  latitude=location.getLatitude();
			          longitude=location.getLongitude();}
		        }  
		      
		      // The best enabled provider's stored location, when present, overrides the
		      // coordinates read above. For example, with GPS and network both enabled and both
		      // holding a location, the final values come from whichever one getBestProvider
		      // names.
		      if(provider!=null){ 
			      Location mLastFix=locationManager.getLastKnownLocation(provider); 
			      if(mLastFix!=null){ 
				      latitude=mLastFix.getLatitude(); 
				      longitude=mLastFix.getLongitude(); 
			      } 
		      } 
		      
		      // getAddress runs the JSON lookup. Besides returning the place text, its jsonSax
		      // step writes city1 and city2, except when the response status is not OK.
		      strReturn="";
		      strReturn=getAddress(latitude,longitude);
		      // Fall back to the XML geocoder when the JSON lookup gave nothing or only the default district
		      if(strReturn==""||strReturn.equals("台灣台北市信義區")){
		    	  // The XML lookup overwrites city1 and city2 even when its page lacks 台灣, and in
		    	  // that case returns "台灣" alone, so strReturn is never "" after this call.
		    	  strReturn=address_inform_weather(""+latitude+","+longitude);
		      }
		      // Current temperature and humidity are looked up for whichever county and district
		      // the last geocoder produced.
		      temperandwet=inform_temper(city1,city2);
		      // Ends the registrations made above once both lookups are done, whether or not any
		      // location arrived in between.
		      locationManager.removeUpdates(locationListener);
		}
		else{
				// Manual mode builds the same shape of text as the geocoders, 台灣 plus county plus
				// district, so the county tests below match it. With the defaults it becomes
				// 台灣台北市信義區.
				strReturn="台灣"+UpdateService.hand_choose_area+UpdateService.city_aera;
				temperandwet=inform_temper(UpdateService.hand_choose_area,UpdateService.city_aera);
		    }
		// Every city_list name found in the place text is stored in turn, so the last matching
		// position wins. For example, 台灣新竹市東區 contains only 新竹 and stores "4".
		if(!strReturn.equals("")&&strReturn!=null){
			for(int gg=0;gg<city_list.length;gg++){
				   if(strReturn.contains(city_list[gg])){
					 find_city_number=""+gg;
					 SharedPreferences.Editor editor = pref_setting.edit();
				     editor.putString("FindCityNumber", find_city_number);
					 editor.commit();
				   }
			}
		// The today page is fetched once per update whatever the place text, and its row count
		// decides below whether fresh or saved values are shown.
		Manu_weather_inform=inform_weather("http://weather.sina.com.tw/tw_today.shtml#N");
		ArrayList<String> Manu_list= new ArrayList<String>();
		if(strReturn.equals("")){
			strReturn=address_inform_weather(""+latitude+","+longitude);
			if(!strReturn.equals("")){
			strReturn="YES City";
			for(int gg=0;gg<city_list.length;gg++){
				if(strReturn.contains(city_list[gg])){
					find_city_number=""+gg;
					SharedPreferences.Editor editor = pref_setting.edit();
				    editor.putString("FindCityNumber", find_city_number);
					editor.commit();
				}
		    }
			Manu_weather_inform=inform_weather("http://weather.sina.com.tw/tw_today.shtml#N");
			}
			else{
				strReturn="No City";
			}
		}
		// More than 18 pieces means the page split into at least 18 rows. A failed fetch returns
		// "", which splits into a single piece and sends control to the saved-values branch.
		if(Manu_weather_inform.length>18){
			pref_setting.getString("FindCityNumber", "No Data");
			if (!find_city_number.equals("No Data")){
			// The row has the form built by inform_weather: the description, then 白天高低溫: with the
			// temperature, then 降雨: with the rain chance, joined by single spaces. Splitting on
			// spaces yields those three parts, so city_list index 0 reads row 1. A space inside
			// any part shifts the parts after it.
			String[] manu_1=Manu_weather_inform[Integer.parseInt(find_city_number)+1].split(" ");
			temper=manu_1[1];
			minfo=manu_1[0];
			rain=manu_1[2];
			
			// Two exact description strings are swapped for longer phrases before the icon lookup.
			// The longer text is also what is displayed and saved.
			if(minfo.equals("陰時多雲短暫陣雨或")){
				minfo="陰時多雲短暫陣雨或雷雨";
			}
			if(minfo.equals("多雲時陰短暫陣雨或")){
				minfo="多雲短暫陣雨或雷雨";
			}
			rsid = ForecastUtils.getIconForForecast(minfo,true);
			
			}
			time_get();
		    // Spaces and newlines are removed before display, and the county tests below work on
		    // this stripped text.
		    strReturn=strReturn.replace(" ", "");         
		    strReturn=strReturn.replace("\n", "");
			updateView.setTextViewText(R.id.textView1, strReturn);  
			updateView.setTextViewText(R.id.textView5, time_get()); 
			updateView.setTextViewText(R.id.textView4, rain); 
			updateView.setTextViewText(R.id.textView2, minfo); 
			updateView.setTextViewText(R.id.textView3, temper); 
			updateView.setImageViewResource(R.id.grid_manu_icon, rsid);

			// Hides the progress bar that the PREVBIG branch of onReceive shows while fetching.
			updateView.setViewVisibility(R.id.progressBar1, View.GONE);
			updateView.setViewVisibility(R.id.imageView1, View.VISIBLE);
			// The first county name found decides the feed, tested in this order, so 嘉義縣 is tested
			// before 嘉義市 and 新竹市 before 新竹縣. A text containing none of these names gets null.
			if (strReturn.contains("基隆市")) {   
				Week_Get_inform = Week_inform_weather(add_RSS[0]);
		        } else if (strReturn.contains("台北市")) {   
		        	Week_Get_inform = Week_inform_weather(add_RSS[1]);
		        } else if(strReturn.contains("桃園市")){
		        	Week_Get_inform = Week_inform_weather(add_RSS[2]);
		        } else if(strReturn.contains("新北市")){
		        	Week_Get_inform = Week_inform_weather(add_RSS[3]);
		        } else if(strReturn.contains("宜蘭縣")){
		        	Week_Get_inform = Week_inform_weather(add_RSS[4]);
		        } else if(strReturn.contains("花蓮縣")){
		        	Week_Get_inform = Week_inform_weather(add_RSS[5]);
		        } else if(strReturn.contains("台東縣")){
		        	Week_Get_inform = Week_inform_weather(add_RSS[6]);
		        } else if(strReturn.contains("苗栗縣")){
		        	Week_Get_inform = Week_inform_weather(add_RSS[7]);
		        } else if(strReturn.contains("新竹市")){
		        	Week_Get_inform = Week_inform_weather(add_RSS[8]);
		        } else if(strReturn.contains("台中市")){
		        	Week_Get_inform = Week_inform_weather(add_RSS[9]);
		        } else if(strReturn.contains("彰化縣")){
		        	Week_Get_inform = Week_inform_weather(add_RSS[10]);
		        } else if(strReturn.contains("雲林縣")){
		        	Week_Get_inform = Week_inform_weather(add_RSS[11]);
		        } else if(strReturn.contains("嘉義縣")){
		        	Week_Get_inform = Week_inform_weather(add_RSS[12]);
		        } else if(strReturn.contains("嘉義市")){
		        	Week_Get_inform = Week_inform_weather(add_RSS[13]);
		        } else if(strReturn.contains("台南市")){
		        	Week_Get_inform = Week_inform_weather(add_RSS[14]);
		        } else if(strReturn.contains("南投縣")){
		        	Week_Get_inform = Week_inform_weather(add_RSS[15]);
		        } else if(strReturn.contains("屏東縣")){
		        	Week_Get_inform = Week_inform_weather(add_RSS[16]);
		        } else if(strReturn.contains("澎湖縣")){
		        	Week_Get_inform = Week_inform_weather(add_RSS[17]);
		        } else if(strReturn.contains("金門縣")){
		        	Week_Get_inform = Week_inform_weather(add_RSS[18]);
		        } else if(strReturn.contains("連江縣")){
		        	Week_Get_inform = Week_inform_weather(add_RSS[19]);
		        } else if(strReturn.contains("高雄市")){
		        	Week_Get_inform = Week_inform_weather(add_RSS[20]);
		        } else if(strReturn.contains("新竹縣")){
		        	Week_Get_inform = Week_inform_weather(add_RSS[21]);
		        }else{
		        	Week_Get_inform=null;
		        }
			// With null, the week views and all saved values keep what they had, and the view is
			// still pushed after this block.
			if(Week_Get_inform!=null){
			// Lines are split on newlines, and the loop skips the first and the last line. Each
			// remaining line is a daytime line if it contains 白天 and a night line otherwise.
			String[] temp_a=Week_Get_inform.split("\n");
			// Each array has eight slots, and only slots 0 to 5 are shown and saved.
			String[] day_week={"","","","","","","",""};
			String[] info_day_week={"","","","","","","",""};
			String[] night_week={"","","","","","","",""};
			String[] info_night_week={"","","","","","","",""};
			String[] temper_day_week={"","","","","","","",""};
			String[] temper_night_week={"","","","","","","",""};
			// A failed feed gives no lines, so the saved week is shown and saved again as it is.
			if(Week_Get_inform.equals("internet problem")){
				for(int d=0;d<6;d++){
					day_week[d]=pref_setting.getString("DAY_"+d+"_WEEK","");
					info_day_week[d]=pref_setting.getString("DAY_"+d+"_PIC","");
					temper_day_week[d]=pref_setting.getString("DAY_"+d+"_TEMPER","");
				}
			}
			
			// The current year and 1-based month let a feed date, given only as month/day, be
			// matched to a year for the weekday formulas.
			Time time = new Time();
  			time.setToNow();
  			int year = time.year;
  			int month = time.month+1;
  			int week_day_number=0;
  			int night_week_day_number=0;
			for(int sss=1;sss<temp_a.length-1;sss++){
				// Joining " ~ " into "~" keeps a temperature range as one space-free token, and
				// removing the 溫度: label leaves the bare range, so the fixed token positions below
				// hold.
				temp_a[sss]=temp_a[sss].replace(" ~ ", "~");
				temp_a[sss]=temp_a[sss].replace("溫度:", "");
				if(temp_a[sss].contains("白天")){
				//day_week
				String[] temp_b=temp_a[sss].split(" ");
				// Token 0 is the month/day date, token 2 the temperature range and token 3 the
				// description. For example, a date token 12/31 gives month 12 and day 31.
				String[] temp_week_day=temp_b[0].split("/");
				//month
				String temp_month=temp_week_day[0];
				// Tabs, full-width spaces and newlines are stripped from the month so
				// Integer.parseInt accepts it. Any other leftover character throws
				// NumberFormatException, which nothing here catches, so the worker thread ends
				// without pushing a view.
				temp_month=temp_month.replace("\t", "");
				temp_month=temp_month.replace("\t　", "");
				temp_month=temp_month.replace("　", "");
				temp_month=temp_month.replace("\n", "");
				int temp_month_int=Integer.parseInt(temp_month);
				//day
				String temp_day=temp_week_day[1];
				int temp_day_int=Integer.parseInt(temp_day);
				// getWeekday counts January and February as months 13 and 14 of the previous year.
				// In December a January date belongs to the next year, whose previous year is the
				// current one, and in January a January date needs year - 1; a February date is
				// also passed year - 1. For example, in December 2023 the date 1/1 calls
				// getWeekday(2023, 13, 1), which returns 週一.
				if(month==12&&temp_month_int==1){
					day_week[week_day_number]=getWeekday(year, 13, temp_day_int);
				}
				else if(month==1&&temp_month_int==1){
					day_week[week_day_number]=getWeekday(year-1, 13, temp_day_int);
				}
				else if(temp_month_int==2){
					day_week[week_day_number]=getWeekday(year-1, 14, temp_day_int);
				}
				else{
				// All other months go to getWeekday3 with the four-digit year.
				day_week[week_day_number]=getWeekday3(year, temp_month_int, temp_day_int);
				}
				//day_picture
				info_day_week[week_day_number]=temp_b[3]+"  ";
				//day_temper
				temper_day_week[week_day_number]=temp_b[2]+" °C";
				week_day_number++;
				}
				else{
				String[] temp_c=temp_a[sss].split(" ");
				night_week[week_day_number]=temp_c[0];
				//night_picture
				info_night_week[week_day_number]=temp_c[3]+"  ";
				//night_temper
				temper_night_week[week_day_number]=temp_c[2]+" °C";
				night_week_day_number++;
				}
			}	
				// Both stay null unless temperandwet contains "@". The text before the first "@"
				// is the current temperature and the text after it is the humidity.
				String wet=null;
				String tem=null;
				if(temperandwet.contains("@")){
					String[] now_temper_and_wet=temperandwet.split("@");
					updateView.setTextViewText(R.id.textView18, now_temper_and_wet[0]);
					updateView.setTextViewText(R.id.textView19,"溼度:"+now_temper_and_wet[1]);
					wet=now_temper_and_wet[1];
					tem=now_temper_and_wet[0];
				}
				// The six day slots fill textView6 to textView17 in pairs: even-numbered views
				// take the weekday names and odd-numbered views the temperature ranges.
				updateView.setTextViewText(R.id.textView6, day_week[0]);
				updateView.setTextViewText(R.id.textView8, day_week[1]);
				updateView.setTextViewText(R.id.textView10, day_week[2]);
				updateView.setTextViewText(R.id.textView12, day_week[3]);
				updateView.setTextViewText(R.id.textView14, day_week[4]);
				updateView.setTextViewText(R.id.textView16, day_week[5]);
				
				// getIconForForecast receives the stored description, trailing spaces included.
				updateView.setImageViewResource(R.id.imageView3, ForecastUtils.getIconForForecast(info_day_week[0],true));
				updateView.setImageViewResource(R.id.imageView4, ForecastUtils.getIconForForecast(info_day_week[1],true));
				updateView.setImageViewResource(R.id.imageView5, ForecastUtils.getIconForForecast(info_day_week[2],true));
				updateView.setImageViewResource(R.id.imageView6, ForecastUtils.getIconForForecast(info_day_week[3],true));
				updateView.setImageViewResource(R.id.imageView7, ForecastUtils.getIconForForecast(info_day_week[4],true));
				updateView.setImageViewResource(R.id.imageView8, ForecastUtils.getIconForForecast(info_day_week[5],true));

				updateView.setTextViewText(R.id.textView7, temper_day_week[0]);
				updateView.setTextViewText(R.id.textView9, temper_day_week[1]);
				updateView.setTextViewText(R.id.textView11, temper_day_week[2]);
				updateView.setTextViewText(R.id.textView13, temper_day_week[3]);
				updateView.setTextViewText(R.id.textView15, temper_day_week[4]);
				updateView.setTextViewText(R.id.textView17, temper_day_week[5]);
		        // Everything shown is saved so the fallback branches can show it again when the
		        // page or feed cannot be read.
		        SharedPreferences.Editor editor = pref_setting.edit();
				editor.putString("DAY_0_WEEK", day_week[0]);
				editor.putString("DAY_1_WEEK", day_week[1]);
				editor.putString("DAY_2_WEEK", day_week[2]);
				editor.putString("DAY_3_WEEK", day_week[3]);
				editor.putString("DAY_4_WEEK", day_week[4]);
				editor.putString("DAY_5_WEEK", day_week[5]);
				
				editor.putString("DAY_0_PIC", info_day_week[0]);
				editor.putString("DAY_1_PIC", info_day_week[1]);
				editor.putString("DAY_2_PIC", info_day_week[2]);
				editor.putString("DAY_3_PIC", info_day_week[3]);
				editor.putString("DAY_4_PIC", info_day_week[4]);
				editor.putString("DAY_5_PIC", info_day_week[5]);
				
				editor.putString("DAY_0_TEMPER", temper_day_week[0]);
				editor.putString("DAY_1_TEMPER", temper_day_week[1]);
				editor.putString("DAY_2_TEMPER", temper_day_week[2]);
				editor.putString("DAY_3_TEMPER", temper_day_week[3]);
				editor.putString("DAY_4_TEMPER", temper_day_week[4]);
				editor.putString("DAY_5_TEMPER", temper_day_week[5]);
				
				
				// A null value given to putString removes the key, so with no "@" in temperandwet
				// the saved humidity and temperature read back as "".
				editor.putString("DAY_WET", wet);
				editor.putString("DAY_TEMPER_0", tem);
				
				editor.putString("DAY_CITY", strReturn);
				// time_get is called again here, so the saved time can be a second later than the
				// one shown in textView5.
				editor.putString("DAY_UPDATE_TIME", time_get());
				editor.putString("DAY_RAIN", rain);
				editor.putString("DAY_INFO", minfo);
				editor.putString("DAY_TEMPER_1", temper);
				editor.putInt("DAY_PICTURE", rsid);
				editor.commit();
			   }
            } 
		else{
			Context app = context.getApplicationContext();
			Runnable toast =new Runnable(){ public void run(){ Toast.makeText(app, "請檢查網路是否正常或稍後再試！",Toast.LENGTH_SHORT).show(); }};  
			String DAY_CITY = pref_setting.getString("DAY_CITY","");
			String DAY_UPDATE_TIME = pref_setting.getString("DAY_UPDATE_TIME","");
			String DAY_RAIN = pref_setting.getString("DAY_RAIN","");
			String DAY_INFO = pref_setting.getString("DAY_INFO","");
			String DAY_TEMPER_1 = pref_setting.getString("DAY_TEMPER_1","");
			// This is 0 when no icon has ever been saved.
			int DAY_PICTURE = pref_setting.getInt("DAY_PICTURE",0);
			
			updateView.setTextViewText(R.id.textView1, DAY_CITY);  
			updateView.setTextViewText(R.id.textView5, DAY_UPDATE_TIME); 
			updateView.setTextViewText(R.id.textView4, DAY_RAIN); 
			updateView.setTextViewText(R.id.textView2, DAY_INFO); 
			updateView.setTextViewText(R.id.textView3, DAY_TEMPER_1); 
			updateView.setImageViewResource(R.id.grid_manu_icon, DAY_PICTURE);
			updateView.setTextViewText(R.id.textView19, "溼度:"+pref_setting.getString("DAY_WET",""));
			updateView.setTextViewText(R.id.textView18, pref_setting.getString("DAY_TEMPER_0",""));
				
			String DAY_0_WEEK = pref_setting.getString("DAY_0_WEEK","");
			String DAY_1_WEEK = pref_setting.getString("DAY_1_WEEK","");
			String DAY_2_WEEK = pref_setting.getString("DAY_2_WEEK","");
			String DAY_3_WEEK = pref_setting.getString("DAY_3_WEEK","");
			String DAY_4_WEEK = pref_setting.getString("DAY_4_WEEK","");
			String DAY_5_WEEK = pref_setting.getString("DAY_5_WEEK","");
			
			String DAY_0_PIC = pref_setting.getString("DAY_0_PIC","");
			String DAY_1_PIC = pref_setting.getString("DAY_1_PIC","");
			String DAY_2_PIC = pref_setting.getString("DAY_2_PIC","");
			String DAY_3_PIC = pref_setting.getString("DAY_3_PIC","");
			String DAY_4_PIC = pref_setting.getString("DAY_4_PIC","");
			String DAY_5_PIC = pref_setting.getString("DAY_5_PIC","");
			
			String DAY_0_TEMPER = pref_setting.getString("DAY_0_TEMPER","");
			String DAY_1_TEMPER = pref_setting.getString("DAY_1_TEMPER","");
			String DAY_2_TEMPER = pref_setting.getString("DAY_2_TEMPER","");
			String DAY_3_TEMPER = pref_setting.getString("DAY_3_TEMPER","");
			String DAY_4_TEMPER = pref_setting.getString("DAY_4_TEMPER","");
			String DAY_5_TEMPER = pref_setting.getString("DAY_5_TEMPER","");
			
			updateView.setTextViewText(R.id.textView6, DAY_0_WEEK);
			updateView.setTextViewText(R.id.textView8, DAY_1_WEEK);
			updateView.setTextViewText(R.id.textView10, DAY_2_WEEK);
			updateView.setTextViewText(R.id.textView12, DAY_3_WEEK);
			updateView.setTextViewText(R.id.textView14, DAY_4_WEEK);
			updateView.setTextViewText(R.id.textView16, DAY_5_WEEK);
			
			updateView.setImageViewResource(R.id.imageView3, ForecastUtils.getIconForForecast(DAY_0_PIC,true));
			updateView.setImageViewResource(R.id.imageView4, ForecastUtils.getIconForForecast(DAY_1_PIC,true));
			updateView.setImageViewResource(R.id.imageView5, ForecastUtils.getIconForForecast(DAY_2_PIC,true));
			updateView.setImageViewResource(R.id.imageView6, ForecastUtils.getIconForForecast(DAY_3_PIC,true));
			updateView.setImageViewResource(R.id.imageView7, ForecastUtils.getIconForForecast(DAY_4_PIC,true));
			updateView.setImageViewResource(R.id.imageView8, ForecastUtils.getIconForForecast(DAY_5_PIC,true));

			updateView.setTextViewText(R.id.textView7, DAY_0_TEMPER);
			updateView.setTextViewText(R.id.textView9, DAY_1_TEMPER);
			updateView.setTextViewText(R.id.textView11, DAY_2_TEMPER);
			updateView.setTextViewText(R.id.textView13, DAY_3_TEMPER);
			updateView.setTextViewText(R.id.textView15, DAY_4_TEMPER);
			updateView.setTextViewText(R.id.textView17, DAY_5_TEMPER);
			new Handler(Looper.getMainLooper()).post(toast);
			updateView.setViewVisibility(R.id.progressBar1, View.GONE);
			updateView.setViewVisibility(R.id.imageView1, View.VISIBLE);
			AppWidgetManager awg =AppWidgetManager.getInstance(context);
			// Pushes the saved-values view, and the code after this if/else pushes the same view
			// again.
			awg.updateAppWidget(new ComponentName(context,com.alrato.FW.TimeWidgetBig.class),updateView);
		}
			// Pushes to every placed TimeWidgetBig by component name, not only to the ids given to
			// onUpdate. This is how the PREVBIG path, which does not push the returned view, still
			// reaches the screen.
			AppWidgetManager awg =AppWidgetManager.getInstance(context);
			awg.updateAppWidget(new ComponentName(context,com.alrato.FW.TimeWidgetBig.class),updateView);
		}
		else{
			Context app = context.getApplicationContext();
			Runnable toast =new Runnable(){ public void run(){ Toast.makeText(app, "請檢查網路是否正常或稍後再試！",Toast.LENGTH_SHORT).show(); }};  
			new Handler(Looper.getMainLooper()).post(toast);
			String DAY_CITY = pref_setting.getString("DAY_CITY","");
			String DAY_UPDATE_TIME = pref_setting.getString("DAY_UPDATE_TIME","");
			String DAY_RAIN = pref_setting.getString("DAY_RAIN","");
			String DAY_INFO = pref_setting.getString("DAY_INFO","");
			String DAY_TEMPER_1 = pref_setting.getString("DAY_TEMPER_1","");
			int DAY_PICTURE = pref_setting.getInt("DAY_PICTURE",0);
			
			updateView.setTextViewText(R.id.textView1, DAY_CITY);  
			updateView.setTextViewText(R.id.textView5, DAY_UPDATE_TIME); 
			updateView.setTextViewText(R.id.textView4, DAY_RAIN); 
			updateView.setTextViewText(R.id.textView2, DAY_INFO); 
			updateView.setTextViewText(R.id.textView3, DAY_TEMPER_1); 
			updateView.setImageViewResource(R.id.grid_manu_icon, DAY_PICTURE);
				
			String DAY_0_WEEK = pref_setting.getString("DAY_0_WEEK","");
			String DAY_1_WEEK = pref_setting.getString("DAY_1_WEEK","");
			String DAY_2_WEEK = pref_setting.getString("DAY_2_WEEK","");
			String DAY_3_WEEK = pref_setting.getString("DAY_3_WEEK","");
			String DAY_4_WEEK = pref_setting.getString("DAY_4_WEEK","");
			String DAY_5_WEEK = pref_setting.getString("DAY_5_WEEK","");
			
			String DAY_0_PIC = pref_setting.getString("DAY_0_PIC","");
			String DAY_1_PIC = pref_setting.getString("DAY_1_PIC","");
			String DAY_2_PIC = pref_setting.getString("DAY_2_PIC","");
			String DAY_3_PIC = pref_setting.getString("DAY_3_PIC","");
			String DAY_4_PIC = pref_setting.getString("DAY_4_PIC","");
			String DAY_5_PIC = pref_setting.getString("DAY_5_PIC","");
			
			String DAY_0_TEMPER = pref_setting.getString("DAY_0_TEMPER","");
			String DAY_1_TEMPER = pref_setting.getString("DAY_1_TEMPER","");
			String DAY_2_TEMPER = pref_setting.getString("DAY_2_TEMPER","");
			String DAY_3_TEMPER = pref_setting.getString("DAY_3_TEMPER","");
			String DAY_4_TEMPER = pref_setting.getString("DAY_4_TEMPER","");
			String DAY_5_TEMPER = pref_setting.getString("DAY_5_TEMPER","");
			
			updateView.setTextViewText(R.id.textView6, DAY_0_WEEK);
			updateView.setTextViewText(R.id.textView8, DAY_1_WEEK);
			updateView.setTextViewText(R.id.textView10, DAY_2_WEEK);
			updateView.setTextViewText(R.id.textView12, DAY_3_WEEK);
			updateView.setTextViewText(R.id.textView14, DAY_4_WEEK);
			updateView.setTextViewText(R.id.textView16, DAY_5_WEEK);
			
			updateView.setImageViewResource(R.id.imageView3, ForecastUtils.getIconForForecast(DAY_0_PIC,true));
			updateView.setImageViewResource(R.id.imageView4, ForecastUtils.getIconForForecast(DAY_1_PIC,true));
			updateView.setImageViewResource(R.id.imageView5, ForecastUtils.getIconForForecast(DAY_2_PIC,true));
			updateView.setImageViewResource(R.id.imageView6, ForecastUtils.getIconForForecast(DAY_3_PIC,true));
			updateView.setImageViewResource(R.id.imageView7, ForecastUtils.getIconForForecast(DAY_4_PIC,true));
			updateView.setImageViewResource(R.id.imageView8, ForecastUtils.getIconForForecast(DAY_5_PIC,true));

			updateView.setTextViewText(R.id.textView7, DAY_0_TEMPER);
			updateView.setTextViewText(R.id.textView9, DAY_1_TEMPER);
			updateView.setTextViewText(R.id.textView11, DAY_2_TEMPER);
			updateView.setTextViewText(R.id.textView13, DAY_3_TEMPER);
			updateView.setTextViewText(R.id.textView15, DAY_4_TEMPER);
			updateView.setTextViewText(R.id.textView17, DAY_5_TEMPER);
			updateView.setTextViewText(R.id.textView19, "溼度:"+pref_setting.getString("DAY_WET",""));
			updateView.setTextViewText(R.id.textView18, pref_setting.getString("DAY_TEMPER_0",""));
			updateView.setViewVisibility(R.id.progressBar1, View.GONE);
			updateView.setViewVisibility(R.id.imageView1, View.VISIBLE);
			updateView.setViewVisibility(R.id.progressBar1, View.GONE);
			updateView.setViewVisibility(R.id.imageView1, View.VISIBLE);
			AppWidgetManager awg =AppWidgetManager.getInstance(context);
			awg.updateAppWidget(new ComponentName(context,com.alrato.FW.TimeWidgetBig.class),updateView);
		     
		}
		// onUpdate pushes this same view again to its own ids.
		return updateView;
	}  
	/**
	 * Reverse-geocodes "lat,lng" through the XML geocoding API and reads three names by cutting
	 * the raw text at type markers rather than parsing the XML. The result is postal code + 台灣 +
	 * county + district, with any missing part as "". When the page lacks 台灣, all parts are "" and
	 * the result is "台灣". It also writes city1 and city2 from the county and district parts.
	 */
	public static String address_inform_weather(String latlon){
        String url_adress="http://maps.googleapis.com/maps/api/geocode/xml?latlng="+latlon+"&sensor=true&language=zh-TW";
        String[] html_post_code=null;
        String[] html_post_code_two=null;
        String post_get="";
        String city_get="";
        String city_2_get="";
        String adress="";
        String html =getHtmlByGet(url_adress);
         // Every lookup below runs only for pages that contain 台灣, so a failed fetch, which gives
         // "", skips them all.
         if(html.contains("台灣")){
          // The postal code is the first <long_name> value in the last "<type>political"-separated
          // piece before the first postal_code type marker.
          if(html.contains("<type>postal_code")&&html.contains("<type>political")){
            String[] post=html.split("<type>postal_code");
            html_post_code=post[0].split("<type>political");
            if(html_post_code.length>0){
                 String[] post_two=html_post_code[html_post_code.length-1].split("<long_name>"); 
                 html_post_code_two=post_two[1].split("<");
                 post_get=html_post_code_two[0];
                }
          }
         // The county part is the first <long_name> value after the first level_3 marker, cut at
         // the next level_2 marker or, when none follows, at level_1. The second branch covers
         // pages that have level_3 and level_1 but no level_2, with the same steps.
         if(html.contains("administrative_area_level_2")&&html.contains("administrative_area_level_3")){
            String[] city_temp=html.split("administrative_area_level_3");
            String[] city=null;
            if(city_temp[1].contains("administrative_area_level_2")){
               city=city_temp[1].split("administrative_area_level_2");
            }else{
              city=city_temp[1].split("administrative_area_level_1");
            }
            String[] city_2=city[0].split("<long_name>");
              String[] city_3=city_2[1].split("<");
              city_get=city_3[0];
              
          }else if(html.contains("administrative_area_level_3")&&html.contains("administrative_area_level_1")){
              String[] city_temp=html.split("administrative_area_level_3");
              String[] city=null;
              if(city_temp[1].contains("administrative_area_level_2")){
                 city=city_temp[1].split("administrative_area_level_2");
              }else{
                city=city_temp[1].split("administrative_area_level_1");
              }
              String[] city_2=city[0].split("<long_name>");
              String[] city_3=city_2[1].split("<");
              city_get=city_3[0];
               
          }
         // The district part is the first <long_name> value after the first level_4 marker and
         // before the next level_3 marker.
         if(html.contains("administrative_area_level_3")&&html.contains("administrative_area_level_4")){
            String[] city_2=html.split("administrative_area_level_4");
            String[] city_3=city_2[1].split("administrative_area_level_3");
            String[] city_4=city_3[0].split("<long_name>");
            String[] city_5=city_4[1].split("<");
            city_2_get=city_5[0];
          }
         }
        // city1 and city2 are written even when empty, so a page without 台灣 clears them.
        city1=city_get;
        city2=city_2_get;
        adress=post_get+"台灣"+city_get+city_2_get;
        return adress;
    }

/**
 * Splits the page after each left-aligned image tag; every chunk after the first is one row. Cell
 * 0 is text, cell 1 holds the temperature between the first "\">" and "&deg", and cell 2 is the
 * rain chance with spaces and newlines removed. Index 0 of the result stays null, and a row with
 * fewer than three cells throws ArrayIndexOutOfBoundsException.
 */
public static String[] inform_weather(String address){
	String html = getHtmlByGet(address);
	String[] earth=html.split("align=\"left\" />");
	String[] todayweather_city=new String[earth.length];
	String[] todayweather_temper=new String[earth.length];
	String[] rain_prob=new String[earth.length];
	for(int i=1;i<earth.length;i++){
		String[] last_city=earth[i].split("</td>");
		todayweather_city[i]=last_city[0];
		String[] last_temper=last_city[1].split("&deg");
		String[] last_temper_1=last_temper[0].split("\">");
		todayweather_temper[i]=last_temper_1[1];
		rain_prob[i]=last_city[2].replace("<td>", "");
		rain_prob[i]=rain_prob[i].replace(" ", "");
		rain_prob[i]=rain_prob[i].replace("\n", "");
	}
	for(int i=1;i<earth.length;i++){
		todayweather_city[i]=todayweather_city[i]+" 白天高低溫:"+todayweather_temper[i]+"°C"+" 降雨:"+rain_prob[i];
	}
	return todayweather_city;
}
/**
 * Fetches a page with a new client, requesting only the text before the first space of the URL,
 * with a 3 s connect and a 5 s read timeout. Any exception is printed and "" is returned, so
 * callers treat an unreadable page like an empty one. The body is decoded with the charset the
 * response declares, or as ISO-8859-1 when it declares none.
 */
public static String getHtmlByGet(String _url){
	String result="";
	try {  
			client_weather_today = new DefaultHttpClient();  
			String[] url_parts=_url.split(" ");
			HttpGet get = new HttpGet(url_parts[0]);      
			int timeoutConnection = 3000;  
			HttpParams httpParameters = new BasicHttpParams();  
			HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);  
			int timeoutSocket = 5000;  
			HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);                 
			get.setParams(httpParameters);
			HttpResponse response = client_weather_today.execute(get);  
			HttpEntity resEntity = response.getEntity();      
	    	if (resEntity != null) {      										
				result = new String(EntityUtils.toString(resEntity));
	    	} 
			} catch (Exception e) {      
				e.printStackTrace();  
			}finally{
				client_weather_today.getConnectionManager().shutdown();
			}
    return result;  
}
/**
 * Builds the update stamp 上次更新: MM/DD hh:mm:ss with two-digit fields. For example, March 5 at
 * 9:07:03 gives "上次更新: 03/05 09:07:03", with months turning Time's 2 into 3.
 */
public static String time_get(){
	String strTime="";
	final Time time = new Time();
	time.setToNow();
	final Calendar c = Calendar.getInstance();
	int hour = time.hour;
	int min = time.minute;
	int second = time.second;
	String date =String.format("%02d/%02d", months[time.month], time.monthDay);
    strTime ="上次更新: "+ date+" "+String.format("%02d:%02d:%02d", hour, min, second);
    return strTime;
}
@Override
public void onReceive(Context context, Intent intent) {
	 final String action = intent.getAction();	
	 // "PREVBIG" is the broadcast the refresh alarms send. The progress bar is pushed before
	 // buildUpdate so it shows while the fetches run on a worker thread; buildUpdate then hides it.
	 if (intent.getAction().equals("PREVBIG")) {
		// Picks the same layout as buildUpdate, so the progress state is set on a view of the
		// layout the update will replace.
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();  
		int width = display.getWidth();
		int height=display.getHeight();
		if(width<720){
		UpdateService.update_big_choose=0;
		updateView=
			    new RemoteViews(context.getPackageName(),
			        R.layout.widget_layout_big);}
		else{
		UpdateService.update_big_choose=1;
		updateView=
			    new RemoteViews( context.getPackageName(),
			        R.layout.widget_layout_big_720);
		}
		 // updateAppWidget replaces the whole view, so until buildUpdate pushes its result the
		 // widget shows this layout's default content with the progress bar.
		 updateView.setViewVisibility(R.id.progressBar1, View.VISIBLE);
		 updateView.setViewVisibility(R.id.imageView1, View.INVISIBLE);
		 AppWidgetManager awg =AppWidgetManager.getInstance(context);
		 awg.updateAppWidget(new ComponentName(context,com.alrato.FW.TimeWidgetBig.class),updateView);
		 // The returned view is stored but not pushed here, because buildUpdate pushes it itself.
		 new Thread(){ public void run(){ synchronized(TimeWidgetBig.class){
		 updateView = buildUpdate(context); 
		 }}}.start();
	}
	// Alarms do not survive a reboot, so they are rebuilt here from the saved PREF_UPDAYECHOOSE.
	// The static AlarmManager and PendingIntent fields are refilled first because onDisabled
	// cancels through them.
	if(intent.getAction().equals("android.intent.action.BOOT_COMPLETED")){
		// The refresh broadcast carries the PREVBIG action that the first branch handles.
		Intent refresh_intent = new Intent("PREVBIG");
		widgetsettingActivity.alarm_1 =(AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		widgetsettingActivity.alarm_3 =(AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		widgetsettingActivity.alarm_6 =(AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		// The three PendingIntents wrap the same broadcast with request code 0, so they are equal
		// and share one token. Cancelling through any of them cancels an alarm set through any
		// other.
		widgetsettingActivity.pendingIntent_1=PendingIntent.getBroadcast(context, 0, refresh_intent, 0);
		widgetsettingActivity.pendingIntent_3=PendingIntent.getBroadcast(context, 0, refresh_intent, 0);
		widgetsettingActivity.pendingIntent_6=PendingIntent.getBroadcast(context, 0, refresh_intent, 0);
		
        pref_setting =context.getSharedPreferences("PREFS_BK",Context.MODE_PRIVATE);
	    // Choice 0 cancels all alarms. Choices 1, 3 and 6 cancel the other two and set a repeating
	    // RTC alarm of that many hours, starting now, and any other value cancels all. RTC alarms
	    // do not wake the device, so a refresh that falls due during sleep arrives when the device
	    // next wakes.
	    if(pref_setting.getInt("PREF_UPDAYECHOOSE", 0)==0){
    	    Time time = new Time();
    	    time.setToNow();
    	    widgetsettingActivity.alarm_3.cancel(widgetsettingActivity.pendingIntent_3);
    	    widgetsettingActivity.alarm_1.cancel(widgetsettingActivity.pendingIntent_1);
    	    widgetsettingActivity.alarm_6.cancel(widgetsettingActivity.pendingIntent_6);
	    }
	    else if(pref_setting.getInt("PREF_UPDAYECHOOSE", 0)==1){
	    		    		
    		    Time time = new Time();
    		    time.setToNow();
    		    widgetsettingActivity.alarm_3.cancel(widgetsettingActivity.pendingIntent_3);
        	    widgetsettingActivity.alarm_6.cancel(widgetsettingActivity.pendingIntent_6);
    		    // The first trigger is the current time, so the widget gets a PREVBIG refresh
    		    // right after boot; the interval is 60*60*1000 = 3,600,000 ms.
    		    widgetsettingActivity.alarm_1.setRepeating(AlarmManager.RTC, time.toMillis(true), 60*60*1000, widgetsettingActivity.pendingIntent_1);
        	    
	    }
	    else if(pref_setting.getInt("PREF_UPDAYECHOOSE", 0)==3){
	    	Time time = new Time();
			time.setToNow();
	    	widgetsettingActivity.alarm_1.cancel(widgetsettingActivity.pendingIntent_1);
	    	widgetsettingActivity.alarm_6.cancel(widgetsettingActivity.pendingIntent_6);
		    // The interval is 3*60*60*1000 = 10,800,000 ms, which stays well inside the int range.
		    widgetsettingActivity.alarm_3.setRepeating(AlarmManager.RTC, time.toMillis(true), 3*60*60*1000, widgetsettingActivity.pendingIntent_3);
		    
    	}
	    else if(pref_setting.getInt("PREF_UPDAYECHOOSE", 0)==6){
	    	Time time = new Time();
    		time.setToNow();
	    	widgetsettingActivity.alarm_1.cancel(widgetsettingActivity.pendingIntent_1);
	    	widgetsettingActivity.alarm_3.cancel(widgetsettingActivity.pendingIntent_3);
	    	// The interval is 6*60*60*1000 = 21,600,000 ms.
	    	widgetsettingActivity.alarm_6.setRepeating(AlarmManager.RTC, time.toMillis(true), 6*60*60*1000, widgetsettingActivity.pendingIntent_6);
	        
	    }
	    else{
	    	widgetsettingActivity.alarm_3.cancel(widgetsettingActivity.pendingIntent_3);
	    	widgetsettingActivity.alarm_1.cancel(widgetsettingActivity.pendingIntent_1);
	    	widgetsettingActivity.alarm_6.cancel(widgetsettingActivity.pendingIntent_6);
	    }
	}	
	// Lets AppWidgetProvider route the standard widget broadcasts to onUpdate and onDisabled.
	super.onReceive(context, intent);
}
//Week
public static String Week_inform_weather(String address){
	String descriptions[]=null;
	String html = Week_getHtmlByGet(address);
	// Removing brackets turns "<![CDATA[" into "<!CDATA", which the split pattern matches with [!]
	// and no bracket. Chunks 0 and 1 are dropped; the returned text is chunk 3 (descriptions[1])
	// with <BR> tags removed, or "internet problem" when the feed has no such chunk.
	html=html.replace("[", "");
	html=html.replace("]", "");
	String[] earth=html.split("[<]description[>][<][!]CDATA");
	// At least four chunks are needed so that descriptions[1], taken from chunk 3, exists. For
	// example, four chunks give a two-slot array filled from chunks 2 and 3.
	if(earth.length>=4){
		descriptions=new String[earth.length-2];
		for(int i=2;i<earth.length;i++){
			// Each chunk is cut where its description ends. After the bracket removal, the closing
			// "]]> </description>" reads "> </description>", which this pattern matches.
			String[] last_earth=earth[i].split("[>] [<][/]description[>]");
			descriptions[i-2]=last_earth[0];
		}
		for(int i=0;i<earth.length-2;i++){
	}
	descriptions[1]=descriptions[1].replace("<BR>", "");
	return descriptions[1];
	}
	else{
		return "internet problem";
	}
}
/**
 * Works like getHtmlByGet, with its own client field and the same timeouts and URL trimming, but
 * the body is then re-decoded as UTF-8.
 */
public static String Week_getHtmlByGet(String _url){
	String result="";
	try {  
			client_weather_week = new DefaultHttpClient();  
			String[] url_parts=_url.split(" ");
			HttpGet get = new HttpGet(url_parts[0]);      
			int timeoutConnection = 3000;  
			HttpParams httpParameters = new BasicHttpParams();  
			HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);  
			int timeoutSocket = 5000;  
			HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);                 
			get.setParams(httpParameters);
			HttpResponse response = client_weather_week.execute(get);  
			HttpEntity resEntity = response.getEntity();      
	    	if (resEntity != null) {      										
				// When the response names no charset, EntityUtils decodes one character per byte
				// as ISO-8859-1. Turning those characters back into bytes and decoding them as
				// UTF-8 recovers the feed text; for example, the UTF-8 bytes C3 A9 first read as
				// "Ã©" and come back as "é".
				result = new String(EntityUtils.toString(resEntity).getBytes("ISO-8859-1"),"UTF-8");
	    	} 
			} catch (Exception e) {      
				e.printStackTrace();  
			}finally{
				client_weather_week.getConnectionManager().shutdown();
			}
    return result;  
}
/**
 * Finds the area code for a county and district in the countryNumber tables and reads current
 * conditions from that code's page. It returns "temperature@humidity", or "" when the page lacks
 * the expected table. Before the search, every 台 in the county name is changed to 臺 and 桃園縣 to
 * 桃園市; the district name is used unchanged.
 */
public static String inform_temper(String Temp_city,String Temp_address){
	if(Temp_city.contains("台")){
		Temp_city=Temp_city.replace("台", "臺");
	}
	if(Temp_city.contains("桃園縣")){
		Temp_city=Temp_city.replace("桃園縣", "桃園市");
	}
	String town_codes = countryNumber.countryNumber;
	String city_area_number="";
	String finish_return="";
	// Inside countryNumber.countryNumber, the county's section runs from the first "%%%" + county
	// to the next county + "%%%". The code is the text after the last NOMBER= that comes before
	// the district name in that section.
	if(town_codes.contains(Temp_city)){
		String[] city_split=town_codes.split("%%%"+Temp_city);
		String[] city_section=city_split[1].split(Temp_city+"%%%");
		String[] temp_city_0=city_section[0].split(Temp_address);
		String temp_city_number=temp_city_0[0];
		String[] number_split=temp_city_number.split("NOMBER=");
		city_area_number=number_split[number_split.length-1];
	}
	else{
		// Otherwise bigCountryNumber is split on the county name, and the text between its first
		// and second occurrence is taken as the code.
		if(countryNumber.bigCountryNumber.contains(Temp_city)){
			String[] address_split=countryNumber.bigCountryNumber.split(Temp_city);
			city_area_number=address_split[1];
		}
	}
	if(city_area_number==null&&city_area_number==""){
		strReturn="台灣"+UpdateService.hand_choose_area+UpdateService.city_aera;
		temperandwet=inform_temper(UpdateService.hand_choose_area,UpdateService.city_aera);
	}
	else{
		String html3 = Week_getHtmlByGet("https://www.cwb.gov.tw/V7/forecast/town368/GT/"+city_area_number+".htm");
		// The page must contain 現況 and a closing cell. After splitting on "<td>", piece 2 is read
		// as the date, 3 the temperature, 5 the humidity, 6 the rain chance and 7 the UV value.
		// Fewer than eight pieces leaves the result "".
		if(html3.contains("現況")&&html3.contains("</td>")){
		    String[] earth3=html3.split("<td>");
		    if(earth3.length>=3&&earth3[2].contains("</td>")){
		    String temp_date="";
		    String inform_temper="";
		    String inform_wet="";
		    String rain_prob="";
		    String uv="";
		    if(earth3.length>=8){
		    if(earth3[2].contains("</td>")){
		    	String[] temp_date_0=earth3[2].split("</td>");
		    	temp_date=temp_date_0[0];
		    	}
		    if(earth3[2].contains("</td>")){
		    	String[] temp_date_0=earth3[3].split("</td>");
		    	inform_temper=temp_date_0[0];
		    	}
		    if(earth3[2].contains("</td>")){
		    	String[] temp_date_0=earth3[5].split("</td>");
		    	inform_wet=temp_date_0[0];
		    	}
		    if(earth3[2].contains("</td>")){
		    	String[] temp_date_0=earth3[6].split("</td>");
		    	rain_prob=temp_date_0[0];
		    	}
		    if(earth3[2].contains("</td>")){
		    	String[] temp_date_0=earth3[7].split("</td>");
		    	uv=temp_date_0[0];
		    	}
		    // The result is joined with "@", the separator buildUpdate splits on to fill the
		    // temperature and humidity views.
		    finish_return=inform_temper+ "@" +inform_wet;
		    }
		    }
		}
	}
	return finish_return;
}
/**
 * Reads the weekday with Calendar instead of a formula. The date text is year-month-day, and
 * DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday. If parsing fails, the calendar keeps the
 * current time, so the result is today's weekday. For example, 2024, 3, 15 parses to a Friday and
 * gives 週五.
 */
private String getWeekday4(int year, int month, int day) {
	  int fyear = year;
	   String pTime=""+fyear+"-" + month + "-" + day;
	   String Week = "";
	   SimpleDateFormat format=new SimpleDateFormat("yyyy-MM-dd");
	   Calendar c=Calendar.getInstance();
	   try {
	    c.setTime(format.parse(pTime));
	   } catch (ParseException e) {
	    e.printStackTrace();
	   }
	   if((c.get(Calendar.DAY_OF_WEEK))==1){
	    Week +="週日";
	   }
	   if(c.get(Calendar.DAY_OF_WEEK)==2){
	    Week +="週一";
	   }
	   if(c.get(Calendar.DAY_OF_WEEK)==3){
	    Week +="週二";
	   }
	   if(c.get(Calendar.DAY_OF_WEEK)==4){
	    Week +="週三";
	   }
	   if(c.get(Calendar.DAY_OF_WEEK)==5){
	    Week +="週四";
	   }
	   if(c.get(Calendar.DAY_OF_WEEK)==6){
	    Week +="週五";
	   }
	   if(c.get(Calendar.DAY_OF_WEEK)==7){
	    Week +="週六";
	   }
	  return Week;
}
/**
 * Maps the formula's remainder 0 to 週日 through 6 to 週六.
 */
public static String getWeekday3(int year, int month, int day) {
	  int fyear = year;
	  int m = month;
	  int d = day+6;
	  // This is Zeller's congruence with the century fixed at 20: 5 and -40 are 20/4 and -2*20,
	  // and the full four-digit year replaces its last two digits. The extra 2000 + 2000/4 = 2500
	  // leaves 1 after division by 7, which the +6 on the day cancels. For example, 2024-03-15
	  // gives 2024 + 506 + 5 - 40 + 10 + 21 - 1 = 2525, and 2525 % 7 = 5, which is 週五.
	  int w = ((fyear/4 + fyear + 5 -40 + (m+1)*26/10 + d - 1)) % 7;
	  String myWeek = null;
	  switch(w) {
	   case 0: myWeek = "週日";
	    break;
	   case 1: myWeek = "週一";
	    break;
	   case 2: myWeek = "週二";
	    break;
	   case 3: myWeek = "週三";
	    break;
	   case 4: myWeek = "週四";
	    break;
	   case 5: myWeek = "週五";
	    break;
	   case 6: myWeek = "週六";
	    break;
	  }
	  return myWeek;
}
public static String getWeekday(int year, int month, int day) {
	   int century = year/100;
	   int lyear = year%100;
	   int m = month;
	   int d = day;
	   // This is Zeller's congruence, with 0 for Sunday through 6 for Saturday; January and
	   // February must be passed as months 13 and 14 of the previous year. For example, (2023, 13,
	   // 1) gives 5 + 23 + 5 - 40 + 36 + 1 - 1 = 29, and 29 % 7 = 1, which is 週一.
	   int w = ((lyear/4 + lyear + century/4 - (century*2) + ((m+1)*26)/10 + d - 1)) % 7;
	   String myWeek = null;
	   switch(w) {
	    case 0: myWeek = "週日";
	     break;
	    case 1: myWeek = "週一";
	     break;
	    case 2: myWeek = "週二";
	     break;
	    case 3: myWeek = "週三";
	     break;
	    case 4: myWeek = "週四";
	     break;
	    case 5: myWeek = "週五";
	     break;
	    case 6: myWeek = "週六";
	     break;
	   }
	   return myWeek;
}
//google
public static String getAddress(double lat,double lng){
	   String strAddress="";
	String url =String.format("http://maps.googleapis.com/maps/api/geocode/json?latlng=%f,%f&sensor=true&oe=utf8&language=zh-TW", lat,lng);
	   HttpPost httppost = new HttpPost(url);
	   HttpClient httpclient = new DefaultHttpClient();
	   String result = "";
	   try {
	    HttpResponse response = httpclient.execute(httppost);
	    HttpEntity resEntityGet = response.getEntity();
	    if(resEntityGet!=null){
	      
	      result = EntityUtils.toString(resEntityGet);
	    }
	   
	   } catch (Exception e) {
	   }
	  
	   if(result!=null){
	    try {
	     JSONObject json = new JSONObject(result);
	     JSONArray ja = json.getJSONArray("results");
	    
	     for(int i=0;i<1;i++){
	      JSONObject jo = ja.getJSONObject(i);
	      JSONArray jaa =jo.getJSONArray("address_components");
	      for(int j=0;j<jaa.length();j++){
	       JSONObject jotwo = jaa.getJSONObject(j);
	       String address =jotwo.getString("long_name");
	       strAddress=address;
	      }
	     
	     }
	     if(strAddress.length()>0){
	        
	     }
	    } catch (Exception e) {
	    }
	   }
	   return  jsonSax(result);
}
private static String jsonSax(String in){
	  String address="";
	  try {
		   // Empty input, as after a network failure in getAddress, or any text that is not a
		   // JSON object makes the JSONObject constructor throw JSONException, which is caught,
		   // and "" is returned.
		   JSONTokener tokener = new JSONTokener(in);
		   JSONObject results = new JSONObject(tokener);//讀取座標結果
		   // A status other than OK returns "" at once, before city1 and city2 are written, so
		   // they keep their earlier values.
		   if(!results.getString("status").equals("OK")){//看有沒有資料
		    return address;
		   }
		    // At least five results are needed because the district search below reads results
		    // back to length - 5. The county result is taken second from the end when the whole
		    // results text mentions 桃園, 台中 or 台南, and third from the end otherwise. For example,
		    // with seven results and 台中 present, result 5 is used.
		    if(results.getJSONArray("results").length()>=5){
		    JSONObject result;
		    if(results.getString("results").contains("桃園")){
		    result =(JSONObject) results.getJSONArray("results").get(results.getJSONArray("results").length()-2);
		    }
		    else if(results.getString("results").contains("台中")){
		    	result =(JSONObject) results.getJSONArray("results").get(results.getJSONArray("results").length()-2);  
		    }
		    else if(results.getString("results").contains("台南")){
		    	result =(JSONObject) results.getJSONArray("results").get(results.getJSONArray("results").length()-2);
		    }
		    else if(results.getString("results").contains("高雄")){
		    	result =(JSONObject) results.getJSONArray("results").get(results.getJSONArray("results").length()-3);
		    }
		    else{
		    	result =(JSONObject) results.getJSONArray("results").get(results.getJSONArray("results").length()-3);
		    }
		   // The county text is whatever follows 台灣 in that formatted address, or 台北市 when nothing
		   // follows it.
		   if(result.getString("formatted_address").contains("台灣")){
		    String[] county_parts=result.getString("formatted_address").split("台灣");
		    String city="";
		    if(county_parts.length>1){
		    city=county_parts[1];
		    }
		    else{
		    city="台北市";
		    }
		    city_1=city;
		    // The district is what follows the county name in the formatted address of result
		    // length - 4. When it is found, the place text is result length - 3's address for 桃園
		    // and length - 4's otherwise. Failing that, result length - 5 is tried, and then the
		    // 台北市 信義區 defaults are used.
		    String[] district_parts_4=((JSONObject) results.getJSONArray("results").get(results.getJSONArray("results").length()-4)).getString("formatted_address").split(city);
		    if(district_parts_4.length>1){
		    city_2=district_parts_4[1];
		    JSONObject result_1;
		    if(city_1.contains("桃園")){
		    result_1 =(JSONObject) results.getJSONArray("results").get(results.getJSONArray("results").length()-3); 
		    }
		    else{
		    result_1 =(JSONObject) results.getJSONArray("results").get(results.getJSONArray("results").length()-4);	
		    }
		    address=result_1.getString("formatted_address");
		    }
		    else{
		    	String[] district_parts_5=((JSONObject) results.getJSONArray("results").get(results.getJSONArray("results").length()-5)).getString("formatted_address").split(city);
		    	if(district_parts_5.length>1){
		    	city_2=district_parts_5[1];
		    	address=((JSONObject) results.getJSONArray("results").get(results.getJSONArray("results").length()-5)).getString("formatted_address");
		    	}
		    	else{
		    	city_1="台北市";
		    	city_2="信義區";
		    	address="台灣台北市信義區";
		    	}
		    }
		   }
		   else{
			   city_1="台北市";
		    	city_2="信義區";
		    	address="台灣台北市信義區";
		   }
		  }
		  else{
			   city_1="台北市";
		    	city_2="信義區";
		    	address="台灣台北市信義區";
		  }
		} catch (JSONException e) {
		   e.printStackTrace();
		}
		 city1=city_1;
		 city2=city_2;
		return address;
 }
}
