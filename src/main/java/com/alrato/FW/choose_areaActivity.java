package com.alrato.FW;

import android.app.Activity;

public class choose_areaActivity extends Activity {
	public static String week_choose_city;
}
