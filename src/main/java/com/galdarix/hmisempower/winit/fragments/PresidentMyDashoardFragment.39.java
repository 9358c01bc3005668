package com.galdarix.hmisempower.winit.fragments;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.widget.CompoundButtonCompat;
import androidx.recyclerview.widget.RecyclerView;
import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.fragment.BaseFragment;
import com.galdarix.hmisempower.winit.dataobject.DataObjectDO;
import com.galdarix.hmisempower.winit.dataobject.FilterData;
import com.galdarix.hmisempower.winit.dataobject.SegmentTargetAndAchDO;
import com.galdarix.hmisempower.winit.dataobject.TableType1DO;
import com.galdarix.hmisempower.winit.listeners.onChangeViewComponentListener;
import com.galdarix.hmisempower.winit.utilities.AppConstants;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class PresidentMyDashoardFragment extends BaseFragment implements onChangeViewComponentListener {


    public class TPP_Adapter extends RecyclerView.Adapter<TPP_Adapter.ViewHolder> {

        ArrayList<DataObjectDO> arrTppData;

        public TPP_Adapter(ArrayList<DataObjectDO> data) {
            arrTppData = data;
        }


        public void refresh(ArrayList<DataObjectDO> arrTppData) {
            this.arrTppData = arrTppData;
            notifyDataSetChanged();
        }



        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.top_performing_parties_cell, null);


            return new ViewHolder(v);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {


            // With a null list nothing is bound, but getItemCount already returns 0 in that case.
            if (arrTppData != null) {
                Log.i("Keys", "LoadPPTable arrTppData : " + arrTppData);

                double faceValuPPP = arrTppData.get(position).growth;


                holder.GrowthDegrowthperpomance.setVisibility(View.VISIBLE);
                // Even positions are white and odd ones grey, which gives alternating row stripes.
                if (position % 2 == 0) {
                    holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.white));
                } else {
                    holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.list_cell_grey));
                }

                holder.Party.setText(arrTppData.get(position).party);
                // The "L" suffix is added to the raw value unchanged, so a target printed as 12.5
                // shows as "12.5L".
                holder.Target.setText(arrTppData.get(position).target + "L");
                holder.Ach.setText(arrTppData.get(position).achievement + "L");
                holder.GrowthDegrowth.setText(arrTppData.get(position).growth + "%");

                // Only growth strictly above zero gets the green up arrow. A growth of 0.0 shows
                // the red down arrow, the same as a decline.
                if (faceValuPPP > 0.0) {
                    holder.GrowthDegrowthperpomance.setText("\u2191");
                    holder.GrowthDegrowthperpomance.setTextColor(context.getResources().getColor(R.color.green));
                } else {
                    holder.GrowthDegrowthperpomance.setText("\u2193");
                    holder.GrowthDegrowthperpomance.setTextColor(context.getResources().getColor(R.color.red_new));
                }

            }


        }


        @Override
        public int getItemCount() {
            if (arrTppData != null && arrTppData.size() > 0) {
                return arrTppData.size();
            } else {
                return 0;
            }
        }

        public class ViewHolder extends RecyclerView.ViewHolder {

            TextView Party;
            TextView Target;
            TextView Ach;
            TextView GrowthDegrowth;
            TextView GrowthDegrowthperpomance;

            public ViewHolder(@NonNull View itemView) {

                super(itemView);


                // Inflating with a null parent drops the root layout's own params, so width and
                // height are set here. The row then fills the list width.
                itemView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

                Party = itemView.findViewById(R.id.Party);
                Target = itemView.findViewById(R.id.Target);
                Ach = itemView.findViewById(R.id.Ach);
                GrowthDegrowthperpomance = itemView.findViewById(R.id.GrowthDegrowthperpomance);
                GrowthDegrowth = itemView.findViewById(R.id.GrowthDegrowth);

            }

        }
    }


    public class SalesPerformanceCellAdapter extends RecyclerView.Adapter<SalesPerformanceCellAdapter.ViewHolder> {

        ArrayList<TableType1DO.Default> subrvdata = new ArrayList<TableType1DO.Default>();
        boolean isValue = false;

        public SalesPerformanceCellAdapter(ArrayList<TableType1DO.Default> data) {
            subrvdata = data;
        }


        public void refresh(ArrayList<TableType1DO.Default> subrvdata) {
            this.subrvdata = subrvdata;
            notifyDataSetChanged();
        }

        /**
         * isValue chooses currency formatting. The one-argument refresh keeps whatever isValue was
         * last set.
         */
        public void refresh(ArrayList<TableType1DO.Default> subrvdata, boolean isValue) {
            this.subrvdata = subrvdata;
            this.isValue = isValue;
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.salesperformance1cell, null);

            return new ViewHolder(v);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

            TableType1DO.Default dataObj = subrvdata.get(position);

            // The arrow is made visible before the null check. A null row then keeps the texts
            // left over from the recycled holder.
            holder.GrowthDegrowthperpomancesales.setVisibility(View.VISIBLE);

            if (dataObj != null) {

                double faceValuSales = dataObj.growthDegrowth;

                if(position%2 == 0){
                    holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.white));
                } else {
                    holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.list_cell_grey));
                }

                holder.Location.setText(dataObj.location);

                // In value mode a target printed as 12.5 reads "₹12.5L"; otherwise it is shown as
                // the bare number "12.5".
                if (isValue) {

                    holder.Target.setText("₹" + dataObj.target + "L");
                    holder.Ach.setText("₹" + dataObj.ach + "L");
                } else {
                    holder.Target.setText(dataObj.target + "");
                    holder.Ach.setText(dataObj.ach + "");
                }


                holder.AchP.setText(dataObj.achP + "%");
                holder.GrowthDegrowth.setText(dataObj.growthDegrowth + "%");


                // Strictly positive growth shows up and green; zero or negative shows down and
                // red.
                if(faceValuSales > 0.0){
                    holder.GrowthDegrowthperpomancesales.setText("\u2191");
                    holder.GrowthDegrowthperpomancesales.setTextColor(context.getResources().getColor(R.color.green));
                }else {
                    holder.GrowthDegrowthperpomancesales.setText("\u2193");
                    holder.GrowthDegrowthperpomancesales.setTextColor(context.getResources().getColor(R.color.red_new));
                }

            }


        }

        @Override
        public int getItemCount() {

            if (subrvdata != null && subrvdata.size() > 0) {
                return subrvdata.size();
            } else {
                return 0;
            }
        }


        public class ViewHolder extends RecyclerView.ViewHolder {

            TextView Location;
            TextView Target;
            TextView Ach;
            TextView AchP;
            TextView GrowthDegrowth;
            TextView GrowthDegrowthperpomancesales;

            public ViewHolder(@NonNull View view) {
                super(view);

                // The cell was inflated without a parent, so full width and wrap-content height
                // are applied here.
                view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

                Location = view.findViewById(R.id.Location);
                Target = view.findViewById(R.id.Target);
                Ach = view.findViewById(R.id.Ach);
                AchP = view.findViewById(R.id.AchP);
                GrowthDegrowth = view.findViewById(R.id.GrowthDegrowth);
                GrowthDegrowthperpomancesales = view.findViewById(R.id.GrowthDegrowthperpomancesales);


            }
        }
    }

    TextView tvAll;
    /**
     * The adapters read colours through this context, so it must be set before any of them binds a
     * row.
     */
    Context context;
    FilterCategoryAdapter filterCategoryAdapter;
    FilterSubCategoryAdapter filterSubCategoryAdapter;
    ArrayList<FilterData> arrFilter;
    ArrayList<String> arrRankNames = new ArrayList<>();
    String selectedCategory = "";
    HashMap<String, ArrayList<FilterData>> hmFilterData;

    LinearLayout i1;

    Map<String, Integer> hm;
    /**
     * Display order of filter ranks, from broadest to narrowest; the index is the sort key.
     */
    String[] rankOrder = {"Country", "Zone", "State", "Branch", "ASM", "Area", "Partner"};

    public class FilterCategoryAdapter extends RecyclerView.Adapter<FilterCategoryAdapter.ViewHolder> {

        HashMap<String, ArrayList<FilterData>> hmFilterData;
        int selectedPosition = 0;
        Map<String, Integer> hm;
        String[] rankOrder = {"Country", "Zone", "State", "Branch", "ASM", "Area", "Partner"};
        ArrayList<String> arrRankNames = new ArrayList<>();

        /**
         * Builds the rank list from the map's keys and orders it by rankOrder. The fields here are
         * separate from the fragment fields of the same names, so this adapter always reads its
         * own copies. With a null or empty map, arrRankNames stays empty and getItemCount returns
         * 0.
         */
        public FilterCategoryAdapter(HashMap<String, ArrayList<FilterData>> filterData) {
            this.hmFilterData = filterData;

            if (hmFilterData != null && hmFilterData.size() > 0) {

                hm = new HashMap<>();
                for (int i = 0; i < rankOrder.length; i++) {
                    hm.put(rankOrder[i], i);
                }

                arrRankNames = new ArrayList<>(hmFilterData.keySet());

                // The sort only runs on API 24 and up, because Map.getOrDefault needs it; below
                // that the ranks stay in HashMap key order. Keys not listed in rankOrder map to
                // Integer.MAX_VALUE, so they sort after "Partner". Collections.sort is stable, so
                // several unknown keys keep their key-set order among themselves.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    Collections.sort(arrRankNames, new Comparator<String>() {
                        public int compare(String lhs, String rhs) {
                            return Integer.compare(
                                    hm.getOrDefault(lhs, Integer.MAX_VALUE),
                                    hm.getOrDefault(rhs, Integer.MAX_VALUE)
                            );
                        }

                    });
                }
            }
        }

        public void refresh() {
            notifyDataSetChanged();
        }


        /**
         * Same ordering as the constructor. A null or empty map leaves the previous arrRankNames
         * in place, but the item count drops to 0, so those names are never bound.
         */
        public void refresh(HashMap<String, ArrayList<FilterData>> filterData) {
            this.hmFilterData = filterData;

            if (hmFilterData != null && hmFilterData.size() > 0) {

                hm = new HashMap<>();
                for (int i = 0; i < rankOrder.length; i++) {
                    hm.put(rankOrder[i], i);
                }

                arrRankNames = new ArrayList<>(hmFilterData.keySet());

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    Collections.sort(arrRankNames, new Comparator<String>() {
                        public int compare(String lhs, String rhs) {
                            return Integer.compare(
                                    hm.getOrDefault(lhs, Integer.MAX_VALUE),
                                    hm.getOrDefault(rhs, Integer.MAX_VALUE)
                            );
                        }

                    });
                }
            }

            notifyDataSetChanged();
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.filtercategory_cell, null);

            return new ViewHolder(v);
        }

        @Override
        public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {

            int colorSelected = Color.parseColor("#ffffff");
            int colorUnsrlected = Color.parseColor("#27E1DFDF");
            int selecteddedtextcolor = Color.parseColor("#e6e5e9");

            final String key = arrRankNames.get(position);

            // Counts the checked values under this rank. For example, two checked states show as
            // "State (2)" in blue; with none, only the plain name is shown in black.
            int count = 0;
            if (hmFilterData != null && hmFilterData.size() > 0) {
                for (FilterData f : hmFilterData.get(key)) {
                    if (f.is_selected_f) {
                        count++;
                    }
                }
            }

            if (count > 0) {

                holder.tvCategoryName.setText(key + " (" + count + ")");
                holder.tvCategoryName.setTextColor(context.getResources().getColor(R.color.winit_blue));
                holder.tvCategoryName.setTypeface(AppConstants.Montserrat_SemiBold);
            } else {
                holder.tvCategoryName.setText(key);
                holder.tvCategoryName.setTextColor(context.getResources().getColor(R.color.black));
                holder.tvCategoryName.setTypeface(AppConstants.Montserrat_SemiBold);
            }

            // The match ignores case, so a selectedCategory of "zone" still highlights "Zone".
            if (selectedCategory.equalsIgnoreCase(key)) {
                holder.itemView.setBackgroundColor(colorSelected);
            } else {
                holder.itemView.setBackgroundColor(colorUnsrlected);
            }


            // Tapping a category records it as the selected one before anything else runs, because
            // the next bind pass compares each key with selectedCategory. The sub-category list is
            // then refreshed from the fragment's arrFilter after isBranchSelectedForArea(key) has
            // run. Finally the whole list is notified so the old highlight clears.
            holder.llCategory.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectedCategory = key;
                    isBranchSelectedForArea(key);
                    filterSubCategoryAdapter.refresh(arrFilter);
                    notifyDataSetChanged();
                }
            });
        }


        /**
         * Giving every position its own view type means RecyclerView only reuses a holder for the
         * same position, never across categories.
         */
        public int getItemViewType(int position) {
            return position;
        }

        public long getItemId(int position) {
            return position;
        }


        @Override
        public int getItemCount() {
            if (hmFilterData != null && hmFilterData.size() > 0) {
                return hmFilterData.size();
            } else {
                return 0;
            }
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView tvCategoryName;

            LinearLayout llCategory;

            public ViewHolder(View view) {
                super(view);

                tvCategoryName = view.findViewById(R.id.tvProductCategor);
                llCategory = view.findViewById(R.id.llCategory);
            }
        }
    }

    public class SelectedFilterListAdapter extends RecyclerView.Adapter<SelectedFilterListAdapter.ViewHolder> {
        ArrayList<String> arrSelectedList;

        public class ViewHolder extends RecyclerView.ViewHolder {
            private final TextView tvSubcategory;

            public ViewHolder(View view) {
                super(view);

                tvSubcategory = (TextView) view.findViewById(R.id.tvSubcategory);
            }
        }

        private static final int VIEW_TYPE_LIST = 1;

        public SelectedFilterListAdapter(ArrayList<String> selectedList) {
            this.arrSelectedList = selectedList;
        }

        // Create new views (invoked by the layout manager)
        @Override
        public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            // Create a new view.


            View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.selected_filter_list, null);
            return new ViewHolder(v);
        }

        /**
         * tvAll is visible only when the list is null or empty, and hidden as soon as at least one
         * value is selected.
         */
        public void refresh(ArrayList<String> arrSelectedList) {

            if(arrSelectedList!=null && arrSelectedList.size()>0){
                tvAll.setVisibility(View.GONE);
            }else{
                tvAll.setVisibility(View.VISIBLE);
            }
            this.arrSelectedList = arrSelectedList;
            notifyDataSetChanged();
        }


        // Replace the contents of a view (invoked by the layout manager)
        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {

            String item = arrSelectedList.get(position);


            // Get element from your dataset at this position and replace the
            // contents of the view with that element
            holder.tvSubcategory.setTypeface(AppConstants.Montserrat_Bold);
            holder.tvSubcategory.setText(item + ",");

            // Every item gets a trailing comma except the last, so ["A","B"] reads "A," "B".
            if (position == arrSelectedList.size() - 1) {
                holder.tvSubcategory.setText(item);
            }


        }

        @Override
        public int getItemViewType(int position) {
            return position;
        }


        @Override
        public long getItemId(int position) {
            return position;
        }

        // Return the size of your dataset (invoked by the layout manager)
        @Override
        public int getItemCount() {
            if (arrSelectedList != null && arrSelectedList.size() > 0) {
                return arrSelectedList.size();
            } else {
                return 0;
            }
        }
    }

    public class FilterSubCategoryAdapter extends RecyclerView.Adapter<FilterSubCategoryAdapter.ViewHolder> {
        ArrayList<FilterData> arraySubCategory;

        public FilterSubCategoryAdapter(ArrayList<FilterData> subCategory) {
            this.arraySubCategory = subCategory;

        }

        public void refresh(ArrayList<FilterData> subCategory) {
            this.arraySubCategory = subCategory;
            notifyDataSetChanged();
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {


            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.rvfilter_product_cat_cell, null);

            return new ViewHolder(v);
        }

        /**
         * One view type per position, so holders are not shared between rows.
         */
        @Override
        public int getItemViewType(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public void onBindViewHolder(@NonNull final ViewHolder viewHolder, final int position) {

            final FilterData filterData = arraySubCategory.get(position);

            viewHolder.subCategoryName.setTypeface(AppConstants.Montserrat_Bold);
            viewHolder.subCategoryName.setText(filterData.name);

            if (filterData.is_selected_f) {
                viewHolder.ivcheckbox1.setImageResource(R.drawable.check);
            } else {
                viewHolder.ivcheckbox1.setImageResource(R.drawable.uncheck);
            }


            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Area and ASM are single-choice. Every entry of that type in the fragment's
                    // hmFilterData is cleared, then the tapped one is set. Tapping the
                    // already-selected entry therefore keeps it selected and cannot empty the
                    // choice.
                    if (filterData.type.equalsIgnoreCase("Area") || filterData.type.equalsIgnoreCase("ASM")) {
                        // Area and ASM allow a single selection only
                        if (hmFilterData.get(filterData.type) != null && hmFilterData.get(filterData.type).size() > 0) {
                            Iterator<FilterData> iterator = hmFilterData.get(filterData.type).iterator();
                            while (iterator.hasNext()) {
                                iterator.next().is_selected_f = false;
                            }
                        }

                        filterData.is_selected_f = true;
                        notifyDataSetChanged();
                    } else {

                        // Other types toggle. The icon is updated on this holder directly instead
                        // of rebinding the list, and resetChildSelectedOptions runs only after the
                        // new state is stored.
                        if (filterData.is_selected_f) {
                            viewHolder.ivcheckbox1.setImageResource(R.drawable.uncheck);
                            filterData.is_selected_f = false;
                        } else {
                            viewHolder.ivcheckbox1.setImageResource(R.drawable.check);
                            filterData.is_selected_f = true;
                        }

                        resetChildSelectedOptions(filterData.type);
                    }

                    // Rebinds the category list so the "(n)" selection counts match the change
                    // just made.
                    filterCategoryAdapter.refresh();
                }
            });
        }

        @Override
        public int getItemCount() {
            if (arraySubCategory != null && arraySubCategory.size() > 0) {
                return arraySubCategory.size();
            } else {
                return 0;
            }
        }


        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView subCategoryName;

            ImageView ivcheckbox1;

            public ViewHolder(View view) {
                super(view);

                subCategoryName = view.findViewById(R.id.subCategoryName);
                ivcheckbox1 = view.findViewById(R.id.ivcheckbox1);
            }
        }
    }


    View view, view1;
    SegmentTargetAndAchDO.Data data;

    ArrayList<DataObjectDO> arrTppData = new ArrayList<>();

    boolean isValue = false;

    public class MonthItem {
        private final String monthName;
        private boolean isSelected = false;

        public MonthItem(String monthName) {
            this.monthName = monthName;
        }

        public boolean isSelected() {
            return isSelected;
        }

        public void setSelected(boolean selected) {
            this.isSelected = selected;
        }

        public String getMonthName() {
            return monthName;
        }
    }

    /**
     * A single-choice month list. Exactly which item is selected is kept in MonthItem, not in the
     * RadioButton.
     */
    public class MonthAdapter extends BaseAdapter {
        private final Context context;
        private final ArrayList<MonthItem> monthList;

        public MonthAdapter(Context context, ArrayList<MonthItem> monthList) {
            this.context = context;
            this.monthList = monthList;
        }

        @Override
        public int getCount() {
            // monthList must not be null; an empty list simply shows no rows.
            return monthList.size();
        }

        @Override
        public Object getItem(int position) {
            return monthList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        int color = 0;

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            RadioButton radioButton;
            // Only RadioButtons are ever created here, so a recycled convertView can be cast back
            // safely.
            if (convertView == null) {
                radioButton = new RadioButton(context);
                radioButton.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.WRAP_CONTENT, AbsListView.LayoutParams.WRAP_CONTENT));


            } else {
                radioButton = (RadioButton) convertView;
            }

            final MonthItem item = monthList.get(position);

            // The tint follows the stored selection, not the button's own checked state. color is
            // recomputed on every call, so the field holds no state between rows.
            if (item.isSelected()) {
                color = ContextCompat.getColor(context, R.color.winit_blue);
            } else {
                color = ContextCompat.getColor(context, R.color.winit_black);
            }

            ColorStateList colorStateList = ColorStateList.valueOf(color);

            CompoundButtonCompat.setButtonTintList(radioButton,colorStateList);

            radioButton.setText(item.getMonthName());
            radioButton.setChecked(item.isSelected());
            // The listener is replaced on every bind, so a recycled button always acts on its
            // current item. Tapping the selected month does nothing. Otherwise the tapped month is
            // set, all others are cleared, and the list is rebound so the tints and checks match.
            radioButton.setOnClickListener(view -> {
                if (!item.isSelected()) {
                    item.setSelected(true);
                    for (MonthItem otherItem : monthList) {
                        if (otherItem != item) {
                            otherItem.setSelected(false);
                        }
                    }
                    notifyDataSetChanged();
                }
            });

            return radioButton;
        }
    }


}
