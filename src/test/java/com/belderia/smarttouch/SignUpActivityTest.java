/*
 * Checks registration reached from the login screen's register link. A new user registers and can
 * then log in with the new password, empty fields are reported on the field before anything is
 * sent, and a mobile the server already knows gets the server's message. openSignUp builds
 * SignUpActivity from the intent that login started, and fill types all four fields and presses
 * sign up.
 */
package com.belderia.smarttouch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class SignUpActivityTest extends AppTestBase {

    private static SignUpActivity openSignUp() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_register).performClick();
        Intent intent = nextStarted(login);
        assertEquals(SignUpActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(SignUpActivity.class, intent).setup().get();
    }

    private static void fill(SignUpActivity signUp, String name, String email, String mobile, String password) {
        type(signUp, R.id.et_signup_name, name);
        type(signUp, R.id.et_signup_email, email);
        type(signUp, R.id.et_signup_mobile, mobile);
        type(signUp, R.id.et_signup_password, password);
        signUp.findViewById(R.id.btn_signup).performClick();
    }

    @Test
    public void aNewUserRegistersAndThenLogsInWithTheNewPassword() {
        SignUpActivity signUp = openSignUp();
        fill(signUp, "Meera Nair", "meera@example.com", "9000000001", "meera@1");
        // The toast is the server's reply. After it the screen moves to LoginActivity, which must
        // now accept the new mobile and password.
        waitForToast("Registered Successfully");
        assertEquals(LoginActivity.class.getName(), nextStarted(signUp).getComponent().getClassName());

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.et_login_mobNo, "9000000001");
        type(login, R.id.et_login_password, "meera@1");
        login.findViewById(R.id.btn_login).performClick();
        waitForToast(" Welcome Meera Nair");
    }

    @Test
    public void theFirstEmptyFieldGetsItsErrorAndNothingIsSent() {
        SignUpActivity signUp = openSignUp();
        fill(signUp, "Meera Nair", "", "9000000001", "");
        // With the name filled and the email and password empty, only the email gets an error. So
        // the fields are checked in order, and checking stops at the first empty one; no toast
        // after idle means nothing was sent.
        idle();
        assertEquals("Enter Email-Id", ((EditText) signUp.findViewById(R.id.et_signup_email)).getError().toString());
        assertNull(((EditText) signUp.findViewById(R.id.et_signup_password)).getError());
        assertNull(ShadowToast.getLatestToast());

        fill(signUp, "", "meera@example.com", "9000000001", "meera@1");
        assertEquals("Enter Name", ((EditText) signUp.findViewById(R.id.et_signup_name)).getError().toString());
    }

    @Test
    public void anAlreadyRegisteredMobileGetsTheServersMessage() {
        SignUpActivity signUp = openSignUp();
        // MOBILE already belongs to a user, so register answers with the server's message and no
        // next screen is started.
        fill(signUp, "Someone Else", "someone@example.com", MOBILE, "secret");
        waitForToast("Mobile number already registered");
        assertNull(nextStarted(signUp));
    }
}
