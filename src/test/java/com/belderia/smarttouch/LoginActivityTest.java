/*
 * Robolectric tests of the login screen. They cover empty-field dialogs, the sample user's login
 * against BackendServer and the profile saved in the "User Data" preferences afterwards. They also
 * cover a server error status and the dialog shown when there is no active network.
 */
package com.belderia.smarttouch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;

import backend.BackendServer;

import org.robolectric.shadows.ShadowDialog;

import org.junit.Test;
import org.robolectric.Robolectric;

public class LoginActivityTest extends AppTestBase {

    @Test
    public void emptyIdThenEmptyPasswordEachShowTheirDialog() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Fields are checked in order: the password prompt appears only once an id is typed.
        login.findViewById(R.id.btn_login).performClick();
        assertEquals("Please Enter Email-Id/ MObile No", dialogMessage());

        type(login, R.id.et_login_mobNo, MOBILE);
        login.findViewById(R.id.btn_login).performClick();
        assertEquals("Please Enter Password", dialogMessage());
    }

    @Test
    public void sampleUserLogsInAndAWrongPasswordIsRefused() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.et_login_mobNo, MOBILE);
        type(login, R.id.et_login_password, "wrong");
        // A wrong password shows only a toast and starts no activity.
        login.findViewById(R.id.btn_login).performClick();
        waitForToast("Invalid User Name or Password");
        assertNull(nextStarted(login));

        type(login, R.id.et_login_password, PASSWORD);
        // A stale password value is planted first, and the assertions below require login to
        // remove it from "User Data".
        login.getSharedPreferences("User Data", 0).edit().putString("password", "kept by an older build").commit();
        // The welcome text starts with a space, and the match is exact.
        assertEquals(" Welcome Ravi Kumar", dialogClosedAfter(login.findViewById(R.id.btn_login)));
        assertEquals(MainActivity.class.getName(), nextStarted(login).getComponent().getClassName());
        // After starting MainActivity, login finishes itself so back does not return to it.
        assertTrue(login.isFinishing());
        SharedPreferences user = login.getSharedPreferences("User Data", 0);
        assertEquals("Ravi Kumar", user.getString("username", null));
        assertEquals(MOBILE, user.getString("mobile", null));
        assertEquals("ravi@example.com", user.getString("email", null));
        assertNull(user.getString("password", null));
    }

    @Test
    public void aServerErrorClosesTheDialogAndSaysSo() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.et_login_mobNo, MOBILE);
        type(login, R.id.et_login_password, PASSWORD);
        BackendServer.errorStatus = 500;
        // With a 500 status, the progress dialog closes with the server error text and no screen
        // is started.
        assertEquals(serverError(), dialogClosedAfter(login.findViewById(R.id.btn_login)));
        assertNull(nextStarted(login));
    }

    @Test
    public void noNetworkShowsTheDataSettingsDialogWhoseButtonsWork() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // A null active network makes the app see no connection before any request is sent.
        shadowOf((ConnectivityManager) login.getSystemService(LoginActivity.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        type(login, R.id.et_login_mobNo, MOBILE);
        type(login, R.id.et_login_password, PASSWORD);

        login.findViewById(R.id.btn_login).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The message text, including its double space and newline, must match exactly.
        assertEquals("Your Internet  is set to 'Off'.\nPlease Enable Mobile Data", dialogMessage());
        // The settings screen is started after the click is handled, so the test waits for a
        // started activity before reading it.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("data settings", () -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(Settings.ACTION_DATA_USAGE_SETTINGS, nextStarted(login).getAction());

        // A second press shows the dialog again, and its negative button only dismisses it,
        // starting nothing.
        login.findViewById(R.id.btn_login).performClick();
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertNull(nextStarted(login));
    }
}
