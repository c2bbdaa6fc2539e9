package com.prinoria.driver.pojo;

/**
 * The reply of the driver calls: a message to show, the driver and, on sign-up and on the
 * 412/301 answers to login, the driver's id at the top level.
 */
public class UserResponse {

    private String message;
    private User data;
    private String driver_id;

    public UserResponse() {
    }

    public String getMessage() {
        return message;
    }

    public User getData() {
        return data;
    }

    public String getDriver_id() {
        return driver_id;
    }
}
