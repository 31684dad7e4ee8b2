/*
 * Checks the date-and-time screen: a checkbox tap or a list choice is stored with its own type in
 * MinitPrefs, each change sends one APPLY_CHANGES broadcast, and Up leads to MainSettings.
 */
package com.pelvelor.minit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DateAndTimeSettingsTest {
	private DateAndTimeSettings activity;

	@Before
	public void open() {
		activity = Robolectric.buildActivity(DateAndTimeSettings.class).setup().get();
	}

	@Test
	public void checkboxStoresItsBooleanAndBroadcasts() {
		Screens.tap(activity, "minit_sysui_statusbar_show_ampm");
		assertTrue(Screens.minitPrefs().getBoolean("minit_sysui_statusbar_show_ampm", false));
		assertEquals(1, Screens.broadcasts());
	}

	@Test
	public void dateStyleIsStoredAsAnIntAndAmPmSizeAsAFloat() {
		Screens.choose(activity, "minit_sysui_statusbar_date_style", 2);
		assertEquals(2, Screens.minitPrefs().getInt("minit_sysui_statusbar_date_style", -1));
		// Entry 1 is stored as the float 0.75 rather than its index, so this list maps entries to
		// values, while the date style above stores the index 2 itself.
		Screens.choose(activity, "minit_sysui_statusbar_ampm_size", 1);
		assertEquals(0.75f, Screens.minitPrefs().getFloat("minit_sysui_statusbar_ampm_size", 0), 0);
		assertEquals(2, Screens.broadcasts());
	}

	@Test
	public void upReturnsToMainSettings() {
		assertEquals(MainSettings.class.getName(), Screens.pressUp(activity).getComponent().getClassName());
	}
}
