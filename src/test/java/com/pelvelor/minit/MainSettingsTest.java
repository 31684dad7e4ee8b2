/*
 * Opens MainSettings under Robolectric and checks the main screen: its rows and background, a
 * welcome dialog shown only on the first launch, and how checkbox, list and carrier-text entries
 * are written to MinitPrefs with an APPLY_CHANGES broadcast. It also checks which entries restart
 * SystemUI through su and that two titled rows start the colour and date-and-time screens. Each
 * open() builds a new activity, but Settings.System and MinitPrefs keep their values between opens
 * within one test, and the welcome test relies on that.
 */
package com.pelvelor.minit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;
import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainSettingsTest {

	/**
	 * setup() takes the activity to the resumed state, so anything it shows at launch, such as the
	 * welcome dialog, is already up when this returns.
	 */
	private MainSettings open() {
		return Robolectric.buildActivity(MainSettings.class).setup().get();
	}

	/**
	 * Keys must match the screen's keys exactly, as spelled. Fourteen entries, each expected to
	 * store true and add one broadcast when tapped once.
	 */
	private static final String[] CHECKBOXES = {"minit_sysui_statusbar_center_clock",
		"minit_sysui_usb_connection_sounds", "minit_sysui_low_battey_warnings",
		"minit_sysui_full_battery_notification", "minit_sysui_remove_ongoing",
		"minit_sysui_remove_no_notifications", "minit_sysui_remove_ongoing_items",
		"minit_sysui_statusbar_show_lock", "minit_sysui_hide_carrier_text",
		"minit_sysui_use_custom_carrier_text", "minit_sysui_show_next_alarm",
		"minit_sysui_statusbar_hide_alarm_icon", "minit_sysui_statusbar_bluetooth_icon",
		"minit_sysui_statusbar_hide_vibrate"};

	@Test
	public void mainScreenShowsItsPreferencesOverTheBackground() {
		MainSettings activity = open();
		assertNotNull(activity.findPreference("minit_sysui_statusbar_center_clock"));
		// More than 20 adapter rows shows that the whole preference list was loaded, not just the
		// one row found above.
		assertTrue(activity.getListView().getAdapter().getCount() > 20);
		assertEquals(R.drawable.background,
				shadowOf(shadowOf(activity.getWindow()).getBackgroundDrawable()).getCreatedFromResId());
	}

	@Test
	public void welcomeDialogShowsOnTheFirstLaunchOnly() throws Exception {
		open();
		AlertDialog welcome = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(welcome.isShowing());
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.dialog_welcome_title),
				shadowOf(welcome).getTitle().toString());
		// The first launch records both flags, "mint_welcome_screen" set to 1 and minit_first_run
		// set to false, which the second open below reads.
		assertEquals(1, Settings.System.getInt(RuntimeEnvironment.getApplication().getContentResolver(), "mint_welcome_screen"));
		assertFalse(Screens.minitPrefs().getBoolean("minit_first_run", true));

		open();
		// The second open sees those flags, so the shown-dialog count stays at 1 instead of
		// reaching 2.
		assertEquals(1, ShadowDialog.getShownDialogs().size());
	}

	@Test
	public void eachCheckboxStoresItsBooleanAndBroadcasts() throws Exception {
		MainSettings activity = open();
		Screens.suRecord();
		for (int i = 0; i < CHECKBOXES.length; i++) {
			Screens.tap(activity, CHECKBOXES[i]);
			assertTrue(CHECKBOXES[i], Screens.minitPrefs().getBoolean(CHECKBOXES[i], false));
			// Broadcasts are counted cumulatively: after the tap at index i the total is i+1, so
			// each checkbox adds exactly one.
			assertEquals(i + 1, Screens.broadcasts());
		}
		// A second tap on the first checkbox turns it back to false.
		Screens.tap(activity, "minit_sysui_statusbar_center_clock");
		assertFalse(Screens.minitPrefs().getBoolean("minit_sysui_statusbar_center_clock", true));
		assertEquals("", Screens.suRecord());
	}

	@Test
	public void toggleTextAndIndicatorsAlsoRestartSystemUi() throws Exception {
		MainSettings activity = open();
		Screens.suRecord();
		Screens.tap(activity, "minit_sysui_toggle_text");
		Screens.tap(activity, "minit_sysui_toggle_idicators");
		assertTrue(Screens.minitPrefs().getBoolean("minit_sysui_toggle_text", false));
		assertTrue(Screens.minitPrefs().getBoolean("minit_sysui_toggle_idicators", false));
		assertEquals(2, Screens.broadcasts());
		// One killall line per tap, so two taps leave the command twice.
		assertEquals("-c killall com.android.systemui\n-c killall com.android.systemui\n", Screens.suRecord());
	}

	@Test
	public void addOnButtonStoresTheChosenEntryAsAnInt() {
		MainSettings activity = open();
		Screens.choose(activity, "minit_sysui_addon_button", 2);
		assertEquals(2, Screens.minitPrefs().getInt("minit_sysui_addon_button", -1));
		assertEquals(1, Screens.broadcasts());
	}

	@Test
	public void customCarrierTextIsStoredAsTypedOnSetAndNotOnCancel() {
		MainSettings activity = open();
		// The surrounding spaces survive, so the text is stored untrimmed.
		enterCarrierText(activity, " My carrier ", DialogInterface.BUTTON_POSITIVE);
		assertEquals(" My carrier ", Screens.minitPrefs().getString("minit_sysui_set_custom_carrier_text", null));
		// An empty string is accepted and stored, and the count of 2 shows that both Set presses
		// broadcast.
		enterCarrierText(activity, "", DialogInterface.BUTTON_POSITIVE);
		assertEquals("", Screens.minitPrefs().getString("minit_sysui_set_custom_carrier_text", null));
		assertEquals(2, Screens.broadcasts());
		// Cancel keeps the previous "" and sends no broadcast, so the count stays at 2.
		enterCarrierText(activity, "Other", DialogInterface.BUTTON_NEGATIVE);
		assertEquals("", Screens.minitPrefs().getString("minit_sysui_set_custom_carrier_text", null));
		assertEquals(2, Screens.broadcasts());
	}

	private void enterCarrierText(MainSettings activity, String text, int button) {
		Screens.tap(activity, "minit_sysui_set_custom_carrier_text");
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(activity.getString(R.string.dialog_custom_carrier_text), shadowOf(dialog).getTitle().toString());
		((EditText) dialog.findViewById(R.id.carrier_text)).setText(text);
		dialog.getButton(button).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}

	@Test
	public void mainScreenOpensTheColourAndDateAndTimeScreens() {
		MainSettings activity = open();
		// These rows are found by title, because tap falls back to the title when no key matches.
		Screens.tap(activity, "Colour options");
		assertEquals(ColorSettings.class.getName(), Screens.nextStarted(activity).getComponent().getClassName());
		Screens.tap(activity, "Date and time");
		assertEquals(DateAndTimeSettings.class.getName(), Screens.nextStarted(activity).getComponent().getClassName());
	}
}
