/*
 * Shows challenge lists as tabs: a TabLayout tied to a ViewPager whose pages come from
 * MyChallengeAdapter. onViewCreated sets up the toolbar and uses reflection on the TabLayout's
 * private tab strip to draw dividers between tabs. It then attaches the adapter and opens the page
 * given by the "data" argument. switch2Page lets other code change tabs and refresh the loaded
 * challenge children. App's showTimeOut1 flag is true only while this fragment is resumed.
 */
package com.torsanor.app.ui.activities;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.Bind;

import com.torsanor.app.App;
import com.torsanor.app.R;
import com.mdroid.app.TranslucentStatusCompat;
import com.mdroid.appbase.app.BaseFragment;
import com.mdroid.appbase.app.INeedFinish;
import com.mdroid.appbase.app.UiUtils;
import com.mdroid.appbase.eventbus.Notify;
import com.mdroid.utils.AndroidUtils;
import com.mdroid.utils.Ln;
import com.mdroid.utils.ReflectUtils;
import com.squareup.otto.Subscribe;

import java.util.List;

public class MyChallengeFragment extends BaseFragment implements INeedFinish {

    @Bind(R.id.pager)
    ViewPager mPager;

    @Bind(R.id.tab)
    TabLayout mTab;

    @Override
    protected String getName() {
        return "我的挑战";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TranslucentStatusCompat.requestTranslucentStatus(getActivity());
    }

    @Override
    public void onResume() {
        // Set before super.onResume and cleared before super.onPause.
        App.setShowTimeOut1(true);
        super.onResume();
    }

    @Override
    public void onPause() {
        App.setShowTimeOut1(false);
        super.onPause();
    }

    @Override
    @Subscribe
    public void onNotify(Notify notify) {
        super.onNotify(notify);
    }

    @Override
    protected View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The binder requires this layout to contain the tab and pager ids.
        return inflater.inflate(R.layout.content_my_order, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Toolbar toolbar = getToolBar();
        UiUtils.requestStatusBarLight(this, true);
        UiUtils.setCenterTitle(getActivity(), toolbar, getName());
        toolbar.setNavigationIcon(R.drawable.ic_toolbar_back_black);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().onBackPressed();
            }
        });
        // MODE_FIXED splits the width evenly among the tabs, with no horizontal scrolling.
        mTab.setTabMode(TabLayout.MODE_FIXED);
        LinearLayout mTabStrip = null;
        try {
            // Reads the private field mTabStrip by reflection. If the field is missing, the
            // exception is logged and the tabs show without dividers.
            mTabStrip = (LinearLayout) ReflectUtils.getFieldValue(mTab, "mTabStrip");
            mTabStrip.setDividerPadding(AndroidUtils.dp2px(getActivity(), 13));
            mTabStrip.setDividerDrawable(getResources().getDrawable(R.drawable.divider));
            // SHOW_DIVIDER_MIDDLE draws dividers only between tabs, not at either end, with 13 dp
            // padding at each end of every divider.
            mTabStrip.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        } catch (NoSuchFieldException e) {
            Ln.e(e);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        MyChallengeAdapter adapter = new MyChallengeAdapter(getChildFragmentManager());
        mPager.setAdapter(adapter);
        // Creates the tabs from the adapter and keeps the tab selection and the pager page in step
        // both ways.
        mTab.setupWithViewPager(mPager);

        // Needs non-null arguments; a missing key means 0, the first tab. With four pages, data 2
        // opens the third tab and data 5 is ignored.
        final int data = getArguments().getInt("data", 0);
        if (!(data < 0 || data >= adapter.getCount())) {
            mPager.setCurrentItem(data);
        }
    }


    /**
     * Out-of-range positions are ignored. Otherwise each tab child is refreshed with its type, 0
     * to 3. instanceof also skips null entries in the list.
     */
    public void switch2Page(int pos) {
        // Reads the count from the pager's adapter, so this works only after onViewCreated has set
        // the adapter.
        if (!(pos < 0 || pos >= mPager.getAdapter().getCount())) {
            mPager.setCurrentItem(pos);
            List<Fragment> fragments=  getChildFragmentManager().getFragments();
            for (int i = 0; i < fragments.size(); i++) {
                Fragment fragment = fragments.get(i);
                // Every loaded child is refreshed, not only the page at pos.
                if(fragment instanceof ChallengeFragment){
                    ((ChallengeFragment) fragment).refresh(0);
                }
                if(fragment instanceof ChallengezzFragment){
                    ((ChallengezzFragment) fragment).refresh(1);
                }
                if(fragment instanceof ChallengecgFragment){
                    ((ChallengecgFragment) fragment).refresh(2);
                }
                if(fragment instanceof ChallengesbFragment){
                    ((ChallengesbFragment) fragment).refresh(3);
                }

            }
        }
    }
}
