/*
 * Hosts a grid of report titles and opens the matching detail screen when one is tapped.
 * onViewCreated marks the window secure, attaches the adapter with this fragment as its click
 * listener, and fixes the user id from the UserId argument or, without arguments, from UserPref.
 * onItemClick retitles the host activity and maps the tapped title to a detail fragment.
 * loadSelectedFragment then swaps that fragment into the activity's frame, passes the same user id
 * and adds a back-stack entry. onResume resets the title, so the header reads "Performance Report"
 * again when the user comes back.
 */
package com.galdarix.hmisempower.fragment.rso;

import android.os.Bundle;
import android.util.Log;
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
import com.galdarix.hmisempower.activity.Main2Activity;
import com.galdarix.hmisempower.database.UserPref;
import com.galdarix.hmisempower.fragment.rso.adapter.My_RSO_Performance_Dasboard_Adapter;

public class RSOPerformanceDashboard extends Fragment implements My_RSO_Performance_Dasboard_Adapter.GridListener {
    Main2Activity main2Activity;
    RecyclerView rv_asm_dashboard;

    String CurrentTAG = "";
    String userId = "";

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_dashboard, container, false);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // FLAG_SECURE keeps the window out of screenshots and non-secure displays. It is set on
        // the activity's window and never cleared here, so it stays on after this fragment leaves.
        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);

        main2Activity = (Main2Activity) getActivity();

        rv_asm_dashboard = view.findViewById(R.id.rv_dasboard);
        rv_asm_dashboard.setAdapter(new My_RSO_Performance_Dasboard_Adapter(this));

        // A bundle that lacks UserId yields null from getString, and that null is then passed to
        // every detail screen.
        if (getArguments() != null) {
            userId = getArguments().getString("UserId");
            Log.d("MyApp", "onViewCreated: " + userId);
        } else {
            userId = UserPref.getUserPref().getUserId();
        }
    }


    @Override
    public void onItemClick(String title) {
        main2Activity.tv_title.setText(title);
        CurrentTAG = title;
        // Titles are matched by their exact text from the adapter. An unmatched title still
        // changes the header and CurrentTAG but opens nothing.
        switch (title) {
            case "Average Display count at SD Level":
                loadSelectedFragment(new AverageDisplayCountAtSDLevel(title));
                break;

            case "Display Target vs Achievement":
            case "Volume Target vs Achievement":
            case "Billing Point Target vs Achievement":
                // Three titles share one fragment class, and each instance is given the tapped
                // title.
                loadSelectedFragment(new TGTvsAchievement(title));

                break;
        }
    }


    private void loadSelectedFragment(Fragment innerFragment) {
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
        Bundle bundle = new Bundle();
        bundle.putString("UserId", userId);
        innerFragment.setArguments(bundle);
        // CurrentTAG, set in onItemClick just before this call, becomes the fragment's tag, so the
        // detail screen can be found by its title.
        fragmentTransaction.replace(R.id.frame, innerFragment, CurrentTAG);
        fragmentTransaction.addToBackStack("");
        // commitAllowingStateLoss lets a tap that comes after the state is saved still commit, but
        // the transaction can be lost if the activity is later restored.
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    public void onResume() {
        super.onResume();
        main2Activity.tv_title.setText("Performance Report");

    }
}
