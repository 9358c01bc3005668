/*
 * Shows PJP requests awaiting approval through PjpApproveAdapter, with one checkbox that selects
 * or clears every row at once. The fragment passes itself to the adapter as its PJPListener, but
 * its onItemClick handler does nothing. Checking the box shows the approve action and marks all
 * rows selected. Unchecking hides the action and clears the selection.
 */
package com.galdarix.hmisempower.fragment.pjp;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.recycleradapter.PjpApproveAdapter;

public class PJP_Approval extends Fragment implements PjpApproveAdapter.PJPListener {

    RecyclerView rv_approvals;
    CheckBox check_select;
    TextView tv_approve;

    public PJP_Approval() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_pjp__approval, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        rv_approvals = view.findViewById(R.id.rv_approvals);
        check_select = view.findViewById(R.id.check_select);
        tv_approve = view.findViewById(R.id.tv_approve);

        // The adapter receives the activity and this fragment, which receives row events through
        // onItemClick.
        PjpApproveAdapter pjpApproveAdapter = new PjpApproveAdapter(getActivity(), this);
        rv_approvals.setAdapter(pjpApproveAdapter);

        check_select.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                // The approve action is visible only while the select-all box is checked, and
                // selection follows the box's state on every change.
                if(isChecked){
                    tv_approve.setVisibility(View.VISIBLE);
                    pjpApproveAdapter.setAllSelected(true);
                }else{
                    tv_approve.setVisibility(View.GONE);
                    pjpApproveAdapter.setAllSelected(false);
                }
            }
        });

    }


    /**
     * Row events arrive with a type and status string, but the empty body means they have no
     * effect on this screen.
     */
    @Override
    public void onItemClick(String type, String status) {

    }


}
