/*
 * Shows the signed-in user's coupons in a paged, pull-to-refresh list, and also works as a picker
 * when an order id is passed in the arguments. onCreate caches the user and order id and starts
 * the first load. requestData fetches one page on an io thread and delivers it on the fragment's
 * handler. onResponse then appends or replaces records in mData, and onStatusUpdate stops the
 * spinner and redraws the adapter built over mData. The toolbar action opens a dialog whose code
 * goes to exchangeCoupon, which reloads from page one on success. Tapping a coupon either opens
 * MyCouponsPlugsFragment or returns the coupon to the calling activity as its result.
 */
package com.torsanor.app.ui.my.wallet;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.torsanor.app.App;
import com.torsanor.app.R;
import com.torsanor.app.api.Api;
import com.torsanor.app.bean.AccountUser;
import com.torsanor.app.bean.Message;
import com.torsanor.app.eventbus.NotifyType;
import com.torsanor.app.ui.my.MyApi;
import com.mdroid.app.TranslucentStatusCompat;
import com.mdroid.appbase.app.Activities;
import com.mdroid.appbase.app.LoadType;
import com.mdroid.appbase.app.NetworkFragment;
import com.mdroid.appbase.app.Toost;
import com.mdroid.appbase.app.UiUtils;
import com.mdroid.appbase.dialog.CenterDialog;
import com.mdroid.appbase.eventbus.EventBus;
import com.mdroid.appbase.http.ApiUtils;
import com.mdroid.appbase.rxjava.PausedHandlerScheduler;
import com.mdroid.view.recyclerView.EndlessScrollListener;
import com.mdroid.view.recyclerView.flexibledivider.DrawableDivider;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class MyCouponsFragment extends NetworkFragment<MyApi.MyCouponsBean> {
    /**
     * Order filter sent with the latest coupon request: mOrderId, or "0" when there is none.
     */
    private String mRequestOrderId;
    /**
     * Page size; a page that comes back exactly this full is taken to mean more pages may follow.
     */
    private final int LIMIT = 10;
    /**
     * Last page that loaded successfully; it starts at 1 and is only advanced in the success
     * branch of requestData.
     */
    private int mPage = 1;
    /**
     * Loaded coupon records, in server order across pages; handed to the adapter and mutated only
     * in onResponse.
     */
    private List<MyApi.MyCouponsBean.DataBean.RecordsBean> mData = new ArrayList<>();
    /**
     * Order being paid for, or null/empty in browse mode; fixed for the fragment's lifetime after
     * onCreate.
     */
    private String mOrderId;

    @Bind(R.id.list)
    RecyclerView mList;

    @Bind(R.id.refresh_layout)
    SwipeRefreshLayout mRefreshLayout;

    /**
     * Cached in onCreate; its id goes into both the list and exchange requests.
     */
    private AccountUser mUser = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TranslucentStatusCompat.requestTranslucentStatus(getActivity());
        mUser = App.getAccountUser();
        // Arguments must be supplied, since getArguments() is dereferenced directly. A missing or
        // empty "orderId" means browse mode.
        mOrderId = getArguments().getString("orderId");
        // Loading from onCreate rather than onViewCreated means the first fetch runs once per
        // fragment instance, not again each time the view is recreated.
        requestData(LoadType.New);
    }

    @Override
    protected String getName() {
        return "优惠券";
    }

    @Override
    protected View onCreateContentView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.content_my_coupons, parent, false);
    }

    @Override
    public void showEmpty(boolean animate) {
        // Lets the base class show its empty container first, then swaps in this screen's icon and
        // tip text.
        super.showEmpty(animate);
        ((ImageView) mEmptyContainer.findViewById(R.id.icon)).setImageResource(R.drawable.qsy_yhq);
        ((TextView) mEmptyContainer.findViewById(R.id.tips)).setText("您没有可用的优惠券哦~");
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

        // Inflating with the toolbar as parent but not attaching gives the view
        // Toolbar.LayoutParams, which the cast below depends on; addView then attaches it with END
        // gravity so it sits at the trailing edge.
        TextView exchange = (TextView) getLayoutInflater(savedInstanceState).inflate(R.layout.header_my_setting, getToolBar(), false);
        exchange.setText("兑换");
        Toolbar.LayoutParams exchangeLp = (Toolbar.LayoutParams) exchange.getLayoutParams();
        exchangeLp.gravity = Gravity.END;
        getToolBar().addView(exchange);
        exchange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A fresh dialog is built and shown on every tap, so the listeners below capture
                // that instance.
                final CenterDialog centerDialog = new CenterDialog.Builder(getActivity()).contentLayoutRes(R.layout.coupon_dialog).build().show();
                final EditText content = (EditText) centerDialog.getDialog().findViewById(R.id.content);
                TextView negative = (TextView) centerDialog.getDialog().findViewById(R.id.negative);
                TextView positive = (TextView) centerDialog.getDialog().findViewById(R.id.positive);
                negative.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        centerDialog.getDialog().dismiss();
                    }
                });
                positive.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Whitespace-only input is treated as empty and only prompts; otherwise
                        // the dialog stays open until exchangeCoupon succeeds.
                        if (TextUtils.isEmpty(content.getText().toString().trim())) {
                            Toost.message("请输入优惠券码");
                        } else {
                            exchangeCoupon(content.getText().toString().trim(), centerDialog);
                        }
                    }
                });
            }
        });

        mRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.main_color_normal));
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                requestData(LoadType.Refresh);
            }
        });

        // An empty order id selects browse mode here, in onClickCouponItem and in the request.
        boolean isNoOrder = TextUtils.isEmpty(mOrderId);
        mList.addOnScrollListener(new EndlessScrollListener(this));
        mList.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter receives mData plus the browse-mode flag, and this fragment as owner and as
        // the target of item taps.
        MyCouponsAdapter adapter = new MyCouponsAdapter(this, mData, isNoOrder, this);
        mList.setAdapter(adapter);
        mList.addItemDecoration(new DrawableDivider(adapter));
    }

    @Override
    public void onDestroyView() {
        // Leaving the screen clears the cached unread-coupon count and broadcasts the change, but
        // only when it was positive, so no event is posted if nothing changed.
        Message mNotify = App.getUserNotify();
        if (mNotify.getCoupon() > 0) {
            mNotify.setCoupon(0);
            EventBus.bus().post(new NotifyType(213, mNotify));
        }
        super.onDestroyView();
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
    public void requestData(final LoadType type) {
        // Drops any request made while one is in flight, so a swipe or scroll during loading
        // starts nothing new.
        if (isLoading()) return;
        super.requestData(type);

        // More asks for the page after the last good one, and New or Refresh restart at 1. For
        // example, with mPage 2, More requests 3; if that fails mPage stays 2 and the next More
        // asks for 3 again.
        final int page = type == LoadType.More ? mPage + 1 : 1;
        // "0" requests coupons without an order filter
        if (!TextUtils.isEmpty(mOrderId)) {
            mRequestOrderId = mOrderId;
        } else {
            mRequestOrderId = "0";
        }
        // Timeouts are retried per ApiUtils.timeoutRetry, and results are posted through the
        // fragment's handler. The subscription is registered with the base class via
        // addSubscription.
        Subscription subscription = Api.getJavaMyApi().getCoupons(page, LIMIT, mUser.getId(), mRequestOrderId)
                .subscribeOn(Schedulers.io()).retry(ApiUtils.timeoutRetry())
                .observeOn(PausedHandlerScheduler.from(getHandler()))
                .subscribe(new Action1<MyApi.MyCouponsBean>() {
                    @Override
                    public void call(MyApi.MyCouponsBean myCoupons) {
                        // Stamping the load type on the response is what lets onResponse tell an
                        // append (isMore) from a replace.
                        myCoupons.setLoadType(type);
                        if (myCoupons.isSuccess()) {
                            mPage = page;
                        }
                        onResponse(myCoupons);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        onError(throwable);
                    }
                });
        addSubscription(subscription);
    }

    private void exchangeCoupon(String content, final CenterDialog centerDialog) {
        // On code 0 this shows the server message, closes the dialog and reloads from page 1 so
        // the new coupon appears. Any other code only shows the message and leaves the dialog open
        // for another try. Network errors only toast and skip onError, so the list's load status
        // is untouched.
        Subscription subscription = Api.getJavaMyApi().exchangeCoupon(mUser.getId(), content)
                .subscribeOn(Schedulers.io()).retry(ApiUtils.timeoutRetry())
                .observeOn(PausedHandlerScheduler.from(getHandler()))
                .subscribe(new Action1<MyApi.MyCouponsBean>() {
                    @Override
                    public void call(MyApi.MyCouponsBean myCoupons) {
                        if (myCoupons.getCode() == 0) {
                            Toost.message(myCoupons.getMessage());
                            centerDialog.getDialog().dismiss();
                            requestData(LoadType.New);
                        } else {
                            Toost.message(myCoupons.getMessage());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Toost.networkWarning();
                    }
                });
        addSubscription(subscription);
    }

    @Override
    protected void onResponse(MyApi.MyCouponsBean response) {
        if (response.isSuccess()) {
            // Set only on success: 10 records gives true, 7 gives false, and missing data or
            // records give false. On failure the previous value is kept.
            mHasMore = response.getData() != null && response.getData().getRecords() != null
                    && response.getData().getRecords().size() == LIMIT;
            if (response.getData() != null) {
                // More responses append. Any other load type clears first, so a non-More success
                // with null records still empties the list, while null data leaves mData
                // unchanged.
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
            // A failed response leaves mData as it was but still reaches super.onResponse, so
            // status handling runs either way.
            Toost.message(response.getMessage());
        }
        super.onResponse(response);
    }

    @Override
    protected void onError(Throwable throwable) {
        Toost.networkWarning();
        super.onError(throwable);
    }

    @Override
    protected void onStatusUpdate() {
        super.onStatusUpdate();
        // The spinner is only stopped once no request is pending, while the adapter is redrawn on
        // every status change.
        if (!isLoading()) {
            mRefreshLayout.setRefreshing(false);
        }
        mList.getAdapter().notifyDataSetChanged();
    }

    public void onClickCouponItem(MyApi.MyCouponsBean.DataBean.RecordsBean item) {
        // Browse mode: only coupons whose spotNum is a positive number, for example "3" but not
        // "0" or empty, open MyCouponsPlugsFragment with the coupon id passed as "spotId"; others
        // do nothing.
        if (TextUtils.isEmpty(mOrderId)) {
            if (!TextUtils.isEmpty(item.getSpotNum()) && Integer.parseInt(item.getSpotNum()) > 0) {
                Bundle bundle = new Bundle();
                bundle.putString("spotId", String.valueOf(item.getId()));
                Activities.startActivity(getActivity(), MyCouponsPlugsFragment.class, bundle);
            }
        } else {
            // Picking a coupon for an order: hand it back to the caller
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            // The chosen record travels as a Serializable under "couponData", with RESULT_OK, and
            // finishing the activity returns it to the caller.
            bundle.putSerializable("couponData", item);
            intent.putExtras(bundle);
            getActivity().setResult(Activity.RESULT_OK, intent);
            getActivity().finish();
        }
    }
}
