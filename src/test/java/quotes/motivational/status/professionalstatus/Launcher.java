/*
 * Boots whichever activity the manifest marks as the launch entry rather than a fixed class, so it
 * follows changes to the manifest. It then walks the window's view tree, printing each TextView's
 * text, and writes a PNG of the whole window. Native graphics mode makes the capture hold real
 * drawn pixels.
 */
package quotes.motivational.status.professionalstatus;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import quotes.motivational.status.professionalstatus.Utils.ImageSaver;

/**
 * Starts the app as the phone's launcher would, under Robolectric (the app's host here): prints
 * the texts of the screen it opens and draws it to target/home.png.
 * Run with: mvn test -Dtest=Launcher
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {

    @Test
    public void launch() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // This is null when no launcher activity is declared, which fails on the next line.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // asSubclass throws ClassCastException unless the named class is an Activity.
        Class<? extends Activity> type = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity home = Robolectric.buildActivity(type, launch).setup().get();
        shadowOf(getMainLooper()).idle();
        // The decor view wraps the content in the window's decoration, so the print and the image
        // cover the whole window.
        View screen = home.getWindow().getDecorView();
        print(screen);
        // The path is relative to the working directory, and try-with-resources closes the stream
        // even when compress throws.
        try (FileOutputStream out = new FileOutputStream("target/home.png")) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            ImageSaver.captureView(screen).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static void print(View view) {
        // The walk is depth-first. A TextView, including subclasses such as buttons and edit
        // fields, prints its text, groups recurse in child order, and other views print nothing.
        if (view instanceof TextView) {
            System.out.println(((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
