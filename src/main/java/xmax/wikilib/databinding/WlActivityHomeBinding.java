/*
 * Binds the home screen's view tree, which holds a root layout, an included toolbar, a ViewPager,
 * and a bottom navigation view inside a parent LinearLayout. All of these are kept as public
 * fields, apart from the root. No variables are declared, so the only binding work is on the
 * included toolbar. invalidateAll, hasPendingBindings and executeBindings each act on this
 * binding's flag first and then on the toolbar binding. bind checks the view tag against this
 * layout's tag before it builds the binding.
 */
package xmax.wikilib.databinding;

import android.databinding.ViewDataBinding;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

public class WlActivityHomeBinding extends android.databinding.ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    // views
    private final RelativeLayout root;
    public final BottomNavigationView bottomNav;
    public final LinearLayout bottomNavParent;
    public final WlToolbarLayoutBinding toolbarLayout;
    public final ViewPager viewPager;

    private long mDirtyFlags = -1;
    static {
        // Five slots: the root is 0 and the included toolbar is 1. The pager, the bottom nav
        // parent and the bottom nav are found by id at 2, 3 and 4.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(0, new String[] {"wl_toolbar_layout"},
          new int[] {1}, new int[] {xmax.wikilib.R.layout.wl_toolbar_layout});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(xmax.wikilib.R.id.wl_viewpager, 2);
        sViewsWithIds.put(xmax.wikilib.R.id.wl_bottom_nav_parent, 3);
        sViewsWithIds.put(xmax.wikilib.R.id.wl_bottom_nav, 4);
    }
    public WlActivityHomeBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.root = (android.widget.RelativeLayout) bindings[0];
        // Clears the tag that mapBindings used on the root. setRootTag then stores this binding
        // there.
        this.root.setTag(null);
        this.bottomNav = (android.support.design.widget.BottomNavigationView) bindings[4];
        this.bottomNavParent = (android.widget.LinearLayout) bindings[3];
        this.toolbarLayout = (WlToolbarLayoutBinding) bindings[1];
        // Links the included toolbar binding to this one, so it follows this binding's rebinding.
        setContainedBinding(toolbarLayout);
        this.viewPager = (android.support.v4.view.ViewPager) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of OR-ing, so any earlier bits are replaced by the single
                // invalidation bit.
                mDirtyFlags = 0x2L;
        }
        toolbarLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included toolbar also counts, even when this binding's own flags are
        // zero.
        if (toolbarLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variable id is accepted, so every call returns false.
        boolean variableSet = false;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        executeBindingsOn(toolbarLayout);
    }
    public static WlActivityHomeBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // view tag isn't for layout_with_<tag-less> or correct layout
        if (!"layout/wl_activity_home_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new WlActivityHomeBinding(bindingComponent, view);
    }
}
