/*
 * Supplies shared click handlers for the login alerts, one per type code. Pressing a button does
 * nothing beyond the dialog's own dismissal, and an unknown code throws NullPointerException on
 * click.
 */
package com.belderia.smarttouch

import android.content.DialogInterface

class DialogButtonListener(private val buttonListenerTyp: Int) : DialogInterface.OnClickListener {

    // Buttons only close their dialog; there is nothing else to do
    override fun onClick(dialog: DialogInterface, which: Int) {
        when (buttonListenerTyp) {
            Companion.EMAIL_ERROR -> {
            }
            Companion.PASSWORD_ERROR -> {
            }
            Companion.DATASETTINGS_CANCEL -> {
            } else -> throw NullPointerException()
        }
    }

    /**
     * The three listeners are created once and reused by every dialog that passes them.
     */
    companion object {
        val EMAIL_ERROR = 0
        val PASSWORD_ERROR = 1
        val DATASETTINGS_CANCEL = 2

        val emailErrorListener = DialogButtonListener(EMAIL_ERROR)
        val passwordErrorListener = DialogButtonListener(PASSWORD_ERROR)

        val dataSettingsCancelListener = DialogButtonListener(DATASETTINGS_CANCEL)
    }
}
