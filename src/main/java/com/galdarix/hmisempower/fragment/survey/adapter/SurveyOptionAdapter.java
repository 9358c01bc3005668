/*
 * Shows one question's options as checkboxes and keeps at most one of them selected by clearing
 * the others when one is checked. The selected and disabled flags are written to and read from the
 * Option objects shared with StartSurveyAdapter. When canDisable equals "1", each check or uncheck
 * also updates the static checkedOptions list and reports it to the listener, which recomputes the
 * disabling across questions.
 */
package com.galdarix.hmisempower.fragment.survey.adapter;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.fragment.training.models.Option;

import java.util.ArrayList;
import java.util.List;

public class SurveyOptionAdapter extends RecyclerView.Adapter {

    List<Option> list;
    int VIEW_TYPE_EMPTY = 1, VIEW_TYPE = 2;
    /**
     * A string flag where only "1" turns on checkedOptions tracking and the listener callback; the
     * comparison ignores case.
     */
    String canDisable = "0";
    /**
     * Static and therefore shared by every instance and every question. ISDSurvey clears it when
     * its view is created.
     */
    public static List<Option> checkedOptions = new ArrayList<>();
    SurveyOptionAdapterListener surveyOptionAdapterListener;

    public SurveyOptionAdapter(List<Option> list, SurveyOptionAdapterListener surveyOptionAdapterListener) {
        Log.d("OptionList:", "---" + list.size());
        this.list = list;
        this.surveyOptionAdapterListener = surveyOptionAdapterListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_option, parent, false);
            return new ViewHolder(view);
        } else {
            View emptyView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_empty, parent, false);
            return new SurveyOptionAdapter.EmptyHolder(emptyView);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int pos) {
        if (holder.getItemViewType() == VIEW_TYPE) {
            ViewHolder itemViewHolder = (ViewHolder) holder;
            Option option = list.get(pos);
            itemViewHolder.cbOption.setText(option.getOptions());
            // The enabled state comes from the disable flag that StartSurveyAdapter sets through
            // its listener method.
            itemViewHolder.cbOption.setEnabled(!option.isDisable());
            // The checked state is restored from the model on every bind because holder views are
            // reused.
            itemViewHolder.cbOption.setChecked(option.isSelected());
            itemViewHolder.cbOption.setTag(new Integer(pos));
            itemViewHolder.cbOption.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CheckBox checkBox = (CheckBox) view;

                    // By the time onClick runs, the CheckBox has already toggled itself, so
                    // isChecked gives the new state.
                    if (checkBox.isChecked()) {
                        option.setSelected(true);
                        for (Option o : list) {
                            // Others are matched by OptionsId ignoring case and all are
                            // deselected, giving single choice. For example, checking id 2 among
                            // 1, 2 and 3 clears 1 and 3.
                            if (!o.getOptionsId().equalsIgnoreCase(option.getOptionsId())) {
                                if (o.isSelected()) {
                                    if (canDisable.equalsIgnoreCase("1")) {
                                        // A previously selected sibling is also dropped from
                                        // checkedOptions so it no longer disables matches in other
                                        // questions.
                                        remove(o);
                                    }
                                }
                                o.setSelected(false);
                            }
                        }
                    } else {
                        option.setSelected(false);
                    }
                    if (canDisable.equalsIgnoreCase("1")) {
                        if (checkBox.isChecked()) {
                            // The duplicate check compares option text, so identical text from two
                            // questions is stored only once.
                            if (!contains(option)) {
                                checkedOptions.add(option);
                            }
                        } else {
                            remove(option);
                        }
                    }
                    // Rebinding makes the deselected siblings show as unchecked.
                    notifyDataSetChanged();
                    if (canDisable.equalsIgnoreCase("1")) {
                        surveyOptionAdapterListener.onSurveyOptionClick(checkedOptions);
                    }

                }
            });
        }
        if (holder.getItemViewType() == VIEW_TYPE_EMPTY) {
            EmptyHolder emptyHolder = (EmptyHolder) holder;
        }
    }

    /**
     * Matches on option text ignoring case, not on identity or id.
     */
    boolean contains(Option option1) {
        for (Option option : checkedOptions) {
            if (option.getOptions().equalsIgnoreCase(option1.getOptions())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Removes every checkedOptions entry whose text matches ignoring case. Any exception raised
     * during the loop is printed and ignored, leaving the list as it stands at that point.
     */
    void remove(Option option1) {
        try {
            for (Option option : checkedOptions) {
                if (option.getOptions().equalsIgnoreCase(option1.getOptions())) {
                    checkedOptions.remove(option);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every position reports VIEW_TYPE, so item_option is always inflated.
        return VIEW_TYPE;

    }

    class ViewHolder extends RecyclerView.ViewHolder {
        CheckBox cbOption;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            cbOption = itemView.findViewById(R.id.cbOption);
        }
    }

    public static class EmptyHolder extends RecyclerView.ViewHolder {
        TextView tv_empty_text;

        public EmptyHolder(@NonNull View item) {
            super(item);
            tv_empty_text = (TextView) item.findViewById(R.id.tv_empty_text);
        }

    }

    /**
     * Receives the whole shared checkedOptions list after each click when canDisable is "1".
     */
    public interface SurveyOptionAdapterListener {
        public void onSurveyOptionClick(List<Option> selectedOptions);
    }


}
