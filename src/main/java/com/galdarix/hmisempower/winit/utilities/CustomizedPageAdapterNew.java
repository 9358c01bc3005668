/*
 * ViewPager2 calls getItemCount to get the page count from the tab titles, and createFragment to
 * build each page. createFragment returns a new fragment on every call. The stored listener,
 * bundle and dealer are passed to every DealerOptionsFragment, so all option pages share the same
 * instances.
 */
package com.galdarix.hmisempower.winit.utilities;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.galdarix.hmisempower.model.GetSetDealer;
import com.galdarix.hmisempower.winit.fragments.ASM_DealerDashboardFragment;
import com.galdarix.hmisempower.winit.fragments.DealerOptionsFragment;

import java.util.ArrayList;

/**
 * Pages of a dealer visit, one per tab name: page 0 is the dealer dashboard, every later page
 * the visit options, whose taps go to the given listener.
 */
public class CustomizedPageAdapterNew extends FragmentStateAdapter {

    private final ArrayList<String> arrTabTitles;
    private final DealerOptionsFragment.DealerVisitOptionsListener dealerVisitOptionsListener;
    private final Bundle bundle;
    private final GetSetDealer gsc;

    public CustomizedPageAdapterNew(@NonNull FragmentActivity fragmentActivity, ArrayList<String> arrTabTitles, Context context,
                                    boolean isDealerVisit, DealerOptionsFragment.DealerVisitOptionsListener dealerVisitOptionsListener,
                                    Bundle bundle, GetSetDealer gsc) {
        super(fragmentActivity);
        this.arrTabTitles = arrTabTitles;
        this.dealerVisitOptionsListener = dealerVisitOptionsListener;
        this.bundle = bundle;
        this.gsc = gsc;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        if (position == 0) {
            // The dashboard page takes no arguments; the bundle and dealer go only to the option
            // pages.
            return new ASM_DealerDashboardFragment();
        }
        return new DealerOptionsFragment(dealerVisitOptionsListener, bundle, gsc);
    }

    @Override
    public int getItemCount() {
        // A null title list gives zero pages rather than failing. Three titles give three pages:
        // the dashboard and two option pages.
        return arrTabTitles != null ? arrTabTitles.size() : 0;
    }
}
