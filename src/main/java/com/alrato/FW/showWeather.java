/*
 * Shows a seven-day forecast for one area picked on another screen, as a day list and a night list
 * that the sun and moon icons switch between. When a network is up, a background thread fetches
 * that area's RSS feed through inform_weather and getHtmlByGet, then posts the extracted text to
 * handler. The handler saves the text in this activity's preferences under WEEK_ plus the area
 * index, then parses it into the two list adapters. With no network, or when the fetch returns the
 * failure text, the saved copy for the same index is parsed instead; if no copy was ever saved, a
 * toast is shown. The area index and the fetched text are shared with other screens through static
 * fields of grid_manu_Activity.
 */
package com.alrato.FW;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.format.Time;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

public class showWeather extends Activity{
	
	public static SharedPreferences showWeather_sharedPreferences;
	/**
	 * Feed addresses, indexed by grid_manu_Activity.week_choose_number. The same index also forms
	 * the WEEK_ preference key, so reordering this array would load saved copies for the wrong
	 * area.
	 */
	public static String[] add_RSS={"http://www.cwb.gov.tw/rss/forecast/36_03.xml",//0....基隆市
								   "http://www.cwb.gov.tw/rss/forecast/36_01.xml",//1....臺北市
									"http://www.cwb.gov.tw/rss/forecast/36_05.xml",//2....新北市
									"http://www.cwb.gov.tw/rss/forecast/36_04.xml",//3....桃園縣
									"http://www.cwb.gov.tw/rss/forecast/36_17.xml",//4....新竹縣
									"http://www.cwb.gov.tw/rss/forecast/36_18.xml",//5....苗栗縣
									"http://www.cwb.gov.tw/rss/forecast/36_19.xml",//6....臺中市
									"http://www.cwb.gov.tw/rss/forecast/36_07.xml",//7....彰化縣
									"http://www.cwb.gov.tw/rss/forecast/36_14.xml",//8....南投縣
									"http://www.cwb.gov.tw/rss/forecast/36_08.xml",//9....雲林縣
									"http://www.cwb.gov.tw/rss/forecast/36_09.xml",//10....嘉義市
									"http://www.cwb.gov.tw/rss/forecast/36_11.xml",//11....嘉義縣
									"http://www.cwb.gov.tw/rss/forecast/36_12.xml",//12....臺南市
									"http://www.cwb.gov.tw/rss/forecast/36_16.xml",//13....高雄市
									"http://www.cwb.gov.tw/rss/forecast/36_13.xml",//14....屏東縣
									"http://www.cwb.gov.tw/rss/forecast/36_10.xml",//15....澎湖縣
									"http://www.cwb.gov.tw/rss/forecast/36_15.xml",//16....花蓮縣
									"http://www.cwb.gov.tw/rss/forecast/36_20.xml",//17....臺東縣
									"http://www.cwb.gov.tw/rss/forecast/36_21.xml",//18....金門縣
									"http://www.cwb.gov.tw/rss/forecast/36_22.xml",//19....連江縣
									"http://www.cwb.gov.tw/rss/forecast/36_02.xml",//20....宜蘭縣
									"http://www.cwb.gov.tw/rss/forecast/36_06.xml"};//21....新竹市
	
	/**
	 * Application context passed to both list adapters; it is assigned in onCreate before any
	 * adapter is built.
	 */
	public static Context mcontext_week;
	public static TextView source_text,textView1;
	public static ImageView day_sun,night_moon;

	/**
	 * Month labels indexed by Time.month, which counts from 0, so index 2 gives the label for the
	 * third month.
	 */
	private String[] months=new String[]{"1月","2月","3月","4月","5月","6月","7月","8月","9月","10月","11月","12月"};
	/**
	 * Day forecast list; its adapter is replaced each time a forecast text is parsed.
	 */
	private static ListView week_weather_list;
	public static ImageView week_back,week_back_night;
	
	private static ListView week_weather_list_night;//夜間預報
	/**
	 * Day and night containers; every path shown leaves one VISIBLE and the other GONE.
	 */
	public static RelativeLayout week_R_layout,week_R_layout_night;
	
	/**
	 * Night rows, seven slots each. A slot keeps its blank text and the non_color icon unless the
	 * parse fills it.
	 */
	private String[]     mtemper_night={"","","","","","",""};
	private String[]     mtitle_night={"","","","","","",""};
    private String[]     minfo_night={"","","","","","",""};
    private int[]        rsid_night={R.drawable.non_color,R.drawable.non_color,R.drawable.non_color,R.drawable.non_color,
    								 R.drawable.non_color,R.drawable.non_color,R.drawable.non_color};

    /**
     * Day rows, with the same seven-slot layout and defaults as the night rows above.
     */
    private String[]     mtemper={"","","","","","",""};
	private String[]     mtitle={"","","","","","",""};
    private String[]     minfo={"","","","","","",""};
    private int[]        rsid={R.drawable.non_color,R.drawable.non_color,R.drawable.non_color,R.drawable.non_color,
    						   R.drawable.non_color,R.drawable.non_color,R.drawable.non_color};
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.week_forecast);
		
		Time time=new Time();//找出目前時間
		time.setToNow();
		
		// Joins year, year marker, month label, day of month and day marker; for example month
		// index 0 with monthDay 5 gives the first month label followed by 5.
		String day=""+time.year+"年"+months[time.month]+(new Integer(time.monthDay)).toString()+"日";
		
		source_text=(TextView)findViewById(R.id.textView3);
		day_sun=(ImageView)findViewById(R.id.day_sun);
		textView1=(TextView)findViewById(R.id.textView1_720);
		night_moon=(ImageView)findViewById(R.id.night_moon);
		
		week_back=(ImageView)findViewById(R.id.week_forecast_back);
		week_back_night=(ImageView)findViewById(R.id.week_forecast_back_night);
		week_weather_list=(ListView)findViewById(R.id.week_weather_list);
		week_weather_list_night=(ListView)findViewById(R.id.week_weather_list_night);
		
		TextView show_text=(TextView)findViewById(R.id.today_date);
		TextView city_text=(TextView)findViewById(R.id.city_name_week);
		
		TextView show_text_night=(TextView)findViewById(R.id.today_date_night);
		TextView city_text_night=(TextView)findViewById(R.id.city_name_week_night);
		show_text_night.setText("今日 : "+day);
		city_text_night.setText(choose_areaActivity.week_choose_city);
		show_text.setText("今日 : "+day);
		city_text.setText(choose_areaActivity.week_choose_city);
		
		week_R_layout=(RelativeLayout)findViewById(R.id.week_R_layout);
		week_R_layout_night=(RelativeLayout)findViewById(R.id.week_R_layout_night);
		
		// The day list is shown first; the sun and moon listeners below swap these two layouts.
		week_R_layout.setVisibility(View.VISIBLE);
		week_R_layout_night.setVisibility(View.GONE);
		
		// getPreferences returns a preference file tied to this activity class, which both the
		// save step in handler and the offline reads use.
		showWeather_sharedPreferences=getPreferences(MODE_PRIVATE);
		mcontext_week=getApplicationContext();
		// This check only reports an active, connected, available network, not whether the feed
		// host answers, which is why handler also checks for the failure text.
		if(haveInternet())
		{
			// The fetch runs off the main thread because Android forbids network calls there and
			// getHtmlByGet blocks for up to its timeouts; the result comes back through handler.
			new Thread()
			{
				@Override
				public void run()
				{
					Message msg=new Message();
			        msg.what=0x0;
			        // The fetched text goes both into the shared static field and into msg.obj;
			        // handler reads msg.obj, so this screen's display does not depend on the
			        // field.
			        grid_manu_Activity.Get_inform=showWeather.inform_weather(showWeather.add_RSS[grid_manu_Activity.week_choose_number]);
					msg.obj=grid_manu_Activity.Get_inform;
					handler.sendMessage(msg);
				}
			}.start();
	
		}
		else
		{
			// Builds the same key the handler's save step writes, so offline mode shows what the
			// last good fetch for this area stored.
			String week_key="WEEK_"+grid_manu_Activity.week_choose_number;
			// The sentinel default marks a key that was never saved.
			String old_week_inform=showWeather_sharedPreferences.getString(week_key,"kim_no_data_date");
			if(old_week_inform.equals("kim_no_data_date"))//無SharedPreferences 
			{
				Toast toast=Toast.makeText(getApplicationContext(),"暫無前資料! 請開網路更新!",Toast.LENGTH_LONG);
	        	toast.show();
			}
			else//有SharedPreferences 
			{
				// Splits the saved text into lines and parses them the same way handler does; any
				// change to the line format must be made in all three copies of this loop.
				String[] temp_a=old_week_inform.split("\n");
				
				// Eight slots per array; only the first seven are copied into the list fields
				// below.
				String[] day_week={"","","","","","","",""};//7天
				String[] temper_day_week={"","","","","","","",""};
				String[] info_day_week={"","","","","","","",""};
				
				String[] night_week={"","","","","","","",""};//7天
				String[] info_night_week={"","","","","","","",""};
				String[] temper_night_week={"","","","","","","",""};
				
				int j=0;
				// Skips the first and last lines of the text. Joining the " ~ " range and removing
				// the temperature label leaves each line as space-separated tokens: title at 0,
				// temperature at 2, description at 3.
				for(int i=1;i<temp_a.length-1;i++)
				{
					temp_a[i]=temp_a[i].replace(" ~ ", "~");
					temp_a[i]=temp_a[i].replace("溫度:", "");
					// A line with the daytime marker fills day slot j and then advances j; any
					// other line fills night slot j without advancing. So lines night, day, night,
					// day fill night 0, day 0, night 1, day 1, while a text that starts with a day
					// line leaves night slot 0 empty.
					if(temp_a[i].contains("白天")==true)//白天資料
					{
						String[] temp_b=temp_a[i].split(" ");
						day_week[j]=temp_b[0];
						info_day_week[j]=temp_b[3]+"  ";
						temper_day_week[j]=temp_b[2]+" °C";
						j=j+1;
					}
					else//夜間資料
					{
						String[] temp_c=temp_a[i].split(" ");
						night_week[j]=temp_c[0];
						info_night_week[j]=temp_c[3]+"  ";
						temper_night_week[j]=temp_c[2]+" °C";
					}
				}
				// Copies only filled slots, so an empty one keeps the defaults from the field
				// initializers; the icon is chosen from the description text.
				for(int i=0;i<7;i++)
				{
					if(!day_week[i].equals(""))
					{
						mtitle[i]=day_week[i];
						minfo[i]=info_day_week[i];
						mtemper[i]=temper_day_week[i];
						rsid[i]=ForecastUtils.getIconForForecast(minfo[i], true);
					}
				}
				for(int i=0;i<7;i++)
				{
					if(!night_week[i].equals(""))
					{
						mtitle_night[i]=night_week[i];
						minfo_night[i]=info_night_week[i];
						mtemper_night[i]=temper_night_week[i];
						rsid_night[i]=ForecastUtils.getIconForForecast(minfo_night[i], true);
					}
				}
				// New adapters are built over the filled field arrays and attached to each list.
				week_chooseArea_adapter adapter=new week_chooseArea_adapter(mcontext_week,mtitle,minfo,mtemper,rsid);
				week_weather_list.setAdapter(adapter);
				
				week_chooseArea_adapter_night adapter_night=new week_chooseArea_adapter_night(mcontext_week,mtitle_night,minfo_night,mtemper_night,rsid_night);
				week_weather_list_night.setAdapter(adapter_night);
			}
		}
//背景點選監聽器-開始吧--------------------------------------------------------------------------------------   
		week_back.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// The night layout's background below does the same, so tapping either background
				// closes the screen.
				finish();//結束這個Activity
			}
			
		});
		
		week_back_night.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				finish();//結束這個Activity
			}
			
		});
//監控Source網好快速閱覽-------------------------------------------------------------------------------------
		source_text.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Opens the weather service's home page in whatever app handles ACTION_VIEW for a
				// web address.
				Uri uri=Uri.parse("http://www.cwb.gov.tw");
   		        Intent intent=new Intent(Intent.ACTION_VIEW,uri);
   		        startActivity(intent);	
			}
			
		});
//監控白天/夜間預報-----------------------------------------------------------------------------------------
		day_sun.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// The sun shows the day layout and hides the night one; the moon listener below
				// does the reverse.
				week_R_layout.setVisibility(View.VISIBLE);
				week_R_layout_night.setVisibility(View.GONE);
			}
			
		});
		
		night_moon.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				week_R_layout.setVisibility(View.GONE);
				week_R_layout_night.setVisibility(View.VISIBLE);
			}
			
		});
	}
	 /**
	  * Created as a field while the activity is built on the main thread, so it runs on that
	  * thread's looper and may update the lists. Code 0x0 carries the text from inform_weather.
	  */
	 private Handler handler=new Handler()
	 {
			@Override
			public void handleMessage(Message msg)
			{
					switch(msg.what)//每當有訊息時....會執行此
					{
							case 0x0://接收來自RSS
							{
								String week_inform=(String)msg.obj;
								// The failure text means the fetch gave nothing usable, so the
								// saved copy is parsed just as in onCreate's offline branch.
								if(week_inform.equals("internet problem"))
								{   String week_key="WEEK_"+grid_manu_Activity.week_choose_number;
									String old_week_inform=showWeather_sharedPreferences.getString(week_key,"kim_no_data_date");
									if(old_week_inform.equals("kim_no_data_date"))//無SharedPreferences
									{
										Toast toast=Toast.makeText(getApplicationContext(),"暫無前資料! 請開網路更新!",Toast.LENGTH_LONG);
							        	toast.show();
							        	
							        	
									}
									else//有SharedPreferences
									{
										String[] temp_a=old_week_inform.split("\n");
										
										String[] day_week={"","","","","","","",""};//7天
										String[] temper_day_week={"","","","","","","",""};
										String[] info_day_week={"","","","","","","",""};
										
										String[] night_week={"","","","","","","",""};//7天
										String[] info_night_week={"","","","","","","",""};
										String[] temper_night_week={"","","","","","","",""};
										
										int j=0;
										for(int i=1;i<temp_a.length-1;i++)
										{
											temp_a[i]=temp_a[i].replace(" ~ ", "~");
											temp_a[i]=temp_a[i].replace("溫度:", "");
											if(temp_a[i].contains("白天")==true)//白天資料
											{
												String[] temp_b=temp_a[i].split(" ");
												day_week[j]=temp_b[0];
												info_day_week[j]=temp_b[3]+"  ";
												temper_day_week[j]=temp_b[2]+" °C";
												j=j+1;
											}
											else//夜間資料
											{
												String[] temp_c=temp_a[i].split(" ");
												night_week[j]=temp_c[0];
												info_night_week[j]=temp_c[3]+"  ";
												temper_night_week[j]=temp_c[2]+" °C";
											}
										}
										for(int i=0;i<7;i++)
										{
											if(!day_week[i].equals(""))
											{
												mtitle[i]=day_week[i];
												minfo[i]=info_day_week[i];
												mtemper[i]=temper_day_week[i];
												rsid[i]=ForecastUtils.getIconForForecast(minfo[i], true);
											}
										}
										for(int i=0;i<7;i++)
										{
											if(!night_week[i].equals(""))
											{
												mtitle_night[i]=night_week[i];
												minfo_night[i]=info_night_week[i];
												mtemper_night[i]=temper_night_week[i];
												rsid_night[i]=ForecastUtils.getIconForForecast(minfo_night[i], true);
											}
										}
										week_chooseArea_adapter adapter=new week_chooseArea_adapter(mcontext_week,mtitle,minfo,mtemper,rsid);
										week_weather_list.setAdapter(adapter);
										
										week_chooseArea_adapter_night adapter_night=new week_chooseArea_adapter_night(mcontext_week,mtitle_night,minfo_night,mtemper_night,rsid_night);
										week_weather_list_night.setAdapter(adapter_night);
									}
								}
								else
								{
									// Fresh text is stored in the shared field, saved, and then
									// parsed.
									grid_manu_Activity.Get_inform=week_inform;
									
									SharedPreferences.Editor editor=showWeather_sharedPreferences.edit();
									// PREF_NUMBER records the index of the last area saved.
									editor.putInt("PREF_NUMBER",grid_manu_Activity.week_choose_number);
									// One case for each index of add_RSS, 0 through 21. Each
									// writes WEEK_ plus that index, the same key the offline paths
									// build; commit writes synchronously before parsing starts.
									switch(grid_manu_Activity.week_choose_number)
									{
										case 0:
										{
											editor.putString("WEEK_0", grid_manu_Activity.Get_inform);
											editor.commit();
											break;
										}
										case 1:
										{
											editor.putString("WEEK_1", grid_manu_Activity.Get_inform);
											editor.commit();
											break;
										}
										case 2:
										{
											editor.putString("WEEK_2", grid_manu_Activity.Get_inform);
											editor.commit();
											break;
										}
										case 3:
										{
											editor.putString("WEEK_3", grid_manu_Activity.Get_inform);
											editor.commit();
											break;
										}
										case 4:
										{
											editor.putString("WEEK_4", grid_manu_Activity.Get_inform);
											editor.commit();
											break;
										}
										case 5:
										{
											editor.putString("WEEK_5", grid_manu_Activity.Get_inform);
											editor.commit();
											break;
										}
										case 6:
										{
											editor.putString("WEEK_6", grid_manu_Activity.Get_inform);
											editor.commit();
											break;
										}
										case 7:
										{
											editor.putString("WEEK_7", grid_manu_Activity.Get_inform);
											editor.commit();
											break;
										}
										case 8:
										{
											editor.putString("WEEK_8", grid_manu_Activity.Get_inform);
											editor.commit();
											break;
										}
										case 9:
										{
											editor.putString("WEEK_9", grid_manu_Activity.Get_inform);
											editor.commit();
											break;
										}
										case 10:
										{
											editor.putString("WEEK_10", grid_manu_Activity.Get_inform);
											editor.commit();
											break;
										}
										case 11:
										{
											editor.putString("WEEK_11", grid_manu_Activity.Get_inform);
											editor.commit();
											break;
										}
										case 12:
										{
											editor.putString("WEEK_12", grid_manu_Activity.Get_inform);
											editor.commit();
											break;
										}
										case 13:
										{
											editor.putString("WEEK_13", grid_manu_Activity.Get_inform);
											editor.commit();
											break;
										}
										case 14:
										{
											editor.putString("WEEK_14", grid_manu_Activity.Get_inform);
											editor.commit();
											break;
										}
										case 15:
										{
											editor.putString("WEEK_15", grid_manu_Activity.Get_inform);
											editor.commit();
											break;
										}
										case 16:
										{
											editor.putString("WEEK_16", grid_manu_Activity.Get_inform);
											editor.commit();
											break;
										}
										case 17:
										{
											editor.putString("WEEK_17", grid_manu_Activity.Get_inform);
											editor.commit();
											break;
										}
										case 18:
										{
											editor.putString("WEEK_18", grid_manu_Activity.Get_inform);
											editor.commit();
											break;
										}
										case 19:
										{
											editor.putString("WEEK_19", grid_manu_Activity.Get_inform);
											editor.commit();
											break;
										}
										case 20:
										{
											editor.putString("WEEK_20", grid_manu_Activity.Get_inform);
											editor.commit();
											break;
										}
										case 21:
										{
											editor.putString("WEEK_21", grid_manu_Activity.Get_inform);
											editor.commit();
											break;
										}
									}
									//先把整段珊開來--->用"\n"-->String[] temp_a
									String[] temp_a=grid_manu_Activity.Get_inform.split("\n");
									
									String[] day_week={"","","","","","","",""};//7天
									String[] temper_day_week={"","","","","","","",""};
									String[] info_day_week={"","","","","","","",""};
									
									String[] night_week={"","","","","","","",""};//7天
									String[] info_night_week={"","","","","","","",""};
									String[] temper_night_week={"","","","","","","",""};
									
									int j=0;
									// Same line parse and slot rule as the offline paths: the
									// first and last lines are skipped, and a night line shares
									// the slot of the next day line.
									for(int i=1;i<temp_a.length-1;i++)
									{
										temp_a[i]=temp_a[i].replace(" ~ ", "~");
										temp_a[i]=temp_a[i].replace("溫度:", "");
										if(temp_a[i].contains("白天")==true)//白天資料
										{
											String[] temp_b=temp_a[i].split(" ");
											day_week[j]=temp_b[0];
											info_day_week[j]=temp_b[3]+"  ";
											temper_day_week[j]=temp_b[2]+" °C";
											j=j+1;
										}
										else//夜間資料
										{
											String[] temp_c=temp_a[i].split(" ");
											night_week[j]=temp_c[0];
											info_night_week[j]=temp_c[3]+"  ";
											temper_night_week[j]=temp_c[2]+" °C";
										}
									}
									for(int i=0;i<7;i++)
									{
										if(!day_week[i].equals(""))
										{
											mtitle[i]=day_week[i];
											minfo[i]=info_day_week[i];
											mtemper[i]=temper_day_week[i];
											rsid[i]=ForecastUtils.getIconForForecast(minfo[i], true);
										}
									}
									for(int i=0;i<7;i++)
									{
										if(!night_week[i].equals(""))
										{
											mtitle_night[i]=night_week[i];
											minfo_night[i]=info_night_week[i];
											mtemper_night[i]=temper_night_week[i];
											rsid_night[i]=ForecastUtils.getIconForForecast(minfo_night[i], true);
										}
									}
									week_chooseArea_adapter adapter=new week_chooseArea_adapter(mcontext_week,mtitle,minfo,mtemper,rsid);
									week_weather_list.setAdapter(adapter);
									
									week_chooseArea_adapter_night adapter_night=new week_chooseArea_adapter_night(mcontext_week,mtitle_night,minfo_night,mtemper_night,rsid_night);
									week_weather_list_night.setAdapter(adapter_night);
								}
								break;
							}
							default:
							{	
								// Any other message code goes to the default Handler handling.
								super.handleMessage(msg);
								break;
							}
					}	
			}
	 };
	
//抓取RSS的Function------------------------------------------------------------------------------------
	public static String inform_weather(String address)
	{
		// Downloads the feed and returns one item description as plain text, or the failure text.
		String feed=getHtmlByGet(address);
		
		// Removing square brackets turns the CDATA opener into the bare word CDATA and leaves the
		// closer as a plain angle bracket, which is why the split patterns below contain no
		// brackets.
		feed=feed.replace("[", "");//去掉管括號[]
		feed=feed.replace("]","");
		
		// The character classes match the literal text <description><!CDATA once brackets are
		// gone. A fetch that failed or returned no such text has no match, so the split yields a
		// single element.
		String[] earth=feed.split("[<]description[>][<][!]CDATA");
		
		// earth[0] is the text before the first description, and earth[1] is the channel's own
		// description. Item descriptions start at earth[2]; the second one, earth[3], is the week.
		if(earth.length >= 4)
		{   String[] descriptions=new String[earth.length-2];
			for(int i=2;i<earth.length;i++)
			{
				// Cuts each piece at "> </description>", keeping only the description body. If
				// that closer, including its space, is absent, the whole rest of the piece is
				// kept.
				String[] last_earth=earth[i].split("[>] [<][/]description[>]");//只求天氣通報
				descriptions[i-2]=last_earth[0];
			}
			// Only the second item description is returned, with "<BR>" tags removed.
			descriptions[1]=descriptions[1].replace("<BR>", "");
			return descriptions[1];
		}
		else
		{
			// A failed fetch or a feed with fewer than two items. The handler checks for this exact
			// text to fall back to the saved copy.
			return "internet problem";
		}
	}
//抓取氣象的Function-------------------------------------------------------------------------------------
	public static String getHtmlByGet(String _url)
	{
		// Starts empty and is returned as is if the request throws or the response has no body.
		String result="";
		// A client of its own for each call, so a fetch still running from an earlier visit keeps
		// its connection.
		HttpClient client_weather=new DefaultHttpClient();
		try
		{
			String[] url_parts=_url.split(" ");
			HttpGet get=new HttpGet(url_parts[0]);

            HttpParams httpParameters=new BasicHttpParams();
            // Allows 3000 ms to connect and 5000 ms between reads; a stalled request throws, and
            // the method returns whatever result holds.
            int timeoutConnection=3000;
            HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);
            int timeoutSocket=5000;
            HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);
            get.setParams(httpParameters);
            HttpResponse response = client_weather.execute(get);
			
			HttpEntity resEntity=response.getEntity();
			if(resEntity!=null)
			{
				// When the response names no charset, EntityUtils decodes it as ISO-8859-1, which
				// maps each byte to one char. Turning it back into bytes with ISO-8859-1 and
				// decoding them as UTF-8 then restores multibyte text.
				result=new String(EntityUtils.toString(resEntity).getBytes("ISO-8859-1"),"UTF-8");
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			// Releases the connection whether the request succeeded or threw.
			client_weather.getConnectionManager().shutdown();
		}
		return result;
	}
	//有無網路（WIFT OR GPRS）：true有,false無
	private boolean haveInternet()
	{
		// Returns false for no active network or one not connected; a connected network must also
		// report isAvailable to count.
		boolean result=true;
		ConnectivityManager connManager=(ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
	    NetworkInfo info=connManager.getActiveNetworkInfo();
	    
	    if(info==null || !info.isConnected())
	    {
	        result=false;
	    }
	    else
	    {
	        if(!info.isAvailable())
	        {
	            result=false;
	        }
	    }
	    return result;
	}
}
