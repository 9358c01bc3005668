/*
 * Shows team members as rows built from a list of MyTeam_SOC_CLICKDo: user name and code, dealer
 * name and code, attendance, and average productivity with a percent sign. Only the three-argument
 * constructor supplies the list; with the other constructors it stays null and the adapter reports
 * zero rows. Attendance text is green_dark for "Present" and trainingResult otherwise.
 */
package com.galdarix.hmisempower.winit.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.winit.dataobject.MyTeam_SOC_CLICKDo;
import com.galdarix.hmisempower.winit.listeners.OnSelectedOptionListener;
import com.galdarix.hmisempower.winit.listeners.OnSelectedTeamOptionListener;

import java.util.ArrayList;

public class MyTeamListAdapter_New extends RecyclerView.Adapter<MyTeamListAdapter_New.ViewHolder> {

    Context context;
    OnSelectedOptionListener onSelectedOptionListener;
    OnSelectedTeamOptionListener onSelectedTeamOptionListener;
   /**
    * Row data in display order; null means no rows.
    */
   ArrayList<MyTeam_SOC_CLICKDo> arrMyTeamSOCSubs;


    public MyTeamListAdapter_New(Context context, OnSelectedOptionListener onSelectedOptionListener){

        this.context=context;
        this.onSelectedOptionListener=onSelectedOptionListener;
    }

    public MyTeamListAdapter_New(Context context,
                                 OnSelectedTeamOptionListener onSelectedTeamOptionListener,
                                 ArrayList<MyTeam_SOC_CLICKDo> arrMyTeamSOCSubs){
        this.context=context;
        this.arrMyTeamSOCSubs=arrMyTeamSOCSubs;
        this.onSelectedTeamOptionListener=onSelectedTeamOptionListener;
    }



    public MyTeamListAdapter_New() {

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates training_my_team_cell, the same row layout that MyteamResultAdapter uses.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.training_my_team_cell, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        if (arrMyTeamSOCSubs != null)
         {
            final MyTeam_SOC_CLICKDo mtsocclickd = arrMyTeamSOCSubs.get(position);
                holder.tvName.setText(mtsocclickd.userName);
               holder.tvCode.setText(mtsocclickd.userCode);
                 holder.tvStoreName.setText(mtsocclickd.dealerName);
             holder.tvStoreCode.setText(mtsocclickd.dealerCode);
                 holder.tvAttendenceStatus.setText(mtsocclickd.attendance);
               // AvgProductivity is concatenated with "%", so a value of 85 shows as 85%.
               holder.tvAvgProductivity.setText(mtsocclickd.AvgProductivity+"%");
             // attendance must be non-null because equalsIgnoreCase is called on it, and since the
             // match ignores case "present" also counts. Both branches set a color, so a recycled
             // holder does not keep the previous row's color.
             if (mtsocclickd.attendance.equalsIgnoreCase("Present")){
                 holder.tvAttendenceStatus.setTextColor(context.getResources().getColor(R.color.green_dark));
             }else {
                 holder.tvAttendenceStatus.setTextColor(context.getResources().getColor(R.color.trainingResult));
            }

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });

            }
    }


    @Override
    public int getItemCount() {
        // A null list and an empty list both give zero rows.
        if (arrMyTeamSOCSubs != null && arrMyTeamSOCSubs.size() > 0) {
            return arrMyTeamSOCSubs.size();
        } else {
            return 0;
        }
    }


    /**
     * Holds the six text views of training_my_team_cell that each bind fills.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvName, tvCode, tvStoreName, tvStoreCode,tvAvgProductivity, tvAttendenceStatus;

        public ViewHolder(View view) {
            super(view);
            this.tvName = view.findViewById(R.id.tvName);
            this.tvCode = view.findViewById(R.id.tvCode);
            this.tvStoreName = view.findViewById(R.id.tvStoreName);
            this.tvStoreCode = view.findViewById(R.id.tvStoreCode);
            this.tvAvgProductivity=view.findViewById(R.id.tvAvgProductivity);
            this.tvAttendenceStatus=view.findViewById(R.id.tvAttendenceStatus);
        }

    }


}
