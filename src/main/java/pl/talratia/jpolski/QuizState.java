/*
 * Plain counters for one quiz run, changed only through their setters and increment methods.
 * isAnswerCorrect compares the chosen answer with the correct one. answerViewId maps an answer
 * number to its view id.
 */
package pl.talratia.jpolski;

/**
 * Counters for one quiz run: the current question, the chosen and the correct answer, and how many
 * answers were correct.
 */
public class QuizState {
    /**
     * Set only through setQuestionCount, and kept by reset, so a restarted quiz keeps the same
     * length.
     */
    private int questionCount = 0;
    private int questionIndex = 0;
    private int correctAnswer = 0;
    private int chosenAnswer = 0;
    private int correctCount = 0;

    /**
     * Both values start at 0, so a fresh or reset state reports a correct answer until one of them
     * is set.
     */
    public boolean isAnswerCorrect() {
        return correctAnswer == chosenAnswer;
    }

    public int getChosenAnswer() {
        return chosenAnswer;
    }

    /**
     * Maps 2 to answer2 and 3 to answer3. Every other value, including 1, 0 and negatives, maps to
     * answer1.
     */
    public int answerViewId(int answerIndex) {
        switch (answerIndex) {
            case 2:
                return R.id.answer2;
            case 3:
                return R.id.answer3;
            default:
                return R.id.answer1;
        }
    }

    public int getCorrectCount() {
        return correctCount;
    }

    public int getCorrectAnswer() {
        return correctAnswer;
    }

    public int getQuestionIndex() {
        return questionIndex;
    }

    public int getQuestionCount() {
        return questionCount;
    }

    /**
     * questionCount is left unchanged.
     */
    public void reset() {
        questionIndex = 0;
        correctAnswer = 0;
        chosenAnswer = 0;
        correctCount = 0;
    }

    public void setChosenAnswer(int chosenAnswer) {
        this.chosenAnswer = chosenAnswer;
    }

    public void incrementCorrectCount() {
        correctCount++;
    }

    public void setCorrectAnswer(int correctAnswer) {
        this.correctAnswer = correctAnswer;
    }

    public void incrementQuestionIndex() {
        questionIndex++;
    }

    public void setQuestionCount(int questionCount) {
        this.questionCount = questionCount;
    }
}
