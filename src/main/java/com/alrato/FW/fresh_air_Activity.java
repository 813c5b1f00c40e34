/*
 * Loads one air-quality page into a WebView, chosen by fresh_air_dialog.fresh_air_choose, which
 * must be set before this screen starts. The ad strip is hidden or loaded once in onCreate, from
 * the TIME value in grid_manu_Activity.timeshare.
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
 * Air-quality page of the EPA site chosen in fresh_air_dialog (fresh_air_choose 1-6).
 */
public class fresh_air_Activity extends Activity {
	// Pages under https://taqm.epa.gov.tw/taqm/, in the order of fresh_air_choose 1-6
	public static String[] page = { "Chart/PsiMap/map.aspx", "tw/AqiForecast.aspx", "tw/Pm25Index.aspx",
			"tw/HourlyData.aspx", "tw/AqiMap.aspx", "tw/PsiMap.aspx" };

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.fresh_air);

		// The ad strip stays hidden while now < TIME, as on fish_Activity
		if (grid_manu_Activity.timeshare != null && System.currentTimeMillis() < grid_manu_Activity.timeshare.getLong("TIME", 0)) {
			findViewById(R.id.fresh_ad).setVisibility(View.GONE);
		} else {
			((AdView) findViewById(R.id.fresh_air_ad_view)).loadAd(new AdRequest.Builder().build());
		}

		Toast.makeText(getApplicationContext(), "資料來源: 行政院環境保護署", Toast.LENGTH_LONG).show();
		WebView myBrowser = (WebView) findViewById(R.id.fresh_air_webView1);
		// Setting a WebViewClient keeps followed links inside this WebView instead of handing them
		// to another app.
		myBrowser.setWebViewClient(new WebViewClient());
		myBrowser.getSettings().setJavaScriptEnabled(true);
		myBrowser.getSettings().setBuiltInZoomControls(true);
		// fresh_air_choose is 1-based. For example, 3 loads page[2], the Pm25Index page. A value
		// outside 1 to 6 throws ArrayIndexOutOfBoundsException.
		myBrowser.loadUrl("https://taqm.epa.gov.tw/taqm/" + page[fresh_air_dialog.fresh_air_choose - 1]);
	}
}
