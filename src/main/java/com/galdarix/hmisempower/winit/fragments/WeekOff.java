/*
 * Shows the seven weekdays in a grid of tappable cells, lets the user toggle any of them, and on
 * save uploads one closing-day record per selected day to a web service. The adapter and the save
 * handler share the items list: each cell click flips the selected flag on its ItemModel, and the
 * save click later reads those flags. After a reply with a readable Status, the top entry of the
 * host activity's back stack is popped.
 */
package com.galdarix.hmisempower.winit.fragments;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONArrayRequestListener;
import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.activity.Main2Activity;
import com.galdarix.hmisempower.database.UserPref;
import com.galdarix.hmisempower.utils.DialogUtil;
import com.galdarix.hmisempower.winit.dataobject.FilterCategoryDO;
import com.galdarix.hmisempower.winit.dataobject.ItemModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WeekOff extends Fragment {
    GridView rv_days;
    ArrayList<FilterCategoryDO> weekDays = new ArrayList<>();
    CardView scd_save;
    /**
     * Backing list for the grid and the only source the save handler reads; its order, Monday
     * first, is both the grid order and the order of the records sent.
     */
    ArrayList<ItemModel> items = new  ArrayList<ItemModel>();
    ArrayList<String> FilterType = new ArrayList<>();
    ArrayList<String> FilterTypeTemp = new ArrayList<>();
    HashMap<String, ArrayList<FilterCategoryDO>> hashFilter;
    private final int selectedPosition = 0;
    JSONArray jsonArray1 = new JSONArray();
    private final String weekDay = "Monday";
    /**
     * Host activity, cast in onCreateView; requireActivity throws if the fragment is detached, and
     * the cast fails if the host is not a Main2Activity. It is used again after the upload to pop
     * the back stack.
     */
    Main2Activity main2Activity;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.isd_week_off_days, container, false);
        main2Activity = (Main2Activity)requireActivity();
        main2Activity.hideMenu();

        rv_days = rootView.findViewById(R.id.rv_days);



        // Every entry starts unselected, so saving before any tap shows the toast instead of
        // uploading.
        items.add(new ItemModel("Monday", false));
        items.add(new ItemModel("Tuesday", false));
        items.add(new ItemModel("Wednesday", false));
        items.add(new ItemModel("Thursday", false));
        items.add(new ItemModel("Friday", false));
        items.add(new ItemModel("Saturday", false));
        items.add(new ItemModel("Sunday", false));

        // The adapter holds no copy of the days; it reads items on every getCount and getView
        // call.
        CustomAdapter customAdapter = new CustomAdapter();
        rv_days.setAdapter(customAdapter);

        scd_save = rootView.findViewById(R.id.scd_save1);

        scd_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The timestamp is formatted once per click, so every record in one upload carries
                // the same Date, in the device's default time zone.
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                String Cdate = df.format(Calendar.getInstance().getTime());


                    // Reset on each click so that records from an earlier attempt are never sent
                    // again.
                    jsonArray1 = new JSONArray();
                    try{
                        // Only selected days become records; for example, with Tuesday and Friday
                        // ticked the array holds two objects in that order, identical except for
                        // Closingday.
                        for (int i = 0; i< items.size(); i++) {
                            ItemModel itemModel = items.get(i);
                            if (itemModel.isSelected()) {
                                JSONObject jsonObject = new JSONObject();
                                jsonObject.put("DealerId", UserPref.getUserPref().getDealerId());
                                jsonObject.put("UserId", UserPref.getUserPref().getUserId());
                                jsonObject.put("Date", Cdate);
                                jsonObject.put("ClosingType", "1");
                                // Closingday takes the ItemModel's getImageResource value as a
                                // string; the empty-string prefix forces the conversion.
                                jsonObject.put("Closingday", "" + itemModel.getImageResource());
                                jsonObject.put("Reason", " ");
                                jsonArray1.put(jsonObject);
                            }
                        }
                        // An empty array means nothing was ticked, so no request is made.
                        if(jsonArray1.length() >0){
                            SaveDetails(jsonArray1);
                        }else{
                            Toast.makeText(getContext(),"You have not selected any day.",Toast.LENGTH_SHORT).show();
                        }
                    }catch (JSONException e){
                    }

                // Runs after the try block, so the array is logged even when nothing was selected
                // or a put threw partway through.
                Log.d("scd_save", jsonArray1.toString());
            }
        });

        return rootView;
    }

    /**
     * Posts the records as a single form parameter named jsonData that holds the array's JSON
     * text, and handles the reply in the listener.
     */
    private void SaveDetails(JSONArray StoreTagging) {

        // The final false makes the dialog non-cancelable, so it stays up until one of the
        // callbacks dismisses it.
        final ProgressDialog loading = ProgressDialog.show(getContext(), "UPLOADING...", "PLEASE WAIT...", false, false);
        // Initialization runs on every save, just before each request.
        AndroidNetworking.initialize(getActivity());
        AndroidNetworking.enableLogging();
        AndroidNetworking.post("https://api.example/HMISEmpower/WebMethods/AppWebService.asmx/StoreClosingDaysByISD")
                .addBodyParameter("jsonData", String.valueOf(StoreTagging))
                .setTag("test")
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        try {
                            loading.dismiss();
                            // Only the first element of the reply is read; an empty array or a
                            // missing Status key throws JSONException and lands in the catch,
                            // which keeps the user on this screen.
                            JSONObject dataObj = response.getJSONObject(0);
                            Toast.makeText(getContext(), "" + dataObj.getString("Status"), Toast.LENGTH_LONG).show();
                            // The screen is left only when the reply held a readable Status.
                            main2Activity.getSupportFragmentManager().popBackStack();
                        } catch (JSONException e) {
                            loading.dismiss();
                            Toast.makeText(getContext(), "" + e.getMessage(), Toast.LENGTH_LONG).show();

                        }
                    }

                    @Override
                    public void onError(ANError error) {
                        // handle error
                        loading.dismiss();
                        // Network or HTTP failures show a generic server error while the fragment
                        // and its selections stay, so the user can save again.
                        DialogUtil.showServerError();
                    }
                });
    }
    /**
     * Grid adapter over the shared items list; item ids are simply positions.
     */
    private class CustomAdapter extends BaseAdapter {


        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A fresh cell is inflated on every call and convertView is never reused, so each cell
            // gets its own click listener bound to its position's ItemModel.
            View view1 = getLayoutInflater().inflate(R.layout.isd_week_off_days_cell, null);

            final ItemModel itemModel = items.get(position);
            final TextView textView = view1.findViewById(R.id.weekText);
            final ImageView iv_checkbox = view1.findViewById(R.id.iv_checkbox);
            // The cell label is the value of getImageResource, the same value the save handler
            // sends as Closingday.
            textView.setText(itemModel.getImageResource());
            // The icon follows the stored flag, so a cell that is redrawn after scrolling shows
            // the state set earlier.
            if (itemModel.isSelected()) {
                iv_checkbox.setImageResource(R.drawable.check);
            } else {
                iv_checkbox.setImageResource(R.drawable.uncheck);
            }
            view1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Flips the shared model first and then updates only this cell's icon; no
                    // notifyDataSetChanged is needed, because the model is read again on the next
                    // redraw.
                    itemModel.setIsSelected(!itemModel.isSelected());
                    if (itemModel.isSelected()) {
                        iv_checkbox.setImageResource(R.drawable.check);
                    } else {
                        iv_checkbox.setImageResource(R.drawable.uncheck);
                    }

                }

            });


            return view1;
        }
    }
}
