/*
 * Renders feedback questions as rows of radio buttons and collects the answers into save requests.
 * Each question's options are picked from the shared optionLists by matching both question id and
 * product id. Each check change writes the chosen option's text back into that QuestionList item.
 * getAllData later maps that text back to an option id, so answers survive scrolling only through
 * the question objects. getAllData shows a toast and returns null at the first unanswered
 * question.
 */
package com.galdarix.hmisempower.recycleradapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.fragment.training.models.OTFeedbackSaveRequest;
import com.galdarix.hmisempower.fragment.training.models.OptionList;
import com.galdarix.hmisempower.fragment.training.models.QuestionList;
import com.galdarix.hmisempower.utils.DialogUtil;

import java.util.ArrayList;

public class OnlineTrainingFeedbackAdapter extends RecyclerView.Adapter {

    int VIEW_TYPE_EMPTY = 1;
    int VIEW_TYPE_DATA = 2;
    Context context;
    ArrayList<QuestionList> questionLists;
    ArrayList<OptionList> optionLists;
    String traineeId, trainingId;

    /**
     * The lists are kept without copying, and items in questionLists are changed as answers are
     * chosen, so the caller sees those answers too.
     */
    public OnlineTrainingFeedbackAdapter(Context context, ArrayList<QuestionList> questionLists, ArrayList<OptionList> optionLists, String trainingId, String traineeId) {
        this.context = context;
        this.questionLists = questionLists;
        this.optionLists = optionLists;
        this.traineeId = traineeId;
        this.trainingId = trainingId;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if (viewType == VIEW_TYPE_DATA) {
            View holder = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_question_online_feedback, parent, false);
            return new MyHolder(holder);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_empty, parent, false);
            return new EmptyHolder(view);
        }


    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        if (holder.getItemViewType() == VIEW_TYPE_DATA) {
            try {


                MyHolder myHolder = ((MyHolder) holder);
                // Clears the buttons left from the holder's previous question before adding this
                // question's options; without it a recycled row would show both sets.
                myHolder.rgOptions.removeAllViews();

                // Numbering is 1-based from the adapter position, e.g. position 0 shows "1. "
                // before the question text.
                myHolder.tv_question.setText((myHolder.getAdapterPosition() + 1) + ". " + questionLists.get(myHolder.getAdapterPosition()).getQuestions());
                ArrayList<OptionList> getOptions = getOptions(questionLists.get(myHolder.getAdapterPosition()).getQuestionId(),
                        questionLists.get(myHolder.getAdapterPosition()).getProductId());

                for (int i = 0; i < getOptions.size(); i++) {
                    // One RadioButton is created in code per matched option, in optionLists order.
                    RadioButton radioButton = new RadioButton(context);
                    radioButton.setText(getOptions.get(i).getOptions());
                    radioButton.setTag(optionLists.get(myHolder.getAdapterPosition()).getOptionId());
                    myHolder.rgOptions.addView(radioButton);

                    // restore the previously chosen answer
                    if (questionLists.get(myHolder.getAdapterPosition()).getOption() != null) {
                        // The saved answer is matched by option text, the same value the check
                        // listener below stores.
                        radioButton.setChecked(getOptions.get(i).getOptions().equals(questionLists.get(myHolder.getAdapterPosition()).getOption()));
                    }
                }

                // Stores the checked button's text in the question at the holder's current
                // position; a cleared group reports -1, which is skipped so no answer is
                // overwritten.
                myHolder.rgOptions.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        int checkedRadioButtonId = group.getCheckedRadioButtonId();

                        if(checkedRadioButtonId != -1){
                           // RadioGroup assigns ids to buttons added without one, which is what
                           // lets findViewById find the checked button here.
                           RadioButton radio = myHolder.itemView.findViewById(checkedRadioButtonId);
                            questionLists.get(myHolder.getAdapterPosition()).setOption(radio.getText().toString());

                        }
                    }
                });

            } catch (Exception ex) {


            }
        }

    }

    @Override
    public int getItemCount() {
        // One row per question; options do not add rows.
        return questionLists.size();
    }

    /**
     * Compares the text against the options of the given question and returns the first matching
     * id. Returns "" when nothing matches, which includes an unanswered question whose option is
     * null.
     */
    private String getOptionId(String option, String questionId, String productId) {
        ArrayList<OptionList> questionOptions = getOptions(questionId, productId);
        for (int i = 0; i < questionOptions.size(); i++) {
            if (questionOptions.get(i).getOptions().equals(option)) {
                return questionOptions.get(i).getOptionId();
            }
        }
        return "";
    }

    /**
     * Scans all options on each call and returns a new list; both ids must match, so an option
     * with the right question id but another product id is left out.
     */
    private ArrayList<OptionList> getOptions(String questionId, String productId) {
        ArrayList<OptionList> getOptions = new ArrayList<>();
        for (int i = 0; i < optionLists.size(); i++) {
            if (optionLists.get(i).getQuestionId().equals(questionId) && optionLists.get(i).getProductId().equals(productId)) {
                getOptions.add(optionLists.get(i));
            }
        }
        return getOptions;
    }

    int size = 0;
    boolean isAllselected = false;


    /**
     * Builds one request per question in list order with the option id for the stored answer text,
     * the question id, traineeId and trainingId. It stops at the first question with no resolvable
     * option id. E.g. with three questions and the second unanswered, it toasts the second and
     * returns null, discarding the first request. Callers must check for null before submitting.
     */
    public ArrayList<OTFeedbackSaveRequest> getAllData() {
        ArrayList<OTFeedbackSaveRequest> request = new ArrayList<>();
        for (int i = 0; i < questionLists.size(); i++) {
            OTFeedbackSaveRequest model = new OTFeedbackSaveRequest();
            model.setOptionId(getOptionId(questionLists.get(i).getOption(), questionLists.get(i).getQuestionId(),
                    questionLists.get(i).getProductId()));
            model.setQuestionId(questionLists.get(i).getQuestionId());
            model.setTraineeId(traineeId);
            // getOptionId returns "" when the question was not answered
            if (model.getOptionId() == null || model.getOptionId().isEmpty()) {
                DialogUtil.showToastShortLength("Answer the question " + questionLists.get(i).getQuestions());
                return null;
            } else {
                model.setTrainingId(trainingId);
                request.add(model);
            }
        }


        return request;
    }

    /**
     * Always the data type, so every row uses the question layout.
     */
    @Override
    public int getItemViewType(int position) {
        return VIEW_TYPE_DATA;
    }

    class MyHolder extends RecyclerView.ViewHolder {
        public MyHolder(@NonNull View itemView) {
            super(itemView);
            rgOptions = itemView.findViewById(R.id.rg_opitons);
            tv_question = itemView.findViewById(R.id.tv_question);
        }

        RadioGroup rgOptions;
        TextView tv_question;

    }

    public interface PJPListener {
        void onItemClick(String id, String date);
    }

    /**
     * Inflated only for a view type other than VIEW_TYPE_DATA.
     */
    public static class EmptyHolder extends RecyclerView.ViewHolder {
        TextView tv_empty_text;

        public EmptyHolder(@NonNull View itemView) {
            super(itemView);
            tv_empty_text = itemView.findViewById(R.id.tv_empty_text);
        }
    }
}
