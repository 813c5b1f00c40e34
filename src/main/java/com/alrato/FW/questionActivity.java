/*
 * Shows the FAQ layout, with an ad that onCreate hides or loads from the TIME value in
 * grid_manu_Activity.timeshare, and a back view that closes the screen.
 */
package com.alrato.FW;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

/**
 * FAQ page: the questions and answers are the text of q1text in layout question.
 */
public class questionActivity extends Activity {

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.question);

		// The ad stays hidden while now < TIME, as on fish_Activity
		AdView adView = (AdView) findViewById(R.id.question_ad_view);
		// If timeshare is null or TIME is missing (default 0), the ad loads.
		if (grid_manu_Activity.timeshare != null && System.currentTimeMillis() < grid_manu_Activity.timeshare.getLong("TIME", 0)) {
			adView.setVisibility(View.GONE);
		} else {
			adView.loadAd(new AdRequest.Builder().build());
		}

		findViewById(R.id.questionBack).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Finishing returns to the screen that opened this one.
				questionActivity.this.finish();
			}
		});
	}
}
