/*
 * Shows a dealer visit's header (dealer, distributor, PJP id and code) from the fragment arguments
 * and copies the visit keys into a new bundle for the next screen. The Visit Dealer button appears
 * only when the visit date equals the current date, and tapping it stacks a
 * VisitDealerMerchantFragment carrying that bundle.
 */
package com.galdarix.hmisempower.fragment.merchant;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.galdarix.hmisempower.R;

public class DealerVisitGridMerchantFragment extends Fragment {

    TextView tvDealerName;
    TextView tvDistributorName;
    Button btnVisitDealer;
    TextView tvPJPID;
    TextView tvPJPCode;
    Button btnCollectCollection;
    Button btnSalesOrder;

    /**
     * Built in onCreateView before the click listener is set, and read later when Visit Dealer is
     * tapped.
     */
    Bundle bundle;

    public DealerVisitGridMerchantFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dealer_visit_grid_merchant, container, false);
        // Every getString below is called on this object, so the fragment must be created with
        // arguments set.
        Bundle arguments = getArguments();

        tvDealerName = (TextView)view.findViewById(R.id.tvDealerName);
        tvPJPID = (TextView)view.findViewById(R.id.tvPJPID);
        tvPJPCode = (TextView) view.findViewById(R.id.tvPJPCode);
        tvDistributorName = (TextView) view.findViewById(R.id.tvDistributorName);


        // String.valueOf turns a key missing from the arguments into the text "null" instead of an
        // empty label.
        tvDealerName.setText(String.valueOf(arguments.getString("DEALER_NAME_KEY")));
        tvPJPID.setText(String.valueOf(arguments.getString("PJP_ID_KEY")));
        tvPJPCode.setText(String.valueOf(arguments.getString("PJP_CODE_KEY")));
        tvDistributorName.setText(String.valueOf(arguments.getString("DISTRIBUTOR_NAME_KEY")));


        // Besides the displayed keys, this bundle also forwards SAP_CODE_KEY, VISIT_DATE and
        // CURRENT_DATE to the visit screen.
        bundle = new Bundle();
        bundle.putString("PJP_ID_KEY", String.valueOf(arguments.getString("PJP_ID_KEY")));
        bundle.putString("DEALER_NAME_KEY", String.valueOf(arguments.getString("DEALER_NAME_KEY")));
        bundle.putString("PJP_CODE_KEY", String.valueOf(arguments.getString("PJP_CODE_KEY")));
        bundle.putString("SAP_CODE_KEY", String.valueOf(arguments.getString("SAP_CODE_KEY")));
        bundle.putString("DISTRIBUTOR_NAME_KEY", String.valueOf(arguments.getString("DISTRIBUTOR_NAME_KEY")));
        bundle.putString("VISIT_DATE", String.valueOf(arguments.getString("VISIT_DATE")));
        bundle.putString("CURRENT_DATE", String.valueOf(arguments.getString("CURRENT_DATE")));

        btnVisitDealer = (Button) view.findViewById(R.id.btnVisitDealer);

        // Plain string comparison of the two date texts; if both keys are absent, both sides
        // become "null", compare equal and the button is shown.
        if (String.valueOf(arguments.getString("VISIT_DATE")).equals(String.valueOf(arguments.getString("CURRENT_DATE")))) {
            btnVisitDealer.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE, so the button keeps its space in the layout.
            btnVisitDealer.setVisibility(View.INVISIBLE);
        }

        btnVisitDealer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Fragment fragment = new VisitDealerMerchantFragment();
                fragment.setArguments(bundle);

                FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                // add, not replace, keeps this fragment in R.id.frame under the new one;
                // addToBackStack(null) lets Back remove the visit screen and show this grid again.
                transaction.add(R.id.frame, fragment,"VisitDealerMerchantFragment");
                transaction.addToBackStack(null);
                transaction.commit();
            }
        });
        return view;
    }
}
