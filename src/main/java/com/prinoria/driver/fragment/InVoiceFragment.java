/*
 * Shows the invoice for the current trip and lets the driver confirm payment. After the view is
 * bound, onActivityCreated reads the encrypted order from shared preferences, decrypts and parses
 * it into an OrderData, and fills the labels for route, duration, distance, car, promo discount,
 * surge and fare. The OK button sends a payment request for that order's id and, on success,
 * replaces this screen with the ride feedback screen. The bound view fields are valid only between
 * onCreateView and onDestroyView.
 */
package com.prinoria.driver.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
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
import com.prinoria.driver.pojo.OrderData;
import com.prinoria.driver.pojo.OrderDataResponse;
import com.prinoria.driver.rest_api.utils.ExceptionType;
import com.prinoria.driver.rest_api.utils.TaskCompleteListener;
import com.prinoria.driver.ui.CustomButton;
import com.prinoria.driver.ui.CustomTextview;

public class InVoiceFragment extends BaseFragment {

    Unbinder unbinder;
    @BindView(R.id.ivPickUpLocation)
    ImageView ivPickUpLocation;
    @BindView(R.id.pickup)
    CustomTextview pickup;
    @BindView(R.id.imageView)
    ImageView imageView;
    @BindView(R.id.dropOff)
    CustomTextview dropOff;
    @BindView(R.id.txtViewTime)
    CustomTextview txtViewTime;
    @BindView(R.id.txtViewDistance)
    CustomTextview txtViewDistance;
    @BindView(R.id.txtViewDriverName)
    CustomTextview txtViewDriverName;
    @BindView(R.id.txtViewCarType)
    CustomTextview txtViewCarType;
    @BindView(R.id.txtViewFareAmount)
    CustomTextview txtViewFareAmount;
    @BindView(R.id.txtViewDiscount)
    CustomTextview txtViewDiscount;
    @BindView(R.id.txtViewPromoCodeLabel)
    CustomTextview txtViewPromoCodeLabel;
    @BindView(R.id.txtViewPromoCode)
    CustomTextview txtViewPromoCode;
    @BindView(R.id.txtViewFare)
    CustomTextview txtViewFare;
    @BindView(R.id.txtViewFareDummy)
    CustomTextview txtViewFareDummy;
    @BindView(R.id.btnOK)
    CustomButton btnOK;
    @BindView(R.id.textViewSurge)
    CustomTextview textViewSurge;
    @BindView(R.id.txtViewWalletAmount)
    CustomTextview txtViewWalletAmount;
    @BindView(R.id.layoutWallet)
    LinearLayout layoutWallet;
    @BindView(R.id.lineWallet)
    View lineWallet;
    /**
     * Integer part of a percentage promo amount, used only to build the discount label.
     */
    int percentage;
    /**
     * Parsed order; set in onActivityCreated and read again by onClick for the payment request.
     */
    OrderData orderData;
    TripDao tripDao = new TripDao();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((PrinoriaDriver) getActivity().getApplication()).trackFragment("Invoice");
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_invoice;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        String order = PrinoriaDriver.getSharedPref().getString("order_data");
        // The preference holds the order as encrypted JSON; it is decrypted and trimmed before
        // Gson maps it onto OrderData.
        String jsonData = AES.getAes().decrypt(order).trim();
        Gson g = new Gson();
        orderData = g.fromJson(jsonData, OrderData.class);
        // A null parse result leaves every label as inflated.
        if (orderData != null) {
            txtViewDriverName.setText(orderData.getRiderData().getName());
            pickup.setText(orderData.getPickupAddress());
            dropOff.setText(orderData.getDeliveryAddress());
            txtViewTime.setText(orderData.getTripDuration());
            txtViewDistance.setText(orderData.getDistance() + " Km");
            txtViewCarType.setText(orderData.getDriverData().getCar_name() + " (" + orderData.getDriverData().getCar_no() + ")");
            // A promo code id of "0" means no promo, and the discount label then shows just "0".
            if (!orderData.getPromocodeId().equalsIgnoreCase("0")) {
                // getString needs the fragment attached to an activity, hence the checks before
                // the resource lookups.
                if (getActivity() != null) {
                    txtViewPromoCode.setText(orderData.getPromocode());

                    if (orderData.getPromocode_type().equalsIgnoreCase("percentage")) {
                        // The amount is turned into text and cut at the first dot, so 15.0 becomes
                        // "15.0" and then 15.
                        percentage = Integer.parseInt(String.valueOf(orderData.getPromocodeAmount()).split("\\.")[0]);

                        // For Arabic the percent sign goes before the number, e.g. "<iqd> 500,
                        // %15" instead of "<iqd> 500, 15%".
                        if (PrinoriaDriver.getSharedPref().getString("language").equalsIgnoreCase("ar")) {
                            txtViewDiscount.setText(getString(R.string.iqd) + " " + orderData.getDiscount_price() + ", " + "%" + percentage);
                        } else {

                            txtViewDiscount.setText(getString(R.string.iqd) + " " + orderData.getDiscount_price() + ", " + percentage + "%");
                        }
                    } else {
                        txtViewDiscount.setText(getString(R.string.iqd) + " " + orderData.getDiscount_price());
                    }
                }
            } else {
                txtViewDiscount.setText("0");
            }
            if (getActivity() != null) {
                txtViewFareAmount.setText(getString(R.string.iqd) + " " + orderData.getOriginal_price());
                // With surge on, the label shows the multiplier, e.g. a charge of 1.5 reads
                // "(<surge_fare> 1.5x)".
                if (orderData.getIs_surgecharge().equalsIgnoreCase("yes")) {
                    textViewSurge.setVisibility(View.VISIBLE);
                    textViewSurge.setText("(" + getString(R.string.surge_fare) + " " + orderData.getSurge_charge() + "x)");
                } else {
                    textViewSurge.setVisibility(View.GONE);
                }
                // When the wallet was used, totalamount computes the payable fare as the total
                // minus the wallet amount; otherwise the raw total string is shown as is.
                if (orderData.getIs_wallet().equalsIgnoreCase("yes")) {
                    layoutWallet.setVisibility(View.VISIBLE);
                    lineWallet.setVisibility(View.VISIBLE);
                    try {
                        double total_amount = Double.parseDouble(orderData.getTotalAmount());
                        double wallet_amount = Double.parseDouble(orderData.getWallet_amount());
                        totalamount(total_amount, wallet_amount);
                    } catch (NumberFormatException ex) {
                        // non-numeric amounts leave the fare unchanged
                    }
                    txtViewWalletAmount.setText((getResources().getString(R.string.iqd)) + " " + orderData.getWallet_amount());
                } else {
                    layoutWallet.setVisibility(View.GONE);
                    lineWallet.setVisibility(View.GONE);
                    txtViewFare.setText(orderData.getTotalAmount());

                }
            }
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class supplies the view; binding it here fills the @BindView fields and the
        // btnOK handler before onActivityCreated reads them.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound fields after the view is gone; a second unbind on the same binder
        // throws IllegalStateException.
        unbinder.unbind();
    }

    /**
     * Last net fare computed by totalamount.
     */
    double totalNew = 0;

    /**
     * Shows tot minus wallTot when the wallet does not exceed the total, e.g. 5000 and 2000 give
     * "3000.0" and equal amounts give "0.0". When the wallet exceeds the total, the fare shows
     * "0.00".
     */
    public void totalamount(double tot, double wallTot) {
        if (tot >= wallTot) {
            totalNew = tot - wallTot;
            txtViewFare.setText(String.valueOf(totalNew));
        } else {
            txtViewFare.setText("0.00");
        }

    }

    @OnClick(R.id.btnOK)
    public void onClick() {
        ((PrinoriaDriver) getActivity().getApplication()).trackEvent("Button-Android", "Invoice Page", "Ok");
        // The loading indicator is hidden in both callbacks, so it does not stay up after a failed
        // request. The order id comes from orderData, parsed in onActivityCreated.
        showLoading();
        tripDao.paymentOrder(navContext, orderData.getId(), new TaskCompleteListener<OrderDataResponse>() {
            @Override
            public void onSuccess(OrderDataResponse response) {
                hideLoading();
                // Only a successful payment moves on; on failure the invoice stays so OK can be
                // pressed again.
                appNavigator.openRideFeedbackFragment(BaseActivity.PerformFragment.REPLACE);
            }

            @Override
            public void onFailure(ExceptionType exceptionType, OrderDataResponse errorData) {
                hideLoading();
            }
        });
    }
}
