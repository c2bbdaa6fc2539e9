/*
 * Settings screen for the driver. Once the activity exists, the fragment parses the saved user
 * from encrypted JSON in shared preferences and fetches that user's details to set the
 * notification checkbox. A tap on the checkbox asks the server to switch notifications to the
 * opposite of the stored state, and the box changes only when the server agrees. The field
 * notification holds the last server-confirmed state and type holds the value a tap sent until its
 * callback runs. The text rows lead to the language, password and about screens.
 */
package com.prinoria.driver.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.prinoria.driver.R;
import com.prinoria.driver.activity.BaseActivity;
import com.prinoria.driver.application.PrinoriaDriver;
import com.prinoria.driver.dao.NotificationListDao;
import com.prinoria.driver.dao.UserDao;
import com.prinoria.driver.encrypt.AES;
import com.prinoria.driver.pojo.NotificationLIstResponse;
import com.prinoria.driver.pojo.User;
import com.prinoria.driver.pojo.UserResponse;
import com.prinoria.driver.rest_api.utils.ExceptionType;
import com.prinoria.driver.rest_api.utils.TaskCompleteListener;
import com.prinoria.driver.ui.CustomCheckbox;
import com.prinoria.driver.ui.CustomTextview;

public class SettingFragment extends BaseFragment {
    /**
     * Parsed in onActivityCreated; its id is sent with both server requests.
     */
    User user;
    @BindView(R.id.tvLanguage)
    CustomTextview tvLanguage;
    @BindView(R.id.tvChangePassword)
    CustomTextview tvChangePassword;
    @BindView(R.id.tvContactUs)
    CustomTextview tvContactUs;
    @BindView(R.id.tvAboutUs)
    CustomTextview tvAboutUs;
    @BindView(R.id.tvChangeLanguage)
    CustomTextview tvChangeLanguage;
    @BindView(R.id.tvNotification)
    CustomCheckbox tvNotification;

    boolean fbLogin = false;

    @Override
    protected int getLayout() {
        return R.layout.fragment_setting;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((PrinoriaDriver) getActivity().getApplication()).trackFragment("Settings");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Last state the server confirmed. It starts empty, so a tap before the details arrive counts
     * as Off and sends "On".
     */
    String notification = "";
    NotificationListDao notificationListDao = new NotificationListDao();

    UserDao userDao = new UserDao();

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Gson gson = new Gson();
        // The stored user JSON is decrypted and trimmed before Gson maps it onto User.
        String json = AES.getAes().decrypt(PrinoriaDriver.getSharedPref().getString("user_data")).trim();
        user = gson.fromJson(json, User.class);
        // The loader stays up until one of the two callbacks hides it.
        showLoading();
        userDao.getDetailsUser(navContext, user.getId(), new TaskCompleteListener<UserResponse>() {
            @Override
            public void onSuccess(UserResponse data) {
                notification = data.getData().getNotification();
                try {
                    // The match ignores case, so "on" or "ON" also checks the box and any other
                    // text unchecks it. A null value throws and is caught, which leaves the box as
                    // it was, and the loader is still hidden below.
                    if (notification.equalsIgnoreCase("On")) {
                        tvNotification.setChecked(true);
                    } else {
                        tvNotification.setChecked(false);
                    }
                } catch (NullPointerException e) {

                }
                hideLoading();
            }

            @Override
            public void onFailure(ExceptionType exceptionType, com.prinoria.driver.pojo.UserResponse data) {
                // With a response body the failure only hides the loader. Without one, a message
                // appears only while the fragment is attached.
                if (data != null) {
                    hideLoading();
                } else {
                    if (getActivity() != null) {
                        showMsg(getString(R.string.bad_server_response));
                        hideLoading();
                    }
                }
            }
        });
        // The listener is set without waiting for the details request, so a tap can come before
        // notification has been filled in.
        tvNotification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tap has already toggled the checkbox; it is put back to the stored state
                // until the server confirms the change. The state may be null when the server
                // gave none.
                tvNotification.setChecked("On".equalsIgnoreCase(notification));
                // Sends the opposite of the stored state: "On" or "on" sends "Off", while "Off",
                // empty or null sends "On".
                if ("On".equalsIgnoreCase(notification)) {
                    type = "Off";
                } else {
                    type = "On";
                }
                showLoading();
                notificationListDao.notificationOnOff(navContext, user.getId(), type, new TaskCompleteListener<NotificationLIstResponse>() {
                    @Override
                    public void onSuccess(NotificationLIstResponse data) {
                        // The stored state and the checkbox take the value the tap sent, so the
                        // next tap sends the opposite one. On failure the stored state stays
                        // unchanged.
                        if (type.equals("On")) {
                            tvNotification.setChecked(true);
                            notification = "On";
                        } else {
                            tvNotification.setChecked(false);
                            notification = "Off";
                        }
                        hideLoading();
                    }

                    @Override
                    public void onFailure(ExceptionType exceptionType, NotificationLIstResponse data) {
                        // The tap handler has already reset the box to the stored state, so hiding
                        // the loader is all that is left to do.
                        hideLoading();
                    }
                });
            }
        });
    }

    /**
     * The success callback reads this field when it runs, not a value captured at the tap, so it
     * sees what the latest tap wrote.
     */
    private String type;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Both language rows open the same screen.
     */
    @OnClick({R.id.tvChangeLanguage, R.id.tvLanguage, R.id.tvChangePassword, R.id.tvContactUs, R.id.tvAboutUs})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvChangeLanguage:
                appNavigator.openLanguageFragment(BaseActivity.PerformFragment.REPLACE, true, false);
                break;
            case R.id.tvLanguage:
                appNavigator.openLanguageFragment(BaseActivity.PerformFragment.REPLACE, true, false);
                break;
            case R.id.tvChangePassword:
                appNavigator.openChangePasswordFragment(BaseActivity.PerformFragment.REPLACE, true, false);
                break;
            case R.id.tvAboutUs:
                appNavigator.openAboutUsFragment(BaseActivity.PerformFragment.REPLACE, true, false);
                break;
            case R.id.tvContactUs:

                break;

        }
    }
}
