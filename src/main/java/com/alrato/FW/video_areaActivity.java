/*
 * Shows a region list that opens one of four grids of local areas, and turns a tapped area into a
 * video address it opens in another app, or into a toast when no address is found. Each grid click
 * first passes through FetchFirst. FetchFirst downloads the channel page on a worker thread into
 * the static video_page, then calls the grid's own listener on the main thread, where
 * inform_weather searches that page for the area's name. The tvbs text runs a similar
 * worker-thread fetch through tvbs_inform_weather, and each download goes through the synchronized
 * getHtmlByGet. The back button, the region list and each grid's last item, 離開, switch the
 * visibility of shared static views. An ad banner loads unless a stored time is still in the
 * future, and the lifecycle methods pass pause, resume and destroy on to it.
 */
package com.alrato.FW;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

/**
 * The views are held in static fields so that the inner listener classes and the worker-thread
 * callbacks reach the same widgets. onCreate assigns them on each creation, so they always refer
 * to the views of the most recently created instance.
 */
public class video_areaActivity extends passwordInterface {

	public static String TAG = "Choose_areaAcivity";

	/**
	 * The back button tests this list's visibility to choose between finishing the activity and
	 * returning to the list.
	 */
	public static ListView list_choose_area;
	/**
	 * These grids follow mtitle order: gridview is the first region, gridview1 the second,
	 * gridview2 the third and gridview3 the fourth. A click on the region list makes exactly one
	 * of them VISIBLE and sets the other three GONE.
	 */
	private static GridView gridview;
	private static GridView gridview1;
	private static GridView gridview2;
	private static GridView gridview3;

	/**
	 * Header text. A region click sets it to the chosen region, and it is reset to 選擇地區 whenever
	 * the list is shown again.
	 */
	public static TextView textview1;

	/**
	 * These four layouts start GONE, and the back button sets them GONE again; no code here ever
	 * shows them.
	 */
	public static RelativeLayout R_layout_N;
	public static RelativeLayout R_layout_S;
	public static RelativeLayout R_layout_E;
	public static RelativeLayout R_layout_M;

	public static TextView k1;
	public static TextView k2;
	public static TextView k3;
	public static TextView k4;
	public static TextView k5;
	public static TextView k6;
	public static TextView k7;
	public static TextView k8;
	public static TextView k9;
	public static TextView k10;
	public static TextView k11;
	public static TextView k12;
	public static TextView k13;
	public static TextView k14;
	public static TextView k15;
	public static TextView k16;
	public static TextView k17;
	public static TextView k18;
	public static TextView k19;
	public static TextView k20;
	public static TextView k21;
	public static TextView k22;
	/**
	 * Only the text has a click listener; the logo is shown and hidden together with it.
	 */
	public static TextView tvbs;
	public static ImageView tvbs_logo;

	public static TextView ftv;
	public static ImageView ftv_logo;

	public static String city_name; // 城市名字
	public static String click_add = "http://www.cwb.gov.tw/rss/forecast/36_01.xml"; // 抓解析網址

	public static boolean click_check_one = false;

	/**
	 * It starts empty, so inform_weather returns NO_URI until a fetch has stored a page containing
	 * the searched title.
	 */
	public static String video_page = ""; // the channel page, fetched by FetchFirst before a lookup

	public static Button button1;
	public static Button button2;
	public static Button button3;
	public static Button button4;
	public static Button button5;
	public static Button button6;
	public static Button button7;
	public static Button button8;
	public static Button button9;
	public static Button button10;
	public static Button button11;
	public static Button button12;
	public static Button button12_2;
	public static Button button13;
	public static Button button14;
	public static Button button15;
	public static Button button16;
	public static Button button17;
	public static Button button18;
	public static Button button19;
	public static Button button20;
	public static Button button21;
	public static Button button21_2;

	/**
	 * Stays null when the ad layout is hidden and after onDestroy; onResume, onPause and onDestroy
	 * each check for null before using it.
	 */
	private AdView adView;

	/**
	 * Titles and descriptions are paired by index and passed to chooseArea_adapter. The region
	 * list's switch relies on this order for positions 0 to 3.
	 */
	private String[] mtitle = { "北部地區", "中部地區", "南部地區", "東部及外島地區" };
	private String[] minfo = {
			"(基隆市、臺北市、新北市、桃園市、新竹縣、新竹市、宜蘭縣)",
			"(苗栗縣、臺中市、彰化縣、南投縣、雲林縣)",
			"(嘉義縣、嘉義市、臺南市、高雄市、屏東縣)",
			"(花蓮縣、臺東縣、澎湖縣、金門縣、連江縣)" };

	/**
	 * Shared by every fetch and replaced with a new client on each getHtmlByGet call; the
	 * synchronized method keeps two threads from using it at the same time.
	 */
	private static HttpClient client_weather;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The platform requires this before setContentView, because window features cannot be
		// requested once content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		// Applies a default Configuration to the resources before the layout is inflated, so the
		// views use default settings rather than the device's current ones.
		Resources res = getResources();
		Configuration config = new Configuration();
		config.setToDefaults();
		res.updateConfiguration(config, res.getDisplayMetrics());

		setContentView(R.layout.video_weather);

		LinearLayout layout = (LinearLayout) this.findViewById(R.id.week_ad); // 廣告ID
		long ad_time = System.currentTimeMillis();// 取得系統毫秒時間
		// When timeshare is null the ad always loads. Otherwise TIME is read with the current time
		// as its default, so a missing key compares equal and the ad loads too. Only a stored time
		// later than now hides the banner: with TIME set to now plus 60000 ms, any visit within
		// that minute hides it.
		if (grid_manu_Activity.timeshare != null) {
			Long time_close = grid_manu_Activity.timeshare.getLong("TIME",
					ad_time);
			if (ad_time < time_close) {
				layout.setVisibility(View.INVISIBLE);
				// Leaving adView null makes the lifecycle methods skip the ad entirely.
				adView = null;

			} else {
				layout.setVisibility(View.VISIBLE);
				adView = (AdView) this.findViewById(R.id.ad_view);

				AdRequest adRequest = new AdRequest.Builder().build();
				adView.loadAd(adRequest);
			}
		} else {
			layout.setVisibility(View.VISIBLE);
			adView = (AdView) this.findViewById(R.id.ad_view);

			AdRequest adRequest = new AdRequest.Builder().build();
			adView.loadAd(adRequest);
		}

		gridview = (GridView) findViewById(R.id.gridview);
		gridview1 = (GridView) findViewById(R.id.gridview_1);
		gridview2 = (GridView) findViewById(R.id.gridview_2);
		gridview3 = (GridView) findViewById(R.id.gridview_3);

		list_choose_area = (ListView) findViewById(R.id.listView1);
		ImageView back = (ImageView) findViewById(R.id.back);

		TextView textview3 = (TextView) findViewById(R.id.textView3);

		textview1 = (TextView) findViewById(R.id.textView1_720);

		R_layout_N = (RelativeLayout) findViewById(R.id.R_layout_N);
		R_layout_S = (RelativeLayout) findViewById(R.id.R_layout_S);
		R_layout_E = (RelativeLayout) findViewById(R.id.R_layout_E);
		R_layout_M = (RelativeLayout) findViewById(R.id.R_layout_M);

		button1 = (Button) findViewById(R.id.button1);
		button2 = (Button) findViewById(R.id.button2);
		button3 = (Button) findViewById(R.id.button3);
		button4 = (Button) findViewById(R.id.button4);
		button5 = (Button) findViewById(R.id.button5);
		button7 = (Button) findViewById(R.id.button7);
		button8 = (Button) findViewById(R.id.button8);
		button9 = (Button) findViewById(R.id.button9);
		button10 = (Button) findViewById(R.id.button10);
		button11 = (Button) findViewById(R.id.button11);
		button12 = (Button) findViewById(R.id.button12);
		button12_2 = (Button) findViewById(R.id.button12_2);
		button13 = (Button) findViewById(R.id.button13);
		button14 = (Button) findViewById(R.id.button14);
		button15 = (Button) findViewById(R.id.button15);
		button16 = (Button) findViewById(R.id.button16);
		button17 = (Button) findViewById(R.id.button17);
		button18 = (Button) findViewById(R.id.button18);
		button19 = (Button) findViewById(R.id.button19);
		button20 = (Button) findViewById(R.id.button20);
		button21 = (Button) findViewById(R.id.button21);
		button21_2 = (Button) findViewById(R.id.button21_2);

		// Starting state: the area list is invisible, all four region layouts are gone, and both
		// channel links are shown.
		list_choose_area.setVisibility(View.INVISIBLE);
		R_layout_N.setVisibility(View.GONE);
		R_layout_S.setVisibility(View.GONE);
		R_layout_E.setVisibility(View.GONE);
		R_layout_M.setVisibility(View.GONE);

		tvbs = (TextView) findViewById(R.id.textView5);
		tvbs_logo = (ImageView) findViewById(R.id.imageView1);
		ftv = (TextView) findViewById(R.id.textView6);
		ftv_logo = (ImageView) findViewById(R.id.imageView2);
		tvbs.setVisibility(View.VISIBLE);
		tvbs_logo.setVisibility(View.VISIBLE);
		ftv.setVisibility(View.VISIBLE);
		ftv_logo.setVisibility(View.VISIBLE);

		// Each grid item is a map with the keys ItemImage and ItemText, which the SimpleAdapters
		// below bind to R.id.ItemImage and R.id.ItemText.
		ArrayList<HashMap<String, Object>> lstImageItem = new ArrayList<HashMap<String, Object>>();
		ArrayList<HashMap<String, Object>> lstImageItem1 = new ArrayList<HashMap<String, Object>>();
		ArrayList<HashMap<String, Object>> lstImageItem2 = new ArrayList<HashMap<String, Object>>();
		ArrayList<HashMap<String, Object>> lstImageItem3 = new ArrayList<HashMap<String, Object>>();

		// The order of items in each list gives the position that the matching listener's switch
		// tests. In the first list, areas sit at 0 to 6 and 離開 at 7. 離開 must stay last, because
		// FetchFirst skips the fetch only for position count-1.
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("ItemImage", R.drawable.tv_1);
		map.put("ItemText", "基隆市");
		lstImageItem.add(map);

		HashMap<String, Object> map1 = new HashMap<String, Object>();
		map1.put("ItemImage", R.drawable.tv_1);
		map1.put("ItemText", "台北市");
		lstImageItem.add(map1);

		HashMap<String, Object> map2 = new HashMap<String, Object>();
		map2.put("ItemImage", R.drawable.tv_1);
		map2.put("ItemText", "新北市");
		lstImageItem.add(map2);

		HashMap<String, Object> map3 = new HashMap<String, Object>();
		map3.put("ItemImage", R.drawable.tv_1);
		map3.put("ItemText", "桃園市");
		lstImageItem.add(map3);

		HashMap<String, Object> map4 = new HashMap<String, Object>();
		map4.put("ItemImage", R.drawable.tv_1);
		map4.put("ItemText", "宜蘭縣");
		lstImageItem.add(map4);

		HashMap<String, Object> map5 = new HashMap<String, Object>();
		map5.put("ItemImage", R.drawable.tv_1);
		map5.put("ItemText", "新竹市");
		lstImageItem.add(map5);

		HashMap<String, Object> map6 = new HashMap<String, Object>();
		map6.put("ItemImage", R.drawable.tv_1);
		map6.put("ItemText", "新竹縣");
		lstImageItem.add(map6);

		HashMap<String, Object> map7 = new HashMap<String, Object>();
		map7.put("ItemImage", R.drawable.tv_1);
		map7.put("ItemText", "離開");
		lstImageItem.add(map7);

		// Second list: five areas and then 離開, matching cases 0 to 5 of ItemClickListener1.
		HashMap<String, Object> map8 = new HashMap<String, Object>();
		map8.put("ItemImage", R.drawable.tv_1);
		map8.put("ItemText", "苗栗縣");
		lstImageItem1.add(map8);

		HashMap<String, Object> map9 = new HashMap<String, Object>();
		map9.put("ItemImage", R.drawable.tv_1);
		map9.put("ItemText", "臺中市");
		lstImageItem1.add(map9);

		HashMap<String, Object> map10 = new HashMap<String, Object>();
		map10.put("ItemImage", R.drawable.tv_1);
		map10.put("ItemText", "彰化縣");
		lstImageItem1.add(map10);

		HashMap<String, Object> map11 = new HashMap<String, Object>();
		map11.put("ItemImage", R.drawable.tv_1);
		map11.put("ItemText", "雲林縣");
		lstImageItem1.add(map11);

		HashMap<String, Object> map12 = new HashMap<String, Object>();
		map12.put("ItemImage", R.drawable.tv_1);
		map12.put("ItemText", "南投縣");
		lstImageItem1.add(map12);

		HashMap<String, Object> map13 = new HashMap<String, Object>();
		map13.put("ItemImage", R.drawable.tv_1);
		map13.put("ItemText", "離開");
		lstImageItem1.add(map13);

		// Third list: five areas and then 離開, matching cases 0 to 5 of ItemClickListener2.
		HashMap<String, Object> map14 = new HashMap<String, Object>();
		map14.put("ItemImage", R.drawable.tv_1);
		map14.put("ItemText", "嘉義市");
		lstImageItem2.add(map14);

		HashMap<String, Object> map15 = new HashMap<String, Object>();
		map15.put("ItemImage", R.drawable.tv_1);
		map15.put("ItemText", "台南市");
		lstImageItem2.add(map15);

		HashMap<String, Object> map16 = new HashMap<String, Object>();
		map16.put("ItemImage", R.drawable.tv_1);
		map16.put("ItemText", "高雄市");
		lstImageItem2.add(map16);

		HashMap<String, Object> map17 = new HashMap<String, Object>();
		map17.put("ItemImage", R.drawable.tv_1);
		map17.put("ItemText", "屏東縣");
		lstImageItem2.add(map17);

		HashMap<String, Object> map18 = new HashMap<String, Object>();
		map18.put("ItemImage", R.drawable.tv_1);
		map18.put("ItemText", "嘉義縣");
		lstImageItem2.add(map18);

		HashMap<String, Object> map19 = new HashMap<String, Object>();
		map19.put("ItemImage", R.drawable.tv_1);
		map19.put("ItemText", "離開");
		lstImageItem2.add(map19);

		// Fourth list: five areas and then 離開, matching cases 0 to 5 of ItemClickListener3.
		HashMap<String, Object> map20 = new HashMap<String, Object>();
		map20.put("ItemImage", R.drawable.tv_1);
		map20.put("ItemText", "花蓮縣");
		lstImageItem3.add(map20);

		HashMap<String, Object> map21 = new HashMap<String, Object>();
		map21.put("ItemImage", R.drawable.tv_1);
		map21.put("ItemText", "台東縣");
		lstImageItem3.add(map21);

		HashMap<String, Object> map22 = new HashMap<String, Object>();
		map22.put("ItemImage", R.drawable.tv_1);
		map22.put("ItemText", "澎湖縣");
		lstImageItem3.add(map22);

		HashMap<String, Object> map23 = new HashMap<String, Object>();
		map23.put("ItemImage", R.drawable.tv_1);
		map23.put("ItemText", "金門縣");
		lstImageItem3.add(map23);

		HashMap<String, Object> map24 = new HashMap<String, Object>();
		map24.put("ItemImage", R.drawable.tv_1);
		map24.put("ItemText", "連江縣");
		lstImageItem3.add(map24);

		HashMap<String, Object> map25 = new HashMap<String, Object>();
		map25.put("ItemImage", R.drawable.tv_1);
		map25.put("ItemText", "離開");
		lstImageItem3.add(map25);

		// All four adapters share one row layout and one key-to-view mapping; only the data list
		// differs.
		SimpleAdapter saImageItems = new SimpleAdapter(this, lstImageItem,
				R.layout.video_grid_manu_adapter, new String[] { "ItemImage",
						"ItemText" },
				new int[] { R.id.ItemImage, R.id.ItemText });

		SimpleAdapter saImageItems1 = new SimpleAdapter(this, lstImageItem1,
				R.layout.video_grid_manu_adapter, new String[] { "ItemImage",
						"ItemText" },
				new int[] { R.id.ItemImage, R.id.ItemText });

		SimpleAdapter saImageItems2 = new SimpleAdapter(this, lstImageItem2,
				R.layout.video_grid_manu_adapter, new String[] { "ItemImage",
						"ItemText" },
				new int[] { R.id.ItemImage, R.id.ItemText });

		SimpleAdapter saImageItems3 = new SimpleAdapter(this, lstImageItem3,
				R.layout.video_grid_manu_adapter, new String[] { "ItemImage",
						"ItemText" },
				new int[] { R.id.ItemImage, R.id.ItemText });

		gridview.setAdapter(saImageItems);
		gridview1.setAdapter(saImageItems1);
		gridview2.setAdapter(saImageItems2);
		gridview3.setAdapter(saImageItems3);

		// Wrapping each listener in FetchFirst ensures the channel page is downloaded before the
		// area lookup reads video_page.
		gridview.setOnItemClickListener(new FetchFirst(new ItemClickListener()));
		gridview1.setOnItemClickListener(new FetchFirst(new ItemClickListener1()));
		gridview2.setOnItemClickListener(new FetchFirst(new ItemClickListener2()));
		gridview3.setOnItemClickListener(new FetchFirst(new ItemClickListener3()));

		// The region list shows mtitle with minfo, so row positions 0 to 3 match the cases in the
		// list's click switch.
		chooseArea_adapter adapter = new chooseArea_adapter(this,
				mtitle, minfo);

		list_choose_area.setAdapter(adapter);

		// The else branch resets the same views as each grid's 離開 case, and also sets the four
		// region layouts GONE.
		back.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {

				// 0 is View.VISIBLE. While the area list is shown, back closes the activity;
				// otherwise it goes back to the list, as 離開 does, hides the four region
				// layouts and shows the tvbs link again.
				if (video_areaActivity.list_choose_area.getVisibility() == View.VISIBLE) {
					video_areaActivity.this.finish();
				} else {
					list_choose_area.setVisibility(View.VISIBLE);
					gridview.setVisibility(View.GONE);
					gridview1.setVisibility(View.GONE);
					gridview2.setVisibility(View.GONE);
					gridview3.setVisibility(View.GONE);
					textview1.setText("選擇地區");
					tvbs.setVisibility(View.VISIBLE);
					tvbs_logo.setVisibility(View.VISIBLE);
					R_layout_N.setVisibility(View.GONE);
					R_layout_S.setVisibility(View.GONE);
					R_layout_E.setVisibility(View.GONE);
					R_layout_M.setVisibility(View.GONE);
				}
			}
		});

		textview3.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				// Opens a fixed site address with ACTION_VIEW, leaving it to any app that handles
				// web links.
				Uri uri = Uri.parse("http://www.cwb.gov.tw");
				Intent it = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(it);
			}
		});

		tvbs.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {

				// The page is fetched on a worker thread; the result is used on the main thread.
				new Thread() {
					public void run() {
						final String tvbsUri = tvbs_inform_weather();
						runOnUiThread(new Runnable() {
							public void run() {
								// tvbsUri is never null, since tvbs_inform_weather returns either
								// NO_URI or an address it has built.
								if (tvbsUri.equals("NO_URI")) {
									Toast.makeText(getApplicationContext(),
											"請檢查網路是否正常或稍後再試", Toast.LENGTH_SHORT).show();
								} else {
									startActivity(new Intent(Intent.ACTION_VIEW, Uri
											.parse(tvbsUri)));
								}
							}
						});
					}
				}.start();

			}
		});

		ftv.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {

				startActivity(new Intent(Intent.ACTION_VIEW, Uri
						.parse(ftv_inform_weather())));

			}
		});

		ftv_logo.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {

				startActivity(new Intent(Intent.ACTION_VIEW, Uri
						.parse(ftv_inform_weather())));

			}
		});

		// 選擇地區後顯示該地區的格狀選單
		video_areaActivity.list_choose_area
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					public void onItemClick(AdapterView<?> arg0, View arg1,
							int arg2, long arg3) {

						// The tvbs link is hidden first, and each of cases 0 to 3 shows it again.
						// It therefore stays hidden only for a position outside 0 to 3.
						tvbs.setVisibility(View.GONE);
						tvbs_logo.setVisibility(View.GONE);

						// arg2 is the row position in mtitle order. Each case names the region in
						// the header and shows only that region's grid.
						switch (arg2) {
						case 0: // 北部地區
							video_areaActivity.textview1.setText("目前選擇 - 北部地區");
							tvbs.setVisibility(View.VISIBLE);
							tvbs_logo.setVisibility(View.VISIBLE);
							gridview.setVisibility(View.VISIBLE);
							gridview1.setVisibility(View.GONE);
							gridview2.setVisibility(View.GONE);
							gridview3.setVisibility(View.GONE);
							break;
						case 1: // 中部地區
							video_areaActivity.textview1.setText("目前選擇 - 中部地區");
							tvbs.setVisibility(View.VISIBLE);
							tvbs_logo.setVisibility(View.VISIBLE);
							gridview.setVisibility(View.GONE);
							gridview1.setVisibility(View.VISIBLE);
							gridview2.setVisibility(View.GONE);
							gridview3.setVisibility(View.GONE);
							break;
						case 2: // 南部地區
							video_areaActivity.textview1.setText("目前選擇 - 南部地區");
							tvbs.setVisibility(View.VISIBLE);
							tvbs_logo.setVisibility(View.VISIBLE);
							gridview.setVisibility(View.GONE);
							gridview1.setVisibility(View.GONE);
							gridview2.setVisibility(View.VISIBLE);
							gridview3.setVisibility(View.GONE);
							break;
						case 3: // 東部及外島地區
							video_areaActivity.textview1.setText("目前選擇 - 東部及外島地區");
							tvbs.setVisibility(View.VISIBLE);
							tvbs_logo.setVisibility(View.VISIBLE);
							gridview.setVisibility(View.GONE);
							gridview1.setVisibility(View.GONE);
							gridview2.setVisibility(View.GONE);
							gridview3.setVisibility(View.VISIBLE);
							break;
						}

					}
				});
	}

	private boolean haveInternet() {
		boolean result = false;
		// ConnectivityManager是用來判斷網路狀態的物件
		ConnectivityManager connManager = (ConnectivityManager) this
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = connManager.getActiveNetworkInfo();
		if (info == null || !info.isConnected()) {
			result = false;
		} else {
			if (!info.isAvailable()) {
				result = false;
			} else {
				result = true;
			}
		}
		return result;
	}

	// 放入區域名稱 , 抓取影片網址

	public static String inform_weather(String address) {// 輸入地區
		// NO_URI is the failure marker that every caller compares against. It is returned when the
		// title is not on the page, including when video_page is still empty.
		String find_url = "NO_URI";

		String get_page = video_page;

		// The area name must match the page's title attribute character for character, so 台 and 臺
		// count as different names.
		if (get_page.contains("title=\"" + address + "\"")) {
			// Worked case: a page holding title="基隆市" href="/watch?v=abc123"> splits into the text
			// before and after the first such title. The part after it splits on v= into the text
			// before and abc123"> after. Cutting at the next quote gives abc123, which yields the
			// address …/watch?v=abc123. Only the first matching title is used.
			String[] video_temp = get_page.split("title=\"" + address + "\"");
			String[] video_id = video_temp[1].split("v=");
			String get_real_id = video_id[1].split("\"")[0]; // 解析後的ID
			find_url = "http://www.youtube.com/watch?v=" + get_real_id;
		}

		return find_url;
	}

	/**
	 * Fetches the page and builds a video address from the first embedded link on it; the tvbs
	 * text opens the result. A failed fetch or a page without the host gives "NO_URI".
	 */
	public static String tvbs_inform_weather() {
		// The fetch runs on the caller's thread, and the click listener calls this from a worker
		// thread.
		String tvbs_page = "http://news.tvbs.com.tw/weather";
		String tvbs_get_html = getHtmlByGet(tvbs_page);
		// The page is split on the video host's address, and piece 1 holds the text after its
		// first occurrence. A failed fetch returns "", which splits to a single piece and so gives
		// NO_URI.
		String[] tvbs_video_temp = tvbs_get_html.split("www.youtube.com/");
		if (tvbs_video_temp.length < 2) {
			return "NO_URI";
		}
		String get_real_url;

		String[] video_id;
		if (tvbs_video_temp[1]
				.contains("\" frameborder=\"0\" allowfullscreen></iframe>")) {
			video_id = tvbs_video_temp[1].split("\" frameborder=\"0\" allowfullscreen></iframe>");
			get_real_url = video_id[0];
		} else {
			// Without that frame tail, the address is taken up to the first > character after the
			// host.
			video_id = tvbs_video_temp[1].split(">");
			get_real_url = video_id[0];
		}
		return "http://www.youtube.com/" + get_real_url;
	}

	public static String ftv_inform_weather() {
		String ftv_page = "http://www.youtube.com/playlist?list=PL05E88006D42B812E";
		String ftv_get_html = getHtmlByGet(ftv_page);
		return "http://www.youtube.com/p/05E88006D42B812E";

	}

	/**
	 * Returns the response body as a string, or "" when the request throws or the response has no
	 * entity. Callers test the content and never see the exception. Synchronized, as the worker
	 * threads share client_weather.
	 */
	public static synchronized String getHtmlByGet(String _url) {

		// The result stays "" unless a response body is read, so every failure looks like an empty
		// page to callers.
		String result = "";
		try {
			client_weather = new DefaultHttpClient();

			// 設定參數
			String url_parts[] = _url.split(" ");
			HttpGet get = new HttpGet(url_parts[0]);

			HttpParams httpParameters = new BasicHttpParams();
			// Connection timeout in milliseconds: three seconds to connect.
			int timeoutConnection = 3000;
			HttpConnectionParams.setConnectionTimeout(httpParameters,
					timeoutConnection);

			// Read timeout in milliseconds: five seconds of silence on the socket ends the request
			// with an exception.
			int timeoutSocket = 5000;
			HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);
			// 套用逾時設定
			get.setParams(httpParameters);

			// A timeout or I/O error here jumps to the catch, leaving result as "".
			HttpResponse response = client_weather.execute(get);

			HttpEntity resEntity = response.getEntity();
			if (resEntity != null) {
				result = new String(EntityUtils.toString(resEntity));

			}

		} catch (Exception e) {
			// Only a stack trace is printed; the caller learns of the failure through the empty
			// result alone.
			e.printStackTrace();
		} finally {
			// Runs whether the request succeeded or not and releases the connection. The next call
			// creates a fresh client.
			client_weather.getConnectionManager().shutdown();
		}
		return result;
	}

	/**
	 * Fetches the channel page on a worker thread, then runs the grid's own click on the main
	 * thread, where inform_weather reads the page. The last item, 離開, needs no page.
	 */
	class FetchFirst implements OnItemClickListener {
		/**
		 * The grid's own listener; it always runs on the main thread, either at once or after the
		 * fetch.
		 */
		private OnItemClickListener click;

		FetchFirst(OnItemClickListener click) {
			this.click = click;
		}

		public void onItemClick(final AdapterView<?> arg0, final View arg1,
				final int arg2, final long arg3) {
			// The last item is 離開, which only changes visibility. In the first grid (8 items) that
			// is position 7; in the others (6 items) it is position 5.
			if (arg2 == arg0.getCount() - 1) {
				click.onItemClick(arg0, arg1, arg2, arg3);
				return;
			}
			// A network fetch runs off the main thread. The lookup is then posted back to it,
			// because it starts activities and shows toasts.
			new Thread() {
				public void run() {
					// Every click downloads the page again and replaces video_page. The write
					// happens before the runnable is posted, so the lookup reads the new page.
					video_page = getHtmlByGet("http://www.youtube.com/user/sampleweather01/videos?view=0");
					runOnUiThread(new Runnable() {
						public void run() {
							click.onItemClick(arg0, arg1, arg2, arg3);
						}
					});
				}
			}.start();
		}
	}

	/**
	 * Handles the first grid. Positions 0 to 6 look up an area in video_page and either open the
	 * found address or show a toast. Position 7 returns to the region list.
	 */
	class ItemClickListener implements OnItemClickListener {

		public void onItemClick(AdapterView<?> arg0, // The AdapterView where
														// the click happened
				View arg1, // The view within the AdapterView that was clicked
				int arg2, // The position of the view in the adapter
				long arg3 // The row id of the item that was clicked
		) {

			// 處理 arg2 位置上的內容

			@SuppressWarnings("unchecked")
			HashMap<String, Object> item = (HashMap<String, Object>) arg0
					.getItemAtPosition(arg2);
			// Sets the activity title to the tapped item's label before any lookup or visibility
			// change.
			video_areaActivity.this.setTitle((String) item.get("ItemText"));
			String videoUri;

			switch (arg2) {
			case 0: // 基隆

				// NO_URI covers a failed download and a page without this title alike, so both
				// show the same toast.
				videoUri = video_areaActivity.inform_weather("基隆市");

				if (videoUri.equals("NO_URI")) { // 若爬蟲失敗

					Toast toast = Toast.makeText(getApplicationContext(),
							"請檢查網路是否正常或稍後再試", Toast.LENGTH_SHORT);
					toast.show();

				} else { // 若成功,則開啟影片網址

					startActivity(new Intent(Intent.ACTION_VIEW, Uri
							.parse(videoUri)));

				}

				break;
			case 1: // 台北
				// The lookup uses 臺北市 while the grid label reads 台北市. The lookup string is the one
				// that must match the page's title attribute.
				videoUri = video_areaActivity.inform_weather("臺北市");

				if (videoUri.equals("NO_URI")) { // 若爬蟲失敗

					Toast toast = Toast.makeText(getApplicationContext(),
							"請檢查網路是否正常或稍後再試", Toast.LENGTH_SHORT);
					toast.show();

				} else { // 若成功,則開啟影片網址

					startActivity(new Intent(Intent.ACTION_VIEW, Uri
							.parse(videoUri)));

				}

				break;
			case 2: // 新北
				videoUri = video_areaActivity.inform_weather("新北市");

				if (videoUri.equals("NO_URI")) { // 若爬蟲失敗

					Toast toast = Toast.makeText(getApplicationContext(),
							"請檢查網路是否正常或稍後再試", Toast.LENGTH_SHORT);
					toast.show();

				} else { // 若成功,則開啟影片網址

					startActivity(new Intent(Intent.ACTION_VIEW, Uri
							.parse(videoUri)));

				}

				break;
			case 3: // 桃園
				videoUri = video_areaActivity.inform_weather("桃園市");

				if (videoUri.equals("NO_URI")) { // 若爬蟲失敗

					Toast toast = Toast.makeText(getApplicationContext(),
							"請檢查網路是否正常或稍後再試", Toast.LENGTH_SHORT);
					toast.show();

				} else { // 若成功,則開啟影片網址

					startActivity(new Intent(Intent.ACTION_VIEW, Uri
							.parse(videoUri)));

				}

				break;
			case 4: // 宜蘭
				videoUri = video_areaActivity.inform_weather("宜蘭縣");

				if (videoUri.equals("NO_URI")) { // 若爬蟲失敗

					Toast toast = Toast.makeText(getApplicationContext(),
							"請檢查網路是否正常或稍後再試", Toast.LENGTH_SHORT);
					toast.show();

				} else { // 若成功,則開啟影片網址

					startActivity(new Intent(Intent.ACTION_VIEW, Uri
							.parse(videoUri)));

				}

				break;

			case 5: // 新竹市
				videoUri = video_areaActivity.inform_weather("新竹市");

				if (videoUri.equals("NO_URI")) { // 若爬蟲失敗

					Toast toast = Toast.makeText(getApplicationContext(),
							"請檢查網路是否正常或稍後再試", Toast.LENGTH_SHORT);
					toast.show();

				} else { // 若成功,則開啟影片網址

					startActivity(new Intent(Intent.ACTION_VIEW, Uri
							.parse(videoUri)));

				}

				break;

			case 6: // 新竹縣
				videoUri = video_areaActivity.inform_weather("新竹縣");

				if (videoUri.equals("NO_URI")) { // 若爬蟲失敗

					Toast toast = Toast.makeText(getApplicationContext(),
							"請檢查網路是否正常或稍後再試", Toast.LENGTH_SHORT);
					toast.show();

				} else { // 若成功,則開啟影片網址

					startActivity(new Intent(Intent.ACTION_VIEW,
							Uri.parse(videoUri)));

				}

				break;

			case 7: // 離開
				// Same reset as the back button's else branch, except that the region layouts are
				// left as they are.
				list_choose_area.setVisibility(View.VISIBLE);
				tvbs.setVisibility(View.VISIBLE);
				tvbs_logo.setVisibility(View.VISIBLE);
				gridview.setVisibility(View.GONE);
				gridview1.setVisibility(View.GONE);
				gridview2.setVisibility(View.GONE);
				gridview3.setVisibility(View.GONE);
				textview1.setText("選擇地區");
				break;

			}
		}
	}

	/**
	 * Handles the second grid: positions 0 to 4 look up an area and open its video, and position 5
	 * returns to the region list.
	 */
	class ItemClickListener1 implements OnItemClickListener {

		public void onItemClick(AdapterView<?> arg0, // The AdapterView where
														// the click happened
				View arg1, // The view within the AdapterView that was clicked
				int arg2, // The position of the view in the adapter
				long arg3 // The row id of the item that was clicked
		) {

			// 處理 arg2 位置上的內容

			@SuppressWarnings("unchecked")
			HashMap<String, Object> item = (HashMap<String, Object>) arg0
					.getItemAtPosition(arg2);
			video_areaActivity.this.setTitle((String) item.get("ItemText"));
			String videoUri;

			switch (arg2) {
			case 0: // 苗栗縣
				// The lookup string matches the grid label here; only the page's title attribute
				// decides whether an address is found.
				videoUri = video_areaActivity.inform_weather("苗栗縣");

				if (videoUri.equals("NO_URI")) { // 若爬蟲失敗

					Toast toast = Toast.makeText(getApplicationContext(),
							"請檢查網路是否正常或稍後再試", Toast.LENGTH_SHORT);
					toast.show();

				} else { // 若成功,則開啟影片網址

					startActivity(new Intent(Intent.ACTION_VIEW, Uri
							.parse(videoUri)));

				}

				break;
			case 1: // 臺中市
				videoUri = video_areaActivity.inform_weather("臺中市");

				if (videoUri.equals("NO_URI")) { // 若爬蟲失敗

					Toast toast = Toast.makeText(getApplicationContext(),
							"請檢查網路是否正常或稍後再試", Toast.LENGTH_SHORT);
					toast.show();

				} else { // 若成功,則開啟影片網址

					startActivity(new Intent(Intent.ACTION_VIEW, Uri
							.parse(videoUri)));

				}

				break;

			case 2: // 彰化縣
				videoUri = video_areaActivity.inform_weather("彰化縣");

				if (videoUri.equals("NO_URI")) { // 若爬蟲失敗

					Toast toast = Toast.makeText(getApplicationContext(),
							"請檢查網路是否正常或稍後再試", Toast.LENGTH_SHORT);
					toast.show();

				} else { // 若成功,則開啟影片網址

					startActivity(new Intent(Intent.ACTION_VIEW, Uri
							.parse(videoUri)));

				}

				break;

			case 3: // 雲林縣
				videoUri = video_areaActivity.inform_weather("雲林縣");

				if (videoUri.equals("NO_URI")) { // 若爬蟲失敗

					Toast toast = Toast.makeText(getApplicationContext(),
							"請檢查網路是否正常或稍後再試", Toast.LENGTH_SHORT);
					toast.show();

				} else { // 若成功,則開啟影片網址

					startActivity(new Intent(Intent.ACTION_VIEW, Uri
							.parse(videoUri)));

				}

				break;

			case 4: // 南投縣
				videoUri = video_areaActivity.inform_weather("南投縣");

				if (videoUri.equals("NO_URI")) { // 若爬蟲失敗

					Toast toast = Toast.makeText(getApplicationContext(),
							"請檢查網路是否正常或稍後再試", Toast.LENGTH_SHORT);
					toast.show();

				} else { // 若成功,則開啟影片網址

					startActivity(new Intent(Intent.ACTION_VIEW, Uri
							.parse(videoUri)));

				}

				break;

			case 5: // 離開
				list_choose_area.setVisibility(View.VISIBLE);
				tvbs.setVisibility(View.VISIBLE);
				tvbs_logo.setVisibility(View.VISIBLE);
				gridview.setVisibility(View.GONE);
				gridview1.setVisibility(View.GONE);
				gridview2.setVisibility(View.GONE);
				gridview3.setVisibility(View.GONE);
				textview1.setText("選擇地區");
				break;

			}
		}
	}

	/**
	 * Handles the third grid with the same pattern: areas at 0 to 4 and 離開 at 5.
	 */
	class ItemClickListener2 implements OnItemClickListener {

		public void onItemClick(AdapterView<?> arg0, // The AdapterView where
														// the click happened
				View arg1, // The view within the AdapterView that was clicked
				int arg2, // The position of the view in the adapter
				long arg3 // The row id of the item that was clicked
		) {

			// 處理 arg2 位置上的內容

			@SuppressWarnings("unchecked")
			HashMap<String, Object> item = (HashMap<String, Object>) arg0
					.getItemAtPosition(arg2);
			video_areaActivity.this.setTitle((String) item.get("ItemText"));
			String videoUri;

			switch (arg2) {
			case 0: // 嘉義市
				videoUri = video_areaActivity.inform_weather("嘉義市");

				if (videoUri.equals("NO_URI")) { // 若爬蟲失敗

					Toast toast = Toast.makeText(getApplicationContext(),
							"請檢查網路是否正常或稍後再試", Toast.LENGTH_SHORT);
					toast.show();

				} else { // 若成功,則開啟影片網址

					startActivity(new Intent(Intent.ACTION_VIEW, Uri
							.parse(videoUri)));

				}

				break;
			case 1: // 台南市
				// The lookup uses 臺南市 while the grid label reads 台南市; the page's title attribute
				// must match the lookup string.
				videoUri = video_areaActivity.inform_weather("臺南市");

				if (videoUri.equals("NO_URI")) { // 若爬蟲失敗

					Toast toast = Toast.makeText(getApplicationContext(),
							"請檢查網路是否正常或稍後再試", Toast.LENGTH_SHORT);
					toast.show();

				} else { // 若成功,則開啟影片網址

					startActivity(new Intent(Intent.ACTION_VIEW, Uri
							.parse(videoUri)));
				}

				break;

			case 2: // 高雄市
				videoUri = video_areaActivity.inform_weather("高雄市");

				if (videoUri.equals("NO_URI")) { // 若爬蟲失敗

					Toast toast = Toast.makeText(getApplicationContext(),
							"請檢查網路是否正常或稍後再試", Toast.LENGTH_SHORT);
					toast.show();

				} else { // 若成功,則開啟影片網址

					startActivity(new Intent(Intent.ACTION_VIEW, Uri
							.parse(videoUri)));

				}

				break;

			case 3: // 屏東縣
				videoUri = video_areaActivity.inform_weather("屏東縣");

				if (videoUri.equals("NO_URI")) { // 若爬蟲失敗

					Toast toast = Toast.makeText(getApplicationContext(),
							"請檢查網路是否正常或稍後再試", Toast.LENGTH_SHORT);
					toast.show();

				} else { // 若成功,則開啟影片網址

					startActivity(new Intent(Intent.ACTION_VIEW, Uri
							.parse(videoUri)));

				}

				break;

			case 4: // 嘉義縣
				videoUri = video_areaActivity.inform_weather("嘉義縣");

				if (videoUri.equals("NO_URI")) { // 若爬蟲失敗

					Toast toast = Toast.makeText(getApplicationContext(),
							"請檢查網路是否正常或稍後再試", Toast.LENGTH_SHORT);
					toast.show();

				} else { // 若成功,則開啟影片網址

					startActivity(new Intent(Intent.ACTION_VIEW, Uri
							.parse(videoUri)));

				}

				break;

			case 5: // 離開
				list_choose_area.setVisibility(View.VISIBLE);
				tvbs.setVisibility(View.VISIBLE);
				tvbs_logo.setVisibility(View.VISIBLE);
				gridview.setVisibility(View.GONE);
				gridview1.setVisibility(View.GONE);
				gridview2.setVisibility(View.GONE);
				gridview3.setVisibility(View.GONE);
				textview1.setText("選擇地區");
				break;

			}
		}
	}

	/**
	 * Handles the fourth grid with the same pattern: areas at 0 to 4 and 離開 at 5.
	 */
	class ItemClickListener3 implements OnItemClickListener {

		public void onItemClick(AdapterView<?> arg0, // The AdapterView where
														// the click happened
				View arg1, // The view within the AdapterView that was clicked
				int arg2, // The position of the view in the adapter
				long arg3 // The row id of the item that was clicked
		) {

			// 處理 arg2 位置上的內容

			@SuppressWarnings("unchecked")
			HashMap<String, Object> item = (HashMap<String, Object>) arg0
					.getItemAtPosition(arg2);
			video_areaActivity.this.setTitle((String) item.get("ItemText"));
			String videoUri;

			switch (arg2) {
			case 0: // 花蓮縣
				videoUri = video_areaActivity.inform_weather("花蓮縣");

				if (videoUri.equals("NO_URI")) { // 若爬蟲失敗

					Toast toast = Toast.makeText(getApplicationContext(),
							"請檢查網路是否正常或稍後再試", Toast.LENGTH_SHORT);
					toast.show();

				} else { // 若成功,則開啟影片網址

					startActivity(new Intent(Intent.ACTION_VIEW, Uri
							.parse(videoUri)));

				}

				break;
			case 1: // 台東縣
				// The lookup uses 臺東縣 while the grid label reads 台東縣; matching is against the
				// lookup string.
				videoUri = video_areaActivity.inform_weather("臺東縣");

				if (videoUri.equals("NO_URI")) { // 若爬蟲失敗

					Toast toast = Toast.makeText(getApplicationContext(),
							"請檢查網路是否正常或稍後再試", Toast.LENGTH_SHORT);
					toast.show();

				} else { // 若成功,則開啟影片網址

					startActivity(new Intent(Intent.ACTION_VIEW, Uri
							.parse(videoUri)));

				}

				break;

			case 2: // 澎湖縣
				videoUri = video_areaActivity.inform_weather("澎湖縣");

				if (videoUri.equals("NO_URI")) { // 若爬蟲失敗

					Toast toast = Toast.makeText(getApplicationContext(),
							"請檢查網路是否正常或稍後再試", Toast.LENGTH_SHORT);
					toast.show();

				} else { // 若成功,則開啟影片網址

					startActivity(new Intent(Intent.ACTION_VIEW, Uri
							.parse(videoUri)));

				}

				break;

			case 3: // 金門縣
				videoUri = video_areaActivity.inform_weather("金門縣");

				if (videoUri.equals("NO_URI")) { // 若爬蟲失敗

					Toast toast = Toast.makeText(getApplicationContext(),
							"請檢查網路是否正常或稍後再試", Toast.LENGTH_SHORT);
					toast.show();

				} else { // 若成功,則開啟影片網址

					startActivity(new Intent(Intent.ACTION_VIEW, Uri
							.parse(videoUri)));

				}

				break;

			case 4: // 連江縣
				videoUri = video_areaActivity.inform_weather("連江縣");

				if (videoUri.equals("NO_URI")) { // 若爬蟲失敗

					Toast toast = Toast.makeText(getApplicationContext(),
							"請檢查網路是否正常或稍後再試", Toast.LENGTH_SHORT);
					toast.show();

				} else { // 若成功,則開啟影片網址

					startActivity(new Intent(Intent.ACTION_VIEW, Uri
							.parse(videoUri)));

				}

				break;

			case 5: // 離開
				list_choose_area.setVisibility(View.VISIBLE);
				tvbs.setVisibility(View.VISIBLE);
				tvbs_logo.setVisibility(View.VISIBLE);
				gridview.setVisibility(View.GONE);
				gridview1.setVisibility(View.GONE);
				gridview2.setVisibility(View.GONE);
				gridview3.setVisibility(View.GONE);
				textview1.setText("選擇地區");
				break;

			}
		}
	}

	@Override
	public void onDestroy() {
		// The ad view is destroyed before super.onDestroy and then set to null, so a later
		// lifecycle call cannot reach it.
		if (adView != null) {
			adView.destroy();
			adView = null;
		}
		super.onDestroy();
	}

	@Override
	public void onResume() {
		// The ad resumes only when it was created in onCreate.
		if (adView != null) {
			adView.resume();
		}
		super.onResume();
	}

	@Override
	public void onPause() {
		// The ad pauses before super.onPause, while the activity is still in its resumed state.
		if (adView != null) {
			adView.pause();
		}
		super.onPause();
	}
}
