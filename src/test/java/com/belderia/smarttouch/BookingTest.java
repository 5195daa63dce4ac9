/*
 * Drives the booking flow end to end against the seeded backend. It covers opening a service from
 * the home list, its sub-services, and the booking screen with its date, time, quantity and add-on
 * choices. It also covers the bill, paying, adding to the cart, the cart badge and how server
 * failures are reported. The helpers chain: openService taps a home row, openBooking then taps a
 * sub-service row, and pickDateAndTime fills both pickers, so a test reaches a ready booking
 * screen in one or two calls. Positions follow the seed data's order.
 */
package com.belderia.smarttouch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ListView;

import app.booking.HomeFragment;
import app.booking.PaymentFragment;
import app.booking.ServiceBookFragment;
import app.booking.ServiceFragment;

import backend.BackendServer;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class BookingTest extends AppTestBase {

    /** Taps a service on the home list and waits for its sub-services. */
    static ListView openService(MainActivity main, int position) {
        // Eight rows means the seeded service list has loaded before the tap.
        ListView services = waitForRows(shownFragment(main).requireView(), R.id.home_listview, 8);
        tapRow(services, position);
        assertTrue(shownFragment(main) instanceof ServiceFragment);
        // The service page loads its sub-services with its own request, so the test waits for two
        // rows.
        return waitForRows(shownFragment(main).requireView(), R.id.service_bhk_listview, 2);
    }

    /** Opens the booking screen of a sub-service and picks a date and a time. */
    static View openBooking(MainActivity main, int service, int bhk) {
        tapRow(openService(main, service), bhk);
        assertTrue(shownFragment(main) instanceof ServiceBookFragment);
        return shownFragment(main).requireView();
    }

    static void pickDateAndTime(View book) {
        book.findViewById(R.id.btn_date).performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Months are zero-based in the date picker, so 4 is May and the button later reads "9/ 5 /
        // 2030".
        date.updateDate(2030, 4, 9);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        book.findViewById(R.id.btn_time).performClick();
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // The 24-hour pick 9:05 shows as "09:05".
        time.updateTime(9, 5);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the main looper run pending work so the buttons show the chosen values before the
        // test reads them.
        idle();
    }

    @Test
    public void serviceShowsItsNameDescriptionSubServicesAndGoesBack() {
        MainActivity main = openMain();
        // Position 2 is Kitchen Cleaning, so only the kitchen description is visible and the home
        // and sofa ones are gone.
        ListView bhk = openService(main, 2);
        View page = shownFragment(main).requireView();
        assertEquals("Kitchen Cleaning", text(page, R.id.tv_service_name));
        assertEquals(View.VISIBLE, page.findViewById(R.id.tv_kitchen_cleaning).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.tv_homeCleaning).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.tv_sofa_cleaning).getVisibility());
        View first = bhk.getAdapter().getView(0, null, bhk);
        assertEquals("Small", text(first, R.id.tv_bhk_name));
        assertEquals("1299", text(first, R.id.tv_bhk_price));

        page.findViewById(R.id.back_service).performClick();
        assertTrue(shownFragment(main) instanceof HomeFragment);
    }

    @Test
    public void bookingAsksDateThenTimeCountsQuantityAndAddOnAndPayAndBookStoresIt() {
        MainActivity main = openMain();
        // Service 0, sub-service 1: Home Deep Cleaning at 2 BHK, priced 3499.
        View book = openBooking(main, 0, 1);
        assertEquals("Home Deep Cleaning", text(book, R.id.tv_service_name_book));
        assertEquals("2 BHK", text(book, R.id.tv_bhk_name_book));
        assertEquals("Rs.3499", text(book, R.id.tv_service_price));

        // Booking is refused first for a missing date and then, once the date is set, for a
        // missing time.
        book.findViewById(R.id.btn_bookService).performClick();
        assertEquals(" Please Select Date !  ", ShadowToast.getTextOfLatestToast());
        book.findViewById(R.id.btn_date).performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        date.updateDate(2030, 4, 9);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("9/ 5 / 2030", text(book, R.id.btn_date));
        book.findViewById(R.id.btn_bookService).performClick();
        assertEquals(" Please Select Time !  ", ShadowToast.getTextOfLatestToast());
        pickDateAndTime(book);
        assertEquals("09:05", text(book, R.id.btn_time));

        // Quantity starts at 1, so two increments and one decrement leave 2, and the total is 2 ×
        // 3499 = 6998.
        book.findViewById(R.id.add_qty).performClick();
        book.findViewById(R.id.add_qty).performClick();
        book.findViewById(R.id.dec_qty).performClick();
        assertEquals("2", text(book, R.id.tv_qty));
        assertEquals("\u20b9 6998", text(book, R.id.tv_qty_tot));
        // Two decrements from 2 stop at 1, which is the lowest quantity.
        book.findViewById(R.id.dec_qty).performClick();
        book.findViewById(R.id.dec_qty).performClick();
        assertEquals("1", text(book, R.id.tv_qty));
        book.findViewById(R.id.add_qty).performClick();

        ListView addOns = waitForRows(book, R.id.add_on_listview, 2);
        View balcony = tapRow(addOns, 0);
        assertEquals(View.VISIBLE, balcony.findViewById(R.id.img_Select).getVisibility());
        assertEquals(View.GONE, balcony.findViewById(R.id.img_nonSelect).getVisibility());

        book.findViewById(R.id.btn_bookService).performClick();
        assertTrue(shownFragment(main) instanceof PaymentFragment);
        View bill = shownFragment(main).requireView();
        assertEquals("Balcony Cleaning", text(bill, R.id.py_addon_service));
        assertEquals("2", text(bill, R.id.py_ser_qty));
        // 7297 is 6998 plus 299, so the balcony add-on is charged once and not per unit.
        assertEquals("7297", text(bill, R.id.py_grand_tot));
        assertEquals("9/ 5 / 2030 09:05", text(bill, R.id.py_date_time));

        bill.findViewById(R.id.btn_payBook).performClick();
        waitFor("booked", () -> shownFragment(main) instanceof HomeFragment);
        assertEquals("Service Booked Successfully", customToast());

        // The new booking shows as the fourth history row, after the three from the seed data,
        // with the bill's grand total as its price.
        ListView history = HistoryTest.openHistory(main);
        waitForRows(shownFragment(main).requireView(), R.id.history_listview, 4);
        View last = history.getAdapter().getView(3, null, history);
        assertEquals("Home Deep Cleaning", text(last, R.id.tv_serName));
        assertEquals("7297", text(last, R.id.tv_serPrice));
    }

    @Test
    public void anAddOnTappedAgainIsUnselectedAndNeitherShownNorCharged() {
        MainActivity main = openMain();
        View book = openBooking(main, 0, 1);
        pickDateAndTime(book);
        ListView addOns = waitForRows(book, R.id.add_on_listview, 2);
        View balcony = tapRow(addOns, 0);
        // A second click on the same row clears the selection, so the bill lists no add-on and
        // charges only 3499 for one unit.
        addOns.performItemClick(balcony, 0, 0);
        assertEquals(View.VISIBLE, balcony.findViewById(R.id.img_nonSelect).getVisibility());

        book.findViewById(R.id.btn_bookService).performClick();
        View bill = shownFragment(main).requireView();
        assertEquals("", text(bill, R.id.py_addon_service));
        assertEquals("3499", text(bill, R.id.py_grand_tot));
    }

    /** From the home button to the booking screen of Sofa Cleaning with a date and a time. */
    static View bookFromHome(MainActivity main) {
        // Pressing the home button first brings back the home list whatever screen is showing, so
        // the helper can be called again mid-test.
        main.findViewById(R.id.homebutton).performClick();
        View book = openBooking(main, 3, 0);
        pickDateAndTime(book);
        return book;
    }

    @Test
    public void aDownServerOrAServerErrorIsToldOnAddToCartAndOnPayAndBook() {
        MainActivity main = openMain();
        View book = bookFromHome(main);
        // With the server stopped the request gets no reply at all, and the add-to-cart button
        // still ends in the server-error toast.
        BackendServer.stop();
        serverErrorToldAfter(book.findViewById(R.id.btn_addToCart));

        BackendServer.start();
        book = bookFromHome(main);
        // An HTTP 500 reply must lead to the same server-error toast as a down server.
        BackendServer.errorStatus = 500;
        serverErrorToldAfter(book.findViewById(R.id.btn_addToCart));

        BackendServer.errorStatus = 0;
        // The book button opens the bill, and pay and book is then tried with the server down.
        bookFromHome(main).findViewById(R.id.btn_bookService).performClick();
        assertTrue(shownFragment(main) instanceof PaymentFragment);
        BackendServer.stop();
        serverErrorToldAfter(shownFragment(main).requireView().findViewById(R.id.btn_payBook));
    }

    @Test
    public void addToCartStoresTheItemAndTheBadgeCountsIt() {
        MainActivity main = openMain();
        View book = openBooking(main, 3, 0);
        book.findViewById(R.id.btn_addToCart).performClick();
        assertEquals(" Please Select Date !  ", ShadowToast.getTextOfLatestToast());
        pickDateAndTime(book);
        book.findViewById(R.id.add_qty).performClick();
        // Row 1 of the add-ons is Fabric Protection, added here with quantity 2.
        tapRow(waitForRows(book, R.id.add_on_listview, 1), 1);

        book.findViewById(R.id.btn_addToCart).performClick();
        waitForToast("Service Added to Cart");
        assertTrue(shownFragment(main) instanceof HomeFragment);
        View home = shownFragment(main).requireView();
        // The badge updates in the background, so the test waits for it to read 3: the seed cart's
        // two items plus this one.
        waitFor("badge", () -> "3".equals(text(home, R.id.cart_count)));

        home.findViewById(R.id.fabCart).performClick();
        ListView cart = waitForRows(shownFragment(main).requireView(), R.id.checkout_items, 3);
        View added = cart.getAdapter().getView(2, null, cart);
        assertEquals("Sofa Cleaning", text(added, R.id.tv_serName));
        assertEquals("2", text(added, R.id.tv_qty));
        assertEquals("Fabric Protection", text(added, R.id.tv_add_on_service));
        assertEquals("1547", text(added, R.id.tv_serPrice));
    }
}
