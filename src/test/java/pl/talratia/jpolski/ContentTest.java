/*
 * Runs every subchapter row in the three main_subject asset files through the four screens that
 * take such a row, and checks the asset parser on a small handwritten document. Each row goes in
 * under the TITLE_TRANSFER extra, the same one the main menu's taps send. Each screen goes through
 * its full setup. A row whose content is missing or cannot be loaded therefore shows up either as
 * an exception or as an empty main view.
 */
package pl.talratia.jpolski;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ContentTest {
    @Test
    public void everyListedSubchapterOpensEachOfItsScreens() throws Exception {
        int subchapters = 0;
        for (int section = 1; section <= 3; section++) {
            // Files are numbered by section, so every row in main_subjectN.xml must carry chapter
            // "N".
            List<Flashcard> rows = new FlashcardXmlParser().parse(RuntimeEnvironment.getApplication().getAssets()
                    .open("main_subject" + section + ".xml"));
            for (Flashcard row : rows) {
                assertEquals(String.valueOf(section), row.getChapter());
                Intent intent = new Intent().putExtra("TITLE_TRANSFER", row);
                // Each screen only has to put some text into its main view; the exact text is
                // checked in the tests for each screen.
                Activity info = Robolectric.buildActivity(FragmentDatabaseActivity.class, intent).setup().get();
                assertTrue(((TextView) info.findViewById(R.id.infoView)).length() > 0);
                Activity learn = Robolectric.buildActivity(FlashcardsActivity.class, intent).setup().get();
                assertTrue(((TextView) learn.findViewById(R.id.question)).length() > 0);
                Activity review = Robolectric.buildActivity(ScreenSlideActivity.class, intent).setup().get();
                assertTrue(((TextView) review.findViewById(R.id.answer)).length() > 0);
                Activity quiz = Robolectric.buildActivity(QuizActivity.class, intent).setup().get();
                assertTrue(((TextView) quiz.findViewById(R.id.answer3)).length() > 0);
                subchapters++;
            }
        }
        // Two rows per section, the same two that MainMenuTest expects each tab to list.
        assertEquals(6, subchapters);
    }

    @Test
    public void tagsMatchInAnyCaseAndABrokenFileKeepsTheCardsBeforeTheFault() {
        // The first item uses upper-case and mixed-case tags. The second item's title is never
        // closed, so the document breaks inside it.
        String xml = "<items><item><TITLE>Rozprawka</TITLE><Ga>2</Ga></item><item><title>x</item></items>";
        List<Flashcard> cards = new FlashcardXmlParser().parse(
                new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
        // The parser is expected to return the complete item it read before the fault, rather than
        // throwing or returning nothing.
        assertEquals(1, cards.size());
        assertEquals("Rozprawka", cards.get(0).getTitle());
        assertEquals("2", cards.get(0).getGaCode());
    }
}
