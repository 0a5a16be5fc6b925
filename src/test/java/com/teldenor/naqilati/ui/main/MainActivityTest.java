/*
 * Robolectric tests for the main screen's bottom navigation, the tabs it shows and its back
 * handling. start builds MainActivity and idles the main looper so fragment transactions finish;
 * tap clicks a navigation item and idles again. shown returns the single added, unhidden fragment,
 * so each check sees which tab is on screen. Customers are expected to get three tabs and
 * providers four, including Working. The provider test also checks the activity after it is
 * recreated.
 */
package com.teldenor.naqilati.ui.main;

import static com.teldenor.naqilati.TestSupport.shows;
import static com.teldenor.naqilati.TestSupport.signIn;
import static com.teldenor.naqilati.TestSupport.signInProvider;
import static com.teldenor.naqilati.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.Menu;

import androidx.fragment.app.Fragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.teldenor.naqilati.R;
import com.teldenor.naqilati.ui.main.fragments.home.HomeFragment;
import com.teldenor.naqilati.ui.main.fragments.more.MoreFragment;
import com.teldenor.naqilati.ui.main.fragments.orders.OrdersFragment;
import com.teldenor.naqilati.ui.main.fragments.working.WorkingFragment;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static MainActivity start() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    private static BottomNavigationView nav(MainActivity main) {
        return main.findViewById(R.id.bottomNavigationView);
    }

    /** The one tab fragment that is shown now; fails if none or several are. */
    private static Fragment shown(MainActivity main) {
        // The visible tab is taken to be the added fragment that is not hidden, and the assertion
        // fails as soon as a second one turns up. With none, null is returned and the caller's
        // instanceof check fails.
        Fragment shown = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f.isAdded() && !f.isHidden()) {
                assertNull("two tabs shown at once", shown);
                shown = f;
            }
        }
        return shown;
    }

    private static void tap(MainActivity main, int item) {
        main.findViewById(item).performClick();
        // Idling after the click lets the show/hide transaction run before the next check.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void customerHasNoWorkingTabAndSwitchesTabs() {
        signIn("Huda");
        MainActivity main = start();
        Menu menu = nav(main).getMenu();
        // A customer's menu has three items and no working item, and the working title appears
        // nowhere on screen.
        assertEquals(3, menu.size());
        assertNull(menu.findItem(R.id.nav_working));
        assertFalse(shows(main, main.getString(R.string.working_orders)));
        assertTrue(shown(main) instanceof HomeFragment);
        assertEquals(R.id.nav_home, nav(main).getSelectedItemId());

        tap(main, R.id.nav_orders);
        assertTrue(shown(main) instanceof OrdersFragment);
        tap(main, R.id.nav_more);
        assertTrue(shown(main) instanceof MoreFragment);
        assertEquals(R.id.nav_more, nav(main).getSelectedItemId());
        tap(main, R.id.nav_home);
        assertTrue(shown(main) instanceof HomeFragment);
    }

    @Test
    public void providerHasTheWorkingTabAndKeepsItWhenRecreated() {
        signInProvider("Fadi", 1);
        // The controller is kept so the same activity can be recreated later, as on a
        // configuration change.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        // A provider has four items, one more than a customer, and the working title is shown.
        assertEquals(4, nav(main).getMenu().size());
        assertTrue(shows(main, main.getString(R.string.working_orders)));
        assertTrue(shown(main) instanceof HomeFragment);

        tap(main, R.id.nav_working);
        assertTrue(shown(main) instanceof WorkingFragment);
        assertEquals(R.id.nav_working, nav(main).getSelectedItemId());

        // Turned, say: the restored tabs are reused, not joined by new copies.
        MainActivity again = controller.recreate().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Four fragments after recreation, one per tab, means the restored ones were reused. The
        // selected tab and nav item also survive.
        assertEquals(4, again.getSupportFragmentManager().getFragments().size());
        assertTrue(shown(again) instanceof WorkingFragment);
        assertEquals(R.id.nav_working, nav(again).getSelectedItemId());
        tap(again, R.id.nav_home);
        assertTrue(shown(again) instanceof HomeFragment);
    }

    @Test
    public void backFromAnotherTabGoesHome() {
        signIn("Lina");
        MainActivity main = start();
        tap(main, R.id.nav_more);

        // Back from a tab other than home returns to home and does not finish the activity.
        main.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(main) instanceof HomeFragment);
        assertEquals(R.id.nav_home, nav(main).getSelectedItemId());
        assertFalse(main.isFinishing());
    }

    @Test
    public void twoBacksOnHomeWithinTwoSecondsExit() {
        signIn("Rami");
        MainActivity main = start();
        // The first back on home only shows the exit toast.
        main.onBackPressed();
        assertEquals(main.getString(R.string.click_exit), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());

        // 2100 ms is past the two-second window, so the next back counts as a first press again
        // and shows a second toast without exiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        main.onBackPressed();
        assertFalse(main.isFinishing());
        assertEquals(2, ShadowToast.shownToastCount());
        // This third press comes right after the second, inside the window, so the activity
        // finishes.
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}
