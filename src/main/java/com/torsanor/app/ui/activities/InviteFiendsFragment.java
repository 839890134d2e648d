/*
 * Shows an invitation screen: it fetches the user's invite code, invite count, coupon figure and
 * list of invited users, and offers a rules page and a share action. onViewCreated sets up the
 * toolbar and calls initViewData, which attaches an adapter over mDataList to the RecyclerView
 * before starting the request. The reply fills the text views, appends the invitations to that
 * same list, notifies the adapter and stores the invite code that shareInvitation later sends.
 * Sharing needs a logged-in user; without one the login flow starts instead.
 */
package com.torsanor.app.ui.activities;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.torsanor.app.App;
import com.torsanor.app.R;
import com.torsanor.app.api.Api;
import com.torsanor.app.ui.activities.adapter.InviteFiendsAdapter;
import com.torsanor.app.ui.browse.BrowseFragment;
import com.torsanor.app.ui.my.MyApi;
import com.torsanor.app.ui.my.wallet.RechargeFragment;
import com.torsanor.app.utils.Actions;
import com.mdroid.app.TranslucentStatusCompat;
import com.mdroid.appbase.analysis.Analysis;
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

public class InviteFiendsFragment extends BaseFragment implements View.OnClickListener {


    @Bind(R.id.list) RecyclerView mList;
    @Bind(R.id.tx_yqgz) TextView tx_yqgz;
    @Bind(R.id.tx_yqm) TextView tx_yqm;
    @Bind(R.id.tx_yyq) TextView tx_yyq;
    @Bind(R.id.tx_yhq) TextView tx_yhq;
    @Bind(R.id.image_share) ImageView image_share;

    /**
     * The adapter is built over this same list instance, so rows appear only by adding here and
     * then notifying the adapter; assigning a new list would leave the adapter showing the old
     * one.
     */
    private ArrayList<MyApi.Invitation.DataBean.InvitationVosBean> mDataList;
    InviteFiendsAdapter inviteFiendsAdapter;
    private String rule;
    private String yqm;
    @Override
    protected String getName() {
        return "邀请有奖";
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TranslucentStatusCompat.requestTranslucentStatus(getActivity());
    }
    @Override
    protected View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.invite_fieds, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Toolbar toolbar = getToolBar();
        UiUtils.requestStatusBarLight(this,true);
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
        mDataList=new ArrayList<>();
        inviteFiendsAdapter=new InviteFiendsAdapter(mDataList);
        // Item spacing reuses RechargeFragment's decoration with an argument of 5.
        mList.addItemDecoration(new RechargeFragment.SpaceItemDecoration(5));
        mList.setLayoutManager(new LinearLayoutManager(getActivity()));
        mList.setAdapter(inviteFiendsAdapter);

        // Started only after the adapter is attached, so the reply can notify it safely.
        getInvitation();
    }
    private void getInvitation(){
        Subscription subscription = Api.getJavaMyApi().getInvitation()
                .subscribeOn(Schedulers.io())
                .retry(ApiUtils.timeoutRetry())
                .observeOn(PausedHandlerScheduler.from(getHandler()))
                .subscribe(new Action1<MyApi.Invitation>() {
                    @Override
                    public void call(MyApi.Invitation invitation) {
                        if (invitation.getCode() == 0) {
                            // Kept for sharing. Until this response arrives, yqm is null and
                            // shareInvitation passes null.
                            yqm=invitation.getData().getMyPass();
                            tx_yqm.setText("邀请码："+invitation.getData().getMyPass());
                            // Concatenating with "" hands setText a String, so a numeric value is
                            // shown as text rather than being taken for a resource id.
                            tx_yyq.setText(""+invitation.getData().getPerson());
                            tx_yhq.setText(""+invitation.getData().getCoupon());
                            // Items are appended to whatever the list already holds; initViewData
                            // creates a fresh list each time the view is created.
                            for (int i=0;i<invitation.getData().getInvitationVos().size();i++){
                                mDataList.add(invitation.getData().getInvitationVos().get(i));
                            }
                            // A single full refresh after the loop, rather than one per added
                            // item.
                            inviteFiendsAdapter.notifyDataSetChanged();
                            rule=invitation.getData().getRule();



                        } else {
                            Toost.message(invitation.getMessage());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Any failure left after the retries only shows the generic network
                        // warning.
                        Toost.networkWarning();
                    }
                });
        addSubscription(subscription);
    }
    @Override
    @OnClick({R.id.tx_yqgz,R.id.image_share})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tx_yqgz:
                Bundle bundle=new Bundle();
                bundle.putString("url","http://app.example/h5/invite-rule.html");
                bundle.putString("title","邀请规则");
                bundle.putBoolean("hideShareView",true);
                Activities.startActivity(this, BrowseFragment.class, bundle);
                break;
            case R.id.image_share:
                // The analytics event is logged before the login check, so taps by logged-out
                // users are counted too.
                Analysis.onEvent(getActivity(), "分享-地图半页");
                if (!App.isLogin()) {
                    Actions.login(this);
                } else {
                    shareInvitation();
                }
                break;
        }
    }
    private void shareInvitation() {
        // The bean carries the title, text, type "1" and the stored invite code, and it must be
        // set on the dialog before show is called.
        ShareDialog shareDialog = new ShareDialog(this);
        ShareBean shareBean = new ShareBean();
        shareBean.setTitle("我在示例网领到新人充电红包，快来一起免费领!");
        shareBean.setText("兄弟齐心，其利断金");
        shareBean.setType("1");
        shareBean.setYqm(yqm);
        shareDialog.setData(shareBean);
        shareDialog.show();
    }
}
