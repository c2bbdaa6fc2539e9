/*
 * Base AsyncTask that performs one HTTP request off the main thread through a RequestBuilder and
 * returns a pair of ExceptionType and response string. Each constructor stores the inputs for one
 * request kind and then calls setCommon. setCommon takes the app-wide builder from PrinoriaDriver
 * or, when that is null, creates and initializes one for this task. doInBackground reads the
 * RequestType given to execute to choose createGetRequest or createPostRequest. Subclasses
 * override onPostExecute to send the pair to their listener.
 */
package com.prinoria.driver.rest_api.service;

import android.os.AsyncTask;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Pair;

import com.prinoria.driver.application.PrinoriaDriver;
import com.prinoria.driver.rest_api.builder.KeyValuePair;
import com.prinoria.driver.rest_api.builder.RequestBuilder;
import com.prinoria.driver.rest_api.builder.ServiceParameter;
import com.prinoria.driver.rest_api.utils.EnumContainer;
import com.prinoria.driver.rest_api.utils.ExceptionType;
import com.prinoria.driver.rest_api.utils.TaskCompleteListener;

import java.util.HashMap;
import java.util.List;

public class OkHttpHandlerSuperAsync extends AsyncTask<EnumContainer.RequestType, Void, Pair<ExceptionType, String>> {


    private String url, mimeType;
    private List<KeyValuePair> keyValuePairList;
    private List<KeyValuePair> valuePairList;
    private HashMap<String, String> hashMap;

    private RequestBuilder requestBuilder;

    private ServiceParameter param;

    /* interface Object*/
    private TaskCompleteListener<String> listener;

    // response pair contains exceptiontype with string
    private Pair<ExceptionType, String> pairResponse;


    /* constructor for get request*/

    public OkHttpHandlerSuperAsync(@NonNull String url, @NonNull List<KeyValuePair> keyValuePairList,
                                   @NonNull ServiceParameter param, TaskCompleteListener<String> listener) {
        this.url = url;
        this.keyValuePairList = keyValuePairList;
        this.param = param;
        this.listener = listener;
        setCommon();

    }

    /* constructor for post request*/

    public OkHttpHandlerSuperAsync(@NonNull String url, @Nullable String mimeType,
                                   @Nullable List<KeyValuePair> keyValuePairList,
                                   @NonNull HashMap<String, String> hashMap,
                                   @NonNull ServiceParameter param, TaskCompleteListener<String> listener) {
        this.url = url;
        this.hashMap = hashMap;
        this.param = param;
        this.mimeType = mimeType;
        this.valuePairList = keyValuePairList;
        this.listener = listener;
        setCommon();
    }

    @Override
    protected Pair<ExceptionType, String> doInBackground(EnumContainer.RequestType... requestTypes) {

        // Only the first execute argument is read. GET uses keyValuePairList, while POST uses
        // valuePairList, mimeType and hashMap. The type must match the constructor that was used,
        // because the other constructor leaves those fields null.
        if (requestTypes[0].equals(EnumContainer.RequestType.GET)) {
            pairResponse = requestBuilder.createGetRequest(url, keyValuePairList, param);

        } else if (requestTypes[0].equals(EnumContainer.RequestType.POST)) {
            pairResponse = requestBuilder.createPostRequest(url, mimeType, valuePairList, hashMap, param);
        }

        // For a type that is neither GET nor POST, such as PUT, no request is made and
        // pairResponse is returned as whatever it already holds, null on a fresh task.
        return pairResponse;
    }

    @Override
    protected void onPostExecute(Pair<ExceptionType, String> exceptionTypeStringPair) {
        super.onPostExecute(exceptionTypeStringPair);

    }

    public void setCommon() {

        requestBuilder = PrinoriaDriver.getRequestBuilder();
        if (requestBuilder == null) {
            toIntializeBuilder();
        }


    }

    public void toIntializeBuilder() {
        requestBuilder = new RequestBuilder();
        // The new builder must have toIntializeObjects called before any request uses it; this
        // task keeps it only in its own field.
        requestBuilder.toIntializeObjects();

    }


}
