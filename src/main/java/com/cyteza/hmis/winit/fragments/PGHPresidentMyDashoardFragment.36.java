package com.cyteza.hmis.winit.fragments;
import android.content.Context;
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
import com.galdarix.hmisempower.winit.dataobject.IsdValuewiseDo;
import com.galdarix.hmisempower.winit.dataobject.IsdzonewiseDO;
import com.galdarix.hmisempower.winit.dataobject.OverDuesDO;
import com.galdarix.hmisempower.winit.dataobject.SellOutDO;
import com.galdarix.hmisempower.winit.dataobject.SellOutMtdAvgIsdDO;
import com.galdarix.hmisempower.winit.listeners.onChangeViewComponentListener;
import com.galdarix.hmisempower.winit.utilities.StringUtils;
import java.util.ArrayList;

/**
 * This fragment holds the row adapters for the dashboard lists. Each adapter reads the fragment's
 * context for its row colours.
 */
public class PGHPresidentMyDashoardFragment extends BaseFragment implements onChangeViewComponentListener {
    Context context;
    View view;
    ArrayList<DataObjectDO> arrTppData = new ArrayList<>();
    boolean isValue = false;

    /**
     * These adapters are inner, non-static classes so they can read the fragment's context field
     * for colours. That field must be set before any adapter binds a row, or the getResources
     * calls fail.
     */
    public class CommitmentVsBillingCellAdapter extends RecyclerView.Adapter<CommitmentVsBillingCellAdapter.ViewHolder> {
        ArrayList<DataObjectDO> subrvdata = new ArrayList<>();
        public CommitmentVsBillingCellAdapter(ArrayList<DataObjectDO> subrvdata) {
            this.subrvdata = subrvdata;
        }
        /**
         * Stores the caller's list by reference, not a copy. Changes the caller makes to that list
         * later appear after the next notify. A null list shows zero rows.
         */
        public void refresh(ArrayList<DataObjectDO> subrvdata) {
            this.subrvdata = subrvdata;
            notifyDataSetChanged();
        }
        @NonNull
        @Override
        public CommitmentVsBillingCellAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Inflating with a null parent drops the layout params from the cell's root. The
            // ViewHolder constructor sets full-width, wrap-content params to make up for this.
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.commitment_vs_billing_dashboard_cell, null);
            return new CommitmentVsBillingCellAdapter.ViewHolder(v);
        }
        @Override
        public void onBindViewHolder(@NonNull CommitmentVsBillingCellAdapter.ViewHolder holder, int position) {
            if (subrvdata != null) {
                // Rows alternate colours by position. Position 0 is white, 1 is grey, 2 is white
                // again. The colour is set on every bind because recycled holders keep the
                // previous row's background.
                if (position % 2 == 0) {
                    holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.white));
                } else {
                    holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.list_cell_grey));
                }
                holder.Party.setText(subrvdata.get(position).party);
                // Money columns get the rupee sign in front and "L" after. For example, a target
                // of 12.5 shows as "₹12.5L".
                holder.Target.setText("\u20b9" + subrvdata.get(position).target + "L");
                holder.Ach.setText("\u20b9" + subrvdata.get(position).achievement + "L");
                holder.AchP.setText(subrvdata.get(position).achPer + "%");
                // Growth is joined as text with a percent sign. A negative growth keeps its minus
                // sign, for example -3.2 becomes "-3.2%".
                holder.GrowthDegrowth.setText("" + subrvdata.get(position).growth + "%");
            }
        }

        @Override
        public int getItemCount() {
            // Both null and empty lists give 0 rows. Because of this, onBindViewHolder is only
            // reached with a non-empty list.
            if (subrvdata != null && subrvdata.size() > 0) {
                return subrvdata.size();
            } else {
                return 0;
            }
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView Party, Target, Ach, AchP, GrowthDegrowth;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                // FILL_PARENT has the same value as MATCH_PARENT, so each row spans the list width
                // and is only as tall as its content. LinearLayout.LayoutParams is used here even
                // though RecyclerView itself lays out the rows.
                itemView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                Party = itemView.findViewById(R.id.Party);
                Target = itemView.findViewById(R.id.Target);
                Ach = itemView.findViewById(R.id.Ach);
                AchP = itemView.findViewById(R.id.AchP);
                GrowthDegrowth = itemView.findViewById(R.id.GrowthDegrowth);
            }
        }
    }

    /**
     * Reuses the top-performing-parties cell. The AR value goes into the view with id Target and
     * oD into the view with id Ach. Renaming those ids in the layout breaks this mapping.
     */
    public class TTenOverDueAdapter extends RecyclerView.Adapter<TTenOverDueAdapter.ViewHolder> {
        ArrayList<OverDuesDO.Default1> arrTppData;

        public TTenOverDueAdapter(ArrayList<OverDuesDO.Default1> arrTppData) {
            this.arrTppData = arrTppData;
        }

        public void refresh(ArrayList<OverDuesDO.Default1> arrTppData) {
            this.arrTppData = arrTppData;
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public TTenOverDueAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.top_performing_parties_cell, null);
            return new TTenOverDueAdapter.ViewHolder(v);
        }

        @Override
        public void onBindViewHolder(@NonNull TTenOverDueAdapter.ViewHolder holder, int position) {
            if (arrTppData != null) {
                // Logs the whole list once for every row bound, so a long list writes one log line
                // per visible row.
                Log.i("Keys", "TTenOverDueAdapter arrTppData : " + arrTppData);
                if (position % 2 == 0) {
                    holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.white));
                } else {
                    holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.list_cell_grey));
                }
                holder.Party.setText(arrTppData.get(position).party);
                // Prefixing "" turns AR into text. This way the value is shown as text and is
                // never passed to setText as a resource id.
                holder.Target.setText("" + arrTppData.get(position).AR);
                holder.Ach.setText("" + arrTppData.get(position).oD);
                // Shows the overdue percentage with a percent sign, for example 7.5 becomes
                // "7.5%".
                holder.GrowthDegrowth.setText(arrTppData.get(position).oDPercent + "%");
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
            TextView Party, Target, Ach, GrowthDegrowth;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                itemView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                Party = itemView.findViewById(R.id.Party);
                Target = itemView.findViewById(R.id.Target);
                Ach = itemView.findViewById(R.id.Ach);
                GrowthDegrowth = itemView.findViewById(R.id.GrowthDegrowth);
            }
        }
    }

    public class SelloutAdapter extends RecyclerView.Adapter<SelloutAdapter.ViewHolder> {
        ArrayList<SellOutMtdAvgIsdDO> arrayList;

        public SelloutAdapter(ArrayList<SellOutMtdAvgIsdDO> arrayList) {
            this.arrayList = arrayList;
        }

        public void refresh(ArrayList<SellOutMtdAvgIsdDO> arrayList) {
            this.arrayList = arrayList;
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public SelloutAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.isd_sellin_and_sellout_cell, null);
            return new SelloutAdapter.ViewHolder(v);
        }

        @Override
        public void onBindViewHolder(@NonNull SelloutAdapter.ViewHolder holder, int position) {
            if (arrayList != null) {
                if (position % 2 == 0) {
                    holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.white));
                } else {
                    holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.list_cell_grey));
                }
                holder.tv_Desc.setText(arrayList.get(position).Description);
                holder.tv_valuesellin_out.setText(arrayList.get(position).Value);
            }
        }

        @Override
        public int getItemCount() {
            if (arrayList != null && arrayList.size() > 0) {
                return arrayList.size();
            } else {
                return 0;
            }
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView tv_Desc, tv_valuesellin_out;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                itemView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                tv_Desc = itemView.findViewById(R.id.tv_Desc);
                tv_valuesellin_out = itemView.findViewById(R.id.tv_valuesellin_out);
            }
        }
    }

    public class CategoryWiseSelloutAdapter extends RecyclerView.Adapter<CategoryWiseSelloutAdapter.ViewHolder> {
        ArrayList<SellOutDO> arrSelloutDo;

        public CategoryWiseSelloutAdapter(ArrayList<SellOutDO> arrSelloutDo) {
            this.arrSelloutDo = arrSelloutDo;
        }

        public void refresh(ArrayList<SellOutDO> arrSelloutDo) {
            this.arrSelloutDo = arrSelloutDo;
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public CategoryWiseSelloutAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.salesperformance1cell, null);
            return new CategoryWiseSelloutAdapter.ViewHolder(v);
        }

        @Override
        public void onBindViewHolder(@NonNull CategoryWiseSelloutAdapter.ViewHolder holder, int position) {
            if (arrSelloutDo != null) {
                if (position % 2 == 0) {
                    holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.white));
                } else {
                    holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.list_cell_grey));
                }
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

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                itemView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                // The sales columns are bound to views whose ids come from the shared cell layout:
                // Location, Target, Ach, AchP and GrowthDegrowth. Category goes to Location and
                // last month's MTD goes to GrowthDegrowth.
                Category = itemView.findViewById(R.id.Location);
                TodaySales = itemView.findViewById(R.id.Target);
                Y_DaySales = itemView.findViewById(R.id.Ach);
                cM_MTD_Sales = itemView.findViewById(R.id.AchP);
                lM_MTD_Sales = itemView.findViewById(R.id.GrowthDegrowth);
            }
        }
    }

    public class SegmentWiseAdapter extends RecyclerView.Adapter<SegmentWiseAdapter.ViewHolder> {
        int viewid;
        ArrayList<IsdzonewiseDO.CE> arrSegmentData;
        boolean isValue = false;

        public SegmentWiseAdapter(ArrayList<IsdzonewiseDO.CE> arrSegmentData) {
            this.arrSegmentData = arrSegmentData;
        }

        /**
         * This is the only place isValue is set. The constructor leaves it false, so rows show
         * plain numbers without the rupee sign and "L" until this overload is called. This isValue
         * is the adapter's own field and hides the fragment's isValue.
         */
        public void refresh(ArrayList<IsdzonewiseDO.CE> arrSegmentData, boolean isValue) {
            this.arrSegmentData = arrSegmentData;
            this.isValue = isValue;
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.top_performing_parties_cell_isd, null);
            return new ViewHolder(v);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            if (arrSegmentData != null && arrSegmentData.size() > 0) {
                IsdzonewiseDO.CE ce = arrSegmentData.get(position);
                if (position % 2 == 0) {
                    holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.white));
                } else {
                    holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.list_cell_grey));
                }
                // Growth of exactly zero falls into the else branch, so it shows the red down
                // arrow the same as a decline. Only a strictly positive value gets the green up
                // arrow.
                double growth = ce.growth;
                holder.Location.setText(ce.label);
                if (isValue) {
                    // In value mode, current and previous are rounded to 2 places and wrapped as
                    // "₹…L". Otherwise they are shown rounded with no symbols.
                    holder.Target.setText("\u20b9" + StringUtils.roundDoublePlaces(ce.current, 2) + "L");
                    holder.Ach.setText("\u20b9" + StringUtils.roundDoublePlaces(ce.previous, 2) + "L");
                } else {
                    holder.Target.setText("" + StringUtils.roundDoublePlaces(ce.current, 2));
                    holder.Ach.setText("" + StringUtils.roundDoublePlaces(ce.previous, 2));
                }
                // If rounding throws, the raw unrounded growth is shown with the percent sign
                // instead, so the row still gets a value. The arrow below always uses the
                // unrounded value.
                try {
                    holder.AchP.setText(StringUtils.roundDoublePlaces(ce.growth, 2) + "%");
                } catch (Exception e) {
                    holder.AchP.setText(ce.growth + "%");
                    e.printStackTrace();
                }
                if (growth > 0) {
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
            if (arrSegmentData != null && arrSegmentData.size() > 0) {
                return arrSegmentData.size();
            } else {
                return 0;
            }
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView Location, Target, Ach, AchP, GrowthDegrowthperpomance;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                itemView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                // The label goes into the view with id Party. The growth percentage goes into the
                // view with id GrowthDegrowth, and the arrow goes into GrowthDegrowthperpomance.
                Location = itemView.findViewById(R.id.Party);
                Target = itemView.findViewById(R.id.Target);
                Ach = itemView.findViewById(R.id.Ach);
                AchP = itemView.findViewById(R.id.GrowthDegrowth);
                GrowthDegrowthperpomance = itemView.findViewById(R.id.GrowthDegrowthperpomance);
                // Set visible in every holder, so the arrow shows whatever visibility the cell
                // layout gives it by default.
                GrowthDegrowthperpomance.setVisibility(View.VISIBLE);
            }
        }
    }

    public class ValuewiseAdapter extends RecyclerView.Adapter<ValuewiseAdapter.ViewHolder> {
        int viewid;
        ArrayList<IsdValuewiseDo.Default> zonedata = new ArrayList<>();
        boolean isISD = false;

        public ValuewiseAdapter(ArrayList<IsdValuewiseDo.Default> zonedata) {
            this.zonedata = zonedata;
        }

        /**
         * Replaces the list and the ISD flag, then refreshes the adapter.
         */
        public void refresh(ArrayList<IsdValuewiseDo.Default> zonedata, boolean isISD) {
            this.zonedata = zonedata;
            this.isISD = isISD;
            notifyDataSetChanged();
        }

        /**
         * Keeps the isISD flag from the last two-argument refresh. A new adapter starts with
         * false, which gives the "L"-suffixed format.
         */
        public void refresh(ArrayList<IsdValuewiseDo.Default> zonedata) {
            this.zonedata = zonedata;
            notifyDataSetChanged();
        }

        public void refresh() {
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.top_performing_value_based_cell, null);
            return new ViewHolder(v);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            // There is no null check on the list here. getItemCount returns 0 for a null list, so
            // RecyclerView never asks to bind a row then. A null item skips all setText calls, so
            // a recycled holder keeps the text of the row it showed before.
            IsdValuewiseDo.Default isdValuewiseDo1 = zonedata.get(position);
            if (isdValuewiseDo1 != null) {
                if (position % 2 == 0) {
                    holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.white));
                } else {
                    holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.list_cell_grey));
                }
                holder.tvvaluebasedLabel.setText(isdValuewiseDo1.label);
                // TotalISD uses 0 places and no suffix in both modes. Only the other columns
                // switch between plain numbers and the "L" suffix.
                holder.valuebasedTotal_ISD.setText("" + StringUtils.roundDouble(isdValuewiseDo1.TotalISD, 0));
                // When isISD is true, values are shown with one place and no suffix. Otherwise the
                // same values get an "L" appended.
                if (isISD) {
                    holder.valuebasedTotal_SellOut.setText("" + StringUtils.roundDouble(isdValuewiseDo1.TotalSellOut, 1));
                    holder.valuebasedZero.setText("" + StringUtils.roundDouble(isdValuewiseDo1.Zero, 1));
                    holder.valuebasedZeroToOne.setText("" + StringUtils.roundDouble(isdValuewiseDo1.TotalSellOut, 1));
                    holder.valuebasedOneToFive.setText("" + StringUtils.roundDouble(isdValuewiseDo1.OneToFive, 1));
                    holder.valuebasedFiveToTen.setText("" + StringUtils.roundDouble(isdValuewiseDo1.FiveToTen, 1));
                    holder.valuebasedMoreThanTen.setText("" + StringUtils.roundDouble(isdValuewiseDo1.MoreThanTen, 1));
                } else {
                    holder.valuebasedTotal_SellOut.setText(StringUtils.roundDouble(isdValuewiseDo1.TotalSellOut, 1) + "L");
                    holder.valuebasedZero.setText(StringUtils.roundDouble(isdValuewiseDo1.Zero, 1) + "L");
                    holder.valuebasedZeroToOne.setText(StringUtils.roundDouble(isdValuewiseDo1.TotalSellOut, 1) + "L");
                    holder.valuebasedOneToFive.setText(StringUtils.roundDouble(isdValuewiseDo1.OneToFive, 1) + "L");
                    holder.valuebasedFiveToTen.setText(StringUtils.roundDouble(isdValuewiseDo1.FiveToTen, 1) + "L");
                    holder.valuebasedMoreThanTen.setText(StringUtils.roundDouble(isdValuewiseDo1.MoreThanTen, 1) + "L");
                }
            }
        }

        @Override
        public int getItemCount() {
            if (zonedata != null && zonedata.size() > 0) {
                return zonedata.size();
            } else {
                return 0;
            }
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView tvvaluebasedLabel, valuebasedTotal_ISD, valuebasedTotal_SellOut, valuebasedZero, valuebasedZeroToOne, valuebasedOneToFive, valuebasedFiveToTen, valuebasedMoreThanTen;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                itemView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                tvvaluebasedLabel = itemView.findViewById(R.id.tvvaluebasedLabel);
                valuebasedTotal_ISD = itemView.findViewById(R.id.valuebasedTotal_ISD);
                valuebasedTotal_SellOut = itemView.findViewById(R.id.valuebasedTotal_SellOut);
                valuebasedZero = itemView.findViewById(R.id.valuebasedZero);
                valuebasedZeroToOne = itemView.findViewById(R.id.valuebasedZeroToOne);
                valuebasedOneToFive = itemView.findViewById(R.id.valuebasedOneToFive);
                valuebasedFiveToTen = itemView.findViewById(R.id.valuebasedFiveToTen);
                valuebasedMoreThanTen = itemView.findViewById(R.id.valuebasedMoreThanTen);
            }
        }
    }
}
