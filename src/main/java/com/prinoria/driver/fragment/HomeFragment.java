/*
 * Runs the driver's home screen: a map with one marker at the driver's position, Online and
 * Offline buttons, a greeting, and a free or busy badge. onActivityCreated registers with
 * EventBus, checks location permission and loads the map, then reads the driver id and the user
 * profile from shared preferences, AES-decrypting both. When the map is ready, setUpMap takes one
 * location fix, fetches the user's details from the server and draws the screen for the returned
 * service state. After that, Location events from EventBus and the two buttons redraw it, all
 * sharing the service, status, user and currentLatLng fields; addMarker relies on mMap, which
 * onMapReady sets.
 */
package com.prinoria.driver.fragment;

import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.gson.Gson;
import com.prinoria.driver.R;
import com.prinoria.driver.application.PrinoriaDriver;
import com.prinoria.driver.dao.TripDao;
import com.prinoria.driver.dao.UserDao;
import com.prinoria.driver.encrypt.AES;
import com.prinoria.driver.hyperlinkgoogle.HyperlinkGoogleMap;
import com.prinoria.driver.pojo.User;
import com.prinoria.driver.pojo.UserResponse;
import com.prinoria.driver.rest_api.utils.ExceptionType;
import com.prinoria.driver.rest_api.utils.TaskCompleteListener;
import com.prinoria.driver.services.LocationHelperService;
import com.prinoria.driver.ui.CustomButton;
import com.prinoria.driver.ui.CustomTextview;
import com.prinoria.driver.utils.CircleTransform;
import com.squareup.picasso.Picasso;

import de.greenrobot.event.EventBus;

/**
 * Implements OnMapReadyCallback so that loadMap can pass this fragment to getMapAsync and receive
 * the GoogleMap in onMapReady.
 */
public class HomeFragment extends BaseFragment implements OnMapReadyCallback {

    @BindView(R.id.btnRide)
    CustomTextview btnRide;

    @BindView(R.id.btnOfLine)
    CustomButton btnOfLine;

    @BindView(R.id.map)
    FrameLayout map;

    @BindView(R.id.btnOnLine)
    CustomButton btnOnLine;

    @BindView(R.id.imageViewLocation)
    ImageView imageViewLocation;

    @BindView(R.id.relativeLayoutUserInteraction)
    RelativeLayout relativeLayoutUserInteraction;

    @BindView(R.id.tvOffline)
    CustomTextview tvOffline;

    @BindView(R.id.tvUserName)
    CustomTextview tvUserName;

    @BindView(R.id.textViewStatus)
    CustomTextview textViewStatus;

    @BindView(R.id.imageStatus)
    ImageView imageStatus;

    /**
     * The driver marker on the map; addMarker removes the old one before adding a new one, so only
     * one is shown at a time.
     */
    Marker marker;
    /**
     * Profile parsed from the encrypted "user_data" preference in onActivityCreated; its name
     * feeds the greeting and its free value feeds status.
     */
    User user;
    UserDao userDao = new UserDao();

    /**
     * Latitude and longitude of the latest EventBus location, as strings; both stay empty until
     * the first onEvent call.
     */
    String currentLatitude = "";
    String currentLongitude = "";
    /**
     * The previous values of currentLatitude and currentLongitude, copied just before onEvent
     * overwrites them.
     */
    String last_currentLatitude = "";
    String last_currentLongitude = "";
    /**
     * Service state compared case-insensitively with "Online" everywhere; any other value,
     * including the initial empty string, is drawn as offline.
     */
    String service = "";
    /**
     * Availability value: "Free" (any case) shows the free label with the start icon, and every
     * other value, including empty, shows busy with the end icon.
     */
    String status = "";

    SupportMapFragment supportMapFragment;
    /**
     * Decrypted id from the "driver_id" preference, sent with every online or offline request; it
     * stays null if decryption throws a NullPointerException.
     */
    String driverId;
    TripDao tripDao = new TripDao();
    /**
     * Request code passed to requestPermissions and matched again in onRequestPermissionsResult.
     */
    private static final int MY_PERMISSIONS_REQUEST_LOCATION = 1000;

    private GoogleMap mMap;
    /**
     * position holds the fix taken by setUpMap. currentLatLng is the latest known position,
     * updated by setUpMap, onEvent and onResume; the button handlers place the marker there.
     */
    private LatLng position,currentLatLng;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((PrinoriaDriver)getActivity().getApplication()).trackFragment("Home");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the @BindView fields and the @OnClick handlers to the inflated view, so the views
        // are usable only after this returns.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected int getLayout() {
        // Layout id supplied to the base class for inflating this fragment's view.
        return R.layout.fragment_home;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);


        // Registering lets onEvent(Location) receive posted locations; the isRegistered check
        // stops a repeated onActivityCreated from registering twice.
        if (!EventBus.getDefault()
                .isRegistered(this)) {
            EventBus.getDefault()
                    .register(this);
        }

        // The map loads here only if both location permissions are already granted. Otherwise
        // checkLocationPermission has started a request, and onRequestPermissionsResult loads the
        // map once the user grants it.
        if(checkLocationPermission()){
            loadMap();
        }

        try {
            // A NullPointerException here is swallowed and leaves driverId unset, so later server
            // calls send whatever value it holds.
            driverId = AES.getAes().decrypt(PrinoriaDriver.getSharedPref().getString("driver_id")).trim();
        }catch (NullPointerException e){

        }


        Gson gson = new Gson();

        // The profile is stored as encrypted JSON: it is decrypted, trimmed of padding whitespace,
        // then parsed by Gson into a User.
        String data = PrinoriaDriver.getSharedPref().getString("user_data");

        data = AES.getAes().decrypt(data);

        user = gson.fromJson(data.trim(), User.class);


        if(user != null) {
            try {
                tvUserName.setText(getString(R.string.hello) + user.getName());
                // Seeds status from the stored profile until the server's details or a location
                // event replace it.
                status = user.getFree();
            }catch (NullPointerException e){

            }
        }



        // consume touches so they do not reach the views below
        relativeLayoutUserInteraction.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true marks every touch as handled, which is what stops it reaching the
                // map beneath this panel.
                return true;
            }
        });

    }

    /**
     * One handler for three views, dispatched on the clicked view's id.
     */
    @OnClick({R.id.btnOnLine, R.id.btnOfLine, R.id.imageViewLocation})
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.btnOnLine:


                // send onLine request to server

                ((PrinoriaDriver) getActivity().getApplication())
                        .trackEvent("Button-Android", "Home Page", "Online");

                // Asks the server to set the driver Online. Buttons, labels and marker change only
                // in onSuccess, so a failed request leaves the screen as it was.
                userDao.serviceOnOff(getActivity(),driverId , "Online", new TaskCompleteListener<UserResponse>() {
                    @Override
                    public void onSuccess(UserResponse userResponse) {
                        service = "Online";
                        // The updates run inside a try, so a NullPointerException from any of them
                        // skips the rest rather than crashing the callback.
                        try {
                            btnOnLine.setVisibility(View.GONE);
                            btnOfLine.setVisibility(View.VISIBLE);
                            // getActivity() is null once the fragment has detached; getString and
                            // getResources would fail then, so the text and marker updates are
                            // skipped.
                            if (getActivity() != null) {
                                tvUserName.setText(getString(R.string.great) + user.getName());
                                tvOffline.setText(getActivity().getResources().getString(R.string.online));
                                // Redraws the marker at the last known position with the online
                                // icon; addMarker catches its own exceptions if no position or map
                                // is available yet.
                                addMarker(currentLatLng, R.drawable.driver_online);

                                // The badge follows status, which this handler does not change, so
                                // it keeps the last value from the profile, the server or onEvent.
                                if (status.equalsIgnoreCase("Free")) {
                                    textViewStatus.setText(getString(R.string.free));

                                    Picasso.with(getContext())
                                            .load(R.drawable.ic_start_location)
                                            .transform(new CircleTransform())
                                            .fit()
                                            .into(imageStatus);

                                } else {
                                    textViewStatus.setText(getString(R.string.busy));
                                    Picasso.with(getContext())
                                            .load(R.drawable.ic_end_location)
                                            .transform(new CircleTransform())
                                            .fit()
                                            .into(imageStatus);
                                }

                            }
                        }catch (NullPointerException e){

                        }
                    }

                    @Override
                    public void onFailure(ExceptionType exceptionType, UserResponse userResponse) {
                        // A failure message is shown only when there is no response body at all
                        // and the fragment is still attached.
                        if (userResponse != null){
                            getActivity();
                        }else {
                            if (getActivity() != null) {
                                showMsg(getActivity().getResources().getString(R.string.bad_server_response));
                            }
                        }
                    }
                });

                break;

            case R.id.imageViewLocation:


                // Starts a fresh location fix and details request, which also re-centres the
                // camera on the new marker.
                setUpMap();

                break;

            case R.id.btnOfLine:


                // send offline request to server after confirmation

                ((PrinoriaDriver) getActivity().getApplication())
                        .trackEvent("Button-Android", "Home Page", "Offline");


                // Going offline needs confirmation: the request is sent only from the Yes button.
                AlertDialog.Builder b = new AlertDialog.Builder(getActivity());

                b.setMessage(R.string.offline_alert_message);

                b.setPositiveButton(R.string.common_yes_lowercase, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {


                        dialogInterface.dismiss();


                        // Same flow as going online, but sends "Offline" and switches to the
                        // Online button and the offline icon on success.
                        userDao.serviceOnOff(getActivity(), driverId, "Offline", new TaskCompleteListener<UserResponse>() {
                            @Override
                            public void onSuccess(UserResponse userResponse) {
                                service = "Offline";
                                try {
                                    btnOnLine.setVisibility(View.VISIBLE);
                                    btnOfLine.setVisibility(View.GONE);


                                    if (getActivity() != null) {
                                        tvUserName.setText(getString(R.string.hello) + user.getName());
                                        tvOffline.setText(getActivity().getResources().getString(R.string.offline));
                                        addMarker(currentLatLng, R.drawable.driver_offline);

                                        if (status.equalsIgnoreCase("Free")) {
                                            textViewStatus.setText(getString(R.string.free));

                                            Picasso.with(getContext())
                                                    .load(R.drawable.ic_start_location)
                                                    .transform(new CircleTransform())
                                                    .fit()
                                                    .into(imageStatus);

                                        } else {
                                            textViewStatus.setText(getString(R.string.busy));
                                            Picasso.with(getContext())
                                                    .load(R.drawable.ic_end_location)
                                                    .transform(new CircleTransform())
                                                    .fit()
                                                    .into(imageStatus);
                                        }

                                    }
                                }catch (NullPointerException e){

                                }

                            }

                            @Override
                            public void onFailure(ExceptionType exceptionType, UserResponse userResponse) {
                                if (userResponse != null){
                                    getActivity();
                                }else {
                                    if (getActivity() != null) {
                                        showMsg(getActivity().getResources().getString(R.string.bad_server_response));
                                    }
                                }
                            }
                        });
                    }
                });

                // No only closes the dialog, and the driver stays online.
                b.setNegativeButton(R.string.common_no_lowercase, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create();


                b.show();


                break;
        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        Log.i("map","ready");

        // Without fine or coarse location permission the method returns early, leaving the map
        // type, padding and setUpMap unapplied.
        if (ActivityCompat.checkSelfPermission(getActivity(),android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(getActivity(),android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }


        // If a latitude and longitude were saved in preferences, the camera first moves there at
        // zoom 15, before any live fix arrives. For example, "12.5" and "77.6" parse to the target
        // LatLng(12.5, 77.6); a non-numeric string would make parseDouble throw.
        if(!PrinoriaDriver.getSharedPref().getString("latitude").equalsIgnoreCase("") && !PrinoriaDriver.getSharedPref().getString("longitude").equalsIgnoreCase("")){


            if(mMap != null) {
                CameraPosition cameraPosition = new CameraPosition.Builder()
                        .target(new LatLng(
                                Double.parseDouble(PrinoriaDriver.getSharedPref().getString("latitude")),
                                Double.parseDouble(PrinoriaDriver.getSharedPref().getString("longitude"))
                        )).zoom(15)                   // Sets the zoom
                        .build();                   // Creates a CameraPosition from the builder
                mMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
            }
        }

        mMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
        mMap.getUiSettings().setMapToolbarEnabled(false);
        // Adds 15 pixels of padding at the bottom of the map.
        mMap.setPadding(0, 0, 0, 15);
        // Once the map is configured, a live fix is requested so the marker and server state can
        // be drawn.
        setUpMap();
    }

    /**
     * Connects the shared map helper and starts location updates. On the first non-null fix it
     * stops updates, fetches the user's details by id, and draws buttons, greeting, marker and
     * badge from the returned service and free values.
     */
    public void setUpMap(){

        HyperlinkGoogleMap.getInstance().connectGoogleApiClient();
        HyperlinkGoogleMap.getInstance().startLocationUpdate(getActivity(), new HyperlinkGoogleMap.ProvideLocation() {
            @Override
            public void onError(String message) {
            }

            @Override
            public void currentLocation(Location location) {

                // A null location is ignored and updates keep running until a real fix arrives.
                if (location != null) {

                    position = new LatLng(location.getLatitude(),location.getLongitude());
                    currentLatLng = position;

                    try {

                        // Updates stop after the first fix, so each setUpMap call sends at most
                        // one details request.
                        HyperlinkGoogleMap.getInstance().stopLocationUpdate();


                        // A NullPointerException in this block, for example from a null user, is
                        // caught below and just skips the details request.
                        userDao.getDetailsUser(navContext, user.getId(), new TaskCompleteListener<UserResponse>() {
                            @Override
                            public void onSuccess(UserResponse userResponse) {

                                // The server's service value, not the local field, decides which
                                // layout is drawn here, and it is stored for later events and
                                // redraws.
                                service = userResponse.getData().getService();
                                // Status changes only when the server returns a non-empty free
                                // value; a null or blank value keeps the previous one.
                                if (userResponse.getData().getFree() != null && !userResponse.getData().getFree().isEmpty()){


                                    status = userResponse.getData().getFree();
                                }

                                if(service.equalsIgnoreCase("Online")) {
                                    try {
                                        btnOnLine.setVisibility(View.GONE);
                                        btnOfLine.setVisibility(View.VISIBLE);

                                        if (getActivity() != null) {
                                            tvUserName.setText(getString(R.string.great) + user.getName());
                                            tvOffline.setText(getActivity().getResources().getString(R.string.online));
                                            // Here the marker goes at this fix (position), not at
                                            // currentLatLng, although both hold the same point at
                                            // this moment.
                                            addMarker(position, R.drawable.driver_online);


                                            if (status.equalsIgnoreCase("Free")) {
                                                textViewStatus.setText(getString(R.string.free));

                                                Picasso.with(getContext())
                                                        .load(R.drawable.ic_start_location)
                                                        .transform(new CircleTransform())
                                                        .fit()
                                                        .into(imageStatus);

                                            } else {
                                                textViewStatus.setText(getString(R.string.busy));
                                                Picasso.with(getContext())
                                                        .load(R.drawable.ic_end_location)
                                                        .transform(new CircleTransform())
                                                        .fit()
                                                        .into(imageStatus);
                                            }

                                        }
                                    }catch (NullPointerException e){

                                    }

                                }else {
                                    try {
                                        btnOnLine.setVisibility(View.VISIBLE);
                                        btnOfLine.setVisibility(View.GONE);



                                        if (getActivity() != null) {
                                            tvUserName.setText(getString(R.string.hello) + user.getName());
                                            tvOffline.setText(getActivity().getResources().getString(R.string.offline));
                                            addMarker(position, R.drawable.driver_offline);

                                            if (status.equalsIgnoreCase("Free")) {
                                                textViewStatus.setText(getString(R.string.free));

                                                Picasso.with(getContext())
                                                        .load(R.drawable.ic_start_location)
                                                        .transform(new CircleTransform())
                                                        .fit()
                                                        .into(imageStatus);

                                            } else {
                                                textViewStatus.setText(getString(R.string.busy));
                                                Picasso.with(getContext())
                                                        .load(R.drawable.ic_end_location)
                                                        .transform(new CircleTransform())
                                                        .fit()
                                                        .into(imageStatus);
                                            }

                                        }
                                    }catch (NullPointerException e){

                                    }
                                }

                            }

                            @Override
                            public void onFailure(ExceptionType exceptionType, UserResponse userResponse) {
                                // As in the button handlers, a message is shown only for a missing
                                // response while the fragment is attached.
                                if (userResponse == null && getActivity() != null){
                                    showMsg(getString(R.string.bad_server_response));
                                }
                            }
                        });

                    }catch (NullPointerException e){

                    }


                }
            }
        });

    }

    /**
     * Replaces the driver marker with a new one at the given point and icon, then animates the
     * camera there at zoom 15.
     */
    public void addMarker(LatLng location, int icon){
        if (marker != null) {
            marker.remove();
        }

        try {

            BitmapDescriptor currentLocationBitmap = BitmapDescriptorFactory.fromResource(icon);

            // Anchor (0.5, 0.5) centres the icon on the point instead of placing its bottom edge
            // there, and the marker can be dragged by the user.
            marker = mMap.addMarker(new MarkerOptions()
                    .position(location)
                    .anchor(0.5f, 0.5f)
                    .draggable(true)
                    .icon(currentLocationBitmap));


            CameraPosition cameraPosition = new CameraPosition.Builder()
                    .target(location)      // Sets the center of the map to location user
                    .zoom(15)                   // Sets the zoom
                    .build();                   // Creates a CameraPosition from the builder
            mMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
        } catch (Exception e) {
            // Any failure, such as mMap still being null before onMapReady, is printed and leaves
            // the map without a marker.
            e.printStackTrace();
        }
    }


    /**
     * Returns true only when both fine and coarse location are granted. Otherwise it requests both
     * and returns false, and the answer arrives later in onRequestPermissionsResult. Both branches
     * send the same request and differ only in what they log.
     */
    public boolean checkLocationPermission() {

        int permissionLocationFine = ContextCompat.checkSelfPermission(getActivity(),
                android.Manifest.permission.ACCESS_FINE_LOCATION);
        int permissionLocationCoarse = ContextCompat.checkSelfPermission(getActivity(),
                android.Manifest.permission.ACCESS_COARSE_LOCATION);

        if (permissionLocationFine == PackageManager.PERMISSION_GRANTED &&
                permissionLocationCoarse == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {

            // Should we show an explanation?

            if (shouldShowRequestPermissionRationale(android.Manifest.permission.ACCESS_FINE_LOCATION) ||
                    shouldShowRequestPermissionRationale(android.Manifest.permission.ACCESS_COARSE_LOCATION)) {


                // Sends the permission request when a rationale should be shown; no explanation is
                // displayed first.
                requestPermissions(
                        new String[]{
                                android.Manifest.permission.ACCESS_FINE_LOCATION,
                                android.Manifest.permission.ACCESS_COARSE_LOCATION,
                        }, MY_PERMISSIONS_REQUEST_LOCATION);
                Log.i("checkPermission","true");

            } else {
                // No explanation needed, we can request the permission.
                Log.i("checkPermissionBefore","false");
                // Sends the same request when no rationale is needed.
                requestPermissions(
                        new String[]{
                                android.Manifest.permission.ACCESS_FINE_LOCATION,
                                android.Manifest.permission.ACCESS_COARSE_LOCATION,
                        }, MY_PERMISSIONS_REQUEST_LOCATION);

                Log.i("checkPermissionAfter","false");
            }
            return false;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            // Indexes 0 and 1 of grantResults follow the request array order: fine location, then
            // coarse. Both must be granted before the map loads.
            case MY_PERMISSIONS_REQUEST_LOCATION: {

                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {

                    Log.i("requstPerResult", "true");
                    try {
                        // This is the deferred loadMap call for the case where permission was
                        // missing in onActivityCreated.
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
     * Receives Location objects posted on the default EventBus. It records the new position and
     * redraws buttons, greeting, marker and badge according to the current service value.
     */
    public void onEvent(Location currentLocation){

        // The old strings are saved before they are overwritten, so last_* always trails current*
        // by one event.
        last_currentLatitude = currentLatitude;
        last_currentLongitude = currentLongitude;


        currentLatLng = new LatLng(currentLocation.getLatitude(),currentLocation.getLongitude());
        // Coordinates are stored as decimal strings, for example 12.9716 becomes "12.9716".
        currentLatitude = currentLocation.getLatitude()+"";
        currentLongitude = currentLocation.getLongitude()+"";

        // Uses service as last set by the server or a button, so each event keeps the screen in
        // the same online or offline state.
        if(service.equalsIgnoreCase("Online")) {
            try {
                btnOnLine.setVisibility(View.GONE);
                btnOfLine.setVisibility(View.VISIBLE);

            }catch (NullPointerException e){

            }

            if (getActivity() != null) {

                // Status is refreshed from the stored profile only when its free value is
                // non-empty.
                if (user.getFree() != null && !user.getFree().isEmpty()){
                    status = user.getFree();
                }

                addMarker(currentLatLng, R.drawable.driver_online);
                tvUserName.setText(getString(R.string.great) + user.getName());
                tvOffline.setText(getActivity().getResources().getString(R.string.online));

                try {
                    if (status.equalsIgnoreCase("Free")) {
                        textViewStatus.setText(getString(R.string.free));

                        Picasso.with(getContext())
                                .load(R.drawable.ic_start_location)
                                .transform(new CircleTransform())
                                .fit()
                                .into(imageStatus);

                    } else {
                        textViewStatus.setText(getString(R.string.busy));
                        Picasso.with(getContext())
                                .load(R.drawable.ic_end_location)
                                .transform(new CircleTransform())
                                .fit()
                                .into(imageStatus);
                    }
                }catch (NullPointerException e){

                }

            }
        }else {
            try {
                btnOnLine.setVisibility(View.VISIBLE);
                btnOfLine.setVisibility(View.GONE);
            }catch (NullPointerException e){

            }

            if (getActivity() != null) {


                if (user.getFree() != null && !user.getFree().isEmpty()){
                    status = user.getFree();
                }

                addMarker(currentLatLng, R.drawable.driver_offline);
                tvUserName.setText(getString(R.string.hello) + user.getName());
                tvOffline.setText(getActivity().getResources().getString(R.string.offline));

                try {
                    if (status.equalsIgnoreCase("Free")) {
                        textViewStatus.setText(getString(R.string.free));

                        Picasso.with(getContext())
                                .load(R.drawable.ic_start_location)
                                .transform(new CircleTransform())
                                .fit()
                                .into(imageStatus);

                    } else {
                        textViewStatus.setText(getString(R.string.busy));
                        Picasso.with(getContext())
                                .load(R.drawable.ic_end_location)
                                .transform(new CircleTransform())
                                .fit()
                                .into(imageStatus);
                    }
                }catch (NullPointerException e){

                }

            }
        }

    }

    /**
     * If Google Play services are available, it connects the shared map helper, reuses the map
     * fragment already in the R.id.map container or adds a new one, then asks for the map so that
     * onMapReady is called.
     */
    public void loadMap(){
        try {
            if (isGooglePlayServicesAvailable()) {
                HyperlinkGoogleMap.getInstance().connectGoogleApiClient();

                supportMapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map);


                if (supportMapFragment == null) {
                    supportMapFragment = SupportMapFragment.newInstance();
                    // commitAllowingStateLoss lets the transaction commit even if the fragment
                    // state has already been saved, instead of throwing.
                    getChildFragmentManager().beginTransaction()
                            .replace(R.id.map, supportMapFragment).commitAllowingStateLoss();
                }

                supportMapFragment.getMapAsync(this);

            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Returns true only when Play services report SUCCESS; for any other code it returns false,
     * after showing Google's error dialog if the user can resolve the problem.
     */
    public boolean isGooglePlayServicesAvailable() {
        GoogleApiAvailability googleApiAvailability = GoogleApiAvailability.getInstance();

        // Checking play services is available
        int status = googleApiAvailability.isGooglePlayServicesAvailable(getActivity());
        Log.i("status",""+status);

        // If play services is available
        if (status == ConnectionResult.SUCCESS) {

            return true;
        } else {
            // Google Play Services are not available

            // Show the error dialog only if the user can resolve the problem
            if (googleApiAvailability.isUserResolvableError(status)) {
                googleApiAvailability.getErrorDialog(getActivity(), status, 2404).show();
            }

            return false;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Takes the position held by LocationHelperService if it has one, so the button handlers
        // can place the marker before the next location event.
        if(LocationHelperService.currentLatLng != null){
            currentLatLng = LocationHelperService.currentLatLng;
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Pairs with the registration in onActivityCreated, so no more location events reach this
        // fragment after it is destroyed.
        EventBus.getDefault()
                .unregister(this);



    }

    /**
     * Bound to btnRide; the body is empty, so tapping it does nothing beyond the binding.
     */
    @OnClick(R.id.btnRide)
    public void onClick() {
    }
}
