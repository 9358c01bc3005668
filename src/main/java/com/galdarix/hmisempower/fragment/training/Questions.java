/*
 * Shows one page of questions. It reads a heading and a JSON-array string from its arguments,
 * shows the heading (blank when it is exactly "Text"), and hands the parsed array to
 * QuestioneryAdapter, with vertical dividers between rows. Touching the list hides the soft
 * keyboard. The arguments bundle must be set before the view is created.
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
import com.galdarix.hmisempower.recycleradapter.QuestioneryAdapter;

import org.json.JSONArray;
import org.json.JSONException;

public class Questions extends Fragment {

    RecyclerView recyclerView;
    TextView tv_heading;

    public Questions() {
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
        // Only JSONException is caught. A missing arguments bundle or a missing "heading" key
        // fails with NullPointerException instead.
        try {
            int position = getArguments().getInt("position");
            int total = getArguments().getInt("total");
            String heading = getArguments().getString("heading");
            // "Text" blanks the title on screen, but the adapter still receives the original
            // heading.
            if (heading.equals("Text")) {
                tv_heading.setText("");
            } else {
                tv_heading.setText(heading);
            }
            // If "data" is not valid array text, control jumps to the catch. The heading is
            // already set, but the list gets no adapter, no dividers and no touch listener.
            JSONArray jsonArray = new JSONArray(getArguments().getString("data"));

            recyclerView = v.findViewById(R.id.rv_questions);

            QuestioneryAdapter mAdapter = new QuestioneryAdapter(getContext(), jsonArray,heading);
            recyclerView.setAdapter(mAdapter);

            DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getContext(),
                    DividerItemDecoration.VERTICAL);
            recyclerView.addItemDecoration(dividerItemDecoration);

            // Returning false lets the touch continue to the RecyclerView for scrolling and row
            // taps. The keyboard is hidden using the touched view's window token.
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
