package com.alrato.FW;

import android.app.Activity;

public class fresh_air_Activity extends Activity {
}
