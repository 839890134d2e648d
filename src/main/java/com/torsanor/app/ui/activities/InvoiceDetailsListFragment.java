/*
 * Shows a paged list of detail records for the lsh value passed in the fragment's arguments.
 * requestData fetches one page on an io thread and delivers the reply through the fragment's
 * handler. Its callback advances the page counter, then onResponse appends records to mData or
 * replaces them, and mData is the list the adapter reads. onStatusUpdate then shows the empty
 * view, or refreshes the list and stops the refresh spinner. Pull-to-refresh and refresh() set
 * page back to 1 before requesting, so a refresh starts again from the first page.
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
import com.torsanor.app.ui.activities.adapter.InvoiceHistoryListAdapter;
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

public class InvoiceDetailsListFragment extends NetworkFragment<MyApi.HistoryDetailsList> implements View.OnClickListener {

    @Bind(R.id.list)
    RecyclerView mList;
    @Bind(R.id.refresh_layout)
    SwipeRefreshLayout mRefreshLayout;

    /**
     * The adapter built in initViewData is given this same list, so a change here followed by
     * notifyDataSetChanged is how records reach the screen.
     */
    private List<MyApi.HistoryDetailsList.DataBean.RecordsBean> mData = new ArrayList<>();

    /**
     * The next page to request, starting at 1. A successful reply with data sets it to one past
     * the page that request asked for, so a reply to page 1 makes it 2.
     */
    private int page = 1;
    /**
     * Sent with every request. onCreate reads it from the "lsh" argument, and it stays the empty
     * string when the fragment has no arguments.
     */
    private String lsh = "";

    @Override
    protected String getName() {
        // Also used as the centred toolbar title in onViewCreated.
        return "电子开票详情";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        TranslucentStatusCompat.requestTranslucentStatus(getActivity());
        Bundle bundle = getArguments();
        if (bundle != null) {
            lsh = bundle.getString("lsh");
        }

        // The first load starts here, before the view exists. It runs only when there is no data,
        // no load running and no error, so a fragment that already holds any of these does not
        // fetch again.
        if (!hasData() && !isLoading() && !isError()) {
            requestData(LoadType.New);
        }
    }

    @Override
    protected View onCreateContentView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.charing_challenge, parent, false);
    }

    @Override
    public void onClick(View v) {
    }


    @Override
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
    public void showEmpty(boolean animate) {
        super.showEmpty(animate);
        // mEmptyContainer belongs to the base class; its icon and tips views are given this
        // screen's empty image and text.
        ImageView icon = (ImageView) mEmptyContainer.findViewById(R.id.icon);
        icon.setImageResource(R.drawable.ic_order_empty);
        TextView tips = (TextView) mEmptyContainer.findViewById(R.id.tips);
        tips.setText("暂无");
    }

    private void initViewData() {
        mRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.main_color_normal));
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                requestData(LoadType.Refresh);
            }
        });
        mList.addOnScrollListener(new EndlessScrollListener(this));
        mList.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter receives mData itself along with this fragment, so both work on the same
        // records.
        InvoiceHistoryListAdapter adapter = new InvoiceHistoryListAdapter(this, mData, InvoiceDetailsListFragment.this);
        mList.setAdapter(adapter);
        mList.addItemDecoration(new DrawableDivider(adapter));

    }

    @Override
    public boolean canLoad() {
        // Returns false while the refresh layout is being swipe-dragged.
        return !UiUtils.isSwipeDragged(mRefreshLayout);
    }

    @Override
    protected boolean hasData() {
        return mData.size() > 0;
    }

    @Override
    public void requestData(final LoadType type) {
        // A call made while a load is running is dropped, so a refresh or scroll load asked for at
        // that moment has no effect.
        if (!isLoading()) {
            super.requestData(type);
            // The page is read once here, so a refresh that resets it while this request runs
            // does not shift the page that its reply advances from.
            final int page = this.page;
            final Subscription mSubscription = Api.getJavaMyApi().getInvoiceDetailsList(lsh, page, Constants.NormalCons.LIMIT_10)
                    .subscribeOn(Schedulers.io())
                    .retry(ApiUtils.timeoutRetry())
                    .observeOn(PausedHandlerScheduler.from(getHandler()))
                    .subscribe(new Action1<MyApi.HistoryDetailsList>() {
                        @Override
                        public void call(MyApi.HistoryDetailsList response) {
                            // On a successful reply with null data the empty view is shown and the
                            // page stays put. With data, the load type is stored on the reply so
                            // that onResponse can tell an appended page from a replacement, and
                            // the page moves on. Failed replies skip both steps.
                            if (response.isSuccess()) {

                                if (response.getData() == null) {
                                    showEmpty(true);
                                } else {
                                    response.setLoadType(type);
                                    InvoiceDetailsListFragment.this.page = page + 1;

                                }
                            }
                            // onResponse runs for every reply, successful or not, after the page
                            // bookkeeping above.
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
    protected void onResponse(MyApi.HistoryDetailsList response) {
        if (response.isSuccess()) {
            // More pages are assumed only when the reply holds exactly LIMIT_10 records. A shorter
            // list, null records or null data clears mHasMore, so a last page with fewer records
            // ends paging.
            mHasMore = response.getData() != null && response.getData().getRecords() != null
                    && response.getData().getRecords().size() == Constants.NormalCons.LIMIT_10;
            if (response.getData() != null) {
                // isMore() chooses between appending a following page and replacing the whole
                // list; a replacement whose records are null leaves the list empty.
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
            // A failed reply leaves mData untouched and shows the server's message.
            Toost.message(response.getMessage());
        }
        // Base handling runs last, once mData already reflects the reply.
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
        // An empty list shows the empty view. Otherwise the spinner is stopped only when no load
        // is running, so it stays visible for a load still in progress.
        if (mData.size() == 0) {
            showEmpty(true);
        } else {
            if (!isLoading()) {
                mRefreshLayout.setRefreshing(false);
            }
            mList.getAdapter().notifyDataSetChanged();
        }
    }


    public void refresh(int i) {
        // Works like pull-to-refresh: page goes back to 1 before the refresh load. If a load is
        // already running the request is dropped, but page stays at 1.
        page = 1;
        requestData(LoadType.Refresh);
    }
}
