/*
 * Binds the wiki fragment's layout, a FrameLayout root holding a SwipeRefreshLayout and a
 * RecyclerView, and exposes the two inner views. No variables or includes exist, so a binding pass
 * only clears the dirty flag. invalidateAll and hasPendingBindings share that flag under the lock.
 * bind checks the view tag first.
 */
package xmax.wikilib.databinding;

import android.databinding.ViewDataBinding;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

public class WlFragWikiBinding extends android.databinding.ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    // views
    private final FrameLayout root;
    public final RecyclerView recyclerView;
    public final SwipeRefreshLayout swipeRefresh;

    private long mDirtyFlags = -1;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Both inner views are found by id: the refresh layout at slot 1 and the list at slot 2.
        sViewsWithIds.put(xmax.wikilib.R.id.swipe_refresh_layout, 1);
        sViewsWithIds.put(xmax.wikilib.R.id.recycler_view, 2);
    }
    public WlFragWikiBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Three slots in total, with the root at 0.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.root = (android.widget.FrameLayout) bindings[0];
        this.root.setTag(null);
        this.recyclerView = (android.support.v7.widget.RecyclerView) bindings[2];
        this.swipeRefresh = (android.support.v4.widget.SwipeRefreshLayout) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // This binding uses a single dirty bit, 0x1, which is set whenever the binding is
                // invalidated.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    public static WlFragWikiBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // view tag isn't for layout_with_<tag-less> or correct layout
        if (!"layout/wl_frag_wiki_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new WlFragWikiBinding(bindingComponent, view);
    }
}
