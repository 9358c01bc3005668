/*
 * Top-level "Others" menu hosted inside Main2Activity. OthersAdapter receives this fragment and
 * calls onItemClick with the label of the tapped row. onItemClick shows that label as the activity
 * title and picks a destination fragment from it. It then puts the label under the "ListItem"
 * argument and swaps the destination into R.id.frame on the back stack. Labels with no case of
 * their own open OthersItemList, which reads "ListItem" to decide what it shows.
 */
package com.galdarix.hmisempower.fragment.others;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.activity.Main2Activity;
import com.galdarix.hmisempower.database.UserPref;
import com.galdarix.hmisempower.fragment.others.feedback.FeedbackForm;
import com.galdarix.hmisempower.fragment.others.leave.LeaveApproveList;
import com.galdarix.hmisempower.fragment.others.resignation.ResignApproveList;
import com.galdarix.hmisempower.fragment.others.resignation.ResignFragment;
import com.galdarix.hmisempower.recycleradapter.OthersAdapter;
import com.galdarix.hmisempower.winit.Activities.isd.BirthdayListFragment;

public class Others extends Fragment {

    Main2Activity main2Activity;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_list_others, container,false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // requireActivity throws if the fragment is detached, and the cast assumes the host is
        // Main2Activity, whose hideHeaderAndMenu and tv_title this class uses.
        main2Activity = (Main2Activity) requireActivity();
        main2Activity.hideHeaderAndMenu();

        RecyclerView rv = view.findViewById(R.id.list_rv);
        // The adapter holds this fragment so that row taps can call back into onItemClick.
        rv.setAdapter(new OthersAdapter(this));
        rv.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    public void onItemClick(String value) {
        Fragment fragment = null;

        ((Main2Activity)getActivity()).tv_title.setText(value);
        // A switch on a String throws NullPointerException when value is null, so callers must
        // pass a label.
        switch (value) {
            case "Resign": {
                // Users of type "REGIONAL TRAINER" or "ISD" go straight to ResignFragment.
                // Everyone else gets OthersItemList with "Resign" as its argument, which then
                // shows the Resign header and its sub-items.
                if(UserPref.i().getUserType().equals("REGIONAL TRAINER") || UserPref.i().getUserType().equals("ISD"))
                    fragment = new ResignFragment();
                else fragment = new OthersItemList();
            }
            break;

            case "Resign Approval":
                fragment = new ResignApproveList();
                break;
            case "Leave Approval":
                fragment = new LeaveApproveList();
                break;
            case "Feedback":
                fragment = new FeedbackForm();
                break;
            case "Birthdays":
                fragment = new BirthdayListFragment();
                break;
            default:
                // Any other label, for example "Leave", opens OthersItemList, which uses the
                // "ListItem" value to choose its header and rows.
                fragment = new OthersItemList();
                break;

        }
        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
        ft.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
        // Every chosen fragment gets the label, including those that may not read it, because
        // fragment is never left null after the switch.
        Bundle b = new Bundle();
        b.putString("ListItem", value);
        fragment.setArguments(b);
        // The label doubles as the fragment tag. The back-stack entry lets Back return to this
        // list.
        ft.replace(R.id.frame, fragment, value).addToBackStack("");
        // commitAllowingStateLoss lets the commit go through even after the activity has saved its
        // state, at the cost of losing the transaction if that state is restored.
        ft.commitAllowingStateLoss();

    }
}
