/*
 * Shows one charging challenge, chosen by the "id" argument, as a rules page, an in-progress
 * tracker or a result page. After the layout is inflated, initViewData finds the three included
 * panels and their child views. Each onResume then reloads the account user and calls getDetails,
 * whose response fills the header and picks a panel by status and by type (consecutive days versus
 * electricity). Joining goes through a confirm dialog to addActivity, which calls getDetails again
 * on success. The share buttons build a ShareBean from the current title and the shareSdkTitle
 * text set while rendering.
 */
package com.torsanor.app.ui.activities.render;

import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.torsanor.app.App;
import com.torsanor.app.R;
import com.torsanor.app.api.Api;
import com.torsanor.app.bean.AccountUser;
import com.torsanor.app.ui.activities.RuleDescriptionFragment;
import com.torsanor.app.ui.activities.ShareBean;
import com.torsanor.app.ui.activities.ShareDialog;
import com.torsanor.app.ui.my.MyApi;
import com.torsanor.app.utils.Actions;
import com.mdroid.app.TranslucentStatusCompat;
import com.mdroid.appbase.app.Activities;
import com.mdroid.appbase.app.BaseFragment;
import com.mdroid.appbase.app.Toost;
import com.mdroid.appbase.dialog.CenterDialog;
import com.mdroid.appbase.dialog.IDialog;
import com.mdroid.appbase.http.ApiUtils;
import com.mdroid.appbase.rxjava.PausedHandlerScheduler;
import com.orhanobut.dialogplus.DialogPlus;

import jp.wasabeef.glide.transformations.CropCircleTransformation;
import jp.wasabeef.glide.transformations.CropSquareTransformation;

import me.zhouzhuo.zzhorizontalprogressbar.ZzHorizontalProgressBar;

import rx.Subscription;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 充电详情及规则说明
 */
public class ChargingDetailsFragment extends BaseFragment {
    @Override
    protected String getName() {
        return "规则说明";
    }
    /**
     * Root of the inflated layout, set in onCreateContentView; initViewData searches it, so the
     * view must be inflated first.
     */
    private View view;
    /**
     * The generated binder fills these fields; tx_rule and tx_leftback also send their clicks to
     * onClick.
     */
    @Bind(R.id.tx_rule)
    TextView tx_rule;//规则
    @Bind(R.id.tx_leftback)
    RelativeLayout tx_leftback;//返回
    @Bind(R.id.tx_title)
    TextView tx_title;//标题
    @Bind(R.id.tx_content)
    TextView tx_content;//内容
    @Bind(R.id.image_bg)
    ImageView image_bg;//背景图
    @Bind(R.id.tx_jifen)
    TextView tx_jifen;//积分
    @Bind(R.id.tx_num)
    TextView tx_num;//人数

    /**
     * Views are searched inside each include root rather than the whole layout, because
     * include_two and include_three reuse the same ids (icon, tx_name, tx_tzrq, tx_tzjl, tx_tzrw);
     * each lookup therefore returns that panel's own view.
     */
    private void initViewData() {
        // mId goes out with every detail, join and share request; Bundle.getString returns null
        // when the "id" key is missing.
        mId =getArguments().getString("id");
        include_one= view.findViewById(R.id.include_one);//规则说明，未开始 或 已结束
        include_two=view.findViewById(R.id.include_two);//正在挑战
        include_three=view.findViewById(R.id.include_three);//完成结果界面

        tx_zs= (TextView) include_one.findViewById(R.id.tx_zs);
        // This button on the rules panel shares in mode 1, the invitation.
        tx_zs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareChallenge(1);
            }
        });
        tx_hdjl= (TextView) include_one.findViewById(R.id.tx_hdjl);
        tx_tzsb= (TextView) include_one.findViewById(R.id.tx_tzsb);
        tx_xjq= (TextView) include_one.findViewById(R.id.tx_xjq);//现金券
        tx_tzsm= (TextView) include_one.findViewById(R.id.tx_tzsm);
        tx_xzjr= (TextView) include_one.findViewById(R.id.tx_xzjr);//添加
        tx_hdsj= (TextView) include_one.findViewById(R.id.tx_hdsj);//时间
        // Joining needs a logged-in user; otherwise it starts login with REQUEST_CODE_LOGIN and
        // returns, and when the fragment resumes, onResume reloads the user and the details.
        tx_xzjr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(!App.isLogin()){
                    Actions.login(getActivity(),REQUEST_CODE_LOGIN);
                    return;
                }
                // Only the confirm button calls addActivity; the cancel button just dismisses the
                // dialog.
                centerDialog=CenterDialog.create(getActivity(), "提示", "确定现在加入吗?", "取消", new IDialog.OnClickListener() {
                    @Override
                    public void onClick(DialogPlus dialog, View view) {
                        dialog.dismiss();
                    }
                }, "确定", new IDialog.OnClickListener() {
                    @Override
                    public void onClick(DialogPlus dialog, View v) {
                        dialog.dismiss();
                        addActivity();
                    }
                }).show();
            }
        });

        // Views of the in-progress panel, filled by the status 1 branch of getDetails.
        mIcon= (ImageView) include_two.findViewById(R.id.icon);//用户图像
        tx_name= (TextView) include_two.findViewById(R.id.tx_name);//名字
        tx_tzrq= (TextView) include_two.findViewById(R.id.tx_tzrq);//挑战日期
        tx_tzjl= (TextView) include_two.findViewById(R.id.tx_tzjl);//挑战奖励
        tx_tzrw= (TextView) include_two.findViewById(R.id.tx_tzrw);//挑战任务
        txtwo_status= (TextView) include_two.findViewById(R.id.txtwo_status);//今日状态
        linlay_wc= (LinearLayout) include_two.findViewById(R.id.linlay_wc);//完成里列表
        linlay_sy= (LinearLayout) include_two.findViewById(R.id.linlay_sy);//剩余里列表
        linlay_mb= (LinearLayout) include_two.findViewById(R.id.linlay_mb);//目标列表
        pb= (ZzHorizontalProgressBar) include_two.findViewById(R.id.pb);//进度条
        tx_xyyxtwo= (TextView) include_two.findViewById(R.id.tx_xyyxtwo);//邀请有效
        // Shares in mode 0 (progress), whose text is shareSdkTitle.
        tx_xyyxtwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareChallenge(0);
            }
        });
        linlay_sy1= (LinearLayout) include_two.findViewById(R.id.linlay_sy1);//剩余电量列表
        linlay_twotop= (LinearLayout) include_two.findViewById(R.id.linlay_twotop);
        linlay_twotop1= (LinearLayout) include_two.findViewById(R.id.linlay_twotop1);
        pb1= (ZzHorizontalProgressBar) include_two.findViewById(R.id.pb1);
        tx_wcds= (TextView) include_two.findViewById(R.id.tx_wcds);//完成度数

        // Views of the result panel, written only by the final branch of getDetails.
        tx_tx1= (TextView) include_three.findViewById(R.id.tx_tx1);//您已经完成了
        tx_tx2= (TextView) include_three.findViewById(R.id.tx_tx2);//天 /度
        tx_tx3= (TextView) include_three.findViewById(R.id.tx_tx3);
        tx_tx4= (TextView) include_three.findViewById(R.id.tx_tx4);
        tx_jcts= (TextView) include_three.findViewById(R.id.tx_jcts);
        image_stat= (ImageView) include_three.findViewById(R.id.image_stat);
        tx_xyyx= (TextView) include_three.findViewById(R.id.tx_xyyx);
        tx_xyyx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareChallenge(0);
            }
        });

        // The same ids as in include_two, looked up under include_three, so these are separate
        // views from mIcon, tx_name and the others.
        mIcon1= (ImageView) include_three.findViewById(R.id.icon);//用户图像
        tx_name1= (TextView) include_three.findViewById(R.id.tx_name);//名字
        tx_tzrq1= (TextView) include_three.findViewById(R.id.tx_tzrq);//挑战日期
        tx_tzjl1= (TextView) include_three.findViewById(R.id.tx_tzjl);//挑战奖励
        tx_tzrw1= (TextView) include_three.findViewById(R.id.tx_tzrw);//挑战任务

    }

    /**
     * Request code passed with each login launch from this fragment.
     */
    private final int REQUEST_CODE_LOGIN = 100;//登录请求码
    private View include_one,include_two,include_three;
    private TextView tx_hdjl,tx_tzsb,tx_xjq,tx_tzsm,tx_xzjr,tx_hdsj;
    private AccountUser mUser;
    private String mId;
    CenterDialog centerDialog;
    private TextView tx_zs,tx_xyyxtwo,tx_xyyx;
    private ImageView mIcon,image_stat,mIcon1;
    private TextView tx_name,tx_tzrq,tx_tzjl,tx_tzrw,txtwo_status,tx_wcds;
    private LinearLayout linlay_wc,linlay_sy,linlay_mb,linlay_sy1,linlay_twotop,linlay_twotop1;
    private ZzHorizontalProgressBar pb,pb1;
    private TextView tx_name1,tx_tzrq1,tx_tzjl1,tx_tzrw1;
    private TextView tx_tx1,tx_tx2,tx_tx3,tx_tx4,tx_jcts;
    private String shareSdkTitle;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Asks for a translucent status bar in onCreate, before any content view is created.
        TranslucentStatusCompat.requestTranslucentStatus(getActivity());
    }

    @Override
    protected View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With attachToRoot false the view is returned rather than added to container; it is also
        // kept in view so initViewData can search it.
        view=inflater.inflate(R.layout.charging_details,container,false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // onViewCreated runs before onResume, so the panel fields are set before getDetails is
        // first called.
        initViewData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Read again on each return, so a login made from this page is the user shareChallenge sends.
        mUser = App.getAccountUser();
        // Fetching on every resume refreshes the page after a login or after a return from the
        // rules page.
        getDetails();
    }
    /**
     * i == 1 builds an invitation (type "4", title wrapping the challenge name); any other value
     * builds a progress share (type "3", plain title). Both read tx_title, so they use the name
     * from the last successful getDetails, and both need mUser, which onResume loads; the login
     * check comes first.
     */
    private void shareChallenge(int i){
        if(!App.isLogin()){
            Actions.login(getActivity(),REQUEST_CODE_LOGIN);
            return;
        }else {
            if(i==1){
                //邀请
                ShareDialog shareDialog = new ShareDialog(this);
                ShareBean shareBean = new ShareBean();
                shareBean.setTitle("我正在报名蓝途"+tx_title.getText().toString()+"活动");
                shareBean.setText("快来一起试试吧");
                shareBean.setType("4");
                shareBean.setYqm("");
                shareBean.setUserID(mUser.getId());
                shareBean.setChllendId(mId);
                shareDialog.setData(shareBean);
                shareDialog.show();
            }else {
                //分享
                ShareDialog shareDialog = new ShareDialog(this);
                ShareBean shareBean = new ShareBean();
                shareBean.setTitle(tx_title.getText().toString());
                // shareSdkTitle is assigned in the progress and result branches of getDetails, so
                // it stays null until such a response has arrived.
                shareBean.setText(shareSdkTitle);
                shareBean.setType("3");
                shareBean.setYqm("");
                shareBean.setUserID(mUser.getId());
                shareBean.setChllendId(mId);
                shareDialog.setData(shareBean);
                shareDialog.show();
            }
        }
    }

    private void getDetails(){
        // The request runs on the io scheduler and is retried as ApiUtils.timeoutRetry allows.
        // Results are delivered through PausedHandlerScheduler on the fragment's handler, so the
        // view updates below run on that handler's thread.
        Subscription subscription=Api.getJavaMyApi().getChargingDetails(mId).subscribeOn(Schedulers.io()).
                retry(ApiUtils.timeoutRetry()).
                observeOn(PausedHandlerScheduler.from(getHandler())).subscribe(new Action1<MyApi.ChargingDetailsBean>() {
            @Override
            public void call(MyApi.ChargingDetailsBean detailsBean) {
                // Code 0 is success; any other code shows the server's message and leaves the
                // views as they were.
                if (detailsBean.getCode() ==0) {
                    tx_title.setText(detailsBean.getData().getTopData().getName());//标题
                    // The issue number is wrapped in text, e.g. version 3 shows as 第3期.
                    tx_content.setText("第"+detailsBean.getData().getTopData().getVersion()+"期");//期数
                    Glide.with(getActivity()).
                            load(detailsBean.getData().getTopData().getImage())
                            .placeholder(R.drawable.list_error)
                            .bitmapTransform(new CropSquareTransformation(getActivity()))
                            .centerCrop().error(R.drawable.list_error).diskCacheStrategy(DiskCacheStrategy.ALL).into(image_bg);//背景
                    tx_jifen.setText(detailsBean.getData().getTopData().getRewardDesc());//奖励
                    // Appending "" turns the applicant count into a String, so setText gets text
                    // rather than a number.
                    tx_num.setText(detailsBean.getData().getTopData().getApplicantsNum()+"");//人数
                    // Status 0 and -1 both fill the rules panel from getRuleDesc, status 1 fills
                    // the progress panel, and any other status fills the result panel.
                    if(detailsBean.getData().getStatus()==0){
                        //未开始
                        include_one.setVisibility(View.VISIBLE);
                        include_two.setVisibility(View.GONE);
                        tx_hdjl.setText(detailsBean.getData().getRuleDesc().getGetRewardDescription());//活动奖励
                        tx_tzsb.setText(detailsBean.getData().getRuleDesc().getChallengeFailureDescription());//挑战失败
                        tx_xjq.setText(detailsBean.getData().getRuleDesc().getTipDescription());//现金券
                        tx_tzsm.setText(detailsBean.getData().getRuleDesc().getChallengeDescription());//挑战说明
                        tx_hdsj.setText(detailsBean.getData().getRuleDesc().getChallengeDate());//活动时间
                    }else if(detailsBean.getData().getStatus()==-1){
                        include_one.setVisibility(View.VISIBLE);
                        include_two.setVisibility(View.GONE);
                        tx_hdjl.setText(detailsBean.getData().getRuleDesc().getGetRewardDescription());//活动奖励
                        tx_tzsb.setText(detailsBean.getData().getRuleDesc().getChallengeFailureDescription());//挑战失败
                        tx_xjq.setText(detailsBean.getData().getRuleDesc().getTipDescription());//现金券
                        tx_tzsm.setText(detailsBean.getData().getRuleDesc().getChallengeDescription());//挑战说明
                        tx_hdsj.setText(detailsBean.getData().getRuleDesc().getChallengeDate());//活动时间
                    }else if(detailsBean.getData().getStatus()==1){
                        //正在进行中
                        include_one.setVisibility(View.GONE);
                        include_two.setVisibility(View.VISIBLE);

                        // Avatar and nickname come from the locally stored account, not from the
                        // response.
                        AccountUser user=App.getAccountUser();
                        Glide.with(getActivity()).load(user.getImage()).bitmapTransform(new
                                CropCircleTransformation(getActivity()))
                                .placeholder(R.drawable.ic_head_default).into(mIcon);
                        tx_name.setText(user.getNickname());
                        tx_tzrq.setText(detailsBean.getData().getChallengeDetail().getChallengeDate());
                        tx_tzjl.setText(detailsBean.getData().getChallengeDetail().getRewardDesc());
                        // Clearing the four digit rows first keeps a reload, such as the one after
                        // joining, from appending a second set of tiles.
                        linlay_wc.removeAllViews();
                        linlay_sy.removeAllViews();
                        linlay_mb.removeAllViews();
                        linlay_sy1.removeAllViews();
                        // Type 1 tracks consecutive charging days; any other type tracks
                        // electricity.
                        if(detailsBean.getData().getType()==1){
                            //天
                            shareSdkTitle="我这次在蓝途已经坚持充电"+String.valueOf(detailsBean.getData().getPerformData().
                                    getContinuousChargingDays()+"天了！过来围观我把~");
                            linlay_twotop.setVisibility(View.VISIBLE);
                            linlay_twotop1.setVisibility(View.GONE);
                            // The bar shows continuous days out of the target days; e.g. 5 days
                            // against a target of 21 fills about a quarter of it.
                            pb.setProgress(detailsBean.getData().getPerformData().getContinuousChargingDays());
                            pb.setMax(detailsBean.getData().getPerformData().getTargetChargingDays());
                            tx_tzrw.setText("每日在蓝途完成充电");

                            // Each character of the number becomes its own bold 33sp tile on the
                            // number_back drawable; e.g. 15 days gives "15", so two tiles, "1"
                            // then "5", are added in order.
                            for (int j=0;j<String.valueOf(detailsBean.getData().getPerformData()
                                    .getContinuousChargingDays()).length();j++) {
                                String digits = String.valueOf(detailsBean.getData().getPerformData()
                                        .getContinuousChargingDays());//坚持天数
                                TextView tv = new TextView(getActivity());
                                LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(
                                        LinearLayout.LayoutParams.WRAP_CONTENT,
                                        LinearLayout.LayoutParams.WRAP_CONTENT
                                );
                                tv.setBackgroundResource(R.drawable.number_back);
                                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 33);//文字大小
                                tv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                                tv.setLayoutParams(mLayoutParams);//线性布局
                                tv.setText(digits.substring(j, j + 1));
                                tv.setGravity(Gravity.CENTER);
                                linlay_wc.addView(tv);
                            }
                            // The same tile pattern, filled with the remaining days and placed in
                            // linlay_sy.
                            for (int j=0;j<String.valueOf(detailsBean.getData().getPerformData()
                                    .getRemainDays()).length();j++) {
                                String digits = String.valueOf(detailsBean.getData().getPerformData()
                                        .getRemainDays());//剩余天数
                                TextView tv = new TextView(getActivity());
                                LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(
                                        LinearLayout.LayoutParams.WRAP_CONTENT,
                                        LinearLayout.LayoutParams.WRAP_CONTENT
                                );
                                tv.setBackgroundResource(R.drawable.number_back);
                                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 33);//文字大小
                                tv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                                tv.setLayoutParams(mLayoutParams);//线性布局
                                tv.setText(digits.substring(j, j + 1));
                                tv.setGravity(Gravity.CENTER);
                                linlay_sy.addView(tv);
                            }
                            // The same tile pattern, filled with the target days and placed in
                            // linlay_mb.
                            for (int j=0;j<String.valueOf(detailsBean.getData().getPerformData()
                                    .getTargetChargingDays()).length();j++) {
                                String digits = String.valueOf(detailsBean.getData().getPerformData()
                                        .getTargetChargingDays());//目标天数
                                TextView tv = new TextView(getActivity());
                                LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(
                                        LinearLayout.LayoutParams.WRAP_CONTENT,
                                        LinearLayout.LayoutParams.WRAP_CONTENT
                                );
                                tv.setBackgroundResource(R.drawable.number_back);
                                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 33);//文字大小
                                tv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                                tv.setLayoutParams(mLayoutParams);//线性布局
                                tv.setText(digits.substring(j, j + 1));
                                tv.setGravity(Gravity.CENTER);
                                linlay_mb.addView(tv);
                            }
                            // A today status of 1 means today's task is not done yet; any other
                            // value shows it as done.
                            if(detailsBean.getData().getPerformData().getTodayChargeStatus()==1){
                                //未完成
                                txtwo_status.setText("今日尚未完成任务，快去充电吧");
                            }else {
                                txtwo_status.setText("今日任务已完成！");
                            }
                        }else {
                            //电量
                            shareSdkTitle="我这波在蓝途已经充了"+String.valueOf(detailsBean.getData().getPerformData().
                                    getCompletedElectricity()+"度电了！一起PK一下吗？");
                            linlay_twotop.setVisibility(View.GONE);
                            linlay_twotop1.setVisibility(View.VISIBLE);
                            // In this mode the bar's maximum is the target charging power.
                            pb1.setProgress(detailsBean.getData().getPerformData().getCompletedElectricity());
                            pb1.setMax(detailsBean.getData().getChallengeDetail().getTargetChargingPower());
                            // The task line is built from the challenge detail; e.g. 30 activity
                            // days and a target of 100 give 在30天内，完成100度充电量.
                            tx_tzrw.setText("在"+detailsBean.getData().getChallengeDetail().getActivityDays()+
                                    "天内，完成"+detailsBean.getData().getChallengeDetail().getTargetChargingPower()+"度充电量");
                            // Completed electricity is shown as plain text here rather than as
                            // tiles.
                            tx_wcds.setText(""+detailsBean.getData().getPerformData().getCompletedElectricity());
                            // Combines the remaining activity days with the average still needed
                            // per day, both taken from the server's perform data.
                            txtwo_status.setText("活动剩余"+detailsBean.getData().getPerformData().getActivityRemainDays()
                                    +"天，您大约平均每天还需充电"+detailsBean.getData().getPerformData().
                                    getAvgNeedChargeElectricity()+"度");

                            // In electricity mode only linlay_sy1 gets tiles, holding the
                            // remaining electricity; the other three rows stay empty after the
                            // clear above.
                            for (int j=0;j<String.valueOf(detailsBean.getData().getPerformData()
                                    .getRemainElectricity()).length();j++) {
                                String digits = String.valueOf(detailsBean.getData().getPerformData()
                                        .getRemainElectricity());//剩余电量
                                TextView tv = new TextView(getActivity());
                                LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(
                                        LinearLayout.LayoutParams.WRAP_CONTENT,
                                        LinearLayout.LayoutParams.WRAP_CONTENT
                                );
                                tv.setBackgroundResource(R.drawable.number_back);
                                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 33);//文字大小
                                tv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                                tv.setLayoutParams(mLayoutParams);//线性布局
                                tv.setText(digits.substring(j, j + 1));
                                tv.setGravity(Gravity.CENTER);
                                linlay_sy1.addView(tv);
                            }
                        }
                    }else {
                        //挑战结果
                        AccountUser user=App.getAccountUser();
                        Glide.with(getActivity()).load(user.getImage()).bitmapTransform(new
                                CropCircleTransformation(getActivity()))
                                .placeholder(R.drawable.ic_head_default).into(mIcon1);
                        tx_name1.setText(user.getNickname());
                        tx_tzrq1.setText(detailsBean.getData().getChallengeDetail().getChallengeDate());
                        tx_tzjl1.setText(detailsBean.getData().getChallengeDetail().getRewardDesc());
                        include_one.setVisibility(View.GONE);
                        include_two.setVisibility(View.GONE);
                        include_three.setVisibility(View.VISIBLE);

                        if(detailsBean.getData().getType()==1){
                            tx_tzrw1.setText("每日在蓝途完成充电");
                            // The share text in result mode comes from getResultData rather than
                            // getPerformData.
                            shareSdkTitle="我这次在蓝途已经坚持充电"+String.valueOf(detailsBean.getData().getResultData().
                                    getContinuousChargingDays()+"天了！过来围观我把~");
                           // Result 0 is success and shows the succes image with the reward text;
                           // any other value shows the failure day, the days still short and the
                           // error image.
                           if(detailsBean.getData().getResult()==0){
                               tx_jcts.setText(""+detailsBean.getData().getResultData().getContinuousChargingDays());
                               tx_tx3.setText("恭喜您完成了挑战");
                               tx_tx4.setText("您的奖励积分已打入您的账户");
                               image_stat.setBackgroundResource(R.drawable.succes);
                           }else {
                               tx_jcts.setText(""+detailsBean.getData().getResultData().getContinuousChargingDays());
                               tx_tx3.setText("在"+detailsBean.getData().getResultData().getFailDay()+"未完成充电任务");
                               tx_tx4.setText("很可惜，只差"+detailsBean.getData().getResultData().getRemainDays()+"天，继续加油~");
                               image_stat.setBackgroundResource(R.drawable.error);
                           }
                        }else {
                            tx_tzrw1.setText("在"+detailsBean.getData().getChallengeDetail().getActivityDays()+
                                    "天内，完成"+detailsBean.getData().getChallengeDetail().getTargetChargingPower()+"度充电量");
                            shareSdkTitle="我这波在蓝途已经充了"+String.valueOf(detailsBean.getData().getResultData().
                                    getCompletedElectricity()+"度电了！一起PK一下吗？");
                            // Electricity results also set tx_tx1 and the unit text in tx_tx2, on
                            // both the success and the failure paths.
                            if(detailsBean.getData().getResult()==0){
                                tx_tx1.setText("您已经完成了");
                                tx_jcts.setText(""+detailsBean.getData().getResultData().getCompletedElectricity());
                                tx_tx2.setText("度");
                                tx_tx3.setText("恭喜您完成了挑战");
                                tx_tx4.setText("您的奖励积分已打入您的账户");
                                image_stat.setBackgroundResource(R.drawable.succes);
                            }else {
                                tx_tx1.setText("您已经完成了");
                                tx_jcts.setText(""+detailsBean.getData().getResultData().getCompletedElectricity());
                                tx_tx2.setText("度");
                                tx_tx3.setText("您没有完成此任务哦~");
                                tx_tx4.setText("只差"+detailsBean.getData().getResultData().getRemainElectricity()+"度，继续加油~");
                                image_stat.setBackgroundResource(R.drawable.error);
                            }
                        }
                    }
                }else {
                    // The server supplies this message for a non-zero code.
                    Toost.message(detailsBean.getMessage());
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // Any error left after the timeout retries shows a generic toast; the views keep
                // their previous content.
                Toost.message("接口异常");
            }
        });
        // The subscription is handed to the base fragment through addSubscription.
        addSubscription(subscription);
    }

    /**
     * Joins challenge mId. On code 0 it shows the server message and calls getDetails, so the page
     * redraws in its new state; any other code only shows the message.
     */
    private void addActivity(){
        Subscription subscription=Api.getJavaMyApi().addChargingDetails(mId).subscribeOn(Schedulers.io()).
                retry(ApiUtils.timeoutRetry()).
                observeOn(PausedHandlerScheduler.from(getHandler())).subscribe(new Action1<MyApi.ChargingDetailsBean>() {
            @Override
            public void call(MyApi.ChargingDetailsBean detailsBean) {
                if(detailsBean.getCode()==0){
                    Toost.message(detailsBean.getMessage());
                    getDetails();
                }else {
                    Toost.message(detailsBean.getMessage());
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                Toost.message("接口异常");
            }
        });
        addSubscription(subscription);
    }

    /**
     * Reached through the generated binder for both ids: back hands off to the activity's back
     * handling, and the rule link opens RuleDescriptionFragment through Activities.startActivity.
     */
    @OnClick({R.id.tx_leftback,R.id.tx_rule})
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tx_leftback:
                getActivity().onBackPressed();
                break;
            case R.id.tx_rule:
                Activities.startActivity(getActivity(), RuleDescriptionFragment.class);
                break;

        }
    }
}
