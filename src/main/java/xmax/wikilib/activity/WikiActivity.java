/*
 * A stand-alone wiki screen with a back-enabled toolbar, titled with the last total game count
 * from WikiSettings. The title is set in initViews and again two seconds after initData, which
 * picks up a count updated in the meantime. Like HomeActivity it builds an ActivityDelegate, and
 * both back presses and GameActionListener requests go through the delegate's runAfterAd.
 */
package xmax.wikilib.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;

import okhttp3.x;

import xmamx.library.callback.ActionCallback;
import xmamx.library.ads.ActivityDelegate;
import xmamx.library.ads.DebugConfig;

import xmax.wikilib.R;
import xmax.wikilib.callback.GameActionListener;
import xmax.wikilib.databinding.WlActivityWikiBinding;
import xmax.wikilib.settings.WikiSettings;

public class WikiActivity extends BaseActivity implements GameActionListener {

    /**
     * Assigned in onCreate after BaseActivity.onCreate has already run initViews and initData.
     */
    ActivityDelegate presenter;

    @Override
    protected int getLayoutResId() {
        return R.layout.wl_activity_wiki;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getResources().getBoolean(R.bool.wl_config_test)){
            DebugConfig.setTestMode(true);
        }

        if (this.presenter==null)
            this.presenter=new ActivityDelegate.Builder(this)
                    .setAdUnitId(x.ʼ(this))
                    .setRewardLimitation(2)
                    .setInterLimitation(1)
                    .setFirstLaunch(savedInstanceState==null)
                    .build(false);
    }

    @Override
    protected void initViews() {
        WlActivityWikiBinding binding=(WlActivityWikiBinding)getBinding();

        setupToolbar(binding.toolbarLayout.toolbar,true);

        setTitle(getString(R.string.wl_top_wiki,String.valueOf(WikiSettings.getLastTotalGame(this))));
    }

    @Override
    protected void initData() {
        // The Handler is created on the UI thread, so the delayed title update also runs there,
        // 2000 ms later.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                setTitle(getString(R.string.wl_top_wiki, String.valueOf(WikiSettings.getLastTotalGame(WikiActivity.this))));
            }
        },2000);
    }

    @Override
    public void onBackPressed() {
        // finish() is called only when the delegate invokes onAction, so the screen stays open
        // until then.
        presenter.runAfterAd(new ActionCallback() {
            @Override
            public void onAction() {
                WikiActivity.this.finish();
            }
        });
    }

    @Override
    public void runAfterAd(ActionCallback callback) {
        presenter.runAfterAd(callback);
    }

    @Override
    public void openGame(String gamePath) {
        // Starts the activity named by a string resource and passes the path under "extra_data",
        // the same way HomeActivity does.
        startActivity(new Intent().setClassName(this, getString(R.string.wl_config_game_activity)).putExtra("extra_data", gamePath));
    }
}
