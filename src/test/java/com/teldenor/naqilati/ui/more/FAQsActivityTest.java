/*
 * Checks FAQsActivity's list of four questions under Robolectric. The tests cover numbering from
 * 1, the English texts, the Arabic texts when the stored user language is ar, and tapping a row to
 * expand its answer while collapsing any other. loadedList opens a fresh activity and waits until
 * all four rows are laid out. answerLines reads each row's answer line limit as its expansion
 * state.
 */
package com.teldenor.naqilati.ui.more;

import static com.teldenor.naqilati.TestSupport.app;
import static com.teldenor.naqilati.TestSupport.firstRunDone;
import static com.teldenor.naqilati.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.teldenor.naqilati.R;
import com.teldenor.naqilati.ui.more.faqs.FAQsActivity;
import com.teldenor.naqilati.utilities.Utils;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FAQsActivityTest {

    /**
     * Waits for all 4 children and a finished layout, since reading any earlier could find fewer
     * rows.
     */
    private static RecyclerView loadedList() {
        FAQsActivity screen = Robolectric.buildActivity(FAQsActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.rvFAQs);
        waitFor(() -> list.getChildCount() == 4 && !list.isLayoutRequested());
        return list;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** For each row, top first, how many answer lines it shows: 1 collapsed, 50 expanded. */
    private static List<Integer> answerLines(RecyclerView list) {
        // Expanding and collapsing can animate, so the line limits are read only after layout and
        // animation have settled.
        waitFor(() -> !list.isLayoutRequested() && !list.isAnimating());
        List<Integer> lines = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            lines.add(((TextView) list.getChildAt(i).findViewById(R.id.tvDesc)).getMaxLines());
        }
        return lines;
    }

    @Test
    public void questionsAreListedNumberedFromOne() {
        firstRunDone();
        RecyclerView list = loadedList();
        View first = list.getChildAt(0);
        assertEquals("1", text(first, R.id.tvCount));
        assertEquals("How do I place an order?", text(first, R.id.tvTitle));
        assertEquals("Choose a service on the home screen, set the pickup and drop-off points, then confirm the details.",
                text(first, R.id.tvDesc));
        assertEquals("4", text(list.getChildAt(3), R.id.tvCount));
        assertEquals("How do I become a provider?", text(list.getChildAt(3), R.id.tvTitle));
    }

    @Test
    public void tappingOpensOneAnswerAtATimeAndTappingAgainClosesIt() {
        firstRunDone();
        RecyclerView list = loadedList();
        assertEquals(List.of(1, 1, 1, 1), answerLines(list));

        // Opening the second row leaves the others at 1, opening the third closes the second, and
        // tapping the third again collapses it so that none is open.
        list.getChildAt(1).performClick();
        assertEquals(List.of(1, 50, 1, 1), answerLines(list));
        list.getChildAt(2).performClick();
        assertEquals(List.of(1, 1, 50, 1), answerLines(list));
        list.getChildAt(2).performClick();
        assertEquals(List.of(1, 1, 1, 1), answerLines(list));
    }

    @Test
    public void arabicUserGetsTheArabicQuestions() {
        firstRunDone();
        // The language is stored before the activity is built, so the list loads in Arabic.
        Utils.setValue(app(), "USER_LANGUAGE", "ar");
        RecyclerView list = loadedList();
        assertEquals("كيف أقدم طلبا؟", text(list.getChildAt(0), R.id.tvTitle));
    }
}
