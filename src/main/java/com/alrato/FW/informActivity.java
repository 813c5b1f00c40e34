/*
 * Shows the Central Weather Bureau warning feed as a list. A worker thread downloads the feed with
 * getHtmlByGet, cuts out the text of each item description, appends it to the static earth_here
 * and then puts the descriptions into a List_adapter on the main thread. Two buttons either finish
 * the screen or open the bureau's prevention page in a browser. getHtmlByGet is static and
 * synchronized, and it rebuilds the static client_2 on each call.
 */
package com.alrato.FW;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class informActivity extends Activity {
	public ListView list_1;
	public Button  exit_button,connect_button;
	/**
	 * Only ever appended to, never reset in this code, so its text grows with each run of the
	 * worker.
	 */
	public static String earth_here="";
	 
	 
	public static HttpClient client_2;

	
	 public void onCreate(Bundle savedInstanceState) {
		  super.onCreate(savedInstanceState);
		   
		//獲取當前配置,並生產一個全局配置
	        Resources res = getResources();
	        Configuration config = new Configuration();

	   //恢復語言狀態到系統的默認狀態
	       config.setToDefaults();
	        res.updateConfiguration(config, res.getDisplayMetrics());
	        
		  setContentView(R.layout.earth_inform);
		
		  list_1=(ListView)findViewById(R.id.list_1);
		    
          // The feed is fetched and cut on a worker thread; the list is filled on the main thread.
          new Thread(){
        	  public void run(){
          // The first two pieces come before any item description and are skipped.
          String[] earth=getHtmlByGet("http://www.cwb.gov.tw/rss/Data/cwb_warning.xml").split("[<]description[>][<][!]\\[CDATA\\[");
          // Math.max keeps the size at zero for short results. A failed fetch returns "", which
          // splits into one piece, so descriptions is empty. A feed that splits into five pieces
          // gives three descriptions.
          String[] descriptions=new String[Math.max(earth.length-2, 0)] ;
           
  	       for(int i=2;i<earth.length;i++)
  	       {
        	  // For example, "text]]></description>" splits to "text".
         	  String[] last_earth=earth[i].split("\\]\\][>][<]/description[>]");
        	  descriptions[i-2]=last_earth[0];
  	       }
  	       for(int i=0;i< earth.length-2;i++)
  	       {
	  	    	 earth_here=earth_here+descriptions[i];	 		
  	       }
          
  	       runOnUiThread(new Runnable(){
  	    	   public void run(){
  	       // Both branches set up the same adapter. On a failed fetch the list is simply empty.
  	       if(earth.length==1)      
  	       {
			   List_adapter adapter = new List_adapter(informActivity.this, descriptions);
			   list_1.setAdapter(adapter);
  	       }
  	       else
  	       {
			   List_adapter adapter = new List_adapter(informActivity.this, descriptions);
			   list_1.setAdapter(adapter);
  	       }
  	    	   }
  	       });
        	  }
          }.start();
          
          exit_button = (Button) findViewById(R.id.button_exit);
          connect_button= (Button) findViewById(R.id.button_link);
          
          exit_button.setOnClickListener(new View.OnClickListener(){
		       
			public void onClick(View v) {
        	
				informActivity.this.finish();
	        	 } 
	    });		
        	
          
          connect_button.setOnClickListener(new View.OnClickListener(){
		       
			public void onClick(View v) {
				// ACTION_VIEW hands the link to whatever app handles web URLs, usually a browser.
				Uri uri = Uri.parse("http://www.cwb.gov.tw/V7/prevent/fifows/index.htm?");
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				informActivity.this.startActivity(intent);
	        	 } 
	    });		
                            
          
	 }
		
	
	/**
	 * Same contract as calendar_dialog.getHtmlByGet but without timeouts. It returns "" on failure
	 * and cuts the URL at the first space. Synchronized, as the worker threads share client_2.
	 */
	public static synchronized String getHtmlByGet(String _url){
	
	
		// This changes the process-wide default SSLSocketFactory, so every client that uses it
		// gets this verifier, not only this request.
		SSLSocketFactory.getSocketFactory().setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);
		
	     HttpGet get;
	     HttpResponse response;
	     String result="";
	     try{
	    	 
	    	// A new client is made per call, and shutdown in finally closes its connections
	    	// whether execute succeeds or throws.
	    	client_2 = new DefaultHttpClient();
	      String[] url_parts=_url.split(" ");
	      get = new HttpGet(url_parts[0]);
	      
	      // No timeouts are set, so the worker thread waits as long as the connection stays open.
	      response = client_2.execute(get);
	     
	      HttpEntity resEntity=response.getEntity();
	      if(resEntity != null){
	       // The declared charset decodes the body; with none it is read as UTF-8.
	       result =EntityUtils.toString(resEntity,"UTF-8");
	      }
	      
	     }
	     catch(Exception e){
	      // On any exception the result stays "".
	      e.printStackTrace();
	     }
	     finally {
	    	 client_2.getConnectionManager().shutdown();
	      }
	     return result;
	    }
	
	 

}
