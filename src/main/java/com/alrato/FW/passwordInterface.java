package com.alrato.FW;

import android.app.Activity;

/**
 * Base Activity of video_areaActivity. Nothing is gated on it: a plain Activity.
 */
public class passwordInterface extends Activity {
}
