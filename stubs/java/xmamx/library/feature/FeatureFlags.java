// Stand-in for the xmamx library's FeatureFlags: reads feature switches from the default
// shared preferences.
package xmamx.library.feature;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class FeatureFlags {
    private static SharedPreferences prefs;

    public static void init(Context ctx) {
        prefs = PreferenceManager.getDefaultSharedPreferences(ctx.getApplicationContext());
    }

    public static boolean isNewFeatureHidden() {
        return prefs != null && prefs.getBoolean("pref_new_feature_hidden", false);
    }
}
