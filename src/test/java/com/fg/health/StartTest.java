/*
 * Robolectric tests of the start sequence from SplashActivity to MainActivity and of switching the
 * main screen's tabs. Each test gets a fresh ApiStandIn server in setUp; tearDown destroys any
 * MainActivity the test built, resets RxJava plugin hooks and stops the server. The splash test
 * runs RxJava's IO work synchronously, so the drainage fetch, save and download starts all finish
 * inside setup(), then advances the main looper to reach MainActivity. assertShown checks that the
 * three tab fragments stay added to the main container with only the expected one visible.
 */
package com.fg.health;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.fg.health.bean.DrainageBean;
import com.fg.health.data.UserData;
import com.fg.health.fragment.DrinkRemindFrag;
import com.fg.health.fragment.FragmentSleep;
import com.fg.health.fragment.FragmentSport;
import com.sdk.download.DownloadService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import server.ApiStandIn;

/** Issue 2: the start (splash -> main screen) and the tabs. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private ApiStandIn server;
    /**
     * Kept in a field so tearDown can take the activity through its whole lifecycle.
     */
    private ActivityController<MainActivity> controller;

    @Before
    public void setUp() {
        server = ApiStandIn.start();
    }

    @After
    public void tearDown() {
        // The null check covers a test that fails before building MainActivity; pause, stop and
        // destroy run in lifecycle order.
        if (controller != null) controller.pause().stop().destroy();  // off EventBus
        // Undoes the trampoline IO handler set in the splash test, so it cannot carry over into
        // later tests in the same JVM.
        RxJavaPlugins.reset();
        server.stop();
    }

    @Test
    public void splashLoadsDrainageThenOpensStepScreen() {
        // the drainage load, with its saving and its downloads, done within setup()
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        Robolectric.buildActivity(SplashActivity.class).setup();
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        // Requests are recorded as "METHOD path", and the drainage fetch must be the first one
        // made.
        assertEquals("GET /xxqapi/app/spread/com.fg.health", server.requests().get(0));
        DrainageBean saved = UserData.getDrainage();
        // The first entry is an app whose download URL points at the test server; the second is a
        // mini program identified only by its ghId.
        assertEquals(server.url("/files/walker.apk"), saved.data.get(0).downloadUrl);
        assertEquals("gh_quiz01", saved.data.get(1).ghId);
        // one service per download URL: the mini program has none
        List<Intent> downloads = new ArrayList<>();
        // Drains the started-service queue until it returns null, keeping DownloadService intents
        // and ignoring any other service.
        for (Intent i; (i = app.getNextStartedService()) != null; ) {
            if (i.getComponent().getClassName().equals(DownloadService.class.getName())) downloads.add(i);
        }
        assertEquals(1, downloads.size());
        assertEquals(server.url("/files/walker.apk"), downloads.get(0).getDataString());
        assertEquals("Walker", downloads.get(0).getStringExtra("title"));
        // The default is true, so this passes only if the extra is present and false: the splash
        // downloads without installing.
        assertFalse(downloads.get(0).getBooleanExtra("isInstall", true));

        // Two seconds of main-looper time lets the splash's delayed start of MainActivity run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent next = app.getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // Built from the intent the splash started, so its extras reach MainActivity.
        controller = Robolectric.buildActivity(MainActivity.class, next).setup();
        assertShown(controller.get(), FragmentSport.class);
    }

    @Test
    public void choosingATabShowsItAloneAndRefreshesListeners() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        TextView gold = main.findViewById(R.id.tv_gold);
        String before = gold.getText().toString();
        // Gold changes while the step tab is showing, before any tab click.
        UserData.addGold(500);

        main.findViewById(R.id.tab_sleep).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertShown(main, FragmentSleep.class);
        // the step screen, though hidden, was refreshed through UserData.listeners
        assertEquals(String.valueOf(UserData.getGold()), gold.getText().toString());
        // Guards against the gold text having already matched the new value before the tab switch.
        assertFalse(before.equals(gold.getText().toString()));

        main.findViewById(R.id.tab_drink).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertShown(main, DrinkRemindFrag.class);
        main.findViewById(R.id.tab_sport).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertShown(main, FragmentSport.class);
    }

    private static void assertShown(MainActivity main, Class<?> shown) {
        int tabs = 0;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // Fragments in any other container are skipped, so only the tab fragments are counted.
            if (f.getId() != R.id.main_container) continue;
            tabs++;
            // The fragment's simple name is the failure message; a fragment must be visible
            // exactly when its class is the expected one.
            assertEquals(f.getClass().getSimpleName(), f.getClass() == shown, f.isVisible());
        }
        // All three tabs must still be added, so switching hides and shows them rather than
        // replacing them.
        assertEquals(3, tabs);
    }
}
