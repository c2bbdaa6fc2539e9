/*
 * Shows the details of one completed or cancelled trip to the driver. The caller must pass the
 * trip id through setId before onActivityCreated, because that is when it is sent to
 * TripDao.getOrderData. On success, the response fills the toolbar date, rider photo, name and
 * rating, car, addresses, fares, distance, duration and any promotion. A status of "Completed"
 * shows the wallet row and the end time; any other status is shown as cancelled with the booked
 * time. The view fields are bound in onCreateView and cleared in onDestroyView, which is why the
 * callback checks for a view before filling them.
 */
package com.prinoria.driver.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.prinoria.driver.R;
import com.prinoria.driver.application.PrinoriaDriver;
import com.prinoria.driver.dao.TripDao;
import com.prinoria.driver.pojo.OrderDataResponse;
import com.prinoria.driver.rest_api.utils.ExceptionType;
import com.prinoria.driver.rest_api.utils.TaskCompleteListener;
import com.prinoria.driver.ui.CustomTextview;
import com.prinoria.driver.utils.CircleTransform;
import com.prinoria.driver.utils.TimeConvertUtils;
import com.squareup.picasso.Picasso;

public class CompletedRideFrgment extends BaseFragment {


	@BindView(R.id.imageViewMenu)
	ImageView imageViewMenu;
	@BindView(R.id.tvStatus)
	CustomTextview tvStatus;
	@BindView(R.id.tvRideText)
	CustomTextview tvRideText;
	@BindView(R.id.tvTotalFare)
	CustomTextview tvTotalFare;
	@BindView(R.id.layoutWallet)
	LinearLayout layoutWallet;


	@BindView(R.id.txvTime)
	CustomTextview txvTime;
	@BindView(R.id.tvPromocode)
	CustomTextview tvPromocode;
	@BindView(R.id.tvDiscount)
	CustomTextview tvDiscount;
	@BindView(R.id.ivPickUpLocation)
	ImageView ivPickUpLocation;
	@BindView(R.id.tvStartLocation)
	CustomTextview tvStartLocation;
	@BindView(R.id.tvEndLocation)
	CustomTextview tvEndLocation;
	@BindView(R.id.tvCartype)
	CustomTextview tvCartype;
	@BindView(R.id.textViewWalletAmount)
	CustomTextview textViewWalletAmount;
	@BindView(R.id.textViewWalletAmountValue)
	CustomTextview textViewWalletAmountValue;
	@BindView(R.id.toolBarTitle)
	CustomTextview toolBarTitle;
	@BindView(R.id.toolBar)
	Toolbar toolBar;
	@BindView(R.id.ivUserProfile)
	ImageView ivUserProfile;
	@BindView(R.id.tvUserName)
	CustomTextview tvUserName;
	@BindView(R.id.RatingDriver)
	RatingBar RatingDriver;
	@BindView(R.id.tvCarName)
	CustomTextview tvCarName;
	@BindView(R.id.tvCarNo)
	CustomTextview tvCarNo;
	@BindView(R.id.tvRideId)
	CustomTextview tvRideId;
	@BindView(R.id.txtViewDistance)
	CustomTextview txtViewDistance;
	@BindView(R.id.txtViewTime)
	CustomTextview txtViewTime;
	@BindView(R.id.tvFare)
	CustomTextview tvFare;

	/**
	 * The trip id sent to getOrderData; it must be set with setId before onActivityCreated runs.
	 */
	String id;
	TripDao tripDao = new TripDao();
	Unbinder unbinder;
	public void setId(String s) {
		id = s;
	}

	@Override
	protected int getLayout() {
		return R.layout.fragment_completed_ride;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);
		unbinder = ButterKnife.bind(this, view);
		return view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		unbinder.unbind();
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		((PrinoriaDriver)getActivity().getApplication()).trackFragment("Completed Ride");

	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The menu icon acts as a back button on this screen.
		imageViewMenu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				getActivity().onBackPressed();
			}
		});
		// The loading indicator stays visible until one of the callbacks hides it.
		showLoading();
		tripDao.getOrderData(navContext, id, new TaskCompleteListener<OrderDataResponse>() {
			@Override
			public void onSuccess(OrderDataResponse orderDataResponse) {
				// Once the driver has left the screen, its views are gone and nothing is shown.
				if (getView() == null) {
					hideLoading();
					return;
				}
				// The toolbar title shows the trip date converted from UTC to local time.
				toolBarTitle.setText(TimeConvertUtils.utcToLocal(orderDataResponse.getData().getTripDate()));
				// The rider's image name is appended to a fixed server folder path; the
				// placeholder shows until the image loads, and the picture is cropped to a circle
				// and fitted to the view.
				Picasso.with(getContext())
						.load("https://api.rideapp.example/assets/uploads/rider/" + orderDataResponse.getData().getRiderData().getImage())
						.placeholder(R.drawable.image_placeholder).transform(new CircleTransform()).fit()
						.into(ivUserProfile);
				// Any status other than "Completed", compared ignoring case, is shown as
				// cancelled.
				if (orderDataResponse.getData().getStatus().equalsIgnoreCase("Completed")) {
					// A wallet amount is shown only when is_wallet is "yes"; otherwise the whole
					// wallet row is hidden.
					if (orderDataResponse.getData().getIs_wallet().equalsIgnoreCase("yes")) {
						textViewWalletAmountValue.setText("IQD "+orderDataResponse.getData().getWallet_amount());
					}else{
						layoutWallet.setVisibility(View.GONE);
					}
					tvStatus.setText(getString(R.string.completed));
					tvStatus.setTextColor(getResources().getColor(R.color.green));
					// The trip end time arrives as yyyy-MM-dd HH:mm:ss and is shown as a 12-hour
					// clock time with AM or PM.
					txvTime.setText(TimeConvertUtils.dateTimeConvertServertToLocal(orderDataResponse.getData().getTripEndtime(), "yyyy-MM-dd HH:mm:ss", "hh:mm a"));

				} else {
					tvStatus.setText(getString(R.string.cancelled_test));
					tvStatus.setTextColor(getResources().getColor(R.color.red));
					// For a cancelled trip, the booked date and time are joined with a space and
					// converted instead of the end time.
					txvTime.setText(TimeConvertUtils.utcToTime(orderDataResponse.getData().getTripDate()+" "+orderDataResponse.getData().getTripTime()));

				}
				
					tvUserName.setText(orderDataResponse.getData().getRiderData().getName());
					tvCarName.setText(orderDataResponse.getData().getDriverData().getCar_name());
					tvCarNo.setText(orderDataResponse.getData().getDriverData().getCar_no());
					// The rider's average rating arrives as text; "4.5" becomes 4.5 stars, and
					// text that is not a number throws NumberFormatException inside this callback.
					RatingDriver.setRating(Float.parseFloat(orderDataResponse.getData().getRiderData().getRate_avg()));
					tvRideId.setText(orderDataResponse.getData().getTripId());
					tvStartLocation.setText(orderDataResponse.getData().getPickupAddress());
					tvEndLocation.setText(orderDataResponse.getData().getDeliveryAddress());
					tvTotalFare.setText(getString(R.string.iqd) +" " + orderDataResponse.getData().getTotalAmount());
					tvCartype.setText(orderDataResponse.getData().getCarType());
					txtViewTime.setText(orderDataResponse.getData().getTripDuration());
					txtViewDistance.setText(orderDataResponse.getData().getDistance()+" "+getString(R.string.km));
					// A promocode id of "0" means no promotion was used, so the discount field
					// just shows 0.
					if(!orderDataResponse.getData().getPromocodeId().equalsIgnoreCase("0")){
						if (getActivity() != null) {
							tvPromocode.setText(orderDataResponse.getData().getPromocode());
							if (orderDataResponse.getData().getPromocode_type().equalsIgnoreCase("percentage")) {
								// Only the integer part of the amount's text is used: "15.75"
								// splits to "15" and gives 15, so the value is truncated rather
								// than rounded.
								int percent = Integer.parseInt(String.valueOf(orderDataResponse.getData().getPromocodeAmount()).split("\\.")[0]);
								// With the Arabic language setting, the percent sign goes before
								// the number, giving "IQD 3000, %15" instead of "IQD 3000, 15%".
								if(PrinoriaDriver.getSharedPref().getString("language").equalsIgnoreCase("ar"))
									tvDiscount.setText(getString(R.string.iqd) +" " + orderDataResponse.getData().getDiscount_price() +", %"+ percent);
								else
									tvDiscount.setText(getString(R.string.iqd) +" " + orderDataResponse.getData().getDiscount_price() +", "+ percent +"%");

							} else {
								// A promotion that is not a percentage shows only the discount
								// price, with no percentage.
								tvDiscount.setText(getString(R.string.iqd) +" " + orderDataResponse.getData().getDiscount_price());
							}
						}
					}else{
						tvDiscount.setText("0");
					}
					if (getActivity() != null) {
						// The original price is shown here, separately from the total amount in
						// tvTotalFare.
						tvFare.setText(getString(R.string.iqd) +" " + orderDataResponse.getData().getOriginal_price());

					}
				hideLoading();

			}

			@Override
			public void onFailure(ExceptionType exceptionType, OrderDataResponse orderDataResponse) {
				// With a response body, the server's own message is shown; otherwise the generic
				// bad-response text is used.
				if(orderDataResponse != null){
					if(getActivity()!=null){
						hideLoading();
						showMsg(orderDataResponse.getMessage());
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
