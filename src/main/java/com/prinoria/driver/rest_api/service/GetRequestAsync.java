/*
 * Runs a GET through the base task and handles its result on the main thread. The caller must call
 * execute with RequestType.GET, since the base picks the request from that argument.
 * WithoutException passes the body to onSuccess. UnauthorizedException logs the user out through
 * LogoutHandler without calling the listener. Any other type goes to onFailure with the type and
 * its string.
 */
package com.prinoria.driver.rest_api.service;

import android.support.annotation.NonNull;
import android.util.Pair;

import com.prinoria.driver.rest_api.builder.KeyValuePair;
import com.prinoria.driver.rest_api.builder.ServiceParameter;
import com.prinoria.driver.rest_api.utils.ExceptionType;
import com.prinoria.driver.rest_api.utils.LogoutHandler;
import com.prinoria.driver.rest_api.utils.TaskCompleteListener;

import java.util.List;

public class GetRequestAsync extends OkHttpHandlerSuperAsync {

    private TaskCompleteListener<String> listener;


    /* initialize constructor */


    public GetRequestAsync(@NonNull String url, @NonNull List<KeyValuePair> keyValuePairList,
                           @NonNull ServiceParameter param, @NonNull TaskCompleteListener<String> listener) {

        super(url,keyValuePairList,param,listener);
        // The base class keeps its listener in a private field, so this subclass keeps its own
        // reference to call from onPostExecute.
        this.listener=listener;
    }

    /* on post execute of async task */
    @Override
    protected void onPostExecute(Pair<ExceptionType, String> exceptionTypeStringPair) {
        super.onPostExecute(exceptionTypeStringPair);
        if(exceptionTypeStringPair.first == ExceptionType.WithoutException)
        {
            listener.onSuccess(exceptionTypeStringPair.second);
        }
        else if (exceptionTypeStringPair.first == ExceptionType.UnauthorizedException) {
            LogoutHandler.logout();
        }
        else
        {
            listener.onFailure(exceptionTypeStringPair.first,exceptionTypeStringPair.second);
        }


    }

}
