/*
 * Shows the charging challenge list screen, with a toolbar back button, a rule-description button,
 * pull-to-refresh and load-on-scroll paging. requestData picks the page from the load type, and
 * mPage records the last page that succeeded. onResponse appends to or replaces mData, which backs
 * the adapter, and onStatusUpdate shows either the empty view or the refreshed list. A
 * notification of type 216 received in onNotify reloads from the first page.
 */
package com.torsanor.app.ui.activities;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.torsanor.app.Constants;
import com.torsanor.app.R;
import com.torsanor.app.api.Api;
import com.torsanor.app.ui.activities.adapter.ChargingChallengeAdapter;
import com.torsanor.app.ui.my.MyApi;
import com.mdroid.app.TranslucentStatusCompat;
import com.mdroid.appbase.app.Activities;
import com.mdroid.appbase.app.LoadType;
import com.mdroid.appbase.app.NetworkFragment;
import com.mdroid.appbase.app.Toost;
import com.mdroid.appbase.app.UiUtils;
import com.mdroid.appbase.eventbus.Notify;
import com.mdroid.appbase.http.ApiUtils;
import com.mdroid.appbase.rxjava.PausedHandlerScheduler;
import com.mdroid.view.recyclerView.EndlessScrollListener;
import com.mdroid.view.recyclerView.flexibledivider.DrawableDivider;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class ChargingChallengeFragment extends NetworkFragment<MyApi.ChargingList> implements View.OnClickListener {

	private final int LIMIT = 20;
	@Bind(R.id.list)
	RecyclerView mList;
	@Bind(R.id.refresh_layout)
	SwipeRefreshLayout mRefreshLayout;
	private List<MyApi.ChargingList.DataBean.RecordsBean> mData = new ArrayList<>();
	/**
	 * Last page that loaded successfully. It is set only on a successful reply, so a failed
	 * next-page load does not skip a page.
	 */
	private int mPage = 1;

	@Override
	protected String getName() {
		return "充电挑战";
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TranslucentStatusCompat.requestTranslucentStatus(getActivity());
		// Starts the first load as soon as the fragment is created, without checking for existing
		// data.
		requestData(LoadType.New);
	}

	@Override
	protected View onCreateContentView(LayoutInflater inflater, ViewGroup
			container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.charing_challenge, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		Toolbar toolbar = getToolBar();
		// Sets a light status bar, a centred title from getName and a back icon that forwards to
		// the activity's back handling.
		UiUtils.requestStatusBarLight(this, true);
		UiUtils.setCenterTitle(getActivity(), toolbar, getName());
		getToolBar().setNavigationIcon(R.drawable.ic_toolbar_back_black);
		getToolBar().setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getActivity().onBackPressed();
			}
		});

		// An image is inflated into the toolbar and pinned to its end; tapping it opens
		// RuleDescriptionFragment.
		ImageView imageView = (ImageView) getLayoutInflater(savedInstanceState)
				.inflate(R.layout.item_header_image, getToolBar(), false);
		imageView.setImageResource(R.drawable.cttz_right);
		((Toolbar.LayoutParams) imageView.getLayoutParams()).gravity = Gravity.END;
		imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Activities.startActivity(getActivity(), RuleDescriptionFragment.class);
			}
		});
		getToolBar().addView(imageView);

		initViewData();
	}

	@Override
	public void showEmpty(boolean animate) {
		super.showEmpty(animate);
		((ImageView) mEmptyContainer.findViewById(R.id.icon)).setImageResource(R.drawable.ic_order_empty);
		((TextView) mEmptyContainer.findViewById(R.id.tips)).setText("暂无挑战任务");
	}

	private void initViewData() {
		mRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.main_color_normal));
		mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// Refresh loads always request page 1; the page is chosen in requestData.
				requestData(LoadType.Refresh);
			}
		});
		mList.addOnScrollListener(new EndlessScrollListener(this));
		mList.setLayoutManager(new LinearLayoutManager(getActivity()));
		ChargingChallengeAdapter mAdapter = new ChargingChallengeAdapter(this, mData, this);
		mList.setAdapter(mAdapter);
		mList.addItemDecoration(new DrawableDivider(mAdapter));
	}

	@Override
	public boolean canLoad() {
		return !UiUtils.isSwipeDragged(mRefreshLayout);
	}

	@Override
	protected boolean hasData() {
		return mData.size() > 0;
	}

	@Override
	public void requestData(LoadType loadType) {
		if (!isLoading()) {
			super.requestData(loadType);
			int page;
			// Example: after pages 1 and 2 have loaded, mPage is 2, so a More load requests page
			// 3, while New or Refresh requests page 1.
			if (loadType == LoadType.More) {
				page = mPage + 1;
			} else {
				page = 1;
			}
			// Held in a final local so the callback can store the page this request sent.
			final int requestedPage = page;
			Subscription mSubscription = Api.getJavaMyApi().getChargingList(page, Constants.NormalCons.LIMIT_10)
					.subscribeOn(Schedulers.io())
					.retry(ApiUtils.timeoutRetry())
					.observeOn(PausedHandlerScheduler.from(getHandler()))
					.subscribe(new Action1<MyApi.ChargingList>() {
						@Override
						public void call(MyApi.ChargingList chargingList) {
							if (chargingList.isSuccess()) {
								chargingList.setLoadType(loadType);
								// mPage moves only on success. If page 3 fails, mPage stays 2 and
								// the next More load asks for page 3 again.
								mPage = requestedPage;
							}
							// Failed replies reach onResponse too, where their message is shown.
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
		// Example: with LIMIT_10 records returned, mHasMore is true; with 6 records it is false,
		// and missing data or a missing record list also gives false.
		if (response.isSuccess()) {
			// a full page of the requested size means more pages may follow
			mHasMore = response.getData() != null && response.getData().getRecords() != null
					&& response.getData().getRecords().size() == Constants.NormalCons.LIMIT_10;
			// With data present, mData is appended to when isMore() is true and otherwise cleared
			// and refilled. A null record list leaves mData empty on the refill path.
			if (response.getData() != null) {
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
			// A failed reply shows the server's message as a toast.
			Toost.message(response.getMessage());
		}
		// Base handling runs after mData and mHasMore are updated.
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
		// When there are no records, the empty view is shown. Otherwise the refresh spinner stops
		// once nothing is loading and the adapter redraws from mData.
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

	@Subscribe
	@Override
	public void onNotify(Notify notify) {
		// A notification of type 216 triggers a reload from page 1. Every notification, matched or
		// not, is then passed to the base class.
		switch (notify.getType()) {
			case 216:
				refresh();
				break;
		}
		super.onNotify(notify);
	}

	public void refresh() {
		// Reloads from page 1, because requestData picks page 1 for any load type other than More.
		requestData(LoadType.Refresh);
	}
}
