/*
 * Shows twelve sign buttons. Each one downloads the HTML page for its id, 01 to 12, on a new
 * thread into the matching public static star_html_N, then sets choose_star on the main thread and
 * starts luckystarActivity_2. An ad banner is hidden while the stored TIME preference lies in the
 * future, and shown, loaded and driven through pause, resume and destroy otherwise. onCreate also
 * records whether one named package is installed and hides the web view.
 */
package com.alrato.FW;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.Iterator;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

public class luckystarActivity extends Activity {
	/**
	 * These static fields are rebound on every onCreate, so they point at the views of the most
	 * recently created instance.
	 */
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
	private AdView adView;
	public static ImageView back;
	public static WebView bg_webview;
	/**
	 * Replaced on each fetch; only the synchronized Week_getHtmlByGet touches it, so fetches from
	 * different threads never overlap on it.
	 */
	private static HttpClient client_fortune;
	/**
	 * Set once per onCreate from check(); true only when the named package is installed.
	 */
	public static boolean check_install_flash;
	/**
	 * star_html_N holds the page of sign N; null until that button is first pressed, and empty
	 * after a failed fetch.
	 */
	public static String star_html_1;
	public static String star_html_2;
	public static String star_html_3;
	public static String star_html_4;
	public static String star_html_5;
	public static String star_html_6;
	public static String star_html_7;
	public static String star_html_8;
	public static String star_html_9;
	public static String star_html_10;
	public static String star_html_11;
	public static String star_html_12;
	/**
	 * Number, from 1 to 12, of the sign whose button was pressed last; 1 before any press.
	 */
	public static int choose_star = 1;
	public static String TAG = "luckystarActivity";
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		Resources res = getResources(); //Resource物件
		Configuration conf = new Configuration();
		conf.setToDefaults(); //強制回到預設語系
		res.updateConfiguration(conf,res.getDisplayMetrics());
		setContentView(R.layout.luckystar);	
		back = (ImageView) findViewById(R.id.star_back);
		button1 = (Button)findViewById(R.id.button1);
		button2 = (Button)findViewById(R.id.button2);
		button3 = (Button)findViewById(R.id.button3);
		button4 = (Button)findViewById(R.id.button4);
		button5 = (Button)findViewById(R.id.button5);
		button6 = (Button)findViewById(R.id.button6);
		button7 = (Button)findViewById(R.id.button7);
		button8 = (Button)findViewById(R.id.button8);
		button9 = (Button)findViewById(R.id.button9);
		button10 = (Button)findViewById(R.id.button10);
		button11 = (Button)findViewById(R.id.button11);
		button12 = (Button)findViewById(R.id.button12);
		final LinearLayout layout = (LinearLayout)findViewById(R.id.star_ad);
		bg_webview = (WebView) findViewById(R.id.webView1);
		// check() scans the full installed-package list on the main thread during onCreate.
		check_install_flash = check();
    	// The web view is hidden here whatever check() returned.
    	bg_webview.setVisibility(View.GONE);
    	
		//判斷廣告時間點
    	long ad_time = System.currentTimeMillis();
		// With no timeshare yet, the else branch below shows and loads the ad unconditionally.
		if(grid_manu_Activity.timeshare != null){
		// The current time is the default, so with no TIME key both values are equal, the
		// comparison below is false and the ad is shown.
		long time_close = grid_manu_Activity.timeshare.getLong("TIME", ad_time);
		//判斷關閉廣告
		if(ad_time < time_close){
			layout.setVisibility(View.GONE);
			adView = null;
		}else{
			layout.setVisibility(View.VISIBLE);
			adView = (AdView) findViewById(R.id.ad_view);
    		AdRequest adRequest = new AdRequest.Builder().build();
			adView.loadAd(adRequest);
		}
		}
		else{
		layout.setVisibility(View.VISIBLE);
    	adView = (AdView) findViewById(R.id.ad_view);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);	
		}
		
		back.setOnClickListener(new Button.OnClickListener(){
			public void onClick(View v){
				luckystarActivity.this.finish();
			}
		});
		
		button1.setOnClickListener(new Button.OnClickListener(){
			public void onClick(View v){
				// The page is fetched on a worker thread; choose_star is set and the next screen
				// starts on the main thread after it. inform_fortune returns an empty string on
				// any failure, so star_html_N may be empty when the next screen starts.
				new Thread(){ public void run(){
				star_html_1 = inform_fortune("http://fortune.wawa.net.tw/hami/constell_inside.asp?id=01");
				runOnUiThread(new Runnable(){ public void run(){
				choose_star = 1;
				Intent intent_fortune_1 = new Intent();
	        	intent_fortune_1.setClass(luckystarActivity.this , luckystarActivity_2.class);
				startActivity(intent_fortune_1);
				}});
				}}.start();
			}
		});
		// Buttons 2 to 12 repeat button1's handler, differing only in the id in the URL, the
		// star_html field and the choose_star value.
		button2.setOnClickListener(new Button.OnClickListener(){
			public void onClick(View v){
				new Thread(){ public void run(){
				star_html_2 = inform_fortune("http://fortune.wawa.net.tw/hami/constell_inside.asp?id=02");
				runOnUiThread(new Runnable(){ public void run(){
				choose_star = 2;
				Intent intent_fortune_1 = new Intent();
	        	intent_fortune_1.setClass(luckystarActivity.this , luckystarActivity_2.class);
				startActivity(intent_fortune_1);
				}});
				}}.start();
			}
		});
		button3.setOnClickListener(new Button.OnClickListener(){
			public void onClick(View v){
				new Thread(){ public void run(){
				star_html_3 = inform_fortune("http://fortune.wawa.net.tw/hami/constell_inside.asp?id=03");
				runOnUiThread(new Runnable(){ public void run(){
				choose_star = 3;
				Intent intent_fortune_1 = new Intent();
	        	intent_fortune_1.setClass(luckystarActivity.this , luckystarActivity_2.class);
				startActivity(intent_fortune_1);
				}});
				}}.start();
			}
		});
		button4.setOnClickListener(new Button.OnClickListener(){
			public void onClick(View v){
				new Thread(){ public void run(){
				star_html_4 = inform_fortune("http://fortune.wawa.net.tw/hami/constell_inside.asp?id=04");
				runOnUiThread(new Runnable(){ public void run(){
				choose_star = 4;
				Intent intent_fortune_1 = new Intent();
	        	intent_fortune_1.setClass(luckystarActivity.this , luckystarActivity_2.class);
				startActivity(intent_fortune_1);
				}});
				}}.start();
			}
		});
		button5.setOnClickListener(new Button.OnClickListener(){
			public void onClick(View v){
				new Thread(){ public void run(){
				star_html_5 = inform_fortune("http://fortune.wawa.net.tw/hami/constell_inside.asp?id=05");
				runOnUiThread(new Runnable(){ public void run(){
				choose_star = 5;
				Intent intent_fortune_1 = new Intent();
	        	intent_fortune_1.setClass(luckystarActivity.this , luckystarActivity_2.class);
				startActivity(intent_fortune_1);
				}});
				}}.start();
			}
		});
		button6.setOnClickListener(new Button.OnClickListener(){
			public void onClick(View v){
				new Thread(){ public void run(){
				star_html_6 = inform_fortune("http://fortune.wawa.net.tw/hami/constell_inside.asp?id=06");
				runOnUiThread(new Runnable(){ public void run(){
				choose_star = 6;
				Intent intent_fortune_1 = new Intent();
	        	intent_fortune_1.setClass(luckystarActivity.this , luckystarActivity_2.class);
				startActivity(intent_fortune_1);
				}});
				}}.start();
			}
		});
		button7.setOnClickListener(new Button.OnClickListener(){
			public void onClick(View v){
				new Thread(){ public void run(){
				star_html_7 = inform_fortune("http://fortune.wawa.net.tw/hami/constell_inside.asp?id=07");
				runOnUiThread(new Runnable(){ public void run(){
				choose_star = 7;
				Intent intent_fortune_1 = new Intent();
	        	intent_fortune_1.setClass(luckystarActivity.this , luckystarActivity_2.class);
				startActivity(intent_fortune_1);
				}});
				}}.start();
			}
		});
		button8.setOnClickListener(new Button.OnClickListener(){
			public void onClick(View v){
				new Thread(){ public void run(){
				star_html_8 = inform_fortune("http://fortune.wawa.net.tw/hami/constell_inside.asp?id=08");
				runOnUiThread(new Runnable(){ public void run(){
				choose_star = 8;
				Intent intent_fortune_1 = new Intent();
	        	intent_fortune_1.setClass(luckystarActivity.this , luckystarActivity_2.class);
				startActivity(intent_fortune_1);
				}});
				}}.start();
			}
		});
		button9.setOnClickListener(new Button.OnClickListener(){
			public void onClick(View v){
				new Thread(){ public void run(){
				star_html_9 = inform_fortune("http://fortune.wawa.net.tw/hami/constell_inside.asp?id=09");
				runOnUiThread(new Runnable(){ public void run(){
				choose_star = 9;
				Intent intent_fortune_1 = new Intent();
	        	intent_fortune_1.setClass(luckystarActivity.this , luckystarActivity_2.class);
				startActivity(intent_fortune_1);
				}});
				}}.start();
			}
		});
		button10.setOnClickListener(new Button.OnClickListener(){
			public void onClick(View v){
				new Thread(){ public void run(){
				star_html_10 = inform_fortune("http://fortune.wawa.net.tw/hami/constell_inside.asp?id=10");
				runOnUiThread(new Runnable(){ public void run(){
				choose_star = 10;
				Intent intent_fortune_1 = new Intent();
	        	intent_fortune_1.setClass(luckystarActivity.this , luckystarActivity_2.class);
				startActivity(intent_fortune_1);
				}});
				}}.start();
			}
		});
		button11.setOnClickListener(new Button.OnClickListener(){
			public void onClick(View v){
				new Thread(){ public void run(){
				star_html_11 = inform_fortune("http://fortune.wawa.net.tw/hami/constell_inside.asp?id=11");
				runOnUiThread(new Runnable(){ public void run(){
				choose_star = 11;
				Intent intent_fortune_1 = new Intent();
	        	intent_fortune_1.setClass(luckystarActivity.this , luckystarActivity_2.class);
				startActivity(intent_fortune_1);
				}});
				}}.start();
			}
		});
		// Last of the twelve handlers: id 12 fills star_html_12 and sets choose_star to 12.
		button12.setOnClickListener(new Button.OnClickListener(){
			public void onClick(View v){
				new Thread(){ public void run(){
				star_html_12 = inform_fortune("http://fortune.wawa.net.tw/hami/constell_inside.asp?id=12");
				runOnUiThread(new Runnable(){ public void run(){
				choose_star = 12;
				Intent intent_fortune_1 = new Intent();
	        	intent_fortune_1.setClass(luckystarActivity.this , luckystarActivity_2.class);
				startActivity(intent_fortune_1);
				}});
				}}.start();
			}
		});
	}
	
	/**
	 * Issues a GET with a fresh client on each call and returns the body as text. Only the part of
	 * _url before the first space is requested, so "a b" fetches "a". Returns an empty string on
	 * any exception or a missing entity. Synchronized, as the worker threads share
	 * client_fortune.
	 */
	public static synchronized String Week_getHtmlByGet(String _url) {
        String result = "";
        try {


            // A new client per call, shut down in finally, so no connection is kept between
            // fetches.
            client_fortune = new DefaultHttpClient();

            //------------------------------------------------------
            String[] urlParts = _url.split(" ");

            HttpGet get = new HttpGet(urlParts[0]);
            HttpParams httpParameters = new BasicHttpParams();
            // Connecting may take up to 3000 ms, and once connected a read may wait up to 5000 ms
            // for data before failing.
            int timeoutConnection = 3000;
            //設定連線超時
            HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);
            int timeoutSocket = 5000;
            //設定 Socket 超時
            HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);
            // The timeouts are attached to this request's parameters, not to the client.
            get.setParams(httpParameters);
            //------------------------------------------------------

            HttpResponse response = client_fortune.execute(get);
            HttpEntity resEntity = response.getEntity();
            if (resEntity != null) {
                // EntityUtils takes the charset from the Content-Type header and falls back to
                // UTF-8.
                result = EntityUtils.toString(resEntity, "UTF-8");
            }
        } catch (Exception e) {
            // The exception is only printed; result keeps its initial empty string.
            e.printStackTrace();
        } finally {
            client_fortune.getConnectionManager().shutdown();
        }
        return result;
                   
	}
	
	/**
	 * Delegates to the synchronized fetch, so taps on two buttons in quick succession download one
	 * after the other, not in parallel.
	 */
	public static String inform_fortune(String address){
	    return Week_getHtmlByGet(address);
	}

	/**
	 * Walks the installed packages and stops at the first exact package-name match; an empty list
	 * returns false.
	 */
	private boolean check() {
        List<PackageInfo> infoList = getPackageManager().getInstalledPackages(PackageManager.GET_SERVICES);

        for (Iterator<PackageInfo> iter = infoList.iterator(); iter.hasNext();) {
            PackageInfo info = iter.next();
            if("com.adobe.flashplayer".equals(info.packageName)) {
                return true;
            }
        }

        return false;
    }
	
	/**
	 * The ad view is destroyed before super.onDestroy and nulled, so the other lifecycle methods
	 * skip it.
	 */
	@Override
	public void onDestroy() {
		if(adView != null) {
			adView.destroy();
			adView = null;
		}
		super.onDestroy();
	}

	@Override
	public void onResume() {
		// adView is null when the banner was suppressed in onCreate, hence the check.
		if(adView != null) {
			adView.resume();
		}
		super.onResume();
	}

	@Override
	public void onPause() {
		// Pausing the ad before super.onPause forwards the activity's pause to it, matching the
		// resume forwarding above.
		if(adView != null) {
			adView.pause();
		}
		super.onPause();
	}
	
}
