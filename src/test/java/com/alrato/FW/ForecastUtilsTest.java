/*
 * Checks which icon each kind of description gets, including the cases where the order of
 * ForecastUtils' character tests decides.
 */
package com.alrato.FW;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The icon rule behind the main screen, week lists, today lists and widgets. */
public class ForecastUtilsTest {
	@Test
	public void iconForEachKindOfDescription() {
		// The trailing spaces check that padding does not change the result.
		assertEquals(R.drawable.weather_few_clouds, ForecastUtils.getIconForForecast("晴時多雲  ", true));
		assertEquals(R.drawable.weather_few_clouds_night, ForecastUtils.getIconForForecast("晴時多雲", false));
		// This text also holds 陰 and 雨; it checks that the 雷 test wins.
		assertEquals(R.drawable.weather_storm, ForecastUtils.getIconForForecast("陰時多雲短暫陣雨或雷雨", true));
		assertEquals(R.drawable.weather_showers_scattered, ForecastUtils.getIconForForecast("多雲短暫陣雨", true));
		assertEquals(R.drawable.weather_showers, ForecastUtils.getIconForForecast("陰有雨", true));
		assertEquals(R.drawable.weather_mostly_clouds, ForecastUtils.getIconForForecast("多雲", true));
		// This text holds 陰 and 雲 without 晴; it checks that 陰 is tested before 雲.
		assertEquals(R.drawable.weather_clouds, ForecastUtils.getIconForForecast("多雲時陰", true));
		assertEquals(R.drawable.weather_clouds_1, ForecastUtils.getIconForForecast("", true));
	}
}
