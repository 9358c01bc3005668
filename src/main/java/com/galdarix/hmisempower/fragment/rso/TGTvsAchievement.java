/*
 * Shows one of three target-versus-achievement reports for a user, picked by the fragment's title.
 * The title chooses which web endpoint is called. It is kept in saved instance state so it
 * survives when the fragment is recreated. After the view is created, the fragment requests the
 * report for the user id and then shows either a list of rows or the server's "Status" message.
 */
package com.galdarix.hmisempower.fragment.rso;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONArrayRequestListener;
import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.activity.Main2Activity;
import com.galdarix.hmisempower.database.UserPref;
import com.galdarix.hmisempower.fragment.rso.adapter.VolumeTGTvsAchAdapter;
import com.galdarix.hmisempower.utils.DialogUtil;
import com.galdarix.hmisempower.utils.Utils;

import org.json.JSONArray;

public class TGTvsAchievement extends Fragment {

    RecyclerView rv;


    TextView tvMessage;

    /**
     * Used when the framework recreates the fragment, in which case title is restored in onCreate.
     */
    public TGTvsAchievement() {
    }

    public TGTvsAchievement(String title) {
        this.title = title;

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The restored title is applied only when no title was set through the constructor.
        if (title == null && savedInstanceState != null)
            title = savedInstanceState.getString("title");
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("title", title);
    }

    Main2Activity main2Activity;
    ProgressDialog progressDialog;
    String userId = "";
    String title;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_volume_tgt_vs_achievement, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // FLAG_SECURE makes the host window secure, which blocks screenshots and display on
        // non-secure screens while this report is shown.
        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setCancelable(false);
        progressDialog.setTitle("Please Wait");
        rv = view.findViewById(R.id.rv);
        tvMessage = view.findViewById(R.id.tvMessage);
        // A "UserId" argument lets the report be shown for another user. Without arguments, the
        // logged-in user from UserPref is used.
        if (getArguments() != null) {
            userId = getArguments().getString("UserId");
            Log.d("MyApp", "onViewCreated: " + userId);
        } else
            userId = UserPref.i().getUserId();
        // The host must be Main2Activity, because its title view is updated with this report's
        // title.
        main2Activity = (Main2Activity) getActivity();
        main2Activity.tv_title.setText(title);
        // An empty adapter is attached first so the list has an adapter before any data arrives.
        rv.setAdapter(new VolumeTGTvsAchAdapter(new JSONArray()));
        if (!Utils.isNetworkConnected())
            DialogUtil.showNetworkError();
        else
            getData(title);
    }

    void getData(String title) {
        String url = "";
        // Each of the three known titles maps to its own report endpoint. Any other title leaves
        // url as an empty string.
        switch (title) {

            case "Volume Target vs Achievement":
                url = "https://inet.example/HMISEmpower/WebMethods/AppWebService.asmx/LoadRSOVolumeTargetVsAchv";
                break;
            case "Billing Point Target vs Achievement":
                url = "https://inet.example/HMISEmpower/WebMethods/AppWebService.asmx/LoadRSOBillingPointTargetVsAchv";
                break;
            case "Display Target vs Achievement":
                url = "https://inet.example/HMISEmpower/WebMethods/AppWebService.asmx/LoadRSORSODisplayTGTvsAchv";
                break;
        }
        final ProgressDialog loading = ProgressDialog.show(getContext(), "", "PLEASE WAIT...", false, false);
        String UPLOAD_URL = url;
        AndroidNetworking.initialize(getActivity());
        // Logs the request as a query string for reading only. The actual request sends userId as
        // a POST body field.
        Log.d("Data:", url + "?userId=" + userId);
        AndroidNetworking.post(UPLOAD_URL)
                .addBodyParameter("userId", userId)
                .setTag("test")
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {

                        try {
                            loading.dismiss();


                            // If the first object has "Status", the server sent a message instead
                            // of rows, so the list is hidden and the message shown. An empty array
                            // changes nothing on screen.
                            if (response.length() > 0)
                                if (response.getJSONObject(0).has("Status")) {
                                    rv.setVisibility(View.GONE);
                                    tvMessage.setVisibility(View.VISIBLE);
                                    tvMessage.setText("" + response.getJSONObject(0).optString("Status"));
                                } else {
                                    rv.setVisibility(View.VISIBLE);
                                    tvMessage.setVisibility(View.GONE);
                                    rv.setAdapter(new VolumeTGTvsAchAdapter(response));
                                }
                        } catch (Exception e) {
                            loading.dismiss();

                            Toast.makeText(getContext(), "" + e.getMessage(), Toast.LENGTH_LONG).show();
                        }

                    }

                    @Override
                    public void onError(ANError anError) {
                        loading.dismiss();
                        DialogUtil.showServerError();
                    }
                });
    }

}
