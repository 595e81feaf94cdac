/*
 * Robolectric tests of the main screen's three tabs against FeedServer. They cover the tab order
 * and fragments, the first and next page of each grid, the loading dialog, a short feed with a
 * malformed entry, requests held back by a stopped queue, a server that is down, and an offline
 * start. start() launches the feed if the test has not already done so, and stopFeed always stops
 * it. Assertions read feed.requests, the paths and queries the server received after the queue
 * rewrote feed URLs to the feed.server address.
 */
package com.vellelix.spacedrama;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.view.ViewPager;
import android.widget.GridView;

import com.android.volley.RequestQueue;
import com.vellelix.spacedrama.app.AppController;
import com.vellelix.spacedrama.models.Categories;

import feedstub.FeedServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private FeedServer feed;

    /**
     * Every test must have started the feed, because this dereferences it unconditionally.
     */
    @After
    public void stopFeed() {
        feed.stop();
    }

    private MainActivity start() throws Exception {
        // Tests that started a server themselves, for example on special data or before stopping
        // the queue, keep that server; this only starts one when none is running.
        if (feed == null) {
            feed = FeedServer.start();
        }
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Starts the feed on a data file of its own: three categories and one whose id is not a number. */
    private MainActivity startOnShortFeed() throws Exception {
        // The data file path reaches the server through the feed.data property only while
        // FeedServer.start runs, and it is cleared afterwards so later tests get the default data.
        File data = File.createTempFile("feed", ".json");
        data.deleteOnExit();
        // Four entries, one of them with a non-numeric id; the test below expects three cells in
        // the categories grid, with Three at position 0.
        Files.write(data.toPath(), ("{\"categories\": [{\"id\": 1, \"title\": \"One\", \"image\": \"\"},"
                + "{\"id\": \"x\", \"title\": \"Bad\", \"image\": \"\"}, {\"id\": 2, \"title\": \"Two\", \"image\": \"\"},"
                + "{\"id\": 3, \"title\": \"Three\", \"image\": \"\"}]}").getBytes());
        System.setProperty("feed.data", data.getPath());
        try {
            feed = FeedServer.start();
        } finally {
            System.clearProperty("feed.data");
        }
        // feed is already set at this point, so start() only builds the activity.
        return start();
    }

    @Test
    public void startShowsThreeTabs() throws Exception {
        MainActivity activity = start();
        ViewPager pager = activity.findViewById(R.id.pager);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals("Categories", pager.getAdapter().getPageTitle(0));
        assertEquals("Popular", pager.getAdapter().getPageTitle(1));
        assertEquals("Recent", pager.getAdapter().getPageTitle(2));
        Class<?>[] tabs = {CategoryFragment.class, PopularFragment.class, RecentFragment.class};
        for (int tab = 0; tab < tabs.length; tab++) {
            pager.setCurrentItem(tab, false);
            // FragmentPagerAdapter tags each fragment with android:switcher, the pager id and the
            // position; this rebuilds that tag to find the fragment of each tab.
            String tag = "android:switcher:" + R.id.pager + ":" + tab;
            Wait.until(() -> activity.getSupportFragmentManager().findFragmentByTag(tag) != null);
            assertEquals(tabs[tab], activity.getSupportFragmentManager().findFragmentByTag(tag).getClass());
        }
    }

    @Test
    public void categoriesTabLoadsWithDialogPagesAndOpensCategory() throws Exception {
        MainActivity activity = start();
        // The first fragment in the manager is the Categories tab, which the pager creates first.
        CategoryFragment fragment = (CategoryFragment) activity.getSupportFragmentManager().getFragments().get(0);
        // The loading dialog must be showing at start and must be closed once checkTab has seen
        // the pages arrive.
        assertTrue(ShadowDialog.getShownDialogs().contains(fragment.dialog));
        // The arguments are the tab position, the grid id, the first and next request, and the
        // title and id of cell 0 after two pages.
        checkTab(activity, 0, R.id.listCategory, "/api4/?end=yes", "/api4/?end=yes&start=30", "Event Horizon", 32);
        assertFalse(fragment.dialog.isShowing());
    }

    @Test
    public void popularTabLoadsMostPlayedFirstPagesAndOpensCategory() throws Exception {
        checkTab(start(), 1, R.id.listPopular, "/api4/?order=played", "/api4/?order=played&start=30", "Supernova", 30);
    }

    @Test
    public void recentTabLoadsNewestFirstPagesAndOpensCategory() throws Exception {
        checkTab(start(), 2, R.id.listRecent, "/api4/", "/api4/?start=30", "Event Horizon", 32);
    }

    /** The tab's grid fills from its address, pages on at its end, and a tap opens the category. */
    private void checkTab(MainActivity activity, int tab, int gridId, String first, String next, String title, int id)
            throws Exception {
        ((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(tab, false);
        GridView grid = Wait.untilFilled(activity, gridId);
        assertTrue(feed.requests.contains(first));
        // Pages hold 30 items. Selecting cell 29 brings the grid to its end, so it asks for
        // start=30, which adds two more items for 32 in all.
        assertEquals(30, grid.getAdapter().getCount());
        grid.setSelection(29);
        Wait.until(() -> grid.getAdapter().getCount() == 32);
        assertTrue(feed.requests.contains(next));

        // Tapping cell 0 must start CategoryActivity with that category's title and its int id
        // under catId.
        grid.performItemClick(null, 0, 0);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(CategoryActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(title, intent.getStringExtra("title"));
        assertEquals(id, intent.getIntExtra("catId", 0));
    }

    @Test
    public void shortFeedSkipsMalformedItemAndPagingStopsAtEmptyReply() throws Exception {
        MainActivity activity = startOnShortFeed();
        GridView categories = Wait.untilFilled(activity, R.id.listCategory);
        GridView popular = Wait.untilFilled(activity, R.id.listPopular);
        // Four entries were sent and the one with the non-numeric id was dropped, leaving three.
        assertEquals(3, categories.getAdapter().getCount());
        assertEquals("Three", ((Categories) categories.getAdapter().getItem(0)).getTitle());
        // The popular grid shows all it has at once, so it asks for the next page at once. The
        // skipped item still counts on the server, so start=3 brings "Three" again, and start=4 [].
        Wait.until(() -> feed.requests.contains("/api4/?order=played&start=4"));
        Wait.pause();
        // Scrolling the categories grid to its last cell and laying out the popular grid again
        // give both tabs a chance to ask for one more page, which the list below must not show.
        categories.setSelection(2);
        popular.requestLayout();
        Wait.pause();
        // Fewer than 30 categories ask for no further page; the empty reply ends the popular paging.
        assertEquals(Arrays.asList("/api4/?order=played&start=3", "/api4/?order=played&start=4"),
                feed.requests.stream().filter(request -> request.contains("start=")).collect(Collectors.toList()));
    }

    @Test
    public void tabViewsRebuiltWhileFirstPageLoadsSendNoSecondRequest() throws Exception {
        // The feed is started by hand so the queue can be stopped before the activity sends
        // anything.
        feed = FeedServer.start();
        RequestQueue queue = AppController.getInstance().getRequestQueue();
        // A stopped Volley queue holds the requests added to it, so no first page can arrive while
        // the pager moves.
        queue.stop();
        MainActivity activity = start();
        ViewPager pager = activity.findViewById(R.id.pager);
        // Each move rebuilds the view of a tab whose first page has not come yet.
        pager.setCurrentItem(2, false);
        pager.setCurrentItem(0, false);
        pager.setCurrentItem(2, false);
        // Once restarted, the held requests go out, and each tab must have sent its first-page
        // request exactly once even though its view was rebuilt.
        queue.start();
        GridView recent = Wait.untilFilled(activity, R.id.listRecent);
        pager.setCurrentItem(0, false);
        GridView categories = Wait.untilFilled(activity, R.id.listCategory);
        Wait.pause();
        assertEquals(30, categories.getAdapter().getCount());
        assertEquals(30, recent.getAdapter().getCount());
        assertEquals(1, feed.requests.stream().filter("/api4/?end=yes"::equals).count());
        assertEquals(1, feed.requests.stream().filter("/api4/"::equals).count());
        // No loading dialog may stay open, including any shown for a view that was later rebuilt.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse(dialog.isShowing());
        }
    }

    @Test
    public void popularAndRecentTabsAskAgainAfterFailedRequest() throws Exception {
        feed = FeedServer.start();
        // The address of a server that is then stopped; it is set again after stop so that
        // requests go to the closed address and fail.
        String closed = System.getProperty("feed.server");
        feed.stop();
        System.setProperty("feed.server", closed);
        MainActivity activity = start();
        ((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(1, false);
        // Selecting the Popular tab also makes the pager build its neighbour, Recent.
        Wait.until(() -> activity.findViewById(R.id.listRecent) != null);
        // Three dialogs shown, one per tab, with none still showing, means every first request has
        // already failed.
        Wait.until(() -> ShadowDialog.getShownDialogs().size() == 3
                && ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
        // With a new server running, laying out the grids again must make the popular and recent
        // tabs ask again and fill to 30.
        feed = FeedServer.start();
        GridView popular = activity.findViewById(R.id.listPopular);
        GridView recent = activity.findViewById(R.id.listRecent);
        popular.requestLayout();
        recent.requestLayout();
        Wait.until(() -> popular.getAdapter().getCount() == 30 && recent.getAdapter().getCount() == 30);
    }

    @Test
    public void recentTabOfflineShowsAlertAndSendsNoRequest() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, no tab should send its first request.
        shadowOf(cm).setActiveNetworkInfo(null);
        MainActivity activity = start();
        ((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(2, false);
        Wait.until(() -> activity.findViewById(R.id.listRecent) != null);
        assertEquals(activity.getString(R.string.ms_on_internet),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        for (String request : feed.requests) {
            // Neither the recent tab's first page nor a further page of it may have been
            // requested; other tabs' paths are allowed.
            assertFalse(request, request.equals("/api4/") || request.startsWith("/api4/?start="));
        }
    }
}
