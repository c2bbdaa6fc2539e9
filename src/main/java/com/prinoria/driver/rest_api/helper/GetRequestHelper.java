/*
 * Runs a GET through GetRequestAsync on the AsyncTask thread pool and turns the string it reports
 * into an object of responseClass's runtime class with Gson, then hands that object to the
 * caller's listener. responseClass is only a sample instance: just its getClass() is used, so
 * generic type arguments are not seen by Gson. When the text is not valid JSON, the raw string is
 * passed on with ParseException.
 */
package com.prinoria.driver.rest_api.helper;

import android.os.AsyncTask;
import android.support.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.prinoria.driver.rest_api.builder.KeyValuePair;
import com.prinoria.driver.rest_api.builder.ServiceParameter;
import com.prinoria.driver.rest_api.service.GetRequestAsync;
import com.prinoria.driver.rest_api.utils.EnumContainer;
import com.prinoria.driver.rest_api.utils.ExceptionType;
import com.prinoria.driver.rest_api.utils.TaskCompleteListener;

import java.util.List;

public class GetRequestHelper<T> {


    public void pingToRequest(@NonNull String url, @NonNull List<KeyValuePair> paramList, @NonNull ServiceParameter serviceParameter, @NonNull final T responseClass, @NonNull final TaskCompleteListener<T> taskCompleteListener){


        final TaskCompleteListener<String> stringListener=new TaskCompleteListener<String>() {
            @Override
            public void onSuccess(String s) {
                try {

                    // Gson returns null for a null string, so a null body reaches onSuccess as
                    // null.
                    T responseHolderModel = (T) new Gson().fromJson(s, responseClass.getClass());

                    taskCompleteListener.onSuccess(responseHolderModel);

                }
                catch (JsonSyntaxException ex){
                    ex.printStackTrace();
                    // The cast is unchecked, so the listener receives the String itself typed as
                    // T.
                    taskCompleteListener.onFailure(ExceptionType.ParseException,(T) s);

                }
                catch (Exception ex){
                    ex.printStackTrace();
                }


            }

            @Override
            public void onFailure(ExceptionType exceptionType, String s) {
                try {
                    // Error bodies are parsed into the same class as successes, so the model must
                    // tolerate the server's error JSON.
                    T responseHolderModel = (T) new Gson().fromJson(s, responseClass.getClass());

                    taskCompleteListener.onFailure(exceptionType,responseHolderModel);
                }
                catch (JsonSyntaxException ex){
                    ex.printStackTrace();
                    taskCompleteListener.onFailure(ExceptionType.ParseException,(T) s);

                }

            }
        };


        GetRequestAsync getRequestAsync=new GetRequestAsync(url,paramList,serviceParameter,stringListener);

        getRequestAsync.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, EnumContainer.RequestType.GET);
    }
}
