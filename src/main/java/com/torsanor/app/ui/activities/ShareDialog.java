/*
 * Shows a bottom sheet of share targets and sends a link to the chosen social platform through
 * ShareSDK. The constructor builds the dialog, binds its views and loads the target labels; show
 * must be called next to attach the grid adapter and display it. Clicking a grid item maps its
 * label to a platform, checks for the needed app where required, and calls share. share builds the
 * parameters from the static shareBean, so setData must have been called before any item is
 * clicked.
 */
package com.torsanor.app.ui.activities;

import android.content.res.Resources;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.torsanor.app.Constants;
import com.torsanor.app.R;
import com.torsanor.app.ui.dialog.share.ShareDialogListener;
import com.torsanor.app.ui.dialog.share.ShareModel;
import com.torsanor.app.ui.dialog.share.SocialShareAdapter;
import com.torsanor.lib.recyclerview.BaseRecyclerViewAdapter;
import com.mdroid.appbase.app.BaseFragment;
import com.mdroid.appbase.app.Toost;
import com.mdroid.appbase.dialog.BottomDialog;
import com.mdroid.utils.AndroidUtils;
import com.orhanobut.dialogplus.DialogPlus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class ShareDialog implements BaseRecyclerViewAdapter.OnRecyclerViewItemClickListener {

    /**
     * Hosting fragment; it supplies the activity for building the dialog, checking installed
     * packages and reading resources.
     */
    private BaseFragment mFragment;
    /**
     * Created in the constructor, shown by show, and dismissed after an item click or a cancel
     * click.
     */
    DialogPlus mDialogPlus;
    @Bind(R.id.list)
    RecyclerView mList1;
    /**
     * Labels from the share1 string array; onItemClick matches them by exact text.
     */
    private List<String> mDatas = new ArrayList<>();
    private SocialShareAdapter mAdapter;
    private ShareDialogListener mListener;
    private ShareModel mShareModel;
    @Bind(R.id.share_cancel)
    TextView mCancel;
    /**
     * Static, so one value is shared by every ShareDialog; setData on any instance replaces it for
     * all, and share reads whatever value is current when it runs.
     */
    static ShareBean shareBean;



    public ShareDialog(BaseFragment fragment){
        mFragment = fragment;
        BottomDialog bottomDialog = new BottomDialog.Builder(mFragment.getActivity())
                .content(R.layout.dialog_share)
                .build();
        mDialogPlus = bottomDialog.getDialog();
        // Binding has to follow building the dialog, because the views are looked up inside its
        // holder view; after this call mList1 and mCancel are set.
        ButterKnife.bind(this,mDialogPlus.getHolderView());
        mDatas.addAll(Arrays.asList(mFragment.getActivity().getResources().getStringArray(R.array.share1)));

    }

    public void show() {
        // Each call builds a new grid layout with GRID_COLUMN_4 columns and a new adapter over the
        // same labels, so calling show again resets the list.
        mList1.setLayoutManager(new GridLayoutManager(mFragment.getActivity(),Constants.NormalCons.GRID_COLUMN_4));
        mList1.setItemAnimator(new DefaultItemAnimator());
        mAdapter = new SocialShareAdapter(mDatas);
        mAdapter.setShareModel(mShareModel);
        mAdapter.setOnRecyclerViewItemClickListener(this);
        mList1.setAdapter(mAdapter);
        mDialogPlus.show();
    }

    @Override
    public void onItemClick(View view, int position) {
        // A label with no matching case shares nothing, but the dialog is still dismissed below.
        // For example, "QQ" leads to doShareQQ, which may only show a toast if QQ is missing.
        switch (mAdapter.getItem(position)) {
            case "微信好友":
                doShareWechatFriends();
                break;
            case "朋友圈":
                doShareWechatMoments();
                break;
            case "新浪微博":
                doShareWeibo();
                break;
            case "QQ":
                doShareQQ();
                break;
        }
        // Runs after every item click, whatever the share outcome.
        mDialogPlus.dismiss();
    }

    @OnClick({R.id.share_cancel})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.share_cancel:
                mDialogPlus.dismiss();
                break;
        }
    }

    public void doShareWechatMoments(){

        // If the WeChat package is not installed, only a toast is shown and share is never called.
        if (!AndroidUtils.isPackageInstall(mFragment.getActivity(), "com.tencent.mm")) {
            Toost.message(R.string.wx_not_install_tips);
        } else {
            share(WechatMoments.NAME,null);
        }

    }
    public void doShareWechatFriends() {

        if (!AndroidUtils.isPackageInstall(mFragment.getActivity(), "com.tencent.mm")) {
            Toost.message(R.string.wx_not_install_tips);
        } else {
            share(Wechat.NAME,null);
        }
    }


    public void doShareQQ(){
        // Same check as for WeChat, using the QQ package and its own tip.
        if (!AndroidUtils.isPackageInstall(mFragment.getActivity(), "com.tencent.mobileqq")) {
            Toost.message(R.string.qq_not_install_tips);
        } else {
            share(QQ.NAME,null);
        }
    }

    public void doShareWeibo(){

        // Weibo has no install check, so share is called directly.
        share(SinaWeibo.NAME,null);
    }

    public void setData(ShareBean shareBean){

        ShareDialog.shareBean = shareBean;
    }

    public String imageTranslateUri(int resID){

        Resources r = mFragment.getResources();
        Uri uri = Uri.parse(
                "android.resource://" + r.getResourcePackageName(resID)
                        + "/" + r.getResourceTypeName(resID) + "/" + r.getResourceEntryName(resID));

        return uri.toString();
    }


    public void share(String sharePlatform, PlatformActionListener listener){

        // Each type branch fills the title, text, URLs, site and image, with the page and query
        // parameters depending on the type. Because the values differ, at most one branch matches;
        // any other type leaves the parameters without a title or URL.
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setShareType(4);
        String urlTop = "http://charger.example/h5/";

        if (shareBean.getType().equals("1")){

            // Type 1 passes getYqm as the invitationCode query value.
            String url = urlTop + "invite-friends.html?invitationCode=" + shareBean.getYqm();

            sp.setTitle(shareBean.getTitle());
            sp.setText(shareBean.getText());
            sp.setTitleUrl(url);
            sp.setUrl(url);
            sp.setSite("易充网");
            sp.setImageUrl("http://fdfs.example:8888/group1/M00/00/17/rBOtflzsjbqAJ3z5AAAcJUE0_Yo773.png");
            sp.setSiteUrl(url);

        }

        if (shareBean.getType().equals("2")){

            // Type 2 passes getYqm as shareUserId and getChllendId as dateTime.
            String url = urlTop + "red-packet.html?shareUserId=" + shareBean.getYqm() + "&dateTime=" + shareBean.getChllendId();

            sp.setTitle(shareBean.getTitle());
            sp.setText(shareBean.getText());
            sp.setTitleUrl(url);
            sp.setUrl(url);
            sp.setSite("易充网");
            sp.setImageUrl("http://fdfs.example:8888/group1/M00/00/17/rBOtflzsjbKAdOV3AAAVfaUF6Qc084.png");
            sp.setSiteUrl(url);
        }

        if (shareBean.getType().equals("3")){

            // Type 3 combines the user id with the challenge id.
            String url = urlTop + "show-charging.html?userId=" + shareBean.getUserID() + "&challengeId=" + shareBean.getChllendId();

            sp.setTitle(shareBean.getTitle());
            sp.setText(shareBean.getText());
            sp.setTitleUrl(url);
            sp.setUrl(url);
            sp.setSite("易充网");
            sp.setImageUrl("http://fdfs.example:8888/group1/M00/00/17/rBOtflzsjbeAM5NYAAAcnFwG-Jo406.png");
            sp.setSiteUrl(url);

        }

        if (shareBean.getType().equals("4")){

            // Type 4 uses only the challenge id and the same image as type 3.
            String url = urlTop + "show-determination.html?challengeId=" + shareBean.getChllendId();

            sp.setTitle(shareBean.getTitle());
            sp.setText(shareBean.getText());
            sp.setTitleUrl(url);
            sp.setUrl(url);
            sp.setSite("易充网");
            sp.setImageUrl("http://fdfs.example:8888/group1/M00/00/17/rBOtflzsjbeAM5NYAAAcnFwG-Jo406.png");
            sp.setSiteUrl(url);

        }


        Platform plat = ShareSDK.getPlatform(sharePlatform);

        // A listener passed by the caller is used as is. When none is passed and a platform name
        // is given, as in every do-share method here, a default listener shows success, failure
        // and cancel toasts.
        plat.setPlatformActionListener(listener != null || sharePlatform == null ? listener : new PlatformActionListener(){

            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                // Each callback posts its toast to a main-looper handler, so the toast runs on the
                // main thread whatever thread the callback arrives on.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        Toost.message("分享成功");
                    }
                });
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        Toost.message("分享失败");
                    }
                });
            }

            @Override
            public void onCancel(Platform platform, int i) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        Toost.message("分享已取消");
                    }
                });
            }
        });

        // Results are reported through the listener set above.
        plat.share(sp);

    }
}
