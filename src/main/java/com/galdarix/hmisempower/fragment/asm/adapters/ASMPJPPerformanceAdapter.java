/*
 * Shows a list of PJPPerformance models, one row per entry. Each row holds the visit date, the
 * planned counts in four classes (A+, A, B and an "other" column fed by the C getters), the same
 * four actual counts, and the unplanned count. The list is held by reference in a final field, so
 * the caller keeps ownership of it. Because the adapter is declared without a holder type, binding
 * must cast to MyHolder.
 */
package com.galdarix.hmisempower.fragment.asm.adapters;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.model.PJPPerformance;

import java.util.ArrayList;

public class ASMPJPPerformanceAdapter extends RecyclerView.Adapter{

    /**
     * The caller's list, not a copy. Additions or removals show only after the caller notifies the
     * adapter.
     */
    private final ArrayList<PJPPerformance> pjpPerformanceAL;

    public ASMPJPPerformanceAdapter(ArrayList<PJPPerformance> pjpPerformanceAL) {
        this.pjpPerformanceAL = pjpPerformanceAL;
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pjp_performance_asm,parent,false);
        return new MyHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        try {
            // This cast can't fail, because onCreateViewHolder returns a MyHolder for every view
            // type.
            MyHolder myHolder=(MyHolder)holder;
            myHolder.tv_day.setText(pjpPerformanceAL.get(position).getPVisitDate());
            myHolder.tv_planned_a_plus.setText(pjpPerformanceAL.get(position).getP_A_Plus());
            myHolder.tv_planned_a.setText(pjpPerformanceAL.get(position).getP_A());
            myHolder.tv_planned_b.setText(pjpPerformanceAL.get(position).getP_B());
            // The "other" planned column displays the C value, as does the actual one below.
            myHolder.tv_planned_other.setText(pjpPerformanceAL.get(position).getP_C());
            myHolder.tv_actual_a_plus.setText(pjpPerformanceAL.get(position).getA_A_Plus());
            myHolder.tv_actual_a.setText(pjpPerformanceAL.get(position).getA_A());
            myHolder.tv_actual_b.setText(pjpPerformanceAL.get(position).getA_B());
            myHolder.tv_actual_other.setText(pjpPerformanceAL.get(position).getA_C());
            myHolder.tv_unplanned.setText(pjpPerformanceAL.get(position).getUnplanned());
        }catch (Exception e){
            // Any failure, such as an index past the list's end, is printed, and the row keeps
            // whatever text was set before the failure.
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // The row count follows the list's current size, so it reflects the caller's changes once
        // they are notified.
        return pjpPerformanceAL.size();
    }

   /**
    * Static, so it holds no reference to the adapter. It looks up its ten TextViews once per
    * inflated row.
    */
   static  class MyHolder extends RecyclerView.ViewHolder{

       private final TextView tv_day;
       private final TextView tv_planned_a_plus;
       private final TextView tv_planned_a;
       private final TextView tv_planned_b;
       private final TextView tv_planned_other;
       private final TextView tv_actual_a_plus;
       private final TextView tv_actual_a;
       private final TextView tv_actual_b;
       private final TextView tv_actual_other;
       private final TextView tv_unplanned;


       public MyHolder(@NonNull View itemView) {
           super(itemView);
            tv_day=itemView.findViewById(R.id.tv_day);
           tv_planned_a_plus=itemView.findViewById(R.id.tv_planned_a_plus);
           tv_planned_a=itemView.findViewById(R.id.tv_planned_a);
           tv_planned_b=itemView.findViewById(R.id.tv_planned_b);
           tv_planned_other=itemView.findViewById(R.id.tv_planned_other);
           tv_actual_a_plus=itemView.findViewById(R.id.tv_actual_a_plus);
           tv_actual_a=itemView.findViewById(R.id.tv_actual_a);
           tv_actual_b=itemView.findViewById(R.id.tv_actual_b);
           tv_actual_other=itemView.findViewById(R.id.tv_actual_other);
           tv_unplanned=itemView.findViewById(R.id.tv_unplanned);
       }
   }
}
