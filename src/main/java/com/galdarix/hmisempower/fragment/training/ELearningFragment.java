/*
 * Shows the training menu as a grid of tiles and opens the screen that matches the tapped tile.
 * TrainingModuleAdapter reports each tap back here as a title string. onItemClick turns that title
 * into a position, then starts an activity or swaps in a VideoPlayList fragment. The fragment also
 * marks its window as secure and asks the host Main2Activity to hide its header and menu.
 */
package com.galdarix.hmisempower.fragment.training;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.activity.FinanceOfferActivity;
import com.galdarix.hmisempower.activity.Main2Activity;
import com.galdarix.hmisempower.activity.NotificationActivity;
import com.galdarix.hmisempower.activity.POPGuidelinesActivity;
import com.galdarix.hmisempower.activity.TrainingActivity;
import com.galdarix.hmisempower.activity.WarrantyActivity;

/**
 * Acts as the adapter's GridListener, so every tile tap ends up in onItemClick with the tile's
 * title.
 */
public class ELearningFragment extends Fragment implements TrainingModuleAdapter.GridListener {

    RecyclerView rv_modules;
    /**
     * Holds the host activity once the view exists; it is set in onViewCreated.
     */
    Main2Activity main2Activity;

    public ELearningFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_elearning, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // FLAG_SECURE marks the window content as secure, so the system blocks screenshots and
        // non-secure displays while it is set.
        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        rv_modules = view.findViewById(R.id.rv_modules);
        // The adapter is given this fragment as its listener, which is how tile taps reach
        // onItemClick.
        rv_modules.setAdapter(new TrainingModuleAdapter(this));
        // requireActivity throws if the fragment is detached, and the cast throws
        // ClassCastException if the host is any activity other than Main2Activity.
        main2Activity = (Main2Activity) requireActivity();
        main2Activity.hideHeaderAndMenu();
    }

    @Override
    public void onItemClick(String title) {
        // Stays -1 when the title matches no case, so an unknown title skips every branch of the
        // second switch and nothing opens.
        int position = -1;
        switch (title){
            case "Notifications":
                position = 0;
                break;
            case "Training Material":
                position = 1;
                break;
            case "Products Videos":
                position = 2;
                break;
            case "POP Guidelines":
                position = 3;
                break;
            case "Finance Offer":
                position = 4;
                break;
            case "Warranty":
                position = 5;
                break;
            case "Digital Questioner":
                position = 6;
                break;
            case "Demo Videos":
                position = 7;
                break;
            case "Questioner Rules":
                position = 8;
                break;
        }

        // Only positions 0 to 5 and 7 lead anywhere. Positions 6, 8 and -1 fall through with no
        // action, so for example "Questioner Rules" maps to 8 and opens nothing.
        switch (position){
            case 0:
                startActivity(new Intent(getActivity(), NotificationActivity.class));
                break;
            case 1:
                startActivity(new Intent(getActivity(), TrainingActivity.class));
                break;
            case 5:
                startActivity(new Intent(getActivity(), WarrantyActivity.class));
                break;
            case 2:
                // Both video tiles reuse VideoPlayList and differ only in the VideoType argument:
                // "Product" for position 2 and "Demo" for position 7.
                loadSelectedFragment(new VideoPlayList(), "Product");
                break;
            case 7:
                loadSelectedFragment(new VideoPlayList(), "Demo");
                break;
            case 3:
                startActivity(new Intent(getActivity(), POPGuidelinesActivity.class));
                break;
            case 4:
                startActivity(new Intent(getActivity(), FinanceOfferActivity.class));
                break;
        }
    }

    /**
     * Puts VideoType into the fragment's arguments before the transaction, so the new fragment can
     * read it once it is attached.
     */
    private void loadSelectedFragment(Fragment fragment, String VideoType) {
        FragmentManager fm = getActivity().getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.setCustomAnimations( android.R.anim.fade_in, android.R.anim.fade_out);
        Bundle bundle = new Bundle();
        bundle.putString("VideoType",VideoType);
        fragment.setArguments(bundle);
        // Replaces whatever is in R.id.frame and adds the change to the back stack, so Back
        // returns to this menu.
        ft.replace(R.id.frame, fragment, "").addToBackStack("");
        // commitAllowingStateLoss still commits after the activity has saved its state, but the
        // transaction may be lost if that state is later restored.
        ft.commitAllowingStateLoss();

    }

}
