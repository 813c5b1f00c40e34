/*
 * Shows a terms text and stores the user's answer as the int PREF_LAW in
 * grid_manu_Activity.timeshare: accepting writes 1, declining writes 0, and both buttons finish
 * the screen. Accepting also starts grid_manu_Activity, but only when the previously stored value
 * was 0. timeshare must be set before either button is pressed.
 */
package com.alrato.FW;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

public class law_dialog extends Activity {
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
    	requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.law_accept_dialog);

		final TextView law_text = (TextView) findViewById(R.id.law_text);
		law_text.setText(countryNumber.lawAllow);
		final Button accept_button = (Button) findViewById(R.id.accept_button);
		final Button no_accept_button = (Button) findViewById(R.id.no_accept_button);
		accept_button.setOnClickListener(new Button.OnClickListener(){
			public void onClick(View v){
				// The old value is read before it is overwritten. The default 3 stands for no
				// stored key, so a first acceptance (3) or a repeat one (1) just closes, while
				// acceptance after a decline (0) reopens the grid screen.
				int checkChangeAcceptLaw = grid_manu_Activity.timeshare.getInt("PREF_LAW", 3);
				SharedPreferences.Editor temp = grid_manu_Activity.timeshare.edit();
    			temp.putInt("PREF_LAW", 1);
					// commit writes synchronously, so 1 is stored before the grid screen is
					// started.
					temp.commit();
					if(checkChangeAcceptLaw==0){
				    	Intent intent_grid_manu = new Intent();
			        	intent_grid_manu.setClass(law_dialog.this , grid_manu_Activity.class);
						startActivity(intent_grid_manu);					
					}
					law_dialog.this.finish();
				}
		});
		no_accept_button.setOnClickListener(new Button.OnClickListener(){
			public void onClick(View v){
					SharedPreferences.Editor temp = grid_manu_Activity.timeshare.edit();
				    temp.putInt("PREF_LAW", 0);
				    temp.commit();
					law_dialog.this.finish();
				}
			});
		
	}
	
}
