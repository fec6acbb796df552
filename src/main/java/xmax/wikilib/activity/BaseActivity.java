/*
 * Sets up data binding for subclasses: onCreate inflates the layout that getLayoutResId returns,
 * keeps the binding, then calls initViews before initData, so views exist when data is loaded.
 * Subclasses cast getBinding to their own binding type, and setupToolbar makes a toolbar the
 * action bar.
 */
package xmax.wikilib.activity;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;

public abstract class BaseActivity extends AppCompatActivity {
    /**
     * Assigned in onCreate, so getBinding returns null until initViews runs.
     */
    private ViewDataBinding binding;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding=DataBindingUtil.setContentView(this,getLayoutResId());
        initViews();
        initData();
    }

    protected abstract int getLayoutResId();

    protected ViewDataBinding getBinding() {
        return binding;
    }

    /**
     * Navigation clicks go to onBackPressed, so a subclass override of it also handles the toolbar
     * arrow; backEnabled only shows or hides the home/up button.
     */
    protected void setupToolbar(Toolbar toolbar, boolean backEnabled) {
        setSupportActionBar(toolbar);

        if (getSupportActionBar()!=null){
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });

            getSupportActionBar().setHomeButtonEnabled(backEnabled);
            getSupportActionBar().setDisplayHomeAsUpEnabled(backEnabled);
        }
    }

    protected abstract void initViews();

    protected abstract void initData();
}
