/*
 * Shows a planned visit's dealer, PJP id, PJP code and distributor from the fragment arguments,
 * and offers the Visit button only when the visit date equals the current date. The Visit button
 * passes all eight argument strings, copied into a new Bundle, to a VisitDealerSocFragment added
 * over this screen.
 */
package com.galdarix.hmisempower.fragment.soc;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.galdarix.hmisempower.R;

public class DealerVisitGridSocFragment  extends Fragment {


    Button btnVisitDealer;
    Button btnSalesOrder;
    Button btnCollectCollection;

    TextView tvDealerName;
    TextView tvPJPID;
    TextView tvPJPCode;
    TextView tvDistributorName;

    Bundle bundle;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_dealer_visit_grid_soc, container, false);
        // Arguments are required here, because a null Bundle would throw at the first getString
        // call below.
        Bundle args = getArguments();

        tvDealerName = view.findViewById(R.id.tvDealerName);
        tvPJPID = view.findViewById(R.id.tvPJPID);
        tvPJPCode = view.findViewById(R.id.tvPJPCode);
        tvDistributorName = view.findViewById(R.id.tvDistributorName);


        // String.valueOf turns a missing key into the text "null", which is then displayed as-is.
        tvDealerName.setText(String.valueOf(args.getString("DEALER_NAME_KEY")));
        tvPJPID.setText(String.valueOf(args.getString("PJP_ID_KEY")));
        tvPJPCode.setText(String.valueOf(args.getString("PJP_CODE_KEY")));
        tvDistributorName.setText(String.valueOf(args.getString("DISTRIBUTOR_NAME_KEY")));

        // The bundle is kept as a field so the click listener can hand it on. Missing values are
        // stored as "null" strings.
        bundle = new Bundle();
        bundle.putString("PJP_ID_KEY",String.valueOf(args.getString("PJP_ID_KEY")));
        bundle.putString("DEALER_ID",String.valueOf(args.getString("DEALER_ID")));
        bundle.putString("DEALER_NAME_KEY",String.valueOf(args.getString("DEALER_NAME_KEY")));
        bundle.putString("PJP_CODE_KEY",String.valueOf(args.getString("PJP_CODE_KEY")));
        bundle.putString("SAP_CODE_KEY",String.valueOf(args.getString("SAP_CODE_KEY")));
        bundle.putString("DISTRIBUTOR_NAME_KEY",String.valueOf(args.getString("DISTRIBUTOR_NAME_KEY")));
        bundle.putString("VISIT_DATE",String.valueOf(args.getString("VISIT_DATE")));
        bundle.putString("CURRENT_DATE",String.valueOf(args.getString("CURRENT_DATE")));

        btnVisitDealer = view.findViewById(R.id.btnVisitDealer);

        // The dates are compared as plain strings, so formats must match exactly. If both keys are
        // missing, "null" equals "null" and the button shows. INVISIBLE keeps the button's space
        // in the layout.
        if(String.valueOf(args.getString("VISIT_DATE")).equals(String.valueOf(args.getString("CURRENT_DATE")))){
            // matches
            btnVisitDealer.setVisibility(View.VISIBLE);
        }else{
            // not match
            btnVisitDealer.setVisibility(View.INVISIBLE);
        }

        // Set click listener for btnVisitDealer
        btnVisitDealer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VisitDealerSocFragment fragment = new VisitDealerSocFragment();
                fragment.setArguments(bundle);

                FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                // add stacks the new screen on R.id.frame without removing this one, and the
                // back-stack entry makes Back return here.
                transaction.add(R.id.frame, fragment,"VisitDealerSocFragment");
                transaction.addToBackStack(null);
                transaction.commit();
            }
        });
        return view;
    }
}
