/*
 * Lists online test results from a JSONArray, one row per element, or shows an empty-state layout
 * when the data carries a No Data Found status. getItemViewType looks only at the first element,
 * so that status switches every row to the empty layout together. Binding copies fields from each
 * object into the row and colors the score badges red for a failed test and green otherwise. It
 * also wires two taps: the feedback button hands the row's object to the TestListener, and the
 * certificate icon opens ZoomActivity with the certificate path.
 */
package com.galdarix.hmisempower.recycleradapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.activity.ZoomActivity;

import java.util.HashSet;

import org.json.JSONArray;
import org.json.JSONObject;

public class OnlineTestAdapter extends RecyclerView.Adapter {
    TestListener displayListener;
    Context context;
    JSONArray jsonArray;
    String type;
    int size = 0;
    String TAG = OnlineTestAdapter.class.getName();
    HashSet<String> markIds = new HashSet<>();
    int VIEW_TYPE_EMPTY = 1;
    int VIEW_TYPE = 2;

    public OnlineTestAdapter(TestListener displayListener, JSONArray jsonArray, Context context) {
        this.jsonArray = jsonArray;
        this.type = type;
        this.displayListener = displayListener;
        this.context = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Only VIEW_TYPE gets the test layout; VIEW_TYPE_EMPTY and the fallback 0 from
        // getItemViewType both get the empty layout.
        if (viewType == VIEW_TYPE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_online_test, parent, false);
            ViewHolder holder = new ViewHolder(view);
            return holder;
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_empty, parent, false);
            EmptyHolder holder = new EmptyHolder(view);
            return holder;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder.getItemViewType() == VIEW_TYPE) {
            try {
                final JSONObject jsonObject = jsonArray.getJSONObject(position);
                final ViewHolder viewHolder = (ViewHolder) holder;
                // Example: LevelName L1, SetName S2 and TotalQuestion 10 show as "L1 / S2/ Q.-10".
                viewHolder.tv_session.setText(jsonObject.optString("LevelName") + " / " + jsonObject.optString("SetName") + "/ Q.-" + jsonObject.optString("TotalQuestion"));
                // TestDate is split on slashes: part 0 is shown as the day, and part 1 is turned
                // into a month name. A value with no slash makes array[1] throw, and the catch
                // below then leaves the rest of the row unbound.
                String[] array = jsonObject.optString("TestDate").split("/");

                viewHolder.tv_trainer_name.setText(jsonObject.optString("TestCode") + " / Product - " + jsonObject.optString("ProductName"));
                viewHolder.tv_day.setText(array[0]);
                viewHolder.tv_time.setText(jsonObject.optString("StartTime") + " - " + jsonObject.optString("EndTime"));
                // The month part must be zero-padded, so "03" gives MAR while "3" gives an empty
                // string.
                viewHolder.tv_month.setText(getMotnhName(array[1]));
                viewHolder.tv_total_average.setText("Average Score : " + jsonObject.optString("TotalAverageScore"));
                viewHolder.tv_total_correct.setText("Correct Answer : " + jsonObject.optString("TotalCorrectAnswer"));
                viewHolder.tv_result.setText(jsonObject.optString("TestStatus"));
                // The certificate icon shows only when IsCertificate is "1"; otherwise it is set
                // to GONE so a recycled row does not keep it.
                if (jsonObject.optString("IsCertificate").equalsIgnoreCase("1")) {
                    viewHolder.tv_certificate.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.tv_certificate.setVisibility(View.GONE);
                }

                // Both branches set background, tint and text color on every badge, so a recycled
                // row never keeps the other branch's colors. Any status other than fail (ignoring
                // case), including a missing one, gets green.
                if (jsonObject.optString("TestStatus").equalsIgnoreCase("fail")) {
                    viewHolder.tv_total_average.setBackground(context.getResources().getDrawable(R.drawable.roundcorner_new));
                    // The background tint setters exist from API 21; below that, the badge keeps
                    // the untinted drawable and only its text color changes.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        viewHolder.tv_total_average.setBackgroundTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.color_transparent_red)));
                        viewHolder.tv_total_average.setBackgroundTintMode(PorterDuff.Mode.SRC_ATOP);
                    }

                    //set Text Color
                    viewHolder.tv_total_average.setTextColor(context.getResources().getColor(R.color.color_dark_red));


                    viewHolder.tv_total_correct.setBackground(context.getResources().getDrawable(R.drawable.roundcorner_new));
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        viewHolder.tv_total_correct.setBackgroundTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.color_transparent_red)));
                        viewHolder.tv_total_correct.setBackgroundTintMode(PorterDuff.Mode.SRC_ATOP);
                    }

                    //set Text Color
                    viewHolder.tv_total_correct.setTextColor(context.getResources().getColor(R.color.color_dark_red));


                    //set result color
                    viewHolder.tv_result.setTextColor(context.getResources().getColor(R.color.color_red));
                } else {
                    viewHolder.tv_total_average.setBackground(context.getResources().getDrawable(R.drawable.roundcorner_new));
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        viewHolder.tv_total_average.setBackgroundTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.color_transparent_green)));
                        viewHolder.tv_total_average.setBackgroundTintMode(PorterDuff.Mode.SRC_ATOP);
                    }

                    //set Text Color
                    viewHolder.tv_total_average.setTextColor(context.getResources().getColor(R.color.color_dark_green));


                    viewHolder.tv_total_correct.setBackground(context.getResources().getDrawable(R.drawable.roundcorner_new));
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        viewHolder.tv_total_correct.setBackgroundTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.color_transparent_green)));
                        viewHolder.tv_total_correct.setBackgroundTintMode(PorterDuff.Mode.SRC_ATOP);
                    }

                    //set Text Color
                    viewHolder.tv_total_correct.setTextColor(context.getResources().getColor(R.color.color_dark_green));


                    //set result color
                    viewHolder.tv_result.setTextColor(context.getResources().getColor(R.color.color_green));

                }


                // Only the text false (ignoring case) shows the feedback button and hides the
                // completed label and scores; a missing IsActive reads as an empty string and
                // takes the else branch.
                if (jsonObject.optString("IsActive").equalsIgnoreCase("false")) {
                    viewHolder.tv_feedback.setVisibility(View.VISIBLE);
                    viewHolder.tv_completed.setVisibility(View.GONE);
                    viewHolder.ll_score.setVisibility(View.GONE);
                } else {
                    viewHolder.tv_feedback.setVisibility(View.GONE);
                    viewHolder.tv_completed.setVisibility(View.VISIBLE);
                    viewHolder.ll_score.setVisibility(View.VISIBLE);
                }

                // Listeners are reattached on every bind with the current row's object, replacing
                // those left from the holder's previous row.
                viewHolder.tv_feedback.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        displayListener.onTestStart(jsonObject);
                    }
                });

                viewHolder.tv_certificate.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(context, ZoomActivity.class);
                        // ZoomActivity receives the certificate path under the url extra.
                        intent.putExtra("url", jsonObject.optString("CertificatePath"));
                        context.startActivity(intent);
                    }
                });

            } catch (Exception e) {
                Log.d(TAG, "onBindViewHolder: ");
            }

        }

        if (holder.getItemViewType() == VIEW_TYPE_EMPTY) {
            final EmptyHolder emptyHolder = (EmptyHolder) holder;
        }
    }

    @Override
    public int getItemCount() {
        return jsonArray.length();
    }


    @Override
    public int getItemViewType(int position) {
        // Stays 0 when the array is empty or element 0 is not an object, and onCreateViewHolder
        // treats 0 as empty.
        int viewType = 0;
        try {
            // Checks element 0 whatever the position, so all rows share one type.
            JSONObject jsonObject = jsonArray.getJSONObject(0);
            String status = jsonObject.optString("Status");
            // Uses contains rather than equals, so any status text that includes No Data Found
            // counts.
            if (status.contains("No Data Found")) {
                return VIEW_TYPE_EMPTY;
            }
            viewType = VIEW_TYPE;
        } catch (Exception e) {

        }
        return viewType;
    }

    public interface TestListener {
        void onTestStart(JSONObject jsonObject);

    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_session, tv_time, tv_month, tv_trainer_name, tv_attendence, tv_day, tv_feedback, tv_completed, tv_total_average;
        TextView tv_total_correct, tv_result;
        CheckBox check_attendence;
        ImageView tv_certificate;
        LinearLayout ll_score;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_session = itemView.findViewById(R.id.tv_session);
            // The field names and view ids differ here and for tv_total_correct, which is bound to
            // the tv_total_score id.
            tv_time = itemView.findViewById(R.id.tv_start_end_time);
            tv_month = itemView.findViewById(R.id.tv_month);
            tv_day = itemView.findViewById(R.id.tv_day);
            tv_trainer_name = itemView.findViewById(R.id.tv_trainer_name);
            tv_attendence = itemView.findViewById(R.id.tv_attendence);
            tv_feedback = itemView.findViewById(R.id.tv_feedback);
            tv_completed = itemView.findViewById(R.id.tv_completed);
            ll_score = itemView.findViewById(R.id.ll_score);
            tv_total_correct = itemView.findViewById(R.id.tv_total_score);
            tv_total_average = itemView.findViewById(R.id.tv_total_average);
            tv_result = itemView.findViewById(R.id.tv_result);
            tv_certificate = itemView.findViewById(R.id.tv_certificate);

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
     * Maps a two-digit month string to its label; JULY is the only four-letter label, and anything
     * unmatched, such as "3" or "13", returns an empty string.
     */
    private String getMotnhName(String i) {
        switch (i) {
            case "01":
                return "JAN";

            case "02":
                return "FEB";

            case "03":
                return "MAR";

            case "04":
                return "APR";

            case "05":
                return "MAY";

            case "06":
                return "JUN";

            case "07":
                return "JULY";

            case "08":
                return "AUG";

            case "09":
                return "SEP";

            case "10":
                return "OCT";

            case "11":
                return "NOV";

            case "12":
                return "DEC";

            default:
                return "";
        }
    }
}
