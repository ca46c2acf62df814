package pl.talratia.jpolski;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

//This class displays the button icons and methods for flipping card on front of the icon so that
//the fragment would only be replaced after the flip animation.


public class FlashcardsActivity extends AppCompatActivity implements FragmentManager.OnBackStackChangedListener {

    private ImageView iKnowButton;
    private ImageView idkButton;
    private ImageView navButton;
    SequenceCursor deck;
    //Handles animations
    private Handler handler;

    //true if card on screen is flipped
    private boolean cardFlipped;

    /**
     * Static, so it is shared by every instance and outlives the activity; onCreate resets it to
     * 0. Stage 1 has no nav-button case, so the nav button does nothing until a verdict button is
     * tapped.
     */
    public static int stage;  //0 = question shown, 1 = answer shown, 2 = next card available, 3 = all cards done


    private int subchapterNumber;
    private Flashcard chapter;

    Activity activity;

    FrontFragment frontFragment;

    /**
     * Index of the subchapter's last card in the parsed list, not a count.
     */
    private int lastIndex;

    public FlashcardsActivity() {
        chapter = new Flashcard();
        // Created on the main thread that constructs the activity, so posted work runs there.
        handler = new Handler();
        cardFlipped = false;
    }


    //next button click handler
    //this method flips to the next card
    private void showBack() {

        //check if user wants to flip back
        if (cardFlipped) {
            // Popping the back side fires onBackStackChanged, which clears cardFlipped; the
            // left-in/out animators play for the pop.
            getFragmentManager().popBackStack();
            return;
        }
        //flip to Flashcard
        cardFlipped = true;

        BackFragment newFragment = new BackFragment();

        // The first animator pair plays for the replace, the second for the reverse when popped.
        // addToBackStack is what lets a pop flip back to the front.
        getFragmentManager()
                .beginTransaction()
                .setCustomAnimations(
                        R.animator.card_flip_right_in, R.animator.card_flip_right_out,
                        R.animator.card_flip_left_in, R.animator.card_flip_left_out)
                .replace(R.id.container, newFragment)
                .addToBackStack(null)
                .commit();

        // Deferred so the menu is rebuilt after this click has finished.
        handler.post(new Runnable() {
            @Override
            public void run() {
                invalidateOptionsMenu();
            }
        });
    }

    private void showBackAt(int position) {
        //check if user wants to flip back
        if (cardFlipped) {
            getFragmentManager().popBackStack();
            return;
        }
        //flip to Flashcard
        cardFlipped = true;
        // The position travels in the arguments, so the back side shows the same card after
        // recreation.
        BackFragment newFragment = BackFragment.newInstance(position);

        getFragmentManager()
                .beginTransaction()
                .setCustomAnimations(
                        R.animator.card_flip_right_in, R.animator.card_flip_right_out,
                        R.animator.card_flip_left_in, R.animator.card_flip_left_out)
                .replace(R.id.container, newFragment)
                .addToBackStack(null)
                .commit();

        handler.post(new Runnable() {
            @Override
            public void run() {
                invalidateOptionsMenu();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // finish() runs first, so Back always leaves the screen, even while the answer side is on
        // the back stack.
        finish();
        super.onBackPressed();
    }

    //Flips back to the front or question part of the flashcard
    @Override
    public void onBackStackChanged() {
        // Derived from the back stack rather than toggled, so a pop from any source keeps it
        // correct.
        cardFlipped = getFragmentManager().getBackStackEntryCount() > 0;
        invalidateOptionsMenu();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flashcards);
        // Reset here because the static value would otherwise carry over from an earlier session.
        stage = 0;
        Intent intent = getIntent();
        // Callers must pass a Flashcard under "TITLE_TRANSFER"; its subchapter must parse as an
        // int, or Integer.valueOf throws NumberFormatException.
        chapter = (Flashcard) intent.getSerializableExtra("TITLE_TRANSFER");
        subchapterNumber = Integer.valueOf(chapter.getSubchapter());
        CategoryTitles categoryTitles = new CategoryTitles();
        deck = new SequenceCursor();

        String categoryTitle = categoryTitles.titleForChapter(chapter.getChapter());
        //Link the toolbar to the screen
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(categoryTitle);
        getSupportActionBar().setSubtitle(R.string.flashcards_menu_learn);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        activity = this;

        List<Flashcard> fichesData = new ArrayList<>();
        List<Flashcard> fragmentList = new ArrayList<>();
        FlashcardXmlParser parser = new FlashcardXmlParser();
        InputStream fichierXML = null;
        try {
            fichierXML = getApplication().getAssets().open("main_fiche.xml");
        } catch (IOException e) {
            e.printStackTrace();
        }
        fichesData = parser.parse(fichierXML);

        // Finds this subchapter's first card and counts all its cards; the range assumes they sit
        // together in the file. Matches at indices 4, 5 and 6 give fragmentIndex 4 and cardCount
        // 3.
        int fragmentIndex = -1;
        int cardCount = 0;
        for (int i = 0; i < fichesData.size(); i++) {
            int currentSubchapter = Integer.valueOf(fichesData.get(i).getSubchapter());
            if (currentSubchapter == subchapterNumber && fragmentIndex == -1) {
                fragmentIndex = i;
            }
            if (currentSubchapter == subchapterNumber) {
                cardCount++;
            }
        }
        // In that example lastIndex is 6. If nothing matches, fragmentIndex stays -1, lastIndex
        // becomes -2, and subList below throws.
        lastIndex = cardCount + fragmentIndex - 1;
        // The end index is exclusive: with 4 and 6 this covers indices 4 and 5, so the deck limit
        // is 2.
        fragmentList = fichesData.subList(fragmentIndex, lastIndex);
        // Put the length of what we need to learn into the cursor
        deck.setLimit(fragmentList.size());
        frontFragment = FrontFragment.newInstance(deck.getPosition());
        // On restore the framework re-creates the fragments and back stack itself, so adding again
        // would stack a second front; only cardFlipped is recomputed.
        if (savedInstanceState == null) {
            // During initial setup, add the front fragment
            getFragmentManager()
                    .beginTransaction()
                    .replace(R.id.container, frontFragment)
                    .commit();
        } else {
            // If we're being restored, find out if there is a BACK fragment or not
            cardFlipped = getFragmentManager().getBackStackEntryCount() > 0;
        }
        getFragmentManager().addOnBackStackChangedListener(this);
        // Get ID's for Android widgets
        iKnowButton = findViewById(R.id.icon_iknow);
        idkButton = findViewById(R.id.icon_idk);
        navButton = findViewById(R.id.icon_nav);
        iKnowButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hiding both verdict buttons stops a second verdict for the same card; they
                // reappear only after the next flip in stage 0.
                iKnowButton.setVisibility(View.INVISIBLE);
                idkButton.setVisibility(View.INVISIBLE);
                //When the user clicks the I Know button, take note of that and advance the deck
                //to the next card in the database
                deck.insertBlank();
                deck.advance();
                //Check if this is the last card, if it is then we set a new stage
                //the stage variale is responsible for navigation button behaviour
                if(deck.isDone()){
                    navButton.setImageResource(R.drawable.icon_end);
                    // Set IconTwo colour
                    navButton.setColorFilter(0);
                    stage = 3; //stage 3 corresponds to all the cards have been displayed. Ends activity
                } else {
                    // Set IconTwo image
                    navButton.setImageResource(R.drawable.icon_next);
                    // Set IconTwo colour
                    navButton.setColorFilter(0);
                    stage = 2; // stage 2 corresponds to still having card s to work on
                }
            }
        });
        FrameLayout card = findViewById(R.id.container);
        card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only stage 0 reacts, so further taps on the shown answer do nothing.
                if (stage == 0) {
                    showBackAt(deck.getPosition());
                    stage = 1;
                    // Set IconTwo colour
                    navButton.setColorFilter(getResources().getColor(R.color.gray));
                    iKnowButton.setVisibility(View.VISIBLE);
                    idkButton.setVisibility(View.VISIBLE);
                }
            }
        });

        idkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iKnowButton.setVisibility(View.INVISIBLE);
                idkButton.setVisibility(View.INVISIBLE);
                //When the user clicks the I Don't Know button, take note of that and advance the deck
                //to the next card in the database
                deck.markFilled();
                deck.advance();
                //Check if this is the last card, if it is then we set a new stage
                //the stage variale is responsible for navigation button behaviour
                if(deck.isDone()){
                    // Set IconTwo image
                    navButton.setImageResource(R.drawable.icon_end);
                    // Set IconTwo colour
                    navButton.setColorFilter(0);
                    stage = 3; //stage 3 corresponds to all the cards have been displayed. Ends activity
                } else {
                    // Set IconTwo image
                    navButton.setImageResource(R.drawable.icon_next);
                    // Set IconTwo colour
                    navButton.setColorFilter(0);
                    stage = 2; // stage 2 corresponds to still having card s to work on
                }
            }
        });

        // Listen for IconTwo button clicks here.
        navButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // While the answer shows (stage 1) no case matches, so only a verdict button moves
                // on.
                switch(stage) {
                    case 0:
                        showBackAt(deck.getPosition());
                        stage = 1;
                        // Set IconTwo colour
                        navButton.setColorFilter(getResources().getColor(R.color.gray));
                        iKnowButton.setVisibility(View.VISIBLE);
                        idkButton.setVisibility(View.VISIBLE);
                        break;
                    case 2:
                        // Request the next Flashcard to be displayed
                        stage = 0;
                        // Set IconTwo image
                        navButton.setImageResource(R.drawable.icon_check);
                        // In stage 2 the back side is on the stack, so this pops it instead of
                        // flipping forward.
                        showBack();
                        // The new front replaces the card 300 ms later, letting the flip back run
                        // first. deck.getPosition() is read when the runnable runs, after
                        // advance().
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                frontFragment = FrontFragment.newInstance(deck.getPosition());
                                getFragmentManager()
                                        .beginTransaction()
                                        .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                                        .replace(R.id.container, frontFragment)
                                        .commit();
                            }
                        }, 300L);
                        stage = 0;
                        break;
                    case 3:
                        // Exit the flashcards now and return to the main screen
                        activity.finish();
                        break;
                }
            }
        });
    }

    /**
     * Static with a public empty constructor because the framework re-creates fragments through
     * it; state must travel in the arguments Bundle.
     */
    public static class BackFragment extends Fragment {
        public BackFragment() {
        }

        public static BackFragment newInstance(int index) {
            BackFragment f = new BackFragment();
            // Supply index input as an argument.
            Bundle args = new Bundle();
            args.putInt("index", index);
            f.setArguments(args);
            return f;
        }

        public int getIndex() {
            // Falls back to 0 if no index was stored.
            return getArguments().getInt("index", 0);
        }

        @Override
        public View onCreateView(
                LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // Use a layout inflater to get a rich view, and return it here
            View view = inflater.inflate(R.layout.fragment_flashcards_back, container, false);
            Intent intent = getActivity().getIntent();
            List<Flashcard> fichesData = new ArrayList<>();
            List<Flashcard> fragmentList = new ArrayList<>();
            int fragmentIndex = -1;
            int cardCount = 0;
            // The subchapter's card list is rebuilt on every view creation, from the same asset
            // and intent extra as the activity.
            Flashcard chapter = (Flashcard) intent.getSerializableExtra("TITLE_TRANSFER");
            int subchapterNumber = Integer.valueOf(chapter.getSubchapter());
            ImageView subChapterIconView = view.findViewById(R.id.subchapter_icon_back);
            TextView titleView = view.findViewById(R.id.titleView_back);
            titleView.setText(chapter.getTitle());
            String resource = "drawable/entry" + chapter.getSubchapter();
            // getIdentifier returns 0 when no drawable exists; subchapter "12" looks up entry12.
            int imgId = getResources().getIdentifier(resource, "drawable", getActivity().getPackageName());
            // check in case of new chapter, where the image may be empty
            imgId = imgId == 0 ? R.drawable.chapter_icon : imgId;
            subChapterIconView.setImageResource(imgId);
            //parse the xml file for the flashcards
            FlashcardXmlParser parser = new FlashcardXmlParser();
            InputStream fichierXML;
            fichierXML = null;
            try {
                fichierXML = getActivity().getAssets().open("main_fiche.xml");
            } catch (IOException e) {
                e.printStackTrace();
            }
            fichesData = parser.parse(fichierXML);
            for (int i = 0; i < fichesData.size(); i++) {
                int currentSubchapter = Integer.valueOf(fichesData.get(i).getSubchapter());
                if (currentSubchapter == subchapterNumber && fragmentIndex == -1) {
                    fragmentIndex = i;
                }
                if (currentSubchapter == subchapterNumber) {
                    cardCount++;
                }
            }
            // Here the end is cardCount + fragmentIndex, so every matching card is included.
            // getIndex() must be below cardCount, or get() throws.
            fragmentList = fichesData.subList(fragmentIndex, cardCount + fragmentIndex);
            String fiche_tresc = fragmentList.get(this.getIndex()).getQuestion();
            String fiche_odp = fragmentList.get(this.getIndex()).getAnswer();
            // Square brackets become angle brackets so Html.fromHtml treats them as tags; a
            // literal bracket in card text is converted too.
            fiche_tresc = fiche_tresc.replace('[', '<').replace(']', '>');
            fiche_odp = fiche_odp.replace('[', '<').replace(']', '>');
            TextView quest = view.findViewById(R.id.question_back);
            quest.setText(Html.fromHtml(fiche_tresc));
            TextView answ = view.findViewById(R.id.answer_back);
            answ.setText(Html.fromHtml(fiche_odp));
            return view;
        }
    }

    /**
     * Same pattern as BackFragment, but only the question is shown.
     */
    public static class FrontFragment extends Fragment {
        public FrontFragment() {
        }

        public static FrontFragment newInstance(int index) {
            FrontFragment f = new FrontFragment();
            // Supply index input as an argument.
            Bundle args = new Bundle();
            args.putInt("index", index);
            f.setArguments(args);
            return f;
        }

        public int getIndex() {
            return getArguments().getInt("index", 0);
        }

        @Override
        public View onCreateView(
                LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // Use a layout inflater to get a rich view, and return it here
            View view = inflater.inflate(R.layout.fragment_flashcards, container, false);
            Intent intent = getActivity().getIntent();
            List<Flashcard> fichesData = new ArrayList<>();
            List<Flashcard> fragmentList = new ArrayList<>();
            int fragmentIndex = -1;
            int cardCount = 0;
            Flashcard chapter = (Flashcard) intent.getSerializableExtra("TITLE_TRANSFER");
            int subchapterNumber = Integer.valueOf(chapter.getSubchapter());
            ImageView subChapterIconView = view.findViewById(R.id.subchapter_icon);
            TextView titleView = view.findViewById(R.id.titleView);
            titleView.setText(chapter.getTitle());
            String resource = "drawable/entry" + chapter.getSubchapter();
            int imgId = getResources().getIdentifier(resource, "drawable", getActivity().getPackageName());
            // check in case of new chapter, where the image may be empty
            imgId = imgId == 0 ? R.drawable.chapter_icon : imgId;
            subChapterIconView.setImageResource(imgId);
            //parse the xml file for the flashcards
            FlashcardXmlParser parser = new FlashcardXmlParser();
            InputStream fichierXML;
            fichierXML = null;
            try {
                fichierXML = getActivity().getAssets().open("main_fiche.xml");
            } catch (IOException e) {
                e.printStackTrace();
            }
            fichesData = parser.parse(fichierXML);
            for (int i = 0; i < fichesData.size(); i++) {
                int currentSubchapter = Integer.valueOf(fichesData.get(i).getSubchapter());
                if (currentSubchapter == subchapterNumber && fragmentIndex == -1) {
                    fragmentIndex = i;
                }
                if (currentSubchapter == subchapterNumber) {
                    cardCount++;
                }
            }
            fragmentList = fichesData.subList(fragmentIndex, cardCount + fragmentIndex);
            String fiche_tresc = fragmentList.get(this.getIndex()).getQuestion();
            fiche_tresc = fiche_tresc.replace('[', '<').replace(']', '>');
            TextView quest = view.findViewById(R.id.question);
            quest.setText(Html.fromHtml(fiche_tresc));
            return view;
        }
    }
}
