package com.alrato.FW;

import android.app.Activity;

public class questionActivity extends Activity {
}
