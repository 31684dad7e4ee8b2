package com.pelvelor.minit;

public final class R {
    public static final class array {
        public static final int ampm_sizes=0x7f050000;
        public static final int ampm_sizes_values=0x7f050001;
        public static final int call_delay_entries=0x7f050002;
        public static final int call_delay_values=0x7f050003;
        public static final int lockscreen_entries=0x7f050004;
        public static final int lockscreen_values=0x7f050005;
        public static final int date_style_entries=0x7f050006;
        public static final int date_style_values=0x7f050007;
        public static final int recents_entries=0x7f050008;
        public static final int recents_values=0x7f050009;
        public static final int battery_entries=0x7f05000a;
        public static final int battery_values=0x7f05000b;
        public static final int time_out_entries=0x7f05000c;
        public static final int time_out_values=0x7f05000d;
        public static final int pref_example_list_titles=0x7f05000e;
        public static final int pref_example_list_values=0x7f05000f;
        public static final int pref_sync_frequency_titles=0x7f050010;
        public static final int pref_sync_frequency_values=0x7f050011;
    }
    public static final class attr {
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f060000;
        public static final int activity_vertical_margin=0x7f060001;
    }
    public static final class drawable {
        public static final int app_icon=0x7f020000;
        public static final int background=0x7f020001;
        public static final int color_picker_icon=0x7f020002;
        public static final int date_time_pref=0x7f020003;
        public static final int ic_launcher=0x7f020004;
        public static final int invalid=0x7f020005;
        public static final int logo=0x7f020006;
    }
    public static final class id {
        public static final int action_settings=0x7f070008;
        public static final int carrier_text=0x7f070005;
        public static final int color_picker_view=0x7f070000;
        public static final int hex_color_view=0x7f070004;
        public static final int hex_text=0x7f070003;
        public static final int imageView1=0x7f070006;
        public static final int new_color_panel=0x7f070002;
        public static final int old_color_panel=0x7f070001;
        public static final int textView1=0x7f070007;
    }
    public static final class layout {
        public static final int dialog_color_picker=0x7f030000;
        public static final int dialog_custom_carrier=0x7f030001;
        public static final int main_settings=0x7f030002;
        public static final int welcome_dialog=0x7f030003;
    }
    public static final class menu {
        public static final int color_settings=0x7f0a0000;
        public static final int main_settings=0x7f0a0001;
    }
    public static final class string {
        public static final int action_settings=0x7f080001;
        public static final int app_name=0x7f080000;
        public static final int dialog_color_picker=0x7f08000b;
        public static final int dialog_custom_carrier_text=0x7f08002c;
        public static final int dialog_welcome_title=0x7f08002b;
        public static final int hello_world=0x7f080002;
        public static final int pref_addon=0x7f08002f;
        public static final int pref_alarm_icon=0x7f080025;
        public static final int pref_ampm_size=0x7f080005;
        public static final int pref_append_day=0x7f080006;
        public static final int pref_battery_color=0x7f08001d;
        public static final int pref_battery_text_color=0x7f08001e;
        public static final int pref_bluetooth_icon=0x7f080026;
        public static final int pref_catagory_notification_panel=0x7f08000e;
        public static final int pref_catagory_other=0x7f08000f;
        public static final int pref_catagory_statusbar=0x7f08000d;
        public static final int pref_center_clock=0x7f080010;
        public static final int pref_clock_color=0x7f080013;
        public static final int pref_color_options_title=0x7f080012;
        public static final int pref_date_style=0x7f080008;
        public static final int pref_default_display_name=0x7f08003a;
        public static final int pref_description_social_recommendations=0x7f080038;
        public static final int pref_dropdown_color_title=0x7f08001a;
        public static final int pref_full_battery_notify=0x7f080014;
        public static final int pref_header_buttons_color=0x7f080023;
        public static final int pref_header_data_sync=0x7f08003c;
        public static final int pref_header_general=0x7f080036;
        public static final int pref_header_notifications=0x7f08003f;
        public static final int pref_header_statusbar_image=0x7f080033;
        public static final int pref_hide_carrier=0x7f080028;
        public static final int pref_low_batt_notify=0x7f080015;
        public static final int pref_next_alarm=0x7f08002e;
        public static final int pref_no_notify_title=0x7f080017;
        public static final int pref_ongoing_items=0x7f080019;
        public static final int pref_ongoing_title=0x7f080018;
        public static final int pref_ringtone_silent=0x7f080042;
        public static final int pref_set_custom_carrier_text=0x7f08002a;
        public static final int pref_settings_set_dropdown_image=0x7f080034;
        public static final int pref_show_ampm_title=0x7f080003;
        public static final int pref_show_date=0x7f080007;
        public static final int pref_signal_color_title=0x7f08001f;
        public static final int pref_sound_icons=0x7f080027;
        public static final int pref_statusbar_color_title=0x7f08001b;
        public static final int pref_statusbar_icons_color=0x7f08001c;
        public static final int pref_statusbar_lock_button=0x7f080024;
        public static final int pref_title_add_friends_to_messages=0x7f08003b;
        public static final int pref_title_display_name=0x7f080039;
        public static final int pref_title_new_message_notifications=0x7f080040;
        public static final int pref_title_ringtone=0x7f080041;
        public static final int pref_title_social_recommendations=0x7f080037;
        public static final int pref_title_sync_frequency=0x7f08003d;
        public static final int pref_title_system_sync_settings=0x7f08003e;
        public static final int pref_title_vibrate=0x7f080043;
        public static final int pref_toggle_bg_color=0x7f080020;
        public static final int pref_toggle_indicators=0x7f080031;
        public static final int pref_toggle_text=0x7f080030;
        public static final int pref_toggles_color=0x7f080021;
        public static final int pref_toggles_text_color=0x7f080032;
        public static final int pref_uppercase=0x7f080009;
        public static final int pref_usb_sounds=0x7f080016;
        public static final int pref_use_custom_carrier=0x7f080029;
        public static final int prefs_carrier_color=0x7f08002d;
        public static final int prefs_date_time=0x7f08000c;
        public static final int prefs_dropdown_header_color=0x7f080022;
        public static final int prefs_show_time_title=0x7f080004;
        public static final int press_color_to_apply=0x7f08000a;
        public static final int title_activity_color_settings=0x7f080011;
        public static final int title_activity_date_and_time_settings=0x7f080035;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f090000;
        public static final int AppTheme=0x7f090001;
    }
    public static final class xml {
        public static final int color_settings=0x7f040000;
        public static final int date_and_time=0x7f040001;
        public static final int main_settings=0x7f040002;
    }
}
