/*
 * Hosts a two-tab pager, "Existing" and "New", whose pages depend on the signed-in user's role.
 * onViewCreated hides the host's header and menu, binds the tab layout and ViewPager2 in
 * initControls, then calls setAdapter. setAdapter builds CustomizedPageAdapterNew and links tabs
 * to pages with TabLayoutMediator. For each page, the adapter calls getSelectedFragment with a
 * fixed label, which switches on UserPref's user type to get that role's fragment from
 * BaseActivity.
 */
package com.galdarix.hmisempower.winit.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.activity.BaseActivity;
import com.galdarix.hmisempower.activity.Main2Activity;
import com.galdarix.hmisempower.database.UserPref;
import com.galdarix.hmisempower.winit.listeners.OnSelectedOptionListener;
import com.galdarix.hmisempower.winit.utilities.CustomizedTabLayout;

import java.util.ArrayList;

public class ProspectCreation extends Fragment implements OnSelectedOptionListener {

    View viewHome;
    BaseActivity baseActivity;
    Main2Activity main2Activity;
    Context context;

    CustomizedPageAdapterNew customizedPageAdapter1;
    CustomizedTabLayout tabLayout;
    ViewPager2 viewpager2;
    ArrayList<String> arrTabNames = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.prospect_creation, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The host must be both a Main2Activity and a BaseActivity, or these casts throw
        // ClassCastException.
        main2Activity = (Main2Activity) requireActivity();
        baseActivity = (BaseActivity) requireActivity();
        context = requireContext();
        main2Activity.hideHeaderAndMenu();
        this.viewHome = view;
        // initControls must come before setAdapter, which uses the tabLayout and viewpager2 fields
        // it sets; in the other order setAdapter would throw NullPointerException.
        initControls();
        setAdapter();
    }

    private void setAdapter() {

        // Clearing first keeps the tab count at two when the view is recreated; without it, a
        // second pass would leave four names.
        if (arrTabNames != null && arrTabNames.size() > 0) {
            arrTabNames.clear();
        }
        arrTabNames.add("Existing");
        arrTabNames.add("New");

        // Pages are managed through the activity's FragmentManager because the adapter is built
        // from main2Activity; the boolean argument is not read by the constructor.
        customizedPageAdapter1 = new CustomizedPageAdapterNew(main2Activity, arrTabNames, context, true);
        viewpager2.setAdapter(customizedPageAdapter1);
        // The mediator is attached after the adapter is set and labels tab n with arrTabNames at
        // index n.
        new TabLayoutMediator(tabLayout, viewpager2, new TabLayoutMediator.TabConfigurationStrategy() {
            @Override
            public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
                tab.setText(arrTabNames.get(position));

            }
        }).attach();
        // Unselected tabs use black text; the selected tab uses text_blue for both its text and
        // its indicator.
        tabLayout.setTabTextColors(getResources().getColor(R.color.black), getResources().getColor(R.color.text_blue));
        tabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.text_blue));

    }

    public class CustomizedPageAdapterNew extends FragmentStateAdapter {

        Context context;
        public ArrayList<String> arrTabTiltles = new ArrayList<>();

        public CustomizedPageAdapterNew(@NonNull FragmentActivity fragmentActivity, ArrayList<String> arrTabNames, Context context, boolean flag) {
            super(fragmentActivity);
            arrTabTiltles = arrTabNames;
            this.context = context;
        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {
            // Position 0 asks for the "Create PJP" page and every other position for "Un-Planned
            // Visit". A null result from the role lookup is replaced with an empty Fragment, so
            // ViewPager2 always gets a page.
            Fragment page = position == 0 ? getSelectedFragment("Create PJP") : getSelectedFragment("Un-Planned Visit");
            return page != null ? page : new Fragment();

        }

        @Override
        public int getItemCount() {
            // With the two names set in setAdapter this returns 2; a null or empty list gives 0
            // pages.
            if (arrTabTiltles != null && arrTabTiltles.size() > 0) {
                return arrTabTiltles.size();
            }
            return 0;
        }
    }

    public Fragment getSelectedFragment(String value) {

        Fragment fragment = null;

        // The user type is upper-cased before matching, so "asm" or "Asm" both reach the ASM
        // branch. A type with no matching case leaves fragment null, and the adapter then shows an
        // empty page.
        switch (UserPref.i().getUserType().toUpperCase()) {

            case "ADMINISTRATOR":
                fragment = baseActivity.getAdminFragment(value);
                break;

            case "ASM":
                fragment = baseActivity.getASMfragment(value);
                break;

            case "BM":
                fragment = baseActivity.getBMfragment1(value);
                break;

            case "PM":
                fragment = baseActivity.getPMfragmentNEW(value);
                break;

            case "BME":
                fragment = baseActivity.getBMEfragment1(value);
                break;

            case "BSM":
                fragment = baseActivity.getBSMFragment1(value);
                break;

            case "ZH":
                fragment = baseActivity.getZHfragment1(value);
                break;

            case "HO":
                fragment = baseActivity.getHOFragment(value);
                break;

            case "ISD":
                fragment = baseActivity.getISDfragment1(value);
                break;

            case "SOC":
                fragment = baseActivity.getSOCfragment1(value);
                break;

            case "RSO":
                fragment = baseActivity.getRsofragment1(value);
                break;

            case "TRAINER HEAD":
                fragment = baseActivity.getTHfragment(value);
                break;

            case "ZONAL TRAINER":
                fragment = baseActivity.getZTfragment(value);
                break;

            case "REGIONAL TRAINER":
                fragment = baseActivity.getRegionalTrainerfragment(value);
                break;

            case "STATE HEAD":
                fragment = baseActivity.getSHFragment1(value);
                break;

            case "INST":
                fragment = baseActivity.getINSTFragment1(value);
                break;

            case "M'DISE":
                fragment = baseActivity.getMerchantFragment(value);
                break;

            case "SOD":
                fragment = baseActivity.getSODFragment(value);
                break;

            default:
                break;
        }

        return fragment;
    }

    private void initControls() {
        tabLayout = (CustomizedTabLayout) viewHome.findViewById(R.id.tabLayout);
        viewpager2 = (ViewPager2) viewHome.findViewById(R.id.viewpager2);
    }

    @Override
    public void onOptionSelected() {

    }
}
