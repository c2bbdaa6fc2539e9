/*
 * Runs the driver's OTP verification screen. Once the activity exists it sets the toolbar title
 * and the PIN input limits and reads the stored driver id, and it routes both button clicks
 * through onClick. Resend asks the DAO for a new code and shows the server's message. Verify
 * checks the PIN, submits it with the driver id and, on success, shows a dialog whose OK opens the
 * add-document screen. Each request shows a loading indicator that its callback hides again while
 * the fragment is still attached.
 */
package com.prinoria.driver.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.InputFilter;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.prinoria.driver.R;
import com.prinoria.driver.activity.BaseActivity;
import com.prinoria.driver.application.PrinoriaDriver;
import com.prinoria.driver.dao.UserDao;
import com.prinoria.driver.encrypt.AES;
import com.prinoria.driver.pojo.UserResponse;
import com.prinoria.driver.rest_api.utils.ExceptionType;
import com.prinoria.driver.rest_api.utils.TaskCompleteListener;
import com.prinoria.driver.ui.CustomButton;
import com.prinoria.driver.ui.CustomEdittext;
import com.prinoria.driver.ui.CustomTextview;
import com.prinoria.driver.utils.MySpaceFilter;
import com.prinoria.driver.utils.ValidationExceptions;

public class VerifyOtpFragment extends BaseFragment {

    @BindView(R.id.imageViewMenu)
    ImageView imageViewMenu;
    @BindView(R.id.toolBarTitle)
    CustomTextview toolBarTitle;
    @BindView(R.id.toolBar)
    Toolbar toolBar;

    @BindView(R.id.edVerifyPin)
    CustomEdittext edVerifyPin;

    @BindView(R.id.btnReSend)
    CustomTextview btnReSend;

    @BindView(R.id.btnSend)
    CustomButton btnSend;

    /**
     * Decrypted and trimmed in onActivityCreated and sent with both requests, so it is null until
     * that method has run.
     */
    String driverId;

    /**
     * Created once per fragment instance and shared by the resend and verify requests.
     */
    UserDao userDao;
    public VerifyOtpFragment() {
        userDao=new UserDao();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Besides the superclass setup, each creation reports a screen named "Verify Otp" through
        // the application object.
        super.onCreate(savedInstanceState);
        ((PrinoriaDriver) getActivity().getApplication()).trackFragment("Verify Otp");
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_verify_otp;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        toolBarTitle.setText(R.string.verification_toolbar_title);
        // Filters run in array order on every edit: MySpaceFilter first, then LengthFilter caps
        // the field at 6 characters, so pasting 1234567 leaves 123456.
        edVerifyPin.setFilters(new InputFilter[]{new MySpaceFilter(), new InputFilter.LengthFilter(6)});

        // The stored driver_id value goes through the shared AES helper before use, and trim drops
        // whitespace around the decrypted text.
        driverId = AES.getAes().decrypt(PrinoriaDriver.getSharedPref().getString("driver_id")).trim();
    }

    @OnClick({R.id.btnSend, R.id.btnReSend})
    public void onClick(View view) {
        // Both buttons share this handler, so the view id picks the action; any other id matches
        // no case and does nothing.
        switch (view.getId()) {
            case R.id.btnReSend:
                ((PrinoriaDriver) getActivity().getApplication()).trackEvent("Button-Android", "Verification Page", "Resend");
                // Each callback hides the loader only inside its attached check, so the loader
                // stays up if the response arrives after detach.
                showLoading();
                userDao.resendOtp(navContext, driverId, new TaskCompleteListener<UserResponse>() {
                    @Override
                    public void onSuccess(UserResponse response) {
                        if (getActivity() != null) {
                            hideLoading();
                            showMsg(response.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(ExceptionType exceptionType, UserResponse data) {
                        // A failure that comes with a parsed body shows the server's message;
                        // without one, the generic bad-response string is shown.
                        if (data != null) {
                            if (getActivity() != null) {
                                hideLoading();
                                showMsg(data.getMessage());
                            }
                        } else {
                            if (getActivity() != null) {
                                hideLoading();
                                showMsg(getString(R.string.bad_server_response));
                            }
                        }
                    }
                });
                break;

            case R.id.btnSend:
                ((PrinoriaDriver) getActivity().getApplication()).trackEvent("Button-Android", "Verification Page", "Verify");
                // verifyOtp only starts the request, so the keyboard is hidden right after the
                // call whether or not validation passed.
                verifyOtp();
                hideKeyBoard();
                break;
        }
    }


    private void verifyOtp() {
        // If the PIN fails the PIN rule, no request is sent and no loader is shown; validateField
        // decides what the user sees.
        if (validateField(edVerifyPin, ValidationExceptions.Validation.PIN)) {
            showLoading();
            userDao.VerifyOtp(navContext, driverId, edVerifyPin.getText().toString(), new TaskCompleteListener<UserResponse>() {
                @Override
                public void onSuccess(UserResponse response) {
                    // As in onFailure, nothing is shown once the fragment is detached.
                    if (getActivity() == null) {
                        return;
                    }
                    // The loader stays visible behind the dialog and is hidden only from the OK
                    // handler.
                    new AlertDialog.Builder(getActivity())
                            .setTitle(R.string.app_name)
                            .setMessage(response.getMessage())
                            .setPositiveButton(R.string.common_ok_uppercase, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                    // Replaces this screen with the add-document fragment before
                                    // the loader is hidden.
                                    appNavigator.openAddDocumentFragment(BaseActivity.PerformFragment.REPLACE, false, false);
                                    hideLoading();
                                }
                            }).create().show();
                }

                @Override
                public void onFailure(ExceptionType exceptionType, UserResponse data) {
                    // The message is chosen as on the resend failure path: the server message if a
                    // body came back, otherwise the generic string.
                    if (data != null) {
                        if (getActivity() != null) {
                            hideLoading();
                            showMsg(data.getMessage());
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

}
