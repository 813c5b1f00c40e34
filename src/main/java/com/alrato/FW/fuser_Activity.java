package com.alrato.FW;

import android.app.Activity;

public class fuser_Activity extends Activity {
}
