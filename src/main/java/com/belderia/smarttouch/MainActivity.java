/*
 * The main screen: one fragment container that shows HomeFragment on start and is swapped by the
 * floating home button and the bottom navigation bar. Each bar item builds a new fragment and
 * replaces what the container holds. Back is passed to the shown fragment only when it implements
 * Checker.
 */
package com.belderia.smarttouch;

import app.booking.Checker;
import app.booking.HistoryFragment;
import app.booking.HomeFragment;
import app.booking.ProfileFragment;
import app.booking.ReviewFragment;
import app.booking.SearchFragment;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import kotlin.jvm.internal.Intrinsics;

public final class MainActivity extends AppCompatActivity {
    /**
     * Back does nothing unless the fragment in the container implements Checker. In that case
     * check() runs and then BackNavigation.onBack(); super is never called, so back never finishes
     * the activity by itself here.
     */
    @Override
    public void onBackPressed() {
        Checker checker = null;
        // The lookup uses the container id, so it finds whichever fragment the last replace put
        // there.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.maincontent);
        if (fragment instanceof Checker) {
            checker = (Checker) fragment;
        }
        Checker checker2 = checker;
        if (checker2 != null) {
            checker2.check();
            BackNavigation.onBack();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_main);
        FragmentManager fragmentManager = getSupportFragmentManager();
        Intrinsics.checkExpressionValueIsNotNull((Object) fragmentManager, "supportFragmentManager");
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Runs on every creation, so a recreated activity also has its container replaced with a
        // new HomeFragment.
        transaction.replace(R.id.maincontent, new HomeFragment());
        transaction.commit();
        ((FloatingActionButton) findViewById(R.id.homebutton)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                FragmentManager fragmentManager = MainActivity.this.getSupportFragmentManager();
                Intrinsics.checkExpressionValueIsNotNull((Object) fragmentManager, "supportFragmentManager");
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.replace(R.id.maincontent, new HomeFragment());
                transaction.commit();
            }
        });
        View findViewById = findViewById(R.id.navigation);
        Intrinsics.checkExpressionValueIsNotNull(findViewById, "findViewById(R.id.navigation)");
        BottomNavigationView bottomNavigationView = (BottomNavigationView) findViewById;
        bottomNavigationView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {

            // Returning true tells the bar to mark the chosen item as selected; false leaves the
            // selection as it was.
            @Override
            public final boolean onNavigationItemSelected(MenuItem menuItem) {
                // A null item throws with the name "item".
                if (menuItem == null) {
                    Intrinsics.checkParameterIsNotNull(menuItem, "item");
                    throw null;
                } else if (menuItem.getItemId() == R.id.navigation_home) {
                    FragmentManager fragmentManager = MainActivity.this.getSupportFragmentManager();
                    Intrinsics.checkExpressionValueIsNotNull((Object) fragmentManager, "supportFragmentManager");
                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                    HomeFragment homeFragment = new HomeFragment();
                    HomeFragment homeFragment2 = homeFragment;
                    // replace removes the fragment currently in the container and adds the new one
                    // with no tag.
                    transaction.replace((int) R.id.maincontent, (Fragment) homeFragment2, (String) null);
                    transaction.commit();
                    fragmentManager.beginTransaction().addToBackStack(null);
                    return true;
                } else if (menuItem.getItemId() == R.id.navigation_search) {
                    FragmentManager fragmentManager = MainActivity.this.getSupportFragmentManager();
                    Intrinsics.checkExpressionValueIsNotNull((Object) fragmentManager, "supportFragmentManager");
                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                    SearchFragment searchFragment = new SearchFragment();
                    SearchFragment searchFragment2 = searchFragment;
                    transaction.replace((int) R.id.maincontent, (Fragment) searchFragment2, (String) null);
                    transaction.commit();
                    fragmentManager.beginTransaction().addToBackStack(null);
                    return true;
                } else if (menuItem.getItemId() == R.id.navigation_review) {
                    FragmentManager fragmentManager = MainActivity.this.getSupportFragmentManager();
                    Intrinsics.checkExpressionValueIsNotNull((Object) fragmentManager, "supportFragmentManager");
                    // The review and history items replace the container the same way, through the
                    // two-argument form without a tag.
                    Fragment reviewFragment = new ReviewFragment();
                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                    transaction.replace((int) R.id.maincontent, reviewFragment);
                    transaction.commit();
                    return true;
                } else if (menuItem.getItemId() == R.id.navigation_history) {
                    FragmentManager fragmentManager = MainActivity.this.getSupportFragmentManager();
                    Intrinsics.checkExpressionValueIsNotNull((Object) fragmentManager, "supportFragmentManager");
                    Fragment historyFragment = new HistoryFragment();
                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                    transaction.replace((int) R.id.maincontent, historyFragment);
                    transaction.commit();
                    return true;
                } else if (menuItem.getItemId() != R.id.navigation_account) {
                    return false;
                } else {
                    FragmentManager fragmentManager = MainActivity.this.getSupportFragmentManager();
                    Intrinsics.checkExpressionValueIsNotNull((Object) fragmentManager, "supportFragmentManager");
                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                    // The account item shows a new ProfileFragment in the container, like the
                    // other items.
                    ProfileFragment profileFragment = new ProfileFragment();
                    ProfileFragment profileFragment2 = profileFragment;
                    transaction.replace((int) R.id.maincontent, (Fragment) profileFragment2, (String) null);
                    transaction.commit();
                    fragmentManager.beginTransaction().addToBackStack(null);
                    return true;
                }
            }
        });
    }
}
