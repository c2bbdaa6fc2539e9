/*
 * Runs a POST through the base task and handles the outcome on the main thread. The caller must
 * call execute with RequestType.POST. WithoutException passes the body to onSuccess.
 * UnauthorizedException triggers LogoutHandler with no listener callback. Any other type reaches
 * onFailure with its string.
 */
package com.prinoria.driver.rest_api.service;

import android.util.Pair;

import com.prinoria.driver.rest_api.builder.KeyValuePair;
import com.prinoria.driver.rest_api.builder.ServiceParameter;
import com.prinoria.driver.rest_api.utils.ExceptionType;
import com.prinoria.driver.rest_api.utils.LogoutHandler;
import com.prinoria.driver.rest_api.utils.TaskCompleteListener;

import java.util.HashMap;
import java.util.List;

public class PostRequestAsync extends OkHttpHandlerSuperAsync {

    private TaskCompleteListener<String> listener;


    public PostRequestAsync(String url, String mimeType, List<KeyValuePair> valuePairList, HashMap<String, String> hashMap,
                            ServiceParameter param, TaskCompleteListener<String> listener) {
        // The base constructor marks mimeType and valuePairList as nullable, while hashMap and
        // param are required.
        super(url, mimeType, valuePairList, hashMap, param, listener);
        this.listener = listener;
    }


    @Override
    protected void onPostExecute(Pair<ExceptionType, String> exceptionTypeStringPair) {
        super.onPostExecute(exceptionTypeStringPair);
        if (exceptionTypeStringPair.first == ExceptionType.WithoutException) {
            listener.onSuccess(exceptionTypeStringPair.second);
        } else if (exceptionTypeStringPair.first == ExceptionType.UnauthorizedException) {
            LogoutHandler.logout();
        } else {
            listener.onFailure(exceptionTypeStringPair.first, exceptionTypeStringPair.second);
        }

    }
}
