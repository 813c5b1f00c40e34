/*
 * Launches the main screen with the phone located in Taichung and every page it fetches written
 * into the temporary folder by today, town, week, page and bestday, then checks what each screen
 * shows. Most tests begin with start(), which accepts the terms, waits for the first fetch to fill
 * the screen, and drains leftover start requests so that later started() calls see only the test's
 * own clicks. Tests often rewrite a page after start, so a new value proves a refetch and an old
 * one proves the cache. offline() removes the active network, and static fields such as
 * week_choose_number, city_tomorrow and timeshare carry state between screens.
 */
package com.alrato.FW;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.time.LocalDate;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.WebStandIn;

/** The main screen (summary, week row, settings, calendar, closing ads, share and info) and the grid, from the launcher, on pages served by the web stand-in. */
@RunWith(AppTestRunner.class)
public class MainScreenTest {
	@Rule
	public TemporaryFolder web = new TemporaryFolder();
	/**
	 * The store page's contents decide the update prompt: ">2.5.7", served by setUp, raises no
	 * dialog, while "2.6.0" does.
	 */
	private static final String STORE = "play.google.com/store/apps/details?id=com.alrato.FW";

	@Before
	public void setUp() throws Exception {
		SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
		WebStandIn.serve(web.getRoot());
		// a phone in Taichung: the geocoder gives 台中市西屯區 (town 6600600, week feed 36_08)
		Location here = new Location("gps");
		here.setLatitude(24.1618);
		here.setLongitude(120.6469);
		shadowOf((LocationManager) context().getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation("gps", here);
		// Of the 20 rows, only row 6 gets this condition and rain, and row 6 is what the main
		// screen is expected to show for the Taichung location; every other row holds 多雲, 20~25
		// and 10%.
		today(6, "陰時多雲短暫陣雨或", "80%");
		// With now 28, apparent 30 and humidity 75, the screen should read "28", "體感溫度: 30" and
		// "溼度:75".
		town("6600600", 28, 30, 75);
		// 台北市信義區, inform_temper's fallback: it calls itself again while this page lacks 現況
		town("6300200", 1, 1, 1);
		// With lo 20, the first day of the week row reads 20~25 and the sixth 25~30.
		week("08", 20);
		page(STORE, "<div>>2.5.7</div>");
	}

	@Test
	public void todaySummaryAndWeekRowForTheLocatedPlace() throws Exception {
		grid_manu_Activity main = start().get();
		assertEquals("407台灣台中市西屯區", text(main, R.id.local_add));
		// The page gives the condition ending in "或", but the screen is expected to show it
		// completed as "...或雷雨".
		assertEquals("陰時多雲短暫陣雨或雷雨", text(main, R.id.manu_condition));
		assertEquals("白天溫度:24~31°C", text(main, R.id.manu_temper));
		assertEquals("降雨: 80%", text(main, R.id.manu_rain));
		assertEquals(R.drawable.weather_storm, shadowOf(main.findViewById(R.id.manu_rsid).getBackground()).getCreatedFromResId());
		assertEquals("28", text(main, R.id.now_temper));
		assertEquals("溼度:75", text(main, R.id.manu_wet));
		assertEquals("體感溫度: 30", text(main, R.id.real_temper));
		assertEquals(View.VISIBLE, main.findViewById(R.id.rain_effect).getVisibility());
		int[] days = { R.id.weeknumber_1, R.id.weeknumber_2, R.id.weeknumber_3, R.id.weeknumber_4, R.id.weeknumber_5, R.id.weeknumber_6 };
		for (int i = 0; i < 6; i++) {
			// DayOfWeek.getValue() runs from Monday = 1 to Sunday = 7, so % 7 maps Sunday to index
			// 0 ("日") and, for example, Wednesday (3) to "三".
			assertEquals("週" + "日一二三四五六".charAt(LocalDate.now().plusDays(i).getDayOfWeek().getValue() % 7), text(main, days[i]));
		}
		// week() writes day i as lo+i ~ lo+i+5, so with lo 20 day 0 reads 20~25 and day 5 reads
		// 25~30.
		assertEquals("20~25 °C", text(main, R.id.weeknumber_1_temper));
		assertEquals("25~30 °C", text(main, R.id.weeknumber_6_temper));
		assertEquals(R.drawable.weather_few_clouds, shadowOf(((ImageView) main.findViewById(R.id.weeknumber_6_img)).getDrawable()).getCreatedFromResId());

		main.findViewById(R.id.weekLinearLayout).performClick();
		assertEquals(showWeather.class.getName(), started(main));
		assertEquals(9, grid_manu_Activity.week_choose_number);
		assertEquals("台中市", choose_areaActivity.week_choose_city);
		main.findViewById(R.id.click_area).performClick();
		assertEquals(tomorrow_info.class.getName(), started(main));
		assertEquals("台中市", tomorrow_info.city_tomorrow);
	}

	@Test
	public void settingsChosenPlaceRestartsMainScreenWithIt() throws Exception {
		ActivityController<grid_manu_Activity> c = start();
		// These pages are written before the settings change, so the restarted screen has 台南 data
		// to fetch: row 10 of today's page, town 6702600 and week feed 36_13.
		today(10, "晴時多雲", "30%");
		town("6702600", 31, 33, 60);
		week("13", 26);
		c.get().findViewById(R.id.setting_icon).performClick();
		first_page_setting settings = Screens.next(c.get());
		settings.findViewById(R.id.Button2).performClick();
		((Spinner) settings.findViewById(R.id.spinner1)).setSelection(14); // 台南市
		// Running the main looper lets the first spinner's selection listener fill spinner2 with
		// districts before index 9 is chosen there.
		shadowOf(Looper.getMainLooper()).idle();
		((Spinner) settings.findViewById(R.id.spinner2)).setSelection(9); // 左鎮區
		shadowOf(Looper.getMainLooper()).idle();
		settings.findViewById(R.id.Button3).performClick();
		assertTrue(settings.isFinishing());
		// Resuming the main screen after the settings close is what makes it finish and start a
		// new copy of itself with the chosen place.
		c.pause().resume();
		assertTrue(c.get().isFinishing());
		grid_manu_Activity main = Screens.next(c.get());
		// The new screen fetches in the background, so the test waits up to 10000 ms for the new
		// town's temperature before checking the rest.
		assertTrue(Screens.idleUntil(10000, () -> "31".equals(text(main, R.id.now_temper))));
		assertEquals("台灣台南市左鎮區", text(main, R.id.local_add));
		assertEquals("晴時多雲", text(main, R.id.manu_condition));
		assertEquals("降雨: 30%", text(main, R.id.manu_rain));
		// The rain effect is hidden for 晴時多雲 at 30% rain, while setUp's storm at 80% shows it.
		assertEquals(View.GONE, main.findViewById(R.id.rain_effect).getVisibility());
		assertTrue(Screens.idleUntil(10000, () -> "26~31 °C".equals(text(main, R.id.weeknumber_1_temper))));
	}

	@Test
	public void refreshRefetchesAndOfflineShowsTheCache() throws Exception {
		grid_manu_Activity main = start().get();
		// Rewriting the town page before the refresh means that "18" can only come from a new
		// fetch.
		town("6600600", 18, 16, 90);
		main.findViewById(R.id.refresh_icon).performClick();
		assertTrue(main.isFinishing());
		grid_manu_Activity again = Screens.next(main);
		assertTrue(Screens.idleUntil(10000, () -> "18".equals(text(again, R.id.now_temper))));
		// The last-update text is kept here so the offline restart can be shown to leave it
		// unchanged.
		String updated = text(again, R.id.manu_last_update);

		offline();
		// Offline, this page must not be read: the screen is expected to show the cached 18, 16
		// and 90 instead of 5.
		town("6600600", 5, 5, 5);
		again.findViewById(R.id.refresh_icon).performClick();
		grid_manu_Activity offline = Screens.next(again);
		assertEquals("407台灣台中市西屯區", text(offline, R.id.local_add));
		assertEquals("陰時多雲短暫陣雨或雷雨", text(offline, R.id.manu_condition));
		assertEquals("白天溫度:24~31°C", text(offline, R.id.manu_temper));
		assertEquals("18", text(offline, R.id.now_temper));
		assertEquals("溼度:90", text(offline, R.id.manu_wet));
		assertEquals("體感溫度: 16", text(offline, R.id.real_temper));
		assertEquals(updated, text(offline, R.id.manu_last_update));
		assertEquals(R.drawable.weather_storm, shadowOf(offline.findViewById(R.id.manu_rsid).getBackground()).getCreatedFromResId());
	}

	@Test
	public void calendarShowsLunarDateAndDeeds() throws Exception {
		grid_manu_Activity main = start().get();
		main.findViewById(R.id.calendar).performClick();
		// With no CWB index page served, the first calendar click ends in the network-problem
		// toast and no screen opens.
		assertTrue(Screens.idleUntil(10000, () -> "目前網路連結有問題!".equals(ShadowToast.getTextOfLatestToast())));
		page("www.cwb.gov.tw/pda/index.html", "<title>中央氣象局</title>");
		// no lunar page: the values stay empty
		main.findViewById(R.id.calendar).performClick();
		assertTrue(Screens.idleUntil(10000, () -> shadowOf(main).peekNextStartedActivity() != null));
		calendar_dialog empty = Screens.next(main);
		// Without the lunar page, the first line is "今日" alone and both deed fields stay empty.
		assertTrue(Screens.idleUntil(5000, () -> text(empty, R.id.textView1_720).equals("今日")));
		assertEquals("", text(empty, R.id.textView2_720) + text(empty, R.id.textView3));
		bestday();
		main.findViewById(R.id.calendar).performClick();
		assertTrue(Screens.idleUntil(10000, () -> shadowOf(main).peekNextStartedActivity() != null));
		calendar_dialog calendar = Screens.next(main);
		assertTrue(Screens.idleUntil(5000, () -> text(calendar, R.id.textView1_720).startsWith("今日")));
		// The 【農曆】 cell is appended after "今日", and the 【宜】 and 【忌】 cells fill the next two
		// fields.
		assertEquals("今日臘月初八", text(calendar, R.id.textView1_720));
		assertEquals("祭祀 出行", text(calendar, R.id.textView2_720));
		assertEquals("動土", text(calendar, R.id.textView3));
		assertEquals(View.VISIBLE, calendar.findViewById(R.id.week_ad).getVisibility());
	}

	@Test
	public void closeAdHidesAdsForFourHours() throws Exception {
		grid_manu_Activity main = start().get();
		assertEquals(View.VISIBLE, main.findViewById(R.id.info_ad).getVisibility());
		Screens.clickItem((GridView) main.findViewById(R.id.gridview), 14);
		ActivityController<close_ad_Activity> ad = Robolectric.buildActivity(close_ad_Activity.class, shadowOf(main).getNextStartedActivity()).setup();
		assertEquals(View.VISIBLE, ad.get().findViewById(R.id.textView6).getVisibility());
		ad.get().findViewById(R.id.close_ad_view).performClick();
		// The close click takes effect when the ad screen is resumed, and it then finishes.
		ad.pause().resume();
		assertTrue(ad.get().isFinishing());
		assertEquals(View.GONE, main.findViewById(R.id.info_ad).getVisibility());
		// TIME holds the moment the ads come back, so subtracting now should give 4 × 3,600,000 =
		// 14,400,000 ms, within one minute.
		long hidden = grid_manu_Activity.timeshare.getLong("TIME", 0) - System.currentTimeMillis();
		assertEquals(4 * 3600_000L, hidden, 60_000);

		// later starts, offline so that only the ad gate runs
		offline();
		bestday();
		// A fresh main screen reads TIME even when offline and keeps its ad strip hidden.
		assertEquals(View.GONE, Robolectric.buildActivity(grid_manu_Activity.class).setup().get().findViewById(R.id.info_ad).getVisibility());
		calendar_dialog calendar = Robolectric.buildActivity(calendar_dialog.class).setup().get();
		assertEquals(View.GONE, calendar.findViewById(R.id.week_ad).getVisibility());
		assertTrue(Screens.idleUntil(5000, () -> text(calendar, R.id.textView1_720).startsWith("今日")));
	}

	@Test
	public void shareFacebookInfoScreenAndExit() throws Exception {
		grid_manu_Activity main = start().get();
		GridView grid = (GridView) main.findViewById(R.id.gridview);
		Screens.clickItem(grid, 9);
		// Grid item 9 shares a text containing "台灣晴" and the store link, sent through a chooser.
		assertShares(shadowOf(main).getNextStartedActivity(), "https://play.google.com/store/apps/details?id=com.alrato.FW");
		Screens.clickItem(grid, 15);
		Intent fb = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW + " fb://page/000000000000000", fb.getAction() + " " + fb.getData());
		// Options-menu item 1 shares the same text as grid item 9, while item 0 opens the info
		// screen and item 2 closes the main screen.
		shadowOf(main).clickMenuItem(1);
		assertShares(shadowOf(main).getNextStartedActivity(), "https://play.google.com/store/apps/details?id=com.alrato.FW");

		shadowOf(main).clickMenuItem(0);
		inform_self info = Screens.next(main);
		info.findViewById(R.id.textView8).performClick();
		Intent mail = shadowOf(info).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO + " mailto:feedback@app.example", mail.getAction() + " " + mail.getData());
		info.findViewById(R.id.imageView2).performClick();
		assertEquals("market://details?id=com.alrato.FW", shadowOf(info).getNextStartedActivity().getData().toString());
		info.findViewById(R.id.imageView1).performClick();
		assertShares(shadowOf(info).getNextStartedActivity(), "market://details?id=com.alrato.FW");

		shadowOf(main).clickMenuItem(2);
		assertTrue(main.isFinishing());
	}

	@Test
	public void versionCheckOffersUpdateOnlyWhenStoreLacksVersion() throws Exception {
		page(STORE, "<div>2.6.0</div>");
		grid_manu_Activity main = start().get();
		// The store page shows a version this build does not match, so launching raises a dialog
		// whose positive button opens the market page.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("market://details?id=com.alrato.FW", shadowOf(main).getNextStartedActivity().getData().toString());

		// The reset clears the earlier dialog, so the assertNull below sees only dialogs from the
		// second launch.
		ShadowAlertDialog.reset();
		page(STORE, "<div>>2.5.7</div>");
		// The town page changes to 19 only so the test can tell when the second launch has
		// finished fetching, before it checks that no dialog appeared.
		town("6600600", 19, 19, 70);
		grid_manu_Activity again = Robolectric.buildActivity(grid_manu_Activity.class).setup().get();
		assertTrue(Screens.idleUntil(10000, () -> "19".equals(text(again, R.id.now_temper))));
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void gridItemsAndIconsOpenTheirScreens() throws Exception {
		grid_manu_Activity main = start().get();
		GridView grid = (GridView) main.findViewById(R.id.gridview);
		Object[][] items = { { 0, choose_areaActivity.class }, { 1, today_choose_areaActivity.class }, { 2, spaceloook_dialog.class },
				{ 3, ladaActivity.class }, { 4, paperline.class }, { 5, fish_Activity.class, 88 }, { 6, fresh_air_dialog.class },
				{ 7, fish_Activity.class, 99 }, { 8, fish_dialog.class }, { 10, dialog_life_info.class }, { 11, fuser_Activity.class },
				{ 12, video_areaActivity.class }, { 13, analyze_Activity.class }, { 14, close_ad_Activity.class },
				{ 16, law_dialog.class }, { 17, questionActivity.class }, { R.id.sunrise, fish_Activity.class, 397 },
				{ R.id.life_help, fish_Activity.class, 77 }, { R.id.alarm_icon, fish_Activity.class, 999 },
				{ R.id.luckystar, luckystarActivity.class }, { R.id.setting_icon, first_page_setting.class } };
		for (Object[] item : items) {
			int at = (Integer) item[0];
			// An item[0] below 18 is taken as a grid position; anything else is taken as a view id
			// to click.
			if (at < 18) {
				Screens.clickItem(grid, at);
			} else {
				main.findViewById(at).performClick();
			}
			assertEquals("item " + at, ((Class<?>) item[1]).getName(), started(main));
			if (item.length > 2) {
				// For entries with a third value, the static fish_choose must hold that number
				// once the click has started fish_Activity, for example 88 for grid item 5.
				assertEquals(item[2], fish_dialog.fish_choose);
			}
		}
		// items that need the network say so without it
		offline();
		// Grid item 2 needs the network, so offline it starts nothing and shows a toast instead.
		Screens.clickItem(grid, 2);
		assertNull(shadowOf(main).getNextStartedActivity());
		assertEquals("請檢查網路是否正常!!!", ShadowToast.getTextOfLatestToast());
	}

	/** The launcher, its terms accepted, with the first fetch shown. */
	private ActivityController<grid_manu_Activity> start() throws Exception {
		ActivityController<grid_manu_Activity> c = Robolectric.buildActivity(grid_manu_Activity.class).setup();
		law_dialog terms = Screens.next(c.get());
		terms.findViewById(R.id.accept_button).performClick();
		// Both the current temperature and the first week-row temperature must be non-empty, which
		// shows the town page and the week feed were both handled.
		assertTrue(Screens.idleUntil(10000, () -> text(c.get(), R.id.now_temper).length() > 0 && text(c.get(), R.id.weeknumber_1_temper).length() > 0));
		// getNextStartedActivity removes each pending start as it reads it, so the loop empties
		// the queue.
		while (shadowOf(c.get()).getNextStartedActivity() != null) {
			// nothing else asked for is left over
		}
		return c;
	}

	private static void assertShares(Intent chooser, String link) {
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser wraps the real ACTION_SEND intent in EXTRA_INTENT, and the type and text are
		// checked on that inner intent.
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND + " text/plain", send.getAction() + " " + send.getType());
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("台灣晴") && send.getStringExtra(Intent.EXTRA_TEXT).contains(link));
	}

	private static String started(Activity a) {
		return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
	}

	private static void offline() {
		// Setting the active network info to null is how the app is made to see no connection.
		shadowOf((ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
	}

	private static Context context() {
		return RuntimeEnvironment.getApplication();
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private void page(String path, String body) throws Exception {
		Screens.page(web.getRoot(), path, body);
	}

	/** sina's today page: 20 city rows in city_list order, row `row` with its own weather. */
	private void today(int row, String condition, String rain) throws Exception {
		StringBuilder s = new StringBuilder("<html><title>新浪天氣</title><table>\n");
		// Every row has the same cells, and only index row swaps in the given condition, the 24~31
		// range and the given rain.
		for (int i = 0; i < 20; i++) {
			s.append("<tr><td>城市</td><td><img src=\"a.gif\" align=\"left\" />").append(i == row ? condition : "多雲")
					.append("</td><td class=\"t\">").append(i == row ? "24~31" : "20~25").append("&deg;C</td><td> ")
					.append(i == row ? rain : "10%").append(" </td></tr>\n");
		}
		page("weather.sina.com.tw/tw_today.shtml", s + "</table></html>");
	}

	/** CWB's town page: now, apparent temperature and humidity. */
	private void town(String code, int now, int apparent, int wet) throws Exception {
		// The table cells run in this order: time, condition, now, apparent, humidity, wind, rain.
		// The values are placed in the third to fifth cells.
		page("www.cwb.gov.tw/V7/forecast/town368/GT/" + code + ".htm", "<h2>現況</h2><table><tr><td>12:00</td><td>多雲</td><td>" + now
				+ "</td><td>" + apparent + "</td><td>" + wet + "</td><td>東北風</td><td>20%</td></tr></table>");
	}

	/** A county's week RSS from today: day i is lo+i ~ lo+i+5, 晴時多雲, each followed by its night. */
	private void week(String county, int lo) throws Exception {
		StringBuilder s = new StringBuilder("<rss><channel><description><![CDATA[縣市]]> </description>\n"
				+ "<item><description><![CDATA[今明]]> </description></item>\n<item><description><![CDATA[一週天氣預報<BR>\n");
		for (int i = 0; i < 7; i++) {
			LocalDate d = LocalDate.now().plusDays(i);
			String day = d.getMonthValue() + "/" + d.getDayOfMonth();
			// With lo 20 and i 0, this writes "M/D 白天 溫度:20 ~ 25 晴時多雲" followed by "M/D 晚上 溫度:17 ~
			// 20 多雲", with M/D being today's date.
			s.append(day + " 白天 溫度:" + (lo + i) + " ~ " + (lo + i + 5) + " 晴時多雲<BR>\n" + day + " 晚上 溫度:" + (lo - 3) + " ~ " + lo + " 多雲<BR>\n");
		}
		// The county code picks the feed file, so "08" is served as 36_08.xml.
		page("www.cwb.gov.tw/rss/forecast/36_" + county + ".xml", s + "發布時間<BR>]]> </description></item></channel></rss>");
	}

	/**
	 * Serves the lunar page, in which the 【農曆】, 【宜】 and 【忌】 cells become the calendar's 臘月初八, 祭祀
	 * 出行 and 動土.
	 */
	private void bestday() throws Exception {
		page("www.bestday123.com/index.html", "<table><tr><td>【農曆】</td><td>臘月初八</td></tr><tr><td><font>【宜】</font></td><td>祭祀 出行</td></tr>"
				+ "<tr><td><font>【忌】</font></td><td>動土</td></tr></table>");
	}
}
