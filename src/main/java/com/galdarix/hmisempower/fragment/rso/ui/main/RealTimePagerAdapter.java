/*
 * Supplies the two-tab pager with fixed fragment instances and with titles read from string
 * resources at the same index.
 */
package com.galdarix.hmisempower.fragment.rso.ui.main;

import android.content.Context;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.galdarix.hmisempower.R;

/**
 * A [FragmentPagerAdapter] that returns a fragment corresponding to
 * one of the sections/tabs/pages.
 */
public class RealTimePagerAdapter extends FragmentPagerAdapter {

    @StringRes
    private static final int[] TAB_TITLES = new int[]{R.string.page_summary, R.string.top_10_dealer};
    private final Context mContext;
    /**
     * The fragments are created once with the adapter, and getItem returns the same instance for a
     * position every time it is asked.
     */
    private final Fragment[] fragments = new Fragment[]{
            new RealTimeDisplayPage1(),
            new RealTimeDisplayPage2()
    };

    public RealTimePagerAdapter(Context context, FragmentManager fm) {
        super(fm);
        mContext = context;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments[position];
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // TAB_TITLES and fragments are indexed in parallel: position 0 gives page_summary and 1
        // gives top_10_dealer. A position beyond 1 throws ArrayIndexOutOfBoundsException.
        return mContext.getResources().getString(TAB_TITLES[position]);
    }

    /**
     * This count must match the length of both arrays.
     */
    @Override
    public int getCount() {
        // Show 2 total pages.
        return 2;
    }
}
