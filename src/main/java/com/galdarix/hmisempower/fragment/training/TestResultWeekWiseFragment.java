/*
 * Shows the current user's week-wise quiz results in a vertical list. onCreateView builds a
 * blocking progress dialog and the RecyclerView, retitles the hosting Main2Activity and reads the
 * user id from UserPref. It then calls getData only when Utils reports a network connection.
 * getData fetches a JSON array over AndroidNetworking, maps each element to a Training object and
 * installs a new TestResultWeekWiseAdapter. progressDialog, trainingRecyclerview and userId carry
 * state from the view setup into the request callbacks.
 */
package com.galdarix.hmisempower.fragment.training;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONArrayRequestListener;
import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.activity.Main2Activity;
import com.galdarix.hmisempower.database.UserPref;
import com.galdarix.hmisempower.recycleradapter.TestResultWeekWiseAdapter;
import com.galdarix.hmisempower.utils.DialogUtil;
import com.galdarix.hmisempower.utils.Utils;
import com.galdarix.hmisempower.fragment.isd.srModels.Training;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class TestResultWeekWiseFragment extends Fragment {

    private ProgressDialog progressDialog;
    private RecyclerView trainingRecyclerview;
    private ArrayList<Training> trainingArrayList;
    private Main2Activity main2Activity;
    private  String userId = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, final Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_test_result_week_wise, container, false);
        // Clears FLAG_SECURE on the host window, which TrainingSummaryFragment sets, so this
        // screen can again be captured in screenshots and shown on non-secure displays.
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);


        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setTitle("Data Loading");
        // Not cancelable, so the user cannot dismiss it; only the response or error callback
        // closes it.
        progressDialog.setCancelable(false);

        trainingRecyclerview = view.findViewById(R.id.trainingRecyclerview);
        trainingRecyclerview.setLayoutManager(new LinearLayoutManager(getActivity()));

        // The cast throws ClassCastException under any other host activity; the public iv_info and
        // tv_title views of Main2Activity are edited directly.
        main2Activity = ((Main2Activity) getActivity());
        main2Activity.iv_info.setVisibility(View.GONE);
        main2Activity.tv_title.setText("Week Wise Quiz Result");
        // Must be read before getData runs, since the request URL is built from userId.
        userId = UserPref.i().getUserId();

        if (!Utils.isNetworkConnected()) {
            DialogUtil.showNetworkError();
        } else {
            // When offline, no request is made and the list stays without an adapter.
            getData();
        }


        return view;
    }

    private void getData() {
        progressDialog.show();

        // The id is concatenated without URL encoding and is sent as-is in the query string.
        String url = "https://portal.example/WebMethods/AppWebService.asmx/LoadTestResult?userId=" + userId;
        Log.d("response", url);
        AndroidNetworking.initialize(getActivity());
        AndroidNetworking.get(url)
                .setTag("test")
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        try {
                            Log.d("response",response.toString());
                            // Dismissed before parsing, so a parse failure below is reported only
                            // through the toast.
                            progressDialog.dismiss();
                            trainingArrayList = new ArrayList<>();

                            for (int i = 0; i < response.length(); i++) {
                                JSONObject o = response.getJSONObject(i);
                                Training training = new Training();
                                // getString throws JSONException when a key is absent; one bad
                                // element aborts the loop, and no adapter is set, even for
                                // elements already parsed.
                                training.setTestDate(o.getString("TestDate"));
                                training.setProductName(o.getString("ProductName"));
                                training.setLevel1(o.getString("Level1"));
                                training.setLevel2(o.getString("Level2"));
                                training.setLevel3(o.getString("Level3"));
                                training.setLevel4(o.getString("Level4"));
                                trainingArrayList.add(training);
                            }
                            TestResultWeekWiseAdapter adapter = new TestResultWeekWiseAdapter(trainingArrayList);
                            trainingRecyclerview.setAdapter(adapter);
                        } catch (Exception e) {
                            e.printStackTrace();
                            // Shows the exception text; the "" + prefix turns a null message into
                            // the text "null".
                            Toast.makeText(getActivity(), "" + e.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onError(ANError error) {
                        error.printStackTrace();
                        progressDialog.dismiss();
                        // Any network or HTTP failure ends here; the progress dialog is closed
                        // before the server-error dialog is shown.
                        DialogUtil.showServerError();
                    }
                });


    }
}
