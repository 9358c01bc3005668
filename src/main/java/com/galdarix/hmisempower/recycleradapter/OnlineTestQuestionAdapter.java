/*
 * Shows one multiple-choice question per row and builds a radio button for each option that
 * belongs to that question. The chosen option's text is written back into the question's
 * QuestionList item. Navigation goes out through TestListener: Next reports the row position and
 * Submit reports a click. The host then calls getAllDataWithValidation or
 * getAllDataWihoutValidation, which turn the stored answer texts into TestSaveRequest items.
 * Answers are matched back to option ids by text, only among options whose question id equals the
 * question's id. The question and option lists are the caller's own lists, held by reference, and
 * questionLists is modified in place.
 */
package com.galdarix.hmisempower.recycleradapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.database.UserPref;
import com.galdarix.hmisempower.fragment.training.models.OptionList;
import com.galdarix.hmisempower.fragment.training.models.QuestionList;
import com.galdarix.hmisempower.fragment.training.models.TestSaveRequest;
import com.galdarix.hmisempower.utils.DialogUtil;
import com.galdarix.hmisempower.winit.utilities.AppConstants;

import java.util.ArrayList;

public class OnlineTestQuestionAdapter extends RecyclerView.Adapter {
    Context context;
    /**
     * Questions in row order; each item's option field holds the selected answer text and is the
     * only input the two export methods read for answers.
     */
    ArrayList<QuestionList> questionLists;
    /**
     * Options of every question in one flat list; getOptions picks one question's subset by
     * question id at each bind and each export.
     */
    ArrayList<OptionList> optionLists;
    int size = 0;
    boolean isAllselected = false;
    /**
     * TestId, LevelId and SetId are copied unchanged into every TestSaveRequest built by the
     * export methods.
     */
    String TestId;
    String LevelId;
    String SetId;
    TestListener testListener;
    int padding_5dp;
    int padding_10dp;
    int padding_20dp;
    int padding_50dp;

    public OnlineTestQuestionAdapter(Context context, ArrayList<QuestionList> questionLists, ArrayList<OptionList> optionLists, String TestId, String SetId, String LevelId, TestListener testListener) {
        this.context = context;
        this.questionLists = questionLists;
        this.optionLists = optionLists;
        this.TestId = TestId;
        this.LevelId = LevelId;
        this.SetId = SetId;
        this.testListener = testListener;


        // Converts dp to pixels with the screen density, rounding by adding 0.5 before the int
        // cast; for example, at density 2.0, 5dp gives (int) 10.5 = 10 px and 10dp gives 20 px.
        final float scale = context.getResources().getDisplayMetrics().density;
        padding_5dp = (int) (5 * scale + 0.5f);
        padding_10dp = (int) (10 * scale + 0.5f);
        padding_50dp = (int) (50 * scale + 0.5f);
        padding_20dp = (int) (30 * scale + 0.5f);
    }

    int VIEW_TYPE_EMPTY = 1;
    int VIEW_TYPE_DATA = 2;

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Any view type other than VIEW_TYPE_DATA falls through to the empty-row layout.
        if (viewType == VIEW_TYPE_DATA) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_question_online_test, parent, false);
            return new OnlineTestQuestionAdapter.MyHolder(view);
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_empty, parent, false);
        return new EmptyHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {


        if (holder.getItemViewType() == VIEW_TYPE_DATA) {
            try {
                final MyHolder myHolder = (MyHolder) holder;
                // Holders are recycled, so radio buttons left from a previously bound question
                // must be removed before this question's options are added.
                myHolder.rgOptions.removeAllViews();
                myHolder.tv_question.setText(questionLists.get(((MyHolder) holder).getAdapterPosition()).getQuestions());

                final ArrayList<OptionList> options = getOptions(questionLists.get(((MyHolder) holder).getAdapterPosition()).getQuestionId());
                // Shows a 1-based number, with the total in a separate view; for example, the
                // third of 10 questions reads "Question 3/" followed by "10".
                myHolder.tv_question_n.setText("Question "+(((MyHolder) holder).getAdapterPosition()+1)+"/");
                myHolder.tv_total_question.setText(String.valueOf(questionLists.size()));

                // Only the last row swaps Next for Submit; for example, with 5 questions, position
                // 4 shows Submit and positions 0 to 3 show Next.
                if (questionLists.size() - 1 == position) {
                    ((MyHolder) holder).tv_next.setVisibility(View.GONE);
                    ((MyHolder) holder).tv_submit.setVisibility(View.VISIBLE);
                } else {
                    ((MyHolder) holder).tv_next.setVisibility(View.VISIBLE);
                    ((MyHolder) holder).tv_submit.setVisibility(View.GONE);
                }
                ((MyHolder) holder).tv_submit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        testListener.onSubmitClicked();
                    }
                });
                // Adds one RadioButton per option of this question, in the order those options
                // appear in optionLists.
                for (int i = 0; i < options.size(); i++) {
                    final RadioButton rBtn = new RadioButton(context);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    rBtn.setLayoutParams(params);
                    // These margins are raw pixel values, unlike the density-scaled padding.
                    params.setMargins(0, 10, 0, 10);
                    rBtn.setText(options.get(i).getOptions());
                    rBtn.setPadding(padding_20dp, padding_20dp, padding_20dp, padding_20dp);
                    rBtn.setTag(optionLists.get(((MyHolder) holder).getAdapterPosition()).getOptionId());
                    rBtn.setBackgroundResource(R.drawable.bg_shadow);
                    rBtn.setTypeface(AppConstants.Montserrat_Medium);
                    myHolder.rgOptions.addView(rBtn);
                    // Restores a stored answer when the row is rebound: each button is checked
                    // only if its text equals the saved answer text. With no saved answer, all
                    // buttons stay unchecked.
                    if (questionLists.get(((MyHolder) holder).getAdapterPosition()).getOption() != null) {

                        rBtn.setChecked(options.get(i).getOptions().equals(questionLists.get(((MyHolder) holder).getAdapterPosition()).getOption()));
                    }

                }

                ((MyHolder) holder).tv_next.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // Reads the holder's current adapter position at click time rather than
                        // the position captured at bind.
                        testListener.onAnswerClicked(((MyHolder) holder).getAdapterPosition());
                    }
                });

                // The listener is attached after the stored answer has been restored, so restoring
                // does not pass through it. Each user selection stores the button's text, not an
                // option id, into the question at this row.
                myHolder.rgOptions.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup radioGroup, int optionId) {
                        // -1 means no button is checked; nothing is stored in that case.
                        if (radioGroup.getCheckedRadioButtonId() != -1) {
                            RadioButton rb = ((RadioButton) myHolder.itemView.findViewById(radioGroup.getCheckedRadioButtonId()));
                            questionLists.get(((MyHolder) holder).getAdapterPosition()).setOption(rb.getText().toString());

                        }
                    }
                });

            } catch (Exception e) {

            }
        }
    }

    @Override
    public int getItemCount() {
        // One row per question; an empty question list shows no rows at all.
        return questionLists.size();
    }

    @Override
    public int getItemViewType(int position) {
        return VIEW_TYPE_DATA;
    }

    public static class EmptyHolder extends RecyclerView.ViewHolder {
        TextView tv_empty_text;

        public EmptyHolder(@NonNull View itemView) {
            super(itemView);

            tv_empty_text = itemView.findViewById(R.id.tv_empty_text);
        }
    }

    class MyHolder extends RecyclerView.ViewHolder {
        RadioGroup rgOptions;
        TextView tv_question;
        TextView tv_next;
        TextView tv_submit;
        TextView tv_question_n;
        TextView tv_total_question;

        public MyHolder(@NonNull View itemView) {
            super(itemView);

            rgOptions = itemView.findViewById(R.id.rg_opitons);
            tv_question = itemView.findViewById(R.id.tv_question);
            tv_next = itemView.findViewById(R.id.tv_next);
            tv_submit = itemView.findViewById(R.id.tv_submit);
            tv_question_n = itemView.findViewById(R.id.tv_question_n);
            tv_total_question = itemView.findViewById(R.id.tv_total_question);
        }
    }


    /**
     * Looks only at the options of the given question. When nothing matches, "0" is returned, and
     * that includes a null answer because equals(null) is false.
     */
    private String getOptionId(String option, String qid) {
        ArrayList<OptionList> options = getOptions(qid);
        for (int i = 0; i < options.size(); i++) {
            if (options.get(i).getOptions().equals(option)) {
                return options.get(i).getOptionId();
            }
        }
        return "0";
    }

    private ArrayList<OptionList> getOptions(String qid) {


        ArrayList<OptionList> optionArrayList = new ArrayList<>();

        for (int i = 0; i < optionLists.size(); i++) {
            if (optionLists.get(i).getQuestionId().equals(qid)) {
                optionArrayList.add(optionLists.get(i));
            }

        }


        return optionArrayList;
    }

    /**
     * Builds one request per question, in list order. It stops at the first question whose answer
     * text matches none of its options (getOptionId gives "0"): it shows that question's text in a
     * toast, refreshes the list and returns null, so callers must check for null before
     * submitting. For example, with 3 questions and question 2 unanswered, question 1 is built and
     * then null is returned.
     */
    public ArrayList<TestSaveRequest> getAllDataWithValidation() {
        ArrayList<TestSaveRequest> testSaveRequestArrayList = new ArrayList<>();
        for (int i = 0; i < questionLists.size(); i++) {
            TestSaveRequest testSaveRequest = new TestSaveRequest();
            testSaveRequest.setOptionId(getOptionId(questionLists.get(i).getOption(), questionLists.get(i).getQuestionId()));
            testSaveRequest.setQuestionId(questionLists.get(i).getQuestionId());
            // The user id is read from preferences once per question.
            testSaveRequest.setUserId(UserPref.i().getUserId());
            testSaveRequest.setSetId(SetId);
            testSaveRequest.setLevelId(LevelId);
            testSaveRequest.setTestId(TestId);
            QuestionList qd = questionLists.get(i);
            // The flag comes from the option id being empty; the list is refreshed only when the
            // stop condition below is met.
            qd.setRed(testSaveRequest.getOptionId().equals(""));
            if (testSaveRequest.getOptionId().equals("0")) {
                DialogUtil.showToastShortLength("Answer the question " + questionLists.get(i).getQuestions());
                questionLists.set(i, qd);
                notifyDataSetChanged();
                return null;
            }
            testSaveRequestArrayList.add(testSaveRequest);
        }

        return testSaveRequestArrayList;

    }

    /**
     * Uses the same mapping as the validating version but never stops. An unanswered question goes
     * out with option id "0", so the result always has exactly one entry per question.
     */
    public ArrayList<TestSaveRequest> getAllDataWihoutValidation() {
        ArrayList<TestSaveRequest> testSaveRequestArrayList = new ArrayList<>();
        for (int i = 0; i < questionLists.size(); i++) {
            TestSaveRequest testSaveRequest = new TestSaveRequest();
            testSaveRequest.setOptionId(getOptionId(questionLists.get(i).getOption(), questionLists.get(i).getQuestionId()));
            testSaveRequest.setQuestionId(questionLists.get(i).getQuestionId());
            testSaveRequest.setUserId(UserPref.i().getUserId());
            testSaveRequest.setSetId(SetId);
            testSaveRequest.setLevelId(LevelId);
            testSaveRequest.setTestId(TestId);
            testSaveRequestArrayList.add(testSaveRequest);
        }

        return testSaveRequestArrayList;

    }


    /**
     * Implemented by the host: onAnswerClicked receives the row whose Next was tapped, and
     * onSubmitClicked fires from the last row's Submit.
     */
    public interface TestListener {

        void onAnswerClicked(int position);

        void onSubmitClicked();

    }
}
