/*
 * Shows one weather, sea, air-quality or notice page picked by the static fish_dialog.fish_choose,
 * which is read once in onCreate. onCreate turns the choice into the static myURL, sets up the
 * WebView and loads that address. Choices 77 and 66 instead hide the browser and fetch a
 * plain-text forecast on a worker thread, which hands the text to showWeekText on the main thread.
 * A banner ad shows unless grid_manu_Activity.timeshare holds a time later than now. Fields are
 * static, so values such as myURL and myString carry over between instances, and the activity
 * finishes itself on pause.
 */
package com.alrato.FW;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.net.URL;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Calendar;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import org.apache.http.util.ByteArrayBuffer;

public class fish_Activity extends Activity {
	/**
	 * Static, so a choice that sets no URL, such as 299, loads whatever the previous visit left
	 * here, or this starting value on the first run.
	 */
	public static String myURL = "http://taqm.epa.gov.tw/taqm/Chart/PsiMap/map.aspx";

	private AdView adView;
	private static AdRequest adRequest;

	/**
	 * Set only by choice 397 and cleared at the end of onCreate, so the shrunken, non-zoomable
	 * view never carries into the next visit.
	 */
	private static boolean zoom_small = false;
	private static WebView myBrowser;

	private static TextView weekText, textview1;

	/**
	 * Shared between the worker threads of choices 77 and 66 and the main thread; myString ends up
	 * holding either the fetched text or an exception message.
	 */
	private static InputStream is;
	private static BufferedInputStream bis;
	private static ByteArrayBuffer baf;
	private static String myString;

	// Shows the text read for choices 77 and 66, once its worker thread is done.
	private final Runnable showWeekText = new Runnable() {
		public void run() {
			// The null check comes first because the fetch stores e.getMessage(), which can be
			// null; each "<BR>" then becomes a line break, so "A<BR>B" shows as two lines.
			if((myString!=null) && (myString.contains("<BR>")) ){
				myString = myString.replace("<BR>", "\n");
			}
			weekText.setText(myString);
		}
	};

	/**
	 * Each check looks up the platform's default X509 trust manager again and hands the call to
	 * it, so it accepts exactly what that manager accepts.
	 */
	TrustManager[] trustAllCerts = new TrustManager[] { new X509TrustManager() {
		private X509TrustManager platform() throws CertificateException {
			try {
				TrustManagerFactory tmf = TrustManagerFactory
						.getInstance(TrustManagerFactory.getDefaultAlgorithm());
				// A null KeyStore makes the factory use the system's default certificate store.
				tmf.init((KeyStore) null);
				for (TrustManager tm : tmf.getTrustManagers()) {
					if (tm instanceof X509TrustManager) {
						return (X509TrustManager) tm;
					}
				}
			} catch (GeneralSecurityException e) {
				// Setup failures are wrapped as CertificateException so the check methods report a
				// single exception type.
				throw new CertificateException(e);
			}
			// Reached only when the factory returns no X509TrustManager at all.
			throw new CertificateException("No X509TrustManager available");
		}

		public X509Certificate[] getAcceptedIssuers() {
			try {
				return platform().getAcceptedIssuers();
			} catch (CertificateException e) {
				// getAcceptedIssuers cannot throw, so a failed lookup is reported as an empty
				// issuer list.
				return new X509Certificate[0];
			}
		}

		public void checkClientTrusted(X509Certificate[] certs, String authType)
				throws CertificateException {
			platform().checkClientTrusted(certs, authType);
		}

		public void checkServerTrusted(X509Certificate[] certs, String authType)
				throws CertificateException {
			platform().checkServerTrusted(certs, authType);
		}
	} };

	/**
	 * Steps run in a fixed order: window feature and configuration before setContentView, then the
	 * ad, then the choice that fills myURL, then the browser setup that uses it.
	 */
	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 隱藏title
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// 不跟著系統字體大小
		Resources res = getResources();
		// Applying a fresh default Configuration resets the font scale, and doing it before
		// setContentView means the layout is inflated with the reset values.
		Configuration config = new Configuration();
		config.setToDefaults();
		res.updateConfiguration(config, res.getDisplayMetrics());

		setContentView(R.layout.fish);

		LinearLayout layout = (LinearLayout) this.findViewById(R.id.fish_ad);

		long ad_time = System.currentTimeMillis();

		// With no timeshare the ad always shows. TIME defaults to now, so a missing key gives
		// time_close equal to ad_time, which is not later, and the ad shows; only a stored time
		// ahead of now hides it.
		if (grid_manu_Activity.timeshare != null) {
			long time_close = grid_manu_Activity.timeshare.getLong("TIME",
					ad_time);
			if (ad_time < time_close) {
				layout.setVisibility(View.GONE);
				// Null tells onPause, onResume and onDestroy that no ad was loaded, so they skip
				// it.
				adView = null;
			} else {
				layout.setVisibility(View.VISIBLE);

				adView = (AdView) this.findViewById(R.id.fish_ad_view);
				adRequest = null;
				adRequest = new AdRequest.Builder().build();
				adView.loadAd(adRequest);
			}
		} else {
			layout.setVisibility(View.VISIBLE);

			adView = (AdView) this.findViewById(R.id.fish_ad_view);
			adRequest = null;
			adRequest = new AdRequest.Builder().build();
			adView.loadAd(adRequest);
		}


		textview1 = (TextView) findViewById(R.id.textView1_720);
		weekText = (TextView) findViewById(R.id.weekText);

		// Hidden first; each branch below decides whether it shows, and its click listener at the
		// end of onCreate shows a source notice.
		textview1.setVisibility(View.GONE);
		
		// Branches are tried in order and only the first match runs; any value not listed falls
		// through to the final else page.
		if (fish_dialog.fish_choose == 1) {

			Toast toast = Toast.makeText(getApplicationContext(),
					"欲知詳情可至中央氣象局網站", Toast.LENGTH_LONG);
			toast.show();

			myURL = "http://www.cwb.gov.tw/m/f/FSea/FSea01.htm";
			textview1.setVisibility(View.VISIBLE);
		} else if (fish_dialog.fish_choose == 10) {

			Toast toast = Toast.makeText(getApplicationContext(),
					"欲知詳情可至中央氣象局網站", Toast.LENGTH_LONG);
			toast.show();

			myURL = "http://www.cwb.gov.tw/m/f/NSea/NSea01.htm";
			textview1.setVisibility(View.VISIBLE);
		} else if (fish_dialog.fish_choose == 2) {

			Toast toast = Toast.makeText(getApplicationContext(),
					"欲知詳情可至中央氣象局網站", Toast.LENGTH_LONG);
			toast.show();
			myURL = "http://www.cwb.gov.tw/m/f/bluehighway/A.htm";
			textview1.setVisibility(View.GONE);
		} else if (fish_dialog.fish_choose == 3) {

			Toast toast = Toast.makeText(getApplicationContext(),
					"欲知詳情可至中央氣象局網站", Toast.LENGTH_LONG);
			toast.show();
			myURL = "http://www.cwb.gov.tw/V7/marine/tide_predict/cht/charts/full_0.jpg";
			textview1.setVisibility(View.GONE);

		} else if (fish_dialog.fish_choose == 4) {
			myURL = "http://www.fa.gov.tw/mobile/index.aspx";
			textview1.setVisibility(View.GONE);
		} else if (fish_dialog.fish_choose == 9) {
			myURL = "http://www.cwb.gov.tw/V7/marine/sea_condition/cht/allData.html";
			textview1.setVisibility(View.GONE);
		} else if (fish_dialog.fish_choose == 99) {

			Toast toast = Toast.makeText(getApplicationContext(),
					"欲知詳情可至中央氣象局網站", Toast.LENGTH_LONG);
			toast.show();
			myURL = "http://www.cwb.gov.tw/V7/prevent/typhoon/Data/PTA_NEW/index.htm";
			textview1.setVisibility(View.GONE);
		} else if (fish_dialog.fish_choose == 88) {

			Toast toast = Toast.makeText(getApplicationContext(),
					"欲知詳情可至中央氣象局網站", Toast.LENGTH_LONG);
			toast.show();

			myURL = "https://www.cwb.gov.tw/m/eq/recent.htm";
			textview1.setVisibility(View.VISIBLE);
		} else if (fish_dialog.fish_choose == 299) {

			Toast toast = Toast.makeText(getApplicationContext(),
					"欲知詳情可至中央氣象局網站", Toast.LENGTH_LONG);
			toast.show();

			// Sets no URL, so the page loaded is whatever myURL already holds.
			textview1.setVisibility(View.VISIBLE);
		} else if (fish_dialog.fish_choose == 298) {
			Toast toast = Toast.makeText(getApplicationContext(),
					"欲知詳情可至中央氣象局網站", Toast.LENGTH_LONG);
			toast.show();
			myURL = "http://www.cwb.gov.tw/m/f/entertainment/A010.php";
			textview1.setVisibility(View.VISIBLE);
		} else if (fish_dialog.fish_choose == 397) {
			Toast toast = Toast.makeText(getApplicationContext(),
					"欲知詳情可至中央氣象局網站", Toast.LENGTH_LONG);
			toast.show();
			// The only branch that sets zoom_small, which makes the browser open at 30% scale with
			// zoom turned off.
			zoom_small = true;
			myURL = "http://www.cwb.gov.tw/V7/images/astro/20130101.jpg";
			textview1.setVisibility(View.GONE);
		} else if (fish_dialog.fish_choose == 77) {

			Toast toast = Toast.makeText(getApplicationContext(),
					"欲知詳情可至中央氣象局網站", Toast.LENGTH_LONG);
			toast.show();
			
			// Emptied before the thread starts so the setText further down shows blank text rather
			// than an older fetch; the worker fills it in later.
			myString = "";
			
			// The read runs on a worker thread; showWeekText puts its text in weekText on the main thread.
			new Thread(){ public void run(){
			try {
				URL uri = new URL(
						"https://www.cwb.gov.tw/V7/forecast/taiwan/Data/W50.txt");
				
			    
			    HttpsURLConnection ucon = (HttpsURLConnection) uri.openConnection();
				try {
				is = ucon.getInputStream();
				bis = new BufferedInputStream(is);
				baf = new ByteArrayBuffer(100);
				int c;
				// Reads one byte at a time into a buffer that starts at 100 bytes and grows;
				// decoding once at the end keeps multi-byte UTF-8 characters whole.
				while ((c = bis.read()) != -1) {
					baf.append((byte) c); 
				}
				myString = new String(baf.toByteArray(),"UTF-8");
				} finally {
				// In finally, so the connection is closed whether the read succeeds or throws.
				ucon.disconnect();
				}

			} catch (Exception e) { 

				// Any failure, from the URL, the cast or the read, puts the exception message
				// where the forecast text would be.
				myString = e.getMessage();
			}
			// Views may only be changed on the main thread, so the result is posted there rather
			// than set from this thread.
			runOnUiThread(showWeekText);
			}}.start();
			
			textview1.setVisibility(View.VISIBLE);
		} else if (fish_dialog.fish_choose == 66) {

			Toast toast = Toast.makeText(getApplicationContext(),
					"欲知詳情可至中央氣象局網站", Toast.LENGTH_LONG);
			toast.show();
			
			// Same fetch-and-post sequence as choice 77, only reading a different text file.
			myString = "";
			
			
			// The read runs on a worker thread; showWeekText puts its text in weekText on the main thread.
			new Thread(){ public void run(){
			try {
				URL uri = new URL(
						"https://www.cwb.gov.tw/V7/forecast/taiwan/Data/W51.txt");
				
			    
			    HttpsURLConnection ucon = (HttpsURLConnection) uri.openConnection();
				try {
				is = ucon.getInputStream();
				bis = new BufferedInputStream(is);
				baf = new ByteArrayBuffer(100);
				int c;
				while ((c = bis.read()) != -1) {
					baf.append((byte) c);
				}
				myString = new String(baf.toByteArray(),"UTF-8");
				} finally {
				ucon.disconnect();
				}

			} catch (Exception e) {

				myString = e.getMessage();
			}
			runOnUiThread(showWeekText);
			}}.start();
			
			
			textview1.setVisibility(View.VISIBLE);
		}else if (fish_dialog.fish_choose == 55) {
			Toast toast = Toast.makeText(getApplicationContext(),
					"資料來源: 行政院環境保護署", Toast.LENGTH_LONG);
			toast.show();
			myURL = "http://taqm.epa.gov.tw/taqm/zh-tw/pda/UvMap.aspx?g=0";
			textview1.setVisibility(View.GONE);
		}else if (fish_dialog.fish_choose == 44) {
			Toast toast = Toast.makeText(getApplicationContext(),
					"資料來源: 行政院環境保護署", Toast.LENGTH_LONG);
			toast.show();
			myURL = "http://taqm.epa.gov.tw/taqm/zh-tw/pda/UvForcastMap.aspx";
			textview1.setVisibility(View.GONE);
		}else if (fish_dialog.fish_choose == 33) {
			Toast toast = Toast.makeText(getApplicationContext(),
					"資料來源: 行政院環境保護署", Toast.LENGTH_LONG);
			toast.show();
			myURL = "http://taqm.epa.gov.tw/taqm/zh-tw/pda/UvMaxMap.aspx";
			textview1.setVisibility(View.GONE);
		}else if (fish_dialog.fish_choose == 200) {
			Toast toast = Toast.makeText(getApplicationContext(),
					"資料來源: 行政院人事行政總處", Toast.LENGTH_LONG);
			toast.show();
			myURL = "https://www.dgpa.gov.tw/typh/daily/nds.html";
			textview1.setVisibility(View.GONE);
		}else if (fish_dialog.fish_choose == 201) {
			Toast toast = Toast.makeText(getApplicationContext(),
					"資料來源: 行政院人事行政總處", Toast.LENGTH_LONG);
			toast.show();
			myURL = "https://www.dgpa.gov.tw/information?uid=2&pid=7473";
			textview1.setVisibility(View.GONE);
			
			
		}else if (fish_dialog.fish_choose == 202) {
			Toast toast = Toast.makeText(getApplicationContext(),
					"資料來源: 中央氣象局", Toast.LENGTH_LONG);
			toast.show();
			
			// MONTH is 0-based, so January gives 0 + 1 = 1, padded to "01"; in year Y the path
			// becomes the Y sky folder and file Y01.pdf, opened through the embedded viewer
			// prefix.
			Calendar c = Calendar.getInstance();
			int year = c.get(Calendar.YEAR);
			int month;
			month = c.get(Calendar.MONTH)+1;
			String monthString;
			
			if (month<10){
				monthString="0"+month;
			}else{
				monthString=""+month;
			}
			// {//www.cwb.gov.tw/V7/astronomy/2016sky/201601.pdf }
			String useDriveOpenPDF = "https://drive.google.com/viewerng/viewer?embedded=true&url=";
			myURL =  useDriveOpenPDF+"www.cwb.gov.tw/V7/astronomy/"+year+"sky/"+year+monthString+".pdf";
			textview1.setVisibility(View.GONE);
		}else if (fish_dialog.fish_choose == 203) {
			Toast toast = Toast.makeText(getApplicationContext(),
					"資料來源: 中央氣象局", Toast.LENGTH_LONG);
			toast.show();
			
			Calendar c = Calendar.getInstance();
			int year = c.get(Calendar.YEAR);
			int month;
			// Next month is MONTH + 2; in December MONTH is 11, giving 13, which the wrap below
			// turns into 1 of the following year, so the file ends in "01".
			month = c.get(Calendar.MONTH)+2;
			// next month of December is January of the next year
			if (month > 12) {
				month -= 12;
				year += 1;
			}
			String monthString;
			
			if (month<10){
				monthString="0"+month;
			}else{
				monthString=""+month;
			}
			// {//www.cwb.gov.tw/V7/astronomy/2016sky/201601.pdf }
			String useDriveOpenPDF = "https://drive.google.com/viewerng/viewer?embedded=true&url=";
			myURL =  useDriveOpenPDF+"www.cwb.gov.tw/V7/astronomy/"+year+"sky/"+year+monthString+".pdf";
			textview1.setVisibility(View.GONE);
		}else if (fish_dialog.fish_choose == 130) {
			Toast toast = Toast.makeText(getApplicationContext(),
					"資料來源: 中央氣象局", Toast.LENGTH_LONG);
			toast.show();
			
			// Choices 130 to 135 all load whatever ladaActivity.IMG_URL holds at this moment, so
			// that field must already name the wanted image when this activity starts.
			myURL = ladaActivity.IMG_URL;
			textview1.setVisibility(View.GONE);
			
		}else if (fish_dialog.fish_choose == 131) {
			Toast toast = Toast.makeText(getApplicationContext(),
					"資料來源: 中央氣象局", Toast.LENGTH_LONG);
			toast.show();
			
			myURL = ladaActivity.IMG_URL;
			textview1.setVisibility(View.GONE);
			
		}else if (fish_dialog.fish_choose == 132) {
			Toast toast = Toast.makeText(getApplicationContext(),
					"資料來源: 中央氣象局", Toast.LENGTH_LONG);
			toast.show();
			
			myURL = ladaActivity.IMG_URL;
			textview1.setVisibility(View.GONE);
			
		}else if (fish_dialog.fish_choose == 133) {
			Toast toast = Toast.makeText(getApplicationContext(),
					"資料來源: 中央氣象局", Toast.LENGTH_LONG);
			toast.show();
			
			myURL = ladaActivity.IMG_URL;
			textview1.setVisibility(View.GONE);
			
		}else if (fish_dialog.fish_choose == 134) {
			Toast toast = Toast.makeText(getApplicationContext(),
					"資料來源: 中央氣象局", Toast.LENGTH_LONG);
			toast.show();
			
			myURL = ladaActivity.IMG_URL;
			textview1.setVisibility(View.GONE);
			
		}else if (fish_dialog.fish_choose == 135) {
			Toast toast = Toast.makeText(getApplicationContext(),
					"資料來源: 中央氣象局", Toast.LENGTH_LONG);
			toast.show();
			
			myURL = ladaActivity.IMG_URL;
			textview1.setVisibility(View.GONE);
			
		}else if (fish_dialog.fish_choose == 555) {
			Toast toast = Toast.makeText(getApplicationContext(),
					"資料來源: 欲知詳情可至中央氣象局網站", Toast.LENGTH_SHORT);
			toast.show();
			myURL = "http://www.cwb.gov.tw/V7/observe/UVI/Data/UVI.png";
			textview1.setVisibility(View.GONE);
		} else if(fish_dialog.fish_choose == 999){
			Toast toast = Toast.makeText(getApplicationContext(),
					"資料來源: 欲知詳情可至中央氣象局網站", Toast.LENGTH_SHORT);
			toast.show();
			myURL = "http://www.cwb.gov.tw/pda/warning/warn.htm";
			textview1.setVisibility(View.VISIBLE);
		} else if(fish_dialog.fish_choose == 492){
			Toast toast = Toast.makeText(getApplicationContext(),
					"資料來源: 欲知詳情可至中央氣象局網站", Toast.LENGTH_SHORT);
			toast.show();
			myURL = "http://www.cwb.gov.tw/pda/temperature/temperature.htm";
			textview1.setVisibility(View.VISIBLE);
		} else if(fish_dialog.fish_choose == 493){
			Toast toast = Toast.makeText(getApplicationContext(),
					"資料來源: 欲知詳情可至中央氣象局網站", Toast.LENGTH_SHORT);
			toast.show();
			myURL = "http://www.cwb.gov.tw/pda/rainfall/rain_today.htm";
			textview1.setVisibility(View.VISIBLE);
		}else if(fish_dialog.fish_choose == 501){
			Toast toast = Toast.makeText(getApplicationContext(),
					"資料來源: 欲知詳情可至中央氣象局網站", Toast.LENGTH_SHORT);
			toast.show();
			myURL = "http://www.cwb.gov.tw/V7/forecast/fcst/Data/SFCcombo.jpg";
			textview1.setVisibility(View.VISIBLE);
		}else if(fish_dialog.fish_choose == 502){
			Toast toast = Toast.makeText(getApplicationContext(),
					"資料來源: 欲知詳情可至中央氣象局網站", Toast.LENGTH_SHORT);
			toast.show();
			myURL = "http://www.cwb.gov.tw/pda/forecast/fcst/I07.htm";
			textview1.setVisibility(View.VISIBLE);
		}else if(fish_dialog.fish_choose == 888){
			Toast toast = Toast.makeText(getApplicationContext(),
					"資料來源: 欲知詳情可至中央氣象局網站", Toast.LENGTH_SHORT);
			toast.show();
			myURL = "http://channel.cwb.gov.tw/for_taiwan.html";
			textview1.setVisibility(View.GONE);
		}else if(fish_dialog.fish_choose == 115){
			Toast toast = Toast.makeText(getApplicationContext(),
					"資料來源: 欲知詳情可至中央氣象局網站", Toast.LENGTH_SHORT);
			toast.show();
			myURL = "http://www.cwb.gov.tw/pda/radar/radar0.htm";
			textview1.setVisibility(View.VISIBLE);
		}else if(fish_dialog.fish_choose == 116){
			Toast toast = Toast.makeText(getApplicationContext(),
					"資料來源: 欲知詳情可至中央氣象局網站", Toast.LENGTH_SHORT);
			toast.show();
			myURL = "http://www.cwb.gov.tw/pda/radar/radar3N.htm";
			textview1.setVisibility(View.VISIBLE);
		}else if(fish_dialog.fish_choose == 878){
			Toast toast = Toast.makeText(getApplicationContext(),
					"資料來源: 欲知詳情可至中央氣象局網站", Toast.LENGTH_SHORT);
			toast.show();
			myURL = "http://www.cwb.gov.tw/m/o/rain/Rain-hourly1.htm";
			textview1.setVisibility(View.VISIBLE);
		}else if(fish_dialog.fish_choose == 879){
			Toast toast = Toast.makeText(getApplicationContext(),
					"資料來源: 欲知詳情可至中央氣象局網站", Toast.LENGTH_SHORT);
			toast.show();
			myURL = "http://www.cwb.gov.tw/m/o/rain/Rain-daily1.htm";
			textview1.setVisibility(View.VISIBLE);
		}else if(fish_dialog.fish_choose == 117){
			Toast toast = Toast.makeText(getApplicationContext(),
					"資料來源: 欲知詳情可至中央氣象局網站", Toast.LENGTH_SHORT);
			toast.show();
			myURL = "http://www.cwb.gov.tw/pda/radar/radar3S.htm";
			textview1.setVisibility(View.VISIBLE);
		}else if (fish_dialog.fish_choose == 100) {
			Toast.makeText(getApplicationContext(), "欲知詳情可至中央氣象局網站",
					Toast.LENGTH_SHORT).show();
			
			
			// now_choose values 1 to 11 each pick a satellite page; any other value, such as 0 or
			// 12, takes the last one.
			if (spacelook.now_choose == 1) {
				myURL = "http://www.cwb.gov.tw/pda/satellite/sat_s3p.htm";
			} else if (spacelook.now_choose == 2) {
				myURL = "http://www.cwb.gov.tw/pda/satellite/sat_s3o.htm";
			} else if (spacelook.now_choose == 3) {
				myURL = "http://www.cwb.gov.tw/pda/satellite/sat_sbo.htm";
			} else if (spacelook.now_choose == 4) {
				myURL = "http://www.cwb.gov.tw/pda/satellite/sat_s3q.htm";
			} else if (spacelook.now_choose == 5) {
				myURL = "http://www.cwb.gov.tw/pda/satellite/sat_s0p.htm";
			} else if (spacelook.now_choose == 6) {
				myURL = "http://www.cwb.gov.tw/pda/satellite/sat_s0o.htm";
			} else if (spacelook.now_choose == 7) { 
				myURL = "http://www.cwb.gov.tw/pda/satellite/sat_sco.htm";
			} else if (spacelook.now_choose == 8){
				myURL = "http://www.cwb.gov.tw/pda/satellite/sat_s0q.htm";
			} else if (spacelook.now_choose == 9){
				myURL = "http://www.cwb.gov.tw/pda/satellite/sat_s1p.htm";
			} else if (spacelook.now_choose == 10){
				myURL = "http://www.cwb.gov.tw/pda/satellite/sat_s1o.htm";
			} else if (spacelook.now_choose == 11){
				myURL = "http://www.cwb.gov.tw/pda/satellite/sat_sao.htm";
			} else {
				myURL = "http://www.cwb.gov.tw/pda/satellite/sat_s1q.htm";
			}
			textview1.setVisibility(View.VISIBLE);
		} else {
			// Any unlisted fish_choose ends here with the default page and the source label
			// hidden.
			myURL = "http://www.fa.gov.tw/mobile/FishPrice/index.aspx";
			textview1.setVisibility(View.GONE);
		}

		myBrowser = (WebView) findViewById(R.id.fish_webView1);
		WebSettings websettings = myBrowser.getSettings();

		// zoom_small gives a fixed 30% starting scale with all zooming off; otherwise pinch zoom
		// is on and the built-in zoom controls appear for every choice except 77, 1 and 10.
		if (zoom_small) {
			websettings.setSupportZoom(false);
			websettings.setBuiltInZoomControls(false);
			websettings.setJavaScriptEnabled(true);
			myBrowser.setInitialScale(30);

		} else {
			websettings.setSupportZoom(true);
			if (!(fish_dialog.fish_choose == 77) && !(fish_dialog.fish_choose == 1) && !(fish_dialog.fish_choose == 10)) {
				websettings.setBuiltInZoomControls(true);
			} 
			websettings.setJavaScriptEnabled(true);
		}

		// Setting a WebViewClient keeps followed links inside this WebView and routes certificate
		// errors to the dialog below.
		myBrowser.setWebViewClient(new WebViewClient() {
			public void onReceivedSslError(WebView view,
					final SslErrorHandler handler, SslError error) {
				AlertDialog.Builder builder = new AlertDialog.Builder(
						view.getContext());
				String message = "SSL Certificate error.";
				// Error codes not listed here keep the generic message.
				switch (error.getPrimaryError()) {
				case SslError.SSL_UNTRUSTED:
					message = "The certificate authority is not trusted.";
					break;
				case SslError.SSL_EXPIRED:
					message = "The certificate has expired.";
					break;
				case SslError.SSL_IDMISMATCH:
					message = "The certificate Hostname mismatch.";
					break;
				case SslError.SSL_NOTYETVALID:
					message = "The certificate is not yet valid.";
					break;
				}
				message += " Do you want to continue anyway?";

				builder.setTitle("SSL Certificate Error");
				builder.setMessage(message);
				builder.setPositiveButton("continue",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								// Both buttons call handler.cancel, so the request that raised the
								// error is not continued; continue then shows the text for 66 and
								// 77 or calls loadUrl on myURL again.
								handler.cancel();

								if (fish_dialog.fish_choose == 66) {
									myBrowser.setVisibility(View.INVISIBLE);
									if((myString!=null) && (myString.contains("<BR>")) ){
										myString = myString.replace("<BR>", "\n");
									}
									
									weekText.setText(myString);
								}else if (fish_dialog.fish_choose == 77) {
									myBrowser.setVisibility(View.INVISIBLE);
									if((myString!=null) && (myString.contains("<BR>")) ){
										myString = myString.replace("<BR>", "\n");
									}
									
									weekText.setText(myString);
								}else {
									myBrowser.setVisibility(View.VISIBLE);
									myBrowser.loadUrl(myURL);
								}

							}
						});
				builder.setNegativeButton("cancel",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								handler.cancel();
							}
						});
				final AlertDialog dialog = builder.create();
				dialog.show();

			}
		});

		// For 66 and 77 the browser stays invisible and weekText shows myString as it is right
		// now; the worker thread replaces it through showWeekText when its fetch ends.
		if (fish_dialog.fish_choose == 66) {
			myBrowser.setVisibility(View.INVISIBLE);
			if((myString!=null) && (myString.contains("<BR>")) ){
				myString = myString.replace("<BR>", "\n");
			}
			
			weekText.setText(myString);
		}else if (fish_dialog.fish_choose == 77) {
			myBrowser.setVisibility(View.INVISIBLE);
			if((myString!=null) && (myString.contains("<BR>")) ){
				myString = myString.replace("<BR>", "\n");
			}
			
			weekText.setText(myString);
		} else {
			myBrowser.setVisibility(View.VISIBLE);
			myBrowser.loadUrl(myURL);
		}

		// Cleared after the settings are applied, since the static flag would otherwise leak into
		// the next choice.
		zoom_small = false;
		
		// The label gives a source notice on tap; it only matters for the branches that made it
		// visible.
		textview1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Toast toast = Toast.makeText(
						getApplicationContext(), 
						"欲知詳情可至中央氣象局網站。"+"\n"+"本頁面資料從中央氣象局連結。",
						Toast.LENGTH_LONG);
				toast.show();
				
			}
		});

	}

	/**
	 * Releases the ad, stops the browser and clears its cache including disk files, then nulls
	 * both fields so no later callback touches them.
	 */
	@SuppressWarnings("deprecation")
	public void onDestroy() {
		if (adView != null) {
			adView.destroy();
			adView = null;
		}

		if (myBrowser != null) {
			myBrowser.stopLoading();
			myBrowser.clearCache(true);
			myBrowser = null;
		}

		super.onDestroy();

	}

	/**
	 * adView is null when the ad was hidden, so only a loaded ad is resumed.
	 */
	public void onResume() {
		if (adView != null) {
			adView.resume();
		}
		super.onResume();
	}

	/**
	 * Pauses the ad, tears down the browser and calls finish, so leaving the screen ends the
	 * activity and the next visit runs onCreate again with the current choice.
	 */
	@SuppressWarnings("deprecation")
	public void onPause() {
		if (adView != null) {
			adView.pause();
		}

		if (myBrowser != null) {
			myBrowser.stopLoading();
			myBrowser.clearCache(true);
			// Nulling the static field here makes onDestroy skip the same teardown after finish.
			myBrowser = null;
		}

		finish();

		super.onPause();

	}

}
