/*
 * Shows one flashcard as a pager page. newInstance stores the card in the fragment arguments.
 * onCreate reads it back under the same key. onCreateView fills the page with the heading taken
 * from the hosting activity's intent, plus this card's question, answer and subchapter icon.
 */
package pl.talratia.jpolski;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

public class FlashcardPageFragment extends Fragment {

    private Flashcard flashcard;

    /**
     * Putting the card in the arguments, not a constructor, lets the system recreate the fragment
     * with the same card. The key written here must match the one read in onCreate.
     */
    public static FlashcardPageFragment newInstance(int page, Flashcard flashcard) {
        FlashcardPageFragment pageFragment = new FlashcardPageFragment();
        Bundle args = new Bundle();
        args.putInt("page", page);
        args.putSerializable("flashcard", flashcard);
        pageFragment.setArguments(args);
        return pageFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires newInstance to have been used. Without arguments, getArguments() is null and
        // this line throws.
        flashcard = (Flashcard) getArguments().getSerializable("flashcard");
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout containing a title and body text.
        ViewGroup rootView = (ViewGroup) inflater
                .inflate(R.layout.fragment_screen_slide_page, container, false);

        // The heading is taken from the activity's "TITLE_TRANSFER" extra, not from this page's
        // card. Every page in one activity therefore shows the same heading, and the host intent
        // must carry that extra.
        Flashcard selectedTitle = (Flashcard) getActivity().getIntent().getSerializableExtra("TITLE_TRANSFER");

        TextView title = rootView.findViewById(R.id.titleView);
        TextView question = rootView.findViewById(R.id.question);
        TextView answer = rootView.findViewById(R.id.answer);
        ImageView icon = rootView.findViewById(R.id.subchapter_icon);

        String titleText = selectedTitle.getTitle();
        String questionText = flashcard.getQuestion();
        // Square brackets in the stored text become angle brackets so Html.fromHtml renders them
        // as tags. For example, "[b]rzeczownik[/b]" becomes "<b>rzeczownik</b>" and is shown in
        // bold.
        questionText = questionText.replace('[', '<');
        questionText = questionText.replace(']', '>');
        String answerText = flashcard.getAnswer();
        answerText = answerText.replace('[', '<');
        answerText = answerText.replace(']', '>');

        title.setText(titleText);
        question.setText(Html.fromHtml(questionText));
        answer.setText(Html.fromHtml(answerText));

        // Same name-based icon lookup and fallback as in FlashcardAdapter.
        String subchapterIconName = "drawable/entry" + flashcard.getSubchapter();
        int subchapterIconId = getResources().getIdentifier(subchapterIconName, "drawable", getActivity().getPackageName());
        if (subchapterIconId == 0) {
            subchapterIconId = R.drawable.chapter_icon;
        }
        icon.setImageResource(subchapterIconId);

        return rootView;
    }
}
