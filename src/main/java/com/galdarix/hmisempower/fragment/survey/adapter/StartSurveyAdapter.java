/*
 * Lists survey questions, each row holding a nested RecyclerView of options driven by
 * SurveyOptionAdapter, with this adapter as its listener. When option selections change,
 * onSurveyOptionClick recomputes the disable flags on every option in every question, so an answer
 * text chosen in one question is greyed out in the others. Selection and disable state live in the
 * shared Option objects, not in the views, and getData reads that state back into one
 * QuestionSetData per question for submission.
 */
package com.galdarix.hmisempower.fragment.survey.adapter;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.database.UserPref;
import com.galdarix.hmisempower.fragment.survey.QuestionSetData;
import com.galdarix.hmisempower.fragment.training.models.Option;
import com.galdarix.hmisempower.fragment.training.models.QuestionSet;

import java.util.ArrayList;
import java.util.List;

public class StartSurveyAdapter extends RecyclerView.Adapter implements SurveyOptionAdapter.SurveyOptionAdapterListener {

    List<QuestionSet> list;
    int VIEW_TYPE_EMPTY = 1, VIEW_TYPE = 2;

    public StartSurveyAdapter(List<QuestionSet> list) {
        this.list = list;
        Log.d("response:", "Size:" + this.list.size());
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_start_poll1, parent, false);
            return new ViewHolder(view);
        } else {
            View emptyView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_empty, parent, false);
            return new StartSurveyAdapter.EmptyHolder(emptyView);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int pos) {
        if (holder.getItemViewType() == VIEW_TYPE) {
            try {

                ViewHolder itemViewHolder = (ViewHolder) holder;
                QuestionSet questionSet = list.get(pos);
                // Numbering is one-based from the adapter position, so position 0 displays as "Q1
                // - " followed by the question text.
                itemViewHolder.tvQuestion.setText("Q" + (pos + 1) + " - " + questionSet.getQuestions());
                Log.d("OptionList:", "StartSurveyAdapter:" + questionSet.getOptionsList().size());
                // A fresh option adapter is built on every bind, which works only because checked
                // and disabled state is read from the Option objects themselves.
                itemViewHolder.rvOptions.setAdapter(new SurveyOptionAdapter(questionSet.getOptionsList(), this));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (holder.getItemViewType() == VIEW_TYPE_EMPTY) {
            StartSurveyAdapter.EmptyHolder emptyHolder = (StartSurveyAdapter.EmptyHolder) holder;
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onSurveyOptionClick(List<Option> selectedOptions) {
        for (QuestionSet set : list) {
            for (Option o : set.getOptionsList()) {
                // Every option in the question starts enabled, so flags from an earlier call do
                // not linger.
                o.setDisable(false);
            }
            for (Option s : selectedOptions) {
                if (!s.getQuestionId().equalsIgnoreCase(set.getQuestionId())) {
                    for (Option o : set.getOptionsList()) {
                        if (o.getOptions().equalsIgnoreCase(s.getOptions())) {
                            o.setDisable(true);
                        } else {
                            // A non-matching option is re-enabled only if its text matches none of
                            // the selections, so a flag already set by an earlier selection
                            // survives later passes over the same question.
                            boolean canReset = false;
                            for (Option s1 : selectedOptions) {
                                if (o.getOptions().equalsIgnoreCase(s1.getOptions())) {
                                    canReset = true;
                                }
                            }
                            if (!canReset)
                                o.setDisable(false);
                        }
                    }
                }
            }
        }
        // With no selections, every option in every question is enabled.
        if (selectedOptions.isEmpty()) {
            for (QuestionSet set : list) {
                for (Option o : set.getOptionsList()) {
                    o.setDisable(false);
                }
            }
        }
        // A full rebind recreates the nested option adapters so the checkboxes pick up the new
        // enabled states.
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Every position reports VIEW_TYPE, so onCreateViewHolder always inflates
        // item_start_poll1.
        return VIEW_TYPE;

    }

    public static class EmptyHolder extends RecyclerView.ViewHolder {
        TextView tv_empty_text;

        public EmptyHolder(@NonNull View item) {
            super(item);
            tv_empty_text = (TextView) item.findViewById(R.id.tv_empty_text);
        }

    }

    /**
     * Builds one row per question in list order. If several options are flagged selected, the last
     * one in the list wins, and a question with none selected sends an empty option id. The row id
     * is always "0" and the user id comes from UserPref.
     */
    public List<QuestionSetData> getData() {
        List<QuestionSetData> questionSetDataList = new ArrayList<>();
        for (QuestionSet set : list) {
            String selectedOption = "";
            for (Option o : set.getOptionsList()) {
                if (o.isSelected()) {
                    selectedOption = o.getOptionsId();
                }
            }
            questionSetDataList.add(new QuestionSetData("0", set.getPollId(), UserPref.getUserPref().getUserId(), set.getQuestionId(), selectedOption));
        }
        return questionSetDataList;

    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvQuestion;
        RecyclerView rvOptions;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvQuestion = itemView.findViewById(R.id.tvQuestion);
            rvOptions = itemView.findViewById(R.id.rvOptions);
        }
    }

}
