/*
 * Robolectric tests of the cart flow, driven by clicks on real views. Each test opens the cart
 * list, either from the home screen or from the standalone Cart activity, and checks bills, toasts
 * and the history list against what BackendServer holds. The sample cart has two items, carpet
 * cleaning and water tank cleaning. Every bill's GST is 18 per cent of price times quantity plus
 * fee. The failure test changes BackendServer.errorStatus or stops the server before pressing pay.
 */
package com.belderia.smarttouch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import app.booking.BookingPaymentFragment;
import app.booking.CartFragment;
import app.booking.HomeFragment;
import app.booking.PaymentFinalFragment;

import backend.BackendServer;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class CartTest extends AppTestBase {

    /**
     * Home must show its eight services before the cart button is pressed. The button must then
     * swap in CartFragment, and the list returned is the cart with the expected number of rows.
     */
    static ListView openCart(MainActivity main, int rows) {
        waitForRows(shownFragment(main).requireView(), R.id.home_listview, 8);
        shownFragment(main).requireView().findViewById(R.id.fabCart).performClick();
        assertTrue(shownFragment(main) instanceof CartFragment);
        return waitForRows(shownFragment(main).requireView(), R.id.checkout_items, rows);
    }

    @Test
    public void cartItemShowsItsSummaryWithGstAndPayBooksThatItem() {
        MainActivity main = openMain();
        ListView cart = openCart(main, 2);
        // Row 0 is carpet cleaning, and tapping it opens BookingPaymentFragment for that item
        // only.
        View carpet = tapRow(cart, 0);
        assertEquals("Carpet Cleaning", text(carpet, R.id.tv_serName));
        assertTrue(shownFragment(main) instanceof BookingPaymentFragment);
        View bill = shownFragment(main).requireView();
        assertEquals("Small", text(bill, R.id.py_service_type));
        assertEquals("2", text(bill, R.id.py_ser_qty));
        // The grand total excludes GST. The GST line just below is 18 per cent of this same 1247.
        assertEquals("1247", text(bill, R.id.py_grand_tot));
        // (499 x 2 + 249) x 18 / 100
        assertEquals("224.46", text(bill, R.id.py_gst_charge));
        assertEquals(View.VISIBLE, bill.findViewById(R.id.btn_payBookFinal).getVisibility());

        // Paying books only this item, returns to the cart and leaves water tank cleaning as its
        // one row.
        bill.findViewById(R.id.btn_payBookFinal).performClick();
        waitFor("placed", () -> ShadowToast.getLatestToast() != null);
        assertEquals("Service Booked Successfully", customToast());
        assertTrue(shownFragment(main) instanceof CartFragment);
        cart = waitForRows(shownFragment(main).requireView(), R.id.checkout_items, 1);
        assertEquals(1, cart.getAdapter().getCount());
        assertEquals("Water Tank Cleaning", text(cart.getAdapter().getView(0, null, cart), R.id.tv_serName));

        ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_history);
        // History grows from its three sample bookings to four, and the new booking is appended at
        // index 3.
        ListView history = waitForRows(shownFragment(main).requireView(), R.id.history_listview, 4);
        assertEquals("Carpet Cleaning", text(history.getAdapter().getView(3, null, history), R.id.tv_serName));
    }

    @Test
    public void removeTakesTheItemOffTheServerAndTheList() {
        MainActivity main = openMain();
        ListView cart = openCart(main, 2);
        // The adapter count alone does not mean rows are laid out, and the click below needs a
        // real child view at position 0.
        waitFor("rows on screen", () -> cart.getChildCount() == 2);
        cart.getChildAt(0).findViewById(R.id.remove_service).performClick();
        waitFor("removed", () -> cart.getAdapter().getCount() == 1);
        // The row on screen is bound again to the item that moved up, and its remove button to its id
        waitFor("row shown", () -> cart.getChildCount() == 1);
        assertEquals("Water Tank Cleaning", text(cart.getChildAt(0), R.id.tv_serName));
        assertEquals("502", text(cart.getChildAt(0), R.id.tv_cart_id));

        // Leaving and reopening reloads the cart, so a count of 1 shows the removal reached the
        // server and not just the adapter.
        shownFragment(main).requireView().findViewById(R.id.profile_back).performClick();
        assertEquals(1, openCart(main, 1).getAdapter().getCount());
    }

    @Test
    public void payingACartItemTellsAServerErrorAndADownServer() {
        MainActivity main = openMain();
        tapRow(openCart(main, 2), 0);
        // Two failures are checked in turn. errorStatus goes back to 0 before the cart is reopened
        // so that it loads, and then the server is stopped for the second failure.
        BackendServer.errorStatus = 500;
        serverErrorToldAfter(shownFragment(main).requireView().findViewById(R.id.btn_payBookFinal));

        BackendServer.errorStatus = 0;
        shownFragment(main).requireView().findViewById(R.id.profile_back).performClick();
        tapRow(openCart(main, 2), 0);
        BackendServer.stop();
        serverErrorToldAfter(shownFragment(main).requireView().findViewById(R.id.btn_payBookFinal));
    }

    @Test
    public void checkoutBooksEveryItemAndThenTheCartIsEmpty() {
        MainActivity main = openMain();
        openCart(main, 2);
        View checkout = shownFragment(main).requireView().findViewById(R.id.checkout_button);
        assertEquals(View.VISIBLE, checkout.getVisibility());
        // Checkout books both items at once and lands on the home screen with a "Booking
        // Confirmed" toast.
        checkout.performClick();
        waitFor("checkout", () -> shownFragment(main) instanceof HomeFragment);
        assertEquals("Booking Confirmed", customToast());

        // With the cart empty, the cart button stays on home and only shows a toast.
        shownFragment(main).requireView().findViewById(R.id.fabCart).performClick();
        waitForToast("Cart is Empty !");
    }

    @Test
    public void theCartActivityListsTheItemsShowsABillAndGoesBackToMain() {
        // No MainActivity is built here, so logIn is called directly before the Cart activity
        // starts.
        logIn();
        Cart cart = Robolectric.buildActivity(Cart.class, new Intent(context(), Cart.class)).setup().get();
        ListView items = waitForRows(cart.getWindow().getDecorView(), R.id.checkout_items, 2);
        // Row 1 is water tank cleaning. In this activity a tapped row opens PaymentFinalFragment
        // rather than BookingPaymentFragment, and its GST is 999 x 18 / 100 = 179.82.
        tapRow(items, 1);
        assertTrue(shownFragment(cart) instanceof PaymentFinalFragment);
        View bill = shownFragment(cart).requireView();
        assertEquals("Water Tank Cleaning", text(bill, R.id.py_service_name));
        assertEquals("999", text(bill, R.id.py_grand_tot));
        assertEquals("179.82", text(bill, R.id.py_gst_charge));

        // Back from the standalone cart starts MainActivity rather than only finishing.
        cart.findViewById(R.id.profile_back).performClick();
        assertEquals(MainActivity.class.getName(), nextStarted(cart).getComponent().getClassName());
    }
}
