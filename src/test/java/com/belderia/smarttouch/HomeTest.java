/*
 * Robolectric tests of the home screen and main navigation. They cover banners that advance on a
 * four-second timer and wrap around, and the eight-service list. They check that the cart count
 * shown matches the "ITEM COUNT" preference, and that share opens a chooser. They also check that
 * the bottom navigation and home button swap fragments, and that back finishes the activity only
 * from the home screen.
 */
package com.belderia.smarttouch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import androidx.viewpager.widget.ViewPager;

import app.booking.CartFragment;
import app.booking.HistoryFragment;
import app.booking.HomeFragment;
import app.booking.ProfileFragment;
import app.booking.ReviewFragment;
import app.booking.SearchFragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.time.Duration;

import org.junit.Test;

public class HomeTest extends AppTestBase {

    @Test
    public void homeShowsBannersThatSlideCartCountAndTheEightServices() {
        MainActivity main = openMain();
        View home = shownFragment(main).requireView();

        ViewPager banners = home.findViewById(R.id.home_viewpager);
        // The pager's adapter may be set after the view exists, so the page count is read only
        // once an adapter is present.
        waitFor("banners", () -> banners.getAdapter() != null);
        assertEquals(3, banners.getAdapter().getCount());
        // Each pass checks the current page, then advances the main looper four seconds. The
        // sequence 0, 1, 2, 0 shows one step per interval and a wrap from the last page to the
        // first.
        for (int page : new int[] {0, 1, 2, 0}) {
            assertEquals(page, banners.getCurrentItem());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        }

        ListView services = waitForRows(home, R.id.home_listview, 8);
        assertEquals(8, services.getAdapter().getCount());
        View row = services.getAdapter().getView(2, null, services);
        assertEquals("Kitchen Cleaning", text(row, R.id.tv_service_name));
        // Both the label and the "ITEM COUNT" preference say 2, matching the two sample cart
        // items.
        assertEquals("2", text(home, R.id.cart_count));
        assertEquals("2", main.getSharedPreferences("ITEM COUNT", 0).getString("count", null));

        // Leaving the home screen stops its slides
        HomeFragment left = (HomeFragment) shownFragment(main);
        ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_search);
        idle();
        // After leaving home, its handler must hold no pending autoScrollRunnable, or the slide
        // timer would keep running.
        assertFalse(left.handler.hasCallbacks(left.autoScrollRunnable));
    }

    @Test
    public void shareOpensAChooserWithTheWebLink() {
        MainActivity main = openMain();
        shownFragment(main).requireView().findViewById(R.id.share).performClick();
        // The chooser wraps the share intent in EXTRA_INTENT, and the link is carried as that
        // intent's EXTRA_TEXT.
        Intent chooser = nextStarted(main);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Website Link : http://bookingapp.example", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void bottomNavigationHomeButtonAndCartButtonShowTheirScreensAndBackOnHomeLeaves() {
        MainActivity main = openMain();
        BottomNavigationView nav = main.findViewById(R.id.navigation);
        nav.setSelectedItemId(R.id.navigation_search);
        assertTrue(shownFragment(main) instanceof SearchFragment);
        nav.setSelectedItemId(R.id.navigation_review);
        assertTrue(shownFragment(main) instanceof ReviewFragment);
        nav.setSelectedItemId(R.id.navigation_history);
        assertTrue(shownFragment(main) instanceof HistoryFragment);
        nav.setSelectedItemId(R.id.navigation_account);
        assertTrue(shownFragment(main) instanceof ProfileFragment);
        nav.setSelectedItemId(R.id.navigation_home);
        assertTrue(shownFragment(main) instanceof HomeFragment);
        nav.setSelectedItemId(R.id.navigation_account);
        // From the account screen, the toolbar home button returns to HomeFragment without
        // touching the bottom navigation.
        main.findViewById(R.id.homebutton).performClick();
        assertTrue(shownFragment(main) instanceof HomeFragment);

        shownFragment(main).requireView().findViewById(R.id.fabCart).performClick();
        assertTrue(shownFragment(main) instanceof CartFragment);
        // Back from the cart must not finish the activity.
        main.onBackPressed();
        assertTrue(!main.isFinishing());

        main.findViewById(R.id.homebutton).performClick();
        shownFragment(main);
        // Back while on the home screen finishes the activity.
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}
