package com.prinoria.driver.pojo;

import java.util.List;

/**
 * The country list.
 */
public class CountryResponse {

    private List<Country> data;

    public CountryResponse() {
    }

    public List<Country> getData() {
        return data;
    }
}
