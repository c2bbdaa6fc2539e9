package com.prinoria.driver.pojo;

import java.util.List;

/**
 * The driver's notifications.
 */
public class NotificationLIstResponse {

    private String message;
    private List<NotificationList> data;

    public NotificationLIstResponse() {
    }

    public String getMessage() {
        return message;
    }

    public List<NotificationList> getData() {
        return data;
    }
}
