/*
 * Checks the game actions end to end against the wiki server and the app's external files folder:
 * opening a row's detail, the detail page's WebView and toolbar menu, and the play button's
 * download, cancel, failure and delete flows. Each game's files live in a folder named by its post
 * id: temp.zip while downloading, game.zip once done. The play button's background shows whether
 * game.zip exists. Robolectric shadows record started activities, DownloadManager requests and the
 * latest alert dialog, and the tests read their results from these.
 */
package xmax.wikilib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.webkit.WebView;

import java.io.File;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDownloadManager;

import xmax.wikilib.activity.GameDetailActivity;
import xmax.wikilib.activity.WikiActivity;
import xmax.wikilib.model.GameModel;
import xmax.wikilib.settings.WikiSettings;

public class GameActionsTest extends AppTestBase {

    /**
     * The title holds &, < and >, and the content holds markup and a percent sign, so escaping and
     * the untouched content can both be checked.
     */
    private static final GameModel GAME = new GameModel(null, 7, "Fish & <Chips>", "<p>Fry it <a href=\"#oil\">100%</a>.</p>",
            "http://wiki.example/faqs/game/fish/", "http://wiki.example/files/images/101.png",
            "http://wiki.example/files/roms/101.zip", "2.0 KB", "12", 1);

    private GameDetailActivity startDetail(GameModel game) throws Exception {
        // The game travels in the extra_data extra, which is also how a row tap sends it.
        Intent intent = new Intent(app, GameDetailActivity.class).putExtra("extra_data", game);
        GameDetailActivity detail = Robolectric.buildActivity(GameDetailActivity.class, intent).setup().get();
        idle(10);
        return detail;
    }

    private static View playButton(WikiActivity wiki, int position) {
        return list(wiki).findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.play_game);
    }

    private static int background(View button) {
        // Backgrounds are compared by the drawable resource they were created from.
        return shadowOf(button.getBackground()).getCreatedFromResId();
    }

    private File gameDir(int postId) {
        // For example post 101 gives <external files dir>/101.
        return new File(app.getExternalFilesDir(null), String.valueOf(postId));
    }

    @Test
    public void tappingRowOpensDetailWithTheGame() throws Exception {
        WikiActivity wiki = startList();
        // The second row is post 102 on the server.
        touch(list(wiki), list(wiki).getChildAt(1), false);
        Intent detail = shadowOf(wiki).getNextStartedActivity();
        assertEquals(GameDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(102, ((GameModel) detail.getSerializableExtra("extra_data")).getPostId());
    }

    @Test
    public void detailShowsEscapedTitleViewsSizeAndContent() throws Exception {
        GameDetailActivity detail = startDetail(GAME);
        String page = shadowOf((WebView) detail.findViewById(R.id.web)).getLastLoadDataWithBaseURL().data;
        // The title is HTML-escaped, the views count and size follow, then the content exactly as
        // given.
        assertTrue(page.endsWith("<h2>Fish &amp; &lt;Chips&gt;</h2> <div>12 views 2.0 KB</div>"
                + "<p>Fry it <a href=\"#oil\">100%</a>.</p>")); // as written: not read as URL-encoded
        assertEquals("Fish & <Chips>", detail.getTitle().toString());
    }

    @Test
    public void detailWithoutGameCloses() {
        // With no game in the intent, the detail screen finishes during setup.
        assertTrue(Robolectric.buildActivity(GameDetailActivity.class).setup().get().isFinishing());
    }

    @Test
    public void commentsOpensPostLinkAndAttachmentIsHiddenWhenEnabled() throws Exception {
        GameDetailActivity detail = startDetail(GAME);
        Menu menu = ((Toolbar) detail.findViewById(R.id.wl_toolbar)).getMenu();
        // With WikiSettings enabled, the default, the attachment item is absent.
        assertNull(menu.findItem(R.id.wl_game_detail_menu_attachment));
        menu.performIdentifierAction(R.id.wl_game_detail_menu_comments, 0);
        Intent view = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(GAME.getPostLink(), view.getDataString());
    }

    @Test
    public void attachmentDownloadsRomIntoPostTypeFolder() throws Exception {
        // Turned off so the attachment item shows; stopServer turns it back on.
        WikiSettings.setEnabled(false);
        GameDetailActivity detail = startDetail(GAME);
        ((Toolbar) detail.findViewById(R.id.wl_toolbar)).getMenu()
                .performIdentifierAction(R.id.wl_game_detail_menu_attachment, 0);
        ShadowDownloadManager downloads = shadowOf((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE));
        assertEquals(1, downloads.getRequestCount());
        ShadowDownloadManager.ShadowRequest request = shadowOf(downloads.getRequest(0));
        assertEquals(GAME.getRomLink(), request.getUri().toString());
        // The saved name is the unescaped title plus the link's .zip extension, inside a gba
        // folder.
        assertTrue(request.getDestination().getPath().endsWith("/gba/Fish & <Chips>.zip"));
    }

    @Test
    public void playDownloadsGameThenOpensItAtOnce() throws Exception {
        WikiActivity wiki = startList();
        View play = playButton(wiki, 0);
        // The primary background means not yet downloaded.
        assertEquals(R.drawable.wl_rectangle_selector_primary, background(play));
        touch(list(wiki), play, false);
        // The download runs off the main thread, so waiting for the started activity covers the
        // whole download.
        waitFor(() -> shadowOf(wiki).peekNextStartedActivity() != null);
        File game = new File(gameDir(101), "game.zip");
        assertEquals(game.getAbsolutePath(), shadowOf(wiki).getNextStartedActivity().getStringExtra("extra_data"));
        // The whole 2048-byte body was written and no temp.zip remains.
        assertEquals(2048, game.length());
        assertFalse(new File(gameDir(101), "temp.zip").exists());
        AlertDialog progress = ShadowAlertDialog.getLatestAlertDialog();
        // The progress dialog reached 100% and was dismissed.
        assertEquals("Downloading 100%", shadowOf(progress).getMessage().toString());
        assertFalse(progress.isShowing());
        idle(50);
        // After a rebind the row shows the accent background of a cached game.
        assertEquals(R.drawable.wl_rectangle_selector_accent, background(playButton(wiki, 0)));

        // With the server gone, a second tap still opens the cached file directly.
        server.shutdown();
        touch(list(wiki), playButton(wiki, 0), false);
        assertEquals(game.getAbsolutePath(), shadowOf(wiki).getNextStartedActivity().getStringExtra("extra_data"));
    }

    @Test
    public void cancelStopsDownloadAndDeletesFolder() throws Exception {
        // Slow ROMs keep the download running long enough to cancel it.
        server.setSlowRoms(true);
        WikiActivity wiki = startList();
        touch(list(wiki), playButton(wiki, 1), false);
        // temp.zip appearing means the download has started writing.
        waitFor(() -> new File(gameDir(102), "temp.zip").exists());
        // The negative button cancels the download.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle(1000);
        assertFalse(gameDir(102).exists());
        assertNull(shadowOf(wiki).getNextStartedActivity());
    }

    @Test
    public void failedDownloadClosesProgressAndDeletesFolder() throws Exception {
        // A stored page-1 game whose ROM link the server does not serve.
        dao().insert(new GameModel(null, 9, "Gone", "c", "l", "", "http://wiki.example/files/roms/9.zip", "1 KB", "1", 1));
        WikiActivity wiki = startList(); // page 1 from the database
        touch(list(wiki), playButton(wiki, 0), false); // the server answers 404
        // The progress dialog closes on failure; no game screen opens.
        waitFor(() -> !ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertFalse(gameDir(9).exists());
        server.shutdown(); // no answer at all
        touch(list(wiki), playButton(wiki, 0), false);
        waitFor(() -> !ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertFalse(gameDir(9).exists());
        assertNull(shadowOf(wiki).getNextStartedActivity());
    }

    @Test
    public void longPressDeletesDownloadedGame() throws Exception {
        WikiActivity wiki = startList();
        File game = new File(gameDir(101), "game.zip");
        game.getParentFile().mkdirs();
        assertTrue(game.createNewFile());
        // Forces a rebind so the row notices the new file.
        list(wiki).getAdapter().notifyDataSetChanged();
        idle(50);
        assertEquals(R.drawable.wl_rectangle_selector_accent, background(playButton(wiki, 0)));
        // A long press on the row asks for confirmation; the positive button deletes the file.
        touch(list(wiki), list(wiki).getChildAt(0), true);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(confirm);
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(50);
        assertFalse(game.exists());
        assertEquals(R.drawable.wl_rectangle_selector_primary, background(playButton(wiki, 0)));
    }
}
