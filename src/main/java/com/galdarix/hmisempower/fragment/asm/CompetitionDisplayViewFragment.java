/*
 * Downloads competition display data and shows it as a three-tab pager whose pages are categories
 * ordered Current, Fortnightly, Gap. onViewCreated finds the tabs and pager, builds a progress
 * dialog and calls getData. The success callback runs parseResponse, which files each element into
 * a fixed slot by its type and counts the elements that fail. The parsed list then drives the
 * pager adapter, and TabLayoutMediator links the tabs to it. Values are kept as the server sent
 * them, with no percent sign added.
 */
package com.galdarix.hmisempower.fragment.asm;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONArrayRequestListener;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.fragment.asm.adapters.CompetitionDisplayViewPagerAdapter;
import com.galdarix.hmisempower.model.CompetitionDisplayView;
import com.galdarix.hmisempower.model.CompetitionDisplayViewCategory;
import com.galdarix.hmisempower.utils.DialogUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class CompetitionDisplayViewFragment extends Fragment {

    /**
     * Tab title list for the Competition Display view pager
     */
    private static final String[] TAB_TITLES = new String[]{"Current", "Fortnight", "Gap"};
    private TabLayout tabLayout;
    private ViewPager2 viewPager;

    /**
     * Ordered categories from the last response; index 0 feeds the first page.
     */
    private ArrayList<CompetitionDisplayViewCategory> salesManagementArrayList;

    private ProgressDialog progressDialog;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_competition_display_view, container, false);
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        tabLayout = view.findViewById(R.id.tab_layout);

        viewPager = view.findViewById(R.id.viewPager);

        progressDialog = new ProgressDialog(getActivity());
        // The dialog cannot be cancelled, so only the request callbacks close it.
        progressDialog.setCancelable(false);
        progressDialog.setTitle("Please Wait");

        getData();
    }


    // ***This method is used to get the competition display data and set up the tabs***
    private void getData() {

        progressDialog.show();
        // Getting whole JSON Array response from Server
        AndroidNetworking.initialize(getActivity());
        AndroidNetworking.get("https://mock-api.example/FortnightView")
                .setTag("test")
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        try {

                            // The dialog closes before parsing, so a failure below cannot leave it
                            // showing.
                            progressDialog.dismiss();

                            salesManagementArrayList = parseResponse(response);

                            // The page count is fixed at TAB_TITLES.length, three, although the
                            // parsed list can hold fewer entries when some types are absent or
                            // fail to parse.
                            CompetitionDisplayViewPagerAdapter pagerAdapter = new CompetitionDisplayViewPagerAdapter(getActivity(), TAB_TITLES.length, salesManagementArrayList);

                            viewPager.setAdapter(pagerAdapter);

                            // Each tab's text is TAB_TITLES at its position, so the second tab
                            // reads "Fortnight" while its slot is filled by the type
                            // "Fortnightly".
                            TabLayoutMediator tabLayoutMediator = new TabLayoutMediator(tabLayout, viewPager, (tab, position) -> tab.setText(TAB_TITLES[position]));
                            // attach comes after setAdapter because TabLayoutMediator needs the
                            // pager to have an adapter when it attaches.
                            tabLayoutMediator.attach();

                        } catch (Exception ignored) {

                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        progressDialog.dismiss();
                        // On a failed request no adapter is set, so the pager stays empty.
                        DialogUtil.showServerError();
                    }
                });
    }


    // ***This method is used to parse the whole data to corresponding Competition Display models, ordered by type***
    private ArrayList<CompetitionDisplayViewCategory> parseResponse(JSONArray response) {

        ArrayList<CompetitionDisplayViewCategory> arrayList = new ArrayList<>();

        // One slot per tab, and slot indexes match tab positions.
        CompetitionDisplayViewCategory[] slots = new CompetitionDisplayViewCategory[TAB_TITLES.length];

        // Counts elements whose parsing threw; the total is reported once, after the loop.
        int count = 0;

        for (int i = 0; i < response.length(); i++) {

            try {

                JSONObject jsonObject = response.optJSONObject(i);

                // Throws when "data" is missing or not an array; the catch below counts that
                // element and moves on.
                JSONArray array = jsonObject.getJSONArray("data");

                ArrayList<CompetitionDisplayView> salesManagementArrayList1 = new ArrayList<>();

                for (int j = 0; j < array.length(); j++) {

                    // A row that is not an object gives null, and the resulting exception makes
                    // the whole element count as one error.
                    JSONObject jsonObject1 = array.optJSONObject(j);

                    // Missing keys become empty strings; unlike the share report, no "%" is added.
                    CompetitionDisplayView bottomNavigationSellOutModel = new CompetitionDisplayView(
                            jsonObject1.optString("category"),
                            jsonObject1.optString("REF"),
                            jsonObject1.optString("LED"),
                            jsonObject1.optString("MW"),
                            jsonObject1.optString("AC"),
                            ""
                    );

                    salesManagementArrayList1.add(bottomNavigationSellOutModel);
                }

                // optString returns an empty string rather than null for a missing type, so the
                // switch below never receives null.
                String type = jsonObject.optString("type");

                CompetitionDisplayViewCategory salesManagementModel = new CompetitionDisplayViewCategory(type, salesManagementArrayList1);

                // Each type goes to a fixed slot, so the final order is Current, Fortnightly, Gap
                // whatever order they arrive in. Any other type is dropped without being counted.
                switch (type) {

                    case "Current":
                        // A second element with the same type overwrites the earlier one, so the
                        // last one wins.
                        slots[0] = salesManagementModel;
                        break;

                    case "Fortnightly":
                        slots[1] = salesManagementModel;
                        break;

                    case "Gap":
                        slots[2] = salesManagementModel;
                        break;
                }


            } catch (Exception e) {

                // For example, two elements without a "data" array leave count at 2.
                count++;
            }

        }

        // Empty slots are skipped and the later entries move up: with only Current and Gap parsed,
        // the list is [Current, Gap] and Gap lands at index 1.
        for (CompetitionDisplayViewCategory slot : slots) {
            if (slot != null) {
                arrayList.add(slot);
            }
        }

        if (count > 0) {
            // With count 2 this shows "2 record(s) have error!"; the parsed categories are still
            // returned.
            DialogUtil.showToastShortLength(count + " record(s) have error!");
        }

        return arrayList;
    }
}
