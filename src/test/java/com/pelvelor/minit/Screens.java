package com.pelvelor.minit;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

/** What the tests share: a user's tap on a preference's row, and what the screens leave behind. */
public final class Screens {
	static final String APPLY_CHANGES = "three.minit.systemui.APPLY_CHANGES";

	private Screens() {}

	/** Taps the row of the preference with this key (or, where no key matches, this title). */
	static void tap(PreferenceActivity activity, String keyOrTitle) {
		ListView list = activity.getListView();
		ListAdapter adapter = list.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			Preference pref = (Preference) adapter.getItem(i);
			if (keyOrTitle.equals(pref.getKey()) || keyOrTitle.equals(String.valueOf(pref.getTitle()))) {
				list.performItemClick(adapter.getView(i, null, list), i, adapter.getItemId(i));
				shadowOf(Looper.getMainLooper()).idle();
				return;
			}
		}
		throw new AssertionError("no row " + keyOrTitle);
	}

	/** Taps a list preference's row and chooses its entry at this index. */
	static void choose(PreferenceActivity activity, String key, int index) {
		tap(activity, key);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(index);
		shadowOf(Looper.getMainLooper()).idle();
	}

	static SharedPreferences minitPrefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("MinitPrefs", Context.MODE_PRIVATE);
	}

	/** How many APPLY_CHANGES broadcasts went out. */
	static long broadcasts() {
		List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
		return sent.stream().filter(i -> APPLY_CHANGES.equals(i.getAction())).count();
	}

	/** What stubs/su was asked to run since the last call, and a fresh record. */
	static String suRecord() throws Exception {
		File record = new File(System.getenv("SU_LOG"));
		String calls = record.exists() ? new String(Files.readAllBytes(record.toPath())) : "";
		record.delete();
		return calls;
	}

	static Intent nextStarted(Activity activity) {
		return shadowOf(activity).getNextStartedActivity();
	}

	/** Presses the action bar's Up and returns the intent that reached navigateUpTo. */
	static Intent pressUp(Activity activity) {
		UpRecorder.upIntent = null;
		if (!activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home))) {
			throw new AssertionError("Up not handled");
		}
		return UpRecorder.upIntent;
	}

	/** Robolectric doesn't carry navigateUpTo out: this records the intent handed to it (robolectric.properties). */
	@Implements(Activity.class)
	public static class UpRecorder extends ShadowActivity {
		static Intent upIntent;

		@Implementation
		protected boolean navigateUpTo(Intent intent) {
			upIntent = intent;
			return true;
		}
	}
}
