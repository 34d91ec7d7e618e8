package core.bridge;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import core.global.util.NativeHelper;

/**
 * Listener cho DatePickerDialog - gui ngay da chon (dd, MM, yyyy, cach nhau boi separator) xuong native.
 */
final class DatePickerListener implements DatePickerDialog.OnDateSetListener {
    final String separator;

    DatePickerListener(String sep) {
        separator = sep;
    }

    @Override
    public final void onDateSet(DatePicker picker, int year, int month, int day) {
        // The picker's month is zero-based, hence the +1; day 5, month 2 and separator "-" give
        // "05-03-" followed by the year without padding.
        String dateStr = String.format("%02d", day)
                + separator +
                String.format("%02d", month + 1)
                + separator + year;
        NativeHelper.putData(-1033, dateStr);
    }
}
