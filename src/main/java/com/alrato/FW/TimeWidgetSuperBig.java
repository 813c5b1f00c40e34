/*
 * Drives a home-screen weather widget. Each update, and each PREVBIG broadcast, builds one
 * RemoteViews on a worker thread while holding the class lock, then pushes it to every instance of
 * this provider. A pass reads look and mode settings from PREFS_BK and resolves a place, either
 * from the last known location through a JSON and, if needed, an XML reverse-geocoding request, or
 * from the manually chosen county and district. It then scrapes today's forecast, the current
 * temperature and humidity, and a weekly feed, using plain string splitting. Results are shown and
 * saved back to PREFS_BK. When the today page comes back short or the address is empty, the saved
 * values are shown instead, with a toast. Static fields carry the address, coordinates and parsed
 * pieces between these steps and are shared with UpdateService and widgetsettingActivity. On boot,
 * the repeating refresh alarm is rebuilt from the saved interval.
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

/**
 * The static fields below are written by buildUpdate and its helpers and read by later steps of
 * the same pass, so passes are serialized on the class lock in onUpdate and onReceive.
 */
public class TimeWidgetSuperBig extends AppWidgetProvider{
	
	/**
	 * County parsed by jsonSax from the geocode reply; it stays null until the first successful
	 * parse and is copied into city1 at the end of jsonSax.
	 */
	public static String city_1;
	/**
	 * District parsed by jsonSax, paired with city_1 and copied into city2 the same way.
	 */
	public static String city_2;
	/**
	 * Address text for the current pass. It comes from getAddress, from address_inform_weather, or
	 * from the manual area, and is shown in textView1 and matched against county names.
	 */
	public static String strReturn = "";
	/**
	 * County handed to inform_temper in location mode; the last of address_inform_weather or
	 * jsonSax to run decides its value.
	 */
	public static String city1="";
	/**
	 * District partner of city1, written by the same two lookups.
	 */
	public static String city2="";
	/**
	 * Coordinates start at 0 and keep the previous pass's value whenever no provider has a last
	 * known fix, so a failed read reuses old coordinates.
	 */
	public static double latitude = 0;
	public static double longitude = 0;
	/**
	 * Held statically so the listener can unregister itself from inside its callback.
	 */
	public static LocationManager locationManager;
	/**
	 * Rebuilt from a fresh layout at the start of every buildUpdate and every PREVBIG receipt, so
	 * settings from earlier passes do not carry over.
	 */
	RemoteViews updateView ;
	/**
	 * Either "temperature@humidity" from inform_temper or "" when that lookup failed.
	 */
	public static String temperandwet = "";
	public static String TAG = "Widget_4_3";
	 //打開設定檔讀寫偏好設定資料  
    public static SharedPreferences pref_setting;  
    /**
     * Index into city_list, kept as a string and saved as FindCityNumber. It stays "No Data" until
     * an address matches, and it is not reset between passes, so an old match survives an address
     * that matches nothing.
     */
    public static String find_city_number = "No Data"; 
	/**
	 * A new client is created and shut down on each getHtmlByGet call; the field only carries it
	 * from the try block to the finally block.
	 */
	private static HttpClient client_weather_today;
	private static HttpClient client_weather_week;
	/**
	 * Rows from inform_weather; index 0 is null and row i+1 is read for city_list[i].
	 */
	private static String[] Manu_weather_inform = null;
	/**
	 * Today's temperature, description, rain chance and icon. They keep the previous pass's values
	 * when no county index is known.
	 */
	private String temper ; 
	private   String rain ; 
	private String minfo ;
	private int rsid;
	/**
	 * Weekly feed text from Week_inform_weather: "internet problem" when the feed had too few
	 * parts, or null when no county name matched.
	 */
	public static String Week_Get_inform = null;
   /**
    * Maps Time.month, which is zero-based, to the calendar month 1 to 12 for display.
    */
   private static int months[] = { 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11,12};
   
   /**
    * Short county names tested with contains against the address. The order fixes the row read
    * from the today page (index + 1).
    */
   public static String[] city_list = 
		{"台北", "新北", "基隆", "桃園", "新竹", "苗栗", "台中", "彰化",
		"南投", "雲林", "台南", "高雄", "嘉義", "屏東", "宜蘭", "花蓮", 
		"台東", "澎湖", "金門", "連江"};
   
   /**
    * One weekly feed per county. The index used for each county is set by the if-chain in
    * buildUpdate, not by the order of city_list.
    */
   public static String[] add_RSS=
		   {
		   "http://www.cwb.gov.tw/rss/forecast/36_03.xml",
	"http://www.cwb.gov.tw/rss/forecast/36_01.xml",
	"http://www.cwb.gov.tw/rss/forecast/36_05.xml",
	"http://www.cwb.gov.tw/rss/forecast/36_04.xml",
	"http://www.cwb.gov.tw/rss/forecast/36_17.xml",
	"http://www.cwb.gov.tw/rss/forecast/36_18.xml",
	"http://www.cwb.gov.tw/rss/forecast/36_19.xml",
	"http://www.cwb.gov.tw/rss/forecast/36_07.xml",
	"http://www.cwb.gov.tw/rss/forecast/36_14.xml",
	"http://www.cwb.gov.tw/rss/forecast/36_08.xml",
	"http://www.cwb.gov.tw/rss/forecast/36_09.xml",
	"http://www.cwb.gov.tw/rss/forecast/36_11.xml",	
    "http://www.cwb.gov.tw/rss/forecast/36_12.xml",	
    "http://www.cwb.gov.tw/rss/forecast/36_16.xml",
    "http://www.cwb.gov.tw/rss/forecast/36_13.xml",
    "http://www.cwb.gov.tw/rss/forecast/36_10.xml",
    "http://www.cwb.gov.tw/rss/forecast/36_15.xml",
    "http://www.cwb.gov.tw/rss/forecast/36_20.xml",
    "http://www.cwb.gov.tw/rss/forecast/36_21.xml",
    "http://www.cwb.gov.tw/rss/forecast/36_22.xml",
    "http://www.cwb.gov.tw/rss/forecast/36_02.xml",
    "http://www.cwb.gov.tw/rss/forecast/36_06.xml"			    
   };
   
 
	@Override
	public void onDisabled(Context context) 
	{
		// Runs when the last widget of this kind is removed; while a TimeWidgetBig, which shares
		// the alarm and PREFS_BK, is still placed, nothing is stopped.
		if(AppWidgetManager.getInstance(context).getAppWidgetIds(new ComponentName(context, TimeWidgetBig.class)).length==0)
		{
		Intent intent = new Intent(context, UpdateService.class); 
		context.stopService(intent);
		// Saving 0 as PREF_UPDAYECHOOSE makes a later BOOT_COMPLETED cancel the alarms instead of
		// rescheduling them.
		widgetsettingActivity.update_choose = 0;
		pref_setting = context.getSharedPreferences("PREFS_BK", Context.MODE_PRIVATE);  
		if(pref_setting!=null)
		{
		SharedPreferences.Editor editor=	pref_setting.edit() ;
		editor.putInt("PREF_UPDAYECHOOSE",widgetsettingActivity.update_choose) ;
		editor.commit();
		}
		// onReceive assigns all three pending intents together, so only the first is null-checked
		// before the three are cancelled.
		if(widgetsettingActivity.pendingIntent_1 !=null)
		{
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
		// UpdateService is started on each update, and the views are also built here, on a worker
		// thread for the fetches, one update at a time as they share the static fields.
		Intent service =new Intent(context, UpdateService.class);
		context.startService(service);
		// The same class lock guards the PREVBIG rebuild in onReceive, so two passes never
		// interleave their writes to the static fields.
		new Thread(){ public void run(){ synchronized(TimeWidgetSuperBig.class){
	    updateView = buildUpdate(context); 
		// This pushes only to the ids named in this update; buildUpdate has already pushed the
		// same views to every instance by component name.
		appWidgetManager.updateAppWidget(appWidgetIds, updateView);
		}}}.start();
		super.onUpdate(context, appWidgetManager, appWidgetIds);
		
	}
	/**
	 * Does the whole refresh in one pass: choose the layout, apply colours, resolve the address,
	 * fetch today's, current and weekly data, fill the views, save the cache and push. It returns
	 * the RemoteViews it pushed. Every path that pushes also hides the progress bar that PREVBIG
	 * shows.
	 */
	private RemoteViews buildUpdate(Context context) 
	 {	 Resources res = context.getResources();
		 Configuration config = new Configuration();
	     config.setToDefaults();
	     // Replaces the resource configuration with Configuration defaults before any layout or
	     // string is used.
	     res.updateConfiguration(config, res.getDisplayMetrics());
		  WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		  android.view.Display display = wm.getDefaultDisplay(); 
		  int width = display.getWidth();  // 取得螢幕寬度 
		  display.getHeight(); // 取得螢幕高度
		// 顯示更新畫面
		  if(width < 720)
		  {
			  UpdateService.update_big_choose = 0;
			  updateView = new RemoteViews(context.getPackageName(),R.layout.widget_layout_big) ;
		  }else
		  {
			  UpdateService.update_big_choose = 1;
			  updateView = new RemoteViews(context.getPackageName(),R.layout.widget_layout_big_720) ;
		  }
		  pref_setting = context.getSharedPreferences("PREFS_BK", Context.MODE_PRIVATE);  
		  // Defaults when nothing is saved: background 2, white text (1), location mode on (1),
		  // and 台北市 / 信義區 with area number 1 for manual mode.
		  UpdateService.widget_bk_choose = pref_setting.getInt("PREF_BK", 2);
		  UpdateService.widget_word_choose = pref_setting.getInt("PREF_WORD", 1);
		  UpdateService.widget_area_open = pref_setting.getInt("PREF_OPEN", 1);
		  UpdateService.hand_choose_area = pref_setting.getString("PREF_AREA", "台北市");
		  UpdateService.city_aera = pref_setting.getString("PREF_CITY_AREA", "信義區");
		  UpdateService.city_aera_number = pref_setting.getInt("PREF_CITY_AREA_NUMBER", 1);
		  
		  // Background choices 1 to 9 map in order to bg_88 through bg_96. Any other value,
		  // including 0, falls back to bg_89, the same as choice 2.
		  if(UpdateService.widget_bk_choose == 1)
		  {
		  updateView.setInt(R.id.BigBase, "setBackgroundResource", R.drawable.bg_88);
		  }
		  else if(UpdateService.widget_bk_choose == 2)
		  { 
			  updateView.setInt(R.id.BigBase, "setBackgroundResource", R.drawable.bg_89);
		  }
		  else if(UpdateService.widget_bk_choose == 3)
		  { 
			  updateView.setInt(R.id.BigBase, "setBackgroundResource", R.drawable.bg_90);
		  }
		  else if(UpdateService.widget_bk_choose == 4)
		  { 
			  updateView.setInt(R.id.BigBase, "setBackgroundResource", R.drawable.bg_91);
		  }
		  else if(UpdateService.widget_bk_choose == 5)
		  { 
			  updateView.setInt(R.id.BigBase, "setBackgroundResource", R.drawable.bg_92);
		  }
		  else if(UpdateService.widget_bk_choose == 6)
		  { 
			  updateView.setInt(R.id.BigBase, "setBackgroundResource", R.drawable.bg_93);
		  }
		  else if(UpdateService.widget_bk_choose == 7)
		  { 
			  updateView.setInt(R.id.BigBase, "setBackgroundResource", R.drawable.bg_94);
		  }
		  else if(UpdateService.widget_bk_choose == 8)
		  { 
			  updateView.setInt(R.id.BigBase, "setBackgroundResource", R.drawable.bg_95);
		  }
		  else if(UpdateService.widget_bk_choose == 9)
		  { 
			  updateView.setInt(R.id.BigBase, "setBackgroundResource", R.drawable.bg_96);
		  }else
		  {
			  updateView.setInt(R.id.BigBase, "setBackgroundResource", R.drawable.bg_89); 
		  }
		  // Choice 1 and every value outside 1 to 10 give white, 2 gives black, and 3 to 10 each
		  // give one fixed hex colour. The same colour is set on all nineteen text views.
		  if(UpdateService.widget_word_choose == 1)
		  {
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
		  updateView.setTextColor(R.id.textView19, Color.WHITE);
		  }
		  else if(UpdateService.widget_word_choose == 2)
		  { 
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
		  updateView.setTextColor(R.id.textView19, Color.BLACK);
		  }
		  else if(UpdateService.widget_word_choose == 3)
		  {  
		  updateView.setTextColor(R.id.textView1, Color.parseColor("#778ee0"));
		  updateView.setTextColor(R.id.textView2, Color.parseColor("#778ee0"));
		  updateView.setTextColor(R.id.textView3,Color.parseColor("#778ee0"));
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
		  updateView.setTextColor(R.id.textView19, Color.parseColor("#778ee0"));
		  }
		  else if(UpdateService.widget_word_choose == 4)
		  { 
		  updateView.setTextColor(R.id.textView1, Color.parseColor("#4f00a3"));
		  updateView.setTextColor(R.id.textView2, Color.parseColor("#4f00a3"));
		  updateView.setTextColor(R.id.textView3,Color.parseColor("#4f00a3"));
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
		  updateView.setTextColor(R.id.textView19, Color.parseColor("#4f00a3"));
		  }
		  else if(UpdateService.widget_word_choose == 5)
		  {
		  updateView.setTextColor(R.id.textView1, Color.parseColor("#ffe669"));
		  updateView.setTextColor(R.id.textView2, Color.parseColor("#ffe669"));
		  updateView.setTextColor(R.id.textView3,Color.parseColor("#ffe669"));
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
		  updateView.setTextColor(R.id.textView19, Color.parseColor("#ffe669"));
		  }
		  else if(UpdateService.widget_word_choose == 6)
		  { 
		  updateView.setTextColor(R.id.textView1, Color.parseColor("#cf7372"));
		  updateView.setTextColor(R.id.textView2, Color.parseColor("#cf7372"));
		  updateView.setTextColor(R.id.textView3,Color.parseColor("#cf7372"));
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
		  updateView.setTextColor(R.id.textView19, Color.parseColor("#cf7372"));
		  }
		  else if(UpdateService.widget_word_choose == 7)
		  { 
		  updateView.setTextColor(R.id.textView1, Color.parseColor("#363775"));
		  updateView.setTextColor(R.id.textView2, Color.parseColor("#363775"));
		  updateView.setTextColor(R.id.textView3,Color.parseColor("#363775"));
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
		  updateView.setTextColor(R.id.textView19, Color.parseColor("#363775"));
		  }
		  else if(UpdateService.widget_word_choose == 8)
		  { 
		  updateView.setTextColor(R.id.textView1, Color.parseColor("#3e964a"));
		  updateView.setTextColor(R.id.textView2, Color.parseColor("#3e964a"));
		  updateView.setTextColor(R.id.textView3,Color.parseColor("#3e964a"));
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
		  updateView.setTextColor(R.id.textView19, Color.parseColor("#3e964a"));
		  }
		  else if(UpdateService.widget_word_choose == 9)
		  { 
		  updateView.setTextColor(R.id.textView1, Color.parseColor("#a855bd"));
		  updateView.setTextColor(R.id.textView2, Color.parseColor("#a855bd"));
		  updateView.setTextColor(R.id.textView3,Color.parseColor("#a855bd"));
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
		  updateView.setTextColor(R.id.textView19, Color.parseColor("#a855bd"));
		  }
		  else if(UpdateService.widget_word_choose == 10)
		  { 
		  updateView.setTextColor(R.id.textView1, Color.parseColor("#93b9cc"));
		  updateView.setTextColor(R.id.textView2, Color.parseColor("#93b9cc"));
		  updateView.setTextColor(R.id.textView3,Color.parseColor("#93b9cc"));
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
		  updateView.setTextColor(R.id.textView19, Color.parseColor("#93b9cc"));
		  }else
		  {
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
			  updateView.setTextColor(R.id.textView19, Color.WHITE);
		  }
		  
		  // With PREF_OPEN at 1 the place comes from a location fix; any other value uses the
		  // manually chosen county and district directly.
		  if(UpdateService.widget_area_open == 1)
		  { 
		    // Get the location manager
		    // Define the criteria how to select the location provider -> use
		    // default
		    locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		    // This asks only among enabled providers, with default Criteria, and may return null;
		    // the null case is checked before this value is used.
		    String bestProvider = locationManager.getBestProvider(new Criteria(), true);
		    // If gps is not enabled prefer the network provider
		     if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) 
		     {
		      // The listener removes itself after the first fix, or is removed when this update's
		      // lookups end; its callbacks run on the main thread. This pass reads only last known
		      // fixes.
		      locationManager.requestLocationUpdates(
		        LocationManager.NETWORK_PROVIDER, 1000, 0, locationListener, Looper.getMainLooper());
		      Location location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
		      if (location != null) 
		      {
		       latitude = location.getLatitude();
		       longitude = location.getLongitude(); 
		      }
		     }
		     else
		     {
		     locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 3000, 0, locationListener, Looper.getMainLooper());
		     Location location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
		     if (location != null) 
		     {
		       latitude = location.getLatitude();
		       longitude = location.getLongitude(); 
		     }
		      else
		      {
		      // GPS is on but has no cached fix, so the network provider is tried as well.
		      locationManager.requestLocationUpdates(
				       LocationManager.NETWORK_PROVIDER, 3000, 0, locationListener, Looper.getMainLooper());
				      Location location1 = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
				      if (location1 != null) 
				      {
				       latitude = location1.getLatitude();
				       longitude = location1.getLongitude(); 
				      }
		      }
		     }
		    // The best provider's cached fix, when present, replaces whichever fix was read above.
		    if (bestProvider != null) 
		    {
		      // Initialize the location fields
		    Location mLastFix = locationManager.getLastKnownLocation(bestProvider);
		      if (mLastFix != null) 
		      {
		    	   latitude = mLastFix.getLatitude();
			       longitude = mLastFix.getLongitude(); 
		      }
		    }
		    strReturn = "";
		     // google geocode
		     strReturn = getAddress(latitude,longitude);
		     // jsonSax returns 台灣台北市信義區 as its default when it cannot pick entries, so that value
		     // is treated like no answer and the XML lookup runs instead.
		     if(strReturn =="" || strReturn.equals("台灣台北市信義區"))
		     {
		    	 strReturn = address_inform_weather(latitude+","+longitude);
		     }
		     // city1 and city2 now hold the names from whichever geocoder ran last, and they
		     // choose the town whose current conditions are fetched.
		     temperandwet = inform_temper(city1,city2);
		     locationManager.removeUpdates(locationListener);
		}else
		{
			 // Manual mode builds the same "台灣" + county + district shape that the geocoders
			 // produce, so county matching below works the same way in both modes.
			 strReturn = "台灣"+UpdateService.hand_choose_area+UpdateService.city_aera;
			 temperandwet = inform_temper(UpdateService.hand_choose_area,UpdateService.city_aera);
		}
		if(!strReturn.equals("")&&strReturn!=null)
		 {
			  // Every entry is tested and saved on a hit, so if several short names occur in the
			  // address, the highest index wins.
			  for(int a=0;a<city_list.length;a++)
			      {
			    	  if(strReturn.contains(city_list[a]))
			    	  {
			    		  find_city_number = a+"";
			    		  SharedPreferences.Editor editor =pref_setting.edit() ;         //開啟file的編輯模式
			    		  editor.putString("FindCityNumber", find_city_number);
			    		  editor.commit();
			    	  }
			      }
		// The today page is fetched once per pass, whether or not a county matched.
		Manu_weather_inform = inform_weather("http://weather.sina.com.tw/tw_today.shtml#N");
		  ArrayList<String> forecast =new ArrayList<String>(); 
		  
		  if(strReturn.equals(""))
		  {
			  strReturn = address_inform_weather(latitude+","+longitude);
			  if(!strReturn.equals(""))
			  {
				  strReturn = "YES City";
				  for(int a=0;a<city_list.length;a++)
				      {
				    	  if(strReturn.contains(city_list[a]))
				    	  {
				    		  find_city_number = a+"";
				    		  SharedPreferences.Editor editor =pref_setting.edit() ;         //開啟file的編輯模式
				    		  editor.putString("FindCityNumber", find_city_number);
				    		  editor.commit();
				    	  }
				      }
				  Manu_weather_inform = inform_weather("http://weather.sina.com.tw/tw_today.shtml#N");
			  }else
			  {
				  strReturn = "No City";
			  }
		  }
		 // More than 18 pieces means the page split into enough rows. An empty reply splits into
		 // one piece and goes to the cached fallback below.
		 if(Manu_weather_inform.length>18)
	        {
			pref_setting.getString("FindCityNumber", "No Data"); 
			if(!find_city_number.equals("No Data"))	
				{
				 // Row index is the county index + 1 because inform_weather leaves index 0 empty.
				 // For example, 桃園 at index 3 reads row 4.
				 int showweather = Integer.parseInt(find_city_number)+1;
				 // Rows have the form "description 白天高低溫:T°C 降雨:R", so pieces 0, 1 and 2 are the
				 // description, the labelled temperature and the labelled rain chance.
				 String row_split[] = Manu_weather_inform[showweather].split(" ");
			    temper = row_split[1];
			    minfo = row_split[0];
			    rain = row_split[2];
			    // These two descriptions end at 或 and are mapped to fuller wordings before the
			    // icon lookup.
			    if(minfo.equals("陰時多雲短暫陣雨或"))
			   {
				   minfo = "陰時多雲短暫陣雨或雷雨";
			   }
			    if(minfo.equals("多雲時陰短暫陣雨或"))
			   {
				   minfo = "多雲短暫陣雨或雷雨";
			   }
			  rsid = ForecastUtils.getIconForForecast(minfo, true);
				
				}
				time_get();
				// Spaces and newlines are removed from the address before it is shown and before
				// the county tests below.
				strReturn = strReturn.replace(" ", "");
				strReturn = strReturn.replace("\n", "");
				updateView.setTextViewText(R.id.textView1, strReturn+"");
				updateView.setTextViewText(R.id.textView5, time_get());
				updateView.setTextViewText(R.id.textView4, rain);
				updateView.setTextViewText(R.id.textView2, minfo);
				updateView.setTextViewText(R.id.textView3, temper);
				updateView.setImageViewResource(R.id.grid_manu_icon, rsid);
				// Hides the progress bar that a PREVBIG broadcast made visible and shows
				// imageView1 again.
				updateView.setViewVisibility(R.id.progressBar1, View.GONE);  
				updateView.setViewVisibility(R.id.imageView1, View.VISIBLE);
				  // The weekly feed is chosen by the full county name, and the first hit wins, so
				  // 嘉義縣 is tested before 嘉義市 and 新竹市 before 新竹縣. With no hit, Week_Get_inform
				  // becomes null and the week section is skipped.
				  if(strReturn.contains("基隆市")){
					  Week_Get_inform = Week_inform_weather(add_RSS[0]);
				   }
				  else if(strReturn.contains("台北市")){
					  Week_Get_inform = Week_inform_weather(add_RSS[1]);
				   }
				  else if(strReturn.contains("桃園市")){
					  Week_Get_inform = Week_inform_weather(add_RSS[2]);
					  }
				  else if(strReturn.contains("新北市")){
					  Week_Get_inform = Week_inform_weather(add_RSS[3]);
				   }
				  else if(strReturn.contains("宜蘭縣")){
					  Week_Get_inform = Week_inform_weather(add_RSS[4]);
				   }
				  else if(strReturn.contains("花蓮縣")){
					  Week_Get_inform = Week_inform_weather(add_RSS[5]);
				   }
				  else if(strReturn.contains("台東縣")){
					  Week_Get_inform = Week_inform_weather(add_RSS[6]);
				   }
				  else if(strReturn.contains("苗栗縣")){
					  Week_Get_inform = Week_inform_weather(add_RSS[7]);
					  
				   }
				  else if(strReturn.contains("新竹市")){
					  Week_Get_inform = Week_inform_weather(add_RSS[8]);
				   }
				  else if(strReturn.contains("台中市")){
					  Week_Get_inform = Week_inform_weather(add_RSS[9]);
				   }
				  else if(strReturn.contains("彰化縣")){
					  Week_Get_inform = Week_inform_weather(add_RSS[10]);
					  
				   }
				  else if(strReturn.contains("雲林縣")){
					  Week_Get_inform = Week_inform_weather(add_RSS[11]); 
				   }
				  else if(strReturn.contains("嘉義縣")){
					  Week_Get_inform = Week_inform_weather(add_RSS[12]); 
				   }
				  else if(strReturn.contains("嘉義市")){
					  Week_Get_inform = Week_inform_weather(add_RSS[13]); 
				   }
				  else if(strReturn.contains("台南市")){
					  Week_Get_inform = Week_inform_weather(add_RSS[14]); 
				   }
				  else if(strReturn.contains("南投縣")){
					  Week_Get_inform = Week_inform_weather(add_RSS[15]); 
				   }
				  else if(strReturn.contains("屏東縣")){
					  Week_Get_inform = Week_inform_weather(add_RSS[16]); 
				   }
				  else if(strReturn.contains("澎湖縣")){
					  Week_Get_inform = Week_inform_weather(add_RSS[17]); 
				   }
				  else if(strReturn.contains("金門縣")){
					  Week_Get_inform = Week_inform_weather(add_RSS[18]); 
				   }
				  else if(strReturn.contains("連江縣")){
					  Week_Get_inform = Week_inform_weather(add_RSS[19]); 
				   }
				  else if(strReturn.contains("高雄市")){
					  Week_Get_inform = Week_inform_weather(add_RSS[20]); 
				   }
				  else if(strReturn.contains("新竹縣")){
					  Week_Get_inform = Week_inform_weather(add_RSS[21]); 
				   }else{
				   Week_Get_inform = null;
				  }
				// When this is null, the week columns, the current temperature and the saved cache
				// are all left as they were.
				if(Week_Get_inform!=null)
				{
				// Lines of the feed text; the loop below skips the first and the last line.
				String[] temp_a = Week_Get_inform.split("\n");	
				// Eight slots each; only slots 0 to 5 are shown and saved, and unfilled slots stay
				// empty strings.
				String[] day_week = {"","","","","","","",""};
				String[] temper_day_week = {"","","","","","","",""};
				String[] info_day_week = {"","","","","","","",""};
				String[] night_week = {"","","","","","","",""};
				String[] info_night_week = {"","","","","","","",""};
				String[] temper_night_week = {"","","","","","","",""};
				// A failed feed gives no lines, so the saved week is shown and saved again as it is.
				if(Week_Get_inform.equals("internet problem"))
				{
					for(int d=0;d<6;d++)
					{
						day_week[d] = pref_setting.getString("DAY_"+d+"_WEEK","");
						info_day_week[d] = pref_setting.getString("DAY_"+d+"_PIC","");
						temper_day_week[d] = pref_setting.getString("DAY_"+d+"_TEMPER","");
					}
				}
				
				Time time = new Time();
				time.setToNow(); //取得系統時間。
				int now_year = time.year;
				// Time.month is zero-based, so 1 is added to compare with the month in the feed's
				// dates.
				int now_month = time.month+1;
				int day_count=0;
				int night_count=0;
				// Lines containing 白天 fill the next day slot and advance day_count. Other lines
				// fill the night arrays at the current day_count.
				for(int i=1;i<temp_a.length-1;i++)
				{
					// Joining " ~ " into "~" and dropping the 溫度: label keeps the temperature
					// range in a single space-separated token, so it can be read as token 2.
					temp_a[i] = temp_a[i].replace(" ~ ", "~");
					temp_a[i] = temp_a[i].replace("溫度:", "");
					
				    if(temp_a[i].contains("白天"))
				    {
				    	 String[] temp_b = temp_a[i].split(" ");
				    	 // The date token is month/day. Tabs, ideographic spaces (U+3000) and
				    	 // newlines are stripped from the month, because any leftover character
				    	 // would make parseInt throw.
				    	 String[] temp_week_day = temp_b[0].split("/");
				    	 String temp_month= temp_week_day[0];
				    	 temp_month = temp_month.replace("\t", "");
				    	 temp_month = temp_month.replace("\t\u3000", "");
				    	 temp_month = temp_month.replace("\u3000", "");
				    	 int temp_month_int = Integer.parseInt(temp_month.replace("\n",""));
				    	 String temp_day = temp_week_day[1];
				    	 int temp_day_int = Integer.parseInt(temp_day);
				    	 // The formula in getWeekday counts January and February as months 13 and
				    	 // 14 of the previous year. A January date seen in December therefore
				    	 // passes the current year: 5 January after December 2023 is
				    	 // getWeekday(2023, 13, 5), which gives 週五.
				    	 if(now_month==12 && temp_month_int==1)
				    	 {
				    		 day_week[day_count] = getWeekday(now_year, 13, temp_day_int);
				    	 }else if(now_month==1 && temp_month_int==1)
				    	 {
				    		 day_week[day_count] = getWeekday(now_year-1, 13, temp_day_int);
				    	 }else if(temp_month_int==2)
				    	 {
				    		 // February is passed as month 14 of the previous year, which places
				    		 // it in the current year.
				    		 day_week[day_count] = getWeekday(now_year-1, 14, temp_day_int);
				    	 }else
				    	{
				    	 // All other months go to getWeekday3 with the current year.
				    	 day_week[day_count] = getWeekday3(now_year,temp_month_int,temp_day_int);
				    	}
				    	// 資訊:降雨機率:0%舒適至悶熱稍有靄稍有靄 
				    	// 溫度:28 ~ 31 Temp
				    	 info_day_week[day_count] = temp_b[3]+"  ";
				       	 temper_day_week[day_count] = temp_b[2]+" \u00B0C";
				    	 day_count++;
				    }else
				    {
				    	 String[] temp_c = temp_a[i].split(" ");
				    	 night_week[day_count] = temp_c[0];
				    	 info_night_week[day_count] = temp_c[3]+"  ";
				    	 temper_night_week[day_count] = temp_c[2]+" \u00B0C";
				    	 night_count++;
				    }
					
				}
				// tem and wet stay null when inform_temper returned "". putString with a null
				// value removes the key, so the fallbacks then show their "" defaults.
				String tem = null ;
				String wet = null;
				// inform_temper returns "" on any failure, so "@" marks success. Piece 0 is the
				// temperature and piece 1 the humidity.
				if(temperandwet.contains("@"))
				{
					String[] now_temper_and_wet = null;
					now_temper_and_wet = temperandwet.split("@");
				updateView.setTextViewText(R.id.textView18, now_temper_and_wet[0]);
				updateView.setTextViewText(R.id.textView19, "溼度:"+now_temper_and_wet[1]);
				wet = now_temper_and_wet[1];
				tem = now_temper_and_wet[0];
				}
				
				// Six day columns are filled from slots 0 to 5, in the order the daytime rows
				// appeared in the feed.
				updateView.setTextViewText(R.id.textView6, day_week[0]);
				updateView.setTextViewText(R.id.textView8, day_week[1]);
				updateView.setTextViewText(R.id.textView10, day_week[2]);
				updateView.setTextViewText(R.id.textView12, day_week[3]);
				updateView.setTextViewText(R.id.textView14, day_week[4]);
				updateView.setTextViewText(R.id.textView16 , day_week[5]);
				
				updateView.setImageViewResource(R.id.imageView3, ForecastUtils.getIconForForecast(info_day_week[0], true));
				updateView.setImageViewResource(R.id.imageView4, ForecastUtils.getIconForForecast(info_day_week[1], true));
				updateView.setImageViewResource(R.id.imageView5, ForecastUtils.getIconForForecast(info_day_week[2], true));
				updateView.setImageViewResource(R.id.imageView6, ForecastUtils.getIconForForecast(info_day_week[3], true));
				updateView.setImageViewResource(R.id.imageView7, ForecastUtils.getIconForForecast(info_day_week[4], true));
				updateView.setImageViewResource(R.id.imageView8, ForecastUtils.getIconForForecast(info_day_week[5], true));
				
				updateView.setTextViewText(R.id.textView7, temper_day_week[0]);
				updateView.setTextViewText(R.id.textView9, temper_day_week[1]);
				updateView.setTextViewText(R.id.textView11, temper_day_week[2]);
				updateView.setTextViewText(R.id.textView13, temper_day_week[3]);
				updateView.setTextViewText(R.id.textView15, temper_day_week[4]);
				updateView.setTextViewText(R.id.textView17, temper_day_week[5]);
				
				// Both failure branches read this cache back, so each key written here must match
				// the key they read.
				SharedPreferences.Editor editor =pref_setting.edit() ;         //開啟file的編輯模式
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
				
				editor.putString("DAY_WET", wet);
				editor.putString("DAY_TEMPER_0", tem);
				
				editor.putString("DAY_CITY", strReturn);
				// time_get is called again, so the saved time can be a second later than the time
				// shown in textView5.
				editor.putString("DAY_UPDATE_TIME", time_get());
				editor.putString("DAY_RAIN", rain);
				editor.putString("DAY_INFO", minfo);
				editor.putString("DAY_TEMPER_1", temper);
				editor.putInt("DAY_PICTURE", rsid);
				 
				editor.commit();
				
				}
				} 
				else
				{
					Runnable toast2=new Runnable(){ public void run(){ Toast.makeText(context.getApplicationContext(), "請檢查網路是否正常或稍後再試！", Toast.LENGTH_SHORT).show(); }};
					  updateView.setTextViewText(R.id.textView1, pref_setting.getString("DAY_CITY","") );
					  updateView.setTextViewText(R.id.textView5, pref_setting.getString("DAY_UPDATE_TIME","") );
					  updateView.setTextViewText(R.id.textView4, pref_setting.getString("DAY_RAIN","") );
					  updateView.setTextViewText(R.id.textView2, pref_setting.getString("DAY_INFO","") );
					  updateView.setTextViewText(R.id.textView3, pref_setting.getString("DAY_TEMPER_1","") );
					  updateView.setImageViewResource(R.id.grid_manu_icon, pref_setting.getInt("DAY_PICTURE", 0));
					//顯示目前溫濕度
					updateView.setTextViewText(R.id.textView19, "溼度:"+pref_setting.getString("DAY_WET",""));
					updateView.setTextViewText(R.id.textView18, pref_setting.getString("DAY_TEMPER_0",""));
					//顯示週曆
					updateView.setTextViewText(R.id.textView6, pref_setting.getString("DAY_0_WEEK", ""));
					updateView.setTextViewText(R.id.textView8, pref_setting.getString("DAY_1_WEEK", ""));
					updateView.setTextViewText(R.id.textView10, pref_setting.getString("DAY_2_WEEK", ""));
					updateView.setTextViewText(R.id.textView12, pref_setting.getString("DAY_3_WEEK", ""));
					updateView.setTextViewText(R.id.textView14, pref_setting.getString("DAY_4_WEEK", ""));
					updateView.setTextViewText(R.id.textView16, pref_setting.getString("DAY_5_WEEK", ""));
					//顯示截動圖			  
					updateView.setImageViewResource(R.id.imageView3,ForecastUtils.getIconForForecast(pref_setting.getString("DAY_0_PIC", ""), true));
					updateView.setImageViewResource(R.id.imageView4, ForecastUtils.getIconForForecast(pref_setting.getString("DAY_1_PIC", ""), true));
					updateView.setImageViewResource(R.id.imageView5, ForecastUtils.getIconForForecast(pref_setting.getString("DAY_2_PIC", ""), true));
					updateView.setImageViewResource(R.id.imageView6, ForecastUtils.getIconForForecast(pref_setting.getString("DAY_3_PIC", ""), true));
					updateView.setImageViewResource(R.id.imageView7, ForecastUtils.getIconForForecast(pref_setting.getString("DAY_4_PIC", ""), true));
					updateView.setImageViewResource(R.id.imageView8, ForecastUtils.getIconForForecast(pref_setting.getString("DAY_5_PIC", ""), true));
					//顯示截動溫度		  
					updateView.setTextViewText(R.id.textView7, pref_setting.getString("DAY_0_TEMPER", ""));
					updateView.setTextViewText(R.id.textView9, pref_setting.getString("DAY_1_TEMPER", ""));
					updateView.setTextViewText(R.id.textView11, pref_setting.getString("DAY_2_TEMPER", ""));
					updateView.setTextViewText(R.id.textView13, pref_setting.getString("DAY_3_TEMPER", ""));
					updateView.setTextViewText(R.id.textView15, pref_setting.getString("DAY_4_TEMPER", ""));
					updateView.setTextViewText(R.id.textView17, pref_setting.getString("DAY_5_TEMPER", ""));
					  // Toast needs a thread with a Looper, which this worker thread lacks, so the
					  // toast runs on the main looper.
					  new Handler(Looper.getMainLooper()).post(toast2);
					  updateView.setViewVisibility(R.id.progressBar1, View.GONE);  
					  updateView.setViewVisibility(R.id.imageView1, View.VISIBLE);
					  AppWidgetManager awg = AppWidgetManager.getInstance(context);
						awg.updateAppWidget(new ComponentName(context, TimeWidgetSuperBig.class), updateView);
				}
		  // This pushes to every instance of this provider by component name, not only to the ids
		  // passed to onUpdate.
		  AppWidgetManager awg = AppWidgetManager.getInstance(context);
			awg.updateAppWidget(new ComponentName(context, TimeWidgetSuperBig.class), updateView);
		 }else
		 {
			  Runnable toast2=new Runnable(){ public void run(){ Toast.makeText(context.getApplicationContext(), "請檢查網路是否正常或稍後再試！", Toast.LENGTH_SHORT).show(); }};
			  new Handler(Looper.getMainLooper()).post(toast2);
			  updateView.setTextViewText(R.id.textView1, pref_setting.getString("DAY_CITY","") );
			  updateView.setTextViewText(R.id.textView5, pref_setting.getString("DAY_UPDATE_TIME","") );
			  updateView.setTextViewText(R.id.textView4, pref_setting.getString("DAY_RAIN","") );
			  updateView.setTextViewText(R.id.textView2, pref_setting.getString("DAY_INFO","") );
			  updateView.setTextViewText(R.id.textView3, pref_setting.getString("DAY_TEMPER_1","") );
			  updateView.setImageViewResource(R.id.grid_manu_icon, pref_setting.getInt("DAY_PICTURE", 0));
			//顯示週曆
			  updateView.setTextViewText(R.id.textView6, pref_setting.getString("DAY_0_WEEK", ""));
			  updateView.setTextViewText(R.id.textView8, pref_setting.getString("DAY_1_WEEK", ""));
			  updateView.setTextViewText(R.id.textView10, pref_setting.getString("DAY_2_WEEK", ""));
			  updateView.setTextViewText(R.id.textView12, pref_setting.getString("DAY_3_WEEK", ""));
			  updateView.setTextViewText(R.id.textView14, pref_setting.getString("DAY_4_WEEK", ""));
			  updateView.setTextViewText(R.id.textView16, pref_setting.getString("DAY_5_WEEK", ""));
		   //顯示截動圖			  
			  updateView.setImageViewResource(R.id.imageView3,ForecastUtils.getIconForForecast(pref_setting.getString("DAY_0_PIC", ""), true));
			  updateView.setImageViewResource(R.id.imageView4, ForecastUtils.getIconForForecast(pref_setting.getString("DAY_1_PIC", ""), true));
			  updateView.setImageViewResource(R.id.imageView5, ForecastUtils.getIconForForecast(pref_setting.getString("DAY_2_PIC", ""), true));
			  updateView.setImageViewResource(R.id.imageView6, ForecastUtils.getIconForForecast(pref_setting.getString("DAY_3_PIC", ""), true));
			  updateView.setImageViewResource(R.id.imageView7, ForecastUtils.getIconForForecast(pref_setting.getString("DAY_4_PIC", ""), true));
			  updateView.setImageViewResource(R.id.imageView8, ForecastUtils.getIconForForecast(pref_setting.getString("DAY_5_PIC", ""), true));
  //顯示截動溫度		  
			  updateView.setTextViewText(R.id.textView7, pref_setting.getString("DAY_0_TEMPER", ""));
			  updateView.setTextViewText(R.id.textView9, pref_setting.getString("DAY_1_TEMPER", ""));
			  updateView.setTextViewText(R.id.textView11, pref_setting.getString("DAY_2_TEMPER", ""));
			  updateView.setTextViewText(R.id.textView13, pref_setting.getString("DAY_3_TEMPER", ""));
			  updateView.setTextViewText(R.id.textView15, pref_setting.getString("DAY_4_TEMPER", ""));
			  updateView.setTextViewText(R.id.textView17, pref_setting.getString("DAY_5_TEMPER", ""));
			//顯示目前溫濕度
			updateView.setTextViewText(R.id.textView19, "溼度:"+pref_setting.getString("DAY_WET",""));
			updateView.setTextViewText(R.id.textView18, pref_setting.getString("DAY_TEMPER_0",""));
			  updateView.setViewVisibility(R.id.progressBar1, View.GONE);  
			  updateView.setViewVisibility(R.id.imageView1, View.VISIBLE);
			  updateView.setViewVisibility(R.id.progressBar1, View.GONE);  
			  updateView.setViewVisibility(R.id.imageView1, View.VISIBLE);
			  AppWidgetManager awg = AppWidgetManager.getInstance(context);
				awg.updateAppWidget(new ComponentName(context, TimeWidgetSuperBig.class), updateView);
		 }
		  
		// The same RemoteViews is also returned, so onUpdate can push it to the ids it was given.
		return updateView;
	 }
	/**
	 * Reverse-geocodes "lat,lon" through the XML geocoding endpoint and cuts names out by
	 * splitting on tag text, not by XML parsing. It returns postal code + "台灣" + county +
	 * district, with each part "" when its tags are missing, and it sets city1 and city2. When the
	 * reply lacks 台灣, the result is just "台灣", which is not empty.
	 */
	public static String address_inform_weather(String latlon)
	{
		String html = getHtmlByGet("https://maps.googleapis.com/maps/api/geocode/xml?latlng="+latlon+"&sensor=true&language=zh-TW");
		String post_get ="";	
		String city_get ="";	
		String city_2_get ="";	
		String[] city=null;
		String address="";
		if(html.contains("台灣"))
		{
			  // The postal code is the long_name between the last political type and the first
			  // postal_code type, which is the postal_code component's own name.
			  if(html.contains("<type>postal_code")&& html.contains("<type>political"))
				{
						String[] post = null;
						post = html.split("<type>postal_code")[0].split("<type>political");
						String temp_post ="";
						if(post.length>0)
						{
							temp_post = post[post.length-1] ;
							String[] temp_post_z = temp_post.split("<long_name>");
							post_get = temp_post_z[1].split("<")[0]; 
						}
				}
			
			  // The text after the first level_3 marker is cut at level_2, or at level_1 when
			  // level_2 does not follow, and its first long_name is taken as the county.
			  if(html.contains("administrative_area_level_2")&& html.contains("administrative_area_level_3"))
				{
					String[] temp_city = null;
					temp_city = html.split("administrative_area_level_3");
					if(temp_city[1].contains("administrative_area_level_2"))
					{
						city = temp_city[1].split("administrative_area_level_2");	
					}else
					{
						city = temp_city[1].split("administrative_area_level_1");	
					}
					city_get = city[0].split("<long_name>")[1].split("<")[0]; 
				}else if(html.contains("administrative_area_level_3")&& html.contains("administrative_area_level_1"))
				{
					String[] temp_city = null;
					temp_city = html.split("administrative_area_level_3");
					if(temp_city[1].contains("administrative_area_level_2"))
					{
						city = temp_city[1].split("administrative_area_level_2");	
					}else
					{
						city = temp_city[1].split("administrative_area_level_1");	
					}
					city_get = city[0].split("<long_name>")[1].split("<")[0]; 
				}
			  // The district is the first long_name between the level_4 marker and the next
			  // level_3 marker.
			  if(html.contains("administrative_area_level_3")&& html.contains("administrative_area_level_4"))
				{
				 String[] temp_city_2 = html.split("administrative_area_level_4");
				 city_2_get = temp_city_2[1].split("administrative_area_level_3")[0].split("<long_name>")[1].split("<")[0]; 
				}
		}
		  city1 =city_get;
		  city2 =city_2_get;
		   address = post_get+"台灣"+city_get+city_2_get;
			return address;
	}
	/**
	 * Splits the today page at each left-aligned image. In each piece, cell 0 is the description,
	 * cell 1 holds the temperature ahead of "&deg", and cell 2 the rain chance. Index 0 of the
	 * result stays null.
	 */
	public static String[] inform_weather(String address)
	{
		String html_1 = getHtmlByGet(address);
		String earth[] = html_1.split("align=\"left\" />");
		String[] todayweather_city = new String[earth.length];
		String[] rain_prob = new String[earth.length];
		String[] todayweather_temper = new String[earth.length];
		// earth[0] is the page before the first image, so rows start at 1. Each row needs at least
		// three "</td>" cells, or the indexing below throws.
		for(int i=1;i<earth.length;i++)
		{
		String[] last_city = earth[i].split("</td>");
		todayweather_city[i] = last_city[0];
	    String[] last_temper = last_city[1].split("&deg");
	    // The temperature is the text after the first '">' in the cell, up to &deg.
	    String[] last_temper_1 = last_temper[0].split("\">");
	    todayweather_temper[i] =  last_temper_1[1];
	    rain_prob[i] = last_city[2].replace("<td>", "");
	    rain_prob[i] = rain_prob[i].replace(" ", "");
	    rain_prob[i] = rain_prob[i].replace("\n", "");
		}
		for(int i=1;i<earth.length;i++)
		{
			// Builds the space-separated row form that buildUpdate splits into description,
			// temperature and rain.
			todayweather_city[i] = todayweather_city[i]+" 白天高低溫:"+todayweather_temper[i]+"\u00B0C"+" 降雨:"+rain_prob[i];
			
		}
		return todayweather_city;
	}
	
	/**
	 * GET with a 3-second connect timeout and a 5-second read timeout. It returns the body, or ""
	 * on any exception, and does not throw. Anything after the first space in _url is dropped.
	 */
	public static String getHtmlByGet(String _url){
        String result = "";
        SSLSocketFactory.getSocketFactory().setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);
        try {
        	client_weather_today = new DefaultHttpClient();
        	String[] url_parts = _url.split(" ");
            HttpGet get = new HttpGet(url_parts[0]);
            HttpParams httpParameters = new BasicHttpParams();
            int timeoutConnection =3000;
            HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);
            int timeoutSocket = 5000;
            HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);
            get.setParams(httpParameters);
   
        	HttpResponse response = client_weather_today.execute(get);
            
            HttpEntity resEntity = response.getEntity();
            if (resEntity != null) {
                // With no charset in the response, EntityUtils decodes the body as ISO-8859-1.
                result = new String(EntityUtils.toString(resEntity));
            }
            
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            return result;
        } finally {
            // Shut down in finally so the per-call client releases its connections on both the
            // success and the error path.
            client_weather_today.getConnectionManager().shutdown();
        }
    }  
	/**
	 * Formats "上次更新: MM/DD HH:mm:ss" from local time. For example, Time.month 9 maps through
	 * months to 10, so 25 October 14:05:09 reads 上次更新: 10/25 14:05:09.
	 */
	public static String time_get()
	{
		Time time = new Time();
        time.setToNow(); //取得系統時間。
        Calendar.getInstance();
    	int hour =time.hour;
    	int min = time.minute;
    	int second = time.second;
    	String date = String.format("%02d/%02d",months[time.month],time.monthDay);
    	String strTime = "上次更新: " +date+" "+String.format("%02d:%02d:%02d", hour, min, second);
		return strTime;
	}
	
	/**
	 * Removes itself on the first non-null fix without storing it, and buildUpdate removes it when
	 * its lookups end; buildUpdate reads last known locations instead.
	 */
	private final LocationListener locationListener = new LocationListener() 
	{

		@Override
		public void onLocationChanged(Location location) 
		{
			if (location != null) 
			{ 
				locationManager.removeUpdates(locationListener); 
			}
			else
			{
				 Log.e(TAG, "Location changed : Lat: " + location.getLatitude() + " Lng: " + location.getLongitude());
			 
			}
		}

		@Override
		public void onProviderDisabled(String provider) {
			
		}

		@Override
		public void onProviderEnabled(String provider) {
			
		}

		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) {
			
		}
	};
	/**
	 * Handles two actions itself; every intent, including these two, is then passed to
	 * AppWidgetProvider, which dispatches widget updates to onUpdate.
	 */
	@Override
	public void onReceive(Context context, Intent intent) {
		
		intent.getAction();
		// PREVBIG is the action of the repeating alarm set on boot. It shows a spinner first and
		// then rebuilds in the background.
		if(intent.getAction().equals("PREVBIG"))
	   { 
			 WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
			  android.view.Display display = wm.getDefaultDisplay(); 
			  int width = display.getWidth();  // 取得螢幕寬度 
			  display.getHeight(); // 取得螢幕高度
			// 顯示更新畫面
			  if(width < 720)
			  {
				  UpdateService.update_big_choose = 0;
				  updateView = new RemoteViews(context.getPackageName(),R.layout.widget_layout_big) ;
			  }else
			  {
				  UpdateService.update_big_choose = 1;
				  updateView = new RemoteViews(context.getPackageName(),R.layout.widget_layout_big_720) ;
			  }
			  // A fresh layout with only the spinner set is pushed, so the widget shows loading
			  // until buildUpdate pushes the full views.
			  updateView.setViewVisibility(R.id.progressBar1, View.VISIBLE);  
			  updateView.setViewVisibility(R.id.imageView1, View.INVISIBLE);
			  AppWidgetManager awg = AppWidgetManager.getInstance(context);
				awg.updateAppWidget(new ComponentName(context, TimeWidgetSuperBig.class), updateView);
		 // buildUpdate pushes its own result to every instance, so its return value is not needed
		 // here. It runs on a worker thread for the fetches.
		 new Thread(){ public void run(){ synchronized(TimeWidgetSuperBig.class){
		 buildUpdate(context);
		 }}}.start();
	   }
		// Alarms are cleared when the device restarts, so on boot the interval saved as
		// PREF_UPDAYECHOOSE is scheduled again.
		if(intent.getAction().equals("android.intent.action.BOOT_COMPLETED"))
		{    
			Intent refresh_intent = new Intent("PREVBIG");
			  // 取得AlarmManager
			widgetsettingActivity.alarm_1 = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
			widgetsettingActivity.alarm_3 = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
			widgetsettingActivity.alarm_6 = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
			 
			  // 設定更新的聽衆
			widgetsettingActivity.pendingIntent_1 = PendingIntent.getBroadcast(context, 0, refresh_intent, 0);
			widgetsettingActivity.pendingIntent_3 = PendingIntent.getBroadcast(context, 0, refresh_intent, 0);
			widgetsettingActivity.pendingIntent_6 = PendingIntent.getBroadcast(context, 0, refresh_intent, 0);
			 
			pref_setting = context.getSharedPreferences("PREFS_BK", Context.MODE_PRIVATE);  
			 // 0, and any value other than 1, 3 or 6, cancels the alarm. Values 1, 3 and 6 repeat
			 // every 3,600,000, 10,800,000 or 21,600,000 ms (1, 3 or 6 hours) starting now. RTC
			 // does not wake a sleeping device.
			 if(pref_setting.getInt("PREF_UPDAYECHOOSE", 0)==0)
			   {
				   Time time = new Time();
			        time.setToNow();
	        
				   widgetsettingActivity.alarm_3.cancel(widgetsettingActivity.pendingIntent_3);
				   widgetsettingActivity.alarm_1.cancel(widgetsettingActivity.pendingIntent_1);
				   widgetsettingActivity.alarm_6.cancel(widgetsettingActivity.pendingIntent_6);
			   }
			   else if(pref_setting.getInt("PREF_UPDAYECHOOSE", 0)==1)
			   {
				   Time time = new Time();
			      time.setToNow();
				   widgetsettingActivity.alarm_3.cancel(widgetsettingActivity.pendingIntent_3);
				   widgetsettingActivity.alarm_6.cancel(widgetsettingActivity.pendingIntent_6);
				  widgetsettingActivity.alarm_1.setRepeating(AlarmManager.RTC, time.toMillis(true),  3600000,widgetsettingActivity.pendingIntent_1);
				   
				   
			   }
			   else if(pref_setting.getInt("PREF_UPDAYECHOOSE", 0)==3)
			   {
				   Time time = new Time();
			        time.setToNow();
			       
			        widgetsettingActivity.alarm_1.cancel(widgetsettingActivity.pendingIntent_1);
			        widgetsettingActivity.alarm_6.cancel(widgetsettingActivity.pendingIntent_6);
			        widgetsettingActivity.alarm_3.setRepeating(AlarmManager.RTC, time.toMillis(true),  10800000,widgetsettingActivity.pendingIntent_3);
			   }else if(pref_setting.getInt("PREF_UPDAYECHOOSE", 0)==6)
			   {
				   Time time = new Time();
			        time.setToNow();
			        widgetsettingActivity.alarm_1.cancel(widgetsettingActivity.pendingIntent_1);
			        widgetsettingActivity.alarm_3.cancel(widgetsettingActivity.pendingIntent_3);
			        widgetsettingActivity.alarm_6.setRepeating(AlarmManager.RTC, time.toMillis(true),  21600000  ,widgetsettingActivity.pendingIntent_6);
			   }
			   else
			   {
				   widgetsettingActivity.alarm_3.cancel(widgetsettingActivity.pendingIntent_3);
				   widgetsettingActivity.alarm_1.cancel(widgetsettingActivity.pendingIntent_1);
				   widgetsettingActivity.alarm_6.cancel(widgetsettingActivity.pendingIntent_6);
			   }
		}

		super.onReceive(context, intent);
	}
	
	/**
	 * Fetches a forecast feed and returns the text of its third CDATA description block, with <BR>
	 * removed. With fewer than three blocks, including an empty fetch, it returns "internet
	 * problem".
	 */
	public static String Week_inform_weather(String address)
	{
		String html_2 = Week_getHtmlByGet(address);
		// Removing brackets turns "<![CDATA[" into "<!CDATA" and "]]>" into ">", which is the form
		// both split patterns below expect; any bracket inside the text is lost too.
		html_2 = html_2.replace("[", "");
		html_2 = html_2.replace("]", "");
		String earth[] = null;
		earth = html_2.split("[<]description[>][<][!]CDATA");
			if(earth.length >= 4 )
			{
				String descriptions[] = new String[earth.length-2];
				for(int i=2;i<earth.length;i++)
				{
					// Each block is cut at "> </description>", leaving only the description text.
					String[] last_earth = earth[i].split("[>] [<][/]description[>]");
					descriptions[i-2] =last_earth[0];
				}
				for(int i=0;i<earth.length-2;i++)
				{

				}
				// With <BR> gone, buildUpdate splits the text into rows on newlines.
				descriptions[1] =descriptions[1].replace("<BR>", "");
				
			   return descriptions[1];
			}else
			{
               return "internet problem";	
			}
	}
	/**
	 * Same request and timeouts as getHtmlByGet, but the body is decoded again before it is
	 * returned.
	 */
	public static String Week_getHtmlByGet(String _url){
        String result = "";
        SSLSocketFactory.getSocketFactory().setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);
        try {
        	client_weather_week = new DefaultHttpClient();
        	String[] url_parts = _url.split(" ");
            HttpGet get = new HttpGet(url_parts[0]);
            HttpParams httpParameters = new BasicHttpParams();
            int timeoutConnection =3000;
            HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);
            int timeoutSocket = 5000;
            HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);
            get.setParams(httpParameters);
   
        	HttpResponse response = client_weather_week.execute(get);
            
            HttpEntity resEntity = response.getEntity();
            if (resEntity != null) {
                // The body is read as a String, turned back into ISO-8859-1 bytes and decoded as
                // UTF-8. This restores the text when the first decoding was ISO-8859-1, which maps
                // each byte to one char.
                result = new String(EntityUtils.toString(resEntity).getBytes("ISO-8859-1"), "UTF-8");
            }
            
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            return result;
        } finally {
            client_weather_week.getConnectionManager().shutdown();
        }
    }  
	

/**
 * Finds a town code for the county and district in the countryNumber tables, then scrapes the
 * current temperature and humidity from that town's page.
 */
public static String inform_temper(String address,String address2)
{
	if(address.contains("台"))
	{
		// Every 台 becomes 臺 before the lookup; for example, 台中市 becomes 臺中市.
		address = address.replace("台", "臺");
	}
	// 桃園縣 is listed as 桃園市
	if(address.contains("桃園縣"))
	{
		address = address.replace("桃園縣", "桃園市");
	}
	String town_codes = countryNumber.countryNumber;
	String finish_return ="";
	String city_area_number = "";
	String inform_temper ="";
	String inform_wet = "";
	String temp_city_area_number_2[];
	if(town_codes.contains(address))
	{
		// The tables are read as a "%%%county … county%%%" block per county. Text before the
		// district name is split on "NOMBER=", and the last piece is taken as the district's code.
		String temp_city_area_number = town_codes.split("%%%"+address)[1].split(address+"%%%")[0].split(address2)[0];
		temp_city_area_number_2 = temp_city_area_number.split("NOMBER=");
		city_area_number=temp_city_area_number_2[temp_city_area_number_2.length-1];
	}else if (countryNumber.bigCountryNumber.contains(address))
    {
		// For the second table, the text after the first occurrence of the county name, up to its
		// next occurrence, is used whole as the code.
		city_area_number = countryNumber.bigCountryNumber.split(address)[1];
	}
	if(city_area_number==null && city_area_number=="")
	{
		strReturn = "台灣"+UpdateService.hand_choose_area+UpdateService.city_aera;
		temperandwet = inform_temper(UpdateService.hand_choose_area,UpdateService.city_aera);
	}else
	{
		String html_3 = "";
		html_3 = Week_getHtmlByGet("https://www.cwb.gov.tw/V7/forecast/town368/GT/"+city_area_number+ ".htm");
		if(html_3.contains("現況") && html_3.contains("</td>"))
		{
			String earth3[];
			// After splitting on "<td>", cell 3 holds the current temperature and cell 5 the
			// humidity. The result is "temperature@humidity", or "" when the page lacks 現況 or
			// splits into fewer than 8 pieces. Callers test for "@".
			earth3 = html_3.split("<td>");
			if(earth3.length>=3 && earth3[2].contains("</td>"))
			{
				if(earth3.length>=8)
				{
				if(earth3[2].contains("</td>"))
				{
					String town = earth3[2].split("</td>")[0];
				}
				if(earth3[2].contains("</td>"))
				{
					inform_temper = earth3[3].split("</td>")[0];
				}
				if(earth3[2].contains("</td>"))
				{
					inform_wet = earth3[5].split("</td>")[0];
				}
				if(earth3[2].contains("</td>"))
				{
					String day_inform = earth3[6].split("</td>")[0];
				}
				if(earth3[2].contains("</td>"))
				{
					String week_inform = earth3[7].split("</td>")[0];
				}
				finish_return =inform_temper+"@"+inform_wet;
				}
			}
		
		}
		
		
	}

		return finish_return;
	}

/**
 * Parses "Year-month-day" with SimpleDateFormat and maps Calendar.DAY_OF_WEEK (1 = Sunday to 7 =
 * Saturday) to a label. If parsing fails, the calendar keeps the current time, so today's weekday
 * is returned.
 */
private String getWeekday4(int Year, int month, int day){
	
	String pTime = Year + "-" + month + "-" + day;
    String Week = "";
    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
    Calendar c = Calendar.getInstance();
    try {
		c.setTime(format.parse(pTime));
	} catch (ParseException e) {
		e.printStackTrace();
	}
    
    if(c.get(Calendar.DAY_OF_WEEK) == 1){
        Week += "週日";
    }
    if(c.get(Calendar.DAY_OF_WEEK) == 2){
        Week += "週一";
    }
    if(c.get(Calendar.DAY_OF_WEEK) == 3){
        Week += "週二";
    }
    if(c.get(Calendar.DAY_OF_WEEK) == 4){
        Week += "週三";
    }
    if(c.get(Calendar.DAY_OF_WEEK) == 5){
        Week += "週四";
    }
    if(c.get(Calendar.DAY_OF_WEEK) == 6){
        Week += "週五";
    }
    if(c.get(Calendar.DAY_OF_WEEK) == 7){
        Week += "週六";
    }
    return Week;
}
	/**
	 * Uses the same formula as getWeekday but with the full year. For years 2000 to 2099, using
	 * the full year adds 2500 to y/4+y, which is 1 mod 7, and the extra 6 on the day brings the
	 * sum back to a multiple of 7. Example: (2024, 3, 10) gives 506+2024+5-40+10+15 = 2520, 2520 %
	 * 7 = 0, so 週日.
	 */
	public static String getWeekday3(int year,int month,int day)
	{
		int y = year ;
		int m = month;
		int d = day+6;
		int w = 0;
		String myWeek = null ;
		w = (y/4+y+5-40+(m+1)*26/10+d-1)%7;
		switch (w) {
		case 0:
			myWeek = "週日" ;
			break;
		case 1:
			myWeek = "週一" ;
			break;
		case 2:
			myWeek = "週二" ;
			break;
		case 3:
			myWeek = "週三" ;
			break;
		case 4:
			myWeek = "週四" ;
			break;
		case 5:
			myWeek = "週五" ;
			break;
		case 6:
			myWeek = "週六" ;
			break;

		default:
			break;
		}
		
		return myWeek;
	}
	/**
	 * Congruence with c = century, y = two-digit year, and January and February passed as months
	 * 13 and 14 of the previous year. Java's % keeps the sign, so a negative sum matches no case
	 * and null is returned. Example: (2023, 13, 5) gives 5+23+5-40+36+4 = 33, 33 % 7 = 5, so 週五.
	 */
	public static String getWeekday(int year,int month,int day)
	{
		int c = year/100 ;
		int y = year%100 ;
		int m = month ;
		int d = day ;
		int w = 0 ;
		String myWeek = null ;
		w = (y/4+y+c/4-2*c+(m+1)*26/10+d-1)%7;
		switch (w) {
		case 0:
			myWeek = "週日" ;
			break;
		case 1:
			myWeek = "週一" ;
			break;
		case 2:
			myWeek = "週二" ;
			break;
		case 3:
			myWeek = "週三" ;
			break;
		case 4:
			myWeek = "週四" ;
			break;
		case 5:
			myWeek = "週五" ;
			break;
		case 6:
			myWeek = "週六" ;
			break;

		default:
			break;
		}
		
		return myWeek;
	}
	/**
	 * POSTs to the JSON reverse-geocoding endpoint and returns what jsonSax makes of the raw
	 * reply. A failed request leaves the reply "", which jsonSax turns into "".
	 */
	public static String getAddress(double lat, double lng) 
	{ String strAddress = ""; 
	SSLSocketFactory.getSocketFactory().setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);
	
	
	 String url = String.format("https://maps.googleapis.com/maps/api/geocode/json?latlng=%f,%f&sensor=true&oe=utf8&language=zh-TW",lat,lng); 
	 HttpPost httppost = new HttpPost(url); 
	 HttpClient httpclient = new DefaultHttpClient(); 
	 String result = "";
	 try { 
		 HttpResponse response = httpclient.execute(httppost); 
		 HttpEntity resEntityGet = response.getEntity(); 
		 if (resEntityGet != null)
		 { 
			 result = EntityUtils.toString(resEntityGet); 
		} 
	} catch (Exception e) { }
	if (result != null) 
	{ 
		try 
		{
			JSONObject json = new JSONObject(result); 
			JSONArray	ja = json.getJSONArray("results"); 
			for (int i=0; i<1; i++) 
			{ 
				JSONObject jo = ja.getJSONObject(i); 
				JSONArray jaa = jo.getJSONArray("address_components"); 
				for (int j=0; j<jaa.length(); j++) 
				{ 
					JSONObject jotwo = jaa.getJSONObject(j); 
					strAddress = jotwo.getString("long_name"); 
				} 
			}
			strAddress.length();
		} catch (Exception e) { } 
   } 
	return jsonSax(result);
}
/**
 * Picks entries counted from the end of the results array. The county comes after 台灣 in the
 * second-from-last (桃園, 台中, 台南) or third-from-last entry. The district follows the county in the
 * fourth- or fifth-from-last entry. The result falls back to 台灣台北市信義區 when there are fewer than
 * five results or a split finds nothing.
 */
private static String jsonSax(String in)
{
	JSONTokener tokener = new JSONTokener(in);
	String address="";
	String[] county_parts = null;
	String[] district_parts_4 = null;
	String[] district_parts_5 = null;
	 try {
		JSONObject results = new JSONObject(tokener);
		if(results.getString("status").equals("OK"))
		{
			if(results.getJSONArray("results").length()>=5)
			{
				JSONObject result ;
				JSONObject result2;
				// getString turns the whole results array into its JSON text, so this test finds
				// the name anywhere in the reply. For example, with six results and 高雄 present,
				// entry 3 is used.
				if(results.getString("results").contains("桃園"))
				{
					 result2 = (JSONObject) results.getJSONArray("results").get(results.getJSONArray("results").length()-2);
				}else if(results.getString("results").contains("台中"))
				{
					result2 = (JSONObject) results.getJSONArray("results").get(results.getJSONArray("results").length()-2);
				}else if(results.getString("results").contains("台南"))
				{
					result2 = (JSONObject) results.getJSONArray("results").get(results.getJSONArray("results").length()-2);
				}else if(results.getString("results").contains("高雄"))
				{
					result2 = (JSONObject) results.getJSONArray("results").get(results.getJSONArray("results").length()-3);
				}else
				{
					result2 = (JSONObject) results.getJSONArray("results").get(results.getJSONArray("results").length()-3);
				}
				if(result2.getString("formatted_address").contains("台灣"))
				{
					county_parts = result2.getString("formatted_address").split("台灣");
					if(county_parts.length>1)
					{
						city_1=county_parts[1];
					}else
					{
						city_1="台北市"; 
					}
					  // The district is whatever follows the county name in the fourth-from-last
					  // entry's formatted_address.
					  district_parts_4 = ((JSONObject) results.getJSONArray("results").get(results.getJSONArray("results").length()-4)).getString("formatted_address").split(city_1);
					  if(district_parts_4.length>1)
						{
							city_2 = district_parts_4[1];
							if(city_1.contains("桃園"))
							{
								// For 桃園 the third-from-last entry's address is returned; for
								// other counties, the fourth-from-last.
								result = (JSONObject) results.getJSONArray("results").get(results.getJSONArray("results").length()-3);
							}else
							{
							 result = (JSONObject) results.getJSONArray("results").get(results.getJSONArray("results").length()-4);
							}
							 address = result.getString("formatted_address");
						}else
						{
							 // No district after the county in the fourth-from-last entry, so the
							 // fifth-from-last entry is tried before the Taipei default.
							 district_parts_5 = ((JSONObject) results.getJSONArray("results").get(results.getJSONArray("results").length()-5)).getString("formatted_address").split(city_1);
							 if(district_parts_5.length>1)
								{
									city_2 = district_parts_5[1];
									address = ((JSONObject) results.getJSONArray("results").get(results.getJSONArray("results").length()-5)).getString("formatted_address");
								}else
								{
									city_1="台北市"; 
									city_2="信義區"; 
									address = "台灣台北市信義區";
								}
						}
					
				}else
				{
					city_1="台北市"; 
					city_2="信義區"; 
					address = "台灣台北市信義區";
				}
			}else
			{
				city_1="台北市"; 
				city_2="信義區"; 
				address = "台灣台北市信義區";
			}
		}else
		{
			// A status other than OK returns "" at once, before city1 and city2 are touched.
			return address;
		}
		
	} catch (JSONException e) {
		e.printStackTrace();
	}
	 city1=city_1;
	 city2=city_2;
	 return address;
}

}
