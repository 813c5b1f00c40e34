/*
 * Shows UV index data in two ways: a downloaded map image that button2 switches between two
 * sources, and a forecast list that button4 shows or hides after scraping a web page. Network work
 * runs on plain worker threads, and results reach the views through View.post runnables. The
 * forecast page goes through getHtmlByGet and inform_weather, is cached in the static
 * paper_inform_forecast, and each value is mapped to a colour drawable by testing it with
 * stringContains against the UV value groups. Views and state sit in static fields, so they are
 * shared by every instance of the activity.
 */
package com.alrato.FW;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.X509Certificate;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

@SuppressWarnings("all")
public class paperline extends Activity {
	
	/**
	 * Value strings grouped by UV level and matched by substring through stringContains. The order
	 * in which the levels are tested, not these arrays, keeps a value such as "12" out of the
	 * lower groups whose entries it also contains.
	 */
	private static final String[] lowUvValues = new String[] { "1", "2", "-2", "-1", "0" };
	private static final String[] moderateUvValues = new String[] { "3", "4", "5", "-3", "-4", "-5" };
	private static final String[] highUvValues = new String[] { "6", "7", "-6", "-7" };
	private static final String[] veryHighUvValues = new String[] { "8", "9", "10", "-8", "-9", "-10" };
	private static final String[] extremeUvValues = new String[] { "11", "12", "13", "14", "-11", "-12", "-13", "-14" };
	
	private static int paper_choose_style = 0;
	/**
	 * 0 while the forecast list is hidden and 1 while it is shown; button4 flips it.
	 */
	private static int paper_choose_style_forecast = 0;
	private static String[] paper_inform = null;
	private static String[] paper_inform_max = null;
	/**
	 * Parsed forecast page from inform_weather, cached across clicks and instances; element 0 is
	 * overwritten with the header label once the list is built.
	 */
	private static String[] paper_inform_forecast = null;
	
	public static String paper_update;
	private static TextView paper_time;
	public static ImageView paperline_intro;
	public static ImageView paperline_intro_back;
	public static RelativeLayout paperline_intro_layout;
	public static RelativeLayout paperline_intro_layout_1;

	public static String TAG = "PaperLine Activity";

	public static String Paper_IMG_URL = "https://www.cwb.gov.tw/V7/observe/UVI/Data/UVI.png";
	public static Context mcontext;
	
	public static String Paper_IMG_URL_FORECAST = "https://www.cwb.gov.tw/V7/observe/UVI/Data/UVI_Max.png";

	public static ImageView down_load_paperline;
	public static Button button2;
	public static Button button4;
	public static ImageView paperline_back;
	/**
	 * True while the intro overlay is visible; both the intro icon and the overlay's back image
	 * reset it.
	 */
	public static boolean click_count = false;
	public static paper_list_adapter adapter;
	private static ListView listView_paper;
	private static ListView listView_paper_forecast;
	private static String[] paper_location = { "測站           ", "淡水                     ", "板橋                     ",
			"桃園                     ", "苗栗                     ", "沙鹿                     ", "彰化                     ",
			"南投                     ", "斗六                     ", "阿里山                     ", "玉山(塔塔加)", "朴子                     ",
			"新營                     ", "橋頭                     ", "屏東                " };
	public static String paper_update_forecast;
	private static TextView paper_time_forecast;
	/**
	 * Header plus seven region labels, passed to paper_list_adapter together with the forecast
	 * values.
	 */
	private static String[] paper_location_forecast = { "地區           ", "北部                     ", "竹苗                     ",
			"中部                     ", "雲嘉南                 ", "高屏                     ", "宜蘭                     ",
			"花東                    " };
	
	/**
	 * Holds the client of the latest getHtmlByGet call so that call's finally block can shut it
	 * down.
	 */
	private static HttpClient client_weather_today;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.paper_line);
		
		paperline_intro = (ImageView) findViewById(R.id.paperline_intro);
		paperline_intro_layout = (RelativeLayout) findViewById(R.id.paperline_intro_layout);
		paperline_intro_layout_1 = (RelativeLayout) findViewById(R.id.paperline_intro_layout_1);
		paperline_intro_layout.setVisibility(View.GONE);
		paperline_intro_back = (ImageView)findViewById(R.id.paperline_intro_back);

		down_load_paperline = (ImageView) findViewById(R.id.download_paperline);
		paperline_back = (ImageView) findViewById(R.id.paperline_back);
		button2 = (Button) findViewById(R.id.button2);
		button4 = (Button) findViewById(R.id.button4);
		listView_paper = (ListView) findViewById(R.id.listView_paper);
		listView_paper_forecast = (ListView) findViewById(R.id.listView_paper_forecast);
		paper_time = (TextView) findViewById(R.id.paper_time);
		paper_time_forecast = (TextView) findViewById(R.id.paper_time_forecast);
		mcontext = getApplicationContext();

		// Reports a missing connection with a toast and asks the activity to close.
		if (haveInternet() == false) {
			Toast toast = Toast.makeText(getApplicationContext(), "請檢查網路是否正常!!!", Toast.LENGTH_SHORT);
			toast.show();
			finish();
		}

		// The image is fetched on a worker thread and shown when the download finishes or fails.
		// A null bitmap is passed on as it is.
		showBitmap(Paper_IMG_URL);
		
		paperline_back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		paperline_intro.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View arg0) {
				if (click_count == true) {
					click_count = false;
					paperline_intro_layout.setVisibility(View.GONE);
				}
				else{
					click_count = true;
					paperline_intro_layout.setVisibility(View.VISIBLE);
					
					// The back listener is set again each time the overlay opens. It also clears
					// click_count, so the next intro click opens the overlay again instead of
					// closing it.
					paperline_intro_back.setOnClickListener(new OnClickListener(){
						public void onClick(View v) {
							paperline_intro_layout.setVisibility(View.GONE);
							click_count = false;
				}});
				}
			}});
		
		// Consumes clicks so they do not reach the views below the intro
		paperline_intro_layout_1.setOnClickListener(new OnClickListener(){
			public void onClick(View arg0) {
			}});

		down_load_paperline.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The static selector is set before the activity starts.
				fish_dialog.fish_choose = 555;
				Intent intent = new Intent(paperline.this, fish_Activity.class);
				startActivity(intent);
			}
		});
		
		button2.setOnClickListener(new Button.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The label records which image is shown. A label containing 切換至紫外線現況 means the
				// daily-maximum image is up, so a click loads the current image and relabels;
				// otherwise it does the reverse.
				if (button2.getText().toString().contains("切換至紫外線現況")) {
					showBitmap(Paper_IMG_URL);
					button2.setText("紫外線現況    (切換至今日最大值)");
				} else {
					showBitmap(Paper_IMG_URL_FORECAST);
					button2.setText("今日最大值    (切換至紫外線現況)");
				}
			}
		});
		
		button4.setOnClickListener(new Button.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Only visibility toggles here. The thread below runs on both branches, so the
				// list is rebuilt even when it is being hidden.
				if (paper_choose_style_forecast == 0) {
					button4.setText("離開預報");
					paper_choose_style_forecast = 1;
					listView_paper_forecast.setVisibility(View.VISIBLE);
					paper_time_forecast.setVisibility(View.VISIBLE);

				} else {
					button4.setText("紫外線預報");
					paper_choose_style_forecast = 0;
					listView_paper_forecast.setVisibility(View.GONE);
					paper_time_forecast.setVisibility(View.GONE);
				}
				// The page is fetched on a worker thread, on each click until a fetch finds the
				// page; later clicks reuse the cached array. A failed fetch leaves the list empty.
				// The list is built on the main thread.
				new Thread(){ public void run(){
				if (paper_inform_forecast == null) {
					// A failed fetch leaves the cache to a click whose fetch finds the page.
					String[] page = inform_weather("https://taqm.epa.gov.tw/taqm/zh-tw/pda/UvForcastMap.aspx");
					if (page == null) {
						return;
					}
					paper_inform_forecast = page;
					// The time is copied out before the list code writes the header label into
					// element 0, so later clicks still show the fetch time.
					paper_update_forecast = paper_inform_forecast[0];
				}
				listView_paper_forecast.post(new Runnable(){ public void run(){

				// After the first pass the string has no <br /> left, so repeating the replace on
				// later clicks changes nothing.
				paper_update_forecast = paper_update_forecast.replace("<br />", "  ");
				paper_time_forecast.setText(paper_update_forecast);

				int[] temp_rsid = new int[paper_inform_forecast.length];

				// Starts at 1 because element 0 is the time, so temp_rsid[0] stays 0. Levels are
				// tested from highest down because the tests are substring matches: "12" also
				// contains "1" and "2" but reaches v_5 first, and "10" contains "1" and "0" but
				// reaches v_4 before the low test. An empty value matches nothing and gets
				// non_color.
				for (int i = 1; i < paper_inform_forecast.length; i++) {
					if (stringContains(paper_inform_forecast[i], extremeUvValues)) {
						temp_rsid[i] = R.drawable.v_5;
					} else if (stringContains(paper_inform_forecast[i], veryHighUvValues)) {
						temp_rsid[i] = R.drawable.v_4;
					} else if (stringContains(paper_inform_forecast[i], highUvValues)) {
						temp_rsid[i] = R.drawable.v_3;
					} else if (stringContains(paper_inform_forecast[i], moderateUvValues)) {
						temp_rsid[i] = R.drawable.v_2;
					} else if (stringContains(paper_inform_forecast[i], lowUvValues)) {
						temp_rsid[i] = R.drawable.v_1;
					} else {
						temp_rsid[i] = R.drawable.non_color;
					}
				}

				// paper_location_forecast and Max both have 8 entries: one header plus seven regions.
				CharSequence[] Max = { "", "", "", "", "", "", "", "" };

				// Forecast is the same array as paper_inform_forecast, not a copy. Writing Forecast[0]
				// replaces the cached update time with the header label.
				CharSequence[] Forecast = paper_inform_forecast;
				Forecast[0] = "預測值";

				// A new adapter is built on every click and replaces the previous one.
				adapter = new paper_list_adapter(mcontext, paper_location_forecast, Forecast, Max, temp_rsid);
				listView_paper_forecast.setAdapter(adapter);
				}});
				}}.start();
			}

		});
	}

	/**
	 * Downloads imgUrl on a worker thread and shows it on the main thread, unless button2 has
	 * switched to the other image meanwhile.
	 */
	private void showBitmap(final String imgUrl) {
		new Thread(){ public void run(){
		final Bitmap bitmap = getBitmapFromUrl(imgUrl);
		down_load_paperline.post(new Runnable(){ public void run(){
		// Example: after a click that loads the current image, the label becomes 紫外線現況 (切換至今日最大值),
		// which lacks 切換至紫外線現況. For that download the test is false == false, so the bitmap is
		// set; a daily-maximum download finishing late gives false == true and is dropped.
		if (button2.getText().toString().contains("切換至紫外線現況") == imgUrl.equals(Paper_IMG_URL_FORECAST)) {
			down_load_paperline.setImageBitmap(bitmap);
		}
		}});
		}}.start();
	}

	/**
	 * Returns null when the URL is malformed, when connecting or reading throws IOException, or
	 * when the stream cannot be decoded. The cast means imgUrl must be an https address.
	 */
	private Bitmap getBitmapFromUrl(String imgUrl) {
		URL url;
		Bitmap bitmap = null;
		HttpsURLConnection urlConnection = null;
		try {
			
			url = new URL(imgUrl);
			urlConnection = (HttpsURLConnection) url
			.openConnection();

			InputStream is = urlConnection.getInputStream();
			BufferedInputStream bis = new BufferedInputStream(is);
			Options options = new Options();
			options.inPurgeable = true; 
			options.inInputShareable = true;
			options.inJustDecodeBounds = false;
			// A sample size of 1 decodes the image at full size.
			options.inSampleSize = 1;
			bitmap = BitmapFactory.decodeStream(bis, null, options);
			bis.close();
			is.close();
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// Disconnect runs on success and on failure alike.
			if (urlConnection != null) {
				urlConnection.disconnect();
			}
		}
		return bitmap;
	}

	/**
	 * True only when an active network exists and reports both connected and available; a null
	 * NetworkInfo counts as offline.
	 */
	private boolean haveInternet() {
		boolean result = false;
		ConnectivityManager connManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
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


	// Element 0 holds the update time, the rest the values found between full-width brackets
	public static String[] inform_weather(String address) {

		// Example: "...DATETIME\">T</span>...（5）a（-3）b" splits into "...T</span>...", "5）a" and
		// "-3）b". The loop below cuts each piece at its first ）, giving {"T", "5", "-3"}.
		String[] paper_inform = getHtmlByGet(address).split("（");
		String[] paper_1 = new String[paper_inform.length];
		// The text before the first '（' must contain DATETIME\">. Otherwise, as with the ""
		// returned after a failed fetch, the result is null.
		if (!paper_inform[0].contains("DATETIME\">")) {
			return null;
		}
		// Keeps the text after the first marker, up to the next </span.
		String[] paper_time = paper_inform[0].split("DATETIME\">")[1].split("</span");
		paper_1[0] = paper_time[0];

		for (int i = 1; i < paper_inform.length; i++) {
			String[] paper_temp_2 = paper_inform[i].split("）");
			paper_1[i] = paper_temp_2[0];
		}

		return paper_1;
	}

	/**
	 * Returns the response body as a string, or "" when the response has no entity or any
	 * exception is thrown. Only the text before the first space of _url is requested.
	 */
	public static String getHtmlByGet(String _url) {
		String result = "";
		try { 
			client_weather_today = new DefaultHttpClient();  
			
			String url_parts[];
			url_parts = _url.split(" ");

			HttpGet get = new HttpGet(url_parts[0]);
			HttpParams httpParameters = new BasicHttpParams();
			// Waits up to 3000 ms to connect and 5000 ms between reads.
			int timeoutConnection = 3000; 
			HttpConnectionParams.setConnectionTimeout(httpParameters,timeoutConnection);
			int timeoutSocket = 5000; 
			HttpConnectionParams.setSoTimeout(httpParameters,timeoutSocket);
			get.setParams(httpParameters);
			HttpResponse response = client_weather_today.execute(get);
			HttpEntity resEntity = response.getEntity();
			if (resEntity != null) {
				result = new String(EntityUtils.toString(resEntity));
			} 
		} catch (Exception e) { 
			e.printStackTrace();
		} finally {
			// A new client is made for each call and shut down here, so no connection outlives the
			// call.
			client_weather_today.getConnectionManager().shutdown();
		}
		return result;
	}

	TrustManager[] trustAllCerts = new TrustManager[] { new X509TrustManager() {  

        public java.security.cert.X509Certificate[] getAcceptedIssuers() { return null; }  
        public void checkClientTrusted(X509Certificate[] certs, String authType) { }  
        public void checkServerTrusted(X509Certificate[] certs, String authType) { }  
    }  
    };
    
    /**
     * True when subject contains any entry of searchWords as a substring, stopping at the first
     * match; an empty array gives false.
     */
    private static boolean stringContains(String subject, String[] searchWords) {  
        boolean result = false;  
        for (String word : searchWords)  
            if (subject.contains(word)) {  
                result = true;  
                break;  
            }  
        return result;  
    }  

}
