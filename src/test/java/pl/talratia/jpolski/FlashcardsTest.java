/*
 * Drives the learn mode of FlashcardsActivity over subchapter 0. Each card is shown front first,
 * then flipped to show its answer with the question again. The card is then marked known or
 * missed. Missed cards come back until they are marked known, and the nav icon then finishes the
 * screen.
 */
package pl.talratia.jpolski;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FlashcardsTest {
    private FlashcardsActivity screen;

    /**
     * Idles the main looper for one second, so that posted or delayed updates to the view run
     * before its text is read.
     */
    private String shown(int id) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Strips every bracketed run, since the screens show card text without those markers; for
     * example "[b]Rzeczownik[/b] to" gives "Rzeczownik to".
     */
    static String plain(String marked) {
        return marked.replaceAll("\\[[^]]*]", "");
    }

    /**
     * The nav icon's state is told by the resource its drawable was created from: icon_next or
     * icon_end.
     */
    private int navIcon() {
        return shadowOf(((ImageView) screen.findViewById(R.id.icon_nav)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void missedCardsComeBackUntilKnown() throws Exception {
        // The test assumes that subchapter 0 holds the first three cards of main_fiche.xml, in
        // this order.
        List<Flashcard> cards = new FlashcardXmlParser().parse(
                RuntimeEnvironment.getApplication().getAssets().open("main_fiche.xml")).subList(0, 3);
        screen = Robolectric.buildActivity(FlashcardsActivity.class,
                SubchapterTest.open(FlashcardsActivity.class, 0)).setup().get();
        assertEquals("Nauka o języku", screen.getSupportActionBar().getTitle());
        assertEquals(screen.getString(R.string.flashcards_menu_learn), screen.getSupportActionBar().getSubtitle());
        View iKnow = screen.findViewById(R.id.icon_iknow);
        View idk = screen.findViewById(R.id.icon_idk);

        // Card 0 is missed, 1 is known and 2 is missed. Card 0 is then missed again, shown again
        // at once and known, and finally card 2 is known. This is the same slot order that
        // SequenceCursorTest traces as "012002".
        int[] order = {0, 1, 2, 0, 0, 2};
        boolean[] known = {false, true, false, false, true, true};
        for (int step = 0; step < order.length; step++) {
            Flashcard card = cards.get(order[step]);
            assertEquals(plain(card.getQuestion()), shown(R.id.question));
            assertEquals(View.INVISIBLE, iKnow.getVisibility());
            // The first flip is a tap on the card container; from then on, the nav icon flips the
            // face-down card shown after each advance.
            screen.findViewById(step == 0 ? R.id.container : R.id.icon_nav).performClick();
            assertEquals(plain(card.getAnswer()), shown(R.id.answer_back));
            assertEquals(plain(card.getQuestion()), shown(R.id.question_back));
            assertEquals(View.VISIBLE, iKnow.getVisibility());
            assertEquals(View.VISIBLE, idk.getVisibility());

            (known[step] ? iKnow : idk).performClick();
            // After either verdict, both verdict buttons hide again until the next flip.
            assertEquals(View.INVISIBLE, iKnow.getVisibility());
            assertEquals(View.INVISIBLE, idk.getVisibility());
            boolean last = step == order.length - 1;
            // The nav icon offers "next" after every verdict except the last, where it shows
            // "end".
            assertEquals(last ? R.drawable.icon_end : R.drawable.icon_next, navIcon());
            screen.findViewById(R.id.icon_nav).performClick();
        }
        // The nav tap after the final verdict closes the activity.
        assertTrue(screen.isFinishing());
    }
}
