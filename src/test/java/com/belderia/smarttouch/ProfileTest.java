/*
 * Drives the account tab and Edit_Profile through the app's own screens and checks what the server
 * replies leave behind: the shown profile and the "User Data" preferences, logout, the prefilled
 * edit form, an update seen again on a fresh MainActivity, a picked picture that is scaled, shown
 * and uploaded, and both ways back. openProfile feeds openEdit, and each test works on the view or
 * activity they return.
 */
package com.belderia.smarttouch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import app.booking.ProfileFragment;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

public class ProfileTest extends AppTestBase {

    /**
     * Selecting the account item must show ProfileFragment, and a filled user name is taken as the
     * sign that the profile has loaded, so callers can read any field at once.
     */
    static View openProfile(MainActivity main) {
        ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_account);
        assertTrue(shownFragment(main) instanceof ProfileFragment);
        View profile = shownFragment(main).requireView();
        waitFor("profile", () -> text(profile, R.id.tv_uname).length() > 0);
        return profile;
    }

    /** Opens Edit_Profile the way the profile's edit button starts it. */
    static Edit_Profile openEdit(MainActivity main) {
        openProfile(main).findViewById(R.id.btn_edit_profile).performClick();
        // Robolectric records started activities instead of launching them, so the recorded intent
        // is checked and Edit_Profile is built here with that same intent, which keeps any extras
        // the profile screen added.
        Intent intent = nextStarted(main);
        assertEquals(Edit_Profile.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(Edit_Profile.class, intent).setup().get();
    }

    /**
     * Does a plain GET and returns the body bytes. OkHttp does not throw on a 404, so a picture
     * that does not exist yet gives the error body instead of failing.
     */
    static byte[] served(String url) throws Exception {
        return new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute().body().bytes();
    }

    @Test
    public void profileShowsAndSavesTheUserLoadsThePictureAndLogsOut() {
        MainActivity main = openMain();
        View profile = openProfile(main);
        assertEquals("Ravi Kumar", text(profile, R.id.tv_uname));
        assertEquals(MOBILE, text(profile, R.id.tv_mobile));
        assertEquals("ravi@example.com", text(profile, R.id.tv_mail));
        SharedPreferences user = main.getSharedPreferences("User Data", 0);
        assertEquals("12 Lake Road", user.getString("address", null));
        assertEquals("Pune", user.getString("city", null));
        assertEquals("411001", user.getString("pincode", null));
        ImageView picture = profile.findViewById(R.id.img_profile);
        waitFor("picture", () -> picture.getDrawable() instanceof BitmapDrawable);

        profile.findViewById(R.id.logout).performClick();
        AlertDialog ask = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(LoginActivity.class.getName(), nextStarted(main).getComponent().getClassName());
        assertTrue(main.isFinishing());
        // The preferences object read earlier is the app's shared one, so after logout it must no
        // longer hold the mobile or the user name.
        assertNull(user.getString("mobile", null));
        assertNull(user.getString("username", null));
    }

    @Test
    public void editProfileIsPrefilledTogglesTheAddressAndUpdatesTheServer() {
        MainActivity main = openMain();
        Edit_Profile edit = openEdit(main);
        assertEquals("Ravi Kumar", text(edit.getWindow().getDecorView(), R.id.et_name));
        assertEquals(MOBILE, edit.getEtMobile().getText().toString());
        assertEquals("Pune", edit.getEtCity().getText().toString());
        assertEquals("", edit.getEtPassword().getText().toString()); // the password is not kept on the phone
        // Each click on btn_editAdd flips the address layout between GONE and VISIBLE; two clicks
        // prove it toggles rather than only shows.
        assertEquals(View.GONE, edit.getLyEditLayout().getVisibility());
        edit.findViewById(R.id.btn_editAdd).performClick();
        assertEquals(View.VISIBLE, edit.getLyEditLayout().getVisibility());
        edit.findViewById(R.id.btn_editAdd).performClick();
        assertEquals(View.GONE, edit.getLyEditLayout().getVisibility());

        edit.getEtName().setText("Ravi K Sharma");
        edit.getEtCity().setText("Mumbai");
        // The password is never prefilled, and the server's update_profile rejects a missing one,
        // so it has to be typed.
        edit.getEtPassword().setText(PASSWORD);
        edit.findViewById(R.id.btn_update).performClick();
        waitForToast("Profile Updated Successfully");
        assertEquals(MainActivity.class.getName(), nextStarted(edit).getComponent().getClassName());
        assertTrue(edit.isFinishing());

        // The stored profile can be refreshed after Edit_Profile finishes, so the test waits for
        // the new name in the preferences before a fresh MainActivity reads them.
        waitFor("refreshed", () -> "Ravi K Sharma".equals(edit.getUserPrefs().getString("username", null)));
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        View profile = openProfile(again);
        assertEquals("Ravi K Sharma", text(profile, R.id.tv_uname));
        assertEquals("Mumbai", again.getSharedPreferences("User Data", 0).getString("city", null));
    }

    @Test
    public void aPickedPictureShowsAndIsUploadedUnderTheProgressDialog() throws Exception {
        MainActivity main = openMain();
        Edit_Profile edit = openEdit(main);
        Bitmap photo = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.rgb(200, 40, 40));
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        photo.compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri picked = Uri.parse("content://media/external/images/media/7");
        AtomicInteger open = new AtomicInteger();
        // Opening the picked URI yields the 400 by 300 PNG. The counter goes up on each open and
        // down on each close, so 0 afterwards means opens and closes balance.
        shadowOf(edit.getContentResolver()).registerInputStreamSupplier(picked, () -> {
            open.incrementAndGet();
            return new ByteArrayInputStream(png.toByteArray()) {
                @Override
                public void close() {
                    open.decrementAndGet();
                }
            };
        });

        edit.findViewById(R.id.et_image).performClick();
        Intent pick = shadowOf(edit).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, pick.getAction());
        shadowOf(edit).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
        // The picked 400 by 300 picture is shown 200 wide, and the upload keeps its 4:3 shape: 300
        // × 200 / 400 = 150 high, as checked at the end.
        Bitmap shown = ((BitmapDrawable) edit.imgProfile.getDrawable()).getBitmap();
        assertEquals(200, shown.getWidth());
        assertEquals(0, open.get()); // each stream the picture was read from is closed

        // BackendServer answers /admin/uploads/profile/<mobile>.jpg from uploaded pictures before
        // seed files. The bytes fetched before the update are the baseline, and any change means
        // the upload arrived.
        String url = "https://profile-images.example/admin/uploads/profile/" + MOBILE + ".jpg";
        byte[] before = served(url);
        edit.findViewById(R.id.btn_update).performClick();
        // The progress dialog is read right after the click, so it must already be showing with
        // its text.
        MaterialDialog progress = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        assertEquals("Profile Updating...", progress.getContentView().getText().toString());
        waitFor("upload", () -> {
            try {
                return !java.util.Arrays.equals(before, served(url));
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        waitFor("the dialog to close", () -> !progress.isShowing());
        Bitmap uploaded = BitmapFactory.decodeByteArray(served(url), 0, served(url).length);
        assertEquals(200, uploaded.getWidth());
        assertEquals(150, uploaded.getHeight());
        // The centre pixel must keep a red value of 200 within 8, which leaves room for lossy
        // re-encoding.
        assertEquals(200, Color.red(uploaded.getPixel(100, 75)), 8);
    }

    @Test
    public void backFromEditProfileReturnsToMain() {
        MainActivity main = openMain();
        Edit_Profile edit = openEdit(main);
        edit.findViewById(R.id.profile_back).performClick();
        assertEquals(MainActivity.class.getName(), nextStarted(edit).getComponent().getClassName());
        assertTrue(edit.isFinishing());
        // The first Edit_Profile is already finishing, so the system back press is tried on one
        // opened from a fresh MainActivity.
        edit = openEdit(Robolectric.buildActivity(MainActivity.class).setup().get());
        edit.onBackPressed();
        assertEquals(MainActivity.class.getName(), nextStarted(edit).getComponent().getClassName());
    }
}
