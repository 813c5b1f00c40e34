/*
 * Shows an ad screen whose closing hides ads for four hours. When the ad is closed, onAdClosed
 * stores now plus four hours under "TIME" in grid_manu_Activity.timeshare, hides this screen's
 * views and grid_manu_Activity.layout, and finishes. calendar_dialog reads that same "TIME" value
 * to decide on its own banner. The ad's pause, resume and destroy follow the activity lifecycle.
 */
package com.alrato.FW;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class close_ad_Activity extends Activity {
	public static TextView close_ad,close_ad_2;
	private AdView adView;
    private static String TAG = "close_ad Activity";
    public static long close_ad_time;
    private static LinearLayout layout;


    @Override
public  void onCreate(Bundle savedInstanceState){
    super.onCreate(savedInstanceState);
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    setContentView(R.layout.close_ad);
    
    close_ad = (TextView)findViewById(R.id.textView5);
    close_ad_2 = (TextView)findViewById(R.id.textView6);
    layout = (LinearLayout)findViewById(R.id.info_ad);
	
	long ad_time = System.currentTimeMillis();
	
	long time_close=grid_manu_Activity.timeshare.getLong("TIME", ad_time);
	// A missing "TIME" defaults to now, so the info views become visible. Otherwise they keep the
	// visibility the layout declares.
	if(ad_time>=time_close){
		layout.setVisibility(View.VISIBLE);
		close_ad.setVisibility(View.VISIBLE);
		close_ad_2.setVisibility(View.VISIBLE);
	}
	
	adView = (AdView) findViewById(R.id.close_ad_view);
	adView.setAdListener(new AdListener() {
		

		@Override
	    public void onAdLoaded() {

	    }

	    @Override
	    public void onAdFailedToLoad(int errorCode) {

	    }

	    @Override
	    public void onAdOpened() {

	    }

	    @Override
	    public void onAdLeftApplication() {


	    }

	    @Override
	    public void onAdClosed() {
	    	
	    	close_ad_time=System.currentTimeMillis();
    		Log.d(TAG,String.valueOf(close_ad_time));
    		// 1000*60*60*4 is 14,400,000 ms, four hours, which fits in an int. An ad closed at
    		// time t stores t+14,400,000.
    		close_ad_time=close_ad_time+(1000*60*60*4);
	    	
	    	SharedPreferences.Editor editor =grid_manu_Activity.timeshare.edit();
            editor.putLong("TIME", close_ad_time);
    		editor.commit();
			
	    	
	    	
	    	layout.setVisibility(View.GONE);
	    	close_ad.setVisibility(View.GONE);
    		close_ad_2.setVisibility(View.GONE);
	    	// Also hides the banner layout held statically by grid_manu_Activity, so that screen
	    	// drops its ad at once.
	    	grid_manu_Activity.layout.setVisibility(View.GONE);
	    	
	    	close_ad_Activity.this.finish();
	    }
	    	

	});

	
	AdRequest adRequest = new AdRequest.Builder().build();
	adView.loadAd(adRequest);	
	// Tapping this text only finishes the screen. "TIME" is not written, so ads stay due.
	close_ad.setOnClickListener(new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			close_ad_Activity.this.finish();
		
		}
	});
}
 

 @Override
 public void onDestroy(){
	 if(adView != null){
         adView.destroy();
         // Cleared after destroy so that any later null check skips the released view.
         adView = null;
		    } 
	 super.onDestroy();
 }
 
@Override
public void onPause() {
  if (adView != null) {
    adView.pause();
  }
  super.onPause();
}

@Override
public void onResume() {
  if (adView != null) {
    adView.resume();
  }

  super.onResume();
}


}
