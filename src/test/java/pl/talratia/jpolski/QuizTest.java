/*
 * Plays the quiz for subchapter 1 twice. Each shown question is looked up among that subchapter's
 * cards in main_test.xml and answered right or wrong on purpose. The test checks that the correct
 * answer is coloured and a wrong choice is struck through, and checks the score dialog. It also
 * checks that Repeat replays the same questions in the same order. Closing finishes the quiz, and
 * MainMenu is started with CLEAR_TOP once the interstitial ad's close callback runs.
 */
package pl.talratia.jpolski;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class QuizTest {
    private QuizActivity quiz;
    /**
     * Keyed by question text with markers stripped, as the quiz shows it.
     */
    private final Map<String, Flashcard> byQuestion = new HashMap<>();

    private String question() {
        return ((TextView) quiz.findViewById(R.id.question_quiz)).getText().toString();
    }

    private RadioButton answer(int number) {
        return quiz.findViewById(new int[] {R.id.answer1, R.id.answer2, R.id.answer3}[number - 1]);
    }

    /**
     * One nav press first reveals the marking; the next one moves on, or opens the result dialog
     * after the last question. Idling lets posted work run.
     */
    private void nav() {
        quiz.findViewById(R.id.navigation_icon).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Answers each question right or wrong as given and returns the result dialog. */
    private AlertDialog play(List<String> asked, boolean... right) {
        int primary = ContextCompat.getColor(quiz, R.color.colorPrimary);
        for (boolean isRight : right) {
            Flashcard card = byQuestion.get(question());
            asked.add(question());
            String[] answers = {card.getAnswer1(), card.getAnswer2(), card.getAnswer3()};
            for (int n = 1; n <= 3; n++) {
                assertEquals(answers[n - 1], answer(n).getText().toString());
            }
            // GaCode holds the 1-based number of the correct answer. A wrong choice takes the next
            // answer round, so 3 gives 1 and 1 gives 2.
            int correct = Integer.parseInt(card.getGaCode());
            int chosen = isRight ? correct : correct % 3 + 1;
            answer(chosen).performClick();
            nav();
            // After the reveal, the correct answer turns colorPrimary, and only a wrong choice is
            // struck through.
            assertEquals(primary, answer(correct).getCurrentTextColor());
            assertEquals(!isRight, (answer(chosen).getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
            nav();
        }
        // The second nav press after the last answer should have opened this dialog.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static String result(AlertDialog dialog) {
        // The title is read through appcompat's alertTitle id, which the AlertDialog layout uses.
        assertEquals("Wyniki", ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText());
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void playsTheSubchaptersQuestionsCountsRightAnswersAndRepeats() throws Exception {
        quiz = Robolectric.buildActivity(QuizActivity.class, SubchapterTest.open(QuizActivity.class, 1)).setup().get();
        for (Flashcard card : new FlashcardXmlParser().parse(quiz.getAssets().open("main_test.xml"))) {
            // Only subchapter "1" cards are kept, so byQuestion holds exactly the questions this
            // quiz may ask.
            if (card.getSubchapter().equals("1")) {
                byQuestion.put(FlashcardsTest.plain(card.getQuestion()), card);
            }
        }
        assertEquals("Nauka o języku", quiz.getSupportActionBar().getTitle());
        assertEquals(quiz.getString(R.string.quiz_subtitle), quiz.getSupportActionBar().getSubtitle());
        assertEquals("Części zdania", ((TextView) quiz.findViewById(R.id.titleView)).getText());

        // Pressing nav with no answer chosen only raises this toast.
        nav();
        assertEquals("Nie wybrałeś odpowiedzi", ShadowToast.getTextOfLatestToast());

        List<String> asked = new ArrayList<>();
        AlertDialog dialog = play(asked, true, false, true);
        // Compared as sets, so every question of the subchapter must have been asked, in any
        // order.
        assertEquals(byQuestion.keySet(), new HashSet<>(asked));
        assertEquals("Ilość poprawnych odpowiedzi: 2/3", result(dialog));

        // The neutral button restarts the quiz with the answer choice cleared.
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(answer(1).isChecked());
        List<String> again = new ArrayList<>();
        dialog = play(again, true, true, true);
        // Compared as lists, so the repeat must use the same order as the first run.
        assertEquals(asked, again);
        assertEquals("Ilość poprawnych odpowiedzi: 3/3", result(dialog));

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(quiz.isFinishing());
        // The ad never loads in the test. The test therefore fires the listener's onAdClosed
        // itself, and only then looks for the MainMenu intent.
        assertFalse(quiz.interstitialAd.isLoaded());
        quiz.interstitialAd.getAdListener().onAdClosed();
        Intent menu = shadowOf(quiz).getNextStartedActivity();
        assertEquals(MainMenu.class.getName(), menu.getComponent().getClassName());
        assertTrue((menu.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }
}
