/*
 * Robolectric tests of the category screen, the player it opens and the background colour chosen
 * on the main screen. Each test runs against a fresh FeedServer that is started before it and
 * stopped after it. A test opens CategoryActivity with catId and title extras and waits through
 * Wait until the list is filled. It then checks the paths the server received, the adapter
 * contents and the intent the activity tried to start. Expected values, such as three videos for
 * catId 1, come from the feed server's data.
 */
package com.vellelix.spacedrama;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.VideoView;

import com.afollestad.materialdialogs.color.CircleView;
import com.afollestad.materialdialogs.color.ColorChooserDialog;

import feedstub.FeedServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class CategoryActivityTest {
    private FeedServer feed;

    @Before
    public void startFeed() throws Exception {
        feed = FeedServer.start();
    }

    @After
    public void stopFeed() {
        feed.stop();
    }

    /**
     * setup() runs create, start, post-create, resume and visible, so work done on resume, such as
     * applying the stored colour, is finished when this returns.
     */
    private CategoryActivity open(int catId, String title) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CategoryActivity.class)
                .putExtra("catId", catId).putExtra("title", title);
        return Robolectric.buildActivity(CategoryActivity.class, intent).setup().get();
    }

    /** Taps the video at the position once the list has filled; returns the player screen's intent. */
    private Intent tapVideo(CategoryActivity activity, int position) throws Exception {
        ListView list = Wait.untilFilled(activity, R.id.listMovies);
        // performItemClick calls the list's OnItemClickListener directly, so no child view or id
        // is needed.
        list.performItemClick(null, position, 0);
        // getNextStartedActivity consumes the intent it returns, so each call yields the next
        // started activity not yet read, or null if there is none.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void categoryScreenListsVideosAndOpensPlayer() throws Exception {
        CategoryActivity activity = open(1, "Orbit Station");
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        assertEquals("Orbit Station", toolbar.getTitle());
        ListView list = Wait.untilFilled(activity, R.id.listMovies);
        // The request path ends in the catId extra, here 1.
        assertTrue(feed.requests.contains("/api4/playlists/1"));
        assertEquals(3, list.getAdapter().getCount());
        // The adapter count is set before layout; this waits until the ListView has actually built
        // its three rows.
        Wait.until(() -> list.getChildCount() == 3);

        // The first tap goes through the loaded interstitial, the second straight on.
        Intent first = tapVideo(activity, 0);
        assertEquals(YoutubeActivity.class.getName(), first.getComponent().getClassName());
        assertEquals("11", first.getStringExtra("id"));
        assertEquals("Orbit Station, part 1", first.getStringExtra("titleVideo"));
        // A youtube entry carries an empty videoUrl, and the intent passes it on as an empty
        // string rather than null.
        assertEquals("", first.getStringExtra("videoUrl"));
        assertEquals("vid11", first.getStringExtra("videoId"));
        assertEquals("youtube", first.getStringExtra("videoType"));
        assertEquals("category", first.getStringExtra("activity"));
        Intent second = tapVideo(activity, 2);
        assertEquals("http://feed.example/videos/13.mp4", second.getStringExtra("videoUrl"));
        assertEquals("mp4", second.getStringExtra("videoType"));

        // Clicks every ImageButton child of the toolbar, the navigation button among them, and
        // afterwards the screen must be finishing.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        assertTrue(activity.isFinishing());
    }

    @Test
    public void categoryScreenOfflineShowsAlertAndSendsNoRequest() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is exactly what haveNetworkConnection treats as offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        CategoryActivity activity = open(1, "Orbit Station");
        // The test checks that nothing was requested, so there is no condition to wait on and a
        // fixed pause gives the screen time to act.
        Wait.pause();
        assertEquals(activity.getString(R.string.ms_on_internet),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        assertTrue(feed.requests.toString(), feed.requests.isEmpty());
    }

    @Test
    public void playerPlaysYoutubeInEmbedPageAndOtherVideosInVideoView() throws Exception {
        // The intent from tapping position 0 goes straight into a new player, so the player is
        // tested with exactly the extras the category screen sets.
        YoutubeActivity youtube = Robolectric.buildActivity(YoutubeActivity.class, tapVideo(open(1, "Orbit Station"), 0))
                .setup().get();
        assertEquals("Orbit Station, part 1", ((Toolbar) youtube.findViewById(R.id.toolbar)).getTitle());
        assertEquals("https://www.youtube.com/embed/vid11",
                shadowOf((WebView) youtube.findViewById(R.id.webView)).getLastLoadedUrl());

        YoutubeActivity video = Robolectric.buildActivity(YoutubeActivity.class, tapVideo(open(1, "Orbit Station"), 2))
                .setup().get();
        VideoView videoView = video.findViewById(R.id.videoView);
        assertEquals("http://feed.example/videos/13.mp4", shadowOf(videoView).getVideoURIString());
        assertEquals(org.robolectric.shadows.ShadowVideoView.START, shadowOf(videoView).getCurrentVideoState());
        assertEquals(View.GONE, video.findViewById(R.id.webView).getVisibility());
    }

    @Test
    public void colourPickedOnMainScreenColoursCategoryScreen() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // clickMenuItem goes through onOptionsItemSelected, so the dialog is added as a fragment
        // and can be found in the fragment manager below.
        shadowOf(main).clickMenuItem(R.id.action_background_color);
        Wait.pause();
        ColorChooserDialog chooser = null;
        // If several ColorChooserDialog fragments were present, the last one in the list is kept.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ColorChooserDialog) {
                chooser = (ColorChooserDialog) fragment;
            }
        }
        assertNotNull(chooser);
        int colour = Color.rgb(0, 121, 107);
        // Calls the callback directly instead of tapping a swatch, so the stored value is exactly
        // this colour.
        main.onColorSelection(chooser, colour);

        // The category screen is opened only after the preference is written and picks the colour
        // up when it resumes.
        checkColours(open(1, "Orbit Station"), colour);
    }

    @Test
    public void categoryScreenTakesDefaultColourWhenNoneWasPicked() {
        CategoryActivity activity = open(1, "Orbit Station");
        // With no BG_COLOR stored, the screen must fall back to the default_color resource.
        checkColours(activity, activity.getResources().getColor(R.color.default_color));
    }

    private static void checkColours(CategoryActivity activity, int colour) {
        View background = activity.findViewById(R.id.catListMovies);
        assertEquals(colour, ((ColorDrawable) background.getBackground()).getColor());
        // The status bar must get the colour as changed by CircleView.shiftColorDown, while the
        // background and the navigation bar get it unchanged.
        assertEquals(CircleView.shiftColorDown(colour), activity.getWindow().getStatusBarColor());
        assertEquals(colour, activity.getWindow().getNavigationBarColor());
        // Applying the colour must leave the screen open.
        assertFalse(activity.isFinishing());
    }
}
