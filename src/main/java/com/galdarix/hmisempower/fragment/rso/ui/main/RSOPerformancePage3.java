/*
 * Fragment that inflates the third performance layout and fills three lists. The two display lists
 * each get their own new RSO_Volume_Adapter, and the focused list gets a new RSO_Focused_Adapter.
 */
package com.galdarix.hmisempower.fragment.rso.ui.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.fragment.rso.adapter.RSO_Focused_Adapter;
import com.galdarix.hmisempower.fragment.rso.adapter.RSO_Volume_Adapter;

public class RSOPerformancePage3 extends Fragment {
    RecyclerView rv_display_stock, rvfocused, rv_display_sd;

    /**
     * The framework re-creates fragments through this no-argument constructor.
     */
    public RSOPerformancePage3() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_r_s_o_performance_page3, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        rv_display_stock = view.findViewById(R.id.rv_display_stock);
        rv_display_sd = view.findViewById(R.id.rv_display_sd);
        // All three ids must exist in the page3 layout, or setAdapter throws on the null lookup.
        // Adapters are not shared; each list gets its own instance.
        rvfocused = view.findViewById(R.id.rv_page3_focused);

        rv_display_stock.setAdapter(new RSO_Volume_Adapter());
        rvfocused.setAdapter(new RSO_Focused_Adapter());
        rv_display_sd.setAdapter(new RSO_Volume_Adapter());


    }
}
