/*
 * A contact form screen that prefills the driver's name and email, validates four fields and
 * submits them through UserDao.sendcontact. It also offers a call button that places a phone call
 * once the CALL_PHONE permission is held. onCreateView binds the views and onActivityCreated then
 * reads the encrypted driver id and user JSON from shared preferences. Prefilling depends on the
 * views already being bound, so this order matters. The submit handler reuses the stored driverId.
 * Permission handling is split: checkCallPhonePermission starts a request, and
 * onRequestPermissionsResult places the call when the answer arrives.
 */
package com.prinoria.driver.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.prinoria.driver.R;
import com.prinoria.driver.application.PrinoriaDriver;
import com.prinoria.driver.dao.UserDao;
import com.prinoria.driver.encrypt.AES;
import com.prinoria.driver.pojo.User;
import com.prinoria.driver.pojo.UserResponse;
import com.prinoria.driver.rest_api.utils.ExceptionType;
import com.prinoria.driver.rest_api.utils.TaskCompleteListener;
import com.prinoria.driver.ui.CustomButton;
import com.prinoria.driver.ui.CustomEdittext;
import com.prinoria.driver.ui.CustomTextview;
import com.prinoria.driver.utils.ValidationExceptions;

public class ContactUsFragment extends BaseFragment {


    @BindView(R.id.edNameContactUs)
    CustomEdittext edNameContactUs;
    @BindView(R.id.edEmailId)
    CustomEdittext edEmailId;
    @BindView(R.id.edSubject)
    CustomEdittext edSubject;
    @BindView(R.id.edWriteMessage)
    CustomEdittext edWriteMessage;
    @BindView(R.id.btnCallUs)
    CustomTextview btnCallUs;
    @BindView(R.id.btnSubmit)
    CustomButton btnSubmit;
    /**
     * Both are filled in onActivityCreated; driverId travels with every submit.
     */
    User user;
    String driverId;
    UserDao userDao = new UserDao();

    @Override
    protected int getLayout() {
        return R.layout.fragment_contact_us;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // BaseFragment inflates the layout returned by getLayout; binding must follow so the
        // @BindView fields point into this root.
        View root = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((PrinoriaDriver) getActivity().getApplication()).trackFragment("Contact Us");
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The stored value is AES-encrypted; after decryption it is trimmed so stray whitespace
        // does not end up in the request.
        driverId = AES.getAes().decrypt(PrinoriaDriver.getSharedPref().getString("driver_id")).trim();
        // user_data decrypts to a JSON string that Gson maps onto User; this assumes the key was
        // written by a prior login.
        user = new Gson().fromJson(AES.getAes().decrypt(PrinoriaDriver.getSharedPref().getString("user_data")).trim(), User.class);
        // Only non-empty values are prefilled, so a blank name or email leaves the field for the
        // driver to type.
        if (user.getName() != null && !user.getName().isEmpty()) {
            edNameContactUs.setText(user.getName());
        }
        if (user.getEmail() != null && !user.getEmail().isEmpty()) {
            edEmailId.setText(user.getEmail());
        }
    }

    @OnClick(R.id.btnSubmit)
    public void onClick() {
        ((PrinoriaDriver) getActivity().getApplication()).trackEvent("Button-Android", "Contact Us Page", "Submit");

        // The && chain stops at the first field that fails validation, so later fields are not
        // checked until earlier ones pass; the email field uses the EMAIL rule, the rest DEFAULT.
        if (validateField(edNameContactUs, ValidationExceptions.Validation.DEFAULT) && validateField(edEmailId, ValidationExceptions.Validation.EMAIL)
                && validateField(edSubject, ValidationExceptions.Validation.DEFAULT)
                && validateField(edWriteMessage, ValidationExceptions.Validation.DEFAULT)) {
            // Every callback path below calls hideLoading, except onFailure while the fragment is
            // detached.
            showLoading();
            // The four texts are read at submit time, so edits made after prefilling are what gets
            // sent.
            userDao.sendcontact(navContext,driverId, edNameContactUs.getText().toString(), edEmailId.getText().toString(),
                    edSubject.getText().toString(), edWriteMessage.getText().toString(), new TaskCompleteListener<UserResponse>() {

                        @Override
                        public void onSuccess(UserResponse userResponse) {
                            // Hidden before the detach check so the indicator is cleared even when
                            // no dialog can be shown.
                            hideLoading();
                            // As in onFailure, nothing is shown once the fragment is detached.
                            if (getActivity() == null) {
                                return;
                            }
                            showAlertMessage(userResponse.getMessage());
                        }

                        @Override
                        public void onFailure(ExceptionType exceptionType, UserResponse userResponse) {
                            // A server-supplied message is preferred; with no response body at
                            // all, the generic bad_server_response text is shown instead.
                            if (userResponse != null) {
                                if (getActivity() != null) {
                                    hideLoading();

                                    showMsg(userResponse.getMessage());
                                }
                            } else {
                                if (getActivity() != null) {
                                    hideLoading();

                                    showMsg(getString(R.string.bad_server_response));
                                }
                            }
                        }
                    });

        }
    }

    /**
     * On OK the dialog dismisses and then triggers back navigation, so a successful submit leaves
     * the contact screen.
     */
    public AlertDialog showAlertMessage(String message) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
        alertDialogBuilder
                .setTitle(R.string.app_name)
                .setMessage(message)
                .setPositiveButton(R.string.common_ok_uppercase,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                                // Runs only when OK is tapped, which happens while the dialog's
                                // activity is still showing.
                                getActivity().onBackPressed();
                            }
                        });

        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
        return alertDialog;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @OnClick(R.id.btnCallUs)
    public void onViewClicked() {

        // Runtime permissions exist from Android M (API 23); on older versions CALL_PHONE is
        // granted at install, so the call is placed directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // When false is returned a request is already in flight, and the call happens later in
            // onRequestPermissionsResult if the driver grants it.
            if (checkCallPhonePermission()) {
                callUs("+9640000000000");
            }
        } else {
            callUs("+9640000000000");
        }

    }

    /**
     * Returns true only if CALL_PHONE is already granted; otherwise it asks with request code 2001
     * and returns false. Both rationale branches issue the same request, so no explanation is
     * shown first.
     */
    public boolean checkCallPhonePermission() {
        int result = ContextCompat.checkSelfPermission(getActivity(), android.Manifest.permission.CALL_PHONE);
        if (result != PackageManager.PERMISSION_GRANTED) {
            if (shouldShowRequestPermissionRationale(android.Manifest.permission.CALL_PHONE))
                requestPermissions(new String[]{android.Manifest.permission.CALL_PHONE}, 2001);
            else
                requestPermissions(new String[]{android.Manifest.permission.CALL_PHONE}, 2001);
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            // 2001 must match the request code used in checkCallPhonePermission.
            case 2001: {

                // grantResults can be empty when the request is interrupted; only index 0 is
                // checked because a single permission was requested.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    callUs("+9640000000000");
                }
            }


        }
    }

    /**
     * ACTION_CALL dials immediately rather than opening the dialer, which is why CALL_PHONE is
     * required; any exception, such as a missing permission or no handling activity, is logged and
     * swallowed.
     */
    public void callUs(String phone) {
        try {
            if (phone != null) {
                Intent callIntent = new Intent(Intent.ACTION_CALL);
                // The tel: scheme is what lets the system route the intent to a phone app.
                callIntent.setData(Uri.parse("tel:" + phone));
                startActivity(callIntent);
            }
        } catch (Exception e) {
            Log.e("Demo application", "Failed to invoke call", e);
        }
    }

}
