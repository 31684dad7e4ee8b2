package com.pelvelor.minit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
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

	private MainSettings open() {
		return Robolectric.buildActivity(MainSettings.class).setup().get();
	}

	@Test
	public void mainScreenShowsItsPreferencesOverTheBackground() {
		MainSettings activity = open();
		assertNotNull(activity.findPreference("minit_sysui_statusbar_center_clock"));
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
		assertEquals(1, Settings.System.getInt(RuntimeEnvironment.getApplication().getContentResolver(), "mint_welcome_screen"));
		assertFalse(Screens.minitPrefs().getBoolean("minit_first_run", true));

		open();
		assertEquals(1, ShadowDialog.getShownDialogs().size());
	}
}
