/*
 * Shows a planned dealer visit's details taken from the fragment arguments. When the visit date
 * string equals the current date string, it offers a button that opens VisitDealerBmFragment on
 * top of this screen. onCreateView fills four text views and copies seven argument keys into a new
 * Bundle kept in the bundle field. The button's listener hands that Bundle to the visit screen.
 */
package com.galdarix.hmisempower.fragment.bm;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.galdarix.hmisempower.R;

public class DealerVisitGridBmFragment extends Fragment{
    TextView tvDealerName, tvPJPID, tvDistributorName, tvPJPCode;
    Button btnCollectCollection,btnSalesOrder,btnVisitDealer;
    /**
     * Arguments for the visit screen. The listener must read them from this field: the local of
     * the same name is reassigned, so an anonymous class cannot capture it.
     */
    Bundle bundle;

    @Override
    public android.view.View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_dealer_visit_grid_bm, container, false);
        Bundle bundle = getArguments();
        tvDealerName = (TextView) rootView.findViewById(R.id.tvDealerName);
        tvPJPID = (TextView) rootView.findViewById(R.id.tvPJPID);
        tvPJPCode = (TextView) rootView.findViewById(R.id.tvPJPCode);
        tvDistributorName = (TextView) rootView.findViewById(R.id.tvDistributorName);
        // String.valueOf turns a missing key into the text "null" instead of throwing.
        tvDealerName.setText(String.valueOf(bundle.getString("DEALER_NAME_KEY")));
        tvPJPID.setText(String.valueOf(bundle.getString("PJP_ID_KEY")));
        tvPJPCode.setText(String.valueOf(bundle.getString("PJP_CODE_KEY")));
        tvDistributorName.setText(String.valueOf(bundle.getString("DISTRIBUTOR_NAME_KEY")));
        // Reuses the local name for a fresh Bundle. SAP_CODE_KEY, VISIT_DATE and CURRENT_DATE are
        // passed on to the visit screen although this screen does not show them.
        bundle = new Bundle();
        bundle.putString("PJP_ID_KEY", String.valueOf(getArguments().getString("PJP_ID_KEY")));
        bundle.putString("DEALER_NAME_KEY", String.valueOf(getArguments().getString("DEALER_NAME_KEY")));
        bundle.putString("PJP_CODE_KEY", String.valueOf(getArguments().getString("PJP_CODE_KEY")));
        bundle.putString("SAP_CODE_KEY", String.valueOf(getArguments().getString("SAP_CODE_KEY")));
        bundle.putString("DISTRIBUTOR_NAME_KEY", String.valueOf(getArguments().getString("DISTRIBUTOR_NAME_KEY")));
        bundle.putString("VISIT_DATE", String.valueOf(getArguments().getString("VISIT_DATE")));
        bundle.putString("CURRENT_DATE", String.valueOf(getArguments().getString("CURRENT_DATE")));
        this.bundle = bundle;
        btnVisitDealer = (Button) rootView.findViewById(R.id.btnVisitDealer);
        String str1 = String.valueOf(getArguments().getString("VISIT_DATE"));
        String str2 = String.valueOf(getArguments().getString("CURRENT_DATE"));

        // Compares the dates as plain strings, so both must use one format. If both keys are
        // missing, each becomes "null" and the button shows.
        if (str1.equals(str2)) {
            btnVisitDealer.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the button's space in the layout, unlike GONE.
            btnVisitDealer.setVisibility(View.INVISIBLE);
        }

        btnVisitDealer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VisitDealerBmFragment visitDealerFragment = new VisitDealerBmFragment();
                visitDealerFragment.setArguments(DealerVisitGridBmFragment.this.bundle);

                FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                // add, not replace, leaves this fragment under the new one, and the back-stack
                // entry lets Back remove the visit screen and show this grid again.
                transaction.add(R.id.frame, visitDealerFragment, "VisitDealerBmFragment");
                transaction.addToBackStack(null);
                transaction.commit();
            }
        });

        return rootView;
    }
}
