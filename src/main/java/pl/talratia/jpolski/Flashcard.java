/*
 * Holds one flashcard's text fields, which FlashcardXmlParser fills from the matching XML
 * elements. Any field whose element was missing stays null. Being Serializable lets a card travel
 * inside a Bundle or Intent, as FlashcardPageFragment and the activity intent extra
 * "TITLE_TRANSFER" do.
 */
package pl.talratia.jpolski;

import java.io.Serializable;

/**
 * Declares no serialVersionUID, so the default one computed from the class shape is used when the
 * object is put into and read back from Bundles.
 */
public class Flashcard implements Serializable {
    private String title;
    private String chapter;
    private String subchapter;
    private String question;
    private String answer;
    private String answer1;
    private String answer2;
    private String answer3;
    private String information;
    /**
     * Filled from the "ga" element, not from an element named after the field.
     */
    private String gaCode;

    public String getAnswer() {
        return answer;
    }

    public String getAnswer1() {
        return answer1;
    }

    public String getAnswer2() {
        return answer2;
    }

    public String getAnswer3() {
        return answer3;
    }

    public String getChapter() {
        return chapter;
    }

    public String getGaCode() {
        return gaCode;
    }

    public String getInformation() {
        return information;
    }

    public String getQuestion() {
        return question;
    }

    public String getSubchapter() {
        return subchapter;
    }

    public String getTitle() {
        return title;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public void setAnswer1(String answer1) {
        this.answer1 = answer1;
    }

    public void setAnswer2(String answer2) {
        this.answer2 = answer2;
    }

    public void setAnswer3(String answer3) {
        this.answer3 = answer3;
    }

    public void setChapter(String chapter) {
        this.chapter = chapter;
    }

    public void setGaCode(String gaCode) {
        this.gaCode = gaCode;
    }

    public void setInformation(String information) {
        this.information = information;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public void setSubchapter(String subchapter) {
        this.subchapter = subchapter;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Returns only the title, so a list that shows cards through toString shows their titles. A
     * card without a title element yields null.
     */
    @Override
    public String toString(){
        return getTitle();
    }
}
