package com.alrato.FW;

import android.app.Activity;

public class ladaActivity extends Activity {
	public static String IMG_URL;
}
