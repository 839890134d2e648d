/*
 * Looks up a charger by the "code" argument: the code is shown at once, and the charger's name and
 * state follow when the server answers. The request runs on the io scheduler, its results are
 * delivered through a PausedHandlerScheduler built on the fragment's handler, and the subscription
 * is handed to addSubscription. A failed call shows a network warning and leaves the name and
 * state fields unchanged.
 */
package com.torsanor.app.ui.charging;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mdroid.appbase.app.BaseFragment;
import com.mdroid.appbase.app.Toost;
import com.mdroid.appbase.app.UiUtils;
import com.mdroid.appbase.rxjava.PausedHandlerScheduler;
import com.torsanor.app.R;
import com.torsanor.app.api.Api;

import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * The charger that a scanned or typed code names: its name and state, or the server's message.
 */
public class ChargerInfoFragment extends BaseFragment {

    @Override
    protected String getName() {
        return "充电桩信息";
    }

    @Override
    protected View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.content_charger_info, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        UiUtils.setCenterTitle(getActivity(), getToolBar(), getName());
        getToolBar().setNavigationIcon(R.drawable.ic_toolbar_back_black);
        getToolBar().setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back finishes the activity directly instead of going through onBackPressed.
                getActivity().finish();
            }
        });
        // Both code and type come from the arguments. An absent "type" reads as 0 and is sent to
        // chargerInfo unchanged.
        String code = getArguments().getString("code");
        ((TextView) view.findViewById(R.id.charger_code)).setText(code);
        // These are final so the callback below can write into them when the answer arrives.
        final TextView name = (TextView) view.findViewById(R.id.charger_name);
        final TextView state = (TextView) view.findViewById(R.id.charger_state);
        addSubscription(Api.getChargingApi()
                .chargerInfo(code, getArguments().getInt("type"))
                .subscribeOn(Schedulers.io())
                .observeOn(PausedHandlerScheduler.from(getHandler()))
                .subscribe(new Action1<ChargingApi.ChargerInfo>() {
                    @Override
                    public void call(ChargingApi.ChargerInfo response) {
                        // On a server-side failure the message takes the name's place and the
                        // state is cleared. On success both come from response.data, which must
                        // then be non-null.
                        name.setText(response.isSuccess() ? response.data.name : response.getMessage());
                        state.setText(response.isSuccess() ? response.data.state : "");
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Errors of the call itself, such as an HTTP or parsing failure, land
                        // here; an unsuccessful server result arrives in the success callback
                        // above.
                        Toost.networkWarning();
                    }
                }));
    }
}
