/*
 * Lists, in a plain ListView built in code, the stations a coupon applies to. onViewCreated sets a
 * centred title and a back arrow, then requests the stations for the "spotId" argument on an io
 * thread, retrying on timeouts. The reply is delivered through the fragment's handler, and each
 * station becomes one row. A reply that is not a success shows its message instead, and a failed
 * request shows the network warning.
 */
package com.torsanor.app.ui.my.wallet;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.torsanor.app.R;
import com.torsanor.app.api.Api;
import com.torsanor.app.bean.Spot;
import com.torsanor.app.ui.my.MyApi;
import com.mdroid.appbase.app.BaseFragment;
import com.mdroid.appbase.app.Toost;
import com.mdroid.appbase.app.UiUtils;
import com.mdroid.appbase.http.ApiUtils;
import com.mdroid.appbase.rxjava.PausedHandlerScheduler;

import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * The stations where the coupon "spotId" (the coupon's id) applies.
 */
public class MyCouponsPlugsFragment extends BaseFragment {
    /**
     * Created in onCreateContentView and filled only by the station reply.
     */
    private ArrayAdapter<String> mAdapter;

    @Override
    protected String getName() {
        return "适用电站";
    }

    @Override
    protected View onCreateContentView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        ListView list = new ListView(inflater.getContext());
        list.setId(android.R.id.list);
        // simple_list_item_1 shows a single text per row, so name and address are joined into that
        // one text.
        mAdapter = new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_list_item_1);
        list.setAdapter(mAdapter);
        return list;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        UiUtils.setCenterTitle(getActivity(), getToolBar(), getName());
        getToolBar().setNavigationIcon(R.drawable.ic_toolbar_back_black);
        getToolBar().setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });
        addSubscription(Api.getJavaMyApi().getCouponSpots(getArguments().getString("spotId"))
                .subscribeOn(Schedulers.io()).retry(ApiUtils.timeoutRetry())
                .observeOn(PausedHandlerScheduler.from(getHandler()))
                .subscribe(new Action1<MyApi.CouponSpots>() {
                    @Override
                    public void call(MyApi.CouponSpots spots) {
                        // On failure the message is shown and the list stays empty.
                        if (!spots.isSuccess()) {
                            Toost.message(spots.getMessage());
                            return;
                        }
                        for (Spot spot : spots.getData()) {
                            // The newline puts the address on a second line under the station
                            // name.
                            mAdapter.add(spot.getName() + "\n" + spot.getAddress());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Every error that remains after the timeout retries ends here, with a
                        // general network warning.
                        Toost.networkWarning();
                    }
                }));
    }
}
