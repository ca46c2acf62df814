/*
 * Unit-tests SequenceCursor over three slots (limit 2). Each shown slot gets a verdict, and the
 * test traces which slots the cursor visits before it reports done.
 */
package pl.talratia.jpolski;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class SequenceCursorTest {
    /** Walks three slots, giving each shown slot the next verdict; returns the slots shown. */
    private static String walk(boolean... known) {
        SequenceCursor deck = new SequenceCursor();
        deck.setLimit(2);
        StringBuilder shown = new StringBuilder();
        for (boolean verdict : known) {
            assertFalse(deck.isDone());
            shown.append(deck.getPosition());
            // A known verdict calls insertBlank and a missed one calls markFilled, then the cursor
            // advances.
            if (verdict) {
                deck.insertBlank();
            } else {
                deck.markFilled();
            }
            deck.advance();
        }
        assertTrue(deck.isDone());
        return shown.toString();
    }

    @Test
    public void aPassWithNothingMissedEnds() {
        assertEquals("012", walk(true, true, true));
    }

    @Test
    public void missedSlotsRepeatUntilKnownEvenWhenMissedTwice() {
        // Trace: slot 0 is missed, 1 known and 2 missed. Slot 0, missed a second time, is shown
        // again at once, before slot 2. Then slot 2 is known and the cursor is done.
        assertEquals("012002", walk(false, true, false, false, true, true));
    }
}
