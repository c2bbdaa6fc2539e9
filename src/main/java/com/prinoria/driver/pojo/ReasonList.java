package com.prinoria.driver.pojo;

/**
 * A reason a driver may give for cancelling a ride; id "0" is the free-text "Others" row.
 */
public class ReasonList {

    private String id;
    private String title;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
