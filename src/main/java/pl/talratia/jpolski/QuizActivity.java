/*
 * Runs a multiple-choice quiz for one subchapter, passed in as a Flashcard under TITLE_TRANSFER.
 * It parses every test question from one asset, keeps the entries whose subchapter matches,
 * shuffles them and shows the first; a QuizState object holds the position, the correct and chosen
 * answer numbers and the running score. Three radio buttons act as one exclusive group through a
 * shared listener, and a single navigation icon drives the static answerState through check, next
 * and finish steps. The final dialog either restarts the quiz over the same shuffled questions or
 * shows an interstitial ad whose closing brings the main menu back.
 */
package pl.talratia.jpolski;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.transition.Explode;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class QuizActivity extends AppCompatActivity  {



    /**
     * Per-quiz progress; created in onCreate and cleared by reset when the test is repeated.
     */
    private QuizState session;

    /**
     * Buttons 1 to 3 correspond to the answer numbers stored in the session.
     */
    RadioButton answerButton1, answerButton2, answerButton3;

    private ImageView navigationIcon;
    private TextView questionView;
    private String questionHtml;
    /**
     * Number of the right answer for the question on screen, parsed from the question's GaCode
     * text; a non-numeric value throws NumberFormatException.
     */
    private int correctAnswer;
    InterstitialAd interstitialAd;

    // 0: no answer chosen, 1: answer chosen, 2: answer checked, 4: quiz finished
    public static int answerState ;

    /**
     * Replaced in onCreate by a view over the matching part of the parsed list.
     */
    private List<Flashcard> questions = new ArrayList<Flashcard>();

    /**
     * Requested once, from onCreate, so the ad may be ready by the time the results dialog offers
     * it.
     */
    private void loadAd()
    {
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quiz);

        session = new QuizState();

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        CardView cardView2 = findViewById(R.id.cardAnswer2);
        CardView cardView1 = findViewById(R.id.cardAnswer1);
        CardView cardView3 = findViewById(R.id.cardAnswer3);

        // One animation object is started on all three cards, so they slide up together.
        Animation bottomUp = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.bottom_up);
        cardView1.startAnimation(bottomUp);
        cardView1.setVisibility(View.VISIBLE);
        cardView2.startAnimation(bottomUp);
        cardView2.setVisibility(View.VISIBLE);
        cardView3.startAnimation(bottomUp);
        cardView3.setVisibility(View.VISIBLE);

        // Window enter and exit transitions exist only from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setEnterTransition(new Explode());
            getWindow().setExitTransition(new Explode());
        }




        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        // Closing the ad is what returns the user to the menu: CLEAR_TOP brings an existing
        // MainMenu in the task forward by closing the activities above it, and the quiz finishes
        // itself.
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                Intent intent = new Intent(QuizActivity.this.getApplicationContext(), MainMenu.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                ContextCompat.startActivity(QuizActivity.this, intent, null);
                QuizActivity.this.finish();
            }

        });

        loadAd();

        answerButton1 = findViewById(R.id.answer1);
        answerButton2 = findViewById(R.id.answer2);
        answerButton3 = findViewById(R.id.answer3);


        Intent activityThatCalled = getIntent();
        final Flashcard flashcard;

        flashcard = (Flashcard)activityThatCalled.getSerializableExtra("TITLE_TRANSFER");
        // The subchapter must be a numeric string; it is compared as a number with each test
        // entry's subchapter.
        int subchapterNumber = Integer.parseInt(flashcard.getSubchapter());
        int searchedNumber;
        int firstQuestionIndex = -1;
        int numberOfQuestions = 0;


        List<Flashcard> allFlashcards;
        String fileName="main_test.xml";
        FlashcardXmlParser flashcardXmlParser=new FlashcardXmlParser();
        InputStream inputStream = null;

        try { inputStream = getAssets().open(fileName); }
        catch (IOException e) { e.printStackTrace(); }

        allFlashcards = flashcardXmlParser.parse(inputStream);

        int allTestQuestionsSize = allFlashcards.size();
        // Records the index of the first question in this subchapter and how many match. The slice
        // below assumes matching entries sit next to each other in the file. For example, matches
        // at 5, 6 and 7 give subList(5, 8). There must be at least one match, or firstQuestionIndex
        // stays -1 and subList throws.
        for (int i=0; i<allTestQuestionsSize; i++)
        {
            searchedNumber = Integer.parseInt(allFlashcards.get(i).getSubchapter());
            if (searchedNumber==subchapterNumber && firstQuestionIndex == -1) {
                firstQuestionIndex = i;
            }
            if (searchedNumber==subchapterNumber) {
                numberOfQuestions = numberOfQuestions+1;
            }
        }

        questions = allFlashcards.subList(firstQuestionIndex, firstQuestionIndex + numberOfQuestions );
        // subList is a view, so shuffling also reorders those entries inside allFlashcards; the
        // order fixed here is kept for the whole activity, including repeats.
        Collections.shuffle(questions);


        // The question count is compared with the question index later to detect the last question.
        session.setQuestionCount(questions.size());

        // The toolbar title comes from the chapter and the subtitle from a string resource.
        String chapterTitle = new CategoryTitles().titleForChapter(flashcard.getChapter());

        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(chapterTitle);
        getSupportActionBar().setSubtitle(R.string.quiz_subtitle);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        TextView titleView = findViewById(R.id.titleView);
        titleView.setText(flashcard.getTitle());

        ImageView imageView = findViewById(R.id.subchapter_icon);

        // Looks up a per-subchapter image, for example subchapter 12 gives drawable entry12;
        // getIdentifier returns 0 when none exists, which selects the generic chapter icon.
        String imageUri = "drawable/entry" + (flashcard.getSubchapter());
        int imageResource = getResources().getIdentifier(imageUri, "drawable", getPackageName());
        imageView.setImageResource(imageResource ==0 ? R.drawable.chapter_icon
                : imageResource);

        questionView = findViewById(R.id.question_quiz);

        questionHtml = (questions.get(0).getQuestion());
        // Square brackets in the asset text are turned into angle brackets, so [b]word[/b] becomes
        // <b>word</b> before Html.fromHtml renders it.
        questionHtml = questionHtml.replace('[','<');
        questionHtml = questionHtml.replace(']','>');
        questionView.setText(Html.fromHtml(questionHtml));
        answerButton1.setText(questions.get(0).getAnswer1());
        answerButton2.setText(questions.get(0).getAnswer2());
        answerButton3.setText(questions.get(0).getAnswer3());
        // The correct answer's number, 1 to 3 like setChosenAnswer's, is turned back into a button
        // with answerViewId.
        correctAnswer = Integer.valueOf((questions.get(session.getQuestionIndex())).getGaCode());
        session.setCorrectAnswer(correctAnswer);

        // The field is static, so it must be set back to the no-answer state here for each new
        // quiz.
        answerState = 0;

        // Shared by all three buttons: checking one records its number in the session and unchecks
        // the other two, which gives radio-group behaviour without a RadioGroup. Unchecking fires
        // the listener with isChecked false, which is ignored, so the setChecked(false) calls do
        // not loop.
        CompoundButton.OnCheckedChangeListener checkedChangeListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    switch (buttonView.getId()) {
                        case R.id.answer1:
                            // Only the first choice moves the state from 0 to 1; changing the
                            // choice later keeps the state but still updates the chosen number.
                            if (answerState==0)
                            { answerState = 1; }
                            session.setChosenAnswer(1);
                            answerButton2.setChecked(false);
                            answerButton3.setChecked(false);
                            break;
                        case R.id.answer2:
                            session.setChosenAnswer(2);
                            if (answerState==0)
                            { answerState = 1; }
                            answerButton1.setChecked(false);
                            answerButton3.setChecked(false);
                            break;
                        case R.id.answer3:
                            session.setChosenAnswer(3);
                            if (answerState==0)
                            { answerState = 1; }
                            answerButton1.setChecked(false);
                            answerButton2.setChecked(false);
                            break;
                    }//end switch

                }//end if
            }//end onCheckedChanged
        };//end checked changed listener

        answerButton1.setOnCheckedChangeListener(checkedChangeListener);
        answerButton2.setOnCheckedChangeListener(checkedChangeListener);
        answerButton3.setOnCheckedChangeListener(checkedChangeListener);

        navigationIcon = findViewById(R.id.navigation_icon);
        navigationIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Each tap advances one step: 0 only warns, 1 grades the choice, 2 loads the next
                // question and 4 shows the results.
                switch (answerState) {
                    case 0: {
                        Toast.makeText(QuizActivity.this, "Nie wybrałeś odpowiedzi", Toast.LENGTH_SHORT).show();
                        break;
                    }
                    case 1:
                        // answerViewId turns answer numbers back into button ids, so both the
                        // chosen and the correct button can be styled.
                        RadioButton yourAnswer = findViewById(session.answerViewId(session.getChosenAnswer()));
                        RadioButton correctButton = findViewById(session.answerViewId(session.getCorrectAnswer()));
                        // A wrong choice is struck through and the right answer coloured; a right
                        // choice is coloured and counted.
                        if (!session.isAnswerCorrect())
                        {
                            yourAnswer.setPaintFlags(yourAnswer.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                            correctButton.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary));
                        }
                        else
                        {
                            yourAnswer.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary));
                            session.incrementCorrectCount();
                        }
                        // After this increment the index points at the question that case 2 will
                        // show.
                        session.incrementQuestionIndex();

                        // With three questions, grading the third moves the index from 2 to 3,
                        // which equals the count, so the state jumps to 4 instead of 2.
                        if (session.getQuestionIndex()!=session.getQuestionCount()) {
                            navigationIcon.setBackgroundResource(R.drawable.array_anim_reverse);
                            // The frame animation has to be started explicitly after it is set as
                            // the background.
                            AnimationDrawable frameAnimation = (AnimationDrawable) navigationIcon.getBackground();
                            frameAnimation.start();
                            answerState = 2;
                        } else {
                            navigationIcon.setBackgroundResource(R.drawable.icon_end);
                            answerState = 4;
                        }
                        break;
                    case 2:
                        // setPaintFlags(0) clears every paint flag, including a strike-through
                        // from a wrong answer, and each button goes back to black and unchecked
                        // before the next answers are shown.
                        answerButton1.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.black));
                        answerButton1.setText(questions.get(session.getQuestionIndex()).getAnswer1());
                        answerButton1.setChecked(false);
                        answerButton1.setPaintFlags(0);

                        answerButton2.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.black));
                        answerButton2.setText(questions.get(session.getQuestionIndex()).getAnswer2());
                        answerButton2.setChecked(false);
                        answerButton2.setPaintFlags(0);

                        answerButton3.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.black));
                        answerButton3.setText(questions.get(session.getQuestionIndex()).getAnswer3());
                        answerButton3.setChecked(false);
                        answerButton3.setPaintFlags(0);

                        correctAnswer = Integer.valueOf((questions.get(session.getQuestionIndex())).getGaCode());
                        session.setCorrectAnswer(correctAnswer);
                        String nextQuestionHtml = (questions.get(session.getQuestionIndex())).getQuestion()
                                .replace('[','<')
                                .replace(']','>');
                        questionView.setText(Html.fromHtml(nextQuestionHtml));
                        navigationIcon.setBackgroundResource(R.drawable.array_anim);
                        AnimationDrawable frameAnimationNext = (AnimationDrawable) navigationIcon.getBackground();
                        frameAnimationNext.start();
                        // Back to 0, so the next tap requires a new choice.
                        answerState = 0;
                        break;
                    case 4 :
                        final AlertDialog.Builder builder = new AlertDialog.Builder(QuizActivity.this);
                        // The score is correct answers over the number of questions in this
                        // subchapter.
                        builder.setMessage("Ilość poprawnych odpowiedzi: " + session.getCorrectCount() + "/" +  questions.size());
                        builder.setTitle("Wyniki");
                        // If the ad is ready, its closing listener opens the main menu; either way
                        // the quiz finishes at once.
                        builder.setPositiveButton("Przejdź do menu", (dialog, which) -> {
                    if (interstitialAd.isLoaded()) {
                        interstitialAd.show();
                    }
                    finish();
            }
        );
                        builder.setNeutralButton("Powtórz test", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which)
                            {
                                // Repeating starts again from the first question in the same
                                // order, without a new shuffle, after the session is reset.
                                session.reset();
                                questionHtml = (questions.get(0)).getQuestion();
                                questionHtml = questionHtml.replace('[','<');
                                questionHtml = questionHtml.replace(']','>');
                                questionView.setText(Html.fromHtml(questionHtml));
                                answerButton1.setText(questions.get(0).getAnswer1());
                                answerButton2.setText(questions.get(0).getAnswer2());
                                answerButton3.setText(questions.get(0).getAnswer3());
                                correctAnswer = Integer.valueOf((questions.get(session.getQuestionIndex())).getGaCode());
                                session.setCorrectAnswer(correctAnswer);

                                navigationIcon.invalidate();
                                // Clearing the background first drops the finished-state icon
                                // before the plain next icon is set.
                                navigationIcon.setBackgroundResource(0);
                                navigationIcon.setBackgroundResource(R.drawable.icon_next);
                                answerState = 0;

                                answerButton1.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.black));
                                answerButton1.setChecked(false);
                                answerButton1.setPaintFlags(0);

                                answerButton2.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.black));
                                answerButton2.setChecked(false);
                                answerButton2.setPaintFlags(0);

                                answerButton3.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.black));
                                answerButton3.setChecked(false);
                                answerButton3.setPaintFlags(0);


                            }
                        });


                        AlertDialog alert = builder.create();
                        alert.show();

                        break;
                }//end switch
            }//end onClick
        });//end OnclickListener

    }
}
