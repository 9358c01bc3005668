/*
 * Shows a dealer-wide display scorecard. Each product row has a target, an actual count,
 * achievement as actual over target, an editable competition count, and share as actual over
 * competition. The ce, ref, wm and ac groups have subtotal rows, and a grand Total row also adds
 * the df, wmo, ka and wh rows. When the view is created, every widget is bound and totals are
 * computed from the layout's initial text. One TextWatcher is attached per competition field, and
 * when a connection is reported, a single GET request fills every row from the first object of the
 * returned JSON array. Numbers live only as view text, and valueOf parses them back on every
 * calculation, so each total and percentage follows what is currently displayed.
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
 * Depends on a Main2Activity host and on the layout providing every view id bound below.
 */
public class HaierDisplayShareViewFragment extends Fragment {

    /**
     * Views for the three ce rows: target, actual, achievement and share for each row, then the
     * same four views for the ce Total row. Achievement and share texts end in "%".
     */
    TextView ceTGT40, ceActual40, ceAchv40, ceShare40,
            ceTGT42and43, ceActual42and43, ceAchv42and43, ceShare42and43,
            ceTGT50andAbove, ceActual50andAbove, ceAchv50andAbove, ceShare50andAbove,
            ceTotalOfTGT, ceTotalOfActual, ceTotalOfAchv, ceTotalOfShare;
    /**
     * Editable ce competition counts. Each gets a watcher in onViewCreated, and the response
     * handler also writes them, which fires those watchers.
     */
    EditText ceTotalCompet40, ceTotalCompet42and43, ceTotalCompet50andAbove;
    /**
     * The ce competition subtotal. sumCEShare reads it back through valueOf, so it must be
     * rewritten before the ce group share is recomputed.
     */
    TextView ceTotalOfTotalCompet;

    /**
     * Views for the four ref rows and the ref Total row. The ref group is the only group with four
     * rows.
     */
    TextView refTGTSBS, refActualSBS, refAchvSBS, refShareSBS,
            refTGTTM, refActualTM, refAchvTM, refShareTM,
            refTGTBMR, refActualBMR, refAchvBMR, refShareBMR,
            refTGTDC, refActualDC, refAchvDC, refShareDC,
            refTotalOfTGT, refTotalOfActual, refTotalOfAchv, refTotalOfShare;
    /**
     * Editable ref competition counts, each watched like the ce ones.
     */
    EditText refTotalCompetSBS, refTotalCompetTM, refTotalCompetBMR, refTotalCompetDC;
    /**
     * The ref competition subtotal, read back by sumRefShare.
     */
    TextView refTotalOfTotalCompet;

    /**
     * Views for the three wm rows and the wm Total row.
     */
    TextView wmTGTFL, wmActualFL, wmAchvFL, wmShareFL,
            wmTGTTL, wmActualTL, wmAchvTL, wmShareTL,
            wmTGTSAWM, wmActualSAWM, wmAchvSAWM, wmShareSAWM,
            wmTotalOfTGT, wmTotalOfActual, wmTotalOfAchv, wmTotalOfShare;
    /**
     * Editable wm competition counts, each watched like the ce ones.
     */
    EditText wmTotalCompetFL, wmTotalCompetTL, wmTotalCompetSAWM;
    /**
     * The wm competition subtotal, read back by sumWmShare.
     */
    TextView wmTotalOfTotalCompet;

    /**
     * Views for the three ac rows and the ac Total row.
     */
    TextView acTGTInverter, acActualInverter, acAchvInverter, acShareInverter,
            acTGTFixedSpeed, acActualFixedSpeed, acAchvFixedSpeed, acShareFixedSpeed,
            acTGTWAC, acActualWAC, acAchvWAC, acShareWAC,
            acTotalOfTGT, acTotalOfActual, acTotalOfAchv, acTotalOfShare;
    /**
     * Editable ac competition counts, each watched like the ce ones.
     */
    EditText acTotalCompetInverter, acTotalCompetFixedSpeed, acTotalCompetWAC;
    /**
     * The ac competition subtotal, read back by sumAcShare.
     */
    TextView acTotalOfTotalCompet;

    /**
     * Four standalone rows with no subtotal row, plus the grand Total row. The grand sums add
     * these rows' values directly to the four group sums.
     */
    TextView dfTGT, dfActual, dfAchv, dfShare, wmoTGT, wmoActual, wmoAchv, wmoShare,
            kaTGT, kaActual, kaAchv, kaShare, whTGT, whActual, whAchv, whShare,
            totalTGT, totalActual, totalAchv, totalShare;
    /**
     * Standalone competition inputs. Their watchers refresh only the grand competition total and
     * the standalone and grand shares.
     */
    EditText dfTotalCompet, wmoTotalCompet, kaTotalCompet, whTotalCompet;
    /**
     * The grand competition total. Every calculate*Share and grandTotalShare divide by it, so
     * grandTotalCompet must update it first.
     */
    TextView totalTotalCompet;

    Button btn_save;

    /**
     * The host activity, cast and stored in onViewCreated.
     */
    Main2Activity main2Activity;

    /**
     * The progress dialog of the running load request, kept so onDestroyView can close it.
     */
    private ProgressDialog loadingDialog;

    /**
     * Closes a load dialog that is still showing when the view is torn down, so it is not left
     * attached to the window. It then drops the reference so a later call does not touch the old
     * dialog.
     */
    @Override
    public void onDestroyView() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        loadingDialog = null;
        super.onDestroyView();
    }

    /**
     * Only inflates the layout. Binding, watchers and the request all happen in onViewCreated,
     * once the view hierarchy exists.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_haier_display_share_view, container, false);
    }

    /**
     * Binds every widget, computes initial totals, attaches one watcher per competition field, and
     * then starts the load request if a connection is reported. The totals run before the watchers
     * exist, so the initial text does not trigger watcher work.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // requireActivity throws IllegalStateException when the fragment is not attached. The cast
        // throws ClassCastException unless the host is a Main2Activity.
        main2Activity = (Main2Activity) requireActivity();
        main2Activity.hideHeaderAndMenu();
        // FLAG_SECURE blocks screenshots and screen recording of the window, so clearing it makes
        // this screen capturable.
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);

        // Each id must exist in the inflated layout. Otherwise findViewById returns null, and the
        // first later setText or getText on that field throws NullPointerException.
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

        // The standalone rows bind the same five views per row as grouped rows, but have no Total
        // row of their own.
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

        // Runs before the request, so the first totals come from the layout's initial text. Empty
        // text counts as 0, and any parse failure is caught inside total().
        total();

        // Each ce watcher updates in a fixed order: the ce competition subtotal view, then the
        // grand competition total, then the shares. calculateCEShare reads both of those views
        // back through valueOf, so reordering would show shares built from stale totals.
        ceTotalCompet40.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Example: with 30, 50 and 20 in the three ce fields, this writes "100".
                ceTotalOfTotalCompet.setText(String.format("%.0f", sumCETotalCompet()));
                grandTotalCompet();
                calculateCEShare();
            }
        });
        // Same steps as the first ce watcher, triggered by the second ce row.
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
                grandTotalCompet();calculateCEShare();
            }
        });
        // Same steps as the first ce watcher, triggered by the third ce row.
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
                grandTotalCompet();calculateCEShare();
            }
        });

        // The ref watchers follow the ce order: ref competition subtotal, then grand competition
        // total, then calculateREFShare.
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
                grandTotalCompet();calculateREFShare();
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
                grandTotalCompet();calculateREFShare();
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
                grandTotalCompet();calculateREFShare();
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
                grandTotalCompet();calculateREFShare();
            }
        });

        // The wm watchers follow the same order, ending with calculateWMShare.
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
                grandTotalCompet();calculateWMShare();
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
                grandTotalCompet();calculateWMShare();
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
                grandTotalCompet();calculateWMShare();
            }
        });

        // The ac watchers follow the same order, ending with calculateACShare.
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
                grandTotalCompet();calculateACShare();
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
                grandTotalCompet();calculateACShare();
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
                grandTotalCompet();calculateACShare();
            }
        });

        // The standalone rows have no subtotal view. Their watchers first refresh the grand
        // competition total, then the standalone row shares and the grand share that depends on
        // it.
        dfTotalCompet.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                grandTotalCompet();calculateOthersShare();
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
                grandTotalCompet();calculateOthersShare();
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
                grandTotalCompet();calculateOthersShare();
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
                grandTotalCompet();calculateOthersShare();
            }
        });

        // The request only starts when Utils reports a connection. Otherwise DialogUtil shows its
        // network error and the views keep the totals from the initial text.
        if (!Utils.isNetworkConnected()) {
            DialogUtil.showNetworkError();
        } else {
            LoadProductDisplayActualDisplayShareDataAllIndia();
        }
    }

    /**
     * Recomputes each group Total row, then the grand Total row. Groups go first, and within
     * grandTotal the achievement and share read grand views written just before them. Any
     * exception, such as NumberFormatException from text that is not a number, is printed and
     * skips the remaining steps, leaving those views unchanged.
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
     * Writes the ce Total row. Target and actual subtotals are written before achievement, because
     * sumCEAchv reads them back from the Total views. The competition subtotal is likewise written
     * before the share. Example: subtotals of 80 actual and 100 target give "80%".
     */
    private void totalCE() {
        ceTotalOfTGT.setText(String.format("%.0f", sumCETGT()));
        ceTotalOfActual.setText(String.format("%.0f", sumCEActual()));
        ceTotalOfAchv.setText(String.format("%.0f", sumCEAchv()) + "%");
        ceTotalOfTotalCompet.setText(String.format("%.0f", sumCETotalCompet()));
        ceTotalOfShare.setText(String.format("%.0f", sumCEShare()) + "%");
    }

    /**
     * Same order as totalCE, because sumRefAchv and sumRefShare read the ref Total views just
     * written.
     */
    private void totalREF() {
        refTotalOfTGT.setText(String.format("%.0f", sumRefTGT()));
        refTotalOfActual.setText(String.format("%.0f", sumRefActual()));
        refTotalOfAchv.setText(String.format("%.0f", sumRefAchv()) + "%");
        refTotalOfTotalCompet.setText(String.format("%.0f", sumRefTotalCompet()));
        refTotalOfShare.setText(String.format("%.0f", sumRefShare()) + "%");
    }

    /**
     * Same order as totalCE, for the wm Total row.
     */
    private void totalWM() {
        wmTotalOfTGT.setText(String.format("%.0f", sumWmTGT()));
        wmTotalOfActual.setText(String.format("%.0f", sumWmActual()));
        wmTotalOfAchv.setText(String.format("%.0f", sumWmAchv()) + "%");
        wmTotalOfTotalCompet.setText(String.format("%.0f", sumWmTotalCompet()));
        wmTotalOfShare.setText(String.format("%.0f", sumWmShare()) + "%");
    }

    /**
     * Same order as totalCE, for the ac Total row.
     */
    private void totalAc() {
        acTotalOfTGT.setText(String.format("%.0f", sumAcTGT()));
        acTotalOfActual.setText(String.format("%.0f", sumAcActual()));
        acTotalOfAchv.setText(String.format("%.0f", sumAcAchv()) + "%");
        acTotalOfTotalCompet.setText(String.format("%.0f", sumAcTotalCompet()));
        acTotalOfShare.setText(String.format("%.0f", sumAcShare()) + "%");
    }

    /**
     * Target, actual and competition must be written before achievement and share, since those two
     * read totalTGT, totalActual and totalTotalCompet back from the views.
     */
    void grandTotal() {
        grandTotalTGT();
        grandTotalActual();
        grandTotalAchv();
        grandTotalCompet();
        grandTotalShare();
    }

    /**
     * The grand target is the four group sums plus the four standalone targets. Each value is
     * re-parsed from row views rather than taken from the group Total views.
     */
    private void grandTotalTGT() {
        totalTGT.setText(String.format("%.0f", (sumCETGT() + sumRefTGT() + sumWmTGT() + sumAcTGT() + valueOf(dfTGT) + valueOf(wmoTGT) + valueOf(kaTGT) + valueOf(whTGT))));
    }

    /**
     * The grand actual is built the same way as the grand target, from row actuals.
     */
    private void grandTotalActual() {
        totalActual.setText(String.format("%.0f", (sumCEActual() + sumRefActual() + sumWmActual() + sumAcActual() + valueOf(dfActual) + valueOf(wmoActual) + valueOf(kaActual) + valueOf(whActual))));
    }

    /**
     * Reads the grand actual and target written by the two methods before it. A grand target of 0
     * yields "0%".
     */
    private void grandTotalAchv() {
        totalAchv.setText(String.format("%.0f", calculateAchievement(totalActual, totalTGT)) + "%");
    }

    /**
     * Sums the editable group fields and the four standalone competition fields. Example: ce 100,
     * ref 40, wm 0, ac 60 and each standalone row 10 give 240.
     */
    private void grandTotalCompet() {
        totalTotalCompet.setText(String.format("%.0f", (sumCETotalCompet() + sumRefTotalCompet() + sumWmTotalCompet() + sumAcTotalCompet() + valueOf(dfTotalCompet) + valueOf(wmoTotalCompet) + valueOf(kaTotalCompet) + valueOf(whTotalCompet))));
    }

    /**
     * Share of the grand actual in the grand competition. Example: 120 actual on 240 competition
     * gives "50%".
     */
    private void grandTotalShare() {
        totalShare.setText(String.format("%.0f", calculateShare(totalActual, totalTotalCompet)) + "%");
    }

    /**
     * Loads all rows for the stored dealer id, passed as the dealerId query parameter. Only the
     * first object of the returned array is used. Keys starting with T feed targets, keys starting
     * with DS feed competition fields, and keys starting with D feed actuals. Percentages and
     * totals are then recomputed from the filled views.
     */
    public void LoadProductDisplayActualDisplayShareDataAllIndia() {
        // Both cancel flags are false, so the user cannot close the dialog. Only onResponse,
        // onError or onDestroyView dismiss it.
        ProgressDialog loading =
                ProgressDialog.show(getContext(), "LOADING...", "PLEASE WAIT...", false, false);
        // Stored so onDestroyView can close it if the view goes away before the request finishes.
        loadingDialog = loading;
        String url = "https://inet.dealerportal.example/HMISEmpower/WebMethods/AppWebService.asmx";
        AndroidNetworking.get(url + "/LoadProductDisplayActualDisplayShareDataAllIndia")
                .setTag("Product")
                .addQueryParameter("dealerId", UserPref.i().getDealerId())
                .setPriority(Priority.LOW)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        loading.dismiss();
                        try {
                            // An empty array makes getJSONObject throw JSONException, which is
                            // caught below. The dialog is already closed and no view has been
                            // changed at that point.
                            JSONObject object = response.getJSONObject(0);

                            // optString returns "" for a missing key, which is replaced by "0". A
                            // JSON null reaches the view as the text "null", which valueOf later
                            // reads as 0.
                            ceTGT40.setText(object.optString("TCE42Less").isEmpty() ? "0" : object.optString("TCE42Less"));
                            ceTGT42and43.setText(object.optString("TCE4243").isEmpty() ? "0" : object.optString("TCE4243"));
                            ceTGT50andAbove.setText(object.optString("TCE50Above").isEmpty() ? "0" : object.optString("TCE50Above"));

                            refTGTSBS.setText(object.optString("TREFSBS").isEmpty() ? "0" : object.optString("TREFSBS"));
                            refTGTTM.setText(object.optString("TREFTM").isEmpty() ? "0" : object.optString("TREFTM"));
                            refTGTBMR.setText(object.optString("TREFBMR").isEmpty() ? "0" : object.optString("TREFBMR"));
                            refTGTDC.setText(object.optString("TREFDC").isEmpty() ? "0" : object.optString("TREFDC"));

                            wmTGTFL.setText(object.optString("TWMFL").isEmpty() ? "0" : object.optString("TWMFL"));
                            wmTGTTL.setText(object.optString("TWMTL").isEmpty() ? "0" : object.optString("TWMTL"));
                            wmTGTSAWM.setText(object.optString("TWMSAWM").isEmpty() ? "0" : object.optString("TWMSAWM"));

                            acTGTInverter.setText(object.optString("TACINVERTER").isEmpty() ? "0" : object.optString("TACINVERTER"));
                            acTGTFixedSpeed.setText(object.optString("TACFIXEDSPEED").isEmpty() ? "0" : object.optString("TACFIXEDSPEED"));
                            acTGTWAC.setText(object.optString("TACWAC").isEmpty() ? "0" : object.optString("TACWAC"));

                            // The standalone targets are filled with the same empty-to-"0" rule as
                            // the grouped rows.
                            dfTGT.setText(object.optString("TDF").isEmpty() ? "0" : object.optString("TDF"));
                            wmoTGT.setText(object.optString("TMWO").isEmpty() ? "0" : object.optString("TMWO"));
                            kaTGT.setText(object.optString("TKA").isEmpty() ? "0" : object.optString("TKA"));
                            whTGT.setText(object.optString("TWH").isEmpty() ? "0" : object.optString("TWH"));


                            // Setting each competition field fires its watcher, so shares are
                            // recomputed here against actuals that still hold earlier text. The
                            // share and total calls at the end redo them once the actuals below
                            // are set.
                            ceTotalCompet40.setText(object.optString("DSCE42Less").isEmpty() ? "0" : object.optString("DSCE42Less"));
                            ceTotalCompet42and43.setText(object.optString("DSCE4243").isEmpty() ? "0" : object.optString("DSCE4243"));
                            ceTotalCompet50andAbove.setText(object.optString("DSCE50Above").isEmpty() ? "0" : object.optString("DSCE50Above"));

                            refTotalCompetSBS.setText(object.optString("DSREFSBS").isEmpty() ? "0" : object.optString("DSREFSBS"));
                            refTotalCompetTM.setText(object.optString("DSREFTM").isEmpty() ? "0" : object.optString("DSREFTM"));
                            refTotalCompetBMR.setText(object.optString("DSREFBMR").isEmpty() ? "0" : object.optString("DSREFBMR"));
                            refTotalCompetDC.setText(object.optString("DSREFDC").isEmpty() ? "0" : object.optString("DSREFDC"));

                            wmTotalCompetFL.setText(object.optString("DSWMFL").isEmpty() ? "0" : object.optString("DSWMFL"));
                            wmTotalCompetTL.setText(object.optString("DSWMTL").isEmpty() ? "0" : object.optString("DSWMTL"));
                            wmTotalCompetSAWM.setText(object.optString("DSWMSAWM").isEmpty() ? "0" : object.optString("DSWMSAWM"));

                            acTotalCompetInverter.setText(object.optString("DSACINVERTER").isEmpty() ? "0" : object.optString("DSACINVERTER"));
                            acTotalCompetFixedSpeed.setText(object.optString("DSACFIXEDSPEED").isEmpty() ? "0" : object.optString("DSACFIXEDSPEED"));
                            acTotalCompetWAC.setText(object.optString("DSACWAC").isEmpty() ? "0" : object.optString("DSACWAC"));

                            dfTotalCompet.setText(object.optString("DSDF").isEmpty() ? "0" : object.optString("DSDF"));
                            wmoTotalCompet.setText(object.optString("DSMWO").isEmpty() ? "0" : object.optString("DSMWO"));
                            kaTotalCompet.setText(object.optString("DSKA").isEmpty() ? "0" : object.optString("DSKA"));
                            whTotalCompet.setText(object.optString("DSWH").isEmpty() ? "0" : object.optString("DSWH"));

                            // Actuals are written last. Any view update that runs before the
                            // explicit recalculation below sees the previous actuals.
                            ceActual40.setText(object.optString("DCE42Less").isEmpty() ? "0" : object.optString("DCE42Less"));
                            ceActual42and43.setText(object.optString("DCE4243").isEmpty() ? "0" : object.optString("DCE4243"));
                            ceActual50andAbove.setText(object.optString("DCE50Above").isEmpty() ? "0" : object.optString("DCE50Above"));

                            refActualSBS.setText(object.optString("DREFSBS").isEmpty() ? "0" : object.optString("DREFSBS"));
                            refActualTM.setText(object.optString("DREFTM").isEmpty() ? "0" : object.optString("DREFTM"));
                            refActualBMR.setText(object.optString("DREFBMR").isEmpty() ? "0" : object.optString("DREFBMR"));
                            refActualDC.setText(object.optString("DREFDC").isEmpty() ? "0" : object.optString("DREFDC"));

                            wmActualFL.setText(object.optString("DWMFL").isEmpty() ? "0" : object.optString("DWMFL"));
                            wmActualTL.setText(object.optString("DWMTL").isEmpty() ? "0" : object.optString("DWMTL"));
                            wmActualSAWM.setText(object.optString("DWMSAWM").isEmpty() ? "0" : object.optString("DWMSAWM"));

                            acActualInverter.setText(object.optString("DACINVERTER").isEmpty() ? "0" : object.optString("DACINVERTER"));
                            acActualFixedSpeed.setText(object.optString("DACFIXEDSPEED").isEmpty() ? "0" : object.optString("DACFIXEDSPEED"));
                            acActualWAC.setText(object.optString("DACWAC").isEmpty() ? "0" : object.optString("DACWAC"));

                            dfActual.setText(object.optString("DDF").isEmpty() ? "0" : object.optString("DDF"));
                            wmoActual.setText(object.optString("DMWO").isEmpty() ? "0" : object.optString("DMWO"));
                            kaActual.setText(object.optString("DKA").isEmpty() ? "0" : object.optString("DKA"));
                            whActual.setText(object.optString("DWH").isEmpty() ? "0" : object.optString("DWH"));
                            // CE
                            ceAchv40.setText(String.format("%.0f", calculateAchievement(ceActual40, ceTGT40)) + "%");
                            // Row achievement is 100 times actual over target, rounded by "%.0f".
                            // Example: actual 45 on target 60 gives "75%", and a target of 0 gives
                            // "0%".
                            ceAchv42and43.setText(String.format("%.0f", calculateAchievement(ceActual42and43, ceTGT42and43)) + "%");
                            ceAchv50andAbove.setText(String.format("%.0f", calculateAchievement(ceActual50andAbove, ceTGT50andAbove)) + "%");
                            // REF
                            refAchvSBS.setText(String.format("%.0f", calculateAchievement(refActualSBS, refTGTSBS)) + "%");
                            refAchvTM.setText(String.format("%.0f", calculateAchievement(refActualTM, refTGTTM)) + "%");
                            refAchvBMR.setText(String.format("%.0f", calculateAchievement(refActualBMR, refTGTBMR)) + "%");
                            refAchvDC.setText(String.format("%.0f", calculateAchievement(refActualDC, refTGTDC)) + "%");

                            // Washing Machine
                            wmAchvFL.setText(String.format("%.0f", calculateAchievement(wmActualFL, wmTGTFL)) + "%");
                            wmAchvTL.setText(String.format("%.0f", calculateAchievement(wmActualTL, wmTGTTL)) + "%");
                            wmAchvSAWM.setText(String.format("%.0f", calculateAchievement(wmActualSAWM, wmTGTSAWM)) + "%");

                            // Air Conditioner
                            acAchvInverter.setText(String.format("%.0f", calculateAchievement(acActualInverter, acTGTInverter)) + "%");
                            acAchvFixedSpeed.setText(String.format("%.0f", calculateAchievement(acActualFixedSpeed, acTGTFixedSpeed)) + "%");
                            acAchvWAC.setText(String.format("%.0f", calculateAchievement(acActualWAC, acTGTWAC)) + "%");

                            // Other
                            dfAchv.setText(String.format("%.0f", calculateAchievement(dfActual, dfTGT)) + "%");
                            wmoAchv.setText(String.format("%.0f", calculateAchievement(wmoActual, wmoTGT)) + "%");
                            kaAchv.setText(String.format("%.0f", calculateAchievement(kaActual, kaTGT)) + "%");
                            whAchv.setText(String.format("%.0f", calculateAchievement(whActual, whTGT)) + "%");

                            // These run only after every target, competition and actual is set, so
                            // each row share reflects this response rather than the partly filled
                            // state the watchers saw.
                            calculateCEShare();
                            calculateREFShare();
                            calculateWMShare();
                            calculateACShare();
                            calculateOthersShare();
                            // Also rewrites every group and grand achievement and share from the
                            // new values. The share calls above left the Total views with older
                            // subtotals, because the actual subtotals had not been refreshed yet.
                            total();

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Logs the raw array after processing, including when parsing failed.
                        Log.e("Response ", String.valueOf(response));
                    }

                    @Override
                    public void onError(ANError error) {
                        // On a failed request the views keep their previous text. Only the server
                        // error dialog is added.
                        DialogUtil.showServerError();
                        loading.dismiss();
                    }
                });
    }

    /**
     * Rewrites the three ce row shares, the ce Total share and the grand share. The group share
     * reads ceTotalOfActual and ceTotalOfTotalCompet, and the grand share reads totalActual and
     * totalTotalCompet. Those views must already hold current values, which is why the watchers
     * refresh the competition subtotals just before calling this.
     */
    void calculateCEShare() {
        ceShare40.setText(String.format("%.0f", calculateShare(ceActual40, ceTotalCompet40)) + "%");
        ceShare42and43.setText(String.format("%.0f", calculateShare(ceActual42and43, ceTotalCompet42and43)) + "%");
        ceShare50andAbove.setText(String.format("%.0f", calculateShare(ceActual50andAbove, ceTotalCompet50andAbove)) + "%");

        ceTotalOfShare.setText(String.format("%.0f", sumCEShare()) + "%");
        totalShare.setText(String.format("%.0f", calculateShare(totalActual, totalTotalCompet)) + "%");
    }

    /**
     * Same as calculateCEShare for the four ref rows. The ref Total share reads refTotalOfActual
     * and refTotalOfTotalCompet.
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
     * Same as calculateCEShare for the three wm rows, reading the wm Total views for the group
     * share.
     */
    void calculateWMShare() {
        wmShareFL.setText(String.format("%.0f", calculateShare(wmActualFL, wmTotalCompetFL)) + "%");
        wmShareTL.setText(String.format("%.0f", calculateShare(wmActualTL, wmTotalCompetTL)) + "%");
        wmShareSAWM.setText(String.format("%.0f", calculateShare(wmActualSAWM, wmTotalCompetSAWM)) + "%");

        wmTotalOfShare.setText(String.format("%.0f", sumWmShare()) + "%");
        totalShare.setText(String.format("%.0f", calculateShare(totalActual, totalTotalCompet)) + "%");

    }

    /**
     * Same as calculateCEShare for the three ac rows, reading the ac Total views for the group
     * share.
     */
    void calculateACShare() {
        acShareInverter.setText(String.format("%.0f", calculateShare(acActualInverter, acTotalCompetInverter)) + "%");
        acShareFixedSpeed.setText(String.format("%.0f", calculateShare(acActualFixedSpeed, acTotalCompetFixedSpeed)) + "%");
        acShareWAC.setText(String.format("%.0f", calculateShare(acActualWAC, acTotalCompetWAC)) + "%");

        acTotalOfShare.setText(String.format("%.0f", sumAcShare()) + "%");
        totalShare.setText(String.format("%.0f", calculateShare(totalActual, totalTotalCompet)) + "%");

    }

    /**
     * The standalone rows have no Total row, so only their row shares and the grand share are
     * rewritten.
     */
    void calculateOthersShare() {
        dfShare.setText(String.format("%.0f", calculateShare(dfActual, dfTotalCompet)) + "%");
        wmoShare.setText(String.format("%.0f", calculateShare(wmoActual, wmoTotalCompet)) + "%");
        kaShare.setText(String.format("%.0f", calculateShare(kaActual, kaTotalCompet)) + "%");
        whShare.setText(String.format("%.0f", calculateShare(whActual, whTotalCompet)) + "%");
        totalShare.setText(String.format("%.0f", calculateShare(totalActual, totalTotalCompet)) + "%");
    }


    /**
     * Parses the three ce target views on every call. Nothing is cached, so the result always
     * follows the displayed text.
     */
    double sumCETGT() {
        return valueOf(ceTGT40) + valueOf(ceTGT42and43) + valueOf(ceTGT50andAbove);
    }

    double sumCEActual() {
        return valueOf(ceActual40) + valueOf(ceActual42and43) + valueOf(ceActual50andAbove);
    }

    /**
     * Reads the ce Total views rather than fresh sums, so it is current only after those views
     * have been written. The ref, wm and ac achievement methods below follow the same rule.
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
     * Reads the ce Total actual and competition views. The watchers refresh only the competition
     * subtotal first, while the actual subtotal changes only through totalCE.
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
     * Reads the editable fields directly, so it sees an edit before any subtotal view is updated.
     * Both the watchers and grandTotalCompet rely on this.
     */
    double sumCETotalCompet() {
        return valueOf(ceTotalCompet40) + valueOf(ceTotalCompet42and43) + valueOf(ceTotalCompet50andAbove);
    }

    /**
     * The ref sums add four rows, where every other group adds three.
     */
    double sumRefTGT() {
        return valueOf(refTGTSBS) + valueOf(refTGTTM) + valueOf(refTGTBMR) + valueOf(refTGTDC);
    }

    double sumRefActual() {
        return valueOf(refActualSBS) + valueOf(refActualTM) + valueOf(refActualBMR) + valueOf(refActualDC);
    }

    /**
     * Sums the four editable ref competition fields directly, like sumCETotalCompet.
     */
    double sumRefTotalCompet() {
        return valueOf(refTotalCompetSBS) + valueOf(refTotalCompetTM) + valueOf(refTotalCompetBMR) + valueOf(refTotalCompetDC);
    }

    double sumWmTGT() {
        return valueOf(wmTGTFL) + valueOf(wmTGTTL) + valueOf(wmTGTSAWM);
    }

    double sumWmActual() {
        return valueOf(wmActualFL) + valueOf(wmActualTL) + valueOf(wmActualSAWM);
    }

    /**
     * Sums the three editable wm competition fields directly.
     */
    double sumWmTotalCompet() {
        return valueOf(wmTotalCompetFL) + valueOf(wmTotalCompetTL) + valueOf(wmTotalCompetSAWM);
    }

    double sumAcTGT() {
        return valueOf(acTGTInverter) + valueOf(acTGTFixedSpeed) + valueOf(acTGTWAC);
    }

    double sumAcActual() {
        return valueOf(acActualInverter) + valueOf(acActualFixedSpeed) + valueOf(acActualWAC);
    }

    /**
     * Sums the three editable ac competition fields directly.
     */
    double sumAcTotalCompet() {
        return valueOf(acTotalCompetInverter) + valueOf(acTotalCompetFixedSpeed) + valueOf(acTotalCompetWAC);
    }

    /**
     * Returns actual as an unrounded percentage of target, which callers round with "%.0f".
     * Example: 2 of 3 gives 66.67 and displays "67%". A target that reads as 0, including empty or
     * "null" text, returns 0 instead of dividing. Results above 100 are possible, as with 150 on
     * 100.
     */
    double calculateAchievement(TextView actual, TextView TGT) {
        if (valueOf(TGT) == 0)
            return 0;
        return (100 * valueOf(actual)) / valueOf(TGT);
    }

    /**
     * Returns actual as a percentage of the competition count, with the same zero guard. Example:
     * actual 30 with competition 120 gives 25. Zero competition returns 0 rather than an infinite
     * or NaN result.
     */
    double calculateShare(TextView actual, TextView totalCompetition) {
        if (valueOf(totalCompetition) == 0)
            return 0;
        return (100 * valueOf(actual)) / valueOf(totalCompetition);
    }

    /**
     * Parses a view's text as a double. Empty text and "null" in any letter case count as 0. Every
     * "%" is removed first, so "75%" reads as 75. Any other text Double.parseDouble rejects, such
     * as a lone "-", throws NumberFormatException to the caller.
     */
    double valueOf(TextView textView) {
        if (textView.getText().toString().equalsIgnoreCase(""))
            return 0;
        if ("null".equalsIgnoreCase(textView.getText().toString()))
            return 0;
        return Double.parseDouble(textView.getText().toString().replaceAll("%", ""));

    }


}
