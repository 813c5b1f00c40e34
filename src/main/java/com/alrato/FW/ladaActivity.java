/*
 * Shows one of three radar images. show(n) marks button n, records its URL and fish_Activity code
 * in static fields, raises a wait overlay and downloads the image on a new thread. That thread
 * posts the bitmap to a main-thread Handler, which sets the image and hides the overlay. The movie
 * icon passes the current code to fish_Activity through fish_dialog.fish_choose.
 */
package com.alrato.FW;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

/**
 * Radar screen: each of the three buttons downloads the latest radar image of its area (the areas
 * of fish_Activity's radar pages 115 to 117) and shows it. The movie icon opens the shown image in
 * fish_Activity, which loads IMG_URL for the codes 130 to 132.
 */
public class ladaActivity extends Activity {
	/**
	 * IMG_URL is set by show() to RADAR_URL[n] before each download starts.
	 */
	public static String IMG_URL;
	/**
	 * fish_Activity code of the selected button: 130, 131 or 132.
	 */
	public static int now_choose = 130;
	public static ImageView bitimage;
	public static RelativeLayout R_laout_wait;
	/**
	 * Button i shows RADAR_URL[i]. Both arrays use the order whole island, north, south.
	 */
	private static Button[] buttons;
	// Whole island, north and south, on CWB's radar image path
	private static String[] RADAR_URL = { "https://www.cwb.gov.tw/V7/observe/radar/Data/HD_Radar/CV1_3600.png",
			"https://www.cwb.gov.tw/V7/observe/radar/Data/HD_Radar/CV1_3600N.png",
			"https://www.cwb.gov.tw/V7/observe/radar/Data/HD_Radar/CV1_3600S.png" };

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.ladalada);
		buttons = new Button[] { (Button) findViewById(R.id.spacebutton_1), (Button) findViewById(R.id.spacebutton_2),
				(Button) findViewById(R.id.spacebutton_3) };
		bitimage = (ImageView) findViewById(R.id.bigimage);
		R_laout_wait = (RelativeLayout) findViewById(R.id.R_layout_wait);

		findViewById(R.id.movie_icon).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The code handed over is the one from the last button pressed; for example, after
				// the second button it is 131.
				fish_dialog.fish_choose = now_choose;
				startActivity(new Intent(ladaActivity.this, fish_Activity.class));
			}
		});
		findViewById(R.id.spaceback).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		for (int i = 0; i < buttons.length; i++) {
			final int n = i;
			buttons[i].setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					show(n);
				}
			});
		}
		// The screen always opens on the whole-island image, code 130.
		show(0);
	}

	/**
	 * Selects button n (0 to 2): draws it yellow and the others blue, sets IMG_URL and the
	 * fish_Activity code, and downloads the image off the main thread.
	 */
	private void show(int n) {
		for (int i = 0; i < buttons.length; i++) {
			buttons[i].setBackgroundResource(i == n ? R.drawable.choose_yellow : R.drawable.back_blue);
		}
		// Example: n = 2 gives code 132 and RADAR_URL[2], the south image.
		now_choose = 130 + n;
		IMG_URL = RADAR_URL[n];
		// The thread uses this final copy, so it fetches the URL chosen here even if IMG_URL
		// changes before it runs.
		final String url = IMG_URL;
		// The overlay stays visible until handleMessage runs for a finished download.
		R_laout_wait.setVisibility(View.VISIBLE);
		new Thread() {
			public void run() {
				// A null bitmap (failed download) clears the image and still hides the wait overlay.
				handler.sendMessage(handler.obtainMessage(0, getBitmapFromUrl(url)));
			}
		}.start();
	}

	/**
	 * This handler is created on the main thread while the activity is constructed, so
	 * handleMessage runs there and may touch views. Every finished download posts here, and the
	 * message handled last sets the image.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			bitimage.setImageBitmap((Bitmap) msg.obj);
			R_laout_wait.setVisibility(View.GONE);
		}
	};

	/**
	 * Returns null when the connection, the read or the decoding fails.
	 */
	private Bitmap getBitmapFromUrl(String imgUrl) {
		Bitmap bitmap = null;
		try {
			HttpsURLConnection conn = (HttpsURLConnection) new URL(imgUrl).openConnection();
			InputStream is = conn.getInputStream();
			BufferedInputStream bis = new BufferedInputStream(is);
			BitmapFactory.Options options = new BitmapFactory.Options();
			// Decodes at half width and height, as the satellite viewers do
			options.inSampleSize = 2;
			// inSampleSize 2 halves the width: an image 8 pixels wide decodes to 4.
			bitmap = BitmapFactory.decodeStream(bis, null, options);
			bis.close();
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return bitmap;
	}
}
