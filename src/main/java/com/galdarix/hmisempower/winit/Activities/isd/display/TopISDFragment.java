/*
 * Shows top ISD lists from two web services, an all-India list and a branch-wise list for the
 * current user, toggled by two buttons. onViewCreated loads the all-India list when the network is
 * up. Each button calls its loader only while its own flag is false. A loader's response sets its
 * own flag and clears the other, swaps the two buttons' colours, and either fills the RecyclerView
 * through setAdapter or clears it. Both loaders share one non-cancelable progress dialog, which is
 * created in onViewCreated and must exist before either loader runs.
 */
package com.galdarix.hmisempower.winit.Activities.isd.display;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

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
import com.galdarix.hmisempower.database.UserPref;
import com.galdarix.hmisempower.utils.DialogUtil;
import com.galdarix.hmisempower.utils.Utils;
import com.galdarix.hmisempower.winit.Activities.isd.adapter.TopISDAdapter;

import org.json.JSONArray;

public class TopISDFragment extends Fragment {
    private RecyclerView list_rv;
    /**
     * Created with setCancelable(false), so the user cannot dismiss it; only the loaders'
     * callbacks close it.
     */
    private ProgressDialog dialog;
    private Button allIndiaBtn, branchWiseBtn;
    /**
     * After any response at most one flag is true, so tapping the button whose list is already
     * shown does nothing, while the other button reloads.
     */
    private Boolean isAllIndiaOpened = false, isBranchWiseOpened = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_top_isds, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        list_rv = view.findViewById(R.id.list_rv);
        allIndiaBtn = view.findViewById(R.id.allIndiaBtn);
        branchWiseBtn = view.findViewById(R.id.branchWiseBtn);

        dialog = new ProgressDialog(getActivity());
        dialog.setMessage("Please wait..");
        dialog.setCancelable(false);

        // All India is marked open once its list loads. With no network here, either button can
        // still load its list later.
        if (!Utils.isNetworkConnected()) {
            DialogUtil.showNetworkError();
        } else {
            loadAllIndiaIsds();
        }

        // Until All India loads successfully its flag stays false, so this tap retries the
        // request.
        allIndiaBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isAllIndiaOpened) {
                    loadAllIndiaIsds();
                }
            }
        });

        branchWiseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isBranchWiseOpened) {
                    loadBranchWiseIsds();
                }
            }
        });

    }

    /**
     * Sends the stored user id as the User_Id query parameter; the response marks branch-wise as
     * the open list.
     */
    private void loadBranchWiseIsds() {
        // This outer try only covers building and starting the request; exceptions there are
        // swallowed and the progress dialog may remain shown.
        try {
            dialog.show();
            AndroidNetworking.get("https://inet.example/HMISEmpower/WebMethods/AppWebService.asmx/GETTOP5ISD_BRANCHWISE")
                    .addQueryParameter("User_Id", UserPref.getUserPref().getUserId())
                    .setPriority(Priority.HIGH)
                    .build()
                    .getAsJSONArray(new JSONArrayRequestListener() {
                        @Override
                        public void onResponse(JSONArray response) {
                            // Flags and colours change before the data is checked, so a
                            // status-only reply such as [{"Status":"No data"}] still marks
                            // branch-wise open and leaves an empty list.
                            try {
                                dialog.dismiss();
                                isBranchWiseOpened = true;
                                isAllIndiaOpened = false;
                                // If the fragment has been detached, getActivity() is null here
                                // and the resulting exception is caught below and reported as a
                                // server error.
                                allIndiaBtn.setBackgroundColor(getActivity().getResources().getColor(R.color.white));
                                allIndiaBtn.setTextColor(getActivity().getResources().getColor(R.color.colorPrimaryDark));
                                branchWiseBtn.setBackgroundColor(getActivity().getResources().getColor(R.color.colorPrimaryDark));
                                branchWiseBtn.setTextColor(getActivity().getResources().getColor(R.color.white));
                                // A non-empty Status on the first element clears the list. An
                                // empty array makes getJSONObject(0) throw, which
                                // shows the server error.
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
                        public void onError(ANError anError) {
                            dialog.dismiss();
                            DialogUtil.showServerError();
                        }
                    });
        } catch (Exception e) {

        }
    }

    /**
     * Takes no user parameter; after a response the all-India button is highlighted and further
     * taps on it are ignored.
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
                                // An empty or missing Status on the first element means real rows;
                                // any other Status clears the list, and an empty array throws and
                                // shows the server error.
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
                        public void onError(ANError anError) {
                            dialog.dismiss();
                            DialogUtil.showServerError();
                        }
                    });
        } catch (Exception e) {

        }
    }

    /**
     * The adapter gets the raw JSONArray; a new adapter and layout manager are set on every
     * successful load, replacing the previous list.
     */
    private void setAdapter(JSONArray response) {
        list_rv.setAdapter(new TopISDAdapter(getActivity(), response));
        list_rv.setLayoutManager(new LinearLayoutManager(getContext()));
    }
}
