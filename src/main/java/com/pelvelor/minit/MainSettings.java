/*
 * Main settings screen for SystemUI toggles: it stores checkbox and list choices in the shared
 * "MinitPrefs" file and broadcasts APPLY_CHANGES after each change. A welcome dialog appears once,
 * tracked by a Settings.System flag. A second managed dialog collects custom carrier text. A few
 * toggle-layout keys also restart SystemUI through a root killall, because those changes need a
 * fresh process.
 */
package com.pelvelor.minit;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import java.io.IOException;

public class MainSettings extends PreferenceActivity {
	/**
	 * Context used by send_broadcasts.
	 */
	Context context = this;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.main_settings);
		
		getWindow().setBackgroundDrawableResource(R.drawable.background);
		getListView().setBackgroundColor(Color.TRANSPARENT);
		getListView().setCacheColorHint(Color.TRANSPARENT);
		
		// These keys must match R.xml.main_settings exactly, spelling included, or findPreference
		// returns null and onCreate throws.
		Preference mCenterClock = this.findPreference("minit_sysui_statusbar_center_clock");
		mCenterClock.setOnPreferenceChangeListener(cbListener);
		
		Preference mUsbSounds = this.findPreference("minit_sysui_usb_connection_sounds");
		mUsbSounds.setOnPreferenceChangeListener(cbListener);
		
		Preference mLowBattWarnings = this.findPreference("minit_sysui_low_battey_warnings");
		mLowBattWarnings.setOnPreferenceChangeListener(cbListener);
		
		Preference mFullBattNotify = this.findPreference("minit_sysui_full_battery_notification");
		mFullBattNotify.setOnPreferenceChangeListener(cbListener);
		
		Preference mOnGoingTitle = this.findPreference("minit_sysui_remove_ongoing");
		mOnGoingTitle.setOnPreferenceChangeListener(cbListener);
		
		Preference mNoNotifyTitle = this.findPreference("minit_sysui_remove_no_notifications");
		mNoNotifyTitle.setOnPreferenceChangeListener(cbListener);
		
		Preference mOnGoingItems = this.findPreference("minit_sysui_remove_ongoing_items");
		mOnGoingItems.setOnPreferenceChangeListener(cbListener);
		
		Preference mStatusbarLockButton = this.findPreference("minit_sysui_statusbar_show_lock");
		mStatusbarLockButton.setOnPreferenceChangeListener(cbListener);
		
		Preference mHideCarrierText = this.findPreference("minit_sysui_hide_carrier_text");
		mHideCarrierText.setOnPreferenceChangeListener(cbListener);
		
		Preference mUseCustomCarrierText = this.findPreference("minit_sysui_use_custom_carrier_text");
		mUseCustomCarrierText.setOnPreferenceChangeListener(cbListener);
		
		Preference mNextAlarm = this.findPreference("minit_sysui_show_next_alarm");
		mNextAlarm.setOnPreferenceChangeListener(cbListener);
		
		Preference mToggleText = this.findPreference("minit_sysui_toggle_text");
		mToggleText.setOnPreferenceChangeListener(cbListener);
		
		Preference mToggleIndicators = this.findPreference("minit_sysui_toggle_idicators");
		mToggleIndicators.setOnPreferenceChangeListener(cbListener);
		
		Preference mAddOnButton = this.findPreference("minit_sysui_addon_button");
		mAddOnButton.setOnPreferenceChangeListener(lbListener);
		
		Preference mHideAlarmIcon = this.findPreference("minit_sysui_statusbar_hide_alarm_icon");
		mHideAlarmIcon.setOnPreferenceChangeListener(cbListener);
		
		Preference mHideBluetoothIcon = this.findPreference("minit_sysui_statusbar_bluetooth_icon");
		mHideBluetoothIcon.setOnPreferenceChangeListener(cbListener);
		
		Preference mHideVibrateIcon = this.findPreference("minit_sysui_statusbar_hide_vibrate");
		mHideVibrateIcon.setOnPreferenceChangeListener(cbListener);
		
		Preference mSetCustomCarrierText = this.findPreference("minit_sysui_set_custom_carrier_text");
		mSetCustomCarrierText.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
			@Override
			public boolean onPreferenceClick(Preference pref) {
				// Uses the managed-dialog API, so onCreateDialog builds dialog 1 once and later
				// clicks show the same instance with its EditText.
				showDialog(1);
				return true;
			}
		});
		
		// Show the welcome dialog only on first launch
		if (Settings.System.getInt(getContentResolver(),"mint_welcome_screen", 0) == 0) {
			// showDialog is called before the flag is written, but the dialog is created and shown
			// afterwards through the managed-dialog path, so the order here does not affect what
			// is displayed.
			showDialog(0);
			// The first-run marker lives in Settings.System, not in "MinitPrefs", so clearing the
			// app's preferences alone does not bring the welcome dialog back.
			Settings.System.putInt(getContentResolver(),"mint_welcome_screen", 1);
			SharedPreferences prefs = getSharedPreferences("MinitPrefs", Context.MODE_MULTI_PROCESS | Context.MODE_WORLD_READABLE); 
			SharedPreferences.Editor prefEditor = prefs.edit();
			prefEditor.putBoolean("minit_first_run", false);
			prefEditor.commit();
		}
	}

	private Preference.OnPreferenceChangeListener cbListener = new Preference.OnPreferenceChangeListener() {
		@Override
		public boolean onPreferenceChange(Preference preference, Object newValue) {
			SharedPreferences prefs = getSharedPreferences("MinitPrefs", Context.MODE_MULTI_PROCESS | Context.MODE_WORLD_READABLE); 
			SharedPreferences.Editor prefEditor = prefs.edit();
			// The cast assumes a checkbox-style preference; a non-Boolean newValue throws
			// ClassCastException before anything is stored.
			prefEditor.putBoolean(preference.getKey(), (Boolean) newValue);
			prefEditor.commit();
			// Here the broadcast goes out before the kill, so the running SystemUI gets the signal
			// and is then restarted for the two layout keys.
			send_broadcasts();
			if(preference.getKey().equals("minit_sysui_toggle_text") || 
					preference.getKey().equals("minit_sysui_toggle_idicators")){
				killApp("com.android.systemui");
			}
			return true;
		}
	};
	
	private Preference.OnPreferenceChangeListener lbListener = new Preference.OnPreferenceChangeListener() {
		@Override
		public boolean onPreferenceChange(Preference preference, Object newValue) {
			SharedPreferences prefs = getSharedPreferences("MinitPrefs", Context.MODE_MULTI_PROCESS | Context.MODE_WORLD_READABLE); 
			SharedPreferences.Editor prefEditor = prefs.edit();
			// The list value arrives as a string, for example "1", and is stored as int 1; a
			// non-numeric entry throws NumberFormatException.
			int val = Integer.valueOf(String.valueOf(newValue));
			prefEditor.putInt(preference.getKey(), val);
			prefEditor.commit();
			send_broadcasts();
			return true;
		}
	};
	
	private void send_broadcasts(){
		Intent intent = new Intent("three.minit.systemui.APPLY_CHANGES");
        MainSettings.this.context.sendBroadcast(intent);
	}
	
	/**
	 * Called by the framework once per id per activity for managed dialogs; an id other than 0 or
	 * 1 returns null, which showDialog does not accept.
	 */
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		View welcomeLayout;
		switch(id) {
		case 0:
			welcomeLayout = LayoutInflater.from(this).inflate(R.layout.welcome_dialog, null);
			dialog = new AlertDialog.Builder(this).setTitle(R.string.dialog_welcome_title)
				.setPositiveButton("Close", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {}
				}).setView(welcomeLayout)
				.create();
		break;
		case 1:
			// Declared final so that the positive-button listener can read the EditText from this
			// inflated view when the button is clicked.
			final View carrierLayout;
			carrierLayout = LayoutInflater.from(this).inflate(R.layout.dialog_custom_carrier, null);
			dialog = new AlertDialog.Builder(this).setTitle(R.string.dialog_custom_carrier_text)
				.setPositiveButton("Set", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						EditText et;
						SharedPreferences prefs;
						SharedPreferences.Editor prefEditor;
						et = (EditText) carrierLayout.findViewById(R.id.carrier_text);
						prefs = getSharedPreferences("MinitPrefs", Context.MODE_MULTI_PROCESS | Context.MODE_WORLD_READABLE); 
						prefEditor = prefs.edit();
						// The text is stored exactly as typed, including an empty string, and no
						// trimming or length check is applied.
						prefEditor.putString("minit_sysui_set_custom_carrier_text", et.getText().toString());
						prefEditor.commit();
						send_broadcasts();
					}
				}).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {}
				}).setView(carrierLayout)
				.create();
		break;
		}
		return dialog;	
	}
	
	/**
	 * Blocks the UI thread until su and killall finish; failures are only logged, and the exit
	 * status is ignored.
	 */
	public void killApp(String processName) {
        Runtime runtime = Runtime.getRuntime();
        String[] cmd = {"su", "-c", "killall", processName};
        try {
            Process proc = runtime.exec(cmd);
            proc.waitFor();
            proc.destroy();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
