/*
 * Robolectric tests of the forgotten-password flow: login, ResetPasswordActivity, OtpActivity,
 * NewPassword, then login again. Each screen is built from the intent its predecessor started.
 * BackendServer.otpFor reads the code the server issued for a mobile, so a test can type the real
 * OTP or one sure to differ from it. Further tests cover local field checks, an unknown mobile, a
 * refused resend and a stopped server. In each, every request must close its progress dialog and
 * report the outcome.
 */
package com.belderia.smarttouch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import backend.BackendServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class PasswordResetTest extends AppTestBase {

    /** From the login screen's "forgot" link to the OTP screen for that mobile. */
    private static OtpActivity requestOtp(String mobile) {
        // Each screen is built from the intent the previous one started, as the app itself would
        // do.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_forgot_pass).performClick();
        Intent intent = nextStarted(login);
        assertEquals(ResetPasswordActivity.class.getName(), intent.getComponent().getClassName());
        ResetPasswordActivity reset = Robolectric.buildActivity(ResetPasswordActivity.class, intent).setup().get();
        type(reset, R.id.et_reset_mobile, mobile);
        reset.findViewById(R.id.btn_send_otp).performClick();
        // The OTP screen starts only after the server answers, so the test waits for a started
        // activity.
        waitFor("OTP screen", () -> shadowOf(reset).peekNextStartedActivity() != null);
        intent = nextStarted(reset);
        assertEquals(OtpActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(OtpActivity.class, intent).setup().get();
    }

    /**
     * Types one character into each of the four fields in order. digits needs at least four
     * characters, or substring throws StringIndexOutOfBoundsException.
     */
    private static void typeOtp(OtpActivity otp, String digits) {
        int[] fields = {R.id.et_otp_first, R.id.et_otp_second, R.id.et_otp_third, R.id.et_otp_fourth};
        for (int i = 0; i < 4; i++) {
            type(otp, fields[i], digits.substring(i, i + 1));
        }
    }

    @Test
    public void otpThenNewPasswordThenOnlyTheNewPasswordLogsIn() {
        OtpActivity otp = requestOtp(MOBILE);
        String sent = BackendServer.otpFor(MOBILE);

        // One digit per field hands focus on, the last one to Verify
        otp.getFirstDigit().requestFocus();
        type(otp, R.id.et_otp_first, sent.substring(0, 1));
        assertTrue(otp.getSecondDigit().hasFocus());
        type(otp, R.id.et_otp_second, sent.substring(1, 2));
        type(otp, R.id.et_otp_third, sent.substring(2, 3));
        assertTrue(otp.getFourthDigit().hasFocus());
        type(otp, R.id.et_otp_fourth, sent.substring(3, 4));
        assertTrue(otp.getVerifyButton().hasFocus());

        assertEquals("OTP Verified", dialogClosedAfter(otp.getVerifyButton()));
        // A verified OTP opens NewPassword.
        Intent intent = nextStarted(otp);
        assertEquals(NewPassword.class.getName(), intent.getComponent().getClassName());

        NewPassword newPassword = Robolectric.buildActivity(NewPassword.class, intent).setup().get();
        type(newPassword, R.id.et_reset_password, "fresh@42");
        type(newPassword, R.id.et_reset_cfpass, "fresh@42");
        assertEquals("Password Changed Successfully", dialogClosedAfter(newPassword.findViewById(R.id.btn_sub_pass)));
        assertEquals(LoginActivity.class.getName(), nextStarted(newPassword).getComponent().getClassName());

        // After the change the old PASSWORD is refused and only "fresh@42" logs in.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.et_login_mobNo, MOBILE);
        type(login, R.id.et_login_password, PASSWORD);
        login.findViewById(R.id.btn_login).performClick();
        waitForToast("Invalid User Name or Password");
        type(login, R.id.et_login_password, "fresh@42");
        login.findViewById(R.id.btn_login).performClick();
        waitForToast(" Welcome Ravi Kumar");
    }

    @Test
    public void aWrongOtpStaysAndResendSendsANewOneAndClosesItsDialog() {
        OtpActivity otp = requestOtp(MOBILE);
        // Records the latest dialog before pressing verify with all fields empty.
        Dialog none = ShadowDialog.getLatestDialog();
        otp.getVerifyButton().performClick();
        assertEquals("Enter Valid OTP", ShadowToast.getTextOfLatestToast());
        // The same dialog is still the latest, so empty fields fail locally with a toast and open
        // no progress dialog.
        assertSame(none, ShadowDialog.getLatestDialog());

        String first = BackendServer.otpFor(MOBILE);
        // The typed code cannot match the sent one: it is "1111" if the server sent "0000", and
        // "0000" otherwise.
        typeOtp(otp, first.equals("0000") ? "1111" : "0000");
        assertEquals("Invalid OTP", dialogClosedAfter(otp.getVerifyButton()));
        assertNull(nextStarted(otp));

        BackendServer.reset(); // forgets the first OTP, so only the resend can leave one
        otp.findViewById(R.id.tv_resend_otp).performClick();
        // The latest dialog is the resend's progress dialog, showing right after the click and
        // closed once the server answers.
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        waitFor("resend", () -> !progress.isShowing());
        assertNotNull(BackendServer.otpFor(MOBILE));
    }

    @Test
    public void aRefusedResendAndADownServerCloseEachDialogAndSaySo() {
        // This mobile is not registered. The activity below gets no intent, so only this
        // preference names the number.
        context().getSharedPreferences("OTP Data", 0).edit().putString("username", "9999999999").commit();
        OtpActivity unknown = Robolectric.buildActivity(OtpActivity.class).setup().get();
        assertEquals("Mobile number not registered", dialogClosedAfter(unknown.findViewById(R.id.tv_resend_otp)));

        OtpActivity otp = requestOtp(MOBILE);
        // With the server down, resend, verify and the new-password submit each close their dialog
        // and show the server error text.
        BackendServer.stop();
        assertEquals(serverError(), dialogClosedAfter(otp.findViewById(R.id.tv_resend_otp)));
        typeOtp(otp, "1234");
        assertEquals(serverError(), dialogClosedAfter(otp.getVerifyButton()));
        // NewPassword built with no intent still sends its request, which fails here on the
        // stopped server.
        NewPassword newPassword = Robolectric.buildActivity(NewPassword.class).setup().get();
        type(newPassword, R.id.et_reset_password, "fresh@42");
        type(newPassword, R.id.et_reset_cfpass, "fresh@42");
        assertEquals(serverError(), dialogClosedAfter(newPassword.findViewById(R.id.btn_sub_pass)));
    }

    @Test
    public void anUnknownMobileGetsTheServersMessageAndAnEmptyOneAnError() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_forgot_pass).performClick();
        ResetPasswordActivity reset = Robolectric.buildActivity(ResetPasswordActivity.class, nextStarted(login)).setup().get();
        reset.findViewById(R.id.btn_send_otp).performClick();
        // An empty mobile is flagged on the field itself, and no request is sent.
        assertEquals("Enter Mobile No", ((EditText) reset.findViewById(R.id.et_reset_mobile)).getError().toString());

        type(reset, R.id.et_reset_mobile, "9999999999");
        reset.findViewById(R.id.btn_send_otp).performClick();
        // For an unknown mobile, a toast carries the server's message, no OTP screen opens and no
        // OTP is issued for that number.
        waitFor("refusal", () -> ShadowToast.getLatestToast() != null);
        assertNull(nextStarted(reset));
        assertNull(BackendServer.otpFor("9999999999"));
    }

    @Test
    public void newPasswordFlagsTheFirstEmptyFieldThenAMismatch() {
        NewPassword newPassword = Robolectric.buildActivity(NewPassword.class).setup().get();
        // Errors are flagged one at a time in field order, and a mismatch is checked only once
        // both fields are filled.
        newPassword.findViewById(R.id.btn_sub_pass).performClick();
        assertEquals("Enter New Password", newPassword.getPasswordInput().getError().toString());
        type(newPassword, R.id.et_reset_password, "fresh@42");
        newPassword.findViewById(R.id.btn_sub_pass).performClick();
        assertEquals("Enter Confirm Password", newPassword.getConfirmPasswordInput().getError().toString());
        type(newPassword, R.id.et_reset_cfpass, "fresh@43");
        newPassword.findViewById(R.id.btn_sub_pass).performClick();
        assertEquals("Password does not match", newPassword.getConfirmPasswordInput().getError().toString());
        // No dialog may be showing, as none of these inputs should reach the server.
        assertFalse(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
    }
}
