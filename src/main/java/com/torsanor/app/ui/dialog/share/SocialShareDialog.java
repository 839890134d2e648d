/*
 * Shows a bottom grid of share platforms and shares, through ShareSDK, the post set with
 * setShareModel to the platform the user taps. The constructor builds the dialog, fills the grid
 * from a string array and wires the cancel button. setShareModel must be called before a cell is
 * tapped, because onItemClick reads the post from the stored model. A tap closes the panel, picks
 * the platform from the cell's label, builds the share parameters from the post and starts the
 * share. The platform listener reports the outcome as a toast posted to the main thread.
 */
package com.torsanor.app.ui.dialog.share;

import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.mdroid.appbase.app.BaseFragment;
import com.mdroid.appbase.app.Toost;
import com.mdroid.appbase.dialog.BottomDialog;
import com.orhanobut.dialogplus.DialogPlus;
import com.torsanor.app.Constants;
import com.torsanor.app.R;
import com.torsanor.app.bean.SocialModel;
import com.torsanor.lib.recyclerview.BaseRecyclerViewAdapter;

import java.util.Arrays;
import java.util.HashMap;

/**
 * Bottom share panel of a community post: a tapped platform gets the post's title, text and share link.
 */
public class SocialShareDialog implements BaseRecyclerViewAdapter.OnRecyclerViewItemClickListener {

    private final DialogPlus mDialogPlus;
    private final SocialShareAdapter mAdapter;
    /**
     * Stays null until setShareModel is called, and onItemClick dereferences it, so it must be set
     * before the panel is shown.
     */
    private ShareModel mShareModel;

    public SocialShareDialog(BaseFragment fragment) {
        mDialogPlus = new BottomDialog.Builder(fragment.getActivity()).content(R.layout.dialog_share).build().getDialog();
        // The cell labels come from R.array.share1, and onItemClick matches them against three
        // fixed strings, so the array texts and those case labels must stay in step.
        mAdapter = new SocialShareAdapter(Arrays.asList(fragment.getResources().getStringArray(R.array.share1)));
        mAdapter.setOnRecyclerViewItemClickListener(this);
        RecyclerView list = (RecyclerView) mDialogPlus.getHolderView().findViewById(R.id.list);
        list.setLayoutManager(new GridLayoutManager(fragment.getActivity(), Constants.NormalCons.GRID_COLUMN_4));
        list.setAdapter(mAdapter);
        mDialogPlus.getHolderView().findViewById(R.id.share_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialogPlus.dismiss();
            }
        });
    }

    public void setShareModel(ShareModel shareModel) {
        mShareModel = shareModel;
        mAdapter.setShareModel(shareModel);
    }

    public void show() {
        mDialogPlus.show();
    }

    @Override
    public void onItemClick(View view, int position) {
        // The panel closes first, on every tap and before the share starts, whatever the share's
        // outcome.
        mDialogPlus.dismiss();
        String name;
        switch (mAdapter.getItem(position)) {
            case "微信好友":
                name = Wechat.NAME;
                break;
            case "朋友圈":
                name = WechatMoments.NAME;
                break;
            case "新浪微博":
                name = SinaWeibo.NAME;
                break;
            // Any label other than the three matched ones shares to QQ.NAME, including a renamed
            // or newly added array entry.
            default:
                name = QQ.NAME;
        }
        SocialModel post = mShareModel.getModel();
        // The post id is formatted into the share link template, and the same link is set below as
        // both the title link and the content link.
        String url = String.format(Constants.H5Url.URL_POST_SHARE, post.id);
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setShareType(4);
        sp.setTitle(post.title);
        sp.setText(post.content);
        sp.setTitleUrl(url);
        sp.setUrl(url);
        Platform platform = ShareSDK.getPlatform(name);
        platform.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int action, HashMap<String, Object> hashMap) {
                tell("分享成功");
            }

            @Override
            public void onError(Platform platform, int action, Throwable throwable) {
                tell("分享失败");
            }

            @Override
            public void onCancel(Platform platform, int action) {
                tell("分享已取消");
            }
        });
        platform.share(sp);
    }

    /**
     * Posts the toast to the main looper, so it is shown on the main thread whichever thread the
     * platform listener is called on.
     */
    private static void tell(final String message) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toost.message(message);
            }
        });
    }
}
