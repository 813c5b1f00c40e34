/*
 * Shows one of four image series fetched over HTTPS, chosen by four buttons, and lets the user
 * step through half-hourly images of the 12 hours before the current slot. onCreate and each
 * button build IMG_URL for the current half-hour slot and 24 older URLs in IMG_URL_1, then start a
 * worker thread that downloads the first image that decodes and posts it to handler on the main
 * thread. The pre and next views move next_counter through that history, each download again
 * running on its own thread. Every thread is tagged with a fresh load_id, so only the latest
 * result reaches the screen. The views and the history state are static fields shared by the main
 * thread, handler and the workers.
 */
package com.alrato.FW;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.format.Time;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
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
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

/**
 * Activity whose buttons each start a new download; all network work runs on worker threads, and
 * only handler touches the views.
 */
public class spacelook_3 extends Activity {
	public static ImageView movie_icon;
	public Button button_1;
	public Button button_2;
	public Button button_3;
	public Button button_4;
	public static RelativeLayout R_laout_wait;
	public static ProgressBar wait_progress;
	private static ImageView pre, next;

	/**
	 * Position in the image history: 24 means the current image at IMG_URL is shown, and 0 to 23
	 * index IMG_URL_1, where 0 is the newest fallback and 23 the oldest. The pre and next handlers
	 * move it, and handler sets it to the slot their worker threads found when they skip frames
	 * that fail to load.
	 */
	public static int next_counter=24;
	/**
	 * Number of the latest download, counted up on the main thread as each download thread is
	 * made. Each thread sends its own number in arg1, and handler shows only the latest one's
	 * result: an older thread still running does not show its image, move next_counter or hide the
	 * wait overlay.
	 */
	private static int load_id = 0;
	/**
	 * URL of the current half-hour slot, rebuilt by onCreate and every button press. Worker
	 * threads read it when they run, not when they are created.
	 */
	public static String IMG_URL = null;
	/**
	 * Fallback URLs filled by the loops below, newest first, each half an hour before the one
	 * before it. The 24 slots cover the 12 hours before IMG_URL. The array is static and is
	 * rebuilt on every button press. A download thread that is still running reads whatever it
	 * holds at that moment, and its result is then dropped (see load_id).
	 */
	public static String IMG_URL_1[] = { "", "", "", "", "", "", "", "", "",
			"", "", "", "", "", "", "", "", "", "", "", "", "", "", "" };
	public static long click_time, current_time;
	/**
	 * Set in onCreate before any download thread starts. handler writes each result here, so it
	 * must not be used before setContentView has run.
	 */
	public static ImageView bitimage = null;
	ProgressBar pb;
	int myProgress = 0;

	/**
	 * Two-digit month strings indexed by the 0-based Time.month, so January (0) gives "01" and
	 * December (11) gives "12".
	 */
	private String[] months = { "01", "02", "03", "04", "05", "06", "07",
			"08", "09", "10", "11", "12" };

	// Days of the previous month, indexed by the current month
	private int[] month_day = { 31, 31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30 };
	/**
	 * Created on the main thread, so handleMessage runs there and can touch the views. what 0
	 * carries a List whose first element is the Bitmap. That element is null when every download
	 * failed, which clears the image. The wait overlay is hidden in either case. what 1, from pre
	 * and next, also carries in arg2 the index shown, which becomes next_counter. A message whose
	 * arg1 is not load_id comes from an older download and is dropped.
	 */
	private Handler handler = new Handler() {
		// Runs on the main thread for every message the workers send. It is the only place that
		// changes the shown image and hides the overlay after a download.
		public void handleMessage(Message msg) {
			Bitmap bitmap;
			if (msg.arg1 != load_id) {
				return;
			}
			switch (msg.what) {

			case 1:
				// No break: after taking the index from arg2, what 1 falls into case 0 and shows
				// the image the same way.
				next_counter = msg.arg2;
			case 0:
				List images = (List) msg.obj;
				// Workers always send a one-element list, so get(0) is the bitmap or null.
				bitmap = (Bitmap) images.get(0);

				bitimage.setImageBitmap(bitmap);
				R_laout_wait.setVisibility(View.GONE);
				break;
			default:
				super.handleMessage(msg);
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A window feature has to be requested before setContentView, or the platform throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.spacelook_3);
		button_1 = (Button) findViewById(R.id.spacebutton_1);
		button_2 = (Button) findViewById(R.id.spacebutton_2);
		button_3 = (Button) findViewById(R.id.spacebutton_3);
		button_4 = (Button) findViewById(R.id.spacebutton_4);
		ImageView spaceback = (ImageView) findViewById(R.id.spaceback);
		bitimage = (ImageView) findViewById(R.id.bigimage);
		R_laout_wait = (RelativeLayout) findViewById(R.id.R_layout_wait);
		wait_progress = (ProgressBar) findViewById(R.id.progressBar1);
		movie_icon=(ImageView)findViewById(R.id.movie_icon);
		pre = (ImageView) findViewById(R.id.pre);
		next = (ImageView) findViewById(R.id.next);
		movie_icon.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				fish_dialog.fish_choose=100;
				Intent intent=new Intent(spacelook_3.this,fish_Activity.class);
				startActivity(intent);
				
			}});
		// Starts at the current image, not at a fallback.
		next_counter=24;
		spacelook.now_choose = 9;
		// With no connected network, a long toast is shown and the activity is asked to finish.
		if (!haveInternet()) {
			// 顯示Toast
			Toast toast = Toast.makeText(getApplicationContext(),
					"請檢查網路是否正常!!!", Toast.LENGTH_LONG);
			toast.show();
			finish();

		}
		// Highlights the first button as the selected series and resets the other three.
		button_1.setBackgroundResource(R.drawable.choose_yellow);
		button_2.setBackgroundResource(R.drawable.back_blue);
		button_3.setBackgroundResource(R.drawable.back_blue);
		button_4.setBackgroundResource(R.drawable.back_blue);

		Time time;

		// Time.setToNow reads the clock in the device's default time zone, and every URL below is
		// built from that local time.
		time = new Time();
		time.setToNow();
		// month_day[2], the days of February, is 29 in a leap year.
		if (new GregorianCalendar().isLeapYear(time.year)) month_day[2] = 29;
		String year = "" + time.year;
		String month = "" + months[time.month];
		String day = "" + time.monthDay;
		if (time.monthDay < 10) {
			day = "0" + day;
		}
		String minute;
		// Rounds the minute down to its half-hour slot: 14:10 gives "00", 14:45 gives "30". Minute
		// 30 counts as "00", since the test is < 31.
		if (time.minute < 31) {
			minute = "00";
		} else {
			minute = "30";
		}
		String hour;
		// Hours are zero-padded to two digits, so 9 becomes "09". The month string is already
		// padded, and the day is padded above.
		if (time.hour < 10) {
			hour = "0" + time.hour;
		} else {
			hour = "" + time.hour;
		}
		IMG_URL = "https://www.cwb.gov.tw/V7/observe/satellite/Data/s1p/s1p-"
				+ year + "-" + month + "-" + day + "-" + hour + "-" + minute
				+ ".jpg";
		// Shows the wait overlay; handler hides it once the download thread reports.
		R_laout_wait.setVisibility(View.VISIBLE);
		// Fallback URLs, stepping back half an hour each
		for (int k = 0; k < IMG_URL_1.length; k++) {
			// Each pass steps back half an hour. From 14:45 IMG_URL ends 14-30, then slot 0 is
			// 14-00, slot 1 is 13-30, slot 2 is 13-00, and slot 23 is 02-30. From 14:10 the slots
			// run from 13-30 down to 02-00.
			if (minute.equals("30")) {
				minute = "00";
				IMG_URL_1[k] = "https://www.cwb.gov.tw/V7/observe/satellite/Data/s1p/s1p-"
						+ year + "-" + month + "-" + day + "-" + hour + "-"
						+ minute + ".jpg";
			} else {
				minute = "30";
				// Only a :00 to :30 step changes the hour. At hour 0 the step crosses into the
				// previous day.
				if (time.hour != 0) {
					time.hour--;
					if (time.hour < 10) {
						hour = "0" + time.hour;
					} else {
						hour = "" + time.hour;
					}
					IMG_URL_1[k] = "https://www.cwb.gov.tw/V7/observe/satellite/Data/s1p/s1p-"
							+ year
							+ "-"
							+ month
							+ "-"
							+ day
							+ "-"
							+ hour
							+ "-" + minute + ".jpg";
				} else {
					// Midnight wraps to 23:30 of the previous day. At 00:10, IMG_URL ends 00-00
					// and slot 0 becomes the previous day's 23-30.
					time.hour = 23;
					hour = "" + time.hour;
					if (time.monthDay != 1) {
						time.monthDay--;
						if (time.monthDay < 10) {
							day = "0" + time.monthDay;
						} else {
							day = "" + time.monthDay;
						}
						IMG_URL_1[k] = "https://www.cwb.gov.tw/V7/observe/satellite/Data/s1p/s1p-"
								+ year
								+ "-"
								+ month
								+ "-"
								+ day
								+ "-"
								+ hour
								+ "-" + minute + ".jpg";
					} else {
						// The previous month's length is looked up by the current 0-based month.
						// For example, on the 1st of March (month 2) this gives 28, or 29 in a leap
						// year, so the next URL is for February's last day at 23:30. Day values
						// here are always at least 28, so no padding is needed.
						time.monthDay = month_day[time.month];
						day = "" + time.monthDay;
						if (time.month != 0) {
							month = "" + months[time.month - 1];
							IMG_URL_1[k] = "https://www.cwb.gov.tw/V7/observe/satellite/Data/s1p/s1p-"
									+ year
									+ "-"
									+ month
									+ "-"
									+ day
									+ "-"
									+ hour
									+ "-" + minute + ".jpg";
						} else {
							// On 1 January the previous day is 31 December of the year before, so
							// both month and year change. Once a year has been stepped back, the
							// 24 slots span only 12 hours, so no later pass in this loop reaches
							// this branch again.
							time.month = 12;
							month = "12";
							time.year--;
							year = "" + time.year;
							IMG_URL_1[k] = "https://www.cwb.gov.tw/V7/observe/satellite/Data/s1p/s1p-"
									+ year
									+ "-"
									+ month
									+ "-"
									+ day
									+ "-"
									+ hour
									+ "-" + minute + ".jpg";
						}
					}
				}
			}
		}
		// Each load runs on its own thread because the network calls must stay off the main
		// thread.
		Thread thread_first_image = new Thread() {
			// The initializer runs when the thread object is built on the main thread, so load_id
			// changes only there, before start.
			int id = ++load_id;
			public void run() {
				Message m = new Message();
				m.what = 0;
				m.arg1 = id;

				// Tries the current slot first, then the fallbacks from newest to oldest, and
				// keeps the first one that decodes.
				Bitmap bitmap = getBitmapFromUrl(IMG_URL);

				if (bitmap == null) {
					for (int i = 0; i < IMG_URL_1.length; i++) {
						bitmap = getBitmapFromUrl(IMG_URL_1[i]);
						if (bitmap != null) {
							// Setting i to the length ends the loop after the first success.
							i = IMG_URL_1.length;
						}
					}
				}
				// The bitmap is wrapped in a list even when it is null, so that handler always
				// finds one element.
				List list = new ArrayList();
				list.add(bitmap);
				m.obj = list;
				handler.sendMessage(m);
			}
		};
		thread_first_image.start();

		spaceback.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// Repeats onCreate's setup for the first series. It resets the position, marks this
		// button, rebuilds IMG_URL and IMG_URL_1 for the time of the press and starts a new tagged
		// download, so the result of any download still running is dropped.
		button_1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				next_counter=24;
				// Writes 9 to the static now_choose of spacelook, as onCreate does for this
				// series.
				spacelook.now_choose = 9;
				if (!haveInternet()) {
					// 顯示Toast
					Toast toast = Toast.makeText(getApplicationContext(),
							"請檢查網路是否正常!!!", Toast.LENGTH_LONG);
					toast.show();
					finish();

				}
				button_1.setBackgroundResource(R.drawable.choose_yellow);
				button_2.setBackgroundResource(R.drawable.back_blue);
				button_3.setBackgroundResource(R.drawable.back_blue);
				button_4.setBackgroundResource(R.drawable.back_blue);

				Time time;

				time = new Time();
				time.setToNow();

				Calendar calendar = Calendar.getInstance();
				String year = "" + time.year;
				String month = "" + months[time.month];
				String day = "" + time.monthDay;
				if (time.monthDay < 10) {
					day = "0" + day;
				}
				String minute;
				if (time.minute < 31) {
					minute = "00";
				} else {
					minute = "30";
				}
				String hour;
				if (time.hour < 10) {
					hour = "0" + time.hour;
				} else {
					hour = "" + time.hour;
				}
				IMG_URL = "https://www.cwb.gov.tw/V7/observe/satellite/Data/s1p/s1p-"
						+ year + "-" + month + "-" + day + "-" + hour + "-"
						+ minute + ".jpg";

				R_laout_wait.setVisibility(View.VISIBLE);
				for (int k = 0; k < IMG_URL_1.length; k++) {
					if (minute.equals("30")) {
						minute = "00";
						IMG_URL_1[k] = "https://www.cwb.gov.tw/V7/observe/satellite/Data/s1p/s1p-"
								+ year
								+ "-"
								+ month
								+ "-"
								+ day
								+ "-"
								+ hour
								+ "-" + minute + ".jpg";
					} else {
						minute = "30";
						if (time.hour != 0) {
							time.hour--;
							if (time.hour < 10) {
								hour = "0" + time.hour;
							} else {
								hour = "" + time.hour;
							}
							IMG_URL_1[k] = "https://www.cwb.gov.tw/V7/observe/satellite/Data/s1p/s1p-"
									+ year
									+ "-"
									+ month
									+ "-"
									+ day
									+ "-"
									+ hour
									+ "-" + minute + ".jpg";
						} else {
							time.hour = 23;
							hour = "" + time.hour;
							if (time.monthDay != 1) {
								time.monthDay--;
								if (time.monthDay < 10) {
									day = "0" + time.monthDay;
								} else {
									day = "" + time.monthDay;
								}
								IMG_URL_1[k] = "https://www.cwb.gov.tw/V7/observe/satellite/Data/s1p/s1p-"
										+ year
										+ "-"
										+ month
										+ "-"
										+ day
										+ "-"
										+ hour
										+ "-" + minute + ".jpg";
							} else {
								time.monthDay = month_day[time.month];
								day = "" + time.monthDay;
								if (time.month != 0) {
									month = "" + months[time.month - 1];
									IMG_URL_1[k] = "https://www.cwb.gov.tw/V7/observe/satellite/Data/s1p/s1p-"
											+ year
											+ "-"
											+ month
											+ "-"
											+ day
											+ "-"
											+ hour
											+ "-" + minute + ".jpg";
								} else {
									time.month = 12;
									month = "12";
									time.year--;
									year = "" + time.year;
									IMG_URL_1[k] = "https://www.cwb.gov.tw/V7/observe/satellite/Data/s1p/s1p-"
											+ year
											+ "-"
											+ month
											+ "-"
											+ day
											+ "-"
											+ hour
											+ "-" + minute + ".jpg";
								}
							}
						}
					}
				}
				Thread thread_first_image = new Thread() {
					int id = ++load_id;
					public void run() {
						Message m = new Message();
						m.what = 0;
						m.arg1 = id;

						Bitmap bitmap = getBitmapFromUrl(IMG_URL);

						if (bitmap == null) {
							for (int i = 0; i < IMG_URL_1.length; i++) {
								bitmap = getBitmapFromUrl(IMG_URL_1[i]);
								if (bitmap != null) {
									i = IMG_URL_1.length;
								}
							}
						}
						List list = new ArrayList();
						list.add(bitmap);
						m.obj = list;
						handler.sendMessage(m);
					}
				};
				thread_first_image.start();

			}
		});
		// Same steps as the first button, with its own path prefix and 10 written to now_choose.
		// Here the overlay is shown after the URLs are built, which makes no difference, since all
		// of it runs on the main thread before the thread starts.
		button_2.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				next_counter=24;
				spacelook.now_choose = 10;
				if (!haveInternet()) {
					// 顯示Toast
					Toast toast = Toast.makeText(getApplicationContext(),
							"請檢查網路是否正常!!!", Toast.LENGTH_LONG);
					toast.show();
					finish();

				}
				button_1.setBackgroundResource(R.drawable.back_blue);
				button_3.setBackgroundResource(R.drawable.back_blue);
				button_4.setBackgroundResource(R.drawable.back_blue);
				button_2.setBackgroundResource(R.drawable.choose_yellow);

				Time time;

				time = new Time();
				time.setToNow();

				String year = "" + time.year;
				String month = "" + months[time.month];
				String day = "" + time.monthDay;
				if (time.monthDay < 10) {
					day = "0" + day;
				}
				String minute;
				if (time.minute < 31) {
					minute = "00";
				} else {
					minute = "30";
				}
				String hour;
				if (time.hour < 10) {
					hour = "0" + time.hour;
				} else {
					hour = "" + time.hour;
				}
				IMG_URL = "https://www.cwb.gov.tw/V7/observe/satellite/Data/s1o/s1o-"
						+ year + "-" + month + "-" + day + "-" + hour + "-"
						+ minute + ".jpg";
				for (int k = 0; k < IMG_URL_1.length; k++) {
					if (minute.equals("30")) {
						minute = "00";
						IMG_URL_1[k] = "https://www.cwb.gov.tw/V7/observe/satellite/Data/s1o/s1o-"
								+ year
								+ "-"
								+ month
								+ "-"
								+ day
								+ "-"
								+ hour
								+ "-" + minute + ".jpg";
					} else {
						minute = "30";
						if (time.hour != 0) {
							time.hour--;
							if (time.hour < 10) {
								hour = "0" + time.hour;
							} else {
								hour = "" + time.hour;
							}
							IMG_URL_1[k] = "https://www.cwb.gov.tw/V7/observe/satellite/Data/s1o/s1o-"
									+ year
									+ "-"
									+ month
									+ "-"
									+ day
									+ "-"
									+ hour
									+ "-" + minute + ".jpg";
						} else {
							time.hour = 23;
							hour = "" + time.hour;
							if (time.monthDay != 1) {
								time.monthDay--;
								if (time.monthDay < 10) {
									day = "0" + time.monthDay;
								} else {
									day = "" + time.monthDay;
								}
								IMG_URL_1[k] = "https://www.cwb.gov.tw/V7/observe/satellite/Data/s1o/s1o-"
										+ year
										+ "-"
										+ month
										+ "-"
										+ day
										+ "-"
										+ hour
										+ "-" + minute + ".jpg";
							} else {
								time.monthDay = month_day[time.month];
								day = "" + time.monthDay;
								if (time.month != 0) {
									month = "" + months[time.month - 1];
									IMG_URL_1[k] = "https://www.cwb.gov.tw/V7/observe/satellite/Data/s1o/s1o-"
											+ year
											+ "-"
											+ month
											+ "-"
											+ day
											+ "-"
											+ hour
											+ "-" + minute + ".jpg";
								} else {
									time.month = 12;
									month = "12";
									time.year--;
									year = "" + time.year;
									IMG_URL_1[k] = "https://www.cwb.gov.tw/V7/observe/satellite/Data/s1o/s1o-"
											+ year
											+ "-"
											+ month
											+ "-"
											+ day
											+ "-"
											+ hour
											+ "-" + minute + ".jpg";
								}
							}
						}
					}
				}
				R_laout_wait.setVisibility(View.VISIBLE);
				Thread thread_first_image = new Thread() {
					int id = ++load_id;
					public void run() {
						Message m = new Message();
						m.what = 0;
						m.arg1 = id;

						Bitmap bitmap = getBitmapFromUrl(IMG_URL);

						if (bitmap == null) {
							for (int i = 0; i < IMG_URL_1.length; i++) {
								bitmap = getBitmapFromUrl(IMG_URL_1[i]);
								if (bitmap != null) {
									i = IMG_URL_1.length;
								}
							}
						}
						List list = new ArrayList();
						list.add(bitmap);
						m.obj = list;
						handler.sendMessage(m);
					}
				};
				thread_first_image.start();

			}
		});
		// Same steps with its own path prefix and 11 written to now_choose.
		button_3.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				next_counter=24;
				spacelook.now_choose = 11;
				if (!haveInternet()) {
					// 顯示Toast
					Toast toast = Toast.makeText(getApplicationContext(),
							"請檢查網路是否正常!!!", Toast.LENGTH_LONG);
					toast.show();
					finish();

				}
				button_3.setBackgroundResource(R.drawable.choose_yellow);
				button_1.setBackgroundResource(R.drawable.back_blue);
				button_4.setBackgroundResource(R.drawable.back_blue);
				button_2.setBackgroundResource(R.drawable.back_blue);

				Time time;

				time = new Time();
				time.setToNow();

				String year = "" + time.year;
				String month = "" + months[time.month];
				String day = "" + time.monthDay;
				if (time.monthDay < 10) {
					day = "0" + day;
				}
				String minute;
				if (time.minute < 31) {
					minute = "00";
				} else {
					minute = "30";
				}
				String hour;
				if (time.hour < 10) {
					hour = "0" + time.hour;
				} else {
					hour = "" + time.hour;
				}
				IMG_URL = "https://www.cwb.gov.tw/V7/observe/satellite/Data/sao/sao-"
						+ year + "-" + month + "-" + day + "-" + hour + "-"
						+ minute + ".jpg";
				for (int k = 0; k < IMG_URL_1.length; k++) {
					if (minute.equals("30")) {
						minute = "00";
						IMG_URL_1[k] = "https://www.cwb.gov.tw/V7/observe/satellite/Data/sao/sao-"
								+ year
								+ "-"
								+ month
								+ "-"
								+ day
								+ "-"
								+ hour
								+ "-" + minute + ".jpg";
					} else {
						minute = "30";

							// This loop lowers the hour first and lets a result of -1 take the
							// midnight branch, which resets it to 23. That yields the same URLs as
							// the test-then-decrement form in the other loops.
							time.hour--;
							if(time.hour>=0){
								if (time.hour < 10) {
									hour = "0" + time.hour;
								} else {
									hour = "" + time.hour;
								}
							IMG_URL_1[k] = "https://www.cwb.gov.tw/V7/observe/satellite/Data/sao/sao-"
									+ year
									+ "-"
									+ month
									+ "-"
									+ day
									+ "-"
									+ hour
									+ "-" + minute + ".jpg";}
						else{
							time.hour = 23;
							hour = "" + time.hour;
							if (time.monthDay != 1) {
								time.monthDay--;
								if (time.monthDay < 10) {
									day = "0" + time.monthDay;
								} else {
									day = "" + time.monthDay;
								}
								IMG_URL_1[k] = "https://www.cwb.gov.tw/V7/observe/satellite/Data/sao/sao-"
										+ year
										+ "-"
										+ month
										+ "-"
										+ day
										+ "-"
										+ hour
										+ "-" + minute + ".jpg";
							} else {
								time.monthDay = month_day[time.month];
								day = "" + time.monthDay;
								if (time.month != 0) {
									month = "" + months[time.month - 1];
									IMG_URL_1[k] = "https://www.cwb.gov.tw/V7/observe/satellite/Data/sao/sao-"
											+ year
											+ "-"
											+ month
											+ "-"
											+ day
											+ "-"
											+ hour
											+ "-" + minute + ".jpg";
								} else {
									time.month = 12;
									month = "12";
									time.year--;
									year = "" + time.year;
									IMG_URL_1[k] = "https://www.cwb.gov.tw/V7/observe/satellite/Data/sao/sao-"
											+ year
											+ "-"
											+ month
											+ "-"
											+ day
											+ "-"
											+ hour
											+ "-" + minute + ".jpg";
								}
							}
						}
					}
				}
				R_laout_wait.setVisibility(View.VISIBLE);
				Thread thread_first_image = new Thread() {
					int id = ++load_id;
					public void run() {
						Message m = new Message();
						m.what = 0;
						m.arg1 = id;

						Bitmap bitmap = getBitmapFromUrl(IMG_URL);

						if (bitmap == null) {
							for (int i = 0; i < IMG_URL_1.length; i++) {
								bitmap = getBitmapFromUrl(IMG_URL_1[i]);
								if (bitmap != null) {
									i = IMG_URL_1.length;
								}
							}
						}
						List list = new ArrayList();
						list.add(bitmap);
						m.obj = list;
						handler.sendMessage(m);
					}
				};
				thread_first_image.start();

			}
		});
		// Same steps with its own path prefix and 12 written to now_choose.
		button_4.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				next_counter=24;
				spacelook.now_choose = 12;
				if (!haveInternet()) {
					// 顯示Toast
					Toast toast = Toast.makeText(getApplicationContext(),
							"請檢查網路是否正常!!!", Toast.LENGTH_LONG);
					toast.show();
					finish();

				}
				button_4.setBackgroundResource(R.drawable.choose_yellow);
				button_3.setBackgroundResource(R.drawable.back_blue);
				button_1.setBackgroundResource(R.drawable.back_blue);
				button_2.setBackgroundResource(R.drawable.back_blue);

				Time time;

				time = new Time();
				time.setToNow();
				String year = "" + time.year;
				String month = "" + months[time.month];
				String day = "" + time.monthDay;
				if (time.monthDay < 10) {
					day = "0" + day;
				}
				String minute;
				if (time.minute < 31) {
					minute = "00";
				} else {
					minute = "30";
				}
				String hour;
				if (time.hour < 10) {
					hour = "0" + time.hour;
				} else {
					hour = "" + time.hour;
				}
				IMG_URL = "https://www.cwb.gov.tw/V7/observe/satellite/Data/s1q/s1q-"
						+ year + "-" + month + "-" + day + "-" + hour + "-"
						+ minute + ".jpg";
				R_laout_wait.setVisibility(View.VISIBLE);
				for (int k = 0; k < IMG_URL_1.length; k++) {
					if (minute.equals("30")) {
						minute = "00";
						IMG_URL_1[k] = "https://www.cwb.gov.tw/V7/observe/satellite/Data/s1q/s1q-"
								+ year
								+ "-"
								+ month
								+ "-"
								+ day
								+ "-"
								+ hour
								+ "-" + minute + ".jpg";
					} else {
						minute = "30";
						if (time.hour != 0) {
							time.hour--;
							if (time.hour < 10) {
								hour = "0" + time.hour;
							} else {
								hour = "" + time.hour;
							}
							IMG_URL_1[k] = "https://www.cwb.gov.tw/V7/observe/satellite/Data/s1q/s1q-"
									+ year
									+ "-"
									+ month
									+ "-"
									+ day
									+ "-"
									+ hour
									+ "-" + minute + ".jpg";
						} else {
							time.hour = 23;
							hour = "" + time.hour;
							if (time.monthDay != 1) {
								time.monthDay--;
								if (time.monthDay < 10) {
									day = "0" + time.monthDay;
								} else {
									day = "" + time.monthDay;
								}
								IMG_URL_1[k] = "https://www.cwb.gov.tw/V7/observe/satellite/Data/s1q/s1q-"
										+ year
										+ "-"
										+ month
										+ "-"
										+ day
										+ "-"
										+ hour
										+ "-" + minute + ".jpg";
							} else {
								time.monthDay = month_day[time.month];
								day = "" + time.monthDay;
								if (time.month != 0) {
									month = "" + months[time.month - 1];
									IMG_URL_1[k] = "https://www.cwb.gov.tw/V7/observe/satellite/Data/s1q/s1q-"
											+ year
											+ "-"
											+ month
											+ "-"
											+ day
											+ "-"
											+ hour
											+ "-" + minute + ".jpg";
								} else {
									time.month = 12;
									month = "12";
									time.year--;
									year = "" + time.year;
									IMG_URL_1[k] = "https://www.cwb.gov.tw/V7/observe/satellite/Data/s1q/s1q-"
											+ year
											+ "-"
											+ month
											+ "-"
											+ day
											+ "-"
											+ hour
											+ "-" + minute + ".jpg";
								}
							}
						}
					}
				}
				Thread thread_first_image = new Thread() {
					int id = ++load_id;
					public void run() {
						Message m = new Message();
						m.what = 0;
						m.arg1 = id;

						Bitmap bitmap = getBitmapFromUrl(IMG_URL);

						if (bitmap == null) {
							for (int i = 0; i < IMG_URL_1.length; i++) {
								bitmap = getBitmapFromUrl(IMG_URL_1[i]);
								if (bitmap != null) {
									i = IMG_URL_1.length;
								}
							}
						}
						List list = new ArrayList();
						list.add(bitmap);
						m.obj = list;
						handler.sendMessage(m);
					}
				};
				thread_first_image.start();

			}
		});
		// Steps toward newer images, from older fallbacks back to the current one.
		pre.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Position 24 is already the current image. With nothing newer, the press does
				// nothing.
				if (next_counter == 24) {

				} else {
					if (next_counter != 0) {
						// Lowered on the main thread before the thread is built, so the thread's n
						// starts at the new position. handler may later replace it with the index
						// actually found.
						next_counter--;
						R_laout_wait.setVisibility(View.VISIBLE);
						Thread thread_pre = new Thread() {
							int id = ++load_id;
							// A copy taken at construction, so the search does not depend on
							// next_counter changing while it runs.
							int n = next_counter;
							public void run() {
								Message m = new Message();
								m.what = 1;
								m.arg1 = id;
								for (int j = 0; j < 24; j++) {

									// Searches from the new position n toward index 0 and stops at
									// the first image that decodes. Its index goes in arg2 and
									// handler makes it next_counter, so the next press continues
									// from there.
									if (n - j >= 0) {
										Bitmap bitmap = getBitmapFromUrl(IMG_URL_1[n
												- j]);
										if (bitmap != null) {
											m.arg2 = n - j;
											j = 99;
											List image = new ArrayList();
											image.add(bitmap);
											m.obj = image;
											handler.sendMessage(m);
										}
									} else {
										// Reached only when every index from n down to 0 failed.
										// It then shows n + 1, the position pressed from, even if
										// that fails too. With n = 2 and indexes 2, 1 and 0
										// failing, j = 3 gives n - j = -1, and index 3 is fetched.
										m.arg2 = n + 1;
										Bitmap bitmap = getBitmapFromUrl(IMG_URL_1[n + 1]);
										j = 99;
										List image = new ArrayList();
										image.add(bitmap);
										m.obj = image;
										handler.sendMessage(m);
									}
								}
							}
						};
						thread_pre.start();
					} else {
						// From index 0, the newest fallback, pre returns to the current image at
						// IMG_URL. If that fails, index 0 is shown again and stays the position.
						next_counter = 24;
						R_laout_wait.setVisibility(View.VISIBLE);
						Thread thread_pre = new Thread() {
							int id = ++load_id;
							public void run() {
								Message m = new Message();
								m.what = 0;
								m.arg1 = id;
								Bitmap bitmap = getBitmapFromUrl(IMG_URL);
								if (bitmap == null) {
									bitmap = getBitmapFromUrl(IMG_URL_1[0]);
									// Turning this into what 1 with arg2 0 makes handler move
									// next_counter from 24 back to 0, to match the image now
									// shown.
									m.what = 1;
									m.arg2 = 0;
								}

								List image = new ArrayList();
								image.add(bitmap);
								m.obj = image;
								handler.sendMessage(m);
							}
						};
						thread_pre.start();
					}
				}
			}
		});

		// Steps toward older images, from the current one through the fallbacks.
		next.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Index 23 is the oldest slot, so the press does nothing there.
				if (next_counter == 23) {

				} else {
					if (next_counter == 24) {
						// From the current image, the first older one is fallback index 0.
						next_counter = 0;
					} else {
						next_counter++;
					}
					R_laout_wait.setVisibility(View.VISIBLE);
					Thread thread_next = new Thread() {
						int id = ++load_id;
						// A copy of the new position taken on the main thread, so the worker does
						// not read next_counter while the main thread may change it.
						int n = next_counter;
						public void run() {
							Message m = new Message();
							m.what = 1;
							m.arg1 = id;
							for (int j = 0; j < 25; j++) {
								// Searches forward from n toward older images and stops at the
								// first that decodes. If every remaining index fails, it settles
								// on index 23 and sends that result even if it is null; j runs
								// one step past 23 so that this is reached from index 0 too.
								if ((n + j) <= 23) {
									Bitmap bitmap = getBitmapFromUrl(IMG_URL_1[n
											+ j]);
									if (bitmap != null) {
										m.arg2 = n + j;
										j = 99;
										List image = new ArrayList();
										image.add(bitmap);
										m.obj = image;
										handler.sendMessage(m);
									}
								} else {
									// Every index from n to 23 failed, so the oldest slot is
									// fetched once more and reported as the position. With n = 21
									// and indexes 21 to 23 failing, j = 3 gives n + j = 24, which
									// lands here.
									m.arg2 = 23;
									Bitmap bitmap = getBitmapFromUrl(IMG_URL_1[23]);
									j = 99;
									List image = new ArrayList();
									image.add(bitmap);
									m.obj = image;
									handler.sendMessage(m);

								}
							}
						}
					};
					thread_next.start();
				}
			}
		});

	}

	TrustManager[] trustAllCerts = new TrustManager[] { new X509TrustManager() {
		public X509Certificate[] getAcceptedIssuers() {
			return null;
		}

		public void checkClientTrusted(X509Certificate[] certs, String authType) {
		}

		public void checkServerTrusted(X509Certificate[] certs, String authType) {
		}
	} };

	/**
	 * Downloads and decodes one image, blocking the calling thread until done, so it is only
	 * called from the worker threads. Each caught failure is printed and gives null, as does data
	 * that BitmapFactory cannot decode.
	 */
	private Bitmap getBitmapFromUrl(String imgUrl) {

		// get the URL to your image...
		URL url = null;
		Bitmap bmImg = null;
		try {
			url = new URL(imgUrl);
			SSLContext sc = SSLContext.getInstance("SSL");
			// With null key and trust managers, SSLContext.init uses the platform's default
			// managers.
			sc.init(null, null, new SecureRandom());

			// The URL must be https: the connection is cast to HttpsURLConnection, and every URL
			// built above uses that scheme.
			HttpsURLConnection conn = (HttpsURLConnection) url.openConnection(); // 連線取得資料
			conn.setSSLSocketFactory(sc.getSocketFactory());
			InputStream inputStream = conn.getInputStream();
			BufferedInputStream bufferedInputStream = new BufferedInputStream(
					inputStream);

			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inPurgeable = true;
			options.inInputShareable = true;
			options.inJustDecodeBounds = false;
			// Decodes at half width and half height, so an 800x600 image becomes 400x300, which
			// needs a quarter of the memory.
			options.inSampleSize = 2;
			bmImg = BitmapFactory.decodeStream(bufferedInputStream, null, options);

			bufferedInputStream.close();
			inputStream.close();

		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (KeyManagementException e) {
			e.printStackTrace();
		}
		return bmImg;
	}

	/**
	 * True only when there is an active network that is both connected and available. Any other
	 * case, including no active network, gives false.
	 */
	private boolean haveInternet() {
		boolean result = false;
		ConnectivityManager connManager = (ConnectivityManager) this
				.getSystemService(CONNECTIVITY_SERVICE);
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
}
