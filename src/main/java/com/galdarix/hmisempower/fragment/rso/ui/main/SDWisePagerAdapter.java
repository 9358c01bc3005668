/*
 * Supplies a three-tab pager with fixed fragment instances and with titles from string resources,
 * both looked up by the same position.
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
public class SDWisePagerAdapter extends FragmentPagerAdapter {

    @StringRes
    private static final int[] TAB_TITLES = new int[]{R.string.tab_text_1, R.string.tab_text_2,R.string.tab_text_3};
    private final Context mContext;
    /**
     * Built once per adapter: position 0 is SDWisePage1Fragment, 1 is SDwisePage2 and 2 is
     * SDWisePage3. getItem hands back the same instance each time.
     */
    private final Fragment[] fragments = new Fragment[]{
            new SDWisePage1Fragment(),
            new SDwisePage2(),
            new SDWisePage3()
    };
    public SDWisePagerAdapter(Context context, FragmentManager fm) {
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
        // Position 2 reads tab_text_3. A position of 3 or more is out of range for both arrays and
        // throws.
        return mContext.getResources().getString(TAB_TITLES[position]);
    }

    @Override
    public int getCount() {
        // Show 3 total pages.
        return 3;
    }
}
