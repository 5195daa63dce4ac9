/*
 * Checks the reviews tab and its feedback dialog: the listed reviews, a full feedback that is
 * stored, thanked and then listed, thanks that still come after the user has left the tab, and the
 * per-field checks that keep an incomplete feedback from being sent. openReviews and openFeedback
 * find the list and the dialog on the shown fragment. submit fills and sends that same dialog, so
 * one dialog can be tried several times.
 */
package com.belderia.smarttouch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;

import app.booking.ReviewFragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class ReviewTest extends AppTestBase {

    /**
     * rows is the count to wait for. The tab starts with 2 reviews and must show 3 after one is
     * added, so the wait also checks that the list reloads.
     */
    static ListView openReviews(MainActivity main, int rows) {
        ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_review);
        assertTrue(shownFragment(main) instanceof ReviewFragment);
        return waitForRows(shownFragment(main).requireView(), R.id.review_listview, rows);
    }

    static AlertDialog openFeedback(MainActivity main) {
        shownFragment(main).requireView().findViewById(R.id.fabFeedback).performClick();
        return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    }

    static void submit(AlertDialog dialog, String service, String message, float rating) {
        ((EditText) dialog.findViewById(R.id.feedback_sername)).setText(service);
        ((EditText) dialog.findViewById(R.id.feedback_msg)).setText(message);
        ((RatingBar) dialog.findViewById(R.id.RevRating)).setRating(rating);
        dialog.findViewById(R.id.submit).performClick();
    }

    @Test
    public void reviewsListAndAFullFeedbackIsStoredThankedAndListed() {
        MainActivity main = openMain();
        ListView reviews = openReviews(main, 2);
        View first = reviews.getAdapter().getView(0, null, reviews);
        assertEquals("Ravi Kumar", text(first, R.id.tv_review_name));
        assertEquals("12/03/2024", text(first, R.id.tv_review_date));
        assertEquals("Very neat work, the sofa looks new again.", text(first, R.id.tv_review_msg));
        assertEquals("4.5", text(first, R.id.tv_review_rating));

        AlertDialog dialog = openFeedback(main);
        submit(dialog, "Kitchen Cleaning", "Spotless hob and tiles.", 4f);
        waitForToast(main.getString(R.string.feedback_msg));
        assertFalse(dialog.isShowing());

        reviews = openReviews(main, 3);
        // The new review sits at index 2 because the server's add_review appends and reviews lists
        // matches in stored order. The rating sent as 4f is shown as "4.0".
        View added = reviews.getAdapter().getView(2, null, reviews);
        assertEquals("Spotless hob and tiles.", text(added, R.id.tv_review_msg));
        assertEquals("4.0", text(added, R.id.tv_review_rating));
    }

    @Test
    public void aFeedbackAnsweredAfterTheUserLeftIsStillThanked() {
        MainActivity main = openMain();
        openReviews(main, 2);
        AlertDialog dialog = openFeedback(main);
        submit(dialog, "Kitchen Cleaning", "Spotless hob and tiles.", 4f);
        // Cancelling and switching to history right after submitting, with the fragment swap
        // forced through, means the reply arrives after the reviews screen is gone. The thanks
        // toast must still show.
        dialog.findViewById(R.id.cancel).performClick();
        ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_history);
        main.getSupportFragmentManager().executePendingTransactions();
        waitForToast(main.getString(R.string.feedback_msg));
    }

    @Test
    public void eachMissingPartIsToldAndCancelCloses() {
        MainActivity main = openMain();
        openReviews(main, 2);
        AlertDialog dialog = openFeedback(main);
        // The fields are checked in order (service, message, rating), and each missing one has its
        // own toast; a rating of 0 counts as missing.
        submit(dialog, "", "Fine", 3f);
        assertEquals(main.getString(R.string.ser_name), ShadowToast.getTextOfLatestToast());
        submit(dialog, "Sofa Cleaning", "", 3f);
        assertEquals(main.getString(R.string.msg), ShadowToast.getTextOfLatestToast());
        submit(dialog, "Sofa Cleaning", "Fine", 0f);
        assertEquals(main.getString(R.string.rate), ShadowToast.getTextOfLatestToast());
        // Running queued work must leave the last toast unchanged, so no reply toast followed. The
        // dialog also stays open, and after cancel the list still has 2 rows.
        idle();
        assertEquals(main.getString(R.string.rate), ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());

        dialog.findViewById(R.id.cancel).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(2, openReviews(main, 2).getAdapter().getCount());
    }
}
