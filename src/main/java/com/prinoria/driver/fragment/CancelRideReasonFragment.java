/*
 * Lets the driver cancel the current order by choosing one or more reasons, loaded from the
 * server, plus an optional free-text reason. The order id comes from shared preferences. The
 * reason list gets an extra others entry and is shown through an adapter that reports back through
 * the ISelectOther callbacks, which keep the chosen reasons and the other-reason text box. Done
 * checks that something is chosen and sends the order id with the reasons joined by commas. The
 * answer appears in an alert whose OK clears the stored order id and opens the home screen.
 */
package com.prinoria.driver.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.prinoria.driver.R;
import com.prinoria.driver.adapter.ReasonListAdapter;
import com.prinoria.driver.application.PrinoriaDriver;
import com.prinoria.driver.dao.TripDao;
import com.prinoria.driver.dao.UserDao;
import com.prinoria.driver.encrypt.AES;
import com.prinoria.driver.pojo.OrderDataResponse;
import com.prinoria.driver.pojo.ReasonList;
import com.prinoria.driver.pojo.ReasonListResponse;
import com.prinoria.driver.rest_api.utils.ExceptionType;
import com.prinoria.driver.rest_api.utils.TaskCompleteListener;
import com.prinoria.driver.ui.CustomButton;
import com.prinoria.driver.ui.CustomEdittext;
import com.prinoria.driver.ui.CustomRadiButton;
import com.prinoria.driver.ui.CustomTextview;
import com.prinoria.driver.utils.DebugLog;

import java.util.ArrayList;
import java.util.List;

public class CancelRideReasonFragment extends BaseFragment implements ReasonListAdapter.ISelectOther {

    @BindView(R.id.editTextReson)
    CustomEdittext editTextReson;
    @BindView(R.id.lineCancel)
    View lineCancel;
    @BindView(R.id.btnDone)
    CustomButton btnDone;
    @BindView(R.id.toolBar)
    Toolbar toolBar;
    @BindView(R.id.imageViewMenu)
    ImageView imageViewMenu;
    @BindView(R.id.toolBarTitle)
    CustomTextview toolBarTitle;
    @BindView(R.id.rbtn_other)
    CustomRadiButton rbtnOther;
    @BindView(R.id.radioGroup)
    RadioGroup radioGroup;
    @BindView(R.id.rbtn_reason1)
    CustomRadiButton rbtnReason1;
    @BindView(R.id.rbtn_reason2)
    CustomRadiButton rbtnReason2;
    @BindView(R.id.rbtn_reason3)
    CustomRadiButton rbtnReason3;
    @BindView(R.id.rbtn_reason4)
    CustomRadiButton rbtnReason4;
    Unbinder unbinder;
    TripDao tripDao = new TripDao();
    ReasonListAdapter reasonListAdapter;
    boolean edtVisibility;
    String orderId;
    EditText edtOther;
    @BindView(R.id.reasonList)
    ListView reasonList;
    List<ReasonList>selectedReasons=new ArrayList<>();
    UserDao userDao=new UserDao();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((PrinoriaDriver)getActivity().getApplication()).trackFragment("Cancel Ride");
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        toolBarTitle.setText(R.string.toolbar_title_cancel_ride);
        imageViewMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().onBackPressed();
            }
        });
        // The order id is decrypted only when one is stored; otherwise orderId stays null.
        if (PrinoriaDriver.getSharedPref().getString("order_id") != null) {
            orderId = AES.getAes().decrypt(PrinoriaDriver.getSharedPref().getString("order_id")).trim();
        }
        // Loading starts once the views are bound, because the result fills the bound list view.
        getReasonList();
    }
    private void getReasonList() {
        showLoading();
        userDao.cancelReasonList(navContext, new TaskCompleteListener<ReasonListResponse>() {
            @Override
            public void onSuccess(ReasonListResponse object) {
                // Once the driver has left the screen, its views are gone and nothing is shown.
                if (getView() == null) {
                    hideLoading();
                    return;
                }
                // The server's list is used directly, and the others entry is appended to it, so
                // that entry is always last.
                List<ReasonList> addList = object.getData();
                ReasonList otherPojo = new ReasonList();
                // Id "0" and the localized others title mark this entry.
                // getAppendedStringWithComma skips any selected reason with that title and uses
                // the text box's contents instead.
                otherPojo.setId("0");
                otherPojo.setTitle(getString(R.string.others));
                addList.add(otherPojo);
                // This fragment is passed as the adapter's ISelectOther, so selections come back
                // through selectedString and selectOther.
                reasonListAdapter = new ReasonListAdapter(getContext(),addList, CancelRideReasonFragment.this);
                reasonList.setAdapter(reasonListAdapter);
                hideLoading();
            }

            @Override
            public void onFailure(ExceptionType reason, ReasonListResponse errorRes) {
                // On failure the loading dialog is closed and no adapter is set, so validation
                // will block any submission.
                hideLoading();
            }
        });
    }

    @OnClick({R.id.btnDone, R.id.imageViewMenu})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnDone:
                ((PrinoriaDriver)getActivity().getApplication()).trackEvent("Button-Android","Cancel Ride Reason Page","Done");

                if (validation()) {
                    try {
                        showLoading();
                        // The reasons are sent as one comma-joined string built from the current
                        // selection.
                        tripDao.cancelorder(navContext, orderId, getAppendedStringWithComma(), new TaskCompleteListener<OrderDataResponse>() {
                            @Override
                            public void onSuccess(OrderDataResponse object) {
                                hideLoading();
                               showAlertMessage(object.getMessage());
                            }

                            @Override
                            public void onFailure(ExceptionType reason, OrderDataResponse errorRes) {
                                // A failure without a body hides the dialog and shows a general
                                // message, leaving the driver on this screen.
                                hideLoading();
                                if (errorRes != null) {
                                    showAlertMessage(errorRes.getMessage());
                                } else if (getActivity() != null) {
                                    showMsg(getString(R.string.bad_server_response));
                                }
                            }
                        });
                    } catch (NullPointerException ex) {
                        hideLoading();
                        showMsg(getString(R.string.bad_server_response));
                    }
                }
                break;
            case R.id.imageViewMenu:
                getActivity().onBackPressed();
                break;
        }
    }

    /**
     * Shows message in a dialog titled with the app name and returns that dialog, or returns null
     * when the fragment is detached.
     */
    public AlertDialog showAlertMessage(String message){
        // Once the fragment is detached (the driver left the screen before the answer came),
        // there is no window to show it in.
        if (getActivity() == null) {
            return null;
        }
        AlertDialog alert = new AlertDialog.Builder(getActivity())
                .setTitle(R.string.app_name)
                .setMessage(message)
                .setPositiveButton(R.string.common_ok_uppercase,new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // The order id is removed before going home, so a later visit to this
                        // screen finds no order id.
                        PrinoriaDriver.getSharedPref().remove("order_id");
                        appNavigator.openHomeActivity();
                    }
                }).create();
        alert.show();
        return alert;
    }

    private boolean validation() {
        // Until the reasons have come, there is no adapter and so no reason chosen.
        int checkedCount = reasonListAdapter == null ? 0 : reasonListAdapter.getCheckedCount();
        DebugLog.e("Id -------- " + checkedCount);
        // A value of 0 from getCheckedCount() blocks submission with the select-a-reason message.
        if (checkedCount == 0) {
            showMsg(getString(R.string.reason_select_validation));
            return false;
        } else {
            // edtVisibility mirrors the last selectOther call; when the other box is shown, its
            // trimmed text must not be empty.
            if (edtVisibility) {
                if (edtOther.getText().toString().trim().isEmpty()) {
                    showMsg(getString(R.string.reason_give_validation));
                    edtOther.requestFocus();
                    return false;
                } else
                    return true;
            } else
                return true;
        }
    }

    /**
     * Joins the titles of the chosen reasons with commas, in the order they were checked, leaving
     * out the others entry. It then appends the other box's text when that box is visible and
     * drops one trailing comma. For example, with Late and others checked and Traffic typed,
     * "Late," becomes "Late,Traffic"; with only Late checked, "Late," becomes "Late".
     */
    private String getAppendedStringWithComma(){
        String str="";
        for (ReasonList reason:selectedReasons){
            if(!reason.getTitle().equalsIgnoreCase(getString(R.string.others))){
            str+=reason.getTitle()+",";
            }
        }
        // edtOther is null until the adapter first calls selectOther.
        if(edtOther!=null && edtOther.getVisibility()==View.VISIBLE) {
            str += edtOther.getText().toString();
        }
        int sizeOfString=str.length()-1;
        String lastChars=str.substring(sizeOfString);
        if(lastChars.equalsIgnoreCase(",")){
            str=str.substring(0,str.length()-1);
        }
        return str;
    }

    @Override
    public void selectOther(boolean isVisible, EditText editText) {
        // The adapter reports whether the other-reason box is shown and passes that box, which
        // validation and the joined string then read.
        edtVisibility = isVisible;
        edtOther = editText;
    }

    @Override
    public void selectedString(ReasonList item, boolean checked) {
        // Checking a reason adds it to the end of the list, and unchecking removes its first equal
        // entry, so the list keeps the order in which reasons were checked.
        if(checked) {
            selectedReasons.add(item);
        }else {
            selectedReasons.remove(item);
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
        // Releases the views bound in onCreateView along with the listeners ButterKnife set on
        // them.
        unbinder.unbind();
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_cancel_order;
    }

}
