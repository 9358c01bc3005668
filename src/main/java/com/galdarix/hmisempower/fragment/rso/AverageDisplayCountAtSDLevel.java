/*
 * Shows a titled list screen for one user. The title comes in through the constructor and is
 * written to the hosting Main2Activity's title view. The user id comes from the "UserId" argument,
 * or from the stored user preferences when no arguments were given. The window is marked secure,
 * and the list starts with an adapter over an empty JSON array.
 */
package com.galdarix.hmisempower.fragment.rso;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.activity.Main2Activity;
import com.galdarix.hmisempower.database.UserPref;
import com.galdarix.hmisempower.fragment.rso.adapter.VolumeTGTvsAchAdapter;

import org.json.JSONArray;

public class AverageDisplayCountAtSDLevel extends Fragment {

    String title;
    String userId = "";
    RecyclerView rv;
    Main2Activity main2Activity;
    ProgressDialog progressDialog;

    /**
     * Takes the title only through this constructor. onViewCreated later writes it to the host
     * activity's title.
     */
    public AverageDisplayCountAtSDLevel(String title) {
        this.title = title;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_average_display_count_at_sd_level, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // FLAG_SECURE is set on the activity's whole window. This blocks screenshots and display
        // on non-secure screens. Nothing in this fragment clears it.
        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setCancelable(false);
        progressDialog.setTitle("Please Wait");
        rv = view.findViewById(R.id.rv);
        // An arguments bundle takes precedence. If the bundle exists but has no "UserId" key,
        // userId becomes null rather than the stored id.
        if (getArguments() != null) {
            userId = getArguments().getString("UserId");
            Log.d("MyApp", "onViewCreated: " + userId);
        } else {
            userId = UserPref.i().getUserId();
        }
        // The host must be a Main2Activity, otherwise this cast throws ClassCastException.
        main2Activity = (Main2Activity) getActivity();
        main2Activity.tv_title.setText(title);
        // Starts with an empty JSONArray, so the list shows no rows.
        rv.setAdapter(new VolumeTGTvsAchAdapter(new JSONArray()));
    }

}
