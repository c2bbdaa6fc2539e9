/*
 * Shows an incoming ride offer to the driver as a non-cancellable dialog, filled from an order
 * stored as encrypted JSON in shared preferences, while an alert sound loops. A 20-second draining
 * progress bar runs at the same time; if it ends while the dialog is still showing, the sound
 * stops, the notification is cleared, the dialog closes and the host HomeActivity shows a
 * cancelled or missed message. Tapping the accept area sends the order to tripDao.acceptOrder, and
 * the close icon asks for confirmation before tripDao.declineOrder. The accept, decline and
 * timeout paths share stopMusic, clearNotificationNewOrder and one progressDialog, and all of them
 * read orderData, which onCreateView must have decoded first.
 */
package com.prinoria.driver.dialog;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.prinoria.driver.R;
import com.prinoria.driver.activity.BaseActivity;
import com.prinoria.driver.activity.HomeActivity;
import com.prinoria.driver.application.PrinoriaDriver;
import com.prinoria.driver.dao.TripDao;
import com.prinoria.driver.encrypt.AES;
import com.prinoria.driver.pojo.OrderData;
import com.prinoria.driver.pojo.OrderDataResponse;
import com.prinoria.driver.rest_api.utils.ExceptionType;
import com.prinoria.driver.rest_api.utils.TaskCompleteListener;
import com.prinoria.driver.ui.CustomTextview;
import com.prinoria.driver.utils.CircleTransform;
import com.squareup.picasso.Picasso;

/**
 * Must be hosted by a HomeActivity, because the timeout and the server callbacks cast
 * getActivity() to it to show their messages.
 */
public class RideRequestDialog extends BaseDialog {

    @BindView(R.id.tvNewRequest)
    CustomTextview tvNewRequest;
    @BindView(R.id.ivClose)
    ImageView ivClose;
    @BindView(R.id.tvDistance)
    CustomTextview tvDistance;
    @BindView(R.id.tvKm)
    CustomTextview tvKm;
    @BindView(R.id.ivMapImage)
    ImageView ivMapImage;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.ivUserProfile)
    ImageView ivUserProfile;
    @BindView(R.id.tvUserName)
    CustomTextview tvUserName;
    @BindView(R.id.RatingDriver)
    RatingBar RatingDriver;
    @BindView(R.id.ivPickUpLocation)
    ImageView ivPickUpLocation;
    @BindView(R.id.tvStartLocation)
    CustomTextview tvStartLocation;
    @BindView(R.id.tvEndLocation)
    CustomTextview tvEndLocation;
    @BindView(R.id.llTapClick)
    LinearLayout llTapClick;
    @BindView(R.id.timelabel)
    CustomTextview timelabel;
    @BindView(R.id.tvTime)
    CustomTextview tvTime;
    @BindView(R.id.distancelabel)
    CustomTextview distancelabel;
    @BindView(R.id.txtViewDistance)
    CustomTextview txtViewDistance;
    @BindView(R.id.notesLabel)
    CustomTextview notesLabel;
    @BindView(R.id.specialNote)
    CustomTextview specialNote;
    @BindView(R.id.notesView)
    LinearLayout notesView;
    @BindView(R.id.ivLine)
    View ivLine;
    @BindView(R.id.farelabel)
    CustomTextview farelabel;
    @BindView(R.id.tvPrice)
    CustomTextview tvPrice;
    @BindView(R.id.estimationView)
    LinearLayout estimationView;

    /**
     * Sends the accept and decline requests and reports back through a TaskCompleteListener.
     */
    TripDao tripDao = new TripDao();

    /**
     * Decoded in onCreateView and read later by the click handlers and the timeout, so those paths
     * depend on it being non-null.
     */
    OrderData orderData;
    /**
     * Parsed fare estimates, kept only long enough to be sorted into minAmount and maxamount.
     */
    double AmountTrip, AmountDistance;
    /**
     * Low and high ends of the fare range shown for non-intercity rides.
     */
    double minAmount, maxamount;
    /**
     * Static, so one player is shared by every instance of this dialog; a sound left running by an
     * earlier dialog is still reachable here.
     */
    private static MediaPlayer mp;
    /**
     * One blocking spinner shared by accept, decline and timeout; onDestroyView dismisses it and
     * sets it to null.
     */
    private ProgressDialog progressDialog;
    /**
     * Drives the countdown bar; its end callback performs the timeout.
     */
    ObjectAnimator animation;

    /**
     * Besides the default setup, reports this screen to the application's tracker under the name
     * "Ride Request".
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((PrinoriaDriver) getActivity().getApplication()).trackFragment("Ride Request");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_ride_request, container, false);
        // Removes the dialog title bar; it is requested here, before the dialog's content is
        // shown.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Fills every @BindView field from rootView; none of them may be touched before this call.
        ButterKnife.bind(this, rootView);

        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage(getString(R.string.please_wait_home));
        // Not cancelable, so the driver cannot close the spinner while an accept or decline
        // request is in flight.
        progressDialog.setCancelable(false);

        // Releases any player still held in the static mp before a new one is created, so two
        // alert sounds never overlap.
        stopMusic();
        playMusics();

        String orderInfo = PrinoriaDriver.getSharedPref().getString("order_data");
        Gson gson = new Gson();
        // The order is stored encrypted; it is decrypted to JSON text before Gson reads it.
        String json = AES.getAes().decrypt(orderInfo);

        // Whitespace is trimmed before parsing; a blank string makes Gson return null, and then
        // none of the views below are filled.
        orderData = gson.fromJson(json.trim(), OrderData.class);

        if (orderData != null) {
            tvUserName.setText(orderData.getRiderData().getName());
            tvStartLocation.setText(orderData.getPickupAddress());
            tvEndLocation.setText(orderData.getDeliveryAddress());

            // Each value is turned into text and parsed as a double, whatever type the getter
            // returns.
            AmountTrip = Double.parseDouble(String.valueOf(orderData.getTripDurationAmount()));
            AmountDistance = Double.parseDouble(String.valueOf(orderData.getDistanceAmount()));

            // Sorts the two estimates so the range reads low to high, for example a trip amount of
            // 12.5 and a distance amount of 9 give minAmount 9.0 and maxamount 12.5.
            if (AmountTrip > AmountDistance) {
                maxamount = AmountTrip;
                minAmount = AmountDistance;
            } else {
                maxamount = AmountDistance;
                minAmount = AmountTrip;
            }

            getStaticMapData();

            // A missing or empty note hides both the note text and its label.
            if (orderData.getSpecialNote() == null || orderData.getSpecialNote().equalsIgnoreCase("")) {
                try {
                    specialNote.setVisibility(View.GONE);
                    notesLabel.setVisibility(View.GONE);
                } catch (NullPointerException e) {

                }

            } else {
                specialNote.setText(orderData.getSpecialNote());
            }

            // Intercity rides show one total amount instead of a range; the ride type is compared
            // ignoring case.
            if (orderData.getRide_type().equalsIgnoreCase("Intercity")) {

                // Converts 20sp to pixels for this screen, since AbsoluteSizeSpan with a plain int
                // takes pixels.
                int currencyTextSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 20, getActivity().getResources().getDisplayMetrics());

                String itemToBold = getString(R.string.iqd);
                SpannableString ss = new SpannableString(itemToBold + " " + orderData.getTotalAmount());
                // The span covers only the characters of the currency prefix, from 0 up to its
                // length, so just the prefix is drawn at 20sp.
                ss.setSpan(new AbsoluteSizeSpan(currencyTextSize), 0, itemToBold.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvPrice.setText(ss);


            } else {

                // When both estimates are zero there is no fare to show, so the divider, price and
                // its label are hidden.
                if (minAmount == 0 && maxamount == 0) {
                    try {
                        ivLine.setVisibility(View.GONE);
                        tvPrice.setVisibility(View.GONE);
                        farelabel.setVisibility(View.GONE);
                    } catch (NullPointerException e) {

                    }


                } else {

                    int currencyTextSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 20,
                            getActivity().getResources().getDisplayMetrics());

                    String itemToBold = getString(R.string.iqd);
                    // String.valueOf on a double keeps one decimal at least, so the example above
                    // reads as the currency text followed by "9.0 - 12.5".
                    SpannableString ss = new SpannableString(itemToBold + " " + String.valueOf(minAmount) + " - " + String.valueOf(maxamount));
                    ss.setSpan(new AbsoluteSizeSpan(currencyTextSize), 0, itemToBold.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tvPrice.setText(ss);
                }

            }


            // Matched as text, so only exactly "0.00" hides the time row; "0" or "0.0" would still
            // be shown.
            if (orderData.getTripDuration().equalsIgnoreCase("0.00")) {

                try {
                    tvTime.setVisibility(View.GONE);
                    timelabel.setVisibility(View.GONE);
                } catch (NullPointerException e) {

                }

            } else {

                tvTime.setText(orderData.getTripDuration());

            }

            // Same text match as the duration: only "0.00" hides the distance row, otherwise the
            // value is shown followed by the km unit.
            if (orderData.getDistance().equalsIgnoreCase("0.00")) {

                try {
                    txtViewDistance.setVisibility(View.GONE);
                    distancelabel.setVisibility(View.GONE);
                } catch (NullPointerException e) {

                }

            } else {

                txtViewDistance.setText(orderData.getDistance() + " " + getString(R.string.km));

            }

            try {

                // A null average rating makes parseFloat throw NullPointerException, which is
                // caught, so the bar keeps its layout default.
                RatingDriver.setRating(Float.parseFloat(orderData.getRiderData().getRate_avg()));

            } catch (NullPointerException r) {

            }
            // Loads the rider's photo by file name, cropped to a circle by CircleTransform, with a
            // placeholder while it loads.
            Picasso.with(getActivity())
                    .load("https://api.rideapp.example/assets/uploads/rider/" + orderData.getRiderData().getImage())
                    .placeholder(R.drawable.image_placeholder)
                    .transform(new CircleTransform())
                    .fit()
                    .into(ivUserProfile);
        }

        // Animates the bar's progress from 333 down to 0, so the bar drains over the 20000 ms set
        // below.
        animation = ObjectAnimator.ofInt(rootView.findViewById(R.id.progressBar), "progress", 333, 0);
        animation.setDuration(20000); //in milliseconds
        animation.start();
        animation.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                Log.e("Animation ", "Start");
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // getDialog() can already be null if the fragment was torn down before the
                // countdown ended.
                if (getDialog() != null) {

                    // Still showing means the driver neither accepted nor declined in time;
                    // otherwise only an "End" log is written.
                    if (getDialog().isShowing()) {
                        stopMusic();

                        clearNotificationNewOrder();

                        progressDialog.show();

                        if (getDialog() != null) {
                            getDialog().dismiss();
                        }

                        // Immediate ("Now") trips and intercity rides report the order as
                        // cancelled; any other trip type gets the missed-scheduled-trip message
                        // instead.
                        if (orderData.getTripType().equalsIgnoreCase("Now")
                                || orderData.getRide_type().equalsIgnoreCase("Intercity")) {
                            if (getActivity() != null) {
                                if (getActivity() != null) {
                                    progressDialog.hide();
                                    ((HomeActivity) getActivity()).showAlertMessage(getActivity().getResources().getString(R.string.your_order_has_been_cancelled));
                                }

                            }

                        } else {
                            if (getActivity() != null) {
                                ((HomeActivity) getActivity()).showAlertMessageAdmin(getActivity().getResources().getString(R.string.app_name),
                                        getActivity().getResources().getString(R.string.later_missed));
                                progressDialog.hide();
                            }
                        }
                    } else {
                        Log.e("Animation ", "End");
                    }
                }

            }

            @Override
            public void onAnimationCancel(Animator animation) {
                Log.e("Animation ", "Cancel");
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                Log.e("Animation ", "Repeat");
            }
        });
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A transparent window background lets the layout's own shape show without the default
        // dialog frame.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(
                android.graphics.Color.TRANSPARENT));
        // Back presses and taps outside cannot close the dialog; it ends only through accept,
        // decline or the timeout.
        getDialog().setCancelable(false);
        WindowManager.LayoutParams wlmp = new WindowManager.LayoutParams();
        Window window = getDialog().getWindow();
        // Starts from the window's current attributes so only width and height change and the
        // other window settings are kept.
        wlmp.copyFrom(window.getAttributes());
        wlmp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        wlmp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(wlmp);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Without this, the looping sound would keep playing after the dialog's views are gone.
        stopMusic();
        if (progressDialog != null) {
            // Dismissing the spinner here keeps it from outliving the fragment's views; it is then
            // set to null.
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    /**
     * Both clickable views arrive here through the binding class and are told apart by their id.
     */
    @OnClick({R.id.ivClose, R.id.llTapClick})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivClose:
                // The notification is cleared as soon as the close icon is tapped, even if the
                // driver then picks No.
                clearNotificationNewOrder();
                ((PrinoriaDriver) getActivity().getApplication()).trackEvent("Button-Android", "Ride Request", "Decline Order");

                try {
                    // Asks for confirmation first; No only closes this prompt and leaves the offer
                    // and its countdown running.
                    new AlertDialog.Builder(getActivity())
                            .setTitle(R.string.app_name)
                            .setMessage(R.string.decline_order)
                            .setNegativeButton(R.string.common_no_uppercase, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            })
                            .setPositiveButton(R.string.common_yes_uppercase, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // On Yes the sound stops and the spinner blocks the screen
                                    // until the decline request answers.
                                    dialog.dismiss();
                                    stopMusic();
                                    progressDialog.show();
                                    tripDao.declineOrder(getActivity(), orderData.getId(), new TaskCompleteListener<OrderDataResponse>() {
                                        @Override
                                        public void onSuccess(OrderDataResponse model) {
                                            // On success the offer dialog closes and the host
                                            // activity reports the order as cancelled.
                                            if (getDialog() != null) {
                                                getDialog().dismiss();
                                            }
                                            if (getActivity() != null) {
                                                if (getActivity() != null) {
                                                    progressDialog.hide();
                                                    ((HomeActivity) getActivity()).showAlertMessage(getActivity().getResources().getString(R.string.your_order_has_been_cancelled));
                                                }

                                            }
                                        }

                                        @Override
                                        public void onFailure(ExceptionType exceptionType, OrderDataResponse failureData) {
                                            // On failure the offer closes and the spinner hides,
                                            // but no message is shown.
                                            if (getDialog() != null) {
                                                getDialog().dismiss();
                                                progressDialog.hide();
                                            }

                                        }
                                    });
                                }

                            })
                            .create()
                            .show();

                } catch (NullPointerException k) {


                }
                break;
            case R.id.llTapClick:
                acceptOrder();
                break;
        }
    }

    /**
     * Stops the sound, blocks the screen with the spinner and clears the notification before the
     * accept request is sent, so none of these wait for the server.
     */
    private void acceptOrder() {
        ((PrinoriaDriver) getActivity().getApplication()).trackEvent("Button-Android", "Ride Request", "Accept Order");
        stopMusic();

        progressDialog.show();

        clearNotificationNewOrder();

        tripDao.acceptOrder(getActivity(), orderData.getId(), new TaskCompleteListener<OrderDataResponse>() {
            @Override
            public void onSuccess(OrderDataResponse model) {
                // Any exception thrown while handling the reply is caught and ignored.
                try {
                    if (getDialog() != null) {
                        getDialog().dismiss();
                    }
                    // An accepted intercity ride only shows a confirmation message; it does not
                    // move on to the ride screens.
                    if (orderData.getRide_type().equalsIgnoreCase("Intercity")) {
                        if (getActivity() != null) {
                            progressDialog.hide();
                            ((HomeActivity) getActivity()).showAlertMessageAdmin(getActivity().getResources().getString(R.string.app_name),
                                    getActivity().getResources().getString(R.string.intercity_accept));
                        }
                    } else {
                        // Overwrites the stored order with the server's reply, encrypted under the
                        // same "order_data" key, so the next screen reads the accepted order.
                        PrinoriaDriver.getSharedPref().putString("order_data", AES.getAes().encrypt(new Gson().toJson(model.getData())));
                        // homeNavigator comes from BaseDialog and swaps in the arrived-ride
                        // screen.
                        homeNavigator.openArrivedRideFragment(BaseActivity.PerformFragment.REPLACE);

                        if (getActivity() != null) {
                            progressDialog.hide();
                        }
                    }
                } catch (Exception e) {

                }

            }

            @Override
            public void onFailure(ExceptionType exceptionType, OrderDataResponse failureData) {
                // The spinner is hidden and the dialog dismissed only while the dialog still
                // exists.
                if (getDialog() != null) {
                    progressDialog.hide();
                    dismiss();
                }

                // A message is shown only when the server sent failure data; a failure with no
                // data closes the dialog silently.
                if (getActivity() != null && failureData != null) {
                    ((HomeActivity) getActivity()).showAlertMessage(getActivity().getResources().getString(R.string.later_missed));
                }
            }
        });

    }

    /**
     * Loads a 200x200 road map at zoom 13 through the Google Static Maps API, with one marker at
     * the pickup point, into ivMapImage as a circle.
     */
    private void getStaticMapData() {
        if (orderData != null) {
            // Coordinates are joined as "lat,lng", the form the marker parameter expects for a
            // location.
            String start = orderData.getPickupLatitude() + "," + orderData.getPickupLongitude();

            String end = orderData.getDeliveryLatitude() + "," + orderData.getDeliveryLongitude();


            try {
                // In the Static Maps markers parameter the text before the pipe sets the custom
                // icon and the text after it gives the location.
                String markerPath = "&markers=icon:https://api.rideapp.example/assets/uploads/marker/start.png|" + start;

                Picasso.with(getActivity())
                        .load("https://maps.googleapis.com/maps/api/staticmap?zoom=13&size=200x200&maptype=roadmap" + markerPath + "&key=YOUR_GOOGLE_MAPS_API_KEY")
                        .placeholder(R.drawable.image_placeholder)
                        .transform(new CircleTransform())
                        .into(ivMapImage);
            } catch (Exception e) {
                e.printStackTrace();

            }
        }


    }

    /**
     * Creates a new player in the static mp and loops the sound from the start until stopMusic
     * releases it.
     */
    public void playMusics() {
        try {
            mp = MediaPlayer.create(getActivity(), R.raw.sound_file);
            mp.setLooping(true);
            mp.seekTo(0);
            mp.start();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    /**
     * Stops and releases the player, and clears mp, so calling this again does nothing.
     * IllegalStateException is caught.
     */
    public void stopMusic() {
        try {
            // Because mp is static, this also stops a sound started by another instance of the
            // dialog.
            if (null != mp) {
                mp.stop();
                mp.release();
                mp = null;
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    /**
     * Cancels the notification posted with id 2; nothing happens when the fragment has no
     * activity.
     */
    public void clearNotificationNewOrder() {
        try {
            if (getActivity() != null) {
                NotificationManager notifManager = (NotificationManager) getActivity().getSystemService(Context.NOTIFICATION_SERVICE);
                notifManager.cancel(2);
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows a titled message with one OK button that only closes it, and returns the dialog so the
     * caller can keep a handle to it.
     */
    public android.app.AlertDialog showAlertMessage(String message) {

        android.app.AlertDialog alertDialog = new android.app.AlertDialog.Builder(getActivity())
                .setTitle(R.string.app_name)
                .setMessage(message)
                .setPositiveButton(R.string.common_ok_uppercase, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create();
        alertDialog.show();

        return alertDialog;
    }

    /**
     * Like showAlertMessage, but pressing OK also replaces the current screen with the home screen
     * through homeNavigator.
     */
    public android.app.AlertDialog showAlertMessageNew(String message) {

        android.app.AlertDialog alertDialog = new android.app.AlertDialog.Builder(getActivity())
                .setTitle(R.string.app_name)
                .setMessage(message)
                .setPositiveButton(R.string.common_ok_uppercase, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        homeNavigator.openHomeFragment(BaseActivity.PerformFragment.REPLACE);
                    }
                }).create();
        alertDialog.show();

        return alertDialog;
    }

}
