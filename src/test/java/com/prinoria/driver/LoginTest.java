/*
 * Tests logging in on AuthenticationActivity against the test server. A helper types the phone and
 * PIN and taps submit. The checks read the started activity, the preferences decrypted with the
 * app's AES helper, and the tag of the fragment in authPlaceHolder. One test scans the bytes of
 * the AES class file for a class name.
 */
package com.prinoria.driver;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.EditText;

import com.prinoria.driver.activity.AuthenticationActivity;
import com.prinoria.driver.activity.HomeActivity;
import com.prinoria.driver.application.PrinoriaDriver;
import com.prinoria.driver.encrypt.AES;
import com.prinoria.driver.utils.SharedPref;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Logging in with phone and PIN on the login screen AuthenticationActivity opens first. */
public class LoginTest extends ServerTestBase {

    private AuthenticationActivity logInWith(String phone, String pin) {
        AuthenticationActivity auth = Robolectric.buildActivity(AuthenticationActivity.class).setup().get();
        // Idle after setup and again after the click lets posted work run before the caller
        // checks.
        idle();
        ((EditText) auth.findViewById(R.id.edUserName)).setText(phone);
        ((EditText) auth.findViewById(R.id.edPassword)).setText(pin);
        auth.findViewById(R.id.ivSubmit).performClick();
        idle();
        return auth;
    }

    private static String decrypted(String key) {
        // Preferences hold these values encrypted, so the stored string is decrypted before it is
        // compared.
        return AES.getAes().decrypt(PrinoriaDriver.getSharedPref().getString(key));
    }

    private static String screenTag(AuthenticationActivity auth) {
        Fragment fragment = auth.getSupportFragmentManager().findFragmentById(R.id.authPlaceHolder);
        return fragment == null ? null : fragment.getTag();
    }


    @Test
    public void rightPinStoresTheSessionAndOpensHome() throws Exception {
        final String id = server.addDriver("Lina", "7700000021", "123456");
        // The phone is typed with a leading 0, unlike the number the driver was added with, and
        // the login still has to find that driver.
        final AuthenticationActivity auth = logInWith("07700000021", "123456");
        // Skips the location permission request the login screen starts with.
        waitFor("home", () -> {
            // getNextStartedActivity removes each intent it returns, so each poll looks at the
            // next activity started until Home turns up.
            Intent next = shadowOf(auth).getNextStartedActivity();
            return next != null && next.getComponent() != null
                    && HomeActivity.class.getName().equals(next.getComponent().getClassName());
        });
        assertTrue(auth.isFinishing());
        SharedPref.ACCESS pref = PrinoriaDriver.getSharedPref();
        assertTrue(pref.getBoolean("login"));
        assertEquals(id, decrypted("driver_id"));
        // The stored token must be the one the server issued, and user_data must hold the name as
        // a quoted JSON string.
        assertEquals(server.driver(id).get("token"), decrypted("token"));
        assertTrue(decrypted("user_data").contains("\"Lina\""));
    }

    /** Android 4.4 to 7, which the manifest's minSdkVersion 19 takes in, have no java.util.Base64. */
    @Test
    public void storedIdsAndAnswersNeedNoClassAboveTheMinimumSdk() throws Exception {
        byte[] code = Files.readAllBytes(Paths.get(AES.class.getResource("AES.class").toURI()));
        // ISO-8859-1 maps each byte to one char, so the class bytes can be searched as text for
        // the slash-separated class name.
        assertFalse(new String(code, StandardCharsets.ISO_8859_1).contains("java/util/Base64"));
    }

    @Test
    public void emptyPhoneIsRefusedBeforeAnyRequest() {
        Activity auth = logInWith("", "123456");
        // The message is in the window and the page tagged login is still in the container, so no
        // request moved the screen on.
        assertTrue(shows(auth.getWindow().getDecorView(), auth.getString(R.string.Message_Validation_EmptyPhone)));
        assertEquals("login", screenTag((AuthenticationActivity) auth));
    }
}
