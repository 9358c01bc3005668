package com.galdarix.hmisempower.winit.fragments;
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
import com.cyteza.hmis.winit.dataobject.TCDSPDO;
import com.cyteza.hmis.winit.dataobject.ZoneDSPDO;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

public class PresidentMyDashoardFragment extends BaseFragment implements onChangeViewComponentListener {
    Context context;
    SegmentTargetAndAchDO.Data data;
    Map<String, Integer> hm;
    HashMap<String, ArrayList<FilterData>> hmFilterData;
    LinearLayout i2;
    View view;
    ArrayList<String> arrRankNames = new ArrayList<>();
    /**
     * Rank order used for sorting filter keys. Keys not named here go last.
     */
    String[] rankOrder = {"Country","Zone","State", "Branch", "ASM", "Area", "Partner"};
    String ARODPerformance = "";
    HashMap<String, ArrayList<ARODPerformanceDO.Default1>> hmARODPerformance = new HashMap<>();

    public class TccdspAdapter extends RecyclerView.Adapter<TccdspAdapter.ViewHolder>{
        private final Context context;
        ArrayList<TCDSPDO.Default1> arrDatanew;
        private final ArrayList<TCDSPDO.Default1> tcdspdatalist;

        public TccdspAdapter(Context context, ArrayList<TCDSPDO.Default1> tcdspdatalist) {
            this.context = context;
            this.tcdspdatalist = tcdspdatalist;
        }

        /**
         * The list is stored in arrDatanew, but binding reads only tcdspdatalist. This call just
         * redraws the list given to the constructor.
         */
        public void refresh(ArrayList<TCDSPDO.Default1> arrDatanew) {
            this.arrDatanew = arrDatanew;
            notifyDataSetChanged();
        }
        @Override
        public TccdspAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemLayoutView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.tcdsp_table_cell, null);
            return new ViewHolder(itemLayoutView);

        }
        @Override
        public void onBindViewHolder(TccdspAdapter.ViewHolder holder, int position) {

            if (tcdspdatalist != null && position < tcdspdatalist.size()) {
                final TCDSPDO.Default1 tcdspdo = tcdspdatalist.get(position);
                if (tcdspdo != null) {
                    // Alternates white and grey backgrounds by position, so rows are striped.
                    if (position % 2 == 0) {
                        holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.white));
                    } else {
                        holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.list_cell_grey));

                    }

                    // Concatenating with "" turns each field into text. A null field shows as
                    // "null".
                    holder.tvc1.setText(""+tcdspdo.company);
                    holder.tvc2.setText(""+tcdspdo.ref);
                    holder.tvc3.setText("" + tcdspdo.ac);
                    holder.tvc4.setText("" + tcdspdo.ce);
                    holder.tvc5.setText("" + tcdspdo.wm);

                }
            }
        }

        @Override
        public int getItemCount() {
            // A null list here throws, unlike onBindViewHolder, which checks for null.
            if (tcdspdatalist.size() > 0) {
                return tcdspdatalist.size();
            }
            return 0;
        }


        public class ViewHolder extends RecyclerView.ViewHolder {
            /**
             * Only tvc1 to tvc5 are filled in onBindViewHolder. The other views keep the text from
             * the layout.
             */
            TextView tvc1, tvc2, tvc3,tvc4,tvc5, tvc6,tvc7,tvc8,tvc9,tvc10,tvc11,tvc12,tvc13,tvc14;

            public ViewHolder(View itemLayoutView) {
                super(itemLayoutView);

                // Inflating with a null parent drops the layout params of the cell's root. Full
                // width is therefore set here in code.
                itemLayoutView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT));
                tvc1=(TextView)itemLayoutView.findViewById(R.id.tvc1);
                tvc2=(TextView)itemLayoutView.findViewById(R.id.tvc2);
                tvc3=(TextView)itemLayoutView.findViewById(R.id.tvc3);
                tvc4=(TextView)itemLayoutView.findViewById(R.id.tvc4);
                tvc5=(TextView)itemLayoutView.findViewById(R.id.tvc5);
                tvc6=(TextView)itemLayoutView.findViewById(R.id.tvc6);
                tvc7=(TextView)itemLayoutView.findViewById(R.id.tvc7);
                tvc8=(TextView)itemLayoutView.findViewById(R.id.tvc8);
                tvc9=(TextView)itemLayoutView.findViewById(R.id.tvc9);
                tvc10=(TextView)itemLayoutView.findViewById(R.id.tvc10);
                tvc11=(TextView)itemLayoutView.findViewById(R.id.tvc11);
                tvc12=(TextView)itemLayoutView.findViewById(R.id.tvc12);
                tvc13=(TextView)itemLayoutView.findViewById(R.id.tvc13);
                tvc14=(TextView)itemLayoutView.findViewById(R.id.tvc14);


            }
        }
    }
    public class ZonewiseDspdatadapter extends RecyclerView.Adapter<ZonewiseDspdatadapter.ViewHolder>{
        private final Context context;
        ArrayList<ZoneDSPDO.Default1> arrTppDatanew;
        private final ArrayList<ZoneDSPDO.Default1> datalist;

        public ZonewiseDspdatadapter(Context context, ArrayList<ZoneDSPDO.Default1> datalist) {
            this.context = context;
            this.datalist = datalist;
        }

        /**
         * The list is stored in arrTppDatanew, but binding reads only datalist. This call just
         * redraws the constructor's list.
         */
        public void refresh(ArrayList<ZoneDSPDO.Default1> arrTppDatanew) {
            this.arrTppDatanew = arrTppDatanew;
            notifyDataSetChanged();
        }
        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemLayoutView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.tchdsp_table_cell, null);
            return new ViewHolder(itemLayoutView);

        }
        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {

            if (datalist != null && position < datalist.size()) {
                final ZoneDSPDO.Default1 pdaFreshinfo = datalist.get(position);
                if (pdaFreshinfo != null) {
                    double val = pdaFreshinfo.growth;
                    // Only even rows get a background set here. Odd rows keep whatever background
                    // the cell layout defines.
                    if (position % 2 == 0) {
                        holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.white));
                    }
                    holder.Party.setText(pdaFreshinfo.location+"");
                    holder.Target.setText(pdaFreshinfo.current+"");
                    holder.Ach.setText(pdaFreshinfo.previous+"");
                    holder.GrowthDegrowth.setText(pdaFreshinfo.growth+"%");
                    // Only positive growth counts as a rise. Growth of 0 or below shows ↓ in red.
                    // For example, 2.5 shows "2.5%" with a green ↑.
                    if (val>0) {
                        holder.GrowthDegrowthperpomance.setText("↑");
                        holder.GrowthDegrowthperpomance.setTextColor(context.getResources().getColor(R.color.green));
                    }else {
                        holder.GrowthDegrowthperpomance.setText("↓");
                        holder.GrowthDegrowthperpomance.setTextColor(context.getResources().getColor(R.color.red_new));
                    }
                }
            }
        }

        @Override
        public int getItemCount() {
            if (datalist.size() > 0) {
                return datalist.size();
            }
            return 0;
        }


        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView Party,Target,Ach, GrowthDegrowthperpomance,GrowthDegrowth;

            public ViewHolder(View itemLayoutView) {
                super(itemLayoutView);

                // Same reason as the other holders: a null parent at inflation leaves the cell
                // without layout params.
                itemLayoutView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT));
                Party=(TextView)itemLayoutView.findViewById(R.id.Party);
                Target=(TextView)itemLayoutView.findViewById(R.id.Target);
                Ach=(TextView)itemLayoutView.findViewById(R.id.Ach);
                GrowthDegrowthperpomance=(TextView)itemLayoutView.findViewById(R.id.GrowthDegrowthperpomance);
                GrowthDegrowth=(TextView)itemLayoutView.findViewById(R.id.GrowthDegrowth);
            }
        }
    }

    public class Zonewisedata extends RecyclerView.Adapter<Zonewisedata.ViewHolder>{
        private final Context context;
        ArrayList<ARTargetAchDO.Default1> arrTppDatanew;
        private final ArrayList<ARTargetAchDO.Default1> datalist;
        ArrayList<String> arrlables;

        public Zonewisedata(Context context, ArrayList<ARTargetAchDO.Default1> datalist,ArrayList<String> arrlables) {
            this.context = context;
            this.datalist = datalist;
            this.arrlables=arrlables;
        }

        /**
         * As in the other adapters, binding reads only datalist. The stored list does not change
         * what is shown.
         */
        public void refresh(ArrayList<ARTargetAchDO.Default1> arrTppDatanew) {
            this.arrTppDatanew = arrTppDatanew;
            notifyDataSetChanged();
        }
        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemLayoutView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.zonewise_achiveandtarget_cell, null);
            return new ViewHolder(itemLayoutView);

        }
        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {

            if (datalist != null && position < datalist.size()) {
                final ARTargetAchDO.Default1 pdaFreshinfo = datalist.get(position);
                if (pdaFreshinfo != null) {
                    if (position % 2 == 0) {
                        holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.white));
                    }
                    holder.Location.setText(pdaFreshinfo.label+"");
                    // Target and achievement values get an "L" suffix, and achP gets a "%" suffix.
                    holder.Target.setText(pdaFreshinfo.target+"L");
                    holder.Ach.setText(pdaFreshinfo.ach+"L");
                    holder.GrowthDegrowth.setText(pdaFreshinfo.achP+"%");

                }
            }
        }

        @Override
        public int getItemCount() {
            if (datalist.size() > 0) {
                return datalist.size();
            }
            return 0;
        }


        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView Location,Target,Ach, GrowthDegrowth;

            public ViewHolder(View itemLayoutView) {
                super(itemLayoutView);

                itemLayoutView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT));
                // Location is bound to the view with id Party in the cell layout.
                Location=(TextView)itemLayoutView.findViewById(R.id.Party);
                Target=(TextView)itemLayoutView.findViewById(R.id.Target);
                Ach=(TextView)itemLayoutView.findViewById(R.id.Ach);
                GrowthDegrowth=(TextView)itemLayoutView.findViewById(R.id.GrowthDegrowth);

            }
        }
    }
    public class ARODPerformance extends RecyclerView.Adapter<ARODPerformance.ViewHolder>{
        HashMap<String, ArrayList<ARODPerformanceDO.Default1>> hmARODPerformance =new HashMap<>();
        ArrayList<String> arrRankNames =new ArrayList<>();
        ArrayList<String> arrlables;
        boolean isODValue=false;
        Map<String, Integer> hm;

        public ARODPerformance(Context context, HashMap<String, ArrayList<ARODPerformanceDO.Default1>> hmARODPerformance,ArrayList<String> arrlables) {
            this.hmARODPerformance = hmARODPerformance;
            this.arrlables=arrlables;
            hm = new HashMap<>();
            // Maps each label to its index for sorting. If a label appears twice, the later index
            // wins because put overwrites.
            for (int i = 0; i< arrlables.size(); i++) {
                hm.put(arrlables.get(i), Integer.valueOf(i));
            }

            arrRankNames = new ArrayList<>(hmARODPerformance.keySet());
            // Order keys by their position in arrlables; unknown keys go last
            if(Build.VERSION.SDK_INT>= 24) {
                Collections.sort(arrRankNames, new Comparator<String>() {
                    @Override
                    public int compare(String s, String t1) {

                        return Integer.compare(hm.getOrDefault(s, Integer.MAX_VALUE), hm.getOrDefault(t1, Integer.MAX_VALUE));
                    }
                });
            }
        }

        /**
         * Same setup as the first constructor, plus isODValue, which picks the suffix of the days
         * column.
         */
        public ARODPerformance(Context context, HashMap<String, ArrayList<ARODPerformanceDO.Default1>> hmARODPerformance,ArrayList<String> arrlables,boolean isODValue) {
            this.hmARODPerformance = hmARODPerformance;
            this.arrlables=arrlables;
            this.isODValue=isODValue;
            hm = new HashMap<>();
            for (int i = 0; i< arrlables.size(); i++) {
                hm.put(arrlables.get(i), Integer.valueOf(i));
            }

            arrRankNames = new ArrayList<>(hmARODPerformance.keySet());
            if(Build.VERSION.SDK_INT>= 24) {
                Collections.sort(arrRankNames, new Comparator<String>() {
                    @Override
                    public int compare(String s, String t1) {

                        return Integer.compare(hm.getOrDefault(s, Integer.MAX_VALUE), hm.getOrDefault(t1, Integer.MAX_VALUE));
                    }
                });
            }
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView= LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.zone_wise_ar_cell, null);
            return new  ViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // Row n shows the map entry whose key is arrRankNames[n], so rows follow the sorted
            // key order rather than the map's order. Its list fills up to two sections side by
            // side, from index 0 and index 1.
            ArrayList<ARODPerformanceDO.Default1> arrarodPerformanceDO =hmARODPerformance.get(arrRankNames.get(position));

            if (position % 2 == 0) {
                // This context is the fragment's field. The constructor's context argument is
                // never stored.
                holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.white));
            } else {
                holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.list_cell_grey));
            }


            if (arrarodPerformanceDO!=null && arrarodPerformanceDO.size()>0){
                holder.tvZone.setText(""+arrarodPerformanceDO.get(0).label.trim());
                holder.tvType1.setText(""+arrarodPerformanceDO.get(0).section);
                // A key with only one entry throws IndexOutOfBoundsException on get(1). The catch
                // blanks the second column instead. The AR, OD and days columns below handle this
                // the same way.
                try {
                    holder.tvType2.setText(""+arrarodPerformanceDO.get(1).section);
                }catch (Exception e){
                    holder.tvType2.setText("");
                }

                holder.tvAR1.setText(arrarodPerformanceDO.get(0).aR+"L");
                try {
                    holder.tvAR2.setText(arrarodPerformanceDO.get(1).aR+"L");
                }catch (Exception e){
                    holder.tvAR2.setText("");
                }
                holder.tvOD1.setText(arrarodPerformanceDO.get(0).oD+"L");
                try {
                    holder.tvOD2.setText(arrarodPerformanceDO.get(1).oD+"L");
                }catch (Exception e){
                    holder.tvOD2.setText("");
                }

                // isODValue changes only the suffix. The same daysOD value is shown with "L" when
                // true and with "%" otherwise.
                if (isODValue){
                    holder.tv60days1.setText(arrarodPerformanceDO.get(0).daysOD+"L");
                    try {
                        holder.tv60days2.setText(arrarodPerformanceDO.get(1).daysOD+"L");
                    }catch (Exception e){
                        holder.tv60days2.setText("");
                    }

                }else {
                    holder.tv60days1.setText(arrarodPerformanceDO.get(0).daysOD+"%");
                    try {
                        holder.tv60days2.setText(arrarodPerformanceDO.get(1).daysOD+"%");
                    }catch (Exception e){
                        holder.tv60days2.setText("");
                    }
                }

            }
        }



        @Override
        public int getItemCount() {
            // The count comes from the map, but the rows come from arrRankNames, which is copied
            // from the key set once in the constructor. The two agree only while the map keeps the
            // keys it had then.
            if (hmARODPerformance!=null && hmARODPerformance.size()>0){
                return hmARODPerformance.size();
            }
            return 0;
        }



        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView tvZone,tvType1,tvType2,tvAR1,tvAR2,tvOD1,tvOD2,tv60days1,tv60days2;

            public ViewHolder(View itemView) {
                super(itemView);

                itemView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT));

                tvZone=(TextView)itemView.findViewById(R.id.tvZone);
                tvType1=(TextView)itemView.findViewById(R.id.tvType1);
                tvType2=(TextView)itemView.findViewById(R.id.tvType2);

                tvAR1=(TextView)itemView.findViewById(R.id.tvAR1);
                tvAR2=(TextView)itemView.findViewById(R.id.tvAR2);

                tvOD1=(TextView)itemView.findViewById(R.id.tvOD1);
                tvOD2=(TextView)itemView.findViewById(R.id.tvOD2);

                tv60days1=(TextView)itemView.findViewById(R.id.tv60days1);
                tv60days2=(TextView)itemView.findViewById(R.id.tv60days2);
            }
        }
    }

    public class FilterListAdapter extends RecyclerView.Adapter<FilterListAdapter.ViewHolder>{

        int SelectedPosition = -1;
        /**
         * The ranks are listed in this order. It must match the fragment's own rankOrder for
         * filter lists to sort the same way.
         */
        String[] rankOrder = {"Country","Zone","State", "Branch", "ASM", "Area", "Partner"};
        ArrayList<String> arrFilterRankNames=new ArrayList<>(); // used to show ranks in sorted Order
        private ArrayList<CategoryDO> SubCategoryList;
        HashMap<String, ArrayList<FilterData>> hmFilterData;
        Map<String, Integer> hm;

        /**
         * This constructor leaves hmFilterData null, so the list shows no rows until refresh is
         * given a non-empty map.
         */
        public FilterListAdapter(ArrayList<CategoryDO> SubCategoryList) {
            this.SubCategoryList = SubCategoryList;
            setSelectedPosition(-1);
            notifyDataSetChanged();
        }
        public FilterListAdapter(HashMap<String, ArrayList<FilterData>> hmFilterData) {
            this.hmFilterData = hmFilterData;
            // On a null or empty map, hm stays null and arrFilterRankNames stays empty.
            // getItemCount then returns 0, so onBindViewHolder is never reached.
            if (hmFilterData != null && hmFilterData.size() > 0) {
                hm = new HashMap<>();
                for (int i = 0; i < rankOrder.length; i++) {
                    hm.put(rankOrder[i], Integer.valueOf(i));
                }


                arrFilterRankNames = new ArrayList<>(hmFilterData.keySet());
                // Below API 24 the filter keys keep HashMap order. Keys not in rankOrder sort
                // after all listed ranks.
                if(Build.VERSION.SDK_INT>= 24) {
                    Collections.sort(arrFilterRankNames, new Comparator<String>() {
                        @Override
                        public int compare(String s, String t1) {
                            return Integer.compare(hm.getOrDefault(s, Integer.MAX_VALUE), hm.getOrDefault(t1, Integer.MAX_VALUE));
                        }
                    });
                }
            }
        }
        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
        {
            View itemView= LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.dashboard_filter, null);
            return new ViewHolder(itemView);
        }
        public void setSelectedPosition(int position) {
            SelectedPosition = position;
            notifyDataSetChanged();
        }
        /**
         * Rebuilds the rank index and the sorted key list from the new map. A null or empty map
         * leaves the previous key list in place.
         */
        public void refresh(HashMap<String, ArrayList<FilterData>> hmFilterData) {
            this.hmFilterData = hmFilterData;
            if (hmFilterData != null && hmFilterData.size() > 0) {
                hm = new HashMap<>();
                for (int i = 0; i < rankOrder.length; i++) {
                    hm.put(rankOrder[i], Integer.valueOf(i));
                }

                arrFilterRankNames = new ArrayList<>(hmFilterData.keySet());
                if(Build.VERSION.SDK_INT>= 24) {
                    Collections.sort(arrFilterRankNames, new Comparator<String>() {
                        @Override
                        public int compare(String s, String t1) {
                            return Integer.compare(hm.getOrDefault(s, Integer.MAX_VALUE), hm.getOrDefault(t1, Integer.MAX_VALUE));
                        }
                    });
                }
            }
            // Any new map clears the selection. setSelectedPosition already triggers a redraw
            // before the one below.
            setSelectedPosition(-1);
            notifyDataSetChanged();
        }
        public void refresh() {
            notifyDataSetChanged();
        }
        @Override
        public void onBindViewHolder(FilterListAdapter.ViewHolder holder, final int position) {

            // The slide-up animation is cut to 100 ms and is attached again on every bind, so rows
            // replay it when they scroll back into view.
            Animation animation = AnimationUtils.loadAnimation(holder.itemView.getContext() , R.anim.slide_up);
            animation.setDuration(100);


            final String key=arrFilterRankNames.get(position);
            Log.i("filterdata", "run: "+key);
            int isSelectedCounter=0;
            // Counts the entries under this key that are marked selected. Any count above zero is
            // shown next to the key, for example "Zone (2)", with blue text and the selected
            // border.
            ArrayList<FilterData> arrFilterData=hmFilterData.get(key);
            for (FilterData filterData:arrFilterData) {
                if (filterData.is_selected_f){
                    isSelectedCounter=isSelectedCounter+1;
                }
            }
            if (isSelectedCounter>0){
                holder.tvSubcategory.setText(key+" ("+isSelectedCounter+")");
                holder.tvSubcategory.setTextColor(context.getResources().getColor(R.color.winit_blue));
                holder.tvSubcategory.setTypeface(AppConstants.Montserrat_SemiBold);
                holder.llSubcatBg.setBackground(getResources().getDrawable(R.drawable.subcategorycellborder));
            }else {
                holder.tvSubcategory.setText(key);
                holder.tvSubcategory.setTextColor(context.getResources().getColor(R.color.black));
                holder.tvSubcategory.setTypeface(AppConstants.Montserrat_SemiBold);
                holder.llSubcatBg.setBackground(getResources().getDrawable(R.drawable.subcat_unselect));
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The key is captured per row, so each tap opens the popup for the rank shown
                    // in that row.
                    showFilterPopup(key);
                }
            });


            holder.itemView.setAnimation(animation);


        }

        @Override
        public int getItemCount() {

            if (hmFilterData!=null && hmFilterData.size()>0){
                return hmFilterData.size();
            }
            return 0;
        }
        @Override
        public long getItemId(int position) {
            // Item ids equal positions, so they change whenever the key list is rebuilt.
            return position;
        }
        @Override
        public int getItemViewType(int position) {
            // Each position gets its own view type, so a recycled holder is only reused at the
            // same position.
            return position;
        }


        public class ViewHolder extends RecyclerView.ViewHolder {

            private final TextView tvSubcategory;
            LinearLayout llSubcatBg;
            ImageView subTag;
            public ViewHolder(View itemView)
            {
                super(itemView);
                tvSubcategory=(TextView)itemView.findViewById(R.id.tvSubcategory);
                llSubcatBg=(LinearLayout)itemView.findViewById(R.id.llSubcatBg);
                subTag=(ImageView) itemView.findViewById(R.id.subTag);

            }
        }
    }
}
