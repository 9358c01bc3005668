/*
 * Shows one PJP's dealer name, PJP id, PJP code and distributor name from the fragment arguments,
 * and offers the visit button only on the planned visit day. Eight argument keys are copied into a
 * new bundle that the button hands to VisitDealerBmeFragment, which is added over this screen with
 * a back-stack entry.
 */
package com.galdarix.hmisempower.fragment.bme;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.galdarix.hmisempower.R;

public class DealerVisitGridBmeFragment extends Fragment {
    Button btnVisitDealer, btnCollectCollection, btnSalesOrder;
    TextView tvDealerName, tvPJPID, tvPJPCode, tvDistributorName;
    Bundle bundle;

    public DealerVisitGridBmeFragment() {}


    @SuppressLint("MissingInflatedId")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dealer_visit_grid_bme, container, false);
        Bundle extras = getArguments();

        tvDealerName = (TextView) view.findViewById(R.id.tvDealerName);
        tvPJPID = (TextView) view.findViewById(R.id.tvPJPID);
        tvPJPCode = (TextView) view.findViewById(R.id.tvPJPCode);
        tvDistributorName = (TextView) view.findViewById(R.id.tvDistributorName);
        // String.valueOf turns a missing key into the text "null", so an absent argument shows
        // that word rather than a blank.
        tvDealerName.setText(String.valueOf(extras.getString("DEALER_NAME_KEY")));
        tvPJPID.setText(String.valueOf(extras.getString("PJP_ID_KEY")));
        tvPJPCode.setText(String.valueOf(extras.getString("PJP_CODE_KEY")));
        tvDistributorName.setText(String.valueOf(extras.getString("DISTRIBUTOR_NAME_KEY")));

        // The forwarded bundle also carries DEALER_ID, SAP_CODE_KEY and the two dates, none of
        // which this screen displays.
        bundle = new Bundle();
        bundle.putString("PJP_ID_KEY", String.valueOf(extras.getString("PJP_ID_KEY")));
        bundle.putString("DEALER_ID", String.valueOf(extras.getString("DEALER_ID")));
        bundle.putString("DEALER_NAME_KEY", String.valueOf(extras.getString("DEALER_NAME_KEY")));
        bundle.putString("PJP_CODE_KEY", String.valueOf(extras.getString("PJP_CODE_KEY")));
        bundle.putString("SAP_CODE_KEY", String.valueOf(extras.getString("SAP_CODE_KEY")));
        bundle.putString("DISTRIBUTOR_NAME_KEY", String.valueOf(extras.getString("DISTRIBUTOR_NAME_KEY")));
        bundle.putString("VISIT_DATE", String.valueOf(extras.getString("VISIT_DATE")));
        bundle.putString("CURRENT_DATE", String.valueOf(extras.getString("CURRENT_DATE")));
        btnVisitDealer = (Button) view.findViewById(R.id.btnVisitDealer);
        // The dates are compared as exact strings, so both must use one format. If both are
        // missing, each becomes "null" and they count as equal, so the button shows. INVISIBLE
        // keeps the button's space in the layout.
        if (String.valueOf(extras.getString("VISIT_DATE")).equals(String.valueOf(extras.getString("CURRENT_DATE")))) {
            btnVisitDealer.setVisibility(View.VISIBLE);
        } else {
            btnVisitDealer.setVisibility(View.INVISIBLE);
        }

        btnVisitDealer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VisitDealerBmeFragment etatFrag = new VisitDealerBmeFragment();
                etatFrag.setArguments(bundle);
                FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                // add, rather than replace, keeps this fragment underneath; the back-stack entry
                // lets Back remove the visit screen and show this one again.
                transaction.add(R.id.frame, etatFrag, "VisitDealerBmeFragment");
                transaction.addToBackStack(null);
                transaction.commit();
            }
        });
        return view;
    }
}
