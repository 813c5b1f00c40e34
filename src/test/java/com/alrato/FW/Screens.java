/*
 * Helpers shared by the screen tests: they start the activity the app last asked for, click list
 * items, gather visible text and write HTML files under a folder root at host/path. Robolectric's
 * main looper is paused, so idleUntil alternates between running queued main-thread work and
 * sleeping, which lets the app's worker threads post their results. gridItem chains the steps most
 * feature tests need: build the launcher, take and accept the terms screen, click a grid item,
 * then return the screen that item starts.
 */
package com.alrato.FW;

import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import org.robolectric.Robolectric;

/** Drives screens as a user would: the app's threads post to the paused main looper. */
public class Screens {

	/** Runs the main looper until done holds, or for at most ms. */
	public static boolean idleUntil(long ms, BooleanSupplier done) throws InterruptedException {
		// The deadline uses wall-clock time. Because done is checked before the deadline, a
		// condition that already holds after the first idle returns true even when ms is 0.
		long end = System.currentTimeMillis() + ms;
		while (true) {
			// Runs everything already posted to the main looper, so work posted by other threads
			// is applied before done is asked.
			shadowOf(Looper.getMainLooper()).idle();
			if (done.getAsBoolean()) {
				return true;
			}
			if (System.currentTimeMillis() > end) {
				return false;
			}
			// The sleep gives worker threads time between drains. Because of the 50 ms step, a
			// timeout can run past ms by up to one step plus one idle.
			Thread.sleep(50);
		}
	}

	/** Starts the Activity that from asked for last, as the system would. */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T next(Activity from) throws Exception {
		// getNextStartedActivity removes the intent from the shadow's queue, so each start can be
		// taken only once. Calls in a row walk through the starts in order.
		Intent intent = shadowOf(from).getNextStartedActivity();
		Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
		// setup runs the lifecycle through resume, so the returned screen has its views ready.
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	/** Clicks item position of an AdapterView (list or grid). */
	public static void clickItem(AdapterView<?> list, int position) {
		// getChildAt counts only the rows the list has laid out, while the id comes from the
		// adapter at the same position.
		list.performItemClick(list.getChildAt(position), position, list.getItemIdAtPosition(position));
	}

	/** The texts of the visible TextViews (and Buttons) under v, one a line. */
	public static String texts(View v) {
		StringBuilder sb = new StringBuilder();
		if (v.getVisibility() != View.VISIBLE) {
			return "";
		}
		// Empty texts are skipped, so a blank view adds no empty line.
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			sb.append(((TextView) v).getText()).append('\n');
		}
		// AdapterView children are skipped here because the branch below builds every adapter row
		// fresh, including rows that are not laid out.
		if (v instanceof ViewGroup && !(v instanceof AdapterView)) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				sb.append(texts(((ViewGroup) v).getChildAt(i)));
			}
		}
		if (v instanceof AdapterView) {
			AdapterView<?> a = (AdapterView<?>) v;
			for (int i = 0; i < a.getCount(); i++) {
				// Each row is built with a null convertView, so the result does not depend on
				// scrolling or recycled views.
				sb.append(texts(a.getAdapter().getView(i, null, a)));
			}
		}
		return sb.toString();
	}

	/** The launcher with its terms accepted, then its grid item clicked: the screen that item starts. */
	public static <T extends Activity> T gridItem(int position) throws Exception {
		grid_manu_Activity main = Robolectric.buildActivity(grid_manu_Activity.class).setup().get();
		// The launcher's first started activity is the terms screen. It must be taken from the
		// queue here, or next(main) below would return it instead of the item's screen.
		Screens.<law_dialog>next(main).findViewById(R.id.accept_button).performClick();
		clickItem((GridView) main.findViewById(R.id.gridview), position);
		return next(main);
	}

	/** Writes a page for the web stand-in: root/host/path. */
	public static void page(File root, String path, String body) throws Exception {
		File f = new File(root, path);
		// Creates the host and path directories. Files.write replaces any page already at that
		// path.
		f.getParentFile().mkdirs();
		Files.write(f.toPath(), body.getBytes(StandardCharsets.UTF_8));
	}
}
