/*
 * Builds the subchapter detail view. It takes the Flashcard from the host activity's
 * TITLE_TRANSFER extra, parses main_database.xml from assets and shows the card's title, chapter,
 * subchapter, an icon and the subchapter's information text. Two buttons lead on, and both pass
 * the same Flashcard forward under TITLE_TRANSFER. One opens QuizActivity with a shared-element
 * transition on the card view. The other opens a popup menu that starts either FlashcardsActivity
 * (learn) or ScreenSlideActivity (review). The XML is parsed again on every onCreateView, on the
 * calling thread.
 */
package pl.talratia.jpolski;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.content.ContextCompat;
import androidx.core.util.Pair;
import androidx.fragment.app.Fragment;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

//This class displays a subchapter of a chapter

public class FragmentDatabaseActivityFragment extends Fragment {

    private ImageView subchapterIcon;
    private TextView titleText;

    private View divider;

    /**
     * Used as the shared element of the quiz transition under the name "card"; the animation links
     * only to a view with that same transition name in the started screen.
     */
    private CardView cardView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_fragment_database, container, false);

        Intent intent = getActivity().getIntent();
        Flashcard chapter =
                (Flashcard) intent.getSerializableExtra("TITLE_TRANSFER");
        List<Flashcard> fichesData = new ArrayList<>();
        //parse information for the topic
        FlashcardXmlParser parser = new FlashcardXmlParser();
        InputStream fichierXML;
        fichierXML = null;
        try {
            // If opening the asset fails, the stack trace is printed and fichierXML stays null
            // when it is handed to the parser.
            fichierXML = getActivity().getAssets().open("main_database.xml");
        } catch (IOException e) {
            e.printStackTrace();
        }
        fichesData = parser.parse(fichierXML);
        titleText = view.findViewById(R.id.titleView);
        titleText.setText(chapter.getTitle());
        TextView chapterText = view.findViewById(R.id.chapterView);
        chapterText.setText(chapter.getChapter());
        TextView subchapterText = view.findViewById(R.id.subchapterView);
        subchapterText.setText(chapter.getSubchapter());
        subchapterIcon = view.findViewById(R.id.subchapter_icon);
        // Looks for a drawable named entry plus the subchapter text, so subchapter "12" gives
        // entry12. getIdentifier returns 0 when no such drawable exists, which sends the code to
        // the generic chapter icon below.
        String resource = "drawable/entry" + chapter.getSubchapter();
        int imgId = getResources().getIdentifier(resource, "drawable", getActivity().getPackageName());
        if (imgId != 0) {
            subchapterIcon.setImageResource(imgId);
        } else {
            subchapterIcon.setImageResource(R.drawable.chapter_icon);
        }
        TextView dataText = view.findViewById(R.id.infoView);

        // The subchapter string is used directly as a list index, so subchapter "3" reads the
        // fourth parsed entry. Entries must therefore appear in subchapter order from 0. A number
        // outside 0..size-1 throws IndexOutOfBoundsException, and non-numeric text throws
        // NumberFormatException.
        String fiche_info = fichesData.get(
                Integer.parseInt(chapter.getSubchapter())).getInformation();
        // The stored text writes tags with square brackets, for example [b]word[/b] becomes
        // <b>word</b>, before Html.fromHtml renders it; every literal bracket is converted too.
        fiche_info = fiche_info.replace('[', '<').replace(']', '>');
        dataText.setText(Html.fromHtml(fiche_info));
        cardView = view.findViewById(R.id.card_view_friend);
        divider = view.findViewById(R.id.horizontaline);

        final ImageView testButton = view.findViewById(R.id.test_button);
        testButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On platforms without scene transitions, ActivityOptionsCompat gives options that
                // carry no animation, so the quiz still starts.
                final ActivityOptionsCompat transitionActivityOptions = ActivityOptionsCompat.makeSceneTransitionAnimation(getActivity(), new Pair<View, String>(cardView, "card"));
                Intent intent = new Intent(getContext(), QuizActivity.class);
                intent.putExtra("TITLE_TRANSFER", chapter);
                ContextCompat.startActivity(getActivity(), intent, transitionActivityOptions.toBundle());
            }
        });
        final ImageView ficheButton = view.findViewById(R.id.fiche_button);
        // View outline providers exist only from Lollipop on; PADDED_BOUNDS makes the button's
        // elevation outline follow its bounds less padding.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ficheButton.setOutlineProvider(ViewOutlineProvider.PADDED_BOUNDS);
        }
        ficheButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                PopupMenu popup = new PopupMenu(getContext(), v);
                MenuInflater inflater = popup.getMenuInflater();
                inflater.inflate(R.menu.menu, popup.getMenu());
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        Intent intent;
                        // Only the learn and review items start a screen; any other item returns
                        // false, so the popup treats the click as unhandled.
                        switch (item.getItemId()) {
                            case R.id.action_flashcards_learn:
                                intent = new Intent(getContext(), FlashcardsActivity.class);
                                break;
                            case R.id.action_flashcards_review:
                                intent = new Intent(getContext(), ScreenSlideActivity.class);
                                break;
                            default:
                                return false;
                        }
                        // Both menu targets open without a window animation, unlike the quiz
                        // button's shared transition; null options below make this a plain start.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                        intent.putExtra("TITLE_TRANSFER", chapter);
                        ContextCompat.startActivity(getActivity(), intent, null);
                        return true;
                    }
                });
                //Display popup menu
                popup.show();
            }
        });
        return view;
    }

    /**
     * Adds nothing to the superclass: the view built in onCreateView is not rebuilt or refreshed
     * on resume.
     */
    @Override
    public void onResume() {
        super.onResume();
    }

}
