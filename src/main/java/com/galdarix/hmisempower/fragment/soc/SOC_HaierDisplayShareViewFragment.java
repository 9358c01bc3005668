/*
 * Shows one user's display figures per product line in collapsible sections: target, actual and an
 * editable competition count for each row. It derives achievement and share percentages, section
 * totals and grand totals from those figures, and lets a user whose type is SOC approve or reject
 * the record. onViewCreated binds every view and wires the section toggles, the decision buttons
 * and one text watcher per competition field. It then runs a first total() and fetches the record,
 * and setResponseToView fills the fields and recomputes everything. All arithmetic reads numbers
 * back from the views' own text through valueOf, so that text is the only state the calculations
 * share.
 */
package com.galdarix.hmisempower.fragment.soc;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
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

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONArrayRequestListener;
import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.database.UserPref;
import com.galdarix.hmisempower.utils.DialogUtil;
import com.galdarix.hmisempower.utils.Utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment with no model object: the bound views carry every value. Each total or percentage is
 * recomputed from their text whenever one of its sources changes, either from the server fill or
 * from an edit to a competition field.
 */
public class SOC_HaierDisplayShareViewFragment extends Fragment {
    /**
     * Target, actual, achievement and share cells for the three CE rows, plus the CE column
     * totals. Target and actual come from the server; achievement, share and the totals are
     * derived and shown as whole numbers, with a "%" suffix on the percentages.
     */
    TextView ceTGT40, ceActual40, ceAchv40, ceShare40, ceTGT42and43, ceActual42and43, ceAchv42and43, ceShare42and43, ceTGT50andAbove, ceActual50andAbove, ceAchv50andAbove,
            ceShare50andAbove, ceTotalOfTGT, ceTotalOfActual, ceTotalOfAchv, ceTotalOfShare, ceTotalOfTotalCompet;
    /**
     * Editable competition counts for the CE rows. Each has a watcher that rewrites the CE
     * competition total, the grand competition total and the CE shares.
     */
    EditText ceTotalCompet40, ceTotalCompet42and43,
            ceTotalCompet50andAbove;
    /**
     * REF section: four rows (SBS, TM, BMR, DC) plus their column totals, laid out the same way as
     * the CE cells.
     */
    TextView refTGTSBS, refActualSBS, refAchvSBS, refShareSBS, refTGTTM, refActualTM, refAchvTM, refShareTM, refTGTBMR, refActualBMR, refAchvBMR,
            refShareBMR, refTGTDC, refActualDC, refAchvDC, refShareDC, refTotalOfTGT, refTotalOfActual, refTotalOfAchv, refTotalOfShare, refTotalOfTotalCompet;
    /**
     * Editable REF competition counts, each watched like the CE ones.
     */
    EditText refTotalCompetSBS, refTotalCompetTM,
            refTotalCompetBMR, refTotalCompetDC;
    /**
     * WM section: three rows (FL, TL, SAWM) plus their column totals.
     */
    TextView wmTGTFL, wmActualFL, wmAchvFL, wmShareFL, wmTGTTL, wmActualTL, wmAchvTL, wmShareTL, wmTGTSAWM, wmActualSAWM, wmAchvSAWM,
            wmShareSAWM, wmTotalOfTGT, wmTotalOfActual, wmTotalOfAchv, wmTotalOfShare, wmTotalOfTotalCompet;
    EditText wmTotalCompetFL, wmTotalCompetTL,
            wmTotalCompetSAWM;
    /**
     * AC section: three rows (Inverter, FixedSpeed, WAC) plus their column totals.
     */
    TextView acTGTInverter, acActualInverter, acAchvInverter, acShareInverter, acTGTFixedSpeed, acActualFixedSpeed, acAchvFixedSpeed, acShareFixedSpeed,
            acTGTWAC, acActualWAC,
            acAchvWAC, acShareWAC, acTotalOfTGT, acTotalOfActual, acTotalOfAchv, acTotalOfShare, acTotalOfTotalCompet;
    EditText acTotalCompetInverter, acTotalCompetFixedSpeed,
            acTotalCompetWAC;
    /**
     * Cells for the four single-row items, which have no section totals, followed by the
     * grand-total row that sums every section and single-row item.
     */
    TextView dfTGT, dfActual, dfAchv, dfShare, wmoTGT, wmoActual, wmoAchv, wmoShare, kaTGT, kaActual, kaAchv, kaShare, whTGT,
            whActual, whAchv, whShare, totalTGT, totalActual, totalAchv, totalShare, totalTotalCompet;
    /**
     * Section header cards; tapping a card toggles its matching dropdown list and arrow icon.
     */
    CardView CE, REF, WM, AC, DF, MWO, KA, WH;
    LinearLayout drop_menulist_ce, drop_menulist_REF, drop_menulist_WM, drop_menulist_AC, drop_menulist_DF, drop_menulist_MWO, drop_menulist_KA, drop_menulist_WH;
    /**
     * Editable competition counts for the single-row items. Their watchers refresh only the grand
     * competition total and these items' shares.
     */
    EditText dfTotalCompet, wmoTotalCompet, kaTotalCompet, whTotalCompet;
    ImageView CEdropDown, REFdropDown, WMdropDown, ACdropDown, DFdropDown, MWOdropDown, KAdropDown, whdropDown;
    Button btn_reject, btn_approve, btn_save;
    TextView tv_completed;
    /**
     * Grand-total card, made visible only for the SOC user type.
     */
    CardView cv_Grand_total_soc;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates without attaching to the container; all view binding happens afterwards in
        // onViewCreated.
        return inflater.inflate(R.layout.fragment_haier_display_share_soc_view, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Clears the secure-window flag on the host activity's window, so screen capture applies
        // to that whole window and not only to this fragment. Nothing in this class sets the flag
        // again.
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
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

        dfTGT = view.findViewById(R.id.dfTGT);
        dfActual = view.findViewById(R.id.dfActual);
        dfAchv = view.findViewById(R.id.dfAchv);
        dfTotalCompet = view.findViewById(R.id.dfTotalCompet);
        dfShare = view.findViewById(R.id.dfShare);
        wmoTGT = view.findViewById(R.id.wmoTGT);
        wmoActual = view.findViewById(R.id.wmoActual);
        wmoAchv = view.findViewById(R.id.wmoAchv);
        wmoTotalCompet = view.findViewById(R.id.wmoTotalCompet);
        wmoShare = view.findViewById(R.id.wmoShare);
        kaTGT = view.findViewById(R.id.kaTGT);
        kaActual = view.findViewById(R.id.kaActual);
        kaAchv = view.findViewById(R.id.kaAchv);
        kaTotalCompet = view.findViewById(R.id.kaTotalCompet);
        kaShare = view.findViewById(R.id.kaShare);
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
        tv_completed = view.findViewById(R.id.tv_completed);
        btn_approve = view.findViewById(R.id.btn_approve);
        btn_reject = view.findViewById(R.id.btn_reject);

        cv_Grand_total_soc = view.findViewById(R.id.cv_Grand_total_soc);

        // This check is an exact, case-sensitive match on "SOC". The button check further down
        // uses equalsIgnoreCase instead.
        if ("SOC".equals(UserPref.i().getUserType())) {
            cv_Grand_total_soc.setVisibility(View.VISIBLE);
        } else
            cv_Grand_total_soc.setVisibility(View.GONE);

        CE = view.findViewById(R.id.CE);
        CEdropDown = view.findViewById(R.id.CEdropDown);
        drop_menulist_ce = view.findViewById(R.id.drop_menulist_ce);
        // Each card click flips its list between VISIBLE and GONE and swaps the arrow: up while
        // open, down while closed. The seven cards below repeat this pattern with their own list
        // and arrow.
        CE.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
            public void onClick(View v) {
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
            public void onClick(View v) {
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
        drop_menulist_AC = view.findViewById(R.id.drop_menulist_Ac);
        AC.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
            public void onClick(View v) {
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
            public void onClick(View v) {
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
            public void onClick(View v) {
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
        whdropDown = view.findViewById(R.id.WHdropDown);
        WH.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (drop_menulist_WH.getVisibility() == View.VISIBLE) {
                    drop_menulist_WH.setVisibility(View.GONE);
                    whdropDown.setImageResource(R.drawable.ic_down_arrow);

                } else {
                    drop_menulist_WH.setVisibility(View.VISIBLE);
                    whdropDown.setImageResource(R.drawable.ic_up_arrow);
                }
            }
        });
        // Approve passes status "1". showConfirmDialog treats any status other than "2" as an
        // approval.
        btn_approve.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showConfirmDialog("1");
            }
        });
        // Reject passes "2", which makes the dialog insist on a description before sending.
        btn_reject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showConfirmDialog("2");
            }

        });
        // This first pass runs before the server data arrives and before any watcher is attached,
        // so it works on the layout's initial text. Any parse failure is caught inside total().
        total();

        // Watchers are attached after the first total() and before the load, so every setText in
        // setResponseToView fires them. Only afterTextChanged does work; by then the field already
        // holds the new text, so valueOf sees the edit.
        ceTotalCompet40.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Order matters here. The CE competition total must be written before
                // calculateCEShare reads it through sumCEShare. grandTotalCompet must write
                // totalTotalCompet before the grand share line in calculateCEShare reads it.
                ceTotalOfTotalCompet.setText(String.format("%.0f", sumCETotalCompet()));
                grandTotalCompet();
                calculateCEShare();
            }
        });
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
                ceTotalOfTotalCompet.setText(String.format("%.0f", sumCETotalCompet()));
                grandTotalCompet();
                calculateCEShare();
            }
        });

        // The REF watchers repeat the CE sequence: rewrite refTotalOfTotalCompet, then the grand
        // competition total, then the REF shares.
        refTotalCompetSBS.addTextChangedListener(new TextWatcher() {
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
        // The WM watchers follow the same section-total, grand-total, shares order.
        wmTotalCompetFL.addTextChangedListener(new TextWatcher() {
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
        // The AC watchers follow the same order over acTotalOfTotalCompet and calculateACShare.
        acTotalCompetInverter.addTextChangedListener(new TextWatcher() {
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
        // Single-row items have no section total to rewrite. Their watchers refresh the grand
        // competition total first, so the grand share computed in calculateOthersShare sees it.
        dfTotalCompet.addTextChangedListener(new TextWatcher() {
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


        // Hides the decision buttons for other user types before the load starts. The load
        // callback repeats this check last, because its IsActive rules could otherwise show the
        // buttons again.
        if (!UserPref.i().getUserType().equalsIgnoreCase("SOC")) {
            btn_approve.setVisibility(View.GONE);
            btn_reject.setVisibility(View.GONE);
        }

        // Without a connection no request is made, and the fields keep whatever the first total()
        // left in them.
        if (!Utils.isNetworkConnected()) {
            DialogUtil.showNetworkError();
        } else LoadProductDisplayActualDisplayDataSOC();
    }

    /**
     * Builds a dialog with a free-text description and a submit button. Status "2" means reject;
     * any other value means approve. When a check fails the dialog stays open so the user can
     * correct the input and press submit again.
     */
    private void showConfirmDialog(final String status) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with a null parent because the AlertDialog supplies the window it lives in.
        final View view = inflater.inflate(R.layout.dialog_summary_status, null);

        builder.setView(view);
        final AlertDialog dialog = builder.create();
        final Button button = view.findViewById(R.id.btn_submit);
        final EditText et_desc = view.findViewById(R.id.et_desc);
        dialog.show();
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rejection requires a non-empty description. Empty text only sets an error on the
                // field. The network check comes next, and only when both pass is the dialog
                // closed and the request sent.
                if (status.equals("2")) {

                    if (TextUtils.isEmpty(et_desc.getText().toString()))
                        et_desc.setError("Please add a description");
                    else if (!Utils.isNetworkConnected())
                        DialogUtil.showNetworkError();
                    else {
                        dialog.dismiss();
                        // The rejection web method name becomes the last path segment of the POST
                        // in save.
                        save("CompetitionDisplayCompetitionRejectedBySOC", et_desc.getText().toString());

                    }
                } else if (!Utils.isNetworkConnected())
                    DialogUtil.showNetworkError();
                else {
                    // Approval skips the description check, so the remarks sent here may be an
                    // empty string.
                    dialog.dismiss();
                    save("CompetitionDisplayCompetitionApprovedBySOC", et_desc.getText().toString());
                }
            }
        });
    }

    /**
     * Posts the decision to the web method named by method. It sends the user id from the fragment
     * argument "isd_id" and the remarks as form body parameters. A progress dialog that cannot be
     * cancelled covers the screen until either callback runs.
     */
    public void save(String method, String remarks) {
        {
            AndroidNetworking.enableLogging();
            // The logged line shows the parameters as a query string, while the request below
            // carries them in the POST body.
            Log.d("SaveApproveOrReject: ", "https://inet.example/HMISEmpower/WebMethods/AppWebService.asmx/" + method + "?userId=" + getArguments().getString("isd_id") + "&remarks=" + remarks);
            final ProgressDialog loading = ProgressDialog.show(getContext(), "LOADING...", "PLEASE WAIT...", false, false);

            AndroidNetworking.post("https://inet.example/HMISEmpower/WebMethods/AppWebService.asmx/" + method)
                    .addBodyParameter("userId", getArguments().getString("isd_id"))
                    .addBodyParameter("remarks", remarks)

                    .setTag("Product")
                    .setPriority(Priority.LOW)
                    .build()
                    .getAsJSONArray(new JSONArrayRequestListener() {
                        @Override
                        public void onResponse(JSONArray response) {
                            // On any JSON array reply, the loader closes and the "Status" string
                            // of the first element is shown as a toast. A parse failure, such as
                            // an empty array or a missing key, only prints a stack trace.
                            // Navigation back still happens after it.
                            loading.dismiss();
                            try {
                                DialogUtil.showToastShortLength(response.getJSONObject(0).getString("Status"));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // Leaves the screen after every successful HTTP reply, whatever the
                            // status text said.
                            getActivity().onBackPressed();
                        }

                        @Override
                        public void onError(ANError anError) {
                            // On a failed request the user stays on this screen with the loader
                            // closed and can press approve or reject again.
                            DialogUtil.showServerError();
                            loading.dismiss();
                        }
                    });

        }
    }

    /**
     * Rewrites every section total and then the grand totals. The sections do not depend on each
     * other; grandTotal reads the single-row views and its own freshly written totals. Any
     * exception, such as a NumberFormatException from valueOf, stops the remaining steps and is
     * only logged.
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
     * The achievement and share lines read back the ceTotalOf views written just above them, so
     * target, actual and competition must be set first. Example: target total 60 and actual total
     * 45 give 45*100/60 = 75, shown as "75%".
     */
    private void totalCE() {
        ceTotalOfTGT.setText(String.format("%.0f", sumCETGT()));
        ceTotalOfActual.setText(String.format("%.0f", sumCEActual()));
        // The percentage is formatted with no decimals; 66.67 displays as "67%".
        ceTotalOfAchv.setText(String.format("%.0f", sumCEAchv()) + "%");
        ceTotalOfTotalCompet.setText(String.format("%.0f", sumCETotalCompet()));
        // Share reads ceTotalOfTotalCompet, which must already hold the current competition sum
        // written on the line above.
        ceTotalOfShare.setText(String.format("%.0f", sumCEShare()) + "%");
    }

    /**
     * Same order and rules as totalCE, applied to the four REF rows.
     */
    private void totalREF() {
        refTotalOfTGT.setText(String.format("%.0f", sumRefTGT()));
        refTotalOfActual.setText(String.format("%.0f", sumRefActual()));
        refTotalOfAchv.setText(String.format("%.0f", sumRefAchv()) + "%");
        refTotalOfTotalCompet.setText(String.format("%.0f", sumRefTotalCompet()));
        refTotalOfShare.setText(String.format("%.0f", sumRefShare()) + "%");
    }

    /**
     * Same order and rules as totalCE, applied to the three WM rows.
     */
    private void totalWM() {
        wmTotalOfTGT.setText(String.format("%.0f", sumWmTGT()));
        wmTotalOfActual.setText(String.format("%.0f", sumWmActual()));
        wmTotalOfAchv.setText(String.format("%.0f", sumWmAchv()) + "%");
        wmTotalOfTotalCompet.setText(String.format("%.0f", sumWmTotalCompet()));
        wmTotalOfShare.setText(String.format("%.0f", sumWmShare()) + "%");

    }

    /**
     * Same order and rules as totalCE, applied to the three AC rows.
     */
    private void totalAc() {
        acTotalOfTGT.setText(String.format("%.0f", sumAcTGT()));
        acTotalOfActual.setText(String.format("%.0f", sumAcActual()));
        acTotalOfAchv.setText(String.format("%.0f", sumAcAchv()) + "%");
        acTotalOfTotalCompet.setText(String.format("%.0f", sumAcTotalCompet()));
        acTotalOfShare.setText(String.format("%.0f", sumAcShare()) + "%");
    }

    /**
     * Achievement runs after target and actual, and share after competition, because each reads
     * the grand totals just written.
     */
    void grandTotal() {
        grandTotalTGT();
        grandTotalActual();
        grandTotalAchv();
        grandTotalCompet();
        grandTotalShare();
    }

    /**
     * Adds the four section sums, computed fresh from the row cells, to the four single-row
     * targets. Example: sections 10, 20, 5 and 15 plus single rows 1, 2, 3 and 4 give "60".
     */
    private void grandTotalTGT() {
        totalTGT.setText(String.format("%.0f", (sumCETGT() + sumRefTGT() + sumWmTGT() + sumAcTGT() +
                valueOf(dfTGT) + valueOf(wmoTGT) + valueOf(kaTGT) + valueOf(whTGT))));
    }

    /**
     * Grand actual is built the same way as the grand target, from row cells rather than from the
     * section total views.
     */
    private void grandTotalActual() {
        totalActual.setText(String.format("%.0f", (sumCEActual() + sumRefActual() + sumWmActual() + sumAcActual() +
                valueOf(dfActual) + valueOf(wmoActual) + valueOf(kaActual) + valueOf(whActual))));
    }

    /**
     * Reads the grand actual and target text, so it must follow grandTotalTGT and
     * grandTotalActual. A zero target yields "0%".
     */
    private void grandTotalAchv() {
        totalAchv.setText(String.format("%.0f", calculateAchievement(totalActual, totalTGT)) + "%");
    }

    /**
     * Called from every watcher as well as from grandTotal. It sums the competition fields
     * directly, so it never depends on whether a section total view has been refreshed yet.
     */
    private void grandTotalCompet() {
        totalTotalCompet.setText(String.format("%.0f", (sumCETotalCompet() + sumRefTotalCompet() + sumWmTotalCompet() + sumAcTotalCompet() +
                valueOf(dfTotalCompet) + valueOf(wmoTotalCompet) + valueOf(kaTotalCompet) + valueOf(whTotalCompet))));
    }

    /**
     * Grand share is actual over competition. Example: actual 30 and competition 120 give "25%".
     */
    private void grandTotalShare() {
        totalShare.setText(String.format("%.0f", calculateShare(totalActual, totalTotalCompet)) + "%");
    }


    /**
     * Loads the record shown on this screen. The ids default to the logged-in user's values from
     * UserPref and are replaced by the fragment arguments whenever arguments exist. A missing key
     * then yields null. The ids go out as the "dealerId" and "userId" query parameters.
     */
    public void LoadProductDisplayActualDisplayDataSOC() {

        String isd_id = UserPref.i().getUserId();
        String dealerId = UserPref.i().getDealerId();

        if (getArguments() != null) {
            isd_id = getArguments().getString("isd_id");
            dealerId = getArguments().getString("isdDealerId");
        }
        Log.d("Response:", "URL:" + "https://inet.example/HMISEmpower/WebMethods/AppWebService.asmx/LoadProductDisplayActualDisplayShareData?userId=" + isd_id + "&isdDealerId=" + dealerId);
        // The loader cannot be cancelled by the user; both callbacks close it.
        final ProgressDialog loading = ProgressDialog.show(getContext(), "LOADING...", "PLEASE WAIT...", false, false);
        AndroidNetworking.get("https://inet.example/HMISEmpower/WebMethods/AppWebService.asmx/LoadProductDisplayActualDisplayShareData")
                .setTag("Product")
                .addQueryParameter("dealerId", dealerId)
                .addQueryParameter("userId", isd_id)
                .setPriority(Priority.LOW)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        // Closed before parsing, so a JSON failure below cannot leave the loader
                        // up.
                        loading.dismiss();
                        Log.d("Response:", "URL:" + response.toString());

                        try {
                            // A no-data status shows a toast and hides the buttons. The IsActive
                            // checks that follow still decide the final visibility.
                            if ((response.getJSONObject(0).optString("Status").equalsIgnoreCase("NO DATA FOUND..."))) {
                                DialogUtil.showToastShortLength("NO DATA FOUND...");
                                btn_approve.setVisibility(View.GONE);
                                btn_reject.setVisibility(View.GONE);
                            }

                            // Only an IsActive of exactly "0" shows the buttons. Any other value
                            // hides them, including a missing key, which optString returns as "".
                            if (!response.getJSONObject(0).optString("IsActive").equals("0")) {
                                btn_approve.setVisibility(View.GONE);
                                btn_reject.setVisibility(View.GONE);
                            } else {
                                btn_approve.setVisibility(View.VISIBLE);
                                btn_reject.setVisibility(View.VISIBLE);
                            }

                            // A JSON null IsActive arrives from optString as the text "null", and
                            // this branch shows the buttons for it as well.
                            if ("null".equalsIgnoreCase(response.getJSONObject(0).optString("IsActive"))) {
                                btn_approve.setVisibility(View.VISIBLE);
                                btn_reject.setVisibility(View.VISIBLE);
                            }
                            // Fields are filled even after a no-data status; missing keys then
                            // fall back to "0" or an empty field. An empty array makes
                            // getJSONObject(0) throw, so nothing is filled and the catch only
                            // logs.
                            setResponseToView(response);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        // Runs outside the try, so it applies even after a parse failure and
                        // overrides every visibility set above.
                        if (!UserPref.i().getUserType().equalsIgnoreCase("SOC")) {
                            btn_approve.setVisibility(View.GONE);
                            btn_reject.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        // On a failed load the fields keep their earlier values and the buttons
                        // keep their state from onViewCreated.
                        DialogUtil.showServerError();
                        loading.dismiss();
                    }
                });
    }

    /**
     * Fills the views from the first object of the array in a fixed order: targets, competition
     * fields, actuals, then derived cells. Each competition setText fires its watcher, which
     * computes shares before the actuals are loaded. The final share and total calls therefore
     * overwrite those interim values.
     */
    private void setResponseToView(JSONArray response) {
        try {
            JSONObject obj = response.getJSONObject(0);
            Log.d("Response:", "setResponseToView:" + obj.toString());
            // A missing or empty target shows "0". A JSON null shows "null", which valueOf reads
            // as 0.
            ceTGT40.setText(obj.optString("TCE42Less").isEmpty() ? "0" : obj.optString("TCE42Less"));
            ceTGT42and43.setText(obj.optString("TCE4243").isEmpty() ? "0" : obj.optString("TCE4243"));
            ceTGT50andAbove.setText(obj.optString("TCE50Above").isEmpty() ? "0" : obj.optString("TCE50Above"));
            refTGTSBS.setText(obj.optString("TREFSBS").isEmpty() ? "0" : obj.optString("TREFSBS"));
            refTGTTM.setText(obj.optString("TREFTM").isEmpty() ? "0" : obj.optString("TREFTM"));
            refTGTBMR.setText(obj.optString("TREFBMR").isEmpty() ? "0" : obj.optString("TREFBMR"));
            refTGTDC.setText(obj.optString("TREFDC").isEmpty() ? "0" : obj.optString("TREFDC"));
            wmTGTFL.setText(obj.optString("TWMFL").isEmpty() ? "0" : obj.optString("TWMFL"));
            wmTGTTL.setText(obj.optString("TWMTL").isEmpty() ? "0" : obj.optString("TWMTL"));
            wmTGTSAWM.setText(obj.optString("TWMSAWM").isEmpty() ? "0" : obj.optString("TWMSAWM"));
            acTGTInverter.setText(obj.optString("TACINVERTER").isEmpty() ? "0" : obj.optString("TACINVERTER"));
            acTGTFixedSpeed.setText(obj.optString("TACFIXEDSPEED").isEmpty() ? "0" : obj.optString("TACFIXEDSPEED"));
            acTGTWAC.setText(obj.optString("TACWAC").isEmpty() ? "0" : obj.optString("TACWAC"));

            // Single-row targets use the same empty-to-"0" fallback as the section rows.
            dfTGT.setText(obj.optString("TDF").isEmpty() ? "0" : obj.optString("TDF"));
            wmoTGT.setText(obj.optString("TMWO").isEmpty() ? "0" : obj.optString("TMWO"));
            kaTGT.setText(obj.optString("TKA").isEmpty() ? "0" : obj.optString("TKA"));
            whTGT.setText(obj.optString("TWH").isEmpty() ? "0" : obj.optString("TWH"));


            // Competition values go through optimizeJson, so 0 or a missing value leaves the field
            // blank for entry, and valueOf counts a blank as 0.
            ceTotalCompet40.setText(optimizeJson(obj.optString("CCE42Less")));
            ceTotalCompet42and43.setText(optimizeJson(obj.optString("CCE4243")));
            ceTotalCompet50andAbove.setText(optimizeJson(obj.optString("CCE50Above")));
            refTotalCompetSBS.setText(optimizeJson(obj.optString("CREFSBS")));
            refTotalCompetTM.setText(optimizeJson(obj.optString("CREFTM")));
            refTotalCompetBMR.setText(optimizeJson(obj.optString("CREFBMR")));
            refTotalCompetDC.setText(optimizeJson(obj.optString("CREFDC")));
            wmTotalCompetFL.setText(optimizeJson(obj.optString("CWMFL")));
            wmTotalCompetTL.setText(optimizeJson(obj.optString("CWMTL")));
            wmTotalCompetSAWM.setText(optimizeJson(obj.optString("CWMSAWM")));

            acTotalCompetInverter.setText(optimizeJson(obj.optString("CACINVERTER")));
            acTotalCompetFixedSpeed.setText(optimizeJson(obj.optString("CACFIXEDSPEED")));
            acTotalCompetWAC.setText(optimizeJson(obj.optString("CACWAC")));
            dfTotalCompet.setText(optimizeJson(obj.optString("CDF")));
            wmoTotalCompet.setText(optimizeJson(obj.optString("CMWO")));
            kaTotalCompet.setText(optimizeJson(obj.optString("CKA")));
            whTotalCompet.setText(optimizeJson(obj.optString("CWH")));

            // Actuals use the same empty-to-"0" fallback as the targets and are set before any
            // achievement is derived.
            ceActual40.setText(obj.optString("ACE42Less").isEmpty() ? "0" : obj.optString("ACE42Less"));
            ceActual42and43.setText(obj.optString("ACE4243").isEmpty() ? "0" : obj.optString("ACE4243"));
            ceActual50andAbove.setText(obj.optString("ACE50Above").isEmpty() ? "0" : obj.optString("ACE50Above"));
            refActualSBS.setText(obj.optString("AREFSBS").isEmpty() ? "0" : obj.optString("AREFSBS"));
            refActualTM.setText(obj.optString("AREFTM").isEmpty() ? "0" : obj.optString("AREFTM"));
            refActualBMR.setText(obj.optString("AREFBMR").isEmpty() ? "0" : obj.optString("AREFBMR"));
            refActualDC.setText(obj.optString("AREFDC").isEmpty() ? "0" : obj.optString("AREFDC"));
            wmActualFL.setText(obj.optString("AWMFL").isEmpty() ? "0" : obj.optString("AWMFL"));
            wmActualTL.setText(obj.optString("AWMTL").isEmpty() ? "0" : obj.optString("AWMTL"));
            wmActualSAWM.setText(obj.optString("AWMSAWM").isEmpty() ? "0" : obj.optString("AWMSAWM"));
            acActualInverter.setText(obj.optString("AACINVERTER").isEmpty() ? "0" : obj.optString("AACINVERTER"));
            acActualFixedSpeed.setText(obj.optString("AACFIXEDSPEED").isEmpty() ? "0" : obj.optString("AACFIXEDSPEED"));
            acActualWAC.setText(obj.optString("AACWAC").isEmpty() ? "0" : obj.optString("AACWAC"));
            dfActual.setText(obj.optString("ADF").isEmpty() ? "0" : obj.optString("ADF"));
            wmoActual.setText(obj.optString("AMWO").isEmpty() ? "0" : obj.optString("AMWO"));
            kaActual.setText(obj.optString("AKA").isEmpty() ? "0" : obj.optString("AKA"));
            whActual.setText(obj.optString("AWH").isEmpty() ? "0" : obj.optString("AWH"));

            // Row achievement is actual*100/target, rounded for display. Example: 2 of 3 gives
            // 66.67, shown as "67%".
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


            // With the actuals now in place, the shares are recomputed. total() then rewrites all
            // section and grand totals, replacing the interim values the watchers wrote during the
            // fill.
            calculateCEShare();
            calculateREFShare();
            calculateWMShare();
            calculateACShare();
            calculateOthersShare();
            total();
        } catch (JSONException e) {
            e.printStackTrace();
        }


    }

    /*************CE********************/

    void calculateCEShare() {
        // Each CE row's share is its actual over its own competition count. Example: 12 against 48
        // shows "25%".
        ceShare40.setText(String.format("%.0f", calculateShare(ceActual40, ceTotalCompet40)) + "%");
        ceShare42and43.setText(String.format("%.0f", calculateShare(ceActual42and43, ceTotalCompet42and43)) + "%");
        ceShare50andAbove.setText(String.format("%.0f", calculateShare(ceActual50andAbove, ceTotalCompet50andAbove)) + "%");
        // The section share reads ceTotalOfActual. During a watcher call that value is whatever
        // total() last wrote, because watchers never refresh the actual totals.
        ceTotalOfShare.setText(String.format("%.0f", sumCEShare()) + "%");
        // The grand share line repeated at the end of every share method. It relies on totalActual
        // and totalTotalCompet already being current.
        totalShare.setText(String.format("%.0f", calculateShare(totalActual, totalTotalCompet)) + "%");
    }

    /**
     * Same per-row, section and grand share steps as calculateCEShare, applied to the four REF
     * rows.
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
     * Same steps as calculateCEShare, applied to the three WM rows.
     */
    void calculateWMShare() {
        wmShareFL.setText(String.format("%.0f", calculateShare(wmActualFL, wmTotalCompetFL)) + "%");
        wmShareTL.setText(String.format("%.0f", calculateShare(wmActualTL, wmTotalCompetTL)) + "%");
        wmShareSAWM.setText(String.format("%.0f", calculateShare(wmActualSAWM, wmTotalCompetSAWM)) + "%");
        wmTotalOfShare.setText(String.format("%.0f", sumWmShare()) + "%");
        totalShare.setText(String.format("%.0f", calculateShare(totalActual, totalTotalCompet)) + "%");

    }

    /**
     * Same steps as calculateCEShare, applied to the three AC rows.
     */
    void calculateACShare() {

        acShareInverter.setText(String.format("%.0f", calculateShare(acActualInverter, acTotalCompetInverter)) + "%");
        acShareFixedSpeed.setText(String.format("%.0f", calculateShare(acActualFixedSpeed, acTotalCompetFixedSpeed)) + "%");
        acShareWAC.setText(String.format("%.0f", calculateShare(acActualWAC, acTotalCompetWAC)) + "%");
        acTotalOfShare.setText(String.format("%.0f", sumAcShare()) + "%");
        totalShare.setText(String.format("%.0f", calculateShare(totalActual, totalTotalCompet)) + "%");

    }

    /**
     * Per-row shares for the four single-row items, with no section share because these items have
     * no section total.
     */
    void calculateOthersShare() {
        dfShare.setText(String.format("%.0f", calculateShare(dfActual, dfTotalCompet)) + "%");
        wmoShare.setText(String.format("%.0f", calculateShare(wmoActual, wmoTotalCompet)) + "%");
        kaShare.setText(String.format("%.0f", calculateShare(kaActual, kaTotalCompet)) + "%");
        whShare.setText(String.format("%.0f", calculateShare(whActual, whTotalCompet)) + "%");
        totalShare.setText(String.format("%.0f", calculateShare(totalActual, totalTotalCompet)) + "%");
    }

    /*CE*/
    double sumCETGT() {
        // Sums the CE row targets; an empty or "null" cell adds 0.
        return valueOf(ceTGT40) + valueOf(ceTGT42and43) + valueOf(ceTGT50andAbove);
    }

    double sumCEActual() {
        return valueOf(ceActual40) + valueOf(ceActual42and43) + valueOf(ceActual50andAbove);
    }

    /**
     * Section achievement is computed from the displayed, already rounded totals, not from the row
     * cells. The same holds for the REF, WM and AC versions below.
     */
    double sumCEAchv() {
        return calculateAchievement(ceTotalOfActual, ceTotalOfTGT);
    }

    double sumRefAchv() {
        return calculateAchievement(refTotalOfActual, refTotalOfTGT);
    }

    double sumWmAchv() {
        return calculateAchievement(wmTotalOfActual, wmTotalOfTGT);
    }

    double sumAcAchv() {
        return calculateAchievement(acTotalOfActual, acTotalOfTGT);
    }

    /**
     * Section share also divides the displayed totals, so it is only as current as the last write
     * to those total views.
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
     * Reads the EditTexts directly, so inside a watcher it already includes the edit before
     * ceTotalOfTotalCompet is rewritten.
     */
    double sumCETotalCompet() {
        return valueOf(ceTotalCompet40) + valueOf(ceTotalCompet42and43) + valueOf(ceTotalCompet50andAbove);
    }


    /*REF*/


    double sumRefTGT() {
        // Sums the four REF row targets; empty cells count as 0.
        return valueOf(refTGTSBS) + valueOf(refTGTTM) + valueOf(refTGTBMR) + valueOf(refTGTDC);
    }

    double sumRefActual() {
        return valueOf(refActualSBS) + valueOf(refActualTM) + valueOf(refActualBMR) + valueOf(refActualDC);
    }

    /**
     * Reads the REF competition fields directly, as sumCETotalCompet does for CE.
     */
    double sumRefTotalCompet() {
        return valueOf(refTotalCompetSBS) + valueOf(refTotalCompetTM) + valueOf(refTotalCompetBMR) + valueOf(refTotalCompetDC);
    }

    /*WM*/


    double sumWmTGT() {
        // Sums the three WM row targets; empty cells count as 0.
        return valueOf(wmTGTFL) + valueOf(wmTGTTL) + valueOf(wmTGTSAWM);
    }

    double sumWmActual() {
        return valueOf(wmActualFL) + valueOf(wmActualTL) + valueOf(wmActualSAWM);
    }

    double sumWmTotalCompet() {
        return valueOf(wmTotalCompetFL) + valueOf(wmTotalCompetTL) + valueOf(wmTotalCompetSAWM);
    }

    /*AC*/


    double sumAcTGT() {
        // Sums the three AC row targets; empty cells count as 0.
        return valueOf(acTGTInverter) + valueOf(acTGTFixedSpeed) + valueOf(acTGTWAC);
    }

    double sumAcActual() {
        return valueOf(acActualInverter) + valueOf(acActualFixedSpeed) + valueOf(acActualWAC);
    }

    double sumAcTotalCompet() {
        return valueOf(acTotalCompetInverter) + valueOf(acTotalCompetFixedSpeed) + valueOf(acTotalCompetWAC);
    }

    /*others*/

    //num1 = actual ,num2 = tgt
    double calculateAchievement(TextView num1, TextView num2) {
        // Returns 0 for a zero or empty target instead of dividing, so no Infinity or NaN reaches
        // the formatter. Example: actual 45, target 60 gives 75.0.
        if (valueOf(num2) == 0)
            return 0;
        else
            return (valueOf(num1) * 100) / (valueOf(num2));
    }

    //num1 = actual ,num2 = totalCompet
    double calculateShare(TextView num1, TextView num2) {
        // Same guard and formula, with the competition count as divisor. Example: actual 0 against
        // competition 10 gives 0.
        if (valueOf(num2) == 0)
            return 0;
        else
            return (valueOf(num1) * 100) / (valueOf(num2));
    }

    /**
     * Turns view text into a number. Empty text and "null" in any case give 0. Otherwise every "%"
     * is stripped, so derived cells such as "75%" can be read back. Any other non-numeric text
     * makes parseDouble throw NumberFormatException.
     */
    double valueOf(TextView textView) {
        if (textView.getText().toString().equalsIgnoreCase(""))
            return 0;
        else if ("null".equalsIgnoreCase(textView.getText().toString()))
            return 0;
        else
            return Double.parseDouble(textView.getText().toString().replaceAll("%", ""));
    }

    /**
     * Turns an empty value and "0", in any case, into "" so the competition field shows blank. Any
     * other text passes through unchanged, including "0.0" and "null"; valueOf reads "null" as 0.
     */
    String optimizeJson(String value) {
        if (value.isEmpty())
            return "";
        else if (value.equalsIgnoreCase("0"))
            return "";
        else
            return value;
    }

}
