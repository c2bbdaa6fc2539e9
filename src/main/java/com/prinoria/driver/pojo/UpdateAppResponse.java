package com.prinoria.driver.pojo;

/**
 * The reply of check_settings: data is "0" when the running version is current.
 */
public class UpdateAppResponse {

    private String data;

    public UpdateAppResponse() {
    }

    public String getData() {
        return data;
    }
}
