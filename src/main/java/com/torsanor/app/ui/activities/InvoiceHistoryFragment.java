/*
 * Shows the invoice history as a paged list with pull-to-refresh and loading on scroll.
 * requestData fetches one page of LIMIT_10 records, onResponse merges them into mData, appending
 * for a reply marked as more and replacing otherwise, and onStatusUpdate redraws the list or the
 * empty state. page is shared state: refresh and the pull gesture reset it to 1, and each
 * successful reply with data moves it to the page that was requested plus one. The isLoading check
 * in requestData keeps a second request from starting while one is running.
 */
package com.torsanor.app.ui.activities;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.torsanor.app.Constants;
import com.torsanor.app.R;
import com.torsanor.app.api.Api;
import com.torsanor.app.ui.activities.adapter.InvoiceHistoryAdapter;
import com.torsanor.app.ui.my.MyApi;
import com.mdroid.app.TranslucentStatusCompat;
import com.mdroid.appbase.app.LoadType;
import com.mdroid.appbase.app.NetworkFragment;
import com.mdroid.appbase.app.Toost;
import com.mdroid.appbase.app.UiUtils;
import com.mdroid.appbase.http.ApiUtils;
import com.mdroid.appbase.rxjava.PausedHandlerScheduler;
import com.mdroid.view.recyclerView.EndlessScrollListener;
import com.mdroid.view.recyclerView.flexibledivider.DrawableDivider;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class InvoiceHistoryFragment extends NetworkFragment<MyApi.HistoryList> implements
        View.OnClickListener {

    @Bind(R.id.list)
    RecyclerView mList;
    @Bind(R.id.refresh_layout)
    SwipeRefreshLayout mRefreshLayout;

    /**
     * The same list instance is given to the adapter, so changes show once notifyDataSetChanged
     * runs in onStatusUpdate.
     */
    private List<MyApi.HistoryList.DataBean.RecordsBean> mData = new ArrayList<>();
    /**
     * One-based number of the next page to fetch.
     */
    private int page = 1;

    @Override
    protected String getName() {
        return "开票历史";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TranslucentStatusCompat.requestTranslucentStatus(getActivity());
        // A first load starts only when nothing is shown, in flight or failed.
        if (!hasData() && !isLoading() && !isError()) {
            requestData(LoadType.New);
        }
    }

    protected View onCreateContentView(LayoutInflater inflater, ViewGroup container,
                                       Bundle savedInstanceState) {
        return inflater.inflate(R.layout.charing_challenge, container, false);
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Toolbar toolbar = getToolBar();
        UiUtils.requestStatusBarLight(this, true);
        UiUtils.setCenterTitle(getActivity(), toolbar, getName());
        getToolBar().setNavigationIcon(R.drawable.ic_toolbar_back_black);
        getToolBar().setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });
        initViewData();
    }

    @Override
    public void showEmpty(boolean animation) {
        super.showEmpty(animation);
        ((ImageView) mEmptyContainer.findViewById(R.id.icon))
                .setImageResource(R.drawable.ic_order_empty);
        ((TextView) mEmptyContainer.findViewById(R.id.tips)).setText("暂无历史发票");
    }


    private void initViewData() {
        mRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.main_color_normal));
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Reset before requesting so a pull always reloads from the first page.
                page = 1;
                requestData(LoadType.Refresh);
            }
        });
        // The scroll listener calls back into this fragment; canLoad decides whether a load-more
        // may start.
        mList.addOnScrollListener(new EndlessScrollListener(this));
        mList.setLayoutManager(new LinearLayoutManager(getActivity()));
        InvoiceHistoryAdapter adapter = new InvoiceHistoryAdapter(this, mData, this);
        mList.setAdapter(adapter);
        mList.addItemDecoration(new DrawableDivider(adapter));

    }

    @Override
    public boolean canLoad() {
        // Blocks loading more while the user is still dragging the refresh gesture.
        return !UiUtils.isSwipeDragged(mRefreshLayout);
    }

    @Override
    protected boolean hasData() {
        return mData.size() > 0;
    }

    @Override
    public void requestData(final LoadType type) {
        // Ignored while a request is running; a refresh arriving then has already reset page but
        // fetches nothing.
        if (!isLoading()) {
            super.requestData(type);
            // The page is read once here, so a refresh that resets it while this request runs
            // does not shift the page that its reply advances from.
            final int page = this.page;
            Subscription mSubscription = com.torsanor.app.api.Api.getJavaMyApi()
                    .getHistoryList(page, Constants.NormalCons.LIMIT_10)
                    .subscribeOn(Schedulers.io())
                    .retry(ApiUtils.timeoutRetry())
                    .observeOn(PausedHandlerScheduler.from(getHandler()))
                    .subscribe(new Action1<MyApi.HistoryList>() {
                        @Override
                        public void call(MyApi.HistoryList response) {
                            if (response.isSuccess()) {
                                // Null data goes straight to the empty state, so page stays
                                // unchanged.
                                if (response.getData()==null){
                                    showEmpty(true);
                                }else {
                                    response.setLoadType(type);
                                    InvoiceHistoryFragment.this.page = page + 1;
                                }
                            }
                            onResponse(response);
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            onError(throwable);
                        }
                    });
            addSubscription(mSubscription);
        }
    }

    @Override
    protected void onResponse(MyApi.HistoryList response) {
        if (response.isSuccess()) {
            // Another page is assumed only when a full page came back: 10 records gives true, 7 or
            // missing records gives false.
            mHasMore = null != response.getData() && null != response.getData().getRecords() && response
                    .getData()
                    .getRecords()
                    .size() == Constants.NormalCons.LIMIT_10;
            if (null != response.getData()) {
                if (response.isMore()) {
                    if (null != response.getData().getRecords()) {
                        mData.addAll(response.getData().getRecords());
                    }
                } else {
                    // Any reply not marked as more replaces the list, so a refresh drops the pages
                    // loaded before it.
                    mData.clear();
                    if (null != response.getData().getRecords()) {
                        mData.addAll(response.getData().getRecords());
                    }
                }
            }
        } else {
            Toost.message(response.getMessage());
        }
        // Called after mData is updated, so the base class works with the merged list.
        super.onResponse(response);
    }

    @Override
    protected void onError(Throwable throwable) {
        super.onError(throwable);
        Toost.networkWarning();
    }


    @Override
    protected void onStatusUpdate() {
        super.onStatusUpdate();
        // An empty list shows the empty state instead of redrawing the adapter.
        if (mData.size() == 0) {
            showEmpty(true);
        } else {
            if (!isLoading()) {
                // The spinner is stopped only once no request is running.
                mRefreshLayout.setRefreshing(false);
            }
            mList.getAdapter().notifyDataSetChanged();
        }
    }

    /**
     * Restarts from the first page as a refresh; the argument is not read.
     */
    public void refresh(int i) {
        page = 1;
        requestData(LoadType.Refresh);
    }

    @Override
    public void onClick(View v) {

    }

}
