/*
 * Holds the helpers the other screen tests use to open a screen with a subchapter's row. It also
 * checks FragmentDatabaseActivity for subchapter 4: its header, icon, styled info text and banner
 * ad. The test button must open the quiz, and a popup menu must open the learn and review
 * flashcard screens, each with the same row.
 */
package pl.talratia.jpolski;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPopupMenu;

@RunWith(RobolectricTestRunner.class)
public class SubchapterTest {
    /** The row that the main menu lists for this subchapter, as its tap hands it on. */
    static Flashcard row(int subchapter) throws Exception {
        String file = "main_subject" + (subchapter / 2 + 1) + ".xml";
        return new FlashcardXmlParser().parse(RuntimeEnvironment.getApplication().getAssets().open(file))
                .get(subchapter % 2);
    }

    static Intent open(Class<?> screen, int subchapter) throws Exception {
        // TITLE_TRANSFER is the extra that MainMenu's row taps send, so screens opened this way
        // see what a real tap gives them.
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("TITLE_TRANSFER", row(subchapter));
    }

    private static void assertOpens(Class<?> screen, Intent opened, int subchapter) {
        assertEquals(screen.getName(), opened.getComponent().getClassName());
        // The forwarded row is matched by its subchapter number only.
        assertEquals(String.valueOf(subchapter), ((Flashcard) opened.getSerializableExtra("TITLE_TRANSFER")).getSubchapter());
    }

    @Test
    public void showsTheSubchapterAndOpensItsQuizAndFlashcards() throws Exception {
        FragmentDatabaseActivity screen = Robolectric.buildActivity(FragmentDatabaseActivity.class,
                open(FragmentDatabaseActivity.class, 4)).setup().get();
        assertEquals("Lektury", screen.getSupportActionBar().getTitle());
        assertEquals("Pan Tadeusz", ((TextView) screen.findViewById(R.id.titleView)).getText());
        assertEquals("3", ((TextView) screen.findViewById(R.id.chapterView)).getText());
        assertEquals("4", ((TextView) screen.findViewById(R.id.subchapterView)).getText());
        ImageView icon = screen.findViewById(R.id.subchapter_icon);
        assertEquals(R.drawable.chapter_icon, shadowOf(icon.getDrawable()).getCreatedFromResId());
        Spanned info = (Spanned) ((TextView) screen.findViewById(R.id.infoView)).getText();
        assertTrue(info.toString().startsWith("Autor: Adam Mickiewicz."));
        // The bracket markup must be gone from the info text.
        assertFalse(info.toString().contains("["));
        // The "Autor:" label must carry exactly one StyleSpan.
        assertEquals(1, info.getSpans(0, "Autor:".length(), StyleSpan.class).length);
        // The banner must have been asked to load an ad during setup.
        assertTrue(((AdView) screen.findViewById(R.id.adView)).isLoading());

        screen.findViewById(R.id.test_button).performClick();
        assertOpens(QuizActivity.class, shadowOf(screen).getNextStartedActivity(), 4);

        screen.findViewById(R.id.fiche_button).performClick();
        // The flashcards button opens a popup instead of starting a screen.
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        assertTrue(shadowOf(popup).isShowing());
        int[] items = {R.id.action_flashcards_learn, R.id.action_flashcards_review};
        Class<?>[] screens = {FlashcardsActivity.class, ScreenSlideActivity.class};
        for (int i = 0; i < items.length; i++) {
            // The test calls the popup's listener directly for each item; it must report the item
            // handled and start the matching screen.
            assertTrue(shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(items[i])));
            assertOpens(screens[i], shadowOf(screen).getNextStartedActivity(), 4);
        }
    }
}
