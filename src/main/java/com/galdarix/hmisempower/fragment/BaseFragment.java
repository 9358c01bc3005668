package com.galdarix.hmisempower.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.winit.utilities.CustomDialog;
import com.galdarix.hmisempower.winit.utilities.Preference;

import org.json.JSONException;

/**
 * Parent of the app's screens: the view comes from provideYourFragmentView, and the common popup
 * sends its button clicks to onButtonYesClick and onButtonNoClick with the popup's from key.
 */
public class BaseFragment extends Fragment {

    /**
     * One slot for the popup on screen; opening another dismisses it.
     */
    public CustomDialog customDialog;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A screen that overrides neither method returns null here and shows no view.
        return provideYourFragmentView(inflater, container, savedInstanceState);
    }

    /**
     * Screens that don't override onCreateView return their view here.
     */
    public View provideYourFragmentView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        return null;
    }

    /**
     * Reloads the screen's data; screens that list what a popup changed override it.
     */
    public void refresh() {
    }

    /**
     * An empty second label shows OK alone.
     */
    public void showCustomDialog(Context context, String strTitle, String strMessage, String firstBtnName, String secondBtnName, final String from, boolean cancel) {
        // Only one popup is kept; a popup still showing is closed before the new one opens.
        if (customDialog != null && customDialog.isShowing()) {
            customDialog.dismiss();
        }
        View view = LayoutInflater.from(context).inflate(R.layout.custom_common_popup, null);
        // The popup is 30 px narrower than the stored display width; with no stored width it is
        // 320 - 30 = 290 px.
        customDialog = new CustomDialog(context, view, new Preference(context).getIntFromPreference(Preference.DEVICE_DISPLAY_WIDTH, 320) - 30, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        customDialog.setCancelable(cancel);
        ((TextView) view.findViewById(R.id.tvTitlePopup)).setText(strTitle);
        ((TextView) view.findViewById(R.id.tvMessagePopup)).setText(strMessage);
        Button btnYes = view.findViewById(R.id.btnYesPopup);
        Button btnNo = view.findViewById(R.id.btnNoPopup);
        btnYes.setText(firstBtnName);
        // A null or empty second label hides the second button, so OK stands alone.
        if (secondBtnName == null || secondBtnName.isEmpty()) {
            btnNo.setVisibility(View.GONE);
        } else {
            btnNo.setText(secondBtnName);
        }
        btnYes.setOnClickListener(v -> {
            // Dismissed before the callback, so the callback may open the next popup in the same
            // slot.
            customDialog.dismiss();
            try {
                onButtonYesClick(from);
            } catch (JSONException e) {
                // onButtonYesClick may throw JSONException, which is rethrown unchecked here.
                throw new RuntimeException(e);
            }
        });
        btnNo.setOnClickListener(v -> {
            customDialog.dismiss();
            onButtonNoClick(from);
        });
        customDialog.showCustomDialog();
    }

    /*Methods to override in order to callback positive or negative button click*/
    public void onButtonYesClick(String from) throws JSONException {
    }

    public void onButtonNoClick(String from) {
    }

    public void onButtonYesClick(String from, Object data) {
    }
}
