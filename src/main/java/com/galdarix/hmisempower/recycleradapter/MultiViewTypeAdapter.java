/*
 * Builds a fixed four-row profile screen. Positions 0 to 3 map one-to-one onto the user, location,
 * device and app view types, and each type inflates its own layout and holder. Most row contents
 * are read at bind time from the UserPref and SharedpreferenceUtility singletons and from
 * android.os.Build. The app row is the exception: its holder fills its texts and wires its update
 * link in its own constructor. The holders' click handlers start activities through the static
 * mContext, which the adapter constructor sets.
 */
package com.galdarix.hmisempower.recycleradapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.activity.TrainingActivity;
import com.galdarix.hmisempower.database.SharedpreferenceUtility;
import com.galdarix.hmisempower.database.UserPref;
import com.galdarix.hmisempower.model.User;
import com.galdarix.hmisempower.utils.Utils;

import java.lang.reflect.Field;

public class MultiViewTypeAdapter extends RecyclerView.Adapter {

    /**
     * The type constants double as row positions, because getItemViewType returns the constant
     * equal to its position.
     */
    final int VIEW_TYPE_USER = 0;
    final int VIEW_TYPE_ADDRESS = 1;
    final int VIEW_TYPE_DEVICE = 2;
    final int VIEW_TYPE_APP = 3;
    /**
     * Static so the static nested holders can reach it; each constructor call overwrites it, so
     * every click handler uses the context passed to the most recently created adapter.
     */
    static Context mContext;

    public MultiViewTypeAdapter(Context context){
        this.mContext=context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType comes from getItemViewType; any value outside 0 to 3 returns null, which cannot
        // happen while getItemCount stays at 4.
        switch (viewType) {
            case VIEW_TYPE_USER:
                View view1 = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_user, parent, false);
                UserHolder userHolder = new UserHolder(view1);
                return userHolder;

            case VIEW_TYPE_ADDRESS:
                View view2 = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_location, parent, false);
                LocationHolder addressHoler = new LocationHolder(view2);
                return addressHoler;

            case VIEW_TYPE_DEVICE:
                View view3 = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_device, parent, false);
                DeviceHolder deviceHolder = new DeviceHolder(view3);
                return deviceHolder;

            case VIEW_TYPE_APP:
                View view4 = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_app, parent, false);
                AppHolder appHolder = new AppHolder(view4);
                return appHolder;

            default:
                return null;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Switches on the position, not the holder's type. This works only because positions 0 to
        // 3 map to equal type constants, so reordering rows means changing both methods together.
        switch (position) {
            case VIEW_TYPE_USER:
                UserHolder userHolder = (UserHolder) holder;
                String userType = UserPref.getUserPref().getUserType();
                // Dealer details are filled only for the isd user type, compared ignoring case;
                // for other types ll_dealer keeps the visibility it was inflated with. Example:
                // dealer id D12 and auto code A7 show as "D12 / A7", and a null dealer name shows
                // as N/A.
                if ("isd".equalsIgnoreCase(userType)) {
                    User user = UserPref.getUserPref().getUserData();
                    userHolder.ll_dealer.setVisibility(View.VISIBLE);
                    userHolder.tv_dealer_id.setText(UserPref.getUserPref().getDealerId() + " / " + user.getAutoCode());
                    if (user.getDealerName() != null) {
                        userHolder.tv_dealer_name.setText(user.getDealerName());
                    } else {
                        userHolder.tv_dealer_name.setText("N/A");
                    }
                }
                userHolder.tv_user_type.setText(UserPref.getUserPref().getUserType());
                userHolder.tv_user_id.setText(UserPref.getUserPref().getUserName());
                userHolder.tv_user_fullname.setText(UserPref.getUserPref().getUserFullName());
                break;

            case VIEW_TYPE_ADDRESS:
                LocationHolder addressHolder = (LocationHolder) holder;
                // The check reads current_lat, but the row shows current_lat_long, current_address
                // and last_location_update; until current_lat holds a non-empty string, all three
                // fields show the fetching text.
                if (!SharedpreferenceUtility.getInstance().getString("current_lat").equals("")) {
                    Log.d("MyApp", "TrainingTypeAdapter " + SharedpreferenceUtility.getInstance().getString("current_address"));
                    addressHolder.tv_last_update.setText("Last Update " + SharedpreferenceUtility.getInstance().getString("last_location_update"));
                    addressHolder.tv_address.setText(SharedpreferenceUtility.getInstance().getString("current_address"));
                    addressHolder.tv_lat_long.setText(SharedpreferenceUtility.getInstance().getString("current_lat_long"));
                } else {
                    addressHolder.tv_last_update.setText("Fetching.....");
                    addressHolder.tv_address.setText("Fetching.....");
                    addressHolder.tv_lat_long.setText("Fetching.....");
                }
                break;

            case VIEW_TYPE_DEVICE:
                DeviceHolder deviceHolder = (DeviceHolder) holder;
                try {
                    // Picks the field of VERSION_CODES whose value equals the SDK level; left
                    // blank when none matches.
                    Field[] fields = Build.VERSION_CODES.class.getFields();
                    String osName = "";
                    for (Field field : fields) {
                        try {
                            if (field.getInt(null) == Build.VERSION.SDK_INT) {
                                osName = field.getName();
                                break;
                            }
                        } catch (Exception ignored) {
                        }
                    }
                    // Capitalizes the manufacturer, so "samsung" becomes "Samsung" and "LGE"
                    // becomes "Lge"; an empty manufacturer makes substring throw, which is handled
                    // below.
                    String modelName = Build.MANUFACTURER;
                    deviceHolder.tv_model.setText(modelName.substring(0, 1).toUpperCase() + modelName.substring(1).toLowerCase());
                    deviceHolder.tv_os.setText(osName);
                    // tv_imei shows the numeric SDK level, e.g. "30".
                    deviceHolder.tv_imei.setText(String.valueOf(Build.VERSION.SDK_INT));
                } catch (IndexOutOfBoundsException e) {
                    deviceHolder.tv_model.setText(Build.MANUFACTURER);
                    deviceHolder.tv_imei.setText(String.valueOf(Build.VERSION.SDK_INT));
                }
                break;

            // Nothing to bind here, because AppHolder sets its texts and click listener when it is
            // created.
            case VIEW_TYPE_APP:
                break;
        }

    }

    @Override
    public int getItemCount() {
        // A fixed row count that must stay in step with the four positions handled in
        // getItemViewType.
        return 4;
    }

    @Override
    public int getItemViewType(int position) {
        switch (position) {
            case 0:
                return VIEW_TYPE_USER;

            case 1:
                return VIEW_TYPE_ADDRESS;

            case 2:
                return VIEW_TYPE_DEVICE;

            case 3:
                return VIEW_TYPE_APP;

            default:
                // Unreachable while getItemCount returns 4.
                return -1;
        }
    }

    public static class UserHolder extends RecyclerView.ViewHolder {
        public TextView tv_user_id, tv_user_type;
        public TextView tv_user_fullname;
        public TextView tv_dealer_name, tv_dealer_id;
        LinearLayout ll_dealer;

        public UserHolder(@NonNull View itemView) {
            super(itemView);
            tv_user_id = itemView.findViewById(R.id.tv_user_id);
            tv_user_type = itemView.findViewById(R.id.tv_user_type);
            tv_user_fullname = itemView.findViewById(R.id.tv_full_name);
            ll_dealer = itemView.findViewById(R.id.ll_dealer);
            tv_dealer_name = itemView.findViewById(R.id.tv_dealer_name);
            tv_dealer_id = itemView.findViewById(R.id.tv_dealer_id);

        }
    }

    public static class LocationHolder extends RecyclerView.ViewHolder {
        TextView tv_address, tv_lat_long, tv_last_update;

        public LocationHolder(@NonNull View itemView) {
            super(itemView);
            tv_address = itemView.findViewById(R.id.tv_address);
            tv_lat_long = itemView.findViewById(R.id.tv_lat_long);
            tv_last_update = itemView.findViewById(R.id.tv_last_update);
        }
    }

    public static class DeviceHolder extends RecyclerView.ViewHolder {
        TextView tv_model, tv_os, tv_imei;

        public DeviceHolder(@NonNull View itemView) {
            super(itemView);
            tv_model = itemView.findViewById(R.id.tv_device_model);
            tv_os = itemView.findViewById(R.id.tv_os);
            tv_imei = itemView.findViewById(R.id.tv_imei);
        }
    }

    /**
     * Fills itself in the constructor, because binding does nothing for this row: the current
     * version from Utils.getVersionName2, a fixed N/A update date, and an update link.
     */
    public static class AppHolder extends RecyclerView.ViewHolder {
        public AppHolder(@NonNull View itemView) {
            super(itemView);
            TextView tv_version = itemView.findViewById(R.id.tv_current_version);
            tv_version.setText(Utils.getVersionName2());
            TextView tv_updated_date = itemView.findViewById(R.id.tv_updated_date);
            tv_updated_date.setText("Last Updated : N/A");
            TextView tv_update = itemView.findViewById(R.id.tv_update);
            tv_update.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens the store listing with a generic VIEW intent, started through the
                    // shared static context.
                    Intent viewIntent = new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=com.galdarix.hmisempower"));
                    mContext.startActivity(viewIntent);
                }
            });
        }
    }

    /**
     * Makes the whole item open TrainingActivity, starting it from the shared static mContext.
     */
    public static class TrainingHolder extends RecyclerView.ViewHolder {
        public TrainingHolder(@NonNull View itemView) {
            super(itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mContext.startActivity(new Intent(mContext, TrainingActivity.class));
                }
            });
        }
    }


}
