/*
 * Renders the launcher's home screen once with native graphics under Robolectric. It installs
 * fourteen sample apps spread over categories and sets up Picasso's provider before building Home.
 * It then alternates short sleeps with main-looper idling so background results get drawn. Finally
 * it draws the decor view into a bitmap, writes it as a PNG, and prints the visible non-empty
 * texts as a tree indented by views that have an id.
 */
package com.ralrefen.openlauncher;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralrefen.openlauncher.activity.Home;
import com.squareup.picasso.PicassoProvider;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the launcher as a phone would, with Robolectric as the host (README): plays the device's
 * part, starts Home, saves the screen to target/launcher-home.png and prints what it shows.
 * Run it with: mvn -B test -Dtest=StartLauncher
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xhdpi")
public class StartLauncher {

    @Test
    public void start() throws Exception {
        Application app = Application.getInstance();
        // Each row is package suffix, label and the category number that TestApps stores in
        // ApplicationInfo.category.
        String[][] apps = {{"camera", "Camera", "3"}, {"gallery", "Gallery", "3"}, {"chat", "Chat", "4"},
                {"mail", "Mail", "7"}, {"notes", "Notes", "7"}, {"calendar", "Calendar", "7"}, {"docs", "Docs", "7"},
                {"sheets", "Sheets", "7"}, {"maps", "Maps", "6"}, {"music", "Music", "1"}, {"video", "Video", "2"},
                {"news", "News", "5"}, {"puzzle", "Puzzle", "0"}, {"clock", "Clock", "8"}};
        for (String[] a : apps) {
            TestApps.install(app, "com.example." + a[0], a[1], Integer.parseInt(a[2]));
        }
        // Robolectric does not start content providers by itself, and PicassoProvider is what
        // hands Picasso its context.
        Robolectric.setupContentProvider(PicassoProvider.class);
        Home home = Robolectric.buildActivity(Home.class).setup().get();
        // Fifty rounds of a 20 ms sleep followed by idling, about one second in all, let work on
        // other threads post results that then run on the main looper.
        for (int i = 0; i < 50; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        View screen = home.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size, 360 by 740 dp at xhdpi, so 720 by 1480
        // px.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The path is relative to the working directory.
        try (FileOutputStream out = new FileOutputStream("target/launcher-home.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Home shows (" + screen.getWidth() + "x" + screen.getHeight() + ", saved to target/launcher-home.png):");
        print(screen, "");
    }

    /**
     * Depth-first walk that skips a view that is not visible together with all its children, and
     * prints non-empty text with line breaks flattened to spaces.
     */
    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + ((TextView) view).getText().toString().replace("\n", " "));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // Indentation grows only below groups that have an id, so wrapper layouts without
                // one do not push their children right.
                print(((ViewGroup) view).getChildAt(i), view.getId() == View.NO_ID ? indent : indent + "  ");
            }
        }
    }
}
