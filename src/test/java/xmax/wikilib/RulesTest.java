/*
 * Pins down rules beneath the screens: how the list handles odd server answers, that a refresh
 * outlives its screen, the WikiSettings helpers, the DAO round trip and upgrade, and the row
 * binding's texts. holdPages swaps the server's page dispatcher for one that blocks on a latch.
 * This lets listOver capture the adapter's first data list, release the answer, and wait until the
 * adapter holds a different list.
 */
package xmax.wikilib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.preference.PreferenceManager;
import android.view.LayoutInflater;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import com.chad.library.adapter.base.BaseQuickAdapter;

import org.greenrobot.greendao.database.Database;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import xmax.wikilib.activity.WikiActivity;
import xmax.wikilib.databinding.WlWikiRecyclerItemBinding;
import xmax.wikilib.fragment.WikiFragment;
import xmax.wikilib.gen.GameDatabaseMaster;
import xmax.wikilib.gen.GameModelDao;
import xmax.wikilib.model.GameModel;
import xmax.wikilib.settings.WikiSettings;

public class RulesTest extends AppTestBase {

    /**
     * Post JSON with two %d slots for the id and title number and one %s slot for the size.
     */
    private static final String POST = "{\"id\":%d,\"link\":\"l\",\"content\":{\"rendered\":\"c\"},\"x_metadata\":{"
            + "\"wpcf-rom-title\":\"T%d\",\"wpcf-rom-image\":\"\",\"wpcf-rom-link\":\"r.zip\",\"wpcf-rom-size\":\"%s\",\"views\":\"5\"}}";

    private static GameModel game(int postId, int page) {
        return new GameModel(null, postId, "Title " + postId, "c", "l", "i", "r.zip", "1 KB", "9", page);
    }

    private static MockResponse page(String body) {
        // Both totals headers are set, so the answer carries a full set of totals.
        return new MockResponse().setBody(body).setHeader("X-WP-Total", 2).setHeader("X-WP-TotalPages", 1);
    }

    /** Page requests get the answer once release is opened. */
    private void holdPages(CountDownLatch release, MockResponse answer) {
        server.setPagesDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) throws InterruptedException {
                // Blocks the server thread for at most 10 s; the answer is sent either way.
                release.await(10, TimeUnit.SECONDS);
                return answer;
            }
        });
    }

    /** The wiki list once it has shown the given answer to page 1. */
    private WikiActivity listOver(MockResponse answer) throws Exception {
        CountDownLatch release = new CountDownLatch(1);
        holdPages(release, answer);
        WikiActivity wiki = Robolectric.buildActivity(WikiActivity.class).setup().get();
        // The adapter's list before any answer, compared by identity below.
        List<?> empty = ((BaseQuickAdapter<?, ?>) list(wiki).getAdapter()).getData();
        release.countDown();
        waitFor(() -> ((BaseQuickAdapter<?, ?>) list(wiki).getAdapter()).getData() != empty); // page 1's new data
        return wiki;
    }

    @Test
    public void unparsableSizeKeepsTheLastGoodOne() throws Exception {
        // Post 1 is 3072 bytes; post 2 has the unparsable size "big".
        WikiActivity wiki = listOver(page("[" + String.format(POST, 1, 1, "3072") + "," + String.format(POST, 2, 2, "big") + "]"));
        assertEquals(2, rows(wiki));
        // Row 2 shows 3.0 KB, row 1's size, in place of "big".
        assertEquals("2. T2 | 3.0 KB 5 views", texts(wiki, 1));
    }

    @Test
    public void badAnswersGiveNoRows() throws Exception {
        assertEquals(0, rows(listOver(page("<html>error</html>"))));
        assertEquals(0, rows(listOver(new MockResponse().setResponseCode(502).setBody("Bad gateway")))); // no totals
        // Neither answer stored anything.
        assertEquals(0, dao().count());
    }

    @Test
    public void refreshEndsAfterTheScreenIsClosed() throws Exception {
        ActivityController<WikiActivity> screen = Robolectric.buildActivity(WikiActivity.class).setup();
        // Waits for the server's first page of 10 rows.
        waitFor(() -> rows(screen.get()) == 10);
        CountDownLatch release = new CountDownLatch(1);
        holdPages(release, page("[" + String.format(POST, 1, 1, "1") + "]"));
        ((WikiFragment) screen.get().getSupportFragmentManager().findFragmentById(R.id.wl_wiki_fragment)).onRefresh();
        screen.pause().stop().destroy();
        release.countDown();
        // After the screen is destroyed, the held one-post page still gets saved.
        waitFor(() -> dao().count() == 1);
    }

    @Test
    public void fileExtensionAndGamePaths() {
        // The query string is dropped and the extension runs from the last dot of the path.
        assertEquals(".zip", WikiSettings.getFileExtension("http://a.b/c/game.zip?dl=1"));
        // The dot in the host does not count; only the last path segment is searched.
        assertEquals("", WikiSettings.getFileExtension("http://a.b/c/game"));
        assertEquals("", WikiSettings.getFileExtension("no-dot"));
        GameModel game = game(7, 1);
        String dir = app.getExternalFilesDir("7").getAbsolutePath();
        assertEquals(dir + "/game.zip", WikiSettings.buildGamePath(app, game, false));
        // true asks for the temp.zip path used while downloading.
        assertEquals(dir + "/temp.zip", WikiSettings.buildGamePath(app, game, true));
        assertFalse(WikiSettings.isGameCached(app, game));
    }

    @Test
    public void wikiShownIsAnyStoredValueButZero() {
        assertFalse(WikiSettings.isWikiShown(app));
        // A stored "0" still counts as hidden.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("pref_show_wiki", "0").commit();
        assertFalse(WikiSettings.isWikiShown(app));
        WikiSettings.markWikiShown(app);
        assertTrue(WikiSettings.isWikiShown(app));
    }

    @Test
    public void totalsNeedBothHeaders() {
        Request request = new Request.Builder().url("http://wiki.example/").build();
        Response.Builder response = new Response.Builder().request(request).protocol(Protocol.HTTP_1_1).code(200).message("OK");
        WikiSettings.saveTotals(app, response.header("X-WP-TotalPages", "3").header("X-WP-Total", "25").build());
        assertEquals(3, WikiSettings.getLastMaxPage(app));
        assertEquals(25, WikiSettings.getLastTotalGame(app));
        try {
            // A missing X-WP-Total throws NumberFormatException, but only after the max page was
            // saved, as the next two asserts show.
            WikiSettings.saveTotals(app, response.header("X-WP-TotalPages", "4").removeHeader("X-WP-Total").build());
            fail();
        } catch (NumberFormatException expected) {
        }
        assertEquals(4, WikiSettings.getLastMaxPage(app));
        assertEquals(25, WikiSettings.getLastTotalGame(app));
    }

    @Test
    public void daoStoresFindsUpdatesAndClearsGames() {
        GameModelDao dao = dao();
        dao.insert(game(1, 1));
        dao.insert(game(2, 2));
        GameModel found = dao.queryBuilder().where(GameModelDao.Properties.PostId.eq(2)).build().unique();
        assertEquals("Title 2", found.getRomTitle());
        assertEquals(2, found.getPage());
        // Same row id, moved to page 1 with a new title and null content.
        GameModel changed = new GameModel(found.getId(), 2, "New", null, "l", "i", "r.zip", "2 KB", "10", 1);
        dao.update(changed);
        assertEquals(Arrays.asList(game(1, 1), game(2, 1)),
                dao.queryBuilder().where(GameModelDao.Properties.Page.eq(1)).build().list());
        // detachAll clears greenDAO's identity scope, so load reads the row from the database
        // rather than returning the cached object.
        dao.detachAll();
        GameModel reread = dao.load(found.getId());
        assertEquals("New", reread.getRomTitle());
        assertNull(reread.getContent());
        dao.deleteAll();
        assertEquals(0, dao.count());
    }

    @Test
    public void upgradeDropsStoredGames() {
        GameDatabaseMaster.UpgradingOpenHelper helper = new GameDatabaseMaster.UpgradingOpenHelper(app, "game-mode-db");
        Database db = helper.getWritableDb();
        new GameDatabaseMaster(db).newSession().getGameModelDao().insert(game(1, 1));
        // Upgrading from version 1 to 2 leaves no stored games.
        helper.onUpgrade(db, 1, 2);
        assertEquals(0, new GameDatabaseMaster(db).newSession().getGameModelDao().count());
    }

    @Test
    public void rowBindingTextsWithAndWithoutGame() {
        WlWikiRecyclerItemBinding row = WlWikiRecyclerItemBinding.bind(
                LayoutInflater.from(app).inflate(R.layout.wl_wiki_recycler_item, null), null);
        row.setVariable(BR.title, "1. ");
        row.executePendingBindings();
        // With no game set, the missing fields render as "null".
        assertEquals("1. null", row.titleText.getText().toString());
        assertEquals("null null views", row.viewsText.getText().toString());
        row.setVariable(BR.game, game(3, 1));
        row.executePendingBindings();
        assertEquals("1. Title 3", row.titleText.getText().toString());
        assertEquals("1 KB 9 views", row.viewsText.getText().toString());
        // setTitle changes only the title line; the views line keeps the game's values.
        row.setTitle("2. ");
        row.executePendingBindings();
        assertEquals("2. Title 3", row.titleText.getText().toString());
        assertEquals("1 KB 9 views", row.viewsText.getText().toString());
    }
}
