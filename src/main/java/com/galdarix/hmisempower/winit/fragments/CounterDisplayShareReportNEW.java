/*
 * Shows a dealer's counter display share. One request posts the dealer id, and the parsed reply is
 * regrouped by category title, company and user type. The screen lists the categories, each with
 * role totals and an expandable inner list of companies. onViewCreated reads the dealer id, binds
 * the views and calls getApiData4, whose listener runs PrepareDataNew on the UI thread to fill
 * arrayListHashMap and then call setAdapter; both adapters read that map, so it must be filled
 * before setAdapter runs. A second path, getApiData1 to getApiData3 with PrepareData, fills
 * per-role report lists and a nested map from requests keyed by the signed-in user's id, while
 * Stringforamt and DoubleFomat turn raw value strings into shown text and numbers.
 */
package com.galdarix.hmisempower.winit.fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONArrayRequestListener;
import com.androidnetworking.interfaces.ParsedRequestListener;
import com.google.gson.Gson;
import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.database.UserPref;
import com.galdarix.hmisempower.fragment.BaseFragment;
import com.galdarix.hmisempower.winit.dataobject.CategorySub;
import com.galdarix.hmisempower.winit.dataobject.CategorySubss;
import com.galdarix.hmisempower.winit.dataobject.CounterDSReportClassificationDo;
import com.galdarix.hmisempower.winit.dataobject.CounterShareReportDO;
import com.galdarix.hmisempower.winit.dataobject.CounterShareReportDONew;
import com.galdarix.hmisempower.winit.utilities.AppConstants;
import com.galdarix.hmisempower.winit.utilities.CustomDialog;
import com.galdarix.hmisempower.winit.utilities.Preference;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment whose fields hold the parsed reply and the maps derived from it; values stay as strings
 * and are parsed only when shown or totalled.
 */
public class CounterDisplayShareReportNEW extends BaseFragment {

    /**
     * Created in onViewCreated and again in showRemarksPopup; it supplies the stored display width
     * used to size the popup.
     */
    Preference preference;
    /**
     * The one remarks popup at a time; showRemarksPopup dismisses and replaces it, and the popup's
     * listeners read this field rather than a local copy.
     */
    public CustomDialog customDialog;
    RecyclerView rvCategoryView;
    CategoryViewAdapter categoryViewAdapter;
    Button btnSubmit;
    /**
     * Replaced in onViewCreated by the "DealerId" argument and posted as the only body parameter
     * in getApiData4.
     */
    String DealerId = "0";
    /**
     * Nested map filled by PrepareData: category key (AC, REF, LED or WM) to company name to role
     * key (ASM, ISD or RSO) to value text.
     */
    HashMap<String, HashMap<String, HashMap<String, String>>> hashMappedData = new HashMap<>();
    HashMap<String, HashMap<String, String>> hashMappedDataCompanyWise = new HashMap<>();
    /**
     * Rows from the per-role requests; each list is replaced by a new empty one when its request
     * starts and grows as the reply is parsed.
     */
    ArrayList<CounterShareReportDO> ASMReport;
    ArrayList<CounterShareReportDO> ISDReport;
    ArrayList<CounterShareReportDO> RSOReport;
    /**
     * Role-to-value maps for the AC, REF, LED and WM categories, keyed by ASM, ISD or RSO and
     * written by PrepareData.
     */
    HashMap<String, String> hashMappedDataCompanyWiseAC = new HashMap<>();
    HashMap<String, String> hashMappedDataCompanyWiseREF = new HashMap<>();
    HashMap<String, String> hashMappedDataCompanyWiseLED = new HashMap<>();
    HashMap<String, String> hashMappedDataCompanyWiseWM = new HashMap<>();

    /**
     * Built by PrepareDataNew and rebuilt from scratch on each call, so it only reflects the
     * latest reply.
     */
    HashMap<String, HashMap<String, HashMap<String, String>>> hashMappedDataNew = new HashMap<>();
    /**
     * Reused by PrepareDataNew as a scratch reference to the company map of the title being
     * filled.
     */
    HashMap<String, HashMap<String, String>> hashMappedDataCompanyWiseNew = new HashMap<>();
    /**
     * Category title to its company rows, the data both adapters display; CategoryViewAdapter
     * looks rows up by title, so every title in the outer list must have an entry here.
     */
    HashMap<String, ArrayList<CounterDSReportClassificationDo>> arrayListHashMap = new HashMap<>();
    /**
     * Scratch reference to the user-type map of the company being filled in PrepareDataNew.
     */
    HashMap<String, String> hashMappedDataUserWiseNew;
    /**
     * Starts empty and is replaced by the parsed reply in getApiData4; PrepareDataNew reads its
     * categorySubss.
     */
    CounterShareReportDONew counterShareReportDONew = new CounterShareReportDONew();

    @Override
    public View provideYourFragmentView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        // Inflates without attaching to the parent, leaving the attach step to the caller.
        return inflater.inflate(R.layout.fragment_counter_display_share_report_new, parent, false);
    }

    /**
     * Overrides the framework hook directly and inflates the same layout as
     * provideYourFragmentView, so both routes give the same view tree.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_counter_display_share_report_new, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        preference = new Preference(requireContext());
        // The fragment must be created with an arguments Bundle, because getArguments() is
        // dereferenced with no null check.
        DealerId = getArguments().getString("DealerId");
        // Views are bound before the request starts because setAdapter, reached from the reply,
        // uses rvCategoryView.
        initControls(view);
        getApiData4();
    }

    private void initControls(View view) {

        btnSubmit = view.findViewById(R.id.btnSubmit);
        rvCategoryView = view.findViewById(R.id.rvCategoryView);
    }

    // True when at most one of the values differs from the first one.
    private boolean checkValues(List<Double> doubles) {
        // Counts the entries that differ from the first. With two values the count is at most 1,
        // so the result is always true. For three values, [40, 40, 30] counts 1 and gives true,
        // while [40, 30, 20] counts 2 and gives false.
        boolean status = false;
        int cnt = 0;
        for (Double d : doubles) {
            if (d.doubleValue() != doubles.get(0).doubleValue()) {
                cnt++;
            }
        }
        if (cnt > 1) {
            status = false;
        } else {
            status = true;
        }
        return status;
    }

    /**
     * Replaces any open dialog with a fresh remarks popup whose text fields are cleared and whose
     * divider view is hidden.
     */
    public void showRemarksPopup() {
        // A failed dismiss is printed and ignored so that a new dialog can still be built.
        try {

            if (customDialog != null && customDialog.isShowing())
                customDialog.dismiss();

        } catch (Exception e) {
            e.printStackTrace();

        }

        preference = new Preference(requireContext());
        customDialog = null;
        LayoutInflater layoutInflater = LayoutInflater.from(requireActivity());
        // Inflated with a null parent because the view is handed to CustomDialog, which hosts it.
        View promptUserView = layoutInflater.inflate(R.layout.remarks_popup, null);


        // Width is the stored display width minus 150, with 250 as the fallback when nothing is
        // stored: 1080 gives 930, and the fallback gives 100. setCancelable(false) keeps the
        // dialog open on back, so only the controls below close it.
        customDialog = new CustomDialog(requireActivity(), promptUserView, preference.getIntFromPreference(Preference.DEVICE_DISPLAY_WIDTH, 250) - 150, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        customDialog.setCancelable(false);

        TextView tvPopHeader = (TextView) promptUserView.findViewById(R.id.tv_poptitle1);
        TextView tvCategory = (TextView) promptUserView.findViewById(R.id.tvCategory);
        TextView tvBrand = (TextView) promptUserView.findViewById(R.id.tvBrand);
        TextView tvValue1 = (TextView) promptUserView.findViewById(R.id.tvValue1);
        TextView tvValue2 = (TextView) promptUserView.findViewById(R.id.tvValue2);
        TextView tvValue3 = (TextView) promptUserView.findViewById(R.id.tvValue3);


        ImageView ivCross = (ImageView) promptUserView.findViewById(R.id.ivCross);
        ImageView ivLogo = (ImageView) promptUserView.findViewById(R.id.ivLogo);

        EditText etComments = (EditText) promptUserView.findViewById(R.id.etComments);
        Button btnCancel = (Button) promptUserView.findViewById(R.id.btnCancel);
        // This local button shadows the fragment's btnSubmit field, so the listener below is
        // attached to the popup's button only.
        Button btnSubmit = (Button) promptUserView.findViewById(R.id.btnSubmit);
        View view = promptUserView.findViewById(R.id.view11);


        tvPopHeader.setTypeface(AppConstants.Montserrat_Bold);
        tvValue1.setTypeface(AppConstants.Montserrat_Bold);
        tvValue2.setTypeface(AppConstants.Montserrat_Bold);
        tvValue3.setTypeface(AppConstants.Montserrat_Bold);
        tvCategory.setTypeface(AppConstants.Montserrat_Bold);
        tvBrand.setTypeface(AppConstants.Montserrat_Bold);


        btnCancel.setTypeface(AppConstants.Montserrat_SemiBold);
        btnSubmit.setTypeface(AppConstants.Montserrat_SemiBold);
        etComments.setTypeface(AppConstants.Montserrat_SemiBold);

        tvCategory.setText("");
        tvBrand.setText("");
        tvValue1.setText("");
        tvValue2.setText("");
        tvValue3.setText("");
        view.setVisibility(View.GONE);

        // Cancel, the cross and submit each only dismiss the dialog, after checking that it exists
        // and is showing.
        btnCancel.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (customDialog != null && customDialog.isShowing()) {
                            customDialog.dismiss();
                        }

                    }
                });

        ivCross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (customDialog != null && customDialog.isShowing())
                    customDialog.dismiss();
            }
        });

        btnSubmit.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (customDialog != null && customDialog.isShowing()) {
                            customDialog.dismiss();
                        }

                    }
                });
        // Shows the dialog only if it is not already showing; any exception from showing is
        // printed and swallowed.
        try {

            if (customDialog != null && !customDialog.isShowing())
                customDialog.showCustomDialog();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Turns a numeric string into percent text rounded to one decimal. "12.345" gives "12.3%", and
     * "99.96" rounds to "100.0" and gives "100%". Zero and any string that fails to parse,
     * including null or empty, give "-".
     */
    public String Stringforamt(String v) {
        double d = 0.0;
        String result = "";
        try {
            d = Double.parseDouble(v);
            result = String.format("%.1f", d);
            // The 100 check runs on the rounded text, so values such as 99.96 and 100.04 both
            // print as "100%" without a decimal.
            if (result.equalsIgnoreCase("100.0")) {
                return "100%";
            } else {
                // Zero is tested on the parsed value, not the text, so 0.04 prints as "0.0%"
                // rather than "-".
                if (d == 0.0) {
                    return "-";
                } else {
                    return result + "%";
                }

            }
        } catch (Exception e) {

        }

        return "-";

    }

    /**
     * Numeric counterpart of Stringforamt. It returns the parsed value unrounded, except that
     * anything rounding to 100.0 becomes exactly 100 and unparsable input becomes 0. "12.345"
     * stays 12.345, and "99.96" becomes 100.
     */
    public double DoubleFomat(String val) {
        double d = 0.0;
        String result = "";
        try {
            d = Double.parseDouble(val);
            result = String.format("%.1f", d);
            if (result.equalsIgnoreCase("100.0")) {
                return 100;
            } else {
                // This zero branch returns the same value as the fall-through below, so callers
                // see no special case for zero.
                if (d == 0.0) {
                    return 0;
                }
            }
            return d;

        } catch (Exception e) {

        }

        return 0.0;

    }

    /**
     * Fetches the ISD rows for the signed-in user into a new ISDReport. The lock on a string
     * literal is held only while the request is queued, and the listener runs after the block has
     * exited.
     */
    private void getApiData1() {
        synchronized ("ISD") {
            ISDReport = new ArrayList<>();
            String url = "";
            // Progress dialog the user cannot cancel; the success and error paths of the listener
            // dismiss it.
            ProgressDialog loading = ProgressDialog.show(getContext(), "Fetching...", "PLEASE WAIT...", false, false);
            // The networking library is initialized on every call, before the post is built.
            AndroidNetworking.initialize(getActivity());
            url = "https://portal.example/HMISEmpower/WebMethods/AppWebService.asmx/LoadCounterDisplayShareByISD";

            AndroidNetworking.post(url)
                    .addBodyParameter("UserId", UserPref.getUserPref().getUserId())
                    .setTag("Test")
                    .setPriority(Priority.LOW)
                    .build()
                    .getAsJSONArray(new JSONArrayRequestListener() {
                        @Override
                        public void onResponse(JSONArray response) {


                            try {
                                // Only the first element is checked for a Status key, which marks
                                // a reply with no data. Otherwise each element is parsed with Gson
                                // into CounterShareReportDO and appended in reply order.
                                if (response.getJSONObject(0).has("Status")) {
                                    loading.dismiss();
                                } else {
                                    for (int i = 0; i < response.length(); i++) {
                                        try {

                                            JSONObject jsonObject = (JSONObject) response.get(i);

                                            Gson gson = new Gson();
                                            CounterShareReportDO counterShareReportDO = new CounterShareReportDO();
                                            // Goes through the object's JSON text so that Gson can
                                            // bind it to the report class.
                                            counterShareReportDO = gson.fromJson(jsonObject.toString(), counterShareReportDO.getClass());
                                            ISDReport.add(counterShareReportDO);

                                            loading.dismiss();
                                            requireActivity().runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                }
                                            });

                                        } catch (JSONException e) {
                                            loading.dismiss();
                                            // A JSONException is rethrown unchecked after the
                                            // dialog is dismissed.
                                            throw new RuntimeException(e);
                                        }
                                    }
                                }

                            } catch (JSONException e) {
                                loading.dismiss();
                                throw new RuntimeException(e);
                            }

                        }

                        @Override
                        public void onError(ANError anError) {
                            // On a network or server error the report list stays empty and only
                            // the dialog is closed.
                            loading.dismiss();
                        }

                    });

        }
    }

    /**
     * Same flow as getApiData1 against the RSO endpoint, filling RSOReport.
     */
    private void getApiData2() {
        synchronized ("RSO") {
            RSOReport = new ArrayList<>();
            String url = "";
            ProgressDialog loading = ProgressDialog.show(getContext(), "Fetching...", "PLEASE WAIT...", false, false);
            AndroidNetworking.initialize(getActivity());
            url = "https://portal.example/HMISEmpower/WebMethods/AppWebService.asmx/LoadCounterDisplayShareByRSO";

            AndroidNetworking.post(url)
                    .addBodyParameter("UserId", UserPref.getUserPref().getUserId())
                    .setTag("Test")
                    .setPriority(Priority.LOW)
                    .build()
                    .getAsJSONArray(new JSONArrayRequestListener() {
                        @Override
                        public void onResponse(JSONArray response) {


                            try {
                                if (response.getJSONObject(0).has("Status")) {
                                    loading.dismiss();
                                } else {
                                    for (int i = 0; i < response.length(); i++) {
                                        try {

                                            JSONObject jsonObject = (JSONObject) response.get(i);

                                            Gson gson = new Gson();
                                            CounterShareReportDO counterShareReportDO = new CounterShareReportDO();
                                            counterShareReportDO = gson.fromJson(jsonObject.toString(), counterShareReportDO.getClass());
                                            RSOReport.add(counterShareReportDO);

                                            loading.dismiss();
                                            requireActivity().runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                }
                                            });

                                        } catch (JSONException e) {
                                            loading.dismiss();
                                            throw new RuntimeException(e);
                                        }
                                    }
                                }

                            } catch (JSONException e) {
                                loading.dismiss();
                                throw new RuntimeException(e);
                            }

                        }

                        @Override
                        public void onError(ANError anError) {
                            loading.dismiss();
                        }

                    });

        }
    }

    /**
     * Copies each row of ASMReport, ISDReport and RSOReport, in that order, into the category maps
     * under the role key ASM, ISD or RSO. It stores the row's ac, ref, led and wm fields as text
     * and skips a null or empty list.
     */
    public void PrepareData() {

        if (ASMReport != null && ASMReport.size() > 0) {
            for (CounterShareReportDO value : ASMReport) {
                hashMappedDataCompanyWiseAC.put("ASM", String.valueOf(value.ac));
                hashMappedDataCompanyWise.put(value.companyName, hashMappedDataCompanyWiseAC);
                hashMappedData.put("AC", hashMappedDataCompanyWise);


                hashMappedDataCompanyWiseREF.put("ASM", String.valueOf(value.ref));
                hashMappedDataCompanyWise.put(value.companyName, hashMappedDataCompanyWiseREF);
                hashMappedData.put("REF", hashMappedDataCompanyWise);


                hashMappedDataCompanyWiseLED.put("ASM", String.valueOf(value.led));
                hashMappedDataCompanyWise.put(value.companyName, hashMappedDataCompanyWiseLED);
                hashMappedData.put("LED", hashMappedDataCompanyWise);


                hashMappedDataCompanyWiseWM.put("ASM", String.valueOf(value.wm));
                hashMappedDataCompanyWise.put(value.companyName, hashMappedDataCompanyWiseWM);
                hashMappedData.put("WM", hashMappedDataCompanyWise);


            }
        }


        if (ISDReport != null && ISDReport.size() > 0) {
            for (CounterShareReportDO value : ISDReport) {
                hashMappedDataCompanyWiseAC.put("ISD", String.valueOf(value.ac));
                hashMappedDataCompanyWise.put(value.companyName, hashMappedDataCompanyWiseAC);
                hashMappedData.put("AC", hashMappedDataCompanyWise);


                hashMappedDataCompanyWiseREF.put("ISD", String.valueOf(value.ref));
                hashMappedDataCompanyWise.put(value.companyName, hashMappedDataCompanyWiseREF);
                hashMappedData.put("REF", hashMappedDataCompanyWise);


                hashMappedDataCompanyWiseLED.put("ISD", String.valueOf(value.led));
                hashMappedDataCompanyWise.put(value.companyName, hashMappedDataCompanyWiseLED);
                hashMappedData.put("LED", hashMappedDataCompanyWise);


                hashMappedDataCompanyWiseWM.put("ISD", String.valueOf(value.wm));
                hashMappedDataCompanyWise.put(value.companyName, hashMappedDataCompanyWiseWM);
                hashMappedData.put("WM", hashMappedDataCompanyWise);


            }
        }


        if (RSOReport != null && RSOReport.size() > 0) {
            for (CounterShareReportDO value : RSOReport) {
                hashMappedDataCompanyWiseAC.put("RSO", String.valueOf(value.ac));
                hashMappedDataCompanyWise.put(value.companyName, hashMappedDataCompanyWiseAC);
                hashMappedData.put("AC", hashMappedDataCompanyWise);


                hashMappedDataCompanyWiseREF.put("RSO", String.valueOf(value.ref));
                hashMappedDataCompanyWise.put(value.companyName, hashMappedDataCompanyWiseREF);
                hashMappedData.put("REF", hashMappedDataCompanyWise);


                hashMappedDataCompanyWiseLED.put("RSO", String.valueOf(value.led));
                hashMappedDataCompanyWise.put(value.companyName, hashMappedDataCompanyWiseLED);
                hashMappedData.put("LED", hashMappedDataCompanyWise);


                hashMappedDataCompanyWiseWM.put("RSO", String.valueOf(value.wm));
                hashMappedDataCompanyWise.put(value.companyName, hashMappedDataCompanyWiseWM);
                hashMappedData.put("WM", hashMappedDataCompanyWise);


            }
        }


    }

    /**
     * Same flow as getApiData1 against the ASM endpoint, filling ASMReport.
     */
    private void getApiData3() {
        synchronized ("ASM") {
            ASMReport = new ArrayList<>();
            String url = "";
            ProgressDialog loading = ProgressDialog.show(getContext(), "Fetching...", "PLEASE WAIT...", false, false);
            AndroidNetworking.initialize(getActivity());
            url = "https://portal.example/HMISEmpower/WebMethods/AppWebService.asmx/LoadCounterDisplayShareByASM";

            AndroidNetworking.post(url)
                    .addBodyParameter("UserId", UserPref.getUserPref().getUserId())
                    .setTag("Test")
                    .setPriority(Priority.LOW)
                    .build()
                    .getAsJSONArray(new JSONArrayRequestListener() {
                        @Override
                        public void onResponse(JSONArray response) {


                            try {
                                if (response.getJSONObject(0).has("Status")) {
                                    loading.dismiss();
                                } else {
                                    for (int i = 0; i < response.length(); i++) {
                                        try {

                                            JSONObject jsonObject = (JSONObject) response.get(i);

                                            Gson gson = new Gson();
                                            CounterShareReportDO counterShareReportDO = new CounterShareReportDO();
                                            counterShareReportDO = gson.fromJson(jsonObject.toString(), counterShareReportDO.getClass());
                                            ASMReport.add(counterShareReportDO);

                                            loading.dismiss();
                                            requireActivity().runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                }
                                            });

                                        } catch (JSONException e) {
                                            loading.dismiss();
                                            throw new RuntimeException(e);
                                        }
                                    }
                                }

                            } catch (JSONException e) {
                                loading.dismiss();
                                throw new RuntimeException(e);
                            }

                        }

                        @Override
                        public void onError(ANError anError) {
                            loading.dismiss();
                        }

                    });

        }
    }


    /**
     * Rebuilds arrayListHashMap from counterShareReportDONew, then hands the category titles to
     * setAdapter. It must run on the UI thread because setAdapter touches the RecyclerView.
     */
    public void PrepareDataNew() {
        // Cleared first so that titles from an earlier reply cannot linger; a null report leaves
        // it empty and sets no adapter.
        arrayListHashMap = new HashMap<>();
        if (counterShareReportDONew != null) {

            hashMappedDataNew = new HashMap<>();
            hashMappedDataCompanyWiseNew = new HashMap<>();
            // category title -> company name -> user type -> value
            for (CategorySubss ct : counterShareReportDONew.categorySubss) {
                // Fetch-or-create for the title's company map. The assignment inside the condition
                // keeps the map already stored for a title seen in an earlier category entry, so
                // repeated titles merge.
                for (CategorySub cs : ct.categorySubs) {
                    if ((hashMappedDataCompanyWiseNew = hashMappedDataNew.get(ct.title)) == null) {
                        hashMappedDataCompanyWiseNew = new HashMap<>();
                    }
                    if ((hashMappedDataUserWiseNew = hashMappedDataCompanyWiseNew.get(cs.companyName)) == null) {
                        hashMappedDataUserWiseNew = new HashMap<>();
                    }
                    // A user type repeated for the same title and company overwrites the earlier
                    // value, so the last one wins.
                    hashMappedDataUserWiseNew.put(cs.userType, cs.value);
                    hashMappedDataCompanyWiseNew.put(cs.companyName, hashMappedDataUserWiseNew);
                    hashMappedDataNew.put(ct.title, hashMappedDataCompanyWiseNew);

                }
            }

            // Titles come out in HashMap order, so the order of categories on screen need not
            // match the reply's order.
            ArrayList<String> mListGroup = new ArrayList<>();
            ArrayList<CounterDSReportClassificationDo> mListChildFooterISD = new ArrayList<>();

            for (Map.Entry<String, HashMap<String, HashMap<String, String>>> e : hashMappedDataNew.entrySet()) {
                mListGroup.add(e.getKey());
                ArrayList<CounterDSReportClassificationDo> arrayList = new ArrayList<>();
                for (Map.Entry<String, HashMap<String, String>> y : e.getValue().entrySet()) {
                    // One row per company. Its user-type map is folded into the ASM, ISD and RSO
                    // fields, compared case-insensitively, and any other user type is dropped.
                    CounterDSReportClassificationDo mdsrfbkDo = new CounterDSReportClassificationDo();
                    for (Map.Entry<String, String> ey : y.getValue().entrySet()) {

                        // Set inside the loop, which runs at least once because every company map
                        // was created together with a put.
                        mdsrfbkDo.CompanyName = y.getKey();

                        if (ey.getKey().equalsIgnoreCase("ASM")) {
                            mdsrfbkDo.ASMValue = ey.getValue();
                        } else if (ey.getKey().equalsIgnoreCase("ISD")) {
                            mdsrfbkDo.ISDValue = ey.getValue();
                        } else if (ey.getKey().equalsIgnoreCase("RSO")) {
                            mdsrfbkDo.RSOValue = ey.getValue();
                        }


                    }
                    // HAIER is always listed first
                    if (mdsrfbkDo.CompanyName.equalsIgnoreCase("HAIER")) {
                        // Inserting at index 0 keeps the matched company first, and every other
                        // company follows in HashMap order.
                        arrayList.add(0, mdsrfbkDo);
                    } else {
                        arrayList.add(mdsrfbkDo);
                    }
                }
                // Keyed by the same title that was added to mListGroup, which is what both
                // adapters look up.
                arrayListHashMap.put(e.getKey(), arrayList);

            }


            setAdapter(mListGroup);

        }

    }

    /**
     * Posts DealerId to the combined endpoint and lets the networking library parse the reply into
     * CounterShareReportDONew. A successful reply is regrouped by PrepareDataNew on the UI thread.
     */
    private void getApiData4() {

        // A fresh empty report is set before the request, so an earlier reply is discarded even if
        // this request fails.
        counterShareReportDONew = new CounterShareReportDONew();
        String url = "";
        // The lock on a string literal is held only while the request is queued; the listener runs
        // later, outside it.
        synchronized ("All") {
            ASMReport = new ArrayList<>();
            Log.i("LoadCounterDisplayShare", "getApiData4: dealer :" + DealerId);
            ProgressDialog loading = ProgressDialog.show(getContext(), "Fetching...", "PLEASE WAIT...", false, false);
            AndroidNetworking.initialize(getActivity());
            url = "https://portal.example/HMISEmpower/WebMethods/AppWebService.asmx/LoadCounterDisplayShare";

            AndroidNetworking.post(url)
                    .addBodyParameter("DealerId", DealerId)
                    .setTag("Test")
                    .setPriority(Priority.LOW)
                    .build()
                    .getAsObject(CounterShareReportDONew.class, new ParsedRequestListener() {
                        @Override
                        public void onResponse(Object response) {
                            // The library delivers an Object of the class passed to getAsObject,
                            // so the cast holds for a parsed reply.
                            counterShareReportDONew = (CounterShareReportDONew) response;
                            // runOnUiThread runs PrepareDataNew at once when already on the main
                            // thread and posts it otherwise, so the dialog may close before or
                            // after the list is built.
                            requireActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    PrepareDataNew();
                                }
                            });
                            loading.dismiss();
                        }

                        @Override
                        public void onError(ANError anError) {
                            // On failure only the dialog closes; no adapter is set, so the list
                            // stays empty.
                            loading.dismiss();

                        }
                    });

        }
    }


    /**
     * Replaces the outer adapter and layout manager on each call, so a new reply redraws the whole
     * list from arrayListHashMap.
     */
    public void setAdapter(ArrayList<String> arrayList) {
        categoryViewAdapter = new CategoryViewAdapter(getContext(), arrayList);
        rvCategoryView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        rvCategoryView.setAdapter(categoryViewAdapter);
    }

    public void SaveReport() {
    }


    /**
     * Outer list with one row per category title. Each row shows ISD, RSO and ASM totals, a
     * category icon and a nested company list that the row's header toggles.
     */
    public class CategoryViewAdapter extends RecyclerView.Adapter<CategoryViewAdapter.ViewHolder> {

        Context context;
        /**
         * Category titles in display order; each one must be a key of arrayListHashMap.
         */
        ArrayList<String> arrayList;

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.counter_ds_report_cat_cell, parent, false);


            return new ViewHolder(view);
        }

        public CategoryViewAdapter(Context context, ArrayList<String> arrayList) {
            this.context = context;
            this.arrayList = arrayList;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {

            // Each total sums every company's value for that role, skipping empty strings and "-";
            // a value that fails to parse is printed and counts as 0. Two companies at 30.5 and 20
            // give 50.5, shown as "50.5%", and a sum of 0 shows "-".
            holder.tvCategory.setText(arrayList.get(position));
            double ISDTotal = 0.0;
            double RSOTotal = 0.0;
            double ASMTotal = 0.0;
            for (CounterDSReportClassificationDo value : arrayListHashMap.get(arrayList.get(position))) {
                if (!value.ISDValue.isEmpty() && !value.ISDValue.equalsIgnoreCase("-"))
                    try {
                        ISDTotal += Double.parseDouble(value.ISDValue);
                    } catch (Exception e) {
                        e.printStackTrace();
                        ISDTotal += 0.0;
                    }
                if (!value.RSOValue.isEmpty() && !value.RSOValue.equalsIgnoreCase("-"))
                    try {
                        RSOTotal += Double.parseDouble(value.RSOValue);
                    } catch (Exception e) {
                        e.printStackTrace();
                        RSOTotal += 0.0;
                    }

                if (!value.ASMValue.isEmpty() && !value.ASMValue.equalsIgnoreCase("-"))
                    try {
                        ASMTotal += Double.parseDouble(value.ASMValue);
                    } catch (Exception e) {
                        e.printStackTrace();
                        ASMTotal += 0.0;
                    }

            }
            // The three total views map to ISD, RSO and ASM in that order, matching tvValue1 to
            // tvValue3 in the inner rows.
            holder.tvTotalVal1.setText(Stringforamt(String.valueOf(ISDTotal)));
            holder.tvTotalVal2.setText(Stringforamt(String.valueOf(RSOTotal)));
            holder.tvTotalVal3.setText(Stringforamt(String.valueOf(ASMTotal)));

            // Only the titles AC, CE, REF and WM set an icon; a row with any other title keeps
            // whatever image its view already had.
            switch (arrayList.get(position)) {
                case "AC":
                    holder.ivlogo.setImageResource(R.drawable.dbac);
                    break;
                case "CE":
                    holder.ivlogo.setImageResource(R.drawable.dbce);
                    break;
                case "REF":
                    holder.ivlogo.setImageResource(R.drawable.dbref);
                    break;
                case "WM":
                    holder.ivlogo.setImageResource(R.drawable.dbwm);
                    break;
            }

            // A new inner adapter is built on every bind and reads the title's rows from
            // arrayListHashMap when it is constructed.
            CategoryViewAdapterCell categoryViewAdapter = new CategoryViewAdapterCell(arrayList.get(position));
            holder.rvCategoryView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
            holder.rvCategoryView.setAdapter(categoryViewAdapter);
            // Tapping the header toggles the company list and turns the arrow between 0 and 180
            // degrees. The open state lives on the bound view, not on the title.
            holder.llCatList.setOnClickListener(view -> {

                if (holder.llListlayout.getVisibility() == View.GONE) {
                    holder.llListlayout.setVisibility(View.VISIBLE);
                    holder.sharepercentage_drop_down.setRotation(180);
                } else {
                    holder.sharepercentage_drop_down.setRotation(0);
                    holder.llListlayout.setVisibility(View.GONE);
                }


            });

        }

        @Override
        public int getItemCount() {
            // A null or empty title list yields no rows.
            if (arrayList != null && arrayList.size() > 0) {
                return arrayList.size();
            } else {
                return 0;
            }
        }

        /**
         * Caches the row's views once, so each bind avoids repeated lookups.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            RecyclerView rvCategoryView;
            ImageView ivlogo, sharepercentage_drop_down;
            TextView tvCategory, tvTotalVal1, tvTotalVal2, tvTotalVal3;
            LinearLayout llListlayout, llCatList;

            public ViewHolder(View itemView) {
                super(itemView);
                this.ivlogo = itemView.findViewById(R.id.ivlogo);
                this.sharepercentage_drop_down = itemView.findViewById(R.id.sharepercentage_drop_down);
                this.tvCategory = itemView.findViewById(R.id.tvCategory);
                this.tvTotalVal1 = itemView.findViewById(R.id.tvTotalVal1);
                this.tvTotalVal2 = itemView.findViewById(R.id.tvTotalVal2);
                this.tvTotalVal3 = itemView.findViewById(R.id.tvTotalVal3);
                this.rvCategoryView = itemView.findViewById(R.id.rvCategoryView);
                this.llListlayout = itemView.findViewById(R.id.llListlayout);
                this.llCatList = itemView.findViewById(R.id.llCatList);

            }


        }

    }


    /**
     * Inner list for one category, with one row per company showing its ISD, RSO and ASM values, a
     * brand logo and an alternating background.
     */
    public class CategoryViewAdapterCell extends RecyclerView.Adapter<CategoryViewAdapterCell.ViewHolder> {

        ArrayList<CounterDSReportClassificationDo> arrayList;
        String CategoryId;

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.counter_ds_report_catlist_cell, parent, false);


            return new ViewHolder(view);
        }

        public CategoryViewAdapterCell(String categoryName) {

            this.CategoryId = categoryName;
            // Reads the list once at construction; a title missing from the map gives null, which
            // getItemCount turns into zero rows.
            this.arrayList = arrayListHashMap.get(categoryName);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {

            if (arrayList != null) {
                // Numeric copies used only for the highlight rule; the shown text comes from
                // Stringforamt on the raw strings.
                double ISD = DoubleFomat(arrayList.get(position).ISDValue);

                double RSO = DoubleFomat(arrayList.get(position).RSOValue);
                double ASM = DoubleFomat(arrayList.get(position).ASMValue);

                holder.tvValue1.setText(Stringforamt(arrayList.get(position).ISDValue));
                holder.tvValue2.setText(Stringforamt(arrayList.get(position).RSOValue));
                holder.tvValue3.setText(Stringforamt(arrayList.get(position).ASMValue));
                holder.tvBrand.setText(arrayList.get(position).CompanyName);
                // Only positive values take part, so a zero, blank or unparsable value neither
                // triggers nor receives the highlight.
                List<Double> doubles = new ArrayList<>();
                if (ISD > 0.0) {
                    doubles.add(ISD);
                }
                if (RSO > 0.0) {
                    doubles.add(RSO);
                }
                if (ASM > 0.0) {
                    doubles.add(ASM);
                }
                // Needs two or more positive values, and when checkValues agrees, each positive
                // value turns red. ISD 40 and RSO 40 with ASM 0 color the first two, while ISD 40,
                // RSO 30 and ASM 20 color none.
                if (doubles.size() >= 2) {
                    if (checkValues(doubles)) {
                        if (ISD > 0.0) {
                            holder.tvValue1.setTextColor(getContext().getResources().getColor(R.color.toolbar_red));
                        }
                        if (RSO > 0.0) {
                            holder.tvValue2.setTextColor(getContext().getResources().getColor(R.color.toolbar_red));
                        }
                        if (ASM > 0.0) {
                            holder.tvValue3.setTextColor(getContext().getResources().getColor(R.color.toolbar_red));
                        }

                    }

                }
                // Even positions use the grey card background and odd ones white, which gives
                // striped rows.
                if (position % 2 == 0) {
                    holder.itemView.setBackgroundColor(getContext().getResources().getColor(R.color.light_grey_bg_card_new));
                } else {
                    holder.itemView.setBackgroundColor(getContext().getResources().getColor(R.color.white));
                }


                // Logos are chosen by exact, case-sensitive company name, and any name not listed
                // falls back to a placeholder image.
                switch (arrayList.get(position).CompanyName) {
                    case "SAMSUNG":
                        holder.ivlogo.setImageResource(R.drawable.samsung_logo_new);
                        break;
                    case "LG":
                        holder.ivlogo.setImageResource(R.drawable.lg_logo_new);
                        break;
                    case "BLUE STAR":
                        holder.ivlogo.setImageResource(R.drawable.bluestar_logo_new);
                        break;
                    case "BOSCH":
                        holder.ivlogo.setImageResource(R.drawable.bosch_logo_new);
                        break;
                    case "GODREJ":
                        holder.ivlogo.setImageResource(R.drawable.godrej__logo_new);
                        break;
                    case "IFB":
                        holder.ivlogo.setImageResource(R.drawable.ifb_logo_new);
                        break;
                    case "LLOYD":
                        holder.ivlogo.setImageResource(R.drawable.lloyd_logo_new);
                        break;
                    case "PANASONIC":
                        holder.ivlogo.setImageResource(R.drawable.panasonic__logo_new);
                        break;
                    case "SONY":
                        holder.ivlogo.setImageResource(R.drawable.sony_logo_new);
                        break;
                    case "HITACHI":
                        holder.ivlogo.setImageResource(R.drawable.hitachi_logo_new);
                        break;
                    case "WHIRLPOOL":
                        holder.ivlogo.setImageResource(R.drawable.whirlpool_logo_new);
                        break;
                    case "HAIER":
                        holder.ivlogo.setImageResource(R.drawable.haier_logo_new_1);
                        break;
                    case "VOLTAS BEKO":
                        holder.ivlogo.setImageResource(R.drawable.voltas_logo_new);
                        break;
                    case "Other":
                        holder.ivlogo.setImageResource(R.drawable.others_logo_new);
                        break;
                    default:
                        holder.ivlogo.setImageResource(R.drawable.no_image);
                        break;

                }


            }
        }

        @Override
        public int getItemCount() {
            if (arrayList != null && arrayList.size() > 0) {
                return arrayList.size();
            } else {
                return 0;
            }
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            ImageView ivlogo, ivRemarks;
            TextView tvBrand, tvValue1, tvValue2, tvValue3;

            public ViewHolder(View itemView) {
                super(itemView);
                this.ivlogo = itemView.findViewById(R.id.ivlogo);
                this.ivRemarks = itemView.findViewById(R.id.ivRemarks);
                this.tvBrand = itemView.findViewById(R.id.tvBrand);
                this.tvValue1 = itemView.findViewById(R.id.tvValue1);
                this.tvValue2 = itemView.findViewById(R.id.tvValue2);
                this.tvValue3 = itemView.findViewById(R.id.tvValue3);

            }

        }

    }

}
