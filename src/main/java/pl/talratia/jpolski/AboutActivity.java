/*
 * Shows the static about screen, installing the layout's toolbar as the action bar so it can offer
 * Up navigation.
 */
package pl.talratia.jpolski;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

public class AboutActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Relies on the toolbar set just above being the action bar, and turns on its Up arrow.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }
}
