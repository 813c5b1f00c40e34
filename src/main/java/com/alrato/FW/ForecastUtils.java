/*
 * Maps a weather description to a drawable id by testing it for key characters in a fixed order,
 * so the first match wins. Only the sunny kinds look at day.
 */
package com.alrato.FW;

/**
 * Picks the weather icon for a Chinese weather description (CWB wording, e.g. 晴時多雲,
 * 多雲短暫陣雨, 陰時多雲短暫陣雨或雷雨). day false gives the night icon where one exists.
 */
public class ForecastUtils {

	public static int getIconForForecast(String description, boolean day) {
		String info = description.trim();
		// A null description throws at trim above. For mixed texts the order decides: 陰時多雲短暫陣雨或雷雨
		// holds 陰, 雲, 雨 and 雷, and no 雪, so the 雷 test below wins and it gets the storm icon.
		if (info.contains("雪")) {
			return R.drawable.weather_snow;
		} else if (info.contains("雷")) {
			return R.drawable.weather_storm;
		} else if (info.contains("雨")) {
			// 短暫陣雨, 午後陣雨, 局部雨: scattered showers
			if (info.contains("陣") || info.contains("短暫") || info.contains("局部")) {
				return R.drawable.weather_showers_scattered;
			}
			return R.drawable.weather_showers;
		} else if (info.contains("晴") && info.contains("雲")) {
			return day ? R.drawable.weather_few_clouds : R.drawable.weather_few_clouds_night;
		} else if (info.contains("晴")) {
			return day ? R.drawable.weather_clear : R.drawable.weather_clear_night;
		} else if (info.contains("陰")) {
			return R.drawable.weather_clouds;
		} else if (info.contains("雲")) {
			return R.drawable.weather_mostly_clouds;
		}
		// empty or unknown text
		return R.drawable.weather_clouds_1;
	}
}
