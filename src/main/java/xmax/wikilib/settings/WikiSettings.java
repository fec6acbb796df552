/*
 * Static helpers shared by the wiki screens: values kept in default shared preferences, a
 * process-wide enabled flag, the game pad icon choice, and game file paths. Paging totals default
 * to 5 pages and 50 games until saveTotals stores the server's numbers. Game files live in the
 * app's external files directory, in a folder named after the post id, as "game" or "temp" plus
 * the extension of the ROM link. The adapter reads isEnabled and isGameCached on each row bind.
 */
package xmax.wikilib.settings;

import android.content.Context;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatImageView;

import java.io.File;

import okhttp3.Response;

import xmamx.util.FileUtils;

import xmax.wikilib.R;
import xmax.wikilib.model.GameModel;

public class WikiSettings {
    public static int getLastMaxPage(Context ctx) {
        return PreferenceManager.getDefaultSharedPreferences(ctx).getInt("pref_last_max_page", 5);
    }
    public static void setLastMaxPage(Context ctx, int value) {
        // commit writes synchronously, so the value is on disk before this returns.
        PreferenceManager.getDefaultSharedPreferences(ctx).edit().putInt("pref_last_max_page", value).commit();
    }

    public static int getLastTotalGame(Context ctx) {
        return PreferenceManager.getDefaultSharedPreferences(ctx).getInt("pref_last_total_game", 50);
    }
    public static void setLastTotalGame(Context ctx, int value) {
        PreferenceManager.getDefaultSharedPreferences(ctx).edit().putInt("pref_last_total_game", value).commit();
    }

    // Stores the page and item totals reported in the response headers.
    public static void saveTotals(Context ctx, Response response) {
        // parseInt throws NumberFormatException when a header is absent or not numeric; pages are
        // saved first, so a bad total header still leaves the new page count stored.
        setLastMaxPage(ctx, Integer.parseInt(response.header("X-WP-TotalPages")));
        setLastTotalGame(ctx, Integer.parseInt(response.header("X-WP-Total")));
    }

    public static boolean isWikiShown(Context ctx) {
        // Stored as a string; any value other than "0" counts as shown, and the "0" default keeps
        // it false until markWikiShown runs.
        return !"0".equalsIgnoreCase(PreferenceManager.getDefaultSharedPreferences(ctx).getString("pref_show_wiki", "0"));
    }
    public static void markWikiShown(Context ctx) {
        PreferenceManager.getDefaultSharedPreferences(ctx).edit().putString("pref_show_wiki", "1").commit();
    }

    /**
     * Indexes 2 to 5 pick their own drawable; every other value, including 1, 0 and negatives,
     * gets the first icon.
     */
    public static void setPadIcon(AppCompatImageView view, int index) {
        int rid = R.drawable.ic_game_pad_72dp_1;
        if (index == 2) {
            rid = R.drawable.ic_game_pad_72dp_2;
        } else if (index == 3) {
            rid = R.drawable.ic_game_pad_72dp_3;
        } else if (index == 4) {
            rid = R.drawable.ic_game_pad_72dp_4;
        } else if (index == 5) {
            rid = R.drawable.ic_game_pad_72dp_5;
        }
        view.setImageResource(rid);
    }

    /**
     * Held only in memory, so it is back to true in each new process and is never saved to
     * preferences.
     */
    private static boolean enabled = true;

    public static boolean isEnabled() {
        return enabled;
    }

    public static void setEnabled(boolean value) {
        enabled = value;
    }

    public static String getExternalDir(@NonNull Context ctx, @NonNull String subDir) {
        File file = ctx.getExternalFilesDir(subDir);
        // getExternalFilesDir returns null when external storage is unavailable, and this passes
        // that null on.
        return file != null ? file.getAbsolutePath() : null;
    }

    public static String getFileExtension(String link) {
        // Taken from the last path segment and keeps the dot, so "a/b.zip?x=1" yields ".zip"; a
        // segment with no dot yields "".
        String name = Uri.parse(link).getLastPathSegment();
        return name != null && name.contains(".") ? name.substring(name.lastIndexOf(".")) : "";
    }

    public static boolean isGameCached(@NonNull Context ctx, GameModel game) {
        // Checks only the final "game" path, so a download still in its temp file does not count
        // as cached.
        return FileUtils.exists(buildGamePath(ctx, game, false));
    }

    /**
     * For post id 42 and link ".../rom.zip" this gives "<external files>/42/game.zip", or
     * "temp.zip" when needTemp is true; a null directory turns into the text "null" at the start
     * of the path.
     */
    public static String buildGamePath(@NonNull Context ctx, GameModel game, boolean needTemp) {
        return getExternalDir(ctx, String.valueOf(game.getPostId()))
                + File.separator
                + (needTemp ? "temp" : "game")
                + getFileExtension(game.getRomLink());
    }
}
