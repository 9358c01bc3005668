/*
 * Shows a three-tab notification screen ("Today's", "All", "Unread") in a ViewPager2 and offers a
 * "mark all read" action. onCreateView finds the views, hides the host activity's header and menu,
 * reads the user id once, and then builds the tabs through setAdapter. Tapping the mark-all text
 * first checks connectivity, then ReadData posts the user id to the server and shows the returned
 * Status in a toast. On success setAdapter runs again, which installs a new adapter so the pager
 * builds its pages anew.
 */
package com.galdarix.hmisempower.winit.fragments;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONArrayRequestListener;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.activity.Main2Activity;
import com.galdarix.hmisempower.database.UserPref;
import com.galdarix.hmisempower.utils.DialogUtil;
import com.galdarix.hmisempower.utils.Utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SmartNotification_Fragment extends Fragment {
    LinearLayout llmarkdata;

    Main2Activity main2Activity;
    TextView TvMarkAllread;
    TabAdapter tabAdapter;
    TabLayout tabLayout;
    ViewPager2 viewPager2;
/**
 * Stays empty until onCreateView copies the id from UserPref; the mark-all listener passes this
 * field rather than reading the preference again.
 */
String userid="";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.smart_notification, container, false);
        this.viewPager2 = (ViewPager2) view.findViewById(R.id.view_pager);
        this.tabLayout = (TabLayout) view.findViewById(R.id.tab_layout);
        this.llmarkdata = (LinearLayout) view.findViewById(R.id.llmarkdata);
        this.TvMarkAllread = (TextView) view.findViewById(R.id.TvMarkAllread);
        // The cast throws ClassCastException if the fragment is hosted by any other activity type,
        // and requireActivity throws if the fragment is not attached.
        Main2Activity main2Activity = (Main2Activity) requireActivity();
        this.main2Activity = main2Activity;
        main2Activity.hideHeaderAndMenu();
        userid = UserPref.getUserPref().getUserId();

        this.TvMarkAllread.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When offline, only the network error dialog is shown and no request is made.
                if (!Utils.isNetworkConnected()) {
                    DialogUtil.showNetworkError();
                } else {
                    ReadData(userid);
                }

            }
        });
        // This must come after the view lookups, because setAdapter uses viewPager2 and tabLayout.
        setAdapter();

        // Return the view for this fragment
        return view;
    }


    /**
     * Each call gives the pager a new TabAdapter, so the pages are created again through
     * createFragment. A new TabLayoutMediator is then attached, which rebuilds the tabs from the
     * adapter's item count and calls configureTab once for each position.
     */
    private void setAdapter() {        if (this.tabAdapter != null) {
        this.tabAdapter = null;
    }
        this.tabAdapter = new TabAdapter(this);
        this.viewPager2.setAdapter(this.tabAdapter);
        new TabLayoutMediator(this.tabLayout, this.viewPager2, new TabLayoutMediator.TabConfigurationStrategy() {
            @Override
            public final void onConfigureTab(TabLayout.Tab tab, int i) {
                SmartNotification_Fragment.this.configureTab(tab, i);
            }
        }).attach();

    }

    /**
     * Positions 0, 1 and 2 get their labels; any other position is left without text. The text and
     * indicator colours are applied to the whole TabLayout on every call: black for unselected
     * tabs and text_blue for the selected tab.
     */
    private void configureTab(TabLayout.Tab tab, int position) {
        switch (position) {
            case 0:
                tab.setText("Today's");
                break;

            case 1:
                tab.setText("All");
                break;

            case 2:
                tab.setText("Unread");
                break;
        }
        this.tabLayout.setTabTextColors(getResources().getColor(R.color.black), getResources().getColor(R.color.text_blue));
        this.tabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.text_blue));
    }

    /**
     * The item count of 3 must match the cases in both createFragment and configureTab. Raising it
     * without adding a case makes createFragment throw for the new position.
     */
    public class TabAdapter extends FragmentStateAdapter {
        public TabAdapter(SmartNotification_Fragment fragment) {
            super(fragment);
        }

        @Override
        public Fragment createFragment(int position) {

            switch (position) {
                case 0:
                    return new TodayFragment();
                case 1:
                    return new AllFragment();
                case 2:
                    return new UnreadFragment();
                default:
                    throw new IllegalArgumentException("Invalid position: " + position);
            }
        }

        @Override
        public int getItemCount() {
            return 3;
        }

    }


    public void ReadData(String userid) {

        // The dialog is neither indeterminate nor cancelable, so it blocks the screen until one of
        // the callbacks dismisses it.
        final ProgressDialog loading = ProgressDialog.show(getContext(), "UPLOADING...", "PLEASE WAIT...", false, false);


        AndroidNetworking.post("https://portal.example/HMISEmpower/WebMethods/AppWebService.asmx/MarkAllNotificationsAsRead")
                .addBodyParameter("UserId", userid)

                .setTag("test")

                .setPriority(Priority.MEDIUM)

                .build()

                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        // The response can arrive after the fragment is detached or its view is
                        // destroyed. In that case the dialog is only dismissed, so the code
                        // neither dereferences a null context nor rebuilds tabs on views that are
                        // gone.
                        if (getContext() == null || getView() == null) {
                            loading.dismiss();
                            return;
                        }
                        try {
                            // The reply is expected to be an array whose first object holds
                            // "Status". An empty array or a missing key throws JSONException,
                            // which is caught below and shown as a toast.
                            JSONObject js = response.getJSONObject(0);
                            js.getString("Status");


                            Toast.makeText(getContext().getApplicationContext(), "" + js.getString("Status"), Toast.LENGTH_LONG).show();


                            // The adapter is rebuilt so the tab pages are recreated after every
                            // notification is marked read.
                            setAdapter();


                            loading.dismiss();

                        } catch (JSONException e) {
                            Toast.makeText(getContext().getApplicationContext(), "" + e.getMessage(), Toast.LENGTH_LONG).show();

                            loading.dismiss();
                        }


                    }

                    @Override
                    public void onError(ANError error) {
                        // Unlike onResponse, this path does not check whether the fragment is
                        // still attached before showing the dialog.
                        DialogUtil.showServerError();
                        loading.dismiss();
                    }
                });
    }


}
