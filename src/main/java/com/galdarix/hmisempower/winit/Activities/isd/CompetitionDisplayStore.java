/*
 * Shows a grid of store display options and, when one is tapped, swaps the matching screen into
 * the host activity's frame container. onViewCreated casts the host to Main2Activity, hides its
 * header and menu, and gives the RecyclerView an adapter that reports taps back through
 * onItemClick with the item's title.
 */
package com.galdarix.hmisempower.winit.Activities.isd;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.activity.Main2Activity;
import com.galdarix.hmisempower.recycleradapter.DisplayStoreAdapter;

public class CompetitionDisplayStore extends Fragment implements DisplayStoreAdapter.DisplayGridListener {


    Main2Activity main2Activity;
    RecyclerView rv_store;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_competition_display_store, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // requireActivity throws if the fragment is not attached, and the cast fails if the host
        // is another activity type.
        main2Activity=(Main2Activity) requireActivity();
        main2Activity.hideHeaderAndMenu();

       rv_store = view.findViewById(R.id.rv_store);

       rv_store.setAdapter(new DisplayStoreAdapter(CompetitionDisplayStore.this));
    }

    @Override
    public void onItemClick(String title) {
        // Titles must match the adapter's labels exactly; any other title falls through and
        // nothing opens. Each title is also used as the fragment tag.
        switch (title) {
            case "Product Info":
                loadSelectedFragment(new StockShortage(), "Product Info");
                break;
            case "Promotional Activity":
                loadSelectedFragment(new PromotionalActivityFragment(), "Promotional Activity");
                break;
            case "Competition Info":
                loadSelectedFragment(new StoreOffer(), "Competition Info");
                break;
            case "New Product Launch":
                loadSelectedFragment(new StoreNewProduct(), "New Product Launch");
                break;
            case "POP":
                loadSelectedFragment(new StorePOP(), "POP");
                break;
        }
    }

    private void loadSelectedFragment(Fragment selectedFragment, String TAG) {
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
        // Replacing the fragment and adding the change to the back stack lets Back return to this
        // grid.
        transaction.replace(R.id.frame, selectedFragment, TAG).
                addToBackStack("");
        // Commits even after the activity has saved its state, accepting that this change may be
        // lost when the activity is restored.
        transaction.commitAllowingStateLoss();
    }

}
