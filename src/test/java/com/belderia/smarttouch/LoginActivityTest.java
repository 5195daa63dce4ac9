package com.belderia.smarttouch;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.robolectric.Robolectric;

public class LoginActivityTest extends AppTestBase {

    @Test
    public void emptyIdThenEmptyPasswordEachShowTheirDialog() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.btn_login).performClick();
        assertEquals("Please Enter Email-Id/ MObile No", dialogMessage());

        type(login, R.id.et_login_mobNo, MOBILE);
        login.findViewById(R.id.btn_login).performClick();
        assertEquals("Please Enter Password", dialogMessage());
    }
}
