/*
 * Downloads competition display data as a JSON array and shows the rows of the first parsed
 * category as percentages in one list. onViewCreated builds a progress dialog and calls getData,
 * whose success callback runs parseResponse and then attaches the adapter and layout manager. Both
 * callbacks close the dialog, and any failure while building the list is only logged.
 */
package com.galdarix.hmisempower.fragment.asm;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONArrayRequestListener;
import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.fragment.asm.adapters.CompetitionDisplayFortnightlyAdapter;
import com.galdarix.hmisempower.model.CompetitionDisplayView;
import com.galdarix.hmisempower.model.CompetitionDisplayViewCategory;
import com.galdarix.hmisempower.utils.DialogUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class CompetitionDisplayShareReport extends Fragment {

    /**
     * Categories from the most recent response, in the order the server sent them.
     */
    private ArrayList<CompetitionDisplayViewCategory> salesManagementArrayList;

    private ProgressDialog progressDialog;

    /**
     * Kept as a field because the network callback fills it after onViewCreated has returned.
     */
    private RecyclerView sales_current_rc;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_competition_display_fortnightly, container, false);
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        sales_current_rc = view.findViewById(R.id.sales_current_rc);

        progressDialog = new ProgressDialog(getActivity());
        // The dialog cannot be cancelled, so it stays up until one of the two request callbacks
        // dismisses it.
        progressDialog.setCancelable(false);
        progressDialog.setTitle("Please Wait");

        // The request starts only after the list and dialog exist, because both callbacks use
        // them.
        getData();
    }


    // ***This method is used to get the competition display share data from server by calling API***
    private void getData() {


        progressDialog.show();
        // Getting whole JSON Array response from Server
        AndroidNetworking.initialize(getActivity());
        AndroidNetworking.get("https://mock-api.example/FortnightView")
                .setTag("test")
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        try {

                            // The dialog is dismissed before parsing, so it closes even when
                            // parsing or building the adapter throws.
                            progressDialog.dismiss();

                            salesManagementArrayList = parseResponse(response);

                            // Only the first category is shown; if no element parsed, get(0)
                            // throws and the catch below logs it, leaving the list empty.
                            CompetitionDisplayFortnightlyAdapter adapter = new CompetitionDisplayFortnightlyAdapter(salesManagementArrayList.get(0).getData());
                            sales_current_rc.setAdapter(adapter);
                            sales_current_rc.setLayoutManager(new LinearLayoutManager(getContext()));
                        } catch (Exception e) {
                            // Any exception in this callback is logged under the "HMIS" tag and
                            // not shown to the user.
                            Log.e("HMIS", "Error at: " + e.getMessage());
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        progressDialog.dismiss();
                        // A failed request closes the dialog and shows the shared server error
                        // instead of a list.
                        DialogUtil.showServerError();
                    }
                });
    }


    // ***This method is used to parse the whole data to corresponding Competition Display models, values as percentages***
    private ArrayList<CompetitionDisplayViewCategory> parseResponse(JSONArray response) {

        // Elements that fail to parse are skipped, so this list can be shorter than the response
        // or empty.
        ArrayList<CompetitionDisplayViewCategory> arrayList = new ArrayList<>();

        for (int i = 0; i < response.length(); i++) {

            try {

                // optJSONObject gives null for an entry that is not an object; the next line then
                // throws and the empty catch drops that element.
                JSONObject jsonObject = response.optJSONObject(i);

                // getJSONArray throws if "data" is missing or not an array, so the whole element
                // is skipped.
                JSONArray array = jsonObject.getJSONArray("data");

                ArrayList<CompetitionDisplayView> salesManagementArrayList1 = new ArrayList<>();

                for (int j = 0; j < array.length(); j++) {

                    // A non-object row gives null here, and the resulting exception leaves the
                    // inner loop, so the entire category is dropped, not just that row.
                    JSONObject jsonObject1 = array.optJSONObject(j);

                    // optString returns an empty string for a missing key, so each value gets "%"
                    // appended regardless: REF 45 becomes "45%", and a missing LED becomes just
                    // "%". The sixth argument is always empty.
                    CompetitionDisplayView bottomNavigationSellOutModel = new CompetitionDisplayView(
                            jsonObject1.optString("category"),
                            jsonObject1.optString("REF") + "%",
                            jsonObject1.optString("LED") + "%",
                            jsonObject1.optString("MW") + "%",
                            jsonObject1.optString("AC") + "%",
                            ""
                    );

                    salesManagementArrayList1.add(bottomNavigationSellOutModel);
                }

                // A missing type gives an empty string, and the category is still added.
                String type = jsonObject.optString("type");

                CompetitionDisplayViewCategory salesManagementModel = new CompetitionDisplayViewCategory(type, salesManagementArrayList1);

                arrayList.add(salesManagementModel);

            } catch (Exception e) {

            }

        }

        return arrayList;
    }
}
