/*
 * Shows one of two top-ISD lists, all-India or the signed-in user's branch, and switches between
 * them with two buttons. The all-India list loads when the view is created if a network is
 * present. Each button loads its list only while that list's flag is false. Both loaders share one
 * non-cancelable progress dialog; on any response they set their own flag true and the other
 * false, swap the two buttons' colors, and then fill or clear the RecyclerView. A failed request
 * leaves the flags unchanged, so the same button can try again.
 */
package com.galdarix.hmisempower.fragment.isd.display;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONArrayRequestListener;
import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.database.UserPref;
import com.galdarix.hmisempower.fragment.isd.adapter.TopISDAdapter;
import com.galdarix.hmisempower.utils.DialogUtil;
import com.galdarix.hmisempower.utils.Utils;

import org.json.JSONArray;

public class TopISDFragment extends Fragment {

    private RecyclerView list_rv;
    private ProgressDialog dialog;
    private Button allIndiaBtn, branchWiseBtn;
    /**
     * All-India is flagged as opened once its list has loaded. While this stays true, its
     * button does nothing.
     */
    private Boolean isAllIndiaOpened = false;
    /**
     * Mirrors isAllIndiaOpened for the branch-wise list; each loader clears the other flag, so at
     * most one flag is true and only that button is inactive.
     */
    private Boolean isBranchWiseOpened = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_top_isds, container, false);
    }

    /**
     * Views are looked up here, after onCreateView has returned the inflated layout, so the fields
     * are set before the first load starts.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        list_rv = view.findViewById(R.id.list_rv);
        allIndiaBtn = view.findViewById(R.id.allIndiaBtn);
        branchWiseBtn = view.findViewById(R.id.branchWiseBtn);


        dialog = new ProgressDialog(getActivity());
        dialog.setMessage("Please wait..");


        // Not cancelable, so the user cannot back out of the dialog while a request runs; each
        // callback dismisses it.
        dialog.setCancelable(false);

        // With no network nothing loads. Either button can still load its list later.
        if (!Utils.isNetworkConnected()) {
            DialogUtil.showNetworkError();
        } else {
            loadAllIndiaIsds();
        }

        allIndiaBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap on the list already shown does nothing; after a branch-wise load this flag
                // is false again, and the tap reloads the all-India list.
                if (!isAllIndiaOpened) {
                    loadAllIndiaIsds();
                }
            }
        });

        branchWiseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!isBranchWiseOpened) {
                    loadBranchWiseIsds();
                }
            }
        });

    }

    private void loadBranchWiseIsds() {

        try {
            dialog.show();
            AndroidNetworking.get("https://inet.example/HMISEmpower/WebMethods/AppWebService.asmx/GETTOP5ISD_BRANCHWISE")
                    .addQueryParameter("User_Id", UserPref.i().getUserId())
                    .setPriority(Priority.HIGH)
                    .build()
                    .getAsJSONArray(new JSONArrayRequestListener() {
                        @Override
                        public void onResponse(JSONArray response) {
                            try {
                                dialog.dismiss();
                                // The flags change as soon as any response arrives, before its
                                // contents are checked, so even an empty or status-only reply
                                // marks this list as opened and disables its button until the
                                // other list loads.
                                isBranchWiseOpened = true;
                                isAllIndiaOpened = false;
                                // The selected button gets a dark background with white text, and
                                // the other button gets the reverse.
                                allIndiaBtn.setBackgroundColor(getActivity().getResources().getColor(R.color.white));
                                allIndiaBtn.setTextColor(getActivity().getResources().getColor(R.color.colorPrimaryDark));
                                branchWiseBtn.setBackgroundColor(getActivity().getResources().getColor(R.color.colorPrimaryDark));
                                branchWiseBtn.setTextColor(getActivity().getResources().getColor(R.color.white));

                                // optString gives "" for a missing key, so the list is shown only
                                // when the first element has no Status or an empty one. Otherwise
                                // the list is cleared. An empty array throws and reports a
                                // server error.
                                if (response.getJSONObject(0).optString("Status").equals("")) {
                                    setAdapter(response);
                                } else {
                                    list_rv.setAdapter(null);
                                }

                            } catch (Exception e) {
                                DialogUtil.showServerError();
                            }
                        }

                        @Override
                        public void onError(ANError error) {
                            dialog.dismiss();
                            DialogUtil.showServerError();
                        }
                    });
        } catch (Exception e) {
        }
    }

    /**
     * Follows the same steps as loadBranchWiseIsds but sends no User_Id parameter, and it is also
     * the list loaded when the view is created.
     */
    private void loadAllIndiaIsds() {
        try {
            dialog.show();
            AndroidNetworking.get("https://inet.example/HMISEmpower/WebMethods/AppWebService.asmx/GETTOP5ISD_ALLINDIA")
                    .setPriority(Priority.HIGH)
                    .build()
                    .getAsJSONArray(new JSONArrayRequestListener() {
                        @Override
                        public void onResponse(JSONArray response) {
                            try {
                                dialog.dismiss();
                                isBranchWiseOpened = false;
                                isAllIndiaOpened = true;
                                allIndiaBtn.setBackgroundColor(getActivity().getResources().getColor(R.color.colorPrimaryDark));
                                allIndiaBtn.setTextColor(getActivity().getResources().getColor(R.color.white));
                                branchWiseBtn.setBackgroundColor(getActivity().getResources().getColor(R.color.white));
                                branchWiseBtn.setTextColor(getActivity().getResources().getColor(R.color.colorPrimaryDark));

                                // The Status rule is the same as in the branch-wise loader: the
                                // list is shown only when the first object has no Status or an
                                // empty one.
                                if (response.getJSONObject(0).optString("Status").equals("")) {
                                    setAdapter(response);
                                } else {
                                    list_rv.setAdapter(null);
                                }
                            } catch (Exception e) {
                                DialogUtil.showServerError();
                            }
                        }

                        @Override
                        public void onError(ANError error) {
                            dialog.dismiss();
                            DialogUtil.showServerError();
                        }
                    });
        } catch (Exception e) {
        }
    }

    /**
     * A new TopISDAdapter wraps the raw JSONArray on each load, and a new layout manager is set
     * after it each time as well.
     */
    private void setAdapter(JSONArray response) {
        list_rv.setAdapter(new TopISDAdapter(getActivity(), response));
        list_rv.setLayoutManager(new LinearLayoutManager(getContext()));
    }
}
