package com.prinoria.driver.utils;

import com.google.android.gms.maps.model.LatLng;

/**
 * Smooths latitude and longitude with a single variance in square metres shared by both axes.
 */
public class KalmanFilter {
    /**
     * Accuracy is raised to at least 1 metre, so the gain's denominator never reaches zero.
     */
    private final float MinAccuracy = 1;
    private float qMetresPerSecond;
    private long timestampMilliseconds;
    private LatLng latLng;
    private float variance;

    /**
     * Larger Qmetrespersecond lets variance grow faster, so new fixes are trusted more. Variance
     * -1 marks the filter as empty until the first process or setState.
     */
    public KalmanFilter(float Qmetrespersecond) {
        this.qMetresPerSecond = Qmetrespersecond;
        variance = -1;
    }

    public long getTimestampMilliseconds() {
        return timestampMilliseconds;
    }

    public LatLng getLatLng() {
        return latLng;
    }

    /**
     * Gives NaN before initialisation, while variance is still -1.
     */
    public float getAccuracy() {
        return (float) Math.sqrt(variance);
    }

    /**
     * Unlike process, the accuracy here is not clamped to the 1 metre minimum.
     */
    public void setState(double lat, double lng, float accuracy, long timestampMilliseconds) {
        this.latLng = new LatLng(lat, lng);
        this.variance = accuracy * accuracy;
        this.timestampMilliseconds = timestampMilliseconds;
    }

    /// <summary>
    /// Kalman filter processing for lattitude and longitude
    /// </summary>
    /// <param name="lat_measurement">new measurement of lattidude</param>
    /// <param name="lng_measurement">new measurement of longitude</param>
    /// <param name="accuracy">measurement of 1 standard deviation error in metres</param>
    /// <param name="TimeStamp_milliseconds">time of measurement</param>
    /// <returns>new state</returns>
    public synchronized LatLng process(double lat_measurement, double lng_measurement, float accuracy, long TimeStamp_milliseconds) {
        if (accuracy < MinAccuracy) accuracy = MinAccuracy;
        if (variance < 0) {
            // if variance < 0, object is unitialised, so initialise with current values
            this.timestampMilliseconds = TimeStamp_milliseconds;
            this.latLng = new LatLng(lat_measurement, lng_measurement);
            variance = accuracy * accuracy;
        } else {
            // else apply Kalman filter
            long duration = TimeStamp_milliseconds - this.timestampMilliseconds;
            // A fix with the same or an older timestamp adds no process noise and does not move
            // the stored time back.
            if (duration > 0) {
                // time has moved on, so the uncertainty in the current position increases
                variance += duration * qMetresPerSecond * qMetresPerSecond / 1000;
                timestampMilliseconds = TimeStamp_milliseconds;
            }
            // Kalman gain matrix K = Covarariance * Inverse(Covariance + MeasurementVariance)
            // NB: because K is dimensionless, it doesn't matter that variance has different units to lat and lng
            float K = variance / (variance + accuracy * accuracy);
            // apply K
            latLng = new LatLng(latLng.latitude + K * (lat_measurement - latLng.latitude), latLng.longitude + K * (lng_measurement - latLng.longitude));
            // new Covarariance = (1-K) * Covariance
            variance = (1 - K) * variance;
        }
        return latLng;
    }
}
