/*
 * Returns a fixed Polish category title for chapter "1", "2" or "3". Any other chapter leaves the
 * title field unchanged, so the method returns "" or the last matched title.
 */
package pl.talratia.jpolski;

public class CategoryTitles {
    String title = "";
    public String titleForChapter(String chapter) {
        switch (chapter) {
            case "1":
                title = "Nauka o języku";
                break;
            case "2":
                title = "Wypowiedzi";
                break;
            case "3":
                title = "Lektury";
                break;
            default:
                break;
        }
        return title;
    }
}
