/*
 * Robolectric test of the onboarding screen. It walks the three ViewPager2 pages and checks each
 * page's title text and that the logo on screen has a drawable. It then taps next and checks the
 * saved first-run flags and the move to the login screen. shownLogo searches the view tree depth
 * first and returns the first visible ivLogo it finds.
 */
package com.teldenor.naqilati.ui.authentication;

import static com.teldenor.naqilati.TestSupport.app;
import static com.teldenor.naqilati.TestSupport.shows;
import static com.teldenor.naqilati.TestSupport.startNext;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager2.widget.ViewPager2;

import com.teldenor.naqilati.R;
import com.teldenor.naqilati.ui.authentication.login.LoginActivity;
import com.teldenor.naqilati.ui.authentication.onboarding.IntroActivity;
import com.teldenor.naqilati.utilities.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IntroActivityTest {

    /** The picture of the page on screen now (the pager keeps its pages in a RecyclerView). */
    private static ImageView shownLogo(View view) {
        // Hidden subtrees are skipped whole.
        if (!view.isShown()) {
            return null;
        }
        // The id alone can match pages the pager holds off screen, so getGlobalVisibleRect
        // returning true keeps only a logo with an area on screen.
        if (view.getId() == R.id.ivLogo && view.getGlobalVisibleRect(new android.graphics.Rect())) {
            return (ImageView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // In a depth-first search, the first visible match in child order wins.
                ImageView found = shownLogo(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void threePagesThenNextGoesToLoginForGood() {
        // Only the language is set and the first-run flags are left unset, so the test can see the
        // next button set them.
        Utils.setValue(app(), "USER_LANGUAGE", "en");
        IntroActivity intro = Robolectric.buildActivity(IntroActivity.class).setup().get();
        ViewPager2 pager = intro.findViewById(R.id.vpOnBoarding);
        assertEquals(3, pager.getAdapter().getItemCount());
        int[] titles = {R.string.title_on_boarding_1, R.string.title_on_boarding_2, R.string.title_on_boarding_3};
        for (int page = 0; page < 3; page++) {
            // Switches pages without smooth scrolling, then idles so the page is laid out before
            // its texts are read.
            pager.setCurrentItem(page, false);
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue("page " + page, shows(intro, intro.getString(titles[page])));
            assertNotNull("picture of page " + page, shownLogo(intro.getWindow().getDecorView()).getDrawable());
        }

        // Next on the last page saves both first-run flags and finishes the intro, and login is
        // the activity it asked for.
        intro.findViewById(R.id.nextBtn).performClick();
        assertTrue(Utils.getValue(app(), "DID_SEE_INTRO", false));
        assertTrue(Utils.getValue(app(), "IS_SELECTED_LANGUAGE", false));
        assertTrue(intro.isFinishing());
        Activity login = startNext();
        assertTrue(login instanceof LoginActivity);
        assertTrue(shows(login, login.getString(R.string.login_desc)));
    }
}
