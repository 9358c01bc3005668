/*
 * Shows one POSM consumption record from the "list_array2" argument (set by PerformPOSM1), with
 * its before and after images and a read-only quantity. The resubmit control only leaves the
 * screen: it pops the back stack and shows a confirmation toast.
 */
package com.galdarix.hmisempower.winit.fragments;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.fragment.posm.POSMConsumedList;
import com.galdarix.hmisempower.model.POSMAssigned;
import com.squareup.picasso.Picasso;

public class PerformPOSM2 extends Fragment {

    ImageView before_iv1, after_iv1;
    EditText consumeQty_et;
    ProgressDialog dialog;
    TextView pccp_resubmit, no_data_tv1;
    String front = "https://portal.example/app/";
    static POSMConsumedList posmConsumedList;
    POSMAssigned posmAssigned;

    public PerformPOSM2() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.posm_consume_perform2, container, false);
        return v;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        posmConsumedList = new POSMConsumedList();

        if (getArguments() != null) {
            // posmAssigned is set only here, and it is dereferenced further down, so this fragment
            // needs arguments containing "list_array2".
            posmAssigned = (POSMAssigned) getArguments().getSerializable("list_array2");
        }

        before_iv1 = view.findViewById(R.id.before_iv1);
        after_iv1 = view.findViewById(R.id.after_iv1);
        consumeQty_et = view.findViewById(R.id.consumeQty_et);

        pccp_resubmit = view.findViewById(R.id.pccp_resubmit);
        pccp_resubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Queues four back-stack pops; popBackStack is asynchronous, so all four run after
                // this handler returns. The toast is shown once per pass, four times in all.
                for (int i=0;i<4;i++) {
                    getFragmentManager().popBackStack();
                    Toast.makeText(requireContext(), "Resubmited Successfully", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // The image URL is the fixed prefix plus the record's relative path, loaded asynchronously
        // by Picasso.
        Picasso.with(getContext()).load(front + posmAssigned.Bef_ImagePath).into(before_iv1);
        Picasso.with(getContext()).load(front + posmAssigned.Aft_ImagePath).into(after_iv1);
        consumeQty_et.setText(posmAssigned.Consume_Qty);
        // Making the field neither clickable nor focusable keeps the quantity display-only,
        // because the keyboard can't open on it.
        consumeQty_et.setClickable(false);
        consumeQty_et.setFocusable(false);


    }


}
