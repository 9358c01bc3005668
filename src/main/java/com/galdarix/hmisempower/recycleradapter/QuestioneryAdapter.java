/*
 * Shows a list of feedback questions taken from a JSONArray whose objects carry "Questions" and
 * "Id". Each row shows either a free-text box or a five-step rating bar, depending on whether
 * heading is "Text". Answers are kept in two SparseArrays keyed by adapter position, so that
 * recycled rows get their own values back. Each answer is also written into the static
 * FeedbackFragment.questiondata under the question's "Id". Old listeners are detached before a row
 * is refilled, so restoring a value cannot be recorded against the wrong question.
 */
package com.galdarix.hmisempower.recycleradapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.fragment.training.FeedbackFragment;

import org.json.JSONArray;
import org.json.JSONException;

public class QuestioneryAdapter extends RecyclerView.Adapter {
    JSONArray jsonArray;
    Context context;
    int VIEW_TYPE_EMPTY = 1, VIEW_TYPE_DATA = 2;
    String heading;
    /**
     * Per-position caches of answers already given, read back on each bind. A missing key means
     * the question is still unanswered.
     */
    private final SparseArray<String> textAnswers = new SparseArray<>();
    private final SparseArray<Float> ratingAnswers = new SparseArray<>();

    public QuestioneryAdapter(Context context, JSONArray jsonArray,  String heading) {
        this.context = context;
        this.jsonArray = jsonArray;
        this.heading = heading;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_DATA) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_questions, parent, false);
            return new MyHolder(view);
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_empty, parent, false);
        return new EmptyHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder.getItemViewType() == VIEW_TYPE_DATA) {
            final MyHolder myHolder = (MyHolder) holder;

            // Any exception while binding, such as a position whose array element is not a JSON
            // object, is silently dropped. The row keeps whatever the steps before the failure
            // set.
            try {

                myHolder.tv_question.setText(jsonArray.getJSONObject(position).optString("Questions"));

                // The comparison is exact and case-sensitive. Every other heading shows the rating
                // bar instead of the text box.
                if (heading.equals("Text")) {
                    myHolder.rating_container.setVisibility(View.GONE);
                    myHolder.ed_ans.setVisibility(View.VISIBLE);

                } else {
                    myHolder.rating_container.setVisibility(View.VISIBLE);
                    myHolder.ed_ans.setVisibility(View.GONE);

                }

                // The watcher stored in the tag still holds the position this view was last bound
                // to. If it stayed attached, the setText below would save this row's text under
                // that old position and its question Id.
                if (myHolder.ed_ans.getTag() instanceof TextWatcher) {
                    myHolder.ed_ans.removeTextChangedListener((TextWatcher) myHolder.ed_ans.getTag());
                }
                String savedText = textAnswers.get(position);
                myHolder.ed_ans.setText(savedText == null ? "" : savedText);

                TextWatcher watcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {


                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // Each keystroke updates both the local cache and the shared questiondata
                        // map, so the fragment always sees the latest text without asking the
                        // adapter.
                        textAnswers.put(position, s.toString());
                        try {
                            FeedbackFragment.questiondata.put(jsonArray.getJSONObject(position).getString("Id"), s.toString());
                        } catch (JSONException e) {
                            e.printStackTrace();

                        }
                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                };
                myHolder.ed_ans.addTextChangedListener(watcher);
                myHolder.ed_ans.setTag(watcher);

                // The old listener is cleared before the rating is restored, for the same reason
                // as the text watcher: otherwise the old position would receive this row's rating.
                myHolder.ratingBar.setOnRatingBarChangeListener(null);
                final Float savedRating = ratingAnswers.get(position);
                myHolder.ratingBar.setRating(savedRating == null ? 0f : savedRating);
                // Cleared so that a recycled row does not show another question's label. The label
                // is filled again below only when a saved rating exists.
                myHolder.tv_rated.setText("");

                RatingBar.OnRatingBarChangeListener ratingListener = new RatingBar.OnRatingBarChangeListener() {
                    @Override
                    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                        int value = (int) rating;
                        ratingAnswers.put(position, rating);

                        try {
                            // Only the whole-number part is stored. For example, 4.0f becomes
                            // "4.0" and splitting on the dot gives "4", and 3.5f would give "3".
                            FeedbackFragment.questiondata.put(jsonArray.getJSONObject(position).getString("Id"), String.valueOf(rating).split("\\.")[0]);
                        } catch (JSONException e) {
                            e.printStackTrace();

                        }

                        // The cast drops the fraction, so a rating of 2.5 shows "Disagree". Both 0
                        // and 1 show "Strongly Disagree".
                        switch (value) {
                            case 1:
                                myHolder.tv_rated.setText("Strongly Disagree");
                                break;
                            case 2:
                                myHolder.tv_rated.setText("Disagree");
                                break;
                            case 3:
                                myHolder.tv_rated.setText("Neutral");
                                break;
                            case 4:
                                myHolder.tv_rated.setText("Agree");
                                break;
                            case 5:
                                myHolder.tv_rated.setText("Strongly Agree");
                                break;
                            case 0:
                                myHolder.tv_rated.setText("Strongly Disagree");
                                break;

                        }

                    }
                };
                myHolder.ratingBar.setOnRatingBarChangeListener(ratingListener);
                // Called by hand because setRating ran while no listener was attached. This
                // redraws the label and writes the restored value into questiondata again.
                if (savedRating != null) {
                    ratingListener.onRatingChanged(myHolder.ratingBar, savedRating, false);
                }

            } catch (Exception e) {
            }
        } else {
            EmptyHolder myHolder = (EmptyHolder) holder;
        }
    }

    @Override
    public int getItemCount() {
        return jsonArray.length();
    }

    @Override
    public int getItemViewType(int position) {
        return VIEW_TYPE_DATA;
    }


    class MyHolder extends RecyclerView.ViewHolder {
        TextView tv_question, tv_rated;
        RatingBar ratingBar;
        LinearLayout rating_container;
        EditText ed_ans;

        public MyHolder(@NonNull View itemView) {
            super(itemView);
            tv_question = (TextView) itemView.findViewById(R.id.tv_question);
            ratingBar = (RatingBar) itemView.findViewById(R.id.rating);
            rating_container = (LinearLayout) itemView.findViewById(R.id.rating_container);
            ed_ans = (EditText) itemView.findViewById(R.id.ed_ans);
            tv_rated = (TextView) itemView.findViewById(R.id.tv_rated);
        }
    }

    public interface ISDListener {
        public void onItemClick(String data);
    }

    public static class EmptyHolder extends RecyclerView.ViewHolder {
        TextView tv_empty_text;

        public EmptyHolder(@NonNull View itemView) {
            super(itemView);
            tv_empty_text = itemView.findViewById(R.id.tv_empty_text);
        }
    }
}
