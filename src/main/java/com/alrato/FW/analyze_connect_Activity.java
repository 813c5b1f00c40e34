/*
 * Displays one weather chart chosen by the static analyze_Activity.analyze_choose, which must be
 * set before this activity starts. onCreate sets up the optional banner ad, maps the choice to an
 * image address, and fills the header title and icon from arrays indexed by the same choice. The
 * image is fetched on a background thread into a preview ImageView, while a WebView loads the same
 * address. Tapping the preview swaps the preview and its notes for the WebView. Choices 4 and 5
 * instead forward to fish_Activity with a fish_choose code and close this screen.
 */
package com.alrato.FW;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

public class analyze_connect_Activity extends Activity {
    /**
     * This field is static and shared. Each onCreate overwrites it with the chosen chart's
     * address, except choice 2, which keeps whatever address was last set.
     */
    public static String myURL = "https://taqm.epa.gov.tw/taqm/Chart/PsiMap/map.aspx"; 
    /**
     * Because the field is static, the WebView reference is shared across instances until onPause
     * or onDestroy nulls it.
     */
    private static WebView myBrowser; 
    private static String TAG="fish_Activity";
    private TextView textview1,textview2,textview3;
    /**
     * Uses the same index order as the list screen's arrays. The entry at index 2 has no
     * maintenance note here.
     */
    private static String[] analyze_title ={"最新天氣圖","地面天氣圖","1週預測圖","24小時預測圖","雨量小時累積圖","雨量日累積圖","波浪分析圖","24小時波浪分析圖","36小時波浪分析圖","48小時波浪分析圖"};
	private static int[] analyze_icon ={R.drawable.analyze1,R.drawable.analyze2,R.drawable.analyze3,R.drawable.analyze4,R.drawable.analyze5,R.drawable.analyze6,R.drawable.analyze7,R.drawable.analyze8,R.drawable.analyze9,R.drawable.analyze10};
    private AdView adView ;
    private ImageView icon ,load_analyze;
    
    @Override    
	public void onCreate(Bundle savedInstanceState) {  
        super.onCreate(savedInstanceState); 
        requestWindowFeature(Window.FEATURE_NO_TITLE);  //no title bar
        //防止字體變大
  		Resources res = getResources();
  		Configuration config = new Configuration();
  		config.setToDefaults();
  		res.updateConfiguration(config, res.getDisplayMetrics());
        setContentView(R.layout.analyze_connect); 
        // The ad view is looked up before the check so that both show branches can load it
        // directly. The hide branch nulls it so the lifecycle methods skip ad calls.
        adView = (AdView) this.findViewById(R.id.ad_view);
   	    LinearLayout layout = (LinearLayout) findViewById(R.id.fish_ad);
   	    long ad_time=System.currentTimeMillis(); 
   	    if(grid_manu_Activity.timeshare!=null) {   
   		   // Follows the same rule as the list screen: a missing TIME defaults to now and shows
   		   // the ad, while a stored time still in the future hides it.
   		   long time_close=grid_manu_Activity.timeshare.getLong("TIME", ad_time);
   		   if(ad_time<time_close) {
   			   layout.setVisibility(View.GONE);
   			   adView=null;
   		   }
   		   else {
   			   layout.setVisibility(View.VISIBLE);
   			   AdRequest adRequest = new AdRequest.Builder().build();
   			   adView.loadAd(adRequest);
   		   }
   		}
   		else {
   			 layout.setVisibility(View.VISIBLE);
   			 AdRequest adRequest = new AdRequest.Builder().build();
   			 adView.loadAd(adRequest);
   		}
        //取得元件
        textview1 = (TextView) findViewById(R.id.textView1_720);  
        textview2 = (TextView) findViewById(R.id.textView2_720); 
        textview3 = (TextView) findViewById(R.id.textView3);    
        icon = (ImageView) findViewById(R.id.imageView1);
        load_analyze = (ImageView) findViewById(R.id.download_analyze);        
        // Each branch chooses the chart address and whether textview3 is visible. textview3 is
        // shown only for the wave charts, choices 6 to 9, and every branch that sets an address
        // also shows the source toast.
        if(analyze_Activity.analyze_choose == 0) //最新天氣圖
        {
        	myURL ="https://www.cwb.gov.tw/V7/forecast/fcst/Data/I04.jpg";
            textview3.setVisibility(View.GONE);
            Toast temp1 = Toast.makeText(getApplicationContext(), "資料來源: 欲知詳情可至中央氣象局網站", Toast.LENGTH_LONG);
		    temp1.show();
        }
        else if(analyze_Activity.analyze_choose == 1){ //地面天氣圖
        	myURL ="https://www.cwb.gov.tw/V7/forecast/fcst/Data/SFCcombo.jpg";
        	textview3.setVisibility(View.GONE);
            Toast temp1 = Toast.makeText(getApplicationContext(), "資料來源: 欲知詳情可至中央氣象局網站", Toast.LENGTH_LONG);
		    temp1.show();
        }
        else if(analyze_Activity.analyze_choose == 2){ //1週預測圖
           textview3.setVisibility(View.GONE);
        }
        else if(analyze_Activity.analyze_choose == 3){ //24小時預測圖
        	myURL ="https://opendata.cwb.gov.tw/opendata/MFC/F-C0035-006.jpg";
            textview3.setVisibility(View.GONE);
            Toast temp1 = Toast.makeText(getApplicationContext(), "資料來源: 欲知詳情可至中央氣象局網站", Toast.LENGTH_LONG);
		    temp1.show();
        }
        else if(analyze_Activity.analyze_choose == 4){ //雨量時累積
        	// The rain charts are handed to fish_Activity through the static
        	// fish_dialog.fish_choose: 878 for choice 4 and 879 for choice 5.
        	fish_dialog.fish_choose = 878;
       	    Intent intent = new Intent(this,fish_Activity.class);
            startActivity(intent); 
            finish(); 
        }
        else if(analyze_Activity.analyze_choose == 5){ //雨量日累積
        	fish_dialog.fish_choose = 879;
       	    Intent intent = new Intent(this,fish_Activity.class);
            startActivity(intent); 
            finish(); 
        }
        else if(analyze_Activity.analyze_choose == 6){ //波浪分析
        	myURL ="https://www.cwb.gov.tw/V7/forecast/fcst/Data/I12_small.jpg";
        	textview3.setVisibility(View.VISIBLE); 
        	Toast temp1 = Toast.makeText(getApplicationContext(), "資料來源: 欲知詳情可至中央氣象局網站", Toast.LENGTH_LONG);
		    temp1.show();
        }
        else if(analyze_Activity.analyze_choose == 7){ //24小時波浪分析
        	myURL ="https://www.cwb.gov.tw/V7/forecast/fcst/Data/WFC24.jpg";
        	textview3.setVisibility(View.VISIBLE);    
        	Toast temp1 = Toast.makeText(getApplicationContext(), "資料來源: 欲知詳情可至中央氣象局網站", Toast.LENGTH_LONG);
		    temp1.show();
        }
        else if(analyze_Activity.analyze_choose == 8){ //36小時波浪分析
        	myURL ="https://www.cwb.gov.tw/V7/forecast/fcst/Data/WFC36.jpg";
        	textview3.setVisibility(View.VISIBLE);    
        	Toast temp1 = Toast.makeText(getApplicationContext(), "資料來源: 欲知詳情可至中央氣象局網站", Toast.LENGTH_LONG);
		    temp1.show();
        }
        else{ //48小時波浪分析
        	myURL ="https://www.cwb.gov.tw/V7/forecast/fcst/Data/WFC48.jpg";
        	textview3.setVisibility(View.VISIBLE);
        	Toast temp1 = Toast.makeText(getApplicationContext(), "資料來源: 欲知詳情可至中央氣象局網站", Toast.LENGTH_LONG);
		    temp1.show();
        }
              
        // analyze_choose indexes both arrays directly, so it must stay within 0 to 9.
        textview1.setText(analyze_title[analyze_Activity.analyze_choose]);
        icon.setBackgroundResource(analyze_icon[analyze_Activity.analyze_choose]);
        // The download runs on a worker thread and the preview is set on the main thread. The
        // bitmap is null when the download or decode failed; the preview then shows no image.
        new Thread(){ public void run(){
        final Bitmap bitmap = getBitmapFromUrl(myURL);
        load_analyze.post(new Runnable(){ public void run(){
        load_analyze.setImageBitmap(bitmap);
        }});
        }}.start();
        myBrowser = (WebView) findViewById(R.id.webView1);
        WebSettings websettings = myBrowser.getSettings();  
        websettings.setSupportZoom(true); 
        websettings.setBuiltInZoomControls(true); 
        websettings.setJavaScriptEnabled(true); 
        myBrowser.setWebViewClient(new WebViewClient()  {
            public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {           
               // Cancelling stops loading the page that raised the certificate error. The dialog
               // only reports the problem and offers a button to dismiss it.
               handler.cancel();
               AlertDialog.Builder  builder = new AlertDialog.Builder (view.getContext()) ;
               String message = "SSL Certificate error.";
               // Primary error codes other than the four listed keep the generic message set
               // above.
               switch (error.getPrimaryError()) {
               	    case SslError.SSL_UNTRUSTED:
               	        message = "The certificate authority is not trusted.";
               	        break;
               	    case SslError.SSL_EXPIRED:
               	        message = "The certificate has expired.";           	    
               	        break;
               	    case SslError.SSL_IDMISMATCH:
               	        message = "The certificate Hostname mismatch.";
               	        break;
               	    case SslError.SSL_NOTYETVALID:
               	        message = "The certificate is not yet valid.";
               	        break;
               }
               builder.setTitle("SSL Certificate Error");
               builder.setMessage(message);
               builder.setNegativeButton("cancel",  new DialogInterface.OnClickListener () {
                    public void onClick(DialogInterface dialog,int which) {
                        dialog.dismiss();
                      }  
               });       
               final  AlertDialog  dialog = builder.create();
               dialog.show();
            }
        });  

        // Loads the same address that the preview thread fetches. The click handler below makes
        // the WebView visible.
        myBrowser.loadUrl(myURL); 
        load_analyze.setOnClickListener(new View.OnClickListener() {		
			@Override
			public void onClick(View v) {
				// A tap hides the preview and both text notes and shows the zoomable WebView.
				// Nothing in this class shows the preview again.
				load_analyze.setVisibility(View.GONE);
				textview2.setVisibility(View.GONE);
				textview3.setVisibility(View.GONE);
				myBrowser.setVisibility(View.VISIBLE);
			}
		});
	}
    
    /**
     * Downloads and decodes the image at imgUrl and returns null if a caught exception occurs or
     * the bytes do not decode. It blocks on network I/O, which is why it is called from a worker
     * thread.
     */
    private Bitmap getBitmapFromUrl(String imgUrl) {
    	Bitmap bitmap = null;
    	InputStream in = null;
    	BufferedInputStream bis = null;
    	try {
    	    URL url = new URL(imgUrl);
    	    // A new SSLContext with default key and trust managers (the two nulls) is installed as
    	    // the process-wide default HttpsURLConnection socket factory, so it also applies to
    	    // later HTTPS connections elsewhere in the app.
    	    SSLContext sc = SSLContext.getInstance("SSL");
    	    sc.init(null, null, new java.security.SecureRandom());
    	    HttpsURLConnection.setDefaultSSLSocketFactory(sc.getSocketFactory());

    	    // The cast requires an https address. Any other scheme throws ClassCastException,
    	    // which none of the catch blocks below handle.
    	    HttpsURLConnection urlConnection = (HttpsURLConnection) url.openConnection();
    	    in = urlConnection.getInputStream();
    	    bis = new BufferedInputStream(in);
    	    BitmapFactory.Options options = new BitmapFactory.Options();
    	    options.inPurgeable = true;
    	    options.inInputShareable = true;
    	    options.inJustDecodeBounds = false;
    	    // Sampling by 2 halves each side, so a 1000x800 image decodes as 500x400, a quarter of
    	    // the pixels.
    	    options.inSampleSize = 2; // 圖片縮小為1/2以節省記憶體
    	    bitmap = BitmapFactory.decodeStream(bis, null, options);
    	    bis.close();
    	    in.close();

    	} catch (MalformedURLException e) {
    	    // Each failure is only logged. bitmap stays null, and the caller then sets a null
    	    // image on the preview.
    	    e.printStackTrace();
    	} catch (IOException e) {
    	    e.printStackTrace();
    	} catch (NoSuchAlgorithmException e) {
    	    e.printStackTrace();
    	} catch (KeyManagementException e) {
    	    e.printStackTrace();
    	}

    	return bitmap;
    	}
    
    @Override
    public void onDestroy() { //Called before the activity is destroyed 
    	// Destroy the AdView.
	  	if (adView != null) adView.destroy();
	  	// onPause already stops, clears and nulls the static WebView, so this block acts only if
	  	// the reference is still set.
	  	if (myBrowser != null) {
	  	 	myBrowser.stopLoading();
	  	 	myBrowser.clearCache(true);
	  	 	myBrowser = null;
	  	}		
	  	super.onDestroy();
    }
	    	
	@Override
	public void onPause() {
		 if (adView != null) adView.pause();
	     if (myBrowser != null) {
		   	myBrowser.stopLoading();
		   	myBrowser.clearCache(true);
		   	myBrowser = null;
	     }	
	     // Because the activity finishes on every pause, returning to a chart means starting it
	     // again, which reruns onCreate with the current analyze_choose.
	     finish();
	     super.onPause();
	}
	
	@Override
	public void onResume() {    //for control the ad
		if (adView != null) adView.resume();         
        super.onResume();  
	}
}
