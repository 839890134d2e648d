/*
 * Shows the user's invoice headers as a vertical list loaded from the server, and lets each row be
 * deleted, edited, or picked and returned to the calling activity. onViewCreated sets up the
 * toolbar, adds an add button and connects the adapter to the shared mData list. onResume then
 * reloads that list, so every return to this screen, including coming back from the add or edit
 * screen, refreshes it. getList and deleteInvoice build the same request chain: run on an io
 * thread, retry as ApiUtils.timeoutRetry() decides, observe on a scheduler made from the
 * fragment's handler, and register the subscription with the base fragment. A delete with code 0
 * triggers getList.
 */
package com.torsanor.app.ui.activities;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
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

import com.torsanor.app.R;
import com.torsanor.app.api.Api;
import com.torsanor.app.ui.activities.adapter.InvoiceManagementAdapter;
import com.torsanor.app.ui.my.MyApi;
import com.mdroid.app.TranslucentStatusCompat;
import com.mdroid.appbase.app.Activities;
import com.mdroid.appbase.app.BaseFragment;
import com.mdroid.appbase.app.Toost;
import com.mdroid.appbase.app.UiUtils;
import com.mdroid.appbase.http.ApiUtils;
import com.mdroid.appbase.rxjava.PausedHandlerScheduler;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 发票管理列表
 */
public class InvoiceManagementFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Set by the generated ViewBinder, so it is null before binding and after unbind; initViewData
     * depends on it already being bound.
     */
    @Bind(R.id.list)
    RecyclerView mList;
    private final int LIMIT = 20;
    /**
     * The adapter holds this same instance, so getList clears and refills it in place instead of
     * replacing it, then calls notifyDataSetChanged so the rows redraw.
     */
    private List<MyApi.InvoiceManage.DataBean> mData = new ArrayList<>();

    @Override
    protected String getName() {
        return "选择发票抬头";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requested in onCreate, before any view exists, for the host activity's window.
        TranslucentStatusCompat.requestTranslucentStatus(getActivity());
    }

    @Override
    protected View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.charing_challengee, container, false);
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

        // Inflated with the toolbar as parent but not attached. The toolbar as parent makes the
        // layout params Toolbar.LayoutParams, which the cast below needs; the view is added
        // explicitly further down.
        ImageView addButton = (ImageView) getLayoutInflater(savedInstanceState).inflate(R.layout.item_header_image, getToolBar(), false);
        addButton.setImageResource(R.drawable.icon_add);
        Toolbar.LayoutParams lp = (Toolbar.LayoutParams) addButton.getLayoutParams();
        // END gravity places the button at the trailing edge of the toolbar, opposite the back
        // icon.
        lp.gravity = Gravity.END;
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No result is awaited; a new header shows up because onResume reloads the list
                // when this fragment returns.
                Activities.startActivity(getActivity(), AddInvoiceManagementFragment.class);
            }
        });
        getToolBar().addView(addButton);
        // Runs after super.onViewCreated and the toolbar setup, at which point mList is bound.
        initViewData();
    }


    /**
     * Lets the base class show its empty container, then replaces the icon and tips text inside
     * it, looked up by the ids icon and tips.
     */
    @Override
    public void showEmpty(boolean animate) {
        super.showEmpty(animate);
        ((ImageView) mEmptyContainer.findViewById(R.id.icon)).setImageResource(R.drawable.ic_order_empty);
        ((TextView) mEmptyContainer.findViewById(R.id.tips)).setText("暂无发票地址");
    }

    @Override
    public void onClick(View v) {

    }

    private void initViewData() {
        // The adapter receives mData itself, so any later change to the list is visible to it once
        // notified.
        InvoiceManagementAdapter adapter = new InvoiceManagementAdapter(getContext(), mData);
        mList.setAdapter(adapter);
        mList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        mList.addItemDecoration(new RecyclerView.ItemDecoration() {
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                                       @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Adds 20 px above and below every item, so two neighbouring rows end up 40 px
                // apart.
                outRect.top = 20;
                outRect.bottom = 20;

            }
        });
        adapter.setOnItemClickListener(new InvoiceManagementAdapter.OnItemClickListener() {
            @Override
            public void onClick(MyApi.InvoiceManage.DataBean dataBean, int type) {
                // The adapter reports a type code. 1 deletes the header by id, 2 opens the edit
                // screen, and any other value, for example 0, returns the header to the caller.
                if (type == 1) {
                    deleteInvoice(dataBean.getId());//删除抬头
                } else if (type == 2) {
                    Bundle bundle = new Bundle();
                    // The id is sent as a string under the key "type", along with the title, the
                    // tax number text under "content", and the int status.
                    bundle.putString("type", dataBean.getId() + "");
                    bundle.putString("title", dataBean.getInvoicePayable());
                    bundle.putString("content", dataBean.getDutyParagraph());
                    bundle.putInt("status", dataBean.getStatus());
                    Activities.startActivity(InvoiceManagementFragment.this, AddInvoiceManagementFragment.class, bundle);     //修改抬头
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("title", dataBean.getInvoicePayable());
                    intent.putExtra("content", dataBean.getDutyParagraph());
                    // Hands the title and content back to the calling activity with result code
                    // 1001, then closes through the back-press path.
                    getActivity().setResult(1001, intent);
                    getActivity().onBackPressed();
                }
            }
        });
    }


    @Override
    public void onResume() {
        // Reloads on every resume, which also performs the first load after onViewCreated.
        super.onResume();
        getList();
    }

    /**
     * 获取发票地址
     */
    public void getList() {
        Subscription mSubscription = Api.getJavaMyApi().getInvoiceList()
                .subscribeOn(Schedulers.io())
                .retry(ApiUtils.timeoutRetry())
                .observeOn(PausedHandlerScheduler.from(getHandler()))
                .subscribe(new Action1<MyApi.InvoiceManage>() {
                    @Override
                    public void call(MyApi.InvoiceManage response) {
                        // isSuccess decides here, while deleteInvoice checks getCode() == 0
                        // instead.
                        if (response.isSuccess()) {
                            // Only a null data list shows the empty view, over a cleared list; an
                            // empty list takes the else branch and just clears the adapter. Rows
                            // hide the empty view again.
                            if (response.getData() == null) {
                                mData.clear();
                                mList.getAdapter().notifyDataSetChanged();
                                showEmpty(true);
                            } else {
                                // Hidden before refilling, so an empty view left by an earlier
                                // null response does not cover the rows.
                                mEmptyContainer.setVisibility(View.GONE);
                                mData.clear();
                                mData.addAll(response.getData());
                                mList.getAdapter().notifyDataSetChanged();
                            }
                        } else {
                            // On a failed response the current rows and the empty view stay as
                            // they were; only the server message is shown.
                            Toost.message(response.getMessage());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Any error still left after the retries ends here with a generic warning,
                        // and mData is not changed.
                        Toost.networkWarning();
                    }
                });
        // Handing the subscription to the base fragment lets it manage the subscription together
        // with the fragment's other subscriptions.
        addSubscription(mSubscription);
    }


    /**
     * 删除发票抬头
     */
    public void deleteInvoice(int id) {
        Subscription mSubscription = Api.getJavaMyApi().deleteInvoice(id)
                .subscribeOn(Schedulers.io())
                .retry(ApiUtils.timeoutRetry())
                .observeOn(PausedHandlerScheduler.from(getHandler()))
                .subscribe(new Action1<MyApi.InvoiceManage>() {
                    @Override
                    public void call(MyApi.InvoiceManage response) {
                        // The server message is shown in both branches. Only code 0 triggers a
                        // reload, which then removes the deleted row from mData.
                        if (response.getCode() == 0) {
                            Toost.message(response.getMessage());
                            getList();
                        } else {
                            Toost.message(response.getMessage());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Toost.networkWarning();
                    }
                });
        addSubscription(mSubscription);
    }

}
