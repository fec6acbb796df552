/*
 * Binds one list row that shows a title line and a size-and-views line, taken from a title string
 * and a GameModel. setTitle sets dirty bit 0x1 and setGame sets 0x2. invalidateAll sets 0x4. Each
 * of them requests a rebind. executeBindings clears the bits under the lock and always rebuilds
 * the title text. It rebuilds the views text only when the game or the invalidate bit is set. The
 * thumbnail and play button are exposed for callers, but they have no bound values.
 */
package xmax.wikilib.databinding;

import android.databinding.ViewDataBinding;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import xmax.wikilib.model.GameModel;

public class WlWikiRecyclerItemBinding extends android.databinding.ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    // views
    private final RelativeLayout root;
    public final ImageButton playButton;
    public final AppCompatImageView thumbnail;
    public final AppCompatTextView titleText;
    public final AppCompatTextView viewsText;
    // variables
    private String title;
    /**
     * Supplies the rom title, rom size and view count. It may be null, in which case each of those
     * values stays null.
     */
    private GameModel game;

    private long mDirtyFlags = -1;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(xmax.wikilib.R.id.thumbnail, 3);
        // Thumbnail and play button are found by id at slots 3 and 4. The two text views are found
        // at slots 1 and 2 by tag.
        sViewsWithIds.put(com.imagine.R.id.play_game, 4);
    }
    public WlWikiRecyclerItemBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.root = (android.widget.RelativeLayout) bindings[0];
        this.root.setTag(null);
        this.playButton = (android.widget.ImageButton) bindings[4];
        this.thumbnail = (android.support.v7.widget.AppCompatImageView) bindings[3];
        this.titleText = (android.support.v7.widget.AppCompatTextView) bindings[1];
        this.titleText.setTag(null);
        this.viewsText = (android.support.v7.widget.AppCompatTextView) bindings[2];
        this.viewsText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 is separate from the title bit (0x1) and the game bit (0x2), so an
                // invalidation rebuilds both texts.
                mDirtyFlags = 0x4L;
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
        // Id 2 is the title and id 1 is the game. Any other id returns false and changes nothing.
        boolean variableSet = true;
        switch (variableId) {
            case 2 :
                // A non-String value throws ClassCastException here, and the same holds for a
                // non-GameModel in the game case.
                setTitle((String) variable);
                variableSet= true;
                break;
            case 1 :
                setGame((GameModel) variable);
                variableSet= true;
                break;
            default:
                variableSet = false;
        }
        return variableSet;
    }

    public void setTitle(String Title) {
        this.title = Title;
        synchronized(this) {
            // Setting only the title leaves the 0x6 bits clear, so the views text keeps its old
            // value.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    public void setGame(GameModel Game) {
        this.game = Game;
        synchronized(this) {
            // The game bit feeds both texts, the views line directly and the title line through
            // the rom title.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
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
        java.lang.String Title = title;
        java.lang.String viewsTextAndroidStringWlViewsGameGetViewsViewsDotGetText16 = null;
        android.content.res.Resources viewsTextAndroidStringWlViewsGameGetViewsViewsDotGetTextGetResources18 = null;
        xmax.wikilib.model.GameModel game = this.game;
        java.lang.String viewsTextandroidStringWlViewsViewsTextAndroidStringWlViewsGameGetViewsViewsDotGetTextGetResourcesGetString17 = null;
        java.lang.String titleToString = null;
        java.lang.String viewsTextandroidStringWlViewsidViewsGameGetRomSizeAnd19 = null;
        java.lang.String game_getViews = null;
        java.lang.String game_getRomTitle = null;
        java.lang.String game_getRomSize = null;
        // 0x7 is the union of all three bits, so any setter or invalidation enters this block.
        if ((dirtyFlags & 0x7L) != 0) {



                // Works out the views text only for a game change or an invalidation. For example,
                // flags of 0x1 skip this block.
                if ((dirtyFlags & 0x6L) != 0) {

                        // When the game is null, the size and view count stay null, and they are
                        // still passed on below.
                        if (game != null) {
                            // read game.getViews()
                            game_getViews = game.getViews();
                            // read game.getRomSize()
                            game_getRomSize = game.getRomSize();
                        }


                        // read viewsText.getResources()
                        viewsTextAndroidStringWlViewsGameGetViewsViewsDotGetTextGetResources18 = viewsText.getResources();
                        // read com.imagine.R.string.wl_views,game.getViews()
                        viewsTextAndroidStringWlViewsGameGetViewsViewsDotGetText16 = viewsTextAndroidStringWlViewsGameGetViewsViewsDotGetTextGetResources18.getString(com.imagine.R.string.wl_views,game_getViews);
                        // read game.getRomSize()+" "
                        viewsTextandroidStringWlViewsidViewsGameGetRomSizeAnd19 = game_getRomSize+" ";


                        // read game.getRomSize()+" "+viewsText.getResources().getString(com.imagine.R.string.wl_views,game.getViews())
                        viewsTextandroidStringWlViewsViewsTextAndroidStringWlViewsGameGetViewsViewsDotGetTextGetResourcesGetString17 = viewsTextandroidStringWlViewsidViewsGameGetRomSizeAnd19+viewsTextAndroidStringWlViewsGameGetViewsViewsDotGetText16;
                }

                // The rom title is read again on every pass, so a title-only change still uses the
                // current game.
                if (game != null) {
                    // read game.getRomTitle()
                    game_getRomTitle = game.getRomTitle();
                }

                // read Title+game.getRomTitle()
                titleToString = Title+game_getRomTitle;


        }
        // The same 0x7 mask as above, so the title view is set on every pass.
        if ((dirtyFlags & 0x7L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, titleToString);
        }
        // For example, a rom size of "4 MB" gives "4 MB " followed by the formatted wl_views
        // string with the game's view count.
        if ((dirtyFlags & 0x6L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.viewsText, viewsTextandroidStringWlViewsViewsTextAndroidStringWlViewsGameGetViewsViewsDotGetTextGetResourcesGetString17);
        }
    }
    public static WlWikiRecyclerItemBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // view tag isn't for layout_with_<tag-less> or correct layout
        if (!"layout/wl_wiki_recycler_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new WlWikiRecyclerItemBinding(bindingComponent, view);
    }
}
