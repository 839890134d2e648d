/*
 * Lists orders that can be picked for an invoice and keeps a running count and money total of the
 * picked ones in tx_dd and tx_je. The submit button then opens the invoice details screen with
 * those orders. requestData fetches pages, and onResponse(response, size) merges them into mData.
 * A select-all tap instead reloads page 1 with a page size of 999 and marks every record according
 * to the selectAllNext toggle. Taps on single rows come back from the adapter through
 * onClickInvoiceItem, which changes the counters by parsing their displayed text, so the two text
 * views themselves hold the selection totals.
 */
package com.torsanor.app.ui.activities;

import android.content.Intent;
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
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.torsanor.app.Constants;
import com.torsanor.app.R;
import com.torsanor.app.api.Api;
import com.torsanor.app.ui.activities.adapter.InvoiceAdapter;
import com.torsanor.app.ui.my.MyApi;
import com.torsanor.app.ui.my.deposit.Dialogs;
import com.mdroid.app.TranslucentStatusCompat;
import com.mdroid.appbase.app.Activities;
import com.mdroid.appbase.app.LoadType;
import com.mdroid.appbase.app.NetworkFragment;
import com.mdroid.appbase.app.Toost;
import com.mdroid.appbase.app.UiUtils;
import com.mdroid.appbase.http.ApiUtils;
import com.mdroid.appbase.rxjava.PausedHandlerScheduler;
import com.mdroid.view.recyclerView.EndlessScrollListener;
import com.mdroid.view.recyclerView.flexibledivider.DrawableDivider;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class InvoiceFragment extends NetworkFragment<MyApi.PullOutOrders> implements View.OnClickListener {

    @Bind(R.id.list)
    RecyclerView mList;
    @Bind(R.id.refresh_layout)
    SwipeRefreshLayout mRefreshLayout;


    /**
     * InvoiceAdapter reads this same list. Row taps and select-all change the select flags on
     * these records in place.
     */
    private List<MyApi.PullOutOrders.DataBean.RecordsBean> mData = new ArrayList<>();

    /**
     * The next page to request, starting at 1. Only a successful reply with data advances it: a
     * reply to page 1 makes it 2.
     */
    private int page = 1;

    @Bind(R.id.linlay_allselect)
    LinearLayout linlay_allselect;
    @Bind(R.id.image_select)
    ImageView image_select;
    @Bind(R.id.tx_dd)
    TextView tx_dd;
    @Bind(R.id.tx_je)
    TextView tx_je;
    @Bind(R.id.tx_btn)
    TextView tx_btn;
    @Bind(R.id.linlay_kpxz)
    LinearLayout linlay_kpxz;

    /**
     * Page size for requests. The select-all tap sets it to 999, and the request that it starts sets
     * it back, so only that request asks for 999.
     */
    int size = Constants.NormalCons.LIMIT_10;
    /**
     * True means the next select-all tap selects every order. The tap flips it. A reply that
     * replaces the list, or any row left unselected, sets it back to true.
     */
    boolean selectAllNext = true;
    /**
     * Total money of the selected orders, recomputed from zero by each select-all reply.
     */
    private double sum;
    /**
     * Formats totals with two decimals, so 4.5 becomes "4.50".
     */
    DecimalFormat df = new DecimalFormat("0.00");
    /**
     * Rebuilt from the selected records on each submit tap and handed to the details screen.
     */
    List<String> orderIds = new ArrayList<>();

    @Override
    protected String getName() {
        return "选择开票订单";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        TranslucentStatusCompat.requestTranslucentStatus(getActivity());

        if (!hasData() && !isLoading() && !isError()) {
            requestData(LoadType.New);
        }
    }

    @Override
    protected View onCreateContentView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.invoice_layout, parent, false);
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
        // A history link is inflated into the toolbar and placed at the end side by END gravity;
        // tapping it opens InvoiceHistoryFragment.
        TextView history = (TextView) getLayoutInflater(savedInstanceState).inflate(R.layout.header_my_setting, getToolBar(), false);
        history.setText("开票历史");
        ((Toolbar.LayoutParams) history.getLayoutParams()).gravity = Gravity.END;
        getToolBar().addView(history);
        history.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Activities.startActivity(getActivity(), InvoiceHistoryFragment.class);

            }
        });
        initViewData();
    }

    @Override
    public void showEmpty(boolean animate) {
        super.showEmpty(animate);
        ImageView icon = (ImageView) mEmptyContainer.findViewById(R.id.icon);
        icon.setImageResource(R.drawable.ic_order_empty);
        TextView tips = (TextView) mEmptyContainer.findViewById(R.id.tips);
        tips.setText("暂无订单");
    }

    private void initViewData() {
        // The counters start at "0" and "0.00". onClickInvoiceItem and the submit button parse
        // these texts back into numbers, so they must stay numeric.
        tx_dd.setText("0");
        tx_je.setText("0.00");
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
        InvoiceAdapter adapter = new InvoiceAdapter(this, mData, InvoiceFragment.this);
        mList.setAdapter(adapter);
        mList.addItemDecoration(new DrawableDivider(adapter));

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // 101 is the request code the submit button uses to open the details screen. Any
            // returned data reloads the list from page 1, and a "type" extra of "1" also opens the
            // history screen. A return with no data changes nothing.
            case 101:
                if (data != null) {
                    page = 1;
                    requestData(LoadType.Refresh);
                    if (data.getStringExtra("type").equals("1")) {
                        Activities.startActivity(getActivity(), InvoiceHistoryFragment.class);
                    }

                }
                break;
        }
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
        // A call made while a load is running is dropped, which is why the select-all tap checks
        // isLoading before changing any state.
        if (!isLoading()) {
            super.requestData(type);
            // Page and size are read once here: a refresh that resets the page while this request
            // runs does not shift the page that its reply advances from, and the reply is taken
            // as select-all only when this request asked for 999.
            final int page = this.page;
            final int size = this.size;
            // size is reset right after being read, so only the request a select-all tap starts
            // asks for 999 records.
            this.size = Constants.NormalCons.LIMIT_10;
            final Subscription mSubscription = Api.getJavaMyApi().getPullOutOrders(page, size)
                    .subscribeOn(Schedulers.io())
                    .retry(ApiUtils.timeoutRetry())
                    .observeOn(PausedHandlerScheduler.from(getHandler()))
                    .subscribe(new Action1<MyApi.PullOutOrders>() {
                        @Override
                        public void call(MyApi.PullOutOrders response) {
                            if (response.isSuccess()) {

                                if (response.getData() == null) {
                                    showEmpty(true);
                                } else {
                                    // The load type is stored on the reply for onResponse's
                                    // isMore() check, and the page moves past the one this request
                                    // asked for.
                                    response.setLoadType(type);
                                    InvoiceFragment.this.page = page + 1;
                                }
                            }
                            // The requested size goes along so onResponse knows whether this reply
                            // answers a select-all.
                            onResponse(response, size);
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


    protected void onResponse(MyApi.PullOutOrders response, int size) {
        if (response.isSuccess()) {
            // mHasMore is set only when the reply holds exactly LIMIT_10 records, whatever size
            // was requested.
            mHasMore = response.getData() != null && response.getData().getRecords() != null
                    && response.getData().getRecords().size() == Constants.NormalCons.LIMIT_10;
            if (response.getData() != null) {
                // An appended page leaves the counters and the toggle alone; the new rows show
                // whatever select flags they arrive with.
                if (response.isMore()) {
                    if (response.getData().getRecords() != null) {
                        mData.addAll(response.getData().getRecords());
                    }
                    mList.getAdapter().notifyDataSetChanged();
                } else {
                    mData.clear();
                    // size 999 is the "select all" request: apply the toggle state to every record
                    if (size == 999) {

                        sum = 0;

                        for (int i = 0; response.getData().getRecords() != null && i < response.getData().getRecords().size(); i++) {
                            MyApi.PullOutOrders.DataBean.RecordsBean recordsBean = response.getData().getRecords().get(i);
                            // The tap flipped selectAllNext before this reply arrived, so false
                            // here means the tap asked to select all, and every record is marked
                            // selected; true means it asked to clear all.
                            if (selectAllNext) {
                                recordsBean.setSelect(false);
                            } else {
                                recordsBean.setSelect(true);
                            }
                            recordsBean.setCreateTime(recordsBean.getCreateTime());
                            recordsBean.setMoney(recordsBean.getMoney());
                            recordsBean.setStationName(recordsBean.getStationName());
                            mData.add(recordsBean);
                        }


                        mList.getAdapter().notifyDataSetChanged();

                        if (selectAllNext) {
                            tx_dd.setText("0");
                            tx_je.setText("0.00");
                        } else {
                            // The count is the number of records, and the sum adds each record's
                            // money: records of 2.50, 1.00 and 0.75 give tx_dd "3" and tx_je
                            // "4.25".
                            tx_dd.setText("" + mData.size());
                            for (int i = 0; i < mData.size(); i++) {
                                sum += mData.get(i).getMoney();
                            }
                            tx_je.setText("" + df.format(sum));
                        }
                    } else {
                        // An ordinary first-page or refresh reply replaces the list, so the
                        // counters, the icon and the toggle all go back to nothing selected.
                        tx_dd.setText("0");
                        tx_je.setText("0.00");
                        image_select.setBackgroundResource(R.drawable.ic_plug_radio_nor);
                        selectAllNext = true;
                        if (response.getData().getRecords() != null) {
                            mData.addAll(response.getData().getRecords());
                        }
                        mList.getAdapter().notifyDataSetChanged();
                    }

                }
            }
        } else {
            // A failed reply leaves the list and the counters unchanged and shows the server's
            // message.
            Toost.message(response.getMessage());
        }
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
        // is running.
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
        // Same as pull-to-refresh: page goes back to 1 before a refresh load.
        page = 1;
        requestData(LoadType.Refresh);
    }

    @OnClick({R.id.tx_btn, R.id.linlay_allselect, R.id.linlay_kpxz})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tx_btn:
                orderIds.clear();
                // Submitting needs a non-zero count text, and the parsed total must stay below
                // 1000: "999.99" passes, "1000.00" is refused with a message.
                if (tx_dd.getText().toString().equals("0")) {
                    Toost.message("请选择开票订单");
                    return;
                }
                if (Double.valueOf(tx_je.getText().toString()) >= 1000) {
                    Toost.message("单张发票金额请低于1000元");
                    return;
                }
                // Order ids come from the records' select flags, not from the counters.
                for (int i = 0; i < mData.size(); i++) {
                    if (mData.get(i).isSelect()) {
                        orderIds.add(mData.get(i).getOrderId());
                    }
                }
                Bundle bundle = new Bundle();
                bundle.putString("money", tx_je.getText().toString());
                // orderIds is built as an ArrayList, so the cast holds.
                bundle.putStringArrayList("orderIds", (ArrayList<String>) orderIds);
                // Request code 101 brings the result back to onActivityResult.
                Activities.startActivity(this, InvoiceDetailsFragment.class, bundle, 101);
                break;
            case R.id.linlay_allselect:
                // Select-all reloads page 1 with a 999 page size so one reply holds the whole
                // list. The selection state is applied to it in onResponse. While a load runs the
                // tap is ignored, as requestData would drop its request.
                if (isLoading()) {
                    break;
                }
                // size and page must be set before requestData, which reads them. The toggle is
                // flipped afterwards, and the reply, which arrives later through the handler, sees
                // the flipped value.
                size = 999;
                page = 1;
                requestData(LoadType.New);

                if (selectAllNext) {
                    // The icon shows the state just chosen: selected when this tap selects all.
                    image_select.setBackgroundResource(R.drawable.icon_listselect);
                    selectAllNext = false;
                } else {
                    image_select.setBackgroundResource(R.drawable.ic_plug_radio_nor);
                    selectAllNext = true;
                }

                break;
            case R.id.linlay_kpxz:
                // Shows the invoice notice dialog.
                Dialogs.showInvoiceNotice(getActivity());
                break;
        }
    }

    /**
     * Called by the adapter with the tapped record and its position. It flips the record's select
     * flag and moves the counters by one order and its money. For example, with tx_dd "2" and
     * tx_je "3.50", selecting an order of 1.25 gives "3" and "4.75", and deselecting it reverses
     * this.
     */
    public void onClickInvoiceItem(MyApi.PullOutOrders.DataBean.RecordsBean data, int position) {
        if (data.isSelect()) {
            data.setSelect(false);
            tx_dd.setText("" + (Integer.valueOf(tx_dd.getText().toString()) - 1));
            tx_je.setText("" + df.format(Double.valueOf(tx_je.getText().toString()) - data.getMoney()));
        } else {
            data.setSelect(true);
            tx_dd.setText("" + (Integer.valueOf(tx_dd.getText().toString()) + 1));
            tx_je.setText("" + df.format(Double.valueOf(tx_je.getText().toString()) + data.getMoney()));
        }
        mData.set(position, data);
        mList.getAdapter().notifyDataSetChanged();
        // Any unselected record puts the select-all icon and toggle back, so the next select-all
        // tap selects everything again.
        for (int i = 0; i < mData.size(); i++) {
            if (!mData.get(i).isSelect()) {
                image_select.setBackgroundResource(R.drawable.ic_plug_radio_nor);
                selectAllNext = true;
            }

        }
    }
}
