/*
 * Dialog for choosing a ride date. Tapping the date field opens a date picker that starts at today
 * and allows no earlier day, and the picked date is written into the field as yyyy-MM-dd. Done
 * hands that text to the RideLaterListener and dismisses; with no date chosen, Done shows an alert
 * and leaves the dialog open.
 */
package com.prinoria.driver.dialog;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.prinoria.driver.R;
import com.prinoria.driver.ui.CustomTextview;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.util.Calendar;

public class RideLaterDialog extends DialogFragment {


    @BindView(R.id.edDate) CustomTextview edDate;
    @BindView(R.id.btCancel) CustomTextview btCancel;
    @BindView(R.id.btDone) ImageView btDone;

    /**
     * Must be set through setListener before Done is tapped with a date, since onDone calls it
     * without a null check.
     */
    RideLaterListener rideCallBack ;

    int mDay;
    int mMonth;
    int mYear;
    int mMinute;
    int mHours;

    /**
     * Captured each time the picker opens; it supplies both the picker's initial date and its
     * minimum.
     */
    Calendar now;
    int selDay, selMonth, selYear, selHours, selMinute;
    String timeSet = "", amPM ;
    int Hours = 0 , Mins = 0, mTimeSet;


    public void setListener(RideLaterDialog.RideLaterListener rideCallBack){
        this.rideCallBack = rideCallBack;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ride_later_dialog, container, false);

        // The transparent background is set here and again in onResume, so only the layout's own
        // shape shows.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        ButterKnife.bind(this, view);
        return view;
    }


    @Override
    public void onResume() {
        super.onResume();
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams params = new  WindowManager.LayoutParams();
        Window window = getDialog().getWindow();
        params.copyFrom(window.getAttributes());
        // Full width, with height wrapped to content; cancelable, so back can close it.
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        getDialog().setCancelable(true);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }




    @OnClick(R.id.btDone)
    void onDone() {

        // Not trimmed; in this class the field is written only by the picker, so it holds either
        // nothing or a full date.
        if (edDate.getText().toString().isEmpty()) {
            new AlertDialog.Builder(getActivity()).setTitle(R.string.app_name).setMessage(R.string.please_select_date).setPositiveButton(R.string.common_ok_uppercase, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    dialog.dismiss();
                }
            }).create().show();
        } else {

            // Passes the padded yyyy-MM-dd text exactly as shown, then dismisses this dialog.
            rideCallBack.onDate(edDate.getText().toString());
            dismiss();
        }

    }

    @OnClick(R.id.edDate)
    void onDate() {
        onCalenderViewOpen();

    }

    public void onCalenderViewOpen() {
        now = Calendar.getInstance();
        DatePickerDialog dpd = DatePickerDialog.newInstance(
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePickerDialog view, int year,
                                          int monthOfYear, int dayOfMonth) {
                        Calendar selectedDate = Calendar.getInstance();
                        selectedDate.set(year, monthOfYear, dayOfMonth);
                        long currentTime = now.getTimeInMillis();
                        long selectedTime = selectedDate.getTimeInMillis();


                        selDay = dayOfMonth;
                        // monthOfYear arrives zero-based like Calendar months, so 1 is added for
                        // display.
                        selMonth = (monthOfYear + 1);
                        selYear = year;
                        String selectedDateTime = year + "-" + monthOfYear + "-" + dayOfMonth ;
                        String date = "";
                        String mon = "";
                        // Zero-pads month and day to two digits: monthOfYear 2 and dayOfMonth 5
                        // give selMonth 3, so the text ends in -03-05, while a day of 12 stays 12.
                        if (selMonth < 10) {
                            mon = 0 + "" + selMonth;
                        } else {
                            mon = selMonth + "";
                        }

                        if (selDay < 10) {
                            date = 0 + "" + selDay;
                        } else {
                            date = selDay + "";
                        }
                            selectedDateTime = year + "-" + (mon) + "-" + date;
                        edDate.setText(selectedDateTime);

                    }
                },
                now.get(Calendar.YEAR),
                now.get(Calendar.MONTH),
                now.get(Calendar.DAY_OF_MONTH)
        );
        // setMinDate(now) blocks days before today, and dismissOnPause closes the picker when the
        // activity pauses.
        dpd.setMinDate(now);
        dpd.dismissOnPause(true);
        // Shown through the activity's framework FragmentManager, not the support manager this
        // dialog itself uses.
        dpd.show(getActivity().getFragmentManager(), "Datepickerdialog");
    }

    @OnClick(R.id.btCancel)
    void onCancel() {

    }


    /**
     * Only onDate is called from this class.
     */
    public interface RideLaterListener {
        void onCancel();
        void onDate(String date);


    }
}
