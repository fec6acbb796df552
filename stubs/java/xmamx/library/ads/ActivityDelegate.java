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

    public static class Builder {
        private final Activity activity;
        private String adUnitId;
        private int rewardLimitation;
        private int interLimitation;
        private boolean firstLaunch;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setAdUnitId(String adUnitId) {
            this.adUnitId = adUnitId;
            return this;
        }

        public Builder setRewardLimitation(int rewardLimitation) {
            this.rewardLimitation = rewardLimitation;
            return this;
        }

        public Builder setInterLimitation(int interLimitation) {
            this.interLimitation = interLimitation;
            return this;
        }

        public Builder setFirstLaunch(boolean firstLaunch) {
            this.firstLaunch = firstLaunch;
            return this;
        }

        public ActivityDelegate build(boolean preload) {
            return new ActivityDelegate(activity);
        }
    }
}
