/*
 * Shows a splash layout for two seconds, then opens either the intro or the main menu. The choice
 * depends on a stored "intro shown" flag in private shared preferences. On the first launch, the
 * flag is saved as true before the intro opens.
 */
package pl.talratia.jpolski;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;

public class SplashScreen extends Activity {

    SharedPreferences preferences;
    Boolean introShown;
    /**
     * Name of the shared preferences file that holds the intro flag.
     */
    String prefsName = "MyPref";
    Handler handler = new Handler();
    Runnable launch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);

        preferences = getSharedPreferences(prefsName, MODE_PRIVATE);
        boolean introDefault = getResources().getBoolean(R.bool.intro_default);
        // The default comes from a boolean resource, so the first-run behaviour is set there until
        // the flag is written.
        introShown = preferences.getBoolean(getString(R.string.intro), introDefault);

        // The delay runs on the thread that created the Handler. The launch itself runs on a new
        // thread. Leaving within the delay cancels it in onDestroy.
        handler.postDelayed(launch = new Runnable(){
            public void run() {
                new LaunchThread().start();
            }
        }, 2000);
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacks(launch);
        super.onDestroy();
    }

    private class LaunchThread extends Thread {
        public void run() {
            Intent intent;
            // The flag is saved before the intro starts, so the intro is chosen only while the
            // stored value is false, normally on the first launch.
            if (introShown == false) {
                SharedPreferences.Editor editor = preferences.edit();
                editor.putBoolean(getString(R.string.intro), true);
                // commit() writes synchronously, which is acceptable here because this runs on its
                // own thread, not the UI thread.
                editor.commit();
                intent = new Intent(SplashScreen.this, MyIntro.class);
            } else {
                intent = new Intent(SplashScreen.this, MainMenu.class);
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            startActivity(intent);
            // Finishing the splash removes it from the back stack, so Back from the next screen
            // does not return here.
            finish();
        }
    }
}
