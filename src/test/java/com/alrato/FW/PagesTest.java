/*
 * Reaches the sea, quake, life, air-quality, radiation and FAQ pages through the launcher's grid
 * positions and icons, and checks either the URL each page's WebView last loaded or the text it
 * fetched. launcher() creates the main screen and accepts the terms once per test, and grid() and
 * open() then click and take the started screen through Screens.next. Pages that fetch text have
 * their source written into the temporary folder first, and deleting the file shows the failure
 * path. Only the warnings list is built directly instead of being reached from the main screen.
 */
package com.alrato.FW;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.util.Calendar;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import stubs.WebStandIn;

/** Sea, quake, life, air-quality, radiation and FAQ pages from the launcher's grid and icons; the warnings list from its own launcher entry. */
@RunWith(AppTestRunner.class)
public class PagesTest {
	/**
	 * The life-help icon's text page is read from this path.
	 */
	private static final String W50 = "www.cwb.gov.tw/V7/forecast/taiwan/Data/W50.txt";

	@Rule
	public TemporaryFolder web = new TemporaryFolder();

	private grid_manu_Activity main;

	@Before
	public void start() {
		SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
		WebStandIn.serve(web.getRoot());
	}

	/** The main screen, past the terms. */
	private grid_manu_Activity launcher() throws Exception {
		// Caching main lets several clicks in one test share one screen whose terms were accepted
		// once.
		if (main == null) {
			main = Robolectric.buildActivity(grid_manu_Activity.class).setup().get();
			Screens.<law_dialog>next(main).findViewById(R.id.accept_button).performClick();
		}
		return main;
	}

	private void page(String path, String text) throws Exception {
		Screens.page(web.getRoot(), path, text);
	}

	/** Clicks grid item pos and returns the screen it opens. */
	private <T extends Activity> T grid(int pos) throws Exception {
		launcher();
		Screens.clickItem((GridView) main.findViewById(R.id.gridview), pos);
		return Screens.next(main);
	}

	/** Clicks view id on from and returns the URL the opened page loads into its WebView webId. */
	private static String open(Activity from, int id, int webId) throws Exception {
		from.findViewById(id).performClick();
		// The opened page is expected to load its URL while it is being created, so the last
		// loaded URL is available right after Screens.next.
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
	public void lifeHelpShowsTextOrFetchError() throws Exception {
		page(W50, "天氣小叮嚀<BR>外出請帶傘");
		launcher().findViewById(R.id.life_help).performClick();
		fish_Activity help = Screens.next(main);
		// Each <BR> in the fetched page is expected to become a line break in the shown text.
		assertEquals("天氣小叮嚀\n外出請帶傘", fetched(help));
		// For this text page the WebView is hidden and the text field is used instead.
		assertEquals(View.INVISIBLE, help.findViewById(R.id.fish_webView1).getVisibility());
		// the fetch fails: the text is the error's message
		new File(web.getRoot(), W50).delete();
		main.findViewById(R.id.life_help).performClick();
		assertEquals("https://" + W50, fetched(Screens.next(main)));
	}

	/** The text a fish page shows in weekText once its fetch is done. */
	private static String fetched(Activity page) throws Exception {
		TextView text = page.findViewById(R.id.weekText);
		// The result of idleUntil is ignored, so a timeout shows up as a mismatch in the caller's
		// assertEquals.
		Screens.idleUntil(5000, () -> text.getText().length() > 0);
		return text.getText().toString();
	}

	@Test
	public void sunriseAndAlarmIcons() throws Exception {
		launcher();
		assertEquals("http://www.cwb.gov.tw/V7/images/astro/20130101.jpg", open(main, R.id.sunrise, R.id.fish_webView1));
		assertEquals("http://www.cwb.gov.tw/pda/warning/warn.htm", open(main, R.id.alarm_icon, R.id.fish_webView1));
	}

	@Test
	public void lifeInfoEntries() throws Exception {
		dialog_life_info menu = grid(10);
		assertEquals("https://www.dgpa.gov.tw/typh/daily/nds.html", open(menu, R.id.button_2, R.id.fish_webView1));
		// The PDF is named for next month: %1$tY gives the year and %1$tm the two-digit month, so
		// in December the URL points to January of the following year.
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

	@Test
	public void warningsListLinkAndExit() throws Exception {
		page("www.cwb.gov.tw/rss/Data/cwb_warning.xml", "<rss><channel><title>警特報</title><description><![CDATA[中央氣象局警特報]]></description>"
				+ "<item><title>a</title><description><![CDATA[豪雨特報：臺北市]]></description></item>"
				+ "<item><title>b</title><description><![CDATA[低溫特報]]></description></item></channel></rss>");
		informActivity list = Robolectric.buildActivity(informActivity.class).setup().get();
		// The list fills after its feed is read, so the test waits up to 5000 ms for any text.
		Screens.idleUntil(5000, () -> !Screens.texts(list.findViewById(R.id.list_1)).isEmpty());
		// Each item's description appears on its own line, and the channel's own description is
		// not listed.
		assertEquals("豪雨特報：臺北市\n低溫特報\n", Screens.texts(list.findViewById(R.id.list_1)));
		list.findViewById(R.id.button_link).performClick();
		Intent link = shadowOf(list).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, link.getAction());
		assertEquals("http://www.cwb.gov.tw/V7/prevent/fifows/index.htm?", link.getDataString());
		list.findViewById(R.id.button_exit).performClick();
		assertTrue(list.isFinishing());
	}
}
