package com.galdarix.hmisempower.fragment.supervisor;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.google.android.gms.maps.SupportMapFragment;

/**
 * The two pages of WhereIsMyTeamFragment: the team list at position 0 and the map at position 1,
 * the order its List and Map toggles select.
 */
public class Pager extends FragmentStatePagerAdapter {

    public Pager(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // Position 0 is the team list. Any other position gives a new map, and getCount allows
        // only 0 and 1.
        if (position == 0) {
            return new MyTeamListFragment();
        }
        // A new instance each time, since the state adapter may destroy a page and ask for it
        // again.
        return new SupportMapFragment();
    }

    @Override
    public int getCount() {
        return 2;
    }
}
