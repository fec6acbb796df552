/*
 * Base for fragments whose subclass supplies a layout id. It inflates that layout and binds it
 * with data binding, then runs the subclass's view-setup hook and its data-loading hook in that
 * order before returning the root view.
 */
package xmax.wikilib.fragment;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

abstract class BaseFragment extends Fragment {

    private ViewDataBinding binding;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View root = inflater.inflate(getLayoutId(), container, false);
        binding = DataBindingUtil.bind(root);
        // initView runs before initData, so data loading can rely on views and the binding already
        // being set up.
        initView();
        initData();
        return root;
    }

    protected void launchActivity(Class<?> clazz, Bundle bundle) {
        Intent intent = new Intent(getActivity(), clazz);
        // Every extra in the given bundle is copied onto the intent that starts the target
        // activity.
        intent.putExtras(bundle);
        startActivity(intent);
    }

    protected ViewDataBinding getBinding() {
        return binding;
    }

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void initData();
}
