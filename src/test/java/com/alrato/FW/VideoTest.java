/*
 * Checks the video feature. Picking a county finds that county's link on a generated channel page
 * and starts an ACTION_VIEW intent for it, and the tvbs and ftv buttons open their own videos. On
 * the channel page, the first anchor in page order whose title matches the county is the one
 * opened. viewed waits for the started intent and takes it from the queue. A failed fetch, or a
 * page with no video, shows the network message toast and starts nothing.
 */
package com.alrato.FW;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import android.content.Intent;
import android.os.SystemClock;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import stubs.WebStandIn;

/** 氣象影音 → region → county → the county's newest video from the channel page; tvbs and ftv. */
@RunWith(AppTestRunner.class)
public class VideoTest {
	@Rule
	public TemporaryFolder web = new TemporaryFolder();

	/**
	 * The channel page's file path under the served folder; the query string is part of the file
	 * name.
	 */
	static final String CHANNEL = "www.youtube.com/user/sampleweather01/videos?view=0";

	@Before
	public void start() {
		SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
		// Each test gets a fresh folder, so the failure test sees no channel page.
		WebStandIn.serve(web.getRoot());
	}

	void page(String name, String body) throws Exception {
		File f = new File(web.getRoot(), name);
		f.getParentFile().mkdirs();
		Files.write(f.toPath(), body.getBytes(StandardCharsets.UTF_8));
	}

	static String viewed(video_areaActivity v) throws InterruptedException {
		// The intent is started after a fetch on another thread. The wait's result is ignored, and
		// the next line then fails on a null intent if nothing started.
		Screens.idleUntil(5000, () -> shadowOf(v).peekNextStartedActivity() != null);
		// Taking the intent from the queue means the next viewed call waits for a new one.
		Intent it = shadowOf(v).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, it.getAction());
		return it.getDataString();
	}

	@Test
	public void countyOpensItsNewestVideo() throws Exception {
		// There are two 基隆市 anchors, and kee0002 comes first, so it is the expected one. The class
		// attribute on the 臺東縣 anchor does not stop it from matching.
		page(CHANNEL, "<html><body>\n"
				+ "<a title=\"基隆市\" href=\"/watch?v=kee0002\">基隆市</a>\n"
				+ "<a title=\"臺東縣\" class=\"x\" href=\"/watch?v=ttg0002\">臺東縣</a>\n"
				+ "<a title=\"基隆市\" href=\"/watch?v=kee0001\">基隆市</a>\n"
				+ "</body></html>\n");
		// the launcher, terms accepted, grid item 12 氣象影音
		grid_manu_Activity main = Robolectric.buildActivity(grid_manu_Activity.class).setup().get();
		Screens.<law_dialog>next(main).findViewById(R.id.accept_button).performClick();
		// Launcher grid position 12.
		Screens.clickItem((GridView) main.findViewById(R.id.gridview), 12);
		video_areaActivity v = Screens.next(main);
		// the north grid shows first: 基隆市 at 0
		Screens.clickItem((GridView) v.findViewById(R.id.gridview), 0);
		assertEquals("http://www.youtube.com/watch?v=kee0002", viewed(v));

		// 離開 → the region list; 東部及外島地區 → its grid, where 台東縣 looks up 臺東縣
		Screens.clickItem((GridView) v.findViewById(R.id.gridview), 7);
		ListView regions = (ListView) v.findViewById(R.id.listView1);
		assertEquals(View.VISIBLE, regions.getVisibility());
		assertEquals("選擇地區", ((TextView) v.findViewById(R.id.textView1_720)).getText().toString());
		Screens.clickItem(regions, 3);
		assertEquals("目前選擇 - 東部及外島地區", ((TextView) v.findViewById(R.id.textView1_720)).getText().toString());
		GridView east = (GridView) v.findViewById(R.id.gridview_3);
		assertEquals(View.VISIBLE, east.getVisibility());
		// 台東縣 is at position 1 of the east grid. The channel page only titles 臺東縣, so the expected
		// ttg0002 shows that the lookup uses that form.
		Screens.clickItem(east, 1);
		assertEquals("http://www.youtube.com/watch?v=ttg0002", viewed(v));
	}

	@Test
	public void failedChannelFetchShowsMessage() throws Exception {
		// No channel page is written for this test, so the fetch gets nothing.
		video_areaActivity v = Robolectric.buildActivity(video_areaActivity.class).setup().get(); // no channel page: 404
		Screens.clickItem((GridView) v.findViewById(R.id.gridview), 1);
		Screens.idleUntil(1000, () -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("請檢查網路是否正常或稍後再試", ShadowToast.getTextOfLatestToast());
		// Nothing is started after the failed fetch.
		assertNull(shadowOf(v).getNextStartedActivity());
	}

	@Test
	public void tvbsAndFtvOpenTheirVideos() throws Exception {
		// The embed src starts with //, so the expected URL gains http: and ends before the
		// closing quote.
		page("news.tvbs.com.tw/weather", "<div><iframe width=\"560\" src=\"//www.youtube.com/embed/tvb123\" frameborder=\"0\" allowfullscreen></iframe></div>\n");
		video_areaActivity v = Robolectric.buildActivity(video_areaActivity.class).setup().get();
		v.findViewById(R.id.textView5).performClick();
		assertEquals("http://www.youtube.com/embed/tvb123", viewed(v));
		// without the iframe tail the path ends at the first '>'
		page("news.tvbs.com.tw/weather", "<a href=https://www.youtube.com/watch?v=tvb456>影片</a>\n");
		v.findViewById(R.id.textView5).performClick();
		assertEquals("http://www.youtube.com/watch?v=tvb456", viewed(v));
		// a page without a video shows the message
		page("news.tvbs.com.tw/weather", "<p>今日氣象</p>\n");
		v.findViewById(R.id.textView5).performClick();
		Screens.idleUntil(5000, () -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("請檢查網路是否正常或稍後再試", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(v).getNextStartedActivity());

		// textView6 and imageView2 open the same fixed playlist URL, and no page is written for
		// them.
		v.findViewById(R.id.textView6).performClick();
		assertEquals("http://www.youtube.com/p/05E88006D42B812E", viewed(v));
		v.findViewById(R.id.imageView2).performClick();
		assertEquals("http://www.youtube.com/p/05E88006D42B812E", viewed(v));
	}
}
