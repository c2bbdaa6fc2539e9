/*
 * Shows the ride in progress to the driver: the rider's card, a car marker and a driving route to
 * the drop-off on a Google map, and the button that ends the ride. Setup runs in this order:
 * onCreate restores the persisted distance, onCreateView binds the views, and onActivityCreated
 * reads the stored order, checks location permission and calls loadMap. The map callback from
 * loadMap places the car and requests a route, and onRoutingSuccess draws the result. Location
 * fixes arrive through EventBus in onEvent, which smooths them, adds to a distance total in meters
 * kept in shared preferences, and animates the marker; a finished animation can request a fresh
 * route. Ending the ride sends that total in kilometres to the server, either directly for
 * intercity rides or after reverse-geocoding the drop-off, then resets the total, stores the
 * returned order and opens the invoice.
 */
package com.prinoria.driver.fragment;

import android.Manifest;
import android.animation.ValueAnimator;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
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
import butterknife.Unbinder;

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
import com.prinoria.driver.utils.KalmanFilter;
import com.squareup.picasso.Picasso;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * Implements RoutingListener so that Routing requests started here report back to
 * onRoutingSuccess, and OnMapReadyCallback so that getMapAsync in loadMap ends in onMapReady.
 */
public class EndRideFragment extends BaseFragment implements RoutingListener, OnMapReadyCallback {

    /**
     * Order being delivered, decoded in onActivityCreated from the encrypted "order_data"
     * preference; most later methods read it without a null check, so they rely on that decode
     * having succeeded.
     */
    private OrderData orderData;

    /**
     * Kalman-filtered position from the latest location event; it is used only to accumulate
     * distance, while the marker, route and camera use the raw strings declared below.
     */
    LatLng currentLatlng;

    @BindView(R.id.llProfile)
    LinearLayout llProfile;
    @BindView(R.id.ivUserProfile)
    ImageView ivUserProfile;
    @BindView(R.id.tvUserName)
    CustomTextview tvUserName;
    @BindView(R.id.tvUSerAddress)
    CustomTextview tvUSerAddress;

    /**
     * tvDistance receives the route's duration text and tvKm its distance text followed by the
     * "away" string, both set in onRoutingSuccess.
     */
    @BindView(R.id.tvDistance)
    CustomTextview tvDistance;
    @BindView(R.id.tvKm)
    CustomTextview tvKm;
    @BindView(R.id.btnStartRide)
    CustomButton btnStartRide;

    @BindView(R.id.btnEndRide)
    CustomButton btnEndRide;


    @BindView(R.id.userBox)
    RelativeLayout userBox;
    @BindView(R.id.RatingDriver)
    RatingBar RatingDriver;
    /**
     * Running trip distance in meters, the sum of Location.distanceBetween results; it is mirrored
     * as a string in the "distance" preference so it survives a new fragment, and divided by 1000
     * when sent to the server.
     */
    float Distance = 0;
    @BindView(R.id.tvSos)
    CustomTextview tvSos;

    Unbinder unbinder;

    private GoogleMap mMap;
    CameraPosition cameraPosition;
    /**
     * Sends the end-ride requests for both ride types.
     */
    TripDao tripDao = new TripDao();
    /**
     * Car marker on the map; updates remove it and add a new one instead of moving it, except
     * during the animation, where its position is set frame by frame.
     */
    Marker now = null;
    /**
     * Drop-off point for the pin drawn after a route arrives; stays null when the order has no
     * usable drop-off coordinates.
     */
    LatLng DropOffLocation;
    Location prevLoc = new Location("");
    /**
     * Bounds holding the driver and the drop-off, rebuilt for each route request.
     */
    LatLngBounds.Builder builder;


    /**
     * Last raw fix from onEvent, null until the first event; the end-ride button prefers it to the
     * service's position.
     */
    @Nullable
    private Location currentLocation;

    @Override
    protected int getLayout() {
        return R.layout.fragment_end_rider;
    }

    /**
     * Latest raw fix as decimal strings, empty until a fix is known; the _last pair holds the fix
     * before it. Together they give the bearing used to rotate the car and the map, and an empty
     * _last value means no bearing can be computed yet.
     */
    String stringLatitude = "";
    String stringLongitude = "";
    String stringLatitude_last = "";
    String stringLongitude_lats = "";
    LatLng currentLatLongDriver;
    Polyline polyline;
    Marker marker2;
    String address;

    String driverId;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        // Binding here, before onActivityCreated runs, is what makes userBox, timebox and the
        // other views usable there.
        unbinder = ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((PrinoriaDriver) getActivity().getApplication()).trackFragment("End Ride");
        // A stored "0.0" or "" means no total is running, so Distance stays 0; any other value
        // resumes the total, e.g. "1523.4" continues from 1523.4 meters.
        if (PrinoriaDriver.getSharedPref().getString("distance") != null &&
                !PrinoriaDriver.getSharedPref().getString("distance").equals("0.0") && !PrinoriaDriver.getSharedPref().getString("distance").equals(""))
            Distance = Float.parseFloat(PrinoriaDriver.getSharedPref().getString("distance"));
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        try {
            // The isRegistered guard keeps a repeated onActivityCreated from registering the same
            // subscriber twice; onDestroy unregisters it.
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        userBox.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true; // if true, touch event will be consumed and wont reach your map
            }
        });

        timebox.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true; // if true, touch event will be consumed and wont reach your map
            }
        });


        // The order is stored as AES-encrypted JSON; it is decrypted, trimmed and mapped to
        // OrderData by Gson.
        orderData = new Gson().fromJson(AES.getAes().decrypt(PrinoriaDriver.getSharedPref().
                getString("order_data")).trim(), OrderData.class);

        if (orderData != null) {

            tvUserName.setText(orderData.getRiderData().getName());
            tvUSerAddress.setText(orderData.getDeliveryAddress());
            // The rider's average rating arrives as a string; Float.parseFloat throws on a value
            // that is not a number.
            RatingDriver.setRating(Float.parseFloat(orderData.getRiderData().getRate_avg()));
            // Picasso loads the rider photo asynchronously, shows the placeholder meanwhile, and
            // crops the image to a circle with CircleTransform.
            Picasso.with(getContext())
                    .load("https://api.rides.example/assets/uploads/rider/" + orderData.getRiderData().getImage()) // thumbnail url goes here
                    .placeholder(R.drawable.image_placeholder)
                    .transform(new CircleTransform())
                    .fit()
                    .into(ivUserProfile);

        }


        driverId =AES.getAes().decrypt(PrinoriaDriver.getSharedPref().getString("driver_id")).trim();
        // The drop-off is set only when the address and both coordinates are non-empty, so
        // Double.parseDouble is never reached with an empty string here.
        if(!orderData.getDeliveryAddress().equalsIgnoreCase("") && !orderData.getDeliveryLatitude().equalsIgnoreCase("") &&  !orderData.getDeliveryLongitude().equalsIgnoreCase("")){

            DropOffLocation = new LatLng(Double.parseDouble(orderData.getDeliveryLatitude()),Double.parseDouble(orderData.getDeliveryLongitude()));
        }


        // Without permission, checkLocationPermission starts a request, and loadMap is called
        // later from onRequestPermissionsResult instead.
        if (checkLocationPermission()) {
            loadMap();
        }
    }

    /**
     * Smooths raw fixes using each fix's accuracy and time before distance is measured; the
     * constructor argument is passed through as given.
     */
    private KalmanFilter kalmanFilter = new KalmanFilter(28f);
    private LatLng oldLatLng;
    /**
     * EventBus subscriber for Location events; the work is moved to the UI thread because it
     * changes map markers and fields that map callbacks read.
     */
    public void onEvent(final Location location) {

        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // Kept for the end-ride button, which geocodes this last raw fix.
                currentLocation = location;

                // The previous filtered point is saved before the new one is computed, so the pair
                // spans exactly one event; on the first event it is null and no distance is added.
                oldLatLng = EndRideFragment.this.currentLatlng;

                EndRideFragment.this.currentLatlng = kalmanFilter.process(
                        location.getLatitude(),
                        location.getLongitude(),
                        location.getAccuracy(),
                        location.getTime()
                );

                // The current raw fix moves into the _last pair before it is overwritten, but only
                // once a current fix exists.
                if (!stringLatitude.equalsIgnoreCase("") && !stringLongitude.equalsIgnoreCase("")) {

                    stringLatitude_last = "" + stringLatitude;
                    stringLongitude_lats = "" + stringLongitude;
                }

                stringLatitude = "" + location.getLatitude();
                stringLongitude = "" + location.getLongitude();

                // The marker is animated only when the latitude text and the longitude text both
                // changed; a fix that repeats either coordinate exactly is skipped.
                if (!stringLatitude.equalsIgnoreCase(stringLatitude_last) && !stringLongitude.equalsIgnoreCase(stringLongitude_lats)) {
                    showAnimation(location);
                }

                try {

                    // A stored non-zero total replaces the in-memory one before the step is added;
                    // a stored "0.0" or "" leaves Distance as it is.
                    if (PrinoriaDriver.getSharedPref().getString("distance") != null &&
                            !PrinoriaDriver.getSharedPref().getString("distance").equals("0.0") && !PrinoriaDriver.getSharedPref().getString("distance").equals(""))
                        Distance = Float.parseFloat(PrinoriaDriver.getSharedPref().getString("distance"));

                    // Example: filtered points 12 m apart raise Distance from 1000 to 1012, which
                    // is stored as "1012.0". A failure in this block, such as a stored value that
                    // is not a number, silently drops the step.
                    if (EndRideFragment.this.currentLatlng != null && EndRideFragment.this.oldLatLng != null) {
                        float[] smalldistance = new float[1];
                        Location.distanceBetween(EndRideFragment.this.oldLatLng.latitude, EndRideFragment.this.oldLatLng.longitude, EndRideFragment.this.currentLatlng.latitude, EndRideFragment.this.currentLatlng.longitude, smalldistance);
                        Distance = Distance + smalldistance[0];
                        PrinoriaDriver.getSharedPref().putString("distance", String.valueOf(Distance));
                    }
                } catch (Exception e) {
                    // Do Nothing...
                }
            }
        });
    }


    @Override
    public void onMapReady(GoogleMap googleMap) {

        // mMap stays null until this callback, so the location and routing code either checks it
        // or runs only after setUpMap.
        mMap = googleMap;

        Log.i("map", "ready");

        // Returns without drawing anything unless at least one of the two location permissions is
        // granted.
        if (ActivityCompat.checkSelfPermission(getActivity(), android.Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED && ActivityCompat.
                checkSelfPermission(getActivity(), android.Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {

            return;
        }

        // Centres on the position stored under "latitude" and "longitude" at zoom 15; the nested
        // mMap check belongs to this if.
        if (!PrinoriaDriver.getSharedPref().getString("latitude").equalsIgnoreCase("") && !PrinoriaDriver.getSharedPref().getString("longitude").equalsIgnoreCase(""))

            if (mMap != null) {

                CameraPosition cameraPosition = new CameraPosition.Builder()

                        .target(new LatLng(Double.parseDouble(PrinoriaDriver.getSharedPref().getString("latitude")),
                                Double.parseDouble(PrinoriaDriver.getSharedPref().getString("longitude")))) // Sets the center of the map to location user
                        .zoom(15)                          // Sets the zoom
                        .build();                           // Creates a CameraPosition from the builder

                mMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));

            }


        // Same shift as in onEvent: the current fix becomes the previous one before the service's
        // latest position replaces it, so setUpMap can rotate the car.
        if (!stringLatitude.equalsIgnoreCase("") && !stringLongitude.equalsIgnoreCase("")) {

            stringLatitude_last = "" + stringLatitude;
            stringLongitude_lats = "" + stringLongitude;
        }

        // LocationHelperService.currentLatLng is a static last-known position; when it is null,
        // the strings keep whatever onEvent wrote.
        if (LocationHelperService.currentLatLng != null) {
            stringLatitude = "" + LocationHelperService.currentLatLng.latitude;
            stringLongitude = "" + LocationHelperService.currentLatLng.longitude;
        }

        if (mMap != null)
            setUpMap();
    }


    /**
     * Adds an empty polyline, which onRoutingSuccess later removes and replaces, then places the
     * car and schedules the route through UpdateRoute.
     */
    public void setUpMap() {
        try {

            // Here the drop-off is recomputed whenever the address is neither "" nor a single
            // space; empty coordinates then throw, and the catch below skips the rest.
            if(!orderData.getDeliveryAddress().equalsIgnoreCase("") && !orderData.getDeliveryAddress().equalsIgnoreCase(" ")){

                DropOffLocation = new LatLng(Double.parseDouble(orderData.getDeliveryLatitude()),Double.parseDouble(orderData.getDeliveryLongitude()));
            }

            // currentLatLongDriver is read by the animation's test of how close the marker is to
            // the driver.
            if(!stringLatitude.toString().equalsIgnoreCase("") && !stringLongitude.toString().equalsIgnoreCase(""))
                currentLatLongDriver =new LatLng(Double.parseDouble(stringLatitude),Double.parseDouble(stringLongitude));

            PolylineOptions options = new PolylineOptions();
            polyline = mMap.addPolyline(options);
            UpdateRoute(orderData.getDeliveryLatitude(), orderData.getDeliveryLongitude());
        }
        catch (Exception e){
            // If no raw fix is known yet, parsing the empty strings in UpdateRoute throws and ends
            // here, leaving the empty polyline and no car marker.
            e.printStackTrace();
        }

    }

    /**
     * Returns true only if both fine and coarse location are granted; otherwise it requests both
     * and returns false, and the answer arrives in onRequestPermissionsResult. The two branches
     * make the same request and differ only in their log lines.
     */
    public boolean checkLocationPermission() {
        if (ContextCompat.checkSelfPermission(getActivity(),
                Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                &&
                ContextCompat.checkSelfPermission(getActivity(),
                        Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {

            return true;
        } else {
            if (shouldShowRequestPermissionRationale(
                    Manifest.permission.ACCESS_FINE_LOCATION) ||
                    shouldShowRequestPermissionRationale(
                            Manifest.permission.ACCESS_COARSE_LOCATION)) {
                requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION},
                        MY_PERMISSIONS_REQUEST_LOCATION);
                Log.i("checkPermission", "true");

            } else {
                Log.i("checkPermissionBefore", "false");
                requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION},
                        MY_PERMISSIONS_REQUEST_LOCATION);
                Log.i("checkPermissionAfter", "false");
            }
            return false;
        }
    }

    /**
     * Request code that ties the requestPermissions calls to the matching case in
     * onRequestPermissionsResult.
     */
    private static final int MY_PERMISSIONS_REQUEST_LOCATION = 1000;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The map is loaded only when both results are granted, in the order fine then coarse, as
        // requested.
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_LOCATION: {
                // If request is cancelled, the result arrays are empty.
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
        }
    }

    /**
     * Reuses a SupportMapFragment already attached to R.id.map when there is one, so a second call
     * does not stack another map; either way getMapAsync leads to onMapReady.
     */
    public void loadMap() {
        try {
            if (isGooglePlayServicesAvailable()) {

                // Connects the shared Google API client before the map is requested.
                HyperlinkGoogleMap.getInstance().connectGoogleApiClient();

                supportMapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map);
                if (supportMapFragment == null) {
                    supportMapFragment = SupportMapFragment.newInstance();
                    getChildFragmentManager().beginTransaction().replace(R.id.map, supportMapFragment).commit();
                }
                supportMapFragment.getMapAsync(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    SupportMapFragment supportMapFragment;

    /**
     * Returns true only for ConnectionResult.SUCCESS; for an error the user can resolve, the Play
     * services dialog is also shown, but the result is still false.
     */
    public boolean isGooglePlayServicesAvailable() {
        GoogleApiAvailability googleApiAvailability = GoogleApiAvailability.getInstance();
        int status = googleApiAvailability.isGooglePlayServicesAvailable(getActivity());

        Log.i("status", status + "");

        if (status != ConnectionResult.SUCCESS) {
            if (googleApiAvailability.isUserResolvableError(status)) {
                googleApiAvailability.getErrorDialog(getActivity(), status, 2404).show();
            }
            return false;
        }
        return true;
    }



    /**
     * Re-routing in showAnimation runs while this equals 0, the only value that any code here
     * assigns to it.
     */
    int IsRoutSucess = 0;
    /**
     * The car marker is replaced and is rotated only when an earlier fix exists.
     */
    private void UpdateRoute(String dropOffLatitude, String dropOffLongitude) {

        // Both points are parsed from strings; an empty stringLatitude throws
        // NumberFormatException, which is handled by the caller's catch.
        final LatLng driverPoint = new LatLng(Double.parseDouble(stringLatitude), Double.parseDouble(stringLongitude));
        final LatLng dropOffPoint = new LatLng(Double.parseDouble(dropOffLatitude), Double.parseDouble(dropOffLongitude));

        builder = new LatLngBounds.Builder();

        // The old car marker is removed before the new one is added, so only one car shows.
        if(now != null){
            now.remove();
        }

        if (!stringLatitude_last.equalsIgnoreCase("")) {
            now = setMarker(mMap, driverPoint, R.drawable.car_small, true);

        }
        else{
            now = setMarker(mMap, driverPoint, R.drawable.car_small, false);
        }

        this.currentLatLongDriver = driverPoint;

        // The route request and the bounds fitting wait for the map-loaded callback, because
        // newLatLngBounds with padding needs a laid-out map. Setting the callback again replaces
        // the earlier one.
        mMap.setOnMapLoadedCallback(new GoogleMap.OnMapLoadedCallback() {
            @Override
            public void onMapLoaded() {
                try {
                    Log.i("mapLoaded", "true");
                    // With a drop-off address, the camera fits both points with dp_70 padding and
                    // a route is requested; without one, the camera centres on the service's
                    // position at zoom 15.
                    if (!orderData.getDeliveryAddress().equalsIgnoreCase("") && !orderData.getDeliveryAddress().equalsIgnoreCase(" ")) {
                    if (driverPoint != null && dropOffPoint != null) {
                        builder.include(driverPoint);
                        builder.include(dropOffPoint);
                        Routing routing = new Routing(Routing.TravelMode.DRIVING);
                        routing.registerListener(EndRideFragment.this);
                        routing.execute(driverPoint, dropOffPoint);
                        CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngBounds(
                                builder.build(),
                                (int) getResources().getDimension(R.dimen.dp_70));
                        mMap.animateCamera(cameraUpdate);
                    }
                } else {
                        if (LocationHelperService.currentLatLng != null) {
                            cameraPosition = new CameraPosition.Builder()

                                    .target(LocationHelperService.currentLatLng) // Sets the center of the map to location user
                                    .zoom(15)                          // Sets the zoom
                                    .build();                           // Creates a CameraPosition from the builder

                            mMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });


    }

    Route route1 = null;

    /**
     * Draws the route and updates the time and distance labels, then centres the camera on the
     * driver at zoom 15, turned to the direction of travel when a previous fix exists.
     */
    @Override
    public void onRoutingSuccess(PolylineOptions mPolylineOptions, Route route) {

        IsRoutSucess = 0;
        route1 = route;
        // The camera targets the raw current fix, not the start of the route.
        LatLng loc = new LatLng(Double.parseDouble(stringLatitude), Double.parseDouble(stringLongitude));

        String title = route.getDurationText();
        // Spaces become line breaks, e.g. "12 mins" becomes "12" and "mins" on two lines.
        title = title.replace(" ", "\n");
        if(DropOffLocation != null ){
            customMArker(DropOffLocation, title);
        }

        String duration = route.getDurationText();
        String distance = route.getDistanceText();

        try {
            // getActivity() is null once the fragment is detached, and the label update is skipped
            // then.
            if (getActivity() != null) {
                tvDistance.setText("" + duration);
                tvKm.setText(distance + " " + getString(R.string.away));
            }
        } catch (NullPointerException e) {
            //Do Nothing...
        }


        // Bearing from the previous raw fix to the current one, in degrees east of true north;
        // e.g. moving due east gives 90.
        if (!stringLatitude_last.equalsIgnoreCase("")) {

            Location location1 = new Location("gps");
            location1.setLatitude(Double.parseDouble(stringLatitude_last));
            location1.setLongitude(Double.parseDouble(stringLongitude_lats));

            Location location2 = new Location("gps");
            location2.setLatitude(Double.parseDouble(stringLatitude));
            location2.setLongitude(Double.parseDouble(stringLongitude));

            float bearing = location1.bearingTo(location2);

            cameraPosition = new CameraPosition.Builder()

                    .target(loc) // Sets the center of the map to location user
                    .zoom(15)                          // Sets the zoom
                    .bearing(bearing)
                    .build();
        } else {
            cameraPosition = new CameraPosition.Builder()

                    .target(loc) // Sets the center of the map to location user
                    .zoom(15)                          // Sets the zoom
                    .build();
        }


        PolylineOptions polyOptions = new PolylineOptions();
        // The previous polyline is removed before the black 6-pixel route is added, so routes
        // never stack; on the first success this is the empty polyline from setUpMap.
        polyline.remove();
        polyOptions.color(Color.parseColor("#000000"));
        polyOptions.width(6);
        polyOptions.addAll(mPolylineOptions.getPoints());
        polyline = mMap.addPolyline(polyOptions);
        try {
            mMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onRoutingFailure() {

    }

    @Override
    public void onRoutingStart() {

    }



    /**
     * Keeps a single drop-off pin: marker2 is removed before the new one is added. Nothing happens
     * while the map is not ready or the fragment is detached.
     */
    private void customMArker(LatLng latLng, String markerTitle) {
        try {

            if(mMap != null  && getActivity() != null) {
                BitmapDescriptor dropOffIcon = BitmapDescriptorFactory
                        .fromResource(R.drawable.end_location_2_small);

                if (marker2 != null) {
                    marker2.remove();
                }
                this.marker2 = mMap.addMarker(new MarkerOptions()
                        .position(latLng)
                        .icon(dropOffIcon));
            }
        }
        catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Adds a flat marker with the given icon; when rotate is true, the marker is turned by the
     * bearing from the previous raw fix to the current one. With rotate true and no previous fix,
     * nothing is added and null is returned, which is why callers pass true only when
     * stringLatitude_last is set.
     */
    public Marker setMarker(GoogleMap googleMap, LatLng latLng, int drawable, boolean rotate) {


        Marker mark = null;

        if (rotate) {
            if (!stringLatitude_last.equalsIgnoreCase("")) {

                Location location1 = new Location("gps");
                location1.setLatitude(Double.parseDouble(stringLatitude_last));
                location1.setLongitude(Double.parseDouble(stringLongitude_lats));

                Location location2 = new Location("gps");
                location2.setLatitude(Double.parseDouble(stringLatitude));
                location2.setLongitude(Double.parseDouble(stringLongitude));

                float bearing = location1.bearingTo(location2);


                mark = googleMap.addMarker(new MarkerOptions().position(latLng).icon(BitmapDescriptorFactory.fromResource(drawable)).rotation(bearing).flat(true));

            }
        } else {
            mark = googleMap.addMarker(new MarkerOptions().position(latLng).icon(BitmapDescriptorFactory.fromResource(drawable)).flat(true));


        }

        return mark;
    }


    /**
     * Replaces the car marker with one at the current fix, then slides it over one second from its
     * old position to the event location. When the marker reaches that location, it is placed
     * again, rotated if possible, and then either a new route is requested or the camera is moved.
     */
    public void showAnimation(final Location location) {

        if (now != null && mMap != null) {

            // The start position is read before the old marker is removed, because the animation
            // starts there.
            final LatLng startPosition = now.getPosition();
            final LatLng endPosition = new LatLng(location.getLatitude(), location.getLongitude());
            final float startRotation = now.getRotation();
            final LatLngInterpolator latLngInterpolator = new LatLngInterpolator.LinearFixed();

            if (now != null) {
                now.remove();
            }

            LatLng driverPoint = new LatLng(Double.parseDouble(stringLatitude), Double.parseDouble(stringLongitude));

            if (!stringLatitude_last.equalsIgnoreCase("")) {
                now = setMarker(mMap, driverPoint, R.drawable.car_small, true);
            }
            else{
                now = setMarker(mMap, driverPoint, R.drawable.car_small, false);
            }
            // The animator is started from onEvent's UI-thread runnable, so its update callbacks
            // also run on the UI thread, where markers may be changed.
            ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, 1);
            valueAnimator.setDuration(1000); // duration 1 second
            valueAnimator.setInterpolator(new LinearInterpolator());
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    try {

                        // Linear interpolation: e.g. at fraction 0.5 the marker sits halfway
                        // between the old and new positions.
                        float v = animation.getAnimatedFraction();
                        LatLng newPosition = latLngInterpolator.interpolate(v, startPosition, endPosition);
                        now.setPosition(newPosition);

                        // distance returns miles, so 0.000001 is about 1.6 mm.
                        if ((distance(newPosition.latitude, newPosition.longitude, currentLatLongDriver.latitude, currentLatLongDriver.longitude)) < 0.000001) {

                            prevLoc = location;
                        }

                        LatLng ln = new LatLng( location.getLatitude(),  location.getLongitude());
                        // Arrival test: at fraction 1 the interpolated point equals the target,
                        // within 0.00001 miles (about 1.6 cm).
                        if ((distance(newPosition.latitude, newPosition.longitude, ln.latitude, ln.longitude)) < 0.00001) {



                            if (now != null) {
                                now.remove();
                            }

                            LatLng driverPoint = new LatLng(Double.parseDouble(stringLatitude), Double.parseDouble(stringLongitude));

                            if (!stringLatitude_last.equalsIgnoreCase("")) {

                                Location location1 = new Location("gps");
                                location1.setLatitude(Double.parseDouble(stringLatitude_last));
                                location1.setLongitude(Double.parseDouble(stringLongitude_lats));

                                Location location2 = new Location("gps");
                                location2.setLatitude(Double.parseDouble(stringLatitude));
                                location2.setLongitude(Double.parseDouble(stringLongitude));

                                float bearing = location1.bearingTo(location2);

                                now = setMarker(mMap, driverPoint, R.drawable.car_small, true);
                                cameraPosition = new CameraPosition.Builder()

                                        .target(ln) // Sets the center of the map to location user
                                        .zoom(15)                          // Sets the zoom
                                        .bearing(bearing)
                                        .build();
                            }
                            else{
                                now = setMarker(mMap, driverPoint, R.drawable.car_small, false);
                                cameraPosition = new CameraPosition.Builder()

                                        .target(ln) // Sets the center of the map to location user
                                        .zoom(15)                          // Sets the zoom
                                        .build();
                            }

                            prevLoc = location;

                            // With drop-off coordinates, a new route is requested and
                            // onRoutingSuccess moves the camera; without them, the camera built
                            // above is applied here.
                            if (!orderData.getDeliveryLatitude().equalsIgnoreCase("") && !orderData.getDeliveryLongitude().equalsIgnoreCase("")) {

                                if (IsRoutSucess == 0) {
                                    IsRoutSucess = 0;
                                    UpdateRoute1(orderData.getDeliveryLatitude(), orderData.getDeliveryLongitude());
                                }
                            }  else {
                                mMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
                            }}

                    } catch (Exception ex) {

                    }
                }
            });
            valueAnimator.start();
        }

    }


    /**
     * Requests a route from the current raw fix to the drop-off without waiting for the map to
     * load; onRoutingSuccess does the drawing and moves the camera.
     */
    private void UpdateRoute1(String dropOffLatitude, String dropOffLongitude) {

        LatLng driverPoint = new LatLng(Double.parseDouble(stringLatitude), Double.parseDouble(stringLongitude));
        LatLng dropOffPoint = new LatLng(Double.parseDouble(dropOffLatitude), Double.parseDouble(dropOffLongitude));

        if (driverPoint != null && dropOffPoint != null) {

            this.currentLatLongDriver = driverPoint;
            builder = new LatLngBounds.Builder();
            builder.include(driverPoint);
            builder.include(dropOffPoint);
            Routing routing = new Routing(Routing.TravelMode.DRIVING);
            routing.registerListener(this);
            routing.execute(driverPoint, dropOffPoint);

        }

    }

    /**
     * Computes the intermediate marker positions for the slide in showAnimation.
     */
    private interface LatLngInterpolator {
        LatLng interpolate(float fraction, LatLng a, LatLng b);

        class LinearFixed implements LatLngInterpolator {
            @Override
            public LatLng interpolate(float fraction, LatLng a, LatLng b) {
                // Latitude is interpolated linearly, with no wrap-around.
                double lat = (b.latitude - a.latitude) * fraction + a.latitude;
                double lngDelta = b.longitude - a.longitude;
                // Take the shortest path across the 180th meridian.
                if (Math.abs(lngDelta) > 180) {
                    // Example: from longitude 179 to -179 the raw delta is -358; adding 360 gives
                    // 2, so at fraction 0.5 the result is 180 instead of 0.
                    lngDelta -= Math.signum(lngDelta) * 360;
                }
                double lng = lngDelta * fraction + a.longitude;
                return new LatLng(lat, lng);
            }
        }
    }

    /**
     * Haversine great-circle distance; 3958.75 is Earth's mean radius in miles, so the result is
     * in miles. Example: points 0.001 degrees of latitude apart give about 0.069 miles.
     */
    private double distance(double lat1, double lng1, double lat2, double lng2) {

        double earthRadius = 3958.75;

        double dLat = Math.toRadians(lat2 - lat1);

        double dLng = Math.toRadians(lng2 - lng1);

        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.sin(dLng / 2) * Math.
                sin(dLng / 2) * Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2));

        // c is the central angle in radians; the atan2 form stays accurate for very small
        // separations.
        double c = 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));

        return earthRadius * c;

    }

    @BindView(R.id.btnSImageMap)
    ImageView btnSImageMap;
    @BindView(R.id.map)
    FrameLayout map;
    @BindView(R.id.timebox)
    LinearLayout timebox;

    /**
     * Opens directions from the raw current fix to the drop-off in the Google Maps app; setPackage
     * restricts the intent to that app, so startActivity throws if the app is missing, and the
     * catch ignores that.
     */
    @OnClick(R.id.btnSImageMap)
    public void onClick() {
        try {

            String uri = "http://maps.google.com/maps?saddr=" + stringLatitude + "," + stringLongitude + "&daddr=" + orderData.getDeliveryLatitude() + "," + orderData.getDeliveryLongitude();
            Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(uri));
            intent.setPackage("com.google.android.apps.maps");
            startActivity(intent);
        }catch (Exception e){

        }
    }


    @OnClick({R.id.btnEndRide, R.id.tvSos})
    public void onClick(View view) {
        // Serves both the end-ride button and the SOS text, told apart by view id.
        switch (view.getId()) {
            case R.id.btnEndRide:
                ((PrinoriaDriver) getActivity().getApplication()).trackEvent("Button-Android", "End Ride Page", "End Ride");

                // Intercity rides end without an address lookup. Other rides reverse-geocode the
                // last event fix and fall back to the service position; with neither, the driver
                // is asked to try again.
                if (orderData.getRide_type().equalsIgnoreCase("Intercity")) {
                    wsCallDropOffInterCity();
                } else {

                    if (currentLocation != null) {
                        getAddressLetLong(currentLocation.getLatitude(), currentLocation.getLongitude());
                    } else if (LocationHelperService.currentLatLng != null) {
                        getAddressLetLong(LocationHelperService.currentLatLng.latitude, LocationHelperService.currentLatLng.longitude);
                    } else {
                        showMsg(getString(R.string.location_not_known));
                    }
                }
                break;
            case R.id.tvSos:
                ((PrinoriaDriver) getActivity().getApplication()).trackEvent("Button-Android", "End Ride Page", "SOS");
                // The SOS action only shows an informational dialog.
                showAlertMessageSos(getString(R.string.sos_message));
                break;
        }
    }


    /**
     * Starts the geocoding task; its onPostExecute calls wsCallDropOff.
     */
    private void getAddressLetLong(double latitude, double longitude) {
        Log.d(":::::::", "getAddressLetLong() called with: lat = [" + latitude + "], longitude = [" + longitude + "]");
        new GeocodeAsyncTask(latitude, longitude).execute();
    }

    /**
     * Reverse-geocodes one coordinate off the UI thread, showing the loading indicator from
     * onPreExecute until onPostExecute. As an inner class, it reads getContext() from the fragment
     * when it runs.
     */
    class GeocodeAsyncTask extends AsyncTask<Void, Void, String> {
        String errorMessage = "";
        private final double lat;
        private final double longitude;

        public GeocodeAsyncTask(double lat, double longitude) {
            this.lat = lat;
            this.longitude = longitude;
        }

        @Override
        protected void onPreExecute() {
            showLoading();
            Log.d(":::::::", "onPreExecute() called");
        }

        @Override
        protected String doInBackground(Void... none) {
            // Geocoder results come in the device's default locale.
            Geocoder geocoder = new Geocoder(getContext(), Locale.getDefault());
            List<Address> addresses = null;
            try {
                // Get just a single address.
                addresses = geocoder.getFromLocation(lat, longitude, 1);
                Log.d(":::::::", "doInBackground() called with: none = [" + none + "]");
                if (addresses != null && addresses.size() > 0) {
                    String address;
                    // Each part is prefixed with "", so a null field becomes the text "null",
                    // which the checks below then skip.
                    address = "" + addresses.get(0).getAddressLine(0);
                    String city = "" + addresses.get(0).getLocality();
                    String state = "" + addresses.get(0).getAdminArea();
                    String country = "" + addresses.get(0).getCountryName();
                    String postalCode = "" + addresses.get(0).getPostalCode();
                    String knownName = "" + addresses.get(0).getFeatureName();
                    // Parts are joined with ", " in the order address, city, state, country, e.g.
                    // "12 Main St, Springfield, IL, USA"; a missing street line makes the result
                    // start with ", ".
                    String addressName = "";
                    if (!address.trim().isEmpty() && !address.equals("null")) {
                        addressName = addressName + address;
                    }
                    if (!city.trim().isEmpty() && !city.equals("null")) {
                        addressName = addressName + ", " + city;
                    }
                    if (!state.trim().isEmpty() && !state.equals("null")) {
                        addressName = addressName + ", " + state;
                    }
                    if (!country.trim().isEmpty() && !country.equals("null")) {
                        addressName = addressName + ", " + country;
                    }
                    Log.d(":::::::", "doInBackground() called with: none = [" + none + "]");
                    return addressName;
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            // No result or an IOException yields an empty string, never null.
            return "";
        }

        @Override
        protected void onPostExecute(String dropOffAddress) {
            hideLoading();
            // The drop-off fields are set here because wsCallDropOff reads them as fields rather
            // than parameters; since the result is never null, the end-ride call is made even with
            // an empty address.
            dropoffaddress = dropOffAddress;
            dropLat = String.valueOf(lat);
            dropLog = String.valueOf(longitude);
            if (dropoffaddress != null) {
                wsCallDropOff();
            }
        }
    }

    String dropoffaddress;
    String dropLat, dropLog;

    /**
     * Ends an intercity ride with only the order id and the distance in kilometres; e.g. a
     * Distance of 1523.4 sends "1.5234".
     */
    private void wsCallDropOffInterCity() {
        showLoading();
        tripDao.endOrderInterCity(navContext, orderData.getId(), String.valueOf(Distance / 1000), new TaskCompleteListener<OrderDataResponse>() {
            @Override
            public void onSuccess(OrderDataResponse data) {
                hideLoading();
                // On success, the running total is reset to "0.0", so the next ride starts from
                // zero, and the server's updated order replaces the stored one, encrypted the same
                // way.
                PrinoriaDriver.getSharedPref().putString("distance", "0.0");
                PrinoriaDriver.getSharedPref().putString("order_data", AES.getAes().encrypt(new Gson().
                        toJson(data.getData())));
                if (getActivity() != null)
                    appNavigator.openInvoiceFragment(BaseActivity.PerformFragment.REPLACE);
            }

            @Override
            public void onFailure(ExceptionType eType, OrderDataResponse error) {
                // Loading is hidden and a message shown only while an activity is attached.
                if (error != null) {
                    if (getActivity() != null) {
                        hideLoading();
                        showMsg(error.getMessage());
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


    /**
     * Same flow as the intercity call, but it also sends the geocoded address and, as strings, the
     * coordinates that were geocoded.
     */
    private void wsCallDropOff() {
        showLoading();
        tripDao.endOrder(navContext, orderData.getId(), String.valueOf(Distance / 1000), dropoffaddress, dropLat, dropLog, new TaskCompleteListener<OrderDataResponse>() {
            @Override
            public void onSuccess(OrderDataResponse data) {
                hideLoading();
                PrinoriaDriver.getSharedPref().putString("distance", "0.0");
                PrinoriaDriver.getSharedPref().putString("order_data", AES.getAes().encrypt(new Gson().
                        toJson(data.getData())));
                if (getActivity() != null) {
                    appNavigator.openInvoiceFragment(BaseActivity.PerformFragment.REPLACE);
                }
            }

            @Override
            public void onFailure(ExceptionType eType, OrderDataResponse error) {
                if (error != null) {
                    if (getActivity() != null) {
                        hideLoading();
                        showMsg(error.getMessage());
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


    /**
     * Unregisters from EventBus to pair with the registration in onActivityCreated, so location
     * events stop reaching a destroyed fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Shows a single-button dialog titled with the app name; the button only dismisses it. The
     * created dialog is also returned.
     */
    public AlertDialog showAlertMessageSos(String message) {
        AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setTitle(R.string.app_name)
                .setMessage(message)
                .setPositiveButton(R.string.common_ok_uppercase, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create();
        dialog.show();
        return dialog;
    }

}
