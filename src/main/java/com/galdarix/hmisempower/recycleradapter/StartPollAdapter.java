/*
 * Renders a poll's questions, each row showing a numbered question above its own nested list of
 * options. Every row's option adapter reports back to this adapter, so a choice in one question
 * runs onPollOptionClick. That method recomputes the disabled flag on options across all questions
 * and then redraws the list. The Option objects inside the QuestionSet list hold the selected and
 * disabled state. getData reads the selected state back into one answer record per question.
 */
package com.galdarix.hmisempower.recycleradapter;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.database.UserPref;
import com.galdarix.hmisempower.fragment.training.models.Option;
import com.galdarix.hmisempower.fragment.training.models.QuestionSet;
import com.galdarix.hmisempower.fragment.training.models.QuestionSetData;

import java.util.ArrayList;
import java.util.List;

public class StartPollAdapter extends RecyclerView.Adapter implements PollOptionAdapter.PollOptionAdapterListener {

    List<QuestionSet> list;

    int VIEW_TYPE_EMPTY = 1;
    int VIEW_TYPE = 2;

    /**
     * The list is used directly, so option flags changed here are visible to anyone holding the
     * same QuestionSet objects.
     */
    public StartPollAdapter(List<QuestionSet> list) {
        this.list = list;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView;
        if (viewType == VIEW_TYPE) {
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_start_poll1, parent, false);
            return new ViewHolder(itemView);
        } else {
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_empty, parent, false);
            return new EmptyHolder(itemView);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewholder, int i) {
        if (viewholder.getItemViewType() == VIEW_TYPE) {
            try {
                ViewHolder holder = (ViewHolder) viewholder;
                QuestionSet data = list.get(i);

                // Numbering is one-based from the position, so position 0 shows "Q1 - " followed
                // by the question text.
                holder.tvQuestion.setText("Q" + (i + 1) + " - " + data.getQuestions());

                Log.d("response:", "Option-Size:" + data.getQuestions());

                // A fresh option adapter is built on every bind over the same Option objects.
                // After notifyDataSetChanged, it therefore shows the disable flags set in
                // onPollOptionClick.
                PollOptionAdapter optionAdapter = new PollOptionAdapter(data.getOptionsList(), this);
                holder.rvOptions.setAdapter(optionAdapter);

            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }


        if (viewholder.getItemViewType() == VIEW_TYPE_EMPTY) {
            EmptyHolder emptyHolder = (EmptyHolder) viewholder;
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * The selected list may mix options from several questions. Each option's question id tells
     * which question it belongs to.
     */
    @Override
    public void onPollOptionClick(List<Option> selected) {

        // An option picked in one question is disabled in the other questions
        for (QuestionSet questionSetData : list) {
            // Clearing first means each click recomputes the disabled state from scratch instead
            // of adding to the previous state.
            for (Option option : questionSetData.getOptionsList()) {
                option.setDisable(false);
            }
            for (Option selectedOpt : selected) {
                // Options selected in this same question never disable anything here.
                if (!selectedOpt.getQuestionId().equalsIgnoreCase(questionSetData.getQuestionId())) {
                    for (Option option : questionSetData.getOptionsList()) {

                        // Text matching ignores case. For example, "Red" chosen in Q1 disables
                        // "RED" in Q2, while Q1's own "Red" stays enabled.
                        if (option.getOptions().equalsIgnoreCase(selectedOpt.getOptions())) {
                            option.setDisable(true);
                        } else {
                            // Re-enables this option unless its text matches any selected option
                            // in the whole selection.
                            boolean selectedFlag = false;
                            for (Option s : selected) {
                                if (option.getOptions().equalsIgnoreCase(s.getOptions())) {
                                    selectedFlag = true;
                                }
                            }
                            if (!selectedFlag) {
                                option.setDisable(false);
                            }

                        }
                    }
                }
            }
        }

        // An empty selection re-enables every option in every question.
        if (selected.isEmpty()) {
            for (QuestionSet data : list) {
                for (Option opt : data.getOptionsList()) {
                    opt.setDisable(false);
                }
            }
        }

        // Redraws all rows, so each question's option adapter is rebuilt with the new flags.
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Every position gets the question row type.
        return VIEW_TYPE;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvQuestion;

        RecyclerView rvOptions;

        public ViewHolder(View itemView) {
            super(itemView);

            tvQuestion = itemView.findViewById(R.id.tvQuestion);
            rvOptions = itemView.findViewById(R.id.rvOptions);
        }
    }

    public static class EmptyHolder extends RecyclerView.ViewHolder {
        TextView tv_empty_text;

        public EmptyHolder(View itemView) {
            super(itemView);
            tv_empty_text = itemView.findViewById(R.id.tv_empty_text);
        }
    }

    /**
     * This local list shadows the field, which is read here through this.list.
     */
    public List<QuestionSetData> getData() {
        List<QuestionSetData> list = new ArrayList<>();
        for (QuestionSet item : this.list) {
            String optionId = "";
            for (Option option : item.getOptionsList()) {
                // If more than one option is selected, the last one in list order wins. With none
                // selected, the id stays an empty string.
                if (option.isSelected()) {
                    optionId = option.getOptionsId();
                }
            }

            // The output has one record per question, in display order. The first argument is
            // always "0", and the user id comes from UserPref.
            list.add(new QuestionSetData("0", item.getPollId(), UserPref.getUserPref().getUserId(), item.getQuestionId(), optionId));
        }
        return list;
    }
}
