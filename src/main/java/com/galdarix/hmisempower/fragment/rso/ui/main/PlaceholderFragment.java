/*
 * Builds a fragment that holds three sections in one inflated layout and shows only one of them,
 * chosen by a string observed from PageViewModel. newInstance stores a section number in the
 * arguments, and onCreate passes it to the view model, falling back to 1. onCreateView attaches
 * fresh adapters to all seven lists, then registers an observer that toggles section visibility.
 * Every list gets its adapter whether or not its section is visible.
 */
package com.galdarix.hmisempower.fragment.rso.ui.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.fragment.rso.adapter.RSO_Focused_Adapter;
import com.galdarix.hmisempower.fragment.rso.adapter.RSO_Volume_Adapter;

/**
 * A placeholder fragment containing a simple view.
 */
public class PlaceholderFragment extends Fragment {

    private static final String ARG_SECTION_NUMBER = "section_number";

    private PageViewModel pageViewModel;
    private RecyclerView rv_page1;
    private LinearLayout ll_page1,ll_page2;

    /**
     * Stores index in the argument bundle, which the framework keeps when it re-creates the
     * fragment, unlike a constructor parameter.
     */
    public static PlaceholderFragment newInstance(int index) {
        PlaceholderFragment fragment = new PlaceholderFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(ARG_SECTION_NUMBER, index);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ViewModelProviders.of(this) scopes the view model to this fragment, so it survives
        // configuration changes of the same fragment.
        pageViewModel = ViewModelProviders.of(this).get(PageViewModel.class);
        final int index;
        // Without arguments, for example when built by the no-argument constructor rather than
        // newInstance, the section defaults to 1.
        if (getArguments() != null) {
            index = getArguments().getInt(ARG_SECTION_NUMBER);
        } else {
            index = 1;
        }
        pageViewModel.setIndex(index);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // The layout must contain every id looked up below. findViewById returns null for an
        // absent id, and the setAdapter or setVisibility call on it would then throw.
        View root = inflater.inflate(R.layout.fragment_rso_performance, container, false);
        final TextView textView = root.findViewById(R.id.section_label);

        LinearLayout ll_page1 = root.findViewById(R.id.ll_page1);
        LinearLayout ll_page2 = root.findViewById(R.id.ll_page2);
        LinearLayout ll_page3 = root.findViewById(R.id.ll_page3);

        RecyclerView rv_Volume_page1 = root.findViewById(R.id.rv_page1);
        RecyclerView rv_focused_page1 = root.findViewById(R.id.rv_focused);
        RecyclerView rv_display_stock = root.findViewById(R.id.rv_display_stock);
        RecyclerView rv_focused_page2 = root.findViewById(R.id.rv_page2_fouced);
        RecyclerView rv_focused_page3 = root.findViewById(R.id.rv_page3_focused);
        RecyclerView rv_display_sd = root.findViewById(R.id.rv_display_sd);
        RecyclerView rv_dealer_biled = root.findViewById(R.id.rv_dealer_biled);

        rv_Volume_page1.setAdapter(new RSO_Volume_Adapter());
        rv_dealer_biled.setAdapter(new RSO_Volume_Adapter());
        rv_display_stock.setAdapter(new RSO_Volume_Adapter());
        rv_display_sd.setAdapter(new RSO_Volume_Adapter());

        rv_focused_page1.setAdapter(new RSO_Focused_Adapter());
        rv_focused_page2.setAdapter(new RSO_Focused_Adapter());
        rv_focused_page3.setAdapter(new RSO_Focused_Adapter());

        // getViewLifecycleOwner ties the observer to this view's lifetime, so it stops receiving
        // updates once the view is destroyed and is not registered twice when the view is
        // recreated.
        pageViewModel.getText().observe(getViewLifecycleOwner(), new Observer<String>() {
            @Override
            public void onChanged(@Nullable String s) {
                textView.setText(s);
                // "1" shows ll_page1, "2" shows ll_page2, and any other string, such as "3", shows
                // ll_page3. Each branch hides the other two, so exactly one section is visible.
                if (s.equalsIgnoreCase("1")) {
                    ll_page1.setVisibility(View.VISIBLE);
                    ll_page2.setVisibility(View.GONE);
                    ll_page3.setVisibility(View.GONE);
                } else if (s.equalsIgnoreCase("2")) {
                    ll_page1.setVisibility(View.GONE);
                    ll_page3.setVisibility(View.GONE);
                    ll_page2.setVisibility(View.VISIBLE);
                } else {
                    ll_page1.setVisibility(View.GONE);
                    ll_page2.setVisibility(View.GONE);
                    ll_page3.setVisibility(View.VISIBLE);
                }
            }
        });
        return root;
    }
}
