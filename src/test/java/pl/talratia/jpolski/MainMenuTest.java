/*
 * Exercises MainMenu. There are three tabs titled with the section names, and each page shows only
 * its own section image and a two-row list of subchapters. Tapping a row opens
 * FragmentDatabaseActivity with that row. The About item opens a screen whose Up leads back to
 * MainMenu. Back asks for confirmation before leaving. Rows are checked by binding fresh holders,
 * but taps go through real touch events on the laid-out list.
 */
package pl.talratia.jpolski;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {
    /**
     * Subchapter titles per section, in list order. Subchapter numbers run on across sections as 2
     * * section + row; for example, section 2 row 1 is "Kamienie na szaniec", subchapter 5.
     */
    private static final String[][] ROWS = {{"Części mowy", "Części zdania"}, {"Rozprawka", "Opowiadanie"},
            {"Pan Tadeusz", "Kamienie na szaniec"}};

    /**
     * Sends a down and an up at one pixel inside the row's top-left corner. The row's bounds are
     * already in the list's coordinates, since rows are its children. The events are dispatched to
     * the list itself rather than calling performClick on the row, so whatever touch handling the
     * list has is exercised.
     */
    private static void tap(RecyclerView list, View row) {
        long now = SystemClock.uptimeMillis();
        float x = row.getLeft() + 1;
        float y = row.getTop() + 1;
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void eachTabListsItsSubchaptersAndATapOpensTheSubchapter() {
        MainMenu menu = Robolectric.setupActivity(MainMenu.class);
        TabLayout tabs = menu.findViewById(R.id.tabs);
        ViewPager pager = menu.findViewById(R.id.container);
        assertEquals(3, tabs.getTabCount());
        for (int section = 0; section < 3; section++) {
            // Tab titles come from the same names that CategoryTitlesTest checks.
            assertEquals(CategoryTitlesTest.TITLES[section], tabs.getTabAt(section).getText());
            tabs.getTabAt(section).select();
            ShadowLooper.idleMainLooper();
            assertEquals(section, pager.getCurrentItem());
            View page = ((Fragment) pager.getAdapter().instantiateItem(pager, section)).getView();
            for (int image = 0; image < 3; image++) {
                int id = new int[] {R.id.section_image1, R.id.section_image2, R.id.section_image3}[image];
                // Exactly one of the three section images is visible, the one whose index equals
                // the section; the others are INVISIBLE, not GONE.
                assertEquals(image == section ? View.VISIBLE : View.INVISIBLE, page.findViewById(id).getVisibility());
            }
            RecyclerView list = page.findViewById(R.id.recycler_view);
            FlashcardAdapter adapter = (FlashcardAdapter) list.getAdapter();
            assertEquals(2, adapter.getItemCount());
            for (int row = 0; row < 2; row++) {
                // Creating and binding a holder directly checks the binding even for rows the list
                // has not laid out.
                FlashcardViewHolder holder = adapter.createViewHolder(list, 0);
                adapter.bindViewHolder(holder, row);
                assertEquals(ROWS[section][row], holder.titleView.getText());
                // Chapters are shown 1-based, while the section index here is 0-based.
                assertEquals(String.valueOf(section + 1), holder.chapterView.getText());
                assertEquals(String.valueOf(2 * section + row), holder.subchapterView.getText());
                assertEquals(R.drawable.chapter_icon, shadowOf(holder.iconView.getDrawable()).getCreatedFromResId());
                if (section == 2) {
                    continue; // Robolectric lays out only the pages that exist at the start: tap there.
                }
                // This assumes the list's first children are rows 0 and 1 in order.
                tap(list, list.getChildAt(row));
                Intent opened = shadowOf(menu).getNextStartedActivity();
                assertEquals(FragmentDatabaseActivity.class.getName(), opened.getComponent().getClassName());
                // The tapped row travels to the next screen as a Serializable extra under
                // TITLE_TRANSFER.
                Flashcard card = (Flashcard) opened.getSerializableExtra("TITLE_TRANSFER");
                assertEquals(ROWS[section][row], card.getTitle());
                assertEquals(String.valueOf(2 * section + row), card.getSubchapter());
            }
        }
    }

    @Test
    public void aboutOpensFromTheMenuAndUpReturns() {
        MainMenu menu = Robolectric.setupActivity(MainMenu.class);
        assertTrue(shadowOf(menu).clickMenuItem(R.id.action_about));
        Intent opened = shadowOf(menu).getNextStartedActivity();
        assertEquals(AboutActivity.class.getName(), opened.getComponent().getClassName());

        // About is built from the very intent the menu sent.
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, opened).setup().get();
        // Up goes to the parent that the manifest names; Robolectric hands navigateUpTo to no task.
        assertTrue((about.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        assertTrue(shadowOf(about).clickMenuItem(android.R.id.home));
        // The parent activity intent is what Up resolves to, so this checks that Up leads to
        // MainMenu.
        assertEquals(MainMenu.class.getName(), about.getSupportParentActivityIntent().getComponent().getClassName());
    }

    @Test
    public void backAsksBeforeLeaving() {
        MainMenu menu = Robolectric.setupActivity(MainMenu.class);
        // Back does not finish the menu directly; it shows a confirm dialog.
        menu.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Czy chcesz wyjść z Aplikacji?", ((TextView) dialog.findViewById(android.R.id.message)).getText());
        // The negative button only dismisses the dialog and leaves the menu running.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());
        assertFalse(menu.isFinishing());

        // A second Back raises a new dialog, and its positive button finishes the menu.
        menu.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(menu.isFinishing());
    }
}
