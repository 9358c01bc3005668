package com.galdarix.hmisempower.winit.fragments;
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
import com.galdarix.hmisempower.winit.dataobject.DisplaySharePercentageDo;
import com.galdarix.hmisempower.winit.dataobject.MarketCoverageDo1;
import com.galdarix.hmisempower.winit.listeners.onChangeViewComponentListener;
import com.galdarix.hmisempower.winit.utilities.StringUtils;
import com.cyteza.hmis.winit.dataobject.CategoryAgeingQtySOATDO;
import com.cyteza.hmis.winit.dataobject.DataObjectDPDO;
import com.cyteza.hmis.winit.dataobject.ISddetailsDataDO;
import com.cyteza.hmis.winit.dataobject.SellinoutDO;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

@SuppressLint("NonConstantResourceId")
public class PresidentMyDashoardFragment extends BaseFragment implements onChangeViewComponentListener {

    View view;
    Context context;
    Map<String, Integer> hm;

    ArrayList<String> arrRankNames = new ArrayList<>();

    ArrayList<DataObjectDO> arrTppData = new ArrayList<>();
    ArrayList<DataObjectDPDO> arrDPData = new ArrayList<>();


    /**
     * Shows one row per location with user count, target, achievement and achievement percentage.
     */
    public class MarketCoveragetableAdapter extends RecyclerView.Adapter<MarketCoveragetableAdapter.ViewHolder> {
        ArrayList<MarketCoverageDo1> arrTppData;

        public MarketCoveragetableAdapter(ArrayList<MarketCoverageDo1> arrTppData) {
            this.arrTppData = arrTppData;
            notifyDataSetChanged();
        }

        public void refresh(ArrayList<MarketCoverageDo1> arrTppData) {
            this.arrTppData = arrTppData;
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view;
            // Inflating with a null parent drops the root layout params from the XML, so the
            // ViewHolder sets MATCH_PARENT width and WRAP_CONTENT height itself. The same applies
            // to the other adapters that inflate with null.
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.market_coverage_tpmca_cell, null);
            return new ViewHolder(view);
        }

        @SuppressLint({"ResourceAsColor", "SetTextI18n"})
        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

            if (arrTppData != null) {
                Log.i("Keys", "MarketCoveragetableAdapter arrTppData : " + arrTppData);
                // Rows alternate white and grey by position parity. Both branches must set a color
                // because holders are recycled across positions.
                if (position % 2 == 0) {
                    // This uses the fragment's context field, which must be assigned before any
                    // adapter binds, or this call throws.
                    holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.white));
                } else {
                    holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.list_cell_grey));
                }
                holder.tvZone.setText(arrTppData.get(position).location);
                holder.tvRSO.setText("" + arrTppData.get(position).users);
                holder.tvTarget.setText("" + arrTppData.get(position).target);
                holder.tvAch.setText("" + arrTppData.get(position).ach);
                // The percentage is shown as stored, with "%" appended, for example 87.5 becomes
                // "87.5%".
                holder.tvAchPerc.setText(arrTppData.get(position).ach_Percent + "%");
            }
        }

        @Override
        public int getItemCount() {
            // A null or empty list both give zero rows, so onBindViewHolder is never called with a
            // null list.
            if (arrTppData != null && arrTppData.size() > 0) {
                return arrTppData.size();
            }
            return 0;
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView tvZone, tvRSO, tvTarget, tvAch, tvAchPerc;

            public ViewHolder(View itemView) {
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

    /**
     * Shows one row per party with target, achievement and a growth arrow.
     */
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
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view;
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.top_performing_parties_cell, null);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

            if (arrDPData != null) {
                Log.i("Keys", "LoadDisplayPerformanceTable arrDPData : " + arrDPData);
                double g1 = arrDPData.get(position).growth;
                // Visibility is reset on every bind because recycled holders may carry a state set
                // elsewhere.
                holder.GrowthDegrowthperpomance.setVisibility(View.VISIBLE);
                if (position % 2 == 0) {
                    holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.white));
                } else {
                    holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.list_cell_grey));
                }
                holder.Party.setText(arrDPData.get(position).party);
                holder.Target.setText("" + arrDPData.get(position).target);
                holder.Ach.setText("" + arrDPData.get(position).achievement);
                holder.GrowthDegrowth.setText(arrDPData.get(position).growth + "%");
                // Only a strictly positive growth shows the green up arrow. Zero and negative
                // growth both show the red down arrow, so 0.0 reads as a decline.
                if (g1 > 0) {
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
            }
            return 0;
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView Party, Target, Ach, GrowthDegrowthperpomance, GrowthDegrowth;

            public ViewHolder(View itemView) {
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
     * Shows current against previous value per category, with a growth arrow.
     */
    public class TCHDSP_Adapter extends RecyclerView.Adapter<TCHDSP_Adapter.ViewHolder> {
        ArrayList<DisplaySharePercentageDo> arrTCHDSPData;

        public TCHDSP_Adapter(ArrayList<DisplaySharePercentageDo> arrTCHDSPData) {
            this.arrTCHDSPData = arrTCHDSPData;
        }

        public void refresh(ArrayList<DisplaySharePercentageDo> arrTCHDSPData) {
            this.arrTCHDSPData = arrTCHDSPData;
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view;
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.tchdsp_table_cell, null);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

            if (arrTCHDSPData != null) {
                Log.i("Keys", "TCHDSP_Adapter arrTCHDSPData : " + arrTCHDSPData);
                double g1 = arrTCHDSPData.get(position).growth;
                holder.GrowthDegrowthperpomance.setVisibility(View.VISIBLE);
                if (position % 2 == 0) {
                    holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.white));
                } else {
                    holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.list_cell_grey));
                }
                // The cell layout is shared with the party table, so category, current and
                // previous values go into the Party, Target and Ach views.
                holder.Party.setText(arrTCHDSPData.get(position).category);
                holder.Target.setText(arrTCHDSPData.get(position).current + " ");
                holder.Ach.setText(arrTCHDSPData.get(position).previous + " ");
                holder.GrowthDegrowth.setText(arrTCHDSPData.get(position).growth + "%");

                // Same rule as the party table: growth of zero or less shows the red down arrow.
                if (g1 > 0) {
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
            if (arrTCHDSPData != null && arrTCHDSPData.size() > 0) {
                return arrTCHDSPData.size();
            }
            return 0;
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView Party, Target, Ach, GrowthDegrowthperpomance, GrowthDegrowth;

            public ViewHolder(View itemView) {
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
     * Shows ageing data for up to two sections per key, ordered by the given label list.
     */
    public class Categoryscoatadapter extends RecyclerView.Adapter<Categoryscoatadapter.ViewHolder> {
        HashMap<String, ArrayList<CategoryAgeingQtySOATDO.Default1>> hmtTCSOATdata = new HashMap<>();
        ArrayList<String> arrRankNames = new ArrayList<>();
        ArrayList<String> arrlables;
        /**
         * These shadow the fragment's fields of the same names, so the comparator and
         * onBindViewHolder use this adapter's copies.
         */
        Map<String, Integer> hm;
        boolean isODValue = false;

        /**
         * Row keys and their order are fixed here from the map's key set, while getItemCount reads
         * the map's size. The map must not gain or lose keys after construction, or positions and
         * keys no longer match. The context parameter is not stored; binding uses the fragment's
         * context field.
         */
        public Categoryscoatadapter(Context context, HashMap<String, ArrayList<CategoryAgeingQtySOATDO.Default1>> hmtTCSOATdata, ArrayList<String> arrlables, boolean isODValue) {
            this.hmtTCSOATdata = hmtTCSOATdata;
            this.arrlables = arrlables;
            this.isODValue = isODValue;
            hm = new HashMap<>();

            // If a label appears twice in arrlables, the later index overwrites the earlier one,
            // so that label sorts by its last position.
            for (int i = 0; i < arrlables.size(); i++) {
                hm.put(arrlables.get(i), i);
            }

            // Rows follow the order of arrlables: a key at index 0 comes first, and keys missing
            // from arrlables get Integer.MAX_VALUE and go last. Collections.sort is stable, so
            // those unknown keys keep their relative map order. Below API 24 (N) no sort is done,
            // and rows appear in HashMap iteration order.
            arrRankNames = new ArrayList<>(hmtTCSOATdata.keySet());
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Collections.sort(arrRankNames, new Comparator<String>() {
                    @Override
                    public int compare(String left, String right) {
                        // Integer.compare is used rather than subtraction because unknown keys map
                        // to Integer.MAX_VALUE, and for example MAX_VALUE minus -1 would overflow
                        // to a negative result and break the ordering.
                        return Integer.compare(hm.getOrDefault(left, Integer.MAX_VALUE), hm.getOrDefault(right, Integer.MAX_VALUE));
                    }
                });
            }
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view;
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.zone_wise_ar_cell, null);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            ArrayList<CategoryAgeingQtySOATDO.Default1> arrd = hmtTCSOATdata.get(arrRankNames.get(position));
            // Both over-ageing columns are hidden on every bind, so they stay hidden in recycled
            // rows even though their text is still filled in below.
            holder.tvOD1.setVisibility(View.GONE);
            holder.tvOD2.setVisibility(View.GONE);

            if (position % 2 == 0) {
                holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.white));
            } else {
                holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.list_cell_grey));
            }
            if (arrd != null && arrd.size() > 0) {
                // The first section's label names the row, so it must be non-null. trim() here is
                // outside any try block.
                holder.tvZone.setText("" + arrd.get(0).label.trim());
                holder.tvType1.setText("" + arrd.get(0).section);
                // A key may hold only one section. get(1) then throws IndexOutOfBoundsException,
                // which is caught so the second column shows blank instead of crashing the bind.
                // The same pattern repeats for each paired value below.
                try {
                    holder.tvType2.setText("" + arrd.get(1).section);
                } catch (Exception e) {
                    holder.tvType2.setText("");
                }
                // When isODValue is false, values get an "L" suffix, for example 2.5 becomes
                // "2.5L". When it is true, the raw number is shown.
                if (!isODValue) {
                    holder.tvAR1.setText(arrd.get(0).Inventory + "L");
                    try {
                        holder.tvAR2.setText(arrd.get(1).Inventory + "L");
                    } catch (Exception e) {
                        holder.tvAR2.setText("");
                    }
                    holder.tvOD1.setText(arrd.get(0).OverAgeing + "L");
                    try {
                        holder.tvOD2.setText(arrd.get(1).OverAgeing + "L");
                    } catch (Exception e) {
                        holder.tvOD2.setText("");
                    }
                    holder.tv60days1.setText(arrd.get(0).ForwardAgeing + "L");
                    try {
                        holder.tv60days2.setText(arrd.get(1).ForwardAgeing + "L");
                    } catch (Exception e) {
                        holder.tv60days2.setText("");
                    }
                } else {
                    holder.tvAR1.setText("" + arrd.get(0).Inventory);
                    try {
                        holder.tvAR2.setText("" + arrd.get(1).Inventory);
                    } catch (Exception e) {
                        holder.tvAR2.setText("");
                    }
                    holder.tvOD1.setText("" + arrd.get(0).OverAgeing);
                    try {
                        holder.tvOD2.setText("" + arrd.get(1).OverAgeing);
                    } catch (Exception e) {
                        holder.tvOD2.setText("");
                    }
                    holder.tv60days1.setText("" + arrd.get(0).ForwardAgeing);
                    try {
                        holder.tv60days2.setText("" + arrd.get(1).ForwardAgeing);
                    } catch (Exception e) {
                        holder.tv60days2.setText("");
                    }
                }

            }
        }

        @Override
        public int getItemCount() {
            if (hmtTCSOATdata != null && hmtTCSOATdata.size() > 0) {
                return hmtTCSOATdata.size();
            }
            return 0;
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView tvZone, tvType1, tvType2, tvAR1, tvAR2, tvOD1, tvOD2, tv60days1, tv60days2;

            public ViewHolder(View itemView) {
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

    /**
     * Shows sell-in and sell-out figures per label.
     */
    public class SellinoutAdapter extends RecyclerView.Adapter<SellinoutAdapter.ViewHolder> {
        int viewid;
        ArrayList<SellinoutDO.Default> sellinoutdata = new ArrayList<>();
        boolean isellIn = false;

        public SellinoutAdapter(ArrayList<SellinoutDO.Default> sellinoutdata) {
            this.sellinoutdata = sellinoutdata;
        }

        /**
         * Only this overload sets isellIn. The one-argument refresh keeps whatever flag was set
         * last.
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
         * Redraws the current list without replacing it, for callers that changed the list's
         * contents in place.
         */
        public void refresh() {
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view;
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.sell_in_sellout_cell, null);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

            // getItemCount returns 0 for a null list, so get() is only reached with a non-null
            // list. A null element is skipped and its row keeps the recycled content.
            SellinoutDO.Default sellinoutdeatils = sellinoutdata.get(position);
            if (sellinoutdeatils != null) {

                if (position % 2 == 0) {
                    holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.white));
                } else {
                    holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.list_cell_grey));
                }
                holder.tvtlsitoone.setText(sellinoutdeatils.label);
                holder.tvtlsitotwo.setText("" + StringUtils.roundDouble(sellinoutdeatils.TotalISD, 1));
                holder.tvtlsitothree.setText("" + sellinoutdeatils.TotalSellOut);
                holder.tvtlsitofour.setText("" + sellinoutdeatils.Zero);
                holder.tlsitofive.setText(sellinoutdeatils.ZeroToOne + "%");
            }
        }

        @Override
        public int getItemCount() {

            if (sellinoutdata != null && sellinoutdata.size() > 0)
                return sellinoutdata.size();

            return 0;
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView tvtlsitoone, tvtlsitotwo, tvtlsitothree, tvtlsitofour, tlsitofive;

            public ViewHolder(View itemView) {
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

    /**
     * Shows per-ISD today, yesterday and month figures with party and joining date.
     */
    public class ISDdetailsAdapter extends RecyclerView.Adapter<ISDdetailsAdapter.ViewHolder> {

        private Context context;
        private ArrayList<ISddetailsDataDO.Default> dataList;

        public ISDdetailsAdapter(Context context, ArrayList<ISddetailsDataDO.Default> dataList) {
            this.context = context;
            this.dataList = dataList;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Inflating against the parent with attachToRoot false keeps the XML layout params, so
            // this ViewHolder sets none.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.isdcategory_tzsid_cell, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            // The bounds check guards against a list replaced by refresh with a shorter one before
            // the view is rebound.
            if (dataList != null && position < dataList.size()) {
                ISddetailsDataDO.Default celldata = dataList.get(position);
                if (celldata != null) {
                    // Only even rows get a background here, so odd rows keep whatever background
                    // the recycled or inflated view already had.
                    if (position % 2 == 0) {
                        holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.white));
                    }
                    holder.party.setText(celldata.party);
                    holder.isdName.setText(celldata.ISDName);
                    holder.joiningDate.setText(celldata.JoiningDate);
                    holder.today.setText("" + String.valueOf(celldata.Today));
                    holder.yesterday.setText("" + String.valueOf(celldata.yesterday));
                    holder.mtd.setText("" + String.valueOf(celldata.mtd));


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
}
