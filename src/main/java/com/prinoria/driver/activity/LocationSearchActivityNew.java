/*
 * Lets the user type a place, shows autocomplete suggestions for it, and returns the chosen place
 * to the calling activity as one "result" extra whose fields are joined with ",,,". Each text
 * change passes the current text to the adapter's callapi and shows or hides the list. Tapping a
 * suggestion first tries GooglePlacesAutocompleteAdapter.getLocationFromAddress. If that yields
 * nothing, GetLocation requests place details for the id stored under "place_id" in shared
 * preferences. Both paths end with setResult(RESULT_OK) and finish, while imgClose finishes
 * without setting a result.
 */
package com.prinoria.driver.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;
import com.prinoria.driver.R;
import com.prinoria.driver.adapter.GooglePlacesAutocompleteAdapter;
import com.prinoria.driver.application.PrinoriaDriver;
import com.prinoria.driver.dialog.Dialogutils;
import com.prinoria.driver.pojo.FavoritePlaceData;
import com.prinoria.driver.rest_api.builder.KeyValuePair;
import com.prinoria.driver.rest_api.builder.ServiceParameter;
import com.prinoria.driver.rest_api.helper.GetRequestHelper;
import com.prinoria.driver.rest_api.utils.ExceptionType;
import com.prinoria.driver.rest_api.utils.TaskCompleteListener;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LocationSearchActivityNew extends AppCompatActivity {

    EditText edEnterLocation;
    ListView listview;
    TextView textviewSearchResult;
    ImageView imgClose;
    ImageView powered_by_google;
    private GooglePlacesAutocompleteAdapter dataAdapter;
    List<String> placeList;
    List<String> secondList;
    private List<FavoritePlaceData> locationDatas = new ArrayList<>();
    private LatLng startLocation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_location_search);
        // The adapter gets its row layout and this activity, and it must be set on the list before
        // the watcher below is added, because every keystroke calls into it.
        dataAdapter = new GooglePlacesAutocompleteAdapter(getApplicationContext(), R.layout.adapter_google_places_autocomplete, LocationSearchActivityNew.this);
        edEnterLocation = findViewById(R.id.edEnterLocation);
        imgClose = findViewById(R.id.imgClose);
        powered_by_google = findViewById(R.id.powered_by_google);
        listview = findViewById(R.id.listview);
        textviewSearchResult = findViewById(R.id.textviewSearchResult);
        listview.setAdapter(dataAdapter);
        edEnterLocation.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(final CharSequence s, final int start, int before, int count) {
                // EditText edits already call onTextChanged on the UI thread, and there
                // runOnUiThread runs the runnable at once instead of queueing it.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // callapi is called for every change, including one that clears the field.
                        // In that case the else branch below hides the list.
                        dataAdapter.callapi(s.toString());
                        // length() is the field's text after the change, so it agrees with s. Both
                        // branches leave textviewSearchResult invisible, and only its text is
                        // updated: typing "air" sets it to Search for "air" while it stays hidden.
                        if (edEnterLocation.length() != 0) {
                            listview.setVisibility(View.VISIBLE);
                            textviewSearchResult.setVisibility(View.INVISIBLE);
                            textviewSearchResult.setText("Search for \"" + s.toString() + "\"");
                        } else {
                            listview.setVisibility(View.INVISIBLE);
                            textviewSearchResult.setVisibility(View.INVISIBLE);
                        }
                    }
                });
            }

            @Override
            public void afterTextChanged(Editable s) {
                // afterTextChanged runs after onTextChanged, so the list is redrawn from the
                // adapter's data once callapi has been started for this edit.
                if (dataAdapter != null) {
                    dataAdapter.notifyDataSetChanged();
                }
            }
        });
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The adapter's items are suggestion strings, so the clicked position gives back
                // the text the user saw.
                String str = (String) adapterView.getItemAtPosition(i);
                // A null or empty return sends control to the place-details request below instead
                // of finishing here.
                final String address = GooglePlacesAutocompleteAdapter.getLocationFromAddress(LocationSearchActivityNew.this, str);
                if (address != null && !address.equalsIgnoreCase("")) {
                    Intent intent = new Intent();
                    // Eight fields: the geocoded lat, lng, sublocality, city, state, postal code and
                    // country, then the suggestion text as shown.
                    intent.putExtra("result", address+",,,"+str);
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    // The fallback shows a progress dialog, and the activity stays open until the
                    // details reply is handled.
                    GetLocation(str);
                }
            }
        });
        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Finishing without setResult hands RESULT_CANCELED and no data back to the
                // caller.
                finish();
            }
        });
    }
    /**
     * Builds a Place Details request URL and sends it through GetRequestHelper. A reply carrying a
     * "result" object is turned into coordinates plus five address parts and returned. The clicked
     * text str is used only as the last field of that result.
     */
    private void GetLocation(final String str) {
        Dialogutils.progressDialog(LocationSearchActivityNew.this);
        // The id is not derived from str. It is whatever was last stored under "place_id", so the
        // details fetched belong to that stored place.
        String place_id = PrinoriaDriver.getSharedPref().getString("place_id");
        try {
            StringBuilder urlBuilder = new StringBuilder("https://maps.googleapis.com/maps/api/place/details/json?");
            urlBuilder.append("placeid=" + place_id);
            urlBuilder.append("&sensor=false");
            urlBuilder.append("&key=" + "YOUR_GOOGLE_API_KEY");
            // Sends the default locale's language code, e.g. "en" for en_US.
            urlBuilder.append("&language=" + Locale.getDefault().getLanguage());
            // Building the URL only checks the string's syntax. A malformed one throws
            // MalformedURLException, which the catch below prints, and no request is sent.
            URL url = new URL(urlBuilder.toString());
            System.out.println("MyURL: " + url);
            ArrayList<KeyValuePair> params = new ArrayList<>();
            ServiceParameter serviceParameter = new ServiceParameter();
            GetRequestHelper getRequestHelper = new GetRequestHelper();
            // The request goes to the full URL string, with an empty parameter list and an empty
            // ServiceParameter.
            getRequestHelper.pingToRequest(urlBuilder.toString(), params, serviceParameter, new String(), new TaskCompleteListener<String>() {
                @Override
                public void onSuccess(String object) {
                    // A success callback only closes the dialog, so the activity stays open with
                    // no result set.
                    Dialogutils.dismissdialog(LocationSearchActivityNew.this);
                }
                // The place details response is delivered through the failure callback.
                @Override
                public void onFailure(ExceptionType exceptionType, String errorMsg) {
                    Dialogutils.dismissdialog(LocationSearchActivityNew.this);
                    try {
                        // errorMsg is parsed as the JSON reply. A missing "status" key makes
                        // getString throw JSONException, which ends handling in the catch below.
                        JSONObject mainJSONObject = new JSONObject(errorMsg);
                        String status = mainJSONObject.getString("status").toString();
                        // Without a "result" object nothing is returned, and the activity stays
                        // open with the dialog already dismissed.
                        if (mainJSONObject.has("result")) {
                            // A part that never appears stays "", so it still occupies its slot in
                            // the joined string.
                            String areaData = "", cityData = "", stateData = "", localityData = "", zipCodeData = "", countryData = "";
                            JSONObject resultJSONObject = mainJSONObject.getJSONObject("result");
                            JSONArray addressComponentsJSONArray = resultJSONObject.getJSONArray("address_components");
                            int i = 0;
                            // An empty address_components array makes getJSONObject(0) throw
                            // JSONException before the length test runs, so no result is set.
                            do {
                                JSONObject addressComponentObject = addressComponentsJSONArray.getJSONObject(i);
                                JSONArray typesJSONArray = addressComponentObject.getJSONArray("types");
                                // Only the first entry of a component's types decides its slot,
                                // and a later component of the same type overwrites an earlier
                                // one. For example, types ["locality","political"] fills cityData
                                // from long_name.
                                String placeType = typesJSONArray.getString(0);
                                if (placeType.equalsIgnoreCase("sublocality")) {
                                    // A sublocality takes short_name, while every other matched
                                    // type takes long_name.
                                    localityData = addressComponentObject.getString("short_name");
                                    Log.i("Locality", localityData);
                                } else if (placeType.equalsIgnoreCase("locality")) {
                                    cityData = addressComponentObject.getString("long_name");
                                    Log.i("City", cityData);
                                } else if (placeType.equalsIgnoreCase("administrative_area_level_1")) {
                                    stateData = addressComponentObject.getString("long_name");
                                    Log.i("State", stateData);
                                } else if (placeType.equalsIgnoreCase("postal_code")) {
                                    zipCodeData = addressComponentObject.getString("long_name");
                                    Log.i("postal_code", zipCodeData);
                                } else if (placeType.equalsIgnoreCase("country")) {
                                    countryData = addressComponentObject.getString("long_name");
                                    Log.i("country", countryData);
                                }
                                i++;
                            } while (i < addressComponentsJSONArray.length());
                            JSONObject geomertyJSONOBJECT = resultJSONObject.getJSONObject("geometry");
                            JSONObject locationJSONOBJECT = geomertyJSONOBJECT.getJSONObject("location");
                            // With no postal code, parts A, B, C and D give "A,,,B,,,C,,,,,,D":
                            // the empty slot leaves six commas in a row.
                            areaData = localityData + ",,," + cityData + ",,," + stateData + ",,," + zipCodeData + ",,," + countryData;
                            Intent intent = new Intent();
                            // The lat and lng values come out of the "geometry.location" object as
                            // text and are followed by the five area parts and str, matching the
                            // layout of the geocoded path above.
                            intent.putExtra("result", locationJSONOBJECT.getString("lat") + ",,," + locationJSONOBJECT.getString("lng") + ",,," + areaData + ",,," + str);
                            setResult(RESULT_OK, intent);
                            finish();
                        }
                    } catch (JSONException e) {
                        // A parse failure is only printed, and the activity stays open with no
                        // result.
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
    }


}
