package com.prinoria.driver.pojo;

import java.util.List;

/**
 * The country list.
 */
public class CountryResponse {

    private String message;
    private List<Country> data;

    public CountryResponse() {
    }

    public String getMessage() {
        return message;
    }

    public List<Country> getData() {
        return data;
    }
}
