/*
 * One screen serves both adding and editing an invoice title. A null id means add, and the id also
 * picks the toolbar title and decides whether the fields start filled. The button checks the
 * title, then sends the id, the trimmed title and content, and the status to saveInvoice on the io
 * scheduler, retrying on timeouts. The reply is handled on the fragment's handler, and a code of 0
 * closes the screen through onBackPressed.
 */
package com.torsanor.app.ui.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.torsanor.app.R;
import com.torsanor.app.api.Api;
import com.torsanor.app.ui.my.MyApi;
import com.mdroid.app.TranslucentStatusCompat;
import com.mdroid.appbase.app.BaseFragment;
import com.mdroid.appbase.app.Toost;
import com.mdroid.appbase.app.UiUtils;
import com.mdroid.appbase.http.ApiUtils;
import com.mdroid.appbase.rxjava.PausedHandlerScheduler;

import rx.Subscription;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Adds an invoice title (no arguments), or edits the one whose id comes as "type", with "title", "content"
 * (tax number) and "status". InvoiceManagementFragment reloads its list when this screen closes.
 */
public class AddInvoiceManagementFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Id of the title being edited, taken from the "type" argument; null when adding, and passed
     * to saveInvoice as it is.
     */
    private String id;
    /**
     * Sent back unchanged with the save; stays 0 when there are no arguments or no "status" key.
     */
    private int status;
    private EditText et_title;
    private EditText et_content;

    @Override
    protected String getName() {
        return id == null ? "添加发票抬头" : "编辑发票抬头";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TranslucentStatusCompat.requestTranslucentStatus(getActivity());
        // Without arguments, id stays null and status 0, which is the add case.
        if (getArguments() != null) {
            id = getArguments().getString("type");
            status = getArguments().getInt("status");
        }
    }

    @Override
    protected View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.add_invoice_management, container, false);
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
        et_title = (EditText) view.findViewById(R.id.et_title);
        et_content = (EditText) view.findViewById(R.id.et_content);
        // Fields are filled from the arguments only when editing; an add screen starts empty.
        if (id != null) {
            et_title.setText(getArguments().getString("title"));
            et_content.setText(getArguments().getString("content"));
        }
        view.findViewById(R.id.tx_btn).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        String title = et_title.getText().toString().trim();
        // An empty or whitespace-only title stops here with a toast, while an empty content is
        // accepted and sent.
        if (TextUtils.isEmpty(title)) {
            Toost.message("请输入发票抬头");
            return;
        }
        // Runs on io with ApiUtils.timeoutRetry and posts the reply through PausedHandlerScheduler
        // on this fragment's handler, where the callbacks show toasts and touch the activity.
        Subscription mSubscription = Api.getJavaMyApi()
                .saveInvoice(id, title, et_content.getText().toString().trim(), status)
                .subscribeOn(Schedulers.io())
                .retry(ApiUtils.timeoutRetry())
                .observeOn(PausedHandlerScheduler.from(getHandler()))
                .subscribe(new Action1<MyApi.InvoiceManage>() {
                    @Override
                    public void call(MyApi.InvoiceManage response) {
                        // The server's message is shown on success and failure alike; only code 0
                        // leaves the screen.
                        Toost.message(response.getMessage());
                        if (response.getCode() == 0) {
                            getActivity().onBackPressed();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Any error left after the retries, whether network or parsing, shows the
                        // same network warning.
                        Toost.networkWarning();
                    }
                });
        addSubscription(mSubscription);
    }
}
