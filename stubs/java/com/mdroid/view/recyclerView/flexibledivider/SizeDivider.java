// Replacement for the mdroid helper library (not served): gaps between the rows of a linear list. The
// provider gives the gap before each position, and for position == item count the gap after the last row.
package com.mdroid.view.recyclerView.flexibledivider;

import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SizeDivider extends RecyclerView.ItemDecoration {

    private final SizeProvider mProvider;

    public SizeDivider(SizeProvider provider) {
        mProvider = provider;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        int count = parent.getAdapter().getItemCount();
        int before = mProvider.dividerSize(position, parent);
        int after = position == count - 1 ? mProvider.dividerSize(count, parent) : 0;
        if (isVertical(parent)) {
            outRect.set(0, before, 0, after);
        } else {
            outRect.set(before, 0, after, 0);
        }
    }

    static boolean isVertical(RecyclerView parent) {
        return ((LinearLayoutManager) parent.getLayoutManager()).getOrientation() == LinearLayoutManager.VERTICAL;
    }

    public interface SizeProvider {
        int dividerSize(int position, RecyclerView parent);
    }
}
