/*
 * Starts the app through the manifest's launcher entry. SplashScreen shows the app name and opens
 * nothing at first. After its delay it opens MyIntro on the first start and stores the intro flag
 * in the MyPref preferences. On later starts it opens MainMenu instead. Leaving the splash before
 * the delay opens nothing and stores no flag.
 */
package pl.talratia.jpolski;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /**
     * Both launches in one test share this application, so the flag written by the first launch is
     * seen by the second.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /** Starts the manifest's launcher and returns the screen it opens after the splash delay. */
    private Intent launch() throws InterruptedException {
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(SplashScreen.class.getName(), launcher.getComponent().getClassName());
        ActivityController<SplashScreen> controller = Robolectric.buildActivity(SplashScreen.class, launcher).setup();
        Activity splash = controller.get();
        // The splash's only shown view is expected as the first child of the content, a TextView
        // with the app name.
        TextView shown = (TextView) ((ViewGroup) splash.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(context.getString(R.string.app_name), shown.getText());
        // Nothing may start before the delay has run.
        assertEquals(null, shadowOf(splash).peekNextStartedActivity());
        // This advances the main looper's clock two seconds. The loop after it then waits up to
        // 200 × 10 ms of real time for the splash to finish, in case that happens off the main
        // looper.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        for (int i = 0; i < 200 && !splash.isFinishing(); i++) {
            Thread.sleep(10);
        }
        assertTrue(splash.isFinishing());
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void firstStartOpensIntroAndLaterStartsOpenTheMainMenu() throws Exception {
        assertEquals(MyIntro.class.getName(), launch().getComponent().getClassName());
        assertTrue(context.getSharedPreferences("MyPref", Context.MODE_PRIVATE)
                .getBoolean(context.getString(R.string.intro), false));
        assertEquals(MainMenu.class.getName(), launch().getComponent().getClassName());
    }

    @Test
    public void leavingDuringTheSplashOpensNothing() throws Exception {
        ActivityController<SplashScreen> controller = Robolectric.buildActivity(SplashScreen.class).setup();
        // The whole teardown happens before the splash delay has passed.
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Thread.sleep(500); // time for a launch thread, had one started
        assertEquals(null, shadowOf(controller.get()).peekNextStartedActivity());
        // The intro key must be absent, not merely false.
        assertFalse(context.getSharedPreferences("MyPref", Context.MODE_PRIVATE)
                .contains(context.getString(R.string.intro)));
    }
}
