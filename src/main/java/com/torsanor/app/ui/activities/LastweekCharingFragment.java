/*
 * Shows last week's charging figures for the logged-in user. These are a WaveView dial that
 * animates up to the ranking percentage, several text values, the avatar and nickname, and a
 * seven-point line chart of daily electricity. The dial animation uses a java.util.Timer whose
 * thread only posts tick messages; a Handler changes count and the view, and the chart is built by
 * a second Handler. The week response sets the shared fields elec and date, and onClick then
 * relies on them for the badge and for sharing. onDestroy stops the timer and zeroes both
 * counters.
 */
package com.torsanor.app.ui.activities;

import android.graphics.PointF;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.android.tu.loadingdialog.LoadingDailog;
import com.bumptech.glide.Glide;
import com.torsanor.app.App;
import com.torsanor.app.R;
import com.torsanor.app.api.Api;
import com.torsanor.app.bean.AccountUser;
import com.torsanor.app.ui.activities.chart.LineChart;
import com.torsanor.app.ui.activities.data.LineData;
import com.torsanor.app.ui.activities.interfaces.iData.ILineData;
import com.torsanor.app.ui.my.MyApi;
import com.mdroid.app.TranslucentStatusCompat;
import com.mdroid.appbase.app.BaseFragment;
import com.mdroid.appbase.app.Toost;
import com.mdroid.appbase.app.UiUtils;
import com.mdroid.appbase.http.ApiUtils;
import com.mdroid.appbase.rxjava.PausedHandlerScheduler;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import rx.Subscription;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Shows last week's charging summary. onViewCreated calls initViewData, which calls
 * requestUserInfo. When the user info request succeeds, getLastWeekData fills the views, starts the dial
 * animation and adds the line chart.
 */
public class LastweekCharingFragment extends BaseFragment{
    @Bind(R.id.tx_cdld)
    TextView tx_cdld;
    @Bind(R.id.tx_cdcs)
    TextView tx_cdcs;
    @Bind(R.id.tx_xfjey)
    TextView tx_xfjey;
    @Bind(R.id.tx_zcdl)
    TextView tx_zcdl;
    @Bind(R.id.tx_zxfje)
    TextView tx_zxfje;
    @Bind(R.id.tx_ranking)
    TextView tx_ranking;
    @Bind(R.id.tx_data)
    TextView tx_data;//日期
    @Bind(R.id.icon)
    ImageView mIcon;//头像
    @Bind(R.id.tx_name)
    TextView tx_name;//昵称
    @Bind(R.id.tx_cddata)
    TextView tx_cddata;
    @Bind(R.id.image_fhb)
    LinearLayout image_fhb;
    @Bind(R.id.waveview)
    WaveView waveView;
    @Bind(R.id.pb_show_tv)
    TextView pb_show_tv;
    /**
     * Keeps the root inflated in onCreateContentView; initViewData looks up linlay_add through it
     * because the onViewCreated parameter of the same name hides this field.
     */
    private View view;

    /**
     * A new view is inflated for each chart message and appended to linlay_add.
     */
    private View chartView;

    /**
     * Only the first column, the x values 1 to 7, is read. The y values are replaced by each day's
     * getElec(). Its length of 7 sets how many list entries chartHandler reads.
     */
    protected float[][] points = {{1f, 30.11f}, {2f, 30.33f}, {3f, 40.44f}, {4f, 50.55f}, {5f, 60.66f},{6f,70.77f},{7f,80.88f}};

    private LineChart lineChart;
    /**
     * These three objects are reused across chart messages: mPointArrayList and mDataList are
     * cleared and refilled, and mLineData is reconfigured in place.
     */
    private LineData mLineData = new LineData();
    private ArrayList<ILineData> mDataList = new ArrayList<>();

    private ArrayList<PointF> mPointArrayList = new ArrayList<>();

    /**
     * handler acts only on this what value; any other message just reaches super.
     */
    private static final int MSG_PROGRESS = 100;
    int count = 0;//当前进度值。
    private int targetCount = 0;// 最大进度值
    private LinearLayout linlay_add;

    /**
     * Built with no Looper, so it runs on the thread that constructs the fragment. Each tick adds
     * 1 to count until count equals targetCount. A ranking of 37 therefore takes 37 ticks, about 3.7 s
     * at 100 ms per tick.
     */
    private android.os.Handler handler = new android.os.Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_PROGRESS) {
                // The timer keeps firing after count reaches targetCount, and those later ticks do
                // nothing.
                if(count != targetCount){
                    count += 1;
                    waveView.setProgress(count);
                }
            }
        }
    };
    // 定时任务，每100毫秒发送一次进度消息
    private TimerTask timerTask = new TimerTask() {
        @Override
        public void run() {
            // This runs on the Timer's own thread, so it only posts MSG_PROGRESS and leaves all
            // view changes to handler.
            handler.sendEmptyMessage(MSG_PROGRESS);
        }
    };
    /**
     * Nothing is scheduled on this first Timer. resetTimer cancels it before startTimer() creates the
     * one that runs.
     */
    private Timer timer = new Timer();
    /**
     * Null until the week data arrives, and onClick treats that as not loaded; afterwards it also
     * serves as the challenge id that shareRedPacket sends.
     */
    private String date;
    /**
     * Set from getMoney() in getLastWeekData. Both the badge background and sharing compare it against
     * 50.00.
     */
    private double elec = 0;
    /**
     * Read once in onCreate. requestUserInfo later replaces App's user but not this field, and
     * shareRedPacket still reads its id.
     */
    private AccountUser mUser = null;

    @Override
    protected String getName(){
        // onViewCreated shows this as the centred toolbar title.
        return "上周充电";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TranslucentStatusCompat.requestTranslucentStatus(getActivity());
        mUser = App.getAccountUser();
    }

    @Override
    protected View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false, and the root is kept in view so initViewData can look up
        // linlay_add later.
        view = inflater.inflate(R.layout.last_week_charing, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Toolbar toolbar = getToolBar();
        UiUtils.requestStatusBarLight(this, true);
        UiUtils.setCenterTitle(getActivity(), toolbar, getName());
        getToolBar().setNavigationIcon(R.drawable.ic_toolbar_back_black);
        // The toolbar back arrow behaves like the system back button.
        getToolBar().setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().onBackPressed();
            }
        });
        initViewData();
    }
    @OnClick({R.id.image_fhb})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.image_fhb:
                // A tap before the week data arrives does nothing. After it arrives, elec 62.5
                // sets bgfeed_yuan and opens the share dialog, while 30.0 only sets bgfeedzh_yuan.
                if(!TextUtils.isEmpty(date)){
                    if(elec>=50.00){
                        image_fhb.setBackgroundResource(R.drawable.bgfeed_yuan);
                        shareRedPacket();
                    }else {
                        image_fhb.setBackgroundResource(R.drawable.bgfeedzh_yuan);
                    }
                }
                break;
        }
    }
    /**
     * Reached only when elec is at least 50.00. It fills a type "2" ShareBean with the last day's
     * date as challenge id and mUser's id as the invite code, then shows it in a ShareDialog.
     */
    private void shareRedPacket() {
        ShareDialog shareDialog = new ShareDialog(this);
        ShareBean shareBean = new ShareBean();
        shareBean.setTitle("这是来自小伙伴的充电红包");
        shareBean.setText("数量有限，先到先得");
        shareBean.setType("2");
        shareBean.setChllendId(date);
        shareBean.setYqm(mUser.getId());
        shareDialog.setData(shareBean);
        shareDialog.show();
    }

    /**
     * 表盘圆形
     */
    private void initViewData() {
        // 必要数据设置
        waveView.setMax(100);          // 波浪的最大值
        waveView.setMode("circle");  //波浪形状

        // 速度处理
        waveView.setSpeed(WaveView.SPEED_FAST);

        waveView.setWaveColor(ContextCompat.getColor(getActivity(), R.color.lanse));
        // getInstance() follows the device locale for separators; at most two decimals are kept,
        // so 37.456 is shown as 37.46.
        final NumberFormat numberFormat = NumberFormat.getInstance();
        numberFormat.setMaximumFractionDigits(2);

        waveView.setProgressListener(new WaveView.waveProgressListener() {
            @Override
            public void onPorgress(boolean isRise, long progress, long max) {
                // The cast to float comes before the division, so progress 37 with max 100 gives
                // 0.37 × 100 = 37 and shows "37%". Long division would give 37/100 = 0.
                pb_show_tv.setText(numberFormat.format((float) progress / max * 100) + "%");

            }
        });
        requestUserInfo();


        // Read from the inflated view field and set synchronously here. Responses arrive later
        // through handlers, so it is set before chartHandler adds a chart to it.
        linlay_add = (LinearLayout) view.findViewById(R.id.linlay_add);


    }

    private void getLastWeekData() {
        // Cancelling or dismissing the dialog does not unsubscribe, so the response callback still
        // runs and fills the views.
        final LoadingDailog.Builder loadBuilder = new LoadingDailog.Builder(getActivity())
                .setMessage("加载中...")
                .setCancelable(true)
                .setCancelOutside(true);
        final LoadingDailog loadingDialog = loadBuilder.create();
        loadingDialog.show();
        Subscription subscription = Api.getJavaMyApi().lastWeekDataForApp()
                .subscribeOn(Schedulers.io())
                .retry(ApiUtils.timeoutRetry())
                .observeOn(PausedHandlerScheduler.from(getHandler()))
                .subscribe(new Action1<MyApi.lastWeekDataForApp>() {
                    @Override
                    public void call(final MyApi.lastWeekDataForApp lastWeekData) {
                        loadingDialog.dismiss();
                        if (lastWeekData.getCode() == 0) {
                            // elec takes getMoney(), not getElec(), so the 50.00 threshold applies
                            // to the money value.
                            elec = lastWeekData.getData().getMoney();
                            // Each value is turned into a string with +"". The getters do not
                            // match the field names: tx_xfjey shows getTime, tx_zcdl shows
                            // getMoney and tx_zxfje shows getCoupon.
                            tx_cdld.setText(lastWeekData.getData().getElec()+"");
                            tx_cdcs.setText(lastWeekData.getData().getCount()+"");
                            tx_xfjey.setText(lastWeekData.getData().getTime()+"");
                            tx_zcdl.setText(lastWeekData.getData().getMoney()+"");
                            tx_zxfje.setText(lastWeekData.getData().getCoupon()+"");
                            tx_data.setText(lastWeekData.getData().getDate()+"");
                            // A ranking of 37 gives "您上周的充电量超过了37%的易粉".
                            tx_ranking.setText("您上周的充电量超过了"+lastWeekData.getData().getRanking()+"%的易粉");
                            // Reads the user that requestUserInfo just stored in App, not the
                            // older mUser.
                            AccountUser user = App.getAccountUser();
                            Glide.with(getActivity()).load(user.getImage()).bitmapTransform(new CropCircleTransformation(getActivity()))
                                    .placeholder(R.drawable.ic_head_default)
                                    .into(mIcon);
                            tx_name.setText(user.getNickname());
                            tx_cddata.setText(lastWeekData.getData().getDate() + "");//日期
                            // The dial counts up to this value; with setMax(100) it reads as a
                            // percentage.
                            targetCount = lastWeekData.getData().getRanking();
                            // get(6) needs at least seven daily entries. The date of the seventh
                            // entry becomes the share id.
                            date = lastWeekData.getData().getLastWeekDetailedDatas().get(6).getDate();
                            // Uses the same threshold as onClick, so the badge is right before the
                            // first tap.
                            if(elec>=50.00){
                                image_fhb.setBackgroundResource(R.drawable.bgfeed_yuan);
                            }else {
                                image_fhb.setBackgroundResource(R.drawable.bgfeedzh_yuan);
                            }
                            // resetTimer must run before startTimer(). It cancels the running Timer and
                            // zeroes count, so a repeated response restarts the animation instead
                            // of running two timers.
                            resetTimer();
                            startTimer();

                            // Posted to chartHandler, so the chart is built after this callback
                            // returns.
                            showObjectMessage(lastWeekData.getData().getLastWeekDetailedDatas());
                        } else {
                            // For a non-zero code the views stay empty and date is not set, so
                            // taps stay inert.
                            Toost.message(lastWeekData.getMessage());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        loadingDialog.dismiss();
                        Toost.networkWarning();
                    }
                });
        addSubscription(subscription);
    }

    /**
     * Handles only what 1 and expects msg.obj to be the daily list with at least points.length (7)
     * entries. Day i becomes PointF(i+1, elec as float); for example, a first entry with getElec()
     * 12.5 gives (1, 12.5).
     */
    private android.os.Handler chartHandler = new android.os.Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // The cast is unchecked. It holds because showObjectMessage is the only sender
                    // of what 1 to this private handler.
                    List<MyApi.lastWeekDataForApp.DataBean.LastWeekDetailedDatasBean> list = (List<MyApi.lastWeekDataForApp.DataBean.LastWeekDetailedDatasBean>) msg.obj;

                    LayoutInflater inflater = LayoutInflater.from(getActivity());
                    // Passing linlay_add as the parent gives the chart matching layout params, but
                    // it is attached only by the addView call below.
                    chartView = inflater.inflate(R.layout.charing_line, linlay_add, false);
                    lineChart = (LineChart) chartView.findViewById(R.id.lineChart);
                    mPointArrayList.clear();
                    for (int i = 0; i < points.length; i++) {
                        mPointArrayList.add(new PointF(points[i][0], convertToFloat(list.get(i).getElec())));
                    }
                    mLineData.setValue(mPointArrayList);
                    mLineData.setColor(getResources().getColor(R.color.lanse));
                    // dpToPx(3) is 9 px on a screen with density 3.0.
                    mLineData.setPaintWidth(dpToPx(3));
                    mLineData.setTextSize(dpToPx(10));
                    mDataList.clear();
                    mDataList.add(mLineData);
                    lineChart.setDataList(mDataList);
                    linlay_add.addView(chartView);
                    break;
            }
        }
    };

    public void showObjectMessage(List<MyApi.lastWeekDataForApp.DataBean.LastWeekDetailedDatasBean> list) {
        Message mg = chartHandler.obtainMessage();
        // what 1 is the case that chartHandler's switch handles.
        mg.what = 1;
        mg.obj = list;
        chartHandler.sendMessage(mg);
    }

    /**
     * Runs only when logged in. It stores the fresh user in App, then loads the week data. A failed
     * request leaves the screen unfilled and shows the network warning.
     */
    private void requestUserInfo() {
        if (App.isLogin()) {
            Subscription subscription = Api.getMyApi().getUserInfo()
                    .subscribeOn(Schedulers.io())
                    .retry(ApiUtils.timeoutRetry())
                    .observeOn(PausedHandlerScheduler.from(getHandler()))
                    .subscribe(new Action1<MyApi.Account>() {
                        @Override
                        public void call(MyApi.Account response) {
                            // An unsuccessful response or null data ends here silently, with no
                            // toast and no week request.
                            if (response.isSuccess()) {
                                AccountUser user = response.getData();
                                if (user != null) {
                                    App.setUser(user);
                                    getLastWeekData();
                                }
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
    }

    //根据屏幕设置进行适配
    protected float dpToPx(float v) {
        // applyDimension multiplies dp by the display density, so 10 dp becomes 20 px at density
        // 2.0.
        DisplayMetrics metrics = new DisplayMetrics();
        this.getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, metrics);
    }

    /**
     * Creates a new task and a new Timer each time because a cancelled java.util.Timer or
     * TimerTask cannot be scheduled again.
     */
    public void startTimer() {
        timerTask = new TimerTask() {
            @Override
            public void run() {
                handler.sendEmptyMessage(MSG_PROGRESS);
            }
        };
        timer = new Timer();
        // The first tick comes after 100 ms, and the next ones follow every 100 ms.
        timer.schedule(timerTask, 100, 100);
    }

    /**
     * 重置定时器
     */
    private void resetTimer() {
        // count restarts at 0 so the dial climbs from empty; targetCount is left alone here.
        count = 0;
        if (timer != null) {
            // cancel stops future runs, but a tick already posted to handler can still be handled.
            timer.cancel();
        }
        timer = null;

        if (timerTask != null) {
            timerTask.cancel();
        }
        timerTask = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        count = 0;
        targetCount = 0;
        if (timer != null) {
            timer.cancel();
        }
        timer = null;

        if (timerTask != null) {
            timerTask.cancel();
        }
        timerTask = null;
    }

    /**
     * Narrows to float (about seven significant digits) and boxes it; PointF's constructor unboxes
     * it again.
     */
    public static Float convertToFloat(double doubleValue){
        return (float)doubleValue;
    }
    @Override
    public void onStop() {
        super.onStop();
        // Only logs; nothing is paused or released here.
        Log.d("stop", "111");
    }
}
