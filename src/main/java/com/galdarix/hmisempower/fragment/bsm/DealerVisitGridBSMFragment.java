/*
 * Shows one planned dealer visit's details from the fragment arguments and, when the visit is
 * planned for today, offers a button that opens the visit screen. onCreateView reads the incoming
 * arguments once and fills four text views. It also copies seven string values into a new Bundle,
 * which the button's click handler later hands to VisitDealerBSMFragment.
 */
package com.galdarix.hmisempower.fragment.bsm;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.galdarix.hmisempower.R;

public class DealerVisitGridBSMFragment extends Fragment {
    TextView tvDealerName, tvPJPID,tvPJPCode,tvDistributorName;
    /**
     * Outgoing arguments, built in onCreateView before the click listener is set, so the listener
     * always finds a filled Bundle.
     */
    Bundle bundle;
    Button btnVisitDealer,btnSalesOrder,btnCollectCollection;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dealer_visit_grid_bm, container, false);
        // The caller must set arguments before showing this fragment, since every read below goes
        // through this Bundle.
        final Bundle bundle1 = getArguments();
        tvDealerName = (TextView) view.findViewById(R.id.tvDealerName);
        tvPJPID = (TextView) view.findViewById(R.id.tvPJPID);
        tvPJPCode = (TextView) view.findViewById(R.id.tvPJPCode);
        tvDistributorName = (TextView) view.findViewById(R.id.tvDistributorName);
        // String.valueOf turns a missing key into the text "null", so an absent value shows as
        // null rather than as an empty field.
        tvDealerName.setText(String.valueOf(bundle1.getString("DEALER_NAME_KEY")));
        tvPJPID.setText(String.valueOf(bundle1.getString("PJP_ID_KEY")));
        tvPJPCode.setText(String.valueOf(bundle1.getString("PJP_CODE_KEY")));
        tvDistributorName.setText(String.valueOf(bundle1.getString("DISTRIBUTOR_NAME_KEY")));
        // Arguments handed on to the dealer visit screen
        bundle=new Bundle();
        bundle.putString("PJP_ID_KEY",String.valueOf(bundle1.getString("PJP_ID_KEY")));
        bundle.putString("DEALER_NAME_KEY",String.valueOf(bundle1.getString("DEALER_NAME_KEY")));
        bundle.putString("PJP_CODE_KEY",String.valueOf(bundle1.getString("PJP_CODE_KEY")));
        bundle.putString("SAP_CODE_KEY",String.valueOf(bundle1.getString("SAP_CODE_KEY")));
        bundle.putString("DISTRIBUTOR_NAME_KEY",String.valueOf(bundle1.getString("DISTRIBUTOR_NAME_KEY")));
        bundle.putString("VISIT_DATE",String.valueOf(bundle1.getString("VISIT_DATE")));
        bundle.putString("CURRENT_DATE",String.valueOf(bundle1.getString("CURRENT_DATE")));
        btnVisitDealer = (Button) view.findViewById(R.id.btnVisitDealer);

        // Both sides are compared as plain strings, so the two dates must share one format; if
        // both keys are missing, each side becomes "null" and the button is shown.
        if (String.valueOf(bundle1.getString("VISIT_DATE")).equals(String.valueOf(bundle1.getString("CURRENT_DATE")))) {
            btnVisitDealer.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the button's space in the layout, so the rest of
            // the grid does not shift.
            btnVisitDealer.setVisibility(View.INVISIBLE);
        }
        btnVisitDealer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Fragment fragment = new VisitDealerBSMFragment();
                fragment.setArguments(bundle);
                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                // add puts the visit screen on top of this one in R.id.frame instead of replacing
                // it, and addToBackStack lets the back key pop back to this grid.
                fragmentTransaction.add(R.id.frame, fragment, "VisitDealerBSMFragment");
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
            }
        });


        return view;
    }
}
