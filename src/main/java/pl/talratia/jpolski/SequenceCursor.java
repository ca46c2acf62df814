/*
 * Walks positions 0 to limit, recording for each one whether it was filled (1) or left blank (0).
 * After that first pass it cycles only through filled positions until each has been blanked.
 * setLimit must come first. Then, for the current position, call markFilled or insertBlank,
 * followed by advance, until isDone.
 */
package pl.talratia.jpolski;

import java.util.ArrayList;
import java.util.List;

public class SequenceCursor {
    private int position = 0;
    private int filledCount = 0;
    /**
     * Number of positions, one more than the limit, because positions 0 through limit are all
     * included.
     */
    private int length = 0;
    private int cursor = 0;
    private boolean looped = false;
    private boolean done = false;
    /**
     * One 0 or 1 per position. The first pass adds entries; later passes overwrite them in place.
     */
    private List<Integer> slots = new ArrayList<>();

    SequenceCursor() {
    }

    public int getPosition() {
        return position;
    }

    /**
     * In the first pass this adds a 0. Afterwards it clears a filled slot and lowers filledCount,
     * which moves the sequence toward done.
     */
    public void insertBlank() {
        if (looped) {
            filledCount--;
            slots.set(position, 0);
        } else {
            slots.add(position, 0);
        }
    }

    public boolean isDone() {
        return done;
    }

    /**
     * Scans from the last cursor for the next 1, wrapping at length, and stops after length steps.
     * With no 1 left, the returned cursor is not a filled slot.
     */
    public int findNextFilled() {
        int remaining = length;
        while (slots.get(cursor) != 1) {
            cursor++;
            remaining--;
            if (cursor == length) {
                cursor = 0;
            }
            if (remaining == 0) {
                break;
            }
        }
        return cursor;
    }

    /**
     * Example with length 3. Filled, blank, filled makes slots 1,0,1, and position reaches 3 with
     * filledCount 2. The sequence loops and jumps to 0. Blanking 0 leaves a count of 1, and the
     * next filled slot is 2. Blanking 2 leaves 0, so done.
     */
    public void advance() {
        if (!looped) {
            position++;
        }
        if (position == length && filledCount == 0) {
            done = true;
        }
        if (position == length && filledCount != 0) {
            looped = true;
            position = 0;
        }
        if (looped && filledCount == 0) {
            done = true;
        }
        if (looped) {
            position = findNextFilled();
        }
    }

    /**
     * Must be called before the first advance. Otherwise length is 0 and position never equals it.
     */
    public void setLimit(int limit) {
        length = limit + 1;
    }

    public void markFilled() {
        if(!looped) {
            filledCount++;
            slots.add(position, 1);
        } else {
            slots.set(position, 1);
        }
    }
}
