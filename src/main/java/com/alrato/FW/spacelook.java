/*
 * Shows a series of satellite images downloaded over HTTPS: the latest image, taken at the current
 * half hour, plus 24 older slots, each half an hour apart, that the user can step through.
 * onCreate and each of the four series buttons build the URL strings on the main thread into the
 * shared static IMG_URL and IMG_URL_1. Each then starts a worker thread that downloads with
 * getBitmapFromUrl and posts the bitmap to handler. handler shows the bitmap, hides the wait
 * overlay and, for steps made by pre and next, stores the shown slot in next_counter. next_counter
 * is 24 while the latest image is the position and 0 to 23 for a slot in IMG_URL_1, while load_id
 * lets only the newest download reach the screen.
 */
package com.alrato.FW;

import android.app.Activity;
import android.content.Context;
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
import android.widget.LinearLayout;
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
import java.util.GregorianCalendar;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

public class spacelook extends Activity{

	private static Button button_1;
	private static Button button_2;
	private static Button button_3;
	private static Button button_4;
	private static ImageView pre;
	private static ImageView next;
	public static ImageView movie_icon;
	public static long current_time;
	public static long click_time;
	public static ProgressBar wait_progress;
	
	public static RelativeLayout R_laout_wait;
	/**
	 * URL of the current half hour's image for the chosen series, rebuilt on the main thread just
	 * before each download thread that reads it is started.
	 */
	public static String IMG_URL = null;
	/**
	 * Position being shown: 24 means IMG_URL, and 0 to 23 is an index into IMG_URL_1, where a
	 * higher index is older. pre and next step it by one, and onCreate and the series buttons
	 * reset it to 24.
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
	 * History slots, filled by the 24-pass loop: slot 0 is half an hour before IMG_URL and slot 23
	 * is twelve hours before it. Every entry is rewritten before a download thread that reads the
	 * array is started.
	 */
	public static String[] IMG_URL_1= {"","","","","","","","","","","","","","","","","","","","","","","",""};
	/**
	 * Number of the selected series button, 1 to 4, set by onCreate and by each button.
	 */
	public static int now_choose = 1;
	public static ImageView bitimage = null;	
	/**
	 * Two-digit month strings indexed by Time.month, which runs 0 to 11, so index 0 gives "01".
	 */
	private String[] months={"01","02","03","04","05","06","07","08","09","10","11","12"};
	// days of the previous month, indexed by the current month (0~11)
	private int[] month_day={31,31,28,31,30,31,30,31,31,30,31,30};
	
	ProgressBar pb;
	int myProgress = 0;

	TrustManager[] trustAllCerts = {new X509TrustManager(){
    public X509Certificate[] getAcceptedIssuers() {
        return null;}
    public void checkClientTrusted(X509Certificate[] chain, String authType)
        {}
    public void checkServerTrusted(X509Certificate[] chain, String authType)
        {}
    }};
    	
	/**
	 * Binds the views, marks button 1 as chosen, builds the s3p URLs from the device clock, starts
	 * the first download and installs every click listener; the listener bodies later run on the
	 * main thread.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.spacelook);
		button_1=(Button)findViewById(R.id.spacebutton_1);
		button_2=(Button)findViewById(R.id.spacebutton_2);
		button_3=(Button)findViewById(R.id.spacebutton_3);
		button_4=(Button)findViewById(R.id.spacebutton_4);
		ImageView spaceback = (ImageView)findViewById(R.id.spaceback);
		bitimage = (ImageView)findViewById(R.id.bigimage);
		R_laout_wait = (RelativeLayout)findViewById(R.id.R_layout_wait);
		wait_progress = (ProgressBar)findViewById(R.id.progressBar1);

		movie_icon = (ImageView)findViewById(R.id.movie_icon);
		pre = (ImageView)findViewById(R.id.pre);
		next = (ImageView)findViewById(R.id.next);
		
		movie_icon.setOnClickListener(new ImageView.OnClickListener(){
			public void onClick(View v) {
	        	
	  			fish_dialog.fish_choose = 100;				
				
        		Intent intent = new Intent();
                intent.setClass(spacelook.this, fish_Activity.class);
                
                spacelook.this.startActivity(intent);
        	}
		});
		
		// Both fields are static and keep their values from an earlier instance of this activity,
		// so they are reset here to the latest image and the first series.
		next_counter = 24;
		now_choose = 1;
	
		// Without an active, connected network a toast is shown and finish() is requested;
		// finish() only asks for the activity to close, and onCreate carries on with the steps
		// below.
		if(!haveInternet()){
			Toast toast = Toast.makeText(getApplicationContext() ,"請檢查網路是否正常!!!", Toast.LENGTH_LONG);
        	toast.show();
        	spacelook.this.finish();		
		}
		
		// The chosen series button gets the yellow background and the other three get the blue
		// one; each button handler repeats this for itself.
		button_1.setBackgroundResource(R.drawable.choose_yellow);
		button_2.setBackgroundResource(R.drawable.back_blue);
		button_3.setBackgroundResource(R.drawable.back_blue);
		button_4.setBackgroundResource(R.drawable.back_blue);

		// Time is filled in the device's local time zone: year, month 0 to 11, monthDay 1 to 31,
		// hour 0 to 23 and minute. The loop below moves these fields back in place as it walks
		// through the slots.
		Time time=new Time();
		time.setToNow();//取得系統時間。		
		// month_day[2], the days of February, is 29 in a leap year.
		if (new GregorianCalendar().isLeapYear(time.year)) month_day[2] = 29;
		
		String IMG_year = ""+time.year;
		String IMG_month = ""+months[time.month];//表示µ0~11。
		String IMG_day = time.monthDay+"";
		// Day and hour are padded to two digits, so day 7 becomes "07" and hour 9 becomes "09".
		if(time.monthDay < 10)
		{
			IMG_day = "0"+IMG_day;
		}
		
		String IMG_min;
		// Rounds down to a half hour: minutes 0 to 30 give "00" and 31 to 59 give "30". So 14:20
		// gives hour "14" minute "00", and 14:45 gives hour "14" minute "30".
		if (time.minute < 31)
		{
			IMG_min = "00";
		}else
		{
			IMG_min = "30";
		}
		
		String IMG_hour;
		if (time.hour < 10)
		{
			IMG_hour = "0"+time.hour;
		}else
		{
			IMG_hour = ""+time.hour;
		}
		
		// The file name joins year, month, day, hour and minute with hyphens after the series
		// prefix.
		IMG_URL = "https://www.cwb.gov.tw/V7/observe/satellite/Data/s3p/s3p-"+IMG_year+"-"+IMG_month+"-"+IMG_day+"-"+IMG_hour+"-"+IMG_min+".jpg";
		// The wait overlay stays visible until handler receives the result of the newest download.
		R_laout_wait.setVisibility(RelativeLayout.VISIBLE);
		// Each pass steps back half an hour from the previous time: from minute 30 to 00 in the
		// same hour, or from 00 to 30 of the hour before. At 14:45, IMG_URL is 14:30, slot 0 is
		// 14:00, slot 1 is 13:30 and slot 23 is 02:30. At 14:20, slot 0 is 13:30.
		for(int i=0;i<IMG_URL_1.length;i++)
		{
			if(IMG_min.equals("30"))
			{
				IMG_min = "00";
				IMG_URL_1[i] = "https://www.cwb.gov.tw/V7/observe/satellite/Data/s3p/s3p-"+IMG_year+"-"+IMG_month+"-"+IMG_day+"-"+IMG_hour+"-"+IMG_min+".jpg";
			}else
			{
				IMG_min = "30";
				// Hour 0 wraps to 23 of the previous day, and the day string, and when needed the
				// month and year strings, move back with it.
				if(time.hour != 0)
				{
					time.hour = time.hour-1;
					if(time.hour < 10)
					{
						IMG_hour = "0" + time.hour;
					}else
					{
						IMG_hour = time.hour+"";
					}	
				}else
				{
					time.hour = 23;
					if(time.hour < 10)
					{
						IMG_hour = "0" + time.hour;
					}else
					{
						IMG_hour = time.hour+"";
					}
					if(time.monthDay != 1)
					{
						time.monthDay = time.monthDay-1;						
					}else
					{
						// On the first of a month the day comes from month_day, indexed by the
						// current month, and a leap year's February has one day more. Only
						// IMG_month moves back; time.month keeps its value.
						time.monthDay = month_day[time.month];							
						// Example at 00:15 on day 1 of month index 2: slot 0 becomes day
						// month_day[2], which is 28 or 29, of month "02" at hour 23, minute 30.
						if(time.month != 0)
						{
							IMG_month = ""+months[time.month-1];
						}
						else
						{
							// On day 1 of January the slot moves to day 31 of month "12" of the
							// year before. The 24 slots span twelve hours, so only one midnight is
							// crossed per build and month_day is not read again afterward.
							time.month = 12;
							IMG_month = "12";
							time.year = time.year -1;
							IMG_year = ""+time.year;
						}
					}
					if(time.monthDay < 10)
					{
						IMG_day = "0" + time.monthDay;
					}else
					{
						IMG_day = time.monthDay+"";
					}
				}				
				IMG_URL_1[i] = "https://www.cwb.gov.tw/V7/observe/satellite/Data/s3p/s3p-"+IMG_year+"-"+IMG_month+"-"+IMG_day+"-"+IMG_hour+"-"+IMG_min+".jpg";				
			}
		}
		// The id field is initialized when the thread object is built, which happens on the main
		// thread before start. So load_id is raised here, and the worker keeps its own copy.
		new Thread(){
			int id = ++load_id;
			public void run(){
				Message msg=new Message();
				msg.what=0;
				msg.arg1=id;
				// Tries the current half hour first, then each slot from newest to oldest, and
				// keeps the first image that decodes. If all 25 fail, bitm stays null. Message 0
				// leaves next_counter at 24 even when the image came from a slot.
				Bitmap bitm = getBitmapFromUrl(IMG_URL);
				if(bitm == null)
				{
					for(int i=0;i<IMG_URL_1.length;i++)
					{
						bitm = getBitmapFromUrl(IMG_URL_1[i]);
						if(bitm != null)
						{
							// Setting i to the array length ends the loop after the first image
							// that loads.
							i = IMG_URL_1.length;
							continue;
						}
					}					
				}
				// The bitmap travels as a one-element list in msg.obj; ArrayList accepts null, so
				// a failed download still reaches handler, which then hides the overlay.
				List<Bitmap> list = new ArrayList<Bitmap>();
				list.add(bitm);	
				msg.obj = list;
				handler.sendMessage(msg);	
			}
		}.start();
		
		// The back image closes this activity.
		spaceback.setOnClickListener(new ImageView.OnClickListener(){
			public void onClick(View v) {
				spacelook.this.finish();
			}
		});
		
		// Runs the same build as onCreate for the s3p series from the current clock, so tapping it
		// refreshes to the latest image.
		button_1.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
				next_counter = 24;
				now_choose = 1;				
				if(!haveInternet()){
					Toast toast = Toast.makeText(getApplicationContext() ,"請檢查網路是否正常!!!", Toast.LENGTH_LONG);
		        	toast.show();
		        	spacelook.this.finish();		
				}
				button_1.setBackgroundResource(R.drawable.choose_yellow);
				button_2.setBackgroundResource(R.drawable.back_blue);
				button_3.setBackgroundResource(R.drawable.back_blue);
				button_4.setBackgroundResource(R.drawable.back_blue);

				Time time=new Time();
				time.setToNow();//取得系統時間。		
				
				String IMG_year = ""+time.year;
				String IMG_month = ""+months[time.month];//表示µ0~11。
				String IMG_day = time.monthDay+"";
				if(time.monthDay < 10)
				{
					IMG_day = "0"+IMG_day;
				}
				
				String IMG_min;
				if (time.minute < 31)
				{
					IMG_min = "00";
				}else
				{
					IMG_min = "30";
				}
				
				String IMG_hour;
				if (time.hour < 10)
				{
					IMG_hour = "0"+time.hour;
				}else
				{
					IMG_hour = ""+time.hour;
				}
				
				IMG_URL = "https://www.cwb.gov.tw/V7/observe/satellite/Data/s3p/s3p-"+IMG_year+"-"+IMG_month+"-"+IMG_day+"-"+IMG_hour+"-"+IMG_min+".jpg";
				R_laout_wait.setVisibility(RelativeLayout.VISIBLE);
				for(int i=0;i<IMG_URL_1.length;i++)
				{
					if(IMG_min.equals("30"))
					{
						IMG_min = "00";
						IMG_URL_1[i] = "https://www.cwb.gov.tw/V7/observe/satellite/Data/s3p/s3p-"+IMG_year+"-"+IMG_month+"-"+IMG_day+"-"+IMG_hour+"-"+IMG_min+".jpg";
					}else
					{
						IMG_min = "30";
						if(time.hour != 0)
						{
							time.hour = time.hour-1;
							if(time.hour < 10)
							{
								IMG_hour = "0" + time.hour;
							}else
							{
								IMG_hour = time.hour+"";
							}	
						}else
						{
							time.hour = 23;
							if(time.hour < 10)
							{
								IMG_hour = "0" + time.hour;
							}else
							{
								IMG_hour = time.hour+"";
							}
							if(time.monthDay != 1)
							{
								time.monthDay = time.monthDay-1;						
							}else
							{
								time.monthDay = month_day[time.month];							
								if(time.month != 0)
								{
									IMG_month = ""+months[time.month-1];
								}
								else
								{
									time.month = 12;
									IMG_month = "12";
									time.year = time.year -1;
									IMG_year = ""+time.year;
								}
							}
							if(time.monthDay < 10)
							{
								IMG_day = "0" + time.monthDay;
							}else
							{
								IMG_day = time.monthDay+"";
							}
						}				
						IMG_URL_1[i] = "https://www.cwb.gov.tw/V7/observe/satellite/Data/s3p/s3p-"+IMG_year+"-"+IMG_month+"-"+IMG_day+"-"+IMG_hour+"-"+IMG_min+".jpg";				
					}
				}
				new Thread(){
					int id = ++load_id;
					public void run(){
						Message msg=new Message();
						msg.what=0;
						msg.arg1=id;
						Bitmap bitm = getBitmapFromUrl(IMG_URL);
						if(bitm == null)
						{
							for(int i=0;i<IMG_URL_1.length;i++)
							{
								bitm = getBitmapFromUrl(IMG_URL_1[i]);
								if(bitm != null)
								{
									i = IMG_URL_1.length;
									continue;
								}
							}					
						}
						List<Bitmap> list = new ArrayList<Bitmap>();
						list.add(bitm);	
						msg.obj = list;
						handler.sendMessage(msg);	
					}
				}.start();	
			}
		});
		
		// Same steps for the s3o series; here the overlay is shown after the slots are built,
		// which is still before the thread starts.
		button_2.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
				next_counter = 24;
				now_choose = 2;
				if(!haveInternet()){
					Toast toast = Toast.makeText(getApplicationContext() ,"請檢查網路是否正常!!!", Toast.LENGTH_LONG);
		        	toast.show();
		        	spacelook.this.finish();		
				}
				button_1.setBackgroundResource(R.drawable.back_blue);
				button_3.setBackgroundResource(R.drawable.back_blue);
				button_4.setBackgroundResource(R.drawable.back_blue);
				button_2.setBackgroundResource(R.drawable.choose_yellow);

				Time time=new Time();
				time.setToNow();//取得系統時間。		
				
				String IMG_year = ""+time.year;
				String IMG_month = ""+months[time.month];//表示µ0~11。
				String IMG_day = time.monthDay+"";
				if(time.monthDay < 10)
				{
					IMG_day = "0"+IMG_day;
				}
				
				String IMG_min;
				if (time.minute < 31)
				{
					IMG_min = "00";
				}else
				{
					IMG_min = "30";
				}
				
				String IMG_hour;
				if (time.hour < 10)
				{
					IMG_hour = "0"+time.hour;
				}else
				{
					IMG_hour = ""+time.hour;
				}
				
				IMG_URL = "https://www.cwb.gov.tw/V7/observe/satellite/Data/s3o/s3o-"+IMG_year+"-"+IMG_month+"-"+IMG_day+"-"+IMG_hour+"-"+IMG_min+".jpg";
				for(int i=0;i<IMG_URL_1.length;i++)
				{
					if(IMG_min.equals("30"))
					{
						IMG_min = "00";
						IMG_URL_1[i] = "https://www.cwb.gov.tw/V7/observe/satellite/Data/s3o/s3o-"+IMG_year+"-"+IMG_month+"-"+IMG_day+"-"+IMG_hour+"-"+IMG_min+".jpg";
					}else
					{
						IMG_min = "30";
						if(time.hour != 0)
						{
							time.hour = time.hour-1;
							if(time.hour < 10)
							{
								IMG_hour = "0" + time.hour;
							}else
							{
								IMG_hour = time.hour+"";
							}	
						}else
						{
							time.hour = 23;
							if(time.hour < 10)
							{
								IMG_hour = "0" + time.hour;
							}else
							{
								IMG_hour = time.hour+"";
							}
							if(time.monthDay != 1)
							{
								time.monthDay = time.monthDay-1;						
							}else
							{
								time.monthDay = month_day[time.month];							
								if(time.month != 0)
								{
									IMG_month = ""+months[time.month-1];
								}
								else
								{
									time.month = 12;
									IMG_month = "12";
									time.year = time.year -1;
									IMG_year = ""+time.year;
								}
							}
							if(time.monthDay < 10)
							{
								IMG_day = "0" + time.monthDay;
							}else
							{
								IMG_day = time.monthDay+"";
							}
						}				
						IMG_URL_1[i] = "https://www.cwb.gov.tw/V7/observe/satellite/Data/s3o/s3o-"+IMG_year+"-"+IMG_month+"-"+IMG_day+"-"+IMG_hour+"-"+IMG_min+".jpg";				
					}
				}
				R_laout_wait.setVisibility(RelativeLayout.VISIBLE);
				new Thread(){
					int id = ++load_id;
					public void run(){
						Message msg=new Message();
						msg.what=0;
						msg.arg1=id;
						Bitmap bitm = getBitmapFromUrl(IMG_URL);
						if(bitm == null)
						{
							for(int i=0;i<IMG_URL_1.length;i++)
							{
								bitm = getBitmapFromUrl(IMG_URL_1[i]);
								if(bitm != null)
								{
									i = IMG_URL_1.length;
									continue;
								}
							}					
						}
						List<Bitmap> list = new ArrayList<Bitmap>();
						list.add(bitm);	
						msg.obj = list;
						handler.sendMessage(msg);	
					}
				}.start();	
			}
		});
		
		// Same steps for the sbo series.
		button_3.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {	
				next_counter = 24;
				now_choose = 3;
				if(!haveInternet()){
					Toast toast = Toast.makeText(getApplicationContext() ,"請檢查網路是否正常!!!", Toast.LENGTH_LONG);
		        	toast.show();
		        	spacelook.this.finish();		
				}
				button_3.setBackgroundResource(R.drawable.choose_yellow);
				button_1.setBackgroundResource(R.drawable.back_blue);
				button_4.setBackgroundResource(R.drawable.back_blue);
				button_2.setBackgroundResource(R.drawable.back_blue);
				
				Time time=new Time();
				time.setToNow();//取得系統時間。
		
				String IMG_year = ""+time.year;
				String IMG_month = ""+months[time.month];//表示µ0~11。
				String IMG_day = time.monthDay+"";
				if(time.monthDay < 10)
				{
					IMG_day = "0"+IMG_day;
				}
				
				String IMG_min;
				if (time.minute < 31)
				{
					IMG_min = "00";
				}else
				{
					IMG_min = "30";
				}
				
				String IMG_hour;
				if (time.hour < 10)
				{
					IMG_hour = "0"+time.hour;
				}else
				{
					IMG_hour = ""+time.hour;
				}
				
				IMG_URL = "https://www.cwb.gov.tw/V7/observe/satellite/Data/sbo/sbo-"+IMG_year+"-"+IMG_month+"-"+IMG_day+"-"+IMG_hour+"-"+IMG_min+".jpg";
				for(int i=0;i<IMG_URL_1.length;i++)
				{
					if(IMG_min.equals("30"))
					{
						IMG_min = "00";
						IMG_URL_1[i] = "https://www.cwb.gov.tw/V7/observe/satellite/Data/sbo/sbo-"+IMG_year+"-"+IMG_month+"-"+IMG_day+"-"+IMG_hour+"-"+IMG_min+".jpg";
					}else
					{
						IMG_min = "30";
						// Here the hour is decremented first and a result below 0 marks midnight,
						// which gives the same slots as the hour != 0 test in the other handlers.
						time.hour = time.hour-1;
						if(time.hour >= 0)
						{
							if(time.hour < 10)
							{
								IMG_hour = "0" + time.hour;
							}else
							{
								IMG_hour = time.hour+"";
							}	
						}else
						{
							time.hour = 23;
							if(time.hour < 10)
							{
								IMG_hour = "0" + time.hour;
							}else
							{
								IMG_hour = time.hour+"";
							}
							if(time.monthDay != 1)
							{
								time.monthDay = time.monthDay-1;						
							}else
							{
								time.monthDay = month_day[time.month];							
								if(time.month != 0)
								{
									IMG_month = ""+months[time.month-1];
								}
								else
								{
									time.month = 12;
									IMG_month = "12";
									time.year = time.year -1;
									IMG_year = ""+time.year;
								}
							}
							if(time.monthDay < 10)
							{
								IMG_day = "0" + time.monthDay;
							}else
							{
								IMG_day = time.monthDay+"";
							}
						}				
						IMG_URL_1[i] = "https://www.cwb.gov.tw/V7/observe/satellite/Data/sbo/sbo-"+IMG_year+"-"+IMG_month+"-"+IMG_day+"-"+IMG_hour+"-"+IMG_min+".jpg";				
					}
				}
				R_laout_wait.setVisibility(RelativeLayout.VISIBLE);
				new Thread(){
					int id = ++load_id;
					public void run(){
						Message msg=new Message();
						msg.what=0;
						msg.arg1=id;
						Bitmap bitm = getBitmapFromUrl(IMG_URL);
						if(bitm == null)
						{
							for(int i=0;i<IMG_URL_1.length;i++)
							{
								bitm = getBitmapFromUrl(IMG_URL_1[i]);
								if(bitm != null)
								{
									i = IMG_URL_1.length;
									continue;
								}
							}					
						}
						List<Bitmap> list = new ArrayList<Bitmap>();
						list.add(bitm);	
						msg.obj = list;
						handler.sendMessage(msg);	
					}
				}.start();				
			}
		});
		
		// Same steps for the s3q series.
		button_4.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {	
				next_counter = 24;
				now_choose = 4;
				if(!haveInternet()){
					Toast toast = Toast.makeText(getApplicationContext() ,"請檢查網路是否正常!!!", Toast.LENGTH_LONG);
		        	toast.show();
		        	spacelook.this.finish();				        	
				}
				button_4.setBackgroundResource(R.drawable.choose_yellow);
				button_3.setBackgroundResource(R.drawable.back_blue);
				button_1.setBackgroundResource(R.drawable.back_blue);
				button_2.setBackgroundResource(R.drawable.back_blue);
				
				Time time=new Time();
				time.setToNow();//取得系統時間。		
				
				String IMG_year = ""+time.year;
				String IMG_month = ""+months[time.month];//表示µ0~11。
				String IMG_day = time.monthDay+"";
				if(time.monthDay < 10)
				{
					IMG_day = "0"+IMG_day;
				}
				
				String IMG_min;
				if (time.minute < 31)
				{
					IMG_min = "00";
				}else
				{
					IMG_min = "30";
				}
				
				String IMG_hour;
				if (time.hour < 10)
				{
					IMG_hour = "0"+time.hour;
				}else
				{
					IMG_hour = ""+time.hour;
				}
				
				IMG_URL = "https://www.cwb.gov.tw/V7/observe/satellite/Data/s3q/s3q-"+IMG_year+"-"+IMG_month+"-"+IMG_day+"-"+IMG_hour+"-"+IMG_min+".jpg";
				R_laout_wait.setVisibility(RelativeLayout.VISIBLE);
				for(int i=0;i<IMG_URL_1.length;i++)
				{
					if(IMG_min.equals("30"))
					{
						IMG_min = "00";
						IMG_URL_1[i] = "https://www.cwb.gov.tw/V7/observe/satellite/Data/s3q/s3q-"+IMG_year+"-"+IMG_month+"-"+IMG_day+"-"+IMG_hour+"-"+IMG_min+".jpg";
					}else
					{
						IMG_min = "30";
						if(time.hour != 0)
						{
							time.hour = time.hour-1;
							if(time.hour < 10)
							{
								IMG_hour = "0" + time.hour;
							}else
							{
								IMG_hour = time.hour+"";
							}	
						}else
						{
							time.hour = 23;
							if(time.hour < 10)
							{
								IMG_hour = "0" + time.hour;
							}else
							{
								IMG_hour = time.hour+"";
							}
							if(time.monthDay != 1)
							{
								time.monthDay = time.monthDay-1;						
							}else
							{
								time.monthDay = month_day[time.month];							
								if(time.month != 0)
								{
									IMG_month = ""+months[time.month-1];
								}
								else
								{
									time.month = 12;
									IMG_month = "12";
									time.year = time.year -1;
									IMG_year = ""+time.year;
								}
							}
							if(time.monthDay < 10)
							{
								IMG_day = "0" + time.monthDay;
							}else
							{
								IMG_day = time.monthDay+"";
							}
						}				
						IMG_URL_1[i] = "https://www.cwb.gov.tw/V7/observe/satellite/Data/s3q/s3q-"+IMG_year+"-"+IMG_month+"-"+IMG_day+"-"+IMG_hour+"-"+IMG_min+".jpg";				
					}
				}
				new Thread(){
					int id = ++load_id;
					public void run(){
						Message msg=new Message();
						msg.what=0;
						msg.arg1=id;
						Bitmap bitm = getBitmapFromUrl(IMG_URL);
						if(bitm == null)
						{
							for(int i=0;i<IMG_URL_1.length;i++)
							{
								bitm = getBitmapFromUrl(IMG_URL_1[i]);
								if(bitm != null)
								{
									i = IMG_URL_1.length;
									continue;
								}
							}					
						}
						List<Bitmap> list = new ArrayList<Bitmap>();
						list.add(bitm);	
						msg.obj = list;
						handler.sendMessage(msg);	
					}
				}.start();	
			}
		});
		
		// pre moves one step toward the newer end: slot k goes to k - 1, and slot 0 goes to the
		// latest image. At position 24 nothing is newer, so the tap does nothing.
		pre.setOnClickListener(new LinearLayout.OnClickListener() {
			public void onClick(View v) {
				if(next_counter != 24)
				{
					if(next_counter !=0)
					{
						// The position moves at once, before the download; handler later sets it
						// to the slot that actually loaded.
						next_counter -= 1;
						R_laout_wait.setVisibility(RelativeLayout.VISIBLE);
						
						new Thread(){
							int id = ++load_id;
							// n copies the new position on the main thread, so later taps that
							// change next_counter do not alter this thread's scan.
							int n = next_counter;
							
							public void run(){
								Message msg=new Message();
								msg.what=1;
								msg.arg1=id;
								Bitmap bitm;
								for(int i=0;i<24;i++)
								{									
									// The scan runs from the new slot n toward slot 0 and keeps the
									// first image that loads, whose slot goes to handler in arg2.
									// If nothing loads, n + 1 is the slot shown before the tap,
									// and that slot is reloaded.
									// Example: showing slot 5, the tap gives 4, slots 4 to 0 fail,
									// at i = 5 the index is -1 and slot 5 is fetched again.
									if((n-i)>=0)
									{
										bitm = getBitmapFromUrl(IMG_URL_1[n-i]);
										if(bitm != null)
										{
											msg.arg2 = n -i;
											// Setting i to 99 ends the scan after the message is
											// sent.
											i = 99;//stop for
											List<Bitmap> list = new ArrayList<Bitmap>();
											list.add(bitm);	
											msg.obj = list;
											handler.sendMessage(msg);																					
										}										
									}else
									{
										msg.arg2 = n +1;
										bitm = getBitmapFromUrl(IMG_URL_1[n +1]);
										i = 99;//stop for
										List<Bitmap> list = new ArrayList<Bitmap>();
										list.add(bitm);	
										msg.obj = list;
										handler.sendMessage(msg);										
									}	
								}									
							}
						}.start();							
					}else
					{
						// From slot 0 the next newer image is the latest one. Only slot 0 is tried
						// if it fails, and then slot 0 stays the position.
						next_counter = 24;
						R_laout_wait.setVisibility(RelativeLayout.VISIBLE);
						new Thread(){
							int id = ++load_id;
							public void run(){
								Message msg=new Message();
								msg.what=0;
								msg.arg1=id;
								// If the latest image fails, slot 0 is fetched and the message
								// becomes type 1 with arg2 set to 0, so handler sets next_counter
								// back to 0. When the latest image loads, type 0 leaves the
								// position at 24.
								Bitmap bitm = getBitmapFromUrl(IMG_URL);
								if(bitm == null)
								{
									bitm = getBitmapFromUrl(IMG_URL_1[0]);				
									msg.what=1;
									msg.arg2=0;
								}
								List<Bitmap> list = new ArrayList<Bitmap>();
								list.add(bitm);	
								msg.obj = list;
								handler.sendMessage(msg);	
							}
						}.start();						
					}				
				}	
			}			
		});
		
		// next moves one step toward the older end: from the latest image (24) to slot 0,
		// otherwise from k to k + 1. At slot 23 nothing is older, so the tap does nothing.
		next.setOnClickListener(new LinearLayout.OnClickListener() {
			public void onClick(View v) {
				if(next_counter != 23)
				{
					if(next_counter ==24)
					{
						next_counter = 0;
					}else
					{
						next_counter = next_counter +1;
					}		
					R_laout_wait.setVisibility(RelativeLayout.VISIBLE);
					
					new Thread(){
						int id = ++load_id;
						// n holds the new position captured on the main thread, for the same
						// reason as in pre.
						int n = next_counter;
						
						public void run(){
							Message msg=new Message();
							msg.what=1;
							msg.arg1=id;
							Bitmap bitm;
							for(int i=0;i<25;i++)
							{									
								// Scans from the new slot n toward slot 23. If none loads, slot 23
								// is fetched and posted even when it comes back null; the loop
								// runs one step past 23 so that this is reached from slot 0 too.
								if((n+i)<=23)
								{									
									bitm = getBitmapFromUrl(IMG_URL_1[n+i]);
									
									if(bitm != null)
									{
										// arg2 is the slot that loaded, which may be past n when
										// older scans skip failures. For example, from n 5 with
										// slots 5 and 6 failing, slot 7 is shown and next_counter
										// becomes 7.
										msg.arg2 = n +i;
										i = 99;//stop for
										List<Bitmap> list = new ArrayList<Bitmap>();
										list.add(bitm);	
										msg.obj = list;
										handler.sendMessage(msg);																					
									}										
								}else
								{
									msg.arg2 = 23;
									bitm = getBitmapFromUrl(IMG_URL_1[23]);
									i = 99;//stop for
									List<Bitmap> list = new ArrayList<Bitmap>();
									list.add(bitm);	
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

	/**
	 * Created with the activity on the main thread, so handleMessage runs there. Message 0 carries
	 * a one-element list whose bitmap may be null. Message 1, from pre and next, carries the same
	 * and in arg2 the slot it shows, which becomes next_counter. A message whose arg1 is not
	 * load_id comes from an older download and is dropped.
	 */
	private Handler handler=new Handler(){
		public void handleMessage(android.os.Message msg){
			if(msg.arg1 != load_id)
			{
				return;
			}
			switch(msg.what){
				// Case 1 falls through into case 0 after storing the slot, so both types show the
				// bitmap and hide the overlay.
				case 1:
					next_counter = msg.arg2;
				case 0:
					@SuppressWarnings("unchecked")
					List<Bitmap> list=(List<Bitmap>)msg.obj;					
					bitimage.setImageBitmap(list.get(0));
					R_laout_wait.setVisibility(RelativeLayout.GONE);					
					break;
				default:
					super.handleMessage(msg);
			}
		}		
	};
	
	/**
	 * Downloads one image over HTTPS and decodes it at reduced size. It returns null when the URL
	 * is malformed, the connection or read fails, or the data does not decode. It blocks on the
	 * network and is called only from the worker threads in this class.
	 */
	private Bitmap getBitmapFromUrl(String imgUrl){
		URL url;
		Bitmap bitmap = null;	
		try {
			url = new URL(imgUrl);
			
	        // A new SSL context is made per call; init with null key and trust managers makes it
	        // use the platform's default ones, and its socket factory is set on this connection
	        // only.
	        SSLContext sc = SSLContext.getInstance("SSL");
	        sc.init(null, null, new SecureRandom());
	        
			HttpsURLConnection conn = (HttpsURLConnection)url.openConnection();
			conn.setSSLSocketFactory(sc.getSocketFactory());
			InputStream is = conn.getInputStream();		

			BufferedInputStream bis = new BufferedInputStream(is);
			BitmapFactory.Options options = new BitmapFactory.Options();
		    options.inPurgeable = true; 
		    options.inInputShareable=true;
		    // inJustDecodeBounds false makes decodeStream return the pixels, not only the image
		    // size.
		    options.inJustDecodeBounds=false;
		    // inSampleSize 2 keeps every second pixel in each direction, so a 1000 x 800 image
		    // comes back as 500 x 400, using a quarter of the memory.
		    options.inSampleSize=2;
			bitmap = BitmapFactory.decodeStream(bis,null, options);
			bis.close();
			is.close();
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}catch (NoSuchAlgorithmException e) {			
			e.printStackTrace();
		} catch (KeyManagementException e) {			
			e.printStackTrace();
		}
		// bitmap is still null after any caught exception, and the callers treat null as a failed
		// slot.
		return bitmap;
	}
	/**
	 * Returns true only when there is an active network that reports itself both connected and
	 * available; with no active network, info is null and the result is false. It checks device
	 * state only and does not contact the image server.
	 */
	@SuppressWarnings("deprecation")
	private boolean haveInternet()
	{       
	     boolean result = false;	     
	     ConnectivityManager connManager = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
	     NetworkInfo info = connManager.getActiveNetworkInfo();
	     if (info == null || !info.isConnected()) {
	         result = false;
	     }
	     else {
	         if (!info.isAvailable()) {
	             result = false;
	         }
	         else {
	             result = true;
	         }
	     }	     
	     return result;
	}
	
}
