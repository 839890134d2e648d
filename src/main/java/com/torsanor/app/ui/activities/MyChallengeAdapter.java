/*
 * Supplies the four pages of a tabbed pager, with one fragment class per position and each tab
 * titled from TITLES.
 */
package com.torsanor.app.ui.activities;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * The tabs of MyChallengeFragment; the position is the type each list asks for.
 */
public class MyChallengeAdapter extends FragmentPagerAdapter {
    private static final String[] TITLES = {"全部", "进行中", "已成功", "已失败"};

    public MyChallengeAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // Positions 1 to 3 each get their own list fragment, while position 0, and any other
        // value, falls through to ChallengeFragment. getCount returns TITLES.length, so the switch
        // and the array must grow together.
        switch (position) {
            case 1:
                return new ChallengezzFragment();
            case 2:
                return new ChallengecgFragment();
            case 3:
                return new ChallengesbFragment();
            default:
                return new ChallengeFragment();
        }
    }

    @Override
    public int getCount() {
        return TITLES.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Indexes TITLES directly, so a position outside 0..3 throws.
        return TITLES[position];
    }
}
