/*
 * Shows the dealer, PJP and distributor details passed in the arguments, and opens
 * VisitDealerSHFragment on top when the visit is due. The arguments are read twice: once to fill
 * the labels and once to copy seven keys into a bundle for the next screen. The visit button is
 * visible only when VISIT_DATE and CURRENT_DATE hold the same text.
 */
package com.galdarix.hmisempower.fragment.sh;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.galdarix.hmisempower.R;

public class DealerVisitGridSHFragment extends Fragment {
    TextView tvDealerName, tvPJPID, tvDistributorName, tvPJPCode;
    Button btnVisitDealer;
    Button btnSalesOrder, btnCollectCollection;

    Bundle bundle;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_dealer_visit_grid_bm, container, false);
        Bundle arguments = getArguments();
        tvDealerName = rootView.findViewById(R.id.tvDealerName);
        tvPJPID = rootView.findViewById(R.id.tvPJPID);
        tvPJPCode = rootView.findViewById(R.id.tvPJPCode);
        tvDistributorName = rootView.findViewById(R.id.tvDistributorName);
        // String.valueOf of a missing key yields the text "null", and that text is what the label
        // shows.
        tvDealerName.setText(String.valueOf(arguments.getString("DEALER_NAME_KEY")));
        tvPJPID.setText(String.valueOf(arguments.getString("PJP_ID_KEY")));
        tvPJPCode.setText(String.valueOf(arguments.getString("PJP_CODE_KEY")));
        tvDistributorName.setText(String.valueOf(arguments.getString("DISTRIBUTOR_NAME_KEY")));

        // Forwards SAP_CODE_KEY and both dates, which this screen does not display, so the visit
        // screen gets them too.
        bundle = new Bundle();
        bundle.putString("PJP_ID_KEY", String.valueOf(getArguments().getString("PJP_ID_KEY")));
        bundle.putString("DEALER_NAME_KEY", String.valueOf(getArguments().getString("DEALER_NAME_KEY")));
        bundle.putString("PJP_CODE_KEY", String.valueOf(getArguments().getString("PJP_CODE_KEY")));
        bundle.putString("SAP_CODE_KEY", String.valueOf(getArguments().getString("SAP_CODE_KEY")));
        bundle.putString("DISTRIBUTOR_NAME_KEY", String.valueOf(getArguments().getString("DISTRIBUTOR_NAME_KEY")));
        bundle.putString("VISIT_DATE", String.valueOf(getArguments().getString("VISIT_DATE")));
        bundle.putString("CURRENT_DATE", String.valueOf(getArguments().getString("CURRENT_DATE")));

        btnVisitDealer = (Button) rootView.findViewById(R.id.btnVisitDealer);


        // Compares the two strings exactly. If both keys are missing, both become "null" and the
        // button shows.
        if (String.valueOf(getArguments().getString("VISIT_DATE")).equals(String.valueOf(getArguments().getString("CURRENT_DATE")))) {
            btnVisitDealer.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the button's space in the layout, where GONE would remove it.
            btnVisitDealer.setVisibility(View.INVISIBLE);
        }


        btnVisitDealer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Fragment fragment = new VisitDealerSHFragment();
                FragmentActivity activity = getActivity();
                fragment.setArguments(bundle);
                FragmentManager fragmentManager = activity.getSupportFragmentManager();
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                // add, not replace, keeps this screen beneath the new one. The back-stack entry
                // returns here on Back.
                transaction.add(R.id.frame, fragment, "VisitDealerSHFragment");
                transaction.addToBackStack(null);
                transaction.commit();
            }
        });
        return rootView;
    }
}
