/*
 * Builds the display menu screen: a grid of labels plus buttons that each open one display screen
 * in the activity's frame container. Grid taps reach onItemClick, which maps each label to a
 * fragment and passes it to changeFragment. changeFragment swaps that fragment in and records the
 * change on the back stack. The tag given to each new fragment also serves as its title, because
 * PendingDisplayFragment writes its own tag into the activity title.
 */
package com.galdarix.hmisempower.winit.Activities.isd.display;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.activity.Main2Activity;
import com.galdarix.hmisempower.database.UserPref;
import com.galdarix.hmisempower.recycleradapter.DisplayGridAdapter;
import com.galdarix.hmisempower.utils.DialogUtil;
import com.galdarix.hmisempower.winit.Activities.isd.HaierDisplayShareFragment;
import com.galdarix.hmisempower.winit.Activities.isd.ISD_ShopFront;

public class DisplayGridFragment extends Fragment implements DisplayGridAdapter.DisplayGridListener{

    Button btnDemoProduct, btnStarModel, btnNormalModel, btnPendingDisplay, btnStand;
    RecyclerView rv_display_grid;
    Main2Activity main2Activity;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_display_grid, container, false);
        // requireActivity throws IllegalStateException when the fragment is not attached. The cast
        // means only Main2Activity can host this fragment; any other host fails here with
        // ClassCastException.
        main2Activity = (Main2Activity) requireActivity();
        main2Activity.hideHeaderAndMenu();
        // Clears the secure-window flag on the host window, so screenshots can capture this screen
        // and the activity's later screens until other code sets the flag again.
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);


        btnDemoProduct = view.findViewById(R.id.btnDemoProduct);
        rv_display_grid = view.findViewById(R.id.rv_display_grid);
        // The adapter gets this fragment as its DisplayGridListener, so item taps call onItemClick
        // below.
        rv_display_grid.setAdapter(new DisplayGridAdapter(this));


        btnDemoProduct.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        btnStarModel = view.findViewById(R.id.btnStarModel);
        btnStarModel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // These buttons add the new screen on top of this one instead of replacing it, so
                // this view stays in the container underneath. Every button uses the same tag, and
                // PendingDisplayFragment would show that tag as its title.
                Fragment f2 = new StarModelFragment();
                FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                fragmentTransaction.add(R.id.frame, f2, "DisplayGridFragment");
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
            }
        });


        btnNormalModel = view.findViewById(R.id.btnNormalModel);
        btnNormalModel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Fragment f2 = new NormalModelFragment();
                FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                fragmentTransaction.add(R.id.frame, f2, "DisplayGridFragment");
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
            }
        });

        btnStand = view.findViewById(R.id.btnStand);
        btnStand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Fragment f2 = new StandFragment();
                FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                fragmentTransaction.add(R.id.frame, f2, "DisplayGridFragment");
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
            }
        });


        btnPendingDisplay = view.findViewById(R.id.btnPendingDisplay);
        btnPendingDisplay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Fragment f2 = new PendingDisplayFragment();
                FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                fragmentTransaction.add(R.id.frame, f2, "DisplayGridFragment");
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
            }
        });


        return view;
    }

    @Override
    public void onItemClick(String item) {

        // Labels must match exactly, including case, and a label with no case here does nothing.
        // Some cases pass a tag that differs from the label: "Star Product" opens its screen
        // tagged "Star Model".
        switch (item){
            case "Display Product":
                changeFragment(new DisplayModelFragment(), item);
                break;
            case "Demo Product":
                changeFragment(new DemoProductFragment(), item);
                break;
            case "Star Product":
                changeFragment(new StarModelFragment(), "Star Model");
                break;
            case "Normal Product":
                changeFragment(new NormalModel2Fragment(), item);
                break;
            case "Stands":
                changeFragment(new StandFragment(), "Stand");
                break;
            case "Non WMS Serial No":
                // parseBoolean is true only for the text "true" in any letter case. Null, "1" or
                // "yes" all take the else branch and show the toast.
                if(Boolean.parseBoolean(UserPref.getUserPref().getUserData().getIsNonWMS())) {
                    changeFragment(new StatusWMSFragment(), "Non WMS Serial");
                }
                else {
                    DialogUtil.showToastShortLength("You have not Serial Display Permission");
                }
                break;
            case "Shop Front":
                changeFragment(new ISD_ShopFront(), item);
                break;
            case "Haier Display Share":
                changeFragment(new HaierDisplayShareFragment(), item);
                break;
            case "Pending Display Status":
                changeFragment(new PendingDisplayFragment(), item);
                break;
        }
    }

    /**
     * Replaces whatever is in the frame container with the fragment, tagged with item. The
     * back-stack entry has an empty name, so back returns to the previous screen.
     */
    private void changeFragment(Fragment fragment, String item) {
        FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
        fragmentTransaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
        fragmentTransaction.replace(R.id.frame, fragment, item).addToBackStack("");
        // Commits even after the activity has saved its state, so a late tap does not throw. The
        // cost is that the change can be lost if the activity is restored from that saved state.
        fragmentTransaction.commitAllowingStateLoss();
    }
}
