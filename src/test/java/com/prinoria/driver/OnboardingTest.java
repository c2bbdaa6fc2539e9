/*
 * Walks the onboarding pages of AuthenticationActivity against the test server: sign-up with
 * country, state and city lists, place search, profile photo, reverse geocoding of the current
 * fix, OTP, documents with the licence expiry, bank details and forgot PIN. openAuth keeps the
 * controller and the activity in fields. The other helpers act on the last activity opened, and
 * leave takes it down. Several tests leave while a request is still open, then check that nothing
 * throws and that the server still got the result.
 */
package com.prinoria.driver;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.prinoria.driver.activity.AuthenticationActivity;
import com.prinoria.driver.activity.BaseActivity;
import com.prinoria.driver.activity.LocationSearchActivityNew;
import com.prinoria.driver.adapter.AddDocumentAdapter;
import com.prinoria.driver.application.PrinoriaDriver;
import com.prinoria.driver.dialog.CameraDialog;
import com.prinoria.driver.dialog.RideLaterDialog;
import com.prinoria.driver.encrypt.AES;
import com.prinoria.driver.fragment.AddDocumentsFragment;
import com.prinoria.driver.fragment.ForgotPasswordFragment;
import com.prinoria.driver.fragment.LoginFragment;
import com.prinoria.driver.fragment.SignUpFragment;
import com.prinoria.driver.fragment.VerifyOtpFragment;
import com.prinoria.driver.pojo.User;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.OutputStream;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Sign-up, place search, photo, OTP, documents and forgot PIN, from the login screen on.
 */
public class OnboardingTest extends ServerTestBase {

    /**
     * Set again by each openAuth; logInAs and fillSignUp open a new activity, so later helpers act
     * on the newest one.
     */
    private ActivityController<AuthenticationActivity> authScreen;
    private AuthenticationActivity auth;

    private AuthenticationActivity openAuth() {
        authScreen = Robolectric.buildActivity(AuthenticationActivity.class).setup();
        auth = authScreen.get();
        idle();
        return auth;
    }

    /** The driver has left the app, and the system ends it. */
    private void leave() {
        // Pause, stop and destroy run in the order the system uses, so answers that come later
        // meet a destroyed activity.
        authScreen.pause().stop().destroy();
    }

    private Fragment screen() {
        // The tests tell which page is showing from the class of the fragment in authPlaceHolder.
        return auth.getSupportFragmentManager().findFragmentById(R.id.authPlaceHolder);
    }

    private void click(int id) {
        auth.findViewById(id).performClick();
        idle();
    }

    private void type(int id, String text) {
        ((EditText) auth.findViewById(id)).setText(text);
    }

    private String text(int id) {
        return ((TextView) auth.findViewById(id)).getText().toString();
    }

    /** Whether a view of the window (a snackbar's text among them) shows the text. */
    private boolean shows(int stringId) {
        return shows(auth.getWindow().getDecorView(), auth.getString(stringId));
    }


    /** The message of the alert on screen, leaving out the loading dialog (a ProgressDialog). */
    private static String alertMessage() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Only the latest alert is read, and it counts only while showing and not a
        // ProgressDialog, so a loading dialog gives null and a wait on it goes on.
        return dialog == null || !dialog.isShowing() || dialog instanceof ProgressDialog ? null : shadowOf(dialog).getMessage().toString();
    }

    private void logInAs(String phone, String pin) {
        openAuth();
        type(R.id.edUserName, phone);
        type(R.id.edPassword, pin);
        click(R.id.ivSubmit);
    }

    private void choose(int spinnerId) throws Exception {
        final Spinner spinner = auth.findViewById(spinnerId);
        // More than one entry means the list has arrived, since setSelection(1) below needs a
        // second item.
        waitFor("the list of " + auth.getResources().getResourceEntryName(spinnerId), () -> spinner.getAdapter().getCount() > 1);
        // A selection may ask for the next list twice; a late second answer would reset it.
        for (int i = 0; i < 10; i++) {
            Thread.sleep(50);
            idle();
        }
        // Item 1 is chosen; country, state and city are chosen in that order because a selection
        // may load the next list.
        spinner.setSelection(1);
        idle();
    }

    /**
     * Opens a fresh activity on the sign-up page and fills the fields all sign-up tests share;
     * email, place and lists are left to each test.
     */
    private void fillSignUp() {
        openAuth();
        click(R.id.tvSignUp);
        assertTrue(screen() instanceof SignUpFragment);
        type(R.id.edName, "Omar Saleh");
        type(R.id.edCountryCode, "+964");
        type(R.id.edPhoneNo, "07701112233");
    }

    @Test
    public void signUpWithPlaceAndPhotoStoresTheDriverAndOpensOtp() throws Exception {
        // A second driver is registered with the email the form will use, so the first submit is
        // refused for it.
        User other = new User();
        other.setName("Omar Aziz");
        other.setPhone("7701112299");
        other.setCountryCode("+964");
        other.setEmail("omar@example.com");
        signUp(other);
        fillSignUp();
        type(R.id.edEmailAddress, "omar@example.com");
        choose(R.id.spinner_country);
        choose(R.id.spinner_state);
        choose(R.id.spinner_city);

        // The place search: typing lists the suggestions, a tap hands the place back.
        click(R.id.edLocation);
        // The place search is started for a result; Robolectric only records it, so the test
        // builds that activity from the same intent and hands its result back by hand.
        ShadowActivity.IntentForResult search = shadowOf(auth).getNextStartedActivityForResult();
        assertEquals(LocationSearchActivityNew.class.getName(), search.intent.getComponent().getClassName());
        final LocationSearchActivityNew places = Robolectric.buildActivity(LocationSearchActivityNew.class, search.intent).setup().get();
        ((EditText) places.findViewById(R.id.edEnterLocation)).setText("souq");
        final ListView list = places.findViewById(R.id.listview);
        // Typing fills the suggestions asynchronously; the first one is checked by its text before
        // it is tapped.
        waitFor("suggestions", () -> list.getAdapter().getCount() > 0);
        assertEquals("Souq Waqif, Doha, Qatar", list.getAdapter().getItem(0));
        list.performItemClick(null, 0, 0);
        waitFor("the chosen place", places::isFinishing);
        // receiveResult passes the search's result code and intent to the sign-up screen, which
        // puts the place in edLocation.
        shadowOf(auth).receiveResult(search.intent, shadowOf(places).getResultCode(), shadowOf(places).getResultIntent());
        idle();
        assertEquals("Souq Waqif, Doha, Qatar", text(R.id.edLocation));

        click(R.id.ivUserProfile);
        // The picked file is compared byte for byte with the server's stored image at the end.
        File photo = image("profile.jpg");
        pickFromGallery(auth, photo);

        // Another driver has the email: the driver clears it and signs up without one.
        click(R.id.ivSubmit);
        // The refusal appears as text in the window, not as an alert, so shows is polled.
        waitFor("the refusal", () -> shows(auth.getWindow().getDecorView(), "This email is already registered"));
        type(R.id.edEmailAddress, "");
        click(R.id.ivSubmit);
        waitFor("the OTP page", () -> screen() instanceof VerifyOtpFragment);
        String driverId = server.driverIdOf("7701112233");
        // The decrypted id is trimmed before it is compared with the id the server gave this
        // phone.
        assertEquals(driverId, AES.getAes().decrypt(PrinoriaDriver.getSharedPref().getString("driver_id")).trim());
        Map<String, Object> driver = server.driver(driverId);
        // The second submit had no email, so the server keeps an empty string, while the place and
        // the photo came through.
        assertEquals("", driver.get("email"));
        assertEquals("Souq Waqif, Doha, Qatar", driver.get("location"));
        assertArrayEquals(java.nio.file.Files.readAllBytes(photo.toPath()), server.fileOf(driverId, "image"));
    }

    @Test
    public void signUpWithoutCountryShowsItsMessage() throws Exception {
        fillSignUp();
        final Spinner countries = auth.findViewById(R.id.spinner_country);
        // The countries are loaded but none is chosen, so submit stops at the country check and no
        // driver with this phone reaches the server.
        waitFor("the countries", () -> countries.getAdapter().getCount() > 1);
        click(R.id.ivSubmit);
        assertTrue(shows(R.string.please_select_country));
        assertNull(server.driverIdOf("7701112233"));
    }

    @Test
    public void currentPositionFillsTheLocationByReverseGeocoding() throws Exception {
        // Permissions, the GPS provider and a fix are set up before the activity opens, so the
        // current-position tap has a fix to look up.
        shadowOf(PrinoriaDriver.getGetApp()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager locationManager = (LocationManager) PrinoriaDriver.getGetApp().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).setLocationEnabled(true);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(25.2866);
        here.setLongitude(51.5331);
        here.setTime(System.currentTimeMillis());
        shadowOf(locationManager).simulateLocation(here);
        fillSignUp();
        click(R.id.tvSetCurrent);
        // The address comes from reverse geocoding the fix, and the test waits for it to appear in
        // the field.
        waitFor("the address", () -> text(R.id.edLocation).equals("Souq Waqif, Doha, Qatar"));

        // Tapped again, the address of the next fix comes and waits for the main thread as the
        // driver leaves.
        click(R.id.tvSetCurrent);
        // The second fix, given after the second tap, starts another address lookup.
        shadowOf(locationManager).simulateLocation(here);
        idle();
        // Polls for up to 20 seconds until the main looper has work queued, which is the lookup's
        // answer waiting to be posted.
        long end = System.currentTimeMillis() + 20000;
        while (shadowOf(Looper.getMainLooper()).isIdle() && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
        assertFalse("the address waits for the main thread", shadowOf(Looper.getMainLooper()).isIdle());
        // Leaving with that answer still queued, then idling, runs it against a destroyed
        // activity; the test passes if nothing throws.
        leave();
        idle();
    }

    @Test
    public void listsAnsweredAfterLeavingSignUpShowNothing() throws Exception {
        openAuth();
        // The sign-up tap and leave go to answerAfterLeaving together, and no assertion follows,
        // so only a throw would fail here.
        answerAfterLeaving(auth.findViewById(R.id.tvSignUp), this::leave);

        // The provinces of the chosen country come after the driver has left.
        fillSignUp();
        final Spinner countries = auth.findViewById(R.id.spinner_country);
        waitFor("the countries", () -> countries.getAdapter().getCount() > 1);
        // Requests are held while the second country is chosen, so the provinces request is still
        // open when the activity is destroyed, and release lets it finish afterwards.
        List<Runnable> held = holdRequests();
        countries.setSelection(1);
        idle();
        leave();
        release(held);
    }

    @Test
    public void bankDetailsFailingAfterLeavingShowNothing() throws Exception {
        String driverId = server.addDriver("Rami", "7700000026", "123456", true, false);
        // The id is stored encrypted, as login stores it, so the bank details page can find the
        // driver without a login.
        PrinoriaDriver.getSharedPref().putString("driver_id", AES.getAes().encrypt(driverId));
        openAuth();
        // Bank details are opened directly on the activity, replacing the current page.
        auth.openBankDetails(BaseActivity.PerformFragment.REPLACE);
        idle();
        type(R.id.edBankName, "Rafidain Bank");
        type(R.id.edAcHolderName, "Rami Aziz");
        type(R.id.edAcNumber, "123456789");
        // The driver leaves, and the request then reaches no server: a failure without a reply.
        try {
            answerAfterLeaving(auth.findViewById(R.id.ivDone), () -> {
                leave();
                // The server address points at port 1 on localhost only from the leaving step on,
                // and the finally block restores it even if the helper throws.
                System.setProperty("prinoria.server", "http://127.0.0.1:1");
            });
        } finally {
            System.setProperty("prinoria.server", server.url());
        }
        // Nothing was saved, so the driver's bank entry is still an empty map.
        assertEquals(Collections.emptyMap(), server.driver(driverId).get("bank"));
    }

    @Test
    public void otpIsResentAndTheRightCodeOpensDocuments() throws Exception {
        final String driverId = server.addDriver("Sami", "7700000021", "123456", false, false);
        logInAs("07700000021", "123456");
        waitFor("the OTP page", () -> screen() instanceof VerifyOtpFragment);

        // Five digits are refused locally with the short PIN message.
        type(R.id.edVerifyPin, "12345");
        click(R.id.btnSend);
        assertTrue(shows(R.string.Message_Validation_ShortPin));

        // The OTP before the resend is kept to see that the server issued a different one.
        final String first = server.otpOf(driverId);
        click(R.id.btnReSend);
        waitFor("a new OTP", () -> !first.equals(server.otpOf(driverId)));

        type(R.id.edVerifyPin, server.otpOf(driverId));
        click(R.id.btnSend);
        // Verification ends in an alert, and its positive button leads to the documents page.
        waitFor("the verification", () -> alertMessage() != null);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(screen() instanceof AddDocumentsFragment);
        assertEquals(true, server.driver(driverId).get("verified"));
    }

    @Test
    public void documentsWithLicenceExpiryReachTheServerThenLogin() throws Exception {
        // With these flags, logging in lands on the documents page, as the wait below checks.
        String driverId = server.addDriver("Rami", "7700000022", "123456", true, false);
        logInAs("7700000022", "123456");
        waitFor("the documents page", () -> screen() instanceof AddDocumentsFragment);
        RecyclerView grid = auth.findViewById(R.id.recycleviewDocument);

        // A picture of another type is refused with a message; the dialog stays open.
        grid.getChildAt(1).performClick();
        idle();
        // A GIF is refused and the dialog stays showing; a JPEG is taken and the dialog closes, so
        // getDialog returns null.
        assertTrue(pickFromGallery(auth, image("national.gif")).getDialog().isShowing());
        CameraDialog dialog = pickFromGallery(auth, image("national.jpg"));
        assertNull(dialog.getDialog());
        // A row the list takes back and binds to a document without a picture shows none.
        AddDocumentAdapter documents = (AddDocumentAdapter) grid.getAdapter();
        // Binding a new holder to position 1 loads the national ID picture as a
        // RoundedBitmapDrawable, and binding the same holder to position 2 must replace it.
        RecyclerView.ViewHolder row = documents.onCreateViewHolder(grid, documents.getItemViewType(1));
        ImageView picture = row.itemView.findViewById(R.id.ivDoc);
        documents.onBindViewHolder(row, 1);
        waitFor("the national ID's picture", () -> picture.getDrawable() instanceof RoundedBitmapDrawable);
        documents.onBindViewHolder(row, 2);
        idle();
        assertFalse(picture.getDrawable() instanceof RoundedBitmapDrawable);

        // The vehicle card by the camera app, which writes the photo through the app's FileProvider.
        grid.getChildAt(2).performClick();
        idle();
        // The camera permission and an activity for ACTION_IMAGE_CAPTURE are added so the camera
        // button finds an app to start.
        shadowOf(PrinoriaDriver.getGetApp()).grantPermissions(Manifest.permission.CAMERA);
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.example.camera";
        camera.activityInfo.name = "com.example.camera.Capture";
        shadowOf(auth.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        CameraDialog cameraDialog = (CameraDialog) auth.getSupportFragmentManager().findFragmentByTag(CameraDialog.class.getName());
        cameraDialog.getDialog().findViewById(R.id.buttonCamera).performClick();
        ShadowActivity.IntentForResult capture = shadowOf(auth).getNextStartedActivityForResult();
        // The output is a content Uri, and the test writes the photo through the content resolver,
        // then returns RESULT_OK with no data.
        Uri photo = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("content", photo.getScheme());
        try (OutputStream out = auth.getContentResolver().openOutputStream(photo)) {
            out.write("picture register.jpg".getBytes("UTF-8"));
        }
        shadowOf(auth).receiveResult(capture.intent, Activity.RESULT_OK, null);
        idle();
        assertNull(cameraDialog.getDialog());

        // The licence asks for its expiry date; Done without one shows its message.
        grid.getChildAt(0).performClick();
        idle();
        pickFromGallery(auth, image("licence.jpg"));
        // The tag is the class's toString, which is class followed by the name, not getName.
        DialogFragment later = (DialogFragment) auth.getSupportFragmentManager().findFragmentByTag(RideLaterDialog.class.toString());
        later.getDialog().findViewById(R.id.btDone).performClick();
        idle();
        // Done without a date shows the please_select_date alert, which is dismissed before the
        // date is picked.
        assertEquals(auth.getString(R.string.please_select_date), alertMessage());
        ShadowAlertDialog.getLatestAlertDialog().dismiss();

        later.getDialog().findViewById(R.id.edDate).performClick();
        idle();
        // The date picker is in the framework fragment manager, not the support one, under its own
        // tag.
        DatePickerDialog picker = (DatePickerDialog) auth.getFragmentManager().findFragmentByTag("Datepickerdialog");
        // Calendar.MARCH is month 2 counted from zero, and the server stores this date as
        // 2031-03-05; OK is found by its resource name.
        picker.onDayOfMonthSelected(2031, Calendar.MARCH, 5);
        picker.getDialog().findViewById(auth.getResources().getIdentifier("mdtp_ok", "id", auth.getPackageName())).performClick();
        idle();
        later.getDialog().findViewById(R.id.btDone).performClick();
        idle();

        // Submitting uploads the three pictures, and the alert's positive button returns to login.
        click(R.id.ivSubmit);
        waitFor("the upload", () -> alertMessage() != null);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(screen() instanceof LoginFragment);
        // Each server field holds the bytes chosen for that document, so no picture went to the
        // wrong field.
        assertEquals("picture licence.jpg", new String(server.fileOf(driverId, "drivers_license"), "UTF-8"));
        assertEquals("picture national.jpg", new String(server.fileOf(driverId, "national_id"), "UTF-8"));
        assertEquals("picture register.jpg", new String(server.fileOf(driverId, "vehicle_register"), "UTF-8"));
        assertEquals("2031-03-05", server.driver(driverId).get("license_expiry"));
    }

    @Test
    public void otpAndDocumentsAnsweredAfterLeavingTheAppAreKept() throws Exception {
        String driverId = server.addDriver("Sami", "7700000025", "123456", false, false);
        logInAs("7700000025", "123456");
        waitFor("the OTP page", () -> screen() instanceof VerifyOtpFragment);
        type(R.id.edVerifyPin, server.otpOf(driverId));
        // The OTP answer comes after the activity is gone, and the server still marks the driver
        // verified.
        answerAfterLeaving(auth.findViewById(R.id.btnSend), this::leave);
        assertEquals(true, server.driver(driverId).get("verified"));

        // Logging in again opens a new activity, which now lands on the documents page.
        logInAs("7700000025", "123456");
        waitFor("the documents page", () -> screen() instanceof AddDocumentsFragment);
        ((RecyclerView) auth.findViewById(R.id.recycleviewDocument)).getChildAt(1).performClick();
        idle();
        pickFromGallery(auth, image("national.jpg"));
        // The upload is also answered after leaving, and the national ID still reaches the server.
        answerAfterLeaving(auth.findViewById(R.id.ivSubmit), this::leave);
        assertEquals("picture national.jpg", new String(server.fileOf(driverId, "national_id"), "UTF-8"));
    }

    @Test
    public void forgotPinByPhoneAndByEmail() throws Exception {
        final String byPhone = server.addDriver("Hadi", "7700000023", "123456");
        openAuth();
        click(R.id.tvForgot);
        assertTrue(screen() instanceof ForgotPasswordFragment);
        click(R.id.rbPhone);
        type(R.id.edPhone, "07700000023");
        // By phone, the send returns to login and the server now holds a PIN other than the one
        // the driver was added with.
        click(R.id.btnSend);
        waitFor("the way back", () -> screen() instanceof LoginFragment);
        assertNotEquals("123456", server.pinOf(byPhone));

        // A driver with an email, registered the way sign-up does.
        User user = new User();
        user.setName("Nour");
        user.setPhone("7700000024");
        user.setCountryCode("+964");
        user.setEmail("nour@example.com");
        // This driver is registered through signUp with an email, and its PIN is read so the reset
        // can be checked against it.
        String byEmail = signUp(user);
        String pin = server.pinOf(byEmail);

        click(R.id.tvForgot);
        click(R.id.rdEmail);
        // An address with no dot after the at sign is refused locally with the invalid email
        // message before the full address is sent.
        type(R.id.edEmailId, "nour@example");
        click(R.id.btnSend);
        assertTrue(shows(R.string.Message_Validation_InvalidEmail));
        type(R.id.edEmailId, "nour@example.com");
        click(R.id.btnSend);
        waitFor("the way back", () -> screen() instanceof LoginFragment);
        assertNotEquals(pin, server.pinOf(byEmail));
    }
}
