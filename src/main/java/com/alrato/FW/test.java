/*
 * Sends broadcasts with the actions PREVBIG and PREV, then closes at once; onPause finishes too,
 * so it does not remain when paused.
 */
package com.alrato.FW;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class test extends Activity{
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		Intent i = new Intent("PREVBIG");
		sendBroadcast(i);
		Intent ii = new Intent("PREV");
		sendBroadcast(ii);
		finish();
	}
	
	@Override
	public void onPause() {
		finish();
		super.onPause();
	}
	
	  
}
