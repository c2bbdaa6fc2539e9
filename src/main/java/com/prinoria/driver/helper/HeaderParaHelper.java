/*
 * Builds a ServiceParameter of request headers: either empty, or carrying the login token read
 * from the preferences.
 */
package com.prinoria.driver.helper;

import android.content.Context;

import com.prinoria.driver.application.PrinoriaDriver;
import com.prinoria.driver.encrypt.AES;
import com.prinoria.driver.rest_api.builder.KeyValuePair;
import com.prinoria.driver.rest_api.builder.ServiceParameter;

/**
 * The headers of the server requests: none before login, the saved token after it.
 */
public class HeaderParaHelper {

    public static ServiceParameter get() {
        return new ServiceParameter();
    }

    public static ServiceParameter get(Context context) {
        ServiceParameter serviceParameter = new ServiceParameter();
        // The token is stored encrypted. decrypt gives "" for an empty preference, so when no
        // token is saved the list stays empty. The context argument is not read.
        String token = AES.getAes().decrypt(PrinoriaDriver.getSharedPref().getString("token")).trim();
        if (!token.isEmpty()) {
            serviceParameter.getKeyValuePairList().add(new KeyValuePair("token", token));
        }
        return serviceParameter;
    }
}
