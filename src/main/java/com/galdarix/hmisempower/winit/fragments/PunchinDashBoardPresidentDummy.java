/*
 * Builds a dashboard from fixed sample values, with no request made. onViewCreated finds eight
 * RecyclerViews through initControls, then posts setAdapter to the UI thread, which gives each
 * list its own horizontal layout manager and an adapter. Six sales adapters are built from a
 * context alone. rv6 gets a market coverage adapter over five hard-coded zone rows, and rv7 gets
 * an ageing adapter over two header objects, the first of which groups the 15 rows from
 * loadSampleData by category code. The list fields last as long as the instance, and the ageing
 * data has to be loaded before setAgeingAdapter groups it.
 */
package com.galdarix.hmisempower.winit.fragments;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.fragment.BaseFragment;
import com.galdarix.hmisempower.winit.adapters.AgeingAdapter;
import com.galdarix.hmisempower.winit.adapters.MarketCoverageAdapter;
import com.galdarix.hmisempower.winit.adapters.SalesPerformanceAdapter;
import com.galdarix.hmisempower.winit.adapters.SalesPerformanceAdapter2;
import com.galdarix.hmisempower.winit.adapters.SalesPerformanceAdapter3;
import com.galdarix.hmisempower.winit.adapters.SalesPerformanceAdapter4;
import com.galdarix.hmisempower.winit.adapters.SalesPerformanceAdapter5;
import com.galdarix.hmisempower.winit.adapters.SalesPerformanceAdapter8;
import com.galdarix.hmisempower.winit.dataobject.MarketCoverageCellDo;
import com.galdarix.hmisempower.winit.dataobject.OverAgeingDetailsDo;
import com.galdarix.hmisempower.winit.dataobject.OverAgeingHeaderDo;

import java.util.ArrayList;
import java.util.Set;

/**
 * Views, adapters and backing lists all live in fields, so the lists outlast a destroyed view and
 * are refilled when a new view is made.
 */
public class PunchinDashBoardPresidentDummy extends BaseFragment {

    /**
     * rv1 to rv5 and rv8 take the sales adapters, rv6 takes the market coverage list and rv7 takes
     * the ageing headers; all of them are looked up in initControls.
     */
    RecyclerView rv1, rv2, rv3, rv4, rv5, rv6, rv7, rv8;
    ProgressDialog progressDialog;
    SalesPerformanceAdapter salesPerformanceAdapter;
    SalesPerformanceAdapter2 salesPerformanceAdapter2;
    SalesPerformanceAdapter3 salesPerformanceAdapter3;
    SalesPerformanceAdapter4 salesPerformanceAdapter4;
    SalesPerformanceAdapter5 salesPerformanceAdapter5;
    SalesPerformanceAdapter8 salesPerformanceAdapter8;
    MarketCoverageAdapter marketCoverageAdapter;
    /**
     * Five market coverage rows, refilled by setMarketCoverageAdapter and read by its adapter.
     */
    ArrayList<MarketCoverageCellDo> arrMarketCellDos = new ArrayList<>();
    /**
     * The two header objects handed to the ageing adapter.
     */
    ArrayList<OverAgeingHeaderDo> arrOverAgeHeaderDo = new ArrayList<>();
    /**
     * The 15 sample ageing rows, which are also stored whole under the "All" key of the first
     * header.
     */
    ArrayList<OverAgeingDetailsDo> arrOverDetails = new ArrayList<>();
    AgeingAdapter ageingAdapter;

    @Override
    public View provideYourFragmentView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        // The layout has to hold the ids rv1 to rv8. A missing id leaves its field null, and
        // setting an adapter on it then fails.
        return inflater.inflate(R.layout.president_dashboard, parent, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Must come before setAdapter, which uses every field set here.
        initControls(view);

        // Dismisses any progress dialog still showing when the view is made.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

        // The new thread does no work of its own; it only posts setAdapter back to the UI thread,
        // so the lists are filled on a later main-thread turn after onViewCreated returns.
        // requireActivity is called on that thread, so the fragment must still be attached when
        // the thread runs.
        new Thread(new Runnable() {
            @Override
            public void run() {
                requireActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        setAdapter();
                    }
                });
            }
        }).start();
    }

    /**
     * Needs initControls to have run and the fragment to be attached, because it calls
     * requireContext for every layout manager. Adapters 1 to 3 take getActivity(), and 4, 5 and 8
     * take requireContext().
     */
    private void setAdapter() {
        salesPerformanceAdapter = new SalesPerformanceAdapter(getActivity());
        salesPerformanceAdapter2 = new SalesPerformanceAdapter2(getActivity());
        salesPerformanceAdapter3 = new SalesPerformanceAdapter3(getActivity());

        // Each RecyclerView gets its own LinearLayoutManager, because one manager cannot be
        // attached to two RecyclerViews at once.
        rv1.setLayoutManager(new LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false));
        rv1.setAdapter(salesPerformanceAdapter);

        rv2.setLayoutManager(new LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false));
        rv2.setAdapter(salesPerformanceAdapter2);

        rv3.setLayoutManager(new LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false));
        rv3.setAdapter(salesPerformanceAdapter3);

        salesPerformanceAdapter4 = new SalesPerformanceAdapter4(requireContext());
        rv4.setLayoutManager(new LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false));
        rv4.setAdapter(salesPerformanceAdapter4);

        salesPerformanceAdapter5 = new SalesPerformanceAdapter5(requireContext());
        rv5.setLayoutManager(new LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false));
        rv5.setAdapter(salesPerformanceAdapter5);

        salesPerformanceAdapter8 = new SalesPerformanceAdapter8(requireContext());
        rv8.setLayoutManager(new LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false));
        rv8.setAdapter(salesPerformanceAdapter8);

        // Both calls empty the list fields that they fill, so a view made again for the same
        // instance shows each row once.
        setMarketCoverageAdapter();
        setAgeingAdapter();
    }

    /**
     * Plain lookups, repeated each time a view is created, so the fields refer to the newest view.
     */
    private void initControls(View view) {

        rv1 = view.findViewById(R.id.rv1);
        rv2 = view.findViewById(R.id.rv2);
        rv3 = view.findViewById(R.id.rv3);
        rv4 = view.findViewById(R.id.rv4);
        rv5 = view.findViewById(R.id.rv5);
        rv6 = view.findViewById(R.id.rv6);
        rv7 = view.findViewById(R.id.rv7);
        rv8 = view.findViewById(R.id.rv8);
    }

    /**
     * Fills five zone rows, one per switch case, and binds them to rv6 through a new adapter.
     * AchPer is fixed text, not computed from Ach and target. For N1, 40 of 400 is 10%, matching
     * its "10%", but changing Ach or target means editing AchPer by hand.
     */
    private void setMarketCoverageAdapter() {
        arrMarketCellDos.clear();
        // The bound of 5 matches cases 0 to 4; a larger bound would add rows with no values set.
        for (int i = 0; i < 5; i++) {
            MarketCoverageCellDo marketCoverageCellDo = new MarketCoverageCellDo();
            switch (i) {
                case 0:
                    marketCoverageCellDo.zone = "N1";
                    marketCoverageCellDo.Rso = "45";
                    marketCoverageCellDo.target = "400";
                    marketCoverageCellDo.Ach = "40";
                    marketCoverageCellDo.AchPer = "10%";
                    break;
                case 1:
                    marketCoverageCellDo.zone = "N2";
                    marketCoverageCellDo.Rso = "23";
                    marketCoverageCellDo.target = "300";
                    marketCoverageCellDo.Ach = "230";
                    marketCoverageCellDo.AchPer = "80%";
                    break;
                case 2:
                    marketCoverageCellDo.zone = "S1";
                    marketCoverageCellDo.Rso = "34";
                    marketCoverageCellDo.target = "250";
                    marketCoverageCellDo.Ach = "175";
                    marketCoverageCellDo.AchPer = "65%";
                    break;
                case 3:
                    marketCoverageCellDo.zone = "W";
                    marketCoverageCellDo.Rso = "46";
                    marketCoverageCellDo.target = "450";
                    marketCoverageCellDo.Ach = "220";
                    marketCoverageCellDo.AchPer = "60%";
                    break;

                case 4:
                    marketCoverageCellDo.zone = "C1";
                    marketCoverageCellDo.Rso = "28";
                    marketCoverageCellDo.target = "380";
                    marketCoverageCellDo.Ach = "180";
                    marketCoverageCellDo.AchPer = "55%";
                    break;
            }
            arrMarketCellDos.add(marketCoverageCellDo);
        }
        // A new adapter over the same list replaces any earlier adapter on rv6.
        marketCoverageAdapter = new MarketCoverageAdapter(requireContext(), arrMarketCellDos);
        rv6.setLayoutManager(new LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false));
        rv6.setAdapter(marketCoverageAdapter);
    }

    /**
     * Builds two headers for rv7, and only the first is filled. Its map groups the sample rows by
     * Category_Code and adds an "All" entry, and arrKeys lists the map's keys. The second header,
     * for i equal to 1, matches no case and is added with whatever defaults OverAgeingHeaderDo
     * gives.
     */
    private void setAgeingAdapter() {

        // Has to run before the loop, because case 0 groups whatever arrOverDetails holds at that
        // point.
        loadSampleData();

        arrOverAgeHeaderDo.clear();
        for (int i = 0; i < 2; i++) {

            // For i equal to 0 this instance is replaced by the one made in case 0; for i equal to
            // 1 it is the one added.
            OverAgeingHeaderDo overAgeingHeaderDo = new OverAgeingHeaderDo();
            switch (i) {

                case 0:
                    overAgeingHeaderDo = new OverAgeingHeaderDo();
                    overAgeingHeaderDo.type = "Over-Ageing Qty Report";

                    // Looks up the list for the row's category, starts one if there is none,
                    // appends the row and stores the list back. Traced over the sample data: rows
                    // 0 to 4 give AC five rows, rows 5 to 8 and 13 give CE five, and rows 9 to 12
                    // and 14 give REF five.
                    for (OverAgeingDetailsDo overAgeingDetailsDo : arrOverDetails) {

                        ArrayList<OverAgeingDetailsDo> dataSet = new ArrayList<>();
                        dataSet = overAgeingHeaderDo.hmAgeingDetails.get(overAgeingDetailsDo.Category_Code);

                        if (dataSet == null) {
                            dataSet = new ArrayList<>();
                        }
                        dataSet.add(overAgeingDetailsDo);

                        // The put matters when the list was just created; for an existing list it
                        // stores the same list again.
                        overAgeingHeaderDo.hmAgeingDetails.put(overAgeingDetailsDo.Category_Code, dataSet);
                    }

                    // Added after the grouping, so "All" holds all 15 rows across the three
                    // categories.
                    overAgeingHeaderDo.hmAgeingDetails.put("All", arrOverDetails);

                    // arrKeys follows the iteration order of the map's key set. Here it holds four
                    // keys: AC, CE, REF and All.
                    Set<String> set = overAgeingHeaderDo.hmAgeingDetails.keySet();
                    ArrayList<String> arrKeys = new ArrayList<>();
                    for (String s : set) {
                        arrKeys.add(s);
                    }

                    overAgeingHeaderDo.arrKeys = arrKeys;
                    break;
            }

            arrOverAgeHeaderDo.add(overAgeingHeaderDo);
        }

        // The adapter receives both headers, including the unfilled second one.
        ageingAdapter = new AgeingAdapter(requireContext(), arrOverAgeHeaderDo);
        rv7.setLayoutManager(new LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false));
        rv7.setAdapter(ageingAdapter);
    }

    /**
     * Fills arrOverDetails with 15 hard-coded rows in three categories. Ageing is fixed text
     * rather than derived from OverAgeing and Inventory. Row 3 has 30 of 100, matching its "30%",
     * but changing either number means editing Ageing too.
     */
    private void loadSampleData() {

        arrOverDetails.clear();
        // The bound of 15 matches cases 0 to 14, and each case sets all five fields.
        for (int i = 0; i < 15; i++) {
            OverAgeingDetailsDo overAgeingDetailsDo = new OverAgeingDetailsDo();

            switch (i) {
                case 0:
                    // Rows 0 to 4 make up the AC group.
                    overAgeingDetailsDo.Category_Code = "AC";
                    overAgeingDetailsDo.Date = "2 Nov 2023";
                    // Inventory is an int, while OverAgeing and Ageing are strings.
                    overAgeingDetailsDo.Inventory = 85;
                    overAgeingDetailsDo.OverAgeing = "10";
                    overAgeingDetailsDo.Ageing = "8%";
                    break;

                case 1:
                    overAgeingDetailsDo.Category_Code = "AC";
                    overAgeingDetailsDo.Date = "3 Nov 2023";
                    overAgeingDetailsDo.Inventory = 128;
                    overAgeingDetailsDo.OverAgeing = "62";
                    overAgeingDetailsDo.Ageing = "50%";
                    break;

                case 2:
                    overAgeingDetailsDo.Category_Code = "AC";
                    overAgeingDetailsDo.Date = "5 Nov 2023";
                    overAgeingDetailsDo.Inventory = 75;
                    overAgeingDetailsDo.OverAgeing = "25";
                    overAgeingDetailsDo.Ageing = "33%";
                    break;

                case 3:

                    overAgeingDetailsDo.Category_Code = "AC";
                    overAgeingDetailsDo.Date = "7 Nov 2023";
                    overAgeingDetailsDo.Inventory = 100;
                    overAgeingDetailsDo.OverAgeing = "30";
                    overAgeingDetailsDo.Ageing = "30%";

                    break;

                case 4:

                    overAgeingDetailsDo.Category_Code = "AC";
                    overAgeingDetailsDo.Date = "9 Nov 2023";
                    overAgeingDetailsDo.Inventory = 100;
                    overAgeingDetailsDo.OverAgeing = "50";
                    overAgeingDetailsDo.Ageing = "50%";
                    break;

                case 5:

                    // Rows 5 to 8 start the CE group, and row 13 further down joins it.
                    overAgeingDetailsDo.Category_Code = "CE";
                    overAgeingDetailsDo.Date = "6 Nov 2023";
                    overAgeingDetailsDo.Inventory = 13;
                    overAgeingDetailsDo.OverAgeing = "23";
                    overAgeingDetailsDo.Ageing = "12%";
                    break;

                case 6:

                    overAgeingDetailsDo.Category_Code = "CE";
                    overAgeingDetailsDo.Date = "2 Nov 2023";
                    overAgeingDetailsDo.Inventory = 12;
                    overAgeingDetailsDo.OverAgeing = "53";
                    overAgeingDetailsDo.Ageing = "97%";
                    break;

                case 7:

                    overAgeingDetailsDo.Category_Code = "CE";
                    overAgeingDetailsDo.Date = "8 Nov 2023";
                    overAgeingDetailsDo.Inventory = 17;
                    overAgeingDetailsDo.OverAgeing = "65";
                    overAgeingDetailsDo.Ageing = "36%";
                    break;

                case 8:

                    overAgeingDetailsDo.Category_Code = "CE";
                    overAgeingDetailsDo.Date = "15 Nov 2023";
                    overAgeingDetailsDo.Inventory = 50;
                    overAgeingDetailsDo.OverAgeing = "98";
                    overAgeingDetailsDo.Ageing = "54%";
                    break;

                case 9:

                    // Rows 9 to 12 form the REF group, and row 14 joins it later.
                    overAgeingDetailsDo.Category_Code = "REF";
                    overAgeingDetailsDo.Date = "10 Nov 2023";
                    overAgeingDetailsDo.Inventory = 21;
                    overAgeingDetailsDo.OverAgeing = "43";
                    overAgeingDetailsDo.Ageing = "89%";
                    break;

                case 10:

                    overAgeingDetailsDo.Category_Code = "REF";
                    overAgeingDetailsDo.Date = "2 Nov 2023";
                    overAgeingDetailsDo.Inventory = 89;
                    overAgeingDetailsDo.OverAgeing = "54";
                    overAgeingDetailsDo.Ageing = "87%";
                    break;

                case 11:

                    overAgeingDetailsDo.Category_Code = "REF";
                    overAgeingDetailsDo.Date = "4 Nov 2023";
                    overAgeingDetailsDo.Inventory = 65;
                    overAgeingDetailsDo.OverAgeing = "21";
                    overAgeingDetailsDo.Ageing = "56%";
                    break;

                case 12:

                    overAgeingDetailsDo.Category_Code = "REF";
                    overAgeingDetailsDo.Date = "6 Nov 2023";
                    overAgeingDetailsDo.Inventory = 43;
                    overAgeingDetailsDo.OverAgeing = "32";
                    overAgeingDetailsDo.Ageing = "45%";
                    break;

                case 13:

                    // Row 13 repeats the numbers of row 12 under CE, and row 14 repeats them again
                    // under REF.
                    overAgeingDetailsDo.Category_Code = "CE";
                    overAgeingDetailsDo.Date = "6 Nov 2023";
                    overAgeingDetailsDo.Inventory = 43;
                    overAgeingDetailsDo.OverAgeing = "32";
                    overAgeingDetailsDo.Ageing = "45%";
                    break;

                case 14:

                    overAgeingDetailsDo.Category_Code = "REF";
                    overAgeingDetailsDo.Date = "6 Nov 2023";
                    overAgeingDetailsDo.Inventory = 43;
                    overAgeingDetailsDo.OverAgeing = "32";
                    overAgeingDetailsDo.Ageing = "45%";
                    break;

            }
            // The field list was emptied above, so it holds these 15 rows, and they also appear
            // under "All".
            arrOverDetails.add(overAgeingDetailsDo);
        }

    }
}
