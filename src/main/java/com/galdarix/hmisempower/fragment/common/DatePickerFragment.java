/*
 * Shows a light-themed date dialog that opens on today's date and only allows dates from two days
 * ago up to now. The chosen date is written as month/day/year into the hosting activity's tvPODate
 * view.
 */
package com.galdarix.hmisempower.fragment.common;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.DatePicker;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.galdarix.hmisempower.R;

import java.util.Calendar;

public class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog dialog = new DatePickerDialog(getActivity(),
                DatePickerDialog.THEME_DEVICE_DEFAULT_LIGHT, this, year, month, day);

        // The dialog already holds today's values, so moving this calendar back two days only sets
        // the lower bound.
        c.add(Calendar.DAY_OF_MONTH, -2);
        dialog.getDatePicker().setMinDate(c.getTimeInMillis());

        dialog.getDatePicker().setMaxDate(System.currentTimeMillis());

        return dialog;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {

        TextView tvPODate = getActivity().findViewById(R.id.tvPODate);

        // Calendar months start at zero, so a picker month of 2 is shown as "3".
        tvPODate.setText((view.getMonth() + 1) + "/" + view.getDayOfMonth() + "/" + view.getYear());
    }
}
