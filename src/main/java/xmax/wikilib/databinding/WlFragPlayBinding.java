/*
 * Binds the play fragment's layout and drives one variable, playing, into the play button's icon
 * through WikiSettings.setPadIcon. setPlaying or setVariable(3, value) stores the value, sets
 * dirty bit 0x1, notifies observers and requests a rebind. invalidateAll sets bit 0x2 instead.
 * executeBindings clears the bits under the lock and calls setPadIcon when either bit was set. The
 * container LinearLayout is exposed for callers and has no bound values.
 */
package xmax.wikilib.databinding;

import android.databinding.ViewDataBinding;
import android.support.v7.widget.AppCompatImageView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

public class WlFragPlayBinding extends android.databinding.ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    // views
    private final LinearLayout root;
    private final AppCompatImageView playButton;
    public final LinearLayout container;
    // variables
    private int playing;

    private long mDirtyFlags = -1;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(xmax.wikilib.R.id.play, 2);
    }
    public WlFragPlayBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Three slots: 0 is the root and 1 is the play button view. Slot 2 comes from the id
        // mapped in sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.root = (android.widget.LinearLayout) bindings[0];
        this.root.setTag(null);
        this.playButton = (android.support.v7.widget.AppCompatImageView) bindings[1];
        this.playButton.setTag(null);
        this.container = (android.widget.LinearLayout) bindings[2];
        setRootTag(root);
        // Sets 0x2 so the first pass calls setPadIcon even if playing is never set; it then sees 0.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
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
        boolean variableSet = true;
        switch (variableId) {
            case 3 :
                // The cast unboxes the value, so a null variable throws NullPointerException and a
                // non-Integer throws ClassCastException.
                setPlaying((int) variable);
                variableSet= true;
                break;
            default:
                variableSet = false;
        }
        return variableSet;
    }

    public void setPlaying(int Playing) {
        this.playing = Playing;
        synchronized(this) {
            // Bit 0x1 marks that playing has changed, apart from the 0x2 bit that invalidateAll
            // uses.
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of property 3 before the rebind is requested.
        notifyPropertyChanged(3);
        super.requestRebind();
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
        // Reads the field after the flags are cleared. A later setPlaying sets bit 0x1 again and
        // rebinds.
        int Playing = playing;
        // The 0x3 mask covers both bits. After setPlaying(1) alone, the flags are 0x1, and 0x1 &
        // 0x3 is 1, so setPadIcon gets the button and 1.
        if ((dirtyFlags & 0x3L) != 0) {

                    xmax.wikilib.settings.WikiSettings.setPadIcon(this.playButton, Playing);
        }
    }
    public static WlFragPlayBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // view tag isn't for layout_with_<tag-less> or correct layout
        if (!"layout/wl_frag_play_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new WlFragPlayBinding(bindingComponent, view);
    }
}
