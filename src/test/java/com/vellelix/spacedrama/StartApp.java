/*
 * Runs the main screen against FeedServer in a single test. Each tab is selected in turn and
 * waited on until its grid fills, and its category titles are printed on one line after the tab
 * title. The test then returns to the first tab and lets the main looper run for about a second.
 * Finally it draws the window's decor view into a bitmap and saves it as a PNG. The server is
 * stopped in finally, so a failed wait still shuts it down.
 */
package com.vellelix.spacedrama;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;

import com.vellelix.spacedrama.models.Categories;

import feedstub.FeedServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Starts the app as a user would, on the feed stand-in: run it with the README's start command
 * (mvn test -Dtest=StartApp), not with the test suite. Prints each tab's titles and saves a
 * screenshot of the main screen to target/main.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    /**
     * The grid ids are in tab order, so each index matches the pager position used with it.
     */
    private static final int[] GRIDS = {R.id.listCategory, R.id.listPopular, R.id.listRecent};

    @Test
    public void start() throws Exception {
        FeedServer feed = FeedServer.start();
        try {
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            ViewPager pager = activity.findViewById(R.id.pager);
            for (int tab = 0; tab < GRIDS.length; tab++) {
                pager.setCurrentItem(tab, false);
                GridView grid = Wait.untilFilled(activity, GRIDS[tab]);
                StringBuilder titles = new StringBuilder();
                // Every item is read as Categories, so all three tabs' adapters must hold that
                // type.
                for (int i = 0; i < grid.getAdapter().getCount(); i++) {
                    titles.append(i == 0 ? "" : ", ").append(((Categories) grid.getAdapter().getItem(i)).getTitle());
                }
                System.out.println(pager.getAdapter().getPageTitle(tab) + ": " + titles);
            }
            pager.setCurrentItem(0, false);
            // Twenty rounds of idling the main looper, with 50 ms sleeps between them, give
            // background image loads about a second to post their results before the draw.
            for (int i = 0; i < 20; i++) {
                shadowOf(getMainLooper()).idle();
                Thread.sleep(50);
            }
            View decor = activity.getWindow().getDecorView();
            // The bitmap takes the decor view's laid-out size, and with NATIVE graphics mode the
            // draw produces real pixels.
            Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
            decor.draw(new Canvas(bitmap));
            // The path is relative, so a target directory must exist under the working directory.
            try (FileOutputStream out = new FileOutputStream("target/main.png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screenshot of the main screen: target/main.png");
        } finally {
            feed.stop();
        }
    }
}
