package com.prinoria.driver.pojo;

/**
 * A notification sent to the driver.
 */
public class NotificationList {

    private String title;
    private String message;
    private String message_ar;
    private String date;

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    public String getMessage_ar() {
        return message_ar;
    }

    public String getDate() {
        return date;
    }
}
