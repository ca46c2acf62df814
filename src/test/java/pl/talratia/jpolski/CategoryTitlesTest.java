/*
 * Checks that CategoryTitles maps chapters "1" to "3" to the three section names. An unknown
 * chapter gives "" before any lookup and the last name returned once one has been made.
 */
package pl.talratia.jpolski;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class CategoryTitlesTest {
    static final String[] TITLES = {"Nauka o języku", "Wypowiedzi", "Lektury"};

    @Test
    public void chaptersMapToSectionNamesAndAnUnknownOneKeepsTheLast() {
        CategoryTitles titles = new CategoryTitles();
        assertEquals("", titles.titleForChapter("7"));
        for (int i = 0; i < 3; i++) {
            assertEquals(TITLES[i], titles.titleForChapter(String.valueOf(i + 1)));
        }
        assertEquals("Lektury", titles.titleForChapter("4"));
    }
}
