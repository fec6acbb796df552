package xmax.wikilib.adapter;

import android.content.Context;
import android.support.v7.widget.DividerItemDecoration;

/**
 * The wiki list's divider between rows.
 */
public class MyDecoration extends DividerItemDecoration {
    public MyDecoration(Context context, int orientation) {
        super(context, orientation);
    }
}
