/*
 * Shows a paged list of MyApi.ChargingList records, with pull-to-refresh and further pages loaded
 * on scroll. requestData fetches a page of 10 records on an io thread, passing 2 as the last
 * argument, and delivers the reply to onResponse. onResponse appends that page to mData or
 * replaces mData with it, then sets mHasMore. onStatusUpdate then shows the empty view or redraws
 * the adapter built over mData. The page field starts at 1, grows by one after each successful
 * reply with data, and both refresh paths set it back to 1.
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
import com.torsanor.app.ui.activities.adapter.ChallengecgAdapter;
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

public class ChallengecgFragment extends NetworkFragment<MyApi.ChargingList> implements View.OnClickListener {
    @Bind(R.id.list)
    RecyclerView mList;
    @Bind(R.id.refresh_layout)
    SwipeRefreshLayout mRefreshLayout;

    private final int LIMIT = 20;
    private int mPage = 1;
    /**
     * Records shown in the list and handed to the adapter in initViewData; onResponse clears and
     * refills this same list and never reassigns it.
     */
    private List<MyApi.ChargingList.DataBean.RecordsBean> mData = new ArrayList<>();
    /**
     * Next page to request, counted from 1; only a successful reply that carries data moves it
     * forward.
     */
    private int page=1;
    @Override
    protected String getName() {
        return "充电挑战";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TranslucentStatusCompat.requestTranslucentStatus(getActivity());
        // The first load starts before the view exists, and only when no records are held, no
        // request is running and the base is not in an error state.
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
        // The icon and tip text are set after the base call, on views looked up inside
        // mEmptyContainer.
        super.showEmpty(animate);
        ((ImageView) mEmptyContainer.findViewById(R.id.icon)).setImageResource(R.drawable.ic_order_empty);
        ((TextView) mEmptyContainer.findViewById(R.id.tips)).setText("暂无成功任务");
    }

    /**
     * Called from onViewCreated, once the bound list and refresh layout exist.
     */
    private void initViewData() {
        mRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.main_color_normal));
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Reset before requesting so a pull asks for page 1; the Refresh type is later
                // stored on the reply, and onResponse reads it back through isMore.
                page=1;
                requestData(LoadType.Refresh);
            }
        });
        mList.addOnScrollListener(new EndlessScrollListener(this));
        mList.setLayoutManager(new LinearLayoutManager(getActivity()));
        // onStatusUpdate calls notifyDataSetChanged on this adapter whenever mData holds records.
        ChallengecgAdapter adapter = new ChallengecgAdapter(this, mData, this);
        mList.setAdapter(adapter);
        mList.addItemDecoration(new DrawableDivider(adapter));


    }

    @Override
    public boolean canLoad() {
        // False while the user is dragging the refresh layout.
        return !UiUtils.isSwipeDragged(mRefreshLayout);
    }

    @Override
    protected boolean hasData() {
        return mData.size() > 0;
    }

    @Override
    public void requestData(final LoadType type) {
        // A call made while a request is running is dropped, not queued, so two loads never run at
        // once.
        if (!isLoading()) {
            super.requestData(type);
            // The page is read once here, so a refresh that resets it while this request runs
            // does not shift the page that its reply advances from.
            final int page = this.page;
            Subscription mSubscription =

                    Api.getJavaMyApi().getChargingTypeList(page,Constants.NormalCons.LIMIT_10,2)
                            .subscribeOn(Schedulers.io())
                            .retry(ApiUtils.timeoutRetry())
                            .observeOn(PausedHandlerScheduler.from(getHandler()))
                            .subscribe(new Action1<MyApi.ChargingList>() {
                                @Override
                                public void call(MyApi.ChargingList chargingList) {
                                    // A failed reply is neither tagged nor paged and goes straight
                                    // to onResponse, which shows its message.
                                    if (chargingList.isSuccess()) {
                                        // Success without data shows the empty view and returns
                                        // before the type is set or page moves, so the next
                                        // request asks for the same page again.
                                        if(chargingList.getData()==null){
                                            showEmpty(true);
                                            onResponse(chargingList);
                                            return;
                                        }
                                        chargingList.setLoadType(type);
                                        // Example: the reply to a request for page 4 sets page to
                                        // 5.
                                        ChallengecgFragment.this.page = page + 1;
                                    }
                                    onResponse(chargingList);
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
    protected void onResponse(MyApi.ChargingList response) {
        if (response.isSuccess()) {
            // A full page means more may follow: 10 records sets mHasMore, and 7, none or no data
            // clears it.
            mHasMore = response.getData() != null && response.getData().getRecords() != null
                    && response.getData().getRecords().size() == Constants.NormalCons.LIMIT_10;
            // Null data leaves mData untouched, so the list keeps what it already showed.
            if (response.getData() != null) {
                // With 10 records held, a further page of 10 makes 20; any other load of 10 clears
                // the list first and leaves 10.
                if (response.isMore()) {
                    if (response.getData().getRecords() != null) {
                        mData.addAll(response.getData().getRecords());
                    }
                } else {
                    mData.clear();
                    if (response.getData().getRecords() != null) {
                        mData.addAll(response.getData().getRecords());
                    }
                }
            }
        } else {
            // A failed reply only shows its message; mData and mHasMore keep their old values.
            Toost.message(response.getMessage());
        }
        super.onResponse(response);
    }

    @Override
    protected void onError(Throwable e) {
        super.onError(e);
        Toost.networkWarning();
    }

    @Override
    protected void onStatusUpdate() {
        super.onStatusUpdate();
        // An empty mData shows the empty view whatever the reply was; otherwise the spinner stops
        // only once no request runs, and the list redraws.
        if (mData.size() == 0) {
            showEmpty(true);
        } else {
            if (!isLoading()) {
                mRefreshLayout.setRefreshing(false);
            }
            mList.getAdapter().notifyDataSetChanged();
        }
    }
    /**
     * Starts over from page 1 as a pull does; requestData drops the call while another request is
     * running.
     */
    public void refresh(int types){
        page=1;
        requestData(LoadType.Refresh);

    }
    @Override
    public void onClick(View v) {

    }


}
