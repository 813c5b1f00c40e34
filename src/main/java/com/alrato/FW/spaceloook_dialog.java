/*
 * Menu screen whose three buttons each open a different spacelook activity and whose image closes
 * the screen.
 */
package com.alrato.FW;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;

public class spaceloook_dialog extends Activity{
	 
	 @Override
	public void onCreate(Bundle savedInstanceState) {
		 super.onCreate(savedInstanceState);
		 requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		setContentView(R.layout.spacelook_dialog);   
		
		Button Button_1 = (Button) findViewById(R.id.button1);
		Button Button_2 = (Button) findViewById(R.id.button2);
		Button Button_3 = (Button) findViewById(R.id.button3);
		ImageView imageback = (ImageView) findViewById(R.id.imageView1);
		
		// Each click starts a new activity on top of this one without finishing it, so back
		// returns here.
		Button_1.setOnClickListener(new OnClickListener(){
			 
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(spaceloook_dialog.this,spacelook.class);
                startActivity(intent);
			}
		});
		
		Button_2.setOnClickListener(new OnClickListener(){
			 
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(spaceloook_dialog.this,spacelook_2.class);
                startActivity(intent);
			}
		});
		
		Button_3.setOnClickListener(new OnClickListener(){
			 
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(spaceloook_dialog.this,spacelook_3.class);
                startActivity(intent);
			}
		});
		
		// Finishing returns to whatever started this screen.
		imageback.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				finish();
			}
		});
	 }
	
}
