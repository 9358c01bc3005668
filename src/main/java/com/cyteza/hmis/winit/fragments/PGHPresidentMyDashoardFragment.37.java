package com.cyteza.hmis.winit.fragments;
import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.fragment.BaseFragment;
import com.galdarix.hmisempower.winit.dataobject.DataObjectDO;
import com.galdarix.hmisempower.winit.dataobject.MarketCoverageDo1;
import com.galdarix.hmisempower.winit.listeners.onChangeViewComponentListener;
import com.galdarix.hmisempower.winit.utilities.StringUtils;
import com.cyteza.hmis.winit.dataobject.CategoryAgeingQtySOATDO;
import com.cyteza.hmis.winit.dataobject.DataObjectDPDO;
import com.cyteza.hmis.winit.dataobject.ISddetailsDataDO;
import com.cyteza.hmis.winit.dataobject.SellinoutDO;
import com.cyteza.hmis.winit.dataobject.TCDSPDO;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

/**
 * President dashboard fragment. The RecyclerView adapters below render its tables:
 * category ageing, market coverage, ISD details, top performing parties, sell in and
 * sell out, and TCDSP.
 */
public class PGHPresidentMyDashoardFragment extends BaseFragment implements onChangeViewComponentListener {
    /**
     * Adapters with no context field of their own, and Categoryscoatadapter, which does not keep
     * its constructor argument, read this field for row colours, so it must be set before any of
     * them binds.
     */
    Context context;
    View view;
    ArrayList<DataObjectDO> arrTppData = new ArrayList<>();
    ArrayList<DataObjectDPDO> arrDPData = new ArrayList<>();
    /**
     * Categoryscoatadapter declares its own hm, so its constructor fills that field and this one
     * is left untouched.
     */
    Map<String, Integer> hm;


    public class TccdspAdapter extends RecyclerView.Adapter<TccdspAdapter.ViewHolder> {
        private final Context context;
        private final ArrayList<TCDSPDO.Default1> tcdspdatalist;
        ArrayList<TCDSPDO.Default1> arrDatanew;

        public TccdspAdapter(Context context, ArrayList<TCDSPDO.Default1> tcdspdatalist) {
            this.context = context;
            this.tcdspdatalist = tcdspdatalist;

        }

        public void refresh(ArrayList<TCDSPDO.Default1> arrDatanew) {
            this.arrDatanew = arrDatanew;
            notifyDataSetChanged();

        }

        @NonNull
        @Override
        public TccdspAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Inflating with a null root drops the layout params of the cell's root, so the
            // ViewHolder sets full width and wrap-content height itself.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.tcdsp_table_cell, null);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull TccdspAdapter.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
            if (tcdspdatalist != null && position < tcdspdatalist.size()) {
                TCDSPDO.Default1 tcdspdata = tcdspdatalist.get(position);
                if (tcdspdata != null) {
                    // Only even positions are painted here; odd positions are not given a colour
                    // by this method.
                    if (position % 2 == 0) {
                        holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.white));
                    }
                    // Concatenating with "" turns each value into text, and a null field becomes
                    // the text "null".
                    holder.tvc1.setText("" + tcdspdata.company);
                    holder.tvc2.setText("" + tcdspdata.ref);
                    holder.tvc3.setText("" + tcdspdata.ac);
                    holder.tvc4.setText("" + tcdspdata.ce);
                    holder.tvc5.setText("" + tcdspdata.wm);

                }
            }

        }

        @Override
        public int getItemCount() {
            if (tcdspdatalist.size() > 0) {
                return tcdspdatalist.size();
            } else {
                return 0;
            }
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView tvc1;
            TextView tvc2;
            TextView tvc3;
            TextView tvc4;
            TextView tvc5;
            TextView tvc6;
            TextView tvc7;
            TextView tvc8;
            TextView tvc9;
            TextView tvc10;
            TextView tvc11;
            TextView tvc12;
            TextView tvc13;
            TextView tvc14;

            /**
             * Finds all fourteen cells, although onBindViewHolder fills only the first five.
             */
            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                itemView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                tvc1 = itemView.findViewById(R.id.tvc1);
                tvc2 = itemView.findViewById(R.id.tvc2);
                tvc3 = itemView.findViewById(R.id.tvc3);
                tvc4 = itemView.findViewById(R.id.tvc4);
                tvc5 = itemView.findViewById(R.id.tvc5);
                tvc6 = itemView.findViewById(R.id.tvc6);
                tvc7 = itemView.findViewById(R.id.tvc7);
                tvc8 = itemView.findViewById(R.id.tvc8);
                tvc9 = itemView.findViewById(R.id.tvc9);
                tvc10 = itemView.findViewById(R.id.tvc10);
                tvc11 = itemView.findViewById(R.id.tvc11);
                tvc12 = itemView.findViewById(R.id.tvc12);
                tvc13 = itemView.findViewById(R.id.tvc13);
                tvc14 = itemView.findViewById(R.id.tvc14);
            }
        }
    }


    public class ISDdetailsAdapter extends RecyclerView.Adapter<ISDdetailsAdapter.ViewHolder> {
        private Context context;
        private ArrayList<ISddetailsDataDO.Default> dataList;

        public ISDdetailsAdapter(Context context, ArrayList<ISddetailsDataDO.Default> dataList) {
            this.context = context;
            this.dataList = dataList;
        }

        @NonNull
        @Override
        public ISDdetailsAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

            // Inflating against the parent with attachToRoot false keeps the cell's own layout
            // params, so this ViewHolder does not reset them.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.isdcategory_tzsid_cell, parent, false);
            return new ISDdetailsAdapter.ViewHolder(view);
        }


        @Override
        public void onBindViewHolder(@NonNull ISDdetailsAdapter.ViewHolder holder, int position) {
            if (dataList != null && position < dataList.size()) {
                ISddetailsDataDO.Default data = dataList.get(position);
                if (data != null) {
                    // Only even positions are painted white; odd positions are not given a colour
                    // by this method.
                    if (position % 2 == 0) {
                        holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.white));
                    }
                    holder.party.setText(data.party);
                    holder.isdName.setText(data.ISDName);
                    holder.joiningDate.setText(data.JoiningDate);
                    holder.today.setText("" + String.valueOf(data.Today));
                    holder.yesterday.setText("" + String.valueOf(data.yesterday));
                    holder.mtd.setText("" + String.valueOf(data.mtd));
                }
            }
        }

        @Override
        public int getItemCount() {
            return dataList.size();
        }

        public void refresh(ArrayList<ISddetailsDataDO.Default> dataList) {
            this.dataList = dataList;
            notifyDataSetChanged();
        }


        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView party;
            TextView isdName;
            TextView joiningDate;
            TextView today;
            TextView yesterday;
            TextView mtd;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                party = itemView.findViewById(R.id.tvParty);
                isdName = itemView.findViewById(R.id.tvISDName);
                joiningDate = itemView.findViewById(R.id.tvJoiningDate);
                today = itemView.findViewById(R.id.tvToday);
                yesterday = itemView.findViewById(R.id.tvYesterday);
                mtd = itemView.findViewById(R.id.tvMTDnew);
            }
        }
    }

    public class SellinoutAdapter extends RecyclerView.Adapter<SellinoutAdapter.ViewHolder> {
        ArrayList<SellinoutDO.Default> sellinoutdata = new ArrayList<>();
        boolean isellIn = false;
        int viewid;

        public SellinoutAdapter(ArrayList<SellinoutDO.Default> sellinoutdata) {
            this.sellinoutdata = sellinoutdata;

        }

        /**
         * Sets the list together with the sell-in flag; the one-argument overload keeps the flag
         * as it was.
         */
        public void refresh(ArrayList<SellinoutDO.Default> sellinoutdata, boolean isellIn) {
            this.sellinoutdata = sellinoutdata;
            this.isellIn = isellIn;
            notifyDataSetChanged();
        }

        public void refresh(ArrayList<SellinoutDO.Default> sellinoutdata) {
            this.sellinoutdata = sellinoutdata;
            notifyDataSetChanged();
        }

        /**
         * Redraws the current list, for changes made to it in place.
         */
        public void refresh() {
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public SellinoutAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.sell_in_sellout_cell, null);
            return new ViewHolder(view);

        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

            // Unlike the other adapters there is no null or range check before get, so
            // getItemCount must agree with this list.
            SellinoutDO.Default data = sellinoutdata.get(position);
            if (data != null) {
                // Even rows are white and odd rows grey; both branches set a colour, so a recycled
                // row never keeps its previous one.
                if (position % 2 == 0) {
                    holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.white));
                } else {
                    holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.list_cell_grey));
                }
                holder.tvtlsitoone.setText(data.label);
                holder.tvtlsitotwo.setText("" + StringUtils.roundDouble(data.TotalISD, 1));
                holder.tvtlsitothree.setText("" + data.TotalSellOut);
                holder.tvtlsitofour.setText("" + data.Zero);
                holder.tlsitofive.setText("" + data.ZeroToOne);
            }
        }

        @Override
        public int getItemCount() {
            if (sellinoutdata != null && sellinoutdata.size() > 0) {
                return sellinoutdata.size();
            } else {
                return 0;
            }
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView tvtlsitoone;
            TextView tvtlsitotwo;
            TextView tvtlsitothree;
            TextView tvtlsitofour;
            TextView tlsitofive;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                itemView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                tvtlsitoone = itemView.findViewById(R.id.tvtlsitoone);
                tvtlsitotwo = itemView.findViewById(R.id.tvtlsitotwo);
                tvtlsitothree = itemView.findViewById(R.id.tvtlsitothree);
                tvtlsitofour = itemView.findViewById(R.id.tvtlsitofour);
                tlsitofive = itemView.findViewById(R.id.tlsitofive);
            }
        }
    }

    public class MarketCoveragetableAdapter extends RecyclerView.Adapter<MarketCoveragetableAdapter.ViewHolder> {
        ArrayList<MarketCoverageDo1> arrTppData;

        public MarketCoveragetableAdapter(ArrayList<MarketCoverageDo1> arrTppData) {
            this.arrTppData = arrTppData;
        }

        public void refresh(ArrayList<MarketCoverageDo1> arrTppData) {
            this.arrTppData = arrTppData;
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public MarketCoveragetableAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.market_coverage_tpmca_cell, null);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            // A null list binds nothing, and getItemCount then reports 0.
            if (arrTppData != null) {
                Log.i("Keys", "MarketCoveragetableAdapter arrTppData : " + arrTppData);

                if (position % 2 == 0) {
                    holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.white));
                } else {
                    holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.list_cell_grey));
                }

                holder.tvZone.setText(arrTppData.get(position).location);
                holder.tvRSO.setText("" + arrTppData.get(position).users);
                holder.tvTarget.setText("" + arrTppData.get(position).target);
                holder.tvAch.setText("" + arrTppData.get(position).ach);
                // ach_Percent is shown as stored, with only a "%" appended, e.g. 85.5 becomes
                // "85.5%".
                holder.tvAchPerc.setText(arrTppData.get(position).ach_Percent + "%");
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
            TextView tvZone;
            TextView tvRSO;
            TextView tvTarget;
            TextView tvAch;
            TextView tvAchPerc;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                itemView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                tvZone = itemView.findViewById(R.id.tvZone);
                tvRSO = itemView.findViewById(R.id.tvRSO);
                tvTarget = itemView.findViewById(R.id.tvTarget);
                tvAch = itemView.findViewById(R.id.tvAch);
                tvAchPerc = itemView.findViewById(R.id.tvAchPerc);
            }
        }
    }

    public class TDPF_Adapter extends RecyclerView.Adapter<TDPF_Adapter.ViewHolder> {
        ArrayList<DataObjectDPDO> arrDPData;

        public TDPF_Adapter(ArrayList<DataObjectDPDO> arrDPData) {
            this.arrDPData = arrDPData;
        }

        public void refresh(ArrayList<DataObjectDPDO> arrDPData) {
            this.arrDPData = arrDPData;
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public TDPF_Adapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.top_performing_parties_cell, null);
            return new TDPF_Adapter.ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull TDPF_Adapter.ViewHolder holder, int position) {
            // The growth value decides the arrow, and the same value is shown as text with a "%"
            // suffix.
            if (arrDPData != null) {
                Log.i("Keys", "LoadDisplayPerformanceTable arrDPData : " + arrDPData);
                double valueDP = arrDPData.get(position).growth;
                holder.GrowthDegrowthperpomance.setVisibility(View.VISIBLE);


                if (position % 2 == 0) {
                    holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.white));
                } else {
                    holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.list_cell_grey));
                }
                holder.Party.setText(arrDPData.get(position).party);
                // Target and achievement get an "L" suffix, e.g. 12.5 becomes "12.5L".
                holder.Target.setText(arrDPData.get(position).target + "L");
                holder.Ach.setText(arrDPData.get(position).achievement + "L");
                holder.GrowthDegrowth.setText(arrDPData.get(position).growth + "%");
                // Only growth strictly above zero shows a green up arrow; zero and negative growth
                // both show a red down arrow, e.g. 0.0 shows "↓".
                if (valueDP > 0) {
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
            if (arrDPData != null && arrDPData.size() > 0) {
                return arrDPData.size();
            } else {
                return 0;
            }
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView Party;
            TextView Target;
            TextView Ach;
            TextView GrowthDegrowthperpomance;

            TextView GrowthDegrowth;


            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                itemView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                Party = itemView.findViewById(R.id.Party);
                Target = itemView.findViewById(R.id.Target);
                Ach = itemView.findViewById(R.id.Ach);
                GrowthDegrowthperpomance = itemView.findViewById(R.id.GrowthDegrowthperpomance);
                GrowthDegrowth = itemView.findViewById(R.id.GrowthDegrowth);
            }
        }
    }

    /**
     * One row per category key of the map. Each row shows the first two entries of that category's
     * list as two sub-rows; further entries are not shown.
     */
    public class Categoryscoatadapter extends RecyclerView.Adapter<Categoryscoatadapter.ViewHolder> {
        HashMap<String, ArrayList<CategoryAgeingQtySOATDO.Default1>> hmtTCSOATdata = new HashMap<>();
        ArrayList<String> arrCAtegoryNames = new ArrayList<>();
        boolean isCategoryValue = false;

        public Categoryscoatadapter(Context context, HashMap<String, ArrayList<CategoryAgeingQtySOATDO.Default1>> hmtTCSOATdata, ArrayList<String> arrlables, boolean isCategoryValue) {
            this.hmtTCSOATdata = hmtTCSOATdata;
            this.arrlables = arrlables;
            this.isCategoryValue = isCategoryValue;
            // Maps each label to its index so categories can be ordered as the labels list. If a
            // label appears twice, put keeps the later index.
            hm = new HashMap<String, Integer>();
            for (int i = 0; i < arrlables.size(); i++)
                hm.put(arrlables.get(i), i);
            // The row order is taken from the map's keys once, here; refreshing the map later
            // would not reorder or add rows.
            arrCAtegoryNames = new ArrayList<>(this.hmtTCSOATdata.keySet());
            // Order categories by their position in the label list; unknown ones go last
            if (Build.VERSION.SDK_INT >= 24) {
                // Example: labels [A, B, C] and keys {C, X, A} give A (0), C (2), X (MAX_VALUE).
                // Collections.sort is stable, so several unknown keys keep their keySet order
                // after the known ones.
                Collections.sort(arrCAtegoryNames, new Comparator<String>() {
                    @Override
                    public int compare(String s, String t1) {
                        return Integer.compare(hm.getOrDefault(s, Integer.MAX_VALUE), hm.getOrDefault(t1, Integer.MAX_VALUE));
                    }
                });
            }
        }

        ArrayList<String> arrlables;
        Map<String, Integer> hm;

        @NonNull
        @Override
        public Categoryscoatadapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.zone_wise_ar_cell, null);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            // position indexes the sorted name list, whose size matches the map's size used by
            // getItemCount.
            ArrayList<CategoryAgeingQtySOATDO.Default1> data = hmtTCSOATdata.get(arrCAtegoryNames.get(position));
            if (position % 2 == 0) {
                holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.white));
            } else {
                holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.list_cell_grey));
            }
            // A missing or empty list leaves all text unset, so a recycled cell keeps the previous
            // row's text; only the background is refreshed.
            if (data != null && data.size() > 0) {
                // The label of the first entry names the whole row.
                holder.tvZone.setText("" + data.get(0).label.trim());
                holder.tvType1.setText("" + data.get(0).section);
                // A category with a single entry makes get(1) throw; the catch blanks the second
                // sub-row instead of failing the bind.
                try {
                    holder.tvType2.setText("" + data.get(1).section);
                } catch (Exception ex) {
                    holder.tvType2.setText("");
                }
                holder.tvAR1.setText(data.get(0).Inventory + "L");
                try {
                    holder.tvAR2.setText(data.get(1).Inventory + "L");
                } catch (Exception ex) {
                    holder.tvAR2.setText("");
                }
                holder.tvOD1.setText(data.get(0).OverAgeing + "L");
                try {
                    holder.tvOD2.setText(data.get(1).OverAgeing + "L");
                } catch (Exception ex) {
                    holder.tvOD2.setText("");
                }
                // isCategoryValue switches only the forward-ageing columns between amounts ("L")
                // and percentages ("%"); inventory and over-ageing always use "L".
                if (isCategoryValue) {
                    holder.tv60days1.setText(data.get(0).ForwardAgeing + "L");
                    try {
                        holder.tv60days2.setText(data.get(1).ForwardAgeing + "L");
                    } catch (Exception ex) {
                        holder.tv60days2.setText("");
                    }
                } else {
                    holder.tv60days1.setText(data.get(0).ForwardAgeing + "%");
                    try {
                        holder.tv60days2.setText(data.get(1).ForwardAgeing + "%");
                    } catch (Exception ex) {
                        holder.tv60days2.setText("");
                    }
                }

            }
        }

        @Override
        public int getItemCount() {
            // Counts map entries, which equals arrCAtegoryNames' size as long as the map is not
            // changed after construction.
            if (hmtTCSOATdata != null && hmtTCSOATdata.size() > 0) {
                return hmtTCSOATdata.size();
            } else {
                return 0;
            }
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView tvZone;
            TextView tvType1;
            TextView tvType2;
            TextView tvAR1;
            TextView tvAR2;
            TextView tvOD1;
            TextView tvOD2;
            TextView tv60days1;
            TextView tv60days2;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                itemView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                tvZone = itemView.findViewById(R.id.tvZone);
                tvType1 = itemView.findViewById(R.id.tvType1);
                tvType2 = itemView.findViewById(R.id.tvType2);
                tvAR1 = itemView.findViewById(R.id.tvAR1);
                tvAR2 = itemView.findViewById(R.id.tvAR2);
                tvOD1 = itemView.findViewById(R.id.tvOD1);
                tvOD2 = itemView.findViewById(R.id.tvOD2);
                tv60days1 = itemView.findViewById(R.id.tv60days1);
                tv60days2 = itemView.findViewById(R.id.tv60days2);
            }
        }
    }
}
