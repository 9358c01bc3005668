/*
 * Shows the dealer name, plan id and plan code passed in the arguments, and opens one of two
 * follow-up screens. The five argument values are copied into one new bundle that both buttons
 * hand on, so each next screen receives the same keys. The visit button is visible only when the
 * visit date text matches the current date text.
 */
package com.galdarix.hmisempower.fragment.pm;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.galdarix.hmisempower.R;

public class DealerVisitGridPMFragment extends Fragment {
    Button btnVisitDealer, btnMIS;
    Bundle bundle;
    TextView tvDealerName, tvPJPID, tvPJPCode;



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_dealer_visit_grid_pm, container, false);

        // Reads the keys set by the opener. String.valueOf turns a missing key's null into the
        // text "null", so nothing shown or passed on is null.
        Bundle arguments = this.getArguments();

        tvDealerName = view.findViewById(R.id.tvDealerName);
        tvPJPID = view.findViewById(R.id.tvPJPID);
        tvPJPCode = view.findViewById(R.id.tvPJPCode);

        tvDealerName.setText(String.valueOf(arguments.getString("DEALER_NAME_KEY")));
        tvPJPID.setText(String.valueOf(arguments.getString("PJP_ID_KEY")));
        tvPJPCode.setText(String.valueOf(arguments.getString("PJP_CODE_KEY")));




        bundle = new Bundle();
        bundle.putString("PJP_ID_KEY", String.valueOf(arguments.getString("PJP_ID_KEY")));
        bundle.putString("DEALER_NAME_KEY", String.valueOf(arguments.getString("DEALER_NAME_KEY")));
        bundle.putString("PJP_CODE_KEY", String.valueOf(arguments.getString("PJP_CODE_KEY")));
        bundle.putString("VISIT_DATE", String.valueOf(arguments.getString("VISIT_DATE")));
        bundle.putString("CURRENT_DATE", String.valueOf(arguments.getString("CURRENT_DATE")));

        btnVisitDealer = view.findViewById(R.id.btnVisitDealer);
        // The dates are compared as plain text, so they match only when both use the same format.
        // Two missing dates both become "null" and count as equal.
        if (String.valueOf(arguments.getString("VISIT_DATE")).equals(String.valueOf(arguments.getString("CURRENT_DATE")))) {
            btnVisitDealer.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE hides the button but keeps its space in the layout.
            btnVisitDealer.setVisibility(View.INVISIBLE);
        }

        btnVisitDealer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VisitDealerPMFragment addFeedBackFragment = new VisitDealerPMFragment();
                addFeedBackFragment.setArguments(bundle);
                FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                // add places the new screen over this one in R.id.frame. With addToBackStack,
                // pressing back removes it and shows this grid again.
                fragmentTransaction.add(R.id.frame, addFeedBackFragment,"VisitDealerPMFragment");
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();

            }
        });

        btnMIS = view.findViewById(R.id.btnMIS);
        btnMIS.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PMMISFragment pmmisFragment = new PMMISFragment();
                // Hands on the same bundle instance given to the visit screen.
                pmmisFragment.setArguments(bundle);
                FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                fragmentTransaction.add(R.id.frame, pmmisFragment,"PMMISFragment");
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
            }
        });

        return view;
    }
}
