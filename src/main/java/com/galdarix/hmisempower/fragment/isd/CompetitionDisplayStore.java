/*
 * Shows a grid of store display options and opens the screen for the option the user taps. When
 * its view is created it hides the host activity's header and menu, then sets an adapter that
 * reports taps back through onItemClick. Each known tag is mapped to a fragment, which replaces
 * the content frame and is added to the back stack.
 */
package com.galdarix.hmisempower.fragment.isd;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.activity.Main2Activity;
import com.galdarix.hmisempower.recycleradapter.DisplayStoreAdapter;
import com.galdarix.hmisempower.winit.Activities.isd.PromotionalActivityFragment;
import com.galdarix.hmisempower.winit.Activities.isd.StockShortage;
import com.galdarix.hmisempower.winit.Activities.isd.StoreOffer;
import com.galdarix.hmisempower.winit.Activities.isd.StorePOP;

public class CompetitionDisplayStore extends Fragment implements DisplayStoreAdapter.DisplayGridListener {

    RecyclerView rv_store;
    Main2Activity main2Activity;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_competition_display_store, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The host must be Main2Activity; any other activity makes this cast throw
        // ClassCastException.
        main2Activity = (Main2Activity) requireActivity();
        main2Activity.hideHeaderAndMenu();

        rv_store = view.findViewById(R.id.rv_store);
        // The adapter gets this fragment as its listener, which is how onItemClick receives taps.
        rv_store.setAdapter(new DisplayStoreAdapter(this));
    }

    @Override
    public void onItemClick(String Tag) {
        // Tags are matched exactly and some labels open differently named screens, such as
        // "Product Info" opening StockShortage; any other tag is ignored.
        switch (Tag) {
            case "Competition Info":
                loadSelectedFragment(new StoreOffer(),Tag);
                break;
            case "POP":
                loadSelectedFragment(new StorePOP(),Tag);
                break;
            case "Promotional Activity":
                loadSelectedFragment(new PromotionalActivityFragment(),Tag);
                break;
            case "Product Info":
                loadSelectedFragment(new StockShortage(),Tag);
                break;
            case "New Product Launch":
                loadSelectedFragment(new StoreNewProduct(),Tag);
                break;
            default:
        }

    }
    /**
     * Replaces whatever is in R.id.frame and adds the change to the back stack, so Back returns to
     * this grid. commitAllowingStateLoss does not throw if state is already saved, but the change
     * may then be lost.
     */
    private void loadSelectedFragment(Fragment fragment,String fragmentTag) {
        FragmentManager fm = getActivity().getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
        ft.replace(R.id.frame, fragment, fragmentTag).addToBackStack("");
        ft.commitAllowingStateLoss();
    }
}
