package com.cyteza.hmis.winit.fragments;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.google.gson.Gson;
import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.fragment.BaseFragment;
import com.galdarix.hmisempower.winit.dataobject.TableType1DO;
import com.galdarix.hmisempower.winit.listeners.onChangeViewComponentListener;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Dashboard fragment with three sales target-vs-achievement cards and a top parties table; it also
 * receives view-change callbacks as an onChangeViewComponentListener.
 */
public class PGHPresidentMyDashoardFragment extends BaseFragment implements onChangeViewComponentListener {

    //region LinearLayout
    LinearLayout ll_shimmer_tlssta, ll_shimmer_tcssta, ll_shimmer_tsssta,
            llTableView1, llTableView2, llTableView3, llTop10PartiesTable, ll_shimmer_tlspp, llTPPTableView,
            lytpptable;
    //endregion

    LinearLayout row_fs1, row_fs2, row_fs3, row_dd;
    RecyclerView row_rv1, row_rv2, row_rv3, rvTopPPartiesList;

    //region TextView
    TextView row_targetT1, row_achT1, row_achPT1, row_growthT1, row_targetT2, row_achT2, row_achPT2, row_growthT2, row_targetT3,
            row_achT3, row_achPT3, row_growthT3, row_dd_text;
    TextView row_fs_txt1, row_fs_txt2, row_fs_txt3, row_title1, row_title2, row_title3, row_subtitle1, row_subtitle2, row_subtitle3, Header1,
            Header2, Header3, Header4, row_switchtohiend1, row_switchtovalue1, row_switchtohiend2, row_switchtovalue2,
            row_switchtohiend3, row_switchtovalue3, top_P_PartiesTitle, top_P_Partiessubtitle, TPP_switch, tvTotal_One, tvTotal_Two, tvTotal_Three,TPP_Fullscreen,TPPDropDown;
    //endregion

    View inflatedLayout, view;
    RelativeLayout rlSalesTATables;
    LinearLayout row1, ilc, i1, i2, i3;
    CardView cvT1, cvT2, cvT3, cvTPP1;

    TPP_Adapter tpp_adapter;

    /**
     * One list instance is handed to all three cell adapters at setup, so they start with the same
     * rows.
     */
    ArrayList<TableType1DO.Default> rv_list = new ArrayList<>();

    SalesPerformanceCellAdapter salesPerformanceCellAdapter1, salesPerformanceCellAdapter2;
    SalesPerformanceCellAdapter salesPerformanceCellAdapter3;

    String selectedSwitchCase;
    Context context;

    ArrayList<String> switchKeys = new ArrayList<>();
    /**
     * When true, target and achievement are shown with a ₹ prefix and L suffix; when false, as
     * plain numbers. Percent columns always keep their % sign.
     */
    boolean issegTAGTvalue=true;

    /**
     * Fills the third (segment) card from the array under key. The row whose location is "Total"
     * goes to the header text views; every other row is listed. If several rows are "Total", the
     * last one wins.
     */
    public void getSegmentTADropDownData(JSONObject jObjMain, String key) {
        ArrayList<TableType1DO.Default> li = new ArrayList<>();
        JSONArray array = new JSONArray();
        try {
            // getJSONArray throws when the key is missing or is not an array, which lands in the
            // catch below and shows zeros.
            array = jObjMain.getJSONArray(key);
            if (array != null && array.length() > 0) {
                for (int i = 0; i < array.length(); i++) {
                    JSONObject json = array.getJSONObject(i);
                    Gson gson = new Gson();
                    TableType1DO.Default table1DO = gson.fromJson(json.toString(), TableType1DO.Default.class);
                    // A row with a null location throws here. Rows collected before it are still
                    // listed, but the totals are reset to zeros.
                    if (table1DO.location.equals("Total")) {
                        if (issegTAGTvalue) {
                            row_targetT3.setText("₹" + table1DO.target + "L");
                            row_achT3.setText("₹" + table1DO.ach + "L");
                            row_achPT3.setText(table1DO.achP + "%");
                            row_growthT3.setText(table1DO.growthDegrowth + "%");
                        }else {
                            row_targetT3.setText(table1DO.target+"");
                            row_achT3.setText(table1DO.ach+"");
                            row_achPT3.setText(table1DO.achP + "%");
                            row_growthT3.setText(table1DO.growthDegrowth + "%");
                        }
                    } else {
                        li.add(table1DO);
                    }
                }
            } else {
                if (issegTAGTvalue) {
                    // Empty-array zeros carry the ₹ prefix but no L suffix, unlike real totals.
                    row_targetT3.setText("₹" + 0);
                    row_achT3.setText("₹" + 0);
                    row_achPT3.setText("0%");
                    row_growthT3.setText("0%");
                }else {
                    row_targetT3.setText(0+"");
                    row_achT3.setText(0+"");
                    row_achPT3.setText("0%");
                    row_growthT3.setText("0%");
                }
            }
        } catch (Exception ignored) {
            if (issegTAGTvalue){
                row_targetT3.setText("₹" + 0);
                row_achT3.setText("₹" + 0);
                row_achPT3.setText("0%");
                row_growthT3.setText("0%");
            }else {
                row_targetT3.setText(0+"");
                row_achT3.setText(0+"");
                row_achPT3.setText("0%");
                row_growthT3.setText("0%");
            }
        }
        // Refresh runs even with no rows, so rows from an earlier call are cleared.
        if (li.size() > 0) {
            salesPerformanceCellAdapter3.refresh(li,issegTAGTvalue);
        } else {
            salesPerformanceCellAdapter3.refresh(new ArrayList<>(), issegTAGTvalue);
        }
    }

    /**
     * Requires view and context to be set first. The layout is inflated into row1 and the three
     * includes are then looked up inside it.
     */
    public void initSellInTATables() {
        rlSalesTATables = view.findViewById(R.id.rlSalesTATables);
        row1 =  view.findViewById(R.id.row1);
        // ilc and row1 refer to the same view.
        ilc = view.findViewById(R.id.row1);
        // Inflated with attachToRoot false and added explicitly on the next lines, so the
        // orientation can be set first.
        inflatedLayout = LayoutInflater.from(getContext()).inflate(R.layout.asd, ilc, false);
        ((LinearLayout) inflatedLayout).setOrientation(LinearLayout.HORIZONTAL);
        ilc.addView(inflatedLayout);

        // The includes must be found only after addView, since the lookups go through ilc.
        i1 = ilc.findViewById(R.id.include1);
        i2 = ilc.findViewById(R.id.include2);
        i3 = ilc.findViewById(R.id.include3);
        // The three includes reuse the same child ids, so every lookup is scoped to its own
        // include. Searching from view would always return the first card.
        cvT1 = i1.findViewById(R.id.cvT1);
        cvT2 = i2.findViewById(R.id.cvT1);
        cvT3 = i3.findViewById(R.id.cvT1);
        ll_shimmer_tlssta = i1.findViewById(R.id.ll_shimmer_salesperformance);
        ll_shimmer_tcssta = i2.findViewById(R.id.ll_shimmer_salesperformance);
        ll_shimmer_tsssta = (LinearLayout) i3.findViewById(R.id.ll_shimmer_salesperformance);
        llTableView1 = i1.findViewById(R.id.llTableView);
        llTableView2 = i2.findViewById(R.id.llTableView);
        llTableView3 = (LinearLayout) i3.findViewById(R.id.llTableView);
        row_targetT1 = i1.findViewById(R.id.row_targetT);
        row_targetT2 = i2.findViewById(R.id.row_targetT);
        row_targetT3 = (TextView) i3.findViewById(R.id.row_targetT);
        row_achT1 = i1.findViewById(R.id.row_achT);
        row_achT2 = i2.findViewById(R.id.row_achT);
        row_achT3 = (TextView) i3.findViewById(R.id.row_achT);
        row_achPT1 = i1.findViewById(R.id.row_achPT);
        row_achPT2 = i2.findViewById(R.id.row_achPT);
        row_achPT3 = (TextView) i3.findViewById(R.id.row_achPT);
        row_growthT1 = i1.findViewById(R.id.row_growthT);
        row_growthT2 = i2.findViewById(R.id.row_growthT);
        row_growthT3 = (TextView) i3.findViewById(R.id.row_growthT);
        row_dd = (LinearLayout) i3.findViewById(R.id.row_dd);
        row_dd_text = (TextView) i3.findViewById(R.id.row_dd_text);
        row_rv1 = i1.findViewById(R.id.row_rv);
        row_rv2 = i2.findViewById(R.id.row_rv);
        row_rv3 = (RecyclerView) i3.findViewById(R.id.row_rv);
        row_fs_txt1 = i1.findViewById(R.id.row_fs_txt);
        row_fs_txt2 = i2.findViewById(R.id.row_fs_txt);
        row_fs_txt3 = (TextView) i3.findViewById(R.id.row_fs_txt);
        row_title1 = i1.findViewById(R.id.row_title);
        row_title2 = i2.findViewById(R.id.row_title);
        row_title3 = (TextView) i3.findViewById(R.id.row_title);
        row_title1.setText("Sales Target vs Ach and Growth");
        row_title2.setText("Category Wise Sales Target vs Ach and Growth");
        row_title3.setText("Segment Wise Sales Target vs Ach and Growth");
        row_subtitle1 = i1.findViewById(R.id.row_subtitle);
        row_subtitle2 = i2.findViewById(R.id.row_subtitle);
        row_subtitle3 = (TextView) i3.findViewById(R.id.row_subtitle);
        row_fs1 = i1.findViewById(R.id.row_fs);
        row_fs2 = i2.findViewById(R.id.row_fs);
        row_fs3 = (LinearLayout) i3.findViewById(R.id.row_fs);
        row_switchtohiend1 = i1.findViewById(R.id.row_switchtohiend);
        row_switchtohiend2 = i2.findViewById(R.id.row_switchtohiend);
        row_switchtohiend3 = (TextView) i3.findViewById(R.id.row_switchtohiend);
        row_switchtovalue1 = i1.findViewById(R.id.row_switchtovalue);
        row_switchtovalue2 = i2.findViewById(R.id.row_switchtovalue);
        row_switchtovalue3 = (TextView) i3.findViewById(R.id.row_switchtovalue);

        salesPerformanceCellAdapter1 = new SalesPerformanceCellAdapter(rv_list);
        salesPerformanceCellAdapter2 = new SalesPerformanceCellAdapter(rv_list);
        salesPerformanceCellAdapter3 = new SalesPerformanceCellAdapter(rv_list);

        // Each RecyclerView gets its own layout manager because a LinearLayoutManager cannot be
        // shared between lists.
        row_rv1.setLayoutManager(new LinearLayoutManager(context.getApplicationContext(), RecyclerView.VERTICAL, false));
        row_rv1.setAdapter(salesPerformanceCellAdapter1);

        row_rv2.setLayoutManager(new LinearLayoutManager(context.getApplicationContext(), RecyclerView.VERTICAL, false));
        row_rv2.setAdapter(salesPerformanceCellAdapter2);

        row_rv3.setLayoutManager(new LinearLayoutManager(context.getApplicationContext(), RecyclerView.VERTICAL, false));
        row_rv3.setAdapter(salesPerformanceCellAdapter3);
    }

    //region Initialize
    public void initTop10PartyTables() {
        lytpptable = view.findViewById(R.id.lytpptable);
        llTop10PartiesTable = (LinearLayout) view.findViewById(R.id.llTop10PartiesTable);
        top_P_PartiesTitle = (TextView) view.findViewById(R.id.top_P_PartiesTitle);
        top_P_Partiessubtitle = (TextView) view.findViewById(R.id.top_P_Partiessubtitle);
        Header1 = (TextView) view.findViewById(R.id.Header1);
        Header2 = (TextView) view.findViewById(R.id.Header2);
        Header3 = (TextView) view.findViewById(R.id.Header3);
        Header4 = (TextView) view.findViewById(R.id.Header4);

        tvTotal_One = view.findViewById(R.id.Total_One);
        tvTotal_Two = view.findViewById(R.id.Total_Two);
        tvTotal_Three = view.findViewById(R.id.Total_Three);
        TPP_Fullscreen =view.findViewById(R.id.TPP_Fullscreen);
        TPP_switch = (TextView) view.findViewById(R.id.TPP_switch);
        TPPDropDown = view.findViewById(R.id.TPPDropDown);
        rvTopPPartiesList = (RecyclerView) view.findViewById(R.id.rvTopPPartiesList);
        llTPPTableView = (LinearLayout) view.findViewById(R.id.llTPPTableView);
        cvTPP1 = (CardView) view.findViewById(R.id.cvTPP1);
        ll_shimmer_tlspp = (LinearLayout) view.findViewById(R.id.ll_shimmer_tlspp);

        // Switch to the first key that differs from the currently selected one
        TPP_switch.setOnClickListener(view -> {
            if (switchKeys != null) {
                for (String s : switchKeys) {
                    // selectedSwitchCase must be set before the first click or this throws. With
                    // one key, or all keys equal to the current one, the click does nothing.
                    if (!selectedSwitchCase.equalsIgnoreCase(s)) {
                        BindPPTable(s);
                        break;
                    }
                }
            }
        });

        rvTopPPartiesList.setLayoutManager(new LinearLayoutManager(getContext()));
        // Starts empty. Rows appear only once data is bound.
        tpp_adapter = new TPP_Adapter(new ArrayList<>());
        rvTopPPartiesList.setAdapter(tpp_adapter);
    }
    //endregion

}
