/*
 * Binds each game row of a list through data binding, with a row layout inflated by data binding
 * and its binding kept as a tag on the row's root view. getItemView stores that binding,
 * GameViewHolder.getBinding reads it back, and convert casts the holder and item before handing
 * them to bindGame. bindGame fills the game and numbered-title variables and loads the thumbnail
 * through one shared image loader. It shows the play button only while the global enabled flag is
 * on, coloring it by whether the game file already exists on disk.
 */
package xmax.wikilib.adapter;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import xmamx.util.ImageLoader;

import xmax.wikilib.BR;
import xmax.wikilib.R;
import xmax.wikilib.databinding.WlWikiRecyclerItemBinding;
import xmax.wikilib.model.GameModel;
import xmax.wikilib.settings.WikiSettings;

public class WikiAdapter extends BaseQuickAdapter {
    /**
     * Created on the first bind and reused for every later row.
     */
    private ImageLoader imageCache;

    /**
     * Returning GameViewHolder here is what makes the cast in convert hold; subclasses can swap
     * the holder through createGameViewHolder.
     */
    @Override
    protected BaseViewHolder createBaseViewHolder(View view) {
        return createGameViewHolder(view);
    }

    public WikiAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    protected GameViewHolder createGameViewHolder(View view) {
        return new GameViewHolder(view);
    }

    protected void bindGame(GameViewHolder holder, GameModel item) {
        ViewDataBinding binding = holder.getBinding();
        binding.setVariable(BR.game, item);
        // The title is the one-based position plus a period, so the row at adapter position 0
        // shows "1. ".
        binding.setVariable(BR.title, (holder.getAdapterPosition()+1) + ". ");
        if (imageCache == null) {
            imageCache = new ImageLoader(mContext, true, "iconCache");
        }
        // The casts assume the row layout generates WlWikiRecyclerItemBinding; any other binding
        // class throws ClassCastException here.
        imageCache.load(item.getRomImage(), ((WlWikiRecyclerItemBinding)binding).thumbnail);
        // Applies the variables at once instead of on the next frame, so a recycled row never
        // briefly shows the previous game.
        binding.executePendingBindings();
        ((WlWikiRecyclerItemBinding)binding).playButton.setVisibility(WikiSettings.isEnabled() ? View.VISIBLE : View.GONE);
        // The click listener on the play view is registered only while enabled; the accent
        // background marks a game whose file already exists, and the primary one marks a game that
        // does not.
        if (WikiSettings.isEnabled()) {
            holder.addOnClickListener(R.id.play_game);
            ((WlWikiRecyclerItemBinding)binding).playButton.setBackgroundResource(WikiSettings.isGameCached(mContext, item)
                    ? R.drawable.wl_rectangle_selector_accent
                    : R.drawable.wl_rectangle_selector_primary);
        }
    }

    @Override
    protected void convert(BaseViewHolder holder, Object item) {
        bindGame((GameViewHolder) holder, (GameModel) item);
    }

    class GameViewHolder extends BaseViewHolder {
        GameViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * Returns null for a row inflated by the non-binding path in getItemView, since only the
         * binding path sets this tag.
         */
        ViewDataBinding getBinding() {
            return (ViewDataBinding) getConvertView().getTag(R.id.BaseQuickAdapter_databinding_support);
        }
    }

    // Inflates through data binding when the layout supports it and keeps the binding on the view.
    @Override
    protected View getItemView(int layoutResId, ViewGroup parent) {
        ViewDataBinding binding = DataBindingUtil.inflate(mLayoutInflater, layoutResId, parent, false);
        // A null binding means the layout is not a data binding layout, so plain inflation is used
        // and no tag is stored.
        if (binding == null) {
            return super.getItemView(layoutResId, parent);
        }
        View view = binding.getRoot();
        view.setTag(R.id.BaseQuickAdapter_databinding_support, binding);
        return view;
    }
}
