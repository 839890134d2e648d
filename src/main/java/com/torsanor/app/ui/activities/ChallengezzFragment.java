/*
 * Shows a paged list of charging records fetched from the network, with pull-to-refresh and
 * load-on-scroll. The page counter starts at 1, requestData sends it, and a successful reply with
 * data advances it. onResponse then either appends the records to mData or replaces them, and
 * mData backs the adapter. Swipe refresh and refresh(int) reset the counter before reloading, and
 * onStatusUpdate switches between the empty view and the list.
 */
package com.torsanor.app.ui.activities;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.torsanor.app.Constants;
import com.torsanor.app.R;
import com.torsanor.app.api.Api;
import com.torsanor.app.ui.activities.adapter.ChallengezzAdapter;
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

/**
 * 充电挑战页面fragment
 */
public class ChallengezzFragment extends NetworkFragment<MyApi.ChargingList> implements View.OnClickListener{
    private final int LIMIT = 20;
    private int mPage = 1;
    @Bind(R.id.list)
    RecyclerView mList;
    @Bind(R.id.refresh_layout)
    SwipeRefreshLayout mRefreshLayout;

    private List<MyApi.ChargingList.DataBean.RecordsBean> mData = new ArrayList<>();

    @Override
    protected String getName() {
        return "充电挑战";
    }

    /**
     * Next page number to request: it starts at 1, goes back to 1 before each refresh, and moves
     * past the last page that returned data.
     */
    private int page=1;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TranslucentStatusCompat.requestTranslucentStatus(getActivity());
        // Starts the first load only when the fragment has no records, no load is running and
        // there was no earlier error, so creating it does not start a load over existing data or a
        // shown error.
        if (!hasData() && !isLoading() && !isError()) {
            requestData(LoadType.New);
        }
    }

    @Override
    protected View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.charing_challenge, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViewData();
    }

    @Override
    public void showEmpty(boolean animate) {
        // The base class builds the empty view first, then its icon and tip text are replaced with
        // this screen's own.
        super.showEmpty(animate);
        ((ImageView) mEmptyContainer.findViewById(R.id.icon)).setImageResource(R.drawable.ic_order_empty);
        ((TextView) mEmptyContainer.findViewById(R.id.tips)).setText("暂无进行中的任务");
    }

    private void initViewData() {
        mRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.main_color_normal));
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The counter is reset before requesting, so the refresh fetches page 1 again
                // instead of the next page.
                page=1;
                requestData(LoadType.Refresh);
            }
        });
        mList.addOnScrollListener(new EndlessScrollListener(this));
        mList.setLayoutManager(new LinearLayoutManager(getActivity()));
        ChallengezzAdapter mAdapter = new ChallengezzAdapter(this, mData,this);
        mList.setAdapter(mAdapter);
        mList.addItemDecoration(new DrawableDivider(mAdapter));
    }

    @Override
    public boolean canLoad() {
        // Refuses loading while the refresh layout is being dragged.
        return !UiUtils.isSwipeDragged(mRefreshLayout);
    }

    @Override
    protected boolean hasData() {
        return mData.size() > 0;
    }

    @Override
    public void requestData(LoadType loadType) {
        // A request starts only when none is running, so repeated refresh or scroll events cannot
        // run two loads at once.
        if (!isLoading()) {
            super.requestData(loadType);
            // The page is copied into a final local so the callback advances the counter from the
            // page this request actually sent. Example: page is 3 when the request goes out, and a
            // successful reply with data sets page to 4.
            final int page=this.page;
            // Asks for LIMIT_10 records of this page, with the third argument fixed at 1. The work
            // runs on the io scheduler and is retried per ApiUtils.timeoutRetry(). Results are
            // delivered through a scheduler built from the fragment's handler.
            Subscription mSubscription = Api.getJavaMyApi().getChargingTypeList(page, Constants.NormalCons.LIMIT_10, 1)
                    .subscribeOn(Schedulers.io())
                    .retry(ApiUtils.timeoutRetry())
                    .observeOn(PausedHandlerScheduler.from(getHandler()))
                    .subscribe(new Action1<MyApi.ChargingList>() {
                        @Override
                        public void call(MyApi.ChargingList chargingList) {
                            if (chargingList.isSuccess()) {
                                // A successful reply without data shows the empty view and leaves
                                // both the counter and the load type unchanged; onResponse still
                                // runs afterwards.
                                if(chargingList.getData()==null){
                                    showEmpty(true);
                                }else{
                                    chargingList.setLoadType(loadType);
                                    ChallengezzFragment.this.page = page + 1;
                                }
                            }
                            // Failed replies also reach onResponse, which shows their message.
                            onResponse(chargingList);
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            // Errors go to onError, which shows a network warning after the base
                            // handling.
                            onError(throwable);
                        }
                    });
            addSubscription(mSubscription);
        }
    }

    @Override
    protected void onResponse(MyApi.ChargingList response) {
        if (response.isSuccess()) {
            // A full page of exactly 10 records means more may follow; 7 records, none or no data
            // marks the last page.
            mHasMore = response.getData() != null && response.getData().getRecords() != null
                    && response.getData().getRecords().size() == Constants.NormalCons.LIMIT_10;
            // With data present, isMore() decides whether the records are appended to mData or
            // replace it. A missing record list adds nothing, but on the replace path it still
            // leaves mData cleared.
            if (response.getData() != null) {
                if (response.isMore()) {
                    if (response.getData().getRecords() != null) {
                        mData.addAll(response.getData().getRecords());
                    }
                    mList.getAdapter().notifyDataSetChanged();
                } else {
                    mData.clear();
                    if (response.getData().getRecords() != null) {
                        mData.addAll(response.getData().getRecords());
                    }
                    mList.getAdapter().notifyDataSetChanged();

                }
            }
        } else {
            // A failed reply shows the server's message as a toast.
            Toost.message(response.getMessage());
        }
        // Base handling runs last, after mData and mHasMore are already updated.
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
        // When there are no records at all, the empty view is shown. Otherwise the refresh spinner
        // stops once no load is running and the list is redrawn.
        if (mData.size() == 0) {
            showEmpty(true);
        } else {
            if (!isLoading()) {
                mRefreshLayout.setRefreshing(false);
            }
            mList.getAdapter().notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {

    }
    public void refresh(int index){
        // Same reset as swipe refresh: back to page 1, then a Refresh load.
        page=1;
        requestData(LoadType.Refresh);
    }
}
