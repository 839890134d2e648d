/*
 * Sends the typed phone and password to the login endpoint and acts on the reply. The request runs
 * on the io scheduler and is retried as ApiUtils.timeoutRetry decides. Its result is delivered
 * through a PausedHandlerScheduler built on the fragment's handler, and the subscription is
 * registered with addSubscription. Each tap on the submit button calls login again and starts a
 * new request.
 */
package com.torsanor.app.ui.login;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.mdroid.appbase.app.BaseFragment;
import com.mdroid.appbase.app.Toost;
import com.mdroid.appbase.app.UiUtils;
import com.mdroid.appbase.http.ApiUtils;
import com.mdroid.appbase.rxjava.PausedHandlerScheduler;
import com.torsanor.app.App;
import com.torsanor.app.R;
import com.torsanor.app.api.Api;
import com.torsanor.app.ui.my.MyApi;

import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Logs in with phone and password. On success the token and user are stored ({@link App#login}) and the screen
 * finishes with RESULT_OK, so the screen that asked for the login goes on; otherwise the server's message shows.
 */
public class LoginFragment extends BaseFragment {
    /**
     * These fields are read only when login() runs, so they must be bound in onViewCreated before
     * the submit button can be tapped.
     */
    private EditText mPhone;
    private EditText mPassword;

    @Override
    protected String getName() {
        return "登录";
    }

    @Override
    protected View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.content_login, container, false);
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
        mPhone = (EditText) view.findViewById(R.id.login_phone);
        mPassword = (EditText) view.findViewById(R.id.login_password);
        view.findViewById(R.id.login_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });
    }

    private void login() {
        // The phone is trimmed, but the password is sent exactly as typed, so leading or trailing
        // spaces in it are part of the password.
        addSubscription(Api.getMyApi().login(mPhone.getText().toString().trim(), mPassword.getText().toString())
                .subscribeOn(Schedulers.io())
                .retry(ApiUtils.timeoutRetry())
                .observeOn(PausedHandlerScheduler.from(getHandler()))
                .subscribe(new Action1<MyApi.Login>() {
                    @Override
                    public void call(MyApi.Login response) {
                        // A reply can arrive with an error code, so isSuccess decides the branch,
                        // and data is read only on success.
                        if (response.isSuccess()) {
                            App.login(response.getData().getToken(), response.getData().getUser());
                            // The result is set before finish, so the calling activity receives
                            // RESULT_OK in onActivityResult.
                            getActivity().setResult(Activity.RESULT_OK);
                            getActivity().finish();
                        } else {
                            Toost.message(response.getMessage());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // This runs for any throwable that remains after the retries, such as a
                        // network or parse failure. No server message is available here, so a
                        // fixed text is shown.
                        Toost.message("网络异常，请稍后再试");
                    }
                }));
    }
}
