/*
 * Loads the competitor display entries for one dealer and PJP, shows their approval state, and
 * lets the user edit and save them. After a network check, the fragment posts the user, dealer and
 * PJP ids, turns the JSON reply into CompetitorModel rows and gives them to an
 * ASMAddCompetetorAdapter together with this fragment as its AdditionListener. Through
 * onCountUpdate the fragment rebuilds the totals row for each product column from the list it is
 * handed. The save button sends all adapter rows as one Gson string and, on success, leaves the
 * screen.
 */
package com.galdarix.hmisempower.fragment.asm;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONArrayRequestListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.database.UserPref;
import com.galdarix.hmisempower.model.ASMCompRequest;
import com.galdarix.hmisempower.model.CompetitorModel;
import com.galdarix.hmisempower.recycleradapter.ASMAddCompetetorAdapter;
import com.galdarix.hmisempower.utils.DialogUtil;
import com.galdarix.hmisempower.utils.Utils;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class ASMCompitionFragment extends Fragment implements ASMAddCompetetorAdapter.AdditionListener {

    /**
     * The tag is the runtime class name and is used for the collectData log line.
     */
    String TAG = getClass().getName();
    RecyclerView rv_sellout;
    ArrayList<String> alProductCategory;
    TextView total_df, total_mwo, total_ka, total_wh;
    TextView total_ref_sbs, total_ref_tm, total_ref_bmr, total_ref_dc,
            total_wm_fl, total_wm_tl, total_wm_sawm,
            total_ac_inverter, total_ac_fixedSpeed, total_ac_wac,
            total_CE42Less, total_CE4243, total_CE50Above;
    TextView tv_dealer_id, tv_dealer_name, tv_sap_code, tv_auto_code, tv_chanel_name, tv_status, tv_message;
    /**
     * Stays "0" when the fragment has no arguments; otherwise it takes the "DealerId" argument and
     * is sent as dealerId.
     */
    String dealerId = "0";
    Button btn_save;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_compare_asm, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Other fragments in this package set FLAG_SECURE on the shared activity window, so it is
        // cleared here and this screen can be captured.
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
        rv_sellout = view.findViewById(R.id.rv_sellout);
        tv_dealer_id = view.findViewById(R.id.tv_dealer_id);
        tv_dealer_name = view.findViewById(R.id.tv_dealer_name);
        tv_sap_code = view.findViewById(R.id.tv_sap_code);
        tv_auto_code = view.findViewById(R.id.tv_auto_code);
        tv_chanel_name = view.findViewById(R.id.tv_chanel_name);
        tv_status = view.findViewById(R.id.tv_status);
        total_ref_sbs = view.findViewById(R.id.total_ref_sbs);
        total_ref_tm = view.findViewById(R.id.total_ref_tm);
        total_ref_bmr = view.findViewById(R.id.total_ref_bmr);
        total_ref_dc = view.findViewById(R.id.total_ref_dc);
        total_wm_fl = view.findViewById(R.id.total_wm_fl);
        total_wm_tl = view.findViewById(R.id.total_wm_tl);
        total_wm_sawm = view.findViewById(R.id.total_wm_sawm);
        total_ac_inverter = view.findViewById(R.id.total_ac_inverter);
        total_ac_fixedSpeed = view.findViewById(R.id.total_ac_fixedSpeed);
        total_ac_wac = view.findViewById(R.id.total_ac_wac);
        total_CE42Less = view.findViewById(R.id.total_CE42Less);
        total_CE4243 = view.findViewById(R.id.total_CE4243);
        total_CE50Above = view.findViewById(R.id.total_CE50Above);
        total_df = view.findViewById(R.id.total_df);
        total_mwo = view.findViewById(R.id.total_mwo);
        total_ka = view.findViewById(R.id.total_ka);
        total_wh = view.findViewById(R.id.total_wh);
        tv_message = view.findViewById(R.id.tv_message);
        btn_save = view.findViewById(R.id.btn_save);
        if (getArguments() != null) {
            dealerId = getArguments().getString("DealerId");
        }

        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!Utils.isNetworkConnected()) {
                    DialogUtil.showNetworkError();
                } else {
                    // Nothing is sent until a successful load has set an ASMAddCompetetorAdapter
                    // on rv_sellout. All rows are sent together as one Gson string.
                    if (!(rv_sellout.getAdapter() instanceof ASMAddCompetetorAdapter)) {
                        return;
                    }
                    ArrayList data = ((ASMAddCompetetorAdapter) rv_sellout.getAdapter()).getData();
                    Gson gson = new Gson();
                    Log.d(TAG, "collectData: " + gson.toJson(data));
                    save(gson.toJson(data));
                }
            }
        });

        // The load runs only when a network is present; otherwise the rows, the status text and
        // the totals stay empty.
        if (!Utils.isNetworkConnected()) {
            DialogUtil.showNetworkError();
        } else {
            LoadCompetitorNames();
        }
    }

    /**
     * The whole request and its result handling run in one call, and the reply drives both the
     * status text and the list. The adapter is set only when the reply parses into CompetitorModel
     * rows.
     */
    public void LoadCompetitorNames() {

        alProductCategory = new ArrayList<>();
        // The dialog cannot be cancelled, so it blocks the screen until the response or the error
        // callback dismisses it.
        final ProgressDialog loading = ProgressDialog.show(getContext(), "LOADING...", "PLEASE WAIT...", false, false);


        Log.d("response:", "dealerId=" + dealerId + ",userId=" + UserPref.i().getUserId());

        // The PJPId comes from the "PJP_ID_KEY" argument, and the same key is read again by
        // setAdapter and save.
        AndroidNetworking.post("https://intranet.example/HMISEmpower/WebMethods/AppWebService.asmx/LoadCompetitorNamesClassification")
                .setTag("Product")
                .addBodyParameter("userId", UserPref.i().getUserId())
                .addBodyParameter("dealerId", dealerId)
                .addBodyParameter("PJPId", getArguments().getString("PJP_ID_KEY"))
                .setPriority(Priority.LOW)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response1) {
                        loading.dismiss();
                        try {
                            // The first row's IsActive selects the status. "2" shows that row's
                            // Remarks, "0" shows Approval Pending, and "1" hides the save button
                            // and shows Approved in green. Any other value leaves tv_message
                            // unchanged.
                            if (response1.getJSONObject(0).getString("IsActive").equals("2")) {
                                tv_message.setText(response1.getJSONObject(0).getString("Remarks"));
                            }
                            if (response1.getJSONObject(0).getString("IsActive").equals("0")) {
                                tv_message.setText("Approval Pending");
                            }
                            if (response1.getJSONObject(0).getString("IsActive").equals("1")) {
                                btn_save.setVisibility(View.GONE);
                                tv_message.setTextColor(getResources().getColor(R.color.color_green));
                                tv_message.setText("Approved");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        Log.e("Response ", String.valueOf(response1));
                        // This block is separate from the status block, so a first row without
                        // IsActive still lets the list load; a reply that fails Gson parsing only
                        // logs the error and leaves rv_sellout without an adapter.
                        try {
                            Gson gson = new Gson();
                            Type listType = new TypeToken<ArrayList<CompetitorModel>>() {
                            }.getType();
                            // Gson maps each JSON object to a CompetitorModel by field name
                            // through the TypeToken list type.
                            ArrayList<CompetitorModel> al = gson.fromJson(String.valueOf(response1), listType);
                            setAdapter(al);
                            Log.e("Response ", gson.toJson(al));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        DialogUtil.showServerError();
                        loading.dismiss();
                    }
                });


    }


    private void setAdapter(ArrayList<CompetitorModel> al) {

        // The adapter gets this fragment as its AdditionListener, along with the rows, the dealer
        // id and the PJP id from the arguments.
        ASMAddCompetetorAdapter competetorAdapter = getArguments() == null ? new ASMAddCompetetorAdapter(this, al, "", getArguments().getString("PJP_ID_KEY")) : new ASMAddCompetetorAdapter(this, al, getArguments().getString("DealerId"), getArguments().getString("PJP_ID_KEY"));
        rv_sellout.setAdapter(competetorAdapter);
    }

    /**
     * Posts the rows' JSON with the PJP id and the app version. The reply body is never read, so
     * any successful response counts as saved.
     */
    public void save(String json) {


        final ProgressDialog loading = ProgressDialog.show(getContext(), "LOADING...", "PLEASE WAIT...", false, false);


        Log.d("Response:", "json:" + json + ",PJPId:" + getArguments().getString("PJP_ID_KEY"));

        AndroidNetworking.post("https://intranet.example/HMISEmpower/WebMethods/AppWebService.asmx/CompetitionDisplayClassificationSaveWithAPKVersion")
                .addBodyParameter("jsonData", json)
                .addBodyParameter("PJPId", getArguments().getString("PJP_ID_KEY"))
                .addBodyParameter("ApkVersion", Utils.getAppVersion())
                .setTag("Product")
                .setPriority(Priority.LOW)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {

                        loading.dismiss();
                        // On success the user sees a short "Saved" toast and is sent back to the
                        // previous screen through onBackPressed.
                        DialogUtil.showToastShortLength("Saved");
                        getActivity().onBackPressed();
                    }

                    @Override
                    public void onError(ANError anError) {

                        // On error the fragment stays open with its edits still in the adapter, so
                        // the user can press save again.
                        DialogUtil.showServerError();

                        loading.dismiss();

                    }


                });
    }

    /**
     * The fragment is the AdditionListener callback. Every total is summed again from the full
     * list it receives and is not adjusted by a delta, so repeated calls never count a row twice.
     */
    @Override
    public void onCountUpdate(ArrayList<ASMCompRequest> al) {
        int refSBC = 0, refTM = 0, refBMR = 0, refDC = 0,
                wmFl = 0, wmTl = 0, wmSawm = 0,
                acINV = 0, acFS = 0, acWac = 0,
                ce42 = 0, ce4243 = 0, ce50 = 0,
                ka = 0, mwo = 0, wh = 0,
                df = 0;

        int mRefSBC = 0, mRefTM = 0, mRefBMR = 0, mRefDC = 0,
                mWmFl = 0, mWmTl = 0, mWmSawm = 0,
                mAcINV = 0, mAcFS = 0, mAcWac = 0,
                mCE42 = 0, mCE4243 = 0, mCE50 = 0,
                mKA = 0, mMWO = 0, mWH = 0,
                mDF = 0;
        // Each column is summed over all rows; for example, two rows with REF_SBS values "3" and
        // "4%" give 3 + 4 = 7 in total_ref_sbs.
        for (int i = 0; i < al.size(); i++) {

            ASMCompRequest request = al.get(i);

            mRefSBC = valueOf(request.getREF_SBS());

            refSBC = refSBC + mRefSBC;

            mRefTM = valueOf(request.getREF_TM());

            refTM = refTM + mRefTM;


            mRefBMR = valueOf(request.getREF_BMR());

            refBMR = refBMR + mRefBMR;

            mRefDC = valueOf(request.getREF_DC());

            refDC = refDC + mRefDC;

            mWmFl = valueOf(request.getWM_FL());

            wmFl = wmFl + mWmFl;

            mWmTl = valueOf(request.getWM_TL());

            wmTl = wmTl + mWmTl;

            mWmSawm = valueOf(request.getWM_SAWM());

            wmSawm = wmSawm + mWmSawm;

            mAcINV = valueOf(request.getAC_INVERTER());

            acINV = acINV + mAcINV;

            mAcFS = valueOf(request.getAC_FIXEDSPEED());

            acFS = acFS + mAcFS;

            mAcWac = valueOf(request.getAC_WAC());

            acWac = acWac + mAcWac;

            mCE42 = valueOf(request.getCE42LESS());

            ce42 = ce42 + mCE42;

            mCE4243 = valueOf(request.getCE4243());

            ce4243 = ce4243 + mCE4243;

            mCE50 = valueOf(request.getCE50ABOVE());

            ce50 = ce50 + mCE50;

            mDF = valueOf(request.getDF());

            df = df + mDF;


            mMWO = valueOf(request.getMWO());

            mwo = mwo + mMWO;

            mKA = valueOf(request.getKA());

            ka = ka + mKA;

            mWH = valueOf(request.getWH());

            wh = wh + mWH;


        }

        // Each text view gets its sum as a plain integer string, with no percent sign even when
        // the inputs had one.
        total_ref_sbs.setText(String.valueOf(refSBC));
        total_ref_tm.setText(String.valueOf(refTM));
        total_ref_bmr.setText(String.valueOf(refBMR));
        total_ref_dc.setText(String.valueOf(refDC));
        total_wm_fl.setText(String.valueOf(wmFl));
        total_wm_tl.setText(String.valueOf(wmTl));
        total_wm_sawm.setText(String.valueOf(wmSawm));
        total_ac_inverter.setText(String.valueOf(acINV));
        total_ac_fixedSpeed.setText(String.valueOf(acFS));
        total_ac_wac.setText(String.valueOf(acWac));
        total_CE42Less.setText(String.valueOf(ce42));
        total_CE4243.setText(String.valueOf(ce4243));
        total_CE50Above.setText(String.valueOf(ce50));
        total_df.setText(String.valueOf(df));
        total_ka.setText(String.valueOf(ka));
        total_mwo.setText(String.valueOf(mwo));
        total_wh.setText(String.valueOf(wh));
    }

    /**
     * Turns a cell string into an int. An empty string gives 0, and otherwise every "%" is removed
     * before Integer.parseInt, so "25%" becomes 25 and "7" stays 7.
     */
    int valueOf(String inputValue) {
        int value = 0;
        if (inputValue.isEmpty()) {
            value = 0;

        } else {
            value = Integer.parseInt(inputValue.replaceAll("%", ""));
        }
        return value;
    }
}
