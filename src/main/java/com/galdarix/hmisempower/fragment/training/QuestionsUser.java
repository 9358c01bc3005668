/*
 * Shows one page of questions for the user-side flow. The heading comes from the arguments and is
 * blanked when it is exactly "Text". The "data" string is parsed into a JSONArray and shown
 * through QuestioneryUserAdapter, with vertical dividers. Touching the list hides the soft
 * keyboard. It inflates the same layout as Questions, and the arguments must be present before the
 * view is created.
 */
package com.galdarix.hmisempower.fragment.training;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.recycleradapter.QuestioneryUserAdapter;

import org.json.JSONArray;
import org.json.JSONException;

public class QuestionsUser extends Fragment {

    RecyclerView recyclerView;
    TextView tv_heading;

    public QuestionsUser() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_questions, container, false);
    }

    @Override
    public void onViewCreated(@NonNull  View v, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        tv_heading = v.findViewById(R.id.tv_heading);
        // Only JSONException is handled here. A null arguments bundle or a null heading throws
        // NullPointerException out of onViewCreated.
        try {
            int position = getArguments().getInt("position");
            int total = getArguments().getInt("total");
            String heading = getArguments().getString("heading");
            // The title is cleared for "Text", while the unchanged heading string still goes to
            // the adapter below.
            if (heading.equals("Text")) {
                tv_heading.setText("");
            } else {
                tv_heading.setText(heading);
            }

            // Invalid array text jumps to the catch after the heading is already shown, leaving
            // the list with no adapter, decoration or touch listener.
            JSONArray jsonArray = new JSONArray(getArguments().getString("data"));
            recyclerView = v.findViewById(R.id.rv_questions);

            QuestioneryUserAdapter mAdapter = new QuestioneryUserAdapter(getContext(), jsonArray,heading);
            recyclerView.setAdapter(mAdapter);

            DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getContext(),
                    DividerItemDecoration.VERTICAL);
            recyclerView.addItemDecoration(dividerItemDecoration);

            // Returns false so the event is not consumed. Scrolling and taps inside the list still
            // work while the keyboard is dismissed.
            recyclerView.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View arg0, MotionEvent arg1) {
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(arg0.getWindowToken(), 0);
                    return false;
                }
            });


        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
