/*
 * Drives the four widget providers through Robolectric's widget host. Each test places a widget,
 * waits for the update threads to push views, then reads the host's views. The Host shadow makes a
 * provider-wide update land on every widget of that provider. setUp writes the sina table, two CWB
 * week feeds and three town pages; offline cases delete files, so a widget falls back to what its
 * prefs saved. Waiting happens in two steps: idleUntil for a visible sign, then an empty
 * synchronized block on the provider class, which cannot be entered until the update holding that
 * lock lets go. The @After check waits until no TimeWidget thread is left. The settings tests also
 * follow the repeating alarm as it is armed, restored on boot and cancelled on removal.
 */
package com.alrato.FW;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.time.LocalDate;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.View;
import android.widget.ImageView;
import android.widget.RemoteViews;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowToast;

import stubs.WebStandIn;

/** The widgets as the host drives them, their settings screens and the refresh-all screen. */
@RunWith(AppTestRunner.class)
@Config(shadows = WidgetsTest.Host.class)
public class WidgetsTest {
	/** The host applies an update for a provider to each of its widgets (Robolectric's shadow drops it). */
	@Implements(AppWidgetManager.class)
	public static class Host extends ShadowAppWidgetManager {
		@Implementation
		protected void updateAppWidget(ComponentName provider, RemoteViews views) {
			// Looks up every widget id of the provider and applies the same views to each one
			// through the id-based overload.
			updateAppWidget(getAppWidgetIds(provider), views);
		}
	}

	@Rule
	public TemporaryFolder web = new TemporaryFolder();
	/**
	 * The one application context that all providers, screens and prefs here use.
	 */
	private final Application ctx = RuntimeEnvironment.getApplication();
	/**
	 * The widget manager, with Host as its shadow, used to create widgets and read their views.
	 */
	private final AppWidgetManager host = AppWidgetManager.getInstance(ctx);
	/**
	 * Read through its shadow to check the repeating refresh alarm.
	 */
	private final AlarmManager alarms = (AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE);

	@Before
	public void pages() throws Exception {
		// Keeps the emulated clock at real time, so day() and weekday() match the app's dates.
		SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
		WebStandIn.serve(web.getRoot());
		// The Taipei row shows 多雲時晴, with 24~29 and 20 %.
		today("多雲時晴");
		// Feed 36_01 gives tomorrow 20 ~ 25, shown as 20~25 °C.
		put("www.cwb.gov.tw/rss/forecast/36_01.xml", week("20 ~ 25"));
		// Feed 36_02 gives 27 ~ 31, used when the place is 高雄市.
		put("www.cwb.gov.tw/rss/forecast/36_02.xml", week("27 ~ 31"));
		put("www.cwb.gov.tw/V7/forecast/town368/GT/6300300.htm", town("26.5°C", "78%")); // 台北市大安區
		put("www.cwb.gov.tw/V7/forecast/town368/GT/6300200.htm", town("21°C", "60%")); // 台北市信義區
		put("www.cwb.gov.tw/V7/forecast/town368/GT/6400800.htm", town("29°C", "68%")); // 高雄市苓雅區
		for (String prefs : new String[] { "PREFS_BK", "PREFS_BK_SMALL" }) {
			// Both widget sizes start with PREF_OPEN 2 and 大安區, the district the expected texts
			// name.
			ctx.getSharedPreferences(prefs, 0).edit().putInt("PREF_OPEN", 2).putString("PREF_CITY_AREA", "大安區").commit();
		}
	}

	/** Widget updates run on their own threads; each test ends with them, so none runs on into the next. */
	@After
	public void updatesEnd() throws Exception {
		// Update threads are recognised by their class name prefix. All of them must end within 20
		// s, or the test fails here.
		assertTrue(Screens.idleUntil(20000, () -> Thread.getAllStackTraces().keySet().stream()
				.noneMatch(t -> t.getClass().getName().startsWith("com.alrato.FW.TimeWidget"))));
	}

	@Test
	public void bigWidgetsShowChosenDistrictRefreshOnPrevbigAndFallBackToSaved() throws Exception {
		// Both big layouts must show the same texts.
		for (Class<? extends AppWidgetProvider> kind : new Class[] { TimeWidgetBig.class, TimeWidgetSuperBig.class }) {
			View v = addBig(kind);
			// The place and sky, the day range and rain from the sina row, 26.5°C and 78 % from
			// the town page, tomorrow's weekday, and its 20 ~ 25 from the feed.
			assertEquals("台灣台北市大安區 多雲時晴 白天高低溫:24~29°C 降雨:20% 26.5°C 溼度:78% " + weekday(1) + " 20~25 °C", texts(v, R.id.textView1,
					R.id.textView2, R.id.textView3, R.id.textView4, R.id.textView18, R.id.textView19, R.id.textView6, R.id.textView7));
			// 多雲時晴 gives weather_few_clouds, and tomorrow's 多雲短暫陣雨 gives
			// weather_showers_scattered.
			assertEquals(R.drawable.weather_few_clouds, icon(v, R.id.grid_manu_icon));
			assertEquals(R.drawable.weather_showers_scattered, icon(v, R.id.imageView3));
		}
		// Only the sina page changes, so 陰 can appear only after a new download.
		today("陰");
		// PREVBIG is the action the big widget's alarm carries.
		new TimeWidgetBig().onReceive(ctx, new Intent("PREVBIG"));
		View big = shadowOf(host).getViewFor(host.getAppWidgetIds(new ComponentName(ctx, TimeWidgetBig.class))[0]);
		// The progress bar goes away when the refresh ends; the lock below then waits for the last
		// push.
		Screens.idleUntil(20000, () -> big.findViewById(R.id.progressBar1).getVisibility() == View.GONE);
		synchronized (TimeWidgetBig.class) {
		}
		assertEquals("陰", text(big, R.id.textView2));
		assertEquals(View.GONE, big.findViewById(R.id.progressBar1).getVisibility());
		// Without the sina page, the next update cannot fetch the sky.
		new File(web.getRoot(), "weather.sina.com.tw/tw_today.shtml").delete();
		View offline = addBig(TimeWidgetBig.class);
		// The toast marks the failed fetch.
		assertTrue(Screens.idleUntil(20000, () -> "請檢查網路是否正常或稍後再試！".equals(ShadowToast.getTextOfLatestToast())));
		// The sky falls back to 陰, saved by the refresh above. The town page and week still load,
		// so 26.5°C and 20~25 °C show.
		assertEquals("台灣台北市大安區 陰 26.5°C 溼度:78% 20~25 °C", texts(offline, R.id.textView1, R.id.textView2, R.id.textView18, R.id.textView19, R.id.textView7));
	}

	@Test
	public void bigWidgetsShowTodayWhenTownPageIsShort() throws Exception {
		// one cell, then six: no now-temperature, the rest as usual
		for (String cells : new String[] { "<td>11/05 14:00</td>", "<td>11/05 14:00</td><td>多雲</td><td>26.5°C</td><td>體感</td><td>78%</td><td>東北風</td>" }) {
			// Overwrites 大安區's town page before each round.
			put("www.cwb.gov.tw/V7/forecast/town368/GT/6300300.htm", "<html><body><h2>現況</h2><table><tr>" + cells + "</tr></table></body></html>\n");
			for (Class<? extends AppWidgetProvider> kind : new Class[] { TimeWidgetBig.class, TimeWidgetSuperBig.class }) {
				View v = addBig(kind);
				assertEquals("台灣台北市大安區 多雲時晴 20~25 °C", texts(v, R.id.textView1, R.id.textView2, R.id.textView7));
				assertEquals("", text(v, R.id.textView18));
			}
		}
	}

	@Test
	public void bigWidgetsKeepSavedWeekWhenWeekFeedFails() throws Exception {
		// A first successful update saves the week under PREFS_BK, for example DAY_0_TEMPER as
		// 20~25 °C.
		addBig(TimeWidgetBig.class);
		// a feed cut short after its first description, then no feed at all
		for (String feed : new String[] { "<rss><channel><description><![CDATA[channel]]> </description>", null }) {
			if (feed == null) {
				// The null round removes the feed file entirely.
				new File(web.getRoot(), "www.cwb.gov.tw/rss/forecast/36_01.xml").delete();
			} else {
				put("www.cwb.gov.tw/rss/forecast/36_01.xml", feed);
			}
			for (Class<? extends AppWidgetProvider> kind : new Class[] { TimeWidgetBig.class, TimeWidgetSuperBig.class }) {
				// Each widget still shows the saved week next to the live sky and temperature.
				assertEquals("多雲時晴 26.5°C 20~25 °C", texts(addBig(kind), R.id.textView2, R.id.textView18, R.id.textView7));
				// Neither broken feed overwrites the saved week value.
				assertEquals("20~25 °C", ctx.getSharedPreferences("PREFS_BK", 0).getString("DAY_0_TEMPER", ""));
			}
		}
	}

	@Test
	public void bigWidgetFindsAutomaticPlace() throws Exception {
		// Clearing PREFS_BK makes the place come from the GPS fix.
		LocationManager locations = autoPlaceInKaohsiung("PREFS_BK");
		View v = addBig(TimeWidgetBig.class);
		// The 高雄市 place takes sky 晴 from a non-Taipei row, 29°C and 68 % from the 苓雅區 town page,
		// and 27~31 °C from feed 36_02.
		assertEquals("802台灣高雄市苓雅區 晴 29°C 溼度:68% 27~31 °C", texts(v, R.id.textView1, R.id.textView2, R.id.textView18, R.id.textView19, R.id.textView7));
		// a portal page instead of the JSON geocoder's answer: the XML geocoder finds the place
		put("maps.googleapis.com/maps/api/geocode/json?latlng=22.620800,120.312100&sensor=true&oe=utf8&language=zh-TW", "<html><body>portal</body></html>\n");
		for (Class<? extends AppWidgetProvider> kind : new Class[] { TimeWidgetBig.class, TimeWidgetSuperBig.class }) {
			assertEquals("802台灣高雄市苓雅區 29°C", texts(addBig(kind), R.id.textView1, R.id.textView18));
		}
		assertEquals(0, shadowOf(locations).getLocationUpdateListeners().size()); // no update leaves its listener behind
	}

	@Test
	public void smallWidgetsShowChosenDistrictRefreshOnPrevAndFallBackToSaved() throws Exception {
		for (Class<? extends AppWidgetProvider> kind : new Class[] { TimeWidgetSmall.class, TimeWidgetSuperSmall.class }) {
			// addSmall waits for textView1_720 and then for the provider lock.
			View v = addSmall(kind);
			// The small layout labels the range 溫度: instead of 白天高低溫:.
			assertEquals("台灣台北市大安區 多雲時晴 溫度:24~29°C 降雨:20% 26.5°C 溼度:78%", texts(v, R.id.textView1_720, R.id.textView2_720,
					R.id.textView3, R.id.textView4, R.id.textView6, R.id.textView7));
			assertEquals(R.drawable.weather_few_clouds, icon(v, R.id.grid_manu_icon));
		}
		today("陰");
		// PREV is the action the small widget's alarm carries.
		new TimeWidgetSmall().onReceive(ctx, new Intent("PREV"));
		View small = shadowOf(host).getViewFor(host.getAppWidgetIds(new ComponentName(ctx, TimeWidgetSmall.class))[0]);
		// The check reads the first TimeWidgetSmall widget.
		assertTrue(Screens.idleUntil(20000, () -> text(small, R.id.textView2_720).equals("陰")));
		new File(web.getRoot(), "weather.sina.com.tw/tw_today.shtml").delete();
		View offline = addSmall(TimeWidgetSuperSmall.class);
		// Offline, the saved 陰 stays, and 26.5°C still comes from the town page.
		assertEquals("台灣台北市大安區 陰 26.5°C", texts(offline, R.id.textView1_720, R.id.textView2_720, R.id.textView6));
	}

	@Test
	public void smallWidgetsKeepTemperatureAndRainAfterADescriptionWithASpace() throws Exception {
		// The sky text holds a space; the widget shows it without the space and still finds the
		// range and rain after it.
		today("陰時多雲短暫陣雨或 雷雨");
		for (Class<? extends AppWidgetProvider> kind : new Class[] { TimeWidgetSmall.class, TimeWidgetSuperSmall.class }) {
			View v = addSmall(kind);
			assertEquals("陰時多雲短暫陣雨或雷雨 溫度:24~29°C 降雨:20%", texts(v, R.id.textView2_720, R.id.textView3, R.id.textView4));
		}
	}

	@Test
	public void smallWidgetsFindAutomaticPlaceAndEndLocationUpdates() throws Exception {
		// Clearing PREFS_BK_SMALL makes the small widgets use the GPS place.
		LocationManager location = autoPlaceInKaohsiung("PREFS_BK_SMALL");
		for (Class<? extends AppWidgetProvider> kind : new Class[] { TimeWidgetSmall.class, TimeWidgetSuperSmall.class }) {
			View v = addSmall(kind);
			assertEquals("802台灣高雄市苓雅區 晴 29°C 溼度:68%", texts(v, R.id.textView1_720, R.id.textView2_720, R.id.textView6, R.id.textView7));
		}
		// Every location listener is removed once the updates end.
		assertEquals(0, shadowOf(location).getLocationUpdateListeners().size());
	}

	@Test
	public void bigSettingsSaveShowsNewChoiceAndArmsAlarmWhichBootKeepsAndRemovalEnds() throws Exception {
		// In order: settings screen, provider, layout, prefs file, interval key, alarm action,
		// background view, place view and now-temperature view.
		settingsSaveBootAndRemoval(widgetsettingActivity.class, TimeWidgetBig.class, R.layout.widget_layout_big, "PREFS_BK", "PREF_UPDAYECHOOSE",
				"PREVBIG", R.id.BigBase, R.id.textView1, R.id.textView18);
	}

	@Test
	public void removingABigWidgetKeepsTheOthersRefreshing() throws Exception {
		// Two TimeWidgetSuperBig widgets and one TimeWidgetBig share PREFS_BK and the PREVBIG
		// alarm.
		addBig(TimeWidgetSuperBig.class);
		addBig(TimeWidgetSuperBig.class);
		addBig(TimeWidgetBig.class);
		// A 3-hour interval, which boot turns into the alarm.
		ctx.getSharedPreferences("PREFS_BK", 0).edit().putInt("PREF_UPDAYECHOOSE", 3).commit();
		// Boot arms the PREVBIG alarm from the stored interval.
		new TimeWidgetBig().onReceive(ctx, new Intent(Intent.ACTION_BOOT_COMPLETED));
		// one of two 4x3 widgets goes, then the only 4x2 one while a 4x3 one stays
		new TimeWidgetSuperBig().onReceive(ctx, new Intent(AppWidgetManager.ACTION_APPWIDGET_DELETED).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID,
				host.getAppWidgetIds(new ComponentName(ctx, TimeWidgetSuperBig.class))[0]));
		TimeWidgetBig big = new TimeWidgetBig();
		big.onReceive(ctx, new Intent(AppWidgetManager.ACTION_APPWIDGET_DELETED).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID,
				host.getAppWidgetIds(new ComponentName(ctx, TimeWidgetBig.class))[0]));
		// This DISABLED comes while a TimeWidgetSuperBig widget still exists, so the alarm and the
		// interval must both stay.
		big.onReceive(ctx, new Intent(AppWidgetManager.ACTION_APPWIDGET_DISABLED));
		// Exactly one alarm remains, repeating every 3 hours with PREVBIG.
		assertAlarm("PREVBIG", 3);
		assertEquals(3, ctx.getSharedPreferences("PREFS_BK", 0).getInt("PREF_UPDAYECHOOSE", -1));
	}

	@Test
	public void smallSettingsSaveShowsNewChoiceAndArmsAlarmWhichBootKeepsAndRemovalEnds() throws Exception {
		// The same checks with the small screen, prefs, interval key and PREV action.
		settingsSaveBootAndRemoval(widgetsettingActivity_small.class, TimeWidgetSmall.class, R.layout.widget_layout_small, "PREFS_BK_SMALL",
				"PREF_UPDAYECHOOSE_SMALL", "PREV", R.id.SmallBase, R.id.textView1_720, R.id.textView6);
	}

	@Test
	public void refreshAllScreenRebuildsBothWidgetKindsAndCloses() throws Exception {
		View big = addBig(TimeWidgetBig.class);
		// No wait here; the check at the end waits for both widgets.
		View small = add(TimeWidgetSmall.class, R.layout.widget_layout_small);
		today("陰");
		// The refresh-all screen is the test class, and it has already finished when setup
		// returns.
		test screen = Robolectric.buildActivity(test.class).setup().get();
		assertTrue(screen.isFinishing());
		// Both widget kinds download again and show 陰.
		assertTrue(Screens.idleUntil(20000, () -> text(big, R.id.textView2).equals("陰") && text(small, R.id.textView2_720).equals("陰")));
	}

	private void settingsSaveBootAndRemoval(Class<? extends Activity> screenClass, Class<? extends AppWidgetProvider> kind, int layout, String prefs,
			String intervalKey, String action, int base, int place, int now) throws Exception {
		View widget = add(kind, layout);
		// The first update must fill the place before the settings screen opens.
		assertTrue(Screens.idleUntil(20000, () -> !text(widget, place).isEmpty()));
		synchronized (kind) { // the update holds this lock until its last push
		}
		Activity screen = Robolectric.buildActivity(screenClass).setup().get();
		Spinner county = screen.findViewById(R.id.spinner1), district = screen.findViewById(R.id.spinner2);
		// Runs posted work for about 100 ms; the condition is always false, so this only passes
		// time.
		Screens.idleUntil(100, () -> false);
		assertEquals("大安區", district.getSelectedItem()); // the saved district survives the restore
		// These clicks make the choices checked after saving: black place text, the bg_92
		// background and a 3-hour alarm.
		for (int id : new int[] { R.id.widget_bk_5, R.id.word_bk_2, R.id.Button2, R.id.Button5, R.id.button8 }) {
			screen.findViewById(id).performClick();
		}
		county.setSelection(15); // 高雄市
		// Lets the district spinner refill for the new county before a district is picked.
		Screens.idleUntil(100, () -> false);
		district.setSelection(2); // 苓雅區
		Screens.idleUntil(100, () -> false);
		// button3 saves the choices and closes the screen.
		screen.findViewById(R.id.button3).performClick();
		assertTrue(screen.isFinishing());
		// The saved choice is pushed to the widget that already exists.
		assertTrue(Screens.idleUntil(20000, () -> text(widget, place).equals("台灣高雄市苓雅區")));
		assertEquals("29°C", text(widget, now));
		assertEquals(Color.BLACK, ((TextView) widget.findViewById(place)).getCurrentTextColor());
		assertEquals(R.drawable.bg_92, shadowOf(widget.findViewById(base).getBackground()).getCreatedFromResId());
		assertEquals("苓雅區", ctx.getSharedPreferences(prefs, 0).getString("PREF_CITY_AREA", ""));
		// Three hours is an interval of 10800000 ms.
		assertAlarm(action, 3);

		// a reboot loses the alarm; BOOT_COMPLETED sets it again from the saved interval
		alarms.cancel(shadowOf(alarms).peekNextScheduledAlarm().operation);
		// A new provider instance receives each of the following broadcasts, as a manifest
		// receiver would.
		AppWidgetProvider receiver = kind.getDeclaredConstructor().newInstance();
		receiver.onReceive(ctx, new Intent(Intent.ACTION_BOOT_COMPLETED));
		assertAlarm(action, 3);

		// removing the widget (the host sends DELETED, then DISABLED for the last one) stops the service, stores
		// interval 0 and cancels the alarm for good
		receiver.onReceive(ctx, new Intent(AppWidgetManager.ACTION_APPWIDGET_DELETED).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 1));
		receiver.onReceive(ctx, new Intent(AppWidgetManager.ACTION_APPWIDGET_DISABLED));
		// Removal stops UpdateService.
		assertEquals(UpdateService.class.getName(), shadowOf(ctx).getNextStoppedService().getComponent().getClassName());
		assertEquals(0, ctx.getSharedPreferences(prefs, 0).getInt(intervalKey, -1));
		assertEquals(0, shadowOf(alarms).getScheduledAlarms().size());
		// With interval 0 stored, boot sets no alarm.
		receiver.onReceive(ctx, new Intent(Intent.ACTION_BOOT_COMPLETED));
		assertEquals(0, shadowOf(alarms).getScheduledAlarms().size());
	}

	private void assertAlarm(String action, int hours) {
		// Exactly one alarm, so boot or a settings save never adds a second.
		assertEquals(1, shadowOf(alarms).getScheduledAlarms().size());
		ScheduledAlarm alarm = shadowOf(alarms).peekNextScheduledAlarm();
		// For example, 3 hours gives 10800000 ms.
		assertEquals(hours * 3600000L, alarm.interval);
		// The alarm's PendingIntent carries the provider's refresh action.
		assertEquals(action, shadowOf(alarm.operation).getSavedIntent().getAction());
	}

	private View add(Class<? extends AppWidgetProvider> kind, int layout) {
		// createWidget places a widget of that provider and layout, which sends it its first
		// update. The returned view is the one the host keeps updating.
		return shadowOf(host).getViewFor(shadowOf(host).createWidget(kind, layout));
	}

	/** Auto place (the settings in prefs cleared) and a GPS fix in Kaohsiung. */
	private LocationManager autoPlaceInKaohsiung(String prefs) {
		// Clearing the prefs removes PREF_OPEN and the district.
		ctx.getSharedPreferences(prefs, 0).edit().clear().commit();
		Location here = new Location("gps");
		here.setLatitude(22.6208);
		here.setLongitude(120.3121);
		LocationManager locations = (LocationManager) ctx.getSystemService(Context.LOCATION_SERVICE);
		// Only a last known gps fix is set.
		shadowOf(locations).setLastKnownLocation("gps", here);
		return locations;
	}

	/** Places a small widget and waits until its update has ended. */
	private View addSmall(Class<? extends AppWidgetProvider> kind) throws Exception {
		View v = add(kind, R.layout.widget_layout_small);
		// Fails the test if the place never fills within 20 s.
		assertTrue(Screens.idleUntil(20000, () -> !text(v, R.id.textView1_720).isEmpty()));
		synchronized (kind) { // the update holds this lock until its last push
		}
		return v;
	}

	/** Places a big widget and waits until its update has ended. */
	private View addBig(Class<? extends AppWidgetProvider> kind) throws Exception {
		View v = add(kind, R.layout.widget_layout_big);
		// textView5 filling marks the first push. The wait result is not asserted; the lock below
		// waits for the rest.
		Screens.idleUntil(20000, () -> text(v, R.id.textView5).length() > 0);
		synchronized (kind) { // the update holds this lock until its last push
		}
		return v;
	}

	private static String text(View widget, int id) {
		return ((TextView) widget.findViewById(id)).getText().toString();
	}

	private static String texts(View widget, int... ids) {
		StringBuilder s = new StringBuilder();
		for (int id : ids) {
			// Joins the texts with single spaces and no leading space.
			s.append(s.length() > 0 ? " " : "").append(text(widget, id));
		}
		return s.toString();
	}

	private static int icon(View widget, int id) {
		// The resource id the drawable was made from, so icons compare by id.
		return shadowOf(((ImageView) widget.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	private void put(String path, String body) throws Exception {
		Screens.page(web.getRoot(), path, body);
	}

	/** Sina's today table: 20 county rows in city_list order; 台北 (row 1) shows taipei, the rest 晴. */
	private void today(String taipei) throws Exception {
		StringBuilder page = new StringBuilder("<html><body><table>\n");
		for (int i = 0; i < 20; i++) {
			// Row 0 carries the given sky with 24~29 and 20 %; rows 1 to 19 read 晴, 27~32 and 10
			// %.
			page.append("<tr><td><img src=\"d.gif\" align=\"left\" />").append(i == 0 ? taipei : "晴").append("</td><td class=\"t\">")
					.append(i == 0 ? "24~29" : "27~32").append("&deg;C</td><td>").append(i == 0 ? "20%" : "10%").append("</td></tr>\n");
		}
		put("weather.sina.com.tw/tw_today.shtml", page + "</table></body></html>\n");
	}

	/** A CWB week feed: tonight, then seven days from tomorrow, the first day 多雲短暫陣雨. */
	private static String week(String range) {
		// Tonight comes first at 18 ~ 22.
		StringBuilder lines = new StringBuilder(day(0) + " 晚上 溫度:18 ~ 22 多雲<BR>\n");
		for (int d = 1; d <= 7; d++) {
			// Day 1 is 多雲短暫陣雨 and later days are 晴; every day uses the given range.
			lines.append(day(d)).append(" 白天 溫度:").append(range).append(d == 1 ? " 多雲短暫陣雨" : " 晴").append("<BR>\n");
			lines.append(day(d)).append(" 晚上 溫度:18 ~ 22 多雲<BR>\n");
		}
		// The week sits in the second item, after the channel description and a first item.
		return "<rss><channel><title>t</title><description><![CDATA[channel]]> </description>\n"
				+ "<item><title>a</title><description><![CDATA[today]]> </description></item>\n"
				+ "<item><title>b</title><description><![CDATA[一週天氣預報<BR>\n" + lines + "發布時間<BR>]]> </description></item></channel></rss>\n";
	}

	private static String day(int d) {
		// Month and day without zero padding, as in the feeds.
		LocalDate date = LocalDate.now().plusDays(d);
		return date.getMonthValue() + "/" + date.getDayOfMonth();
	}

	private static String weekday(int d) {
		// getDayOfWeek gives 1 for Monday through 7 for Sunday, so the index picks 一 for Monday
		// and 日 for Sunday.
		return "週" + "一二三四五六日".charAt(LocalDate.now().plusDays(d).getDayOfWeek().getValue() - 1);
	}

	/** A CWB town page: the now-row's cells after splitting on <td> are 1 time, 3 temperature, 5 humidity. */
	private static String town(String temperature, String humidity) {
		// The row has seven cells, so splitting on <td> gives indexes 1 to 7; the short-page test
		// cuts this to one cell and then six.
		return "<html><body><h2>現況</h2><table><tr><td>11/05 14:00</td><td>多雲</td><td>" + temperature + "</td><td>體感</td><td>" + humidity
				+ "</td><td>東北風</td><td>10%</td></tr></table></body></html>\n";
	}
}
