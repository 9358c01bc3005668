package com.galdarix.hmisempower.winit.fragments;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.fragment.BaseFragment;
import com.galdarix.hmisempower.winit.dataobject.ForwardAgeingDo;
import com.galdarix.hmisempower.winit.dataobject.OverAgeingDO;
import com.galdarix.hmisempower.winit.dataobject.SellOutDO;
import com.galdarix.hmisempower.winit.dataobject.SellOutMtdAvgIsdDO;
import com.galdarix.hmisempower.winit.listeners.onChangeViewComponentListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

/**
 * Dashboard fragment holding the adapters for its tables. The adapters are inner, non-static
 * classes so they can read the fragment's context and isSelectedValue_TF_FAMV.
 */
public class PresidentMyDashoardFragment extends BaseFragment implements onChangeViewComponentListener {
    Context context;
    View view;
    int value = 0;
    boolean isSelectedValue_TF_FAMV=true;
    /**
     * Two-column rows of description and value. context must be set on the fragment before any row
     * binds, because the row colours are read through it.
     */
    public class SelloutAdapter extends RecyclerView.Adapter<SelloutAdapter.ViewHolder> {

        ArrayList<SellOutMtdAvgIsdDO> arrayList;

        public SelloutAdapter(ArrayList<SellOutMtdAvgIsdDO> arrayList) {
            this.arrayList = arrayList;
        }

        /**
         * Holds the caller's list reference without copying it, then redraws every row.
         */
        public void refresh(ArrayList<SellOutMtdAvgIsdDO> arrayList) {
            this.arrayList = arrayList;
            notifyDataSetChanged();
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflating with a null parent drops the root layout_* attributes from the cell XML.
            // The ViewHolder sets width and height again for that reason.
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.isd_sellin_and_sellout_cell, null);
            ViewHolder viewHolder = new ViewHolder(v);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {

            if (arrayList != null) {

                // Even positions are white and odd positions grey. The colour is set on every bind
                // because recycled rows keep their last background.
                if (position % 2 == 0)
                    holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.white));
                else
                    holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.list_cell_grey));

                holder.tv_Desc.setText(arrayList.get(position).Description);
                holder.tv_valuesellin_out.setText(arrayList.get(position).Value);
            }
        }


        @Override
        public int getItemCount() {

            // A null or empty list gives no rows, so onBindViewHolder is not called for it.
            if (arrayList != null && arrayList.size() > 0) {
                return arrayList.size();
            } else {
                return 0;
            }
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView tv_Desc, tv_valuesellin_out;

            public ViewHolder(View itemView) {
                super(itemView);
                // Full width, height wrapping the cell. Without this the row has no layout params
                // from the inflate call above.
                itemView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                tv_Desc = (TextView) itemView.findViewById(R.id.tv_Desc);
                tv_valuesellin_out = (TextView) itemView.findViewById(R.id.tv_valuesellin_out);
            }
        }
    }
    /**
     * Category-wise sell-out rows showing today, yesterday and the two month-to-date quantities.
     */
    public class CategoryWiseSelloutAdapter extends RecyclerView.Adapter<CategoryWiseSelloutAdapter.ViewHolder> {

        ArrayList<SellOutDO> arrSelloutDo;

        public CategoryWiseSelloutAdapter(ArrayList<SellOutDO> arrSelloutDo) {
            this.arrSelloutDo = arrSelloutDo;
        }

        public void refresh(ArrayList<SellOutDO> arrSelloutDo) {
            this.arrSelloutDo = arrSelloutDo;
            notifyDataSetChanged();
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.salesperformance1cell, null);
            ViewHolder viewHolder = new ViewHolder(v);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {

            if (arrSelloutDo != null) {

                if (position % 2 == 0)
                    holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.white));
                else
                    holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.list_cell_grey));

                holder.Category.setText(arrSelloutDo.get(position).Category);
                holder.TodaySales.setText(arrSelloutDo.get(position).Today_Qty);
                holder.Y_DaySales.setText(arrSelloutDo.get(position).Y_Qty);
                holder.cM_MTD_Sales.setText(arrSelloutDo.get(position).CM_MTD_Qty);
                holder.lM_MTD_Sales.setText(arrSelloutDo.get(position).LM_MTD_Qty);

            }
        }


        @Override
        public int getItemCount() {

            if (arrSelloutDo != null && arrSelloutDo.size() > 0) {
                return arrSelloutDo.size();
            } else {
                return 0;
            }
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView Category, TodaySales, Y_DaySales, cM_MTD_Sales, lM_MTD_Sales;

            public ViewHolder(View itemView) {
                super(itemView);
                itemView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                // The shared cell's ids are used by column: category, today, yesterday,
                // current-month MTD and last-month MTD fill Location, Target, Ach, AchP and
                // GrowthDegrowth in that order.
                Category = (TextView) itemView.findViewById(R.id.Location);
                TodaySales = (TextView) itemView.findViewById(R.id.Target);
                Y_DaySales = (TextView) itemView.findViewById(R.id.Ach);
                cM_MTD_Sales = (TextView) itemView.findViewById(R.id.AchP);
                lM_MTD_Sales = (TextView) itemView.findViewById(R.id.GrowthDegrowth);
            }
        }
    }
    /**
     * Over-ageing rows, one per map key. Each row shows up to two entries of inventory,
     * over-ageing and forward-ageing figures.
     */
    public class OverAgeingAdapter extends RecyclerView.Adapter<OverAgeingAdapter.ViewHolder> {

        HashMap<String, ArrayList<OverAgeingDO.Default1>> hmOverAgeing = new HashMap<>();
        ArrayList<String> arrRankNames = new ArrayList<>();
        Map<String, Integer> hm;
        ArrayList<String> arrlables;
        boolean isODValue =false;
        public OverAgeingAdapter(Context contxt, HashMap<String, ArrayList<OverAgeingDO.Default1>> hmOverAgeing, ArrayList<String> arrlables) {
            this.hmOverAgeing = hmOverAgeing;
            this.arrlables = arrlables;
            // Rows are ordered by the position of their key in arrlables; unknown keys go last
            hm = new HashMap<>();
            for (int i = 0; i < arrlables.size(); i++) {
                // A label listed twice keeps its last index. For ["North", "South", "North"],
                // "North" ranks at 2, after "South" at 1.
                hm.put(arrlables.get(i), i);
            }
            // arrRankNames must match hmOverAgeing's key set, since rows are counted from the map
            // but bound by rank. Only the constructors and refresh rebuild it, so replace the map
            // through refresh.
            arrRankNames = new ArrayList<>(hmOverAgeing.keySet());
            // getOrDefault needs API 24, so sorting runs only on N and above. On older devices
            // rows keep the HashMap's key-set order, which follows no rule.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Collections.sort(arrRankNames, new Comparator<String>() {
                    @Override
                    public int compare(String o1, String o2) {
                        // Keys missing from arrlables all get Integer.MAX_VALUE and compare equal.
                        // Collections.sort is stable, so they keep their key-set order relative to
                        // each other.
                        return Integer.compare(hm.getOrDefault(o1, Integer.MAX_VALUE), hm.getOrDefault(o2, Integer.MAX_VALUE));
                    }
                });
            }

        }
        /**
         * Same setup as the three-argument constructor, which leaves isODValue false and so shows
         * plain values.
         */
        public OverAgeingAdapter(Context contxt, HashMap<String, ArrayList<OverAgeingDO.Default1>> hmOverAgeing, ArrayList<String> arrlables, boolean isODValue) {
            this.hmOverAgeing = hmOverAgeing;
            this.arrlables = arrlables;
            this.isODValue = isODValue;
            hm = new HashMap<>();
            for (int i = 0; i < arrlables.size(); i++) {
                hm.put(arrlables.get(i), i);
            }
            arrRankNames = new ArrayList<>(hmOverAgeing.keySet());
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Collections.sort(arrRankNames, new Comparator<String>() {
                    @Override
                    public int compare(String o1, String o2) {
                        return Integer.compare(hm.getOrDefault(o1, Integer.MAX_VALUE), hm.getOrDefault(o2, Integer.MAX_VALUE));
                    }
                });
            }

        }

        /**
         * Replaces the map and label order together and re-sorts before notifying, so the count
         * and the rank list change as one.
         */
        public void refresh(Context context, HashMap<String, ArrayList<OverAgeingDO.Default1>> hmOverAgeing, ArrayList<String> arrlables, boolean isODValue) {
            this.hmOverAgeing = hmOverAgeing;
            this.arrlables = arrlables;
            this.isODValue = isODValue;
            hm = new HashMap<>();
            for (int i = 0; i < arrlables.size(); i++) {
                hm.put(arrlables.get(i), i);
            }
            arrRankNames = new ArrayList<>(hmOverAgeing.keySet());
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Collections.sort(arrRankNames, new Comparator<String>() {
                    @Override
                    public int compare(String o1, String o2) {
                        return Integer.compare(hm.getOrDefault(o1, Integer.MAX_VALUE), hm.getOrDefault(o2, Integer.MAX_VALUE));
                    }
                });
            }
            notifyDataSetChanged();
        }
        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.zone_wise_ar_cell, null);
            ViewHolder viewHolder = new ViewHolder(v);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // Positions index the sorted rank list, not the map. A key whose value is null yields
            // a null list, and then only the background is set.
            ArrayList list = hmOverAgeing.get(arrRankNames.get(position));
            // The OD columns are hidden
            holder.tvOD1.setVisibility(View.GONE);
            holder.tvOD2.setVisibility(View.GONE);

            if (position % 2 == 0)
                holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.white));
            else
                holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.list_cell_grey));

            if(list!=null && list.size()>0) {
                holder.tvZone.setText("" + ((OverAgeingDO.Default1) list.get(0)).label.trim());
                holder.tvType1.setText("" + ((OverAgeingDO.Default1) list.get(0)).section);
                // Each row shows at most two entries, from list.get(0) and list.get(1). When only
                // one entry exists, the exception from get(1) leaves the second column blank.
                // Entries past the second are never shown.
                try{
                    holder.tvType2.setText("" + ((OverAgeingDO.Default1) list.get(1)).section);
                }catch (Exception e){
                    holder.tvType2.setText("");
                }
                // With isODValue set, every figure gets an "L" suffix. Otherwise the raw value is
                // shown. Either way the missing second entry shows as an empty string, not "L".
                if(isODValue){
                    holder.tvAR1.setText(((OverAgeingDO.Default1) list.get(0)).Inventory+"L");
                    try{
                        holder.tvAR2.setText(((OverAgeingDO.Default1) list.get(1)).Inventory+"L");
                    }catch (Exception e){
                        holder.tvAR2.setText("");
                    }

                    holder.tvOD1.setText(((OverAgeingDO.Default1) list.get(0)).OverAgeing+"L");
                    try {
                        holder.tvOD2.setText(((OverAgeingDO.Default1) list.get(1)).OverAgeing+"L");
                    }catch (Exception e){
                        holder.tvOD2.setText("");
                    }
                    holder.tv60days1.setText(((OverAgeingDO.Default1) list.get(0)).ForwardAgeing+"L");
                    try {
                        holder.tv60days2.setText(((OverAgeingDO.Default1) list.get(1)).ForwardAgeing+"L");
                    }catch (Exception e){
                        holder.tv60days2.setText("");
                    }

                }else{
                    holder.tvAR1.setText(""+((OverAgeingDO.Default1) list.get(0)).Inventory);
                    try{
                        holder.tvAR2.setText(""+((OverAgeingDO.Default1) list.get(1)).Inventory);
                    }catch (Exception e){
                        holder.tvAR2.setText("");
                    }
                    holder.tvOD1.setText(""+((OverAgeingDO.Default1) list.get(0)).OverAgeing);
                    try {
                        holder.tvOD2.setText(""+((OverAgeingDO.Default1) list.get(1)).OverAgeing);
                    }catch (Exception e){
                        holder.tvOD2.setText("");
                    }
                    holder.tv60days1.setText(""+((OverAgeingDO.Default1) list.get(0)).ForwardAgeing);
                    try {
                        holder.tv60days2.setText(""+((OverAgeingDO.Default1) list.get(1)).ForwardAgeing);
                    }catch (Exception e){
                        holder.tv60days2.setText("");
                    }

                }
            }

        }


        @Override
        public int getItemCount() {
            // This equals arrRankNames.size() only while the map is unchanged since the last
            // rebuild.
            if (hmOverAgeing != null && hmOverAgeing.size() > 0) {
                return hmOverAgeing.size();
            } else {
                return 0;
            }
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView tvZone,tvType1,tvType2,tvAR1,tvAR2,tvOD1,tvOD2,tv60days1,tv60days2;

            public ViewHolder(View itemView) {
                super(itemView);
                itemView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                tvZone = (TextView) itemView.findViewById(R.id.tvZone);
                tvType1 = (TextView) itemView.findViewById(R.id.tvType1);
                tvType2 = (TextView) itemView.findViewById(R.id.tvType2);
                tvAR1 = (TextView) itemView.findViewById(R.id.tvAR1);
                tvAR2 = (TextView) itemView.findViewById(R.id.tvAR2);
                tvOD1 = (TextView) itemView.findViewById(R.id.tvOD1);
                tvOD2 = (TextView) itemView.findViewById(R.id.tvOD2);
                tv60days1 = (TextView) itemView.findViewById(R.id.tv60days1);
                tv60days2 = (TextView) itemView.findViewById(R.id.tv60days2);
            }
        }
    }

    /**
     * Forward-ageing rows of category, model, grouped value and share.
     */
    public class Forward_Ageing_Adapter extends RecyclerView.Adapter<Forward_Ageing_Adapter.ViewHolder> {

        ArrayList<ForwardAgeingDo.Default> arrTCSFAV_Data;

        public Forward_Ageing_Adapter(ArrayList<ForwardAgeingDo.Default> arrTCSFAV_Data) {
            this.arrTCSFAV_Data = arrTCSFAV_Data;
        }

        public void refresh(ArrayList<ForwardAgeingDo.Default> arrTCSFAV_Data) {
            this.arrTCSFAV_Data = arrTCSFAV_Data;
            notifyDataSetChanged();
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.forward_ageing_cell, null);
            ViewHolder viewHolder = new ViewHolder(v);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {

            if (arrTCSFAV_Data != null) {

                if (position % 2 == 0)
                    holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.white));
                else
                    holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.list_cell_grey));

                // The flag is read from the fragment at bind time. Changing it alters only rows
                // bound afterwards, unless the adapter is notified.
                if(isSelectedValue_TF_FAMV)
                    holder.value.setText(FormatValue(arrTCSFAV_Data.get(position).groupVal)+"L");
                else
                    holder.value.setText(""+FormatValue(arrTCSFAV_Data.get(position).groupVal));

                holder.category.setText(arrTCSFAV_Data.get(position).category);
                holder.model.setText(arrTCSFAV_Data.get(position).model);
                // sharePercent is shown as given, with "%" appended.
                holder.sharepercentage.setText(arrTCSFAV_Data.get(position).sharePercent+"%");
            }
        }


        @Override
        public int getItemCount() {
            if (arrTCSFAV_Data != null && arrTCSFAV_Data.size() > 0) {
                return arrTCSFAV_Data.size();
            } else {
                return 0;
            }
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView category,model,value,sharepercentage;

            public ViewHolder(View itemView) {
                super(itemView);
                itemView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                category = (TextView) itemView.findViewById(R.id.category);
                model = (TextView) itemView.findViewById(R.id.model);
                value = (TextView) itemView.findViewById(R.id.value);
                sharepercentage = (TextView) itemView.findViewById(R.id.sharepercentage);
            }
        }
    }

    Map<String, Integer> hm ;
    ArrayList<String> arrRankNames = new ArrayList<>();


}
