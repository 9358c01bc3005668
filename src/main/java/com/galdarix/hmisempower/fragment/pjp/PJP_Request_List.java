/*
 * Shows the list of PJP requests in a RecyclerView backed by PjpRequestAdapter. The adapter is
 * built with no arguments, so this fragment passes no data or context into it. The floating add
 * button is looked up but gets no click listener here.
 */
package com.galdarix.hmisempower.fragment.pjp;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.recycleradapter.PjpRequestAdapter;

public class PJP_Request_List extends Fragment {

    RecyclerView rv_pjp_list;
    FloatingActionButton float_add;

    public PJP_Request_List() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_pjp__request__list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Both views come from fragment_pjp__request__list, which onCreateView inflated.
        rv_pjp_list = view.findViewById(R.id.rv_pjp_list);
        float_add = view.findViewById(R.id.float_add);

        // A new adapter is created each time the view is created, so the list is rebuilt whenever
        // the fragment's view is recreated.
        PjpRequestAdapter pjpRequestAdapter = new PjpRequestAdapter();
        rv_pjp_list.setAdapter(pjpRequestAdapter);

    }

}
