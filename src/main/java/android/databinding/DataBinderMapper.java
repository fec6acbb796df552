/*
 * Maps each of seven layouts two ways: from a layout id to its generated binding, and from a root
 * view's tag string to its layout id. A caller can resolve a tag first and then bind with the
 * result. An id outside the seven yields null, and an unknown tag yields 0.
 */
package android.databinding;

import android.view.View;

import xmax.wikilib.R;
import xmax.wikilib.databinding.WlActivityGameDetailBinding;
import xmax.wikilib.databinding.WlActivityHomeBinding;
import xmax.wikilib.databinding.WlActivityWikiBinding;
import xmax.wikilib.databinding.WlFragPlayBinding;
import xmax.wikilib.databinding.WlFragWikiBinding;
import xmax.wikilib.databinding.WlToolbarLayoutBinding;
import xmax.wikilib.databinding.WlWikiRecyclerItemBinding;

/**
 * The layouts that have a binding class, by layout id and by their root's tag.
 */
class DataBinderMapper {

    /**
     * The view and component go unchanged to the static bind of the class matching the layout, so
     * the view should be that layout's inflated root.
     */
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        switch (layoutId) {
            case R.layout.wl_activity_game_detail:
                return WlActivityGameDetailBinding.bind(view, bindingComponent);
            case R.layout.wl_activity_home:
                return WlActivityHomeBinding.bind(view, bindingComponent);
            case R.layout.wl_activity_wiki:
                return WlActivityWikiBinding.bind(view, bindingComponent);
            case R.layout.wl_frag_play:
                return WlFragPlayBinding.bind(view, bindingComponent);
            case R.layout.wl_frag_wiki:
                return WlFragWikiBinding.bind(view, bindingComponent);
            case R.layout.wl_toolbar_layout:
                return WlToolbarLayoutBinding.bind(view, bindingComponent);
            case R.layout.wl_wiki_recycler_item:
                return WlWikiRecyclerItemBinding.bind(view, bindingComponent);
        }
        // Layouts without a binding fall through to here, so callers must expect null.
        return null;
    }

    /**
     * Tags take the form layout/<name>_0, for example "layout/wl_frag_wiki_0" gives
     * R.layout.wl_frag_wiki.
     */
    int getLayoutId(String tag) {
        switch (tag) {
            case "layout/wl_activity_game_detail_0":
                return R.layout.wl_activity_game_detail;
            case "layout/wl_activity_home_0":
                return R.layout.wl_activity_home;
            case "layout/wl_activity_wiki_0":
                return R.layout.wl_activity_wiki;
            case "layout/wl_frag_play_0":
                return R.layout.wl_frag_play;
            case "layout/wl_frag_wiki_0":
                return R.layout.wl_frag_wiki;
            case "layout/wl_toolbar_layout_0":
                return R.layout.wl_toolbar_layout;
            case "layout/wl_wiki_recycler_item_0":
                return R.layout.wl_wiki_recycler_item;
        }
        // 0 marks an unknown tag; Android never assigns 0 as a resource id, so it cannot be
        // mistaken for a layout.
        return 0;
    }
}
