// Replacement for the mdroid helper library (not served): a screen that loads T from the network, in
// pages. requestData marks a load running; it runs until onResponse or onError, or until the request
// that the subclass then hands to addSubscription has ended, whatever its outcome (a screen that ends
// a failure silently can load again). onResponse and onError update the screen (onStatusUpdate), which
// shows the empty container when nothing is loaded. It is the list's EndlessScrollListener.IMore: the
// next page is asked for while mHasMore is set.
package com.mdroid.appbase.app;

import android.view.View;

import com.mdroid.view.recyclerView.EndlessScrollListener;

import rx.Subscription;

public abstract class NetworkFragment<T> extends BaseFragment implements EndlessScrollListener.IMore {

    /** Set by the subclass when a reply shows that another page follows. */
    protected boolean mHasMore;
    private boolean mLoading;
    /** The request of the running load, once the subclass has handed it to addSubscription. */
    private Subscription mLoadSubscription;
    private boolean mError;

    protected abstract boolean hasData();

    /**
     * Marks a load of the given type running; the subclass starts the request after calling this.
     */
    protected void requestData(LoadType type) {
        mLoading = true;
        mError = false;
        mLoadSubscription = null;
    }

    @Override
    public void addSubscription(Subscription subscription) {
        if (mLoading && mLoadSubscription == null) {
            mLoadSubscription = subscription;
        }
        super.addSubscription(subscription);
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
        return mLoading && (mLoadSubscription == null || !mLoadSubscription.isUnsubscribed());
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
