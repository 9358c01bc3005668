/*
 * Loads the user's work-order records from a remote API and lists them. Once the view exists it
 * checks the network, then makes two chained asynchronous calls. getToken posts a user name and
 * password and, when statusCode is "200", stores the returned token and calls
 * getSRLocationListNew. That call sends the token as a bearer header to fetch the records, turns
 * each JSON item into an SRItem with Gson and hands the list to SRListAdapterNew, or shows a
 * no-data message when the list is empty. One progress dialog spans both calls and is dismissed by
 * whichever step ends the chain.
 */
package com.galdarix.hmisempower.winit.Activities.isd;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.google.gson.Gson;
import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.activity.Main2Activity;
import com.galdarix.hmisempower.database.UserPref;
import com.galdarix.hmisempower.utils.DialogUtil;
import com.galdarix.hmisempower.utils.Utils;
import com.cyteza.hmis.winit.adapters.SRListAdapterNew;
import com.cyteza.hmis.winit.dataobject.SRItem;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class SRListFragment extends Fragment {

    private RecyclerView rv_list;
    private ProgressDialog progressDialog;
    private ArrayList<SRItem> srItemArrList;
    private TextView noDataTV;
    /**
     * Set only on getToken's success path and read by getSRLocationListNew, which is called only
     * after that assignment.
     */
    private String token;
    Main2Activity main2Activity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sr_list, container, false);
        main2Activity = (Main2Activity) requireActivity();
        main2Activity.hideHeaderAndMenu();
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Clearing FLAG_SECURE on the host activity's window allows screenshots and screen
        // recording of this screen.
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
        rv_list = view.findViewById(R.id.rv_list);
        noDataTV = view.findViewById(R.id.tv_no_data);
        // Without a network connection neither request is made and the list stays empty.
        if (!Utils.isNetworkConnected()) {
            DialogUtil.showNetworkError();
        } else {
            getToken();
        }
    }

    private void getToken() {
        try {
            progressDialog = new ProgressDialog(getActivity());
            // Not cancelable, so the user cannot dismiss it while the two requests run; each way
            // the chain can end dismisses it.
            progressDialog.setCancelable(false);
            progressDialog.setTitle("Please Wait");
            progressDialog.show();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("userName", "YOUR_USERNAME");
            jsonObject.put("password", "YOUR_PASSWORD");

            AndroidNetworking.initialize(getActivity());
            AndroidNetworking.post("https://api.vendor.example:8084/api/token")
                    .addJSONObjectBody(jsonObject)
                    .setTag("test")
                    .setPriority(com.androidnetworking.common.Priority.HIGH)
                    .build()
                    .getAsJSONObject(new JSONObjectRequestListener() {
                        @Override
                        public void onResponse(JSONObject response) {
                            // statusCode is compared as text, and optString turns a numeric 200
                            // into "200", so both forms match.
                            if(response.optString("statusCode").equals("200")) {
                                token = response.optString("data");
                                // The progress dialog is left open here, for the second request to
                                // close.
                                getSRLocationListNew();
                            }else {
                                progressDialog.dismiss();
                                DialogUtil.showToastLongLength(response.optString("message"));
                            }
                        }

                        @Override
                        public void onError(ANError error) {
                            progressDialog.dismiss();
                            DialogUtil.showServerError();
                        }
                    });
        } catch (Exception e) {
        }
    }

    private void getSRLocationListNew() {
        AndroidNetworking.initialize(getActivity());
        AndroidNetworking.get("https://api.vendor.example:8084/api/workorderregistration/GetWorkOrderRegistration")
                .addHeaders("Authorization", "Bearer " + token)
                .addQueryParameter("user", UserPref.getUserPref().getUserId())
                .addQueryParameter("workOrderDataSourceId", "1")
                .setTag("test")
                .setPriority(com.androidnetworking.common.Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // Dismissed before parsing, so the dialog closes even if parsing fails
                            // below.
                            progressDialog.dismiss();
                            if(response.optString("statusCode").equals("200")) {
                                // optJSONArray returns null when data is missing or is not an
                                // array; the exception that follows is caught below and its
                                // message shown as a toast.
                                JSONArray jsonArray = response.optJSONArray("data");
                                if(jsonArray.length() > 0){
                                    srItemArrList = new ArrayList<>();
                                    for (int a = 0 ; a < jsonArray.length(); a++){
                                        JSONObject jsonObject = jsonArray.optJSONObject(a);
                                        // Each item is converted back to JSON text so that Gson
                                        // can map it onto SRItem.
                                        SRItem srItem = new Gson().fromJson(jsonObject.toString(), SRItem.class);
                                        srItemArrList.add(srItem);
                                    }
                                    rv_list.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
                                    rv_list.setAdapter(new SRListAdapterNew(srItemArrList));
                                }else{
                                    noDataTV.setVisibility(View.VISIBLE);
                                }
                            }else {
                                // A non-200 status shows the server's message and leaves the list
                                // empty.
                                DialogUtil.showToastLongLength(response.optString("message"));
                            }
                        } catch (Exception e) {
                            DialogUtil.showToastLongLength(e.getMessage());
                        }
                    }

                    @Override
                    public void onError(ANError error) {
                        progressDialog.dismiss();
                        DialogUtil.showServerError();
                    }
                });
    }
}
