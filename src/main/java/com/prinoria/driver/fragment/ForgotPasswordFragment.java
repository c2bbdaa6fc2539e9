/*
 * Lets a driver request a PIN reset by either phone or email. onActivityCreated sets the toolbar
 * title, a filter on the phone field, and a radio-group listener that shows only the input layout
 * for the chosen method. The Send click checks just that field and calls the matching UserDao
 * request. Both requests are handled the same way: on success the server message is shown and the
 * screen closes with back; on failure the server's message or a generic one is shown. ButterKnife
 * binds the views in onCreateView and unbinds them in onDestroyView.
 */
package com.prinoria.driver.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.prinoria.driver.R;
import com.prinoria.driver.application.PrinoriaDriver;
import com.prinoria.driver.dao.UserDao;
import com.prinoria.driver.pojo.UserResponse;
import com.prinoria.driver.rest_api.utils.ExceptionType;
import com.prinoria.driver.rest_api.utils.TaskCompleteListener;
import com.prinoria.driver.ui.CustomButton;
import com.prinoria.driver.ui.CustomEdittext;
import com.prinoria.driver.ui.CustomRadiButton;
import com.prinoria.driver.ui.CustomTextview;
import com.prinoria.driver.utils.MySpaceFilter;
import com.prinoria.driver.utils.ValidationExceptions;

public class ForgotPasswordFragment extends BaseFragment {


    @BindView(R.id.imageViewMenu)
    ImageView imageViewMenu;
    @BindView(R.id.toolBarTitle)
    CustomTextview toolBarTitle;
    @BindView(R.id.toolBar)
    Toolbar toolBar;
    Unbinder unbinder;
    @BindView(R.id.rbPhone)
    CustomRadiButton rbPhone;
    @BindView(R.id.rdEmail)
    CustomRadiButton rdEmail;
    @BindView(R.id.rgForgot)
    RadioGroup rgForgot;
    @BindView(R.id.edPhone)
    CustomEdittext edPhone;
    @BindView(R.id.layoutPhone)
    LinearLayout layoutPhone;
    @BindView(R.id.edEmailId)
    CustomEdittext edEmailId;
    @BindView(R.id.layoutEmail)
    LinearLayout layoutEmail;
    @BindView(R.id.btnCancel)
    CustomTextview btnCancel;
    @BindView(R.id.btnSend)
    CustomButton btnSend;
    /**
     * Sends both the phone and the email reset request.
     */
    UserDao userDao = new UserDao();


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The screen view is recorded through the application object. The fragment is attached to
        // its activity at this point, so getActivity() is non-null.
        super.onCreate(savedInstanceState);
        ((PrinoriaDriver) getActivity().getApplication()).trackFragment("Forgot Pin");
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        toolBarTitle.setText(R.string.toolbar_title_forgot_pin);
        // Phone input passes through MySpaceFilter and is capped at 16 characters.
        edPhone.setFilters(new InputFilter[]{new MySpaceFilter(), new InputFilter.LengthFilter(16)});
        imageViewMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The menu icon acts as a back button on this screen.
                getActivity().onBackPressed();
            }
        });

        // The listener reads each button's checked state and ignores the id argument. If neither
        // button is checked, both layouts keep their current visibility.
        rgForgot.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {

                if (rbPhone.isChecked()) {

                    layoutPhone.setVisibility(View.VISIBLE);
                    layoutEmail.setVisibility(View.GONE);
                } else if (rdEmail.isChecked()) {
                    layoutEmail.setVisibility(View.VISIBLE);
                    layoutPhone.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_forgot_password;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Both buttons reach this method through the binding's click listeners. Each records an
     * analytics event before acting.
     */
    @OnClick({R.id.btnCancel, R.id.btnSend})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnCancel:
                ((PrinoriaDriver) getActivity().getApplication()).trackEvent("Button-Android", "Forgot Pin Page", "Cancel");
                getActivity().onBackPressed();
                break;
            case R.id.btnSend:
                ((PrinoriaDriver) getActivity().getApplication()).trackEvent("Button-Android", "Forgot Pin Page", "Send");
                // Only the checked method is sent. With neither radio checked, Send records its
                // event and does nothing more.
                if (rbPhone.isChecked()) {
                    // When validateField returns false, the method returns before the loader is
                    // shown and no request is made.
                    if (!validateField(edPhone, ValidationExceptions.Validation.PHONE)) {
                        return;
                    }
                    showLoading();
                    String pone = edPhone.getText().toString();
                    // Leading zeros are stripped before sending. Example: "0712345" becomes
                    // "712345", and a value of only zeros becomes an empty string.
                    pone = pone.replaceAll("^0*","");
                    userDao.forgotPasswordPhone(navContext, pone, new TaskCompleteListener<UserResponse>() {
                        @Override
                        public void onSuccess(UserResponse t) {

                            // The callback may arrive after the fragment has left its activity, so
                            // the UI is touched only while getActivity() is non-null.
                            if (getActivity() != null) {
                                showMsg(t.getMessage());
                                hideLoading();
                                // A successful request closes the screen through the activity's
                                // back handling.
                                getActivity().onBackPressed();
                            }
                        }

                        @Override
                        public void onFailure(ExceptionType error, UserResponse failureResponse) {
                            // A non-null failureResponse carries the server's own message;
                            // otherwise the generic bad-server-response string is shown.
                            if (failureResponse != null) {
                                if (getActivity() != null) {
                                    hideLoading();
                                    showMsg(failureResponse.getMessage());
                                }
                            } else {
                                if (getActivity() != null) {
                                    hideLoading();
                                    showMsg(getString(R.string.bad_server_response));
                                }
                            }

                        }
                    });
                } else if (rdEmail.isChecked()) {
                    if (!validateField(edEmailId, ValidationExceptions.Validation.EMAIL)) {
                        return;
                    }
                    showLoading();
                    // The email is sent as typed, with no trimming or stripping here, unlike the
                    // phone number.
                    userDao.forgotPasswordEmail(navContext, edEmailId.getText().toString(), new TaskCompleteListener<UserResponse>() {
                        @Override
                        public void onSuccess(UserResponse t) {
                            if (getActivity() != null) {
                                showMsg(t .getMessage());
                                hideLoading();
                                getActivity().onBackPressed();
                            }
                        }

                        @Override
                        public void onFailure(ExceptionType error, UserResponse failureResponse) {
                            if (failureResponse != null) {
                                if (getActivity() != null) {
                                    hideLoading();
                                    showMsg(failureResponse.getMessage());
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
                break;
        }
    }
}
