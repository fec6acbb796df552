/*
 * Gives each test a fresh wiki server and the application before it runs, and shuts the server
 * down and re-enables WikiSettings after it. Subclasses use startList, waitFor and idle to let
 * network results reach the main looper, then read and drive the list with rows, texts and touch.
 * dao opens the game-mode-db database so tests can seed or inspect stored games.
 */
package xmax.wikilib;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import example.wiki.WikiServer;
import xmax.wikilib.activity.WikiActivity;
import xmax.wikilib.gen.GameDatabaseMaster;
import xmax.wikilib.gen.GameModelDao;
import xmax.wikilib.settings.WikiSettings;

/** The stand-in wiki server behind the proxy settings, and ways to wait, tap and read rows. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /**
     * Replaced before every test and shut down after it.
     */
    protected WikiServer server;
    protected Application app;

    @Before
    public void startServer() throws Exception {
        Logger.getLogger("okhttp3.mockwebserver.MockWebServer").setLevel(Level.WARNING);
        server = WikiServer.start();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void stopServer() {
        server.shutdown();
        // Put back to true after every test because a test may turn it off.
        WikiSettings.setEnabled(true);
    }

    protected void grantPermissions() {
        // These three grants let the home screen start normally instead of sending the user to the
        // permission screen.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN);
    }

    /** Runs the main looper, its clock moving on, until the condition holds (10 s at most). */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Up to 200 rounds of 50 ms, about 10 s; the loop stops as soon as the condition holds.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            idle(50);
        }
        // Checked once more so a condition that never held fails with "timed out".
        assertTrue("timed out", condition.getAsBoolean());
    }

    protected static void idle(long millis) throws InterruptedException {
        // Advances the looper's clock, then sleeps the same span so background threads progress
        // too.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        Thread.sleep(millis);
    }

    /** The wiki screen, once its list shows rows. */
    protected static WikiActivity startList() throws InterruptedException {
        WikiActivity wiki = Robolectric.buildActivity(WikiActivity.class).setup().get();
        // Waits on the adapter's item count, which is set before rows are laid out.
        waitFor(() -> rows(wiki) > 0);
        return wiki;
    }

    protected static RecyclerView list(Activity activity) {
        return activity.findViewById(R.id.recycler_view);
    }

    protected static int rows(Activity activity) {
        return list(activity).getAdapter().getItemCount();
    }

    /** A row's title and views texts. */
    protected static String texts(Activity activity, int position) throws InterruptedException {
        // Scrolling first and letting layout run is needed, because
        // findViewHolderForAdapterPosition returns null for a row that is not laid out.
        list(activity).scrollToPosition(position);
        idle(50);
        ViewGroup row = (ViewGroup) list(activity).findViewHolderForAdapterPosition(position).itemView;
        // Children 2 and 3 hold the title and the views line, giving for example "2. T2 | 3.0 KB 5
        // views".
        return ((TextView) row.getChildAt(2)).getText() + " | " + ((TextView) row.getChildAt(3)).getText();
    }

    /** Touches the middle of a view inside the list, as a tap or a long press. */
    protected static void touch(RecyclerView list, View view, boolean longPress) throws InterruptedException {
        Rect bounds = new Rect(0, 0, view.getWidth(), view.getHeight());
        // Converts the view's bounds into the list's coordinates, since the list is what
        // dispatches the events.
        list.offsetDescendantRectToMyCoords(view, bounds);
        float x = bounds.exactCenterX();
        float y = bounds.exactCenterY();
        long down = SystemClock.uptimeMillis();
        // Both events share the down time, so they form one gesture.
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        if (longPress) {
            // Holding 1 s before the up event passes Android's long-press timeout.
            idle(1000);
        }
        list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        idle(10);
    }

    protected GameModelDao dao() {
        return new GameDatabaseMaster(new GameDatabaseMaster.UpgradingOpenHelper(app, "game-mode-db")
                .getWritableDb()).newSession().getGameModelDao();
    }
}
