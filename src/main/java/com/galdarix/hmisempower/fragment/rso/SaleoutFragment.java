/*
 * Loads the logged-in user's sale-out dealers from the web service as a JSON array and lists them.
 * onCreateView builds the list and a blocking progress dialog, then calls getList only when a
 * network is connected. The response callback builds the adapter with this fragment as its
 * listener, and a tapped row comes back to onItemClick as a string that is passed on unparsed.
 * Because replace plus the back stack destroys this view, returning with Back runs onCreateView
 * again and reloads the list.
 */
package com.galdarix.hmisempower.fragment.rso;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONArrayRequestListener;
import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.database.UserPref;
import com.galdarix.hmisempower.recycleradapter.SaleoutDealerAdapter;
import com.galdarix.hmisempower.utils.DialogUtil;
import com.galdarix.hmisempower.utils.Utils;

import org.json.JSONArray;

/**
 * The user's dealers with their sale-out status. Tapping a dealer opens AddSelloutFragment with
 * the dealer row as "dealer_details".
 */
public class SaleoutFragment extends Fragment implements SaleoutDealerAdapter.DisplayListener {
    RecyclerView rv_saleout;
    ProgressDialog progressDialog;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_display, container, false);
        rv_saleout = view.findViewById(R.id.rv_rso_display);
        // RecyclerView shows no rows without a layout manager; this makes it a vertical list.
        rv_saleout.setLayoutManager(new LinearLayoutManager(getActivity()));

        // Created before getList runs, because getList shows it right away.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setTitle("Data Loading");
        // Not cancelable, so the screen stays blocked until the response or error callback
        // dismisses it.
        progressDialog.setCancelable(false);

        // When offline, only the network error dialog shows. No request is sent and the list gets
        // no adapter, so it stays empty.
        if (!Utils.isNetworkConnected()) {
            DialogUtil.showNetworkError();
        } else {
            getList();
        }
        return view;
    }

    /**
     * Shows the dialog and sends one GET. Both callbacks dismiss the dialog first: a response
     * replaces the adapter with one built from the whole array, and an error shows the server
     * error dialog and leaves the list as it was.
     */
    private void getList() {
        progressDialog.show();
        // The user id is appended to the query as-is. The tag "test" is also used by
        // SaleoutsummaryFragment, so cancelling by that tag affects both requests.
        AndroidNetworking.get("https://inet.sales.example/HMISEmpower/WebMethods/AppWebService.asmx/LoadRSOSaleoutDealerList?userId=" + UserPref.i().getUserId())
                .setTag("test")
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        progressDialog.dismiss();
                        // SaleoutFragment.this is the listener, because inside the anonymous
                        // callback "this" is the request listener.
                        rv_saleout.setAdapter(new SaleoutDealerAdapter(getContext(), SaleoutFragment.this, response));
                    }

                    @Override
                    public void onError(ANError anError) {
                        progressDialog.dismiss();
                        DialogUtil.showServerError();
                    }
                });
    }

    @Override
    public void onItemClick(String dealerDetails) {
        Fragment fragment = new AddSelloutFragment();
        Bundle bundle = new Bundle();
        bundle.putString("dealer_details", dealerDetails);
        fragment.setArguments(bundle);
        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
        ft.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
        // "Add Sale Out" is the transaction tag. The back stack entry brings the user back here,
        // which also reloads the dealer list.
        ft.replace(R.id.frame, fragment, "Add Sale Out").addToBackStack("");
        // Commits even after the activity has saved its state; such a transaction is not kept if
        // the activity is later restored.
        ft.commitAllowingStateLoss();
    }
}
