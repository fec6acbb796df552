/*
 * Runs the wiki list activity under Robolectric against the base class's test server and checks
 * how pages of games reach the rows, the database and the stored settings. Most tests set how many
 * games the server publishes, start the list, scroll to the last row so the next page is asked
 * for, and wait for the row count. assertNoMoreRequestsAtEnd compares the server's page request
 * counter before and after a second pass over the last row.
 */
package xmax.wikilib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.ImageView;

import java.io.File;

import org.junit.Test;
import org.robolectric.Robolectric;

import xmax.wikilib.activity.WikiActivity;
import xmax.wikilib.fragment.WikiFragment;
import xmax.wikilib.gen.GameModelDao;
import xmax.wikilib.settings.WikiSettings;

public class WikiListTest extends AppTestBase {

    /**
     * Idles 100 ms after the scroll so that work started by binding the last row can run before
     * the caller goes on.
     */
    private void scrollToEnd(WikiActivity wiki) throws Exception {
        list(wiki).scrollToPosition(rows(wiki) - 1);
        idle(100);
    }

    // Binds the last row again: no page is asked for any more.
    private void assertNoMoreRequestsAtEnd(WikiActivity wiki) throws Exception {
        scrollToEnd(wiki);
        idle(300);
        // Read only after the first pass and its 300 ms idle, so any request that pass started is
        // already counted.
        int requests = server.pageRequestCount();
        // Leaving the end first makes the second scroll bind the last row anew instead of leaving
        // it in place.
        list(wiki).scrollToPosition(0);
        idle(100);
        scrollToEnd(wiki);
        idle(300);
        assertEquals(requests, server.pageRequestCount());
    }

    @Test
    public void firstPageComesFromServerAndIsKeptForLaterVisits() throws Exception {
        WikiActivity wiki = startList();
        assertEquals(10, rows(wiki));
        assertEquals("1. Cave Runner | 2.0 KB 1520 views", texts(wiki, 0));
        ImageView thumbnail = list(wiki).getChildAt(0).findViewById(R.id.thumbnail);
        // The thumbnail arrives later, so wait for a drawable rather than check at once.
        waitFor(() -> thumbnail.getDrawable() != null);
        // 15 games at 10 a page need 2 pages, matching the 10 rows of page 1.
        assertEquals(15, WikiSettings.getLastTotalGame(app));
        assertEquals(2, WikiSettings.getLastMaxPage(app));
        assertEquals(10, dao().count());
        assertTrue(server.lastPageUrl().isHttps());

        // With the server down, the second start can show only what the first visit stored.
        server.shutdown();
        WikiActivity later = startList();
        assertEquals(10, rows(later));
        assertEquals("2. Star Lancer | 40.0 KB 987 views", texts(later, 1));
    }

    @Test
    public void endOfListLoadsNextPageThenEnds() throws Exception {
        WikiActivity wiki = startList();
        scrollToEnd(wiki);
        // Page 2 adds the 5 games left over from 15.
        waitFor(() -> rows(wiki) == 15);
        assertEquals("11. Paper Kite Rally | 24.0 KB 531 views", texts(wiki, 10));
        assertNoMoreRequestsAtEnd(wiki);
        assertEquals(15, rows(wiki));
    }

    @Test
    public void lastPageIsFetchedAgainForNewGamesWhenTotalExceedsRows() throws Exception {
        // 14 games leave 4 on page 2.
        server.setPublished(14);
        WikiActivity wiki = startList();
        scrollToEnd(wiki);
        waitFor(() -> rows(wiki) == 14);
        // One more game and a stored total of 15 against 14 rows make the end ask for page 2
        // again; only its new game is added, so rows and database stop at 15.
        server.setPublished(15);
        WikiSettings.setLastTotalGame(app, 15);
        scrollToEnd(wiki);
        waitFor(() -> rows(wiki) == 15);
        idle(100);
        assertEquals("15. Nimbus Ferry | 30.0 KB 1167 views", texts(wiki, 14));
        assertEquals(15, dao().count());
    }

    @Test
    public void onlyPageIsFetchedAgainAndItsNewGamesAdded() throws Exception {
        server.setPublished(4);
        startList();
        server.setPublished(5);
        WikiSettings.setLastTotalGame(app, 5);
        WikiActivity later = startList(); // page 1 from the database, then from the server
        waitFor(() -> rows(later) == 5);
        assertTrue(((SwipeRefreshLayout) later.findViewById(R.id.swipe_refresh_layout)).isEnabled());
    }

    @Test
    public void emptyAnswerFailsLoadMore() throws Exception {
        WikiActivity wiki = startList();
        SwipeRefreshLayout swipe = wiki.findViewById(R.id.swipe_refresh_layout);
        // With 10 published, page 2 comes back empty: the stored max page must fall to 1, pull to
        // refresh come back, and the list stop asking.
        server.setPublished(10);
        scrollToEnd(wiki);
        waitFor(() -> WikiSettings.getLastMaxPage(app) == 1 && swipe.isEnabled());
        assertNoMoreRequestsAtEnd(wiki);
        assertEquals(10, rows(wiki));
    }

    @Test
    public void pullToRefreshReplacesRowsDatabaseAndCaches() throws Exception {
        WikiActivity wiki = startList();
        // A file in the cache dir that the refresh must remove.
        File cached = new File(app.getCacheDir(), "old");
        assertTrue(cached.createNewFile());
        server.setPublished(4);
        ((WikiFragment) wiki.getSupportFragmentManager().findFragmentById(R.id.wl_wiki_fragment)).onRefresh();
        waitFor(() -> rows(wiki) == 4);
        assertFalse(cached.exists());
        assertEquals(4, dao().count());
        assertEquals(1, dao().queryBuilder().where(GameModelDao.Properties.PostId.eq(104)).count());
        assertFalse(((SwipeRefreshLayout) wiki.findViewById(R.id.swipe_refresh_layout)).isRefreshing());
    }

    @Test
    public void titleIsRefreshedTwoSecondsAfterStartAndBackCloses() throws Exception {
        server.shutdown(); // no answer: the stored total changes only when the test sets it
        WikiActivity wiki = Robolectric.buildActivity(WikiActivity.class).setup().get();
        assertEquals("Wiki (50)", wiki.getTitle().toString());
        // Setting the total alone leaves the title unchanged until the refresh two seconds after
        // start.
        WikiSettings.setLastTotalGame(app, 15);
        assertEquals("Wiki (50)", wiki.getTitle().toString());
        idle(2000);
        assertEquals("Wiki (15)", wiki.getTitle().toString());
        wiki.onBackPressed();
        assertTrue(wiki.isFinishing());
    }
}
