/*
 * Robolectric tests of the booking history reached through the bottom navigation, where the sample
 * history has three bookings. The tests check each row's confirmed or pending marker and open a
 * row's bill. From the bill they either print it to a file or hand the payer to the payment
 * service. The payment service's answer is read back from the log captured by ShadowLog and from
 * the latest toast.
 */
package com.belderia.smarttouch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import app.booking.HistoryFragment;
import app.booking.PaymentFinalFragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.io.File;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

public class HistoryTest extends AppTestBase {

    /**
     * Selecting the history tab must show HistoryFragment, and the returned list has the three
     * sample bookings.
     */
    static ListView openHistory(MainActivity main) {
        ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_history);
        assertTrue(shownFragment(main) instanceof HistoryFragment);
        return waitForRows(shownFragment(main).requireView(), R.id.history_listview, 3);
    }

    /**
     * Returns the message of the newest entry logged under the tag. If nothing was logged, get(-1)
     * throws IndexOutOfBoundsException.
     */
    static String lastLog(String tag) {
        return ShadowLog.getLogsForTag(tag).get(ShadowLog.getLogsForTag(tag).size() - 1).msg;
    }

    @Test
    public void historyMarksConfirmedAndPendingBookingsAndABillPrints() {
        MainActivity main = openMain();
        ListView history = openHistory(main);
        // getView with a null convertView builds a fresh row for any index, whether or not it is
        // on screen.
        View confirmed = history.getAdapter().getView(0, null, history);
        assertEquals(View.VISIBLE, confirmed.findViewById(R.id.booking_done).getVisibility());
        assertEquals(View.GONE, confirmed.findViewById(R.id.booking_pending).getVisibility());
        View pending = history.getAdapter().getView(2, null, history);
        assertEquals(View.GONE, pending.findViewById(R.id.booking_done).getVisibility());
        assertEquals(View.VISIBLE, pending.findViewById(R.id.booking_pending).getVisibility());

        tapRow(history, 1);
        assertTrue(shownFragment(main) instanceof PaymentFinalFragment);
        View bill = shownFragment(main).requireView();
        assertEquals("Sofa Cleaning", text(bill, R.id.py_service_name));
        // Under the 18 per cent rule, 161.82 comes from a base of 899.
        assertEquals("161.82", text(bill, R.id.py_gst_charge));
        // This booking's bill has no pay button, only print, while row 0 below shows the reverse.
        assertEquals(View.GONE, bill.findViewById(R.id.btn_payBookFinal).getVisibility());
        assertEquals(View.VISIBLE, bill.findViewById(R.id.btn_printBill).getVisibility());

        // Printing writes a screenshot into the app's files directory, and a nonzero length shows
        // content was written.
        bill.findViewById(R.id.btn_printBill).performClick();
        assertEquals("Print Save Successfuly", ShadowToast.getTextOfLatestToast());
        assertTrue(new File(main.getFilesDir(), "my_screenshot_filename").length() > 0);

        bill.findViewById(R.id.back_service).performClick();
        assertTrue(shownFragment(main) instanceof HistoryFragment);
    }

    @Test
    public void payHandsThePayerToThePaymentServiceWhichAnswersUnpaidAndTheBookingIsCleared() {
        MainActivity main = openMain();
        tapRow(openHistory(main), 0);
        View bill = shownFragment(main).requireView();
        assertEquals("Home Deep Cleaning", text(bill, R.id.py_service_name));
        // (3499 x 1 + 299) x 18 / 100
        assertEquals("683.64", text(bill, R.id.py_gst_charge));
        assertEquals(View.VISIBLE, bill.findViewById(R.id.btn_payBookFinal).getVisibility());
        assertEquals(View.GONE, bill.findViewById(R.id.btn_printBill).getVisibility());

        bill.findViewById(R.id.btn_payBookFinal).performClick();
        // The username "Ravi Kumar" is split into a first and a last name. txnAmt is 3499 + 299 =
        // 3798, the amount before GST, not including the 683.64.
        String payer = lastLog("HASHMAP_DATA");
        assertTrue(payer, payer.contains("payerFirstName=Ravi") && payer.contains("payerLastName=Kumar"));
        assertTrue(payer, payer.contains("payerContact=" + MOBILE) && payer.contains("txnAmt=3798"));
        // The payment service answers "payment not made", and that answer shows in both the log
        // and the toast.
        assertTrue(lastLog("PAYMENT RESULT").startsWith("payment not made"));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("payment not made"));
        // Once the answer arrives, the HISTORY Data preferences no longer hold the booking's name
        // or total.
        SharedPreferences booking = main.getSharedPreferences("HISTORY Data", 0);
        assertNull(booking.getString("service_name", null));
        assertNull(booking.getString("total_price", null));
    }

    @Test
    public void aOneWordNamePaysAndThePaidBillCanBeBuiltAgain() {
        MainActivity main = openMain();
        // A one-word username is stored before the bill is opened, so there is nothing to split
        // off as a last name.
        main.getSharedPreferences("User Data", 0).edit().putString("username", "Ravi").commit();
        tapRow(openHistory(main), 0);
        Fragment bill = shownFragment(main);
        bill.requireView().findViewById(R.id.btn_payBookFinal).performClick();
        String payer = lastLog("HASHMAP_DATA");
        // HashMap.toString prints "{k=v, k=v}", so an empty last name is followed directly by a
        // comma or the closing brace.
        assertTrue(payer, payer.contains("payerFirstName=Ravi") && payer.matches(".*payerLastName=[,}].*"));

        // The shown bill builds its view again, as after a rotation, from the cleared booking
        main.getSupportFragmentManager().beginTransaction().detach(bill).commitNow();
        main.getSupportFragmentManager().beginTransaction().attach(bill).commitNow();
        // The rebuilt bill reads the cleared booking preferences and shows a quantity of 0.
        assertEquals("0", text(bill.requireView(), R.id.py_ser_qty));
    }
}
