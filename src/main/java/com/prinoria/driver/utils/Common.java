/*
 * Holds string constants that identify the app's screens and dialogs, a log tag, and one mutable
 * flag. The flag is process-wide state: LocationHelper sets it while its enable-location dialog is
 * on screen and checks it so that a second copy is not shown.
 */
package com.prinoria.driver.utils;

public class Common {

    public static final String EDITPROFILE_FRAGMENT = "edit_profile";
    public static final String CHANGE_PASSWORD = "change_password";
    public static final String MY_RIDES_FRAGMENT = "my_rides";
    public static final String START_RIDE_FRAGMENT = "start_ride";
    public static final String COMPLETED_RIDE_FRAGMENT = "completed_ride";
    public static final String CANCEL_RIDE_FRAGMENT = "cancel_ride";
    public static final String ARRIVED_RIDE_FRAGMENT = "arrived";
    public static final String RIDE_DETAILS_FUTURE = "future";
    public static final String PAYMENT_DETAILS_FRAGMENT = "payment_details";
    public static final String RIDE_FEEDBACK_FRAGMENT = "ride_feedback";
    public static final String END_RIDE_FRAGMENT = "end_ride";
    public static final String HOME_FRAGMENT = "home";
    /**
     * LocationHelper logs each received location under this tag.
     */
    public static final String TAG="prinoriaDriver";
    public static final  String LANGUAGE_FRAGMENT="language";
    public static final  String ABOUT_US_FRAGMENT="about_us";
    public static final  String SETTING_FRAGMENT="setting";
    public static final  String EARNING_FRAGMENT="earning";
    public static final  String BANK_DETAILS_FRAGMENT="bank";
    public static final  String DOC_FRAGMENT="doc";
    public static final String LOGIN_FRAGMENT = "login";
    public static final String VERIFY_FRAGMENT = "Verify";
    public static final String CONTACTUS_FRAGMENT = "contact_us";
    public static final String SIGNUP_FRAGMENT = "signup";
    public static final String FORGOT_PASSWORD_DIALOG = "forgot_password";
    public static final String DRAWER_FRAGMENT = "drawer";
    public static final String NOTIFICATION_FRAGMENT = "notification";
    public static final String RIDE_HISTORY_FRAGMENT = "ride_history";
    public static final String INVOICE_FRAGMENT = "invoice";
    /**
     * Set to true when LocationHelper shows its location dialog and back to false by either dialog
     * button; while it is true, checkLocationErrorWithDialog shows nothing.
     */
    public static boolean SHowDialog=false;
}
