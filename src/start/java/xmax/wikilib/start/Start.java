/*
 * Brings up the local wiki server, grants the permissions, builds the chosen activity through
 * setup, and prints the screen after letting it settle. settle must run before each print because
 * list rows and the Wiki tab arrive from network work done off the main thread. print reads only
 * what is on screen: the navigation items, the pager's page, and the TextViews of each visible
 * row. When the home screen has a Wiki item, start selects it and prints a second time.
 */
package xmax.wikilib.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import example.wiki.WikiServer;
import xmax.wikilib.R;
import xmax.wikilib.activity.WikiActivity;

/**
 * Starts the app under Robolectric as Android would: the stand-in wiki server behind the JVM's
 * proxy settings, the manifest's permissions granted, the launcher's intent. Prints what the
 * screen shows, then the Wiki tab when there is one. -Dscreen=wiki starts WikiActivity instead,
 * as a host app would. Not a test: run it as the README says.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1000dp")
public class Start {

    @Test
    public void start() throws Exception {
        // Quiets the mock server's per-request logging so it does not bury the printed screen.
        Logger.getLogger("okhttp3.mockwebserver.MockWebServer").setLevel(Level.WARNING);
        WikiServer server = WikiServer.start();
        Application app = RuntimeEnvironment.getApplication();
        PackageManager pm = app.getPackageManager();
        // Takes the permission list from the installed package info, so the full manifest list is
        // granted rather than a fixed set; without this the home screen would open the permission
        // screen instead.
        shadowOf(app).grantPermissions(pm.getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        Intent intent = "wiki".equals(System.getProperty("screen"))
                ? new Intent(app, WikiActivity.class)
                : pm.getLaunchIntentForPackage(app.getPackageName());
        // The class is loaded from the intent's own component, so buildActivity gets exactly the
        // activity the intent targets.
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        settle();
        print(activity);
        BottomNavigationView nav = activity.findViewById(R.id.wl_bottom_nav);
        // The Wiki item is added only once the server allows it, so its presence is checked before
        // selecting it; otherwise a single screen is printed.
        if (nav != null && nav.getMenu().findItem(R.id.wl_nav_menu_wiki) != null) {
            nav.setSelectedItemId(R.id.wl_nav_menu_wiki);
            settle();
            print(activity);
        }
        server.shutdown();
    }

    // Lets the background work finish and the main looper's clock move on by 3 s.
    private static void settle() throws InterruptedException {
        // Each round both advances the looper clock and sleeps in real time; idling alone would
        // give the network threads no time to finish.
        for (int i = 0; i < 30; i++) {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
        }
    }

    private static void print(Activity activity) {
        System.out.println("== " + activity.getClass().getSimpleName() + ": " + activity.getTitle());
        BottomNavigationView nav = activity.findViewById(R.id.wl_bottom_nav);
        ViewPager pager = activity.findViewById(R.id.wl_viewpager);
        // With no pager the screen is a plain list such as WikiActivity, so its rows are printed.
        boolean wikiShown = pager == null;
        if (nav != null) {
            Menu menu = nav.getMenu();
            StringBuilder items = new StringBuilder();
            for (int i = 0; i < menu.size(); i++) {
                // The checked item is bracketed, for example " Play [Wiki]".
                items.append(menu.getItem(i).isChecked() ? " [" + menu.getItem(i).getTitle() + "]" : " " + menu.getItem(i).getTitle());
            }
            System.out.println("bottom navigation:" + items);
            // Page 1 of the pager is Wiki and page 0 is Play.
            wikiShown = pager.getCurrentItem() == 1;
            System.out.println("page shown: " + (wikiShown ? "Wiki" : "Play"));
        }
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        if (wikiShown && list != null) {
            for (int i = 0; i < list.getChildCount(); i++) {
                StringBuilder row = new StringBuilder();
                // Only the row's direct TextView children are read, joined by "  |  ".
                ViewGroup item = (ViewGroup) list.getChildAt(i);
                for (int j = 0; j < item.getChildCount(); j++) {
                    View v = item.getChildAt(j);
                    if (v instanceof TextView) {
                        row.append(row.length() == 0 ? "" : "  |  ").append(((TextView) v).getText());
                    }
                }
                System.out.println("  " + row);
            }
        }
    }
}
