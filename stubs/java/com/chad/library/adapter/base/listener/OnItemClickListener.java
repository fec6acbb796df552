// Stand-in for the quick adapter library's item click listener (the library is not served): a tap
// on a child registered with addOnClickListener is a child click, any other tap on a row a simple
// click, and a long press a long click.
package com.chad.library.adapter.base.listener;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * Unlike the library's listener, taps show no pressed state, header and footer rows are not
 * skipped, and there is no child long click.
 */
public abstract class OnItemClickListener implements RecyclerView.OnItemTouchListener {
    protected BaseQuickAdapter baseQuickAdapter;
    private GestureDetector gestureDetector;
    private RecyclerView recyclerView;

    public abstract void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position);

    public abstract void onItemLongClick(BaseQuickAdapter adapter, View view, int position);

    public abstract void onItemChildClick(BaseQuickAdapter adapter, View view, int position);

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        if (gestureDetector == null) {
            recyclerView = rv;
            gestureDetector = new GestureDetector(rv.getContext(), new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    View row = recyclerView.findChildViewUnder(e.getX(), e.getY());
                    int position = positionOf(row);
                    if (position != RecyclerView.NO_POSITION) {
                        BaseViewHolder holder = (BaseViewHolder) recyclerView.getChildViewHolder(row);
                        for (int id : holder.getChildClickViewIds()) {
                            View child = row.findViewById(id);
                            if (child != null && hit(child, e.getX(), e.getY())) {
                                onItemChildClick(baseQuickAdapter, child, position);
                                return true;
                            }
                        }
                        onSimpleItemClick(baseQuickAdapter, row, position);
                    }
                    return true;
                }

                @Override
                public void onLongPress(MotionEvent e) {
                    View row = recyclerView.findChildViewUnder(e.getX(), e.getY());
                    int position = positionOf(row);
                    if (position != RecyclerView.NO_POSITION) {
                        onItemLongClick(baseQuickAdapter, row, position);
                    }
                }
            });
            gestureDetector.setOnDoubleTapListener(null);
        }
        gestureDetector.onTouchEvent(e);
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    // The row's adapter position, or NO_POSITION for no row; keeps the adapter for the callbacks.
    private int positionOf(View row) {
        baseQuickAdapter = (BaseQuickAdapter) recyclerView.getAdapter();
        return row == null ? RecyclerView.NO_POSITION : recyclerView.getChildAdapterPosition(row);
    }

    private boolean hit(View child, float x, float y) {
        Rect bounds = new Rect(0, 0, child.getWidth(), child.getHeight());
        recyclerView.offsetDescendantRectToMyCoords(child, bounds);
        return child.isShown() && bounds.contains((int) x, (int) y);
    }
}
