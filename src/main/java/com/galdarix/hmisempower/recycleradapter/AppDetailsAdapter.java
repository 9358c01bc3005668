/*
 * Shows three fixed information cards, each with a title and three heading/value pairs: the
 * signed-in user, the device and the app. The card is chosen by position alone. Its values are
 * read on every bind from UserPref, Build and the app's version name, so a rebind picks up changed
 * preferences.
 */
package com.galdarix.hmisempower.recycleradapter;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galdarix.hmisempower.MyApplication;
import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.database.UserPref;
import com.galdarix.hmisempower.utils.Utils;

public class AppDetailsAdapter extends RecyclerView.Adapter<AppDetailsAdapter.MyHolder> {
    Context context;
    /**
     * Matches the three switch cases, so positions 0 to 2 are the only ones bound.
     */
    int size = 3;

    class MyHolder extends RecyclerView.ViewHolder {

        TextView tv_heading1, tv_heading2, tv_heading3;
        TextView tv_value1, tv_value2, tv_value3;
        TextView tv_detail_type;

        public MyHolder(View itemView) {
            super(itemView);

            tv_heading1 = itemView.findViewById(R.id.tv_heading1);
            tv_heading2 = itemView.findViewById(R.id.tv_heading2);
            tv_heading3 = itemView.findViewById(R.id.tv_heading3);

            tv_value1 = itemView.findViewById(R.id.tv_value1);
            tv_value2 = itemView.findViewById(R.id.tv_value2);
            tv_value3 = itemView.findViewById(R.id.tv_value3);

            tv_detail_type = itemView.findViewById(R.id.tv_detail_type);

        }
    }

    @Override
    public AppDetailsAdapter.MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_details, parent, false);
        return new AppDetailsAdapter.MyHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyHolder holder, final int position) {
        // Each case sets all seven text views, so a recycled holder never keeps text from another
        // card.
        switch (position) {
            case 0:
                holder.tv_detail_type.setText("User Details");
                holder.tv_heading1.setText("User Type");
                holder.tv_heading2.setText("User ID");
                holder.tv_heading3.setText("User Full Name");

                holder.tv_value1.setText(UserPref.i().getUserType());
                holder.tv_value2.setText(UserPref.i().getUserName());
                holder.tv_value3.setText(UserPref.i().getUserFullName());
                break;
            case 1:
                holder.tv_detail_type.setText("Device Details");
                holder.tv_heading1.setText("Model/Manufacture");
                holder.tv_heading2.setText("Android OS Version");
                holder.tv_heading3.setText("IMEI");

                holder.tv_value1.setText(UserPref.i().getUser_Type());
                // Model and manufacturer share one line joined by " / ", e.g. model "M1" from
                // maker "Maker" shows "M1 / Maker".
                holder.tv_value2.setText(Build.MODEL + " / " + Build.MANUFACTURER);
                // The OS release and Build.SERIAL share the third value line, again separated by "
                // / ".
                holder.tv_value3.setText(Build.VERSION.RELEASE + " / " + Build.SERIAL);
                break;
            case 2:
                holder.tv_detail_type.setText("HMIS Details");
                holder.tv_heading1.setText("HMIS Version");
                holder.tv_heading2.setText("HMIS Link");
                holder.tv_heading3.setText("HMIS Last Update");

                // The version name is looked up through the application instance, not the holder's
                // context.
                holder.tv_value1.setText(Utils.getVersionName(MyApplication.getInstance()));
                holder.tv_value2.setText("https://play.google.com/store/apps/details?id=com.galdarix.hmisempower");
                // No last-update value is tracked, so a fixed placeholder is shown.
                holder.tv_value3.setText("Not Available");
                break;
        }
    }

    @Override
    public int getItemCount() {
        return size;
    }
}
