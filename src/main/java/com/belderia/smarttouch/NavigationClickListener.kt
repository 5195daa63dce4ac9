/*
 * Routes the login screen's text links to their screens: the type code given at construction picks
 * SignUpActivity or ResetPasswordActivity, launched from the held LoginActivity, and any other
 * code throws NullPointerException when clicked.
 */
package com.belderia.smarttouch

import android.content.Intent
import android.view.View

class NavigationClickListener(private val navigationType: Int, private val activity: LoginActivity) : View.OnClickListener {

    override fun onClick(v: View) {
        when (navigationType) {
            Companion.SIGNUP-> {
                val signUpIntent = Intent(activity.applicationContext, SignUpActivity::class.java)
                activity.startActivity(signUpIntent)
            }
            Companion.RESETPASSWORD -> {
                val intent = Intent(activity.applicationContext, ResetPasswordActivity::class.java)
                activity.startActivity(intent)
            }
            else -> throw NullPointerException()
        }

    }

    /**
     * Codes that callers pass as navigationType.
     */
    companion object {
        val SIGNUP = 0
        val RESETPASSWORD = 1
    }
}
