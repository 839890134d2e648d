// Replacement for the mdroid helper library (not served): the base of every screen. Its view is a head
// (status bar view, support Toolbar, shadow; none for a page inside another screen) with the subclass's content below it, or under it after
// requestHeadBarOverlay(true), and an empty container (ids icon, tips) over the content for showEmpty.
// ButterKnife binds the screen as soon as the view is built. The screen is on the EventBus while it
// exists, and its subscriptions end with it. getHandler() holds its messages while the screen has no
// view, so replies to requests made in onCreate arrive after onViewCreated.
package com.mdroid.appbase.app;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.mdroid.appbase.eventbus.EventBus;
import com.mdroid.appbase.eventbus.Notify;
import com.squareup.otto.Bus;
import com.torsanor.app.R;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public abstract class BaseFragment extends Fragment {

    private final PausedHandler mHandler = new PausedHandler();
    private final CompositeSubscription mSubscriptions = new CompositeSubscription();
    private Bus mBus;
    private View mStatusBar;
    private Toolbar mToolBar;
    private View mToolBarShadow;
    private View mContent;
    private boolean mViewCreated;
    /** Shown by showEmpty over the content; holds an ImageView icon and a TextView tips. */
    protected View mEmptyContainer;

    protected abstract String getName();

    protected abstract View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBus = EventBus.bus();
        mBus.register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.mdroid_fragment_base, container, false);
        mStatusBar = view.findViewById(R.id.mdroid_status_bar);
        mToolBar = (Toolbar) view.findViewById(R.id.mdroid_toolbar);
        mToolBarShadow = view.findViewById(R.id.mdroid_toolbar_shadow);
        if (getParentFragment() != null) {
            // a page inside another screen (e.g. a tab) shows no head of its own
            view.findViewById(R.id.mdroid_head).setVisibility(View.GONE);
        }
        ViewGroup content = (ViewGroup) view.findViewById(R.id.mdroid_content);
        mContent = content;
        content.addView(onCreateContentView(inflater, content, savedInstanceState));
        ButterKnife.bind(this, view);
        mEmptyContainer = inflater.inflate(R.layout.mdroid_empty, content, false);
        content.addView(mEmptyContainer);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mViewCreated = true;
        mHandler.setPaused(false);
    }

    @Override
    public void onDestroyView() {
        mViewCreated = false;
        mHandler.setPaused(true);
        ButterKnife.unbind(this);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        mSubscriptions.unsubscribe();
        mBus.unregister(this);
        super.onDestroy();
    }

    /**
     * Bus events; a subclass that wants them re-declares this with @Subscribe and calls super.
     */
    public void onNotify(Notify notify) {
    }

    public void showEmpty(boolean animate) {
        if (mEmptyContainer.getVisibility() != View.VISIBLE) {
            mEmptyContainer.setVisibility(View.VISIBLE);
            if (animate) {
                mEmptyContainer.startAnimation(AnimationUtils.loadAnimation(getContext(), android.R.anim.fade_in));
            }
        }
    }

    /**
     * Shows the status bar view (system status bar height) above the toolbar.
     */
    protected void requestHasStatusBar() {
        int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
        mStatusBar.getLayoutParams().height = getResources().getDimensionPixelSize(id);
        mStatusBar.setVisibility(View.VISIBLE);
    }

    /**
     * With overlay the content starts at the top, under the status bar view and toolbar.
     */
    protected void requestHeadBarOverlay(boolean overlay) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mContent.getLayoutParams();
        params.addRule(RelativeLayout.BELOW, overlay ? 0 : R.id.mdroid_head);
        mContent.setLayoutParams(params);
    }

    public View getStatusBar() {
        return mStatusBar;
    }

    public Toolbar getToolBar() {
        return mToolBar;
    }

    public View getToolBarShadow() {
        return mToolBarShadow;
    }

    public Handler getHandler() {
        return mHandler;
    }

    public void addSubscription(Subscription subscription) {
        mSubscriptions.add(subscription);
    }

    public boolean isViewCreated() {
        return mViewCreated;
    }

    /**
     * A main-looper handler that keeps the messages due while paused and sends them again on resume.
     */
    private static class PausedHandler extends Handler {
        private final List<Message> mHeld = new ArrayList<>();
        private boolean mPaused = true;

        PausedHandler() {
            super(Looper.getMainLooper());
        }

        @Override
        public void dispatchMessage(Message msg) {
            if (mPaused) {
                mHeld.add(Message.obtain(msg));
            } else {
                super.dispatchMessage(msg);
            }
        }

        void setPaused(boolean paused) {
            mPaused = paused;
            if (!paused) {
                for (Message message : mHeld) {
                    sendMessage(message);
                }
                mHeld.clear();
            }
        }
    }
}
