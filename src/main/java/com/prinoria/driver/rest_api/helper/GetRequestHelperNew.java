/*
 * Works like GetRequestHelper: it runs a GET through GetRequestAsync on the AsyncTask thread pool
 * and parses the string result with Gson into responseClass's runtime class for the caller's
 * listener. It differs in two ways. When the text is not valid JSON, the listener gets
 * ParseException with a null model rather than the raw string. There is no catch-all, so any other
 * exception thrown while parsing or inside the caller's callbacks propagates out of this listener.
 */
package com.prinoria.driver.rest_api.helper;

import android.os.AsyncTask;
import android.support.annotation.NonNull;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.prinoria.driver.rest_api.builder.KeyValuePair;
import com.prinoria.driver.rest_api.builder.ServiceParameter;
import com.prinoria.driver.rest_api.service.GetRequestAsync;
import com.prinoria.driver.rest_api.utils.EnumContainer;
import com.prinoria.driver.rest_api.utils.ExceptionType;
import com.prinoria.driver.rest_api.utils.TaskCompleteListener;

import java.util.List;

public class GetRequestHelperNew<T> {


    public void pingToRequest(@NonNull String url, @NonNull List<KeyValuePair> paramList, @NonNull ServiceParameter serviceParameter, @NonNull final T responseClass, @NonNull final TaskCompleteListener<T> taskCompleteListener){


        final TaskCompleteListener<String> stringListener=new TaskCompleteListener<String>() {
            @Override
            public void onSuccess(String s) {
                try {
                    // The whole decrypted body is written to the error log on every success.
                    Log.e(getClass().getName(), ":::: RESPONSE IS :::: " + s);

                    T responseHolderModel = (T) new Gson().fromJson(s, responseClass.getClass());

                    taskCompleteListener.onSuccess(responseHolderModel);

                }
                catch (JsonSyntaxException ex){
                    ex.printStackTrace();
                    // The unparseable text is dropped here; only the log keeps it.
                    taskCompleteListener.onFailure(ExceptionType.ParseException,null);

                }


            }

            @Override
            public void onFailure(ExceptionType exceptionType, String s) {
                try {
                    // A 412 or 301 GET result carries only the status text, which Gson parses as a
                    // number and not an object, so such failures usually end in the ParseException
                    // branch.
                    T responseHolderModel = (T) new Gson().fromJson(s, responseClass.getClass());

                    taskCompleteListener.onFailure(exceptionType,responseHolderModel);
                }
                catch (JsonSyntaxException ex){
                    ex.printStackTrace();
                    taskCompleteListener.onFailure(ExceptionType.ParseException,null);

                }

            }
        };


        GetRequestAsync getRequestAsync=new GetRequestAsync(url,paramList,serviceParameter,stringListener);

        // THREAD_POOL_EXECUTOR lets several of these requests run at once, unlike a plain execute
        // call.
        getRequestAsync.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, EnumContainer.RequestType.GET);
    }
}
