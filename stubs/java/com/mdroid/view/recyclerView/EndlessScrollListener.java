// Replacement for the mdroid helper library (not served): asks for the next page when the last row of a
// linear list shows and the IMore allows it.
package com.mdroid.view.recyclerView;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

public class EndlessScrollListener extends RecyclerView.OnScrollListener {

    private final IMore mMore;

    public EndlessScrollListener(IMore more) {
        mMore = more;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
        // A failed page waits for a tap on the more row instead of retrying on every scroll.
        int count = manager.getItemCount();
        if (count > 0 && manager.findLastVisibleItemPosition() == count - 1
                && mMore.canLoad() && mMore.hasMore() && !mMore.isLoading() && !mMore.isError()) {
            mMore.loadMore();
        }
    }

    /**
     * The paging state of a list.
     */
    public interface IMore {
        /** Whether the list ends in a more row. */
        boolean canShow();

        /** Whether a next page may be asked for now. */
        boolean canLoad();

        boolean hasMore();

        boolean isLoading();

        boolean isError();

        void loadMore();
    }
}
