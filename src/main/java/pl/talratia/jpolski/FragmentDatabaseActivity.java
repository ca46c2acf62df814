/*
 * Hosts the subchapter detail screen. It reads the Flashcard passed under the TITLE_TRANSFER extra
 * and titles the toolbar with the category name that CategoryTitles gives for that card's chapter.
 * It also enables Up navigation and requests a banner ad for the layout's AdView.
 */
package pl.talratia.jpolski;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

//This class displays the detailed information of a subchapter
public class FragmentDatabaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_database);
        Intent intent = getIntent();
        // The launching screen must supply a Flashcard under this key; if it is absent, chapter is
        // null and the getChapter call below throws.
        Flashcard chapter = (Flashcard) intent.getSerializableExtra("TITLE_TRANSFER");
        CategoryTitles categoryTitles = new CategoryTitles();
        String categoryTitle = categoryTitles.titleForChapter(chapter.getChapter());
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(categoryTitle);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        AdView mAdView = findViewById(R.id.adView);
        // A default request with no extra targeting; the ad loads in the background, so onCreate
        // does not wait for it.
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }
}
