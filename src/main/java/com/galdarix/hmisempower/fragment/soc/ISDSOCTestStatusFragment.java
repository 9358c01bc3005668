/*
 * Loads one user's current-week test status list from the web service and shows it in a
 * RecyclerView. Once the view exists, onViewCreated marks the window secure, picks the user id
 * and, if a network is available, calls getIsdTodayAttendanceInfo. That method shows a blocking
 * progress dialog and issues an asynchronous GET. setAdapter wraps the JSON array reply in a
 * TestStatusAdapter. The dialog is kept in a field shared by the request method and its callbacks,
 * so either outcome can dismiss it.
 */
package com.galdarix.hmisempower.fragment.soc;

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
import com.galdarix.hmisempower.fragment.soc.adapters.TestStatusAdapter;
import com.galdarix.hmisempower.utils.DialogUtil;
import com.galdarix.hmisempower.utils.Utils;

import org.json.JSONArray;

public class ISDSOCTestStatusFragment extends Fragment {
    RecyclerView rv_test_status;
    String userId = "";
    TestStatusAdapter todayAttendanceAdapter;
    ProgressDialog progressDialog;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_isd_test_status, container, false);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // FLAG_SECURE is set on the host activity's window, not on this fragment, so it stays in
        // force for later screens until some code clears it, as the list fragments in this package
        // do.
        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        rv_test_status = view.findViewById(R.id.rv_test_status);

        // A caller may pass a "UserId" argument to view another user's status; without arguments
        // the logged-in user's id from UserPref is used.
        if (getArguments() != null)
            userId = getArguments().getString("UserId");
        else
            userId = UserPref.getUserPref().getUserId();

        if (!Utils.isNetworkConnected()) {
            DialogUtil.showNetworkError();
        } else {
            getIsdTodayAttendanceInfo(userId);
        }
    }

    private void getIsdTodayAttendanceInfo(String userId) {
        progressDialog = new ProgressDialog(getActivity());
        // Not cancelable, so the user cannot back out of the dialog while the request runs; only
        // the response or error callback closes it.
        progressDialog.setCancelable(false);
        progressDialog.setTitle("Please Wait");
        progressDialog.show();

        AndroidNetworking.initialize(getActivity());
        AndroidNetworking.get("https://inet.empower.example/HMISEmpower/WebMethods/AppWebService.asmx/LoadSOCISDCurrentWeekTestStatusDetails?userId=" + userId)
                .setTag("test")
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        if (response != null) {
                            setAdapter(response);
                            progressDialog.dismiss();
                        }
                    }

                    @Override
                    public void onError(ANError error) {
                        progressDialog.dismiss();
                        DialogUtil.showServerError();
                    }
                });
    }

    private void setAdapter(JSONArray response) {
        todayAttendanceAdapter = new TestStatusAdapter(response);
        rv_test_status.setAdapter(todayAttendanceAdapter);
    }
}
