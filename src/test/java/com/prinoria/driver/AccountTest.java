package com.prinoria.driver;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarEntry;
import com.google.gson.Gson;
import com.prinoria.driver.activity.HomeActivity;
import com.prinoria.driver.activity.SplashActivity;
import com.prinoria.driver.adapter.ExpandableCategoryAdapter;
import com.prinoria.driver.application.PrinoriaDriver;
import com.prinoria.driver.encrypt.AES;
import com.prinoria.driver.fragment.AboutUsFragment;
import com.prinoria.driver.fragment.ChangePasswordFragment;
import com.prinoria.driver.fragment.ContactUsFragment;
import com.prinoria.driver.fragment.EarningFragment;
import com.prinoria.driver.fragment.EditProfileFragment;
import com.prinoria.driver.fragment.HomeFragment;
import com.prinoria.driver.fragment.LanguageFragment;
import com.prinoria.driver.fragment.NotificationFragment;
import com.prinoria.driver.fragment.PaymentDetailsFragment;
import com.prinoria.driver.fragment.SettingFragment;
import com.prinoria.driver.pojo.TripList;
import com.prinoria.driver.utils.CalendarUtil;
import com.prinoria.standin.StandInServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.net.URL;
import java.time.Duration;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The driver's own screens reached from the drawer and from Settings: earnings, payment details,
 * profile, notifications on/off, PIN, language, contact us and about us.
 */
public class AccountTest extends ServerTestBase {

    private static final Random RANDOM = new Random();

    private String driverId;
    private HomeActivity home;

    /** A new driver, logged in, on Home. */
    private void driverAtHome() throws Exception {
        driverId = server.addDriver("Sami Aziz", "79" + (10000000 + RANDOM.nextInt(89999999)), "123456");
        logIn(driverId);
        home = openHome();
    }

    private <T extends Activity> T start(Class<T> type, Intent intent) throws Exception {
        final T activity = Robolectric.buildActivity(type, intent).setup().get();
        if (activity instanceof HomeActivity) {
            waitFor("home", () -> ((HomeActivity) activity).getSupportFragmentManager().findFragmentById(R.id.homePlaceHolder) instanceof HomeFragment);
        }
        return activity;
    }

    private Fragment click(int id, Class<? extends Fragment> opens) throws Exception {
        home.findViewById(id).performClick();
        waitFor(opens.getSimpleName(), () -> opens.isInstance(shown(home)));
        return shown(home);
    }

    private void type(int id, String text) {
        ((EditText) home.findViewById(id)).setText(text);
    }

    private String text(int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    /** Waits for a snackbar (or any text) showing the message. */
    private void waitForMessage(String message) throws Exception {
        waitFor("message " + message, () -> shows(home.getWindow().getDecorView(), message));
    }


    private static boolean loading() {
        return ShadowDialog.getLatestDialog() instanceof ProgressDialog && ShadowDialog.getLatestDialog().isShowing();
    }

    private AlertDialog waitForAlert() throws Exception {
        waitFor("alert", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && !(ShadowDialog.getLatestDialog() instanceof ProgressDialog) && ShadowDialog.getLatestDialog().isShowing());
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** Rides of the distances, ended and paid today: each fare is 1000 + 500 IQD a km. */
    private void completeRides(String... km) throws Exception {
        for (String distance : km) {
            ride(new StandInServer.RideRequest(), "Paid", distance);
        }
    }

    private float[] bars(EarningFragment earning) {
        List<BarEntry> entries = ((BarChart) earning.getView().findViewById(R.id.chart)).getData().getDataSetByIndex(0).getValues();
        float[] values = new float[entries.size()];
        for (int i = 0; i < values.length; i++) {
            assertEquals(i, entries.get(i).getX(), 0);
            values[i] = entries.get(i).getY();
        }
        return values;
    }

    private void waitForEarning(int label) throws Exception {
        String wanted = home.getString(label);
        waitFor(wanted, () -> wanted.equals(text(R.id.tvEarningLabel)));
    }

    /** The totals shown: trips, fares, the company's fees, and the driver's earning, fares less fees. */
    private void assertEarnings(String trips, int fares, int fees) {
        assertEquals(trips, text(R.id.tvTrips));
        assertEquals("IQD " + fares, text(R.id.tvTripEarnings));
        assertEquals("IQD " + fees, text(R.id.tvPrinoriaFees));
        assertEquals("IQD " + (fares - fees), text(R.id.tvEarningAmount));
        assertEquals("IQD " + (fares - fees), text(R.id.tvTotalEarnings));
    }

    @Test
    public void earningsForTodayWeekAndMonth() throws Exception {
        driverAtHome();
        // Fares 2500 at a 1.5 surge (3750, the invoice's total) + 5200 + 8625 = 17575 IQD, fees 1758
        // (10 %, rounded): 15817 earned.
        StandInServer.RideRequest surged = new StandInServer.RideRequest();
        surged.surge = 1.5;
        assertEquals("3750", server.order(ride(surged, "Paid", "3")).get("total_amount"));
        completeRides("8.4", "15.25");
        EarningFragment earning = (EarningFragment) click(R.id.tvDriverEarnings, EarningFragment.class);
        waitForEarning(R.string.today_earning);
        assertEarnings("3", 17575, 1758);
        assertEquals("00 hrs 00 mins", text(R.id.tvHoursOnline));
        // A day's bar is the day's earning, as the totals count it.
        assertEquals(15817f, bars(earning)[0], 0);
        // The day's rides sit under a date header that opens on a tap.
        RecyclerView days = (RecyclerView) home.findViewById(R.id.recyclerViewMain);
        days.measure(0, 0);
        days.layout(0, 0, 480, 2000);
        assertEquals(1, days.getAdapter().getItemCount());
        RecyclerView.ViewHolder day = days.findViewHolderForAdapterPosition(0);
        day.itemView.findViewById(R.id.parentRow).performClick();
        idle();
        days.measure(0, 0);
        days.layout(0, 0, 480, 2000);
        RecyclerView rides = (RecyclerView) days.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.childrecycler);
        assertEquals(View.VISIBLE, rides.getVisibility());
        assertEquals(3, rides.getAdapter().getItemCount());
        // A row the list takes back and binds to another open day lists that day's rides.
        List<TripList> twoDays = Arrays.asList(new Gson().fromJson(
                "[{\"expanded\":true,\"trip_details\":[{},{}]},{\"expanded\":true,\"trip_details\":[{}]}]", TripList[].class));
        ExpandableCategoryAdapter dayRows = new ExpandableCategoryAdapter(home, twoDays, earning);
        ExpandableCategoryAdapter.ParentViewHolder row = dayRows.onCreateViewHolder(days, 0);
        dayRows.onBindViewHolder(row, 0);
        dayRows.onBindViewHolder(row, 1);
        assertEquals(1, ((RecyclerView) row.itemView.findViewById(R.id.childrecycler)).getAdapter().getItemCount());

        LocalDate today = LocalDate.now(ZoneOffset.UTC);
        home.findViewById(R.id.layoutWeeklySummary).performClick();
        waitForEarning(R.string.weekly_earning);
        assertEarnings("3", 17575, 1758);
        float[] week = bars(earning);
        assertEquals(7, week.length);
        // Bars run Sunday to Saturday.
        assertEquals(15817f, week[today.getDayOfWeek().getValue() % 7], 0);

        home.findViewById(R.id.layoutMonthlySummary).performClick();
        waitForEarning(R.string.monthly_earning);
        assertEarnings("3", 17575, 1758);
        float[] month = bars(earning);
        assertEquals(today.lengthOfMonth(), month.length);
        assertEquals(15817f, month[today.getDayOfMonth() - 1], 0);
    }

    /** Opens the sheet of weeks or months, picks the item and returns all the sheet offered. */
    private List<String> choose(String item) throws Exception {
        home.findViewById(R.id.layoutWithArrow).performClick();
        idle();
        Dialog sheet = ShadowDialog.getLatestDialog();
        RecyclerView list = (RecyclerView) sheet.findViewById(R.id.recyclerView);
        list.measure(0, 0);
        list.layout(0, 0, 480, 100000);
        List<String> items = new ArrayList<>();
        RecyclerView.ViewHolder chosen = null;
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(i);
            items.add(((TextView) row.itemView.findViewById(R.id.tvItem)).getText().toString());
            chosen = item.equals(items.get(i)) ? row : chosen;
        }
        if (chosen == null) {
            throw new AssertionError("no " + item + " in " + items);
        }
        chosen.itemView.performClick();
        idle();
        return items;
    }

    @Test
    public void earningsForAChosenWeekOrMonth() throws Exception {
        driverAtHome();
        // Fare 1000 + 10 x 500 = 6000 IQD, fees 600.
        completeRides("10");
        EarningFragment earning = (EarningFragment) click(R.id.tvDriverEarnings, EarningFragment.class);
        waitForEarning(R.string.today_earning);
        LocalDate today = LocalDate.now(ZoneOffset.UTC);
        DateTimeFormatter dayMonth = DateTimeFormatter.ofPattern("d MMM", Locale.ENGLISH);
        // The weeks of the year, Sunday to Saturday, from the one holding 1 January to this one.
        List<String> weeks = new ArrayList<>();
        LocalDate sunday = today.withDayOfYear(1).minusDays(today.withDayOfYear(1).getDayOfWeek().getValue() % 7);
        for (; !sunday.isAfter(today); sunday = sunday.plusWeeks(1)) {
            weeks.add(sunday.format(dayMonth) + " - " + sunday.plusDays(6).format(dayMonth));
        }

        home.findViewById(R.id.layoutWeeklySummary).performClick();
        waitForEarning(R.string.weekly_earning);
        ((TextView) home.findViewById(R.id.tvEarningLabel)).setText("");
        assertEquals(weeks, choose(weeks.get(weeks.size() - 1)));
        waitForEarning(R.string.weekly_earning);
        assertEarnings("1", 6000, 600);

        home.findViewById(R.id.layoutMonthlySummary).performClick();
        waitForEarning(R.string.monthly_earning);
        ((TextView) home.findViewById(R.id.tvEarningLabel)).setText("");
        // Asked on the 31st (the day the screen's calendar holds), the months still run from
        // January to this one, each once.
        Field util = EarningFragment.class.getDeclaredField("calendarUtil");
        util.setAccessible(true);
        Field calendar = CalendarUtil.class.getDeclaredField("calendar");
        calendar.setAccessible(true);
        ((Calendar) calendar.get(util.get(earning))).set(Calendar.DAY_OF_MONTH, 31);
        List<String> months = new ArrayList<>();
        for (int month = 1; month <= today.getMonthValue(); month++) {
            months.add(today.withDayOfMonth(1).withMonth(month).format(DateTimeFormatter.ofPattern("MMM", Locale.ENGLISH)));
        }
        assertEquals(months, choose(today.format(DateTimeFormatter.ofPattern("MMM", Locale.ENGLISH))));
        waitForEarning(R.string.monthly_earning);
        assertEarnings("1", 6000, 600);
        assertEquals(today.lengthOfMonth(), bars(earning).length);
    }

    @Test
    public void earningsThatComeAfterTheDriverMovedOnWaitForTheReturn() throws Exception {
        driverAtHome();
        completeRides("10");
        List<Runnable> held = holdRequests();
        click(R.id.tvDriverEarnings, EarningFragment.class);
        // The driver goes on to the notifications; the earnings stay on the back stack without
        // their views when their answer comes.
        click(R.id.ivNotification, NotificationFragment.class);
        release(held);
        waitFor("the notifications", () -> !loading());
        home.onBackPressed();
        waitForEarning(R.string.today_earning);
        assertEarnings("1", 6000, 600);
    }

    @Test
    public void earningsClosedWhileLoadingCloseTheLoader() throws Exception {
        driverAtHome();
        List<Runnable> held = holdRequests();
        click(R.id.tvDriverEarnings, EarningFragment.class);
        assertTrue(loading());
        Dialog loader = ShadowDialog.getLatestDialog();
        // The screen goes with its activity, as on a rotation, before the answer comes.
        close(home);
        assertFalse(loader.isShowing());
        release(held);
    }

    @Test
    public void paymentDetailsChecksTheFieldsAndGoesBack() throws Exception {
        driverAtHome();
        click(R.id.tvPaymentDetails, PaymentDetailsFragment.class);
        type(R.id.edAcHolderName, "Sami Aziz");
        type(R.id.edAcNumber, "123456789");
        home.findViewById(R.id.btnUpdate).performClick();
        waitForMessage(home.getString(R.string.Message_Validation_EmptyCommon) + " bank name");
        assertTrue(shown(home) instanceof PaymentDetailsFragment);

        type(R.id.edBankName, "Rafidain Bank");
        home.findViewById(R.id.btnUpdate).performClick();
        waitFor("home again", () -> shown(home) instanceof HomeFragment);
    }

    @Test
    public void editProfileLoadsAndSavesTheDriver() throws Exception {
        driverAtHome();
        List<Runnable> held = holdRequests();
        home.findViewById(R.id.userProfile).performClick();
        waitFor("EditProfileFragment", () -> shown(home) instanceof EditProfileFragment);
        // The profile's answer comes before the list of countries.
        Collections.reverse(held);
        release(held);
        waitFor("the profile", () -> text(R.id.edNameEdit).equals("Sami Aziz")
                && ((android.widget.Spinner) home.findViewById(R.id.spinner_cityEdit)).getSelectedItemPosition() > 0);
        type(R.id.edNameEdit, "Sami Kareem");
        type(R.id.edLocation, "Karkh, Baghdad");
        type(R.id.edEmailAddress, "sami@example");
        home.findViewById(R.id.btnUpdate).performClick();
        waitForMessage(home.getString(R.string.Message_Validation_InvalidEmail));
        assertEquals("Sami Aziz", server.driver(driverId).get("name"));

        type(R.id.edEmailAddress, "sami@example.com");
        home.findViewById(R.id.btnUpdate).performClick();
        AlertDialog saved = waitForAlert();
        Map<String, Object> driver = server.driver(driverId);
        assertEquals("Sami Kareem", driver.get("name"));
        assertEquals("sami@example.com", driver.get("email"));
        assertEquals("Karkh, Baghdad", driver.get("location"));
        assertTrue(AES.getAes().decrypt(PrinoriaDriver.getSharedPref().getString("user_data")).contains("\"Sami Kareem\""));
        saved.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("home again", () -> shown(home) instanceof HomeFragment);
    }

    @Test
    public void settingsTurnPushNotificationsOffAndOn() throws Exception {
        driverAtHome();
        List<Runnable> held = holdRequests();
        click(R.id.tvSettings, SettingFragment.class);
        CheckBox box = (CheckBox) shown(home).getView().findViewById(R.id.tvNotification);
        // A tap before the state has come asks for "On", and the box follows the server's answer.
        box.performClick();
        release(held);
        waitFor("the answers", () -> !loading());
        assertEquals("On", server.driver(driverId).get("notification"));
        assertTrue(box.isChecked());
        box.performClick();
        waitFor("off", () -> "Off".equals(server.driver(driverId).get("notification")) && !loading());
        assertFalse(box.isChecked());
        box.performClick();
        waitFor("on", () -> "On".equals(server.driver(driverId).get("notification")));
        waitFor("checked", box::isChecked);
    }

    /** Opens Change PIN from Settings and fills its fields. */
    private void fillChangePin(String current, String pin, String confirmation) throws Exception {
        click(R.id.tvSettings, SettingFragment.class);
        click(R.id.tvChangePassword, ChangePasswordFragment.class);
        type(R.id.edCurrentPassword, current);
        type(R.id.edNewPassword, pin);
        type(R.id.edConfirmPassword, confirmation);
    }

    @Test
    public void changePinNeedsTheSameConfirmation() throws Exception {
        driverAtHome();
        fillChangePin("123456", "654321", "654320");
        home.findViewById(R.id.btnChange).performClick();
        waitForMessage(home.getString(R.string.password_mismatch));
        assertEquals("123456", server.pinOf(driverId));

        type(R.id.edConfirmPassword, "654321");
        home.findViewById(R.id.btnChange).performClick();
        waitForAlert();
        assertEquals("654321", server.pinOf(driverId));
    }

    @Test
    public void answersAfterTheDriverWentBackAreKeptWithoutAlerts() throws Exception {
        driverAtHome();
        fillChangePin("123456", "654321", "654321");
        answerAfterLeaving(home.findViewById(R.id.btnChange), home::onBackPressed);
        assertEquals("654321", server.pinOf(driverId));

        click(R.id.tvContactUsMain, ContactUsFragment.class);
        type(R.id.edEmailId, "sami@example.com");
        type(R.id.edSubject, "Fare question");
        type(R.id.edWriteMessage, "Please call me");
        answerAfterLeaving(home.findViewById(R.id.btnSubmit), home::onBackPressed);
        assertTrue(server.contactMessages().stream().anyMatch(m -> driverId.equals(m.get("user_id"))));

        home.findViewById(R.id.userProfile).performClick();
        waitFor("the profile", () -> ((android.widget.Spinner) home.findViewById(R.id.spinner_cityEdit)).getSelectedItemPosition() > 0);
        type(R.id.edNameEdit, "Sami Kareem");
        type(R.id.edLocation, "Karkh, Baghdad");
        answerAfterLeaving(home.findViewById(R.id.btnUpdate), home::onBackPressed);
        assertEquals("Sami Kareem", server.driver(driverId).get("name"));
        assertFalse(ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void profileAnsweredAfterTheDriverWentBackShowsNothing() throws Exception {
        driverAtHome();
        answerAfterLeaving(home.findViewById(R.id.userProfile), home::onBackPressed);
        assertTrue(shown(home) instanceof HomeFragment);
    }

    /** Picks a language row as a driver does, some seconds after opening the screen. */
    private void pickLanguage(int row, String code) throws Exception {
        click(R.id.tvSettings, SettingFragment.class);
        click(R.id.tvLanguage, LanguageFragment.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        home.findViewById(row).performClick();
        waitForAlert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(code, PrinoriaDriver.getSharedPref().getString("language"));
        assertTrue(home.isFinishing());
        Intent restart = shadowOf(home).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), restart.getComponent().getClassName());
        SplashActivity splash = start(SplashActivity.class, restart);
        home = start(HomeActivity.class, shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void languageIsKeptAndTheAppRestartsInIt() throws Exception {
        driverAtHome();
        // A fresh install, started as the launcher starts it, runs in English.
        home = start(HomeActivity.class, shadowOf(start(SplashActivity.class, null)).getNextStartedActivity());
        pickLanguage(R.id.LinearFrench, "ar");
        assertEquals("\u0627\u0644\u0625\u0639\u062f\u0627\u062f\u0627\u062a", text(R.id.tvSettings));
        pickLanguage(R.id.LinearEnglish, "en");
        assertEquals("Settings", text(R.id.tvSettings));
    }

    @Test
    public void contactUsSendsTheMessage() throws Exception {
        driverAtHome();
        click(R.id.tvContactUsMain, ContactUsFragment.class);
        assertEquals("Sami Aziz", text(R.id.edNameContactUs));
        type(R.id.edSubject, "Fare question");
        type(R.id.edWriteMessage, "Please call me");
        home.findViewById(R.id.btnSubmit).performClick();
        waitForMessage(home.getString(R.string.Message_Validation_EmptyEmail));
        assertTrue(server.contactMessages().stream().noneMatch(m -> driverId.equals(m.get("user_id"))));

        type(R.id.edEmailId, "sami@example.com");
        home.findViewById(R.id.btnSubmit).performClick();
        waitForAlert();
        Map<String, String> sent = server.contactMessages().stream().filter(m -> driverId.equals(m.get("user_id"))).findFirst().get();
        assertEquals("driver", sent.get("user_type"));
        assertEquals("Sami Aziz", sent.get("name"));
        assertEquals("sami@example.com", sent.get("email"));
        assertEquals("Fare question", sent.get("subject"));
        assertEquals("Please call me", sent.get("message"));
    }

    /** The page the about screen's WebView loaded, fetched as the WebView would. */
    private String aboutPage() throws Exception {
        String url = shadowOf((WebView) home.findViewById(R.id.webView)).getLastLoadedUrl();
        try (Scanner page = new Scanner(new URL(url).openStream(), "UTF-8")) {
            return url + " " + page.useDelimiter("\\A").next();
        }
    }

    @Test
    public void aboutUsLoadsThePageOfTheLanguage() throws Exception {
        driverAtHome();
        click(R.id.tvSettings, SettingFragment.class);
        click(R.id.tvAboutUs, AboutUsFragment.class);
        assertTrue(aboutPage().startsWith(server.url() + "/about <html lang=\"en\">"));

        PrinoriaDriver.getSharedPref().putString("language", "ar");
        home.onBackPressed();
        waitFor("settings", () -> shown(home) instanceof SettingFragment);
        click(R.id.tvAboutUs, AboutUsFragment.class);
        assertTrue(aboutPage().startsWith(server.url() + "/about_ar <html dir=\"rtl\" lang=\"ar\">"));
    }
}
