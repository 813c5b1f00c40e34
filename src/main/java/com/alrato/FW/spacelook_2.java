/*
 * Shows satellite images downloaded over HTTPS from URLs built from the current date and time,
 * with four buttons that each pick one image path and two arrows that step through the twelve
 * hours before the current image. onCreate and each button build the same set of URLs: IMG_URL for
 * the current half hour, and 24 fallbacks in IMG_URL_1, each half an hour earlier than the last.
 * Each then starts a thread that downloads the first of these that loads. Every thread passes its
 * bitmap to handler, which runs on the activity's thread, and load_id numbers the downloads so
 * that only the latest result is shown. next_counter records the image on screen, 24 for IMG_URL
 * or 0 to 23 for a fallback slot, and the arrows move it.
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
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

public class spacelook_2 extends Activity {
	/**
	 * Wait overlay. It is made visible before each download and hidden by handler when the latest
	 * download's result arrives.
	 */
	public static RelativeLayout R_laout_wait;
	public static ProgressBar wait_progress;
	public static long click_time,current_time;
	public static ImageView movie_icon;
	int myProgress = 0;
	public static ImageView bitimage = null;
	private static ImageView pre, next;
	/**
	 * Image on screen: 24 means IMG_URL, and 0 to 23 index IMG_URL_1, where a higher index is
	 * older. onCreate and each button reset it to 24; pre, next and handler move it.
	 */
	public static int next_counter = 24 ;
	/**
	 * Number of the latest download, counted up on the main thread as each download thread is
	 * made. Each thread sends its own number in arg1, and handler shows only the latest one's
	 * result: an older thread still running does not show its image, move next_counter or hide the
	 * wait overlay.
	 */
	private static int load_id = 0;
	public Button button_1, button_2, button_3, button_4;
	/**
	 * URL for the current time rounded down to the half hour, rebuilt by onCreate and by each
	 * button before its download thread starts.
	 */
	public static String IMG_URL=null;
	/**
	 * Fallback slots, each half an hour before the one at the index below it, so the 24 slots
	 * cover the twelve hours before IMG_URL. Index 0 is the newest.
	 */
	public static String[] IMG_URL_1 = { "", "", "", "", "", "", "", "", "", "","", "", "", "", "", "", "", "", "", "", 
		                                 "", "", "", "" };
	
	ProgressBar pb;
	/**
	 * Two-digit month strings indexed by Time.month, which counts from 0, so January is months[0]
	 * = "01".
	 */
	private String[] months = { "01", "02", "03", "04", "05", "06", "07", "08", "09", "10", "11", "12" };
	// Days of the previous month, indexed by the current month
	private int[] month_day = { 31, 31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30 };

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.spacelook_2);
		button_1 = (Button) findViewById(R.id.spacebutton_1);
		button_2 = (Button) findViewById(R.id.spacebutton_2);
		button_3 = (Button) findViewById(R.id.spacebutton_3);
		button_4 = (Button) findViewById(R.id.spacebutton_4);
		ImageView spaceback = (ImageView) findViewById(R.id.spaceback);
		bitimage = (ImageView) findViewById(R.id.bigimage);
		R_laout_wait = (RelativeLayout) findViewById(R.id.R_layout_wait);
		wait_progress = (ProgressBar) findViewById(R.id.progressBar1);
		movie_icon = (ImageView) findViewById(R.id.movie_icon);
		pre = (ImageView) findViewById(R.id.pre);
		next = (ImageView) findViewById(R.id.next);
		
		movie_icon.setOnClickListener(new View.OnClickListener() 
		{
		    @Override
		    public void onClick(View view) 
		    {
		    	fish_dialog.fish_choose = 100;
				Intent intent = new Intent(spacelook_2.this,fish_Activity.class);
				startActivity(intent);
		    }
		});
		
		next_counter = 24 ;
		// Each button writes its own value, 5 to 8, into spacelook.now_choose, and onCreate uses
		// button_1's 5 because button_1 is the path loaded on start.
		spacelook.now_choose = 5;
		// finish() does not end this method, so the listeners and the first download are still set
		// up; the activity closes after onCreate returns.
		if (!haveInternet()) {
			 Toast toast=Toast.makeText(getApplicationContext(), "請檢查網路是否正常!!!", Toast.LENGTH_LONG);
			 toast.show();
			
		     finish();
		}
		button_1.setBackgroundResource(R.drawable.choose_yellow);
		button_2.setBackgroundResource(R.drawable.back_blue);
		button_3.setBackgroundResource(R.drawable.back_blue);
		button_4.setBackgroundResource(R.drawable.back_blue);
		
		// Time fields hold a 0-based month, a 1-based monthDay and a 24-hour hour. The loop below
		// changes them as it steps back.
		Time time=new Time();
		time.setToNow();
		// month_day[2], the days of February, is 29 in a leap year.
		if (new GregorianCalendar().isLeapYear(time.year)) month_day[2] = 29;
		String year = time.year+"";
		String month = months[time.month]+"";
		String day = time.monthDay+"";
		
		// 0 + day joins the int to the String, giving "0" followed by the day, so 5 becomes "05".
		if(time.monthDay<10)
		{
			day = 0 + day;
		}
		
			String minute="00";
			
			// Minutes 0 to 30 give "00" and 31 to 59 give "30". For example, 14:30 uses 14-00 and
			// 14:45 uses 14-30.
			if(time.minute<31)
			{
				minute = "00";
			}
			else
			{
				minute = "30";
			}
			String hour="00";
			
			if(time.hour<10)
			{
				hour = "0" + time.hour;
			}
			else
				hour = time.hour+"";
		
		// Each field after the year is two digits, in the order year, month, day, hour, minute.
		// Hours before 10 get a leading zero from the step above.
		IMG_URL = "https://www.cwb.gov.tw/V7/observe/satellite/Data/s0p/s0p-" + year
					+ "-" + month + "-" + day + "-" + hour + "-" + minute + ".jpg";  
		// The overlay is shown before the thread starts, so it stays up until handler gets this
		// download's message.
		R_laout_wait.setVisibility(View.VISIBLE);
		// Fallback URLs, stepping back half an hour each
		for(int i=0 ;i<IMG_URL_1.length ;i++)
		{
			// Alternates the minute. From "30" it only drops to "00" in the same hour, and from
			// "00" it moves to "30" of the hour before. Starting at 14:45, the slots are 14-00,
			// 13-30, 13-00 and so on, down to 02-30 in slot 23.
			if(minute.equals("30"))
			{
				minute = "00";
				IMG_URL_1[i] = "https://www.cwb.gov.tw/V7/observe/satellite/Data/s0p/s0p-" + year
						+ "-" + month + "-" + day + "-" + hour + "-" + minute + ".jpg"; 
			}
			else
			{
				minute = "30";
				// Hour 0 wraps to 23 of the day before. The hour drops on only 12 of the 24 steps,
				// so one pass of the loop crosses midnight at most once.
				if(time.hour!=0)
				{
					 time.hour--;
					if(time.hour<10)
					{
						hour = "0" + time.hour;
					}
					else
						hour = time.hour+"";
					
					IMG_URL_1[i] = "https://www.cwb.gov.tw/V7/observe/satellite/Data/s0p/s0p-" + year
							+ "-" + month + "-" + day + "-" + hour + "-" + minute + ".jpg";  
				}
				else
				{
					 time.hour = 23;
					 hour = time.hour+"";
					// On any day but the 1st, only the day goes back and the month and year
					// strings stay as they were.
					if(time.monthDay!= 1)
					{
						time.monthDay--;
						if(time.monthDay<10)
						{
							day = "0" + time.monthDay;
						}
						else
							day = time.monthDay+"";
						
						IMG_URL_1[i] = "https://www.cwb.gov.tw/V7/observe/satellite/Data/s0p/s0p-" + year
							+ "-" + month + "-" + day + "-" + hour + "-" + minute + ".jpg"; 
						 
					}
					else
					{
						// Every month_day value is 28 or more, so the day needs no zero padding
						// here. February has 29 days in a leap year.
						time.monthDay = month_day[time.month];
						day = time.monthDay+"";
						
						// time.month itself stays unchanged here, and month takes the string for
						// the month before. Because midnight is crossed at most once, the month
						// never needs to step back twice.
						if(time.month!=0)
						{
							month = months[time.month-1]+"";

							IMG_URL_1[i] = "https://www.cwb.gov.tw/V7/observe/satellite/Data/s0p/s0p-" + year
									+ "-" + month + "-" + day + "-" + hour + "-" + minute + ".jpg"; 
						}
						else
						{
							// In January the month string becomes "12" and the year goes back by
							// one. For example, from 00:10 on the first day of a year, slot 0
							// lands on the 31st of the year before, since month_day[0] is 31.
							time.month = 12;
							month = 12+"";
							time.year--;
							year = time.year+"";
							IMG_URL_1[i] = "https://www.cwb.gov.tw/V7/observe/satellite/Data/s0p/s0p-" + year
									+ "-" + month + "-" + day + "-" + hour + "-" + minute + ".jpg";
						}
					} 
				}
			}	
		}
		// id is set when the thread object is made, on the main thread, so load_id is only written
		// there. The thread tries IMG_URL, then each slot from newest to oldest until one decodes,
		// and setting i to the length ends the loop. If none loads, a null bitmap is still sent
		// and handler clears the image.
		new Thread() {
			int id = ++load_id;
			public void run() {
				Message msg = new Message();
				msg.what = 0;
				msg.arg1 = id;
				Bitmap bitmap = getBitmapFromUrl(IMG_URL);
				if(bitmap==null)
				{
					for(int i=0 ;i<IMG_URL_1.length ;i++)
					{
						bitmap = getBitmapFromUrl(IMG_URL_1[i]);
						
						if(bitmap!=null)
						{
							i=IMG_URL_1.length;
						}
					}
				}
				// handler reads the bitmap as element 0 of this one-element list in msg.obj.
				List<Bitmap> list = new ArrayList<Bitmap>();
				list.add(bitmap);
				msg.obj = list;
				handler.sendMessage(msg);
			}
		}.start();
		// The back image closes the activity, and any running download is left to finish on its
		// own thread.
		spaceback.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// Repeats onCreate's URL building and download for the same path. It resets next_counter
		// to 24 so that the arrows start again from the current image. It does not change
		// month_day itself but reads the array onCreate already adjusted.
		button_1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				next_counter = 24;
				spacelook.now_choose=5;
				if (!haveInternet()) {
					 Toast toast=Toast.makeText(getApplicationContext(), "請檢查網路是否正常!!!", Toast.LENGTH_LONG);
					 toast.show();
					
					 finish();
				}
				
				button_1.setBackgroundResource(R.drawable.choose_yellow);
				button_2.setBackgroundResource(R.drawable.back_blue);
				button_3.setBackgroundResource(R.drawable.back_blue);
				button_4.setBackgroundResource(R.drawable.back_blue);
				
				Time time=new Time();
				time.setToNow();
				
				Calendar.getInstance();
				String year = time.year+"";
				String month = months[time.month]+"";
				String day = time.monthDay+"";
				
				if(time.monthDay<10)
				{
					day = 0 + day;
				}
				
					String minute="00";
					
					if(time.minute<31)
					{
						minute = "00";
					}
					else
					{
						minute = "30";
					}
					String hour="00";
					
					if(time.hour<10)
					{
						hour = "0" + time.hour;
					}
					else
						hour = time.hour+"";
				
				IMG_URL = "https://www.cwb.gov.tw/V7/observe/satellite/Data/s0p/s0p-" + year
							+ "-" + month + "-" + day + "-" + hour + "-" + minute + ".jpg";  
				R_laout_wait.setVisibility(View.VISIBLE);
				for(int i=0 ;i<IMG_URL_1.length ;i++)
				{
					if(minute.equals("30"))
					{
						minute = "00";
						IMG_URL_1[i] = "https://www.cwb.gov.tw/V7/observe/satellite/Data/s0p/s0p-" + year
								+ "-" + month + "-" + day + "-" + hour + "-" + minute + ".jpg"; 
					}
					else
					{
						minute = "30";
						if(time.hour!=0)
						{
							 time.hour--;
							if(time.hour<10)
							{
								hour = "0" + time.hour;
							}
							else
								hour = time.hour+"";
							
							IMG_URL_1[i] = "https://www.cwb.gov.tw/V7/observe/satellite/Data/s0p/s0p-" + year
									+ "-" + month + "-" + day + "-" + hour + "-" + minute + ".jpg";  
						}
						else
						{
							 time.hour = 23;
							 hour = time.hour+"";
							if(time.monthDay!= 1)
							{
								time.monthDay--;
								if(time.monthDay<10)
								{
									day = "0" + time.monthDay;
								}
								else
									day = time.monthDay+"";
								
								IMG_URL_1[i] = "https://www.cwb.gov.tw/V7/observe/satellite/Data/s0p/s0p-" + year
									+ "-" + month + "-" + day + "-" + hour + "-" + minute + ".jpg"; 
								 
							}
							else
							{
								time.monthDay = month_day[time.month];
								day = time.monthDay+"";
								
								if(time.month!=0)
								{
									month = months[time.month-1]+"";

									IMG_URL_1[i] = "https://www.cwb.gov.tw/V7/observe/satellite/Data/s0p/s0p-" + year
											+ "-" + month + "-" + day + "-" + hour + "-" + minute + ".jpg"; 
								}
								else
								{
									time.month = 12;
									month = 12+"";
									time.year--;
									year = time.year+"";

									IMG_URL_1[i] = "https://www.cwb.gov.tw/V7/observe/satellite/Data/s0p/s0p-" + year
											+ "-" + month + "-" + day + "-" + hour + "-" + minute + ".jpg"; 
								}
							} 
						}
					}	
				}
				new Thread() {
					int id = ++load_id;
					public void run() {
						Message msg = new Message();
						msg.what = 0;
						msg.arg1 = id;
						Bitmap bitmap = getBitmapFromUrl(IMG_URL);
						if(bitmap==null)
						{
							for(int i=0 ;i<IMG_URL_1.length ;i++)
							{
								bitmap = getBitmapFromUrl(IMG_URL_1[i]);
								
								if(bitmap!=null)
								{
									i=IMG_URL_1.length;
								}
							}
						}
						List<Bitmap> list = new ArrayList<Bitmap>();
						list.add(bitmap);
						msg.obj = list;
						handler.sendMessage(msg);
					}
				}.start();
			}

		});
		// Same URL building and download as button_1, but with the s0o path, now_choose 6 and
		// button_2 highlighted. The overlay is shown after the slots are built, which still comes
		// before the thread starts.
		button_2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				next_counter = 24;
				spacelook.now_choose=6;
				if (!haveInternet()) {
					 Toast toast=Toast.makeText(getApplicationContext(), "請檢查網路是否正常!!!", Toast.LENGTH_LONG);
					 toast.show();
					
					 finish();
				}
				button_1.setBackgroundResource(R.drawable.back_blue);
				button_3.setBackgroundResource(R.drawable.back_blue);
				button_4.setBackgroundResource(R.drawable.back_blue);
				button_2.setBackgroundResource(R.drawable.choose_yellow);
				
				Time time=new Time();
				time.setToNow();
				
				String year = time.year+"";
				String month = months[time.month]+"";
				String day = time.monthDay+"";
				
				if(time.monthDay<10)
				{
					day = 0 + day;
				}
				
					String minute="00";
					
					if(time.minute<31)
					{
						minute = "00";
					}
					else
					{
						minute = "30";
					}
					String hour="00";
					
					if(time.hour<10)
					{
						hour = "0" + time.hour;
					}
					else
						hour = time.hour+"";
				
				IMG_URL = "https://www.cwb.gov.tw/V7/observe/satellite/Data/s0o/s0o-" + year
							+ "-" + month + "-" + day + "-" + hour + "-" + minute + ".jpg";  
				for(int i=0 ;i<IMG_URL_1.length ;i++)
				{
					if(minute.equals("30"))
					{
						minute = "00";
						IMG_URL_1[i] = "https://www.cwb.gov.tw/V7/observe/satellite/Data/s0o/s0o-" + year
								+ "-" + month + "-" + day + "-" + hour + "-" + minute + ".jpg"; 
					}
					else
					{
						minute = "30";
						if(time.hour!=0)
						{
							time.hour--;
							if(time.hour<10)
							{
								hour = "0" + time.hour;
							}
							else
								hour = time.hour+"";
							
							IMG_URL_1[i] = "https://www.cwb.gov.tw/V7/observe/satellite/Data/s0o/s0o-" + year
									+ "-" + month + "-" + day + "-" + hour + "-" + minute + ".jpg";  
						}
						else
						{
							 time.hour = 23;
							 hour = time.hour+"";
							if(time.monthDay!= 1)
							{
								time.monthDay--;
								if(time.monthDay<10)
								{
									day = "0" + time.monthDay;
								}
								else
									day = time.monthDay+"";
								
								IMG_URL_1[i] = "https://www.cwb.gov.tw/V7/observe/satellite/Data/s0o/s0o-" + year
									+ "-" + month + "-" + day + "-" + hour + "-" + minute + ".jpg"; 
								 
							}
							else
							{
								time.monthDay = month_day[time.month];
								day = time.monthDay+"";
								
								if(time.month!=0)
								{
									month = months[time.month-1]+"";

									IMG_URL_1[i] = "https://www.cwb.gov.tw/V7/observe/satellite/Data/s0o/s0o-" + year
											+ "-" + month + "-" + day + "-" + hour + "-" + minute + ".jpg"; 
								}
								else
								{
									time.month = 12;
									month = 12+"";
									time.year--;
									year = time.year+"";

									IMG_URL_1[i] = "https://www.cwb.gov.tw/V7/observe/satellite/Data/s0o/s0o-" + year
											+ "-" + month + "-" + day + "-" + hour + "-" + minute + ".jpg"; 
								}
							} 
						}
					}	
				}
				R_laout_wait.setVisibility(View.VISIBLE);
				new Thread() {
					int id = ++load_id;
					public void run() {
						Message msg = new Message();
						msg.what = 0;
						msg.arg1 = id;
						Bitmap bitmap = getBitmapFromUrl(IMG_URL);
						if(bitmap==null)
						{
							for(int i=0 ;i<IMG_URL_1.length ;i++)
							{
								bitmap = getBitmapFromUrl(IMG_URL_1[i]);
								
								if(bitmap!=null)
								{
									i=IMG_URL_1.length;
								}
							}
						}
						List<Bitmap> list = new ArrayList<Bitmap>();
						list.add(bitmap);
						msg.obj = list;
						handler.sendMessage(msg);
					}

				}.start();
			}

		});
		// Like button_2, with the sco path, now_choose 7 and button_3 highlighted.
		button_3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				next_counter = 24;
				spacelook.now_choose=7;
				if (!haveInternet()) {
					 Toast toast=Toast.makeText(getApplicationContext(), "請檢查網路是否正常!!!", Toast.LENGTH_LONG);
					 toast.show();
					
					 finish();
				}
				button_3.setBackgroundResource(R.drawable.choose_yellow);
				button_1.setBackgroundResource(R.drawable.back_blue);
				button_4.setBackgroundResource(R.drawable.back_blue);
				button_2.setBackgroundResource(R.drawable.back_blue);
				
				Time time=new Time();
				time.setToNow();
				
				String year = time.year+"";
				String month = months[time.month]+"";
				String day = time.monthDay+"";
				
				if(time.monthDay<10)
				{
					day = 0 + day;
				}
				
					String minute="00";
					
					if(time.minute<31)
					{
						minute = "00";
					}
					else
					{
						minute = "30";
					}
					String hour="00";
					
					if(time.hour<10)
					{
						hour = "0" + time.hour;
					}
					else
						hour = time.hour+"";
				
				IMG_URL = "https://www.cwb.gov.tw/V7/observe/satellite/Data/sco/sco-" + year
							+ "-" + month + "-" + day + "-" + hour + "-" + minute + ".jpg";  
				for(int i=0 ;i<IMG_URL_1.length ;i++)
				{
					if(minute.equals("30"))
					{
						minute = "00";
						IMG_URL_1[i] = "https://www.cwb.gov.tw/V7/observe/satellite/Data/sco/sco-" + year
								+ "-" + month + "-" + day + "-" + hour + "-" + minute + ".jpg"; 
					}
					else
					{
						minute = "30";
						// The hour is decremented first, and a result below 0 takes the midnight
						// wrap. This yields the same slots as the hour != 0 test used by the other
						// buttons.
						time.hour--;
						if(time.hour>=0)
						{
							if(time.hour<10)
							{
								hour = "0" + time.hour;
							}
							else
								hour = time.hour+"";
							
							IMG_URL_1[i] = "https://www.cwb.gov.tw/V7/observe/satellite/Data/sco/sco-" + year
									+ "-" + month + "-" + day + "-" + hour + "-" + minute + ".jpg";  
						}
						else
						{
							 time.hour = 23;
							 hour = time.hour+"";
							if(time.monthDay!= 1)
							{
								time.monthDay--;
								if(time.monthDay<10)
								{
									day = "0" + time.monthDay;
								}
								else
									day = time.monthDay+"";
								
								IMG_URL_1[i] = "https://www.cwb.gov.tw/V7/observe/satellite/Data/sco/sco-" + year
									+ "-" + month + "-" + day + "-" + hour + "-" + minute + ".jpg"; 
								 
							}
							else
							{
								time.monthDay = month_day[time.month];
								day = time.monthDay+"";
								
								if(time.month!=0)
								{
									month = months[time.month-1]+"";

									IMG_URL_1[i] = "https://www.cwb.gov.tw/V7/observe/satellite/Data/sco/sco-" + year
											+ "-" + month + "-" + day + "-" + hour + "-" + minute + ".jpg"; 
								}
								else
								{
									time.month = 12;
									month = 12+"";
									time.year--;
									year = time.year+"";

									IMG_URL_1[i] = "https://www.cwb.gov.tw/V7/observe/satellite/Data/sco/sco-" + year
											+ "-" + month + "-" + day + "-" + hour + "-" + minute + ".jpg"; 
								}
							} 
						}
					}	
				}
				R_laout_wait.setVisibility(View.VISIBLE);
				new Thread() {
					int id = ++load_id;
					public void run() {
						Message msg = new Message();
						msg.what = 0;
						msg.arg1 = id;
						Bitmap bitmap = getBitmapFromUrl(IMG_URL);
						if(bitmap==null)
						{
							for(int i=0 ;i<IMG_URL_1.length ;i++)
							{
								bitmap = getBitmapFromUrl(IMG_URL_1[i]);
								
								if(bitmap!=null)
								{
									i=IMG_URL_1.length;
								}
							}
						}
						List<Bitmap> list = new ArrayList<Bitmap>();
						list.add(bitmap);
						msg.obj = list;
						handler.sendMessage(msg);
					}

				}.start();
			}

		});
		
		// Like button_1, with the s0q path, now_choose 8 and button_4 highlighted.
		button_4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				next_counter = 24;
				spacelook.now_choose=8;
				if (!haveInternet()) {
					 Toast toast=Toast.makeText(getApplicationContext(), "請檢查網路是否正常!!!", Toast.LENGTH_LONG);
					 toast.show();
					
					 finish();
				}
				button_4.setBackgroundResource(R.drawable.choose_yellow);
				
				button_3.setBackgroundResource(R.drawable.back_blue);
				button_1.setBackgroundResource(R.drawable.back_blue);
				button_2.setBackgroundResource(R.drawable.back_blue);
				
				Time time=new Time();
				time.setToNow();
				
				String year = time.year+"";
				String month = months[time.month]+"";
				String day = time.monthDay+"";
				
				if(time.monthDay<10)
				{
					day = 0 + day;
				}
				
					String minute="00";
					
					if(time.minute<31)
					{
						minute = "00";
					}
					else
					{
						minute = "30";
					}
					String hour="00";
					
					if(time.hour<10)
					{
						hour = "0" + time.hour;
					}
					else
						hour = time.hour+"";
				
				IMG_URL = "https://www.cwb.gov.tw/V7/observe/satellite/Data/s0q/s0q-" + year
							+ "-" + month + "-" + day + "-" + hour + "-" + minute + ".jpg";  
				R_laout_wait.setVisibility(View.VISIBLE);
				for(int i=0 ;i<IMG_URL_1.length ;i++)
				{
					if(minute.equals("30"))
					{
						minute = "00";
						IMG_URL_1[i] = "https://www.cwb.gov.tw/V7/observe/satellite/Data/s0q/s0q-" + year
								+ "-" + month + "-" + day + "-" + hour + "-" + minute + ".jpg"; 
					}
					else
					{
						minute = "30";
						if(time.hour!=0)
						{
							time.hour--;
							if(time.hour<10)
							{
								hour = "0" + time.hour;
							}
							else
								hour = time.hour+"";
							
							IMG_URL_1[i] = "https://www.cwb.gov.tw/V7/observe/satellite/Data/s0q/s0q-" + year
									+ "-" + month + "-" + day + "-" + hour + "-" + minute + ".jpg";  
						}
						else
						{
							 time.hour = 23;
							 hour = time.hour+"";
							if(time.monthDay!= 1)
							{
								time.monthDay--;
								if(time.monthDay<10)
								{
									day = "0" + time.monthDay;
								}
								else
									day = time.monthDay+"";
								
								IMG_URL_1[i] = "https://www.cwb.gov.tw/V7/observe/satellite/Data/s0q/s0q-" + year
									+ "-" + month + "-" + day + "-" + hour + "-" + minute + ".jpg"; 
								 
							}
							else
							{
								time.monthDay = month_day[time.month];
								day = time.monthDay+"";
								
								if(time.month!=0)
								{
									month = months[time.month-1]+"";

									IMG_URL_1[i] = "https://www.cwb.gov.tw/V7/observe/satellite/Data/s0q/s0q-" + year
											+ "-" + month + "-" + day + "-" + hour + "-" + minute + ".jpg"; 
								}
								else
								{
									time.month = 12;
									month = 12+"";
									time.year--;
									year = time.year+"";

									IMG_URL_1[i] = "https://www.cwb.gov.tw/V7/observe/satellite/Data/s0q/s0q-" + year
											+ "-" + month + "-" + day + "-" + hour + "-" + minute + ".jpg"; 
								}
							} 
						}
					}	
				}
				new Thread() {
					int id = ++load_id;
					public void run() {
						Message msg = new Message();
						msg.what = 0;
						msg.arg1 = id;
						Bitmap bitmap = getBitmapFromUrl(IMG_URL);
						if(bitmap==null)
						{
							for(int i=0 ;i<IMG_URL_1.length ;i++)
							{
								bitmap = getBitmapFromUrl(IMG_URL_1[i]);
								
								if(bitmap!=null)
								{
									i=IMG_URL_1.length;
								}
							}
						}
						List<Bitmap> list = new ArrayList<Bitmap>();
						list.add(bitmap);
						msg.obj = list;
						handler.sendMessage(msg);
					}

				}.start();
			}

		});
		
		// Steps one image newer. At 24 the current image is already shown and nothing is newer, so
		// the click does nothing.
		pre.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(next_counter!=24)
				{
					if(next_counter!=0)
					{
						// Moves one slot newer before loading. The thread copies the value into n,
						// so a later click does not change what it searches.
						next_counter--;
						R_laout_wait.setVisibility(View.VISIBLE);
						new Thread() {
							int id = ++load_id;
							int n = next_counter;
							public void run() {
								Message msg = new Message();
								msg.what = 1;
								msg.arg1 = id;
								for(int i=0 ;i<24 ;i++)
								{
									// Searches from the decremented index n down toward 0 for the
									// first slot that loads, and sends that slot in arg2 as the
									// new position.
									if((n-i)>=0)
									{
										Bitmap bitmap = getBitmapFromUrl(IMG_URL_1[n-i]);
										
										if(bitmap!=null)
										{
											msg.arg2=n-i;
											// Setting i to 99 ends the loop once a slot has loaded
											// and its message is sent.
											i=99;
											List<Bitmap> list = new ArrayList<Bitmap>();
											list.add(bitmap);
											msg.obj = list;
											handler.sendMessage(msg);
										}
									}
									else
									{
										// Reached only when every slot from n down to 0 failed. It
										// reloads slot n+1, the one shown before the click, and a
										// null result clears the image. Since n is at most 22, the
										// loop always reaches this branch by i = n + 1; for
										// example, n = 3 tries 3, 2, 1 and 0, then slot 4.
										msg.arg2=n+1;
										Bitmap bitmap = getBitmapFromUrl(IMG_URL_1[n+1]);
										i=99;
										List<Bitmap> list = new ArrayList<Bitmap>();
										list.add(bitmap);
										msg.obj = list;
										handler.sendMessage(msg);
									}	
								}
							}
						}.start();
					}
					else
					{
						// From index 0, the next newer image is the current slot. If IMG_URL
						// fails, slot 0 is shown again and stays the position.
						next_counter=24;
						R_laout_wait.setVisibility(View.VISIBLE);
						new Thread() {
							int id = ++load_id;
							public void run() {
								Message msg = new Message();
								msg.what = 0;
								msg.arg1 = id;
								Bitmap bitmap = getBitmapFromUrl(IMG_URL);
								if(bitmap == null)
								{
									bitmap = getBitmapFromUrl(IMG_URL_1[0]);
									msg.what = 1;
									msg.arg2 = 0;
								}
								List<Bitmap> list = new ArrayList<Bitmap>();
								list.add(bitmap);
								msg.obj = list;
								handler.sendMessage(msg);
							}

						}.start();
					}
				}
			}

		});
		next.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Steps one image older. At 23, the oldest slot, the click does nothing, and from
				// 24 it moves to slot 0.
				if(next_counter !=23)
				{
					if(next_counter==24)
					{
						next_counter = 0;
					}
					else
						next_counter++;
					R_laout_wait.setVisibility(View.VISIBLE);
					new Thread() {
						int id = ++load_id;
						int n = next_counter;
						public void run() {
							Message msg = new Message();
							msg.what = 1;
							msg.arg1 = id;
							// One step past 23, so that the else branch is reached from 0 too.
							for(int i=0 ;i<25 ;i++)
							{
								// Searches upward from n toward 23 for the first slot that loads.
								if((n+i)<=23)
								{
									Bitmap bitmap = getBitmapFromUrl(IMG_URL_1[n+i]);
									
									if(bitmap!=null)
									{
										msg.arg2=n+i;
										i=99;
										List<Bitmap> list = new ArrayList<Bitmap>();
										list.add(bitmap);
										msg.obj = list;
										handler.sendMessage(msg);
									}
								}
								else
								{
									// Reached only when every slot from n to 23 failed. It loads
									// slot 23 again and may send null, which clears the image.
									msg.arg2 = 23;
									Bitmap bitmap = getBitmapFromUrl(IMG_URL_1[23]);
									i=99;
									List<Bitmap> list = new ArrayList<Bitmap>();
									list.add(bitmap);
									msg.obj = list;
									handler.sendMessage(msg);
								}	
							}
						}
					}.start();
				}
			}
		});
	}

	TrustManager[] trustAllCerts = new TrustManager[] { new X509TrustManager() {
		public X509Certificate[] getAcceptedIssuers() {
			return null;
		}

		public void checkClientTrusted(
				X509Certificate[] certs, String authType) {
		}

		public void checkServerTrusted(
				X509Certificate[] certs, String authType) {
		}
	} };

	/**
	 * The handler belongs to the thread that creates the activity, so handleMessage runs there and
	 * may touch the views. A null bitmap clears the image view. what 1, from pre and next, also
	 * carries in arg2 the slot shown, which becomes next_counter. A message whose arg1 is not
	 * load_id comes from an older download and is dropped.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if(msg.arg1 != load_id)
			{
				return;
			}
			switch (msg.what) {
			// There is no break here: what 1 stores the position, then falls through to case 0 to
			// show the image and hide the overlay.
			case 1:
				next_counter = msg.arg2;
			case 0:
				List<Bitmap> list = (List<Bitmap>) msg.obj;
				Bitmap bitmap = list.get(0);
				
				bitimage.setImageBitmap(bitmap);
				R_laout_wait.setVisibility(View.GONE);
				break;

			default:
				super.handleMessage(msg);
				break;
			}
		}

	};

	/**
	 * Returns the decoded image. It returns null when the URL is malformed, when opening or
	 * reading throws an IOException, or when the data does not decode. The cast holds because
	 * every URL this activity builds uses https.
	 */
	private Bitmap getBitmapFromUrl(String imgUrl) {

		URL url;
		Bitmap bitmap = null;
		try {
			url = new URL(imgUrl);

			HttpsURLConnection ucon = (HttpsURLConnection) url.openConnection();

			InputStream is = ucon.getInputStream();
			BufferedInputStream bis = new BufferedInputStream(is);
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inPurgeable = true; // inPurgeable is used to free up memory
			// while required
			options.inInputShareable = true; // inInputShareable is used to
			// indicate if purgeable bitmaps
			// are to be shared
			options.inJustDecodeBounds = false;
			// decode at half width and height
			options.inSampleSize = 2;
			// A sample size of 2 keeps one pixel for each 2 by 2 block, so the bitmap needs about
			// a quarter of the full-size memory.
			bitmap = BitmapFactory.decodeStream(bis, null, options);

			bis.close();
			is.close();
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return bitmap;
	}

	/**
	 * True only when an active network exists, is connected and is available. getActiveNetworkInfo
	 * returns null when there is no default network, which counts as offline.
	 */
	private boolean haveInternet() {
		boolean result = false;
		NetworkInfo info;
		ConnectivityManager connManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
		info = connManager.getActiveNetworkInfo();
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
