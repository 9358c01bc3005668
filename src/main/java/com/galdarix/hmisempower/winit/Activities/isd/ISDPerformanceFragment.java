/*
 * Shows one person's target-versus-actual performance figures in a fragment hosted by
 * Main2Activity. Once the view exists, onViewCreated binds every TextView field and, if the device
 * is online, LOAD_ISDPERFORMANCEREPORT fetches a JSON array and writes each target and actual
 * figure from its first object into the matching view. The totals then read those views back
 * through valueOf, so the group subtotals and grand totals come from the displayed text, not from
 * the JSON. The person reported comes from the fragment arguments when present, otherwise from the
 * logged-in user in UserPref.
 */
package com.galdarix.hmisempower.winit.Activities.isd;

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

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONArrayRequestListener;
import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.activity.Main2Activity;
import com.galdarix.hmisempower.database.UserPref;
import com.galdarix.hmisempower.utils.DialogUtil;
import com.galdarix.hmisempower.utils.Utils;

import org.json.JSONArray;
import org.json.JSONObject;

public class ISDPerformanceFragment extends Fragment {
    /**
     * Host activity, cast once in onViewCreated; the fragment only works inside Main2Activity
     * because the cast there fails for any other host.
     */
    Main2Activity main2Activity;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates without attaching; the fragment manager adds the returned view to the container
        // itself.
        return inflater.inflate(R.layout.fragment_isd_performance, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // requireActivity throws if the fragment is not attached, and the cast throws
        // ClassCastException for any host other than Main2Activity.
        main2Activity = (Main2Activity) requireActivity();
        main2Activity.hideHeaderAndMenu();
        // Removes FLAG_SECURE from the host window, so screen capture of this screen is allowed
        // while the flag stays cleared.
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);

        // All lookups must finish before LOAD_ISDPERFORMANCEREPORT runs, because its response
        // callback and the total methods write to these fields and would hit null otherwise.
        tv_message = view.findViewById(R.id.tv_message);
        ceTGT32_and_42 = view.findViewById(R.id.ceTGT32_and_42);
        ceActual32_and_42 = view.findViewById(R.id.ceActual32_and_42);

        ceTGT43 = view.findViewById(R.id.ceTGT43);
        ceActual43 = view.findViewById(R.id.ceActual43);

        ceTGT50_and_above_UHD = view.findViewById(R.id.ceTGT50_and_above_UHD);
        ceActual50_and_above_UHD = view.findViewById(R.id.ceActual50_and_above_UHD);

        ceTGT_OLED_OR_QLED = view.findViewById(R.id.ceTGT_OLED_OR_QLED);
        ceActual_OLED_OR_QLED = view.findViewById(R.id.ceActual_OLED_OR_QLED);

        // The ceTotal views are never filled from the JSON; only totalCE writes them, after the
        // response has been applied.
        ceTotalOfTGT = view.findViewById(R.id.ceTotalOfTGT);
        ceTotalOfActual = view.findViewById(R.id.ceTotalOfActual);

        refTGTSBS = view.findViewById(R.id.refTGTSBS);
        refActualSBS = view.findViewById(R.id.refActualSBS);

        refTGTTM = view.findViewById(R.id.refTGTTM);
        refActualTM = view.findViewById(R.id.refActualTM);

        refTGTBMR = view.findViewById(R.id.refTGTBMR);
        refActualBMR = view.findViewById(R.id.refActualBMR);

        refTGTDC = view.findViewById(R.id.refTGTDC);
        refActualDC = view.findViewById(R.id.refActualDC);

        refTotalOfTGT = view.findViewById(R.id.refTotalOfTGT);
        refTotalOfActual = view.findViewById(R.id.refTotalOfActual);

        wmTGTFL = view.findViewById(R.id.wmTGTFL);
        wmActualFL = view.findViewById(R.id.wmActualFL);

        wmTGTTL = view.findViewById(R.id.wmTGTTL);
        wmActualTL = view.findViewById(R.id.wmActualTL);

        wmTGTSAWM = view.findViewById(R.id.wmTGTSAWM);
        wmActualSAWM = view.findViewById(R.id.wmActualSAWM);

        wmTotalOfTGT = view.findViewById(R.id.wmTotalOfTGT);
        wmTotalOfActual = view.findViewById(R.id.wmTotalOfActual);

        acTGT3Star = view.findViewById(R.id.acTGT3Star);
        acActual3Star = view.findViewById(R.id.acActual3Star);

        acTGT4_5StarAndSmart = view.findViewById(R.id.acTGT4_5StarAndSmart);
        acActual4_5StarAndSmart = view.findViewById(R.id.acActual4_5StarAndSmart);

        acTGTFixSpeed = view.findViewById(R.id.acTGTFixSpeed);
        acActualFixedSpeed = view.findViewById(R.id.acActualFixedSpeed);

        acTGTWAC = view.findViewById(R.id.acTGTWAC);
        acActualWAC = view.findViewById(R.id.acActualWAC);

        acTotalOfTGT = view.findViewById(R.id.acTotalOfTGT);
        acTotalOfActual = view.findViewById(R.id.acTotalOfActual);

        // These seven pairs have no subtotal row; each is added on its own into the grand totals.
        cacTGT = view.findViewById(R.id.cacTGT);
        cacActual = view.findViewById(R.id.cacActual);

        dfTGT = view.findViewById(R.id.dfTGT);
        dfActual = view.findViewById(R.id.dfActual);

        df_wdTGT = view.findViewById(R.id.df_wdTGT);
        df_wdActual = view.findViewById(R.id.df_wdActual);

        mwoTGT = view.findViewById(R.id.mwoTGT);
        mwoActual = view.findViewById(R.id.mwoActual);

        kaTGT = view.findViewById(R.id.kaTGT);
        kaActual = view.findViewById(R.id.kaActual);

        whTGT = view.findViewById(R.id.whTGT);
        whActual = view.findViewById(R.id.whActual);

        saTGT = view.findViewById(R.id.saTGT);
        saActual = view.findViewById(R.id.saActual);

        // Grand total views, written only by grandTotalTGT and grandTotalActual.
        totalTGT = view.findViewById(R.id.totalTGT);
        totalActual = view.findViewById(R.id.totalActual);

        btn_save = view.findViewById(R.id.btn_save);


        // Without a connection no request is made and every view keeps whatever text the layout
        // gave it.
        if (!Utils.isNetworkConnected()) {
            DialogUtil.showNetworkError();
        } else {
            LOAD_ISDPERFORMANCEREPORT();
        }

    }


    /**
     * View fields are bound in onViewCreated; each product line has a TGT view for the target
     * figure and an Actual view for the achieved figure.
     */
    TextView tv_message, ceTGT32_and_42, ceActual32_and_42, ceTGT43, ceActual43;
    TextView ceTGT50_and_above_UHD, ceActual50_and_above_UHD;
    TextView ceTGT_OLED_OR_QLED, ceActual_OLED_OR_QLED;
    /**
     * Subtotals for the ce group, computed from the four ce rows rather than taken from the
     * response.
     */
    TextView ceTotalOfTGT, ceTotalOfActual;
    TextView refTGTSBS, refActualSBS;
    TextView refTGTTM, refActualTM;
    TextView refTGTBMR, refActualBMR;
    TextView refTGTDC, refActualDC;
    TextView refTotalOfTGT, refTotalOfActual;
    TextView wmTGTFL, wmActualFL;
    TextView wmTGTTL, wmActualTL;
    TextView wmTGTSAWM, wmActualSAWM;
    TextView wmTotalOfTGT, wmTotalOfActual;
    TextView acTGT3Star, acActual3Star;
    TextView acTGT4_5StarAndSmart, acActual4_5StarAndSmart;
    TextView acTGTFixSpeed, acActualFixedSpeed;
    TextView acTGTWAC, acActualWAC;
    TextView acTotalOfTGT, acTotalOfActual;


    /**
     * Single-row lines with no subtotal; grandTotalTGT and grandTotalActual add each of them
     * directly.
     */
    TextView cacTGT, cacActual;
    TextView dfTGT, dfActual;
    TextView df_wdTGT, df_wdActual;
    TextView mwoTGT, mwoActual;
    TextView kaTGT, kaActual;
    TextView whTGT, whActual;
    TextView saTGT, saActual;

    TextView totalTGT, totalActual;
    Button btn_save;

    /**
     * Chooses whose report to load, shows a blocking progress dialog, then issues one GET request
     * whose callback fills the views and computes totals.
     */
    public void LOAD_ISDPERFORMANCEREPORT() {
        String isdId = "";
        String dealerId = "";
        // Arguments mean another person's report was opened; their id, dealer id and display name
        // come from the bundle keys. A missing isdName key makes the title read " null
        // (Performance)" because string concatenation prints null as text.
        if (getArguments() != null) {
            isdId = getArguments().getString("isd_id");
            dealerId = getArguments().getString("isdDealerId");
            String isdName = getArguments().getString("isdName");
            ((Main2Activity) getActivity()).tv_title.setText(" " + isdName + " (Performance)");
        } else {
            // Without arguments the report is for the signed-in user, using the ids and full name
            // saved in UserPref.
            isdId = UserPref.getUserPref().getUserId();
            dealerId = UserPref.getUserPref().getDealerId();
            ((Main2Activity) getActivity()).tv_title.setText(" " + UserPref.getUserPref().getUserFullName() + " (Performance)");
        }
        Log.d("Response:", "URL:" + ",isdId=" + isdId + ",dealerId=" + dealerId);
        // The dialog is created non-cancelable, so it stays until onResponse or onError dismisses
        // it.
        final ProgressDialog loading = ProgressDialog.show(getContext(), "LOADING...", "PLEASE WAIT...", false, false);
        Log.d("Response:", "URL:" + "https://inet.sales-portal.example/HMISEmpower/WebMethods/AppWebService.asmx/LOAD_ISDPERFORMANCEREPORT" + "?dealerId=" + dealerId + "&userId=" + isdId);
        // dealerId and userId go out as query parameters; the "Product" tag groups the request for
        // cancel-by-tag in AndroidNetworking, and the reply must parse as a JSON array.
        AndroidNetworking.get("https://inet.sales-portal.example/HMISEmpower/WebMethods/AppWebService.asmx/LOAD_ISDPERFORMANCEREPORT").setTag("Product").addQueryParameter("dealerId", dealerId).addQueryParameter("userId", isdId).setPriority(Priority.LOW).build().getAsJSONArray(new JSONArrayRequestListener() {
            @Override
            public void onResponse(JSONArray response) {
                // Dismissed before parsing, so the dialog closes even when parsing below throws.
                loading.dismiss();
                try {
                    // Only the first element is read; an empty array throws here, the catch
                    // swallows it, no view changes and total() is not called.
                    JSONObject jsonObject = response.getJSONObject(0);
                    // Keys starting with T fill the TGT view and keys starting with A fill the
                    // Actual view. optString returns "" for a missing key, which is shown as "0";
                    // for example a missing TCE43 leaves ceTGT43 showing "0".
                    ceTGT32_and_42.setText(jsonObject.optString("TCE3242").isEmpty() ? "0" : jsonObject.optString("TCE3242"));
                    ceActual32_and_42.setText(jsonObject.optString("ACE3242").isEmpty() ? "0" : jsonObject.optString("ACE3242"));

                    ceTGT43.setText(jsonObject.optString("TCE43").isEmpty() ? "0" : jsonObject.optString("TCE43"));
                    ceActual43.setText(jsonObject.optString("ACE43").isEmpty() ? "0" : jsonObject.optString("ACE43"));

                    ceTGT50_and_above_UHD.setText(jsonObject.optString("TCE50Above").isEmpty() ? "0" : jsonObject.optString("TCE50Above"));
                    ceActual50_and_above_UHD.setText(jsonObject.optString("ACE50Above").isEmpty() ? "0" : jsonObject.optString("ACE50Above"));

                    ceTGT_OLED_OR_QLED.setText(jsonObject.optString("TCELEDQLED").isEmpty() ? "0" : jsonObject.optString("TCELEDQLED"));
                    ceActual_OLED_OR_QLED.setText(jsonObject.optString("ACELEDQLED").isEmpty() ? "0" : jsonObject.optString("ACELEDQLED"));

                    refTGTSBS.setText(jsonObject.optString("TREFSBS").isEmpty() ? "0" : jsonObject.optString("TREFSBS"));
                    refActualSBS.setText(jsonObject.optString("AREFSBS").isEmpty() ? "0" : jsonObject.optString("AREFSBS"));

                    refTGTTM.setText(jsonObject.optString("TREFTM").isEmpty() ? "0" : jsonObject.optString("TREFTM"));
                    refActualTM.setText(jsonObject.optString("AREFTM").isEmpty() ? "0" : jsonObject.optString("AREFTM"));

                    refTGTBMR.setText(jsonObject.optString("TREFBMR").isEmpty() ? "0" : jsonObject.optString("TREFBMR"));
                    refActualBMR.setText(jsonObject.optString("AREFBMR").isEmpty() ? "0" : jsonObject.optString("AREFBMR"));

                    refTGTDC.setText(jsonObject.optString("TREFDC").isEmpty() ? "0" : jsonObject.optString("TREFDC"));
                    refActualDC.setText(jsonObject.optString("AREFDC").isEmpty() ? "0" : jsonObject.optString("AREFDC"));

                    wmTGTFL.setText(jsonObject.optString("TWMFL").isEmpty() ? "0" : jsonObject.optString("TWMFL"));
                    wmActualFL.setText(jsonObject.optString("AWMFL").isEmpty() ? "0" : jsonObject.optString("AWMFL"));

                    wmTGTTL.setText(jsonObject.optString("TWMTL").isEmpty() ? "0" : jsonObject.optString("TWMTL"));
                    wmActualTL.setText(jsonObject.optString("AWMTL").isEmpty() ? "0" : jsonObject.optString("AWMTL"));

                    wmTGTSAWM.setText(jsonObject.optString("TWMSAWM").isEmpty() ? "0" : jsonObject.optString("TWMSAWM"));
                    wmActualSAWM.setText(jsonObject.optString("AWMSAWM").isEmpty() ? "0" : jsonObject.optString("AWMSAWM"));

                    acTGT3Star.setText(jsonObject.optString("TAC3STAR").isEmpty() ? "0" : jsonObject.optString("TAC3STAR"));
                    acActual3Star.setText(jsonObject.optString("AAC3STAR").isEmpty() ? "0" : jsonObject.optString("AAC3STAR"));

                    acTGT4_5StarAndSmart.setText(jsonObject.optString("TAC45STARSMART").isEmpty() ? "0" : jsonObject.optString("TAC45STARSMART"));
                    acActual4_5StarAndSmart.setText(jsonObject.optString("AAC45STARSMART").isEmpty() ? "0" : jsonObject.optString("AAC45STARSMART"));

                    acTGTFixSpeed.setText(jsonObject.optString("TACFIXEDSPEED").isEmpty() ? "0" : jsonObject.optString("TACFIXEDSPEED"));
                    acActualFixedSpeed.setText(jsonObject.optString("AACFIXEDSPEED").isEmpty() ? "0" : jsonObject.optString("AACFIXEDSPEED"));

                    acTGTWAC.setText(jsonObject.optString("TACWAC").isEmpty() ? "0" : jsonObject.optString("TACWAC"));
                    acActualWAC.setText(jsonObject.optString("AACWAC").isEmpty() ? "0" : jsonObject.optString("AACWAC"));


                    // The single-row lines follow the same T/A key pattern as the grouped rows
                    // above.
                    cacTGT.setText(jsonObject.optString("TCACCAC").isEmpty() ? "0" : jsonObject.optString("TCACCAC"));
                    cacActual.setText(jsonObject.optString("ACACCAC").isEmpty() ? "0" : jsonObject.optString("ACACCAC"));

                    dfTGT.setText(jsonObject.optString("TDFDF").isEmpty() ? "0" : jsonObject.optString("TDFDF"));
                    dfActual.setText(jsonObject.optString("ADFDF").isEmpty() ? "0" : jsonObject.optString("ADFDF"));

                    df_wdTGT.setText(jsonObject.optString("TDFWD").isEmpty() ? "0" : jsonObject.optString("TDFWD"));
                    df_wdActual.setText(jsonObject.optString("ADFWD").isEmpty() ? "0" : jsonObject.optString("ADFWD"));

                    mwoTGT.setText(jsonObject.optString("TMWOMWO").isEmpty() ? "0" : jsonObject.optString("TMWOMWO"));
                    mwoActual.setText(jsonObject.optString("AMWOMWO").isEmpty() ? "0" : jsonObject.optString("AMWOMWO"));

                    kaTGT.setText(jsonObject.optString("TKAKA").isEmpty() ? "0" : jsonObject.optString("TKAKA"));
                    kaActual.setText(jsonObject.optString("AKAKA").isEmpty() ? "0" : jsonObject.optString("AKAKA"));

                    whTGT.setText(jsonObject.optString("TWHWH").isEmpty() ? "0" : jsonObject.optString("TWHWH"));
                    whActual.setText(jsonObject.optString("AWHWH").isEmpty() ? "0" : jsonObject.optString("AWHWH"));

                    saTGT.setText(jsonObject.optString("TSASA").isEmpty() ? "0" : jsonObject.optString("TSASA"));
                    saActual.setText(jsonObject.optString("ASASA").isEmpty() ? "0" : jsonObject.optString("ASASA"));


                    // Must run after every setText above, because the totals are read back from
                    // the view text.
                    total();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                // Runs outside the try, so the raw response is logged whether or not parsing
                // succeeded.
                Log.e("Response ", String.valueOf(response));
            }

            @Override
            public void onError(ANError anError) {
                // The server-error dialog is shown and the progress dialog dismissed; the views
                // keep their earlier text.
                DialogUtil.showServerError();
                loading.dismiss();
            }
        });
    }


    /**
     * Recomputes every subtotal and both grand totals from the current view text. Steps run in
     * order, so if valueOf throws on text it cannot parse, that step and every later one are
     * skipped and their views keep old values.
     */
    void total() {
        try {
            totalCE();
            totalREF();
            totalWM();
            totalAc();
            grandTotal();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Writes the ce subtotals. "%.0f" rounds half up to a whole number in the default locale, so a
     * sum of 12.5 shows as "13".
     */
    private void totalCE() {
        ceTotalOfTGT.setText(String.format("%.0f", sumCETGT()));
        ceTotalOfActual.setText(String.format("%.0f", sumCEActual()));
    }

    /**
     * Writes the ref subtotals from the four ref rows, formatted as in totalCE.
     */
    private void totalREF() {
        refTotalOfTGT.setText(String.format("%.0f", sumRefTGT()));
        refTotalOfActual.setText(String.format("%.0f", sumRefActual()));
    }

    /**
     * Writes the wm subtotals from its three rows.
     */
    private void totalWM() {
        wmTotalOfTGT.setText(String.format("%.0f", sumWmTGT()));
        wmTotalOfActual.setText(String.format("%.0f", sumWmActual()));
    }

    /**
     * Writes the ac subtotals from its four rows.
     */
    private void totalAc() {
        acTotalOfTGT.setText(String.format("%.0f", sumAcTGT()));
        acTotalOfActual.setText(String.format("%.0f", sumAcActual()));
    }

    void grandTotal() {
        grandTotalTGT();
        grandTotalActual();
    }

    private void grandTotalTGT() {
        totalTGT.setText(String.format("%.0f",
                sumCETGT() +
                        sumRefTGT() +
                        sumWmTGT() +
                        sumAcTGT() +
                        valueOf(cacTGT) +
                        valueOf(dfTGT) +
                        valueOf(mwoTGT) +
                        valueOf(whTGT) +
                        valueOf(kaTGT) +
                        valueOf(saTGT) +
                        valueOf(df_wdTGT)));
    }

    /**
     * Same structure as grandTotalTGT using the Actual views; both must list the same lines so
     * target and actual totals stay comparable.
     */
    private void grandTotalActual() {
        totalActual.setText(String.format("%.0f",
                sumCEActual() +
                        sumRefActual() +
                        sumWmActual() +
                        sumAcActual() +
                        valueOf(cacActual) +
                        valueOf(dfActual) +
                        valueOf(mwoActual) +
                        valueOf(whActual) +
                        valueOf(kaActual) +
                        valueOf(saActual) +
                        valueOf(df_wdActual)));
    }

    /**
     * Sum of the four ce target rows. Example: "12", "8", "0", "5" gives 25.0.
     */
    double sumCETGT() {
        return (valueOf(ceTGT_OLED_OR_QLED) + valueOf(ceTGT43) + valueOf(ceTGT32_and_42) + valueOf(ceTGT50_and_above_UHD));
    }

    /**
     * Actual counterpart of sumCETGT over the same four ce rows.
     */
    double sumCEActual() {
        return (valueOf(ceActual_OLED_OR_QLED) + valueOf(ceActual43) + valueOf(ceActual32_and_42) + valueOf(ceActual50_and_above_UHD));
    }

    /**
     * Sum of the four ref target rows.
     */
    double sumRefTGT() {
        return (valueOf(refTGTSBS) + valueOf(refTGTTM) + valueOf(refTGTBMR) + valueOf(refTGTDC));
    }

    double sumRefActual() {
        return (valueOf(refActualSBS) + valueOf(refActualTM) + valueOf(refActualBMR) + valueOf(refActualDC));
    }

    /**
     * The wm group has three rows, unlike the four in the other groups.
     */
    double sumWmTGT() {
        return (valueOf(wmTGTFL) + valueOf(wmTGTTL) + valueOf(wmTGTSAWM));
    }

    double sumWmActual() {
        return (valueOf(wmActualFL) + valueOf(wmActualTL) + valueOf(wmActualSAWM));
    }

    /**
     * Sum of the four ac target rows.
     */
    double sumAcTGT() {
        return (valueOf(acTGTWAC) + valueOf(acTGT3Star) + valueOf(acTGTFixSpeed) + valueOf(acTGT4_5StarAndSmart));
    }

    double sumAcActual() {
        return (valueOf(acActualWAC) + valueOf(acActual3Star) + valueOf(acActualFixedSpeed) + valueOf(acActual4_5StarAndSmart));
    }

    /**
     * Turns a view's text into a number: empty text and the text "null" in any letter case both
     * count as 0, and every "%" is removed before parsing, so "75%" gives 75.0. Any other
     * non-numeric text makes Double.parseDouble throw NumberFormatException, which reaches the
     * catch in total().
     */
    double valueOf(TextView textView) {
        if (textView.getText().toString().isEmpty()) {
            return 0;
        } else if ("null".equalsIgnoreCase(textView.getText().toString())) {
            return 0;
        } else {
            return Double.parseDouble(textView.getText().toString().replaceAll("%", ""));
        }
    }

    boolean canSubmit = false;
}
