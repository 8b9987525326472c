/*
 * Starts the ApiStandIn server, builds the splash screen and lets its timers run, then builds the
 * main screen from the intent the splash started. The server stops in finally even if a step
 * throws.
 */
package com.fg.health;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;

import server.ApiStandIn;

/**
 * Starts the app under Robolectric: `mvn test -Dtest=StartApp` (its name matches none of
 * surefire's default test patterns, so the normal run leaves it out). Prints the texts on the
 * screen and saves the main screen to target/main-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        // Started before the splash so the requests it makes land here; requests() prints them
        // below.
        ApiStandIn server = ApiStandIn.start();
        try {
            Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            print("Splash", splash.getWindow().getDecorView());
            // The real sleep lets threads other than the main looper run; idleFor then moves the
            // looper clock 2 seconds ahead and runs the tasks due by then.
            Thread.sleep(1000);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            System.out.println("Server got: " + server.requests());
            // Robolectric records startActivity calls instead of launching them; this takes the
            // next recorded one.
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            Activity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            View decor = main.getWindow().getDecorView();
            print(main.getClass().getSimpleName(), decor);
            // The NATIVE graphics mode on the class makes this drawing produce real pixels.
            Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
            decor.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream("target/main-screen.png")) {
                // PNG is lossless, so the quality value of 100 is ignored.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Saved target/main-screen.png");
        } finally {
            server.stop();
        }
    }

    private static void print(String screen, View view) {
        // Only visible TextViews with text are printed; buttons are TextViews, so their labels
        // print as well.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            System.out.println(screen + ": " + ((TextView) view).getText());
        }
        // Goes depth-first over the children in order, so texts print in layout order.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(screen, ((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
