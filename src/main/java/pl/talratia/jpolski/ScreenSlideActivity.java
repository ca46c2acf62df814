package pl.talratia.jpolski;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Pages through every flashcard that shares the subchapter of the card passed in under
 * "TITLE_TRANSFER", one card per page.
 */
public class ScreenSlideActivity extends AppCompatActivity {
    /**
     * The number of pages shown by the pager.
     */
    private int pageCount = 5;

    /**
     * The pager widget, which handles animation and allows swiping horizontally between pages.
     */
    private ViewPager pager;

    /**
     * The pager adapter, which provides the pages to the view pager widget.
     */
    private PagerAdapter pagerAdapter;

    private Flashcard selectedTitle = new Flashcard();

    private List<Flashcard> titles = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_screen_slide);

        // The launching intent must carry a Flashcard under this key. Its subchapter selects the
        // cards and its chapter selects the toolbar title.
        selectedTitle = (Flashcard) getIntent().getSerializableExtra("TITLE_TRANSFER");

        CategoryTitles categoryTitles = new CategoryTitles();

        // Subchapters are compared as integers, so "07" and "7" match the same cards. A
        // non-numeric value throws NumberFormatException.
        int selectedSubchapter = Integer.valueOf(selectedTitle.getSubchapter());
        String categoryName = categoryTitles.titleForChapter(selectedTitle.getChapter());

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(categoryName);
        getSupportActionBar().setSubtitle(R.string.flashcards_menu_review);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        //Get the flashcards
        FlashcardXmlParser parser = new FlashcardXmlParser();
        List<Flashcard> flashcards;
        InputStream is = null;
        try {
            is = getAssets().open("main_fiche.xml");
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Parse the data into the flashcards list
        flashcards = parser.parse(is);

        //Find all titles with the same subchapter to generate the number of pages properly

        int fromIndex = -1;
        int sizeFromIndex = 0;

        // This relies on all matching cards sitting next to each other in the file. fromIndex is
        // the first match and sizeFromIndex counts every match. For example, matches at 4, 5 and 6
        // give fromIndex 4, a count of 3, and toIndex 7.
        for (int n = 0, s = flashcards.size(); n < s; n++) {
                if (Integer.valueOf(flashcards.get(n).getSubchapter()) == selectedSubchapter && fromIndex == -1) {
                    fromIndex = n;
                }
                if (Integer.valueOf(flashcards.get(n).getSubchapter()) == selectedSubchapter) {
                    sizeFromIndex++;
                }
        }

        int toIndex = fromIndex + sizeFromIndex;

        // If no card matches, fromIndex stays -1 and subList throws IndexOutOfBoundsException.
        this.titles = flashcards.subList(fromIndex, toIndex);

        // Instantiate a ViewPager and a PagerAdapter.
        pageCount = this.titles.size();
        pager = findViewById(R.id.pager);
        // The adapter reads this instance's pageCount, so another instance cannot change it.
        pagerAdapter = new FlashcardPagerAdapter(getSupportFragmentManager());
        pager.setAdapter(pagerAdapter);
        pager.setPageTransformer(true, new DepthPageTransformer());
        // Each page change rebuilds the options menu.
        pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                invalidateOptionsMenu();
            }
        });
        ImageView action_previous_button = findViewById(R.id.action_previous_button);
        ImageView action_next_button = findViewById(R.id.action_next_button);
        // Stepping past the first or last page is left to ViewPager, which clamps the index to the
        // existing pages.
        action_previous_button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                pager.setCurrentItem(pager.getCurrentItem()-1);
            }
        });
        action_next_button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                pager.setCurrentItem(pager.getCurrentItem()+1);
            }
        });

    }

    /**
     * Pages moving left slide normally. The page on the right stays in place, fading and shrinking
     * as it is uncovered.
     */
    public class DepthPageTransformer implements ViewPager.PageTransformer {

        @Override
        public void transformPage(View view, float position) {
            int pageWidth = view.getWidth();

            if (position < -1) { // [-Infinity,-1)
                // This page is way off-screen to the left.
                view.setAlpha(0);
            } else if (position <= 0) { // [-1,0]
                // Use the default slide transition when moving to the left page
                view.setAlpha(1);
                // A page that was on the right may still carry the translation and scale set
                // there, so they are reset here.
                view.setTranslationX(0);
                view.setScaleX(1);
                view.setScaleY(1);

            } else if (position <= 1) { // (0,1]
                // Fade the page out.
                view.setAlpha(1 - position);

                // Counteract the default slide transition
                view.setTranslationX(pageWidth * -position);

                // Scale the page down (between 0.75 and 1)
                float scaleFactor = 0.75f + 0.25f * (1 - Math.abs(position));
                // At position 0.5 the page has alpha 0.5, scale 0.75 + 0.25 * 0.5 = 0.875, and is
                // shifted back by half its width.
                view.setScaleX(scaleFactor);
                view.setScaleY(scaleFactor);

            } else { // (1,+Infinity]
                // This page is way off-screen to the right.
                view.setAlpha(0);
            }
        }
    }
    /**
     * A pager adapter that shows one FlashcardPageFragment per flashcard, in
     * sequence.
     */
    private class FlashcardPagerAdapter extends FragmentStatePagerAdapter {
        public FlashcardPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * This must equal titles.size(), or the method below indexes past the list.
         */
        @Override
        public int getCount() {
            return pageCount;
        }

        @Override
        public Fragment getItem(int position) {
           return FlashcardPageFragment.newInstance(position, titles.get(position));
        }
    }
}
