/*
 * Shows a title-less dialog with today's 宜, 忌 and 農曆 entries scraped from a web page. It also
 * shows an ad banner that stays hidden while the time stored under "TIME" in
 * grid_manu_Activity.timeshare is still ahead. onCreate binds the static text views and
 * preferences, settles the banner, then starts a worker that runs inform_calendar. inform_calendar
 * fetches the page through getHtmlByGet, cuts the three values out, saves them to preferences and
 * leaves them in static fields that the main thread then writes into the text views. onDestroy
 * releases the banner only when one was created.
 */
package com.alrato.FW;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

public class calendar_dialog extends Activity{
	
	public static int fresh_air_choose=1;
	public static TextView textView1,textView2,textView3;
	private AdView adView;
	private static SharedPreferences sharedPreferences;
	
    public  void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        //獲取當前配置,並生產一個全局配置
        Resources res = getResources();
        Configuration config = new Configuration();

        //恢復語言狀態到系統的默認狀態
        config.setToDefaults();
        res.updateConfiguration(config, res.getDisplayMetrics());
        // The configuration is applied before inflation so that resources read while building the
        // layout see the reset settings.
        setContentView(R.layout.dialog_week_choose);
        
        LinearLayout layout = (LinearLayout)findViewById(R.id.week_ad);
		
        // This is set before inform_calendar runs, because that method writes through this
        // static field.
        sharedPreferences = this.getPreferences(MODE_PRIVATE);
        textView2=(TextView)findViewById(R.id.textView2_720);
        textView3=(TextView)findViewById(R.id.textView3);
		textView1=(TextView)findViewById(R.id.textView1_720);
			
		long ad_time = System.currentTimeMillis();
		
		// "TIME" holds the moment the banner may come back. A missing key falls back to now, which
		// is not less than now, so the banner shows. For example, an ad closed at 10:00 stores
		// 14:00, and at 12:00 the layout is hidden.
		long time_close=grid_manu_Activity.timeshare.getLong("TIME", ad_time);
		if(ad_time<time_close){
			layout.setVisibility(View.GONE);
			// Leaving adView null tells onDestroy there is no banner to destroy.
			adView =null;
		}else{
			layout.setVisibility(View.VISIBLE);
			adView = (AdView) findViewById(R.id.ad_view);	
			AdRequest adRequest = new AdRequest.Builder().build();
			adView.loadAd(adRequest);
		}	            
		
      
        // This fetches on a worker thread and fills the static *_temp fields, which the setText
        // calls then read on the main thread.
        new Thread(){ public void run(){
        inform_calendar(); 
        runOnUiThread(new Runnable(){ public void run(){
        // These run only after inform_calendar has returned, so they read its final values. After
        // a failed fetch they show empty text, and textView1 shows just the "今日" prefix.
        textView2.setText(good_temp);
        
        textView1.setText("今日"+date_temp);
        textView3.setText(no_temp);
        }});
        }}.start();
    }

    private static String date_temp ;
    private static String good_temp ;
    private static String no_temp ;  
    /**
     * Replaced by a new client on every getHtmlByGet call and shut down at the end of that call.
     */
    private static DefaultHttpClient client_weather;  
    
    /**
     * Results leave through good_temp, no_temp and date_temp and are also saved to preferences
     * (not when the page lacks a label). The return value is always null.
     */
    public static String inform_calendar(){     	
    	String html = getHtmlByGet("http://www.bestday123.com/");


    	
    	// Each value is the cell text between a label and the end of its row. A failed fetch or a
    	// page without all three labels leaves the three values empty.
    	good_temp = no_temp = date_temp = "";
    	if (!html.contains("【宜】</font></td><td>") || !html.contains("【忌】</font></td><td>") || !html.contains("【農曆】</td><td>")) {
    		return null;
    	}
    	// Index 1 is the text after the first occurrence of the label. Its piece 0, after
    	// splitting on the row end, is the cell text: "【宜】</font></td><td>abc</td></tr>" yields
    	// "abc".
    	String[] calendar_temp = html.split("【宜】</font></td><td>");
    	String[] good_do = calendar_temp[1].split("</td></tr>");
    	
    	String[] calendar_temp_2= html.split("【忌】</font></td><td>");
    	String[] no_do=calendar_temp_2[1].split("</td></tr>");
    	
    	
    	String[] calendar_temp_3= html.split("【農曆】</td><td>");
    	String[] date=calendar_temp_3[1].split("</td></tr>");
    	

		 // Stored under GOOD_DO, NO_DO and DATE in this activity's private preferences. commit
		 // writes synchronously, which is acceptable here because this runs on the worker thread.
		 SharedPreferences.Editor editor = sharedPreferences.edit();
		 editor.putString("GOOD_DO", good_do[0]);
		 editor.putString("NO_DO", no_do[0]);
		 editor.putString("DATE",date[0]);
		 editor.commit();
    	
		 good_temp=good_do[0];
		 no_temp=no_do[0];
		 date_temp=date[0];
    	return null;
    	
    }
    
    
    /**
     * Cuts the URL at the first space and uses a 3000 ms connect timeout and a 5000 ms read
     * timeout. The body text is turned back into ISO-8859-1 bytes and decoded as UTF-8. This
     * recovers UTF-8 pages that HttpClient decoded with its Latin-1 default because no charset was
     * declared.
     */
    public static String getHtmlByGet(String _url){
    	     HttpGet get;
    	     HttpResponse response;
    	     String result="";
    	     try{
    	    	 
    	    	client_weather = new DefaultHttpClient();
    	      String[] url_parts=_url.split(" ");
    	      get = new HttpGet(url_parts[0]);
    	      // 設定網路超時Timeout 並取得回應物件
    	      HttpParams httpParameters = new BasicHttpParams();
    	      int timeoutConnection = 3000;
    	      HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);
    	      int timeoutSocket = 5000;
    	      HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);
    	      client_weather.setParams(httpParameters);
    	     
    	      response = client_weather.execute(get);
    	     
    	      HttpEntity resEntity=response.getEntity();
    	      if(resEntity != null){
    	       result =new String(EntityUtils.toString(resEntity).getBytes("ISO-8859-1"),"UTF-8");
    	      }
    	      
    	     }
    	     catch(Exception e){
    	      // Any failure, such as a timeout or a bad URL, leaves result as "".
    	      e.printStackTrace();
    	     }
    	     finally {
    	    	 // Runs on success and on failure, so each call's client closes its connections.
    	    	 client_weather.getConnectionManager().shutdown();
    	      }
  	     return result;
    	}
    @Override
    public void onDestroy(){
    	if(adView != null){
    		      adView.destroy();
    		    } 
    	super.onDestroy();

    }

}
