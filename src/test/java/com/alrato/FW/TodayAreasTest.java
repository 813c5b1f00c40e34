/*
 * Walks the today-weather feature: the region list, a region's city list parsed from a generated
 * sina table, and a city's three-period forecast parsed from a generated CWB page, plus the map
 * buttons and the launcher's summary tap. Every page is written under the temporary folder passed
 * to WebStandIn.serve, so each test controls what the app downloads. The builders and checkers
 * share formulas: today() gives page row i the range i+10~i+20 and rain i*5 %, and rows() turns
 * exactly that text into ok. A city list therefore matches cities() only when every row lines up
 * with the right page index.
 */
package com.alrato.FW;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import stubs.WebStandIn;

/** 今日各地 → region → its cities (sina page) → a city's forecast (CWB page); the maps; the main summary tap. */
@RunWith(AppTestRunner.class)
public class TodayAreasTest {
	@Rule
	public TemporaryFolder web = new TemporaryFolder();

	@Before
	public void setUp() throws Exception {
		// Keeps the emulated clock at real time, so saved dates and times line up with it.
		SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
		// Each test gets a fresh folder, so no page carries over into another test.
		WebStandIn.serve(web.getRoot());
	}

	@Test
	public void regionsShowTheirCitiesAndACityItsForecast() throws Exception {
		Screens.page(web.getRoot(), "weather.sina.com.tw/tw_today.shtml", today());
		// A lo of 31 gives the city page the ranges 31-33, 32-34 and 33-35 and the rain values 32,
		// 33 and 34 percent.
		forecast("New_Taipei_City", "31");
		// Launcher grid item 1 opens the region list.
		today_choose_areaActivity regions = Screens.gridItem(1);
		today_all_area_one_Activity north = region(regions, 0);
		assertEquals("今日北部天氣", text(north, R.id.textView2_720));
		// The north region's rows start at page index 0, so its first row must read 10~20 °C and 0
		// % rain.
		assertEquals(cities("台北市", "新北市", "基隆市", "桃園市", "新竹縣市", "苗栗縣"), rows(north, 0));

		Screens.clickItem((ListView) north.findViewById(R.id.listView1), 1);
		tomorrow_info city = Screens.next(north);
		assertEquals("新北市", text(city, R.id.textView4));
		ListView rows = (ListView) city.findViewById(R.id.listView1);
		// The forecast list is filled after the download, so its adapter stays null until the
		// worker's result is posted.
		assertTrue(Screens.idleUntil(10000, () -> rows.getAdapter() != null));
		assertEquals("資料發布時間:2024/01/01 11:00", text(city, R.id.textView3));
		// Row 1 is the second period. With lo 31, page() gives it 32-34 °C, 33 % rain and 舒適1.
		View row = rows.getAdapter().getView(1, null, rows);
		assertEquals("明日白天", text(row, R.id.textView1_720));
		assertEquals("多雲時晴", text(row, R.id.textView2_720));
		assertEquals("溫度(°C) : 32-34", text(row, R.id.textView4));
		assertEquals("降雨 :33%", text(row, R.id.textView3));
		assertEquals("舒適1", text(row, R.id.textView5));

		// the second region comes from the page kept by the first visit
		today_all_area_one_Activity east = region(regions, 3);
		assertEquals("今日東部及外島天氣", text(east, R.id.textView2_720));
		// The east region's rows start at page index 14, so its first row must read 24~34 °C and
		// 70 % rain.
		assertEquals(cities("宜蘭縣", "花蓮縣", "台東縣", "澎湖縣", "金門縣", "連江縣"), rows(east, 14));
	}

	@Test
	public void offlineShowsTheSavedPages() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		// Seeds the saved sina page and update date under the keys the region screen shows when
		// offline.
		app.getSharedPreferences("today_all_area_one_Activity", 0).edit().putString("PREF_STRING", today()).putString("PREF_UPDATE", "2024年1月1日").commit();
		// The city forecast is saved under the city's name. A lo of 27 makes row 0's rain 28 %.
		app.getSharedPreferences("tomorrow_info", 0).edit().putString("台南市", page("27")).commit();
		// A null active network makes the screens use their saved pages.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);

		today_choose_areaActivity regions = Screens.gridItem(1);
		Screens.clickItem((ListView) regions.findViewById(R.id.listView1), 2);
		today_all_area_one_Activity south = Screens.next(regions);
		assertEquals("最後更新日期為:2024年1月1日", text(south, R.id.last_update));
		// The south region's rows start at page index 10, so its first row expects 20~30 °C and 50
		// % rain.
		assertEquals(cities("台南市", "高雄市", "嘉義縣市", "屏東縣"), rows(south, 10));
		Screens.clickItem((ListView) south.findViewById(R.id.listView1), 0);
		tomorrow_info city = Screens.next(south);
		ListView rows = (ListView) city.findViewById(R.id.listView1);
		assertEquals("降雨 :28%", text(rows.getAdapter().getView(0, null, rows), R.id.textView3));
		assertEquals("資料發布時間:2024/01/01 11:00", text(city, R.id.textView3));
	}

	@Test
	public void mapButtonsShowTheirImages() throws Exception {
		// Map image paths under the CWB host, in the same order as the buttons array.
		String[] maps = { "observe/real/Data/Real_Rain.png", "forecast/taiwan/Data/Forecast01.png", "observe/real/Data/Real_Humidity.png",
				"observe/real/Data/Real_Image.png" };
		int[] buttons = { R.id.imageView2, R.id.imageView7, R.id.imageView1, R.id.imageView3 };
		for (int i = 0; i < 4; i++) {
			File f = new File(web.getRoot(), "www.cwb.gov.tw/V7/" + maps[i]);
			f.getParentFile().mkdirs();
			// Image i is 10+i pixels wide, so the bitmap width shows which download reached the
			// ImageView.
			ImageIO.write(new BufferedImage(10 + i, 2, BufferedImage.TYPE_INT_RGB), "png", f);
		}
		today_choose_areaActivity regions = Screens.gridItem(1);
		ImageView map = (ImageView) regions.findViewById(R.id.imageView4);
		for (int i = 0; i < 4; i++) {
			int width = 10 + i;
			regions.findViewById(buttons[i]).performClick();
			// Waiting for the exact width rules out the previous button's image still being shown.
			assertTrue(maps[i], Screens.idleUntil(10000, () -> map.getDrawable() instanceof BitmapDrawable
					&& ((BitmapDrawable) map.getDrawable()).getBitmap().getWidth() == width));
			assertEquals(View.VISIBLE, regions.findViewById(R.id.today_condition_layout).getVisibility());
		}
		// Removing the humidity map makes its next fetch find nothing.
		new File(web.getRoot(), "www.cwb.gov.tw/V7/" + maps[2]).delete();
		regions.findViewById(R.id.imageView1).performClick();
		// textView10 becoming visible marks the failed load. After that, the map shows the xx
		// drawable.
		assertTrue(Screens.idleUntil(10000, () -> regions.findViewById(R.id.textView10).getVisibility() == View.VISIBLE));
		assertEquals(R.drawable.xx, shadowOf(map.getDrawable()).getCreatedFromResId());
		// imageView5 hides the condition panel that every map click showed.
		regions.findViewById(R.id.imageView5).performClick();
		assertEquals(View.GONE, regions.findViewById(R.id.today_condition_layout).getVisibility());
	}

	@Test
	public void summaryTapOpensTheSameCityForecast() throws Exception {
		// the place chosen in settings: 高雄市苓雅區
		RuntimeEnvironment.getApplication().getSharedPreferences("grid_manu_Activity", 0).edit().putInt("PREF_OPEN", 2)
				.putString("PREF_AREA", "高雄市").putString("PREF_CITY_AREA", "苓雅區").commit();
		// The summary uses the same sina table as the region screens.
		Screens.page(web.getRoot(), "weather.sina.com.tw/tw_today.shtml", today());
		// A lo of 29 makes forecast row 0 read 29-31 °C, which is checked at the end.
		forecast("Kaohsiung_City", "29");
		grid_manu_Activity main = Robolectric.buildActivity(grid_manu_Activity.class).setup().get();
		Screens.<law_dialog>next(main).findViewById(R.id.accept_button).performClick();
		// The manu_condition summary fills only after its download, so the tap waits for non-empty
		// text.
		assertTrue(Screens.idleUntil(10000, () -> text(main, R.id.manu_condition).length() > 0));
		main.findViewById(R.id.click_area).performClick();
		// The summary tap starts the same tomorrow_info screen that the region path starts, here
		// for the saved county 高雄市.
		tomorrow_info city = Screens.next(main);
		assertEquals("高雄市", text(city, R.id.textView4));
		ListView rows = (ListView) city.findViewById(R.id.listView1);
		assertTrue(Screens.idleUntil(10000, () -> rows.getAdapter() != null));
		assertEquals("溫度(°C) : 29-31", text(rows.getAdapter().getView(0, null, rows), R.id.textView4));
	}

	/** Region row → its city list, once shown. */
	private static today_all_area_one_Activity region(today_choose_areaActivity regions, int position) throws Exception {
		Screens.clickItem((ListView) regions.findViewById(R.id.listView1), position);
		today_all_area_one_Activity area = Screens.next(regions);
		// The city list's adapter is set only once the page is loaded and parsed.
		assertTrue(Screens.idleUntil(10000, () -> ((ListView) area.findViewById(R.id.listView1)).getAdapter() != null));
		return area;
	}

	/** Each city row as the page gives it: city i of the page has i+10 ~ i+20 °C and i*5 % rain. */
	private static String rows(today_all_area_one_Activity area, int first) {
		ListView list = (ListView) area.findViewById(R.id.listView1);
		StringBuilder s = new StringBuilder();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// For first 0 and i 1, the replaced text is "溫度:11~21°C\n降雨:5%\n". A row with any
			// other numbers keeps its text, and the comparison with cities() then fails.
			s.append(Screens.texts(list.getAdapter().getView(i, null, list)).replace("溫度:" + (first + i + 10) + "~" + (first + i + 20) + "°C\n降雨:" + (first + i) * 5 + "%\n", "ok\n"));
		}
		return s.toString();
	}

	private static String cities(String... names) {
		StringBuilder s = new StringBuilder();
		for (String n : names) {
			// Each expected row is the city name, the sky text 多雲 taken from today(), then ok for
			// the matched range and rain.
			s.append(n + "\n多雲\nok\n");
		}
		return s.toString();
	}

	private static String text(Object screen, int id) {
		// Accepts either a screen or a row view, because the rows are built outside any activity.
		View v = screen instanceof View ? ((View) screen).findViewById(id) : ((android.app.Activity) screen).findViewById(id);
		return ((TextView) v).getText().toString();
	}

	/** sina's today page: 20 city rows in city_list order. */
	private static String today() {
		StringBuilder s = new StringBuilder("<html><title>新浪天氣</title><table>\n");
		for (int i = 0; i < 20; i++) {
			// Row i puts 多雲 after the icon, then i+10~i+20 °C, then i*5 %; for example, row 3 is
			// 13~23 and 15 %.
			s.append("<tr><td><img src=\"a.gif\" align=\"left\" />多雲</td><td class=\"t\">" + (i + 10) + "~" + (i + 20)
					+ "&deg;C</td><td> " + i * 5 + "% </td></tr>\n");
		}
		return s + "</table></html>";
	}

	private void forecast(String city, String lo) throws Exception {
		// City pages sit under the CWB forecast path, named by the city file name given by the
		// caller.
		Screens.page(web.getRoot(), "www.cwb.gov.tw/V7/forecast/taiwan/" + city + ".htm", page(lo));
	}

	/** CWB's city page: three rows; row i has lo+i - lo+i+2 °C, 舒適i and lo+i+1 % rain. */
	private static String page(String lo) {
		int t = Integer.parseInt(lo);
		// The release time shows up on the city screen after 資料發布時間:.
		StringBuilder s = new StringBuilder("<div><span>發布時間 : 2024/01/01 11:00</span></div><table>\n");
		String[] when = { "今晚至明晨", "明日白天", "明日晚上" };
		for (int i = 0; i < 3; i++) {
			// Row i holds the period when[i], the range t+i - t+i+2, the sky 多雲時晴 in the image
			// title, the comfort 舒適i and the rain t+i+1 %.
			s.append("<tr><th scope=\"row\">" + when[i] + "</th><td>" + (t + i) + " - " + (t + i + 2) + "</td><td><img src=\"x.png\" title=\"多雲時晴\"></td><td>舒適"
					+ i + "</td><td>" + (t + i + 1) + " %</td></tr>\n");
		}
		return s + "</table>";
	}
}
