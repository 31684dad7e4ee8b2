package com.pelvelor.minit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.preference.EditTextPreference;
import android.provider.MediaStore;
import android.provider.Settings;

import java.io.File;
import java.io.RandomAccessFile;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ColorSettingsTest {
	/**
	 * JUnit gives each test a fresh directory for the files imageOf creates and deletes it
	 * afterwards.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private ColorSettings activity;
	/**
	 * The activity's resolver, used to preset and read the Settings.System flags and image paths.
	 */
	private ContentResolver resolver;

	@Before
	public void open() throws Exception {
		activity = Robolectric.buildActivity(ColorSettings.class).setup().get();
		resolver = activity.getContentResolver();
		Robolectric.setupContentProvider(MediaProvider.class, "media");
		// Called for its side effect of deleting any leftover su record, so later suRecord() calls
		// see only this test's commands.
		Screens.suRecord();
	}

	/**
	 * Tapping the row opens the preference's dialog, and pressing its positive button commits the
	 * typed text.
	 */
	private void typeColour(String key, String text) {
		Screens.tap(activity, key);
		((EditTextPreference) activity.findPreference(key)).getEditText().setText(text);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idles the main looper so work posted by the click finishes before the caller asserts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void colourIsStoredAsAnIntAndTurnsItsImageOff() throws Exception {
		// Both image flags start at 1, so each colour can be seen to clear only its own flag.
		Settings.System.putInt(resolver, "minit_use_notify_image", 1);
		Settings.System.putInt(resolver, "minit_use_statusbar_image", 1);
		typeColour("minit_sysui_statusbar_clock_color", "-65536");
		assertEquals(-65536, Screens.minitPrefs().getInt("minit_sysui_statusbar_clock_color", 0));
		assertEquals(1, Settings.System.getInt(resolver, "minit_use_notify_image"));

		// The text starts with '#', yet the stored int is -16711936, so this entry path also
		// accepts the '#' form.
		typeColour("minit_sysui_statusbar_dropdown_color", "#-16711936");
		assertEquals(-16711936, Screens.minitPrefs().getInt("minit_sysui_statusbar_dropdown_color", 0));
		assertEquals(0, Settings.System.getInt(resolver, "minit_use_notify_image"));
		assertEquals(1, Settings.System.getInt(resolver, "minit_use_statusbar_image"));

		typeColour("minit_sysui_statusbar_statusbar_color", "-1");
		assertEquals(0, Settings.System.getInt(resolver, "minit_use_statusbar_image"));
		// One broadcast per committed colour gives 3, and the empty su record shows that none of
		// these three restarts SystemUI.
		assertEquals(3, Screens.broadcasts());
		assertEquals("", Screens.suRecord());
	}

	@Test
	public void iconsColourAlsoRestartsSystemUi() throws Exception {
		typeColour("minit_sysui_statusbar_statusbar_icons_color", "-16777216");
		assertEquals(-16777216, Screens.minitPrefs().getInt("minit_sysui_statusbar_statusbar_icons_color", 0));
		assertEquals(1, Screens.broadcasts());
		// Unlike the other colours, this key also runs one killall of com.android.systemui through
		// su.
		assertEquals("-c killall com.android.systemui\n", Screens.suRecord());
	}

	private IntentForResult pick(String key, int requestCode) {
		Screens.tap(activity, key);
		// Takes the intent the tap started for a result and checks its action, its image/png type
		// and its request code, which tells the activity which image it is for.
		IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
		assertEquals("image/png", pick.intent.getType());
		assertEquals(requestCode, pick.requestCode);
		return pick;
	}

	private String imageOf(int bytes) throws Exception {
		File image = folder.newFile();
		try (RandomAccessFile file = new RandomAccessFile(image, "rw")) {
			// setLength grows the empty file to exactly this many bytes without writing content,
			// because only its size matters to the screen.
			file.setLength(bytes);
		}
		MediaProvider.path = image.getPath();
		return image.getPath();
	}

	private void answer(IntentForResult pick, int resultCode) {
		// Only RESULT_OK carries a Uri, and any other code sends null data, as a cancelled picker
		// does.
		Intent data = resultCode == Activity.RESULT_OK
				? new Intent().setData(Uri.parse("content://media/external/images/media/7")) : null;
		shadowOf(activity).receiveResult(pick.intent, resultCode, data);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void dropDownImageIsSetOnlyWhenPickedAndSmallEnough() throws Exception {
		// The flag starts at 0, so the later 1 can only come from an accepted pick.
		Settings.System.putInt(resolver, "minit_use_notify_image", 0);
		answer(pick("minit_settings_dropdown_image", 1), Activity.RESULT_CANCELED);
		// With a null path, the provider's single row holds null in DATA, and the screen must
		// ignore this OK result.
		MediaProvider.path = null;
		answer(pick("minit_settings_dropdown_image", 1), Activity.RESULT_OK);
		imageOf(500000);
		answer(pick("minit_settings_dropdown_image", 1), Activity.RESULT_OK);
		// 500000 bytes is rejected with a toast and changes nothing, while 499999 below is
		// accepted, so the limit sits between the two.
		assertEquals("Image size too large unable to set", ShadowToast.getTextOfLatestToast());
		assertNull(Settings.System.getString(resolver, "minit_notify_image_file"));
		assertEquals(0, Settings.System.getInt(resolver, "minit_use_notify_image"));
		assertEquals(0, Screens.broadcasts());

		String path = imageOf(499999);
		answer(pick("minit_settings_dropdown_image", 1), Activity.RESULT_OK);
		assertEquals(path, Settings.System.getString(resolver, "minit_notify_image_file"));
		assertEquals(1, Settings.System.getInt(resolver, "minit_use_notify_image"));
		// Only the drop-down key is written, and the status bar image file stays unset.
		assertNull(Settings.System.getString(resolver, "minit_statusbar_image_file"));
		assertEquals(1, Screens.broadcasts());
	}

	@Test
	public void statusBarImageIsSetFromRequest213() throws Exception {
		// Request code 213 selects the status bar image, and 1000 bytes is well below the size
		// limit.
		String path = imageOf(1000);
		answer(pick("minit_settings_statusbar_image", 213), Activity.RESULT_OK);
		assertEquals(path, Settings.System.getString(resolver, "minit_statusbar_image_file"));
		assertEquals(1, Settings.System.getInt(resolver, "minit_use_statusbar_image"));
		assertNull(Settings.System.getString(resolver, "minit_notify_image_file"));
		assertEquals(1, Screens.broadcasts());
	}

	@Test
	public void upReturnsToMainSettings() {
		assertEquals(MainSettings.class.getName(), Screens.pressUp(activity).getComponent().getClassName());
	}

	/** The host's MediaStore: answers the picked Uri with the DATA column of the test's file. */
	public static class MediaProvider extends ContentProvider {
		/**
		 * Static, so imageOf can set it without a reference to the provider instance Robolectric
		 * creates.
		 */
		static String path;

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// Ignores the Uri, the projection and the selection, and always returns one row with a
			// DATA column holding path, even when path is null.
			MatrixCursor cursor = new MatrixCursor(new String[] {MediaStore.Images.Media.DATA});
			cursor.addRow(new Object[] {path});
			return cursor;
		}

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}
}
