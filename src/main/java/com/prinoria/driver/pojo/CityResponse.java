package com.prinoria.driver.pojo;

import java.util.List;

/**
 * The city list of a province.
 */
public class CityResponse {

    private String message;
    private List<City> data;

    public CityResponse() {
    }

    public String getMessage() {
        return message;
    }

    public List<City> getData() {
        return data;
    }
}
