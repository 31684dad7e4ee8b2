/*
 * Finds the activity that the package manager resolves for MAIN/LAUNCHER in this package and
 * builds it with Robolectric, as a launcher would. It then prints the screen title, each
 * preference row's title and the title of any dialog left showing. The test asserts nothing, so it
 * serves only to show the first screen.
 */
package com.pelvelor.minit;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.widget.ListAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: Robolectric is the Android host here. Launches the manifest's MAIN/LAUNCHER activity
 * as the launcher does and prints what the screen shows. Run with: mvn -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
	@Test
	public void launch() throws Exception {
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(main, 0);
		main.setClassName(launcher.activityInfo.packageName, launcher.activityInfo.name);
		// asSubclass throws ClassCastException if the resolved class is not an Activity.
		Class<? extends Activity> type = Class.forName(launcher.activityInfo.name).asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(type, main).setup().get();

		System.out.println("Screen: " + activity.getTitle());
		// The cast assumes that the launcher activity is a PreferenceActivity, and any other
		// activity type throws here.
		ListAdapter rows = ((PreferenceActivity) activity).getListView().getAdapter();
		for (int i = 0; i < rows.getCount(); i++) {
			Preference pref = (Preference) rows.getItem(i);
			// Enabled rows are indented by two spaces, and disabled rows, such as category
			// headers, print flush left.
			System.out.println((rows.isEnabled(i) ? "  " : "") + pref.getTitle());
		}
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		if (dialog != null && dialog.isShowing()) {
			System.out.println("Dialog: " + shadowOf(dialog).getTitle());
		}
	}
}
