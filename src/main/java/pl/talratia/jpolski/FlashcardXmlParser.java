/*
 * Reads flashcards from an XML stream with a pull parser. Each "item" start tag creates a new
 * card. Each known end tag stores the most recent text into that card. The item end tag appends
 * the card to the list that parse returns.
 */
package pl.talratia.jpolski;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class FlashcardXmlParser {
    /**
     * The list is an instance field, so calling parse twice on one parser appends the second
     * stream's cards after the first's.
     */
    List<Flashcard> flashcards = new ArrayList<>();
    private String text;
    /**
     * The card being filled. It is null until the first item start tag, so field tags must appear
     * inside an item.
     */
    private Flashcard current;

    public FlashcardXmlParser() {
    }

    public List<Flashcard> parse(InputStream is) {
        try {
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            factory.setNamespaceAware(true);
            XmlPullParser parser = factory.newPullParser();

            // A null encoding lets the parser detect it from the XML declaration or the byte
            // order.
            parser.setInput(is, null);

            int eventType = parser.getEventType();
            String name;

            while (eventType != XmlPullParser.END_DOCUMENT) {
                // getName() gives the element's local name for tag events. It is only dereferenced
                // in the tag cases, which is why TEXT events, whose name is null, do not fail
                // here.
                name = parser.getName();
                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        // Each element starts with no text, so an empty one stores "".
                        text = "";
                        // The comparison ignores case, so "Item" or "ITEM" also start a card, and
                        // the same holds for every field tag below.
                        if (name.equalsIgnoreCase("item")) {
                            current = new Flashcard();
                        }
                        break;
                    case XmlPullParser.TEXT:
                        // Only the latest TEXT event since the last start tag is kept.
                        text = parser.getText();
                        break;
                    case XmlPullParser.END_TAG:
                        if (name.equalsIgnoreCase("item")) {
                            // Add flashcard to list
                            flashcards.add(current);
                        } else if (name.equalsIgnoreCase("title")) {
                            // Tag names not listed in this chain are skipped, so their text is
                            // dropped without error.
                            current.setTitle(text);
                        } else if (name.equalsIgnoreCase("chapter")) {
                            current.setChapter(text);
                        } else if (name.equalsIgnoreCase("answer")) {
                            current.setAnswer(text);
                        } else if (name.equalsIgnoreCase("answer1")) {
                            current.setAnswer1(text);
                        } else if (name.equalsIgnoreCase("answer2")) {
                            current.setAnswer2(text);
                        } else if (name.equalsIgnoreCase("answer3")) {
                            current.setAnswer3(text);
                        } else if (name.equalsIgnoreCase("ga")) {
                            current.setGaCode(text);
                        } else if (name.equalsIgnoreCase("question")) {
                            current.setQuestion(text);
                        } else if (name.equalsIgnoreCase("subchapter")) {
                            current.setSubchapter(text);
                        } else if (name.equalsIgnoreCase("information")) {
                            current.setInformation(text);
                        }
                        break;
                }
                // Moving to the next event at the end of the loop body means the first pass
                // handles the event read before the loop.
                eventType = parser.next();
            }
        } catch (XmlPullParserException e) {
            // On a malformed document or read error, the error is printed and the method still
            // returns the cards completed before the failure.
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        //Return the flashcards in ArrayList<Flashcard> format
        return flashcards;
    }
}
