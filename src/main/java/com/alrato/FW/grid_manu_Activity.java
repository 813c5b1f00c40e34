/*
 * Runs the app's main screen: a grid of eighteen tiles that open other screens, an ad banner, a
 * current-weather panel and a six-day row. onCreate binds the views and shows the values cached by
 * the last run at once. In location mode it also reads a last known position. It then starts a
 * worker thread that resolves a place name, downloads today's table and the current readings, and
 * posts them as one List to handler. handler runs on the main thread, caches and shows the new
 * values, picks a rainy or plain background, and starts another thread that downloads the county's
 * weekly feed and fills the six-day row. The helpers pass results through static fields such as
 * city_1, city_2, strReturn and find_city_number, so the address lookup has to run before the
 * worker hands city_1 and city_2 to inform_temper.
 */
package com.alrato.FW;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.location.Address;
import android.location.Criteria;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.format.Time;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.alrato.raineffect.RainView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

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

public class grid_manu_Activity extends Activity {
	public static GridView gridview;
	private static List share_list;
	private ImageView calendar;
	/**
	 * CheckVersion looks for this text right after a '>' on the store page; when it is not there,
	 * the update dialog is offered.
	 */
	public static final String APPVERSION="2.5.7";
	public  static TextView local_add;
	public static ImageView life_help;
	/**
	 * sharedPreferences and timeshare both come from getPreferences(MODE_PRIVATE), so they name
	 * the same per-activity file: the MANU_* keys hold the last shown weather, the PREF_* keys
	 * hold settings, and TIME and BIGTIME hold ad times.
	 */
	public  static SharedPreferences  sharedPreferences;
	public  static SharedPreferences  timeshare;
	public static TextView now_temper_textview;
	public static TextView real_temper_textview;
	public static TextView now_wet_textview;

	public static LinearLayout layout;
	public static RelativeLayout grid_manu_layout;
	/**
	 * Place text built by the worker thread; inform_temper also overwrites it with 台灣台北市信義區 when
	 * both names are in its table but no district code can be cut out. The handler receives it as
	 * position 0 of the posted list.
	 */
	public static String strReturn;
	private static HttpResponse response;
	/**
	 * Current readings as "temperature@humidity@feels-like"; the worker splits this on '@' and
	 * accepts it only when exactly three parts come out.
	 */
	public static String temperandwet="";
	private static Thread thread1;
	/**
	 * onResume relaunches this screen when the value is 1; onCreate sets it back to 0 on every
	 * launch.
	 */
	public static int setting_change=0;
	/**
	 * Stays 0 until a last known fix is read in onCreate; the worker sends it with longitude to
	 * the geocoders and to the device Geocoder.
	 */
	public static double latitude=0;
	/**
	 * city_1 and city_2 are the county and district names left by jsonSax or
	 * address_inform_weather; in location mode the worker passes them to inform_temper.
	 */
	public static String city_1;
	public static String city_2;
	private int rsid;
	private Handler mHandler;
	private static AdRequest adRequest;
	private  AdView adView;
	public static String[] Today_weather_inform = null;
	
	/**
	 * Rows from inform_weather: index 0 is left null and real rows start at 1, which is why the
	 * handler reads today_rows[inum + 1].
	 */
	private static String[] Manu_weather_inform = null;
	/**
	 * Position in city_list as a decimal string, or the sentinel "No Data" while no county name
	 * has matched; the handler and click_area both test for the sentinel before parsing it.
	 */
	public static String find_city_number = "No Data";
	public static String Get_inform=null;
	public static String Week_Get_inform=null;
	/**
	 * Maps Time.month, which counts from 0, to the printed month number; index 2 prints as 03.
	 */
	private static int[] months = {1,2,3,4,5,6,7,8,9,10,11,12};
	private String temper;
    private String minfo;
    private String rain;
    
    public static String last_date;
    public static TextView manu_temper;
    public static TextView manu_condition;
    private ImageView manu_rsid;
    public static TextView manu_rain;
    private ImageView setting_icon;
    private ImageView refresh_icon;
    public static TextView manu_last_update;
    private ImageView alarm_icon;
    private ImageView click_area;
    private ImageView luckystar;
    private ImageView sunrise;
    public LocationListener locationListener;
    private static Thread thread2;
    public double longitude=0;
    public static LocationManager locationManager;
    private static HttpClient client_weather_today;
    private static BufferedReader br;
    /**
     * District code table for inform_temper, which splits it on the county name, cuts the rest
     * just before the district name and keeps the last '#' piece; in text shaped like
     * "C#111A#222B#", district B yields 222.
     */
    public static String cityNumber_pda = "\u81fa\u5317\u5e02#6300500\u4e2d\u6b63\u5340#6300600\u5927\u540c\u5340#6300400\u4e2d\u5c71\u5340#6300100\u677e\u5c71\u5340#6300300\u5927\u5b89\u5340#6300700\u842c\u83ef\u5340#6300200\u4fe1\u7fa9\u5340#6301100\u58eb\u6797\u5340#6301200\u5317\u6295\u5340#6301000\u5167\u6e56\u5340#6300900\u5357\u6e2f\u5340#6300800\u6587\u5c71\u5340#\u65b0\u5317\u5e02#6502800\u842c\u91cc\u5340#6502700\u91d1\u5c71\u5340#6500100\u677f\u6a4b\u5340#6501100\u6c50\u6b62\u5340#6501800\u6df1\u5751\u5340#6501900\u77f3\u7887\u5340#6501200\u745e\u82b3\u5340#6502400\u5e73\u6eaa\u5340#6502500\u96d9\u6eaa\u5340#6502600\u8ca2\u5bee\u5340#6500600\u65b0\u5e97\u5340#6502000\u576a\u6797\u5340#6502900\u70cf\u4f86\u5340#6500400\u6c38\u548c\u5340#6500300\u4e2d\u548c\u5340#6501300\u571f\u57ce\u5340#6500900\u4e09\u5cfd\u5340#6500700\u6a39\u6797\u5340#6500800\u9daf\u6b4c\u5340#6500200\u4e09\u91cd\u5340#6501600\u6cf0\u5c71\u5340#6501700\u6797\u53e3\u5340#6501400\u8606\u6d32\u5340#6500500\u65b0\u838a\u5340#6501500\u4e94\u80a1\u5340#6502300\u516b\u91cc\u5340#6501000\u6de1\u6c34\u5340#6502100\u4e09\u829d\u5340#6502200\u77f3\u9580\u5340#\u57fa\u9686\u5e02#1001704\u4ec1\u611b\u5340#1001707\u4fe1\u7fa9\u5340#1001701\u4e2d\u6b63\u5340#1001705\u4e2d\u5c71\u5340#1001706\u5b89\u6a02\u5340#1001703\u6696\u6696\u5340#1001702\u4e03\u5835\u5340#\u6843\u5712\u5e02#6800200\u4e2d\u58e2\u5340#6801000\u5e73\u93ae\u5340#6800900\u9f8d\u6f6d\u5340#6800400\u694a\u6885\u5340#6801100\u65b0\u5c4b\u5340#6801200\u89c0\u97f3\u5340#6800100\u6843\u5712\u5340#6800700\u9f9c\u5c71\u5340#6800800\u516b\u5fb7\u5340#6800300\u5927\u6eaa\u5340#6801300\u5fa9\u8208\u5340#6800600\u5927\u5712\u5340#6800500\u8606\u7af9\u5340#\u65b0\u7af9\u5e02#1001802\u5317\u5340#1001801\u6771\u5340#1001803\u9999\u5c71\u5340#\u65b0\u7af9\u7e23#1000401\u7af9\u5317\u5e02#1000405\u6e56\u53e3\u9109#1000406\u65b0\u8c50\u9109#1000403\u65b0\u57d4\u93ae#1000404\u95dc\u897f\u93ae#1000407\u828e\u6797\u9109#1000410\u5bf6\u5c71\u9109#1000402\u7af9\u6771\u93ae#1000413\u4e94\u5cf0\u9109#1000408\u6a6b\u5c71\u9109#1000412\u5c16\u77f3\u9109#1000409\u5317\u57d4\u9109#1000411\u5ce8\u7709\u9109#\u82d7\u6817\u7e23#1000504\u7af9\u5357\u93ae#1000505\u982d\u4efd\u5e02#1000516\u4e09\u7063\u9109#1000511\u5357\u5e84\u9109#1000517\u7345\u6f6d\u9109#1000506\u5f8c\u9f8d\u93ae#1000503\u901a\u9704\u93ae#1000502\u82d1\u88e1\u93ae#1000501\u82d7\u6817\u5e02#1000515\u9020\u6a4b\u9109#1000512\u982d\u5c4b\u9109#1000509\u516c\u9928\u9109#1000508\u5927\u6e56\u9109#1000518\u6cf0\u5b89\u9109#1000510\u9285\u947c\u9109#1000513\u4e09\u7fa9\u9109#1000514\u897f\u6e56\u9109#1000507\u5353\u862d\u93ae#\u81fa\u4e2d\u5e02#6600100\u4e2d\u5340#6600200\u6771\u5340#6600300\u5357\u5340#6600400\u897f\u5340#6600500\u5317\u5340#6600800\u5317\u5c6f\u5340#6600600\u897f\u5c6f\u5340#6600700\u5357\u5c6f\u5340#6602700\u592a\u5e73\u5340#6602800\u5927\u91cc\u5340#6602600\u9727\u5cf0\u5340#6602300\u70cf\u65e5\u5340#6600900\u8c50\u539f\u5340#6601500\u540e\u91cc\u5340#6602000\u77f3\u5ca1\u5340#6601000\u6771\u52e2\u5340#6602900\u548c\u5e73\u5340#6601900\u65b0\u793e\u5340#6601700\u6f6d\u5b50\u5340#6601800\u5927\u96c5\u5340#6601600\u795e\u5ca1\u5340#6602400\u5927\u809a\u5340#6601300\u6c99\u9e7f\u5340#6602500\u9f8d\u4e95\u5340#6601400\u68a7\u68f2\u5340#6601200\u6e05\u6c34\u5340#6601100\u5927\u7532\u5340#6602100\u5916\u57d4\u5340#6602200\u5927\u5b89\u5340#\u5f70\u5316\u7e23#1000701\u5f70\u5316\u5e02#1000709\u82ac\u5712\u9109#1000708\u82b1\u58c7\u9109#1000707\u79c0\u6c34\u9109#1000702\u9e7f\u6e2f\u93ae#1000706\u798f\u8208\u9109#1000704\u7dda\u897f\u9109#1000703\u548c\u7f8e\u93ae#1000705\u4f38\u6e2f\u9109#1000710\u54e1\u6797\u5e02#1000717\u793e\u982d\u9109#1000716\u6c38\u9756\u9109#1000715\u57d4\u5fc3\u9109#1000711\u6eaa\u6e56\u93ae#1000713\u5927\u6751\u9109#1000714\u57d4\u9e7d\u9109#1000712\u7530\u4e2d\u93ae#1000719\u5317\u6597\u93ae#1000721\u7530\u5c3e\u9109#1000722\u57e4\u982d\u9109#1000726\u6eaa\u5dde\u9109#1000725\u7af9\u5858\u9109#1000720\u4e8c\u6797\u93ae#1000724\u5927\u57ce\u9109#1000723\u82b3\u82d1\u9109#1000718\u4e8c\u6c34\u9109#\u5357\u6295\u7e23#1000801\u5357\u6295\u5e02#1000808\u4e2d\u5bee\u9109#1000803\u8349\u5c6f\u93ae#1000810\u570b\u59d3\u9109#1000802\u57d4\u91cc\u93ae#1000813\u4ec1\u611b\u9109#1000806\u540d\u9593\u9109#1000805\u96c6\u96c6\u93ae#1000811\u6c34\u91cc\u9109#1000809\u9b5a\u6c60\u9109#1000812\u4fe1\u7fa9\u9109#1000804\u7af9\u5c71\u93ae#1000807\u9e7f\u8c37\u9109#\u96f2\u6797\u7e23#1000902\u6597\u5357\u93ae#1000908\u5927\u57e4\u9109#1000903\u864e\u5c3e\u93ae#1000905\u571f\u5eab\u93ae#1000915\u8912\u5fe0\u9109#1000914\u6771\u52e2\u9109#1000916\u81fa\u897f\u9109#1000912\u5d19\u80cc\u9109#1000913\u9ea5\u5bee\u9109#1000901\u6597\u516d\u5e02#1000910\u6797\u5167\u9109#1000907\u53e4\u5751\u9109#1000909\u83bf\u6850\u9109#1000904\u897f\u87ba\u93ae#1000911\u4e8c\u5d19\u9109#1000906\u5317\u6e2f\u93ae#1000920\u6c34\u6797\u9109#1000919\u53e3\u6e56\u9109#1000918\u56db\u6e56\u9109#1000917\u5143\u9577\u9109#\u5609\u7fa9\u5e02#1002002\u897f\u5340#1002001\u6771\u5340#\u5609\u7fa9\u7e23#1001016\u756a\u8def\u9109#1001015\u6885\u5c71\u9109#1001014\u7af9\u5d0e\u9109#1001018\u963f\u91cc\u5c71\u9109#1001013\u4e2d\u57d4\u9109#1001017\u5927\u57d4\u9109#1001012\u6c34\u4e0a\u9109#1001011\u9e7f\u8349\u9109#1001001\u592a\u4fdd\u5e02#1001002\u6734\u5b50\u5e02#1001009\u6771\u77f3\u9109#1001008\u516d\u8173\u9109#1001007\u65b0\u6e2f\u9109#1001005\u6c11\u96c4\u9109#1001004\u5927\u6797\u93ae#1001006\u6eaa\u53e3\u9109#1001010\u7fa9\u7af9\u9109#1001003\u5e03\u888b\u93ae#\u81fa\u5357\u5e02#6703700\u4e2d\u897f\u5340#6703200\u6771\u5340#6703300\u5357\u5340#6703400\u5317\u5340#6703600\u5b89\u5e73\u5340#6703500\u5b89\u5357\u5340#6703100\u6c38\u5eb7\u5340#6702800\u6b78\u4ec1\u5340#6701800\u65b0\u5316\u5340#6702600\u5de6\u93ae\u5340#6702300\u7389\u4e95\u5340#6702400\u6960\u897f\u5340#6702500\u5357\u5316\u5340#6702700\u4ec1\u5fb7\u5340#6702900\u95dc\u5edf\u5340#6703000\u9f8d\u5d0e\u5340#6701000\u5b98\u7530\u5340#6700700\u9ebb\u8c46\u5340#6701200\u4f73\u91cc\u5340#6701400\u897f\u6e2f\u5340#6701500\u4e03\u80a1\u5340#6701600\u5c07\u8ecd\u5340#6701300\u5b78\u7532\u5340#6701700\u5317\u9580\u5340#6700100\u65b0\u71df\u5340#6700500\u5f8c\u58c1\u5340#6700300\u767d\u6cb3\u5340#6700600\u6771\u5c71\u5340#6700900\u516d\u7532\u5340#6700800\u4e0b\u71df\u5340#6700400\u67f3\u71df\u5340#6700200\u9e7d\u6c34\u5340#6701900\u5584\u5316\u5340#6701100\u5927\u5167\u5340#6702200\u5c71\u4e0a\u5340#6702000\u65b0\u5e02\u5340#6702100\u5b89\u5b9a\u5340#\u9ad8\u96c4\u5e02#6400600\u65b0\u8208\u5340#6400700\u524d\u91d1\u5340#6400800\u82d3\u96c5\u5340#6400100\u9e7d\u57d5\u5340#6400200\u9f13\u5c71\u5340#6401000\u65d7\u6d25\u5340#6400900\u524d\u93ae\u5340#6400500\u4e09\u6c11\u5340#6400400\u6960\u6893\u5340#6401100\u5c0f\u6e2f\u5340#6400300\u5de6\u71df\u5340#6401700\u4ec1\u6b66\u5340#6401600\u5927\u793e\u5340#6401900\u5ca1\u5c71\u5340#6402400\u8def\u7af9\u5340#6402300\u963f\u84ee\u5340#6402200\u7530\u5bee\u5340#6402100\u71d5\u5de2\u5340#6402000\u6a4b\u982d\u5340#6402900\u6893\u5b98\u5340#6402800\u5f4c\u9640\u5340#6402700\u6c38\u5b89\u5340#6402500\u6e56\u5167\u5340#6401200\u9cf3\u5c71\u5340#6401400\u5927\u5bee\u5340#6401300\u6797\u5712\u5340#6401800\u9ce5\u677e\u5340#6401500\u5927\u6a39\u5340#6403000\u65d7\u5c71\u5340#6403100\u7f8e\u6fc3\u5340#6403200\u516d\u9f9c\u5340#6403500\u5167\u9580\u5340#6403400\u6749\u6797\u5340#6403300\u7532\u4ed9\u5340#6403700\u6843\u6e90\u5340#6403800\u90a3\u746a\u590f\u5340#6403600\u8302\u6797\u5340#6402600\u8304\u8423\u5340#\u5c4f\u6771\u7e23#1001301\u5c4f\u6771\u5e02#1001326\u4e09\u5730\u9580\u9109#1001327\u9727\u81fa\u9109#1001328\u746a\u5bb6\u9109#1001308\u4e5d\u5982\u9109#1001309\u91cc\u6e2f\u9109#1001311\u9ad8\u6a39\u9109#1001310\u9e7d\u57d4\u9109#1001306\u9577\u6cbb\u9109#1001307\u9e9f\u6d1b\u9109#1001314\u7af9\u7530\u9109#1001313\u5167\u57d4\u9109#1001305\u842c\u4e39\u9109#1001302\u6f6e\u5dde\u93ae#1001329\u6cf0\u6b66\u9109#1001330\u4f86\u7fa9\u9109#1001312\u842c\u5dd2\u9109#1001318\u5d01\u9802\u9109#1001315\u65b0\u57e4\u9109#1001320\u5357\u5dde\u9109#1001319\u6797\u908a\u9109#1001303\u6771\u6e2f\u93ae#1001322\u7409\u7403\u9109#1001321\u4f73\u51ac\u9109#1001317\u65b0\u5712\u9109#1001316\u678b\u5bee\u9109#1001325\u678b\u5c71\u9109#1001331\u6625\u65e5\u9109#1001332\u7345\u5b50\u9109#1001323\u8eca\u57ce\u9109#1001333\u7261\u4e39\u9109#1001304\u6046\u6625\u93ae#1001324\u6eff\u5dde\u9109#\u81fa\u6771\u7e23#1001401\u81fa\u6771\u5e02#1001411\u7da0\u5cf6\u9109#1001416\u862d\u5dbc\u9109#1001413\u5ef6\u5e73\u9109#1001404\u5351\u5357\u9109#1001405\u9e7f\u91ce\u9109#1001403\u95dc\u5c71\u93ae#1001412\u6d77\u7aef\u9109#1001406\u6c60\u4e0a\u9109#1001407\u6771\u6cb3\u9109#1001402\u6210\u529f\u93ae#1001408\u9577\u6ff1\u9109#1001409\u592a\u9ebb\u91cc\u9109#1001414\u91d1\u5cf0\u9109#1001410\u5927\u6b66\u9109#1001415\u9054\u4ec1\u9109#\u82b1\u84ee\u7e23#1001501\u82b1\u84ee\u5e02#1001504\u65b0\u57ce\u9109#1001511\u79c0\u6797\u9109#1001505\u5409\u5b89\u9109#1001506\u58fd\u8c50\u9109#1001502\u9cf3\u6797\u93ae#1001507\u5149\u5fa9\u9109#1001508\u8c50\u6ff1\u9109#1001509\u745e\u7a57\u9109#1001512\u842c\u69ae\u9109#1001503\u7389\u91cc\u93ae#1001513\u5353\u6eaa\u9109#1001510\u5bcc\u91cc\u9109#\u5b9c\u862d\u7e23#1000201\u5b9c\u862d\u5e02#1000204\u982d\u57ce\u93ae#1000205\u7901\u6eaa\u9109#1000206\u58ef\u570d\u9109#1000207\u54e1\u5c71\u9109#1000202\u7f85\u6771\u93ae#1000210\u4e09\u661f\u9109#1000211\u5927\u540c\u9109#1000209\u4e94\u7d50\u9109#1000208\u51ac\u5c71\u9109#1000203\u8607\u6fb3\u93ae#1000212\u5357\u6fb3\u9109#\u6f8e\u6e56\u7e23#1001601\u99ac\u516c\u5e02#1001604\u897f\u5dbc\u9109#1001605\u671b\u5b89\u9109#1001606\u4e03\u7f8e\u9109#1001603\u767d\u6c99\u9109#1001602\u6e56\u897f\u9109#\u91d1\u9580\u7e23#0902002\u91d1\u6c99\u93ae#0902003\u91d1\u6e56\u93ae#0902004\u91d1\u5be7\u9109#0902001\u91d1\u57ce\u93ae#0902005\u70c8\u5dbc\u9109#0902006\u70cf\u5775\u9109#\u9023\u6c5f\u7e23#0900701\u5357\u7aff\u9109#0900702\u5317\u7aff\u9109#0900703\u8392\u5149\u9109#0900704\u6771\u5f15\u9109#";
    /**
     * Short county names; a name's position is what the worker stores in find_city_number, so this
     * order has to stay in step with city_list_2 and with the row order the handler expects from
     * inform_weather.
     */
    public static String[] city_list={"台北","新北","基隆","桃園","新竹","苗栗","台中","彰化","南投","雲林","台南","高雄","嘉義","屏東","宜蘭","花蓮","台東","澎湖","金門","連江"};
    /**
     * Full county names in the same order as city_list; click_area hands
     * city_list_2[find_city_number] to tomorrow_info.
     */
    public static String[] city_list_2={"台北市","新北市","基隆市","桃園市","新竹縣市","苗栗縣","台中市","彰化縣","南投縣","雲林縣","台南市","高雄市","嘉義縣市","屏東縣","宜蘭縣","花蓮縣","台東縣","澎湖縣","金門縣","連江縣"};
    /**
     * One weekly feed per county; the handler's week task picks an entry by the county text in
     * local_add, and the weekLinearLayout click stores mostly the same positions in
     * week_choose_number, so entries must not be reordered.
     */
    private static String[] add_RSS = {"http://www.cwb.gov.tw/rss/forecast/36_03.xml",//---------基隆市
			  						   "http://www.cwb.gov.tw/rss/forecast/36_01.xml",		//---------台北市
			  			  			   "http://www.cwb.gov.tw/rss/forecast/36_05.xml",		//---------桃園市
			  			  			   "http://www.cwb.gov.tw/rss/forecast/36_04.xml",		//---------新北市
			  						   "http://www.cwb.gov.tw/rss/forecast/36_17.xml",		//---------宜蘭縣
			  			  			   "http://www.cwb.gov.tw/rss/forecast/36_18.xml",		//---------花蓮縣
			  			  			   "http://www.cwb.gov.tw/rss/forecast/36_19.xml",		//---------台東縣
			  						   "http://www.cwb.gov.tw/rss/forecast/36_07.xml",		//---------苗栗縣
			  			  			   "http://www.cwb.gov.tw/rss/forecast/36_14.xml",		//---------新竹市
			  			  			   "http://www.cwb.gov.tw/rss/forecast/36_08.xml",		//---------台中市
			  						   "http://www.cwb.gov.tw/rss/forecast/36_09.xml",		//---------彰化縣
			  			  			   "http://www.cwb.gov.tw/rss/forecast/36_11.xml",		//---------雲林縣
			  			  			   "http://www.cwb.gov.tw/rss/forecast/36_12.xml",		//---------嘉義縣
			  			  			   "http://www.cwb.gov.tw/rss/forecast/36_16.xml",		//---------嘉義市
			  						   "http://www.cwb.gov.tw/rss/forecast/36_13.xml",		//---------台南市
			  			  			   "http://www.cwb.gov.tw/rss/forecast/36_10.xml",		//---------南投縣
			  			  			   "http://www.cwb.gov.tw/rss/forecast/36_15.xml",		//---------屏東縣
			  			  			   "http://www.cwb.gov.tw/rss/forecast/36_20.xml",		//---------澎湖縣
			  			  			   "http://www.cwb.gov.tw/rss/forecast/36_21.xml",		//---------金門縣
			  			  			   "http://www.cwb.gov.tw/rss/forecast/36_22.xml",		//---------連江縣
			  			  			   "http://www.cwb.gov.tw/rss/forecast/36_02.xml",		//---------高雄市
			  			  			   "http://www.cwb.gov.tw/rss/forecast/36_06.xml"};		//---------新竹縣
    public static String get_city_number;
    public static int[] cityname_number={1,3,0,2,8,7,9,10,15,11,14,20,12,16,4,5,6,17,18,19};
    /**
     * Position set by click_area (city_list order) or by the weekLinearLayout click (add_RSS
     * order) just before another screen is started.
     */
    public static int week_choose_number=0;

	/**
	 * True only when the system reports an active network that is both connected and available;
	 * nothing is sent, so a reachable server is not proven (check_internet downloads a page for
	 * that).
	 */
	private boolean haveInternet() {     
        boolean result = false;     
        ConnectivityManager connManager = (ConnectivityManager) getSystemService( Context.CONNECTIVITY_SERVICE );     
        NetworkInfo info = connManager.getActiveNetworkInfo();     
        
        if(info == null || !info.isConnected()){     
            result = false;     
        } else {     
            if(!info.isAvailable()) {      
                result = false;     
            } else {    
                result = true;     
            }     
        }
        
        return result;     
    }
	
	/**
	 * Reverse-geocodes through the older JSON geocoder: the whole body is read into one string,
	 * its "Placemark" array is walked, and each entry becomes an Address. A failed download leaves
	 * the text empty, the JSON parse then fails and an empty list comes back. An entry missing any
	 * level on the path Country, AdministrativeArea, Locality, Thoroughfare is skipped rather than
	 * added half-filled.
	 */
	public static List<Address> getaddressLocation(double lat, double lon, int maxResults)  
    {  
        String url = "http://maps.google.com/maps/geo?q=" + lat + "," + lon  
            + "&output=json&sensor=false";
        
        SSLSocketFactory.getSocketFactory().setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);
        
        String responseText = "";

        List<Address> results = new ArrayList<Address>();

    	DefaultHttpClient client = new DefaultHttpClient();
    	HttpGet getMethod = new HttpGet(url);
        
        try {  
      	  HttpEntity entity = client.execute(getMethod).getEntity();
          br = new BufferedReader( new InputStreamReader(entity.getContent()));
          String buff; 

          while ((buff = br.readLine()) != null) {  
        	  responseText += buff;  
          }
        } catch (IOException E) {	
          E.printStackTrace();
        }  
        JSONObject jsonObject;  
        JSONArray Placemark ;  
        try {  
            jsonObject = new JSONObject(responseText);
            Placemark = jsonObject.getJSONArray("Placemark");  
          } catch (JSONException e) {  
            return results;  
        }  
        // The bound i < maxResults - 1 keeps at most maxResults - 1 entries: asking for 3 returns
        // up to 2.
        for (int i = 0; i < Placemark.length() && i < maxResults-1; i++)  
        {  
          Address addy = new Address(Locale.getDefault());
          
          try {
          JSONObject jsl = Placemark.getJSONObject(i);
          String addressLine = jsl.getString("address");  
	          // Only the part before the first comma is kept, so "A, B, C" becomes "A".
	          if(addressLine.contains(",")){  
	              String[] split = addressLine.split(",");  
	              addressLine = split[0];  
	        }  
          addy.setAddressLine(0, addressLine);
          jsl = jsl.getJSONObject("AddressDetails").getJSONObject("Country");
          addy.setCountryName(jsl.getString("CountryName"));
          addy.setCountryCode(jsl.getString("CountryNameCode"));
          jsl = jsl.getJSONObject("AdministrativeArea");
          addy.setAdminArea(jsl.getString("AdministrativeAreaName"));
          jsl = jsl.getJSONObject("Locality");
          addy.setLocality(jsl.getString("LocalityName"));
          jsl = jsl.getJSONObject("Thoroughfare");
          addy.setThoroughfare(jsl.getString("ThoroughfareName"));
          }
          catch (JSONException e)  
          {  
        	  e.printStackTrace();
            continue;
          }
          results.add(addy);
        }
        return results;  
      }
	
	/**
	 * Downloads the today-weather page and turns its table into display rows. The page is
	 * recognised by a fixed marker string; anything else, a failed download included, gives the
	 * one-element array {"無"}, which the handler rejects by its length. Rows are cut out of the
	 * page by plain string splitting, so any change in the page's markup changes the result.
	 */
	public static String[] inform_weather (String address) 
	{  
	  String html = getHtmlByGet(address); 
	  String[] todayweather_city=null;
	  String[] todayweather_temper;
	  String[] rain_prob;
	  String[] earth;
	  String[] last_city;
	  String[] last_temper,last_temper_1;
	  
	  if(html.contains("新浪天氣")){
	  
		// Splitting on the image tag's ending makes piece 0 the page text before the first row, so
		// both loops start at 1 and index 0 of each array stays null.
		earth=html.split("align=\"left\" />");
		todayweather_city=new String[earth.length];
		rain_prob=new String[earth.length];
		todayweather_temper=new String[earth.length];
		
		for(int i=1;i<earth.length;i++){
			// Splitting a row on </td> gives its cells in order: cell 0 is kept as written, cell 1
			// holds the temperature and cell 2 the rain chance.
			last_city=earth[i].split("</td>");
			todayweather_city[i] = last_city[0];
			// The temperature is the text after the first '">' and before "&deg". For example,
			// '<td class="t">28&deg;' gives "28".
			last_temper=last_city[1].split("&deg");
			last_temper_1=last_temper[0].split("\">");
			todayweather_temper[i]=last_temper_1[1];
			rain_prob[i]=last_city[2];
			// The rain cell loses its <td> tag, spaces and newlines, so " 30% " becomes "30%"; the
			// handler later splits the joined row on spaces and needs the rain text to be one
			// field.
			rain_prob[i]=rain_prob[i].replace("<td>","");
			rain_prob[i]=rain_prob[i].replace(" ","");
			rain_prob[i]=rain_prob[i].replace("\n","");
		}
		
		for(int i=1;i<earth.length;i++){
			// Each row becomes "<cell 0> 溫度:<t>°C 降雨:<rain>", three space-separated fields; the
			// handler uses field 0 as the condition, field 1 as the temperature text and field 2
			// as the rain text.
			todayweather_city[i]=todayweather_city[i]+" 溫度:"+todayweather_temper[i]+"°C"+" 降雨:"+rain_prob[i];
		}
	    }else{
		   todayweather_city=new String[1];
		   todayweather_city[0] = "無";
	       } 
	  return todayweather_city;  
		  
	  } 
	
	/**
	 * Fetches a page with a plain GET and returns its body, or "" when the request throws or there
	 * is no entity; errors are only printed. Unlike Week_getHtmlByGet, the text is kept as
	 * EntityUtils decoded it, without re-reading the bytes as UTF-8.
	 */
	public static String getHtmlByGet(String _url) {
        String result = "";
        SSLSocketFactory.getSocketFactory().setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);
        try {
            client_weather_today = new DefaultHttpClient();
            // Only the text before the first space is requested, so "url extra" fetches "url".
            String url_parts[] = _url.split(" "); 
            HttpGet get = new HttpGet(url_parts[0]);
            HttpParams httpParameters = new BasicHttpParams();
            int timeoutConnection = 3000; 
            HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);
            int timeoutSocket = 5000; 
            HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);
            response = client_weather_today.execute(get);
            HttpEntity resEntity = response.getEntity();
            if (resEntity != null) {    
                result = new String(EntityUtils.toString(resEntity));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
        	 // The connection manager is shut down after every call, success or not; the next call
        	 // builds a new client.
        	 client_weather_today.getConnectionManager().shutdown();
        	
        }
        return result;
    }

	/**
	 * Builds the last-update line from the device clock in local time: month and day with two
	 * digits each, then hours, minutes and seconds on a 24-hour clock, so hour 9, minute 7 and
	 * second 3 print as 09:07:03 after the label.
	 */
	public static String time_get() {
		Time time = new Time();
		time.setToNow();	
		String date;
		Calendar.getInstance().get(Calendar.AM_PM);
		int hour = time.hour;
		int min = time.minute;
		int second = time.second;
		date = String.format("%02d/%02d", months[time.month],time.monthDay);
		String strTime ="最後更新時間為: "+date+" "+String.format("%02d:%02d:%02d", hour, min, second);
		return strTime;
   }
	
    /**
     * Builds the screen in a fixed order: views, legal dialog and ad banner, version check, tile
     * grid and click handlers, location, cached values, and last the worker thread, which needs
     * latitude and longitude to be set already.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Resources res =getResources(); 
        // Replacing the resource configuration with defaults before setContentView makes the
        // layout inflate under default settings, such as a font scale of 1, instead of the
        // device's own.
        Configuration config = new Configuration();
        config.setToDefaults(); 
        res.updateConfiguration(config,res.getDisplayMetrics()); 
        setContentView(R.layout.grid_manu);    
        gridview = (GridView) findViewById(R.id.gridview);
        luckystar = (ImageView) findViewById(R.id.luckystar);
        life_help = (ImageView) findViewById(R.id.life_help);
        
        local_add = (TextView) findViewById(R.id.local_add);
        manu_temper = (TextView) findViewById(R.id.manu_temper);
        manu_condition = (TextView) findViewById(R.id.manu_condition);
        manu_rain = (TextView) findViewById(R.id.manu_rain);
        manu_rsid = (ImageView) findViewById(R.id.manu_rsid);
        sharedPreferences = getPreferences(Context.MODE_PRIVATE);
        timeshare = getPreferences(Context.MODE_PRIVATE);
        click_area = (ImageView) findViewById(R.id.click_area);
        refresh_icon = (ImageView) findViewById(R.id.refresh_icon);
        manu_last_update = (TextView) findViewById(R.id.manu_last_update);
        alarm_icon = (ImageView) findViewById(R.id.alarm_icon);
        calendar = (ImageView) findViewById(R.id.calendar);
        sunrise = (ImageView) findViewById(R.id.sunrise);
        layout = (LinearLayout)findViewById(R.id.info_ad);
        setting_icon = (ImageView) findViewById(R.id.setting_icon);
        now_temper_textview = (TextView) findViewById(R.id.now_temper);
        real_temper_textview = (TextView) findViewById(R.id.real_temper);
        now_wet_textview = (TextView) findViewById(R.id.manu_wet);
        rain_effect =  (RainView) findViewById(R.id.rain_effect);
        grid_manu_layout = (RelativeLayout) findViewById(R.id.layout_grid_menu);
        
        weekLinearLayout =  (LinearLayout) findViewById(R.id.weekLinearLayout);
        weekNumber_1 =  (TextView) findViewById(R.id.weeknumber_1);
        weekNumber_2 =  (TextView) findViewById(R.id.weeknumber_2);
        weekNumber_3 =  (TextView) findViewById(R.id.weeknumber_3);
        weekNumber_4 =  (TextView) findViewById(R.id.weeknumber_4);
        weekNumber_5 =  (TextView) findViewById(R.id.weeknumber_5);
        weekNumber_6 =  (TextView) findViewById(R.id.weeknumber_6);
        weekNumber_1_temper =  (TextView) findViewById(R.id.weeknumber_1_temper);
        weekNumber_2_temper =  (TextView) findViewById(R.id.weeknumber_2_temper);
        weekNumber_3_temper =  (TextView) findViewById(R.id.weeknumber_3_temper);
        weekNumber_4_temper =  (TextView) findViewById(R.id.weeknumber_4_temper);
        weekNumber_5_temper =  (TextView) findViewById(R.id.weeknumber_5_temper);
        weekNumber_6_temper =  (TextView) findViewById(R.id.weeknumber_6_temper);
        weekNumber_1_img =  (ImageView) findViewById(R.id.weeknumber_1_img);
        weekNumber_2_img =  (ImageView) findViewById(R.id.weeknumber_2_img);
        weekNumber_3_img =  (ImageView) findViewById(R.id.weeknumber_3_img);
        weekNumber_4_img =  (ImageView) findViewById(R.id.weeknumber_4_img);
        weekNumber_5_img =  (ImageView) findViewById(R.id.weeknumber_5_img);
        weekNumber_6_img =  (ImageView) findViewById(R.id.weeknumber_6_img);
        
        setting_change=0;
        // PREF_LAW defaults to 3, so anything but a stored 1 opens law_dialog over this screen on
        // each launch; onResume closes this screen when the stored value is 0.
        int law_pre=timeshare.getInt("PREF_LAW",3);
        int open=timeshare.getInt("PREF_OPEN",1);
        String open_city = timeshare.getString("PREF_CITY_AREA","信義區");
        String open_area = timeshare.getString("PREF_AREA","台北市");
    	if(law_pre!=1) 
    		{
       	    	Intent intent_law_dialog = new Intent(grid_manu_Activity.this, law_dialog.class);
    	        startActivity(intent_law_dialog);
    		}
       // The banner stays hidden while the stored TIME lies in the future. With no TIME stored the
       // default is ad_time itself, which is not less than itself, so the ad loads.
       long big_ad_time = System.currentTimeMillis(); 
       long now_big_ad_time = timeshare.getLong("BIGTIME", big_ad_time);
       long ad_time = System.currentTimeMillis(); 
   	   long time_close = timeshare.getLong("TIME", ad_time);

       
       if(ad_time<time_close){
    	   layout.setVisibility(View.GONE);
       }
       else
{	   adView = (AdView) findViewById(R.id.grid_manu_ad_view);
       // Only onAdClosed does any work; the other callbacks are empty.
       adView.setAdListener(new AdListener() {
    	   @Override
   		public void onAdClosed() { 
    		   // Three hours as 1000 * 60 * 60 * 3 = 10,800,000 ms, well inside int range, added
    		   // to the current time and stored as BIGTIME when the user closes the ad.
    		   long big_close_ad_time = System.currentTimeMillis()+1000*60*60*3; //3 hours
    		   SharedPreferences.Editor editor = timeshare.edit();
    	   		editor.putLong("BIGTIME", big_close_ad_time);
    	   		editor.commit();
   		}
   		@Override
   		public void onAdFailedToLoad(int errorCode) {
   		}
   		@Override
   		public void onAdLeftApplication() { 
   		}
   		@Override
   		public void onAdOpened() { 
   		}
   		@Override
   		public void onAdLoaded() {
    	   }
       });

       // A failure while building or loading the request is only printed; the banner container is
       // still made visible.
       try{
           adRequest = null;
           adRequest = new AdRequest.Builder().build();
           adView.loadAd(adRequest);
     	}	
       catch (Exception e) {
           e.printStackTrace();
     	}
        layout.setVisibility(View.VISIBLE);
    }

	    // thread1 only posts message 1; mHandler, built on the main thread, receives it and runs
	    // ShowAlertDialog there.
	    thread1=new Thread(new Runnable(){      
            public void run(){
                try {
                     Message msg=new Message();
                     msg.what=1;
                     mHandler.sendMessage(msg);
                } catch (Exception e) {
                     e.printStackTrace();
                }
           }
	     });
        mHandler=new Handler(){
            @Override
            public void handleMessage (Message msg) { 
                 switch (msg.what) {
                  case 1: 

                	ShowAlertDialog();
	              
                  }
                  super.handleMessage(msg);
           }
        };   
        // Started once mHandler exists, or its message is lost.
        thread1.start();
     
        // Every callback is empty, so updates delivered here change nothing; the coordinates come
        // from the getLastKnownLocation calls further down. onDestroy unregisters this listener.
        locationListener = new LocationListener(){
        	 public void onLocationChanged(Location location) {}
                 @Override
                 public void onStatusChanged(String provider, int status, Bundle extras) {
                 }
                       @Override
                       public void onProviderEnabled(String provider) {
                       }
                       @Override
                       public void onProviderDisabled(String provider) {
                  }
         };
            
         //定義一個動態陣列
         ArrayList<HashMap<String, Object>> lstImageItem = new ArrayList<HashMap<String, Object>>();
         // One map per tile, an image resource under "ItemImage" and a label under "ItemText". A
         // tile's position in this list is its case number in ItemClickListener (eighteen tiles,
         // positions 0 to 17), so inserting or moving a tile means renumbering those cases.
         HashMap<String, Object> map = new HashMap<String, Object>();
         map.put("ItemImage", R.drawable.mm_1);//添加圖像資源的ID
         map.put("ItemText", "一週預報");
         lstImageItem.add(map);
         HashMap<String, Object> map1 = new HashMap<String, Object>();
         map1.put("ItemImage", R.drawable.mm_4);//添加圖像資源的ID
         map1.put("ItemText", "今日各地");
         lstImageItem.add(map1);
         HashMap<String, Object> map3 = new HashMap<String, Object>();
         map3.put("ItemImage", R.drawable.mm_6);//添加圖像資源的ID
         map3.put("ItemText", "衛星雲圖");
         lstImageItem.add(map3);
         HashMap<String, Object> map4 = new HashMap<String, Object>();
         map4.put("ItemImage", R.drawable.mm_14);//添加圖像資源的ID
         map4.put("ItemText", "雷達回波");
         lstImageItem.add(map4);
         HashMap<String, Object> map5 = new HashMap<String, Object>();
         map5.put("ItemImage", R.drawable.mm_2);//添加圖像資源的ID
         map5.put("ItemText", "紫外線表");
	     lstImageItem.add(map5);
         HashMap<String, Object> map6 = new HashMap<String, Object>();
         map6.put("ItemImage", R.drawable.mm_8);//添加圖像資源的ID
         map6.put("ItemText", "地震消息");
         lstImageItem.add(map6);
         HashMap<String, Object> map7 = new HashMap<String, Object>();
         map7.put("ItemImage", R.drawable.mm_7);//添加圖像資源的ID
         map7.put("ItemText", "空氣品質");
         lstImageItem.add(map7);
         HashMap<String, Object> map8 = new HashMap<String, Object>();
         map8.put("ItemImage", R.drawable.mm_9);//添加圖像資源的ID
         map8.put("ItemText", "颱風消息");
         lstImageItem.add(map8);
         HashMap<String, Object> map9 = new HashMap<String, Object>();
         map9.put("ItemImage", R.drawable.mm_10);//添加圖像資源的ID
         map9.put("ItemText", "漁業海象");
         lstImageItem.add(map9);
         HashMap<String, Object> map10 = new HashMap<String, Object>();
         map10.put("ItemImage", R.drawable.mm_5);//添加圖像資源的ID
         map10.put("ItemText", "程式分享");
         lstImageItem.add(map10);
         HashMap<String, Object> map11 = new HashMap<String, Object>();
         map11.put("ItemImage", R.drawable.mm_11);//添加圖像資源的ID
         map11.put("ItemText", "生活資訊");
         lstImageItem.add(map11);
         HashMap<String, Object> map12 = new HashMap<String, Object>();
         map12.put("ItemImage", R.drawable.mm_12);//添加圖像資源的ID
         map12.put("ItemText", "輻射監測");
         lstImageItem.add(map12);
         HashMap<String, Object> map13 = new HashMap<String, Object>();
         map13.put("ItemImage", R.drawable.video);//添加圖像資源的ID
         map13.put("ItemText", "氣象影音");
         lstImageItem.add(map13);
         HashMap<String, Object> map14 = new HashMap<String, Object>();
         map14.put("ItemImage", R.drawable.mm_13);//添加圖像資源的ID
         map14.put("ItemText", "分析預測圖");
         lstImageItem.add(map14);
         HashMap<String, Object> map16 = new HashMap<String, Object>();
         map16.put("ItemImage", R.drawable.no_ad);//添加圖像資源的ID
         map16.put("ItemText", "關閉廣告");
         lstImageItem.add(map16);
         HashMap<String, Object> map17 = new HashMap<String, Object>();
         map17.put("ItemImage", R.drawable.facebook);//添加圖像資源的ID
         map17.put("ItemText", "粉絲團給讚");
         lstImageItem.add(map17);
         HashMap<String, Object> map18 = new HashMap<String, Object>();
         map18.put("ItemImage", R.drawable.mm_16);//添加圖像資源的ID
         map18.put("ItemText", "使用說明");
         lstImageItem.add(map18);
         HashMap<String, Object> map19 = new HashMap<String, Object>();
         map19.put("ItemImage", R.drawable.mm_17);//添加圖像資源的ID
         map19.put("ItemText", "常見問題");
         lstImageItem.add(map19);
         
         //生成適配器的ImageItem <====> 動態陣列的元素，兩者一一對應
         SimpleAdapter saImageItems = new SimpleAdapter(this, 
        		 	                                    lstImageItem,//資料來源 
        		                                  R.layout.grid_manu_adapter,
                                //動態陣列與ImageItem對應的子項   
        		                                  new String[] {"ItemImage","ItemText"}, 
                                	  
                                //ImageItem的XML檔裡面的一個ImageView,一個TextView ID
        		                                  new int[] {R.id.ItemImage,R.id.ItemText});

        // The adapter copies each map's "ItemImage" into R.id.ItemImage and "ItemText" into
        // R.id.ItemText of grid_manu_adapter, pairing the two arrays by position.
        gridview.setAdapter(saImageItems);
        gridview.setOnItemClickListener(new ItemClickListener());
        
        // sunrise, life_help, alarm_icon and grid positions 5 and 7 all open fish_Activity, told
        // apart only by the static fish_dialog.fish_choose set just before (397, 77, 999, 88 and
        // 99); the three buttons first require haveInternet.
        sunrise.setOnClickListener(new Button.OnClickListener(){
        	@Override
        	public void onClick(View v) {
        		if(haveInternet()==true)
     			{
     				fish_dialog.fish_choose=397;
     				Intent intent4 = new Intent(grid_manu_Activity.this,fish_Activity.class);
     				startActivity(intent4);
     			}
     			else
     			{
     				Toast toast = Toast.makeText(getApplicationContext(),"請檢查網路是否正常!!!",Toast.LENGTH_SHORT);
     				toast.show();
     			}	
        	}
        });

        
       // Refresh finishes this instance and restarts it with the same Intent, so onCreate runs
       // again and repeats every download.
       refresh_icon.setOnClickListener(new Button.OnClickListener(){
        	@Override
        	public void onClick(View v) {
        		Intent intent = getIntent(); 
               	finish(); 
               	startActivity(intent); 
        	}
        });  
       
       life_help.setOnClickListener(new Button.OnClickListener(){
       	@Override
             public void onClick(View v) {
    		if(haveInternet()==true)
  			{
  				fish_dialog.fish_choose=77;
  				Intent intent4 = new Intent(grid_manu_Activity.this,fish_Activity.class);
  				startActivity(intent4);
  			}
  			else
  			{
  				Toast toast = Toast.makeText(getApplicationContext(),"請檢查網路是否正常!!!",Toast.LENGTH_SHORT);
  				toast.show();
  			}	   
       	}
       });
       
       luckystar.setOnClickListener(new Button.OnClickListener(){
       	@Override
             public void onClick(View v) {
    	   
    		if(haveInternet()==true)
  			{
    			
    				Intent intent_luckystar = new Intent(grid_manu_Activity.this,luckystarActivity.class);
	       			startActivity(intent_luckystar);
    			
    		}
  			
  			else
  			{
  				Toast toast = Toast.makeText(getApplicationContext(),"請檢查網路是否正常!!!",Toast.LENGTH_SHORT);
  				toast.show();	   
  			}	   
       	}
       });
       
       calendar.setOnClickListener(new Button.OnClickListener(){
     	@Override
         public void onClick(View v) {
     		// check_internet downloads, so both checks run on a worker thread and the answer is
     		// shown on the UI thread.
     		new Thread(){ public void run(){
     		// first_check is one download; second_check makes a second download only when the
     		// first succeeded and a network is still reported, and is false otherwise.
     		final boolean first_check=check_internet();
     		final boolean second_check=first_check && haveInternet() && check_internet();
     		runOnUiThread(new Runnable(){ public void run(){
     		// A failed first or second download gives the same connection-problem toast; the
     		// check-network toast appears only when the first download worked but haveInternet now
     		// reports no network.
     		if(first_check)
     		{
 	    		if(haveInternet()==true)
 	  			{
 	    			if(second_check)
 	    			{	
 	    				Intent intent4 = new Intent(grid_manu_Activity.this,calendar_dialog.class);
 	    				startActivity(intent4);
 	    			}
 	    			else
 	    			{
 	    				Toast toast = Toast.makeText(getApplicationContext(),"目前網路連結有問題!",Toast.LENGTH_SHORT);
 	    				toast.show();
 	    			}	
 	  			}
 	  			else
 	  			{
 	  				Toast toast = Toast.makeText(getApplicationContext(),"請檢查網路是否正常!!!",Toast.LENGTH_SHORT);
 	  				toast.show();
 	  			}	
 	    	}
 	    	else
 	    	{
 	    		Toast toast = Toast.makeText(getApplicationContext(),"目前網路連結有問題!",Toast.LENGTH_SHORT);
 				toast.show();
 	    	}
     		}});
     		}}.start();
     	}
        });
       

       
       // Settings open without a network check; if setting_change is 1 when this screen resumes,
       // onResume relaunches it.
       setting_icon.setOnClickListener(new Button.OnClickListener(){
          	@Override
                public void onClick(View v) {
              	    	Intent intent4 = new Intent(grid_manu_Activity.this,first_page_setting.class);
    	       			startActivity(intent4);
              	}
       });
       
       alarm_icon.setOnClickListener(new Button.OnClickListener(){
            	@Override
                  public void onClick(View v) {
    	        		if(haveInternet()==true)
    	      			{
    	    				fish_dialog.fish_choose=999;
            				Intent intent4 = new Intent(grid_manu_Activity.this,fish_Activity.class);
    	       			    startActivity(intent4);
    	      			}
    	      			else
    	      			{
    	      				Toast toast = Toast.makeText(getApplicationContext(),"請檢查網路是否正常!!!",Toast.LENGTH_SHORT);
    	      				toast.show();
    	      			}	
    	      			
            	}
      });
       
       // find_city_number holds "No Data" until the worker has matched a county, so a tap before
       // then only asks the user to wait.
       click_area.setOnClickListener(new Button.OnClickListener(){
        	@Override
              public void onClick(View v) {
              if(find_city_number.equals("No Data"))
        	  {
        		 Toast toast = Toast.makeText(getApplicationContext(),"請稍後更新......",Toast.LENGTH_SHORT);
    			 toast.setGravity(Gravity.CENTER,0,0);
                 toast.show();
        	  }
        	  else
        	  {
        		// The index is shared by city_list and city_list_2: "6" selects city_list_2[6] as
        		// tomorrow_info.city_tomorrow and is also stored as week_choose_number.
        		int area_tomorrow = Integer.parseInt(find_city_number);
        		week_choose_number = area_tomorrow;
        	    tomorrow_info.city_tomorrow = city_list_2[area_tomorrow];
        		Intent intent4 = new Intent(grid_manu_Activity.this,tomorrow_info.class);
        		startActivity(intent4);        		  
        	  }
              
        	}
       });
       
       weekLinearLayout.setOnClickListener(new Button.OnClickListener(){
       	@Override
             public void onClick(View v) {
       		// Maps the shown place text to a county label and a position by contains(). The first
       		// match wins, so 嘉義縣 is tested before 嘉義市 and 新竹市 before 新竹縣; text matching none
       		// leaves both statics as they were, and showWeather still starts.
       		if(local_add.getText().toString().contains("基隆市"))
       		{
     				choose_areaActivity.week_choose_city="基隆市";
     				week_choose_number=0;
     		}
     		else if(local_add.getText().toString().contains("台北市"))
     		{
     				choose_areaActivity.week_choose_city="台北市";
     				week_choose_number=1;
     		}		
     		else if(local_add.getText().toString().contains("桃園市"))
     		{
     				choose_areaActivity.week_choose_city="桃園市";
     				week_choose_number=2;
     		}
     		else if(local_add.getText().toString().contains("新北市"))
     		{
     				choose_areaActivity.week_choose_city="新北市";
     				week_choose_number=3;
     		}
     		else if(local_add.getText().toString().contains("宜蘭縣"))
     		{
     				choose_areaActivity.week_choose_city="宜蘭縣";
     				week_choose_number=4;
     		}
     		else if(local_add.getText().toString().contains("花蓮縣"))
     		{
     				choose_areaActivity.week_choose_city="花蓮縣";
     				week_choose_number=5;
     		}
     		else if(local_add.getText().toString().contains("台東縣"))
     		{
     			choose_areaActivity.week_choose_city="台東縣";
     			week_choose_number=6;
     		}
     		else if(local_add.getText().toString().contains("苗栗縣"))
     		{
     			choose_areaActivity.week_choose_city="苗栗縣";
     			week_choose_number=7;
     		}
     		else if(local_add.getText().toString().contains("新竹市"))
     		{
     			choose_areaActivity.week_choose_city="新竹縣市";
     			week_choose_number=8;
     		}
     		else if(local_add.getText().toString().contains("台中市"))
     		{
     			choose_areaActivity.week_choose_city="台中市";
     			week_choose_number=9;
     		}
     		else if(local_add.getText().toString().contains("彰化縣"))
     		{
     			choose_areaActivity.week_choose_city="彰化縣";
     			week_choose_number=10;
     		}
     		else if(local_add.getText().toString().contains("雲林縣"))
     		{
     			choose_areaActivity.week_choose_city="雲林縣";
     			week_choose_number=11;
     		}
     		else if(local_add.getText().toString().contains("嘉義縣"))
     		{
     			choose_areaActivity.week_choose_city="嘉義縣市";
     			week_choose_number=13;
     		}
     		else if(local_add.getText().toString().contains("嘉義市"))
     		{
     			choose_areaActivity.week_choose_city="嘉義縣市";
     			week_choose_number=13;
     		}
     		else if(local_add.getText().toString().contains("台南市"))
     		{
     			choose_areaActivity.week_choose_city="台南市";
     			week_choose_number=14;
     		}
     		else if(local_add.getText().toString().contains("南投縣"))
     		{
     			choose_areaActivity.week_choose_city="南投縣";
     			week_choose_number=15;
     		}
     		else if(local_add.getText().toString().contains("屏東縣"))
     		{
     			choose_areaActivity.week_choose_city="屏東縣";
     			week_choose_number=16;
     		}
     		else if(local_add.getText().toString().contains("澎湖縣"))
     		{
     			choose_areaActivity.week_choose_city="澎湖縣";
     			week_choose_number=17;
     		}
     		else if(local_add.getText().toString().contains("金門縣"))
     		{
     			choose_areaActivity.week_choose_city="金門縣";
     			week_choose_number=18;
     		}
     		else if(local_add.getText().toString().contains("連江縣"))
     		{
     			choose_areaActivity.week_choose_city="連江縣";
     			week_choose_number=19;
     		}
     		else if(local_add.getText().toString().contains("高雄市"))
     		{
     			choose_areaActivity.week_choose_city="高雄市";
     			week_choose_number=20;
     		}
     		else if(local_add.getText().toString().contains("新竹縣"))
     		{
     			choose_areaActivity.week_choose_city="新竹縣市";
     			week_choose_number=8;
     		}
     		Intent intent = new Intent(grid_manu_Activity.this, showWeather.class);
     		startActivity(intent);
       	}
});
       
       // Location is read only when PREF_OPEN is 1, its default; otherwise the worker builds the
       // place from the saved area settings and no provider is asked.
       int open_gps =timeshare.getInt("PREF_OPEN",1);
       if(open_gps==1)
{
        locationManager = (LocationManager) getSystemService( Context.LOCATION_SERVICE );
        Criteria criteria = new Criteria();
        String provider = locationManager.getBestProvider(criteria, true);
        // With both GPS and network location off, a toast and the location settings screen are
        // shown, but onCreate carries on with whatever coordinates it already holds.
        if (!locationManager.isProviderEnabled( LocationManager.GPS_PROVIDER ) && !locationManager.isProviderEnabled( LocationManager.NETWORK_PROVIDER )) {
            Toast.makeText(this, "請開啟網路WIFI定位和GPS定位", Toast.LENGTH_LONG).show();
            Intent intent1 = new Intent( Settings.ACTION_LOCATION_SOURCE_SETTINGS );
            startActivity( intent1 );
        }
       
        // Provider order: with GPS on, its last fix, then the network provider's if GPS has none;
        // with GPS off, the network provider, then the provider getBestProvider chose among
        // enabled ones unless that is the passive one. Each branch also registers locationListener
        // for 3-second updates with no distance minimum.
        if ( locationManager.isProviderEnabled( LocationManager.GPS_PROVIDER )) 
        {
        	locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 3000, 0, locationListener );
        	Location location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER );
        	if ( location != null) {
            	latitude = location.getLatitude(); //緯度
                longitude = location.getLongitude(); //經度
                } else if(locationManager.isProviderEnabled( LocationManager.NETWORK_PROVIDER )){ 
                	locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 3000, 0, locationListener );
                	location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER ); 
                	 if ( location != null) {
                     	latitude = location.getLatitude(); //緯度
                         longitude = location.getLongitude(); //經度
                         }
        	      }
             } else  if (locationManager.isProviderEnabled( LocationManager.NETWORK_PROVIDER )) {
               locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 3000, 0, locationListener );
               Location location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER ); 
                    if ( location != null) {
                    latitude = location.getLatitude(); //緯度
                    longitude = location.getLongitude(); //經度
                    } else {
                       if(provider != LocationManager.PASSIVE_PROVIDER){
                        Location mLastFix = locationManager.getLastKnownLocation(provider);
                        if (mLastFix != null) {
                            latitude = mLastFix.getLatitude(); //緯度
                          longitude =  mLastFix.getLongitude(); //經度
                        	                      }                	
                     }
                 }
        	}
        // The toast shows the coordinates found, or the defaults of 0 when no provider had a last
        // fix.
        Toast.makeText(getApplicationContext(),  "  Latitude=" +latitude+"\nLongitude="+longitude, Toast.LENGTH_LONG).show();
		   }    
        // The previous run's values are shown at once so the panel is filled before any download;
        // "None" for MANU_LOCAL means nothing was cached yet, and the layout keeps its own
        // defaults.
        String old_local_1 = sharedPreferences.getString("MANU_LOCAL","None");
   		String old_temper_1 = sharedPreferences.getString("MANU_TEMPER","None");
   		String old_INFO_1 = sharedPreferences.getString("MANU_INFO","None");
   		String old_rain_1 = sharedPreferences.getString("MANU_RAIN","None");
   		String old_time_get_1 = sharedPreferences.getString("MANU_TIME_GET", "無");
   		int old_rsid_1 = sharedPreferences.getInt("MANU_RSID", R.drawable.weather_severe_alert);
   		String old_now_temper_0 = sharedPreferences.getString("MANU_NOW_TEMPER", "None");
   		String old_real_temper_0 = sharedPreferences.getString("MANU_REAL_TEMPER", "None");
   		String old_now_wet_0 = sharedPreferences.getString("MANU_NOW_WET", "None");
   		 
   		if(!old_local_1.equals("None")){
   			manu_temper.setText("白天"+old_temper_1);
   			// A cached condition that is exactly 陰時多雲短暫陣雨或 or 多雲時陰短暫陣雨或 is completed with 雷雨
   			// before display, the same completion the handler applies to fresh text.
   			if(old_INFO_1.equals("陰時多雲短暫陣雨或"))
   			{
   				old_INFO_1="陰時多雲短暫陣雨或雷雨";
   			}
   			if(old_INFO_1.equals("多雲時陰短暫陣雨或"))
   			{
   				old_INFO_1="多雲時陰短暫陣雨或雷雨";
   			}	
   			manu_condition.setText(old_INFO_1);
   			manu_rain.setText(old_rain_1);
   			manu_rsid.setBackgroundResource(old_rsid_1);
   			local_add.setText(old_local_1);
   			manu_last_update.setText(old_time_get_1);
   			now_temper_textview.setText(old_now_temper_0);
   			real_temper_textview.setText("體感溫度: "+old_real_temper_0);
   			now_wet_textview.setText("溼度:"+old_now_wet_0);
   		}         
                    
   				// With a network present, every lookup and download runs on thread2 and the
   				// results reach the main thread through handler as one message with what 0;
   				// without one, only cached values are shown.
   				if(haveInternet()==true)
   				{ 
   					thread2 = new Thread (){
               		       public void run(){
           				Message msg = new Message();
           				msg.what = 0;
               			// Location mode tries getAddress first. An empty result, or the 台灣台北市信義區
               			// default that jsonSax falls back to, sends the worker on to the XML
               			// geocoder in address_inform_weather with "lat,lon".
               			if(timeshare.getInt("PREF_OPEN",1)==1)
               			{
        					strReturn = "";
        					strReturn = getAddress(latitude,longitude);
           					if(strReturn=="" || strReturn==null || strReturn.equals("台灣台北市信義區")){
           						
           						strReturn = address_inform_weather (latitude+","+longitude);	
           							
           					}
                		}
               			else{
               				// Manual mode builds the place as 台灣 + saved county + saved district,
               				// defaulting to 台北市 and 信義區.
               				strReturn="台灣"+timeshare.getString("PREF_AREA","台北市")+timeshare.getString("PREF_CITY_AREA","信義區");
               			}
           				if(!strReturn.equals("")){
           					
           					// find_city_number becomes the position of the last city_list name
           					// found in the place text, since the loop does not stop at the first
           					// match; for "台灣台中市西屯區" only 台中 matches, giving "6".
           					for(int i=0;i<city_list.length;i++){
           						if(strReturn.contains(city_list[i])){
           							find_city_number = i+"";
           						}
           					}
               				// The today table is downloaded once a place is known; the handler
               				// later picks the row by find_city_number.
               				Manu_weather_inform = inform_weather ("http://weather.sina.com.tw/tw_today.shtml#N");
           				}
           				else{
           					try {
           						
        						 // Device Geocoder path, taken when the place text is empty:
        						 // address lines are joined with newlines and searched for county
        						 // names as above. Any exception, such as the IOException
        						 // getFromLocation throws without a geocoder service, is printed
        						 // and leaves strReturn as it was.
        						 Geocoder gc = new Geocoder (grid_manu_Activity.this);
           						 List<android.location.Address> lstAddress = gc.getFromLocation(latitude, longitude, 3);
           						
           						StringBuilder sb = new StringBuilder(); 
           						if(lstAddress.size() >0) {
           							android.location.Address adsLocation = lstAddress.get(1);
           							for(int i =0;i<adsLocation.getMaxAddressLineIndex();i++){
           								    sb.append(adsLocation.getAddressLine(i)+"\n"); 
           							}	    		   
           						}
      					    strReturn= sb.toString();
               				
           					for(int i=0;i<city_list.length;i++){
           						if(strReturn.contains(city_list[i])){
           							find_city_number = i+"";
           						}
           					}
         				    Manu_weather_inform = inform_weather ("http://weather.sina.com.tw/tw_today.shtml#N");

      					
           					} catch (Exception e) {
           						   e.printStackTrace();
               				}
           				}
           				// The list's positions are a contract with handler: 0 place text, 1 today
           				// rows, 2 county position string, 3 temperature, 4 humidity, 5 feels-like
           				// temperature.
           				List list = new ArrayList();
           				
           					// A still-empty place triggers one more XML geocoder attempt; only if
           					// that also gives nothing does the place become "No City", which the
           					// handler treats like an unmatched county.
           					if(strReturn.equals("")){
           					   strReturn = address_inform_weather (latitude+","+longitude);
           					   
               				 if(!strReturn.equals(""))
               				 {
               					 	Toast toast = Toast.makeText(getApplicationContext(),"目前地區:"+strReturn,Toast.LENGTH_LONG);
               					    toast.show();
               					    for(int i=0;i<city_list.length;i++){
               						if(strReturn.contains(city_list[i])){
               							find_city_number = i+"";
               						}
               					}
               					    Manu_weather_inform = inform_weather ("http://weather.sina.com.tw/tw_today.shtml#N");
               				
               				 }
               				else{
               					strReturn = "No City";
               				}		   			   		   
           				}   	
           				// city_1 and city_2 must already hold the names left by the address lookup
           				// above; manual mode passes the saved county and district instead.
           				if(timeshare.getInt("PREF_OPEN",1)==1)
           				{
           					temperandwet = inform_temper (city_1,city_2);
            			
           				}
           				else{
           				temperandwet = inform_temper (timeshare.getString("PREF_AREA","台北市"),timeshare.getString("PREF_CITY_AREA","信義區"));
           				}
           				list.add(strReturn);
           				list.add(Manu_weather_inform);
           				list.add(find_city_number);
           				// Exactly three '@' fields are kept; anything else becomes three blanks.
           				// "28@75%@30" gives 28, 75% and 30, while the failure value "@" splits
           				// into an empty array and "28@75%@" drops its trailing empty field to
           				// length 2, so both of those give blanks.
           				if(temperandwet.contains("@"))
           				{	
           					String[] temp_data_wet_and_temper = temperandwet.split("@");
           					if(temp_data_wet_and_temper.length==3)
           					{
			   					list.add(temp_data_wet_and_temper[0]);
			   					list.add(temp_data_wet_and_temper[1]);
			   					list.add(temp_data_wet_and_temper[2]);
           					}
           				else
           				{
	   					list.add("");
	   					list.add("");
	   					list.add("");
           				}
           			}  	
           			else
           			{
	   					list.add("");
	   					list.add("");
	   					list.add("");
           			}	
           			msg.obj = list;
           			// handler is a field of this activity built on the main thread, so this
           			// message is handled where the views may be touched.
           			handler.sendMessage(msg);	
           						
                     
           		       }
                    };
                    		   	thread2.start();
   				}
   				else
   				{
   					// Offline, the cached panel is shown again, this time only when MANU_LOCAL was
   					// stored; the no_data_mark default means it never was.
   					String old_local = sharedPreferences.getString("MANU_LOCAL","no_data_mark");
   					String old_temper = sharedPreferences.getString("MANU_TEMPER","no_data_mark");
   					String old_INFO = sharedPreferences.getString("MANU_INFO","no_data_mark");
   					String old_rain = sharedPreferences.getString("MANU_RAIN","no_data_mark");
   					String old_time_get = sharedPreferences.getString("MANU_TIME_GET", "無");
                    String old_now_temper = sharedPreferences.getString("MANU_NOW_TEMPER", "None");
                    String old_real_temper = sharedPreferences.getString("MANU_REAL_TEMPER", "None");
                    String old_now_wet = sharedPreferences.getString("MANU_NOW_WET", "None");
   					int old_rsid = sharedPreferences.getInt("MANU_RSID", R.drawable.weather_severe_alert);
 
   					if(!old_local.equals("no_data_mark"))
   					{
   						manu_temper.setText("白天"+old_temper);   
   						   if(old_INFO_1.equals("陰時多雲短暫陣雨或"))
   			   			{
   			   				old_INFO_1="陰時多雲短暫陣雨或雷雨";
   			   			}
   			   			if(old_INFO_1.equals("多雲時陰短暫陣雨或"))
   			   			{
   			   			}	

   						manu_condition.setText(old_INFO);
   						manu_rain.setText(old_rain);
   						manu_rsid.setBackgroundResource(old_rsid);
   						local_add.setText(old_local);
   						manu_last_update.setText(old_time_get);
                        now_temper_textview.setText(old_now_temper);
                        real_temper_textview.setText("體感溫度: "+old_real_temper);
                        now_wet_textview.setText("溼度:"+old_now_wet);
   					}
   				}	
    
              	}
    
    /**
     * Receives the worker's list (what 0) on the main thread. An unmatched county restores the
     * cached panel; otherwise the matching today row is parsed, cached under the MANU_* keys,
     * shown, used to choose the rain look, and followed by a background fetch of the weekly feed.
     */
    private Handler handler=new Handler(){
	   	public void handleMessage(Message msg) {
		   		switch (msg.what) {
					    case 0: 
					    	ArrayList list =(ArrayList) msg.obj;
					    	String now_local = (String) list.get(0);
					    	String[] today_rows = (String[]) list.get(1);
					    	String number = (String) list.get(2);
					    	String now_temper = (String) list.get(3); //當前溫度
					    	String now_wet = (String) list.get(4); //當前濕度	
					    	String now_real_temper = (String) list.get(5); //當前體感溫度
					    	// "No Data" means no county name was found in the place text and "No
					    	// City" means there was no place text; either way the cached panel is
					    	// restored, a toast reports the place as None, and the rest of this
					    	// case is skipped.
					    	if(number.equals("No Data") || now_local.equals("No City")){
					    	    
					    		String old_local = sharedPreferences.getString("MANU_LOCAL", "None");
					    		String old_temper = sharedPreferences.getString("MANU_TEMPER", "None");
					    		String old_INFO = sharedPreferences.getString("MANU_INFO", "None");
					    		String old_rain = sharedPreferences.getString("MANU_RAIN", "None");
					    		String old_time_get = sharedPreferences.getString("MANU_TIME_GET", "None");
 			                    String old_now_temper = sharedPreferences.getString("MANU_NOW_TEMPER", "None");
 			                    String old_now_wet = sharedPreferences.getString("MANU_NOW_WET", "None");
 			                    String old_real_temper = sharedPreferences.getString("MANU_REAL_TEMPER", "None");
					    		int old_rsid = sharedPreferences.getInt("MANU_RSID", R.drawable.weather_severe_alert);
					    		if(!number.equals("no_data_mark"))
					    		{
					    			now_temper_textview.setText(old_now_temper);
			                        real_temper_textview.setText("體感溫度: "+old_real_temper);
			                        now_wet_textview.setText(old_now_wet);					    			
					    			manu_temper.setText("白天"+old_temper);   
					    			   if(old_INFO.equals("陰時多雲短暫陣雨或"))
						   			{
						   				old_INFO="陰時多雲短暫陣雨或雷雨";
						   			}
						   			if(old_INFO.equals("多雲時陰短暫陣雨或"))
						   			{
						   				old_INFO="多雲時陰短暫陣雨或雷雨";
						   			}	
					    			manu_condition.setText(old_INFO);
					    			manu_rain.setText(old_rain);
					    			manu_rsid.setBackgroundResource(old_rsid);
					    			local_add.setText(old_local);
					    			manu_last_update.setText(old_time_get);
			                        now_temper_textview.setText(old_now_temper);
			                        real_temper_textview.setText("體感溫度: "+old_real_temper);
			                        now_wet_textview.setText("溼度:"+old_now_wet);					    			
					    		}
					    			Toast toast = Toast.makeText(getApplicationContext(),"目前地區:None",Toast.LENGTH_LONG);
								  	toast.show();
							    	break;
					    	}
					    	// inum is the county's city_list position and today rows start at
					    	// index 1, so "6" reads today_rows[7]. Fewer than 16 rows, such as the
					    	// one-row "無" result of a failed download, skip the whole update, the
					    	// cache write and the week row included.
					    	int inum = Integer.parseInt(number);
					    	String temp_today_info="";
					    	if(today_rows.length >= 16){ 
						    	temp_today_info = today_rows[inum+1];	
						    	// Fields of inform_weather's row: [0] is used as the condition
						    	// text, [1] as the "溫度:...°C" temperature text and [2] as the
						    	// "降雨:..." rain text.
						    	String temp_INFO_add_temper[] =temp_today_info.split(" ");
						    	temper = temp_INFO_add_temper[1];
					            minfo = temp_INFO_add_temper[0];
					            if(minfo.equals("陰時多雲短暫陣雨或")) minfo=minfo+"雷雨";
					            if(minfo.equals("多雲時陰短暫陣雨或")) minfo=minfo+"雷雨";
					            rain = temp_INFO_add_temper[2];
					            // rsid is the drawable ForecastUtils.getIconForForecast returns
					            // for the condition; it is cached as MANU_RSID and set as the icon
					            // background below.
					            rsid = ForecastUtils.getIconForForecast(minfo, true);
					       	String time_new_get = time_get();		 
					       	// All MANU_* keys are written in one commit, so onCreate and the
					       	// offline branch read one consistent set on the next launch.
					       	SharedPreferences.Editor editor=sharedPreferences.edit();
					       	if(now_local!="No City")
					       	{
					       		// Spaces and newlines are removed before caching, so the stored
					       		// place is one run of text for the contains() checks made on
					       		// local_add.
					       		now_local = now_local.replace(" ", "");
					       		now_local = now_local.replace("\n", "");
					       		editor.putString("MANU_LOCAL", now_local);	
					       	}
					       	editor.putString("MANU_TEMPER", temper);
					       	editor.putString("MANU_INFO", minfo);
					       	editor.putString("MANU_RAIN", rain);
					       	editor.putInt("MANU_RSID", rsid);
					       	editor.putString("MANU_TIME_GET", time_new_get);
					       	editor.putString("MANU_NOW_TEMPER", now_temper);
					       	editor.putString("MANU_REAL_TEMPER", now_real_temper);
					       	editor.putString("MANU_NOW_WET", now_wet);
					       	editor.commit();
					       	  Toast toast = Toast.makeText(getApplicationContext(),"目前地區-"+now_local,Toast.LENGTH_LONG);
							  toast.show();
							  
							  manu_rsid.setBackgroundResource(rsid);

							  manu_temper.setText("白天"+temper);   
	                            if(minfo.equals("陰時多雲短暫陣雨或"))
				   			{
				   				minfo="陰時多雲短暫陣雨或雷雨";
				   			}
				   			if(minfo.equals("多雲時陰短暫陣雨或"))
				   			{
				   				minfo="多雲時陰短暫陣雨或雷雨";
				   			}	

				   			manu_condition.setText(minfo);
							  manu_rain.setText(rain);
							  // The label gets a fresh time_get() rather than time_new_get, so it
							  // can be a second later than the cached time.
							  manu_last_update.setText(time_get());
							  local_add.setText(now_local);  
							  now_temper_textview.setText(now_temper);
							  real_temper_textview.setText("體感溫度: "+now_real_temper);
							  now_wet_textview.setText("溼度:"+now_wet);
							  // The rain look comes from the text just shown: "降雨:30%" becomes
							  // "30", and below 70 keeps the plain background and hides the rain
							  // animation, while 70 or more switches to the rainy background and
							  // shows it. The number is written back as "降雨: 30%"; text without
							  // '%' or with an empty number keeps the plain look.
							  String change_effect_compare_rain_text = manu_rain.getText().toString().replace("降雨:","").trim();
							  String change_effect_compare_wet_text = now_wet_textview.getText().toString().replace("溼度:","");
							  
							  if(change_effect_compare_rain_text.contains("%")){
								  change_effect_compare_rain_text= change_effect_compare_rain_text.replace("%","").trim();
								  change_effect_compare_wet_text= change_effect_compare_wet_text.replace("%","").trim();
							  
								  if(change_effect_compare_rain_text.equals(""))
								  {
									  grid_manu_layout.setBackgroundResource(R.drawable.menu_bg_3);
									  rain_effect.setVisibility(View.GONE);
								  }
								  else{
									  int change_compare_text_rain_to_int = Integer.valueOf(change_effect_compare_rain_text.trim());
									  manu_rain.setText("降雨: "+change_compare_text_rain_to_int+"%");
									  if( change_compare_text_rain_to_int >= 70)
									  {
										  grid_manu_layout.setBackgroundResource(R.drawable.menu_bg_3_1);
										  rain_effect.setVisibility(View.VISIBLE);
									  }else{
										  grid_manu_layout.setBackgroundResource(R.drawable.menu_bg_3);
										  rain_effect.setVisibility(View.GONE);
									  }}
								  }else{
									  grid_manu_layout.setBackgroundResource(R.drawable.menu_bg_3);
									  rain_effect.setVisibility(View.GONE);
								  }
							  // The six-day row's text follows the background: dark blue while the
							  // rain animation is hidden, white over the rainy background.
							  if(rain_effect.getVisibility()==View.GONE)
			                  {
			                	    weekNumber_1.setTextColor(Color.parseColor("#0d6ba6"));
			                	    weekNumber_2.setTextColor(Color.parseColor("#0d6ba6"));
			                	    weekNumber_3.setTextColor(Color.parseColor("#0d6ba6"));
			                	    weekNumber_4.setTextColor(Color.parseColor("#0d6ba6"));
			                	    weekNumber_5.setTextColor(Color.parseColor("#0d6ba6"));
		                	 	    weekNumber_6.setTextColor(Color.parseColor("#0d6ba6"));
			                	    weekNumber_1_temper.setTextColor(Color.parseColor("#0d6ba6"));
			                	    weekNumber_2_temper.setTextColor(Color.parseColor("#0d6ba6"));
			                	    weekNumber_3_temper.setTextColor(Color.parseColor("#0d6ba6"));
			                	    weekNumber_4_temper.setTextColor(Color.parseColor("#0d6ba6"));
				                    weekNumber_5_temper.setTextColor(Color.parseColor("#0d6ba6"));
				                	weekNumber_6_temper.setTextColor(Color.parseColor("#0d6ba6"));
			                	    	
			                	    
			                  }else{
			                	    weekNumber_1.setTextColor(Color.parseColor("#ffffff"));
			                	    weekNumber_2.setTextColor(Color.parseColor("#ffffff"));
			                	    weekNumber_3.setTextColor(Color.parseColor("#ffffff"));
			                	    weekNumber_4.setTextColor(Color.parseColor("#ffffff"));
			                	    weekNumber_5.setTextColor(Color.parseColor("#ffffff"));
		                	 	    weekNumber_6.setTextColor(Color.parseColor("#ffffff"));
			                	    weekNumber_1_temper.setTextColor(Color.parseColor("#ffffff"));
			                	    weekNumber_2_temper.setTextColor(Color.parseColor("#ffffff"));
			                	    weekNumber_3_temper.setTextColor(Color.parseColor("#ffffff"));
			                	    weekNumber_4_temper.setTextColor(Color.parseColor("#ffffff"));
				                    weekNumber_5_temper.setTextColor(Color.parseColor("#ffffff"));
				                	weekNumber_6_temper.setTextColor(Color.parseColor("#ffffff"));
			                	    	
			                	    
			                  }
							        //一週預報
									// The feed is downloaded on a worker thread.
									new Thread(){ public void run(){
							      	// The feed is chosen by the first county name found in
							      	// local_add, in add_RSS order, with 嘉義縣 before 嘉義市 and 新竹市
							      	// before 新竹縣.
							      	if(local_add.getText().toString().contains("基隆市"))
							     	{
							      	    Week_Get_inform = Week_inform_weather(add_RSS[0]);	
							     	}
							    	else if(local_add.getText().toString().contains("台北市"))
							    	{
							    	    Week_Get_inform = Week_inform_weather(add_RSS[1]); 	
							    	}
							     	else if(local_add.getText().toString().contains("桃園市"))
							     	{
							     		Week_Get_inform = Week_inform_weather(add_RSS[2]); 
							     	}
							     	else if(local_add.getText().toString().contains("新北市"))
							     	{
							     		Week_Get_inform = Week_inform_weather(add_RSS[3]); 
							     	}
							     	else if(local_add.getText().toString().contains("宜蘭縣"))
							    	{
							    	    Week_Get_inform = Week_inform_weather(add_RSS[4]); 	
							    	}
							     	else if(local_add.getText().toString().contains("花蓮縣"))
							     	{
							     		Week_Get_inform = Week_inform_weather(add_RSS[5]); 
							     	}
							     	else if(local_add.getText().toString().contains("台東縣"))
							     	{
							     		Week_Get_inform = Week_inform_weather(add_RSS[6]); 
							     	}
							     	else if(local_add.getText().toString().contains("苗栗縣"))
							    	{
							    	    Week_Get_inform = Week_inform_weather(add_RSS[7]); 	
							    	}
							     	else if(local_add.getText().toString().contains("新竹市"))
							     	{
							     		Week_Get_inform = Week_inform_weather(add_RSS[8]); 
							     	}
							     	else if(local_add.getText().toString().contains("台中市"))
							     	{
							     		Week_Get_inform = Week_inform_weather(add_RSS[9]); 
							     	}
							     	else if(local_add.getText().toString().contains("彰化縣"))
							    	{
							     		Week_Get_inform = Week_inform_weather(add_RSS[10]); 	
							    	}
							     	else if(local_add.getText().toString().contains("雲林縣"))
							     	{
							     		Week_Get_inform = Week_inform_weather(add_RSS[11]); 
							     	}
							     	else if(local_add.getText().toString().contains("嘉義縣"))
							     	{
							     		Week_Get_inform = Week_inform_weather(add_RSS[12]); 
							     	}
							     	else if(local_add.getText().toString().contains("嘉義市"))
							    	{
							     		Week_Get_inform = Week_inform_weather(add_RSS[13]); 	
							    	}
							     	else if(local_add.getText().toString().contains("台南市"))
							     	{
							     		Week_Get_inform = Week_inform_weather(add_RSS[14]); 
							     	}
							     	else if(local_add.getText().toString().contains("南投縣"))
							     	{
							     		Week_Get_inform = Week_inform_weather(add_RSS[15]); 
							     	}
							     	else if(local_add.getText().toString().contains("屏東縣"))
							    	{
							     		Week_Get_inform = Week_inform_weather(add_RSS[16]); 	
							    	}
							     	else if(local_add.getText().toString().contains("澎湖縣"))
							     	{
							     		Week_Get_inform = Week_inform_weather(add_RSS[17]); 
							     	}
							     	else if(local_add.getText().toString().contains("金門縣"))
							     	{
							     		Week_Get_inform = Week_inform_weather(add_RSS[18]); 
							     	}
							     	else if(local_add.getText().toString().contains("連江縣"))
							     	{
							     		Week_Get_inform = Week_inform_weather(add_RSS[19]); 
							     	}
							     	else if(local_add.getText().toString().contains("高雄市"))
							     	{
							     		Week_Get_inform = Week_inform_weather(add_RSS[20]); 
							     	}
							     	else if(local_add.getText().toString().contains("新竹縣"))
							     	{
							     		Week_Get_inform = Week_inform_weather(add_RSS[21]); 
							     	}
							     	else
							     	{
							     		// Text that names no county sets null, which hides the
							     		// whole six-day row on the UI thread.
							     		Week_Get_inform = null;
							     	}
									// Back on the UI thread, the row is filled from the feed.
									runOnUiThread(new Runnable(){ public void run(){
									// Eight slots each, of which the row shows indexes 0 to 5;
									// slots not reached stay "".
									String[] day_week = {"","","","","","","",""};
									String[] temper_day_week ={"","","","","","","",""};
									String[] info_day_week ={"","","","","","","",""};
									String[] night_week ={"","","","","","","",""};
									String[] info_night_week ={"","","","","","","",""};
									String[] temper_night_week ={"","","","","","","",""};
									String[] temp_a,temp_b,temp_week_day,temp_c;
									String temp_month,temp_day;
									if(Week_Get_inform!=null)
									 {  
										int j=0;
										int k=0;
									    weekLinearLayout.setVisibility(View.VISIBLE);
										// The feed text is split into lines, and the first and
										// last lines are skipped. A line containing 白天 is a day
										// line: after " ~ " becomes "~" and 溫度: is dropped, its
										// space-separated fields are [0] month/day, [2]
										// temperature range and [3] condition, and it fills slot j
										// before j moves on.
										temp_a = Week_Get_inform.split("\n");
										Time time = new Time();
										time.setToNow();
										int now_year = time.year;
										int now_month = time.month+1;
										for(int i=1;i<temp_a.length-1;i++){
						                    temp_a[i] = temp_a[i].replace(" ~ ", "~");
											temp_a[i] = temp_a[i].replace("溫度:", "");
											if(temp_a[i].contains("白天")){							
												temp_b = temp_a[i].split(" "); 
												// Tabs, full-width spaces and newlines are stripped
												// from the month part before parsing, since they can
												// lead the first field of a line.
												temp_week_day = temp_b[0].split("/");
												temp_month = temp_week_day[0];
												temp_month =temp_month.replace("\t","");
												temp_month =temp_month.replace("\t　","");
												temp_month =temp_month.replace("　","");
												int temp_month_int = Integer.parseInt(temp_month.replace("\n",""));
												temp_day = temp_week_day[1];
												int temp_day_int = Integer.parseInt(temp_day);
												// getWeekday counts January and February as months
												// 13 and 14 of the previous year, so the year passed
												// has to be that previous year: a January entry seen
												// in December passes now_year, one seen in January
												// passes now_year - 1, and a February entry always
												// passes now_year - 1. Months 3 to 12 go to
												// getWeekday3 with the current year.
												if(now_month==12 && temp_month_int == 1){
													day_week[j] =  getWeekday(now_year,13,temp_day_int);
												}
												else if(now_month==1 && temp_month_int == 1){
													day_week[j] =  getWeekday(now_year-1,13,temp_day_int);
												}
												else if(temp_month_int==2){
													day_week[j] =  getWeekday(now_year-1,14,temp_day_int);
												}
												else{
												day_week[j] =  getWeekday3(now_year,temp_month_int,temp_day_int);
												}
												info_day_week[j] =  temp_b[3]+"  ";
												temper_day_week[j] =  temp_b[2]+" °C";
												j++;
											}
											else{
											 	// Other lines are read as night lines with the same
											 	// field positions and written into the slots at the
											 	// current j; only the day arrays reach the screen.
											 	temp_c = temp_a[i].split(" ");
											 	night_week[j] = temp_c[0];
												info_night_week[j] =  temp_c[3]+"  ";
												temper_night_week[j] =  temp_c[2]+" °C";
												k++;
											}	
										}
									weekNumber_1.setText(day_week[0]);
									weekNumber_2.setText(day_week[1]);
									weekNumber_3.setText(day_week[2]);
									weekNumber_4.setText(day_week[3]);
									weekNumber_5.setText(day_week[4]);
									weekNumber_6.setText(day_week[5]);
									weekNumber_1_temper.setText(temper_day_week[0]);
									weekNumber_2_temper.setText(temper_day_week[1]);
									weekNumber_3_temper.setText(temper_day_week[2]);
									weekNumber_4_temper.setText(temper_day_week[3]);
									weekNumber_5_temper.setText(temper_day_week[4]);
									weekNumber_6_temper.setText(temper_day_week[5]);
									// Icons come from the day condition text, which still carries
									// the two trailing spaces added above.
									weekNumber_1_img.setImageResource(ForecastUtils.getIconForForecast(info_day_week[0], true));
									weekNumber_2_img.setImageResource(ForecastUtils.getIconForForecast(info_day_week[1], true));
									weekNumber_3_img.setImageResource(ForecastUtils.getIconForForecast(info_day_week[2], true));
									weekNumber_4_img.setImageResource(ForecastUtils.getIconForForecast(info_day_week[3], true));
									weekNumber_5_img.setImageResource(ForecastUtils.getIconForForecast(info_day_week[4], true));
									weekNumber_6_img.setImageResource(ForecastUtils.getIconForForecast(info_day_week[5], true));
									 }
									 else
									 {
										weekLinearLayout.setVisibility(View.GONE); 
									 }
									}});
									}}.start();
						    }
					    	break;
					    default:
					    super.handleMessage(msg);   	
				}
     	}
    };
    
	/**
	 * Views of the six-day row, assigned in onCreate: cell n shows day_week[n - 1],
	 * temper_day_week[n - 1] and the icon for info_day_week[n - 1].
	 */
	private static ImageView weekNumber_1_img;
	private static ImageView weekNumber_2_img;
	private static ImageView weekNumber_3_img;
	private static ImageView weekNumber_4_img;
	private static ImageView weekNumber_5_img;
	private static ImageView weekNumber_6_img;
    private static LinearLayout weekLinearLayout;
	private static TextView weekNumber_2_temper;
	private static TextView weekNumber_3_temper;
	private static TextView weekNumber_4_temper;
	private static TextView weekNumber_5_temper;
	private static TextView weekNumber_6_temper;
    private RainView rain_effect;
	private static TextView weekNumber_1;
	private static TextView weekNumber_2;
	private static TextView weekNumber_3;
	private static TextView weekNumber_4;
	private static TextView weekNumber_5;
	private static TextView weekNumber_6;
   
	private static TextView weekNumber_1_temper;
  
    
    /**
     * Shows the update dialog when a network is reported and CheckVersion returns false; 稍後更新 only
     * closes it, and 前往更新 opens this package's store page through a market: URI.
     */
    private void ShowAlertDialog( )
	{
 	   if(haveInternet()==true)
 	   {
 		  if(CheckVersion()==false){
 			  new AlertDialog.Builder(grid_manu_Activity.this)
   		.setIcon(R.drawable.icon_99_2)
   		.setTitle( "台灣晴有版本更新! \n您目前版本("+APPVERSION+")")
   		.setNegativeButton( "稍後更新", new DialogInterface.OnClickListener() {
   			public void onClick(DialogInterface dialog, int which) { }
   		})
   		.setPositiveButton( "前往更新", new DialogInterface.OnClickListener() {
            public void onClick( DialogInterface dialog, int whichButton ){
           	 Intent jumpPlayStore = new Intent( Intent.ACTION_VIEW,Uri.parse("market://details?id=com.alrato.FW"));
		   		startActivity( jumpPlayStore );
   		}
   		})
   		.show();
   	  }
 	   }
	}
	 /**
	  * Downloads this app's store page and returns false only when a page arrived that contains
	  * neither ">" + APPVERSION nor "> " + APPVERSION, which for 2.5.7 are ">2.5.7" and "> 2.5.7".
	  * A missing entity or any exception returns true, so no dialog appears.
	  */
	 private final boolean CheckVersion(){
	    	boolean return_data = true;
	    	SSLSocketFactory.getSocketFactory().setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);
	    	String result="";
	    	HttpGet get;
	    	HttpParams httpParameters;
            
	    	
            String GooglePlay_URL = "https://play.google.com/store/apps/details?id=com.alrato.FW";
            // Its own client and response, as in Week_getHtmlByGet: the weather fetch thread runs
            // at the same time.
            HttpClient client_play_store = new DefaultHttpClient();
            HttpResponse response;
            try {

                get = new HttpGet(GooglePlay_URL);
                httpParameters = new BasicHttpParams();
                int timeoutConnection = 3000; 
                HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);
                int timeoutSocket = 5000; 
                HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);
                response = client_play_store.execute(get);
                HttpEntity resEntity = response.getEntity();
                if (resEntity == null) {
                    return return_data;
                }
                // The body is turned back into ISO-8859-1 bytes and decoded as UTF-8, the same
                // round trip Week_getHtmlByGet makes.
                result = new String(EntityUtils.toString(resEntity).getBytes("ISO-8859-1"),"UTF-8");
              
            } catch (Exception e) {
              
                e.printStackTrace();
                return return_data;

            } finally {
            	 client_play_store.getConnectionManager().shutdown();
            	
            }
            if(result!=null){
	            	if(result.contains("> " + APPVERSION)||result.contains(">" + APPVERSION))
	            	{
	            		return_data=true;
	            	}
	            	else
	            	{
	            		return_data=false;
	            	}
            }
	            else
	            {
	            	return_data=true;
	            }
	            return return_data;
	        }
    

    /**
     * Opens the screen behind a grid tile. The click position picks the case, in the order the
     * maps were added in onCreate, and the window title is set to the tile's label. Positions 0,
     * 1, 5, 7, 9, 10 and 11 open without a network check; the others show a toast instead when
     * haveInternet is false.
     */
    class ItemClickListener implements AdapterView.OnItemClickListener    
    {
           @SuppressWarnings("unchecked")
           public void onItemClick( AdapterView<?>arg0,//The AdapterView where the click happened 
        		                    View arg1,        //The view within the AdapterView that was clicked 
                                    int arg2,         //The position of the view in the adapter 
                                    long arg3         //The row id of the item that was clicked 
                       			     ) 
           {
                  //在本例中arg2=arg3 
                  HashMap<String, Object> item=(HashMap<String, Object>) arg0.getItemAtPosition(arg2); 
           
                  //顯示所選Item的ItemText 
                  setTitle((String)item.get("ItemText"));
                  
                  switch(arg2)
                  {
                  case 0:
                	  Intent intent = new Intent(grid_manu_Activity.this,choose_areaActivity.class);
  					  startActivity(intent);
                	  break;
                  case 1:
                	  Intent intent1 = new Intent(grid_manu_Activity.this,today_choose_areaActivity.class);
  					  startActivity(intent1);
                	  break;
                  case 2:
                	  
                	  if(haveInternet()==true)
          			  {
              			 Intent intent2 = new Intent(grid_manu_Activity.this,spaceloook_dialog.class);
          				 startActivity(intent2);
          			  }
          			  else
          			  {
          				  Toast toast = Toast.makeText(getApplicationContext(),"請檢查網路是否正常!!!",Toast.LENGTH_LONG);
          			      toast.show();
          		      }
                	  break;
                  case 3:
                	  if(haveInternet()==true)
         			  {
             			 Intent intent2 = new Intent(grid_manu_Activity.this,ladaActivity.class);
         				 startActivity(intent2);
         			  }
         			  else
         			  {
         				  
         				    Toast toast = Toast.makeText(getApplicationContext(),"請檢查網路是否正常!!!",Toast.LENGTH_LONG);
         			      	toast.show();
         			      	
         		      }
                	  break;
                  case 4:
		  	             
		  	            
		  	             if(haveInternet()==true)
		       		     {
		  	            	Intent intent3 = new Intent(grid_manu_Activity.this,paperline.class);
			    			startActivity(intent3);
		       		     }
		       		     else
		       		     {
			   				    Toast toast = Toast.makeText(getApplicationContext(),"請檢查網路是否正常!!!",Toast.LENGTH_LONG);
		       			      	toast.show();
		       		     }
                	  break;  
                  case 5:
           				fish_dialog.fish_choose=88;
           				Intent intent4 = new Intent(grid_manu_Activity.this,fish_Activity.class);
            			startActivity(intent4);
                	  break; 
                  case 6:
         	  	            if(haveInternet()==true)
         	  	            {

         	  	            	Intent intent5 = new Intent(grid_manu_Activity.this,fresh_air_dialog.class);
           		    			startActivity(intent5);
         	  	            }
         	  	            else
         	  	            {
        	  			    		Toast toast = Toast.makeText(getApplicationContext(),"請檢查網路是否正常!!!",Toast.LENGTH_LONG);
        				      	    toast.show();
         	  	            }			   
                	  break;  
                  case 7:
           				fish_dialog.fish_choose=99;
           				Intent intent6 = new Intent(grid_manu_Activity.this,fish_Activity.class);
            			startActivity(intent6);
                	  break;  
                  case 8:
                		   if(haveInternet()==true)
                		   {
                 				Intent intent7 = new Intent(grid_manu_Activity.this,fish_dialog.class);
                 				startActivity(intent7);
                		    }
                		    else
                		    {
                				Toast toast = Toast.makeText(getApplicationContext(),"請檢查網路是否正常!!!",Toast.LENGTH_LONG);
            					toast.show();
                		    }
                	  break;    
                  case 9:
        				// The share tile sends a fixed plain-text recommendation with the store
        				// page address through the system chooser.
        				Intent intent8 = new Intent(Intent.ACTION_SEND);
        				intent8.setType("text/plain");
        				intent8.putExtra(Intent.EXTRA_TEXT,"[Google Play商店]\n"+"我想要推薦你使用"+"\n\n"+"台灣晴"+"\n\n"+"專為台灣地區，根據中央氣象局的資料，給您準確又及時的氣象資料！"+Uri.parse("https://play.google.com/store/apps/details?id=com.alrato.FW")+"\n\n "+"希望喜歡能幫分享!");
        				            startActivity(Intent.createChooser(intent8, "Share to..."));  
                	  break;
                  case 10:
        	           		 Intent intent9 = new Intent(grid_manu_Activity.this,dialog_life_info.class);
        	          		 startActivity(intent9);
        	          break; 
                  case 11:
         	           		 Intent intent10 = new Intent(grid_manu_Activity.this,fuser_Activity.class);
         	          		 startActivity(intent10);
         	          break; 
                  case 12:
      	           		 if(haveInternet()==true)
      	        		 {
      	        			 Intent intent11 = new Intent(grid_manu_Activity.this,video_areaActivity.class);
      	        			 startActivity(intent11);
      	        	 	 }
      	           		 else
      		      		 {
      		    		     Toast.makeText(getApplicationContext(), "請檢查網路是否正常!", Toast.LENGTH_LONG).show(); 
      		      		 }
      	          break; 
                  case 13:
      	           		 if(haveInternet()==true)
      	        		 {
      	           			 Intent intent12 = new Intent(grid_manu_Activity.this,analyze_Activity.class);
      	        			 startActivity(intent12);
      	        	 	 }
      	           		 else
      		      		 {
      		    		     Toast.makeText(getApplicationContext(), "請檢查網路是否正常!!!", Toast.LENGTH_LONG).show(); 
      		      		 }
      	          break; 
                  case 14:
      	           		 if(haveInternet()==true)
      	        		 {
      	           			 Intent intent13 = new Intent(grid_manu_Activity.this,close_ad_Activity.class);
      	        			 startActivity(intent13);
      	        	 	 }
      	           		 else
      		      		 {
      		    		     Toast.makeText(getApplicationContext(), "請檢查網路是否正常!!!", Toast.LENGTH_LONG).show(); 
      		      		 }
      	          break;  
                  case 15:
         	           		 if(haveInternet()==true)
         	        		 {
         	           			 String url = "fb://page/000000000000000";
         	           		     Intent ie = new Intent(Intent.ACTION_VIEW,Uri.parse(url));
         	        			 startActivity(ie);
         	        	 	 }
         	           		 else
         		      		 {
         		    		     Toast.makeText(getApplicationContext(), "請檢查網路是否正常!!!", Toast.LENGTH_LONG).show(); 
         		      		 }
         	          break; 
                  case 16:
                       if(haveInternet()==true)
                       {
		                Intent intent_law_dialog = new Intent(grid_manu_Activity.this, law_dialog.class);
		    	        startActivity(intent_law_dialog);
                        }else{
                        Toast.makeText(getApplicationContext(), "請檢查網路是否正常!!!", Toast.LENGTH_LONG).show(); 	
                        }
                      break; 
                  case 17:
                       if(haveInternet()==true)
                       {
		                Intent intent11 = new Intent(grid_manu_Activity.this,questionActivity.class);
			            startActivity(intent11);
                       }
                       else{
                       Toast.makeText(getApplicationContext(), "請檢查網路是否正常!", Toast.LENGTH_LONG).show(); 		
                       }
                       break;
                  default:;
                  }
     	    
           }
    }

	/**
	 * Reverse-geocodes "lat,lon" through the XML geocoder and builds postal code + 台灣 + county +
	 * district by plain text splitting, also storing county and district in city_1 and city_2.
	 * Each part starts as "", so the result always contains 台灣: a failed download returns just
	 * "台灣" and sets city_1 and city_2 to "".
	 */
	public static String address_inform_weather(String latlon) {
		String address="";
		String html,post_get,city_get,city_2_get;
		post_get = "";
		city_get = "";
		city_2_get = "";
		// language=zh-TW asks for names in Traditional Chinese, which the 台灣 test below and the
		// county names elsewhere are written in.
		html = getHtmlByGet("http://maps.googleapis.com/maps/api/geocode/xml?latlng="+latlon+"&sensor=true&language=zh-TW");
		if(html.contains("台灣")){
			// Postal code: the text before the first postal_code type tag is cut at political type
			// tags, and the first <long_name> value of the last piece is taken.
			if(html.contains("<type>postal_code") && html.contains("<type>political")){
				String[] post ;
				post = html.split("<type>postal_code")[0].split("<type>political");
			    if(post.length>0){
			    	post_get = post[post.length-1].split("<long_name>")[1].split("<")[0];	
			    }
		    }
		    
			// County: the text after the first administrative_area_level_3 marker is cut at the
			// next level_2 marker, or at level_1 when no level_2 follows, and the first
			// <long_name> in that slice is taken. The two branches split the same way and differ
			// only in which markers the whole page has to contain.
			if(html.contains("administrative_area_level_2") && html.contains("administrative_area_level_3")){
				String[] city_temp = html.split("administrative_area_level_3") ;
				String[] city;
				if(city_temp[1].contains("administrative_area_level_2"))
				{
					city = city_temp[1].split("administrative_area_level_2");
				}else
				{
					city = city_temp[1].split("administrative_area_level_1");
				}
			    city_get = city[0].split("<long_name>")[1].split("<")[0];
			}
			else if(html.contains("administrative_area_level_3") && html.contains("administrative_area_level_1")){
				String[] city_temp = html.split("administrative_area_level_3") ;
				String[] city;
				if(city_temp[1].contains("administrative_area_level_2"))
				{
					city = city_temp[1].split("administrative_area_level_2");
				}else
				{
					city = city_temp[1].split("administrative_area_level_1");
				}
			    city_get = city[0].split("<long_name>")[1].split("<")[0];
			}
			
			// District: the first <long_name> between the first level_4 marker and the next
			// level_3 marker.
			if(html.contains("administrative_area_level_3") && html.contains("administrative_area_level_4")){
				city_2_get = html.split("administrative_area_level_4")[1].split("administrative_area_level_3")[0].split("<long_name>")[1].split("<")[0];		   	
		    }
			
		}
		city_1 = city_get;
		city_2 = city_2_get;
		address = post_get+"台灣"+city_get+city_2_get;
		return address;
	}
	
	/**
	 * Looks up the district code in cityNumber_pda and downloads that district's
	 * current-conditions page. It returns "temperature@humidity@feels-like" on success, "@" when
	 * the page has no 現況 or no table cells, and "" when the county or district name is not in the
	 * table. The county name has 台 changed to 臺, and 桃園縣 has every 縣 changed to 市; the district
	 * name is used as given.
	 */
	public static String inform_temper(String address,String address2) {
		if(address.contains("台")){
			address = address.replace("台", "臺");
		}
		if(address.contains("桃園縣")){
			address = address.replace("縣", "市");
		}
		String html3 ="",finish_return ="",inform_temper = "",inform_wet = "";
		String inform_real_temper = "";
		String[] earth3 ;
		String city_area_number = null;
		
		if (cityNumber_pda.contains(address) && cityNumber_pda.contains(address2)){
			// The code is the last '#' piece between the county name and the district name: in a
			// county part like "C#111A#222B#", district B gives "222", which is also kept in
			// get_city_number. String.split reads both names as regular expressions; plain CJK
			// names match literally.
			if(cityNumber_pda.contains(address)){
				String[] city_area_number_tmp_1 = cityNumber_pda.split(address);
			    if(city_area_number_tmp_1.length>1){
			    	if(city_area_number_tmp_1[1].contains(address2)){
				       if(city_area_number_tmp_1[1].split(address2)[0].contains("#")){
					      String[] city_area_number_tmp = cityNumber_pda.split(address)[1].split(address2)[0].split("#");
				       	  city_area_number = city_area_number_tmp[city_area_number_tmp.length-1];
				      	  get_city_number = city_area_number;
				       }
				}
				
			  }
			}
			
			if(city_area_number !=null)
			{
				// One download plus up to ten retries while the result is still ""; != can stop
				// the loop here because a failed fetch returns the very "" literal
				// Week_getHtmlByGet starts from, while a success returns a new String.
				html3 = Week_getHtmlByGet("https://www.cwb.gov.tw/V7/forecast/town368/GT/"+city_area_number+".htm"); 
				for(int i=0;i<10;i++){
					Log.d("FWTEST", "###### RETRY GET DATA ### "+i);
					if(html3!=""){
						Log.d("FWTEST", "###### GET DATA ### " +i);
						break;
					}else{
					html3 = Week_getHtmlByGet("https://www.cwb.gov.tw/V7/forecast/town368/GT/"+city_area_number+".htm");	
					}	
				}

				Log.d("FWTEST", "#####city html3-->"+html3);
				
				if(html3.contains("現況"))
				{
					if(html3.contains("</td>"))
					{
						// Splitting on <td> numbers the cells from 1: piece 3 is read as
						// temperature, 4 as feels-like and 5 as humidity, each cut at its </td>.
						// Cells 28, 30 and 75% give "28@75%@30", humidity before feels-like, the
						// order the worker adds them in.
						earth3=html3.split("<td>");
						if(earth3.length>=2)
						{
							if(earth3[2].contains("</td>"))
							{	
								if(earth3.length>=7)
								{
									if(earth3[2].contains("</td>"))
									{
										String inform_weather_info = earth3[2].split("</td>")[0];
									}
								
									if(earth3[2].contains("</td>"))
									{
										inform_temper = earth3[3].split("</td>")[0];
									}
									if(earth3[2].contains("</td>"))
									{
										inform_real_temper = earth3[4].split("</td>")[0];
									}
									if(earth3[2].contains("</td>"))
									{
										inform_wet = earth3[5].split("</td>")[0];
									}
									if(earth3[2].contains("</td>"))
									{
										String inform_wind = earth3[6].split("</td>")[0];
									}			
									if(earth3[2].contains("</td>"))
									{
										String inform_24_pop = earth3[7].split("</td>")[0];
									}			
									finish_return = inform_temper + "@" + inform_wet + "@" + inform_real_temper;
								}	
			}return finish_return;
			}return finish_return;
				}else
				{
					finish_return = "@";
					return finish_return;
			}}
				else
			{
				// No 現況 (the page failed or has no reading): blank values, like the case above.
				// Falling back to 臺北市信義區 here recursed without end when that page failed too.
				finish_return = "@";
		}}
		else
		{
			// Reached when both names occur in the table but no code could be cut out: place and
			// readings are replaced by those of 台北市信義區, and "" is returned.
			strReturn = "台灣台北市信義區";
			temperandwet = inform_temper ("台北市","信義區");
			}}return finish_return;
	}
	
	/**
	 * Variant of inform_temper that finds the code in the countryNumber tables: the text between
	 * "%%%" + county and county + "%%%" is cut before the district name and split on "NOMBER=",
	 * keeping the last piece. When countryNumber.countryNumber lacks the county, the rest of
	 * bigCountryNumber after the county name is used. It returns only "temperature@humidity", with
	 * humidity taken from cell 4.
	 */
	public static String inform_temper_tmp(String address,String address2) {
		if(address.contains("台")){
			address = address.replace("台", "臺");
		}
		if(address.contains("桃園縣")){
			address = address.replace("縣", "市");
		}
		String city_area_number;
		String html3 ="",finish_return ="",inform_temper = "",inform_wet = "";
		String[] earth3 ;
        String html=countryNumber.countryNumber;
        String city_number = countryNumber.bigCountryNumber.split(address)[1];
        if(html.contains(address)){
        	String temp_city_area_number[] = (html.split("%%%"+address)[1].split(address+"%%%")[0].split(address2)[0]).split("NOMBER=");
        	city_area_number = temp_city_area_number[temp_city_area_number.length-1];
		}else{
			city_area_number = countryNumber.bigCountryNumber.split(address)[1];
		}
        if(city_area_number =="")
        {
        	get_city_number = city_number;	
        }else
        {
        	get_city_number = city_area_number;
        }
        
        Log.d("FWTEST", "32city_area_number-->"+city_area_number);
		if(city_area_number !=null)
		{
			Log.d("FWTEST", "####33city_area_number-->"+city_area_number);
			html3 = Week_getHtmlByGet("https://www.cwb.gov.tw/V7/forecast/town368/GT/"+city_area_number+".htm"); 
			for(int i=0;i<10;i++){
				Log.d("FWTEST", "### RETRY GET DATA ### "+i);
				if(html3!=""){
					break;
				}else{
				html3 = Week_getHtmlByGet("https://www.cwb.gov.tw/V7/forecast/town368/GT/"+city_area_number+".htm");	
				}	
			}
			if(html3.contains("現況"))
			{
				if(html3.contains("</td>"))
				{
					earth3=html3.split("<td>");
					if(earth3.length>=2)
					{
						if(earth3[2].contains("</td>"))
						{	
							if(earth3.length>=7)
							{
								if(earth3[2].contains("</td>"))
								{
									String inform_weather_info = earth3[2].split("</td>")[0];
								}
							
								if(earth3[2].contains("</td>"))
								{
									inform_temper = earth3[3].split("</td>")[0];
								}
								if(earth3[2].contains("</td>"))
								{
									inform_wet = earth3[4].split("</td>")[0];
								}
								if(earth3[2].contains("</td>"))
								{
									String inform_wind = earth3[6].split("</td>")[0];
								}			
								if(earth3[2].contains("</td>"))
								{
									String inform_24_pop = earth3[7].split("</td>")[0];
								}			
								finish_return = inform_temper + "@" + inform_wet;
							}	
		}return finish_return;
		}return finish_return;
			}else
			{
				finish_return = "@";
				return finish_return;
		}}
			else
		{
			strReturn = "台灣台北市信義區";
			temperandwet = inform_temper ("台北市","信義區");
	}
	}
		return finish_return;
	}
	
	/**
	 * Fetches a page on its own client and returns the body, or "" when anything throws or there
	 * is no entity; errors are only printed.
	 */
	public static String Week_getHtmlByGet(String _url) {
        String result = "";
        SSLSocketFactory.getSocketFactory().setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);
        // Its own client and response: the week row, the calendar check and the place lookup may
        // fetch on their threads at the same time.
        HttpClient client_weather_week = new DefaultHttpClient();
        HttpResponse response;
        try {
            String url_parts[] = _url.split(" "); 
            HttpGet get = new HttpGet(url_parts[0]);
            HttpParams httpParameters = new BasicHttpParams();
            int timeoutConnection = 5000; 
            HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);
            int timeoutSocket = 5000; 
            HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);
            response = client_weather_week.execute(get);
            HttpEntity resEntity = response.getEntity();
            if (resEntity != null) {    
                // EntityUtils decodes with the declared charset or ISO-8859-1; turning that text
                // back into ISO-8859-1 bytes and decoding them as UTF-8 rebuilds UTF-8 text, so a
                // 3-byte character read as three Latin-1 characters becomes one character again.
                result = new String(EntityUtils.toString(resEntity).getBytes("ISO-8859-1"),"UTF-8");//utf-8
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
        	 client_weather_week.getConnectionManager().shutdown();
        	
        }
        return result;
    }

	/**
	 * True only when the downloaded page contains 氣象局; a failed fetch returns "" and so gives
	 * false. Each call costs a full page download.
	 */
	public static boolean check_internet() {
		boolean have_internet;
		if(Week_getHtmlByGet("https://www.cwb.gov.tw/pda/").contains("氣象局")){
			have_internet = true;
		}else{
			have_internet = false;
		}
		return have_internet;
	}

	/**
	 * Sends the coordinates to the JSON geocoder and returns what jsonSax makes of the raw body. A
	 * failed request leaves the body "", on which jsonSax's parse throws and "" comes back.
	 */
	public static String getAddress(double lat, double lng) {
		String strAddress = "";
		// %f prints six decimals, so a latitude of 25.033 is sent as 25.033000.
		String url = String.format("http://maps.googleapis.com/maps/api/geocode/json?latlng=%f,%f&sensor=true&oe=utf8&language=zh-TW", lat, lng);
		System.out.println(url);
		HttpPost httppost = new HttpPost(url);
		HttpClient httpclient = new DefaultHttpClient();
		String result = "";
		try {
			response = httpclient.execute(httppost);
			HttpEntity resEntityGet = response.getEntity();
			if (resEntityGet != null) {
				result = EntityUtils.toString(resEntityGet);
			}
		} catch (Exception e) {
		}
		if (result != null) {
			try {
				JSONArray ja = new JSONObject(result).getJSONArray("results");
				for (int i = 0; i < 1; i++) {
					JSONArray jaa = ja.getJSONObject(i).getJSONArray("address_components");
					for (int j = 0; j < jaa.length(); j++) {
						strAddress = jaa.getJSONObject(j).getString("long_name");
					}
				}
				strAddress.length();
			} catch (Exception e) {
			}
		}
		return jsonSax(result);
	}

	// Picks city_1 / city_2 and the address from the geocoder JSON; falls back to 台北市信義區
	private static String jsonSax(String in) {
		String address = "";
		try {
			JSONTokener tokener = new JSONTokener(in);
			JSONObject results = (JSONObject) tokener.nextValue();
			// A status other than OK returns "" and leaves city_1 and city_2 untouched; so does
			// any JSONException, one from empty input included.
			if (results.getString("status").equals("OK")) {
				// At least five results are needed because entries are read counting back from the
				// end, down to the fifth-last; fewer give the 台北市信義區 default.
				if (results.getJSONArray("results").length() >= 5) {
					JSONObject result2;
					// The county entry is second-last when the results text mentions 桃園, 台中 or 台南,
					// and third-last otherwise, 高雄 included; the text after 台灣 in its
					// formatted_address becomes city_1.
					if (results.getString("results").contains("桃園")) {
						result2 = (JSONObject) results.getJSONArray("results").get(results.getJSONArray("results").length() - 2);
					} else if (results.getString("results").contains("台中")) {
						result2 = (JSONObject) results.getJSONArray("results").get(results.getJSONArray("results").length() - 2);
					} else if (results.getString("results").contains("台南")) {
						result2 = (JSONObject) results.getJSONArray("results").get(results.getJSONArray("results").length() - 2);
					} else if (results.getString("results").contains("高雄")) {
						result2 = (JSONObject) results.getJSONArray("results").get(results.getJSONArray("results").length() - 3);
					} else {
						result2 = (JSONObject) results.getJSONArray("results").get(results.getJSONArray("results").length() - 3);
					}
					if (result2.getString("formatted_address").contains("台灣")) {
						String[] county_parts = result2.getString("formatted_address").split("台灣");
						String city;
						if (county_parts.length > 1) {
							city = county_parts[1];
						} else {
							city = "台北市";
						}
						city_1 = city;
						// The district is what follows the county name in the fourth-last entry's
						// formatted_address, or in the fifth-last when the fourth has nothing
						// after it; with city_1 台中市, "台灣台中市西屯區" gives city_2 西屯區. The county name
						// is used as a regular expression by split.
						String[] district_parts_4 = ((JSONObject) results.getJSONArray("results").get(results.getJSONArray("results").length() - 4)).getString("formatted_address").split(city);
						if (district_parts_4.length > 1) {
							city_2 = district_parts_4[1];
							JSONObject result;
							// The returned address is the third-last entry's formatted_address for
							// 桃園 and the fourth-last one otherwise.
							if (city_1.contains("桃園")) {
								result = (JSONObject) results.getJSONArray("results").get(results.getJSONArray("results").length() - 3);
							} else {
								result = (JSONObject) results.getJSONArray("results").get(results.getJSONArray("results").length() - 4);
							}
							address = result.getString("formatted_address");
						} else {
							String[] district_parts_5 = ((JSONObject) results.getJSONArray("results").get(results.getJSONArray("results").length() - 5)).getString("formatted_address").split(city);
							if (district_parts_5.length > 1) {
								city_2 = district_parts_5[1];
								address = ((JSONObject) results.getJSONArray("results").get(results.getJSONArray("results").length() - 5)).getString("formatted_address");
							} else {
								city_1 = "台北市";
								city_2 = "信義區";
								address = "台灣台北市信義區";
							}
						}
					} else {
						city_1 = "台北市";
						city_2 = "信義區";
						address = "台灣台北市信義區";
					}
				} else {
					city_1 = "台北市";
					city_2 = "信義區";
					address = "台灣台北市信義區";
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return address;
	}
    
	/**
	 * Downloads one add_RSS feed and returns a single item's text, which the handler's week task
	 * splits into lines.
	 */
	public static String Week_inform_weather (String address) 
	{  
		String  [] earth,last_earth;
	    String[] descriptions;
	    String html = Week_getHtmlByGet(address).replace("[", "").replace("]", ""); 
	    // The brackets are already gone, so "<![CDATA[" now reads "<!CDATA" and the pattern
	    // matches it without escaping "[". Piece 0 comes before the first description, and only
	    // pieces from 2 on are kept; piece 3 must be there.
	    earth=html.split("[<]description[>][<][!]CDATA");
		if(earth.length>=4)
		{
		// descriptions[k] holds piece k + 2, each cut at "> </description>", which is what the
		// CDATA end "]]> </description>" becomes once the brackets are removed.
		descriptions=new String[earth.length-2];
		for(int i=2;i<earth.length;i++){
			last_earth=earth[i].split("[>] [<][/]description[>]");
			descriptions[i-2] = last_earth[0];
		}
		for(int i=0;i<earth.length-2;i++){
		}
	    descriptions[1] = descriptions[1].replace("<BR>", "");
	    // descriptions[1] is earth[3], the third description in the feed, with <BR> tags removed.
	    // The caller splits it on line breaks.
	    return descriptions[1];
		}else{
	    // A failed fetch gives an empty body, which splits into one piece and lands here, as does a
	    // feed with fewer than two items. The caller treats this string as data, so the week row
	    // stays visible with blank cells.
	    return "internet problem";	
		}
	}
	
	/**
	 * Zeller-style weekday for the Gregorian calendar, 0 meaning Sunday: c is the century, y the
	 * year within it, and m is month + 1 for the 26*m/10 term, so January and February must be
	 * passed as months 13 and 14 of the previous year. For a year in the 2000s, c/4 - 2*c is 5 -
	 * 40 = -35, a multiple of 7, so only the other terms decide the day. A negative sum keeps its
	 * sign under Java's %, matches no case and returns null.
	 */
	public static String getWeekday(int year, int month, int day) {
        int c;
        int y; //year
        int m; //month
        int d; //day
        int w; //weekday
        
         c = year / 100;
         y = year % 100;
         m = month+1;
         d = day+0;  
        
         w=(y + y/4 + c/4 - 2*c + 26*m/10 + d-1)%7;
         int n;
         n = w%7;
         String myWeek = null;        
         
         switch (n) {
         case 0:
             myWeek = "週日";
             break;
      case 1:
             myWeek = "週一";
             break;
      case 2:
             myWeek = "週二";
             break;
      case 3:
             myWeek = "週三";
             break;
      case 4:
             myWeek = "週四";
             break;
      case 5:
             myWeek = "週五";
             break;
      case 6:
             myWeek = "週六";
             break;
         }
        return myWeek;
		 	
		 }
	
	/**
	 * Same weekday sum with c fixed at 20, the full year as y and day + 6. For years 2000 to 2099
	 * the full year adds 2000 to y and 500 to y/4, and 2500 is 1 more than a multiple of 7; with
	 * the extra 6 days that makes 7, so months 3 to 12 get the same answer as getWeekday with the
	 * same month.
	 */
	public static String getWeekday3(int year, int month, int day) {
        int c;
        int y; //year
        int m; //month
        int d; //day
        int w; //weekday
        
         c = 20;
         y = year;
         m = month;
         d = day+6;  
        
         w=(y + y/4 + c/4 - 2*c + 26*(m+1)/10 + d-1)%7;
         int n;
         n = w%7;
         String myWeek = null;        
         
         switch (n) {
         case 0:
             myWeek = "週日";
             break;
      case 1:
             myWeek = "週一";
             break;
      case 2:
             myWeek = "週二";
             break;
      case 3:
             myWeek = "週三";
             break;
      case 4:
             myWeek = "週四";
             break;
      case 5:
             myWeek = "週五";
             break;
      case 6:
             myWeek = "週六";
             break;
         }
        return myWeek;
		 	
		 }
	
	/**
	 * One share target: the app's icon, label and package name, filled from a ResolveInfo by
	 * getShareTargets.
	 */
	class ShareItemInfo{
		Drawable icon;
		String label;
		String packageName;
		public Drawable getIcon() {
			return icon;
		}
		public void setIcon(Drawable icon) {
			this.icon = icon;
		}
		public String getLabel() {
			return label;
		}
		public void setLabel(String label) {
			this.label = label;
		}
		public String getPackageName() {
			return packageName;
		}
		public void setPackageName(String packageName) {
			this.packageName = packageName;
		}
	}
	
	/**
	 * Lists every activity the package manager reports for a plain-text ACTION_SEND with the
	 * default category, in the order returned, loading each icon and label.
	 */
	private List<ShareItemInfo> getShareTargets(){
		List<ShareItemInfo> list = new ArrayList<ShareItemInfo>();
		Intent intent = new Intent(android.content.Intent.ACTION_SEND, null);
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		intent.setType("text/plain");
		PackageManager pm = getPackageManager();
		List<ResolveInfo> lisResolveInfo = pm.queryIntentActivities(intent, 0);
		for(int i=0; i<lisResolveInfo.size(); i++){
			ResolveInfo resolve = lisResolveInfo.get(i);
			ShareItemInfo shareItem = new ShareItemInfo();
			shareItem.setIcon(resolve.loadIcon(pm));
			shareItem.setLabel(resolve.loadLabel(pm).toString());
			shareItem.setPackageName(resolve.activityInfo.packageName);
			list.add(shareItem);
		}
		return list;
	}
	
	@Override
	public  void onDestroy() {
        // Tears down what onCreate started: the ad view, then the location updates.
        // locationManager is static and set only in location mode, so it stays null when that mode
        // was never on in this process.
        if (adView != null)
        {
            adView.destroy();
            adView = null;
         }
        if(locationManager != null) {
        	locationManager.removeUpdates(locationListener);
   	     }
        super.onDestroy();
	}    
	
	@Override  
	public void onPause() {
        // adView is set only when the banner was loaded in onCreate, so pause and resume are
        // skipped while the ad is hidden.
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
	    // A setting_change of 1 relaunches the screen with the same Intent so onCreate reads the
	    // settings again.
	    if(setting_change==1){
	   	Intent intent = getIntent(); 
    	finish(); 
    	startActivity(intent); 
	    }
	    // A stored PREF_LAW of 0 closes this screen every time it resumes, the return from
	    // law_dialog included.
	    int checkLawSpeaker=timeshare.getInt("PREF_LAW",3);
		if(checkLawSpeaker==0){
			finish();
		}
		super.onResume();	
		}
	
	@Override  
	public boolean onCreateOptionsMenu(Menu menu)
	  {
	   // Item ids 0, 1 and 2 are the cases handled in onOptionsItemSelected.
	   menu.add(0,0,0,"資訊說明").setIcon(R.drawable.info_icon);
	   menu.add(0,1,1,"分享程式").setIcon(R.drawable.share_icon);
	   menu.add(0,2,2,"離開程式").setIcon(R.drawable.home_icon);
	   return super.onCreateOptionsMenu(menu);
	   
	  
	  }
	
	public boolean onOptionsItemSelected(MenuItem item) {
		
	   switch (item.getItemId())
	   {
	    case 0:

	    	Intent intent7 = new Intent(grid_manu_Activity.this,inform_self.class);
			startActivity(intent7);
           	
	    	break;
	    	
	    case 1:
	    	
	    
	       	// Case 1 sends the same text as grid tile 9 through the chooser.
	       	List list_share = getShareTargets();
	       	Intent intent8 = new Intent(Intent.ACTION_SEND);
				    intent8.setType("text/plain");
					Locale locale = Locale.getDefault();
				    String language = locale.toString();	
					intent8.putExtra(Intent.EXTRA_TEXT,"[Google Play商店]\n"+"我想要推薦你使用"+"\n\n"+"台灣晴"+"\n\n"+"專為台灣地區，根據中央氣象局的資料，給您準確又及時的氣象資料！"+Uri.parse("https://play.google.com/store/apps/details?id=com.alrato.FW")+"\n\n "+"希望喜歡能幫分享!");
					startActivity(Intent.createChooser(intent8, "Share to...")); 
	       	    

	    	break;
	    case 2:
           		// Case 2 closes this screen.
           		finish();
	   }
	   return super.onOptionsItemSelected(item);
	}

}
