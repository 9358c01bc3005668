package com.cyteza.hmis.winit.fragments;

import android.content.Context;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.fragment.BaseFragment;
import com.galdarix.hmisempower.winit.dataobject.ARODPerformanceDO;
import com.galdarix.hmisempower.winit.dataobject.ARTargetAchDO;
import com.galdarix.hmisempower.winit.dataobject.CategoryDO;
import com.galdarix.hmisempower.winit.dataobject.FilterData;
import com.galdarix.hmisempower.winit.dataobject.SegmentTargetAndAchDO;
import com.galdarix.hmisempower.winit.listeners.onChangeViewComponentListener;
import com.galdarix.hmisempower.winit.utilities.AppConstants;
import com.cyteza.hmis.winit.dataobject.ZoneDSPDO;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

public class PGHPresidentMyDashoardFragment extends BaseFragment implements onChangeViewComponentListener {

    Context context;
    SegmentTargetAndAchDO.Data data;
    View view;
    HashMap<String, ArrayList<FilterData>> hmFilterData;
    LinearLayout i2;
    ArrayList<String> arrRankNames = new ArrayList<>();
    Map<String, Integer> hm;
    String[] rankOrder = {"Country", "Zone", "State", "Branch", "ASM", "Area", "Partner"};
    String ARODPerformance = "";
    HashMap<String, ArrayList<ARODPerformanceDO.Default1>> hmARODPerformance = new HashMap<>();

    public class ARODPerformance extends RecyclerView.Adapter<ARODPerformance.ViewHolder> {

        HashMap<String, ArrayList<ARODPerformanceDO.Default1>> hmARODPerformance = new HashMap<>();
        Map<String, Integer> hm;
        ArrayList<String> arrRankNames = new ArrayList<>();
        boolean isODValue=false;
        ArrayList<String> arrlables;
        /**
         * Row order follows arrlables: each label's index in that list is its sort rank. The rank
         * list is a snapshot of the map's keys taken here, so later changes to the map are not
         * reflected in row order.
         */
        public ARODPerformance(Context mContext, HashMap<String, ArrayList<ARODPerformanceDO.Default1>> hmARODPerformance,ArrayList<String> arrlables) {
            this.hmARODPerformance = hmARODPerformance;
            this.arrlables = arrlables;
            hm = new HashMap<>();
            for (int i = 0; i < arrlables.size(); i++) {
                hm.put(arrlables.get(i), i);
            }
            arrRankNames = new ArrayList<>(hmARODPerformance.keySet());
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Collections.sort(arrRankNames, new Comparator<String>() {
                    @Override
                    public int compare(String o1, String o2) {
                        // Keys missing from arrlables get Integer.MAX_VALUE, so they sort after
                        // every listed label. Collections.sort is stable, so unlisted keys keep
                        // their HashMap iteration order among themselves. For example, with labels
                        // ["Zone","Branch"] and keys {"X","Branch","Zone"}, the order is Zone,
                        // Branch, X. Map.getOrDefault needs API 24, so on older devices rows stay
                        // in raw HashMap key order.
                        return Integer.compare(hm.getOrDefault(o1, Integer.MAX_VALUE), hm.getOrDefault(o2, Integer.MAX_VALUE));

                    }
                });
            }
        }
        /**
         * Same as the three-argument constructor, except that isODValue picks the suffix shown in
         * the days columns.
         */
        public ARODPerformance(Context mContext, HashMap<String, ArrayList<ARODPerformanceDO.Default1>> hmARODPerformance,ArrayList<String> arrlables,boolean isODValue) {
            this.hmARODPerformance = hmARODPerformance;
            this.arrlables = arrlables;
            this.isODValue = isODValue;
            hm = new HashMap<>();
            for (int i = 0; i < arrlables.size(); i++) {
                hm.put(arrlables.get(i), i);
            }
            arrRankNames = new ArrayList<>(hmARODPerformance.keySet());
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Collections.sort(arrRankNames, new Comparator<String>() {
                    @Override
                    public int compare(String o1, String o2) {
                        return Integer.compare(hm.getOrDefault(o1, Integer.MAX_VALUE), hm.getOrDefault(o2, Integer.MAX_VALUE));

                    }
                });
            }
        }
        @Override
        public ARODPerformance.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.zone_wise_ar_cell, null);
            return new ARODPerformance.ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // This relies on arrRankNames having the same size as hmARODPerformance, which holds
            // only while the map is unchanged after construction.
            ArrayList<ARODPerformanceDO.Default1> list = hmARODPerformance.get(arrRankNames.get(position));

            // Both branches set a colour, so a recycled view never keeps the previous row's
            // stripe. Even rows are white and odd rows are grey.
            if (position % 2 == 0) {
                // This reads the fragment's context field, not the context passed to the
                // constructor.
                holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.white));
            } else {
                holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.list_cell_grey));
            }

            if (list != null && list.size() > 0) {
                // Each row shows at most two entries, the first and second of the list. Any
                // entries past index 1 are never displayed.
                holder.tvZone.setText("" + list.get(0).label.trim());
                holder.tvType1.setText("" + list.get(0).section);
                try {
                    // A list with a single entry makes get(1) throw, and the catch blanks the
                    // second column instead of failing the row.
                    holder.tvType2.setText("" + list.get(1).section);
                } catch (Exception e) {
                    holder.tvType2.setText("");
                }
                holder.tvAR1.setText(list.get(0).aR + "L");
                try {
                    holder.tvAR2.setText(list.get(1).aR + "L");
                } catch (Exception e) {
                    holder.tvAR2.setText("");
                }
                holder.tvOD1.setText(list.get(0).oD + "L");
                try {
                    holder.tvOD2.setText(list.get(1).oD + "L");
                } catch (Exception e) {
                    holder.tvOD2.setText("");
                }
                // When true, the days column is suffixed "L" like the AR and OD columns. Otherwise
                // it is shown as a percentage.
                if(isODValue) {
                    holder.tv60days1.setText(list.get(0).daysOD + "L");
                    try {
                        holder.tv60days2.setText(list.get(1).daysOD + "L");
                    } catch (Exception e) {
                        holder.tv60days2.setText("");
                    }
                }else{
                    holder.tv60days1.setText(list.get(0).daysOD + "%");
                    try {
                        holder.tv60days2.setText(list.get(1).daysOD + "%");
                    } catch (Exception e) {
                        holder.tv60days2.setText("");
                    }
                }
            }
        }

        @Override
        public int getItemCount() {
            // A null or empty map yields zero rows, so onBindViewHolder is never called against an
            // empty arrRankNames.
            if (hmARODPerformance != null && hmARODPerformance.size() > 0) {
                return hmARODPerformance.size();
            } else {
                return 0;
            }
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView tvZone, tvType1, tvType2, tvAR1, tvAR2, tvOD1, tvOD2, tv60days1, tv60days2;

            public ViewHolder(View itemView) {
                super(itemView);
                // The cell is inflated with a null parent, which discards the layout's root
                // params. Width and height are therefore set here so the row spans the list.
                itemView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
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

    public class FilterListAdapter extends RecyclerView.Adapter<FilterListAdapter.ViewHolder> {
        int SelectedPosition = -1;
        String[] rankOrder = {"Country", "Zone", "State", "Branch", "ASM", "Area", "Partner"};
        ArrayList<String> arrFilterRankNames = new ArrayList<>();
        Map<String, Integer> hm;

        @Override
        public FilterListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.dashboard_filter, null);
            return new FilterListAdapter.ViewHolder(view);
        }

        HashMap<String, ArrayList<FilterData>> hmFilterData;
        private ArrayList<CategoryDO> SubCategoryList;


        /**
         * This constructor leaves hmFilterData null, so getItemCount returns 0 until
         * refresh(HashMap) supplies data.
         */
        public FilterListAdapter(ArrayList<CategoryDO> SubCategoryList) {
            this.SubCategoryList = SubCategoryList;
            setSelectedPosition(-1);
            notifyDataSetChanged();
        }


        /**
         * Chips are ordered by rankOrder, Country through Partner. Any other key sorts last, and
         * only on API 24 and above.
         */
        public FilterListAdapter(HashMap<String, ArrayList<FilterData>> hmFilterData) {
            this.hmFilterData = hmFilterData;
            if (hmFilterData != null && hmFilterData.size() > 0) {
                hm = new HashMap<>();
                for (int i = 0; i < rankOrder.length; i++) {
                    hm.put(rankOrder[i], i);
                }
                arrFilterRankNames = new ArrayList<>(hmFilterData.keySet());
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    Collections.sort(arrFilterRankNames, new Comparator<String>() {
                        @Override
                        public int compare(String o1, String o2) {
                            return Integer.compare(hm.getOrDefault(o1, Integer.MAX_VALUE), hm.getOrDefault(o2, Integer.MAX_VALUE));

                        }
                    });
                }
            }
        }


        public void setSelectedPosition(int SelectedPosition) {
            this.SelectedPosition = SelectedPosition;
            notifyDataSetChanged();
        }

        /**
         * With a null or empty map, hm and arrFilterRankNames keep their previous contents, but
         * getItemCount returns 0, so the stale names are never bound. The selection is always
         * reset to -1.
         */
        public void refresh(HashMap<String, ArrayList<FilterData>> hmFilterData) {
            this.hmFilterData = hmFilterData;
            if (hmFilterData != null && hmFilterData.size() > 0) {
                hm = new HashMap<>();
                for (int i = 0; i < rankOrder.length; i++) {
                    hm.put(rankOrder[i], i);
                }
                arrFilterRankNames = new ArrayList<>(hmFilterData.keySet());
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    Collections.sort(arrFilterRankNames, new Comparator<String>() {
                        @Override
                        public int compare(String o1, String o2) {
                            return Integer.compare(hm.getOrDefault(o1, Integer.MAX_VALUE), hm.getOrDefault(o2, Integer.MAX_VALUE));

                        }
                    });
                }
            }
            setSelectedPosition(-1);
            notifyDataSetChanged();
        }

        /**
         * Redraws with the current map, for example after is_selected_f flags change, without
         * re-sorting or clearing the selection.
         */
        public void refresh() {
            notifyDataSetChanged();
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            Animation animation = AnimationUtils.loadAnimation(holder.itemView.getContext(), R.anim.slide_up);
            // Overrides whatever duration the slide_up resource declares.
            animation.setDuration(100);

            String key = arrFilterRankNames.get(position);
            Log.i("filterdata", "run: " + key);
            // Counts the selected values under this rank. For example, two selected zones show the
            // label "Zone (2)" in blue, and none shows the plain key in black.
            int count = 0;
            // Assumes every sorted key still maps to a list; a key without one would fail in the
            // loop below.
            ArrayList<FilterData> list = hmFilterData.get(key);
            for (FilterData item : list) {
                if (item.is_selected_f) {
                    count++;
                }
            }
            if (count > 0) {
                holder.tvSubcategory.setText(key + " (" + count + ")");
                holder.tvSubcategory.setTextColor(context.getResources().getColor(R.color.winit_blue));
                holder.tvSubcategory.setTypeface(AppConstants.Montserrat_SemiBold);
                holder.llSubcatBg.setBackground(getResources().getDrawable(R.drawable.subcategorycellborder));
            } else {
                holder.tvSubcategory.setText(key);
                holder.tvSubcategory.setTextColor(context.getResources().getColor(R.color.black));
                holder.tvSubcategory.setTypeface(AppConstants.Montserrat_SemiBold);
                holder.llSubcatBg.setBackground(getResources().getDrawable(R.drawable.subcat_unselect));
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The key is captured per bind, so a recycled view opens the popup for the
                    // rank it currently shows.
                    showFilterPopup(key);
                }
            });
            holder.itemView.setAnimation(animation);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getItemViewType(int position) {
            // Returning the position as the view type gives every row its own type, so holders are
            // never reused across positions.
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
            ImageView subTag;
            LinearLayout llSubcatBg;
            private final TextView tvSubcategory;

            public ViewHolder(View itemView) {
                super(itemView);
                tvSubcategory = (TextView) itemView.findViewById(R.id.tvSubcategory);
                llSubcatBg = (LinearLayout) itemView.findViewById(R.id.llSubcatBg);
                subTag = (ImageView) itemView.findViewById(R.id.subTag);
            }
        }
    }

    public class Zonewisedata extends RecyclerView.Adapter<Zonewisedata.ViewHolder> {
        private final Context context;
        private final ArrayList<ARTargetAchDO.Default1> datalist;
        ArrayList<ARTargetAchDO.Default1> arrTppDatanew;
        ArrayList<String> arrlables;

        public Zonewisedata(Context context, ArrayList<ARTargetAchDO.Default1> datalist,ArrayList<String> arrlables) {
            this.context = context;
            this.datalist = datalist;
            this.arrlables =arrlables;
        }

        public void refresh(ArrayList<ARTargetAchDO.Default1> arrTppDatanew) {
            this.arrTppDatanew = arrTppDatanew;
            notifyDataSetChanged();
        }

        @Override
        public Zonewisedata.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.zonewise_achiveandtarget_cell, null);
            return new Zonewisedata.ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // Rows come only from datalist; a position outside it binds nothing.
            if (datalist != null && position < datalist.size()) {
                ARTargetAchDO.Default1 obj = datalist.get(position);
                if (obj != null) {
                    // Only even rows are painted here; odd rows keep whatever background the
                    // inflated or recycled view already has.
                    if (position % 2 == 0) {
                        holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.white));
                    }
                    holder.Location.setText("" + obj.label);
                    // Target and achievement are suffixed "L" and achP "%". String concatenation
                    // prints a null field as "null".
                    holder.Target.setText("" + obj.target+"L");
                    holder.Ach.setText("" + obj.ach+"L");
                    holder.GrowthDegrowth.setText("" + obj.achP+"%");
                }
            }
        }

        @Override
        public int getItemCount() {
            if (datalist.size() > 0) {
                return datalist.size();
            } else {
                return 0;
            }
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView Location, Target, Ach, GrowthDegrowth;

            public ViewHolder(View itemView) {
                super(itemView);
                itemView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                // The Location field is bound to the Party view id of the shared cell layout.
                Location = (TextView) itemView.findViewById(R.id.Party);
                Target = (TextView) itemView.findViewById(R.id.Target);
                Ach = (TextView) itemView.findViewById(R.id.Ach);
                GrowthDegrowth = (TextView) itemView.findViewById(R.id.GrowthDegrowth);
            }
        }
    }
    /**
     * This adapter reuses the target/achievement cell layout. Target shows the current value, Ach
     * the previous value, and GrowthDegrowth the growth, with no unit suffixes.
     */
    public class ZonewiseDspdatadapter extends RecyclerView.Adapter<ZonewiseDspdatadapter.ViewHolder> {
        private final Context context;
        private final ArrayList<ZoneDSPDO.Default1> datalist;
        ArrayList<ZoneDSPDO.Default1> arrTppDatanew;
        ArrayList<String> arrlables;

        public ZonewiseDspdatadapter(Context context, ArrayList<ZoneDSPDO.Default1> datalist,ArrayList<String> arrlables) {
            this.context = context;
            this.datalist = datalist;
            this.arrlables =arrlables;
        }

        public void refresh(ArrayList<ZoneDSPDO.Default1> arrTppDatanew) {
            this.arrTppDatanew = arrTppDatanew;
            notifyDataSetChanged();
        }

        @Override
        public ZonewiseDspdatadapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.zonewise_achiveandtarget_cell, null);
            return new ZonewiseDspdatadapter.ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            if (datalist != null && position < datalist.size()) {
                ZoneDSPDO.Default1 obj = datalist.get(position);
                if (obj != null) {
                    if (position % 2 == 0) {
                        holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.white));
                    }
                    // String concatenation turns numbers into text, and a null field into the
                    // literal "null".
                    holder.Location.setText("" + obj.location);
                    holder.Target.setText("" + obj.current);
                    holder.Ach.setText("" + obj.previous);
                    holder.GrowthDegrowth.setText("" + obj.growth);
                }
            }
        }

        @Override
        public int getItemCount() {
            if (datalist.size() > 0) {
                return datalist.size();
            } else {
                return 0;
            }
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView Location, Target, Ach, GrowthDegrowth;

            public ViewHolder(View itemView) {
                super(itemView);
                itemView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                Location = (TextView) itemView.findViewById(R.id.Party);
                Target = (TextView) itemView.findViewById(R.id.Target);
                Ach = (TextView) itemView.findViewById(R.id.Ach);
                GrowthDegrowth = (TextView) itemView.findViewById(R.id.GrowthDegrowth);
            }
        }
    }

}
