/*
 * Drives the real app under Robolectric as a single JUnit test. It fixes the clock, the web files
 * and the gps location, then starts grid_manu_Activity, accepts the terms if law_dialog shows, and
 * waits for the temperature. Each click number, taken from app.clicks or typed, picks a view from
 * the last numbered list that show() printed. After a click, the loop either follows an activity
 * started in this app or prints an intent that leaves it. It then prints the resulting screen and
 * saves a picture of it.
 */
package com.alrato.FW;

import static org.robolectric.Shadows.shadowOf;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import stubs.WebStandIn;

/**
 * Starts the program: grid_manu_Activity launched from the manifest under Robolectric, with the
 * web stand-in serving stubs/web/sample and a location in its county. Prints each screen's texts
 * and clickable views and saves target/screen.png. Run: mvn -q -Prun test
 * (-Dapp.interactive=true: type a view's number to click it; -Dapp.clicks=1,2: click those).
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppLauncher {
	/**
	 * screen is the activity now shown. It changes when a click opens another screen of this app.
	 */
	private Activity screen;

	/**
	 * main lets the test run as a plain program: failures go to stderr, and the exit code is 0
	 * only on success.
	 */
	public static void main(String[] args) {
		Result r = JUnitCore.runClasses(AppLauncher.class);
		r.getFailures().forEach(f -> System.err.println(f.getTrace()));
		System.exit(r.wasSuccessful() ? 0 : 1);
	}

	@Test
	public void run() throws Exception {
		// The Robolectric clock is set to the real time, so code that compares times, such as the
		// TIME checks, sees now.
		SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
		// standin.sample overrides the folder of files WebStandIn.serve uses.
		WebStandIn.serve(new File(System.getProperty("standin.sample", "stubs/web/sample")));
		Location here = new Location("gps");
		// app.lat and app.lng override the default coordinates. A value that is not a number
		// throws NumberFormatException.
		here.setLatitude(Double.parseDouble(System.getProperty("app.lat", "22.6208")));
		here.setLongitude(Double.parseDouble(System.getProperty("app.lng", "120.3121")));
		LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
		shadowOf(lm).setLastKnownLocation("gps", here);

		grid_manu_Activity main = Robolectric.buildActivity(grid_manu_Activity.class).setup().get();
		screen = Screens.next(main);
		List<View> clickables = show();
		// a first start shows the terms: accept them as a user would
		if (screen instanceof law_dialog) {
			System.out.println("> accept");
			screen.findViewById(R.id.accept_button).performClick();
		}
		screen = main;
		// The run fails here unless the temperature text gets filled within 20 s.
		Screens.idleUntil(20000, () -> grid_manu_Activity.now_temper_textview.getText().length() > 0);
		clickables = show();

		List<String> clicks = new ArrayList<>();
		// An empty app.clicks splits into one empty string, which the filter below drops.
		for (String c : System.getProperty("app.clicks", "").split(",")) {
			if (!c.trim().isEmpty()) {
				clicks.add(c.trim());
			}
		}
		BufferedReader in = Boolean.getBoolean("app.interactive") ? new BufferedReader(new InputStreamReader(System.in)) : null;
		while (true) {
			// Scripted clicks come first, then typed lines if interactive. Otherwise null ends the
			// loop, as do an empty line or end of input.
			String c = !clicks.isEmpty() ? clicks.remove(0) : in != null ? in.readLine() : null;
			if (c == null || c.trim().isEmpty()) {
				break;
			}
			// The numbers are the 1-based ones that show() printed. An out-of-range number throws
			// IndexOutOfBoundsException.
			View v = clickables.get(Integer.parseInt(c.trim()) - 1);
			System.out.println("> click " + c.trim());
			// List rows go through performItemClick, so the list's OnItemClickListener fires, as
			// it would for a tap on the row.
			if (v.getParent() instanceof AdapterView) {
				AdapterView<?> list = (AdapterView<?>) v.getParent();
				int pos = list.getPositionForView(v);
				list.performItemClick(v, pos, list.getItemIdAtPosition(pos));
			} else {
				v.performClick();
			}
			// The condition never holds, so this idles for the whole 3000 ms, letting posted work
			// and downloads finish.
			Screens.idleUntil(3000, () -> false);
			// peek leaves the intent in the queue for Screens.next to use.
			Intent started = shadowOf(screen).peekNextStartedActivity();
			if (started != null && started.getComponent() != null && started.getComponent().getPackageName().equals(screen.getPackageName())) {
				screen = Screens.next(screen);
				Screens.idleUntil(5000, () -> false);
			} else if (started != null) {
				// it leaves the app: print what was asked for and stay on this screen
				shadowOf(screen).getNextStartedActivity();
				// For a chooser, the wrapped intent's action and EXTRA_TEXT are printed instead of
				// the chooser's data.
				Intent asked = Intent.ACTION_CHOOSER.equals(started.getAction()) ? started.getParcelableExtra(Intent.EXTRA_INTENT) : null;
				System.out.println("> leaves the app: " + started.getAction() + (asked == null ? " " + started.getData()
						: " of " + asked.getAction() + " " + asked.getStringExtra(Intent.EXTRA_TEXT)));
			}
			clickables = show();
		}
	}

	/** Prints the screen's texts and numbered clickables, and saves target/screen.png. */
	private List<View> show() throws Exception {
		View root = screen.getWindow().getDecorView();
		System.out.println("== " + screen.getClass().getSimpleName());
		System.out.print(Screens.texts(root));
		List<View> clickables = new ArrayList<>();
		collect(root, clickables);
		for (int i = 0; i < clickables.size(); i++) {
			View v = clickables.get(i);
			String label = v instanceof TextView ? ((TextView) v).getText().toString() : Screens.texts(v).replace('\n', ' ').trim();
			System.out.println("[" + (i + 1) + "] " + screen.getResources().getResourceEntryName(idOf(v)) + " " + label);
		}
		// 720 x 1280 pixels is the configured 360 x 640 dp at xhdpi, where 1 dp is 2 px.
		Bitmap bmp = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
		root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 720, 1280);
		root.draw(new Canvas(bmp));
		try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
			bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return clickables;
	}

	private static int idOf(View v) {
		// A view without an id is named after its nearest ancestor that has one, and
		// android.R.id.content is used if none does, so getResourceEntryName always gets a valid
		// id.
		while (v.getId() == View.NO_ID && v.getParent() instanceof View) {
			v = (View) ((View) v).getParent();
		}
		return v.getId() == View.NO_ID ? android.R.id.content : v.getId();
	}

	private static void collect(View v, List<View> out) {
		// A view that is invisible or gone is skipped together with all of its children.
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		// Children of an AdapterView count as clickable even without a listener, because the loop
		// clicks them through the list.
		if (v.getParent() instanceof AdapterView || v.hasOnClickListeners()) {
			out.add(v);
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				collect(((ViewGroup) v).getChildAt(i), out);
			}
		}
	}
}
