/*
 * Shows a paged list of discounted stations near the user, with pull-to-refresh and endless
 * scrolling. LocationProvider delivers fixes while the fragment is resumed. The first fix starts
 * the initial load when there is no data, no load running and no error. requestData calls
 * searchSpot with the last known coordinates and the current page. onResponse merges the records
 * into mData, which the adapter shows, and onStatusUpdate stops the refresh spinner and redraws
 * the list. The page moves forward only after a successful reply, and a refresh sets it back to 1.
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

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.model.LatLng;
import com.torsanor.app.Constants;
import com.torsanor.app.R;
import com.torsanor.app.api.Api;
import com.torsanor.app.locationservice.LocationProvider;
import com.torsanor.app.ui.my.MyApi;
import com.mdroid.app.TranslucentStatusCompat;
import com.mdroid.appbase.app.LoadType;
import com.mdroid.appbase.app.NetworkFragment;
import com.mdroid.appbase.app.Toost;
import com.mdroid.appbase.app.UiUtils;
import com.mdroid.appbase.http.ApiUtils;
import com.mdroid.appbase.rxjava.PausedHandlerScheduler;
import com.mdroid.view.recyclerView.EndlessScrollListener;
import com.mdroid.view.recyclerView.flexibledivider.SizeDivider;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class SpecialFragment extends NetworkFragment<MyApi.Spots> implements AMapLocationListener {

    @Bind(R.id.list)
    protected RecyclerView mList;
    @Bind(R.id.refresh_layout)
    protected SwipeRefreshLayout mRefreshLayout;
    /**
     * Shared with the adapter; replaced on ordinary loads and appended to on load-more replies.
     */
    private List<MyApi.Spots.DataBean.RecordsBean> mData = new ArrayList<>();
    private Subscription mSubscription;
    private int mPage = 1;
    /**
     * Next page to request: starts at 1, reset by a refresh, and moved forward after each
     * successful reply.
     */
    int page = 1;
    private boolean mIsLoaded;
    protected SpotsSpecialAdapter adapter;
    /**
     * Last location fix; null until the first onLocationChanged.
     */
    protected LatLng mGpsLatLng;
    /**
     * Coordinates sent with each request; they stay null until a fix arrives, so the first
     * requests may carry no position.
     */
    private Double mCurrentLat;
    private Double mCurrentLng;
    private Integer mDistance;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TranslucentStatusCompat.requestTranslucentStatus(getActivity());
    }

    @Override
    protected String getName() {
        return "特价站点";
    }

    @Override
    protected View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.content_plugs_list, container, false);
    }

    /**
     * 暂无特价站点
     * @param animate
     */
    @Override
    public void showEmpty(boolean animate) {
        super.showEmpty(animate);
        // Replaces the icon and tip in the base class's empty container; the casts expect the
        // views with ids icon and tips to be an ImageView and a TextView.
        ImageView imageView = (ImageView) mEmptyContainer.findViewById(R.id.icon);
        imageView.setImageResource(R.drawable.qsy_yhq);
        TextView textView = (TextView) mEmptyContainer.findViewById(R.id.tips);
        textView.setText("暂无特价站点");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        UiUtils.requestStatusBarLight(this, true);
        UiUtils.setCenterTitle(getActivity(), getToolBar(), getName());
        getToolBar().setNavigationIcon(R.drawable.ic_toolbar_back_black);
        getToolBar().setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });

        mRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.main_color_normal));
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting before the request makes the refreshed load fetch the first page.
                page = 1;
                requestData(LoadType.Refresh);
            }
        });
        mList.addOnScrollListener(new EndlessScrollListener(this));
        mList.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new SpotsSpecialAdapter(this, mData,this);
        mList.setAdapter(adapter);
        // The divider's sizes come from the adapter.
        mList.addItemDecoration(new SizeDivider(adapter));
    }

    /**
     * 定位结果回调
     *
     * @param aMapLocation 定位结果
     */
    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // Every fix updates the position, but a load starts automatically only when the list is
        // empty, idle and not in an error state. Later fixes only change the coordinates used by
        // the next request, and after an error the user has to refresh.
        mGpsLatLng = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());
        if (!hasData() && !isLoading() && !isError()) {
            requestData(LoadType.New);
        }
    }

    @Override
    public boolean canLoad() {
        // Returns false while the user drags the refresh layout, so a scroll load cannot start
        // during a pull.
        return !UiUtils.isSwipeDragged(mRefreshLayout);
    }

    @Override
    protected boolean hasData() {
        return mData.size() > 0;
    }

    @Override
    protected void requestData(final LoadType type) {
        // Calls made while a request is running are ignored, including a refresh, though onRefresh
        // has already set the page back to 1.
        if (!isLoading()) {
            super.requestData(type);
            // Without a fix, the previous coordinates, or null, are kept.
            if (mGpsLatLng != null) {
                mCurrentLat =  mGpsLatLng.latitude;
                mCurrentLng = mGpsLatLng.longitude;
            }

            // The page is read once here, so a refresh that resets it while this request runs
            // does not shift the page that its reply advances from.
            final int page = this.page;
            // The request runs on the io scheduler, retries on timeouts through
            // ApiUtils.timeoutRetry, and delivers its result on the fragment's handler.
            mSubscription = Api.getJavaMyApi().searchSpot(mCurrentLat, mCurrentLng, page, Constants.NormalCons.LIMIT_10)
                    .subscribeOn(Schedulers.io())
                    .retry(ApiUtils.timeoutRetry())
                    .observeOn(PausedHandlerScheduler.from(getHandler()))
                    .subscribe(new Action1<MyApi.Spots>() {
                        @Override
                        public void call(MyApi.Spots response) {
                            if (response.isSuccess()) {
                                mIsLoaded = true;
                                // The load type is stamped only on success; onResponse reads it
                                // through isMore to decide between appending and replacing.
                                response.setLoadType(type);

                                // Moves forward from the captured value: a successful reply for
                                // page 2 sets page to 3.
                                SpecialFragment.this.page = page + 1;
                            }
                            // Called on failure as well, so onResponse can show the server
                            // message.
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
    protected void onResponse(MyApi.Spots response) {
        if (response.isSuccess()) {
            // More pages are assumed only when exactly LIMIT_10 records arrive: 10 records means
            // more, 7 means the end, and null data means none.
            mHasMore = response.getData() != null && response.getData().getRecords() != null && response.getData().getRecords().size() == Constants.NormalCons.LIMIT_10;
            if (response.getData() != null) {
                // Load-more replies are appended; any other load type clears the list first.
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
            // On failure the server message is shown and the list is left as it was.
            Toost.message(response.getMessage());
        }
        // Called last so the base class sees the updated mData through hasData.
        super.onResponse(response);
    }

    @Override
    protected void onError(Throwable cause) {
        Toost.networkWarning();
        super.onError(cause);
    }

    @Override
    protected void onStatusUpdate() {
        super.onStatusUpdate();
        // The spinner stops only once no request is running; the adapter is redrawn on every
        // status change.
        if (!isLoading()) {
            mRefreshLayout.setRefreshing(false);
        }
        mList.getAdapter().notifyDataSetChanged();
    }

    /**
     * Registers for location fixes, called from onResume.
     */
    protected void activate() {
        LocationProvider.getInstance(getContext()).register(this);
    }

    protected void deactivate() {
        LocationProvider.getInstance(getContext()).unregister(this);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registering here and unregistering in onPause means fixes, and the automatic first load,
        // arrive only while the fragment is resumed.
        activate();
    }

    @Override
    public void onPause() {
        super.onPause();
        deactivate();
    }
}
