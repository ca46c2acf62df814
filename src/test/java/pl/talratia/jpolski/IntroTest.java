/*
 * Checks the intro built on AppIntro2. Its four slides must appear in order, each with the text of
 * its layout. Dalej moves one slide on, and Pomiń is hidden on the last slide. Gotowe and Pomiń
 * each start MainMenu and finish the intro. The intro builds its pager and buttons in code, so the
 * test finds them by type and label rather than by id.
 */
package pl.talratia.jpolski;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class IntroTest {
    private static final int[] SLIDES = {R.layout.fragment_intro1, R.layout.fragment_intro2,
            R.layout.fragment_intro3, R.layout.fragment_intro4};

    /** The first view under root that is of the given type and, for a Button, shows the text. */
    private static <T extends View> T find(View root, Class<T> type, String text) {
        // A null text matches any view of the type. Text is only compared by casting to TextView,
        // so pass a text only for TextView types such as Button.
        if (type.isInstance(root) && (text == null || text.contentEquals(((TextView) root).getText()))) {
            return type.cast(root);
        }
        // The search is depth-first in child order and returns the first match, or null when
        // nothing matches.
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static View content(MyIntro intro) {
        return intro.findViewById(android.R.id.content);
    }

    @Test
    public void slidesShowInOrderAndDoneOpensTheMainMenu() {
        MyIntro intro = Robolectric.setupActivity(MyIntro.class);
        ViewPager pager = find(content(intro), ViewPager.class, null);
        for (int i = 0; i < SLIDES.length; i++) {
            assertEquals(i, pager.getCurrentItem());
            Fragment slide = (Fragment) pager.getAdapter().instantiateItem(pager, i);
            // Each slide's root is a single TextView. The expected text comes from inflating the
            // same layout afresh.
            CharSequence expected = ((TextView) LayoutInflater.from(intro).inflate(SLIDES[i], null)).getText();
            assertEquals(expected.toString(), ((TextView) slide.getView()).getText().toString());
            // Dalej is not pressed on the last slide, where the same button reads Gotowe.
            if (i < SLIDES.length - 1) {
                find(content(intro), Button.class, "Dalej").performClick();
                // Idling lets the page change and its button update run before the next check.
                ShadowLooper.idleMainLooper();
            }
        }
        // On the last slide, Skip is INVISIBLE rather than GONE.
        assertEquals(View.INVISIBLE, find(content(intro), Button.class, "Pomiń").getVisibility());
        find(content(intro), Button.class, "Gotowe").performClick();
        assertEquals(MainMenu.class.getName(), shadowOf(intro).getNextStartedActivity().getComponent().getClassName());
        assertTrue(intro.isFinishing());
    }

    @Test
    public void skipOpensTheMainMenu() {
        MyIntro intro = Robolectric.setupActivity(MyIntro.class);
        find(content(intro), Button.class, "Pomiń").performClick();
        assertEquals(MainMenu.class.getName(), shadowOf(intro).getNextStartedActivity().getComponent().getClassName());
        assertTrue(intro.isFinishing());
    }
}
