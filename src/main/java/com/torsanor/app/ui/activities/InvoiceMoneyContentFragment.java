/*
 * Shows one amount, passed in the fragment arguments under the key "money", in two text views
 * below a toolbar with a centered title and a back button. onCreate reads the argument before any
 * view exists. onViewCreated then runs after the views are bound and calls initViewData, which
 * writes the same string into both fields.
 */
package com.torsanor.app.ui.activities;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.torsanor.app.R;
import com.mdroid.app.TranslucentStatusCompat;
import com.mdroid.appbase.app.BaseFragment;
import com.mdroid.appbase.app.UiUtils;

/**
 * 发票详情
 */
public class InvoiceMoneyContentFragment extends BaseFragment implements View.OnClickListener {
    @Bind(R.id.tx_titlemoney)
    TextView tx_titlemoney;
    @Bind(R.id.tx_btmmoney)
    TextView tx_btmmoney;

    private String money;

    @Override
    protected String getName() {
        return "发票详情";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TranslucentStatusCompat.requestTranslucentStatus(getActivity());

        final Bundle bundle = getArguments();
        // With no arguments, or no "money" key, money stays null, and both text views are later
        // given null, which TextView shows as empty.
        if (bundle != null) {
            money = bundle.getString("money");
        }
    }

    @Override
    protected View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.invoice_money_content, container, false);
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
        initViewData();
    }

    private void initViewData() {
        // The same value goes into both views; no formatting or currency symbol is added here.
        tx_titlemoney.setText(money);
        tx_btmmoney.setText(money);
    }

    @Override
    @OnClick({})
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }

}
