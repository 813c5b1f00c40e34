/*
 * Shows a fixed radiation monitoring page, myURL, in a WebView with JavaScript and zoom controls.
 * Above it sits an ad strip that onCreate hides or loads once.
 */
package com.alrato.FW;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

/**
 * Radiation monitoring page of the AEC radiation monitoring center.
 */
public class fuser_Activity extends Activity {
	/**
	 * myURL is public and static, and it is read only when onCreate runs, so a change takes effect
	 * on the next start.
	 */
	public static String myURL = "https://www.trmc.aec.gov.tw/utf8/showmap/taiwan_out.php";

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.fuser);

		// The ad strip stays hidden while now < TIME, as on fish_Activity
		if (grid_manu_Activity.timeshare != null && System.currentTimeMillis() < grid_manu_Activity.timeshare.getLong("TIME", 0)) {
			findViewById(R.id.fuser_ad).setVisibility(View.GONE);
		} else {
			((AdView) findViewById(R.id.fuser_ad_view)).loadAd(new AdRequest.Builder().build());
		}

		Toast.makeText(getApplicationContext(), "資料來源: 行政院原子能委員會輻射偵測中心", Toast.LENGTH_LONG).show();
		WebView myBrowser = (WebView) findViewById(R.id.fuser_webView1);
		// Without a WebViewClient, links on the page would open outside this WebView.
		myBrowser.setWebViewClient(new WebViewClient());
		myBrowser.getSettings().setJavaScriptEnabled(true);
		myBrowser.getSettings().setBuiltInZoomControls(true);
		myBrowser.loadUrl(myURL);
	}
}
