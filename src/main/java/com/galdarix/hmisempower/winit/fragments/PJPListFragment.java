/*
 * Lists permanent journey plan dealers in a RecyclerView with a live search box and a circular
 * progress indicator of completed planned visits. Callers supply two lists: dealerArrayList is
 * what the list shows and searches, and dealerArrayListAll is what the progress counts. The lists
 * and the monthly flag come through the constructor or refresh, and onViewCreated or refresh
 * rebuilds the adapter and the chart from them. Item clicks go to the listener passed in, not to
 * this fragment.
 */
package com.galdarix.hmisempower.winit.fragments;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.model.GetSetDealer;
import com.galdarix.hmisempower.winit.adapters.TodayPJPAdapter;
import com.galdarix.hmisempower.winit.dataobject.MyAlertsDo;
import com.galdarix.hmisempower.winit.utilities.CustomDialog;
import com.galdarix.hmisempower.winit.utilities.StringUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.function.Predicate;

public class PJPListFragment extends Fragment implements View.OnClickListener, TodayPJPAdapter.PJPListListener {

    RecyclerView rvPJPList;
    EditText etSearch;
    Context context;
    boolean isMonthlyPJP;
    TextView tvNoData, tvAchieved, tvTarget, tvProgressValue;
    RecyclerView.LayoutManager layoutManager;
    TodayPJPAdapter todayPJPAdapter;
    TodayPJPAdapter.PJPListListener todayPJPListener;
    /**
     * Only arrDealerListTemp is initialised; the other two lists stay null until the constructor
     * or refresh assigns them.
     */
    ArrayList<GetSetDealer> dealerArrayList, dealerArrayListAll, arrDealerListTemp = new ArrayList<>();
    CircularProgressIndicator pieChartPJP;
    LinearLayout ll1, llPJPBanner;

    public PJPListFragment() {
    }

    /**
     * The context and listener are stored only here; the no-argument constructor leaves both null.
     */
    public PJPListFragment(Context con, ArrayList<GetSetDealer> dealerArrayList, ArrayList<GetSetDealer> dealerArrayListAll, boolean isMonthlyPJP, TodayPJPAdapter.PJPListListener todayPJPListener) {
        this.context = con;
        this.dealerArrayList = dealerArrayList;
        this.dealerArrayListAll = dealerArrayListAll;
        this.isMonthlyPJP = isMonthlyPJP;
        this.todayPJPListener = todayPJPListener;
    }

    /**
     * Replaces the stored lists, redraws at once if the view exists, and otherwise leaves
     * onViewCreated to draw from the new fields.
     */
    public void refresh(ArrayList<GetSetDealer> dealerArrayList, ArrayList<GetSetDealer> dealerArrayListAll, boolean isMonthlyPJP) {
        this.dealerArrayList = dealerArrayList;
        this.dealerArrayListAll = dealerArrayListAll;
        this.isMonthlyPJP = isMonthlyPJP;
        if (getView() != null) {
            setPJPAdapter(getView());
            setPieChart();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        return inflater.inflate(R.layout.today_pjp_rv_list, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initControls(view);

        if (isMonthlyPJP) {
            ll1.setVisibility(View.GONE);
        } else {
            ll1.setVisibility(View.VISIBLE);
        }

        setPJPAdapter(view);
        setPieChart();
    }


    /**
     * Counts only dealers whose IsPlanned is "1" as the target, and those also marked COMPLETED as
     * achieved. Example: 3 of 7 gives 300 / 7 = 42 through integer division, which is shown as
     * "42%".
     */
    private void setPieChart() {

        int achieved = 0;
        int target = 0;
        if (dealerArrayListAll != null && dealerArrayListAll.size() > 0) {
            for (GetSetDealer getSetDealer : dealerArrayListAll) {
                if (getSetDealer.IsPlanned.equalsIgnoreCase("1")) {
                    if (getSetDealer.getActiveStatus().equalsIgnoreCase("COMPLETED")) {
                        achieved = achieved + 1;
                    }
                    target = target + 1;
                }
            }
        }

        tvAchieved.setText("" + achieved);
        tvTarget.setText(" of " + target);

        pieChartPJP.setIndicatorDirection(CircularProgressIndicator.INDICATOR_DIRECTION_CLOCKWISE);

        int progress = (target > 0) ? ((achieved * 100) / target) : 0;

        progress = StringUtils.getInt("" + StringUtils.roundDouble(progress, 2));

        tvProgressValue.setText(progress + "%");

        pieChartPJP.setProgress(progress);
        pieChartPJP.show();
    }

    /**
     * Builds a new layout manager and adapter on every call; an empty or null list shows the
     * no-data view and leaves no new adapter set.
     */
    private void setPJPAdapter(View view) {
        layoutManager = new LinearLayoutManager(requireContext());
        rvPJPList.setLayoutManager(layoutManager);
        rvPJPList.setHasFixedSize(true);

        if (dealerArrayList != null && dealerArrayList.size() > 0) {

            todayPJPAdapter = new TodayPJPAdapter(requireContext(), dealerArrayList, todayPJPListener);

            rvPJPList.setAdapter(todayPJPAdapter);

            tvNoData.setVisibility(View.GONE);

            // The summary row is hidden for monthly plans and shown for daily ones.
            if (!isMonthlyPJP) {
                ll1.setVisibility(View.VISIBLE);
            } else {
                ll1.setVisibility(View.GONE);
            }

            rvPJPList.setVisibility(View.VISIBLE);

        } else {
            tvNoData.setVisibility(View.VISIBLE);
            ll1.setVisibility(View.VISIBLE);

            rvPJPList.setVisibility(View.GONE);
        }

    }


    private void initControls(View view) {
        rvPJPList = view.findViewById(R.id.rvPJPList);
        tvNoData = view.findViewById(R.id.tvNoData);
        tvAchieved = view.findViewById(R.id.tvAchieved);
        tvTarget = view.findViewById(R.id.tvTarget);
        tvProgressValue = view.findViewById(R.id.tvProgressValue);
        pieChartPJP = view.findViewById(R.id.pieChartPJP);
        etSearch = view.findViewById(R.id.etSearch);
        ll1 = view.findViewById(R.id.ll1);


        // Filters on every edit; below API 24 (N) the java.util.function.Predicate path is
        // skipped, searchItems stays null, and the no-data view is shown.
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString();
                ArrayList<GetSetDealer> searchItems = null;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    searchItems = getSearchItemsReplacement1(text);
                }
                if (searchItems != null && searchItems.size() > 0) {
                    todayPJPAdapter.refresh(searchItems);
                    rvPJPList.setVisibility(View.VISIBLE);
                    tvNoData.setVisibility(View.GONE);
                } else {
                    rvPJPList.setVisibility(View.GONE);
                    tvNoData.setVisibility(View.VISIBLE);
                }
            }
        });

    }


    /**
     * Matches case-insensitive substrings of the dealer name, PJP code or dealer id; an empty
     * search text matches every dealer, because any string contains "".
     */
    public ArrayList<GetSetDealer> getSearchItemsReplacement1(String searchText) {

        // Assigns the same list reference; no copy is made, and filtering does not change it.
        arrDealerListTemp = dealerArrayList;

        Predicate<GetSetDealer> getSearchedItems = new Predicate<GetSetDealer>() {
            @Override
            public boolean test(GetSetDealer item) {
                return item.getDealerName().toLowerCase().contains(searchText.toLowerCase()) ||
                        item.getPJPCode().toLowerCase().contains(searchText.toLowerCase()) ||
                        String.valueOf(item.getDealerId()).toLowerCase().contains(searchText.toLowerCase());
            }
        };
        Collection<GetSetDealer> filteredItems = new ArrayList<>();

        filteredItems = filter(arrDealerListTemp, getSearchedItems);

        if (filteredItems != null) {
            // The cast holds because filter always builds an ArrayList; copying returns a list
            // separate from the filter result.
            return new ArrayList<>((ArrayList<GetSetDealer>) filteredItems);
        } else {
            return new ArrayList<>();
        }
    }

    /**
     * Returns a new list of the items that pass the predicate, keeping their order; a null input
     * yields an empty list.
     */
    public static <T> Collection<T> filter(Collection<T> items, Predicate<T> p) {
        Collection<T> result = new ArrayList<>();

        if (items != null) {
            for (T item : items) {
                if (p.test(item)) {
                    result.add(item);
                }
            }
        }
        return result;
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Listener callbacks do nothing here; setPJPAdapter gives the adapter todayPJPListener, not
     * this fragment.
     */
    @Override
    public void onItemClick(GetSetDealer dealer) {

    }

    @Override
    public void onItemClick(MyAlertsDo alertsDo) {

    }

    @Override
    public void onItemClick() {

    }

    @Override
    public void onItemClick(GetSetDealer dealer, CustomDialog customDialog) {

    }
}
