/*
 * Fills four text views from the fragment's arguments and copies seven of the argument strings
 * into a new bundle for the next screen. The visit button is shown only when the visit date text
 * equals the current date text. Pressing it adds VisitDealerAsmFragment over the frame container
 * with that bundle, and puts the change on the back stack so Back returns to this card.
 */
package com.galdarix.hmisempower.fragment.asm;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.galdarix.hmisempower.R;

/**
 * Shows one planned ASM dealer visit and, on its visit date only, opens VisitDealerAsmFragment
 * with the visit details.
 */
public class DealerVisitGridAsmFragment extends Fragment {
    TextView tvDealerName, tvPJPID, tvPJPCode, tvDistributorName;
    Button btnVisitDealer;
    /**
     * Built once in onCreateView and read later by the click listener, so the next screen gets the
     * argument values as they were when this view was made.
     */
    Bundle bundle;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_dealer_visit_grid_bm, container, false);
        Bundle arguments = getArguments();
        tvDealerName = rootView.findViewById(R.id.tvDealerName);
        tvPJPID = rootView.findViewById(R.id.tvPJPID);
        tvPJPCode = rootView.findViewById(R.id.tvPJPCode);
        tvDistributorName = rootView.findViewById(R.id.tvDistributorName);
        // String.valueOf turns a missing argument into the text "null" instead of failing, so
        // every view and every bundle entry always holds a string.
        tvDealerName.setText(String.valueOf(arguments.getString("DEALER_NAME_KEY")));
        tvPJPID.setText(String.valueOf(arguments.getString("PJP_ID_KEY")));
        tvPJPCode.setText(String.valueOf(arguments.getString("PJP_CODE_KEY")));
        tvDistributorName.setText(String.valueOf(arguments.getString("DISTRIBUTOR_NAME_KEY")));

        // SAP_CODE_KEY, VISIT_DATE and CURRENT_DATE go into the bundle but are not displayed here.
        // The key names are the same as the ones read, so the next screen reads them under the
        // same keys.
        bundle = new Bundle();
        bundle.putString("PJP_ID_KEY", String.valueOf(arguments.getString("PJP_ID_KEY")));
        bundle.putString("DEALER_NAME_KEY", String.valueOf(arguments.getString("DEALER_NAME_KEY")));
        bundle.putString("PJP_CODE_KEY", String.valueOf(arguments.getString("PJP_CODE_KEY")));
        bundle.putString("SAP_CODE_KEY", String.valueOf(arguments.getString("SAP_CODE_KEY")));
        bundle.putString("DISTRIBUTOR_NAME_KEY", String.valueOf(arguments.getString("DISTRIBUTOR_NAME_KEY")));
        bundle.putString("VISIT_DATE", String.valueOf(arguments.getString("VISIT_DATE")));
        bundle.putString("CURRENT_DATE", String.valueOf(arguments.getString("CURRENT_DATE")));

        btnVisitDealer = rootView.findViewById(R.id.btnVisitDealer);
        // The dates are compared as plain text, as the other roles' visit grids do.
        if (String.valueOf(arguments.getString("VISIT_DATE")).equals(String.valueOf(arguments.getString("CURRENT_DATE")))) {
            btnVisitDealer.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE, unlike GONE, keeps the button's space in the layout, so the card has the
            // same size on every date.
            btnVisitDealer.setVisibility(View.INVISIBLE);
        }
        btnVisitDealer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Fragment fragment = new VisitDealerAsmFragment();
                fragment.setArguments(bundle);
                FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                // add, unlike replace, keeps this fragment under the new one. addToBackStack(null)
                // lets Back pop the visit screen and show this card again.
                transaction.add(R.id.frame, fragment, "VisitDealerAsmFragment");
                transaction.addToBackStack(null);
                transaction.commit();
            }
        });
        return rootView;
    }
}
