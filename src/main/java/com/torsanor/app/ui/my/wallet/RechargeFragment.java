package com.torsanor.app.ui.my.wallet;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Holds the list spacing that other lists borrow; the recharge screen itself is not part of this program.
 */
public class RechargeFragment {

    /** A gap of the given dp under every row. */
    public static class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        private final int mSpace;

        public SpaceItemDecoration(int space) {
            mSpace = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.bottom = (int) (mSpace * parent.getResources().getDisplayMetrics().density);
        }
    }
}
