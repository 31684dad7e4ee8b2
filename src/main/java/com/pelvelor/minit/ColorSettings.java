/*
 * Lets the user pick SystemUI colors and background images, saving each choice where the SystemUI
 * side can read it and broadcasting an APPLY_CHANGES intent after each one. Color preferences all
 * share one change listener, which parses the value to an int, commits it to the "MinitPrefs"
 * shared preferences and may turn off an image flag or restart SystemUI. The two image preferences
 * launch an image picker, and onActivityResult tells them apart by request code (1 for the
 * dropdown image, 213 for the status bar image). A picked image is stored as a file path in
 * Settings.System only if the file is under the size limit. Choosing a color and choosing an image
 * each overwrite the matching "use image" flag, so the most recent choice wins.
 */
package com.pelvelor.minit;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.provider.MediaStore;
import android.support.v4.app.NavUtils;
import android.view.MenuItem;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;

public class ColorSettings extends PreferenceActivity {
	/**
	 * Held so the listeners and send_broadcasts can reach the activity as a Context; it is the
	 * same object as ColorSettings.this.
	 */
	Context context = this;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.color_settings);
		getWindow().setBackgroundDrawableResource(R.drawable.background);
		getListView().setBackgroundColor(Color.TRANSPARENT);
		getListView().setCacheColorHint(Color.TRANSPARENT);
		setupActionBar();
		
		// Every key below must exist in R.xml.color_settings, or findPreference returns null and
		// the setter call throws during onCreate.
		Preference mClockColor = this.findPreference("minit_sysui_statusbar_clock_color");
		mClockColor.setOnPreferenceChangeListener(cpListener);
		
		Preference mDropDownColor = this.findPreference("minit_sysui_statusbar_dropdown_color");
		mDropDownColor.setOnPreferenceChangeListener(cpListener);
		
		Preference mStatusBarColor = this.findPreference("minit_sysui_statusbar_statusbar_color");
		mStatusBarColor.setOnPreferenceChangeListener(cpListener);
		
		Preference mBatteryColor = this.findPreference("minit_sysui_statusbar_battery_color");
		mBatteryColor.setOnPreferenceChangeListener(cpListener);
		
		Preference mBatteryTextColor = this.findPreference("minit_sysui_statusbar_battery_text_color");
		mBatteryTextColor.setOnPreferenceChangeListener(cpListener);
		
		Preference mSignalColor = this.findPreference("minit_signal_color");
		mSignalColor.setOnPreferenceChangeListener(cpListener);
		
		Preference mIconsColor = this.findPreference("minit_sysui_statusbar_statusbar_icons_color");
		mIconsColor.setOnPreferenceChangeListener(cpListener);
		
		Preference mToggleBgColor = this.findPreference("minit_sysui_toggle_button_bg_color");
		mToggleBgColor.setOnPreferenceChangeListener(cpListener);
		
		Preference mTogglesColor = this.findPreference("minit_sysui_statusbar_toggles_color");
		mTogglesColor.setOnPreferenceChangeListener(cpListener);
		
		Preference mHeaderColor = this.findPreference("minit_sysui_statusbar_header_color");
		mHeaderColor.setOnPreferenceChangeListener(cpListener);
		
		Preference mAddOnsColor = this.findPreference("minit_sysui_statusbar_addons_color");
		mAddOnsColor.setOnPreferenceChangeListener(cpListener);
		
		Preference mCarrierColor = this.findPreference("minit_sysui_statusbar_carrier_color");
		mCarrierColor.setOnPreferenceChangeListener(cpListener);
		
		Preference mTogglesTextColor = this.findPreference("minit_sysui_toggle_text_color");
		mTogglesTextColor.setOnPreferenceChangeListener(cpListener);
		
		Preference mNotifyPic = this.findPreference("minit_settings_dropdown_image");
		// The request code passed here is the only thing that tells onActivityResult which image
		// slot the picked file belongs to.
		mNotifyPic.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
			@Override
			public boolean onPreferenceClick(Preference pref) {
				Intent intent = new Intent();
			    intent.setAction(Intent.ACTION_PICK);
				intent.setType("image/png");
			    startActivityForResult(intent, 1);
				return true;
			}
		});
		
		Preference mStatusBarPic = this.findPreference("minit_settings_statusbar_image");
		mStatusBarPic.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
			@Override
			public boolean onPreferenceClick(Preference pref) {
				Intent intent = new Intent();
			    intent.setAction(Intent.ACTION_PICK);
				intent.setType("image/png");
			    startActivityForResult(intent, 213);
				return true;
			}
		});
	}
	
	/**
	 * Shared by all color preferences, so per-key side effects are chosen by comparing
	 * preference.getKey() inside the handler.
	 */
	private Preference.OnPreferenceChangeListener cpListener = new Preference.OnPreferenceChangeListener() {
		@Override
		public boolean onPreferenceChange(Preference preference, Object newValue) {
			// Every screen opens "MinitPrefs" with the same flags, so all their writes land in one
			// file that other processes are allowed to read.
			SharedPreferences prefs = getSharedPreferences("MinitPrefs", Context.MODE_MULTI_PROCESS | Context.MODE_WORLD_READABLE); 
			SharedPreferences.Editor prefEditor = prefs.edit();
			// Strips one leading '#' and parses the rest as a signed decimal int, so "-65536" is
			// stored as -65536 and "#123" as 123; input that is not a decimal number throws
			// NumberFormatException.
			int color = Integer.parseInt(String.valueOf(newValue).replaceFirst("^#",""));
			prefEditor.putInt(preference.getKey(), color);
			// commit() writes synchronously, so the file is already updated when the broadcast
			// below goes out.
			prefEditor.commit();
			
			// Picking a solid dropdown color turns the dropdown image off; onActivityResult sets
			// the same flag back to 1 when an image is chosen.
			if(preference.getKey().equals("minit_sysui_statusbar_dropdown_color")){
				android.provider.Settings.System.putInt(ColorSettings.this.getContentResolver(), "minit_use_notify_image", 0);
			}
			
			if(preference.getKey().equals("minit_sysui_statusbar_statusbar_color")){
				android.provider.Settings.System.putInt(ColorSettings.this.getContentResolver(), "minit_use_statusbar_image", 0);
			}
			
			// These changes only take effect after SystemUI restarts
			if(preference.getKey().equals("minit_sysui_statusbar_statusbar_icons_color") ||
					preference.getKey().equals("minit_sysui_toggle_button_bg_color") ||
					preference.getKey().equals("minit_sysui_statusbar_toggles_color") ||
					preference.getKey().equals("minit_sysui_toggle_text_color")){
				killApp("com.android.systemui");
			}
			
			
			// Sent after the kill for the restart keys too, so SystemUI processes that are still
			// running also reload the new values.
			send_broadcasts();
			return true;
		}
	};
	
	/**
	 * The single refresh signal for the SystemUI side; it carries no extras, so receivers must
	 * re-read the stored values themselves.
	 */
	private void send_broadcasts(){
		Intent intent = new Intent("three.minit.systemui.APPLY_CHANGES");
        ColorSettings.this.context.sendBroadcast(intent);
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
	
	/**
	 * Runs "killall" through su and waits for it to exit on the calling thread, which is the UI
	 * thread when called from the listener; exceptions are only printed, and the exit code is not
	 * checked.
	 */
	public void killApp(String processName) {
		Runtime runtime = Runtime.getRuntime();
		String[] cmd = new String[]{"su", "-c", "killall", processName};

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
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent imageReturnedIntent) {
		super.onActivityResult(requestCode, resultCode, imageReturnedIntent); 
        switch(requestCode) { 
        // Case 1 has no break and falls into case 213; the requestCode check there keeps the
        // dropdown result from also being handled as a status bar image.
        case 1:
            if(resultCode == RESULT_OK){  
                // Queries the picked content URI for its MediaStore DATA column so that a plain
                // file path, not the URI, is what gets stored.
                Uri selectedImage = imageReturnedIntent.getData();
                String[] filePathColumn = {MediaStore.Images.Media.DATA};

                Cursor cursor = getContentResolver().query(selectedImage,
                        filePathColumn, null, null, null);
                cursor.moveToFirst();

                int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                String filePath = cursor.getString(columnIndex);
                cursor.close();
               
				// The size check runs before anything is written; if it fails, both settings keep
				// their old values and only a toast is shown.
				if(is_file_size_valid(filePath) == true){
					android.provider.Settings.System.putString(ColorSettings.this.getContentResolver(), "minit_notify_image_file", filePath);
					android.provider.Settings.System.putInt(ColorSettings.this.getContentResolver(), "minit_use_notify_image", 1);
					send_broadcasts();
				}else{
					make_msg("Image size too large unable to set");
				}
            }
            case 213:
            	if(requestCode == 213){
            		if(resultCode == RESULT_OK){  
                        Uri selectedImage = imageReturnedIntent.getData();
                        String[] filePathColumn = {MediaStore.Images.Media.DATA};

                        Cursor cursor = getContentResolver().query(selectedImage,
                                filePathColumn, null, null, null);
                        cursor.moveToFirst();

                        int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                        String filePath = cursor.getString(columnIndex);
                        cursor.close();
      				
						if(is_file_size_valid(filePath) == true){
							android.provider.Settings.System.putString(ColorSettings.this.getContentResolver(), "minit_statusbar_image_file", filePath);
							android.provider.Settings.System.putInt(ColorSettings.this.getContentResolver(), "minit_use_statusbar_image", 1);
							send_broadcasts();
						}else{
							make_msg("Image size too large unable to set");
						}
                     }
            	}
        }
	}
	
	/**
	 * Compares the raw byte length against 500000: 499999 bytes passes and 500000 fails;
	 * File.length() returns 0 for a missing file, so that case also passes. A null path, from a
	 * source with no media data column, fails.
	 */
	Boolean is_file_size_valid(String picPath){
        if(picPath == null){
            return false;
        }
        File inputFile=new File(picPath);
       
        if(inputFile.length() < 500000){
            return true;
        }else{
            return false;
        }
		
	}
	
	/**
	 * Uses the base context and LENGTH_LONG so the message stays visible while the picker activity
	 * closes.
	 */
	void make_msg(String msg){
        Toast t = Toast.makeText(getBaseContext(), msg, Toast.LENGTH_LONG);     	
        t.show();
	}
}
