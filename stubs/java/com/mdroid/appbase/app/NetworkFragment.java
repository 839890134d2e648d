// Replacement for the mdroid helper library (not served): a screen that loads T from the network, in
// pages. requestData marks a load running; onResponse and onError end it and update the screen
// (onStatusUpdate), which shows the empty container when nothing is loaded. It is the
// list's EndlessScrollListener.IMore: the next page is asked for while mHasMore is set.
package com.mdroid.appbase.app;

import android.view.View;

import com.mdroid.view.recyclerView.EndlessScrollListener;

public abstract class NetworkFragment<T> extends BaseFragment implements EndlessScrollListener.IMore {

    /** Set by the subclass when a reply shows that another page follows. */
    protected boolean mHasMore;
    private boolean mLoading;
    private boolean mError;

    protected abstract boolean hasData();

    /**
     * Marks a load of the given type running; the subclass starts the request after calling this.
     */
    protected void requestData(LoadType type) {
        mLoading = true;
        mError = false;
    }

    protected void onResponse(T response) {
        mLoading = false;
        mError = false;
        if (isViewCreated()) {
            onStatusUpdate();
        }
    }

    protected void onError(Throwable cause) {
        mLoading = false;
        mError = true;
        if (isViewCreated()) {
            onStatusUpdate();
        }
    }

    protected void onStatusUpdate() {
        if (hasData() || isLoading()) {
            mEmptyContainer.setVisibility(View.GONE);
        } else {
            showEmpty(true);
        }
    }

    @Override
    public boolean canShow() {
        return hasData();
    }

    @Override
    public boolean canLoad() {
        return true;
    }

    @Override
    public boolean hasMore() {
        return mHasMore;
    }

    @Override
    public boolean isLoading() {
        return mLoading;
    }

    @Override
    public boolean isError() {
        return mError;
    }

    @Override
    public void loadMore() {
        requestData(LoadType.More);
    }
}
