/*
 * Shows a form for changing the driver's password, tracked as "Change Pin", and sends it to the
 * server. On creation it records a screen view, and once the activity exists it decrypts the
 * stored driver id. A tap on Change checks the current, new and confirm fields in that order, then
 * checks that new and confirm match. Only after all of these pass does it call
 * UserDao.changePassword behind a loading indicator. The result comes back through a
 * TaskCompleteListener and is shown as a dialog on success or as a message on failure. The view
 * fields are bound in onCreateView and released in onDestroyView, so they are valid only between
 * those calls.
 */
package com.prinoria.driver.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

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
import com.prinoria.driver.utils.ValidationExceptions;

public class ChangePasswordFragment extends BaseFragment {

    @BindView(R.id.edCurrentPassword)
    CustomEdittext edCurrentPassword;
    @BindView(R.id.edNewPassword)
    CustomEdittext edNewPassword;
    @BindView(R.id.edConfirmPassword)
    CustomEdittext edConfirmPassword;
    @BindView(R.id.btnCancel)
    CustomButton btnCancel;
    @BindView(R.id.btnChange)
    CustomButton btnChange;

    /**
     * Created with the fragment and reused for every change request.
     */
    UserDao userDao = new UserDao();
    /**
     * Set in onActivityCreated, so a Change tap that came before it would send null.
     */
    private String driverId;
    Unbinder unbinder;

    @Override
    protected int getLayout() {
        return R.layout.fragment_change_password;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((PrinoriaDriver)getActivity().getApplication()).trackFragment("Change Pin");
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The stored id is encrypted; it is decrypted and trimmed of surrounding whitespace before
        // it is used in requests.
        driverId = AES.getAes().decrypt(PrinoriaDriver.getSharedPref().getString("driver_id")).trim();
    }

    @OnClick({R.id.btnCancel, R.id.btnChange})
    public void onClick(View view) {
        // Taps are routed here from the binding class; ids other than the two buttons fall through
        // and do nothing.
        switch (view.getId()) {


            case R.id.btnChange:
                ((PrinoriaDriver)getActivity().getApplication()).trackEvent("Button-Android",
                        "Change Pin Page", "Change");
                // The first failing check stops the chain, so later fields are not checked and no
                // request is sent.
                if (validateField(edCurrentPassword, ValidationExceptions.Validation.OLDPASS)) {
                    if (validateField(edNewPassword, ValidationExceptions.Validation.NEWPASS)) {
                        if (validateField(edConfirmPassword, ValidationExceptions.Validation.CONFIRMPASS)) {
                            if (isEqualField(edNewPassword, edConfirmPassword)) {
                            	// Both callbacks hide the loading indicator before any message is
                            	// shown.
                            	showLoading();
                                // All three entered values go to the server, including the
                                // confirmation, which is already known to equal the new password
                                // at this point.
                                userDao.changePassword(navContext, driverId, edCurrentPassword.getText().toString(), edNewPassword.getText().toString(), edConfirmPassword.getText().toString(), new TaskCompleteListener<UserResponse>() {
                                    @Override
                                    public void onSuccess(UserResponse userResponse) {
                                    	hideLoading();
                                        // As in onFailure, nothing is shown once the fragment is
                                        // detached.
                                        if (getActivity() == null) {
                                            return;
                                        }
                                        new AlertDialog.Builder(getActivity())
                                                .setTitle(R.string.app_name)
                                                .setMessage(userResponse.getMessage())
                                                .setPositiveButton(R.string.common_ok_uppercase,

                                                        new DialogInterface.OnClickListener() {
                                                            @Override
                                                            public void onClick(DialogInterface dialog, int which) {

                                                                // Navigates back only when the activity still exists
                                                                // and BaseActivity.isActivityStatus is true, since
                                                                // the dialog can outlive the fragment.
                                                                if(getActivity()!=null && BaseActivity.isActivityStatus) {
                                                                    getActivity().onBackPressed();
                                                                }
                                                            }
                                                        } )
                                                .create().show();}

                                    @Override
                                    public void onFailure(ExceptionType exceptionType, UserResponse userResponse) {
                                        // A response body carries the server's own message to
                                        // show; without one, the generic bad-response text is
                                        // used.
                                        if (userResponse != null) {
                                        	if(getActivity()!=null) {
                                        		hideLoading();
                                                showMsg(userResponse.getMessage());
                                        	}
                                        } else {
                                        	if(getActivity()!=null) {
                                        		hideLoading();
                                        		showMsg(getString(R.string.bad_server_response));
                                        	}
                                        }
                                    }
                                });
                            }
                        }
                    }
                }
                break;

            // Cancel leaves the screen with no validation and no request.
            case R.id.btnCancel:
                ((PrinoriaDriver)getActivity().getApplication()).trackEvent("Button-Android",
                        "Change Pin Page", "Cancel");
                getActivity().onBackPressed();
                break;
        }
    }

    /**
     * The comparison is exact, case-sensitive and untrimmed, so "abc1" and "abc1 " count as a
     * mismatch and show the password_mismatch message.
     */
    @Override
    public boolean isEqualField(EditText mEdNewPassword, EditText mEdConfirmPassword ) {
        if(!mEdNewPassword.getText().toString().equals(mEdConfirmPassword.getText().toString())){
            showMsg(getString(R.string.password_mismatch));
            return false;
        }
        return true;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binds to the view returned by the base class, which inflates getLayout(); the returned
        // Unbinder is kept for onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound fields once the view is gone; calling it again without a new bind would
        // throw.
        unbinder.unbind();
    }
}
