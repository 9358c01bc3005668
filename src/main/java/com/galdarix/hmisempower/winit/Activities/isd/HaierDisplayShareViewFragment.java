/*
 * Shows a grid of target, actual, achievement, competition and share figures for several product
 * groups for the current dealer, and keeps the derived cells current as the competition fields are
 * edited. onViewCreated binds every cell, fills the subtotals once with total(), attaches a
 * TextWatcher to each competition EditText and, when a network is present, starts a single GET
 * request. The response handler writes raw numbers into the target, competition and actual cells,
 * computes each row's achievement, then runs every share method and total() so all derived cells
 * use the final values. All arithmetic goes through valueOf, which reads text back out of the
 * views, so the views are the only shared state and a derived cell is right only after the cells
 * it reads have been written. Percentages are actual times 100 divided by target or by
 * competition, and a zero divisor gives 0.
 */
package com.galdarix.hmisempower.winit.Activities.isd;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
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
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Takes no arguments; everything it shows comes from one server response plus what the user types
 * into the competition fields.
 */
public class HaierDisplayShareViewFragment extends Fragment {

    /**
     * Host activity, captured in onViewCreated and used only to hide the host's header and menu.
     */
    Main2Activity main2Activity;

    /**
     * Progress dialog for the running request, kept as a field so onDestroyView can dismiss it if
     * the view is torn down while the request is still pending; it is null before any request and
     * after the view is destroyed.
     */
    private ProgressDialog loadingDialog;

    @Override
    public void onDestroyView() {
        // Dismissing a dialog that is still showing before the view goes away stops it from
        // outliving the screen that opened it; clearing the field then drops the last reference
        // held here.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        loadingDialog = null;
        super.onDestroyView();
    }

    /*region CE VARIABLE DEFINITION*/
    TextView
            ceTGT40, ceActual40,
            ceAchv40, ceShare40,
            ceTGT42and43, ceActual42and43,
            ceAchv42and43, ceShare42and43,
            ceTGT50andAbove, ceActual50andAbove,
            ceAchv50andAbove, ceShare50andAbove,
            ceTotalOfTGT, ceTotalOfActual,
            ceTotalOfAchv, ceTotalOfShare;
    /**
     * The only editable CE cells; each has a watcher that recomputes the CE competition subtotal,
     * the grand competition total and the CE shares.
     */
    EditText ceTotalCompet40, ceTotalCompet42and43, ceTotalCompet50andAbove;
    /**
     * Holds the sum of the three CE competition fields, formatted with no decimals, and sumCEShare
     * reads it back as the divisor for the CE subtotal share.
     */
    TextView ceTotalOfTotalCompet;
    /*endregion CE VARIABLE DEFINITION*/

    /*region REF VARIABLE DEFINITION*/
    TextView
            refTGTSBS, refActualSBS,
            refAchvSBS, refShareSBS,
            refTGTTM, refActualTM,
            refAchvTM, refShareTM,
            refTGTBMR, refActualBMR,
            refAchvBMR, refShareBMR,
            refTGTDC, refActualDC,
            refAchvDC, refShareDC,
            refTotalOfTGT, refTotalOfActual,
            refTotalOfAchv, refTotalOfShare;
    /**
     * REF has four editable competition rows where CE, WM and AC have three; sumRefTotalCompet
     * adds all four.
     */
    EditText refTotalCompetSBS, refTotalCompetTM, refTotalCompetBMR, refTotalCompetDC;
    /**
     * REF competition subtotal, written by the REF watchers before calculateREFShare reads it
     * back.
     */
    TextView refTotalOfTotalCompet;
    /*endregion REF VARIABLE DEFINITION*/
    /*region WM VARIABLE DEFINITION*/
    TextView
            wmTGTFL, wmActualFL,
            wmAchvFL, wmShareFL,
            wmTGTTL, wmActualTL,
            wmAchvTL, wmShareTL,
            wmTGTSAWM, wmActualSAWM,
            wmAchvSAWM, wmShareSAWM,
            wmTotalOfTGT, wmTotalOfActual,
            wmTotalOfAchv, wmTotalOfShare;
    /**
     * Editable WM competition rows, each watched like the CE fields.
     */
    EditText wmTotalCompetFL, wmTotalCompetTL, wmTotalCompetSAWM;
    /**
     * WM competition subtotal, read back by sumWmShare.
     */
    TextView wmTotalOfTotalCompet;
    /*endregion WM VARIABLE DEFINITION*/

    /*region AC VARIABLE DEFINITION*/
    TextView
            acTGTInverter, acActualInverter,
            acAchvInverter, acShareInverter,
            acTGTFixedSpeed, acActualFixedSpeed,
            acAchvFixedSpeed, acShareFixedSpeed,
            acTGTWAC, acActualWAC,
            acAchvWAC, acShareWAC,
            acTotalOfTGT, acTotalOfActual,
            acTotalOfAchv, acTotalOfShare;
    /**
     * Editable AC competition rows, each watched like the CE fields.
     */
    EditText acTotalCompetInverter, acTotalCompetFixedSpeed, acTotalCompetWAC;
    /**
     * AC competition subtotal, read back by sumAcShare.
     */
    TextView acTotalOfTotalCompet;
    /*endregion AC VARIABLE DEFINITION*/

    /*region OTHER CATEGORY VARIABLE DEFINITION*/
    TextView
            dfTGT, dfActual,
            dfAchv, dfShare,
            wmoTGT, wmoActual,
            wmoAchv, wmoShare,
            kaTGT, kaActual,
            kaAchv, kaShare,
            whTGT, whActual,
            whAchv, whShare;
    /**
     * The four other-category rows have no subtotal row; their target, actual and competition
     * values go straight into the grand totals through valueOf.
     */
    EditText dfTotalCompet, wmoTotalCompet, kaTotalCompet, whTotalCompet;
    /*endregion OTHER CATEGORY VARIABLE DEFINITION*/

    /*region TOTAL VARIABLE DEFINITION*/
    TextView
            totalTGT, totalActual,
            totalAchv, totalShare,
            totalTotalCompet
                    ;
    /*endregion TOTAL VARIABLE DEFINITION*/

    Button btn_save;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_haier_display_share_view, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The host must be a Main2Activity; the cast throws ClassCastException for any other host.
        main2Activity = (Main2Activity) requireActivity();
        // Hides the host's header and menu while this screen is shown.
        main2Activity.hideHeaderAndMenu();
        // Clearing FLAG_SECURE on the host's window lets this screen be captured; the flag stays
        // cleared on that window after this fragment leaves unless other code sets it again.
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);

        /*region CE CALCULATION VIEW*/
        /*region CE 40 VIEW*/
        ceTGT40 = view.findViewById(R.id.ceTGT40);
        // Every id bound here must exist in the inflated layout; if one does not, findViewById
        // returns null and the first setText or valueOf on that field throws NullPointerException.
        ceActual40 = view.findViewById(R.id.ceActual40);
        ceAchv40 = view.findViewById(R.id.ceAchv40);
        ceTotalCompet40 = view.findViewById(R.id.ceTotalCompet40);
        ceShare40 = view.findViewById(R.id.ceShare40);
        /*endregion CE 40 VIEW*/
        /*region CE 42 AND 43 VIEW*/
        ceTGT42and43 = view.findViewById(R.id.ceTGT42and43);
        ceActual42and43 = view.findViewById(R.id.ceActual42and43);
        ceAchv42and43 = view.findViewById(R.id.ceAchv42and43);
        ceTotalCompet42and43 = view.findViewById(R.id.ceTotalCompet42and43);
        ceShare42and43 = view.findViewById(R.id.ceShare42and43);
        /*endregion CE 42 AND 43 VIEW*/
        /*region CE 50 AND ABOVE VIEW*/
        ceTGT50andAbove = view.findViewById(R.id.ceTGT50andAbove);
        ceActual50andAbove = view.findViewById(R.id.ceActual50andAbove);
        ceAchv50andAbove = view.findViewById(R.id.ceAchv50andAbove);
        ceTotalCompet50andAbove = view.findViewById(R.id.ceTotalCompet50andAbove);
        ceShare50andAbove = view.findViewById(R.id.ceShare50andAbove);
        /*endregion CE 50 AND ABOVE VIEW*/
        /*region TOTAL VIEW*/
        ceTotalOfTGT = view.findViewById(R.id.ceTotalOfTGT);
        ceTotalOfActual = view.findViewById(R.id.ceTotalOfActual);
        ceTotalOfAchv = view.findViewById(R.id.ceTotalOfAchv);
        ceTotalOfTotalCompet = view.findViewById(R.id.ceTotalOfTotalCompet);
        ceTotalOfShare = view.findViewById(R.id.ceTotalOfShare);
        /*endregion TOTAL VIEW*/
        /*endregion CE CALCULATION VIEW*/

        /*region REF VIEW*/
        /*region SBS VIEW*/
        refTGTSBS = view.findViewById(R.id.refTGTSBS);
        // REF rows are bound in the same five-cell pattern as CE: target, actual, achievement,
        // editable competition, share.
        refActualSBS = view.findViewById(R.id.refActualSBS);
        refAchvSBS = view.findViewById(R.id.refAchvSBS);
        refTotalCompetSBS = view.findViewById(R.id.refTotalCompetSBS);
        refShareSBS = view.findViewById(R.id.refShareSBS);
        /*endregion SBS VIEW*/
        /*region TM VIEW*/
        refTGTTM = view.findViewById(R.id.refTGTTM);
        refActualTM = view.findViewById(R.id.refActualTM);
        refAchvTM = view.findViewById(R.id.refAchvTM);
        refTotalCompetTM = view.findViewById(R.id.refTotalCompetTM);
        refShareTM = view.findViewById(R.id.refShareTM);
        /*endregion TM VIEW*/
        /*region BMR VIEW*/
        refTGTBMR = view.findViewById(R.id.refTGTBMR);
        refActualBMR = view.findViewById(R.id.refActualBMR);
        refAchvBMR = view.findViewById(R.id.refAchvBMR);
        refTotalCompetBMR = view.findViewById(R.id.refTotalCompetBMR);
        refShareBMR = view.findViewById(R.id.refShareBMR);
        /*endregion BMR VIEW*/
        /*region DC VIEW*/
        refTGTDC = view.findViewById(R.id.refTGTDC);
        refActualDC = view.findViewById(R.id.refActualDC);
        refAchvDC = view.findViewById(R.id.refAchvDC);
        refTotalCompetDC = view.findViewById(R.id.refTotalCompetDC);
        refShareDC = view.findViewById(R.id.refShareDC);
        /*endregion DC VIEW*/
        /*region REF TOTAL VIEW*/
        refTotalOfTGT = view.findViewById(R.id.refTotalOfTGT);
        refTotalOfActual = view.findViewById(R.id.refTotalOfActual);
        refTotalOfAchv = view.findViewById(R.id.refTotalOfAchv);
        refTotalOfTotalCompet = view.findViewById(R.id.refTotalOfTotalCompet);
        refTotalOfShare = view.findViewById(R.id.refTotalOfShare);
        /*endregion REF TOTAL VIEW*/
        /*endregion REF VIEW*/

        /*region WM VIEW*/
        /*region FL VIEW*/
        wmTGTFL = view.findViewById(R.id.wmTGTFL);
        // WM rows follow the same five-cell pattern over three rows.
        wmActualFL = view.findViewById(R.id.wmActualFL);
        wmAchvFL = view.findViewById(R.id.wmAchvFL);
        wmTotalCompetFL = view.findViewById(R.id.wmTotalCompetFL);
        wmShareFL = view.findViewById(R.id.wmShareFL);
        /*endregion FL VIEW*/
        /*region TL VIEW*/
        wmTGTTL = view.findViewById(R.id.wmTGTTL);
        wmActualTL = view.findViewById(R.id.wmActualTL);
        wmAchvTL = view.findViewById(R.id.wmAchvTL);
        wmTotalCompetTL = view.findViewById(R.id.wmTotalCompetTL);
        wmShareTL = view.findViewById(R.id.wmShareTL);
        /*endregion TL VIEW*/
        /*region SAWM VIEW*/
        wmTGTSAWM = view.findViewById(R.id.wmTGTSAWM);
        wmActualSAWM = view.findViewById(R.id.wmActualSAWM);
        wmAchvSAWM = view.findViewById(R.id.wmAchvSAWM);
        wmTotalCompetSAWM = view.findViewById(R.id.wmTotalCompetSAWM);
        wmShareSAWM = view.findViewById(R.id.wmShareSAWM);
        /*endregion SAWM VIEW*/
        /*region WM TOTAL VIEW*/
        wmTotalOfTGT = view.findViewById(R.id.wmTotalOfTGT);
        wmTotalOfActual = view.findViewById(R.id.wmTotalOfActual);
        wmTotalOfAchv = view.findViewById(R.id.wmTotalOfAchv);
        wmTotalOfTotalCompet = view.findViewById(R.id.wmTotalOfTotalCompet);
        wmTotalOfShare = view.findViewById(R.id.wmTotalOfShare);
        /*endregion WM TOTAL VIEW*/

        /*endregion WM VIEW*/


        /*region AC VIEW*/
        /*region INVERTER VIEW*/
        acTGTInverter = view.findViewById(R.id.acTGTInverter);
        // AC rows follow the same five-cell pattern over three rows.
        acActualInverter = view.findViewById(R.id.acActualInverter);
        acAchvInverter = view.findViewById(R.id.acAchvInverter);
        acTotalCompetInverter = view.findViewById(R.id.acTotalCompetInverter);
        acShareInverter = view.findViewById(R.id.acShareInverter);
        /*endregion INVERTER VIEW*/
        /*region FIXED SPEED VIEW*/
        acTGTFixedSpeed = view.findViewById(R.id.acTGTFixedSpeed);
        acActualFixedSpeed = view.findViewById(R.id.acActualFixedSpeed);
        acAchvFixedSpeed = view.findViewById(R.id.acAchvFixedSpeed);
        acTotalCompetFixedSpeed = view.findViewById(R.id.acTotalCompetFixedSpeed);
        acShareFixedSpeed = view.findViewById(R.id.acShareFixedSpeed);
        /*endregion FIXED SPEED VIEW*/
        /*region WAC VIEW*/
        acTGTWAC = view.findViewById(R.id.acTGTWAC);
        acActualWAC = view.findViewById(R.id.acActualWAC);
        acAchvWAC = view.findViewById(R.id.acAchvWAC);
        acTotalCompetWAC = view.findViewById(R.id.acTotalCompetWAC);
        acShareWAC = view.findViewById(R.id.acShareWAC);
        /*endregion WAC VIEW*/
        /*region AC TOTAL VIEW*/
        acTotalOfTGT = view.findViewById(R.id.acTotalOfTGT);
        acTotalOfActual = view.findViewById(R.id.acTotalOfActual);
        acTotalOfAchv = view.findViewById(R.id.acTotalOfAchv);
        acTotalOfTotalCompet = view.findViewById(R.id.acTotalOfTotalCompet);
        acTotalOfShare = view.findViewById(R.id.acTotalOfShare);
        /*endregion AC TOTAL VIEW*/
        /*endregion AC VIEW*/

        /*region OTHERS VIEW*/
        /*region DF VIEW*/
        dfTGT = view.findViewById(R.id.dfTGT);
        // Other-category rows bind an editable competition field too, but they have no subtotal
        // cells.
        dfActual = view.findViewById(R.id.dfActual);
        dfAchv = view.findViewById(R.id.dfAchv);
        dfTotalCompet = view.findViewById(R.id.dfTotalCompet);
        dfShare = view.findViewById(R.id.dfShare);
        /*endregion DF VIEW*/
        /*region MWO VIEW*/
        wmoTGT = view.findViewById(R.id.wmoTGT);
        wmoActual = view.findViewById(R.id.wmoActual);
        wmoAchv = view.findViewById(R.id.wmoAchv);
        wmoTotalCompet = view.findViewById(R.id.wmoTotalCompet);
        wmoShare = view.findViewById(R.id.wmoShare);
        /*endregion MWO VIEW*/
        /*region KA VIEW*/
        kaTGT = view.findViewById(R.id.kaTGT);
        kaActual = view.findViewById(R.id.kaActual);
        kaAchv = view.findViewById(R.id.kaAchv);
        kaTotalCompet = view.findViewById(R.id.kaTotalCompet);
        kaShare = view.findViewById(R.id.kaShare);
        /*endregion KA VIEW*/
        /*region WH VIEW*/
        whTGT = view.findViewById(R.id.whTGT);
        whActual = view.findViewById(R.id.whActual);
        whAchv = view.findViewById(R.id.whAchv);
        whTotalCompet = view.findViewById(R.id.whTotalCompet);
        whShare = view.findViewById(R.id.whShare);
        /*endregion WH VIEW*/
        /*endregion OTHERS VIEW*/

        /*region TOTAL VIEW*/
        totalTGT = view.findViewById(R.id.totalTGT);
        // Grand-total cells; grandTotal fills them from the group sums and the four other-category
        // rows.
        totalActual = view.findViewById(R.id.totalActual);
        totalAchv = view.findViewById(R.id.totalAchv);
        totalTotalCompet = view.findViewById(R.id.totalTotalCompet);
        totalShare = view.findViewById(R.id.totalShare);
        /*endregion TOTAL VIEW*/



        total();

        // CE CALCULATION
        ceTotalCompet40.addTextChangedListener(new TextWatcher() {
            // The watchers are attached only after total() has run, so that first fill does not
            // trigger them; after this, user edits and the setText calls in the response handler
            // do.
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The CE subtotal is written first because calculateCEShare reads
                // ceTotalOfTotalCompet through sumCEShare, and grandTotalCompet must come before
                // calculateCEShare because its last step divides by totalTotalCompet. Example: 40,
                // 60 and 100 in the three fields give a subtotal of 200.
                ceTotalOfTotalCompet.setText(String.format("%.0f", sumCETotalCompet()));
                grandTotalCompet();
                calculateCEShare();
            }
        });
        // Same sequence as the first CE watcher; all three CE watchers are identical, so an edit
        // in any CE field triggers the full CE recalculation.
        ceTotalCompet42and43.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                ceTotalOfTotalCompet.setText(String.format("%.0f", sumCETotalCompet()));
                grandTotalCompet();
                calculateCEShare();
            }
        });
        ceTotalCompet50andAbove.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // valueOf parses each field with Double.parseDouble, so text that is not a number
                // makes this call throw NumberFormatException; nothing in this watcher catches it.
                ceTotalOfTotalCompet.setText(String.format("%.0f", sumCETotalCompet()));
                grandTotalCompet();
                calculateCEShare();
            }
        });

        //REF CALCULATION
        refTotalCompetSBS.addTextChangedListener(new TextWatcher() {
            // REF watchers follow the CE pattern over the four REF fields, writing the REF
            // subtotal before calculateREFShare reads it back.
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Example: SBS 10, TM 20, BMR 30 and DC 40 give a REF competition subtotal of 100.
                refTotalOfTotalCompet.setText(String.format("%.0f", sumRefTotalCompet()));
                grandTotalCompet();
                calculateREFShare();
            }
        });
        refTotalCompetTM.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                refTotalOfTotalCompet.setText(String.format("%.0f", sumRefTotalCompet()));
                grandTotalCompet();
                calculateREFShare();
            }
        });
        refTotalCompetBMR.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                refTotalOfTotalCompet.setText(String.format("%.0f", sumRefTotalCompet()));
                grandTotalCompet();
                calculateREFShare();
            }
        });
        refTotalCompetDC.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                refTotalOfTotalCompet.setText(String.format("%.0f", sumRefTotalCompet()));
                grandTotalCompet();
                calculateREFShare();
            }
        });

        //WM CALCULATION
        wmTotalCompetFL.addTextChangedListener(new TextWatcher() {
            // WM watchers follow the CE pattern over the three WM fields.
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The WM subtotal is written before calculateWMShare, which reads it back through
                // sumWmShare.
                wmTotalOfTotalCompet.setText(String.format("%.0f", sumWmTotalCompet()));
                grandTotalCompet();
                calculateWMShare();
            }
        });
        wmTotalCompetTL.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                wmTotalOfTotalCompet.setText(String.format("%.0f", sumWmTotalCompet()));
                grandTotalCompet();
                calculateWMShare();
            }
        });
        wmTotalCompetSAWM.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                wmTotalOfTotalCompet.setText(String.format("%.0f", sumWmTotalCompet()));
                grandTotalCompet();
                calculateWMShare();
            }
        });

        //AC CALCULATION
        acTotalCompetInverter.addTextChangedListener(new TextWatcher() {
            // AC watchers follow the CE pattern over the three AC fields.
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The AC subtotal is written before calculateACShare, which reads it back through
                // sumAcShare.
                acTotalOfTotalCompet.setText(String.format("%.0f", sumAcTotalCompet()));
                grandTotalCompet();
                calculateACShare();
            }
        });
        acTotalCompetFixedSpeed.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                acTotalOfTotalCompet.setText(String.format("%.0f", sumAcTotalCompet()));
                grandTotalCompet();
                calculateACShare();
            }
        });
        acTotalCompetWAC.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                acTotalOfTotalCompet.setText(String.format("%.0f", sumAcTotalCompet()));
                grandTotalCompet();
                calculateACShare();
            }
        });

        //OTHERS
        dfTotalCompet.addTextChangedListener(new TextWatcher() {
            // Other-category fields have no subtotal, so their watchers only refresh the grand
            // competition total and then the four other-category shares plus the overall share.
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // grandTotalCompet must run first because the last step of calculateOthersShare
                // divides totalActual by the totalTotalCompet written here.
                grandTotalCompet();
                calculateOthersShare();
            }
        });
        wmoTotalCompet.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                grandTotalCompet();
                calculateOthersShare();
            }
        });
        kaTotalCompet.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                grandTotalCompet();
                calculateOthersShare();
            }
        });
        whTotalCompet.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                grandTotalCompet();
                calculateOthersShare();
            }
        });

        // Without a network the request is never made; the cells keep what total() derived at
        // start, an error dialog is shown and nothing retries.
        if (!Utils.isNetworkConnected()) {
            DialogUtil.showNetworkError();
        } else {
            // On success the response handler fills every cell and recomputes all derived values.
            LoadProductDisplayActualDisplayShareDataAllIndia();
        }

    }

    /**
     * Order matters: each group writes its target, actual and competition subtotals before its
     * achievement and share, and grandTotal runs last because its achievement and share read
     * grand-total cells it has just written. Any exception, such as NumberFormatException from a
     * non-numeric cell, is printed and the remaining steps are skipped, leaving the later cells
     * unchanged.
     */
    void total() {
        try {
            totalCE();
            totalREF();
            totalWM();
            totalAc();
            grandTotal();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * sumCEAchv and sumCEShare read ceTotalOfActual, ceTotalOfTGT and ceTotalOfTotalCompet back
     * from the screen, so those three must be set first. Example: targets 10, 20, 30 and actuals
     * 5, 15, 30 give 60 and 50, and achievement 50 × 100 / 60 = 83.33, shown as 83%.
     */
    private void totalCE() {
        ceTotalOfTGT.setText(String.format("%.0f", sumCETGT()));
        ceTotalOfActual.setText(String.format("%.0f", sumCEActual()));
        // %.0f rounds half up, so 83.5 shows as 84; the percent sign is added after formatting,
        // and valueOf strips it again when this cell is read back.
        ceTotalOfAchv.setText(String.format("%.0f", sumCEAchv()) + "%");
        ceTotalOfTotalCompet.setText(String.format("%.0f", sumCETotalCompet()));
        ceTotalOfShare.setText(String.format("%.0f", sumCEShare()) + "%");
    }

    /**
     * Same write order as totalCE, over the four REF rows.
     */
    private void totalREF() {
        refTotalOfTGT.setText(String.format("%.0f", sumRefTGT()));
        refTotalOfActual.setText(String.format("%.0f", sumRefActual()));
        refTotalOfAchv.setText(String.format("%.0f", sumRefAchv()) + "%");
        refTotalOfTotalCompet.setText(String.format("%.0f", sumRefTotalCompet()));
        refTotalOfShare.setText(String.format("%.0f", sumRefShare()) + "%");
    }

    /**
     * Same write order as totalCE, over the three WM rows.
     */
    private void totalWM() {
        wmTotalOfTGT.setText(String.format("%.0f", sumWmTGT()));
        wmTotalOfActual.setText(String.format("%.0f", sumWmActual()));
        wmTotalOfAchv.setText(String.format("%.0f", sumWmAchv()) + "%");
        wmTotalOfTotalCompet.setText(String.format("%.0f", sumWmTotalCompet()));
        wmTotalOfShare.setText(String.format("%.0f", sumWmShare()) + "%");
    }

    /**
     * Same write order as totalCE, over the three AC rows.
     */
    private void totalAc() {
        acTotalOfTGT.setText(String.format("%.0f", sumAcTGT()));
        acTotalOfActual.setText(String.format("%.0f", sumAcActual()));
        acTotalOfAchv.setText(String.format("%.0f", sumAcAchv()) + "%");
        acTotalOfTotalCompet.setText(String.format("%.0f", sumAcTotalCompet()));
        acTotalOfShare.setText(String.format("%.0f", sumAcShare()) + "%");
    }

    /**
     * Target and actual come first because grandTotalAchv reads totalActual and totalTGT from the
     * screen; competition comes before share for the same reason.
     */
    void grandTotal() {
        grandTotalTGT();
        grandTotalActual();
        grandTotalAchv();
        grandTotalCompet();
        grandTotalShare();
    }


    private void grandTotalTGT() {
        // Adds the four group sums, recomputed from the row cells rather than read from the
        // subtotal cells, plus the four other-category targets. Example: 60 + 100 + 30 + 40 + 1 +
        // 2 + 3 + 4 gives 240.
        totalTGT.setText(String.format("%.0f", (sumCETGT() + sumRefTGT() + sumWmTGT() + sumAcTGT() + valueOf(dfTGT) + valueOf(wmoTGT) + valueOf(kaTGT) + valueOf(whTGT))));

    }

    private void grandTotalActual() {
        // Same composition as grandTotalTGT over the actual cells.
        totalActual.setText(String.format("%.0f", (sumCEActual() + sumRefActual() + sumWmActual() + sumAcActual() + valueOf(dfActual) + valueOf(wmoActual) + valueOf(kaActual) + valueOf(whActual))));
    }

    private void grandTotalAchv() {
        // Achievement uses the grand totals as displayed, already rounded to whole numbers: 150
        // actual against 200 target gives 75%.
        totalAchv.setText(String.format("%.0f", calculateAchievement(totalActual, totalTGT)) + "%");
    }

    private void grandTotalCompet() {
        // Called on every competition edit; it recomputes all group sums from the fields, so the
        // result never depends on a subtotal cell that has not been refreshed yet.
        totalTotalCompet.setText(String.format("%.0f", (sumCETotalCompet() + sumRefTotalCompet() + sumWmTotalCompet() + sumAcTotalCompet() + valueOf(dfTotalCompet) + valueOf(wmoTotalCompet) + valueOf(kaTotalCompet) + valueOf(whTotalCompet))));
    }

    private void grandTotalShare() {
        // Example: 90 actual against 360 competition gives 25%; a zero competition total shows 0%.
        totalShare.setText(String.format("%.0f", calculateShare(totalActual, totalTotalCompet)) + "%");
    }


    /**
     * Starts the single GET request for the current dealer and shows a progress dialog until
     * onResponse or onError dismisses it.
     */
    public void LoadProductDisplayActualDisplayShareDataAllIndia() {
        // The arguments after the message set indeterminate and cancelable to false, so the user
        // cannot close the dialog while waiting.
        ProgressDialog loading = ProgressDialog.show(getContext(), "LOADING...", "PLEASE WAIT...", false, false);
        // Also stored in the field so onDestroyView can dismiss it if the view goes away first.
        loadingDialog = loading;
        // dealerId is read from UserPref when the request is built; the request is tagged and
        // queued at low priority in the networking library.
        AndroidNetworking.get("https://inet.dealer-portal.example/HMISEmpower/WebMethods/AppWebService.asmx/LoadProductDisplayActualDisplayShareDataAllIndia")
                .setTag("Product")
                .addQueryParameter("dealerId", UserPref.i().getDealerId())
                .setPriority(Priority.LOW)
                .build()

                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        // The dialog is dismissed before parsing, so a parse failure below still
                        // leaves the screen usable.
                        loading.dismiss();


                        try {
                            // Only the first array element is used; an empty array makes
                            // getJSONObject(0) throw JSONException, which is caught below, and
                            // every cell keeps its earlier text.
                            JSONObject json = response.getJSONObject(0);

                            // TOTAL GIVEN TARGET VALUES
                            ceTGT40.setText(json.optString("TCE42Less").isEmpty() ? "0" : json.optString("TCE42Less"));
                            ceTGT42and43.setText(json.optString("TCE4243").isEmpty() ? "0" : json.optString("TCE4243"));
                            ceTGT50andAbove.setText(json.optString("TCE50Above").isEmpty() ? "0" : json.optString("TCE50Above"));
                            refTGTSBS.setText(json.optString("TREFSBS").isEmpty() ? "0" : json.optString("TREFSBS"));
                            refTGTTM.setText(json.optString("TREFTM").isEmpty() ? "0" : json.optString("TREFTM"));
                            refTGTBMR.setText(json.optString("TREFBMR").isEmpty() ? "0" : json.optString("TREFBMR"));
                            refTGTDC.setText(json.optString("TREFDC").isEmpty() ? "0" : json.optString("TREFDC"));
                            wmTGTFL.setText(json.optString("TWMFL").isEmpty() ? "0" : json.optString("TWMFL"));
                            wmTGTTL.setText(json.optString("TWMTL").isEmpty() ? "0" : json.optString("TWMTL"));
                            wmTGTSAWM.setText(json.optString("TWMSAWM").isEmpty() ? "0" : json.optString("TWMSAWM"));
                            acTGTInverter.setText(json.optString("TACINVERTER").isEmpty() ? "0" : json.optString("TACINVERTER"));
                            acTGTFixedSpeed.setText(json.optString("TACFIXEDSPEED").isEmpty() ? "0" : json.optString("TACFIXEDSPEED"));
                            acTGTWAC.setText(json.optString("TACWAC").isEmpty() ? "0" : json.optString("TACWAC"));
                            dfTGT.setText(json.optString("TDF").isEmpty() ? "0" : json.optString("TDF"));
                            wmoTGT.setText(json.optString("TMWO").isEmpty() ? "0" : json.optString("TMWO"));
                            kaTGT.setText(json.optString("TKA").isEmpty() ? "0" : json.optString("TKA"));
                            whTGT.setText(json.optString("TWH").isEmpty() ? "0" : json.optString("TWH"));

                            // TOTAL DISPLAY STOCK TOTAL COMPETITION VALUES
                            ceTotalCompet40.setText(json.optString("DSCE42Less").isEmpty() ? "0" : json.optString("DSCE42Less"));
                            ceTotalCompet42and43.setText(json.optString("DSCE4243").isEmpty() ? "0" : json.optString("DSCE4243"));
                            ceTotalCompet50andAbove.setText(json.optString("DSCE50Above").isEmpty() ? "0" : json.optString("DSCE50Above"));
                            refTotalCompetSBS.setText(json.optString("DSREFSBS").isEmpty() ? "0" : json.optString("DSREFSBS"));
                            refTotalCompetTM.setText(json.optString("DSREFTM").isEmpty() ? "0" : json.optString("DSREFTM"));
                            refTotalCompetBMR.setText(json.optString("DSREFBMR").isEmpty() ? "0" : json.optString("DSREFBMR"));
                            refTotalCompetDC.setText(json.optString("DSREFDC").isEmpty() ? "0" : json.optString("DSREFDC"));
                            wmTotalCompetFL.setText(json.optString("DSWMFL").isEmpty() ? "0" : json.optString("DSWMFL"));
                            wmTotalCompetTL.setText(json.optString("DSWMTL").isEmpty() ? "0" : json.optString("DSWMTL"));
                            wmTotalCompetSAWM.setText(json.optString("DSWMSAWM").isEmpty() ? "0" : json.optString("DSWMSAWM"));
                            acTotalCompetInverter.setText(json.optString("DSACINVERTER").isEmpty() ? "0" : json.optString("DSACINVERTER"));
                            acTotalCompetFixedSpeed.setText(json.optString("DSACFIXEDSPEED").isEmpty() ? "0" : json.optString("DSACFIXEDSPEED"));
                            acTotalCompetWAC.setText(json.optString("DSACWAC").isEmpty() ? "0" : json.optString("DSACWAC"));
                            dfTotalCompet.setText(json.optString("DSDF").isEmpty() ? "0" : json.optString("DSDF"));
                            wmoTotalCompet.setText(json.optString("DSMWO").isEmpty() ? "0" : json.optString("DSMWO"));
                            kaTotalCompet.setText(json.optString("DSKA").isEmpty() ? "0" : json.optString("DSKA"));
                            whTotalCompet.setText(json.optString("DSWH").isEmpty() ? "0" : json.optString("DSWH"));

                            // TOTAL DISPLAY STOCK ACTUAL VALUES
                            ceActual40.setText(json.optString("DCE42Less").isEmpty() ? "0" : json.optString("DCE42Less"));
                            ceActual42and43.setText(json.optString("DCE4243").isEmpty() ? "0" : json.optString("DCE4243"));
                            ceActual50andAbove.setText(json.optString("DCE50Above").isEmpty() ? "0" : json.optString("DCE50Above"));
                            refActualSBS.setText(json.optString("DREFSBS").isEmpty() ? "0" : json.optString("DREFSBS"));
                            refActualTM.setText(json.optString("DREFTM").isEmpty() ? "0" : json.optString("DREFTM"));
                            refActualBMR.setText(json.optString("DREFBMR").isEmpty() ? "0" : json.optString("DREFBMR"));
                            refActualDC.setText(json.optString("DREFDC").isEmpty() ? "0" : json.optString("DREFDC"));
                            wmActualFL.setText(json.optString("DWMFL").isEmpty() ? "0" : json.optString("DWMFL"));
                            wmActualTL.setText(json.optString("DWMTL").isEmpty() ? "0" : json.optString("DWMTL"));
                            wmActualSAWM.setText(json.optString("DWMSAWM").isEmpty() ? "0" : json.optString("DWMSAWM"));
                            acActualInverter.setText(json.optString("DACINVERTER").isEmpty() ? "0" : json.optString("DACINVERTER"));
                            acActualFixedSpeed.setText(json.optString("DACFIXEDSPEED").isEmpty() ? "0" : json.optString("DACFIXEDSPEED"));
                            acActualWAC.setText(json.optString("DACWAC").isEmpty() ? "0" : json.optString("DACWAC"));
                            dfActual.setText(json.optString("DDF").isEmpty() ? "0" : json.optString("DDF"));
                            wmoActual.setText(json.optString("DMWO").isEmpty() ? "0" : json.optString("DMWO"));
                            kaActual.setText(json.optString("DKA").isEmpty() ? "0" : json.optString("DKA"));
                            whActual.setText(json.optString("DWH").isEmpty() ? "0" : json.optString("DWH"));


                            // DEFAULT ACHIEVEMENT CALCULATION
                            ceAchv40.setText(String.format("%.0f", calculateAchievement(ceActual40,ceTGT40)) + "%");
                            ceAchv42and43.setText(String.format("%.0f", calculateAchievement(ceActual42and43,ceTGT42and43)) + "%");
                            ceAchv50andAbove.setText(String.format("%.0f", calculateAchievement(ceActual50andAbove,ceTGT50andAbove)) + "%");
                            refAchvSBS.setText(String.format("%.0f", calculateAchievement(refActualSBS,refTGTSBS)) + "%");
                            refAchvTM.setText(String.format("%.0f", calculateAchievement(refActualTM,refTGTTM)) + "%");
                            refAchvBMR.setText(String.format("%.0f", calculateAchievement(refActualBMR,refTGTBMR)) + "%");
                            refAchvDC.setText(String.format("%.0f", calculateAchievement(refActualDC,refTGTDC)) + "%");
                            wmAchvFL.setText(String.format("%.0f",calculateAchievement(wmActualFL,wmTGTFL))+"%");
                            wmAchvTL.setText(String.format("%.0f",calculateAchievement(wmActualTL,wmTGTTL))+"%");
                            wmAchvSAWM.setText(String.format("%.0f",calculateAchievement(wmActualSAWM,wmTGTSAWM))+"%");
                            acAchvInverter.setText(String.format("%.0f",calculateAchievement(acActualInverter,acTGTInverter))+"%");
                            acAchvFixedSpeed.setText(String.format("%.0f",calculateAchievement(acActualFixedSpeed,acTGTFixedSpeed))+"%");
                            acAchvWAC.setText(String.format("%.0f",calculateAchievement(acActualWAC,acTGTWAC))+"%");
                            dfAchv.setText(String.format("%.0f",calculateAchievement(dfActual,dfTGT))+"%");
                            wmoAchv.setText(String.format("%.0f",calculateAchievement(wmoActual,wmoTGT))+"%");
                            kaAchv.setText(String.format("%.0f",calculateAchievement(kaActual,kaTGT))+"%");
                            whAchv.setText(String.format("%.0f",calculateAchievement(whActual,whTGT))+"%");

                            // Recomputes every share now that the actual values are in place,
                            // since the watcher-driven passes above ran before those values
                            // arrived.
                            calculateCEShare();
                            calculateREFShare();
                            calculateWMShare();
                            calculateACShare();
                            calculateOthersShare();
                            // Refreshes the group subtotals and grand totals, which also
                            // recomputes the subtotal shares and the overall share from final
                            // values.
                            total();

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        // Logs the raw array whether or not parsing succeeded.
                        Log.e("Response ", String.valueOf(response));
                    }

                    @Override
                    public void onError(ANError anError) {
                        // On failure a server error dialog is shown and the cells keep their
                        // earlier values.
                        DialogUtil.showServerError();
                        loading.dismiss();
                    }
                });

    }

    /**
     * Updates the three CE row shares, the CE subtotal share and the overall share; the subtotal
     * share reads ceTotalOfActual and ceTotalOfTotalCompet as displayed, so callers must refresh
     * those first.
     */
    void calculateCEShare() {
        ceShare40.setText(String.format("%.0f", calculateShare(ceActual40, ceTotalCompet40))+"%");
        ceShare42and43.setText(String.format("%.0f", calculateShare(ceActual42and43, ceTotalCompet42and43))+"%");
        ceShare50andAbove.setText(String.format("%.0f", calculateShare(ceActual50andAbove, ceTotalCompet50andAbove))+"%");
        ceTotalOfShare.setText(String.format("%.0f", sumCEShare())+"%");
        // The overall share reads totalActual and totalTotalCompet from the screen, so it is
        // current only if grandTotalCompet ran before this call, as every watcher arranges.
        totalShare.setText(String.format("%.0f",calculateShare(totalActual, totalTotalCompet))+"%");
    }

    /**
     * Same steps as calculateCEShare over the four REF rows, with the REF subtotal share read from
     * refTotalOfActual and refTotalOfTotalCompet.
     */
    void calculateREFShare() {
        refShareSBS.setText(String.format("%.0f", calculateShare(refActualSBS, refTotalCompetSBS))+"%");
        refShareTM.setText(String.format("%.0f", calculateShare(refActualTM, refTotalCompetTM))+"%");
        refShareBMR.setText(String.format("%.0f", calculateShare(refActualBMR, refTotalCompetBMR))+"%");
        refShareDC.setText(String.format("%.0f", calculateShare(refActualDC, refTotalCompetDC))+"%");
        refTotalOfShare.setText(String.format("%.0f", sumRefShare())+"%");
        totalShare.setText(String.format("%.0f",calculateShare(totalActual, totalTotalCompet))+"%");
    }

    /**
     * Same steps as calculateCEShare over the three WM rows.
     */
    void calculateWMShare() {
        wmShareFL.setText(String.format("%.0f", calculateShare(wmActualFL, wmTotalCompetFL))+"%");
        wmShareTL.setText(String.format("%.0f", calculateShare(wmActualTL, wmTotalCompetTL))+"%");
        wmShareSAWM.setText(String.format("%.0f", calculateShare(wmActualSAWM, wmTotalCompetSAWM))+"%");
        wmTotalOfShare.setText(String.format("%.0f", sumWmShare())+"%");
        totalShare.setText(String.format("%.0f",calculateShare(totalActual, totalTotalCompet))+"%");
    }

    /**
     * Same steps as calculateCEShare over the three AC rows.
     */
    void calculateACShare() {
        acShareInverter.setText(String.format("%.0f", calculateShare(acActualInverter, acTotalCompetInverter))+"%");
        acShareFixedSpeed.setText(String.format("%.0f", calculateShare(acActualFixedSpeed, acTotalCompetFixedSpeed))+"%");
        acShareWAC.setText(String.format("%.0f", calculateShare(acActualWAC, acTotalCompetWAC))+"%");
        acTotalOfShare.setText(String.format("%.0f", sumAcShare())+"%");
        totalShare.setText(String.format("%.0f",calculateShare(totalActual, totalTotalCompet))+"%");
    }

    /**
     * Other-category rows have no subtotal share, so only the four row shares and the overall
     * share are refreshed.
     */
    void calculateOthersShare() {
        dfShare.setText(String.format("%.0f", calculateShare(dfActual, dfTotalCompet))+"%");
        wmoShare.setText(String.format("%.0f", calculateShare(wmoActual, wmoTotalCompet))+"%");
        kaShare.setText(String.format("%.0f", calculateShare(kaActual, kaTotalCompet))+"%");
        whShare.setText(String.format("%.0f", calculateShare(whActual, whTotalCompet))+"%");
        totalShare.setText(String.format("%.0f",calculateShare(totalActual, totalTotalCompet))+"%");
    }

    //--CE TOTAL GIVEN TARGET VALUES - STARTS-//
    double sumCETGT() {
        // Reads the three row cells at call time; empty text or the text null counts as 0.
        return valueOf(ceTGT40) + valueOf(ceTGT42and43) + valueOf(ceTGT50andAbove);
    }


    //--CE TOTAL ACTUAL VALUES - STARTS-//
    double sumCEActual() {
        // Same as sumCETGT over the CE actual cells.
        return valueOf(ceActual40) + valueOf(ceActual42and43) + valueOf(ceActual50andAbove);
    }

    //--CE TOTAL ACHEIVEMENT VALUES - STARTS-//
    double sumCEAchv() {
        // Reads the subtotal cells rather than the row cells, so totalCE must have written them;
        // 50 against 60 gives 83.33.
        return calculateAchievement(ceTotalOfActual, ceTotalOfTGT);
    }

    //--REF TOTAL ACHEIVEMENT VALUES - STARTS-//
    double sumRefAchv() {
        // Reads the REF subtotal cells, which totalREF writes first.
        return calculateAchievement(refTotalOfActual, refTotalOfTGT);
    }

    //--WM TOTAL ACHEIVEMENT VALUES - STARTS-//
    double sumWmAchv() {
        // Reads the WM subtotal cells, which totalWM writes first.
        return calculateAchievement(wmTotalOfActual, wmTotalOfTGT);
    }

    //--AC TOTAL ACHEIVEMENT VALUES - STARTS-//
    double sumAcAchv() {
        // Reads the AC subtotal cells, which totalAc writes first.
        return calculateAchievement(acTotalOfActual, acTotalOfTGT);
    }

    //--CE TOTAL SHARE VALUES - STARTS-//
    double sumCEShare() {
        // Subtotal actual over subtotal competition as displayed; a cleared or zero competition
        // subtotal gives 0.
        return calculateShare(ceTotalOfActual, ceTotalOfTotalCompet);
    }

    //--REF TOTAL SHARE VALUES - STARTS-//
    double sumRefShare() {
        return calculateShare(refTotalOfActual, refTotalOfTotalCompet);
    }

    //--WM TOTAL SHARE VALUES - STARTS-//
    double sumWmShare() {
        return calculateShare(wmTotalOfActual, wmTotalOfTotalCompet);
    }

    //--AC TOTAL SHARE VALUES - STARTS-//
    double sumAcShare() {
        return calculateShare(acTotalOfActual, acTotalOfTotalCompet);
    }

    //--CE TOTAL COMPETITION VALUES - STARTS-//
    double sumCETotalCompet() {
        // Sum of the editable CE fields, used by each CE watcher, by totalCE and by
        // grandTotalCompet.
        return valueOf(ceTotalCompet40) + valueOf(ceTotalCompet42and43) + valueOf(ceTotalCompet50andAbove);
    }

    //--REF TOTAL GIVEN TARGET VALUES - STARTS-//
    double sumRefTGT() {
        // Adds all four REF rows.
        return valueOf(refTGTSBS) + valueOf(refTGTTM) + valueOf(refTGTBMR) + valueOf(refTGTDC);
    }

    //--REF TOTAL ACTUAL VALUES - STARTS-//
    double sumRefActual() {
        return valueOf(refActualSBS) + valueOf(refActualTM) + valueOf(refActualBMR) + valueOf(refActualDC);
    }

    //--REF TOTAL TOTAL COMPETITION VALUES - STARTS-//
    double sumRefTotalCompet() {
        // Sum of the four editable REF fields, used by each REF watcher, by totalREF and by
        // grandTotalCompet.
        return valueOf(refTotalCompetSBS) + valueOf(refTotalCompetTM) + valueOf(refTotalCompetBMR) + valueOf(refTotalCompetDC);
    }

    //--WM TOTAL GIVEN TARGET VALUES - STARTS-//
    double sumWmTGT() {
        // Adds the three WM target rows.
        return valueOf(wmTGTFL) + valueOf(wmTGTTL) + valueOf(wmTGTSAWM);
    }

    //--WM TOTAL ACTUAL VALUES - STARTS-//
    double sumWmActual() {
        return valueOf(wmActualFL) + valueOf(wmActualTL) + valueOf(wmActualSAWM);
    }

    //--WM TOTAL TOTAL COMPETITION VALUES - STARTS-//
    double sumWmTotalCompet() {
        // Sum of the three editable WM fields, used by the WM watchers, totalWM and
        // grandTotalCompet.
        return valueOf(wmTotalCompetFL) + valueOf(wmTotalCompetTL) + valueOf(wmTotalCompetSAWM);
    }

    //--AC TOTAL GIVEN TARGET VALUES - STARTS-//
    double sumAcTGT() {
        // Adds the three AC target rows.
        return valueOf(acTGTInverter) + valueOf(acTGTFixedSpeed) + valueOf(acTGTWAC);
    }

    //--AC TOTAL ACTUAL VALUES - STARTS-//
    double sumAcActual() {
        return valueOf(acActualInverter) + valueOf(acActualFixedSpeed) + valueOf(acActualWAC);
    }

    //--AC TOTAL TOTAL COMPETITION VALUES - STARTS-//
    double sumAcTotalCompet() {
        // Sum of the three editable AC fields, used by the AC watchers, totalAc and
        // grandTotalCompet.
        return valueOf(acTotalCompetInverter) + valueOf(acTotalCompetFixedSpeed) + valueOf(acTotalCompetWAC);
    }


    //--Calculated Achievement - STARTS-//
    double calculateAchievement(TextView totalActual, TextView totalTGT) {
        // A zero target, including empty or null text, returns 0 instead of dividing by zero;
        // above that the result has no upper bound, e.g. actual 30 against target 20 gives 150.
        // Any pair of cells can be passed, not only total cells.
        if (valueOf(totalTGT) == 0) {
            return 0.0;
        } else {
            return (valueOf(totalActual) * 100.0)
                    / valueOf(totalTGT);
        }
    }

    //--Calculated Share - STARTS-//
    double calculateShare(TextView totalActual, TextView totalTotalCompet) {
        // Same shape as calculateAchievement with competition as the divisor: actual 25 against
        // competition 200 gives 12.5, which %.0f rounds half up and shows as 13%.
        if (valueOf(totalTotalCompet) == 0) {
            return 0.0;
        } else {
            return (valueOf(totalActual) * 100.0)
                    / valueOf(totalTotalCompet);
        }
    }


    //--STRING TO DOUBLE VALUE CONVERTER - STARTS-//
    double valueOf(TextView editText) {
        // Empty text counts as 0, which covers a competition field the user has cleared.
        if (editText.getText().toString().equalsIgnoreCase(""))
            return 0;
        // The text null, in any letter case, also counts as 0; onResponse replaces only empty
        // strings with 0, so this check covers the case it does not.
        if ("null".equalsIgnoreCase(editText.getText().toString()))
            return 0;

        // Removing % lets this read formatted percentage cells; any other non-numeric text, such
        // as a thousands separator, makes Double.parseDouble throw NumberFormatException to the
        // caller.
        return Double.parseDouble(editText.getText().toString().replaceAll("%",""));
    }

}
