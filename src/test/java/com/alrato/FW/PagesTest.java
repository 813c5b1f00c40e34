package com.alrato.FW;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.Calendar;

import android.app.Activity;
import android.os.SystemClock;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** J10-J13: the pages reached from the launcher's grid and icons. */
@RunWith(AppTestRunner.class)
public class PagesTest {
	private grid_manu_Activity main;

	@Before
	public void launcher() throws Exception {
		SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
		main = Robolectric.buildActivity(grid_manu_Activity.class).setup().get();
		Screens.<law_dialog>next(main).findViewById(R.id.accept_button).performClick();
	}

	/** Clicks grid item pos and returns the screen it opens. */
	private <T extends Activity> T grid(int pos) throws Exception {
		Screens.clickItem((GridView) main.findViewById(R.id.gridview), pos);
		return Screens.next(main);
	}

	/** Clicks view id on from and returns the URL the opened page loads into its WebView webId. */
	private static String open(Activity from, int id, int webId) throws Exception {
		from.findViewById(id).performClick();
		return shadowOf((WebView) Screens.next(from).findViewById(webId)).getLastLoadedUrl();
	}

	private static String url(Activity page, int webId) {
		return shadowOf((WebView) page.findViewById(webId)).getLastLoadedUrl();
	}

	@Test
	public void quakeAndTyphoonFromGrid() throws Exception {
		assertEquals("https://www.cwb.gov.tw/m/eq/recent.htm", url(grid(5), R.id.fish_webView1));
		assertEquals("http://www.cwb.gov.tw/V7/prevent/typhoon/Data/PTA_NEW/index.htm", url(grid(7), R.id.fish_webView1));
	}

	@Test
	public void seaMenuEntries() throws Exception {
		fish_dialog menu = grid(8);
		assertEquals("http://www.cwb.gov.tw/m/f/NSea/NSea01.htm", open(menu, R.id.fish_0, R.id.fish_webView1));
		assertEquals("http://www.fa.gov.tw/mobile/FishPrice/index.aspx", open(menu, R.id.fish_6, R.id.fish_webView1));
		menu.findViewById(R.id.fish_7).performClick();
		assertTrue(menu.isFinishing());
	}

	@Test
	public void sunriseAndAlarmIcons() throws Exception {
		assertEquals("http://www.cwb.gov.tw/V7/images/astro/20130101.jpg", open(main, R.id.sunrise, R.id.fish_webView1));
		assertEquals("http://www.cwb.gov.tw/pda/warning/warn.htm", open(main, R.id.alarm_icon, R.id.fish_webView1));
	}

	@Test
	public void lifeInfoEntries() throws Exception {
		dialog_life_info menu = grid(10);
		assertEquals("https://www.dgpa.gov.tw/typh/daily/nds.html", open(menu, R.id.button_2, R.id.fish_webView1));
		Calendar next = Calendar.getInstance();
		next.add(Calendar.MONTH, 1);
		assertEquals(String.format("https://drive.google.com/viewerng/viewer?embedded=true&url=www.cwb.gov.tw/V7/astronomy/%1$tYsky/%1$tY%1$tm.pdf", next),
				open(menu, R.id.button_5, R.id.fish_webView1));
	}

	@Test
	public void airQualityEntriesAndAdGate() throws Exception {
		fresh_air_dialog menu = grid(6);
		menu.findViewById(R.id.textView1_720).performClick();
		fresh_air_Activity page = Screens.next(menu);
		assertEquals("https://taqm.epa.gov.tw/taqm/Chart/PsiMap/map.aspx", url(page, R.id.fresh_air_webView1));
		assertEquals(View.VISIBLE, page.findViewById(R.id.fresh_ad).getVisibility());
		// after an ad was closed, TIME lies ahead and the strip stays hidden
		grid_manu_Activity.timeshare.edit().putLong("TIME", System.currentTimeMillis() + 3600000).commit();
		menu.findViewById(R.id.textView5).performClick();
		page = Screens.next(menu);
		assertEquals("https://taqm.epa.gov.tw/taqm/tw/PsiMap.aspx", url(page, R.id.fresh_air_webView1));
		assertEquals(View.GONE, page.findViewById(R.id.fresh_ad).getVisibility());
	}

	@Test
	public void radiationPage() throws Exception {
		assertEquals("https://www.trmc.aec.gov.tw/utf8/showmap/taiwan_out.php", url(grid(11), R.id.fuser_webView1));
	}

	@Test
	public void faqAndBack() throws Exception {
		questionActivity faq = grid(17);
		assertTrue(((TextView) faq.findViewById(R.id.q1text)).getText().toString().contains("關閉廣告"));
		faq.findViewById(R.id.questionBack).performClick();
		assertTrue(faq.isFinishing());
	}
}
