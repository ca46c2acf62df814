/*
 * Checks the review mode of ScreenSlideActivity for subchapter 4 (Pan Tadeusz). The pager must
 * have one page per card, each showing the title, question, answer and chapter icon. The next and
 * previous buttons each move exactly one page.
 */
package pl.talratia.jpolski;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ReviewTest {
    /**
     * The expected question and answer of subchapter 4's cards, in pager order and without
     * markers.
     */
    private static final String[][] CARDS = {
            {"Kto jest autorem Pana Tadeusza?", "Adam Mickiewicz."},
            {"Kim naprawdę jest ksiądz Robak?", "Jackiem Soplicą, ojcem Tadeusza."},
            {"Gdzie i kiedy toczy się akcja Pana Tadeusza?", "Na Litwie, w Soplicowie, w latach 1811 i 1812."}};

    @Test
    public void onePagePerCardAndTheButtonsMoveOnePage() throws Exception {
        ScreenSlideActivity screen = Robolectric.buildActivity(ScreenSlideActivity.class,
                SubchapterTest.open(ScreenSlideActivity.class, 4)).setup().get();
        assertEquals("Lektury", screen.getSupportActionBar().getTitle());
        assertEquals(screen.getString(R.string.flashcards_menu_review), screen.getSupportActionBar().getSubtitle());
        ViewPager pager = screen.findViewById(R.id.pager);
        assertEquals(CARDS.length, pager.getAdapter().getCount());

        // Move i takes the pager from pages[i] to pages[i + 1]: next 0→1, next 1→2, then previous
        // 2→1.
        int[] moves = {R.id.action_next_button, R.id.action_next_button, R.id.action_previous_button};
        int[] pages = {0, 1, 2, 1};
        for (int step = 0; step < pages.length; step++) {
            if (step > 0) {
                screen.findViewById(moves[step - 1]).performClick();
                // One second of idling lets the page change posted by the button run before the
                // check.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            }
            assertEquals(pages[step], pager.getCurrentItem());
            // This reads the fragment that the adapter holds for the current page.
            View page = ((Fragment) pager.getAdapter().instantiateItem(pager, pages[step])).getView();
            assertEquals("Pan Tadeusz", ((TextView) page.findViewById(R.id.titleView)).getText().toString());
            assertEquals(CARDS[pages[step]][0], ((TextView) page.findViewById(R.id.question)).getText().toString());
            assertEquals(CARDS[pages[step]][1], ((TextView) page.findViewById(R.id.answer)).getText().toString());
            ImageView icon = page.findViewById(R.id.subchapter_icon);
            assertEquals(R.drawable.chapter_icon, shadowOf(icon.getDrawable()).getCreatedFromResId());
        }
    }
}
