/*
 * Runs a home-screen weather widget: on an update or a "PREV" broadcast it builds the view on a
 * worker thread. It reads style and area settings from PREFS_BK_SMALL, finds the place from a
 * location fix through a geocoder or from the hand-chosen area, and scrapes forecast and
 * current-condition pages. Good results are shown and saved under DAY_* keys, which later builds
 * show when the place or the forecast table cannot be fetched. The helpers pass results through
 * static fields such as strReturn, city1, city2 and temperandwet, so builds hold the class lock.
 * At boot the repeating "PREV" alarm is re-armed or cancelled from the saved update choice.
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
import android.view.View;
import android.widget.RemoteViews;
import android.widget.Toast;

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

public class TimeWidgetSuperSmall extends AppWidgetProvider
{
/**
 * Set by jsonSax to the text after "台灣" in a formatted address and to the district text after
 * that; jsonSax then copies both into city1 and city2.
 */
public static String city_1;
public static String city_2;
/**
 * Place text for the title view: the reverse-geocoded address, or "台灣" plus the hand-chosen county
 * and district. buildUpdate treats an empty value as a failed lookup and searches it for city_list
 * entries.
 */
public static String strReturn = "";
/**
 * County and district from the latest geocoding, written by both jsonSax and
 * address_inform_weather; in location mode buildUpdate passes them to inform_temper.
 */
public static String city1 = "";
public static String city2 = "";
/**
 * Kept across builds; when no provider has a last known fix it keeps its previous value, which is
 * 0 until the first fix.
 */
public static double latitude = 0;
/**
 * Current temperature and humidity joined by "@", as inform_temper returns them; empty when the
 * town page could not be parsed.
 */
public static String temperandwet = "";
public static String TAG = "Widget_4_1";
public static LocationManager locationManager;
/**
 * Index into city_list as a decimal string; buildUpdate only overwrites it on a match, so an
 * earlier build's index survives a build whose place matches nothing.
 */
public static String find_city_number="No Data";
/**
 * Shared handle on PREFS_BK_SMALL, which holds both the style settings and the last good DAY_*
 * values.
 */
public static SharedPreferences pref_setting_small;
/**
 * Each HTTP helper assigns a new client here per request and shuts its connection manager down in
 * finally.
 */
private static HttpClient client_weather_today;
private static HttpClient client_weather_week;
/**
 * Rows from inform_weather: entry 0 is never filled, and entry i+1 is read for city_list[i], so
 * the page's row order must match city_list.
 */
private static String[] Manu_weather_inform = null;
/**
 * Turns the zero-based Time.month into the displayed month, so month 0 shows as 01.
 */
private static int[] months = { 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12 };
/**
 * When several entries occur in the place text, the loop in buildUpdate keeps the last one, so
 * later entries take precedence.
 */
public static String[] city_list = {"台北","新北","基隆","桃園","新竹","苗栗","台中","彰化","南投","雲林","台南","高雄","嘉義","屏東","宜蘭","花蓮","台東","澎湖","金門","連江"};
/**
 * Written by onReceive and buildUpdate; buildUpdate replaces it with a new RemoteViews at its
 * start, and onUpdate pushes the returned one.
 */
RemoteViews updateView;
@Override
public void onDisabled(Context context)
{
	// Runs when the last widget of this kind is removed; while a TimeWidgetSmall, which shares the
	// alarm and PREFS_BK_SMALL, is still placed, nothing is stopped.
	if(AppWidgetManager.getInstance(context).getAppWidgetIds(new ComponentName(context, TimeWidgetSmall.class)).length==0)
	{
	Intent serviceIntent = new Intent(context, UpdateService.class);
    context.stopService(serviceIntent);
	// Saving choice 0 makes the boot branch of onReceive cancel the alarms instead of re-arming
	// them.
	widgetsettingActivity_small.update_choose_small=0;
	pref_setting_small=context.getSharedPreferences("PREFS_BK_SMALL", Context.MODE_PRIVATE);
	if(pref_setting_small != null)
	{
		SharedPreferences.Editor editor = pref_setting_small.edit();
		editor.putInt ( "PREF_UPDAYECHOOSE_SMALL" , widgetsettingActivity_small.update_choose_small) ;
		editor.commit () ; 
	}
	// Only pendingIntent_1_small is checked; the alarm and intent statics are used as a set, as
	// the boot branch of onReceive assigns all six together.
	if(widgetsettingActivity_small.pendingIntent_1_small != null)
	{
	widgetsettingActivity_small.alarm_1_small.cancel(widgetsettingActivity_small.pendingIntent_1_small);
	widgetsettingActivity_small.alarm_3_small.cancel(widgetsettingActivity_small.pendingIntent_3_small);
	widgetsettingActivity_small.alarm_6_small.cancel(widgetsettingActivity_small.pendingIntent_6_small);
	}
	}
	super.onDisabled(context);
}
@Override
public void onUpdate(final Context context, final AppWidgetManager appWidgetManager, final int[] appWidgetIds)
    {
	// The view is built before the service starts and is then pushed to every id in this batch,
	// on a worker thread because buildUpdate fetches. Builds of this class run one at a time.
	new Thread(){ public void run(){ synchronized(TimeWidgetSuperSmall.class){
	updateView=buildUpdate(context);
	Intent serviceIntent = new Intent(context, com.alrato.FW.UpdateService.class);
	context.startService(serviceIntent);
	appWidgetManager.updateAppWidget(appWidgetIds, updateView);
	}}}.start();
	// Returns at once; the view is built and pushed later on the worker thread.
	super.onUpdate(context, appWidgetManager, appWidgetIds);
    }
	/**
	 * Builds the full widget view: applies the stored background and text colour, resolves the
	 * place from a location fix or the hand-chosen area, then fills in scraped forecast data and
	 * saves it under DAY_* keys, or refills the saved DAY_* values when the place is empty or the
	 * table is too short. It pushes the view to all widgets of this class itself, except when the
	 * table is long enough but find_city_number is still "No Data", where only styling is set; the
	 * view is also returned for onUpdate.
	 */
	@SuppressWarnings("deprecation")
	private RemoteViews buildUpdate(final Context context)
	{
		
		Resources res = context.getResources();
		Configuration config = new Configuration();
		config.setToDefaults();
		res.updateConfiguration(config, res.getDisplayMetrics());
		// A new RemoteViews per build keeps actions recorded by earlier builds from being replayed
		// with this one.
		updateView = new RemoteViews(context.getPackageName(), R.layout.widget_layout_small);

		// Defaults when nothing is saved: background 2, text colour 1, location mode on, and the
		// 台北市/信義區 area with number 1. Copying them into UpdateService statics lets the service
		// read the same choices.
		pref_setting_small=context.getSharedPreferences("PREFS_BK_SMALL", Context.MODE_PRIVATE);
		UpdateService.widget_bk_choose_s=pref_setting_small.getInt ( "PREF_BK",2 );
		UpdateService.widget_word_choose_s=pref_setting_small.getInt ( "PREF_WORD",1 );
		UpdateService.widget_area_open_s=pref_setting_small.getInt ( "PREF_OPEN",1 );
		UpdateService.hand_choose_area_s=pref_setting_small.getString ( "PREF_AREA","台北市" );
		UpdateService.city_aera_s=pref_setting_small.getString("PREF_CITY_AREA","信義區");
		UpdateService.city_aera_number_s=pref_setting_small.getInt("PREF_CITY_AREA_NUMBER",1);
		// Choices 1 to 9 each pick a background; any other value, such as 0 or 10, gets the same
		// background as choice 1.
		if(UpdateService.widget_bk_choose_s==1)
		{
			updateView.setInt(R.id.SmallBase , "setBackgroundResource", R.drawable.bg_88_1);
			
		}else if(UpdateService.widget_bk_choose_s==2)
		{
			updateView.setInt(R.id.SmallBase , "setBackgroundResource", R.drawable.bg_89_1);
			
		}
		else if(UpdateService.widget_bk_choose_s==3)
		{
			updateView.setInt(R.id.SmallBase , "setBackgroundResource", R.drawable.bg_90_1);
			
		}
		else if(UpdateService.widget_bk_choose_s==4)
		{
			updateView.setInt(R.id.SmallBase , "setBackgroundResource", R.drawable.bg_91_1);
			
		}
		
		else if(UpdateService.widget_bk_choose_s==5)
		{
			updateView.setInt(R.id.SmallBase , "setBackgroundResource", R.drawable.bg_92);
			
		}
		
		else if(UpdateService.widget_bk_choose_s==6)
		{
			updateView.setInt(R.id.SmallBase , "setBackgroundResource", R.drawable.bg_93_1);
			
		}
		
		else if(UpdateService.widget_bk_choose_s==7)
		{
			updateView.setInt(R.id.SmallBase , "setBackgroundResource", R.drawable.bg_94_1);
			
		}
		else if(UpdateService.widget_bk_choose_s==8)
		{
			updateView.setInt(R.id.SmallBase , "setBackgroundResource", R.drawable.bg_95_1);
			
		}
		
		else if(UpdateService.widget_bk_choose_s==9)
		{
			updateView.setInt(R.id.SmallBase , "setBackgroundResource", R.drawable.bg_96_1);
			
		}
		else
		{
			updateView.setInt(R.id.SmallBase , "setBackgroundResource", R.drawable.bg_88_1);
		}
		
		//widget word color
			if(UpdateService.widget_word_choose_s ==1)
			{
				updateView.setTextColor(R.id.textView1_720, Color.WHITE);
				updateView.setTextColor(R.id.textView2_720, Color.WHITE);
				updateView.setTextColor(R.id.textView3, Color.WHITE);
				updateView.setTextColor(R.id.textView4, Color.WHITE);
				updateView.setTextColor(R.id.textView5, Color.WHITE);
				updateView.setTextColor(R.id.textView6, Color.WHITE);
				updateView.setTextColor(R.id.textView7, Color.WHITE);
				
			}
			else if(UpdateService.widget_word_choose_s ==2)
			{
				updateView.setTextColor(R.id.textView1_720, Color.BLACK);
				updateView.setTextColor(R.id.textView2_720, Color.BLACK);
				updateView.setTextColor(R.id.textView3, Color.BLACK);
				updateView.setTextColor(R.id.textView4, Color.BLACK);
				updateView.setTextColor(R.id.textView5, Color.BLACK);
				updateView.setTextColor(R.id.textView6, Color.BLACK);
				updateView.setTextColor(R.id.textView7, Color.BLACK);
				
			}
			else if(UpdateService.widget_word_choose_s ==3)
			{
				updateView.setTextColor(R.id.textView1_720, Color.parseColor("#778ee0"));
				updateView.setTextColor(R.id.textView2_720, Color.parseColor("#778ee0"));
				updateView.setTextColor(R.id.textView3, Color.parseColor("#778ee0"));
				updateView.setTextColor(R.id.textView4, Color.parseColor("#778ee0"));
				updateView.setTextColor(R.id.textView5, Color.parseColor("#778ee0"));
				updateView.setTextColor(R.id.textView6, Color.parseColor("#778ee0"));
				updateView.setTextColor(R.id.textView7, Color.parseColor("#778ee0"));
			}
			else if(UpdateService.widget_word_choose_s ==4)
			{
				updateView.setTextColor(R.id.textView1_720, Color.parseColor("#4f00a3"));
				updateView.setTextColor(R.id.textView2_720, Color.parseColor("#4f00a3"));
				updateView.setTextColor(R.id.textView3, Color.parseColor("#4f00a3"));
				updateView.setTextColor(R.id.textView4, Color.parseColor("#4f00a3"));
				updateView.setTextColor(R.id.textView5, Color.parseColor("#4f00a3"));
				updateView.setTextColor(R.id.textView6, Color.parseColor("#4f00a3"));
				updateView.setTextColor(R.id.textView7, Color.parseColor("#4f00a3"));
			}
			else if(UpdateService.widget_word_choose_s ==5)
			{
				updateView.setTextColor(R.id.textView1_720, Color.parseColor("#ffe669"));
				updateView.setTextColor(R.id.textView2_720, Color.parseColor("#ffe669"));
				updateView.setTextColor(R.id.textView3, Color.parseColor("#ffe669"));
				updateView.setTextColor(R.id.textView4, Color.parseColor("#ffe669"));
				updateView.setTextColor(R.id.textView5, Color.parseColor("#ffe669"));
				updateView.setTextColor(R.id.textView6, Color.parseColor("#ffe669"));
				updateView.setTextColor(R.id.textView7, Color.parseColor("#ffe669"));
			}else if(UpdateService.widget_word_choose_s ==6)
			{
				updateView.setTextColor(R.id.textView1_720, Color.parseColor("#cf7372"));
				updateView.setTextColor(R.id.textView2_720, Color.parseColor("#cf7372"));
				updateView.setTextColor(R.id.textView3, Color.parseColor("#cf7372"));
				updateView.setTextColor(R.id.textView4, Color.parseColor("#cf7372"));
				updateView.setTextColor(R.id.textView5, Color.parseColor("#cf7372"));
				updateView.setTextColor(R.id.textView6, Color.parseColor("#cf7372"));
				updateView.setTextColor(R.id.textView7, Color.parseColor("#cf7372"));
			}else if(UpdateService.widget_word_choose_s ==7)
			{
				updateView.setTextColor(R.id.textView1_720, Color.parseColor("#363775"));
				updateView.setTextColor(R.id.textView2_720, Color.parseColor("#363775"));
				updateView.setTextColor(R.id.textView3, Color.parseColor("#363775"));
				updateView.setTextColor(R.id.textView4, Color.parseColor("#363775"));
				updateView.setTextColor(R.id.textView5, Color.parseColor("#363775"));
				updateView.setTextColor(R.id.textView6, Color.parseColor("#363775"));
				updateView.setTextColor(R.id.textView7, Color.parseColor("#363775"));
			}else if(UpdateService.widget_word_choose_s ==8)
			{
				updateView.setTextColor(R.id.textView1_720, Color.parseColor("#3e964a"));
				updateView.setTextColor(R.id.textView2_720, Color.parseColor("#3e964a"));
				updateView.setTextColor(R.id.textView3, Color.parseColor("#3e964a"));
				updateView.setTextColor(R.id.textView4, Color.parseColor("#3e964a"));
				updateView.setTextColor(R.id.textView5, Color.parseColor("#3e964a"));
				updateView.setTextColor(R.id.textView6, Color.parseColor("#3e964a"));
				updateView.setTextColor(R.id.textView7, Color.parseColor("#3e964a"));
			}else if(UpdateService.widget_word_choose_s ==9)
			{
				updateView.setTextColor(R.id.textView1_720, Color.parseColor("#a855bd"));
				updateView.setTextColor(R.id.textView2_720, Color.parseColor("#a855bd"));
				updateView.setTextColor(R.id.textView3, Color.parseColor("#a855bd"));
				updateView.setTextColor(R.id.textView4, Color.parseColor("#a855bd"));
				updateView.setTextColor(R.id.textView5, Color.parseColor("#a855bd"));
				updateView.setTextColor(R.id.textView6, Color.parseColor("#a855bd"));
				updateView.setTextColor(R.id.textView7, Color.parseColor("#a855bd"));
			}
			else if(UpdateService.widget_word_choose_s ==10)
			{
				updateView.setTextColor(R.id.textView1_720, Color.parseColor("#93b9cc"));
				updateView.setTextColor(R.id.textView2_720, Color.parseColor("#93b9cc"));
				updateView.setTextColor(R.id.textView3, Color.parseColor("#93b9cc"));
				updateView.setTextColor(R.id.textView4, Color.parseColor("#93b9cc"));
				updateView.setTextColor(R.id.textView5, Color.parseColor("#93b9cc"));
				updateView.setTextColor(R.id.textView6, Color.parseColor("#93b9cc"));
				updateView.setTextColor(R.id.textView7, Color.parseColor("#93b9cc"));
			}
			
			else
			{
				updateView.setTextColor(R.id.textView1_720, Color.WHITE);
				updateView.setTextColor(R.id.textView2_720, Color.WHITE);
				updateView.setTextColor(R.id.textView3, Color.WHITE);
				updateView.setTextColor(R.id.textView4, Color.WHITE);
				updateView.setTextColor(R.id.textView5, Color.WHITE);
				updateView.setTextColor(R.id.textView6, Color.WHITE);
				updateView.setTextColor(R.id.textView7, Color.WHITE);
			}
		
		
			// Mode 1 takes the place from the device position; any other value uses the saved
			// county and district without touching location services.
			if(UpdateService.widget_area_open_s==1)
			{
		
				locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
				// With enabled-only set, this returns null when no provider is enabled, so the
				// override further down is skipped.
				String provider = locationManager.getBestProvider(new Criteria(), true);
				if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER))
		        {
		            // Registering for updates only starts the provider, and the listener removes
		            // itself after the first fix or is removed once the place is found. The values
		            // actually used come from the last known fixes below.
		            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 3000, 0, locationListener, Looper.getMainLooper());
					Location location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
					if (location != null)
					{
						latitude = location.getLatitude();
						longitude = location.getLongitude();
					}
					else
					{
						locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 3000, 0, locationListener, Looper.getMainLooper());
						location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
						if (location != null)
						{
							latitude = location.getLatitude();
							longitude = location.getLongitude();
						}
					}
		        }
		        else  
		        {
		        	locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 1000, 0, locationListener, Looper.getMainLooper());
		            Location location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
		            if (location != null)
		            {
		            	latitude = location.getLatitude();
		            	longitude = location.getLongitude();
		            }
		        }
				// The best provider's last fix is read last, so when it exists it overrides the
				// GPS or network values read above.
				if (provider != null) 
				{
		            Location mLastFix = locationManager.getLastKnownLocation(provider);
		            if (mLastFix != null)
		            {
						latitude = mLastFix.getLatitude();
						longitude = mLastFix.getLongitude();
					}
				}
				strReturn = "";
				// getAddress also updates city1 and city2 through jsonSax, which inform_temper
				// uses below.
				strReturn = getAddress(latitude, longitude);
				// An empty result or the jsonSax default address triggers a second lookup through
				// the XML geocoder, which rewrites city1, city2 and the place text, as postal code
				// followed by "台灣", county and district.
				if (strReturn=="" || strReturn.equals("台灣台北市信義區")) 
				{
					strReturn = address_inform_weather(latitude+","+longitude);
				}
				// Uses whichever county and district the last geocoding step left in city1 and
				// city2.
				temperandwet=inform_temper(city1,city2);
				locationManager.removeUpdates(locationListener);
			}
			else
			{
				// With the defaults this gives "台灣台北市信義區", and inform_temper looks up that county
				// and district directly.
				strReturn = "台灣"+UpdateService.hand_choose_area_s+UpdateService.city_aera_s;
				temperandwet=inform_temper(UpdateService.hand_choose_area_s,UpdateService.city_aera_s);
			}
		
			
			
// An empty place means the geocoding gave nothing; the last saved values are shown so the widget
// does not stay on the spinner.
if (strReturn.equals("") || strReturn == null)
{
	// The build runs on a worker thread without a Looper, so the toast is posted to the main
	// thread.
	new Handler(Looper.getMainLooper()).post(new Runnable(){ public void run(){
	Toast toast2 = Toast.makeText(context.getApplicationContext(), "請檢查網路是否正常或稍後再試！",Toast.LENGTH_SHORT);
	toast2.show();
	}});
	updateView.setTextViewText(R.id.textView1_720, pref_setting_small.getString("DAY_CITY", ""));
	updateView.setTextViewText(R.id.textView5,pref_setting_small.getString("DAY_UPDATE_TIME", ""));
	updateView.setTextViewText(R.id.textView4, pref_setting_small.getString("DAY_RAIN", ""));
	updateView.setTextViewText(R.id.textView2_720, pref_setting_small.getString("DAY_INFO", ""));
	updateView.setTextViewText(R.id.textView3, pref_setting_small.getString("DAY_TEMPER_1", ""));
	// DAY_PICTURE reads as 0 when no successful build has saved an icon yet.
	updateView.setImageViewResource(R.id.grid_manu_icon, pref_setting_small.getInt("DAY_PICTURE", 0));
	updateView.setTextViewText(R.id.textView7, pref_setting_small.getString("DAY_WET", ""));
	updateView.setTextViewText(R.id.textView6, pref_setting_small.getString("DAY_TEMPER_0", ""));
	updateView.setViewVisibility(R.id.progressBar1, View.GONE);
	updateView.setViewVisibility(R.id.imageView1, View.VISIBLE);
	AppWidgetManager awg = AppWidgetManager.getInstance(context);
	awg.updateAppWidget(new ComponentName(context, TimeWidgetSuperSmall.class), updateView);
}
else
{
// Matches city_list entries as substrings of the place text; for example "台灣台中市" contains "台中" at
// index 6, giving "6".
for(int i=0;i<city_list.length;i++)
{
	if(strReturn.contains(city_list[i]))
	{
		find_city_number=""+i;
	}
}
// The whole today table is fetched once and indexed by the city number below.
Manu_weather_inform = inform_weather("http://weather.sina.com.tw/tw_today.shtml#N");
ArrayList<String> strWords = new ArrayList<String>();

if(strReturn.equals(""))
{
	strReturn = address_inform_weather(latitude + "," + longitude);
	if(!strReturn.equals(""))
	{
		for(int i=0;i<city_list.length;i++)
		{
			if(strReturn.contains(city_list[i]))
			{
				find_city_number=""+i;
			}
		}
		Manu_weather_inform = inform_weather("http://weather.sina.com.tw/tw_today.shtml#N");
	}
	else
	{
		strReturn="No City";
	}
}

// Fewer than 19 entries is taken as a failed scrape, and the saved DAY_* values are shown instead.
if(Manu_weather_inform.length>18)
{
	// With no city matched since the process started, nothing is filled or pushed; the view keeps
	// only its styling.
	if(!find_city_number.equals("No Data"))
	{
		// Splitting on spaces gives [0] the summary, and the last two parts the temperature and the
		// rain, also when the summary holds a space. For example, "多雲 溫度:25°C 降雨:20%" gives
		// "多雲", "溫度:25°C" and "降雨:20%".
		String[] weather_parts = Manu_weather_inform[Integer.parseInt(find_city_number) + 1].split(" ");
		String wet="";
		String tem="";
		temper = weather_parts[weather_parts.length-2];
		minfo = weather_parts[0];
		// A summary with a space is cut at that space, leaving a first part that ends in "或";
		// these two cut forms are replaced with fixed full texts before the icon lookup.
		if(minfo.equals("陰時多雲短暫陣雨或"))
		{
			minfo="陰時多雲短暫陣雨或雷雨";
		}
		if(minfo.equals("多雲時陰短暫陣雨或"))
		{
			minfo="多雲短暫陣雨或雷雨";
		}
		rain = weather_parts[weather_parts.length-1];
		// The icon is chosen from the summary text, so the replacements above also decide which
		// icon is shown.
		rsid = ForecastUtils.getIconForForecast(minfo, true);
		time_get();

			// Spaces and line breaks are stripped from the place text before it is shown and
			// saved.
			strReturn = strReturn.replace(" ", "");
			strReturn = strReturn.replace("\n", "");
		
		// They stay null when the town page gave no "@" pair; putString with null removes the key,
		// so a later fallback reads the empty default.
		wet = null;//現在溼度
		tem = null;//現在溫度
			// For example "26.5@78%" shows "26.5" and "溼度:78%".
			if (temperandwet.contains("@"))
			{
				String now_temper_and_wet[];
				now_temper_and_wet= temperandwet.split("@");
				updateView.setTextViewText(R.id.textView6, now_temper_and_wet[0]);
				updateView.setTextViewText(R.id.textView7, "溼度:" + now_temper_and_wet[1]);
				wet=now_temper_and_wet[1];
				tem=now_temper_and_wet[0];
			}
		updateView.setTextViewText(R.id.textView1_720, strReturn);
		// time_get is called again when saving, so the shown and saved stamps can differ by a
		// second.
		updateView.setTextViewText(R.id.textView5, time_get());
		updateView.setTextViewText(R.id.textView4, rain);
		updateView.setTextViewText(R.id.textView2_720, minfo);
		updateView.setTextViewText(R.id.textView3, temper);
		updateView.setImageViewResource( R.id.grid_manu_icon, rsid);
		updateView.setViewVisibility(R.id.progressBar1, View.GONE);
		updateView.setViewVisibility(R.id.imageView1, View.VISIBLE);
		
		// These values are what the fallback paths show when a later build cannot fetch.
		SharedPreferences.Editor editor_small = pref_setting_small.edit();
		editor_small.putString ( "DAY_WET" , wet) ;
		editor_small.putString ( "DAY_TEMPER_0" , tem) ;
		editor_small.putString ( "DAY_CITY" , strReturn) ;
		editor_small.putString ( "DAY_UPDATE_TIME" , time_get()) ;
		editor_small.putString ( "DAY_RAIN" , rain) ;
		editor_small.putString ( "DAY_INFO" , minfo) ;
		editor_small.putString ( "DAY_TEMPER_1" , temper) ;
		editor_small.putInt ( "DAY_PICTURE" , rsid) ;
		editor_small.commit () ; 
		
		AppWidgetManager awg = AppWidgetManager.getInstance(context);
		
		awg.updateAppWidget(new ComponentName(context, TimeWidgetSuperSmall.class), updateView);

	}
}
else
{

	// Refills every field from the last successful build, with the same humidity label the fresh
	// display uses.
	updateView.setTextViewText(R.id.textView1_720, pref_setting_small.getString("DAY_CITY", ""));
	updateView.setTextViewText(R.id.textView5,pref_setting_small.getString("DAY_UPDATE_TIME", ""));
	updateView.setTextViewText(R.id.textView4, pref_setting_small.getString("DAY_RAIN", ""));
	updateView.setTextViewText(R.id.textView2_720, pref_setting_small.getString("DAY_INFO", ""));
	updateView.setTextViewText(R.id.textView3, pref_setting_small.getString("DAY_TEMPER_1", ""));
	updateView.setImageViewResource(R.id.grid_manu_icon, pref_setting_small.getInt("DAY_PICTURE", 0));
	updateView.setTextViewText(R.id.textView7, "溼度:"+pref_setting_small.getString("DAY_WET", ""));
	updateView.setTextViewText(R.id.textView6, pref_setting_small.getString("DAY_TEMPER_0", ""));
	
	updateView.setViewVisibility(R.id.progressBar1, View.GONE);
	updateView.setViewVisibility(R.id.imageView1, View.VISIBLE);
	
	AppWidgetManager awg = AppWidgetManager.getInstance(context);
	
	awg.updateAppWidget(new ComponentName(context, TimeWidgetSuperSmall.class), updateView);
}
}

			
			
			
		return updateView;
	}
	
	private String minfo;
	private String mtitle;
	private int rsid;
	private String temper;
	private String rain;
	/**
	 * Reverse-geocodes "lat,lon" through the XML geocoder by splitting the text on type tags
	 * instead of parsing XML. Returns postal code, "台灣", county and district concatenated, or an
	 * empty string when the page lacks "台灣", which includes a failed fetch; city1 and city2 are
	 * overwritten in both cases.
	 */
	public static String address_inform_weather(String latlon)
	{
		String html = getHtmlByGet("http://maps.googleapis.com/maps/api/geocode/xml?latlng="+ latlon+ "&sensor=true&language=zh-TW");
		String post_get ="";
		String country_get="";
		String city_get="";
		String city_2_get="";
		
		if(html.contains("台灣"))
		{
			country_get="台灣";
			
			//Post find
			if(html.contains("<type>postal_code") && html.contains("<type>political") )
			{
				// The piece after the last political type and before the first postal_code type
				// starts at the next component, so its first long_name is the postal code, as in
				// "political</type></address_component><address_component><long_name>110<" giving
				// "110".
				String temp[] = html.split("<type>postal_code");
				String post[] = temp[0].split("<type>political");
				if(post.length>0)
				{
					post_get = post[post.length-1].split("<long_name>")[1].split("<")[0];
				}
			}
			
			//city find
			if(html.contains("administrative_area_level_2") && html.contains("administrative_area_level_3") )
			{
				// Takes the text after the first level 3 type up to the next level 2 type, or
				// level 1 when no level 2 follows; its first long_name belongs to the component
				// listed right after the level 3 one.
				String city_temp[] = html.split("administrative_area_level_3");
				String[] city;
				if(city_temp[1].contains("administrative_area_level_2"))
				{
					city = city_temp[1].split("administrative_area_level_2");
				}
				else
				{
					city = city_temp[1].split("administrative_area_level_1");
				}
				
				city_get = city[0].split("<long_name>")[1].split("<")[0];
			}
			else if(html.contains("administrative_area_level_3") && html.contains("administrative_area_level_1") )
			{
				// Same extraction for responses that have level 3 and level 1 types but no level 2
				// type.
				String city_temp[] = html.split("administrative_area_level_3");
				String[] city;
				if(city_temp[1].contains("administrative_area_level_2"))
				{
					city = city_temp[1].split("administrative_area_level_2");
				}
				else
				{
					city = city_temp[1].split("administrative_area_level_1");
				}
				
				city_get = city[0].split("<long_name>")[1].split("<")[0];
			}
			
			//city_1 find
			if(html.contains("administrative_area_level_3") && html.contains("administrative_area_level_4") )
			{
				// The first long_name after the first level 4 type, up to the next level 3 type,
				// names the component listed after the level 4 one and is kept as the district.
				String city_level_3[] = html.split("administrative_area_level_4");
				String city[] = city_level_3[1].split("administrative_area_level_3");
				city_2_get = city[0].split("<long_name>")[1].split("<")[0];
			}
			
			
		}
		
		city1=city_get;
		city2=city_2_get;
		String address = post_get+country_get+city_get+city_2_get;
		return address ;
				
	}
	
	/**
	 * Splits the page at the end of each row image, so rows[0] is page header text. Each later
	 * piece must hold at least three </td> cells, and the temperature cell must hold '">' before
	 * "&deg".
	 */
	public static String[] inform_weather(String address)
	{
		// Each piece after the first is one row; a failed fetch gives one piece and an array whose
		// only entry is null.
		String[] rows=getHtmlByGet(address).split("align=\"left\" />");
		
		String[] todayweather_city = new String[rows.length];
		String[] rain_prob = new String[rows.length];
		String[] todayweather_temper = new String[rows.length];
		for(int i=1;i<rows.length;i++)
		{
			// Cell 0 is the name, cell 1 holds the temperature and cell 2 the rain chance.
			String[] last_city=rows[i].split("</td>");
			todayweather_city[i]=last_city[0];
			String[] last_temper=last_city[1].split("&deg");
			String[] last_temper_1=last_temper[0].split("\">");
			// Takes the text between the first '">' and "&deg"; for example <td
			// class="t">20~26&deg; gives "20~26".
			todayweather_temper[i]=last_temper_1[1];
			rain_prob[i]=last_city[2].replace("<td>","");
			rain_prob[i]=rain_prob[i].replace(" ","");
			rain_prob[i]=rain_prob[i].replace("\n","");
		}
		
		for(int i=1;i<rows.length;i++)
		{
			// Builds the "name 溫度:…°C 降雨:…" form that buildUpdate splits on spaces; entry 0 stays
			// null.
			todayweather_city[i]=todayweather_city[i]+" 溫度:"+todayweather_temper[i]+"°C"+" 降雨:"+rain_prob[i];
		}
		return todayweather_city ;
				
	}

	/**
	 * Fetches a page body as text, requesting only the part of the URL before the first space. Any
	 * exception is printed and gives an empty string, and the connection manager is shut down on
	 * success and failure alike.
	 */
	public static String getHtmlByGet(String _url)
	{
		String result = "";
		
		try
		{
			
			client_weather_today = new DefaultHttpClient();
			String url_parts[]=_url.split(" ");
			HttpGet get = new HttpGet(url_parts[0]);
			HttpParams httpParameters = new BasicHttpParams();
			// Set the timeout in milliseconds until a connection is established.
			int timeoutConnection = 3000;
			HttpConnectionParams.setConnectionTimeout(httpParameters,
					timeoutConnection);
			// Set the default socket timeout (SO_TIMEOUT)
			// in milliseconds which is the timeout for waiting for data.
			int timeoutSocket = 5000;
			HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);
			get.setParams(httpParameters);

			HttpResponse response = client_weather_today.execute(get);
			HttpEntity resEntity = response.getEntity();
			if (resEntity != null)
			{
				result = new String(EntityUtils.toString(resEntity));
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			client_weather_today.getConnectionManager().shutdown();
		}

		return result;
	}
	
	/**
	 * Finds the town code for a county and district and scrapes the current temperature and
	 * humidity from that town's page, returning "temperature@humidity", or an empty string when no
	 * code is found or the page does not parse.
	 */
	public static String inform_temper(String address,String address2)
	{
		String city_area_number="";
		
		// Rewrites every 台 to 臺 and 桃園縣 to 桃園市 before the lookup, so "台中市" is searched as "臺中市".
		if(address.contains("台"))
		{
			address=address.replace("台", "臺");
		}
		
		if(address.contains("桃園縣"))
		{
			address=address.replace("桃園縣", "桃園市");
		}
		
		String town_codes = countryNumber.countryNumber;
		String[] county_split;
		String[] temp_city_area_number;
		String[] temp_city_area_number_1;
		String inform_city = "";
		String inform_now_temper = "";
		String inform_wet = "";
		String finish_return ="";

		// The county's section runs from "%%%"+county to county+"%%%"; the code is the text after
		// the last "NOMBER=" before the district's first appearance in that section.
		if(town_codes.contains(address))
		{
			county_split = town_codes.split("%%%"+address);
			temp_city_area_number = county_split[1].split(address+"%%%");
			temp_city_area_number_1 = temp_city_area_number[0].split(address2);
			temp_city_area_number = temp_city_area_number_1[0].split("NOMBER=");
			 city_area_number = temp_city_area_number[temp_city_area_number.length-1];
			}
		else if(countryNumber.bigCountryNumber.contains(address))
			{
			// Otherwise the code is the text right after the county's first occurrence in
			// bigCountryNumber, up to its next occurrence or the end.
			county_split = countryNumber.bigCountryNumber.split(address);
			city_area_number=county_split[1];
			}
		if (city_area_number==null && city_area_number =="")
		{
			strReturn = "台灣"+UpdateService.hand_choose_area_s+UpdateService.city_aera_s;
			temperandwet = inform_temper(UpdateService.hand_choose_area_s, UpdateService.city_aera_s);
		}
		else
		{
			// The second HTTP helper is used here since it re-decodes the body as UTF-8 before the
			// 現況 check.
			String town_page = Week_getHtmlByGet("https://www.cwb.gov.tw/V7/forecast/town368/GT/"+city_area_number+".htm");
		if(town_page.contains("現況") && town_page.contains("</td>") )
		{
			// After splitting on "<td>", cells[3] up to its "</td>" is read as the current
			// temperature and cells[5] as the humidity; at least 8 cells are required.
			String[] cells=town_page.split("<td>");
			if(cells.length>=3 && cells[2].contains("</td>"))
			{
				String[] last_temper;

			if(cells.length>=8)
			{
				if(cells[2].contains("</td>"))
				{
					inform_city=cells[2].split("</td>")[0];
				}
				
				if(cells[2].contains("</td>"))
				{
					last_temper=cells[3].split("</td>");
					inform_now_temper=last_temper[0];
				}
				
				if(cells[2].contains("</td>"))
				{
					last_temper=cells[5].split("</td>");
					inform_wet=last_temper[0];
				}
				if(cells[2].contains("</td>"))
				{
					last_temper=cells[6].split("</td>");
					inform_city=last_temper[0];
				}
				if(cells[2].contains("</td>"))
				{
					last_temper=cells[7].split("</td>");
					inform_city=last_temper[0];
				}
				// Result form, e.g. "26.5@78%"; buildUpdate splits it on "@".
				finish_return = inform_now_temper + "@" +inform_wet;
			}
			}

		}
		}

		return finish_return ;
				
	}
	
/**
 * Same request as getHtmlByGet but re-decodes the body: turning the string back into ISO-8859-1
 * bytes recovers the raw bytes when EntityUtils fell back to that charset, and reading them as
 * UTF-8 restores the Chinese text.
 */
public static String Week_getHtmlByGet(String _url)
	{
	String result = "";
		try
		{
			
			client_weather_week = new DefaultHttpClient();
			// 將傳進來的_url拆成數個字串陣列
			String url_parts[]=_url.split(" ");
			// 設定連線
			HttpGet get = new HttpGet(url_parts[0]);
			HttpParams httpParameters = new BasicHttpParams();
			// Set the timeout in milliseconds until a connection is established.
			int timeoutConnection = 3000;
			HttpConnectionParams.setConnectionTimeout(httpParameters,
					timeoutConnection);
			// Set the default socket timeout (SO_TIMEOUT)
			// in milliseconds which is the timeout for waiting for data.
			int timeoutSocket = 5000;
			HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);
			get.setParams(httpParameters);

			HttpResponse response = client_weather_week.execute(get);
			HttpEntity resEntity = response.getEntity();
			if (resEntity != null)
			{
				result = new String(EntityUtils.toString(resEntity).getBytes("ISO-8859-1"),"UTF-8");
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			client_weather_week.getConnectionManager().shutdown();
		}

		return result;
	}
	/**
	 * Builds the last-update stamp from the current local time in 24-hour form, as "上次更新: MM/DD
	 * HH:MM:SS"; months maps Time's month 2 to 3, shown as "03".
	 */
	public static String time_get()
	{
		Time time = new Time();
		time.setToNow();
		Calendar cal = Calendar.getInstance();
		int AmPm = cal.get(Calendar.AM_PM);
		int hour = time.hour;
		int min = time.minute;
		int second = time.second;
		
		String date = String.format( "%02d/%02d" , months[time.month] , time.monthDay) ;
		String strTime = "上次更新: "+date+" "+String.format("%02d:%02d:%02d",hour,min,second);
		
		
		return strTime;
		
	}
	
	/**
	 * Handles the refresh action "PREV", which the alarms also fire, and re-arms the alarm after
	 * boot; every intent then goes to the base class.
	 */
	@Override
	public void onReceive(final Context context, Intent intent)
	{
		intent.getAction();
		if(intent.getAction().equals("PREV")) 
		{
			// The spinner is shown on a fresh view first, because buildUpdate, on a worker
			// thread, can take several network round trips.
			updateView = new RemoteViews(context.getPackageName(), R.layout.widget_layout_small);
			updateView.setViewVisibility(R.id.progressBar1, View.VISIBLE);
			updateView.setViewVisibility(R.id.imageView1, View.INVISIBLE);
			AppWidgetManager awg = AppWidgetManager.getInstance(context);
			awg.updateAppWidget(new ComponentName(context, TimeWidgetSuperSmall.class), updateView);
			// buildUpdate pushes the view itself, so its return value is not needed here.
			new Thread(){ public void run(){ synchronized(TimeWidgetSuperSmall.class){ buildUpdate(context); } } }.start();
			
		}
		if("android.intent.action.BOOT_COMPLETED".equals(intent.getAction())) 
		{
			// All three PendingIntents use request code 0 and the same action, so the system
			// treats them as one; the cancels in each branch therefore run before setRepeating,
			// which they would otherwise undo.
			Intent start = new Intent("PREV");
			widgetsettingActivity_small.alarm_1_small = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
			widgetsettingActivity_small.alarm_3_small = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
			widgetsettingActivity_small.alarm_6_small = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
			widgetsettingActivity_small.pendingIntent_1_small = PendingIntent.getBroadcast(context, 0, start, 0);
			widgetsettingActivity_small.pendingIntent_3_small = PendingIntent.getBroadcast(context, 0, start, 0);
			widgetsettingActivity_small.pendingIntent_6_small = PendingIntent.getBroadcast(context, 0, start, 0);
			pref_setting_small=context.getSharedPreferences("PREFS_BK_SMALL", Context.MODE_PRIVATE);
			
			// Choice 0 or any value besides 1, 3 and 6 leaves no alarm; 1, 3 and 6 repeat every
			// that many hours starting now, e.g. 3 gives 60*60*3*1000 = 10800000 ms.
			if(pref_setting_small.getInt("PREF_UPDAYECHOOSE_SMALL", 0)==0)
			{
			Time onTime = new Time();
			onTime.setToNow();
			widgetsettingActivity_small.alarm_3_small.cancel(widgetsettingActivity_small.pendingIntent_3_small);
			widgetsettingActivity_small.alarm_1_small.cancel(widgetsettingActivity_small.pendingIntent_1_small);
			widgetsettingActivity_small.alarm_6_small.cancel(widgetsettingActivity_small.pendingIntent_6_small);
			}
			else if(pref_setting_small.getInt("PREF_UPDAYECHOOSE_SMALL", 0)==1)
			{
				Time onTime1 = new Time();
				onTime1.setToNow();
				widgetsettingActivity_small.alarm_3_small.cancel(widgetsettingActivity_small.pendingIntent_3_small);
				widgetsettingActivity_small.alarm_6_small.cancel(widgetsettingActivity_small.pendingIntent_6_small);
				// RTC alarms do not wake the device; a due refresh is delivered when it next
				// wakes.
				widgetsettingActivity_small.alarm_1_small.setRepeating(AlarmManager.RTC, onTime1.toMillis(true), 60 * 60 * 1000, widgetsettingActivity_small.pendingIntent_1_small);
			}
			else if(pref_setting_small.getInt("PREF_UPDAYECHOOSE_SMALL", 0)==3)
			{
				Time onTime3 = new Time();
				onTime3.setToNow();
				widgetsettingActivity_small.alarm_1_small.cancel(widgetsettingActivity_small.pendingIntent_1_small);
				widgetsettingActivity_small.alarm_6_small.cancel(widgetsettingActivity_small.pendingIntent_6_small);
				widgetsettingActivity_small.alarm_3_small.setRepeating(AlarmManager.RTC, onTime3.toMillis(true), 60 * 60 * 3 * 1000, widgetsettingActivity_small.pendingIntent_3_small);
			}
			else if(pref_setting_small.getInt("PREF_UPDAYECHOOSE_SMALL", 0)==6)
			{
				Time onTime6 = new Time();
				onTime6.setToNow();
				widgetsettingActivity_small.alarm_1_small.cancel(widgetsettingActivity_small.pendingIntent_1_small);
				widgetsettingActivity_small.alarm_3_small.cancel(widgetsettingActivity_small.pendingIntent_3_small);
				widgetsettingActivity_small.alarm_6_small.setRepeating(AlarmManager.RTC, onTime6.toMillis(true), 60 * 60 * 6 * 1000, widgetsettingActivity_small.pendingIntent_6_small);
			}
			else
			{
				widgetsettingActivity_small.alarm_3_small.cancel(widgetsettingActivity_small.pendingIntent_3_small);
				widgetsettingActivity_small.alarm_1_small.cancel(widgetsettingActivity_small.pendingIntent_1_small);
				widgetsettingActivity_small.alarm_6_small.cancel(widgetsettingActivity_small.pendingIntent_6_small);
			}
			
		}
		
		// Shutdown is only logged.
		if("android.intent.action.ACTION_SHUTDOWN".equals(intent.getAction()))
		{
			Log.d("台灣晴","關機了........" );
		}

		// The base class routes the widget actions to onUpdate and onDisabled.
		super.onReceive(context, intent);
	}

	private Context mContext;
	/**
	 * Unlike latitude, this is an instance field and starts at 0 in each provider object.
	 */
	public double longitude = 0;

	/**
	 * Kept as a field so the same listener object can be passed to removeUpdates.
	 */
	private final LocationListener locationListener = new LocationListener()
	{

		@Override
		public void onLocationChanged(Location location)
		{
			// The first non-null fix unregisters the listener, so updates run only until one fix
			// arrives or buildUpdate has found the place.
			if (location != null)
			{
				
				locationManager.removeUpdates(locationListener);
			}
			else
			{
				Log.e(TAG, "Location changed : Lat: " + location.getLatitude()+ " Lng: " + location.getLongitude());
			}
		}

		// Provider state changes are ignored; buildUpdate checks isProviderEnabled itself on each
		// build.
		@Override
		public void onProviderDisabled(String provider)
		{
			
		}

		@Override
		public void onProviderEnabled(String provider)
		{
			
		}

		@Override
		public void onStatusChanged(String provider, int status, Bundle extras)
		{
			
		}
		
	};

	/**
	 * Reverse-geocodes through the JSON geocoder and returns jsonSax's address. The coordinates
	 * are written with %f, six decimals, so 25.03 becomes 25.030000. A failed request leaves the
	 * body empty, which jsonSax cannot parse, so the result is an empty string.
	 */
	public static String getAddress(double lat, double lng)
	{
	 
		String strAddress = "";
		String url = String.format("http://maps.googleapis.com/" + "maps/api/geocode/json?latlng=%f,%f&sensor=true" + "&oe=utf8&language=zh-TW", lat, lng);
		HttpPost httppost = new HttpPost(url);
		HttpClient httpclient = new DefaultHttpClient();
		String result = "";
		try
		{
			
			HttpResponse response = httpclient.execute(httppost);
			HttpEntity resEntityGet = response.getEntity();
			if (resEntityGet != null)
			{
				result = EntityUtils.toString(resEntityGet);
			}
		}
		catch (Exception e)
		{
			
		}

		if (result != null)
		{
			try
			{
				JSONObject json = new JSONObject(result);
				JSONArray ja = json.getJSONArray("results");

				for (int i = 0; i < 1; i++)
				{
					JSONObject jo = ja.getJSONObject(i);
					JSONArray jaa = jo.getJSONArray("address_components");

					for (int j = 0; j < jaa.length(); j++)
					{
						JSONObject jotwo = jaa.getJSONObject(j);
						strAddress = jotwo.getString("long_name");
					}
				}
				strAddress.length();
			}
			catch (Exception e)
			{
				
			}
		}
		// Only jsonSax's result is returned; it also sets city_1, city_2, city1 and city2.
		return jsonSax(result);
	}
	
	/**
	 * Extracts the place from the geocoder's JSON. A status other than OK returns an empty string
	 * and leaves city1 and city2 as they were; a parse error returns empty too but still copies
	 * city_1 and city_2 into city1 and city2. Every other case ends with an address, falling back
	 * to 台北市 and 信義區.
	 */
	private static String jsonSax(String in)
	{
		
		String address="";
		try
		{
			JSONTokener tokener = new JSONTokener(in);
			JSONObject results = (JSONObject) tokener.nextValue();
			String status = results.getString("status");
			if (status.equals("OK"))
			{
				// At least 5 results guarantee that every index down to length-5 used below
				// exists.
				if (results.getJSONArray("results").length() >= 5)
				{
					String[] temp_str_1;
					JSONObject temp = null;
					// The contains tests run on the whole results array as text; the entry is
					// taken 2 places before the end for 桃園, 台中 and 台南, and 3 places before the end
					// otherwise.
					if (results.getString("results").contains("桃園"))
					{
						temp = (JSONObject) results.getJSONArray("results").get(results.getJSONArray("results").length() - 2);
					}
					else if (results.getString("results").contains("台中"))
					{
						temp = (JSONObject) results.getJSONArray("results").get(results.getJSONArray("results").length() - 2);
					}
					else if (results.getString("results").contains("台南"))
					{
						temp = (JSONObject) results.getJSONArray("results").get(results.getJSONArray("results").length() - 2);
					}
					else if (results.getString("results").contains("高雄"))
					{
						temp = (JSONObject) results.getJSONArray("results").get(results.getJSONArray("results").length() - 3);
					}
					else
					{
						temp = (JSONObject) results.getJSONArray("results").get(results.getJSONArray("results").length() - 3);

					}
					if (temp.getString("formatted_address").contains("台灣"))
					{
						
						// Example with 7 results and no special city: results[4] is "台灣台北市",
						// giving city_1 "台北市"; results[3] "台灣台北市信義區" split on it gives city_2
						// "信義區", and results[3] becomes the address.
						temp_str_1 = temp.getString("formatted_address").split("台灣");
						if(temp_str_1.length>1)
						{
						city_1 = temp_str_1[1];
						}
						else
						{
							city_1 = "台北市";
						}
						temp = (JSONObject) results.getJSONArray("results").get(results.getJSONArray("results").length() - 4);
						temp_str_1 = temp.getString("formatted_address").split(city_1);
						if(temp_str_1.length>1)
						{
							city_2 = temp_str_1[1];
							// 若city1是桃園 抓到區
							if (city_1.contains("桃園"))
							{
								// For 桃園 the address is taken from the entry 3 before the end
								// instead of the entry the district came from.
								temp = (JSONObject) results.getJSONArray("results").get(results.getJSONArray("results").length() - 3);
							}
							else
							{
								// 如果是別縣市
								temp = (JSONObject) results.getJSONArray("results").get(results.getJSONArray("results").length() - 4);
							}
						address = temp.getString("formatted_address");
						}
						else
						{
							// If the entry 4 before the end has no text after city_1, the one 5
							// before the end is tried.
							temp = (JSONObject) results.getJSONArray("results").get(results.getJSONArray("results").length() - 5);
							temp_str_1 = temp.getString("formatted_address").split(city_1);
							if(temp_str_1.length>1)
							{
								city_2 = temp_str_1[1];
								address = temp.getString("formatted_address");
							}
							else
							{
								city_1 = "台北市";
								city_2 = "信義區";
								address = "台灣台北市信義區";
							}
						}
						
					}
					else
					{
						city_1 = "台北市";
						city_2 = "信義區";
						address = "台灣台北市信義區";
					}
					
				}else
				{
					city_1 = "台北市";
					city_2 = "信義區";
					address = "台灣台北市信義區";
				}
			}
			else
			{
				return address;
			}
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		// Also reached after a JSONException, in which case the previous city_1 and city_2 values
		// are copied.
		city1=city_1;
		city2=city_2;
		return address;
	}
}
