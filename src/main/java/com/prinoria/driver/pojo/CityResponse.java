package com.prinoria.driver.pojo;

import java.util.List;

/**
 * The city list of a province.
 */
public class CityResponse {

    private List<City> data;

    public CityResponse() {
    }

    public List<City> getData() {
        return data;
    }
}
