/*
 * Lists monthly salary records, one row per Salary with its month, paid days, gross salary,
 * deductions, net salary and incentives earned month to date. onCreateViewHolder inflates the row,
 * and MyHolder finds its six text views once. onBindViewHolder then formats the numeric fields of
 * the entry at each position into them.
 */
package com.galdarix.hmisempower.winit.Activities.isd.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.fragment.isd.srModels.Salary;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class SalaryAdapter extends RecyclerView.Adapter<SalaryAdapter.MyHolder> {

    private final ArrayList<Salary> salaryList;


    public SalaryAdapter(ArrayList<Salary> salaryList) {
        this.salaryList = salaryList;
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_salary, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, final int position) {
        try {
            // The holder is kept out of RecyclerView's pool, so a row on screen is never rebound
            // to another position.
            holder.setIsRecyclable(false);
            // The empty-string prefix turns the month into text whatever its type, so a null shows
            // as "null".
            holder.month.setText("" + salaryList.get(position).getMonth());
            // The pattern shows at most two decimals and drops trailing zeros: 26.0 paid days
            // shows as "26", 26.5 as "26.5", and a salary of 15432.75 as "15432.75".
            holder.paidDays.setText("" + new DecimalFormat("##.##").format(salaryList.get(position).getPaidDays()));
            holder.grossSalary.setText("" + new DecimalFormat("##.##").format(salaryList.get(position).getGrossSalary()));
            holder.deductions.setText("" + new DecimalFormat("##.##").format(salaryList.get(position).getDeductions()));
            holder.netSalary.setText("" + new DecimalFormat("##.##").format(salaryList.get(position).getNetSalary()));
            // Uses the same format as the fields above but without the prefix, which gives the
            // same text.
            holder.incentivesEarnedMTD.setText(new DecimalFormat("##.##").format(salaryList.get(position).getIncentiveEarnedMTD()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return salaryList.size();
    }


    class MyHolder extends RecyclerView.ViewHolder {
        TextView month, paidDays, grossSalary, netSalary, deductions, incentivesEarnedMTD;

        public MyHolder(@NonNull View view) {
            super(view);

            month = view.findViewById(R.id.month);
            paidDays = view.findViewById(R.id.paidDays);
            grossSalary = view.findViewById(R.id.grossSalary);
            deductions = view.findViewById(R.id.deductions);
            netSalary = view.findViewById(R.id.netSalary);
            incentivesEarnedMTD = view.findViewById(R.id.incentivesEarnedMTD);
        }
    }
}
