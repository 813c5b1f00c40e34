/*
 * Writes real images, and pages through Screens.page, under a temporary folder that
 * WebStandIn.serve serves. Each test opens a launcher item and checks the width of the bitmap
 * shown once the wait overlay is gone. The widths are distinct per file, so the width alone tells
 * which file was loaded; the viewers that decode at half size show half the written width. Missing
 * files check the empty image and the overlay. Hand-offs are checked through the next started
 * activity and fish_dialog.fish_choose.
 */
package com.alrato.FW;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Calendar;

import javax.imageio.ImageIO;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

import stubs.WebStandIn;

/** Satellite, radar, UV and chart images from the launcher, as served. */
@RunWith(AppTestRunner.class)
public class ImageScreensTest {
	/**
	 * These are host and path prefixes. Files written under them in the temporary folder are
	 * served at the same address over https.
	 */
	private static final String SAT = "www.cwb.gov.tw/V7/observe/satellite/Data/";
	private static final String RADAR = "www.cwb.gov.tw/V7/observe/radar/Data/HD_Radar/";
	private static final String CHART = "www.cwb.gov.tw/V7/forecast/fcst/Data/";

	@Rule
	public TemporaryFolder web = new TemporaryFolder();

	@Before
	public void start() {
		// 2024-05-01 14:47 on the device: the current satellite slot is 14-30, slot 0 14-00, slot 23 02-30
		Calendar c = Calendar.getInstance();
		c.set(2024, Calendar.MAY, 1, 14, 47, 0);
		// The device clock is set before each test, so the satellite viewer computes the same
		// slots every time.
		SystemClock.setCurrentTimeMillis(c.getTimeInMillis());
		WebStandIn.serve(web.getRoot());
	}

	@Test
	public void satelliteSeriesStepAndOpenMovie() throws Exception {
		// Written widths 8, 12 and 16 decode at half size to 4, 6 and 8.
		sat("s3p", "14-30", 8);
		sat("s3p", "14-00", 12);
		sat("s3o", "14-30", 16);
		Activity menu = Screens.gridItem(2);
		menu.findViewById(R.id.button1).performClick();
		spacelook s = Screens.next(menu);
		assertEquals(4, shown(s));
		// next moves to the older 14-00 image (12 wide, shown as 6), and pre returns to the 14-30
		// one.
		assertEquals(6, tap(s, R.id.next));
		assertEquals(4, tap(s, R.id.pre));
		// spacebutton_2 switches to the s3o series, whose 16-wide image shows as 8.
		assertEquals(8, tap(s, R.id.spacebutton_2));
		s.findViewById(R.id.movie_icon).performClick();
		assertEquals(fish_Activity.class.getName(), shadowOf(s).getNextStartedActivity().getComponent().getClassName());
		assertEquals(100, fish_dialog.fish_choose);
		assertEquals(2, spacelook.now_choose);
	}

	@Test
	public void missingSatelliteImagesFallBackToOlderSlots() throws Exception {
		Activity menu = Screens.gridItem(2);
		String[] series = { "s0p", "s1p" };
		int[] buttons = { R.id.button2, R.id.button3 };
		for (int v = 0; v < 2; v++) {
			sat(series[v], "14-00", 12);
			// Only slot 0 (14-00) and the oldest slot 23 (02-30) exist, so the newest image found
			// is the 12-wide one, shown as 6.
			sat(series[v], "02-30", 20);
			menu.findViewById(buttons[v]).performClick();
			Activity s = Screens.next(menu);
			// current slot missing: the newest older one, also after next and back with pre
			assertEquals(6, shown(s));
			assertEquals(6, tap(s, R.id.next));
			assertEquals(6, tap(s, R.id.pre));
			// a series with no image at all: empty image, wait overlay gone
			assertEquals(0, tap(s, R.id.spacebutton_4));
		}
	}

	@Test
	public void nextEndsTheWaitAndOnlyTheLatestTapShows() throws Exception {
		Activity menu = Screens.gridItem(2);
		String[] series = { "s3p", "s0p", "s1p" };
		int[] buttons = { R.id.button1, R.id.button2, R.id.button3 };
		for (int v = 0; v < 3; v++) {
			sat(series[v], "14-30", 8);
			menu.findViewById(buttons[v]).performClick();
			Activity s = Screens.next(menu);
			assertEquals(4, shown(s));
			// none of the 24 older slots loads: empty image, wait overlay gone
			assertEquals(0, tap(s, R.id.next));
			sat(series[v], "02-30", 20);
			assertEquals(4, tap(s, R.id.spacebutton_1));
			// next scans 24 slots; the series button tapped meanwhile loads at once, and stays
			s.findViewById(R.id.next).performClick();
			s.findViewById(R.id.spacebutton_1).performClick();
			// The looper does not run while the download threads finish, so shown(s) then delivers
			// their results together, and the test checks that the button's image is the one left.
			downloadsEnd();
			assertEquals(4, shown(s));
			// still at the latest image: pre does nothing
			assertEquals(4, tap(s, R.id.pre));
		}
	}

	@Test
	public void radarButtonsShowTheirImagesAndOpenFish() throws Exception {
		image(RADAR + "CV1_3600.png", 8);
		image(RADAR + "CV1_3600N.png", 12);
		Activity r = Screens.gridItem(3);
		// On entry, show(0) loads the whole-island image: 8 wide, decoded as 4.
		assertEquals(4, shown(r));
		assertEquals(6, tap(r, R.id.spacebutton_2));
		r.findViewById(R.id.movie_icon).performClick();
		assertEquals(fish_Activity.class.getName(), shadowOf(r).getNextStartedActivity().getComponent().getClassName());
		// The second button gives 130 + 1 = 131.
		assertEquals(131, fish_dialog.fish_choose);
		assertEquals("https://" + RADAR + "CV1_3600N.png", ladaActivity.IMG_URL);
		// south image missing: empty image, wait overlay gone
		assertEquals(0, tap(r, R.id.spacebutton_3));
	}

	@Test
	public void uvImagesForecastListAndIntro() throws Exception {
		image("www.cwb.gov.tw/V7/observe/UVI/Data/UVI.png", 8);
		image("www.cwb.gov.tw/V7/observe/UVI/Data/UVI_Max.png", 12);
		Activity p = Screens.gridItem(4);
		Button now = p.findViewById(R.id.button2);
		// The UV images are expected at their full written width; no halving here.
		assertTrue(shows(p, R.id.download_paperline, 8));
		now.performClick();
		assertTrue(shows(p, R.id.download_paperline, 12));
		assertTrue(now.getText().toString().contains("切換至紫外線現況"));
		now.performClick();
		assertTrue(shows(p, R.id.download_paperline, 8));

		// no forecast page yet: the list stays empty, and a later click fetches again
		View forecast = p.findViewById(R.id.button4);
		ListView list = p.findViewById(R.id.listView_paper_forecast);
		forecast.performClick();
		// idleUntil returns false when the condition still fails after 1000 ms.
		assertFalse(Screens.idleUntil(1000, () -> list.getAdapter() != null));
		page("taqm.epa.gov.tw/taqm/zh-tw/pda/UvForcastMap.aspx", "<span id=\"x_DATETIME\">05/01 10:00<br />發布</span>"
				+ "北部（2）竹苗（4）中部（7）雲嘉南（9）高屏（12）宜蘭（5）花東（-）");
		forecast.performClick();
		forecast.performClick();
		assertEquals(View.VISIBLE, list.getVisibility());
		assertTrue(Screens.idleUntil(5000, () -> list.getAdapter() != null));
		assertEquals("05/01 10:00  發布", ((TextView) p.findViewById(R.id.paper_time_forecast)).getText().toString());
		String[] values = { "預測值", "2", "4", "7", "9", "12", "5", "-" };
		// 0 stands for a row without a background; the other entries are the drawable resource
		// each value's chip is created from.
		int[] chips = { 0, R.drawable.v_1, R.drawable.v_2, R.drawable.v_3, R.drawable.v_4, R.drawable.v_5, R.drawable.v_2, R.drawable.non_color };
		assertEquals(8, list.getAdapter().getCount());
		for (int i = 0; i < 8; i++) {
			View row = list.getAdapter().getView(i, null, list);
			assertEquals(values[i], ((TextView) row.findViewById(R.id.textView2_720)).getText().toString());
			Drawable chip = row.findViewById(R.id.imageView1).getBackground();
			assertEquals(chips[i], chip == null ? 0 : shadowOf(chip).getCreatedFromResId());
		}

		p.findViewById(R.id.paperline_intro).performClick();
		assertEquals(View.VISIBLE, p.findViewById(R.id.paperline_intro_layout).getVisibility());
		p.findViewById(R.id.paperline_intro_back).performClick();
		assertEquals(View.GONE, p.findViewById(R.id.paperline_intro_layout).getVisibility());

		p.findViewById(R.id.download_paperline).performClick();
		assertEquals(fish_Activity.class.getName(), shadowOf(p).getNextStartedActivity().getComponent().getClassName());
		assertEquals(555, fish_dialog.fish_choose);
	}

	@Test
	public void missingUvImageLeavesTheSwitchWorking() throws Exception {
		image("www.cwb.gov.tw/V7/observe/UVI/Data/UVI_Max.png", 12);
		Activity p = Screens.gridItem(4);
		// UVI.png was never written, so no bitmap is shown, and the screen must stay open.
		assertEquals(0, width(p, R.id.download_paperline));
		assertFalse(p.isFinishing());
		p.findViewById(R.id.button2).performClick();
		assertTrue(shows(p, R.id.download_paperline, 12));
	}

	@Test
	public void chartsShowPreviewThenPageAndHandOff() throws Exception {
		image(CHART + "I04.jpg", 8);
		image(CHART + "SFCcombo.jpg", 12);
		Activity menu = Screens.gridItem(13);
		ListView list = menu.findViewById(R.id.listView_analyze);
		int[] rows = { 0, 1, 3 };
		String[] titles = { "最新天氣圖", "地面天氣圖", "24小時預測圖" };
		String[] urls = { "https://" + CHART + "I04.jpg", "https://" + CHART + "SFCcombo.jpg",
				"https://opendata.cwb.gov.tw/opendata/MFC/F-C0035-006.jpg" };
		int[] widths = { 4, 6, 0 }; // row 3's chart is not served: no preview, the page still loads
		for (int i = 0; i < 3; i++) {
			Screens.clickItem(list, rows[i]);
			Activity c = Screens.next(menu);
			assertEquals(titles[i], ((TextView) c.findViewById(R.id.textView1_720)).getText().toString());
			assertTrue(shows(c, R.id.download_analyze, widths[i]));
			WebView page = c.findViewById(R.id.webView1);
			assertEquals(urls[i], shadowOf(page).getLastLoadedUrl());
			c.findViewById(R.id.download_analyze).performClick();
			assertEquals(View.VISIBLE, page.getVisibility());
			assertEquals(View.GONE, c.findViewById(R.id.download_analyze).getVisibility());
		}
		for (int row = 4; row < 6; row++) {
			Screens.clickItem(list, row);
			Activity c = Screens.next(menu);
			assertEquals(fish_Activity.class.getName(), shadowOf(c).getNextStartedActivity().getComponent().getClassName());
			// Rows 4 and 5 expect the codes 878 and 879, and each chart screen finishes itself
			// after the hand-off.
			assertEquals(874 + row, fish_dialog.fish_choose);
			assertTrue(c.isFinishing());
		}
		Screens.clickItem(list, 2);
		// Row 2 only shows this toast and starts no activity.
		assertEquals("選項連結維修中,造成不便請見諒", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(menu).getNextStartedActivity());
	}

	/** Clicks id, then the width of the image shown once loading ends. */
	private static int tap(Activity a, int id) throws Exception {
		a.findViewById(id).performClick();
		return shown(a);
	}

	private static int shown(Activity a) throws Exception {
		View wait = a.findViewById(R.id.R_layout_wait);
		// A wait overlay still visible after 20 s fails the test instead of returning a width.
		assertTrue(Screens.idleUntil(20000, () -> wait.getVisibility() == View.GONE));
		return width(a, R.id.bigimage);
	}

	/** Waits, without running the main looper, until the viewers' download threads have all ended. */
	private static void downloadsEnd() throws Exception {
		long end = System.currentTimeMillis() + 20000;
		// Anonymous Thread subclasses declared in spacelook get class names starting with
		// spacelook's name, so the prefix match finds exactly those threads.
		while (System.currentTimeMillis() < end && Thread.getAllStackTraces().keySet().stream()
				.anyMatch(t -> t.getClass().getName().startsWith(spacelook.class.getName()))) {
			Thread.sleep(50);
		}
	}

	/** Whether the image view id shows an image w wide once its download is done. */
	private static boolean shows(Activity a, int id, int w) throws Exception {
		return Screens.idleUntil(20000, () -> width(a, id) == w);
	}

	private static int width(Activity a, int id) {
		BitmapDrawable d = (BitmapDrawable) ((ImageView) a.findViewById(id)).getDrawable();
		// 0 covers both no drawable and a drawable without a bitmap, which is what a failed
		// download leaves behind.
		return d == null || d.getBitmap() == null ? 0 : d.getBitmap().getWidth();
	}

	private void sat(String series, String hourMin, int w) throws Exception {
		// The path is the series folder, then a file named after the series, the test day and
		// hourMin, with a .jpg ending.
		image(SAT + series + "/" + series + "-2024-05-01-" + hourMin + ".jpg", w);
	}

	/** A real w x 2 image, PNG or JPEG by the name's ending. */
	private void image(String path, int w) throws Exception {
		File f = new File(web.getRoot(), path);
		// mkdirs creates the host and path folders the served address needs.
		f.getParentFile().mkdirs();
		// The image is 2 pixels high because only its width is checked. TYPE_INT_RGB has no alpha,
		// which the JPEG writer needs.
		ImageIO.write(new BufferedImage(w, 2, BufferedImage.TYPE_INT_RGB), path.endsWith(".png") ? "png" : "jpg", f);
	}

	private void page(String path, String text) throws Exception {
		Screens.page(web.getRoot(), path, text);
	}
}
