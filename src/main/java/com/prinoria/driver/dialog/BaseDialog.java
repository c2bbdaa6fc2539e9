/*
 * Shared base for dialog fragments. On attach it keeps the host as an AppNavigator when the host
 * is a HomeActivity, and leaves homeNavigator null otherwise. It also offers helpers for a
 * dialog's class name and for checking whether a field is blank.
 */
package com.prinoria.driver.dialog;

import android.app.Activity;
import android.app.DialogFragment;
import android.widget.EditText;

import com.prinoria.driver.activity.HomeActivity;
import com.prinoria.driver.navigator.AppNavigator;

/**
 * Common cases
 *
 *
 */
public class BaseDialog extends DialogFragment {

    AppNavigator homeNavigator;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        if(activity instanceof HomeActivity){
            homeNavigator = (AppNavigator)activity;
        }
    }

    /**
     * Get Dialog Name
     * @return String
     */
    String getDialogName(DialogFragment dialog){
        return dialog.getClass().getName();
    }


    /**
     * Check Edit Text Empty ?
     */
    public boolean checkEditTextEmpty(EditText editText){
        // The text is trimmed before the test, so a field holding only spaces counts as empty: "
        // " gives true.
        return (editText.getText().toString().trim().isEmpty());
    }

}
