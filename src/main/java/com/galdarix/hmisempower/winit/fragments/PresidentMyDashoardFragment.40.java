package com.galdarix.hmisempower.winit.fragments;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.fragment.BaseFragment;
import com.galdarix.hmisempower.winit.dataobject.DataObjectDO;
import com.galdarix.hmisempower.winit.dataobject.ISDTA_CW_DO;
import com.galdarix.hmisempower.winit.dataobject.IsdValuewiseDo;
import com.galdarix.hmisempower.winit.dataobject.IsdzonewiseDO;
import com.galdarix.hmisempower.winit.dataobject.OverDuesDO;
import com.galdarix.hmisempower.winit.listeners.onChangeViewComponentListener;
import com.galdarix.hmisempower.winit.utilities.StringUtils;
import java.util.ArrayList;

public class PresidentMyDashoardFragment extends BaseFragment implements onChangeViewComponentListener{

	View view;
	/**
	 * The inner adapters read their colours through this context, so it must be set before any of
	 * them binds a row.
	 */
	Context context;
	ArrayList<DataObjectDO> arrTppData = new ArrayList<>();

	boolean isValue = false;

	public class ISDTAAdapter extends RecyclerView.Adapter<ISDTAAdapter.ViewHolder>{
		ArrayList<ISDTA_CW_DO.Default> subrvdata = new ArrayList<ISDTA_CW_DO.Default>();
		int viewid;
		public ISDTAAdapter(ArrayList<ISDTA_CW_DO.Default> subrvdata) {
			this.subrvdata = subrvdata;
		}
		/**
		 * Stores the caller's list reference rather than a copy, then rebinds every row.
		 */
		public void refresh(ArrayList<ISDTA_CW_DO.Default> subrvdata){
			this.subrvdata = subrvdata;
			notifyDataSetChanged();
		}
		@Override
		public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			// Inflating with a null parent drops the root's layout_width and layout_height, so the
			// ViewHolder constructor sets the row's layout params itself.
			View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.salesperformance1cell, null);
			return new ViewHolder(v);
		}

		@Override
		public void onBindViewHolder(ViewHolder holder, int position) {
			// A null entry is skipped, so that row keeps whatever the recycled holder last showed.
			ISDTA_CW_DO.Default data = subrvdata.get(position);
			if(data != null){
				// Rows alternate white and grey by position, even rows white.
				if(position%2 == 0){
					holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.white));
				}else {
					holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.list_cell_grey));
				}
				holder.Location.setText(data.category+"");
				holder.Target.setText(data.iSDCount+"");
				// The int cast drops the fraction of the current productivity, so 12.9 shows as
				// "12K", while the previous value on the next line keeps it and shows "12.9K".
				holder.Ach.setText((int)data.iSDProductivity+"K");
				holder.AchP.setText(data.iSDPreviousProductivity+"K");
				holder.GrowthDegrowth.setText(data.growth+"%");
				holder.GrowthDegrowthperpomancesales.setVisibility(View.VISIBLE);
				// Only growth above zero gets the green up arrow; zero and negative growth both
				// get the red down arrow.
				if(data.growth > 0){
					holder.GrowthDegrowthperpomancesales.setText("\u2191");
					holder.GrowthDegrowthperpomancesales.setTextColor(context.getResources().getColor(R.color.green));
				}else{
					holder.GrowthDegrowthperpomancesales.setText("\u2193");
					holder.GrowthDegrowthperpomancesales.setTextColor(context.getResources().getColor(R.color.red_new));
				}
			}
		}
		@Override
		public int getItemCount() {
			// A null or empty list yields zero rows, so onBindViewHolder is never called for it.
			if(subrvdata != null && subrvdata.size()>0){
				return subrvdata.size();
			}else{
				return 0;
			}

		}
		public class ViewHolder extends RecyclerView.ViewHolder {
			TextView Location, Target, Ach, AchP, GrowthDegrowth, GrowthDegrowthperpomancesales;
			public ViewHolder(View itemView) {
				super(itemView);
				// Full width and wrap-content height replace the layout params lost by inflating
				// without a parent; removing this leaves the row's size to the RecyclerView's
				// defaults.
				itemView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
				Location = (TextView) itemView.findViewById(R.id.Location);
				Target = (TextView) itemView.findViewById(R.id.Target);
				Ach = (TextView) itemView.findViewById(R.id.Ach);
				AchP = (TextView) itemView.findViewById(R.id.AchP);
				GrowthDegrowth = (TextView) itemView.findViewById(R.id.GrowthDegrowth);
				GrowthDegrowthperpomancesales = (TextView) itemView.findViewById(R.id.GrowthDegrowthperpomancesales);
			}
		}
	}

	public class ZonewiseAdapter extends RecyclerView.Adapter<ZonewiseAdapter.ViewHolder>{
		ArrayList<IsdzonewiseDO.Default> zonedata = new ArrayList<IsdzonewiseDO.Default>();
		int viewid;
		boolean isValue = false;
		public ZonewiseAdapter(ArrayList<IsdzonewiseDO.Default> zonedata) {
			this.zonedata = zonedata;
		}
		/**
		 * Replaces the rows and sets whether current and previous are shown as rupee amounts, then
		 * rebinds everything.
		 */
		public void refresh(ArrayList<IsdzonewiseDO.Default> zonedata, boolean isValue){
			this.zonedata = zonedata;
			this.isValue = isValue;
			notifyDataSetChanged();
		}
		/**
		 * Keeps the isValue flag from the last two-argument refresh, so units stay as they were
		 * until that overload is called again.
		 */
		public void refresh(ArrayList<IsdzonewiseDO.Default> zonedata){
			this.zonedata = zonedata;
			notifyDataSetChanged();
		}
		@Override
		public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.top_performing_parties_cell_isd, null);
			return new ViewHolder(v);
		}

		@Override
		public void onBindViewHolder(ViewHolder holder, int position) {
			IsdzonewiseDO.Default data = zonedata.get(position);
			if(data != null){
				if(position%2 == 0){
					holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.white));
				}else {
					holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.list_cell_grey));
				}
				double growth = data.growth;
				holder.Location.setText(data.label);
				// With isValue set, current and previous get a rupee prefix and an "L" suffix;
				// otherwise they show as plain rounded numbers.
				if(isValue){
					holder.Target.setText("\u20B9" +StringUtils.roundDouble(data.current, 2)+"L");
					holder.Ach.setText("\u20B9" +StringUtils.roundDouble(data.previous, 2)+"L");
				}else{
                    holder.Target.setText(""+StringUtils.roundDouble(data.current, 2));
                    holder.Ach.setText(""+StringUtils.roundDouble(data.previous, 2));
                }
				// Growth goes through roundDoublePlaces while current and previous use
				// roundDouble; if that rounding throws, the raw growth value is shown with "%"
				// instead.
				try{
					holder.AchP.setText(StringUtils.roundDoublePlaces(data.growth, 2)+"%");
				} catch (Exception e){
					holder.AchP.setText(data.growth+"%");
					e.printStackTrace();
				}

				if(growth > 0){
					holder.GrowthDegrowthperpomance.setText("\u2191");
					holder.GrowthDegrowthperpomance.setTextColor(context.getResources().getColor(R.color.green));
				}else{
					holder.GrowthDegrowthperpomance.setText("\u2193");
					holder.GrowthDegrowthperpomance.setTextColor(context.getResources().getColor(R.color.red_new));
				}
			}
		}
		@Override
		public int getItemCount() {
			if(zonedata != null && zonedata.size()>0){
				return zonedata.size();
			}else{
				return 0;
			}
		}
		public class ViewHolder extends RecyclerView.ViewHolder {
			TextView Location, Target, Ach, AchP, GrowthDegrowthperpomance;
			public ViewHolder(View itemView) {
				super(itemView);
				itemView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
				// The label goes into the Party view and AchP into the GrowthDegrowth view of the
				// shared cell layout, so the field names do not match the view ids.
				Location = (TextView) itemView.findViewById(R.id.Party);
				Target = (TextView) itemView.findViewById(R.id.Target);
				Ach = (TextView) itemView.findViewById(R.id.Ach);
				AchP = (TextView) itemView.findViewById(R.id.GrowthDegrowth);
				GrowthDegrowthperpomance = (TextView) itemView.findViewById(R.id.GrowthDegrowthperpomance);
				// The arrow view is made visible once per holder, because every bound row sets its
				// arrow.
				GrowthDegrowthperpomance.setVisibility(View.VISIBLE);
			}
		}
	}

	public class TTenOverDueAdapter extends RecyclerView.Adapter<TTenOverDueAdapter.ViewHolder>{
		ArrayList<OverDuesDO.Default1> arrTppData;
		public TTenOverDueAdapter(ArrayList<OverDuesDO.Default1> arrTppData) {
			this.arrTppData = arrTppData;
		}
		public void refresh(ArrayList<OverDuesDO.Default1> arrTppData){
			this.arrTppData = arrTppData;
			notifyDataSetChanged();
		}
		@Override
		public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.top_performing_parties_cell, null);
			return new ViewHolder(v);
		}

		@Override
		public void onBindViewHolder(ViewHolder holder, int position) {
			if(arrTppData != null){
				// Logs the whole list on every row bind.
				Log.i("Keys", "TTenOverDueAdapter arrTppData : "+arrTppData);
				if(position%2 == 0){
					holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.white));
				}else {
					holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.list_cell_grey));
				}
				// Entries are not null-checked here, unlike the list itself, so a null entry
				// throws when its row binds.
				holder.Party.setText(arrTppData.get(position).party);
				holder.Target.setText(arrTppData.get(position).AR+"L");
				holder.Ach.setText(arrTppData.get(position).oD+"L");
				holder.GrowthDegrowth.setText(arrTppData.get(position).oDPercent+"%");
			}
		}
		@Override
		public int getItemCount() {
			if(arrTppData != null && arrTppData.size()>0){
				return arrTppData.size();
			}else{
				return 0;
			}
		}
		public class ViewHolder extends RecyclerView.ViewHolder {
			TextView Party, Target, Ach, GrowthDegrowth;
			public ViewHolder(View itemView) {
				super(itemView);
				itemView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
				Party = (TextView) itemView.findViewById(R.id.Party);
				Target = (TextView) itemView.findViewById(R.id.Target);
				Ach = (TextView) itemView.findViewById(R.id.Ach);
				GrowthDegrowth = (TextView) itemView.findViewById(R.id.GrowthDegrowth);
			}
		}
	}

	public class CommitmentVsBillingCellAdapter extends RecyclerView.Adapter<CommitmentVsBillingCellAdapter.ViewHolder>{
		ArrayList<DataObjectDO> subrvdata = new ArrayList<DataObjectDO>();

		public CommitmentVsBillingCellAdapter(ArrayList<DataObjectDO> subrvdata) {
			this.subrvdata = subrvdata;
		}
		public void refresh(ArrayList<DataObjectDO> subrvdata){
			this.subrvdata = subrvdata;
			notifyDataSetChanged();
		}
		@Override
		public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.commitment_vs_billing_dashboard_cell, null);
			return new ViewHolder(v);
		}

		@Override
		public void onBindViewHolder(ViewHolder holder, int position) {
			if(subrvdata != null) {
				if(position%2 == 0){
					holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.white));
				}else {
					holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.list_cell_grey));
				}
				holder.Party.setText(subrvdata.get(position).party);
				// Target and achievement always show as rupee amounts with an "L" suffix;
				// achievement and growth percentages are shown as they come.
				holder.Target.setText("\u20B9" + subrvdata.get(position).target+"L");
				holder.Ach.setText("\u20B9" + subrvdata.get(position).achievement+"L");
				holder.AchP.setText(subrvdata.get(position).achPer + "%");
				holder.GrowthDegrowth.setText(subrvdata.get(position).growth+"%");
			}
		}
		@Override
		public int getItemCount() {
			if(subrvdata != null && subrvdata.size()>0){
				return subrvdata.size();
			}else{
				return 0;
			}
		}
		public class ViewHolder extends RecyclerView.ViewHolder {
			TextView Party, Target, Ach, AchP, GrowthDegrowth;
			public ViewHolder(View itemView) {
				super(itemView);
				itemView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
				Party = (TextView) itemView.findViewById(R.id.Party);
				Target = (TextView) itemView.findViewById(R.id.Target);
				Ach = (TextView) itemView.findViewById(R.id.Ach);
				AchP = (TextView) itemView.findViewById(R.id.AchP);
				GrowthDegrowth = (TextView) itemView.findViewById(R.id.GrowthDegrowth);
			}
		}
	}

	public class SegmentWiseAdapter extends RecyclerView.Adapter<SegmentWiseAdapter.ViewHolder>{
		ArrayList<IsdzonewiseDO.CE> arrSegmentData;
		int viewid;
		boolean isValue = false;
		public SegmentWiseAdapter(ArrayList<IsdzonewiseDO.CE> arrSegmentData) {
			this.arrSegmentData = arrSegmentData;
		}
		/**
		 * Replaces the rows and sets the unit flag together; this adapter has no overload that
		 * keeps the old flag.
		 */
		public void refresh(ArrayList<IsdzonewiseDO.CE> arrSegmentData, boolean isValue){
			this.arrSegmentData = arrSegmentData;
			this.isValue = isValue;
			notifyDataSetChanged();
		}
		@Override
		public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.top_performing_parties_cell_isd, null);
			return new ViewHolder(v);
		}

		@Override
		public void onBindViewHolder(ViewHolder holder, int position) {
			// Only the list is checked here; a null entry would throw on the field reads below.
			if(arrSegmentData != null && arrSegmentData.size()>0){
				IsdzonewiseDO.CE data = arrSegmentData.get(position);
				if(position%2 == 0){
					holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.white));
				}else {
					holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.list_cell_grey));
				}
				double growth = data.growth;
				holder.Location.setText(data.label);
				if(isValue){
					// Unlike the zone adapter, current and previous also go through
					// roundDoublePlaces, with two places.
					holder.Target.setText("\u20B9" +StringUtils.roundDoublePlaces(data.current, 2)+"L");
					holder.Ach.setText("\u20B9" +StringUtils.roundDoublePlaces(data.previous, 2)+"L");
				}else{
                    holder.Target.setText(""+StringUtils.roundDoublePlaces(data.current, 2));
                    holder.Ach.setText(""+StringUtils.roundDoublePlaces(data.previous, 2));
                }
				try{
					holder.AchP.setText(StringUtils.roundDoublePlaces(data.growth, 2)+"%");
				} catch (Exception e){
					holder.AchP.setText(data.growth+"%");
					e.printStackTrace();
				}

				if(growth > 0){
					holder.GrowthDegrowthperpomance.setText("\u2191");
					holder.GrowthDegrowthperpomance.setTextColor(context.getResources().getColor(R.color.green));
				}else{
					holder.GrowthDegrowthperpomance.setText("\u2193");
					holder.GrowthDegrowthperpomance.setTextColor(context.getResources().getColor(R.color.red_new));
				}
			}
		}
		@Override
		public int getItemCount() {
			if(arrSegmentData != null && arrSegmentData.size()>0){
				return arrSegmentData.size();
			}else{
				return 0;
			}
		}
		public class ViewHolder extends RecyclerView.ViewHolder {
			TextView Location, Target, Ach, AchP, GrowthDegrowthperpomance;
			public ViewHolder(View itemView) {
				super(itemView);
				itemView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
				Location = (TextView) itemView.findViewById(R.id.Party);
				Target = (TextView) itemView.findViewById(R.id.Target);
				Ach = (TextView) itemView.findViewById(R.id.Ach);
				AchP = (TextView) itemView.findViewById(R.id.GrowthDegrowth);
				GrowthDegrowthperpomance = (TextView) itemView.findViewById(R.id.GrowthDegrowthperpomance);
				GrowthDegrowthperpomance.setVisibility(View.VISIBLE);
			}
		}
	}

	public class ValuewiseAdapter extends RecyclerView.Adapter<ValuewiseAdapter.ViewHolder>{
		ArrayList<IsdValuewiseDo.Default> zonedata = new ArrayList<IsdValuewiseDo.Default>();
		int viewid;
		boolean isISD = false;
		public ValuewiseAdapter(ArrayList<IsdValuewiseDo.Default> zonedata) {
			this.zonedata = zonedata;
		}
		/**
		 * Replaces the rows and sets isISD, which decides whether the bucket values carry an "L"
		 * suffix.
		 */
		public void refresh(ArrayList<IsdValuewiseDo.Default> zonedata, boolean isISD){
			this.zonedata = zonedata;
			this.isISD = isISD;
			notifyDataSetChanged();
		}
		/**
		 * Keeps the isISD flag from the last two-argument refresh.
		 */
		public void refresh(ArrayList<IsdValuewiseDo.Default> zonedata){
			this.zonedata = zonedata;
			notifyDataSetChanged();
		}
		/**
		 * Rebinds the list the adapter already holds, for when that list was changed in place by
		 * its owner.
		 */
		public void refresh(){
			notifyDataSetChanged();
		}
		@Override
		public ValuewiseAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.top_performing_value_based_cell, null);
			return new ValuewiseAdapter.ViewHolder(v);
		}

		@Override
		public void onBindViewHolder(ValuewiseAdapter.ViewHolder holder, int position) {
			IsdValuewiseDo.Default data = zonedata.get(position);
			if(data != null){
				if(position%2 == 0){
					holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.white));
				}else {
					holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.list_cell_grey));
				}
				holder.tvvaluebasedLabel.setText(data.label);
				// Total ISD is always rounded to whole numbers, whatever isISD is.
				holder.valuebasedTotal_ISD.setText(""+ StringUtils.roundDouble(data.TotalISD, 0));
				// The units flip on isISD: when it is set the sell-out buckets show as plain
				// numbers with one decimal, otherwise each gets an "L" suffix.
				if(isISD){
                    holder.valuebasedTotal_SellOut.setText(""+ StringUtils.roundDouble(data.TotalSellOut, 1));
                    holder.valuebasedZero.setText(""+StringUtils.roundDouble(data.Zero, 1));
                    holder.valuebasedZeroToOne.setText(""+StringUtils.roundDouble(data.ZeroToOne, 1));
                    holder.valuebasedOneToFive.setText(""+StringUtils.roundDouble(data.OneToFive, 1));
                    holder.valuebasedFiveToTen.setText(""+StringUtils.roundDouble(data.FiveToTen, 1));
                    holder.valuebasedMoreThanTen.setText(""+StringUtils.roundDouble(data.MoreThanTen, 1));
                }else{
                    holder.valuebasedTotal_SellOut.setText(StringUtils.roundDouble(data.TotalSellOut, 1)+"L");
                    holder.valuebasedZero.setText(StringUtils.roundDouble(data.Zero, 1)+"L");
                    holder.valuebasedZeroToOne.setText(StringUtils.roundDouble(data.ZeroToOne, 1)+"L");
                    holder.valuebasedOneToFive.setText(StringUtils.roundDouble(data.OneToFive, 1)+"L");
                    holder.valuebasedFiveToTen.setText(StringUtils.roundDouble(data.FiveToTen, 1)+"L");
                    holder.valuebasedMoreThanTen.setText(StringUtils.roundDouble(data.MoreThanTen, 1)+"L");
                }
			}
		}
		@Override
		public int getItemCount() {
			if(zonedata != null && zonedata.size()>0){
				return zonedata.size();
			}else{
				return 0;
			}
		}
		public class ViewHolder extends RecyclerView.ViewHolder {

			TextView tvvaluebasedLabel, valuebasedTotal_ISD, valuebasedTotal_SellOut, valuebasedZero, valuebasedZeroToOne, valuebasedOneToFive, valuebasedFiveToTen, valuebasedMoreThanTen;
			public ViewHolder(View itemView) {
				super(itemView);
				itemView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
				tvvaluebasedLabel = (TextView) itemView.findViewById(R.id.tvvaluebasedLabel);
				valuebasedTotal_ISD = (TextView) itemView.findViewById(R.id.valuebasedTotal_ISD);
				valuebasedTotal_SellOut = (TextView) itemView.findViewById(R.id.valuebasedTotal_SellOut);
				valuebasedZero = (TextView) itemView.findViewById(R.id.valuebasedZero);
				valuebasedZeroToOne = (TextView) itemView.findViewById(R.id.valuebasedZeroToOne);
				valuebasedOneToFive = (TextView) itemView.findViewById(R.id.valuebasedOneToFive);
				valuebasedFiveToTen = (TextView) itemView.findViewById(R.id.valuebasedFiveToTen);
				valuebasedMoreThanTen = (TextView) itemView.findViewById(R.id.valuebasedMoreThanTen);
			}
		}
	}
}
