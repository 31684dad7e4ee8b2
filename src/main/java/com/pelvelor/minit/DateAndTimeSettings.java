/*
 * Edits status bar clock and date options and mirrors each change into the shared "MinitPrefs"
 * file, then broadcasts APPLY_CHANGES so SystemUI can re-read them. Checkbox preferences go
 * through one listener that stores booleans. List preferences go through another listener that
 * parses the chosen string. The AM/PM size is the only list value stored as a float; every other
 * list value is stored as an int.
 */
package com.pelvelor.minit;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.support.v4.app.NavUtils;
import android.view.MenuItem;

public class DateAndTimeSettings extends PreferenceActivity {

	/**
	 * Context used by send_broadcasts to send the refresh intent.
	 */
	Context context = this;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.date_and_time);
		
		getWindow().setBackgroundDrawableResource(R.drawable.background);
		getListView().setBackgroundColor(Color.TRANSPARENT);
		getListView().setCacheColorHint(Color.TRANSPARENT);
		setupActionBar();
		
		Preference mShowClock = this.findPreference("minit_sysui_statusbar_show_time");
		mShowClock.setOnPreferenceChangeListener(cbListener);
		
		Preference mShowAmPm = this.findPreference("minit_sysui_statusbar_show_ampm");
		mShowAmPm.setOnPreferenceChangeListener(cbListener);
		
		Preference mShowDate = this.findPreference("minit_sysui_statusbar_show_date");
		mShowDate.setOnPreferenceChangeListener(cbListener);
		
		Preference mShowDay = this.findPreference("minit_sysui_statusbar_show_day");
		mShowDay.setOnPreferenceChangeListener(cbListener);
		
		Preference mUseUppercase = this.findPreference("minit_sysui_statusbar_date_uppercase");
		mUseUppercase.setOnPreferenceChangeListener(cbListener);
		
		Preference mDateStyle = this.findPreference("minit_sysui_statusbar_date_style");
		mDateStyle.setOnPreferenceChangeListener(lbListener);
		
		Preference mAmPmSize = this.findPreference("minit_sysui_statusbar_ampm_size");
		mAmPmSize.setOnPreferenceChangeListener(lbListener);
	}
	
	/**
	 * Assumes newValue is a Boolean, which is what checkbox-style preferences pass; any other type
	 * would throw ClassCastException on the cast.
	 */
	private Preference.OnPreferenceChangeListener cbListener = new Preference.OnPreferenceChangeListener() {
		@Override
		public boolean onPreferenceChange(Preference preference, Object newValue) {
			SharedPreferences prefs = getSharedPreferences("MinitPrefs", Context.MODE_MULTI_PROCESS | Context.MODE_WORLD_READABLE); 
			SharedPreferences.Editor prefEditor = prefs.edit();
			prefEditor.putBoolean(preference.getKey(), (Boolean) newValue);
			prefEditor.commit();
			send_broadcasts();
			return true;
		}
	};
	
	private Preference.OnPreferenceChangeListener lbListener = new Preference.OnPreferenceChangeListener() {
		@Override
		public boolean onPreferenceChange(Preference preference, Object newValue) {
			SharedPreferences prefs = getSharedPreferences("MinitPrefs", Context.MODE_MULTI_PROCESS | Context.MODE_WORLD_READABLE); 
			SharedPreferences.Editor prefEditor = prefs.edit();
			// The key decides the stored type, so a reader must fetch this key with getFloat and
			// the others with getInt; reading it with the wrong type throws ClassCastException.
			if(preference.getKey().equalsIgnoreCase("minit_sysui_statusbar_ampm_size")){
				// List entries arrive as strings, so for example "0.75" becomes 0.75f here; the
				// other keys' values are parsed as ints below.
				float val = Float.valueOf(String.valueOf(newValue));
				prefEditor.putFloat(preference.getKey(), val);
			}else{
				int val = Integer.valueOf(String.valueOf(newValue));
				prefEditor.putInt(preference.getKey(), val);
			}
			prefEditor.commit();
			// Broadcast only after commit so that receivers re-reading "MinitPrefs" see the new
			// value.
			send_broadcasts();
			return true;
		}
	};
	
	private void send_broadcasts(){
		Intent intent = new Intent("three.minit.systemui.APPLY_CHANGES");
        DateAndTimeSettings.this.context.sendBroadcast(intent);
	}
	
	private void setupActionBar() {
		getActionBar().setDisplayHomeAsUpEnabled(true);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case android.R.id.home:
			NavUtils.navigateUpFromSameTask(this);
				return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
