/*
 * Shows the rows of one competition display category in the sales_current_rc list, using the
 * fortnightly layout and adapter. The category reaches onViewCreated through the arguments bundle
 * under the key "category", and that copy replaces whatever the field held.
 */
package com.galdarix.hmisempower.fragment.asm;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.fragment.asm.adapters.CompetitionDisplayFortnightlyAdapter;
import com.galdarix.hmisempower.model.CompetitionDisplayViewCategory;

/**
 * Shows the rows of one category passed in through the constructor, which also keeps it in the
 * arguments bundle, so that a page the system recreates gets it back.
 */
public class CompetitionDisplayFortnightlyFragment extends Fragment {

    /**
     * Holds the category to show; it stays null after the no-argument constructor until
     * onViewCreated reads it back from the arguments.
     */
    @Nullable
    private CompetitionDisplayViewCategory salesManagementArrayList;


    public CompetitionDisplayFortnightlyFragment(CompetitionDisplayViewCategory salesManagementArrayList) {

        this.salesManagementArrayList = salesManagementArrayList;
        Bundle args = new Bundle();
        args.putSerializable("category", salesManagementArrayList);
        setArguments(args);
    }

    /**
     * The framework calls this constructor when it recreates the page, so the category then comes
     * only from the arguments bundle.
     */
    public CompetitionDisplayFortnightlyFragment() {
    }


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_competition_display_fortnightly, container, false);
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        RecyclerView sales_current_rc = view.findViewById(R.id.sales_current_rc);
        if (getArguments() != null) {
            // The value from the bundle overwrites the field, so a recreated page and a freshly
            // built one take their rows from the same source.
            salesManagementArrayList = (CompetitionDisplayViewCategory) getArguments().getSerializable("category");
        }
        // Only the category's row list goes to the adapter; the category's type is not used on
        // this page.
        sales_current_rc.setAdapter(new CompetitionDisplayFortnightlyAdapter(salesManagementArrayList.getData()));
    }
}
