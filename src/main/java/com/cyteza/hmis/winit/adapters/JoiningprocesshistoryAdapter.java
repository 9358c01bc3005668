/*
 * Lists joining-process history records as cells and opens a record's detail screen when its cell
 * is tapped. Each cell shows the dealer name, SAP code, a reformatted insertion time and an
 * approval status. Rows come from joiningArrayList, which refresh replaces as a whole before
 * redrawing every row. A tap runs callFragment, which swaps an RSOJOININGDetails fragment into
 * R.id.frame of main2Activity and adds a back-stack entry. main2Activity is set only by the
 * four-argument constructor.
 */
package com.cyteza.hmis.winit.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.activity.Main2Activity;
import com.galdarix.hmisempower.winit.RSOJOININGDetails;
import com.galdarix.hmisempower.winit.listeners.OnSelectedOptionListener;
import com.cyteza.hmis.winit.dataobject.GetSetRSODo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

public class JoiningprocesshistoryAdapter extends RecyclerView.Adapter<JoiningprocesshistoryAdapter.MyViewHolder> {
    public LayoutInflater inflater;
    Context context;
    ArrayList<GetSetRSODo> joiningArrayList;
    OnSelectedOptionListener onSelectedOptionListener;
    GetSetRSODo Rjp = new GetSetRSODo();
    String status;
    String type;
    String Id;
    Activity activity;
    Main2Activity main2Activity;
    String Remarks;

    public JoiningprocesshistoryAdapter(Context context, ArrayList<GetSetRSODo> joiningArrayList) {
        this.context = context;
        this.joiningArrayList = joiningArrayList;
    }

    public JoiningprocesshistoryAdapter(OnSelectedOptionListener onSelectedOptionListener, Context context,
                                        ArrayList<GetSetRSODo> joiningArrayList, Activity activity) {
        this.onSelectedOptionListener = onSelectedOptionListener;
        this.context = context;
        this.joiningArrayList = joiningArrayList;
        this.activity = activity;
        // The activity passed in must be a Main2Activity, otherwise this cast throws
        // ClassCastException.
        this.main2Activity = (Main2Activity) activity;
        notifyDataSetChanged();
    }

    /**
     * Stores the given list reference itself and redraws every row rather than computing
     * individual changes.
     */
    public void refresh(ArrayList<GetSetRSODo> joiningArrayList) {
        this.joiningArrayList = joiningArrayList;
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rso_joining_history_cell, null);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        if (joiningArrayList.get(position) != null) {
            final GetSetRSODo Rjp = joiningArrayList.get(position);
            holder.tvDealerName.setText(Rjp.getDealername());
            holder.tvDealerID.setText(Rjp.getDistributorSAPCode());
            // The timestamp is read with this pattern and written as day-month-year with hours and
            // minutes, so the seconds and fraction are dropped.
            String inputPattern2 = "yyyy-MM-dd'T'HH:mm:ss.SS";
            String newdObtainedOn = Rjp.getInsertedOn();
            SimpleDateFormat inputFormat = new SimpleDateFormat(inputPattern2, Locale.getDefault());
            SimpleDateFormat outputFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm", Locale.getDefault());
            try {
                String formatedchalkdate = outputFormat.format(inputFormat.parse(newdObtainedOn)).toUpperCase();
                holder.TvcreatedOn.setText("" + formatedchalkdate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // Only the string "0" counts as pending (red); any other value shows Approved (green).
            // getIsApproved must not return null here.
            if (Rjp.getIsApproved().equalsIgnoreCase("0")) {
                holder.tvApprovalStatus.setText("pending");
                holder.tvApprovalStatus.setTextColor(ContextCompat.getColor(context, R.color.color_red));
            } else {
                holder.tvApprovalStatus.setText("Approved");
                holder.tvApprovalStatus.setTextColor(ContextCompat.getColor(context, R.color.color_green));
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callFragment(Rjp);
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        if (joiningArrayList != null && joiningArrayList.size() > 0) {
            return joiningArrayList.size();
        } else {
            return 0;
        }
    }

    /**
     * Only four of the declared views are looked up in the constructor.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvDealerID;
        TextView tvDealerName;
        TextView TvcreatedOn;
        Button btnApprove;
        TextView tvAddress;
        TextView tvApprovalStatus;

        public MyViewHolder(View view) {
            super(view);
            tvDealerID = view.findViewById(R.id.tvDealerID);
            tvDealerName = view.findViewById(R.id.tvDealerName);
            TvcreatedOn = view.findViewById(R.id.TvcreatedOn);
            tvApprovalStatus = view.findViewById(R.id.tvApprovalStatus);
        }
    }

    /**
     * commitAllowingStateLoss lets the replacement go through even after the activity has saved
     * its state, accepting that such a transaction may be lost if the activity is restored. The
     * back-stack entry lets the back key return to this list.
     */
    private void callFragment(GetSetRSODo gsrsod) {
        RSOJOININGDetails tlr = new RSOJOININGDetails(gsrsod, false);
        main2Activity.getSupportFragmentManager().beginTransaction().
                setCustomAnimations(android.R.anim.fade_in,
                        android.R.anim.fade_out).replace(R.id.frame, tlr, "").
                addToBackStack("").commitAllowingStateLoss();
    }
}
