/*
 * Second-level list reached from Others. It reads the "ListItem" argument, falling back to "Leave"
 * when the argument is missing, and shows a header row only for Leave or Resign. It hands the
 * label to OthersItemListAdapter, which calls onItemClick with a tapped sub-item. onItemClick sets
 * the activity title, stores the label in CurrentTAG and opens the matching leave or resign screen
 * through loadSelectedFragment. CurrentTAG must be set before loadSelectedFragment runs, because
 * that method uses it as the transaction tag. Each step replaces the shared R.id.frame container
 * and adds a back-stack entry, so Back goes from the detail screen to this list and then to
 * Others.
 */
package com.galdarix.hmisempower.fragment.others;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.activity.Main2Activity;
import com.galdarix.hmisempower.fragment.others.leave.LeaveApplication;
import com.galdarix.hmisempower.fragment.others.leave.LeaveApproveList;
import com.galdarix.hmisempower.fragment.others.leave.LeaveStatus;
import com.galdarix.hmisempower.fragment.others.resignation.ResignApproveList;
import com.galdarix.hmisempower.fragment.others.resignation.ResignFragment;
import com.galdarix.hmisempower.recycleradapter.OthersItemListAdapter;

public class OthersItemList extends Fragment {


    Main2Activity main2Activity ;
    LinearLayout ll1;
    TextView tvHeaderOne;
    TextView tvHeaderTwo;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_list, container,false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        main2Activity = (Main2Activity) requireActivity();
        main2Activity.hideHeaderAndMenu();

        // Used when the fragment was created without arguments or without a "ListItem" entry.
        String lValue ="Leave";
        if(getArguments()!=null)
        {
            Bundle b = getArguments();
            // toString turns whatever type was stored under the key into the label string.
            if(b.get("ListItem")!=null)
                lValue = b.get("ListItem").toString();
        }

        ll1 = view.findViewById(R.id.ll1);
        tvHeaderOne = view.findViewById(R.id.tvHeaderOne);
        tvHeaderTwo = view.findViewById(R.id.tvHeaderTwo);
        // The isEmpty checks cannot change the outcome, since an empty string never equals "Leave"
        // or "Resign". equalsIgnoreCase also accepts "leave" or "RESIGN".
        if(!lValue.isEmpty() && lValue.equalsIgnoreCase("Leave"))
        {
            ll1.setVisibility(View.VISIBLE);
            tvHeaderOne.setText("Leaves");
            tvHeaderTwo.setText("");
        }

        else if(!lValue.isEmpty() && lValue.equalsIgnoreCase("Resign"))
        {
            ll1.setVisibility(View.VISIBLE);
            tvHeaderOne.setText("Resign");
            tvHeaderTwo.setText("");
        }
        else
            ll1.setVisibility(View.GONE);

        RecyclerView rv = view.findViewById(R.id.list_rv);
        // The adapter gets the label together with this fragment, which it calls back through
        // onItemClick.
        rv.setAdapter(new OthersItemListAdapter(getContext(), this, lValue));
        rv.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    /**
     * Holds the most recently tapped label and stays "" until the first tap.
     */
    private String CurrentTAG = "";
    public void onItemClick(String value) {


        ((Main2Activity)getActivity()).tv_title.setText(value);
        CurrentTAG = value;
        // For example, "Leave Apply" stores that text as CurrentTAG and opens LeaveApplication
        // tagged "Leave Apply".
        switch (value) {
            case "Leave Status":
                loadSelectedFragment(new LeaveStatus());
                break;
            case "Leave Apply":
                loadSelectedFragment(new LeaveApplication());
                break;
            case "Leave Approval":
                loadSelectedFragment(new LeaveApproveList());
                break;
            case "Resign Apply":
                loadSelectedFragment(new ResignFragment());
                break;
            case "Resign Approval":
                loadSelectedFragment(new ResignApproveList());
                break;

        }

    }

    /**
     * The same container and back-stack handling as in Others. The tag comes from CurrentTAG, so
     * this method depends on onItemClick having set it first.
     */
    private void loadSelectedFragment(Fragment fragment) {
        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
        ft.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
        ft.replace(R.id.frame, fragment, CurrentTAG).addToBackStack("");
        ft.commitAllowingStateLoss();
    }
}
