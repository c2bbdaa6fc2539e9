/*
 * Shows the rider's details and a live driving route from the driver's position to the rider's
 * pickup point, and tells the server when the driver has arrived. After the activity is created,
 * the stored order JSON fills the rider card. Once location permission is granted the map loads
 * asynchronously, and onMapReady seeds the driver position; UpdateRoute then draws the car and
 * requests a route, which onRoutingSuccess draws. Each EventBus location event moves the current
 * coordinate strings into the previous ones, animates the car marker and, once it lands, requests
 * a fresh route. Every map method reads those coordinate strings.
 */
package com.prinoria.driver.fragment;

import android.Manifest;
import android.animation.ValueAnimator;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.gson.Gson;
import com.prinoria.driver.R;
import com.prinoria.driver.activity.BaseActivity;
import com.prinoria.driver.application.PrinoriaDriver;
import com.prinoria.driver.dao.TripDao;
import com.prinoria.driver.encrypt.AES;
import com.prinoria.driver.hyperlinkgoogle.HyperlinkGoogleMap;
import com.prinoria.driver.hyperlinkgoogle.route.Route;
import com.prinoria.driver.hyperlinkgoogle.route.Routing;
import com.prinoria.driver.hyperlinkgoogle.route.RoutingListener;
import com.prinoria.driver.pojo.OrderData;
import com.prinoria.driver.pojo.OrderDataResponse;
import com.prinoria.driver.rest_api.utils.ExceptionType;
import com.prinoria.driver.rest_api.utils.TaskCompleteListener;
import com.prinoria.driver.services.LocationHelperService;
import com.prinoria.driver.ui.CustomButton;
import com.prinoria.driver.ui.CustomTextview;
import com.prinoria.driver.utils.CircleTransform;
import com.squareup.picasso.Picasso;

import de.greenrobot.event.EventBus;

/**
 * Implements both the map-ready and the routing callbacks, so this fragment itself receives the
 * GoogleMap and each computed route.
 */
public class ArrivedRideFragment extends BaseFragment implements OnMapReadyCallback, RoutingListener {

    @BindView(R.id.tvDistance)
    CustomTextview tvDistance;
    @BindView(R.id.tvKm)
    CustomTextview tvKm;
    @BindView(R.id.btnArrived)
    CustomButton btnArrived;
    @BindView(R.id.tvCancelRide)
    CustomTextview tvCancelRide;
    @BindView(R.id.RatingDriver)
    RatingBar RatingDriver;
    @BindView(R.id.ivUserProfile)
    ImageView ivUserProfile;
    @BindView(R.id.tvUserName)
    CustomTextview tvUserName;
    @BindView(R.id.tvUSerAddress)
    CustomTextview tvUSerAddress;
    @BindView(R.id.tvCall)
    CustomTextview tvCall;
    @BindView(R.id.tvMessage)
    CustomTextview tvMessage;
    @BindView(R.id.map)
    FrameLayout map;
    @BindView(R.id.btnSImageMapArrivedRide)
    ImageView btnSImageMapArrivedRide;
    @BindView(R.id.timebox)
    LinearLayout timebox;
    @BindView(R.id.tvNotes)
    CustomTextview tvNotes;
    @BindView(R.id.userBox)
    RelativeLayout userBox;
    /**
     * Sends the arrived request to the server; one instance is kept for the fragment's lifetime.
     */
    TripDao tripDao = new TripDao();
    /**
     * Parsed from the encrypted order_data preference in onActivityCreated, then read by the
     * route, notes and navigation code.
     */
    OrderData orderData;
    String driverId;
    /**
     * Request code for the fine and coarse location pair; onRequestPermissionsResult matches on it
     * to load the map.
     */
    private static final int MY_PERMISSIONS_REQUEST_LOCATION = 1000;
    /**
     * Pickup marker, removed and re-added by customMArker after every successful route.
     */
    Marker marker2;
    /**
     * Car marker for the driver; each redraw in UpdateRoute, showAnimation and its animator
     * removes the previous one before adding a new one.
     */
    Marker now = null;
    Location prevLoc = new Location("");
    private GoogleMap mMap;
    /**
     * Camera target built by onRoutingSuccess and by the animator, then animated to.
     */
    CameraPosition cameraPosition;
    /**
     * Route line; setUpMap adds an empty one first, so onRoutingSuccess has a line to remove
     * before it draws the new route.
     */
    Polyline polyline;
    LatLng pickUpLocation;
    Marker pickUpMarker;
    Runnable r;
    Marker driverMarker;
    /**
     * Driver position used as the route origin; UpdateRoute and UpdateRoute1 reassign it.
     */
    LatLng currentLatLongDriver;
    /**
     * Bounds holding the driver and pickup points, rebuilt for each route request.
     */
    LatLngBounds.Builder builder;
    /**
     * Current driver latitude and longitude, kept as decimal strings. An empty string means no fix
     * yet, and most map methods parse them with Double.parseDouble, which throws on an empty
     * string.
     */
    String stringLatitude = "";
    String stringLongitude = "";
    SupportMapFragment supportMapFragment;
    /**
     * Previous driver coordinates, copied from the current ones before each update. When they are
     * non-empty they give the bearing from the old point to the new one, so the car icon faces the
     * direction of travel.
     */
    String stringLatitude_last = "";
    String stringLongitude_lats = "";
    /**
     * Rider phone number and country code; they are joined with the country code first for calls
     * and SMS.
     */
    private String celphoneNumber;
    private String countryCode;
    final Handler handler1 = new Handler();
    int iii = 0;
    /**
     * Checked by the animator before it requests another route; onRoutingSuccess sets it back to
     * 0.
     */
    int IsRoutSucess = 0;
    /**
     * Latest route returned by routing.
     */
    Route route1 = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the annotated views and click handlers to this fragment's inflated view.
        ButterKnife.bind(this, view);
        // Consumes every touch on the rider card, so touches there are not passed on to the views
        // behind it.
        userBox.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        // Same as the rider card: touches on the time box are consumed.
        timebox.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((PrinoriaDriver) getActivity().getApplication()).trackFragment("Arrived Ride");
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The driver id is stored encrypted; trim drops surrounding whitespace from the decrypted
        // text.
        driverId = AES.getAes().decrypt(PrinoriaDriver.getSharedPref().getString("driver_id")).trim();
        try {
            // The isRegistered guard stops a second onActivityCreated on the same instance from
            // registering twice, which EventBus reports as an error.
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Gson gson = new Gson();
        // The order JSON is also stored encrypted, and Gson maps it onto OrderData.
        String orderdata = AES.getAes().decrypt(PrinoriaDriver.getSharedPref().getString("order_data")).trim();
        orderData = gson.fromJson(orderdata, OrderData.class);
        // When parsing yields null, the rider card stays empty and order_id is not rewritten.
        if (orderData != null) {
            tvUserName.setText(orderData.getRiderData().getName());
            tvUSerAddress.setText(orderData.getPickupAddress());
            // The average rating arrives as a string, so a non-numeric value throws
            // NumberFormatException here.
            RatingDriver.setRating(Float.parseFloat(orderData.getRiderData().getRate_avg()));
            Picasso.with(getContext())
                    .load("https://api.example/assets/uploads/rider/" + orderData.getRiderData().getImage())
                    .placeholder(R.drawable.image_placeholder)
                    .transform(new CircleTransform())
                    .fit()
                    .into(ivUserProfile);
            celphoneNumber = orderData.getRiderData().getPhone();
            countryCode = orderData.getRiderData().getCountryCode();
            // Saves the order id, encrypted, under order_id.
            PrinoriaDriver.getSharedPref().putString("order_id", AES.getAes().encrypt(orderData.getId()));
        }
        // When permission is missing, checkLocationPermission issues the request, and the map
        // loads later from onRequestPermissionsResult.
        if (checkLocationPermission()) {
            loadMap();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_arrived_ride;
    }

    /**
     * One handler serves all five buttons, chosen by view id.
     */
    @OnClick({R.id.tvCall, R.id.tvMessage, R.id.tvNotes, R.id.btnArrived, R.id.tvCancelRide})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvCall:
                ((PrinoriaDriver) getActivity().getApplication()).trackEvent("Button-Android", "Arrived Ride Page", "Call");
                // From Android 6.0 CALL_PHONE is a runtime permission. If it is not yet granted,
                // request 2001 is made and the call is placed from onRequestPermissionsResult once
                // the user allows it.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (checkCallPhonePermission()) {
                        callRider(countryCode + celphoneNumber);

                    }
                } else {
                    callRider(countryCode + celphoneNumber);
                }
                break;
            case R.id.tvMessage:
                ((PrinoriaDriver) getActivity().getApplication()).trackEvent("Button-Android", "Arrived Ride Page", "Message");
                // Opens the messaging app for the same number that a call would use.
                smsRider(countryCode + celphoneNumber);
                break;
            case R.id.tvNotes:
                // Shows the rider's special note in a dialog with a single dismiss button.
                new AlertDialog.Builder(getActivity())
                        .setTitle(R.string.app_name)
                        .setMessage(orderData.getSpecialNote())
                        .setPositiveButton(R.string.common_ok_uppercase, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                dialog.dismiss();
                            }
                        })
                        .create()
                        .show();
                break;
            case R.id.btnArrived:
                ((PrinoriaDriver) getActivity().getApplication()).trackEvent("Button-Android", "Arrived Ride Page", "Arrived");
                arrivedRide();
                break;
            case R.id.tvCancelRide:
                ((PrinoriaDriver) getActivity().getApplication()).trackEvent("Button-Android", "Arrived Ride Page", "Cancel Ride");
                // Replaces this screen with the cancel-ride flow.
                appNavigator.openCancelRideFragment(BaseActivity.PerformFragment.REPLACE, true);
                break;
        }
    }

    /**
     * Tells the server that the driver has reached the pickup, and shows a loader while the
     * request runs.
     */
    private void arrivedRide() {
        showLoading();
        tripDao.arrivedOrder(navContext, orderData.getId(), driverId, new TaskCompleteListener<OrderDataResponse>() {
            @Override
            public void onSuccess(OrderDataResponse response) {
                hideLoading();
                // Unregisters before navigating, so location events stop reaching this fragment
                // once the start-ride screen replaces it.
                EventBus.getDefault().unregister(ArrivedRideFragment.this);
                appNavigator.openStartRideFragment(BaseActivity.PerformFragment.REPLACE);

            }

            @Override
            public void onFailure(ExceptionType exceptionType, OrderDataResponse response) {
                hideLoading();
                // The fragment may already be detached when the response arrives, and getString
                // needs an attached context.
                if (getActivity() != null) {
                    showMsg(response != null ? response.getMessage() : getString(R.string.bad_server_response));
                }
            }
        });
    }


    /**
     * Configures the map, seeds the current and previous driver coordinates, then hands over to
     * setUpMap for the first route.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {


        mMap = googleMap;

        // If neither location permission is granted, the map stays unconfigured and no route is
        // drawn.
        if (ActivityCompat.checkSelfPermission(getActivity(), android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getActivity(), android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

            return;
        }
        // Centres the camera on the last stored location at zoom 15 while the route is being
        // prepared.
        if (!PrinoriaDriver.getSharedPref().getString("latitude").equalsIgnoreCase("") && !PrinoriaDriver.getSharedPref().getString("longitude").equalsIgnoreCase("") && mMap != null) {
            CameraPosition cameraPosition = new CameraPosition.Builder().target(new LatLng(Double.parseDouble(PrinoriaDriver.getSharedPref().getString("latitude")), Double.parseDouble(PrinoriaDriver.getSharedPref().getString("longitude")))).zoom(15).build();
            mMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
        }
        mMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
        mMap.getUiSettings().setCompassEnabled(false);
        // Adds 15 pixels of bottom padding to the map.
        mMap.setPadding(0, 0, 0, 15);
        // Moves the current coordinates into the previous ones first, so the car marker can be
        // rotated by the bearing between the two positions.
        if (!stringLatitude.equalsIgnoreCase("") && !stringLongitude.equalsIgnoreCase("")) {
            stringLatitude_last = "" + stringLatitude;
            stringLongitude_lats = "" + stringLongitude;
        }
        // Takes the location service's latest fix if it has one; otherwise the strings keep their
        // earlier values.
        if (LocationHelperService.currentLatLng != null) {
            stringLatitude = "" + LocationHelperService.currentLatLng.latitude;
            stringLongitude = "" + LocationHelperService.currentLatLng.longitude;

        }
        setUpMap();

    }

    /**
     * Because of the try, malformed pickup coordinates or an empty driver position skip route
     * drawing instead of crashing.
     */
    public void setUpMap() {
        try {
            pickUpLocation = new LatLng(Double.parseDouble(orderData.getPickupLatitude()), Double.parseDouble(orderData.getPickupLongitude()));
            if (!stringLatitude.toString().equalsIgnoreCase("")
                    && !stringLongitude.toString().equalsIgnoreCase("")) {
                currentLatLongDriver = new LatLng(Double.parseDouble(stringLatitude), Double.parseDouble(stringLongitude));
            }
            polyline = mMap.addPolyline(new PolylineOptions());
            // Requests a route when either pickup coordinate is non-empty.
            if (!orderData.getPickupLatitude().equalsIgnoreCase("")
                    || !orderData.getPickupLongitude().equalsIgnoreCase("")) {
                UpdateRoute(orderData.getPickupLatitude().toString(),
                        orderData.getPickupLongitude().toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Clears the map and draws the car at the driver's position. The route request and the bounds
     * camera wait until the map has loaded, because newLatLngBounds needs the map to have a size.
     */
    private void UpdateRoute(String plat, String plong) {

        // clear removes every marker and polyline, including the placeholder polyline from
        // setUpMap and the pickup marker.
        mMap.clear();

        final LatLng driverPoint = new LatLng(Double.parseDouble(stringLatitude), Double.parseDouble(stringLongitude));

        final LatLng pickUpPoint = new LatLng(Double.parseDouble(plat), Double.parseDouble(plong));

        builder = new LatLngBounds.Builder();

        if (now != null) {
            now.remove();
        }
        // Draws a rotated icon when a previous position exists, and an unrotated one otherwise.
        if (!stringLatitude_last.equalsIgnoreCase("")) {
            now = setMarker(mMap, driverPoint, R.drawable.car_small, true);
        } else {
            now = setMarker(mMap, driverPoint, R.drawable.car_small, false);
        }

        currentLatLongDriver = driverPoint;

        mMap.setOnMapLoadedCallback(new GoogleMap.OnMapLoadedCallback() {
            @Override
            public void onMapLoaded() {
                try {

                    if (driverPoint != null && pickUpPoint != null) {
                        builder.include(driverPoint);
                        builder.include(pickUpPoint);

                        Routing routing = new Routing(Routing.TravelMode.DRIVING);
                        routing.registerListener(ArrivedRideFragment.this);
                        routing.execute(driverPoint, pickUpPoint);

                        // getDimension gives dp_70 in pixels, truncated to int, and this is used
                        // as padding around the bounds.
                        CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngBounds(builder.build(), (int) getResources().getDimension(R.dimen.dp_70));

                        mMap.animateCamera(cameraUpdate);


                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Adds a flat marker with the given icon. With showticks, its rotation is the bearing from the
     * previous coordinates to the current ones, in degrees east of true north: from 0,0 to 1,0 it
     * is 0, and from 0,0 to 0,1 it is about 90. With showticks but no previous coordinates, no
     * marker is added and null is returned.
     */
    public Marker setMarker(GoogleMap map, LatLng position, int resource, boolean showticks) {

        Marker mMarker = null;
        if (showticks) {
            if (!stringLatitude_last.equalsIgnoreCase("")) {
                Location startPoint = new Location("gps");
                startPoint.setLatitude(Double.parseDouble(stringLatitude_last));
                startPoint.setLongitude(Double.parseDouble(stringLongitude_lats));

                Location endPoint = new Location("gps");
                endPoint.setLatitude(Double.parseDouble(stringLatitude));
                endPoint.setLongitude(Double.parseDouble(stringLongitude));

                float Bearingangle = startPoint.bearingTo(endPoint);
                mMarker = map.addMarker(new MarkerOptions().position(position).icon(BitmapDescriptorFactory.fromResource(resource)).rotation(Bearingangle).flat(true));
            }
        } else {
            mMarker = map.addMarker(new MarkerOptions().position(position).icon(BitmapDescriptorFactory.fromResource(resource)).flat(true));
        }
        return mMarker;
    }


    /**
     * Returns true only when both location permissions are granted. Otherwise it requests both and
     * returns false, leaving the outcome to onRequestPermissionsResult. The two branches make the
     * same request and differ only in what they log.
     */
    public boolean checkLocationPermission() {
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        if (!shouldShowRequestPermissionRationale(android.Manifest.permission.ACCESS_FINE_LOCATION) && !shouldShowRequestPermissionRationale(android.Manifest.permission.ACCESS_COARSE_LOCATION)) {
            Log.i("checkPermissionBefore", "false");
            requestPermissions(new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION},
                    MY_PERMISSIONS_REQUEST_LOCATION);
            Log.i("checkPermissionAfter", "false");
        } else {
            requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION},
                    MY_PERMISSIONS_REQUEST_LOCATION);
            Log.i("checkPermission", "true");
        }
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_LOCATION: {
                // Entries follow the requested order, fine then coarse, and both must be granted
                // for the map to load.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {

                    Log.i("requstPerResult", "true");
                    try {
                        loadMap();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    Log.i("requstPerResult", "false");
                }
                return;
            }

            // Same request code as in checkCallPhonePermission. A grant here places the pending call.
            case 2001: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    callRider(countryCode + celphoneNumber);
                }
                return;
            }
        }
    }



    /**
     * Reuses the map fragment already under R.id.map, or adds a new one, then asks for the map
     * asynchronously; the work continues in onMapReady.
     */
    public void loadMap() {
        try {
            if (isGooglePlayServicesAvailable()) {

                // Connects the shared Google API client before the map is requested.
                HyperlinkGoogleMap.getInstance().connectGoogleApiClient();
                supportMapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map);
                if (supportMapFragment == null) {
                    supportMapFragment = SupportMapFragment.newInstance();
                    FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
                    transaction.replace(R.id.map, supportMapFragment).commit();

                }
                supportMapFragment.getMapAsync(this);
            }
        } catch (Exception e) {

            e.printStackTrace();

        }
    }

    /**
     * Returns true only when the status is SUCCESS. For problems the user can fix, it also shows
     * the platform's error dialog with request code 2404.
     */
    public boolean isGooglePlayServicesAvailable() {


        GoogleApiAvailability api = GoogleApiAvailability.getInstance();
        int status = api.isGooglePlayServicesAvailable(getActivity());
        Log.i("status", "" + status);
        if (status != ConnectionResult.SUCCESS) {
            if (api.isUserResolvableError(status)) {
                Dialog dialog = api.getErrorDialog(getActivity(), status, 2404);
                dialog.show();
            }
            // cannot connect to play services
            return false;
        } // can connect to services
        return true;
    }

    /**
     * If routing fails, the previous line, markers and labels stay on screen.
     */
    @Override
    public void onRoutingFailure() {

    }

    @Override
    public void onRoutingStart() {

    }

    /**
     * Fills the time and distance labels from the route and re-adds the pickup marker. It then
     * swaps the old polyline for a black, 6-pixel line through the route's points. Last, it moves
     * the camera to the driver at zoom 15, turned to the direction of travel when a previous
     * position exists.
     */
    @Override
    public void onRoutingSuccess(PolylineOptions polylineOptions, Route route) {
        IsRoutSucess = 0;
        route1 = route;

        LatLng start = new LatLng(Double.parseDouble(stringLatitude), Double.parseDouble(stringLongitude));
        // Spaces become line breaks, so "5 mins" becomes "5\nmins" before it is passed to
        // customMArker.
        String duration1 = route.getDurationText().replace(" ", "\n");
        String duration = route.getDurationText();
        String distance = route.getDistanceText();
        // The labels are only updated while the fragment is attached; the catch covers views that
        // are already unbound.
        if (getActivity() != null) {
            try {
                tvDistance.setText("" + duration);
                tvKm.setText(distance + " " + getString(R.string.away));
            } catch (NullPointerException e) {

            }
        }
        if (pickUpLocation != null) {
            customMArker(pickUpLocation, duration1);
        }
        if (!stringLatitude_last.equalsIgnoreCase("")) {
            Location startPoint = new Location("gps");
            startPoint.setLatitude(Double.parseDouble(stringLatitude_last));
            startPoint.setLongitude(Double.parseDouble(stringLongitude_lats));

            Location endPoint = new Location("gps");
            endPoint.setLatitude(Double.parseDouble(stringLatitude));
            endPoint.setLongitude(Double.parseDouble(stringLongitude));

            float Bearingangle = startPoint.bearingTo(endPoint);
            cameraPosition = new CameraPosition.Builder().target(start).zoom(15).bearing(Bearingangle).build();
        } else {
            cameraPosition = new CameraPosition.Builder().target(start).zoom(15).build();
        }
        PolylineOptions polyoptions = new PolylineOptions();
        // Removes the previous route line so only one is shown.
        polyline.remove();
        polyoptions.color(Color.parseColor("#000000"));
        polyoptions.width(6);
        polyoptions.addAll(polylineOptions.getPoints());
        polyline = mMap.addPolyline(polyoptions);
        try {
            mMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * EventBus delivers each Location here, and the work is posted to the UI thread because it
     * touches markers and the camera.
     */
    public void onEvent(final Location location) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Keeps the outgoing coordinates as the previous ones, so the bearing can be
                // computed from them.
                if (!stringLatitude.equalsIgnoreCase("") && !stringLongitude.equalsIgnoreCase("")) {
                    stringLatitude_last = "" + stringLatitude;
                    stringLongitude_lats = "" + stringLongitude;
                    Log.i("aaa", "aaa");

                }
                stringLatitude = "" + location.getLatitude();
                stringLongitude = "" + location.getLongitude();

                // Animates only when both the latitude and the longitude strings differ from the
                // previous ones.
                if (!stringLatitude.equalsIgnoreCase("" + stringLatitude_last) && !stringLongitude.equalsIgnoreCase("" + stringLongitude_lats)) {
                    showAnimation(location);
                }
            }
        });
    }


    /**
     * Moves the car marker from its current position to the new fix over one second with a linear
     * animator. Nothing happens before the first car marker exists.
     */
    public void showAnimation(final Location location) {
        if (now != null) {
            final LatLng startPosition = now.getPosition();
            final LatLng endPosition = new LatLng(location.getLatitude(), location.getLongitude());
            final float startRotation = now.getRotation();
            final LatLngInterpolator latLngInterpolator = new LatLngInterpolator.LinearFixed();
            if (now != null) {
                now.remove();
            }

            // Redraws the car at the new coordinates, rotated as setMarker decides, before the
            // animation starts.
            LatLng gps = new LatLng(Double.parseDouble(stringLatitude), Double.parseDouble(stringLongitude));
            if (!stringLatitude_last.equalsIgnoreCase("")) {
                now = setMarker(mMap, gps, R.drawable.car_small, true);
            } else {
                now = setMarker(mMap, gps, R.drawable.car_small, false);
            }
            ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, 1);
            valueAnimator.setDuration(1000);
            valueAnimator.setInterpolator(new LinearInterpolator());
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    try {
                        // Fraction runs from 0 to 1 across the one-second animation.
                        float v = valueAnimator.getAnimatedFraction();
                        LatLng newPosition = latLngInterpolator.interpolate(v, startPosition, endPosition);
                        now.setPosition(newPosition);
                        double distance = distance(newPosition.latitude, newPosition.longitude, currentLatLongDriver.latitude, currentLatLongDriver.longitude);
                        LatLng from = new LatLng(location.getLatitude(), location.getLongitude());
                        // Great-circle distance in miles between the animated point and the target
                        // fix. At fraction 1 the interpolated point equals the fix, so the
                        // distance drops below the threshold.
                        double dist = distance(newPosition.latitude, newPosition.longitude, from.latitude, from.longitude);
                        // marker has reached the new location: redraw it and refresh the route
                        if (dist < 0.00001) {
                            if (now != null) {
                                now.remove();
                            }
                            LatLng gps = new LatLng(Double.parseDouble(stringLatitude), Double.parseDouble(stringLongitude));
                            if (!stringLatitude_last.equalsIgnoreCase("")) {
                                Location startPoint = new Location("gps");
                                startPoint.setLatitude(Double.parseDouble(stringLatitude_last));
                                startPoint.setLongitude(Double.parseDouble(stringLongitude_lats));

                                Location endPoint = new Location("gps");
                                endPoint.setLatitude(Double.parseDouble(stringLatitude));
                                endPoint.setLongitude(Double.parseDouble(stringLongitude));

                                float Bearingangle = startPoint.bearingTo(endPoint);
                                now = setMarker(mMap, gps, R.drawable.car_small, true);
                                cameraPosition = new CameraPosition.Builder().target(from).zoom(15).bearing(Bearingangle).build();

                            } else {
                                now = setMarker(mMap, gps, R.drawable.car_small, false);
                                cameraPosition = new CameraPosition.Builder().target(from).zoom(15).build();
                            }
                            prevLoc = location;
                            // Requests a new route from the new driver position to the pickup.
                            if (IsRoutSucess == 0) {
                                IsRoutSucess = 0;
                                UpdateRoute1(orderData.getPickupLatitude(), orderData.getPickupLongitude());
                            }

                        }
                    } catch (Exception ex) {
                    }
                }
            });
            valueAnimator.start();
        }
    }

    /**
     * Works like UpdateRoute but does not clear the map or move the camera. It only records the
     * driver position and requests a route, which onRoutingSuccess then draws.
     */
    private void UpdateRoute1(String plat, String plong) {

        final LatLng driverPoint = new LatLng(Double.parseDouble(stringLatitude), Double.parseDouble(stringLongitude));

        final LatLng pickUpPoint = new LatLng(Double.parseDouble(plat), Double.parseDouble(plong));

        currentLatLongDriver = driverPoint;
        if (driverPoint != null && pickUpPoint != null) {
            builder = new LatLngBounds.Builder();
            builder.include(driverPoint);
            builder.include(pickUpPoint);

            Routing routing = new Routing(Routing.TravelMode.DRIVING);
            routing.registerListener(ArrivedRideFragment.this);
            routing.execute(driverPoint, pickUpPoint);

        }
    }


    /**
     * Interpolates between two coordinates for the car marker animation.
     */
    private interface LatLngInterpolator {
        LatLng interpolate(float fraction, LatLng a, LatLng b);

        class LinearFixed implements LatLngInterpolator {
            @Override
            public LatLng interpolate(float fraction, LatLng a, LatLng b) {
                // Latitude is interpolated linearly; for example, fraction 0.5 from 10 to 20 gives
                // 15.
                double lat = (b.latitude - a.latitude) * fraction + a.latitude;
                double lngDelta = b.longitude - a.longitude;
                // take the shorter way across the antimeridian
                if (Math.abs(lngDelta) > 180) {
                    // From 170 to -170 the delta is -340, which becomes 20, so the path runs 20
                    // degrees east through 180 instead of 340 degrees west.
                    lngDelta -= Math.signum(lngDelta) * 360;
                }
                // The result can leave the range -180 to 180, for example 170 + 20 = 190, and
                // LatLng wraps it to -170.
                double lng = lngDelta * fraction + a.longitude;
                return new LatLng(lat, lng);
            }
        }
    }

    /**
     * Haversine great-circle distance using an Earth radius of 3958.75 miles. One degree of
     * latitude apart at the same longitude gives about 3958.75 × 0.01745, or 69.1 miles.
     */
    public static double distFrom(double lat1, double lng1, double lat2, double lng2) {
        double earthRadius = 3958.75;
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double sindLat = Math.sin(dLat / 2);
        double sindLng = Math.sin(dLng / 2);
        // The haversine term: squared half-angle sines, with the longitude part scaled by the
        // cosines of both latitudes.
        double a = Math.pow(sindLat, 2) + Math.pow(sindLng, 2)
                * Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2));
        // Central angle in radians; atan2 keeps it stable for very small and near-antipodal
        // separations.
        double c = 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
        double dist = earthRadius * c;
        return dist; //output distance, in miles
    }

    /**
     * Same haversine as distFrom; the animator uses it to detect when the marker has reached its
     * target.
     */
    private double distance(double lat1, double lng1, double lat2, double lng2) {
        double earthRadius = 3958.75;
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double sindLat = Math.sin(dLat / 2);
        double sindLng = Math.sin(dLng / 2);
        double a = Math.pow(sindLat, 2) + Math.pow(sindLng, 2)
                * Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2));
        double c = 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
        double dist = earthRadius * c;
        return dist; //output distance, in miles
    }

    /**
     * Opens directions from the current coordinates to the pickup in the Google Maps app. If that
     * app is missing, startActivity throws and the catch ignores the tap.
     */
    @OnClick(R.id.btnSImageMapArrivedRide)
    public void onClick() {
        try {
            // For a driver at 12.5,77.6 and a pickup at 12.6,77.7 the query is
            // saddr=12.5,77.6&daddr=12.6,77.7.
            String url = "http://maps.google.com/maps?saddr=" + stringLatitude + "," + stringLongitude + "&daddr=" + orderData.getPickupLatitude() + "," + orderData.getPickupLongitude();

            Intent intent = new Intent(android.content.Intent.ACTION_VIEW,
                    Uri.parse(url));
            intent.setPackage("com.google.android.apps.maps");
            startActivity(intent);
        } catch (Exception e) {

        }
    }


    /**
     * Replaces the pickup marker, but only while the map exists and the fragment is attached.
     */
    public void customMArker(LatLng pickUpLatLng, String duration) {
        if (mMap != null) {
            if (getActivity() != null) {
                BitmapDescriptor pickUpIcon = BitmapDescriptorFactory.fromResource(R.drawable.start_location_2_small);
                if (marker2 != null)
                    marker2.remove();
                marker2 = mMap.addMarker(new MarkerOptions().position(pickUpLatLng).icon(pickUpIcon));
            }
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops location events once the fragment is destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    //send sms to rider
    public void smsRider(String phoneNum) {
        if (phoneNum != null) {
            try {
                Intent i = new Intent(Intent.ACTION_VIEW);
                // The smsto scheme opens a messaging app addressed to the number, with an empty
                // body.
                i.setData(Uri.parse("smsto:" + phoneNum));
                i.putExtra("sms_body", "");
                getActivity().startActivity(i);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    //call rider
    public void callRider(String phone) {
        if (phone != null) {
            try {
                // ACTION_CALL dials at once without showing the dialer, so it needs CALL_PHONE;
                // without it startActivity throws SecurityException, which the catch logs.
                Intent intent = new Intent(Intent.ACTION_CALL);
                intent.setData(Uri.parse("tel:" + phone));
                startActivity(intent);
            } catch (Exception e) {
                Log.e("Demo application", "Failed to invoke call", e);
            }
        }
    }


    /**
     * Returns true when CALL_PHONE is granted. Otherwise it requests the permission with code 2001
     * and returns false, and onRequestPermissionsResult places the call if the user allows it.
     * Both branches make the same request.
     */
    public boolean checkCallPhonePermission() {
        if (ContextCompat.checkSelfPermission(getActivity(),
                android.Manifest.permission.CALL_PHONE)
                != PackageManager.PERMISSION_GRANTED) {
            if (shouldShowRequestPermissionRationale(android.Manifest.permission.CALL_PHONE)) {
                requestPermissions(
                        new String[]{android.Manifest.permission.CALL_PHONE},
                        2001);
            } else {
                requestPermissions(
                        new String[]{android.Manifest.permission.CALL_PHONE},
                        2001);
            }
            return false;
        } else {
            return true;
        }
    }
}
