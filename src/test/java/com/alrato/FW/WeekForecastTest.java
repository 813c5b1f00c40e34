/*
 * Checks the one-week forecast. A county button on the region chooser records a label and an
 * add_RSS index and starts showWeather, which fetches that county's CWB RSS feed and lists seven
 * day rows and, behind the moon button, seven night rows. setUp writes feeds for 台北市 and 高雄市 built
 * by week(), whose ranges the checks recompute from lo. Other tests cover feeds with undated rows,
 * a feed with no week item (a toast and an empty list), and offline starts that show only the feed
 * saved for that same county. The last test checks every button's stored label and index, and that
 * week_report hides when the saved TIME lies ahead.
 */
package com.alrato.FW;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.time.LocalDate;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubs.WebStandIn;

/** 一週預報 → region → county → that county's day and night lists from its week feed. */
@RunWith(AppTestRunner.class)
public class WeekForecastTest {
	@Rule
	public TemporaryFolder web = new TemporaryFolder();

	@Before
	public void setUp() throws Exception {
		// Keeps the emulated clock at real time, so LocalDate.now() in date() matches the app's
		// dates.
		SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
		WebStandIn.serve(web.getRoot());
		// A lo of 20 gives tonight 17~20 and tomorrow 20~25, the values the Taipei checks expect.
		week("01", "晴時多雲", 20); // 台北市, add_RSS[1]
		// A lo of 30 gives tomorrow 30~35, which the Kaohsiung checks look for.
		week("02", "陰短暫雨", 30); // 高雄市, add_RSS[20]
	}

	@Test
	public void countiesInTwoRegionsShowTheirOwnFeed() throws Exception {
		// Launcher grid item 0 opens the region chooser.
		choose_areaActivity chooser = Screens.gridItem(0);
		// Region 0 is the north panel, and button16 is 台北市.
		showWeather taipei = county(chooser, 0, R.id.button16);
		String day = Screens.texts(taipei.findViewById(R.id.week_R_layout));
		// The day header starts with the county name, then 今日 : .
		assertTrue(day, day.startsWith("台北市\n今日 : "));
		ListView days = (ListView) taipei.findViewById(R.id.week_weather_list);
		for (int i = 0; i < 7; i++) {
			String row = Screens.texts(days.getAdapter().getView(i, null, days));
			// Day rows start tomorrow, so row i carries date(i+1); row 0 is date(1) with 20~25 °C.
			assertTrue(row, row.startsWith(date(i + 1) + "("));
			// The sky text is followed by two spaces in the row text.
			assertTrue(row, row.endsWith("\n晴時多雲  \n" + (20 + i) + "~" + (25 + i) + " °C\n"));
		}
		View icon = days.getAdapter().getView(0, null, days).findViewById(R.id.MyAdapter_ImageView_icon);
		// The sky 晴時多雲 maps to the weather_few_clouds background.
		assertEquals(R.drawable.weather_few_clouds, shadowOf(icon.getBackground()).getCreatedFromResId());

		// the night list: tonight first, each night after its day
		taipei.findViewById(R.id.night_moon).performClick();
		// Switching to the night view hides the day layout.
		assertEquals(View.GONE, taipei.findViewById(R.id.week_R_layout).getVisibility());
		ListView nights = (ListView) taipei.findViewById(R.id.week_weather_list_night);
		assertTrue(Screens.texts(taipei.findViewById(R.id.week_R_layout_night)).startsWith("台北市\n"));
		for (int i = 0; i < 7; i++) {
			String row = Screens.texts(nights.getAdapter().getView(i, null, nights));
			// Night row i carries date(i): row 0 is tonight at 17~20, and row 1 is tomorrow night
			// at 18~21.
			assertTrue(row, row.startsWith(date(i) + "(") && row.endsWith("\n多雲  \n" + (17 + i) + "~" + (20 + i) + " °C\n"));
		}
		// The night layout's back button finishes the week screen.
		taipei.findViewById(R.id.week_forecast_back_night).performClick();
		assertTrue(taipei.isFinishing());

		// back to the regions, then 南部地區 → 高雄市
		chooser.findViewById(R.id.back_N).performClick();
		// back_N brings the region list back into view.
		assertEquals(View.VISIBLE, chooser.findViewById(R.id.listView1).getVisibility());
		// Region 2 is the south panel, and button13 is 高雄市.
		showWeather kaohsiung = county(chooser, 2, R.id.button13);
		String other = Screens.texts(kaohsiung.findViewById(R.id.week_R_layout));
		assertTrue(other, other.startsWith("高雄市\n") && other.contains("\n陰短暫雨  \n30~35 °C\n"));
		// No text from the Taipei feed carries over to the second county.
		assertFalse(other, other.contains("晴時多雲") || other.contains("台北市"));
	}

	@Test
	public void offlineShowsOnlyTheFeedSavedForThatCounty() throws Exception {
		choose_areaActivity chooser = Screens.gridItem(0);
		// Fetches 高雄市 while online, so its feed is saved before the network goes.
		county(chooser, 2, R.id.button13);
		// From here on, the screens find no active network.
		shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);

		chooser.findViewById(R.id.button13).performClick();
		showWeather saved = Screens.next(chooser);
		String day = Screens.texts(saved.findViewById(R.id.week_R_layout));
		// The saved 高雄市 feed shows tomorrow's 30~35 °C.
		assertTrue(day, day.startsWith("高雄市\n") && day.contains("\n陰短暫雨  \n30~35 °C\n"));

		// 屏東縣 was never fetched: nothing to show, and no other county's feed
		chooser.findViewById(R.id.button15).performClick();
		// 屏東縣 has no saved feed and no network.
		showWeather none = Screens.next(chooser);
		// An empty case shows this toast and a null list adapter, while the header still names the
		// county.
		assertEquals("暫無前資料! 請開網路更新!", ShadowToast.getTextOfLatestToast());
		assertNull(((ListView) none.findViewById(R.id.week_weather_list)).getAdapter());
		assertEquals("屏東縣", ((TextView) none.findViewById(R.id.city_name_week)).getText().toString());
	}

	@Test
	public void feedWithoutTheWeekItemOrWithUndatedRows() throws Exception {
		// A channel description and one first item come before any week item, the same layout
		// week() uses.
		String head = "<rss><channel><description><![CDATA[縣市]]> </description>\n<item><description><![CDATA[今明]]> </description></item>\n";
		// 台南市 (add_RSS[14]): rows whose titles are no dates
		Screens.page(web.getRoot(), "www.cwb.gov.tw/rss/forecast/36_13.xml", head + "<item><description><![CDATA[一週天氣預報<BR>\n"
				+ "今晚 晚上 溫度:17 ~ 20 多雲<BR>\n明天 白天 溫度:20 ~ 25 晴<BR>\n發布時間<BR>]]> </description></item></channel></rss>");
		// 屏東縣 (add_RSS[16]): only one item, no week
		Screens.page(web.getRoot(), "www.cwb.gov.tw/rss/forecast/36_15.xml", head + "</channel></rss>");
		// Both feeds are written before the chooser opens.
		choose_areaActivity chooser = Screens.gridItem(0);
		// Region 2, button12, which is 台南市.
		showWeather tainan = county(chooser, 2, R.id.button12);
		ListView days = (ListView) tainan.findViewById(R.id.week_weather_list);
		// The undated row keeps its first word where a date would go, with no parenthesised
		// weekday, and still leads the day list.
		assertEquals("明天\n晴  \n20~25 °C\n", Screens.texts(days.getAdapter().getView(0, null, days)));
		ListView nights = (ListView) tainan.findViewById(R.id.week_weather_list_night);
		// The 今晚 row leads the night list.
		assertEquals("今晚\n多雲  \n17~20 °C\n", Screens.texts(nights.getAdapter().getView(0, null, nights)));

		chooser.findViewById(R.id.button15).performClick();
		Screens.next(chooser);
		// The toast may come only after the background fetch, so the test waits for it.
		assertTrue(Screens.idleUntil(10000, () -> "暫無前資料! 請開網路更新!".equals(ShadowToast.getTextOfLatestToast())));
	}

	@Test
	public void everyCountyButtonPicksItsOwnFeedAndAdsFollowTheCloseTime() throws Exception {
		choose_areaActivity chooser = Screens.gridItem(0);
		// With the default prefs, week_report shows.
		assertEquals(View.VISIBLE, chooser.findViewById(R.id.week_report).getVisibility());
		// label and add_RSS index (grid_manu_Activity's numbering) of each region's buttons
		Object[][] regions = {
				{ 0, R.id.button16, "台北市", 1, R.id.button17, "新北市", 3, R.id.button18, "基隆市", 0, R.id.button19, "桃園市", 2,
						R.id.button20, "新竹縣市", 8, R.id.button21, "苗栗縣", 7 },
				{ 1, R.id.button7, "台中市", 9, R.id.button8, "彰化縣", 10, R.id.button9, "南投縣", 15, R.id.button10, "雲林縣", 11 },
				{ 2, R.id.button12, "台南市", 14, R.id.button13, "高雄市", 20, R.id.button14, "嘉義縣市", 12, R.id.button15, "屏東縣", 16 },
				{ 3, R.id.button1, "宜蘭縣", 4, R.id.button2, "花蓮縣", 5, R.id.button3, "台東縣", 6, R.id.button4, "澎湖縣", 17,
						R.id.button5, "金門縣", 18, R.id.button6, "連江縣", 19 } };
		// Each region's panel, indexed by its position in the region list.
		int[] panels = { R.id.R_layout_N, R.id.R_layout_M, R.id.R_layout_S, R.id.R_layout_E };
		for (Object[] r : regions) {
			// The first entry of each row is the region's list position.
			Screens.clickItem((ListView) chooser.findViewById(R.id.listView1), (Integer) r[0]);
			assertEquals(View.VISIBLE, chooser.findViewById(panels[(Integer) r[0]]).getVisibility());
			// The buttons follow as triples of id, label and add_RSS index.
			for (int i = 1; i < r.length; i += 3) {
				chooser.findViewById((Integer) r[i]).performClick();
				// Each click only queues a start of showWeather; the intent is taken from the
				// queue and never launched.
				assertEquals(showWeather.class.getName(), shadowOf(chooser).getNextStartedActivity().getComponent().getClassName());
				// The click records the label in choose_areaActivity.week_choose_city and the
				// index in grid_manu_Activity.week_choose_number; for example, button13 gives "高雄市
				// 20".
				assertEquals(r[i + 1] + " " + r[i + 2], choose_areaActivity.week_choose_city + " " + grid_manu_Activity.week_choose_number);
			}
			// Each panel has its own back button, picked by the region index.
			chooser.findViewById(new int[] { R.id.back_N, R.id.back_MM, R.id.back_S, R.id.back_E }[(Integer) r[0]]).performClick();
		}
		// back finishes the chooser itself.
		chooser.findViewById(R.id.back).performClick();
		assertTrue(chooser.isFinishing());

		// TIME set one hour past now makes a newly created chooser hide week_report.
		grid_manu_Activity.timeshare.edit().putLong("TIME", System.currentTimeMillis() + 3600_000L).commit();
		choose_areaActivity later = Robolectric.buildActivity(choose_areaActivity.class).setup().get();
		assertEquals(View.INVISIBLE, later.findViewById(R.id.week_report).getVisibility());
	}

	/** Region row, then county button, then the week screen once its feed is shown. */
	private static showWeather county(choose_areaActivity chooser, int region, int button) throws Exception {
		// Opens the region's panel, so the county button is on screen.
		Screens.clickItem((ListView) chooser.findViewById(R.id.listView1), region);
		chooser.findViewById(button).performClick();
		showWeather week = Screens.next(chooser);
		ListView days = (ListView) week.findViewById(R.id.week_weather_list);
		// The day list's adapter is set only after the feed is downloaded and parsed.
		assertTrue(Screens.idleUntil(10000, () -> days.getAdapter() != null));
		return week;
	}

	private static String date(int plusDays) {
		// Month and day without zero padding, for example 1/5, the form the feed and rows use.
		LocalDate d = LocalDate.now().plusDays(plusDays);
		return d.getMonthValue() + "/" + d.getDayOfMonth();
	}

	/** A county's week feed: tonight, then 7 days each followed by its night; day i is lo+i ~ lo+i+5. */
	private void week(String county, String sky, int lo) throws Exception {
		StringBuilder s = new StringBuilder("<rss><channel><description><![CDATA[縣市]]> </description>\n"
				+ "<item><description><![CDATA[今明]]> </description></item>\n<item><description><![CDATA[一週天氣預報<BR>\n");
		// Tonight is date(0) at lo-3 ~ lo with 多雲.
		s.append(date(0) + " 晚上 溫度:" + (lo - 3) + " ~ " + lo + " 多雲<BR>\n");
		for (int i = 1; i <= 7; i++) {
			// Day i reads lo+i-1 ~ lo+i+4 with the given sky; for lo 20 and i 1, that is 20 ~ 25.
			s.append(date(i) + " 白天 溫度:" + (lo + i - 1) + " ~ " + (lo + i + 4) + " " + sky + "<BR>\n");
			// The night after day i reads lo+i-3 ~ lo+i, for example 18 ~ 21 for lo 20 and i 1.
			s.append(date(i) + " 晚上 溫度:" + (lo + i - 3) + " ~ " + (lo + i) + " 多雲<BR>\n");
		}
		// The file name is 36_ plus the county code, for example 36_01 for 台北市.
		Screens.page(web.getRoot(), "www.cwb.gov.tw/rss/forecast/36_" + county + ".xml", s + "發布時間<BR>]]> </description></item></channel></rss>");
	}
}
