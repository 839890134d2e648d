/*
 * Collects the parts of an e-invoice application and submits them. The amount and the order ids
 * come from the arguments. The title and the tx_sh text come back from the title screen under
 * REQUEST_TITLE, and bz, dz and khh come back from the more-content screen under REQUEST_MORE.
 * These are held in views and fields until submit, which checks the title and email, joins the
 * order ids and calls applyInvoice on io with timeout retries. A reply with code 0 sets RESULT_OK
 * and finishes the activity.
 */
package com.torsanor.app.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.torsanor.app.R;
import com.torsanor.app.api.Api;
import com.torsanor.app.ui.my.MyApi;
import com.mdroid.app.TranslucentStatusCompat;
import com.mdroid.appbase.app.Activities;
import com.mdroid.appbase.app.BaseFragment;
import com.mdroid.appbase.app.Toost;
import com.mdroid.appbase.app.UiUtils;
import com.mdroid.appbase.http.ApiUtils;
import com.mdroid.appbase.rxjava.PausedHandlerScheduler;

import java.util.ArrayList;

import rx.Subscription;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * The application form of one e-invoice over the orders picked in InvoiceFragment ("money", "orderIds"): the
 * title comes from InvoiceManagementFragment, the more content from InvoiceMoreContentFragment. A submit that
 * the server accepts returns an Intent with type "1".
 */
public class InvoiceDetailsFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Request codes that tell onActivityResult which screen is answering.
     */
    private static final int REQUEST_TITLE = 1;
    private static final int REQUEST_MORE = 2;

    private String money;
    private ArrayList<String> orderIds;
    /**
     * bz, dz and khh stay null until the more-content screen returns them; they go back to that
     * screen and to applyInvoice as they are.
     */
    private String bz;
    private String dz;
    private String khh;
    private TextView tx_title;
    private TextView tx_sh;
    private EditText et_email;

    @Override
    protected String getName() {
        return "开具发票";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TranslucentStatusCompat.requestTranslucentStatus(getActivity());
        // Read with no null check, so this screen must be opened with both "money" and "orderIds".
        money = getArguments().getString("money");
        orderIds = getArguments().getStringArrayList("orderIds");
    }

    @Override
    protected View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.invoice_details, container, false);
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
        ((TextView) view.findViewById(R.id.tx_money)).setText(money);
        tx_title = (TextView) view.findViewById(R.id.tx_title);
        tx_sh = (TextView) view.findViewById(R.id.tx_sh);
        et_email = (EditText) view.findViewById(R.id.et_email);
        view.findViewById(R.id.linlay_money).setOnClickListener(this);
        view.findViewById(R.id.linlay_title).setOnClickListener(this);
        view.findViewById(R.id.linlay_more).setOnClickListener(this);
        view.findViewById(R.id.tx_btn).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // A new Bundle for each click; each branch fills it for its own target.
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.linlay_money:
                bundle.putString("money", money);
                // Started without a request code, so no result comes back from the amount screen.
                Activities.startActivity(this, InvoiceMoneyContentFragment.class, bundle);
                break;
            case R.id.linlay_title:
                Activities.startActivity(this, InvoiceManagementFragment.class, bundle, REQUEST_TITLE);
                break;
            case R.id.linlay_more:
                bundle.putString("bz", bz);
                bundle.putString("dz", dz);
                bundle.putString("khh", khh);
                // The values last returned go back along with type "1", so reopening the screen
                // passes earlier input.
                bundle.putString("type", "1");
                Activities.startActivity(this, InvoiceMoreContentFragment.class, bundle, REQUEST_MORE);
                break;
            case R.id.tx_btn:
                submit();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A screen closed without a result Intent changes nothing here.
        if (data == null) {
            return;
        }
        // The title result counts only with result code 1001; e.g. RESULT_OK (-1) with data is
        // ignored.
        if (requestCode == REQUEST_TITLE && resultCode == 1001) {
            tx_title.setText(data.getStringExtra("title"));
            tx_sh.setText(data.getStringExtra("content"));
        } else if (requestCode == REQUEST_MORE) {
            bz = data.getStringExtra("bz");
            dz = data.getStringExtra("dz");
            khh = data.getStringExtra("khh");
        }
    }

    private void submit() {
        // The title is read from the text shown and not trimmed, while the email is trimmed.
        String title = tx_title.getText().toString();
        String email = et_email.getText().toString().trim();
        if (TextUtils.isEmpty(title)) {
            Toost.message("请选择发票抬头");
            return;
        }
        if (TextUtils.isEmpty(email)) {
            Toost.message("请输入电子邮箱");
            return;
        }
        // Order ids are joined with commas, e.g. ["12","15"] becomes "12,15"; bz, dz and khh may
        // be null.
        Subscription mSubscription = Api.getJavaMyApi()
                .applyInvoice(TextUtils.join(",", orderIds), title, tx_sh.getText().toString(), email, bz, dz, khh)
                .subscribeOn(Schedulers.io())
                .retry(ApiUtils.timeoutRetry())
                .observeOn(PausedHandlerScheduler.from(getHandler()))
                .subscribe(new Action1<MyApi.InvoiceHistory>() {
                    @Override
                    public void call(MyApi.InvoiceHistory response) {
                        Toost.message(response.getMessage());
                        if (response.getCode() == 0) {
                            Intent intent = new Intent();
                            intent.putExtra("type", "1");
                            // RESULT_OK with type "1" goes to the screen that started this
                            // activity; finish closes the whole container, not just this fragment.
                            getActivity().setResult(Activity.RESULT_OK, intent);
                            getActivity().finish();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Any error left after the retries shows the network warning and keeps the
                        // form as filled.
                        Toost.networkWarning();
                    }
                });
        addSubscription(mSubscription);
    }
}
