package com.prinoria.driver.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.prinoria.driver.R;
import com.prinoria.driver.activity.BaseActivity;
import com.prinoria.driver.application.PrinoriaDriver;
import com.prinoria.driver.dao.TripDao;
import com.prinoria.driver.encrypt.AES;
import com.prinoria.driver.pojo.OrderDataResponse;
import com.prinoria.driver.rest_api.utils.ExceptionType;
import com.prinoria.driver.rest_api.utils.TaskCompleteListener;
import com.prinoria.driver.ui.CustomButton;
import com.prinoria.driver.ui.CustomTextview;
import com.prinoria.driver.utils.TimeConvertUtils;

import de.greenrobot.event.EventBus;

/**
 * Shows one scheduled ride and, depending on its status, lets the driver accept or reject it, or
 * start or cancel it. orderId must be set through setOrderId before onActivityCreated, because
 * every request here sends it.
 */
public class FutureRideDetailsFragment extends BaseFragment {
    @BindView(R.id.imageViewMenu)
    ImageView imageViewMenu;
    Unbinder unbinder;
    @BindView(R.id.toolBarTitle)
    CustomTextview toolBarTitle;
    @BindView(R.id.toolBar)
    Toolbar toolBar;
    @BindView(R.id.txvTime)
    CustomTextview txvTime;
    @BindView(R.id.rideStatus)
    CustomTextview rideStatus;
    @BindView(R.id.txtViewRideId)
    CustomTextview txtViewRideId;
    @BindView(R.id.linearLayout1)
    LinearLayout linearLayout1;
    @BindView(R.id.txtRideStartLocation)
    CustomTextview txtRideStartLocation;
    @BindView(R.id.txtRideEndLocation)
    CustomTextview txtRideEndLocation;
    @BindView(R.id.linearLayout2)
    LinearLayout linearLayout2;
    @BindView(R.id.imageView2)
    ImageView imageView2;
    @BindView(R.id.txtTimeEstimated)
    CustomTextview txtTimeEstimated;
    @BindView(R.id.txtDistanceEstimated)
    CustomTextview txtDistanceEstimated;
    @BindView(R.id.txtCarType)
    CustomTextview txtCarType;
    @BindView(R.id.txvFare)
    CustomTextview txvFare;
    @BindView(R.id.btnGoBack)
    CustomButton btnGoBack;
    @BindView(R.id.btnCancel)
    CustomButton btnCancel;
    @BindView(R.id.back)
    LinearLayout back;

    String orderId;
    String driverId;
    TripDao tripDao = new TripDao();



    @Override
    public int getLayout() {
        return R.layout.fragment_my_ride_detail_future;
    }

    public FutureRideDetailsFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding happens after super.onCreateView has inflated getLayout(); the Unbinder is kept
        // so onDestroyView can release the views.
        unbinder = ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this call, every @BindView field is null.
        unbinder.unbind();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        imageViewMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().onBackPressed();
            }
        });
        // This only starts the request. The two lines below run before any order data has arrived.
        getorderData();
        PrinoriaDriver.getSharedPref().putString("order_id", AES.getAes().encrypt(orderId));
        // The driver id is read here once and reused by callStartRide. It is trimmed after
        // decryption.
        driverId = AES.getAes().decrypt(PrinoriaDriver.getSharedPref().getString("driver_id")).trim();
    }

    /**
     * These hold only the integer part of the fare amounts. They are filled in non-Intercity
     * orders only.
     */
    int AmountTrip, AmountDistance, maxamount, minAmount;

    /**
     * Fills the screen from the server's order data. The labels written on the buttons here decide
     * what onClick does later.
     */
    private void getorderData() {
        showLoading();
        tripDao.getOrderData(navContext, orderId, new TaskCompleteListener<OrderDataResponse>() {
            @Override
            public void onSuccess(OrderDataResponse orderDataResponse) {
                // Once the driver has left the screen, its views are gone and nothing is shown.
                if (getView() == null) {
                    hideLoading();
                    return;
                }

                // Only a Waiting, non-Intercity order relabels the buttons to accept/reject. A
                // Waiting Intercity order matches none of the later tests, so it ends in the final
                // else: red check_status text and hidden buttons.
                if (orderDataResponse.getData().getStatus().equalsIgnoreCase("Waiting") &&
                        !orderDataResponse.getData().getRide_type().equalsIgnoreCase("Intercity")) {
                    rideStatus.setText(getString(R.string.waiting));
                    rideStatus.setTextColor(getResources().getColor(R.color.yellow));
                    btnGoBack.setText(getString(R.string.accept));
                    btnCancel.setText(getString(R.string.reject));
                } else if (orderDataResponse.getData().getStatus().equalsIgnoreCase("Assigned")) {
                    rideStatus.setTextColor(getResources().getColor(R.color.yellow));
                    rideStatus.setText(getString(R.string.waiting));
                } else if (orderDataResponse.getData().getStatus().equalsIgnoreCase("Arrived")) {
                    rideStatus.setTextColor(getResources().getColor(R.color.yellow));
                    rideStatus.setText(getString(R.string.waiting));
                }



                else if (orderDataResponse.getData().getStatus().equalsIgnoreCase("Processing")) {
                    rideStatus.setTextColor(getResources().getColor(R.color.yellow));
                    rideStatus.setText(getString(R.string.waiting));
                    btnGoBack.setVisibility(View.INVISIBLE);
                    btnCancel.setVisibility(View.INVISIBLE);
                } else {
                    rideStatus.setTextColor(getResources().getColor(R.color.red));
                    rideStatus.setText(getString(R.string.check_status));
                    btnGoBack.setVisibility(View.INVISIBLE);
                    btnCancel.setVisibility(View.INVISIBLE);
                }
                // Date and time are joined with a single space before conversion.
                txvTime.setText(TimeConvertUtils.utcToTime(orderDataResponse.getData().getTripDate() + " " + orderDataResponse.getData().getTripTime()));
                toolBarTitle.setText(TimeConvertUtils.utcToLocal(orderDataResponse.getData().getTripDate()));

                txtViewRideId.setText(orderDataResponse.getData().getTripId());
                txtRideStartLocation.setText(orderDataResponse.getData().getPickupAddress());
                txtRideEndLocation.setText(orderDataResponse.getData().getDeliveryAddress());
                txtCarType.setText(orderDataResponse.getData().getCarType());


                // Intercity orders show a single total. All other orders show a min-max range.
                if (orderDataResponse.getData().getRide_type().equalsIgnoreCase("Intercity")) {
                    txvFare.setText("IQD " + orderDataResponse.getData().getTotalAmount());
                } else {
                    // Fare is shown as a range between the duration-based and distance-based amounts
                    AmountTrip = Integer.parseInt(String.valueOf(orderDataResponse.getData().getTripDurationAmount()).split("\\.")[0]);
                    AmountDistance = Integer.parseInt(String.valueOf(orderDataResponse.getData().getDistanceAmount()).split("\\.")[0]);
                    // For example, duration 1500.75 and distance 1200 give 1500 and 1200, shown as
                    // "IQD 1200 - 1500". Equal amounts take the else branch, giving "IQD 800 -
                    // 800".
                    if (AmountTrip > AmountDistance) {
                        maxamount = AmountTrip;
                        minAmount = AmountDistance;
                    } else {
                        maxamount = AmountDistance;
                        minAmount = AmountTrip;
                    }


                    txvFare.setText("IQD " + String.valueOf(minAmount) + " - " + String.valueOf(maxamount));
                }

                txtTimeEstimated.setText(orderDataResponse.getData().getTripDuration());
                txtDistanceEstimated.setText(orderDataResponse.getData().getDistance() + " " + getString(R.string.km));
                hideLoading();
            }

            @Override
            public void onFailure(ExceptionType type, OrderDataResponse orderDataResponse) {
                // When a response body came back, loading is hidden and its message shown.
                // Without a body, a message is shown only while the fragment is still attached.
                if (orderDataResponse != null) {
                    hideLoading();
                    showMsg(orderDataResponse.getMessage());
                } else {
                    if (getActivity() != null) {
                        hideLoading();
                        showMsg(getString(R.string.bad_server_response));
                    }
                }
            }
        });
    }

    /**
     * The action is chosen by comparing the button text with localized strings, so it follows the
     * labels set in getorderData.
     */
    @OnClick({R.id.btnGoBack, R.id.btnCancel})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnCancel:
                // Reject asks for confirmation first. Any other label opens the cancel flow.
                if (btnCancel.getText().toString().equalsIgnoreCase(getString(R.string.reject))) {
                    declineOrder();
                } else {
                    ((PrinoriaDriver) getActivity().getApplication()).trackEvent("Button-Android", "Future Ride Page", "Cancel");
                    appNavigator.openCancelRideFragment(BaseActivity.PerformFragment.REPLACE, true);
                }

                break;
            case R.id.btnGoBack:
                ((PrinoriaDriver) getActivity().getApplication()).trackEvent("Button-Android", "Future Ride Page", "Start Ride");

                // The "Start Ride" event above is logged before this branch, so it also fires when
                // Accept is pressed.
                if (btnGoBack.getText().toString().equalsIgnoreCase(getString(R.string.accept))) {
                    acceptOrder();
                } else {
                    callStartRide();
                }


                break;
        }

    }

    /**
     * On success, the started order is saved under "order_data" for the end-ride screen, and the
     * fragment stops receiving EventBus events before it is replaced by that screen.
     */
    private void callStartRide() {
        showLoading();
        tripDao.startOrder(navContext, orderId, driverId, new TaskCompleteListener<OrderDataResponse>() {
            @Override
            public void onSuccess(OrderDataResponse orderDataResponse) {
                hideLoading();
                PrinoriaDriver.getSharedPref().putString("order_data", AES.getAes().encrypt(new Gson().toJson(orderDataResponse.getData())));
                EventBus.getDefault().unregister(FutureRideDetailsFragment.this);
                appNavigator.openEndRideFragment(BaseActivity.PerformFragment.REPLACE);
            }

            @Override
            public void onFailure(ExceptionType type, OrderDataResponse orderDataResponse) {
                // The server's message, or without a response body a general one, is shown only
                // while the fragment is still attached.
                if (getActivity() != null) {
                    hideLoading();
                    showMsg(orderDataResponse != null ? orderDataResponse.getMessage() : getString(R.string.bad_server_response));
                }
            }
        });
    }

    /**
     * Accepting saves the returned order data as encrypted JSON under "order_data" before opening
     * the arrived screen.
     */
    private void acceptOrder() {
        ((PrinoriaDriver) getActivity().getApplication()).trackEvent("Button-Android", " Feture Ride Details", "Accept Order");
        showLoading();
        tripDao.acceptOrder(getActivity(), orderId, new TaskCompleteListener<OrderDataResponse>() {
            @Override
            public void onSuccess(OrderDataResponse orderDataResponse) {
                PrinoriaDriver.getSharedPref().putString("order_data", AES.getAes().encrypt(new Gson().toJson(orderDataResponse.getData())));
                appNavigator.openArrivedRideFragment(BaseActivity.PerformFragment.REPLACE);
                hideLoading();
            }

            @Override
            public void onFailure(ExceptionType type, OrderDataResponse orderDataResponse) {
                if (getActivity() != null) {
                    hideLoading();
                    showMsg(orderDataResponse != null ? orderDataResponse.getMessage() : getString(R.string.bad_server_response));
                }
            }
        });
    }

    /**
     * The decline request is sent only after Yes is pressed. A NullPointerException thrown while
     * building or showing the dialog is caught and ignored, so no dialog appears.
     */
    private void declineOrder() {
        try {
            new AlertDialog.Builder(getActivity())
                    .setTitle(R.string.app_name)
                    .setMessage(R.string.decline_order)
                    .setNegativeButton(R.string.common_no_uppercase, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).setPositiveButton(R.string.common_yes_uppercase, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                    dialog.dismiss();

                    showLoading();
                    tripDao.declineOrder(getActivity(), orderId, new TaskCompleteListener<OrderDataResponse>() {
                        @Override
                        public void onSuccess(OrderDataResponse orderDataResponse) {

                            // The confirmation dialog appears only while the fragment is still
                            // attached.
                            if (getActivity() != null) {
                                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                                builder.setMessage(R.string.your_order_has_been_cancelled);
                                builder.setPositiveButton(R.string.common_ok_uppercase, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        // Loading stays on screen until OK is tapped. Only then
                                        // does the app go home.
                                        hideLoading();
                                        appNavigator.openHomeFragment(BaseActivity.PerformFragment.REPLACE);
                                    }

                                });

                                final AlertDialog alertDialog = builder.create();
                                alertDialog.show();
                            }
                        }

                        @Override
                        public void onFailure(ExceptionType type, OrderDataResponse orderDataResponse) {
                            if (getActivity() != null) {
                                hideLoading();
                                showMsg(orderDataResponse != null ? orderDataResponse.getMessage() : getString(R.string.bad_server_response));
                            }
                        }
                    });

                }
            }).create().show();
        } catch (NullPointerException e) {


        }
    }

    /**
     * Must be called before the fragment reaches onActivityCreated.
     */
    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
}
