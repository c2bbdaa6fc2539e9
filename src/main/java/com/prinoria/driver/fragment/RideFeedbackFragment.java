/*
 * Lets the driver rate the rider after a trip and sends the result through TripDao.rateRider. The
 * rider's photo and name come from an order that is stored encrypted in shared preferences. A
 * rating of 3 or less opens ReviewDialog, whose submitContent writes text into the comment box,
 * and it also offers a negative list of titles in the bottom-sheet picker; higher ratings get a
 * positive list. Picking "others" reveals a free-text title field. A successful send shows an
 * alert whose OK button replaces the screen with home, and "No thanks" does the same without
 * sending anything.
 */
package com.prinoria.driver.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.prinoria.driver.R;
import com.prinoria.driver.activity.BaseActivity;
import com.prinoria.driver.application.PrinoriaDriver;
import com.prinoria.driver.dao.TripDao;
import com.prinoria.driver.dialog.ReviewDialog;
import com.prinoria.driver.encrypt.AES;
import com.prinoria.driver.interfaces.ItemEventListener;
import com.prinoria.driver.pojo.OrderData;
import com.prinoria.driver.pojo.UserResponse;
import com.prinoria.driver.rest_api.utils.ExceptionType;
import com.prinoria.driver.rest_api.utils.TaskCompleteListener;
import com.prinoria.driver.ui.CustomButton;
import com.prinoria.driver.ui.CustomEdittext;
import com.prinoria.driver.ui.CustomTextview;
import com.prinoria.driver.utils.CircleTransform;
import com.prinoria.driver.utils.ValidationExceptions;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class RideFeedbackFragment extends BaseFragment implements ReviewDialog.OKListener {
    @BindView(R.id.ivUserProfile)
    ImageView ivUserProfile;
    @BindView(R.id.tvUserName)
    CustomTextview tvUserName;
    @BindView(R.id.ratingFeedBack)
    RatingBar ratingFeedBack;
    @BindView(R.id.edTitle)
    CustomEdittext edTitle;
    @BindView(R.id.edTitlenew)
    CustomEdittext edTitlenew;
    @BindView(R.id.layoutOther)
    LinearLayout layoutOther;
    @BindView(R.id.edComment)
    CustomEdittext edComment;
    @BindView(R.id.btnNoThanks)
    CustomButton btnNoThanks;
    @BindView(R.id.btnSubmit)
    CustomButton btnSubmit;

    /**
     * Created once in onActivityCreated and shown again on every rating change that falls at or
     * below 3.
     */
    ReviewDialog reviewDialog;
    /**
     * Both title builders clear and refill this one list, so it holds whichever set of three was
     * built last.
     */
    private List<String> lsTitle = new ArrayList<>();

    TripDao tripDao = new TripDao();

    /**
     * Remains null when no order could be parsed; ratingSubmit checks it before it sends any
     * request.
     */
    OrderData orderData;

    public RideFeedbackFragment() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast requires the application class to be PrinoriaDriver.
        PrinoriaDriver application = (PrinoriaDriver) getActivity().getApplication();
        application.trackFragment("Ride Feedback");
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        reviewDialog = new ReviewDialog();
        // The stored "order_data" text is decrypted, trimmed of surrounding whitespace and parsed
        // by Gson; a null result leaves the rider's photo and name blank.
        orderData = new Gson().fromJson(AES.getAes().decrypt(PrinoriaDriver.getSharedPref().getString("order_data")).trim(), OrderData.class);
        if (orderData != null) {
            // The photo URL is a fixed upload path plus the rider's image name. The placeholder
            // shows until the image loads, and the image is then cropped to a circle and scaled to
            // the view's size.
            Picasso.with(getContext()).load("https://api.example/assets/uploads/rider/" + orderData.getRiderData().getImage()).placeholder(R.drawable.image_placeholder).transform(new CircleTransform()).fit().into(ivUserProfile);
            tvUserName.setText(orderData.getRiderData().getName());
        }
        edComment.setMovementMethod(new ScrollingMovementMethod());
        // While a finger is on the comment box, the parent is told not to intercept touches, so a
        // drag scrolls the comment instead of the enclosing container; ACTION_UP hands touch
        // control back.
        edComment.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (v.getId() == R.id.edComment) {
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    // Masking strips the pointer-index bits, so multi-touch events still compare
                    // equal to the plain action constants.
                    switch (event.getAction() & MotionEvent.ACTION_MASK) {
                        case MotionEvent.ACTION_UP:
                            v.getParent().requestDisallowInterceptTouchEvent(false);
                            break;
                    }
                }
                // Returning false leaves the event to the EditText itself, so cursor placement and
                // its own scrolling still work.
                return false;
            }
        });

        ratingFeedBack.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                // The listener ignores fromUser, so changes made by code also trigger it. A rating
                // of 3.0 opens the dialog and 3.5 does not.
                if (rating <= 3) {
                    reviewDialog.setInitials(RideFeedbackFragment.this);
                    reviewDialog.show(getFragmentManager().beginTransaction(), ReviewDialog.class.getName());
                }
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @OnClick({R.id.edTitle, R.id.btnNoThanks, R.id.btnSubmit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.edTitle:
                // The rating at the moment of the tap picks the list: for example, 2.5 or an unset
                // 0 gives the negative titles and 4 gives the positive ones.
                if (ratingFeedBack.getRating() <= 3) {
                    showBottomSheetDialog(getActivity(), setData(), getString(R.string.select_review_title),
                            new ItemEventListener<String>() {
                                @Override
                                public void onEventListener(String title, String previousTitle, String nextTitle) {
                                    edTitle.setText(title);
                                    // Only the localized "others" entry reveals the free-text
                                    // title row; any other choice hides it again.
                                    if (title.equalsIgnoreCase(getString(R.string.others))) {
                                        layoutOther.setVisibility(View.VISIBLE);
                                    } else {
                                        layoutOther.setVisibility(View.GONE);
                                    }
                                }
                            });
                } else {
                    showBottomSheetDialog(getActivity(), setDataNew(), getString(R.string.select_review_title),
                            new ItemEventListener<String>() {
                                @Override
                                public void onEventListener(String title, String previousTitle, String nextTitle) {
                                    edTitle.setText(title);
                                    if (title.equalsIgnoreCase(getString(R.string.others))) {
                                        layoutOther.setVisibility(View.VISIBLE);
                                    } else {
                                        layoutOther.setVisibility(View.GONE);
                                    }
                                }
                            });
                }


                break;
            // Leaves the screen without rating the rider.
            case R.id.btnNoThanks:
                ((PrinoriaDriver) getActivity().getApplication()).trackEvent("Button-Android", "Ride Feedback Page", "Thanks");
                appNavigator.openHomeFragment(BaseActivity.PerformFragment.REPLACE);
                break;
            case R.id.btnSubmit:

                ((PrinoriaDriver) getActivity().getApplication()).trackEvent("Button-Android", "Ride Feedback Page", "Submit");

                ratingSubmit();
                break;
        }
    }

    /**
     * Ratings above 3 are sent with no checks. Ratings of 3 or less need a chosen title, a typed
     * title when "others" is chosen, and a comment that passes validation. The rating goes as
     * text, so 4 stars is sent as "4.0".
     */
    private void ratingSubmit() {
        // A rating of 0 means nothing is selected, so only a message is shown and no request is
        // sent. Without the stored order there is no ride to rate, and no request either.
        if (ratingFeedBack.getRating() == 0) {
            showMsg(getActivity().getResources().getString(R.string.rating));
        } else if (orderData == null) {
            showMsg(getString(R.string.bad_server_response));
        } else if (ratingFeedBack.getRating() <= 3) {
            // The title is trimmed, so a blank title counts as not selected.
            if (!edTitle.getText().toString().trim().isEmpty()) {
                if (!edTitle.getText().toString().equalsIgnoreCase(getString(R.string.others))) {
                    if (validateField(edComment, ValidationExceptions.Validation.NOTRIMDEFAULT)) {
                        showLoading();
                        // When the title is not "others", there is no typed title, so an empty
                        // string fills that argument.
                        tripDao.rateRider(navContext, orderData.getId(), orderData.getRiderData().getId(), String.valueOf(ratingFeedBack.getRating()), edTitle.getText().toString(), edComment.getText().toString(),
                                "",
                                new TaskCompleteListener<UserResponse>() {
                                    @Override
                                    public void onSuccess(UserResponse result) {
                                        // showAlertMessage does nothing if the fragment has
                                        // already been detached.
                                        hideLoading();
                                        showAlertMessage(result.getMessage());
                                    }

                                    @Override
                                    public void onFailure(ExceptionType exceptionType, UserResponse errorResult) {
                                        // The server's own message is used when the server sends
                                        // one, with a generic one otherwise. Both are skipped once
                                        // the fragment is detached, because getString and the
                                        // dialogs need an activity.
                                        if (errorResult != null) {
                                            if (getActivity() != null) {
                                                hideLoading();
                                                showMsg(errorResult.getMessage());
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
                } else if (!edTitlenew.getText().toString().trim().isEmpty()) {
                    if (validateField(edComment, ValidationExceptions.Validation.NOTRIMDEFAULT)) {
                        showLoading();
                        // Here edTitle still holds "others", and the driver's typed title goes in
                        // the extra argument.
                        tripDao.rateRider(navContext, orderData.getId(), orderData.getRiderData().getId(), String.valueOf(ratingFeedBack.getRating()), edTitle.getText().toString(), edComment.getText().toString(),
                                edTitlenew.getText().toString(),
                                new TaskCompleteListener<UserResponse>() {
                                    @Override
                                    public void onSuccess(UserResponse result) {
                                        hideLoading();
                                        showAlertMessage(result.getMessage());
                                    }

                                    @Override
                                    public void onFailure(ExceptionType exceptionType, UserResponse errorResult) {
                                        if (errorResult != null) {
                                            if (getActivity() != null) {
                                                hideLoading();
                                                showMsg(errorResult.getMessage());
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
                } else {
                    // "Others" is chosen but the typed title is empty, so nothing is sent.
                    showMsg(getString(R.string.please_write_review_title));
                }
            } else {
                // No title has been picked from the list yet.
                showMsg(getString(R.string.please_select_review_title));
            }
        } else {
            // Ratings above 3 skip the title and comment checks, so empty strings may be sent for
            // both.
            showLoading();
            tripDao.rateRider(navContext, orderData.getId(), orderData.getRiderData().getId(), String.valueOf(ratingFeedBack.getRating()), edTitle.getText().toString(), edComment.getText().toString(), "",
                    new TaskCompleteListener<UserResponse>() {
                        @Override
                        public void onSuccess(UserResponse result) {
                            hideLoading();
                            showAlertMessage(result.getMessage());
                        }

                        @Override
                        public void onFailure(ExceptionType exceptionType, UserResponse errorResult) {
                            if (errorResult != null) {
                                if (getActivity() != null) {
                                    hideLoading();
                                    showMsg(errorResult.getMessage());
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
     * Fills the shared list with three negative titles. "Others" comes last and matches the
     * picker's check that reveals the free-text field.
     */
    @Nullable
    private List<String> setData() {
        if (lsTitle != null) {
            lsTitle.clear();
            lsTitle.add(0, getString(R.string.rider_arrived_late));
            lsTitle.add(1, getString(R.string.bad_behavior));
            lsTitle.add(2, getString(R.string.others));
        }
        return lsTitle;
    }

    /**
     * The positive counterpart of setData, with the same "others" entry last.
     */
    @Nullable
    private List<String> setDataNew() {
        if (lsTitle != null) {
            lsTitle.clear();
            lsTitle.add(0, getString(R.string.rider_arrived_on_time));
            lsTitle.add(1, getString(R.string.good_behavior));
            lsTitle.add(2, getString(R.string.others));
        }
        return lsTitle;
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_ride_feedback;
    }

    @Override
    public void onOK() {

    }

    /**
     * Called by ReviewDialog; it replaces any comment already typed rather than appending to it.
     */
    @Override
    public void submitContent(String content) {
        edComment.setText(content);
    }

    public AlertDialog showAlertMessage(String msg) {
        // Once the fragment is detached (the driver left the screen before the answer came),
        // there is no window to show it in.
        if (getActivity() == null) {
            return null;
        }
        // The OK button is the only way from a successful send back to home. A default AlertDialog
        // is also cancelable, so the back key closes it and leaves the driver on this screen.
        final AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).setTitle(R.string.app_name)
                .setMessage(msg).setPositiveButton(R.string.common_ok_uppercase, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        appNavigator.openHomeFragment(BaseActivity.PerformFragment.REPLACE);
                    }
                }).create();
        alertDialog.show();
        return alertDialog;
    }
}
