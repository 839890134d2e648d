/*
 * Shows a daily check-in screen: it loads the user's check-in status and reward totals, lets the
 * user check in, and opens a rules page. onCreate caches the account user, onViewCreated sets up
 * the toolbar and starts the status request, and the reply fills the two totals, the check-in
 * button text and the five day images. Tapping the check-in button posts a check-in and, on
 * success, reloads the status and shows a dialog with the server's message. Both requests run on
 * the io scheduler, retry through ApiUtils.timeoutRetry, deliver results through the fragment's
 * handler and are registered with addSubscription.
 */
package com.torsanor.app.ui.activities;

import android.os.Bundle;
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
import com.torsanor.app.bean.AccountUser;
import com.torsanor.app.ui.browse.BrowseFragment;
import com.torsanor.app.ui.my.MyApi;
import com.mdroid.app.TranslucentStatusCompat;
import com.mdroid.appbase.app.Activities;
import com.mdroid.appbase.app.BaseFragment;
import com.mdroid.appbase.app.Toost;
import com.mdroid.appbase.app.UiUtils;
import com.mdroid.appbase.dialog.FullScreenDialog;
import com.mdroid.appbase.http.ApiUtils;
import com.mdroid.appbase.rxjava.PausedHandlerScheduler;
import com.orhanobut.dialogplus.DialogPlus;

import rx.Subscription;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class DailyCheckFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Read once in onCreate; both requests send its id, so the user it holds is the one checked in
     * for the life of this fragment.
     */
    private AccountUser mUser = null;
    @Bind(R.id.tx_qdgz) TextView tx_qdgz;
    @Bind(R.id.tx_kzj) TextView tx_kzj;
    @Bind(R.id.tx_yhq) TextView tx_yhq;
    @Bind(R.id.tx_qd) TextView tx_qd;
    @Bind(R.id.tx_gone) TextView tx_gone;
    @Bind(R.id.image1) ImageView image1;
    @Bind(R.id.image2) ImageView image2;
    @Bind(R.id.image3) ImageView image3;
    @Bind(R.id.image4) ImageView image4;
    @Bind(R.id.image5) ImageView image5;
    private String rule;

    @Override
    protected String getName() {
        // Also used as the centered toolbar title in onViewCreated.
        return "每日签到";
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TranslucentStatusCompat.requestTranslucentStatus(getActivity());
        mUser = App.getAccountUser();
    }
    @Override
    protected View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false, so the view is only returned here and not added to container by
        // this call.
        return inflater.inflate(R.layout.daily_check, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Toolbar toolbar = getToolBar();
        UiUtils.requestStatusBarLight(this,true);
        UiUtils.setCenterTitle(getActivity(), toolbar, getName());
        getToolBar().setNavigationIcon(R.drawable.ic_toolbar_back_black);
        // The back arrow hands off to the activity's own back handling instead of closing the
        // fragment directly.
        getToolBar().setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });
        // Runs after the toolbar is set up; the status reply writes straight into the bound views.
        initViewData();
    }

    private void initViewData() {
        getDailyCheck();
    }
    @Override
    @OnClick({R.id.tx_qdgz,  R.id.tx_qd})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tx_qdgz:
                Bundle bundle=new Bundle();
                // BrowseFragment reads url, title and hideShareView under these keys, so the rules
                // page opens with its share view hidden.
                bundle.putString("url","http://app.example/h5/sign-rule.html");
                bundle.putString("title","签到规则");
                bundle.putBoolean("hideShareView",true);
                Activities.startActivity(this, BrowseFragment.class, bundle);
                break;
            case R.id.tx_qd:
                checkDaily();
                break;
        }
    }
    private void getDailyCheck(){
        // With no user id no request is made, and the views keep whatever the layout shows by
        // default.
        if (mUser.getId()!=null){
            Subscription subscription = Api.getJavaMyApi().pullCheck(mUser.getId())
                    .subscribeOn(Schedulers.io())
                    .retry(ApiUtils.timeoutRetry())
                    .observeOn(PausedHandlerScheduler.from(getHandler()))
                    .subscribe(new Action1<MyApi.DailyCheckBean>() {
                        @Override
                        public void call(MyApi.DailyCheckBean dailyCheck) {
                            // Code 0 marks success; any other code shows the server's message as a
                            // toast and leaves the views unchanged.
                            if (dailyCheck.getCode() == 0) {
                                rule=dailyCheck.getData().getRule();
                                // Both totals arrive in hundredths and are shown divided by 100: a
                                // value of 1250 becomes 12.5 and displays as "12.5", while 100
                                // displays as "1.0".
                                tx_kzj.setText(String.valueOf(Double.valueOf(dailyCheck.getData().getTotalFreeGold()) / 100.0));
                                tx_yhq.setText(String.valueOf(Double.valueOf(dailyCheck.getData().getTotalCouponValue())/100.0));
                                // Only status 1 counts as already checked in; any other value
                                // shows the tap-to-check-in text. INVISIBLE hides tx_gone but
                                // keeps its space in the layout.
                                if (dailyCheck.getData().getTodayStatus()==1){
                                    tx_qd.setText("已签到");
                                    tx_gone.setVisibility(View.VISIBLE);
                                }else {
                                    tx_qd.setText("点击签到");
                                    tx_gone.setVisibility(View.INVISIBLE);
                                }
                                // lightDay decides how many of the five day images are lit; see
                                // setImageBg.
                                setImageBg(dailyCheck.getData().getLightDay());
                            } else {
                                Toost.message(dailyCheck.getMessage());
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
    }

    private void checkDaily(){
        // The button stays tappable after a check-in, so whether a repeat is accepted depends on
        // the server's reply code.
        Subscription subscription = Api.getJavaMyApi().checkinAction(mUser.getId())
                .subscribeOn(Schedulers.io())
                .retry(ApiUtils.timeoutRetry())
                .observeOn(PausedHandlerScheduler.from(getHandler()))
                .subscribe(new Action1<MyApi.DailyCheckBean>() {
                    @Override
                    public void call(MyApi.DailyCheckBean dailyCheck) {
                        if (dailyCheck.getCode() == 0) {
                            // The status reload starts before the dialog and finishes
                            // asynchronously, so the dialog can appear before the totals and
                            // images update.
                            getDailyCheck();
                            FullScreenDialog mDialog = new FullScreenDialog.Builder(getActivity())
                                    .contentLayoutRes(R.layout.dialog_qd)
                                    .build().show();
                            // The views in dialog_qd are reached through the DialogPlus that
                            // FullScreenDialog wraps, after show has been called.
                            DialogPlus dialog = mDialog.getDialog();
                            TextView txConte = (TextView) dialog.findViewById(R.id.tx_conte);
                            txConte.setText(dailyCheck.getMessage());
                            dialog.findViewById(R.id.close)
                                    .setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // The close button only dismisses the dialog; the
                                            // status reload above has already been started.
                                            dialog.dismiss();
                                        }
                                    });
                        } else {
                            Toost.message(dailyCheck.getMessage());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Toost.networkWarning();
                    }
                });
        addSubscription(subscription);
    }
    /**
     * i is the number of lit days: for 1 to 5 the first i images get hb_l, and 0 resets all five
     * to hb_a. Values 1 to 5 never reset the later images, so with i = 3 image1 to image3 are lit
     * and image4 and image5 keep their previous backgrounds. Any value outside 0 to 5 changes
     * nothing.
     */
    public void setImageBg(int i){
        switch (i){
            case 0:
                image1.setBackgroundResource(R.drawable.hb_a);
                image2.setBackgroundResource(R.drawable.hb_a);
                image3.setBackgroundResource(R.drawable.hb_a);
                image4.setBackgroundResource(R.drawable.hb_a);
                image5.setBackgroundResource(R.drawable.hb_a);
                break;
            case 1:
                image1.setBackgroundResource(R.drawable.hb_l);
                break;
            case 2:
                image1.setBackgroundResource(R.drawable.hb_l);
                image2.setBackgroundResource(R.drawable.hb_l);
                break;
            case 3:
                image1.setBackgroundResource(R.drawable.hb_l);
                image2.setBackgroundResource(R.drawable.hb_l);
                image3.setBackgroundResource(R.drawable.hb_l);
                break;
            case 4:
                image1.setBackgroundResource(R.drawable.hb_l);
                image2.setBackgroundResource(R.drawable.hb_l);
                image3.setBackgroundResource(R.drawable.hb_l);
                image4.setBackgroundResource(R.drawable.hb_l);

                break;
            case 5:
                image1.setBackgroundResource(R.drawable.hb_l);
                image2.setBackgroundResource(R.drawable.hb_l);
                image3.setBackgroundResource(R.drawable.hb_l);
                image4.setBackgroundResource(R.drawable.hb_l);
                image5.setBackgroundResource(R.drawable.hb_l);
                break;

        }
    }
}
