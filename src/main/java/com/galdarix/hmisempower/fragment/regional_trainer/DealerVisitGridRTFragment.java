/*
 * Shows the dealer, PJP and distributor details passed in its arguments. Only when the visit date
 * equals the current date does it offer a button that opens VisitDealerRTFragment. The arguments
 * are copied into a new Bundle once in onCreateView, and the button hands that copy to the next
 * screen.
 */
package com.galdarix.hmisempower.fragment.regional_trainer;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.galdarix.hmisempower.R;

public class DealerVisitGridRTFragment extends Fragment {

    /**
     * Fragments need a public no-argument constructor so the system can recreate them; data comes
     * in through arguments instead.
     */
    public  DealerVisitGridRTFragment() {}

    TextView tvDealerName, tvPJPID,tvPJPCode,tvDistributorName;
    Bundle bundle;
    Button btnVisitDealer;
    Button btnSalesOrder;
    Button btnCollectCollection;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,@Nullable ViewGroup container,@Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_dealer_visit_grid_soc, container, false);
        // Arguments are required: with none, bundle1 is null and the getString calls below throw.
        Bundle bundle1 =getArguments();
        tvDealerName = (TextView) rootView.findViewById(R.id.tvDealerName);
        tvPJPID = (TextView) rootView.findViewById(R.id.tvPJPID);
        tvPJPCode = (TextView) rootView.findViewById(R.id.tvPJPCode);
        tvDistributorName = (TextView) rootView.findViewById(R.id.tvDistributorName);
        // String.valueOf turns a missing key into the text "null", which is then shown as is.
        tvDealerName.setText(String.valueOf(bundle1.getString("DEALER_NAME_KEY")));
        tvPJPID.setText(String.valueOf(bundle1.getString("PJP_ID_KEY")));
        tvPJPCode.setText(String.valueOf(bundle1.getString("PJP_CODE_KEY")));
        tvDistributorName.setText(String.valueOf(bundle1.getString("DISTRIBUTOR_NAME_KEY")));

        // Seven keys are copied, including SAP_CODE_KEY, VISIT_DATE and CURRENT_DATE, which this
        // screen does not display but passes on.
        bundle = new Bundle();
        bundle.putString("PJP_ID_KEY", String.valueOf(bundle1.getString("PJP_ID_KEY")));
        bundle.putString("DEALER_NAME_KEY", String.valueOf(bundle1.getString("DEALER_NAME_KEY")));
        bundle.putString("PJP_CODE_KEY", String.valueOf(bundle1.getString("PJP_CODE_KEY")));
        bundle.putString("SAP_CODE_KEY", String.valueOf(bundle1.getString("SAP_CODE_KEY")));
        bundle.putString("DISTRIBUTOR_NAME_KEY", String.valueOf(bundle1.getString("DISTRIBUTOR_NAME_KEY")));
        bundle.putString("VISIT_DATE", String.valueOf(bundle1.getString("VISIT_DATE")));
        bundle.putString("CURRENT_DATE", String.valueOf(bundle1.getString("CURRENT_DATE")));

        btnVisitDealer=rootView.findViewById(R.id.btnVisitDealer);
        String visit_date=String.valueOf(bundle1.getString("VISIT_DATE"));
        String current_date=String.valueOf(bundle1.getString("CURRENT_DATE"));
       // The two strings are compared exactly, so both dates must arrive in the same format. If
       // both keys are missing, both read "null" and the button still shows.
       if(visit_date.equals(current_date)){
           btnVisitDealer.setVisibility(View.VISIBLE);
       } else{
           // INVISIBLE keeps the button's space in the layout, unlike GONE.
           btnVisitDealer.setVisibility(View.INVISIBLE);
       }

        btnVisitDealer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Fragment objVisitDealerRTFragment;
                objVisitDealerRTFragment = new VisitDealerRTFragment();
                objVisitDealerRTFragment.setArguments(bundle);
                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                // add, not replace, puts the visit screen on top of this one in the frame
                // container. The back-stack entry lets Back remove it and show this screen again.
                fragmentTransaction.add(R.id.frame, objVisitDealerRTFragment,"VisitDealerRTFragment");
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
            }
        });
        return rootView;
    }
}
