package pl.talratia.jpolski;

/**
 * Counters for one quiz run. The run counts as finished when answered equals total.
 */
public class QuizState {
    private int questionIndex = 0;
    private int correctCount = 0;
    private int total = 0;
    private int answered = 0;
    private int wrong = 0;

    /**
     * When both are zero, as on a fresh or reset state, this returns true.
     */
    public boolean isFinished() {
        return total == answered;
    }

    public int getAnswered() {
        return answered;
    }

    /**
     * Only 2 and 3 get their own views. Every other index, including 0 and 1, maps to answer1.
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

    public int getWrong() {
        return wrong;
    }

    public int getTotal() {
        return total;
    }

    public int getCorrect() {
        return correctCount;
    }

    public int getQuestionIndex() {
        return questionIndex;
    }

    /**
     * questionIndex is left unchanged.
     */
    public void reset() {
        correctCount = 0;
        total = 0;
        answered = 0;
        wrong = 0;
    }

    public void setAnswered(int answered) {
        this.answered = answered;
    }

    public void incrementWrong() {
        wrong++;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void incrementCorrect() {
        correctCount++;
    }

    public void setQuestionIndex(int questionIndex) {
        this.questionIndex = questionIndex;
    }
}
