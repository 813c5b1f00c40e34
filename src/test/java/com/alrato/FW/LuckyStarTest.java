/*
 * Drives the app from the main screen, through the terms dialog and the lucky-star menu, to two
 * sign detail screens, and checks each one against a page written into the temporary folder.
 * sign() builds a sign's page with one star image per rating point, so each count shows up as that
 * many ★ characters on screen. signShowsItsFortune writes both pages before launching, so either
 * button click finds its page already in place.
 */
package com.alrato.FW;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import android.os.SystemClock;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import stubs.WebStandIn;

/** The main screen's lucky-star icon → a sign → its fortune texts and stars from the sign's page. */
@RunWith(AppTestRunner.class)
public class LuckyStarTest {
	@Rule
	public TemporaryFolder web = new TemporaryFolder();

	/**
	 * Each copy of this tag in a sign's page is expected to become one ★ on screen, so
	 * STAR.repeat(3) yields "財運 ★★★".
	 */
	static final String STAR = "<img src=\"images/icon_star.png\">";

	@Before
	public void start() {
		// Puts the Robolectric clock in step with the real wall clock, so time read through
		// SystemClock agrees with System.currentTimeMillis().
		SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
		WebStandIn.serve(web.getRoot());
	}

	void sign(String id, int money, int love, int work, String color, String all, String loveText, String workText) throws Exception {
		// The file path copies the host, path and query of the URL the app requests for a sign, so
		// id "01" is stored at ...constell_inside.asp?id=01.
		File f = new File(web.getRoot(), "fortune.wawa.net.tw/hami/constell_inside.asp?id=" + id);
		// Creates the folders first, because Files.write fails when the parent directory does not
		// exist.
		f.getParentFile().mkdirs();
		String body = "<html><head><title>每日星座運勢</title></head><body>\n"
				+ "<p>財運 " + STAR.repeat(money) + "</p>\n<p>愛情 " + STAR.repeat(love) + "</p>\n<p>工作 " + STAR.repeat(work) + "</p>\n"
				+ "<p>" + color + "</p>\n<p>今日短評</p>\n<p>" + all + "</p>\n<p>" + loveText + "</p>\n<p>" + workText + "</p>\n</body></html>\n";
		// The text is written as UTF-8 so the Chinese labels reach the app byte for byte.
		Files.write(f.toPath(), body.getBytes(StandardCharsets.UTF_8));
	}

	static String text(luckystarActivity_2 s, int id) {
		return ((TextView) s.findViewById(id)).getText().toString();
	}

	@Test
	public void signShowsItsFortune() throws Exception {
		sign("01", 3, 2, 4, "幸運色：藍色", "整體運勢平穩", "愛情甜蜜", "工作順利");
		sign("08", 1, 5, 2, "幸運色：紅色", "整體運勢起伏", "愛情宜守", "工作多變");
		grid_manu_Activity main = Robolectric.buildActivity(grid_manu_Activity.class).setup().get();
		// On launch the terms dialog opens on top of the main screen, and the test accepts it
		// before using any icon.
		Screens.<law_dialog>next(main).findViewById(R.id.accept_button).performClick();
		main.findViewById(R.id.luckystar).performClick();
		luckystarActivity stars = Screens.next(main);

		stars.findViewById(R.id.button1).performClick(); // 牧羊座
		// The detail screen starts only after the sign's page has been handled, so the test waits
		// up to 5000 ms for a pending start before taking it.
		Screens.idleUntil(5000, () -> shadowOf(stars).peekNextStartedActivity() != null);
		luckystarActivity_2 s = Screens.next(stars);
		assertEquals("今日運勢-牧羊座", text(s, R.id.textView1_720));
		assertEquals("03/21 ~ 04/20", text(s, R.id.textView2_720));
		assertEquals("財運 ★★★", text(s, R.id.textView3));
		assertEquals("愛情 ★★", text(s, R.id.textView4));
		assertEquals("工作 ★★★★", text(s, R.id.textView5));
		assertEquals("幸運色：藍色", text(s, R.id.textView6));
		assertEquals("整體運勢平穩", text(s, R.id.textView8));
		assertEquals("愛情甜蜜", text(s, R.id.textView10));
		assertEquals("工作順利", text(s, R.id.textView12));

		// The same sign-list screen stays open, and each button click starts a new detail screen
		// for that sign's page.
		stars.findViewById(R.id.button8).performClick(); // 天蠍座
		Screens.idleUntil(5000, () -> shadowOf(stars).peekNextStartedActivity() != null);
		s = Screens.next(stars);
		assertEquals("今日運勢-天蠍座", text(s, R.id.textView1_720));
		assertEquals("財運 ★", text(s, R.id.textView3));
		assertEquals("愛情 ★★★★★", text(s, R.id.textView4));
		assertEquals("工作 ★★", text(s, R.id.textView5));
		assertEquals("幸運色：紅色", text(s, R.id.textView6));
		assertEquals("整體運勢起伏", text(s, R.id.textView8));
		assertEquals("愛情宜守", text(s, R.id.textView10));
		assertEquals("工作多變", text(s, R.id.textView12));
	}
}
