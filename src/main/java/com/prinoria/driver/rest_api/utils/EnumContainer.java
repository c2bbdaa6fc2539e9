package com.prinoria.driver.rest_api.utils;

public interface EnumContainer {

    // HTTP method of a network call
    enum RequestType {
        /**
         * doInBackground acts only on GET and POST.
         */
        GET, POST, PUT;
    }


}
