/*
 * Loads the current week's test status details for a user and shows them in a RecyclerView.
 * onViewCreated picks the user id, taking the "UserId" argument or else the logged-in user, and
 * starts the GET request when online. The reply array is handed unparsed to TestStatusAdapter. A
 * non-cancelable progress dialog, held in a field, covers the request.
 */
package com.galdarix.hmisempower.fragment.regional_trainer;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONArrayRequestListener;
import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.database.UserPref;
import com.galdarix.hmisempower.fragment.regional_trainer.adapters.TestStatusAdapter;
import com.galdarix.hmisempower.utils.DialogUtil;
import com.galdarix.hmisempower.utils.Utils;

import org.json.JSONArray;

public class ISDRTTestStatusFragment extends Fragment {
    RecyclerView rv_test_status;
    TestStatusAdapter todayAttendanceAdapter;
    ProgressDialog progressDialog;
    String userId="";
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_isd_test_status, container, false);

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Sets the secure flag on the activity window, which blocks screenshots and screen
        // recording. It stays set for the window until a screen clears it, as CreatePjpZTFragment
        // does.
        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        rv_test_status=view.findViewById(R.id.rv_test_status);

        // If arguments exist but lack "UserId", userId becomes null and the URL carries the text
        // "null".
        if(getArguments()!=null){
            userId= getArguments().getString("UserId");
        }else{
            userId=  UserPref.i().getUserId();
        }

        if (!Utils.isNetworkConnected()) {
            DialogUtil.showNetworkError();
        } else {
            getIsdTodayAttendanceInfo(userId);

        }


    }

    /**
     * Shows a blocking progress dialog, then fetches the current week's test status rows for
     * userId with a GET; the id is appended to the query as is.
     */
    private void getIsdTodayAttendanceInfo(String  userId) {
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setCancelable(false);
        progressDialog.setTitle("Please Wait");
        progressDialog.show();
        AndroidNetworking.initialize(getActivity());
        AndroidNetworking.get("https://service.example/HMISEmpower/WebMethods/AppWebService.asmx/LoadSOCISDCurrentWeekTestStatusDetails?userId="+userId)
                    .setTag("test")
                    .setPriority(Priority.HIGH)
                    .build()
                    .getAsJSONArray(new JSONArrayRequestListener() {

                        @Override
                        public void onResponse(JSONArray response) {

                            // Only a non-null reply reaches the adapter, and the whole array is
                            // passed on without parsing here.
                            if (response != null) {
                                setAdapter(response);
                                progressDialog.dismiss();
                           }
                        }

                    @Override
                    public void onError(ANError anError) {
                        progressDialog.dismiss();
                        DialogUtil.showServerError();
                    }
                });
    }

    /**
     * Builds a new adapter over the raw array each time, so the list always shows only the latest
     * reply.
     */
    private  void setAdapter(JSONArray response) {
        todayAttendanceAdapter = new TestStatusAdapter(response);
        rv_test_status.setAdapter(todayAttendanceAdapter);
    }
}
