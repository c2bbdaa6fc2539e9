/*
 * Gets a single current location fix from the fused location provider and reports it, or an error,
 * to a ProvideLocation callback. The constructor checks that location is on and Play Services is
 * present, then starts connecting; onConnected asks for high-accuracy fixes every second and arms
 * a 3-second timeout. The first non-null fix stops updates and goes to currentLocation, while the
 * timeout reports onError instead, and islocationupdated makes these two outcomes exclude each
 * other. When location is off, a settings dialog is shown, guarded by the shared Common.SHowDialog
 * flag.
 */
package com.prinoria.driver.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.prinoria.driver.activity.BaseActivity;

public class LocationHelper implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener {

	private GoogleApiClient mGoogleApiClient;
	private LocationRequest locationRequest;
	/**
	 * Context for system services and dialogs; the Settings button casts it to BaseActivity and
	 * the Play Services dialog casts it to Activity.
	 */
	Context context;
	ProvideLocation provideLocation;
	/**
	 * Becomes true once a fix is delivered or the timeout fires and is never reset, so each helper
	 * reports at most one of the two.
	 */
	private boolean islocationupdated;
	private int GooglePlayServicestatus;
	boolean isLocationOn, isProvider;



	/**
	 * Results arrive later through the callbacks, except when location is off: then the dialog
	 * check runs and onError fires before the constructor returns. Without Play Services nothing
	 * is reported.
	 */
	public LocationHelper(Context c, ProvideLocation provideLocation) {
		this.context = c;
		this.provideLocation = provideLocation;
		islocationupdated = false;
		// First check that the location service is enabled
		if (isLocationEnabled()) {
			// if Google Play Services Available, then Connect Google Play Services
			if (GooglePlayServicesUtil.isGooglePlayServicesAvailable(c) == ConnectionResult.SUCCESS) {
				mGoogleApiClient = new GoogleApiClient.Builder(c)
						.addApi(LocationServices.API)
						.addConnectionCallbacks(this)
						.addOnConnectionFailedListener(this)
						.build();
				if (!mGoogleApiClient.isConnected() || !mGoogleApiClient.isConnecting()) {
					mGoogleApiClient.connect();
				}
			} else {
				Log.e("", "unable to connect to google play services.");
			}
		} else {
			checkLocationErrorWithDialog();
			provideLocation.onError();
		}
	}

	public void checkLocationErrorWithDialog() {

		LocationManager lm = (LocationManager) context
				.getSystemService(Context.LOCATION_SERVICE);
		boolean gps_enabled = false, network_enabled = false;

		// If reading a provider throws, that provider counts as off.
		try {
			gps_enabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
			try {
				isLocationOn = gps_enabled;
			} catch (Exception ex) {
			}
		} catch (Exception ex) {
		}

		try {
			network_enabled = lm
					.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
			try {
				isProvider = network_enabled;
			} catch (Exception ex) {
			}
		} catch (Exception ex) {
		}

		// Example: GPS off and network on gives no dialog; both off with no dialog showing sets
		// the flag and shows one.
		if (!gps_enabled && !network_enabled && !Common.SHowDialog) {
			Common.SHowDialog=true;
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setCancelable(false);
			builder.setMessage("Please enable location service");
			builder.setPositiveButton("Settings",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							Common.SHowDialog=false;
							// Request code 1 returns the user's trip to settings to the activity's
							// onActivityResult.
							dialog.dismiss();
							((BaseActivity) context)
									.startActivityForResult(
											new Intent(
													Settings.ACTION_LOCATION_SOURCE_SETTINGS),
											1);
						}
					});
			builder.setNegativeButton("Cancel",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							Common.SHowDialog=false;
						}
					});
			builder.show();
		}
	}

	/**
	 * Ignores null; stopping updates before the callback keeps more fixes from arriving. It does
	 * not set islocationupdated itself.
	 */
	public void isNewLocationAvailable(Location location) {
		if (location != null) {
			stopLocationUpdates();
			provideLocation.currentLocation(location);
		}
	}

	public void disConnectFusedApi() {
		// No client is built with location off or without Play Services.
		if (mGoogleApiClient != null) {
			mGoogleApiClient.disconnect();
		}
	}

	@Override
	public void onConnected(Bundle bundle) {

		Log.d("", "onConnected");
		locationRequest = LocationRequest.create();
		locationRequest.setInterval(1000);
		locationRequest.setFastestInterval(1000);
		locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
		locationRequest.setMaxWaitTime(10);

		// Without either permission it returns before requesting updates and before arming the
		// timeout, so the caller receives neither callback.
		if (ActivityCompat.checkSelfPermission(context, android.Manifest.permission.ACCESS_FINE_LOCATION)
				!= PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(context, android.Manifest.permission.ACCESS_COARSE_LOCATION)
				!= PackageManager.PERMISSION_GRANTED) {
			return;
		} else {
			LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, locationRequest, this);
		}

		// Report an error if no location arrived within 3 seconds
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				// A fix that came first has set the flag, so no error follows it; otherwise the
				// flag is set here, so a late fix is dropped.
				if (!islocationupdated) {
					provideLocation.onError();
					islocationupdated = true;
					stopLocationUpdates();
				}
			}
		}, 3000);


	}

	/**
	 * This and onConnectionFailed report onError without checking islocationupdated, so an error
	 * can follow a delivered fix.
	 */
	@Override
	public void onConnectionSuspended(int i) {
		provideLocation.onError();
	}

	@Override
	public void onConnectionFailed(ConnectionResult connectionResult) {
		provideLocation.onError();
	}


	@Override
	public void onLocationChanged(Location location) {
		Log.d(Common.TAG, "onLocationChanged() called with: location = [" + location + "]");
		// Every non-null fix stops updates, even after the flag is set, so a late fix also ends
		// the request.
		if (location != null) {
			stopLocationUpdates();
			if (!islocationupdated) {
				isNewLocationAvailable(location);
				islocationupdated = true;
			}
		}
	}

	boolean isLatestPlayserviceinstalled() {
		// Uses the application context for the check but needs an Activity for the error dialog,
		// which is shown with request code 10.
		GooglePlayServicestatus = GooglePlayServicesUtil.isGooglePlayServicesAvailable(context.getApplicationContext());

		if (GooglePlayServicestatus == ConnectionResult.SUCCESS) {
			return true;
		} else {
			int requestCode = 10;
			Dialog errorDialog = GooglePlayServicesUtil.getErrorDialog(GooglePlayServicestatus, (Activity) context, requestCode);
			errorDialog.show();
			return false;
		}
	}

	public boolean isLocationEnabled() {
		boolean mode = false;
		// From API 19 the single LOCATION_MODE setting decides; a missing setting leaves 0, which
		// is LOCATION_MODE_OFF, so location counts as disabled.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			int locationMode = 0;
			try {
				locationMode = Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.LOCATION_MODE);
			} catch (Settings.SettingNotFoundException e) {
				e.printStackTrace();
			}

			mode = locationMode != Settings.Secure.LOCATION_MODE_OFF;
			return mode;

		} else {
			// Before API 19 the setting is a comma-separated list of allowed providers, such as
			// gps,network; an empty or missing list means off.
			String locationProviders = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
			mode = !TextUtils.isEmpty(locationProviders);
			return mode;
		}
	}

	/**
	 * Uses a fresh request with default intervals and high-accuracy priority. Fixes go to
	 * onLocationChanged, which forwards none once the flag is set. Does nothing without a connected
	 * client or a location permission.
	 */
	public void startLocationUpdates() {
		// Unlike onConnected, this arms no timeout, so no onError follows if no fix comes.
		LocationRequest mLocationRequest = LocationRequest.create();
		if (mGoogleApiClient == null || !mGoogleApiClient.isConnected() || ActivityCompat.checkSelfPermission(context, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
				&& ActivityCompat.checkSelfPermission(context, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
			return;
		} else {
			mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
			LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequest, this);
		}

	}

	// to stop requesting FusedLocationApi
	public void stopLocationUpdates() {
		// Failures such as a null or unconnected client are caught and logged, so callers need not
		// check the connection first.
		try {
			LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * currentLocation gets at most one fix through onLocationChanged; onError can come from the
	 * location-off path, the timeout, or a suspended or failed connection.
	 */
	public interface ProvideLocation {
		void currentLocation(Location location);

		void onError();
	}

}
