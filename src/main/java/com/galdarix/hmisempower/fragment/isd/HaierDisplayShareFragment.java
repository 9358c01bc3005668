/*
 * Shows a table of TGT, actual, Achv, competition and Share figures per category for one dealer
 * and user, lets the user type the competition counts, and posts those counts to a web service. On
 * view creation the fragment binds every cell, wires the collapsible cards and the TextWatchers,
 * computes totals from whatever the views hold, then fetches the row values with a GET request.
 * Every derived cell is computed by reading the text of other views through valueOf, so the views
 * are the shared state and the order in which cells are written decides what each calculation
 * sees. Editing a competition cell refreshes its group total, the grand competition total and the
 * Share cells. The save button checks each competition cell against its actual before posting and
 * leaving the screen.
 */
package com.galdarix.hmisempower.fragment.isd;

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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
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
 * Holds one view reference per table cell; no numbers are kept in fields, so every figure is
 * parsed back out of a view's text each time it is needed. Rows follow a fixed pattern: TGT,
 * actual, Achv and Share are read-only TextViews filled by code, and the competition cell is the
 * only EditText the user types into.
 */
public class HaierDisplayShareFragment extends Fragment {
    /**
     * Cast from requireActivity in onViewCreated, so this fragment only works when hosted by
     * Main2Activity; a different host would throw ClassCastException there.
     */
    Main2Activity main2Activity;
    /**
     * CE rows: TGT and actual come from the server, and Achv and Share are derived as percentages
     * of actual over TGT and over competition.
     */
    TextView ceTGT40, ceActual40, ceAchv40, ceShare40;
    /**
     * User input for this row; its TextWatcher keeps the CE group total, the grand total and the
     * Share cells in step with what is typed.
     */
    EditText ceTotalCompet40;
    TextView ceTGT42and43, ceActual42and43, ceAchv42and43, ceShare42and43;
    EditText ceTotalCompet42and43;
    TextView ceTGT50andAbove, ceActual50andAbove, ceAchv50andAbove, ceShare50andAbove;
    EditText ceTotalCompet50andAbove;

    /**
     * CE group total row: TGT, actual and competition are sums of the three CE rows, while Achv
     * and Share are recomputed from these summed cells, not averaged from the row percentages.
     */
    TextView ceTotalOfTGT, ceTotalOfActual, ceTotalOfAchv, ceTotalOfTotalCompet, ceTotalOfShare;
    //REF
    TextView refTGTSBS, refActualSBS, refAchvSBS, refShareSBS;
    EditText refTotalCompetSBS;
    TextView refTGTTM, refActualTM, refAchvTM, refShareTM;
    EditText refTotalCompetTM;

    TextView refTGTBMR, refActualBMR, refAchvBMR, refShareBMR;
    EditText refTotalCompetBMR;

    TextView refTGTDC, refActualDC, refAchvDC, refShareDC;
    EditText refTotalCompetDC;

    TextView refTotalOfTGT, refTotalOfActual, refTotalOfAchv, refTotalOfTotalCompet, refTotalOfShare;
    //WM
    TextView wmTGTFL, wmActualFL, wmAchvFL, wmShareFL;
    EditText wmTotalCompetFL;

    TextView wmTGTTL, wmActualTL, wmAchvTL, wmShareTL;
    EditText wmTotalCompetTL;

    TextView wmTGTSAWM, wmActualSAWM, wmAchvSAWM, wmShareSAWM;
    EditText wmTotalCompetSAWM;


    TextView wmTotalOfTGT, wmTotalOfActual, wmTotalOfAchv, wmTotalOfTotalCompet, wmTotalOfShare;

    //AC
    TextView acTGTInverter, acActualInverter, acAchvInverter, acShareInverter;
    EditText acTotalCompetInverter;
    TextView acTGTFixedSpeed, acActualFixedSpeed, acAchvFixedSpeed, acShareFixedSpeed;
    EditText acTotalCompetFixedSpeed;
    TextView acTGTWAC, acActualWAC, acAchvWAC, acShareWAC;
    EditText acTotalCompetWAC;


    TextView acTotalOfTGT, acTotalOfActual, acTotalOfAchv, acTotalOfTotalCompet, acTotalOfShare;


    //Others
    TextView dfTGT, dfActual, dfAchv, dfShare;
    /**
     * The DF, MWO (wmo fields), KA and WH groups have one row each and no group total row, so
     * their cells feed the grand total directly.
     */
    EditText dfTotalCompet;

    //Others
    TextView wmoTGT, wmoActual, wmoAchv, wmoShare;
    EditText wmoTotalCompet;

    //Others
    TextView kaTGT, kaActual, kaAchv, kaShare;
    EditText kaTotalCompet;

    //Others
    TextView whTGT, whActual, whAchv, whShare;
    EditText whTotalCompet;


    /**
     * Grand total row across all eight groups; its Achv and Share are derived from totalActual,
     * totalTGT and totalTotalCompet after those three are written.
     */
    TextView totalTGT, totalActual, totalAchv, totalTotalCompet, totalShare;


    /**
     * Clickable card headers; each click toggles the matching drop_menulist layout and swaps the
     * arrow in the matching ImageView.
     */
    CardView CE, REF, WM, AC, DF, MWO, KA, WH;
    ImageView CEdropDown, REFdropDown, WMdropDown, ACdropDown, DFdropDown, MWOdropDown, KAdropDown, whdropDown;
    LinearLayout drop_menulist_ce;
    LinearLayout drop_menulist_REF, drop_menulist_WM, drop_menulist_AC, drop_menulist_DF, drop_menulist_MWO, drop_menulist_KA, drop_menulist_WH;

    /**
     * Shows the approval status or server remarks taken from the load response's IsActive field.
     */
    TextView tv_message;
    /**
     * Hidden by the load response when IsActive is "1", so an approved record cannot be submitted
     * again from this screen.
     */
    Button btn_save;
    boolean canSubmit;

    /**
     * Inflates the table layout without attaching it; all binding happens in onViewCreated once
     * the view exists.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.isd_display_share, container, false);
    }

    /**
     * Binds the views, wires the cards, watchers and save button, and starts the load when a
     * network is available. Totals computed here run before any server data arrives, so they only
     * reflect the layout's initial text.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // requireActivity throws IllegalStateException if the fragment is not attached, which
        // cannot happen this late in onViewCreated.
        main2Activity = (Main2Activity) requireActivity();
        main2Activity.hideHeaderAndMenu();
        // Clearing FLAG_SECURE lets this window's content appear in screenshots and screen
        // recordings; nothing in this class sets the flag again when leaving.
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);

        // Every cell must be bound before the watchers and total() run, because those calls read
        // the fields and a missing binding would throw NullPointerException on first use.
        tv_message = view.findViewById(R.id.tv_message);
        ceTGT40 = view.findViewById(R.id.ceTGT40);
        ceActual40 = view.findViewById(R.id.ceActual40);
        ceAchv40 = view.findViewById(R.id.ceAchv40);
        ceTotalCompet40 = view.findViewById(R.id.ceTotalCompet40);
        ceShare40 = view.findViewById(R.id.ceShare40);
        ceTGT42and43 = view.findViewById(R.id.ceTGT42and43);
        ceActual42and43 = view.findViewById(R.id.ceActual42and43);
        ceAchv42and43 = view.findViewById(R.id.ceAchv42and43);
        ceTotalCompet42and43 = view.findViewById(R.id.ceTotalCompet42and43);
        ceShare42and43 = view.findViewById(R.id.ceShare42and43);
        ceTGT50andAbove = view.findViewById(R.id.ceTGT50andAbove);
        ceActual50andAbove = view.findViewById(R.id.ceActual50andAbove);
        ceAchv50andAbove = view.findViewById(R.id.ceAchv50andAbove);
        ceTotalCompet50andAbove = view.findViewById(R.id.ceTotalCompet50andAbove);
        ceShare50andAbove = view.findViewById(R.id.ceShare50andAbove);

        ceTotalOfTGT = view.findViewById(R.id.ceTotalOfTGT);
        ceTotalOfActual = view.findViewById(R.id.ceTotalOfActual);
        ceTotalOfAchv = view.findViewById(R.id.ceTotalOfAchv);
        ceTotalOfTotalCompet = view.findViewById(R.id.ceTotalOfTotalCompet);
        ceTotalOfShare = view.findViewById(R.id.ceTotalOfShare);

        // REF
        refTGTSBS = view.findViewById(R.id.refTGTSBS);
        refActualSBS = view.findViewById(R.id.refActualSBS);
        refAchvSBS = view.findViewById(R.id.refAchvSBS);
        refTotalCompetSBS = view.findViewById(R.id.refTotalCompetSBS);
        refShareSBS = view.findViewById(R.id.refShareSBS);

        refTGTTM = view.findViewById(R.id.refTGTTM);
        refActualTM = view.findViewById(R.id.refActualTM);
        refAchvTM = view.findViewById(R.id.refAchvTM);
        refTotalCompetTM = view.findViewById(R.id.refTotalCompetTM);
        refShareTM = view.findViewById(R.id.refShareTM);

        refTGTBMR = view.findViewById(R.id.refTGTBMR);
        refActualBMR = view.findViewById(R.id.refActualBMR);
        refAchvBMR = view.findViewById(R.id.refAchvBMR);
        refTotalCompetBMR = view.findViewById(R.id.refTotalCompetBMR);
        refShareBMR = view.findViewById(R.id.refShareBMR);

        refTGTDC = view.findViewById(R.id.refTGTDC);
        refActualDC = view.findViewById(R.id.refActualDC);
        refAchvDC = view.findViewById(R.id.refAchvDC);
        refTotalCompetDC = view.findViewById(R.id.refTotalCompetDC);
        refShareDC = view.findViewById(R.id.refShareDC);

        refTotalOfTGT = view.findViewById(R.id.refTotalOfTGT);
        refTotalOfActual = view.findViewById(R.id.refTotalOfActual);
        refTotalOfAchv = view.findViewById(R.id.refTotalOfAchv);
        refTotalOfTotalCompet = view.findViewById(R.id.refTotalOfTotalCompet);
        refTotalOfShare = view.findViewById(R.id.refTotalOfShare);


        wmTGTFL = view.findViewById(R.id.wmTGTFL);
        wmActualFL = view.findViewById(R.id.wmActualFL);
        wmAchvFL = view.findViewById(R.id.wmAchvFL);
        wmTotalCompetFL = view.findViewById(R.id.wmTotalCompetFL);
        wmShareFL = view.findViewById(R.id.wmShareFL);

        wmTGTTL = view.findViewById(R.id.wmTGTTL);
        wmActualTL = view.findViewById(R.id.wmActualTL);
        wmAchvTL = view.findViewById(R.id.wmAchvTL);
        wmTotalCompetTL = view.findViewById(R.id.wmTotalCompetTL);
        wmShareTL = view.findViewById(R.id.wmShareTL);

        wmTGTSAWM = view.findViewById(R.id.wmTGTSAWM);
        wmActualSAWM = view.findViewById(R.id.wmActualSAWM);
        wmAchvSAWM = view.findViewById(R.id.wmAchvSAWM);
        wmTotalCompetSAWM = view.findViewById(R.id.wmTotalCompetSAWM);
        wmShareSAWM = view.findViewById(R.id.wmShareSAWM);

        wmTotalOfTGT = view.findViewById(R.id.wmTotalOfTGT);
        wmTotalOfActual = view.findViewById(R.id.wmTotalOfActual);
        wmTotalOfAchv = view.findViewById(R.id.wmTotalOfAchv);
        wmTotalOfTotalCompet = view.findViewById(R.id.wmTotalOfTotalCompet);
        wmTotalOfShare = view.findViewById(R.id.wmTotalOfShare);

        //AC
        acTGTInverter = view.findViewById(R.id.acTGTInverter);
        acActualInverter = view.findViewById(R.id.acActualInverter);
        acAchvInverter = view.findViewById(R.id.acAchvInverter);
        acTotalCompetInverter = view.findViewById(R.id.acTotalCompetInverter);
        acShareInverter = view.findViewById(R.id.acShareInverter);

        acTGTFixedSpeed = view.findViewById(R.id.acTGTFixedSpeed);
        acActualFixedSpeed = view.findViewById(R.id.acActualFixedSpeed);
        acAchvFixedSpeed = view.findViewById(R.id.acAchvFixedSpeed);
        acTotalCompetFixedSpeed = view.findViewById(R.id.acTotalCompetFixedSpeed);
        acShareFixedSpeed = view.findViewById(R.id.acShareFixedSpeed);

        acTGTWAC = view.findViewById(R.id.acTGTWAC);
        acActualWAC = view.findViewById(R.id.acActualWAC);
        acAchvWAC = view.findViewById(R.id.acAchvWAC);
        acTotalCompetWAC = view.findViewById(R.id.acTotalCompetWAC);
        acShareWAC = view.findViewById(R.id.acShareWAC);

        acTotalOfTGT = view.findViewById(R.id.acTotalOfTGT);
        acTotalOfActual = view.findViewById(R.id.acTotalOfActual);
        acTotalOfAchv = view.findViewById(R.id.acTotalOfAchv);
        acTotalOfTotalCompet = view.findViewById(R.id.acTotalOfTotalCompet);
        acTotalOfShare = view.findViewById(R.id.acTotalOfShare);


        //Others
        dfTGT = view.findViewById(R.id.dfTGT);
        dfActual = view.findViewById(R.id.dfActual);
        dfAchv = view.findViewById(R.id.dfAchv);
        dfTotalCompet = view.findViewById(R.id.dfTotalCompet);
        dfShare = view.findViewById(R.id.dfShare);

        //Others
        wmoTGT = view.findViewById(R.id.wmoTGT);
        wmoActual = view.findViewById(R.id.wmoActual);
        wmoAchv = view.findViewById(R.id.wmoAchv);
        wmoTotalCompet = view.findViewById(R.id.wmoTotalCompet);
        wmoShare = view.findViewById(R.id.wmoShare);

        //Others
        kaTGT = view.findViewById(R.id.kaTGT);
        kaActual = view.findViewById(R.id.kaActual);
        kaAchv = view.findViewById(R.id.kaAchv);
        kaTotalCompet = view.findViewById(R.id.kaTotalCompet);
        kaShare = view.findViewById(R.id.kaShare);

        //Others
        whTGT = view.findViewById(R.id.whTGT);
        whActual = view.findViewById(R.id.whActual);
        whAchv = view.findViewById(R.id.whAchv);
        whTotalCompet = view.findViewById(R.id.whTotalCompet);
        whShare = view.findViewById(R.id.whShare);

        totalTGT = view.findViewById(R.id.totalTGT);
        totalActual = view.findViewById(R.id.totalActual);
        totalAchv = view.findViewById(R.id.totalAchv);
        totalTotalCompet = view.findViewById(R.id.totalTotalCompet);
        totalShare = view.findViewById(R.id.totalShare);


        // Each section card toggles its list between VISIBLE and GONE; the list's starting
        // visibility comes from the layout, and the arrow follows it: up while open, down while
        // closed.
        CE = view.findViewById(R.id.CE);
        CEdropDown = view.findViewById(R.id.CEdropDown);
        drop_menulist_ce = view.findViewById(R.id.drop_menulist_ce);
        CE.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Anything other than VISIBLE, including INVISIBLE, is treated as closed and the
                // list is opened.
                if (drop_menulist_ce.getVisibility() == View.VISIBLE) {
                    drop_menulist_ce.setVisibility(View.GONE);
                    CEdropDown.setImageResource(R.drawable.ic_down_arrow);
                } else {
                    drop_menulist_ce.setVisibility(View.VISIBLE);
                    CEdropDown.setImageResource(R.drawable.ic_up_arrow);
                }
            }
        });

        REF = view.findViewById(R.id.REF);
        REFdropDown = view.findViewById(R.id.REFdropDown);
        drop_menulist_REF = view.findViewById(R.id.drop_menulist_REF);
        REF.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (drop_menulist_REF.getVisibility() == View.VISIBLE) {
                    drop_menulist_REF.setVisibility(View.GONE);
                    REFdropDown.setImageResource(R.drawable.ic_down_arrow);
                } else {
                    drop_menulist_REF.setVisibility(View.VISIBLE);
                    REFdropDown.setImageResource(R.drawable.ic_up_arrow);
                }
            }
        });

        WM = view.findViewById(R.id.WM);
        WMdropDown = view.findViewById(R.id.WMdropDown);
        drop_menulist_WM = view.findViewById(R.id.drop_menulist_WM);
        WM.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (drop_menulist_WM.getVisibility() == View.VISIBLE) {
                    drop_menulist_WM.setVisibility(View.GONE);
                    WMdropDown.setImageResource(R.drawable.ic_down_arrow);
                } else {
                    drop_menulist_WM.setVisibility(View.VISIBLE);
                    WMdropDown.setImageResource(R.drawable.ic_up_arrow);
                }
            }
        });

        AC = view.findViewById(R.id.AC);
        ACdropDown = view.findViewById(R.id.ACdropDown);
        // The AC list is looked up under the id drop_menulist_Ac, so renaming that id must keep
        // this spelling in step.
        drop_menulist_AC = view.findViewById(R.id.drop_menulist_Ac);
        AC.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (drop_menulist_AC.getVisibility() == View.VISIBLE) {
                    drop_menulist_AC.setVisibility(View.GONE);
                    ACdropDown.setImageResource(R.drawable.ic_down_arrow);
                } else {
                    drop_menulist_AC.setVisibility(View.VISIBLE);
                    ACdropDown.setImageResource(R.drawable.ic_up_arrow);
                }
            }
        });

        DF = view.findViewById(R.id.DF);
        drop_menulist_DF = view.findViewById(R.id.drop_menulist_DF);
        DFdropDown = view.findViewById(R.id.DFdropDown);
        DF.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (drop_menulist_DF.getVisibility() == View.VISIBLE) {
                    drop_menulist_DF.setVisibility(View.GONE);
                    DFdropDown.setImageResource(R.drawable.ic_down_arrow);
                } else {
                    drop_menulist_DF.setVisibility(View.VISIBLE);
                    DFdropDown.setImageResource(R.drawable.ic_up_arrow);
                }
            }
        });

        MWO = view.findViewById(R.id.MWO);
        drop_menulist_MWO = view.findViewById(R.id.drop_menulist_MWO);
        MWOdropDown = view.findViewById(R.id.MWOdropDown);
        MWO.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (drop_menulist_MWO.getVisibility() == View.VISIBLE) {
                    drop_menulist_MWO.setVisibility(View.GONE);
                    MWOdropDown.setImageResource(R.drawable.ic_down_arrow);
                } else {
                    drop_menulist_MWO.setVisibility(View.VISIBLE);
                    MWOdropDown.setImageResource(R.drawable.ic_up_arrow);
                }
            }
        });

        KA = view.findViewById(R.id.KA);
        KAdropDown = view.findViewById(R.id.KAdropDown);
        drop_menulist_KA = view.findViewById(R.id.drop_menulist_KA);
        KA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (drop_menulist_KA.getVisibility() == View.VISIBLE) {
                    drop_menulist_KA.setVisibility(View.GONE);
                    KAdropDown.setImageResource(R.drawable.ic_down_arrow);
                } else {
                    drop_menulist_KA.setVisibility(View.VISIBLE);
                    KAdropDown.setImageResource(R.drawable.ic_up_arrow);
                }
            }
        });

        WH = view.findViewById(R.id.WH);
        drop_menulist_WH = view.findViewById(R.id.drop_menulist_WH);
        // The WH arrow field is named whdropDown but bound to R.id.WHdropDown.
        whdropDown = view.findViewById(R.id.WHdropDown);
        WH.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (drop_menulist_WH.getVisibility() == View.VISIBLE) {
                    drop_menulist_WH.setVisibility(View.GONE);
                    whdropDown.setImageResource(R.drawable.ic_down_arrow);
                } else {
                    drop_menulist_WH.setVisibility(View.VISIBLE);
                    whdropDown.setImageResource(R.drawable.ic_up_arrow);
                }
            }
        });

        // Computes totals from the layout's initial cell text so the total rows are not blank
        // before the load response; exceptions are swallowed inside total().
        total();

        // ce
        ceTotalCompet40.addTextChangedListener(new TextWatcher() {
            // Only afterTextChanged does work in these watchers; the other two callbacks are left
            // empty, which TextWatcher permits.
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            // Runs on every keystroke and also when the load response sets this cell
            // programmatically, so the recalculation is triggered by server data as well as by
            // typing.
            @Override
            public void afterTextChanged(Editable editable) {
                // The group competition cell is written first because calculateCEShare reads it
                // through sumCEShare; grandTotalCompet must also run before calculateCEShare,
                // which reads totalTotalCompet for the grand Share.
                ceTotalOfTotalCompet.setText(String.format("%.0f", sumCETotalCompet()));
                // Only this CE watcher also calls totalCE, which rewrites the whole CE total row,
                // TGT, actual and Achv included; the other two CE watchers refresh only the
                // competition and Share cells.
                totalCE();
                grandTotalCompet();
                calculateCEShare();
            }
        });

        // Same chain as the first CE watcher minus totalCE: group competition sum, then grand
        // competition, then the Share cells.
        ceTotalCompet42and43.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Example: rows 40, 42and43 and 50andAbove hold 50, 30 and empty; sumCETotalCompet
                // gives 50 + 30 + 0 = 80, shown as "80".
                ceTotalOfTotalCompet.setText(String.format("%.0f", sumCETotalCompet()));
                grandTotalCompet();
                calculateCEShare();
            }
        });

        ceTotalCompet50andAbove.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                ceTotalOfTotalCompet.setText(String.format("%.0f", sumCETotalCompet()));
                grandTotalCompet();
                calculateCEShare();
            }
        });

        // ref
        refTotalCompetSBS.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The REF group total is rewritten before calculateREFShare reads it through
                // sumRefShare, and the grand total before the grand Share is computed.
                refTotalOfTotalCompet.setText(String.format("%.0f", sumRefTotalCompet()));
                grandTotalCompet();
                calculateREFShare();
            }
        });

        refTotalCompetTM.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                refTotalOfTotalCompet.setText(String.format("%.0f", sumRefTotalCompet()));
                grandTotalCompet();
                calculateREFShare();
            }
        });

        refTotalCompetBMR.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                refTotalOfTotalCompet.setText(String.format("%.0f", sumRefTotalCompet()));
                grandTotalCompet();
                calculateREFShare();

            }
        });

        refTotalCompetDC.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                refTotalOfTotalCompet.setText(String.format("%.0f", sumRefTotalCompet()));
                grandTotalCompet();
                calculateREFShare();
            }
        });

        //wm
        wmTotalCompetFL.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Same order as the other groups: WM group sum, grand competition sum, then the WM
                // and grand Share cells.
                wmTotalOfTotalCompet.setText(String.format("%.0f", sumWmTotalCompet()));

                grandTotalCompet();
                calculateWMShare();
            }
        });

        wmTotalCompetTL.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                wmTotalOfTotalCompet.setText(String.format("%.0f", sumWmTotalCompet()));

                grandTotalCompet();
                calculateWMShare();
            }
        });

        wmTotalCompetSAWM.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                wmTotalOfTotalCompet.setText(String.format("%.0f", sumWmTotalCompet()));
                grandTotalCompet();
                calculateWMShare();
            }
        });

        //ac
        acTotalCompetInverter.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The AC group competition cell is updated first so sumAcShare divides by the new
                // sum rather than the previous one.
                acTotalOfTotalCompet.setText(String.format("%.0f", sumAcTotalCompet()));
                grandTotalCompet();
                calculateACShare();
            }
        });

        acTotalCompetFixedSpeed.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                acTotalOfTotalCompet.setText(String.format("%.0f", sumAcTotalCompet()));
                grandTotalCompet();
                calculateACShare();
            }
        });

        acTotalCompetWAC.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                acTotalOfTotalCompet.setText(String.format("%.0f", sumAcTotalCompet()));
                grandTotalCompet();
                calculateACShare();
            }
        });

        //df
        dfTotalCompet.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // DF has no group total row, so only the grand competition sum and the Others
                // Share cells, plus the grand Share, are refreshed.
                grandTotalCompet();
                calculateOthersShare();
            }
        });

        wmoTotalCompet.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                grandTotalCompet();
                calculateOthersShare();
            }
        });

        kaTotalCompet.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                grandTotalCompet();
                calculateOthersShare();
            }
        });

        whTotalCompet.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                grandTotalCompet();
                calculateOthersShare();
            }
        });

        // Save runs a network check, then checks each competition cell against its actual in table
        // order, and stops at the first failing check with a toast; only when all of them pass is
        // a request sent.
        btn_save = view.findViewById(R.id.btn_save);
        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no connection the network error dialog is shown and no validation or
                // request takes place.
                if (!Utils.isNetworkConnected()) {
                    DialogUtil.showNetworkError();
                    return;
                }

                // isGreaterThanActual also fails on an empty cell, so every row's competition cell
                // must hold text before saving; a zero loaded from the server shows as blank and
                // must be typed back in.
                if (!isGreaterThanActual(ceTotalCompet40, ceActual40) ) {
                    DialogUtil.showToastShortLength("Total Competition + Haier must be greater than ACTUAL");
                    return;
                }

                if (!isGreaterThanActual(ceTotalCompet42and43, ceActual42and43) ) {
                    DialogUtil.showToastShortLength("Total Competition + Haier must be greater than ACTUAL");
                    return;
                }

                if (!isGreaterThanActual(ceTotalCompet50andAbove, ceActual50andAbove) ) {
                    DialogUtil.showToastShortLength("Total Competition + Haier must be greater than ACTUAL");
                    return;
                }

                // The group total row is checked too; since each row's competition is at least its
                // actual, the sums normally pass as well.
                if (!isGreaterThanActual(ceTotalOfTotalCompet, ceTotalOfActual) ) {
                    DialogUtil.showToastShortLength("Total Competition + Haier must be greater than ACTUAL");
                    return;
                }

                if (!isGreaterThanActual(refTotalCompetSBS, refActualSBS) ) {
                    DialogUtil.showToastShortLength("Total Competition + Haier must be greater than ACTUAL");
                    return;
                }

                if (!isGreaterThanActual(refTotalCompetTM, refActualTM) ) {
                    DialogUtil.showToastShortLength("Total Competition + Haier must be greater than ACTUAL");
                    return;
                }

                if (!isGreaterThanActual(refTotalCompetBMR, refActualBMR) ) {
                    DialogUtil.showToastShortLength("Total Competition + Haier must be greater than ACTUAL");
                    return;
                }

                if (!isGreaterThanActual(refTotalCompetDC, refActualDC) ) {
                    DialogUtil.showToastShortLength("Total Competition + Haier must be greater than ACTUAL");
                    return;
                }

                if (!isGreaterThanActual(refTotalOfTotalCompet, refTotalOfActual) ) {
                    DialogUtil.showToastShortLength("Total Competition + Haier must be greater than ACTUAL");
                    return;
                }

                if (!isGreaterThanActual(wmTotalCompetFL, wmActualFL) ) {
                    DialogUtil.showToastShortLength("Total Competition + Haier must be greater than ACTUAL");
                    return;
                }

                if (!isGreaterThanActual(wmTotalCompetTL, wmActualTL) ) {
                    DialogUtil.showToastShortLength("Total Competition + Haier must be greater than ACTUAL");
                    return;
                }

                if (!isGreaterThanActual(wmTotalCompetSAWM, wmActualSAWM) ) {
                    DialogUtil.showToastShortLength("Total Competition + Haier must be greater than ACTUAL");
                    return;
                }

                if (!isGreaterThanActual(wmTotalOfTotalCompet, wmTotalOfActual) ) {
                    DialogUtil.showToastShortLength("Total Competition + Haier must be greater than ACTUAL");
                    return;
                }

                if (!isGreaterThanActual(acTotalCompetInverter, acActualInverter) ) {
                    DialogUtil.showToastShortLength("Total Competition + Haier must be greater than ACTUAL");
                    return;
                }

                if (!isGreaterThanActual(acTotalCompetFixedSpeed, acActualFixedSpeed) ) {
                    DialogUtil.showToastShortLength("Total Competition + Haier must be greater than ACTUAL");
                    return;
                }

                if (!isGreaterThanActual(acTotalCompetWAC, acActualWAC) ) {
                    DialogUtil.showToastShortLength("Total Competition + Haier must be greater than ACTUAL");
                    return;
                }

                if (!isGreaterThanActual(acTotalOfTotalCompet, acTotalOfActual) ) {
                    DialogUtil.showToastShortLength("Total Competition + Haier must be greater than ACTUAL");
                    return;
                }

                if (!isGreaterThanActual(dfTotalCompet, dfActual) ) {
                    DialogUtil.showToastShortLength("Total Competition + Haier must be greater than ACTUAL");
                    return;
                }

                if (!isGreaterThanActual(wmoTotalCompet, wmoActual) ) {
                    DialogUtil.showToastShortLength("Total Competition + Haier must be greater than ACTUAL");
                    return;
                }

                if (!isGreaterThanActual(kaTotalCompet, kaActual) ) {
                    DialogUtil.showToastShortLength("Total Competition + Haier must be greater than ACTUAL");
                    return;
                }

                if (!isGreaterThanActual(whTotalCompet, whActual) ) {
                    DialogUtil.showToastShortLength("Total Competition + Haier must be greater than ACTUAL");
                    return;
                }

                // The grand total row is the last check before the ids are chosen and the request
                // is sent.
                if (!isGreaterThanActual(totalTotalCompet, totalActual) ) {
                    DialogUtil.showToastShortLength("Total Competition + Haier must be greater than ACTUAL");
                    return;
                }

                // For user type "isd" the ids come from UserPref; for any other type they are
                // taken from the fragment arguments under the keys DealerId and ISDId.
                if ("isd".equalsIgnoreCase(UserPref.i().getUserType())) {
                    String did = UserPref.i().getDealerId();
                    String pid = UserPref.i().getUserId();
                    save(did, pid);
                } else {
                    // Unlike the load, this branch does not check getArguments for null, so a
                    // non-isd user must open this fragment with arguments set.
                    String did = getArguments().getString("DealerId");
                    String pid = getArguments().getString("ISDId");
                    save(did, pid);
                }
            }
        });


        // The load only starts when a network is present; otherwise the table keeps the totals
        // computed above and the user sees the network error.
        if (!Utils.isNetworkConnected()) {
            DialogUtil.showNetworkError();
        } else {
            LoadProductDisplayActualDisplayShareData();
        }
    }


    /**
     * Refreshes the four group total rows and then the grand total row. Any exception, such as a
     * NumberFormatException from valueOf on non-numeric cell text, is printed and the remaining
     * totals are skipped.
     */
    void total() {
        try {
            totalCE();
            totalREF();
            totalWM();
            totalAc();
            // Must come after the group totals, because grandTotalShare and grandTotalAchv read
            // total cells whose inputs the group methods compute.
            grandTotal();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * TGT and actual are written before Achv, and competition before Share, because sumCEAchv and
     * sumCEShare read those total cells back from the views rather than from local values.
     */
    private void totalCE() {
        ceTotalOfTGT.setText(String.format("%.0f", sumCETGT()));
        ceTotalOfActual.setText(String.format("%.0f", sumCEActual()));
        // Achv is a percentage of summed actual over summed TGT: actual 45 and TGT 60 give 45 ×
        // 100 / 60 = 75, shown as "75%".
        ceTotalOfAchv.setText(String.format("%.0f", sumCEAchv()) + "%");
        ceTotalOfTotalCompet.setText(String.format("%.0f", sumCETotalCompet()));
        ceTotalOfShare.setText(String.format("%.0f", sumCEShare()) + "%");
    }


    /**
     * Same ordering as totalCE for the four REF rows: sums first, then the two percentages
     * computed from the sums just written.
     */
    private void totalREF() {
        refTotalOfTGT.setText(String.format("%.0f", sumRefTGT()));
        refTotalOfActual.setText(String.format("%.0f", sumRefActual()));
        refTotalOfAchv.setText(String.format("%.0f", sumRefAchv()) + "%");
        refTotalOfTotalCompet.setText(String.format("%.0f", sumRefTotalCompet()));
        refTotalOfShare.setText(String.format("%.0f", sumRefShare()) + "%");
    }

    /**
     * WM counterpart of totalCE, summing the FL, TL and SAWM rows.
     */
    private void totalWM() {
        wmTotalOfTGT.setText(String.format("%.0f", sumWmTGT()));
        wmTotalOfActual.setText(String.format("%.0f", sumWmActual()));
        wmTotalOfAchv.setText(String.format("%.0f", sumWmAchv()) + "%");
        wmTotalOfTotalCompet.setText(String.format("%.0f", sumWmTotalCompet()));
        wmTotalOfShare.setText(String.format("%.0f", sumWmShare()) + "%");
    }

    /**
     * AC counterpart of totalCE, summing the Inverter, FixedSpeed and WAC rows.
     */
    private void totalAc() {
        acTotalOfTGT.setText(String.format("%.0f", sumAcTGT()));
        acTotalOfActual.setText(String.format("%.0f", sumAcActual()));
        acTotalOfAchv.setText(String.format("%.0f", sumAcAchv()) + "%");
        acTotalOfTotalCompet.setText(String.format("%.0f", sumAcTotalCompet()));
        acTotalOfShare.setText(String.format("%.0f", sumAcShare()) + "%");
    }


    /**
     * Order matters: TGT and actual are written before Achv reads them, and competition before
     * Share reads it, because each percentage method reads its inputs back from the total cells.
     */
    void grandTotal() {
        grandTotalTGT();
        grandTotalActual();
        grandTotalAchv();
        grandTotalCompet();
        grandTotalShare();
    }

    /**
     * Sums the four group sums plus the four single-row groups; group sums are recomputed from the
     * row cells, so stale group total cells cannot affect this result.
     */
    private void grandTotalTGT() {
        double tgt = sumCETGT() + sumRefTGT() + sumWmTGT() + sumAcTGT()
                + valueOf(dfTGT) + valueOf(wmoTGT) + valueOf(kaTGT) + valueOf(whTGT);
        totalTGT.setText(String.format("%.0f", tgt));
    }

    private void grandTotalActual() {
        double actual = sumCEActual() + sumRefActual() + sumWmActual() + sumAcActual() +
                valueOf(dfActual) + valueOf(wmoActual) + valueOf(kaActual) + valueOf(whActual);
        totalActual.setText(String.format("%.0f", actual));
    }

    /**
     * Reads totalActual and totalTGT from their views, so grandTotalTGT and grandTotalActual must
     * have run first; a zero TGT yields "0%".
     */
    private void grandTotalAchv() {
        double achievement = calculateAchievement(totalActual, totalTGT);
        totalAchv.setText(String.format("%.0f", achievement) + "%");
    }

    /**
     * Called from every watcher, so this grand competition cell always reflects the current edits
     * before any Share cell is recomputed from it.
     */
    private void grandTotalCompet() {
        double competetiontotal = sumCETotalCompet() + sumRefTotalCompet() + sumWmTotalCompet() + sumAcTotalCompet() +
                valueOf(dfTotalCompet) + valueOf(wmoTotalCompet) + valueOf(kaTotalCompet) + valueOf(whTotalCompet);
        totalTotalCompet.setText(String.format("%.0f", competetiontotal));
    }

    /**
     * Example: totalActual 30 and totalTotalCompet 120 give 30 × 100 / 120 = 25, shown as "25%".
     */
    private void grandTotalShare() {
        double share = calculateShare(totalActual, totalTotalCompet);
        totalShare.setText(String.format("%.0f", share) + "%");
    }

    /**
     * Fetches one JSON object holding TGT, competition and actual values for every row plus an
     * approval status, writes them into the views and recomputes every derived cell. Ids follow
     * the same user type rule as save, but fall back to UserPref when arguments are null.
     */
    public void LoadProductDisplayActualDisplayShareData() {
        // The dialog is not cancelable, so the screen stays blocked until onResponse or onError
        // dismisses it.
        final ProgressDialog loading = ProgressDialog.show(getContext(), "LOADING...", "PLEASE WAIT...", false, false);
        final String url = "https://portal.example/HMISEmpower/WebMethods/AppWebService.asmx/LoadProductDisplayActualDisplayShareData";
        String dealerId = UserPref.i().getDealerId();
        String userId = UserPref.i().getUserId();
        // For user type "isd", or when no arguments were passed, the ids stay as read from
        // UserPref.
        if (!"isd".equalsIgnoreCase(UserPref.i().getUserType()) && getArguments() != null) {
            dealerId = getArguments().getString("DealerId");
            userId = getArguments().getString("ISDId");
        }
        // Logs the full request with both ids as query text, which ends up in the device log.
        Log.d("Response:", "URL:" + url +
                "?dealerId=" + dealerId +
                "&userId=" + userId
        );
        // The load queries with the same dealer and user ids that save uses. The same "Product"
        // tag is used by the save request, so cancelling by that tag affects both.
        AndroidNetworking.get(url)
                .setTag("Product")
                .addQueryParameter("dealerId", dealerId)
                .addQueryParameter("userId", userId)
                .setPriority(Priority.LOW)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        // Dismissed first so that any exception from the parsing below leaves no
                        // dialog on screen.
                        loading.dismiss();

                        try {
                            // IsActive "2" shows the server's Remarks, "0" shows pending text, and
                            // "1" hides the save button and shows approved text in green; any
                            // other value leaves the message and button as they were.
                            if (response.getJSONObject(0).getString("IsActive").equals("2")) {

                                tv_message.setText(response.getJSONObject(0).getString("Remarks"));
                                btn_save.setVisibility(View.VISIBLE);

                            }
                            if (response.getJSONObject(0).getString("IsActive").equals("0")) {

                                tv_message.setText("Approval Pending");
                                btn_save.setVisibility(View.VISIBLE);
                            }
                            if (response.getJSONObject(0).getString("IsActive").equals("1")) {

                                btn_save.setVisibility(View.GONE);
                                // getResources needs an attached fragment, so a response arriving
                                // after the fragment is detached would throw here.
                                tv_message.setTextColor(getResources().getColor(R.color.color_green));
                                tv_message.setText("Approved");
                            }


                        } catch (JSONException e) {
                            // A failure here, such as an empty array, only skips the status
                            // update; the second try below attempts the same read and fails the
                            // same way.
                            e.printStackTrace();
                        }
                        try {
                            // getJSONObject(0) throws JSONException on an empty array, which skips
                            // the whole fill and leaves every cell with its earlier text.
                            JSONObject jsonObject = response.getJSONObject(0);
                            // optString returns "" for a missing key, which is replaced by "0"; a
                            // JSON null arrives as the text "null", which valueOf later reads as
                            // 0.
                            ceTGT40.setText(jsonObject.optString("TCE42Less").isEmpty() ? "0" : jsonObject.optString("TCE42Less"));
                            ceTGT42and43.setText(jsonObject.optString("TCE4243").isEmpty() ? "0" : jsonObject.optString("TCE4243"));
                            ceTGT50andAbove.setText(jsonObject.optString("TCE50Above").isEmpty() ? "0" : jsonObject.optString("TCE50Above"));
                            refTGTSBS.setText(jsonObject.optString("TREFSBS").isEmpty() ? "0" : jsonObject.optString("TREFSBS"));
                            refTGTTM.setText(jsonObject.optString("TREFTM").isEmpty() ? "0" : jsonObject.optString("TREFTM"));
                            refTGTBMR.setText(jsonObject.optString("TREFBMR").isEmpty() ? "0" : jsonObject.optString("TREFBMR"));
                            refTGTDC.setText(jsonObject.optString("TREFDC").isEmpty() ? "0" : jsonObject.optString("TREFDC"));
                            wmTGTFL.setText(jsonObject.optString("TWMFL").isEmpty() ? "0" : jsonObject.optString("TWMFL"));
                            wmTGTTL.setText(jsonObject.optString("TWMTL").isEmpty() ? "0" : jsonObject.optString("TWMTL"));
                            wmTGTSAWM.setText(jsonObject.optString("TWMSAWM").isEmpty() ? "0" : jsonObject.optString("TWMSAWM"));
                            acTGTInverter.setText(jsonObject.optString("TACINVERTER").isEmpty() ? "0" : jsonObject.optString("TACINVERTER"));
                            acTGTFixedSpeed.setText(jsonObject.optString("TACFIXEDSPEED").isEmpty() ? "0" : jsonObject.optString("TACFIXEDSPEED"));
                            acTGTWAC.setText(jsonObject.optString("TACWAC").isEmpty() ? "0" : jsonObject.optString("TACWAC"));
                            dfTGT.setText(jsonObject.optString("TDF").isEmpty() ? "0" : jsonObject.optString("TDF"));
                            wmoTGT.setText(jsonObject.optString("TMWO").isEmpty() ? "0" : jsonObject.optString("TMWO"));
                            kaTGT.setText(jsonObject.optString("TKA").isEmpty() ? "0" : jsonObject.optString("TKA"));
                            whTGT.setText(jsonObject.optString("TWH").isEmpty() ? "0" : jsonObject.optString("TWH"));
                            //ce
                            ceTotalCompet40.setText(optimizeJson(jsonObject.optString("CCE42Less")));
                            ceTotalCompet42and43.setText(optimizeJson(jsonObject.optString("CCE4243")));
                            ceTotalCompet50andAbove.setText(optimizeJson(jsonObject.optString("CCE50Above")));
                            //ref
                            refTotalCompetSBS.setText(optimizeJson(jsonObject.optString("CREFSBS")));
                            refTotalCompetTM.setText(optimizeJson(jsonObject.optString("CREFTM")));
                            refTotalCompetBMR.setText(optimizeJson(jsonObject.optString("CREFBMR")));
                            refTotalCompetDC.setText(optimizeJson(jsonObject.optString("CREFDC")));
                            //wm
                            wmTotalCompetFL.setText(optimizeJson(jsonObject.optString("CWMFL")));
                            wmTotalCompetTL.setText(optimizeJson(jsonObject.optString("CWMTL")));
                            wmTotalCompetSAWM.setText(optimizeJson(jsonObject.optString("CWMSAWM")));
                            //ac
                            acTotalCompetInverter.setText(optimizeJson(jsonObject.optString("CACINVERTER")));
                            acTotalCompetFixedSpeed.setText(optimizeJson(jsonObject.optString("CACFIXEDSPEED")));
                            acTotalCompetWAC.setText(optimizeJson(jsonObject.optString("CACWAC")));
                            //Others
                            dfTotalCompet.setText(optimizeJson(jsonObject.optString("CDF")));
                            wmoTotalCompet.setText(optimizeJson(jsonObject.optString("CMWO")));
                            kaTotalCompet.setText(optimizeJson(jsonObject.optString("CKA")));
                            whTotalCompet.setText(optimizeJson(jsonObject.optString("CWH")));

                            // Actuals are written after the competition cells, so the watchers
                            // fired by those setText calls computed Share against the previous
                            // actual text; the explicit Share calls further down redo those cells
                            // with the loaded actuals.
                            ceActual40.setText(jsonObject.optString("ACE42Less").isEmpty() ? "0" : jsonObject.optString("ACE42Less"));
                            ceActual42and43.setText(jsonObject.optString("ACE4243").isEmpty() ? "0" : jsonObject.optString("ACE4243"));
                            ceActual50andAbove.setText(jsonObject.optString("ACE50Above").isEmpty() ? "0" : jsonObject.optString("ACE50Above"));
                            refActualSBS.setText(jsonObject.optString("AREFSBS").isEmpty() ? "0" : jsonObject.optString("AREFSBS"));
                            refActualTM.setText(jsonObject.optString("AREFTM").isEmpty() ? "0" : jsonObject.optString("AREFTM"));
                            refActualBMR.setText(jsonObject.optString("AREFBMR").isEmpty() ? "0" : jsonObject.optString("AREFBMR"));
                            refActualDC.setText(jsonObject.optString("AREFDC").isEmpty() ? "0" : jsonObject.optString("AREFDC"));
                            wmActualFL.setText(jsonObject.optString("AWMFL").isEmpty() ? "0" : jsonObject.optString("AWMFL"));
                            wmActualTL.setText(jsonObject.optString("AWMTL").isEmpty() ? "0" : jsonObject.optString("AWMTL"));
                            wmActualSAWM.setText(jsonObject.optString("AWMSAWM").isEmpty() ? "0" : jsonObject.optString("AWMSAWM"));
                            acActualInverter.setText(jsonObject.optString("AACINVERTER").isEmpty() ? "0" : jsonObject.optString("AACINVERTER"));
                            acActualFixedSpeed.setText(jsonObject.optString("AACFIXEDSPEED").isEmpty() ? "0" : jsonObject.optString("AACFIXEDSPEED"));
                            acActualWAC.setText(jsonObject.optString("AACWAC").isEmpty() ? "0" : jsonObject.optString("AACWAC"));
                            dfActual.setText(jsonObject.optString("ADF").isEmpty() ? "0" : jsonObject.optString("ADF"));
                            wmoActual.setText(jsonObject.optString("AMWO").isEmpty() ? "0" : jsonObject.optString("AMWO"));
                            kaActual.setText(jsonObject.optString("AKA").isEmpty() ? "0" : jsonObject.optString("AKA"));
                            whActual.setText(jsonObject.optString("AWH").isEmpty() ? "0" : jsonObject.optString("AWH"));

                            // Per-row Achv, e.g. actual 12 and TGT 16 give 12 × 100 / 16 = 75,
                            // shown as "75%"; a TGT of 0 shows "0%".
                            ceAchv40.setText(String.format("%.0f", calculateAchievement(ceActual40, ceTGT40)) + "%");
                            ceAchv42and43.setText(String.format("%.0f", calculateAchievement(ceActual42and43, ceTGT42and43)) + "%");
                            ceAchv50andAbove.setText(String.format("%.0f", calculateAchievement(ceActual50andAbove, ceTGT50andAbove)) + "%");

                            refAchvSBS.setText(String.format("%.0f", calculateAchievement(refActualSBS, refTGTSBS)) + "%");
                            refAchvTM.setText(String.format("%.0f", calculateAchievement(refActualTM, refTGTTM)) + "%");
                            refAchvBMR.setText(String.format("%.0f", calculateAchievement(refActualBMR, refTGTBMR)) + "%");
                            refAchvDC.setText(String.format("%.0f", calculateAchievement(refActualDC, refTGTDC)) + "%");

                            wmAchvFL.setText(String.format("%.0f", calculateAchievement(wmActualFL, wmTGTFL)) + "%");
                            wmAchvTL.setText(String.format("%.0f", calculateAchievement(wmActualTL, wmTGTTL)) + "%");
                            wmAchvSAWM.setText(String.format("%.0f", calculateAchievement(wmActualSAWM, wmTGTSAWM)) + "%");

                            acAchvInverter.setText(String.format("%.0f", calculateAchievement(acActualInverter, acTGTInverter)) + "%");
                            acAchvFixedSpeed.setText(String.format("%.0f", calculateAchievement(acActualFixedSpeed, acTGTFixedSpeed)) + "%");
                            acAchvWAC.setText(String.format("%.0f", calculateAchievement(acActualWAC, acTGTWAC)) + "%");

                            dfAchv.setText(String.format("%.0f", calculateAchievement(dfActual, dfTGT)) + "%");
                            wmoAchv.setText(String.format("%.0f", calculateAchievement(wmoActual, wmoTGT)) + "%");
                            kaAchv.setText(String.format("%.0f", calculateAchievement(kaActual, kaTGT)) + "%");
                            whAchv.setText(String.format("%.0f", calculateAchievement(whActual, whTGT)) + "%");

                            // Recomputes every row Share now that both actuals and competition are
                            // loaded; the group and grand Share cells written here still read old
                            // total cells and are rewritten by total() next.
                            calculateCEShare();
                            calculateREFShare();
                            calculateWMShare();
                            calculateACShare();
                            calculateOthersShare();

                            // Must be last: it rewrites the group total rows from the loaded row
                            // cells, then the grand row, so every percentage on screen matches the
                            // loaded data.
                            total();

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Logs the whole response body after the views are filled.
                        Log.e("Response ", String.valueOf(response));

                    }

                    // Network or parse failures leave the table with the totals computed at
                    // startup and the save button in its layout state.
                    @Override
                    public void onError(ANError error) {

                        DialogUtil.showServerError();
                        loading.dismiss();

                    }
                });
    }




    /**
     * Posts only the typed competition values with the two ids; TGT and actual values are not
     * sent. On success it shows a toast and leaves the screen; on failure it shows the server
     * error and stays, keeping the user's input.
     */
    public void save(String DealerId, String ISDId) {
        // Blocks the screen while posting, so the save button cannot be pressed again until a
        // callback dismisses the dialog.
        final ProgressDialog loading = ProgressDialog.show(getContext(), "LOADING...", "PLEASE WAIT...", false, false);
        final String url = "https://portal.example/HMISEmpower/WebMethods/AppWebService.asmx/ProductDisplayActualDisplayShareSave";

        // Each competition value is re-parsed and formatted with "%.0f", so fractional input is
        // rounded: "12.6" is sent as "13", and an empty cell would be sent as "0", though
        // validation rejects empty cells first.
        AndroidNetworking.post(url)
                .addBodyParameter("dealerId", DealerId)
                .addBodyParameter("userId", ISDId)
                .addBodyParameter("ce42Less", String.format("%.0f", valueOf(ceTotalCompet40)))
                .addBodyParameter("CE4243", String.format("%.0f", valueOf(ceTotalCompet42and43)))
                .addBodyParameter("ce50Above", String.format("%.0f", valueOf(ceTotalCompet50andAbove)))
                .addBodyParameter("refSBS", String.format("%.0f", valueOf(refTotalCompetSBS)))
                .addBodyParameter("refTM", String.format("%.0f", valueOf(refTotalCompetTM)))
                .addBodyParameter("refBMR", String.format("%.0f", valueOf(refTotalCompetBMR)))
                .addBodyParameter("refDC", String.format("%.0f", valueOf(refTotalCompetDC)))
                .addBodyParameter("wmFL", String.format("%.0f", valueOf(wmTotalCompetFL)))
                .addBodyParameter("wmTL", String.format("%.0f", valueOf(wmTotalCompetTL)))
                .addBodyParameter("wmSAWM", String.format("%.0f", valueOf(wmTotalCompetSAWM)))
                .addBodyParameter("acInverter", String.format("%.0f", valueOf(acTotalCompetInverter)))
                .addBodyParameter("acFixedSpeed", String.format("%.0f", valueOf(acTotalCompetFixedSpeed)))
                .addBodyParameter("acWac", String.format("%.0f", valueOf(acTotalCompetWAC)))
                .addBodyParameter("df", String.format("%.0f", valueOf(dfTotalCompet)))
                .addBodyParameter("mwo", String.format("%.0f", valueOf(wmoTotalCompet)))
                .addBodyParameter("ka", String.format("%.0f", valueOf(kaTotalCompet)))
                .addBodyParameter("wh", String.format("%.0f", valueOf(whTotalCompet)))
                .setTag("Product")
                .setPriority(Priority.LOW)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        // The response body is not inspected; any JSON array reply counts as
                        // saved.
                        loading.dismiss();
                        DialogUtil.showToastShortLength("Saved");
                        // Pops this screen off the back stack through the activity, so the dialog
                        // must be dismissed first to avoid leaving it attached to a closing
                        // window.
                        getActivity().onBackPressed();
                    }

                    @Override
                    public void onError(ANError error) {
                        DialogUtil.showServerError();
                        loading.dismiss();
                    }
                });
    }


    /**
     * Writes each CE row Share, then the CE group Share from the total cells, then the grand
     * Share; the group and grand values are only current if the caller has already written
     * ceTotalOfTotalCompet and totalTotalCompet.
     */
    void calculateCEShare() {
        ceShare40.setText(String.format("%.0f", calculateShare(ceActual40, ceTotalCompet40)) + "%");
        ceShare42and43.setText(String.format("%.0f", calculateShare(ceActual42and43, ceTotalCompet42and43)) + "%");
        ceShare50andAbove.setText(String.format("%.0f", calculateShare(ceActual50andAbove, ceTotalCompet50andAbove)) + "%");
        // sumCEShare divides ceTotalOfActual by ceTotalOfTotalCompet as shown on screen, not by
        // freshly summed rows.
        ceTotalOfShare.setText(String.format("%.0f", sumCEShare()) + "%");
        // Every calculate*Share method ends by rewriting the grand Share, so whichever group
        // changed last leaves it current.
        totalShare.setText(String.format("%.0f", calculateShare(totalActual, totalTotalCompet)) + "%");
    }


    /**
     * REF counterpart of calculateCEShare over the SBS, TM, BMR and DC rows.
     */
    void calculateREFShare() {
        refShareSBS.setText(String.format("%.0f", calculateShare(refActualSBS, refTotalCompetSBS)) + "%");
        refShareTM.setText(String.format("%.0f", calculateShare(refActualTM, refTotalCompetTM)) + "%");
        refShareBMR.setText(String.format("%.0f", calculateShare(refActualBMR, refTotalCompetBMR)) + "%");
        refShareDC.setText(String.format("%.0f", calculateShare(refActualDC, refTotalCompetDC)) + "%");
        refTotalOfShare.setText(String.format("%.0f", sumRefShare()) + "%");
        totalShare.setText(String.format("%.0f", calculateShare(totalActual, totalTotalCompet)) + "%");
    }

    /**
     * WM counterpart of calculateCEShare over the FL, TL and SAWM rows.
     */
    void calculateWMShare() {
        wmShareFL.setText(String.format("%.0f", calculateShare(wmActualFL, wmTotalCompetFL)) + "%");
        wmShareTL.setText(String.format("%.0f", calculateShare(wmActualTL, wmTotalCompetTL)) + "%");
        wmShareSAWM.setText(String.format("%.0f", calculateShare(wmActualSAWM, wmTotalCompetSAWM)) + "%");
        wmTotalOfShare.setText(String.format("%.0f", sumWmShare()) + "%");
        totalShare.setText(String.format("%.0f", calculateShare(totalActual, totalTotalCompet)) + "%");
    }

    /**
     * AC counterpart of calculateCEShare over the Inverter, FixedSpeed and WAC rows.
     */
    void calculateACShare() {
        acShareInverter.setText(String.format("%.0f", calculateShare(acActualInverter, acTotalCompetInverter)) + "%");
        acShareFixedSpeed.setText(String.format("%.0f", calculateShare(acActualFixedSpeed, acTotalCompetFixedSpeed)) + "%");
        acShareWAC.setText(String.format("%.0f", calculateShare(acActualWAC, acTotalCompetWAC)) + "%");
        acTotalOfShare.setText(String.format("%.0f", sumAcShare()) + "%");
        totalShare.setText(String.format("%.0f", calculateShare(totalActual, totalTotalCompet)) + "%");
    }



    /**
     * The four single-row groups have no group total, so only their row Share and the grand Share
     * are written.
     */
    void calculateOthersShare() {
        dfShare.setText(String.format("%.0f", calculateShare(dfActual, dfTotalCompet)) + "%");
        wmoShare.setText(String.format("%.0f", calculateShare(wmoActual, wmoTotalCompet)) + "%");
        kaShare.setText(String.format("%.0f", calculateShare(kaActual, kaTotalCompet)) + "%");
        whShare.setText(String.format("%.0f", calculateShare(whActual, whTotalCompet)) + "%");
        totalShare.setText(String.format("%.0f", calculateShare(totalActual, totalTotalCompet)) + "%");
    }

    /**
     * Row sums read each cell through valueOf, so an empty cell or the text "null" counts as 0,
     * and any other non-numeric text throws NumberFormatException to the caller.
     */
    double sumCETGT() {
        return valueOf(ceTGT40) + valueOf(ceTGT42and43) + valueOf(ceTGT50andAbove);
    }

    double sumCEActual() {
        return valueOf(ceActual40) + valueOf(ceActual42and43) + valueOf(ceActual50andAbove);
    }

    /**
     * Reads the CE total row's actual and TGT cells, so totalCE must write those cells before
     * calling this.
     */
    double sumCEAchv() {
        double achievement = calculateAchievement(ceTotalOfActual, ceTotalOfTGT);
        return achievement;
    }

    double sumRefAchv() {
        double achievement = calculateAchievement(refTotalOfActual, refTotalOfTGT);
        return achievement;
    }

    double sumWmAchv() {
        double achievement = calculateAchievement(wmTotalOfActual, wmTotalOfTGT);
        return achievement;
    }

    double sumAcAchv() {
        double achievement = calculateAchievement(acTotalOfActual, acTotalOfTGT);
        return achievement;
    }

    /**
     * Group Share from the total row's cells: actual 40 over competition 160 gives 25.
     */
    double sumCEShare() {
        return calculateShare(ceTotalOfActual, ceTotalOfTotalCompet);
    }

    double sumRefShare() {
        return calculateShare(refTotalOfActual, refTotalOfTotalCompet);
    }

    double sumWmShare() {
        return calculateShare(wmTotalOfActual, wmTotalOfTotalCompet);
    }

    double sumAcShare() {
        return calculateShare(acTotalOfActual, acTotalOfTotalCompet);
    }

    /**
     * Summed from the three EditTexts, so it reflects typing immediately, unlike
     * ceTotalOfTotalCompet, which only changes when a caller writes it.
     */
    double sumCETotalCompet() {
        return valueOf(ceTotalCompet40) + valueOf(ceTotalCompet42and43) + valueOf(ceTotalCompet50andAbove);
    }

    double sumRefTGT() {
        return valueOf(refTGTSBS) + valueOf(refTGTTM) + valueOf(refTGTBMR) + valueOf(refTGTDC);
    }

    double sumRefActual() {
        return valueOf(refActualSBS) + valueOf(refActualTM) + valueOf(refActualBMR) + valueOf(refActualDC);
    }

    double sumRefTotalCompet() {
        return valueOf(refTotalCompetSBS) + valueOf(refTotalCompetTM) + valueOf(refTotalCompetBMR) + valueOf(refTotalCompetDC);
    }

    double sumWmTGT() {
        double total = valueOf(wmTGTFL) + valueOf(wmTGTTL) + valueOf(wmTGTSAWM);
        return total;
    }

    double sumWmActual() {
        double total = valueOf(wmActualFL) + valueOf(wmActualTL) + valueOf(wmActualSAWM);
        return total;
    }

    double sumWmTotalCompet() {
        double total = valueOf(wmTotalCompetFL) + valueOf(wmTotalCompetTL) + valueOf(wmTotalCompetSAWM);
        return total;
    }

    double sumAcTGT() {
        double total = valueOf(acTGTInverter) + valueOf(acTGTFixedSpeed) + valueOf(acTGTWAC);
        return total;
    }

    double sumAcActual() {
        double total = valueOf(acActualInverter) + valueOf(acActualFixedSpeed) + valueOf(acActualWAC);
        return total;
    }

    double sumAcTotalCompet() {
        double total = valueOf(acTotalCompetInverter) + valueOf(acTotalCompetFixedSpeed) + valueOf(acTotalCompetWAC);
        return total;
    }

    // Percentages; a zero denominator yields 0
    double calculateAchievement(TextView numberActual, TextView numberTGT) {
        // A TGT that is empty, "null" or zero returns 0 rather than dividing, which would give
        // Infinity or NaN and print as such.
        if (valueOf(numberTGT) == 0d) {
            return 0d;
        }
        // Example: actual 2 and TGT 3 give 66.67, which the callers' "%.0f" format rounds to "67".
        double achievement = valueOf(numberActual) * 100 / valueOf(numberTGT);
        return achievement;
    }

    /**
     * Same arithmetic as calculateAchievement with the competition cell as the denominator: actual
     * 30 over competition 120 gives 25, and an empty or zero competition gives 0.
     */
    double calculateShare(TextView numberActual, TextView numberTGT) {
        if (valueOf(numberTGT) == 0d) {
            return 0d;
        }
        return valueOf(numberActual) * 100 / valueOf(numberTGT);
    }

    /**
     * Turns a cell's text into a number. Empty and "null" give 0, so blank inputs and JSON nulls
     * behave as zero in every sum and percentage.
     */
    double valueOf(TextView textView) {
        if (textView.getText().toString().isEmpty()) {
            return 0;
        }
        if ("null".equalsIgnoreCase(textView.getText().toString())) {
            return 0;
        }
        // Removing "%" lets percentage cells such as "75%" be parsed; text like "abc" or "1,000"
        // still throws NumberFormatException to the caller.
        return Double.parseDouble(textView.getText().toString().replaceAll("%", ""));
    }


    /**
     * Maps an empty or "0" competition value from the server to an empty string, so those cells
     * load blank; valueOf still reads a blank cell as 0 in every sum. Any other text, including
     * "null", is kept as is.
     */
    String optimizeJson(String value) {
        if (value.isEmpty()) {
            return "";
        } else if (value.equalsIgnoreCase("0")) {
            return "";
        } else {
            return value;
        }

    }


    /**
     * Fails on blank or whitespace-only text, marking the cell with an error and showing a toast;
     * callers that also toast on failure make two messages appear.
     */
    boolean isValid(TextView textView) {
        if (textView.getText().toString().trim().isEmpty()) {
            textView.setError("invalid");
            DialogUtil.showToastShortLength("Please input something.");
            return false;

        }
        return true;


    }


    /**
     * Passes only when the competition cell holds text and its value is not below the actual
     * cell's value. A failure leaves an error marker on the cell; a pass clears it.
     */
    boolean isGreaterThanActual(TextView totalCompetition, TextView actual) {
        if (!isValid(totalCompetition)) {
            return false;
        }
        // The comparison is strict, so competition equal to actual passes: 20 against actual 20 is
        // accepted, 19 is rejected.
        if (valueOf(totalCompetition) < valueOf(actual)) {

            totalCompetition.setError("Must be greater than to ACTUAL.");
            return false;
        }
        // Clears any error left by an earlier failed save once the value passes.
        totalCompetition.setError(null);
        return true;
    }


}
