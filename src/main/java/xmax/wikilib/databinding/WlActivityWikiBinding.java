/*
 * Binds the wiki screen's view tree, a LinearLayout root with an included toolbar layout, and
 * exposes the toolbar binding. There are no variables. Invalidating, checking for pending work and
 * running bindings all go through this binding's flag and then on to the toolbar binding. bind
 * throws unless the view carries this layout's tag.
 */
package xmax.wikilib.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

public class WlActivityWikiBinding extends android.databinding.ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    // views
    private final LinearLayout root;
    public final WlToolbarLayoutBinding toolbarLayout;

    private long mDirtyFlags = -1;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(2);
        sIncludes.setIncludes(0, new String[] {"wl_toolbar_layout"},
          new int[] {1}, new int[] {xmax.wikilib.R.layout.wl_toolbar_layout});
        // No view is looked up by id. The only children captured are the root and the include.
        sViewsWithIds = null;
    }
    public WlActivityWikiBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 1);
        // Two slots: 0 is the LinearLayout root and 1 is the toolbar binding built from the
        // included layout.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.root = (android.widget.LinearLayout) bindings[0];
        this.root.setTag(null);
        this.toolbarLayout = (WlToolbarLayoutBinding) bindings[1];
        setContainedBinding(toolbarLayout);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        // Keeps the included toolbar in step, so both are marked dirty at once.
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
        if (toolbarLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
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
            // Copies and clears the flags under the lock. A change that arrives after this sets a
            // new flag and schedules another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Runs the toolbar binding's pending pass as part of this one.
        executeBindingsOn(toolbarLayout);
    }
    public static WlActivityWikiBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // view tag isn't for layout_with_<tag-less> or correct layout
        if (!"layout/wl_activity_wiki_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new WlActivityWikiBinding(bindingComponent, view);
    }
}
