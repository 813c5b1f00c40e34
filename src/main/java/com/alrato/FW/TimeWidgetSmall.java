/*
 * Builds a small home-screen weather widget: it finds a place, scrapes today's weather and the
 * current temperature and humidity from web pages, and renders them into a RemoteViews layout.
 * onUpdate and the "PREV" broadcast both run buildUpdate on a worker thread under the class lock.
 * buildUpdate loads style and area settings from PREFS_BK_SMALL into UpdateService's static fields
 * and resolves an address, either from device location plus reverse geocoding or from the
 * hand-chosen area. It then fetches the weather and pushes the view. Static fields such as
 * strReturn, city1/city2, city_1/city_2 and find_city_number carry results between the helpers, so
 * call order matters. The day's values are cached in the same preferences and shown again when a
 * fetch yields too little.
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

import java.util.Calendar;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class TimeWidgetSmall extends AppWidgetProvider {
	/**
	 * Address text of the current build. buildUpdate sets it, and so does inform_temper's fallback
	 * branch. It is shown in textView1_720 after its spaces and newlines are removed.
	 */
	public static String strReturn="";
	/**
	 * County and district written by address_inform_weather and jsonSax; buildUpdate passes them
	 * to inform_temper. Whichever geocoder ran last decides their values.
	 */
	public static String city1="";
	public static String city2="";
	/**
	 * Working county and district of jsonSax, copied into city1/city2 when it finishes. Being
	 * static, they keep values from earlier calls, so a parse that fails early copies the previous
	 * place.
	 */
	public static String city_1;
	public static String city_2;
	/**
	 * Static so the listener can remove its own updates through it.
	 */
	public static LocationManager locationManager;
	/**
	 * latitude is static and keeps the last fix across builds; longitude is an instance field. A
	 * build that reads no fix geocodes whatever these still hold, starting from 0.
	 */
	public static double latitude=0;
	public double longitude=0;
	/**
	 * Either "temperature@humidity" from inform_temper or an empty string when no reading was
	 * found.
	 */
	public static String temperandwet="";
	public static String TAG = "Widget_4_1";
	/**
	 * Index into city_list as text, or "No Data" before any match. buildUpdate never resets it, so
	 * an address that matches no city reuses the last index.
	 */
	public static String find_city_number="No Data";
	/**
	 * PREFS_BK_SMALL store holding style, area, refresh choice and the cached DAY_* values.
	 */
	public static SharedPreferences pref_setting_small;
	/**
	 * Recreated on each fetch and shut down in the finally block of its method.
	 */
	private static HttpClient client_weather_today;
	private static HttpClient client_weather_week;
	private Context mContext;
	RemoteViews updateView;
	private String temper,mtitle,rain,minfo;
	/**
	 * Rows from inform_weather; row i+1 belongs to city_list index i.
	 */
	private static String[] Manu_weather_inform = null;
	private int rsid;
	/**
	 * Maps Time.month (0 to 11) to the shown month number, e.g. 2 gives 3.
	 */
	private static int[] months = {1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12};
	/**
	 * The order fixes the index used to pick a weather row. The matching loop does not stop at a
	 * hit, so if several names occur in an address, the highest index wins.
	 */
	public static String[] city_list = new String[]{
	    	   "台北", "新北","基隆","桃園","新竹","苗栗", "台中","彰化","南投",
	    	   "雲林","台南","高雄","嘉義","屏東","宜蘭", "花蓮","台東","澎湖","金門","連江"}; 
	
	/**
	 * Runs when the last small widget is removed. Unless a TimeWidgetSuperSmall, which shares the
	 * alarm and PREFS_BK_SMALL, is still placed, it stops the update service, stores refresh choice 0
	 * and cancels the refresh alarms. The null check skips canceling when these PendingIntents were
	 * never created in this process.
	 */
	@Override
	public void onDisabled(Context context) {
		if(AppWidgetManager.getInstance(context).getAppWidgetIds(new ComponentName(context,TimeWidgetSuperSmall.class)).length==0){
		Intent intent =new Intent(context,UpdateService.class);
		context.stopService(intent); 
		widgetsettingActivity_small.update_choose_small=0;
		pref_setting_small =context.getSharedPreferences("PREFS_BK_SMALL", Context.MODE_PRIVATE);
		if(pref_setting_small !=null)
		{
		SharedPreferences.Editor editor = pref_setting_small.edit();
		editor.putInt("PREF_UPDAYECHOOSE_SMALL",widgetsettingActivity_small.update_choose_small);
		editor.commit();
		}	
		if(widgetsettingActivity_small.pendingIntent_1_small!=null)
		{
		widgetsettingActivity_small.alarm_1_small.cancel(widgetsettingActivity_small.pendingIntent_1_small);
		widgetsettingActivity_small.alarm_3_small.cancel(widgetsettingActivity_small.pendingIntent_3_small);
		widgetsettingActivity_small.alarm_6_small.cancel(widgetsettingActivity_small.pendingIntent_6_small);	
		}		
		}
		super.onDisabled(context);
	}
	
	 /**
	  * Builds and pushes the view first, then starts UpdateService, on a worker thread because
	  * buildUpdate fetches. Builds of this class run one at a time.
	  */
	 @Override
	 public void onUpdate(final Context context, final AppWidgetManager appWidgetManager, final int[] appWidgetIds) {
		 new Thread(){ public void run(){ synchronized(TimeWidgetSmall.class){
		 updateView = buildUpdate(context);
		 Intent i=new Intent(context,UpdateService.class);
		 context.startService(i);
		 appWidgetManager.updateAppWidget(appWidgetIds, updateView);
		 }}}.start();
	     super.onUpdate(context, appWidgetManager, appWidgetIds);
	}
	   
  /**
   * Builds the whole view and pushes it itself through updateAppWidget to every TimeWidgetSmall,
   * then returns it. Steps: settings, background, text colour, address, weather row, current
   * reading, cache. Any failure to get an address or enough weather rows falls back to the cached
   * DAY_* values.
   */
  private RemoteViews buildUpdate(final Context context) {
	  Resources res = context.getResources();
      // Replaces the Resources configuration with a default one before the layout is used.
      Configuration config = new Configuration();
      config.setToDefaults();
      res.updateConfiguration(config,res.getDisplayMetrics());
      updateView = new RemoteViews(context.getPackageName(),R.layout.widget_layout_small);
      pref_setting_small =context.getSharedPreferences("PREFS_BK_SMALL", Context.MODE_PRIVATE);
      // Defaults apply when a key is missing: background 2, text colour 1, location mode 1, and
      // the hand-chosen county and district given here.
      UpdateService.widget_bk_choose_s=pref_setting_small.getInt("PREF_BK", 2);
      UpdateService.widget_word_choose_s=pref_setting_small.getInt("PREF_WORD", 1);
      UpdateService.widget_area_open_s=pref_setting_small.getInt("PREF_OPEN", 1);
      UpdateService.hand_choose_area_s=pref_setting_small.getString("PREF_AREA", "台北市");
      UpdateService.city_aera_s=pref_setting_small.getString("PREF_CITY_AREA", "信義區");
      UpdateService.city_aera_number_s=pref_setting_small.getInt("PREF_CITY_AREA_NUMBER", 1);
	  // Background choices 1 to 9 each map to one drawable; any other value gets the same drawable
	  // as choice 1.
	  if(UpdateService.widget_bk_choose_s==1)
	  {
      updateView.setInt(R.id.SmallBase, "setBackgroundResource", R.drawable.bg_88_1);
	  }
	  else if(UpdateService.widget_bk_choose_s==2)
	  {
	  updateView.setInt(R.id.SmallBase, "setBackgroundResource", R.drawable.bg_89_1);
	  }
	  else if(UpdateService.widget_bk_choose_s==3)
	  {
	  updateView.setInt(R.id.SmallBase, "setBackgroundResource", R.drawable.bg_90_1);
	  }
	  else if(UpdateService.widget_bk_choose_s==4)
	  {
	  updateView.setInt(R.id.SmallBase, "setBackgroundResource", R.drawable.bg_91_1);
	  }
	  else if(UpdateService.widget_bk_choose_s==5)
	  {
	  updateView.setInt(R.id.SmallBase, "setBackgroundResource", R.drawable.bg_92);
	  }
	  else if(UpdateService.widget_bk_choose_s==6)
	  {
	  updateView.setInt(R.id.SmallBase, "setBackgroundResource", R.drawable.bg_93_1);
	  }
	  else if(UpdateService.widget_bk_choose_s==7)
	  {
	  updateView.setInt(R.id.SmallBase, "setBackgroundResource", R.drawable.bg_94_1);
	  }
	  else if(UpdateService.widget_bk_choose_s==8)
	  {
	  updateView.setInt(R.id.SmallBase, "setBackgroundResource", R.drawable.bg_95_1);
	  }
	  else if(UpdateService.widget_bk_choose_s==9)
	  {
	  updateView.setInt(R.id.SmallBase, "setBackgroundResource", R.drawable.bg_96_1);
	  }
	  else
	  {
	  updateView.setInt(R.id.SmallBase, "setBackgroundResource", R.drawable.bg_88_1);
	  }
	  // Text colour choices 1 to 10 paint all seven text views alike; any other value falls back
	  // to white, as choice 1 does.
	  if(UpdateService.widget_word_choose_s==1)
	  {
	   updateView.setTextColor(R.id.textView1_720, Color.WHITE);
	   updateView.setTextColor(R.id.textView2_720, Color.WHITE);
	   updateView.setTextColor(R.id.textView3, Color.WHITE);
	   updateView.setTextColor(R.id.textView4, Color.WHITE);
	   updateView.setTextColor(R.id.textView5, Color.WHITE);
	   updateView.setTextColor(R.id.textView6, Color.WHITE);
	   updateView.setTextColor(R.id.textView7, Color.WHITE);
	  }
	  else if(UpdateService.widget_word_choose_s==2)
	  {
	   updateView.setTextColor(R.id.textView1_720, Color.BLACK);
	   updateView.setTextColor(R.id.textView2_720, Color.BLACK);
	   updateView.setTextColor(R.id.textView3, Color.BLACK);
	   updateView.setTextColor(R.id.textView4, Color.BLACK);
	   updateView.setTextColor(R.id.textView5, Color.BLACK);
	   updateView.setTextColor(R.id.textView6, Color.BLACK);
	   updateView.setTextColor(R.id.textView7, Color.BLACK);
	  }
	  else if(UpdateService.widget_word_choose_s==3)
	  {
		   updateView.setTextColor(R.id.textView1_720, Color.parseColor("#778ee0"));
		   updateView.setTextColor(R.id.textView2_720, Color.parseColor("#778ee0"));
		   updateView.setTextColor(R.id.textView3, Color.parseColor("#778ee0"));
		   updateView.setTextColor(R.id.textView4, Color.parseColor("#778ee0"));
		   updateView.setTextColor(R.id.textView5, Color.parseColor("#778ee0"));
		   updateView.setTextColor(R.id.textView6, Color.parseColor("#778ee0"));
		   updateView.setTextColor(R.id.textView7, Color.parseColor("#778ee0"));
	  }
	  else if(UpdateService.widget_word_choose_s==4)
	  {
		   updateView.setTextColor(R.id.textView1_720, Color.parseColor("#4f00a3"));
		   updateView.setTextColor(R.id.textView2_720, Color.parseColor("#4f00a3"));
		   updateView.setTextColor(R.id.textView3, Color.parseColor("#4f00a3"));
		   updateView.setTextColor(R.id.textView4, Color.parseColor("#4f00a3"));
		   updateView.setTextColor(R.id.textView5, Color.parseColor("#4f00a3"));
		   updateView.setTextColor(R.id.textView6, Color.parseColor("#4f00a3"));
		   updateView.setTextColor(R.id.textView7, Color.parseColor("#4f00a3"));
	  }
	  else if(UpdateService.widget_word_choose_s==5)
	  {
		   updateView.setTextColor(R.id.textView1_720, Color.parseColor("#ffe669"));
		   updateView.setTextColor(R.id.textView2_720, Color.parseColor("#ffe669"));
		   updateView.setTextColor(R.id.textView3, Color.parseColor("#ffe669"));
		   updateView.setTextColor(R.id.textView4, Color.parseColor("#ffe669"));
		   updateView.setTextColor(R.id.textView5, Color.parseColor("#ffe669"));
		   updateView.setTextColor(R.id.textView6, Color.parseColor("#ffe669"));
		   updateView.setTextColor(R.id.textView7, Color.parseColor("#ffe669"));
	  }
	  else if(UpdateService.widget_word_choose_s==6)
	  {
		   updateView.setTextColor(R.id.textView1_720, Color.parseColor("#cf7372"));
		   updateView.setTextColor(R.id.textView2_720, Color.parseColor("#cf7372"));
		   updateView.setTextColor(R.id.textView3, Color.parseColor("#cf7372"));
		   updateView.setTextColor(R.id.textView4, Color.parseColor("#cf7372"));
		   updateView.setTextColor(R.id.textView5, Color.parseColor("#cf7372"));
		   updateView.setTextColor(R.id.textView6, Color.parseColor("#cf7372"));
		   updateView.setTextColor(R.id.textView7, Color.parseColor("#cf7372"));
	  }
	  else if(UpdateService.widget_word_choose_s==7)
	  {
		   updateView.setTextColor(R.id.textView1_720, Color.parseColor("#363775"));
		   updateView.setTextColor(R.id.textView2_720, Color.parseColor("#363775"));
		   updateView.setTextColor(R.id.textView3, Color.parseColor("#363775"));
		   updateView.setTextColor(R.id.textView4, Color.parseColor("#363775"));
		   updateView.setTextColor(R.id.textView5, Color.parseColor("#363775"));
		   updateView.setTextColor(R.id.textView6, Color.parseColor("#363775"));
		   updateView.setTextColor(R.id.textView7, Color.parseColor("#363775"));
	  }
	  else if(UpdateService.widget_word_choose_s==8)
	  {
		   updateView.setTextColor(R.id.textView1_720, Color.parseColor("#3e964a"));
		   updateView.setTextColor(R.id.textView2_720, Color.parseColor("#3e964a"));
		   updateView.setTextColor(R.id.textView3, Color.parseColor("#3e964a"));
		   updateView.setTextColor(R.id.textView4, Color.parseColor("#3e964a"));
		   updateView.setTextColor(R.id.textView5, Color.parseColor("#3e964a"));
		   updateView.setTextColor(R.id.textView6, Color.parseColor("#3e964a"));
		   updateView.setTextColor(R.id.textView7, Color.parseColor("#3e964a"));
	  }
	  else if(UpdateService.widget_word_choose_s==9)
	  {
		   updateView.setTextColor(R.id.textView1_720, Color.parseColor("#a855bd"));
		   updateView.setTextColor(R.id.textView2_720, Color.parseColor("#a855bd"));
		   updateView.setTextColor(R.id.textView3, Color.parseColor("#a855bd"));
		   updateView.setTextColor(R.id.textView4, Color.parseColor("#a855bd"));
		   updateView.setTextColor(R.id.textView5, Color.parseColor("#a855bd"));
		   updateView.setTextColor(R.id.textView6, Color.parseColor("#a855bd"));
		   updateView.setTextColor(R.id.textView7, Color.parseColor("#a855bd"));
	  }
	  else if(UpdateService.widget_word_choose_s==10)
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
	  // Mode 1 locates the device; any other value uses the hand-chosen county and district.
	  if(UpdateService.widget_area_open_s==1) 
	  {
	  locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);  
      Criteria criteria = new Criteria();
      
	  // Empty Criteria with enabledOnly true returns the best enabled provider, or null.
	  String provider = locationManager.getBestProvider(criteria, true);
	  if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {			
		// Updates are bound to the main looper because this worker thread has no looper of its
		// own. The listener only stops them.
		locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 3000, 0, locationListener, Looper.getMainLooper()); 		
	    // GPS branch: the GPS last fix is tried first and the network last fix only if that is
	    // null. The best-provider fix below then overrides both. For example, a GPS fix at
	    // 25.03,121.56 with network as best provider at 25.04,121.50 ends with the network values.
	    Location location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
		if (location != null) 
		{
		 latitude=location.getLatitude();
	     longitude=location.getLongitude();
		} else 
		{
			locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 3000, 0,
			locationListener, Looper.getMainLooper());
			Location location1 = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
			if (location1 != null) 
			{
			latitude = location1.getLatitude();
			longitude = location1.getLongitude();
			}
		}
     }
	 else 
	 {
		  // GPS disabled: network updates are requested every 1000 ms and its last fix is read.
		  locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 1000, 0, locationListener, Looper.getMainLooper()); 
		  Location location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
		  if (location != null) 
		  {
			latitude=location.getLatitude();
			longitude=location.getLongitude();
		  }
    }
	 // Runs after either branch, so a last fix from the best provider always wins over the one
	 // just read.
	 if (provider != null) 
	 {
		Location mLastFix = locationManager.getLastKnownLocation(provider);
		if (mLastFix != null) 
		{
		latitude=mLastFix.getLatitude();
		longitude=mLastFix.getLongitude();		
		} 
	 }	  
	 strReturn="";
     // JSON reverse geocoding comes first. jsonSax returns "台灣台北市信義區" when it cannot pick a place,
     // so that value counts as unknown and the XML geocoder is tried.
     strReturn=getAddress(latitude,longitude);
    if(strReturn=="" || strReturn.equals("台灣台北市信義區"))
	 strReturn=address_inform_weather(latitude+","+longitude);
	 // city1/city2 come from whichever geocoder ran last, since both write them.
	 temperandwet=inform_temper(city1,city2);
	 // The place is found, so the location updates requested above end here.
	 locationManager.removeUpdates(locationListener);
	 }
	 else
	 {
	  // The manual address is "台灣" plus county plus district; the defaults give "台灣台北市信義區".
	  strReturn="台灣"+UpdateService.hand_choose_area_s+UpdateService.city_aera_s;
	  temperandwet=inform_temper(UpdateService.hand_choose_area_s,UpdateService.city_aera_s);	  
	 }
	 // A non-empty address leads to the weather fetch; otherwise the cached values are shown along
	 // with a toast.
	 if(!strReturn.equals("") && strReturn!=null) 
	 {
	  // Example: "110台灣台北市信義區" contains "台北", so find_city_number becomes "0".
	  for(int i=0;i < city_list.length;++i)
	  {
	   if(strReturn.contains(city_list[i]))
		find_city_number=""+i;		
	  }
      // The whole-island table is fetched once per build; the city row is picked from it below.
      Manu_weather_inform=inform_weather("http://weather.sina.com.tw/tw_today.shtml#N");
      if(strReturn.equals(""))
      {
       strReturn=address_inform_weather(latitude+","+longitude);
      if(!strReturn.equals("")) 
      {
       for(int i=0;i < city_list.length;++i)
       {
       if(strReturn.contains(city_list[i]))
        find_city_number=""+i;
       	
       }
     	 Manu_weather_inform=inform_weather("http://weather.sina.com.tw/tw_today.shtml#N");
      }
      else
      {
      strReturn="No City";
      }		
      }
      // Needs more than 18 rows. A failed fetch returns "", which splits into a single element, so
      // the cached values are shown instead. If no city has ever matched, no text is set and only
      // the colours change.
      if(Manu_weather_inform.length>18)
      {
      if(!find_city_number.equals("No Data"))
      {
       // inform_weather leaves element 0 empty, so city index i is found at element i+1, for
       // example "台北" (0) at element 1. After splitting on spaces, "多雲 溫度:25°C 降雨:20%" gives minfo
       // "多雲", temper "溫度:25°C" and rain "降雨:20%"; temper and rain are the last two parts, so a
       // description with a space does not shift them.
       String[] weather_parts=Manu_weather_inform[Integer.parseInt(find_city_number)+1].split(" ");  	
       temper=weather_parts[weather_parts.length-2];
       minfo=weather_parts[0];
       // The split above cuts a description at its first space. These truncated forms are mapped
       // to full descriptions before the icon lookup.
       if(minfo.equals("陰時多雲短暫陣雨或"))
       minfo="陰時多雲短暫陣雨或雷雨";
       if(minfo.equals("多雲時陰短暫陣雨或"))
       minfo="多雲短暫陣雨或雷雨";
       rain=weather_parts[weather_parts.length-1];
       // The icon resource id comes from the reconstructed description; it is also cached as
       // DAY_PICTURE.
       rsid=ForecastUtils.getIconForForecast(minfo,true);
       // Spaces and newlines are removed before the address is shown and cached.
       strReturn=strReturn.replace(" ", "");
       strReturn=strReturn.replace("\n", "");
       String tem=null;
       String wet=null;
       // Example: "25.1@80%" shows "25.1" in textView6 and "溼度:80%" in textView7. Without "@", tem
       // and wet stay null, the layout keeps its old text in those views, and putString with null
       // removes those cache keys.
       if(temperandwet.contains("@"))
       {
        String[] now_temper_and_wet=temperandwet.split("@");
        updateView.setTextViewText(R.id.textView6, now_temper_and_wet[0]);
     	updateView.setTextViewText(R.id.textView7, "溼度:"+now_temper_and_wet[1]);
     	wet=now_temper_and_wet[1];
     	tem=now_temper_and_wet[0];
       }
       updateView.setTextViewText(R.id.textView1_720, strReturn);
       updateView.setTextViewText(R.id.textView5,  time_get());
       updateView.setTextViewText(R.id.textView4,  rain);
       updateView.setTextViewText(R.id.textView2_720, minfo);
       updateView.setTextViewText(R.id.textView3, temper);
       updateView.setImageViewResource(R.id.grid_manu_icon, rsid);         
       updateView.setViewVisibility(R.id.progressBar1, View.GONE);
       updateView.setViewVisibility(R.id.imageView1, View.VISIBLE);
       // These keys are read back by both fallback branches below.
       SharedPreferences.Editor editor = pref_setting_small.edit();
       editor.putString("DAY_WET",wet);
       editor.putString("DAY_TEMPER_0",tem);
       editor.putString("DAY_CITY",strReturn);
       editor.putString("DAY_UPDATE_TIME",time_get());
       editor.putString("DAY_RAIN",rain);
       editor.putString("DAY_INFO",minfo);
       editor.putString("DAY_TEMPER_1",temper);
       editor.putInt("DAY_PICTURE",rsid);
	   editor.commit();
	   // The push goes by component to all TimeWidgetSmall instances. The PREV path relies on
	   // this, because it ignores the returned view.
	   AppWidgetManager awg = AppWidgetManager.getInstance(context);
	   awg.updateAppWidget(new ComponentName(context, TimeWidgetSmall.class), updateView);
      }
      }
     else
     {
     // Too few weather rows: the last cached values are shown and the spinner is hidden.
     updateView.setTextViewText(R.id.textView1_720,pref_setting_small.getString("DAY_CITY", ""));
     updateView.setTextViewText(R.id.textView5,  pref_setting_small.getString("DAY_UPDATE_TIME", ""));
     updateView.setTextViewText(R.id.textView4,  pref_setting_small.getString("DAY_RAIN", ""));
     updateView.setTextViewText(R.id.textView2_720,  pref_setting_small.getString("DAY_INFO", ""));
     updateView.setTextViewText(R.id.textView3, pref_setting_small.getString("DAY_TEMPER_1", ""));
     updateView.setImageViewResource(R.id.grid_manu_icon, pref_setting_small.getInt("DAY_PICTURE", 0));
     updateView.setTextViewText(R.id.textView7, "溼度:"+pref_setting_small.getString("DAY_WET", ""));
     updateView.setTextViewText(R.id.textView6,  pref_setting_small.getString("DAY_TEMPER_0", ""));
     updateView.setViewVisibility(R.id.progressBar1, View.GONE);
     updateView.setViewVisibility(R.id.imageView1, View.VISIBLE);
	 AppWidgetManager awg = AppWidgetManager.getInstance(context);
	 awg.updateAppWidget(new ComponentName(context, TimeWidgetSmall.class), updateView);
     }
   
     }
	 else
	 {      
	 // A Toast must be created and shown on the main looper, so it is posted there from this
	 // worker thread.
	 new Handler(Looper.getMainLooper()).post(new Runnable(){ public void run(){
	 Toast toast2 =Toast.makeText(context.getApplicationContext()
	 ,"請檢查網路是否正常或稍後再試！", Toast.LENGTH_SHORT);
	 toast2.show();
	 }});
     // No address: the last cached values are shown and the spinner is hidden.
     updateView.setTextViewText(R.id.textView1_720,pref_setting_small.getString("DAY_CITY", ""));
     updateView.setTextViewText(R.id.textView5,  pref_setting_small.getString("DAY_UPDATE_TIME", ""));
     updateView.setTextViewText(R.id.textView4,  pref_setting_small.getString("DAY_RAIN", ""));
     updateView.setTextViewText(R.id.textView2_720,  pref_setting_small.getString("DAY_INFO", ""));
     updateView.setTextViewText(R.id.textView3, pref_setting_small.getString("DAY_TEMPER_1", ""));
     updateView.setImageViewResource(R.id.grid_manu_icon, pref_setting_small.getInt("DAY_PICTURE", 0));
     updateView.setTextViewText(R.id.textView7,  pref_setting_small.getString("DAY_WET", ""));
     updateView.setTextViewText(R.id.textView6,  pref_setting_small.getString("DAY_TEMPER_0", ""));
     updateView.setViewVisibility(R.id.progressBar1, View.GONE);
     updateView.setViewVisibility(R.id.imageView1, View.VISIBLE);
	 AppWidgetManager awg = AppWidgetManager.getInstance(context);
	 awg.updateAppWidget(new ComponentName(context, TimeWidgetSmall.class), updateView);	
	 }
	 // The same view that was already pushed above.
	 return updateView;
  } 
  
  /**
   * Reverse geocodes through the XML form of the geocoding service by splitting text. It returns
   * postal code plus "台灣" plus county plus district, or "" when the response lacks "台灣", for
   * example after a failed fetch. city1/city2 are overwritten either way, even with empty strings.
   */
  public static String address_inform_weather(String latlon) {
	    String html = getHtmlByGet("http://maps.googleapis.com/maps/api/geocode/xml?latlng="+latlon+"&sensor=true&language=zh-TW");
	    String post_get="",country_get="",city_get="",city_2_get="";
	    if(html.contains("台灣"))
	    {
	    	country_get="台灣";
	    	if(html.contains("<type>postal_code") && html.contains("<type>political"))
	        {
	    		// Takes the first long_name after the last "<type>political" mark that precedes
	    		// the first "<type>postal_code" mark.
	    		String[] post=html.split("<type>postal_code")[0].split("<type>political");
	    		if(post.length>0)
	    		post_get=post[post.length-1].split("<long_name>")[1].split("<")[0];
	        }
	    	if(html.contains("administrative_area_level_2") && html.contains("administrative_area_level_3"))
	    	{
	    		// County: the first long_name after the first administrative_area_level_3 mark,
	    		// taken from before the next level_2 mark, or the next level_1 mark when no
	    		// level_2 follows.
	    		String[] city_temp=html.split("administrative_area_level_3");
	    		String[] city;
	    		if(city_temp[1].contains("administrative_area_level_2"))
	    		city=city_temp[1].split("administrative_area_level_2");
	    		else
	    		city=city_temp[1].split("administrative_area_level_1");
	    		city_get=city[0].split("<long_name>")[1].split("<")[0];
	    	}
	    	else if(html.contains("administrative_area_level_3") && html.contains("administrative_area_level_1"))
	    	{
	    		String[] city_temp=html.split("administrative_area_level_3");
	    		String[] city;
	    		if(city_temp[1].contains("administrative_area_level_2"))
	    		city=city_temp[1].split("administrative_area_level_2");
	    		else
	    		city=city_temp[1].split("administrative_area_level_1");
	    		city_get=city[0].split("<long_name>")[1].split("<")[0];
	    	}
	    	// District: the first long_name between the first administrative_area_level_4 mark and
	    	// the next level_3 mark.
	    	if(html.contains("administrative_area_level_3") && html.contains("administrative_area_level_4"))
            city_2_get=html.split("administrative_area_level_4")[1].split("administrative_area_level_3")[0].split("<long_name>")[1].split("<")[0];
	    
	    }
	    city1=city_get;
	    city2=city_2_get;
		// Example: "110" + "台灣" + "台北市" + "信義區" gives "110台灣台北市信義區".
		String address =post_get+country_get+city_get+city_2_get;
	    return address;
	}
	
	public static String[] inform_weather(String address) {
		// Element 0 is the page text before the first marker and is never filled. Each later chunk
		// holds cells in this order: description, a tag ending in '">' followed by the temperature
		// before "&deg", then rain probability.
		String[] rows=getHtmlByGet(address).split("align=\"left\" />");
        // Sized like rows so that index i in every array refers to chunk i.
        String[] todayweather_city=new String[rows.length];
        String[] rain_prob=new String[rows.length];
        String[] todayweather_temper=new String[rows.length];
	    for(int i=1;i<(rows.length);i++)
	    {
	     // Cells of a chunk are split on "</td>": cell 0 is the description, cell 1 holds the
	     // temperature and cell 2 the rain probability.
	     String[] last_city=rows[i].split("</td>");
	     todayweather_city[i]=last_city[0];
	     String[] last_temper=last_city[1].split("&deg");
	     String[] last_temper_1=last_temper[0].split("\">");
	     todayweather_temper[i]=last_temper_1[1];
	     // Rain text loses "<td>", spaces and newlines, so it stays a single token for the space
	     // split in buildUpdate.
	     rain_prob[i]=last_city[2].replace("<td>", "");
	     rain_prob[i]=rain_prob[i].replace(" ", "");
	     rain_prob[i]=rain_prob[i].replace("\n", "");
	    } 
	    for(int i=1;i<(rows.length);i++)
	     todayweather_city[i]=todayweather_city[i]+" 溫度:"+todayweather_temper[i]+"°C"+" 降雨:"+rain_prob[i];	    
		return todayweather_city;
	}
	
	 /**
	  * Plain GET with a 3 s connect timeout and a 5 s read timeout. Only the URL text before the
	  * first space is used. Any exception or empty entity yields "", which callers treat as no
	  * data.
	  */
	 public static  String getHtmlByGet(String _url) {
			String result = "";
	    	SSLSocketFactory.getSocketFactory().setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);
	        try {
	        	client_weather_today = new DefaultHttpClient();
	        	String[] url_parts=_url.split(" ");
	            HttpGet get = new HttpGet(url_parts[0]);
	            HttpParams httpParameters = new BasicHttpParams();
	            int timeoutConnection = 3000;
	            HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);
	            int timeoutSocket = 5000;
	            HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);
	            get.setParams(httpParameters);
	            HttpResponse response = client_weather_today.execute(get);
	 
	            HttpEntity resEntity = response.getEntity();
	            if (resEntity != null) {
	                // Decoded with the charset the response declares, or the library default when
	                // it declares none.
	                result = new String(EntityUtils.toString(resEntity));
	            }
	        } catch (Exception e) {
	            e.printStackTrace();
	        } finally {
	        	client_weather_today.getConnectionManager().shutdown();
	        }   
	        return result;
	    } 
	 
	 /**
	  * Maps a county and district to a town code from the countryNumber tables, fetches that
	  * town's page and returns "temperature@humidity", or "" when nothing is found.
	  */
	 public static String inform_temper(String address,String address2) {
		 // Names are normalized to the forms this lookup matches: "台" becomes "臺", and "桃園縣"
		 // becomes "桃園市".
		 if(address.contains("台"))
		  address=address.replace("台","臺");
		 if(address.contains("桃園縣"))
		  address=address.replace("桃園縣","桃園市");
	     String town_codes = countryNumber.countryNumber;
	     String inform_temper;
	     String inform_wet;
	     String finish_return="";
	     String city_area_number="";
	     if(town_codes.contains(address))
	     {
	      // The county's block lies between "%%%"+county and county+"%%%". The code is the text
	      // after the last "NOMBER=" that comes before the district name inside that block.
	      String temp_city_area_number=town_codes.split("%%%"+address)[1].split(address+"%%%")[0].split(address2)[0];
          String[] temp_city_area_number_2=temp_city_area_number.split("NOMBER=");
          city_area_number=temp_city_area_number_2[temp_city_area_number_2.length-1];
	     }
	     else if(countryNumber.bigCountryNumber.contains(address))
	     {
	      // Otherwise the code is everything after the first occurrence of the county in
	      // bigCountryNumber.
	      city_area_number=countryNumber.bigCountryNumber.split(address)[1];         
	     }
	     if(city_area_number==null && city_area_number=="")
	     {
	      strReturn="台灣"+UpdateService.hand_choose_area_s+UpdateService.city_aera_s;
	      temperandwet=inform_temper(UpdateService.hand_choose_area_s,UpdateService.city_aera_s);	  
		 }	  
		 else
		 {
		  // Fetched through Week_getHtmlByGet so that the page text is re-decoded as UTF-8.
		  String town_page=Week_getHtmlByGet("https://www.cwb.gov.tw/V7/forecast/town368/GT/"+city_area_number+".htm");
		  if(town_page.contains("現況") && town_page.contains("</td>"))
		  {	
		   // Needs the "現況" mark and at least eight "<td>" pieces. Piece 3 up to its "</td>" is
		   // the temperature and piece 5 the humidity; for example "25.1</td>" and "80%</td>" give
		   // "25.1@80%".
		   String[] cells=town_page.split("<td>");
		   if(cells.length >= 3 && cells[2].contains("</td>")){
			inform_temper="";
			inform_wet="";
			if(cells.length >= 8){
			 String state;
			 String info;
			 if(cells[2].contains("</td>"))
			 {
			 state=cells[2].split("</td>")[0];
             }
			 if(cells[2].contains("</td>"))
			 {
			 inform_temper=cells[3].split("</td>")[0];
			 }
			 if(cells[2].contains("</td>"))
			 {
			 inform_wet=cells[5].split("</td>")[0];	
			 }
			 if(cells[2].contains("</td>"))
			 {
			 info=cells[6].split("</td>")[0];		
			 }
			 if(cells[2].contains("</td>"))
			 {
			 String wind=cells[7].split("</td>")[0];
			 }
			 finish_return=inform_temper+"@"+inform_wet;
			}		
		   }
		  }
		 }
		 // "" when no code was found, the page failed, or it had fewer than eight pieces.
		 return finish_return;
	}
	 
	 /**
	  * Same request and timeouts as getHtmlByGet, but the body is re-decoded as UTF-8.
	  */
	 public static  String Week_getHtmlByGet(String _url) {
			String result = "";
	    	SSLSocketFactory.getSocketFactory().setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);
	        try {
	        	client_weather_week = new DefaultHttpClient();
	        	String[] url_parts=_url.split(" ");
	            HttpGet get = new HttpGet(url_parts[0]);
	            HttpParams httpParameters = new BasicHttpParams();
	            int timeoutConnection = 3000;
	            HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);
	            int timeoutSocket = 5000;
	            HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);
	            get.setParams(httpParameters);
	            HttpResponse response = client_weather_week.execute(get);
	 
	            HttpEntity resEntity = response.getEntity();
	            if (resEntity != null) {
	                // The text is decoded once by its declared charset or ISO-8859-1. Turning it
	                // back to ISO-8859-1 bytes recovers the raw bytes only when ISO-8859-1 was
	                // used, and those bytes are then read as UTF-8.
	                result = new String(EntityUtils.toString(resEntity).getBytes("ISO-8859-1"),"UTF-8");
	            }
	        } catch (Exception e) {
	            e.printStackTrace();
	        } finally {
	        	client_weather_week.getConnectionManager().shutdown();
	        }
	        return result;
	    }
	 
  /**
   * Example: month 2, day 5 at 9:07:03 gives "上次更新: 03/05 09:07:03". Fields are zero-padded to two
   * digits.
   */
  public static String time_get()
  {
	Time time = new Time(); 
	time.setToNow();
    Calendar cal=Calendar.getInstance();
    cal.get(Calendar.AM_PM);
	int hour=time.hour;
	int min=time.minute;
	int second=time.second;
	String date = String.format("%02d/%02d", months[time.month], time.monthDay);
	String strTime =""+"上次更新: "+date+" "+String.format("%02d:%02d:%02d", hour,min,second);	 
	return strTime;
	}
	
  /**
   * Handles the "PREV" refresh and re-arms the refresh alarm after boot; the base class handles
   * the widget actions afterwards.
   */
  @Override
  public void onReceive(final Context context, Intent intent) {
	intent.getAction();
	// The spinner is shown and the icon hidden first, so the widget looks busy while buildUpdate
	// runs on a worker thread. buildUpdate then replaces this view.
	if (intent.getAction().equals("PREV"))
	{
	 updateView = new RemoteViews(context.getPackageName(),R.layout.widget_layout_small);  			
	 updateView.setViewVisibility(R.id.progressBar1, View.VISIBLE);
     updateView.setViewVisibility(R.id.imageView1, View.INVISIBLE); 
     AppWidgetManager awg = AppWidgetManager.getInstance(context);
	 awg.updateAppWidget(new ComponentName(context, TimeWidgetSmall.class), updateView);
	 // The returned view is ignored here; buildUpdate pushes the finished view itself.
	 new Thread(){ public void run(){ synchronized(TimeWidgetSmall.class){ buildUpdate(context); } } }.start();
	}
    if(intent.getAction().equals(Intent.ACTION_BOOT_COMPLETED))
	{
	// Implicit "PREV" broadcast, the same action this receiver handles for refreshes.
	Intent refresh_intent=new Intent("PREV");
	widgetsettingActivity_small.alarm_1_small = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
	widgetsettingActivity_small.alarm_3_small= (AlarmManager) context.getSystemService(Context.ALARM_SERVICE); 
	widgetsettingActivity_small.alarm_6_small= (AlarmManager) context.getSystemService(Context.ALARM_SERVICE); 
    // All three PendingIntents use request code 0 and the same intent, so they are equal. An alarm
    // set through one is cancelled through any of them, which is why each branch cancels first and
    // sets last.
    widgetsettingActivity_small.pendingIntent_1_small = PendingIntent.getBroadcast(context, 0, refresh_intent, 0);
    widgetsettingActivity_small.pendingIntent_3_small = PendingIntent.getBroadcast(context, 0, refresh_intent, 0);
    widgetsettingActivity_small.pendingIntent_6_small = PendingIntent.getBroadcast(context, 0, refresh_intent, 0);
    pref_setting_small =context.getSharedPreferences("PREFS_BK_SMALL", Context.MODE_PRIVATE);
	// Choice 0, which onDisabled stores, cancels all alarms; so does any value other than 1, 3 or
	// 6.
	if(pref_setting_small.getInt("PREF_UPDAYECHOOSE_SMALL", 0)==0)
	{
    Time time = new Time(); time.setToNow();
	widgetsettingActivity_small.alarm_3_small.cancel(widgetsettingActivity_small.pendingIntent_3_small);
	widgetsettingActivity_small.alarm_1_small.cancel(widgetsettingActivity_small.pendingIntent_1_small);
	widgetsettingActivity_small.alarm_6_small.cancel(widgetsettingActivity_small.pendingIntent_6_small);
	}	
	else if(pref_setting_small.getInt("PREF_UPDAYECHOOSE_SMALL", 0)==1)
	{
	Time time = new Time(); time.setToNow();
	widgetsettingActivity_small.alarm_3_small.cancel(widgetsettingActivity_small.pendingIntent_3_small);
	widgetsettingActivity_small.alarm_6_small.cancel(widgetsettingActivity_small.pendingIntent_6_small);
	// First run now, then every 3,600,000 ms. RTC alarms do not wake the device.
	widgetsettingActivity_small.alarm_1_small.setRepeating(AlarmManager.RTC , time.toMillis(true), 60*60*1000, widgetsettingActivity_small.pendingIntent_1_small);
	}
	else if(pref_setting_small.getInt("PREF_UPDAYECHOOSE_SMALL", 0)==3)
	{
	Time time = new Time(); time.setToNow();
	widgetsettingActivity_small.alarm_1_small.cancel(widgetsettingActivity_small.pendingIntent_1_small);
	widgetsettingActivity_small.alarm_6_small.cancel(widgetsettingActivity_small.pendingIntent_6_small);
	// Every 10,800,000 ms, that is 3 hours.
	widgetsettingActivity_small.alarm_3_small.setRepeating(AlarmManager.RTC , time.toMillis(true), 60*3*60*1000, widgetsettingActivity_small.pendingIntent_3_small);
	}
	else if(pref_setting_small.getInt("PREF_UPDAYECHOOSE_SMALL", 0)==6)
	{
	Time time = new Time(); time.setToNow();
	widgetsettingActivity_small.alarm_1_small.cancel(widgetsettingActivity_small.pendingIntent_1_small);
	widgetsettingActivity_small.alarm_3_small.cancel(widgetsettingActivity_small.pendingIntent_3_small);
	// Every 21,600,000 ms, that is 6 hours.
	widgetsettingActivity_small.alarm_6_small.setRepeating(AlarmManager.RTC , time.toMillis(true), 60*6*60*1000, widgetsettingActivity_small.pendingIntent_6_small);
	}
	else
	{
    widgetsettingActivity_small.alarm_3_small.cancel(widgetsettingActivity_small.pendingIntent_3_small);
    widgetsettingActivity_small.alarm_1_small.cancel(widgetsettingActivity_small.pendingIntent_1_small);
    widgetsettingActivity_small.alarm_6_small.cancel(widgetsettingActivity_small.pendingIntent_6_small);
	}
	}
    if(intent.getAction().equals(Intent.ACTION_SHUTDOWN))
	{
	
	}
	// The base class dispatches widget actions such as update and disable to onUpdate and
	// onDisabled.
	super.onReceive(context, intent);
   }
  
   /**
    * Posts the coordinates to the JSON form of the geocoding service with %f, e.g.
    * 25.033000,121.565400. It returns jsonSax's reading of the body. A failed request leaves the
    * body "", so jsonSax fails to parse and returns "".
    */
   public static String getAddress(double lat, double lng) 
    {
	 String strAddress="";
     SSLSocketFactory.getSocketFactory().setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);
     String url = String
        .format(
          "http://maps.googleapis.com/maps/api/geocode/json?latlng=%f,%f&sensor=true&oe=utf8&language=zh-TW",
          lat, lng);
     HttpPost httppost = new HttpPost(url);
     HttpClient httpclient = new DefaultHttpClient();
     String result="";
	 try {
      HttpResponse response = httpclient.execute(httppost);
      HttpEntity resEntityGet = response.getEntity();
       if (resEntityGet != null) {        
    	  result = EntityUtils.toString(resEntityGet);
       }
    } catch (Exception e) {
     }
     if(result!=null)
     {
	 try{
      JSONObject json = new JSONObject(result);
      JSONArray ja=json.getJSONArray("results");
      for(int i=0;i<1;i++)
      {
       JSONObject jo=ja.getJSONObject(i);
       JSONArray jaa=jo.getJSONArray("address_components");
       for(int j=0;j<jaa.length();j++)
       {
        JSONObject jotwo=jaa.getJSONObject(j);
        strAddress=jotwo.getString("long_name");       
       }  
      }
      strAddress.length();
     }catch(Exception e)
     {
     } 
     }	 
	 // Only jsonSax's result leaves this method; city1/city2 are set there as well.
	 return jsonSax(result);
    }
   
   /**
    * Needs status OK and at least five results. It counts entries from the end: the second-to-last
    * when the results text contains 桃園, 台中 or 台南, otherwise the third-to-last. Too few results or
    * a county without "台灣" give the 台北市信義區 default. Non-OK status returns "" and leaves
    * city1/city2 untouched.
    */
   private static String jsonSax(String in){
		JSONTokener tokener;
		String address="";		
		try {
			tokener = new JSONTokener(in);
			JSONObject results = (JSONObject)tokener.nextValue();
			if(results.getString("status").equals("OK"))
			{
			 if(results.getJSONArray("results").length()>=5)
			 {
			  JSONObject result;
			  if(results.getString("results").contains("桃園"))
			  {
			   result = (JSONObject)results.getJSONArray("results").get(results.getJSONArray("results").length()-2);
		      }
			  else  if(results.getString("results").contains("台中"))
			  {
			   result = (JSONObject)results.getJSONArray("results").get(results.getJSONArray("results").length()-2);
		      }
			  else  if(results.getString("results").contains("台南"))
			  {
			   result = (JSONObject)results.getJSONArray("results").get(results.getJSONArray("results").length()-2);
		      }
			  else  if(results.getString("results").contains("高雄"))
			  {
			   result = (JSONObject)results.getJSONArray("results").get(results.getJSONArray("results").length()-3);
		      }
			  else
			  {
			   result = (JSONObject)results.getJSONArray("results").get(results.getJSONArray("results").length()-3);
		      }
			  if(result.getString("formatted_address").contains("台灣"))
			  {
			    // County is the text after "台灣", or "台北市" when nothing follows it.
			    String[] county_parts=result.getString("formatted_address").split("台灣");
			    String city;
			    if(county_parts.length>1)
			    {
			    	city=county_parts[1];
			    }
			    else
			    {
			    	city="台北市";
			    }
			    city_1=city;
			    // Example with 6 results: entry 3 reads "台灣台北市", so the county is "台北市". Entry 2
			    // reads "台灣台北市信義區" and splits into "台灣" and "信義區", so the district is "信義區" and
			    // entry 2's address is returned; for 桃園 counties, entry 3's address is returned
			    // instead.
			    String[] district_parts_4=((JSONObject)results.getJSONArray("results").get(results.getJSONArray("results").length()-4)).getString("formatted_address").split(city);
			    if(district_parts_4.length>1)
			    {
			     city_2=district_parts_4[1];
			     if(city_1.contains("桃園"))		     
			     result=(JSONObject)results.getJSONArray("results").get(results.getJSONArray("results").length()-3);
			     else
			     result=(JSONObject)results.getJSONArray("results").get(results.getJSONArray("results").length()-4);
			     address=result.getString("formatted_address");
			    }
			    else
			    {
			    // When the fourth-from-last entry has nothing after the county, the
			    // fifth-from-last is tried the same way before the default is used.
			    String[] district_parts_5=((JSONObject)results.getJSONArray("results").get(results.getJSONArray("results").length()-5)).getString("formatted_address").split(city);
			    if(district_parts_5.length>1)
			    {
			    city_2=district_parts_5[1];
			    address=((JSONObject)results.getJSONArray("results").get(results.getJSONArray("results").length()-5)).getString("formatted_address");		    		
			    }
			    else
			    {
			    city_1="台北市";
				city_2="信義區";
				address="台灣台北市信義區";
			    }
			    }	
			  }
			  else
			  {
			    city_1="台北市";
				city_2="信義區";
				address="台灣台北市信義區";
			  }
			 }
			 else
			 {
		     city_1="台北市";
			 city_2="信義區";
			 address="台灣台北市信義區";
			 }
			}
			else
			{
			 return address;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
        // Also reached after a JSONException, which copies whatever city_1/city_2 held before.
        city1=city_1;
		city2=city_2;
		return address;
	}
	
	/**
	 * Only stops the updates on the first fix; it does not read the position, because buildUpdate
	 * relies on getLastKnownLocation.
	 */
	private  final LocationListener locationListener = new LocationListener() {	 
		 public void onLocationChanged(Location location) {
		  //GPS定位資訊變更時，所要執行的動作
		  if (location != null) {
		     locationManager.removeUpdates(locationListener);
		  } else {
		    Log.e(TAG, "Location changed : Lat: " + location.getLatitude() + " Lng: "+ location.getLongitude());
		  }
		 }
		 public void onProviderDisabled(String provider) {
		  //提供者關閉時，所要執行的動作
		 }
		 public void onProviderEnabled(String provider) {
		  //提供者開啟時，所要執行的動作
		 }
		 public void onStatusChanged(String provider, int status, Bundle extras) {
		  //提供者狀態改變時，所要執行的動作
		 }
		};
    
}
