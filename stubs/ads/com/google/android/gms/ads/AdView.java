package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for Google Mobile Ads' AdView: no network, no real ads. loadAd reports onAdLoaded;
 * a click reports onAdOpened then onAdLeftApplication; the next resume() after a click
 * (the user coming back from the ad) reports onAdClosed.
 */
public class AdView extends View {
	private AdListener listener = new AdListener() {};
	private boolean opened;

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setMinimumHeight(50);
		setBackgroundColor(0xFFB0B0B0);
		setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				opened = true;
				listener.onAdOpened();
				listener.onAdLeftApplication();
			}
		});
	}

	public void setAdListener(AdListener adListener) {
		listener = adListener;
	}

	public void loadAd(AdRequest request) {
		// This reports success at once, on the calling thread, whatever the request. The library
		// loads asynchronously and may report onAdFailedToLoad instead.
		listener.onAdLoaded();
	}

	public void pause() {}

	public void resume() {
		if (opened) {
			opened = false;
			listener.onAdClosed();
		}
	}

	public void destroy() {}
}
