/*
 * Sends a multipart POST through PostRequestAsync and parses the string it reports into an object
 * of responseClass's runtime class with Gson for the caller's listener. Success and failure bodies
 * are both parsed into that class. JSON that cannot be parsed is reported as ParseException with a
 * null model. contentType may be null here and is passed through to PostRequestAsync unchanged,
 * together with the optional file list and the form map.
 */
package com.prinoria.driver.rest_api.helper;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.prinoria.driver.rest_api.builder.KeyValuePair;
import com.prinoria.driver.rest_api.builder.ServiceParameter;
import com.prinoria.driver.rest_api.service.PostRequestAsync;
import com.prinoria.driver.rest_api.utils.EnumContainer;
import com.prinoria.driver.rest_api.utils.ExceptionType;
import com.prinoria.driver.rest_api.utils.TaskCompleteListener;

import java.util.HashMap;
import java.util.List;

public class PostRequestHelper<T> {

    public void pingToRequest(@NonNull String url, @Nullable String contentType,@Nullable List<KeyValuePair> fileFieldList, @NonNull HashMap<String,String> formFieldMap, @NonNull ServiceParameter serviceParameter, final T responseClass, final TaskCompleteListener<T> taskCompleteListener){


        final TaskCompleteListener<String> stringListener=new TaskCompleteListener<String>() {
            @Override
            public void onSuccess(String s) {
                try {
                    Log.e(getClass().getName(), ":::: RESPONSE IS :::: " + s);

                    // Gson returns null for a null string, so a success whose body could not be
                    // decrypted arrives as onSuccess(null).
                    T responseHolderModel = (T) new Gson().fromJson(s, responseClass.getClass());

                    taskCompleteListener.onSuccess(responseHolderModel);

                }
                catch (JsonSyntaxException ex){
                    ex.printStackTrace();
                    // No catch-all follows, so other exceptions, including ones from the caller's
                    // onSuccess, propagate out of this listener.
                    taskCompleteListener.onFailure(ExceptionType.ParseException,null);

                }




            }

            @Override
            public void onFailure(ExceptionType exceptionType, String  s) {
                try {

                    // The failure body is parsed into the same class as a success, so that class
                    // has to fit the server's error JSON too.
                    T responseHolderModel = (T) new Gson().fromJson(s, responseClass.getClass());
                    taskCompleteListener.onFailure(exceptionType, responseHolderModel);

                }
                catch (JsonSyntaxException ex){
                    ex.printStackTrace();
                    taskCompleteListener.onFailure(ExceptionType.ParseException,null);

                }
            }
        };
            PostRequestAsync postRequestAsync = new PostRequestAsync(url,contentType, fileFieldList, formFieldMap,serviceParameter, stringListener);
            // execute, unlike executeOnExecutor used for GET, runs on AsyncTask's default
            // executor, which since Android 3.0 is serial, so POSTs queue one after another.
            postRequestAsync.execute(EnumContainer.RequestType.POST);
        }
}
