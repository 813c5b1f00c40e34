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

/**
 * Lists warning descriptions taken from a weather RSS feed. The link button opens a related page
 * in the browser.
 */
public class informActivity extends Activity {
	public static ListView list_1;
	public static Button  exit_button,connect_button;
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
		    
          // Brackets are removed first, so "<description><![CDATA[" becomes the split marker
          // "<description><!CDATA". The first two pieces come before any item description and are
          // skipped.
          String[] earth=getHtmlByGet("http://www.cwb.gov.tw/rss/Data/cwb_warning.xml").replace("[","").replace("]", "").split("[<]description[>][<][!]CDATA");
          // Clamped at 0, so a page with fewer than two markers, such as "" after a failed fetch,
          // gives an empty list instead of a negative size.
          String[] earthquack=new String[Math.max(earth.length-2, 0)] ;
           
  	       for(int i=2;i<earth.length;i++)
  	       {
        	  // For example, "text]]></description>" becomes "text></description>" after bracket
        	  // removal, then "text><description>" after slash removal, and splits to "text".
        	  // Slashes inside the text itself are lost too.
        	  earth[i]=earth[i].replace("/", "");
         	  String[] last_earth=earth[i].split("[>][<]description[>]");
        	  earthquack[i-2]=last_earth[0];
  	       }
  	       for(int i=0;i< earth.length-2;i++)
  	       {
	  	    	 earth_here=earth_here+earthquack[i];	 		
  	       }
          
  	       if(earth.length==1)      
  	       {
  	    	   CharSequence[] Minfo= earthquack;
			   List_adapter adapter = new List_adapter(informActivity.this, Minfo);
			   list_1.setAdapter(adapter);
  	       }
  	       else
  	       {
  	    	   CharSequence[] Minfo= earthquack;
			   List_adapter adapter = new List_adapter(informActivity.this, Minfo);
			   list_1.setAdapter(adapter);
  	       }
          
          exit_button = (Button) findViewById(R.id.button_exit);
          connect_button= (Button) findViewById(R.id.button_link);
          
          exit_button.setOnClickListener(new View.OnClickListener(){
		       
			public void onClick(View v) {
        	
				informActivity.this.finish();
	        	 } 
	    });		
        	
          
          connect_button.setOnClickListener(new View.OnClickListener(){
		       
			public void onClick(View v) {
				Uri uri = Uri.parse("http://www.cwb.gov.tw/V7/prevent/fifows/index.htm?");
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				informActivity.this.startActivity(intent);
	        	 } 
	    });		
                            
          
	 }
		
	
	/**
	 * Same contract as calendar_dialog.getHtmlByGet but without timeouts. It returns "" on failure
	 * and cuts the URL at the first space.
	 */
	public static String getHtmlByGet(String _url){
	
	
		SSLSocketFactory.getSocketFactory().setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);
		
	     HttpGet get;
	     HttpResponse response;
	     String result="";
	     try{
	    	 
	    	client_2 = new DefaultHttpClient();
	      String[] pp=_url.split(" ");
	      get = new HttpGet(pp[0]);
	      
	      response = client_2.execute(get);
	     
	      HttpEntity resEntity=response.getEntity();
	      if(resEntity != null){
	       // With no declared charset the body comes back as ISO-8859-1, and the round trip
	       // reinterprets those bytes as UTF-8.
	       result =new String(EntityUtils.toString(resEntity).getBytes("ISO-8859-1"),"UTF-8");
	      }
	      
	     }
	     catch(Exception e){
	      e.printStackTrace();
	     }
	     finally {
	    	 // Releases connections even when the request failed.
	    	 client_2.getConnectionManager().shutdown();
	      }
	     return result;
	    }
	
	 

}
