package com.belderia.smarttouch;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import backend.BackendServer;

import com.squareup.picasso.PicassoProvider;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Runs the app under Robolectric against the backend stand-in in stubs/, which starts once and is
 * reset to its seed data before each test. The app's own host names reach it through stubs/hosts.
 * Real graphics, so that pictures the app encodes and uploads are real images.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class AppTestBase {
    static final String MOBILE = "9876543210";
    static final String PASSWORD = "ravi@123";

    @Before
    public void startApp() {
        // Robolectric creates no manifest providers; a device would create Picasso's.
        Robolectric.setupContentProvider(PicassoProvider.class);
        BackendServer.start();
        BackendServer.reset();
    }

    /**
     * Runs the main looper until the condition holds: the server answers on OkHttp's threads. The
     * app's clock moves on as it waits, so delayed work (Picasso batches its results) comes due.
     */
    static void waitFor(String what, BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out waiting for " + what);
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits until a toast with this text shows. */
    static void waitForToast(String text) {
        waitFor("toast \"" + text + "\"", () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Logs the sample user in through the login screen, as login leaves "User Data". */
    static void logIn() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.et_login_mobNo, MOBILE);
        type(login, R.id.et_login_password, PASSWORD);
        login.findViewById(R.id.btn_login).performClick();
        waitFor("login", () -> shadowOf(login).peekNextStartedActivity() != null);
    }

    /** Logs in and opens the main screen that login starts. */
    static MainActivity openMain() {
        logIn();
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The text of the app's own toast layout (custome_toast), as the booking screens show it. */
    static String customToast() {
        return text(ShadowToast.getLatestToast().getView(), R.id.txtvw);
    }

    /**
     * Clicks the view, which must show a new dialog, and waits until the reply closes it. Returns
     * the toast shown by then, or null.
     */
    static String dialogClosedAfter(View view) {
        ShadowToast.reset();
        Dialog before = ShadowDialog.getLatestDialog();
        view.performClick();
        Dialog shown = ShadowDialog.getLatestDialog();
        if (shown == null || shown == before || !shown.isShowing()) {
            throw new AssertionError("the click showed no dialog");
        }
        waitFor("the dialog to close", () -> !shown.isShowing());
        return ShadowToast.getTextOfLatestToast();
    }

    static String serverError() {
        return context().getString(R.string.server_error);
    }

    /** Clicks the view, whose request fails, and waits for the server-error toast it shows. */
    static void serverErrorToldAfter(View view) {
        ShadowToast.reset();
        view.performClick();
        waitForToast(serverError());
    }

    static String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Fragment shownFragment(FragmentActivity activity) {
        idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.maincontent);
    }

    /** Waits until the list shows at least that many rows. */
    static ListView waitForRows(View root, int id, int rows) {
        ListView list = root.findViewById(id);
        waitFor(rows + " rows", () -> list.getAdapter() != null && list.getAdapter().getCount() >= rows);
        return list;
    }

    /** Taps a row the way a user does: the list hands its own row view to the click listener. */
    static View tapRow(ListView list, int position) {
        View row = list.getAdapter().getView(position, null, list);
        list.performItemClick(row, position, list.getAdapter().getItemId(position));
        return row;
    }

    static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    static Context context() {
        return RuntimeEnvironment.getApplication();
    }
}
