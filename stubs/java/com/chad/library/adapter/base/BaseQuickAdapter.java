// Stand-in for the quick adapter library's BaseQuickAdapter (the library is not served): rows of
// one layout over a list, with load more asked once when the last row binds.
package com.chad.library.adapter.base;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {
    private static final int LOAD_IDLE = 0;
    private static final int LOADING = 1;
    private static final int LOAD_END = 2;
    private static final int LOAD_FAIL = 3;

    protected Context mContext;
    protected LayoutInflater mLayoutInflater;
    private final int layoutResId;
    private List<T> data;
    private RequestLoadMoreListener loadMoreListener;
    private boolean loadMoreEnabled;
    private int loadMoreStatus = LOAD_IDLE;
    private boolean loadAnimation;
    private int lastAnimatedPosition = -1;

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        this.layoutResId = layoutResId;
        this.data = data == null ? new ArrayList<T>() : data;
    }

    protected abstract void convert(K helper, T item);

    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        mLayoutInflater = LayoutInflater.from(mContext);
        return createBaseViewHolder(getItemView(layoutResId, parent));
    }

    protected View getItemView(int layoutResId, ViewGroup parent) {
        return mLayoutInflater.inflate(layoutResId, parent, false);
    }

    @SuppressWarnings("unchecked")
    protected K createBaseViewHolder(View view) {
        return (K) new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        convert(holder, getItem(position));
        // Asks only when the very last row binds; the library can ask earlier by a preload count
        // and shows a loading row meanwhile.
        if (position == data.size() - 1 && loadMoreEnabled && loadMoreListener != null
                && loadMoreStatus == LOAD_IDLE) {
            loadMoreStatus = LOADING;
            loadMoreListener.onLoadMoreRequested();
        }
    }

    @Override
    public void onViewAttachedToWindow(K holder) {
        int position = holder.getLayoutPosition();
        if (loadAnimation && position > lastAnimatedPosition) {
            lastAnimatedPosition = position;
            ObjectAnimator.ofFloat(holder.itemView, "alpha", 0f, 1f).setDuration(300).start();
        }
    }

    /**
     * Counts only the data rows; the library also counts its header, footer, empty and load-more
     * rows.
     */
    @Override
    public int getItemCount() {
        return data.size();
    }

    public T getItem(int position) {
        return position >= 0 && position < data.size() ? data.get(position) : null;
    }

    public List<T> getData() {
        return data;
    }

    public void setNewData(List<T> data) {
        this.data = data == null ? new ArrayList<T>() : data;
        loadMoreStatus = LOAD_IDLE;
        lastAnimatedPosition = -1;
        notifyDataSetChanged();
    }

    public void addData(List<T> newData) {
        int start = data.size();
        data.addAll(newData);
        notifyItemRangeInserted(start, newData.size());
    }

    public void openLoadAnimation() {
        loadAnimation = true;
    }

    public void setOnLoadMoreListener(RequestLoadMoreListener listener) {
        loadMoreListener = listener;
        loadMoreEnabled = true;
    }

    public void setEnableLoadMore(boolean enable) {
        loadMoreEnabled = enable;
    }

    public void loadMoreComplete() {
        loadMoreStatus = LOAD_IDLE;
    }

    public void loadMoreEnd() {
        loadMoreStatus = LOAD_END;
    }

    /**
     * After a failure nothing is asked again until loadMoreComplete or setNewData; the library
     * shows a fail row that retries when tapped.
     */
    public void loadMoreFail() {
        loadMoreStatus = LOAD_FAIL;
    }
}
