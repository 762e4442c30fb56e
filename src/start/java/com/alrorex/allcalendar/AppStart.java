/*
 * Runs MainActivity under JUnit and Robolectric from a plain main method, so the screen can be
 * checked without a device. main stores the screenshot path in a system property, runs the start
 * test and exits with 0 only when that test passes. The screen size comes from the w360dp-h640dp
 * qualifiers and native graphics mode, so the picture shows real drawing.
 */
package com.alrorex.allcalendar;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start: launches MainActivity under Robolectric as Android would, prints what the screen
 * shows and writes a screenshot of the window to the path given. It asserts nothing.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class AppStart {

    public static void main(String[] args) {
        // Robolectric loads this class again in its own class loader, so the path goes by property.
        System.setProperty("allcalendar.screenshot", args[0]);
        // Runs this class's tests; failures are collected in the result instead of being thrown.
        org.junit.runner.Result result = JUnitCore.runClasses(AppStart.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        // A failed test makes the exit status 1, so a calling script can notice it.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        // setup takes the activity through create, start, resume and making the window visible, so
        // the views are laid out before being read.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        System.out.println("Action bar: " + activity.getSupportActionBar().getTitle());
        System.out.println("Month: " + ((TextView) activity.findViewById(R.id.monthTitle1)).getText());
        System.out.println("Second calendar: " + ((TextView) activity.findViewById(R.id.monthTitle2)).getText());

        View window = activity.getWindow().getDecorView();
        // The bitmap gets the decor view's size after layout, so it covers the whole window
        // including the action bar.
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        String path = System.getProperty("allcalendar.screenshot");
        try (FileOutputStream out = new FileOutputStream(path)) {
            // PNG is lossless, so the quality of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + path);
    }
}
