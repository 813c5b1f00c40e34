/*
 * Keeps widget settings in static fields that any code in the process reads and writes directly.
 * Values set at runtime last only as long as the process does.
 */
package com.alrato.FW;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Service the widgets start on update and stop on removal. It holds the widget settings that the
 * widgets and the widget settings screens share; the _s fields are the small widgets' copies.
 * The initial values are the defaults of the widgets' preferences.
 */
public class UpdateService extends Service {
	public static int update_big_choose = 0;
	public static int widget_bk_choose = 2, widget_bk_choose_s = 2;
	public static int widget_word_choose = 1, widget_word_choose_s = 1;
	public static int widget_area_open = 1, widget_area_open_s = 1;
	public static int city_aera_number = 1, city_aera_number_s = 1;
	public static String hand_choose_area = "台北市", hand_choose_area_s = "台北市";
	public static String city_aera = "信義區", city_aera_s = "信義區";

	@Override
	public IBinder onBind(Intent intent) {
		// Returning null means no client can bind, so the service is only ever started and
		// stopped.
		return null;
	}
}
