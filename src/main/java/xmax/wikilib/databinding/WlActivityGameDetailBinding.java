/*
 * Binds the game detail screen's view tree, which holds the root layout, a WebView found by its id
 * and an included toolbar layout, and keeps them as fields. The layout declares no variables, so a
 * binding pass only passes pending work on to the toolbar binding. invalidateAll marks this
 * binding dirty and does the same to the toolbar. hasPendingBindings checks both. executeBindings
 * clears this binding's flag under the lock and then runs the toolbar's pass. bind refuses any
 * view whose tag does not name this layout.
 */
package xmax.wikilib.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;

public class WlActivityGameDetailBinding extends android.databinding.ViewDataBinding {

    /**
     * The root at slot 0 holds one include, the toolbar layout, which is placed at binding index
     * 1.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    // views
    private final RelativeLayout root;
    public final WebView webView;
    public final WlToolbarLayoutBinding toolbarLayout;

    /**
     * Starts with every bit set. The constructor's invalidateAll then replaces it with 0x2.
     */
    private long mDirtyFlags = -1;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0, new String[] {"wl_toolbar_layout"},
          new int[] {1}, new int[] {xmax.wikilib.R.layout.wl_toolbar_layout});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(xmax.wikilib.R.id.web, 2);
    }
    public WlActivityGameDetailBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 1);
        // Fills three slots: 0 is the root, 1 is the toolbar binding, and 2 is the view whose id
        // maps to 2 in sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.root = (android.widget.RelativeLayout) bindings[0];
        this.root.setTag(null);
        this.webView = (android.webkit.WebView) bindings[2];
        this.toolbarLayout = (WlToolbarLayoutBinding) bindings[1];
        setContainedBinding(toolbarLayout);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        // Invalidates the toolbar too, so the included layout rebinds in the same pass as this
        // one.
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        executeBindingsOn(toolbarLayout);
    }
    public static WlActivityGameDetailBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // view tag isn't for layout_with_<tag-less> or correct layout
        if (!"layout/wl_activity_game_detail_0".equals(view.getTag())) {
            // A view with no tag fails here as well, because equals(null) is false.
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new WlActivityGameDetailBinding(bindingComponent, view);
    }
}
