/*
 * Shows a used-car detail page in a web view, with a toolbar bar for sharing and comments built
 * from a separately fetched detail record. onCreate reads id, url and title from the arguments and
 * starts the detail request. onViewCreated sets up the toolbar, wires a Native bridge into the web
 * view and loads the url. A successful response builds the share and comment bar, which a page
 * request can later hide. Results of screens opened from the page come back through
 * onActivityResult, which turns each request code into a bridge callback or a JavaScript call on
 * the page.
 */
package com.torsanor.app.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;

import com.torsanor.app.App;
import com.torsanor.app.R;
import com.torsanor.app.api.Api;
import com.torsanor.app.bean.SocialModel;
import com.torsanor.app.ui.BaseWebView;
import com.torsanor.app.ui.browse.Native;
import com.torsanor.app.ui.common.postDetail.SecondCarCommentFragment;
import com.torsanor.app.ui.community.CommunityApi;
import com.torsanor.app.ui.dialog.share.ShareModel;
import com.torsanor.app.ui.dialog.share.SocialShareDialog;
import com.mdroid.app.TranslucentStatusCompat;
import com.mdroid.appbase.app.Activities;
import com.mdroid.appbase.app.BaseFragment;
import com.mdroid.appbase.app.INeedRefresh;
import com.mdroid.appbase.app.LoadType;
import com.mdroid.appbase.app.NetworkFragment;
import com.mdroid.appbase.app.Toost;
import com.mdroid.appbase.app.UiUtils;
import com.mdroid.appbase.eventbus.Notify;
import com.mdroid.appbase.mediapicker.Resource;
import com.mdroid.appbase.rxjava.PausedHandlerScheduler;
import com.mdroid.utils.Ln;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;

import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 二手车详情
 */
public class UsedCarFragment extends NetworkFragment<CommunityApi.SocialDetail> implements INeedRefresh {

    public static final String TYPE_USED_CARE = "type_used_car";

    /**
     * Assigned by the generated view binder after the layout is inflated and set back to null on
     * unbind, which is why these fields are package-private.
     */
    @Bind(R.id.webview)
    BaseWebView mWebView;
    @Bind(R.id.progressBar)
    ProgressBar mProgressBar;

    private String mId;
    /**
     * Defaults to empty when absent; an empty url means neither onViewCreated nor refresh loads
     * anything.
     */
    private String mUrl;
    /**
     * Read with its own default, though every start overload passes the same fixed title; shown
     * centered in the toolbar.
     */
    private String mTitle;

    /**
     * Stays null until the first successful detail response builds the bar, which hideShare relies
     * on.
     */
    private View mShareView;
    /**
     * Created in onViewCreated and set to null in onDestroyView; onActivityResult hands photo
     * results to it.
     */
    private Native mNative;

    private TextView mCommentCount;
    private View mCollect;
    private View mShareLayout;

    /**
     * The argument keys id, url and title must match the ones onCreate reads.
     */
    public static void start(BaseFragment fragment, String id, String url) {
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        bundle.putString("url", url);
        bundle.putString("title", "车辆详情");
        Activities.startActivity(fragment, UsedCarFragment.class, bundle);
    }

    /**
     * Same arguments, but started for a result with reqCode, so the caller receives the RESULT_OK
     * set by the toolbar back button.
     */
    public static void start(BaseFragment fragment, String id, String url,int reqCode) {
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        bundle.putString("url", url);
        bundle.putString("title", "车辆详情");
        Activities.startActivity(fragment, UsedCarFragment.class, bundle,reqCode);
    }


    public static void start(Activity activity, String id, String url) {
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        bundle.putString("url", url);
        bundle.putString("title", "车辆详情");
        Activities.startActivity(activity, UsedCarFragment.class, bundle);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TranslucentStatusCompat.requestTranslucentStatus(getActivity());
        mId = getArguments().getString("id");
        mUrl = getArguments().getString("url", "");
        mTitle = getArguments().getString("title", "车辆详情");
        // The detail request starts before the view exists, so the share bar appears only once its
        // response arrives.
        requestData(LoadType.New);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        UiUtils.requestStatusBarLight(this, true);
        initToolbar();
        // The page may ask for title updates, which are ignored, and for hiding the share button;
        // a request with hide false does nothing, so the button never comes back once hidden.
        mNative = new Native(mWebView, mProgressBar, this, new Native.Listener() {
            @Override
            public void updateTitle(String title) {

            }

            @Override
            public void hideShare(boolean hide) {
                if (hide) {
                    UsedCarFragment.this.hideShare();
                }
            }
        });
        // One bridge object serves as page listener, URL loading handler and the JavaScript object
        // named native; registering it before loadUrl lets the first page already reach it.
        mWebView.setListener(mNative);
        mWebView.setWebUrlLoadingInterface(mNative);
        mWebView.addJavascriptInterface(mNative, "native");


        if (!TextUtils.isEmpty(mUrl)) {
            mWebView.loadUrl(mUrl);
        }
    }

    @Override
    protected View onCreateContentView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.content_used_car, parent, false);
    }

    @Override
    public void onPause() {
        super.onPause();
        mWebView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        mWebView.onResume();
    }

    @Override
    public void onDestroyView() {
        // The web view is destroyed and the bridge dropped before the base class tears down the
        // view.
        mWebView.destroy();
        mNative = null;
        super.onDestroyView();
    }


    @Override
    protected void requestData(final LoadType loadType) {
        // While a load is in flight further calls are ignored, so repeated triggers never stack
        // duplicate requests.
        if (!isLoading()) {
            super.requestData(loadType);
            // Fetches the detail for mId on the IO scheduler and delivers both outcomes on the
            // fragment's handler through PausedHandlerScheduler.
            addSubscription(Api.getCommunityApi()
                    .getSocialDetail(mId, 4)
                    .subscribeOn(Schedulers.io())
                    .observeOn(PausedHandlerScheduler.from(getHandler()))
                    .subscribe(
                            new Action1<CommunityApi.SocialDetail>() {
                                @Override
                                public void call(CommunityApi.SocialDetail response) {
                                    response.setLoadType(loadType);
                                    onResponse(response);
                                }
                            },
                            new Action1<Throwable>() {
                                @Override
                                public void call(Throwable throwable) {
                                    Toost.networkWarning();
                                    onError(throwable);
                                }
                            }
                    )
            );
        }
    }

    @Override
    protected void onResponse(CommunityApi.SocialDetail response) {
        // Only a successful response builds the share bar; a failed one shows the server message,
        // and the base class sees the response either way.
        if (response.isSuccess()) {
            initShareBar(response.data);
        } else {
            Toost.message(response.getMessage());
        }
        super.onResponse(response);
    }

    @Override
    protected void onError(Throwable throwable) {
        super.onError(throwable);
        Ln.e(throwable);
    }

    @Override
    protected boolean hasData() {
        return true;
    }

    @Override
    protected String getName() {
        return "车辆详情";
    }

    /**
     * The back arrow sets RESULT_OK before finishing, so a caller that used the reqCode overload
     * receives OK on this path.
     */
    private void initToolbar() {
        Toolbar toolbar = getToolBar();
        toolbar.setNavigationIcon(R.drawable.ic_toolbar_back_black);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().setResult(Activity.RESULT_OK);
                getActivity().finish();
            }
        });
        UiUtils.setCenterTitle(getActivity(), getToolBar(), mTitle);
    }

    /**
     * Inflates the collect-and-share menu into the toolbar at the end edge, hides its collect
     * part, and wires sharing and comments to the fetched record.
     */
    private void initShareBar(final SocialModel data) {
        Toolbar toolbar = getToolBar();
        mShareLayout = getActivity().getLayoutInflater().inflate(R.layout.header_collect_share_menu, toolbar, false);
        ((Toolbar.LayoutParams) mShareLayout.getLayoutParams()).gravity = Gravity.END | Gravity.CENTER_VERTICAL;
        toolbar.addView(mShareLayout);
        mCollect = mShareLayout.findViewById(R.id.collect_layout);
        mCollect.setVisibility(View.GONE);
        mShareView = mShareLayout.findViewById(R.id.share_layout);
        mShareView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The share dialog is built on each tap from the record captured when the bar was
                // built.
                SocialShareDialog socialShareDialog = new SocialShareDialog(UsedCarFragment.this);
                socialShareDialog.setShareModel(new ShareModel(data,0));
                socialShareDialog.show();


            }
        });

        mCommentCount = (TextView) mShareLayout.findViewById(R.id.comment_count);
        // The shown count is capped: 42 comments shows 42, 1500 shows 999; with no record the view
        // keeps its layout text.
        if (mCommentCount != null && data != null) {
            int count = 0;
            if (data.commentInfo.commentNumber <= 999) {
                count = data.commentInfo.commentNumber;
            } else {
                count = 999;
            }
            mCommentCount.setText(count + "");
        }

        View commentCountLayout = mShareLayout.findViewById(R.id.comment_count_layout);
        commentCountLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SecondCarCommentFragment.start(UsedCarFragment.this, data);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Codes 33 to 35 act whatever the result code; 36 to 38 check it first.
        switch (requestCode) {
            // Only the first Resource under select_result goes to the bridge; a cancelled pick
            // sends null, while an OK result with an empty or missing list sends nothing.
            case 37:
                if (resultCode == Activity.RESULT_OK) {
                    Bundle extras = data.getExtras();
                    ArrayList<Resource> pictList = (ArrayList<Resource>) extras.getSerializable("select_result");
                    if (pictList != null && pictList.size() > 0) {
                        Resource resource = pictList.get(0);
                        if (resource != null) {
                            mNative.onSelectPhotoBack(resource);
                        }
                    }
                } else {
                    mNative.onSelectPhotoBack(null);
                }
                break;
            // success, fail, cancel and invalid map to status 0 to 3 and then to their charge
            // string, so fail shows charge_fail; an unknown or null result keeps the error_msg
            // extra as the message, and a non-OK result shows charge_cancel.
            case 38:
                if (resultCode == Activity.RESULT_OK) {
                    String result = data.getExtras().getString("pay_result");
                    String errorMsg = data.getExtras().getString("error_msg");
                    int status = -1;
                    if (result != null) {
                        switch (result) {
                            case "success":
                                status = 0;
                                break;
                            case "fail":
                                status = 1;
                                break;
                            case "cancel":
                                status = 2;
                                break;
                            case "invalid":
                                status = 3;
                                break;
                        }
                        switch (status) {
                            case 0:
                                errorMsg = getString(R.string.charge_success);
                                break;
                            case 1:
                                errorMsg = getString(R.string.charge_fail);
                                break;
                            case 2:
                                errorMsg = getString(R.string.charge_cancel);
                                break;
                            case 3:
                                errorMsg = getString(R.string.charge_invalid);
                                break;
                        }
                    }
                    Toost.message(errorMsg);
                } else {
                    Toost.message(R.string.charge_cancel);
                }
                break;
            case 33:
                mWebView.loadUrl("javascript:JsBridge.goback()");
                break;
            case 34:
                mWebView.login(App.getToken());
                break;
            case 35:
                mWebView.doApply();
                break;
            case 36:
                // The page is told success only for RESULT_OK; any other result code reports
                // cancel.
                if (resultCode == Activity.RESULT_OK) {
                    mWebView.loadUrl("javascript:JsBridge.bindMobile('success')");
                } else {
                    mWebView.loadUrl("javascript:JsBridge.bindMobile('cancel')");
                }
                break;
            default:
                break;

        }
    }

    /**
     * Does nothing before the bar exists or once the view is gone, so a hide request arriving
     * before the detail response has no lasting effect.
     */
    protected void hideShare() {
        if (mShareView != null && isViewCreated()) {
            mShareView.setVisibility(View.GONE);
        }
    }

    @Override
    public void refresh() {
        // Reloads the url from the arguments, not whatever page is shown now; an empty url is
        // skipped.
        if (!TextUtils.isEmpty(mUrl)) {
            mWebView.loadUrl(mUrl);
        }
    }

    @Override
    @Subscribe
    public void onNotify(Notify notify) {
        super.onNotify(notify);

    }
}
