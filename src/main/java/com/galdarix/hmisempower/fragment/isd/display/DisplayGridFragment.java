/*
 * Shows a grid of display categories plus a row of shortcut buttons, and opens the matching screen
 * in the activity's R.id.frame container. The grid adapter is built with this fragment as its
 * listener, so a tapped cell comes back as a label string to onItemClick. onItemClick maps that
 * label to a new fragment and hands it to changeFragment, which replaces the current content. The
 * buttons instead add their fragment on top of this one. Either way the new screen goes on the
 * back stack, so Back returns here, and the tag passed along becomes the title that
 * PendingDisplayFragment shows.
 */
package com.galdarix.hmisempower.fragment.isd.display;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.database.UserPref;
import com.galdarix.hmisempower.fragment.isd.HaierDisplayShareFragment;
import com.galdarix.hmisempower.recycleradapter.DisplayGridAdapter;
import com.galdarix.hmisempower.utils.DialogUtil;
import com.galdarix.hmisempower.winit.Activities.isd.ISD_ShopFront;

public class DisplayGridFragment extends Fragment implements DisplayGridAdapter.DisplayGridListener {

    RecyclerView rv_display_grid;

    Button btnDemoProduct, btnStarModel, btnNormalModel, btnStand, btnPendingDisplay;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_display_grid, container, false);


        //allow screenshots on this screen
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);

        btnDemoProduct = view.findViewById(R.id.btnDemoProduct);
        rv_display_grid = view.findViewById(R.id.rv_display_grid);
        // The adapter receives this fragment as its DisplayGridListener, so taps on grid cells
        // arrive in onItemClick below.
        DisplayGridAdapter displaygridadapter = new DisplayGridAdapter(this);
        rv_display_grid.setAdapter(displaygridadapter);

        btnDemoProduct.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                //no action
            }
        });

        btnStarModel = view.findViewById(R.id.btnStarModel);
        btnStarModel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Fragment starModelFragment = new StarModelFragment();
                FragmentManager manager = getActivity().getSupportFragmentManager();
                FragmentTransaction trasection = manager.beginTransaction();
                // add keeps this grid in the container underneath the new fragment instead of
                // removing it as changeFragment's replace does.
                trasection.add(R.id.frame, starModelFragment, "DisplayGridFragment");
                // With addToBackStack(null), Back pops the added fragment and shows this grid
                // again.
                trasection.addToBackStack(null);
                trasection.commit();
            }
        });

        btnNormalModel = view.findViewById(R.id.btnNormalModel);
        btnNormalModel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Fragment normalModelFragment = new NormalModelFragment();
                FragmentManager manager = getActivity().getSupportFragmentManager();
                FragmentTransaction trasection = manager.beginTransaction();
                trasection.add(R.id.frame, normalModelFragment, "DisplayGridFragment");
                trasection.addToBackStack(null);
                trasection.commit();
            }
        });

        btnStand = view.findViewById(R.id.btnStand);
        btnStand.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Fragment standFragment = new StandFragment();
                FragmentManager manager = getActivity().getSupportFragmentManager();
                FragmentTransaction trasection = manager.beginTransaction();
                trasection.add(R.id.frame, standFragment, "DisplayGridFragment");
                trasection.addToBackStack(null);
                trasection.commit();
            }
        });

        btnPendingDisplay = view.findViewById(R.id.btnPendingDisplay);
        btnPendingDisplay.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Fragment pendingDisplayFragment = new PendingDisplayFragment();
                FragmentManager manager = getActivity().getSupportFragmentManager();
                FragmentTransaction trasection = manager.beginTransaction();
                // Opened from this button, PendingDisplayFragment gets the tag
                // "DisplayGridFragment" and writes it into the activity title; opened from the
                // grid cell, it gets "Pending Display Status" instead.
                trasection.add(R.id.frame, pendingDisplayFragment, "DisplayGridFragment");
                trasection.addToBackStack(null);
                trasection.commit();
            }
        });

        return view;
    }


    /**
     * Receives the label of the tapped grid cell and picks the screen to open; labels must match
     * these strings exactly, and any other label falls through with no action. A null label makes
     * the String switch throw NullPointerException.
     */
    @Override
    public void onItemClick(String data) {

        switch (data) {
            case "Display Product":
                changeFragment(new DisplayModelFragment(), "Display Product");
                break;
            case "Star Product":
                // Here the label and the tag differ: the label "Star Product" opens
                // StarModelFragment under the tag "Star Model", which becomes that screen's title.
                changeFragment(new StarModelFragment(), "Star Model");
                break;
            case "Normal Product":
                // The grid cell opens NormalModel2Fragment, while the btnNormalModel button opens
                // NormalModelFragment.
                changeFragment(new NormalModel2Fragment(), "Normal Product");
                break;
            case "Stands":
                changeFragment(new StandFragment(), "Stand");
                break;
            case "Haier Display Share":
                changeFragment(new HaierDisplayShareFragment(), "Haier Display Share");
                break;
            case "Non WMS Serial No":
                // Boolean.parseBoolean gives true only for the text "true" in any letter case;
                // null or any other value counts as no permission and only a short toast is shown.
                if (Boolean.parseBoolean(UserPref.getUserPref().getUserData().getIsNonWMS())) {
                    changeFragment(new StatusWMSFragment(), "Non WMS Serial");
                } else
                    DialogUtil.showToastShortLength("You have not Serial Display Permission");

                break;
            case "Shop Front":
                changeFragment(new ISD_ShopFront(), "Shop Front");
                break;
            case "Pending Display Status":
                changeFragment(new PendingDisplayFragment(), "Pending Display Status");
                break;
            case "Demo Product":
                changeFragment(new DemoProductFragment(), "Demo Product");
                break;
        }
    }


    /**
     * Swaps the container's content for the given fragment under the given tag, with a fade in and
     * out. The back stack entry is named "", so Back restores what was shown before.
     * commitAllowingStateLoss lets the commit go through even after the activity has saved its
     * state, but then the transaction can be lost if the activity is restored.
     */
    private void changeFragment(Fragment fragment, String tag) {
        FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
        fragmentTransaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
        fragmentTransaction.replace(R.id.frame, fragment, tag).addToBackStack("");
        fragmentTransaction.commitAllowingStateLoss();
    }
}
