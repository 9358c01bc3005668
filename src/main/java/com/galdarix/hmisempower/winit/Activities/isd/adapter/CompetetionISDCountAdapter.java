/*
 * Lets the user type a count for each competitor brand and keeps a running total. Each row binds
 * an editable number to its CompetitorNameModel. Typing writes the parsed value back into that
 * model, and updateData sums every model and hands the total to AdditionListener. The models in
 * nameModelList are the state shared by the rows, the total and getData, which turns them into one
 * CompetitionISDCountRequest per competitor for the dealer given at construction.
 */
package com.galdarix.hmisempower.winit.Activities.isd.adapter;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.database.UserPref;
import com.galdarix.hmisempower.model.User;
import com.galdarix.hmisempower.utils.Utils;
import com.galdarix.hmisempower.winit.Activities.isd.srModels.CompetitorNameModel;
import com.galdarix.hmisempower.fragment.isd.srModels.requests.CompetitionISDCountRequest;

import java.util.ArrayList;
import java.util.List;

public class CompetetionISDCountAdapter extends RecyclerView.Adapter {
    List<CompetitorNameModel> nameModelList = new ArrayList<>();
    String Dealer_id = "";
    String TAG = CompetetionISDCountAdapter.class.getName();
    int VIEW_TYPE_EMPTY = 1, VIEW_TYPE_DATA = 2;
    AdditionListener displayListener;
    /**
     * The user is read from UserPref once, when the adapter is created, and its id goes into every
     * request getData builds.
     */
    User user = UserPref.i().getUserData();

    public CompetetionISDCountAdapter(AdditionListener displayListener, List<CompetitorNameModel> nameModelList, String Dealer_id) {
        this.displayListener = displayListener;
        this.nameModelList = nameModelList;
        this.Dealer_id = Dealer_id;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_DATA) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_competition_isd_count1, parent, false);
            return new MyHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_empty, parent, false);
            return new EmptyHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder_1, int position) {
        if (holder_1.getItemViewType() == VIEW_TYPE_DATA) {
            try {
                CompetitorNameModel model = nameModelList.get(position);
                MyHolder holder = (MyHolder) holder_1;
                holder.et_brand.setText(model.getBrandName());
                // The old watcher must come off before the text is reset below. Otherwise setText
                // would fire it and write this row's new value into the model the holder showed
                // earlier.
                if (holder.watcher != null)
                    holder.et_isd_count.removeTextChangedListener(holder.watcher);
                // A count of 0 leaves the field empty with a hint of "0", so the user types into a
                // blank box. Any other count, such as 7, is shown as "7".
                if (model.getISDCount() != 0)
                    holder.et_isd_count.setText("" + model.getISDCount());
                else {
                    holder.et_isd_count.setText("");
                    holder.et_isd_count.setHint("" + model.getISDCount());
                }
                // A fresh watcher per bind captures this row's model and holder, so edits land on
                // the entry now shown.
                holder.watcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        try {
                            // An empty or non-numeric field, such as after clearing "12", fails to
                            // parse, and the count is set to 0 instead.
                            model.setISDCount(Integer.parseInt(holder.et_isd_count.getText().toString()));
                        } catch (Exception e) {
                            e.printStackTrace();
                            model.setISDCount(0);
                        }
                        // Each edit recomputes the total over all models, off-screen ones
                        // included.
                        updateData();
                    }
                };
                holder.et_isd_count.addTextChangedListener(holder.watcher);

                // Binding also pushes the total, so the listener gets a figure as soon as rows
                // appear.
                updateData();
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            EmptyHolder holder = (EmptyHolder) holder_1;

        }
    }

    private void updateData() {
        int totalCount = 0;
        // Sums the counts of every competitor; for example, counts of 3, 0 and 5 give 8.
        for (CompetitorNameModel model : nameModelList) {
            totalCount += model.getISDCount();
        }
        displayListener.onCountUpdate(totalCount);
    }

    /**
     * Builds one request per competitor in list order. Each carries the current user, the typed
     * count (0 when left blank), the dealer id, the competitor's id as the company id, and the app
     * version.
     */
    public List<CompetitionISDCountRequest> getData() {
        List<CompetitionISDCountRequest> data = new ArrayList<>();
        for (CompetitorNameModel model : nameModelList) {
            CompetitionISDCountRequest request = new CompetitionISDCountRequest();
            request.setUserId(user.getUser_Id());
            request.setISDCount(model.getISDCount());
            request.setDealerId(Dealer_id);
            request.setCompanyId(model.getId());
            request.setApkVersion(Utils.getAppVersion());
            data.add(request);
        }
        return data;
    }

    @Override
    public int getItemCount() {
        return nameModelList.size();
    }
    /**
     * Every competitor, a lone one too, is drawn with the data layout; the empty layout is kept
     * for an empty list.
     */
    @Override
    public int getItemViewType(int position) {
        if (nameModelList != null) {
            if (nameModelList.size() == 0) {
                return VIEW_TYPE_EMPTY;
            } else {
                return VIEW_TYPE_DATA;
            }
        } else {
            return VIEW_TYPE_DATA;
        }

    }
    class MyHolder extends RecyclerView.ViewHolder {
        TextView et_brand;
        EditText et_isd_count;
        TextWatcher watcher;

        public MyHolder(@NonNull View itemView) {
            super(itemView);
            et_isd_count = itemView.findViewById(R.id.et_isd_count);
            et_brand = itemView.findViewById(R.id.et_brand);
        }
    }

    public static class EmptyHolder extends RecyclerView.ViewHolder {

        TextView tv_empty_text;

        public EmptyHolder(@NonNull View itemView) {
            super(itemView);
            tv_empty_text = itemView.findViewById(R.id.tv_empty_text);
        }
    }

    public interface AdditionListener {
        void onCountUpdate(int total);
    }
}
