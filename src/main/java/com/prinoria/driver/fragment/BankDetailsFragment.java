/*
 * Collects a driver's bank name, account holder name and account number and sends them to the
 * server under the driver id kept in shared preferences. The id is read once, when the activity is
 * created, and every submission reuses it. Pressing done checks each field, shows the shared
 * loading dialog and calls the user data object. On success the screen is replaced by the
 * add-document screen; on failure the server's message or a general one is shown. The back icon
 * closes the keyboard and hands control back to the activity.
 */
package com.prinoria.driver.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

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
import com.prinoria.driver.ui.CustomEdittext;
import com.prinoria.driver.ui.CustomTextview;
import com.prinoria.driver.utils.ValidationExceptions;

public class BankDetailsFragment extends BaseFragment{

    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.edBankName)
    CustomEdittext edBankName;
    @BindView(R.id.edAcHolderName)
    CustomEdittext edAcHolderName;
    @BindView(R.id.edAcNumber)
    CustomEdittext edAcNumber;
    @BindView(R.id.ivDone)
    FrameLayout ivDone;
    @BindView(R.id.tvSkip)
    CustomTextview tvSkip;
    Unbinder unbinder;
    String id;
    UserDao userDao = new UserDao();

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The stored driver id is encrypted, so it is decrypted with the shared AES helper and
        // trimmed of surrounding whitespace before use.
        id = AES.getAes().decrypt(PrinoriaDriver.getSharedPref().getString("driver_id")).trim();
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_bank_details;
    }
    @OnClick(R.id.tvSkip)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvSkip:
                break;
        }
    }
    @OnClick(R.id.ivBack)
    public void onBackClick(){
        // The soft keyboard is closed before the activity handles back, so it does not stay open
        // over the previous screen.
        hideKeyBoard();
        getActivity().onBackPressed();
    }

    @OnClick(R.id.ivDone)
    public void onClick() {
        // The three checks run in order, and && stops at the first one that fails, so only one
        // message shows. For example, with the bank name filled and the holder name blank, the
        // holder name message appears and the account number is never checked. Each field needs a
        // tag, because its lowercased text names the field in that message.
        if (validateField(edBankName,ValidationExceptions.Validation.DEFAULT)
                && validateField(edAcHolderName,ValidationExceptions.Validation.DEFAULT)
                && validateField(edAcNumber,ValidationExceptions.Validation.DEFAULT)) {

            showLoading();
            // The typed values are sent untrimmed, even though validation only required each of
            // them to be non-blank after trimming.
            userDao.addBankDetails(navContext,id,edBankName.getText().toString(),edAcHolderName.getText().toString(),edAcNumber.getText().toString(),new TaskCompleteListener<UserResponse>() {
                @Override
                public void onSuccess(UserResponse object) {
                    showMsg(object.getMessage());
                    hideLoading();
                    // On success the driver moves on to adding documents, and this screen is
                    // replaced rather than kept underneath.
                    appNavigator.openAddDocumentFragment(BaseActivity.PerformFragment.REPLACE,false,false);
                }

                @Override
                public void onFailure(ExceptionType reason, UserResponse errorRes) {
                    // A failure that carries a response body shows the server's own message; the
                    // branch without one falls back to a general message.
                    if(errorRes != null){
                        hideLoading();
                        showMsg(errorRes.getMessage());
                    } else {
                        hideLoading();
                        // getString needs the fragment attached; once the driver has left,
                        // nothing is shown.
                        if (getActivity() != null) {
                            showMsg(getString(R.string.bad_server_response));
                        }
                    }
                }
            });
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view );
        return view;
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the views bound in onCreateView and removes their click listeners, so no click
        // reaches this fragment after its view is gone.
        unbinder.unbind();
    }
}
