/*
 * Shows a screen where dealer-level targets and actuals for several product categories are loaded
 * from a web service, the user types a total-competition figure for each row, and the screen
 * derives achievement and share percentages live before posting the competition figures back. Data
 * flows in one direction: the server response fills the target, actual and competition views, and
 * every later calculation reads numbers back out of those views through valueOf. Row percentages,
 * section totals and grand totals therefore depend on each other through displayed text, so the
 * order in which they are written matters. Saving is allowed only after every competition figure
 * has been checked against its actual.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
 * Fragment holding one table per section (CE, REF, WM, AC) plus single rows for DF, MWO, KA and
 * WH. Each row has a target, an actual, an achievement percentage, an editable competition figure
 * and a share percentage. A grand total row sums all of them. No state is kept apart from the
 * views themselves, so each calculation re-reads the current text of the views.
 */
public class HaierDisplayShareFragment extends Fragment {
    /**
     * CE section row views. Row values come from the server or from calculations; the matching
     * competition inputs are the EditTexts declared further down.
     */
    TextView  ceTGT40, ceActual40, ceAchv40, ceShare40;
    TextView  ceTGT42and43, ceActual42and43, ceAchv42and43, ceShare42and43;
    TextView  ceTGT50andAbove, ceActual50andAbove, ceAchv50andAbove, ceShare50andAbove;
    /**
     * Section total row for CE, rewritten by totalCE and partly by the CE competition watchers.
     */
    TextView  ceTotalOfTGT, ceTotalOfActual, ceTotalOfAchv, ceTotalOfShare;

    TextView  refTGTSBS, refActualSBS, refAchvSBS, refShareSBS;
    TextView  refTGTTM, refActualTM, refAchvTM, refShareTM;
    TextView  refTGTBMR, refActualBMR, refAchvBMR, refShareBMR;
    TextView  refTGTDC, refActualDC, refAchvDC, refShareDC;
    TextView  refTotalOfTGT, refTotalOfActual, refTotalOfAchv, refTotalOfShare;

    /**
     * WM rows pair read-only target, actual, achievement and share views with an editable
     * competition field for each row.
     */
    TextView  wmTGTFL, wmActualFL, wmAchvFL, wmShareFL;
    EditText wmTotalCompetFL;

    TextView  wmTGTTL, wmActualTL, wmAchvTL, wmShareTL;
    EditText wmTotalCompetTL;

    TextView  wmTGTSAWM, wmActualSAWM, wmAchvSAWM, wmShareSAWM;
    EditText wmTotalCompetSAWM;
    TextView  wmTotalOfTGT, wmTotalOfActual, wmTotalOfAchv, wmTotalOfShare;

    TextView acTGTInverter, acActualInverter, acAchvInverter, acShareInverter;
    EditText acTotalCompetInverter;

    TextView  acTGTFixedSpeed, acActualFixedSpeed, acAchvFixedSpeed, acShareFixedSpeed;
    EditText acTotalCompetFixedSpeed;

    TextView acTGTWAC, acActualWAC, acAchvWAC, acShareWAC;
    EditText acTotalCompetWAC;
    TextView  acTotalOfTGT, acTotalOfActual, acTotalOfAchv, acTotalOfShare;

    TextView  dfTGT, dfActual, dfAchv, dfShare;
    EditText dfTotalCompet;

    TextView wmoTGT, wmoActual, wmoAchv, wmoShare;
    EditText wmoTotalCompet;

    TextView kaTGT, kaActual, kaAchv, kaShare;
    EditText kaTotalCompet;

    TextView whTGT, whActual, whAchv, whShare;
    EditText whTotalCompet;

    /**
     * Grand total row over every section and the four single rows; its share is refreshed by every
     * calculate*Share method.
     */
    TextView totalTGT, totalActual, totalAchv, totalShare;

    /**
     * Editable competition inputs for the CE and REF rows. Their text is what the server receives
     * on save, formatted as whole numbers.
     */
    EditText ceTotalCompet40, ceTotalCompet42and43, ceTotalCompet50andAbove;
    EditText refTotalCompetSBS, refTotalCompetTM, refTotalCompetBMR, refTotalCompetDC;
    /**
     * Per-section competition totals and the grand competition total. They are TextViews written
     * from sums, but save still validates them against their actuals like the inputs.
     */
    TextView ceTotalOfTotalCompet, refTotalOfTotalCompet, wmTotalOfTotalCompet, acTotalOfTotalCompet, totalTotalCompet;
    Button btn_save;
    TextView tv_message;
    /**
     * Arrow icons, collapsible bodies, header buttons and header cards, one of each per section.
     * Each header card toggles its own body and arrow.
     */
    ImageView CEdropDown, REFdropDown, WMdropDown, ACdropDown, DFdropDown, MWOdropDown, KAdropDown, whdropDown;
    LinearLayout drop_menulist_ce, drop_menulist_REF, drop_menulist_WM, drop_menulist_AC, drop_menulist_DF, drop_menulist_MWO, drop_menulist_KA, drop_menulist_WH;
    Button Btndropdown_AC, Btndropdown_CE, Btndropdown_REF, Btndropdown_WM, Btndropdown_DF, Btndropdown_MWO, Btndropdown_KA, Btndropdown_WH;
    CardView CE, REF, WM, AC, DF, MWO, KA, WH;
    /**
     * Host activity reference, taken in onViewCreated by casting the required activity.
     */
    Main2Activity main2Activity;
    boolean canSubmit;
    /**
     * Grand total card, shown only for some user types.
     */
    CardView cv_Grand_total;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates the share layout. All view lookups and listeners are set up later in
        // onViewCreated.
        return inflater.inflate(R.layout.isd_display_share, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Binds every view, then computes initial totals from whatever text the layout holds. It
        // then attaches the competition watchers and the save handler, and finally starts the
        // server load if a network is available.
        super.onViewCreated(view, savedInstanceState);


            // The cast throws ClassCastException if this fragment is hosted by any activity other
            // than Main2Activity, so the fragment can only be used inside that activity.
            main2Activity = (Main2Activity) requireActivity();
            ((Main2Activity) requireActivity()).hideHeaderAndMenu();

            // Removes FLAG_SECURE from the window, so the screen content is no longer blocked from
            // screenshots and recent-apps previews while this fragment is shown.
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
            // Message line that later shows the approval state or the server's remarks.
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
            cv_Grand_total = view.findViewById(R.id.cv_Grand_total);
            // The user-type comparison here is case-sensitive and accepts only "ISD" or "SOC"; any
            // other type hides the grand total card, though its values are still computed. The id
            // logic in save and load instead uses a case-insensitive "isd" check.
            if("ISD".equals(UserPref.getUserPref().getUserType()) || "SOC".equals(UserPref.getUserPref().getUserType())) {
                cv_Grand_total.setVisibility(View.VISIBLE);
            }
            else {
                cv_Grand_total.setVisibility(View.GONE);
            }

            CE = view.findViewById(R.id.CE);
            CEdropDown = view.findViewById(R.id.CEdropDown);
            drop_menulist_ce = view.findViewById(R.id.drop_menulist_ce);
            // Tapping a section header flips its body between VISIBLE and GONE and swaps the arrow
            // to match. The same pattern repeats for every section below.
            CE.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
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
            // The AC body is looked up by an id spelled drop_menulist_Ac, unlike the other
            // sections, so a layout rename must keep that exact spelling.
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
            DFdropDown = view.findViewById(R.id.DFdropDown);
            drop_menulist_DF = view.findViewById(R.id.drop_menulist_DF);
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
            MWOdropDown = view.findViewById(R.id.MWOdropDown);
            drop_menulist_MWO = view.findViewById(R.id.drop_menulist_MWO);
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
            whdropDown = view.findViewById(R.id.whdropDown);
            drop_menulist_WH = view.findViewById(R.id.drop_menulist_WH);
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
            // Runs before the watchers are attached and before any server data arrives, so it
            // works on the layout's initial text. The load response calls total() again once real
            // values are in place.
            total();

        // Each competition watcher recomputes its section's competition total, then the grand
        // competition total, then the shares. The shares read both totals back from their
        // TextViews, so reversing the order would compute shares from stale totals. This CE row
        // also reruns totalCE, which rewrites all five CE totals including achievement.
        ceTotalCompet40.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Writes the CE competition total first because sumCEShare, used by
                // calculateCEShare, reads ceTotalOfTotalCompet from the view rather than
                // recomputing it.
                ceTotalOfTotalCompet.setText(String.format("%.0f", sumCETotalCompet()));

                totalCE();
                grandTotalCompet();

                calculateCEShare();
            }
        });

        // Same recalculation as the CE 40 watcher, but without the full totalCE refresh; only the
        // competition total, grand competition total and shares change.
        ceTotalCompet42and43.addTextChangedListener(new TextWatcher() {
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

        // REF competition watchers follow the CE pattern: section competition total, then grand
        // competition total, then REF row, section and grand shares.
        refTotalCompetSBS.addTextChangedListener(new TextWatcher() {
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

        // WM competition watchers recompute the WM competition total, the grand competition total
        // and the WM shares, in that order.
        wmTotalCompetFL.addTextChangedListener(new TextWatcher() {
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

        // AC competition watchers recompute the AC competition total, the grand competition total
        // and the AC shares, in that order.
        acTotalCompetInverter.addTextChangedListener(new TextWatcher() {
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

        // The four single rows (DF, MWO, KA, WH) have no section total, so their watchers only
        // refresh the grand competition total and then every single-row share plus the grand
        // share.
        dfTotalCompet.addTextChangedListener(new TextWatcher() {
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

            btn_save = view.findViewById(R.id.btn_save);

            // Save runs only when a network is available and every row and total passes
            // isGreaterThanActual. It then picks the dealer and user ids the same way the load
            // does and posts the competition figures.
            btn_save.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (Utils.isNetworkConnected()) {
                            // The && chain stops at the first false. A single tap therefore flags
                            // only the first failing field, in section order, and fields after it
                            // keep any error set by an earlier tap. Example: if the CE 40
                            // competition is 5 and its actual is 8, that field gets an error and
                            // no later row is checked.
                            if (
                                    isGreaterThanActual(ceTotalCompet40, ceActual40)
                                            && isGreaterThanActual(ceTotalCompet42and43, ceActual42and43)
                                            && isGreaterThanActual(ceTotalCompet50andAbove, ceActual50andAbove)
                                            && isGreaterThanActual(ceTotalOfTotalCompet, ceTotalOfActual)

                                            && isGreaterThanActual(refTotalCompetSBS, refActualSBS)
                                            && isGreaterThanActual(refTotalCompetTM, refActualTM)
                                            && isGreaterThanActual(refTotalCompetBMR, refActualBMR)
                                            && isGreaterThanActual(refTotalCompetDC, refActualDC)
                                            && isGreaterThanActual(refTotalOfTotalCompet, refTotalOfActual)

                                            && isGreaterThanActual(wmTotalCompetFL, wmActualFL)
                                            && isGreaterThanActual(wmTotalCompetTL, wmActualTL)
                                            && isGreaterThanActual(wmTotalCompetSAWM, wmActualSAWM)
                                            && isGreaterThanActual(wmTotalOfTotalCompet, wmTotalOfActual)

                                            && isGreaterThanActual(acTotalCompetInverter, acActualInverter)
                                            && isGreaterThanActual(acTotalCompetFixedSpeed, acActualFixedSpeed)
                                            && isGreaterThanActual(acTotalCompetWAC, acActualWAC)
                                            && isGreaterThanActual(acTotalOfTotalCompet, acTotalOfActual)


                                            && isGreaterThanActual(dfTotalCompet, dfActual)
                                            && isGreaterThanActual(wmoTotalCompet, wmoActual)
                                            && isGreaterThanActual(kaTotalCompet, kaActual)
                                            && isGreaterThanActual(whTotalCompet, whActual)
                                            && isGreaterThanActual(totalTotalCompet, totalActual)
                            ) {

                                // ISD users (compared case-insensitively) save under their own
                                // stored dealer and user ids. Everyone else saves under the
                                // DealerId and ISDId fragment arguments, so those arguments must
                                // be supplied whenever a non-ISD user opens this screen.
                                String dealerId = "", ISDId = "";
                                if ("isd".equalsIgnoreCase(UserPref.getUserPref().getUserType())) {
                                    dealerId = UserPref.getUserPref().getDealerId();
                                    ISDId = UserPref.getUserPref().getUserId();
                                    save(dealerId, ISDId);
                                } else {
                                    // Unlike the load path, this branch does not check
                                    // getArguments() for null before reading it.
                                    dealerId = getArguments().getString("DealerId");
                                    ISDId = getArguments().getString("ISDId");
                                    save(dealerId, ISDId);
                                }
                            } else {
                                // Shown in addition to any "Please input something." toast that
                                // isValid raised for an empty field.
                                DialogUtil.showToastShortLength("Total Competition + Acme must be greater than ACTUAL");

                            }
                        }

                    else {
                        DialogUtil.showNetworkError();
                    }
                }
            });

            // The initial load is skipped entirely when offline, leaving the layout's own values
            // and the totals computed from them.
            if (!Utils.isNetworkConnected()) {
                DialogUtil.showNetworkError();
            } else {
                LoadProductDisplayActualDisplayShareData();
            }


    }
    /**
     * Refreshes the four section total rows and then the grand total row. Any exception, such as a
     * NumberFormatException from valueOf on non-numeric text, is printed, and the remaining steps
     * of that call are skipped.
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
     * The achievement and share totals are computed from the total TextViews written just above
     * them, so the target, actual and competition totals must be set first. Example: CE actuals
     * 10, 20 and 30 against targets 20, 20 and 20 give 60/60, shown as "100%".
     */
    private void totalCE() {
        ceTotalOfTGT.setText(String.format("%.0f", sumCETGT()));
        ceTotalOfActual.setText(String.format("%.0f", sumCEActual()));
        ceTotalOfAchv.setText(String.format("%.0f", sumCEAchv()) + "%");
        ceTotalOfTotalCompet.setText(String.format("%.0f", sumCETotalCompet()));
        ceTotalOfShare.setText(String.format("%.0f", sumCEShare()) + "%");
    }

    private void totalREF() {
        refTotalOfTGT.setText(String.format("%.0f", sumRefTGT()));
        refTotalOfActual.setText(String.format("%.0f", sumRefActual()));
        refTotalOfAchv.setText(String.format("%.0f", sumRefAchv()) + "%");
        refTotalOfTotalCompet.setText(String.format("%.0f", sumRefTotalCompet()));
        refTotalOfShare.setText(String.format("%.0f", sumRefShare()) + "%");
    }

    private void totalWM() {
        wmTotalOfTGT.setText(String.format("%.0f", sumWmTGT()));
        wmTotalOfActual.setText(String.format("%.0f", sumWmActual()));
        wmTotalOfAchv.setText(String.format("%.0f", sumWmAchv()) + "%");
        wmTotalOfTotalCompet.setText(String.format("%.0f", sumWmTotalCompet()));
        wmTotalOfShare.setText(String.format("%.0f", sumWmShare()) + "%");
    }

    private void totalAc() {
        acTotalOfTGT.setText(String.format("%.0f", sumAcTGT()));
        acTotalOfActual.setText(String.format("%.0f", sumAcActual()));
        acTotalOfAchv.setText(String.format("%.0f", sumAcAchv()) + "%");
        acTotalOfTotalCompet.setText(String.format("%.0f", sumAcTotalCompet()));
        acTotalOfShare.setText(String.format("%.0f", sumAcShare()) + "%");
    }

    /**
     * Target and actual must be written before achievement, and competition before share, because
     * the percentage steps read the grand total TextViews rather than the sums.
     */
    void grandTotal() {
        grandTotalTGT();
        grandTotalActual();
        grandTotalAchv();
        grandTotalCompet();
        grandTotalShare();
    }

    private void grandTotalTGT() {
        // Adds the three section sums to the four single-row targets. Each value is read from its
        // view, and empty or "null" text counts as 0.
        totalTGT.setText(String.format("%.0f",sumCETGT() + sumRefTGT() + sumWmTGT() + sumAcTGT() + valueOf(dfTGT) + valueOf(wmoTGT) + valueOf(kaTGT) + valueOf(whTGT)));
    }

    private void grandTotalActual() {
        totalActual.setText(String.format("%.0f",sumCEActual() + sumRefActual() + sumWmActual() + sumAcActual() + valueOf(dfActual) + valueOf(wmoActual) + valueOf(kaActual) + valueOf(whActual)));
    }

    private void grandTotalAchv() {
        // Reads the grand actual and target just written by the two preceding methods. A grand
        // target of 0 shows "0%" instead of dividing by zero.
        totalAchv.setText(String.format("%.0f", calculateAchievement(totalActual, totalTGT)) + "%");
    }

    private void grandTotalCompet() {
        // Called by every competition watcher, so the grand competition figure always reflects the
        // latest typed values before any share is recalculated.
        totalTotalCompet.setText(String.format("%.0f",sumCETotalCompet() + sumRefTotalCompet() + sumWmTotalCompet() + sumAcTotalCompet() + valueOf(dfTotalCompet) + valueOf(wmoTotalCompet) + valueOf(kaTotalCompet) + valueOf(whTotalCompet)));
    }

    private void grandTotalShare() {
        // Example: grand actual 150 against grand competition 600 gives 25, shown as "25%".
        totalShare.setText(String.format("%.0f", calculateShare(totalActual, totalTotalCompet)) + "%");
    }

    /*
     * GET DATA FROM SERVER
     */
    public void LoadProductDisplayActualDisplayShareData() {
        // Blocking dialog: it is not cancelable, so it stays until the response or error handler
        // dismisses it.
        final ProgressDialog loading = ProgressDialog.show(getContext(), "LOADING...", "PLEASE WAIT...", false, false);
        String dealerId = UserPref.getUserPref().getDealerId();
        String userId = UserPref.getUserPref().getUserId();
        // The stored ids default to the logged-in user's. A non-ISD user with arguments switches
        // to the DealerId and ISDId arguments, matching the ids that save will post.
        if (!"isd".equalsIgnoreCase(UserPref.getUserPref().getUserType()) && getArguments() != null) {
            dealerId = getArguments().getString("DealerId");
            userId = getArguments().getString("ISDId");
        }
        // Logs the full request URL with its query values for debugging; the request below sends
        // the same values as query parameters.
        Log.d("Response:", "URL:" + "https://api.example/HMISEmpower/WebMethods/AppWebService.asmx/" + "LoadProductDisplayActualDisplayShareData?" +
                "dealerId=" + dealerId +
                "&userId=" + userId);
        // The load queries with the same dealer and user id that save uses: the logged-in user's
        // for ISD users, otherwise the ids passed in the arguments when present.
        AndroidNetworking.get("https://api.example/HMISEmpower/WebMethods/AppWebService.asmx/" + "LoadProductDisplayActualDisplayShareData")
                .setTag("Product")
                .addQueryParameter("dealerId", dealerId)
                .addQueryParameter("userId", userId)
                .setPriority(Priority.LOW)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        // Dismisses before parsing, so the dialog closes even if the JSON handling
                        // below throws.
                        loading.dismiss();

                        try {
                            // Only the first array element is read. IsActive "2" shows the server
                            // Remarks and keeps save available, "0" shows "Approval Pending", and
                            // "1" hides save and shows "Approved" in green. Any other value leaves
                            // the message and button unchanged.
                            if(response.getJSONObject(0).getString("IsActive").equals("2")){

                                tv_message.setText(response.getJSONObject(0).getString("Remarks"));
                                btn_save.setVisibility(View.VISIBLE);
                            }
                            if(response.getJSONObject(0).getString("IsActive").equals("0")){
                                tv_message.setText("Approval Pending");
                                btn_save.setVisibility(View.VISIBLE);
                            }
                            // An approved record can no longer be saved from this screen because
                            // the save button is hidden.
                            if(response.getJSONObject(0).getString("IsActive").equals("1")){
                                btn_save.setVisibility(View.GONE);
                                tv_message.setTextColor(getResources().getColor(R.color.color_green));

                                tv_message.setText("Approved");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        // Separate try, so the values still load even if the status checks above
                        // threw. An empty array makes both getJSONObject(0) calls throw
                        // JSONException, and those exceptions are only printed.
                        try {
                            JSONObject rows = response.getJSONObject(0);
                            // Targets fall back to "0" when the key is missing or empty, because
                            // optString returns an empty string for a missing key, so later sums
                            // and divisions always see a number.
                            ceTGT40.setText(rows.optString("TCE42Less").isEmpty() ? "0" : rows.optString("TCE42Less"));
                            ceTGT42and43.setText(rows.optString("TCE4243").isEmpty() ? "0" : rows.optString("TCE4243"));
                            ceTGT50andAbove.setText(rows.optString("TCE50Above").isEmpty() ? "0" : rows.optString("TCE50Above"));

                            refTGTSBS.setText(rows.optString("TREFSBS").isEmpty() ? "0" : rows.optString("TREFSBS"));
                            refTGTTM.setText(rows.optString("TREFTM").isEmpty() ? "0" : rows.optString("TREFTM"));
                            refTGTBMR.setText(rows.optString("TREFBMR").isEmpty() ? "0" : rows.optString("TREFBMR"));
                            refTGTDC.setText(rows.optString("TREFDC").isEmpty() ? "0" : rows.optString("TREFDC"));

                            wmTGTFL.setText(rows.optString("TWMFL").isEmpty() ? "0" : rows.optString("TWMFL"));
                            wmTGTTL.setText(rows.optString("TWMTL").isEmpty() ? "0" : rows.optString("TWMTL"));
                            wmTGTSAWM.setText(rows.optString("TWMSAWM").isEmpty() ? "0" : rows.optString("TWMSAWM"));

                            acTGTInverter.setText(rows.optString("TACINVERTER").isEmpty() ? "0" : rows.optString("TACINVERTER"));
                            acTGTFixedSpeed.setText(rows.optString("TACFIXEDSPEED").isEmpty() ? "0" : rows.optString("TACFIXEDSPEED"));
                            acTGTWAC.setText(rows.optString("TACWAC").isEmpty() ? "0" : rows.optString("TACWAC"));

                            dfTGT.setText(rows.optString("TDF").isEmpty() ? "0" : rows.optString("TDF"));
                            wmoTGT.setText(rows.optString("TMWO").isEmpty() ? "0" : rows.optString("TMWO"));
                            kaTGT.setText(rows.optString("TKA").isEmpty() ? "0" : rows.optString("TKA"));
                            whTGT.setText(rows.optString("TWH").isEmpty() ? "0" : rows.optString("TWH"));

                            // Competition inputs go through optimizeJson, so a stored 0 appears as
                            // an empty field the user must fill. Each setText here fires that
                            // field's watcher while actuals are still unset, which is why the
                            // shares and totals are recalculated after the actuals load.
                            ceTotalCompet40.setText(optimizeJson(rows.optString("CCE42Less")));
                            ceTotalCompet42and43.setText(optimizeJson(rows.optString("CCE4243")));
                            ceTotalCompet50andAbove.setText(optimizeJson(rows.optString("CCE50Above")));

                            refTotalCompetSBS.setText(optimizeJson(rows.optString("CREFSBS")));
                            refTotalCompetTM.setText(optimizeJson(rows.optString("CREFTM")));
                            refTotalCompetBMR.setText(optimizeJson(rows.optString("CREFBMR")));
                            refTotalCompetDC.setText(optimizeJson(rows.optString("CREFDC")));

                            wmTotalCompetFL.setText(optimizeJson(rows.optString("CWMFL")));
                            wmTotalCompetTL.setText(optimizeJson(rows.optString("CWMTL")));
                            wmTotalCompetSAWM.setText(optimizeJson(rows.optString("CWMSAWM")));

                            acTotalCompetInverter.setText(optimizeJson(rows.optString("CACINVERTER")));
                            acTotalCompetFixedSpeed.setText(optimizeJson(rows.optString("CACFIXEDSPEED")));
                            acTotalCompetWAC.setText(optimizeJson(rows.optString("CACWAC")));

                            dfTotalCompet.setText(optimizeJson(rows.optString("CDF")));
                            wmoTotalCompet.setText(optimizeJson(rows.optString("CMWO")));
                            kaTotalCompet.setText(optimizeJson(rows.optString("CKA")));
                            whTotalCompet.setText(optimizeJson(rows.optString("CWH")));


                            // Actuals use the same "0" fallback as targets. They are written after
                            // the competition fields, so the watcher results from the previous
                            // block are stale until the recalculation below.
                            ceActual40.setText(rows.optString("ACE42Less").isEmpty() ? "0" : rows.optString("ACE42Less"));
                            ceActual42and43.setText(rows.optString("ACE4243").isEmpty() ? "0" : rows.optString("ACE4243"));
                            ceActual50andAbove.setText(rows.optString("ACE50Above").isEmpty() ? "0" : rows.optString("ACE50Above"));

                            refActualSBS.setText(rows.optString("AREFSBS").isEmpty() ? "0" : rows.optString("AREFSBS"));
                            refActualTM.setText(rows.optString("AREFTM").isEmpty() ? "0" : rows.optString("AREFTM"));
                            refActualBMR.setText(rows.optString("AREFBMR").isEmpty() ? "0" : rows.optString("AREFBMR"));
                            refActualDC.setText(rows.optString("AREFDC").isEmpty() ? "0" : rows.optString("AREFDC"));

                            wmActualFL.setText(rows.optString("AWMFL").isEmpty() ? "0" : rows.optString("AWMFL"));
                            wmActualTL.setText(rows.optString("AWMTL").isEmpty() ? "0" : rows.optString("AWMTL"));
                            wmActualSAWM.setText(rows.optString("AWMSAWM").isEmpty() ? "0" : rows.optString("AWMSAWM"));

                            acActualInverter.setText(rows.optString("AACINVERTER").isEmpty() ? "0" : rows.optString("AACINVERTER"));
                            acActualFixedSpeed.setText(rows.optString("AACFIXEDSPEED").isEmpty() ? "0" : rows.optString("AACFIXEDSPEED"));
                            acActualWAC.setText(rows.optString("AACWAC").isEmpty() ? "0" : rows.optString("AACWAC"));

                            dfActual.setText(rows.optString("ADF").isEmpty() ? "0" : rows.optString("ADF"));
                            wmoActual.setText(rows.optString("AMWO").isEmpty() ? "0" : rows.optString("AMWO"));
                            kaActual.setText(rows.optString("AKA").isEmpty() ? "0" : rows.optString("AKA"));
                            whActual.setText(rows.optString("AWH").isEmpty() ? "0" : rows.optString("AWH"));

                            // Row achievement is actual × 100 / target, rounded to a whole
                            // percent. Example: actual 2 against target 3 gives 66.67, shown as
                            // "67%"; a target of 0 shows "0%".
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

                            // Recomputes every row and section share now that both actuals and
                            // competition figures are present.
                            calculateCEShare();
                            calculateREFShare();
                            calculateWMShare();
                            calculateACShare();
                            calculateOthersShare();

                            // Rebuilds all section and grand totals from the freshly loaded rows.
                            // This must run last because it reads the row views filled above.
                            total();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        Log.e("Response ", String.valueOf(response));
                    }

                    @Override
                    public void onError(ANError anError) {
                        // On a network or server error the fields keep the values they had before
                        // the request.
                        DialogUtil.showServerError();
                        loading.dismiss();
                    }
                });
    }

    /*
     * SAVE
     */
    public void save(String dealerId, String userId) {
        // Blocking, non-cancelable dialog that stays until the post completes or fails.
        final ProgressDialog loading = ProgressDialog.show(getContext(), "LOADING...", "PLEASE WAIT...", false, false);
        // Logs the same values that are posted below, in URL form, for debugging only; the request
        // itself sends them as form body parameters.
        Log.d("Responsenew1", "URL:" + "https://api.example/HMISEmpower/WebMethods/AppWebService.asmx/" + "ProductDisplayActualDisplayShareSave?" +
                "dealerId=" + dealerId +
                "&userId=" + userId +

                "&ce42Less=" + String.format("%.0f", valueOf(ceTotalCompet40)) +
                "&CE4243=" + String.format("%.0f", valueOf(ceTotalCompet42and43)) +
                "&ce50Above=" + String.format("%.0f", valueOf(ceTotalCompet50andAbove)) +

                "&refSBS=" + String.format("%.0f", valueOf(refTotalCompetSBS)) +
                "&refTM=" + String.format("%.0f", valueOf(refTotalCompetTM)) +
                "&refBMR=" + String.format("%.0f", valueOf(refTotalCompetBMR)) +
                "&refDC=" + String.format("%.0f", valueOf(refTotalCompetDC)) +

                "&wmFL=" + String.format("%.0f", valueOf(wmTotalCompetFL)) +
                "&wmTL=" + String.format("%.0f", valueOf(wmTotalCompetTL)) +
                "&wmSAWM=" + String.format("%.0f", valueOf(wmTotalCompetSAWM)) +

                "&acInverter=" + String.format("%.0f", valueOf(acTotalCompetInverter)) +
                "&acFixedSpeed=" + String.format("%.0f", valueOf(acTotalCompetFixedSpeed)) +
                "&acWac=" + String.format("%.0f", valueOf(acTotalCompetWAC)) +

                "&df=" + String.format("%.0f", valueOf(dfTotalCompet)) +
                "&mwo=" + String.format("%.0f", valueOf(wmoTotalCompet)) +
                "&ka=" + String.format("%.0f", valueOf(kaTotalCompet)) +
                "&wh=" + String.format("%.0f", valueOf(whTotalCompet))

        );
        // Posts only the competition figures, each formatted with "%.0f", so fractional input is
        // rounded to a whole number (12.6 becomes "13"). Targets, actuals and percentages are not
        // sent.
        AndroidNetworking.post("https://api.example/HMISEmpower/WebMethods/AppWebService.asmx/" + "ProductDisplayActualDisplayShareSave")
                .addBodyParameter("dealerId", dealerId)
                .addBodyParameter("userId", userId)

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
                        // The response content is ignored; any successful reply counts as saved.
                        loading.dismiss();

                        DialogUtil.showToastShortLength("Saved");

                        // Leaves the screen after a successful save by triggering the activity's
                        // back handling.
                        getActivity().onBackPressed();
                    }

                    @Override
                    public void onError(ANError anError) {
                        DialogUtil.showServerError();
                        loading.dismiss();
                    }
                });
    }

    /**
     * Each row share is actual × 100 / competition. The section share comes from the section
     * totals, not an average of row shares. Example: rows 10/20 and 30/40 give a section share of
     * 40/60 = 67%, not the 62.5% mean of 50% and 75%.
     */
    void calculateCEShare() {
        ceShare40.setText(String.format("%.0f", calculateShare(ceActual40, ceTotalCompet40)) + "%");
        ceShare42and43.setText(String.format("%.0f", calculateShare(ceActual42and43, ceTotalCompet42and43)) + "%");
        ceShare50andAbove.setText(String.format("%.0f", calculateShare(ceActual50andAbove, ceTotalCompet50andAbove)) + "%");

        ceTotalOfShare.setText(String.format("%.0f", sumCEShare()) + "%");

        // The grand share is refreshed here too, using the grand competition total, which the
        // callers update before calling this method.
        totalShare.setText(String.format("%.0f", calculateShare(totalActual, totalTotalCompet)) + "%");
    }

    /**
     * Same calculation as calculateCEShare, for the four REF rows; it reads refTotalOfTotalCompet,
     * so that total must be current first.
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
     * Same calculation for the three WM rows; it reads wmTotalOfTotalCompet, so that total must be
     * current first.
     */
    void calculateWMShare() {
        wmShareFL.setText(String.format("%.0f", calculateShare(wmActualFL, wmTotalCompetFL)) + "%");
        wmShareTL.setText(String.format("%.0f", calculateShare(wmActualTL, wmTotalCompetTL)) + "%");
        wmShareSAWM.setText(String.format("%.0f", calculateShare(wmActualSAWM, wmTotalCompetSAWM)) + "%");

        wmTotalOfShare.setText(String.format("%.0f", sumWmShare()) + "%");

        totalShare.setText(String.format("%.0f", calculateShare(totalActual, totalTotalCompet)) + "%");
    }

    /**
     * Same calculation for the three AC rows; it reads acTotalOfTotalCompet, so that total must be
     * current first.
     */
    void calculateACShare() {
        acShareInverter.setText(String.format("%.0f", calculateShare(acActualInverter, acTotalCompetInverter)) + "%");
        acShareFixedSpeed.setText(String.format("%.0f", calculateShare(acActualFixedSpeed, acTotalCompetFixedSpeed)) + "%");
        acShareWAC.setText(String.format("%.0f", calculateShare(acActualWAC, acTotalCompetWAC)) + "%");

        acTotalOfShare.setText(String.format("%.0f", sumAcShare()) + "%");

        totalShare.setText(String.format("%.0f", calculateShare(totalActual, totalTotalCompet)) + "%");
    }

    /**
     * The single rows have no section total, so only their row shares and the grand share are
     * rewritten.
     */
    void calculateOthersShare() {
        dfShare.setText(String.format("%.0f", calculateShare(dfActual, dfTotalCompet)) + "%");
        wmoShare.setText(String.format("%.0f", calculateShare(wmoActual, wmoTotalCompet)) + "%");
        kaShare.setText(String.format("%.0f", calculateShare(kaActual, kaTotalCompet)) + "%");
        whShare.setText(String.format("%.0f", calculateShare(whActual, whTotalCompet)) + "%");

        totalShare.setText(String.format("%.0f", calculateShare(totalActual, totalTotalCompet)) + "%");
    }

    /*
     * SUM
     */
    double sumCETGT() {
        // Section sums add the row values read from the views; empty or "null" text counts as 0.
        return valueOf(ceTGT40) + valueOf(ceTGT42and43) + valueOf(ceTGT50andAbove);
    }

    double sumCEActual() {
        return valueOf(ceActual40) + valueOf(ceActual42and43) + valueOf(ceActual50andAbove);
    }

    /**
     * Unlike the sum methods, the section achievement and share helpers read the section total
     * TextViews rather than summing rows, so those totals must already be written when these are
     * called.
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
     * Example: a CE actual total of 60 against a CE competition total of 240 returns 25.0.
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
     * Sums the three CE competition inputs; empty inputs add 0, so a partly filled section still
     * produces a total.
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
        return valueOf(wmTGTFL) + valueOf(wmTGTTL) + valueOf(wmTGTSAWM);
    }

    double sumWmActual() {
        return valueOf(wmActualFL) + valueOf(wmActualTL) + valueOf(wmActualSAWM);
    }

    double sumWmTotalCompet() {
        return valueOf(wmTotalCompetFL) + valueOf(wmTotalCompetTL) + valueOf(wmTotalCompetSAWM);
    }

    double sumAcTGT() {
        return valueOf(acTGTInverter) + valueOf(acTGTFixedSpeed) + valueOf(acTGTWAC);
    }

    double sumAcActual() {
        return valueOf(acActualInverter) + valueOf(acActualFixedSpeed) + valueOf(acActualWAC);
    }

    double sumAcTotalCompet() {
        return valueOf(acTotalCompetInverter) + valueOf(acTotalCompetFixedSpeed) + valueOf(acTotalCompetWAC);
    }

    /**
     * Returns actual × 100 / target as a double, or 0 when the target reads as 0 (including empty
     * text). Example: actual 45, target 60 returns 75.0.
     */
    double calculateAchievement(TextView actual, TextView target) {
        if (valueOf(target) == 0) {
            return 0;
        }
        return (valueOf(actual) * 100 / valueOf(target));
    }

    /**
     * Same formula as calculateAchievement; the second argument is the competition figure.
     * Example: actual 30 against competition 120 returns 25.0, and competition 0 returns 0.
     */
    double calculateShare(TextView actual, TextView target) {
        if (valueOf(target) == 0) {
            return 0;
        }
        return (valueOf(actual) * 100 / valueOf(target));
    }

    /**
     * Turns a view's text into a number. Empty text and "null" in any case return 0. Otherwise a
     * "%" suffix is removed before parsing, so percentage views can be read back. Any other
     * non-numeric text makes Double.parseDouble throw NumberFormatException.
     */
    double valueOf(TextView tv) {
        String value;
        if (tv.getText().toString().isEmpty()) {
            return 0;
        } else if ("null".equalsIgnoreCase(tv.getText().toString())) {
            return 0;
        }
        // Removing "%" lets valueOf read views such as "75%" as 75.0.
        value = tv.getText().toString().replaceAll("%", "");
        return Double.parseDouble(value);
    }

    /**
     * Maps an empty string or "0" to an empty string and returns anything else unchanged. Example:
     * "15" stays "15", while "0" becomes "", so the input shows blank instead of zero.
     */
    String optimizeJson(String string){
        String string1 = "";
        if(string.isEmpty()){
            return string1;
        }
        else if(string.equalsIgnoreCase("0")){
            return string1;
        }
        return string;
    }


    /**
     * Text that is empty after trimming counts as invalid; the view is marked with an error and a
     * toast is shown. Validation stops here for that field.
     */
    boolean isValid(TextView tv) {
        if (tv.getText().toString().trim().isEmpty()) {
            tv.setError("invalid");
            DialogUtil.showToastShortLength("Please input something.");
            return false;
        } else {
            return true;
        }
    }

    /**
     * Passes when the competition figure is at least the actual, so equal values are accepted.
     * Example: competition 10 with actual 10 passes, while 9 with actual 10 gets an error. A
     * passing field has its error cleared; an empty field fails via isValid before any comparison.
     */
    boolean isGreaterThanActual(TextView totalCompetition, TextView actual) {
        if (isValid(totalCompetition)) {
            if (valueOf(totalCompetition) < valueOf(actual)) {
                totalCompetition.setError("Must be greater than to ACTUAL.");
                return false;
            } else {
                totalCompetition.setError(null);
                return true;
            }
        } else {
            return false;
        }
    }
}
