/*
 * Shows a screen with a banner carousel, this-week and last-week figures, and five tappable
 * sections that open follow-up screens. When the view is created it sets the toolbar title and
 * calls activityDeatils from the API. The response is delivered through the fragment's handler and
 * fills the banner and text views. onResume starts banner autoplay and, for a logged-in user,
 * fetches a full-screen popup at most once per fragment instance; onPause stops the autoplay.
 * Three of the sections send a logged-out user to login with request code 100 instead of opening.
 */
package com.torsanor.app.ui.activities;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.torsanor.app.App;
import com.torsanor.app.R;
import com.torsanor.app.api.Api;
import com.torsanor.app.ui.browse.BrowseFragment;
import com.torsanor.app.ui.my.MyApi;
import com.torsanor.app.utils.Actions;
import com.mdroid.app.TranslucentStatusCompat;
import com.mdroid.appbase.app.Activities;
import com.mdroid.appbase.app.BaseFragment;
import com.mdroid.appbase.app.Toost;
import com.mdroid.appbase.app.UiUtils;
import com.mdroid.appbase.dialog.FullScreenDialog;
import com.mdroid.appbase.http.ApiUtils;
import com.mdroid.appbase.rxjava.PausedHandlerScheduler;
import com.stx.xhb.xbanner.XBanner;

import java.util.ArrayList;

import rx.Subscription;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class ActivityFragment extends BaseFragment implements View.OnClickListener {

    @Bind(R.id.xbanner)
    XBanner xBanner;
    //上周充电模块
    @Bind(R.id.lastweekcharing)
    LinearLayout lastweek;
    //每日签到模块
    @Bind(R.id.linlay_mrqd)
    LinearLayout mrqd;
    //充电挑战模块
    @Bind(R.id.linlay_cdtz)
    LinearLayout cdtz;
    //特价专区模块
    @Bind(R.id.linlay_tjzd)
    LinearLayout tjzd;
    //邀请好友模块
    @Bind(R.id.linlay_yqhy)
    LinearLayout yqhy;
    //此周充电量
    @Bind(R.id.tx_cdld)
    TextView tx_cdld;
    //此周充电次数
    @Bind(R.id.tx_cdcs)
    TextView tx_cdcs;
    //此周消费金额
    @Bind(R.id.tx_xfjey)
    TextView tx_xfjey;
    //上周充电量
    @Bind(R.id.tx_zcdl)
    TextView tx_zcdl;
    //上周消费金额
    @Bind(R.id.tx_zxfje)
    TextView tx_zxfje;
    //上周日期
    @Bind(R.id.tx_data)
    TextView tx_data;

    /**
     * Request code passed to every login launch from onClick.
     */
    private final int REQUEST_CODE_LOGIN = 100;
    /**
     * Starts at 1 and goes to 2 on the first logged-in onResume, which gates getDialog to a single
     * call.
     */
    int dialogState = 1;
    /**
     * Banner image URLs in the same order as the response's banner list. The adapter and the click
     * handler both rely on that shared index.
     */
    private ArrayList imgesUrl;

    @Override
    protected String getName() {
        // Also used as the centred toolbar title in onViewCreated.
        return "活动";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requested in onCreate, before any view exists.
        TranslucentStatusCompat.requestTranslucentStatus(getActivity());
    }

    @Override
    protected View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.content_activity, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Runs after the layout is inflated, so the toolbar and the bound views exist when the title
     * is set and the data request starts.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Toolbar toolbar = getToolBar();
        UiUtils.requestStatusBarLight(this, true);
        UiUtils.setCenterTitle(getActivity(), toolbar, getName());
        initViewData();
    }

    private void initViewData() {
        // Creates the list before the request is sent, because the success callback clears and
        // refills it and would fail on a null list.
        imgesUrl = new ArrayList();

        //活动页数据
        getActivityDetails();


    }


    /**
     * Routes taps by view id. Daily check, invite friends and last-week charging first check
     * App.isLogin and start login when it is false, while the challenge and special sections open
     * for anyone. Ids not listed here do nothing.
     */
    @Override
    @OnClick({R.id.linlay_mrqd, R.id.linlay_cdtz, R.id.linlay_tjzd, R.id.linlay_yqhy, R.id.lastweekcharing})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.linlay_mrqd://每日签到
                if (!App.isLogin()) {
                    Actions.login(this, REQUEST_CODE_LOGIN);
                } else {
                    Activities.startActivity(this, DailyCheckFragment.class);
                }
                break;
            case R.id.linlay_cdtz://充电挑战
                // No login check, so this opens even for a logged-out user.
                Activities.startActivity(this, ChargingChallengeFragment.class);
                break;
            case R.id.linlay_tjzd://特价专区
                Activities.startActivity(this, SpecialFragment.class);
                break;
            case R.id.linlay_yqhy://邀请好友
                if (!App.isLogin()) {
                    Actions.login(this, REQUEST_CODE_LOGIN);
                } else {
                    Activities.startActivity(this, InviteFiendsFragment.class);
                }
                break;
            case R.id.lastweekcharing://上周充电
                if (!App.isLogin()) {
                    Actions.login(this, REQUEST_CODE_LOGIN);
                } else {
                    Activities.startActivity(this, LastweekCharingFragment.class);
                }
                break;
        }
    }

    /**
     * Runs the call on the io scheduler and retries according to ApiUtils.timeoutRetry. Results
     * come back through the fragment's handler, so the callbacks can touch views. The subscription
     * is handed to the base fragment with addSubscription.
     */
    private void getActivityDetails() {
        Subscription subscription = Api.getJavaMyApi().activityDeatils()
                .subscribeOn(Schedulers.io())
                .retry(ApiUtils.timeoutRetry())
                .observeOn(PausedHandlerScheduler.from(getHandler()))
                .subscribe(new Action1<MyApi.ActivityDetails>() {
                    @Override
                    public void call(final MyApi.ActivityDetails activityDetails) {
                        // Clearing first means a repeated response replaces the URLs instead of
                        // appending duplicates, keeping positions aligned with the banners list.
                        imgesUrl.clear();//先进行清除
                        // Code 0 means success. Any other code shows the server's message and
                        // leaves the views as they were.
                        if (activityDetails.getCode() == 0) {
                            for (int i = 0; i < activityDetails.getData().getBanners().size(); i++) {
                                imgesUrl.add(activityDetails.getData().getBanners().get(i).getImageUrl());
                            }

                            // If the response has three banners, imgesUrl holds indices 0 to 2,
                            // and the adapter loads imgesUrl.get(position) for each page.
                            xBanner.setBannerData(imgesUrl);
                            xBanner.loadImage(new XBanner.XBannerAdapter() {
                                @Override
                                public void loadBanner(XBanner banner, Object model, View view, int position) {
                                    // The same error_banner drawable serves as placeholder while
                                    // loading and as the image when loading fails.
                                    Glide.with(getActivity()).load(imgesUrl.get(position))
                                            .placeholder(R.drawable.error_banner)
                                            .error(R.drawable.error_banner)
                                            .into((ImageView) view);
                                }
                            });
                            xBanner.setOnItemClickListener(new XBanner.OnItemClickListener() {
                                @Override
                                public void onItemClick(XBanner banner, Object model, View view, int position) {
                                    // Position indexes the response's banner list directly, so
                                    // tapping page 1 opens banner 1's link and title.
                                    // hideShareView is passed as true to BrowseFragment.
                                    Bundle bundle = new Bundle();
                                    bundle.putString("url", activityDetails.getData().getBanners().get(position).getLinkUrl());
                                    bundle.putString("title", activityDetails.getData().getBanners().get(position).getTitle());
                                    bundle.putBoolean("hideShareView", true);
                                    Activities.startActivity(ActivityFragment.this, BrowseFragment.class, bundle);

                                }
                            });
                            // Prefixing with "" turns the value into a String, so the CharSequence
                            // overload of setText is used. A null value would display as "null".
                            tx_cdld.setText("" + activityDetails.getData().getThisWeekOrderVo().getElectricity());
                            tx_cdcs.setText("" + activityDetails.getData().getThisWeekOrderVo().getCount());
                            tx_xfjey.setText("" + activityDetails.getData().getThisWeekOrderVo().getMoney());

                            tx_zcdl.setText("" + activityDetails.getData().getLastWeekOrderVo().getElectricity());
                            tx_zxfje.setText("" + activityDetails.getData().getLastWeekOrderVo().getMoney());
                            tx_data.setText("" + activityDetails.getData().getLastWeekOrderVo().getDate());

                        } else {
                            Toost.message(activityDetails.getMessage());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Any failure left after the retries only shows a network warning, and the
                        // views keep their previous content.
                        Toost.networkWarning();
                    }
                });
        addSubscription(subscription);
    }

    /**
     * Fetches popup content and, on code 0, shows a full-screen dialog with three rows filled from
     * data indices 0, 1 and 2. A null entry hides its row. The list is read at index 2, so it is
     * expected to hold at least three entries.
     */
    private void getDialog() {
        Subscription subscription = Api.getJavaMyApi().getDialog()
                .subscribeOn(Schedulers.io())
                .retry(ApiUtils.timeoutRetry())
                .observeOn(PausedHandlerScheduler.from(getHandler()))
                .subscribe(new Action1<MyApi.getDialogMessage>() {
                    @Override
                    public void call(MyApi.getDialogMessage dialogMessage) {
                        if (dialogMessage.getCode() == 0) {
                            final FullScreenDialog fullScreenDialog = new FullScreenDialog.Builder(getContext())
                                    .contentLayoutRes(R.layout.dialog_activity)
                                    .build()
                                    .show();
                            // The views are looked up after show(), once the dialog's content
                            // layout has been inflated.
                            TextView tx_qd = (TextView) fullScreenDialog.getDialog().findViewById(R.id.tx_qd);
                            TextView tx_cdtz = (TextView) fullScreenDialog.getDialog().findViewById(R.id.tx_cdtz);
                            TextView tx_szcd = (TextView) fullScreenDialog.getDialog().findViewById(R.id.tx_szcd);
                            LinearLayout linlay_one = (LinearLayout) fullScreenDialog.getDialog().findViewById(R.id.linlay_one);
                            LinearLayout linlay_two = (LinearLayout) fullScreenDialog.getDialog().findViewById(R.id.linlay_two);
                            LinearLayout linlay_three = (LinearLayout) fullScreenDialog.getDialog().findViewById(R.id.linlay_three);
                            if (dialogMessage.getData().get(0) == null) {
                                linlay_one.setVisibility(View.GONE);
                            } else {
                                linlay_one.setVisibility(View.VISIBLE);
                                tx_qd.setText(dialogMessage.getData().get(0).getMessageX());
                            }
                            if (dialogMessage.getData().get(1) == null) {
                                linlay_two.setVisibility(View.GONE);
                            } else {
                                linlay_two.setVisibility(View.VISIBLE);
                                tx_cdtz.setText(dialogMessage.getData().get(1).getMessageX());
                            }
                            if (dialogMessage.getData().get(2) == null) {
                                linlay_three.setVisibility(View.GONE);
                            } else {
                                linlay_three.setVisibility(View.VISIBLE);
                                tx_szcd.setText(dialogMessage.getData().get(2).getMessageX());
                            }
                            // The close view only dismisses the dialog; nothing else refers to it.
                            fullScreenDialog.getDialog().findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    fullScreenDialog.getDialog().dismiss();
                                }
                            });
                        } else {
                            Toost.message(dialogMessage.getMessage());
                        }
                    }
                }, new Action1<Throwable>() {
                    // The error handler is empty, so a failed popup request shows nothing to the
                    // user.
                    @Override
                    public void call(Throwable throwable) {
                    }
                });
        addSubscription(subscription);
    }

    /**
     * Example: a user who is logged out on the first resume leaves dialogState at 1. After logging
     * in and returning, the next resume raises it to 2 and calls getDialog, and later resumes skip
     * the call.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Autoplay starts on every resume and is stopped in onPause, so the carousel only runs
        // while the fragment is resumed.
        xBanner.startAutoPlay();
        // 登录后首次显示时弹出活动提示
        if (App.isLogin() && dialogState == 1) {
            dialogState++;
            getDialog();
        }
    }


    /**
     * Pairs with onResume, so the carousel does not keep scrolling while the fragment is paused.
     */
    @Override
    public void onPause() {
        super.onPause();
        xBanner.stopAutoPlay();
    }
}
