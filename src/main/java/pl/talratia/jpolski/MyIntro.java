/*
 * Shows four intro slides, built from layouts in a fixed order and with a skip button, and then
 * hands over to the main menu.
 */
package pl.talratia.jpolski;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

public class MyIntro extends com.github.paolorotolo.appintro.AppIntro2 {

    /**
     * Finishes after starting MainMenu, so Back from the menu does not return to the intro.
     */
    private void openMainMenu() {
        Intent intent = new Intent(this, MainMenu.class);
        startActivity(intent);
        finish();
    }

    // Leaving the intro by either button opens the main menu.
    @Override
    public void onSkipPressed(Fragment fragment) {
        openMainMenu();
    }

    @Override
    public void onDonePressed(Fragment fragment) {
        openMainMenu();
    }

    /**
     * Adds nothing beyond the library's own slide-change handling.
     */
    @Override
    public void onSlideChanged(Fragment oldFragment, Fragment newFragment) {

        super.onSlideChanged(oldFragment, newFragment);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addSlide(LayoutPageFragment.newInstance( R.layout.fragment_intro1));
        addSlide(LayoutPageFragment.newInstance( R.layout.fragment_intro2));
        addSlide(LayoutPageFragment.newInstance( R.layout.fragment_intro3));
        addSlide(LayoutPageFragment.newInstance( R.layout.fragment_intro4));
        showSkipButton(true);
    }



}
