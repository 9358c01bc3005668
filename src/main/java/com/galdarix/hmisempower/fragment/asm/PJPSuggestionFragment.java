/*
 * Fetches a JSON array of PJP suggestions, maps each element to a PJPSuggestion with Gson and
 * shows the result in a RecyclerView through PJPSuggestionAdapter. onViewCreated sets the title,
 * resolves the user id from the UserId argument or UserPref, and starts the fetch only when the
 * network is connected. Elements that fail to map are skipped and counted, and the count is
 * reported in one toast.
 */
package com.galdarix.hmisempower.fragment.asm;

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
import com.google.gson.Gson;
import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.activity.Main2Activity;
import com.galdarix.hmisempower.database.UserPref;
import com.galdarix.hmisempower.fragment.asm.adapters.PJPSuggestionAdapter;
import com.galdarix.hmisempower.model.PJPSuggestion;
import com.galdarix.hmisempower.utils.DialogUtil;
import com.galdarix.hmisempower.utils.Utils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class PJPSuggestionFragment extends Fragment {

    private RecyclerView rvPJPSuggestion;
    /**
     * Created non-cancelable in onViewCreated; getData shows it and each callback dismisses it.
     */
    private ProgressDialog progressDialog;
    private String userId;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_pjp_suggestion, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        rvPJPSuggestion = view.findViewById(R.id.rv_pjp_suggestion);

        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setCancelable(false);
        progressDialog.setTitle("Please Wait");

        Main2Activity mainActivity = (Main2Activity) getActivity();
        if (mainActivity != null) {
            mainActivity.tv_title.setText(R.string.pjp_suggestions);
        }

        if (getArguments() != null) {
            userId = getArguments().getString("UserId");
        } else {
            userId = UserPref.i().getUserId();
        }

        // Offline, nothing is requested and the list stays empty until the view is created again.
        if (!Utils.isNetworkConnected()) {
            DialogUtil.showNetworkError();
        } else {
            getData();
        }
    }


    private void getData() {
        progressDialog.show();
        AndroidNetworking.initialize(getActivity());
        AndroidNetworking.get("https://YOUR_PROJECT_ID.mockapi.io/PJPSuggestions")
                .setTag("test")
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        try {
                            // The dialog is dismissed before parsing, so a parse or adapter
                            // failure cannot leave it showing. Any such exception is swallowed and
                            // the list simply stays as it was.
                            progressDialog.dismiss();
                            final ArrayList<PJPSuggestion> list = parseResponse(response);
                            PJPSuggestionAdapter adapter = new PJPSuggestionAdapter(list);
                            rvPJPSuggestion.setAdapter(adapter);
                        } catch (Exception ignore) {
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
     * Maps each element on its own, so one bad record does not drop the others. For five elements
     * of which two fail, three suggestions are returned and one toast reports "2 record(s) have
     * error!".
     */
    private ArrayList<PJPSuggestion> parseResponse(JSONArray response) {
        int errorCount = 0;
        ArrayList<PJPSuggestion> list = new ArrayList<>();
        for (int i = 0; i < response.length(); i++) {
            try {
                // optJSONObject returns null for an element that is not an object. toString then
                // throws and the element is counted as an error, just like a Gson mapping failure.
                JSONObject object = response.optJSONObject(i);
                PJPSuggestion map = new Gson().fromJson(object.toString(), PJPSuggestion.class);
                list.add(map);
            } catch (Exception e) {
                errorCount++;
            }
        }
        if (errorCount > 0) {
            DialogUtil.showToastShortLength(errorCount + " record(s) have error!");
        }
        return list;
    }
}
