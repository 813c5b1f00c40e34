/*
 * Checks the terms screen that the launcher starts first. Accepting it finishes the terms screen,
 * stores 1 under PREF_LAW in grid_manu_Activity.timeshare and leaves the launcher with an 18-item
 * grid. Declining makes the launcher finish once it goes through pause and resume.
 */
package com.alrato.FW;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.widget.GridView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** The launcher start shows the terms first; accept keeps the main screen, decline closes it. */
@RunWith(AppTestRunner.class)
public class StartTest {
	@Before
	public void clock() {
		// Sets Robolectric's SystemClock to real time, so times the app reads from either clock
		// agree.
		SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
	}

	@Test
	public void firstStartShowsTermsAndAcceptKeepsMainScreen() throws Exception {
		grid_manu_Activity main = Robolectric.buildActivity(grid_manu_Activity.class).setup().get();
		law_dialog terms = Screens.next(main);
		assertEquals(countryNumber.lawAllow, ((android.widget.TextView) terms.findViewById(R.id.law_text)).getText().toString());
		terms.findViewById(R.id.accept_button).performClick();
		assertTrue(terms.isFinishing());
		// The default of 3 makes a missing key fail the check instead of matching.
		assertEquals(1, grid_manu_Activity.timeshare.getInt("PREF_LAW", 3));
		assertEquals(18, ((GridView) main.findViewById(R.id.gridview)).getAdapter().getCount());
		assertFalse(main.isFinishing());
	}

	@Test
	public void declineClosesMainScreen() throws Exception {
		ActivityController<grid_manu_Activity> c = Robolectric.buildActivity(grid_manu_Activity.class).setup();
		law_dialog terms = Screens.next(c.get());
		terms.findViewById(R.id.no_accept_button).performClick();
		// Cycles the launcher through pause and resume after the decline; finishing is only
		// checked after that.
		c.pause().resume();
		assertTrue(c.get().isFinishing());
	}
}
