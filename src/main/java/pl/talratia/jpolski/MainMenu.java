/*
 * Main screen with a toolbar and three swipeable tabs, each listing entries read from its own
 * asset file. The activity connects a pager adapter to the ViewPager and the TabLayout, and the
 * adapter creates one SectionFragment per tab, passing it a section number that starts at 1. Each
 * fragment uses that number to pick its tinted header icon and the XML asset to parse, then shows
 * the parsed flashcards in a RecyclerView whose taps open FragmentDatabaseActivity with the tapped
 * item and a shared-element transition. Back presses ask for confirmation before the activity
 * finishes, and the options menu opens the about screen.
 */
package pl.talratia.jpolski;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.content.ContextCompat;
import androidx.core.util.Pair;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class MainMenu extends AppCompatActivity {
    /**
     * Supplies the three tabs: pager positions 0 to 2 map to sections 1 to 3 and to the fixed
     * titles below.
     */
    public class SectionsPagerAdapter extends FragmentPagerAdapter {
        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Adds one so fragments see sections numbered from 1; position 2 becomes section 3,
            // which selects icon3 and main_subject3.xml.
            return SectionFragment.newInstance(position + 1);
        }

        @Override
        public int getCount() {
            // Must match the cases in getPageTitle, which returns null for any other position.
            return 3;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            switch (position) {
                case 0:
                    return "Nauka o języku";
                case 1:
                    return "Wypowiedzi";
                case 2:
                    return "Lektury";
            }
            return null;
        }
    }

    /**
     * Tab page built from its section_number argument; create it through newInstance, because
     * onCreateView reads that argument to choose both the icon and the asset.
     */
    public static class SectionFragment extends Fragment {


        public static SectionFragment newInstance(int sectionNumber) {
            SectionFragment fragment = new SectionFragment();
            Bundle args = new Bundle();
            args.putInt("section_number", sectionNumber);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            View rootView = inflater.inflate(R.layout.fragment_main_menu, container, false);
            // The drawable name is built from the section number, so section 2 looks up a drawable
            // named icon2 in this package.
            String iconName = "icon" + getArguments().getInt("section_number");

            int sectionNumber = getArguments().getInt("section_number");

            ImageView sectionImage1 = rootView.findViewById(R.id.section_image1);
            ImageView sectionImage2 = rootView.findViewById(R.id.section_image2);
            ImageView sectionImage3 = rootView.findViewById(R.id.section_image3);
            // All three images get the same accent tint and the same icon; the switch below only
            // decides which one is shown.
            sectionImage1.setColorFilter(getResources().getColor(R.color.colorAccent));
            sectionImage1.setImageResource(getResources().getIdentifier(iconName, "drawable", getActivity().getPackageName()));
            sectionImage2.setColorFilter(getResources().getColor(R.color.colorAccent));
            sectionImage2.setImageResource(getResources().getIdentifier(iconName, "drawable", getActivity().getPackageName()));
            sectionImage3.setColorFilter(getResources().getColor(R.color.colorAccent));
            sectionImage3.setImageResource(getResources().getIdentifier(iconName, "drawable", getActivity().getPackageName()));

            switch (sectionNumber) {
                case 1:
                    sectionImage1.setVisibility(View.VISIBLE);
                    sectionImage2.setVisibility(View.INVISIBLE);
                    sectionImage3.setVisibility(View.INVISIBLE);
                    break;
                case 2:
                    sectionImage1.setVisibility(View.INVISIBLE);
                    sectionImage2.setVisibility(View.VISIBLE);
                    sectionImage3.setVisibility(View.INVISIBLE);
                    break;
                case 3:
                // Section 3 and any unexpected number hide all three images here; the check after
                // the switch then reveals the third image for section 3 only.
                default:
                    sectionImage1.setVisibility(View.INVISIBLE);
                    sectionImage2.setVisibility(View.INVISIBLE);
                    sectionImage3.setVisibility(View.INVISIBLE);
            }


            if (sectionNumber==3) {
                sectionImage3.setVisibility(View.VISIBLE);
            }

            List<Flashcard> flashcards = new ArrayList<>();
            // Each section reads its own asset, for example main_subject1.xml for the first tab.
            String fileName = "main_subject" + getArguments().getInt("section_number") + ".xml";
            FlashcardXmlParser flashcardXmlParser = new FlashcardXmlParser();
            InputStream inputStream = null;

            try {
                inputStream = getContext().getAssets().open(fileName);
            } catch (IOException e) {
                e.printStackTrace();
            }
            flashcards = flashcardXmlParser.parse(inputStream);

            final FlashcardAdapter adapter = new FlashcardAdapter(getContext(), flashcards);
            adapter.notifyDataSetChanged();

            RecyclerView listView = rootView.findViewById(R.id.recycler_view);
            listView.swapAdapter(adapter, false);
            listView.setLayoutManager(new LinearLayoutManager(getContext()));
            listView.addOnItemTouchListener(new RecyclerItemClickListener(getContext(), listView, new RecyclerItemClickListener.OnItemClickListener() {
                @Override
                public void onItemClick(View view, final int position) {
                    ImageView imageView = view.findViewById(R.id.subchapter_icon);
                    CardView cardView = view.findViewById(R.id.card_view_friend);

                    // The tapped flashcard travels as the TITLE_TRANSFER extra, so the receiving
                    // activity must read that key; adapter positions follow the parsed list order.
                    final Intent intent = new Intent(SectionFragment.this.getContext(), FragmentDatabaseActivity.class);
                    intent.putExtra("TITLE_TRANSFER",adapter.getItem(position));
                    // The row's icon and card are paired with the transition names icon and card,
                    // which the target screen's views must carry for the animation to link them.
                    ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(SectionFragment.this.getActivity(), new Pair<View, String>(imageView, "icon"), new Pair<View, String>(cardView, "card"));
                    ContextCompat.startActivity(SectionFragment.this.getActivity(), intent, options.toBundle());
    }

                @Override
                public void onItemLongClick(View view, int position) {

                }
            }));

            return rootView;
        }
    }

    private SectionsPagerAdapter sectionsAdapter;
    private Toolbar toolbar;
    private ViewPager viewPager;
    private TabLayout tabLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_menu);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        sectionsAdapter = new SectionsPagerAdapter(getSupportFragmentManager());
        viewPager = findViewById(R.id.container);
        // The adapter is set before setupWithViewPager so the tabs are created from its page
        // titles.
        viewPager.setAdapter(sectionsAdapter);
        tabLayout = findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true makes the inflated menu appear in the toolbar.
        getMenuInflater().inflate(R.menu.menu_main_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the about item is handled here and consumed by returning true; any other item goes
        // to the default handling.
        if (item.getItemId() == R.id.action_about) {
            Intent intent = new Intent(getApplicationContext(), AboutActivity.class);
            startActivity(intent);
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onBackPressed()
    {
        // Back is intercepted without calling the inherited handler, so the activity only closes
        // when the user confirms with Tak; Nie just dismisses the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Czy chcesz wyjść z Aplikacji?");
        builder.setTitle("Uwaga");
        builder.setPositiveButton("Tak", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which)
            { finish(); }
        });
        builder.setNegativeButton("Nie", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which)
            { }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }

}
