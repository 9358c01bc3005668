/*
 * Shows a poll's answer options as checkboxes and keeps only one option selected at a time, using
 * each Option's own selected flag as the source of truth. A click updates those flags and, when
 * the poll's isAuto value is "1", also updates the static checkedOptions list and passes it to the
 * PollOptionAdapterListener. After every click the whole list is rebound so that unticked siblings
 * redraw. The adapter reads StartPoll.pollModel while it is being built, so that static model must
 * be set before construction.
 */
package com.galdarix.hmisempower.recycleradapter;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.fragment.training.StartPoll;
import com.galdarix.hmisempower.fragment.training.models.Option;

import java.util.ArrayList;
import java.util.List;

public class PollOptionAdapter extends RecyclerView.Adapter {

    List<Option> list;
    PollOptionAdapterListener pollOptionAdapterListener;
    /**
     * Read once, during field initialisation, from the static StartPoll.pollModel. A null model
     * throws before the constructor body runs. Only the value "1" (any case) turns on
     * checkedOptions tracking and listener callbacks.
     */
    String canDisable = StartPoll.pollModel.getIsAuto();
    /**
     * Static, so it is shared by every instance of this adapter and keeps its contents when a new
     * adapter is created. Entries are matched by option text, not by id.
     */
    public static List<Option> checkedOptions = new ArrayList<>();

    public PollOptionAdapter(List<Option> list, PollOptionAdapterListener pollOptionAdapterListener) {
        this.list = list;
        Log.d("response:", "Option Size:" + list.size());
        this.pollOptionAdapterListener = pollOptionAdapterListener;
    }

    int VIEW_TYPE_EMPTY = 1;
    int VIEW_TYPE = 2;

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE) {
            final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_option, parent, false);
            return new ViewHolder(view);
        }
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_empty, parent, false);
        return new PollOptionAdapter.EmptyHolder(view);

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // getItemViewType reports VIEW_TYPE for every position, so every row takes this checkbox
        // branch.
        if (holder.getItemViewType() == VIEW_TYPE) {
            final ViewHolder myholder = (ViewHolder) holder;
            final Option option = list.get(position);
            myholder.cbOption.setText(option.getOptions());
            // The enabled and checked states come from the model on every bind, so a recycled
            // checkbox never keeps the previous row's state.
            myholder.cbOption.setEnabled(!option.isDisable());
            myholder.cbOption.setChecked(option.isSelected());
            myholder.cbOption.setTag(new Integer(position));

            myholder.cbOption.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CheckBox cb = (CheckBox) view;
                    // Ticking one option clears the selected flag on every other option with a
                    // different optionsId (compared ignoring case). For example, with A ticked,
                    // ticking B clears A; when isAuto is "1", A is also taken out of
                    // checkedOptions.
                    if (cb.isChecked()) {
                        option.setSelected(true);
                        for (Option optionIn : list) {
                            if (!optionIn.getOptionsId().equalsIgnoreCase(option.getOptionsId())) {
                                if (optionIn.isSelected()) {
                                    if (canDisable.equalsIgnoreCase("1"))
                                        remove(optionIn);
                                }
                                optionIn.setSelected(false);
                            }
                        }

                    } else {
                        option.setSelected(false);
                    }
                    // Continuing the example, B is added only if no entry with the same text
                    // exists, so checkedOptions becomes [B]. Unticking B removes it and leaves the
                    // list empty.
                    if (canDisable.equalsIgnoreCase("1")) {
                        if (cb.isChecked()) {
                            if (!contains(option)) {
                                checkedOptions.add(option);
                            }
                        } else {
                            remove(option);
                        }
                    }

                    // Other rows' selected flags may have changed, so every row is rebound and not
                    // only the clicked one.
                    notifyDataSetChanged();
                    if (canDisable.equalsIgnoreCase("1"))
                    pollOptionAdapterListener.onPollOptionClick(checkedOptions);
                }
            });
        }
        if (holder.getItemViewType() == VIEW_TYPE_EMPTY) {
            EmptyHolder myHolder = (EmptyHolder) holder;
        }

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        return VIEW_TYPE;
    }

    public interface PollOptionAdapterListener {
        public void onPollOptionClick(List<Option> options);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        CheckBox cbOption;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            cbOption = (CheckBox) itemView.findViewById(R.id.cbOption);
        }
    }

    public static class EmptyHolder extends RecyclerView.ViewHolder {
        TextView tv_empty_text;

        public EmptyHolder(@NonNull View itemView) {
            super(itemView);
            tv_empty_text = itemView.findViewById(R.id.tv_empty_text);
        }
    }

    /**
     * Compares option text ignoring case, so two options with equal text count as the same entry.
     */
    boolean contains(Option option) {
        boolean contains = false;

        for (Option e : checkedOptions) {
            if (e.getOptions().equalsIgnoreCase(option.getOptions())) {
                contains = true;
                break;
            }
        }
        return contains;
    }

    /**
     * Removes every entry whose text equals the option's text, ignoring case. Any exception thrown
     * during the loop is printed and not passed on.
     */
    void remove(Option option) {
        try {
            for (Option e : checkedOptions) {
                if (e.getOptions().equalsIgnoreCase(option.getOptions())) {
                    checkedOptions.remove(e);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
