/*
 * Shows one of three panels of the performance screen, chosen by the section index this fragment
 * was created with. newInstance stores the index in the arguments, onCreate hands it to the
 * fragment-scoped SDWiseViewModel, and onCreateView watches the view model's text to decide which
 * panel is visible. The seven lists in the layout each get their own fresh adapter, whatever the
 * index.
 */
package com.galdarix.hmisempower.fragment.rso.ui.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.fragment.rso.adapter.RSO_Focused_Adapter;
import com.galdarix.hmisempower.fragment.rso.adapter.RSO_Volume_Adapter;

public class SDwisePerformanceFragment extends Fragment {

    /**
     * Bundle key shared by newInstance, which writes the index, and onCreate, which reads it back.
     */
    private static final String ARG_SECTION_NUMBER = "section_number";

    private SDWiseViewModel pageViewModel;
    private LinearLayout ll_page1,ll_page2;
    private RecyclerView rv_page1;

    /**
     * Builds the fragment with its index in the arguments, so the index comes back when the system
     * recreates the fragment.
     */
    public static SDwisePerformanceFragment newInstance(int index) {
        SDwisePerformanceFragment fragment = new SDwisePerformanceFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(ARG_SECTION_NUMBER, index);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Scoped to this fragment, so each page of a pager gets its own view model and index.
        pageViewModel = ViewModelProviders.of(this).get(SDWiseViewModel.class);
        // Falls back to section 1 when the fragment was created without arguments.
        int index = 1;
        if (getArguments() != null) {
            index = getArguments().getInt(ARG_SECTION_NUMBER);
        }
        pageViewModel.setIndex(index);
    }

    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // The panels and lists below are local views of this inflated layout. The observer works
        // on these, not on the fields of the same names.
        View root = inflater.inflate(R.layout.fragment_rso_performance, container, false);
        final TextView textView = root.findViewById(R.id.section_label);

        LinearLayout ll_page1 = (LinearLayout) root.findViewById(R.id.ll_page1);
        LinearLayout ll_page2 = (LinearLayout) root.findViewById(R.id.ll_page2);
        LinearLayout ll_page3 = (LinearLayout) root.findViewById(R.id.ll_page3);

        RecyclerView rv_page1 = (RecyclerView) root.findViewById(R.id.rv_page1);
        RecyclerView rv_focused = (RecyclerView) root.findViewById(R.id.rv_focused);
        RecyclerView rv_display_stock = (RecyclerView) root.findViewById(R.id.rv_display_stock);
        RecyclerView rv_page2_focused = (RecyclerView) root.findViewById(R.id.rv_page2_fouced);
        RecyclerView rv_page3_focused = (RecyclerView) root.findViewById(R.id.rv_page3_focused);
        RecyclerView rv_display_sd = (RecyclerView) root.findViewById(R.id.rv_display_sd);
        RecyclerView rv_dealer_biled = (RecyclerView) root.findViewById(R.id.rv_dealer_biled);

        // Every list gets its own new adapter instance, so no adapter is shared between two
        // RecyclerViews.
        rv_page1.setAdapter(new RSO_Volume_Adapter());
        rv_dealer_biled.setAdapter(new RSO_Volume_Adapter());
        rv_display_stock.setAdapter(new RSO_Volume_Adapter());
        rv_display_sd.setAdapter(new RSO_Volume_Adapter());
        rv_focused.setAdapter(new RSO_Focused_Adapter());
        rv_page2_focused.setAdapter(new RSO_Focused_Adapter());
        rv_page3_focused.setAdapter(new RSO_Focused_Adapter());

        // Bound to the view's lifecycle, so updates stop when this view is destroyed and resume
        // with the new view after it is recreated.
        pageViewModel.getText().observe(getViewLifecycleOwner(), new Observer<String>() {
            @Override
            public void onChanged(@Nullable String s) {
                textView.setText(s);

                // Exactly one panel is left visible. "1" shows page 1, "2" shows page 2, and any
                // other text shows page 3 (for example "3").
                if (s.equalsIgnoreCase("1")) {
                    ll_page1.setVisibility(View.VISIBLE);
                    ll_page2.setVisibility(View.GONE);
                    ll_page3.setVisibility(View.GONE);
                } else if(s.equalsIgnoreCase("2")){
                    ll_page1.setVisibility(View.GONE);
                    ll_page3.setVisibility(View.GONE);
                    ll_page2.setVisibility(View.VISIBLE);
                }else{
                    ll_page1.setVisibility(View.GONE);
                    ll_page2.setVisibility(View.GONE);
                    ll_page3.setVisibility(View.VISIBLE);
                }
            }
        });
        return root;
    }
}
