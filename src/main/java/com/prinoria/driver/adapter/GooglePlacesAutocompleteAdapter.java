package com.prinoria.driver.adapter;

import android.app.Activity;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.AsyncTask;
import android.util.Log;
import android.util.Pair;
import android.widget.ArrayAdapter;

import com.prinoria.driver.application.PrinoriaDriver;
import com.prinoria.driver.rest_api.builder.KeyValuePair;
import com.prinoria.driver.rest_api.builder.ServiceParameter;
import com.prinoria.driver.rest_api.utils.ExceptionType;
import com.prinoria.driver.utils.Common;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Lists Google's place suggestions for the text typed, as plain description strings. The place_id
 * of each shown suggestion is kept, so that choosing one (getLocationFromAddress) stores it in the
 * "place_id" preference for the place details request.
 */
public class GooglePlacesAutocompleteAdapter extends ArrayAdapter<String> {
    private static final String PLACES_API_URL = "https://maps.googleapis.com/maps/api/place/autocomplete/json?";

    // place_id by description, for the suggestions shown last.
    private static final Map<String, String> placeIds = new HashMap<>();

    private final ArrayList<String> resultList;
    private final Activity activity;
    // The text of the latest callapi; answers for older text are dropped.
    private String query = "";

    public GooglePlacesAutocompleteAdapter(Context context, int textViewResourceId, Activity activity) {
        this(context, textViewResourceId, activity, new ArrayList<String>());
    }

    private GooglePlacesAutocompleteAdapter(Context context, int textViewResourceId, Activity activity, ArrayList<String> resultList) {
        super(context, textViewResourceId, resultList);
        this.resultList = resultList;
        this.activity = activity;
    }

    /**
     * Fetches the suggestions for input in the background and shows them when they come. Empty
     * input clears the list.
     */
    public void callapi(String input) {
        query = input;
        if (input.trim().isEmpty()) {
            resultList.clear();
            notifyDataSetChanged();
            return;
        }
        new AutocompleteTask().execute(input);
    }

    private class AutocompleteTask extends AsyncTask<String, Void, Map<String, String>> {
        private String input;

        @Override
        protected Map<String, String> doInBackground(String... strings) {
            input = strings[0];
            return autocomplete(input);
        }

        @Override
        protected void onPostExecute(Map<String, String> predictions) {
            if (predictions == null || !input.equals(query) || activity.isFinishing()) {
                return;
            }
            placeIds.putAll(predictions);
            resultList.clear();
            resultList.addAll(predictions.keySet());
            notifyDataSetChanged();
        }
    }

    /**
     * Returns the predictions' descriptions with their place_ids, in Google's order, or null when
     * the request fails.
     */
    private static Map<String, String> autocomplete(String input) {
        try {
            String url = PLACES_API_URL
                    + "input=" + URLEncoder.encode(input, "UTF-8")
                    + "&key=" + "YOUR_GOOGLE_API_KEY";
            // The app's request builder follows the prinoria.server setting and hands Google's
            // plain JSON back unchanged.
            Pair<ExceptionType, String> response = PrinoriaDriver.getRequestBuilder()
                    .createGetRequest(url, Collections.<KeyValuePair>emptyList(), new ServiceParameter());
            if (response.first != ExceptionType.WithoutException || response.second == null) {
                return null;
            }
            String body = response.second;
            Map<String, String> predictions = new LinkedHashMap<>();
            JSONArray predsJsonArray = new JSONObject(body).optJSONArray("predictions");
            for (int i = 0; predsJsonArray != null && i < predsJsonArray.length(); i++) {
                JSONObject prediction = predsJsonArray.getJSONObject(i);
                predictions.put(prediction.getString("description"), prediction.optString("place_id"));
            }
            return predictions;
        } catch (IOException | JSONException e) {
            Log.e(Common.TAG, "places autocomplete failed", e);
            return null;
        }
    }

    /**
     * Called with the suggestion the user chose: stores its place_id in the "place_id" preference,
     * then geocodes it with the platform Geocoder. Gives
     * "lat,,,lng,,,sublocality,,,city,,,state,,,zip,,,country" (missing parts empty, always seven
     * fields), or "" when the Geocoder finds nothing.
     */
    public static String getLocationFromAddress(Context context, String strAddress) {
        String placeId = placeIds.get(strAddress);
        if (placeId != null) {
            PrinoriaDriver.getSharedPref().putString("place_id", placeId);
        }
        List<Address> addresses = geocode(context, strAddress);
        if (addresses == null || addresses.isEmpty()) {
            return "";
        }
        Address location = addresses.get(0);
        return location.getLatitude() + ",,," + location.getLongitude()
                + ",,," + orEmpty(location.getSubLocality())
                + ",,," + orEmpty(location.getLocality())
                + ",,," + orEmpty(location.getAdminArea())
                + ",,," + orEmpty(location.getPostalCode())
                + ",,," + orEmpty(location.getCountryName());
    }

    private static String orEmpty(String value) {
        return value == null ? "" : value;
    }

    private static List<Address> geocode(Context context, String strAddress) {
        try {
            return new Geocoder(context, Locale.getDefault()).getFromLocationName(strAddress, 1);
        } catch (IOException | IllegalArgumentException e) {
            e.printStackTrace();
            return null;
        }
    }
}
