// Stand-in for the xmamx library's ad delegate. Ads are not rebuilt: no ad is shown, actions run
// at once and back finishes the activity.
package xmamx.library.ads;

import android.app.Activity;

import xmamx.library.callback.ActionCallback;

public class ActivityDelegate {
    private final Activity activity;

    private ActivityDelegate(Activity activity) {
        this.activity = activity;
    }

    public void runAfterAd(ActionCallback action) {
        action.onAction();
    }

    public void handleBackPressed(boolean exit) {
        activity.finish();
    }

    // The ad settings only matter to real ads, so the builder keeps none of them.
    public static class Builder {
        private final Activity activity;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setAdUnitId(String adUnitId) {
            return this;
        }

        public Builder setRewardLimitation(int rewardLimitation) {
            return this;
        }

        public Builder setInterLimitation(int interLimitation) {
            return this;
        }

        public Builder setFirstLaunch(boolean firstLaunch) {
            return this;
        }

        public ActivityDelegate build(boolean preload) {
            return new ActivityDelegate(activity);
        }
    }
}
