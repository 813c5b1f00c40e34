/*
 * Shows today's weather for one region of Taiwan as a list, with the region taken from
 * today_choose_areaActivity.today_choose_area (0 north, 1 central, 2 south, anything else east and
 * islands). onCreate picks one of three sources. When online and
 * grid_manu_Activity.Today_weather_inform is still null, a worker thread fetches the page with
 * getHtmlByGet and parses it with inform_weather, which also saves the raw page and date to
 * SharedPreferences, then posts the rows to handler. When that static already holds a parsed list,
 * onCreate uses it directly; otherwise it re-parses the saved page with old_inform_weather. Every
 * path splits rows into the parallel arrays given to today_chooseArea_adapter, and tapping a row
 * passes its name to tomorrow_info through a static field.
 */
package com.alrato.FW;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.format.Time;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.ssl.BrowserCompatHostnameVerifier;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

public class today_all_area_one_Activity extends Activity
{
	/**
	 * Month labels indexed by Time.month, which counts from 0, so index 0 gives "1月".
	 */
	private static String   months[] = {"1月","2月","3月","4月","5月","6月","7月","8月","9月","10月","11月","12月"};

	/**
	 * Parallel per-row arrays handed to the adapter, where slot i of each describes row i. mtitle
	 * is replaced per region with 6 or 4 names, while the other arrays keep length 6, so for
	 * 4-name regions slots 4 and 5 keep their earlier values.
	 */
	private String[] 	mtitle   = {"台北市","新北市","基隆市","桃園市","新竹縣市","苗栗縣"};
	private String[]   	temper   = {"未知" , "未知" , "未知", "未知" , "未知" , "未知"};
	private String[]   	minfo    = {"溫度:" , "溫度:" , "溫度:", "溫度:" , "溫度:" , "溫度:"};
	private String[]   	rain     = {"未知" , "未知" , "未知" , "未知", "未知" , "未知"};
	/**
	 * Every slot starts as the app icon and is replaced per row with the result of
	 * ForecastUtils.getIconForForecast.
	 */
	private int[]   	rsid     = {R.drawable.icon , R.drawable.icon , R.drawable.icon , 
		                           R.drawable.icon , R.drawable.icon , R.drawable.icon};
	
	/**
	 * These are static so the static parsing methods and the handler can reach them.
	 * inform_weather writes through sharedPreferences, so onCreate must assign it before a fetch
	 * thread starts.
	 */
	public  static today_chooseArea_adapter adapter;
	public  static Context mcontext;	
	public  static TextView in_title;
	public  static TextView last_update;
	
	public  static SharedPreferences sharedPreferences;
	
	/**
	 * Holds the last page text that inform_weather saved.
	 */
	public static  String old_weather_inform ;
	public static  String old_update_date ;
	
	public static ListView list_choose_area;
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because requesting a window feature after content is
		// set throws.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		//程式語言
		Resources res = getResources();   
		// A fresh Configuration reset to defaults is pushed into the app resources before the
		// layout is inflated, so the views below load against it.
		Configuration c = new Configuration();     

		c.setToDefaults();
		res.updateConfiguration(c, res.getDisplayMetrics()); 
		//程式語言
		setContentView(R.layout.today_all_area_1);
		
		in_title =(TextView)findViewById(R.id.textView2_720);
		last_update=(TextView)findViewById(R.id.last_update);
		list_choose_area = (ListView) findViewById(R.id.listView1);
		
		ImageView back=(ImageView) findViewById(R.id.back);
		TextView textview3=(TextView) findViewById(R.id.textView3);
		mcontext=getApplicationContext();
		
		// Activity-private preferences. The saved page lives under PREF_STRING and its date under
		// PREF_UPDATE, and every fallback path reads both back.
		sharedPreferences =getPreferences(MODE_PRIVATE);   
		
		if(haveInternet())
		{
		  // Null means no fetch has run in this process, because the parsed list lives in a static
		  // shared with grid_manu_Activity.
		  if(grid_manu_Activity.Today_weather_inform==null)
		  {
			  
			  new Thread(){
		  			public void run(){
		  				Message msg=new Message();
		  				msg.what=0;
		  				// The fetch runs off the main thread, and handler receives the result on
		  				// the main thread, where the views may be touched. The parsed list is also
		  				// kept in the shared static, so later opens skip the fetch. A failed fetch
		  				// stores a one-element array, which still counts as fetched; later opens
		  				// then use the saved page.
		  				grid_manu_Activity.Today_weather_inform = inform_weather("http://weather.sina.com.tw/tw_today.shtml#N");
		  				msg.obj=grid_manu_Activity.Today_weather_inform;
		  				// sendMessage hands the parsed array to handleMessage case 0 on the main
		  				// thread.
		  				today_all_area_one_Activity.this.handler.sendMessage(msg);
		  			}
		  		}.start();
				
		  }
		  else
		    if(grid_manu_Activity.Today_weather_inform.length>1)
		    {
		    	// Rows sit at index i+1 because element 0 of every parsed list is null. North
		    	// reads rows 1 to 6, central 7 to 10, south 11 to 14 and the rest 15 to 20, so the
		    	// list needs at least 21 elements.
		    	if(today_choose_areaActivity.today_choose_area==0)
				{
					in_title.setText("今日北部天氣");
					setTitle("北部地區   -  資料來源:中央氣象局");
					
					mtitle   = new String[]{"台北市","新北市","基隆市","桃園市","新竹縣市","苗栗縣"};
					
					for(int i=0;i<mtitle.length;i++)
					{
						// Each row reads like "name 溫度:28°C 降雨:30%", so splitting on spaces gives
						// the name, temperature and rain at indexes 0, 1 and 2. A space inside the
						// name would shift these fields.
						String[] row_fields=grid_manu_Activity.Today_weather_inform[i+1].split(" ");
						temper[i]=row_fields[1];
						minfo[i]=row_fields[0];
						rain[i]=row_fields[2];
						
						// The first field is what goes to the icon lookup, and its result fills
						// this row's icon slot.
						rsid[i]=ForecastUtils.getIconForForecast(row_fields[0], true);
					}
				}
				else if(today_choose_areaActivity.today_choose_area==1)
				{
					in_title.setText("今日中部天氣");
		    		setTitle("中部地區   -  資料來源:中央氣象局");
					mtitle   = new String[]{"台中市","彰化縣","南投縣","雲林縣"};
					
					// i-6 maps rows 7 to 10 to slots 0 to 3; for example, i=6 reads element 7 into
					// slot 0.
					for(int i=6;i<10;i++)
					{
						String[] row_fields=grid_manu_Activity.Today_weather_inform[i+1].split(" ");
						temper[i-6]=row_fields[1];
						minfo[i-6]=row_fields[0];
						rain[i-6]=row_fields[2];
						rsid[i-6]=ForecastUtils.getIconForForecast(row_fields[0], true);
					}
				}
				else if( today_choose_areaActivity.today_choose_area==2)
				{
					 setTitle("南部地區   -  資料來源:中央氣象局");
					 in_title.setText("今日南部天氣");		
				     mtitle   = new String[]{"台南市","高雄市","嘉義縣市","屏東縣"};
					
					// i-10 maps rows 11 to 14 to slots 0 to 3.
					for(int i=10;i<14;i++)
					{
						String[] row_fields=grid_manu_Activity.Today_weather_inform[i+1].split(" ");
						temper[i-10]=row_fields[1];
						minfo[i-10]=row_fields[0];
						rain[i-10]=row_fields[2];
						rsid[i-10]=ForecastUtils.getIconForForecast(row_fields[0], true);
					}
				}
				else
				{
					setTitle("東部及外島地區   -  資料來源:中央氣象局");
					in_title.setText("今日東部及外島天氣");
					mtitle   = new String[]{"宜蘭縣","花蓮縣","台東縣","澎湖縣","金門縣","連江縣"};
					
					// i-14 maps rows 15 to 20 to slots 0 to 5.
					for(int i=14;i<20;i++)
					{
						String[] row_fields=grid_manu_Activity.Today_weather_inform[i+1].split(" ");
						temper[i-14]=row_fields[1];
						minfo[i-14]=row_fields[0];
						rain[i-14]=row_fields[2];
						rsid[i-14]=ForecastUtils.getIconForForecast(row_fields[0], true);
					}
				}
				
				// A new adapter is built from the filled arrays each time rather than the old one
				// being updated.
				adapter = new today_chooseArea_adapter(mcontext ,mtitle ,minfo ,temper ,rain ,rsid);
				list_choose_area.setAdapter(adapter);  
				
				// Shows the date inform_weather stamped when it produced the shared list.
				last_update.setText("最後更新日期為: "+grid_manu_Activity.last_date);
		    }
		    else
		    {
		    	// kim_no_data is the default returned when nothing was ever saved, so it marks the
		    	// no-data case.
		    	String old_html=sharedPreferences.getString("PREF_STRING", "kim_no_data");
					String old_update_date=sharedPreferences.getString("PREF_UPDATE", "kim_no_data_date");
					// With nothing saved, no adapter is set and the user is told to go online.
					if(old_html.equals("kim_no_data"))
					{
						 Toast toast=Toast.makeText(getApplicationContext(), "暫無前資料! 請開網路更新!", Toast.LENGTH_LONG);
		  		         toast.show(); 
		  		         last_update.setText("");
					}
					
		    		else
		    		{
		    		// Re-parses the saved raw page with the same rules as inform_weather, so the
		    		// row layout and the i+1 offsets match.
		    		String[] old_inform_1 = old_inform_weather( old_html);
		    		if(today_choose_areaActivity.today_choose_area==0)
					{
						in_title.setText("今日北部天氣");
						setTitle("北部地區   -  資料來源:中央氣象局");
						
						mtitle   = new String[]{"台北市","新北市","基隆市","桃園市","新竹縣市","苗栗縣"};
						
						for(int i=0;i<mtitle.length;i++)
						{
							String[] row_fields=old_inform_1[i+1].split(" ");
							temper[i]=row_fields[1];
							minfo[i]=row_fields[0];
							rain[i]=row_fields[2];
							rsid[i]=ForecastUtils.getIconForForecast(row_fields[0], true);
						}
					}
					else if(today_choose_areaActivity.today_choose_area==1)
					{
						in_title.setText("今日中部天氣");
			    		setTitle("中部地區   -  資料來源:中央氣象局");
						mtitle   = new String[]{"台中市","彰化縣","南投縣","雲林縣"};
						
						for(int i=6;i<10;i++)
						{
							String[] row_fields=old_inform_1[i+1].split(" ");
							temper[i-6]=row_fields[1];
							minfo[i-6]=row_fields[0];
							rain[i-6]=row_fields[2];
							rsid[i-6]=ForecastUtils.getIconForForecast(row_fields[0], true);
						}
					}
					else if( today_choose_areaActivity.today_choose_area==2)
					{
						 setTitle("南部地區   -  資料來源:中央氣象局");
						 in_title.setText("今日南部天氣");		
					     mtitle   = new String[]{"台南市","高雄市","嘉義縣市","屏東縣"};
						
						for(int i=10;i<14;i++)
						{
							String[] row_fields=old_inform_1[i+1].split(" ");
							temper[i-10]=row_fields[1];
							minfo[i-10]=row_fields[0];
							rain[i-10]=row_fields[2];
							rsid[i-10]=ForecastUtils.getIconForForecast(row_fields[0], true);
						}
					}
					else
					{
						setTitle("東部及外島地區   -  資料來源:中央氣象局");
						in_title.setText("今日東部及外島天氣");
						mtitle   = new String[]{"宜蘭縣","花蓮縣","台東縣","澎湖縣","金門縣","連江縣"};
						
						for(int i=14;i<20;i++)
						{
							String[] row_fields=old_inform_1[i+1].split(" ");
							temper[i-14]=row_fields[1];
							minfo[i-14]=row_fields[0];
							rain[i-14]=row_fields[2];
							rsid[i-14]=ForecastUtils.getIconForForecast(row_fields[0], true);
						}
					}
					
					adapter = new today_chooseArea_adapter(mcontext ,mtitle ,minfo ,temper ,rain ,rsid);
					list_choose_area.setAdapter(adapter);  
					// The saved-page paths show the date stored with that page, not the shared
					// last_date.
					last_update.setText("最後更新日期為:"+old_update_date);
		    }
		    }
			
		}
		else
		{
			// Offline, only the saved page is used, with the same region mapping as above.
			String old_html=sharedPreferences.getString("PREF_STRING", "kim_no_data");
			String old_update_date=sharedPreferences.getString("PREF_UPDATE", "kim_no_data_date");
			if(old_html.equals("kim_no_data"))
			{
				 Toast toast=Toast.makeText(getApplicationContext(), "暫無前資料! 請開網路更新!", Toast.LENGTH_LONG);
  		         toast.show(); 
  		         last_update.setText("");
			}
		    
				else
				{
					String[] old_inform_1 = old_inform_weather( old_html);
		    		if(today_choose_areaActivity.today_choose_area==0)
					{
						in_title.setText("今日北部天氣");
						setTitle("北部地區   -  資料來源:中央氣象局");
						
						mtitle   = new String[]{"台北市","新北市","基隆市","桃園市","新竹縣市","苗栗縣"};
						
						for(int i=0;i<mtitle.length;i++)
						{
							String[] row_fields=old_inform_1[i+1].split(" ");
							temper[i]=row_fields[1];
							minfo[i]=row_fields[0];
							rain[i]=row_fields[2];
							rsid[i]=ForecastUtils.getIconForForecast(row_fields[0], true);
						}
					}
					else if(today_choose_areaActivity.today_choose_area==1)
					{
						in_title.setText("今日中部天氣");
			    		setTitle("中部地區   -  資料來源:中央氣象局");
						mtitle   = new String[]{"台中市","彰化縣","南投縣","雲林縣"};
						
						for(int i=6;i<10;i++)
						{
							String[] row_fields=old_inform_1[i+1].split(" ");
							temper[i-6]=row_fields[1];
							minfo[i-6]=row_fields[0];
							rain[i-6]=row_fields[2];
							rsid[i-6]=ForecastUtils.getIconForForecast(row_fields[0], true);
						}
					}
					else if( today_choose_areaActivity.today_choose_area==2)
					{
						 setTitle("南部地區   -  資料來源:中央氣象局");
						 in_title.setText("今日南部天氣");		
					     mtitle   = new String[]{"台南市","高雄市","嘉義縣市","屏東縣"};
						
						for(int i=10;i<14;i++)
						{
							String[] row_fields=old_inform_1[i+1].split(" ");
							temper[i-10]=row_fields[1];
							minfo[i-10]=row_fields[0];
							rain[i-10]=row_fields[2];
							rsid[i-10]=ForecastUtils.getIconForForecast(row_fields[0], true);
						}
					}
					else
					{
						setTitle("東部及外島地區   -  資料來源:中央氣象局");
						in_title.setText("今日東部及外島天氣");
						mtitle   = new String[]{"宜蘭縣","花蓮縣","台東縣","澎湖縣","金門縣","連江縣"};
						
						for(int i=14;i<20;i++)
						{
							String[] row_fields=old_inform_1[i+1].split(" ");
							temper[i-14]=row_fields[1];
							minfo[i-14]=row_fields[0];
							rain[i-14]=row_fields[2];
							rsid[i-14]=ForecastUtils.getIconForForecast(row_fields[0], true);
						}
					}
					
					adapter = new today_chooseArea_adapter(mcontext ,mtitle ,minfo ,temper ,rain ,rsid);
					list_choose_area.setAdapter(adapter);  
					last_update.setText("最後更新日期為:"+old_update_date);
		    }

		}
		
		// The back image closes this screen.
		back.setOnClickListener(new View.OnClickListener()
		{

			public void onClick(View arg0) 
			{
				finish();
			}
		}
				);
		
      // The source label opens the weather bureau's site in whatever app handles ACTION_VIEW for
      // that URI.
      textview3.setOnClickListener(new View.OnClickListener()
      {

			public void onClick(View arg0)
			{
				Uri uri = Uri.parse("http://www.cwb.gov.tw");
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(intent);
			}
      	
      }
      		);
      
      // arg2 is the tapped position and indexes mtitle. The name is assigned to the static
      // tomorrow_info.city_tomorrow before that activity starts.
      list_choose_area.setOnItemClickListener(new AdapterView.OnItemClickListener()
      {
          public void onItemClick(AdapterView<?> arg0, View arg1,int arg2, long arg3)
    	  {
    		  switch(arg2)
    		  {
    		      case 0:
    		    	  {
    		    	  	tomorrow_info.city_tomorrow=mtitle[arg2];
    		          	Intent intent0 = new Intent(today_all_area_one_Activity.this, tomorrow_info.class);
    		          	today_all_area_one_Activity.this.startActivity(intent0);
    		          	break;
    		    	  }
    		      case 1:
    		    	  {
    		    	  	tomorrow_info.city_tomorrow=mtitle[arg2];
    		          	Intent intent1 = new Intent(today_all_area_one_Activity.this, tomorrow_info.class);
    		          	today_all_area_one_Activity.this.startActivity(intent1);
    		    	  	break;
    		    	  }
    		      case 2:
    		    	  {
    		    	  	tomorrow_info.city_tomorrow=mtitle[arg2];
    		          	Intent intent2 = new Intent(today_all_area_one_Activity.this, tomorrow_info.class);
    		          	today_all_area_one_Activity.this.startActivity(intent2);
    		    	  	break;
    		    	  }
    		      case 3:
    		    	  {
    		    	  	tomorrow_info.city_tomorrow=mtitle[arg2];
    		          	Intent intent3 = new Intent(today_all_area_one_Activity.this, tomorrow_info.class);
    		          	today_all_area_one_Activity.this.startActivity(intent3);
    		    	  	break;
    		    	  }
    		      case 4:
    		    	  {
    		    	  	tomorrow_info.city_tomorrow=mtitle[arg2];
    		          	Intent intent4 = new Intent(today_all_area_one_Activity.this, tomorrow_info.class);
    		          	today_all_area_one_Activity.this.startActivity(intent4);
    		    	  	break;
    		    	  }
    		      case 5:
    		    	  {
    		    	  	tomorrow_info.city_tomorrow=mtitle[arg2];
    		          	Intent intent5 = new Intent(today_all_area_one_Activity.this, tomorrow_info.class);
    		          	today_all_area_one_Activity.this.startActivity(intent5);
    		    	  	break;
    		    	  }
    		      case 6:
    		    	  {
    		    	  	tomorrow_info.city_tomorrow=mtitle[arg2];
    		          	Intent intent6 = new Intent(today_all_area_one_Activity.this, tomorrow_info.class);
    		          	today_all_area_one_Activity.this.startActivity(intent6);
    		    	  	break;
    		    	  }
    		      case 7:
    		    	  {
    		    	  	tomorrow_info.city_tomorrow=mtitle[arg2];
    		          	Intent intent7 = new Intent(today_all_area_one_Activity.this, tomorrow_info.class);
    		          	today_all_area_one_Activity.this.startActivity(intent7);
    		    	  	break;
    		    	  }
    		 
    		  }
    	  }

      }
      		);
	}
	
	 /**
	  * Runs on the worker thread from onCreate. It fetches the page, stamps
	  * grid_manu_Activity.last_date with today's date, saves the page when it looks valid, and
	  * parses the rows.
	  */
	 public static String[] inform_weather(String address)
	  {
	     String html = getHtmlByGet(address);
	     Time time = new Time();
	     time.setToNow();
	     // Builds the date as year, 年, the month label and the day, then 日; for example, month
	     // index 2 and day 5 end in "3月5日".
	     grid_manu_Activity.last_date=""+time.year+"年"+months[time.month]+new Integer(time.monthDay).toString()+"日";
	     
	     // Only a page containing 新浪天氣 is saved, so an empty page never overwrites the last saved
	     // copy. The date above is stamped either way.
	     if(html.contains("新浪天氣"))
	     {
	       old_weather_inform = html;
	       // commit writes synchronously, which here happens on the worker thread.
	       SharedPreferences.Editor editor = sharedPreferences.edit();   
			 editor.putString("PREF_STRING", old_weather_inform);     
			 editor.putString("PREF_UPDATE", grid_manu_Activity.last_date); 
			 editor.commit(); 
	     }
	     
	     // Splitting on the marker that closes each row's leading image tag leaves the text before
	     // the first marker in element 0. The loops skip that element, so element 0 of the result
	     // stays null. An empty page splits into one empty element, giving a length-1 result that
	     // callers treat as no data.
	     String[] earth=html.split("align=\"left\" />");
			
			String[] todayweather_city   = new String[earth.length];
			String[] rain_prob  = new String[earth.length];
			String[] todayweather_temper = new String[earth.length];
			
			for(int i=1;i<earth.length;i++)
			{
				 // Within a row, the text before the first </td> is the name, the second cell
				 // holds the temperature and the third the rain chance.
				 String[] last_city=earth[i].split("</td>");
				  todayweather_city[i]=last_city[0];
				  
				  // The temperature is the text after the first `">` in the cell, cut at `&deg`.
				  // For example, `<td class="x">28&deg;C` gives "28".
				  String[] last_temper=last_city[1].split("&deg");
				  String[] last_temper_1=last_temper[0].split("\">");
				 todayweather_temper[i]=last_temper_1[1];
				 
				   // The rain text is the third cell with its <td> tag, spaces and newlines
				   // stripped; for example, "\n<td> 30%" becomes "30%".
				   rain_prob[i]=last_city[2].replace("<td>", "");
				   rain_prob[i]=rain_prob[i].replace(" ", "");
				   rain_prob[i]=rain_prob[i].replace("\n", "");
				
			}
			
			for(int i=1;i<earth.length;i++)
			{
				// Joins the three parts with single spaces, which is the layout the callers split
				// apart again.
				todayweather_city[i]+=" 溫度:"+todayweather_temper[i]+"°C"+" 降雨:"+rain_prob[i];
			}
			 return  todayweather_city;
	  }
	 
	 /**
	  * Returns the body of a GET to the first space-separated part of _url, or an empty string on
	  * any exception or a missing entity.
	  */
	 public static String getHtmlByGet(String _url)   
		{ 
		String result = "";    
		// Sets the verifier on the shared default SSL socket factory, so it applies to every
		// client in the process using that factory, not only this call.
		SSLSocketFactory.getSocketFactory().setHostnameVerifier(new BrowserCompatHostnameVerifier()); 
		// Each call builds its own client and shuts it down in finally, so two fetches may overlap.
		HttpClient client_weather_today=new DefaultHttpClient();
		try    
		{       
		    // Only the part before the first space is requested; the rest is ignored.
		    String[] url_parts=_url.split(" ");
		    HttpGet get=new HttpGet(url_parts[0]);  
			
			    // Exceeding either timeout throws into the catch below, so a slow server yields an
			    // empty string and callers fall back to the saved page.
			    HttpParams httpParameters = new BasicHttpParams();
			    int timeoutConnection = 3000; //設定連線 Timeout = 3 秒
			    HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);
			    int timeoutSocket = 5000;   //設定 Socket Timeout = 5 秒
			    HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);
			    get.setParams(httpParameters);
			 
			
		    HttpResponse response = client_weather_today.execute(get); 

		     HttpEntity	resEntity = response.getEntity(); ; 
	       
		    if(resEntity != null)   
		    {             
		      // EntityUtils.toString decodes with the charset the response declares, or its
		      // default when none is given.
		      result= new String(EntityUtils.toString(resEntity));
		    }          
		    
		} catch(Exception e)   {       
		    	// Returning from catch still runs finally, so the client is shut down on every
		    	// path.
		    	e.printStackTrace(); 
		    	return result;
		    	}
		finally
		    {
		    	client_weather_today.getConnectionManager().shutdown();
		    }
		    
		    return result;
		 } 
	 
	 /**
	  * Created while the activity is constructed on the main thread, so it runs messages from the
	  * worker there. Only msg.what 0 is handled, and any other message goes to the base class.
	  */
	 private Handler handler=new Handler(){
		  		public void handleMessage(Message msg){
		  			switch(msg.what)
		  			{
		  			   
		  			  
		  			  
		  			  case 0:
		  				  {
		  					String[] list = (String[])msg.obj;//拿取網路的資料
		  					
		  					// A one-element list means no rows were parsed. The handler falls back
		  					// to the saved page, or prompts to go online when none exists.
		  					if(list.length==1)
		  					{
		  						String old_html=sharedPreferences.getString("PREF_STRING", "kim_no_data");
		  					    String old_update_date=sharedPreferences.getString("PREF_UPDATE", "kim_no_data_date");
		  					
		  					   if(old_html.equals("kim_no_data"))
		  					   {
		  						 Toast toast=Toast.makeText(getApplicationContext(), "暫無前資料! 請開網路更新!", Toast.LENGTH_LONG);
		  		  		         toast.show(); 
		  		  		         last_update.setText("");
		  					   }
                               else
                               {
                            	   // Uses the same region-to-row mapping as onCreate, applied to
                            	   // the saved page.
                            	   String[] old_inform_1 = old_inform_weather( old_html);
                            	   if(today_choose_areaActivity.today_choose_area==0)
       							{
       								in_title.setText("今日北部天氣");
       								setTitle("北部地區   -  資料來源:中央氣象局");
       								
       								mtitle   = new String[]{"台北市","新北市","基隆市","桃園市","新竹縣市","苗栗縣"};
       								
       								for(int i=0;i<mtitle.length;i++)
       								{
       									String[] row_fields=old_inform_1[i+1].split(" ");
       									temper[i]=row_fields[1];
       									minfo[i]=row_fields[0];
       									rain[i]=row_fields[2];
       									rsid[i]=ForecastUtils.getIconForForecast(row_fields[0], true);
       								}
       							}
       							else if(today_choose_areaActivity.today_choose_area==1)
       							{
       								in_title.setText("今日中部天氣");
       					    		setTitle("中部地區   -  資料來源:中央氣象局");
       								mtitle   = new String[]{"台中市","彰化縣","南投縣","雲林縣"};
       								
       								for(int i=6;i<10;i++)
       								{
       									String[] row_fields=old_inform_1[i+1].split(" ");
       									temper[i-6]=row_fields[1];
       									minfo[i-6]=row_fields[0];
       									rain[i-6]=row_fields[2];
       									rsid[i-6]=ForecastUtils.getIconForForecast(row_fields[0], true);
       								}
       							}
       							else if( today_choose_areaActivity.today_choose_area==2)
       							{
       								 setTitle("南部地區   -  資料來源:中央氣象局");
       								 in_title.setText("今日南部天氣");		
       							     mtitle   = new String[]{"台南市","高雄市","嘉義縣市","屏東縣"};
       								
       								for(int i=10;i<14;i++)
       								{
       									String[] row_fields=old_inform_1[i+1].split(" ");
       									temper[i-10]=row_fields[1];
       									minfo[i-10]=row_fields[0];
       									rain[i-10]=row_fields[2];
       									rsid[i-10]=ForecastUtils.getIconForForecast(row_fields[0], true);
       								}
       							}
       							else
       							{
       								setTitle("東部及外島地區   -  資料來源:中央氣象局");
       								in_title.setText("今日東部及外島天氣");
       								mtitle   = new String[]{"宜蘭縣","花蓮縣","台東縣","澎湖縣","金門縣","連江縣"};
       								
       								for(int i=14;i<20;i++)
       								{
       									String[] row_fields=old_inform_1[i+1].split(" ");
       									temper[i-14]=row_fields[1];
       									minfo[i-14]=row_fields[0];
       									rain[i-14]=row_fields[2];
       									rsid[i-14]=ForecastUtils.getIconForForecast(row_fields[0], true);
       								}
       							}
       							
       							adapter = new today_chooseArea_adapter(mcontext ,mtitle ,minfo ,temper ,rain ,rsid);
       							list_choose_area.setAdapter(adapter);  
       							last_update.setText("最後更新日期為:"+old_update_date);
                               }
		  					}
		  					 else
		  					 {
		  						// After a successful fetch, rows are read straight from the posted
		  						// list, the same array now held in
		  						// grid_manu_Activity.Today_weather_inform.
		  						if(today_choose_areaActivity.today_choose_area==0)
		  						{
		  							in_title.setText("今日北部天氣");
		  							setTitle("北部地區   -  資料來源:中央氣象局");
		  							
		  							mtitle   = new String[]{"台北市","新北市","基隆市","桃園市","新竹縣市","苗栗縣"};
		  							
		  							for(int i=0;i<mtitle.length;i++)
		  							{
		  								String[] row_fields=list[i+1].split(" ");
		  								temper[i]=row_fields[1];
		  								minfo[i]=row_fields[0];
		  								rain[i]=row_fields[2];
		  								rsid[i]=ForecastUtils.getIconForForecast(row_fields[0], true);
		  							}
		  						}
		  						else if(today_choose_areaActivity.today_choose_area==1)
		  						{
		  							in_title.setText("今日中部天氣");
		  				    		setTitle("中部地區   -  資料來源:中央氣象局");
		  							mtitle   = new String[]{"台中市","彰化縣","南投縣","雲林縣"};
		  							
		  							for(int i=6;i<10;i++)
		  							{
		  								String[] row_fields=list[i+1].split(" ");
		  								temper[i-6]=row_fields[1];
		  								minfo[i-6]=row_fields[0];
		  								rain[i-6]=row_fields[2];
		  								rsid[i-6]=ForecastUtils.getIconForForecast(row_fields[0], true);
		  							}
		  						}
		  						else if( today_choose_areaActivity.today_choose_area==2)
		  						{
		  							setTitle("南部地區   -  資料來源:中央氣象局");
		  							in_title.setText("今日南部天氣");
		  							   		
		  				     mtitle   = new String[]{"台南市","高雄市","嘉義縣市","屏東縣"};
		  							for(int i=10;i<14;i++)
		  							{
		  								String[] row_fields=list[i+1].split(" ");
		  								temper[i-10]=row_fields[1];
		  								minfo[i-10]=row_fields[0];
		  								rain[i-10]=row_fields[2];
		  								rsid[i-10]=ForecastUtils.getIconForForecast(row_fields[0], true);
		  							}
		  						}
		  						else
		  						{
		  							setTitle("東部及外島地區   -  資料來源:中央氣象局");
		  							in_title.setText("今日東部及外島天氣");
		  							mtitle   = new String[]{"宜蘭縣","花蓮縣","台東縣","澎湖縣","金門縣","連江縣"};
		  							
		  							for(int i=14;i<20;i++)
		  							{
		  								String[] row_fields=list[i+1].split(" ");
		  								temper[i-14]=row_fields[1];
		  								minfo[i-14]=row_fields[0];
		  								rain[i-14]=row_fields[2];
		  								rsid[i-14]=ForecastUtils.getIconForForecast(row_fields[0], true);
		  							}
		  						}
		  				
		  						
		  						adapter = new today_chooseArea_adapter(mcontext ,mtitle ,minfo ,temper ,rain ,rsid);
		  						list_choose_area.setAdapter(adapter);  
		  					 // Shows the date inform_weather stamped just before parsing.
		  					 last_update.setText("最後更新日期為: "+grid_manu_Activity.last_date);
		  					 }
		  					
		  					break;
		  				  }
		  			  default:
		  				  super.handleMessage(msg);
		  				  break;
		  			}
		  			
		  		}
		  };
		  
		  
		  /**
		   * Returns false when there is no active network or it is not connected or not available.
		   * onCreate then goes straight to the saved page.
		   */
		  private boolean haveInternet()
		   {   
		       NetworkInfo info = ((ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();

		       if (info == null || !info.isConnected())
		        {
		           return false;
		          }

		       if (!info.isAvailable())
		          {
		            return false;
		          }

		       return true;
		   }
		  
		  /**
		   * Parses saved page text with the same splitting rules as inform_weather, but without
		   * fetching, stamping or saving. It yields the same row layout, with element 0 null.
		   */
		  public static String[] old_inform_weather(String old_html)
		  {
		     String[] earth=old_html.split("align=\"left\" />");
			
			String[] todayweather_city   = new String[earth.length];
			String[] rain_prob  = new String[earth.length];
			String[] todayweather_temper = new String[earth.length];
			
			for(int i=1;i<earth.length;i++)
			{
				 String[] last_city=earth[i].split("</td>");
				  todayweather_city[i]=last_city[0];
				  
				  String[] last_temper=last_city[1].split("&deg");
				  String[] last_temper_1=last_temper[0].split("\">");
				 todayweather_temper[i]=last_temper_1[1];
				 
				   rain_prob[i]=last_city[2].replace("<td>", "");
				   rain_prob[i]=rain_prob[i].replace(" ", "");
				   rain_prob[i]=rain_prob[i].replace("\n", "");
				
			}
			
			// Uses the same row join as inform_weather, so onCreate and the handler split both
			// results the same way.
			for(int i=1;i<earth.length;i++)
			{
				todayweather_city[i]+=" 溫度:"+todayweather_temper[i]+"°C"+" 降雨:"+rain_prob[i];
			}
			 return  todayweather_city;
	  }
}
