/*
 * Covers the home screen: the permission gate, the Play page shown first, the Wiki tab added when
 * the server or stored settings allow it, tab and pager sync with titles, the Play page's icon and
 * host intent, the toolbar menu, and back. start builds HomeActivity through the full lifecycle.
 * tabs reads the bottom navigation menu, whose size shows whether the Wiki tab was added.
 */
package xmax.wikilib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.junit.Test;
import org.robolectric.Robolectric;

import xmamx.library.permission.PermissionActivity;
import xmax.wikilib.activity.HomeActivity;
import xmax.wikilib.fragment.PlayFragment;
import xmax.wikilib.settings.WikiSettings;

public class HomeActivityTest extends AppTestBase {

    private HomeActivity start() {
        return Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    private static Menu tabs(HomeActivity home) {
        return ((BottomNavigationView) home.findViewById(R.id.wl_bottom_nav)).getMenu();
    }

    @Test
    public void startWithoutPermissionsOpensPermissionScreen() {
        HomeActivity home = start();
        // Without permissions the home screen hands off to the permission screen and finishes
        // itself.
        assertEquals(PermissionActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertTrue(home.isFinishing());
    }

    @Test
    public void startWithPermissionsShowsPlayPage() {
        grantPermissions();
        HomeActivity home = start();
        assertFalse(home.isFinishing());
        ViewPager pager = home.findViewById(R.id.wl_viewpager);
        // Page 0 is Play.
        assertEquals(0, pager.getCurrentItem());
        assertTrue(home.getSupportFragmentManager().getFragments().get(0) instanceof PlayFragment);
    }

    @Test
    public void wikiTabIsAddedWhenServerShowsIt() throws Exception {
        grantPermissions();
        HomeActivity home = start();
        // The Wiki tab appears only after the server answers, so this waits for two items.
        waitFor(() -> tabs(home).size() == 2);
        assertEquals(R.id.wl_nav_menu_play, tabs(home).getItem(0).getItemId());
        assertEquals(R.id.wl_nav_menu_wiki, tabs(home).getItem(1).getItemId());
        // The answer is stored for later starts.
        assertTrue(WikiSettings.isWikiShown(app));
    }

    @Test
    public void zeroFromServerKeepsPlayAlone() throws Exception {
        server.setShowWiki("0");
        grantPermissions();
        HomeActivity home = start();
        // There is no change to wait for, so this waits for the request and then allows 500 ms for
        // any late tab.
        waitFor(() -> server.requestCount() > 0);
        idle(500);
        assertEquals(1, tabs(home).size());
        assertFalse(WikiSettings.isWikiShown(app));
    }

    @Test
    public void storedWikiTabIsThereAtOnce() {
        // A stored flag adds the tab during setup, with no waiting.
        WikiSettings.markWikiShown(app);
        grantPermissions();
        assertEquals(2, tabs(start()).size());
    }

    @Test
    public void tabsSwitchPagesAndTitles() throws Exception {
        WikiSettings.markWikiShown(app);
        grantPermissions();
        HomeActivity home = start();
        ViewPager pager = home.findViewById(R.id.wl_viewpager);
        // The Wiki title shows the saved total, so this waits until 15 is stored.
        waitFor(() -> WikiSettings.getLastTotalGame(app) == 15);
        home.findViewById(R.id.wl_nav_menu_wiki).performClick();
        assertEquals(1, pager.getCurrentItem());
        // On the Wiki page the title carries the total in brackets.
        assertEquals("Wiki (15)", home.getTitle().toString());
        home.findViewById(R.id.wl_nav_menu_play).performClick();
        assertEquals(0, pager.getCurrentItem());
        assertEquals("Game Wiki", home.getTitle().toString());
        // Moving the pager directly also checks the tab and changes the title, so the sync runs
        // both ways.
        pager.setCurrentItem(1);
        assertTrue(tabs(home).findItem(R.id.wl_nav_menu_wiki).isChecked());
        assertEquals("Wiki (15)", home.getTitle().toString());
    }

    @Test
    public void playPageShowsConfiguredIconAndAsksHostForAGame() throws Exception {
        grantPermissions();
        HomeActivity home = start();
        ViewGroup play = home.findViewById(R.id.play);
        idle(10);
        ImageView icon = (ImageView) play.getChildAt(0);
        assertEquals(R.drawable.ic_game_pad_72dp_2, shadowOf(icon.getDrawable()).getCreatedFromResId());
        play.performClick();
        Intent game = shadowOf(home).getNextStartedActivity();
        assertEquals("com.imagine.GameActivity", game.getComponent().getClassName());
        // The extra_data key is present but holds null when no game file is given.
        assertTrue(game.hasExtra("extra_data"));
        assertNull(game.getStringExtra("extra_data"));
    }

    @Test
    public void menuOpensLinksAndSharesTheApp() throws Exception {
        grantPermissions();
        HomeActivity home = start();
        idle(10);
        Menu menu = ((Toolbar) home.findViewById(R.id.wl_toolbar)).getMenu();
        // The new-feature item shows by default.
        assertNotNull(menu.findItem(R.id.menu_new_feature));
        menu.performIdentifierAction(R.id.menu_action_more, 0);
        assertEquals("http://apps.example/faqs/more/", shadowOf(home).getNextStartedActivity().getDataString());
        menu.performIdentifierAction(R.id.menu_help, 0);
        assertEquals(home.getString(R.string.wl_config_help_link), shadowOf(home).getNextStartedActivity().getDataString());
        menu.performIdentifierAction(R.id.menu_feedback, 0);
        assertEquals(home.getString(R.string.wl_config_feedback_link), shadowOf(home).getNextStartedActivity().getDataString());
        menu.performIdentifierAction(R.id.menu_share, 0);
        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share with", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("Game Wiki "));
    }

    @Test
    public void hiddenNewFeatureIsRemovedFromMenu() throws Exception {
        // This stored preference removes the new-feature item.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("pref_new_feature_hidden", true).commit();
        grantPermissions();
        HomeActivity home = start();
        idle(10);
        Menu menu = ((Toolbar) home.findViewById(R.id.wl_toolbar)).getMenu();
        assertNotNull(menu.findItem(R.id.menu_help));
        assertNull(menu.findItem(R.id.menu_new_feature));
    }

    @Test
    public void backExitsTheApp() {
        grantPermissions();
        HomeActivity home = start();
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }
}
