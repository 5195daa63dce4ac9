/*
 * Checks the search tab: matches on part of a service name in any case, a result row opening its
 * service page, the home screen's search field leading here, and the handling of empty text and of
 * no match. search types a name into the shown fragment and presses the search button.
 */
package com.belderia.smarttouch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import app.booking.SearchFragment;
import app.booking.ServiceFragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;

public class SearchTest extends AppTestBase {

    private static View search(MainActivity main, String name) {
        View screen = shownFragment(main).requireView();
        ((EditText) screen.findViewById(R.id.et_search_service)).setText(name);
        screen.findViewById(R.id.btn_search).performClick();
        return screen;
    }

    @Test
    public void searchFindsServicesByPartOfTheNameAndARowOpensItsPage() {
        MainActivity main = openMain();
        ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_search);
        // "tank" matches one service and "CLEANING" matches 8, because the server lowercases both
        // the query and the names before comparing.
        View screen = search(main, "tank");
        ListView results = waitForRows(screen, R.id.search_listview, 1);
        assertEquals(1, results.getAdapter().getCount());
        assertEquals("Water Tank Cleaning", text(results.getAdapter().getView(0, null, results), R.id.tv_service_name));

        search(main, "CLEANING");
        waitForRows(screen, R.id.search_listview, 8);
        tapRow(results, 6);
        assertTrue(shownFragment(main) instanceof ServiceFragment);
        assertEquals("Bathroom Cleaning", text(shownFragment(main).requireView(), R.id.tv_service_name));
    }

    @Test
    public void theHomeSearchButtonOpensSearchWhereNoMatchAndEmptyTextAreTold() {
        MainActivity main = openMain();
        shownFragment(main).requireView().findViewById(R.id.et_search).performClick();
        assertTrue(shownFragment(main) instanceof SearchFragment);

        // Empty text is stopped on the field with an error. A name with no match gets the toast
        // and leaves the list without an adapter.
        View screen = search(main, "");
        assertEquals("Enter Service Name", ((EditText) screen.findViewById(R.id.et_search_service)).getError().toString());
        search(main, "laundry");
        waitForToast(" Service not Available");
        assertNull(((ListView) screen.findViewById(R.id.search_listview)).getAdapter());
    }
}
