/*
 * Shows the screen where a driver, already matched to an order, starts the ride. It reads the
 * order and driver id from encrypted shared preferences, fills in the rider's name, address and
 * photo, and draws a driving route from the driver to the drop-off. The map loads only once both
 * location permissions are held, either straight from onActivityCreated or later from
 * onRequestPermissionsResult. After that, the onMapReady retry loop and EventBus location events
 * can each try to draw the route, and the setMap flag limits drawing to one call. A five-minute
 * timer plays a reminder sound, and pressing Start reports the start to the server and replaces
 * this screen with the end-ride screen.
 */
package com.prinoria.driver.fragment;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.location.Location;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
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
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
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

import java.util.ArrayList;

public class StartRideFragment extends BaseFragment implements OnMapReadyCallback, RoutingListener {
    /**
     * Request code for the fine and coarse location request; onRequestPermissionsResult matches on
     * it to decide whether to load the map.
     */
    private static final int MY_PERMISSIONS_REQUEST_LOCATION = 1000;
    @BindView(R.id.btnSImageMapStartRide)
    ImageView btnSImageMapStartRide;
    @BindView(R.id.llProfile)
    LinearLayout llProfile;
    @BindView(R.id.ivUserProfile)
    ImageView ivUserProfile;
    @BindView(R.id.tvUserName)
    CustomTextview tvUserName;
    @BindView(R.id.tvUSerAddress)
    CustomTextview tvUSerAddress;
    @BindView(R.id.RatingDriver)
    RatingBar RatingDriver;
    @BindView(R.id.linearLayout)
    LinearLayout linearLayout;
    @BindView(R.id.tvSos)
    CustomTextview tvSos;
    @BindView(R.id.btnStartRide)
    CustomButton btnStartRide;
    @BindView(R.id.map)
    FrameLayout map;
    @BindView(R.id.tvMessageStartRide)
    CustomTextview tvMessageStartRide;
    @BindView(R.id.tvCallStartRide)
    CustomTextview tvCallStartRide;
    @BindView(R.id.tvCancelRideStart)
    CustomTextview tvCancelRideStart;
    @BindView(R.id.tvDistance)
    CustomTextview tvDistance;
    @BindView(R.id.tvKm)
    CustomTextview tvKm;
    @BindView(R.id.btnEndRide)
    CustomButton btnEndRide;
    @BindView(R.id.timebox)
    LinearLayout timebox;
    @BindView(R.id.userBox)
    RelativeLayout userBox;
    /**
     * Reminder sound player, created in playMusics, stopped in stopMusic and released and cleared
     * in onDestroy. Being static, it is the same field for every instance of this fragment.
     */
    private static MediaPlayer mp;
    /**
     * Five-minute reminder timer started in onActivityCreated and cancelled in onDestroy.
     */
    CountDownTimer countDownTimer;
    /**
     * Rider phone number and country code from the order, joined as countryCode + celphoneNumber
     * for calls and messages; both stay null when no order was stored.
     */
    private String celphoneNumber;
    private String countryCode;
    private GoogleMap mMap;
    /**
     * Raw list rebuilt on each setMAp call with the current and drop-off points; only its size
     * gates the routing request.
     */
    private ArrayList markerPoints;
    /**
     * Delivery point, left null unless the order has an address, latitude and longitude.
     */
    LatLng dropoff;
    private Routing routing;
    /**
     * Car marker at the driver's position, placed when the route is drawn.
     */
    private Marker now;
    /**
     * Latest known driver position, seeded from LocationHelperService in onMapReady and
     * overwritten by every location event; the external navigation button reads it.
     */
    private LatLng currentLatlng;
    /**
     * Both the onMapReady retry loop and onEvent run on the main thread, so checking and clearing
     * this flag there lets the route be requested at most once.
     */
    public boolean setMap = true;
    SupportMapFragment supportMapFragment;
    OrderData orderData;
    TripDao tripDao = new TripDao();
    String driverId;
    /**
     * Copies of the delivery address and coordinates; they stay empty strings when the order lacks
     * any of them.
     */
    String dropoffAddress = "";
    String dropLat = "";
    String dropLog = "";

    /**
     * Layout that the base fragment inflates in onCreateView.
     */
    @Override
    protected int getLayout() {
        return R.layout.fragment_start_ride;
    }


    /**
     * Reports this screen to the application object's trackFragment under "Start Ride" as soon as
     * the fragment is created.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((PrinoriaDriver) (getActivity().getApplication())).trackFragment("Start Ride");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The base class inflates getLayout(), and the views must be bound before the touch
        // listeners below use them.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);

        // Swallow touches so they don't reach the map underneath
        userBox.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        timebox.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The check is needed because this method can run again for the same instance, and
        // EventBus throws when a subscriber that is already registered registers again.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        // Play a reminder sound if the ride hasn't been started within five minutes
        countDownTimer = new CountDownTimer(300000, 1000) {

            // Ticks every 1000 ms but does nothing; only onFinish, after 300000 ms (five minutes),
            // has an effect.
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                playMusics();
            }
        }.start();

        // The order is kept as encrypted JSON under "order_data". It is decrypted, trimmed and
        // parsed with Gson, and the null check below covers the case where parsing gives null.
        orderData = new Gson().fromJson(AES.getAes().decrypt(PrinoriaDriver.getSharedPref().getString("order_data")).trim(), OrderData.class);

        if (orderData != null) {
            tvUserName.setText(orderData.getRiderData().getName());
            tvUSerAddress.setText(orderData.getDeliveryAddress());
            // Loads the rider's photo by appending the image file name to the upload path, with a
            // placeholder while loading, cut to a circle and fitted to the view.
            Picasso
                    .with(getContext())
                    .load("https://api.ridehail.example/assets/uploads/rider/" + orderData.getRiderData().getImage())
                    .placeholder(R.drawable.image_placeholder)
                    .transform(new CircleTransform())
                    .fit()
                    .into(ivUserProfile);
            // Kept for the call and message buttons.
            celphoneNumber = orderData.getRiderData().getPhone();
            countryCode = orderData.getRiderData().getCountryCode();
        }

        // Decrypted driver id, sent with the start-order request in callStartRide.
        driverId = AES.getAes().decrypt(PrinoriaDriver.getSharedPref().getString("driver_id")).trim();

        // dropoff is set only when address, latitude and longitude are all non-empty. Otherwise it
        // stays null, and setMAp and onRoutingSuccess draw nothing.
        if (orderData != null && !orderData.getDeliveryAddress().equalsIgnoreCase("") && !orderData.getDeliveryLatitude().equalsIgnoreCase("")
                && !orderData.getDeliveryLongitude().equalsIgnoreCase("")) {
            // Coordinates are stored as strings; parseDouble turns, for example, "12.5" into 12.5.
            dropoff = new LatLng(Double.parseDouble(orderData.getDeliveryLatitude()), Double.parseDouble(orderData.getDeliveryLongitude()));
            dropoffAddress = orderData.getDeliveryAddress();
            dropLat = orderData.getDeliveryLatitude();
            dropLog = orderData.getDeliveryLongitude();
        }


        // When a permission is missing, checkLocationPermission asks for it and returns false. The
        // map then loads from onRequestPermissionsResult once both permissions are granted.
        if (checkLocationPermission()) {
            loadMap();
        }

    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // Called by the map fragment after getMapAsync in loadMap. The stored map is what setMAp,
        // onRoutingSuccess, customMArker and onEvent check before drawing.
        mMap = googleMap;
        Log.i("map", "ready");
        // Returns before any camera or route work when neither location permission is held, so
        // this path then never draws the route.
        if (ActivityCompat.checkSelfPermission(getActivity(), android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getActivity(), android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // Centers the camera at zoom 15 on the last position saved in shared preferences, if both
        // values are non-empty, so the map shows something before the route bounds are applied.
        if (!PrinoriaDriver.getSharedPref().getString("latitude").equalsIgnoreCase("") && !PrinoriaDriver.getSharedPref().getString("longitude").equalsIgnoreCase("")) {
            if (mMap != null) {
                CameraPosition cameraPosition = new CameraPosition.Builder().target(new LatLng(Double.parseDouble(PrinoriaDriver.getSharedPref().getString("latitude")), Double.parseDouble(PrinoriaDriver.getSharedPref().getString("longitude")))).zoom(15).build();
                mMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
            }
        }
        // Seeds the position from the location service's static field, so the first retry can draw
        // without waiting for a location event.
        if (LocationHelperService.currentLatLng != null) {
            currentLatlng = LocationHelperService.currentLatLng;
        }

        // Retry every two seconds until a current location is known, then draw the route once
        final Handler handler = new Handler();
        // The first check runs 2000 ms after the map is ready.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The runnable reposts itself every 2000 ms only while currentLatlng is null and the
                // fragment is attached. Once a location exists it stops reposting, whether or not
                // it drew anything.
                if (currentLatlng != null) {
                    if (setMap) {
                        setMAp(currentLatlng, dropoff);
                        setMap = false;
                    }
                } else if (getActivity() != null) {
                    handler.postDelayed(this, 2000);
                }
            }
        }, 2000);

    }

    /**
     * Clears the map, places the car marker, fits the camera to both points and starts an
     * asynchronous driving-route request whose result arrives in onRoutingSuccess. It does nothing
     * unless the map, a context and both points exist.
     */
    public void setMAp(LatLng current, LatLng dropLocation) {
        markerPoints = new ArrayList();
        try {

            if (mMap != null && getContext() != null && current != null && dropLocation != null) {
                // Clearing first removes markers and lines from any earlier call.
                mMap.clear();
                MapsInitializer.initialize(getContext());
                mMap.getUiSettings().setMyLocationButtonEnabled(false);
                mMap.getUiSettings().setCompassEnabled(false);
                mMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                mMap.setPadding(0, 0, 0, 15);
                markerPoints.add(current);
                markerPoints.add(dropLocation);
                MarkerOptions center = new MarkerOptions()
                        .position(current)
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.car_small));

                now = mMap.addMarker(center);
                LatLngBounds.Builder builder = new LatLngBounds.Builder();
                builder.include(current);
                builder.include(dropLocation);
                // The bounds hold just the two points, so both the car and the drop-off fit on
                // screen, with the dp_40 dimension in pixels as padding.
                CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(builder.build(), (int) getResources().getDimension(R.dimen.dp_40));
                mMap.animateCamera(cu);
                // True here, since two points were just added.
                if (markerPoints.size() >= 2) {
                    // This fragment is the listener, so the routing result comes back through
                    // onRoutingStart, onRoutingFailure and onRoutingSuccess.
                    routing = new Routing(Routing.TravelMode.DRIVING);
                    routing.registerListener(this);
                    routing.execute(current, dropLocation);
                }
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }

    }

    /**
     * Returns true only when both fine and coarse location are granted. Otherwise both branches
     * make the same request under MY_PERMISSIONS_REQUEST_LOCATION and differ only in their log
     * lines, and the method returns false.
     */
    public boolean checkLocationPermission() {

        if (ContextCompat.checkSelfPermission(getActivity(), android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(getActivity(), android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

            // Should we show an explanation?
            if (shouldShowRequestPermissionRationale(android.Manifest.permission.ACCESS_FINE_LOCATION)
                    || shouldShowRequestPermissionRationale(android.Manifest.permission.ACCESS_COARSE_LOCATION)) {

                requestPermissions(
                        new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}
                        , MY_PERMISSIONS_REQUEST_LOCATION);

                Log.i("checkPermission", "true");

            } else {

                // No explanation needed, we can request the permission.
                Log.i("checkPermissionBefore", "false");
                requestPermissions(
                        new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}
                        , MY_PERMISSIONS_REQUEST_LOCATION);
                Log.i("checkPermissionAfter", "false");


                // MY_PERMISSIONS_REQUEST_LOCATION is an app-defined int constant. The callback method gets the result of the request.
            }
            return false;
        } else {

            return true;
        }
    }

    public void onResume() {
        super.onResume();
    }

    /**
     * Failures are ignored, so the map keeps the car marker and camera but gets no route line or
     * drop-off marker.
     */
    @Override
    public void onRoutingFailure() {

    }

    @Override
    public void onRoutingStart() {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // 1000 is the location request from checkLocationPermission. 2001 is the CALL_PHONE
        // request from checkCallPhonePermission.
        switch (requestCode) {
            // The map loads only when the first two results are both granted; a denial leaves the
            // map unloaded with only a log entry.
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
            // 2001 is the literal used by checkCallPhonePermission; on a grant, the call that was
            // held back when the button was tapped is placed now.
            case 2001: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    callRider(countryCode + celphoneNumber);
                }
                return;
            }

        }
    }

    /**
     * Needs Play services. It reuses a map fragment already attached under R.id.map in the child
     * fragment manager, or adds a new one, then asks for the map asynchronously so that onMapReady
     * follows.
     */
    public void loadMap() {
        try {
            if (isGooglePlayServicesAvailable()) {
                HyperlinkGoogleMap.getInstance().connectGoogleApiClient();

                supportMapFragment = (SupportMapFragment)
                        getChildFragmentManager().findFragmentById(R.id.map);
                // Looking the fragment up first keeps a second map fragment from being added when
                // loadMap runs again for the same view.
                if (supportMapFragment == null) {
                    supportMapFragment = SupportMapFragment.newInstance();
                    FragmentManager fragmentManager = getChildFragmentManager();

                    fragmentManager.beginTransaction().replace(R.id.map, supportMapFragment).commit();
                }
                supportMapFragment.getMapAsync(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true only on ConnectionResult.SUCCESS. For errors the user can resolve, it first
     * shows the Play services error dialog with request code 2404, and it returns false in either
     * case.
     */
    public boolean isGooglePlayServicesAvailable() {
        GoogleApiAvailability googleApiAvailability = GoogleApiAvailability.getInstance();
        int status = googleApiAvailability.isGooglePlayServicesAvailable(getActivity());
        Log.i("status", "" + status);
        if (status != ConnectionResult.SUCCESS) {
            if (googleApiAvailability.isUserResolvableError(status)) {
                googleApiAvailability.getErrorDialog(getActivity(), status, 2404).show();
            }
            return false;
        }
        return true;
    }

    @Override
    public void onRoutingSuccess(PolylineOptions polylineOptions, Route route) {
        // Draws only when both a drop-off and a map exist: it adds the drop-off marker, fills in
        // the duration and distance texts, and draws the route line.
        if (dropoff != null && mMap != null) {
            // Spaces become line breaks, so a duration such as "12 mins" would be split over two
            // lines.
            String durationLabel = route.getDurationText().replace(" ", "\n");
            customMArker(dropoff, durationLabel);
            String duration = route.getDurationText();
            String distannce = route.getDistanceText();
            if (getActivity() != null) {
                // Any NullPointerException while setting the texts is swallowed, so the route line
                // below is still drawn.
                try {
                    tvDistance.setText("" + duration);
                    // A distance such as "3.2 km" is shown followed by a space and the "away"
                    // string.
                    tvKm.setText("" + distannce + " " + getString(R.string.away));
                } catch (NullPointerException e) {

                }
            }
            PolylineOptions polyOptions = new PolylineOptions();
            polyOptions.color(Color.parseColor("#000000"));
            polyOptions.width(6);
            polyOptions.addAll(polylineOptions.getPoints());
            mMap.addPolyline(polyOptions);
        }
    }

    /**
     * EventBus delivers posted Location objects here by parameter type, on the posting thread. The
     * work is moved to the main thread because the map and the setMap flag are used there.
     */
    public void onEvent(final Location location) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Every location updates the position, even after the route is drawn, so the
                // navigation button uses the latest one.
                currentLatlng = new LatLng(location.getLatitude(), location.getLongitude());

                // Before the map is ready the flag stays set, so onMapReady draws the route.
                if (dropoff != null && mMap != null) {
                    if (setMap) {
                        setMAp(currentLatlng, dropoff);
                        setMap = false;

                    }

                }
            }
        });


    }

    /**
     * One handler for six bottom-panel controls, chosen by view id. Start, message, call and
     * cancel each report a button event through the application object's trackEvent first; SOS
     * does not.
     */
    @OnClick({R.id.btnStartRide, R.id.btnEndRide, R.id.tvMessageStartRide, R.id.tvCallStartRide,  R.id.tvCancelRideStart,R.id.tvSos})
    public void onClick(View view) {

        switch (view.getId()) {

            case R.id.btnStartRide:
                // Start silences the reminder sound before the server call.
                stopMusic();
                ((PrinoriaDriver) (getActivity().getApplication())).trackEvent("Button-Android", "Start Ride Page", "Start ");
                callStartRide();

                break;
            case R.id.tvMessageStartRide:
                ((PrinoriaDriver) (getActivity().getApplication())).trackEvent("Button-Android", "Arrived Ride Page", "Message");
                smsRider(countryCode + celphoneNumber);
                break;
            case R.id.tvCallStartRide:
                ((PrinoriaDriver) (getActivity().getApplication())).trackEvent("Button-Android", "Arrived Ride Page", "Call");
                // From Android M on, CALL_PHONE is a runtime permission. If it is missing, it is
                // requested, and the call is placed from onRequestPermissionsResult once granted.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (checkCallPhonePermission()) {
                        callRider(countryCode + celphoneNumber);
                    }
                } else {
                    callRider(countryCode + celphoneNumber);
                }

                break;
            case R.id.tvCancelRideStart:
                ((PrinoriaDriver) (getActivity().getApplication())).trackEvent("Button-Android", "Start Ride Page", "Cancel Ride");
                // Replaces this screen with the cancel-ride screen.
                appNavigator.openCancelRideFragment(BaseActivity.PerformFragment.REPLACE, true);
                break;
            case R.id.tvSos:
                // Shows the SOS text in a dialog with only an OK button.
                showAlertMessageSos(getString(R.string.sos_message));
                break;
            default:
                break;
        }
    }


    /**
     * Requires orderData to be non-null, because its id is read for the request.
     */
    private void callStartRide() {
        showLoading();
        // On success, unregisters from EventBus before replacing this screen, so later location
        // events no longer reach this fragment. On failure, while the fragment is still attached,
        // the loading view is hidden and the server's message, or without a response a general
        // one, is shown.
        tripDao.startOrder(navContext, orderData.getId(), driverId, new TaskCompleteListener<OrderDataResponse>() {
            @Override
            public void onSuccess(OrderDataResponse response) {
                hideLoading();
                EventBus.getDefault().unregister(StartRideFragment.this);
                appNavigator.openEndRideFragment(BaseActivity.PerformFragment.REPLACE);
            }

            @Override
            public void onFailure(ExceptionType exceptionType, OrderDataResponse response) {
                if (getActivity() != null) {
                    hideLoading();
                    showMsg(response != null ? response.getMessage() : getString(R.string.bad_server_response));
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The reminder timer and the sound are stopped together, and the player is released. mp
        // is static, so it is shared across instances of this fragment.
        if (countDownTimer != null) {
            stopMusic();
            countDownTimer.cancel();
        }
        if (mp != null) {
            mp.release();
            mp = null;
        }

        // Balances the register call in onActivityCreated; on the success path, callStartRide has
        // already unregistered.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Adds the drop-off marker with the end-location icon; mMap must be set, which
     * onRoutingSuccess checks before calling.
     */
    public void customMArker(LatLng dropoff, String duration) {


        BitmapDescriptor icon = BitmapDescriptorFactory.fromResource(R.drawable.end_location_2_small);
        MarkerOptions markerOptions = new MarkerOptions().position(dropoff).icon(icon);
        mMap.addMarker(markerOptions);

    }

    /**
     * Creates a new player for the start-trip sound, assigns it to the static mp and plays it once
     * from the beginning; an IllegalStateException is caught and logged.
     */
    public void playMusics() {
        try {
            mp = MediaPlayer.create(getActivity(), R.raw.start_trip_new);
            mp.setLooping(false);
            mp.seekTo(0);
            mp.start();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    /**
     * Stops without releasing, so the release in onDestroy still frees the player. Stopping a
     * player in an invalid state throws IllegalStateException, which is caught and logged.
     */
    public void stopMusic() {
        try {
            if (mp != null) {
                mp.stop();
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the Google Maps app with directions from the current position to the delivery
     * coordinates. Any exception, such as no known position yet or the app not being installed, is
     * swallowed, and the tap does nothing.
     */
    @OnClick(R.id.btnSImageMapStartRide)
    public void onClick() {
        try {
            String googleMapURL = "http://maps.google.com/maps?saddr=" + currentLatlng.latitude + "," +currentLatlng.longitude + "&daddr=" + orderData.getDeliveryLatitude() + "," + orderData.getDeliveryLongitude();
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(googleMapURL));
            // Setting the package limits the intent to the Google Maps app.
            intent.setPackage("com.google.android.apps.maps");
            startActivity(intent);
        } catch (Exception e) {

        }
    }

    /**
     * Opens a message composer addressed to the number through the smsto scheme, with an empty
     * body; failures are logged.
     */
    public void smsRider(String phone) {
        if (phone != null) {
            try {
                Intent sendIntent = new Intent(Intent.ACTION_VIEW);
                sendIntent.setData(Uri.parse("smsto:" + phone));
                sendIntent.putExtra("sms_body", "");
                getActivity().startActivity(sendIntent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Places the call at once with ACTION_CALL, which needs the CALL_PHONE permission; any
     * exception from starting it is caught and logged.
     */
    public void callRider(String phoneNumber) {
        if (phoneNumber != null) {
            try {
                Intent intent = new Intent(Intent.ACTION_CALL);
                intent.setData(Uri.parse("tel:" + phoneNumber));
                startActivity(intent);


            } catch (Exception e) {
                Log.e("Demo application", "Failed to invoke call", e);
            }
        }
    }


    /**
     * Returns true when CALL_PHONE is granted. Otherwise it requests the permission under 2001 and
     * returns false, so the caller must not place the call yet.
     */
    public boolean checkCallPhonePermission() {
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {

            if (shouldShowRequestPermissionRationale(Manifest.permission.CALL_PHONE)) {

                if (shouldShowRequestPermissionRationale(Manifest.permission.CALL_PHONE)) {
                    requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, 2001);
                }

            } else {

                requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, 2001);

            }
            return false;
        } else {
            return true;
        }
    }


    /**
     * Builds and shows a dialog titled with the app name whose single button only dismisses it,
     * and returns that dialog.
     */
    public AlertDialog showAlertMessageSos(String message) {
        AlertDialog alertDialog = new AlertDialog.Builder(getActivity())
                .setTitle(R.string.app_name)
                .setMessage(message)
                .setPositiveButton(R.string.common_ok_uppercase, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create();
        alertDialog.show();
        return alertDialog;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

}
