/*
 * Opens the home page against the test server and checks that six expected texts appear. When
 * asked, it also saves a screenshot.
 */
package com.lanlalor.interesttravel;

import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;

import com.lanlalor.interesttravel.ui.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * The README's start command: opens the app on its home page, prints what the page shows and, given -Dpng=FILE,
 * writes the screen to that PNG.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartAppTest extends AppTestCase {

    @Test
    public void theHomePageShowsTheServersSections() throws Exception {
        final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        final ViewGroup sections = activity.findViewById(R.id.list_ll);
        // The sections arrive from the server on the main looper, so the check waits until the
        // list has at least one child.
        waitFor(() -> sections.getChildCount() > 0);

        String shown = shown(activity);
        System.out.println("The home page shows:\n" + shown);
        for (String section : new String[]{"国内游", "拼团活动", "出境游", "精选线路", "旅游攻略", "云南昆明大理丽江6日游"}) {
            // The section text is used as the failure message, so a failure names the missing
            // section.
            assertTrue(section, shown.indexOf(section) >= 0);
        }

        String png = System.getProperty("png");
        // Without -Dpng, no file is written and the test only checks and prints.
        if (png != null) {
            View screen = activity.getWindow().getDecorView();
            // The bitmap is sized to the laid-out decor view. NATIVE graphics mode is what makes
            // draw produce real pixels.
            Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(bitmap));
            try (OutputStream out = new FileOutputStream(png)) {
                // PNG is lossless, so the quality value of 100 has no effect.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Wrote " + png);
        }
    }
}
