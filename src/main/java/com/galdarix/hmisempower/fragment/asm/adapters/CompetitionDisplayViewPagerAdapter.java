/*
 * Supplies ViewPager2 with one CompetitionDisplayFortnightlyFragment per page, each built from the
 * category at the same index in the given list. The page count comes from itemCount, not from the
 * list's size.
 */
package com.galdarix.hmisempower.fragment.asm.adapters;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.galdarix.hmisempower.fragment.asm.CompetitionDisplayFortnightlyFragment;
import com.galdarix.hmisempower.model.CompetitionDisplayViewCategory;

import java.util.ArrayList;

public class CompetitionDisplayViewPagerAdapter extends FragmentStateAdapter {

    private final int itemCount;
    private final ArrayList<CompetitionDisplayViewCategory> salesManagementArrayList;

    public CompetitionDisplayViewPagerAdapter(@NonNull FragmentActivity fragmentActivity, int itemCount, ArrayList<CompetitionDisplayViewCategory> salesManagementArrayList) {
        super(fragmentActivity);
        this.itemCount = itemCount;
        this.salesManagementArrayList = salesManagementArrayList;

    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // Only positions 0 to 2 build a page, so itemCount must be at most 3. The list must also
        // hold at least itemCount entries, or get throws IndexOutOfBoundsException.
        switch (position) {
            case 0 -> {
                return new CompetitionDisplayFortnightlyFragment(salesManagementArrayList.get(0));
            }
            case 1 -> {
                return new CompetitionDisplayFortnightlyFragment(salesManagementArrayList.get(1));
            }
            case 2 -> {
                return new CompetitionDisplayFortnightlyFragment(salesManagementArrayList.get(2));
            }
            default -> {
                return null;
            }
        }
    }

    @Override
    public int getItemCount() {
        return itemCount;
    }
}
