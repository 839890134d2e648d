/*
 * Shows one invoice history record, identified by the lsh string passed in the fragment arguments,
 * and offers actions on it. onCreate reads lsh, onViewCreated sets up the toolbar and then fetches
 * the record; the reply fills the text views, chooses which sections to show from the invoice type
 * and status, and keeps bz, dz and khh for later. Taps either call the server again with the same
 * lsh (send by email, fetch the image) or open another screen with a bundle. Every request runs on
 * the io scheduler, is retried by ApiUtils.timeoutRetry, delivers on the fragment's paused handler
 * and is registered through addSubscription.
 */
package com.torsanor.app.ui.activities;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.torsanor.app.R;
import com.torsanor.app.api.Api;
import com.torsanor.app.ui.my.MyApi;
import com.torsanor.app.utils.Actions;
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

public class InvoiceHistoryDetailsFragment extends BaseFragment implements View.OnClickListener {

    @Bind(R.id.tx_time)
    TextView tx_time;
    @Bind(R.id.tx_dzyj)
    TextView tx_dzyj;
    @Bind(R.id.tx_fptt)
    TextView tx_fptt;
    @Bind(R.id.tx_sh)
    TextView tx_sh;
    @Bind(R.id.tx_fpnr)
    TextView tx_fpnr;
    @Bind(R.id.tx_money)
    TextView tx_money;
    @Bind(R.id.tx_timecr)
    TextView tx_timecr;
    @Bind(R.id.tx_gs)
    TextView tx_gs;
    @Bind(R.id.tx_timekd)
    TextView tx_timekd;
    @Bind(R.id.linlay_image)
    LinearLayout linlay_image;       //电子发票
    @Bind(R.id.linlay_details)
    LinearLayout linlay_details;     //发票详情
    @Bind(R.id.linlay_gdxx)
    LinearLayout linlay_gdxx;       //更多内容
    @Bind(R.id.linlay_dzyj)
    LinearLayout linlay_dzyj;       //电子邮箱
    @Bind(R.id.linlay_shdz)
    LinearLayout linlay_shdz;       //收货地址
    @Bind(R.id.tx_sjhm)
    TextView tx_sjhm;
    @Bind(R.id.tx_shdz)
    TextView tx_shdz;
    @Bind(R.id.tx_shr)
    TextView tx_shr;
    @Bind(R.id.tx_btn)
    TextView tx_btn;

    /**
     * bz, dz and khh stay null until the details reply arrives, so opening the more-content screen
     * earlier passes nulls.
     */
    private String bz;
    private String dz;
    private String khh;
    /**
     * Starts as the empty string; onCreate replaces it with the bundle's lsh entry whenever
     * arguments exist, which is null if that key is missing.
     */
    private String lsh = "";
    private String url = "";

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
            // Read once; every later request in this class sends this same value.
            lsh = bundle.getString("lsh");
        }
    }

    protected View onCreateContentView(LayoutInflater inflater, ViewGroup container,
                                       Bundle savedInstanceState) {
        // attachToRoot is false, so the layout's own root is returned instead of being added to
        // container here.
        return inflater.inflate(R.layout.invoice_history_details, container, false);
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Toolbar toolbar = getToolBar();
        UiUtils.requestStatusBarLight(this, true);
        UiUtils.setCenterTitle(getActivity(), toolbar, getName());
        // The back arrow is set after the title so it replaces whatever navigation icon the
        // toolbar had.
        getToolBar().setNavigationIcon(R.drawable.ic_toolbar_back_black);
        getToolBar().setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });
        // The fetch starts only once the view exists, because its reply writes straight into the
        // bound text views.
        initViewData();
    }

    private void initViewData() {
        getInvoiceDetails();
    }

    /**
     * One handler serves four views; the debouncing listeners in the binder call it with the
     * tapped view.
     */
    @OnClick({R.id.tx_btn, R.id.linlay_details, R.id.linlay_gdxx, R.id.linlay_image})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tx_btn:
                postEmail();
                break;
            case R.id.linlay_image:
                getImage();
                break;
            case R.id.linlay_gdxx:
                // The more-content screen receives the three values kept from the last details
                // reply plus a fixed type of "2".
                Bundle bundle1 = new Bundle();
                bundle1.putString("bz", bz);
                bundle1.putString("dz", dz);
                bundle1.putString("khh", khh);
                bundle1.putString("type", "2");
                Activities.startActivity(this, InvoiceMoreContentFragment.class, bundle1);
                break;
            case R.id.linlay_details:
                // The item list screen gets only lsh and loads its own data.
                Bundle bundle = new Bundle();
                bundle.putString("lsh", lsh);
                Activities.startActivity(this, InvoiceDetailsListFragment.class, bundle);
                break;
        }
    }


    /**
     * Fetches the record for lsh; on code 0 it fills the screen, otherwise it shows the server's
     * message, and a failure that outlasts the retries shows the network warning.
     */
    private void getInvoiceDetails() {
        Subscription mSubscription = com.torsanor.app.api.Api.getJavaMyApi()
                .getLsh(lsh)
                .subscribeOn(Schedulers.io())
                .retry(ApiUtils.timeoutRetry())
                .observeOn(PausedHandlerScheduler.from(getHandler()))
                .subscribe(new Action1<MyApi.InvoiceHistory>() {
                    @Override
                    public void call(MyApi.InvoiceHistory response) {
                        if (response.getCode() == 0) {
                            url = response.getData().getInvoiceImage();
                            tx_time.setText(response.getData().getCreateTime());
                            tx_dzyj.setText(response.getData().getRecipientEmail());
                            tx_fptt.setText(response.getData().getInvoiceTitle());
                            tx_sh.setText(response.getData().getTaxRegistrationNumber());
                            tx_fpnr.setText(response.getData().getInvoiceContent());
                            // Appending an empty string turns the price into text; a bare number
                            // passed to setText is not shown as its digits.
                            tx_money.setText(response.getData().getInvoicePrice() + "");
                            tx_timecr.setText(response.getData().getCreateTime());
                            // For an order count of 3 this reads "1张发票，含3个订单".
                            tx_gs.setText("1张发票，含" + response.getData().getInvoiceOrderCount() + "个订单");
                            tx_timekd.setText(response.getData().getInvoiceDate());
                            // Type 1 shows the shipping section with recipient, phone and address
                            // and hides the image entry, email button and email section; any other
                            // type does the reverse and leaves the shipping fields unset.
                            if (response.getData().getInvoiceType() == 1) {
                                linlay_image.setVisibility(View.GONE);
                                tx_btn.setVisibility(View.GONE);
                                linlay_dzyj.setVisibility(View.GONE);
                                linlay_shdz.setVisibility(View.VISIBLE);
                                tx_shr.setText(response.getData().getUserName());
                                tx_sjhm.setText(response.getData().getPhone());
                                tx_shdz.setText(response.getData().getAddress());
                            } else {
                                linlay_image.setVisibility(View.VISIBLE);
                                tx_btn.setVisibility(View.VISIBLE);
                                linlay_dzyj.setVisibility(View.VISIBLE);
                                linlay_shdz.setVisibility(View.GONE);
                            }

                            // Status 4 hides the entry to the item list; every other status shows
                            // it.
                            if (response.getData().getInvoiceStatus() == 4) {
                                linlay_details.setVisibility(View.GONE);
                            } else {
                                linlay_details.setVisibility(View.VISIBLE);
                            }

                            // Saved for the more-content screen opened from linlay_gdxx.
                            bz = response.getData().getRemark();
                            dz = response.getData().getRegisteredAddressPhone();
                            khh = response.getData().getDepositBankAccount();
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

    /**
     * Asks the server for the invoice image of the same lsh; the image viewer opens only when the
     * reply carries a non-empty URL.
     */
    private void getImage() {
        Subscription mSubscription = com.torsanor.app.api.Api.getJavaMyApi()
                .getImage(lsh)
                .subscribeOn(Schedulers.io())
                .retry(ApiUtils.timeoutRetry())
                .observeOn(PausedHandlerScheduler.from(getHandler()))
                .subscribe(new Action1<MyApi.InvoiceHistory>() {
                    @Override
                    public void call(MyApi.InvoiceHistory response) {
                        if (response.getCode() == 0) {
                            // TextUtils.isEmpty treats both null and "" as not ready, so either
                            // leads to the "still generating" toast.
                            if (TextUtils.isEmpty(response.getData().getImageUrl())) {
                                Toost.message("电子发票生成中...请稍后查看");
                            } else {
                                // The photo viewer takes a list and a start index, so the single
                                // URL is wrapped and shown at index 0.
                                List<String> imag = new ArrayList<>();
                                imag.add(response.getData().getImageUrl());
                                Actions.showPhoto(InvoiceHistoryDetailsFragment.this, imag, 0);
                            }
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


    /**
     * Asks the server to email the invoice for lsh; whatever code comes back, the server's message
     * is what the user sees.
     */
    private void postEmail() {
        Subscription mSubscription = com.torsanor.app.api.Api.getJavaMyApi()
                .postEmail(lsh)
                .subscribeOn(Schedulers.io())
                .retry(ApiUtils.timeoutRetry())
                .observeOn(PausedHandlerScheduler.from(getHandler()))
                .subscribe(new Action1<MyApi.InvoiceHistory>() {
                    @Override
                    public void call(MyApi.InvoiceHistory response) {

                        if (response.getCode() == 0) {
                            Toost.message(response.getMessage());
                        } else {
                            Toost.message(response.getMessage());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Reached only after timeoutRetry has given up or for errors it does not
                        // retry.
                        Toost.networkWarning();
                    }
                });
        addSubscription(mSubscription);
    }

}
