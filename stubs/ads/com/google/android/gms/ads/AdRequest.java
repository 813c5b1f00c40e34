/*
 * The builder here offers only build(), so a request carries no keywords or other targeting.
 */
package com.google.android.gms.ads;

/** Stand-in for Google Mobile Ads' AdRequest: an empty request, built as the app builds it. */
public class AdRequest {
	public static class Builder {
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
