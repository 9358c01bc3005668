/*
 * Supplies a fixed pager of three performance pages, each with a tab title taken from string
 * resources. Position n maps to fragments[n] and TAB_TITLES[n].
 */
package com.galdarix.hmisempower.fragment.rso.ui.main;

import android.content.Context;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.galdarix.hmisempower.R;

public class SectionsPagerAdapter extends FragmentPagerAdapter {

    /**
     * Titles line up by index with the fragments array below.
     */
    @StringRes
    private static final int[] TAB_TITLES = new int[]{R.string.tab_text_1, R.string.tab_text_2, R.string.tab_text_3};
    private final Context mContext;
    /**
     * Created once with the adapter, so getItem hands back the same instance each time it is asked
     * for a position.
     */
    private final Fragment[] fragments = {new RSOPerformancePage1(),new RSOPerformancePage2(),new RSOPerformancePage3()};

    public SectionsPagerAdapter(Context context, FragmentManager fm) {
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
        return mContext.getResources().getString(TAB_TITLES[position]);
    }

    @Override
    public int getCount() {
        // Must match the length of both arrays. Valid positions are 0 to 2.
        return 3;
    }
}
