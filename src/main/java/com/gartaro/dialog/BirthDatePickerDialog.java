package com.gartaro.dialog;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.DatePicker;

/**
 * Date dialog for the birth date; on confirm the listener gets year, month (1-12) and day as
 * text, month and day with two digits ("2015", "04", "29").
 */
public class BirthDatePickerDialog extends DatePickerDialog {

    public interface OnBirthDateSetListener {
        void onBirthDateSet(String year, String month, String day);
    }

    private OnBirthDateSetListener listener;

    public BirthDatePickerDialog(Context context) {
        // The parent gets no OnDateSetListener; the result goes out through onClick below instead.
        // The picker opens on 1 January 1990, month 0 being January.
        super(context, null, 1990, 0, 1);
    }

    /**
     * The month is zero-based, as in Calendar.
     */
    public void setDate(int year, int month, int day) {
        updateDate(year, month, day);
    }

    public void setOnBirthDateSetListener(OnBirthDateSetListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == BUTTON_POSITIVE && listener != null) {
            DatePicker picker = getDatePicker();
            // Dropping focus commits a value typed into the picker before it is read; otherwise
            // the old value would be reported.
            picker.clearFocus();
            listener.onBirthDateSet(String.valueOf(picker.getYear()),
                    String.format("%02d", picker.getMonth() + 1),
                    String.format("%02d", picker.getDayOfMonth()));
        }
        super.onClick(dialog, which);
    }
}
