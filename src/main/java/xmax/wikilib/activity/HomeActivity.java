/*
 * Hosts the main screen, a ViewPager kept in step with a bottom navigation bar: position 1 is a
 * WikiFragment and every other position a PlayFragment. getLayoutResId first checks permissions
 * and opens PermissionActivity when any is missing. onCreate starts mobile ads and builds an
 * ActivityDelegate that handles back presses and runs fragment actions after an ad. The wiki menu
 * is inflated at once if WikiSettings records it was shown before; otherwise it waits for a remote
 * flag fetched on a background thread. The page count follows the menu size, so the adapter is set
 * again after a late inflation.
 */
package xmax.wikilib.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.internal.BottomNavigationItemView;
import android.support.design.internal.BottomNavigationMenuView;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.google.android.gms.ads.MobileAds;

import java.lang.reflect.Field;

import okhttp3.x;

import xmamx.util.FileUtils;
import xmamx.util.ShareUtils;
import xmamx.library.callback.ActionCallback;
import xmamx.library.ads.ActivityDelegate;
import xmamx.library.ads.DebugConfig;
import xmamx.library.feature.FeatureFlags;
import xmamx.library.permission.PermissionActivity;

import xmax.wikilib.R;
import xmax.wikilib.callback.GameActionListener;
import xmax.wikilib.databinding.WlActivityHomeBinding;
import xmax.wikilib.fragment.PlayFragment;
import xmax.wikilib.fragment.WikiFragment;
import xmax.wikilib.settings.WikiSettings;

public class HomeActivity extends BaseActivity implements GameActionListener {

    /**
     * Built in onCreate after super.onCreate returns, so it is still null while initViews and
     * initData run; onBackPressed and runAfterAd depend on it.
     */
    ActivityDelegate presenter;

    /**
     * All three are checked together by PermissionActivity.hasPermissions; one missing grant is
     * enough to open the permission screen.
     */
    private String[] permissions=new String[] {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.BLUETOOTH,
            Manifest.permission.BLUETOOTH_ADMIN
    };

    private BottomNavigationView bottomNav;
    private ViewPager viewPager;

    /**
     * getCount reads bottomNav when it is called, so bottomNav must be assigned in initViews
     * before the adapter is attached in initData.
     */
    FragmentPagerAdapter pagerAdapter=new FragmentPagerAdapter(getSupportFragmentManager()) {
        @Override
        public Fragment getItem(int position) {
            return 1== position ? new WikiFragment():new PlayFragment();
        }

        @Override
        public int getCount() {
            // One page per bottom-nav item, so inflating more items changes the page count the
            // pager reports.
            return bottomNav.getMenu().size();
        }
    };

    @Override
    protected int getLayoutResId() {
        // Called from BaseActivity.onCreate before any view exists; finish() only schedules
        // closing, so this method still returns the layout and onCreate carries on.
        if (!PermissionActivity.hasPermissions(this,permissions)){
            startActivityForResult(new Intent(this,PermissionActivity.class),11);
            finish();
        }
        // Initialized here, before the options menu is created, so onCreateOptionsMenu can query
        // isNewFeatureHidden.
        FeatureFlags.init(this);
        return R.layout.wl_activity_home;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs after BaseActivity.onCreate has already called initViews and initData.
        MobileAds.initialize(this, x.ʽ(this));

        // A boolean resource switches the ad library to test mode before the delegate is built.
        if (getResources().getBoolean(R.bool.wl_config_test)){
            DebugConfig.setTestMode(true);
        }

        // Passes a reward limit of 2 and an interstitial limit of 1; first launch is true only
        // when there is no saved state, so not after the activity is recreated.
        if (this.presenter==null)
            this.presenter=new ActivityDelegate.Builder(this)
                    .setAdUnitId(x.ʻ(this))
                    .setRewardLimitation(2)
                    .setInterLimitation(1)
                    .setFirstLaunch(savedInstanceState==null)
                    .build(false);
    }

    @Override
    protected void initViews() {
        WlActivityHomeBinding binding=(WlActivityHomeBinding)getBinding();

        setupToolbar(binding.toolbarLayout.toolbar,false);

        bottomNav=binding.bottomNav;
        viewPager=binding.viewPager;
        // The private flag is cleared on the menu view, but per-item shifting is reset only for
        // the items that exist at this point.
        disableShiftMode(bottomNav);

        setupBottomNav();
    }

    /**
     * A remote value of "0" (any case) keeps the wiki hidden; any other value, null included since
     * "0".equalsIgnoreCase(null) is false, records the flag and inflates the menu on the UI
     * thread.
     */
    private void setupBottomNav() {
        if (WikiSettings.isWikiShown(this)) {
            inflateBottomNav();
        }
        else {
            //check shown in thread
            new Thread(new Runnable() {
                @Override
                public void run() {
                    String shown=ShareUtils.fetchString(getString(R.string.wl_config_show_wiki));
                    if (!"0".equalsIgnoreCase(shown)) {
                        //update
                        WikiSettings.markWikiShown(HomeActivity.this);

                        //invoke on ui thread
                        HomeActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                inflateBottomNav();
                                // initData has already attached the adapter with the old item
                                // count, so it is set again to make the pager read the new count.
                                viewPager.setAdapter(pagerAdapter);
                            }
                        });
                    }
                }
            }).start();
        }
    }

    private void inflateBottomNav() {
        // The play item is removed before the full menu is inflated so it does not appear twice;
        // any failure here is ignored.
        try {
            bottomNav.getMenu().removeItem(R.id.wl_nav_menu_play);
        }
        catch (@SuppressLint("NewApi") Exception | Error e) {
        }
        bottomNav.inflateMenu(R.menu.wl_home_bottom_nav);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.wl_home_menu,menu);
        // FeatureFlags decides whether the new-feature menu item stays in the menu.
        if (FeatureFlags.isNewFeatureHidden()) {
            try {
                menu.removeItem(R.id.menu_new_feature);
            } catch (Exception ignored) {

            }
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id=item.getItemId();

        // Handled ids fall through to return true; unknown ids go to the superclass.
        if (id==R.id.menu_action_more) {
            FileUtils.openUrl(this,"http://apps.example/faqs/more/");
        } else if (id==R.id.menu_help) {
            FileUtils.openUrlRes(this,R.string.wl_config_help_link);
        } else if (id==R.id.menu_feedback) {
            FileUtils.openUrlRes(this,R.string.wl_config_feedback_link);
        } else if (id==R.id.menu_share) {
            FileUtils.share(this,getString(R.string.app_library_share), FileUtils.getShareText(this));
        } else
            return super.onOptionsItemSelected(item);

        return true;
    }

    @Override
    protected void initData() {
        viewPager.setAdapter(pagerAdapter);

        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // A swipe selects the matching nav item by clicking its view inside the
                // BottomNavigationMenuView, which fires the item listener below.
                View v = bottomNav.getChildAt(0);
                if (v instanceof BottomNavigationMenuView)
                    ((BottomNavigationMenuView) v).getChildAt(position).performClick();
            }
        });

        bottomNav.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                int index;
                // The play item maps to page 0 with the app name as title; any other item maps to
                // page 1, titled with the last total game count from WikiSettings.
                if (item.getItemId() == R.id.wl_nav_menu_play) {
                    index=0;
                    setTitle(R.string.wl_config_app_name);
                } else {
                    index=1;
                    setTitle(getString(R.string.wl_top_wiki, String.valueOf(WikiSettings.getLastTotalGame(HomeActivity.this))));
                }

                // The pager moves only when the page differs, so a click made from onPageSelected
                // does not set the same page again.
                if (viewPager.getCurrentItem() != index) {
                    viewPager.setCurrentItem(index);
                }

                return true;
            }
        });
    }

    /**
     * Uses reflection on the library's private "mShiftingMode" field, then turns off shifting on
     * each item so every label stays visible. Setting the checked state again redraws each item. A
     * missing field or a child of another type is caught and printed, and the default look stays.
     */
    private void disableShiftMode(BottomNavigationView navigationView) {
        BottomNavigationMenuView menuView = (BottomNavigationMenuView) navigationView.getChildAt(0);
        try {
            Field shiftingMode = menuView.getClass().getDeclaredField("mShiftingMode");
            shiftingMode.setAccessible(true);
            shiftingMode.setBoolean(menuView, false);
            shiftingMode.setAccessible(false);
            for (int i = 0; i < menuView.getChildCount(); i++) {
                BottomNavigationItemView item = (BottomNavigationItemView) menuView.getChildAt(i);
                //noinspection RestrictedApi
                item.setShiftingMode(false);
                // set once again checked value, so view will be updated

                //noinspection RestrictedApi
                item.setChecked(item.getItemData().isChecked());
            }
        } catch (@SuppressLint("NewApi") Exception | Error e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // Back is handed to the ad delegate; the activity is not finished directly here.
        presenter.handleBackPressed(true);
    }

    @Override
    public void runAfterAd(ActionCallback callback) {
        presenter.runAfterAd(callback);
    }

    @Override
    public void openGame(String gamePath) {
        // The target activity's class name comes from a string resource, and the path goes in
        // "extra_data".
        startActivity(new Intent().setClassName(this, getString(R.string.wl_config_game_activity)).putExtra("extra_data", gamePath));
    }
}
