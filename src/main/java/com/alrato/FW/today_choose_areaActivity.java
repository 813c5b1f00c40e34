/*
 * Shows the today-weather screen: a list of four regions, a panel with four image tabs (weather
 * icons, temperature, humidity, rainfall), an optional ad banner and a website link. Picking a
 * region stores its position in the static field today_choose_area and opens
 * today_all_area_one_Activity. Clicking a tab highlights it, opens the panel and starts a
 * background thread that downloads one PNG. The thread posts a Message whose obj is a one-element
 * list, and handler, on the main thread, shows the bitmap or an error marker. Views are held in
 * static fields, which the listeners and handler read.
 */
package com.alrato.FW;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

public class today_choose_areaActivity extends Activity{
	private AdView adView;
	/**
	 * Display names of the four regions, from north to east and outlying islands. The index
	 * matches minfo and the positions handled in the list click switch.
	 */
	private String [] mtitle={"北部地區","中部地區","南部地區","東部及外島地區"};
	/**
	 * County list shown under each region title, parallel to mtitle.
	 */
	private String [] minfo={"(基隆市、台北市、新北市、桃園市、新竹縣、苗栗縣)","(台中市、彰化縣、南投縣、雲林縣)","(嘉義縣市、台南市、高雄市、屏東縣)","(宜蘭縣、花蓮縣、台東縣、澎湖縣、金門縣、連江縣)"};
	private static String TAG="today_choose_areaActivity";
	public static RelativeLayout today_condition_layout;
	public static ImageView rainy,exit,weather_area,temper,humit,download_pic;
	private static TextView rainy_text,weather_text,exit_text,temper_text,humit_text,intro,error;
	/**
	 * today_choose_area holds the last picked region position (0 to 3). choose_today_three is set
	 * to 1 by the weather and humidity tabs, 2 by temperature and 3 by rainfall.
	 */
	public static int today_choose_area=0,choose_today_three;
	public static ImageView imageView6;
	public static ListView list_choose_area;
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		Resources res = getResources(); 
        // Replaces the resource configuration with defaults, for example a font scale of 1. This
        // runs before setContentView so the inflated layout uses it.
        Configuration config = new Configuration();
        config.setToDefaults();
        res.updateConfiguration( config, res.getDisplayMetrics() );	
        setContentView(R.layout.today_otherweather);
		
        //ad
        LinearLayout layout=(LinearLayout)findViewById(R.id.today_ad);
        // grid_manu_Activity.timeshare may hold a TIME in milliseconds until which ads stay
        // hidden. The lookup defaults to now, so a missing key compares equal and the ad is shown.
        // Example: a stored TIME one hour ahead makes ad_time smaller, so the banner is hidden and
        // adView is null. When timeshare is null neither branch runs and adView also stays null.
        long ad_time=System.currentTimeMillis();
		if(grid_manu_Activity.timeshare!=null){
			long time_close=grid_manu_Activity.timeshare.getLong("TIME", ad_time);
			if(ad_time<time_close){
	        	layout.setVisibility(View.INVISIBLE);
	        	adView=null;
	        }
		else {
			 	layout.setVisibility(View.VISIBLE);
				adView = (AdView)this.findViewById(R.id.ad_view);
				AdRequest adRequest = new AdRequest.Builder().build();
				adView.loadAd(adRequest);
			}
		}
		
        today_condition_layout=(RelativeLayout)findViewById(R.id.today_condition_layout);
		rainy=(ImageView)findViewById(R.id.imageView2);
		exit=(ImageView)findViewById(R.id.imageView5);
		weather_area=(ImageView)findViewById(R.id.imageView7);
		temper=(ImageView)findViewById(R.id.imageView3);
		humit=(ImageView)findViewById(R.id.imageView1);
		download_pic=(ImageView)findViewById(R.id.imageView4);
		list_choose_area=(ListView)findViewById(R.id.listView1);
		intro=(TextView)findViewById(R.id.textView7);
		exit_text=(TextView)findViewById(R.id.textView8);
		rainy_text=(TextView)findViewById(R.id.textView6);
		humit_text=(TextView)findViewById(R.id.textView4);
		temper_text=(TextView)findViewById(R.id.textView5);
		weather_text=(TextView)findViewById(R.id.textView11);
		error=(TextView)findViewById(R.id.textView10);
		imageView6=(ImageView)findViewById(R.id.imageView6);
		// The panel, its close controls and the error text start hidden and are shown only once a
		// tab is clicked.
		imageView6.setVisibility(View.GONE);
		ImageView back=(ImageView)findViewById(R.id.back);
		TextView textview3 = (TextView) findViewById(R.id.textView3);
		today_condition_layout.setVisibility(View.GONE);
		exit_text.setVisibility(View.GONE);
		exit.setVisibility(View.GONE);
		error.setVisibility(View.GONE);
		// The adapter receives the parallel title and county arrays, one row per region.
		chooseArea_adapter adapter=new chooseArea_adapter(today_choose_areaActivity.this,mtitle,minfo);
		list_choose_area.setAdapter(adapter);
		
		back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				today_choose_areaActivity.this.finish();
			}
		});
		
		rainy.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				choose_today_three=3;
				fish_dialog.fish_choose=493;
				// The clicked tab's label gets the highlight colour #ffe278 and the other three
				// get the base colour #6dd0cd. The exit listener resets all four to the base
				// colour.
				rainy_text.setBackgroundColor(Color.parseColor("#ffe278"));
				humit_text.setBackgroundColor(Color.parseColor("#6dd0cd"));
				weather_text.setBackgroundColor(Color.parseColor("#6dd0cd"));
				temper_text.setBackgroundColor(Color.parseColor("#6dd0cd"));
				exit_text.setVisibility(View.VISIBLE);
				imageView6.setVisibility(View.GONE);
				exit.setVisibility(View.VISIBLE);
				error.setVisibility(View.GONE);
				today_condition_layout.setVisibility(View.VISIBLE);
				intro.setText("今日累積雨量單位為: mm(毫米)");
					
				//thread start
				new Thread(){
					// Runs off the main thread because Android refuses network access there with
					// NetworkOnMainThreadException. what=0 matches the only case the handler acts
					// on.
					public void run(){
						Message msg=new Message();
						msg.what=0;
						HttpsURLConnection connection=null;
						InputStream inputStream=null;
						try {
							URL url=new URL("https://www.cwb.gov.tw/V7/observe/real/Data/Real_Rain.png");
							// Builds a TLS context with the platform's default key and trust
							// managers. It installs that context's factory as the process-wide
							// default for every later HttpsURLConnection, not only this one.
							SSLContext sc = SSLContext.getInstance("SSL");  
							// default trust managers: certificates are verified
							sc.init(null, null, new SecureRandom());  
							HttpsURLConnection.setDefaultSSLSocketFactory(sc.getSocketFactory());  
							// Create an HTTPS connection
						      connection = (HttpsURLConnection)url.openConnection();
						      connection.setDoInput(true);
						      connection.connect();
						      inputStream=connection.getInputStream();
							  Bitmap bitmap=BitmapFactory.decodeStream(inputStream);
							  List<Bitmap> list=new ArrayList<Bitmap>();
							  list.add(bitmap);
							  // msg.obj is set only when no exception is thrown. On any caught
							  // exception it stays null, which the handler treats as a failed
							  // download.
							  msg.obj=list;
						} catch (MalformedURLException e) {
							e.printStackTrace();
						} catch (IOException e) {
							e.printStackTrace();
						} catch (NoSuchAlgorithmException e) {
							e.printStackTrace();
						} catch (KeyManagementException e) {
							e.printStackTrace();
						} finally {
							// closed and disconnected after a failed download too
							try {
								if(inputStream!=null) inputStream.close();
							} catch (IOException e) {
								e.printStackTrace();
							}
							if(connection!=null) connection.disconnect();
						}
						
						// Sent after the finally block, so a failed download still posts a message
						// and the panel shows the error marker.
						handler.sendMessage(msg);
					}//run end
				}.start();//thread end
								
			}
		});
		
		
		weather_area.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				choose_today_three=1;
				rainy_text.setBackgroundColor(Color.parseColor("#6dd0cd"));
				humit_text.setBackgroundColor(Color.parseColor("#6dd0cd"));
				weather_text.setBackgroundColor(Color.parseColor("#ffe278"));
				temper_text.setBackgroundColor(Color.parseColor("#6dd0cd"));
				exit_text.setVisibility(View.VISIBLE);
				exit.setVisibility(View.VISIBLE);
				imageView6.setVisibility(View.GONE);
				error.setVisibility(View.GONE);
				today_condition_layout.setVisibility(View.VISIBLE);
				intro.setText("目前全台天氣圖示");
				//thread start
				new Thread(){
					public void run(){
						Message msg=new Message();
						msg.what=0;
						// getBitmapFromUrl returns null on failure, so the list may hold a single
						// null, which the handler also treats as an error.
						Bitmap bitmap=getBitmapFromUrl("https://www.cwb.gov.tw/V7/forecast/taiwan/Data/Forecast01.png");
						List<Bitmap> list=new ArrayList<Bitmap>();
						list.add(bitmap);
						msg.obj=list;
						handler.sendMessage(msg);
					}//run end
				}.start();//thread end
							
			}
		});
		
		
		humit.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Uses the same tab value as the weather-icon tab.
				choose_today_three=1;
				rainy_text.setBackgroundColor(Color.parseColor("#6dd0cd"));
				humit_text.setBackgroundColor(Color.parseColor("#ffe278"));
				weather_text.setBackgroundColor(Color.parseColor("#6dd0cd"));
				temper_text.setBackgroundColor(Color.parseColor("#6dd0cd"));
				exit_text.setVisibility(View.VISIBLE);
				exit.setVisibility(View.VISIBLE);
				imageView6.setVisibility(View.GONE);
				error.setVisibility(View.GONE);
				today_condition_layout.setVisibility(View.VISIBLE);
				intro.setText("目前全台溼度       (單位: %)");

				//thread start
				new Thread(){
					public void run(){
						Message msg=new Message();
						msg.what=0;
						Bitmap bitmap=getBitmapFromUrl("https://www.cwb.gov.tw/V7/observe/real/Data/Real_Humidity.png");
						List<Bitmap> list=new ArrayList<Bitmap>();
						list.add(bitmap);
						msg.obj=list;
						handler.sendMessage(msg);
					}//run end
				}.start();//thread end
							
			}
		});
		
		temper.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				choose_today_three=2;
				fish_dialog.fish_choose=492;
				rainy_text.setBackgroundColor(Color.parseColor("#6dd0cd"));
				humit_text.setBackgroundColor(Color.parseColor("#6dd0cd"));
				weather_text.setBackgroundColor(Color.parseColor("#6dd0cd"));
				temper_text.setBackgroundColor(Color.parseColor("#ffe278"));
				exit_text.setVisibility(View.VISIBLE);
				exit.setVisibility(View.VISIBLE);
				imageView6.setVisibility(View.GONE);
				error.setVisibility(View.GONE);
				today_condition_layout.setVisibility(View.VISIBLE);
				intro.setText("目前全台溫度");
				//thread start
				new Thread(){
					public void run(){
						Message msg=new Message();
						msg.what=0;
						Bitmap bitmap=getBitmapFromUrl("https://www.cwb.gov.tw/V7/observe/real/Data/Real_Image.png");
						List<Bitmap> list=new ArrayList<Bitmap>();
						list.add(bitmap);
						msg.obj=list;
						handler.sendMessage(msg);
					}//run end
				}.start();//thread end
							
			}
		});
		
		exit.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Closes the panel and clears every highlight. choose_today_three keeps its last
				// value, and a download already running still posts into the hidden image view.
				rainy_text.setBackgroundColor(Color.parseColor("#6dd0cd"));
				humit_text.setBackgroundColor(Color.parseColor("#6dd0cd"));
				weather_text.setBackgroundColor(Color.parseColor("#6dd0cd"));
				temper_text.setBackgroundColor(Color.parseColor("#6dd0cd"));
				exit_text.setVisibility(View.GONE);
				imageView6.setVisibility(View.GONE);
				exit.setVisibility(View.GONE);
				error.setVisibility(View.GONE);
				today_condition_layout.setVisibility(View.GONE);
			}
		});
		
		
		textview3.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Opens the site through an implicit ACTION_VIEW intent. If no installed app
				// handles it, startActivity throws ActivityNotFoundException.
				Uri uri=Uri.parse("http://www.cwb.gov.tw");
				Intent it=new Intent(Intent.ACTION_VIEW,uri);
				startActivity(it);						
			}
		});
		
		
		list_choose_area.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					final int arg2, long arg3) {
				// Each position 0 to 3 stores itself in today_choose_area and opens the same
				// activity. The Intent carries no extras, so the region reaches the next screen
				// only through this static field. Any other position does nothing.
				switch(arg2){				
				case 0:	
					today_choose_area=0;
					Intent page1=new Intent(today_choose_areaActivity.this,today_all_area_one_Activity.class);
					startActivity(page1);
					break;
				case 1:
					today_choose_area=1;
					Intent page2=new Intent(today_choose_areaActivity.this,today_all_area_one_Activity.class);
					startActivity(page2);
					break;
				case 2:				
					today_choose_area=2;
					Intent page3=new Intent(today_choose_areaActivity.this,today_all_area_one_Activity.class);
					startActivity(page3);
					break;
				case 3:
					today_choose_area=3;
					Intent page4=new Intent(today_choose_areaActivity.this,today_all_area_one_Activity.class);
					startActivity(page4);
					break;
					
				}	
				
			}

		
		});
		
		
		download_pic.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {	
					
			}
		});
	
	}//om_create end
	
	//判斷是否有網路
		private boolean haveInternet() {
			  // Returns true only when an active network exists, reports connected and reports
			  // available. With no active network the info is null and the result is false.
			  ConnectivityManager connManager =
			  (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
			  NetworkInfo info = connManager.getActiveNetworkInfo();
			  if (info == null || !info.isConnected()) {
			   return false;
			  }
			  if (!info.isAvailable()) {
			   return false;
			  }
			  return true;
			 }
	
		
		/**
		 * Created when the activity instance is constructed on the main thread, so handleMessage
		 * runs there and may touch views. Each click starts its own thread and none is cancelled,
		 * so after several clicks the image shown is the download that finished last.
		 */
		private Handler handler=new Handler(){
		
			public void handleMessage(Message msg) {
				switch(msg.what){
				case 0:
					List<Bitmap> list=(List<Bitmap>)msg.obj;
					// no list when the download thread hit an exception
					Bitmap bitmap= list!=null ? list.get(0) : null;
					// A non-null list holds exactly one element, added by the thread. Its bitmap
					// is null when decoding or getBitmapFromUrl failed, and then the placeholder
					// drawable and error text are shown.
					if(bitmap!=null){
						download_pic.setImageBitmap(bitmap);
					}
					else {
						download_pic.setImageResource(R.drawable.xx);
						error.setVisibility(View.VISIBLE);
					}
					break;
				default:
					super.handleMessage(msg);
					break;
					
				}
				
			}
		};
		
		@Override
		public void onDestroy() {
			// adView is null when ads were hidden or timeshare was null, which is why these
			// lifecycle methods check it. The ad is destroyed before super and the field cleared.
			if(adView!=null){
				adView.destroy();
				adView=null;
			}
			super.onDestroy();
		}
		
		@Override
		public void onResume() {
			if(adView!=null){
				adView.resume();
			}
			super.onResume();
		}
		 
		@Override
		public void onPause() {
			if(adView!=null){
				adView.pause();
			}
			super.onPause();
		}
		
	
		
		/**
		 * Opens the URL with the connection's default settings and decodes the stream through a
		 * buffer. Returns null on a malformed URL, an I/O error or data BitmapFactory cannot
		 * decode. It blocks on the network, so callers run it on a background thread.
		 */
		private Bitmap getBitmapFromUrl(String imgUrl) {
		    URL url;
		    Bitmap bitmap= null;
		    try {
		    	url = new URL(imgUrl);
		    	InputStream is = url.openConnection().getInputStream();
		    	BufferedInputStream bis = new BufferedInputStream(is);
		    	bitmap = BitmapFactory.decodeStream(bis);
		        // Closing the buffered stream also closes the connection's stream. This line is
		        // skipped when an exception is thrown before it.
		        bis.close();
		    } catch (MalformedURLException e) {
		        e.printStackTrace();
		    } catch (IOException e) {
		        e.printStackTrace();
		    }
		    return bitmap;
		}

	
	
} //end
