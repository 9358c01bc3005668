package com.cyteza.hmis.winit.fragments;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Build;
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
import com.galdarix.hmisempower.winit.dataobject.FilterData;
import com.galdarix.hmisempower.winit.dataobject.ISDTA_CW_DO;
import com.galdarix.hmisempower.winit.dataobject.IsdzonewiseDO;
import com.galdarix.hmisempower.winit.dataobject.SegmentTargetAndAchDO;
import com.galdarix.hmisempower.winit.listeners.onChangeViewComponentListener;
import com.galdarix.hmisempower.winit.utilities.AppConstants;
import com.galdarix.hmisempower.winit.utilities.StringUtils;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

public class PGHPresidentMyDashoardFragment extends BaseFragment implements onChangeViewComponentListener {

    HashMap<String, ArrayList<FilterData>> hmFilterData;
    ArrayList<FilterData> arrFilter;
    Context context;
    ArrayList<String> arrRankNames = new ArrayList<>();


    View view;
    View view1;
    FilterCategoryAdapter filterCategoryAdapter;
    String selectedCategory = "";
    Map<String, Integer> hm;
    String[] rankOrder = {"Country", "Zone", "State", "Branch", "ASM", "Area", "Partner"};

    boolean isValue = false;
    LinearLayout i1;
    SegmentTargetAndAchDO.Data data;
    TextView tvAll;

    public class FilterCategoryAdapter extends RecyclerView.Adapter<FilterCategoryAdapter.ViewHolder> {

        HashMap<String, ArrayList<FilterData>> hmFilterData;
        int selectedPosition = 0;
        Map<String, Integer> hm;
        String[] rankOrder = {"Country", "Zone", "State", "Branch", "ASM", "Area", "Partner"};
        ArrayList<String> arrRankNames = new ArrayList<>();

        public FilterCategoryAdapter(HashMap<String, ArrayList<FilterData>> hmFilterData) {
            this.hmFilterData = hmFilterData;
            // With a null or empty map, arrRankNames stays empty and getItemCount returns 0.
            if (hmFilterData != null && hmFilterData.size() > 0) {
                hm = new HashMap<>();
                for (int i = 0; i < rankOrder.length; i++) {
                    hm.put(rankOrder[i], i);
                }
                arrRankNames = new ArrayList<>(hmFilterData.keySet());
                // getOrDefault needs API 24. Below that, arrRankNames stays in HashMap key order,
                // which is not rank order.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    Collections.sort(arrRankNames, new Comparator<String>() {
                        @Override
                        public int compare(String o1, String o2) {
                            // Categories sort by their index in rankOrder, so "Zone" comes before
                            // "State". Keys not in rankOrder get Integer.MAX_VALUE and go to the
                            // end, keeping their order among themselves.
                            return Integer.compare(hm.getOrDefault(o1, Integer.MAX_VALUE),
                                    hm.getOrDefault(o2, Integer.MAX_VALUE));
                        }
                    });
                }
            }
        }

        public void refresh() {
            notifyDataSetChanged();
        }

        public void refresh(HashMap<String, ArrayList<FilterData>> hmFilterData) {
            this.hmFilterData = hmFilterData;
            // With a null or empty map, the previous arrRankNames is kept, but getItemCount still
            // returns 0, so nothing is shown.
            if (hmFilterData != null && hmFilterData.size() > 0) {
                hm = new HashMap<>();
                for (int i = 0; i < rankOrder.length; i++) {
                    hm.put(rankOrder[i], i);
                }
                arrRankNames = new ArrayList<>(hmFilterData.keySet());
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    Collections.sort(arrRankNames, new Comparator<String>() {
                        @Override
                        public int compare(String o1, String o2) {
                            return Integer.compare(hm.getOrDefault(o1, Integer.MAX_VALUE),
                                    hm.getOrDefault(o2, Integer.MAX_VALUE));
                        }
                    });
                }
            }
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

            // The cell is inflated with a null parent, so any root layout params in the XML are
            // not applied.
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.filtercategory_cell, null);
            return new FilterCategoryAdapter.ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {

            int selected = Color.parseColor("#27E1DFDF");
            int transparent = Color.parseColor("#ffffff");
            int bg = Color.parseColor("#e6e5e9");

            final String key = arrRankNames.get(position);

            // This counts the ticked values under this category. Two ticked zones give the label
            // "Zone (2)".
            int selectCount = 0;
            if (hmFilterData != null && hmFilterData.size() > 0) {
                ArrayList<FilterData> Selectedvalues = hmFilterData.get(key);
                for (FilterData filterData : Selectedvalues) {
                    if (filterData.is_selected_f) {
                        selectCount++;
                    }
                }
            }
            if (selectCount > 0) {
                holder.tvCategoryName.setText(key + " (" + selectCount + ")");
                holder.tvCategoryName.setTextColor(context.getResources().getColor(R.color.winit_blue));//txt_color Selected
                holder.tvCategoryName.setTypeface(AppConstants.Montserrat_SemiBold);
            } else {
                holder.tvCategoryName.setText(key);
                holder.tvCategoryName.setTextColor(context.getResources().getColor(R.color.black));
                holder.tvCategoryName.setTypeface(AppConstants.Montserrat_SemiBold);
            }

            // The chosen category row is drawn white. All other rows use the translucent tint held
            // in "selected".
            if (selectedCategory.equalsIgnoreCase(key)) {
                holder.itemView.setBackgroundColor(transparent);//ffffff Selected
            } else {
                holder.itemView.setBackgroundColor(selected);
            }

            holder.llCategory.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // isBranchSelectedForArea runs with the new category before arrFilter is
                    // handed to the sub-category list.
                    selectedCategory = key;
                    isBranchSelectedForArea(selectedCategory);
                    filterSubCategoryAdapter.refresh(arrFilter);
                    // This rebinds every row so the background highlight moves to the newly chosen
                    // category.
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getItemCount() {
            return (hmFilterData != null && hmFilterData.size() > 0 ? hmFilterData.size() : 0);
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            LinearLayout llCategory;
            TextView tvCategoryName;

            public ViewHolder(View view) {
                super(view);
                tvCategoryName = view.findViewById(R.id.tvProductCategor);
                llCategory = view.findViewById(R.id.llCategory);
            }
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getItemViewType(int position) {
            // Each position gets its own view type, so a holder is only reused for the same
            // position.
            return position;
        }
    }

    FilterSubCategoryAdapter filterSubCategoryAdapter;

    public class FilterSubCategoryAdapter extends RecyclerView.Adapter<FilterSubCategoryAdapter.ViewHolder> {


        ArrayList<FilterData> arraySubCategory;

        public FilterSubCategoryAdapter(ArrayList<FilterData> array) {
            arraySubCategory = array;
        }

        public void refresh(ArrayList<FilterData> arrSubCategory) {
            this.arraySubCategory = arrSubCategory;
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public FilterSubCategoryAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.rvfilter_product_cat_cell, null);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder viewHolder, final int position) {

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
                    // Area and ASM are single-choice. Every entry of that type is cleared and the
                    // tapped one is set. Tapping the entry that is already selected leaves it
                    // selected, so it can't be unticked here.
                    if (filterData.type.equalsIgnoreCase("Area") || filterData.type.equalsIgnoreCase("ASM")) {
                        // hmFilterData here is the fragment's field, not the FilterCategoryAdapter
                        // copy of the same name.
                        if (hmFilterData.get(filterData.type) != null && hmFilterData.get(filterData.type).size() > 0) {
                            ArrayList<FilterData> Selectedvalues = hmFilterData.get(filterData.type);
                            for (FilterData filterD : Selectedvalues) {
                                filterD.is_selected_f = false;
                            }
                        }
                        filterData.is_selected_f = true;
                        notifyDataSetChanged();
                    } else {
                        // Other types toggle in place. The icon is changed directly, so no rebind
                        // is needed for this row.
                        if (filterData.is_selected_f) {
                            viewHolder.ivcheckbox1.setImageResource(R.drawable.uncheck);
                            filterData.is_selected_f = false;
                        } else {
                            viewHolder.ivcheckbox1.setImageResource(R.drawable.check);
                            filterData.is_selected_f = true;
                        }
                        // This is called after every toggle of a non-Area, non-ASM entry, with
                        // that entry's type.
                        resetChildSelectedOptions(filterData.type);

                    }
                    // The category list is rebound so its "(n)" selection counts match the new
                    // state.
                    filterCategoryAdapter.refresh();
                }
            });
        }

        @Override
        public int getItemCount() {
            return (arraySubCategory != null && arraySubCategory.size() > 0 ? arraySubCategory.size() : 0);
        }

        public class ViewHolder extends RecyclerView.ViewHolder {

            TextView subCategoryName;
            ImageView ivcheckbox1;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                subCategoryName = itemView.findViewById(R.id.subCategoryName);
                ivcheckbox1 = itemView.findViewById(R.id.ivcheckbox1);
            }
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getItemViewType(int position) {
            return position;
        }
    }

    public class SelectedFilterListAdapter extends RecyclerView.Adapter<SelectedFilterListAdapter.ViewHolder> {
        ArrayList<String> arrSelectedList;
        private static final int VIEW_TYPE_LIST = 1;

        public SelectedFilterListAdapter(ArrayList<String> arrayList) {
            arrSelectedList = arrayList;
        }

        @NonNull
        @Override
        public SelectedFilterListAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.selected_filter_list, null);
            return new SelectedFilterListAdapter.ViewHolder(view);
        }

        /**
         * tvAll is shown only when the selected list is null or empty, and hidden as soon as it
         * has entries.
         */
        public void refresh(ArrayList<String> arrayList) {
            if (arrayList != null && arrayList.size() > 0) {
                tvAll.setVisibility(View.GONE);
            } else {
                tvAll.setVisibility(View.VISIBLE);
            }
            arrSelectedList = arrayList;
            notifyDataSetChanged();
        }

        @Override
        public void onBindViewHolder(@NonNull SelectedFilterListAdapter.ViewHolder holder, int position) {
            String filterData = arrSelectedList.get(position);
            holder.tvSubcategory.setTypeface(AppConstants.Montserrat_Bold);
            // Every entry ends with a comma except the last. ["A","B","C"] shows as "A," "B," "C".
            holder.tvSubcategory.setText(filterData + ",");
            if (position == arrSelectedList.size() - 1) {
                holder.tvSubcategory.setText(filterData);
            }
        }

        @Override
        public int getItemCount() {
            return (arrSelectedList != null && arrSelectedList.size() > 0 ? arrSelectedList.size() : 0);
        }

        public class ViewHolder extends RecyclerView.ViewHolder {


            private final TextView tvSubcategory;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                tvSubcategory = (TextView) itemView.findViewById(R.id.tvSubcategory);
            }
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getItemViewType(int position) {
            return position;
        }
    }

    public class MonthAdapter extends BaseAdapter {
        private final ArrayList<MonthItem> monthList;
        private final Context context;
        int color = 0;

        public MonthAdapter(Context context, ArrayList<MonthItem> monthList) {
            this.context = context;
            this.monthList = monthList;
        }

        @Override
        public int getCount() {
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

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            RadioButton radioButton;

            if (convertView == null) {
                radioButton = new RadioButton(context);
                radioButton.setLayoutParams(new AbsListView.LayoutParams(
                        AbsListView.LayoutParams.WRAP_CONTENT, AbsListView.LayoutParams.WRAP_CONTENT));
            } else {
                // Views created here are always RadioButtons, so a recycled view can be cast back.
                radioButton = (RadioButton) convertView;
            }

            MonthItem monthItem = monthList.get(position);
            // The button tint follows the selection: blue when selected, black otherwise.
            if (monthItem.isSelected()) {
                color = ContextCompat.getColor(context, R.color.winit_blue);

            } else {
                color = ContextCompat.getColor(context, R.color.winit_black);

            }
            // CompoundButtonCompat is used so the tint also applies on platform versions without
            // setButtonTintList on RadioButton.
            CompoundButtonCompat.setButtonTintList(radioButton, ColorStateList.valueOf(color));

            radioButton.setText(monthItem.getMonthName());
            radioButton.setChecked(monthItem.isSelected());
            // This gives radio-group behaviour across the grid. Selecting one month clears all
            // others. Tapping the already-selected month does nothing, so one month always stays
            // selected once chosen.
            radioButton.setOnClickListener(v -> {
                if (!monthItem.isSelected()) {
                    monthItem.setSelected(true);
                    // Deselect all other items
                    for (MonthItem item : monthList) {
                        if (item != monthItem) {
                            item.setSelected(false);
                        }
                    }
                    notifyDataSetChanged(); // Update the list
                }
            });

            return radioButton;
        }
    }

    public class MonthItem {
        private boolean isSelected;
        private final String monthName;

        /**
         * Months start unselected until one is tapped.
         */
        public MonthItem(String monthName) {
            this.monthName = monthName;
            this.isSelected = false;
        }

        public boolean isSelected() {
            return isSelected;
        }

        public void setSelected(boolean selected) {
            isSelected = selected;
        }

        public String getMonthName() {
            return monthName;
        }
    }



    
    public class ISDTAAdapter extends RecyclerView.Adapter<ISDTAAdapter.ViewHolder>{

        ArrayList<ISDTA_CW_DO.Default> subrvdata=new ArrayList<>();
        int viewid;
        public ISDTAAdapter(ArrayList<ISDTA_CW_DO.Default> subrvdata){
            this.subrvdata=subrvdata;
        }
        public void refresh(ArrayList<ISDTA_CW_DO.Default> array){
            this.subrvdata=array;
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public ISDTAAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.salesperformance1cell, null);
            return new ISDTAAdapter.ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

            ISDTA_CW_DO.Default data = subrvdata.get(position);
            if (data != null) {
                // Rows alternate white and grey, starting with white at position 0.
                if (position % 2 == 0) {
                    holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.white));
                } else {
                    holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.list_cell_grey));
                }
                holder.Location.setText(""+data.category);
                holder.Target.setText(""+data.iSDCount);
                // Productivity is cast to int, dropping the fraction: 12.9 shows as "12K". The
                // previous value at AchP is shown unrounded.
                holder.Ach.setText((int) data.iSDProductivity+"K");
                holder.AchP.setText(data.iSDPreviousProductivity+"K");
                holder.GrowthDegrowth.setText(data.growth+"%");
                    holder.GrowthDegrowthperpomancesales.setVisibility(View.VISIBLE);
                // Zero growth counts as a decline and gets the red down arrow.
                if (data.growth > 0) {
                    holder.GrowthDegrowthperpomancesales.setText("\u2191");
                    holder.GrowthDegrowthperpomancesales.setTextColor(context.getResources().getColor(R.color.green));
                } else {
                    holder.GrowthDegrowthperpomancesales.setText("\u2193");

                    holder.GrowthDegrowthperpomancesales.setTextColor(context.getResources().getColor(R.color.red_new));
                }
            }

        }

        @Override
        public int getItemCount() {
            return (subrvdata !=null && subrvdata.size() >0? subrvdata.size() : 0);
        }
        public class ViewHolder extends  RecyclerView.ViewHolder{

            TextView Location,Target,Ach,AchP,GrowthDegrowth,GrowthDegrowthperpomancesales;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                // The cell is inflated with a null parent, which drops the root layout params from
                // XML. Width is forced to MATCH_PARENT so rows span the list.
                itemView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT));

                Location = (TextView) itemView.findViewById(R.id.Location);
                Target = (TextView) itemView.findViewById(R.id.Target);
                Ach = (TextView) itemView.findViewById(R.id.Ach);
                AchP = (TextView) itemView.findViewById(R.id.AchP);
                GrowthDegrowth = (TextView) itemView.findViewById(R.id.GrowthDegrowth);
                GrowthDegrowthperpomancesales=(TextView)itemView.findViewById(R.id.GrowthDegrowthperpomancesales);


            }
        }
    }

    public class ZonewiseAdapter extends RecyclerView.Adapter<ZonewiseAdapter.ViewHolder>{

        ArrayList<IsdzonewiseDO.Default> zonedata=new ArrayList<>();
        int viewid;
        boolean isValue=false;
        public ZonewiseAdapter(ArrayList<IsdzonewiseDO.Default> zonedata){
            this.zonedata=zonedata;
        }
        /**
         * isValue is kept by the adapter. The one-argument refresh leaves the last value in place.
         */
        public void refresh(ArrayList<IsdzonewiseDO.Default> array, boolean isValue){
            this.zonedata=array;
            this.isValue=isValue;
            notifyDataSetChanged();
        }
        public void refresh(ArrayList<IsdzonewiseDO.Default> array){
            this.zonedata=array;
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public ZonewiseAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.top_performing_parties_cell_isd, null);
            return new ZonewiseAdapter.ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

            IsdzonewiseDO.Default data = zonedata.get(position);
            if (data != null) {
                if (position % 2 == 0) {
                    holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.white));
                } else {
                    holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.list_cell_grey));
                }
                double growth=data.growth;
                holder.Location.setText(data.label);
                // In value mode, amounts get a rupee sign and an "L" suffix. Otherwise the plain
                // rounded number is shown.
                if(isValue) {
                    holder.Target.setText("\u20B9"+ StringUtils.roundDouble(data.current, 2) + "L");
                    holder.Ach.setText("\u20B9"+ StringUtils.roundDouble(data.previous, 2) + "L");
                }else {
                    holder.Target.setText(""+StringUtils.roundDouble(data.current,2));
                    holder.Ach.setText(""+StringUtils.roundDouble(data.previous,2));
                }
                // If roundDoublePlaces throws, the raw growth double is shown with "%" instead, so
                // the cell is never left blank.
                try {
                    holder.AchP.setText(StringUtils.roundDoublePlaces(data.growth,2)+"%");
                }catch (Exception e){
                    holder.AchP.setText(data.growth+"%");
                    e.printStackTrace();
                }
                // As in ISDTAAdapter, growth of exactly 0.0 shows the red down arrow.
                if (growth > 0.0) {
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
            return (zonedata !=null && zonedata.size() >0? zonedata.size() : 0);
        }
        public class ViewHolder extends  RecyclerView.ViewHolder{

            TextView Location,Target,Ach,AchP;
            TextView GrowthDegrowthperpomance;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                itemView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT));

                // The zone label goes into the Party view, and AchP below is bound to the
                // GrowthDegrowth view of this layout.
                Location = (TextView) itemView.findViewById(R.id.Party);
                Target = (TextView) itemView.findViewById(R.id.Target);
                Ach = (TextView) itemView.findViewById(R.id.Ach);
                AchP = (TextView) itemView.findViewById(R.id.GrowthDegrowth);
                GrowthDegrowthperpomance = (TextView) itemView.findViewById(R.id.GrowthDegrowthperpomance);

                // The arrow view is made visible once per holder, because every bound row sets an
                // up or down arrow.
                GrowthDegrowthperpomance.setVisibility(View.VISIBLE);


            }
        }
    }
    
     



}
